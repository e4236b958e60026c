/*
 * Shows the third-party account linked to the current user and lets the user unlink it, or link a
 * Facebook or Google account. onCreate wires the sign-in helpers and loads the binding info as
 * task 0, which updateView turns into the page. Unlinking (task 1) runs after a confirm dialog.
 * Linking (task 2) runs once a sign-in delivers profile data, through onsignSuccess or through a
 * Facebook result in onActivityResult; both first fill thirdUserInfo and thirdPartLoginTag. After
 * task 1 or 2 succeeds, task 0 runs again so the page shows the new state.
 */
package com.jaldalio.t.user;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.http.HttpResult;
import com.android.util.AppUtil;
import com.android.widgets.CircleImageView;
import com.bumptech.glide.Glide;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.jaldalio.R;
import com.jaldalio.core.Constants;
import com.jaldalio.core.HttpService;
import com.jaldalio.t.sub.SNSShareT;
import com.jaldalio.t.util.sign.FaceBookSign;
import com.jaldalio.t.util.sign.GoogleSign;
import com.jaldalio.t.util.sign.SignCallBack;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

/**
 * 第三方账号模块(----换绑，展示，可绑定/解绑即可)
 */
public class ThirdPartAccountBindAndUnbindT extends SNSShareT implements SignCallBack, View.OnClickListener {
    /**
     * Binding info from the last successful task 0. It stays null until then, and while it is null
     * updateView does nothing and the submit button is ignored.
     */
    private JSONObject data;

