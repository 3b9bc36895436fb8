/*
 * Downloads thumbnail images for FileBean entries one at a time with Ion, writing each to its
 * cache path. The listener is told once, after the last entry's request completes. Each result
 * moves the chain on to the next entry, whether it succeeded or failed.
 */
package com.dorrevex.carcam.util;

import android.content.Context;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.dorrevex.carcam.data.FileBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadThumbTask {
    private final String TAG = "xxx";
    private Context mContext;

    public interface OnDownloadThumbListener {
        void onDownloadFinish();
    }

    OnDownloadThumbListener downloadThumbListener;

    public DownloadThumbTask(Context context, OnDownloadThumbListener listener) {
        mContext = context;
        downloadThumbListener = listener;
    }

    public void download(FileBean coverBean) {
        List<FileBean> coverList = new ArrayList<>();
        coverList.add(coverBean);
        download(coverList);
    }

    public void download(List<FileBean> coverList) {
        downloadOneFile(1, coverList);
    }

    /**
     * listPos is 1-based. An empty or null list returns at once and never calls the listener.
     */
    public void downloadOneFile(final int listPos, final List<FileBean> mCoverList) {

        if (mCoverList == null || mCoverList.size() <= 0) {
            return;
        }

        FileBean cover = mCoverList.get(listPos - 1);
        Ion.with(mContext)
                .load(cover.getRemoteThumbImageUrl())
                .write(new File(cover.getThumbCacheFilePathFromFileName()))
                .setCallback(new FutureCallback<File>() {
                    @Override
                    public void onCompleted(Exception e, File file) {
                        // A failed download's partial file is removed so a broken thumbnail isn't
                        // left in the cache.
                        if (e != null && file != null) {
                            file.delete();
                        }
                        // For a list of 4, the callback for position 4 calls the listener;
                        // positions 1 to 3 start the next entry.
                        if (listPos == mCoverList.size()) {
                            if (downloadThumbListener != null) {
                                downloadThumbListener.onDownloadFinish();
                            }
                        } else {
                            downloadOneFile(listPos + 1, mCoverList);
                        }
                    }
                });
    }
}
