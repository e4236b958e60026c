// Stand-in for Facebook's deferred app links (an ads attribution service, not rebuilt): hands back the link a
// test's or the example's own setStandIn call gave, else none.
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;

public class AppLinkData {

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    private static Uri standIn;

    private final Uri targetUri;

    private AppLinkData(Uri targetUri) {
        this.targetUri = targetUri;
    }

    public static void setStandIn(Uri deferredLink) {
        standIn = deferredLink;
    }

    public static void fetchDeferredAppLinkData(Context context, CompletionHandler handler) {
        handler.onDeferredAppLinkDataFetched(standIn == null ? null : new AppLinkData(standIn));
    }

    public Uri getTargetUri() {
        return targetUri;
    }
}