    private FaceBookSign faceBookSign;
    private GoogleSign googleSign;
    /**
     * Profile of the account to link (id, userNick, email, headPhoto), rebuilt just before each
     * task 2, which reads it.
     */
    private JSONObject thirdUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_part_account_bind_unbind);

        titleTxt = findViewById(R.id.title_txt);
        subTitleTxt = findViewById(R.id.sub_title_txt);
        avatarImg = findViewById(R.id.avatar_img);
        accountTitleTxt = findViewById(R.id.account_title_txt);
        nicknameTitleTxt = findViewById(R.id.nickname_title_txt);
        nicknameTxt = findViewById(R.id.nickname_txt);
        emailTitleTxt = findViewById(R.id.email_title_txt);
        emailTxt = findViewById(R.id.email_txt);

        findViewById(R.id.submit_btn).setOnClickListener(this);
        findViewById(R.id.ll_sign_facebook).setOnClickListener(this);
        findViewById(R.id.ll_sign_google).setOnClickListener(this);

        // Both helpers must exist before any click or activity result, since onClick and
        // onActivityResult use them without null checks.
        initSign();

        // 执行请求
        executeWeb(0, null);
    }

    private void initSign(){
        googleSign = new GoogleSign(this);
        googleSign.setSignCallBack(this);

        faceBookSign = new FaceBookSign(this);
        faceBookSign.setSignCallBack(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.submit_btn:
                // The dialog text comes from unbindTips in the task 0 data, so nothing happens
                // until that data has arrived.
                if (!isValidContext(this) || AppUtil.isNull(data)) {
                    break;
                }
                // 提交操作
                new AlertDialog.Builder(INSTANCE).setMessage(data.optString("unbindTips"))
                        .setPositiveButton(getString(R.string.confirm_txt), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirm runs task 1, the unlink; cancel only records the dialog
                                // click.
                                doTask(1);
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        }).setNegativeButton(getString(R.string.cancel_txt), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).show();
                break;
            case R.id.ll_sign_facebook:
                // The Facebook SDK is switched to a separate application id for binding before
                // login; the Facebook sign callbacks switch it to the other id afterwards. Any
                // current Facebook session is logged out first, so login starts from a signed-out
                // state.
                FacebookSdk.setApplicationId("<FACEBOOK_APP_ID_BIND>");
                if (AccessToken.getCurrentAccessToken() != null) {
                    faceBookSign.logout();
                }
                faceBookSign.login();
                break;
            case R.id.ll_sign_google:
                // Google is also logged out before each attempt, so login starts from a signed-out
                // state.
                googleSign.logout();
                googleSignIn();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void googleSignIn() {
        GoogleApiAvailability api = GoogleApiAvailability.getInstance();
        // Login starts only when Play Services reports SUCCESS; otherwise the library's own error
        // dialog for that status is shown.
        int resultCode = api.isGooglePlayServicesAvailable(this);
        if (resultCode == ConnectionResult.SUCCESS) {
            googleSign.login();
        } else {
            Dialog mDialog = api.getErrorDialog(this, api.isGooglePlayServicesAvailable(this), 2404);
            mDialog.show();
        }
    }

    TextView titleTxt;
    TextView subTitleTxt;
    CircleImageView avatarImg;
    TextView accountTitleTxt;
    TextView nicknameTitleTxt;
    TextView nicknameTxt;
    TextView emailTitleTxt;
    TextView emailTxt;

    private void updateView() {
        if (AppUtil.isNull(data)) {
            return;
        }
        titleTxt.setText(data.optString("supportTips"));
        subTitleTxt.setText(data.optString("oneTypeTips"));
        addTextViewByIdAndStr(R.id.navi_title_txt, data.optString("title"));
        // canBind true shows ll_unbind_content and hides ll_bind_content. false shows
        // ll_bind_content and fills it with the linked account's type, nickname and account, plus
        // the avatar, with the default avatar as the placeholder while it loads.
        if (data.optBoolean("canBind")) {
            // 展示解 绑
            showViewById(R.id.ll_unbind_content);
            hideViewId(R.id.ll_bind_content, true);
        } else {
            showViewById(R.id.ll_bind_content);
            hideViewId(R.id.ll_unbind_content, true);
            // 已绑定
            accountTitleTxt.setText(data.optString("bindTypeShow"));
            nicknameTitleTxt.setText(data.optString("userNickLabel"));
            nicknameTxt.setText(data.optString("userNickShow"));
            emailTitleTxt.setText(data.optString("thirdPartAccountLabel"));
            emailTxt.setText(data.optString("thirdPartAccountShow"));
            Glide.with(this).load(data.optString("thirdPartImg")).placeholder(R.drawable.default_avatar).into(avatarImg);
        }
    }

    @Override
    public HttpResult doTask(int taskId, Object... params) throws Exception {
        // Task ids: 1 unlinks, and 2 links using thirdUserInfo and thirdPartLoginTag. Any other
        // id, 0 included, fetches the binding info.
        if (1 == taskId) {
            // 解绑
            return HttpService.unbindAccount();
        }
        if (2 == taskId) {
            // 绑定
            return HttpService.bindAccount(thirdPartLoginTag,
                    thirdUserInfo.optString("id"),
                    thirdUserInfo.optString("userNick"),
                    thirdUserInfo.optString("email"),
                    thirdUserInfo.optString("headPhoto"));
        }
        // 展示界面信息
        return HttpService.getThirdPartBindInfo();
    }

    @Override
    public void taskDone(int taskId, HttpResult result) {
        // Cleared before the null check, so every outcome, including a failed request, resets the
        // flag.
        taskRunning = false;
        if (result == null) {
            toast(DEFAULT_HTTP_ERROR);
            return;
        }
        if (result.isSuccess()) {
            // Task 0 failures show nothing; only link and unlink failures toast the server
            // message.
            if (0 == taskId) {
                data = AppUtil.toJsonObject((String) result.payload);
                updateView();
            }else if (1 == taskId || 2 == taskId) {
                // For tasks 1 and 2 the success payload is a message string shown as a toast,
                // after which task 0 reloads the page.
                toast((String) result.payload);
                executeWeb(0, null);
            }
        } else {
            if (1 == taskId || 2 == taskId) {
                toast(result.returnMsg);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Every result goes to the Facebook callback manager first, before any request code is
        // checked.
        faceBookSign.getCallbackManager().onActivityResult(requestCode, resultCode, data);

        // Request 1 with result 666 carries Facebook profile JSON in the FbData extra under "obj".
        // Its id, name, picture and email become thirdUserInfo, and a Facebook link starts with
        // tag 1. The Intent parameter here hides the data field.
        if (1 == requestCode && 666 == resultCode){
            String fbData = data.getStringExtra("FbData");
            if (StringUtils.isNotBlank(fbData)) {
                JSONObject fbObject = AppUtil.toJsonObject(fbData);
                if (!AppUtil.isNull(fbObject)) {

                    JSONObject respData = fbObject.optJSONObject("obj");

                    thirdUserInfo = new JSONObject();
                    addKeyValue2JsonObject(thirdUserInfo,"id", respData.optString("id"));
                    addKeyValue2JsonObject(thirdUserInfo,"userNick", respData.optString("name"));
                    addKeyValue2JsonObject(thirdUserInfo,"headPhoto", respData.optString("picture"));
                    addKeyValue2JsonObject(thirdUserInfo,"email", respData.optString("email"));
                    // Bind type sent with task 2: 1 for Facebook, set here and in onsignSuccess,
                    // and 3 for Google.
                    thirdPartLoginTag = 1;
                    // 去绑定
                    doTask(2);
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_CODE_LOGIN with RESULT_CODE_LOGIN_FINSH passes that result on and closes this screen; every other request code, 1
        // included, is also handed to googleSign.
        if (Constants.REQUEST_CODE_LOGIN == requestCode) {
            if (Constants.RESULT_CODE_LOGIN_FINSH == resultCode) {
                setResult(Constants.RESULT_CODE_LOGIN_FINSH);
                finish();
            }
        }else {
            googleSign.getInfo(requestCode,resultCode,data);
        }
    }

    // 绑定的类型标识
    private int thirdPartLoginTag;


    @Override
    public void onsignSuccess(int type, String id, String name, String userName, String avatar, String email) {
        switch (type) {
            // Google success links with tag 3 and Facebook success with tag 1. Both rebuild
            // thirdUserInfo from the callback arguments; userName is not used.
            case GoogleSign.SIGN_TYPE:
                thirdUserInfo = new JSONObject();
                addKeyValue2JsonObject(thirdUserInfo,"id", id);
                addKeyValue2JsonObject(thirdUserInfo,"userNick", name);
                addKeyValue2JsonObject(thirdUserInfo,"headPhoto", avatar);
                addKeyValue2JsonObject(thirdUserInfo,"email", email);
                thirdPartLoginTag = 3;
                // 去绑定
                doTask(2);
                break;
            case FaceBookSign.SIGN_TYPE:
                // Each Facebook callback sets the SDK's other application id, reversing the switch
                // made before login.
                FacebookSdk.setApplicationId("<FACEBOOK_APP_ID>");
                thirdUserInfo = new JSONObject();
                addKeyValue2JsonObject(thirdUserInfo,"id", id);
                addKeyValue2JsonObject(thirdUserInfo,"userNick", name);
                addKeyValue2JsonObject(thirdUserInfo,"headPhoto", avatar);
                addKeyValue2JsonObject(thirdUserInfo,"email", email);
                thirdPartLoginTag = 1;
                // 去绑定
                doTask(2);
                break;
        }
    }

    @Override
    public void onsignFail(int type, Exception exception) {
        // Failure and cancel only show a toast. No binding task runs, and thirdUserInfo keeps
        // whatever it held before.
        switch (type) {
            case GoogleSign.SIGN_TYPE:
                toast(id2String(R.string.login_try_again));
                break;
            case FaceBookSign.SIGN_TYPE:
                FacebookSdk.setApplicationId("<FACEBOOK_APP_ID>");
                toast(id2String(R.string.login_try_again));
                break;
        }
    }

    @Override
    public void onsignCancel(int type) {
        switch (type) {
            case GoogleSign.SIGN_TYPE:
                toast(id2String(R.string.login_login_cancelled));
                break;
            case FaceBookSign.SIGN_TYPE:
                FacebookSdk.setApplicationId("<FACEBOOK_APP_ID>");
                toast(id2String(R.string.login_login_cancelled));
                break;
        }
    }

}
