/*
 * Static helpers used across the screens, with no state of their own beyond the URL_PARAMS list.
 * The ad and profile checks read the user, home and base data that App has cached, so they give
 * empty results before those are loaded. The url helpers rebuild a Uri through withoutParams,
 * which copies every query parameter except the dropped names, and then append fresh values, so
 * running formatUrl twice on a url does not repeat its parameters.
 */
package com.jaldalio.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.android.AppCc;
import com.android.http.HttpRequest;
import com.jaldalio.App;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

/**
 * App-wide helpers: status bar height, manifest meta-data, ad slots, the user's profile state and the
 * web-page urls (the app's own pages get the user, language and country as query parameters).
 */
public class AppService {

    /** The query parameters formatUrl adds; a share link must not carry the personal ones. */
    private static final List<String> URL_PARAMS = Arrays.asList("currentUserId", "token", "lang", "countryId", "platform");

    public static int getStatueBarHeight(Activity activity) {
        // Looks up the platform's own status_bar_height dimension by name; the identifier is 0
        // when no such resource exists, giving a height of 0.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /** A meta-data value of the application's manifest entry, "" when absent. */
    public static String getAppMetaData(Context context, String key) {
        try {
            // GET_META_DATA is needed; without it metaData is null.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object value = meta == null ? null : meta.get(key);
            // Any value type is turned into text; for example, an integer meta-data value 5 gives
            // "5".
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The ads of a slot: the home slot (Constants.AD_TYPE_HOME) shows the home banners, the other slots
     * the base data's "ads" entries of that adType (and of that store, when storeId is given).
     */
    public static JSONArray getAds(int adType, String storeId) {
        // The home slot never reads base data; before home data is loaded, the missing banners
        // give an empty array.
        if (adType == Constants.AD_TYPE_HOME) {
            JSONArray banners = App.getHomeDatas("homePageBanner");
            return banners == null ? new JSONArray() : banners;
        }
        JSONArray all = App.getInstance().getBaseData().optJSONArray("ads");
        JSONArray ads = new JSONArray();
        // The loop condition also covers base data with no ads array.
        for (int i = 0; all != null && i < all.length(); i++) {
            JSONObject ad = all.optJSONObject(i);
            // Entries that are not objects are skipped. An empty storeId matches every store;
            // otherwise the entry's storeId must be equal as text, so storeId "12" matches
            // {"storeId": 12}.
            if (ad != null && ad.optInt("adType") == adType
                    && (StringUtils.isEmpty(storeId) || storeId.equals(ad.optString("storeId")))) {
                ads.put(ad);
            }
        }
        return ads;
    }

    public static boolean hasAds(int adType, String storeId) {
        return getAds(adType, storeId).length() > 0;
    }

    /** True when the profile asks for nothing more (its unInputINfo list is empty). */
    public static boolean isUserAllInfoFilled() {
        // A profile without the field also counts as complete, and so does the empty object of a
        // signed-out user.
        JSONArray missing = App.getUserInfo().optJSONArray("unInputINfo");
        return missing == null || missing.length() == 0;
    }

    /** The url with the current user, language, country and platform as query parameters (replacing old ones). */
    public static String formatUrl(String url) {
        if (StringUtils.isBlank(url)) {
            return url;
        }
        Uri.Builder b = withoutParams(Uri.parse(url), URL_PARAMS);
        JSONObject user = App.getUserInfo();
        // When signed out, no id or token is added, but any the url already had were still
        // removed.
        if (user.optLong("id") > 0) {
            b.appendQueryParameter("currentUserId", String.valueOf(user.optLong("id")));
            b.appendQueryParameter("token", user.optString("token"));
        }
        b.appendQueryParameter("lang", AppCc.getSp(Constants.SP_APP_LANGUAGE, Constants.APP_LANGUAGE_EN));
        // Added even when no country is stored, as an empty value.
        b.appendQueryParameter("countryId", AppCc.getSp(Constants.SP_SELECT_COUNTRY, ""));
        b.appendQueryParameter("platform", "android");
        return b.build().toString();
    }

    /** formatUrl for a store's page. */
    public static String formatStoreUrl(String url, String storeId) {
        if (StringUtils.isBlank(url)) {
            return url;
        }
        // Only storeId is replaced here; formatUrl then adds the user parameters, so the result
        // carries both.
        Uri.Builder b = withoutParams(Uri.parse(url), Arrays.asList("storeId"));
        b.appendQueryParameter("storeId", storeId);
        return formatUrl(b.build().toString());
    }

    /** A page url fit to share: without the sharer's session, with the sharer's id as the referrer. */
    public static String formatShareUrl(String url) {
        if (StringUtils.isBlank(url)) {
            return url;
        }
        // Strips the session parameters a url may have gained from formatUrl, so the sharer's
        // token never goes into the shared link.
        Uri.Builder b = withoutParams(Uri.parse(url), URL_PARAMS);
        if (App.isLogin()) {
            // Drops any earlier shareUserId, so the link names only the current sharer; a link
            // shared while signed out keeps whatever shareUserId it already had.
            b = withoutParams(b.build(), Arrays.asList("shareUserId"));
            b.appendQueryParameter("shareUserId", String.valueOf(App.getUserId_2()));
        }
        return b.build().toString();
    }

    /** Whether a page the web view goes to is one of the app's own that still lacks the user parameters. */
    public static boolean filterUrlAddSuffix(String url) {
        // Only http and https links qualify; any other scheme returns false.
        if (StringUtils.isBlank(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        // A lang parameter marks a url that formatUrl has already handled, so it is not flagged
        // again.
        if (host == null || uri.getQueryParameter("lang") != null) {
            return false;
        }
        // Plain string equality with the host of the current API address or of Constants.HOST.
        return host.equals(Uri.parse(HttpRequest.getFreshHost()).getHost()) || host.equals(Uri.parse(Constants.HOST).getHost());
    }

    /** All query parameters of a link as a JSON object (the last value of a repeated one). */
    public static JSONObject getRequestParamDictFrom(Uri uri) {
        JSONObject params = new JSONObject();
        // A null or opaque uri has no query names to read, so it gives an empty object.
        if (uri == null || !uri.isHierarchical()) {
            return params;
        }
        for (String name : uri.getQueryParameterNames()) {
            try {
                // getQueryParameterNames returns each name once and getQueryParameter gives the
                // first value for that name.
                params.put(name, uri.getQueryParameter(name));
            } catch (JSONException e) {
                // a query parameter name is never null
            }
        }
        return params;
    }

    public static String getRequestParaFrom(Uri uri, String key) {
        if (uri == null || !uri.isHierarchical()) {
            return "";
        }
        // An absent parameter yields null here, which is turned into an empty string.
        String value = uri.getQueryParameter(key);
        return value == null ? "" : value;
    }

    /** The id a link names: its "id" parameter, else its last path segment ("jaldalio://buy/123"). */
    public static String getRequestIdId4Url(Uri uri) {
        String id = getRequestParaFrom(uri, "id");
        // A null uri also stops here, with the empty string from getRequestParaFrom.
        if (StringUtils.isNotEmpty(id) || uri == null) {
            return id;
        }
        String last = uri.getLastPathSegment();
        return last == null ? "" : last;
    }

    private static Uri.Builder withoutParams(Uri uri, List<String> drop) {
        // clearQuery keeps the scheme, authority, path and fragment; only the query is rebuilt
        // below.
        Uri.Builder b = uri.buildUpon().clearQuery();
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                if (drop.contains(name)) {
                    continue;
                }
                // Every value of a kept name is copied in order, so repeated parameters survive.
                for (String value : uri.getQueryParameters(name)) {
                    b.appendQueryParameter(name, value);
                }
            }
        }
        return b;
    }
}
