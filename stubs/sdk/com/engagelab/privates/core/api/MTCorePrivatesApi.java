// Stand-in for the EngageLab push core API: no push service runs, so the device has no registration id.
package com.engagelab.privates.core.api;

import android.content.Context;

public class MTCorePrivatesApi {

    public static String getRegistrationId(Context context) {
        return "";
    }
}
