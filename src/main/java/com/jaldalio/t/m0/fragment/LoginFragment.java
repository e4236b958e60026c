/*
 * Runs the log-in tab. It checks the account and then either the password or the SMS code, sends
 * the matching request, and hands a successful payload to the host activity's login callbacks.
 * smsMode is the single switch: updateMode turns it into which fields show, submit turns it into
 * which request goes out, and taskDone uses it to decide whether a password is passed on. Facebook
 * and Google sign-in report through the SignCallBack methods. These store the profile in
 * thirdUserInfo and start the third-party login, and an account the server does not know is sent
 * to ThirdRegT. The fragment is on EventBus from onCreate to onDestroy, to receive the account
 * typed on the register tab.
 */
package com.jaldalio.t.m0.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.http.HttpResult;
import com.android.util.AppUtil;
import com.android.util.EncryptUtils;
import com.android.util.KeyboardUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.textfield.TextInputLayout;
import com.jaldalio.App;
import com.jaldalio.R;
import com.jaldalio.core.HttpService;
import com.jaldalio.t.sub.BaseFragment;
import com.jaldalio.t.sub.WebView1T;
import com.jaldalio.t.user.LoginAndRegContainerT;
import com.jaldalio.t.user.ThirdRegT;
import com.jaldalio.t.util.TimeCount;
import com.jaldalio.t.util.sign.FaceBookSign;
import com.jaldalio.t.util.sign.GoogleSign;
import com.jaldalio.t.util.sign.SignCallBack;
import com.jaldalio.t.view.AutoCheckEditText;
import com.jaldalio.t.view.TouchAndClickScrollView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * The log-in tab of LoginAndRegContainerT: an account with either its password or an SMS code
 * (tv_switch changes between the two), forgot password, code not received, and Facebook/Google
 * sign-in. The register tab hands over its account through EventBus when the user goes to log in.
 */
public class LoginFragment extends BaseFragment implements SignCallBack {

    /**
     * Ids passed to doTask and matched again in taskDone.
     */
    private static final int TASK_LOGIN = 1;
    private static final int TASK_SMS_CODE_LOGIN = 2;
    private static final int TASK_SEND_CODE = 3;
    private static final int TASK_THIRD_PART_LOGIN = 4;

    /**
     * onsignSuccess compares against this to tell a Google sign-in from a Facebook one.
     */
    private static final int SIGN_TYPE_GOOGLE = GoogleSign.SIGN_TYPE;

    TextInputLayout tilAccountLayout;
    AutoCheckEditText userNameEt;
    AutoCheckEditText passWordEt;
    Button loginBtn;
    TouchAndClickScrollView mScrollView;
    TextInputLayout tilPassword;
    TextView loginForgotPwdBtn;
    EditText smsCodeEt;
    LinearLayout smsCodeLayout;
    TextView smsCodeHintTxt;
    TextView getCodeTxt;
    TextView cantReceiveCodeTxt;
    LinearLayout switchLayout;
    TextView tvSwitch;

    /**
     * False at start, so the form opens in password mode.
     */
    private boolean smsMode;
    private GoogleSign googleSign;
    private FaceBookSign faceBookSign;
    /**
     * Null until a third-party sign-in succeeds. It is read by doTask and passed to ThirdRegT.
     */
    private JSONObject thirdUserInfo;
    private int thirdPartLoginTag;
    /**
     * Created on the first successful code send and reused for every later one.
     */
    private TimeCount mTimeCount;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be LoginAndRegContainerT. Any other activity fails this cast when the
        // fragment attaches.
        parentT = (LoginAndRegContainerT) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the views are bound, which is why onEvent checks userNameEt for null.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected Object setLayout() {
        return R.layout.login_fragment;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState, View view) {
        userNameEt.setCheck(AutoCheckEditText.TYPE_ACCOUNT, parentT.id2String(R.string.account_valid_account));
        passWordEt.setCheck(AutoCheckEditText.TYPE_PASSWORD, parentT.id2String(R.string.register_numbers_and_letters));
        // Pre-fills the last account used and puts the cursor at its end.
        String lastUserName = parentT.getSp("SP_LAST_LOGIN_USER_USERNAME", "");
        if (StringUtils.isNotBlank(lastUserName)) {
            userNameEt.setText(lastUserName);
            userNameEt.setSelection(lastUserName.length());
        }
        mScrollView.setTouchClickListener(new TouchAndClickScrollView.TouchClickListener() {
            @Override
            public void onTouchClickHide() {
                KeyboardUtils.hideKeyboard(mScrollView);
            }
        });
        // Applies the starting mode before the sign-in helpers are set up.
        updateMode();
        initSign();
    }

    /**
     * The account that the register tab posts when the user goes on to log in.
     */
    @Subscribe
    public void onEvent(String account) {
        // Ignores a blank account, and any event that arrives before the view exists.
        if (userNameEt != null && StringUtils.isNotBlank(account)) {
            userNameEt.setText(account);
            userNameEt.setSelection(account.length());
        }
    }

