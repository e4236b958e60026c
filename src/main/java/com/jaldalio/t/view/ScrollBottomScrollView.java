package com.jaldalio.t.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener when the user has scrolled to the bottom of its content.
 */
public class ScrollBottomScrollView extends ScrollView {

    private OnScrollBottomListener onScrollBottomListener;

    public ScrollBottomScrollView(Context context) {
        super(context);
    }

    public ScrollBottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollBottomListener(OnScrollBottomListener listener) {
        this.onScrollBottomListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollBottomListener == null || getChildCount() == 0) {
            return;
        }
        View content = getChildAt(0);
        // At the bottom when the visible part ends where the content ends.
        if (t > oldt && t + getHeight() >= content.getMeasuredHeight()) {
            onScrollBottomListener.onScrollBottom();
        }
    }

    public interface OnScrollBottomListener {
        void onScrollBottom();
    }
}
