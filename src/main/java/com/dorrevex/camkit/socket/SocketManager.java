/*
 * Keeps one shared TcpClient to the camera and passes connection events and parsed replies to one
 * NotifyStatusListener. createConnect must run first: it builds the client on Constant's default
 * address, registers this object as the client's SocketListener, and starts connecting. Each reply
 * is decoded as UTF-8 and has its XML declaration removed. It is then parsed into a ResponseBean,
 * and its status reaches the listener on the Android main thread.
 */
package com.dorrevex.camkit.socket;

import com.dorrevex.camkit.Constant;
import com.dorrevex.camkit.bean.ResponseBean;
import com.dorrevex.camkit.listener.NotifyStatusListener;
import com.dorrevex.camkit.listener.SocketListener;
import com.dorrevex.camkit.utils.LogUtils;
import com.dorrevex.camkit.utils.XmlParseUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;

public class SocketManager implements SocketListener {

    private static final String TAG = "SocketManager";
    /**
     * Created on the first getInstance call and shared after that.
     */
    private static SocketManager instance;

    private TcpClient tcpClient;
    private NotifyStatusListener statusListener;

    public static SocketManager getInstance() {
        if (instance == null) {
            synchronized (SocketManager.class) {
                if (instance == null) {
                    instance = new SocketManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each call replaces both tcpClient and statusListener, so disconnect and sendMessage act only
     * on the latest client.
     */
    public final void createConnect(NotifyStatusListener statusListener) {

        tcpClient = new TcpClient(Constant.DEFAULT_IP,Constant.DEFAULT_PORT);
        tcpClient.setSocketListener(this);
        tcpClient.connect();

        this.statusListener = statusListener;
    }

    /**
     * Drops the message without notice if createConnect has not run yet.
     */
    public void sendMessage(String data) {
        if (tcpClient != null) {
            tcpClient.sendMessage(data);
        }
    }

    public void disconnect() {
        if (tcpClient != null) {
            tcpClient.closeSocket();
        }
    }

    /**
     * Unlike sendMessage, this has no null check, so calling it before createConnect throws
     * NullPointerException.
     */
    public String getLocalAddress() {
        return tcpClient.getLocalAddress();
    }

    @Override
    public void onConnectSuccess() {
        LogUtils.e(TAG, "onConnectSuccess--->");
        if(statusListener != null){
            statusListener.onConnected();
        }
    }

    @Override
    public void onConnectFailed() {
        // Only logs; the listener is not notified of a failed connect.
        LogUtils.d(TAG, "onConnectFailed--->");
    }

    @Override
    public void onConnectBreak() {
        LogUtils.d(TAG, "onConnectBreak--->");
        if(statusListener != null){
            statusListener.onBreak();
        }

    }

    @Override
    public void onSendSuccess() {
        LogUtils.d(TAG, "onSendSuccess--->");
    }

    @Override
    public void onReceive(byte[] data, int size) {
        LogUtils.d(TAG, "onReceive--->");
        // Any exception other than the encoding one, such as a parse failure, is caught and
        // ignored, so a malformed reply produces no listener call.
        try {
            // Only the first size bytes are decoded, since the buffer can be longer than this
            // reply.
            final String message = new String(data, 0, size, "UTF-8").replace("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>", "");
            LogUtils.e(TAG, "onReceive--->" + message);
            ResponseBean response = XmlParseUtils.parse(message);
            // Emits one placeholder value only so that the callback runs on the main thread with
            // the already parsed response.
            Observable.just("")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (statusListener != null) {
                                statusListener.onReceive(response.getStatus());
                            }
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
    }
}
