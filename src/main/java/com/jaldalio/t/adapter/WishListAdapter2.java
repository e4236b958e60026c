/*
 * Backs an expandable list: groups come from a JSONArray, and each group's products from a map
 * keyed by the group's "groupId". fillNewData or setUpEditAll replace state and redraw. The view
 * methods read the state through getGroup, getChild and childrenOf, and show each optional control
 * only when its interface is set and the item carries the needed data. Check-box taps write
 * "isChoosed" into the JSON before calling CheckInterface. All other taps go through one shared
 * listener that dispatches on the view id.
 */
package com.jaldalio.t.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.util.AppUtil;
import com.android.util.ViewHolder;
import com.bumptech.glide.Glide;
import com.jaldalio.R;
import com.jaldalio.t.BaseT;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Saved products in groups (groups {groupId, groupName, isChoosed}, children by groupId). A
 * product row shows picture, name, price, store, discounts and coupon, a quantity with "+", find
 * similar, share and delete; in edit mode every group and row gets a check box. Each action goes
 * to its interface; an action whose interface is not set is not shown.
 */
public class WishListAdapter2 extends BaseExpandableListAdapter {

    private final BaseT baseT;
    private final LayoutInflater mInflater;
    /**
     * Null until fillNewData runs; getGroupCount then reports 0.
     */
    private JSONArray groups;
    /**
     * Keys must be Long, since lookups box the group's long id; a map filled with Integer keys
     * would find no children.
     */
    private Map<Long, JSONArray> children = new HashMap<>();
    /**
     * True shows the check boxes, but only while a CheckInterface is also set.
     */
    private boolean editAll;

    /**
     * Each interface below both receives a kind of tap and, when set, turns on the control for it.
     */
    private ModifyCountInterface modifyCountInterface;
    private CheckInterface checkInterface;
    private GoStoreInterface goStoreInterface;
    private GoProductDTInterface goProductDTInterface;
    private SelectCouponInterface selectCouponInterface;
    private TapStoreDialogInterface tapStoreDialogInterface;
    private FindSimilarInterface findSimilarInterface;
    private ShareInterface shareInterface;

    public WishListAdapter2(BaseT baseT) {
        this.baseT = baseT;
        this.mInflater = LayoutInflater.from(baseT);
    }

    public void fillNewData(JSONArray groups, Map<Long, JSONArray> children) {
        this.groups = groups;
        // The adapter keeps the caller's array and map rather than copies, so later changes to
        // them appear on the next redraw.
        this.children = children == null ? new HashMap<Long, JSONArray>() : children;
        notifyDataSetChanged();
    }

    /** Shows (true) or hides the check boxes of every group and row. */
    public void setUpEditAll(boolean editAll) {
        this.editAll = editAll;
        notifyDataSetChanged();
    }

    public void setModifyCountInterface(ModifyCountInterface i) {
        modifyCountInterface = i;
    }

    public void setCheckInterface(CheckInterface i) {
        checkInterface = i;
    }

    public void setGoStoreInterface(GoStoreInterface i) {
        goStoreInterface = i;
    }

    public void setGoProductDTInterface(GoProductDTInterface i) {
        goProductDTInterface = i;
    }

    public void setSelectCouponInterface(SelectCouponInterface i) {
        selectCouponInterface = i;
    }

    public void setTapStoreDialogInterface(TapStoreDialogInterface i) {
        tapStoreDialogInterface = i;
    }

    public void setFindSimilarInterface(FindSimilarInterface i) {
        findSimilarInterface = i;
    }

    public void setShareInterface(ShareInterface i) {
        shareInterface = i;
    }

