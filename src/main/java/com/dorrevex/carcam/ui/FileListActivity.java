/*
 * Lists recorded files in three tabs (video, emergency, photo), taken either from the camera or
 * from the local download directory. onCreate reads the intent extras, opens the loading dialog
 * and picks one source. The camera path switches the device to playback mode, waits briefly, then
 * requests the file list. The local path scans the download directory, newest first. Both paths
 * fill the same three lists, build one fragment per list in title order, and end in initFragment,
 * which attaches the pages to the pager and tab bar.
 */
package com.dorrevex.carcam.ui;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dorrevex.carcam.R;
import com.dorrevex.carcam.command.CommandCallBack;
import com.dorrevex.carcam.command.CommandSendTools;
import com.dorrevex.carcam.command.ResponseData;
import com.dorrevex.carcam.data.FileBean;
import com.dorrevex.carcam.databinding.ActivityFileListBinding;
import com.dorrevex.carcam.util.ToolUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FileListActivity extends BaseActivity {

    private ActivityFileListBinding binding;
    /**
     * Pages are added in the order video, emergency, photo by exactly one of getLocalFiles or
     * getFileList, and this order must match titles.
     */
    List<Fragment> fileFragments = new ArrayList<>();
    private List<FileBean> videoFileList = new ArrayList<>();
    private List<FileBean> emergencyFileList = new ArrayList<>();
    private List<FileBean> photoFileList = new ArrayList<>();

    /**
     * Tab labels in the same order as fileFragments, so index i of each names the same tab.
     */
    String[] titles;

    private static final String IS_CAMERA = "is_camera";
    /**
     * Decides the data source for the whole screen and what the right title button does: true
     * loads over camera commands, false reads the local download directory.
     */
    private boolean isCamera ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_file_list);
        titles = new String[]{getString(R.string.file_video),getString(R.string.file_emergency),getString(R.string.file_photo)};

        // Defaults to true, and only the three-argument starter sets it, so the two-argument
        // starter leaves the local icon visible.
        boolean showIcon = getIntent().getBooleanExtra("show_icon",true);
        isCamera = getIntent().getBooleanExtra(IS_CAMERA,false);
        // Each path ends in dismissDialog whether loading succeeds or fails, so the dialog does
        // not stay open.
        showDialog();
        if(isCamera){
            binding.tvTitleName.setText(getString(R.string.file_camera));
            binding.ibTitleRight.setImageResource(R.drawable.ic_album_device);
            setToPlaybackMode();
        }else{
            binding.tvTitleName.setText(getString(R.string.download));
            if(showIcon){
                binding.ibTitleRight.setImageResource(R.drawable.ic_album_local);
            }

            getLocalFiles();
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == binding.ibTitleLeft){
            finish();
        }else if(v == binding.ibTitleRight){
            if(isCamera){
                // In camera mode the right button opens another instance of this screen in local
                // mode to show downloaded files. In local mode the button only closes the screen.
                startFileListActivity(this,false);
            }else{
                finish();
            }

        }
    }

    private void getLocalFiles(){
        // Only plain files directly inside the download directory are kept, and subdirectories are
        // skipped without being searched.
        File saveFileDir = ToolUtil.getDownloadDir();
        List<File> files = new ArrayList<>();
        for (File file : saveFileDir.listFiles()) {
            if(file.isFile()){
                files.add(file);
            }
        }
        //新到旧排序
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                if(o1.lastModified() > o2.lastModified()){
                    return -1;
                }else{
                    return o1.lastModified() < o2.lastModified() ? 1 : 0;
                }
            }
        });

        for (File file : files) {
            FileBean fileBean = new FileBean();
            fileBean.setFileName(file.getName());
            fileBean.setFileUrl(file.getAbsolutePath());

            // Each file goes to the first category it matches, checked as video, then emergency,
            // then photo. A file matching none appears in no tab.
            if(fileBean.isVideo()){
                videoFileList.add(fileBean);
            }else if(fileBean.isEmergency()){
                emergencyFileList.add(fileBean);
            }else if(fileBean.isPhoto()){
                photoFileList.add(fileBean);
            }
        }
        dismissDialog();
        // Pages are added in the same order as titles, so tab 0 is video, tab 1 is emergency and
        // tab 2 is photo.
        fileFragments.add(LocalFileFragment.newInstance(videoFileList));
        fileFragments.add(LocalFileFragment.newInstance(emergencyFileList));
        fileFragments.add(LocalFileFragment.newInstance(photoFileList));
        initFragment();
    }

    private void setToPlaybackMode(){
        // The list is requested only after the camera reports a successful switch. A rejected
        // switch or an error just closes the dialog, and the pager never gets its pages.
        CommandSendTools.changeToPlayBackMode(new CommandCallBack<ResponseData>() {
            @Override
            public void onSuccess(ResponseData data, int command) {
                if(data.isSuccess()){
                    // Waits 500 ms before asking for the list. The finally block makes the request
                    // even if the sleep is interrupted.
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }finally {
                        getFileList();
                    }

                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onError(String errorMsg, int command) {
                dismissDialog();
            }
        });

    }

    private void getFileList(){

        CommandSendTools.getFileList(new CommandCallBack<List<FileBean>>() {
            @Override
            public void onSuccess(List<FileBean> data, int command) {
                dismissDialog();
                // Reverses the order the camera returned before sorting entries into the lists, so
                // the camera's last entry comes first in each tab.
                Collections.reverse(data);
                for (FileBean fileBean : data) {
                    if(fileBean.isVideo()){
                        videoFileList.add(fileBean);
                    }else if(fileBean.isEmergency()){
                        emergencyFileList.add(fileBean);
                    }else if(fileBean.isPhoto()){
                        photoFileList.add(fileBean);
                    }
                }
                // Same tab order as the local path, but these pages are camera-backed fragments.
                fileFragments.add(CameraFileFragment.newInstance(videoFileList));
                fileFragments.add(CameraFileFragment.newInstance(emergencyFileList));
                fileFragments.add(CameraFileFragment.newInstance(photoFileList));
                initFragment();
            }

            @Override
            public void onError(String errorMsg, int command) {
                dismissDialog();
            }
        });

    }

    private void initFragment(){
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        // Adapter pages and titles come from the lists filled just before, so this must run only
        // after all three fragments are added.
        FileListPagerAdapter adapter = new FileListPagerAdapter(getSupportFragmentManager(),fileFragments,titles);
        binding.viewPager.setAdapter(adapter);
    }

    /**
     * Omits show_icon, so a local-mode screen started this way shows the right icon through the
     * default in onCreate.
     */
    public static void startFileListActivity(Context context,boolean isCamera){
        Intent intent = new Intent(context,FileListActivity.class);
        intent.putExtra(IS_CAMERA,isCamera);
        context.startActivity(intent);
    }

    public static void startFileListActivity(Context context,boolean isCamera,boolean showIcon){
        Intent intent = new Intent(context,FileListActivity.class);
        intent.putExtra(IS_CAMERA,isCamera);
        intent.putExtra("show_icon",showIcon);
        context.startActivity(intent);
    }
}
