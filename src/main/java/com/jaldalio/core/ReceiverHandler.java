/*
 * Wraps a what code and text under the key content in a Message and sends it to the Handler held
 * in the static field.
 */
package com.jaldalio.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class ReceiverHandler extends Handler {

    /**
     * One slot shared by all callers, so whichever Handler is assigned last receives every later
     * message.
     */
    public static Handler handler;

    public static void handleMessage(int what, String content) {
        Message mes = new Message();
        Bundle data = new Bundle();
        data.putString("content", content);
        mes.what = what;
        mes.setData(data);
        if (handler != null) {
            handler.sendMessage(mes);
        }

    }

}