    private void initSign() {
        googleSign = new GoogleSign(this);
        googleSign.setSignCallBack(this);
        faceBookSign = new FaceBookSign(this);
        faceBookSign.setSignCallBack(this);
    }

    private void updateMode() {
        if (smsMode) {
            parentT.hideView(tilPassword, true);
            parentT.hideView(loginForgotPwdBtn, true);
            parentT.showView(smsCodeLayout);
            parentT.showView(cantReceiveCodeTxt);
            tvSwitch.setText(parentT.id2String(R.string.account_login_with_password));
        } else {
            parentT.showView(tilPassword);
            parentT.showView(loginForgotPwdBtn);
            parentT.hideView(smsCodeLayout, true);
            parentT.hideView(cantReceiveCodeTxt, true);
            tvSwitch.setText(parentT.id2String(R.string.account_login_with_sms));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.login_submit_btn:
                submit();
                break;
            case R.id.login_forgot_pwd_btn: {
                // Without a "retrievePasswordTarget" in the base data, the button does nothing.
                JSONObject retrievePasswordTarget = App.getInstance().getBaseData().optJSONObject("retrievePasswordTarget");
                if (AppUtil.isNull(retrievePasswordTarget)) {
                    break;
                }
                Map<String, Object> m = new HashMap<>();
                m.put("title", retrievePasswordTarget.optString("title"));
                m.put("url", retrievePasswordTarget.optString("url"));
                // The account typed so far goes to the web page along with its title and url.
                m.put("account", parentT.etTxt(userNameEt));
                m.put("moreType", 3);
                open(WebView1T.class, m);
                break;
            }
            case R.id.get_code_txt:
                // A code can only be sent for an entered account.
                if (parentT.etIsNull(userNameEt)) {
                    showAlert(parentT.id2String(R.string.account_enter_account));
                    break;
                }
                doTask(TASK_SEND_CODE);
                break;
            case R.id.cant_receive_code_txt: {
                // The page comes from the saved country. With no country or no url, the tap does
                // nothing.
                JSONObject country = parentT.getDefaultCountry(parentT.getSp("SP_SELECT_COUNTRY", ""));
                String url = country == null ? "" : country.optString("smsCodeNotReceivedPageBaseUrl");
                if (StringUtils.isNotBlank(url)) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("url", url);
                    parentT.openWebView(params);
                }
                break;
            }
            case R.id.tv_switch:
                smsMode = !smsMode;
                updateMode();
                break;
            case R.id.ll_sign_facebook:
                // Logs out before logging in, so each tap starts a new sign-in rather than reusing
                // the last one.
                faceBookSign.logout();
                faceBookSign.login();
                break;
            case R.id.ll_sign_google:
                googleSign.logout();
                googleSignIn();
                break;
            case R.id.test_mode_btn:
                // Works only in debuggable builds. It switches to password mode, fills fixed
                // values into both fields and submits them.
                if ((parentT.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
                    break;
                }
                smsMode = false;
                updateMode();
                userNameEt.setText("1000000001");
                passWordEt.setText("123456");
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        // Checks run in order: account entered, account valid, then the field the current mode
        // needs. Only the first failure is shown.
        if (parentT.etIsNull(userNameEt)) {
            showAlert(parentT.id2String(R.string.account_enter_account));
            return;
        }
        if (!userNameEt.isValid()) {
            showAlert(parentT.id2String(R.string.account_valid_account));
            return;
        }
        if (smsMode) {
            if (parentT.etIsNull(smsCodeEt)) {
                showAlert(parentT.id2String(R.string.register_enter_verification_code));
                return;
            }
            parentT.hideKb();
            doTask(TASK_SMS_CODE_LOGIN);
        } else {
            if (parentT.etIsNull(passWordEt)) {
                showAlert(parentT.id2String(R.string.register_enter_password));
                return;
            }
            parentT.hideKb();
            doTask(TASK_LOGIN);
        }
    }

    private void googleSignIn() {
        GoogleApiAvailability api = GoogleApiAvailability.getInstance();
        // Sign-in starts only when Play services report SUCCESS. Otherwise the services' own error
        // dialog for that status is shown, with 2404 as its request code.
        if (api.isGooglePlayServicesAvailable(parentT) == ConnectionResult.SUCCESS) {
            googleSign.login();
        } else {
            Dialog dialog = api.getErrorDialog(parentT, api.isGooglePlayServicesAvailable(parentT), 2404);
            dialog.show();
        }
    }

    private void showAlert(String msg) {
        new AlertDialog.Builder(parentT)
                .setMessage(msg)
                .setPositiveButton(parentT.id2String(R.string.ok_txt), null)
                .show();
    }

    @Override
    public HttpResult doTask(int taskId, Object... params) throws Exception {
        if (TASK_LOGIN == taskId) {
            // Sends the password both as typed and as encryptMD5ToString of it.
            return HttpService.login(parentT.etTxt(userNameEt), parentT.etTxt(passWordEt),
                    EncryptUtils.encryptMD5ToString(parentT.etTxt(passWordEt)));
        } else if (TASK_SMS_CODE_LOGIN == taskId) {
            return HttpService.verifyCodeLogin(parentT.etTxt(userNameEt), parentT.etTxt(smsCodeEt));
        } else if (TASK_SEND_CODE == taskId) {
            return HttpService.sendLoginSmsVerifyCode(parentT.etTxt(userNameEt));
        } else if (TASK_THIRD_PART_LOGIN == taskId) {
            // Uses the profile and tag stored by onsignSuccess, so it only makes sense after a
            // successful sign-in.
            return HttpService.thirdPartLogin(thirdPartLoginTag, thirdUserInfo.optString("id"),
                    thirdUserInfo.optString("userNick"), thirdUserInfo.optString("email"),
                    thirdUserInfo.optString("headPhoto"));
        }
        return super.doTask(taskId, params);
    }

    @Override
    public void taskDone(int taskId, HttpResult result) {
        // A null result only shows a toast and returns before super.taskDone.
        if (result == null) {
            parentT.toast(DEFAULT_HTTP_ERROR);
            return;
        }
        if (TASK_LOGIN == taskId || TASK_SMS_CODE_LOGIN == taskId || TASK_THIRD_PART_LOGIN == taskId) {
            if (result.isSuccess()) {
                JSONObject payload = AppUtil.toJsonObject((String) result.payload);
                // Reports the user id from the payload to Sensors analytics. A missing id becomes
                // "0".
                SensorsDataAPI.sharedInstance(parentT).login(payload.optLong("id") + "");
                String account = parentT.etTxt(userNameEt);
                // In SMS mode no password is passed on. Otherwise it is whatever the password
                // field holds.
                String pwd = smsMode ? "" : parentT.etTxt(passWordEt);
                // The "loginFinsh" extra on the host's intent picks which of the two login
                // callbacks gets the result.
                if (parentT.getIntentBoolean("loginFinsh")) {
                    parentT.userLoginCallbackFinsh2(account, pwd, (String) result.payload, true);
                } else {
                    parentT.userLoginCallback2(account, pwd, (String) result.payload, true);
                }
            } else if (TASK_THIRD_PART_LOGIN == taskId && "account unexist".equalsIgnoreCase(result.returnMsg)) {
                JSONObject obj = result.rawJson == null ? null : result.rawJson.optJSONObject("obj");
                Map<String, Object> args = new HashMap<>();
                args.put("SSDKUser", thirdUserInfo);
                args.put("bindType", thirdPartLoginTag);
                if (obj != null) {
                    args.put("SNSRegUserId", obj.optString("id"));
                }
                open(ThirdRegT.class, args);
            } else {
                if (TASK_LOGIN == taskId) {
                    // Only a failed password login clears the password field. Every failure shows
                    // the server's message.
                    passWordEt.setText("");
                }
                showAlert(result.returnMsg);
            }
        } else if (TASK_SEND_CODE == taskId) {
            if (result.isSuccess()) {
                if (mTimeCount == null) {
                    mTimeCount = new TimeCount(getCodeTxt, 120000L, 1000);
                }
                // Started again on every successful send, whether the counter was just made or
                // already existed.
                mTimeCount.start();
                parentT.showView(smsCodeHintTxt);
                // The hint text is the payload the server returned with the sent code.
                smsCodeHintTxt.setText((String) result.payload);
            } else {
                parentT.toast(result.returnMsg);
            }
        }
        super.taskDone(taskId, result);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result goes to the Facebook callback manager, then to the super class,
        // then to the Google helper.
        faceBookSign.getCallbackManager().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        googleSign.getInfo(requestCode, resultCode, data);
    }

    @Override
    public void onsignSuccess(int signType, String id, String userNick, String gender, String headPhoto, String email) {
        // A fresh object on every success replaces any earlier profile before the login task reads
        // it.
        thirdUserInfo = new JSONObject();
        parentT.addKeyValue2JsonObject(thirdUserInfo, "id", id);
        parentT.addKeyValue2JsonObject(thirdUserInfo, "userNick", userNick);
        parentT.addKeyValue2JsonObject(thirdUserInfo, "headPhoto", headPhoto);
        parentT.addKeyValue2JsonObject(thirdUserInfo, "email", email);
        // The server's tags: 3 Google, 1 Facebook.
        thirdPartLoginTag = SIGN_TYPE_GOOGLE == signType ? 3 : 1;
        doTask(TASK_THIRD_PART_LOGIN);
    }

    @Override
    public void onsignFail(int signType, Exception e) {
        // Failure and cancel only show a message, and the form stays as it was.
        parentT.toast(parentT.id2String(R.string.login_try_again));
    }

    @Override
    public void onsignCancel(int signType) {
        parentT.toast(parentT.id2String(R.string.login_login_cancelled));
    }
}
