// Part of the stand-in for the shop's backend (see ShopServer): home page, banners, popups, "my" page.
package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

import static stub.server.Reply.fail;
import static stub.server.Reply.needLogin;
import static stub.server.Reply.obj;
import static stub.server.Reply.ok;
import static stub.server.Reply.put;

public final class HomeRoutes {

    /** The home payload comes in three parts (requests 15, 16, 17) or whole (request 26). */
    static final String[] BANNER_KEYS = {"homePageBanner", "homeHotPortal", "homeNews", "jaldalioPicksTopBanners", "indexCategory"};
    static final String[] TRADE_KEYS = {"homeCoupon", "activityZone", "homeActivity", "jaldalioPicksList"};
    static final String[] HOME_KEYS = {"floorCards", "floatingLayer", "appHomeStorePortVO"};

    private HomeRoutes() {
    }

    public static void addTo(Map<String, Route> r) {
        r.put("getAppHomeBannerData", (f, s) -> ok(bannerPart(s)));
        r.put("getAppHomeTradeData", (f, s) -> ok(tradePart(s)));
        r.put("getAppHomeData", (f, s) -> ok(homePart(f, s)));
        r.put("getNewAppHomeData", HomeRoutes::getNewAppHomeData);
        r.put("getHomeAd", (f, s) -> ok(s.section("homeAd")));
        r.put("getHomeAdBanner", HomeRoutes::getHomeAdBanner);
        r.put("getHomePops", HomeRoutes::getHomePops);
        r.put("getAppHomePageTips", HomeRoutes::getAppHomePageTips);
        r.put("readHomePageTips", HomeRoutes::readHomePageTips);
        r.put("guidePopups", HomeRoutes::guidePopups);
        r.put("jumph5Guide", (f, s) -> ok(obj("jumpH5", s.section("settings").optBoolean("jumpH5Guide"))));
        r.put("markHideProductTips", HomeRoutes::markHideProductTips);
        r.put("getPreloadBanner", (f, s) -> ok(s.section("preloadBanner")));
        r.put("getAppBanner", HomeRoutes::getAppBanner);
        r.put("getWishListBanner", (f, s) -> ok(s.list("wishListBanner")));
        r.put("getFloatingLayer", HomeRoutes::getFloatingLayer);
        r.put("getReferralLinks", HomeRoutes::getReferralLinks);
        r.put("receiveCoupon", HomeRoutes::receiveCoupon);
        r.put("getMyJaldaLioData", HomeRoutes::getMyJaldaLioData);
        r.put("getAccountRecommendProduct", HomeRoutes::getAccountRecommendProduct);
        r.put("occurredPayment", HomeRoutes::occurredPayment);
        r.put("getAccountPayedAmount", (f, s) -> payedOrders(f, s, 0));
        r.put("getNewAccountPayedAmount", (f, s) -> payedOrders(f, s, Store.parseLong(f.get("sinceTs"))));
        r.put("getShareDetail", HomeRoutes::getShareDetail);
        r.put("getShareMetaData", HomeRoutes::getShareMetaData);
    }

    /** Banners, portals and news, and the tabs of the home's two product pages. */
    static JSONObject bannerPart(Store s) {
        return pick(s.section("home"), BANNER_KEYS);
    }

    /** Coupons and activities, plus the flash sale built from the products that have one. */
    static JSONObject tradePart(Store s) {
        JSONObject part = pick(s.section("home"), TRADE_KEYS);
        JSONArray flash = new JSONArray();
        long end = System.currentTimeMillis() + 6 * 60 * 60 * 1000L;
        for (JSONObject p : s.products) {
            JSONObject sale = p.optJSONObject("flashSale");
            if (sale != null) {
                flash.put(obj("productId", p.optLong("id"), "productNo", p.optString("productNo"),
                        "productName", p.optString("productName"), "productImg", p.optString("productImg0"),
                        "price4Show", sale.optString("price4Show"), "discountShow", sale.optString("discountShow"),
                        "storeId", p.optString("storeId"), "flashSaleEndTime", end,
                        "flashSaleTitle", "Flash sale"));
            }
        }
        put(part, "flashSaleProduct", flash);
        if (flash.length() > 0) {
            // the home block reads the sale's title and time left (in ms) at the top level; with no
            // flashSaleTarget page (none is served here) a tap opens the app's own flash sale screen
            put(part, "flashSaleTitle", "Flash sale");
            put(part, "flashSaleEndTime", end - System.currentTimeMillis());
        }
        return part;
    }

