/*
 * Runs the cart tab: it fetches the cart from the server, flattens it into rows for a
 * RecyclerView, and keeps the bottom bar in step with it. Every cart request (load, quantity
 * change, delete) sends the ids the user unchecked, so each reply comes back priced for the
 * current selection. taskDone stores that reply in cart, rebuilds rows and redraws the totals.
 * Check state lives in the app-wide JSON map from getCartProductsStatusData; check box clicks
 * change it, and saveCheckedAndReprice writes it to preferences before asking for a fresh price.
 * The floating tip is requested once per fragment instance, on the first visible moment while
 * logged in.
 */
package com.jaldalio.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.http.HttpResult;
import com.android.util.AppUtil;
import com.android.util.SensorsUtil;
import com.android.widgets.CustomListView;
import com.android.widgets.gesture.CustomGestureView;
import com.android.widgets.gesture.TouchListener;
import com.jaldalio.App;
import com.jaldalio.R;
import com.jaldalio.core.AppService;
import com.jaldalio.core.Constants;
import com.jaldalio.core.HttpService;
import com.jaldalio.t.adapter.ShopCartInvalidAdapter;
import com.jaldalio.t.dialog.DialogSellerDiscount;
import com.jaldalio.t.m0.CartCheckOutT;
import com.jaldalio.t.m0.ProductDTNew;
import com.jaldalio.t.m0.WishListTOld;
import com.jaldalio.t.sub.AdsT;
import com.jaldalio.t.sub.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The cart tab: the items in the cart grouped by store, each with a check box and its quantity,
 * the items that can no longer be bought, and at the bottom the total of the checked items with
 * the check-out button. Which items are checked is kept across runs in SP_CART_PRODUCTS_STATUS_DATA
 * (item id -> checked; an item not in it is checked); the server prices the checked ones. "Edit"
 * turns the button into Delete. A floating tip (floating layer 1) may show above the list.
 */
