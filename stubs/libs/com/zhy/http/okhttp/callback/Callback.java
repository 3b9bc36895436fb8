// Stand-in for the unserved library com.zhy.http.okhttp: the common base of its request callbacks.
package com.zhy.http.okhttp.callback;

import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /**
     * Turns the response into the result; runs on the network thread.
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /**
     * Upload or download progress, 0..1 of total bytes; called on the main thread.
     */
    public void inProgress(float progress, long total, int id) {
    }

    public void postProgress(final float progress, final long total, final int id) {
        OkHttpUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                inProgress(progress, total, id);
            }
        });
    }
}
