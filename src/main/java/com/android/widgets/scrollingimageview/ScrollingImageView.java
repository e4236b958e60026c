/*
 * Loads a bitmap once from the src attribute, measures the view to the bitmap's height, and
 * redraws every animation frame, shifting the tiles left by one dp per frame. Each onDraw advances
 * offset and then schedules the next frame itself.
 */
package com.android.widgets.scrollingimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A background that scrolls its image (the layout's android:src) endlessly from right to left,
 * repeating it side by side, while the view is on screen.
 */
public class ScrollingImageView extends View {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private Bitmap bitmap;
    private final float speed;
    private float offset;

    public ScrollingImageView(Context context) {
        this(context, null);
    }

    public ScrollingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One dp in pixels, which is the shift applied per frame.
        speed = getResources().getDisplayMetrics().density;
        int src = attrs == null ? 0 : attrs.getAttributeResourceValue(ANDROID_NS, "src", 0);
        if (src != 0) {
            Drawable d = getResources().getDrawable(src, null);
            if (d instanceof BitmapDrawable) bitmap = ((BitmapDrawable) d).getBitmap();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = bitmap == null ? 0 : bitmap.getHeight();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A zero-width bitmap would make the modulo below produce NaN, so drawing stops here.
        if (bitmap == null || bitmap.getWidth() == 0) return;
        int w = bitmap.getWidth();
        offset = (offset + speed) % w;
        // Tiles start at -offset and repeat every bitmap width: with w 300, offset 50 and a view
        // width of 700, they are drawn at -50, 250 and 550.
        for (float x = -offset; x < getWidth(); x += w) {
            canvas.drawBitmap(bitmap, x, 0, null);
        }
        postInvalidateOnAnimation();
    }
}
