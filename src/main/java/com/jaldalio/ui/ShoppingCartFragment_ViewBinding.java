/*
 * Connects a ShoppingCartFragment to the views of its inflated layout by looking each id up in the
 * given root view and storing the result in the fragment's fields. Seven of those views also get
 * click listeners, and every one of them forwards to the same target.onClick(View). The
 * constructor does all the binding at once, and unbind reverses it by clearing the fragment's view
 * fields, removing those listeners and dropping its own references. A binding instance works only
 * once: after unbind it holds no target, and a second unbind call throws.
 */
package com.jaldalio.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.widgets.gesture.CustomGestureView;
import com.jaldalio.R;

/**
 * Keeps the fragment and the seven clickable views so that unbind can reach them after
 * construction.
 */
public class ShoppingCartFragment_ViewBinding implements Unbinder {
    private ShoppingCartFragment target;

    /**
     * Each of these seven fields holds one view that received a click listener in the constructor,
     * so unbind can call setOnClickListener(null) on it and then release it.
     */
    private View view7f0a052c;

    private View view7f0a0526;

    private View view7f0a060d;

    private View view7f0a0099;

    private View view7f0a0733;

    private View view7f0a043c;

    private View view7f0a0953;

    /**
     * Every lookup here is required, so the constructor stops at the first id missing from source
     * or view of the wrong class, and the quoted description names the field in the resulting
     * error. Because of this, source must be the fragment's fully inflated layout, and any fields
     * assigned before the failure stay set on target.
     */
    public ShoppingCartFragment_ViewBinding(final ShoppingCartFragment target, View source) {
        this.target = target;

        target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", FrameLayout.class);
        target.topBgLayout = Utils.findRequiredViewAsType(source, R.id.navi_top_bg_layout, "field 'topBgLayout'", LinearLayout.class);
        target.cartTopBgImg = Utils.findRequiredViewAsType(source, R.id.cart_top_bg, "field 'cartTopBgImg'", ImageView.class);
        View view;
        // Clickable views are fetched in two steps, first as a plain View and then cast for the
        // field, so that the same uncast reference can be stored for unbind and given its
        // listener.
        view = Utils.findRequiredView(source, R.id.navi_right_txt, "field 'naviRightTxt' and method 'onClick'");
        target.naviRightTxt = Utils.castView(view, R.id.navi_right_txt, "field 'naviRightTxt'", TextView.class);
        view7f0a052c = view;
        // The debouncing listener drops a click that follows too closely after the previous one.
        // All seven listeners call the same onClick, so the fragment must tell the sources apart,
        // for example by the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.naviLeftImg = Utils.findRequiredViewAsType(source, R.id.navi_left_img, "field 'naviLeftImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.navi_right_img, "field 'naviRightImg' and method 'onClick'");
        target.naviRightImg = Utils.castView(view, R.id.navi_right_img, "field 'naviRightImg'", ImageView.class);
        view7f0a0526 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.naviTitleTxt = Utils.findRequiredViewAsType(source, R.id.navi_title_txt, "field 'naviTitleTxt'", TextView.class);
        target.mTotalPriceTxt = Utils.findRequiredViewAsType(source, R.id.product_total_price_txt, "field 'mTotalPriceTxt'", TextView.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.product_bottom_layout, "field 'bottomLayout'", LinearLayout.class);
        target.priceUseVoucherTxt = Utils.findRequiredViewAsType(source, R.id.price_use_voucher_txt, "field 'priceUseVoucherTxt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.product_checkout_btn, "field 'checkoutBtn' and method 'onClick'");
        target.checkoutBtn = Utils.castView(view, R.id.product_checkout_btn, "field 'checkoutBtn'", TextView.class);
        view7f0a060d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The select-all CheckBox is wired with a click listener like the other clickable views,
        // not with a checked-change listener.
        view = Utils.findRequiredView(source, R.id.all_chekbox, "field 'allChekbox' and method 'onClick'");
        target.allChekbox = Utils.castView(view, R.id.all_chekbox, "field 'allChekbox'", CheckBox.class);
        view7f0a0099 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The tip card, gesture view and tip text, icon and layout are bound as plain fields with
        // no listener, so unbind only nulls them.
        target.cvTip = Utils.findRequiredViewAsType(source, R.id.cv_tip, "field 'cvTip'", CardView.class);
        target.gestureView = Utils.findRequiredViewAsType(source, R.id.cgv, "field 'gestureView'", CustomGestureView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.ivTip = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'ivTip'", ImageView.class);
        target.llTips = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'llTips'", LinearLayout.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_products, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_products, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.scroll_top_img, "field 'scrollTopImg' and method 'onClick'");
        target.scrollTopImg = Utils.castView(view, R.id.scroll_top_img, "field 'scrollTopImg'", ImageView.class);
        view7f0a0733 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The discount row is a LinearLayout with a click listener, while the image and text
        // inside it are bound without listeners.
        view = Utils.findRequiredView(source, R.id.ll_more_discount, "field 'moreDiscountLl' and method 'onClick'");
        target.moreDiscountLl = Utils.castView(view, R.id.ll_more_discount, "field 'moreDiscountLl'", LinearLayout.class);
        view7f0a043c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.moreDiscountImg = Utils.findRequiredViewAsType(source, R.id.iv_more_discount, "field 'moreDiscountImg'", ImageView.class);
        target.moreDiscountTv = Utils.findRequiredViewAsType(source, R.id.tv_more_discount, "field 'moreDiscountTv'", TextView.class);
        target.bottomTotalDiscountLl = Utils.findRequiredViewAsType(source, R.id.ll_bottom_total_discount, "field 'bottomTotalDiscountLl'", LinearLayout.class);
        target.bottomTotalDiscountName = Utils.findRequiredViewAsType(source, R.id.tv_bottom_total_discount_name, "field 'bottomTotalDiscountName'", TextView.class);
        target.bottomTotalDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tv_bottom_total_discount_price, "field 'bottomTotalDiscountPrice'", TextView.class);
        target.tagImg = Utils.findRequiredViewAsType(source, R.id.tag_checkout_btn_click_img, "field 'tagImg'", ImageView.class);
        // Bound as a plain View with no class check, so any view type under this id is accepted.
        target.statusView = Utils.findRequiredView(source, R.id.status_view, "field 'statusView'");
        target.cartLayout = Utils.findRequiredViewAsType(source, R.id.cart_layout, "field 'cartLayout'", LinearLayout.class);
        // Unlike the other clickable views, this one is stored uncast as a View, so its layout
        // element may be any view class.
        view = Utils.findRequiredView(source, R.id.try_again_img, "field 'tryAgainImg' and method 'onClick'");
        target.tryAgainImg = view;
        view7f0a0953 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Both navigation side layouts are kept as plain Views without listeners.
        target.naviLeftLayout = Utils.findRequiredView(source, R.id.navi_left_layout, "field 'naviLeftLayout'");
        target.naviRightLayout = Utils.findRequiredView(source, R.id.navi_right_layout, "field 'naviRightLayout'");
    }

    @Override
    public void unbind() {
        ShoppingCartFragment target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before the field work marks this binding as used, which is what
        // makes a repeated call fail.
        this.target = null;

        // Nulling every view field stops the fragment from holding its old view tree after unbind.
        target.mRootView = null;
        target.topBgLayout = null;
        target.cartTopBgImg = null;
        target.naviRightTxt = null;
        target.naviLeftImg = null;
        target.naviRightImg = null;
        target.naviTitleTxt = null;
        target.mTotalPriceTxt = null;
        target.bottomLayout = null;
        target.priceUseVoucherTxt = null;
        target.checkoutBtn = null;
        target.allChekbox = null;
        target.cvTip = null;
        target.gestureView = null;
        target.tvTip = null;
        target.ivTip = null;
        target.llTips = null;
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.scrollTopImg = null;
        target.moreDiscountLl = null;
        target.moreDiscountImg = null;
        target.moreDiscountTv = null;
        target.bottomTotalDiscountLl = null;
        target.bottomTotalDiscountName = null;
        target.bottomTotalDiscountPrice = null;
        target.tagImg = null;
        target.statusView = null;
        target.cartLayout = null;
        target.tryAgainImg = null;
        target.naviLeftLayout = null;
        target.naviRightLayout = null;

        // Each anonymous listener captured target, so removing the listeners breaks the views'
        // link back to the fragment, and nulling the field releases the view from this binding.
        view7f0a052c.setOnClickListener(null);
        view7f0a052c = null;
        view7f0a0526.setOnClickListener(null);
        view7f0a0526 = null;
        view7f0a060d.setOnClickListener(null);
        view7f0a060d = null;
        view7f0a0099.setOnClickListener(null);
        view7f0a0099 = null;
        view7f0a0733.setOnClickListener(null);
        view7f0a0733 = null;
        view7f0a043c.setOnClickListener(null);
        view7f0a043c = null;
        view7f0a0953.setOnClickListener(null);
        view7f0a0953 = null;
    }
}
