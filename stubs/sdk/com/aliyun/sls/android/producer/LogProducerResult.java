// Stand-in for the Aliyun SLS log producer send results (only the values the app compares).
package com.aliyun.sls.android.producer;

public enum LogProducerResult {
    LOG_PRODUCER_SEND_UNAUTHORIZED,
    LOG_PRODUCER_PARAMETERS_INVALID
}
