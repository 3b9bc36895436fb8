package com.dorrevex.carcam.command;

/**
 * Result of one camera command; command is the cmd code that was sent.
 */
public interface CommandCallBack<T> {

    void onSuccess(T data, int command);

    /**
     * CommonCommand takes message from getMessage(), which can be null.
     */
    void onError(String message, int command);
}
