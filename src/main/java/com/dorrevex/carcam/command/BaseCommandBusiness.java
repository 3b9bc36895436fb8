/*
 * Base class for camera commands sent as HTTP GET requests. A subclass is built with either a
 * ready URL or a command number plus an optional int or string parameter. send builds the URL and
 * issues the request through OkHttpUtils. A successful reply has its XML declaration stripped
 * before handleCommandResponse parses it. Transport errors and HTML replies go to callBack.onError
 * with the command number.
 */
package com.dorrevex.carcam.command;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.dorrevex.carcam.util.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public abstract class BaseCommandBusiness {
    /**
     * -1 means no int parameter; getUrl appends only values above -1, so any negative param is
     * dropped from the URL.
     */
    private int param = -1;
    private String str = null;
    protected CommandCallBack callBack;
    protected int command;
   /**
    * An empty value means the URL is built from command; the first constructor supplies a ready
    * URL instead.
    */
   protected String fullPath = "";

    abstract  void handleCommandResponse(String response);

    protected BaseCommandBusiness(String fullPath, int command, CommandCallBack callBack) {
        this.fullPath = fullPath;
        this.command = command;
        this.callBack = callBack;
    }

    protected BaseCommandBusiness(int command, CommandCallBack callBack) {
        this.command = command;
        this.callBack = callBack;
    }

    protected BaseCommandBusiness(int command, int param, CommandCallBack callBack) {
        this.command = command;
        this.param = param;
        this.callBack = callBack;
    }

    protected BaseCommandBusiness(int command, String str, CommandCallBack callBack) {
        this.command = command;
        this.str = str;
        this.callBack = callBack;
    }

    private String getUrl() {
        String url = WifiCommandConstant.BASE_URL + command;
        // param takes priority over str; for example, command 3001 with param 1 gives BASE_URL +
        // "3001" + URL_PARAM_PREFIX + "1".
        if (param > -1) {
            url = url + WifiCommandConstant.URL_PARAM_PREFIX + param;
        } else if (!TextUtils.isEmpty(str)) {
            // str is encoded, so spaces, '&' or '=' in it stay part of the value; ':' and '\'
            // of camera paths and times go as they are.
            url = url + WifiCommandConstant.URL_STR_PREFIX + Uri.encode(str, ":\\");
        }
        return url;
    }

    protected void send() {
        // The default connect timeout is 10 seconds.
        send(10);
    }

    protected void send(int timeout) {
        sendFullUrl(timeout, !fullPath.equals("") ? fullPath : getUrl());
    }

    protected void sendFullUrl(int timeout, String fullPath) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .build();
        // A fresh client is built and installed for each request so that this call's timeout
        // applies; a failed connection is not retried.
        OkHttpUtils.initClient(client);
        // the str parameter may carry Wi-Fi credentials, so it is left out of the log
        int strIndex = fullPath.indexOf(WifiCommandConstant.URL_STR_PREFIX);
        LogUtils.e("url-----", strIndex >= 0 ? fullPath.substring(0, strIndex) : fullPath);
        OkHttpUtils
                .get()
                .url(fullPath)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (e != null) {
                            Log.e("Exception-----", e.toString());
                        }
                        // The callback fires only when an exception object is present.
                        if (callBack != null && e != null) {
                            callBack.onError(e.getMessage(), command);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String responseText = response.replace("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>", "");
                        Log.e("response-----", responseText);
                        // A reply starting with "<html>" counts as a failure and is reported as
                        // "response is null".
                        if (responseText == null || responseText.startsWith("<html>")) {
                            if (callBack != null) {
                                callBack.onError("response is null", command);
                            }
                            return;
                        }
                        // Only replies that are not HTML reach the subclass parser.
                        handleCommandResponse(responseText);
                    }
                });
    }
}
