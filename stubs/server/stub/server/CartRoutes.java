// Part of the stand-in for the shop's backend (see ShopServer): the cart, the check-out (prices, coupons,
// voucher codes, fees, ways to receive a parcel, pickup stations), orders made from it, paying them,
// and adding, changing and deleting shipping addresses. The cart is each user's "cart" list
// [{id, productId, skuId, quantity}], orders go to the store's orders, addresses to its addresses; the
// rules (fees, coupons, codes, pay types, stations) are the seed's "checkout" section.
package stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import static stub.server.Reply.fail;
import static stub.server.Reply.needLogin;
import static stub.server.Reply.obj;
import static stub.server.Reply.ok;
import static stub.server.Reply.put;

public final class CartRoutes {

    static final int TO_PAY = 10;
    static final int PAID = 20;

    static final int PAY_CASH = 10;
    static final int PAY_KPAY = 20;

    /** Pay transactions of each running store (mobile money requests and K-Pay payments). */
    private static final Map<Store, List<JSONObject>> TRANSACTIONS = Collections.synchronizedMap(new WeakHashMap<>());

    private CartRoutes() {
    }

    public static void addTo(Map<String, Route> r) {
        r.put("queryShopCart", CartRoutes::queryShopCart);
        r.put("updateShopCartQuantity", CartRoutes::updateShopCartQuantity);
        r.put("deleteShopCart", CartRoutes::deleteShopCart);
        r.put("toCheckOutCart", CartRoutes::toCheckOutCart);
        r.put("caculateTotalCharge", CartRoutes::caculateTotalCharge);
        r.put("getWayToTakingPackage", CartRoutes::getWayToTakingPackage);
        r.put("getSelectableCouponList", CartRoutes::getSelectableCouponList);
        r.put("checkOrder", CartRoutes::checkOrder);
        r.put("createOrder", CartRoutes::createOrder);
        r.put("getCanUsePayType_checkout", CartRoutes::getCanUsePayType);
        r.put("calculateOrderForPay", CartRoutes::calculateOrderForPay);
        r.put("payOrder", CartRoutes::payOrder);
        r.put("getPayTransaction", CartRoutes::getPayTransaction);
        r.put("requestPayment", CartRoutes::requestPayment);
        r.put("sendPayVerifyCode", CartRoutes::sendPayVerifyCode);
        r.put("verifyPayment", CartRoutes::verifyPayment);
        r.put("queryPayResult", CartRoutes::queryPayResult);
        r.put("getCitys", CartRoutes::getCitys);
        r.put("saveShippingAddress", CartRoutes::saveShippingAddress);
        r.put("deleteShippingAddress", CartRoutes::deleteShippingAddress);
    }

    static JSONObject queryShopCart(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        return u == null ? needLogin() : ok(cartView(s, u, f));
    }

    static JSONObject updateShopCartQuantity(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        JSONObject line = cartLine(s, u, Store.parseLong(f.get("cartItemId")));
        if (line == null) {
            return fail("This item is no longer in your cart");
        }
        int quantity = Store.parseInt(f.get("quantity"), 1);
        JSONObject[] ps = findSku(s, line.optString("skuId"));
        int stock = ps == null ? 0 : stockOf(ps);
        if (quantity < 1) {
            return fail("The quantity must be at least 1");
        }
        if (quantity > stock) {
            return fail(String.format(Locale.US, "Only %d left in stock", stock));
        }
        put(line, "quantity", quantity);
        return ok(cartView(s, u, f));
    }

    static JSONObject deleteShopCart(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        Set<String> ids = csv(f.get("cartItemIds"));
        JSONArray cart = cart(s, u);
        removeIf(cart, line -> ids.contains(line.optString("id")));
        return ok(cartView(s, u, f), "Removed from the cart");
    }

    /** The user's cart lines, each given an id the first time it is read. */
    static JSONArray cart(Store s, JSONObject u) {
        JSONArray cart = Store.array(u, "cart");
        for (int i = 0; i < cart.length(); i++) {
            if (cart.optJSONObject(i).optLong("id") == 0) {
                put(cart.optJSONObject(i), "id", s.nextId());
            }
        }
        return cart;
    }

    private static JSONObject cartLine(Store s, JSONObject u, long id) {
        JSONArray cart = cart(s, u);
        for (int i = 0; i < cart.length(); i++) {
            if (cart.optJSONObject(i).optLong("id") == id) {
                return cart.optJSONObject(i);
            }
        }
        return null;
    }

    /** Stores with their buyable items, the items that cannot be bought, and the total of the checked ones. */
    static JSONObject cartView(Store s, JSONObject u, Map<String, String> f) {
        JSONObject cfg = cfg(s);
        Set<String> unchecked = csv(f.get("uncheckedIds"));
        Map<String, JSONObject> stores = new LinkedHashMap<>();
        JSONArray invalid = new JSONArray();
        JSONArray cart = cart(s, u);
        Map<String, Double> storeSums = new LinkedHashMap<>();
        double total = 0;
        for (int i = 0; i < cart.length(); i++) {
            JSONObject line = cart.optJSONObject(i);
            JSONObject[] ps = findSku(s, line.optString("skuId"));
            JSONObject item = ps == null ? obj("productId", line.optLong("productId")) : itemView(s, ps, line.optInt("quantity", 1));
            put(item, "id", line.optLong("id"));
            put(item, "transportationType", line.optString("transportationType", "1"));
            if (ps == null || stockOf(ps) <= 0) {
                JSONObject p = s.product(line.optLong("productId"));
                if (p != null) {
                    put(item, "productName", p.optString("productName"));
                    put(item, "img", p.optString("img"));
                }
                put(item, "invalidReason", ps == null ? "No longer available" : "Sold out");
                invalid.put(item);
                continue;
            }
            String storeId = ps[0].optString("storeId");
            JSONObject store = stores.get(storeId);
            if (store == null) {
                JSONObject st = s.storeById(storeId);
                store = obj("storeId", storeId, "storeName", st == null ? "" : st.optString("storeName"), "items", new JSONArray());
                stores.put(storeId, store);
            }
            store.optJSONArray("items").put(item);
            if (!unchecked.contains(line.optString("id"))) {
                double sum = priceOf(ps) * item.optInt("quantity");
                total += sum;
                storeSums.put(storeId, storeSums.getOrDefault(storeId, 0.0) + sum);
            }
        }
        JSONObject v = new JSONObject();
        put(v, "stores", new JSONArray(stores.values()));
        put(v, "invalidItems", invalid);
        put(v, "shopCartItemCount", cart.length());
        JSONObject discount = cfg.optJSONObject("cartDiscount");
        double off = discount != null && total >= discount.optDouble("minSpend") && total > 0 ? discount.optDouble("value") : 0;
        JSONArray details = new JSONArray();
        for (Map.Entry<String, Double> e : storeSums.entrySet()) {
            details.put(obj("label", stores.get(e.getKey()).optString("storeName"), "value", money(s, e.getValue())));
        }
        if (off > 0) {
            put(v, "discountName", discount.optString("label"));
            put(v, "discountShow", "-" + money(s, off));
            details.put(obj("label", discount.optString("label"), "value", "-" + money(s, off)));
        }
        if (total > 0) {
            put(v, "discountDetails", details);
            put(v, "moreDiscountShow", "Details");
        }
        put(v, "totalFee", amount(total - off));
        put(v, "totalFeeShow", money(s, total - off));
        put(v, "priceUseVoucherShow", total > 0 ? cfg.optString("priceUseVoucherShow") : "");
        return v;
    }

