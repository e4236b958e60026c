/*
 * Shows the about page: onCreate formats the app version into its string, and taps open the shop's
 * social pages in the in-app web view or the store listing of this app.
 */
package com.jaldalio.t.sub;

import android.os.Bundle;
import android.view.View;

import com.android.util.AppUtil;
import com.jaldalio.App;
import com.jaldalio.R;
import com.jaldalio.t.BaseT;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * About the shop: the app version, the shop's Instagram and Facebook pages (their addresses come
 * with the base data) and a link to rate the app in the store.
 */
public class AboutUsT extends BaseT {

    @Override
    protected void initNaviHeadView() {
        super.initNaviHeadView();
        addTextViewByIdAndStr(R.id.navi_title_txt, id2String(R.string.settings_about_us));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);
        initNaviHeadView();
        // The version string resource is a format with one slot, filled with
        // AppUtil.getAppVersion().
        addTextViewByIdAndStr(R.id.about_version_txt, String.format(id2String(R.string.account_about_version), AppUtil.getAppVersion()));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.about_instagram_share_btn:
                openPage("Instagram", App.getInstance().getBaseData().optString("instagramUrl"));
                break;
            case R.id.about_facebook_share_btn:
                openPage("Facebook", App.getInstance().getBaseData().optString("facebookUrl"));
                break;
            case R.id.about_rate_layout:
                // Passes this app's own package and the Play Store package to launchAppDetail, so
                // the rating link lands on this app.
                launchAppDetail(getPackageName(), "com.android.vending");
                break;
            default:
                break;
        }
    }

    private void openPage(String title, String url) {
        // A blank address in the base data opens nothing.
        if (StringUtils.isBlank(url)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("title", title);
        map.put("url", url);
        openWebView(map);
    }
}
