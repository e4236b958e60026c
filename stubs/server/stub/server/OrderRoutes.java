// Part of the stand-in for the shop's backend (see ShopServer): the user's orders and their parcels,
// coupons, reviews, messages, invites and help campaigns, and the log service's temporary keys.
package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import static stub.server.Reply.fail;
import static stub.server.Reply.needLogin;
import static stub.server.Reply.obj;
import static stub.server.Reply.ok;
import static stub.server.Reply.put;

/**
 * Orders (Store.orders) move 10 to pay -> 20 in transit -> 30 received, or 10 -> 40 cancelled; their
 * times are epoch ms (createTime, payTime, shipTime, receiveTime, cancelTime), and a seed order may give
 * them as days ago (createdDaysAgo, paidDaysAgo, shippedDaysAgo, receivedDaysAgo) instead. A parcel
 * shipped more than LATE_DAYS ago and not received is late: its buyer may claim one coupon for it.
 * The user's coupons are the user's "coupons" (used, expireDate yyyy-MM-dd); a review is the order's
 * "feedback"; messages are the seed's "messages" (types 3 system, 4 rewards, 5 picks, 6 orders,
 * 7 parcels, 8 review replies; userId 0 for everybody); help campaigns are the seed's "assists".
 */
public final class OrderRoutes {

    static final int TO_PAY = 10;
    static final int IN_TRANSIT = 20;
    static final int RECEIVED = 30;
    static final int CANCELLED = 40;

    static final long DAY = 24L * 3600 * 1000;
    static final int LATE_DAYS = 7;

    /** The message centre's kinds (1 notices, 2 parcels, 3 orders, 4 review replies) as message types. */
    static final int[][] KIND_TYPES = {{}, {3, 4, 5}, {7}, {6}, {8}};

    private OrderRoutes() {
    }

    public static void addTo(Map<String, Route> r) {
        r.put("findOrder", OrderRoutes::findOrder);
        r.put("getMyOrders", OrderRoutes::getMyOrders);
        r.put("cancelOrder", OrderRoutes::cancelOrder);
        r.put("buyAgain", OrderRoutes::buyAgain);
        r.put("getPackageTrackDetail", OrderRoutes::getPackageTrackDetail);
        r.put("applyLateDeliveryCoupon", OrderRoutes::applyLateDeliveryCoupon);
        r.put("getMyCoupons", OrderRoutes::getMyCoupons);
        r.put("getFeedbackList", OrderRoutes::getFeedbackList);
        r.put("submitFeedback", OrderRoutes::submitFeedback);
        r.put("getMessageCenter", OrderRoutes::getMessageCenter);
        r.put("getMessageList", OrderRoutes::getMessageList);
        r.put("getInviteFriendInfo", OrderRoutes::getInviteFriendInfo);
        r.put("getAssistInfo", OrderRoutes::getAssistInfo);
        r.put("helpAssist", OrderRoutes::helpAssist);
        r.put("OssController/assumeRole", OrderRoutes::assumeRole);
    }

    /** One of the caller's orders, by its id or its order number. */
    static JSONObject findOrder(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        JSONObject o = order(s, u, f.getOrDefault("orderId", ""));
        return o == null ? fail("This order does not exist") : ok(orderView(s, o));
    }

