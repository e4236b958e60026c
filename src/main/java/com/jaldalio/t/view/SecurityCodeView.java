/*
 * Draws CODE_LENGTH framed boxes in a centered row and lays a full-size EditText over them, with
 * its text, background and cursor hidden, so taps and typing reach the input while only the boxes
 * show characters. The input's filters cap its length and turn letters to upper case. After each
 * edit the watcher copies the text into the boxes one character each, clears the boxes past its
 * end, and then passes the whole text to the listener. getEditContent reads that same text.
 */
package com.jaldalio.t.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldalio.R;

/**
 * A row of boxes for a short code (up to 8 characters). The typing goes to one transparent input
 * on top of the boxes, and each box shows one character. The listener hears of every change.
 */
public class SecurityCodeView extends FrameLayout {
    /**
     * Sets both the number of boxes and the input's length limit, so changing it changes both
     * together.
     */
    public static final int CODE_LENGTH = 8;

    public interface CodeChangeListener {
        void onCodeChange(String code);
    }

    private final TextView[] boxes = new TextView[CODE_LENGTH];
    private final EditText editText;
    private CodeChangeListener codeChangeListener;

    public SecurityCodeView(Context context) {
        this(context, null);
    }

    public SecurityCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int size = getResources().getDimensionPixelSize(R.dimen.account_code_box_size);
        int margin = getResources().getDimensionPixelSize(R.dimen.account_code_box_margin);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(20);
            box.setTextColor(Color.BLACK);
            GradientDrawable frame = new GradientDrawable();
            frame.setColor(Color.WHITE);
            // The frame line is a quarter of the margin but at least 1 px: a 6 px margin gives 1
            // px, a 12 px margin gives 3 px.
            frame.setStroke(Math.max(1, margin / 4), Color.LTGRAY);
            box.setBackground(frame);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(margin, 0, margin, 0);
            row.addView(box, lp);
            boxes[i] = box;
        }
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        editText = new EditText(context);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setSingleLine(true);
        // The LengthFilter drops input past CODE_LENGTH characters, so afterTextChanged never sees
        // more characters than there are boxes.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH), new InputFilter.AllCaps()});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every box is rewritten on each change, so deleting from "AB12" to "AB1" empties
                // the fourth box.
                for (int i = 0; i < CODE_LENGTH; i++) {
                    boxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                // The listener may be null until it is set; when set, it gets the full text,
                // including the empty string after everything is deleted.
                if (codeChangeListener != null) {
                    codeChangeListener.onCodeChange(s.toString());
                }
            }
        });
        // Added after the row, so the input lies on top and takes the touches.
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCodeChangeListener(CodeChangeListener codeChangeListener) {
        this.codeChangeListener = codeChangeListener;
    }

    public String getEditContent() {
        return editText.getText().toString();
    }
}
