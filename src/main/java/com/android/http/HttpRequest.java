/*
 * Chooses the base URL for API and pay requests by reading preferences on every call, so turning
 * the debug switch on or off takes effect on the next request without a restart.
 */
package com.android.http;

import com.android.AppCc;
import com.jaldalio.core.Constants;

import org.apache.commons.lang.StringUtils;

/**
 * The server addresses the app talks to. With the debug switch on (SP_DEBUG_MODE, set from the login
 * screen's test dialog) the address typed there is used, otherwise the shop's own host. Both end in '/'.
 */
public class HttpRequest {

    public static String getFreshHost() {
        if (AppCc.getSp(Constants.SP_DEBUG_MODE, false)) {
            String input = AppCc.getSp(Constants.SP_INPUT_SERVER_ADDRESS, "");
            // A blank typed address falls through to the built-in host, so debug mode with an
            // empty field changes nothing.
            if (StringUtils.isNotBlank(input)) {
                return withSlash(input.trim());
            }
        }
        return Constants.HOST;
    }

    /** The pay server; in debug mode without its own address it is the debug server too. */
    public static String getFreshPayHost() {
        if (AppCc.getSp(Constants.SP_DEBUG_MODE, false)) {
            String input = AppCc.getSp(Constants.SP_INPUT_PAY_SERVER_ADDRESS, "");
            // Example: debug on, pay address blank, debug address "abc" gives "abc/" for payments
            // as well.
            return StringUtils.isNotBlank(input) ? withSlash(input.trim()) : getFreshHost();
        }
        return Constants.HOST_PAY;
    }

    private static String withSlash(String address) {
        return address.endsWith("/") ? address : address + "/";
    }
}
