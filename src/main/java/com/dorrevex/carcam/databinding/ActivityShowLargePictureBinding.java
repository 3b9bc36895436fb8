/*
 * Abstract binding for the large-picture screen. Public final fields hold the delete and download
 * icons, the toolbar, the LazyViewPager and a nested TitlebarBinding. After storing the nested
 * binding, the constructor passes it to setContainedBinding, so it is linked to this binding as
 * its child. The other views are stored as given.
 */
package com.dorrevex.carcam.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.dorrevex.carcam.ui.LazyViewPager;

public abstract class ActivityShowLargePictureBinding extends ViewDataBinding {
    public final ImageView ivDeleteSelect;
    public final ImageView ivDownloadSelect;
    public final TitlebarBinding titleBar;
    public final Toolbar toolbar;
    public final LazyViewPager viewPager;

    protected ActivityShowLargePictureBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , ImageView ivDeleteSelect
            , ImageView ivDownloadSelect
            , TitlebarBinding titleBar
            , Toolbar toolbar
            , LazyViewPager viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivDeleteSelect = ivDeleteSelect;
        this.ivDownloadSelect = ivDownloadSelect;
        this.titleBar = titleBar;
        setContainedBinding(this.titleBar);
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }
}
