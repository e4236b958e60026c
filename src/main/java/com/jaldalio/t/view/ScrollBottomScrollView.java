/*
 * Adds nothing to ScrollView: both constructors only pass their arguments on, so it behaves as a
 * plain ScrollView wherever it is created.
 */
package com.jaldalio.t.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The check-out page's ScrollView (CartCheckOutT's binding types its scroll layout with it).
 */
public class ScrollBottomScrollView extends ScrollView {

    public ScrollBottomScrollView(Context context) {
        super(context);
    }

    public ScrollBottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
