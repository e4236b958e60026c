// Stand-in for the Aliyun SLS Android SDK entry point: it hands the app a configuration to fill in and sends no logs.
package com.aliyun.sls.android.core;

import android.content.Context;

import com.aliyun.sls.android.core.configuration.Configuration;
import com.aliyun.sls.android.core.configuration.Credentials;
import com.aliyun.sls.android.core.configuration.UserInfo;
import com.aliyun.sls.android.core.sender.Sender;

public class SLSAndroid {

    public interface OptionConfiguration {
        void onConfiguration(Configuration configuration);
    }

    public static synchronized void initialize(Context context, Credentials credentials,
                                               OptionConfiguration optionConfiguration) {
        // Only passes a fresh Configuration to the callback; the Aliyun SDK also starts its log
        // sending.
        if (optionConfiguration != null) {
            optionConfiguration.onConfiguration(new Configuration());
        }
    }

    public static synchronized void setCredentials(Credentials credentials) {
    }

    public static synchronized void setUserInfo(UserInfo userInfo) {
    }

    public static synchronized void registerCredentialsCallback(Sender.Callback callback) {
    }
}
