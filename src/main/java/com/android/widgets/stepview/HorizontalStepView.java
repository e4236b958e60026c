/*
 * Lays the children out in a vertically centred row and draws a thin grey line across the middle
 * of its height, joining the centres of the first and last visible children.
 */
package com.android.widgets.stepview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of steps: the layout's children are the steps, laid out side by side, with a line drawn
 * behind them from the centre of the first to the centre of the last.
 */
public class HorizontalStepView extends LinearLayout {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HorizontalStepView(Context context) {
        this(context, null);
    }

    public HorizontalStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // A LinearLayout skips onDraw by default when it has no background; this turns drawing
        // back on.
        setWillNotDraw(false);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View first = null, last = null;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) continue;
            if (first == null) first = c;
            last = c;
        }
        // Fewer than two visible children draw no line.
        if (first == null || first == last) return;
        float y = getHeight() / 2f;
        // onDraw runs before the children are drawn, so the line sits behind the steps.
        canvas.drawLine((first.getLeft() + first.getRight()) / 2f, y, (last.getLeft() + last.getRight()) / 2f, y, linePaint);
    }
}
