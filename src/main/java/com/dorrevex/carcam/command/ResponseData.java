/*
 * Mutable holder of one parsed camera reply, with a getter and setter per field. Fields the reply
 * leaves out stay 0 or null. isSuccess judges the reply by its status code alone.
 */
package com.dorrevex.carcam.command;

import com.dorrevex.camkit.Constant;

import java.util.HashMap;
import java.util.Map;

/**
 * A parsed camera reply: Cmd, Status and, where the command returns one, Value, String or
 * MovieLiveViewLink; 3014 fills the map of every cmd and its status.
 */
public class ResponseData {

    private int cmd;
    private int status;
    private long value;
    private String str;
    private String movieStreamUrl;
    /**
     * Starts empty; getAllStatus hands out this same map, so changes made through it show here,
     * and setAllStatus adds or replaces one command's entry.
     */
    private Map<Integer, Integer> allStatus = new HashMap<>();

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public String getMovieStreamUrl() {
        return movieStreamUrl;
    }

    public void setMovieStreamUrl(String movieStreamUrl) {
        this.movieStreamUrl = movieStreamUrl;
    }

    public Map<Integer, Integer> getAllStatus() {
        return allStatus;
    }

    public void setAllStatus(int cmd, int status) {
        allStatus.put(cmd, status);
    }

    /**
     * Only status is compared; cmd is not checked against the command that was sent.
     */
    public boolean isSuccess() {
        return status == Constant.ErrorStatus.OK.getValue();
    }
}