    /** Floors and layers, plus the store list, the hide-product tip flag, the caller's cart count and the base data version. */
    static JSONObject homePart(Map<String, String> f, Store s) {
        JSONObject part = pick(s.section("home"), HOME_KEYS);
        JSONArray storeList = new JSONArray();
        for (JSONObject st : s.stores) {
            JSONArray recommend = new JSONArray();
            for (JSONObject p : s.products) {
                if (p.optString("storeId").equals(st.optString("storeId")) && recommend.length() < 3) {
                    recommend.put(obj("id", p.optLong("id"), "productImg0", p.optString("productImg0")));
                }
            }
            storeList.put(obj("storeId", st.optString("storeId"), "storeName", st.optString("storeName"),
                    "storeHeadImg", st.optString("storeHeadImg"), "gradeShow", st.optString("gradeShow"),
                    "discountShow", st.optString("discountShow"), "url", st.optString("url"),
                    "title", st.optString("storeName"), "recommendProduct", recommend,
                    "homeStoreListTarget", Store.HOST_MARK + "stores"));
        }
        put(part, "homeStoreList", storeList);
        JSONObject u = s.currentUser(f);
        put(part, "appHomeTipsVO", obj("needShowHideProductTips", !s.wasShown(u, "hideProductTips")));
        JSONArray cart = u == null ? null : u.optJSONArray("cart");
        put(part, "shopCartItemCount", cart == null ? 0 : cart.length());
        put(part, "baseVersion", s.section("baseData").optLong("baseVersion"));
        return part;
    }

    static JSONObject getNewAppHomeData(Map<String, String> f, Store s) {
        JSONObject all = bannerPart(s);
        merge(all, tradePart(s));
        merge(all, homePart(f, s));
        return ok(all);
    }

    /** The home popup ad, once a day per user (an empty object otherwise). */
    static JSONObject getHomeAdBanner(Map<String, String> f, Store s) {
        JSONObject popup = s.section("homePopup");
        if (popup.length() == 0 || !s.firstTimeToday(s.currentUser(f), "homePopup")) {
            return ok(new JSONObject());
        }
        return ok(popup);
    }

    /** The home popups not yet shown today to this user. */
    static JSONObject getHomePops(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        JSONArray pops = new JSONArray();
        JSONArray all = s.list("homePops");
        for (int i = 0; i < all.length(); i++) {
            JSONObject p = all.optJSONObject(i);
            if (s.firstTimeToday(u, "pop" + p.optString("id"))) {
                pops.put(p);
            }
        }
        return ok(pops);
    }

    /** The self-pick tips, without those the user read that hide after a tap. */
    static JSONObject getAppHomePageTips(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        JSONArray tips = new JSONArray();
        JSONArray all = s.list("homePageTips");
        for (int i = 0; i < all.length(); i++) {
            JSONObject t = all.optJSONObject(i);
            if (!(t.optBoolean("hideAfterClick") && s.wasShown(u, "tip" + t.optString("id")))) {
                tips.put(t);
            }
        }
        return ok(tips);
    }

    static JSONObject readHomePageTips(Map<String, String> f, Store s) {
        s.markShown(s.currentUser(f), "tip" + f.getOrDefault("id", ""));
        return ok("");
    }

    /** The assistant popup, once a day per user. */
    static JSONObject guidePopups(Map<String, String> f, Store s) {
        JSONObject popup = s.section("assistantPopup");
        boolean show = popup.optBoolean("showPopups") && s.firstTimeToday(s.currentUser(f), "assistantPopup");
        put(popup, "showPopups", show);
        return ok(popup);
    }

    static JSONObject markHideProductTips(Map<String, String> f, Store s) {
        s.markShown(s.currentUser(f), "hideProductTips");
        return ok("");
    }

    static JSONObject getAppBanner(Map<String, String> f, Store s) {
        JSONObject banner = s.section("appBanners").optJSONObject(f.getOrDefault("position", ""));
        return ok(banner == null ? obj("bannerList", new JSONArray()) : banner);
    }

    static JSONObject getFloatingLayer(Map<String, String> f, Store s) {
        JSONObject layer = s.section("floatingLayers").optJSONObject(f.getOrDefault("type", ""));
        return ok(layer == null ? new JSONObject() : layer);
    }

    static JSONObject getReferralLinks(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        return ok(Store.HOST_MARK + "referral?activityId=" + f.getOrDefault("activityId", "")
                + "&inviteCode=" + u.optString("inviteCode"));
    }

