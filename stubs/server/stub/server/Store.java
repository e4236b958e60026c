// Part of the stand-in for the shop's backend (see ShopServer): its in-memory data.
package stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Everything the server knows, loaded from the seed and changed by the routes: users (the password
 * kept as the upper-case MD5 hex the app sends at log-in), base data, categories, products, stores,
 * home data, addresses, orders, wish lists and the codes sent by SMS. Text values may hold HOST_MARK, which the
 * server replaces with its own address in every reply, so picture and page urls stay on loopback.
 */
public class Store {

    public static final String HOST_MARK = "${host}";

    public static final int PAGE_SIZE = 20;

    /** The whole seed; sections that routes only read are taken from here. */
    public final JSONObject seed;

    public final List<JSONObject> users = new ArrayList<>();
    public final List<JSONObject> products = new ArrayList<>();
    public final List<JSONObject> categories = new ArrayList<>();
    public final List<JSONObject> stores = new ArrayList<>();
    public final List<JSONObject> addresses = new ArrayList<>();

    /** Orders of all users: {id, productOrderId, userId, status (10 unpaid, 20 paid / on the way, 30 done, 40 refund), payTime, ...}. */
    public final List<JSONObject> orders = new ArrayList<>();

    /** userId -> (productId -> time it was added), in the order added. */
    public final Map<Long, LinkedHashMap<Long, Long>> wishLists = new HashMap<>();

    /** account or phone -> the last code sent to it. */
    public final Map<String, String> smsCodes = new HashMap<>();

    /** Phones whose code was checked. */
    public final Set<String> verifiedPhones = new HashSet<>();

    /** SNSRegUserId -> the third-party account that tried to log in without a bound user. */
    public final Map<String, JSONObject> pendingThirdParty = new HashMap<>();

    /** Uploaded pictures by file name, served under img/. */
    public final Map<String, byte[]> images = new HashMap<>();

    /** Reports the app sends and expects nothing back from (device activation, push opens, rating…), in order. */
    public final List<JSONObject> events = new ArrayList<>();

    /** Per user (or "guest"): the one-off things already shown (popups, tips), with the day they were shown. */
    public final Map<String, Map<String, String>> shown = new HashMap<>();

    /** The server's own address, set when it starts. */
    public volatile String host = "http://127.0.0.1/";

    public final Random random = new Random();

    private long nextId;

    private Store(JSONObject seed) {
        this.seed = seed;
    }

    public static Store load(InputStream in) throws IOException {
        byte[] seed = readAll(in);
        in.close();
        try {
            Store s = new Store(new JSONObject(new String(seed, StandardCharsets.UTF_8)));
            s.fill();
            return s;
        } catch (JSONException e) {
            throw new IOException("bad seed.json", e);
        }
    }

    private void fill() throws JSONException {
        addAll(seed.optJSONArray("users"), users);
        addAll(seed.optJSONArray("products"), products);
        addAll(seed.optJSONArray("categories"), categories);
        addAll(seed.optJSONArray("stores"), stores);
        addAll(seed.optJSONArray("addresses"), addresses);
        addAll(seed.optJSONArray("orders"), orders);
        long max = 1000;
        for (JSONObject u : users) {
            max = Math.max(max, u.optLong("id"));
            JSONArray wish = u.optJSONArray("wishList");
            if (wish != null) {
                for (int i = 0; i < wish.length(); i++) {
                    wishList(u.optLong("id")).put(wish.optLong(i), System.currentTimeMillis() - i * OrderRoutes.DAY);
                }
                u.remove("wishList");
            }
        }
        for (JSONObject a : addresses) {
            max = Math.max(max, a.optLong("id"));
        }
        for (JSONObject o : orders) {
            max = Math.max(max, o.optLong("id"));
        }
        nextId = max + 1;
    }

    private static void addAll(JSONArray from, List<JSONObject> to) {
        for (int i = 0; from != null && i < from.length(); i++) {
            to.add(from.optJSONObject(i));
        }
    }

    public synchronized long nextId() {
        return nextId++;
    }

    /** The user whose account, phone or e-mail this is, or null. */
    public JSONObject userByAccount(String account) {
        if (account == null || account.trim().isEmpty()) {
            return null;
        }
        String a = account.trim();
        for (JSONObject u : users) {
            if (a.equalsIgnoreCase(u.optString("account")) || a.equals(u.optString("phone"))
                    || a.equalsIgnoreCase(u.optString("email"))) {
                return u;
            }
        }
        return null;
    }

    public JSONObject userById(long id) {
        for (JSONObject u : users) {
            if (u.optLong("id") == id) {
                return u;
            }
        }
        return null;
    }

    /** The signed-in caller: currentUserId with its current token, or null. */
    public JSONObject currentUser(Map<String, String> form) {
        JSONObject u = userById(parseLong(form.get("currentUserId")));
        String token = form.get("token");
        if (u == null || token == null || token.isEmpty() || !token.equals(u.optString("token"))) {
            return null;
        }
        return u;
    }

    /** The user's session token, made at the first log-in and kept until log-out (so devices share it). */
    public String sessionToken(JSONObject user) {
        String token = user.optString("token");
        if (token.isEmpty()) {
            token = UUID.randomUUID().toString().replace("-", "");
            Reply.put(user, "token", token);
        }
        return token;
    }