    /** The caller's orders, newest first, 20 a page; tab 1 to pay, 2 in transit, 3 received, else all. */
    static JSONObject getMyOrders(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        int tab = Store.parseInt(f.get("tabIndex"), 0);
        int status = tab == 1 ? TO_PAY : tab == 2 ? IN_TRANSIT : tab == 3 ? RECEIVED : 0;
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : ordersOf(s, u)) {
            if (status == 0 || o.optInt("status") == status) {
                list.add(orderView(s, o));
            }
        }
        return Reply.page(list, Store.parseInt(f.get("page"), 1), Store.PAGE_SIZE);
    }

    /** An order not paid yet is cancelled; the user gets an order message about it. */
    static JSONObject cancelOrder(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        JSONObject o = order(s, u, f.getOrDefault("orderId", ""));
        if (o == null) {
            return fail("This order does not exist");
        }
        if (o.optInt("status") != TO_PAY) {
            return fail("Only an order that is not paid yet can be cancelled");
        }
        put(o, "status", CANCELLED);
        put(o, "cancelTime", System.currentTimeMillis());
        addMessage(s, u.optLong("id"), 6, "Order cancelled",
                "Your order " + o.optString("productOrderId") + " was cancelled.", obj("orderId", o.optString("id")));
        return ok(orderView(s, o), "Order cancelled");
    }

    /** Puts the order's products back in the cart (adding to a product already there). */
    static JSONObject buyAgain(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        JSONObject o = order(s, u, f.getOrDefault("orderId", ""));
        if (o == null) {
            return fail("This order does not exist");
        }
        JSONArray cart = Store.array(u, "cart");
        JSONArray items = o.optJSONArray("orderItems");
        int added = 0;
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            JSONObject p = s.product(item.optLong("productId"));
            if (p == null || p.optInt("stock") <= 0) {
                continue;
            }
            String skuId = item.optString("productSkuId", item.optString("skuId"));
            JSONObject line = null;
            for (int j = 0; j < cart.length(); j++) {
                JSONObject c = cart.optJSONObject(j);
                if (c.optLong("productId") == p.optLong("id") && skuId.equals(c.optString("skuId"))) {
                    line = c;
                }
            }
            int quantity = Math.max(1, item.optInt("quantity"));
            if (line == null) {
                cart.put(obj("productId", p.optLong("id"), "skuId", skuId, "quantity", quantity));
            } else {
                put(line, "quantity", line.optInt("quantity") + quantity);
            }
            added++;
        }
        if (added == 0) {
            return fail("These products are sold out");
        }
        return ok(obj("shopCartItemCount", cart.length()), "Added to your cart");
    }

    /** The parcel of an order: state, address, tracking steps (newest first) and a late-delivery claim. */
    static JSONObject getPackageTrackDetail(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        JSONObject o = order(s, u, f.getOrDefault("storeOrderNo", ""));
        if (o == null) {
            return fail("This order does not exist");
        }
        timesOf(o);
        JSONObject page = s.section("trackPage");
        JSONObject d = obj("storeOrderNo", o.optString("productOrderId"), "orderId", o.optString("id"),
                "statusShow", statusShow(o.optInt("status")));
        for (String key : new String[]{"noticeTitle", "noticeUrl", "bannerImg", "bannerTarget", "bannerTitle", "pickUpGuideUrl"}) {
            put(d, key, page.optString(key));
        }
        JSONObject a = addressOf(s, o);
        put(d, "addressName", a == null ? "" : (a.optString("contactName") + ", " + a.optString("addressInfo")).trim());
        put(d, "expressNo", o.optLong("shipTime") > 0 ? "JL" + o.optString("productOrderId") : "");
        int count = 0;
        JSONArray items = o.optJSONArray("orderItems");
        for (int i = 0; items != null && i < items.length(); i++) {
            count += Math.max(1, items.optJSONObject(i).optInt("quantity"));
        }
        put(d, "packageItemCountShow", count + (count == 1 ? " item" : " items"));
        if (o.optJSONObject("selfPickup") != null) {
            put(d, "selfPickup", o.optJSONObject("selfPickup"));
        }

        JSONArray tracks = new JSONArray();
        step(tracks, o.optLong("receiveTime"), "Delivered. Thank you for shopping with us!");
        step(tracks, o.optLong("cancelTime"), "The order was cancelled.");
        step(tracks, o.optLong("shipTime"), "The store handed the parcel to the carrier.");
        step(tracks, o.optLong("payTime"), "Payment received; the store is preparing the parcel.");
        step(tracks, o.optLong("createTime"), "Order placed.");
        put(d, "tracks", tracks);

        if (isLate(o)) {
            boolean given = o.optBoolean("lateCouponGiven");
            put(d, "deliveryCompensation", obj("content", "Your parcel is late. Claim a "
                            + lateCoupon(o).optString("valueShow") + " coupon as an apology.",
                    "isCouponButtonShow", !given, "haveGetCoupon", given));
        }
        return ok(d);
    }

    /** The late-delivery coupon of a late parcel, once per order. */
    static JSONObject applyLateDeliveryCoupon(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        JSONObject o = order(s, u, f.getOrDefault("storeOrderNo", ""));
        if (o == null) {
            return fail("This order does not exist");
        }
        timesOf(o);
        if (!isLate(o)) {
            return fail("This parcel is not late");
        }
        if (o.optBoolean("lateCouponGiven")) {
            return fail("You already got the coupon for this parcel");
        }
        JSONObject coupon = lateCoupon(o);
        coupons(u).put(coupon);
        put(o, "lateCouponGiven", true);
        return ok(couponView(s, coupon), "The coupon is in your account");
    }

    /** The caller's coupons: type 0 usable, 1 used, 2 expired; with the page's rules and banners. */
    static JSONObject getMyCoupons(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        int type = Store.parseInt(f.get("type"), 0);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        JSONArray list = new JSONArray();
        JSONArray mine = coupons(u);
        for (int i = 0; i < mine.length(); i++) {
            JSONObject c = mine.optJSONObject(i);
            boolean expired = !c.optString("expireDate").isEmpty() && c.optString("expireDate").compareTo(today) < 0;
            int state = c.optBoolean("used") ? 1 : expired ? 2 : 0;
            if (state == type) {
                list.put(couponView(s, c));
            }
        }
        JSONObject r = ok(list);
        JSONObject page = s.section("couponPage");
        put(r, "ruleUrl", page.optString("ruleUrl"));
        put(r, "bannerList", page.optJSONArray("bannerList") == null ? new JSONArray() : page.optJSONArray("bannerList"));
        return r;
    }

    /** The caller's received orders with their reviews, newest first (only those with productId if given). */
    static JSONObject getFeedbackList(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        long productId = Store.parseLong(f.get("productId"));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : ordersOf(s, u)) {
            if (o.optInt("status") == RECEIVED && (productId == 0 || hasProduct(o, productId))) {
                list.add(feedbackView(s, o));
            }
        }
        return Reply.page(list, Store.parseInt(f.get("page"), 1), Store.PAGE_SIZE);
    }

    /** Reviews a received order once: score 1-5 and a text. */
    static JSONObject submitFeedback(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        JSONObject o = order(s, u, f.getOrDefault("orderId", ""));
        if (o == null) {
            return fail("This order does not exist");
        }
        if (o.optInt("status") != RECEIVED) {
            return fail("An order can be reviewed once it is received");
        }
        if (o.optJSONObject("feedback") != null) {
            return fail("You already reviewed this order");
        }
        int score = Store.parseInt(f.get("score"), 0);
        String content = f.getOrDefault("content", "").trim();
        if (score < 1 || score > 5 || content.isEmpty()) {
            return fail("Please give 1 to 5 stars and write a few words");
        }
        put(o, "feedback", obj("score", score, "content", content, "time", System.currentTimeMillis()));
        return ok(feedbackView(s, o), "Thank you for your review");
    }

    /** Unread messages per kind, and the centre's banner. */
    static JSONObject getMessageCenter(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        int[] unread = new int[KIND_TYPES.length];
        for (JSONObject m : messagesOf(s, u)) {
            if (!m.optBoolean("read")) {
                unread[kindOf(m.optInt("type"))]++;
            }
        }
        JSONObject center = obj("noticeCount", unread[1], "logisticsCount", unread[2], "orderCount", unread[3],
                "feedbackCount", unread[4]);
        JSONObject banner = s.section("messageCenter").optJSONObject("banner");
        if (banner != null) {
            put(center, "banner", banner);
        }
        return ok(center);
    }

    /** One kind's messages, newest first, 20 a page; listing them marks that kind read. */
    static JSONObject getMessageList(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        int kind = Store.parseInt(f.get("type"), 1);
        List<JSONObject> all = new ArrayList<>();
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : messagesOf(s, u)) {
            if (kind > 0 && kind < KIND_TYPES.length && kindOf(m.optInt("type")) == kind) {
                all.add(m);
                list.add(messageView(m, kind));
            }
        }
        JSONObject r = Reply.page(list, Store.parseInt(f.get("page"), 1), Store.PAGE_SIZE);
        for (JSONObject m : all) {
            put(m, "read", true);
        }
        return r;
    }

    /** The caller's invite code and the users who registered with it, each worth inviteCoins. */
    static JSONObject getInviteFriendInfo(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        JSONObject page = s.section("invitePage");
        int coins = page.optInt("inviteCoins");
        JSONArray friends = new JSONArray();
        for (JSONObject other : s.users) {
            if (!u.optString("inviteCode").isEmpty() && u.optString("inviteCode").equalsIgnoreCase(other.optString("inviteFrom"))) {
                friends.put(obj("name", other.optString("userNick"), "headImg", other.optString("headPhoto"),
                        "coinsShow", "+" + coins));
            }
        }
        return ok(obj("inviteCode", u.optString("inviteCode"), "content", page.optString("content"),
                "inviteCountShow", "Friends joined: " + friends.length() + " / coins earned: " + friends.length() * coins,
                "inviteMsg", page.optString("inviteMsg"), "helpTips", page.optString("helpTips"), "friends", friends));
    }

    /** A help campaign: a friend's by assistId, else the caller's own (started on first look). */
    static JSONObject getAssistInfo(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        String id = f.getOrDefault("assistId", "");
        JSONObject a = id.isEmpty() ? ownAssist(s, u) : assist(s, id);
        return a == null ? fail("This campaign does not exist") : ok(assistView(s, a, u));
    }

    /** The caller helps a friend's running campaign once and brings it helpCoins. */
    static JSONObject helpAssist(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        JSONObject a = assist(s, f.getOrDefault("assistId", ""));
        if (a == null) {
            return fail("This campaign does not exist");
        }
        if (a.optLong("ownerId") == u.optLong("id")) {
            return fail("You cannot help your own campaign; share it with your friends");
        }
        if (helpers(a).length() >= a.optInt("target")) {
            return fail("This campaign is already complete");
        }
        for (int i = 0; i < helpers(a).length(); i++) {
            if (helpers(a).optJSONObject(i).optLong("userId") == u.optLong("id")) {
                return fail("You already helped this friend");
            }
        }
        helpers(a).put(obj("userId", u.optLong("id"), "coins", s.section("assistPage").optInt("helpCoins"),
                "time", System.currentTimeMillis()));
        return ok(assistView(s, a, u), "Thank you for helping your friend!");
    }

    /** Fresh temporary keys for the app's network-diagnosis log service; each request is recorded. */
    static JSONObject assumeRole(Map<String, String> f, Store s) {
        s.event("assumeRole", f);
        JSONObject r = obj("success", true, "returnMsg", "");
        put(r, "obj", obj("accessKeyId", "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 16),
                "accessKeySecret", UUID.randomUUID().toString().replace("-", ""),
                "securityToken", UUID.randomUUID().toString(),
                "expiration", System.currentTimeMillis() + 3600 * 1000L));
        return r;
    }

    /** The caller's order by id or order number; null when it is not the caller's. */
    static JSONObject order(Store s, JSONObject u, String idOrNo) {
        for (JSONObject o : s.orders) {
            if (o.optLong("userId") == u.optLong("id")
                    && (idOrNo.equals(o.optString("id")) || idOrNo.equals(o.optString("productOrderId")))) {
                return o;
            }
        }
        return null;
    }

    /** The caller's orders, newest first. */
    static List<JSONObject> ordersOf(Store s, JSONObject u) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : s.orders) {
            if (o.optLong("userId") == u.optLong("id")) {
                timesOf(o);
                list.add(o);
            }
        }
        list.sort(Comparator.comparingLong((JSONObject o) -> o.optLong("createTime"))
                .thenComparingLong(o -> o.optLong("id")).reversed());
        return list;
    }

    /** Turns a seed order's "days ago" into times, once. */
    static void timesOf(JSONObject o) {
        String[][] keys = {{"createdDaysAgo", "createTime"}, {"paidDaysAgo", "payTime"},
                {"shippedDaysAgo", "shipTime"}, {"receivedDaysAgo", "receiveTime"}};
        for (String[] k : keys) {
            if (o.has(k[0])) {
                if (o.optLong(k[1]) == 0) {
                    put(o, k[1], System.currentTimeMillis() - o.optLong(k[0]) * DAY);
                }
                o.remove(k[0]);
            }
        }
    }

    static boolean isLate(JSONObject o) {
        return o.optInt("status") == IN_TRANSIT && o.optLong("shipTime") > 0
                && System.currentTimeMillis() - o.optLong("shipTime") > LATE_DAYS * DAY;
    }

    static JSONObject lateCoupon(JSONObject o) {
        String expire = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() + 30 * DAY));
        return obj("id", "late" + o.optString("id"), "title", "Late delivery apology", "valueShow",
                unit(o) + " 5", "minSpendShow", "", "expireDate", expire, "storeId", o.optString("storeId"));
    }

    static boolean hasProduct(JSONObject o, long productId) {
        JSONArray items = o.optJSONArray("orderItems");
        for (int i = 0; items != null && i < items.length(); i++) {
            if (items.optJSONObject(i).optLong("productId") == productId) {
                return true;
            }
        }
        return false;
    }

    static String unit(JSONObject o) {
        return o.optString("currencyUnit").isEmpty() ? "GHS" : o.optString("currencyUnit");
    }

    static String money(String unit, double amount) {
        return String.format(Locale.US, "%s %.2f", unit, amount);
    }

    static String time(long ms) {
        return ms <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(ms));
    }

    static String statusShow(int status) {
        switch (status) {
            case TO_PAY:
                return "To pay";
            case IN_TRANSIT:
                return "In transit";
            case RECEIVED:
                return "Received";
            case CANCELLED:
                return "Cancelled";
            default:
                return "Processing";
        }
    }

    /** The order's delivery address: its own copy, or the address book entry it names. */
    static JSONObject addressOf(Store s, JSONObject o) {
        JSONObject a = o.optJSONObject("address");
        if (a == null) {
            for (JSONObject each : s.addresses) {
                if (each.optLong("id") == o.optLong("shippingAddressId")) {
                    a = each;
                }
            }
        }
        if (a == null) {
            return null;
        }
        String name = (a.optString("contactFirstName") + " " + a.optString("contactLastName")).trim();
        String where = a.optString("addressInfo");
        for (String part : new String[]{a.optString("area"), a.optString("district"), a.optString("cityShow")}) {
            if (!part.isEmpty()) {
                where = where.isEmpty() ? part : where + ", " + part;
            }
        }
        return obj("contactName", name.isEmpty() ? a.optString("contactName") : name,
                "telephone", a.optString("telephone"), "addressInfo", where);
    }

    /** An order as the order screens show it. */
    static JSONObject orderView(Store s, JSONObject o) {
        timesOf(o);
        int status = o.optInt("status");
        String unit = unit(o);
        JSONObject store = s.storeById(o.optString("storeId"));
        JSONObject v = obj("id", o.optLong("id"), "storeOrderNo", o.optString("productOrderId"),
                "payRefNo", o.optString("payRefNo").isEmpty() ? o.optString("productOrderId") : o.optString("payRefNo"),
                "storeId", o.optString("storeId"), "storeName", store == null ? "" : store.optString("storeName"),
                "shopNamePref", "Store:", "storeHeadPhoto", store == null ? "" : store.optString("storeHeadImg"),
                "status", status, "statusShow", statusShow(status), "statusShowEn", statusShow(status),
                "payStatus", o.optInt("payStatus", status == TO_PAY || status == CANCELLED ? 0 : 1),
                "createOrderTimeShow", time(o.optLong("createTime")));
        boolean reviewed = o.optJSONObject("feedback") != null;
        put(v, "canCancel", status == TO_PAY);
        put(v, "canPay", status == TO_PAY && o.optInt("payStatus") != 110);
        put(v, "canTracking", status == IN_TRANSIT || status == RECEIVED);
        put(v, "canRate", status == RECEIVED && !reviewed);
        put(v, "canBuyAgain", status == RECEIVED || status == CANCELLED);
        if (status == TO_PAY) {
            put(v, "payTips", "Please pay within 24 hours, or the order is cancelled.");
        }

        JSONArray items = new JSONArray();
        JSONArray raw = o.optJSONArray("orderItems");
        double sum = 0;
        for (int i = 0; raw != null && i < raw.length(); i++) {
            JSONObject item = raw.optJSONObject(i);
            JSONObject p = s.product(item.optLong("productId"));
            double price = item.has("price") ? item.optDouble("price") : p == null ? 0 : p.optDouble("price");
            int quantity = Math.max(1, item.optInt("quantity"));
            sum += price * quantity;
            String skuId = item.optString("productSkuId", item.optString("skuId"));
            String sku = "";
            JSONArray skus = p == null ? null : p.optJSONArray("skus");
            for (int j = 0; skus != null && j < skus.length(); j++) {
                if (skuId.equals(skus.optJSONObject(j).optString("skuId")) && !"Default".equals(skus.optJSONObject(j).optString("name"))) {
                    sku = skus.optJSONObject(j).optString("name");
                }
            }
            items.put(obj("productId", item.optLong("productId"), "productSkuId", skuId, "quantity", quantity,
                    "productName", p == null ? "" : p.optString("productName"),
                    "productPhoto", p == null ? "" : p.optString("imgUrl"),
                    "skuKeyShow", sku, "priceShow", money(unit, price), "stock", p == null ? 0 : p.optInt("stock")));
        }
        put(v, "orderItems", items);
        String total = o.optString("totalAmountShow").isEmpty() ? money(unit, sum) : o.optString("totalAmountShow");
        put(v, "totalFeeShow", total);
        put(v, "realPayAmountShow", total);
        JSONArray fees = new JSONArray();
        fees.put(obj("label", "Items total", "value", money(unit, sum)));
        fees.put(obj("label", "Order total", "value", total));
        put(v, "feeRows", fees);
        JSONObject a = addressOf(s, o);
        if (a != null) {
            put(v, "address", a);
        }
        return v;
    }

    static JSONObject feedbackView(Store s, JSONObject o) {
        JSONObject order = orderView(s, o);
        JSONArray items = order.optJSONArray("orderItems");
        JSONObject first = items.length() > 0 ? items.optJSONObject(0) : new JSONObject();
        JSONObject v = obj("id", o.optLong("id"), "storeOrderNo", order.optString("storeOrderNo"),
                "productName", first.optString("productName") + (items.length() > 1 ? " and " + (items.length() - 1) + " more" : ""),
                "productPhoto", first.optString("productPhoto"),
                "itemsShow", order.optString("storeName") + " · " + order.optString("createOrderTimeShow"));
        JSONObject fb = o.optJSONObject("feedback");
        put(v, "rated", fb != null);
        if (fb != null) {
            put(v, "rating", fb.optInt("score"));
            put(v, "content", fb.optString("content"));
            put(v, "replyContent", fb.optString("replyContent"));
            put(v, "feedbackTimeShow", time(fb.optLong("time")));
        }
        return v;
    }

    static JSONArray coupons(JSONObject u) {
        return Store.array(u, "coupons");
    }

    static JSONObject couponView(Store s, JSONObject c) {
        JSONObject store = s.storeById(c.optString("storeId"));
        String condition = c.optString("minSpendShow").isEmpty() ? c.optString("title")
                : c.optString("title") + " (orders over " + c.optString("minSpendShow") + ")";
        return obj("id", c.optString("id"), "valueShow", c.optString("valueShow"), "conditionShow", condition,
                "validityShow", c.optString("expireDate").isEmpty() ? c.optString("expireShow") : "Valid until " + c.optString("expireDate"),
                "storeId", c.optString("storeId"), "storeName", store == null ? "" : store.optString("storeName"));
    }

    /** The caller's messages and those for everybody, newest first. */
    static List<JSONObject> messagesOf(Store s, JSONObject u) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray all = s.seed.optJSONArray("messages");
        for (int i = 0; all != null && i < all.length(); i++) {
            JSONObject m = all.optJSONObject(i);
            if (m.optLong("userId") == 0 || m.optLong("userId") == u.optLong("id")) {
                if (!m.has("id")) {
                    put(m, "id", i + 1);
                }
                if (m.has("daysAgo")) {
                    put(m, "time", System.currentTimeMillis() - m.optLong("daysAgo") * DAY);
                    m.remove("daysAgo");
                }
                list.add(m);
            }
        }
        list.sort(Comparator.comparingLong((JSONObject m) -> m.optLong("time")).reversed());
        return list;
    }

    static int kindOf(int type) {
        for (int k = 1; k < KIND_TYPES.length; k++) {
            for (int t : KIND_TYPES[k]) {
                if (t == type) {
                    return k;
                }
            }
        }
        return 0;
    }

    static JSONObject messageView(JSONObject m, int kind) {
        return obj("id", m.optLong("id"), "type", kind, "title", m.optString("title"), "content", m.optString("content"),
                "sendTimeShow", time(m.optLong("time")), "isRead", m.optBoolean("read"), "target", m.optString("target"),
                "orderId", m.optString("orderId"), "storeOrderNo", m.optString("storeOrderNo"));
    }

    static void addMessage(Store s, long userId, int type, String title, String content, JSONObject extra) {
        JSONArray all = Store.array(s.seed, "messages");
        JSONObject m = obj("id", all.length() + 1, "userId", userId, "type", type, "read", false, "title", title,
                "content", content, "time", System.currentTimeMillis());
        for (java.util.Iterator<String> it = extra.keys(); it.hasNext(); ) {
            String k = it.next();
            put(m, k, extra.opt(k));
        }
        all.put(m);
    }

    static JSONArray assists(Store s) {
        return Store.array(s.seed, "assists");
    }

    static JSONObject assist(Store s, String id) {
        JSONArray all = assists(s);
        for (int i = 0; i < all.length(); i++) {
            if (all.optJSONObject(i).optString("assistId").equals(id)) {
                return all.optJSONObject(i);
            }
        }
        return null;
    }

    static JSONObject ownAssist(Store s, JSONObject u) {
        for (int i = 0; i < assists(s).length(); i++) {
            if (assists(s).optJSONObject(i).optLong("ownerId") == u.optLong("id")) {
                return assists(s).optJSONObject(i);
            }
        }
        JSONObject a = obj("assistId", "AS" + u.optLong("id"), "ownerId", u.optLong("id"),
                "target", s.section("assistPage").optInt("target", 3), "helpers", new JSONArray());
        assists(s).put(a);
        return a;
    }

    static JSONArray helpers(JSONObject a) {
        return Store.array(a, "helpers");
    }

    static JSONObject assistView(Store s, JSONObject a, JSONObject u) {
        JSONObject page = s.section("assistPage");
        JSONObject owner = s.userById(a.optLong("ownerId"));
        boolean isOwner = a.optLong("ownerId") == u.optLong("id");
        boolean over = helpers(a).length() >= a.optInt("target");
        boolean helped = false;
        JSONArray records = new JSONArray();
        for (int i = 0; i < helpers(a).length(); i++) {
            JSONObject h = helpers(a).optJSONObject(i);
            JSONObject helper = s.userById(h.optLong("userId"));
            helped |= h.optLong("userId") == u.optLong("id");
            records.put(obj("name", helper == null ? "" : helper.optString("userNick"),
                    "headImg", helper == null ? "" : helper.optString("headPhoto"), "coinsShow", "+" + h.optInt("coins")));
        }
        return obj("assistId", a.optString("assistId"), "isOwner", isOwner,
                "ownerName", owner == null ? "" : owner.optString("userNick"), "missionOver", over,
                "canHelp", !isOwner && !helped && !over, "bgImg", page.optString("bgImg"),
                "missionOverImg", page.optString("missionOverImg"), "rulesUrl", page.optString("rulesUrl"),
                "helpTips", page.optString("helpTips"),
                "shareUrl", Store.HOST_MARK + "assist?id=" + a.optString("assistId"),
                "shareContent", page.optString("shareContent"), "records", records);
    }

    private static void step(JSONArray tracks, long time, String content) {
        if (time > 0) {
            tracks.put(obj("timeShow", time(time), "content", content));
        }
    }
}
