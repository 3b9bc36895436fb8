package com.dorrevex.camkit.listener;

/**
 * Receives the camera's status notifications (Constant.ErrorStatus values).
 */
public interface NotifyStatusListener {

    void onConnected();

    /**
     * The code is a plain int; compare it with an ErrorStatus getValue().
     */
    void onReceive(int status);

    void onBreak();
}
