/*
 * Shows and edits the signed-in user's profile on one screen. It reads everything from the JSON
 * returned by App.getUserInfo() and writes changes back through numbered tasks. onCreate binds the
 * views, renders the profile, the coupon hint and the invite code from the cached JSON, then
 * starts task 3 to fetch a fresh account. Clicks, dialogs, the switch and the keyboard-close check
 * change local fields and then request a task. doTask maps each id to an HttpService call, and
 * taskDone merges the reply into the shared user info and re-renders, so the same task ids link
 * the callers, doTask and taskDone.
 */
package com.jaldalio.t.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.android.http.HttpResult;
import com.android.util.AppUtil;
import com.android.util.KeyboardUtils;
import com.android.widgets.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jaldalio.App;
import com.jaldalio.R;
import com.jaldalio.core.AppService;
import com.jaldalio.core.HttpService;
import com.jaldalio.t.BasePhotoT;
import com.jaldalio.t.dialog.DialogAccountRevise;
import com.jaldalio.t.sub.SetT;
import com.jaldalio.t.sub.WebViewActivity;
import com.jaldalio.t.view.TouchScrollView;
import com.jaldalio.ui.MainActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//个人资料
public class Profile2T extends BasePhotoT implements ScreenAutoTracker, View.OnClickListener {

    /**
     * View references bound once in onCreate by findViewById; every render and click handler below
     * assumes they are set, so they must not be used before setContentView.
     */
    CircleImageView mUserAvatarImg;
    EditText mNicknameTxt;
    ImageView mCountryImg;
    TextView emailTxt;
    TextView inviterNameTxt;
    TextView mobileVerifyTxt;
    TextView emailVerifyTxt;
    TextView birthdayTxt;
    TextView genderTxt;//性别
    SwitchCompat switchBtn;//订阅开关键
    LinearLayout llAccount; //账号
    LinearLayout nicknameLayout;
    TouchScrollView tsvLayout;
    TextView profileHintTxt;

    /**
     * Pending gender label chosen in the single-choice dialog; it is only written to genderTxt
     * when the dialog is confirmed.
     */
    private String selectGender;
    //0 males (male) 1 women (female)
    private int gender = -1;

    /**
     * Filled only when task 3 succeeds, from the reply's "fillInvite" object; until then the
     * invite-code click handler finds it null and does nothing.
     */
    private JSONObject inviteCodeData;
    /**
     * Last keyboard state seen by the global layout listener, so the nickname check runs once per
     * shown-to-hidden transition rather than on every layout pass.
     */
    private boolean isShowKb;
    /**
     * Copied from the switch before task 6 runs, because doTask reads this field rather than the
     * switch.
     */
    private boolean isSubscribeLogisticsEmail;

    /**
     * Sets the bar title and a right-hand edit label, and hides the bar's bottom divider.
     */
    @Override
    protected void initNaviHeadView() {
        super.initNaviHeadView();
        addTextViewByIdAndStr(R.id.navi_title_txt, id2String(R.string.profile_title));
        addTextViewByIdAndStr(R.id.navi_right_txt, id2String(R.string.edit_txt));
        hideViewId(R.id.navi_top_bottom_line, true);
    }

    //编辑按钮
    @Override
    public void onNaviRightClick(View view) {
        super.onNaviRightClick(view);
        // Request code 300; onActivityResult below acts only on 202, so a result for 300 is passed
        // only to the base class.
        open(ProfileEditT.class, 300);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v4_profile);

        // All lookups assume the ids exist in v4_profile; a missing id returns null and fails on
        // first use.
        tsvLayout = findViewById(R.id.tsv_layout);
        nicknameLayout = findViewById(R.id.nickname_layout);
        profileHintTxt = findViewById(R.id.profile_hint_txt);
        mUserAvatarImg = findViewById(R.id.profile_avatar_img);
        mNicknameTxt = findViewById(R.id.profile_nickname_txt);
        mCountryImg = findViewById(R.id.profile_country_img);
        emailTxt = findViewById(R.id.profile_email_txt);
        inviterNameTxt = findViewById(R.id.profile_inviter_code_txt);
        mobileVerifyTxt = findViewById(R.id.mobile_verify_txt);
        emailVerifyTxt = findViewById(R.id.email_verify_txt);
        birthdayTxt = findViewById(R.id.birthday_txt);
        genderTxt = findViewById(R.id.profile_gender_txt);
        switchBtn = findViewById(R.id.switch_btn);
        llAccount = findViewById(R.id.ll_account);

