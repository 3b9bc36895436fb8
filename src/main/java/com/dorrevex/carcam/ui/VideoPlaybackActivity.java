/*
 * Shows one recorded file, local or on the camera, by hosting a VideoShowFragment, with a toolbar
 * for going back, downloading and deleting. The file and its list index come in as intent extras
 * from the list screen. Deleting a local file removes it from disk, while deleting a camera file
 * sends a delete command, and locked camera files are refused. Either way, the screen posts an
 * EventBus message with the list index, so the list screen can drop that row, and then closes.
 */
package com.dorrevex.carcam.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.dorrevex.carcam.R;
import com.dorrevex.carcam.command.CommandSendTools;
import com.dorrevex.carcam.data.FileBean;
import com.dorrevex.carcam.databinding.ActivityVideoPlaybackBinding;
import com.dorrevex.carcam.event.MessageEvent;
import com.dorrevex.carcam.util.DownloadFileTask;
import com.dorrevex.carcam.util.ToolUtil;

import org.greenrobot.eventbus.EventBus;

public class VideoPlaybackActivity extends BaseActivity {

    private ActivityVideoPlaybackBinding binding;
    private int currentFileIndex;
    private FileBean mFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_video_playback);
        setToolBar(binding.toolbar, " ", R.drawable.ic_left, 0);
        binding.ivDeleteSelect.setOnClickListener(this);
        binding.ivDownloadSelect.setOnClickListener(this);
        initData();
    }

    @Override
    public void onClick(View view) {
        if (view == binding.titleBar.titleLeft) {
            onBackPressed();
        } else if (view == binding.ivDeleteSelect) {
            deleteFile();
        } else if (view == binding.ivDownloadSelect) {
            new DownloadFileTask(this).download(mFile.getFileUrl());
        }
    }

    private void initData() {
        // The index defaults to 0 if the extra is missing, and it is passed back unchanged in the
        // delete event.
        currentFileIndex = getIntent().getIntExtra("FileIndex", 0);
        // The "mFiles" extra is required; without it, the file name lookup on the next line fails.
        mFile = (FileBean) getIntent().getSerializableExtra("mFiles");
        binding.titleBar.titleName.setText(mFile.getFileName());
        // Local files cannot be downloaded, so the download button is disabled for them.
        if (mFile.isLocalFile()) {
            findViewById(R.id.iv_download_select).setEnabled(false);
        }
        getSupportFragmentManager().beginTransaction().add(R.id.container, VideoShowFragment.newInstance(mFile)).commit();
    }

    private void deleteFile() {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.sure_delete))
                .setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // A local file is deleted directly. The result of deleteFile is not
                        // checked, so the delete event is posted even if the file stayed on disk.
                        if (mFile.isLocalFile()) {
                            ToolUtil.deleteFile(VideoPlaybackActivity.this, mFile.getFileUrl());
                            performDelete(LocalFileFragment.DELETE_LOCAL_FILE);
                        } else {
                            // Locked camera files are only refused with a toast; the dialog
                            // closes, and this screen stays open.
                            if (mFile.isLockedFile()) {
                                Toast.makeText(VideoPlaybackActivity.this, getString(R.string.locked_file), Toast.LENGTH_LONG).show();
                                return;
                            }
                            // The camera path is sent with a null second argument, and the row
                            // removal is then signalled through CameraFileFragment's event key.
                            CommandSendTools.deleteOneFile(mFile.getCameraFilePath(), null);
                            performDelete(CameraFileFragment.DELETE_CAMERA_FILE);
                        }
                    }
                }).setNegativeButton(getString(R.string.cancel), null).show();
    }

    private void performDelete(String what) {
        try {
            MessageEvent event = new MessageEvent();
            event.setWhat(what);
            // The index is sent as decimal text; LocalFileFragment parses it with Integer.valueOf.
            event.setMsg(currentFileIndex + "");
            EventBus.getDefault().post(event);
            // Closing happens inside the try, so if posting throws, the exception is only logged
            // and the screen stays open.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
