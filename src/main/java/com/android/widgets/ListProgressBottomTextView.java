/*
 * A TextView that centres its text both horizontally and vertically; the two constructors let it
 * be created in code or inflated from XML.
 */
package com.android.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The centred line of text under the end of a list.
 */
public class ListProgressBottomTextView extends TextView {

    public ListProgressBottomTextView(Context context) {
        this(context, null);
    }

    public ListProgressBottomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }
}
