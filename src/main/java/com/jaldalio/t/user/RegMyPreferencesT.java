/*
 * Shows a fixed list of twelve interest categories under a header view, lets the user toggle them,
 * and saves the chosen ids. iniDatas builds the rows locally from drawableIds and marks those
 * whose id is in the stored comma list favoriteCategorys. selectCallBack keeps
 * selectedCategoryIds, the row flags and the count on the Done button in step. Done saves the list
 * as task 2, and the backWhenFinish intent flag decides the next step: back to the caller, or on
 * to the main screen after App.gHomeData is cleared.
 */
package com.jaldalio.t.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.http.HttpResult;
import com.android.util.AppUtil;
import com.android.util.SensorsUtil;
import com.jaldalio.App;
import com.jaldalio.R;
import com.jaldalio.core.HttpService;
import com.jaldalio.t.BaseT;
import com.jaldalio.t.adapter.MyPreferencesAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegMyPreferencesT extends BaseT implements ScreenAutoTracker, MyPreferencesAdapter.SelectListener,View.OnClickListener{

    ListView myPreferenceLv;
    TextView doneTxt;
    TextView naviRightTxt;
    private View mHeaderView;
    private TextView headerTitleTxt;
    private MyPreferencesAdapter mMyPreferencesAdapter;
    /**
     * Each row holds categoryImage, categoryId and a selected flag that the adapter draws.
     */
    private JSONArray datas;
    // 位置不要变，servcer端通过位置来判断分类的id
    private int[] drawableIds = {R.drawable.perference01, R.drawable.perference02, R.drawable.perference03, R.drawable.perference04, R.drawable.perference05
            , R.drawable.perference06, R.drawable.perference07, R.drawable.perference08, R.drawable.perference09, R.drawable.perference10, R.drawable.perference11, R.drawable.perference12};

    /**
     * Ids as strings, in the order they were tapped; task 2 sends them in this order.
     */
    private List<String> selectedCategoryIds = new ArrayList<>();

    @Override
    protected void initNaviHeadView() {
        super.initNaviHeadView();
        addTextViewByIdAndStr(R.id.navi_title_txt, id2String(R.string.settings_my_preferences));
        // onCreate calls this after initView, so the header title visibility set here replaces the
        // one initView chose.
        if (getIntentBoolean("backWhenFinish")) {
            hideViewId(R.id.navi_right_layout, false);
            showViewById(R.id.navi_left_layout);
            hideView(headerTitleTxt, true);
        }else {
            showViewById(R.id.navi_right_layout);
            showView(headerTitleTxt);
            hideViewId(R.id.navi_left_layout, false);
            naviRightTxt.setTextColor(getResources().getColor(R.color.color_af));
            addTextViewByIdAndStr(R.id.navi_right_txt,id2String(R.string.my_preference_skip));
        }

    }

    @Override
    public void onNaviRightClick(View v) {
        super.onNaviRightClick(v);
        //埋点
        SensorsUtil.track("MyPreferencesClickSkip");
        // Skip leaves without saving any selection.
        goMain();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_preferences_listview);
        myPreferenceLv = (ListView) findViewById(R.id.my_preferences_lv);
        doneTxt = (TextView) findViewById(R.id.done_txt);
        naviRightTxt = (TextView) findViewById(R.id.navi_right_txt);
        doneTxt.setOnClickListener(this);
        // initView must run before initNaviHeadView, which uses headerTitleTxt, and iniDatas must
        // run before loadDatas.
        initView();
        initNaviHeadView();
        // iniDatas always leaves datas non-null, so loadDatas hands the local rows straight to the
        // adapter.
        iniDatas();
        loadDatas();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //埋点
        SensorsUtil.track("MyPreferences");
    }

    private void initView() {
        mHeaderView = inflateView(R.layout.my_preferences_header_view);
        headerTitleTxt = (TextView)mHeaderView.findViewById(R.id.title_txt);
        myPreferenceLv.addHeaderView(mHeaderView);
        mMyPreferencesAdapter = new MyPreferencesAdapter(this);
        mMyPreferencesAdapter.setSelectListener(this);
        myPreferenceLv.setAdapter(mMyPreferencesAdapter);

        if (!getIntentBoolean("backWhenFinish")) {
            hideView(headerTitleTxt,true);
        }else {
            showView(headerTitleTxt);
        }
    }

    private void iniDatas() {
        selectedCategoryIds.clear();
        String str = App.getUserInfo().optString("favoriteCategorys");
        if (StringUtils.isNotEmpty(str)) {
            // Example: "3,7" gives ["3","7"]; an empty or missing value leaves the list empty.
            selectedCategoryIds.addAll(Arrays.asList(str.split(",")));
        }
        datas = new JSONArray();
        for (int i = 0; i<drawableIds.length; i++) {
            JSONObject o = new JSONObject();
            addKeyValue2JsonObject(o,"categoryImage",drawableIds[i]);
            // Ids run from 1 to 12 by array position; optString turns the int 3 into "3", so it
            // matches the split strings.
            addKeyValue2JsonObject(o,"categoryId",(i+1));
            if (selectedCategoryIds.size() != 0 && selectedCategoryIds.contains(o.optString("categoryId"))) {
                addKeyValue2JsonObject(o,"selected",true);
            } else {
                addKeyValue2JsonObject(o,"selected",false);
            }
            datas.put(o);
        }
        if (selectedCategoryIds.size() == 0) {
            doneTxt.setText(id2String(R.string.my_preference_done));
        } else {
            // The count is the list size, including any stored id that matches no row; for example
            // two ids give the label Done followed by "(2)".
            doneTxt.setText(String.format("%s(%s)",id2String(R.string.my_preference_done),selectedCategoryIds.size()));
        }
    }

    @Override
    public void selectCallBack(int position, JSONObject o) {
        String categoryId = o.optString("categoryId");
        if (selectedCategoryIds.contains(categoryId)) {
            // categoryId is a String, so this is List.remove(Object), which drops the first
            // matching entry.
            selectedCategoryIds.remove(categoryId);
            addKeyValue2JsonObject(o,"selected",false);
        } else {
            selectedCategoryIds.add(categoryId);
            addKeyValue2JsonObject(o,"selected",true);
        }
        mMyPreferencesAdapter.notifyDataSetChanged();
        if (selectedCategoryIds.size() == 0) {
            doneTxt.setText(id2String(R.string.my_preference_done));
        } else {
            doneTxt.setText(String.format("%s(%s)",id2String(R.string.my_preference_done),selectedCategoryIds.size()));
        }
    }

    private void loadDatas() {
        if (datas != null) {
            mMyPreferencesAdapter.fillNewData(datas);
        } else {
            // Task 1 runs only when datas is null; its payload then replaces the rows and this
            // method runs again.
            doTask(1);
        }
    }

    @Override
    public HttpResult doTask(int what, Object... args) throws Exception {
        if (1 == what){
            return HttpService.getFavoriteCategorys();
        } else if(2 == what){
            // Example: ["3","7"] builds "3,7," and removeEnd trims it to "3,7".
            StringBuffer sb = new StringBuffer();
            for (String id: selectedCategoryIds){
                sb.append(id).append(",");
            }
            return HttpService.saveAccountFavoriteCategorys(StringUtils.removeEnd(sb.toString(),","));
        }
        return super.doTask(what, args);
    }

    @Override
    public void taskDone(int what, HttpResult hr) {
        // Unlike ProfileEditT, the base handling runs first for every task, before the null check.
        super.taskDone(what, hr);
        if (hr == null) {
            toast(DEFAULT_HTTP_ERROR);
            return;
        }
        if (hr.isSuccess()) {
            if (1 == what){
                datas = AppUtil.toJsonArray((String)hr.payload);
                loadDatas();
            } else if (2 == what){
                App.setUserInfo(AppUtil.toJsonObject((String)hr.payload));
                if(getIntentBoolean("backWhenFinish")){
                    goBack();
                }else {
                    // gHomeData is cleared before going to the main screen.
                    App.gHomeData = null;
                    goMain();
                }
            }
        } else {
            toast(hr.returnMsg);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.done_txt:
                // At least one category must be chosen; otherwise only a toast is shown and
                // nothing is saved.
                if (selectedCategoryIds.size() == 0) {
                    toast(id2String(R.string.my_preference_select_your_interest));
                } else {
                    //埋点
                    SensorsUtil.track("MyPreferencesClickSelect");
                    doTask(2);
                }
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @Override
    public String getScreenUrl() {
        return "";
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject prop = new JSONObject();
        prop.put("$screen_name","RegMyPreferencesT");
        return prop;
    }

}
