/*
 * Wraps each shop server endpoint as a blocking static method. A method builds its fields with
 * form or copies the caller's map, then picks the main host (api) or the payment host (pay) from
 * HttpRequest. post adds the common fields from App's cached user and settings, sends one
 * url-encoded POST over HttpURLConnection, and parses the body into an HttpResult. Only the app
 * version is cached here, so every call hits the network and must run off the main thread.
 */
package com.jaldalio.core;

import android.util.Base64;

import com.android.AppCc;
import com.android.http.HttpRequest;
import com.android.http.HttpResult;
import com.jaldalio.App;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The shop server's calls. Each one blocks, POSTs its form fields (plus the signed-in user, the
 * language, the country and the app version) to base + route, where the route is the method's name,
 * and returns the reply as an HttpResult. A transport failure or a reply that is not JSON throws.
 */
public class HttpService {

    /**
     * Both in milliseconds: no connection within 15 s, or 30 s of silence while reading, makes
     * post throw SocketTimeoutException.
     */
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    /**
     * Looked up on first use by appVersion() and reused after that.
     */
    private static String appVersion;

    public static HttpResult login(String account, String pwd, String pwdMd5) throws IOException {
        return post(api("login"), form("account", account, "password", pwdMd5));
    }

    /** Tells the server to end the session of this user; sent after the local user was cleared. */
    public static HttpResult logout(long userId, String token) throws IOException {
        // The explicit currentUserId and token override the common ones post takes from the cached
        // user, which App.logout has already emptied.
        return post(api("logout"), form("currentUserId", userId, "token", token));
    }

    public static HttpResult thirdPartLogin(int tag, String id, String userNick, String email, String headPhoto) throws IOException {
        return post(api("thirdPartLogin"), form("thirdPartTag", tag, "thirdPartId", id, "userNick", userNick, "email", email, "headPhoto", headPhoto));
    }

    public static HttpResult verifyCodeLogin(String account, String smsCode) throws IOException {
        return post(api("verifyCodeLogin"), form("account", account, "verifyCode", smsCode));
    }

    public static HttpResult register(Map<String, Object> arg) throws IOException {
        // The caller's fields are sent after the common ones; a key such as token in the map
        // replaces the common value.
        return post(api("register"), new LinkedHashMap<String, Object>(arg));
    }

    public static HttpResult activeAccount(String areaCode, String account, String pwd, String snsRegUserId, String channel,
                                           String referrer, String inviteCode, String verifyCode) throws IOException {
        // Form names differ from the parameter names: pwd goes as password, referrer as
        // accountReferrer and inviteCode as inviteFrom. A null argument is left out of the body.
        return post(api("activeAccount"), form("areaCode", areaCode, "account", account, "password", pwd, "SNSRegUserId", snsRegUserId,
                "channel", channel, "accountReferrer", referrer, "inviteFrom", inviteCode, "verifyCode", verifyCode));
    }

    public static HttpResult verifyCodeRegister(String account, String smsCode) throws IOException {
        return post(api("verifyCodeRegister"), form("account", account, "verifyCode", smsCode));
    }

    public static HttpResult registerPageInfo() throws IOException {
        // An empty form, so only the common fields are sent.
        return post(api("registerPageInfo"), form());
    }

    public static HttpResult sendRegisterSmsVerifyCode(String account) throws IOException {
        return post(api("sendRegisterSmsVerifyCode"), form("account", account));
    }

    public static HttpResult needCheckPhone(String account, String scene) throws IOException {
        return post(api("needCheckPhone"), form("account", account, "scene", scene));
    }

    public static HttpResult sendCode(String phone, String verifyType, String shippingId) throws IOException {
        return post(api("sendCode"), form("phone", phone, "verifyType", verifyType, "shippingId", shippingId));
    }

    public static HttpResult verifyCode(String account, String code, String scene, String addressId) throws IOException {
        return post(api("verifyCode"), form("account", account, "verifyCode", code, "scene", scene, "addressId", addressId));
    }