    static JSONObject toCheckOutCart(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        List<JSONObject> lines = lines(s, f.get("selectionInfo"), f.get("skuSelected"));
        if (lines.isEmpty()) {
            return fail("Nothing to check out");
        }
        JSONObject cfg = cfg(s);
        Pricing p = price(s, f, lines);
        JSONArray storeList = new JSONArray();
        for (Map.Entry<String, List<JSONObject>> e : p.byStore.entrySet()) {
            JSONObject st = s.storeById(e.getKey());
            JSONArray items = new JSONArray();
            for (JSONObject line : e.getValue()) {
                JSONObject item = itemView(s, new JSONObject[]{line.optJSONObject("product"), line.optJSONObject("sku")}, line.optInt("quantity"));
                put(item, "popupTips", cfg.optString("remarkTip"));
                put(item, "transportationTypes", transportTypes(cfg));
                put(item, "transportationType", line.optString("transportationType"));
                items.put(item);
            }
            storeList.put(obj("storeId", e.getKey(), "storeName", st == null ? "" : st.optString("storeName"),
                    "orderItems", items, "storeCoupons", coupons(s, e.getKey(), p.storeGoods.get(e.getKey()))));
        }
        JSONObject v = obj("storeOrderList", storeList, "gloableCoupons", coupons(s, "", p.goods),
                "payTypes", payTypeList(cfg), "payInfo", cfg.optString("payInfo"), "showInputVoucherCode", true);
        if (cfg.optJSONObject("tax") != null) {
            put(v, "taxVO", cfg.optJSONObject("tax"));
        }
        return ok(v);
    }

    static JSONObject caculateTotalCharge(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        List<JSONObject> lines = lines(s, f.get("skuSelected"), f.get("skuSelected292"));
        if (lines.isEmpty()) {
            return fail("Nothing to check out");
        }
        Pricing p = price(s, f, lines);
        if (p.voucherError != null) {
            return fail(p.voucherError);
        }
        JSONObject v = obj("totalFee", amount(p.total), "totalFeeUnitShow", money(s, p.total),
                "noHandlingFee", p.pickupFee == 0);
        JSONArray general = coupons(s, "", p.goodsAfterStoreCoupons);
        for (int i = 0; i < general.length(); i++) {
            put(general.optJSONObject(i), "isDefault", p.generalCoupon != null
                    && p.generalCoupon.optString("id").equals(general.optJSONObject(i).optString("id")));
        }
        put(v, "gloableCoupons", general);
        JSONObject perStore = new JSONObject();
        for (String storeId : p.byStore.keySet()) {
            JSONArray rows = new JSONArray();
            rows.put(obj("label", "Items", "value", money(s, p.storeGoods.get(storeId))));
            rows.put(obj("label", "Shipping", "value", money(s, p.storeShip.get(storeId))));
            if (p.storeCoupon.get(storeId) > 0) {
                rows.put(obj("label", "Store coupon", "value", "-" + money(s, p.storeCoupon.get(storeId))));
            }
            put(perStore, storeId, rows);
        }
        put(v, "storeOrderDetailShow", perStore);
        put(v, "orderFeeDetailShow", feeRows(s, p));
        if (p.voucher > 0) {
            put(v, "voucherCodeFeeVO", obj("voucherCodeFeeMessage", String.format(Locale.US, "Code %s applied: %s off",
                    p.voucherCode.optString("code"), money(s, p.voucher)),
                    "voucherCodeFeeShow", obj("label", "Voucher code", "value", "-" + money(s, p.voucher))));
        }
        return ok(v);
    }

    static JSONObject getSelectableCouponList(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        List<JSONObject> lines = lines(s, f.get("skuSelected"), null);
        Pricing p = price(s, f, lines);
        String storeId = f.getOrDefault("storeId", "");
        return ok(coupons(s, storeId, storeId.isEmpty() ? p.goodsAfterStoreCoupons : p.storeGoods.getOrDefault(storeId, 0.0)));
    }

    /** How the parcel can reach the address's city: to the door always, at a station where the city has any. */
    static JSONObject getWayToTakingPackage(Map<String, String> f, Store s) {
        JSONObject cfg = cfg(s);
        String cityId = f.getOrDefault("cityId", "");
        String districtId = f.getOrDefault("districtId", "");
        JSONObject address = address(s, Store.parseLong(f.get("shippingAddressId")));
        if ((cityId.isEmpty() || "0".equals(cityId)) && address != null) {
            cityId = address.optString("cityId");
            districtId = address.optString("districtId");
        }
        JSONArray stations = stations(s, cityId);
        JSONArray ways = new JSONArray();
        ways.put(obj("type", 1, "label", "Deliver to my doorstep", "desc", "The courier brings the parcel to your address",
                "isDefaultSelected", true, "imgPath", cfg.optString("doorstepImg")));
        // The station in the address's district, else the city's first one, is offered first.
        long near = stations.length() == 0 ? 0 : stations.optJSONObject(0).optLong("id");
        for (int i = 0; i < stations.length(); i++) {
            if (stations.optJSONObject(i).optString("districtId").equals(districtId)) {
                near = stations.optJSONObject(i).optLong("id");
                break;
            }
        }
        if (stations.length() > 0) {
            ways.put(obj("type", 2, "label", "Pick up at a station", "desc",
                    "Collect the parcel yourself; handling fee " + money(s, cfg.optDouble("pickupFee")),
                    "isDefaultSelected", false, "defaultSelfPickupId", near, "imgPath", cfg.optString("stationImg")));
        }
        JSONObject v = obj("label", "How would you like to receive your parcel?",
                "value", "Handling fee " + money(s, cfg.optDouble("pickupFee")), "takeWays", ways, "selfPickupAddress", stations);
        if (stations.length() > 0) {
            JSONObject st = stations.optJSONObject(0);
            put(v, "selfPickupAddressVO", obj("id", st.optLong("id"), "areaAddress",
                    (st.optString("cityShow") + " " + st.optString("district") + " " + st.optString("area")).trim(),
                    "address", st.optString("address"), "districtId", st.optString("districtId"), "district", st.optString("district"),
                    "areaId", st.optString("areaId"), "area", st.optString("area")));
        }
        return ok(v);
    }

