// Part of the stand-in for the shop's backend (see ShopServer): log-in, registration, codes, profile.
package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static stub.server.Reply.fail;
import static stub.server.Reply.needLogin;
import static stub.server.Reply.obj;
import static stub.server.Reply.ok;
import static stub.server.Reply.put;

public final class AccountRoutes {

    private AccountRoutes() {
    }

    /**
     * Registers the handlers by action name; putting a key that is already in the map replaces its
     * route.
     */
    public static void addTo(Map<String, Route> r) {
        r.put("login", AccountRoutes::login);
        r.put("logout", AccountRoutes::logout);
        r.put("verifyCodeLogin", AccountRoutes::verifyCodeLogin);
        r.put("thirdPartLogin", AccountRoutes::thirdPartLogin);
        r.put("register", AccountRoutes::register);
        // These two fix the register type and ignore any registerType sent; plain register reads
        // registerType instead.
        r.put("activeAccount", (f, s) -> register(f, s, 20));
        r.put("verifyCodeRegister", (f, s) -> register(f, s, 30));
        r.put("registerPageInfo", (f, s) -> ok(s.section("registerPageInfo")));
        r.put("sendRegisterSmsVerifyCode", AccountRoutes::sendRegisterSmsVerifyCode);
        r.put("needCheckPhone", AccountRoutes::needCheckPhone);
        r.put("sendCode", AccountRoutes::sendCode);
        r.put("verifyCode", AccountRoutes::verifyCode);
        r.put("getAccountById", AccountRoutes::getAccountById);
        r.put("resetPassword", AccountRoutes::resetPassword);
        r.put("completAccountDetail", AccountRoutes::completAccountDetail);
        r.put("saveAccountProfile", AccountRoutes::saveAccountProfile);
        // Both photo saves go through setField, which stores the sent value as given and only
        // refuses an empty one.
        r.put("saveAccountHeadPhoto", (f, s) -> setField(f, s, "headPhoto", "headPhoto"));
        r.put("saveAccountProfilePhoto", (f, s) -> setField(f, s, "profilePhoto", "profilePhoto"));
        r.put("updateIsSubscribeLogisticsEmail", AccountRoutes::updateIsSubscribeLogisticsEmail);
        r.put("updateAccountGender", AccountRoutes::updateAccountGender);
        r.put("setAccountInvite", AccountRoutes::setAccountInvite);
        r.put("getFavoriteCategorys", (f, s) -> ok(s.list("favoriteCategorys")));
        r.put("saveAccountFavoriteCategorys", AccountRoutes::saveAccountFavoriteCategorys);
        r.put("checkAccountCanDelete", AccountRoutes::checkAccountCanDelete);
        r.put("getThirdPartBindInfo", AccountRoutes::getThirdPartBindInfo);
        r.put("bindAccount", AccountRoutes::bindAccount);
        r.put("unbindAccount", AccountRoutes::unbindAccount);
        r.put("unbindFBAccount", AccountRoutes::unbindFBAccount);
    }

    /** The password field is the upper-case MD5 hex of the typed password. */
    static JSONObject login(Map<String, String> f, Store s) {
        JSONObject u = s.userByAccount(f.get("account"));
        if (u == null) {
            return fail("This account does not exist");
        }
        // The form value is compared as sent, not hashed here; a missing field counts as empty.
        String md5 = f.getOrDefault("password", "");
        // A user whose stored password is empty (for example a guest or a code-registered account)
        // can never log in this way, even by sending an empty password; the case-insensitive
        // compare accepts upper- or lower-case hex.
        if (u.optString("password").isEmpty() || !u.optString("password").equalsIgnoreCase(md5)) {
            return fail("Account or password is wrong");
        }
        return loggedIn(s, u);
    }

