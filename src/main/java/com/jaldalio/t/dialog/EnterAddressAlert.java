/*
 * Lets the user edit a single text value under a given title for the pick step named by pickFlag,
 * and returns the edited text to the listener on confirm. The preset content is fully selected and
 * focused. Every tap on confirm, cancel or the area around the card dismisses the dialog, hides
 * the keyboard and goes to the click tracker. Each of those taps also sends an
 * AddDistrictButtonClick analytics event with the button name, the current text and a box name
 * derived from pickFlag. The card's click listener is cleared so taps inside it are not treated as
 * outside taps.
 */
package com.jaldalio.t.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.util.DeviceInfo;
import com.android.util.SensorsUtil;
import com.jaldalio.R;
import com.jaldalio.core.Constants;
import com.jaldalio.t.BaseT;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.HashMap;

public class EnterAddressAlert extends Dialog implements View.OnClickListener {

    private UpdateContentListener listener;
    private BaseT baseT;
    private String title;
    private String content;
    private int pickFlag;
    private View contentView;
    private EditText contentEt;

    public interface UpdateContentListener{
        void showContent(String content, int pickFlag);
    }

    public EnterAddressAlert(Context context, UpdateContentListener listener, String title, String content, int pickFlag) {
        super(context, R.style.dialog);
        // The context must be a BaseT activity, or this cast throws.
        this.baseT = (BaseT) context;
        this.listener = listener;
        this.title = title;
        this.content = content;
        this.pickFlag = pickFlag;
        WindowManager.LayoutParams wmLayoutParams = getWindow().getAttributes();
        wmLayoutParams.dimAmount = 0f;
        getWindow().setAttributes(wmLayoutParams);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_enter_address);
        // Touches outside the dialog window cancel it directly, without going through onClick, so
        // no analytics event is sent and hideKeyboard is not called.
        setCanceledOnTouchOutside(true);

        View rootView = findViewById(R.id.root_view);
        int screenWidth = DeviceInfo.getScreenWidth(baseT);
        int screenHeight = DeviceInfo.getScreenHeight(baseT);
        int sysStatusHeight = DeviceInfo.getStatusBarHeight(baseT);

        contentView = findViewById(R.id.logout_content_layout);
        // The card is the screen width minus common_20 on each side. For example, a 1080 px screen
        // where getDimen returns 60 gives a 960 px card.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenWidth - 2 * baseT.getDimen(R.dimen.common_20), FrameLayout.LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(layoutParams);
        contentView.setBackgroundResource(R.drawable.round_corner_shade_no_border_default_style);

        TextView titleTxt = (TextView) findViewById(R.id.tip_msg_title_txt);
        TextView confirmBtn = (TextView) findViewById(R.id.confirm_btn);
        TextView cancelBtn = (TextView) findViewById(R.id.cancel_btn);
        titleTxt.setText(title);
        contentEt = (EditText) findViewById(R.id.content_et);
        contentEt.setText(content);
        // Selecting all of the preset text means the first keystroke replaces it instead of
        // appending.
        contentEt.selectAll();
        contentEt.requestFocus();
        baseT.initViewFont(contentEt);

        baseT.initViewFont(confirmBtn);
        confirmBtn.getPaint().setFakeBoldText(true);
        confirmBtn.setOnClickListener(this);

        baseT.initViewFont(cancelBtn);
        cancelBtn.getPaint().setFakeBoldText(true);
        cancelBtn.setOnClickListener(this);

        rootView.setOnClickListener(this);
        // Setting a null listener still marks the card clickable, so taps inside it are consumed
        // there and don't reach rootView's dismiss handler.
        contentView.setOnClickListener(null);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm_btn) {
            // The confirm event is tracked only when a listener exists. Cancel and outside taps
            // are tracked every time.
            if(listener != null){
                listener.showContent(contentEt.getText().toString(), pickFlag);
                doSensorsTask("CONFIRM", contentEt.getText().toString(), pickFlag);
            }
        } else if (v.getId() == R.id.cancel_btn) {
            doSensorsTask("CANCEL", contentEt.getText().toString(), pickFlag);
        } else if (v.getId() == R.id.root_view) {
            doSensorsTask("CANCEL", contentEt.getText().toString(), pickFlag);
        }
        // Runs for every clicked view, so confirm, cancel and outside taps all close the dialog.
        this.dismiss();
        hideKeyboard(baseT);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Builds the event map from the button label, the text as it stands at click time, and a box
     * name taken from pickFlag, then sends it through SensorsUtil.track.
     */
    private void doSensorsTask(String buttonName, String content, int pickFlag) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("AddDistrictButtonClick_ButtonName", buttonName);
        map.put("AddDistrictButtonClick_Content", content);
        // FLAG_CITY_PICK is tracked as City, FLAG_DISTRICTS_PICK as District, and any other as Area.
        if (pickFlag == Constants.FLAG_CITY_PICK) {
            map.put("AddDistrictButtonClick_BoxName", "City");
        } else if (pickFlag == Constants.FLAG_DISTRICTS_PICK) {
            map.put("AddDistrictButtonClick_BoxName", "District");
        } else {
            map.put("AddDistrictButtonClick_BoxName", "Area");
        }
        SensorsUtil.track("AddDistrictButtonClick", map);
    }

    /**
     * contentEt is assigned in onCreate, so this may only be called after the dialog has been
     * shown. SHOW_FORCED asks for the keyboard even when it was not requested by a touch.
     */
    public void showKeyboard(){
        contentEt.setFocusable(true);
        contentEt.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) contentEt.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(contentEt, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Removes focus from the field and toggles the soft keyboard through the activity's
     * InputMethodManager. The parameter shadows the baseT field, but onClick passes that same
     * object.
     */
    private void hideKeyboard(Activity baseT) {
        contentEt.setFocusable(false);
        contentEt.clearFocus();
        InputMethodManager im = (InputMethodManager) baseT.getSystemService(Context.INPUT_METHOD_SERVICE);
        im.toggleSoftInput(0, 0);
    }
}