    /** The signed-in user's own record also replaces the cached user info. */
    public static HttpResult getAccountById(long userId) throws IOException {
        HttpResult r = post(api("getAccountById"), form("userId", userId));
        // The id is compared with the cached one when the reply arrives, so a logout during the
        // request (cached id now 0) keeps the record from being stored. setUserInfo carries over
        // the current token if the record has none.
        if (r.isSuccess() && userId == App.getUserId_2() && r.payload instanceof String) {
            try {
                App.setUserInfo(new JSONObject((String) r.payload));
            } catch (JSONException e) {
                // not a user record: nothing to keep
            }
        }
        return r;
    }

    public static HttpResult resetPassword(String account, String oldPwd, String newPwd) throws IOException {
        return post(api("resetPassword"), form("account", account, "oldPassword", oldPwd, "password", newPwd));
    }

    public static HttpResult completAccountDetail(String account, String pwd) throws IOException {
        return post(api("completAccountDetail"), form("account", account, "password", pwd));
    }

    public static HttpResult saveAccountProfile(Map<String, Object> arg) throws IOException {
        return post(api("saveAccountProfile"), new LinkedHashMap<String, Object>(arg));
    }

    public static HttpResult saveAccountProfile(String email, String phone, String userNick, long sex, long agePeriod, String signWord) throws IOException {
        // The long values go as decimal text, like every non-null value in post.
        return post(api("saveAccountProfile"), form("email", email, "phone", phone, "userNick", userNick, "sex", sex, "agePeroid", agePeriod, "signWord", signWord));
    }

    public static HttpResult saveAccountHeadPhoto(String imageUrl) throws IOException {
        return post(api("saveAccountHeadPhoto"), form("headPhoto", imageUrl));
    }

    public static HttpResult saveAccountProfilePhoto(String url) throws IOException {
        return post(api("saveAccountProfilePhoto"), form("profilePhoto", url));
    }

    public static HttpResult setAccountInvite(String code) throws IOException {
        return post(api("setAccountInvite"), form("inviteCode", code));
    }

    public static HttpResult updateIsSubscribeLogisticsEmail(boolean subscribe) throws IOException {
        // A boolean goes as the text true or false through String.valueOf.
        return post(api("updateIsSubscribeLogisticsEmail"), form("isSubscribeEmail", subscribe));
    }

    public static HttpResult updateAccountGender(String gender) throws IOException {
        return post(api("updateAccountGender"), form("gender", gender));
    }

    public static HttpResult getFavoriteCategorys() throws IOException {
        return post(api("getFavoriteCategorys"), form());
    }

    public static HttpResult saveAccountFavoriteCategorys(String idsCsv) throws IOException {
        // All ids go in a single field, url-encoded as one value.
        return post(api("saveAccountFavoriteCategorys"), form("favoriteCategorys", idsCsv));
    }

    public static HttpResult checkAccountCanDelete() throws IOException {
        return post(api("checkAccountCanDelete"), form());
    }

    public static HttpResult getThirdPartBindInfo() throws IOException {
        return post(api("getThirdPartBindInfo"), form());
    }

    public static HttpResult bindAccount(int thirdPartTag, String id, String userNick, String email, String headPhoto) throws IOException {
        return post(api("bindAccount"), form("thirdPartTag", thirdPartTag, "thirdPartId", id, "userNick", userNick, "email", email, "headPhoto", headPhoto));
    }

    public static HttpResult unbindAccount() throws IOException {
        return post(api("unbindAccount"), form());
    }

    public static HttpResult unbindFBAccount() throws IOException {
        return post(api("unbindFBAccount"), form());
    }

    public static HttpResult addAccountInfoCollectRecord() throws IOException {
        return post(api("addAccountInfoCollectRecord"), form());
    }

    public static HttpResult updateAccountFPDMeta() throws IOException {
        return post(api("updateAccountFPDMeta"), form());
    }

    public static HttpResult getMyJaldaLioData() throws IOException {
        return post(api("getMyJaldaLioData"), form());
    }

