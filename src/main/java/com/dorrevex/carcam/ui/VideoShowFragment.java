/*
 * Shows one recorded file. Photos go straight into an image view through Glide. Videos are set up
 * in a NiceVideoPlayer with a controller whose toast click downloads the file. For local videos,
 * GPS records are parsed off the main thread, and once at least one fixed point exists the map is
 * revealed and onMapReady draws the route as a red polyline. A one-second timer then follows the
 * playback position and moves a car marker to the matching GPS record. The Disposable in subscribe
 * holds the parse step and later the timer, and it is disposed with the player in onDetach and
 * onDestroy.
 */
package com.dorrevex.carcam.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.dorrevex.carcam.R;
import com.dorrevex.carcam.data.FileBean;
import com.dorrevex.carcam.util.DownloadFileTask;
import com.dorrevex.carcam.util.GpsParseUtil;
import com.dorrevex.carcam.util.LatLngInterpolator;
import com.dorrevex.carcam.util.LogUtils;
import com.dorrevex.carcam.util.RMCInfo;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 查看视频的帧
 */
public class VideoShowFragment extends Fragment implements OnMapReadyCallback{

    /**
     * Key under which newInstance stores the FileBean and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";

    /**
     * Set only from the arguments in onCreate. onCreateView dereferences it without a null check,
     * so the fragment has to be created through newInstance.
     */
    private FileBean fileBean;

    public VideoShowFragment() {
        // Required empty public constructor
    }

