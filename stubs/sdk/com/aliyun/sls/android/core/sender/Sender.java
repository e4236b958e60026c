// Stand-in for the Aliyun SLS SDK sender (only its result callback interface).
package com.aliyun.sls.android.core.sender;

import com.aliyun.sls.android.producer.LogProducerResult;

public class Sender {

    public interface Callback {
        void onCall(String feature, LogProducerResult result);
    }
}