    static JSONObject checkOrder(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        String problem = orderProblem(s, u, f, lines(s, f.get("skuSelected"), f.get("skuSelected292")));
        if (problem == null) {
            return ok(obj("isCheckSuccess", true));
        }
        if ("station".equals(problem)) {
            return ok(obj("isCheckSuccess", false, "isShowSelfWindow", true));
        }
        return ok(obj("isCheckSuccess", false, "isShowTipWindow", true, "tipMsg", problem));
    }

    /** What stops the order, or null; "station" when a pickup was chosen without a station. */
    private static String orderProblem(Store s, JSONObject u, Map<String, String> f, List<JSONObject> lines) {
        if (lines.isEmpty()) {
            return "Nothing to order";
        }
        JSONObject address = address(s, Store.parseLong(f.get("shippingAddressId")));
        if (address == null || address.optLong("userId") != u.optLong("id")) {
            return "Please choose a shipping address";
        }
        for (JSONObject line : lines) {
            int stock = stockOf(new JSONObject[]{line.optJSONObject("product"), line.optJSONObject("sku")});
            if (line.optInt("quantity") > stock) {
                return String.format(Locale.US, "%s: only %d left in stock", line.optJSONObject("product").optString("productName"), stock);
            }
        }
        if ("2".equals(f.get("takingWayType"))) {
            JSONObject station = station(s, Store.parseLong(f.get("selfPickupAddressId")));
            if (station == null || !station.optString("cityId").equals(address.optString("cityId"))) {
                return "station";
            }
        }
        return null;
    }

    /** One order per store, all under one pay reference; the stock goes down and, from the cart, the lines go. */
    static JSONObject createOrder(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        List<JSONObject> lines = lines(s, f.get("skuSelected"), f.get("skuSelected292"));
        String problem = orderProblem(s, u, f, lines);
        if (problem != null) {
            return fail("station".equals(problem) ? "Please choose a pickup station" : problem);
        }
        Pricing p = price(s, f, lines);
        if (p.voucherError != null) {
            return fail(p.voucherError);
        }
        JSONObject cfg = cfg(s);
        JSONObject address = address(s, Store.parseLong(f.get("shippingAddressId")));
        JSONObject remarks = decodeRemarks(f.get("productOrderRemark"));
        String payRefNo = "PR" + s.nextId();
        long now = System.currentTimeMillis();
        boolean free = p.total <= 0;
        List<String> orderIds = new ArrayList<>();
        // The general coupon, the voucher code and the pickup fee are carried by the first store's order.
        double shared = p.pickupFee - p.coupon - p.voucher;
        for (Map.Entry<String, List<JSONObject>> e : p.byStore.entrySet()) {
            String storeId = e.getKey();
            double amount = Math.max(0, p.storeGoods.get(storeId) + p.storeShip.get(storeId) + p.storeSmallFee.get(storeId)
                    - p.storeCoupon.get(storeId) + shared);
            shared = 0;
            JSONArray items = new JSONArray();
            JSONObject remark = new JSONObject();
            for (JSONObject line : e.getValue()) {
                JSONObject sku = line.optJSONObject("sku");
                JSONObject product = line.optJSONObject("product");
                items.put(obj("productId", product.optLong("id"), "productSkuId", sku.optString("skuId"),
                        "quantity", line.optInt("quantity"), "price", priceOf(new JSONObject[]{product, sku}),
                        "transportationType", line.optString("transportationType")));
                put(sku, "stock", Math.max(0, sku.optInt("stock") - line.optInt("quantity")));
                put(product, "stock", Math.max(0, product.optInt("stock") - line.optInt("quantity")));
                if (!remarks.optString(sku.optString("skuId")).isEmpty()) {
                    put(remark, sku.optString("skuId"), remarks.optString(sku.optString("skuId")));
                }
            }
            long id = s.nextId();
            JSONObject order = obj("id", id, "productOrderId", "PO" + id, "userId", u.optLong("id"),
                    "status", free ? PAID : TO_PAY, "payStatus", free ? 1 : 0, "payTime", free ? now : 0,
                    "countryId", u.optString("country"), "storeId", storeId,
                    "totalAmount", amount(amount), "totalAmountShow", money(s, amount),
                    "totalAmount4USDShow", amount(amount * cfg.optDouble("usdRate")),
                    "currencyUnit", cfg.optString("currency"), "orderItems", items, "createTime", now,
                    "payRefNo", payRefNo, "shippingAddressId", address.optLong("id"), "address", Store.copy(address),
                    "takingWayType", Store.parseInt(f.get("takingWayType"), 1),
                    "selfPickupAddressId", Store.parseLong(f.get("selfPickupAddressId")), "remark", remark);
            s.orders.add(order);
            orderIds.add(order.optString("productOrderId"));
        }
        if ("2".equals(f.get("createOrderFrom"))) {
            Set<String> ordered = new HashSet<>();
            for (JSONObject line : lines) {
                ordered.add(line.optJSONObject("sku").optString("skuId"));
            }
            removeIf(cart(s, u), line -> ordered.contains(line.optString("skuId")));
        }
        return ok(obj("payRefNo", payRefNo, "productOrderIds", String.join(",", orderIds),
                "usdPrice", Double.parseDouble(amount(p.total * cfg.optDouble("usdRate"))), "notNeedPay", free));
    }

