/*
 * Fetches temporary access keys from the app's own server and uses them to start network diagnosis
 * in the SLS Android SDK. A shared instance's init posts to an assume-role endpoint, and a
 * successful JSON reply is stored in three fields. updateAccessKey then initializes the SDK with
 * diagnosis credentials and user info and sets the keys. An SDK callback that reports rejected or
 * invalid credentials triggers the same request again, so the fetch-and-initialize path can repeat
 * during a session.
 */
package com.jaldalio.t.util;

import com.aliyun.sls.android.core.SLSAndroid;
import com.aliyun.sls.android.core.configuration.Configuration;
import com.aliyun.sls.android.core.configuration.Credentials;
import com.aliyun.sls.android.core.configuration.UserInfo;
import com.aliyun.sls.android.core.sender.Sender;
import com.aliyun.sls.android.producer.LogProducerResult;
import com.android.AppCc;
import com.android.http.HttpRequest;
import com.android.util.AppUtil;
import com.blankj.utilcode.util.Utils;
import com.jaldalio.App;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

public class NetworkDiagnosisUtils {

    private static NetworkDiagnosisUtils mInstance;
    /**
     * 网诊专用
     */
    public static final String endpoint = "https://eu-central-1.log.aliyuncs.com";
    public static final String project = "jaldalio-analysis";

    public static final String secretKey = "YOUR_NETWORK_DIAGNOSIS_SECRET_KEY";

    /**
     * Creates the instance lazily on first call and returns that same object afterwards.
     */
    public static NetworkDiagnosisUtils getInstance() {
        if (mInstance == null) {
            mInstance = new NetworkDiagnosisUtils();
        }
        return mInstance;
    }

    /**
     * Hold the values from the last successful reply; they are overwritten even when blank, before
     * updateAccessKey checks them.
     */
    private String accessKeyId = "";
    private String accessKeySecret = "";
    private String securityToken = "";

    /**
     * The SDK stays uninitialized until a reply with a success flag and all three non-blank keys
     * arrives.
     */
    public void init() {
        requestAccessKey();
    }

    private void initNetwork() {
        final Credentials credentials = new Credentials();

        Credentials.NetworkDiagnosisCredentials networkDiagnosisCredentials = credentials.getNetworkDiagnosisCredentials();
        networkDiagnosisCredentials.secretKey = "YOUR_NETWORK_DIAGNOSIS_SECRET_KEY";
        networkDiagnosisCredentials.endpoint = endpoint;
        networkDiagnosisCredentials.project = project;
        networkDiagnosisCredentials.extension.put("AppVersion", AppUtil.getAppVersion());
        SLSAndroid.initialize(Utils.getApp(), credentials, new SLSAndroid.OptionConfiguration() {
            @Override
            public void onConfiguration(Configuration configuration) {
                configuration.enableNetworkDiagnosis = true;
                UserInfo userInfo = new UserInfo();
                // The uid is set only for a logged-in user; otherwise UserInfo carries just the
                // channel and the language, which falls back to "en".
                if (App.isLogin()) {
                    userInfo.uid = App.getUserId_2() + "";
                }
                userInfo.channel = "Android";
                userInfo.addExt("lang", AppCc.getSp("SP_APP_LANGUAGE", "en"));
                configuration.userInfo = userInfo;

                SLSAndroid.setUserInfo(userInfo);
            }
        });

        // Re-fetch temporary credentials when the sender reports they are rejected
        SLSAndroid.registerCredentialsCallback(new Sender.Callback() {
            @Override
            public void onCall(String s, LogProducerResult logProducerResult) {
                // Only these two results trigger a refresh; any other result is ignored, and a
                // refresh reruns initNetwork as well as setCredentials.
                if (LogProducerResult.LOG_PRODUCER_SEND_UNAUTHORIZED == logProducerResult ||
                        LogProducerResult.LOG_PRODUCER_PARAMETERS_INVALID == logProducerResult) {
                    requestAccessKey();
                }
            }
        });
    }

    private void requestAccessKey() {
        // The host and path are joined with no separator, so the host value must end with any
        // slash it needs.
        OkHttpUtils.post().url(String.format("%s%s", HttpRequest.getFreshHost(), "OssController/assumeRole"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Each level must be present: a null parse result, a false or missing
                        // "success", or a missing "obj" all end the call with no change.
                        JSONObject json = AppUtil.toJsonObject(response);
                        if (!AppUtil.isNull(json)) {
                            if (json.optBoolean("success")) {
                                JSONObject obj = json.optJSONObject("obj");
                                if (!AppUtil.isNull(obj)) {
                                    accessKeyId = obj.optString("accessKeyId");
                                    accessKeySecret = obj.optString("accessKeySecret");
                                    securityToken = obj.optString("securityToken");
                                    // For example, an "obj" with id "a", secret "b" and an empty
                                    // securityToken stores all three values, but updateAccessKey
                                    // then does nothing.
                                    updateAccessKey(accessKeyId, accessKeySecret, securityToken);
                                }
                            }
                        }
                    }
                });
    }

    private void updateAccessKey(String accessKeyId, String accessKeySecret, String securityToken) {
        // A blank value in any of the three fields leaves the SDK as it was.
        if (StringUtils.isNotBlank(accessKeyId) && StringUtils.isNotBlank(accessKeySecret) && StringUtils.isNotBlank(securityToken)) {
            // Initialization runs before the keys are set, and it runs again on each accepted
            // refresh.
            initNetwork();

            Credentials credentials = new Credentials();
            credentials.accessKeyId = accessKeyId;
            credentials.accessKeySecret = accessKeySecret;
            credentials.securityToken = securityToken;

            SLSAndroid.setCredentials(credentials);
        }
    }
}
