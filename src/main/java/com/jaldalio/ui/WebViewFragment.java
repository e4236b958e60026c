/*
 * Hosts a WebView tab that loads the share page named in the base data the first time the tab is
 * shown, and lets the user share that address. onBindView builds the WebView in code and wires its
 * clients. onLazyInitView resolves and loads the address. The back button follows the page history
 * that the WebViewClient reports, and onDestroyView takes the WebView down.
 */
package com.jaldalio.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.ContentFrameLayout;

import com.jaldalio.App;
import com.jaldalio.R;
import com.jaldalio.core.AppService;
import com.jaldalio.t.sub.AdsT;
import com.jaldalio.t.sub.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.apache.commons.lang.StringUtils;

/**
 * The main screen's middle tab: the share page whose address is in the base data (shareTabUrl,
 * shareTabTitle), loaded when the tab is first shown. Back steps through the page's own history;
 * the top-right button shares the page.
 */
public class WebViewFragment extends BaseFragment {

    ImageView naviRightImg;
    ContentFrameLayout webContainer;
    View naviLeftLayout;
    TextView naviTitleTxt;

    private WebView webView;
    private String url;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        parentT = (AdsT) context;
    }

    @Override
    protected Object setLayout() {
        return R.layout.webview_fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onBindView(Bundle savedInstanceState, View rootView) {
        super.onBindView(savedInstanceState, rootView);
        // When the base data has no title the header stays blank, and the page's own title fills
        // it in onReceivedTitle.
        naviTitleTxt.setText(App.getInstance().getBaseData().optString("shareTabTitle"));
        parentT.hideView(naviLeftLayout, false);
        naviRightImg.setImageResource(R.drawable.icon_share);
        naviLeftLayout.setOnClickListener(this);
        naviRightImg.setOnClickListener(this);

        // The WebView is created in code and added to webContainer, so onDestroyView has to remove
        // and destroy it.
        webView = new WebView(parentT);
        webContainer.addView(webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (StringUtils.isBlank(naviTitleTxt.getText().toString()) && !TextUtils.isEmpty(title)) {
                    naviTitleTxt.setText(title);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                // Every link stays in this view: addresses starting with "http" are loaded here.
                // Anything else is dropped, because true is always returned.
                if (link.startsWith("http")) {
                    view.loadUrl(link);
                }
                return true;
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String link, boolean isReload) {
                super.doUpdateVisitedHistory(view, link, isReload);
                // The back arrow is visible only while the page has history to go back to.
                if (view.canGoBack()) {
                    parentT.showView(naviLeftLayout);
                } else {
                    parentT.hideView(naviLeftLayout, false);
                }
            }
        });
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // url is set only here, so until the tab is first shown the share button does nothing.
        url = AppService.formatUrl(App.getInstance().getBaseData().optString("shareTabUrl"));
        if (StringUtils.isNotBlank(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == naviLeftLayout) {
            if (webView.canGoBack()) {
                webView.goBack();
            }
        } else if (v == naviRightImg && StringUtils.isNotBlank(url)) {
            // Shares the formatted share address of the page first loaded, not that of the page
            // now on screen.
            parentT.showShareDialog(400, 0L, AppService.formatShareUrl(url), v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // The WebView is removed from the layout before it is destroyed. Nulling the field
            // makes a second call skip this block.
            webContainer.removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
