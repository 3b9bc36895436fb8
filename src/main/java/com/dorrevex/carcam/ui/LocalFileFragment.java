/*
 * Shows a three-column grid of locally stored recordings, taken from a serialized FileBean list
 * passed in through newInstance, with an empty-list tip when the list has no entries. Outside
 * select mode, tapping a tile opens the file in an external video viewer, and falls back to
 * VideoPlaybackActivity if that fails. In select mode, taps toggle a per-row state kept in
 * selectStates, and the delete button removes the selected files from disk and from the list. Rows
 * are also removed when a DELETE_LOCAL_FILE event arrives over EventBus, which
 * VideoPlaybackActivity posts after deleting the file it showed. The inner adapter reads the
 * fragment's mLocalFiles, selectStates and tile size directly, so all three must be set before it
 * binds.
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
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.michael.mtool.MTool;
import com.dorrevex.carcam.R;
import com.dorrevex.carcam.data.FileBean;
import com.dorrevex.carcam.event.MessageEvent;
import com.dorrevex.carcam.util.ToolUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocalFileFragment extends Fragment implements View.OnClickListener {

    /**
     * Event key that VideoPlaybackActivity posts; the event message carries the list index of the
     * deleted file as decimal text.
     */
    public static final String DELETE_LOCAL_FILE = "delete_local_file";
    private static final String ARG_PARAM1 = "param1";
    private View rootView;
    /**
     * Turned on and off by the select-open button; while true, tile taps toggle selection instead
     * of opening the file.
     */
    private boolean isSelectMode;// 选择模式
    boolean isSelectAll;
    private int itemWidth;
    private int itemHeight;
    /**
     * Logo bitmap scaled to the tile size, shown by Picasso when a cover cannot be loaded.
     */
    Drawable defaultDrawable;
    private List<FileBean> mLocalFiles;
    RecyclerView recyclerView;
    /**
     * Set by checkItemSize once the list is empty; nothing in this class sets it back to false, so
     * the select, select-all and delete buttons stay inert from then on.
     */
    boolean isEmpty;//是否空的item列表
    /**
     * Holds View.VISIBLE (0) or View.INVISIBLE (4), and the adapter applies the value directly as
     * the visibility of the tile's check mark. Keys are put in order 0..n-1, so valueAt(i) and
     * setValueAt(i) reach the entry for row i.
     */
    SparseArray<Integer> selectStates;//选择模式下每个对象的选择情况：0 选择   4 取消
    AlbumDataAdapter dataAdapter;
    /**
     * Despite the name, this is the number of grid columns; it also divides the screen width in
     * initView.
     */
    int ROW_NUM = 3;
    ImageView iv_select_all, iv_delete_select;

    private View findViewById(int id) {
        return rootView.findViewById(id);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Integer.valueOf expects the message to be a plain decimal row index, as performDelete in
        // VideoPlaybackActivity builds it.
        if (event != null && event.getWhat().equals(DELETE_LOCAL_FILE)) {
            int fileIndex = Integer.valueOf(event.getMsg());

            removeItemUpdateData(fileIndex);
        }
    }

    /**
     * Removes one row from the backing list and the adapter, then shows the empty tip if no rows
     * are left.
     */
    private void removeItemUpdateData(int fileIndex) {
        mLocalFiles.remove(fileIndex);
        recyclerView.getAdapter().notifyItemRemoved(fileIndex);
        // Rebinds the rows from the removed index onward. Each click listener captures its
        // bind-time position, so without this the later rows would keep their old, shifted
        // indexes.
        recyclerView.getAdapter().notifyItemRangeChanged(fileIndex, mLocalFiles.size());
        checkItemSize();
    }

    /**
     * Only turns the empty state on: it shows the tip and sets isEmpty, and it leaves both alone
     * while rows remain.
     */
    private void checkItemSize() {
        if (mLocalFiles.size() == 0) {
            findViewById(R.id.tv_tip).setVisibility(View.VISIBLE);
            isEmpty = true;
        }
    }

    public static LocalFileFragment newInstance(List<FileBean> files) {
        LocalFileFragment fragment = new LocalFileFragment();
        Bundle args = new Bundle();
        // The list must be Serializable at run time (ArrayList is), or the cast fails.
        args.putSerializable(ARG_PARAM1, (Serializable) files);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.content_album, container, false);
        // Registered here and unregistered in onDestroyView, so events are handled only while the
        // view exists.
        EventBus.getDefault().register(this);
        // Runs before the list is read because it sizes the tiles and the default drawable that
        // the adapter later uses.
        initView();
        if (getArguments().getSerializable(ARG_PARAM1) != null) {
            mLocalFiles = (List<FileBean>) getArguments().getSerializable(ARG_PARAM1);
        } else {
            mLocalFiles = new ArrayList<>();
        }
        selectStates = new SparseArray<>();
        checkItemSize();
        // When the list is empty, the RecyclerView and adapter are never set up, and recyclerView
        // and dataAdapter stay null.
        if (!isEmpty) {
            for (int i = 0; i < mLocalFiles.size(); i++) {
                selectStates.put(i, View.INVISIBLE);
            }
            recyclerView = (RecyclerView) findViewById(R.id.rcv_album);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), ROW_NUM,
                    GridLayoutManager.VERTICAL, false));
            dataAdapter = new AlbumDataAdapter(getActivity(), mLocalFiles, new OnItemClickListener() {

                @Override
                public void onItemClick(AlbumDataAdapter.MyViewHolder holder, ImageView item,
                                        ImageView itemTag, final int position) {
                    if (isSelectMode) {
                        // Flips the row between selected (VISIBLE) and unselected (INVISIBLE),
                        // then rebinds only that row so its check mark updates.
                        if ((selectStates.get(position)) == View.VISIBLE) {
                            selectStates.setValueAt(position, View.INVISIBLE);
                        } else if (selectStates.get(position) == View.INVISIBLE) {
                            selectStates.setValueAt(position, View.VISIBLE);
                        }
                        dataAdapter.notifyItemChanged(position);
                    } else {// 前往视频播放页

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        try {
                            File file = new File(mLocalFiles.get(position).getFileUrl());
                            Uri uri = null;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                uri = FileProvider.getUriForFile(getContext(), "com.dorrevex.carcam.ui.provider", file);
                            } else {
                                uri = Uri.fromFile(file);
                            }

                            // FLAG_ACTIVITY_NEW_TASK plus FLAG_ACTIVITY_CLEAR_TASK start the
                            // viewer in a fresh task; the read-grant flag lets the viewer open the
                            // content URI.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setDataAndType(uri, "video/*");
                            startActivity(intent);

                        } catch (Exception e) {
                            e.printStackTrace();

                            Intent playbackIntent = new Intent(getActivity(), VideoPlaybackActivity.class);
                            // The "FileIndex" and "mFiles" keys must match what
                            // VideoPlaybackActivity.initData reads; the index comes back in its
                            // delete event.
                            playbackIntent.putExtra("FileIndex", position);
                            playbackIntent.putExtra("mFiles", mLocalFiles.get(position));
                            startActivityForResult(playbackIntent, 23);

                        }

                    }
                }
            });
            recyclerView.setAdapter(dataAdapter);
        }

        return rootView;
    }

    private void initView() {
        int spacing = 20;
        // Tile width is one column of the screen minus the spacing, and height keeps a 4:3 ratio.
        // For example, a 1080 px wide screen gives 1080 / 3 - 20 = 340 by 340 * 3 / 4 = 255.
        itemWidth = MTool.getWindowScreenSize(getActivity()).x / ROW_NUM - spacing;
        itemHeight = itemWidth * 3 / 4;
        defaultDrawable = new BitmapDrawable(getResources(),
                Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.logo),
                        itemWidth, itemHeight, false));
        findViewById(R.id.iv_select_open).setOnClickListener(this);
        iv_select_all = (ImageView) findViewById(R.id.iv_select_all);
        iv_select_all.setOnClickListener(this);
        // Select-all, download and delete start disabled; showControlView enables select-all and
        // delete when select mode is turned on, and download is never enabled here.
        iv_select_all.setEnabled(false);
        findViewById(R.id.iv_download_select).setEnabled(false);
        iv_delete_select = (ImageView) findViewById(R.id.iv_delete_select);
        iv_delete_select.setOnClickListener(this);
        iv_delete_select.setEnabled(false);
    }

    private void showControlView(boolean show) {
        iv_select_all.setEnabled(show);
        iv_delete_select.setEnabled(show);
        // Leaving select mode clears every selection and resets the select-all toggle, so the next
        // entry starts with nothing selected.
        if (!show) {
            cancelAll();
            isSelectAll = false;
        }
    }

    // 选择全部
    private void selectAll() {
        // Writes by index 0..size-1, relying on selectStates holding one entry per row at the same
        // index.
        for (int i = 0; i < mLocalFiles.size(); i++) {
            selectStates.setValueAt(i, View.VISIBLE);
        }
        if (dataAdapter != null)
            dataAdapter.notifyDataSetChanged();
    }

    // 取消选择全部
    private void cancelAll() {
        for (int i = 0; i < mLocalFiles.size(); i++) {
            selectStates.setValueAt(i, View.INVISIBLE);
        }
        if (dataAdapter != null)
            dataAdapter.notifyDataSetChanged();
    }

    // 获取选择中的item, 倒叙
    private List<Integer> getSelectItemList() {

        List<Integer> selectedItems = new ArrayList<>();

        selectedItems.clear();
        // Walks from the last row down, so the list comes back in descending order. Deleting rows
        // in that order keeps the indexes still to be visited valid: with rows 1 and 3 selected,
        // removing 3 first leaves row 1 where it was.
        for (int i = mLocalFiles.size() - 1; i >= 0; i--) {
            if (selectStates.get(i) == View.VISIBLE) {
                selectedItems.add(i);
            }
        }

        return selectedItems;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_select_open:// 选择按钮
                if (!isEmpty) {
                    // Each press toggles select mode; the button does nothing once the list is
                    // empty.
                    isSelectMode = !isSelectMode;
                    showControlView(isSelectMode);
                }
                break;
            case R.id.iv_select_all: // 选择图标
                if (!isEmpty) {
                    // Alternates between selecting and clearing every row, and isSelectAll tracks
                    // which one the next press does.
                    if (isSelectAll) {
                        cancelAll();
                    } else {
                        selectAll();
                    }
                    isSelectAll = !isSelectAll;
                }
                break;
            case R.id.iv_delete_select: // 删除
                if (!isEmpty) {
                    new AlertDialog.Builder(getActivity())
                            .setMessage(getString(R.string.sure_delete))
                            .setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                    // A file that is not deleted keeps its row.
                                    for (int position : getSelectItemList()) {
                                        try {
                                            // The cover is deleted whatever the result, but the
                                            // row is removed only if deleting the main file
                                            // returns true, so a file that fails to delete stays
                                            // listed.
                                            String coverUrl = mLocalFiles.get(position).getCover();
                                            ToolUtil.deleteFile(getActivity(), coverUrl);

                                            String fileUrl = mLocalFiles.get(position).getFileUrl();
                                            if (ToolUtil.deleteFile(getActivity(), fileUrl)) {
                                                removeItemUpdateData(position);
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Clears all check marks and resets the select-all toggle; the
                                    // completion toast is shown even when some files were not
                                    // deleted.
                                    cancelAll();
                                    isSelectAll = false;
                                    Toast.makeText(getActivity(), getString(R.string.delete_completed), Toast.LENGTH_LONG).show();
                                }
                            }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    }).show();
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // free resource
        cancelAll();
        defaultDrawable = null;
        EventBus.getDefault().unregister(this);
    }

    public interface OnItemClickListener {
        void onItemClick(AlbumDataAdapter.MyViewHolder holder, ImageView item, ImageView itemTag, int position);
    }

    /**
     * Inner, non-static adapter, because binding reads the fragment's selectStates,
     * defaultDrawable and tile size.
     */
    public class AlbumDataAdapter extends RecyclerView.Adapter<AlbumDataAdapter.MyViewHolder> {

        private Context mContext;
        private List<FileBean> mFileList;
        private LocalFileFragment.OnItemClickListener onItemClickListener;

        public AlbumDataAdapter(Context context, List<FileBean> fileList, LocalFileFragment.OnItemClickListener onItemClickListener) {
            this.mContext = context;
            // Keeps the list it is given, so removals made by the fragment on mLocalFiles are
            // reflected in getItemCount.
            this.mFileList = fileList;
            this.onItemClickListener = onItemClickListener;
        }

        public void setOnItemClickListener(LocalFileFragment.OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.item_album, parent, false));
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            // Loads the cover file resized to the tile size and center-cropped, using RGB_565 at
            // two bytes per pixel; defaultDrawable is shown if loading fails.
            Picasso.with(mContext).load(Uri.fromFile(new File(mFileList.get(position).getCover())))
                    .error(defaultDrawable).resize(itemWidth, itemHeight).centerCrop()
                    .config(Bitmap.Config.RGB_565).into(holder.image);
            if (onItemClickListener != null) {
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Uses the position captured at bind time; notifyItemRangeChanged after a
                        // removal rebinds rows so this stays current.
                        onItemClickListener.onItemClick(holder, holder.image, holder.videoTag, position);
                    }
                });
            }
            if (mFileList.get(position).isVideo()) {
                holder.videoTag.setVisibility(View.VISIBLE);
            } else {
                holder.videoTag.setVisibility(View.GONE);
            }
            // The row's selection value (VISIBLE or INVISIBLE) is used directly as the visibility
            // of the check-mark overlay.
            holder.itemSelected.setVisibility(selectStates.valueAt(position));
        }

        @Deprecated
        public void setItemSelected(MyViewHolder holder) {
            Picasso.with(mContext).load(R.drawable.ic_select).into(holder.itemSelected);
        }

        @Override
        public int getItemCount() {
            return mFileList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView image;
            ImageView videoTag;
            ImageView itemSelected;

            public MyViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.iv_item);
                videoTag = itemView.findViewById(R.id.iv_video_tag);
                itemSelected = itemView.findViewById(R.id.iv_item_selected);
            }
        }
    }
}
