/*
 * Runs a checkout screen. It loads the checkout cart (task 3), the shipping address list (task 1)
 * and the pickup options for the chosen address (task 9). The buyer's address, coupons, voucher
 * code, pickup way and payment type are kept in fields, and the server re-prices the order on each
 * change (tasks 2, 10 and 12). doTask maps each task id to an HttpService call, and taskDone
 * receives every reply, stores its payload and chains the next request. Confirming runs a phone
 * check (22), an optional code verification (13), an order check (11), order creation (4), a
 * payment-type fetch (8) and payment (6) in that order, then leaves for the order list, a payment
 * page or a web view.
 */
package com.jaldalio.t.m0;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.http.HttpResult;
import com.android.util.ALog;
import com.android.util.AppUtil;
import com.android.util.EncodeUtils;
import com.android.util.SensorsUtil;
import com.android.util.ViewHolder;
import com.android.widgets.CustomListView;
import com.android.widgets.stepview.HorizontalStepView;
import com.bumptech.glide.Glide;
import com.facebook.appevents.AppEventsConstants;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jaldalio.App;
import com.jaldalio.R;
import com.jaldalio.core.Constants;
import com.jaldalio.core.HttpService;
import com.jaldalio.t.adapter.ShopCartAdapter2;
import com.jaldalio.t.adapter.TakingWaysAdapter;
import com.jaldalio.t.dialog.CouponPicker;
import com.jaldalio.t.dialog.DialogPayMethod;
import com.jaldalio.t.dialog.DialogSelectPayment;
import com.jaldalio.t.dialog.DialogSelfPickup;
import com.jaldalio.t.dialog.DialogSellerDiscount;
import com.jaldalio.t.dialog.DialogVerifyPhoneNumber2;
import com.jaldalio.t.dialog.EnterMessageAlert;
import com.jaldalio.t.dialog.HandingFeeAlert;
import com.jaldalio.t.m3.AddressDT;
import com.jaldalio.t.m3.AddressLT;
import com.jaldalio.t.m3.MyOrderLT;
import com.jaldalio.t.pay.PayOrderT;
import com.jaldalio.t.sub.SNSShareT;
import com.jaldalio.t.sub.WebViewActivity;
import com.jaldalio.t.view.ScrollBottomScrollView;
import com.jaldalio.ui.PickupStationActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements callbacks from the coupon picker, the cart adapter, the pickup dialog, the take-way
 * adapter and the payment dialogs. Each callback changes one piece of checkout state and then asks
 * for a new price or starts the next step of the order chain.
 */
