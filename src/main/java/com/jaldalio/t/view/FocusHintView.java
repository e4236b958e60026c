/*
 * Inflates focus_hint_view into itself, filling the parent, and takes the text and an optional
 * picture from baseT's user guide data, keyed by the hint type as a string. When no text is given,
 * a default string is shown. Taps on the overlay and on its got-it button both send the same
 * dismiss call with the hint type; removing the view is left to the listener.
 */
package com.jaldalio.t.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldalio.R;
import com.jaldalio.t.BaseT;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

/**
 * A full-screen overlay that points the user at one feature. Its text (and picture) come from the
 * user-guide data under "focusHints" by hint type: {"13": {"text", "imgUrl"}}. Any tap closes it
 * and tells the listener, which remembers that this hint was seen.
 */
public class FocusHintView extends FrameLayout implements View.OnClickListener {

    private int hintType;
    private OnFocusHintListener listener;

    public FocusHintView(Context context) {
        super(context);
    }

    public FocusHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(BaseT baseT, int hintType, OnFocusHintListener listener) {
        this.hintType = hintType;
        this.listener = listener;
        // Clears earlier content, so setup can run again without stacking one layout on another.
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(R.layout.focus_hint_view, this, true);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        TextView hintTxt = findViewById(R.id.focus_hint_txt);
        ImageView hintImg = findViewById(R.id.focus_hint_img);
        JSONObject hints = baseT.getUserGuideData().optJSONObject("focusHints");
        // The keys are strings: hint type 13 is read from the "13" entry.
        JSONObject hint = hints == null ? null : hints.optJSONObject(String.valueOf(hintType));
        if (hint != null && StringUtils.isNotBlank(hint.optString("text"))) {
            hintTxt.setText(hint.optString("text"));
        } else {
            hintTxt.setText(R.string.focus_hint_default);
        }
        if (hint != null && StringUtils.isNotBlank(hint.optString("imgUrl"))) {
            baseT.showView(hintImg);
            baseT.displayGifWithGlide(baseT, hintImg, hint.optString("imgUrl"));
        } else {
            baseT.hideView(hintImg, true);
        }
        // The whole overlay is clickable, so it also takes the taps meant for the views underneath
        // it.
        setOnClickListener(this);
        findViewById(R.id.focus_hint_got_it_txt).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Without a listener a tap does nothing and the overlay stays.
        if (listener != null) {
            listener.onFocusHintViewDismiss(hintType);
        }
    }

    public interface OnFocusHintListener {
        void onFocusHintViewDismiss(int hintType);
    }
}
