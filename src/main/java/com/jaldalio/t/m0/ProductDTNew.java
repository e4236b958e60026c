/*
 * Runs one product page as a single two-column RecyclerView. Its rows are the header, reviews,
 * description, a section title, and then one half-width cell per recommended product. The product
 * comes from the "data" extra, or TASK_DETAIL fetches it by id. Each showProduct then fetches the
 * recommendations, and the floating tip is fetched once on create. All requests go through
 * executeWeb task ids that doTask turns into HttpService calls and taskDone applies to the
 * product, recommends and tipsData fields. The four head titles and the scroll position stay in
 * step through selectTitle, jumpTo and the jumping flag. Cart, wishlist, buy and share actions
 * need a loaded product; login-gated ones also check the login state first.
 */
package com.jaldalio.t.m0;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.http.HttpResult;
import com.android.util.AppUtil;
import com.android.widgets.gesture.CustomGestureView;
import com.android.widgets.gesture.TouchListener;
import com.bumptech.glide.Glide;
import com.jaldalio.R;
import com.jaldalio.core.Constants;
import com.jaldalio.core.HttpService;
import com.jaldalio.t.ChatMessageListT;
import com.jaldalio.t.dialog.AddToCartHintPop;
import com.jaldalio.t.dialog.DialogImGuideFromProduct;
import com.jaldalio.t.sub.ImPhotoZoomT;
import com.jaldalio.t.sub.SNSShareT;
import com.jaldalio.ui.MainActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Product page: pictures, price and store, reviews, description and products like it, with the
 * wish list, add-to-cart, buy-now, share and chat actions. The four titles on top jump to those
 * parts. It shows the product handed over as "data", or loads "selectedProductId".
 */
public class ProductDTNew extends SNSShareT implements TouchListener {

    /**
     * Fetches the product by productId(); it runs from onCreate, the refresh, and the
     * connection-failed image.
     */
    private static final int TASK_DETAIL = 0;
    /**
     * Fetched after every showProduct; on success it replaces recommends and redraws the list.
     */
    private static final int TASK_RECOMMEND = 1;
    private static final int TASK_ADD_TO_CART = 2;
    /**
     * Loaded once on create; a failure or an unlisted showType shows no tip.
     */
    private static final int TASK_FLOATING_TIP = 3;
    /**
     * TASK_COLLECT and TASK_UN_COLLECT are chosen from the product's current isCollect value, and
     * a success flips that flag locally.
     */
    private static final int TASK_COLLECT = 13;
    private static final int TASK_UN_COLLECT = 14;

    /** The floating tip of this page is type 2 of getFloatingLayer. */
    private static final int FLOATING_LAYER_PRODUCT = 2;

    /** Rows of the page, in order: the first four are the parts the titles jump to. */
    private static final int ROW_HEADER = 0;
    /**
     * Row indexes double as view types and as positions: rows 0 to 3 are the one-off parts, and
     * every position from ROW_RECOMMEND on is a recommendation.
     */
    private static final int ROW_FEEDBACK = 1;
    private static final int ROW_DESC = 2;
    private static final int ROW_RECOMMEND_TITLE = 3;
    /**
     * Also the count of fixed rows: with 6 recommendations getItemCount is 4 + 6 = 10, and
     * position 7 binds recommends index 7 − 4 = 3.
     */
    private static final int ROW_RECOMMEND = 4;

    FrameLayout mRootView;
    LinearLayout naviTopLayout;
    ImageView smallProductImg;
    ImageView smallProductDefaultImg;
    TextView cartAmountTxt;
    ImageView bottomFavBtn;
    TextView leftProductTxt;
    TextView centerFeedbackTxt;
    TextView rightDescTxt;
    TextView lastDescTxt;
    LinearLayout leftDescLayout;
    LinearLayout rightDescLayout;
    LinearLayout lastDescLayout;
    LinearLayout centerFeedbackLayout;
    ImageView selectLeftImg;
    ImageView selectRightImg;
    ImageView selectLastImg;
    ImageView selectCenterImg;
    HorizontalScrollView mHorizontalScrollView;
    Button add2CartBtn1;
    LinearLayout cartLayout;
    TextView mBuyBtn;
    TextView mAdd2CartBtn;
    ImageView cartAddedImg;
    CardView cvTip;
    CustomGestureView gestureView;
    TextView tvTip;
    ImageView ivTip;
    LinearLayout llTips;
    RelativeLayout penetrateRl;
    ImageView shimmerLightImg;
    ImageView favBottomBtn;
    ImageView shareBtn;
    ImageView tagCartImg;
    ImageView tagBuyNowImg;
    ImageView tagConfirmImg;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    ImageView ivBottomIm;
    TextView cartTxt;
    TextView tvHint;
    TextView tvHintBtn;

