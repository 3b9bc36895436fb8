/*
 * Keeps one socket to a host and port and runs each connect and each send on a new thread,
 * reporting events to the SocketListener. connect stores the new socket before its thread starts.
 * Once connected, that thread reads in a loop until end of stream or an error, then closes the
 * socket and calls onConnectBreak. sendMessage, closeSocket and getLocalAddress all act on the
 * socket field, so a later connect changes the socket they see.
 */
package com.dorrevex.camkit.socket;

import com.dorrevex.camkit.listener.SocketListener;
import com.dorrevex.camkit.utils.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * A TCP connection to the camera's notification port. Connecting, reading and sending run on
 * background threads and report to the SocketListener.
 */
public class TcpClient {

    private static final String TAG = "TcpClient";
    /**
     * Milliseconds, as Socket.connect takes it; a host that gives no answer within it leads to
     * onConnectFailed.
     */
    private static final int CONNECT_TIMEOUT = 5000;

    private final String ip;
    private final int port;
    private Socket socket;
    /**
     * May stay null; every callback is guarded, so events are dropped until a listener is set.
     */
    private SocketListener socketListener;

    public TcpClient(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public void setSocketListener(SocketListener socketListener) {
        this.socketListener = socketListener;
    }

    /**
     * The socket is made here, so a closeSocket that comes before the connection is made stops it.
     */
    public void connect() {
        // The thread works on this local reference, so a later connect that replaces socket does
        // not redirect this read loop.
        final Socket client = new Socket();
        socket = client;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    client.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT);
                } catch (IOException e) {
                    LogUtils.e(TAG, "connect failed: " + e);
                    if (socketListener != null) {
                        socketListener.onConnectFailed();
                    }
                    // A failed connect reports onConnectFailed only, never onConnectBreak.
                    return;
                }
                if (socketListener != null) {
                    socketListener.onConnectSuccess();
                }
                // Reads until the camera closes the connection or closeSocket is called.
                try {
                    InputStream in = client.getInputStream();
                    // One buffer serves every read, so a listener must use or copy the first size
                    // bytes before onReceive returns.
                    byte[] buffer = new byte[4096];
                    int size;
                    while ((size = in.read(buffer)) != -1) {
                        if (socketListener != null) {
                            socketListener.onReceive(buffer, size);
                        }
                    }
                } catch (IOException e) {
                    LogUtils.e(TAG, "read stopped: " + e);
                }
                // Reached on end of stream or on a read error, including the one a closeSocket
                // call raises in the blocked read, so a connection that succeeded ends with
                // onConnectBreak whichever way reading stops.
                closeSocket(client);
                if (socketListener != null) {
                    socketListener.onConnectBreak();
                }
            }
        }, TAG);
        // A daemon thread, so a blocked read does not keep the JVM alive.
        thread.setDaemon(true);
        thread.start();
    }

    public void sendMessage(final String message) {
        // Captured once: the message goes to the socket current at call time, and before any
        // connect nothing is sent and no callback runs.
        final Socket client = socket;
        if (client == null) {
            return;
        }
        // Each message gets its own thread, so two quick sends may reach the camera in either
        // order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OutputStream out = client.getOutputStream();
                    out.write(message.getBytes("UTF-8"));
                    out.flush();
                } catch (IOException e) {
                    LogUtils.e(TAG, "send failed: " + e);
                    return;
                }
                if (socketListener != null) {
                    socketListener.onSendSuccess();
                }
            }
        }).start();
    }

    public void closeSocket() {
        // Before connect this does nothing; it closes only the most recent socket.
        if (socket != null) {
            closeSocket(socket);
        }
    }

    private void closeSocket(Socket client) {
        try {
            client.close();
        } catch (IOException e) {
            LogUtils.e(TAG, "close failed: " + e);
        }
    }

    /**
     * The phone's address on the camera's network, or null before the connection is made.
     */
    public String getLocalAddress() {
        // Null also while the connect thread is still connecting or after it failed.
        if (socket == null || !socket.isConnected()) {
            return null;
        }
        return socket.getLocalAddress().getHostAddress();
    }
}
