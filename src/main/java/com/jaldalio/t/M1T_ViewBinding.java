/*
 * Looks up six views of an M1T by id and stores them in its fields, with no click handling. unbind
 * sets the same fields to null and throws if called a second time.
 */
package com.jaldalio.t;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldalio.R;

public class M1T_ViewBinding implements Unbinder {
    private M1T target;

    /**
     * Uses the target's window decor view as the search root, so the layout must be set first.
     */
    public M1T_ViewBinding(M1T target) {
        this(target, target.getWindow().getDecorView());
    }

    public M1T_ViewBinding(M1T target, View source) {
        this.target = target;

        // A missing id or a wrong view type throws during construction, naming the field.
        target.titleTxt = Utils.findRequiredViewAsType(source, R.id.navi_title_txt, "field 'titleTxt'", TextView.class);
        target.hotKeysFlipper = Utils.findRequiredViewAsType(source, R.id.hot_keys_flipper, "field 'hotKeysFlipper'", ViewFlipper.class);
        target.mCategoryListView = Utils.findRequiredViewAsType(source, R.id.shop_category_listview, "field 'mCategoryListView'", ListView.class);
        target.subCategoryListView = Utils.findRequiredViewAsType(source, R.id.shop_sub_category_listview, "field 'subCategoryListView'", ListView.class);
        target.homeTopBgImg = Utils.findRequiredViewAsType(source, R.id.home_top_bg, "field 'homeTopBgImg'", ImageView.class);
        target.msgUnreadCountTxt = Utils.findRequiredViewAsType(source, R.id.msg_unread_count_btn, "field 'msgUnreadCountTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        M1T target = this.target;
        // The first unbind sets target to null, so any later call is caught here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTxt = null;
        target.hotKeysFlipper = null;
        target.mCategoryListView = null;
        target.subCategoryListView = null;
        target.homeTopBgImg = null;
        target.msgUnreadCountTxt = null;
    }
}
