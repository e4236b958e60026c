// Part of the stand-in for the shop's backend (see ShopServer): the calls of the account and settings
// screens (log-in code, phone check, account name, account deletion, suggestions, complaints).
package stub.server;

import org.json.JSONObject;

import java.util.Map;

import static stub.server.Reply.fail;
import static stub.server.Reply.needLogin;
import static stub.server.Reply.obj;
import static stub.server.Reply.ok;
import static stub.server.Reply.put;

public final class AccountScreenRoutes {

    private AccountScreenRoutes() {
    }

    public static void addTo(Map<String, Route> r) {
        r.put("sendLoginSmsVerifyCode", AccountScreenRoutes::sendLoginSmsVerifyCode);
        r.put("verifyMobile", AccountScreenRoutes::verifyMobile);
        r.put("reviseAccount", AccountScreenRoutes::reviseAccount);
        r.put("deleteAccount", AccountScreenRoutes::deleteAccount);
        r.put("submitAppSuggestion", AccountScreenRoutes::submitAppSuggestion);
        r.put("submitComplain", AccountScreenRoutes::submitComplain);
    }

    /** A log-in code for an existing account, kept under the account as typed, where verifyCodeLogin checks it. */
    static JSONObject sendLoginSmsVerifyCode(Map<String, String> f, Store s) {
        // The account is trimmed, so the code is stored under the trimmed text.
        String account = f.getOrDefault("account", "").trim();
        if (s.userByAccount(account) == null) {
            return fail("This account does not exist");
        }
        s.sendCode(account);
        return ok("A code was sent to " + account, "A code was sent to " + account);
    }

    /** The code sent to phone (by sendCode) proves it; the phone becomes the caller's, verified. */
    static JSONObject verifyMobile(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        String phone = f.getOrDefault("phone", "").trim();
        // Needs 6 to 15 digits and nothing else; for example 0612345678 passes, and +33612345678
        // fails on the plus sign.
        if (!phone.matches("\\d{6,15}")) {
            return fail("Please enter a valid phone number");
        }
        // A phone that is already another user's account name is refused.
        JSONObject other = s.userByAccount(phone);
        if (other != null && other != u) {
            return fail("This phone number belongs to another account");
        }
        if (!s.checkCode(phone, f.get("verifyCode"))) {
            return fail("Wrong verification code");
        }
        put(u, "phone", phone);
        return ok(s.ownView(u), "Your phone number is verified");
    }

    /** An account that may still change its name (canResetAccount) gets a new one, once. */
    static JSONObject reviseAccount(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        // canResetAccount is true only for guests at registration, and a rename or
        // completAccountDetail clears it, so a name can change only once.
        if (!u.optBoolean("canResetAccount")) {
            return fail("This account name cannot be changed");
        }
        String account = f.getOrDefault("account", "").trim();
        // Uses the same 6-to-25 rule as registration, on the trimmed account.
        if (account.length() < 6 || account.length() > 25) {
            return fail("An account has 6 to 25 characters");
        }
        JSONObject other = s.userByAccount(account);
        if (other != null && other != u) {
            return fail("This account is already registered");
        }
        put(u, "account", account);
        put(u, "canResetAccount", false);
        return ok(s.ownView(u), "Account saved");
    }

    /** Removes the caller with its wish list and addresses; phone is its phone (or account) the code was sent to. */
    static JSONObject deleteAccount(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        String phone = f.getOrDefault("phone", "").trim();
        // The phone must equal the caller's stored phone exactly, or its account name ignoring
        // case; an empty value always fails.
        if (phone.isEmpty() || !(phone.equals(u.optString("phone")) || phone.equalsIgnoreCase(u.optString("account")))) {
            return fail("This is not the phone number of your account");
        }
        if (!s.checkCode(phone, f.get("verifyCode"))) {
            return fail("Wrong verification code");
        }
        // Removes the user, its wish list keyed by id, and every address with its userId; orders
        // and reports are left in place.
        long id = u.optLong("id");
        s.users.remove(u);
        s.wishLists.remove(id);
        s.addresses.removeIf(a -> a.optLong("userId") == id);
        return ok("", "Your account was deleted");
    }

    /** Kept in the store's reports, with the caller. */
    static JSONObject submitAppSuggestion(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        // Trimmed content must have 1 to 500 characters.
        String content = f.getOrDefault("content", "").trim();
        if (content.isEmpty()) {
            return fail("Please enter your suggestion");
        }
        if (content.length() > 500) {
            return fail("A suggestion has at most 500 characters");
        }
        // pictures is stored as sent, without checks.
        s.events.add(obj("event", "appSuggestion", "userId", u.optLong("id"), "content", content,
                "pictures", f.getOrDefault("pictures", ""), "ts", System.currentTimeMillis()));
        return ok("", "Thank you for your suggestion");
    }

    /** A complaint about a registered account; kept in the store's reports. */
    static JSONObject submitComplain(Map<String, String> f, Store s) {
        // Needs no log-in, but the account complained about must exist.
        String account = f.getOrDefault("account", "").trim();
        String contact = f.getOrDefault("contact", "").trim();
        String content = f.getOrDefault("content", "").trim();
        if (s.userByAccount(account) == null) {
            return fail("No account is registered with this phone number or e-mail");
        }
        if (contact.isEmpty() || content.isEmpty()) {
            return fail("Please tell us how to reach you and what happened");
        }
        s.events.add(obj("event", "complain", "account", account, "contact", contact, "content", content,
                "ts", System.currentTimeMillis()));
        return ok("", "We received your complaint and will contact you soon");
    }
}
