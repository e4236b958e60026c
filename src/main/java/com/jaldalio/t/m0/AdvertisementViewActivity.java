/*
 * Reads the saved start-up ad from preferences, also publishes it to App.gHomeAd, shows it, and
 * runs a one-second countdown on the main thread. The countdown, the skip tap and a picture tap
 * all end in leave. Its leaving flag makes sure the main screen is started and this screen
 * finished only once. The ad itself travels to the main screen as the "adData" extra.
 */
package com.jaldalio.t.m0;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.util.AppUtil;
import com.android.util.SensorsUtil;
import com.jaldalio.App;
import com.jaldalio.R;
import com.jaldalio.t.BaseT;
import com.jaldalio.ui.MainActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

/**
 * Start-up ad (SP_HOME_AD): the ad picture with a skip button counting down the ad's duration
 * in seconds (3 when absent). Skip or the end of the count opens the main screen; a tap on the
 * picture opens the main screen and follows the ad from there.
 */
public class AdvertisementViewActivity extends BaseT {

    private static final int DEFAULT_SHOW_SECONDS = 3;

    /**
     * Tied to the main looper, so the countdown runs on the UI thread and can update skipTxt
     * directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private JSONObject adData;
    private TextView skipTxt;
    private int secondsLeft;
    /**
     * Set by the first leave. Later timer ticks or taps then return without starting the main
     * screen again.
     */
    private boolean leaving;

    private final Runnable countDown = new Runnable() {
        @Override
        public void run() {
            // The count is shown first, then lowered each second. With 3 the label reads 3, 2, 1,
            // and leave runs on the third tick, about three seconds after start.
            secondsLeft--;
            if (secondsLeft <= 0) {
                leave(null);
            } else {
                showSkip();
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advertisement_view);
        adData = AppUtil.toJsonObject(getSp("SP_HOME_AD", ""));
        App.gHomeAd = adData;
        ImageView adImg = findViewById(R.id.advertisement_img);
        skipTxt = findViewById(R.id.advertisement_skip_txt);
        adImg.setOnClickListener(this);
        skipTxt.setOnClickListener(this);

        displayGifWithGlide(this, adImg, adData.optString("src"));
        // A missing, zero or negative duration falls back to 3 seconds, so the countdown always
        // ends.
        secondsLeft = adData.optInt("duration", DEFAULT_SHOW_SECONDS);
        if (secondsLeft <= 0) {
            secondsLeft = DEFAULT_SHOW_SECONDS;
        }
        showSkip();
        handler.postDelayed(countDown, 1000);
    }

    private void showSkip() {
        skipTxt.setText(String.format(id2String(R.string.advertisement_skip), secondsLeft));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.advertisement_img) {
            // A tap on the picture does nothing when the ad has no target; the countdown keeps
            // running.
            if (StringUtils.isNotBlank(adData.optString("target"))) {
                SensorsUtil.track("StartAdClick", "StartAdClick_Target", adData.optString("target"));
                leave(adData);
            }
        } else if (v.getId() == R.id.advertisement_skip_txt) {
            leave(null);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Opens the main screen once; with an ad, the main screen follows it after it starts.
     */
    private void leave(JSONObject ad) {
        if (leaving) {
            return;
        }
        leaving = true;
        // The pending tick is removed so it cannot fire after the main screen has been started.
        handler.removeCallbacks(countDown);
        Intent intent = new Intent(this, MainActivity.class);
        if (ad != null) {
            intent.putExtra("adData", ad.toString());
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Also cleared here, because the screen can be destroyed without going through leave.
        handler.removeCallbacks(countDown);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back exits the app instead of returning to the screen underneath, and the main
            // screen is not opened.
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
