/*
 * Validates its trimmed text by the type given through setCheck. When it loses focus, it walks up
 * to the nearest TextInputLayout ancestor to show errorText or clear it. Gaining focus always
 * clears the error, and isValid can also be called directly, for instance before submitting a
 * form.
 */
package com.jaldalio.t.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewParent;

import com.android.util.CheckInputUtil;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * An input that checks itself when it loses the focus and shows the error in its TextInputLayout:
 * an account must be an e-mail address (when it holds "@") or a phone number, a password must have
 * 6 to 20 characters. An empty input shows no error.
 */
public class AutoCheckEditText extends TextInputEditText {
    public static final int TYPE_ACCOUNT = 1;
    public static final int TYPE_PASSWORD = 2;

    private int checkType;
    private String errorText;

    public AutoCheckEditText(Context context) {
        super(context);
    }

    public AutoCheckEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoCheckEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCheck(int checkType, String errorText) {
        this.checkType = checkType;
        this.errorText = errorText;
    }

    public boolean isValid() {
        String txt = getText() == null ? "" : getText().toString().trim();
        if (TYPE_ACCOUNT == checkType) {
            // Any text containing "@" is judged only by the e-mail check, and all other text only
            // by the number check.
            return txt.contains("@") ? CheckInputUtil.checkEmail(txt) : CheckInputUtil.validateRawNums(txt);
        }
        if (TYPE_PASSWORD == checkType) {
            // Length is counted after trimming, so "  abc12  " counts 5 characters and fails.
            return txt.length() >= 6 && txt.length() <= 20;
        }
        // With no type set (checkType still 0), every text is valid.
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Emptiness uses the untrimmed text, so an input of only spaces is not treated as empty
        // here and goes through the check.
        boolean empty = getText() == null || getText().length() == 0;
        showError(!focused && !empty && !isValid());
    }

    private void showError(boolean show) {
        ViewParent parent = getParent();
        // Keeps climbing because the TextInputLayout need not be the direct parent; with no such
        // ancestor, no error is shown.
        while (parent != null && !(parent instanceof TextInputLayout)) {
            parent = parent.getParent();
        }
        if (parent != null) {
            ((TextInputLayout) parent).setError(show ? errorText : null);
        }
    }
}
