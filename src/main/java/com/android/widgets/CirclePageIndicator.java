/*
 * Draws one dot per adapter page and highlights the current page, following a ViewPager once
 * setViewPager is called. Until then the count is 0 and nothing is drawn. The page count is read
 * again from the adapter on every measure and draw, and dot size and spacing come from a 3 dp
 * radius.
 */
package com.android.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots under a pager, one per page; the current page's dot is filled white.
 */
public class CirclePageIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 3 dp in pixels, fixed at construction; each dot takes 4 radii of width, its diameter plus an
     * equal gap.
     */
    private final float radius;
    private ViewPager viewPager;
    private int current;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 3 * getResources().getDisplayMetrics().density;
    }

    /** Follows the pager's pages from now on. */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Starts from the pager's current page, so the right dot is lit before any page change.
        current = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                invalidate();
            }
        });
        // The width depends on the page count, so the view is measured again.
        requestLayout();
        invalidate();
    }

    private int count() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 5 pages at density 2 give radius 6, width 5 × 24 = 120 px and height 12 px,
        // each plus padding.
        int w = (int) (count() * radius * 4) + getPaddingLeft() + getPaddingRight();
        int h = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        // With one page or none, no dots are drawn.
        if (count <= 1) return;
        float step = radius * 4;
        // Centres the row: width 200 with 5 dots 24 px apart puts the first dot at (200 − 96) / 2
        // = 52.
        float x = (getWidth() - (count - 1) * step) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // The modulo keeps the lit dot in range if current is past the page count, e.g. after
            // the adapter shrinks; the other dots are half-transparent white.
            paint.setColor(i == current % count ? Color.WHITE : 0x80FFFFFF);
            canvas.drawCircle(x + i * step, y, radius, paint);
        }
    }
}
