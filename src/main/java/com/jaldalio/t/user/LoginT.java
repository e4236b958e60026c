/*
 * Runs the login screen, which offers password login plus Facebook and Google sign-in, and sends
 * analytics events for most user actions. The two text watchers keep three flags current and
 * restyle the submit button from them, and submit() checks the same rules again before starting
 * the task. Both login kinds share doTask/taskDone: the code 1 means a third-party login built
 * from thirdUserInfo, and any other code means a password login that reads the two fields. The
 * sign helpers report back through the SignCallBack methods, which fill thirdUserInfo and start
 * task 1. A debuggable build also hides a server-switch menu behind the username field.
 */
package com.jaldalio.t.user;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.http.HttpResult;
import com.android.util.AppUtil;
import com.android.util.CheckInputUtil;
import com.android.util.EncryptUtils;
import com.android.util.KeyboardUtils;
import com.facebook.AccessToken;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.jaldalio.App;
import com.jaldalio.R;
import com.jaldalio.core.HttpService;
import com.jaldalio.t.sub.SNSShareT;
import com.jaldalio.t.sub.WebView1T;
import com.jaldalio.t.util.sign.FaceBookSign;
import com.jaldalio.t.util.sign.GoogleSign;
import com.jaldalio.t.util.sign.SignCallBack;
import com.jaldalio.t.view.TouchAndClickScrollView;
import com.jaldalio.ui.MainActivity;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginT extends SNSShareT implements ScreenAutoTracker, SignCallBack {

    /**
     * Read from the intent in onCreate; when true, backing out opens MainActivity instead of
     * returning to the previous screen.
     */
    private boolean isLoginOut;
    private long startTime;

    @BindView(R.id.tcsv)
    TouchAndClickScrollView mScrollView;
    @BindView(R.id.navi_top_bottom_line)
    View lineView;
    @BindView(R.id.tv_social_account)
    TextView joinTv;
    @BindView(R.id.tv_reg_sign_up)
    TextView regUpTv;

    @Override
    public void onNaviLeftClick(View v) {
        SensorsDataAPI.sharedInstance(this).track("LoginReturn");
        super.onNaviLeftClick(v);
    }

    @Override
    protected void initNaviHeadView() {
        super.initNaviHeadView();
        // 隐藏导航栏下方的那根黑色的线条
        lineView.setVisibility(View.GONE);

        showViewById(R.id.navi_left_layout);
        addTextViewByIdAndStr(R.id.navi_title_txt, gl("Login", "Connectez-vous"));
    }

    /**
     * A true isForceLogin in the app's base data takes priority, so the user can only leave the
     * app from here; otherwise isLoginOut picks between opening MainActivity and the normal back
     * step.
     */
    @Override
    public void goBack() {
        if (App.INSTANCE.getBaseData().optBoolean("isForceLogin")) {
            exit();
        } else {
            if (isLoginOut) {
                open(MainActivity.class, true);
            } else {
                super.goBack();
            }
        }
    }

    /**
     * Written by both text watchers and read only when they restyle the button; isAccountValid is
     * also rewritten by submit().
     */
    private boolean isAccountEmpty;
    private boolean isPwdEmpty;

    private boolean isAccountValid;

    private int thirdPartLoginTag;//1 Facebook，3 Google

    /**
     * The watchers are attached after the saved username is restored, so that restore does not
     * trigger them and the button keeps its layout background until the user types. initSign must
     * run here, before any click or activity result can reach googleSign or faceBookSign.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.v4_login);
        setSensor2Login();
        initNaviHeadView();

        setupFonts();
        String lastUserName = getSp("SP_LAST_LOGIN_USER_USERNAME", "");
        isLoginOut = getIntentBoolean("isLoginOut");
        if (StringUtils.isNotBlank(lastUserName)) {
            userNameEt.setText(lastUserName);
            userNameEt.setSelection(lastUserName.length());//设置光标在邮箱的最后
        }

        mScrollView.setTouchClickListener(new TouchAndClickScrollView.TouchClickListener() {
            @Override
            public void onTouchClickHide() {
                KeyboardUtils.hideKeyboard(mScrollView);
            }
        });

        initSign();

        userNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                isAccountEmpty = StringUtils.isEmpty(editable.toString());
                isPwdEmpty = StringUtils.isEmpty(etTxt(passWordEt));
                // isAccountValid is only refreshed while the account is non-empty; after the field
                // is cleared it keeps its old value, but isAccountEmpty is then true, so the
                // button still shows as disabled.
                if (StringUtils.isNotEmpty(editable.toString())) {
                    if (editable.toString().contains("@")) {
                        isAccountValid = CheckInputUtil.checkEmail(editable.toString());
                    } else {
                        isAccountValid = CheckInputUtil.validateRawNums(editable.toString());
                    }
                }
                updateLoginBtnState(!isAccountEmpty && !isPwdEmpty && isAccountValid);
            }
        });
        userNameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    SensorsDataAPI.sharedInstance(LoginT.this).track("LoginFillAccount");
                }
            }
        });
        passWordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Mirrors the username watcher but takes the account text from the field, so typing a
            // password also re-runs the account check.
            @Override
            public void afterTextChanged(Editable editable) {
                isAccountEmpty = StringUtils.isEmpty(etTxt(userNameEt));
                isPwdEmpty = StringUtils.isEmpty(editable.toString());
                if (StringUtils.isNotEmpty(etTxt(userNameEt))) {
                    if (etTxt(userNameEt).contains("@")) {
                        isAccountValid = CheckInputUtil.checkEmail(etTxt(userNameEt));
                    } else {
                        isAccountValid = CheckInputUtil.validateRawNums(etTxt(userNameEt));
                    }
                }
                updateLoginBtnState(!isAccountEmpty && !isPwdEmpty && isAccountValid);
            }
        });
        passWordEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    SensorsDataAPI.sharedInstance(LoginT.this).track("LoginEnterPassword");
                }
            }
        });
    }

    private void setSensor2Login() {
        SensorsDataAPI.sharedInstance(this).track("GetLoginPage");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Request code passed to the Play Services error dialog, so that dialog's result comes back
     * through onActivityResult.
     */
    private static final int SIGN_IN_CODE = 2404;

    /**
     * Sign-in starts only when Play Services reports SUCCESS; for any other status the library
     * builds a dialog that matches that status.
     */
    private void googleSignIn() {
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
            googleSign.login();
        } else {
            Dialog dialog = GoogleApiAvailability.getInstance().getErrorDialog(this,
                    GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this),
                    SIGN_IN_CODE);
            dialog.show();
        }
    }

    private FaceBookSign faceBookSign;
    private GoogleSign googleSign;

    /**
     * Every result is passed to the Facebook callback manager first, then to the base class, then
     * to googleSign, whatever the request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        faceBookSign.getCallbackManager().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        googleSign.getInfo(requestCode, resultCode, data);
    }

    /**
     * gl picks between the English and French text for each label and hint.
     */
    private void setupFonts() {
        initViewFont(userNameEt);
        initViewFont(passWordEt);
        initTextFont(R.id.login_forgot_pwd_btn);
        initTextFont(R.id.login_submit_btn);
        initTextFont(R.id.tv_social_account);
        initTextFont(R.id.tv_reg_sign_title);
        initTextFont(R.id.tv_reg_sign_up);
        joinTv.getPaint().setFakeBoldText(true);
        regUpTv.getPaint().setFakeBoldText(true);

        addTextViewByIdAndStr(R.id.login_forgot_pwd_btn, gl("Forgot Password >", "Mot de passe oublié >"));
        addTextViewByIdAndStr(R.id.login_submit_btn, gl("LOGIN", "Connectez-vous"));
        addTextViewByIdAndStr(R.id.tv_reg_sign_title, gl("New to ShopApp?", "Se Connecter"));
        addTextViewByIdAndStr(R.id.tv_reg_sign_up, gl("Register", "Inscrivez-vous"));
        addTextViewByIdAndStr(R.id.tv_social_account, gl("Or join with:", "Ou enregistrer avec:"));
        userNameEt.setHint(gl("Mobile Phone or Email", "Numéro de téléphone ou adresse mail"));
        passWordEt.setHint(gl("Enter Password", "Entrer le mot de passe"));
    }

    @BindView(R.id.login_username_et)
    EditText userNameEt;
    @BindView(R.id.login_password_et)
    EditText passWordEt;
    @BindView(R.id.login_submit_btn)
    Button loginBtn;

    /**
     * super.onClick runs before the switch and the auto-track call after it, so every bound button
     * gets both, including the ones with no case of their own.
     */
    @OnClick({R.id.login_forgot_pwd_btn, R.id.login_submit_btn, R.id.test_mode_btn, R.id.tv_reg_sign_up, R.id.ll_sign_facebook, R.id.ll_sign_google})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.login_forgot_pwd_btn: {//忘记密码

                SensorsDataAPI.sharedInstance(this).track("ForgetPasswordclick");
                // A retrievePasswordTarget in base data overrides the default title and address;
                // the typed account goes along so the page can prefill it.
                JSONObject retrievePasswordTarget = App.getInstance().getBaseData().optJSONObject("retrievePasswordTarget");
                Map<String, Object> m = new HashMap<>();
                if (AppUtil.isNull(retrievePasswordTarget)) {
                    m.put("title", "Password Retrieval");
                    m.put("url", "http://m.store.example/forget");
                } else {
                    m.put("title", retrievePasswordTarget.optString("title"));
                    m.put("url", retrievePasswordTarget.optString("url"));
                }
                m.put("account", etTxt(userNameEt));
                m.put("moreType", 3);
                open(WebView1T.class, m);
            }
            break;

            case R.id.login_submit_btn:
                SensorsDataAPI.sharedInstance(this).track("LoginSignin");
                submit();
                break;
            case R.id.tv_reg_sign_up: {//注册
                SensorsDataAPI.sharedInstance(this).track("LoginRegistration");
                // Coming from the splash screen, any LoginAndRegContainerT already in the task
                // manager is removed before a new one opens with skip hidden, so only one stays in
                // the stack; otherwise goBack() returns to the earlier screen.
                if (getIntentBoolean("isFromSplash")) {
                    if (tTaskManager.containsName(LoginAndRegContainerT.class.getSimpleName())) {
                        tTaskManager.removeActivity(LoginAndRegContainerT.class.getSimpleName());
                    }
                    Map<String, Object> map = new HashMap<>();
                    map.put("isFromSplash", getIntentBoolean("isFromSplash"));
                    map.put("hideSkip", true);
                    open(LoginAndRegContainerT.class, map);
                } else {
                    goBack();
                }
            }
            break;
            case R.id.ll_sign_google:

                SensorsDataAPI.sharedInstance(this).track("LoginGoogle");

                try {
                    JSONObject properties = new JSONObject();
                    properties.put("ThirdPartyButtonClick_PageName", "Sign in");
                    properties.put("ThirdPartyButtonClick_ButtonName", "Google");
                    SensorsDataAPI.sharedInstance(this).track("ThirdPartyButtonClick", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Any earlier Google session is signed out first, so each tap starts a new
                // sign-in.
                googleSign.logout();
                googleSignIn();
                break;
            case R.id.ll_sign_facebook:

                SensorsDataAPI.sharedInstance(this).track("LoginFacebook");

                try {
                    JSONObject properties = new JSONObject();
                    properties.put("ThirdPartyButtonClick_PageName", "Sign in");
                    properties.put("ThirdPartyButtonClick_ButtonName", "Facebook");
                    SensorsDataAPI.sharedInstance(this).track("ThirdPartyButtonClick", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The Facebook session is ended only when an access token exists, then a new login
                // starts either way.
                if (AccessToken.getCurrentAccessToken() != null) {
                    faceBookSign.logout();
                }
                faceBookSign.login();
                break;
            case R.id.test_mode_btn:
                // Fills both fields with fixed values and goes through the same submit checks as a
                // real login.
                userNameEt.setText("1000000001");
                passWordEt.setText("123456");
                submit();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Both helpers get this activity as their callback, so success, failure and cancel all arrive
     * in the onsign* methods below.
     */
    private void initSign() {
        googleSign = new GoogleSign(this);
        googleSign.setSignCallBack(this);
        faceBookSign = new FaceBookSign(this);
        faceBookSign.setSignCallBack(this);
    }

    /**
     * The checks run in a fixed order, and the first failure shows an alert and stops: empty
     * username, empty password, the debug mode switch, then account format. The button style alone
     * never blocks a tap, so this is where invalid input is really stopped.
     */
    private void submit() {
        if (etIsNull(userNameEt)) {
            showAlert(gl("Please enter phone number or email to login", "Entrer le numéro de téléphone ou email pour créer un nouveau compte"));
            return;
        }
        if (etIsNull(passWordEt)) {
            showAlert(gl("Please enter password", "Entrer le mot de passe"));
            return;
        }

        // Only a debuggable build checks this username, and only the passwords "true" and "false"
        // switch modes; any other password carries on to the normal format check.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 && "mode_test".equals(etTxt(userNameEt))) {
            if ("true".equals(etTxt(passWordEt))) {
                testModeChange(true);
                return;
            } else if ("false".equals(etTxt(passWordEt))) {
                testModeChange(false);
                return;
            }
        }
        // Same rule as the watchers: text with "@" must pass the email check, and anything else
        // must pass the number check.
        if (etTxt(userNameEt).contains("@")) {
            isAccountValid = CheckInputUtil.checkEmail(etTxt(userNameEt));
        } else {
            isAccountValid = CheckInputUtil.validateRawNums(etTxt(userNameEt));
        }
        if (!isAccountValid) {

            showAlert(String.format("%s", gl("Please input an validate Mobile Phone or Email.", "s'il vous plaît entrer un téléphone portable ou un email valable")));
            return;
        }

        hideKb();
        // doTask() with no code takes the password branch of doTask(int, ...), because only code 1
        // selects the third-party login.
        startTime = System.currentTimeMillis();//记录登录时间
        doTask();
    }

    private void showAlert(String msg) {
        new AlertDialog.Builder(INSTANCE)
                .setMessage(msg)
                .setPositiveButton(id2String(R.string.ok_txt), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .show();
    }

    // 禁用状态  正常状态（提交状态）
    private void updateLoginBtnState(boolean isShade) {
        loginBtn.setBackgroundResource(isShade ? R.drawable.round_corner_shade_black_style : R.drawable.round_corner_shade_useless_style);
    }

    /**
     * Saves the debug flag before the address dialog opens.
     */
    private void testModeChange(boolean isTestMode) {
        setSp("SP_DEBUG_MODE", isTestMode);

        inputServerAddress();
    }

    /**
     * Each button stores a server address and removes the three cached base-data keys. The typed
     * address is used only when it is not blank after trimming.
     */
    private void inputServerAddress() {
        final EditText inputServer = new EditText(this);

        if (isValidContext(this)) {
            new AlertDialog.Builder(INSTANCE)
                    .setTitle("请输入服务器的IP(格式如http://203.0.113.10:9999/)或域名")
                    .setView(inputServer)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (StringUtils.isNotBlank(inputServer.getText().toString().trim())) {
                                setSp("SP_INPUT_SERVER_ADDRESS", inputServer.getText().toString().trim());

                                removeSp("SP_APP_BASEDATA");
                                removeSp("SP_BASEDATA_DAILY_TS");
                                removeSp("SP_BASEDATA_HOUR_TS");

                                int crash = 10 / 0;
                                exit();
                            }
                            SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                        }
                    })
                    .setNegativeButton("一键切到test", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            setSp("SP_INPUT_SERVER_ADDRESS", "https://test.store.example/");

                            removeSp("SP_APP_BASEDATA");
                            removeSp("SP_BASEDATA_DAILY_TS");
                            removeSp("SP_BASEDATA_HOUR_TS");

                            int crash = 10 / 0;
                            exit();

                            SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                        }
                    })
                    .setNeutralButton("一键切到正式", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            setSp("SP_INPUT_SERVER_ADDRESS", "https://portal-cdn.store.example/");

                            removeSp("SP_APP_BASEDATA");
                            removeSp("SP_BASEDATA_DAILY_TS");
                            removeSp("SP_BASEDATA_HOUR_TS");

                            int crash = 10 / 0;
                            exit();

                            SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                        }
                    })
                    .show()
            ;
        }

    }

    /**
     * Code 1 reads thirdUserInfo and thirdPartLoginTag, so onsignSuccess has to set both before it
     * calls doTask(1). The password path sends the typed text along with the string
     * EncryptUtils.encryptMD5ToString derives from it.
     */
    @Override
    public HttpResult doTask(int what, Object... args) throws Exception {
        if (1 == what)//第三方登录
            return HttpService.thirdPartLogin(thirdPartLoginTag, thirdUserInfo.optString("id"),
                    thirdUserInfo.optString("userNick"), thirdUserInfo.optString("email"), thirdUserInfo.optString("headPhoto"));
        else return HttpService.login(etTxt(userNameEt), etTxt(passWordEt), EncryptUtils.encryptMD5ToString(etTxt(passWordEt)));
    }

    /**
     * The progress dialog closes first on every path, and a null result ends with the default
     * network error toast.
     */
    @Override
    public void taskDone(int what, HttpResult obj) {
        closeDialog();
        if (obj == null) {
            toast(DEFAULT_HTTP_ERROR);
            return;
        }

        if (1 == what) {
            //第三方登录完成，或者跳转到注册界面
            if (obj.isSuccess()) {
                // 神策：当前登录用户的ID
                JSONObject rObj = AppUtil.toJsonObject((String) obj.payload);
                SensorsDataAPI.sharedInstance(this).login(rObj.optLong("id") + ""); //登陆之后设置用户唯一标识
                String mobile = etTxt(userNameEt);
                String passwd = etTxt(passWordEt);
                // The loginFinsh intent flag chooses which of the two inherited callbacks receives
                // the username, password and payload.
                if (getIntentBoolean("loginFinsh")) {
                    userLoginCallbackFinsh(mobile, passwd, (String) obj.payload, true);//登陆成功后返回
                } else {
                    userLoginCallback(mobile, passwd, (String) obj.payload, true);//登陆成功后返回
                }
            } else if ("account unexist".equals(obj.returnMsg.toLowerCase())) {//跳转到注册界面

                // The registration id is added only when the raw response has an "obj" object;
                // otherwise ThirdRegT gets the profile alone.
                JSONObject jobj = obj.rawJson == null ? null : obj.rawJson.optJSONObject("obj");

                Map<String, Object> m = new HashMap<>();
                m.put("SSDKUser", thirdUserInfo);
                if (jobj != null)
                    m.put("SNSRegUserId", jobj.optString("id"));
                open(ThirdRegT.class, m);

            } else
                toast(obj.returnMsg);
        } else {
            // 神策：当前登录用户的ID
            if (obj.isSuccess()) {
                JSONObject rObj = AppUtil.toJsonObject((String) obj.payload);
                SensorsDataAPI.sharedInstance(this).login(rObj.optLong("id") + ""); //登陆之后设置用户唯一标识
                String mobile = etTxt(userNameEt);
                String passwd = etTxt(passWordEt);
                if (getIntentBoolean("loginFinsh")) {
                    userLoginCallbackFinsh(mobile, passwd, (String) obj.payload, true);//登陆成功后返回
                } else {
                    userLoginCallback(mobile, passwd, (String) obj.payload, true);//登陆成功后返回
                }

            } else {
                // A failed password login clears only the password field, so the account stays
                // filled in for the next try.
                passWordEt.setText("");
                showAlert(obj.returnMsg);
            }

            super.taskDone(what, obj);
        }
    }

    //第三方信息
    private JSONObject thirdUserInfo;

    /**
     * Both providers build the same four keys and differ only in the tag, 1 for Facebook and 3 for
     * Google; any other source value is ignored and starts no task.
     */
    @Override
    public void onsignSuccess(int from, String userID, String userNick, String userGender, String userPhotoUrl, String userEmail) {
        switch (from) {
            case FaceBookSign.SIGN_TYPE:
                thirdUserInfo = new JSONObject();
                addKeyValue2JsonObject(thirdUserInfo, "id", userID);
                addKeyValue2JsonObject(thirdUserInfo, "userNick", userNick);
                addKeyValue2JsonObject(thirdUserInfo, "headPhoto", userPhotoUrl);
                addKeyValue2JsonObject(thirdUserInfo, "email", userEmail);
                thirdPartLoginTag = 1;
                doTask(1);
                break;
            case GoogleSign.SIGN_TYPE:
                thirdUserInfo = new JSONObject();
                addKeyValue2JsonObject(thirdUserInfo, "id", userID);
                addKeyValue2JsonObject(thirdUserInfo, "userNick", userNick);
                addKeyValue2JsonObject(thirdUserInfo, "headPhoto", userPhotoUrl);
                addKeyValue2JsonObject(thirdUserInfo, "email", userEmail);
                thirdPartLoginTag = 3;
                doTask(1);
                break;
        }
    }

    /**
     * Failure and cancel show the same text for both providers, and neither changes thirdUserInfo
     * or starts a task.
     */
    @Override
    public void onsignFail(int from, Exception e) {
        switch (from) {
            case FaceBookSign.SIGN_TYPE:
                toast(gl("Login failed, please try again later", "Échec de connexion, merci de réessayer plus tard"));
                break;
            case GoogleSign.SIGN_TYPE:
                toast(gl("Login failed, please try again later", "Échec de connexion, merci de réessayer plus tard"));
                break;
        }
    }

    @Override
    public void onsignCancel(int from) {
        switch (from) {
            case FaceBookSign.SIGN_TYPE:
                toast(gl("Login cancelled", "Connexion annulée"));
                break;
            case GoogleSign.SIGN_TYPE:
                toast(gl("Login cancelled", "Connexion annulée"));
                break;
        }
    }

    @Override
    public String getScreenUrl() {
        return "";
    }

    /**
     * Gives the screen name that SensorsData attaches to its automatic page view events for this
     * activity.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "Login");
        return properties;
    }

}