public class ShoppingCartFragment extends BaseFragment implements ShopCartInvalidAdapter.GoProductFromInvalidInterface,
        TouchListener {

    /**
     * Task ids passed to executeWeb; doTask picks the request and taskDone the handling by these
     * values.
     */
    private static final int TASK_CART = 1;
    private static final int TASK_QUANTITY = 2;
    private static final int TASK_DELETE = 3;
    private static final int TASK_FLOATING_TIP = 4;

    /**
     * Floating layer id sent with the tip request in doTask.
     */
    private static final int FLOATING_LAYER_CART = 1;

    /**
     * Row kinds, used both as the "rowType" of each entry in rows and as the RecyclerView view
     * type.
     */
    private static final int ROW_STORE = 0;
    private static final int ROW_ITEM = 1;
    private static final int ROW_INVALID = 2;
    private static final int ROW_EMPTY = 3;

    FrameLayout mRootView;
    LinearLayout topBgLayout;
    ImageView cartTopBgImg;
    TextView naviRightTxt;
    ImageView naviLeftImg;
    ImageView naviRightImg;
    TextView naviTitleTxt;
    TextView mTotalPriceTxt;
    LinearLayout bottomLayout;
    TextView priceUseVoucherTxt;
    TextView checkoutBtn;
    CheckBox allChekbox;
    CardView cvTip;
    CustomGestureView gestureView;
    TextView tvTip;
    ImageView ivTip;
    LinearLayout llTips;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    ImageView scrollTopImg;
    LinearLayout moreDiscountLl;
    ImageView moreDiscountImg;
    TextView moreDiscountTv;
    LinearLayout bottomTotalDiscountLl;
    TextView bottomTotalDiscountName;
    TextView bottomTotalDiscountPrice;
    ImageView tagImg;
    View statusView;
    LinearLayout cartLayout;
    View tryAgainImg;
    View naviLeftLayout;
    View naviRightLayout;

    /** The last cart reply: stores[{storeId, storeName, items[]}], invalidItems[], totals. */
    private JSONObject cart;
    /**
     * Flat list built by buildRows from cart, as {rowType, data} entries. Each store row is
     * followed by its item rows. Then comes one invalid section if there are invalid items, or a
     * single empty row when nothing else was added.
     */
    private final List<JSONObject> rows = new ArrayList<>();
    private CartAdapter mAdapter;
    /**
     * True while the bottom button deletes instead of checking out. Cleared when a reply has no
     * valid items.
     */
    private boolean editMode;
    private JSONObject tipsData;
    /**
     * Set before the tip request goes out, so the tip is asked for at most once per fragment
     * instance, even if that request fails.
     */
    private boolean tipShown;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host is cast to AdsT; every parentT helper below relies on that.
        parentT = (AdsT) activity;
    }

    @Override
    protected Object setLayout() {
        return R.layout.shopping_cart;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState, View rootView) {
        super.onBindView(savedInstanceState, rootView);
        // Sizes the spacer view to the status bar height so the header sits below it.
        statusView.getLayoutParams().height = AppService.getStatueBarHeight(parentT);
        naviTitleTxt.setText(R.string.cart_title);
        naviRightTxt.setText(R.string.cart_edit);
        naviRightImg.setImageResource(R.drawable.pd_btn_wishlist);
        // The cart is a tab of the main screen: there is nothing to go back to.
        parentT.hideView(naviLeftLayout, true);

        mAdapter = new CartAdapter();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(parentT);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The scroll-to-top arrow appears once the first visible row is past index 5, that
                // is from the seventh row on, and hides again above that.
                if (layoutManager.findFirstVisibleItemPosition() > 5) {
                    parentT.showView(scrollTopImg);
                } else {
                    parentT.hideView(scrollTopImg, true);
                }
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reuses loadCart; the spinner is stopped by loadCart's early
                // returns or by taskDone.
                loadCart();
            }
        });
        gestureView.setTouchListener(this);
        parentT.hideView(cvTip, true);
        parentT.hideView(scrollTopImg, true);
        parentT.hideView(tryAgainImg, true);
        // cart is still null here, so this hides the bottom bar, the discount line and the Edit
        // button until the first reply.
        showTotals();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The cart is reloaded every time the tab becomes visible, so changes made on other
        // screens show up.
        loadCart();
        if (!tipShown && parentT.isLogin()) {
            tipShown = true;
            executeWeb(TASK_FLOATING_TIP, null);
        }
    }

    private void loadCart() {
        // Logged out: the cart is dropped so buildRows leaves only the empty row with the login
        // prompt, and showTotals hides the bar.
        if (!parentT.isLogin()) {
            mSwipeRefreshLayout.setRefreshing(false);
            cart = null;
            buildRows();
            showTotals();
            return;
        }
        // Offline keeps the last cart on screen and only warns; no request is sent.
        if (!parentT.isNetOk()) {
            mSwipeRefreshLayout.setRefreshing(false);
            parentT.toast(AdsT.NET_WORK_UNABLE);
            return;
        }
        mSwipeRefreshLayout.setRefreshing(true);
        executeWeb(TASK_CART, null);
    }

    private static boolean isChecked(JSONObject item) {
        // Defaults to true, so items never touched, including newly added ones, count as checked.
        return App.getInstance().getCartProductsStatusData().optBoolean(item.optString("id"), true);
    }

    private void setChecked(JSONObject item, boolean checked) {
        // Changes the map in memory only; saveCheckedAndReprice persists it.
        parentT.addKeyValue2JsonObject(App.getInstance().getCartProductsStatusData(), item.optString("id"), checked);
    }

    /**
     * Order matters here. The state is saved first. The boxes and the select-all box are redrawn
     * at once from the new state. Then the cart is reloaded so the server prices the new
     * selection, and the totals update only when that reply arrives.
     */
    private void saveCheckedAndReprice() {
        parentT.setSp(Constants.SP_CART_PRODUCTS_STATUS_DATA, App.getInstance().getCartProductsStatusData().toString());
        mAdapter.notifyDataSetChanged();
        updateAllCheckbox();
        loadCart();
    }

    /** Ids of the cart items the user unchecked; the server prices the others. */
    private String uncheckedIds() {
        // Example: items 11 (checked), 12 and 13 (unchecked) give "12,13". With every item checked
        // the list is empty and the joined string is empty.
        List<String> ids = new ArrayList<>();
        for (JSONObject item : validItems()) {
            if (!isChecked(item)) {
                ids.add(item.optString("id"));
            }
        }
        return StringUtils.join(ids, ",");
    }

    private List<JSONObject> validItems() {
        List<JSONObject> items = new ArrayList<>();
        // Collects the items of all stores in order; invalid items are not included. A null cart
        // or missing arrays give an empty list.
        JSONArray stores = cart == null ? null : cart.optJSONArray("stores");
        for (int i = 0; stores != null && i < stores.length(); i++) {
            JSONArray storeItems = stores.optJSONObject(i).optJSONArray("items");
            for (int j = 0; storeItems != null && j < storeItems.length(); j++) {
                items.add(storeItems.optJSONObject(j));
            }
        }
        return items;
    }

    private List<JSONObject> checkedItems() {
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject item : validItems()) {
            if (isChecked(item)) {
                items.add(item);
            }
        }
        return items;
    }

    private void updateAllCheckbox() {
        List<JSONObject> items = validItems();
        // An empty cart leaves the box unchecked rather than counting it as all checked.
        allChekbox.setChecked(!items.isEmpty() && checkedItems().size() == items.size());
    }

    private void buildRows() {
        rows.clear();
        JSONArray stores = cart == null ? null : cart.optJSONArray("stores");
        for (int i = 0; stores != null && i < stores.length(); i++) {
            JSONObject store = stores.optJSONObject(i);
            rows.add(row(ROW_STORE, store));
            JSONArray items = store.optJSONArray("items");
            for (int j = 0; items != null && j < items.length(); j++) {
                rows.add(row(ROW_ITEM, items.optJSONObject(j)));
            }
        }
        JSONArray invalid = cart == null ? null : cart.optJSONArray("invalidItems");
        if (!AppUtil.isNull(invalid)) {
            // The whole cart is this row's data; onBindViewHolder takes invalidItems from it for
            // bindInvalid.
            rows.add(row(ROW_INVALID, cart));
        }
        // The one empty row covers both the logged-out and the empty-cart case; bindEmpty chooses
        // the text.
        if (rows.isEmpty()) {
            rows.add(row(ROW_EMPTY, null));
        }
        // The adapter and the select-all box are redrawn only after rows is complete.
        mAdapter.notifyDataSetChanged();
        updateAllCheckbox();
    }

    private static JSONObject row(int type, JSONObject data) {
        JSONObject row = new JSONObject();
        AppUtil.addKeyValue2JsonObject(row, "rowType", type);
        AppUtil.addKeyValue2JsonObject(row, "data", data);
        return row;
    }

    private void showTotals() {
        // No cart or no buyable items: the bar and the Edit button are hidden. This is also the
        // state before the first reply.
        if (cart == null || validItems().isEmpty()) {
            parentT.hideView(bottomLayout, true);
            parentT.hideView(bottomTotalDiscountLl, true);
            parentT.hideView(naviRightLayout, true);
            return;
        }
        parentT.showView(bottomLayout);
        parentT.showView(naviRightLayout);
        naviRightTxt.setText(editMode ? R.string.cart_done : R.string.cart_edit);
        // In normal mode the button carries the number of checked items: with 3 of 5 checked,
        // cart_checkout is formatted with 3.
        checkoutBtn.setText(editMode ? getString(R.string.cart_delete)
                : getString(R.string.cart_checkout, checkedItems().size()));
        // Edit mode hides every price and discount view and the guide image, leaving only the
        // Delete button.
        if (editMode) {
            parentT.hideView(mTotalPriceTxt, true);
            parentT.hideView(priceUseVoucherTxt, true);
            parentT.hideView(moreDiscountLl, true);
            parentT.hideView(bottomTotalDiscountLl, true);
            parentT.hideView(tagImg, true);
            return;
        }
        parentT.showView(mTotalPriceTxt);
        // Totals are display strings from the last reply, already priced for the items that were
        // checked when it was asked for.
        mTotalPriceTxt.setText(cart.optString("totalFeeShow"));
        parentT.updateContent(priceUseVoucherTxt, cart.optString("priceUseVoucherShow"));
        if (StringUtils.isNotBlank(cart.optString("discountShow"))) {
            parentT.showView(bottomTotalDiscountLl);
            bottomTotalDiscountName.setText(cart.optString("discountName"));
            bottomTotalDiscountPrice.setText(cart.optString("discountShow"));
        } else {
            parentT.hideView(bottomTotalDiscountLl, true);
        }
        if (!AppUtil.isNull(cart.optJSONArray("discountDetails"))) {
            parentT.showView(moreDiscountLl);
            moreDiscountTv.setText(cart.optString("moreDiscountShow"));
        } else {
            parentT.hideView(moreDiscountLl, true);
        }
        // The guide image shows until the user checks out once, which sets
        // cartCheckoutGuideClicked; it also needs the guide data to allow it and an image address.
        JSONObject guide = parentT.getUserGuideData();
        if (parentT.isShowNativeUserGuide(guide) && !parentT.getSp("cartCheckoutGuideClicked", false)
                && StringUtils.isNotBlank(guide.optString("cartCheckoutImgUrl"))) {
            parentT.showView(tagImg);
            parentT.displayGifWithGlide(parentT, tagImg, guide.optString("cartCheckoutImgUrl"));
        } else {
            parentT.hideView(tagImg, true);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.navi_right_txt) {
            // Toggling edit mode only redraws the bar; rows and check states stay as they are.
            editMode = !editMode;
            showTotals();
        } else if (id == R.id.navi_right_img) {
            if (parentT.checkLoginAndRegState()) {
                open(WishListTOld.class);
            }
        } else if (id == R.id.all_chekbox) {
            // The box has already toggled by the time of the click, so its new state is applied to
            // every valid item.
            boolean checked = allChekbox.isChecked();
            for (JSONObject item : validItems()) {
                setChecked(item, checked);
            }
            saveCheckedAndReprice();
        } else if (id == R.id.product_checkout_btn) {
            if (editMode) {
                // In edit mode the checked items are deleted after confirmation.
                confirmDelete(checkedItems());
            } else {
                checkout();
            }
        } else if (id == R.id.scroll_top_img) {
            mRecyclerView.scrollToPosition(0);
            parentT.hideView(scrollTopImg, true);
        } else if (id == R.id.ll_more_discount) {
            // Opens the seller-discount dialog with the discount list and name from the last
            // reply.
            DialogSellerDiscount dialog = new DialogSellerDiscount(parentT, null, cart.optJSONArray("discountDetails"),
                    cart.optString("discountName"));
            if (parentT.isValidContext(parentT)) {
                dialog.show();
            }
        } else if (id == R.id.try_again_img) {
            loadCart();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void confirmDelete(final List<JSONObject> items) {
        // Nothing chosen: warn instead of opening the dialog.
        if (items.isEmpty()) {
            parentT.toast(getString(R.string.cart_choose_items));
            return;
        }
        new AlertDialog.Builder(parentT)
                .setMessage(getString(R.string.cart_delete_confirm, items.size()))
                .setNegativeButton(R.string.cancel_txt, null)
                .setPositiveButton(R.string.confirm_txt, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Items are deleted only on confirm; cancel leaves them.
                        deleteItems(items);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).show();
    }

    private void deleteItems(List<JSONObject> items) {
        List<String> ids = new ArrayList<>();
        for (JSONObject item : items) {
            ids.add(item.optString("id"));
        }
        // Ids go as one comma-separated string, for example "11,12"; the reply is a new cart and
        // is handled like a load.
        executeWeb(TASK_DELETE, null, StringUtils.join(ids, ","));
    }

    /** Opens the check-out with the checked items: "skuId:quantity,…" and the same as JSON. */
    private void checkout() {
        List<JSONObject> items = checkedItems();
        if (items.isEmpty()) {
            parentT.toast(getString(R.string.cart_choose_items));
            return;
        }
        // Marks the guide as used so showTotals no longer shows the check-out image.
        parentT.setSp("cartCheckoutGuideClicked", true);
        parentT.hideView(tagImg, true);
        List<String> selection = new ArrayList<>();
        JSONArray skus = new JSONArray();
        for (JSONObject item : items) {
            // Example: sku 501 with quantity 2 gives "501:2", and two items give "501:2,502:1".
            selection.add(item.optString("productSkuId") + ":" + item.optLong("quantity"));
            JSONObject sku = new JSONObject();
            parentT.addKeyValue2JsonObject(sku, "skuId", item.optString("productSkuId"));
            parentT.addKeyValue2JsonObject(sku, "quantity", item.optLong("quantity"));
            parentT.addKeyValue2JsonObject(sku, "transportationType", item.optString("transportationType"));
            skus.put(sku);
        }
        SensorsUtil.track("CartButtonClick", "CartButtonClick_Name", "Checkout");
        Map<String, Object> dt = new HashMap<>();
        dt.put("selectionInfo", StringUtils.join(selection, ","));
        dt.put("skuSelected", skus.toString());
        // The raw totalFee of the last reply goes along with the selection.
        dt.put("cartDisplayedPrice", cart.optString("totalFee"));
        dt.put("createOrderFrom", 2);
        dt.put("orderFrom", "ShoppingCart");
        open(CartCheckOutT.class, dt);
    }

    private void changeQuantity(JSONObject item, long quantity) {
        // Going below 1, for example minus on quantity 1, becomes a delete of that one item behind
        // the same confirmation.
        if (quantity < 1) {
            List<JSONObject> one = new ArrayList<>();
            one.add(item);
            confirmDelete(one);
            return;
        }
        // A stock of 0 or less sets no limit. With stock 5, asking for 6 only shows the stock
        // toast and sends nothing.
        if (item.optLong("stock") > 0 && quantity > item.optLong("stock")) {
            parentT.toast(getString(R.string.cart_stock_limit, item.optLong("stock")));
            return;
        }
        // The server applies the quantity and replies with a repriced cart, which replaces cart in
        // taskDone.
        executeWeb(TASK_QUANTITY, null, item.optLong("id"), quantity);
    }

    private void openProduct(JSONObject item) {
        Map<String, Object> dt = new HashMap<>();
        dt.put("selectedProductId", item.optString("productId"));
        dt.put("orderFrom", "ShoppingCart");
        open(ProductDTNew.class, dt);
    }

    @Override
    public void goProductDTFromInvalid(JSONObject product) {
        openProduct(product);
    }

    @Override
    public void touchLeft() {
        parentT.startLeftAnimator(cvTip);
    }

    @Override
    public void touchRight() {
        parentT.startRightAnimator(cvTip);
    }

    @Override
    public void touchClick() {
        parentT.openTipTarget(tipsData);
    }

    @Override
    public HttpResult doTask(int id, Object... params) throws Exception {
        // Each cart-changing request carries uncheckedIds() from the current cart, so the reply is
        // priced for the selection on screen.
        if (id == TASK_CART) {
            return HttpService.queryShopCart(uncheckedIds());
        } else if (id == TASK_QUANTITY) {
            // The param order is set by changeQuantity: the item id, then the new quantity, both
            // as Long.
            return HttpService.updateShopCartQuantity((Long) params[0], (Long) params[1], uncheckedIds());
        } else if (id == TASK_DELETE) {
            return HttpService.deleteShopCart((String) params[0], uncheckedIds());
        } else if (id == TASK_FLOATING_TIP) {
            return HttpService.getFloatingLayer(FLOATING_LAYER_CART);
        }
        return super.doTask(id, params);
    }

    @Override
    public void taskDone(int id, HttpResult r) {
        if (mSwipeRefreshLayout == null) {
            // The view is gone: nothing to show the reply in.
            return;
        }
        if (id == TASK_FLOATING_TIP) {
            // The tip is shown only for showType 1 or 2. A closeTime above 0 is passed to openTip
            // as true.
            if (r != null && r.isSuccess()) {
                tipsData = AppUtil.toJsonObject((String) r.payload);
                if (!AppUtil.isNull(tipsData) && (tipsData.optInt("showType") == 1 || tipsData.optInt("showType") == 2)) {
                    parentT.openTip(tipsData, tipsData.optInt("closeTime") > 0, cvTip, llTips, tvTip, ivTip);
                }
            }
            return;
        }
        mSwipeRefreshLayout.setRefreshing(false);
        // No reply at all: whatever is on screen stays. If no cart was ever loaded, the list is
        // swapped for the retry image.
        if (r == null) {
            parentT.toast(DEFAULT_HTTP_ERROR);
            if (cart == null) {
                parentT.hideView(cartLayout, true);
                parentT.showView(tryAgainImg);
            }
            return;
        }
        parentT.showView(cartLayout);
        parentT.hideView(tryAgainImg, true);
        // A server error keeps the last cart and only shows its message.
        if (!r.isSuccess()) {
            parentT.toast(r.returnMsg);
            return;
        }
        cart = AppUtil.toJsonObject((String) r.payload);
        // The item count from the reply is saved to preferences under SP_CART_COUNT.
        parentT.setSp(Constants.SP_CART_COUNT, String.valueOf(cart.optInt("shopCartItemCount")));
        // Edit mode is left when nothing remains to delete, so newly added items start in
        // check-out mode.
        if (validItems().isEmpty()) {
            editMode = false;
        }
        buildRows();
        showTotals();
    }

    private class CartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // rowType doubles as the view type, so onCreateViewHolder picks the layout from it.
            return rows.get(position).optInt("rowType");
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layout;
            if (viewType == ROW_STORE) {
                layout = R.layout.cart_store_row;
            } else if (viewType == ROW_ITEM) {
                layout = R.layout.cart_item_row;
            } else if (viewType == ROW_INVALID) {
                layout = R.layout.cart_invalid_section;
            } else {
                layout = R.layout.cart_empty_row;
            }
            View v = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            // Plain holder; the bind methods look views up on itemView each time.
            return new RecyclerView.ViewHolder(v) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            JSONObject row = rows.get(position);
            JSONObject data = row.optJSONObject("data");
            View v = holder.itemView;
            switch (row.optInt("rowType")) {
                case ROW_STORE:
                    bindStore(v, data);
                    break;
                case ROW_ITEM:
                    bindItem(v, data);
                    break;
                case ROW_INVALID:
                    // For the invalid row, data is the whole cart, not an item.
                    bindInvalid(v, data.optJSONArray("invalidItems"));
                    break;
                default:
                    bindEmpty(v);
                    break;
            }
        }
    }

    private void bindStore(View v, final JSONObject store) {
        ((TextView) v.findViewById(R.id.cart_store_name_txt)).setText(store.optString("storeName"));
        final JSONArray items = store.optJSONArray("items");
        // The store box is checked only when every item in it is checked. A store with no items
        // shows checked.
        boolean all = true;
        for (int i = 0; items != null && i < items.length(); i++) {
            all &= isChecked(items.optJSONObject(i));
        }
        final CheckBox cb = v.findViewById(R.id.cart_store_cb);
        cb.setChecked(all);
        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; items != null && i < items.length(); i++) {
                    // Applies the box's new state to every item of this store, then saves and
                    // reprices once.
                    setChecked(items.optJSONObject(i), cb.isChecked());
                }
                saveCheckedAndReprice();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void bindItem(View v, final JSONObject item) {
        parentT.displayGifWithGlide(parentT, (ImageView) v.findViewById(R.id.cart_item_img), item.optString("img"));
        ((TextView) v.findViewById(R.id.cart_item_name_txt)).setText(item.optString("productName"));
        parentT.updateContent((TextView) v.findViewById(R.id.cart_item_property_txt), item.optString("skuPropertyShow"));
        ((TextView) v.findViewById(R.id.cart_item_price_txt)).setText(item.optString("priceShow"));
        ((TextView) v.findViewById(R.id.cart_item_quantity_txt)).setText(String.valueOf(item.optLong("quantity")));
        final CheckBox cb = v.findViewById(R.id.cart_item_cb);
        cb.setChecked(isChecked(item));
        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setChecked(item, cb.isChecked());
                saveCheckedAndReprice();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        v.findViewById(R.id.cart_item_minus_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new quantity is the bound item's value minus 1. From 1 this gives 0, which
                // changeQuantity turns into a delete.
                changeQuantity(item, item.optLong("quantity") - 1);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        v.findViewById(R.id.cart_item_plus_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeQuantity(item, item.optLong("quantity") + 1);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        v.findViewById(R.id.cart_item_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openProduct(item);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void bindInvalid(View v, final JSONArray invalid) {
        ((TextView) v.findViewById(R.id.cart_invalid_title_txt)).setText(getString(R.string.cart_invalid_title, invalid.length()));
        CustomListView listView = v.findViewById(R.id.cart_invalid_listview);
        // A new adapter is made on each bind, filled from the invalid items of the current cart.
        ShopCartInvalidAdapter adapter = new ShopCartInvalidAdapter(parentT);
        adapter.setGoProductFromInvalidInterface(this);
        listView.setAdapter(adapter);
        adapter.fillNewData(invalid);
        v.findViewById(R.id.cart_invalid_clear_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<JSONObject> items = new ArrayList<>();
                // Clear deletes all invalid items at once, without the confirmation used for valid
                // ones.
                for (int i = 0; i < invalid.length(); i++) {
                    items.add(invalid.optJSONObject(i));
                }
                deleteItems(items);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void bindEmpty(View v) {
        TextView hintTxt = v.findViewById(R.id.cart_empty_hint_txt);
        TextView btn = v.findViewById(R.id.cart_empty_btn);
        // The text follows the login state: an empty-cart message or a login prompt.
        if (parentT.isLogin()) {
            hintTxt.setText(R.string.cart_empty);
            btn.setText(R.string.cart_go_shopping);
        } else {
            hintTxt.setText(R.string.cart_login_hint);
            btn.setText(R.string.cart_login);
        }
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged out starts the login flow. Logged in switches to the home tab, but only
                // when the host is MainActivity.
                if (!parentT.isLogin()) {
                    parentT.checkLoginAndRegState();
                } else if (parentT instanceof MainActivity) {
                    ((MainActivity) parentT).selectTab(MainActivity.TAB_HOME);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
}