    /**
     * Always answers ok, even when no caller is found; when one is found, only its token field is
     * dropped.
     */
    static JSONObject logout(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u != null) {
            u.remove("token");
        }
        return ok("", "Logged out");
    }

    static JSONObject verifyCodeLogin(Map<String, String> f, Store s) {
        String account = f.getOrDefault("account", "");
        JSONObject u = s.userByAccount(account);
        if (u == null) {
            return fail("This account does not exist");
        }
        // The code is checked under the account exactly as typed, the same key
        // sendLoginSmsVerifyCode stores it under; the failure also carries verifyCodeCheckResult.
        if (!s.checkCode(account, f.get("verifyCode"))) {
            return fail("Wrong verification code", obj("verifyCodeCheckResult", "Wrong verification code"));
        }
        return loggedIn(s, u);
    }

    /** A bound third-party account logs its user in; an unknown one gets an id to register or bind with. */
    static JSONObject thirdPartLogin(Map<String, String> f, Store s) {
        String tag = f.getOrDefault("thirdPartTag", "");
        String thirdId = f.getOrDefault("thirdPartId", "");
        if (thirdId.isEmpty()) {
            return fail("No third-party account was given");
        }
        // Scans every user for a link under this tag with the same third-party id, and the first
        // match logs in.
        for (JSONObject u : s.users) {
            // A user with no thirdParty object, or with no entry under this tag, gives null and is
            // skipped.
            JSONObject bound = u.optJSONObject("thirdParty") == null ? null : u.optJSONObject("thirdParty").optJSONObject(tag);
            if (bound != null && thirdId.equals(bound.optString("id"))) {
                return loggedIn(s, u);
            }
        }
        // An unknown link is parked in pendingThirdParty under a fresh id such as sns7 (when
        // nextId gives 7), which register later claims through SNSRegUserId; each unknown attempt
        // parks a new entry, and the reply is a fail that carries the id.
        String snsId = "sns" + s.nextId();
        s.pendingThirdParty.put(snsId, obj("tag", tag, "id", thirdId, "userNick", f.getOrDefault("userNick", ""),
                "email", f.getOrDefault("email", ""), "headPhoto", f.getOrDefault("headPhoto", "")));
        return fail("account unexist", obj("id", snsId));
    }

    /**
     * Issues the session token first, then replies with ownView(u) and adds an obj that carries
     * only the user id.
     */
    private static JSONObject loggedIn(Store s, JSONObject u) {
        s.sessionToken(u);
        JSONObject r = ok(s.ownView(u), "Logged in");
        put(r, "obj", obj("id", u.optLong("id")));
        return r;
    }

    static JSONObject register(Map<String, String> f, Store s) {
        // Without a registerType, or with one that cannot be parsed, Store.parseInt's default
        // makes the type 20.
        return register(f, s, Store.parseInt(f.get("registerType"), 20));
    }

    /** registerType 20: account + password; 30: account + SMS code; 50: a guest account with nothing typed. */
    static JSONObject register(Map<String, String> f, Store s, int type) {
        JSONObject settings = s.section("settings");
        // The account is trimmed before every check and before it is stored, so " abc123 "
        // registers as "abc123".
        String account = f.getOrDefault("account", "").trim();
        String password = f.getOrDefault("password", "");
        // Guests (type 50) skip every account, duplicate, code and password check.
        if (type != 50) {
            // Checks the trimmed length, 6 to 25 characters inclusive.
            if (account.length() < 6 || account.length() > 25) {
                return fail("Please enter a valid account", obj("accountCheckResult", "An account has 6 to 25 characters"));
            }
            JSONObject existing = s.userByAccount(account);
            if (existing != null) {
                return fail("This account is already registered", obj("isExist", true, "headPhoto", existing.optString("headPhoto"),
                        "message", "This account is already registered. Log in, or complain if it is not yours."));
            }
            // Type 30 needs the code sent for this account and no password; every other non-guest
            // type needs a password of 6 to 20 characters.
            if (type == 30) {
                if (!s.checkCode(account, f.get("verifyCode"))) {
                    return fail("Wrong verification code", obj("verifyCodeCheckResult", "Wrong verification code"));
                }
            } else if (password.length() < 6 || password.length() > 20) {
                return fail("A password has 6 to 20 characters");
            }
        }
        long id = s.nextId();
        // Guests get account guestN, nick "Guest N", canResetAccount true and accountStatus 10;
        // others get false and 0. A password hash is stored only for type 20. The email or phone
        // field is copied from the account when it contains @ or is all digits. The invite code is
        // J plus the id; for example, a guest with id 12 gets account guest12 and code J12.
        JSONObject u = obj("id", id, "account", type == 50 ? "guest" + id : account,
                "password", type == 20 && !password.isEmpty() ? Store.md5(password) : "",
                "userNick", type == 50 ? "Guest " + id : account, "country", f.getOrDefault("countryId", ""),
                "email", account.contains("@") ? account : "", "phone", account.matches("\\d+") ? account : "",
                "sex", -1, "birthday", "", "signWord", "", "headPhoto", Store.HOST_MARK + "img/avatar.png",
                "inviteCode", "J" + id, "inviteFrom", "", "inviteNickName", "", "favoriteCategorys", "",
                "canResetAccount", type == 50, "accountStatus", type == 50 ? 10 : 0, "isShowSubscribeEmail", true, "isSubscribeEmail", false,
                "channel", f.getOrDefault("channel", ""), "accountReferrer", f.getOrDefault("accountReferrer", ""),
                "createTime", System.currentTimeMillis());
        // An unknown or empty inviteFrom is ignored rather than refused; a known one is stored as
        // the inviter's own code, so the case of what was typed does not matter.
        JSONObject inviter = findByInviteCode(s, f.get("inviteFrom"));
        if (inviter != null) {
            put(u, "inviteFrom", inviter.optString("inviteCode"));
            put(u, "inviteNickName", inviter.optString("userNick"));
        }
        // remove claims the parked third-party link only once, so a second registration with the
        // same SNSRegUserId gets no link; the link is filed under its tag.
        JSONObject third = s.pendingThirdParty.remove(f.getOrDefault("SNSRegUserId", ""));
        if (third != null) {
            put(u, "thirdParty", obj(third.optString("tag"), third));
        }
        s.users.add(u);
        // The new user is logged in at once, so the reply's view belongs to a live session.
        s.sessionToken(u);
        JSONObject data = s.ownView(u);
        // Settings flags tell the app which follow-up pages to open; the invite page is off when
        // an inviter was already given.
        put(data, "isOpenInvite", settings.optBoolean("openInviteAfterRegister") && inviter == null);
        put(data, "isOpenFavourite", settings.optBoolean("openFavouriteAfterRegister"));
        put(data, "isOpenGanderPage", settings.optBoolean("openGenderAfterRegister"));
        put(data, "registerDeleteAccountTips", settings.optString("registerDeleteAccountTips"));
        return ok(data, "Registered");
    }

    static JSONObject sendRegisterSmsVerifyCode(Map<String, String> f, Store s) {
        String account = f.getOrDefault("account", "").trim();
        // Uses the same 6-to-25 rule as register, on the trimmed account.
        if (account.length() < 6 || account.length() > 25) {
            return fail("Please enter a valid account", obj("accountCheckResult", "An account has 6 to 25 characters"));
        }
        if (s.userByAccount(account) != null) {
            return fail("This account is already registered",
                    obj("isAccountExist", true, "accountCheckResult", "This account is already registered"));
        }
        // The code is keyed by the account text itself, which is where register type 30 checks it.
        s.sendCode(account);
        return ok("", "A code was sent to " + account);
    }

    /** Whether the account (REGISTER) or the caller's phone (ORDER) must be confirmed with a code first. */
    static JSONObject needCheckPhone(Map<String, String> f, Store s) {
        JSONObject settings = s.section("settings");
        String scene = f.getOrDefault("scene", "");
        String phone = phoneFor(f, s);
        boolean need;
        // ORDER needs a check only when the setting is on, a phone is known and that phone is not
        // yet in verifiedPhones.
        if ("ORDER".equals(scene)) {
            need = settings.optBoolean("orderPhoneCheck") && !phone.isEmpty() && !s.verifiedPhones.contains(phone);
        } else {
            // Any other scene also needs the value to be all digits, so an e-mail account never
            // needs a check.
            need = settings.optBoolean("registerPhoneCheck") && phone.matches("\\d+") && !s.verifiedPhones.contains(phone);
        }
        return ok(obj("needVerify", need, "phone", phone, "title", "Verify your phone number",
                "tips", "We will send a code to " + phone, "emptyMsg", "Please enter the code"));
    }

    static JSONObject sendCode(Map<String, String> f, Store s) {
        // A phone field wins; otherwise phoneFor gives the account sent or the caller's stored
        // phone.
        String phone = f.getOrDefault("phone", "").trim();
        if (phone.isEmpty()) {
            phone = phoneFor(f, s);
        }
        if (phone.isEmpty()) {
            return fail("No phone number to send a code to");
        }
        s.sendCode(phone);
        return ok("A code was sent to " + phone);
    }

    static JSONObject verifyCode(Map<String, String> f, Store s) {
        // Ignores any phone field, so a code that sendCode sent to an explicit phone only matches
        // when that number comes back as account or is the caller's stored phone.
        String phone = phoneFor(f, s);
        if (!s.checkCode(phone, f.get("verifyCode"))) {
            return fail("Wrong verification code");
        }
        return ok("", "Verified");
    }

    /** The account sent, or else the signed-in caller's phone. */
    private static String phoneFor(Map<String, String> f, Store s) {
        String account = f.getOrDefault("account", "").trim();
        if (!account.isEmpty()) {
            return account;
        }
        JSONObject u = s.currentUser(f);
        return u == null ? "" : u.optString("phone");
    }

    static JSONObject getAccountById(Map<String, String> f, Store s) {
        JSONObject u = s.userById(Store.parseLong(f.get("userId")));
        if (u == null) {
            return fail("No such user");
        }
        JSONObject me = s.currentUser(f);
        // Compares identity: the caller sees its own full view, and anyone else, including a
        // caller who is not logged in, sees the public view.
        return ok(me == u ? s.ownView(u) : s.publicView(u));
    }

    static JSONObject resetPassword(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        // The account sent must match the caller's, ignoring case.
        if (!u.optString("account").equalsIgnoreCase(f.getOrDefault("account", ""))) {
            return fail("This is not your account");
        }
        String old = f.getOrDefault("oldPassword", "");
        // An empty oldPassword skips this check, which lets an account with no stored password set
        // its first one; unlike login, this compares case-sensitively with Store.md5's output.
        if (!old.isEmpty() && !Store.md5(old).equals(u.optString("password"))) {
            return fail("The old password is wrong");
        }
        String pwd = f.getOrDefault("password", "");
        if (pwd.length() < 6 || pwd.length() > 20) {
            return fail("A password has 6 to 20 characters");
        }
        put(u, "password", Store.md5(pwd));
        return ok(s.ownView(u), "Password saved");
    }

    /** A guest account gets its own account name and password. */
    static JSONObject completAccountDetail(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        String account = f.getOrDefault("account", "").trim();
        JSONObject other = s.userByAccount(account);
        if (account.length() < 6 || account.length() > 25) {
            return fail("An account has 6 to 25 characters");
        }
        // Keeping the caller's own current account name is allowed.
        if (other != null && other != u) {
            return fail("This account is already registered");
        }
        String pwd = f.getOrDefault("password", "");
        if (pwd.length() < 6 || pwd.length() > 20) {
            return fail("A password has 6 to 20 characters");
        }
        // Nothing here checks accountStatus, so any signed-in user passes; clearing
        // canResetAccount makes reviseAccount refuse any later rename.
        put(u, "account", account);
        put(u, "password", Store.md5(pwd));
        put(u, "accountStatus", 0);
        put(u, "canResetAccount", false);
        return ok(s.ownView(u), "Account saved");
    }

    /** Both forms of the profile save: the fields present are changed (id, if sent, must be the caller). */
    static JSONObject saveAccountProfile(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        // id is optional, but when it is present it must parse to the caller's id.
        if (f.containsKey("id") && Store.parseLong(f.get("id")) != u.optLong("id")) {
            return fail("This is not your account");
        }
        String nick = f.get("userNick");
        if (nick != null) {
            // A name must be non-blank and at most 30 characters before trimming; the trimmed form
            // is stored.
            if (nick.trim().isEmpty() || nick.length() > 30) {
                return fail("A name has 1 to 30 characters");
            }
            put(u, "userNick", nick.trim());
        }
        if (f.containsKey("sex")) {
            // A sex value that cannot be parsed keeps the current one (-1 when none is set).
            put(u, "sex", Store.parseInt(f.get("sex"), u.optInt("sex", -1)));
        }
        String birthday = f.get("birthday");
        // An empty or blank birthday, or "-", leaves it unchanged. Only the shape is checked, so
        // 2001-13-40 passes.
        if (birthday != null && !birthday.trim().isEmpty() && !"-".equals(birthday.trim())) {
            if (!birthday.trim().matches("\\d{4}-\\d{2}-\\d{2}")) {
                // Fields are written as each one passes, so a bad birthday fails the call after a
                // new name and sex were already stored.
                return fail("A birthday is written yyyy-MM-dd");
            }
            put(u, "birthday", birthday.trim());
        }
        // These are copied as sent, with no checks; an empty value clears the field.
        for (String key : new String[]{"signWord", "email", "phone", "agePeroid"}) {
            if (f.containsKey(key)) {
                put(u, key, f.get(key));
            }
        }
        return ok(s.ownView(u), "Saved");
    }

    /**
     * Copies one non-empty form value onto the caller under userKey, without checking its content.
     */
    private static JSONObject setField(Map<String, String> f, Store s, String formKey, String userKey) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        String value = f.getOrDefault(formKey, "");
        if (value.isEmpty()) {
            return fail("Nothing to save");
        }
        put(u, userKey, value);
        return ok(s.ownView(u), "Saved");
    }

    static JSONObject updateIsSubscribeLogisticsEmail(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        // Boolean.parseBoolean gives true only for "true" in any case; a missing or any other
        // value stores false.
        put(u, "isSubscribeEmail", Boolean.parseBoolean(f.get("isSubscribeEmail")));
        return ok(s.ownView(u), "Saved");
    }

    /** The app sends the shown label ("Male"/"Female", or French), or 0/1. */
    static JSONObject updateAccountGender(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        // Lower-cased with the default locale, then matched exactly; for example " Femme " becomes
        // "femme" and gives 1.
        String g = f.getOrDefault("gender", "").trim().toLowerCase();
        int sex;
        if (g.equals("0") || g.equals("male") || g.equals("homme") || g.equals("masculin")) {
            sex = 0;
        } else if (g.equals("1") || g.equals("female") || g.equals("femme") || g.equals("féminin")) {
            sex = 1;
        } else {
            return fail("Unknown gender");
        }
        put(u, "sex", sex);
        return ok(s.ownView(u), "Saved");
    }

    static JSONObject setAccountInvite(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        // An invite can be set only once per account.
        if (!u.optString("inviteFrom").isEmpty()) {
            return fail("An invite code was already entered");
        }
        JSONObject inviter = findByInviteCode(s, f.get("inviteCode"));
        // Codes match ignoring case and surrounding spaces; the caller's own code is refused.
        if (inviter == null || inviter == u) {
            return fail("This invite code does not exist");
        }
        put(u, "inviteFrom", inviter.optString("inviteCode"));
        put(u, "inviteNickName", inviter.optString("userNick"));
        return ok(obj("inviteFrom", u.optString("inviteFrom"), "inviteNickName", u.optString("inviteNickName")), "Saved");
    }

    /**
     * Returns the first user whose invite code equals the trimmed code, ignoring case, or null for
     * a null or blank code.
     */
    private static JSONObject findByInviteCode(Store s, String code) {
        if (code == null || code.trim().isEmpty()) {
            return null;
        }
        for (JSONObject u : s.users) {
            if (code.trim().equalsIgnoreCase(u.optString("inviteCode"))) {
                return u;
            }
        }
        return null;
    }

    /** Ids of the preference list, comma separated ("2,5"); unknown ids are refused. */
    static JSONObject saveAccountFavoriteCategorys(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        // Collects the known ids from the shared favoriteCategorys list, and needs every entry to
        // be an object.
        Set<String> known = new HashSet<>();
        JSONArray all = s.list("favoriteCategorys");
        for (int i = 0; i < all.length(); i++) {
            known.add(all.optJSONObject(i).optString("id"));
        }
        String csv = f.getOrDefault("favoriteCategorys", "").trim();
        if (csv.isEmpty()) {
            return fail("Choose at least one category");
        }
        // Each id is trimmed for the lookup, but the csv is stored as sent, so "2, 5" passes and
        // is saved as "2, 5".
        for (String id : csv.split(",")) {
            if (!known.contains(id.trim())) {
                return fail("Unknown category " + id);
            }
        }
        put(u, "favoriteCategorys", csv);
        return ok(s.ownView(u), "Saved");
    }

    /** 40: the account can go; 30: its phone must be verified first. */
    static JSONObject checkAccountCanDelete(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        String phone = u.optString("phone");
        // A phone on the account that is not in verifiedPhones gives code 30; an account with no
        // phone gets 40 at once.
        if (!phone.isEmpty() && !s.verifiedPhones.contains(phone)) {
            return ok(obj("code", 30, "phone", phone, "tips", "Please verify your phone number before deleting your account."));
        }
        return ok(obj("code", 40, "phone", phone, "tips", ""));
    }

    /** The caller's linked third-party account (tag 1 = Facebook, 3 = Google), if any. */
    static JSONObject getThirdPartBindInfo(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        // Only the first linked entry is shown.
        JSONObject bound = firstBound(u);
        JSONObject info = obj("title", "Linked accounts", "canBind", bound == null,
                "supportTips", "You can link one Facebook or Google account.",
                "oneTypeTips", "Only one account can be linked at a time.",
                "unbindTips", "Unlink this account?");
        if (bound != null) {
            // Any tag other than "1" is shown as Google.
            String type = "1".equals(bound.optString("tag")) ? "Facebook" : "Google";
            put(info, "bindTypeShow", type);
            put(info, "thirdPartImg", bound.optString("headPhoto"));
            put(info, "thirdPartAccountLabel", type + " account");
            // Shows the linked e-mail, or the third-party id when no e-mail was stored.
            put(info, "thirdPartAccountShow", bound.optString("email").isEmpty() ? bound.optString("id") : bound.optString("email"));
            put(info, "userNickLabel", "Name");
            put(info, "userNickShow", bound.optString("userNick"));
        }
        return ok(info);
    }

    static JSONObject bindAccount(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        // A user may hold only one link at a time.
        if (firstBound(u) != null) {
            return fail("An account is already linked; unlink it first");
        }
        String tag = f.getOrDefault("thirdPartTag", "");
        String thirdId = f.getOrDefault("thirdPartId", "");
        // The same tag and id may belong to only one user.
        for (JSONObject other : s.users) {
            JSONObject b = other.optJSONObject("thirdParty") == null ? null : other.optJSONObject("thirdParty").optJSONObject(tag);
            if (b != null && thirdId.equals(b.optString("id"))) {
                return fail("This account is already linked to another user");
            }
        }
        // Replaces the whole thirdParty object with a single entry under the tag.
        put(u, "thirdParty", obj(tag, obj("tag", tag, "id", thirdId, "userNick", f.getOrDefault("userNick", ""),
                "email", f.getOrDefault("email", ""), "headPhoto", f.getOrDefault("headPhoto", ""))));
        return ok("Account linked");
    }

    static JSONObject unbindAccount(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        if (firstBound(u) == null) {
            return fail("No account is linked");
        }
        if (u.optString("password").isEmpty()) {
            return fail("Set a password before you unlink your only way to log in");
        }
        // Drops every link, whatever its tag, and keeps the session.
        u.remove("thirdParty");
        return ok("Account unlinked");
    }

    static JSONObject unbindFBAccount(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        JSONObject third = u.optJSONObject("thirdParty");
        // Removes only the Facebook entry (tag "1") and leaves other links; unlike unbindAccount,
        // it has no password check.
        if (third == null || third.optJSONObject("1") == null) {
            return fail("No Facebook account is linked");
        }
        third.remove("1");
        // The caller's token is dropped, so the caller must log in again.
        u.remove("token");
        return ok(obj("tips", "Your Facebook account was unlinked. Please log in again."));
    }

    /**
     * Returns the first value under thirdParty that is an object, in the order keys() yields them,
     * or null.
     */
    private static JSONObject firstBound(JSONObject u) {
        JSONObject third = u.optJSONObject("thirdParty");
        if (third == null) {
            return null;
        }
        for (java.util.Iterator<String> it = third.keys(); it.hasNext(); ) {
            JSONObject b = third.optJSONObject(it.next());
            if (b != null) {
                return b;
            }
        }
        return null;
    }
}
