// Stand-in for the unserved library com.zhy.http.okhttp: the GET and POST request builders, only the calls this app makes.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RequestBuilder {

    private final boolean post;
    private String url;
    private Object tag;
    private MultipartBody.Builder files;

    public RequestBuilder(boolean post) {
        this.post = post;
    }

    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Adds a file as a multipart form part; the request is then sent as multipart/form-data.
     */
    public RequestBuilder addFile(String name, String fileName, File file) {
        if (files == null) {
            files = new MultipartBody.Builder().setType(MultipartBody.FORM);
        }
        // Always octet-stream here; okhttputils guesses the type from the file name.
        files.addFormDataPart(name, fileName, RequestBody.create(MediaType.parse("application/octet-stream"), file));
        return this;
    }

    public RequestCall build() {
        Request.Builder builder = new Request.Builder().url(url).tag(tag);
        RequestBody body = null;
        if (post) {
            body = files != null ? files.build() : RequestBody.create(null, new byte[0]);
        }
        return new RequestCall(builder, body);
    }
}
