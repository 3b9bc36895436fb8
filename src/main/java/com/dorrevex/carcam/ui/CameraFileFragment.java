/*
 * Shows the camera's files as a three-column grid of thumbnails and lets the user open, download
 * or delete them. The list passed to newInstance is walked one entry at a time: a missing
 * thumbnail is fetched with Ion into its cache path, and each entry whose thumbnail ends up cached
 * joins mCameraCovers, the same list object the adapter displays. A second, independent chain asks
 * the camera for info on each entry over the same list. In select mode, taps mark items; marked
 * items can then be handed to DownloadFileTask or deleted on a background thread. Both deletion
 * and DELETE_CAMERA_FILE events shrink the grid through removeItemUpdateData.
 */
package com.dorrevex.carcam.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.util.Log;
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
import com.dorrevex.carcam.R;
import com.dorrevex.carcam.command.CommandCallBack;
import com.dorrevex.carcam.command.CommandSendTools;
import com.dorrevex.carcam.command.WifiCommandConstant;
import com.dorrevex.carcam.data.FileBean;
import com.dorrevex.carcam.event.MessageEvent;
import com.dorrevex.carcam.util.DownloadFileTask;
import com.squareup.picasso.Callback;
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 展示卡片上内容
 */
public class CameraFileFragment extends Fragment implements View.OnClickListener {
    /**
     * Matched against MessageEvent.getWhat(); the event's msg must then hold the position to
     * remove, as decimal text.
     */
    public static final String DELETE_CAMERA_FILE = "delete_camera_file";
    public static final int REQUEST_CODE = 23;
    private static final String ARG_PARAM1 = "param1";
    AlbumDataAdapter dataAdapter;
    RecyclerView recyclerView;
    ImageView iv_select_all;
    ImageView iv_download_select;
    ImageView iv_delete_select;
    Drawable defaultDrawable;
    /**
     * Column count of the grid; also divides the screen width when sizing each cell.
     */
    int ROW_NUM = 3;
    /**
     * Every entry handed in through the arguments; the thumbnail chain and the info chain each
     * index into it with their own position.
     */
    private List<FileBean> mCameraFileList;
    /**
     * Entries whose thumbnail is cached; the adapter holds this same list object, so adding or
     * removing here changes the grid once it is notified.
     */
    private List<FileBean> mCameraCovers = new ArrayList<>();
    private int currentDownloadPosition = 0;
    private int currentFetchPosition = 0;
    private View rootView;
    private boolean isSelectMode;
    /**
     * Remembers whether the select-all toggle is on, so the next press clears the selection
     * instead of repeating it.
     */
    boolean isSelectAll;
    private int itemWidth;
    private int itemHeight;
    /**
     * isEmpty is set once the cover list is found empty and then blocks every toolbar action;
     * isLockedFile is written by getDeleteSelectItemList and read after deletion.
     */
    private boolean isEmpty, isLockedFile;

    /**
     * Only works after onCreateView has inflated rootView; an earlier call throws
     * NullPointerException.
     */
    private View findViewById(int resId) {
        return rootView.findViewById(resId);
    }

    /**
     * 删除指定位置的Item并刷新列表
     */
    private void removeItemUpdateData(int position) {
        // -1 is ignored, but any other position outside the list makes List.remove throw.
        if (position != -1) {
            mCameraCovers.remove(position);
            recyclerView.getAdapter().notifyItemRemoved(position);
            // Rebinding every item from this position on matters because each click listener keeps
            // the position it was bound with; without it, items after the removed one would report
            // their old index.
            recyclerView.getAdapter().notifyItemRangeChanged(position, mCameraCovers.size());
            checkItemSize();
        }
    }

    /**
     * Only ever shows the tip and sets isEmpty; nothing in this class hides the tip or clears the
     * flag again.
     */
    private void checkItemSize() {
        Log.e("checkItemSize----", "size-->" + mCameraCovers.size());
        if (mCameraCovers.size() == 0) {
            findViewById(R.id.tv_tip).setVisibility(View.VISIBLE);
            isEmpty = true;
        }
    }

