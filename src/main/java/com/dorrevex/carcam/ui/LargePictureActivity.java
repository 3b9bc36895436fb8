/*
 * Shows a full-screen pager over the files passed in the intent, with one VideoShowFragment per
 * file, opening at the given index. The index of the page on screen drives the title and the
 * download and delete actions. Deleting a file, local or on the camera, posts an event carrying
 * that index, removes the entry and rebuilds the pager, and the screen closes when the list
 * becomes empty. Whether the files are local is decided once, from the first file's camera path.
 */
package com.dorrevex.carcam.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dorrevex.carcam.R;
import com.dorrevex.carcam.command.CommandSendTools;
import com.dorrevex.carcam.data.FileBean;
import com.dorrevex.carcam.databinding.ActivityShowLargePictureBinding;
import com.dorrevex.carcam.event.MessageEvent;
import com.dorrevex.carcam.util.DownloadFileTask;
import com.dorrevex.carcam.util.LogUtils;
import com.dorrevex.carcam.util.ToolUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LargePictureActivity extends BaseActivity {

    private ActivityShowLargePictureBinding binding;
    /**
     * Files from the intent. mVideoFragments is built in the same order, so page i shows
     * mFiles.get(i).
     */
    private List<FileBean> mFiles;
    private VideoPagerAdapter pagerAdapter;
    /**
     * Index of the page on screen; the download and delete actions act on the file at this index.
     */
    private int currentFileIndex;
    private List<VideoShowFragment> mVideoFragments = new ArrayList<>();
    /**
     * True when the first file has no camera path, and then applied to the whole list.
     */
    private boolean isLocalFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_show_large_picture);
        setToolBar(binding.toolbar, " ", R.drawable.ic_left, 0);
        binding.ivDeleteSelect.setOnClickListener(this);
        binding.ivDownloadSelect.setOnClickListener(this);
        initData();

        pagerAdapter = new VideoPagerAdapter(getSupportFragmentManager(), mVideoFragments);
        binding.viewPager.setAdapter(pagerAdapter);
        // The adapter must be set before the starting page is selected.
        binding.viewPager.setCurrentItem(currentFileIndex);
        binding.viewPager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the index and the title in step with swipes.
                currentFileIndex = i;
                binding.titleBar.titleName.setText(mFiles.get(i).getFileName());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == binding.titleBar.titleLeft) {
            onBackPressed();
        } else if (v == binding.ivDeleteSelect) {
            deleteFile();
        } else if (v == binding.ivDownloadSelect) {
            // Downloads the file URL of the page currently on screen.
            new DownloadFileTask(this).download(mFiles.get(currentFileIndex).getFileUrl());
        }
    }


    private void initData() {
        // FileIndex defaults to 0, and mFiles must arrive as a serializable list.
        currentFileIndex = getIntent().getIntExtra("FileIndex", 0);
        mFiles = (List<FileBean>) getIntent().getSerializableExtra("mFiles");
        binding.titleBar.titleName.setText(mFiles.get(currentFileIndex).getFileName());
        // Only the first file is checked, so the list is treated as either all local or all camera
        // files.
        if (TextUtils.isEmpty(mFiles.get(0).getCameraFilePath())) {
            isLocalFile = true;
            findViewById(R.id.iv_download_select).setEnabled(false);
        }
        if (mFiles != null && mFiles.size() > 0) {
            for (FileBean file : mFiles) {
                mVideoFragments.add(VideoShowFragment.newInstance(file));
            }
        }

    }


    /**
     * 删除文件
     */
    private void deleteFile() {
        new AlertDialog.Builder(this).setMessage(getString(R.string.sure_delete))
                .setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // A local file is deleted at once. A locked camera file is refused;
                        // otherwise the delete command is sent with no callback, and the page is
                        // removed without waiting for the camera's answer.
                        if (isLocalFile) {
                            ToolUtil.deleteFile(LargePictureActivity.this, mFiles.get(currentFileIndex).getFileUrl());
                            performDelete(LocalFileFragment.DELETE_LOCAL_FILE);
                        } else {
                            if (mFiles.get(currentFileIndex).isLockedFile()) {
                                Toast.makeText(LargePictureActivity.this, getString(R.string.locked_file), Toast.LENGTH_LONG).show();
                            } else {
                                CommandSendTools.deleteOneFile(mFiles.get(currentFileIndex).getCameraFilePath(), null);
                                performDelete(CameraFileFragment.DELETE_CAMERA_FILE);

                            }
                        }
                    }
                }).setNegativeButton(getString(R.string.cancel), null).show();
    }

    /**
     * 删除文件后发送事件
     * 本地删除UI  先完全置空  再重新设置Adapter
     */
    private void performDelete(String what) {
        try {
            // The event carries the index from before the removal, so listeners can drop the same
            // position from their own lists.
            MessageEvent event = new MessageEvent();
            event.setWhat(what);
            event.setMsg(currentFileIndex + "");
            EventBus.getDefault().post(event);
            mFiles.remove(currentFileIndex);
            if (mFiles.size() == 0) {
                finish();
            } else {
                // Detaching the adapter and setting it again makes the pager rebuild its pages
                // after the fragment is removed.
                binding.viewPager.setAdapter(null);
                pagerAdapter.removeView(currentFileIndex);
                binding.viewPager.setAdapter(pagerAdapter);
                LogUtils.e("currentFileIndex:", currentFileIndex + "");
                LogUtils.e("getCount:", pagerAdapter.getCount() + "");
                // Deleting the last page leaves the index one past the end. For example, with 3
                // files and index 2, two files remain, the count is 2, and the index becomes 1.
                if (currentFileIndex == pagerAdapter.getCount()) {
                    currentFileIndex--;
                }
                binding.viewPager.setCurrentItem(currentFileIndex);
                binding.titleBar.titleName.setText(mFiles.get(currentFileIndex).getFileName());
            }
        } catch (Exception e) {
            // Any failure is only printed, and the screen stays as it was when the failure
            // happened.
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
