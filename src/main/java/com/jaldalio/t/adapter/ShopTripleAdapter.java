/*
 * Lays out a flat product array three to a row in a list view. getCount turns the product count
 * into a row count, getItem returns the row index, and getView rebuilds the row's three cells from
 * indexes row*3 to row*3+2. A tap reports the product's index in the flat array.
 */
package com.jaldalio.t.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.util.JsonArrayAdapter;
import com.bumptech.glide.Glide;
import com.jaldalio.R;
import com.jaldalio.core.ShopItemClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Products three to a row (image and price each); a tap goes to the ShopItemClickListener.
 */
public class ShopTripleAdapter extends JsonArrayAdapter {

    /**
     * Used as the Glide context for the product pictures.
     */
    private Activity activity;
    private ShopItemClickListener shopItemClickListener;

    public ShopTripleAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void setShopItemClickListener(ShopItemClickListener listener) {
        this.shopItemClickListener = listener;
    }

    @Override
    public int getCount() {
        JSONArray datas = getDatas();
        // Ceiling division: 7 products give (7+2)/3 = 3 rows, 6 give 2, and 0 give 0. A null array
        // gives 0 rows, so getView never reads a null array.
        return datas == null ? 0 : (datas.length() + 2) / 3;
    }

    @Override
    public Object getItem(int row) {
        // A row holds three products, so the row index stands in for the item.
        return row;
    }

    @Override
    public View getView(int row, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.shop_triple_row, parent, false);
        }
        LinearLayout rowLayout = (LinearLayout) convertView;
        // A recycled row still holds its earlier three cells; without this clear a row would grow
        // by three cells on every reuse.
        rowLayout.removeAllViews();
        JSONArray datas = getDatas();
        // Row 2 covers indexes 6, 7 and 8; optJSONObject returns null past the end.
        for (int i = row * 3; i < row * 3 + 3; i++) {
            final int position = i;
            final JSONObject each = datas.optJSONObject(i);
            View cell = mInflater.inflate(R.layout.recommend_product_item, rowLayout, false);
            // Width 0 with weight 1 splits the row's width evenly among the three cells.
            cell.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            if (each == null) {
                // INVISIBLE rather than GONE keeps the empty slot's width, so with 7 products the
                // single product in the last row stays one third wide and lines up with the rows
                // above.
                cell.setVisibility(View.INVISIBLE);
            } else {
                ImageView img = cell.findViewById(R.id.recommend_product_img);
                Glide.with(activity).load(each.optString("productImg0"))
                        .placeholder(R.drawable.product_detail_default_bg2).into(img);
                ((TextView) cell.findViewById(R.id.recommend_product_name_txt)).setText(each.optString("productName"));
                ((TextView) cell.findViewById(R.id.recommend_product_price_txt)).setText(each.optString("firstPriceShow"));
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (shopItemClickListener != null) {
                            // position is the index in the flat array, not the row; for example,
                            // the second cell of row 1 reports 4.
                            shopItemClickListener.onShopItemClick(each, position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            rowLayout.addView(cell);
        }
        return convertView;
    }
}
