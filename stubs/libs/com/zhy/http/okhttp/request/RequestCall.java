// Stand-in for the unserved library com.zhy.http.okhttp: RequestCall, one request run through the real OkHttp client.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class RequestCall {

    private final Request.Builder builder;
    private final RequestBody body;
    private Call call;

    public RequestCall(Request.Builder builder, RequestBody body) {
        this.builder = builder;
        this.body = body;
    }

    /**
     * Sends the request in the background; the callback's methods run on the main thread.
     */
    public void execute(final Callback callback) {
        // Always 0 here, while the library uses the id set on the request builder, which defaults
        // to 0.
        final int id = 0;
        if (body != null) {
            builder.post(new ProgressBody(body, callback, id));
        }
        call = OkHttpUtils.getOkHttpClient().newCall(builder.build());
        // Unlike the library, no onBefore or onAfter callback is made, and a response to a call
        // already cancelled is still parsed instead of being reported as an error.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(call, e, callback, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response code is: " + response.code());
                    }
                    final Object result = callback.parseNetworkResponse(response, id);
                    OkHttpUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                        }
                    });
                } catch (Exception e) {
                    sendError(call, e, callback, id);
                } finally {
                    response.close();
                }
            }
        });
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    private static void sendError(final Call call, final Exception e, final Callback callback, final int id) {
        OkHttpUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
            }
        });
    }

    /**
     * Wraps a request body and reports the bytes written as upload progress.
     */
    private static class ProgressBody extends RequestBody {
        private final RequestBody body;
        private final Callback callback;
        private final int id;

        ProgressBody(RequestBody body, Callback callback, int id) {
            this.body = body;
            this.callback = callback;
            this.id = id;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    callback.postProgress(written * 1f / total, total, id);
                }
            });
            body.writeTo(counting);
            counting.flush();
        }
    }
}