    /**
     * Passing the bean as a Serializable argument lets the framework restore it when it recreates
     * the fragment.
     */
    public static VideoShowFragment newInstance(FileBean fileBean) {
        VideoShowFragment fragment = new VideoShowFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, fileBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fileBean = (FileBean) getArguments().getSerializable(ARG_PARAM1);
        }
    }

    private void initGoogleMap(final FileBean fileData){

        // Parses GPS on a new thread and completes only when at least one fixed ('A') point was
        // found; with no points it never signals, so the map stays hidden and onMapReady, which
        // indexes latlngs, is never reached. Kept in subscribe until the marker timer replaces it,
        // so leaving the screen disposes it.
        subscribe = Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                // Fills latlngs and gpsDatas on this background thread; onMapReady and the timer
                // read them later on the main thread, after completion.
                getGpsInfo(fileData);
                if(latlngs.size() != 0) {
                    emitter.onComplete();
                }
            }
        }).subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action() {
            @Override
            public void run() throws Exception {
                mapLayout.setVisibility(View.VISIBLE);
                // The same id serves as mapLayout and as the child SupportMapFragment. If the
                // fragment is not found, nothing is drawn, but the map area stays visible.
                SupportMapFragment mapFragment = (SupportMapFragment)getChildFragmentManager().findFragmentById(R.id.map);
                if(mapFragment != null)
                    mapFragment.getMapAsync(VideoShowFragment.this);
            }
        });
    }

    /**
     * Only fixed-status ('A') points, in file order. They are used for the polyline, the initial
     * camera position and the marker start.
     */
    private List<LatLng> latlngs = new ArrayList<>();

    /**
     * Holds every parsed record, fixed or not. The timer indexes it by whole seconds of playback.
     */
    private List<RMCInfo> gpsDatas;
    /**
     * Only local files are parsed. For remote files nothing is added, so the completable never
     * completes.
     */
    private void getGpsInfo(FileBean fileData) {
        if(fileData.isLocalFile()) {
            GpsParseUtil gpsParseUtil = new GpsParseUtil(new File(fileData.getFileUrl()));
            try {
                gpsDatas = gpsParseUtil.getGpsDatas();
                // A null result leaves latlngs empty, so the map stays hidden.
                if(gpsDatas == null) return;
                LogUtils.e("gps data:",""+gpsDatas.size());
                for (RMCInfo info:gpsDatas) {
                    if('A' == info.getStatus()) {
                        latlngs.add(info.getGoogleLatLng());
                    }
                }
            } catch (IOException e) {
                // The IO failure is only printed. The emitter then sees no new points.
                e.printStackTrace();
            }
        }
    }

    private NiceVideoPlayer mVideoPlayer;
    private View mapLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_video_show, container, false);

        mVideoPlayer = view.findViewById(R.id.video_player);
        ImageView big_image = view.findViewById(R.id.big_image);
        mapLayout = view.findViewById(R.id.map);
        // Stays hidden until parsing yields at least one fixed point.
        mapLayout.setVisibility(View.GONE);

        // Photos skip player setup and GPS parsing. subscribe stays null and onMapReady is never
        // reached.
        if(fileBean.isPhoto()) {// 显示图片
            mVideoPlayer.setVisibility(View.GONE);
            big_image.setVisibility(View.VISIBLE);
            Glide.with(this).load(fileBean.getFileUrl()).into(big_image);
            return view;
        }

        mVideoPlayer.setUp(fileBean.getFileUrl(), null);
        LogUtils.e("video url--->", fileBean.getFileUrl());
        TxVideoPlayerController controller = new TxVideoPlayerController(getActivity());
        // The bean decides whether the controller shows its toast; tapping it downloads this
        // file's URL.
        controller.setShouldToast(fileBean.isShouldToast());
        controller.setToastListener(new TxVideoPlayerController.ToastListener() {
            @Override
            public void onClick() {
                new DownloadFileTask(getContext()).download(fileBean.getFileUrl());
            }
        });
        // The cover image loads into the controller's own image view with a cross-fade.
        Glide.with(this)
                .load(fileBean.getCover())
                .crossFade()
                .into(controller.imageView());
        mVideoPlayer.setController(controller);

        initGoogleMap(fileBean);

        return view;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reads the current resources configuration rather than newConfig. Full screen is toggled
        // only when the player is visible, so photos are unaffected.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            if (mVideoPlayer.getVisibility() == View.VISIBLE){
                mVideoPlayer.enterFullScreen();
            }
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            if (mVideoPlayer.getVisibility() == View.VISIBLE){
                mVideoPlayer.exitFullScreen();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        // onDestroy repeats this cleanup. The isDisposed guard makes the second dispose a no-op.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        if(subscribe != null && !subscribe.isDisposed())
            subscribe.dispose();
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        if(subscribe != null && !subscribe.isDisposed())
            subscribe.dispose();
        super.onDestroy();
    }

    /**
     * Set in onMapReady; the timer uses it to move the camera.
     */
    private GoogleMap mGoogleMap;
    /**
     * Holds the parse completable first, then the marker timer from moveMarkerTimer.
     */
    private Disposable subscribe;

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        PolylineOptions rectOptions = new PolylineOptions()
                .addAll(latlngs)
                .width(10)
                .color(Color.RED)
                .geodesic(true)
                .clickable(false);

        googleMap.addPolyline(rectOptions);

        // Centres on the middle point by list index, not by geography, at zoom 14. For example,
        // with 7 points it uses index 3.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlngs.get(latlngs.size() / 2), 14));
        // latlngs is non-empty here, because the map is only requested after the completable
        // completes with points.
        moveMarkerTimer();
    }
    private void moveMarkerTimer() {
        // The marker starts on the first fixed point.
        final MarkerOptions markerOptions = new MarkerOptions().position(latlngs.get(0))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.marker_car_icon));
        final Marker carMarker = mGoogleMap.addMarker(markerOptions);

        // Ticks every second starting at 0. Each tick is handled on the main thread because it
        // reads the player and changes the map.
        subscribe = Observable.interval(0,1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (mVideoPlayer.isPlaying()){
                            // Converts the position from milliseconds to whole seconds, for
                            // example 12345 ms to 12.
                            int nowPos = (int) (mVideoPlayer.getCurrentPosition() / 1000);

                            // Acts only on even seconds that fall inside gpsDatas. At 12 s record
                            // 12 is used; at 13 s nothing happens.
                            if(nowPos < gpsDatas.size() && nowPos % 2 == 0) {
                                RMCInfo rmcInfo = gpsDatas.get(nowPos);
                                if('A' == rmcInfo.getStatus()) {
                                    carMarker.setRotation(rmcInfo.getAngle());
                                    // Updates come 2 s apart, while each animation lasts 2300 ms.
                                    // A new animation starts from the marker's current position
                                    // while the previous one runs its last 300 ms.
                                    animateMarkerToGB(carMarker, rmcInfo.getGoogleLatLng(), new LatLngInterpolator.Linear());
                                    // The second is already even, so this recentres the camera at
                                    // zoom 16 every 10 s (0, 10, 20 and so on).
                                    if(nowPos % 5 == 0)
                                        mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(rmcInfo.getGoogleLatLng(), 16));//移动到镜头的中心
                                }
                            }
                        }

                    }
                });
    }

    /**
     * Slides the marker from its current position to finalPosition over 2300 ms with
     * ease-in/ease-out. The Handler binds to the calling thread's looper, which is the main thread
     * when called from the timer.
     */
    private void animateMarkerToGB(final Marker marker, final LatLng finalPosition, final LatLngInterpolator latLngInterpolator) {
        final LatLng startPosition = marker.getPosition();
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        final Interpolator interpolator = new AccelerateDecelerateInterpolator();
        final float durationInMs = 2300;
        handler.post(new Runnable() {
            long elapsed;
            float t;
            float v;
            @Override
            public void run() {
                // Calculate progress using interpolator
                elapsed = SystemClock.uptimeMillis() - start;
                // For example, 1150 ms elapsed gives t = 0.5, and the accelerate-decelerate curve
                // maps 0.5 to 0.5, so the marker is halfway along.
                t = elapsed / durationInMs;
                v = interpolator.getInterpolation(t);
                marker.setPosition(latLngInterpolator.interpolate(v, startPosition, finalPosition));

                // Repeat till progress is complete.
                if (t < 1) {
                    // Post again 16ms later.
                    handler.postDelayed(this, 16);
                }
            }
        });
    }
}
