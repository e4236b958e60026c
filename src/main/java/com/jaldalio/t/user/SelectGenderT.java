/*
 * Lets the user pick a gender, uploads it and then chooses the next screen. Tapping the male or
 * female frame stores a localized label in gender and a code in sexId (0 male, 1 female), and
 * restyles both options and the confirm button. Confirm refuses to go on until a choice exists,
 * then runs task 1, which sends that label to the server. On success, taskDone writes sex and
 * sexShow into the cached user info and picks the next screen from fromPage and from flags in that
 * info.
 */
package com.jaldalio.t.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.http.HttpResult;
import com.jaldalio.App;
import com.jaldalio.R;
import com.jaldalio.core.HttpService;
import com.jaldalio.t.BaseT;
import com.jaldalio.t.sub.LanguageNewT;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

/**
 * 选择性别
 */
public class SelectGenderT extends BaseT implements View.OnClickListener {

	@Override
	protected void initNaviHeadView() {
	    super.initNaviHeadView();
	    addTextViewByIdAndStr(R.id.navi_title_txt, id2String(R.string.gender_txt));
	}
	
	/**
	 * The right header action skips the choice and goes straight to the main screen without saving
	 * any gender.
	 */
	@Override
	public void onNaviRightClick(View v) {
		super.onNaviRightClick(v);
		goMain();
	}
	
	//ui
    LinearLayout llMale;
    ImageView ivMale;
    LinearLayout llFemale;
    ImageView ivFemale;
    Button confirmBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_gender);

        llMale = findViewById(R.id.ll_male);
        ivMale = findViewById(R.id.iv_male);
        llFemale = findViewById(R.id.ll_female);
        ivFemale = findViewById(R.id.iv_female);
        confirmBtn = findViewById(R.id.confirm_btn);

        findViewById(R.id.fl_male).setOnClickListener(this);
        findViewById(R.id.fl_female).setOnClickListener(this);
        findViewById(R.id.confirm_btn).setOnClickListener(this);

        initView();
        initNaviHeadView();
        // Kept only for taskDone, which branches on 11 and 22 and sends any other value, including
        // the default for a missing extra, to the main screen.
        fromPage = getIntentInt("isFromPage");
    }
    
    /**从哪个页面具体进入选择性别界面中*/
    private int fromPage;
    
    private void initView() {
        // 性别默认为null
    }
    
	/**
	 * Localized label of the chosen option, sent to the server as it is and stored as sexShow;
	 * null until a frame is tapped, which the blank check on confirm relies on.
	 */
	private String gender;
	/**
	 * -1 means nothing chosen yet; it becomes 0 or 1 and is written as sex only after a successful
	 * upload.
	 */
	private int sexId = -1;
	
	@Override
    public void onClick(View view) {
		super.onClick(view);
        switch (view.getId()){
            case R.id.fl_male:{
                gender = id2String(R.string.profile_male);
                sexId = 0;
                // The confirm button takes the orange style once either option is picked; a tap on
                // it before that is stopped by the blank check below.
                confirmBtn.setBackgroundResource(R.drawable.round_orange_full_100);
                llMale.setBackgroundResource(R.drawable.round_corner_orange_border_white_bg_style);
                llFemale.setBackgroundResource(R.drawable.round_solid_gray_f7f8fa_16);
                showView(ivMale);
                hideView(ivFemale, true);
                break;
            }
            case R.id.fl_female:{
                gender = id2String(R.string.profile_female);
                sexId = 1;
                confirmBtn.setBackgroundResource(R.drawable.round_orange_full_100);
                llFemale.setBackgroundResource(R.drawable.round_corner_orange_border_white_bg_style);
                llMale.setBackgroundResource(R.drawable.round_solid_gray_f7f8fa_16);
                showView(ivFemale);
                hideView(ivMale, true);
                break;
            }
            case R.id.confirm_btn:
                // A blank gender means neither frame was tapped. The click is tracked here because
                // the return skips the shared tracking call at the end.
                if (StringUtils.isBlank(gender)) {
                    toast(id2String(R.string.profile_please_select_your_gender));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Id 1 is the only id doTask maps to the gender upload; any other id goes to
                // BaseT.
                doTask(1);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
	
	@Override
	public HttpResult doTask(int taskId, Object... params) throws Exception {
		// 更新性别到服务--
		if (1 == taskId) {
		    return HttpService.updateAccountGender(gender);
		}
		return super.doTask(taskId, params);
	}
	
	@Override
	public void taskDone(int taskId, HttpResult result) {
		super.taskDone(taskId, result);
		// A null result is reported as a network error and leaves the user on this screen.
		if (result == null) {
			toast(DEFAULT_HTTP_ERROR);
			return;
		}
		if (result.isSuccess()) {
			if (1 == taskId) {
                // The cached user info is patched in place, so later screens see the new sex and
                // sexShow without a reload.
                JSONObject userInfo = App.getUserInfo();
                addKeyValue2JsonObject(userInfo, "sex", sexId);
                addKeyValue2JsonObject(userInfo, "sexShow", gender);
                App.setUserInfo(userInfo);
                // fromPage 11: when the user info sets isOpenLanguagePage, the language derived
                // from the saved country is stored as the app language before the language screen
                // opens; otherwise go to the main screen. optBoolean counts a missing key as
                // false.
                if (11 == fromPage) {
                    boolean isOpenLanguagePage = App.getUserInfo().optBoolean("isOpenLanguagePage");
                    if (isOpenLanguagePage) {
                        String selCountry = getSp("SP_SELECT_COUNTRY", "");
                        String language = getCountryLanguage(selCountry);
                        setSp("SP_APP_LANGUAGE", language);
                        open(LanguageNewT.class, true);
                    }else {
                        goMain();
                    }
                }else if (22 == fromPage) {
                    boolean isOpenInvite = App.getUserInfo().optBoolean("isOpenInvite");
                    boolean isOpenFavourite = App.getUserInfo().optBoolean("isOpenFavourite");
                    if (isOpenInvite) {
                        open(InputInviteCodeT.class, "isOpenFavourite", isOpenFavourite, true);
                    }else {
                        if (isOpenFavourite) {
                            open(RegMyPreferencesT.class, true);
                        }else {
                            /*清空首页数据后直接跳转到首页*/
                            App.gHomeData = null;
                            goMain();
                        }
                    }
                }else {
                    goMain();
                }
			}
		} else {
			toast(result.returnMsg);
		}
	}
}
