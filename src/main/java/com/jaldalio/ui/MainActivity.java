/*
 * Each tab fragment is found by its tag in TAB_TAGS, so after re-creation selectTab reuses the
 * restored fragments instead of adding second copies. currentTab lets selectTab skip the tab
 * already shown and lets the tab buttons tell a second tap on home apart. Two main-thread Handlers
 * go into the static JPushHandler.handler and ReceiverHandler.handler fields in onCreate and again
 * in onResume. onDestroy clears those fields only if they still hold this screen's handlers. A
 * listener on the "jaldalio" preferences keeps the cart badge up to date.
 */
package com.jaldalio.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.util.AppUtil;
import com.android.util.SensorsUtil;
import com.jaldalio.App;
import com.jaldalio.R;
import com.jaldalio.core.Constants;
import com.jaldalio.core.JPushHandler;
import com.jaldalio.core.ReceiverHandler;
import com.jaldalio.t.sub.AdsT;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * The main screen: five tabs (0 home, 1 categories, 2 share page, 3 cart, 4 me), each a fragment
 * made on first use and then shown or hidden. Extras: tabIndex (tab to show), isFromProductDT
 * (back to home), notifyData (a tapped push to follow), deeplink / adData (a link or start-up ad
 * to follow once the main screen is up). Tapping home again refreshes it. The cart badge follows
 * SP_CART_COUNT. A push opened while the app runs arrives as JPushHandler message 21, a resolved
 * share link as ReceiverHandler message 14.
 */
public class MainActivity extends AdsT {

    /**
     * Tab indices; they also index TAB_TAGS and bound the tabIndex range that handleIntent
     * accepts.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_CATEGORY = 1;
    public static final int TAB_SHARE = 2;
    public static final int TAB_CART = 3;
    public static final int TAB_MY = 4;

    /**
     * One tag per tab index, used both to add each fragment and to find it again later.
     */
    private static final String[] TAB_TAGS = {"tab_home", "tab_category", "tab_share", "tab_cart", "tab_my"};

    FrameLayout tabHome;
    ImageView tabImg1;
    ImageView tabImg2;
    GifImageView tabImg3;
    ImageView tabImg4;
    ImageView tabImg5;
    TextView cartCountTxt;
    View cartLayout;

    /**
     * Starts at -1, so the first selectTab call never returns early, whatever tab it asks for.
     */
    private int currentTab = -1;
    private SharedPreferences appSp;

