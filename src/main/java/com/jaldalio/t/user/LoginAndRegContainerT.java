/*
 * Hosts registration and login as two pages of a ViewPager tied to a TabLayout. The intent's
 * extras are copied into a JSON object that only the register page receives. The starting page
 * comes from tabIndex, and the navigation bar's right button acts as a skip to the main screen.
 * Going back is overridden so that a forced-login setting leaves through exit().
 */
package com.jaldalio.t.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jaldalio.App;
import com.jaldalio.R;
import com.jaldalio.t.m0.fragment.LoginFragment;
import com.jaldalio.t.m0.fragment.RegisterFragment;
import com.jaldalio.t.sub.AdsT;

import org.json.JSONObject;

/**
 * Register and log in, as two tabs: tab 0 registers (RegisterFragment), tab 1 logs in
 * (LoginFragment). Extras: tabIndex (the tab to open on), hideSkip (no skip button), loginFinsh
 * (after logging in, return result 2010 to the opener instead of going to the main screen),
 * backWhenFinish (after registering, go back). The register tab gets all extras as JSON.
 */
public class LoginAndRegContainerT extends AdsT {

    ImageView naviRightImg;
    TabLayout toolbar_tab;
    ViewPager main_vp_container;

    @Override
    protected void initNaviHeadView() {
        super.initNaviHeadView();
        hideViewId(R.id.navi_top_bottom_line, true);
        naviRightImg.setImageResource(R.drawable.dialog_close);
        if (getIntentBoolean("hideSkip")) {
            hideViewId(R.id.navi_right_layout, false);
        } else {
            showViewById(R.id.navi_right_layout);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_and_reg_container);
        initNaviHeadView();

        JSONObject args = new JSONObject();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Every extra is copied as it is, so the register page sees the same keys the caller
            // put in the intent, such as hideSkip or backWhenFinish.
            for (String key : extras.keySet()) {
                addKeyValue2JsonObject(args, key, extras.get(key));
            }
        }
        // Both pages are built once here, and the adapter always returns these same instances.
        // Their order fixes the indexes used by tabIndex and setFragmentPage: 0 is register and 1
        // is login.
        final Fragment[] pages = {RegisterFragment.newInstance(args), new LoginFragment()};
        final String[] titles = {id2String(R.string.account_tab_register), id2String(R.string.account_tab_login)};
        main_vp_container.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        toolbar_tab.setupWithViewPager(main_vp_container);
        // setupWithViewPager has already run, so the tabs exist and follow this page selection.
        setFragmentPage(getIntentInt("tabIndex"));
    }

    public void setFragmentPage(int index) {
        main_vp_container.setCurrentItem(index);
    }

    /** Skip: straight to the main screen. */
    @Override
    public void onNaviRightClick(View v) {
        super.onNaviRightClick(v);
        goMain();
    }

    @Override
    public void goBack() {
        // When the base data sets isForceLogin, back calls exit() instead of returning to the
        // previous screen.
        if (App.INSTANCE.getBaseData().optBoolean("isForceLogin")) {
            exit();
        } else {
            super.goBack();
        }
    }
}
