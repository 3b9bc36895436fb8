/*
 * Shows the camera's files as a grid of cover thumbnails and lets the user select, download or
 * delete them. On resume it reads the camera status, stops any recording, switches to playback
 * mode, fetches and reverses the file list, then walks it one position at a time. In that walk it
 * downloads each missing thumbnail into the cache, and each file whose thumbnail is on disk joins
 * mCameraCovers, the list the adapter shows. Selection lives on each FileBean, and selection lists
 * are built from the highest position down so index removals stay valid. Deletions run on an io
 * thread and remove grid items on the main thread, and an EventBus message can also remove an item
 * by position. Leaving the screen without opening another one puts the camera back in video mode.
 */
package com.dorrevex.carcam.ui;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.michael.mtool.MTool;
import com.dorrevex.camkit.utils.LogUtils;
import com.dorrevex.carcam.R;
import com.dorrevex.carcam.command.CommandCallBack;
import com.dorrevex.carcam.command.CommandSendTools;
import com.dorrevex.carcam.command.ResponseData;
import com.dorrevex.carcam.command.WifiCommandConstant;
import com.dorrevex.carcam.data.FileBean;
import com.dorrevex.carcam.event.MessageEvent;
import com.dorrevex.carcam.util.DownloadFileTask;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code used when LargePictureActivity is started for a result.
     */
    public static final int REQUEST_CODE = 23;

    /**
     * Number of grid columns; initView also divides the screen width by it to size each cell.
     */
    int ROW_NUM = 3;

    /**
     * Files whose thumbnail is in the cache, in walk order; the adapter holds this same list, and
     * every position used for selection, deletion and events indexes into it.
     */
    private List<FileBean> mCameraCovers = new ArrayList<FileBean>();
    /**
     * Full file list from the camera, in reverse of the camera's order once fetched.
     */
    private List<FileBean> mCameraFileList;

    /**
     * 是否有镜头文件被锁定,被锁定的话不能删除和拷贝
     */
    private boolean isLockedFile;

    /**
     * Set when the covers end up empty; it makes the select, select-all, download and delete
     * buttons do nothing.
     */
    private boolean isEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        // Needed so onMessageEvent receives removal messages; onDestroy unregisters.
        EventBus.getDefault().register(this);
        setToolBar(findViewById(R.id.toolbar), getString(R.string.camera_files),R.drawable.ic_left,R.drawable.ic_album_device);
        initView();

        // The adapter gets mCameraCovers itself, so later changes to that list appear after a
        // notify call.
        dataAdapter = new AlbumDataAdapter(this, mCameraCovers);

        recyclerView.setAdapter(dataAdapter);
        setItemClickListener();
    }

    /**
     * Set when another screen is opened from here, so the next onResume skips reloading and
     * onPause skips the mode change.
     */
    private boolean isShowOtherActivity = false;

    @Override
    protected void onResume() {
        super.onResume();
        // A plain return reloads the files; a return from an opened screen just clears the flag.
        if (!isShowOtherActivity) {
            isCameraRecording();
        } else {
            isShowOtherActivity = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sends video mode unless this pause comes from opening another screen of the app.
        if (!isShowOtherActivity) {
            CommandSendTools.changeToVideoMode(null);
        }
    }

    /**
     * 先判断是否原先已经在录制了,如果在录制则先停止,再切换到回放模式
     */
    private void isCameraRecording() {
        // Reads every status value first so a running recording can be stopped before playback
        // mode is requested.
        CommandSendTools.getAllStatus(new CommandCallBack<ResponseData>() {
            @Override
            public void onSuccess(ResponseData responseData, int requestCode) {
                // A failed or empty status reply leaves the mode as it is and loads nothing.
                if (responseData != null && responseData.isSuccess()) {
                    try {
                        // Status key 2016 holds the recording state, and a value of 1 means the
                        // camera is recording. Unboxing throws if the key is missing, and that
                        // exception is swallowed, so playback mode is then never entered.
                        boolean isRecording = 1 == responseData.getAllStatus().get(WifiCommandConstant.MOVIE_RECORDING_TIME);
                        if (isRecording) {
                            CommandSendTools.stopMovieRecording(null);
                            // Waits 800 ms after sending the stop command before the mode change.
                            Thread.sleep(800);
                            setToPlaybackMode();
                        } else {
                            setToPlaybackMode();
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onError(String errorMsg, int requestCode) {
            }
        });
    }


    RecyclerView recyclerView;
    ImageView iv_select_all;
    ImageView iv_download_select;
    ImageView iv_delete_select;

    private int itemWidth, itemHeight;

    Drawable defaultDrawable;

    private void initView() {
        recyclerView = findViewById(R.id.rcv_album);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        GridLayoutManager manager = new GridLayoutManager(this, ROW_NUM, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        //自己计算宽高,
        itemWidth = (int) (MTool.getWindowScreenSize(this).x / ROW_NUM - 20 + 0.5);
        // With a 1080-pixel-wide screen the width is 1080 / 3 - 20 = 340 and the height 340 * 3 /
        // 4 = 255, since the int multiply and divide run before 0.5 is added.
        itemHeight = (int) (itemWidth * 3 / 4 + 0.5);  //比例 4:3
        //设置默认图片大小
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
        // Logo scaled to exactly one cell; released in onDestroy.
        defaultDrawable = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(bitmap, itemWidth, itemHeight, false));

        findViewById(R.id.iv_select_open).setOnClickListener(this);
        iv_select_all = findViewById(R.id.iv_select_all);
        iv_select_all.setOnClickListener(this);
        iv_download_select = findViewById(R.id.iv_download_select);
        iv_download_select.setOnClickListener(this);
        iv_delete_select = findViewById(R.id.iv_delete_select);
        iv_delete_select.setOnClickListener(this);
        // These stay disabled until select mode is turned on and items are chosen.
        iv_select_all.setEnabled(false);
        iv_download_select.setEnabled(false);
        iv_delete_select.setEnabled(false);
    }

    private void setItemClickListener() {
        dataAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AlbumDataAdapter.MyViewHolder holder, ImageView view, int pos) {
                // In select mode a tap toggles the item, and download and delete are disabled
                // again once the last selected item is cleared.
                if (isSelectMode) {
                    FileBean bean = mCameraCovers.get(pos);
                    if (bean.isSelected()) {
                        bean.setSelected(false);
                        if (getSelectItemList().size() == 0) {
                            showDownloadAndDeleteView(false);
                        }
                    } else {
                        bean.setSelected(true);
                        showDownloadAndDeleteView(true);
                    }
                    dataAdapter.notifyItemChanged(pos);
                } else {
                    // Outside select mode a tap opens the large view with the full cover list and
                    // the tapped position.
                    try {
                        Intent intent = new Intent(AlbumActivity.this, LargePictureActivity.class);
                        intent.putExtra("FileIndex", pos);
                        intent.putExtra("mFiles", (Serializable) mCameraCovers);
                        // On Lollipop and later only video items are opened, with a shared-element
                        // transition named MVideo from the tapped thumbnail; on older versions
                        // every item opens, without a transition.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            if (mCameraCovers.get(pos).getFileType() == FileBean.TYPE_VIDEO) {
                                startActivityForResult(intent, REQUEST_CODE, ActivityOptions.makeSceneTransitionAnimation(AlbumActivity.this, Pair.create(view, "MVideo")).toBundle());
                                //告知后续onResume 不要做判断
                                isShowOtherActivity = true;
                            }
                        } else {
                            startActivityForResult(intent, REQUEST_CODE);
                            isShowOtherActivity = true;
                        }
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * 设置为回放模式,然后获取文件列表
     */
    private void setToPlaybackMode() {
        // Progress stays up until the mode change or the list request finishes.
        showDialog();
        // A fresh, empty list, so an error path below walks no files.
        mCameraFileList = new ArrayList<FileBean>();
        mCameraFileList.clear();
        // A reload starts the covers again from the first file.
        currentDownloadPosition = 0;
        mCameraCovers.clear();
        dataAdapter.notifyDataSetChanged();
        CommandSendTools.changeToPlayBackMode(new CommandCallBack<ResponseData>() {
            @Override
            public void onSuccess(ResponseData responseData, int requestCode) {
                // When the mode change is refused, no list is fetched and it ends as an error does.
                if (responseData.isSuccess()) {
                    try {  //让摄像头休息一下哈
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    getFileList();
                } else {
                    onError(null, requestCode);
                }
            }

            @Override
            public void onError(String errorMsg, int requestCode) {
                // With no new list the walk runs over the empty list, ends at once and shows the
                // empty tip.
                dismissDialog();
                //出错时也继续处理封面列表
                downloadCoverImageFile();
            }
        });
    }


    private void getFileList() {
        CommandSendTools.getFileList(new CommandCallBack<List<FileBean>>() {
            @Override
            public void onSuccess(List<FileBean> fileList, int requestCode) {
                // Reverses the camera's list in place; files A, B, C are walked and shown as C, B,
                // A.
                dismissDialog();
                //给列表逆转一下
                Collections.reverse(fileList);
                mCameraFileList = fileList;
                downloadCoverImageFile();
            }

            @Override
            public void onError(String errorMsg, int requestCode) {
                // Same as a mode error: the walk sees the empty list and finishes straight away.
                dismissDialog();
                //出错时也继续处理封面列表
                downloadCoverImageFile();
            }
        });
    }


    //当前处理到的封面在文件列表中的位置
    private int currentDownloadPosition = 0;

    /**
     * Handles one position per call and continues through downloadNext, so files are processed
     * strictly in order. With three files the calls handle 0, 1 and 2, and the fourth finds 3 ==
     * size and finishes.
     */
    private void downloadCoverImageFile() {
        //判断是否已处理完全部文件
        if (currentDownloadPosition == mCameraFileList.size()) {
            checkItemSize();
            Log.e("download----", "finish-->" + currentDownloadPosition);
        } else {
            FileBean oneCover = mCameraFileList.get(currentDownloadPosition);
            // A file counts as cached when a thumbnail already exists at the path derived from its
            // name; only missing ones are fetched.
            File file = new File(oneCover.getThumbCacheFilePathFromFileName());
            if (!file.exists()) {
                downloadCover(oneCover);
            } else {
                // 已缓存的放在这个列表里
                mCameraCovers.add(oneCover);
                downloadNext();
            }
        }
    }


    // 下载封面
    private void downloadCover(final FileBean oneCover) {
        // Ion writes the thumbnail straight to the cache path. On failure any partial file is
        // deleted and the file is left out of the covers, but the walk still moves on.
        Ion.with(this).load(oneCover.getRemoteThumbImageUrl()).write(new File(oneCover.getThumbCacheFilePathFromFileName())).setCallback(new FutureCallback<File>() {
            @Override
            public void onCompleted(Exception e, File result) {
                if (e != null) {
                    Log.e("error", String.valueOf(e.getMessage()));
                    if (result != null) {
                        result.delete();
                    }
                } else {
                    mCameraCovers.add(oneCover);
                }
                downloadNext();
            }
        });
    }


    /**
     * 下载完成后,继续下载
     */
    private void downloadNext() {
        // Hands the same cover list to the adapter, which redraws the whole grid after each file,
        // before advancing the position.
        dataAdapter.setDatas(mCameraCovers);
        currentDownloadPosition += 1;
        downloadCoverImageFile();

    }

    /**
     * 检测当前的item的个数,如果为 0空的话,要给用户展示提示
     */
    private void checkItemSize() {
        Log.e("checkItemSize----", "size-->" + mCameraCovers.size());
        // Only an empty list changes anything; a non-empty list leaves the tip as it is.
        if (mCameraCovers.size() == 0) {
            findViewById(R.id.tv_tip).setVisibility(View.VISIBLE);
            isEmpty = true;
        }
    }


    private void removeItemUpdateData(int position) {
        // -1 stands for no position and is ignored.
        if (position != -1) {
            mCameraCovers.remove(position);
            recyclerView.getAdapter().notifyItemRemoved(position);
            // Rebinds the items from the removed position on, so their click listeners pick up
            // their new positions.
            recyclerView.getAdapter().notifyItemRangeChanged(position, mCameraCovers.size());
            checkItemSize();
        }
    }


    /**
     * 下载 删除控件的启用和禁用
     */
    private void showDownloadAndDeleteView(boolean show) {
        iv_download_select.setEnabled(show);
        iv_delete_select.setEnabled(show);
    }

    /**
     * 选择控件的启用和禁用
     */
    private void showControlView(boolean show) {
        iv_select_all.setEnabled(show);
        // Turning select mode off also disables download and delete, clears every selection and
        // resets the select-all toggle.
        if (!show) {
            iv_download_select.setEnabled(show);
            iv_delete_select.setEnabled(show);
            cancelAll();
            isSelectAll = false;
        }
    }

    /**
     * 触发删除回显
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only events whose what equals DELETE_CAMERA_FILE are handled; what must not be null and
        // msg must be a decimal position for Integer.valueOf.
        if (event != null && event.getWhat().equals(DELETE_CAMERA_FILE)) {
            removeItemUpdateData(Integer.valueOf(event.getMsg()));
        }
    }

    private void selectAll() {
        for (int i = 0; i < mCameraCovers.size(); i++) {
            mCameraCovers.get(i).setSelected(true);
        }
        if (dataAdapter != null) {
            dataAdapter.notifyDataSetChanged();
        }
    }

    private void cancelAll() {
        for (int i = 0; i < mCameraCovers.size(); i++) {
            mCameraCovers.get(i).setSelected(false);
        }
        if (dataAdapter != null) {
            dataAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 已选择的位置列表
     */
    private List<Integer> getSelectItemList() {
        List<Integer> list = new ArrayList<>();
        list.clear();
        // Walks from the last position to the first, so the result is descending; selected 1 and 4
        // give [4, 1].
        for (int i = mCameraCovers.size() - 1; i >= 0; i--) {
            if (mCameraCovers.get(i).isSelected()) {
                list.add(i);
            }
        }
        return list;
    }

    /**
     * 锁定的文件是不能删除的
     */
    private List<Integer> getDeleteSelectItemList() {
        // Reset on every call; deleteFiles reads it after its loop to show the locked-file
        // message.
        isLockedFile = false;
        List<Integer> list = new ArrayList<>();
        list.clear();
        for (int i = mCameraCovers.size() - 1; i >= 0; i--) {
            if (mCameraCovers.get(i).isSelected()) {
                // Selected locked files are left out of the list and only set the flag.
                if (!mCameraCovers.get(i).isLockedFile()) {
                    list.add(i);
                } else { //文件上锁显示
                    isLockedFile = true;
                }
            }
        }
        return list;
    }

    /**
     * True while taps toggle selection instead of opening a file.
     */
    boolean isSelectMode;
    /**
     * Tracks the select-all toggle; clicks on download and leaving select mode reset it.
     */
    boolean isSelectAll;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                onBackPressed();
                break;
            // Clears selections before opening the file list, and marks the opened screen so
            // onPause and onResume skip the mode change.
            case R.id.title_right:
                cancelAll();
                FileListActivity.startFileListActivity(this, false);
                isShowOtherActivity = true;
                break;
            // The clicked view is a CheckBox whose checked state follows select mode; with no
            // files the tap does nothing.
            case R.id.iv_select_open:
                if (!isEmpty) {
                    isSelectMode = !isSelectMode;
                    ((CheckBox) v).setChecked(isSelectMode);
                    showControlView(isSelectMode);
                }
                break;
            case R.id.iv_select_all:
                if (!isEmpty) {
                    // Toggles between selecting and clearing everything; download and delete are
                    // enabled exactly when everything is selected.
                    if (isSelectAll) {
                        cancelAll();
                    } else {
                        selectAll();
                    }
                    isSelectAll = !isSelectAll;
                    showDownloadAndDeleteView(isSelectAll);
                }
                break;
            case R.id.iv_download_select:
                if (!isEmpty) {
                    // Collects the remote URL of each selected file, highest position first, hands
                    // them to DownloadFileTask, then clears the selection.
                    List<Integer> list = getSelectItemList();
                    List<String> urlList = new ArrayList<>();
                    urlList.clear();
                    for (Integer position : list) {
                        urlList.add(mCameraCovers.get(position).getFileUrl());
                    }
                    new DownloadFileTask(this).download(urlList);
                    cancelAll();
                    isSelectAll = false;
                }
                break;
            case R.id.iv_delete_select:
                if (!isEmpty) {
                    // Deleting starts only from the positive button; the negative button just
                    // closes the dialog.
                    new AlertDialog.Builder(this).setMessage(getString(R.string.sure_delete))
                            .setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    deleteFiles();
                                }
                            })
                            .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            }).show();
                }

                break;
            default:
                break;
        }
    }

    private void deleteFiles() {
        showDialog(getString(R.string.deleting));
        // Delete commands go out from an io thread with a 300 ms pause after each; the result is
        // handled on the main thread, which closes the progress dialog.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                // Positions are fixed here, before any removal; the locked-file flag is set on
                // this io thread and read later on the main thread.
                List<Integer> list = getDeleteSelectItemList();
                try {
                    for (final Integer position : list) {
                        // Runs on an io thread; the item is removed from the list and the adapter
                        // on the main thread. Going from highest index to lowest keeps the later
                        // indices valid.
                        CommandSendTools.deleteOneFile(mCameraCovers.get(position).getCameraFilePath(), null);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                removeItemUpdateData(position);
                            }
                        });
                        Thread.sleep(300);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Emitted after the loop even when it stopped on an exception, so the dialog is
                // closed in both cases.
                emitter.onNext(0);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        dismissDialog();
                        if (isLockedFile) {
                            Toast.makeText(AlbumActivity.this, getString(R.string.locked_file), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        cancelAll();
        defaultDrawable = null;
        LogUtils.d("isShowOtherActivity",isShowOtherActivity + "");
        // If another screen was opened from here, onPause skipped the mode change, so video mode
        // is requested now.
        if (isShowOtherActivity) {
            CommandSendTools.changeToVideoMode(null);
        }
    }


    /**
     * 回调接口
     */
    public interface OnItemClickListener {
        /**
         * Receives the holder, its thumbnail view, used as the shared-element source, and the
         * adapter position.
         */
        void onItemClick(AlbumDataAdapter.MyViewHolder holder, ImageView image, int pos);
    }

    /**
     * The what value that onMessageEvent treats as a removal; msg then carries the position.
     */
    public static final String DELETE_CAMERA_FILE = "delete_camera_file";


    /**
     * Binds each cover FileBean to a grid cell, loading its cached thumbnail from disk with
     * Picasso at the cell size initView computed.
     */
    public class AlbumDataAdapter extends RecyclerView.Adapter<AlbumDataAdapter.MyViewHolder> {
        private List<FileBean> mFileList;
        private Context mContext;

        //点击回调
        private OnItemClickListener onItemClickListener;

        public AlbumDataAdapter(Context context, List<FileBean> mFileList) {
            // A null list is replaced by an empty one so getItemCount has a list to size; setDatas
            // ignores null instead.
            if (mFileList == null) {
                this.mFileList = new ArrayList<>();
            } else {
                this.mFileList = mFileList;
            }
            mContext = context;
        }

        //需要外部访问,所以需要设置set方法,方便调用
        public void setOnItemClickListener(OnItemClickListener onItemClicklistener) {
            this.onItemClickListener = onItemClicklistener;
        }

        public void setDatas(List<FileBean> mFileList) {
            if (mFileList != null) {
                this.mFileList = mFileList;
                notifyDataSetChanged();
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_album, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            final FileBean coverBean = mFileList.get(position);
            // Loads only the local cache file; a failed load deletes that file, so the next walk
            // downloads the thumbnail again.
            Picasso.with(mContext).load(Uri.fromFile(new File(coverBean.getThumbCacheFilePathFromFileName())))
                    .resize(itemWidth, itemHeight)
                    .centerCrop()//以View为中心裁剪
                    .config(Bitmap.Config.RGB_565)
                    .into(holder.image, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError() {
                            //删除磁盘
                            File file = new File(coverBean.getThumbCacheFilePathFromFileName());
                            file.delete();
                        }
                    });
            //如果设置了回调,则设置点击事件
            if (onItemClickListener != null) {
                // The listener captures this bind's position, so it stays right only while items
                // are rebound after removals.
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(holder, holder.image, position);
                    }
                });
            }
            // The video tag is shown on every cell, whatever the file type.
            holder.videoTag.setVisibility(View.VISIBLE);
            //如果选择，显示选择标识
            if (coverBean.isSelected()) {
                holder.itemSelected.setVisibility(View.VISIBLE);
            } else {
                holder.itemSelected.setVisibility(View.GONE);
            }
            if (coverBean.isLockedFile()) {
                holder.ivLocked.setVisibility(View.VISIBLE);
            }else {
                holder.ivLocked.setVisibility(View.GONE);
            }
            // Formatter turns the byte count into a localized size string with units.
            holder.tvFileSize.setText(Formatter.formatFileSize(mContext, coverBean.getFileSize()));
        }

        //返回长度
        @Override
        public int getItemCount() {
            return mFileList.size();
        }


        //重用的类
        public class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView image;
            ImageView videoTag;
            ImageView itemSelected;
            ImageView ivLocked;
            TextView tvFileSize;

            public MyViewHolder(View view) {
                super(view);
                image = view.findViewById(R.id.iv_item);
                ivLocked = view.findViewById(R.id.iv_item_locked);
                videoTag = view.findViewById(R.id.iv_video_tag);
                itemSelected = view.findViewById(R.id.iv_item_selected);
                tvFileSize = view.findViewById(R.id.tv_file_size);
            }
        }

    }

    /**
     * Set in onCreate after initView, since binding reads the cell size computed there.
     */
    AlbumDataAdapter dataAdapter;


}
