/*
 * Shows a web page in a WebView, loaded from a URL in the Intent or from inline HTML, and turns
 * links with the app's custom scheme into native screens such as product, order, store, cart,
 * login and coupon. Back navigation first walks the WebView history. At the root, the "back" hook,
 * the pay flow or the base class decides where to go. Link handlers store selectedId, pds and
 * buryArgs, and numbered background tasks read them: tasks 1–6 fetch through HttpService and task
 * 7 uploads picked images. taskDone sends each result to a screen or back to the page through a
 * JavaScript callback. A Share button comes either from the Intent extras or from share metadata
 * fetched in onResume.
 */
package com.jaldalio.t.sub;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.android.http.HttpResult;
import com.android.util.AppUtil;
import com.android.util.ImageUtil;
import com.android.util.PhotoBitmapUtils;
import com.jaldalio.App;
import com.jaldalio.R;
import com.jaldalio.core.AppService;
import com.jaldalio.core.Constants;
import com.jaldalio.core.HttpService;
import com.jaldalio.mode.ImageMode;
import com.jaldalio.t.TabT;
import com.jaldalio.t.dialog.WebViewMorePop;
import com.jaldalio.t.iconics.EcIconics;
import com.jaldalio.t.logistics.PackageTrackDetailT;
import com.jaldalio.t.m0.CartCheckOutT;
import com.jaldalio.t.m0.FeedBackLT;
import com.jaldalio.t.m0.HomeActivityFloorT;
import com.jaldalio.t.m0.ProductDTNew;
import com.jaldalio.t.m0.StoreDT;
import com.jaldalio.t.m0.WishListTOld;
import com.jaldalio.t.m3.AddressLT;
import com.jaldalio.t.m3.CartOrderDetail;
import com.jaldalio.t.m3.CouponLT;
import com.jaldalio.t.m3.MyOrderLT;
import com.jaldalio.t.user.LoginAndRegContainerT;
import com.jaldalio.t.user.Profile2T;
import com.jaldalio.ui.MainActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.mikepenz.iconics.IconicsDrawable;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class WebView1T extends TabT implements ScreenAutoTracker, WebViewMorePop.GoWhereListener {
    /**
     * Product source taken from a newbuy link's pds parameter. doJsCall resets it to empty, and
     * task 1 reads it.
     */
    private String pds;
    /**
     * Id from the last handled in-app link. Tasks 1 to 5 read it, and task 3 parses it as an int.
     */
    private String selectedId;
    /**
     * Upper bound handed to the picture selector. It is set from the uploadImg link's max
     * parameter, or from imgDefaultNum when that parameter is empty.
     */
    private int imgMaxNum;
    /**
     * Keeps the Intent URL before formatUrl and the account suffix touch it. The More menu shares
     * this value after formatShareUrl.
     */
    private String shareUrl;
    /**
     * Parsed from the "extras" Intent string. When it is present, initNaviHeadView takes the share
     * choice from it instead of showing the more icon.
     */
    private JSONObject extras;
    /**
     * Share metadata parsed from task 6's payload. Once it is non-null, onResume stops asking for
     * it.
     */
    private JSONObject shareInfo;
    private JSONObject shareObj;
    /**
     * The metaKey query value of the starting URL. It is set only for statics-host pages, and task
     * 6 uses it to fetch share metadata.
     */
    private String shareInfoKey;
    /**
     * Value of the "back" Intent extra. Only an exact empty string means there is no hook; any
     * other value finishes the screen and is passed to hookHandle.
     */
    private String hookBack;
    private String hookCancel;
    /**
     * Latest page title from the WebChromeClient. Analytics events use it as the page name.
     */
    private String sensorTitle;
    private String buryArgs;
    /**
     * True when the Share button came from the extras. It is set to false when share metadata
     * arrives.
     */
    private boolean extraShare;
    private boolean isFromPay;
    /**
     * Set when the page is opened as a bottom tab. In that mode the tab menu shows, both nav
     * buttons are hidden, and key events go straight to the base class.
     */
    private boolean isClickWebTab;
    /**
     * Set once task 6 succeeds. Together with the shareInfo check it keeps onResume from fetching
     * again.
     */
    private boolean fetchShareInfoFlag;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.navi_right_img)
    ImageView naviRightImg;
    /**
     * Built in onCreate before initNaviHeadView, which puts it on the right nav button. It
     * therefore has to exist before that call.
     */
    private IconicsDrawable closeImg;
    private WebSettings webSetting;
    /**
     * Comma-joined image URLs built by task 7 and read by taskDone for tag 7.
     */
    private StringBuffer imgAppend = new StringBuffer("");
    private int imgDefaultNum = 6;

    private List<String> loadHistoryUrls = new ArrayList<>();
    /**
     * The current page URL after formatting. Pull-to-refresh and the reload after login both load
     * this value.
     */
    private String url = "";

    /**
     * With extras, the Share text shows only when the app-wide msgShareOpen flag and the extras
     * canShare flag are both true. Without extras, only non-tab screens show the right button, and
     * it uses the more icon.
     */
    @Override
    protected void initNaviHeadView() {
        super.initNaviHeadView();
        if (!AppUtil.isNull(extras)) {
            boolean open = App.INSTANCE.getBaseData().optBoolean("msgShareOpen");
            if (open && extras.optBoolean("canShare")) {
                extraShare = true;
                showViewById(R.id.navi_right_layout);
                addTextViewByIdAndStr(R.id.navi_right_txt, gl("Share", "Partager"));
            }
        } else {
            if (!isClickWebTab) {
                showViewById(R.id.navi_right_layout);
                naviRightImg.setImageDrawable(closeImg);
            }
        }
    }

    /**
     * Logs a Back click to analytics, then steps back in WebView history when it can. At the
     * history root, a first image-search page asks once before leaving. Otherwise the back hook,
     * the pay flow or the base class picks the exit.
     */
    @Override
    public void onNaviLeftClick(View view) {
        JSONObject mJsonObject7 = new JSONObject();
        try {
            mJsonObject7.put("H5TitleBarButtonClick_ButtonName", "Back");
            // A missing title is logged as a fixed placeholder page name, so the event always
            // carries that property.
            if (TextUtils.isEmpty(sensorTitle)) {
                mJsonObject7.put("H5TitleBarButtonClick_PageName", "无法获取");
            } else {
                mJsonObject7.put("H5TitleBarButtonClick_PageName", sensorTitle);
            }
            SensorsDataAPI.sharedInstance(this).track("H5TitleBarButtonClick", mJsonObject7);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (webView.canGoBack()) {
            webView.goBack();
        } else {

            // The confirmation shows only when the Intent marks a first image search and the
            // SP_SEARCH_RESULT preference is still false. Choosing Yes sets that preference, so
            // the dialog never repeats.
            if (getIntentBoolean("firstGoSearchImgs") && !getSp("SP_SEARCH_RESULT", false)) {
                AlertDialog dialog = new AlertDialog.Builder(INSTANCE)
                        .setMessage(getString(R.string.search_result_txt))
                        .setNegativeButton(getString(R.string.cancel1_txt), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        })
                        .setPositiveButton(getString(R.string.yes_upper_txt), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setSp("SP_SEARCH_RESULT", true);
                                goBack();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        })
                        .create();
                dialog.show();

                // The dialog buttons exist only after show(), so their colours are set after it.
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.orange));
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.orange));

            } else {
                if ("".equals(hookBack)) {
                    if (isFromPay) {
                        // After a payment, the root back exit goes to the order list instead of
                        // the previous screen.
                        open(MyOrderLT.class, "isFromPay", true, true);
                    } else {
                        super.onNaviLeftClick(view);
                    }
                } else {
                    // The screen finishes before the hook runs, so whatever hookHandle opens is
                    // not stacked on top of this page.
                    finish();
                    hookHandle(hookBack, isFromPay);
                }
            }
        }
    }

    /**
     * In tab mode every key goes to the base class. Otherwise every key, not just Back, is
     * consumed and returns true. The key walks WebView history first, then uses the same exits as
     * the left nav button, without analytics or the search-result dialog.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isClickWebTab) {
            return super.onKeyDown(keyCode, event);
        }
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            if ("".equals(hookBack)) {
                if (isFromPay) {
                    open(MyOrderLT.class, "isFromPay", true, true);
                } else {
                    goBack();
                }
            } else {
                finish();
                hookHandle(hookBack, isFromPay);
            }
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from a share target shows the success dialog once. The flag is cleared so the
        // next resume does not show it again.
        if (shareCommonDialog != null && shareCommonDialog.isClickShareImg()) {
            showShareSuccessDialog(shareCommonDialog.getShareType());
            shareCommonDialog.setClickShareImg(false);
        }
        // Retries task 6 on every resume while a metaKey exists, no metadata is held, no fetch has
        // succeeded and the network is up.
        if (StringUtils.isNotBlank(shareInfoKey) && shareInfo == null) {
            if (!fetchShareInfoFlag) {
                if (isNetOk()) {
                    doTask(6);
                }
            }
        }
    }

    /**
     * Logs a More click, then builds a new popup each time. The moreType Intent int selects its
     * entries, and the user's choice comes back through goWhere.
     */
    @Override
    public void onNaviRightClick(View view) {
        super.onNaviRightClick(view);
        try {
            JSONObject mJsonObject7 = new JSONObject();
            mJsonObject7.put("H5TitleBarButtonClick_ButtonName", "More");
            if (TextUtils.isEmpty(sensorTitle)) {
                mJsonObject7.put("H5TitleBarButtonClick_PageName", "无法获取");
            } else {
                mJsonObject7.put("H5TitleBarButtonClick_PageName", sensorTitle);
            }
            SensorsDataAPI.sharedInstance(this).track("H5TitleBarButtonClick", mJsonObject7);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WebViewMorePop mWebViewMorePop = new WebViewMorePop(this, getIntentInt("moreType"), this);
        if (!mWebViewMorePop.isShowing()) {
            mWebViewMorePop.showAsDropDown(view);
        }
    }

    /**
     * The Intent flags are read before initBottomTab and initNaviHeadView, which depend on
     * isClickWebTab and extras. The first page load is started by the refresh listener posted at
     * the end of setup, not by a direct load.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        // With mutilMode on, media2Byte adds each picked image to imageDatas.
        mutilMode = true;
        imageDatas = new ArrayList<>();
        // Default result for the caller. backToApp replaces it with 666 and the page data.
        setResult(200);
        isFromPay = getIntentBoolean("isFromPay");
        isClickWebTab = getIntentBoolean("isClickWebTab");
        hookBack = getIntentString("back");
        hookCancel = getIntentString("cancel");
        initBottomTab();
        String extraStr = getIntentString("extras");
        if (StringUtils.isNotBlank(extraStr)) {
            extras = AppUtil.toJsonObject(extraStr);
        }
        closeImg = new IconicsDrawable(INSTANCE).icon(EcIconics.kuu_md_btn_more).color(getResources().getColor(R.color.black)).sizeDp(20);
        initNaviHeadView();
        SensorsDataAPI.sharedInstance(this).showUpWebView(webView, true);
        iniWebSetting();
        // Remote WebView debugging is turned on only for debuggable builds on KitKat or newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 90% progress the spinner stops and pull-to-refresh is disabled. Because
                // setEnabled(false) is never undone, pulling to refresh works only until the first
                // load passes 90%.
                if (newProgress >= 90) {
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        mSwipeRefreshLayout.setEnabled(false);
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                sensorTitle = title;
                addTextViewByIdAndStr(R.id.navi_title_txt, title);
            }
        });
        // Both fields start from the same Intent URL. Only url is then formatted and given the
        // account parameter.
        url = getIntentString("url");
        shareUrl = getIntentString("url");
        if (StringUtils.isNotBlank(url)) {
            // When isFromFBLogin is set, the URL is loaded exactly as given.
            if (!getIntentBoolean("isFromFBLogin")) {
                // Only statics-host URLs are scanned for a share metaKey.
                if (url.contains("statics.jaldalio.com")) {
                    shareInfoKey = parseMetaKey(url);
                }
                url = AppService.formatUrl(url);
                String account = getIntentString("account");
                if (StringUtils.isNotBlank(account)) {
                    // The account is joined with "&", so it becomes one more query parameter after
                    // whatever formatUrl returned. For example, "…?a=1" with account "x" becomes
                    // "…?a=1&account=x".
                    url = String.format("%s&account=%s", url, account);
                }
            }
        } else {
            // With no URL, the inline HTML from the Intent is shown. Each WebView load here is
            // also passed to the analytics helper with the same arguments.
            webView.loadData(getIntentString("html"), "text/html", "UTF-8");
            SensorsDataAutoTrackHelper.loadData2(webView, getIntentString("html"), "text/html", "UTF-8");
        }

        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange);
        final SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                webView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(webView, url);
            }
        };
        mSwipeRefreshLayout.setOnRefreshListener(refreshListener);
        // Posted so that the spinner and the first load start once the layout is attached.
        mSwipeRefreshLayout.post(new Runnable() {

            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                // setRefreshing(true) does not call the listener, so onRefresh is called directly
                // to start the load.
                refreshListener.onRefresh();
            }
        });
        webView.requestFocus();
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url1) {
                final Uri uri = Uri.parse(url1);
                boolean isProductCall = false;
                boolean isCheckOutCall = false;
                if (uri != null) {
                    if ("jaldalio".equals(uri.getScheme())) {
                        String host = uri.getHost();
                        // buy opens the product screen when the link carries an id. Without an id,
                        // checking goes on to the next host.
                        isProductCall = doJsCall(uri, "buy", 1);
                        if (isProductCall) {
                            return true;
                        } else if ("newbuy".equals(host)) {
                            JSONObject param = AppService.getRequestParamDictFrom(uri);
                            if (param != null) {
                                String id = param.optString("id");
                                if (StringUtils.isNotEmpty(id)) {
                                    selectedId = param.optString("id");
                                    buryArgs = param.optString("buryArgs");
                                    pds = param.optString("pds");
                                    Map<String, Object> datas = new HashMap<String, Object>();
                                    datas.put("selectedProductId", selectedId);
                                    datas.put("orderFrom", getIntentString("orderFrom"));
                                    datas.put("source", pds);
                                    goProductDetailTest(datas);
                                }
                            }
                            return true;
                        }
                        isCheckOutCall = doJsCall(uri, "order", 2);

                        if (isCheckOutCall) {
                            return true;
                        }
                        // user and userShare fall into doJsCall's executeWeb branch with task ids
                        // 3 and 5.
                        if (doJsCall(uri, "user", 3)) {
                            return true;
                        }
                        if (doJsCall(uri, "store", 4)) {
                            return true;
                        }
                        if (doJsCall(uri, "userShare", 5)) {
                            return true;
                        }
                        if (doJsCall(uri, "feedBack", 6)) {
                            return true;
                        }
                        boolean isTrack = "packagetrack".equals(host);// 物流
                        if (isTrack) {
                            JSONObject param = AppService.getRequestParamDictFrom(uri);
                            String storeOrderNo = "";
                            if (!AppUtil.isNull(param)) {
                                storeOrderNo = param.optString("storeOrderNo");
                            }
                            // Nothing opens when the link has no storeOrderNo, but the link is
                            // still consumed.
                            if (StringUtils.isNotBlank(storeOrderNo)) {
                                Map<String, Object> datas = new HashMap<String, Object>();
                                datas.put("storeOrderNo", storeOrderNo);
                                open(PackageTrackDetailT.class, datas);
                            }
                            return true;
                        }
                        boolean isCart = "cart".equals(host);// 购物车
                        if (isCart) {
                            // The login-gated hosts open their screen only when
                            // checkLoginAndRegState returns true, but they consume the link either
                            // way.
                            if (WebView1T.this.checkLoginAndRegState()) {
                                open(MainActivity.class, "tabIndex", MainActivity.TAB_CART);
                            }
                            return true;
                        }
                        boolean isOrderList = "orderList".equals(host);// 订单列表
                        if (isOrderList) {
                            if (checkLoginAndRegState()) {
                                open(MyOrderLT.class);
                            }
                            return true;
                        }
                        boolean isShare = "share".equals(host);// 分享
                        if (isShare) {
                            // The share text is title, a newline, inviteTipMsg and a newline. For
                            // example, title "Sale" and tip "Join" give "Sale\nJoin\n". Missing
                            // keys become empty strings through optString.
                            shareObj = AppService.getRequestParamDictFrom(uri);
                            if (shareObj != null) {
                                String title = shareObj.optString("title");
                                String inviteTipMsg = shareObj.optString("inviteTipMsg");
                                String targetUrl = shareObj.optString("targetUrl");
                                showShareDialog(600, 0L, title + "\n" + inviteTipMsg + "\n",
                                        targetUrl, webView);
                                doSimpleSensorsTask("ShareButtonBlick", "ShareButtonBlick_Position", "H5");
                            }
                            return true;
                        }
                        boolean isTel = "tel".equals(host);// tel
                        if (isTel) {
                            JSONObject param = AppService.getRequestParamDictFrom(uri);
                            if (param != null) {
                                String phone = param.optString("phone");
                                if (StringUtils.isNotEmpty(phone)) {
                                    // Dials only when the phone parameter is non-empty.
                                    tel(param.optString("phone"));
                                }
                            }
                            return true;
                        }
                        boolean isSubmitCart = "checkout".equals(host);// 结算
                        if (isSubmitCart) {
                            JSONObject param = AppService.getRequestParamDictFrom(uri);
                            if (param != null) {
                                Map<String, Object> datas = new HashMap<String, Object>();
                                String selectionInfo = param.optString("selectionInfo");
                                // optInt returns 0 when createOrderFrom is missing or not a
                                // number.
                                int createOrderFrom = param.optInt("createOrderFrom");
                                datas.put("selectionInfo", selectionInfo);
                                datas.put("createOrderFrom", createOrderFrom);
                                open(CartCheckOutT.class, datas);
                            }
                            return true;
                        }
                        boolean isLogin = "login".equals(host);// 登录
                        if (isLogin) {
                            JSONObject param = AppService.getRequestParamDictFrom(uri);
                            HashMap<String, Object> datas = new HashMap<>();
                            datas.put("tabIndex", 1);
                            // With no params, or with goMainPage false, login opens for a result
                            // with loginFinsh true. onActivityResult then reloads the page once
                            // login finishes. With goMainPage true, login opens without waiting
                            // for a result.
                            if (AppUtil.isNull(param)) {
                                datas.put("loginFinsh", true);
                                open(LoginAndRegContainerT.class, Constants.REQUEST_CODE_LOGIN, datas);
                            } else {
                                if (param.optBoolean("goMainPage")) {
                                    datas.put("loginFinsh", false);
                                    open(LoginAndRegContainerT.class, datas);
                                } else {
                                    datas.put("loginFinsh", true);
                                    open(LoginAndRegContainerT.class, Constants.REQUEST_CODE_LOGIN, datas);
                                }
                            }
                            return true;
                        }
                        boolean isRegister = "register".equals(host);// 注册
                        if (isRegister) {
                            JSONObject param = AppService.getRequestParamDictFrom(uri);
                            String pagetype = "";
                            if (!AppUtil.isNull(param)) {
                                pagetype = param.optString("pagetype");
                            }
                            // The register link opens the login/register container with no extra
                            // data.
                            open(LoginAndRegContainerT.class);
                            return true;
                        }
                        boolean isHomepage = "homepage".equals(host);// 首页
                        if (isHomepage) {
                            goMain();
                            return true;
                        }
                        boolean isProfile = "profile".equals(host);// 个人中心
                        if (isProfile) {
                            if (checkLoginAndRegState()) {
                                open(Profile2T.class);
                            }
                            return true;
                        }
                        boolean isAddresslist = "address".equals(host);// 地址簿
                        if (isAddresslist) {
                            if (checkLoginAndRegState()) {
                                open(AddressLT.class);
                            }
                            return true;
                        }
                        boolean isCoupon = "coupon".equals(host);// coupon
                        if (isCoupon) {
                            if (checkLoginAndRegState()) {
                                // A page reached after a successful feedback opens the coupon list
                                // through the overload that takes true.
                                if (getIntentBoolean("isFeedBackSuccess")) {
                                    WebView1T.this.open(CouponLT.class, true);
                                } else {
                                    WebView1T.this.open(CouponLT.class);
                                }
                            }
                            return true;
                        }
                        boolean isWishlist = "wishlist".equals(host);// 收藏列表
                        if (isWishlist) {
                            if (checkLoginAndRegState()) {
                                HashMap<String, Object> datas = new HashMap<>();
                                datas.put("type", 1);
                                datas.put("source", "WishList");
                                open(WishListTOld.class, datas);
                            }
                            return true;
                        }
                        boolean isUpOrderImg = "uploadImg".equals(host);// 上传图片
                        if (isUpOrderImg) {
                            // The max query parameter caps the number of pictures; when it is
                            // empty the cap is 6. The picked images come back in onActivityResult,
                            // which starts task 7.
                            String maxNum = uri.getQueryParameter("max");
                            if (StringUtils.isEmpty(maxNum)) {
                                imgMaxNum = imgDefaultNum;
                            } else {
                                imgMaxNum = Integer.parseInt(maxNum);
                            }
                            openPhoto();
                            return true;
                        }

                        boolean activity = "activity".equals(host);
                        if (activity) {
                            // activityParams is a JSON string. The banner image is read from its
                            // nested requestParameter object, and that object is also passed on
                            // whole as a string, along with fixed position 0 and type 2.
                            String param = AppService.getRequestParaFrom(uri, "activityParams");
                            JSONObject activtiyParams = AppUtil.toJsonObject(param);
                            if (!AppUtil.isNull(activtiyParams)) {
                                String title = activtiyParams.optString("title");
                                String img = "";
                                JSONObject requestParameter = activtiyParams.optJSONObject("requestParameter");
                                if (!AppUtil.isNull(requestParameter)) {
                                    img = requestParameter.optString("bannerImg");
                                }
                                Map<String, Object> datas = new HashMap<>();
                                datas.put("title", title);
                                datas.put("img", img);
                                datas.put("requestParameter", activtiyParams.optString("requestParameter"));
                                datas.put("position", 0);
                                datas.put("type", 2);
                                datas.put("orderFrom", activtiyParams.optString("orderFrom"));
                                open(HomeActivityFloorT.class, datas);
                            }
                            return true;
                        }
                    } else if (getIntentBoolean("isFromFBLogin")) {
                        view.loadUrl(url1);
                        SensorsDataAutoTrackHelper.loadUrl2(view, url1);
                        return true;
                    }
                }
                // Only URLs that filterUrlAddSuffix accepts are reformatted before being loaded.
                if (AppService.filterUrlAddSuffix(url1)) {
                    url1 = AppService.formatUrl(url1);
                }
                view.loadUrl(url1);
                SensorsDataAutoTrackHelper.loadUrl2(view, url1);
                // The URL has already been loaded here; the returned value is whatever the base
                // WebViewClient gives.
                return super.shouldOverrideUrlLoading(view, url1);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Every finished URL is recorded, and the header title is updated whenever the
                // page has one.
                loadHistoryUrls.add(url);
                String title = view.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    addTextViewByIdAndStr(R.id.navi_title_txt, title);
                }
            }
        });
    }

    /**
     * Page scripts can reach WebAppInterface as "Android". JavaScript and DOM storage are on, file
     * access from pages is off, and pages lay out in a wide viewport that can be pinch-zoomed
     * without on-screen zoom controls.
     */
    private void iniWebSetting() {
        webView.addJavascriptInterface(new WebAppInterface(), "Android");
        webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setDomStorageEnabled(true);
        webSetting.setAllowFileAccess(false);
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setDisplayZoomControls(false);
        webView.setInitialScale(100); // 100代表不缩放
        webSetting.setDefaultTextEncodingName("UTF-8");
    }

    /**
     * Opens multi-select up to imgMaxNum images, with camera capture and GIFs allowed. The result
     * arrives in onActivityResult under CHOOSE_REQUEST.
     */
    private void openPhoto() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(imgMaxNum)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .compressGrade(3)
                .isCamera(true)
                .isZoomAnim(true)
                .glideOverride(160, 160)
                .isGif(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Tab mode shows the bottom menu and hides both nav buttons. Any other mode does the reverse.
     */
    private void initBottomTab() {
        if (isClickWebTab) {
            showViewById(R.id.bottom_tab_menu_layout);
            hideViewId(R.id.navi_left_layout, false);
            hideViewId(R.id.navi_right_layout, false);
        } else {
            hideViewId(R.id.bottom_tab_menu_layout, true);
            showViewById(R.id.navi_left_layout);
            showViewById(R.id.navi_right_layout);
        }
    }

    /**
     * Returns the metaKey value from the query, or null when the URL has no "metaKey", no query or
     * no such pair. For example, "h/p?a=1&metaKey=abc" splits into "a=1" and "metaKey=abc" and
     * gives "abc". Only the text between the first and second "?" is read, and a value containing
     * "=" keeps only its first part.
     */
    private String parseMetaKey(String url) {
        String metakey = null;
        if (url.contains("metaKey")) {
            String[] split = url.split("[?]");
            if (split != null && split.length > 1) {
                String params = split[1];
                if (StringUtils.isNotBlank(params)) {
                    String[] items = params.split("&");
                    String item;
                    String[] keyValue;
                    Map<String, String> map = new HashMap<>();
                    for (int i = 0; items != null && i < items.length; i++) {
                        item = items[i];
                        if (StringUtils.isNotBlank(item)) {
                            keyValue = item.split("=");
                            if (keyValue != null && keyValue.length > 1) {
                                map.put(keyValue[0], keyValue[1]);
                            }
                        }
                    }
                    metakey = map.get("metaKey");
                }
            }
        }
        return metakey;
    }

    /**
     * Returns false unless the host equals key and the URL yields a non-blank id. On a match it
     * stores the id in selectedId, clears buryArgs and pds, acts on taskId and returns true. Tasks
     * 1, 2, 4 and 6 open screens directly; any other id goes to executeWeb with the default task
     * text.
     */
    private boolean doJsCall(Uri uri, String key, int taskId) {
        if (key.equals(uri.getHost())) {
            final String id = AppService.getRequestIdId4Url(uri);
            if (StringUtils.isNotBlank(id)) {
                selectedId = id;
                buryArgs = "";
                pds = "";
                if (1 == taskId) {
                    String from = "";
                    String id1 = "";
                    JSONObject param = AppService.getRequestParamDictFrom(uri);
                    if (!AppUtil.isNull(param)) {
                        from = param.optString("sourcefrom");
                        id1 = param.optString("id");
                    }
                    Map<String, Object> datas = new HashMap<String, Object>();
                    // An "id" parameter wins over the id from getRequestIdId4Url. A sourcefrom of
                    // "banner" gives orderFrom "Home_banner"; without a sourcefrom, the Intent's
                    // orderFrom is used.
                    datas.put("selectedProductId", StringUtils.isNotBlank(id1) ? id1 : selectedId);
                    datas.put("orderFrom", StringUtils.isNotBlank(from) ? "Home_" + from : getIntentString("orderFrom"));
                    // pds was just cleared, so the product screen always gets an empty source
                    // here.
                    datas.put("source", pds);
                    open(ProductDTNew.class, datas);
                } else if (2 == taskId) {
                    if (checkLoginAndRegState()) {
                        JSONObject param4Serilize = new JSONObject();
                        addKeyValue2JsonObject(param4Serilize, "id", selectedId);
                        // The order screen receives a JSON object whose only key is "id".
                        open(CartOrderDetail.class, "data", param4Serilize);
                    }
                } else if (4 == taskId) {// 店铺
                    JSONObject param = AppService.getRequestParamDictFrom(uri);
                    String id1 = "";
                    if (!AppUtil.isNull(param)) {
                        id1 = param.optString("id");
                    }
                    Map<String, Object> datas = new HashMap<String, Object>();
                    datas.put("sellerId", StringUtils.isNotEmpty(id1) ? id1 : selectedId);
                    datas.put("goStoreTag", 3);
                    datas.put("browseStoreFrom", AppUtil.isNull(param) ? "" : param.optString("sourcefrom"));
                    open(StoreDT.class, datas);
                } else if (6 == taskId) {
                    Map<String, Object> datas = new HashMap<>();
                    datas.put("id", selectedId);
                    boolean isFeedBackSuccess = getIntentBoolean("isFeedBackSuccess");
                    // After a successful feedback this page also finishes, so it leaves the back
                    // stack.
                    if (isFeedBackSuccess) {
                        open(FeedBackLT.class, datas);
                        finish();
                    } else {
                        open(FeedBackLT.class, datas);
                    }
                } else {
                    executeWeb(taskId, DEFAULT_TASK_TEXT);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void goBack() {
        // A page opened from the splash screen goes to the main screen instead of back.
        if (getIntentBoolean("fromSplash")) {
            goMain();
        } else {
            super.goBack();
        }
    }

    /**
     * Tasks 1 to 5 use selectedId plus the pds and buryArgs left by the last link, and task 6 uses
     * shareInfoKey. Each returns the HttpService result. Task 7 returns null and leaves its output
     * in imgAppend, and other ids go to the base class.
     */
    @Override
    public HttpResult doTask(int taskId, Object... args) throws Exception {
        if (taskId == 1) {
            return HttpService.getProductDetail(selectedId, "", pds, buryArgs);
        } else if (taskId == 2) {
            return HttpService.findOrder(selectedId);
        } else if (taskId == 3) {
            return HttpService.getAccountById(Integer.parseInt(selectedId));
        } else if (taskId == 4) {
            return HttpService.getStoreInfo(selectedId, "");
        } else if (taskId == 5) {
            return HttpService.getShareDetail(selectedId);
        } else if (taskId == 6) {
            return HttpService.getShareMetaData(shareInfoKey);
        } else if (taskId == 7) {
            // Images already held as URLs are added with the "_152_111" suffix, and all others are
            // uploaded. A failed upload adds nothing but keeps its comma. For example, three
            // images whose second upload fails give "u1,,u3".
            imgAppend = new StringBuffer("");
            int imageCount = imageDatas.size();
            if (imageDatas != null && imageCount > 0) {
                ImageMode image;
                for (int i = 0; i < imageCount; i++) {
                    image = imageDatas.get(i);
                    if (image.urlMode) {
                        imgAppend.append(getImageUrl(image.url, "_152_111"));
                    } else {
                        HttpResult result = HttpService.uploadImg(image.imageData);
                        if (result != null && result.isSuccess()) {
                            imgAppend.append((String) result.payload);
                        }
                    }
                    if (i < imageCount - 1) {
                        imgAppend.append(",");
                    }
                }
            }
            return null;
        }
        return super.doTask(taskId, args);
    }

    @Override
    public void taskDone(int tag, HttpResult ht) {
        // Tag 7 is checked before the null check because task 7 always returns null. The joined
        // URLs go to the page's imgCallback function, and the base taskDone is skipped for this
        // tag.
        if (tag == 7) {
            String url = imgAppend.toString();
            webView.loadUrl("javascript:imgCallback('" + url + "')");
            SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:imgCallback('" + url + "')");
            return;
        } else if (ht == null) {
            // Any other task with no result shows the generic error.
            toast(DEFAULT_HTTP_ERROR);
            return;
        } else if (ht.isSuccess()) {
            if (1 == tag) {
                Map<String, Object> data = new HashMap<>();
                data.put("orderFrom", pds);
                data.put("data", (String) ht.payload);
                open(ProductDTNew.class, data);
            } else if (2 == tag) {
                open(CartOrderDetail.class, "data", (String) ht.payload);
            } else if (3 == tag) {

            } else if (4 == tag) {// 卖家
                // The store payload reaches StoreDT through shared preferences instead of Intent
                // extras.
                setSp("STORE_INTENT_DATA", (String) ht.payload);
                open(StoreDT.class);
            } else if (5 == tag) {

            } else if (6 == tag) {// 获取分享信息
                // Marks the fetch as done so onResume stops retrying, then shows Share as a
                // metadata-based share rather than an extras-based one.
                fetchShareInfoFlag = true;
                shareInfo = AppUtil.toJsonObject((String) ht.payload);
                extraShare = false;
                showViewById(R.id.navi_right_layout);
                addTextViewByIdAndStr(R.id.navi_right_txt, gl("Share", "Partager"));
            }
        } else {
            toast(ht.returnMsg);
        }
        super.taskDone(tag, ht);
    }

    public class WebAppInterface {
        WebAppInterface() {
        }

        /**
         * 页面回传数据并关闭当前页
         */
        @JavascriptInterface
        public void backToApp(String s) {
            // Result code 666 with the page string under FbData replaces the default 200 set in
            // onCreate, then the screen closes.
            Intent intent = new Intent();
            intent.putExtra("FbData", s);
            setResult(666, intent);
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked set replaces the previous images, each one is converted to JPEG bytes, and task
        // 7 uploads them.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (imageDatas != null) {
                    imageDatas.clear();
                }
                for (LocalMedia item : selectList) {
                    media2Byte(item);
                }
                doTask(7);
            }
        } else if (resultCode == Constants.RESULT_CODE_LOGIN_FINSH) {
            // After login from a result-mode login link, the URL is formatted again and reloaded
            // so the page reflects the logged-in state.
            if (requestCode == Constants.REQUEST_CODE_LOGIN) {
                url = AppService.formatUrl(url);
                webView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(webView, url);
            }
        }
    }

    /**
     * Reads the picture's rotation, loads a size-capped bitmap, rotates it and encodes it as JPEG
     * at quality 80. The ImageMode keeps those bytes with the bitmap as loaded before rotation,
     * and it is added only when the load gave a bitmap and mutilMode is on.
     */
    private void media2Byte(LocalMedia media) {
        String path = media.getPath();
        File file = new File(path);
        int degree = PhotoBitmapUtils.readPictureDegree(path);
        Bitmap bitmap = ImageUtil.getMaxSizeBitmap(file, 0);
        Bitmap rotated = PhotoBitmapUtils.rotaingImageView(degree, bitmap);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 80;
        rotated.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        byte[] data = baos.toByteArray();
        try {
            baos.close();
        } catch (IOException e) {

        }
        if (bitmap != null) {
            if (mutilMode) {
                ImageMode image = new ImageMode(data, bitmap);
                imageDatas.add(image);
            }
        }
    }

    /**
     * On Android N and newer, the file is wrapped by FileProvider with authority
     * "<package>.provider"; older versions use a plain file URI.
     */
    private Uri parUri(File file) {
        Uri uri = null;
        String packageName = getPackageName() + ".provider";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(WebView1T.this, packageName, file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * Home and My go to the main screen and close all activities when the user is logged in or has
     * chosen a country; otherwise they open the country picker. Share sends moreShareContent with
     * its URL when that extra is set, or the page URL otherwise. Cart and Wishlist require login.
     */
    @Override
    public void goWhere(int type) {
        if (type == Constants.WEBVIEW_MORE_HOME) {
            if (App.isLogin() || !StringUtils.isEmpty(getSp("SP_SELECT_COUNTRY", ""))) {
                open(MainActivity.class, "isFromProductDT", true, true);
                tTaskManager.closeAllActivity();
            } else {
                open(ChooseCountryT.class);
            }
        } else if (type == Constants.WEBVIEW_MORE_CART) {
            if (this.checkLoginAndRegState()) open(MainActivity.class, "tabIndex", MainActivity.TAB_CART);
        } else if (type == Constants.WEBVIEW_MORE_SHARE) {
            String shareContent = getIntentString("moreShareContent");
            if (StringUtils.isEmpty(shareContent)) {
                if (StringUtils.isNotBlank(shareUrl)) {
                    shareUrl = AppService.formatShareUrl(shareUrl);
                }
                showShareDialog(400, 0L, shareUrl, webView);
            } else {
                showShareDialog(500, 0L, shareContent, getIntentString("moreShareContentUrl"), webView);
            }
            doSimpleSensorsTask("ShareButtonBlick", "ShareButtonBlick_Position", "H5");
        } else if (type == Constants.WEBVIEW_MORE_WISHLIST) {
            if (checkLoginAndRegState()) open(WishListTOld.class);
        } else if (type == Constants.WEBVIEW_MORE_MY_JALDALIO) {
            if (App.isLogin() || !StringUtils.isEmpty(getSp("SP_SELECT_COUNTRY", ""))) {
                open(MainActivity.class, "tabIndex", MainActivity.TAB_MY, true);
                tTaskManager.closeAllActivity();
            } else {
                open(ChooseCountryT.class);
            }
        }
    }

    /**
     * Analytics screen properties: the name is the header title text shown at that moment, and the
     * page type is always "html".
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject mJSONObject = new JSONObject();
        mJSONObject.put("$screen_name", tvTxt(R.id.navi_title_txt));
        mJSONObject.put("pageType", "html");
        return mJSONObject;
    }

    @Override
    public String getScreenUrl() {
        // Reports an empty screen URL to analytics.
        return "";
    }
}
