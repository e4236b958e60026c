/*
 * Registers a new account for a user who arrived from a third-party sign-in, in three server
 * tasks. Task 1 sends an SMS code to the typed account and task 3 checks the typed code. Only when
 * that check succeeds does taskDone start task 2, which registers with the country, account,
 * password and third-party id. The account field switches between phone and e-mail input, and
 * starts as e-mail when the sign-in supplied one. The chosen country is kept in SP_SELECT_COUNTRY;
 * the country list comes from base data or from a bundled JSON resource.
 */
package com.jaldalio.t.user;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.http.HttpResult;
import com.android.util.AppUtil;
import com.android.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.jaldalio.App;
import com.jaldalio.R;
import com.jaldalio.core.AppService;
import com.jaldalio.core.HttpService;
import com.jaldalio.t.BaseT;
import com.jaldalio.t.assist.InviteAssistActivity;
import com.jaldalio.t.dialog.DialogSelectCountry;
import com.jaldalio.t.iconics.EcIconics;
import com.jaldalio.t.util.TimeCount;
import com.jaldalio.t.view.TouchAndClickScrollView;
import com.mikepenz.iconics.IconicsDrawable;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Creates an account for someone who signed in with Facebook or Google and has none yet: country,
 * phone number or e-mail, password and the SMS code (checked first, then the account is registered
 * with its password). The new account is linked to the third-party
 * account (extra SNSRegUserId); extra SSDKUser holds what the sign-in gave (id, userNick, email,
 * headPhoto).
 */
public class ThirdRegT extends BaseT {

    RelativeLayout llRootView;
    EditText accountEt;
    EditText confirmPwdEt;
    EditText verfiyCodeEt;
    TextView fetchCodeBtn;
    ImageView countryImg;
    TextView selectCountryTxt;
    ImageButton eyeImgBtn;
    LinearLayout showPopView;
    LinearLayout showPopViewDown;
    TextView codeNoteTxt;
    Button regSubmitBtn;
    TextView changeCTv;
    TextView serviceTv;
    TextView thirdTitle;
    TextView accountChangeTv;
    TextView accountNoteTv;
    TextView passwordNoteTv;
    ImageView clearIv;
    View lineView;
    TouchAndClickScrollView mScrollView;

    /**
     * Parsed from the SSDKUser extra in onCreate; only its userNick and email are read in this
     * screen.
     */
    private JSONObject thirdUser;
    /**
     * Null until a saved or picked country exists. submit refuses to run while it is null or its
     * id is not positive, and task 2 reads its areaCode.
     */
    private JSONObject country;
    private JSONArray countrys;
    private boolean isShowPassword;
    private boolean isEmailAccount;
    /**
     * Starts as agreed; the policy image toggles it, and submit stops while it is false.
     */
    private boolean policyAgreed = true;
    /**
     * Created on the first successful code send and reused for every later send.
     */
    private TimeCount mTimeCount;

    @Override
    protected void initNaviHeadView() {
        super.initNaviHeadView();
        lineView.setVisibility(View.GONE);
        addTextViewByIdAndStr(R.id.navi_title_txt, id2String(R.string.register_create_account));
        addTextViewByIdAndStr(R.id.navi_right_txt, id2String(R.string.my_preference_skip));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.third_reg);
        initNaviHeadView();

        thirdUser = AppUtil.toJsonObject(getIntentString("SSDKUser"));
        thirdTitle.setText(String.format(id2String(R.string.account_third_title), thirdUser.optString("userNick")));
        // A non-blank e-mail from the sign-in switches the field to e-mail mode and fills it in;
        // otherwise phone mode stays.
        if (StringUtils.isNotBlank(thirdUser.optString("email"))) {
            isEmailAccount = true;
            accountEt.setText(thirdUser.optString("email"));
        }
        updateAccountType();

        // The country saved by an earlier pick (its id stored as text) is looked up with
        // getDefaultCountry. With nothing saved, the field shows the select hint.
        if (StringUtils.isNotEmpty(getSp("SP_SELECT_COUNTRY", ""))) {
            country = getDefaultCountry(getSp("SP_SELECT_COUNTRY", ""));
        }
        countrys = gDatas4Base("countrys");
        // When base data holds no country list, the list in the country_json string resource is
        // used instead.
        if (AppUtil.isNull(countrys)) {
            countrys = AppUtil.toJsonObject(getResources().getString(R.string.country_json)).optJSONArray("countrys");
        }
        updateCountry();

