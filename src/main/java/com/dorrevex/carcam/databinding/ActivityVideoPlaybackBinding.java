/*
 * Abstract binding for the video playback screen. Public final fields hold a FrameLayout
 * container, the delete and download icons, the toolbar and a nested TitlebarBinding. The
 * constructor stores each view once and passes the title bar to setContainedBinding, so it is
 * linked to this binding as its child.
 */
package com.dorrevex.carcam.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public abstract class ActivityVideoPlaybackBinding extends ViewDataBinding {
    public final FrameLayout container;
    public final ImageView ivDeleteSelect;
    public final ImageView ivDownloadSelect;
    public final TitlebarBinding titleBar;
    public final Toolbar toolbar;

    protected ActivityVideoPlaybackBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , FrameLayout container
            , ImageView ivDeleteSelect
            , ImageView ivDownloadSelect
            , TitlebarBinding titleBar
            , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.ivDeleteSelect = ivDeleteSelect;
        this.ivDownloadSelect = ivDownloadSelect;
        this.titleBar = titleBar;
        setContainedBinding(this.titleBar);
        this.toolbar = toolbar;
    }
}
