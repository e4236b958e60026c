/*
 * Robolectric tests that drive the log-in and registration screens with taps and typed text, then
 * check the app's state and the test server's store. The static helpers open a screen from an
 * intent with extras, tap a view and run what it posts to the main looper, and read the latest
 * dialog, toast or started activity. The other test class imports them by static import. Before
 * each test the base data is fetched. After each test the Google and Facebook sign-in settings and
 * ReceiverHandler.handler are put back, because these are static and would otherwise leak into the
 * next test.
 */
package com.jaldalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.AppCc;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.jaldalio.t.m0.fragment.LoginFragment;
import com.jaldalio.t.m0.fragment.RegisterFragment;
import com.jaldalio.t.user.LoginAndRegContainerT;
import com.jaldalio.t.user.LoginT;
import com.jaldalio.t.user.ThirdRegT;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log-in and registration jobs, from the screens the app opens for them. */
public class AccountJobsTest extends ServerTest {

    /** The base data, as the app loads it at its start. */
    @org.junit.Before
    public void loadBaseData() throws Exception {
        // A static field; it is also cleared after each test so that a handler set by one test is
        // never seen by the next.
        com.jaldalio.core.ReceiverHandler.handler = null;
        // Only the fetch is started here; finishTasks comes right after, so each test body begins
        // once the base data is in.
        App.INSTANCE.tryFetchBaseData(0);
        finishTasks();
    }

    /** The sign-in stand-ins back to their start: no service, user cancels. */
    @org.junit.After
    public void resetStandIns() {
        GoogleSignIn.setStandIn(false, null);
        com.facebook.login.LoginManager.setStandIn(null);
        com.jaldalio.core.ReceiverHandler.handler = null;
    }

