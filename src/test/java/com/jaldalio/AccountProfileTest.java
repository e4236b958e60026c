/*
 * Robolectric tests for the signed-in user's profile, birthday, gender, photo, e-mail switch and
 * password screens. Each test logs in first, drives a screen with the helpers imported from
 * AccountJobsTest and the local ones here, then checks the user's record in the server store
 * through me() and sometimes App's user info. The local helpers act out a keyboard showing and
 * hiding, choosing a date in the date dialog, and choosing a gallery photo.
 */
package com.jaldalio;

import static com.jaldalio.AccountJobsTest.dialogText;
import static com.jaldalio.AccountJobsTest.open;
import static com.jaldalio.AccountJobsTest.tap;
import static com.jaldalio.AccountJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.util.EncryptUtils;
import com.jaldalio.core.HttpService;
import com.jaldalio.t.sub.SetT;
import com.jaldalio.t.BaseT;
import com.jaldalio.t.user.ChangePwdT;
import com.jaldalio.t.user.Profile2T;
import com.jaldalio.t.user.ProfileEditT;
import com.jaldalio.t.user.SetPwdT;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import stub.server.Store;

/** Profile and password jobs of the signed-in user. */
public class AccountProfileTest extends ServerTest {

    @Before
    public void signIn() throws Exception {
        logIn();
    }

    /** The soft keyboard opens over the screen, then closes. */
    static void keyboardOpensAndCloses(Activity a) {
        View root = a.getWindow().getDecorView();
        int h = root.getHeight();
        // The decor view is made 600 pixels taller and then back, with a global layout pass after
        // each change, so a listener comparing heights sees a rise and then a fall. With h = 1000
        // the bottom goes to top + 1600, then back to top + 1000.
        root.setBottom(root.getTop() + h + 600);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        root.setBottom(root.getTop() + h);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
    }

