/*
 * Shows a guide popup from a JSON object and hands the user's choice back to an AssistantListener.
 * onCreate fills the picture and texts, falling back to string resources when the object gives no
 * button or skip text. onClick routes follow and skip: follow passes the followBtn object on and
 * closes the dialog only for a logged-in user. Skip always closes before calling onSkip.
 */
package com.jaldalio.t.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.util.AppUtil;
import com.jaldalio.App;
import com.jaldalio.R;
import com.jaldalio.t.BaseT;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

/**
 * New-user assistant popup (guidePopups): picture, title and text, a follow button and a skip
 * link. Follow hands the "followBtn" object ({text, value = page url}) to the listener; skip
 * closes the popup and asks the listener for the native guide instead.
 */
public class DialogAssistant extends Dialog implements View.OnClickListener {

    public interface AssistantListener {
        void onFollow(JSONObject followBtn);

        void onSkip();
    }

    private BaseT baseT;
    private JSONObject data;
    private AssistantListener listener;

    public DialogAssistant(Activity activity, JSONObject data, AssistantListener listener) {
        super(activity, R.style.dialog);
        // The activity must be a BaseT, or this cast throws.
        this.baseT = (BaseT) activity;
        // Null becomes an empty object, so every field falls back: no picture, empty texts and the
        // default button labels.
        this.data = data == null ? new JSONObject() : data;
        this.listener = listener;
        // Touching outside does nothing; cancelable is left unchanged here.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_assistant);
        ImageView img = findViewById(R.id.assistant_img);
        TextView titleTxt = findViewById(R.id.assistant_title_txt);
        TextView contentTxt = findViewById(R.id.assistant_content_txt);
        TextView followBtn = findViewById(R.id.assistant_follow_btn);
        TextView skipTxt = findViewById(R.id.assistant_skip_txt);

        // A blank imgUrl hides the picture instead of loading an empty address.
        if (StringUtils.isBlank(data.optString("imgUrl"))) {
            baseT.hideView(img, true);
        } else {
            baseT.displayGifWithGlide(baseT, img, data.optString("imgUrl"));
        }
        titleTxt.setText(data.optString("title"));
        contentTxt.setText(data.optString("content"));
        JSONObject follow = data.optJSONObject("followBtn");
        // The server's text wins when non-blank; e.g. a followBtn with an empty text shows the
        // assistant_follow string.
        followBtn.setText(follow != null && StringUtils.isNotBlank(follow.optString("text"))
                ? follow.optString("text") : baseT.id2String(R.string.assistant_follow));
        skipTxt.setText(StringUtils.isNotBlank(data.optString("skipText"))
                ? data.optString("skipText") : baseT.id2String(R.string.assistant_skip));

        followBtn.setOnClickListener(this);
        skipTxt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.assistant_follow_btn) {
            JSONObject follow = data.optJSONObject("followBtn");
            // A guest stays on the popup while signing in; the host closes it on the way back.
            if (App.isLogin()) {
                dismiss();
            }
            // A popup without a followBtn object calls no listener, though a logged-in user's
            // dialog has already closed above.
            if (listener != null && !AppUtil.isNull(follow)) {
                listener.onFollow(follow);
            }
        } else if (v.getId() == R.id.assistant_skip_txt) {
            // Closed before onSkip, so the listener runs with the popup already gone.
            dismiss();
            if (listener != null) {
                listener.onSkip();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
