/*
 * Acts as the launch screen that decides where the app goes next, turning push-notification
 * extras, incoming links, deferred Facebook app links, Sensors deep-link callbacks and app-scheme
 * URLs on the clipboard into a destination page. onCreate gathers these inputs, starts background
 * fetches on App.INSTANCE and posts numbered messages through sendMsg. The Handler runs each
 * message two seconds later and opens the intro, the country chooser, the ad screen, MainActivity
 * or a deep-link target. The fields parse, appLinks, notifyData and fcmPushExtras are shared by
 * onCreate, goTargetPages, handleOpenClick and the Handler, so whichever step writes one last
 * before a delayed message runs decides what that message uses. When MainActivity is already in
 * the stack, pushes and links are passed on at once and the screen finishes.
 */
package com.jaldalio.t;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import cn.jpush.android.api.JPushInterface;

import com.android.util.ALog;
import com.android.util.AppUtil;
import com.android.util.SensorsUtil;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.facebook.applinks.AppLinkData;
import com.jaldalio.App;
import com.jaldalio.core.Constants;
import com.jaldalio.core.JPushHandler;
import com.jaldalio.t.m0.AdvertisementViewActivity;
import com.jaldalio.t.sub.ChooseCountryT;
import com.jaldalio.t.sub.IntroOldT;
import com.jaldalio.t.util.AdvertisingIdClient;
import com.jaldalio.ui.MainActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.deeplink.SensorsDataDeepLinkCallback;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.Executors;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashT extends BaseT {

    /**
     * Push payload that message 1 hands to MainActivity; handleOpenClick fills it from FCM extras,
     * and onCreate then replaces it from fcmPushExtras, the "notifyData" intent extra or a stored
     * preference.
     */
    private JSONObject notifyData;
    /**
     * JSON text of the tapped push: either the whole FCM extras bundle converted to JSON, or the
     * n_extras field of a JPush notification.
     */
    private String fcmPushExtras;
    /**
     * Incoming link with every semicolon removed; message 4 sends it to tryFetchDeeplinkLongUrl.
     */
    private String appLinks;
    /**
     * Current deep-link candidate that message 3 opens; onCreate and goTargetPages both overwrite
     * it, and the Handler reads it only when the message runs.
     */
    private Uri parse;
    /**
     * Keys read from the JPush notification JSON in handleOpenClick.
     */
    private static final String KEY_WHICH_PUSH_SDK = "rom_type";
    private static final String KEY_MSGID = "msg_id";
    private static final String KEY_CONTENT = "n_content";
    private static final String KEY_TITLE = "n_title";
    private static final String KEY_EXTRAS = "n_extras";
    private static final String TAG = "OpenClickActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //fcm推送消息过来打开，直接处理push跳转
        if (ActivityUtils.isActivityExistsInStack(MainActivity.class) && getIntent().hasExtra("google.delivered_priority")) {
            JSONObject jsonObj = new JSONObject();
            for (String key : getIntent().getExtras().keySet()) {
                Object object = getIntent().getExtras().get(key);
                addKeyValue2JsonObject(jsonObj, key, object);
            }
            // optString yields an empty string for a missing message id or topicId, so the open
            // report is still sent.
            App.INSTANCE.tryUpdateFCMOpenMsg(jsonObj.optString("google.message_id"), jsonObj.optString("topicId"));
            doSensorsTaskForPushClick(jsonObj.optString("content"), jsonObj.toString(), "");
            JPushHandler.handleMessage(Constants.RECEIVER_HANDLER_WHAT_PUSH_MSG_OPEN, jsonObj.toString());
        }
        String dataString = getIntent().getDataString();
        //应用已在运行时，直接处理深度链接
        if (ActivityUtils.isActivityExistsInStack(MainActivity.class) || ActivityUtils.isActivityExistsInStack(IntroOldT.class)) {
            if (StringUtils.isNotBlank(dataString) && (dataString.startsWith("https://d.shop.example") || dataString.startsWith("http://d.shop.example"))) {
                dataString = StringUtils.remove(dataString, ";");
                appLinks = dataString;
                if (StringUtils.isNotEmpty(appLinks)) {
                    App.INSTANCE.tryFetchDeeplinkLongUrl(appLinks);
                }
            } else if (StringUtils.isNotBlank(dataString) && (dataString.startsWith("kikuuapp://msite") || dataString.startsWith("jaldalio://mzone"))) {
                // Any exception from parsing or opening the link is only printed, so a malformed
                // link cannot stop the launch.
                try {
                    dataString = StringUtils.remove(dataString, ";");
                    appLinks = dataString;
                    if (StringUtils.isNotEmpty(appLinks)) {
                        openTargetwithDeeplink2(Uri.parse(appLinks));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Everything below runs only on a cold start into this screen; when the task was brought
        // to front or MainActivity exists, the screen closes here.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0
                || ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
            ALog.d("Splash页面消失");
            finish();
            return;
        }
        //首次open app 记录语言选项
        if (!getSp("SP_INIT_LANGUAGE", false)) {
            setSp("SP_APP_LANGUAGE", !StringUtils.equals(Locale.getDefault().getLanguage(), "fr") ? "en" : "fr");
            setSp("SP_INIT_LANGUAGE", true);
        }
        initLanguage2();
        // These requests start before any routing message is posted, so they run during the
        // two-second delay.
        App.INSTANCE.tryFetchUserInfo();
        App.INSTANCE.tryFetchCopywriting();
        App.INSTANCE.tryFetchSearchPageStructure();
        // The data is only requested when no cached copy is stored.
        if (StringUtils.isBlank(getSp("SP_MY_JALDALIO_CACHE_DATAS", ""))) {
            App.INSTANCE.tryFetchMyJaldaLioData();
        }
        App.INSTANCE.tryFetchHomeAd();
        App.INSTANCE.tryFetchNewCategory();
        App.INSTANCE.tryFetchServerTime();
        this.parse = Uri.parse(this.getIntent().toURI());
        // On a cold start a short link is not resolved at once; message 4 requests its long URL
        // after the delay.
        if (!ActivityUtils.isActivityExistsInStack(MainActivity.class) && StringUtils.isNotBlank(dataString) && (dataString.startsWith("https://d.shop.example") || dataString.startsWith("http://d.shop.example"))) {
            dataString = StringUtils.remove(dataString, ";");
            appLinks = dataString;
            if (StringUtils.isNotEmpty(appLinks)) {
                sendMsg(4);
            }
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            String clipboardStr = ClipboardUtils.getText().toString();
            Uri clipboardUri = null;
            if (StringUtils.isNotBlank(clipboardStr)) {
                clipboardUri = Uri.parse(clipboardStr);
            }
            //剪切板是自己的schemeUrl时取其query
            if (clipboardUri != null && clipboardUri.getScheme() != null && (("jaldalio".equals(clipboardUri.getScheme()) && "mzone".equals(clipboardUri.getHost())) || ("kikuuapp".equals(clipboardUri.getScheme()) && "msite".equals(clipboardUri.getHost())))) {
                clipboardStr = clipboardUri.getQuery();
            } else {
                clipboardStr = "";
            }
            String appLinkStr = "";
            if (StringUtils.isNotBlank(clipboardStr)) {
                if (this.parse != null && this.parse.getScheme() != null && (("jaldalio".equals(this.parse.getScheme()) && "mzone".equals(this.parse.getHost())) || ("kikuuapp".equals(this.parse.getScheme()) && "msite".equals(this.parse.getHost())))) {
                    this.parse = Uri.parse(appLinkStr);
                }
            }
        }
        // The Facebook result arrives asynchronously and may come after the routing below has been
        // posted; it marks the intro as shown, sets the deferred flag, and opens the target, or
        // the country chooser with the URI under "fbDeeplinkUri" when no country is stored.
        AppLinkData.fetchDeferredAppLinkData(this,
                new AppLinkData.CompletionHandler() {
                    @Override
                    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                        if (appLinkData != null) {
                            //注意这里只获取map的 target_url
                            Uri targetUri = appLinkData.getTargetUri();
                            if (targetUri != null) {
                                setSp("SP_JALDALIO_INTRO_SHOWED", true);
                                setSp("SP_DEFERRED_DEEPLINK", true);
                                if (StringUtils.isNotEmpty(getSp("SP_SELECT_COUNTRY", ""))) {
                                    openTargetwithDeeplink(targetUri);
                                } else {
                                    open(ChooseCountryT.class, "fbDeeplinkUri", targetUri, true);
                                }
                            }
                        }
                    }
                }
        );

        // An app-scheme launch with a query posts message 3 to open parse; one without a query
        // goes to the country chooser or to main. Any other launch posts message 2 (intro) before
        // the intro has been shown, else message 1.
        if (this.parse != null && (this.parse.getScheme() != null && ("jaldalio".equals(this.parse.getScheme()) && "mzone".equals(this.parse.getHost())) || ("kikuuapp".equals(this.parse.getScheme()) && "msite".equals(this.parse.getHost())))) {
            if (StringUtils.isNotBlank(this.parse.getQuery())) {
                sendMsg(3);
            } else if (StringUtils.isEmpty(getSp("SP_SELECT_COUNTRY", ""))) {
                open(ChooseCountryT.class, true);
            } else {
                goMain();
            }
        } else {
            if (!getSp("SP_JALDALIO_INTRO_SHOWED", false)) {
                sendMsg(2);
            } else {
                sendMsg(1);
            }
        }

        // 处理点击消息事件
        handleOpenClick();

        // Order of sources: fcmPushExtras, then the "notifyData" intent extra, then a stored
        // preference that is removed after reading so it is used only once.
        if (StringUtils.isNotBlank(fcmPushExtras)) {
            this.notifyData = AppUtil.toJsonObject(fcmPushExtras);
        } else if (StringUtils.isNotBlank(getIntentString("notifyData"))) {
            this.notifyData = AppUtil.toJsonObject(getIntentString("notifyData"));
        } else {
            this.notifyData = AppUtil.toJsonObject(getSp("notifyData", ""));
            removeSp("notifyData");
        }

        // A logged-out user gets an empty JPush alias.
        if (!this.isLogin()) {
            App.setJpushAlias("");
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // The callback returns early when the clipboard holds an app-scheme URL, leaving that
            // link to the clipboard call below; otherwise the Sensors URL is routed as source 1.
            SensorsDataAPI.sharedInstance().setDeepLinkCallback(new SensorsDataDeepLinkCallback() {
                @Override
                public void onReceive(String url, boolean success, long startTimestamp) {
                    ALog.d("神策deeplink参数--->" + url + "--->" + startTimestamp);
                    String clipboardStr = ClipboardUtils.getText().toString();
                    if (StringUtils.isNotBlank(clipboardStr)) {
                        Uri clipboardUri = Uri.parse(clipboardStr);
                        if (clipboardUri.getScheme() != null && (("jaldalio".equals(clipboardUri.getScheme()) && "mzone".equals(clipboardUri.getHost())) || ("kikuuapp".equals(clipboardUri.getScheme()) && "msite".equals(clipboardUri.getHost())))) {
                            return;
                        }
                    }
                    goTargetPages(1, url);
                }
            });
            // The clipboard text is routed as source 2; goTargetPages ignores it unless it is a
            // non-blank app-scheme URL.
            goTargetPages(2, ClipboardUtils.getText().toString());
        } else {
            SensorsDataAPI.sharedInstance().setDeepLinkCallback(new SensorsDataDeepLinkCallback() {
                @Override
                public void onReceive(String url, boolean success, long startTimestamp) {
                    ALog.d("神策deeplink参数高版本--->" + url + "--->" + startTimestamp);
                    String clipboardStr = ClipboardUtils.getText().toString();
                    ALog.d("剪切板信息是0000000--->" + clipboardStr);
                    // On Q and above the clipboard is cleared as soon as the callback has read it.
                    ClipboardUtils.clear();
                    if (StringUtils.isNotBlank(clipboardStr)) {
                        Uri clipboardUri = Uri.parse(clipboardStr);
                        if (clipboardUri != null && clipboardUri.getScheme() != null && (("jaldalio".equals(clipboardUri.getScheme()) && "mzone".equals(clipboardUri.getHost())) || ("kikuuapp".equals(clipboardUri.getScheme()) && "msite".equals(clipboardUri.getHost())))) {
                            return;
                        }
                    }
                    goTargetPages(1, url);
                }
            });
            //在页面被添加到窗口 window 之后再读取剪切板
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    String clipboardStr = ClipboardUtils.getText().toString();
                    goTargetPages(2, clipboardStr);
                }
            });
        }
    }

    private void goTargetPages(int from, String deeplinkStr) {
        if (StringUtils.isNotBlank(deeplinkStr)) {
            parse = Uri.parse(deeplinkStr);
            if (parse != null && (parse.getScheme() != null && ("jaldalio".equals(parse.getScheme()) && "mzone".equals(parse.getHost())) || ("kikuuapp".equals(parse.getScheme()) && "msite".equals(parse.getHost())))) {
                if (deeplinkStr.contains("countryId")) {
                    // A country that is already stored is never replaced by the link, but
                    // channel_name is overwritten on every match.
                    if (StringUtils.isEmpty(getSp("SP_SELECT_COUNTRY", ""))) {
                        setSp("SP_SELECT_COUNTRY", parse.getQueryParameter("countryId"));
                    }
                }

                if (deeplinkStr.contains("channel_name")) {
                    setSp("SP_CHANNEL_NAME", parse.getQueryParameter("channel_name"));
                }
                if (StringUtils.isNotBlank(parse.getQuery())) {
                    sendMsg(3);
                } else {
                    goMain();
                }
                if (from == 1) {
                    HashMap<String, Object> properties = new HashMap<>();
                    properties.put("DeeplinkActivityFrom", "sensor");
                    properties.put("DeeplinkActivity_Type", "not in progress");
                    if (deeplinkStr.contains("channel_name")) {
                        properties.put("DeeplinkActivity_channelName", parse.getQueryParameter("channel_name"));
                    }
                    SensorsUtil.track("DeeplinkActivity", properties);
                } else {
                    App.INSTANCE.setDeeplinkSensors(deeplinkStr, "not in progress");
                }
            }
        }
    }

    /**
     * Built at field initialisation on the main thread, so every routing step runs there.
     * Messages: 1 is a normal launch, 2 opens the intro, 3 opens parse, and 4 resolves a short
     * link.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                // With no push payload, a country and a cached home ad lead to the ad screen, a
                // country alone leads to main, and no country leads to the chooser. With a
                // payload, MainActivity gets it and every other activity is closed.
                if (AppUtil.isNull(notifyData)) {
                    if (StringUtils.isNotEmpty(getSp("SP_SELECT_COUNTRY", ""))) {
                        if (StringUtils.isNotBlank(getSp("SP_HOME_AD", ""))) {
                            alphaOpen(AdvertisementViewActivity.class, true);
                        } else {
                            goMain();
                        }
                    } else {
                        open(ChooseCountryT.class, true);
                    }
                } else {
                    open(MainActivity.class, "notifyData", notifyData, true);

                    // Base data is requested with argument 10 when it is missing in memory, and
                    // again with 11 when it is missing from preferences.
                    if (AppUtil.isNull(App.INSTANCE.getBaseData())) {
                        App.INSTANCE.tryFetchBaseData(10);
                    }

                    tTaskManager.closeAllActivity();
                }
                App.INSTANCE.tryFetchMsgReadState();

                if (StringUtils.isBlank(getSp("SP_APP_BASEDATA", ""))) {
                    App.INSTANCE.tryFetchBaseData(11);
                }


            } else if (msg.what == 2) {
                open(IntroOldT.class, true);
            } else if (msg.what == 3) {
                if (StringUtils.isNotEmpty(getSp("SP_SELECT_COUNTRY", ""))) {
                    // parse is read when the message runs, not when it was posted, so it holds
                    // whatever link was stored last.
                    openTargetwithDeeplink(parse);
                } else {
                    open(ChooseCountryT.class, "fbDeeplinkUri", parse, true);
                }
            } else if (msg.what == 4) {
                App.INSTANCE.tryFetchDeeplinkLongUrl(appLinks);
            }
            return false;
        }
    });

    private boolean isGoTargetPage = true;

    /**
     * Every route waits two seconds; repeated calls are not merged, so several routing messages
     * can run one after another.
     */
    private void sendMsg(int what) {
        this.mHandler.sendEmptyMessageDelayed(what, 2000L);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only before the intro has been shown: the advertising id is read on a new single-thread
        // executor, stored, and only then is device activation requested; any failure is only
        // printed.
        if (!getSp("SP_JALDALIO_INTRO_SHOWED", false)) {
            // 谷歌广告ID获取
            Executors.newSingleThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        String adID = AdvertisingIdClient.getGoogleAdId(getApplicationContext());
                        ALog.d("谷歌ID是----->" + adID);
                        setSp("googleAdId", adID);
                        App.INSTANCE.tryFetchActiveDevice();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing on every stop means a link already taken from the clipboard is not seen again
        // on later launches.
        ClipboardUtils.clear();
    }

    @Override
    protected void onDestroy() {
        // Pending normal-launch and intro messages are dropped so they cannot open screens once
        // this screen is destroyed.
        this.mHandler.removeMessages(1);
        this.mHandler.removeMessages(2);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back calls exit() and consumes the key instead of leaving the default handling to run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleOpenClick();
    }

    /**
     * JPush delivers its JSON either as the intent's data string or in the "JMessageExtra" extra.
     * When neither is present, an intent carrying "google.delivered_priority" is treated as an FCM
     * tap and its extras are converted into notifyData and fcmPushExtras.
     */
    private void handleOpenClick() {
        String data = null;
        //通知附带的jpush信息
        if (getIntent().getData() != null) {
            data = getIntent().getData().toString();
        }

        if (TextUtils.isEmpty(data) && getIntent().getExtras() != null) {
            data = getIntent().getExtras().getString("JMessageExtra");
        }

        if (TextUtils.isEmpty(data)) {
            if (getIntent().getExtras() != null && getIntent().hasExtra("google.delivered_priority")) {
                notifyData = new JSONObject();
                for (String key : getIntent().getExtras().keySet()) {
                    Object object = getIntent().getExtras().get(key);
                    addKeyValue2JsonObject(notifyData, key, object);
                }
                fcmPushExtras = notifyData.toString();
                doSensorsTaskForPushClick(notifyData.optString("content"), fcmPushExtras, "");
                App.INSTANCE.tryUpdateFCMOpenMsg(notifyData.optString("google.message_id"), notifyData.optString("topicId"));
            }
        } else {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String msgId = jsonObject.optString(KEY_MSGID);
                // optInt returns 0 when rom_type is missing, and the value is narrowed to the byte
                // that reportNotificationOpened takes.
                byte rom = (byte) jsonObject.optInt(KEY_WHICH_PUSH_SDK);
                fcmPushExtras = jsonObject.optString(KEY_EXTRAS);
                String title = jsonObject.optString(KEY_TITLE);
                String content = jsonObject.optString(KEY_CONTENT);
                JPushInterface.reportNotificationOpened(this, msgId, rom);
                SensorsUtil.handleSFPushMessage(fcmPushExtras);
                SensorsUtil.trackAppOpenNotification(fcmPushExtras, title, content);
            } catch (JSONException e) {
                // Invalid JSON is only logged, so a bad payload does not break the launch.
                ALog.i("parse notification error");
            }
        }
    }

}
