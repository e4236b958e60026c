/*
 * Lets the user edit one text value and returns it to the listener on confirm. An optional hint
 * line is shown above the field only when msgTip has text. The card is sized to the screen width
 * and scaled in with an animation each time the dialog is created. Confirm, cancel and taps around
 * the card all dismiss the dialog and hide the keyboard, and no analytics event is sent beyond the
 * click tracker. Only confirm passes the text on.
 */
package com.jaldalio.t.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.util.DeviceInfo;
import com.jaldalio.R;
import com.jaldalio.t.BaseT;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.apache.commons.lang.StringUtils;

public class EnterMessageAlert extends Dialog implements View.OnClickListener{

    private UpdateContentListener listener;
    private BaseT baseT;
    private String content;
    private String msgTip;
    private View contentView;
    private EditText contentEt;

    public interface UpdateContentListener{
        void showContent(String content);
    }

    public EnterMessageAlert(Context context, UpdateContentListener listener, String content, String msgTip) {
        super(context, R.style.dialog);
        // The context must be a BaseT activity, or this cast throws.
        this.baseT = (BaseT) context;
        this.listener = listener;
        this.msgTip = msgTip;
        this.content = content;
        WindowManager.LayoutParams wmLayoutParams = getWindow().getAttributes();
        wmLayoutParams.dimAmount = 0f;
        getWindow().setAttributes(wmLayoutParams);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_enter_message);
        // Touches outside the dialog window cancel it without going through onClick, so
        // hideKeyboard is not called on that path.
        setCanceledOnTouchOutside(true);

        View rootView = findViewById(R.id.root_view);
        int screenWidth = DeviceInfo.getScreenWidth(baseT);
        int screenHeight = DeviceInfo.getScreenHeight(baseT);
        int sysStatusHeight = DeviceInfo.getStatusBarHeight(baseT);

        contentView = findViewById(R.id.logout_content_layout);
        // The card width is the screen width minus common_20 on each side. For example, 1080 px
        // with a 60 px dimen gives 960 px.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenWidth - 2 * baseT.getDimen(R.dimen.common_20), FrameLayout.LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(layoutParams);
        contentView.setBackgroundResource(R.drawable.round_corner_shade_no_border_default_style);

        TextView titleTxt = (TextView) findViewById(R.id.tip_msg_title_txt);
        TextView msgTipTxt = (TextView) findViewById(R.id.tip_msg_txt);
        TextView confirmBtn = (TextView) findViewById(R.id.confirm_btn);
        TextView cancelBtn = (TextView) findViewById(R.id.cancel_btn);
        // A null, empty or whitespace-only msgTip hides the hint line instead of showing blank
        // text.
        if (StringUtils.isNotBlank(msgTip)) {
            baseT.showView(msgTipTxt);
            msgTipTxt.setText(msgTip);
        } else {
            baseT.hideView(msgTipTxt, true);
        }
        contentEt = (EditText) findViewById(R.id.content_et);
        contentEt.setText(content);
        contentEt.requestFocus();
        baseT.initViewFont(contentEt);

        baseT.initViewFont(confirmBtn);
        confirmBtn.getPaint().setFakeBoldText(true);
        confirmBtn.setOnClickListener(this);

        baseT.initViewFont(cancelBtn);
        cancelBtn.setOnClickListener(this);

        rootView.setOnClickListener(this);
        // Clearing the card's listener still makes it clickable, so taps inside the card are
        // consumed and don't reach rootView's dismiss handler.
        contentView.setOnClickListener(null);

        Animation message_menu_anim = AnimationUtils.loadAnimation(baseT, R.anim.scale_in);
        // The scale-in animation plays on the card only, so it runs when onCreate inflates the
        // layout.
        contentView.startAnimation(message_menu_anim);

    }

    @Override
    public void onClick(View v) {
        // Cancel and outside taps fall through the empty branches and only reach the shared
        // dismiss below, so the listener hears only about confirm.
        if (v.getId() == R.id.confirm_btn) {
            if(listener != null){
                listener.showContent(contentEt.getText().toString());
            }
        } else if (v.getId() == R.id.cancel_btn) {
        } else if (v.getId() == R.id.root_view) {
        }
        this.dismiss();
        hideKeyboard(baseT);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Needs onCreate to have run first, since contentEt is assigned there.
     */
    public void showKeyboard(){
        contentEt.setFocusable(true);
        contentEt.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) contentEt.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(contentEt, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Clears focus from the field and toggles the soft keyboard through the activity's
     * InputMethodManager. The parameter shadows the baseT field with the same object.
     */
    private void hideKeyboard(Activity baseT) {
        contentEt.setFocusable(false);
        contentEt.clearFocus();
        InputMethodManager im = (InputMethodManager) baseT.getSystemService(Context.INPUT_METHOD_SERVICE);
        im.toggleSoftInput(0, 0);
    }
}
