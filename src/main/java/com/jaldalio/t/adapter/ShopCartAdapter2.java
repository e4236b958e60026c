/*
 * Builds one check-out cell per store object from JsonArrayAdapter's array. Each getView clears
 * and refills the cell's item and fee containers, inflating a fresh view per order item through
 * itemView. Taps do not change the data. The coupon line calls SelectCouponInterface with the
 * store position, the remark calls GetTxtInterface with the field and item, and a transport pick
 * from chooseTrans's dialog calls UpdatePriceByTransInterface. The screen must then update the
 * JSON and redraw the list.
 */
package com.jaldalio.t.adapter;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.util.AppUtil;
import com.android.util.JsonArrayAdapter;
import com.android.util.ViewHolder;
import com.jaldalio.R;
import com.jaldalio.t.BaseT;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Check-out list: one row per store of "storeOrderList". A row shows the store name, its items
 * ("orderItems": picture, name, properties, price, quantity, transport type and the remark), the
 * store coupon line when the store has "storeCoupons", and the store's fee lines ("feeDetail").
 * Coupon, remark and transport taps go to the screen through the three interfaces.
 */
public class ShopCartAdapter2 extends JsonArrayAdapter {

    /**
     * Used as the context for inflating views and building the dialog, and for its show, hide,
     * font-free content and GIF-loading helpers.
     */
    private BaseT baseT;
    private SelectCouponInterface selectCouponInterface;
    private GetTxtInterface getTxtInterface;
    private UpdatePriceByTransInterface updatePriceByTransInterface;

    public ShopCartAdapter2(BaseT baseT) {
        super(baseT);
        this.baseT = baseT;
    }

    public void setSelectCouponInterface(SelectCouponInterface selectCouponInterface) {
        this.selectCouponInterface = selectCouponInterface;
    }

    public void setGetTxtInterface(GetTxtInterface getTxtInterface) {
        this.getTxtInterface = getTxtInterface;
    }