        // One listener, this activity, serves every clickable row; onClick tells them apart by
        // view id.
        findViewById(R.id.profile_avatar_img).setOnClickListener(this);
        findViewById(R.id.ll_account).setOnClickListener(this);
        findViewById(R.id.profile_address_management_txt).setOnClickListener(this);
        findViewById(R.id.profile_reset_pwd_btn).setOnClickListener(this);
        findViewById(R.id.profile_logout_btn).setOnClickListener(this);
        findViewById(R.id.profile_email_txt).setOnClickListener(this);//邮箱
        findViewById(R.id.profile_gender_txt).setOnClickListener(this);//性别
        findViewById(R.id.profile_signword_txt).setOnClickListener(this);//个性签名
        findViewById(R.id.profile_mobile_txt).setOnClickListener(this);//电话号码
        findViewById(R.id.profile_nickname_txt).setOnClickListener(this);//nickname
        findViewById(R.id.email_verify_txt).setOnClickListener(this);//emailValid
        findViewById(R.id.mobile_verify_txt).setOnClickListener(this);//phoneValid
        findViewById(R.id.birthday_txt).setOnClickListener(this);//生日
        findViewById(R.id.invite_code_txt).setOnClickListener(this);
        findViewById(R.id.invite_friend_code_layout).setOnClickListener(this);

        // Renders from the cached user info first, so the screen is filled at once; task 3 on the
        // line below then reloads the account and taskDone re-renders everything with the server
        // copy.
        initNaviHeadView();
        updateUserProfile();
        updateHeadReadWarning();
        // Only the invite UI is drawn here; inviteCodeData is not assigned, so a tap on the invite
        // row has no effect until task 3 returns.
        if (!AppUtil.isNull(App.getUserInfo())) {
            updateInviteCodeUI(App.getUserInfo().optJSONObject("fillInvite"));
        }
        executeWeb(3, null);

        //验证昵称编辑框是否弹出键盘
        nicknameLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Keyboard detection: the visible frame shrinks while the soft keyboard is up.
                // Example: root height 1920 and visible bottom 1100 give a difference of 820,
                // which is over 200 and counts as shown; a difference of 0 counts as hidden.
                Rect r = new Rect();

                nicknameLayout.getWindowVisibleDisplayFrame(r);

                int screenHeight = nicknameLayout.getRootView().getHeight();

                int heightDifference = screenHeight - (r.bottom);

