/*
 * A footer row with a spinner and a text line whose content follows the Status passed to
 * setFooterViewStatus. Unlike LoadingFooter, it always keeps its minimum height, so even Nothing
 * takes up a row; getViewHeight exposes that height.
 */
package com.android.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A list footer row: a spinner with "Loading..." while the next page loads, "No more data" after
 * the last page, or nothing.
 */
public class ListProgressView extends LinearLayout {

    /** How the list pages; Both = pull to refresh at the top and load more at the bottom. */
    public enum PageType {Both}

    public enum Status {Nothing, NoData, Loading}

    private final ProgressBar progressBar;
    private final TextView textView;
    private final int viewHeight;
    private PageType pageType = PageType.Both;

    public ListProgressView(Context context) {
        this(context, null);
    }

    public ListProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        // 48dp in pixels, for example 144 at density 3; the value is fixed at construction.
        viewHeight = (int) (48 * density);
        setMinimumHeight(viewHeight);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar);
        textView = new TextView(context);
        textView.setPadding((int) (8 * density), 0, 0, 0);
        addView(textView);
        // Called last because it uses the spinner and text, which must exist by then.
        setFooterViewStatus(Status.Nothing);
    }

    public void setPageType(PageType pageType) {
        this.pageType = pageType;
    }

    public void setFooterViewStatus(Status status) {
        // Only Loading shows the spinner.
        progressBar.setVisibility(status == Status.Loading ? View.VISIBLE : View.GONE);
        if (status == Status.Loading) {
            textView.setText("Loading...");
        } else if (status == Status.NoData) {
            textView.setText("No more data");
        } else {
            // Nothing only empties the text; the text view stays visible and the row keeps its
            // height.
            textView.setText("");
        }
    }

    /** The row's height in px. */
    public int getViewHeight() {
        return viewHeight;
    }
}
