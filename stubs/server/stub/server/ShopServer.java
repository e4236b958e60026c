// Stand-in for the shop's backend: the HTTP API that com.jaldalio.core.HttpService calls (POST of form
// fields to <base><route>, JSON replies). Loopback only, with an in-memory store loaded from
// /seed.json (stubs/server/resources/seed.json). Tests and the start example run it in-process on
// port 0; `main` runs it alone. It serves test data only and never calls out.
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class ShopServer {

    /** A 1x1 grey PNG, served for every seed picture that was not uploaded. */
    private static final byte[] PLACEHOLDER_PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR4nGM4c+bMfwAIMANkhLK+mwAAAABJRU5ErkJggg==");

    private final HttpServer http;
    private final Store store;
    private final Map<String, Route> routes;

    private ShopServer(HttpServer http, Store store, Map<String, Route> routes) {
        this.http = http;
        this.store = store;
        this.routes = routes;
    }

    /** Starts on 127.0.0.1 at the given port (0 = any free one) with a fresh store from /seed.json. */
    public static ShopServer start(int port) throws IOException {
        InputStream seed = ShopServer.class.getResourceAsStream("/seed.json");
        if (seed == null) {
            throw new IOException("seed.json is not on the class path (stubs/server/resources)");
        }
        Store store = Store.load(seed);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        final ShopServer server = new ShopServer(http, store, Routes.all());
        http.createContext("/", server::serve);
        http.start();
        store.host = server.baseUrl();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The address the app is pointed at (SP_INPUT_SERVER_ADDRESS); ends in '/'. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The live store, for tests that look at what a call changed. */
    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Shop stand-in server at " + server.baseUrl() + " (Ctrl-C stops it)");
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.startsWith("/") ? path.substring(1) : path;
            if (name.startsWith("img/")) {
                byte[] image = store.images.get(name.substring(4));
                send(ex, 200, image != null && name.endsWith(".jpg") ? "image/jpeg" : "image/png", image != null ? image : PLACEHOLDER_PNG);
                return;
            }
            JSONObject page = store.section("pages").optJSONObject(name);
            if (page != null) {
                send(ex, 200, "text/html; charset=UTF-8", html(page).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Route route = routes.get(name);
            if (route == null) {
                send(ex, 404, "application/json; charset=UTF-8",
                        Reply.fail("no such route: " + name).toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> form = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), form);
            parseForm(new String(Store.readAll(ex.getRequestBody()), StandardCharsets.UTF_8), form);
            JSONObject reply;
            synchronized (store) {
                reply = route.handle(form, store);
            }
            if (reply.has("text/html")) {
                // a route that answers a web page ({"text/html": page}) rather than JSON
                send(ex, 200, "text/html; charset=UTF-8",
                        reply.getString("text/html").replace(Store.HOST_MARK, store.host).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String text = reply.toString().replace(Store.HOST_MARK, store.host);
            send(ex, 200, "application/json; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=UTF-8",
                    Reply.fail("server error: " + e).toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A plain web page of the seed's "pages": title, a line of text and links (own-scheme ones open app screens). */
    private String html(JSONObject page) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(page.optString("title"))).append("</title></head><body><h1>")
                .append(escape(page.optString("title"))).append("</h1><p>").append(escape(page.optString("text"))).append("</p>");
        org.json.JSONArray links = page.optJSONArray("links");
        for (int i = 0; links != null && i < links.length(); i++) {
            JSONObject link = links.optJSONObject(i);
            b.append("<p><a href=\"").append(escape(link.optString("href").replace(Store.HOST_MARK, store.host)))
                    .append("\">").append(escape(link.optString("text"))).append("</a></p>");
        }
        return b.append("</body></html>").toString();
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void parseForm(String raw, Map<String, String> form) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }
}