    static JSONObject getCanUsePayType(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        List<JSONObject> orders = ordersToPay(s, u, f.get("payRefNo"));
        if (orders.isEmpty()) {
            return fail("This order was already paid or cancelled");
        }
        JSONObject cfg = cfg(s);
        double total = total(orders);
        JSONObject kpay = kpayAccount(s, u);
        JSONArray types = payTypeList(cfg);
        for (int i = 0; i < types.length(); i++) {
            JSONObject t = types.optJSONObject(i);
            put(t, "sourceFeeShow", money(s, total));
            put(t, "needPayFeeShow", money(s, total + fee(cfg, t.optInt("value"), total)));
            if (t.optInt("value") == PAY_KPAY) {
                put(t, "targetUrl", Store.HOST_MARK + "kpay/activate");
                put(t, "inputKpayDeduct", amount(kpay == null ? 0 : Math.min(kpay.optDouble("balance"), total)));
            }
        }
        JSONObject r = ok(types);
        long left = orders.get(0).optLong("createTime") + cfg.optLong("payExpireMinutes") * 60000L - System.currentTimeMillis();
        put(r, "expireMseconds", Math.max(0, left));
        put(r, "NoPaymentTip", "No payment method is available for this order");
        boolean paidBefore = false;
        for (JSONObject o : s.orders) {
            paidBefore |= o.optLong("userId") == u.optLong("id") && o.optLong("payTime") > 0;
        }
        put(r, "firstOrderTips", paidBefore ? "" : cfg.optString("firstOrderTips"));
        put(r, "additionalData", obj("kpayActivated", kpay != null,
                "kpayBalanceShow", kpay == null ? "" : money(s, kpay.optDouble("balance"))));
        return r;
    }

    static JSONObject calculateOrderForPay(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        List<JSONObject> orders = ordersToPay(s, u, f.get("payOrderNo"));
        if (orders.isEmpty()) {
            return fail("This order was already paid or cancelled");
        }
        double total = total(orders);
        return ok(obj("sourceFeeShow", money(s, total),
                "totalFeeUnitShow", money(s, total + fee(cfg(s), Store.parseInt(f.get("payType"), 0), total))));
    }

    static JSONObject payOrder(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        List<JSONObject> orders = ordersToPay(s, u, f.get("payOrderNo"));
        if (orders.isEmpty()) {
            return fail("This order was already paid or cancelled");
        }
        JSONObject cfg = cfg(s);
        int payType = Store.parseInt(f.get("payType"), 0);
        JSONObject type = null;
        JSONArray types = cfg.optJSONArray("payTypes");
        for (int i = 0; types != null && i < types.length(); i++) {
            if (types.optJSONObject(i).optInt("value") == payType) {
                type = types.optJSONObject(i);
            }
        }
        if (type == null) {
            return fail("Please choose a payment method");
        }
        double amount = total(orders) + fee(cfg, payType, total(orders));
        long id = s.nextId();
        JSONObject t = obj("transactionNo", "T" + id, "payNo", "PN" + id, "payRefNo", orders.get(0).optString("payRefNo"),
                "userId", u.optLong("id"), "payType", payType, "targetType", type.optString("targetType"),
                "amount", amount, "status", 0, "createTime", System.currentTimeMillis(), "phone", u.optString("phone"));
        if (payType == PAY_CASH) {
            for (JSONObject o : orders) {
                put(o, "status", PAID);
                put(o, "payType", PAY_CASH);
            }
            return ok(obj("targetType", "", "payNo", t.optString("payNo")), "Pay when your parcel arrives");
        }
        if (payType == PAY_KPAY) {
            JSONObject kpay = kpayAccount(s, u);
            if (kpay == null) {
                return fail("K-Pay is not activated");
            }
            if (!kpay.optString("password").equals(f.get("kpayPassword"))) {
                return fail("Wrong K-Pay password");
            }
            if (kpay.optDouble("balance") < amount) {
                return fail("Not enough K-Pay balance");
            }
            put(kpay, "balance", kpay.optDouble("balance") - amount);
            transactions(s).add(t);
            paid(s, t);
            return ok(obj("targetType", "", "payNo", t.optString("payNo"), "transactionNo", t.optString("transactionNo"),
                    "toPayResultPage", true));
        }
        transactions(s).add(t);
        return ok(obj("targetType", type.optString("targetType"), "transactionNo", t.optString("transactionNo"),
                "payNo", t.optString("payNo"), "toPayResultPage", false));
    }

    static JSONObject getPayTransaction(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        JSONObject t = transaction(s, u, f.get("transactionNo"));
        return t == null ? fail("This payment does not exist") : ok(transactionView(s, t));
    }

    /** Sends the mobile money request to the phone; the payer then approves it there. */
    static JSONObject requestPayment(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        JSONObject t = transaction(s, u, f.get("transactionNo"));
        if (t == null || !"USSD".equals(t.optString("targetType"))) {
            return fail("This payment does not exist");
        }
        String phone = f.getOrDefault("mobileNumber", "").trim();
        if (!phone.matches("\\d{8,15}")) {
            return fail("Please enter a valid mobile money number");
        }
        if (expired(s, t)) {
            return ok(transactionView(s, t));
        }
        put(t, "phone", phone);
        put(t, "requested", true);
        JSONObject v = transactionView(s, t);
        put(v, "msg", "We sent a payment request to " + phone + ". Approve it on the phone, then tap the button below.");
        return ok(v);
    }

