/*
 * Shows a web page in a WebView created in code and added to the container. The title comes from
 * the "title" extra, or from the page when that is blank. Links that start with "http" load in the
 * same view, and back walks the page history before closing. The "more" menu calls goWhere to open
 * the app's screens or share the page. The JavaScript bridge "Android" lets the page return data
 * and close.
 */
package com.jaldalio.t.sub;

import android.annotation.SuppressLint;
import android.content.Intent;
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

import androidx.appcompat.widget.ContentFrameLayout;

import com.jaldalio.App;
import com.jaldalio.R;
import com.jaldalio.core.AppService;
import com.jaldalio.core.Constants;
import com.jaldalio.t.dialog.WebViewMorePop;
import com.jaldalio.t.iconics.EcIconics;
import com.jaldalio.t.m0.WishListTOld;
import com.jaldalio.t.user.LoginAndRegContainerT;
import com.jaldalio.ui.MainActivity;
import com.mikepenz.iconics.IconicsDrawable;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.apache.commons.lang.StringUtils;

/**
 * A plain in-app page: extras url and title (else the page's own title) and moreType for the
 * "more" menu. It returns 200 when closed; a page that sends data back through
 * Android.backToApp(json) (e.g. a new address) returns 200 with that json as "data".
 */
public class WebViewActivity extends SNSShareT implements WebViewMorePop.GoWhereListener {

    ImageView naviRightImg;
    ContentFrameLayout webContainer;

    /**
     * Created in onCreate and destroyed in onDestroy; null after that, which the back handlers
     * check.
     */
    private WebView webView;
    private String url;

    @Override
    protected void initNaviHeadView() {
        super.initNaviHeadView();
        addTextViewByIdAndStr(R.id.navi_title_txt, getIntentString("title"));
        naviRightImg.setImageDrawable(new IconicsDrawable(this).icon(EcIconics.kuu_md_btn_more)
                .color(getResources().getColor(R.color.black)).sizeDp(20));
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);
        // Set first so any way of closing returns 200; backToApp later replaces it with a result
        // carrying data.
        setResult(200);
        // Called after setContentView because it writes into the layout's navigation views.
        initNaviHeadView();

        webView = new WebView(this);
        webContainer.addView(webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setDefaultTextEncodingName("UTF-8");
        // The page reaches only the @JavascriptInterface methods of WebAppInterface, under the
        // name "Android".
        webView.addJavascriptInterface(new WebAppInterface(), "Android");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page title is used only when no title extra was given, and empty page titles
                // are ignored.
                if (StringUtils.isBlank(getIntentString("title")) && !TextUtils.isEmpty(title)) {
                    addTextViewByIdAndStr(R.id.navi_title_txt, title);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                if (!link.startsWith("http")) {
                    // other schemes (the app's own, mail, ...) are not pages of this screen
                    return true;
                }
                // Any link starting with "http", https included, loads in this same WebView and is
                // also reported to SensorsDataAutoTrackHelper.
                view.loadUrl(link);
                SensorsDataAutoTrackHelper.loadUrl2(view, link);
                return true;
            }
        });
        url = AppService.formatUrl(getIntentString("url"));
        // A blank url, after formatting, loads nothing and leaves the page empty.
        if (StringUtils.isNotBlank(url)) {
            webView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        }
    }

    @Override
    public void onNaviRightClick(View v) {
        super.onNaviRightClick(v);
        WebViewMorePop pop = new WebViewMorePop(this, getIntentInt("moreType"), this);
        if (!pop.isShowing()) {
            pop.showAsDropDown(v);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the web history; only with no earlier page does the default back
        // handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNaviLeftClick(View v) {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onNaviLeftClick(v);
        }
    }

    @Override
    protected void onDestroy() {
        // Removed from its container before destroy, then set to null so the back handlers skip
        // it.
        if (webView != null) {
            webContainer.removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void goWhere(int type) {
        if (type == Constants.WEBVIEW_MORE_HOME) {
            // The trailing true closes this screen after opening the main screen on the chosen
            // tab.
            open(MainActivity.class, "tabIndex", MainActivity.TAB_HOME, true);
        } else if (type == Constants.WEBVIEW_MORE_CART) {
            // Cart and wishlist need a login; without one, loggedInOrAsk opens the login screen
            // and the target is not opened.
            if (loggedInOrAsk()) open(MainActivity.class, "tabIndex", MainActivity.TAB_CART, true);
        } else if (type == Constants.WEBVIEW_MORE_SHARE) {
            // Shares the "url" extra, formatted for sharing, not the page now shown, with request
            // code 400 and id 0.
            showShareDialog(400, 0L, AppService.formatShareUrl(getIntentString("url")), webView);
        } else if (type == Constants.WEBVIEW_MORE_WISHLIST) {
            if (loggedInOrAsk()) open(WishListTOld.class);
        } else if (type == Constants.WEBVIEW_MORE_MY_JALDALIO) {
            open(MainActivity.class, "tabIndex", MainActivity.TAB_MY, true);
        }
    }

    private boolean loggedInOrAsk() {
        if (App.isLogin()) {
            return true;
        }
        open(LoginAndRegContainerT.class);
        return false;
    }

    public class WebAppInterface {

        /** The page hands back its result and closes. */
        @JavascriptInterface
        public void backToApp(String data) {
            Intent intent = new Intent();
            intent.putExtra("data", data);
            // Replaces the plain 200 result set in onCreate with one carrying the page's string as
            // "data".
            setResult(200, intent);
            finish();
        }
    }
}
