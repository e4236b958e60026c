// Part of the stand-in for the shop's backend (see ShopServer): categories, product lists, product and
// store pages, the wish list, picture upload and picture search.
package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static stub.server.Reply.fail;
import static stub.server.Reply.needLogin;
import static stub.server.Reply.obj;
import static stub.server.Reply.ok;
import static stub.server.Reply.put;
import static stub.server.ShopServer.escape;

public final class CatalogRoutes {

    private CatalogRoutes() {
    }

    public static void addTo(Map<String, Route> r) {
        r.put("getAppCategory", CatalogRoutes::getAppCategory);
        r.put("getSearchFilterCategory", CatalogRoutes::getAppCategory);
        r.put("queryProduct", CatalogRoutes::queryProduct);
        r.put("queryFloorProduct", CatalogRoutes::queryFloorProduct);
        r.put("getPromotionProductData4PageTurn", CatalogRoutes::getPromotionProductData4PageTurn);
        r.put("assumeLike", CatalogRoutes::assumeLike);
        r.put("getProductDetail", CatalogRoutes::getProductDetail);
        r.put("getStoreInfo", CatalogRoutes::getStoreInfo);
        r.put("collectProduct", CatalogRoutes::collectProduct);
        r.put("unCollectProduct", CatalogRoutes::unCollectProduct);
        r.put("queryCollectionProducts", CatalogRoutes::queryCollectionProducts);
        r.put("clearCollectProduct", CatalogRoutes::clearCollectProduct);
        r.put("uploadImg", CatalogRoutes::uploadImg);
        r.put("getPhotoSearchRemainder", CatalogRoutes::getPhotoSearchRemainder);
        r.put("photoSearchProduct", CatalogRoutes::photoSearchProduct);
        r.put("photoSearchResult", CatalogRoutes::photoSearchResult);
    }

    static JSONObject getAppCategory(Map<String, String> f, Store s) {
        JSONArray list = new JSONArray();
        for (JSONObject c : s.categories) {
            list.put(obj("categoryId", c.optLong("categoryId"), "categoryName", c.optString("categoryName")));
        }
        return ok(list);
    }

