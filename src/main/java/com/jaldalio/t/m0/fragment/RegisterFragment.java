/*
 * Runs the sign-up screen inside a LoginAndRegContainerT host, reached through parentT for input
 * text, shared preferences, view visibility, toasts and navigation. onClick checks the country,
 * account, password and SMS-code inputs and then starts numbered tasks. The doTask override turns
 * each task id into one HttpService request built from the current inputs, and taskDone handles
 * each result by the same id, often starting the next task. Password sign-up runs
 * TASK_NEED_CHECK_PHONE, then an optional phone-verification dialog with
 * TASK_REGISTER_VERIFY_CODE, and ends in TASK_REGISTER_V3. Google and Facebook sign-in report back
 * through the SignCallBack methods, which fill thirdUserInfo and start TASK_THIRD_PART_LOGIN.
 * Fields such as country, registerType, uuid and directLoginTag are set before a task starts and
 * read again when its result arrives.
 */
package com.jaldalio.t.m0.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.android.http.HttpResult;
import com.android.util.AppUtil;
import com.android.util.CheckInputUtil;
import com.android.util.DateUtil;
import com.android.util.EncryptUtils;
import com.android.util.KeyboardUtils;
import com.android.util.SensorsUtil;
import com.android.widgets.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.engagelab.privates.core.api.MTCorePrivatesApi;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.jaldalio.App;
import com.jaldalio.R;
import com.jaldalio.core.AppService;
import com.jaldalio.core.Constants;
import com.jaldalio.core.HttpService;
import com.jaldalio.t.assist.InviteAssistActivity;
import com.jaldalio.t.dialog.DialogSelectCountry;
import com.jaldalio.t.dialog.DialogVerifyPhoneNumber2;
import com.jaldalio.t.iconics.EcIconics;
import com.jaldalio.t.m3.CartOrderDetail;
import com.jaldalio.t.m3.MyOrderLT;
import com.jaldalio.t.sub.BaseFragment;
import com.jaldalio.t.user.InputInviteCodeT;
import com.jaldalio.t.user.LoginAndRegContainerT;
import com.jaldalio.t.user.RegMyPreferencesT;
import com.jaldalio.t.user.SelectGenderT;
import com.jaldalio.t.user.SubmitComplainT;
import com.jaldalio.t.user.ThirdRegT;
import com.jaldalio.t.util.TimeCount;
import com.jaldalio.t.util.sign.FaceBookSign;
import com.jaldalio.t.util.sign.GoogleSign;
import com.jaldalio.t.util.sign.SignCallBack;
import com.jaldalio.t.view.TouchAndClickScrollView;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the click listener for every tappable view bound in onBindView and as the SignCallBack
 * for both social sign-in helpers, so user taps and sign-in outcomes all end up in this one class.
 */
public class RegisterFragment extends BaseFragment implements View.OnClickListener, SignCallBack {
    /**
     * Bundle key under which newInstance stores its first JSON argument as a string. onCreate
     * parses it back into receiveData, whose loginFinsh flag later decides which login callback
     * runs after a successful sign-up or third-party login.
     */
    public final static String ARG_REG = "ARG_REG";

    /**
     * Task ids shared by doTask, which builds the request for each id, and taskDone, which handles
     * the result under the same id. Ids that match none of these constants fall through to the
     * base class in both methods.
     */
    private static final int TASK_REGISTER = 0;
    private static final int TASK_THIRD_PART_LOGIN = 1;
    private static final int TASK_REGISTER_V3 = 2;
    private static final int TASK_LOGIN = 3;
    private static final int TASK_REGISTER_INFO = 4;
    private static final int TASK_SEND_REGISTER_SMS_VERIFY_CODE = 5;
    private static final int TASK_VERIFY_CODE_REGISTER = 6;
    private static final int TASK_SMS_CODE_LOGIN = 7;
    private static final int TASK_NEED_CHECK_PHONE = 8;
    private static final int TASK_REGISTER_VERIFY_CODE = 9;

    /**
     * The sign-in callbacks report these values as signType. They are taken from the helper
     * classes so the switch cases match the values the helpers send.
     */
    private static final int SIGN_TYPE_GOOGLE = GoogleSign.SIGN_TYPE;
    private static final int SIGN_TYPE_FACEBOOK = FaceBookSign.SIGN_TYPE;

    EditText accountEt;
    EditText confirmPwdEt;
    EditText smsCodeEt;

    Button regSubmitBtn;
    private View view;
    LinearLayout passwordLayout;
    LinearLayout smsCodeLayout;
    LinearLayout regLayout;
    LinearLayout directLoginLayout;
    /**
     * Social profile with id, userNick, email and headPhoto keys. It is filled by onsignSuccess or
     * onActivityResult just before TASK_THIRD_PART_LOGIN starts. doTask reads it directly for that
     * task, so it must be set before the task runs.
     */
    private JSONObject thirdUserInfo;
    /**
     * Provider code sent with the third-party login and passed as bindType to ThirdRegT. The
     * sign-in callbacks set 1 for Facebook and 3 for Google.
     */
    private int thirdPartLoginTag;
    TextView noteTxt, accountNoteTv, passwordNoteTv;
    TextView selectCountryTxt;
    TextView changeCTv;
    ImageView countryImg;
    IconicsImageButton eyeImgBtn;
    private Animation top2Bottom;
    private Animation bottom2Top;
    TextView serviceTv;
    /**
     * Starts as true, so the showPassword call during binding shows the password as plain text.
     * Each tap on ll_eye flips the flag and applies it again.
     */
    private boolean isShowPassword = true;
    ImageView clearIv;
    TouchAndClickScrollView mScrollView;
    /**
     * Selected country as JSON. Its id must be positive before any sign-up request, its areaCode
     * goes into requests, and its icon and name fill the selector row. It is restored from
     * SP_SELECT_COUNTRY during binding and replaced by the country dialog callback.
     */
    private JSONObject country;
    /**
     * Country list shown by the selection dialog. It comes from the container's base data, or from
     * the bundled country_json string resource when that is missing.
     */
    private JSONArray countrys;
    private GoogleSign googleSign;
    private FaceBookSign faceBookSign;
    CircleImageView userImg;
    TextView loginAccountTxt;
    TextView getCodeTxt;
    /**
     * Parsed ARG_REG argument. Its loginFinsh flag sends successful logins to
     * userLoginCallbackFinsh2 instead of the regular callbacks.
     */
    private JSONObject receiveData;
    /**
     * Chooses the login used by login_btn. It is 1 after a password sign-up attempt, which uses
     * TASK_LOGIN, and 2 after an SMS-code attempt. Any value other than 1, including the initial
     * 0, runs TASK_SMS_CODE_LOGIN.
     */
    private int directLoginTag;
    /**
     * A new random id is made on each submit attempt. It is sent with both the request-start
     * analytics record and the response record, so the two can be paired.
     */
    private String uuid;
    private long startTime;
    TextView tvLoginInTv, tvSmsNoteTv, countryPhoneCodeTv;
    ImageView regGiftImg;
    /**
     * Payload of TASK_REGISTER_INFO, which supplies the gift image URL, the enterTips text and the
     * popTips confirmation text. It stays null until that task succeeds, and until then a tap on
     * tv_direct_enter only sets registerType.
     */
    private JSONObject pageInfoData;
    TextView directEnterTxt;
    TextView cantReceiveCodeTxt;
    TextView accoutHintTxt;
    TextView smsCodeHintTxt;
    TextView passwordHintTxt;
    /**
     * Flags recomputed by updateRegBtnStatus. The valid flags change only while their field has
     * text, so clearing a field keeps the old value. Example: account "abcdef" sets isAccountValid
     * to true, and clearing it leaves that flag true. The button still turns disabled because
     * isAccountEmpty becomes true.
     */
    private boolean isAccountEmpty, isPwdEmpty, isSmsCodeEmpty, isAccountValid, isPwdValid;
    /**
     * Sent as registerType by getRegisterArg. Password sign-up sets 20, SMS-code sign-up sets 30
     * and direct entry sets 50.
     */
    private int registerType;
    /**
     * Code entered in the phone-verification dialog. TASK_REGISTER_VERIFY_CODE sends it with the
     * account under the REGISTER scene.
     */
    private String verifyCodeNew;
    private DialogVerifyPhoneNumber2 mDialogVerifyPhoneNumber2;
    /**
     * Countdown shown on get_code_txt. It is created on the first successful SMS send and
     * restarted on each later success.
     */
    private TimeCount mTimeCount;

