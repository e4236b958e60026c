/*
 * Builds a menu popup whose rows map to numbered destinations by their position in ITEM_IDS. The
 * constructor wires every row, then hides some according to moreType. A click closes the popup and
 * reports the row's number.
 */
package com.jaldalio.t.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jaldalio.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * The "more" menu of a web page: 1 home, 2 cart, 3 share, 4 wish list, 5 my account. Pages
 * opened with moreType 2 (the user's own pages) offer no share; moreType 3 (account and pay
 * steps) offers only home and my account.
 */
public class WebViewMorePop extends PopupWindow implements View.OnClickListener {

    /**
     * Order matters: a row's code is its index plus 1, so reordering this array changes what
     * goWhere receives.
     */
    private static final int[] ITEM_IDS = {R.id.more_home_txt, R.id.more_cart_txt, R.id.more_share_txt,
            R.id.more_wishlist_txt, R.id.more_my_txt};

    private final GoWhereListener listener;

    public WebViewMorePop(Activity activity, int moreType, GoWhereListener listener) {
        super(LayoutInflater.from(activity).inflate(R.layout.webview_more_pop, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.listener = listener;
        setOutsideTouchable(true);
        // A background drawable is set so the popup reacts to outside touches and closes on them.
        setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.transparent)));
        View root = getContentView();
        for (int id : ITEM_IDS) {
            root.findViewById(id).setOnClickListener(this);
        }
        if (moreType == 2 || moreType == 3) {
            root.findViewById(R.id.more_share_txt).setVisibility(View.GONE);
        }
        if (moreType == 3) {
            root.findViewById(R.id.more_cart_txt).setVisibility(View.GONE);
            root.findViewById(R.id.more_wishlist_txt).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
        for (int i = 0; i < ITEM_IDS.length; i++) {
            if (ITEM_IDS[i] == v.getId() && listener != null) {
                // Example: a tap on more_share_txt, at index 2, sends goWhere(3).
                listener.goWhere(i + 1);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface GoWhereListener {
        /** 1 home, 2 cart, 3 share, 4 wish list, 5 my account. */
        void goWhere(int type);
    }
}
