// Part of the stand-in for the shop's backend (see ShopServer): the catalogue screens' calls — search
// (hot words, suggestions, results), the recently viewed list, products like a product, adding to the
// cart, a store's products, categories and followers, the flash sale, floor and promotion tabs, and
// the shop tab's category tree.
package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static stub.server.Reply.fail;
import static stub.server.Reply.needLogin;
import static stub.server.Reply.obj;
import static stub.server.Reply.ok;
import static stub.server.Reply.put;

public final class CatalogueRoutes {

    /** Where a "related searches" block goes in the first page of results, and how many results it needs. */
    private static final int HOT_KEY_POSITION = 4;

    private CatalogueRoutes() {
    }

    public static void addTo(Map<String, Route> r) {
        r.put("getSearchHotKeys", CatalogueRoutes::getSearchHotKeys);
        r.put("getSearchKeySuggest", CatalogueRoutes::getSearchKeySuggest);
        r.put("searchProduct", CatalogueRoutes::searchProduct);
        r.put("getRecentlyViewed", CatalogueRoutes::getRecentlyViewed);
        r.put("clearRecentlyViewed", CatalogueRoutes::clearRecentlyViewed);
        r.put("getProductRecommend", CatalogueRoutes::getProductRecommend);
        r.put("addProductToCart", CatalogueRoutes::addProductToCart);
        r.put("getStoreProducts", CatalogueRoutes::getStoreProducts);
        r.put("getStoreCategorys", CatalogueRoutes::getStoreCategorys);
        r.put("followStore", (f, s) -> follow(f, s, true));
        r.put("unFollowStore", (f, s) -> follow(f, s, false));
        r.put("getFlashSaleData", CatalogueRoutes::getFlashSaleData);
        r.put("getFloorCardTabs", CatalogueRoutes::getFloorCardTabs);
        r.put("getPromotionActivityTabs", CatalogueRoutes::getPromotionActivityTabs);
        r.put("getCategoryTree", CatalogueRoutes::getCategoryTree);
    }

    /** The hot search words of the page structure: [{key, categoryId}]. */
    static JSONObject getSearchHotKeys(Map<String, String> f, Store s) {
        JSONArray keys = s.section("pageStructure").optJSONArray("hotKeys");
        JSONArray list = new JSONArray();
        for (int i = 0; keys != null && i < keys.length(); i++) {
            JSONObject k = keys.optJSONObject(i);
            list.put(obj("key", k == null ? keys.optString(i) : k.optString("key"), "categoryId", k == null ? "" : k.optString("categoryId")));
        }
        return ok(list);
    }

    /** Product and category names that contain the typed text, at most ten: [{key}]. */
    static JSONObject getSearchKeySuggest(Map<String, String> f, Store s) {
        String keyword = lower(f.get("keyword"));
        Set<String> keys = new LinkedHashSet<>();
        if (!keyword.isEmpty()) {
            for (JSONObject c : s.categories) {
                if (lower(c.optString("categoryName")).contains(keyword)) {
                    keys.add(c.optString("categoryName"));
                }
            }
            for (JSONObject p : s.products) {
                if (lower(p.optString("productName")).contains(keyword)) {
                    keys.add(p.optString("productName"));
                }
            }
        }
        JSONArray list = new JSONArray();
        for (String k : keys) {
            if (list.length() < 10) {
                list.put(obj("key", k));
            }
        }
        return ok(list);
    }

