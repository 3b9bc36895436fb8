/*
 * Abstract binding for the file-list screen. It exposes five id-mapped views as public final
 * fields: two title image buttons, the title text, a TabLayout and a ViewPager. The constructor
 * hands the component, root view and local field count to ViewDataBinding before storing the
 * views, so each field is set once and never changes.
 */
package com.dorrevex.carcam.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public abstract class ActivityFileListBinding extends ViewDataBinding {
    public final ImageButton ibTitleLeft;
    public final ImageButton ibTitleRight;
    public final TabLayout tabLayout;
    public final TextView tvTitleName;
    public final ViewPager viewPager;

    protected ActivityFileListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , ImageButton ibTitleLeft
            , ImageButton ibTitleRight
            , TabLayout tabLayout
            , TextView tvTitleName
            , ViewPager viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ibTitleLeft = ibTitleLeft;
        this.ibTitleRight = ibTitleRight;
        this.tabLayout = tabLayout;
        this.tvTitleName = tvTitleName;
        this.viewPager = viewPager;
    }
}
