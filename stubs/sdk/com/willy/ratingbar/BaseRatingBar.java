// Stand-in for the willy rating bar: a plain View that keeps its rating.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BaseRatingBar extends View {

    private float rating;

    public BaseRatingBar(Context context) {
        super(context);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stored; nothing is drawn, unlike the willy bar.
     */
    public void setRating(float rating) {
        this.rating = rating;
    }
}
