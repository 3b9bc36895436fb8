/*
 * Downloads a list of URLs one after another through Ion, showing a single shared progress dialog
 * with the count. Each file finishes, fails or is skipped before the next one starts, so the
 * downloads run in sequence. The cancel button stops the download in progress, and with it the
 * rest of the list.
 */
package com.dorrevex.carcam.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.dorrevex.carcam.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

public class DownloadFileTask {
    private ProgressDialog mProgressDialog;
    private Context mContext;

    /**
     * A single dialog is made here and reused for every file in each download call; its title is
     * rewritten per file.
     */
    public DownloadFileTask(Context context) {
        mContext = context;
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMax(100);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setButton(AlertDialog.BUTTON_NEGATIVE, mContext.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling the future makes the callback receive a CancellationException, which
                // ends the chain without moving to the next file.
                if (downloadFile != null) {
                    downloadFile.cancel();
                }
            }
        });

    }

    public void download(String url) {
        List<String> urlList = new ArrayList<>();
        urlList.add(url);
        download(urlList);
    }

    public void download(List<String> urlList) {
        downloadOneFile(1, urlList);
    }

    /**
     * Holds the future of the download in progress; each new file replaces it, so cancel always
     * reaches the latest one.
     */
    private Future<File> downloadFile;

    /**
     * curPos is 1-based: for a list of 3 URLs, the second call sets the title to the download
     * label plus " (2/3)" and reads index 1.
     */
    public void downloadOneFile(final int curPos, final List<String> mUrlList) {

        if (mUrlList == null || mUrlList.size() <= 0) {
            return;
        }
        mProgressDialog.setTitle(mContext.getString(R.string.download) + " (" + curPos + "/" + mUrlList.size() + ")");
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }

        String url = mUrlList.get(curPos - 1);
        File toFile = ToolUtil.getDownloadFilePath(url);
        // A file already at its target path is not downloaded again; the chain moves straight to
        // the next URL.
        if (toFile.exists()) {
            downloadNext(curPos, mUrlList);
        } else {
            LogUtils.e("url", url);
            downloadFile = Ion.with(mContext)
                    .load(url)
                    .progressDialog(mProgressDialog)
                    .write(ToolUtil.getDownloadFilePath(url))
                    .setCallback(new FutureCallback<File>() {
                        @Override
                        public void onCompleted(Exception e, File file) {
                            if (e != null) {
                                if (e instanceof CancellationException) {
                                    return;
                                }
                                // On any other error, a partial file is deleted and a toast names
                                // it, then the chain carries on with the next URL.
                                if (file != null) {
                                    file.delete();
                                    Toast.makeText(mContext, file.getName() + mContext.getString(R.string.download_failed), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // A finished file is handed to the media scan so it shows up in
                                // other apps.
                                ToolUtil.scanFileAsync(mContext, file);
                            }
                            downloadNext(curPos, mUrlList);
                        }
                    });
        }

    }

    private void downloadNext(int curPos, List<String> mUrlList) {
        // After the last position, a completion toast shows and the dialog closes; otherwise the
        // next 1-based position starts.
        if (curPos == mUrlList.size()) {
            Toast.makeText(mContext, "Download completed", Toast.LENGTH_SHORT).show();
            mProgressDialog.dismiss();
        } else {
            downloadOneFile(curPos + 1, mUrlList);
        }
    }
}