    /** The user as the user sees it: no password, with the fields the screens derive from it. */
    public JSONObject ownView(JSONObject user) {
        JSONObject v = copy(user);
        v.remove("password");
        v.remove("thirdParty");
        v.remove("rated");
        Reply.put(v, "isPasswordEmpty", user.optString("password").isEmpty());
        int sex = user.optInt("sex", -1);
        Reply.put(v, "sex", sex);
        Reply.put(v, "sexShow", sex == 0 ? "Male" : sex == 1 ? "Female" : "-");
        String birthday = user.optString("birthday");
        Reply.put(v, "birthdayShow", birthday.isEmpty() ? "-" : birthday);
        JSONArray missing = new JSONArray();
        if (user.optString("email").isEmpty()) {
            missing.put("email");
        }
        if (birthday.isEmpty()) {
            missing.put("birthday");
        }
        if (sex < 0) {
            missing.put("gender");
        }
        Reply.put(v, "unInputINfo", missing);
        Reply.put(v, "getCouponMsg", missing.length() > 0 ? seed.optJSONObject("settings").optString("profileCouponMsg") : "");
        boolean phoneOk = !user.optString("phone").isEmpty() && verifiedPhones.contains(user.optString("phone"));
        Reply.put(v, "phoneValidated", Reply.obj("value", user.optString("phone"), "status", phoneOk ? 1 : 0,
                "title", "Verify your phone", "url", HOST_MARK + "verifyPhone"));
        Reply.put(v, "emailValidated", Reply.obj("value", user.optString("email"), "status", user.optBoolean("emailOk") ? 1 : 0,
                "title", "Verify your e-mail", "url", HOST_MARK + "verifyEmail"));
        String inviteFrom = user.optString("inviteFrom");
        Reply.put(v, "fillInvite", Reply.obj("value", inviteFrom, "status", inviteFrom.isEmpty() ? 1 : 0,
                "url", HOST_MARK + "invite"));
        return v;
    }

    /** What another user may see of a user: the own view without the session. */
    public JSONObject publicView(JSONObject user) {
        JSONObject v = ownView(user);
        v.remove("token");
        return v;
    }

    /** Upper-case MD5 hex, as the app hashes a password before it sends it at log-in. */
    public static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) {
                sb.append(String.format("%02X", x));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new random code for account (a phone or an account name), kept until it is checked. */
    public String sendCode(String account) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(account, code);
        return code;
    }

    /** Checks and uses up the code last sent to account; a right code marks the phone verified. */
    public boolean checkCode(String account, String code) {
        String sent = smsCodes.get(account);
        if (sent == null || !sent.equals(code)) {
            return false;
        }
        smsCodes.remove(account);
        verifiedPhones.add(account);
        return true;
    }

    public JSONObject product(long id) {
        for (JSONObject p : products) {
            if (p.optLong("id") == id) {
                return p;
            }
        }
        return null;
    }

    public JSONObject storeById(String storeId) {
        for (JSONObject s : stores) {
            if (s.optString("storeId").equals(storeId)) {
                return s;
            }
        }
        return null;
    }

    public LinkedHashMap<Long, Long> wishList(long userId) {
        LinkedHashMap<Long, Long> w = wishLists.get(userId);
        if (w == null) {
            w = new LinkedHashMap<>();
            wishLists.put(userId, w);
        }
        return w;
    }

    /** A product as lists show it: with isCollect for the caller (null = a guest). */
    public JSONObject productView(JSONObject p, JSONObject user) {
        JSONObject v = copy(p);
        Reply.put(v, "productId", p.optLong("id"));
        Reply.put(v, "isCollect", user != null && wishList(user.optLong("id")).containsKey(p.optLong("id")));
        return v;
    }

    /** True the first time today that key is shown to this user (or guest); records it. */
    public boolean firstTimeToday(JSONObject user, String key) {
        String who = user == null ? "guest" : String.valueOf(user.optLong("id"));
        Map<String, String> m = shown.get(who);
        if (m == null) {
            m = new HashMap<>();
            shown.put(who, m);
        }
        String today = java.time.LocalDate.now().toString();
        if (today.equals(m.get(key))) {
            return false;
        }
        m.put(key, today);
        return true;
    }

    public boolean wasShown(JSONObject user, String key) {
        String who = user == null ? "guest" : String.valueOf(user.optLong("id"));
        Map<String, String> m = shown.get(who);
        return m != null && m.containsKey(key);
    }

    public void markShown(JSONObject user, String key) {
        String who = user == null ? "guest" : String.valueOf(user.optLong("id"));
        Map<String, String> m = shown.get(who);
        if (m == null) {
            m = new HashMap<>();
            shown.put(who, m);
        }
        m.put(key, java.time.LocalDate.now().toString());
    }

    public void event(String type, Map<String, String> form) {
        JSONObject e = new JSONObject(form);
        Reply.put(e, "event", type);
        Reply.put(e, "ts", System.currentTimeMillis());
        events.add(e);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }

    /** The array under key, put there empty when it is missing. */
    public static JSONArray array(JSONObject o, String key) {
        JSONArray a = o.optJSONArray(key);
        if (a == null) {
            a = new JSONArray();
            Reply.put(o, key, a);
        }
        return a;
    }

    public static JSONObject copy(JSONObject o) {
        try {
            return new JSONObject(o.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static JSONArray copy(JSONArray a) {
        try {
            return a == null ? new JSONArray() : new JSONArray(a.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static long parseLong(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int parseInt(String s, int def) {
        try {
            return s == null || s.trim().isEmpty() ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A seed section that is a JSON object (a copy; an empty object when absent). */
    public JSONObject section(String key) {
        JSONObject o = seed.optJSONObject(key);
        return o == null ? new JSONObject() : copy(o);
    }

    /** A seed section that is a JSON array (a copy; an empty array when absent). */
    public JSONArray list(String key) {
        return copy(seed.optJSONArray(key));
    }
}
