/*
 * Handles the intro buttons: skip continues the startup route, and sign up or sign in open the
 * login container. Every click marks the intro as shown first. Skip also starts the message
 * read-state fetch, and the base data fetch when no base data is stored. Back leaves through exit
 * rather than the previous screen.
 */
package com.jaldalio.t.sub;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.android.util.SensorsUtil;
import com.android.widgets.scrollingimageview.ScrollingImageView;
import com.jaldalio.App;
import com.jaldalio.R;
import com.jaldalio.t.BaseT;
import com.jaldalio.t.m0.AdvertisementViewActivity;
import com.jaldalio.t.user.LoginAndRegContainerT;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.apache.commons.lang.StringUtils;

/**
 * First-run intro: skip goes on the way the splash does (country choice, home ad or main
 * screen); sign up and sign in open the login container on its register or login tab. Any of
 * them marks the intro as shown.
 */
public class IntroOldT extends BaseT {

    ScrollingImageView scrollingBackground;
    ImageView joinJaldalioImg;
    ImageView receiveGiftImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intro_old);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Set before the switch, so even a click on an id the switch does not list marks the intro
        // as shown.
        setSp("SP_JALDALIO_INTRO_SHOWED", true);
        switch (v.getId()) {
            case R.id.tv_skip:
                SensorsUtil.track("IntroPageClick", "IntroPageClick_ButtonName", "Skip");
                goOn();
                break;
            case R.id.btn_sign_up:
                SensorsUtil.track("IntroPageClick", "IntroPageClick_ButtonName", "SignUp");
                open(LoginAndRegContainerT.class, "tabIndex", 0);
                break;
            case R.id.btn_sign_in:
                SensorsUtil.track("IntroPageClick", "IntroPageClick_ButtonName", "SignIn");
                open(LoginAndRegContainerT.class, "tabIndex", 1);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void goOn() {
        // Order matters: with no stored country the country choice opens and this screen closes;
        // with a country and a non-blank home ad the ad screen opens; otherwise the main screen.
        if (StringUtils.isEmpty(getSp("SP_SELECT_COUNTRY", ""))) {
            open(ChooseCountryT.class, true);
        } else if (StringUtils.isNotBlank(getSp("SP_HOME_AD", ""))) {
            alphaOpen(AdvertisementViewActivity.class, true);
        } else {
            goMain();
        }
        App.INSTANCE.tryFetchMsgReadState();
        // Base data is fetched only while none is stored, so a cached copy is not fetched again
        // here.
        if (StringUtils.isBlank(getSp("SP_APP_BASEDATA", ""))) {
            App.INSTANCE.tryFetchBaseData(11);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed and calls exit, so it never falls through to the default back
            // handling.
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
