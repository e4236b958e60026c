/*
 * Binds five views of an M4T by id into its fields and routes clicks on the service bubble image
 * to target.onClick. unbind sets the fields to null, removes that one listener and throws if run a
 * second time.
 */
package com.jaldalio.t;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldalio.R;

public class M4T_ViewBinding implements Unbinder {
    private M4T target;

    private View serviceBubbleView;

    public M4T_ViewBinding(M4T target) {
        this(target, target.getWindow().getDecorView());
    }

    public M4T_ViewBinding(final M4T target, View source) {
        this.target = target;

        View view;
        // This view is both a field and a click source, so it is found once and then cast to
        // ImageView; a missing id or a wrong type throws.
        view = Utils.findRequiredView(source, R.id.m3_serivce_bubble_img, "field 'mSerivceBubbleBtn' and method 'onClick'");
        target.mSerivceBubbleBtn = Utils.castView(view, R.id.m3_serivce_bubble_img, "field 'mSerivceBubbleBtn'", ImageView.class);
        serviceBubbleView = view;
        // The debouncing listener ignores repeat clicks until the main thread resets it, and
        // passes the clicked view on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.userNameTopTxt = Utils.findRequiredViewAsType(source, R.id.m3_header_user_name_top_txt, "field 'userNameTopTxt'", TextView.class);
        target.headerTopLayout = Utils.findRequiredViewAsType(source, R.id.m3_header_header_top_layout, "field 'headerTopLayout'", LinearLayout.class);
        target.msgUnreadCountTxt = Utils.findRequiredViewAsType(source, R.id.msg_unread_count_btn, "field 'msgUnreadCountTxt'", TextView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_listview, "field 'mListView'", ListView.class);
    }

    @Override
    public void unbind() {
        M4T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSerivceBubbleBtn = null;
        target.userNameTopTxt = null;
        target.headerTopLayout = null;
        target.msgUnreadCountTxt = null;
        target.mListView = null;

        // The listener is detached through the saved reference, because the target field was
        // already set to null above.
        serviceBubbleView.setOnClickListener(null);
        serviceBubbleView = null;
    }
}