    public static HttpResult getMsgReadState() throws IOException {
        return post(api("getMsgReadState"), form());
    }

    public static HttpResult getAccountPayedAmount() throws IOException {
        return post(api("getAccountPayedAmount"), form());
    }

    public static HttpResult getNewAccountPayedAmount(long sinceTs) throws IOException {
        // The long is sent as decimal text.
        return post(api("getNewAccountPayedAmount"), form("sinceTs", sinceTs));
    }

    public static HttpResult occurredPayment() throws IOException {
        return post(api("occurredPayment"), form());
    }

    public static HttpResult getBaseData(int reason) throws IOException {
        // The reason is the same int App.tryFetchBaseData later posts with BASE_DATA_REFRESH.
        return post(api("getBaseData"), form("reason", reason));
    }

    public static HttpResult getPageCopywriting() throws IOException {
        return post(api("getPageCopywriting"), form());
    }

    public static HttpResult getSearchPageStructure() throws IOException {
        return post(api("getSearchPageStructure"), form());
    }

    public static HttpResult getSearchFilterCategory() throws IOException {
        return post(api("getSearchFilterCategory"), form());
    }

    public static HttpResult getServerTime() throws IOException {
        return post(api("getServerTime"), form());
    }

    public static HttpResult activeDevice(String googleAdId) throws IOException {
        return post(api("activeDevice"), form("googleAdId", googleAdId));
    }

    public static HttpResult getDeeplinkLongUrl(String shortUrl) throws IOException {
        return post(api("getDeeplinkLongUrl"), form("shortUrl", shortUrl));
    }

    public static HttpResult onMessageOpen(String messageId, String topicId) throws IOException {
        return post(api("onMessageOpen"), form("messageId", messageId, "topicId", topicId));
    }

    public static HttpResult getLastAppVersion() throws IOException {
        return post(api("getLastAppVersion"), form());
    }

    public static HttpResult cancleUpdateDialog() throws IOException {
        return post(api("cancleUpdateDialog"), form());
    }

    public static HttpResult remarkAppRate(boolean isRateButton) throws IOException {
        return post(api("remarkAppRate"), form("isRateButton", isRateButton));
    }

    public static HttpResult getLanguageInfo() throws IOException {
        return post(api("getLanguageInfo"), form());
    }

    public static HttpResult isNewDeviceIn24Hour() throws IOException {
        return post(api("isNewDeviceIn24Hour"), form());
    }

    public static HttpResult uploadImg(byte[] data) throws IOException {
        // The image is one Base64 field inside the form body; NO_WRAP keeps line breaks out. The
        // text is about a third larger than the data: 300,000 bytes become 400,000 characters
        // before url-encoding, which then turns each + and / into three characters.
        return post(api("uploadImg"), form("image", Base64.encodeToString(data, Base64.NO_WRAP)));
    }

    /** A server action named by a full url or by a path under the server's address (e.g. a coupon's target). */
    public static HttpResult doHttp(String urlOrPath, Map<String, Object> params) throws IOException {
        // A full http or https url is used as it is. Otherwise one leading slash is removed and
        // the path is appended to the fresh host the same way api appends a route, so
        // "/coupon/take" and "coupon/take" give the same url.
        String url = urlOrPath.startsWith("http://") || urlOrPath.startsWith("https://") ? urlOrPath
                : HttpRequest.getFreshHost() + (urlOrPath.startsWith("/") ? urlOrPath.substring(1) : urlOrPath);
        URL target = new URL(url);
        // The target's scheme and host must match the main host or the payment host, so a link to
        // any other server throws IOException before the user's token is sent.
        if (!onServer(target, HttpRequest.getFreshHost()) && !onServer(target, HttpRequest.getFreshPayHost())) {
            throw new IOException("not a server address: " + url);
        }
        return post(url, new LinkedHashMap<String, Object>(params));
    }

