/*
 * Holds the app's shared state and runs its background fetches. The signed-in user, base data and
 * cart status are read from SharedPreferences through AppCc the first time they are needed, then
 * cached in fields. gHomeData and gHomeAd are volatile snapshots that screens read directly. Every
 * tryFetch* method queues a job through fetch on one daemon executor; fetch logs and drops any
 * exception. A job calls HttpService, stores the reply in SharedPreferences, then notifies screens
 * through ReceiverHandler or, on the main thread, EventBus. onCreate sets INSTANCE, which
 * getInstance callers and HttpService's version lookup rely on.
 */
package com.jaldalio;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.android.AppCc;
import com.android.http.HttpResult;
import com.android.util.ALog;
import com.android.util.SensorsUtil;
import com.bumptech.glide.Glide;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jaldalio.core.Constants;
import com.jaldalio.core.HttpService;
import com.jaldalio.core.ReceiverHandler;
import com.jaldalio.t.util.NetworkDiagnosisUtils;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The application: keeps the signed-in user, the base data and the home data, and runs the
 * fire-and-forget fetches whose results reach the screens through SharedPreferences, the static
 * fields here, ReceiverHandler and EventBus.
 */
public class App extends Application {

    /**
     * Set in onCreate and null before it, so getInstance and anything reaching getBaseData through
     * it must not run earlier.
     */
    public static App INSTANCE;

    /** The merged home payload (requests 15+16+17, or 26). */
    public static volatile JSONObject gHomeData;

    /**
     * The last non-empty splash ad from tryFetchHomeAd; when a later reply has no ad, only
     * SP_HOME_AD is removed and this keeps its value.
     */
    public static volatile JSONObject gHomeAd;

    /** Set when the server's baseVersion is newer than the cached base data: the next fetch ignores the cache age. */
    public static volatile boolean forceTryFetchBaseData;

    /**
     * Wall-clock milliseconds of the last successful tryFetchUserInfo; 0 until then, and logout
     * sets it back to 0.
     */
    public static volatile long lastUpdateUserInfoTs;

