/*
 * Shows a fixed "searching" layout with no views to fill and no clicks to handle; all its
 * behaviour is the cancel setup in the constructor.
 */
package com.jaldalio.t.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.jaldalio.R;

/**
 * "Searching" notice shown while a picture is uploaded and searched. The back key closes it; a
 * touch outside does not.
 */
public class DialogSearchingAlert extends Dialog {

    public DialogSearchingAlert(Activity context) {
        super(context, R.style.dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_searching_alert);
    }
}
