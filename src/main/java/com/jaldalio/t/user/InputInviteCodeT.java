/*
 * Lets a newly registered user send a friend's invite code or skip, then moves on through next().
 * The submit button's background tracks whether the code view holds any text: it starts in the
 * empty state, and the code view's change listener updates it. Task 1 sends the code. On success
 * the inviter fields from the reply are merged into the stored user info before moving on; on
 * failure the screen stays and shows the server message.
 */
package com.jaldalio.t.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.http.HttpResult;
import com.android.util.AppUtil;
import com.jaldalio.App;
import com.jaldalio.R;
import com.jaldalio.core.HttpService;
import com.jaldalio.t.BaseT;
import com.jaldalio.t.view.SecurityCodeView;

import org.json.JSONObject;

/**
 * A step after registering: the invite code of the friend who invited the new user, or skip.
 * Then the favourite categories (extra isOpenFavourite) or the main screen.
 */
public class InputInviteCodeT extends BaseT {

    ScrollView mScrollView;
    SecurityCodeView mSecurityCodeView;
    TextView getInviteTxt;

    @Override
    protected void initNaviHeadView() {
        super.initNaviHeadView();
        addTextViewByIdAndStr(R.id.navi_title_txt, id2String(R.string.account_invite_code_title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_invite_code);
        initNaviHeadView();
        // Sets the empty-code background up front; after that the listener keeps it in step with
        // each change of the code.
        updateSubmitState("");
        mSecurityCodeView.setCodeChangeListener(new SecurityCodeView.CodeChangeListener() {
            @Override
            public void onCodeChange(String code) {
                updateSubmitState(code);
            }
        });
    }

    private void updateSubmitState(String code) {
        // Only the background changes here, which is why the click handler still checks for an
        // empty code itself.
        getInviteTxt.setBackgroundResource(code.isEmpty() ? R.drawable.round_orange_full_useless_100 : R.drawable.round_orange_full_100);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.get_invite_txt:
                if (mSecurityCodeView.getEditContent().isEmpty()) {
                    toast(id2String(R.string.account_invite_code_hint));
                    break;
                }
                hideKb();
                doTask(1);
                break;
            case R.id.skip_txt:
                next();
                break;
            default:
                break;
        }
    }

    private void next() {
        // With isOpenFavourite the user goes on to RegMyPreferencesT. Otherwise App.gHomeData is
        // cleared and the main screen opens. Both skipping and a successful code end here.
        if (getIntentBoolean("isOpenFavourite")) {
            open(RegMyPreferencesT.class, true);
        } else {
            App.gHomeData = null;
            goMain();
        }
    }

    @Override
    public HttpResult doTask(int taskId, Object... params) throws Exception {
        if (1 == taskId) {
            return HttpService.setAccountInvite(mSecurityCodeView.getEditContent());
        }
        return super.doTask(taskId, params);
    }

    @Override
    public void taskDone(int taskId, HttpResult result) {
        if (result == null) {
            toast(DEFAULT_HTTP_ERROR);
            return;
        }
        if (1 == taskId) {
            if (result.isSuccess()) {
                // The payload is a JSON string whose inviteFrom and inviteNickName are written
                // into the stored user info, which is then saved back with App.setUserInfo. A
                // missing key is stored as an empty string, because optString returns one.
                JSONObject payload = AppUtil.toJsonObject((String) result.payload);
                JSONObject userInfo = App.getUserInfo();
                addKeyValue2JsonObject(userInfo, "inviteFrom", payload.optString("inviteFrom"));
                addKeyValue2JsonObject(userInfo, "inviteNickName", payload.optString("inviteNickName"));
                App.setUserInfo(userInfo);
                toast(result.returnMsg);
                next();
            } else {
                toast(result.returnMsg);
            }
        }
        super.taskDone(taskId, result);
    }
}
