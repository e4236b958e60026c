/*
 * A dialog for picking a three-level address (city, then district, then area) from one list that
 * is refilled for each level. The city list comes from the caller. Districts and areas are fetched
 * through SimpleOperation, which calls doTask with task flag 20 or 30 and then taskDone with the
 * result. The three header text views act as tabs: pickFlag records which level the list shows,
 * and selectCity, selectDistrict and selectArea hold the entry chosen at each level. With a
 * prefilled address, onCreate starts a chain of fetches that restores the earlier choice on its
 * own. Results go to AddressListener.onShowAddress, and any header still showing the "select"
 * prompt is sent as an empty string.
 */
package com.jaldalio.t.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.http.HttpResult;
import com.android.util.AppUtil;
import com.android.util.DeviceInfo;
import com.android.util.JsonArrayAdapter;
import com.android.util.SimpleOperation;
import com.android.util.TaskDelegate;
import com.android.util.ViewHolder;
import com.android.widgets.CustomListView;
import com.jaldalio.App;
import com.jaldalio.R;
import com.jaldalio.core.Constants;
import com.jaldalio.core.HttpService;
import com.jaldalio.t.BaseT;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class DialogSelectAddress extends Dialog implements TaskDelegate, View.OnClickListener {

    /**
     * Host activity. It supplies view helpers, strings, the network check and toasts, and it
     * receives every non-null task result through its own taskDone.
     */
    private BaseT baseT;
    /**
     * Level currently shown in the list. It is set by the constructor and by tab clicks, and
     * fillConvertView and taskDone both branch on it.
     */
    private int pickFlag;
    CustomListView mAddressListView;
    TextView firstAddressTxt, secondAddressTxt, thirdAddressTxt;
    ProgressBar mProgressBar;
    private AddressAdapter mAddressAdapter;
    /**
     * City list without the entry keyed "-1". It is shown first, while a later tap on the first
     * tab shows the full citys array, custom entry included.
     */
    private JSONArray filterDatas;
    /**
     * citys comes from the caller. districts and areas are rebuilt from each server response as
     * objects with "key" and "value" (districts also carry "tag"), with any "-1" entry moved to
     * the front.
     */
    private JSONArray citys, districts, areas;
    /**
     * addressInfo is the prefilled address, read by cityName, cityId, district and area.
     * selectData is the last row confirmed. customData holds the city entry keyed "-1".
     */
    private JSONObject selectCity, selectDistrict, selectArea, addressInfo, selectData, customData;
    private AddressListener mAddressListener;
    /**
     * isSelectAgain marks a manual choice, so the next response shows the prompt and switches tabs
     * instead of auto-matching addressInfo. isNotDismiss is a one-shot flag that keeps the dialog
     * open after an empty district response.
     */
    private boolean isSelectAgain, isNotDismiss;
    /**
     * Hints read from addressInteractiveInfo in base data. They are appended after the "select"
     * prompt when a tab is relabelled.
     */
    private String cityHint = "", districtHint = "", areaHint = "";
    private JSONObject customDistrictData, customAreaData;
    /**
     * Fallback name. isSelected matches it against a row's value when no object is selected at the
     * current level.
     */
    private String content;
    /**
     * Flag passed to onShowAddress from the close button and from area row clicks. It is set to
     * 205, 305 or 405 in the paths below.
     */
    private int showFlag;
 /**
  * One-shot switch set through setAreatag. When true, the next prefilled area response moves the
  * list to the area level.
  */
 private boolean areatag;

    public DialogSelectAddress(JSONObject addressInfo, BaseT baseT, JSONArray citys, String content, AddressListener addressListener, JSONObject selectData, int pickFlag) {
        super(baseT, R.style.dialog);
        this.addressInfo = addressInfo;
        this.baseT = baseT;
        this.citys = citys;
        this.selectData = selectData;
        this.mAddressListener = addressListener;
        this.pickFlag = pickFlag;
        this.content = content;
        // A dim amount of zero together with FLAG_DIM_BEHIND keeps the area behind the window
        // undarkened.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.0f;
        getWindow().setAttributes(lp);
        getWindow().setWindowAnimations(R.style.AnimBottom);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_address);
        mAddressListView = findViewById(R.id.address_listview);
        firstAddressTxt = findViewById(R.id.first_address_txt);
        secondAddressTxt = findViewById(R.id.second_address_txt);
        thirdAddressTxt = findViewById(R.id.third_address_txt);
        mProgressBar = findViewById(R.id.progress_round_img);
        findViewById(R.id.dialog_close).setOnClickListener(this);
        findViewById(R.id.blank_view).setOnClickListener(this);
        findViewById(R.id.first_address_txt).setOnClickListener(this);
        findViewById(R.id.second_address_txt).setOnClickListener(this);
        findViewById(R.id.third_address_txt).setOnClickListener(this);
        // The root is sized to the full screen so that blank_view can cover the area outside the
        // panel, and tapping it dismisses the dialog.
        View root_view = findViewById(R.id.root_view);
        int screeWidth = DeviceInfo.getScreenWidth(baseT);
        int screeHeight = DeviceInfo.getScreenHeight(baseT);
        root_view.setLayoutParams(new FrameLayout.LayoutParams(screeWidth, screeHeight));
        // With a prefilled address all three tabs are shown, and content is set to the name at the
        // level being picked, so rows can be matched by value before any object is selected.
        if (!AppUtil.isNull(addressInfo)) {
            baseT.showView(firstAddressTxt);
            baseT.showView(secondAddressTxt);
            baseT.showView(thirdAddressTxt);
            firstAddressTxt.setText(addressInfo.optString("cityName"));
            secondAddressTxt.setText(addressInfo.optString("district"));
            thirdAddressTxt.setText(addressInfo.optString("area"));
            if (pickFlag == Constants.FLAG_CITY_PICK) {
                //选择地址时
            } else if (pickFlag == Constants.FLAG_DISTRICTS_PICK) {
                //选择地级市
                content = addressInfo.optString("district");
            } else {
                //选择区县
                content = addressInfo.optString("area");
            }

            // Finds the prefilled city by comparing cityId with each city's "key". The first match
            // wins.
            for (int i = 0; citys != null && i < citys.length(); i++) {
                JSONObject eachCity = citys.optJSONObject(i);
                if (eachCity.optString("key").equals(addressInfo.optString("cityId"))) {
                    selectCity = eachCity;
                    break;
                }
            }
            // Passes 10 to fetchAddressData, which starts the district request only when 10 equals
            // the city flag and a city was found. taskDone then matches the response against
            // addressInfo.
            fetchAddressData(10);
        } else if (!AppUtil.isNull(selectData)) {
            for (int i = 0; citys != null && i < citys.length(); i++) {
                JSONObject each = citys.optJSONObject(i);
                if (selectData.optString("value").equals(each.optString("value"))) {
                    selectCity = each;
                    baseT.showView(firstAddressTxt);
                    firstAddressTxt.setText(selectCity.optString("value"));
                }
            }

        }

        // The "-1" city is split off into customData. Every other city goes into the initial list.
        filterDatas = new JSONArray();
        for (int i = 0; citys != null && i < citys.length(); i++) {
            if ("-1".equals(citys.optJSONObject(i).optString("key"))) {
                customData = citys.optJSONObject(i);
            } else {
                filterDatas.put(citys.optJSONObject(i));
            }
        }
        mAddressAdapter = new AddressAdapter(baseT);
        mAddressAdapter.fillNewData(filterDatas);
        mAddressListView.setAdapter(mAddressAdapter);

        // Hints are loaded after the adapter is set. They are only read later, when tabs are
        // relabelled.
        JSONObject addressInteractiveInfo = App.getInstance().getBaseData().optJSONObject("addressInteractiveInfo");
        if (!AppUtil.isNull(addressInteractiveInfo)) {
            cityHint = addressInteractiveInfo.optString("cityTip");
            districtHint = addressInteractiveInfo.optString("districtTip");
            areaHint = addressInteractiveInfo.optString("areaTip");

        }
    }

    /**
     * Maps 10 to the first tab and 11 to the second; any other value opens the third. performClick
     * routes through onClick.
     */
    public void clickBtn(int index) {
        if (index == 10) {
            firstAddressTxt.performClick();
        } else if (index == 11) {
            secondAddressTxt.performClick();
        } else {
            thirdAddressTxt.performClick();
        }
    }

    public void setAreatag(boolean areatag) {
        this.areatag = areatag;
    }

    @Override
    public void onClick(View v) {
        // Close reports the current choice only when a city is selected, then dismisses in every
        // case. Both reporting branches pass the same arguments, and the first also clears
        // isSelectAgain. Blank-area taps dismiss without reporting.
        int id = v.getId();
        if (id == R.id.dialog_close) {
            if (AppUtil.isNull(addressInfo) || isSelectAgain) {
                if (selectCity != null) {
                    isSelectAgain = false;
                    if (mAddressListener != null) {
                        mAddressListener.onShowAddress(selectCity, baseT.tvTxt(secondAddressTxt).contains(baseT.id2String(R.string.product_detail_select)) ? "" : baseT.tvTxt(secondAddressTxt), baseT.tvTxt(thirdAddressTxt).contains(baseT.id2String(R.string.product_detail_select)) ? "" : baseT.tvTxt(thirdAddressTxt), showFlag, selectDistrict, selectArea, districts, areas);
                    }
                }
            } else if (selectCity != null) {
                if (mAddressListener != null) {
                    mAddressListener.onShowAddress(selectCity, baseT.tvTxt(secondAddressTxt).contains(baseT.id2String(R.string.product_detail_select)) ? "" : baseT.tvTxt(secondAddressTxt), baseT.tvTxt(thirdAddressTxt).contains(baseT.id2String(R.string.product_detail_select)) ? "" : baseT.tvTxt(thirdAddressTxt), showFlag, selectDistrict, selectArea, districts, areas);
                }
            }
            dismiss();
        } else if (id == R.id.blank_view) {
            dismiss();

        } else if (id == R.id.first_address_txt) {
            // Shows the full citys array, so the "-1" entry left out of filterDatas appears here.
            pickFlag = Constants.FLAG_CITY_PICK;
            mAddressAdapter.fillNewData(citys);
            updateBtnState(firstAddressTxt, secondAddressTxt, thirdAddressTxt);

        } else if (id == R.id.second_address_txt) {
            pickFlag = Constants.FLAG_DISTRICTS_PICK;
            // districts stays null until the first district response arrives, so the list may be
            // filled with null.
            mAddressAdapter.fillNewData(districts);
            updateBtnState(secondAddressTxt, firstAddressTxt, thirdAddressTxt);

        } else if (id == R.id.third_address_txt) {
            pickFlag = Constants.FLAG_AREA_PICK;
            // Derives selectArea again from the third tab's text. Each mismatch sets it to null
            // and the first match stops the loop. When areas is null or empty the loop does not
            // run, so the previous value is kept.
            for (int i = 0; areas != null && i < areas.length(); i++) {
                JSONObject eachAreas = areas.optJSONObject(i);
                if (baseT.tvTxt(thirdAddressTxt).equals(eachAreas.optString("value"))) {
                    selectArea = eachAreas;
                    break;
                } else {
                    selectArea = null;
                }
            }
            mAddressAdapter.fillNewData(areas);
            updateBtnState(thirdAddressTxt, firstAddressTxt, secondAddressTxt);

        }


        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Highlights the first argument in orange with the orange dot and greys the other two; the
     * order of the grey pair makes no difference.
     */
    private void updateBtnState(TextView orange, TextView gray1, TextView gray2) {
        orange.setTextColor(baseT.getResources().getColor(R.color.orange));
        orange.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.circle_orange, 0, 0, 0);
        gray1.setTextColor(baseT.getResources().getColor(R.color.color_gray_66));
        gray1.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.circle_color66, 0, 0, 0);
        gray2.setTextColor(baseT.getResources().getColor(R.color.color_gray_66));
        gray2.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.circle_color66, 0, 0, 0);
    }

    /**
     * Does nothing without a network connection. Otherwise it shows the spinner, and
     * SimpleOperation calls doTask and then taskDone on this delegate.
     */
    private void executeTask(int taskFlag, Object... params) {
        if (baseT.isNetOk()) {

            baseT.showView(mProgressBar);
            SimpleOperation.execute(this, baseT, taskFlag, null, params);
        }
    }

    /**
     * Flag 20 requests districts for the selected city's key and tag; any other flag requests
     * areas for the selected district. fetchAddressData only starts each task once the needed
     * selection exists. The country comes from the user info.
     */
    @Override
    public HttpResult doTask(int taskFlag, Object... params) throws Exception {
        if (20 == taskFlag) {
            return HttpService.getDistricts(App.getUserInfo().optString("country"), selectCity.optString("key"), selectCity.optBoolean("tag"));
        } else {
            return HttpService.getAreas(App.getUserInfo().optString("country"), selectDistrict.optString("key"), selectDistrict.optBoolean("tag"));
        }
    }

    @Override
    public void taskDone(int taskFlag, HttpResult mHttpResult) {
        // Tabs are enabled again and the spinner is hidden before the null check, so the dialog
        // stays usable after a failed request.
        updateTabClickStatus(true);
        baseT.hideView(mProgressBar, true);
        if (mHttpResult == null) {
            baseT.toast(BaseT.DEFAULT_HTTP_ERROR);
            return;
        }
        if (mHttpResult.isSuccess()) {
            // The raw payload is parsed separately so that the original seatId and areaId fields
            // can be checked, since setup renames them to "key".
            JSONArray forceData = AppUtil.toJsonArray((String) mHttpResult.payload);
            if (20 == taskFlag) {
                setupDistricts(AppUtil.toJsonArray((String) mHttpResult.payload));
                // A new district list makes any earlier district choice invalid.
                selectDistrict = null;
                // After a manual city choice, the district tab shows the prompt plus hint and the
                // list switches to districts.
                if (AppUtil.isNull(addressInfo) || isSelectAgain) {
                    //用户手动切换了地级市
                    if (pickFlag != Constants.FLAG_DISTRICTS_PICK) {
                        pickFlag = Constants.FLAG_DISTRICTS_PICK;
                    }
                    baseT.showView(secondAddressTxt);
                    secondAddressTxt.setText(String.format("%s %s", baseT.id2String(R.string.product_detail_select), districtHint));
                    updateBtnState(secondAddressTxt, firstAddressTxt, thirdAddressTxt);
                    mAddressAdapter.fillNewData(districts);
                    isSelectAgain = false;
                } else {
                    //自动选中地级市
                    for (int i = 0; districts != null && i < districts.length(); i++) {
                        JSONObject each = districts.optJSONObject(i);
                        if (each.optString("value").equals(addressInfo.optString("district"))) {
                            selectDistrict = each;
                            fetchAddressData(11);
                        }
                    }
                }
                // When AppUtil.isNull treats the parsed list as missing, or the only entry has
                // seatId "-1", there is no district to choose. The choice is reported with 205,
                // and the dialog closes unless isNotDismiss is set.
                if (AppUtil.isNull(forceData)) {
                    showFlag = 205;
                    if (mAddressListener != null) {
                        mAddressListener.onShowAddress(selectCity, baseT.tvTxt(secondAddressTxt).contains(baseT.id2String(R.string.product_detail_select)) ? "" : baseT.tvTxt(secondAddressTxt), baseT.tvTxt(thirdAddressTxt).contains(baseT.id2String(R.string.product_detail_select)) ? "" : baseT.tvTxt(thirdAddressTxt), 205, selectDistrict, selectArea, districts, areas);
                    }
                    if (!isNotDismiss) {
                        dismiss();
                    }
                } else if (forceData.length() == 1 && "-1".equals(forceData.optJSONObject(0).optString("seatId"))) {
                    showFlag = 205;
                    if (mAddressListener != null) {
                        mAddressListener.onShowAddress(selectCity, baseT.tvTxt(secondAddressTxt).contains(baseT.id2String(R.string.product_detail_select)) ? "" : baseT.tvTxt(secondAddressTxt), baseT.tvTxt(thirdAddressTxt).contains(baseT.id2String(R.string.product_detail_select)) ? "" : baseT.tvTxt(thirdAddressTxt), 205, selectDistrict, selectArea, districts, areas);
                    }
                    if (!isNotDismiss) {
                        dismiss();
                    }

                }
                // isNotDismiss only applies to one district response.
                isNotDismiss = false;
            } else if (30 == taskFlag) {
                setupAreas(AppUtil.toJsonArray((String) mHttpResult.payload));
                if (AppUtil.isNull(addressInfo) || isSelectAgain) {
                    if (pickFlag != Constants.FLAG_AREA_PICK) {
                        pickFlag = Constants.FLAG_AREA_PICK;
                    }


                    // An empty area list hides the third tab instead of prompting for it.
                    if (areas == null || areas.length() == 0) {
                        baseT.hideView(thirdAddressTxt, true);
                    } else {
                        baseT.showView(thirdAddressTxt);
                        thirdAddressTxt.setText(String.format("%s %s", baseT.id2String(R.string.product_detail_select), areaHint));
                        updateBtnState(thirdAddressTxt, firstAddressTxt, secondAddressTxt);
                        mAddressAdapter.fillNewData(areas);
                    }
                    isSelectAgain = false;
                } else {
                    // Matches addressInfo's area by name, and the last match wins. With no match,
                    // the first area gets "inputText" set to the prefilled name. Because
                    // setupAreas puts "-1" first, a list of [-1, A, B] with prefilled "X" shows
                    // "X" in the custom row with radio_on.
                    for (int i = 0; areas != null && i < areas.length(); i++) {
                        JSONObject each = areas.optJSONObject(i);
                        if (each.optString("value").equals(addressInfo.optString("area"))) {
                            selectArea = each;
                        }
                    }
                    if (selectArea == null && areas != null && areas.length() > 0) {
                        JSONObject defaultAreas = areas.optJSONObject(0);
                        baseT.addKeyValue2JsonObject(defaultAreas, "inputText", addressInfo.optString("area"));
                    }
                    // Consumed once. It moves the list to the area level even though the prefilled
                    // path does not change tabs otherwise.
                    if (areatag) {
                        areatag = false;
                        pickFlag = Constants.FLAG_AREA_PICK;
                        mAddressAdapter.fillNewData(areas);
                        updateBtnState(thirdAddressTxt, firstAddressTxt, secondAddressTxt);
                    }
                }

                // An empty list, or a single area with areaId "-1", is reported with 305. Unlike
                // the district path, this always dismisses.
                if (AppUtil.isNull(forceData)) {
                    showFlag = 305;
                    if (mAddressListener != null) {
                        mAddressListener.onShowAddress(selectCity, baseT.tvTxt(secondAddressTxt).contains(baseT.id2String(R.string.product_detail_select)) ? "" : baseT.tvTxt(secondAddressTxt), baseT.tvTxt(thirdAddressTxt).contains(baseT.id2String(R.string.product_detail_select)) ? "" : baseT.tvTxt(thirdAddressTxt), 305, selectDistrict, selectArea, districts, areas);
                    }
                    dismiss();
                } else if (forceData.length() == 1 && "-1".equals(forceData.optJSONObject(0).optString("areaId"))) {
                    showFlag = 305;
                    if (mAddressListener != null) {
                        mAddressListener.onShowAddress(selectCity, baseT.tvTxt(secondAddressTxt).contains(baseT.id2String(R.string.product_detail_select)) ? "" : baseT.tvTxt(secondAddressTxt), baseT.tvTxt(thirdAddressTxt).contains(baseT.id2String(R.string.product_detail_select)) ? "" : baseT.tvTxt(thirdAddressTxt), 305, selectDistrict, selectArea, districts, areas);
                    }
                    dismiss();

                }

            }
        } else {
            // On failure the server message is shown. Both outcomes are then passed on to baseT.
            baseT.toast(mHttpResult.returnMsg);
        }
        baseT.taskDone(taskFlag, mHttpResult);
    }

    /**
     * Null data leaves districts unchanged, and with no city selected the list is cleared. Fields
     * are renamed from seatId, name and isCustomSeatArea. Example: [{seatId 5, A}, {seatId -1,
     * Other}] becomes [{-1, Other}, {5, A}]. Several "-1" entries would each be inserted at index
     * 0, so they end up in reverse order.
     */
    private void setupDistricts(JSONArray data) {
        if (data == null) {
            return;
        }
        if (selectCity == null) {
            districts = null;
        } else {
            List<JSONObject> tempDatas = new ArrayList<>();
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject each = data.optJSONObject(i);
                JSONObject eachAddress = new JSONObject();
                baseT.addKeyValue2JsonObject(eachAddress, "key", each.optString("seatId"));
                baseT.addKeyValue2JsonObject(eachAddress, "value", each.optString("name"));
                // Stored as a string. doTask reads it back with optBoolean, which accepts the
                // strings "true" and "false".
                baseT.addKeyValue2JsonObject(eachAddress, "tag", each.optString("isCustomSeatArea"));
                if ("-1".equals(eachAddress.optString("key"))) {
                    tempDatas.add(0, eachAddress);
                } else {
                    tempDatas.add(eachAddress);
                }
            }
            districts = new JSONArray();
            for (JSONObject object : tempDatas) {
                districts.put(object);
            }
        }
    }

    /**
     * True while areas is unset, for example before any area response has arrived.
     */
    public boolean isAreaDatasEmpty() {
        return AppUtil.isNull(areas);
    }

    /**
     * Same reordering as setupDistricts, using areaId and name with no "tag". It does not check
     * for a selected district.
     */
    private void setupAreas(JSONArray data) {
        if (data == null) {
            return;
        }
        List<JSONObject> tempDatas = new ArrayList<>();
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject each = data.optJSONObject(i);
            JSONObject eachAddress = new JSONObject();
            baseT.addKeyValue2JsonObject(eachAddress, "key", each.optString("areaId"));
            baseT.addKeyValue2JsonObject(eachAddress, "value", each.optString("name"));
            if ("-1".equals(eachAddress.optString("key"))) {
                tempDatas.add(0, eachAddress);
            } else {
                tempDatas.add(eachAddress);
            }

        }
        areas = new JSONArray();
        for (JSONObject object : tempDatas) {
            areas.put(object);
        }
    }

    /**
     * Binds one list row. A row keyed "-1" shows the custom input layout instead of the normal
     * one, and with a prefilled address that input is filled from "inputText" and marked with
     * radio_on. The radio button shows whether the row matches the selection at the current level.
     */
    public void fillConvertView(View convertView, final JSONObject each) {
        TextView address_txt = ViewHolder.get(convertView, R.id.address_txt);
        final RadioButton rb = ViewHolder.get(convertView, R.id.rb);
        final EditText customAddressEt = ViewHolder.get(convertView, R.id.custom_address_et);
        final ImageView addAddressImg = ViewHolder.get(convertView, R.id.add_custom_address_img);
        LinearLayout normalAddressLayout = ViewHolder.get(convertView, R.id.normal_address_layout);
        LinearLayout customAddressLayout = ViewHolder.get(convertView, R.id.custom_address_layout);
        customAddressEt.setHint(baseT.id2String(R.string.address_detail_option_not_exist));
        if ("-1".equals(each.optString("key"))) {
            baseT.showView(customAddressLayout);
            baseT.hideView(normalAddressLayout, true);
            if (!AppUtil.isNull(addressInfo)) {
                if (StringUtils.isBlank(each.optString("inputText"))) {
                    customAddressEt.setText(each.optString(""));
                    addAddressImg.setImageResource(R.drawable.add_new_address);
                } else {
                    customAddressEt.setText(each.optString("inputText"));
                    addAddressImg.setImageResource(R.drawable.radio_on);
                }
                addAddressImg.setPadding(0, 0, baseT.getDimen(R.dimen.common_8), 0);
            }
        } else {
            baseT.showView(normalAddressLayout);
            baseT.hideView(customAddressLayout, true);
        }
        address_txt.setText(each.optString("value"));

        // Computed at bind time and captured by the row click listener below. It is correct only
        // until the selection changes and the list is redrawn.
        final boolean isSelected;
        if (pickFlag == Constants.FLAG_CITY_PICK) {
            isSelected = isSelected(selectCity, each);
        } else if (pickFlag == Constants.FLAG_DISTRICTS_PICK) {
            isSelected = isSelected(selectDistrict, each);
        } else {
            isSelected = isSelected(selectArea, each);
        }
        rb.setChecked(isSelected);

        customAddressEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The icon turns to "done" while the input holds non-blank text, and back to "add"
                // with right padding when it is blank.
                if (StringUtils.isNotBlank(s.toString())) {
                    addAddressImg.setImageResource(R.drawable.add_address_done);
                    addAddressImg.setPadding(0, 0, 0, 0);
                } else {
                    addAddressImg.setImageResource(R.drawable.add_new_address);
                    addAddressImg.setPadding(0, 0, baseT.getDimen(R.dimen.common_8), 0);
                }
            }
        });
        // Confirms a custom name only when the input is non-blank. At district level the name
        // replaces the second tab and the area tab is reset and hidden. At area level it replaces
        // the third tab. The matching selected object is cleared, and the choice is reported with
        // 405 before dismissing.
        addAddressImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isNotBlank(baseT.etTxt(customAddressEt))) {
                    addAddressImg.setImageResource(R.drawable.radio_on);
                    addAddressImg.setPadding(0, 0, baseT.getDimen(R.dimen.common_8), 0);
                    selectData = each;
                    mAddressAdapter.notifyDataSetChanged();
                    showFlag = 405;
                    if (pickFlag == Constants.FLAG_DISTRICTS_PICK) {
                        customDistrictData = each;
                        secondAddressTxt.setText(baseT.etTxt(customAddressEt));
                        thirdAddressTxt.setText(String.format("%s %s", baseT.id2String(R.string.product_detail_select), areaHint));
                        baseT.hideView(thirdAddressTxt, true);
                        selectDistrict = null;
                    } else if (pickFlag == Constants.FLAG_AREA_PICK) {
                        customAreaData = each;
                        thirdAddressTxt.setText(baseT.etTxt(customAddressEt));
                        selectArea = null;
                    }
                    if (selectCity != null && mAddressListener != null) {
                        mAddressListener.onShowAddress(selectCity, baseT.tvTxt(secondAddressTxt).contains(baseT.id2String(R.string.product_detail_select)) ? "" : baseT.tvTxt(secondAddressTxt), baseT.tvTxt(thirdAddressTxt).contains(baseT.id2String(R.string.product_detail_select)) ? "" : baseT.tvTxt(thirdAddressTxt), 405, selectDistrict, selectArea, districts, areas);
                    }
                    dismiss();

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Acts when the row is not selected, or when it is selected and is the only row, so a
        // one-entry list can still be confirmed. Setting isSelectAgain makes the following
        // response count as a manual change.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSelected || (mAddressAdapter != null && mAddressAdapter.getDatas() != null && mAddressAdapter.getDatas().length() == 1 && isSelected)) {
                    selectData = each;
                    customAddressEt.setText("");
                    mAddressAdapter.notifyDataSetChanged();
                    isSelectAgain = true;
                    // A new city clears and hides the area tab and asks the listener for pickup
                    // options. fetchAddressData then loads its districts.
                    if (pickFlag == Constants.FLAG_CITY_PICK) {
                        selectCity = each;
                        firstAddressTxt.setText(selectCity.optString("value"));
                        thirdAddressTxt.setText("");
                        baseT.hideView(thirdAddressTxt, true);
                        if (mAddressListener != null) {
                            mAddressListener.onFetchWayToTakingPackage(selectCity);
                        }
                    } else if (pickFlag == Constants.FLAG_DISTRICTS_PICK) {
                        selectDistrict = each;
                        secondAddressTxt.setText(selectDistrict.optString("value"));
                        customAddressEt.setText("");
                        updateBtnState(thirdAddressTxt, firstAddressTxt, secondAddressTxt);

                    } else if (pickFlag == Constants.FLAG_AREA_PICK) {
                        selectArea = each;
                        customAddressEt.setText("");
                        thirdAddressTxt.setText(selectArea.optString("value"));
                        if (selectCity != null && mAddressListener != null) {
                            mAddressListener.onShowAddress(selectCity, baseT.tvTxt(secondAddressTxt).contains(baseT.id2String(R.string.product_detail_select)) ? "" : baseT.tvTxt(secondAddressTxt), baseT.tvTxt(thirdAddressTxt).contains(baseT.id2String(R.string.product_detail_select)) ? "" : baseT.tvTxt(thirdAddressTxt), showFlag, selectDistrict, selectArea, districts, areas);
                        }
                        dismiss();
                    }
                    fetchAddressData(pickFlag);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Matches by "key" when a selection exists at the level, and otherwise compares the row's
     * "value" with content. Example: with no district selected and content "North", the row named
     * "North" is checked.
     */
    private boolean isSelected(JSONObject selectData, JSONObject each) {
        boolean isSelected = false;
        if (selectData != null && each != null && each.optString("key").equals(selectData.optString("key"))) {
            isSelected = true;
        } else if (selectData == null && each != null && each.optString("value").equals(content)) {
            isSelected = true;
        }
        return isSelected;
    }

    /**
     * The parameter hides the pickFlag field. The city flag starts task 20 when a city is
     * selected, and the district flag starts task 30 when a district is selected. Both disable the
     * tabs until taskDone enables them again.
     */
    private void fetchAddressData(int pickFlag) {
        if (pickFlag == Constants.FLAG_CITY_PICK) {
            //取第二级
            if (!AppUtil.isNull(selectCity)) {
                executeTask(20);
            }
            updateTabClickStatus(false);
        } else if (pickFlag == Constants.FLAG_DISTRICTS_PICK) {
            //取第三级
            if (!AppUtil.isNull(selectDistrict)) {
                executeTask(30);
            }
            updateTabClickStatus(false);
        }

    }

    /**
     * Applies the same clickability to all three tabs while a request is pending.
     */
    private void updateTabClickStatus(boolean status) {
        firstAddressTxt.setClickable(status);
        secondAddressTxt.setClickable(status);
        thirdAddressTxt.setClickable(status);

    }

    /**
     * Treats a lookup result as both the confirmed row and the city, and clears content so name
     * matching no longer applies. A null result resets the first tab to the region prompt.
     * Otherwise it acts like a manual city pick and opens the city tab after 300 ms. isNotDismiss
     * is kept for the next district response.
     */
    public void findCityDataByZipCode(JSONObject result, boolean isNotDismiss) {
        this.isNotDismiss = isNotDismiss;
        selectData = result;
        selectCity = result;
        content = "";
        if (AppUtil.isNull(selectData)) {
            firstAddressTxt.setText(baseT.id2String(R.string.address_detail_select_region));
            baseT.hideView(secondAddressTxt, true);
            mAddressAdapter.notifyDataSetChanged();
        } else {
            mAddressAdapter.notifyDataSetChanged();
            isSelectAgain = true;
            firstAddressTxt.setText(selectCity.optString("value"));
            thirdAddressTxt.setText("");
            baseT.hideView(thirdAddressTxt, true);
            if (mAddressListener != null) {
                mAddressListener.onFetchWayToTakingPackage(selectCity);
            }
            firstAddressTxt.postDelayed(() -> clickBtn(10), 300);
        }
    }

    /**
     * onShowAddress receives the selection, the display strings for the second and third tabs, a
     * flag and the current lists. onFetchWayToTakingPackage is called when a city is chosen.
     */
    public interface AddressListener {
        void onShowAddress(JSONObject selectCity, String secondAddress, String thirdAddress, int flag, JSONObject selectDistrict, JSONObject selectArea, JSONArray districts, JSONArray areas);

        void onFetchWayToTakingPackage(JSONObject selectCity);

    }

    /**
     * Row binding is delegated to the dialog's fillConvertView, so rows read the dialog's current
     * selection state.
     */
    private class AddressAdapter extends JsonArrayAdapter {

        public AddressAdapter(Activity context) {
            super(context);
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Recycled row views are reused, so fillConvertView must reset every visible part of
            // the row on each bind.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_select_address_new, null);
            }
            final JSONObject each = (JSONObject) getItem(position);
            fillConvertView(convertView, each);
            return convertView;
        }
    }

}
