package com.dorrevex.camkit.listener;

/**
 * Events of a TcpClient; all are called on its background threads.
 */
public interface SocketListener {

    void onConnectSuccess();

    void onConnectFailed();

    /**
     * Called after the socket is closed, whether the camera or closeSocket ended the reading.
     */
    void onConnectBreak();

    void onSendSuccess();

    /**
     * data holds one read; only its first size bytes are valid.
     */
    void onReceive(byte[] data, int size);
}
