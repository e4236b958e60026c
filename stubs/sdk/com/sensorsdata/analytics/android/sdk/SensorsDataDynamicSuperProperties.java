// Stand-in for the Sensors Analytics dynamic super-properties interface.
package com.sensorsdata.analytics.android.sdk;

import org.json.JSONObject;

public interface SensorsDataDynamicSuperProperties {

    JSONObject getDynamicSuperProperties();
}
