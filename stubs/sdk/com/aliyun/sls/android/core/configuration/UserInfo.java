// Stand-in for the Aliyun SLS SDK user info (only the members the app uses).
package com.aliyun.sls.android.core.configuration;

import java.util.LinkedHashMap;
import java.util.Map;

public class UserInfo {

    public String uid;
    public String channel;
    public Map<String, String> ext = new LinkedHashMap<>();

    public void addExt(String key, String value) {
        ext.put(key, value);
    }
}