    /**
     * Bound to the main looper, so the screen it opens is started on the UI thread. The push JSON
     * comes as the "content" string, and nothing opens when AppUtil.isNull judges the parsed data
     * null.
     */
    private final Handler pushHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == Constants.RECEIVER_HANDLER_WHAT_PUSH_MSG_OPEN) {
                JSONObject data = AppUtil.toJsonObject(msg.getData().getString("content"));
                if (!AppUtil.isNull(data)) {
                    openPushTargetAitivity(true, data);
                }
            }
        }
    };

    /**
     * A short share link opened while the app runs is resolved by App; its long form comes back
     * here as RECEIVER_HANDLER_GET_LONG_URL and is followed.
     */
    private final Handler receiverHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == Constants.RECEIVER_HANDLER_GET_LONG_URL) {
                String longUrl = msg.getData().getString("content");
                if (StringUtils.isNotBlank(longUrl)) {
                    openTargetwithDeeplink2(Uri.parse(longUrl));
                }
            }
        }
    };

    /**
     * Kept in a field because SharedPreferences holds its change listeners only weakly, and an
     * unreferenced listener could be collected and stop firing.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener cartCountListener =
            new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
                    if (Constants.SP_CART_COUNT.equals(key)) {
                        updateCartCount();
                    }
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_tabs);

        // Home and cart have their own clickable views; for the other three tabs, the parent of
        // the icon takes the click.
        tabHome.setOnClickListener(tabClick(TAB_HOME));
        ((View) tabImg2.getParent()).setOnClickListener(tabClick(TAB_CATEGORY));
        ((View) tabImg3.getParent()).setOnClickListener(tabClick(TAB_SHARE));
        cartLayout.setOnClickListener(tabClick(TAB_CART));
        ((View) tabImg5.getParent()).setOnClickListener(tabClick(TAB_MY));

        JPushHandler.handler = pushHandler;
        ReceiverHandler.handler = receiverHandler;
        appSp = App.getInstance().getSharedPreferences("jaldalio", MODE_PRIVATE);
        // Registered until onDestroy, so the badge also changes while other screens write the
        // count.
        appSp.registerOnSharedPreferenceChangeListener(cartCountListener);

        // a re-created screen shows its tab again but does not follow its links a second time
        handleIntent(getIntent(), savedInstanceState == null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls see this one.
        setIntent(intent);
        handleIntent(intent, true);
    }

    private void handleIntent(Intent intent, boolean follow) {
        // A missing tabIndex means home, and isFromProductDT or an out-of-range value also gives
        // home: tabIndex 7 shows tab 0.
        int tab = intent.getIntExtra("tabIndex", TAB_HOME);
        if (intent.getBooleanExtra("isFromProductDT", false) || tab < TAB_HOME || tab > TAB_MY) {
            tab = TAB_HOME;
        }
        // The tab is shown before any link is followed, so the screens opened by a push, link or
        // ad sit above it.
        selectTab(tab);
        if (!follow) {
            return;
        }

        // Push data, deep link and ad are each checked on their own, so an intent carrying several
        // follows all of them in this order.
        JSONObject notifyData = AppUtil.toJsonObject(intent.getStringExtra("notifyData"));
        if (!AppUtil.isNull(notifyData)) {
            openPushTargetAitivity(true, notifyData);
        }
        String deeplink = intent.getStringExtra("deeplink");
        if (StringUtils.isNotBlank(deeplink)) {
            openTargetwithDeeplink2(Uri.parse(deeplink));
        }
        JSONObject adData = AppUtil.toJsonObject(intent.getStringExtra("adData"));
        if (!AppUtil.isNull(adData)) {
            adTapHandler(adData, "Home_StartAd");
        }
    }

    private View.OnClickListener tabClick(final int tab) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap on home posts the refresh event instead of switching; tapping any
                // other tab that is already shown changes nothing, because selectTab returns
                // early. The tap is tracked in every case.
                if (tab == TAB_HOME && currentTab == TAB_HOME) {
                    EventBus.getDefault().post(Constants.REFRESH_HOME_DATA_EVENT);
                } else {
                    selectTab(tab);
                }
                SensorsUtil.track("TabClick", "TabClick_Index", String.valueOf(tab));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
    }

    /**
     * Shows the fragment of the given tab, making it on first use, and hides the others.
     */
    public void selectTab(int tab) {
        if (tab == currentTab) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TAB_TAGS.length; i++) {
            // A tab with no fragment yet is left alone unless it is the tab asked for, which is
            // then created.
            Fragment fragment = fm.findFragmentByTag(TAB_TAGS[i]);
            if (i == tab) {
                if (fragment == null) {
                    ft.add(R.id.main_tab_container, newTabFragment(i), TAB_TAGS[i]);
                } else {
                    ft.show(fragment);
                }
            } else if (fragment != null && !fragment.isHidden()) {
                ft.hide(fragment);
            }
        }
        // commitAllowingStateLoss lets a switch go through even after the state has been saved, as
        // can happen from onNewIntent; such a change may be missing from the saved state.
        ft.commitAllowingStateLoss();
        // Set as soon as the transaction is committed, so a repeat call for the same tab returns
        // early even before the fragment shows.
        currentTab = tab;
        tabImg1.setSelected(tab == TAB_HOME);
        tabImg2.setSelected(tab == TAB_CATEGORY);
        tabImg3.setSelected(tab == TAB_SHARE);
        tabImg4.setSelected(tab == TAB_CART);
        tabImg5.setSelected(tab == TAB_MY);
    }

    private Fragment newTabFragment(int tab) {
        switch (tab) {
            case TAB_CATEGORY:
                return new CategoryFragment();
            case TAB_SHARE:
                return new WebViewFragment();
            case TAB_CART:
                return new ShoppingCartFragment();
            case TAB_MY:
                return MyJaldalioFragment.newInstance();
            default:
                return HomeNewFragment.newInstance();
        }
    }

    private void updateCartCount() {
        int count = 0;
        try {
            // A stored " 12 " is trimmed and gives 12; "abc" throws, so count stays 0 and no badge
            // shows; 150 shows "99+".
            count = Integer.parseInt(getSp(Constants.SP_CART_COUNT, "0").trim());
        } catch (NumberFormatException e) {
            // an unreadable count shows no badge
        }
        if (count > 0) {
            showView(cartCountTxt);
            cartCountTxt.setText(count > 99 ? "99+" : String.valueOf(count));
        } else {
            hideView(cartCountTxt, true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the count again on every return, in addition to the change listener.
        updateCartCount();
        // Taken back on each resume, because each static field holds only one handler, and another
        // screen may have set its own in the meantime.
        JPushHandler.handler = pushHandler;
        ReceiverHandler.handler = receiverHandler;
    }

    @Override
    protected void onDestroy() {
        // Cleared only while still ours, so handlers set by another screen are left in place.
        if (JPushHandler.handler == pushHandler) {
            JPushHandler.handler = null;
        }
        if (ReceiverHandler.handler == receiverHandler) {
            ReceiverHandler.handler = null;
        }
        if (appSp != null) {
            appSp.unregisterOnSharedPreferenceChangeListener(cartCountListener);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never takes the default path here: it calls exit() and the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