                if (heightDifference > 200) {
                    isShowKb = true;
                } else {
                    // Runs only on the transition from shown to hidden. A nickname longer than 30
                    // characters is reverted to the stored userNick with a toast. A changed,
                    // non-blank nickname requests task 5. An unchanged or blank one is left as
                    // typed and not sent.
                    if (isShowKb) {
                        isShowKb = false;
                        if (etTxt(mNicknameTxt).length() > 30) {
                            mNicknameTxt.setText(App.getUserInfo().optString("userNick"));
                            toast(id2String(R.string.profile_less_than));
                        } else if (!etTxt(mNicknameTxt).equals(App.getUserInfo().optString("userNick")) && StringUtils.isNotBlank(etTxt(mNicknameTxt))) {
                            doTask(5);
                        }
                    }
                }
            }
        });
        // Attached after the first updateUserProfile, so the initial setChecked there does not
        // fire it; a later refresh that flips the checked state does fire it and requests task 6.
        switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isSubscribeLogisticsEmail = isChecked;
                doTask(6);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        // Makes the nickname field focusable on touch; returning false lets the normal EditText
        // touch handling place the cursor and open the keyboard.
        mNicknameTxt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mNicknameTxt.setFocusable(true);
                mNicknameTxt.setFocusableInTouchMode(true);
                mNicknameTxt.requestFocus();
                return false;
            }
        });
        // Moving focus to the scroll view and hiding the keyboard makes the global layout listener
        // see the hidden state, which triggers the nickname check and save above.
        tsvLayout.setTouchListener(new TouchScrollView.TouchListener() {
            @Override
            public void onTouchHide() {
                tsvLayout.setFocusable(true);
                tsvLayout.setFocusableInTouchMode(true);
                tsvLayout.requestFocus();
                KeyboardUtils.hideKeyboard(mNicknameTxt);
            }
        });

        // When opened from account creation, simulates a tap on the account row so the account
        // edit dialog opens at once.
        if (getIntentBoolean("isFromEstablishAccount")) {
            llAccount.performClick();
        }
    }

    /**
     * Shows the coupon banner only when the server sent a coupon message and AppService reports
     * that some profile fields are still missing.
     */
    private void updateHeadReadWarning() {
        if (StringUtils.isNotBlank(App.getUserInfo().optString("getCouponMsg"))) {
            if (AppService.isUserAllInfoFilled()) {
                hideViewId(R.id.get_coupon_layout, true);
            } else {
                showViewById(R.id.get_coupon_layout);
                // The hint lists each missing field in blue after the message. Example with two
                // entries "phone" and "email": "msg <font color='#4A90E2'>phone</font>,<font
                // color='#4A90E2'>email</font>." Lengths 1 to 5 are handled; any other length sets
                // no text, so the previous hint stays visible.
                if (!AppUtil.isNull(App.getUserInfo().optJSONArray("unInputINfo"))) {
                    if (App.getUserInfo().optJSONArray("unInputINfo").length() == 1) {
                        String htmlTxt = String.format("%s <font color='%s'>%s</font>.", App.getUserInfo().optString("getCouponMsg"), "#4A90E2", App.getUserInfo().optJSONArray("unInputINfo").optString(0));
                        profileHintTxt.setText(Html.fromHtml(htmlTxt));
                    } else if (App.getUserInfo().optJSONArray("unInputINfo").length() == 2) {
                        String htmlTxt = String.format("%s <font color='%s'>%s</font>,<font color='%s'>%s</font>.", App.getUserInfo().optString("getCouponMsg"), "#4A90E2", App.getUserInfo().optJSONArray("unInputINfo").optString(0), "#4A90E2", App.getUserInfo().optJSONArray("unInputINfo").optString(1));
                        profileHintTxt.setText(Html.fromHtml(htmlTxt));
                    } else if (App.getUserInfo().optJSONArray("unInputINfo").length() == 3) {
                        String htmlTxt = String.format("%s <font color='%s'>%s</font>,<font color='%s'>%s</font>,and <font color='%s'>%s</font>.", App.getUserInfo().optString("getCouponMsg"), "#4A90E2", App.getUserInfo().optJSONArray("unInputINfo").optString(0), "#4A90E2", App.getUserInfo().optJSONArray("unInputINfo").optString(1), "#4A90E2", App.getUserInfo().optJSONArray("unInputINfo").optString(2));
                        profileHintTxt.setText(Html.fromHtml(htmlTxt));
                    } else if (App.getUserInfo().optJSONArray("unInputINfo").length() == 4) {
                        String htmlTxt = String.format("%s <font color='%s'>%s</font>,<font color='%s'>%s</font>,<font color='%s'>%s</font>,and <font color='%s'>%s</font>.", App.getUserInfo().optString("getCouponMsg"), "#4A90E2", App.getUserInfo().optJSONArray("unInputINfo").optString(0), "#4A90E2", App.getUserInfo().optJSONArray("unInputINfo").optString(1), "#4A90E2", App.getUserInfo().optJSONArray("unInputINfo").optString(2), "#4A90E2", App.getUserInfo().optJSONArray("unInputINfo").optString(3));
                        profileHintTxt.setText(Html.fromHtml(htmlTxt));
                    } else if (App.getUserInfo().optJSONArray("unInputINfo").length() == 5) {
                        String htmlTxt = String.format("%s <font color='%s'>%s</font>,<font color='%s'>%s</font>,<font color='%s'>%s</font>,<font color='%s'>%s</font>,and <font color='%s'>%s</font>.", App.getUserInfo().optString("getCouponMsg"), "#4A90E2", App.getUserInfo().optJSONArray("unInputINfo").optString(0), "#4A90E2", App.getUserInfo().optJSONArray("unInputINfo").optString(1), "#4A90E2", App.getUserInfo().optJSONArray("unInputINfo").optString(2), "#4A90E2", App.getUserInfo().optJSONArray("unInputINfo").optString(3), "#4A90E2", App.getUserInfo().optJSONArray("unInputINfo").optString(4));
                        profileHintTxt.setText(Html.fromHtml(htmlTxt));
                    }
                } else {
                    hideViewId(R.id.get_coupon_layout, true);
                }
            }
        } else {
            hideViewId(R.id.get_coupon_layout, true);
        }

    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        super.setBitmap(bitmap);
        mUserAvatarImg.setImageBitmap(bitmap);
    }

    @Override
    public void setImageResponse(String imageRes) {
        super.setImageResponse(imageRes);
        mUserAvatarImg.setTag(R.string.app_name, imageRes);
        executeWeb(4, null);
    }

    /**
     * Fills every profile row from the cached user info. It runs from onCreate and again after
     * task 3 replaces the user info, so it must tolerate being called repeatedly.
     */
    private void updateUserProfile() {
        final JSONObject userInfo = App.getUserInfo();

        // These two objects hold status, value, title and url for verification; onClick reads them
        // later, so they must be refreshed here each time the user info changes.
        phoneValidInfo = userInfo.optJSONObject("phoneValidated");
        emailValidInfo = userInfo.optJSONObject("emailValidated");

        final Map<Integer, String> mapStr = new HashMap<>();
        mapStr.put(R.id.profile_mobile_txt, userInfo.optString("phone"));//mobile number
        mapStr.put(R.id.profile_email_txt, userInfo.optString("email")); //My Email
        mapStr.put(R.id.profile_address_management_txt, id2String(R.string.profile_setting));
        mapStr.put(R.id.profile_reset_pwd_btn, id2String(R.string.settings_reset_password));

        mapStr.put(R.id.profile_logout_btn, id2String(R.string.profile_log_out));
        // The server sends "-" for an unset gender, birthday or signature; it is shown as an empty
        // row instead.
        mapStr.put(R.id.profile_gender_txt, "-".equals(userInfo.optString("sexShow")) ? "" : userInfo.optString("sexShow"));//gender
        mapStr.put(R.id.birthday_txt, "-".equals(userInfo.optString("birthdayShow")) ? "" : userInfo.optString("birthdayShow"));//birthday
        mapStr.put(R.id.profile_signword_txt, "-".equals(userInfo.optString("signWord")) ? "" : userInfo.optString("signWord"));//Personal Signature
        mapStr.put(R.id.profile_account_txt, userInfo.optString("account"));//account
        // The subscription row appears only when the server allows it, and the switch then mirrors
        // isSubscribeEmail.
        if (userInfo.optBoolean("isShowSubscribeEmail")) {
            showViewById(R.id.logistic_info_layout);
            switchBtn.setChecked(userInfo.optBoolean("isSubscribeEmail"));
        } else {
            hideViewId(R.id.logistic_info_layout, true);
        }
        if (StringUtils.isBlank(tvTxt(R.id.birthday_txt))) {//region ---------------check for display of Birthday content----------------------
            showViewById(R.id.birthday_next_img);
        } else {
            hideViewId(R.id.birthday_next_img, true);
        }//region ---------------check for display of Birthday content----------------------

        if (StringUtils.isBlank(tvTxt(R.id.profile_mobile_txt))) {//region ---------------check for display of phone content----------------------
            showViewById(R.id.mobile_next_img);
        } else {
            hideViewId(R.id.mobile_next_img, true);
        }//region ---------------check for display of phone content----------------------

        if (StringUtils.isBlank(tvTxt(R.id.profile_email_txt))) {//region ---------------check for display of email content----------------------
            showViewById(R.id.email_next_img);
        } else {
            hideViewId(R.id.email_next_img, true);
        }//region ---------------check for display of email content----------------------


        // Writes all collected texts in one pass; the verify badges below read the rows after this
        // call, so they see the new values.
        addTextViewByIdAndStr(mapStr);

        if (phoneValidInfo != null) {//显示未验证信息
            mobileVerifyTxt.setText(phoneValidInfo.optString("value"));
            // The badge is shown only when status is 0 and a number is present; for example,
            // status 0 with an empty phone row hides it.
            if (phoneValidInfo.optInt("status") == 0 && StringUtils.isNotBlank(tvTxt(R.id.profile_mobile_txt))) {
                showView(mobileVerifyTxt);
            } else {
                hideView(mobileVerifyTxt, true);
            }
        }

        if (emailValidInfo != null) {
            emailVerifyTxt.setText(emailValidInfo.optString("value"));
            if (emailValidInfo.optInt("status") == 0 && StringUtils.isNotBlank(tvTxt(R.id.profile_email_txt))) {
                showView(emailVerifyTxt);
            } else {
                hideView(emailVerifyTxt, true);
            }
        }

        // The raw headPhoto value is kept in the tag so task 4 and taskDone can read it; Glide
        // shows the default avatar until the image is ready.
        mUserAvatarImg.setTag(R.string.app_name, userInfo.optString("headPhoto"));
        //userAvatar
        Glide
                .with(this)
                .load(userInfo.optString("headPhoto"))
                .placeholder(R.drawable.default_avatar)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        mUserAvatarImg.setImageDrawable(resource);
                    }
                });
        // 用户nickname
        mNicknameTxt.setText(userInfo.optString("userNick"));

        // 国家
        JSONArray datas = gDatas4Base("countrys");
        // Finds the country whose numeric key equals the user's country and shows its icon and
        // name; the first match wins, and no match leaves both rows as they were.
        for (int i = 0; datas != null && i < datas.length(); i++) {
            JSONObject country = datas.optJSONObject(i);
            if (userInfo.optLong("country") == country.optLong("key")) {
                JSONObject countryValue = country.optJSONObject("value");
                //国家Img
                Glide.with(this)
                        .load(countryValue.optString("icon"))
                        .placeholder(R.drawable.icon_country)
                        .into(mCountryImg);
                //国家Name
                addTextViewByIdAndStr(R.id.profile_country_txt, countryValue.optString("name"));
                break;
            }
        }
        //账号
        if (userInfo.optBoolean("canResetAccount")) {
            llAccount.setEnabled(true);
            showViewById(R.id.edit_account_iiv);
        } else {
            llAccount.setEnabled(false);
            hideViewId(R.id.edit_account_iiv, true);
        }
    }

    // 邀请好友码
    private void updateInviteCodeUI(JSONObject data) {
        // Null data hides the invite row; otherwise the invite code value is shown.
        if (AppUtil.isNull(data)) {
            hideViewId(R.id.invite_friend_code_layout, true);
        } else {
            showViewById(R.id.invite_friend_code_layout);
            addTextViewByIdAndStr(R.id.invite_code_txt, data.optString("value"));
        }
        // The arrow appears only while the code row is blank, marking it as still to be filled.
        if (StringUtils.isBlank(tvTxt(R.id.invite_code_txt))) {// region ---------------check for display of invite code content----------------------
            showViewById(R.id.invite_code_next_img);
        } else {
            hideViewId(R.id.invite_code_next_img, true);
        }// region ---------------check for display of invite code content----------------------
    }

    /**
     * yyyy-MM-dd birthday from the date dialog; while blank, currentAccountProfileArg falls back
     * to the stored birthdayShow.
     */
    private String formatBirthdayDate;
    private String phone;
    private String email;
    /**
     * Set by updateUserProfile from "phoneValidated" and "emailValidated"; onClick opens their url
     * when status is 0.
     */
    private JSONObject phoneValidInfo;
    private JSONObject emailValidInfo;

    @Override
    public void onClick(View v) {
        // The base class sees every click first; the switch then adds the actions for this screen.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.profile_avatar_img:
                // Lets the base photo picker run; the result comes back through setBitmap and then
                // setImageResponse.
                pickPhoto(R.id.root_view);
                break;
            case R.id.birthday_txt: //birthday

                // The date dialog opens only while no birthday is stored ("-", blank birthdayShow
                // or blank birthday); once one is saved, tapping the row does nothing.
                if ("-".equals(App.getUserInfo().optString("birthdayShow")) ||
                        StringUtils.isBlank(App.getUserInfo().optString("birthdayShow")) ||
                        StringUtils.isBlank(App.getUserInfo().optString("birthday"))) {
                    // 初始化当前日期和设置范围
                    AlertDialog.Builder builder = new AlertDialog.Builder(INSTANCE);
                    LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_pick_birthday, null);
                    builder.setView(layout);
                    final DatePicker mDatePicker = layout.findViewById(R.id.date_picker);
                    mDatePicker.updateDate(1989, 12, 1);
                    final Calendar mCalendar = Calendar.getInstance();
                    // Caps the picker at the current time, so future birthdays cannot be chosen.
                    mDatePicker.setMaxDate(mCalendar.getTime().getTime());

                    builder.setPositiveButton(getString(R.string.ok_txt), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Example: picking 5 March 1990 shows "05 Mar,1990", with the
                                    // month name taken from the default locale, and stores
                                    // "1990-03-05" for task 5.
                                    mCalendar.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
                                    SimpleDateFormat birthdayDateFormat = new SimpleDateFormat("dd MMM,yyyy");
                                    SimpleDateFormat birthdayDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
                                    birthdayTxt.setText(birthdayDateFormat.format(mCalendar.getTime()));
                                    formatBirthdayDate = birthdayDateFormat2.format(mCalendar.getTime());
                                    doTask(5);
                                    SensorsDataAutoTrackHelper.trackDialog(dialog,which);
                                }
                            }).setNegativeButton(getString(R.string.cancel_txt), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SensorsDataAutoTrackHelper.trackDialog(dialog,which);
                                }
                            }).create()
                            .show();
                }
                break;
            case R.id.mobile_verify_txt:
            case R.id.profile_mobile_txt://号码
                // An account without a password is first asked to set one, and the button opens
                // SetPwdT. The handler returns early, so it records its own click event because
                // the shared tracking call at the end of onClick is skipped.
                if (App.getUserInfo().optBoolean("isPasswordEmpty") && isValidContext(this)) {
                    AlertDialog perfectInfoDialog = new AlertDialog.Builder(INSTANCE)
                            .setMessage(id2String(R.string.order_list_account_safety_concern))
                            .setNegativeButton(getString(R.string.cancel1_txt), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SensorsDataAutoTrackHelper.trackDialog(dialog,which);
                                }
                            }).setPositiveButton(getString(R.string.setting_txt), new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    open(SetPwdT.class);
                                    SensorsDataAutoTrackHelper.trackDialog(dialog,which);
                                }
                            }).create();
                    perfectInfoDialog.show();
                    perfectInfoDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.color_88));
                    perfectInfoDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.orange));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Only an unverified number (status 0) opens the verification page in a web view,
                // using the server-supplied title and url with moreType 3.
                if (phoneValidInfo != null) {//验证手机
                    if (phoneValidInfo.optInt("status") == 0) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("title", phoneValidInfo.optString("title"));
                        map.put("url", phoneValidInfo.optString("url"));
                        map.put("moreType", 3);
                        openWebView(map);
                    }
                }

                break;
            case R.id.email_verify_txt:
            case R.id.profile_email_txt: //邮箱
                // Same password gate and early return as the phone case.
                if (App.getUserInfo().optBoolean("isPasswordEmpty") && isValidContext(this)) {
                    AlertDialog perfectInfoDialog = new AlertDialog.Builder(INSTANCE)
                            .setMessage(id2String(R.string.order_list_account_safety_concern))
                            .setNegativeButton(getString(R.string.cancel1_txt), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SensorsDataAutoTrackHelper.trackDialog(dialog,which);
                                }
                            }).setPositiveButton(getString(R.string.setting_txt), new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    open(SetPwdT.class);
                                    SensorsDataAutoTrackHelper.trackDialog(dialog,which);
                                }
                            }).create();
                    perfectInfoDialog.show();
                    perfectInfoDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.color_88));
                    perfectInfoDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.orange));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Opens the email verification page only while status is 0.
                if (emailValidInfo != null) {//验证邮箱
                    if (emailValidInfo.optInt("status") == 0) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("title", emailValidInfo.optString("title"));
                        map.put("url", emailValidInfo.optString("url"));
                        map.put("moreType", 3);
                        openWebView(map);
                    }
                }
                break;
            case R.id.profile_address_management_txt: //地址管理
                // Closes any SetT already held by the task manager before opening a new one, so
                // only one SetT remains in the stack.
                if (tTaskManager.containsName(SetT.class.getSimpleName())) {
                    tTaskManager.removeActivity(SetT.class.getSimpleName());
                }
                open(SetT.class);
                break;
            case R.id.profile_reset_pwd_btn: //重置密码
                open(ChangePwdT.class);
                break;
            case R.id.profile_logout_btn: //退出登录
                if (isValidContext(this)) {
                    new AlertDialog.Builder(INSTANCE)
                            .setMessage(getString(R.string.logout_content_txt))
                            .setNegativeButton(getString(R.string.cancel_txt), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SensorsDataAutoTrackHelper.trackDialog(dialog,which);
                                }
                            }).setPositiveButton(getString(R.string.confirm_txt), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Saves the current country to shared preferences before App.logout
                            // and the cache clear, while App.getUserInfo() still provides it.
                            // MainActivity is then opened on the My tab before all tracked
                            // activities are closed.
                            setSp("SP_SELECT_COUNTRY", App.getUserInfo().optString("country"));
                            App.logout(Profile2T.this);
                            App.INSTANCE.clearCache();
                            open(MainActivity.class, "tabIndex", MainActivity.TAB_MY, true);
                            tTaskManager.closeAllActivity();
                            SensorsDataAutoTrackHelper.trackDialog(dialog,which);
                        }
                    }).show();
                }
                break;
            case R.id.profile_gender_txt: //性别
                String[] single = new String[]{id2String(R.string.profile_male), id2String(R.string.profile_female)};

                // Maps the stored sex to a list index: 1 selects female; 0, 2, -1 or any other
                // value selects male at index 0. Example: sex 2 preselects male.
                int selected = App.getUserInfo().optInt("sex") <= 1 && App.getUserInfo().optInt("sex") > 0 ? App.getUserInfo().optInt("sex") : 0;
                selectGender = single[selected];
                gender = selected;
                if (isValidContext(this)) {
                    new AlertDialog.Builder(INSTANCE)
                            .setSingleChoiceItems(single, selected, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Records the choice only; nothing is saved if the dialog is
                                    // cancelled.
                                    selectGender = single[which];
                                    gender = which;
                                    SensorsDataAutoTrackHelper.trackDialog(dialog,which);
                                }
                            }).setNegativeButton(getString(R.string.cancel_txt), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SensorsDataAutoTrackHelper.trackDialog(dialog,which);
                        }
                    }).setPositiveButton(getString(R.string.confirm_txt), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            genderTxt.setText(selectGender);
                            // The new sex goes into the shared user info before task 5, because
                            // currentAccountProfileArg reads sex from there and not from this
                            // field.
                            addKeyValue2JsonObject(App.getUserInfo(), "sex", gender);
                            doTask(5);
                            SensorsDataAutoTrackHelper.trackDialog(dialog,which);
                        }
                    }).show();
                }
                break;
            case R.id.invite_code_txt:
            case R.id.invite_friend_code_layout://填写邀请码
                // Only an invite status of 1 with a non-blank url opens the web page, using
                // request code 202, which onActivityResult uses to reload the account.
                if (!AppUtil.isNull(inviteCodeData) && 1 == inviteCodeData.optInt("status")) {//状态 1可用
                    String url = inviteCodeData.optString("url");
                    if (StringUtils.isNotBlank(url)) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("url", url);
                        map.put("pageOrigin", "MyProfile");
                        open(WebViewActivity.class, 202, map);
                    }
                }
                break;
            case R.id.ll_account:
                DialogAccountRevise dialogAccountRevise = new DialogAccountRevise(this, new DialogAccountRevise.UpdateAccountListener() {
                    @Override
                    public void updateAccount(String account) {
                        // After the dialog reports a changed account, task 3 reloads the whole
                        // profile so the new account is shown.
                        doTask(3);
                    }
                });
                if (isValidContext(this)) {
                    dialogAccountRevise.show();
                }
                break;
        }
        // Shared click tracking; the password-gate branches return before this line and track
        // their click themselves.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    // Reload the account after returning from the invite code page
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the invite page, opened with code 202, reloads the account so a newly
        // filled invite code appears.
        if (202 == requestCode) {
            executeWeb(3, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds the profile save body: the nickname comes from the field, sex from the user info, and
     * the birthday from the dialog value, falling back to the stored birthdayShow.
     */
    private HashMap<String, Object> currentAccountProfileArg() {
        HashMap<String, Object> args = new HashMap<>();
        args.put("id", App.getUserId_2());
        args.put("userNick", etTxt(mNicknameTxt));
        args.put("sex", App.getUserInfo().optLong("sex"));
        args.put("birthday", StringUtils.isBlank(formatBirthdayDate) ? App.getUserInfo().optString("birthdayShow") : formatBirthdayDate);
        return args;
    }

    @Override
    public HttpResult doTask(int taskId, Object... params) throws Exception {
        final JSONObject userInfo = App.getUserInfo();
        if (taskId == 0) { // 邀请好友码
            // Task 0 expects the invite code string as its first parameter.
            return HttpService.setAccountInvite((String) params[0]);
        } else if (1 == taskId) {//邮箱验证
            return HttpService.saveAccountProfile(
                    email,
                    userInfo.optString("phone"),
                    userInfo.optString("userNick"),
                    userInfo.optLong("sex"),
                    userInfo.optLong("agePeroid"),
                    userInfo.optString("signWord"));
        } else if (2 == taskId) {//验证电话
            return HttpService.saveAccountProfile(
                    userInfo.getString("email"),
                    phone,
                    userInfo.optString("userNick"),
                    userInfo.optLong("sex"),
                    userInfo.optLong("agePeroid"),
                    userInfo.optString("signWord"));
        } else if (3 == taskId) {
            // Task 3 loads the full account for the current user id.
            return HttpService.getAccountById(App.getUserId_2());
        } else if (4 == taskId) {
            // Task 4 sends the upload response stored in the avatar tag by setImageResponse.
            return HttpService.saveAccountHeadPhoto((String) mUserAvatarImg.getTag(R.string.app_name));
        } else if (5 == taskId) {
            return HttpService.saveAccountProfile(currentAccountProfileArg());
        } else if (6 == taskId) {
            // Task 6 sends the value copied from the switch.
            return HttpService.updateIsSubscribeLogisticsEmail(isSubscribeLogisticsEmail);
        }
        return super.doTask(taskId, params);
    }

    @Override
    public void taskDone(int taskId, HttpResult r) {
        // A null result gets the default network error toast and skips super.taskDone.
        if (r == null) {
            toast(DEFAULT_HTTP_ERROR);
            return;
        }
        if (r.isSuccess()) {
            if (taskId == 0) { // 邀请好友码
                // Task 0 copies only the inviter id and nickname from the reply into the user
                // info.
                JSONObject attach = AppUtil.toJsonObject((String) r.payload);
                JSONObject userInfo = App.getUserInfo();
                addKeyValue2JsonObject(userInfo, "inviteFrom", attach.optString("inviteFrom"));
                addKeyValue2JsonObject(userInfo, "inviteNickName", attach.optString("inviteNickName"));
                App.setUserInfo(userInfo);
            } else if (1 == taskId) {
                // Task 1 updates the email and the list of missing fields, then refreshes the
                // coupon banner so it can disappear once nothing is missing.
                JSONObject result = AppUtil.toJsonObject((String) r.payload);
                JSONObject userInfo = App.getUserInfo();
                addKeyValue2JsonObject(userInfo, "email", result.optString("email"));
                addKeyValue2JsonObject(userInfo, "unInputINfo", result.optJSONArray("unInputINfo"));
                App.setUserInfo(userInfo);
                emailTxt.setText(userInfo.optString("email"));
                updateHeadReadWarning();
            } else if (2 == taskId) {
                // Task 2 updates the account, phone and missing-field list, then redraws the phone
                // row and the banner.
                JSONObject result = AppUtil.toJsonObject((String) r.payload);
                JSONObject userInfo = App.getUserInfo();
                addKeyValue2JsonObject(userInfo, "account", result.optString("account"));
                addKeyValue2JsonObject(userInfo, "phone", result.optString("phone"));
                addKeyValue2JsonObject(userInfo, "unInputINfo", result.optJSONArray("unInputINfo"));
                App.setUserInfo(userInfo);
                addTextViewByIdAndStr(R.id.profile_mobile_txt, userInfo.optString("phone")); //mobile number
                updateHeadReadWarning();
            } else if (3 == taskId) {
                // Task 3 replaces the whole user info with the reply, re-renders it, and only now
                // sets inviteCodeData, which enables the invite click.
                App.setUserInfo(AppUtil.toJsonObject((String) r.payload));
                updateUserProfile();
                inviteCodeData = AppUtil.toJsonObject((String) r.payload).optJSONObject("fillInvite");
                updateInviteCodeUI(inviteCodeData);
            } else if (4 == taskId) {
                JSONObject userInfo = App.getUserInfo();
                // Task 4 stores the image url built from the uploaded response as headPhoto.
                // setResult(200) lets the screen that opened this one see that the avatar changed.
                addKeyValue2JsonObject(
                        userInfo,
                        "headPhoto",
                        getImageUrl((String) mUserAvatarImg.getTag(R.string.app_name), null));
                // The user info is rebuilt from its own string form before it is stored.
                App.setUserInfo(AppUtil.toJsonObject(userInfo.toString()));
                setResult(200);
            } else if (5 == taskId) {
                // Task 5 replaces the user info with the saved profile and makes the nickname
                // non-focusable again, which undoes the touch listener until the next tap.
                App.setUserInfo(AppUtil.toJsonObject((String) r.payload));
                mNicknameTxt.setFocusable(false);
                mNicknameTxt.setFocusableInTouchMode(false);
            }
        } else if (StringUtils.isNotBlank(r.returnMsg)) {
            toast(r.returnMsg);
        }
        // The base class always gets the result after the handling above, apart from the null
        // case, which returned earlier.
        super.taskDone(taskId, r);
    }

    @Override
    public String getScreenUrl() {
        // Returns an empty screen url for the analytics tracker.
        return "";
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Names this screen "Profile" in the analytics screen properties.
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "Profile");
        return properties;
    }
}