    /**
     * One page of the products that match: "keyword" in the name, description or category name;
     * "categoryId" a category or sub-category; "minPrice"/"maxPrice" on the price; ordered by "sort"
     * (0 as listed, 1 price up, 2 price down, 3 best selling). pageTotalCount counts the products;
     * "categoryFacets" are the categories the keyword and price matches fall in. The first page of a
     * keyword search with enough results holds a "related searches" block (showType HOT_KEY).
     */
    static JSONObject searchProduct(Map<String, String> f, Store s) {
        String keyword = lower(f.get("keyword"));
        String categoryId = f.getOrDefault("categoryId", "").trim();
        double min = parseDouble(f.get("minPrice"), 0);
        double max = parseDouble(f.get("maxPrice"), Double.MAX_VALUE);
        JSONObject u = s.currentUser(f);
        List<JSONObject> matched = new ArrayList<>();
        Map<String, Integer> facetCounts = new LinkedHashMap<>();
        for (JSONObject p : s.products) {
            JSONObject category = category(s, p.optString("categoryId"));
            String categoryName = category == null ? "" : category.optString("categoryName");
            boolean keywordOk = keyword.isEmpty() || lower(p.optString("productName")).contains(keyword)
                    || lower(p.optString("description")).contains(keyword) || lower(categoryName).contains(keyword);
            double price = p.optDouble("price", 0);
            if (!keywordOk || price < min || price > max) {
                continue;
            }
            facetCounts.merge(p.optString("categoryId"), 1, Integer::sum);
            if (categoryId.isEmpty() || inCategory(p, categoryId)) {
                matched.add(s.productView(p, u));
            }
        }
        int sort = Store.parseInt(f.get("sort"), 0);
        if (sort == 1) {
            matched.sort(Comparator.comparingDouble(p -> p.optDouble("price", 0)));
        } else if (sort == 2) {
            matched.sort(Comparator.comparingDouble((JSONObject p) -> p.optDouble("price", 0)).reversed());
        } else if (sort == 3) {
            matched.sort((a, b) -> Long.compare(b.optLong("soldCount"), a.optLong("soldCount")));
        }
        int page = Store.parseInt(f.get("page"), 1);
        int pageSize = Store.parseInt(f.get("pageSize"), Store.PAGE_SIZE);
        JSONObject r = Reply.page(matched, page, pageSize > 0 ? pageSize : Store.PAGE_SIZE);

        JSONArray facets = new JSONArray();
        Set<String> related = new LinkedHashSet<>();
        for (Map.Entry<String, Integer> e : facetCounts.entrySet()) {
            JSONObject c = category(s, e.getKey());
            if (c != null) {
                facets.put(obj("categoryId", e.getKey(), "categoryName", c.optString("categoryName"), "count", e.getValue()));
                related.add(c.optString("categoryName"));
            }
        }
        put(r, "categoryFacets", facets);

        JSONArray data = r.optJSONArray("data");
        if (page <= 1 && !keyword.isEmpty() && data.length() >= HOT_KEY_POSITION && !related.isEmpty()) {
            JSONArray keys = new JSONArray();
            for (String name : related) {
                keys.put(obj("key", name));
            }
            JSONArray withBlock = new JSONArray();
            for (int i = 0; i < data.length(); i++) {
                if (i == HOT_KEY_POSITION) {
                    withBlock.put(obj("showType", "HOT_KEY", "showVO", obj("title", "Related searches", "imgUrl", "", "searchKeyList", keys)));
                }
                withBlock.put(data.opt(i));
            }
            put(r, "data", withBlock);
        }
        return r;
    }