    private static boolean onServer(URL target, String host) throws IOException {
        URL base = new URL(host);
        // Port and path are not compared. Host case is ignored, but the scheme must match exactly,
        // so an http link to an https host is rejected.
        return target.getProtocol().equals(base.getProtocol()) && target.getHost().equalsIgnoreCase(base.getHost());
    }

    public static HttpResult getAppHomeBannerData() throws IOException {
        return post(api("getAppHomeBannerData"), form());
    }

    public static HttpResult getAppHomeTradeData() throws IOException {
        return post(api("getAppHomeTradeData"), form());
    }

    public static HttpResult getAppHomeData() throws IOException {
        return post(api("getAppHomeData"), form());
    }

    public static HttpResult getNewAppHomeData() throws IOException {
        return post(api("getNewAppHomeData"), form());
    }

    public static HttpResult getHomeAd() throws IOException {
        return post(api("getHomeAd"), form());
    }

    public static HttpResult getHomeAdBanner() throws IOException {
        return post(api("getHomeAdBanner"), form());
    }

    public static HttpResult getHomePops() throws IOException {
        return post(api("getHomePops"), form());
    }

    public static HttpResult getAppHomePageTips() throws IOException {
        return post(api("getAppHomePageTips"), form());
    }

    public static HttpResult readHomePageTips(String id) throws IOException {
        return post(api("readHomePageTips"), form("id", id));
    }

    public static HttpResult guidePopups() throws IOException {
        return post(api("guidePopups"), form());
    }

    public static HttpResult jumph5Guide() throws IOException {
        return post(api("jumph5Guide"), form());
    }

    public static HttpResult markHideProductTips() throws IOException {
        return post(api("markHideProductTips"), form());
    }

    public static HttpResult getPreloadBanner() throws IOException {
        return post(api("getPreloadBanner"), form());
    }

    public static HttpResult getAppBanner(int position) throws IOException {
        return post(api("getAppBanner"), form("position", position));
    }

    public static HttpResult getWishListBanner() throws IOException {
        return post(api("getWishListBanner"), form());
    }

    public static HttpResult getFloatingLayer(int type) throws IOException {
        return post(api("getFloatingLayer"), form("type", type));
    }

    public static HttpResult getReferralLinks(String activityId) throws IOException {
        return post(api("getReferralLinks"), form("activityId", activityId));
    }

    public static HttpResult getAccountRecommendProduct() throws IOException {
        return post(api("getAccountRecommendProduct"), form());
    }

    public static HttpResult getAppCategory() throws IOException {
        return post(api("getAppCategory"), form());
    }

    public static HttpResult queryProduct(String categoryKey, long page) throws IOException {
        // Here page is a long and in the overload an int; both go as decimal text.
        return post(api("queryProduct"), form("belongCategory", categoryKey, "page", page));
    }

    public static HttpResult queryProduct(Map<String, Object> arg, String categoryKey, int page) throws IOException {
        // The caller's map is copied first and then belongCategory and page are set, so they
        // override the same keys in arg.
        Map<String, Object> fields = new LinkedHashMap<String, Object>(arg);
        fields.put("belongCategory", categoryKey);
        fields.put("page", page);
        return post(api("queryProduct"), fields);
    }

    public static HttpResult queryFloorProduct(String id, String floorCardId, int page) throws IOException {
        return post(api("queryFloorProduct"), form("id", id, "floorCardId", floorCardId, "page", page));
    }

    public static HttpResult getPromotionProductData4PageTurn(String activityId, String id, String entranceType, int page) throws IOException {
        return post(api("getPromotionProductData4PageTurn"), form("activityId", activityId, "id", id, "entranceType", entranceType, "page", page));
    }

    public static HttpResult assumeLike(int type, int page, long productId, long pageSize) throws IOException {
        return post(api("assumeLike"), form("type", type, "page", page, "productId", productId, "pageSize", pageSize));
    }

    public static HttpResult getProductDetail(String productId, String skuId, String orderFrom, String buryArgs) throws IOException {
        return post(api("getProductDetail"), form("productId", productId, "skuId", skuId, "orderFrom", orderFrom, "buryArgs", buryArgs));
    }

