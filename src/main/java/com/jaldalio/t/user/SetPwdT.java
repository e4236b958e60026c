/*
 * Sets a new password for the logged-in account. The account field is filled from the cached user
 * info and locked, and a text watcher recolors the submit button as the new password changes.
 * Submitting checks that a password is present and has at least six characters, then starts
 * doTask. doTask sends the account, an empty second argument and the new password. On success,
 * taskDone replaces the cached user info with the returned payload and leaves the screen.
 */
package com.jaldalio.t.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.http.HttpResult;
import com.android.util.AppUtil;
import com.jaldalio.App;
import com.jaldalio.R;
import com.jaldalio.core.HttpService;
import com.jaldalio.t.BaseT;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 为当前账号设置新密码
 */

public class SetPwdT extends BaseT implements ScreenAutoTracker, View.OnClickListener{
    // 当前密码编辑框为空
  	private boolean isNewPwdEmpty;
  	// 密码编辑框输入验证通过
  	private boolean isNewPwdValid;
  	
  	// 新密码编辑框
  	EditText newPassWordEt;
  	// 账号编辑框
    EditText accountEt;
  	// 提交按钮
  	Button pwdSubmitBtn;
	
	@Override
	protected void initNaviHeadView() {
        super.initNaviHeadView();
        addTextViewByIdAndStr(R.id.navi_title_txt, id2String(R.string.settings_set_password));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_pwd);
        accountEt = findViewById(R.id.change_pwd_account_et);
	    newPassWordEt = findViewById(R.id.change_pwd_new_password_et);
	    pwdSubmitBtn = findViewById(R.id.change_pwd_submit_btn);
	    findViewById(R.id.change_pwd_submit_btn).setOnClickListener(this);
	    initNaviHeadView();

	    pwdETShow(newPassWordEt, true);

	    accountEt.setText(App.getUserInfo().optString("account"));
	    accountEt.setEnabled(false);
	    newPassWordEt.addTextChangedListener(new TextWatcher() {

	        @Override
	        public void onTextChanged(CharSequence s, int start, int before, int count) {

	        }

	        @Override
	        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	        }

	        @Override
	        public void afterTextChanged(Editable s) {
	            // Both flags are recomputed on each edit. isNewPwdValid only changes while the
	            // text is non-empty, so after clearing it keeps its old value, but isNewPwdEmpty
	            // then forces the grey look.
	            isNewPwdEmpty = StringUtils.isEmpty(s.toString());
	            if (StringUtils.isNotEmpty(etTxt(newPassWordEt))) {
	                // Valid means 6 to 20 characters: "abcde" (5) stays grey, "abcdef" (6) turns
	                // orange, and 21 characters turns grey again.
	                isNewPwdValid = 20 >= etTxt(newPassWordEt).length() && etTxt(newPassWordEt).length() >= 6;
	            }

	            //控制按钮的可点击性，根据密码文本框是否输入来
	            boolean enabled = !(isNewPwdEmpty || !isNewPwdValid);
	            // Only the background changes and the button stays clickable, so onClick has to
	            // repeat the checks.
	            updatePwdBtnState(enabled);
	        }
	    });
	}
	
	@Override
    public void onClick(View view) {
		super.onClick(view);
        switch (view.getId()) {
            case R.id.change_pwd_submit_btn:
                // Empty input gets a toast. The click is tracked here because the return skips the
                // tracking call at the end.
                if (etIsNull(newPassWordEt)) {
                    toast(gl("Please input new password", "Entrer votre mot de passe nouveau, s'il vous plaît"));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                // Submit enforces only the 6-character minimum; the 20-character maximum affects
                // nothing but the button color.
                if (etTxt(newPassWordEt).length() < 6) {
                    new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.password_wrong_txt)).setPositiveButton(id2String(R.string.ok_txt), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                hideKb();
                doTask();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
	
	private void updatePwdBtnState(boolean enabled){
	    pwdSubmitBtn.setBackgroundResource(enabled ? R.drawable.round_orange_full_100 : R.drawable.round_orange_full_useless_100);
	}
	
	@Override
	public HttpResult doTask(int taskId, Object... params) throws Exception {
        // The task id is ignored, so every task this screen runs is the password reset; the second
        // argument is always sent as an empty string.
        return HttpService.resetPassword(App.getUserInfo().optString("account"), "", etTxt(newPassWordEt));
	}

	@Override
	public void taskDone(int taskId, HttpResult result) {
		// Only task id 0 is handled. A null result returns early and skips super.taskDone, while
		// every other outcome reaches it.
		if (taskId == 0) {
			if (result == null) {
				toast(DEFAULT_HTTP_ERROR);
				return;
			} else {
				if (result.isSuccess()) {
					toast(result.returnMsg);
					// The success payload is parsed as a JSON string and becomes the whole cached
					// user info.
					App.setUserInfo(AppUtil.toJsonObject((String) result.payload));
					goBack();
				} else {
					toast(result.returnMsg);
				}
			}
		}
		super.taskDone(taskId, result);
	}

	@Override
	public String getScreenUrl() {
		return "";
	}
	@Override
	public JSONObject getTrackProperties() throws JSONException{
		JSONObject properties = new JSONObject();
		// Analytics screen name reported for this page.
		properties.put("$screen_name","SetPwd");
		return properties;
	}
}
