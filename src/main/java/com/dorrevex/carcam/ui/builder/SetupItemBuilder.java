/*
 * Wraps one settings-row view that already exists in a layout. It looks up the row's left text,
 * right text and switch children, and each setter returns the builder so calls can chain.
 * Construction makes the row visible, applies the enabled flag to the row and the switch, and
 * prepares the arrow drawable used by setRightTextAndRightImage. build returns the same row view,
 * and the getters expose the children for later updates.
 */
package com.dorrevex.carcam.ui.builder;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.dorrevex.carcam.R;

public class SetupItemBuilder {

    private View itemView;
    private TextView item_left_text;
    private TextView item_right_text;
    private Switch item_switch;
    private Drawable rightImageDrawable;
    private Activity mActivity;

    /**
     * Rows built this way are enabled.
     */
    public SetupItemBuilder(Activity activity, int resId) {
        this(activity, activity.findViewById(resId), true);
    }

    public SetupItemBuilder(Activity activity, int resId, boolean enabled) {
        this(activity, activity.findViewById(resId), enabled);
    }

    /**
     * itemView must contain the three child ids. Otherwise init fails when it reaches the switch.
     */
    public SetupItemBuilder(Activity mActivity, View itemView, boolean enabled) {
        this.mActivity = mActivity;
        this.itemView = itemView;
        init(enabled);
    }

    private void init(boolean isEnabled) {
        itemView.setVisibility(View.VISIBLE);
        item_left_text = itemView.findViewById(R.id.item_left_text);
        item_right_text = itemView.findViewById(R.id.item_right_text);
        item_switch = itemView.findViewById(R.id.item_switch);

        // Bounds are set from the minimum size because setCompoundDrawables draws with the
        // drawable's own bounds. Without them the arrow would not appear.
        rightImageDrawable = mActivity.getResources().getDrawable(R.drawable.ic_right);
        rightImageDrawable.setBounds(0, 0, rightImageDrawable.getMinimumWidth()
                , rightImageDrawable.getMinimumHeight()); // 设置边界

        itemView.setEnabled(isEnabled);
        item_switch.setEnabled(isEnabled);
    }

    /**
     * Makes the view visible whenever text is set, even if the text is empty.
     */
    private void _setTextView(TextView textView, String text) {
        textView.setVisibility(View.VISIBLE);
        textView.setText(text);
    }

    /**
     * setChecked notifies any listener already attached. Call this before
     * setItemOnCheckedChangeListener if the initial state should not reach the listener.
     */
    public SetupItemBuilder openSwitch(String text, boolean open) {
        item_switch.setVisibility(View.VISIBLE);
        item_switch.setText(text);
        item_switch.setChecked(open);
        return this;
    }

    public SetupItemBuilder setLeftText(String text) {
        _setTextView(item_left_text, text);
        return this;
    }

    public SetupItemBuilder setRightText(String text) {
        _setTextView(item_right_text, text);
        return this;
    }

    public SetupItemBuilder setRightTextAndRightImage(String text) {
        _setTextView(item_right_text, text);

        // Puts the prepared arrow at the right of the text.
        item_right_text.setCompoundDrawables(null,null, rightImageDrawable, null);
        return this;
    }

    public SetupItemBuilder setItemOnClickListener(View.OnClickListener onClickListener) {
        itemView.setOnClickListener(onClickListener);
        return this;
    }
    public SetupItemBuilder setItemOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        itemView.setOnLongClickListener(onLongClickListener);
        return this;
    }

    public SetupItemBuilder setItemOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        item_switch.setOnCheckedChangeListener(checkedChangeListener);
        return this;
    }

    public View build(){
        return itemView;
    }

    public TextView getLeftTextView(){
        return item_left_text;
    }

    public TextView getRightTextView(){
        return item_right_text;
    }


    public Switch getSwitch() {
        return item_switch;
    }
}
