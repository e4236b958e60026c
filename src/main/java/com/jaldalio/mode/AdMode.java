/*
 * Pairs the two widgets of one ad slot so they can be passed and kept together; it holds
 * references only and has no behaviour.
 */
package com.jaldalio.mode;

import com.android.widgets.CirclePageIndicator;
import com.android.widgets.MyViewPager;

/** The views of one ad slot: the pager that shows its ads and the dots under it. */
public class AdMode {

    public MyViewPager viewPager;

    public CirclePageIndicator indicator;

    public AdMode(MyViewPager viewPager, CirclePageIndicator indicator) {
        this.viewPager = viewPager;
        this.indicator = indicator;
    }
}
