/*
 * A ViewPager that accepts its own OnPageChangeListener subtype; the overload only narrows the
 * parameter type and passes the listener unchanged to ViewPager's registration.
 */
package com.dorrevex.carcam.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 大图页面的ViewPager，带自己的页面切换监听类型
 */
public class LazyViewPager extends ViewPager {

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        super.setOnPageChangeListener(listener);
    }
}
