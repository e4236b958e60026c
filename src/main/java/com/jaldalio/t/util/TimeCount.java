/*
 * Counts down on a TextView: every tick shows the whole seconds left with an S suffix and keeps
 * the view unclickable, and onFinish puts back the send label and clickability; callers begin it
 * with CountDownTimer's start().
 */
package com.jaldalio.t.util;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.jaldalio.R;

/**
 * Resend countdown for a "send code" button: while it runs the button shows the seconds left and
 * takes no clicks; when it ends the button reads "Send" again.
 */
public class TimeCount extends CountDownTimer {
    private final TextView codeTxt;

    public TimeCount(TextView codeTxt, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.codeTxt = codeTxt;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division rounds down, so 59500 ms left shows 59S.
        codeTxt.setText(String.format("%sS", millisUntilFinished / 1000));
        codeTxt.setClickable(false);
    }

    @Override
    public void onFinish() {
        codeTxt.setText(codeTxt.getContext().getString(R.string.login_send));
        codeTxt.setClickable(true);
    }
}