    static JSONObject sendPayVerifyCode(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        JSONObject t = transaction(s, u, f.get("transactionNo"));
        if (t == null || !"VERIFICATION".equals(t.optString("targetType"))) {
            return fail("This payment does not exist");
        }
        s.sendCode(codeKey(t));
        String phone = t.optString("phone");
        String masked = phone.length() > 6 ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 3) : phone;
        return ok(obj("msg", "A code was sent to " + masked));
    }

    static JSONObject verifyPayment(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        JSONObject t = transaction(s, u, f.get("transactionNo"));
        if (t == null || !"VERIFICATION".equals(t.optString("targetType"))) {
            return fail("This payment does not exist");
        }
        if (!expired(s, t) && t.optInt("status") == 0) {
            if (!s.checkCode(codeKey(t), f.getOrDefault("verifyCode", "").trim())) {
                return fail("Wrong code");
            }
            paid(s, t);
        }
        return ok(transactionView(s, t));
    }

    /** The payment as the provider has it: a mobile money payment stays unpaid until the payer approves it. */
    static JSONObject queryPayResult(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        JSONObject t = transaction(s, u, f.get("transactionNo"));
        if (t == null) {
            return fail("This payment does not exist");
        }
        JSONObject v = transactionView(s, t);
        if (t.optInt("status") == 0) {
            put(v, "msg", "The payment has not been approved yet");
        }
        return ok(v);
    }

    /** The payer approves a requested mobile money payment on the phone (only a test's own call does this). */
    public static void approve(Store s, String transactionNo) {
        for (JSONObject t : transactions(s)) {
            if (t.optString("transactionNo").equals(transactionNo) && t.optBoolean("requested") && !expired(s, t)) {
                paid(s, t);
            }
        }
    }

    private static String codeKey(JSONObject t) {
        return "PAY" + t.optString("transactionNo");
    }

    static List<JSONObject> transactions(Store s) {
        synchronized (TRANSACTIONS) {
            List<JSONObject> list = TRANSACTIONS.get(s);
            if (list == null) {
                list = new ArrayList<>();
                TRANSACTIONS.put(s, list);
            }
            return list;
        }
    }

    private static JSONObject transaction(Store s, JSONObject u, String no) {
        for (JSONObject t : transactions(s)) {
            if (t.optLong("userId") == u.optLong("id") && no != null
                    && (no.equals(t.optString("transactionNo")) || no.equals(t.optString("payNo")))) {
                return t;
            }
        }
        return null;
    }

    /** Past the time to pay, a waiting payment fails. */
    private static boolean expired(Store s, JSONObject t) {
        long end = t.optLong("createTime") + cfg(s).optLong("payExpireMinutes") * 60000L;
        if (t.optInt("status") == 0 && System.currentTimeMillis() > end) {
            put(t, "status", 2);
            put(t, "failReason", "The time to pay ran out");
        }
        return t.optInt("status") == 2;
    }

    private static void paid(Store s, JSONObject t) {
        put(t, "status", 1);
        for (JSONObject o : s.orders) {
            if (o.optString("payRefNo").equals(t.optString("payRefNo")) && o.optInt("status") == TO_PAY) {
                put(o, "status", PAID);
                put(o, "payStatus", 1);
                put(o, "payTime", System.currentTimeMillis());
                put(o, "payType", t.optInt("payType"));
            }
        }
    }

    private static JSONObject transactionView(Store s, JSONObject t) {
        JSONObject cfg = cfg(s);
        expired(s, t);
        boolean ussd = "USSD".equals(t.optString("targetType"));
        int status = t.optInt("status");
        long left = t.optLong("createTime") + cfg.optLong("payExpireMinutes") * 60000L - System.currentTimeMillis();
        return obj("transactionNo", t.optString("transactionNo"), "payNo", t.optString("payNo"),
                "referenceNo", t.optString("payRefNo"), "priceUnit", cfg.optString("currency"),
                "totalFeeShow", amount(t.optDouble("amount")), "expireMseconds", status == 0 ? Math.max(0, left) : 0,
                "topTips", ussd ? "Enter the mobile money number to pay from, then approve the request on that phone."
                        : "Tap \"Get code\": we send a code by SMS to confirm this payment.",
                "phoneHint", "Mobile money number", "phone", t.optString("phone"),
                "payGuide", ussd ? "No request on the phone? Dial your mobile money menu and open \"My approvals\"." : "",
                "bottomTips", String.format(Locale.US, "Unpaid orders are cancelled after %d minutes.", cfg.optLong("payExpireMinutes")),
                "status", status, "statusShow", status == 1 ? "Payment successful" : status == 2 ? "Payment failed" : "Waiting for payment",
                "msg", status == 2 ? t.optString("failReason") : status == 1 ? "Your order is being prepared." : "");
    }

    private static List<JSONObject> ordersToPay(Store s, JSONObject u, String payRefNo) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : s.orders) {
            if (o.optLong("userId") == u.optLong("id") && o.optInt("status") == TO_PAY && payRefNo != null
                    && (payRefNo.equals(o.optString("payRefNo")) || payRefNo.equals(o.optString("productOrderId")))) {
                list.add(o);
            }
        }
        return list;
    }

    private static double total(List<JSONObject> orders) {
        double total = 0;
        for (JSONObject o : orders) {
            total += o.optDouble("totalAmount", 0);
        }
        return total;
    }

    private static double fee(JSONObject cfg, int payType, double total) {
        JSONArray types = cfg.optJSONArray("payTypes");
        for (int i = 0; types != null && i < types.length(); i++) {
            JSONObject t = types.optJSONObject(i);
            if (t.optInt("value") == payType) {
                return Math.round((t.optDouble("fixedFee", 0) + total * t.optDouble("feeRate", 0)) * 100) / 100.0;
            }
        }
        return 0;
    }

    private static JSONArray payTypeList(JSONObject cfg) {
        JSONArray out = new JSONArray();
        JSONArray types = cfg.optJSONArray("payTypes");
        for (int i = 0; types != null && i < types.length(); i++) {
            JSONObject t = types.optJSONObject(i);
            out.put(obj("value", t.optInt("value"), "name", t.optString("name"), "desc", t.optString("desc"),
                    "isDefault", t.optBoolean("isDefault")));
        }
        return out;
    }

    private static JSONObject kpayAccount(Store s, JSONObject u) {
        JSONArray accounts = cfg(s).optJSONArray("kpayAccounts");
        for (int i = 0; accounts != null && i < accounts.length(); i++) {
            if (accounts.optJSONObject(i).optLong("userId") == u.optLong("id")) {
                return accounts.optJSONObject(i);
            }
        }
        return null;
    }

    static JSONObject getCitys(Map<String, String> f, Store s) {
        JSONArray citys = s.seed.optJSONObject("baseData").optJSONArray("citys");
        return ok(Store.copy(citys));
    }

    /** Adds or changes an address; a phone number not yet known for the user needs the code sent to it. */
    static JSONObject saveShippingAddress(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        for (String key : new String[]{"contactFirstName", "contactLastName", "telephone", "cityId", "addressInfo"}) {
            if (f.getOrDefault(key, "").trim().isEmpty()) {
                return fail("Please fill in all the required fields");
            }
        }
        String phone = f.get("telephone").trim();
        if (!phone.matches("\\d{8,15}")) {
            return fail("Please enter a valid mobile number");
        }
        long id = Store.parseLong(f.get("id"));
        JSONObject a = id == 0 ? null : address(s, id);
        if (id != 0 && (a == null || a.optLong("userId") != u.optLong("id"))) {
            return fail("This address does not exist");
        }
        if (!knownPhone(s, u, phone)) {
            String code = f.getOrDefault("verifyCode", "").trim();
            if (code.isEmpty()) {
                s.sendCode(phone);
                return fail("Please verify this mobile number", obj("needVerify", true, "title", "Verify your mobile number",
                        "tips", "We sent a code to " + phone, "inputTips", "Enter the 6-digit code"));
            }
            if (!s.checkCode(phone, code)) {
                return fail("Wrong code", obj("needVerify", true));
            }
        }
        if (a == null) {
            a = obj("id", s.nextId(), "userId", u.optLong("id"));
            s.addresses.add(a);
        }
        for (String key : new String[]{"contactFirstName", "contactLastName", "telephone", "telephone2", "cityId", "cityShow",
                "districtId", "district", "areaId", "area", "addressInfo", "zipCode", "email", "idNumber"}) {
            put(a, key, f.getOrDefault(key, "").trim());
        }
        boolean hasDefault = false;
        for (JSONObject other : s.addresses) {
            hasDefault |= other != a && other.optLong("userId") == u.optLong("id") && other.optInt("isDefault") == 1;
        }
        boolean makeDefault = "1".equals(f.get("isDefault")) || !hasDefault;
        if (makeDefault) {
            for (JSONObject other : s.addresses) {
                if (other.optLong("userId") == u.optLong("id")) {
                    put(other, "isDefault", 0);
                }
            }
        }
        put(a, "isDefault", makeDefault ? 1 : 0);
        JSONObject cfg = cfg(s);
        put(a, "shipFeeTip", stations(s, a.optString("cityId")).length() > 0 ? cfg.optString("shipFeeTip") : cfg.optString("shipFeeTipNoStation"));
        put(a, "shipFeeDetailUrl", Store.HOST_MARK + "help/shipping");
        put(a, "shipFeeUrlTitle", "Shipping fees");
        JSONObject v = Store.copy(a);
        put(v, "addressCanUse", cityKnown(s, a.optString("cityId")));
        return ok(v, "Address saved");
    }

    /** Deletes one of the caller's addresses and answers the ones left, as getShippingAddress does. */
    static JSONObject deleteShippingAddress(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        JSONObject a = address(s, Store.parseLong(f.get("addressId")));
        if (a == null || a.optLong("userId") != u.optLong("id")) {
            return fail("This address does not exist");
        }
        s.addresses.remove(a);
        if (a.optInt("isDefault") == 1) {
            for (JSONObject other : s.addresses) {
                if (other.optLong("userId") == u.optLong("id")) {
                    put(other, "isDefault", 1);
                    break;
                }
            }
        }
        return AddressRoutes.getShippingAddress(f, s);
    }

    private static boolean knownPhone(Store s, JSONObject u, String phone) {
        if (phone.equals(u.optString("phone")) || s.verifiedPhones.contains(phone)) {
            return true;
        }
        for (JSONObject a : s.addresses) {
            if (a.optLong("userId") == u.optLong("id") && phone.equals(a.optString("telephone"))) {
                return true;
            }
        }
        return false;
    }

    private static boolean cityKnown(Store s, String cityId) {
        JSONArray cities = s.seed.optJSONArray("cities");
        for (int i = 0; cities != null && i < cities.length(); i++) {
            if (cities.optJSONObject(i).optString("key").equals(cityId)) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject address(Store s, long id) {
        for (JSONObject a : s.addresses) {
            if (id != 0 && a.optLong("id") == id) {
                return a;
            }
        }
        return null;
    }

    private static JSONArray stations(Store s, String cityId) {
        JSONArray out = new JSONArray();
        JSONArray all = cfg(s).optJSONArray("pickupStations");
        for (int i = 0; all != null && i < all.length(); i++) {
            if (all.optJSONObject(i).optString("cityId").equals(cityId)) {
                out.put(Store.copy(all.optJSONObject(i)));
            }
        }
        return out;
    }

    private static JSONObject station(Store s, long id) {
        JSONArray all = cfg(s).optJSONArray("pickupStations");
        for (int i = 0; all != null && i < all.length(); i++) {
            if (all.optJSONObject(i).optLong("id") == id) {
                return all.optJSONObject(i);
            }
        }
        return null;
    }

    /** The amounts of one check-out, worked out from the chosen items, coupons, code and way to receive. */
    static final class Pricing {
        final Map<String, List<JSONObject>> byStore = new LinkedHashMap<>();
        final Map<String, Double> storeGoods = new LinkedHashMap<>();
        final Map<String, Double> storeShip = new LinkedHashMap<>();
        final Map<String, Double> storeSmallFee = new LinkedHashMap<>();
        final Map<String, Double> storeCoupon = new LinkedHashMap<>();
        double goods;
        double ship;
        double smallFees;
        double storeCoupons;
        double goodsAfterStoreCoupons;
        double pickupFee;
        JSONObject generalCoupon;
        double coupon;
        JSONObject voucherCode;
        double voucher;
        String voucherError;
        double total;
    }

    static Pricing price(Store s, Map<String, String> f, List<JSONObject> lines) {
        JSONObject cfg = cfg(s);
        Pricing p = new Pricing();
        for (JSONObject line : lines) {
            String storeId = line.optJSONObject("product").optString("storeId");
            p.byStore.computeIfAbsent(storeId, k -> new ArrayList<>()).add(line);
        }
        boolean pickup = "2".equals(f.get("takingWayType"));
        Map<String, String> chosenStoreCoupons = pairs(f.get("storeCouponSelected"));
        for (Map.Entry<String, List<JSONObject>> e : p.byStore.entrySet()) {
            String storeId = e.getKey();
            double goods = 0;
            double express = 0;
            for (JSONObject line : e.getValue()) {
                goods += priceOf(new JSONObject[]{line.optJSONObject("product"), line.optJSONObject("sku")}) * line.optInt("quantity");
                express += transportFee(cfg, line.optString("transportationType")) * line.optInt("quantity");
            }
            double ship = express + (pickup || goods >= cfg.optDouble("freeShipOver") ? 0 : cfg.optDouble("shipFeePerStore"));
            double small = goods < cfg.optDouble("smallOrderMin") ? cfg.optDouble("smallOrderFee") : 0;
            JSONObject coupon = coupon(s, chosenStoreCoupons.get(storeId), storeId, goods);
            double off = coupon == null ? 0 : Math.min(goods, coupon.optDouble("value"));
            p.storeGoods.put(storeId, goods);
            p.storeShip.put(storeId, ship);
            p.storeSmallFee.put(storeId, small);
            p.storeCoupon.put(storeId, off);
            p.goods += goods;
            p.ship += ship;
            p.smallFees += small;
            p.storeCoupons += off;
        }
        p.goodsAfterStoreCoupons = p.goods - p.storeCoupons;
        p.pickupFee = pickup ? cfg.optDouble("pickupFee") : 0;

        String couponId = f.getOrDefault("couponSelected", "");
        if (!couponId.isEmpty() && !"0".equals(couponId)) {
            p.generalCoupon = coupon(s, couponId, "", p.goodsAfterStoreCoupons);
        } else if ("true".equals(f.get("loadDefaultCoupon"))) {
            p.generalCoupon = bestCoupon(s, "", p.goodsAfterStoreCoupons);
        }
        p.coupon = p.generalCoupon == null ? 0 : Math.min(p.goodsAfterStoreCoupons, p.generalCoupon.optDouble("value"));

        String code = f.getOrDefault("voucherCode", "").trim();
        if (!code.isEmpty()) {
            JSONArray codes = cfg.optJSONArray("voucherCodes");
            for (int i = 0; codes != null && i < codes.length(); i++) {
                if (codes.optJSONObject(i).optString("code").equalsIgnoreCase(code)) {
                    p.voucherCode = codes.optJSONObject(i);
                }
            }
            double base = p.goodsAfterStoreCoupons - p.coupon;
            if (p.voucherCode == null) {
                p.voucherError = "This voucher code is not valid";
            } else if (base < p.voucherCode.optDouble("minSpend")) {
                p.voucherError = "This voucher code needs an order of " + money(s, p.voucherCode.optDouble("minSpend"));
            } else {
                double v = p.voucherCode.has("percent") ? base * p.voucherCode.optDouble("percent") / 100 : p.voucherCode.optDouble("value");
                p.voucher = Math.round(Math.min(base, v) * 100) / 100.0;
            }
        }
        p.total = Math.max(0, p.goods + p.ship + p.smallFees + p.pickupFee - p.storeCoupons - p.coupon - p.voucher);
        return p;
    }

    /** The price lines of the check-out, the grand total last; clickableType 1 opens a page, 2 a list, 3 an explanation. */
    private static JSONArray feeRows(Store s, Pricing p) {
        JSONObject cfg = cfg(s);
        JSONArray rows = new JSONArray();
        rows.put(obj("label", "Items", "value", money(s, p.goods)));
        rows.put(obj("label", "Shipping", "value", money(s, p.ship), "clickableType", 1,
                "url", Store.HOST_MARK + "help/shipping", "img", Store.HOST_MARK + "img/qa.png"));
        if (p.storeCoupons > 0) {
            JSONArray details = new JSONArray();
            for (Map.Entry<String, Double> e : p.storeCoupon.entrySet()) {
                if (e.getValue() > 0) {
                    JSONObject st = s.storeById(e.getKey());
                    details.put(obj("label", st == null ? e.getKey() : st.optString("storeName"), "value", "-" + money(s, e.getValue())));
                }
            }
            rows.put(obj("label", "Store coupons", "value", "-" + money(s, p.storeCoupons), "clickableType", 2,
                    "fullDetails", details, "color", "#FF6600"));
        }
        for (Map.Entry<String, Double> e : p.storeSmallFee.entrySet()) {
            if (e.getValue() > 0) {
                JSONObject st = s.storeById(e.getKey());
                rows.put(obj("label", "Small order fee (" + (st == null ? e.getKey() : st.optString("storeName")) + ")",
                        "value", money(s, e.getValue()), "clickableType", 3, "storeId", e.getKey(),
                        "fullDetails", new JSONArray().put(String.format(Locale.US, cfg.optString("smallOrderTip"),
                                money(s, cfg.optDouble("smallOrderMin")), money(s, cfg.optDouble("smallOrderFee"))))));
            }
        }
        if (p.pickupFee > 0) {
            rows.put(obj("label", "Pickup handling fee", "value", money(s, p.pickupFee)));
        }
        if (p.coupon > 0) {
            rows.put(obj("label", "Coupon", "value", "-" + money(s, p.coupon), "color", "#FF6600"));
        }
        if (p.voucher > 0) {
            rows.put(obj("label", "Voucher code", "value", "-" + money(s, p.voucher), "color", "#FF6600"));
        }
        rows.put(obj("label", "Total", "value", money(s, p.total), "isBold", true));
        return rows;
    }

    /** The coupons of a store ("" for the general ones) that apply to that spend, the best one marked. */
    static JSONArray coupons(Store s, String storeId, Double spend) {
        JSONArray out = new JSONArray();
        JSONObject best = bestCoupon(s, storeId, spend == null ? 0 : spend);
        JSONArray all = cfg(s).optJSONArray("coupons");
        for (int i = 0; all != null && i < all.length(); i++) {
            JSONObject c = all.optJSONObject(i);
            if (c.optString("storeId").equals(storeId) && spend != null && spend >= c.optDouble("minSpend")) {
                JSONObject v = obj("id", c.optString("id"), "couponName", c.optString("couponName"),
                        "valueShow", money(s, c.optDouble("value")),
                        "conditionShow", c.optDouble("minSpend") > 0 ? "Orders over " + money(s, c.optDouble("minSpend")) : "No minimum spend",
                        "validityShow", c.optString("validityShow"),
                        "ValueUnitFullShow", "-" + money(s, c.optDouble("value")),
                        "ValueFullSelectedShow", "-" + money(s, c.optDouble("value")),
                        "isDefault", best != null && best.optString("id").equals(c.optString("id")));
                out.put(v);
            }
        }
        return out;
    }

    private static JSONObject bestCoupon(Store s, String storeId, double spend) {
        JSONObject best = null;
        JSONArray all = cfg(s).optJSONArray("coupons");
        for (int i = 0; all != null && i < all.length(); i++) {
            JSONObject c = all.optJSONObject(i);
            if (c.optString("storeId").equals(storeId) && spend >= c.optDouble("minSpend")
                    && (best == null || c.optDouble("value") > best.optDouble("value"))) {
                best = c;
            }
        }
        return best;
    }

    /** The coupon with that id when it belongs to the store and the spend reaches it, else null. */
    private static JSONObject coupon(Store s, String id, String storeId, double spend) {
        JSONArray all = cfg(s).optJSONArray("coupons");
        for (int i = 0; id != null && all != null && i < all.length(); i++) {
            JSONObject c = all.optJSONObject(i);
            if (c.optString("id").equals(id) && c.optString("storeId").equals(storeId) && spend >= c.optDouble("minSpend")) {
                return c;
            }
        }
        return null;
    }

    private static JSONArray transportTypes(JSONObject cfg) {
        JSONArray out = new JSONArray();
        JSONArray all = cfg.optJSONArray("transportationTypes");
        for (int i = 0; all != null && i < all.length(); i++) {
            out.put(obj("value", all.optJSONObject(i).optString("value"), "name", all.optJSONObject(i).optString("name")));
        }
        return out;
    }

    private static double transportFee(JSONObject cfg, String value) {
        JSONArray all = cfg.optJSONArray("transportationTypes");
        for (int i = 0; all != null && i < all.length(); i++) {
            if (all.optJSONObject(i).optString("value").equals(value)) {
                return all.optJSONObject(i).optDouble("fee", 0);
            }
        }
        return 0;
    }

    /**
     * The chosen items: from the JSON list [{skuId, quantity, transportationType}] when given, else from
     * "skuId:quantity,…". Each line holds its product, sku, quantity and transport type.
     */
    static List<JSONObject> lines(Store s, String selectionInfo, String skuJson) {
        Map<String, Integer> quantities = new LinkedHashMap<>();
        for (String pair : csv(selectionInfo)) {
            String[] kv = pair.split(":");
            quantities.put(kv[0].trim(), kv.length > 1 ? Store.parseInt(kv[1], 1) : 1);
        }
        List<JSONObject> lines = new ArrayList<>();
        JSONArray json = null;
        try {
            json = skuJson == null || skuJson.trim().isEmpty() ? null : new JSONArray(skuJson);
        } catch (JSONException e) {
            json = null;
        }
        if (json != null && json.length() > 0) {
            for (int i = 0; i < json.length(); i++) {
                JSONObject each = json.optJSONObject(i);
                if (each == null) {
                    continue;
                }
                String skuId = each.optString("skuId");
                int quantity = each.has("quantity") ? each.optInt("quantity") : quantities.getOrDefault(skuId, 1);
                addLine(s, lines, skuId, quantity, each.optString("transportationType"));
            }
        } else {
            for (Map.Entry<String, Integer> e : quantities.entrySet()) {
                addLine(s, lines, e.getKey(), e.getValue(), "");
            }
        }
        return lines;
    }

    private static void addLine(Store s, List<JSONObject> lines, String skuId, int quantity, String transportationType) {
        JSONObject[] ps = findSku(s, skuId);
        if (ps == null || quantity < 1) {
            return;
        }
        lines.add(obj("product", ps[0], "sku", ps[1], "quantity", quantity,
                "transportationType", transportationType.isEmpty() ? "1" : transportationType));
    }

    /** {product, sku} of a sku id, or null. */
    static JSONObject[] findSku(Store s, String skuId) {
        for (JSONObject p : s.products) {
            JSONArray skus = p.optJSONArray("skus");
            for (int i = 0; skus != null && i < skus.length(); i++) {
                if (skus.optJSONObject(i).optString("skuId").equals(skuId)) {
                    return new JSONObject[]{p, skus.optJSONObject(i)};
                }
            }
        }
        return null;
    }

    private static int stockOf(JSONObject[] ps) {
        return Math.min(ps[1].optInt("stock", ps[0].optInt("stock")), ps[0].optInt("stock"));
    }

    private static double priceOf(JSONObject[] ps) {
        return ps[1].has("price") ? ps[1].optDouble("price") : ps[0].optDouble("price");
    }

    private static JSONObject itemView(Store s, JSONObject[] ps, int quantity) {
        JSONObject p = ps[0];
        JSONObject sku = ps[1];
        return obj("productId", p.optLong("id"), "productSkuId", sku.optString("skuId"), "quantity", quantity,
                "productName", p.optString("productName"), "img", p.optString("img"),
                "skuPropertyShow", "Default".equals(sku.optString("name")) ? "" : sku.optString("name"),
                "price", priceOf(ps), "priceShow", money(s, priceOf(ps)), "stock", stockOf(ps), "storeId", p.optString("storeId"));
    }

    /** The seed's check-out rules. */
    private static JSONObject cfg(Store s) {
        JSONObject cfg = s.seed.optJSONObject("checkout");
        return cfg == null ? new JSONObject() : cfg;
    }

    private static String money(Store s, double amount) {
        return OrderRoutes.money(cfg(s).optString("currency", "GHS"), amount);
    }

    private static String amount(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    private static Set<String> csv(String text) {
        Set<String> out = new java.util.LinkedHashSet<>();
        for (String part : (text == null ? "" : text).split(",")) {
            if (!part.trim().isEmpty()) {
                out.add(part.trim());
            }
        }
        return out;
    }

    private static void removeIf(JSONArray a, java.util.function.Predicate<JSONObject> p) {
        for (int i = a.length() - 1; i >= 0; i--) {
            if (p.test(a.optJSONObject(i))) {
                a.remove(i);
            }
        }
    }

    /** "a:b,c:d" as a map; "null" values stay "null". */
    private static Map<String, String> pairs(String text) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String pair : csv(text)) {
            String[] kv = pair.split(":");
            out.put(kv[0].trim(), kv.length > 1 ? kv[1].trim() : "");
        }
        return out;
    }

    /** The remarks the app sends as base64 of {skuId: text}. */
    private static JSONObject decodeRemarks(String base64) {
        try {
            return new JSONObject(new String(Base64.getMimeDecoder().decode(base64 == null ? "" : base64), StandardCharsets.UTF_8));
        } catch (IllegalArgumentException | JSONException e) {
            return new JSONObject();
        }
    }
}
