// Part of the stand-in for the shop's backend (see ShopServer).
package stub.server;

import java.util.HashMap;
import java.util.Map;

/**
 * Every route the server answers, by name (the HttpService method name). A new group of routes is a
 * class with a static addTo(Map) that puts its routes, added to the list here.
 */
public final class Routes {

    private Routes() {
    }

    public static Map<String, Route> all() {
        Map<String, Route> routes = new HashMap<>();
        AccountRoutes.addTo(routes);
        AccountScreenRoutes.addTo(routes);
        AppRoutes.addTo(routes);
        HomeRoutes.addTo(routes);
        CatalogRoutes.addTo(routes);
        CatalogueRoutes.addTo(routes);
        AddressRoutes.addTo(routes);
        OrderRoutes.addTo(routes);
        CartRoutes.addTo(routes);
        return routes;
    }
}