    public static HttpResult getStoreInfo(String storeId, String orderFrom) throws IOException {
        return post(api("getStoreInfo"), form("storeId", storeId, "orderFrom", orderFrom));
    }

    public static HttpResult getPhotoSearchRemainder() throws IOException {
        return post(api("getPhotoSearchRemainder"), form());
    }

    public static HttpResult photoSearchProduct(String imageUrl, String categoryId) throws IOException {
        return post(api("photoSearchProduct"), form("imageUrl", imageUrl, "categoryId", categoryId));
    }

    public static HttpResult collectProduct(long productId, String productSkuId) throws IOException {
        return post(api("collectProduct"), form("productId", productId, "productSkuId", productSkuId));
    }

    public static HttpResult unCollectProduct(long productId) throws IOException {
        return post(api("unCollectProduct"), form("productId", productId));
    }

    /** Puts a product card on the wish list or takes it off; a card names its product by id, else by productId. */
    public static HttpResult collectCard(JSONObject card, boolean collect) throws IOException {
        // For example, {productId: 7} gives 7 and {id: 3, productId: 7} gives 3; collecting sends
        // an empty productSkuId.
        long productId = card.optLong("id") == 0 ? card.optLong("productId") : card.optLong("id");
        return collect ? collectProduct(productId, "") : unCollectProduct(productId);
    }

    public static HttpResult queryCollectionProducts(long categoryId, boolean reducedPrice, boolean inStock, int page) throws IOException {
        // The two booleans go as true or false text.
        return post(api("queryCollectionProducts"), form("categoryId", categoryId, "reducedPrice", reducedPrice, "inStock", inStock, "page", page));
    }

    public static HttpResult clearCollectProduct(String idsCsv) throws IOException {
        return post(api("clearCollectProduct"), form("ids", idsCsv));
    }

    public static HttpResult getShareDetail(String id) throws IOException {
        return post(api("getShareDetail"), form("id", id));
    }

    public static HttpResult getShareMetaData(String key) throws IOException {
        return post(api("getShareMetaData"), form("key", key));
    }

    public static HttpResult getShippingAddress(int type) throws IOException {
        return post(api("getShippingAddress"), form("type", type));
    }

    public static HttpResult getDistricts(String country, String cityKey, boolean isCustom) throws IOException {
        return post(api("getDistricts"), form("country", country, "cityKey", cityKey, "isCustom", isCustom));
    }

    public static HttpResult getAreas(String country, String districtKey, boolean isCustom) throws IOException {
        return post(api("getAreas"), form("country", country, "districtKey", districtKey, "isCustom", isCustom));
    }

    public static HttpResult toCheckOutCart(String selectionInfo, String skuSelected, int createOrderFrom, String orderFrom) throws IOException {
        return post(api("toCheckOutCart"), form("selectionInfo", selectionInfo, "skuSelected", skuSelected, "createOrderFrom", createOrderFrom, "orderFrom", orderFrom));
    }

    public static HttpResult caculateTotalCharge(Map<String, Object> arg) throws IOException {
        return post(api("caculateTotalCharge"), new LinkedHashMap<String, Object>(arg));
    }

    public static HttpResult getWayToTakingPackage(Map<String, Object> arg) throws IOException {
        return post(api("getWayToTakingPackage"), new LinkedHashMap<String, Object>(arg));
    }

    public static HttpResult getSelectableCouponList(Map<String, Object> arg) throws IOException {
        return post(api("getSelectableCouponList"), new LinkedHashMap<String, Object>(arg));
    }

    public static HttpResult checkOrder(Map<String, Object> arg) throws IOException {
        return post(api("checkOrder"), new LinkedHashMap<String, Object>(arg));
    }

    public static HttpResult createOrder(Map<String, Object> arg) throws IOException {
        return post(api("createOrder"), new LinkedHashMap<String, Object>(arg));
    }