    /**
     * Delivered on the main thread, so the list and adapter are changed on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event != null) {
            if (event.getWhat().equals(DELETE_CAMERA_FILE)) {
                // Integer.valueOf throws NumberFormatException if the msg is not a decimal number.
                removeItemUpdateData(Integer.valueOf(event.getMsg()));
            }
        }
    }

    public static CameraFileFragment newInstance(List<FileBean> mCameraFileList) {
        CameraFileFragment fragment = new CameraFileFragment();
        Bundle args = new Bundle();
        // The cast fails at runtime unless the caller's list is Serializable, such as an
        // ArrayList.
        args.putSerializable(ARG_PARAM1, (Serializable) mCameraFileList);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be set before initView runs, since every findViewById here reads it.
        rootView = inflater.inflate(R.layout.content_album, container, false);
        // Paired with the unregister in onDestroyView; a second register on the same object
        // without it would throw.
        EventBus.getDefault().register(this);
        initView();
        mCameraFileList = (List<FileBean>) getArguments().getSerializable(ARG_PARAM1);
        if (mCameraFileList == null) {
            mCameraFileList = new ArrayList<>();
        }
        // The adapter starts on the still-empty cover list, not on mCameraFileList, so an entry
        // appears only once its thumbnail is cached.
        dataAdapter = new AlbumDataAdapter(getActivity(), mCameraCovers);
        recyclerView.setAdapter(dataAdapter);
        setItemClickListener();
        // Both chains start at index 0 and run side by side, each advancing through callbacks.
        downloadCoverImageFile();
        fetchVideoInfo();
        return rootView;
    }


    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.rcv_album);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), ROW_NUM, GridLayoutManager.VERTICAL, false));

        // For a screen width of 1080 this gives 1080 / 3 - 20 = 340 pixels per cell.
        itemWidth = (int) (MTool.getWindowScreenSize(getActivity()).x / ROW_NUM - 20 + 0.5f);
        // Integer arithmetic: 340 * 3 / 4 = 255, a 4:3 cell; for 341 the product 1023 / 4 also
        // truncates to 255.
        itemHeight = (int) (itemWidth * 3 / 4 + 0.5f);

        Bitmap logo = BitmapFactory.decodeResource(getResources(),
                R.mipmap.logo);
        // Scales the logo to exactly one cell's size.
        logo = Bitmap.createScaledBitmap(logo, itemWidth, itemHeight, false);

        defaultDrawable = new BitmapDrawable(
                getResources(), logo);

        findViewById(R.id.iv_select_open).setOnClickListener(this);
        iv_select_all = (ImageView) findViewById(R.id.iv_select_all);
        iv_select_all.setOnClickListener(this);
        iv_download_select = (ImageView) findViewById(R.id.iv_download_select);
        iv_download_select.setOnClickListener(this);
        iv_delete_select = (ImageView) findViewById(R.id.iv_delete_select);
        iv_delete_select.setOnClickListener(this);

        // All three actions stay disabled until select mode is switched on.
        iv_select_all.setEnabled(false);
        iv_download_select.setEnabled(false);
        iv_delete_select.setEnabled(false);
    }

    private void setItemClickListener() {
        dataAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AlbumDataAdapter.MyViewHolder holder, ImageView view, int position) {
                // Download and delete are enabled on the first selection and disabled only when
                // the last selected item is cleared.
                if (isSelectMode) {
                    FileBean bean = mCameraCovers.get(position);
                    if (bean.isSelected()) {
                        bean.setSelected(false);
                        if (getSelectItemList().size() == 0) {
                            showDownloadAndDeleteView(false);
                        }
                    } else {
                        bean.setSelected(true);
                        showDownloadAndDeleteView(true);
                    }
                    dataAdapter.notifyItemChanged(position);
                } else {
                    try {
                        // The viewer gets the whole cover list plus the tapped index rather than a
                        // single file.
                        Intent intent = new Intent(getActivity(), LargePictureActivity.class);
                        intent.putExtra("FileIndex", position);
                        intent.putExtra("mFiles", (Serializable) mCameraCovers);

                        startActivityForResult(intent, REQUEST_CODE);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Handles one entry per call; downloadNext re-enters it, directly or from the Ion callback,
     * until the index passes the end. An empty list goes straight to checkItemSize and shows the
     * tip.
     */
    private void downloadCoverImageFile() {
        if (currentDownloadPosition >= mCameraFileList.size()) {
            checkItemSize();
            Log.e("download----", "finish-->" + currentDownloadPosition);
            return;
        }
        final FileBean oneCover = mCameraFileList.get(currentDownloadPosition);
        File thumbFile = new File(oneCover.getThumbCacheFilePathFromFileName());
        // A cached thumbnail is used as it is, with no network request.
        if (!thumbFile.exists()) {
            downloadCover(oneCover);
        } else {
            mCameraCovers.add(oneCover);
            downloadNext();
        }
    }

