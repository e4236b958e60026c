/*
 * Drives the settings screen through Robolectric against the test server. Each test builds SetT
 * with settings(), taps a row found by its title text, builds the screen that row started from the
 * shadow's next started intent, and then checks the screen and the server store or shared
 * preferences. settings() keeps its controller in setCtl so a test can pause and resume the
 * settings screen by hand while a child screen is on top. Before each test the base data is
 * fetched and its tasks are run. After each test GoogleSignIn and ReceiverHandler.handler are
 * reset, since both are static and would carry over into the next test.
 */
package com.jaldalio;

import static com.jaldalio.AccountJobsTest.classOf;
import static com.jaldalio.AccountJobsTest.confirm;
import static com.jaldalio.AccountJobsTest.dialogText;
import static com.jaldalio.AccountJobsTest.signInResult;
import static com.jaldalio.AccountJobsTest.tap;
import static com.jaldalio.AccountJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.AppCc;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.jaldalio.core.ReceiverHandler;
import com.jaldalio.t.dialog.DialogUpdateApp;
import com.jaldalio.t.m3.NotificationSetT;
import com.jaldalio.t.sub.AboutUsT;
import com.jaldalio.t.sub.AppSuggestionT;
import com.jaldalio.t.sub.LanguageT;
import com.jaldalio.t.sub.SetT;
import com.jaldalio.t.sub.WebView1T;
import com.jaldalio.t.sub.WebViewActivity;
import com.jaldalio.t.user.DeleteMyAccountT;
import com.jaldalio.t.user.ThirdPartAccountBindAndUnbindT;
import com.jaldalio.t.user.VerifyMobileT;
import com.jaldalio.ui.MainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The settings screen and the screens it opens. */
public class AccountSettingsTest extends ServerTest {

    /**
     * Set by every settings() call, so after a second call it holds the newer screen's controller;
     * only changeTheLanguage reads it.
     */
    private ActivityController<SetT> setCtl;

    @Before
    public void loadBaseData() throws Exception {
        // Cleared before the fetch, so no handler left by an earlier test is in place while the
        // base data loads.
        ReceiverHandler.handler = null;
        // This only starts the fetch. finishTasks runs it to the end, so every test begins with
        // the base data already loaded.
        App.INSTANCE.tryFetchBaseData(0);
        finishTasks();
    }

    @org.junit.After
    public void resetStandIns() {
        // Undoes the Google sign-in setup that bindAndUnbindAThirdPartyAccount makes, so other
        // tests run without it.
        GoogleSignIn.setStandIn(false, null);
        ReceiverHandler.handler = null;
    }

    SetT settings() throws Exception {
        // setup() takes the screen through create, start and resume. finishTasks then lets its
        // loads finish, so the list is final before rows() reads it.
        setCtl = Robolectric.buildActivity(SetT.class).setup();
        finishTasks();
        return setCtl.get();
    }

