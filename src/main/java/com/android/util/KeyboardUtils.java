/*
 * Passes keyboard hide and show calls to utilcode's KeyboardUtils under the app's method names,
 * adding no logic.
 */
package com.android.util;

import android.view.View;
import android.widget.EditText;

/**
 * The app's call shape over utilcode's KeyboardUtils.
 */
public class KeyboardUtils {

    public static void hideKeyboard(View view) {
        com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(view);
    }

    public static void showKeyboard(EditText editText) {
        com.blankj.utilcode.util.KeyboardUtils.showSoftInput(editText);
    }
}
