// Stand-in for the unserved library com.xiao.nicevideoplayer: a plain player view that keeps its source and
// play state (a player is a renderer), only the members this app calls.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Map;

public class NiceVideoPlayer extends FrameLayout {

    private String url;
    private TxVideoPlayerController controller;
    private boolean live;
    private boolean playing;
    private long startedAt;

    public NiceVideoPlayer(Context context) {
        super(context);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUp(String url, Map<String, String> headers) {
        // Headers are ignored, unlike the real player, which passes them on with the URL.
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setController(TxVideoPlayerController controller) {
        removeView(this.controller);
        this.controller = controller;
        controller.setNiceVideoPlayer(this);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    /**
     * Starts playing the source set up, unless the controller offers the download instead.
     */
    public void start() {
        if (controller != null && controller.offerDownload()) {
            return;
        }
        // Only a flag; nothing is loaded or played.
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        if (controller != null) {
            controller.onPlayStateChanged(true);
        }
    }

    public void release() {
        playing = false;
        if (controller != null) {
            controller.onPlayStateChanged(false);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Milliseconds played since start; a live stream has no position.
     */
    public long getCurrentPosition() {
        return playing && !live ? SystemClock.uptimeMillis() - startedAt : 0;
    }

    public void enterFullScreen() {
        setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    public void exitFullScreen() {
        setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }
}
