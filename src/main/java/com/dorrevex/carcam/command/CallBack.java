/*
 * Generic result callback: data on success, the exception on failure.
 */
package com.dorrevex.carcam.command;

public interface CallBack<T> {

    void onSuccess(T data);

    void onError(Exception e);
}
