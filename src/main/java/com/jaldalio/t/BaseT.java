/*
 * Supplies the shared machinery of the app's screens. Each activity adds itself to the static
 * tTaskManager in onCreate and leaves it in onDestroy, which is what lets exit close them all.
 * Background work follows one loop: executeWeb hands this activity, as TaskDelegate, to
 * SimpleOperation, which calls doTask and then taskDone with the same id; subclasses branch on the
 * id and pass the rest to super. Navigation helpers turn extras maps into intents through
 * AppUtil.putExtra. Ad, push and deep-link targets all funnel into adTapHandler, goNativePage or
 * openWebView, while preferences go through AppCc and base data comes from App.
 */
package com.jaldalio.t;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;

import com.android.AppCc;
import com.android.http.HttpRequest;
import com.android.http.HttpResult;
import com.android.util.AppUtil;
import com.android.util.KeyboardUtils;
import com.android.util.NetWorkInfo;
import com.android.util.SensorsUtil;
import com.android.util.SimpleOperation;
import com.android.util.TaskDelegate;
import com.android.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.jaldalio.App;
import com.jaldalio.R;
import com.jaldalio.core.Constants;
import com.jaldalio.t.dialog.CallPhoneAlert;
import com.jaldalio.t.util.TaskManager;
import com.jaldalio.t.util.TimeCount;
import com.jaldalio.t.util.TimeCountForNoHandler;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import butterknife.ButterKnife;
import pl.droidsonroids.gif.GifImageView;

/**
 * Base of every screen: binds the layout's views, runs background tasks through
 * SimpleOperation, opens other screens, and holds the small view, text, storage and JSON helpers
 * the screens share.
 */
public class BaseT extends AppCompatActivity implements View.OnClickListener, TaskDelegate {

    /**
     * Fallback toast text when a task ends without a result; it is English only, unlike the texts
     * chosen through gl.
     */
    public static final String DEFAULT_HTTP_ERROR = "Network error, please try again later";

    /**
     * Progress text passed to SimpleOperation by doTask(int) and by the photo upload.
     */
    public static final String DEFAULT_TASK_TEXT = "Loading...";

    public static final String NET_WORK_UNABLE = "Network unavailable, please check your connection";

    /** The open screens, shared by all. */
    public static final TaskManager tTaskManager = new TaskManager();

    /**
     * Always this activity; it is set at construction and never reassigned in this class.
     */
    protected Activity INSTANCE = this;

    public boolean taskRunning;

    /** Set by the host that starts such a countdown; null otherwise. */
    protected TimeCountForNoHandler timeCountForNoHandler;

    /** The resend countdown of codeSent, made at the first code sent. */
    private TimeCount codeCount;

