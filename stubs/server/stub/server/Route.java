// Part of the stand-in for the shop's backend (see ShopServer).
package stub.server;

import org.json.JSONObject;

import java.util.Map;

/** One server call: reads the posted form fields, works on the store and returns the reply JSON. */
public interface Route {
    JSONObject handle(Map<String, String> form, Store store) throws Exception;
}
