/*
 * Shows a dash camera's live video in a NiceVideoPlayer and sends record, photo and status
 * commands to it over Wi-Fi. onCreate builds the views, registers a connectivity receiver and
 * opens a socket listener for status pushed by the device. Each onResume shows a progress dialog,
 * requests the live view URL and switches to video mode. A successful SET_DEVICE_MODE reply starts
 * the live view and asks for all status, and a GET_CURRENT_STATE reply goes to getCurrentSettings,
 * which fills settingModel and restarts the player. The replies share isRecording,
 * isClickedRecording and currentStreamUrl, plus static fields in HomeActivity, DVRType and
 * SettingOptionsDatas that the resolution logic reads and writes.
 */
package com.dorrevex.carcam.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrevex.camkit.Constant;
import com.dorrevex.camkit.listener.NotifyStatusListener;
import com.dorrevex.camkit.socket.SocketManager;
import com.dorrevex.camkit.utils.LogUtils;
import com.dorrevex.carcam.R;
import com.dorrevex.carcam.command.CommandCallBack;
import com.dorrevex.carcam.command.CommandSendTools;
import com.dorrevex.carcam.command.ResponseData;
import com.dorrevex.carcam.command.WifiCommandConstant;
import com.dorrevex.carcam.data.SettingModel;
import com.dorrevex.carcam.data.SettingOptionsDatas;
import com.dorrevex.carcam.ui.builder.TitleBuilder;
import com.dorrevex.carcam.util.DVRType;
import com.dorrevex.carcam.util.DialogUtil;
import com.dorrevex.carcam.util.ResolutionUtils;
import com.dorrevex.carcam.util.ToolUtil;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.util.List;
import java.util.Map;

public class LiveviewActivity extends BaseActivity implements CommandCallBack<ResponseData> {

    /**
     * HTTP address on port 8192 of the device's default IP.
     */
    private static final String LIVE_VIEW_DOMAIN_MJPEG = "http://" + Constant.DEFAULT_IP + ":8192";
    /**
     * RTSP address the player starts with; a successful reply to command 2019 can replace it
     * through currentStreamUrl.
     */
    private static final String LIVE_VIEW_DOMAIN_VIDEO = "rtsp://" + Constant.DEFAULT_IP + "/xxx.mov";
    private static final String TAG = "LiveviewActivity";

    private TextView  tv_time_lapse_tip, tv_status;
    private ImageView  iv_camera;
    private ImageView tv_motion_detec_status, tv_voice_status, iv_record;
    private View parentView;
    /**
     * Stream the player is set up with; a 2019 reply is compared against it so the player is only
     * set up again when the address really changes.
     */
    private String currentStreamUrl = LIVE_VIEW_DOMAIN_VIDEO;//默认视频的连接
    /**
     * Stays at -1 until initBaseMenu reads a positive height for the bottom button group; any
     * value of 0 or less makes it read again.
     */
    private int menu_offset = -1;
    private NiceVideoPlayer nicePlayer;
    /**
     * Recording state as last known from the device; it blocks settings and album while true and
     * picks stop versus start on the record button.
     */
    private boolean isRecording;
    private SettingModel settingModel;
    private ProgressBar pbRecordingOn;

    /**
     * Ends the activity when a connectivity broadcast reports its network as DISCONNECTED; every
     * other state is ignored.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                Parcelable parcelableExtra = intent
                        .getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);

                // With no network info extra, the broadcast does nothing.
                if (null != parcelableExtra) {
                    NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                    NetworkInfo.State state = networkInfo.getState();
                    boolean isDisconnected = state == NetworkInfo.State.DISCONNECTED;

                    Log.e("H3c", "disconnected" + isDisconnected);
                    if (isDisconnected) {
                        disconnect();
                    }
                }
            }
        }

    };

    /**
     * Shows a long toast before finishing, so the message outlives the activity.
     */
    private void disconnect() {
        Toast.makeText(this, getString(R.string.device_disconnected), Toast.LENGTH_LONG).show();

        finish();
    }