    static List<String> rows(SetT set) {
        ListView list = set.findViewById(R.id.listview);
        List<String> titles = new ArrayList<>();
        // Each row is built fresh with getView and its title_txt is read. A row without that view,
        // such as the logout row at the end, is recorded as "footer". The result's indexes equal
        // adapter positions, which row() and logOutBackToTheMeTab rely on.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView t = list.getAdapter().getView(i, null, list).findViewById(R.id.title_txt);
            titles.add(t == null ? "footer" : t.getText().toString());
        }
        return titles;
    }

    /** Taps the row with this title. */
    static void row(SetT set, int title) {
        ListView list = set.findViewById(R.id.listview);
        // The title must be on the current list, because indexOf gives -1 otherwise and getView
        // then fails. The tapped view is a freshly built row, not one the ListView has laid out.
        tap(list.getAdapter().getView(rows(set).indexOf(set.getString(title)), null, list));
    }

    Activity opened(Activity from) {
        // Takes the intent the screen started last and builds that intent's class with it. This
        // works only for plain startActivity calls; a screen started for a result is read with
        // getNextStartedActivityForResult instead.
        Intent i = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(classOf(i).asSubclass(Activity.class), i).setup().get();
    }

    @Test
    public void theSettingsListLoggedInAndLoggedOut() throws Exception {
        List<String> out = rows(settings());
        // Logged out, the list has 7 rows, and the first one invites the user to log in or
        // register.
        assertEquals(7, out.size());
        assertEquals(App.INSTANCE.getString(R.string.settings_login_register), out.get(0));
        logIn();
        List<String> in = rows(settings());
        // Once logged in the list grows to 15 rows: the user's name comes first, the reset
        // password row is at index 2, and the footer is last at index 14.
        assertEquals(15, in.size());
        assertEquals("Ama Mensah", in.get(0));
        assertEquals(App.INSTANCE.getString(R.string.settings_reset_password), in.get(2));
        assertEquals("footer", in.get(14));
    }

    @Test
    public void checkForAnUpdate() throws Exception {
        SetT set = settings();
        row(set, R.string.settings_check_update);
        finishTasks();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogUpdateApp);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // This changes the seed in place so the server now reports 1.0.0, the version the about
        // screen shows as the app's own. With the two versions equal, the second check gives the
        // up-to-date toast instead of the dialog.
        server.store().seed.optJSONObject("appVersion").put("versionName", "1.0.0");
        row(set, R.string.settings_check_update);
        finishTasks();
        assertEquals(set.getString(R.string.settings_your_app), toast());
    }

    @Test
    public void wipeTheCache() throws Exception {
        // The file goes in a subfolder of the cache directory, so the check also covers nested
        // entries.
        File page = new File(App.INSTANCE.getCacheDir(), "WebView/page.html");
        page.getParentFile().mkdirs();
        assertTrue(page.createNewFile());
        SetT set = settings();
        row(set, R.string.settings_wipe_cache);
        Dialog wiping = ShadowDialog.getLatestDialog();
        assertTrue(wiping.isShowing());
        // Moves the main looper 1.6 seconds ahead. By then the wiping dialog must have closed and
        // the file must be gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertFalse(wiping.isShowing());
        assertFalse(page.exists());
    }

    @Test
    public void changeTheLanguage() throws Exception {
        SetT set = settings();
        row(set, R.string.settings_language);
        Intent i = shadowOf(set).getNextStartedActivity();
        ActivityController<LanguageT> langCtl = Robolectric.buildActivity(LanguageT.class, i).setup();
        // Settings is paused by hand because the language screen now covers it.
        setCtl.pause();
        ListView list = langCtl.get().findViewById(R.id.language_lv);
        // Item 1 is picked; the assertions below expect it to store "fr".
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(langCtl.get().isFinishing());
        langCtl.pause();
        // The calls follow the order Android uses when a top screen finishes: the top screen
        // pauses, the one below resumes, then the top screen stops and is destroyed. The idle lets
        // anything posted on resume run, after which settings is expected to finish.
        setCtl.resume();
        langCtl.stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("fr", AppCc.getSp("SP_APP_LANGUAGE", ""));
        // The home refresh flag is set alongside the new language.
        assertTrue(AppCc.getSp("SP_HOME_REFRESH_DATA", false));
        assertTrue(set.isFinishing());
    }

    @Test
    public void theThreeNotificationSwitches() throws Exception {
        logIn();
        SetT set = settings();
        row(set, R.string.settings_notification_settings);
        Activity n = opened(set);
        assertEquals(NotificationSetT.class, n.getClass());
        // Each tap flips one switch. Order and logistic are tapped once, while the jaldalio switch
        // is tapped twice and must end on.
        tap(n, R.id.notification_order_message_layout);
        tap(n, R.id.notification_logistic_message_layout);
        tap(n, R.id.notification_jaldalio_message_layout);
        tap(n, R.id.notification_jaldalio_message_layout);
        // Each getSp default is the opposite of the expected value, so a key that was never
        // written fails its assertion.
        assertFalse(AppCc.getSp("SP_NOTIFY_ORDER_MSG", true));
        assertFalse(AppCc.getSp("SP_NOTIFY_LOGISTIC_MSG", true));
        assertTrue(AppCc.getSp("SP_NOTIFY_JALDALIO_MSG", false));
    }

    @Test
    public void about() throws Exception {
        SetT set = settings();
        row(set, R.string.settings_about_us);
        Activity about = opened(set);
        assertEquals(AboutUsT.class, about.getClass());
        // The version text must contain 1.0.0, the same value checkForAnUpdate gives the server so
        // that no update is found.
        assertTrue(((TextView) about.findViewById(R.id.about_version_txt)).getText().toString().contains("1.0.0"));
        tap(about, R.id.about_facebook_share_btn);
        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals(WebView1T.class, classOf(web));
        // The share button opens WebView1T, passing a url extra that ends in help/facebook.
        assertTrue(web.getStringExtra("url").endsWith("help/facebook"));
    }

    @Test
    public void theReturnPolicyRowOpensItsPage() throws Exception {
        App.INSTANCE.tryFetchMyJaldaLioData(); // as the splash screen does
        finishTasks();
        SetT set = settings();
        row(set, R.string.settings_return_policy);
        Intent web = shadowOf(set).getNextStartedActivity();
        assertEquals(WebViewActivity.class, classOf(web));
        // The opened page is fetched over the network and must contain the return policy text.
        assertTrue(WebJobsTest.fetch(web.getStringExtra("url")).contains("Return an item within 7 days"));
    }

    @Test
    public void sendASuggestionWithAPhoto() throws Exception {
        logIn();
        SetT set = settings();
        row(set, R.string.settings_app_suggestion);
        AppSuggestionT s = (AppSuggestionT) opened(set);
        tap(s, R.id.select_pic_layout);
        // A photo is picked and uploaded first, so the submit below carries a picture path.
        AccountProfileTest.pickPhoto(s);
        finishTasks();
        ((EditText) s.findViewById(R.id.input_content_et)).setText("Please add dark mode");
        tap(s, R.id.btn_submit);
        finishTasks();
        assertEquals("Thank you for your suggestion", toast());
        // The suggestion is the newest entry in the server's events.
        JSONObject sent = server.store().events.get(server.store().events.size() - 1);
        assertEquals("Please add dark mode", sent.optString("content"));
        // The assertion message is the pictures value itself, so a failure shows what was sent.
        assertTrue(sent.optString("pictures"), sent.optString("pictures").matches(".*img/up\\d+\\.jpg"));
        assertTrue(s.isFinishing());
    }

    @Test
    public void verifyTheMobileBeforeDeletingTheAccount() throws Exception {
        logIn();
        SetT set = settings();
        row(set, R.string.settings_delete_my_account);
        // The first confirm accepts the delete prompt. Because the phone is not verified, the
        // server then asks for verification.
        confirm();
        finishTasks();
        assertEquals("Please verify your phone number before deleting your account.", dialogText());
        // Confirming the verification prompt makes settings start VerifyMobileT.
        confirm();
        Activity v = opened(set);
        assertEquals(VerifyMobileT.class, v.getClass());
        tap(v, R.id.get_code_txt);
        finishTasks();
        ((EditText) v.findViewById(R.id.verify_code_et)).setText(server.store().smsCodes.get(ACCOUNT));
        tap(v, R.id.verify_submit_btn);
        finishTasks();
        assertEquals("Your phone number is verified", toast());
        assertTrue(server.store().verifiedPhones.contains(ACCOUNT));
        assertTrue(v.isFinishing());
    }

    @Test
    public void deleteTheAccountAfterTheSmsCode() throws Exception {
        logIn();
        // Marks the phone as verified so the delete flow skips verification and goes straight to
        // DeleteMyAccountT.
        server.store().verifiedPhones.add(ACCOUNT);
        SetT set = settings();
        row(set, R.string.settings_delete_my_account);
        confirm();
        finishTasks();
        // The delete screen is started for a result, so its intent comes from
        // getNextStartedActivityForResult rather than from opened().
        Intent i = shadowOf(set).getNextStartedActivityForResult().intent;
        DeleteMyAccountT d = Robolectric.buildActivity(DeleteMyAccountT.class, i).setup().get();
        tap(d, R.id.get_code_txt);
        finishTasks();
        ((EditText) d.findViewById(R.id.verify_code_et)).setText(server.store().smsCodes.get(ACCOUNT));
        tap(d, R.id.verify_submit_btn);
        finishTasks();
        assertNull(server.store().userByAccount(ACCOUNT));
        assertFalse(App.isLogin());
        // Robolectric does not pass the result back on its own, so the delete screen's result code
        // is handed to settings, which must then finish.
        shadowOf(set).receiveResult(i, shadowOf(d).getResultCode(), null);
        assertTrue(set.isFinishing());
    }

    @Test
    public void bindAndUnbindAThirdPartyAccount() throws Exception {
        logIn();
        // The Google sign-in the bind screen will receive is set up before settings opens.
        GoogleSignIn.setStandIn(true, new GoogleSignInAccount("google-ama", "Ama", "ama@mail.example", null));
        SetT set = settings();
        row(set, R.string.third_part_account_unbind_bind);
        Activity b = opened(set);
        assertEquals(ThirdPartAccountBindAndUnbindT.class, b.getClass());
        finishTasks();
        assertTrue(b.findViewById(R.id.ll_sign_google).isShown());
        tap(b, R.id.ll_sign_google);
        // Passes the sign-in result to the bind screen. The link request then runs during
        // finishTasks.
        signInResult(b);
        finishTasks();
        assertEquals("Account linked", toast());
        assertTrue(b.findViewById(R.id.submit_btn).isShown());
        assertEquals("ama@mail.example", ((TextView) b.findViewById(R.id.email_txt)).getText().toString());

        tap(b, R.id.submit_btn);
        // Unlinking asks for confirmation first; the server link is removed only after confirm().
        assertEquals("Unlink this account?", dialogText());
        confirm();
        finishTasks();
        assertEquals("Account unlinked", toast());
        // After unlinking, the server user no longer has a thirdParty object and the Google button
        // shows again.
        assertNull(server.store().userByAccount(ACCOUNT).optJSONObject("thirdParty"));
        assertTrue(b.findViewById(R.id.ll_sign_google).isShown());
    }

    @Test
    public void logOutBackToTheMeTab() throws Exception {
        logIn();
        SetT set = settings();
        ListView list = set.findViewById(R.id.listview);
        // Index 14 is the footer row from rows(), the only row holding login_out_btn. The button
        // is found inside a freshly built row.
        tap(list.getAdapter().getView(14, null, list).findViewById(R.id.login_out_btn));
        confirm();
        assertFalse(App.isLogin());
        Intent i = shadowOf(set).getNextStartedActivity();
        assertEquals(MainActivity.class, classOf(i));
        // getIntExtra defaults to 0, so a missing tabIndex fails this check rather than passing by
        // chance.
        assertEquals(4, i.getIntExtra("tabIndex", 0));
        Activity main = follow(Robolectric.buildActivity(MainActivity.class, i).setup().get());
        assertTrue(visibleTexts(main.getWindow().getDecorView()).contains(main.getString(R.string.settings_login_register)));
    }
}
