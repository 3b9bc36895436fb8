/*
 * Holds one file entry of a camera message as a mutable record filled through setters: name, path,
 * size as a long, a numeric time code beside its text form, and an int attribute.
 */
package com.dorrevex.camkit.bean;

/**
 * One File record of a camera message.
 */
public class CameraFileBean {

    private String name;
    private String path;
    private long size;
    private long timeCode;
    private String time;
    private int attr;

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTimeCode(long timeCode) {
        this.timeCode = timeCode;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setAttr(int attr) {
        this.attr = attr;
    }
}