    public static HttpResult findOrder(String orderId) throws IOException {
        return post(api("findOrder"), form("orderId", orderId));
    }

    public static HttpResult getCanUsePayType_checkout(String payRefNo) throws IOException {
        // Payment routes are built by pay and go to the payment host, not the main host.
        return post(pay("getCanUsePayType_checkout"), form("payRefNo", payRefNo));
    }

    public static HttpResult calculateOrderForPay(Map<String, Object> arg) throws IOException {
        return post(pay("calculateOrderForPay"), new LinkedHashMap<String, Object>(arg));
    }

    public static HttpResult payOrder(Map<String, Object> arg) throws IOException {
        return post(pay("payOrder"), new LinkedHashMap<String, Object>(arg));
    }

    public static HttpResult reviseAccount(String account) throws IOException {
        return post(api("reviseAccount"), form("account", account));
    }

    public static HttpResult submitComplain(String account, String contact, String content) throws IOException {
        return post(api("submitComplain"), form("account", account, "contact", contact, "content", content));
    }

    public static HttpResult verifyMobile(String phone, String verifyCode) throws IOException {
        return post(api("verifyMobile"), form("phone", phone, "verifyCode", verifyCode));
    }

    public static HttpResult deleteAccount(String phone, String verifyCode) throws IOException {
        return post(api("deleteAccount"), form("phone", phone, "verifyCode", verifyCode));
    }

    public static HttpResult sendLoginSmsVerifyCode(String account) throws IOException {
        return post(api("sendLoginSmsVerifyCode"), form("account", account));
    }

    public static HttpResult submitAppSuggestion(String content, String pictures) throws IOException {
        return post(api("submitAppSuggestion"), form("content", content, "pictures", pictures));
    }

    public static HttpResult getInviteFriendInfo() throws IOException {
        return post(api("getInviteFriendInfo"), form());
    }

    public static HttpResult getAssistInfo(String assistId) throws IOException {
        return post(api("getAssistInfo"), form("assistId", assistId));
    }

    public static HttpResult helpAssist(String assistId) throws IOException {
        return post(api("helpAssist"), form("assistId", assistId));
    }

    public static HttpResult getMessageCenter() throws IOException {
        return post(api("getMessageCenter"), form());
    }

    public static HttpResult getMessageList(int type, int page) throws IOException {
        return post(api("getMessageList"), form("type", type, "page", page));
    }

    public static HttpResult getFloorCardTabs(String floorCardId) throws IOException {
        return post(api("getFloorCardTabs"), form("floorCardId", floorCardId));
    }

    public static HttpResult getPromotionActivityTabs(String activityId) throws IOException {
        return post(api("getPromotionActivityTabs"), form("activityId", activityId));
    }

    public static HttpResult getFlashSaleData() throws IOException {
        return post(api("getFlashSaleData"), form());
    }

    public static HttpResult searchProduct(Map<String, Object> arg) throws IOException {
        return post(api("searchProduct"), new LinkedHashMap<String, Object>(arg));
    }

    public static HttpResult getSearchHotKeys() throws IOException {
        return post(api("getSearchHotKeys"), form());
    }

    public static HttpResult getSearchKeySuggest(String keyword) throws IOException {
        return post(api("getSearchKeySuggest"), form("keyword", keyword));
    }

    public static HttpResult getRecentlyViewed(int page) throws IOException {
        return post(api("getRecentlyViewed"), form("page", page));
    }

    public static HttpResult clearRecentlyViewed() throws IOException {
        return post(api("clearRecentlyViewed"), form());
    }

    public static HttpResult getProductRecommend(String productId, int page) throws IOException {
        return post(api("getProductRecommend"), form("productId", productId, "page", page));
    }

    public static HttpResult getFeedbackList(String productId, int page) throws IOException {
        return post(api("getFeedbackList"), form("productId", productId, "page", page));
    }

    public static HttpResult submitFeedback(long orderId, int score, String content) throws IOException {
        // score and content are sent as given; this method checks nothing.
        return post(api("submitFeedback"), form("orderId", orderId, "score", score, "content", content));
    }

