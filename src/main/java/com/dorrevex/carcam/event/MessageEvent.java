/*
 * Carries an event's kind in what and its payload text in msg, which AlbumActivity parses as a
 * list position.
 */
package com.dorrevex.carcam.event;

public class MessageEvent {
    private String msg;
    private String what;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getWhat() {
        return what;
    }

    public void setWhat(String what) {
        this.what = what;
    }
}
