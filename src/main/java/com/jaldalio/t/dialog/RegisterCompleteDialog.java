/*
 * Fills a picture, title, text and button from one JSON object, falling back to string resources
 * where those fields are blank. Both the button and the close image dismiss. Only the button, and
 * only when "target" is non-blank, passes the whole object on to baseT.adTapHandler.
 */
package com.jaldalio.t.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldalio.R;
import com.jaldalio.t.BaseT;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

/**
 * Shown once after sign-up (SP_REGISTER_COMPLETION): picture, title and text; the button follows
 * the data's target when it has one, and always closes the dialog.
 */
public class RegisterCompleteDialog extends Dialog implements View.OnClickListener {

    private BaseT baseT;
    private JSONObject data;

    public RegisterCompleteDialog(Activity activity, JSONObject data) {
        super(activity, R.style.dialog);
        this.baseT = (BaseT) activity;
        // A null object becomes an empty one, so every optString below returns text and the
        // fallbacks apply.
        this.data = data == null ? new JSONObject() : data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_register_complete);
        ImageView img = findViewById(R.id.register_complete_img);
        TextView titleTxt = findViewById(R.id.register_complete_title_txt);
        TextView contentTxt = findViewById(R.id.register_complete_content_txt);
        TextView btn = findViewById(R.id.register_complete_btn);

        if (StringUtils.isBlank(data.optString("imgUrl"))) {
            // With no image URL the picture is hidden rather than left blank; otherwise it loads
            // through displayGifWithGlide.
            baseT.hideView(img, true);
        } else {
            baseT.displayGifWithGlide(baseT, img, data.optString("imgUrl"));
        }
        titleTxt.setText(StringUtils.isNotBlank(data.optString("title"))
                ? data.optString("title") : baseT.id2String(R.string.register_complete_title));
        contentTxt.setText(data.optString("content"));
        btn.setText(StringUtils.isNotBlank(data.optString("btnText"))
                ? data.optString("btnText") : baseT.id2String(R.string.ok_txt));
        btn.setOnClickListener(this);
        findViewById(R.id.register_complete_close_img).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.register_complete_btn && StringUtils.isNotBlank(data.optString("target"))) {
            // Runs after dismiss, with the whole data object and a fixed source label.
            baseT.adTapHandler(data, "Home_RegisterComplete");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
