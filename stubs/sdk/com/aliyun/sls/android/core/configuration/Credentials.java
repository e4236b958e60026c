// Stand-in for the Aliyun SLS SDK credentials (only the fields the app sets).
package com.aliyun.sls.android.core.configuration;

import java.util.LinkedHashMap;
import java.util.Map;

public class Credentials {

    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;

    private NetworkDiagnosisCredentials networkDiagnosisCredentials;

    public NetworkDiagnosisCredentials getNetworkDiagnosisCredentials() {
        if (networkDiagnosisCredentials == null) {
            networkDiagnosisCredentials = new NetworkDiagnosisCredentials();
        }
        return networkDiagnosisCredentials;
    }

    public static class NetworkDiagnosisCredentials {
        public String secretKey;
        public String endpoint;
        public String project;
        public Map<String, String> extension = new LinkedHashMap<>();
    }
}
