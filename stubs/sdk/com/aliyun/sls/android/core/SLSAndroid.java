// Stand-in for the Aliyun SLS Android SDK entry point: it keeps the settings it is given and sends no logs.
package com.aliyun.sls.android.core;

import android.content.Context;

import com.aliyun.sls.android.core.configuration.Configuration;
import com.aliyun.sls.android.core.configuration.Credentials;
import com.aliyun.sls.android.core.configuration.UserInfo;
import com.aliyun.sls.android.core.sender.Sender;

public class SLSAndroid {

    private static Configuration configuration;
    private static Credentials credentials;
    private static UserInfo userInfo;
    private static Sender.Callback credentialsCallback;

    public interface OptionConfiguration {
        void onConfiguration(Configuration configuration);
    }

    public static synchronized void initialize(Context context, Credentials credentials,
                                               OptionConfiguration optionConfiguration) {
        SLSAndroid.credentials = credentials;
        configuration = new Configuration();
        if (optionConfiguration != null) {
            optionConfiguration.onConfiguration(configuration);
        }
    }

    public static synchronized void setCredentials(Credentials credentials) {
        SLSAndroid.credentials = credentials;
    }

    public static synchronized void setUserInfo(UserInfo userInfo) {
        SLSAndroid.userInfo = userInfo;
    }

    /** Stand-in only, to look at: the credentials and the user info the app set last. */
    public static synchronized Credentials credentials() {
        return credentials;
    }

    public static synchronized UserInfo userInfo() {
        return userInfo;
    }

    public static synchronized void registerCredentialsCallback(Sender.Callback callback) {
        credentialsCallback = callback;
    }
}
