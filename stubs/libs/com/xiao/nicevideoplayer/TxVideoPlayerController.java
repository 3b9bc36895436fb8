// Stand-in for the unserved library com.xiao.nicevideoplayer: the player's controller view (cover, play button,
// and the download offer for files too large to stream), only the members this app calls.
package com.xiao.nicevideoplayer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Only a cover image and a centred play button are drawn here, while the library's controller also
 * shows its own title, progress bar and playback controls.
 */
public class TxVideoPlayerController extends FrameLayout {

    public interface ToastListener {
        void onClick();
    }

    private final ImageView cover;
    private final ImageView play;
    private NiceVideoPlayer player;
    private boolean shouldToast;
    private ToastListener toastListener;

    public TxVideoPlayerController(Context context) {
        super(context);
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        play = new ImageView(context);
        play.setImageResource(android.R.drawable.ic_media_play);
        play.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                player.start();
            }
        });
        addView(play, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public ImageView imageView() {
        return cover;
    }

    public void setShouldToast(boolean shouldToast) {
        this.shouldToast = shouldToast;
    }

    public void setToastListener(ToastListener toastListener) {
        this.toastListener = toastListener;
    }

    void setNiceVideoPlayer(NiceVideoPlayer player) {
        this.player = player;
    }

    /**
     * For a file too large to stream, tells the user so and offers the download; true when it did.
     */
    boolean offerDownload() {
        if (!shouldToast) {
            return false;
        }
        new AlertDialog.Builder(getContext())
                .setMessage("This file is too large to play online. Download it to watch it.")
                .setPositiveButton("Download", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (toastListener != null) {
                            toastListener.onClick();
                        }
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
        return true;
    }

    void onPlayStateChanged(boolean playing) {
        cover.setVisibility(playing ? GONE : VISIBLE);
        play.setVisibility(playing ? GONE : VISIBLE);
    }
}
