// Stand-in for the Aliyun SLS SDK configuration (only the fields the app sets).
package com.aliyun.sls.android.core.configuration;

public class Configuration {

    public boolean enableNetworkDiagnosis;
    public UserInfo userInfo;
}