public class CartCheckOutT extends SNSShareT implements CouponPicker.CouponSelectListener,
        ShopCartAdapter2.SelectCouponInterface, DialogPayMethod.PwdCallBackListener,
        DialogSelfPickup.ShowSelfPickupListener,
        TakingWaysAdapter.OnItemClick, ShopCartAdapter2.GetTxtInterface,
        DialogSelectPayment.SelectPaymentListener, ShopCartAdapter2.UpdatePriceByTransInterface, ScreenAutoTracker,
        View.OnClickListener {

    private static final String NORMAL_SEPARATOR = ",";
    private static final String REMARK_SEPARATOR = "|$$$|";

    TextView addressCityTxt;
    LinearLayout addressDetailsLayout;
    TextView addressInfoTxt;
    TextView applyBtn;
    TextView checkConfirmTxt;
    TextView contactTxt;
    TextView generalCouponTxt;
    LinearLayout llTax;
    CheckBox mDeliverdo2DoorstepCb;
    CustomListView mOrderLv;
    ProgressBar mProgressbar;
    FrameLayout mRootView;
    ScrollBottomScrollView mScrollLayout;
    CheckBox mSwitchBtn;
    TextView mobileTxt;
    TextView offPriceForCodeTxt;
    TextView orderAddressTitle;
    TextView selectedPayTxt;
    TextView selfPickAddressTxt;
    TextView selfPickFeeTxt;
    HorizontalStepView stepView;
    ImageView tagAddressImg;
    ImageView tagImg;
    CustomListView takingWaysLv;
    TextView taxBtnTxt;
    TextView taxContentTxt;
    TextView totalCountPriceTxt;
    LinearLayout voucherCodeApplyLayout;
    EditText voucherCodeEt;
    LinearLayout voucherCodeEtLayout;
    TextView voucherCodePriceTxt;
    TextView voucherCodeTitleTxt;

    /**
     * Renders one row per store group from mStoreGroups, and calls back here for store coupons,
     * remark text and transport-type changes.
     */
    private ShopCartAdapter2 mShopCartAdapter;
    /**
     * Comes in through the intent and is passed back unchanged as checkoutDisplayedPrice or
     * cartDisplayedPrice in the order and price requests.
     */
    private String cartDisplayedPrice;
    /**
     * Comes in through the intent. A value of 1 makes killActivity close the product page, 2
     * clears the cart count after an order is created, and 1 or 3 adds sourceFrom and orderFrom to
     * the order request.
     */
    private int createOrderFrom;
    private int assistBuyType;
    private String selectionInfo;
    /**
     * Holds a JSON array of selected SKUs. updatePriceByTrans rewrites it and it is sent as
     * skuSelected292, while selectionInfo is sent as skuSelected.
     */
    private String skuSelected;
    private JSONObject address;
    private JSONArray addressDatas;
    /**
     * Maps storeId to that store's orderItems array. array2Map rebuilds it from each checkout
     * reply, and initMap flattens it into map.
     */
    private Map<Long, JSONArray> mGoodsChildren = new HashMap<Long, JSONArray>();
    private JSONObject payType;
    /**
     * Maps productSkuId to quantity. currentSelectableCouponListArg serializes it as "sku:qty"
     * pairs.
     */
    private Map<Long, Long> map = new HashMap<Long, Long>();
    /**
     * Maps storeId to the chosen store-coupon id, with a null value when a store's coupon was
     * deselected. It is sent as storeCouponSelected in the "storeId:couponId" form built by
     * map2String.
     */
    private Map<Long, Long> couponMap = new HashMap<Long, Long>();
    /**
     * Holds order remarks by id. Its JSON text is base64 encoded into productOrderRemark when the
     * order is checked or created.
     */
    private Map<String, Object> messageMap = new LinkedHashMap<String, Object>();
    private String totalPrice;
    /**
     * Holds one price reply until it is rendered. updateDesc and updateDesc2 clear it after use,
     * so a null value means the next UI update must fetch a new price first.
     */
    private JSONObject totalFeeData;
    private JSONArray mGeneralCouponData;
    private JSONArray mStoreCouponData;
    private CouponPicker mCouponPicker;
    private JSONArray payTypes;
    private JSONObject submitResultPayload;
    /**
     * Holds the checkout payload from task 3. While it is null, loadDatas requests the payload
     * instead of filling the adapter.
     */
    private JSONObject data;
    private JSONArray mStoreGroups;
    /**
     * Holds the store whose coupons the picker shows. It is null while the general (platform)
     * coupon picker is open, and selectCoupon and showCouponStatus use that to tell the two
     * pickers apart.
     */
    private JSONObject store;
    private int generalCouponTag;
    private static final int GENERAL_COUPON = 1001;
    private static final int STORE_COUPON = 1002;
    /**
     * Sent to the price request. While true, each price reply replaces the general coupon list and
     * re-picks the server's default coupon. Opening the general picker sets it to false so a later
     * reply does not override the buyer's pick.
     */
    private boolean loadDefaultCoupon = true;
    private JSONObject generalCoupon;
    /**
     * Allows one extra task 2 fetch after a task 10 or 12 reply that reloaded the default coupons.
     * A store-coupon pick sets it back to true.
     */
    private boolean twiceFetchGeneralCoupon = true;
    /**
     * Holds the payment password from the payment dialog. payOrderArg sends it only when it is
     * non-empty, and the order arguments send it as well.
     */
    private String safeCode = "";
    /**
     * Holds the payment reference from the order-creation reply. Tasks 6, 7 and 8 identify the
     * order by it.
     */
    private String payRefNo = "";
    /**
     * Set once the default-address step has run or the address request has failed. onCreate reads
     * it to decide whether to request the address list.
     */
    private boolean tryUseDefaultAddressFlag;
    private BigDecimal totalFee;
    /**
     * Holds the adapter row of the store whose coupon picker is open. selectCoupon writes the
     * chosen coupon's label back into that row.
     */
    private int selectCouponPos;
    private boolean ignorePayType = true;
    private DialogPayMethod payDetailFragment;
    /**
     * updatePrice reads this flag. taskDone sets it right after building the payment dialog, so
     * the default payment found next triggers exactly one task 7 re-price. Later calls only update
     * the dialog text from the pay-type fields.
     */
    private boolean isRequestPrice; // 是否点击切换支付方式，再调接口价格
    //自提点相关
    private TakingWaysAdapter mTakingWaysAdapter;
    /**
     * Holds the pickup reply from task 9, with the take ways, the selfPickupAddress station list,
     * a label and a fee value. It is null when that request failed.
     */
    private JSONObject selfPickupData;
    private JSONArray takeWaysDatas;
    /**
     * While true, the next take-way render re-selects the server defaults. A new address or a
     * transport-type change sets it to true again.
     */
    private boolean isFirstShowTakeWays = true;
    /**
     * Holds the chosen take way. Its type is sent as takingWayType, and type 1 and 2 rows get
     * special handling in itemClick.
     */
    private JSONObject selectTakeWay;
    /**
     * Holds the chosen pickup station, sent as selfPickupAddressId. It is null when no station is
     * chosen.
     */
    private JSONObject selectSelfPickupData;
    /**
     * Remembers the default take way's icon path. It is the fallback icon when a chosen station
     * has no selfPickAddressImgPath of its own.
     */
    private String defaultImgPath;
    /**
     * Maps storeId to the chosen store-coupon object. It is seeded from the coupons the server
     * marks isDefault, and updated when the buyer picks or clears a store coupon.
     */
    private Map<Long, JSONObject> store2CouponMap = new HashMap<Long, JSONObject>();
    private List<String> list = new ArrayList<>();
    /**
     * Records that the keyboard was seen open. The layout listener uses it to apply the voucher
     * code once, when the keyboard closes.
     */
    private boolean softKeyBoardIsVisible;
    /**
     * Starts true so the first checkout reply also triggers a price fetch. updatePriceByTrans sets
     * it again so the reload after a transport change re-prices as well.
     */
    private boolean isFromUpdateTransType = true;
    /**
     * Chooses the task 6 success path. A true value means the password-confirmed payment, which
     * goes straight to the order list.
     */
    private boolean isKpayOrder;

    @Override
    protected void initNaviHeadView() {
        super.initNaviHeadView();
        addTextByIdWithStringId(R.id.navi_title_txt, R.string.checkout_title);
    }

    /**
     * Binds the views and wires the adapters and listeners. It then starts loading the checkout
     * data and, on first creation, the address list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_m0_product_checkout);

        mRootView = findViewById(R.id.root_view);
        mScrollLayout = findViewById(R.id.scroll_layout);
        orderAddressTitle = findViewById(R.id.order_address_title_txt);
        addressDetailsLayout = findViewById(R.id.address_details_layout);
        generalCouponTxt = findViewById(R.id.general_coupon_price_txt);
        addressCityTxt = findViewById(R.id.order_address_city_txt);
        contactTxt = findViewById(R.id.order_address_contact_txt);
        mobileTxt = findViewById(R.id.order_address_contact_mobile_txt);
        addressInfoTxt = findViewById(R.id.order_address_info_txt);
        selectedPayTxt = findViewById(R.id.paytype_name_discount_txt);
        mOrderLv = findViewById(R.id.order_elv);

        voucherCodeApplyLayout = (LinearLayout) findViewById(R.id.voucher_code_apply_layout);
        voucherCodeEt = (EditText) findViewById(R.id.voucher_code_et);
        applyBtn = (TextView) findViewById(R.id.voucher_code_apply_btn);
        mProgressbar = (ProgressBar) findViewById(R.id.voucher_code_progress_bar);
        voucherCodeEtLayout = (LinearLayout) findViewById(R.id.voucher_code_et_layout);
        offPriceForCodeTxt = (TextView) findViewById(R.id.off_price_for_code_txt);
        voucherCodeTitleTxt = (TextView) findViewById(R.id.voucher_code_title_txt);
        voucherCodePriceTxt = (TextView) findViewById(R.id.voucher_code_price_txt);
        checkConfirmTxt = (TextView) findViewById(R.id.product_checkout_confirm_btn);
        totalCountPriceTxt = (TextView) findViewById(R.id.total_count_price_txt);
        stepView = (HorizontalStepView) findViewById(R.id.step_view);
        selfPickAddressTxt = (TextView) findViewById(R.id.self_pick_address_txt);
        selfPickFeeTxt = (TextView) findViewById(R.id.self_pick_fee_txt);
        takingWaysLv = (CustomListView) findViewById(R.id.taking_ways_layout);
        mSwitchBtn = (CheckBox) findViewById(R.id.self_pick_switch_btn);
        mDeliverdo2DoorstepCb = (CheckBox) findViewById(R.id.deliver_to_doorstep_cb);
        tagAddressImg = (ImageView) findViewById(R.id.tag_address_click_img);
        tagImg = (ImageView) findViewById(R.id.try_to_click_img);
        llTax = (LinearLayout) findViewById(R.id.ll_tax);
        taxContentTxt = (TextView) findViewById(R.id.tax_content_txt);
        taxBtnTxt = (TextView) findViewById(R.id.tax_btn_txt);

        findViewById(R.id.address_layout).setOnClickListener(this);
        findViewById(R.id.select_coupon_layout).setOnClickListener(this);
        findViewById(R.id.select_paytype_layout).setOnClickListener(this);
        findViewById(R.id.self_pick_switch_btn).setOnClickListener(this);
        findViewById(R.id.product_checkout_confirm_btn).setOnClickListener(this);
        findViewById(R.id.more_details_txt).setOnClickListener(this);
        findViewById(R.id.no_address_layout).setOnClickListener(this);
        findViewById(R.id.self_pick_layout).setOnClickListener(this);
        findViewById(R.id.deliver_doorstep_layout).setOnClickListener(this);
        findViewById(R.id.voucher_code_apply_layout).setOnClickListener(this);
        findViewById(R.id.voucher_code_et).setOnClickListener(this);
        initNaviHeadView();
        selectionInfo = getIntentString("selectionInfo");
        skuSelected = getIntentString("skuSelected");
        cartDisplayedPrice = getIntentString("cartDisplayedPrice");
        createOrderFrom = getIntentInt("createOrderFrom");
        assistBuyType = getIntentInt("assistBuyType");
        // Spaces store rows apart with a 25 px divider in the background colour.
        mOrderLv.setDivider(new ColorDrawable(this.getResources().getColor(R.color.bg_color)));
        mOrderLv.setDividerHeight(25);
        mShopCartAdapter = new ShopCartAdapter2(this);
        mTakingWaysAdapter = new TakingWaysAdapter(this);
        mTakingWaysAdapter.setOnItemClick(this);
        mShopCartAdapter.setSelectCouponInterface(this);
        mShopCartAdapter.setGetTxtInterface(this);
        mShopCartAdapter.setUpdatePriceByTransInterface(this);

        mOrderLv.setAdapter(mShopCartAdapter);
        takingWaysLv.setAdapter(mTakingWaysAdapter);

        // generalCoupon is still null here, so this empties the coupon text until a default coupon
        // is loaded.
        updateGeneralCouponUI();

        // data is null on first creation, so this issues task 3 for the checkout payload.
        loadDatas();//首先调用一遍，无论用何种地址加载数据
        // 尚未选用默认地址时，先取地址列表（或直接使用已有列表）
        if (!tryUseDefaultAddressFlag) {
            // On first creation no address list is held, so task 1 fetches it and its reply runs
            // tryUseDefaultAddress. A list that is already held is used directly.
            if (addressDatas == null) {
                doTask(1);
            } else {
                tryUseDefaultAddress();
            }
        }

        voucherCodeEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            // Styles the apply button by whether the voucher field has text. The 3d style is used
            // with text and the 803a style when empty.
            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isNotEmpty(etTxt(voucherCodeEt))) {
                    voucherCodeApplyLayout.setBackgroundResource(R.drawable.round_blue_3d);
                    applyBtn.setTextColor(getResources().getColor(R.color.color_3d));
                } else {
                    voucherCodeApplyLayout.setBackgroundResource(R.drawable.round_blue_803a);
                    applyBtn.setTextColor(getResources().getColor(R.color.color_803a));
                }

            }
        });

        // Detects the soft keyboard by comparing the root height with the visible frame's bottom.
        // For example, a root of 2000 px with a visible bottom of 1200 px gives a difference of
        // 800, which is over 200, so the keyboard counts as open.
        voucherCodeEtLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                Rect r = new Rect();
                voucherCodeEtLayout.getWindowVisibleDisplayFrame(r);
                int screenHeight = voucherCodeEtLayout.getRootView().getHeight();
                int heightDifference = screenHeight - r.bottom;
                if (heightDifference > 200) {
                    // 软键盘弹出
                    if (id2String(R.string.checkout_applied).equals(tvTxt(applyBtn))) {
                        voucherCodeApplyLayout.setBackgroundResource(R.drawable.round_blue_3d);
                        applyBtn.setTextColor(getResources().getColor(R.color.color_3d));
                        addTextViewWithStringId(applyBtn, R.string.checkout_apply);
                        hideView(offPriceForCodeTxt, true);
                    }

                    softKeyBoardIsVisible = true;

                    //open edit focus and show cursor
                    voucherCodeEt.setFocusable(true);
                    voucherCodeEt.setFocusableInTouchMode(true);
                    voucherCodeEt.requestFocus();
                } else {
                    //close edit focus and close cursor
                    voucherCodeEt.clearFocus();
                    // Layout callbacks fire many times, so the softKeyBoardIsVisible flag limits
                    // this to one apply, with task 12, per keyboard close with a non-empty code.
                    // It then shows the spinner in place of the button.
                    if (!etIsNull(voucherCodeEt) && softKeyBoardIsVisible) {
                        softKeyBoardIsVisible = false;
                        executeWeb(12, null);
                        hideView(applyBtn, true);
                        showView(mProgressbar);
                    }
                }

            }
        });
    }

    /**
     * Handles clicks for the address, coupon, payment, pickup, voucher and confirm areas. Every
     * path ends by reporting the click to the Sensors tracker.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Opens the address list in pick mode with request 301, passing the current address
            // and the held list. onActivityResult reads the result.
            case R.id.address_layout: {
                Map<String, Object> dt = new HashMap<String, Object>();
                dt.put("pickMode", true);
                dt.put("pickData", address);
                if (!AppUtil.isNull(addressDatas)) {
                    dt.put("datas", addressDatas.toString());
                }
                open(AddressLT.class, 301, dt);
            }
            break;
            case R.id.deliver_doorstep_layout:
                // Only ever checks the doorstep box, so tapping the row again does not uncheck it.
                if (!mDeliverdo2DoorstepCb.isChecked()) {
                    mDeliverdo2DoorstepCb.setChecked(true);
                }
                break;
            case R.id.more_details_txt:
                if (!AppUtil.isNull(address)) {
                    String url = address.optString("shipFeeDetailUrl");
                    if (StringUtils.isNotEmpty(url)) {
                        Map<String, Object> dt = new HashMap<String, Object>();
                        dt.put("title", address.optString("shipFeeUrlTitle"));
                        dt.put("url", url);
                        openWebView(dt);
                    }
                }
                break;

            case R.id.no_address_layout:

                // With no saved address, this opens the address-creation page under request 303.
                // The stored SP_ADDRESS_PAGE_URL config chooses a web page (isH5 with a url) or
                // the native form. With addresses saved, it opens the list like address_layout
                // does.
                if (AppUtil.isNull(addressDatas)) {
                    SensorsUtil.track("CheckoutButtonClick", "CheckoutButtonClick_Name", "AddShippingAddress");
                    JSONObject address = AppUtil.toJsonObject(getSp("SP_ADDRESS_PAGE_URL", ""));
                    boolean isH5 = address.optBoolean("isH5");
                    if (isH5) {
                        if (StringUtils.isNotBlank(address.optString("url"))) {
                            Map<String, Object> dt = new HashMap<String, Object>();
                            dt.put("url", address.optString("url"));
                            dt.put("noAddressMode", true);
                            open(WebViewActivity.class, 303, dt);
                        }
                    } else {

                        Map<String, Object> dt = new HashMap<String, Object>();
                        dt.put("noAddressMode", true);
                        open(AddressDT.class, 303, dt);
                    }
                } else {
                    Map<String, Object> dt = new HashMap<String, Object>();
                    dt.put("pickMode", true);
                    dt.put("pickData", address);
                    if (!AppUtil.isNull(addressDatas)) {
                        dt.put("datas", addressDatas.toString());
                    }
                    open(AddressLT.class, 301, dt);
                }
                break;

            case R.id.product_checkout_confirm_btn:
                // Without an address the order cannot be built, so a dialog offers to add one.
                // This path returns early and reports the click itself, because the shared
                // tracking line at the end is skipped.
                if (address == null) {
                    if (isValidContext(this)) {
                        final AlertDialog dialog = new AlertDialog.Builder(INSTANCE)
                                .setMessage(getString(R.string.no_address_txt))
                                .setNegativeButton(getString(R.string.dismiss_uppercase_txt), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        SensorsUtil.track("AddAddressGuidance", "AddAddressGuidance_ButtonName", "DISMISS");
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    }
                                }).setPositiveButton(getString(R.string.add_now_txt), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (AppUtil.isNull(addressDatas)) {
                                            SensorsUtil.track("AddAddressGuidance", "AddAddressGuidance_ButtonName", "ADD NOW");
                                            JSONObject address = AppUtil.toJsonObject(getSp("SP_ADDRESS_PAGE_URL", ""));
                                            boolean isH5 = address.optBoolean("isH5");
                                            if (isH5) {
                                                if (StringUtils.isNotBlank(address.optString("url"))) {
                                                    Map<String, Object> dt = new HashMap<String, Object>();
                                                    dt.put("url", address.optString("url"));
                                                    dt.put("noAddressMode", true);
                                                    open(WebViewActivity.class, 303, dt);
                                                }
                                            } else {

                                                Map<String, Object> dt = new HashMap<String, Object>();
                                                dt.put("noAddressMode", true);
                                                open(AddressDT.class, 303, dt);
                                            }
                                        }
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    }
                                }).create();

                        dialog.show();
                        dialog.getButton(dialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.color_af));
                        dialog.getButton(dialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.orange));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                hideKb();
                // 点击确认订单后不再显示引导
                setSp("checkoutConfirmOrderGuideClicked", true);

                // Ignores rapid repeat taps. Task 22 then starts the confirm chain, which
                // continues in taskDone through 13, 11 and 4.
                if (!AppUtil.isFastClick()) { // 防狂点
                    SensorsUtil.track("CheckoutButtonClick", "CheckoutButtonClick_Name", "ConfirmOrder");
                    doTask(22);
                }
            break;

            case R.id.select_coupon_layout:
                // Store and general coupons are both priced against an address, so coupon choice
                // is blocked until one is set.
                if (address == null) {
                    toast(id2String(R.string.checkout_please_select_shipping_address));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // store set to null and the GENERAL_COUPON tag mark this picker as the
                // platform-coupon picker for selectCoupon and showCouponStatus. loadDefaultCoupon
                // set to false keeps later price replies from replacing the buyer's pick.
                store = null;
                generalCouponTag = GENERAL_COUPON;
                loadDefaultCoupon = false;
                if (mGeneralCouponData != null) {
                    mCouponPicker = new CouponPicker(this, this, mGeneralCouponData);
                    mCouponPicker.refreshData(mGeneralCouponData);
                    mCouponPicker.showAtLocation(findViewById(R.id.root_view), Gravity.BOTTOM, 0, 0);
                    if (generalCouponTag == GENERAL_COUPON) {
                        store = null;
                    }
                    showCouponStatus();
                }
                break;

            case R.id.select_paytype_layout:
                // Opens the payment-type list from the checkout payload and pre-selects the
                // current payType if there is one. The choice returns through selectPayment.
                mDialogSelectPayment = new DialogSelectPayment(this, this, payTypes);
                mDialogSelectPayment.show();
                if (payType != null) {
                    mDialogSelectPayment.setPayType(payType);
                }
                break;

            case R.id.self_pick_layout:
                // This relies on selfPickupData from task 9, because its station list fills the
                // dialog. The choice returns through showSelfPickDetails or onlyDismissCallback.
                DialogSelfPickup dialogSelfPickup = new DialogSelfPickup(this, selfPickupData.optJSONArray("selfPickupAddress"), selectSelfPickupData, this);
                if (isValidContext(this)) {
                    dialogSelfPickup.show();
                }
                break;

            case R.id.self_pick_switch_btn:

                // The click has already toggled the box. Checked opens the station dialog.
                // Unchecked drops the chosen station and re-prices through updateTotalPriceUI.
                if (mSwitchBtn.isChecked()) {
                    mSwitchBtn.setChecked(true);
                    DialogSelfPickup dialogSelfPickup1 = new DialogSelfPickup(this, selfPickupData.optJSONArray("selfPickupAddress"), selectSelfPickupData, this);
                    if (isValidContext(this)) {
                        dialogSelfPickup1.show();
                    }
                } else {
                    mSwitchBtn.setChecked(false);
                    selectSelfPickupData = null;
                    updateTotalPriceUI();
                }

                break;

            case R.id.voucher_code_apply_layout:

                // A code that is already applied is not sent again until its text is edited, which
                // resets the button through the layout listener.
                if (id2String(R.string.checkout_applied).equals(tvTxt(applyBtn))) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                if (!etIsNull(voucherCodeEt)) {
                    executeWeb(12, null);
                    hideView(applyBtn, true);
                    showView(mProgressbar);
                    // The flag is cleared before the keyboard is hidden, so the layout listener's
                    // close branch does not send task 12 a second time.
                    voucherCodeEtLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            softKeyBoardIsVisible = false;
                            hideKb();
                        }
                    }, 300);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Called by the payment dialog with the entered password. The password is kept for
     * payOrderArg, the order is marked as a password payment, and task 6 pays it.
     */
    @Override
    public void confirmPwd(String password) {
        safeCode = password;
        isKpayOrder = true;
        doTask(6);
    }

    /**
     * Called for a payment-type choice, either from tryFindDefaultPayment or from the payment
     * dialog. The first call after a task 8 reply re-prices on the server through task 7. Later
     * calls show the type's own needPayFeeShow and sourceFeeShow in the dialog.
     */
    @Override
    public void updatePrice(JSONObject payTypeInfo) {
        payType = payTypeInfo;
        if (isRequestPrice) {
            isRequestPrice = false;
            if (!isNetOk()) return;
            executeWeb(7, null);
        } else {
            if (payDetailFragment != null) {
                payDetailFragment.updatePayTxt(payTypeInfo.optString("needPayFeeShow"));
                payDetailFragment.setTotalPrice(payTypeInfo.optString("sourceFeeShow"));
            }
        }

    }

    /**
     * Called by the payment dialog to skip payment and go to the order list.
     */
    @Override
    public void goMyOrderLT() {
        goAfterSuccessSubmit();
    }

    /**
     * Stores the chosen type and clears the password-payment mark, so the task 6 reply follows the
     * payType and targetType branches.
     */
    @Override
    public void goPay(JSONObject payType) {
        this.payType = payType;
        isKpayOrder = false;
        doTask(6);//pay order
    }

    @Override
    public void goKpayActivate(JSONObject pData) {

        // Builds the activation page URL by adding currentUserId and lang. For example, a target
        // "/act" becomes "/act?currentUserId=5&lang=..." and a target "/act?x=1" takes "&" instead
        // of "?". The lang value is whatever gl("en", "fr") returns.
        String targetUrl = pData.optString("targetUrl");
        if (StringUtils.isBlank(targetUrl)) return;

        String url = String.format("%s%scurrentUserId=%d&lang=%s", targetUrl, StringUtils.contains(targetUrl, "?") ? "&" : "?",
                App.getUserId_2(), gl("en", "fr"));

        ALog.e("KPay url:" + url);

        HashMap<String, Object> argMap = new HashMap<String, Object>();
        argMap.put("title", "K-Pay");
        argMap.put("url", url);
        argMap.put("isFromPay", true);
        argMap.put("customPageName", "kPay-Self");
        argMap.put("moreType", 2);
        openWebView(argMap);
        setResult(200);
        killActivity();
        finish();
    }

    /**
     * Opens the password-reset page taken from the app's base data, then closes checkout with
     * result 200. It returns without doing anything when the user is not logged in or the URL is
     * blank.
     */
    @Override
    public void goCallService() {
        if (!isLogin()) return;

        String url = App.INSTANCE.getBaseData().optString("kPayResetPwdUrl");
        if (StringUtils.isBlank(url)) return;

        ALog.e("KPay url:" + url);

        HashMap<String, Object> argMap = new HashMap<String, Object>();
        argMap.put("title", App.INSTANCE.getBaseData().optString("kPayResetPwdTitle"));
        argMap.put("url", url);
        argMap.put("isFromPay", true);
        argMap.put("moreType", 2);
        openWebView(argMap);
        setResult(200);
        killActivity();
        finish();
    }

    /**
     * Called by the cart adapter for the store at row pos. It opens that store's storeCoupons in
     * the picker and marks the current choice through showCouponStatus. Nothing opens when the row
     * has no store or no coupons.
     */
    @Override
    public void doSelectCoupon(int pos, boolean loadDefaultCoupon) {
        this.loadDefaultCoupon = loadDefaultCoupon;
        selectCouponPos = pos;
        generalCouponTag = STORE_COUPON;
        store = mStoreGroups.optJSONObject(pos);
        if (store != null) {
            mStoreCouponData = store.optJSONArray("storeCoupons");
            if (mStoreCouponData != null) {
                mCouponPicker = new CouponPicker(this, this, mStoreCouponData);

                mCouponPicker.refreshData(mStoreCouponData);
                mCouponPicker.showAtLocation(findViewById(R.id.root_view), Gravity.BOTTOM, 0, 0);
                if (generalCouponTag == GENERAL_COUPON) {
                    store = null;
                }
                showCouponStatus();
            }
        }
    }

    @Override
    public void updatePriceByTrans(JSONObject data, JSONObject item) {
        // Changes the transport type of one item and reloads the checkout. The item's productSkuId
        // is matched against skuId entries in skuSelected, which gets the new transportationType.
        // Nothing happens when skuSelected does not parse to a non-empty array.
        if (data == null || item == null) {
            return;
        }
        // Store-coupon choices are dropped here. The task 3 reply rebuilds couponMap from the
        // server's default store coupons for the new transport.
        couponMap.clear();
        String orderItemId = item.optString("productSkuId");
        String transType = data.optString("value");
        JSONArray selectSkuArray = AppUtil.toJsonArray(skuSelected);
        if (AppUtil.isNull(selectSkuArray)) return;

        JSONObject skuSelectedObject;
        for (int i = 0; selectSkuArray != null && i < selectSkuArray.length(); i++) {
            skuSelectedObject = selectSkuArray.optJSONObject(i);
            if (StringUtils.equals(skuSelectedObject.optString("skuId"), orderItemId)) {
                addKeyValue2JsonObject(skuSelectedObject, "transportationType", transType);
            }
        }
        skuSelected = selectSkuArray.toString();
        // Makes the task 3 reply reset the take ways and fetch a new price.
        isFromUpdateTransType = true;
        executeWeb(3, null);
    }

    private void updateGeneralCouponUI() {
        if (AppUtil.isNull(generalCoupon)) {
            generalCouponTxt.setText("");
        } else {
            generalCouponTxt.setText(generalCoupon.optString("ValueUnitFullShow"));
        }
    }

    /**
     * Renders a price reply that is waiting, or otherwise requests one with task 2. That reply
     * calls back here, with totalFeeData now set, to render it.
     */
    private void updateTotalPriceUI() {
        if (totalFeeData == null) {
            tryFetchPrice();
            return;
        }
        updateDesc(totalFeeData);
    }

    /**
     * Works the same way as updateTotalPriceUI but uses task 10, whose reply calls back here.
     * Rendering goes through updateDesc2, which keeps the chosen station instead of re-running the
     * take-way defaults.
     */
    private void updateTotalPriceUI2() {
        if (totalFeeData == null) {
            if (!isNetOk()) return;
            doTask(10);
        } else {
            updateDesc2(totalFeeData);
        }
    }

    /**
     * initSelfPickupLayout reads totalFeeData, so the buffer is cleared only after it runs.
     */
    private void updateDesc2(JSONObject totalFeeData) {
        updateMainPriceShow(totalFeeData);
        initSelfPickupLayout(selectSelfPickupData, "name");
        this.totalFeeData = null;
    }

    private void updateDesc(JSONObject totalFeeData) {
        updateMainPriceShow(totalFeeData);
        initSelfPickupLayout_New();
        this.totalFeeData = null;
    }

    /**
     * Rebuilds the fee-detail rows from orderFeeDetailShow. Every entry except the last becomes a
     * clickable row, and the last entry fills the separate total line. For example, four entries
     * give three rows plus the total.
     */
    private void updateMainPriceShow(final JSONObject totalFeeData) {

        totalCountPriceTxt.setText(totalPrice);
        JSONArray jsonArray = totalFeeData.optJSONArray("orderFeeDetailShow");
        LinearLayout priceDescLayout = (LinearLayout) findViewById(R.id.product_checkout_price_desc_layout);
        if (priceDescLayout.getVisibility() != View.VISIBLE) {
            showView(priceDescLayout);
        }
        priceDescLayout.removeAllViews();
        // 最后一项为总价，单独显示
        for (int i = 0; jsonArray != null && i < jsonArray.length() - 1; i++) {
            LinearLayout priceCell = (LinearLayout) inflateView(R.layout.cart_checkout_price_item_cell);
            TextView titleTxt = ViewHolder.get(priceCell, R.id.checkout_subtotal_title_txt);
            TextView priceTxt = ViewHolder.get(priceCell, R.id.checkout_subtotal_price_txt);
            ImageView qaImg = ViewHolder.get(priceCell, R.id.qa_img);
            final JSONObject item = jsonArray.optJSONObject(i);
            titleTxt.setText(item.optString("label"));
            priceTxt.setText(item.optString("value"));
            if (StringUtils.isNotEmpty(item.optString("img"))) {
                showView(qaImg);
                Glide.with(this).load(item.optString("img")).into(qaImg);
            } else {
                hideView(qaImg, true);
            }
            // A server colour that Color.parseColor does not accept keeps the layout's colours.
            if (StringUtils.isNotBlank(item.optString("color"))) {
                try {
                    titleTxt.setTextColor(Color.parseColor(item.optString("color")));
                    priceTxt.setTextColor(Color.parseColor(item.optString("color")));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }

            if (item.optBoolean("isBold")) {
                priceTxt.getPaint().setFakeBoldText(true);
            }

            // clickableType 1 opens the entry's url in a web view, 2 shows the fullDetails in a
            // seller-discount dialog, and 3 shows the first fullDetails text in a fee alert that
            // can open the entry's store. Any other value does nothing beyond the click tracking.
            final int type = item.optInt("clickableType");

            priceCell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (1 == type || 2 == type || 3 == type) {
                        SensorsUtil.track("CheckoutButtonClick", "CheckoutButtonClick_Name", item.optString("label"));
                    }
                    switch (type) {
                        case 1://clickableType：1-可进入url 2-弹出补贴详情框 3-弹窗
                            if (StringUtils.isNotBlank(item.optString("url"))) {
                                Map<String, Object> argMap = new HashMap<String, Object>();
                                argMap.put("title", item.optString("label"));
                                argMap.put("url", item.optString("url"));
                                openWebView(argMap);
                            }
                            break;
                        case 2:
                            DialogSellerDiscount dialogSellerDiscount = new DialogSellerDiscount(CartCheckOutT.this, null, item.optJSONArray("fullDetails"), item.optString("label"));
                            if (isValidContext(CartCheckOutT.this)) {
                                dialogSellerDiscount.show();
                            }

                            break;
                        case 3:
                            if (!AppUtil.isNull(item.optJSONArray("fullDetails"))) {
                                HandingFeeAlert handingFeeAlert = new HandingFeeAlert(CartCheckOutT.this, item.optJSONArray("fullDetails").optString(0), item, new HandingFeeAlert.HandingFeeListener() {
                                    @Override
                                    public void enterTarget(JSONObject target) {
                                        Map<String, Object> dt = new HashMap<String, Object>();
                                        dt.put("sellerId",item.optString("storeId"));
                                        dt.put("goStoreTag",7);
                                        dt.put("browseStoreFrom","CheckoutPage");
                                        open(StoreDT.class, dt);
                                    }
                                });
                                if (isValidContext(CartCheckOutT.this)) {
                                    handingFeeAlert.show();
                                }
                            }
                                break;
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            priceDescLayout.addView(priceCell);
        }
        // A list with only one entry adds no rows and shows only the total line.
        if (!AppUtil.isNull(jsonArray) && jsonArray.length() >= 1) {
            showViewById(R.id.total_price_layout);
            // Total Price
            addTextViewByIdAndStr(R.id.total_price_title_txt, jsonArray.optJSONObject(jsonArray.length() - 1).optString("label"));
            addTextViewByIdAndStr(R.id.total_price_txt, jsonArray.optJSONObject(jsonArray.length() - 1).optString("value"));
        }
    }

    /**
     * Skipped without a network. Both branches request task 2, and its reply renders through
     * updateTotalPriceUI.
     */
    private void tryFetchPrice() {
        if (!isNetOk()) return;

        if(isFirstShowTakeWays){
            doTask(2);
        }else{
            executeWeb(2, null);
        }
    }

    /**
     * Requests task 9, the take ways and pickup stations for the current address.
     */
    private void tryFetchSelfupStation() {
        if (!isNetOk()) return;
        executeWeb(9, null);
    }

    /**
     * Called by the coupon picker with the chosen coupon, or with null for none. A store pick
     * clears the general coupon, allows one extra general-coupon fetch, records the choice in
     * couponMap and store2CouponMap, and shows its label on the store row. A general pick only
     * updates the coupon text. Both paths then re-price.
     */
    @Override
    public void selectCoupon(JSONObject item) {
        generalCoupon = item;
        if (store != null || generalCouponTag != GENERAL_COUPON) {
            generalCoupon = null;
            twiceFetchGeneralCoupon = true;
            if (!AppUtil.isNull(store)) {
                couponMap.put(store.optLong("storeId"), item == null ? null : item.optLong("id"));
            }

            // The store row is taken by selectCouponPos, the position doSelectCoupon recorded when
            // this picker was opened.
            JSONObject jsonObject = mStoreGroups.optJSONObject(selectCouponPos);
            addKeyValue2JsonObject(jsonObject, "storeCouponValue", item == null ? "" : item.optString("ValueFullSelectedShow"));
            addKeyValue2JsonObject(jsonObject, "isFromCouponPicker", true);

            mShopCartAdapter.notifyDataSetChanged();
            generalCouponTxt.setText("");
            store2CouponMap.put(store.optLong("storeId"), item);
        } else {
            updateGeneralCouponUI();
        }
        updateTotalPriceUI();
    }

    /**
     * Fills the adapter once the checkout payload is held and scrolls to the top. Otherwise it
     * requests task 3, whose reply calls this again.
     */
    private void loadDatas() {
        if (data != null) {
            mShopCartAdapter.fillNewData(mStoreGroups);
            mScrollLayout.smoothScrollTo(0, 0);
        } else {
            executeWeb(3, null);
        }
    }

    /**
     * 提交订单参数，备注 messageMap 转为 JSON 后 base64 编码提交
     */
    private HashMap<String, Object> currentConfirmOrderArg() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // A missing address, pay type or general coupon is sent as "" or 0 rather than left out.
        // Voucher, location, station, take way and assist type are added only when present.
        map.put("shippingAddressId", address == null ? "" : address.optString("id"));
        map.put("payType", payType == null ? 0 : payType.optLong("value"));
        map.put("skuSelected", selectionInfo);
        map.put("skuSelected292", skuSelected);
        //提交订单时
        map.put("checkoutDisplayedPrice", cartDisplayedPrice);
        map.put("createOrderFrom", createOrderFrom);
        map.put("storeCouponSelected", map2String(couponMap, ","));
        map.put("productOrderRemark", EncodeUtils.base64Encode2String(AppUtil.toJsonObject(messageMap).toString()));
        map.put("couponSelected", generalCoupon == null ? "" : generalCoupon.optLong("id"));
        map.put("ignorePayType", true);
        map.put("kpayPassword", safeCode);

        if (StringUtils.isNotBlank(etTxt(voucherCodeEt))) {
            map.put("voucherCode", etTxt(voucherCodeEt));
        }
        if (!AppUtil.isNull(address)) {
            map.put("cityId", address.optLong("cityId"));
            map.put("districtId", address.optLong("districtId"));
            map.put("areaId", address.optLong("areaId"));
        }

        if (!AppUtil.isNull(selectSelfPickupData)) {
            map.put("selfPickupAddressId", selectSelfPickupData.optLong("id"));
        }

        if (!AppUtil.isNull(selectTakeWay)) {
            map.put("takingWayType", selectTakeWay.optInt("type"));
        }
        if (assistBuyType > 0) {
            map.put("assistBuyType", assistBuyType);
        }

        // Only order sources 1 and 3 carry sourceFrom and orderFrom from the intent, with "" when
        // the intent has none.
        if (createOrderFrom == 1 || createOrderFrom == 3) {
            map.put("sourceFrom", StringUtils.isNotEmpty(getIntentString("sourceFrom")) ? getIntentString("sourceFrom") : "");
            map.put("orderFrom", StringUtils.isNotEmpty(getIntentString("orderFrom")) ? getIntentString("orderFrom") : "");
        }

        return map;
    }

    /**
     * Builds the task 5 request for selectable coupons. storeId is included only while a store
     * picker is open, and the cart is sent as "sku:qty" pairs from map.
     */
    private HashMap<String, Object> currentSelectableCouponListArg() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (store != null) {
            map.put("storeId", store.optLong("storeId"));
        }
        map.put("skuSelected", map2String(this.map, ","));
        map.put("shippingAddressId", address == null ? "" : address.optLong("id"));
        map.put("payType", payType == null ? 0 : payType.optLong("value"));
        map.put("storeCouponSelected", map2String(couponMap, ","));
        map.put("ignorePayType", true);
        return map;
    }

    /**
     * Builds the task 9 pickup request from the current address's city, district, area and id. The
     * map is empty when no address is set.
     */
    private HashMap<String, Object> getWayToTakingPackageArg() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (address != null) {
            map.put("cityId", address.optLong("cityId"));
            map.put("districtId", address.optLong("districtId"));
            map.put("areaId", address.optLong("areaId"));
        }
        if (!AppUtil.isNull(address)) {
            map.put("shippingAddressId", address.optString("id"));
        }
        return map;
    }

    /**
     * Builds the price request for tasks 2, 10 and 12 from every current choice. A missing
     * address, pay type or general coupon is sent as 0. ignorePayType keeps its initial true value
     * in the shown code.
     */
    private HashMap<String, Object> currentTotalChargeArg() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (!AppUtil.isNull(selectSelfPickupData)) {
            map.put("selfPickupAddressId", selectSelfPickupData.optLong("id"));
        }

        if (!AppUtil.isNull(selectTakeWay)) {
            map.put("takingWayType", selectTakeWay.optInt("type"));
        }

        if (StringUtils.isNotBlank(etTxt(voucherCodeEt))) {
            map.put("voucherCode", etTxt(voucherCodeEt));
        }
        map.put("ignorePayType", ignorePayType);
        map.put("payType", payType == null ? 0 : payType.optLong("value"));
        map.put("shippingAddressId", address == null ? 0 : address.optLong("id"));
        map.put("storeCouponSelected", map2String(couponMap, ","));
        map.put("couponSelected", generalCoupon == null ? 0 : generalCoupon.optLong("id"));
        map.put("skuSelected", selectionInfo);
        map.put("skuSelected292", skuSelected);
        map.put("cartDisplayedPrice", cartDisplayedPrice);
        map.put("loadDefaultCoupon", loadDefaultCoupon);
        if (assistBuyType > 0) {
            map.put("assistBuyType", assistBuyType);
        }
        return map;
    }

    /**
     * Flattens every store's order items into map. If the same productSkuId appears in two stores,
     * the quantity read last wins. Each productId is also appended to list.
     */
    private void initMap() {
        if (mGoodsChildren.size() > 0) {
            for (Map.Entry<Long, JSONArray> entry : mGoodsChildren.entrySet()) {
                JSONArray temp = entry.getValue();
                for (int i = 0; i < temp.length(); i++) {
                    JSONObject jsonobject = temp.optJSONObject(i);
                    long key = jsonobject.optLong("productSkuId");
                    long val = jsonobject.optLong("quantity");
                    map.put(key, val);
                    list.add(jsonobject.optString("productId"));
                }
            }
        }
    }

    /**
     * Gives every store group an empty remark keyed by its storeId. It reads mStoreGroups, which
     * must be set.
     */
    private void initRemarkMap() {
        //新增备注 key==商铺ID
        JSONObject store;
        for (int i = 0; i < mStoreGroups.length(); i++) {
            store = mStoreGroups.optJSONObject(i);
            long key = store.optLong("storeId");
            messageMap.put(key + "", "");
        }
    }

    /**
     * Joins map entries as "key:value" pairs. For example, {7→12, 9→null} gives "7:12,9:null", in
     * the map's iteration order. An empty map gives "", and the trailing separator is cut off.
     */
    private String map2String(Map<?, ?> map, String separator) {
        if (map.size() == 0) {
            return "";
        }
        String str = "";
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            str += entry.getKey() + ":" + entry.getValue() + separator;
        }
        if (str.endsWith(separator)) {
            str = str.substring(0, str.length() - separator.length());
        }
        return str;
    }

    /**
     * Builds the payment request. The password and payOrderNo are sent only when they are
     * non-empty.
     */
    private HashMap<String, Object> payOrderArg() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("payType", payType == null ? 0 : payType.optLong("value"));
        if (!StringUtils.isEmpty(safeCode)) {
            map.put("kpayPassword", safeCode);
        }
        if (!StringUtils.isEmpty(payRefNo)) {
            map.put("payOrderNo", payRefNo);
        }

        return map;
    }

    /**
     * Builds the task 7 re-price request for a payment type on the order already created.
     */
    private HashMap<String, Object> switchPaymentArg() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("payType", payType == null ? 0 : payType.optLong("value"));
        if (!StringUtils.isEmpty(payRefNo)) {
            map.put("payOrderNo", payRefNo);
        }
        return map;
    }

    //------------------------------------------------------------------
    @Override
    public HttpResult doTask(int taskId, Object... objs) throws Exception {
        if (1 == taskId) {
            return HttpService.getShippingAddress(1);
        } else if (2 == taskId || 10 == taskId || 12 == taskId) {
            return HttpService.caculateTotalCharge(currentTotalChargeArg());
        } else if (3 == taskId) {
            return HttpService.toCheckOutCart(selectionInfo, skuSelected, createOrderFrom, StringUtils.isNotEmpty(getIntentString("orderFrom")) ? getIntentString("orderFrom") : "");
        } else if (4 == taskId) {
            return HttpService.createOrder(currentConfirmOrderArg());
        } else if (5 == taskId) {
            return HttpService.getSelectableCouponList(currentSelectableCouponListArg());
        } else if (6 == taskId) {
            return HttpService.payOrder(payOrderArg());
        } else if (7 == taskId) {
            return HttpService.calculateOrderForPay(switchPaymentArg());
        } else if (8 == taskId) {
            return HttpService.getCanUsePayType_checkout(payRefNo);
        } else if (9 == taskId) {
            return HttpService.getWayToTakingPackage(getWayToTakingPackageArg());
        } else if (11 == taskId) {
            return HttpService.checkOrder(currentConfirmOrderArg());
        } else if (22 == taskId) {
            return HttpService.needCheckPhone("", "ORDER");
        } else if (13 == taskId) {
            return HttpService.verifyCode("", verifyCodeNew, "ORDER", address == null ? "" : address.optString("id"));
        }

        return super.doTask(taskId, objs);
    }

    /**
     * Holds the code entered in the phone verification dialog. Task 13 sends it.
     */
    private String verifyCodeNew;

    private DialogVerifyPhoneNumber2 mDialogVerifyPhoneNumber2;
    private DialogSelectPayment mDialogSelectPayment;

    /**
     * Handles every task reply. Task 1 is handled even when it fails. For other tasks a null reply
     * shows the default error and stops. A success stores the payload, updates the UI and may
     * chain the next task, while a failure restores the UI for tasks 6, 8, 9 and 12.
     */
    @Override
    public void taskDone(final int taskId, HttpResult hr) {
        if (taskId == 1) {
            // A successful address list sets the default address, which also starts the pickup and
            // price fetches. The reply may carry a tip that the saved pickup choice is no longer
            // valid.
            if (hr != null && hr.isSuccess()) {
                addressDatas = AppUtil.toJsonArray((String) hr.payload);
                tryUseDefaultAddress();

                if(!AppUtil.isNull(hr.rawJson) && StringUtils.isNotBlank(hr.rawJson.optString("selfPickInvalidTip"))){
                    toast(hr.rawJson.optString("selfPickInvalidTip"));
                }

            } else {
                tryUseDefaultAddressFlag = true;
            }
            return;
        } else {
            if (hr == null) {
                toast(DEFAULT_HTTP_ERROR);
                return;
            } else {
                if (hr.isSuccess()) {
                    // The price reply can carry per-store fee rows keyed by the storeId string.
                    // Each store group gets its rows as feeDetail, and the adapter redraws.
                    if (2 == taskId || 10 == taskId || 12 == taskId) { //计算总价
                        totalFeeData = AppUtil.toJsonObject((String) hr.payload);
                        //有可能后台不传
                        JSONObject feeDetailShow;
                        feeDetailShow = totalFeeData.optJSONObject("storeOrderDetailShow");
                        if (!AppUtil.isNull(feeDetailShow)) {

                            JSONObject jsonObject;
                            for (int i = 0; mStoreGroups != null && i < mStoreGroups.length(); i++) {
                                jsonObject = mStoreGroups.optJSONObject(i);

                                addKeyValue2JsonObject(jsonObject, "feeDetail", feeDetailShow.optJSONArray(jsonObject.optString("storeId")));

                            }
                            mShopCartAdapter.notifyDataSetChanged();
                        }


                        if (totalFeeData != null) {
                            totalPrice = totalFeeData.optString("totalFeeUnitShow");
                            String totalFeeString = totalFeeData.optString("totalFee");
                            totalFee = new BigDecimal(totalFeeString);
                            // While defaults are allowed, the reply's general coupon list replaces
                            // the held one, its isDefault coupon becomes the choice, and the
                            // coupon row is hidden when the list is empty.
                            if (loadDefaultCoupon) {
                                mGeneralCouponData = totalFeeData.optJSONArray("gloableCoupons");
                                initCoupon();
                                if (AppUtil.isNull(mGeneralCouponData)) {
                                    hideViewId(R.id.select_coupon_layout, true);
                                } else {
                                    showViewById(R.id.select_coupon_layout);
                                }
                                updateGeneralCouponUI();

                                // A task 10 or 12 reply is followed once by a task 2 fetch, so the
                                // full price render runs as well.
                                if (twiceFetchGeneralCoupon && taskId != 2) {
                                    twiceFetchGeneralCoupon = false;
                                    tryFetchPrice();
                                }
                            }
                        }
                        // Only task 2 renders through updateTotalPriceUI. Task 10 and 12 replies
                        // both show the button as applied and the voucher result, and then render
                        // through updateTotalPriceUI2.
                        if (2 == taskId) {
                            updateTotalPriceUI();
                        } else {
                            hideView(mProgressbar, true);
                            showView(applyBtn);
                            addTextViewWithStringId(applyBtn, R.string.checkout_applied);
                            voucherCodeApplyLayout.setBackgroundResource(R.drawable.round_blue_803a);
                            applyBtn.setTextColor(getResources().getColor(R.color.color_803a));

                            if (totalFeeData != null) {
                                // voucherCodeFeeVO carries the message under the code field and,
                                // when present, the label and amount line for the discount.
                                // Without it both are hidden.
                                JSONObject voucherCodeFeeVO = totalFeeData.optJSONObject("voucherCodeFeeVO");
                                if (!AppUtil.isNull(voucherCodeFeeVO)) {
                                    showView(offPriceForCodeTxt);
                                    offPriceForCodeTxt.setText(voucherCodeFeeVO.optString("voucherCodeFeeMessage"));

                                    // 折扣码的扣费金额显示
                                    JSONObject voucherCodeFeeShow = voucherCodeFeeVO.optJSONObject("voucherCodeFeeShow");
                                    if (!AppUtil.isNull(voucherCodeFeeShow)) {
                                        showViewById(R.id.show_voucher_code_layout);
                                        voucherCodeTitleTxt.setText(voucherCodeFeeShow.optString("label"));
                                        voucherCodePriceTxt.setText(voucherCodeFeeShow.optString("value"));
                                    } else {
                                        hideViewId(R.id.show_voucher_code_layout, true);
                                    }
                                } else {
                                    hideView(offPriceForCodeTxt, true);
                                    hideViewId(R.id.show_voucher_code_layout, true);
                                }
                            }



                            updateTotalPriceUI2();
                        }
                        return;

                    } else if (3 == taskId) { //结算页数据
                        // Stores the checkout payload and rebuilds everything derived from it:
                        // store groups, general coupons, the item maps, default store coupons, tax
                        // info, pay types, the pay hint and whether the voucher field is shown.
                        data = AppUtil.toJsonObject((String) hr.payload);
                        if (!AppUtil.isNull(data)) {
                            mStoreGroups = data.optJSONArray("storeOrderList");
                            mGeneralCouponData = data.optJSONArray("gloableCoupons");
                            if (AppUtil.isNull(mGeneralCouponData)) {
                                hideViewId(R.id.select_coupon_layout, true);
                            } else {
                                showViewById(R.id.select_coupon_layout);
                            }
                            array2Map(mStoreGroups);
                            initMap();

                            iniStore2CouponMap();
                            initTaxRules();

                            // Seeds the store-coupon choices from the server's defaults so the
                            // next price request includes them.
                            if (store2CouponMap != null && store2CouponMap.size() > 0) {
                                for (Map.Entry<Long, JSONObject> entry : store2CouponMap.entrySet()) {
                                    couponMap.put(entry.getKey(), entry.getValue().optLong("id"));
                                }
                            }

                            payTypes = data.optJSONArray("payTypes");
                            setPayInfoHint(data);

                            // 动态展示输入折扣码
                            if (data.optBoolean("showInputVoucherCode")) {
                                showViewById(R.id.voucher_code_layout);
                            } else {
                                hideViewId(R.id.voucher_code_layout, true);
                            }

                        }
                        // data is now set, so this fills the adapter instead of requesting task 3
                        // again.
                        loadDatas();

                        if (isFromUpdateTransType) {
                            isFirstShowTakeWays = true;
                            isFromUpdateTransType = false;
                            updateTotalPriceUI();
                        }
                        return;
                    } else if (4 == taskId) { // 创建订单，获取payRefNo
                        // The created order's payRefNo identifies it for the payment-type,
                        // re-price and payment tasks.
                        submitResultPayload = AppUtil.toJsonObject((String) hr.payload);
                        payRefNo = submitResultPayload.optString("payRefNo");

                        // fb埋点
                        Bundle params = new Bundle();
                        params.putString("fb_currency", "USD");
                        params.putString("productOrderIds", submitResultPayload.optString("productOrderIds"));
                        App.getInstance().getAppEventsLogger().logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT, submitResultPayload.optDouble("usdPrice"), params);

                        // firebase埋点
                        Bundle bundle = new Bundle();
                        bundle.putDouble(FirebaseAnalytics.Param.VALUE, submitResultPayload.optDouble("usdPrice"));
                        bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
                        bundle.putString("productOrderIds", submitResultPayload.optString("productOrderIds"));
                        App.getInstance().getFirebaseAnalytics().logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, bundle);

                        //Sensors Analytics 埋点 订单成功创建时埋点
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("ClientFacebookTransdata_Process", "order");
                        map.put("ClientFacebookTransdata_OrderId", submitResultPayload.optString("productOrderIds"));
                        map.put("ClientFacebookTransdata_Amount", submitResultPayload.optDouble("usdPrice"));
                        SensorsUtil.track("ClientFacebookTransdata", map);

                        // 从购物车下单：清空购物车数量并移除已下单的sku
                        if (createOrderFrom == 2) {
                            setSp("SP_CART_COUNT", "0");
                            removeSku(App.getInstance().getCartItemSkus());
                        }

                        // A free order goes straight to the order list. Any other order fetches
                        // payment types through task 8.
                        if (submitResultPayload.optBoolean("notNeedPay")) {
                            setResult(200);
                            HashMap<String, Object> argMap = new HashMap<>();
                            argMap.put("isFromPay", true);
                            argMap.put("orderData", submitResultPayload != null ? submitResultPayload : "");
                            open(MyOrderLT.class, argMap, true);
                            killActivity();
                        } else {
                            getPayTypesRequest();
                        }
                        return;
                    } else if (5 == taskId) {
                        // Shows the selectable-coupon reply in a fresh picker and marks the
                        // current choice.
                        mGeneralCouponData = AppUtil.toJsonArray((String) hr.payload);
                        mCouponPicker = new CouponPicker(this, this, mGeneralCouponData);

                        mCouponPicker.refreshData(mGeneralCouponData);
                        mCouponPicker.showAtLocation(findViewById(R.id.root_view), Gravity.BOTTOM, 0, 0);
                        if (generalCouponTag == GENERAL_COUPON) {
                            store = null;
                        }
                        showCouponStatus();
                        return;
                    } else if (6 == taskId) {
                        // A successful payment leaves checkout with result 200. A password
                        // payment, or pay type value 10, goes to the order list. Other types
                        // follow the server's targetType.
                        if (isKpayOrder) { //k点抵扣，直接进我的订单
                            setResult(200);
                            HashMap<String, Object> argMap = new HashMap<>();
                            argMap.put("isFromPay", true);
                            argMap.put("orderData", submitResultPayload != null ? submitResultPayload : "");
                            open(MyOrderLT.class, argMap, true);
                            killActivity();
                        } else {
                            if (10L == payType.optLong("value")) {//完成后进我的订单
                                setResult(200);
                                HashMap<String, Object> argMap = new HashMap<>();
                                argMap.put("isFromPay", true);
                                argMap.put("orderData", submitResultPayload != null ? submitResultPayload : "");
                                open(MyOrderLT.class, argMap, true);
                                killActivity();
                            } else {

                                JSONObject rawJson = AppUtil.toJsonObject((String) hr.payload);
                                String targetType = rawJson.optString("targetType");
                                String transactionNo = rawJson.optString("transactionNo");
                                String payNo = rawJson.optString("payNo");

                                // For the pay type equal to Constants.PAY_TYPE_NEED_SAFECODE, a
                                // toPayResultPage flag sends the buyer straight to the payment
                                // result page.
                                if (payType.optLong("value") == Constants.PAY_TYPE_NEED_SAFECODE) {
                                    if (rawJson.optBoolean("toPayResultPage")) {
                                        Map<String, Object> argMaps = new HashMap<>();
                                        argMaps.put("payNo", payNo);
                                        argMaps.put("isFromOrderList", false);
                                        argMaps.put("isFromPay", true);
                                        argMaps.put("isKpayOrder", true);
                                        argMaps.put("toPayResultPage", rawJson.optBoolean("toPayResultPage"));
                                        argMaps.put("amount", payType.optString("inputKpayDeduct"));

                                        open(PayOrderT.class, argMaps);
                                        setResult(200);
                                        killActivity();
                                        finish();
                                        return;
                                    }
                                }

                                 /*
                                 targetType:
                                    H5 需要打开WEB页的,需要传递payTarget
                                    USSD 跳转到支付确认倒计时页
                                    VERIFICATION 跳转到支付密码验证页
                                */
                                if ("H5".equals(targetType)) {
                                    String payTarget = rawJson.optString("payTarget");
                                    String back = rawJson.optString("back");
                                    String cancel = rawJson.optString("cancel");

                                    // Checkout stays open when an H5 reply has no payTarget. A
                                    // targetType that is none of H5, USSD or VERIFICATION also
                                    // leaves the screen in place.
                                    if (StringUtils.isNotBlank(payTarget)) {
                                        HashMap<String, Object> argMaps = new HashMap<String, Object>();
                                        argMaps.put("title", id2String(R.string.checkout_pay));
                                        argMaps.put("url", payTarget);
                                        argMaps.put("isFromPay", true);
                                        argMaps.put("back", back);
                                        argMaps.put("cancel", cancel);
                                        argMaps.put("moreType", 3);
                                        argMaps.put("fillDeductAmount", payType.optString("inputKpayDeduct"));

                                        openWebView(argMaps);
                                        setResult(200);
                                        killActivity();
                                        finish();
                                    }
                                } else if ("USSD".equals(targetType)) {
                                    // The USSD and VERIFICATION targets open the payment page with
                                    // targetType 6 and 7 in turn, passing the transaction number.
                                    Map<String, Object> argMaps = new HashMap<>();
                                    argMaps.put("targetType", 6);
                                    argMaps.put("transactionNo", transactionNo);
                                    argMaps.put("isFromPay", true);
                                    argMaps.put("toPayResultPage", rawJson.optBoolean("toPayResultPage"));
                                    argMaps.put("amount", payType.optString("inputKpayDeduct"));
                                    open(PayOrderT.class, argMaps);
                                    setResult(200);
                                    killActivity();
                                    finish();
                                } else if ("VERIFICATION".equals(targetType)) {
                                    Map<String, Object> argMaps = new HashMap<>();
                                    argMaps.put("targetType", 7);
                                    argMaps.put("transactionNo", transactionNo);
                                    argMaps.put("isFromPay", true);
                                    argMaps.put("toPayResultPage", rawJson.optBoolean("toPayResultPage"));
                                    argMaps.put("amount", payType.optString("inputKpayDeduct"));
                                    open(PayOrderT.class, argMaps);
                                    setResult(200);
                                    killActivity();
                                    finish();
                                }
                            }
                        }
                        return;

                    } else if (7 == taskId) {
                        // A task 7 re-price updates only the open payment dialog's amounts. The
                        // checkout page is not redrawn.
                        totalFeeData = AppUtil.toJsonObject((String) hr.payload);
                        if (totalFeeData != null) {
                            totalPrice = totalFeeData.optString("totalFeeUnitShow");
                            if (payDetailFragment != null) {
                                payDetailFragment.updatePayTxt(totalPrice == null ? "" : totalPrice);
                                payDetailFragment.setTotalPrice(totalFeeData.optString("sourceFeeShow"));
                            }
                        }
                        return;
                    } else if (8 == taskId) {
                        // Builds the payment dialog from the pay types and the reply's tips and
                        // countdown. commitAllowingStateLoss lets the fragment be added even after
                        // the activity's state is saved.
                        payTypes = AppUtil.toJsonArray((String) hr.payload);
                        String noPaymentTip = "";
                        String firstOrderTips = "";
                        long expireMseconds = 0;
                        JSONObject additionalData = null;
                        if(!AppUtil.isNull(hr.rawJson)) {
                            noPaymentTip = hr.rawJson.optString("NoPaymentTip");
                            expireMseconds = hr.rawJson.optLong("expireMseconds");
                            firstOrderTips = hr.rawJson.optString("firstOrderTips");
                            additionalData = hr.rawJson.optJSONObject("additionalData");
                        }

                        FragmentManager fragmentManager = getSupportFragmentManager();
                        payDetailFragment = new DialogPayMethod();
                        payDetailFragment.initData(payTypes, noPaymentTip, firstOrderTips,additionalData, this);
                        payDetailFragment.setCountDownTime(expireMseconds);
                        payDetailFragment.setPwdCallBackListener(this);
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.add(payDetailFragment, "DialogPayMethod");
                        fragmentTransaction.commitAllowingStateLoss();
                        // Arms a single re-price, so the default payment found next is priced on
                        // the server through task 7.
                        isRequestPrice = true;
                        tryFindDefaultPayment(payTypes);
                        return;
                    } else if (9 == taskId) {
                        // Stores the pickup options and renders them. Without a return, this reply
                        // also goes on to the base handler.
                        selfPickupData = AppUtil.toJsonObject((String) hr.payload);
                        takeWaysDatas = selfPickupData.optJSONArray("takeWays");
                        initSelfPickupLayout_New();
                    } else if (11 == taskId) {
                        // The order check either passes to order creation (task 4), shows the
                        // server's tip, or asks the buyer to choose a pickup station. When no
                        // pickup data is held, the station dialog opens with an empty list.
                        JSONObject data = AppUtil.toJsonObject((String) hr.payload);
                        if (data.optBoolean("isCheckSuccess")) {
                            doTask(4);
                        } else if (data.optBoolean("isShowTipWindow")) {
                            if (isValidContext(this)) {
                                new AlertDialog.Builder(INSTANCE)
                                        .setMessage(data.optString("tipMsg"))
                                        .setPositiveButton(getString(R.string.confirm_txt), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                            }
                                        }).show();
                            }
                        } else if (data.optBoolean("isShowSelfWindow")) {
                            JSONArray array;
                            if (selfPickupData != null) {
                                array = selfPickupData.optJSONArray("selfPickupAddress");
                            } else {
                                array = new JSONArray();
                            }
                            DialogSelfPickup dialogSelfPickup = new DialogSelfPickup(this, array, selectSelfPickupData, this);
                            if (isValidContext(this)) {
                                dialogSelfPickup.show();
                            }
                        }

                    } else if (22 == taskId) {
                        JSONObject data = AppUtil.toJsonObject((String) hr.payload);
                        // When the server asks for verification, the dialog's callback stores the
                        // code and runs task 13. Otherwise the chain skips straight to the order
                        // check.
                        if (data.optBoolean("needVerify")) {
                            mDialogVerifyPhoneNumber2 = new DialogVerifyPhoneNumber2(this,
                                    data, "", "ORDER",
                                    address == null ? "" : address.optString("id"),
                                    verifyCodeNew -> {
                                        CartCheckOutT.this.verifyCodeNew = verifyCodeNew;
                                        doTask(13);
                                    });
                            if (isValidContext(this)) {
                                mDialogVerifyPhoneNumber2.show();
                            }
                        } else {
                            doTask(11);
                        }
                    } else if (13 == taskId) {

                        // Closes the verification dialog, whose code has been sent, and goes on to
                        // the order check.
                        if (mDialogVerifyPhoneNumber2 != null) {
                            mDialogVerifyPhoneNumber2.dismiss();
                        }

                        doTask(11);
                    }
                } else {
                    // Failed pickup options hide the take-package section and drop any take way or
                    // station choice, so no stale pickup data is sent with the order.
                    if (9 == taskId) { // 预防报错的容错代码
                        this.selfPickupData = null;
                        hideViewId(R.id.take_package_layout, true);

                        selectTakeWay = null;
                        selectSelfPickupData = null;
                    } else if (6 == taskId) {
                        if (payDetailFragment != null) {
                            payDetailFragment.hideProgress();
                        }
                    } else if (12 == taskId) { //折扣码应用失败，恢复输入状态
                        hideView(mProgressbar, true);
                        showView(applyBtn);
                        addTextViewWithStringId(applyBtn, R.string.checkout_apply);
                        voucherCodeEt.setText("");
                        voucherCodeApplyLayout.setBackgroundResource(R.drawable.round_blue_3d);
                        applyBtn.setTextColor(getResources().getColor(R.color.color_3d));
                    } else if (8 == taskId) {
                        payTypes = AppUtil.toJsonArray((String) hr.payload);
                        String noPaymentTip = "";
                        String firstOrderTips = "";
                        JSONObject additionalData = null;
                        if(!AppUtil.isNull(hr.rawJson)){
                            noPaymentTip = hr.rawJson.optString("NoPaymentTip");
                            firstOrderTips = hr.rawJson.optString("firstOrderTips");
                            additionalData = hr.rawJson.optJSONObject("additionalData");
                        }

                        FragmentManager fragmentManager = getSupportFragmentManager();
                        payDetailFragment = new DialogPayMethod();
                        payDetailFragment.initData(payTypes, noPaymentTip,firstOrderTips, additionalData,this);
                        payDetailFragment.setPwdCallBackListener(this);
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.add(payDetailFragment, "DialogPayMethod");
                        fragmentTransaction.commitAllowingStateLoss();
                        isRequestPrice = true;
                        tryFindDefaultPayment(payTypes);
                    }
                }
            }
        }
        // The base handler sees every reply that did not return above, including all failures with
        // a reply. It shows no message, so a failure's message (an unknown voucher code, a refused
        // order or payment) is shown here.
        if (!hr.isSuccess()) {
            toast(hr.returnMsg);
        }
        super.taskDone(taskId, hr);
    }

    /**
     * Removes from the given list every SKU string that occurs anywhere in selectionInfo. This is
     * a substring test, so with selectionInfo "12,345" the entry "34" is removed too. Nothing
     * happens when selectionInfo is empty.
     */
    private void removeSku(final List<String> cartItemSkus) {
        if(StringUtils.isEmpty(selectionInfo)){
            return;
        }

        final Iterator<String> iterator = cartItemSkus.iterator();
        while (iterator.hasNext()){
            final String next = iterator.next();
            if(selectionInfo.contains(next)){
               iterator.remove();
            }
        }
    }

    /**
     * Prices the first pay type marked isDefault through updatePrice. Nothing happens when no type
     * is marked.
     */
    private void tryFindDefaultPayment(JSONArray payTypes) {
        for (int i = 0; i < payTypes.length(); i++) {
            JSONObject item = payTypes.optJSONObject(i);
            if (item.optBoolean("isDefault")) {
                updatePrice(item);
                break;
            }
        }
    }

    /**
     * Called by the take-way adapter. Tapping the selected pickup way (type 2) again reopens the
     * station choice. Choosing delivery (type 1) clears the station, marks that row selected and
     * re-prices. Choosing pickup opens the station picker, and the selection is made when a
     * station returns.
     */
    @Override
    public void itemClick(JSONObject item) {
        if (AppUtil.isNull(item)) {
            return;
        }
        if (selectTakeWay != null && item.optInt("type") == selectTakeWay.optInt("type")) {
            // 再次点击已选中的自提点方式时重新选择自提点
            if (2 == item.optInt("type")) {
                // The app's base data chooses between a station map page (request 304, handled in
                // onActivityResult) and the station dialog, which calls showSelfPickDetails.
                if (App.getInstance().getBaseData().optBoolean("showStationMap")) {
                    Map<String, Object> dt = new HashMap<String, Object>();
                    dt.put("datas", selfPickupData.optJSONArray("selfPickupAddress").toString());
                    dt.put("selectData", !AppUtil.isNull(selectSelfPickupData) ? selectSelfPickupData.toString() : "");
                    open(PickupStationActivity.class, 304, dt);
                } else {
                    DialogSelfPickup dialogSelfPickup = new DialogSelfPickup(this, selfPickupData.optJSONArray("selfPickupAddress"), selectSelfPickupData, this);
                    if (isValidContext(this)) {
                        dialogSelfPickup.show();
                    }
                }
            }
        } else {
            //更新选中UI
            if (1 == item.optInt("type")) {
                selectSelfPickupData = null;
                for (int i = 0; takeWaysDatas != null && i < takeWaysDatas.length(); i++) {
                    JSONObject jsonObject = takeWaysDatas.optJSONObject(i);
                    addKeyValue2JsonObject(jsonObject, "isShowCb", true);
                    if (1 == takeWaysDatas.optJSONObject(i).optInt("type")) {
                        selectTakeWay = takeWaysDatas.optJSONObject(i);
                        addKeyValue2JsonObject(jsonObject, "selected", true);
                    } else {
                        addKeyValue2JsonObject(jsonObject, "fromSelfPick", false);
                        addKeyValue2JsonObject(jsonObject, "selected", false);
                    }
                }
                mTakingWaysAdapter.notifyDataSetChanged();
                tryFetchPrice();
            } else if (2 == item.optInt("type")) {
                if (App.getInstance().getBaseData().optBoolean("showStationMap")) {
                    Map<String, Object> dt = new HashMap<String, Object>();
                    dt.put("datas", selfPickupData.optJSONArray("selfPickupAddress").toString());
                    dt.put("selectData", !AppUtil.isNull(selectSelfPickupData) ? selectSelfPickupData.toString() : "");
                    open(PickupStationActivity.class, 304, dt);
                } else {
                    DialogSelfPickup dialogSelfPickup = new DialogSelfPickup(this, selfPickupData.optJSONArray("selfPickupAddress"), selectSelfPickupData, this);
                    if (isValidContext(this)) {
                        dialogSelfPickup.show();
                    }
                }
            }
        }
    }

    /**
     * Shows the chosen station's value under key and the pickup fee, or hides the fee when the
     * price reply says noHandlingFee. It reads totalFeeData, so it must run before that buffer is
     * cleared. The layout is hidden when there are no stations.
     */
    private void initSelfPickupLayout(final JSONObject selectSelfPickupData, String key) {
        if (!AppUtil.isNull(selfPickupData)) {
            if (!AppUtil.isNull(selfPickupData.optJSONArray("selfPickupAddress"))) {
                if (selectSelfPickupData != null) {
                    selfPickAddressTxt.setText(selectSelfPickupData.optString(key));
                }
                if (totalFeeData.optBoolean("noHandlingFee")) {
                    hideView(selfPickFeeTxt, true);
                } else {
                    showView(selfPickFeeTxt);
                    selfPickFeeTxt.setText(selfPickupData.optString("value"));
                }
            } else {
                hideViewId(R.id.self_pick_layout, true);
            }
        }
    }

    /**
     * Shows the take-package section, or hides it and drops both pickup choices when there are no
     * take ways. On first show it re-selects the server defaults and fetches a price. That reply
     * renders back through here, but with the first-show flag now false it does not fetch again.
     */
    private void initSelfPickupLayout_New() {
        if (AppUtil.isNull(selfPickupData) || AppUtil.isNull(selfPickupData.optJSONArray("takeWays"))) {
            hideViewId(R.id.take_package_layout, true);
            selectTakeWay = null;
            selectSelfPickupData = null;
            return;
        }

        //选择
        showViewById(R.id.take_package_layout);
        //标题
        addTextViewByIdAndStr(R.id.take_package_title_txt, selfPickupData.optString("label"));

        if (isFirstShowTakeWays) {//首次展示时按默认配置选中取件方式
            isFirstShowTakeWays = false;
            selectTakeWay = null;
            selectSelfPickupData = null;
            for (int i = 0; takeWaysDatas != null && i < takeWaysDatas.length(); i++) {
                JSONObject item = takeWaysDatas.optJSONObject(i);
                boolean isDefaultSelected = item.optBoolean("isDefaultSelected");
                int takeWayType = item.optInt("type");
                long defaultSelectedId = item.optLong("defaultSelfPickupId");
                JSONArray selfPickupAddreesArray = selfPickupData.optJSONArray("selfPickupAddress");

                //默认选不是自提点模式||默认选自提点模式时存在defaultSelectedId即可确定默认选择的那个自提点
                if (isDefaultSelected && takeWayType != 2 ||
                        isDefaultSelected && takeWayType == 2 && defaultSelectedId > 0) {
                    if (takeWayType == 2 && defaultSelectedId > 0) {

                        for (int ii = 0; selfPickupAddreesArray != null && ii < selfPickupAddreesArray.length(); ii++) {
                            JSONObject element = selfPickupAddreesArray.optJSONObject(ii);
                            if (defaultSelectedId == element.optLong("id")) {
                                selectSelfPickupData = element;
                                selectTakeWay = item;
                                defaultImgPath = item.optString("imgPath");
                                addKeyValue2JsonObject(item, "fromSelfPick", true);
                                addKeyValue2JsonObject(item, "name", element.optString("name"));
                                addKeyValue2JsonObject(item, "imgPath", StringUtils.isNotBlank(element.optString("selfPickAddressImgPath")) ? element.optString("selfPickAddressImgPath") : defaultImgPath);

                            }
                        }

                    } else {
                        selectTakeWay = item;
                    }
                    addKeyValue2JsonObject(item, "selected", true);
                } else {
                    addKeyValue2JsonObject(item, "selected", false);
                }

                // A lone delivery way (type 1) is shown without a checkbox, since there is nothing
                // to choose between.
                if (takeWaysDatas.length() > 0) {
                    if (takeWaysDatas.length() == 1 && takeWayType == 1) {
                        addKeyValue2JsonObject(item, "isShowCb", false);
                    } else {
                        addKeyValue2JsonObject(item, "isShowCb", true);
                    }
                }
            }
            mTakingWaysAdapter.fillNewData(takeWaysDatas);
            tryFetchPrice();
        }
    }

    /**
     * Requests task 8, the pay types for the created order. Its reply opens the payment dialog.
     * Nothing happens without a network.
     */
    public void getPayTypesRequest() {
        if (!isNetOk()) return;
        executeWeb(8, null);
    }

    /**
     * Picks the first isDefault pay type only when none is chosen yet, shows its name, and shows
     * or hides the payInfo hint from data.
     */
    private void initPayInfo(JSONObject data) {
        for (int i = 0; !AppUtil.isNull(payTypes) && i < payTypes.length(); i++) {
            JSONObject item = payTypes.optJSONObject(i);
            if (payType == null && item.optBoolean("isDefault")) {
                payType = item;
                break;
            }
        }
        initCheckedPayType();
        String payInfo = data.optString("payInfo");
        if (StringUtils.isNotEmpty(payInfo)) {
            addTextViewByIdAndStr(R.id.payInfo_hint_txt, payInfo);
        } else {
            hideViewId(R.id.payInfo_hint_txt, true);
        }
    }

    /**
     * Shows the payInfo text from the checkout payload, or hides the hint when it is empty.
     */
    private void setPayInfoHint(JSONObject data) {
        String payInfo = data.optString("payInfo");
        if (StringUtils.isNotEmpty(payInfo)) {
            showViewById(R.id.payInfo_hint_txt);
            addTextViewByIdAndStr(R.id.payInfo_hint_txt, payInfo);
        } else {
            hideViewId(R.id.payInfo_hint_txt, true);
        }
    }

    /**
     * Called by the payment-type list. It shows the new type and re-prices with it.
     */
    @Override
    public void selectPayment(JSONObject payType) {
        this.payType = payType;
        initCheckedPayType();
        updateTotalPriceUI();
    }

    /**
     * Shows the type as "name(desc)", for example "Card(2% off)", or the bare name when desc is
     * empty.
     */
    private void initCheckedPayType() {
        if (payType == null) {
            return;
        }
        if (StringUtils.isNotEmpty(payType.optString("desc"))) {

            selectedPayTxt.setText(String.format("%s(%s)", payType.optString("name"), payType.optString("desc")));
        } else {
            selectedPayTxt.setText(String.format("%s", payType.optString("name")));
        }
    }

    @Override
    public String getScreenUrl() {
        return "";
    }

    /**
     * Names this screen for Sensors analytics auto-tracking.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {

        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "CartCheckOut");

        return properties;
    }

    /**
     * Prepares the open picker's top view and checkboxes. The coupon list entries get couponType 2
     * for a store picker or 1 for the general picker, and the one matching the current choice is
     * flagged isDefault. couponType is written only when a current choice exists.
     */
    private void showCouponStatus() {
        if (store != null) {
            JSONObject storeCouponJson = store2CouponMap.get(store.optLong("storeId"));
            mCouponPicker.setTopViewStatus(storeCouponJson);
            mCouponPicker.initCheckBox();
            if (!AppUtil.isNull(storeCouponJson)) {//默认有卖家优惠券
                for (int i = 0; i < mStoreCouponData.length(); i++) {
                    AppUtil.addKeyValue2JsonObject(mStoreCouponData.optJSONObject(i), "couponType", 2);
                    long id = storeCouponJson.optLong("id");
                    long id1 = mStoreCouponData.optJSONObject(i).optLong("id");
                    if (id == id1) {
                        AppUtil.addKeyValue2JsonObject(mStoreCouponData.optJSONObject(i), "isDefault", true);
                        mCouponPicker.refreshAdapter();
                    }
                }
            }
        } else if (generalCouponTag == GENERAL_COUPON) {
            mCouponPicker.setTopViewStatus(generalCoupon);
            mCouponPicker.initCheckBox();
            if (!AppUtil.isNull(generalCoupon)) {//默认有平台优惠券
                for (int i = 0; i < mGeneralCouponData.length(); i++) {
                    AppUtil.addKeyValue2JsonObject(mGeneralCouponData.optJSONObject(i), "couponType", 1);
                    long generalCouponId = generalCoupon.optLong("id");
                    long id1 = mGeneralCouponData.optJSONObject(i).optLong("id");
                    if (generalCouponId == id1) {
                        AppUtil.addKeyValue2JsonObject(mGeneralCouponData.optJSONObject(i), "isDefault", true);
                        mCouponPicker.refreshAdapter();
                    }
                }
            }
        }

    }

    /**
     * Rebuilds the default store coupons from the checkout payload. If a store marks several
     * coupons isDefault, the last one wins.
     */
    private void iniStore2CouponMap() {
        store2CouponMap.clear();
        for (int i = 0; mStoreGroups != null && i < mStoreGroups.length(); i++) {
            JSONObject jsonObject = mStoreGroups.optJSONObject(i);
            JSONArray storeCoupons = jsonObject.optJSONArray("storeCoupons");
            for (int j = 0; storeCoupons != null && j < storeCoupons.length(); j++) {
                JSONObject jsonObject1 = storeCoupons.optJSONObject(j);
                if (jsonObject1.optBoolean("isDefault")) {
                    store2CouponMap.put(jsonObject.optLong("storeId"), jsonObject1);
                }
            }
        }
    }

    /**
     * Shows the tax line with an underlined button that opens the tax text in an alert, or hides
     * the line when the payload has no taxVO. It needs data to be set.
     */
    private void initTaxRules() {
        JSONObject taxVO = data.optJSONObject("taxVO");
        if (!AppUtil.isNull(taxVO)) {
            showView(llTax);
            taxContentTxt.setText(taxVO.optString("name"));
            taxBtnTxt.setText(taxVO.optString("buttonMsg"));
            taxBtnTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            taxBtnTxt.getPaint().setAntiAlias(true);//抗锯齿
            llTax.setOnClickListener(v -> {

                showCommonAlertWithTitle(taxVO.optString("name"), taxVO.optString("context"));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            hideView(llTax, true);
        }

    }

    /**
     * Rebuilds mGoodsChildren from the store groups. A null or empty array leaves the old map
     * untouched.
     */
    private void array2Map(JSONArray array) {
        if (!AppUtil.isNull(array)) {
            mGoodsChildren.clear();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = (JSONObject) array.opt(i);
                long storeId = item.optLong("storeId");
                JSONArray children = item.optJSONArray("orderItems");
                mGoodsChildren.put(storeId, children);
            }
        }
    }

    /**
     * Opens the order list with the creation reply and closes checkout with result 200.
     */
    private void goAfterSuccessSubmit() {
        HashMap<String, Object> argMap = new HashMap<>();
        argMap.put("data", "" + submitResultPayload);
        argMap.put("isBack2MyKiKUU", true);
        argMap.put("orderData", submitResultPayload != null ? submitResultPayload : "");
        open(MyOrderLT.class, argMap);
        setResult(200);
        killActivity();
        finish();
    }

    /**
     * For orders started from a product page (source 1), this also removes the task manager's
     * ProductDTNew entry so going back does not return to it.
     */
    private void killActivity() {
        if (createOrderFrom == 1) {
            if (tTaskManager.containsName("ProductDTNew")) {
                tTaskManager.removeActivity("ProductDTNew");
            }
        }
    }

    /**
     * Picks the first address with isDefault equal to 1 that is also usable. If none matches,
     * address keeps its current value. It then restores store-coupon choices, applies the default
     * general coupon, redraws the address and fetches pickup options and a price.
     */
    private void tryUseDefaultAddress() {
        for (int i = 0; addressDatas != null && i < addressDatas.length(); i++) {
            JSONObject item = addressDatas.optJSONObject(i);
            if (item.optLong("isDefault") == 1 && item.optBoolean("addressCanUse")) { // 默认地址且可用
                address = item;
                break;
            }
        }
        // couponMap is replaced by the store choices so the price request starts from them; a
        // store whose coupon was deselected (null) stays deselected.
        if (store2CouponMap.size() > 0) {
            // A null entry in store2CouponMap is copied as null, so a deselected store coupon
            // stays deselected.
            couponMap.clear();//在载入优惠券前首先要清除列表
            for (Map.Entry<Long, JSONObject> entry : store2CouponMap.entrySet()) {
                couponMap.put(entry.getKey(), entry.getValue() == null ? null : entry.getValue().optLong("id"));
            }
        }
        initCoupon();
        updateGeneralCouponUI();

        tryUseDefaultAddressFlag = true;
        updateAddressUI();
        tryFetchSelfupStation();
        updateTotalPriceUI();
    }

    /**
     * Picks the first general coupon marked isDefault. If none is marked, generalCoupon keeps its
     * current value.
     */
    private void initCoupon() {
        if (!AppUtil.isNull(mGeneralCouponData)) {
            for (int i = 0; i < mGeneralCouponData.length(); i++) {
                JSONObject couponTemp = mGeneralCouponData.optJSONObject(i);
                if (couponTemp.optBoolean("isDefault")) {
                    generalCoupon = couponTemp;
                    break;
                }
            }
        }
    }

    /**
     * Shows the add-address prompt, with an optional guide animation, when no address is set.
     * Otherwise it shows the contact, location, phone, address and shipping-fee tip, and the
     * confirm-order guide until that guide has been clicked once.
     */
    private void updateAddressUI() {
        if (AppUtil.isNull(address)) {
            showViewById(R.id.no_address_layout);
            addressDetailsLayout.setVisibility(View.GONE);
            hideViewId(R.id.address_layout, true);
            hideViewId(R.id.address_fee_layout, true);

            if (isShowNativeUserGuide(getUserGuideData())) {
                showViewById(R.id.guide_view_layout1);
                displayGifWithGlide(this, tagAddressImg, getUserGuideData().optString("checkOutAddAddressImgUrl"));
            } else {
                hideViewId(R.id.guide_view_layout1, true);
            }
        } else {
            hideViewId(R.id.no_address_layout, true);
            showViewById(R.id.address_layout);
            addressDetailsLayout.setVisibility(View.VISIBLE);
            contactTxt.setText(String.format("%s %s", address.optString("contactFirstName"), address.optString("contactLastName")));
            getAddressCity(address);
            mobileTxt.setText(address.optString("telephone"));
            addressInfoTxt.setText(address.optString("addressInfo"));
            String shipFeeTip = address.optString("shipFeeTip");
            if (StringUtils.isNotEmpty(shipFeeTip)) {
                showViewById(R.id.address_fee_layout);
                addTextViewByIdAndStr(R.id.address_fee_hint_txt, shipFeeTip);
            } else {
                hideViewId(R.id.address_fee_layout, true);
            }

            if (isShowNativeUserGuide(getUserGuideData()) && !getSp("checkoutConfirmOrderGuideClicked", false)) {
                showViewById(R.id.guide_view_layout2);
                displayGifWithGlide(this, tagImg, getUserGuideData().optString("confirmOrderImgUrl"));
            } else {
                hideViewId(R.id.guide_view_layout2, true);
            }
        }
    }

    /**
     * Handles pages that close with result 200: 304 returns a pickup station, 301 and 303 return
     * an address (or null after a delete), and 302 returns a general coupon. Except for 304, each
     * result then fetches pickup options and a price.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 200) {
            if (null == data) {
                return;
            }
            JSONObject jsonObject = AppUtil.toJsonObject(data.getStringExtra("data"));
            JSONArray addressDatasT = AppUtil.toJsonArray(data.getStringExtra("addressDatas"));
            if (requestCode == 304) {// 选择自提点返回
                // Selects the returned station, marks the pickup way (type 2) as selected with the
                // station's name and icon, and re-renders through task 10 without resetting the
                // take-way defaults.
                selectSelfPickupData = jsonObject;
                for (int i = 0; takeWaysDatas != null && i < takeWaysDatas.length(); i++) {
                    JSONObject jsonObject1 = takeWaysDatas.optJSONObject(i);
                    addKeyValue2JsonObject(jsonObject1, "isShowCb", true);
                    if (2 == takeWaysDatas.optJSONObject(i).optInt("type")) {
                        selectTakeWay = takeWaysDatas.optJSONObject(i);
                        addKeyValue2JsonObject(jsonObject1, "selected", true);
                        addKeyValue2JsonObject(jsonObject1, "fromSelfPick", true);
                        addKeyValue2JsonObject(jsonObject1, "name", jsonObject.optString("name"));
                        addKeyValue2JsonObject(jsonObject1, "imgPath", StringUtils.isNotBlank(jsonObject.optString("selfPickAddressImgPath")) ? jsonObject.optString("selfPickAddressImgPath") : defaultImgPath);
                    } else {
                        addKeyValue2JsonObject(jsonObject1, "selected", false);
                    }
                }
                mTakingWaysAdapter.notifyDataSetChanged();
                updateTotalPriceUI2();
                return;
            } else if (requestCode == 301 || requestCode == 303) {
                // A new or changed address means new pickup options, so the next take-way render
                // re-selects the defaults.
                isFirstShowTakeWays = true;
                if (AppUtil.isNull(jsonObject)) { // 地址被删除的情况
                    addressDatas = addressDatasT;
                    // Keeps the current address if its id is still in the returned list. For
                    // example, with ids [3,5] and a current id of 7, the loop reaches the last
                    // index without a match, clears the address and picks the default instead.
                    // With a current id of 3 it stops at once and keeps it.
                    for (int i = 0; addressDatas != null && i < addressDatas.length(); i++) {
                        JSONObject jsonObject1 = addressDatas.optJSONObject(i);
                        if (AppUtil.isNull(address) || address.optLong("id") != jsonObject1.optLong("id")) {
                            if (i == addressDatas.length() - 1) {
                                address = null;
                                tryUseDefaultAddress();
                            }
                        } else {
                            break;
                        }
                    }
                    // 删除后已无地址
                    if (AppUtil.isNull(addressDatas)) {
                        address = null;
                        updateAddressUI();
                    }
                } else {
                    address = jsonObject;
                    updateAddressUI();
                    hideViewId(R.id.guide_view_layout1, true);
                    if (isShowNativeUserGuide(getUserGuideData())) {
                        showViewById(R.id.guide_view_layout2);
                        displayGifWithGlide(this, tagImg, getUserGuideData().optString("confirmOrderImgUrl"));
                    } else {
                        hideViewId(R.id.guide_view_layout2, true);
                    }
                }
            } else if (requestCode == 302) {
                generalCoupon = jsonObject;
                updateGeneralCouponUI();
            }
            tryFetchSelfupStation();//get 可能的运输方式 and 默认是哪一种
            updateTotalPriceUI();
        }
    }

    /**
     * Joins city, district and area with spaces, skipping blank parts. For example, "City", "" and
     * "Area" give "City Area". A blank city with a district set gives a leading space.
     */
    private void getAddressCity(JSONObject address) {
        addressCityTxt.setText("");
        String cityJson = address.optString("cityShow");
        if (StringUtils.isNotBlank(cityJson)) {
            addressCityTxt.setText(cityJson);
        }
        String districtJson = address.optString("district");
        if (StringUtils.isNotBlank(districtJson)) {
            addressCityTxt.setText(String.format("%s %s", addressCityTxt.getText().toString(), districtJson));
        }
        String areaJson = address.optString("area");
        if (StringUtils.isNotBlank(areaJson)) {
            addressCityTxt.setText(String.format("%s %s", addressCityTxt.getText().toString(), areaJson));
        }
    }

    /**
     * Asks before leaving checkout. Only the "leave" button goes on to the base goBack, and
     * nothing is shown when the context is no longer valid.
     */
    @Override
    public void goBack() {
        if (!isValidContext(this)) {
            return;
        }

        SensorsUtil.track("CheckoutButtonClick", "CheckoutButtonClick_Name", "Return");
        final AlertDialog dialog = new AlertDialog.Builder(INSTANCE)
                .setMessage(getString(R.string.opportunity_leave_txt))
                .setNegativeButton(getString(R.string.leave_uppercase_txt), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CartCheckOutT.super.goBack();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).setPositiveButton(getString(R.string.Reconsider_uppercase_txt), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).create();

        dialog.show();

        dialog.getButton(dialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.color_22));
        dialog.getButton(dialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.color_52));

    }

    /**
     * Called by the adapter to edit a remark. The entered text is stored in messageMap under the
     * item's productSkuId and shown on the row. The keyboard opens 200 ms after the dialog is
     * shown.
     */
    @Override
    public void getText(EditText editText, final JSONObject item) {
        final EnterMessageAlert enterMessageAlert = new EnterMessageAlert(CartCheckOutT.this, new EnterMessageAlert.UpdateContentListener() {
            @Override
            public void showContent(String str) {
                messageMap.put(item.optLong("productSkuId") + "", str);
                addKeyValue2JsonObject(item, "storeRemarkContent", str);
                mShopCartAdapter.notifyDataSetChanged();
            }
        }, editText.getText().toString(), item.optString("popupTips"));
        if (isValidContext(this)) {
            enterMessageAlert.show();
            mRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //展示键盘
                    enterMessageAlert.showKeyboard();
                }
            }, 200);
        }

    }

    /**
     * Called by the station dialog with the chosen station. It marks the pickup way (type 2) as
     * selected, shows the station's name and icon, and re-renders through task 10.
     */
    @Override
    public void showSelfPickDetails(final JSONObject selectSelfPickupData) {
        this.selectSelfPickupData = selectSelfPickupData;
        for (int i = 0; takeWaysDatas != null && i < takeWaysDatas.length(); i++) {
            JSONObject jsonObject = takeWaysDatas.optJSONObject(i);
            addKeyValue2JsonObject(jsonObject, "isShowCb", true);
            if (2 == takeWaysDatas.optJSONObject(i).optInt("type")) {
                selectTakeWay = takeWaysDatas.optJSONObject(i);
                addKeyValue2JsonObject(jsonObject, "selected", true);
                addKeyValue2JsonObject(jsonObject, "fromSelfPick", true);
                addKeyValue2JsonObject(jsonObject, "name", selectSelfPickupData.optString("name"));
                addKeyValue2JsonObject(jsonObject, "imgPath", StringUtils.isNotBlank(selectSelfPickupData.optString("selfPickAddressImgPath")) ? selectSelfPickupData.optString("selfPickAddressImgPath") : defaultImgPath);
            } else {
                addKeyValue2JsonObject(jsonObject, "selected", false);
            }
        }
        mTakingWaysAdapter.notifyDataSetChanged();
        updateTotalPriceUI2();
    }

    /**
     * Called when the station dialog closes without a choice. It turns the pickup switch off,
     * drops the station and re-prices.
     */
    @Override
    public void onlyDismissCallback(final JSONObject jsonObject) {

        mSwitchBtn.setChecked(false);
        selectSelfPickupData = null;
        updateTotalPriceUI();
    }

}