        changeCTv.setText(id2String(R.string.register_change));
        serviceTv.setText(id2String(R.string.register_terms_of_service));
        fetchCodeBtn.setText(id2String(R.string.login_send));
        showPassword();
        mScrollView.setTouchClickListener(new TouchAndClickScrollView.TouchClickListener() {
            @Override
            public void onTouchClickHide() {
                KeyboardUtils.hideKeyboard(mScrollView);
            }
        });
    }

    private void updateCountry() {
        if (country != null) {
            Glide.with(this).load(country.optString("icon")).into(countryImg);
            selectCountryTxt.setText(country.optString("name"));
            showView(changeCTv);
        } else {
            selectCountryTxt.setHint(id2String(R.string.register_select_your_country));
            hideView(changeCTv, true);
        }
    }

    private void updateAccountType() {
        if (isEmailAccount) {
            accountEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            accountEt.setHint(id2String(R.string.account_email_hint));
            accountChangeTv.setText(id2String(R.string.account_use_phone));
        } else {
            accountEt.setInputType(InputType.TYPE_CLASS_PHONE);
            accountEt.setHint(id2String(R.string.account_phone_hint));
            accountChangeTv.setText(id2String(R.string.account_use_email));
        }
    }

    private void showPassword() {
        // The typeface is reset after the input type changes, because password input types swap
        // the font. The cursor is then put back at the end of the text.
        confirmPwdEt.setInputType(isShowPassword ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
        confirmPwdEt.setTypeface(Typeface.DEFAULT);
        eyeImgBtn.setImageDrawable(new IconicsDrawable(this)
                .icon(isShowPassword ? EcIconics.kuu_md_eyeon : EcIconics.kuu_md_eyeoff)
                .colorRes(R.color.color_af)
                .sizeDp(24));
        confirmPwdEt.setSelection(etTxt(confirmPwdEt).length());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.reg_fetch_code_btn:
                if (etIsNull(accountEt)) {
                    toast(id2String(R.string.register_enter_your_phone_number));
                    break;
                }
                doTask(1);
                break;
            case R.id.reg_select_country_layout:
            case R.id.select_country_img:
            case R.id.select_country_layout:
                // The picker opens only while the activity is valid and the country list is not
                // empty.
                if (isValidContext(this) && !AppUtil.isNull(countrys)) {
                    DialogSelectCountry dialog = new DialogSelectCountry(this, country, countrys, new DialogSelectCountry.setCountryListener() {
                        @Override
                        public void setCountry(JSONObject picked) {
                            country = picked;
                            // The id is saved as text, so an id of 7 becomes "7". This is what
                            // onCreate passes to getDefaultCountry the next time.
                            setSp("SP_SELECT_COUNTRY", country.optLong("id") + "");
                            updateCountry();
                        }
                    });
                    dialog.show();
                    // Runs after show(), once the dialog is on screen.
                    dialog.setDefaultCountry();
                }
                break;
            case R.id.reg_submit_btn:
                submit();
                break;
            case R.id.reg_policy_img:
                policyAgreed = !policyAgreed;
                ((ImageView) v).setImageResource(policyAgreed ? R.drawable.icon_radio_choosen : R.drawable.icon_radio);
                break;
            case R.id.ll_service_content:
            case R.id.reg_policy_txt: {
                Map<String, Object> params = new HashMap<>();
                params.put("title", id2String(R.string.register_policy));
                params.put("url", App.INSTANCE.getBaseData().optString("agreementShowUrl"));
                params.put("moreType", 3);
                openWebView(params);
                break;
            }
            case R.id.navi_right_txt:
                goMain();
                break;
            case R.id.ll_eye:
                isShowPassword = !isShowPassword;
                showPassword();
                break;
            case R.id.ll_change_account:
                // Switching type empties the field, so text typed for the other type is not sent.
                isEmailAccount = !isEmailAccount;
                accountEt.setText("");
                updateAccountType();
                break;
            case R.id.ll_clear:
                accountEt.setText("");
                hideView(accountNoteTv, true);
                break;
            default:
                break;
        }
    }

    private void submit() {
        // Checks run in screen order, and the first failing one stops the submit. The order is
        // country, account, password present, password length, code, then policy.
        if (country == null || country.optLong("id") <= 0) {
            toast(id2String(R.string.select_country_hint));
            return;
        }
        if (etIsNull(accountEt)) {
            toast(id2String(R.string.register_enter_your_phone_number));
            return;
        }
        if (etIsNull(confirmPwdEt)) {
            toast(id2String(R.string.register_enter_password));
            return;
        }
        // The password must be 6 to 20 characters. A 5- or 21-character password shows the note
        // under the field; 6 or 20 passes and hides the note.
        if (etTxt(confirmPwdEt).length() < 6 || etTxt(confirmPwdEt).length() > 20) {
            showView(passwordNoteTv);
            passwordNoteTv.setText(id2String(R.string.register_numbers_and_letters));
            return;
        }
        hideView(passwordNoteTv, true);
        if (etIsNull(verfiyCodeEt)) {
            toast(id2String(R.string.register_enter_verification_code));
            return;
        }
        if (!policyAgreed) {
            toast(id2String(R.string.account_agree_policy));
            return;
        }
        hideKb();
        // Starts with the code check (task 3). Registration (task 2) is started from taskDone only
        // after that check succeeds.
        doTask(3);
    }

    @Override
    public HttpResult doTask(int taskId, Object... params) throws Exception {
        if (1 == taskId) {
            return HttpService.sendRegisterSmsVerifyCode(etTxt(accountEt));
        }
        if (3 == taskId) {
            return HttpService.verifyCode(etTxt(accountEt), etTxt(verfiyCodeEt), "REGISTER", "");
        }
        if (2 == taskId) {
            HashMap<String, Object> arg = new HashMap<>();
            arg.put("areaCode", country.optString("areaCode"));
            arg.put("account", etTxt(accountEt));
            arg.put("password", etTxt(confirmPwdEt));
            arg.put("SNSRegUserId", getIntentString("SNSRegUserId"));
            // Every registration sends the channel from the app metadata, the saved referrer and,
            // when present, the saved invite code. registerType is always the same fixed value.
            arg.put("channel", AppService.getAppMetaData(this, "UMENG_CHANNEL"));
            arg.put("accountReferrer", getSp("SP_REFERRER", ""));
            if (StringUtils.isNotEmpty(getSp("SP_INVITE_CODE", ""))) {
                arg.put("inviteFrom", getSp("SP_INVITE_CODE", ""));
            }
            arg.put("registerType", 20);
            return HttpService.register(arg);
        }
        return super.doTask(taskId, params);
    }

    @Override
    public void taskDone(int taskId, HttpResult result) {
        if (result == null) {
            toast(DEFAULT_HTTP_ERROR);
            return;
        }
        // A missing obj becomes an empty object, so the optString checks below read empty strings
        // and fall through to the plain message.
        JSONObject obj = result.rawJson == null ? null : result.rawJson.optJSONObject("obj");
        if (obj == null) {
            obj = new JSONObject();
        }
        if (1 == taskId) {
            if (result.isSuccess()) {
                hideView(accountNoteTv, true);
                // The timer runs 120000 ms in 1000 ms steps, giving about 120 ticks on the send
                // button. It is created once and restarted on each successful send.
                if (mTimeCount == null) {
                    mTimeCount = new TimeCount(fetchCodeBtn, 120000L, 1000);
                }
                mTimeCount.start();
            } else if (StringUtils.isNotBlank(obj.optString("accountCheckResult"))) {
                showView(accountNoteTv);
                accountNoteTv.setText(obj.optString("accountCheckResult"));
            } else {
                toast(result.returnMsg);
            }
        } else if (3 == taskId) {
            if (result.isSuccess()) {
                hideView(codeNoteTxt, true);
                // A passed code check hides the code note and goes straight on to registration.
                doTask(2);
            } else {
                showView(codeNoteTxt);
                codeNoteTxt.setText(result.returnMsg);
            }
        } else if (2 == taskId) {
            if (result.isSuccess()) {
                // The saved invite code is removed once a registration has used it.
                removeSp("SP_INVITE_CODE");
                String assistId = getIntentString("assistId");
                // When isMiddleLogin is set and an assistId is present, the user is logged in
                // through userLoginCallback22 and taken to InviteAssistActivity with those two
                // values, and the saved assistId and isMiddleLogin keys are removed. Otherwise
                // userLoginCallback logs in with the new account and password.
                if (getIntentBoolean("isMiddleLogin") && StringUtils.isNotBlank(assistId)) {
                    userLoginCallback22(etTxt(accountEt), etTxt(confirmPwdEt), (String) result.payload, false);
                    Map<String, Object> args = new HashMap<>();
                    args.put("assistId", assistId);
                    args.put("isMiddleLogin", true);
                    open(InviteAssistActivity.class, args, true);
                    removeSp("assistId");
                    removeSp("isMiddleLogin");
                } else {
                    userLoginCallback(etTxt(accountEt), etTxt(confirmPwdEt), (String) result.payload, true);
                }
            } else {
                // Both field notes can appear together; the toast is shown only when the server
                // returned neither.
                boolean shown = false;
                if (StringUtils.isNotBlank(obj.optString("accountCheckResult"))) {
                    showView(accountNoteTv);
                    accountNoteTv.setText(obj.optString("accountCheckResult"));
                    shown = true;
                }
                if (StringUtils.isNotBlank(obj.optString("verifyCodeCheckResult"))) {
                    showView(codeNoteTxt);
                    codeNoteTxt.setText(obj.optString("verifyCodeCheckResult"));
                    shown = true;
                }
                if (!shown) {
                    toast(result.returnMsg);
                }
            }
        }
        super.taskDone(taskId, result);
    }
}
