/*
 * Renders each order JSON object as a row with a store header, a nested list of the order's items
 * and up to four action buttons, and passes every tap to an OperateOrderInterface supplied by the
 * host. getView reuses or inflates the row and hands it to fillConvertView. That method builds the
 * action labels from the order's flags and lays out four fixed buttons using the size computed
 * once in the constructor. Each button's click is routed by comparing its text with fixed English
 * and French labels. setOperateOrderInterface must be called before any row is tapped, because
 * every listener calls the interface without a null check.
 */
package com.jaldalio.t.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.util.AppUtil;
import com.android.util.DeviceInfo;
import com.android.util.JsonArrayAdapter;
import com.android.util.ViewHolder;
import com.android.widgets.CustomListView;
import com.bumptech.glide.Glide;
import com.jaldalio.R;
import com.jaldalio.t.BaseT;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class MyOrdersAdapter extends JsonArrayAdapter {

    /**
     * Button size comes from the buy_btn drawable's intrinsic size, with the common_5 spacing
     * added to the width; each button is then made one pixel narrower than this width.
     */
    private int btnWidth, btnHeight;
    /**
     * Left gap between action buttons, one fortieth of the screen width by integer division, e.g.
     * 1080 / 40 = 27 px.
     */
    private int margin;
    private BaseT baseT;
    /**
     * Receives every order action; it stays null until setOperateOrderInterface is called, so it
     * must be set before any row is tapped.
     */
    private OperateOrderInterface mOperateOrderInterface;

    public MyOrdersAdapter(Activity c) {
        super(c);
        // The cast means the adapter can only be built from a BaseT activity; any other Activity
        // fails with ClassCastException here, and all fonts, strings and image loads go through
        // this reference.
        baseT = (BaseT) c;
        Drawable d = c.getResources().getDrawable(R.drawable.buy_btn);
        int space = (int) c.getResources().getDimension(R.dimen.common_5);
        btnWidth = d.getIntrinsicWidth() + space;
        btnHeight = d.getIntrinsicHeight();
        margin = DeviceInfo.getScreenWidth(c)/40;
    }

    public void setOperateOrderInterface(OperateOrderInterface operateOrderInterface) {
        this.mOperateOrderInterface = operateOrderInterface;
    }

    @Override
    public View getView(int position, View v, ViewGroup p) {
        // A recycled row keeps its previous listeners and button states, so fillConvertView has to
        // set every button's visibility, text, state and listener again each time.
        if (v == null) {
            v = mInflater.inflate(R.layout.item_my_order, null);
        }
        JSONObject each = (JSONObject) getItem(position);
        fillConvertView(v, each);
        return v;
    }

    public void fillConvertView(View v, final JSONObject each) {
        ImageView storeLogoImg = ViewHolder.get(v, R.id.store_logo_img);
        TextView storeNameText = ViewHolder.get(v, R.id.store_name_txt);
        TextView orderStatusText = ViewHolder.get(v, R.id.order_status_txt);
        LinearLayout btnsLayout = ViewHolder.get(v, R.id.btns_layout);
        CustomListView ordersLayout = ViewHolder.get(v, R.id.orders_layout);
        baseT.initViewFont(storeNameText);
        baseT.initViewFont(orderStatusText);
        storeNameText.setText(String.format("%s %s", each.optString("shopNamePref"), each.optString("storeName")));
        orderStatusText.setText(each.optString("statusShowEn"));
        Glide.with(baseT).load(each.optString("storeHeadPhoto")).placeholder(R.drawable.store_logo)
                .into(storeLogoImg);
        // A new item adapter is made on every bind, so a recycled row never keeps the previous
        // order's items.
        final MyOrdersItemsAdapter adapter = new MyOrdersItemsAdapter(baseT);
        ordersLayout.setDivider(null);
        ordersLayout.setDividerHeight(0);
        ordersLayout.setAdapter(adapter);
        ordersLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping any item in the nested list reports the whole order through doRefresh,
                // the same as tapping the row itself.
                mOperateOrderInterface.doRefresh(each);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        // optJSONArray yields null when orderItems is missing, and that null is passed on
        // unchanged.
        adapter.fillData(each.optJSONArray("orderItems"));

        // Labels are collected in the order cancel, track, feedback, pay. The click handler below
        // matches on these same strings, so the string resources must equal the literal labels it
        // checks.
        JSONArray array = new JSONArray();
        if (each.optBoolean("canCancel")) {
            array.put(baseT.id2String(R.string.cancel_txt));
        }
        if (each.optBoolean("canTracking")) {
            array.put(baseT.id2String(R.string.order_detail_track));
        }
        if (each.optBoolean("canRate")) {
            array.put(baseT.id2String(R.string.product_detail_feedback_txt));
        }
        if (each.optBoolean("canPay")) {
            array.put(baseT.id2String(R.string.pay_now_txt));
        } else {
            // Even when canPay is false, a payStatus of 110 still adds a pay label; the loop below
            // then shows that label disabled.
            if (110L == each.optLong("payStatus")) {
                array.put(baseT.id2String(R.string.pay_now_txt));
            }
        }
        // With no actions the whole button bar is hidden instead of showing four empty slots.
        if (array.length() > 0) {
            baseT.showView(btnsLayout);
        } else {
            baseT.hideView(btnsLayout, true);
        }
        ColorStateList disabledTextColor = AppUtil.getColorStateList(R.color.lightgray);
        ColorStateList actionTextColor = AppUtil.getColorStateList(R.color.orange);
        // Labels fill the buttons from operate03 down to operate00. For example, with cancel and
        // pay, operate03 shows cancel, operate02 shows pay, and the other two stay invisible.
        int[] btnIds = new int[]{R.id.order_operate03_btn, R.id.order_operate02_btn,
                R.id.order_operate01_btn, R.id.order_operate00_btn};
        for (int i = 0; i < 4; i++) {
            Button orderButton = ViewHolder.get(v, btnIds[i]);
            baseT.initViewFont(orderButton);
            orderButton.getPaint().setFakeBoldText(true);

            LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(btnWidth - 1, btnHeight);
            // Every button except operate00, the last one filled, gets the left margin.
            btnLp.leftMargin = i == 3 ? 0 : margin;
            orderButton.setLayoutParams(btnLp);
            orderButton.setBackgroundColor(baseT.getResources().getColor(R.color.transparent));
            // INVISIBLE rather than GONE keeps all four slots in the bar, so the buttons that are
            // used stay at fixed positions.
            if (i >= array.length()) {
                orderButton.setVisibility(View.INVISIBLE);
            } else {
                orderButton.setVisibility(View.VISIBLE);
                String title = array.optString(i);
                orderButton.setText(title);
                orderButton.setEnabled(true);
                orderButton.setClickable(true);
                orderButton.setTextColor(actionTextColor);
                // A pay button on an order whose payStatus is 110 is grey and unclickable, whether
                // it came from canPay or from the fallback above.
                if (("Pay Now".equals(title) || "Payer".equals(title)) && 110L == each.optLong("payStatus")) {
                    orderButton.setEnabled(false);
                    orderButton.setClickable(false);
                    orderButton.setTextColor(disabledTextColor);
                }
                // The handler matches the visible label, not the button's position. Each label
                // pair leads to one interface call, and a label that matches none only records the
                // click for analytics.
                orderButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if ("Cancel".equals(title) || "Annuler".equals(title)) {
                            mOperateOrderInterface.doCancel(each);
                        }
                        if ("Feedback".equals(title) || "Partager".equals(title)) {
                            mOperateOrderInterface.doRefresh(each);
                        }
                        if ("Pay Now".equals(title) || "Payer".equals(title)) {
                            mOperateOrderInterface.doPay(each);
                        }
                        if ("Track".equals(title) || "Preuve d'achat".equals(title)) {
                            mOperateOrderInterface.doTrack(each);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        }
        // Tapping the row outside the buttons and the nested list reports the order through
        // doRefresh.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOperateOrderInterface.doRefresh(each);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Builds the order's item rows straight into a LinearLayout, one item_shopcart_product view
     * per entry of orderItems; removeAllViews runs first so a repeated call doesn't stack rows.
     */
    private void setupOrderView(LinearLayout layout, final JSONObject order) {
        layout.removeAllViews();
        JSONArray array = order.optJSONArray("orderItems");
        for (int i = 0; i < array.length(); i++) {
            JSONObject each = (JSONObject) array.opt(i);
            LinearLayout v = (LinearLayout) baseT.inflateView(R.layout.item_shopcart_product);
            TextView remindHintTxt = ViewHolder.get(v, R.id.remind_hint_txt);
            LinearLayout tags = ViewHolder.get(v, R.id.tags_layout);
            GifImageView productImg = ViewHolder.get(v, R.id.product_img);
            TextView productNameTxt = ViewHolder.get(v, R.id.product_name_txt);
            TextView productConFirmTypeTxt = ViewHolder.get(v, R.id.product_checkout_property_txt);
            TextView productPriceTxt = ViewHolder.get(v, R.id.product_price_txt);
            TextView productStockTxt = ViewHolder.get(v, R.id.product_checkout_stock_txt);
            // The stock text is still filled below but stays invisible, while the quantity text is
            // shown and the quantity control is removed.
            productStockTxt.setVisibility(View.INVISIBLE);
            TextView productQuantityTxt = ViewHolder.get(v, R.id.product_confirm_quantity_txt);
            productQuantityTxt.setVisibility(View.VISIBLE);
            ViewHolder.get(v, R.id.ll_product_checkout_quantity).setVisibility(View.GONE);
            baseT.initViewFont(productNameTxt);
            baseT.initViewFont(productConFirmTypeTxt);
            baseT.initViewFont(productPriceTxt);
            baseT.initViewFont(productStockTxt);
            baseT.initViewFont(productQuantityTxt);
            baseT.initViewFont(remindHintTxt);

            JSONArray icons = each.optJSONArray("serviceIcon");
            // Each service icon becomes a square image one twentieth of the screen wide, e.g. 1080
            // / 20 = 54 px, with a 5 px right gap; a missing serviceIcon array adds no icons.
            for (int j = 0; icons != null && j < icons.length(); j++) {
                String icon = (String) icons.opt(j);
                ImageView img = new ImageView(context);
                int itemWidth = DeviceInfo.getScreenWidth(context) / 20;
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth, itemWidth);
                lp.setMargins(0, 0, 5, 0);
                img.setLayoutParams(lp);
                Glide.with(baseT).load(icon).into(img);
                tags.addView(img);
            }
            Glide.with(baseT).load(each.optString("productPhoto")).into(productImg);
            productNameTxt.setText(each.optString("productName"));
            productConFirmTypeTxt.setText(each.optString("skuKeyShow"));
            productPriceTxt.setText(each.optString("priceShow"));
            productStockTxt.setText(String.format("Stock:%s", each.optString("stock")));
            // optLong gives 0 for a missing quantity, so the text then reads x0.
            productQuantityTxt.setText(String.format("x%d", each.optLong("quantity")));
            // A blank tipMsg hides the hint line rather than leaving an empty gap.
            if (StringUtils.isNotBlank(each.optString("tipMsg"))) {
                remindHintTxt.setText(each.optString("tipMsg"));
            } else {
                remindHintTxt.setVisibility(View.GONE);
            }
            layout.addView(v);
        }
    }

    /**
     * Callbacks the host implements; each one receives the full order object of the tapped row.
     */
    public interface OperateOrderInterface {
        void doCancel(JSONObject order);

        void doPay(JSONObject order);

        void doTrack(JSONObject order);

        void doShare(JSONObject order);

        void doRefresh(JSONObject order);
    }
}