    public static HttpResult addProductToCart(String productId, String skuId, int quantity) throws IOException {
        // The ids go as text here, unlike collectProduct's long productId.
        return post(api("addProductToCart"), form("productId", productId, "skuId", skuId, "quantity", quantity));
    }

    public static HttpResult getStoreProducts(String storeId, String categoryId, int page) throws IOException {
        return post(api("getStoreProducts"), form("storeId", storeId, "categoryId", categoryId, "page", page));
    }

    public static HttpResult getStoreCategorys(String storeId) throws IOException {
        return post(api("getStoreCategorys"), form("storeId", storeId));
    }

    public static HttpResult followStore(String storeId) throws IOException {
        return post(api("followStore"), form("storeId", storeId));
    }

    public static HttpResult unFollowStore(String storeId) throws IOException {
        return post(api("unFollowStore"), form("storeId", storeId));
    }

    public static HttpResult getCitys() throws IOException {
        return post(api("getCitys"), form());
    }

    public static HttpResult saveShippingAddress(Map<String, Object> arg) throws IOException {
        return post(api("saveShippingAddress"), new LinkedHashMap<String, Object>(arg));
    }

    public static HttpResult deleteShippingAddress(long addressId) throws IOException {
        return post(api("deleteShippingAddress"), form("addressId", addressId));
    }

    public static HttpResult getMyCoupons(int type) throws IOException {
        return post(api("getMyCoupons"), form("type", type));
    }

    public static HttpResult getMyOrders(int tabIndex, int page) throws IOException {
        return post(api("getMyOrders"), form("tabIndex", tabIndex, "page", page));
    }

    public static HttpResult cancelOrder(long orderId) throws IOException {
        return post(api("cancelOrder"), form("orderId", orderId));
    }

    public static HttpResult buyAgain(long orderId) throws IOException {
        return post(api("buyAgain"), form("orderId", orderId));
    }

    public static HttpResult getPackageTrackDetail(String storeOrderNo) throws IOException {
        return post(api("getPackageTrackDetail"), form("storeOrderNo", storeOrderNo));
    }

    public static HttpResult applyLateDeliveryCoupon(String storeOrderNo) throws IOException {
        return post(api("applyLateDeliveryCoupon"), form("storeOrderNo", storeOrderNo));
    }

    public static HttpResult getPayTransaction(String transactionNo) throws IOException {
        // Payment host as well, like every pay-built route.
        return post(pay("getPayTransaction"), form("transactionNo", transactionNo));
    }

    public static HttpResult requestPayment(String transactionNo, String mobileNumber, String kpayPassword) throws IOException {
        // Like every field, the password travels in the POST body, not the url.
        return post(pay("requestPayment"), form("transactionNo", transactionNo, "mobileNumber", mobileNumber, "kpayPassword", kpayPassword));
    }

    public static HttpResult sendPayVerifyCode(String transactionNo) throws IOException {
        return post(pay("sendPayVerifyCode"), form("transactionNo", transactionNo));
    }

    public static HttpResult verifyPayment(String transactionNo, String verifyCode) throws IOException {
        return post(pay("verifyPayment"), form("transactionNo", transactionNo, "verifyCode", verifyCode));
    }

    public static HttpResult queryPayResult(String transactionNo) throws IOException {
        return post(pay("queryPayResult"), form("transactionNo", transactionNo));
    }

    private static String api(String route) {
        // Plain concatenation, so the host string supplies the separator before the route; the
        // host is read from HttpRequest on every call and never cached here.
        return HttpRequest.getFreshHost() + route;
    }

    private static String pay(String route) {
        // Same joining as api, using the payment host.
        return HttpRequest.getFreshPayHost() + route;
    }