    /**
     * True from a record tap until the MOVIE_RECORD reply or error; while it is true, socket
     * RECORD_STARTED and RECORD_STOPPED pushes are ignored, so only the command reply flips
     * isRecording.
     */
    private boolean isClickedRecording = false;

    /**
     * Only a failed record command clears the pending flag; every error dismisses the progress
     * dialog.
     */
    @Override
    public void onError(String info, int status) {
        if (status == WifiCommandConstant.MOVIE_RECORD) {
            isClickedRecording = false;
        }

        dismissDialog();
    }

    /**
     * Routes every reply by command id in status, first checking storage-full, then the state
     * reply, then success and failure branches.
     */
    @Override
    public void onSuccess(ResponseData info, int status) {
        // Any answer to the record toggle, refusals too, lets later socket record notifications
        // update the UI again.
        if (status == WifiCommandConstant.MOVIE_RECORD) {
            isClickedRecording = false;
        }

        // Storage-full is checked before the command id, so it wins for any command: an alert, a
        // player restart and an early return.
        if (Constant.ErrorStatus.STORAGE_FULL.getValue() == info.getStatus()) {
            DialogUtil.showAlertDialog(this, getString(R.string.start_recording_failed));

            restartPlayer();

            dismissDialog();
            return;
        }

        // The full state reply is handled whether or not info.isSuccess() is true.
        if (status == WifiCommandConstant.GET_CURRENT_STATE ){
            getCurrentSettings(info.getAllStatus());
        }else if (info.isSuccess()) {
            if (status == WifiCommandConstant.SET_DEVICE_MODE) {
                CommandSendTools.startLiveView(null);
                nicePlayer.start();
                try {
                    // The 800 ms pause sits between starting the live view and requesting all
                    // status.
                    Thread.sleep(800);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Passing this activity as callback brings the status reply back into onSuccess.
                CommandSendTools.getAllStatus(this);//LiveviewActivity 获取所有配置

            } else if (status == WifiCommandConstant.MOVIE_RECORD) {
                // 录制或停止录制 返回
                if (isRecording) {
                    // The flag is toggled, not read from the reply: after a successful start,
                    // false becomes true.
                    isRecording = false;
                } else {
                    isRecording = true;
                }

                updateRecording();

                restartPlayer();

                dismissDialog();
            } else if (status == 2019) {
                // 视频流地址变化时重新设置播放器
                if (!info.getMovieStreamUrl().equals(currentStreamUrl)) {
                    // Stores and logs the new address in one step; the next line sets the player
                    // up on it.
                    LogUtils.e("url", currentStreamUrl = info.getMovieStreamUrl());
                    nicePlayer.setUp(currentStreamUrl, null);
                }
            } else if (status == WifiCommandConstant.TAKE_PHOTO) {
                Toast.makeText(this, R.string.take_photo_success, Toast.LENGTH_SHORT).show();

            } else if (status == WifiCommandConstant.MOVIE_RECORDING_TIME) {
                // A nonzero recording-time value counts as recording.
                isRecording = isStatusOpen(info.getValue());  //当前是否录制状态
                updateRecording();
            }
        } else {

            // Among failures only photo commands get a toast: TAKE_PHOTO_ERROR shows
            // start_recording_warn, any other status the generic error text.
            if (status == WifiCommandConstant.TAKE_PHOTO) {
                if (info.getStatus() == WifiCommandConstant.TAKE_PHOTO_ERROR) {
                    Toast.makeText(this, R.string.start_recording_warn, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
                }
            }
            dismissDialog();
        }


    }

    private void getSensorStatus() {


    }

    /**
     * 根据设备返回的所有状态更新设置和界面
     */
    private void getCurrentSettings(Map<Integer, Integer> tmpMap) {
        // The first firmware prefix that matches picks the model, stored in
        // DVRType.currentDVRType, and its resolution list.
        String firmwareVersion = HomeActivity.firmwareVersion;
        /**
         * 判断设备型号
         */
        SettingOptionsDatas.mVideoReslution_Single = ToolUtil.getList(this, R.array.D1WiFi_video_resolution);

        if (firmwareVersion.startsWith(DVRType.D1WiFi)) {
            DVRType.currentDVRType = DVRType.D1WiFi;
            SettingOptionsDatas.mVideoReslution_Single = ToolUtil.getList(this, R.array.D1WiFi_video_resolution);
            SettingOptionsDatas.mVideoReslutionList=SettingOptionsDatas.mVideoReslution_Single ;
            settingModel.setVideoResolution(getCurrentSetting(SettingOptionsDatas.mVideoReslutionList, tmpMap, WifiCommandConstant.MOVIE_REC_SIZE));

        } else if (firmwareVersion.startsWith(DVRType.D1Plus)) {
            DVRType.currentDVRType = DVRType.D1Plus;
            // A D1Plus version containing an underscore uses the D1Plus__ list directly; without
            // one, a sensor query decides between single and double lists.
            if (firmwareVersion.contains("_")) {

                SettingOptionsDatas.mVideoReslution_Single = ToolUtil.getList(this, R.array.D1Plus__video_resolution);
                SettingOptionsDatas.mVideoReslutionList=SettingOptionsDatas.mVideoReslution_Single ;
                settingModel.setVideoResolution(getCurrentSetting(SettingOptionsDatas.mVideoReslutionList, tmpMap, WifiCommandConstant.MOVIE_REC_SIZE));
            } else {
                final List<String> resolutionSingle = ToolUtil.getList(this, R.array.D1Plus_video_resolution);
                // A device index past the single list points into the double list: with 4 single
                // entries, index 5 switches to mVideoReslutionList_DOUBLE and is stored as 5 - 4 =
                // 1.
                int index=tmpMap.get(WifiCommandConstant.MOVIE_REC_SIZE);

                if (index>=resolutionSingle.size()) {

                    SettingOptionsDatas.mVideoReslutionList=SettingOptionsDatas.mVideoReslutionList_DOUBLE ;
                    tmpMap.put(WifiCommandConstant.MOVIE_REC_SIZE,index-resolutionSingle.size());

                }else{
                    SettingOptionsDatas.mVideoReslution_Single =ToolUtil.getList( LiveviewActivity.this, R.array.D1Plus_video_resolution);
                }

                // On every branch the single list is reset to the D1Plus list before the sensor
                // query, so an answer other than 0 or 1 leaves this list in place.
                SettingOptionsDatas.mVideoReslution_Single = ToolUtil.getList(this, R.array.D1Plus_video_resolution);
                // On this D1Plus path the resolution and tv_status text are set only inside this
                // callback; onError just logs.
                CommandSendTools.getSensorStatus(new CommandCallBack<ResponseData>() {
                    @Override
                    public void onError(String info, int status) {
                        Log.e(TAG, "onError: "+info );
                    }

                    @Override
                    public void onSuccess(ResponseData info, int status) {

                        if(info.isSuccess()) {
                            // A value of 1 means a second sensor: the double list is chosen and
                            // the index is cut by the single list size when it still reaches past
                            // it, e.g. 6 with 4 entries becomes 2.
                            if(info.getValue()==1) {
                                //Gsensor2在位
                                HomeActivity.isSensor2Insert=true;
                                SettingOptionsDatas.mVideoReslution_Single =ToolUtil.getList( LiveviewActivity.this, R.array.D1Plus_Double_video_resolution);
                                int index=tmpMap.get(WifiCommandConstant.MOVIE_REC_SIZE);

                                if (index>=resolutionSingle.size()) {

                                   tmpMap.put(WifiCommandConstant.MOVIE_REC_SIZE,index-resolutionSingle.size());

                                }

                            }else if(info.getValue()==0) {
                                //Gsensor2不在位
                                HomeActivity.isSensor2Insert=false;
                                // A value of 0 means no second sensor and the single D1Plus list.
                                SettingOptionsDatas.mVideoReslution_Single =   ToolUtil.getList( LiveviewActivity.this, R.array.D1Plus_video_resolution);

                            }
                            // Whatever the reply picked is copied into the shared list before the
                            // index lookup.
                            SettingOptionsDatas.mVideoReslutionList=SettingOptionsDatas.mVideoReslution_Single ;
                            settingModel.setVideoResolution(getCurrentSetting(SettingOptionsDatas.mVideoReslutionList, tmpMap, WifiCommandConstant.MOVIE_REC_SIZE));
                            tv_status.setText(settingModel.getVideoResolution());
                        }
                    }



                });

            }

        } else if (firmwareVersion.startsWith(DVRType.GS560WiFi)) {
            // GS560WiFi uses one fixed list, with no sensor query.
            DVRType.currentDVRType = DVRType.GS560WiFi;
            SettingOptionsDatas.mVideoReslution_Single = ToolUtil.getList(this, R.array.GS560WiFi_video_resolution);
            SettingOptionsDatas.mVideoReslutionList=SettingOptionsDatas.mVideoReslution_Single ;
            settingModel.setVideoResolution(getCurrentSetting(SettingOptionsDatas.mVideoReslutionList, tmpMap, WifiCommandConstant.MOVIE_REC_SIZE));


        }else if (firmwareVersion.startsWith(DVRType.P3PLUS)){

            DVRType.currentDVRType=DVRType.P3PLUS;
           // P3PLUS also sets the resolution here from whatever mVideoReslutionList holds at this
           // point; the fetchResolutions callback sets it again.
           fetchResolutions(tmpMap,DVRType.P3PLUS);
            String resolution=getCurrentSetting(SettingOptionsDatas.mVideoReslutionList, tmpMap, WifiCommandConstant.MOVIE_REC_SIZE);
            settingModel.setVideoResolution(resolution);

        }else if (firmwareVersion.startsWith(DVRType.GS150W)){
            // For GS150W, GS150S, D12K and DR022 the resolution is set only in the
            // fetchResolutions callback.
            DVRType.currentDVRType=DVRType.GS150W;
            fetchResolutions(tmpMap,DVRType.GS150W);

        }else if (firmwareVersion.startsWith(DVRType.GS150S)){
            DVRType.currentDVRType=DVRType.GS150S;
            fetchResolutions(tmpMap,DVRType.GS150S);


        }else if (firmwareVersion.startsWith(DVRType.D12K)){
            DVRType.currentDVRType=DVRType.D12K;
            fetchResolutions(tmpMap,DVRType.D12K);


        }else if (firmwareVersion.startsWith(DVRType.DR022)){
            DVRType.currentDVRType=DVRType.DR022;
            fetchResolutions(tmpMap,DVRType.DR022);


        }else {
            // Unknown firmware falls back to mVideoReslution_Single, which the top of this method
            // set to the D1WiFi list.
            SettingOptionsDatas.mVideoReslutionList=SettingOptionsDatas.mVideoReslution_Single ;
            settingModel.setVideoResolution(getCurrentSetting(SettingOptionsDatas.mVideoReslutionList, tmpMap, WifiCommandConstant.MOVIE_REC_SIZE));


        }


        // The remaining settings are looked up by index in their option lists; getCurrentSetting
        // yields null for a missing key or an index out of range.
        settingModel.setDateStampOn(ToolUtil.getCurrentSwicthStatus(tmpMap, WifiCommandConstant.MOVIE_DATE_PRINT));
        settingModel.setCyclicRecordingPeriod(getCurrentSetting(SettingOptionsDatas.mVideoCyclicList, tmpMap, WifiCommandConstant.MOVIE_CYCLIC_REC));
        settingModel.setRecordingAudioOn(ToolUtil.getCurrentSwicthStatus(tmpMap, WifiCommandConstant.MOVIE_AUDIO));
        settingModel.setLightFrequency(getCurrentSetting(SettingOptionsDatas.mFrequencyList, tmpMap, WifiCommandConstant.WIFIAPP_CMD_FREQUENCY));
        settingModel.setVideoMotionDetect(ToolUtil.getCurrentSwicthStatus(tmpMap, WifiCommandConstant.MOTION_DET));
        settingModel.setVideoGSensor(getCurrentSetting(SettingOptionsDatas.mGsensorList, tmpMap, WifiCommandConstant.MOVIE_GSENSOR_SENS));
        settingModel.setImageRotation(ToolUtil.getCurrentSwicthStatus(tmpMap, WifiCommandConstant.IMAGE_ROTATE));
        settingModel.setFirmware(HomeActivity.firmwareVersion);

        settingModel.setBeepOn(ToolUtil.getCurrentSwicthStatus(tmpMap,WifiCommandConstant.WIFIAPP_CMD_BEEP));
        settingModel.setGps(ToolUtil.getCurrentSwicthStatus(tmpMap,WifiCommandConstant.GPS));
        settingModel.setSpeedUnit(getCurrentSetting(SettingOptionsDatas.mSpeedUnit,tmpMap ,WifiCommandConstant.SPEED_UNIT));
        settingModel.setGpsInfoStamp(getCurrentSetting(SettingOptionsDatas.mGpsInfoStamp,tmpMap, WifiCommandConstant.GPS_INFO_STAMP));
        settingModel.setCameraModeStamp(ToolUtil.getCurrentSwicthStatus(tmpMap,WifiCommandConstant.CAMERA_MODEL_STAMP));
        settingModel.setScreenSaver(getCurrentSetting(SettingOptionsDatas.mScreenSaver,tmpMap,WifiCommandConstant.SCREEN_SAVER));
        settingModel.setFrequency(getCurrentSetting(SettingOptionsDatas.mFrequencyList,tmpMap,WifiCommandConstant.WIFIAPP_CMD_FREQUENCY));
        settingModel.setFrontCameraRotate(ToolUtil.getCurrentSwicthStatus(tmpMap,WifiCommandConstant.FRONT_CAMERA_ROTATE));
        settingModel.setRearCameraRotate(ToolUtil.getCurrentSwicthStatus(tmpMap,WifiCommandConstant.REAR_CAMERA_ROTATE));
        settingModel.setTimeLapseRecording(ToolUtil.getCurrentSwicthStatus(tmpMap,WifiCommandConstant.TIME_LAPSE_RECORDING));


        // 是否正在录制
        if (isStatusOpen(tmpMap.get(WifiCommandConstant.MOVIE_RECORDING_TIME))) {
            isRecording = true;
        } else {
            isRecording = false;
        }
        // Runs after settingModel is filled, so the time-lapse tip sees the new time-lapse
        // setting.
        updateRecording();

        tv_status.setText(settingModel.getVideoResolution());
        // Audio and motion icons come from the raw values; the motion icon is also hidden when
        // off.
        updateStatus(tmpMap.get(WifiCommandConstant.MOVIE_AUDIO), tv_voice_status);
        updateStatus(tmpMap.get(WifiCommandConstant.MOTION_DET), tv_motion_detec_status);
        // The player restarts and the dialog closes once the whole state is applied.
        restartPlayer();
        dismissDialog();

    }

    /**
     *异步获取Gsensor的状态， 如果2在 显示2枚摄像头的分辨率。
     * 如果2不在 显示1枚摄像头的分辨率。
     *
     * @param dvrType 当前设备类型
     */
    private void fetchResolutions(final Map<Integer, Integer> tmpMap, final String dvrType) {

        // A null list from ToolUtil.getResolutionList returns at once: no sensor query is sent and
        // the resolution is not set here.
        List<String> resolutionSingle=ToolUtil.getResolutionList(dvrType);
        if (resolutionSingle==null){
            return;
        }

        // onError only logs, so the resolution keeps its earlier value.
        CommandSendTools.getSensorStatus(new CommandCallBack<ResponseData>() {
            @Override
            public void onError(String info, int status) {
                Log.e(TAG, "onError: "+info );
            }

            @Override
            public void onSuccess(ResponseData info, int status) {

                if(info.isSuccess()) {
                    // A value of 1 marks a second sensor and takes the list from getResolutionList
                    // with true; 0 takes the single list; any other value keeps the current list.
                    if(info.getValue()==1) {
                        //Gsensor2在位
                        HomeActivity.isSensor2Insert=true;
                        SettingOptionsDatas.mVideoReslutionList=ToolUtil.getResolutionList(dvrType,true);

                    }else if(info.getValue()==0) {
                        //Gsensor2不在位
                        HomeActivity.isSensor2Insert=false;
                        SettingOptionsDatas.mVideoReslutionList=   ToolUtil.getResolutionList(dvrType);

                    }
                    // Runs only after the sensor reply, so getCurrentSetting sees the updated
                    // isSensor2Insert flag that decides the index remapping.
                    String resolution=getCurrentSetting(SettingOptionsDatas.mVideoReslutionList, tmpMap, WifiCommandConstant.MOVIE_REC_SIZE);
                    settingModel.setVideoResolution(resolution);
                    tv_status.setText(resolution);
                }else{
                    // A failed sensor reply is treated as no second sensor, with the single list
                    // and the same resolution update.
                    HomeActivity.isSensor2Insert=false;
                    SettingOptionsDatas.mVideoReslutionList=   ToolUtil.getResolutionList(dvrType);
                    String resolution=getCurrentSetting(SettingOptionsDatas.mVideoReslutionList, tmpMap, WifiCommandConstant.MOVIE_REC_SIZE);
                    settingModel.setVideoResolution(resolution);
                    tv_status.setText(resolution);

                }
            }

        });
    }

    /**
     * Turns a device index into a list entry; for MOVIE_REC_SIZE the index first depends on the
     * model and on HomeActivity.isSensor2Insert. P3PLUS maps it through the ResolutionUtils index
     * tables, while GS150S, GS150W and D12K with a second sensor subtract the length of their
     * single table, so with a table of length 3, index 4 becomes 1.
     */
    private String getCurrentSetting(List<String> resolutions, Map<Integer, Integer> map, int type) {
        try {


            int index = map.get(type);


            if (type == WifiCommandConstant.MOVIE_REC_SIZE) {
                if (DVRType.currentDVRType.equals(DVRType.P3PLUS)) {
                    if (HomeActivity.isSensor2Insert) {
                        index = ResolutionUtils.getIndex(ResolutionUtils.P3PLUS_DUO_INDEXES, index);
                    } else {

                        index = ResolutionUtils.getIndex(ResolutionUtils.P3PLUS_INDEXES, index);
                    }

                }else if (DVRType.currentDVRType.equals(DVRType.GS150S) || DVRType.currentDVRType.equals(DVRType.GS150W)){
                    if (HomeActivity.isSensor2Insert) {
                        index= index - ResolutionUtils.GS150S_INDEXES.length;
                    }

                }else if (DVRType.currentDVRType.equals(DVRType.D12K)){
                    if (HomeActivity.isSensor2Insert) {
                        index= index - ResolutionUtils.D12K_INDEXES.length;
                    }

                }

            }

            // Any exception returns null, e.g. a missing key unboxed from the map, a null
            // currentDVRType, or an index out of range or below zero after subtraction.
            return resolutions.get(index);
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Recording UI changes all go through updateCurrentModeUI.
     */
    private void updateRecording() {
        updateCurrentModeUI();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver registered here is unregistered in onDestroy.
        parentView = LayoutInflater.from(this).inflate(R.layout.activity_liveview, null);
        setContentView(parentView);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);//注册

        Toolbar toolbar = findViewById(R.id.toolbar);

        // From API 23 the theme-aware getColor is used, on API 21 and 22 the older one, and below
        // API 21 the status bar color is not set.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.bg_orange, null));
        } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.bg_orange));
        }

