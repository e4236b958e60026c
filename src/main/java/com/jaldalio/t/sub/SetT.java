/*
 * Shows the app's settings screen: a list of rows chosen by login state, where a tap opens another
 * screen, shows a confirm dialog or starts a numbered action. onCreate builds the adapter and, for
 * a logged-in user, a logout footer; onResume rebuilds the rows, registers mHandler in the static
 * ReceiverHandler.handler and requests the account, and onPause clears that registration. doTask
 * maps action types 1 to 4 to HttpService calls, and taskDone handles the HttpResult of the same
 * type. Cache wiping goes through message 100 on mHandler, which clears caches after a delay and
 * redraws the list. The activity and its inner adapter share mProgressDialog, needUpdate and
 * updateInfo.
 */
package com.jaldalio.t.sub;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.android.http.HttpResult;
import com.android.util.AppUtil;
import com.android.util.DeviceInfo;
import com.android.util.ImageCacheUtil;
import com.android.util.SensorsUtil;
import com.android.util.ViewHolder;
import com.android.widgets.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jaldalio.App;
import com.jaldalio.R;
import com.jaldalio.core.Constants;
import com.jaldalio.core.HttpService;
import com.jaldalio.core.ReceiverHandler;
import com.jaldalio.mode.LayoutMode;
import com.jaldalio.t.BaseT;
import com.jaldalio.t.dialog.DialogUpdateApp;
import com.jaldalio.t.m3.AddressLT;
import com.jaldalio.t.m3.NotificationSetT;
import com.jaldalio.t.user.ChangePwdT;
import com.jaldalio.t.user.DeleteMyAccountT;
import com.jaldalio.t.user.LoginAndRegContainerT;
import com.jaldalio.t.user.Profile2T;
import com.jaldalio.t.user.RegMyPreferencesT;
import com.jaldalio.t.user.SetPwdT;
import com.jaldalio.t.user.ThirdPartAccountBindAndUnbindT;
import com.jaldalio.t.user.VerifyMobileT;
import com.jaldalio.ui.MainActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements DialogUpdateApp.UpdateAppListener so it can be passed as the update dialog's
 * listener, and ScreenAutoTracker so the analytics SDK can read getTrackProperties.
 */
public class SetT extends BaseT implements DialogUpdateApp.UpdateAppListener, ScreenAutoTracker {

    ListView mListView;
    private SetAdapter mAdapter;
    /**
     * Parsed payload of a successful action 1; it is handed to DialogUpdateApp whenever its
     * updateFlag is true.
     */
    private JSONObject updateInfo;
    /**
     * Read from the "needUpdate" preference in onCreate, and only set there in this class; getView
     * uses it to choose the Update row's text and colour.
     */
    private boolean needUpdate;
    /**
     * Created on the first Cache tap and reused on later taps; it is dismissed by the delayed
     * runnable for message 100 or by taskDone for action 10.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Holds the logout button; it becomes a list footer only when the user is logged in during
     * onCreate.
     */
    private View mFooterView;
    private Button logOutBtn;
    /**
     * Records isEn() at creation and again when a base-data refresh message arrives.
     */
    private boolean oldLang;
    private final String NEW_APP_NAME = "JaldaLio";

