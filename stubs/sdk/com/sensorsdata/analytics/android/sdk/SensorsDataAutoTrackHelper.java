// Stand-in for the Sensors Analytics auto-track hooks (sdk package): they record nothing.
package com.sensorsdata.analytics.android.sdk;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

public class SensorsDataAutoTrackHelper {

    public static void trackViewOnClick(View view) {
    }

    public static void trackDialog(DialogInterface dialog, int whichButton) {
    }

    public static void trackListView(AdapterView<?> adapterView, View view, int position) {
    }

    /** Runs after the caller's own webView.loadUrl(url): the page is not loaded a second time. */
    public static void loadUrl2(View webView, String url) {
    }

    /** Runs after the caller's own webView.loadData(...): the data is not loaded a second time. */
    public static void loadData2(View webView, String data, String mimeType, String encoding) {
    }
}
