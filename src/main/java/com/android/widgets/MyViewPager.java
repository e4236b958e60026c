/*
 * Adds no behaviour of its own; the attribute-set constructor lets the pager be declared in layout
 * XML.
 */
package com.android.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the home ad banner (see mode.AdMode); a plain ViewPager.
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