    /** Picks this date (month from 0) in the date dialog on top and confirms. */
    static void pickDate(int year, int month, int day) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) d.findViewById(R.id.date_picker)).updateDate(year, month, day);
        tap(d.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /** The user picks a photo in the gallery that the screen opened. */
    static void pickPhoto(Activity a) {
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        // Fails unless the screen asked for content with ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri photo = Uri.parse("content://media/external/images/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 8 by 8 PNG is registered under the URI so the screen can open and decode it
        // through the content resolver.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        // The picked photo's URI goes back in the result's data, as a gallery returns it.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
    }

    JSONObject me() {
        // Read again on every call, so asserts see the store as it is after the last request.
        return server.store().userByAccount(ACCOUNT);
    }

    @Test
    public void profileNicknameOverThirtyCharactersIsRefused() throws Exception {
        Profile2T p = open(Profile2T.class);
        finishTasks();
        EditText nick = p.findViewById(R.id.profile_nickname_txt);
        // This text is 41 characters, so it is refused when the keyboard closes. The field goes
        // back to the stored nickname, while "Ama M." at 6 characters is saved.
        nick.setText("A name much longer than thirty characters");
        keyboardOpensAndCloses(p);
        assertEquals(p.getString(R.string.profile_less_than), toast());
        assertEquals("Ama Mensah", nick.getText().toString());
        nick.setText("Ama M.");
        keyboardOpensAndCloses(p);
        finishTasks();
        assertEquals("Ama M.", me().optString("userNick"));
    }

    @Test
    public void profileBirthday() throws Exception {
        Profile2T p = open(Profile2T.class);
        finishTasks();
        tap(p, R.id.birthday_txt);
        pickDate(1990, 2, 5);
        finishTasks();
        assertEquals("1990-03-05", me().optString("birthday"));
        assertEquals("1990-03-05", App.getUserInfo().optString("birthday"));
    }

    @Test
    public void profileGender() throws Exception {
        Profile2T p = open(Profile2T.class);
        finishTasks();
        tap(p, R.id.profile_gender_txt);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 is male, which is stored as sex 0.
        shadowOf(d).clickOnItem(0);
        tap(d.getButton(AlertDialog.BUTTON_POSITIVE));
        finishTasks();
        assertEquals(0, me().optInt("sex"));
        assertEquals(p.getString(R.string.profile_male), ((TextView) p.findViewById(R.id.profile_gender_txt)).getText().toString());

        // confirmed at once, the checked gender is the one kept
        Profile2T again = open(Profile2T.class);
        finishTasks();
        tap(again, R.id.profile_gender_txt);
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        finishTasks();
        assertEquals(0, me().optInt("sex"));
        assertEquals(p.getString(R.string.profile_male), ((TextView) again.findViewById(R.id.profile_gender_txt)).getText().toString());
    }

    @Test
    public void profileAvatar() throws Exception {
        Profile2T p = open(Profile2T.class);
        finishTasks();
        tap(p, R.id.profile_avatar_img);
        pickPhoto(p);
        finishTasks();
        String photo = me().optString("headPhoto");
        // The stored photo is a path whose last segment must be a key in the store's images.
        assertTrue(photo, server.store().images.containsKey(photo.substring(photo.lastIndexOf('/') + 1)));
        assertEquals(200, shadowOf(p).getResultCode());
    }

    @Test
    public void profileLogisticsEmailSwitch() throws Exception {
        Profile2T p = open(Profile2T.class);
        finishTasks();
        tap(p, R.id.switch_btn);
        finishTasks();
        assertTrue(me().optBoolean("isSubscribeEmail"));
    }

    @Test
    public void editProfileRefusesAnEmptyName() throws Exception {
        Profile2T p = open(Profile2T.class);
        finishTasks();
        tap(p, R.id.navi_right_layout);
        Intent i = shadowOf(p).getNextStartedActivityForResult().intent;
        ProfileEditT edit = Robolectric.buildActivity(ProfileEditT.class, i).setup().get();
        EditText name = edit.findViewById(R.id.profile_alias_et);
        name.setText("");
        tap(edit, R.id.navi_right_layout);
        // The empty name is refused with a toast, before any request is made.
        assertEquals(edit.getString(R.string.profile_please_input_your_name), toast());

        name.setText("Ama K. Mensah");
        ((EditText) edit.findViewById(R.id.profile_signword_et)).setText("Hi");
        tap(edit, R.id.profile_age_txt);
        pickDate(1991, 6, 20);
        tap(edit, R.id.navi_right_layout);
        finishTasks();
        assertEquals("Ama K. Mensah", me().optString("userNick"));
        assertEquals("1991-07-20", me().optString("birthday"));
        assertEquals("Hi", me().optString("signWord"));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void setAPasswordFromTheSettings() throws Exception {
        Map<String, Object> guest = new HashMap<>();
        guest.put("registerType", 50);
        // The app's user info is replaced with the register reply, so this test runs as the newly
        // made account and not as the one signed in before.
        App.setUserInfo(new JSONObject((String) HttpService.register(guest).payload));
        SetT set = open(SetT.class);
        finishTasks();
        ListView rows = set.findViewById(R.id.listview);
        // Row 2 of the settings list is checked to be the set password row before it is tapped.
        View row = rows.getAdapter().getView(2, null, rows);
        assertEquals(set.getString(R.string.settings_set_password), ((TextView) row.findViewById(R.id.title_txt)).getText().toString());
        tap(row);
        SetPwdT s = (SetPwdT) follow(set);
        ((EditText) s.findViewById(R.id.change_pwd_new_password_et)).setText("abc");
        tap(s, R.id.change_pwd_submit_btn);
        // "abc" is refused in a dialog before any request; "guest123" is sent.
        assertEquals(s.getString(R.string.password_wrong_txt), dialogText());
        ((EditText) s.findViewById(R.id.change_pwd_new_password_et)).setText("guest123");
        tap(s, R.id.change_pwd_submit_btn);
        finishTasks();
        String account = App.getUserInfo().optString("account");
        // The store keeps the password as Store.md5 of the plain text.
        assertEquals(Store.md5("guest123"), server.store().userByAccount(account).optString("password"));
        assertFalse(App.getUserInfo().optBoolean("isPasswordEmpty"));

        // With the server stopped, the same submit ends in the default HTTP error toast.
        server.stop();
        tap(s, R.id.change_pwd_submit_btn);
        finishTasks();
        assertEquals(BaseT.DEFAULT_HTTP_ERROR, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changeThePassword() throws Exception {
        Profile2T p = open(Profile2T.class);
        finishTasks();
        tap(p, R.id.profile_reset_pwd_btn);
        ChangePwdT c = (ChangePwdT) follow(p);
        assertEquals(ACCOUNT, ((EditText) c.findViewById(R.id.change_pwd_account_et)).getText().toString());
        ((EditText) c.findViewById(R.id.change_pwd_old_password_et)).setText("000000");
        ((EditText) c.findViewById(R.id.change_pwd_new_password_et)).setText("newpass1");
        tap(c, R.id.change_pwd_submit_btn);
        finishTasks();
        // An old password that does not match is refused with a toast and the screen stays open.
        assertEquals("The old password is wrong", toast());
        ((EditText) c.findViewById(R.id.change_pwd_old_password_et)).setText(PASSWORD);
        tap(c, R.id.change_pwd_submit_btn);
        finishTasks();
        assertEquals("Password saved", toast());
        // The new password is checked by logging in with it and its MD5 directly through
        // HttpService.
        assertTrue(HttpService.login(ACCOUNT, "newpass1", EncryptUtils.encryptMD5ToString("newpass1")).isSuccess());
        assertTrue(c.isFinishing());
    }
}