    public void setUpdatePriceByTransInterface(UpdatePriceByTransInterface updatePriceByTransInterface) {
        this.updatePriceByTransInterface = updatePriceByTransInterface;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.checkout_store_cell, parent, false);
        }
        final JSONObject store = (JSONObject) getItem(position);
        TextView storeNameTxt = ViewHolder.get(convertView, R.id.checkout_store_name_txt);
        LinearLayout itemsLayout = ViewHolder.get(convertView, R.id.checkout_store_items_layout);
        View couponLayout = ViewHolder.get(convertView, R.id.checkout_store_coupon_layout);
        TextView couponTxt = ViewHolder.get(convertView, R.id.checkout_store_coupon_txt);
        LinearLayout feeLayout = ViewHolder.get(convertView, R.id.checkout_store_fee_layout);

        storeNameTxt.setText(store.optString("storeName"));

        // A reused cell still holds the previous store's item rows. Without this clear, rows from
        // several stores would pile up in one cell.
        itemsLayout.removeAllViews();
        JSONArray items = store.optJSONArray("orderItems");
        // A store without "orderItems" gets no item rows and shows only its name.
        for (int i = 0; items != null && i < items.length(); i++) {
            itemsLayout.addView(itemView(itemsLayout, items.optJSONObject(i)));
        }

        JSONArray coupons = store.optJSONArray("storeCoupons");
        // The coupon line appears only when the store carries "storeCoupons". Its listener is set
        // only in the else branch, and position is captured, so a tap reports this store's index.
        if (AppUtil.isNull(coupons)) {
            baseT.hideView(couponLayout, true);
        } else {
            baseT.showView(couponLayout);
            couponTxt.setText(storeCouponShow(store, coupons));
            couponLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectCouponInterface != null) {
                        // A store coupon choice lets the server pick the general coupon again.
                        selectCouponInterface.doSelectCoupon(position, true);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        // Fee rows are cleared for the same reason as item rows.
        feeLayout.removeAllViews();
        JSONArray fees = store.optJSONArray("feeDetail");
        for (int i = 0; fees != null && i < fees.length(); i++) {
            JSONObject fee = fees.optJSONObject(i);
            // Each fee object supplies a "label" and a "value" text. The question-mark image of
            // the shared price-row layout is hidden on every fee row.
            View feeRow = mInflater.inflate(R.layout.cart_checkout_price_item_cell, feeLayout, false);
            ((TextView) ViewHolder.get(feeRow, R.id.checkout_subtotal_title_txt)).setText(fee.optString("label"));
            ((TextView) ViewHolder.get(feeRow, R.id.checkout_subtotal_price_txt)).setText(fee.optString("value"));
            baseT.hideView(ViewHolder.get(feeRow, R.id.qa_img), true);
            feeLayout.addView(feeRow);
        }
        return convertView;
    }

    /** The coupon the user picked for this store, else the store's default one, else nothing. */
    private String storeCouponShow(JSONObject store, JSONArray coupons) {
        // A coupon the user picked wins. Otherwise the first coupon with "isDefault" supplies the
        // text; otherwise the result is "". For example, with no picker flag and coupons
        // [{isDefault:false}, {isDefault:true, ValueFullSelectedShow:"A"}], the result is "A".
        if (store.optBoolean("isFromCouponPicker")) {
            return store.optString("storeCouponValue");
        }
        for (int i = 0; i < coupons.length(); i++) {
            JSONObject coupon = coupons.optJSONObject(i);
            if (coupon.optBoolean("isDefault")) {
                return coupon.optString("ValueFullSelectedShow");
            }
        }
        return "";
    }

    private View itemView(ViewGroup parent, final JSONObject item) {
        // Every item row is inflated fresh, so hints, visibility and listeners from other items
        // never carry over.
        View v = mInflater.inflate(R.layout.checkout_store_item_cell, parent, false);
        ImageView img = ViewHolder.get(v, R.id.checkout_item_img);
        TextView nameTxt = ViewHolder.get(v, R.id.checkout_item_name_txt);
        TextView propertyTxt = ViewHolder.get(v, R.id.checkout_item_property_txt);
        TextView priceTxt = ViewHolder.get(v, R.id.checkout_item_price_txt);
        TextView quantityTxt = ViewHolder.get(v, R.id.checkout_item_quantity_txt);
        View transLayout = ViewHolder.get(v, R.id.checkout_item_trans_layout);
        TextView transTxt = ViewHolder.get(v, R.id.checkout_item_trans_txt);
        final EditText remarkEt = ViewHolder.get(v, R.id.checkout_item_remark_et);

        baseT.displayGifWithGlide(baseT, img, item.optString("img"));
        nameTxt.setText(item.optString("productName"));
        baseT.updateContent(propertyTxt, item.optString("skuPropertyShow"));
        priceTxt.setText(item.optString("priceShow"));
        // optLong gives 0 for a missing quantity, so the text reads "x0"; a quantity of 3 reads
        // "x3".
        quantityTxt.setText(String.format("x%s", item.optLong("quantity")));

        final JSONArray transTypes = item.optJSONArray("transportationTypes");
        // The transport line shows only when the item lists "transportationTypes". The current
        // "transportationType" value is shown by the name of its matching entry.
        if (AppUtil.isNull(transTypes)) {
            baseT.hideView(transLayout, true);
        } else {
            baseT.showView(transLayout);
            transTxt.setText(transName(transTypes, item.optString("transportationType")));
            transLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseTrans(transTypes, item);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        // The stored remark is shown as text. The hint is replaced only when "popupTips" is not
        // blank, so otherwise the layout's own hint stays.
        remarkEt.setText(item.optString("storeRemarkContent"));
        if (StringUtils.isNotBlank(item.optString("popupTips"))) {
            remarkEt.setHint(item.optString("popupTips"));
        }
        // The remark is typed in EnterMessageAlert; the field here only shows it.
        remarkEt.setFocusable(false);
        remarkEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getTxtInterface != null) {
                    // The listener gets the field itself as well as the item, so it can write the
                    // entered remark into this row.
                    getTxtInterface.getText(remarkEt, item);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return v;
    }

    /**
     * Returns the "name" of the first entry whose "value" equals the given value, or "" when none
     * matches, which leaves the transport text empty.
     */
    private static String transName(JSONArray transTypes, String value) {
        for (int i = 0; i < transTypes.length(); i++) {
            JSONObject t = transTypes.optJSONObject(i);
            if (StringUtils.equals(t.optString("value"), value)) {
                return t.optString("name");
            }
        }
        return "";
    }

    private void chooseTrans(final JSONArray transTypes, final JSONObject item) {
        String[] names = new String[transTypes.length()];
        // With -1, when no entry matches the current type, the dialog opens with nothing
        // pre-selected.
        int checked = -1;
        for (int i = 0; i < transTypes.length(); i++) {
            names[i] = transTypes.optJSONObject(i).optString("name");
            if (StringUtils.equals(transTypes.optJSONObject(i).optString("value"), item.optString("transportationType"))) {
                checked = i;
            }
        }
        new AlertDialog.Builder(baseT)
                .setTitle(R.string.checkout_transport_type)
                .setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        JSONObject chosen = transTypes.optJSONObject(which);
                        // The callback fires only when a different type is chosen; choosing the
                        // current one just closes the dialog. The adapter does not write the
                        // choice into the item, so the row shows the new type only after the
                        // listener updates the data and the list is redrawn.
                        if (updatePriceByTransInterface != null
                                && !StringUtils.equals(chosen.optString("value"), item.optString("transportationType"))) {
                            updatePriceByTransInterface.updatePriceByTrans(chosen, item);
                        }
                    }
                }).show();
    }

    /**
     * pos is the store's index in the list; the coupon line always passes true for
     * loadDefaultCoupon.
     */
    public interface SelectCouponInterface {
        void doSelectCoupon(int pos, boolean loadDefaultCoupon);
    }

    /**
     * Receives the remark field of the tapped row and that row's item object.
     */
    public interface GetTxtInterface {
        void getText(EditText editText, JSONObject item);
    }

    /**
     * data is the chosen transport-type entry and item is the order item it applies to.
     */
    public interface UpdatePriceByTransInterface {
        void updatePriceByTrans(JSONObject data, JSONObject item);
    }
}