    private static Map<String, Object> form(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        // Arguments are read as key, value pairs. i + 1 < length drops a trailing unpaired key. A
        // repeated key overwrites the value but keeps its first position, and a non-String key
        // throws ClassCastException.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    /** POSTs the common fields and then the call's own (which win on a clash) and reads the JSON reply. */
    private static HttpResult post(String url, Map<String, Object> fields) throws IOException {
        // Insertion order is kept, so the body lists the common fields first and the call's own
        // fields after them.
        Map<String, Object> all = new LinkedHashMap<String, Object>();
        JSONObject user = App.getUserInfo();
        // When signed out, these are 0 and an empty token, and they are still sent.
        all.put("currentUserId", user.optLong("id"));
        all.put("token", user.optString("token"));
        all.put("lang", AppCc.getSp(Constants.SP_APP_LANGUAGE, Constants.APP_LANGUAGE_EN));
        all.put("countryId", AppCc.getSp(Constants.SP_SELECT_COUNTRY, ""));
        all.put("appVersion", appVersion());
        all.put("platform", "android");
        // A call field with a common name replaces the value but stays at the common field's
        // earlier position.
        all.putAll(fields);

        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, Object> e : all.entrySet()) {
            // Null values are skipped entirely, so an argument left null is absent from the body
            // rather than sent as the text null.
            if (e.getValue() == null) {
                continue;
            }
            if (body.length() > 0) {
                body.append('&');
            }
            // Key and value are both form-encoded in UTF-8; for example, keyword "a b&c" becomes
            // keyword=a+b%26c.
            body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
        }
        // Encoded to bytes first so the exact length is known for setFixedLengthStreamingMode.
        byte[] out = body.toString().getBytes("UTF-8");

        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // The body is streamed with a declared Content-Length instead of being buffered by the
            // connection.
            conn.setFixedLengthStreamingMode(out.length);
            OutputStream os = conn.getOutputStream();
            os.write(out);
            os.close();
            int code = conn.getResponseCode();
            // Any status other than 200, including other 2xx codes, throws; the error body is not
            // read.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            String text = read(conn.getInputStream());
            try {
                // Only a top-level JSON object is accepted; an array or other text throws
                // IOException with the JSONException as its cause.
                return new HttpResult(new JSONObject(text));
            } catch (JSONException e) {
                throw new IOException("not a JSON reply from " + url, e);
            }
        } finally {
            // Runs on every path, including the throws above.
            conn.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            int n;
            // The loop ends when read returns -1 at the end of the stream.
            while ((n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
            // Decoded as UTF-8 whatever charset the reply declares.
            return buf.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    private static String appVersion() {
        // Looked up once; an exception, such as App not yet created, stores an empty string so the
        // lookup is not tried again.
        if (appVersion == null) {
            try {
                App app = App.getInstance();
                appVersion = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            } catch (Exception e) {
                appVersion = "";
            }
        }
        // A null versionName leaves the field null, so the lookup repeats on the next call while
        // this call returns an empty string.
        return appVersion == null ? "" : appVersion;
    }

    /** The caller's cart by store, the items that cannot be bought, and the total of the checked items. */
    public static HttpResult queryShopCart(String uncheckedIds) throws IOException {
        return post(api("queryShopCart"), form("uncheckedIds", uncheckedIds));
    }

    public static HttpResult updateShopCartQuantity(long cartItemId, long quantity, String uncheckedIds) throws IOException {
        // The unchecked ids go with each cart change, as they do with queryShopCart.
        return post(api("updateShopCartQuantity"), form("cartItemId", cartItemId, "quantity", quantity, "uncheckedIds", uncheckedIds));
    }

    public static HttpResult deleteShopCart(String cartItemIds, String uncheckedIds) throws IOException {
        // All removed item ids go in one field, url-encoded as a single value.
        return post(api("deleteShopCart"), form("cartItemIds", cartItemIds, "uncheckedIds", uncheckedIds));
    }

    /** The categories with their sub-categories: [{categoryId, categoryName, children: [...]}]. */
    public static HttpResult getCategoryTree() throws IOException {
        // Takes no arguments, so only the common fields go with the request.
        return post(api("getCategoryTree"), form());
    }
}
