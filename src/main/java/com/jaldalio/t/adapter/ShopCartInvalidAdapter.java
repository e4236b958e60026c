/*
 * Fills a list view with unavailable cart items from JsonArrayAdapter's array. getView reuses the
 * recycled cell, writes picture, name and reason, and replaces the tap listener so it hands over
 * the item now shown.
 */
package com.jaldalio.t.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.util.JsonArrayAdapter;
import com.android.util.ViewHolder;
import com.jaldalio.R;
import com.jaldalio.t.BaseT;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.json.JSONObject;

/**
 * Cart items that can no longer be bought (sold out or taken off sale): picture, name and the
 * reason ("invalidReason"). A tap hands the item to the listener, which opens its product.
 */
public class ShopCartInvalidAdapter extends JsonArrayAdapter {

    /**
     * Serves as the adapter's context and as the loader for item pictures.
     */
    private BaseT baseT;
    private GoProductFromInvalidInterface goProductFromInvalidInterface;

    public ShopCartInvalidAdapter(BaseT baseT) {
        super(baseT);
        this.baseT = baseT;
    }

    public void setGoProductFromInvalidInterface(GoProductFromInvalidInterface goProductFromInvalidInterface) {
        this.goProductFromInvalidInterface = goProductFromInvalidInterface;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.cart_invalid_item_cell, parent, false);
        }
        // Every element must be a JSONObject for this cast to work.
        final JSONObject item = (JSONObject) getItem(position);
        ImageView img = ViewHolder.get(convertView, R.id.cart_invalid_img);
        TextView nameTxt = ViewHolder.get(convertView, R.id.cart_invalid_name_txt);
        TextView reasonTxt = ViewHolder.get(convertView, R.id.cart_invalid_reason_txt);
        baseT.displayGifWithGlide(baseT, img, item.optString("img"));
        nameTxt.setText(item.optString("productName"));
        reasonTxt.setText(item.optString("invalidReason"));
        // The listener is set on every getView so a reused cell reports its current item. If no
        // interface is set, a tap is only tracked.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goProductFromInvalidInterface != null) {
                    goProductFromInvalidInterface.goProductDTFromInvalid(item);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    /**
     * Receives the whole cart-item object; the adapter does not pick out a product id.
     */
    public interface GoProductFromInvalidInterface {
        void goProductDTFromInvalid(JSONObject product);
    }
}