    /** A home coupon's target (doHttp): gives the signed-in user the coupon once. */
    static JSONObject receiveCoupon(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        JSONObject coupon = null;
        JSONArray all = s.list("coupons");
        for (int i = 0; i < all.length(); i++) {
            if (all.optJSONObject(i).optString("id").equals(f.getOrDefault("couponId", ""))) {
                coupon = all.optJSONObject(i);
            }
        }
        if (coupon == null) {
            return fail("This coupon does not exist");
        }
        JSONArray mine = Store.array(u, "coupons");
        for (int i = 0; i < mine.length(); i++) {
            if (coupon.optString("id").equals(mine.optJSONObject(i).optString("id"))) {
                return fail("You already have this coupon");
            }
        }
        mine.put(coupon);
        return ok(coupon, "Coupon received");
    }

    /** The "my" page: the seed's menu and layers with the caller's counts and account state. */
    static JSONObject getMyJaldaLioData(Map<String, String> f, Store s) {
        JSONObject data = s.section("myJaldalio");
        JSONObject u = s.currentUser(f);
        int[] orders = new int[4];
        if (u != null) {
            for (JSONObject o : s.orders) {
                if (o.optLong("userId") == u.optLong("id")) {
                    int status = o.optInt("status");
                    orders[status == OrderRoutes.TO_PAY ? 0 : status == OrderRoutes.IN_TRANSIT ? 1 : status == OrderRoutes.RECEIVED ? 2 : 3]++;
                }
            }
        }
        put(data, "wishListCount", u == null ? 0 : s.wishList(u.optLong("id")).size());
        put(data, "followStoreCount", u == null || u.optJSONArray("followStores") == null ? 0 : u.optJSONArray("followStores").length());
        put(data, "recordViewCount", u == null || u.optJSONArray("viewed") == null ? 0 : u.optJSONArray("viewed").length());
        put(data, "peddingOrderCount", orders[0]);
        put(data, "inTransitOrderCount", orders[1]);
        put(data, "completedOrderCount", orders[2]);
        put(data, "feedbackOrderCount", orders[2]);
        put(data, "refundOrRefundOrderCount", orders[3]);
        put(data, "accountStatus", u == null ? 0 : u.optInt("accountStatus"));
        if (u != null && u.optInt("accountStatus") != 0) {
            put(data, "accountStatusInfo", "Set an account and a password to keep your orders safe.");
        }
        return ok(data);
    }

    /** Products of the user's favourite categories that are not in the wish list. */
    static JSONObject getAccountRecommendProduct(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        String favs = "," + u.optString("favoriteCategorys") + ",";
        JSONArray list = new JSONArray();
        for (JSONObject p : s.products) {
            if (favs.contains("," + p.optString("favoriteCategory") + ",")
                    && !s.wishList(u.optLong("id")).containsKey(p.optLong("id")) && list.length() < 6) {
                list.put(s.productView(p, u));
            }
        }
        return ok(list.length() == 0 ? new JSONObject() : obj("title", "Picked for you", "productList", list));
    }

    static JSONObject occurredPayment(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        return ok(obj("occurredPayment", payed(s, u, 0).length() > 0));
    }

    static JSONObject payedOrders(Map<String, String> f, Store s, long since) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        return ok(payed(s, u, since));
    }

    /** The user's orders paid after since (status 20 and up are paid). */
    private static JSONArray payed(Store s, JSONObject u, long since) {
        JSONArray out = new JSONArray();
        for (JSONObject o : s.orders) {
            if (o.optLong("userId") == u.optLong("id") && o.optInt("status") >= CartRoutes.PAID && o.optLong("payTime") > since) {
                out.put(obj("productOrderId", o.optString("productOrderId"), "countryId", o.optString("countryId"),
                        "totalAmount4USDShow", o.optString("totalAmount4USDShow"), "totalAmount", o.optString("totalAmount"),
                        "currencyUnit", o.optString("currencyUnit")));
            }
        }
        return out;
    }

    static JSONObject getShareDetail(Map<String, String> f, Store s) {
        JSONObject share = s.section("shares").optJSONObject(f.getOrDefault("id", ""));
        return share == null ? fail("This share does not exist") : ok(share);
    }

    static JSONObject getShareMetaData(Map<String, String> f, Store s) {
        JSONObject meta = s.section("shareMeta").optJSONObject(f.getOrDefault("key", ""));
        return meta == null ? fail("Nothing to share") : ok(meta);
    }

    private static JSONObject pick(JSONObject from, String[] keys) {
        JSONObject o = new JSONObject();
        for (String k : keys) {
            if (from.has(k)) {
                put(o, k, from.opt(k));
            }
        }
        return o;
    }

    private static void merge(JSONObject into, JSONObject from) {
        for (java.util.Iterator<String> it = from.keys(); it.hasNext(); ) {
            String k = it.next();
            put(into, k, from.opt(k));
        }
    }
}