    /**
     * A product list by belongCategory: "-1" all (best sellers first), "-5" today's deals (discounted),
     * "-3" the signed-in user's favourite categories, else one category id; "keyword" narrows it.
     */
    static JSONObject queryProduct(Map<String, String> f, Store s) {
        String key = f.getOrDefault("belongCategory", "-1");
        JSONObject u = s.currentUser(f);
        if ("-3".equals(key) && u == null) {
            return needLogin();
        }
        String favs = u == null ? "" : "," + u.optString("favoriteCategorys") + ",";
        String keyword = f.getOrDefault("keyword", "").trim().toLowerCase(Locale.ROOT);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject p : s.products) {
            boolean in;
            if ("-1".equals(key)) {
                in = true;
            } else if ("-5".equals(key)) {
                in = p.optDouble("originalPrice", 0) > p.optDouble("price", 0);
            } else if ("-3".equals(key)) {
                in = favs.contains("," + p.optString("favoriteCategory") + ",");
            } else {
                in = key.equals(p.optString("categoryId"));
            }
            if (in && (keyword.isEmpty() || p.optString("productName").toLowerCase(Locale.ROOT).contains(keyword))) {
                list.add(s.productView(p, u));
            }
        }
        if ("-1".equals(key)) {
            bestSellersFirst(list);
        }
        return Reply.page(list, Store.parseInt(f.get("page"), 1), Store.PAGE_SIZE);
    }

    /** One category of a home floor; the floor's share card goes in shareModel. */
    static JSONObject queryFloorProduct(Map<String, String> f, Store s) {
        JSONArray floors = s.section("home").optJSONArray("floorCards");
        JSONObject floor = null;
        for (int i = 0; floors != null && i < floors.length(); i++) {
            JSONObject fl = floors.optJSONObject(i);
            if (fl.optString("cardId").equals(f.get("floorCardId")) || fl.optString("id").equals(f.get("floorCardId"))) {
                floor = fl;
            }
        }
        if (floor == null) {
            return fail("This floor does not exist");
        }
        Set<String> cats = new HashSet<>();
        String id = f.getOrDefault("id", "");
        JSONArray floorCats = floor.optJSONArray("categorys");
        for (int i = 0; floorCats != null && i < floorCats.length(); i++) {
            String c = floorCats.optJSONObject(i).optString("id");
            if (id.isEmpty() || id.equals(c) || id.equals(floor.optString("id"))) {
                cats.add(c);
            }
        }
        JSONObject u = s.currentUser(f);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject p : s.products) {
            if (cats.contains(p.optString("categoryId"))) {
                list.add(s.productView(p, u));
            }
        }
        JSONObject r = Reply.page(list, Store.parseInt(f.get("page"), 1), Store.PAGE_SIZE);
        put(r, "shareModel", obj("icon", floor.optString("img"), "url", Store.HOST_MARK + "floor?id=" + floor.optString("cardId")));
        return r;
    }

    /** The products of a promotion; its share card goes in shareModel. */
    static JSONObject getPromotionProductData4PageTurn(Map<String, String> f, Store s) {
        JSONArray acts = s.list("activities");
        JSONObject act = null;
        for (int i = 0; i < acts.length(); i++) {
            if (acts.optJSONObject(i).optString("activityId").equals(f.get("activityId"))) {
                act = acts.optJSONObject(i);
            }
        }
        if (act == null) {
            return fail("This promotion has ended");
        }
        JSONObject u = s.currentUser(f);
        List<JSONObject> list = new ArrayList<>();
        JSONArray ids = act.optJSONArray("productIds");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            JSONObject p = s.product(ids.optLong(i));
            if (p != null) {
                list.add(s.productView(p, u));
            }
        }
        JSONObject r = Reply.page(list, Store.parseInt(f.get("page"), 1), Store.PAGE_SIZE);
        put(r, "shareModel", obj("icon", act.optString("icon"), "url", Store.HOST_MARK + "activity?id=" + act.optString("activityId")));
        return r;
    }

    /** "You may also like": best sellers the user has not wished for, without the product being looked at. */
    static JSONObject assumeLike(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        long except = Store.parseLong(f.get("productId"));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject p : s.products) {
            if (p.optLong("id") != except && (u == null || !s.wishList(u.optLong("id")).containsKey(p.optLong("id")))) {
                list.add(s.productView(p, u));
            }
        }
        bestSellersFirst(list);
        int pageSize = Store.parseInt(f.get("pageSize"), Store.PAGE_SIZE);
        return Reply.page(list, Store.parseInt(f.get("page"), 1), pageSize > 0 ? pageSize : Store.PAGE_SIZE);
    }

    /** A product with its store; a signed-in viewer gets it in the recently viewed list. */
    static JSONObject getProductDetail(Map<String, String> f, Store s) {
        JSONObject p = s.product(Store.parseLong(f.get("productId")));
        if (p == null) {
            return fail("This product is no longer available");
        }
        JSONObject u = s.currentUser(f);
        if (u != null) {
            Store.array(u, "viewed").put(p.optLong("id"));
            put(u.has("viewedAt") ? u.optJSONObject("viewedAt") : put(u, "viewedAt", new JSONObject()).optJSONObject("viewedAt"),
                    p.optString("id"), System.currentTimeMillis());
        }
        JSONObject v = s.productView(p, u);
        JSONObject st = s.storeById(p.optString("storeId"));
        if (st != null) {
            put(v, "store", st);
        }
        return ok(v);
    }

    static JSONObject getStoreInfo(Map<String, String> f, Store s) {
        JSONObject st = s.storeById(f.getOrDefault("storeId", ""));
        if (st == null) {
            return fail("This store does not exist");
        }
        JSONObject v = Store.copy(st);
        int count = 0;
        for (JSONObject p : s.products) {
            if (p.optString("storeId").equals(st.optString("storeId"))) {
                count++;
            }
        }
        put(v, "productCount", count);
        return ok(v);
    }

    static JSONObject collectProduct(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        JSONObject p = s.product(Store.parseLong(f.get("productId")));
        if (p == null) {
            return fail("This product is no longer available");
        }
        s.wishList(u.optLong("id")).put(p.optLong("id"), System.currentTimeMillis());
        return ok("", "Added to your wish list");
    }

    static JSONObject unCollectProduct(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        if (s.wishList(u.optLong("id")).remove(Store.parseLong(f.get("productId"))) == null) {
            return fail("This product is not in your wish list");
        }
        return ok("", "Removed from your wish list");
    }

    /** The wish list, newest first; categoryId 0 = all, reducedPrice / inStock narrow it. */
    static JSONObject queryCollectionProducts(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        return Reply.page(wishItems(f, s, u), Store.parseInt(f.get("page"), 1), Store.PAGE_SIZE);
    }

    /** Removes the listed products ("id,id") from the wish list and returns what is left. */
    static JSONObject clearCollectProduct(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        for (String id : f.getOrDefault("ids", "").split(",")) {
            s.wishList(u.optLong("id")).remove(Store.parseLong(id));
        }
        JSONArray left = new JSONArray();
        for (JSONObject item : wishItems(Map.of(), s, u)) {
            left.put(item);
        }
        return ok(left, "Removed");
    }

    private static List<JSONObject> wishItems(Map<String, String> f, Store s, JSONObject u) {
        long category = Store.parseLong(f.get("categoryId"));
        boolean reduced = Boolean.parseBoolean(f.get("reducedPrice"));
        boolean inStock = Boolean.parseBoolean(f.get("inStock"));
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        List<JSONObject> list = new ArrayList<>();
        for (Map.Entry<Long, Long> e : s.wishList(u.optLong("id")).entrySet()) {
            JSONObject p = s.product(e.getKey());
            if (p == null || (category > 0 && category != p.optLong("categoryId"))
                    || (reduced && !(p.optDouble("originalPrice", 0) > p.optDouble("price", 0)))
                    || (inStock && p.optInt("stock") <= 0)) {
                continue;
            }
            JSONObject v = s.productView(p, u);
            put(v, "createTimeShow", df.format(new Date(e.getValue())));
            put(v, "stockSelected", p.optInt("stock") > 0);
            put(v, "searchSimilarUrl", Store.HOST_MARK + "similar?productId=" + p.optLong("id"));
            put(v, "mSiteShareUrl", Store.HOST_MARK + "product?id=" + p.optLong("id"));
            list.add(v);
        }
        Collections.reverse(list);
        return list;
    }

    /** Keeps a base64 picture and answers its url. */
    static JSONObject uploadImg(Map<String, String> f, Store s) {
        byte[] image;
        try {
            image = Base64.getDecoder().decode(f.getOrDefault("image", ""));
        } catch (IllegalArgumentException e) {
            return fail("The picture could not be read");
        }
        if (image.length == 0) {
            return fail("No picture was sent");
        }
        String name = "up" + s.nextId() + ".jpg";
        s.images.put(name, image);
        return ok(Store.HOST_MARK + "img/" + name);
    }

    static JSONObject getPhotoSearchRemainder(Map<String, String> f, Store s) {
        JSONObject settings = s.section("settings");
        return ok(obj("photoSearchRemainder", photoSearchesLeft(f, s), "photoSearchBeforeTip", settings.optString("photoSearchBeforeTip"),
                "photoSearchTip", String.format(Locale.US, settings.optString("photoSearchTip"), photoSearchesLeft(f, s))));
    }

    /** Uses one of today's searches and answers the result page for the picture's category. */
    static JSONObject photoSearchProduct(Map<String, String> f, Store s) {
        if (f.getOrDefault("imageUrl", "").isEmpty()) {
            return fail("No picture was sent");
        }
        if (photoSearchesLeft(f, s) <= 0) {
            return fail("No picture searches left today");
        }
        s.events.add(obj("event", "photoSearch" + Store.parseLong(f.get("currentUserId")),
                "ts", System.currentTimeMillis(), "imageUrl", f.get("imageUrl")));
        return ok(obj("title", "Similar products", "url", Store.HOST_MARK + "photoSearchResult?categoryId="
                + f.getOrDefault("categoryId", "") + "&imageUrl=" + f.get("imageUrl")));
    }

    /** The web page photoSearchProduct sends to: the picture, then the products of its category, best sellers first. */
    static JSONObject photoSearchResult(Map<String, String> f, Store s) {
        String categoryId = f.getOrDefault("categoryId", "");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject p : s.products) {
            if (categoryId.isEmpty() || categoryId.equals(p.optString("categoryId"))) {
                list.add(p);
            }
        }
        bestSellersFirst(list);
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Similar products</title></head><body><img src=\"")
                .append(escape(f.getOrDefault("imageUrl", ""))).append("\" width=\"120\"><ul>");
        for (JSONObject p : list) {
            page.append("<li><img src=\"").append(escape(p.optString("productImg0"))).append("\" width=\"80\"><p>")
                    .append(escape(p.optString("productName"))).append("</p><p>").append(escape(p.optString("priceUnionShow"))).append("</p></li>");
        }
        return obj("text/html", page.append(list.isEmpty() ? "</ul><p>No similar products</p>" : "</ul>").append("</body></html>").toString());
    }

    private static int photoSearchesLeft(Map<String, String> f, Store s) {
        String who = "photoSearch" + Store.parseLong(f.get("currentUserId"));
        long dayStart = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        int used = 0;
        for (JSONObject e : s.events) {
            if (who.equals(e.optString("event")) && e.optLong("ts") >= dayStart) {
                used++;
            }
        }
        return Math.max(0, s.section("settings").optInt("photoSearchPerDay") - used);
    }

    private static void bestSellersFirst(List<JSONObject> list) {
        list.sort((a, b) -> Long.compare(b.optLong("soldCount"), a.optLong("soldCount")));
    }
}