        setSupportActionBar(toolbar);
        new TitleBuilder(this).setTitleName(getString(R.string.Live_View)).setTitleLeftImage(R.drawable.ic_left)
                .setTitleLeftOnclick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                }).build();

        // The model and the SettingOptionsDatas option lists are set up before any command is
        // sent, since replies read both.
        settingModel = new SettingModel();
        new SettingOptionsDatas().initOptions(getApplicationContext());
        initView();


        // The device pushes status codes over this socket; each one is handled in onReceive.
        SocketManager.getInstance().createConnect(new NotifyStatusListener() {
            @Override
            public void onConnected() {

            }

            @Override
            public void onReceive(int status) {
                LogUtils.e("status", status + "");
                // A change in sensor count reloads the stream address, waits 600 ms, then requests
                // all status again under a progress dialog.
                if (Constant.ErrorStatus.SENSOR_NUM_CHANGED.getValue() == status) {//传感器发生变化

                    showDialog();
                    CommandSendTools.getLiveViewUrl(LiveviewActivity.this);
                    try {
                        Thread.sleep(600);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    CommandSendTools.getAllStatus(LiveviewActivity.this);//LiveviewActivity 获取所有配置

                    return;
                }
                // Pushes for record start or stop are skipped while this app's own record command
                // is pending.
                if (Constant.ErrorStatus.RECORD_STARTED.getValue() == status) {
                    if (isClickedRecording) {
                        return;
                    }
                    isRecording = true;
                    updateRecording();
                    restartPlayer();

                } else if (Constant.ErrorStatus.RECORD_STOPPED.getValue() == status) {
                    if (isClickedRecording) {
                        return;
                    }
                    isRecording = false;
                    updateRecording();
                    restartPlayer();

                } else if (Constant.ErrorStatus.MIC_ON.getValue() == status) {

                    // Mic pushes set the voice icon directly, with 1 for on and 0 for off.
                    updateStatus(1, tv_voice_status);

                } else if (Constant.ErrorStatus.MIC_OFF.getValue() == status) {

                    updateStatus(0, tv_voice_status);
                } else if (Constant.ErrorStatus.DISCONNECT.getValue() == status) {
                    // Disconnect or power-off pushes close the activity.
                    finish();

                } else if (Constant.ErrorStatus.POWER_OFF.getValue() == status) {
                    finish();

                }
            }

            @Override
            public void onBreak() {

            }
        });

    }

    /**
     * Releases and starts the player, reconnecting it to currentStreamUrl after record toggles and
     * state updates.
     */
    public void restartPlayer() {
        nicePlayer.release();//播放之前先stop一下
        nicePlayer.start();
    }

    private void initView() {


        // The player starts on currentStreamUrl, the RTSP default, in live mode with a hidden
        // controller.
        nicePlayer = findViewById(R.id.video_player);
        nicePlayer.setUp(currentStreamUrl, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);

        controller.setVisibility(View.GONE);
        nicePlayer.setController(controller);
        nicePlayer.setLive(true);

        // The activity's onClick serves the album, record and camera buttons.
        findViewById(R.id.iv_album).setOnClickListener(this);
        iv_record = findViewById(R.id.iv_record);
        iv_record.setOnClickListener(this);

        iv_camera = findViewById(R.id.iv_camera);
        iv_camera.setOnClickListener(this);


        tv_status = findViewById(R.id.tv_status);
        tv_voice_status = findViewById(R.id.tv_voice_status);
        tv_motion_detec_status = findViewById(R.id.tv_motion_detec_status);

        tv_time_lapse_tip = findViewById(R.id.tv_time_lapse_tip);


        pbRecordingOn = findViewById(R.id.pb_recording_on);

    }


    /**
     * Shows on or off through the enabled state; only the motion icon is also hidden when off,
     * while the voice icon stays visible.
     */
    private void updateStatus(int status, ImageView statusView) {


        if (isStatusOpen(status)) {
            statusView.setEnabled(true);

            if (statusView.getId() == R.id.tv_motion_detec_status) {
                statusView.setVisibility(View.VISIBLE);
            }

        } else {
            statusView.setEnabled(false);

            if (statusView.getId() == R.id.tv_motion_detec_status) {
                statusView.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Hides the time-lapse tip first, then shows it only while recording with a time-lapse setting
     * that is neither null nor "Off".
     */
    private void updateCurrentModeUI() {
        initBaseMenu();

        // 默认隐藏缩时摄影提示
        tv_time_lapse_tip.setVisibility(View.GONE);

        if (isRecording) {
            iv_record.setSelected(true);
            pbRecordingOn.setVisibility(View.VISIBLE);

            if (settingModel.getTimeLapseRecording() != null && !"Off".equals(settingModel.getTimeLapseRecording())) {
                tv_time_lapse_tip.setVisibility(View.VISIBLE);
            }
        } else {
            iv_record.setSelected(false);
            pbRecordingOn.setVisibility(View.GONE);
        }


    }

    /**
     * Height is 0 before layout, so the offset is read again on later calls until it is positive.
     */
    private void initBaseMenu() {
        if (menu_offset <= 0) {

            menu_offset = findViewById(R.id.group_button_bottom).getHeight();

        }


    }


    /**
     * Every resume shows the dialog and resends the startup commands, so coming back from settings
     * reloads the device state.
     */
    @Override
    protected void onResume() {
        super.onResume();

        showDialog();
        getCameraDatas();

    }


    /**
     * Requests the stream URL, waits 600 ms, then switches to video mode; a successful
     * SET_DEVICE_MODE reply continues the chain in onSuccess.
     */
    private void getCameraDatas() {
        try {
            Thread.sleep(800);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        CommandSendTools.getLiveViewUrl(LiveviewActivity.this);
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        CommandSendTools.changeToVideoMode(LiveviewActivity.this);
    }

    /**
     * Called only for configuration changes the activity handles itself; landscape enters full
     * screen and portrait leaves it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);


        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //land

            nicePlayer.enterFullScreen();

        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //port
            nicePlayer.exitFullScreen();


        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player is released here; the resume chain starts it again through restartPlayer.
        nicePlayer.release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver);
        // The shared socket connection is closed with the activity.
        SocketManager.getInstance().disconnect();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Settings and album are blocked while recording; album and record also need a card, checked
     * through HomeActivity.isCardInserted.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_settings:
                if (!isRecording) {


                    Intent intent = new Intent(this, SettingsActivity.class);

                    intent.putExtra("settings", settingModel);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, getString(R.string.stop_recording_warn), Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.iv_album:
                if (!HomeActivity.isCardInserted) {
                    DialogUtil.showAlertDialog(LiveviewActivity.this, getString(R.string.no_sdcard));
                    return;
                }


                if (!isRecording) {
                    FileListActivity.startFileListActivity(this, true);
                } else {
                    Toast.makeText(this, getString(R.string.stop_recording_warn), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.iv_record:


                if (!HomeActivity.isCardInserted) {
                    DialogUtil.showAlertDialog(LiveviewActivity.this, getString(R.string.no_sdcard));
                    return;
                }

                showDialog();
                // The pending flag is set before the command, so the reply or error that clears it
                // always comes after.
                isClickedRecording = true;

                if (isRecording) {
                    CommandSendTools.stopMovieRecording(this);
                } else {
                    CommandSendTools.startMovieRecording(this);
                }

                break;

            case R.id.iv_camera:
                CommandSendTools.takePhoto(this);
                break;
            default:
                break;
        }
    }


    /**
     * Any nonzero value counts as on; int arguments widen to long.
     */
    private boolean isStatusOpen(long status) {
        return status != 0;
    }

}