    /**
     * Asks the camera for info on each file in turn and stores the answer with setShouldToast. An
     * error still moves on to the next entry. A URL that is not on the camera (a file without a
     * camera path) ends the chain there, and later entries are not fetched.
     */
    private void fetchVideoInfo() {
        if (currentFetchPosition >= mCameraFileList.size()) {
            Log.e("fetchVideoInfo----", "finish-->" + currentFetchPosition);
            return;
        }
        Log.e("---fetchVideoInfo----", "currentFetchPosition = " + currentFetchPosition);
        final FileBean oneCover = mCameraFileList.get(currentFetchPosition);
        String url = oneCover.getRemoteFileInfoUrl();
        if (!url.startsWith("http://" + WifiCommandConstant.CAMERA_IP + "/")) {
            return;
        }
        CommandSendTools.getFileInfo(url, new CommandCallBack<Boolean>() {
            @Override
            public void onError(String error, int what) {
                currentFetchPosition++;
                fetchVideoInfo();
            }

            @Override
            public void onSuccess(Boolean resp, int what) {
                currentFetchPosition++;
                oneCover.setShouldToast(resp);
                fetchVideoInfo();
            }
        });
    }

    private void downloadCover(final FileBean oneCover) {
        // Ion.with(this) binds the request to this fragment; the file is written to the same cache
        // path that the exists check and the adapter read.
        Ion.with(this)
                .load(oneCover.getRemoteThumbImageUrl())
                .write(new File(oneCover.getThumbCacheFilePathFromFileName()))
                .setCallback(new FutureCallback<File>() {
                    @Override
                    public void onCompleted(Exception e, File result) {
                        // On failure the partial file is removed so a later pass does not count it
                        // as cached, and the entry is left out of the grid.
                        if (e != null) {
                            Log.e("error", e.getMessage() + "");
                            if (result != null) {
                                result.delete();
                            }
                        } else {
                            mCameraCovers.add(oneCover);
                        }
                        // Runs whether or not the download worked, so one bad thumbnail does not
                        // stop the rest.
                        downloadNext();
                    }
                });
    }

    private void downloadNext() {
        // Passes the same list again, which makes the adapter redraw every item after each entry.
        dataAdapter.setDatas(mCameraCovers);
        currentDownloadPosition++;
        downloadCoverImageFile();
    }

    private void showDownloadAndDeleteView(boolean isEnable) {
        iv_download_select.setEnabled(isEnable);
        iv_delete_select.setEnabled(isEnable);
    }

    /**
     * Leaving select mode disables all three actions, clears every selection and resets the
     * select-all toggle.
     */
    private void showControlView(boolean isEnable) {
        iv_select_all.setEnabled(isEnable);
        if (!isEnable) {
            iv_download_select.setEnabled(isEnable);
            iv_delete_select.setEnabled(isEnable);
            cancelAll();
            isSelectAll = false;
        }
    }

