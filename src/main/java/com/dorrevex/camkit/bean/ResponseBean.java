/*
 * Mutable result of parsing one camera message: a command code and status, an optional number or
 * text value, a status per command code, and file entries in the order they are added.
 */
package com.dorrevex.camkit.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A camera message parsed by XmlParseUtils.
 */
public class ResponseBean {

    private int cmd;
    private int status;
    private long value;
    private String string;
    /**
     * Keyed by command code; adding the same code twice keeps only the last status.
     */
    private Map<Integer, Integer> commandStatus = new HashMap<>();
    /**
     * Starts empty, so addCameraFiles can append without a null check.
     */
    private List<CameraFileBean> cameraFiles = new ArrayList<>();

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

    public void setValue(long value) {
        this.value = value;
    }

    public void setString(String string) {
        this.string = string;
    }

    public void addCommandStatus(int cmd, int status) {
        commandStatus.put(cmd, status);
    }

    public void addCameraFiles(CameraFileBean cameraFileBean) {
        cameraFiles.add(cameraFileBean);
    }
}
