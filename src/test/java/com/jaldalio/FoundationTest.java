package com.jaldalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.android.http.HttpResult;
import com.android.util.EncryptUtils;
import com.jaldalio.core.HttpService;
import com.jaldalio.t.BaseT;
import com.jaldalio.t.user.SetPwdT;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stub.server.Store;

public class FoundationTest extends ServerTest {

    @Test
    public void httpServiceReachesTheServerSetInTheDebugSetting() throws Exception {
        HttpResult ok = HttpService.login(ACCOUNT, PASSWORD, EncryptUtils.encryptMD5ToString(PASSWORD));
        assertTrue(ok.isSuccess());
        assertEquals(ACCOUNT, new JSONObject((String) ok.payload).optString("account"));

        HttpResult wrong = HttpService.login(ACCOUNT, "654321", EncryptUtils.encryptMD5ToString("654321"));
        assertFalse(wrong.isSuccess());
        assertEquals("Account or password is wrong", wrong.returnMsg);
    }

    @Test
    public void aTaskRunsOffTheMainThreadAndItsResultReachesTaskDone() throws Exception {
        logIn();
        SetPwdT screen = Robolectric.buildActivity(SetPwdT.class).setup().get();
        ((EditText) screen.findViewById(R.id.change_pwd_new_password_et)).setText("abcdef");
        screen.findViewById(R.id.change_pwd_submit_btn).performClick();
        finishTasks();
        assertEquals("Password saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Store.md5("abcdef"), server.store().userByAccount(ACCOUNT).optString("password"));

        server.stop();
        screen.findViewById(R.id.change_pwd_submit_btn).performClick();
        finishTasks();
        assertEquals(BaseT.DEFAULT_HTTP_ERROR, ShadowToast.getTextOfLatestToast());
    }
}
