package com.dorrevex.carcam.util;

/**
 * The two buttons of an alert dialog.
 */
public interface AlertCallBack {

    /**
     * Called for the confirming button.
     */
    void confirm();

    /**
     * Called for the cancelling button.
     */
    void cancel();
}