    /** Whether this screen may pop up dialogs now (home page visible). */
    protected boolean isShowDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every screen is in the shared list once it is past super.onCreate, and that list is what
        // exit closes.
        tTaskManager.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // The progress dialog is closed first so it does not outlive the window it belongs to; the
        // screen then leaves the shared list before the framework teardown.
        closeDialog();
        tTaskManager.deleteActivity(this);
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding right after inflation fills the ButterKnife-annotated fields; a layout set
        // through the View overload gets no binding from here.
        ButterKnife.bind(this);
    }

    @Override
    public void onBackPressed() {
        // Routing back through goBack lets a subclass change both the system back key and the
        // head's left button in one place.
        goBack();
    }

    protected void initNaviHeadView() {
        // Both head buttons are optional, so this can run on any layout, but only after
        // setContentView; before that nothing is found and nothing is wired.
        View left = findViewById(R.id.navi_left_layout);
        if (left != null) {
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNaviLeftClick(v);
                }
            });
        }
        View right = findViewById(R.id.navi_right_layout);
        if (right != null) {
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNaviRightClick(v);
                }
            });
        }
    }

    public void onNaviLeftClick(View v) {
        goBack();
    }

    /** Hook for the right button of the navigation head. */
    public void onNaviRightClick(View v) {
    }

    /** Hook for the clicks that screens and their bindings route here. */
    @Override
    public void onClick(View v) {
    }

    public void goBack() {
        finish();
    }

    public void exit() {
        // Relies on every screen having registered in onCreate; an activity outside the list stays
        // open.
        tTaskManager.closeAllActivity();
        finish();
    }

    public void doTask() {
        // Task id 0 with the default progress text and no parameters.
        doTask(0);
    }

    public void doTask(int id) {
        executeWeb(id, DEFAULT_TASK_TEXT);
    }

    /** Runs off the main thread; subclasses handle their ids and hand the rest to super. */
    @Override
    public HttpResult doTask(int id, Object... params) throws Exception {
        // Ids that no subclass handles end here with null, which taskDone then receives as a
        // failure.
        return null;
    }

    /** Runs on the main thread with the result of doTask, null when it failed. */
    @Override
    public void taskDone(int id, HttpResult r) {
    }

    public void executeWeb(int id, String progressText, Object... params) {
        // The activity is both the context and the delegate, so this instance's doTask and
        // taskDone (or their overrides) get the id and params back.
        SimpleOperation.execute(this, this, id, progressText, params);
    }

    public void closeDialog() {
        SimpleOperation.closeDialog(this);
    }

    public static Intent intentOf(Context from, Class<?> c, Map<String, ?> extras) {
        // Each value goes through AppUtil.putExtra, so the accepted value types are whatever that
        // helper supports; a null map gives a bare explicit intent.
        Intent intent = new Intent(from, c);
        if (extras != null) {
            for (Map.Entry<String, ?> e : extras.entrySet()) {
                AppUtil.putExtra(intent, e.getKey(), e.getValue());
            }
        }
        return intent;
    }

    private static Map<String, Object> one(String key, Object value) {
        // A mutable one-entry map, used by the single key-value open overloads and by
        // openTipTarget.
        Map<String, Object> m = new HashMap<>();
        m.put(key, value);
        return m;
    }

    public void open(Class<?> c) {
        open(c, (Map<String, ?>) null, false);
    }

    public void open(Class<?> c, boolean finishSelf) {
        open(c, (Map<String, ?>) null, finishSelf);
    }

    public void open(Class<?> c, int requestCode) {
        open(c, requestCode, (Map<String, ?>) null);
    }

    public void open(Class<?> c, Map<String, ?> extras) {
        open(c, extras, false);
    }

    public void open(Class<?> c, Map<String, ?> extras, boolean finishSelf) {
        startActivity(intentOf(this, c, extras));
        // finish runs after startActivity, so the new screen is already launching when this one
        // leaves the back stack.
        if (finishSelf) {
            finish();
        }
    }

    public void open(Class<?> c, Map<String, ?> extras, Bundle options) {
        // options is handed to the framework as activity start options; this form has no
        // finishSelf.
        startActivity(intentOf(this, c, extras), options);
    }

    public void open(Class<?> c, int requestCode, Map<String, ?> extras) {
        // The answer arrives in this screen's onActivityResult under requestCode;
        // checkLoginAndRegStateFinsh uses this form.
        startActivityForResult(intentOf(this, c, extras), requestCode);
    }

    public void open(Class<?> c, String key, Object value) {
        open(c, one(key, value), false);
    }

    public void open(Class<?> c, String key, Object value, boolean finishSelf) {
        open(c, one(key, value), finishSelf);
    }

    public void open(Class<?> c, int requestCode, String key, Object value) {
        open(c, requestCode, one(key, value));
    }

    /** Opens with a fade. */
    public void alphaOpen(Class<?> c, boolean finishSelf) {
        startActivity(new Intent(this, c));
        // overridePendingTransition has to follow startActivity to apply to that transition; here
        // it swaps the default animation for a fade.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        if (finishSelf) {
            finish();
        }
    }

    public void openBrowser(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Opens this app's page in the given store app. */
    public void launchAppDetail(String appPkg, String marketPkg) {
        // With a blank marketPkg the intent stays implicit, so the system picks any app that
        // handles market links.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
        if (StringUtils.isNotBlank(marketPkg)) {
            intent.setPackage(marketPkg);
        }
        // NEW_TASK starts the store in its own task instead of on top of this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /** Opens the dialer with the number. */
    public void call(String phone) {
        // ACTION_DIAL only fills in the dialer, so no call permission is needed and the user still
        // presses call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /** Asks before calling the number. */
    public void tel(String phone) {
        new CallPhoneAlert(this, phone).show();
    }

    public void telCustomService() {
        // A missing servicePhone gives optString's empty string, and the alert still opens.
        tel(App.getInstance().getBaseData().optString("servicePhone"));
    }

    public void showView(View v) {
        // The show and hide helpers ignore a null view, so they accept findViewById results for
        // views a layout may lack.
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
    }

    public void hideView(View v, boolean gone) {
        if (v != null) {
            // GONE frees the view's space in the layout; INVISIBLE keeps it.
            v.setVisibility(gone ? View.GONE : View.INVISIBLE);
        }
    }

    public void showViewById(int id) {
        showView(findViewById(id));
    }

    public void hideViewId(int id, boolean gone) {
        hideView(findViewById(id), gone);
    }

    public void showViewWithHeaderById(View header, int id) {
        showView(header.findViewById(id));
    }

    public void hideViewWithHeaderById(View header, int id, boolean gone) {
        hideView(header.findViewById(id), gone);
    }

    /**
     * Unlike the show and hide helpers, the text setters expect the id to exist and to be a
     * TextView; a missing view throws NullPointerException and a wrong type ClassCastException.
     */
    public void addTextViewByIdAndStr(int id, String s) {
        ((TextView) findViewById(id)).setText(s);
    }

    public void addTextViewByIdAndStr(View parent, int id, String s) {
        ((TextView) parent.findViewById(id)).setText(s);
    }

    public void addTextViewByIdAndStr(Map<Integer, String> idToText) {
        // Map order does not matter here, since each entry targets its own view.
        for (Map.Entry<Integer, String> e : idToText.entrySet()) {
            addTextViewByIdAndStr(e.getKey(), e.getValue());
        }
    }

    public void addTextViewByIdAndStr(View parent, Map<Integer, String> idToText) {
        for (Map.Entry<Integer, String> e : idToText.entrySet()) {
            addTextViewByIdAndStr(parent, e.getKey(), e.getValue());
        }
    }

    public void addTextViewByStr(TextView tv, String s) {
        tv.setText(s);
    }

    public void addTextViewWithStringId(TextView tv, int strRes) {
        tv.setText(strRes);
    }

    public void addTextByIdWithStringId(int viewId, int strRes) {
        ((TextView) findViewById(viewId)).setText(strRes);
    }

    /** Shows the text, or hides the view when there is none. */
    public void updateContent(TextView tv, String s) {
        // Blank includes whitespace-only text, which therefore hides the view (GONE) instead of
        // showing spaces.
        if (StringUtils.isBlank(s)) {
            hideView(tv, true);
        } else {
            showView(tv);
            tv.setText(s);
        }
    }

    public String tvTxt(TextView tv) {
        return tv.getText().toString().trim();
    }

    public String tvTxt(int id) {
        return tvTxt((TextView) findViewById(id));
    }

    public String etTxt(EditText et) {
        return et.getText().toString().trim();
    }

    public boolean etIsNull(EditText et) {
        // The text is trimmed first, so spaces alone count as no input.
        return StringUtils.isBlank(etTxt(et));
    }

    /** Shows the password in clear text or masks it. */
    public void pwdETShow(EditText et, boolean show) {
        et.setTransformationMethod(show ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // The cursor is put back at the end after the change, so typing continues after the last
        // character.
        et.setSelection(et.getText().length());
    }

    public void initTextFont(int id) {
        initViewFont((TextView) findViewById(id));
    }

    public void initTextFont(View parent, int id) {
        initViewFont((TextView) parent.findViewById(id));
    }

    public void initViewFont(TextView v) {
        // Sets the platform sans-serif face, replacing any typeface the layout gave.
        v.setTypeface(Typeface.SANS_SERIF);
    }

    public View inflateView(int layoutRes) {
        // With a null parent the root's XML layout params are dropped; the caller sets them when
        // it adds the view.
        return LayoutInflater.from(this).inflate(layoutRes, null);
    }

    public int getDimen(int dimenRes) {
        // The dimension is converted to whole pixels, and a non-zero value never rounds down to 0.
        return getResources().getDimensionPixelSize(dimenRes);
    }

    public String id2String(int strRes) {
        return getString(strRes);
    }

    public void toast(String s) {
        ToastUtil.customToast(this, s);
    }

    public void toastLong(String s) {
        Toast.makeText(this, s, Toast.LENGTH_LONG).show();
    }

    /** A sent code starts the one-minute countdown on codeTxt and shows the reply's note; a refused one its message. */
    public void codeSent(HttpResult result, TextView codeTxt) {
        // result must not be null; a null result throws here.
        if (result.isSuccess()) {
            // The countdown is made once and tied to the first codeTxt; later sends restart that
            // same timer, so a different TextView passed later is not used.
            if (codeCount == null) {
                // 60000 ms in steps of 1000 ms gives sixty one-second ticks.
                codeCount = new TimeCount(codeTxt, 60000L, 1000);
            }
            codeCount.start();
            toast((String) result.payload);
        } else {
            toast(result.returnMsg);
        }
    }

    /** The page a list screen asks for: the next one when it loads more, else the first. */
    public static int pageToLoad(boolean loadMore, JSONArray items) {
        // Pages are 1-based. With a page size of 20 and 40 loaded items, loading more asks for
        // page 1 + 40 / 20 = 3; integer division makes 45 items ask for page 3 as well.
        return loadMore && items != null ? 1 + items.length() / Constants.APP_PAGE_SIZE : 1;
    }

    /** A list screen's items once a page arrived: the items with the page added when it loads more, else the page. */
    public static JSONArray withPage(boolean loadMore, JSONArray items, JSONArray page) {
        // On a first load, or with nothing loaded yet, the page replaces the list. Otherwise items
        // is changed in place and returned, so holders of that array see the new entries; page
        // must not be null on this path.
        if (!loadMore || items == null) {
            return page;
        }
        for (int i = 0; i < page.length(); i++) {
            items.put(page.opt(i));
        }
        return items;
    }

    public void hideKb() {
        View v = getCurrentFocus();
        // Without a focused view the window's decor view stands in, so KeyboardUtils always gets a
        // view.
        KeyboardUtils.hideKeyboard(v != null ? v : getWindow().getDecorView());
    }

    public boolean isValidContext(Context c) {
        // A finishing or destroyed activity fails the check; any other non-null context passes,
        // and null fails.
        if (c instanceof Activity) {
            Activity a = (Activity) c;
            return !a.isFinishing() && !a.isDestroyed();
        }
        return c != null;
    }

    public boolean isNetOk() {
        return NetWorkInfo.isNetworkAvailable(this);
    }

    public void putTextIntoClip(String s) {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The label "text" is only the clip's description; the copied content is s.
        cm.setPrimaryClip(ClipData.newPlainText("text", s));
    }

    public void setIsShowDialog(boolean show) {
        isShowDialog = show;
    }

    public void showCommonAlertWithListener(String msg, DialogInterface.OnClickListener ok) {
        // Cancel only dismisses; ok runs on the positive button, and a null ok just dismisses as
        // well.
        new AlertDialog.Builder(this).setMessage(msg)
                .setPositiveButton(R.string.ok_txt, ok)
                .setNegativeButton(R.string.cancel_txt, null)
                .show();
    }

    public void showCommonAlertWithCustomBtn2(String msg, String btnText, DialogInterface.OnClickListener ok) {
        new AlertDialog.Builder(this).setMessage(msg)
                .setPositiveButton(btnText, ok)
                .setNegativeButton(R.string.cancel_txt, null)
                .show();
    }

    public void showCommonAlertWithTitle(String title, String msg) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(msg)
                .setPositiveButton(R.string.ok_txt, null)
                .show();
    }

    public void showConfirmAlert(String msg) {
        new AlertDialog.Builder(this).setMessage(msg)
                .setPositiveButton(R.string.ok_txt, null)
                .show();
    }

    public void displayGifWithGlide(Context c, ImageView iv, String url) {
        // Glide.with throws for a destroyed activity, so c should pass isValidContext first.
        Glide.with(c).load(url).into(iv);
    }

    public void displayGifWithPlaceholderGlide(Context c, ImageView iv, String url, int placeholderRes) {
        Glide.with(c).load(url).placeholder(placeholderRes).into(iv);
    }

    /** Plays the picture as an animated GIF (Glide decodes it). */
    public void loadAndShowGif(Context c, GifImageView iv, String url) {
        // asGif makes the load fail when the source is not a GIF, instead of showing a still
        // image.
        Glide.with(c).asGif().load(url).into(iv);
    }

    /** Absolute urls stay as they are, paths go on the server's host; a size suffix goes before the extension. */
    public String getImageUrl(String path, String sizeSuffix) {
        // A blank path gives an empty url, not the bare host.
        if (StringUtils.isBlank(path)) {
            return "";
        }
        // Any path starting with http, https included, counts as absolute; any other path loses
        // one leading slash before it is joined to getFreshHost().
        String url = path.startsWith("http") ? path : HttpRequest.getFreshHost() + StringUtils.removeStart(path, "/");
        if (StringUtils.isBlank(sizeSuffix)) {
            return url;
        }
        int dot = url.lastIndexOf('.');
        // Example: a/b.jpg with suffix _200 gives a/b_200.jpg. The dot must come after the last
        // slash, so a dot only in a folder name, as in a.b/c, puts the suffix at the end:
        // a.b/c_200.
        if (dot > url.lastIndexOf('/')) {
            return url.substring(0, dot) + sizeSuffix + url.substring(dot);
        }
        return url + sizeSuffix;
    }

    public void openAnimator(View v) {
        showView(v);
        // The view starts one screen width to the left and slides into place in 300 ms; it is made
        // visible first so the slide can be seen.
        ObjectAnimator.ofFloat(v, "translationX", -v.getResources().getDisplayMetrics().widthPixels, 0f)
                .setDuration(300).start();
    }

    public void startLeftAnimator(View v) {
        slideOut(v, -v.getResources().getDisplayMetrics().widthPixels);
    }

    public void startRightAnimator(View v) {
        slideOut(v, v.getResources().getDisplayMetrics().widthPixels);
    }

    private void slideOut(final View v, float to) {
        // Once it has slid out the view is hidden and its offset reset to 0, so the next
        // openAnimator or showView finds it in place.
        v.animate().translationX(to).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                hideView(v, true);
                v.setTranslationX(0f);
            }
        }).start();
    }

    /**
     * Slides a floating tip card in with the tip's value as a picture (showType 2) or as text (any other);
     * when closes, it slides out to the left after closeTime seconds if it is still shown.
     */
    public void openTip(JSONObject tip, boolean closes, final View card, View textRow, TextView text, ImageView picture) {
        // Any showType other than 2, a missing one (0) included, is shown as text.
        if (tip.optInt("showType") == 2) {
            hideView(textRow, true);
            showView(picture);
            // Pictures go through Glide's normal load, which still plays a GIF url.
            displayGifWithGlide(this, picture, tip.optString("value"));
        } else {
            showView(textRow);
            hideView(picture, true);
            text.setText(tip.optString("value"));
        }
        openAnimator(card);
        if (closes) {
            card.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The tip slides out only if nothing closed it during the delay; a closeTime
                    // of 5 waits 5000 ms, and a missing closeTime gives 0, so the tip leaves at
                    // once.
                    if (card.getVisibility() == View.VISIBLE) {
                        startLeftAnimator(card);
                    }
                }
            }, tip.optInt("closeTime") * 1000L);
        }
    }

    /** A tap on a floating tip of actionType 2 opens its url in the web view. */
    public void openTipTarget(JSONObject tip) {
        // A tip without actionType 2, or with no url, does nothing when tapped.
        if (tip != null && tip.optInt("actionType") == 2 && StringUtils.isNotEmpty(tip.optString("url"))) {
            openWebView(one("url", tip.optString("url")));
        }
    }

    /** Fills the search-bar flipper with the hot search words of the page structure data. */
    public void initHotKeysFlipper(ViewFlipper f) {
        // The old words are removed first, so calling this again after new structure data replaces
        // them instead of appending.
        f.removeAllViews();
        JSONArray keys = getPageStructureData().optJSONArray("hotKeys");
        for (int i = 0; keys != null && i < keys.length(); i++) {
            TextView tv = new TextView(this);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setSingleLine(true);
            tv.setText(keys.optString(i));
            f.addView(tv);
        }
        // Flipping needs two or more words; with one or none the flipper stays still.
        if (f.getChildCount() > 1) {
            f.startFlipping();
        } else {
            f.stopFlipping();
        }
    }

    public boolean isEn() {
        // English unless French is saved: any other or missing language value counts as English.
        return !Constants.APP_LANGUAGE_FR.equals(getSp(Constants.SP_APP_LANGUAGE, Constants.APP_LANGUAGE_EN));
    }

    public String gl(String en, String fr) {
        // The language is read from preferences on every call, so a change applies to the next
        // text without a restart.
        return isEn() ? en : fr;
    }

    public int gl(int enRes, int frRes) {
        return isEn() ? enRes : frRes;
    }

    public String getCurrentLanguage() {
        return isEn() ? "English" : "Français";
    }

    /** Puts the saved app language on the app's resources. */
    public void initLanguage2() {
        Locale locale = new Locale(isEn() ? Constants.APP_LANGUAGE_EN : Constants.APP_LANGUAGE_FR);
        Configuration config = getResources().getConfiguration();
        config.setLocale(locale);
        // Both this activity's and the application's resources are updated, so strings loaded
        // through either context follow the saved language; views already on screen keep their old
        // text.
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        Context app = getApplicationContext();
        app.getResources().updateConfiguration(config, app.getResources().getDisplayMetrics());
    }

    public String getSp(String key, String def) {
        // The preference helpers only delegate to AppCc under the same keys.
        return AppCc.getSp(key, def);
    }

    public boolean getSp(String key, boolean def) {
        return AppCc.getSp(key, def);
    }

    public int getSp(String key, int def) {
        return AppCc.getSp(key, def);
    }

    public long getLongSp(String key, long def) {
        return AppCc.getSp(key, def);
    }

    public void setSp(String key, String value) {
        AppCc.setSp(key, value);
    }

    public void setSp(String key, boolean value) {
        AppCc.setSp(key, value);
    }

    public void setSp(String key, int value) {
        AppCc.setSp(key, value);
    }

    public void setSp(String key, long value) {
        AppCc.setSp(key, value);
    }

    public void removeSp(String key) {
        AppCc.removeSp(key);
    }

    public String getFocusHintKey(int hintType) {
        // One preference key per hint type; for example, type 3 gives SP_FOCUS_HINT_3.
        return "SP_FOCUS_HINT_" + hintType;
    }

    public String getIntentString(String key) {
        String s = getIntent().getStringExtra(key);
        // A missing string extra reads as empty, never null; the int and boolean readers default
        // to 0 and false.
        return s == null ? "" : s;
    }

    public boolean getIntentBoolean(String key) {
        return getIntent().getBooleanExtra(key, false);
    }

    public int getIntentInt(String key) {
        return getIntent().getIntExtra(key, 0);
    }

    public void addKeyValue2JsonObject(JSONObject o, String k, Object v) {
        AppUtil.addKeyValue2JsonObject(o, k, v);
    }

    /** Copies every key of from into into. */
    public void mergeJSONData(JSONObject into, JSONObject from) {
        // If either object is null, nothing is merged.
        if (into == null || from == null) {
            return;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String k = keys.next();
            // Each key goes through addKeyValue2JsonObject, so that helper decides what happens to
            // a key into already has.
            addKeyValue2JsonObject(into, k, from.opt(k));
        }
    }

    /** A list of the base data, e.g. "countrys": [{key, value}]. */
    public JSONArray gDatas4Base(String key) {
        return App.getInstance().getBaseData().optJSONArray(key);
    }

    /** The value of the base-data list entry whose key is id. */
    public String getBaseDataValue(String key, long id) {
        JSONArray list = gDatas4Base(key);
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject each = list.optJSONObject(i);
            // Keys are compared as numbers, and optLong also converts a key stored as a string of
            // digits; no match gives an empty string.
            if (each != null && each.optLong("key") == id) {
                return each.optString("value");
            }
        }
        return "";
    }

    /** The country (the value of its "countrys" entry) with that id; empty when unknown. */
    public JSONObject getDefaultCountry(String countryId) {
        JSONArray list = gDatas4Base("countrys");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject each = list.optJSONObject(i);
            // Here keys are compared as strings, so a numeric key 12 matches "12" through
            // optString; entries whose value is not an object are skipped.
            if (each != null && StringUtils.equals(each.optString("key"), countryId)
                    && each.optJSONObject("value") != null) {
                return each.optJSONObject("value");
            }
        }
        // A fresh empty object instead of null lets callers chain optString; getCountryName then
        // gives an empty name.
        return new JSONObject();
    }

    public String getCountryName(String countryId) {
        return getDefaultCountry(countryId).optString("name");
    }

    /** The flag of the selected country. */
    public String getCountryIcon() {
        return getDefaultCountry(getSp(Constants.SP_SELECT_COUNTRY, "")).optString("icon");
    }

    public String getCountryLanguage(String countryId) {
        // An unknown id, or a country without defaultLocale, falls back to English.
        return getDefaultCountry(countryId).optString("defaultLocale", Constants.APP_LANGUAGE_EN);
    }

    public JSONObject getUserGuideData() {
        // The cached JSON is parsed again from preferences on every call; changes to the returned
        // object are never written back.
        return AppUtil.toJsonObject(getSp(Constants.SP_USER_GUIDE_CACHE_DATAS, ""));
    }

    public boolean isShowNativeUserGuide(JSONObject guide) {
        return guide != null && guide.optBoolean("showNativeGuide");
    }

    public JSONObject getMyJaldalioData() {
        return AppUtil.toJsonObject(getSp(Constants.SP_MY_JALDALIO_CACHE_DATAS, ""));
    }

    public JSONObject getPageStructureData() {
        return AppUtil.toJsonObject(getSp(Constants.SP_APP_PAGE_STRUCTURE_DATAS, ""));
    }

    public String addPageSource2Url(String url, String source) {
        if (StringUtils.isBlank(url)) {
            return url;
        }
        // Example: a?x=1 with source home gives a?x=1&pageSource=home, and b gives
        // b?pageSource=home.
        return url + (url.contains("?") ? "&" : "?") + "pageSource=" + source;
    }

    public TimeCountForNoHandler getTimeCountForNoHandler() {
        return timeCountForNoHandler;
    }

    private JSONObject hiddenProducts() {
        return AppUtil.toJsonObject(getSp(Constants.SP_HIDEPRODUCT_DATAS, ""));
    }

    private JSONArray hiddenIdsOfUser(JSONObject all) {
        // Hidden products are kept per user: one preference holds a JSON object whose keys are
        // user ids and whose values are arrays of product ids.
        JSONArray ids = all.optJSONArray(String.valueOf(App.getUserId_2()));
        // A user without entries gets a new empty array, which handleDontLikeProductData fills and
        // stores under that user's key.
        return ids == null ? new JSONArray() : ids;
    }

    private static String productId(JSONObject p) {
        // Product entries carry either id or productId; id wins when it is present.
        return StringUtils.isEmpty(p.optString("id")) ? p.optString("productId") : p.optString("id");
    }

    /** Remembers the product as hidden for the logged-in user. */
    public void handleDontLikeProductData(JSONObject product) {
        JSONObject all = hiddenProducts();
        JSONArray ids = hiddenIdsOfUser(all);
        // Hiding the same product twice stores its id twice, so calcHideProductInTheUser counts
        // entries, not distinct products.
        ids.put(productId(product));
        addKeyValue2JsonObject(all, String.valueOf(App.getUserId_2()), ids);
        // The whole map for all users is written back, not just this user's list.
        setSp(Constants.SP_HIDEPRODUCT_DATAS, all.toString());
    }

    public int calcHideProductInTheUser() {
        return hiddenIdsOfUser(hiddenProducts()).length();
    }

    /** The products without the ones the user hid. */
    public JSONArray removeElements(JSONArray products) {
        if (products == null) {
            // Null in gives null out.
            return null;
        }
        JSONArray ids = hiddenIdsOfUser(hiddenProducts());
        if (ids.length() == 0) {
            // Without hidden ids the same array comes back; otherwise a new one does, so callers
            // must use the return value.
            return products;
        }
        Set<String> hidden = new HashSet<>();
        for (int i = 0; i < ids.length(); i++) {
            hidden.add(ids.optString(i));
        }
        JSONArray kept = new JSONArray();
        for (int i = 0; i < products.length(); i++) {
            JSONObject p = products.optJSONObject(i);
            // Entries that are not objects are kept, since they have no id to compare.
            if (p == null || !hidden.contains(productId(p))) {
                kept.put(products.opt(i));
            }
        }
        return kept;
    }

    public boolean isLogin() {
        return App.isLogin();
    }

    public boolean isLow() {
        // Low mode only when the saved mode is exactly APP_VIEW_MODE_LOW; a missing value means
        // high.
        return Constants.APP_VIEW_MODE_LOW.equals(getSp(Constants.SP_APP_VIEW_MODE, Constants.APP_VIEW_MODE_HIGH));
    }

    public void updateJpushAlias() {
        // The push alias is the current user id as text.
        App.setJpushAlias(String.valueOf(App.getUserId_2()));
    }

    private void saveLogin(String account, String payload) {
        // The login payload becomes the stored user info; the account is remembered only when it
        // is not blank, and the push alias is refreshed last so it picks up the new user id.
        App.setUserInfo(AppUtil.toJsonObject(payload));
        if (StringUtils.isNotBlank(account)) {
            setSp(Constants.SP_LAST_LOGIN_USER_USERNAME, account);
        }
        updateJpushAlias();
    }

    /** Keeps the login; the caller goes on to the next screen. */
    public void userLoginCallback22(String account, String pwd, String payload, boolean isLogin) {
        saveLogin(account, payload);
    }

    /** Keeps the login; the caller goes on to the next screen. */
    public void userLoginCallback33(String account, String pwd, String payload, boolean isLogin) {
        saveLogin(account, payload);
    }

    /** Keeps the login and returns to the screen that asked for it with RESULT_CODE_LOGIN_FINSH. */
    public void userLoginCallbackFinsh(String account, String pwd, String payload, boolean isLogin) {
        saveLogin(account, payload);
        // The result code is meant for the screen that opened the login with REQUEST_CODE_LOGIN;
        // finish delivers it.
        setResult(Constants.RESULT_CODE_LOGIN_FINSH);
        finish();
    }

    /** Keeps the login and returns to the screen that asked for it with RESULT_CODE_LOGIN_FINSH. */
    public void userLoginCallbackFinsh2(String account, String pwd, String payload, boolean isLogin) {
        userLoginCallbackFinsh(account, pwd, payload, isLogin);
    }

    public void doSensorsTaskForPushClick(String content, String extras, String title) {
        Map<String, Object> m = new HashMap<>();
        m.put("content", content);
        m.put("extras", extras);
        m.put("title", title);
        SensorsUtil.track("AppPushClick", m);
    }

    public void doSimpleSensorsTask(String event, String key, String value) {
        SensorsUtil.track(event, key, value);
    }

    public void doSensorsTask2(String api, boolean ok, long startMs) {
        Map<String, Object> m = new HashMap<>();
        m.put("api", api);
        m.put("isSuccess", ok);
        // duration is the milliseconds from startMs to now, so startMs must be a
        // System.currentTimeMillis value taken before the request.
        m.put("duration", System.currentTimeMillis() - startMs);
        SensorsUtil.track("InterfaceResponseTime", m);
    }

    public void doInterfaceSensorsTask(long requestTime, String api, String key) {
        Map<String, Object> m = new HashMap<>();
        m.put("api", api);
        m.put("key", key);
        m.put("duration", System.currentTimeMillis() - requestTime);
        SensorsUtil.track("InterfaceResponseTime", m);
    }

    public void doSelectCountrySensorsTask(String name) {
        SensorsUtil.track("SelectCountry", "country", name);
    }

    /** Adds whether notifications are allowed to the event's properties. */
    public void checkPermission4Sensors(JSONObject props) {
        addKeyValue2JsonObject(props, "notificationEnabled", NotificationManagerCompat.from(this).areNotificationsEnabled());
    }

    /** The main screen on a fresh task: the screens under it close. */
    public void goMain() {
        startActivity(mainIntent());
        finish();
    }

    private Intent mainIntent() {
        Intent intent = new Intent(this, com.jaldalio.ui.MainActivity.class);
        // CLEAR_TASK only takes effect together with NEW_TASK; the screens it removes run
        // onDestroy and so also leave tTaskManager.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    /** A web page (WebView1T) with the given extras: url (or html), title, orderFrom, isNoHeader, moreType… */
    public void openWebView(Map<String, ?> args) {
        // An args map with neither url nor html is ignored without any message.
        if (args == null || (args.get("url") == null && args.get("html") == null)) {
            return;
        }
        open(com.jaldalio.t.sub.WebView1T.class, args);
    }

    /** A product page; the extras carry selectedProductId, orderFrom and source. */
    public void goProductDetailTest(Map<String, ?> args) {
        open(com.jaldalio.t.m0.ProductDTNew.class, args);
    }

    public void adTapHandler(JSONObject ad) {
        // The ad's own orderFrom is used as the source; a null ad is passed through and stops in
        // the two-argument form.
        adTapHandler(ad, ad == null ? "" : ad.optString("orderFrom"));
    }

    /**
     * Follows an ad, banner, tip or popup by its target: "banner…" names an app screen, http(s) a
     * web page (jumpType 3: in the outside browser), an own-scheme link what its query names.
     */
    public void adTapHandler(JSONObject ad, String source) {
        if (ad == null || StringUtils.isBlank(ad.optString("target"))) {
            return;
        }
        String target = ad.optString("target").trim();
        // jumpType 3 is checked first, so it sends even a banner target to the outside browser.
        if (ad.optInt("jumpType") == 3) {
            openBrowser(target);
        } else if (target.startsWith("banner")) {
            goNativePage(target, source, 0);
        } else if (target.startsWith("http://") || target.startsWith("https://")) {
            Map<String, Object> args = new HashMap<>();
            args.put("title", ad.optString("title"));
            args.put("url", target);
            args.put("orderFrom", source);
            openWebView(args);
        } else {
            // Any other target is parsed as a uri and handled as a link; schemes it does not know
            // are ignored there.
            openTargetwithDeeplink2(Uri.parse(target));
        }
    }

    /**
     * Opens the app screen a "banner" target names: bannerProduct:&lt;productId&gt;,
     * bannerStore:&lt;storeId&gt;, bannerFloor:&lt;floorCardId&gt;, bannerSearch:&lt;keyword&gt; or
     * bannerFlashSale. position is the place of a floor.
     */
    public void goNativePage(String target, String source, int position) {
        if (StringUtils.isBlank(target)) {
            return;
        }
        // Example: bannerStore:88 gives kind bannerStore and value 88; bannerFlashSale has no
        // colon and gives an empty value. A kind not listed below opens nothing.
        String kind = StringUtils.substringBefore(target, ":");
        String value = StringUtils.substringAfter(target, ":");
        Map<String, Object> args = new HashMap<>();
        args.put("orderFrom", source);
        if ("bannerProduct".equals(kind)) {
            args.put("selectedProductId", value);
            args.put("source", source);
            goProductDetailTest(args);
        } else if ("bannerStore".equals(kind)) {
            args.put("sellerId", value);
            open(com.jaldalio.t.m0.StoreDT.class, args);
        } else if ("bannerFloor".equals(kind)) {
            args.put("floorCardId", value);
            // position and type go as ints; the ids go as the strings cut from the target.
            args.put("position", position);
            args.put("type", 1);
            open(com.jaldalio.t.m0.HomeActivityFloorT.class, args);
        } else if ("bannerSearch".equals(kind)) {
            args.put("keyword", value);
            args.put("globalSearch", 6);
            args.put("pageFrom", source);
            open(com.jaldalio.t.m0.SearchResultT.class, args);
        } else if ("bannerFlashSale".equals(kind)) {
            open(com.jaldalio.t.m0.FlashSaleT.class, args);
        }
    }

    /** From the start screens: the main screen first, which then follows the link. */
    public void openTargetwithDeeplink(Uri uri) {
        Intent intent = mainIntent();
        if (uri != null) {
            // The link travels as a string extra named deeplink, for the main screen to read.
            intent.putExtra("deeplink", uri.toString());
        }
        startActivity(intent);
        finish();
    }

    /**
     * Follows a link while the app runs: a web link opens as a page; an own-scheme link
     * (jaldalio://mzone, kikuuapp://msite) opens what its query names: url, productId, storeId or target.
     */
    public void openTargetwithDeeplink2(Uri uri) {
        if (uri == null || uri.getScheme() == null) {
            return;
        }
        String scheme = uri.getScheme();
        Map<String, Object> args = new HashMap<>();
        args.put("orderFrom", "Deeplink");
        if ("http".equals(scheme) || "https".equals(scheme)) {
            args.put("url", uri.toString());
            openWebView(args);
            return;
        }
        // Opaque uris (a scheme without //) have no query, and getQueryParameter throws on them,
        // so they stop here.
        if (!("jaldalio".equals(scheme) || "kikuuapp".equals(scheme)) || uri.isOpaque()) {
            return;
        }
        String url = uri.getQueryParameter("url");
        String productId = uri.getQueryParameter("productId");
        String storeId = uri.getQueryParameter("storeId");
        String target = uri.getQueryParameter("target");
        // The query keys are tried in a fixed order, url, productId, storeId, then target, and
        // only the first non-blank one is followed.
        if (StringUtils.isNotBlank(url)) {
            args.put("url", url);
            openWebView(args);
        } else if (StringUtils.isNotBlank(productId)) {
            args.put("selectedProductId", productId);
            args.put("source", "Deeplink");
            goProductDetailTest(args);
        } else if (StringUtils.isNotBlank(storeId)) {
            args.put("sellerId", storeId);
            open(com.jaldalio.t.m0.StoreDT.class, args);
        } else if (StringUtils.isNotBlank(target)) {
            JSONObject ad = new JSONObject();
            addKeyValue2JsonObject(ad, "target", target);
            // The target is wrapped as an ad so it follows the banner and web rules; a target that
            // is itself an own-scheme link comes back into this method.
            adTapHandler(ad, "Deeplink");
        }
    }

    /**
     * Follows a tapped push (its extras) by its target, like an ad; a push without a target opens
     * the message centre when showMsgCenter is set and the user is signed in.
     */
    public void openPushTargetAitivity(boolean showMsgCenter, JSONObject data) {
        if (data == null) {
            return;
        }
        if (StringUtils.isNotBlank(data.optString("target"))) {
            // A push uses the same keys as an ad (target, jumpType, title), with Push as its
            // source.
            adTapHandler(data, "Push");
        } else if (showMsgCenter && isLogin()) {
            open(ChatMessageListT.class);
        }
    }

    /** True when signed in; otherwise opens the login page and answers false. */
    public boolean checkLoginAndRegState() {
        if (isLogin()) {
            return true;
        }
        // tabIndex 1 picks a tab of the login container; this form expects no result back.
        open(com.jaldalio.t.user.LoginAndRegContainerT.class, "tabIndex", 1);
        return false;
    }

    /**
     * As checkLoginAndRegState, but the login page comes back here when done (request
     * REQUEST_CODE_LOGIN, result RESULT_CODE_LOGIN_FINSH).
     */
    public boolean checkLoginAndRegStateFinsh() {
        if (isLogin()) {
            return true;
        }
        Map<String, Object> args = new HashMap<>();
        args.put("tabIndex", 1);
        // loginFinsh is passed to the container together with the request code, so it can return
        // here when done.
        args.put("loginFinsh", true);
        open(com.jaldalio.t.user.LoginAndRegContainerT.class, Constants.REQUEST_CODE_LOGIN, args);
        return false;
    }

    /** Keeps the login; with goHome the home data is fetched again and the main screen opens. */
    public void userLoginCallback(String account, String pwd, String payload, boolean goHome) {
        saveLogin(account, payload);
        if (goHome) {
            // gHomeData is cleared before goMain, so the new main screen does not find the
            // previous user's data.
            App.gHomeData = null;
            goMain();
        }
    }

    /** The same for the register and log-in tabs of LoginAndRegContainerT. */
    public void userLoginCallback2(String account, String pwd, String payload, boolean goHome) {
        userLoginCallback(account, pwd, payload, goHome);
    }
}
