/*
 * Abstract binding for the format-memory warning dialog. It exposes the cancel and confirm text
 * views as public final fields, which the constructor sets once after ViewDataBinding receives the
 * component, root and field count.
 */
package com.dorrevex.carcam.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class DialogFormatMemoryWarningBinding extends ViewDataBinding {
    public final TextView tvCancel;
    public final TextView tvConfirm;

    protected DialogFormatMemoryWarningBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , TextView tvCancel
            , TextView tvConfirm
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
    }
}
