/*
 * Lets the signed-in user edit nickname, gender, birthday, signature and avatar, starting from the
 * JSON returned by App.getUserInfo(). onCreate binds the views, fills them in initProfile, and
 * watches the signature field so the warning icons follow empty fields. Gender taps and the
 * birthday dialog write into gUser or formatBirthdayDate, and the Done button checks the required
 * fields before starting the save that currentAccountProfileArg builds. The avatar is saved on its
 * own path: setImageResponse keeps the upload reply in the avatar's tag and runs task 1. taskDone
 * stores the updated user info and sets result 200.
 */
package com.jaldalio.t.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.http.HttpResult;
import com.android.util.AppUtil;
import com.android.widgets.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jaldalio.App;
import com.jaldalio.R;
import com.jaldalio.core.HttpService;
import com.jaldalio.t.BasePhotoT;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileEditT extends BasePhotoT implements TextWatcher, ScreenAutoTracker, View.OnClickListener{

    CircleImageView mAvatarImg;
    EditText mAliasEt;
    EditText mSignwordEt;
    TextView mFemaleBtn,mMaleBtn;
    /**
     * User JSON this screen reads from and writes into; updateGender and the avatar branch of
     * taskDone put values here, and the save reads "sex" back from it.
     */
    private JSONObject gUser;
    /**
     * -1 means no choice, 0 marks the male button and 1 the female one, as updateGender shows.
     */
    private int gender = -1;
    /**
     * Set only when the birthday dialog's OK is pressed, as yyyy-MM-dd; stays null until then.
     */
    private String formatBirthdayDate;

    @Override
    protected void initNaviHeadView() {
        super.initNaviHeadView();
        addTextViewByIdAndStr(R.id.navi_title_txt, id2String(R.string.settings_profile));
        showViewById(R.id.navi_right_layout);
        addTextViewByIdAndStr(R.id.navi_right_txt,id2String(R.string.done_txt));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v4_profile_edit);
        mAvatarImg = (CircleImageView)findViewById(R.id.profile_avatar_img);
        mFemaleBtn = (TextView)findViewById(R.id.profile_gender_female_txt);
        mMaleBtn = (TextView)findViewById(R.id.profile_gender_male_txt);
        mAliasEt = (EditText)findViewById(R.id.profile_alias_et);
        mSignwordEt = (EditText)findViewById(R.id.profile_signword_et);
        findViewById(R.id.profile_avatar_img).setOnClickListener(this);
        findViewById(R.id.profile_age_txt).setOnClickListener(this);
        findViewById(R.id.profile_gender_male_txt).setOnClickListener(this);
        findViewById(R.id.profile_gender_female_txt).setOnClickListener(this);
        gUser = App.getUserInfo();
        initNaviHeadView();
        initProfile();
        setupFonts();
        mSignwordEt.addTextChangedListener(this);
    }

    private void initProfile() {
        mAliasEt.setText(gUser.optString("userNick"));
        mAliasEt.setSelection(etTxt(mAliasEt).length());
        // The tag under key R.string.app_name holds the current avatar URL; setImageResponse
        // replaces it, and doTask and taskDone read it for task 1.
        mAvatarImg.setTag(R.string.app_name, gUser.optString("headPhoto"));
        Glide.with(this).load(gUser.optString("headPhoto")).placeholder(R.drawable.default_avatar).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                mAvatarImg.setImageDrawable(resource);
            }
        });
        // A missing "sex" falls back to -1, so no button is selected and the gender warning
        // shows.
        gender = gUser.optInt("sex", -1);
        updateGender();
        mSignwordEt.setText(gUser.optString("signWord"));
        //设置提示
        setWarmHint(R.id.profile_signword_title_txt,etIsNull(mSignwordEt));
        // A birthdayShow of "-" or blank counts as no birthday, so the choose text is shown, which
        // onNaviRightClick later treats as missing.
        if(!"-".equals(gUser.optString("birthdayShow")) && !StringUtils.isBlank(gUser.optString("birthdayShow"))){
            addTextViewByIdAndStr(R.id.profile_age_txt,gUser.optString("birthdayShow"));
        }else {
            addTextViewByIdAndStr(R.id.profile_age_txt,id2String(R.string.choose_txt));
        }
        setWarmHint(R.id.profile_age_title_txt,"-".equals(gUser.optString("birthdayShow")) || StringUtils.isBlank(gUser.optString("birthdayShow")));
    }

    /**
     * When hasView is true the warning icon goes at the right end; when false all four compound
     * drawables are cleared.
     */
    private void setWarmHint(int textViewId,boolean hasView){
        ((TextView)findViewById(textViewId)).setCompoundDrawablesWithIntrinsicBounds(0,0,hasView ? R.drawable.icon_warm_white : 0,0);
    }

    /**
     * Both buttons are reset to the plain radio first, so any gender other than 0 or 1 leaves
     * neither marked. The value is also written into gUser because currentAccountProfileArg reads
     * "sex" from gUser, not from this field.
     */
    private void updateGender(){
        setWarmHint(R.id.profile_gender_title_txt, gender < 0);
        mMaleBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_radio, 0, 0, 0);
        mFemaleBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_radio, 0, 0, 0);
        if(gender == 0){
            mMaleBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_radio_choosen, 0, 0, 0);
        }else if(gender == 1){
            mFemaleBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_radio_choosen, 0, 0, 0);
        }
        addKeyValue2JsonObject(gUser,"sex",gender);
    }

    private void setupFonts(){
        mFemaleBtn.setText(id2String(R.string.profile_female));
        mMaleBtn.setText(id2String(R.string.profile_male));
        initTextFont(R.id.profile_avatar_title_txt);
        initTextFont(R.id.profile_alias_title_txt);
        initTextFont(R.id.profile_gender_title_txt);
        initTextFont(R.id.profile_gender_male_txt);
        initTextFont(R.id.profile_gender_female_txt);
        initTextFont(R.id.profile_age_title_txt);
        initTextFont(R.id.profile_age_txt);
        initTextFont(R.id.profile_signword_title_txt);
        initViewFont(mAliasEt);
        initViewFont(mSignwordEt);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.profile_avatar_img:
                // The chosen image comes back through the overridden setBitmap and
                // setImageResponse.
                pickPhoto(R.id.root_view);
                break;
            case R.id.profile_gender_male_txt:
                // Tapping the gender that is already chosen does nothing, so no redraw or JSON
                // write.
                if(gender != 0){
                    gender = 0;
                    updateGender();
                }
                break;
            case R.id.profile_gender_female_txt:
                if(gender != 1){
                    gender = 1;
                    updateGender();
                }
                break;
            case R.id.profile_age_txt:
                // The dialog opens only when no birthday is stored; once the profile has one, this
                // tap does nothing and currentAccountProfileArg also leaves the birthday out.
                if("-".equals(gUser.optString("birthdayShow")) || StringUtils.isBlank(gUser.optString("birthdayShow"))){
                    AlertDialog.Builder builder = new AlertDialog.Builder(INSTANCE);
                    final LinearLayout mLayout = (LinearLayout)getLayoutInflater().inflate(R.layout.dialog_pick_birthday, null);
                    builder.setView(mLayout);
                    final DatePicker mDatePicker = (DatePicker)mLayout.findViewById(R.id.date_picker);
                    mDatePicker.updateDate(1989,12,01);
                    final Calendar mCalendar = Calendar.getInstance();
                    // Capping the picker at the current time stops a future birthday from being
                    // chosen.
                    mDatePicker.setMaxDate(mCalendar.getTime().getTime());
                    builder.setPositiveButton(getString(R.string.ok_txt), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // DatePicker months are zero-based like Calendar's, so they pass
                            // straight through. Example: picking 5 March 1990 gives month 2, the
                            // label shows "05 Mar,1990" (month name in the default locale) and
                            // formatBirthdayDate becomes "1990-03-05".
                            mCalendar.set(mDatePicker.getYear(),mDatePicker.getMonth(),mDatePicker.getDayOfMonth());
                            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM,yyyy");
                            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                            addTextViewByIdAndStr(R.id.profile_age_txt,sdf.format(mCalendar.getTime()));
                            setWarmHint(R.id.profile_age_title_txt,id2String(R.string.choose_txt).equals(tvTxt(R.id.profile_age_txt)));
                            formatBirthdayDate = sdf1.format(mCalendar.getTime());
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }).setNegativeButton(getString(R.string.cancel_txt), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }).create().show();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onNaviRightClick(View v) {
        super.onNaviRightClick(v);
        // Checks run in order (name, gender, birthday), and the first failure shows its toast and
        // stops the save.
        if(etIsNull(mAliasEt)){
            toast(id2String(R.string.profile_please_input_your_name));
            return;
        }
        if(gender < 0){
            toast(id2String(R.string.profile_please_select_your_gender));
            return;
        }
        // This compares the label with the choose text, so either a stored birthday or one just
        // picked lets the save go ahead.
        if(id2String(R.string.choose_txt).equals(tvTxt(R.id.profile_age_txt))){
            toast(id2String(R.string.profile_please_fill_in_the_birthday_information));
            return;
        }
        doTask();
    }

    @Override
    public void setBitmap(Bitmap bm) {
        super.setBitmap(bm);
        // The picked bitmap is shown at once, before any upload reply comes back.
        this.mAvatarImg.setImageBitmap(bm);
    }

    @Override
    public void setImageResponse(String imgResponse) {
        super.setImageResponse(imgResponse);
        this.mAvatarImg.setTag(R.string.app_name, imgResponse);
        // Task 1 matches the branch of doTask that saves the URL now held in the avatar tag.
        executeWeb(1, null);
    }

    private HashMap<String, Object> currentAccountProfileArg() {
        HashMap<String, Object> params  = new HashMap<>();
        params.put("id", App.getUserId_2());
        params.put("userNick", etTxt(mAliasEt));
        // gender is kept in gUser by updateGender, so the latest tap is what gets sent.
        params.put("sex", gUser.optLong("sex"));
        // Same no-birthday test as initProfile; when it holds and validation has passed, the date
        // came from the dialog as formatBirthdayDate.
        if("-".equals(gUser.optString("birthdayShow")) || StringUtils.isBlank(gUser.optString("birthdayShow"))){
            params.put("birthday",formatBirthdayDate);
        }
        params.put("signWord", etTxt(mSignwordEt));
        return params;
    }

    @Override
    public HttpResult doTask(int what, Object... args) throws Exception {
        if(what == 0){
            return HttpService.saveAccountProfile(currentAccountProfileArg());
        }else if(1 == what){
            String url = (String)mAvatarImg.getTag(R.string.app_name);
            return HttpService.saveAccountHeadPhoto(url);
        }
        return super.doTask(what, args);
    }

    @Override
    public void taskDone(int what, HttpResult hr) {
        // Only tasks 0 and 1 are handled here; a null result shows the default error and returns
        // without calling super.taskDone.
        if(what == 0 || what == 1){
            if(hr == null){
                toast(DEFAULT_HTTP_ERROR);
                return;
            }
            if(hr.isSuccess()){
                if(what == 1){
                    // On avatar success, the tag URL goes through getImageUrl into gUser, and a
                    // copy made from its JSON text becomes the stored user info. The return skips
                    // super.taskDone and keeps the screen open.
                    addKeyValue2JsonObject(gUser, "headPhoto", getImageUrl((String)mAvatarImg.getTag(R.string.app_name), null));
                    App.setUserInfo(AppUtil.toJsonObject(this.gUser.toString()));
                    this.setResult(200);
                    return;
                } else {
                    // On profile success the server payload replaces the stored user info, and the
                    // screen closes with result 200.
                    updateJpushAlias();
                    App.setUserInfo(AppUtil.toJsonObject((String)hr.payload));
                    this.setResult(200);
                    goBack();
                }
            } else {
                toast(hr.returnMsg);
            }
        }
        super.taskDone(what, hr);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit so the signature warning appears as soon as the field is emptied and
        // goes away once text is typed.
        setWarmHint(R.id.profile_signword_title_txt,etIsNull(mSignwordEt));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public String getScreenUrl() {
        return "";
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject prop = new JSONObject();
        prop.put("$screen_name", "ProfileEdit");
        return prop;
    }

}