    /** Where the tryFetch* calls run; a test may put a direct executor here. */
    public static Executor executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            // A single named thread, so fetch jobs run one at a time in the order they were
            // queued.
            Thread t = new Thread(r, "app-fetch");
            // Daemon, so the thread does not hold up the JVM from exiting.
            t.setDaemon(true);
            return t;
        }
    });

    /** Base data older than this is fetched again. */
    private static final long BASE_DATA_MAX_AGE = 60 * 60 * 1000L;

    /**
     * Loaded on the first getUserInfo and guarded by the App.class lock, which the static
     * synchronized methods and logout's block both take.
     */
    private static JSONObject userInfo;

    /**
     * Guarded by this instance's lock; tryFetchBaseData writes it on the executor thread while
     * screens read it through getBaseData.
     */
    private JSONObject baseData;

    /**
     * Loaded once from SP_CART_PRODUCTS_STATUS_DATA; clearCache sets it to null so the next read
     * reloads from the removed key and gets an empty object.
     */
    private JSONObject cartProductsStatusData;

    /**
     * Lives only in memory for this process; clearCache empties it.
     */
    private final List<String> cartItemSkus = new ArrayList<>();

    /**
     * Used to run work on the main thread: starting NetworkDiagnosisUtils, EventBus posts and
     * clearing Glide's memory cache.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static App getInstance() {
        return INSTANCE;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so any code that runs during the rest of start-up can already reach the
        // instance.
        INSTANCE = this;
        // utilcode's own start (its manifest provider in a merged build): it tracks the open screens
        com.blankj.utilcode.util.Utils.init(this);
        // Posted rather than called, so it runs on the main thread after onCreate has returned.
        mainHandler.post(() -> NetworkDiagnosisUtils.getInstance().init());
    }

    /** The cached user, an empty object when nobody is signed in; never null. */
    public static synchronized JSONObject getUserInfo() {
        // Reloads only when the field is null, so an empty object for a signed-out user stays
        // cached and storage is not read again.
        if (userInfo == null) {
            // toJson turns a missing or malformed stored value into an empty object, for which
            // isLogin is false.
            userInfo = toJson(AppCc.getSp(Constants.SP_LAST_LOGIN_USER_INFO, ""));
        }
        return userInfo;
    }

    /** Replaces the cached user; a record of the same user without a token keeps the current token. */
    public static synchronized void setUserInfo(JSONObject info) {
        // A null argument counts as signing out: an empty record is cached and stored.
        JSONObject next = info == null ? new JSONObject() : info;
        JSONObject old = getUserInfo();
        // The token is carried over only when the new record has none and the ids match. For
        // example, a reply for id 42 with no token keeps the stored id-42 token. optLong gives 0
        // for a missing id, so two records that both lack an id also count as a match.
        if (!next.has("token") && old.has("token") && old.optLong("id") == next.optLong("id")) {
            try {
                next.put("token", old.optString("token"));
            } catch (JSONException e) {
                // a string value under a fixed key cannot fail
            }
        }
        // The caller's own object becomes the cached one, so changes the caller makes to it later
        // show through getUserInfo until the next set; the stored string is a snapshot.
        userInfo = next;
        AppCc.setSp(Constants.SP_LAST_LOGIN_USER_INFO, next.toString());
    }

    public static long getUserId_2() {
        // 0 when signed out, because optLong of a missing id is 0.
        return getUserInfo().optLong("id");
    }

    public static boolean isLogin() {
        // Signed in means a positive id; a token alone is not enough.
        return getUserId_2() > 0;
    }

    /** Forgets the signed-in user here and on the server; the caller goes on to the next screen. */
    public static void logout(Context context) {
        final long id;
        final String token;
        // Reading id and token and clearing the user happen under the same lock setUserInfo takes,
        // so a concurrent setUserInfo cannot land between the read and the clear.
        synchronized (App.class) {
            JSONObject old = getUserInfo();
            id = old.optLong("id");
            token = old.optString("token");
            userInfo = new JSONObject();
            AppCc.removeSp(Constants.SP_LAST_LOGIN_USER_INFO);
        }
        // Both belong to the old user; they are volatile statics, so they are cleared outside the
        // lock.
        gHomeData = null;
        lastUpdateUserInfoTs = 0;
        setJpushAlias("");
        // The call uses the captured id and token because the cached user is already empty. The
        // form's currentUserId and token override the 0 and empty token that post would add from
        // the cache.
        if (id > 0) {
            fetch("logout", new Fetch() {
                @Override
                public void run() throws Exception {
                    HttpService.logout(id, token);
                }
            });
        }
    }

    /** Records the push alias (the user id, or "" when signed out); no push service runs in this build. */
    public static void setJpushAlias(String alias) {
        // A null alias is stored as an empty string, the same as signing out.
        AppCc.setSp("jpushAlias", alias == null ? "" : alias);
    }

    public static JSONArray getHomeDatas(String key) {
        // gHomeData is read once into a local, so a logout or clearCache that nulls it between the
        // check and the lookup cannot cause a NullPointerException.
        JSONObject home = gHomeData;
        // Null both when no home data is loaded and when the key is missing or does not hold an
        // array.
        return home == null ? null : home.optJSONArray(key);
    }

    public static JSONObject getHomeData2Object(String key) {
        // The same single read as getHomeDatas; null when there is no home data or the key does
        // not hold an object.
        JSONObject home = gHomeData;
        return home == null ? null : home.optJSONObject(key);
    }

    /** The cached base data, the same object on every call (callers change it and save it back); never null. */
    public synchronized JSONObject getBaseData() {
        // Also reloads when the cached object is empty, so a read made before any base data was
        // stored does not stay stuck on an empty object.
        if (baseData == null || baseData.length() == 0) {
            baseData = toJson(AppCc.getSp(Constants.SP_APP_BASEDATA, ""));
        }
        return baseData;
    }

    public synchronized JSONObject getCartProductsStatusData() {
        // Unlike getBaseData, an empty cached object is kept; only clearCache's reset to null
        // forces a reload.
        if (cartProductsStatusData == null) {
            cartProductsStatusData = toJson(AppCc.getSp(Constants.SP_CART_PRODUCTS_STATUS_DATA, ""));
        }
        return cartProductsStatusData;
    }

    /** The skus put in the cart during this run; check-out removes the ordered ones. */
    public List<String> getCartItemSkus() {
        // Returns the live list, not a copy.
        return cartItemSkus;
    }

    public String gl(String en, String fr) {
        // Only an exact match with the French setting returns fr; any other stored language, or
        // none, returns en.
        return Constants.APP_LANGUAGE_FR.equals(AppCc.getSp(Constants.SP_APP_LANGUAGE, Constants.APP_LANGUAGE_EN)) ? fr : en;
    }

    /** The Facebook event logger. */
    public AppEventsLogger getAppEventsLogger() {
        // Creates a new logger on every call.
        return AppEventsLogger.newLogger(this);
    }

    public FirebaseAnalytics getFirebaseAnalytics() {
        // FirebaseAnalytics keeps one instance per process, so repeated calls share it.
        return FirebaseAnalytics.getInstance(this);
    }

    /** Drops what belongs to the signed-out user: cached home, account and cart data. */
    public void clearCache() {
        // Also removes SP_HOME_DATA_USERID and the four message counts that tryFetchMsgReadState
        // writes, so the next user starts with none of them. The user record itself is cleared by
        // logout, not here.
        String[] keys = {Constants.SP_MY_JALDALIO_CACHE_DATAS, Constants.SP_HOME_DATA, Constants.SP_HOME_DATA_USERID,
                Constants.SP_HOME_CATEGORY_CACHE_DATAS, Constants.SP_MSG_CACHE_DATAS, Constants.SP_CART_COUNT,
                Constants.SP_CART_PRODUCTS_STATUS_DATA, Constants.SP_ACCOUNT_RECOMMEND_PRODUCT, Constants.SP_REGISTER_COMPLETION,
                Constants.SP_PUSH_MESSAGE_COUNT_TYPE3, Constants.SP_PUSH_MESSAGE_COUNT_TYPE4,
                Constants.SP_PUSH_MESSAGE_COUNT_TYPE5, Constants.SP_PUSH_MESSAGE_COUNT_TYPE6};
        for (String key : keys) {
            AppCc.removeSp(key);
        }
        gHomeData = null;
        synchronized (this) {
            // Reset under the instance lock that getCartProductsStatusData takes.
            cartProductsStatusData = null;
        }
        cartItemSkus.clear();
    }

    /** Glide's memory cache is cleared on the main thread, its disk cache off it. */
    public void clearCacheImg() {
        final Glide glide = Glide.get(this);
        // The calling thread decides the order. On the main thread, memory is cleared first and
        // the disk on a new thread. Elsewhere, the disk is cleared first, blocking the caller, and
        // the memory clear is posted to the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            glide.clearMemory();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    glide.clearDiskCache();
                }
            }, "clear-image-cache").start();
        } else {
            glide.clearDiskCache();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    glide.clearMemory();
                }
            });
        }
    }

    /** Deletes the web pages' cached sources and images and the WebView's own cache. */
    public void clearH5Cache() {
        // Each path is the cache directory's path plus a constant suffix joined as plain strings,
        // so the result lies inside the cache directory only when the constant starts with a
        // separator.
        File cache = getCacheDir();
        deleteTree(new File(cache.getPath() + Constants.WEBVIEW_PAGE_SOURCE_CACHE_DIR));
        deleteTree(new File(cache.getPath() + Constants.WEBVIEW_IMAGE_CACHE_DIR));
        // The WebView's own cache is the WebView folder directly inside the cache directory.
        deleteTree(new File(cache, "WebView"));
    }

    public void setDeeplinkSensors(String link, String state) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("DeeplinkActivityFrom", "clipboard");
        properties.put("DeeplinkActivity_Type", state);
        // Any link whose text contains channel_name is parsed; if that text is not a query name,
        // getQueryParameter returns null and null is what gets put.
        if (link != null && link.contains("channel_name")) {
            properties.put("DeeplinkActivity_channelName", Uri.parse(link).getQueryParameter("channel_name"));
        }
        SensorsUtil.track("DeeplinkActivity", properties);
    }

    public void tryUpdateFCMOpenMsg(final String messageId, final String topicId) {
        // Fire and forget: the reply is not read and a failure is only logged by fetch.
        fetch("onMessageOpen", new Fetch() {
            @Override
            public void run() throws Exception {
                HttpService.onMessageOpen(messageId, topicId);
            }
        });
    }

    /** Fetches the base data when forced, missing or older than an hour; then posts BASE_DATA_REFRESH (content: the reason). */
    public void tryFetchBaseData(final int reason) {
        fetch("getBaseData", new Fetch() {
            @Override
            public void run() throws Exception {
                // The time is taken before the request, so the stored fetch time marks when the
                // fetch began.
                long now = System.currentTimeMillis();
                // The call is skipped unless forced, nothing is stored, or the last fetch is at
                // least an hour old. For example, a fetch 3,540,000 ms ago (59 minutes) is skipped
                // and one 3,600,000 ms ago is redone. A missing timestamp reads as 0, so it always
                // counts as stale.
                if (!forceTryFetchBaseData && StringUtils.isNotBlank(AppCc.getSp(Constants.SP_APP_BASEDATA, ""))
                        && now - AppCc.getSp(Constants.SP_BASEDATA_HOUR_TS, 0L) < BASE_DATA_MAX_AGE) {
                    return;
                }
                HttpResult r = HttpService.getBaseData(reason);
                // A failed reply keeps the old data and leaves the force flag set, so a forced
                // refresh is tried again on the next call.
                if (!r.isSuccess()) {
                    return;
                }
                // A non-String payload throws a ClassCastException that fetch logs. Blank or
                // malformed text becomes an empty object, which is still stored below.
                JSONObject data = toJson((String) r.payload);
                // Same instance lock as getBaseData, so a reader gets either the whole old object
                // or the whole new one.
                synchronized (App.this) {
                    baseData = data;
                }
                AppCc.setSp(Constants.SP_APP_BASEDATA, data.toString());
                // 0 when the reply has no baseVersion.
                AppCc.setSp(Constants.SP_APP_BASEDATA_VERSION, data.optLong("baseVersion"));
                AppCc.setSp(Constants.SP_BASEDATA_HOUR_TS, now);
                // Cleared only after the new data and its timestamps are stored.
                forceTryFetchBaseData = false;
                // Sent only after a real fetch, never when the cached data was fresh enough; the
                // content is the reason as decimal text.
                ReceiverHandler.handleMessage(Constants.RECEIVER_HANDLER_WHAT_BASE_DATA_REFRESH, String.valueOf(reason));
            }
        });
    }

    public void tryFetchUserInfo() {
        // Signed-out users are skipped before anything is queued.
        if (!isLogin()) {
            return;
        }
        fetch("getAccountById", new Fetch() {
            @Override
            public void run() throws Exception {
                // getAccountById keeps the signed-in user's record itself.
                if (HttpService.getAccountById(getUserId_2()).isSuccess()) {
                    // Set only on success; a failed call keeps the old value.
                    lastUpdateUserInfoTs = System.currentTimeMillis();
                }
            }
        });
    }

    public void tryFetchCopywriting() {
        // No timestamp key, so only the payload is stored.
        fetchToSp("getPageCopywriting", HttpService::getPageCopywriting, Constants.SP_PAGE_COPYWRITING_DATAS, null);
    }

    public void tryFetchSearchPageStructure() {
        fetchToSp("getSearchPageStructure", HttpService::getSearchPageStructure, Constants.SP_APP_PAGE_STRUCTURE_DATAS, null);
    }

    public void tryFetchMyJaldaLioData() {
        fetchToSp("getMyJaldaLioData", HttpService::getMyJaldaLioData, Constants.SP_MY_JALDALIO_CACHE_DATAS, null);
    }

    public void tryFetchPreloadBanner() {
        fetchToSp("getPreloadBanner", HttpService::getPreloadBanner, Constants.SP_PRELOAD_BANNER_DATAS, null);
    }

    /** The category list, under the key the image search and wish list read ("newCategory"). */
    public void tryFetchNewCategory() {
        // Also records the fetch time under SP_APPCATEGORY_DAILY_TS.
        fetchToSp("getAppCategory", HttpService::getAppCategory, "newCategory", Constants.SP_APPCATEGORY_DAILY_TS);
    }

    /** The search screen's filter categories, under "searchFilterCategory". */
    public void tryFetchSearchFilterCategory() {
        // Also records the fetch time under SP_SEARCH_FILTER_CATEGORY_DAILY_TS.
        fetchToSp("getSearchFilterCategory", HttpService::getSearchFilterCategory, "searchFilterCategory",
                Constants.SP_SEARCH_FILTER_CATEGORY_DAILY_TS);
    }

    /** Keeps the splash ad in SP_HOME_AD (removed when there is none) and posts ACTIVE_HOME_AD when one is ready. */
    public void tryFetchHomeAd() {
        fetch("getHomeAd", new Fetch() {
            @Override
            public void run() throws Exception {
                HttpResult r = HttpService.getHomeAd();
                if (!r.isSuccess()) {
                    return;
                }
                JSONObject ad = toJson((String) r.payload);
                // An empty or unparsable ad removes the stored one, and no message is sent.
                if (ad.length() == 0) {
                    AppCc.removeSp(Constants.SP_HOME_AD);
                    return;
                }
                AppCc.setSp(Constants.SP_HOME_AD, ad.toString());
                gHomeAd = ad;
                // The message content is the ad's JSON text.
                ReceiverHandler.handleMessage(Constants.RECEIVER_HANDLER_WHAT_ACTIVE_HOME_AD, ad.toString());
            }
        });
    }

    /** The server's clock and ours at the same moment, so screens can count down in server time. */
    public void tryFetchServerTime() {
        fetch("getServerTime", new Fetch() {
            @Override
            public void run() throws Exception {
                HttpResult r = HttpService.getServerTime();
                if (r.isSuccess()) {
                    // Both values are written together, so a screen can estimate server time as
                    // serverTs + (now - nativeTs). For example, server 1,000,000, native 990,000
                    // and now 995,000 give 1,005,000. A reply without serverTime stores 0.
                    AppCc.setSp(Constants.SP_SERVER_TS, toJson((String) r.payload).optLong("serverTime"));
                    AppCc.setSp(Constants.SP_SERVER_TS_NATIVE, System.currentTimeMillis());
                }
            }
        });
    }

    public void tryFetchActiveDevice() {
        fetch("activeDevice", new Fetch() {
            @Override
            public void run() throws Exception {
                // The ad id is read from storage when the job runs, not when it is queued; an
                // empty string is sent if none is stored.
                HttpService.activeDevice(AppCc.getSp("googleAdId", ""));
            }
        });
    }

    /** Unread counts per message type (SP_PUSH_MESSAGE_COUNT_TYPE3..6), then UNREAD_IM_MESSAGE_EVENT. */
    public void tryFetchMsgReadState() {
        // Signed-out users are skipped before anything is queued.
        if (!isLogin()) {
            return;
        }
        fetch("getMsgReadState", new Fetch() {
            @Override
            public void run() throws Exception {
                HttpResult r = HttpService.getMsgReadState();
                if (!r.isSuccess()) {
                    return;
                }
                JSONObject counts = toJson((String) r.payload);
                // optInt gives 0 for a missing field, so a type absent from the reply resets its
                // count to 0.
                AppCc.setSp(Constants.SP_PUSH_MESSAGE_COUNT_TYPE3, counts.optInt("type3"));
                AppCc.setSp(Constants.SP_PUSH_MESSAGE_COUNT_TYPE4, counts.optInt("type4"));
                AppCc.setSp(Constants.SP_PUSH_MESSAGE_COUNT_TYPE5, counts.optInt("type5"));
                AppCc.setSp(Constants.SP_PUSH_MESSAGE_COUNT_TYPE6, counts.optInt("type6"));
                // Goes through postEvent, so subscribers receive it on the main thread after the
                // counts are stored.
                postEvent(Constants.UNREAD_IM_MESSAGE_EVENT);
            }
        });
    }

    /** Resolves a short share link; the long one goes out as GET_LONG_URL. */
    public void tryFetchDeeplinkLongUrl(final String link) {
        fetch("getDeeplinkLongUrl", new Fetch() {
            @Override
            public void run() throws Exception {
                HttpResult r = HttpService.getDeeplinkLongUrl(link);
                // The payload is parsed before success is checked; a null or non-JSON payload
                // becomes an empty object, so longUrl is blank and nothing is sent.
                String longUrl = toJson((String) r.payload).optString("longUrl");
                if (r.isSuccess() && StringUtils.isNotBlank(longUrl)) {
                    ReceiverHandler.handleMessage(Constants.RECEIVER_HANDLER_GET_LONG_URL, longUrl);
                }
            }
        });
    }

    /** Products picked for the signed-in user, kept in SP_ACCOUNT_RECOMMEND_PRODUCT; then ACCOUNT_RECOMMEND_PRODUCT_EVENT1. */
    public void tryFetchAccountRecommendProduct(final int from) {
        if (!isLogin()) {
            return;
        }
        fetch("getAccountRecommendProduct", new Fetch() {
            @Override
            public void run() throws Exception {
                HttpResult r = HttpService.getAccountRecommendProduct();
                // Stored only when the payload is a non-empty JSON object, so an empty reply keeps
                // the previous list.
                if (r.isSuccess() && toJson((String) r.payload).length() > 0) {
                    ALog.d("account recommend products fetched (" + from + ")");
                    // The raw payload text is stored, not the parsed object.
                    AppCc.setSp(Constants.SP_ACCOUNT_RECOMMEND_PRODUCT, (String) r.payload);
                    postEvent(Constants.ACCOUNT_RECOMMEND_PRODUCT_EVENT1);
                }
            }
        });
    }

    /**
     * Like Runnable but allowed to throw, so a job can call HttpService without its own try block.
     */
    private interface Fetch {
        void run() throws Exception;
    }

    private static void fetch(final String what, final Fetch job) {
        // Every job shares the one executor, so a slow request delays all fetches queued after it.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    job.run();
                } catch (Exception e) {
                    // Any Exception, including IOException from HttpService and ClassCastException
                    // from a payload cast, is logged and dropped; the caller is never told.
                    ALog.e(what + " failed: " + e);
                }
            }
        });
    }

    /**
     * Lets fetchToSp take HttpService method references such as HttpService::getAppCategory.
     */
    private interface Call {
        HttpResult call() throws Exception;
    }

    /** Keeps a successful payload under spKey and, when tsKey is given, the time of the fetch under it. */
    private static void fetchToSp(String what, final Call call, final String spKey, final String tsKey) {
        fetch(what, new Fetch() {
            @Override
            public void run() throws Exception {
                HttpResult r = call.call();
                // A non-String payload stores nothing and leaves the timestamp alone; a String
                // payload is stored even if it is not valid JSON.
                if (r.isSuccess() && r.payload instanceof String) {
                    AppCc.setSp(spKey, (String) r.payload);
                    if (tsKey != null) {
                        AppCc.setSp(tsKey, System.currentTimeMillis());
                    }
                }
            }
        });
    }

    /** EventBus subscribers update views, so events are posted on the main thread. */
    private void postEvent(final String event) {
        // Queued behind other main-thread work, so the event arrives after the fetch has already
        // stored its data.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(event);
            }
        });
    }

    private static JSONObject toJson(String text) {
        // Never returns null: null, blank or malformed text all become a new empty object, so
        // callers can chain opt* calls.
        if (StringUtils.isBlank(text)) {
            return new JSONObject();
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static void deleteTree(File f) {
        // listFiles returns null for a plain file or a missing path, which ends the recursion
        // there.
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteTree(c);
            }
        }
        // Children are deleted first because a directory must be empty to be deleted; a failed
        // delete is ignored, and a missing path does nothing.
        f.delete();
    }
}