    /** The screen c as the app opens it, with these extras (key, value, key, value…). */
    static <T extends Activity> T open(Class<T> c, Object... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
        // Extras are read in key, value pairs, so an odd count throws on extras[k + 1] and a key
        // that is not a String throws on its cast.
        for (int k = 0; k < extras.length; k += 2) {
            Object v = extras[k + 1];
            if (v instanceof Boolean) i.putExtra((String) extras[k], (Boolean) v);
            else if (v instanceof Integer) i.putExtra((String) extras[k], (Integer) v);
            else i.putExtra((String) extras[k], String.valueOf(v));
        }
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views can be found and tapped at once.
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** A tap, and what it posts to the main thread (ButterKnife takes one tap per frame). */
    static void tap(View v) {
        // A view with no window passes, so list rows made by getView with a null parent can be
        // tapped. A view that is attached but hidden fails the test.
        assertTrue("tapped a view nobody sees", !v.isAttachedToWindow() || v.isShown());
        v.performClick();
        // Without this idle, posted click work would not have run by the time the next assert
        // reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    static void type(View root, int id, String s) {
        ((EditText) root.findViewById(id)).setText(s);
    }

    /** The message of the dialog on top. */
    static String dialogText() {
        // getLatestDialog still returns the last dialog after it is dismissed. The call fails with
        // a NullPointerException if no dialog was ever shown or the dialog has no message view.
        TextView msg = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return msg.getText().toString();
    }

    /** Taps the positive button of the dialog on top. */
    static void confirm() {
        // In an AlertDialog, button1 is the positive button.
        tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static Class<?> next(Activity a) {
        // Peeking leaves the intent queued, so next() can be called again and gives the same
        // answer. getNextStartedActivity, used further down, removes it.
        Intent i = shadowOf(a).peekNextStartedActivity();
        return i == null ? null : classOf(i);
    }

    static Class<?> classOf(Intent i) {
        try {
            // An intent with no component, such as an implicit one, throws a NullPointerException
            // here instead of an AssertionError.
            return Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Depth first in child order; it returns null when the tree has no EditText, which the debug
     * dialog test relies on.
     */
    static EditText firstEditText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                EditText e = firstEditText(((android.view.ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    LoginAndRegContainerT container(int tab) throws Exception {
        // A country is already set here. With an empty value, register stops at the country hint,
        // as pickTheCountryOnTheRegisterPage shows.
        AppCc.setSp("SP_SELECT_COUNTRY", "1");
        // The tests use tab 0 with the register page and tab 1 with the log-in page, but page()
        // looks through all added fragments either way.
        LoginAndRegContainerT t = open(LoginAndRegContainerT.class, "tabIndex", tab);
        finishTasks();
        return t;
    }

    static View page(LoginAndRegContainerT t, Class<? extends Fragment> c) {
        // Only fragments that are added are listed, and the first one of class c wins. When there
        // is none the test fails with that class in the message.
        for (Fragment f : t.getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f)) return f.getView();
        }
        throw new AssertionError(c);
    }

    /** Hands the sign-in result back to the screen that started the sign-in. */
    static void signInResult(Activity a) {
        // The recorded start is taken off the queue, and its intent is sent back as RESULT_OK with
        // an empty data intent; this fails if nothing was started for a result.
        Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void logInWithAccountAndPassword() throws Exception {
        Activity intro = startApp();
        tap(intro, R.id.btn_sign_in);
        LoginAndRegContainerT t = (LoginAndRegContainerT) follow(intro);
        View login = page(t, LoginFragment.class);
        tap(login.findViewById(R.id.login_submit_btn));
        // No finishTasks comes before this assert, so the empty form is refused before any request
        // is made.
        assertEquals("Please enter your phone number or e-mail", dialogText());

        type(login, R.id.et_account, ACCOUNT);
        type(login, R.id.et_password, "654321");
        tap(login.findViewById(R.id.login_submit_btn));
        finishTasks();
        assertEquals("Account or password is wrong", dialogText());
        // A wrong password empties the password field while leaving the account field as it was.
        assertEquals("", ((EditText) login.findViewById(R.id.et_password)).getText().toString());

        type(login, R.id.et_password, PASSWORD);
        tap(login.findViewById(R.id.login_submit_btn));
        finishTasks();
        assertTrue(App.isLogin());
        assertEquals("Ama Mensah", App.getUserInfo().optString("userNick"));
        assertEquals(com.jaldalio.ui.MainActivity.class, next(t));
    }

    @Test
    public void logInWithAnSmsCodeAfterTheCountdownStarts() throws Exception {
        View login = page(container(1), LoginFragment.class);
        tap(login.findViewById(R.id.tv_switch));
        assertEquals(View.VISIBLE, login.findViewById(R.id.sms_code_layout).getVisibility());
        type(login, R.id.et_account, ACCOUNT);
        TextView getCode = login.findViewById(R.id.get_code_txt);
        tap(getCode);
        finishTasks();
        String code = server.store().smsCodes.get(ACCOUNT);
        assertNotNull(code);
        // The main looper's clock is moved three seconds. The regex accepts 110S to 119S, so the
        // countdown has begun and the button cannot be tapped again yet.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertFalse(getCode.isClickable());
        assertTrue(getCode.getText().toString(), getCode.getText().toString().matches("11[0-9]S"));

        type(login, R.id.sms_code_et, code);
        tap(login.findViewById(R.id.login_submit_btn));
        finishTasks();
        assertEquals(1001, App.getUserId_2());
    }

    @Test
    public void registerWithAPassword() throws Exception {
        LoginAndRegContainerT t = container(0);
        View reg = page(t, RegisterFragment.class);
        type(reg, R.id.reg_username_et, "0244123456");
        // Only the confirm password field is typed. "abc" is refused at once with
        // register_password_wrong, and "secret1" goes through to the request.
        type(reg, R.id.reg_confirm_password_et, "abc");
        tap(reg.findViewById(R.id.reg_submit_btn));
        assertEquals(t.getString(R.string.register_password_wrong), dialogText());

        type(reg, R.id.reg_confirm_password_et, "secret1");
        tap(reg.findViewById(R.id.reg_submit_btn));
        finishTasks();
        JSONObject made = server.store().userByAccount("0244123456");
        assertNotNull(made);
        assertEquals(made.optLong("id"), App.getUserId_2());
        assertEquals(com.jaldalio.t.user.RegMyPreferencesT.class, next(t));
    }

    @Test
    public void registeringAnExistingAccountShowsTheDirectLogin() throws Exception {
        LoginAndRegContainerT t = container(0);
        View reg = page(t, RegisterFragment.class);
        type(reg, R.id.reg_username_et, ACCOUNT);
        type(reg, R.id.reg_confirm_password_et, PASSWORD);
        tap(reg.findViewById(R.id.reg_submit_btn));
        finishTasks();
        // For an account that exists, the form is hidden and its place shows the notice with a
        // direct log-in button.
        assertEquals(View.GONE, reg.findViewById(R.id.reg_layout).getVisibility());
        assertTrue(visibleTexts(reg).toString(), visibleTexts(reg).contains(
                "This account is already registered. Log in, or complain if it is not yours."));
        tap(reg.findViewById(R.id.login_btn));
        finishTasks();
        assertEquals(1001, App.getUserId_2());
    }

    @Test
    public void directEnterMakesAGuestAccount() throws Exception {
        LoginAndRegContainerT t = container(0);
        View reg = page(t, RegisterFragment.class);
        TextView enter = reg.findViewById(R.id.tv_direct_enter);
        assertEquals("Browse without an account", enter.getText().toString());
        tap(enter);
        // The dialog comes before any request; the guest account is made only after confirm.
        assertEquals("We will make an account for you. You can set a password later.", dialogText());
        confirm();
        finishTasks();
        assertTrue(App.isLogin());
        assertTrue(App.getUserInfo().optString("account").startsWith("guest"));
        assertTrue(App.getUserInfo().optBoolean("isPasswordEmpty"));
    }

    @Test
    public void pickTheCountryOnTheRegisterPage() throws Exception {
        AppCc.setSp("SP_SELECT_COUNTRY", "");
        LoginAndRegContainerT t = open(LoginAndRegContainerT.class);
        finishTasks();
        View reg = page(t, RegisterFragment.class);
        tap(reg.findViewById(R.id.reg_submit_btn));
        assertEquals(t.getString(R.string.select_country_hint), dialogText());

        tap(reg.findViewById(R.id.select_country_layout));
        Dialog d = ShadowDialog.getLatestDialog();
        ListView list = d.findViewById(R.id.select_country_lv);
        // The row is made without a parent, which is why tap lets it through. Row 1 picks the
        // country with code "2" and switches the app language.
        tap(list.getAdapter().getView(1, null, list));
        finishTasks();
        assertFalse(d.isShowing());
        assertEquals("Cameroon", ((TextView) reg.findViewById(R.id.country1_txt)).getText().toString());
        assertEquals("2", AppCc.getSp("SP_SELECT_COUNTRY", ""));
        assertEquals("fr", AppCc.getSp("SP_APP_LANGUAGE", ""));
    }

    @Test
    public void googleSignInWithAKnownAccountLogsIn() throws Exception {
        GoogleSignIn.setStandIn(true, new GoogleSignInAccount("google-kofi-1002", "Kofi", "kofi@mail.example", null));
        LoginAndRegContainerT t = container(1);
        tap(page(t, LoginFragment.class).findViewById(R.id.ll_sign_google));
        signInResult(t);
        finishTasks();
        assertEquals(1002, App.getUserId_2());
        assertEquals(com.jaldalio.ui.MainActivity.class, next(t));
    }

    @Test
    public void facebookSignInWithAnUnknownAccountRegistersInThirdRegT() throws Exception {
        com.facebook.login.LoginManager.setStandIn(new LoginResult("fb-77", "Esi", "esi@mail.example", "http://pic/esi.png"));
        LoginAndRegContainerT t = container(0);
        tap(page(t, RegisterFragment.class).findViewById(R.id.ll_sign_facebook));
        signInResult(t);
        finishTasks();
        // Robolectric records started activities but does not launch them, so the intent is taken
        // off the queue and ThirdRegT is built from it by hand below.
        Intent i = shadowOf(t).getNextStartedActivity();
        assertEquals(ThirdRegT.class, classOf(i));

        ThirdRegT reg = Robolectric.buildActivity(ThirdRegT.class, i).setup().get();
        // The registration form is filled in from the account returned by Facebook sign-in.
        assertEquals("esi@mail.example", ((EditText) reg.findViewById(R.id.reg_username_et)).getText().toString());
        type(reg.getWindow().getDecorView(), R.id.reg_confirm_password_et, "secret1");
        tap(reg, R.id.reg_fetch_code_btn);
        finishTasks();
        type(reg.getWindow().getDecorView(), R.id.reg_verfiy_code_et, server.store().smsCodes.get("esi@mail.example"));
        tap(reg, R.id.reg_submit_btn);
        finishTasks();
        JSONObject made = server.store().userByAccount("esi@mail.example");
        assertEquals("fb-77", made.optJSONObject("thirdParty").optJSONObject("1").optString("id"));
        assertEquals(made.optLong("id"), App.getUserId_2());
    }

    @Test
    public void afterRegisteringGenderThenInviteCodeThenPreferences() throws Exception {
        JSONObject settings = server.store().seed.optJSONObject("settings");
        // The seed settings are changed before the screen opens and registers, so both steps after
        // registration are switched on for this run.
        settings.put("openGenderAfterRegister", true).put("openInviteAfterRegister", true);
        LoginAndRegContainerT t = container(0);
        View reg = page(t, RegisterFragment.class);
        type(reg, R.id.reg_username_et, "0244123456");
        type(reg, R.id.reg_confirm_password_et, "secret1");
        tap(reg.findViewById(R.id.reg_submit_btn));
        finishTasks();
        Activity gender = follow(t);
        assertEquals(com.jaldalio.t.user.SelectGenderT.class, gender.getClass());
        tap(gender, R.id.fl_female);
        tap(gender, R.id.confirm_btn);
        finishTasks();
        // Tapping the female choice stores sex 1, while in the profile test item 0 stores 0.
        assertEquals(1, server.store().userByAccount("0244123456").optInt("sex"));

        Activity invite = follow(gender);
        assertEquals(com.jaldalio.t.user.InputInviteCodeT.class, invite.getClass());
        // The invite code box wraps its EditText, so the text field is reached through
        // firstEditText.
        firstEditText(invite.findViewById(R.id.invite_code_view)).setText("KOFI1002");
        tap(invite, R.id.get_invite_txt);
        finishTasks();
        assertEquals("Kofi Owusu", App.getUserInfo().optString("inviteNickName"));

        Activity prefs = follow(invite);
        assertEquals(com.jaldalio.t.user.RegMyPreferencesT.class, prefs.getClass());
        ListView list = prefs.findViewById(R.id.my_preferences_lv);
        tap(list.getAdapter().getView(2, null, list));
        tap(list.getAdapter().getView(5, null, list));
        tap(prefs, R.id.done_txt);
        finishTasks();
        // Rows 2 and 5 are tapped in that order and stored as the joined string "2,5".
        assertEquals("2,5", server.store().userByAccount("0244123456").optString("favoriteCategorys"));
        assertEquals(com.jaldalio.ui.MainActivity.class, next(prefs));
    }

    @Test
    public void loginTDebugDialogStoresTheServerAddress() throws Exception {
        LoginT t = open(LoginT.class);
        View root = t.getWindow().getDecorView();
        type(root, R.id.login_username_et, "mode_test");
        type(root, R.id.login_password_et, "false");
        tap(t, R.id.login_submit_btn);
        // a release build takes the name as an account like any other
        assertTrue(AppCc.getSp("SP_DEBUG_MODE", false));
        assertEquals(null, firstEditText(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        t.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        tap(t, R.id.login_submit_btn);
        // The default is true here, so the assert only passes if false was actually stored. With
        // the debuggable flag set, the same tap now shows a dialog that has an input field.
        assertFalse(AppCc.getSp("SP_DEBUG_MODE", true));
        assertNotNull(firstEditText(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        type(root, R.id.login_password_et, "true");
        // The password "true" turns SP_DEBUG_MODE back on, and the dialog shown now is the one
        // whose address field is filled below.
        tap(t, R.id.login_submit_btn);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(AppCc.getSp("SP_DEBUG_MODE", false));
        firstEditText(d.getWindow().getDecorView()).setText("http://10.0.2.2:8091/");
        try {
            tap(d.findViewById(android.R.id.button1));
        } catch (ArithmeticException restart) {
            // LoginT restarts the app on purpose after a server change.
        }
        assertEquals("http://10.0.2.2:8091/", AppCc.getSp("SP_INPUT_SERVER_ADDRESS", ""));
    }
}