    /** The products the signed-in user looked at, the last one first, each once; a guest has none. */
    static JSONObject getRecentlyViewed(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        List<JSONObject> list = new ArrayList<>();
        JSONArray viewed = u == null ? null : u.optJSONArray("viewed");
        Set<Long> seen = new LinkedHashSet<>();
        for (int i = viewed == null ? -1 : viewed.length() - 1; i >= 0; i--) {
            JSONObject p = s.product(viewed.optLong(i));
            if (p != null && seen.add(p.optLong("id"))) {
                long at = u.has("viewedAt") ? u.optJSONObject("viewedAt").optLong(p.optString("id")) : 0;
                list.add(put(s.productView(p, u), "browseDate", at == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(at))));
            }
        }
        return Reply.page(list, Store.parseInt(f.get("page"), 1), Store.PAGE_SIZE);
    }

    static JSONObject clearRecentlyViewed(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        put(u, "viewed", new JSONArray());
        return ok("", "Cleared");
    }

    /** Products like a product: its category's best sellers first, then the other best sellers. */
    static JSONObject getProductRecommend(Map<String, String> f, Store s) {
        JSONObject product = s.product(Store.parseLong(f.get("productId")));
        if (product == null) {
            return fail("This product is no longer available");
        }
        JSONObject u = s.currentUser(f);
        List<JSONObject> same = new ArrayList<>();
        List<JSONObject> others = new ArrayList<>();
        for (JSONObject p : s.products) {
            if (p.optLong("id") == product.optLong("id")) {
                continue;
            }
            (p.optString("categoryId").equals(product.optString("categoryId")) ? same : others).add(s.productView(p, u));
        }
        Comparator<JSONObject> bestSelling = (a, b) -> Long.compare(b.optLong("soldCount"), a.optLong("soldCount"));
        same.sort(bestSelling);
        others.sort(bestSelling);
        same.addAll(others);
        return Reply.page(same, Store.parseInt(f.get("page"), 1), Store.PAGE_SIZE);
    }

    /** Puts quantity of the sku (the product's first when none is named) in the cart; answers the cart's item count. */
    static JSONObject addProductToCart(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        JSONObject p = s.product(Store.parseLong(f.get("productId")));
        if (p == null) {
            return fail("This product is no longer available");
        }
        if (p.optInt("stock") <= 0) {
            return fail("This product is sold out");
        }
        JSONArray skus = p.optJSONArray("skus");
        String asked = f.getOrDefault("skuId", "");
        boolean anySku = asked.isEmpty() || asked.equals(String.valueOf(p.optLong("id")));
        String skuId = null;
        for (int i = 0; skus != null && i < skus.length() && skuId == null; i++) {
            String each = skus.optJSONObject(i).optString("skuId");
            if (anySku || each.equals(asked)) {
                skuId = each;
            }
        }
        if (skuId == null) {
            return fail("Please choose a valid option");
        }
        int quantity = Math.max(1, Store.parseInt(f.get("quantity"), 1));
        JSONArray cart = Store.array(u, "cart");
        JSONObject line = null;
        for (int i = 0; i < cart.length(); i++) {
            if (skuId.equals(cart.optJSONObject(i).optString("skuId"))) {
                line = cart.optJSONObject(i);
            }
        }
        if (line == null) {
            cart.put(obj("id", s.nextId(), "productId", p.optLong("id"), "skuId", skuId, "quantity", quantity));
        } else {
            put(line, "quantity", line.optInt("quantity") + quantity);
        }
        return ok(obj("shopCartItemCount", cart.length()), "Added to cart");
    }

    /** One page of a store's products, of one category or sub-category when categoryId is given. */
    static JSONObject getStoreProducts(Map<String, String> f, Store s) {
        String storeId = f.getOrDefault("storeId", "");
        if (s.storeById(storeId) == null) {
            return fail("This store does not exist");
        }
        String categoryId = f.getOrDefault("categoryId", "").trim();
        JSONObject u = s.currentUser(f);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject p : s.products) {
            if (storeId.equals(p.optString("storeId")) && (categoryId.isEmpty() || inCategory(p, categoryId))) {
                list.add(s.productView(p, u));
            }
        }
        return Reply.page(list, Store.parseInt(f.get("page"), 1), Store.PAGE_SIZE);
    }

    /** The categories a store sells in: [{categoryId, categoryName}]. */
    static JSONObject getStoreCategorys(Map<String, String> f, Store s) {
        String storeId = f.getOrDefault("storeId", "");
        if (s.storeById(storeId) == null) {
            return fail("This store does not exist");
        }
        Set<String> ids = new LinkedHashSet<>();
        for (JSONObject p : s.products) {
            if (storeId.equals(p.optString("storeId"))) {
                ids.add(p.optString("categoryId"));
            }
        }
        JSONArray list = new JSONArray();
        for (String id : ids) {
            JSONObject c = category(s, id);
            if (c != null) {
                list.put(obj("categoryId", id, "categoryName", c.optString("categoryName")));
            }
        }
        return ok(list);
    }

    /** Follows or unfollows a store for the signed-in user; answers {isFollow, followers}. */
    static JSONObject follow(Map<String, String> f, Store s, boolean follow) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        String storeId = f.getOrDefault("storeId", "");
        JSONObject store = s.storeById(storeId);
        if (store == null) {
            return fail("This store does not exist");
        }
        JSONArray old = u.optJSONArray("followStores");
        JSONArray follows = new JSONArray();
        boolean was = false;
        for (int i = 0; old != null && i < old.length(); i++) {
            if (storeId.equals(old.optString(i))) {
                was = true;
            } else {
                follows.put(old.optString(i));
            }
        }
        if (follow) {
            follows.put(storeId);
        }
        put(u, "followStores", follows);
        if (follow != was) {
            put(store, "followers", Math.max(0, store.optInt("followers") + (follow ? 1 : -1)));
        }
        return ok(obj("isFollow", follow, "followers", store.optInt("followers")), follow ? "Followed" : "Unfollowed");
    }

    /**
     * The sale sessions of today, each with its status by the hour (0 coming, 1 on, 2 over) and its
     * products at the sale price.
     */
    static JSONObject getFlashSaleData(Map<String, String> f, Store s) {
        JSONArray sessions = s.list("flashSaleSessions");
        int hour = java.time.LocalTime.now().getHour();
        JSONObject u = s.currentUser(f);
        JSONArray list = new JSONArray();
        for (int i = 0; i < sessions.length(); i++) {
            JSONObject session = sessions.optJSONObject(i);
            int status = hour < session.optInt("startHour") ? 0 : hour < session.optInt("endHour") ? 1 : 2;
            JSONArray products = new JSONArray();
            for (JSONObject p : s.products) {
                JSONObject sale = p.optJSONObject("flashSale");
                if (sale != null && session.optString("id").equals(sale.optString("sessionId"))) {
                    JSONObject v = s.productView(p, u);
                    put(v, "firstPriceShow", sale.optString("price4Show"));
                    put(v, "price4Show", sale.optString("price4Show"));
                    put(v, "reversePriceShow", p.optString("priceUnionShow"));
                    put(v, "discountShow", sale.optString("discountShow"));
                    products.put(v);
                }
            }
            list.put(obj("id", session.optString("id"), "title", session.optString("title"), "status", status,
                    "statusShow", status == 0 ? "Coming soon" : status == 1 ? "On now" : "Ended", "products", products));
        }
        return ok(list);
    }

    /** The tabs of a home floor, one per category of the floor: [{id, typeName, img}]. */
    static JSONObject getFloorCardTabs(Map<String, String> f, Store s) {
        JSONArray floors = s.section("home").optJSONArray("floorCards");
        for (int i = 0; floors != null && i < floors.length(); i++) {
            JSONObject floor = floors.optJSONObject(i);
            if (floor.optString("cardId").equals(f.get("floorCardId"))) {
                JSONArray tabs = new JSONArray();
                JSONArray categorys = floor.optJSONArray("categorys");
                for (int j = 0; categorys != null && j < categorys.length(); j++) {
                    JSONObject c = categorys.optJSONObject(j);
                    tabs.put(obj("id", c.optString("id"), "typeName", c.optString("name"), "img", c.optString("img")));
                }
                return ok(tabs);
            }
        }
        return fail("This floor does not exist");
    }

    /** A promotion shows as one tab: [{id, nameEn}]. */
    static JSONObject getPromotionActivityTabs(Map<String, String> f, Store s) {
        JSONArray acts = s.list("activities");
        for (int i = 0; i < acts.length(); i++) {
            JSONObject act = acts.optJSONObject(i);
            if (act.optString("activityId").equals(f.get("activityId"))) {
                return ok(new JSONArray().put(obj("id", act.optString("activityId"), "nameEn", act.optString("title"))));
            }
        }
        return fail("This promotion has ended");
    }

    /** The categories with their sub-categories: [{categoryId, categoryName, children: [{categoryId, categoryName, img}]}]. */
    static JSONObject getCategoryTree(Map<String, String> f, Store s) {
        JSONArray list = new JSONArray();
        for (JSONObject c : s.categories) {
            list.put(obj("categoryId", c.optString("categoryId"), "categoryName", c.optString("categoryName"),
                    "children", Store.copy(c.optJSONArray("children"))));
        }
        return ok(list);
    }

    private static boolean inCategory(JSONObject p, String categoryId) {
        return categoryId.equals(p.optString("categoryId")) || categoryId.equals(p.optString("subCategoryId"));
    }

    private static JSONObject category(Store s, String categoryId) {
        for (JSONObject c : s.categories) {
            if (c.optString("categoryId").equals(categoryId)) {
                return c;
            }
        }
        return null;
    }

    private static String lower(String text) {
        return text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
    }

    private static double parseDouble(String text, double def) {
        try {
            return text == null || text.trim().isEmpty() ? def : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