    @Override
    protected void initNaviHeadView() {
        super.initNaviHeadView();
        addTextViewByIdAndStr(R.id.navi_title_txt, id2String(R.string.settings_title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signle_listview);
        mListView = findViewById(R.id.listview);
        initNaviHeadView();
        mAdapter = new SetAdapter(INSTANCE);
        mListView.setAdapter(mAdapter);
        // List dividers are turned off because each cell draws its own separator through line_view
        // and line_view1 in getView.
        mListView.setDividerHeight(0);
        mListView.setDivider(null);
        // Replaces the list's layout params to give it a top margin of common_5.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.topMargin = getDimen(R.dimen.common_5);
        mListView.setLayoutParams(params);
        oldLang = isEn();
        needUpdate = getSp("needUpdate", false);
        mFooterView = inflateView(R.layout.setting_login_out_footer);
        logOutBtn = mFooterView.findViewById(R.id.login_out_btn);
        // The logout button asks for confirmation first; the click is tracked even when the
        // context check fails and no dialog appears.
        logOutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValidContext(SetT.this)) {
                    new AlertDialog.Builder(INSTANCE).setMessage(getString(R.string.logout_content_txt)).setPositiveButton(getString(R.string.confirm_txt), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The user's country is saved under SP_SELECT_COUNTRY before
                            // App.logout and clearCache run, so it comes from the user info of the
                            // session being ended.
                            setSp("SP_SELECT_COUNTRY", App.getUserInfo().optString("country"));
                            App.logout(SetT.this);
                            App.INSTANCE.clearCache();
                            // MainActivity is opened on the TAB_MY tab before tTaskManager closes
                            // every tracked activity.
                            open(MainActivity.class, "tabIndex", MainActivity.TAB_MY, true);
                            tTaskManager.closeAllActivity();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }).setNegativeButton(getString(R.string.cancel_txt), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }).show();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The footer is decided only here, but the rows are rebuilt on every onResume, so the
        // footer follows the login state at creation time.
        if (isLogin()) {
            mListView.addFooterView(mFooterView);
        } else {
            mListView.removeFooterView(mFooterView);
        }

    }

    @Override
    public void goBack() {
        super.goBack();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The static ReceiverHandler.handler points at this screen only while it is resumed, so
        // base-data refresh messages are handled only in the foreground.
        ReceiverHandler.handler = mHandler;
        // Rebuilding the rows here picks up a login, logout, nickname or password-state change
        // made on another screen.
        mAdapter.refrehDatas();
        if (isLogin()) {
            // On success, taskDone answers action 2 only by rebuilding the rows; the payload is
            // not read in this class.
            executeWeb(2, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ReceiverHandler.handler = null;
    }

    @Override
    public HttpResult doTask(int actionType, Object... paras) throws Exception {
        if (10 == actionType) {
            Thread.sleep(1500);
            App.INSTANCE.clearCacheImg();
        }
        if (1 == actionType) {
            return HttpService.getLastAppVersion();
        }
        if (2 == actionType) {
            return HttpService.getAccountById(App.getUserId_2());
        }
        if (3 == actionType) {
            return HttpService.checkAccountCanDelete();
        }
        if (4 == actionType) {
            return HttpService.unbindFBAccount();
        }
        return super.doTask(actionType, paras);
    }

    @Override
    public void taskDone(int actionType, HttpResult hr) {
        // Action 10 is handled before the null check, so it never shows the HTTP error toast and
        // never reaches super.taskDone.
        if (10 == actionType) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mAdapter.notifyDataSetChanged();
            return;
        }
        // A null result shows the default error and returns early, skipping super.taskDone; a
        // failed result instead toasts returnMsg and still calls super.taskDone.
        if (null == hr) {
            toast(DEFAULT_HTTP_ERROR);
            return;
        }
        if (hr.isSuccess()) {
            if (1 == actionType) {
                // The payload is cast to String and parsed. If updateFlag is true the update
                // dialog opens, otherwise an up-to-date toast appears; needUpdate itself is not
                // changed.
                updateInfo = AppUtil.toJsonObject((String) hr.payload);
                if (updateInfo.optBoolean("updateFlag")) {
                    tryShowUpdateAppDialog();
                } else
                    toast(id2String(R.string.settings_your_app));
            } else if (2 == actionType) {
                mAdapter.refrehDatas();
            } else if (3 == actionType) {
                JSONObject r = AppUtil.toJsonObject((String) hr.payload);
                // Code 40 opens DeleteMyAccountT with request code 100 and the returned phone, and
                // onActivityResult finishes this screen if that screen returns 200. Code 30 shows
                // the tips and opens VerifyMobileT on confirm. Any other code shows the tips in a
                // confirm alert, and nothing appears at all when the tips are blank.
                if (r.optInt("code") == 40) {
                    open(DeleteMyAccountT.class, 100, "phone", r.optString("phone"));
                } else if (isValidContext(this) && StringUtils.isNotBlank(r.optString("tips"))) {
                    if (r.optInt("code") == 30) {//手机号未验证
                        showCommonAlertWithListener(r.optString("tips"), (dialog, which) -> {
                            open(VerifyMobileT.class, "phone", r.optString("phone"));
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        });
                    } else {
                        showConfirmAlert(r.optString("tips"));
                    }
                }
            } else if (4 == actionType) {
                // Unbinding runs the same logout sequence as the footer button, but then opens
                // LoginAndRegContainerT on tab 1 and leaves the other activities open.
                JSONObject r = AppUtil.toJsonObject((String) hr.payload);
                if (StringUtils.isNotBlank(r.optString("tips")))
                    toast(r.optString("tips"));
                setSp("SP_SELECT_COUNTRY", App.getUserInfo().optString("country"));
                App.logout(SetT.this);
                App.INSTANCE.clearCache();
                open(LoginAndRegContainerT.class, "tabIndex", 1, true);
            }
        } else
            toast(hr.returnMsg);
        super.taskDone(actionType, hr);
    }

    /**
     * Builds the update dialog with this activity as both context and listener; it is shown only
     * if the context is still valid.
     */
    private void tryShowUpdateAppDialog() {
        DialogUpdateApp myDialog = new DialogUpdateApp(SetT.this, updateInfo, SetT.this);
        myDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            //拦截返回键，不让对话框被取消
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Both the down and up events of a single back press have repeat count 0 and are
                // consumed. Auto-repeated events from holding the key return false and get default
                // handling.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false;
                }

            }
        });
        myDialog.setCanceledOnTouchOutside(false); //设置点击外部不消失
        if (isValidContext(this))
            myDialog.show();
    }

    /**
     * Handles two messages: a base-data refresh that closes the dialog, leaves the screen and sets
     * SP_HOME_REFRESH_DATA to true, and message 100 sent by a Cache tap.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == Constants.RECEIVER_HANDLER_WHAT_BASE_DATA_REFRESH) {
                closeDialog();
                oldLang = isEn();
                goBack();
                setSp("SP_HOME_REFRESH_DATA", true);
            } else if (msg.what == 100) {
                // new Handler() binds to the looper of the thread delivering this message. For
                // example, a Cache tap sends 100, the progress dialog shows, about 1500 ms later
                // the image and H5 caches are cleared, and notifyDataSetChanged makes the Cache
                // row read the new size.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        App.INSTANCE.clearCacheImg();
                        App.INSTANCE.clearH5Cache();
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }, 1500);
            }
        }
    };

    /**
     * Backs the list with LayoutMode rows. Each row's type string drives its look in getView and
     * its tap action, and a non-null target class makes a tap open that class directly.
     */
    private class SetAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private List<LayoutMode> layouts = new ArrayList<>();
        /**
         * The default is 14. The constructor raises it to 15 only when DeviceInfo reports a width
         * of 1000 or more; for example, 1080 gives 15, while 720 or 480 both keep 14.
         */
        private int fontSize = 14;

        public SetAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
            int screenWidth = DeviceInfo.getScreenWidth(INSTANCE);
            if (screenWidth >= 500 && screenWidth < 1000) {
                fontSize = 14;
            } else if (screenWidth >= 1000) {
                fontSize = 15;
            }
            initDatas();
        }

        private void refrehDatas() {
            initDatas();
            notifyDataSetChanged();
        }

        /**
         * Clears and refills the rows: 14 when logged in and 7 when logged out. The divider
         * positions in getView are counted from these totals, so any change in row order or count
         * moves the thick separators.
         */
        private void initDatas() {
            layouts.clear();
            if (isLogin()) {
                layouts.add(new LayoutMode(R.drawable.icon_language, App.getUserInfo().optString("userNick"), Profile2T.class, "Profile", "my_1"));
                layouts.add(new LayoutMode(R.drawable.icon_language, id2String(R.string.settings_address_management), AddressLT.class, "Address", "my_1"));
                // isPasswordEmpty picks between a SetPassword row opening SetPwdT, which shows
                // only the hint text in getView, and a Password row opening ChangePwdT.
                if (App.getUserInfo().optBoolean("isPasswordEmpty")) {
                    layouts.add(new LayoutMode(R.drawable.icon_notification, id2String(R.string.settings_set_password), SetPwdT.class, "SetPassword", "my_6"));
                } else {
                    layouts.add(new LayoutMode(R.drawable.icon_notification, id2String(R.string.settings_reset_password), ChangePwdT.class, "Password", "my_6"));
                }
                layouts.add(new LayoutMode(R.drawable.icon_notification, id2String(R.string.settings_my_preferences), null, "Preferences", ""));
                layouts.add(new LayoutMode(R.drawable.icon_language, id2String(R.string.settings_language), null, "Lang", "my_1"));
                layouts.add(new LayoutMode(R.drawable.icon_notification, id2String(R.string.settings_notification_settings), NotificationSetT.class, "Notification", "my_6"));
                layouts.add(new LayoutMode(R.drawable.wipe, id2String(R.string.settings_wipe_cache), null, "Cache", ""));
                layouts.add(new LayoutMode(R.drawable.update, id2String(R.string.settings_check_update), null, "Update", ""));
                layouts.add(new LayoutMode(R.drawable.icon_faq, id2String(R.string.settings_user_guide), null, "UserGuide", "my_2"));
                layouts.add(new LayoutMode(R.drawable.icon_faq, id2String(R.string.settings_return_policy), null, "ReturnPolicy", ""));
                layouts.add(new LayoutMode(R.drawable.icon_about, id2String(R.string.settings_app_suggestion), null, "Suggest", "my_8"));
                layouts.add(new LayoutMode(R.drawable.icon_about, id2String(R.string.settings_about_us), null, "JALDALIO", "my_7"));
                layouts.add(new LayoutMode(R.drawable.icon_about, id2String(R.string.settings_delete_my_account), null, "Delete", "my_9"));
                layouts.add(new LayoutMode(R.drawable.icon_about, id2String(R.string.third_part_account_unbind_bind), null, "ThirdPart", "my_10"));
            } else {
                layouts.add(new LayoutMode(R.drawable.icon_language, id2String(R.string.settings_login_register), null, "Login", "my_1"));
                layouts.add(new LayoutMode(R.drawable.icon_language, id2String(R.string.settings_language), null, "Lang", "my_1"));
                layouts.add(new LayoutMode(R.drawable.update, id2String(R.string.settings_check_update), null, "Update", ""));
                layouts.add(new LayoutMode(R.drawable.wipe, id2String(R.string.settings_wipe_cache), null, "Cache", ""));
                layouts.add(new LayoutMode(R.drawable.icon_faq, id2String(R.string.settings_user_guide), null, "UserGuide", "my_2"));
                layouts.add(new LayoutMode(R.drawable.icon_faq, id2String(R.string.settings_return_policy), null, "ReturnPolicy", ""));
                layouts.add(new LayoutMode(R.drawable.icon_about, id2String(R.string.settings_about_us), null, "JALDALIO", "my_7"));
            }
        }

        @Override
        public int getCount() {
            return layouts.size();
        }

        @Override
        public Object getItem(int position) {
            return layouts.get(position);
        }

        /**
         * Every row reports id 0.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are recycled. Every visibility, bold state and click listener below is
            // therefore set in both branches, so a reused cell does not keep state from the row it
            // last showed.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.setting_list_cell, null);
            }

            LinearLayout normalLayout = ViewHolder.get(convertView, R.id.normal_layout);
            TextView setPwdHintTxt = ViewHolder.get(convertView, R.id.set_pwd_hint_txt);
            TextView titleTxt = ViewHolder.get(convertView, R.id.title_txt);
            TextView contentTxt = ViewHolder.get(convertView, R.id.content_txt);
            final CircleImageView userHeaderImg = ViewHolder.get(convertView, R.id.user_avatar_img);
            SwitchCompat switchBtn = ViewHolder.get(convertView, R.id.switch_btn);
            ImageView nextImg = ViewHolder.get(convertView, R.id.next_img);
            // Applies the width-based size from the constructor to every title.
            titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
            final LayoutMode each = (LayoutMode) getItem(position);
            View line_view1 = ViewHolder.get(convertView, R.id.line_view1);
            View line_view = ViewHolder.get(convertView, R.id.line_view);
            if (isLogin()) {
                // Divider positions are counted back from the end of the logged-in list of 14
                // rows, so 14-3, 14-5, 14-9 and 14-12 give rows 11, 9, 5 and 2 (JALDALIO,
                // ReturnPolicy, Notification, Password). Adding or removing a row in initDatas
                // shifts which rows get the thick separator.
                if (position == getCount() - 3 || position == getCount() - 5 || position == getCount() - 9 || position == getCount() - 12) {
                    showView(line_view);
                    // Thick separators use the common_5 dimension as height and hide the thin
                    // line_view1.
                    int lineHeight = (int) getResources().getDimension(R.dimen.common_5);
                    hideView(line_view1, true);
                    line_view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, lineHeight));
                } else {
                    showView(line_view1);
                    hideView(line_view, true);
                }
            } else {
                // Logged out there are 7 rows, so 7-3, 7-5 and 7-7 give rows 4, 2 and 0
                // (UserGuide, Update, Login).
                if (position == getCount() - 3 || position == getCount() - 5 || position == getCount() - 7) {
                    showView(line_view);
                    int lineHeight = (int) getResources().getDimension(R.dimen.common_5);
                    hideView(line_view1, true);
                    line_view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, lineHeight));
                } else {
                    showView(line_view1);
                    hideView(line_view, true);
                }
            }
            titleTxt.setText(each.title);
            if ("SetPassword".equals(each.type)) {
                hideView(normalLayout, true);
                showView(setPwdHintTxt);
            } else {
                hideView(setPwdHintTxt, true);
                showView(normalLayout);
            }

            // The right-hand text stays hidden for link-style rows. In the rows built by
            // initDatas, it shows only for Profile, SetPassword, Lang, Cache and Update.
            if ("Address".equals(each.type) || "Password".equals(each.type) || "Login".equals(each.type)
                    || "Notification".equals(each.type) || "JALDALIO".equals(each.type)|| "Preferences".equals(each.type)
                    || "LogOut".equals(each.type) || "Suggest".equals(each.type) || "UserGuide".equals(each.type) || "ReturnPolicy".equals(each.type)||"Delete".equals(each.type)||"DeleteFB".equals(each.type)||"ThirdPart".equals(each.type)){
                hideView(contentTxt, true);
            } else {
                showView(contentTxt);
            }
            if ("Login".equals(each.type) || "Profile".equals(each.type)) {
                titleTxt.getPaint().setFakeBoldText(true);
            } else
                titleTxt.getPaint().setFakeBoldText(false);
            if ("Profile".equals(each.type)) {
                showView(userHeaderImg);
                // Loads headPhoto into a SimpleTarget that sets the drawable on this cell's avatar
                // view, with default_avatar as the placeholder.
                Glide.with(SetT.this).load(App.getUserInfo().optString("headPhoto")).placeholder(R.drawable.default_avatar).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        userHeaderImg.setImageDrawable(resource);
                    }
                });
                addTextViewWithStringId(contentTxt, R.string.settings_profile);
            } else {
                hideView(userHeaderImg, true);
            }


            if ("Mode".equals(each.type)) {
                showView(switchBtn);
                switchBtn.setChecked(isLow());
                contentTxt.setText("Enable low-resolution mode to save mobile data");
            } else
                hideView(switchBtn, true);
            nextImg.setImageResource(R.drawable.right_arrow);
            if ("Lang".equals(each.type)) {
                contentTxt.setText(getCurrentLanguage());
            }
            if ("Cache".equals(each.type)) {
                // Formats as the size from ImageCacheUtil, then a space, then the word "cache".
                contentTxt.setText(String.format("%s %s", ImageCacheUtil.getInstance().getCacheSize(), "cache"));
            }
            if ("Update".equals(each.type)) {

                // needUpdate, read once in onCreate, chooses between an orange new-version label
                // and a grey up-to-date label.
                if (needUpdate) {
                    addTextViewWithStringId(contentTxt, R.string.settings_new_version);
                    contentTxt.setTextColor(getResources().getColor(R.color.orange));
                } else {
                    addTextViewWithStringId(contentTxt, R.string.settings_up_to_date);
                    contentTxt.setTextColor(getResources().getColor(R.color.color_77));
                }
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Rows without a target class are dispatched by type string, and several ifs
                    // can run for one tap only if their types match. Rows with a class open it,
                    // with Profile handled specially.
                    if (each.t == null) {
                        if ("Login".equals(each.type)) {
                            AppUtil.setSensor2Register("Settings");
                            open(LoginAndRegContainerT.class, "hideSkip", true);
                        }
                        if ("Lang".equals(each.type)) {
                            SensorsUtil.track("SettingsPageClick", "SettingsPageClick_ButtonName", "Language");
                            open(LanguageT.class);
                        }
                        if ("Mode".equals(each.type)) {
                            setSp("SP_APP_VIEW_MODE", isLow() ? "high_resolution_mode" : "low_resolution_mode");
                            initDatas();
                            mAdapter.notifyDataSetChanged();
                        }
                        if ("JALDALIO".equals(each.type)) {
                            open(AboutUsT.class);
                        }
                        if ("Delete".equals(each.type) && isValidContext(SetT.this)) {
                            // The confirm text is the base data's deleteAccountTips rendered as
                            // HTML; confirming runs action 3 through doTask.
                            String data = App.getInstance().getBaseData().optString("deleteAccountTips");
                            new AlertDialog.Builder(INSTANCE).setMessage(Html.fromHtml(data)).setPositiveButton(getString(R.string.confirm_txt), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    doTask(3);
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                }
                            }).setNegativeButton(getString(R.string.cancel_txt), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                }
                            }).show();
                        }
                        if ("DeleteFB".equals(each.type) && isValidContext(SetT.this)) {
                            new AlertDialog.Builder(INSTANCE).setTitle("Facebook record deletion").setMessage("Are you sure you want to delete the data record?").setPositiveButton(getString(R.string.confirm_txt), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    doTask(4);
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                }
                            }).setNegativeButton(getString(R.string.cancel_txt), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                }
                            }).show();
                        }
                        if ("Preferences".equals(each.type)) {
                            open(RegMyPreferencesT.class, "backWhenFinish", true);
                            SensorsUtil.track("SettingsPageClick", "SettingsPageClick_ButtonName", "MyPreferences");
                        }
                        if ("UserGuide".equals(each.type)) {
                            String task = getMyJaldalioData().optString("userGuideUrl");
                            // Nothing opens when the URL from getMyJaldalioData() is blank.
                            if (StringUtils.isNotBlank(task)) {
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("url", task);
                                openWebView(map);
                            }
                        }
                        if ("ReturnPolicy".equals(each.type)) {
                            // Unlike UserGuide, which goes through openWebView, the return-policy
                            // link opens WebViewActivity directly, and only when the URL is not
                            // blank.
                            String task = getMyJaldalioData().optString("returnPolicyUrl");
                            if (StringUtils.isNotBlank(task)) {
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("url", task);
                                open(WebViewActivity.class, map);
                            }
                        }
                        if ("FAQ".equals(each.type)) {
                            String task = App.getInstance().getBaseData().optString("faqTarget");
                            if (StringUtils.isNotBlank(task)) {
                                HashMap<String, Object> map = new HashMap<String, Object>();
                                map.put("title", each.title);
                                map.put("url", task);
                                map.put("moreType", 2);
                                open(WebViewActivity.class, map);
                            }
                        }

                        if ("Cache".equals(each.type)) {
                            // The message is handled after this click returns, and its work is
                            // delayed by 1500 ms, so the progress dialog created below already
                            // exists when the runnable dismisses it.
                            mHandler.sendEmptyMessage(100);
                            // ProgressDialog.show both creates and displays the dialog on the
                            // first tap; on later taps the reused dialog is shown again only if it
                            // is hidden.
                            if (mProgressDialog == null)
                                mProgressDialog = ProgressDialog.show(SetT.this, "", id2String(R.string.settings_wiping));
                            if (mProgressDialog != null && !mProgressDialog.isShowing()) {
                                mProgressDialog.show();
                            }
                        }
                        if ("Update".equals(each.type)) {
                            // Action 1 fetches the latest version, and taskDone either opens the
                            // update dialog or toasts that the app is current.
                            executeWeb(1, null);
                        }
                        if ("Suggest".equals(each.type)) {
                            open(AppSuggestionT.class);
                            SensorsUtil.track("SettingsPageClick", "SettingsPageClick_ButtonName", "AppSuggestions");
                        }
                        if("ThirdPart".equals(each.type)){
                            open(ThirdPartAccountBindAndUnbindT.class);
                        }
                    } else {
                        if ("Profile".equals(each.type)) {
                            // Drops any Profile2T already tracked by tTaskManager before opening a
                            // new one.
                            if (tTaskManager.containsName("Profile2T")) {
                                tTaskManager.removeActivity("Profile2T");
                            }
                            open(Profile2T.class);
                        } else
                            open(each.t);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            return convertView;
        }
    }

    @Override
    public void update() {

    }

    @Override
    public void updateCancle() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 200) {
            finish();
        }
    }

    @Override
    public String getScreenUrl() {
        return "";
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("$screen_name", tvTxt(R.id.navi_title_txt));
        return jsonObject;
    }
}