    /**
     * Stays null until a "data" extra or a TASK_DETAIL reply arrives. The adapter shows no rows
     * and the product-only clicks are ignored while it is null.
     */
    private JSONObject product;
    /**
     * Starts empty so getItemCount works before the first recommendation reply.
     */
    private JSONArray recommends = new JSONArray();
    /**
     * Holds the last floating-tip reply, which touchClick hands to openTipTarget.
     */
    private JSONObject tipsData;
    private DetailAdapter mAdapter;
    private GridLayoutManager mLayoutManager;
    /** While the list scrolls because a title was tapped, the scroll does not move the title mark. */
    private boolean jumping;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_dt_new);

        mAdapter = new DetailAdapter();
        mLayoutManager = new GridLayoutManager(this, 2);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Recommendation cells take one of the two spans so they sit two per line; every
                // other row fills the width.
                return mAdapter.getItemViewType(position) == ROW_RECOMMEND ? 1 : 2;
            }
        });
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // A finger drag ends a title jump, so the marks follow the scroll again.
                    jumping = false;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // NO_POSITION (−1) comes back when nothing is laid out, hence the first >= 0 check
                // below.
                int first = mLayoutManager.findFirstVisibleItemPosition();
                // Past the pictures, the small picture in the head stands in for them.
                if (first > 0 && product != null) {
                    showView(smallProductImg);
                    hideView(smallProductDefaultImg, true);
                    showView(scrollTopImgView());
                } else {
                    hideView(smallProductImg, true);
                    showView(smallProductDefaultImg);
                    hideView(scrollTopImgView(), true);
                }
                if (!jumping && first >= 0) {
                    // Any row past the section title still marks the fourth title: with row 6
                    // first on screen, min(6, 3) = 3. During a jump this is skipped, because a row
                    // near the end may not reach the top, and the first visible row would mark the
                    // wrong title.
                    selectTitle(Math.min(first, ROW_RECOMMEND_TITLE));
                }
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                executeWeb(TASK_DETAIL, null);
            }
        });
        gestureView.setTouchListener(this);
        // The first title starts marked before any product is shown.
        selectTitle(ROW_HEADER);

        String data = getIntentString("data");
        // A product handed over in "data" is shown at once without a detail request. Only a
        // refresh or the failure image reloads it.
        if (StringUtils.isNotBlank(data)) {
            showProduct(AppUtil.toJsonObject(data));
        } else {
            mSwipeRefreshLayout.setRefreshing(true);
            executeWeb(TASK_DETAIL, null);
        }
        // Started in both cases, independent of the product.
        executeWeb(TASK_FLOATING_TIP, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge is read from the stored count on every resume, so additions made on other
        // screens show when the user comes back.
        showCartCount();
    }

    private View scrollTopImgView() {
        return findViewById(R.id.scroll_top_img);
    }

    /**
     * Prefers the product's "id", then its "productId". Before any product is set, the
     * "selectedProductId" extra supplies the id for the first TASK_DETAIL.
     */
    private String productId() {
        if (product != null) {
            return StringUtils.isNotEmpty(product.optString("id")) ? product.optString("id") : product.optString("productId");
        }
        return getIntentString("selectedProductId");
    }

    /** The sku bought or added: the product's first sku, or the product itself when it has none. */
    private String skuId() {
        // product must already be set: this dereferences it without a check. Callers reach it only
        // after onClick's null check or from tasks started there.
        JSONArray skus = product.optJSONArray("skus");
        if (skus != null && skus.length() > 0) {
            return skus.optJSONObject(0).optString("skuId");
        }
        return StringUtils.isNotEmpty(product.optString("skuId")) ? product.optString("skuId") : productId();
    }

    private void showProduct(JSONObject detail) {
        product = detail;
        hideViewId(R.id.conn_failed_img, true);
        // The small head picture is loaded now but stays hidden until the list scrolls past the
        // header row.
        Glide.with(this).load(product.optString("productImg")).placeholder(R.drawable.product_detail_default_bg2)
                .into(smallProductImg);
        showCollectState();
        // Sold out: the two buttons give way to a single disabled one, and the hint offers
        // similar products.
        if (product.has("stock") && product.optInt("stock") <= 0) {
            hideView(mAdd2CartBtn, true);
            hideView(mBuyBtn, true);
            showView(add2CartBtn1);
            add2CartBtn1.setEnabled(false);
            add2CartBtn1.setText(R.string.product_sold_out);
            tvHint.setText(R.string.product_sold_out_hint);
            showViewById(R.id.ll_hint);
        } else {
            showView(mAdd2CartBtn);
            showView(mBuyBtn);
            hideView(add2CartBtn1, true);
            hideViewId(R.id.ll_hint, true);
        }
        // Redraws every row for the new product. The rows go from zero to at least four on the
        // first product.
        mAdapter.notifyDataSetChanged();
        // Recommendations are fetched again after each showProduct, including after a
        // pull-to-refresh.
        executeWeb(TASK_RECOMMEND, null);
        // The guide opens whenever the stored flag still reads false and the activity is valid.
        // Its check button leads to the same chat as the question button.
        if (!getSp(Constants.SP_SHOW_IM_GUIDE_PRODUCT_DETAIL, false) && isValidContext(this)) {
            new DialogImGuideFromProduct(this, id2String(R.string.product_im_guide_desc),
                    new DialogImGuideFromProduct.OnClickCheckListener() {
                        @Override
                        public void onClickCheck() {
                            openChat();
                        }
                    }).show();
        }
    }

    private void showCollectState() {
        // Both wishlist buttons share one icon. A missing product or a false or absent isCollect
        // shows the empty heart.
        int icon = product != null && product.optBoolean("isCollect")
                ? R.drawable.search_stagger_wishlist_collected : R.drawable.search_stagger_wishlist;
        bottomFavBtn.setImageResource(icon);
        favBottomBtn.setImageResource(icon);
    }

    private void showCartCount() {
        String count = getSp(Constants.SP_CART_COUNT, "");
        // A blank or "0" stored count hides the badge rather than showing zero.
        if (StringUtils.isBlank(count) || "0".equals(count)) {
            hideView(cartAmountTxt, true);
        } else {
            showView(cartAmountTxt);
            cartAmountTxt.setText(count);
        }
    }

    /** Marks the title of a part (ROW_HEADER to ROW_RECOMMEND_TITLE). */
    private void selectTitle(int part) {
        // The mark order matches the row constants: left is the header, center the reviews, right
        // the description, last the recommendations. A part outside 0 to 3 hides every mark.
        ImageView[] marks = {selectLeftImg, selectCenterImg, selectRightImg, selectLastImg};
        for (int i = 0; i < marks.length; i++) {
            if (i == part) {
                showView(marks[i]);
            } else {
                hideView(marks[i], false);
            }
        }
    }

    private void jumpTo(int part) {
        // Nothing to scroll to before the adapter has rows.
        if (product == null) {
            return;
        }
        // Set before scrolling so that onScrolled, called during this scroll, leaves the chosen
        // mark alone until the user drags.
        jumping = true;
        selectTitle(part);
        // Offset 0 puts the part's row at the top; for ROW_RECOMMEND_TITLE this is the section
        // title, not the first cell.
        mLayoutManager.scrollToPositionWithOffset(part, 0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // This first switch holds actions that work without a product. The second switch below
        // only runs once one is loaded.
        switch (v.getId()) {
            case R.id.navi_title_left_layout:
                jumpTo(ROW_HEADER);
                break;
            case R.id.navi_title_center_layout:
                jumpTo(ROW_FEEDBACK);
                break;
            case R.id.navi_title_right_layout:
                jumpTo(ROW_DESC);
                break;
            case R.id.navi_title_last_layout:
                jumpTo(ROW_RECOMMEND_TITLE);
                break;
            case R.id.scroll_top_img:
                jumpTo(ROW_HEADER);
                break;
            case R.id.iv_navi_left:
                goBack();
                break;
            case R.id.iv_product_navi_home:
                goMain();
                break;
            case R.id.iv_product_navi_more:
                showMoreMenu(v);
                break;
            case R.id.conn_failed_img:
                mSwipeRefreshLayout.setRefreshing(true);
                executeWeb(TASK_DETAIL, null);
                break;
            case R.id.cart_layout:
                open(MainActivity.class, "tabIndex", MainActivity.TAB_CART);
                break;
            case R.id.question_layout:
                openChat();
                break;
            case R.id.ll_hint:
                hideViewId(R.id.ll_hint, true);
                break;
        }
        // Without a product the click is tracked here and the product-only actions are skipped, so
        // each click is tracked once on either path.
        if (product == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.iv_product_navi_share:
                // The share dialog gets the product's numeric id and site share URL, with the
                // share button as its anchor.
                showShareDialog(300, product.optLong("id"), product.optString("mSiteShareUrl"), shareBtn, product);
                break;
            case R.id.wishlist_layout:
            case R.id.wishlist_bottom_layout:
                if (checkLoginAndRegState()) {
                    // The task is picked from the current flag: a collected product is removed
                    // from the wishlist, any other is added.
                    executeWeb(product.optBoolean("isCollect") ? TASK_UN_COLLECT : TASK_COLLECT, null);
                }
                break;
            case R.id.seller_layout:
                openStore();
                break;
            case R.id.add_to_cart_btn:
            case R.id.add_to_cart_btn1:
                addToCart();
                break;
            case R.id.product_buy_now_btn:
                buyNow();
                break;
            case R.id.tv_hint_btn:
                // Opens a search limited to the product's category. The sold-out hint offers this
                // as similar products.
                Map<String, Object> params = new HashMap<>();
                params.put("belongCategory", product.optString("categoryId"));
                params.put("title", id2String(R.string.search_similar_items));
                params.put("pageFrom", "ProductSoldOut");
                open(SearchResultT.class, params);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void openChat() {
        if (checkLoginAndRegState()) {
            open(ChatMessageListT.class);
        }
    }

    /**
     * The store id comes from the product's "storeId", and the page is opened with goStoreTag 1
     * and the ProductDetail source.
     */
    private void openStore() {
        Map<String, Object> params = new HashMap<>();
        params.put("sellerId", product.optString("storeId"));
        params.put("goStoreTag", 1);
        params.put("browseStoreFrom", "ProductDetail");
        open(StoreDT.class, params);
    }

    /** A product with a notice about adding it asks first; "later" leaves the cart as it is. */
    private void addToCart() {
        if (!checkLoginAndRegState()) {
            return;
        }
        if (StringUtils.isNotBlank(product.optString("addToCartTips"))) {
            // The pop gets the whole product to show its notice. Only its confirm callback adds;
            // delayAddToCart is empty, so "later" sends nothing.
            AddToCartHintPop pop = new AddToCartHintPop(this, product, new AddToCartHintPop.AddToCartListener() {
                @Override
                public void addToCart() {
                    executeWeb(TASK_ADD_TO_CART, null);
                }

                @Override
                public void delayAddToCart() {
                }
            });
            pop.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
        } else {
            executeWeb(TASK_ADD_TO_CART, null);
        }
    }

    /** Checks out this product alone, one piece of its sku. */
    private void buyNow() {
        if (!checkLoginAndRegState()) {
            return;
        }
        // The checkout gets the same single sku in two forms. With a sku id of A12, selectionInfo
        // is "A12:1" and skuSelected is [{"skuId":"A12","quantity":1}].
        JSONObject sku = new JSONObject();
        addKeyValue2JsonObject(sku, "skuId", skuId());
        addKeyValue2JsonObject(sku, "quantity", 1);
        JSONArray skus = new JSONArray();
        skus.put(sku);
        Map<String, Object> params = new HashMap<>();
        params.put("selectionInfo", skuId() + ":1");
        params.put("skuSelected", skus.toString());
        // The order source is passed on from this page's own "orderFrom" extra; it is empty when
        // none was given.
        params.put("createOrderFrom", 1);
        params.put("orderFrom", getIntentString("orderFrom"));
        open(CartCheckOutT.class, params);
    }

    private void showMoreMenu(View anchor) {
        PopupMenu menu = new PopupMenu(this, anchor);
        menu.getMenu().add(0, Constants.WEBVIEW_MORE_HOME, 0, R.string.product_more_home);
        menu.getMenu().add(0, Constants.WEBVIEW_MORE_CART, 1, R.string.product_more_cart);
        menu.getMenu().add(0, Constants.WEBVIEW_MORE_WISHLIST, 2, R.string.product_more_wishlist);
        menu.getMenu().add(0, Constants.WEBVIEW_MORE_MY_JALDALIO, 3, R.string.product_more_me);
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Any item other than home, cart or wishlist opens the My tab. The wishlist alone
                // also requires login.
                int type = item.getItemId();
                if (type == Constants.WEBVIEW_MORE_HOME) {
                    goMain();
                } else if (type == Constants.WEBVIEW_MORE_CART) {
                    open(MainActivity.class, "tabIndex", MainActivity.TAB_CART);
                } else if (type == Constants.WEBVIEW_MORE_WISHLIST) {
                    if (checkLoginAndRegState()) {
                        open(WishListTOld.class);
                    }
                } else {
                    open(MainActivity.class, "tabIndex", MainActivity.TAB_MY);
                }
                return true;
            }
        });
        menu.show();
    }

    @Override
    public HttpResult doTask(int taskId, Object... params) throws Exception {
        switch (taskId) {
            case TASK_DETAIL:
                // The empty strings fill the call's other slots; only the id and the "orderFrom"
                // extra vary.
                return HttpService.getProductDetail(productId(), "", getIntentString("orderFrom"), "");
            case TASK_RECOMMEND:
                return HttpService.getProductRecommend(productId(), 1);
            case TASK_ADD_TO_CART:
                return HttpService.addProductToCart(productId(), skuId(), 1);
            case TASK_FLOATING_TIP:
                return HttpService.getFloatingLayer(FLOATING_LAYER_PRODUCT);
            case TASK_COLLECT:
                // productId() must be numeric here: Long.parseLong throws out of doTask otherwise.
                // The same holds for un-collecting.
                return HttpService.collectProduct(Long.parseLong(productId()), skuId());
            case TASK_UN_COLLECT:
                return HttpService.unCollectProduct(Long.parseLong(productId()));
        }
        return super.doTask(taskId, params);
    }

    @Override
    public void taskDone(int taskId, HttpResult result) {
        if (taskId == TASK_DETAIL) {
            // Only the detail task drives the spinner, so other replies leave it as it is.
            mSwipeRefreshLayout.setRefreshing(false);
        }
        if (result == null) {
            // The failure image shows only when there is no product yet. A failed refresh keeps
            // the product already on screen.
            if (taskId == TASK_DETAIL && product == null) {
                showViewById(R.id.conn_failed_img);
            }
            // Tip and recommendation failures stay silent because they are background loads. Every
            // other failed task shows a toast.
            if (taskId != TASK_FLOATING_TIP && taskId != TASK_RECOMMEND) {
                toast(DEFAULT_HTTP_ERROR);
            }
            super.taskDone(taskId, result);
            return;
        }
        if (!result.isSuccess()) {
            if (taskId != TASK_FLOATING_TIP && taskId != TASK_RECOMMEND) {
                toast(result.returnMsg);
            }
        } else if (taskId == TASK_DETAIL) {
            showProduct(AppUtil.toJsonObject((String) result.payload));
        } else if (taskId == TASK_RECOMMEND) {
            recommends = AppUtil.toJsonArray((String) result.payload);
            mAdapter.notifyDataSetChanged();
        } else if (taskId == TASK_ADD_TO_CART) {
            JSONObject cart = AppUtil.toJsonObject((String) result.payload);
            // The reply's shopCartItemCount is stored, so this badge and every later onResume show
            // it.
            setSp(Constants.SP_CART_COUNT, cart.optString("shopCartItemCount"));
            showCartCount();
            toast(id2String(R.string.product_added_to_cart));
            showView(cartAddedImg);
            // The added check mark shows for 1500 ms and is then hidden again.
            cartAddedImg.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideView(cartAddedImg, true);
                }
            }, 1500);
        } else if (taskId == TASK_FLOATING_TIP) {
            tipsData = AppUtil.toJsonObject((String) result.payload);
            // Only showType 1 or 2 opens the tip. A positive closeTime is passed as true, zero or
            // a missing value as false.
            if (tipsData.optInt("showType") == 1 || tipsData.optInt("showType") == 2) {
                openTip(tipsData, tipsData.optInt("closeTime") > 0, cvTip, llTips, tvTip, ivTip);
            }
        } else if (taskId == TASK_COLLECT || taskId == TASK_UN_COLLECT) {
            // The flag is flipped on the local product without reloading it, so the next tap picks
            // the opposite task.
            addKeyValue2JsonObject(product, "isCollect", taskId == TASK_COLLECT);
            showCollectState();
            toast(id2String(taskId == TASK_COLLECT ? R.string.product_collected : R.string.product_uncollected));
        }
        super.taskDone(taskId, result);
    }

    @Override
    public void touchLeft() {
        // Swipe left and right on the gesture view animate the tip card aside. A tap follows the
        // tip's target from tipsData.
        startLeftAnimator(cvTip);
    }

    @Override
    public void touchRight() {
        startRightAnimator(cvTip);
    }

    @Override
    public void touchClick() {
        openTipTarget(tipsData);
    }

    /** The rows of the page: the four parts, then one row per product like this one. */
    private class DetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            // Shows no rows until a product is set. After that, it shows the four fixed rows plus
            // one row per recommendation.
            return product == null ? 0 : ROW_RECOMMEND + recommends.length();
        }

        @Override
        public int getItemViewType(int position) {
            // Clamps every position from 4 upward to the recommendation type.
            return Math.min(position, ROW_RECOMMEND);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int layout;
            switch (viewType) {
                case ROW_HEADER:
                    layout = R.layout.product_dt_header_cell;
                    break;
                case ROW_FEEDBACK:
                    layout = R.layout.product_dt_feedback_cell;
                    break;
                case ROW_DESC:
                    layout = R.layout.product_dt_desc_cell;
                    break;
                case ROW_RECOMMEND_TITLE:
                    layout = R.layout.product_dt_section_title_cell;
                    break;
                default:
                    layout = R.layout.catalogue_product_cell;
                    break;
            }
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract; the
            // binders look views up by id on itemView.
            return new RecyclerView.ViewHolder(getLayoutInflater().inflate(layout, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            View v = holder.itemView;
            switch (getItemViewType(position)) {
                case ROW_HEADER:
                    bindHeader(v);
                    break;
                case ROW_FEEDBACK:
                    bindFeedback(v);
                    break;
                case ROW_DESC:
                    // A blank description shows the product_no_desc text instead.
                    addTextViewByIdAndStr(v, R.id.pd_desc_txt, StringUtils.isNotBlank(product.optString("description"))
                            ? product.optString("description") : id2String(R.string.product_no_desc));
                    break;
                case ROW_RECOMMEND_TITLE:
                    addTextViewByIdAndStr(v, R.id.pd_section_title_txt, id2String(R.string.product_recommend_title));
                    break;
                default:
                    // Recommendation positions start at ROW_RECOMMEND, so subtracting it gives the
                    // index into recommends.
                    bindRecommend(v, recommends.optJSONObject(position - ROW_RECOMMEND));
                    break;
            }
        }
    }

    private void bindHeader(View v) {
        ImageView productImg = v.findViewById(R.id.pd_header_img);
        // The same productImg as the head thumbnail; tapping it opens that URL in the zoom screen.
        Glide.with(this).load(product.optString("productImg")).placeholder(R.drawable.product_detail_default_bg2)
                .into(productImg);
        productImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                open(ImPhotoZoomT.class, "url", product.optString("productImg"));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        addTextViewByIdAndStr(v, R.id.pd_name_txt, product.optString("productName"));
        updateContent((TextView) v.findViewById(R.id.pd_price_txt), product.optString("firstPriceShow"));
        TextView rawPriceTxt = v.findViewById(R.id.pd_raw_price_txt);
        updateContent(rawPriceTxt, product.optString("reversePriceShow"));
        // Strikes through the crossed-out price on every bind, whatever text it holds.
        rawPriceTxt.getPaint().setStrikeThruText(true);
        updateContent((TextView) v.findViewById(R.id.pd_discount_txt), product.optString("discountShow"));
        updateContent((TextView) v.findViewById(R.id.pd_sold_txt), product.optString("soldCountShow"));
        // A missing "store" is replaced by an empty object, so the store name and logo URL read as
        // empty strings instead of throwing.
        JSONObject store = product.optJSONObject("store") == null ? new JSONObject() : product.optJSONObject("store");
        addTextViewByIdAndStr(v, R.id.pd_store_name_txt, store.optString("storeName"));
        Glide.with(this).load(store.optString("storeHeadImg")).placeholder(R.drawable.store_logo)
                .into((ImageView) v.findViewById(R.id.pd_store_logo_img));
        v.findViewById(R.id.pd_store_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStore();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void bindFeedback(View v) {
        JSONArray feedbacks = product.optJSONArray("feedbacks");
        int count = feedbacks == null ? 0 : feedbacks.length();
        // The title counts every review in the reply, while at most three are listed below.
        addTextViewByIdAndStr(v, R.id.pd_feedback_title_txt, getString(R.string.product_feedback_title, count));
        double score = product.optDouble("productScore");
        // optDouble gives NaN for a missing score; both NaN and 0 leave the score text empty.
        updateContent((TextView) v.findViewById(R.id.pd_feedback_score_txt), Double.isNaN(score) || score == 0 ? "" : String.valueOf(score));
        LinearLayout listLayout = v.findViewById(R.id.pd_feedback_list_layout);
        // The list is cleared first, because a bound row may already hold reviews from an earlier
        // bind.
        listLayout.removeAllViews();
        // The page shows the first three reviews.
        for (int i = 0; i < count && i < 3; i++) {
            JSONObject each = feedbacks.optJSONObject(i);
            View row = getLayoutInflater().inflate(R.layout.product_dt_feedback_item, listLayout, false);
            addTextViewByIdAndStr(row, R.id.pd_feedback_user_txt, each.optString("userName"));
            addTextViewByIdAndStr(row, R.id.pd_feedback_content_txt, each.optString("content"));
            listLayout.addView(row);
        }
        // No reviews shows the empty text; any review hides it.
        if (count == 0) {
            showViewWithHeaderById(v, R.id.pd_feedback_empty_txt);
        } else {
            hideViewWithHeaderById(v, R.id.pd_feedback_empty_txt, true);
        }
    }

    private void bindRecommend(View v, final JSONObject each) {
        Glide.with(this).load(each.optString("productImg")).placeholder(R.drawable.product_detail_default_bg2)
                .into((ImageView) v.findViewById(R.id.catalogue_product_img));
        addTextViewByIdAndStr(v, R.id.catalogue_product_name_txt, each.optString("productName"));
        addTextViewByIdAndStr(v, R.id.catalogue_product_price_txt, each.optString("firstPriceShow"));
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, Object> params = new HashMap<>();
                // Like productId(), prefers "id" over "productId". The new page gets no "data"
                // extra, so it fetches the product itself.
                params.put("selectedProductId", StringUtils.isNotEmpty(each.optString("id")) ? each.optString("id") : each.optString("productId"));
                params.put("orderFrom", "ProductDetail_Recommend");
                params.put("source", "ProductDetail");
                open(ProductDTNew.class, params);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
}