    /**
     * Returns an empty array for a missing group, a group with no entry in the map, or null
     * groups, so counts become 0 rather than failing.
     */
    private JSONArray childrenOf(int groupPosition) {
        JSONObject group = groups == null ? null : groups.optJSONObject(groupPosition);
        // optLong gives 0 when "groupId" is missing, so such a group uses the list stored under
        // key 0L, if there is one.
        JSONArray list = group == null ? null : children.get(group.optLong("groupId"));
        return list == null ? new JSONArray() : list;
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.length();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childrenOf(groupPosition).length();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.optJSONObject(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childrenOf(groupPosition).optJSONObject(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so the list does not track rows
        // across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View v, ViewGroup parent) {
        if (v == null) {
            v = mInflater.inflate(R.layout.wishlist_group_cell, parent, false);
        }
        final JSONObject group = (JSONObject) getGroup(groupPosition);
        TextView nameTxt = ViewHolder.get(v, R.id.group_name_txt);
        final CheckBox checkBox = ViewHolder.get(v, R.id.group_check_box);
        baseT.initViewFont(nameTxt);
        nameTxt.setText(group.optString("groupName"));
        // Both edit mode and a CheckInterface are needed. Otherwise the box is hidden and keeps no
        // fresh listener state.
        if (editAll && checkInterface != null) {
            baseT.showView(checkBox);
            checkBox.setChecked(group.optBoolean("isChoosed"));
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is written into the group object first, so a later redraw shows the
                    // same check state the listener was told.
                    AppUtil.addKeyValue2JsonObject(group, "isChoosed", checkBox.isChecked());
                    checkInterface.checkGroup(groupPosition, checkBox.isChecked());
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else {
            baseT.hideView(checkBox, true);
        }
        return v;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View v, ViewGroup parent) {
        if (v == null) {
            v = mInflater.inflate(R.layout.wishlist_child_cell, parent, false);
        }
        final JSONObject item = (JSONObject) getChild(groupPosition, childPosition);
        final CheckBox checkBox = ViewHolder.get(v, R.id.child_check_box);
        ImageView productImg = ViewHolder.get(v, R.id.product_img);
        TextView nameTxt = ViewHolder.get(v, R.id.product_name_txt);
        TextView priceTxt = ViewHolder.get(v, R.id.product_price_txt);
        TextView storeTxt = ViewHolder.get(v, R.id.store_name_txt);
        TextView discountTxt = ViewHolder.get(v, R.id.discount_txt);
        TextView couponTxt = ViewHolder.get(v, R.id.coupon_txt);
        View quantityLayout = ViewHolder.get(v, R.id.quantity_layout);
        final TextView quantityTxt = ViewHolder.get(v, R.id.quantity_txt);
        View addTxt = ViewHolder.get(v, R.id.quantity_add_txt);
        TextView similarTxt = ViewHolder.get(v, R.id.find_similar_txt);
        View shareTxt = ViewHolder.get(v, R.id.share_txt);
        TextView deleteTxt = ViewHolder.get(v, R.id.delete_txt);
        baseT.initViewFont(nameTxt);
        baseT.initViewFont(priceTxt);

        String img = StringUtils.defaultIfBlank(item.optString("productImg"),
                StringUtils.defaultIfBlank(item.optString("imgUrl"), item.optString("smallImageUrl")));
        Glide.with(baseT).load(img).placeholder(R.drawable.product_detail_default_bg2).into(productImg);
        nameTxt.setText(item.optString("productName"));
        priceTxt.setText(StringUtils.defaultIfBlank(item.optString("firstPriceShow"), item.optString("priceUnionShow")));
        baseT.updateContent(storeTxt, item.optString("storeName"));
        // A missing or zero "stockSelected" shows as 1; a value of 4 shows as 4.
        quantityTxt.setText(String.valueOf(Math.max(1, item.optLong("stockSelected"))));

        if (editAll && checkInterface != null) {
            baseT.showView(checkBox);
            checkBox.setChecked(item.optBoolean("isChoosed"));
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // As with groups, "isChoosed" is stored in the item before checkChild runs;
                    // doIncrease later reads this flag.
                    AppUtil.addKeyValue2JsonObject(item, "isChoosed", checkBox.isChecked());
                    checkInterface.checkChild(groupPosition, childPosition, checkBox.isChecked());
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else {
            baseT.hideView(checkBox, true);
        }

        // Only the first discount's name is shown, and a tap hands the whole array to tapDialog.
        final JSONArray discounts = item.optJSONArray("discounts");
        if (tapStoreDialogInterface != null && !AppUtil.isNull(discounts)) {
            baseT.showView(discountTxt);
            discountTxt.setText(discounts.optJSONObject(0).optString("discountName"));
        } else {
            baseT.hideView(discountTxt, true);
        }
        // Hidden first so that a recycled row never keeps a coupon line from an earlier item.
        baseT.hideView(couponTxt, true);
        if (selectCouponInterface != null && item.optBoolean("hasCoupon")) {
            baseT.showView(couponTxt);
        }
        // Quantity controls and delete depend only on a ModifyCountInterface being set.
        if (modifyCountInterface != null) {
            baseT.showView(quantityLayout);
            baseT.showView(deleteTxt);
        } else {
            baseT.hideView(quantityLayout, true);
            baseT.hideView(deleteTxt, true);
        }
        // Find similar needs both the interface and a non-blank "searchSimilarUrl".
        if (findSimilarInterface != null && StringUtils.isNotBlank(item.optString("searchSimilarUrl"))) {
            baseT.showView(similarTxt);
        } else {
            baseT.hideView(similarTxt, true);
        }
        if (shareInterface != null) {
            baseT.showView(shareTxt);
        } else {
            baseT.hideView(shareTxt, true);
        }

        // One listener serves every control and the row itself. Any id not matched below, such as
        // the row root, opens product detail when that interface is set.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (id == R.id.store_name_txt) {
                    if (goStoreInterface != null) goStoreInterface.goStore(item);
                } else if (id == R.id.discount_txt) {
                    tapStoreDialogInterface.tapDialog(discounts);
                } else if (id == R.id.coupon_txt) {
                    selectCouponInterface.doSelectCoupon(item, groupPosition);
                } else if (id == R.id.quantity_txt) {
                    // Passes "stock" as the upper limit plus "minimumQuantity" and "stockShow";
                    // missing numbers arrive as 0.
                    modifyCountInterface.doEditCount(groupPosition, childPosition, item.optLong("stock"),
                            item.optLong("minimumQuantity"), item.optString("stockShow"));
                } else if (id == R.id.quantity_add_txt) {
                    // Hands over the quantity text so the listener can show the new count
                    // directly, along with the row's current "isChoosed".
                    modifyCountInterface.doIncrease(groupPosition, childPosition, item.optLong("stock"),
                            quantityTxt, item.optBoolean("isChoosed"));
                } else if (id == R.id.find_similar_txt) {
                    findSimilarInterface.findSimilar(item);
                } else if (id == R.id.share_txt) {
                    shareInterface.onShareClick(item);
                } else if (id == R.id.delete_txt) {
                    modifyCountInterface.doDeleteChild(groupPosition, childPosition);
                } else if (goProductDTInterface != null) {
                    goProductDTInterface.goProductDT(item);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        };
        storeTxt.setOnClickListener(click);
        discountTxt.setOnClickListener(click);
        couponTxt.setOnClickListener(click);
        quantityTxt.setOnClickListener(click);
        addTxt.setOnClickListener(click);
        similarTxt.setOnClickListener(click);
        shareTxt.setOnClickListener(click);
        deleteTxt.setOnClickListener(click);
        // The row root gets the same listener, and its id falls through to the product-detail
        // branch.
        v.setOnClickListener(click);
        return v;
    }

    public interface ModifyCountInterface {
        /** "+" tapped: showCountView is the quantity text to update. */
        void doIncrease(int groupPosition, int childPosition, long maxAmount, View showCountView, boolean isChecked);

        /** The quantity tapped, to type one in. */
        void doEditCount(int groupPosition, int childPosition, long maxAmount, long minimumQuantity, String stockShow);

        /**
         * Called from the delete control with the row's group and child positions.
         */
        void doDeleteChild(int groupPosition, int childPosition);
    }

    /**
     * Called after the adapter has already written "isChoosed" into the tapped group or item
     * object.
     */
    public interface CheckInterface {
        void checkGroup(int groupPosition, boolean isChecked);

        void checkChild(int groupPosition, int childPosition, boolean isChecked);
    }

    public interface GoStoreInterface {
        void goStore(JSONObject data);
    }

    public interface GoProductDTInterface {
        void goProductDT(JSONObject data);
    }

    public interface SelectCouponInterface {
        void doSelectCoupon(JSONObject data, int groupPosition);
    }

    /**
     * Receives the product's full "discounts" array, not just the first entry shown in the row.
     */
    public interface TapStoreDialogInterface {
        void tapDialog(JSONArray datas);
    }

    public interface FindSimilarInterface {
        void findSimilar(JSONObject data);
    }

    /**
     * Receives the whole product object of the tapped row.
     */
    public interface ShareInterface {
        void onShareClick(JSONObject product);
    }
}