    private void selectAll() {
        for (int i = 0; i < mCameraCovers.size(); i++) {
            FileBean bean = mCameraCovers.get(i);
            bean.setSelected(true);
        }
        if (dataAdapter != null) {
            dataAdapter.notifyDataSetChanged();
        }
    }

    private void cancelAll() {
        for (int i = 0; i < mCameraCovers.size(); i++) {
            FileBean bean = mCameraCovers.get(i);
            bean.setSelected(false);
        }
        if (dataAdapter != null) {
            dataAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Walks from last to first, so positions come out in descending order: items 1 and 4 selected
     * give [4, 1].
     */
    private List<Integer> getSelectItemList() {
        List<Integer> selectedPositionList = new ArrayList<>();
        selectedPositionList.clear();
        for (int i = mCameraCovers.size() - 1; i >= 0; i--) {
            FileBean bean = mCameraCovers.get(i);
            if (bean.isSelected()) {
                selectedPositionList.add(i);
            }
        }
        return selectedPositionList;
    }

    /**
     * Same descending order as getSelectItemList, but locked files are left out and only raise
     * isLockedFile, which is reset on each call.
     */
    private List<Integer> getDeleteSelectItemList() {
        isLockedFile = false;
        List<Integer> selectedPositionList = new ArrayList<>();
        selectedPositionList.clear();
        for (int i = mCameraCovers.size() - 1; i >= 0; i--) {
            FileBean bean = mCameraCovers.get(i);
            if (bean.isSelected()) {
                if (!bean.isLockedFile()) {
                    selectedPositionList.add(i);
                } else {
                    isLockedFile = true;
                }
            }
        }
        return selectedPositionList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_select_open:
                // While isEmpty is set, all four buttons do nothing.
                if (!isEmpty) {
                    isSelectMode = !isSelectMode;
                    ((CheckBox) v).setChecked(isSelectMode);
                    showControlView(isSelectMode);
                }
                break;
            case R.id.iv_select_all:
                if (!isEmpty) {
                    if (isSelectAll) {
                        cancelAll();
                    } else {
                        selectAll();
                    }
                    // Flipped after acting, so the first press selects everything and the second
                    // clears it.
                    isSelectAll = !isSelectAll;
                    // Download and delete are enabled only while everything is selected.
                    showDownloadAndDeleteView(isSelectAll);
                }
                break;
            case R.id.iv_download_select:
                if (!isEmpty) {
                    List<Integer> positionList = getSelectItemList();
                    List<String> pathList = new ArrayList<>();
                    pathList.clear();
                    for (Integer pos : positionList) {
                        // Descending positions mean the URLs reach DownloadFileTask last item
                        // first.
                        pathList.add(mCameraCovers.get(pos).getFileUrl());
                    }
                    new DownloadFileTask(getActivity()).download(pathList);
                    // The selection is cleared as soon as the download starts, while select mode
                    // stays on.
                    cancelAll();
                    isSelectAll = false;
                }
                break;
            case R.id.iv_delete_select:
                if (!isEmpty) {
                    new AlertDialog.Builder(getActivity())
                            .setMessage(getString(R.string.sure_delete))
                            .setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteFiles();
                                }
                            })
                            .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                }
                break;
        }
    }

    /**
     * A progress dialog covers the work; the delete commands run on an IO thread, and the result
     * comes back on the main thread.
     */
    private void deleteFiles() {
        ((BaseActivity) getActivity()).showDialog(getString(R.string.deleting));

        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                // Locked files are skipped here, so they stay both on the camera and in the grid.
                List<Integer> positionList = getDeleteSelectItemList();
                try {
                    for (final Integer pos : positionList) {
                        // Positions are descending, so each posted removal affects only indices
                        // above the next position read, and this lookup still finds the intended
                        // entry.
                        String filePath = mCameraCovers.get(pos).getCameraFilePath();
                        // With no callback, the outcome of each delete is not checked; the item
                        // leaves the grid regardless.
                        CommandSendTools.deleteOneFile(filePath, null);
                        // the list and the adapter change on the main thread
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                removeItemUpdateData(pos);
                            }
                        });
                        // Waits 300 ms between commands, so deleting five files takes at least 1.5
                        // seconds.
                        Thread.sleep(300);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                e.onNext(0);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        // the screen may have been left while the files were deleted
                        if (getActivity() == null) {
                            return;
                        }
                        ((BaseActivity) getActivity()).dismissDialog();
                        // Tells the user that locked files were kept.
                        if (isLockedFile) {
                            Toast.makeText(getActivity(), getString(R.string.locked_file), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Gets the holder, its image view and the position that item was bound with.
     */
    public interface OnItemClickListener {
        void onItemClick(AlbumDataAdapter.MyViewHolder holder, ImageView view, int position);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the selected flag on every shared FileBean, so none stay marked after the view is
        // gone.
        cancelAll();
        defaultDrawable = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Inner class, so it reads the fragment's itemWidth and itemHeight when loading thumbnails.
     */
    public class AlbumDataAdapter extends RecyclerView.Adapter<AlbumDataAdapter.MyViewHolder> {
        private OnItemClickListener onItemClickListener;
        private List<FileBean> mFileList;
        private Context mContext;

        public AlbumDataAdapter(Context context, List<FileBean> datas) {
            if (datas == null) {
                mFileList = new ArrayList<>();
            } else {
                mFileList = datas;
            }
            mContext = context;
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.onItemClickListener = listener;
        }

        /**
         * A null list is ignored; otherwise the reference is replaced and the whole grid is
         * redrawn.
         */
        public void setDatas(List<FileBean> datas) {
            if (datas != null) {
                this.mFileList = datas;
                notifyDataSetChanged();
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

            return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_album, parent, false));
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            final FileBean coverBean = mFileList.get(position);

            // Loads the cached thumbnail file, cropped to the cell size; RGB_565 uses 2 bytes per
            // pixel instead of the 4 of ARGB_8888.
            Picasso.with(mContext).load(Uri.fromFile(new File(coverBean.getThumbCacheFilePathFromFileName()))).resize(itemWidth, itemHeight)
                    .centerCrop().config(Bitmap.Config.RGB_565).into(holder.image, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {
                    // A thumbnail that cannot be decoded is deleted, so the next
                    // downloadCoverImageFile pass fetches it again.
                    File f = new File(coverBean.getThumbCacheFilePathFromFileName());
                    f.delete();
                }
            });

            // The listener keeps this bound position, which is why removals rebind the items after
            // the removed one.
            if (onItemClickListener != null) {
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(holder, holder.image, position);
                    }
                });
            }
            if (coverBean.isVideo()) {
                holder.videoTag.setVisibility(View.VISIBLE);
            } else {
                holder.videoTag.setVisibility(View.GONE);
            }
            if (coverBean.isSelected()) {
                holder.itemSelected.setVisibility(View.VISIBLE);
            } else {
                holder.itemSelected.setVisibility(View.GONE);
            }
            if (coverBean.isLockedFile()) {
                holder.ivLocked.setVisibility(View.VISIBLE);
            } else {
                holder.ivLocked.setVisibility(View.GONE);
            }
            holder.tvFileSize.setText(Formatter.formatFileSize(mContext, coverBean.getFileSize()));
            String time = coverBean.getFileTime();
            // Falls back to the start time when the file has no time of its own.
            if (time == null) {
                time = coverBean.getTimeStart();
            }

            holder.tvFileTime.setText(time);
        }

        @Override
        public int getItemCount() {
            return mFileList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView image, videoTag, itemSelected, ivLocked;
            TextView tvFileSize, tvFileTime;

            public MyViewHolder(View view) {
                super(view);
                image = view.findViewById(R.id.iv_item);
                ivLocked = view.findViewById(R.id.iv_item_locked);
                videoTag = view.findViewById(R.id.iv_video_tag);
                itemSelected = view.findViewById(R.id.iv_item_selected);
                tvFileSize = view.findViewById(R.id.tv_file_size);
                tvFileTime = view.findViewById(R.id.tv_file_time);
            }
        }
    }
}
