/*
 * Fills an M0T's view fields by looking each view up by id, and routes clicks on five views to
 * target.onClick through Butterknife's Unbinder contract. The one-argument constructor searches
 * the window's decor view; the two-argument one searches any given root. Each lookup throws when
 * the id is missing or has the wrong type. The five clickable views are kept in fields so unbind
 * can detach their listeners; unbind then clears every target field and may run only once.
 */
package com.jaldalio.t;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldalio.R;

public class M0T_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; null marks the binding as already released.
     */
    private M0T target;

    /**
     * Held only so unbind can remove the click listeners that these views carry.
     */
    private View scrollTopImgView;
    private View floatingLayerImgView;
    private View loginTxtView;
    private View selectCountryLayoutView;
    private View naviTopSearchLayoutView;

    public M0T_ViewBinding(M0T target) {
        // Searches the target's window decor view, so the layout must already be set on the window
        // before this binding is built.
        this(target, target.getWindow().getDecorView());
    }

    public M0T_ViewBinding(final M0T target, View source) {
        this.target = target;

        // Each required lookup throws with the quoted description if the id is absent or the view
        // has another type. The description names the field so the error points at it.
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'recyclerView'", RecyclerView.class);
        target.hotKeysFlipper = Utils.findRequiredViewAsType(source, R.id.hot_keys_flipper, "field 'hotKeysFlipper'", ViewFlipper.class);
        View view;
        view = Utils.findRequiredView(source, R.id.scroll_top_img, "field 'scrollTopImg' and method 'onClick'");
        target.scrollTopImg = Utils.castView(view, R.id.scroll_top_img, "field 'scrollTopImg'", ImageView.class);
        scrollTopImgView = view;
        // The debouncing listener drops further clicks until the main thread posts its reset, so a
        // fast double tap reaches target.onClick once. Every view passes itself as p0, so onClick
        // can tell the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.homeTopBgImg = Utils.findRequiredViewAsType(source, R.id.home_top_bg, "field 'homeTopBgImg'", ImageView.class);
        target.msgUnreadCountTxt = Utils.findRequiredViewAsType(source, R.id.msg_unread_count_btn, "field 'msgUnreadCountTxt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.floating_layer_img, "field 'floatingLayerImg' and method 'onClick'");
        target.floatingLayerImg = Utils.castView(view, R.id.floating_layer_img, "field 'floatingLayerImg'", ImageView.class);
        floatingLayerImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.topHeaderLayout = Utils.findRequiredViewAsType(source, R.id.top_header_Layout, "field 'topHeaderLayout'", FrameLayout.class);
        target.selectCountryImg = Utils.findRequiredViewAsType(source, R.id.select_country_img, "field 'selectCountryImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.login_txt, "field 'loginTxt' and method 'onClick'");
        target.loginTxt = Utils.castView(view, R.id.login_txt, "field 'loginTxt'", TextView.class);
        loginTxtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tagImg = Utils.findRequiredViewAsType(source, R.id.guide_swipe_img, "field 'tagImg'", ImageView.class);
        target.tagTxt = Utils.findRequiredViewAsType(source, R.id.guide_view_txt, "field 'tagTxt'", TextView.class);
        // Bound only for clicks; no field on the target receives this view.
        view = Utils.findRequiredView(source, R.id.select_country_layout, "method 'onClick'");
        selectCountryLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.navi_top_search_layout, "method 'onClick'");
        naviTopSearchLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        M0T target = this.target;
        // A second unbind fails here before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeRefreshLayout = null;
        target.recyclerView = null;
        target.hotKeysFlipper = null;
        target.scrollTopImg = null;
        target.homeTopBgImg = null;
        target.msgUnreadCountTxt = null;
        target.floatingLayerImg = null;
        target.topHeaderLayout = null;
        target.selectCountryImg = null;
        target.loginTxt = null;
        target.tagImg = null;
        target.tagTxt = null;

        // The listeners are removed so these views no longer reference the target through the
        // anonymous listener classes.
        scrollTopImgView.setOnClickListener(null);
        scrollTopImgView = null;
        floatingLayerImgView.setOnClickListener(null);
        floatingLayerImgView = null;
        loginTxtView.setOnClickListener(null);
        loginTxtView = null;
        selectCountryLayoutView.setOnClickListener(null);
        selectCountryLayoutView = null;
        naviTopSearchLayoutView.setOnClickListener(null);
        naviTopSearchLayoutView = null;
    }
}
