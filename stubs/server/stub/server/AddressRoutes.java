// Part of the stand-in for the shop's backend (see ShopServer): the user's shipping addresses and the
// city / district / area lists they are picked from.
package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

import static stub.server.Reply.needLogin;
import static stub.server.Reply.obj;
import static stub.server.Reply.ok;
import static stub.server.Reply.put;

public final class AddressRoutes {

    private AddressRoutes() {
    }

    public static void addTo(Map<String, Route> r) {
        r.put("getShippingAddress", AddressRoutes::getShippingAddress);
        r.put("getDistricts", AddressRoutes::getDistricts);
        r.put("getAreas", AddressRoutes::getAreas);
    }

    /** The caller's addresses, the default first, each marked usable when its city still delivers. */
    static JSONObject getShippingAddress(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        JSONArray mine = new JSONArray();
        // Two passes over the same list put the default addresses (isDefault 1) first and the rest
        // after, each group in stored order.
        for (int pass = 0; pass < 2; pass++) {
            for (JSONObject a : s.addresses) {
                if (a.optLong("userId") == u.optLong("id") && (a.optInt("isDefault") == 1) == (pass == 0)) {
                    // Works on a copy, so the addressCanUse flag is never written to the stored
                    // address.
                    JSONObject v = Store.copy(a);
                    // An address is usable when its cityId still matches a city key in the seed.
                    put(v, "addressCanUse", city(s, a.optString("cityId")) != null);
                    mine.put(v);
                }
            }
        }
        JSONObject r = ok(mine);
        // The tip only when the station of the user's last pickup order no longer takes parcels.
        JSONObject last = null;
        for (JSONObject o : s.orders) {
            // Keeps the last matching order in the order of s.orders.
            last = o.optLong("userId") == u.optLong("id") && o.optInt("takingWayType") == 2 ? o : last;
        }
        // No pickup order means no tip. Otherwise the tip shows when no station in
        // checkout.pickupStations has the order's selfPickupAddressId, and also when that list is
        // missing; for example, stations 3 and 4 with an order for station 5 give the tip.
        boolean open = last == null;
        JSONArray stations = s.section("checkout").optJSONArray("pickupStations");
        for (int i = 0; !open && stations != null && i < stations.length(); i++) {
            open = stations.optJSONObject(i).optLong("id") == last.optLong("selfPickupAddressId");
        }
        if (!open) {
            put(r, "selfPickInvalidTip", s.section("settings").optString("selfPickInvalidTip"));
        }
        return r;
    }

    /** The districts of a city as [{seatId,name,isCustomSeatArea}]; a city without any gives []. */
    static JSONObject getDistricts(Map<String, String> f, Store s) {
        JSONArray out = new JSONArray();
        // An unknown cityKey gives an empty list, not a failure.
        JSONObject city = city(s, f.getOrDefault("cityKey", ""));
        JSONArray districts = city == null ? null : city.optJSONArray("districts");
        for (int i = 0; districts != null && i < districts.length(); i++) {
            JSONObject d = districts.optJSONObject(i);
            out.put(obj("seatId", d.optString("seatId"), "name", d.optString("name"),
                    "isCustomSeatArea", d.optBoolean("isCustomSeatArea")));
        }
        return ok(out);
    }

    /** The areas of a district as [{areaId,name}]. */
    static JSONObject getAreas(Map<String, String> f, Store s) {
        JSONArray out = new JSONArray();
        String key = f.getOrDefault("districtKey", "");
        // Scans every city, so a seatId that appears in two cities returns the areas of both.
        JSONArray cities = s.seed.optJSONArray("cities");
        for (int i = 0; cities != null && i < cities.length(); i++) {
            JSONArray districts = cities.optJSONObject(i).optJSONArray("districts");
            for (int j = 0; districts != null && j < districts.length(); j++) {
                JSONObject d = districts.optJSONObject(j);
                if (d.optString("seatId").equals(key)) {
                    JSONArray areas = d.optJSONArray("areas");
                    for (int k = 0; areas != null && k < areas.length(); k++) {
                        out.put(obj("areaId", areas.optJSONObject(k).optString("areaId"), "name", areas.optJSONObject(k).optString("name")));
                    }
                }
            }
        }
        return ok(out);
    }

    /**
     * Returns the first city whose key equals the given one, or null, including when the seed has
     * no cities array.
     */
    private static JSONObject city(Store s, String key) {
        JSONArray cities = s.seed.optJSONArray("cities");
        for (int i = 0; cities != null && i < cities.length(); i++) {
            if (cities.optJSONObject(i).optString("key").equals(key)) {
                return cities.optJSONObject(i);
            }
        }
        return null;
    }
}
