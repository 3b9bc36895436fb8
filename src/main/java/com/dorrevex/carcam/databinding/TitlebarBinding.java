/*
 * Abstract binding for the title bar layout, with public final fields for the left and right image
 * buttons, the logo and the title text. The large-picture and video screens hold it as a nested
 * binding inside their toolbars. The constructor stores each view once, after passing the
 * component, root and field count to ViewDataBinding.
 */
package com.dorrevex.carcam.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class TitlebarBinding extends ViewDataBinding {
    public final ImageButton titleLeft;
    public final ImageView titleLogo;
    public final TextView titleName;
    public final ImageButton titleRight;

    protected TitlebarBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , ImageButton titleLeft
            , ImageView titleLogo
            , TextView titleName
            , ImageButton titleRight
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleLeft = titleLeft;
        this.titleLogo = titleLogo;
        this.titleName = titleName;
        this.titleRight = titleRight;
    }
}