    /**
     * Stores only args[0], serialized to a string because a JSONObject cannot be put into a Bundle
     * directly. The fragment always gets an arguments Bundle, even when args is null.
     */
    public static RegisterFragment newInstance(JSONObject... args) {
        final Bundle b = new Bundle();
        if (args != null)
            b.putString(ARG_REG, args[0].toString());
        final RegisterFragment f = new RegisterFragment();
        f.setArguments(b);
        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        parentT = (LoginAndRegContainerT) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // receiveData is parsed from the ARG_REG string only when arguments exist. Fragments made
        // by newInstance always have them.
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            receiveData = AppUtil
                    .toJsonObject(getArguments().getString(ARG_REG));
    }

    @Override
    protected Object setLayout() {
        return R.layout.reg_fragment;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState, final View view) {
        accountEt = view.findViewById(R.id.reg_username_et);
        confirmPwdEt = view.findViewById(R.id.reg_confirm_password_et);
        passwordLayout = view.findViewById(R.id.password_layout);
        smsCodeEt = view.findViewById(R.id.sms_code_et);
        noteTxt = view.findViewById(R.id.note_txt);
        countryImg = view.findViewById(R.id.country1_img);
        selectCountryTxt = view.findViewById(R.id.country1_txt);
        eyeImgBtn = view.findViewById(R.id.ic_eye_imgbtn);
        regSubmitBtn = view.findViewById(R.id.reg_submit_btn);
        changeCTv = view.findViewById(R.id.change_country_txt);
        serviceTv = view.findViewById(R.id.tv_service_content);
        accountNoteTv = view.findViewById(R.id.tv_account_note);
        tvLoginInTv = view.findViewById(R.id.tv_login_in);
        tvSmsNoteTv = view.findViewById(R.id.tv_sms_note);
        passwordNoteTv = view.findViewById(R.id.tv_password_note);
        clearIv = view.findViewById(R.id.iv_clear);
        mScrollView = view.findViewById(R.id.tcsv_sign);
        userImg = view.findViewById(R.id.user_avatar_img);
        loginAccountTxt = view.findViewById(R.id.login_account_txt);
        getCodeTxt = view.findViewById(R.id.get_code_txt);
        countryPhoneCodeTv = view.findViewById(R.id.country_code_tv);
        regGiftImg = view.findViewById(R.id.reg_gift_img);
        directEnterTxt = view.findViewById(R.id.tv_direct_enter);
        smsCodeLayout = view.findViewById(R.id.sms_code_layout);
        cantReceiveCodeTxt = view.findViewById(R.id.cant_receive_code_txt);
        regLayout = view.findViewById(R.id.reg_layout);
        directLoginLayout = view.findViewById(R.id.direct_login_layout);
        accoutHintTxt = view.findViewById(R.id.accout_hint_txt);
        smsCodeHintTxt = view.findViewById(R.id.sms_code_hint_txt);
        passwordHintTxt = view.findViewById(R.id.password_hint_txt);

        view.findViewById(R.id.reg_submit_btn).setOnClickListener(this);
        view.findViewById(R.id.login_btn).setOnClickListener(this);
        view.findViewById(R.id.ll_service_content).setOnClickListener(this);
        view.findViewById(R.id.tv_direct_enter).setOnClickListener(this);
        view.findViewById(R.id.reg_policy_txt).setOnClickListener(this);
        view.findViewById(R.id.select_country_img).setOnClickListener(this);
        view.findViewById(R.id.tv_login_in).setOnClickListener(this);
        view.findViewById(R.id.ll_eye).setOnClickListener(this);
        view.findViewById(R.id.select_country_layout).setOnClickListener(this);
        view.findViewById(R.id.get_code_txt).setOnClickListener(this);
        view.findViewById(R.id.cant_receive_code_txt).setOnClickListener(this);
        view.findViewById(R.id.ll_sign_facebook).setOnClickListener(this);
        view.findViewById(R.id.ll_sign_google).setOnClickListener(this);
        view.findViewById(R.id.ll_clear).setOnClickListener(this);
        setupFonts(view);
        // SP_SELECT_COUNTRY holds the country id string saved by the dialog callback.
        // getDefaultCountry turns that id back into a country object. When the key is empty,
        // country stays null and the change label is hidden.
        if (!StringUtils.isEmpty(parentT.getSp("SP_SELECT_COUNTRY", ""))) {
            country = parentT.getDefaultCountry(parentT.getSp("SP_SELECT_COUNTRY", ""));
        }
        // This must run after country is restored so that the icon, name and change label show the
        // saved choice.
        updateUIWithCountryInfo();
        initAnimate();
        initAccountEt();
        // The TASK_REGISTER_INFO result sets which input layouts are visible. On success it shows
        // the password layout and hides the SMS-code widgets, which in turn decides the path
        // updateRegBtnStatus and the submit tap take.
        executeWeb(TASK_REGISTER_INFO, null);
        // pwdETShow runs first, and then showPassword sets the input type from isShowPassword,
        // which is true here. So the final state starts with the password visible.
        parentT.pwdETShow(confirmPwdEt, false);
        showPassword();
        countrys = parentT.gDatas4Base("countrys");

        // When AppUtil.isNull reports no list in the base data, the list is parsed from the
        // bundled country_json resource instead, so the country dialog always has a source.
        if (AppUtil.isNull(countrys)) {
            final JSONObject obj = AppUtil.toJsonObject(getResources().getString(R.string.country_json));
            countrys = obj.optJSONArray("countrys");
        }
        // The helpers are created here, after the views exist, because the Google and Facebook
        // sign-in taps use them right away.
        initSign();

        // A touch on the scroll view that is not on an input hides the soft keyboard.
        mScrollView.setTouchClickListener(new TouchAndClickScrollView.TouchClickListener() {
            @Override
            public void onTouchClickHide() {
                KeyboardUtils.hideKeyboard(mScrollView);
            }
        });
        // Only afterTextChanged does work. updateRegBtnStatus must run first because it sets
        // isAccountEmpty, which then decides whether the clear icon is shown.
        accountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateRegBtnStatus();
                // The clear icon is shown only while the account has text. INVISIBLE keeps its
                // space, so the row does not shift.
                if (isAccountEmpty) {
                    clearIv.setVisibility(View.INVISIBLE);
                } else {
                    clearIv.setVisibility(View.VISIBLE);
                }
            }
        });

        // Checks the account length only when focus leaves the field. Example: a 5-character
        // account shows register_enter_valid_account, a 6-character one hides the note and the
        // login link. The method returns early if any of the views it uses is null.
        accountEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (accountEt == null || accountNoteTv == null || tvLoginInTv == null || noteTxt == null || accoutHintTxt == null) {
                    return;
                }
                if (!hasFocus) {
                    if (StringUtils.isNotEmpty(parentT.etTxt(accountEt))) {
                        final String accountEdit = parentT.etTxt(accountEt);
                        // The 6 to 25 range matches the account rule in updateRegBtnStatus. The
                        // 25-character LengthFilter also means longer text cannot be typed.
                        if (accountEdit.length() <= 25 && accountEdit.length() >= 6) {
                            accountNoteTv.setVisibility(View.GONE);
                            parentT.hideView(tvLoginInTv, true);
                        } else {
                            final String vInfo = parentT
                                    .id2String(R.string.register_enter_valid_account);
                            accountNoteTv.setText(vInfo);
                            accountNoteTv.setVisibility(View.VISIBLE);
                        }
                    } else {
                        accountNoteTv.setVisibility(View.GONE);
                        parentT.hideView(tvLoginInTv, true);
                    }
                    // The hint text is shown only while the field has focus, and is hidden on blur
                    // whatever the check found.
                    parentT.hideView(accoutHintTxt, true);
                } else {
                    parentT.showView(accoutHintTxt);
                    // Focus gain is recorded as a FillAccount analytics click.
                    SensorsUtil.track("RegistrationPageClick", "RegistrationPageClick_ButtonName", "FillAccount");
                }
            }
        });

        // The SMS-code hint shows while the field has focus, like the account and password hints.
        smsCodeEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (smsCodeHintTxt == null) {
                    return;
                }
                if (!hasFocus) {
                    parentT.hideView(smsCodeHintTxt, true);
                } else {
                    parentT.showView(smsCodeHintTxt);
                }
            }
        });

        // Each edit recomputes the button state. The SMS code counts only when the SMS-code layout
        // is visible.
        smsCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateRegBtnStatus();
            }
        });

        // The eye button is shown when the field has any character and hidden when it is empty, so
        // the toggle only appears once there is something to reveal.
        confirmPwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                final boolean visible = s.length() > 0;
                setImgVisible(visible);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateRegBtnStatus();
            }
        });

        // Checks the password length on blur. Example: a 21-character password shows
        // register_numbers_and_letters, an 8-character one hides the note, and an empty field
        // hides it as well.
        confirmPwdEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (confirmPwdEt == null || passwordNoteTv == null || passwordHintTxt == null) {
                    return;
                }
                if (!hasFocus) {
                    if (StringUtils.isNotEmpty(parentT.etTxt(confirmPwdEt))) {
                        final String pwdEdit = parentT.etTxt(confirmPwdEt);
                        // The 6 to 20 range matches the isPwdValid rule in updateRegBtnStatus.
                        if (pwdEdit.length() <= 20 && pwdEdit.length() >= 6) {
                            passwordNoteTv.setVisibility(View.GONE);
                        } else {
                            final String vInfo = parentT
                                    .id2String(R.string.register_numbers_and_letters);
                            passwordNoteTv.setText(vInfo);
                            passwordNoteTv.setVisibility(View.VISIBLE);
                        }
                    } else {
                        passwordNoteTv.setVisibility(View.GONE);
                    }
                    parentT.hideView(passwordHintTxt, true);
                } else {
                    parentT.showView(passwordHintTxt);
                    SensorsUtil.track("RegistrationPageClick", "RegistrationPageClick_ButtonName", "SetPassword");
                }
            }
        });
    }

    /**
     * Recomputes the flags and recolors the submit button according to which input layouts are
     * visible. Example: password layout visible, SMS layout hidden, account "abcdef" and password
     * "abc12" make isPwdValid false, so the disabled background is used. If neither layout is
     * visible, the button is left as it was.
     */
    private void updateRegBtnStatus() {
        isAccountEmpty = StringUtils.isEmpty(parentT.etTxt(accountEt));
        // isAccountValid changes only for a non-empty account. The empty case is covered by
        // isAccountEmpty in every condition below.
        if (StringUtils.isNotEmpty(parentT.etTxt(accountEt))) {
            isAccountValid = parentT.etTxt(accountEt).length() <= 25 && parentT.etTxt(accountEt).length() >= 6;
        }

        if (passwordLayout.getVisibility() == View.VISIBLE) {
            isPwdEmpty = StringUtils.isEmpty(parentT.etTxt(confirmPwdEt));
            if (StringUtils.isNotEmpty(parentT.etTxt(confirmPwdEt))) {
                isPwdValid = parentT.etTxt(confirmPwdEt).length() <= 20 && parentT.etTxt(confirmPwdEt).length() >= 6;
            }

            // When both layouts are visible, all three fields must be filled and the account and
            // password must be in range.
            if (smsCodeLayout.getVisibility() == View.VISIBLE) {
                isSmsCodeEmpty = StringUtils.isEmpty(parentT.etTxt(smsCodeEt));
                updateRegBtnBgColor(!isAccountEmpty && !isPwdEmpty && !isSmsCodeEmpty && isPwdValid && isAccountValid);
            } else {
                updateRegBtnBgColor(!isAccountEmpty && !isPwdEmpty && isPwdValid && isAccountValid);
            }
        } else {
            // With the password layout hidden, only the account and SMS code count, and no
            // password rule applies.
            if (smsCodeLayout.getVisibility() == View.VISIBLE) {
                isSmsCodeEmpty = StringUtils.isEmpty(parentT.etTxt(smsCodeEt));
                updateRegBtnBgColor(!isAccountEmpty && !isSmsCodeEmpty && isAccountValid);
            }
        }
    }

    /**
     * Filters run in array order. The first rejects an inserted chunk that CheckInputUtil reports
     * as emoji, or that equals a single space, by returning an empty replacement. Returning null
     * keeps the input unchanged. LengthFilter then caps the account at 25 characters.
     */
    private void initAccountEt() {
        InputFilter emojiFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (CheckInputUtil.isEmoji(source.toString()) || " ".equals(source)) {
                    return "";
                }
                return null;
            }
        };
        accountEt.setFilters(new InputFilter[]{emojiFilter, new InputFilter.LengthFilter(25)});
    }

    /**
     * Called from the password watcher on every change, with true whenever the text is not empty.
     */
    private void setImgVisible(boolean visible) {
        eyeImgBtn.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Only the background changes. The button stays clickable, so onClick repeats the checks
     * itself.
     */
    private void updateRegBtnBgColor(boolean isValid) {
        regSubmitBtn.setBackgroundResource(isValid ? R.drawable.round_orange_full_100 : R.drawable.round_orange_full_useless_100);
    }

    /**
     * Both helpers get this fragment as host and as callback. Their outcomes return through
     * onActivityResult and the onsignSuccess, onsignFail and onsignCancel methods.
     */
    private void initSign() {
        googleSign = new GoogleSign(this);
        googleSign.setSignCallBack(this);
        faceBookSign = new FaceBookSign(this);
        faceBookSign.setSignCallBack(this);
    }

    /**
     * Fills the static labels, the country hint and the submit button text from string resources
     * through the container's helpers.
     */
    private void setupFonts(View view) {
        parentT.addTextViewByIdAndStr(view, R.id.change_country_txt,
                parentT.id2String(R.string.register_change));
        parentT.addTextViewByIdAndStr(view, R.id.reg_policy_txt,
                parentT.id2String(R.string.register_agreement));
        parentT.addTextViewByIdAndStr(view, R.id.tv_service_head,
                parentT.id2String(R.string.register_by_registration));
        parentT.addTextViewByIdAndStr(view, R.id.tv_service_content,
                parentT.id2String(R.string.register_terms_of_service));
        parentT.addTextViewByIdAndStr(view, R.id.tv_social_account,
                parentT.id2String(R.string.register_or_join_with));
        selectCountryTxt.setHint(parentT.id2String(R.string.register_select_your_country));
        regSubmitBtn.setText(parentT.id2String(R.string.register_create_account));
    }

    /**
     * With no country, only the change label is hidden. The icon and name keep whatever they
     * showed before.
     */
    private void updateUIWithCountryInfo() {
        if (country != null) {
            Glide.with(parentT).load(country.optString("icon")).into(countryImg);
            parentT.addTextViewByStr(selectCountryTxt, country.optString("name"));
            parentT.showView(changeCTv);
        } else {
            parentT.hideView(changeCTv, true);
        }
    }

    /**
     * top2Bottom slides the note in. When it ends, the note waits 1200 ms, then plays bottom2Top
     * and is set GONE. The sequence starts from the country dialog callback.
     */
    private void initAnimate() {
        top2Bottom = AnimationUtils.loadAnimation(parentT, R.anim.pull_down_in);
        bottom2Top = AnimationUtils.loadAnimation(parentT, R.anim.pull_down_out);
        top2Bottom
                .setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        noteTxt.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The runnable runs 1200 ms after the animation ends, so it checks
                                // noteTxt again before using it.
                                if (noteTxt != null) {
                                    noteTxt.startAnimation(bottom2Top);
                                    noteTxt.setVisibility(View.GONE);
                                }
                            }
                        }, 1200);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cant_receive_code_txt: {
                // Opens the country's smsCodeNotReceivedPageBaseUrl in a web view. Nothing happens
                // without a country or when the URL is blank.
                if (AppUtil.isNull(country)) {
                    break;
                }
                final String url = country.optString("smsCodeNotReceivedPageBaseUrl");
                if (StringUtils.isNotBlank(url)) {
                    SensorsUtil.track("RegistrationPageClick", "RegistrationPageClick_ButtonName", "CodeFeedback");
                    Map<String, Object> params = new HashMap<>();
                    params.put("url", url);
                    parentT.openWebView(params);
                }
                break;
            }
            case R.id.get_code_txt: {
                SensorsUtil.track("RegistrationPageClick", "RegistrationPageClick_ButtonName", "Send");
                // An SMS code is requested only for a non-empty account. The
                // TASK_SEND_REGISTER_SMS_VERIFY_CODE result starts the countdown or shows field
                // errors.
                if (parentT.etIsNull(accountEt)) {
                    showAlert(parentT.id2String(R.string.register_enter_your_phone_number));
                    break;
                }
                doTask(TASK_SEND_REGISTER_SMS_VERIFY_CODE);
                break;
            }
            // Clearing the text fires the account watcher, which recomputes the button. The field
            // is then focused and the keyboard opened for new input.
            case R.id.ll_clear:
                accountEt.setText("");
                accountEt.setFocusable(true);
                accountEt.setFocusableInTouchMode(true);
                accountEt.requestFocus();
                KeyboardUtils.showKeyboard(accountEt);
                clearIv.setVisibility(View.INVISIBLE);
                break;
            // Flips visibility and lets showPassword reapply both the input type and the eye icon.
            case R.id.ll_eye:
                isShowPassword = !isShowPassword;
                showPassword();
                break;
            case R.id.ll_service_content:
            // Both the service text row and the policy text open the agreement URL from the app's
            // base data, with the register_policy title and moreType 3.
            case R.id.reg_policy_txt: {
                SensorsUtil.track("RegistrationPageClick", "RegistrationPageClick_ButtonName", "RegistrationTOS");
                Map<String, Object> params = new HashMap<>();
                params.put("title", parentT.id2String(R.string.register_policy));
                params.put("url", App.INSTANCE.getBaseData()
                        .optString("agreementShowUrl"));
                params.put("moreType", 3);
                parentT.openWebView(params);
                break;
            }
            case R.id.ll_sign_facebook: {
                SensorsUtil.track("RegistrationPageClick", "RegistrationPageClick_ButtonName", "Facebook");
                HashMap<String, Object> properties = new HashMap<>();
                properties.put("ThirdPartyButtonClick_PageName", "Sign up");
                properties.put("ThirdPartyButtonClick_ButtonName", "Facebook");
                SensorsUtil.track("ThirdPartyButtonClick", properties);
                // Sets the SDK application id used for this login. Each Facebook sign-in callback
                // then sets another id.
                FacebookSdk.setApplicationId("YOUR_FACEBOOK_APP_ID");
                // An existing Facebook token is logged out first, so login always starts a new
                // sign-in instead of reusing the current session.
                if (AccessToken.getCurrentAccessToken() != null) {
                    faceBookSign.logout();
                }
                faceBookSign.login();
                break;
            }
            case R.id.ll_sign_google: {
                SensorsUtil.track("RegistrationPageClick", "RegistrationPageClick_ButtonName", "Google");
                HashMap<String, Object> properties = new HashMap<>();
                properties.put("ThirdPartyButtonClick_PageName", "Sign up");
                properties.put("ThirdPartyButtonClick_ButtonName", "Google");
                SensorsUtil.track("ThirdPartyButtonClick", properties);
                // The Google session is always logged out first, so the account chooser is reached
                // again through googleSignIn.
                googleSign.logout();
                googleSignIn();
                break;
            }
            case R.id.login_btn: {
                // Password login follows a password sign-up attempt. Otherwise SMS-code login is
                // used with the account and the code currently typed.
                if (directLoginTag == 1) {
                    doTask(TASK_LOGIN);
                } else {
                    doTask(TASK_SMS_CODE_LOGIN);
                }
                SensorsUtil.track("RegistrationPageClick", "RegistrationPageClick_ButtonName", "Login");
                break;
            }
            // Checks in order: a country with a positive id, a non-empty account, then either the
            // password (non-empty, at least 6 characters) or the SMS code, depending on which
            // layout is visible. Each failure shows an alert, and all but the SMS-code failure
            // also log a Failure click event.
            case R.id.reg_submit_btn: {
                SensorsUtil.track("RegistrationCreateAccount");
                if (country != null && country.optLong("id") > 0) {
                    if (parentT.etIsNull(accountEt)) {
                        doSensorsRegTask(country.optString("name"), "", parentT.etTxt(confirmPwdEt).length(), "Failure", false);
                        showAlert(parentT.id2String(R.string.register_enter_your_phone_number));
                        break;
                    }
                    SensorsUtil.track("RegistrationPageClick", "RegistrationPageClick_ButtonName", "CreateAccount");

                    if (passwordLayout.getVisibility() == View.VISIBLE) {
                        if (parentT.etIsNull(confirmPwdEt)) {
                            doSensorsRegTask(country.optString("name"), parentT.etTxt(accountEt), 0, "Failure", false);
                            showAlert(parentT.id2String(R.string.register_enter_password));
                            break;
                        }
                        // Only the minimum length is checked here. Example: "abc12" (5 characters)
                        // fails with register_password_wrong.
                        if (parentT.etTxt(confirmPwdEt).length() < 6) {
                            doSensorsRegTask(country.optString("name"), parentT.etTxt(accountEt), parentT.etTxt(confirmPwdEt).length(), "Failure", false);
                            showAlert(parentT.id2String(R.string.register_password_wrong));
                            break;
                        }
                        uuid = UUID.randomUUID().toString();
                        // Logs the request-start record with the new uuid and the current time as
                        // start time. The response record in taskDone reuses this uuid and fills
                        // the end time instead.
                        doSensorsRegResponseTask(parentT.etTxt(accountEt), "发起", "", DateUtil.getStringDate(), "", uuid, country.optString("name"), "");
                        parentT.hideKb();
                        startTime = System.currentTimeMillis();
                        // directLoginTag 1 makes a later login_btn tap use password login. The
                        // phone check result either opens the verification dialog or goes straight
                        // to TASK_REGISTER_V3.
                        directLoginTag = 1;
                        registerType = 20;
                        doTask(TASK_NEED_CHECK_PHONE);
                    } else if (smsCodeLayout.getVisibility() == View.VISIBLE) {
                        if (parentT.etIsNull(smsCodeEt)) {
                            showAlert(parentT.id2String(R.string.register_enter_verification_code));
                            break;
                        } else {
                            uuid = UUID.randomUUID().toString();
                            doSensorsRegResponseTask(parentT.etTxt(accountEt), "发起", "", DateUtil.getStringDate(), "", uuid, country.optString("name"), "");
                            parentT.hideKb();

                            startTime = System.currentTimeMillis();
                            // directLoginTag 2 makes a later login_btn tap use SMS-code login.
                            // This path registers in one request with the account and typed code,
                            // skipping the phone check.
                            directLoginTag = 2;
                            registerType = 30;
                            doTask(TASK_VERIFY_CODE_REGISTER);
                        }
                    }

                } else {
                    // With no valid country, a failure with an empty country name is logged and
                    // the user is asked to pick one first.
                    doSensorsRegTask("", parentT.etTxt(accountEt), parentT.etTxt(confirmPwdEt).length(), "Failure", false);
                    showAlert(parentT.id2String(R.string.select_country_hint));
                    break;
                }
                break;
            }
            case R.id.select_country_img:
            // The dialog callback stores the choice, saves its defaultLocale as SP_APP_LANGUAGE
            // and its id as SP_SELECT_COUNTRY, refreshes the selector row, requests page info
            // again, recomputes the button and plays the note animation.
            case R.id.select_country_layout: {
                SensorsUtil.track("RegistrationPageClick", "RegistrationPageClick_ButtonName", "ChooseCountry");
                SensorsUtil.track("SelectCountryPageView","SelectCountryPageView_From","SelectCountryRegistration");
                if (parentT.isValidContext(parentT) && !AppUtil.isNull(countrys)) {
                    // This local variable shadows the country field, which is why the callback
                    // uses RegisterFragment.this.country. The dialog opens only when the host
                    // context is valid and a country list exists.
                    DialogSelectCountry country = new DialogSelectCountry(parentT, this.country, countrys,
                            new DialogSelectCountry.setCountryListener() {
                                @Override
                                public void setCountry(JSONObject country2) {
                                    RegisterFragment.this.country = country2;
                                    parentT.doSelectCountrySensorsTask(country2.optString("name"));
                                    parentT.setSp("SP_APP_LANGUAGE",
                                            country2.optString("defaultLocale"));
                                    parentT.setSp("SP_SELECT_COUNTRY",
                                            RegisterFragment.this.country.optLong("id") + "");

                                    updateUIWithCountryInfo();
                                    executeWeb(TASK_REGISTER_INFO, null);
                                    updateRegBtnStatus();
                                    if (noteTxt != null) {
                                        parentT.showView(noteTxt);
                                        noteTxt.startAnimation(top2Bottom);
                                    }
                                }
                            });
                    country.show();
                    // The dialog's default country is set after show, with the current selection
                    // passed in the constructor.
                    country.setDefaultCountry();
                }
                break;
            }
            // Requires a valid country, sets registerType 50 and, once page info has loaded, asks
            // for confirmation with popTips before TASK_REGISTER_V3. getRegisterArg then sends the
            // account (if not blank) and password as currently typed.
            case R.id.tv_direct_enter: {
                if (country != null && country.optLong("id") > 0) {
                    registerType = 50;
                    if (!AppUtil.isNull(pageInfoData)) {
                        parentT.showCommonAlertWithCustomBtn2(pageInfoData.optString("popTips"), parentT.id2String(R.string.confirm_cap_txt), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                doTask(TASK_REGISTER_V3);
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        });
                    }
                } else {
                    doSensorsRegTask("", parentT.etTxt(accountEt), parentT.etTxt(confirmPwdEt).length(), "Failure", false);
                    showAlert(parentT.id2String(R.string.select_country_hint));
                    break;
                }
                break;
            }
            // Switches the container to page 1 and posts the typed account as a plain String event
            // on the default EventBus.
            case R.id.tv_login_in:
                SensorsUtil.track("RegistrationPageClick", "RegistrationPageClick_ButtonName", "Login");
                if (getActivity() != null) {
                    ((LoginAndRegContainerT) getActivity()).setFragmentPage(1);
                    EventBus.getDefault().post(parentT.etTxt(accountEt));
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onPause() {
        super.onPause();
        System.gc();
    }

    /**
     * Builds one RegistrationButtonClick event. request is false when the tap was rejected before
     * any request, and true for outcomes reported by the server. result is Succeed or Failure.
     */
    private void doSensorsRegTask(String country, String phone, int passwordLength, String result, boolean request) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("RegistrationButtonClick_Country", country);
        map.put("RegistrationButtonClick_Account", phone);
        map.put("RegistrationButtonClick_PasswordLength", passwordLength);
        map.put("RegistrationButtonClick_Result", result);
        map.put("RegistrationButtonClick_request", request);
        SensorsUtil.track("RegistrationButtonClick", map);
    }

    /**
     * Start and end times are added only when not blank. Start records pass a start time and an
     * empty end time, response records do the opposite. The shared uuid links the pair.
     */
    private void doSensorsRegResponseTask(String account, String type, String result, String startTime, String endTime, String uuid,
                                          String country, String reason) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("RegisterInterfaceResponse_account", account);
        map.put("RegisterInterfaceResponse_type", type);
        map.put("RegisterInterfaceResponse_result", result);
        if (StringUtils.isNotBlank(startTime))
            map.put("RegisterInterfaceResponse_StartingTimeF", startTime);
        if (StringUtils.isNotBlank(endTime))
            map.put("RegisterInterfaceResponse_ReceivingTimeF", endTime);
        map.put("RegisterInterfaceResponse_uuid", uuid);
        map.put("RegisterInterfaceResponse_country", country);
        map.put("RegisterInterfaceResponse_FailureReason", reason);
        SensorsUtil.track("RegisterInterfaceResponse", map);
    }

    /**
     * Starts Google sign-in only when Play services report SUCCESS. Otherwise it shows the
     * library's error dialog for the returned status code, using request code 2404.
     */
    private void googleSignIn() {
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(parentT) == ConnectionResult.SUCCESS) {
            googleSign.login();
        } else {
            Dialog dialog = GoogleApiAvailability.getInstance().getErrorDialog(parentT, GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(parentT), 2404);
            dialog.show();
        }
    }

    /**
     * show alert dialog
     */
    private void showAlert(String msg) {
        // The OK button only closes the dialog. Its listener exists to record the dialog click for
        // analytics.
        new AlertDialog.Builder(parentT)
                .setMessage(msg)
                .setPositiveButton(parentT.id2String(R.string.ok_txt),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        }).show();
    }

    /**
     * Applies the current password visibility to the input and the eye icon
     */
    private void showPassword() {
        // The visible mode uses TYPE_TEXT_VARIATION_VISIBLE_PASSWORD alone, while the hidden mode
        // combines it with TYPE_CLASS_TEXT. setTypeface follows because a password input type
        // switches the field to a monospace font.
        confirmPwdEt.setInputType(isShowPassword ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
        confirmPwdEt.setTypeface(Typeface.DEFAULT);
        IconicsDrawable eyeDrawable = new IconicsDrawable(parentT)
                .icon(EcIconics.kuu_md_eyeon)
                .colorRes(R.color.color_af)
                .sizeDp(24);
        IconicsDrawable eyeDrawable2 = new IconicsDrawable(parentT)
                .icon(EcIconics.kuu_md_eyeoff)
                .colorRes(R.color.color_af)
                .sizeDp(24);
        // Shows the eye-on icon while the text is visible and the eye-off icon while it is hidden.
        eyeImgBtn.setImageDrawable(!isShowPassword ? eyeDrawable2 : eyeDrawable);
        // Changing the input type can reset the cursor, so it is moved to the end again. The
        // trimmed length never exceeds the real length, so the selection stays in range.
        confirmPwdEt.setSelection(parentT.etTxt(confirmPwdEt)
                .trim().length());
    }

    /**
     * Builds the TASK_REGISTER_V3 body. areaCode is empty without a country, the account is
     * included only when not blank, and the password is always sent. SNSRegUserId and inviteFrom
     * are added only when set, the verifyCode only when typed, and registerType is whatever the
     * last tapped path set.
     */
    private HashMap<String, Object> getRegisterArg() {
        final HashMap<String, Object> arg = new HashMap<String, Object>();
        arg.put("areaCode", country == null ? "" : country.optString("areaCode"));
        if (StringUtils.isNotBlank(parentT.etTxt(accountEt)))
            arg.put("account", parentT.etTxt(accountEt));
        arg.put("password", parentT.etTxt(confirmPwdEt));
        if (StringUtils.isNotEmpty(parentT.getIntentString("SNSRegUserId")))
            arg.put("SNSRegUserId", parentT.getIntentString("SNSRegUserId"));
        arg.put("channel", AppService.getAppMetaData(parentT, "UMENG_CHANNEL"));
        arg.put("accountReferrer", parentT.getSp("SP_REFERRER", ""));
        if (StringUtils.isNotEmpty(parentT.getSp("SP_INVITE_CODE", "")))
            arg.put("inviteFrom", parentT.getSp("SP_INVITE_CODE", ""));

        if (StringUtils.isNotEmpty(parentT.etTxt(smsCodeEt))) {
            arg.put("verifyCode", parentT.etTxt(smsCodeEt));
        }
        arg.put("registerType", registerType);
        return arg;
    }

    @Override
    public HttpResult doTask(int taskId, Object... params) throws Exception {
        if (taskId == TASK_REGISTER) {
            return HttpService.activeAccount(country == null ? "" : country
                            .optString("areaCode"), parentT.etTxt(accountEt),
                    parentT.etTxt(confirmPwdEt),
                    parentT.getIntentString("SNSRegUserId"),
                    AppService.getAppMetaData(parentT, "UMENG_CHANNEL"),
                    parentT.getSp("SP_REFERRER", ""),
                    parentT.getSp("SP_INVITE_CODE", ""), "");
        } else if (TASK_THIRD_PART_LOGIN == taskId) {
            // Sends the provider tag with the profile collected in thirdUserInfo.
            return HttpService.thirdPartLogin(thirdPartLoginTag,
                    thirdUserInfo.optString("id"),
                    thirdUserInfo.optString("userNick"),
                    thirdUserInfo.optString("email"),
                    thirdUserInfo.optString("headPhoto"));
        } else if (TASK_REGISTER_V3 == taskId) {
            return HttpService.register(getRegisterArg());
        } else if (TASK_LOGIN == taskId) {
            // Sends the password both as typed and as its MD5 string from EncryptUtils.
            return HttpService.login(parentT.etTxt(accountEt),
                    parentT.etTxt(confirmPwdEt),
                    EncryptUtils.encryptMD5ToString(parentT
                            .etTxt(confirmPwdEt)));
        } else if (TASK_REGISTER_INFO == taskId) {
            return HttpService.registerPageInfo();
        } else if (TASK_SEND_REGISTER_SMS_VERIFY_CODE == taskId) {
            return HttpService.sendRegisterSmsVerifyCode(parentT.etTxt(accountEt));
        } else if (TASK_VERIFY_CODE_REGISTER == taskId) {
            return HttpService.verifyCodeRegister(parentT.etTxt(accountEt), parentT.etTxt(smsCodeEt));
        } else if (TASK_SMS_CODE_LOGIN == taskId) {
            return HttpService.verifyCodeLogin(parentT.etTxt(accountEt), parentT.etTxt(smsCodeEt));
        } else if (TASK_NEED_CHECK_PHONE == taskId) {
            // Asks whether this account needs phone verification for the REGISTER scene. The
            // answer's needVerify flag decides whether the dialog is shown.
            return HttpService.needCheckPhone(parentT.etTxt(accountEt), "REGISTER");
        } else if (TASK_REGISTER_VERIFY_CODE == taskId) {
            // Checks the code from the verification dialog for the REGISTER scene. Success
            // dismisses the dialog and starts TASK_REGISTER_V3.
            return HttpService.verifyCode(parentT.etTxt(accountEt), verifyCodeNew, "REGISTER", "");
        }
        return super.doTask(taskId, params);
    }

    @Override
    public void taskDone(int taskType, HttpResult result) {
        if (result == null) {
            if (taskType == TASK_REGISTER) {
                doSensorsRegTask(country != null ? country.optString("name") : "", parentT.etTxt(accountEt), parentT.etTxt(confirmPwdEt).length(), "Failure", true);
                doSensorsRegResponseTask(parentT.etTxt(accountEt), "接收", "失败", "", DateUtil.getStringDate(), uuid, country != null ? country.optString("name") : "", "");
            }
            parentT.toast(DEFAULT_HTTP_ERROR);
            return;
        }
        if (taskType == TASK_REGISTER) {
            if (result.isSuccess()) {
                // The success payload is a JSON string carrying the new user id and flags that
                // choose the next screen.
                final JSONObject payload = AppUtil.toJsonObject((String) result.payload);
                parentT.toast(parentT.id2String(R.string.register_success));
                doSensorsRegTask(country.optString("name"), parentT.etTxt(accountEt), parentT.etTxt(confirmPwdEt).length(), "Succeed", true);
                doSensorsRegResponseTask(parentT.etTxt(accountEt), "接收", "成功", "", DateUtil.getStringDate(), uuid, country.optString("name"), "");
                //sensors data
                SensorsDataAPI.sharedInstance(parentT).login("" + payload.optLong("id"));
                String jgId = JPushInterface.getRegistrationID(parentT);
                if (StringUtils.isNotBlank(jgId)) {
                    SensorsDataAPI.sharedInstance().profilePushId("jgId", jgId);
                }
                String mtId = MTCorePrivatesApi.getRegistrationId(parentT);
                if (StringUtils.isNotBlank(mtId)) {
                    SensorsDataAPI.sharedInstance().profilePushId("mtId", mtId);
                }
                // The login callback receives the typed credentials and the raw payload. After
                // that, the stored invite code is removed so it is not sent again.
                parentT.userLoginCallback2(parentT.etTxt(accountEt),
                        parentT.etTxt(confirmPwdEt), (String) result.payload, false);
                parentT.removeSp("SP_INVITE_CODE");
                App.getInstance().getAppEventsLogger().logEvent("fb_mobile_complete_registration");
                Bundle bundle = new Bundle();
                App.getInstance().getFirebaseAnalytics().logEvent("sign_up", bundle);
                HashMap<String, Object> map = new HashMap<>();
                map.put("ClientFacebookTransdata_Process", "register");
                SensorsUtil.track("ClientFacebookTransdata", map);

                // backWhenFinish returns to the caller. Otherwise the next screen is the invite
                // code page (passing isOpenFavourite along), else the preferences page, else home
                // with the cached home data cleared.
                if (parentT.getIntentBoolean("backWhenFinish")) {
                    parentT.goBack();
                } else {
                    final boolean isOpenInvite = payload.optBoolean("isOpenInvite");
                    final boolean isOpenFavourite = payload.optBoolean("isOpenFavourite");
                    if (isOpenInvite) {
                        open(InputInviteCodeT.class, "isOpenFavourite", isOpenFavourite, true);
                    } else if (isOpenFavourite) {
                        open(RegMyPreferencesT.class, true);
                    } else {
                        App.gHomeData = null;
                        parentT.goMain();
                    }
                }
            } else {
                doSensorsRegTask(country.optString("name"), parentT.etTxt(accountEt), parentT.etTxt(confirmPwdEt).length(), "Failure", true);
                doSensorsRegResponseTask(parentT.etTxt(accountEt), "接收", "失败", "", DateUtil.getStringDate(), uuid, country.optString("name"), result.returnMsg);
                // On failure, obj in the raw JSON may carry isExist and a message. An existing
                // account gets a dialog offering a complaint screen, and the login button only
                // closes it. Any other failure shows the server message.
                final JSONObject payload = AppUtil.isNull(result.rawJson) ? new JSONObject() : result.rawJson.optJSONObject("obj");
                if (!AppUtil.isNull(payload) && payload.optBoolean("isExist")) {
                    if (parentT.isValidContext(parentT)) {
                        new AlertDialog.Builder(parentT).setMessage(payload.optString("message")).setPositiveButton(parentT.id2String(R.string.register_start_your_complaint), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                open(SubmitComplainT.class);
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        }).setNegativeButton(parentT.id2String(R.string.register_login), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        }).show();
                    }
                } else {
                    parentT.toast(result.returnMsg);
                }
            }
        } else if (TASK_THIRD_PART_LOGIN == taskType) {
            // On success, the user is logged in with the payload. The loginFinsh flag in
            // receiveData chooses the finishing callback.
            if (result.isSuccess()) {
                parentT.toast(parentT.id2String(R.string.register_success));
                if (receiveData != null && receiveData.optBoolean("loginFinsh")) {
                    parentT.userLoginCallbackFinsh2(parentT.etTxt(accountEt),
                            parentT.etTxt(confirmPwdEt), (String) result.payload, true);
                } else {
                    parentT.userLoginCallback2(parentT.etTxt(accountEt),
                            parentT.etTxt(confirmPwdEt), (String) result.payload, true);
                }
            } else if (result.returnMsg != null
                    && "account unexist".equalsIgnoreCase(result.returnMsg)) {
                JSONObject oo = result.rawJson == null ? null : result.rawJson
                        .optJSONObject("obj");
                Map<String, Object> args = new HashMap<String, Object>();
                args.put("SSDKUser", thirdUserInfo);
                args.put("bindType", thirdPartLoginTag);
                if (oo != null) {
                    args.put("data", oo.toString());
                    args.put("SNSRegUserId", oo.optString("id"));
                }
                args.put("assistId", parentT.getSp("assistId", ""));
                args.put("isMiddleLogin", parentT.getSp("isMiddleLogin", false));
                parentT.open(ThirdRegT.class, args, true);
            } else {
                if (StringUtils.isNotBlank(result.returnMsg))
                    parentT.toast(result.returnMsg);
            }
            // This branch returns early, so super.taskDone never sees third-party login results.
            return;
        } else if (TASK_REGISTER_V3 == taskType || TASK_VERIFY_CODE_REGISTER == taskType) {
            // TASK_REGISTER_V3 and TASK_VERIFY_CODE_REGISTER share this handling. Any
            // registerDeleteAccountTips text is shown as a long toast before logging in.
            if (result.isSuccess()) {
                final JSONObject payload = AppUtil.toJsonObject((String) result.payload);
                if (StringUtils.isNotBlank(payload.optString("registerDeleteAccountTips"))) {
                    parentT.toastLong(payload.optString("registerDeleteAccountTips"));
                }

                doSensorsRegTask(country.optString("name"), parentT.etTxt(accountEt), parentT.etTxt(confirmPwdEt).length(), "Succeed", true);
                doSensorsRegResponseTask(parentT.etTxt(accountEt), "接收", "成功", "", DateUtil.getStringDate(), uuid, country.optString("name"), "");
                //sensors data
                SensorsDataAPI.sharedInstance(parentT).login("" + payload.optLong("id"));
                String jgId = JPushInterface.getRegistrationID(parentT);
                if (StringUtils.isNotBlank(jgId)) {
                    SensorsDataAPI.sharedInstance().profilePushId("jgId", jgId);
                }
                String mtId = MTCorePrivatesApi.getRegistrationId(parentT);
                if (StringUtils.isNotBlank(mtId)) {
                    SensorsDataAPI.sharedInstance().profilePushId("mtId", mtId);
                }

                // In the middle-login case, after login it opens one pending target: an assist
                // invite, else the order list at orderListIndex, else an order detail by
                // orderDetailId. Each key is removed after use, and the method returns before
                // super.taskDone.
                if (parentT.getSp("isMiddleLogin", false)) {
                    if (receiveData != null && receiveData.optBoolean("loginFinsh")) {
                        parentT.userLoginCallbackFinsh2(parentT.etTxt(accountEt),
                                parentT.etTxt(confirmPwdEt), (String) result.payload, true);
                    } else {
                        parentT.userLoginCallback22(parentT.etTxt(accountEt),
                                parentT.etTxt(confirmPwdEt), (String) result.payload, false);
                        Map<String, Object> args = new HashMap<String, Object>();
                        args.put("isMiddleLogin", parentT.getSp("isMiddleLogin", false));
                        if (StringUtils.isNotBlank(parentT.getSp("assistId", ""))) {
                            args.put("assistId", parentT.getSp("assistId", ""));
                            parentT.open(InviteAssistActivity.class, args, true);
                            parentT.removeSp("assistId");
                        } else if (StringUtils.isNotBlank(parentT.getSp("orderListIndex", ""))) {
                            // orderListIndex must hold an integer string. A non-numeric value
                            // throws NumberFormatException from parseInt.
                            args.put("index", Integer.parseInt(parentT.getSp("orderListIndex", "")));
                            parentT.open(MyOrderLT.class, args, true);
                            parentT.removeSp("orderListIndex");
                        } else if (StringUtils.isNotBlank(parentT.getSp("orderDetailId", ""))) {
                            JSONObject data = new JSONObject();
                            AppUtil.addKeyValue2JsonObject(data, "id", parentT.getSp("orderDetailId", ""));
                            args.put("data", data);
                            AppUtil.open(CartOrderDetail.class, args);
                            parentT.removeSp("orderDetailId");
                        }
                    }
                    return;
                } else {
                    // With loginFinsh set, the finishing callback runs and the method returns.
                    // Unlike the path below, the invite code is not cleared and no sign-up events
                    // are logged.
                    if (receiveData != null && receiveData.optBoolean("loginFinsh")) {
                        parentT.userLoginCallbackFinsh2(parentT.etTxt(accountEt),
                                parentT.etTxt(confirmPwdEt), (String) result.payload, true);
                        return;
                    } else {
                        parentT.userLoginCallback2(parentT.etTxt(accountEt),
                                parentT.etTxt(confirmPwdEt), (String) result.payload, false);
                        parentT.removeSp("SP_INVITE_CODE");
                        App.getInstance().getAppEventsLogger().logEvent("fb_mobile_complete_registration");
                        Bundle bundle = new Bundle();
                        App.getInstance().getFirebaseAnalytics().logEvent("sign_up", bundle);
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("ClientFacebookTransdata_Process", "register");
                        SensorsUtil.track("ClientFacebookTransdata", map);

                        if (parentT.getIntentBoolean("backWhenFinish")) {
                            parentT.goBack();
                        } else {
                            final boolean isOpenInvite = payload.optBoolean("isOpenInvite");
                            final boolean isOpenFavourite = payload.optBoolean("isOpenFavourite");
                            // Unlike TASK_REGISTER, a gender page comes first when
                            // isOpenGanderPage is true. The invite, preferences and home pages
                            // follow in the same order as there.
                            final boolean isOpenGander = payload.optBoolean("isOpenGanderPage");
                            if (isOpenGander) {
                                open(SelectGenderT.class, "isFromPage", 22, true);
                            } else if (isOpenInvite) {
                                open(InputInviteCodeT.class, "isOpenFavourite", isOpenFavourite, true);
                            } else if (isOpenFavourite) {
                                open(RegMyPreferencesT.class, true);
                            } else {
                                App.gHomeData = null;
                                parentT.goMain();
                            }
                        }
                    }
                }
            } else {
                doSensorsRegTask(country.optString("name"), parentT.etTxt(accountEt), parentT.etTxt(confirmPwdEt).length(), "Failure", true);
                doSensorsRegResponseTask(parentT.etTxt(accountEt), "接收", "失败", "", DateUtil.getStringDate(), uuid, country.optString("name"), result.returnMsg);
                // For an existing account, the sign-up layout is swapped for the direct-login
                // layout with the server's avatar and message, where login_btn logs in using
                // directLoginTag. Otherwise the server's account and code check messages are shown
                // under their fields, or the notes are hidden.
                final JSONObject payload = AppUtil.isNull(result.rawJson) ? new JSONObject() : result.rawJson.optJSONObject("obj");
                if (!AppUtil.isNull(payload) && payload.optBoolean("isExist")) {
                    parentT.hideView(regLayout, true);
                    parentT.showView(directLoginLayout);
                    // Loads into a SimpleTarget and sets the drawable by hand. The placeholder
                    // appears while the avatar loads.
                    Glide.with(parentT).load(payload.optString("headPhoto")).placeholder(R.drawable.default_avatar).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                            userImg.setImageDrawable(drawable);
                        }
                    });
                    loginAccountTxt.setText(payload.optString("message"));
                } else {
                    if (!AppUtil.isNull(payload)) {
                        if (StringUtils.isNotBlank(payload.optString("accountCheckResult"))) {
                            parentT.showView(accountNoteTv);
                            accountNoteTv.setText(payload.optString("accountCheckResult"));
                        } else {
                            parentT.hideView(accountNoteTv, true);
                        }
                        if (StringUtils.isNotBlank(payload.optString("verifyCodeCheckResult"))) {
                            parentT.showView(tvSmsNoteTv);
                            tvSmsNoteTv.setText(payload.optString("verifyCodeCheckResult"));
                        } else {
                            parentT.hideView(tvSmsNoteTv, true);
                        }
                    }
                }
            }
        } else if (TASK_LOGIN == taskType || TASK_SMS_CODE_LOGIN == taskType) {
            // Failed logins show nothing here. Only a success is handled, by linking analytics and
            // handing the payload to a login callback.
            if (result.isSuccess()) {
                final JSONObject payload = AppUtil.toJsonObject((String) result.payload);
                //sensors data
                SensorsDataAPI.sharedInstance(parentT).login("" + payload.optLong("id"));
                String jgId = JPushInterface.getRegistrationID(parentT);
                if (StringUtils.isNotBlank(jgId)) {
                    SensorsDataAPI.sharedInstance().profilePushId("jgId", jgId);
                }
                String mtId = MTCorePrivatesApi.getRegistrationId(parentT);
                if (StringUtils.isNotBlank(mtId)) {
                    SensorsDataAPI.sharedInstance().profilePushId("mtId", mtId);
                }
                // Middle login always opens InviteAssistActivity with the stored assistId, and
                // then removes both assistId and isMiddleLogin.
                if (parentT.getSp("isMiddleLogin", false)) {
                    parentT.userLoginCallback33(parentT.etTxt(accountEt), parentT.etTxt(confirmPwdEt), (String) result.payload, true);
                    Map<String, Object> args = new HashMap<String, Object>();
                    args.put("assistId", parentT.getSp("assistId", ""));
                    args.put("isMiddleLogin", parentT.getSp("isMiddleLogin", false));
                    parentT.open(InviteAssistActivity.class, args, true);
                    parentT.removeSp("assistId");
                    parentT.removeSp("isMiddleLogin");
                } else {
                    parentT.userLoginCallback2(parentT.etTxt(accountEt), parentT.etTxt(confirmPwdEt), (String) result.payload, true);
                }
            }
        } else if (TASK_REGISTER_INFO == taskType) {
            if (result.isSuccess()) {
                // Page info is kept for tv_direct_enter. The gift image and the enterTips text are
                // each shown only when the server sends a non-blank value.
                pageInfoData = AppUtil.toJsonObject((String) result.payload);
                if (StringUtils.isNotBlank(pageInfoData.optString("registerGetGiftImgUrl"))) {
                    parentT.showView(regGiftImg);
                    Glide.with(parentT).load(pageInfoData.optString("registerGetGiftImgUrl")).into(regGiftImg);
                } else {
                    parentT.hideView(regGiftImg, true);
                }
                if (StringUtils.isNotBlank(pageInfoData.optString("enterTips"))) {
                    parentT.showView(directEnterTxt);
                    directEnterTxt.setText(pageInfoData.optString("enterTips"));
                } else {
                    parentT.hideView(directEnterTxt, true);
                }

                // Whatever page info contains, the password layout is shown and the SMS-code
                // widgets are hidden. This sends updateRegBtnStatus and the submit tap down the
                // password path.
                parentT.hideView(smsCodeLayout, true);
                parentT.hideView(cantReceiveCodeTxt, true);
                parentT.hideView(countryPhoneCodeTv, true);
                parentT.showView(passwordLayout);

            }
        } else if (TASK_SEND_REGISTER_SMS_VERIFY_CODE == taskType) {
            if (result.isSuccess()) {
                if (mTimeCount == null) {
                    // 120000 ms total with 1000 ms ticks, a two-minute countdown on get_code_txt
                    // with 120 ticks.
                    mTimeCount = new TimeCount(getCodeTxt, 120000L, 1000);
                }
                mTimeCount.start();
            } else {
                // A failure without obj is replaced by an empty object, so the checks below need
                // no null tests. The toast is shown only when there is no account check message.
                JSONObject payload = AppUtil.isNull(result.rawJson) ? null : result.rawJson.optJSONObject("obj");
                if (payload == null) {
                    payload = new JSONObject();
                }
                if (StringUtils.isNotBlank(payload.optString("accountCheckResult"))) {
                    parentT.showView(accountNoteTv);
                    accountNoteTv.setText(payload.optString("accountCheckResult"));
                } else {
                    parentT.hideView(accountNoteTv, true);
                    if (StringUtils.isNotBlank(result.returnMsg)) {
                        parentT.toast(result.returnMsg);
                    }
                }
                // isAccountExist shows the login link, so an already registered account can switch
                // to the login page.
                if (payload.optBoolean("isAccountExist")) {
                    parentT.showView(tvLoginInTv);
                } else {
                    parentT.hideView(tvLoginInTv, true);
                }
            }
        } else if (TASK_NEED_CHECK_PHONE == taskType) {
            if (result.isSuccess()) {
                JSONObject jsonObject = AppUtil.toJsonObject((String) result.payload);
                // needVerify opens the verification dialog, whose confirm stores the code and
                // starts TASK_REGISTER_VERIFY_CODE. Otherwise sign-up proceeds at once.
                if (jsonObject.optBoolean("needVerify")) {
                    mDialogVerifyPhoneNumber2 = new DialogVerifyPhoneNumber2(parentT, jsonObject, parentT.etTxt(accountEt), "REGISTER", "", new DialogVerifyPhoneNumber2.VerifyCodeListener() {
                        @Override
                        public void onConfirm(String code) {
                            verifyCodeNew = code;
                            doTask(TASK_REGISTER_VERIFY_CODE);
                        }
                    });
                    // The dialog is shown only while the host context is valid, but it is kept in
                    // the field in either case.
                    if (parentT.isValidContext(parentT))
                        mDialogVerifyPhoneNumber2.show();
                } else {
                    doTask(TASK_REGISTER_V3);
                }
            }
        } else if (TASK_REGISTER_VERIFY_CODE == taskType) {
            if (result.isSuccess()) {
                // The dialog is dismissed only after the code passes, so a wrong code leaves it
                // open for another try.
                if (mDialogVerifyPhoneNumber2 != null)
                    mDialogVerifyPhoneNumber2.dismiss();
                doTask(TASK_REGISTER_V3);
            }
        }
        // Reached by every branch that does not return early, after its own handling.
        super.taskDone(taskType, result);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        faceBookSign.getCallbackManager().onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 666) {
            String fbData = data.getStringExtra("FbData");
            if (StringUtils.isNotBlank(fbData)) {
                JSONObject json = AppUtil.toJsonObject(fbData);
                if (!AppUtil.isNull(json)) {
                    JSONObject object = json.optJSONObject("obj");
                    thirdUserInfo = new JSONObject();
                    parentT.addKeyValue2JsonObject(thirdUserInfo, "id", object.optString("id"));
                    parentT.addKeyValue2JsonObject(thirdUserInfo, "userNick", object.optString("name"));
                    parentT.addKeyValue2JsonObject(thirdUserInfo, "headPhoto", object.optString("picture"));
                    parentT.addKeyValue2JsonObject(thirdUserInfo, "email", object.optString("email"));
                    // Tag 1 matches the Facebook tag set in onsignSuccess, so the server treats
                    // both routes as the same provider.
                    thirdPartLoginTag = 1;
                    doTask(TASK_THIRD_PART_LOGIN);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.REQUEST_CODE_LOGIN) {
            if (resultCode == Constants.RESULT_CODE_LOGIN_FINSH) {
                parentT.setResult(Constants.RESULT_CODE_LOGIN_FINSH);
                parentT.finish();
            }
        } else {
            googleSign.getInfo(requestCode, resultCode, data);
        }
    }

    @Override
    public void onsignSuccess(int signType, String id, String userNick, String userImg, String headPhoto, String email) {
        switch (signType) {
            case SIGN_TYPE_GOOGLE: {
                thirdUserInfo = new JSONObject();
                parentT.addKeyValue2JsonObject(thirdUserInfo, "id", id);
                parentT.addKeyValue2JsonObject(thirdUserInfo, "userNick", userNick);
                parentT.addKeyValue2JsonObject(thirdUserInfo, "headPhoto", headPhoto);
                parentT.addKeyValue2JsonObject(thirdUserInfo, "email", email);
                thirdPartLoginTag = 3;
                doTask(TASK_THIRD_PART_LOGIN);
                break;
            }
            case SIGN_TYPE_FACEBOOK:
                // The Facebook outcome callbacks reset the SDK application id set before login in
                // onClick.
                FacebookSdk.setApplicationId("YOUR_DEFAULT_FACEBOOK_APP_ID");
                thirdUserInfo = new JSONObject();
                parentT.addKeyValue2JsonObject(thirdUserInfo, "id", id);
                parentT.addKeyValue2JsonObject(thirdUserInfo, "userNick", userNick);
                parentT.addKeyValue2JsonObject(thirdUserInfo, "headPhoto", headPhoto);
                parentT.addKeyValue2JsonObject(thirdUserInfo, "email", email);
                thirdPartLoginTag = 1;
                doTask(TASK_THIRD_PART_LOGIN);
                break;
            default:
                break;
        }
    }

    @Override
    public void onsignFail(int signType, Exception e) {
        switch (signType) {
            case SIGN_TYPE_GOOGLE:
                parentT.toast(parentT.id2String(R.string.login_try_again));
                break;
            case SIGN_TYPE_FACEBOOK:
                FacebookSdk.setApplicationId("YOUR_DEFAULT_FACEBOOK_APP_ID");
                parentT.toast(parentT.id2String(R.string.login_try_again));
                break;
            default:
                break;
        }
    }

    @Override
    public void onsignCancel(int signType) {
        switch (signType) {
            case SIGN_TYPE_GOOGLE:
                parentT.toast(parentT.id2String(R.string.login_login_cancelled));
                break;
            case SIGN_TYPE_FACEBOOK:
                FacebookSdk.setApplicationId("YOUR_DEFAULT_FACEBOOK_APP_ID");
                parentT.toast(parentT.id2String(R.string.login_login_cancelled));
                break;
            default:
                break;
        }
    }
}
