/*
 * Adds or edits a shipping address. The region is kept in fields, not read back from views:
 * selectCity, districtId and districtName, areaId and areaName. The picker, the station import or
 * the typed-in dialogs set them, and each change ends with showRegion and updateCustomInputs so
 * the views follow. The city list loads once at start; a picker opened before it arrives is
 * remembered in pendingPick and opened when taskDone stores the list. Picking a city reloads the
 * ways to receive a parcel, kept in takingWaysData for the station import. Saving sends saveArg,
 * and an answer asking for verification collects verifyCode and sends the same save again.
 */
package com.jaldalio.t.m3;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.android.http.HttpResult;
import com.android.util.AppUtil;
import com.android.widgets.CustomListView;
import com.jaldalio.App;
import com.jaldalio.R;
import com.jaldalio.core.Constants;
import com.jaldalio.core.HttpService;
import com.jaldalio.t.BaseT;
import com.jaldalio.t.adapter.TakingWaysAdapter;
import com.jaldalio.t.dialog.AddressSelectPhoneNumberPop;
import com.jaldalio.t.dialog.AutoInputAddressAlert;
import com.jaldalio.t.dialog.DialogSelectAddress;
import com.jaldalio.t.dialog.DialogVerifyPhoneNumber;
import com.jaldalio.t.dialog.EnterAddressAlert;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds a shipping address, or edits the one in extra "data". The city, district and area come
 * from the three-level picker; a district or area that is not listed is typed in by the user. The
 * ways to receive a parcel in the chosen city are shown below, and "import" fills the address of
 * the city's pickup station. Saving may ask for a code sent to the phone first. The saved address
 * returns as result 200 with "data"; a deleted one returns 200 with "addressDatas" only.
 */
public class AddressDT extends BaseT implements DialogSelectAddress.AddressListener,
        EnterAddressAlert.UpdateContentListener {

    /**
     * Ids passed to executeWeb and matched in doTask and taskDone. taskDone hands any other id
     * straight to BaseT.
     */
    private static final int TASK_CITYS = 1;
    private static final int TASK_SAVE = 2;
    private static final int TASK_DELETE = 3;
    private static final int TASK_TAKING_WAYS = 4;

    LinearLayout mRootView;
    EditText firstNameEt;
    EditText lastNameEt;
    EditText addressEt;
    EditText mobileEt;
    EditText mobile2Et;
    EditText cityTxt;
    EditText districtEt;
    EditText areaEt;
    TextView defaultTxt;
    SwitchCompat mSwitchCompat;
    CustomListView takingWaysLv;
    LinearLayout deleteLayout;
    EditText allAddressEt;
    EditText inputDistrictEt;
    EditText inputAreaEt;
    TextView saveAddressBtn;
    EditText zipCodeEt;
    EditText eMailEt;
    EditText idNumberEt;

    /** The address being edited; empty for a new one. */
    private JSONObject address;
    /**
     * Null until TASK_CITYS succeeds. openPicker waits on it.
     */
    private JSONArray citys;
    /** City {key, value}; district and area as picked: id ("-1" when typed in) and name. */
    private JSONObject selectCity;
    /**
     * Empty strings mean nothing chosen at that level. The values are sent unchanged by saveArg.
     */
    private String districtId = "";
    private String districtName = "";
    private String areaId = "";
    private String areaName = "";
    /**
     * The last successful receiving-ways payload, or null. importStationAddress needs its
     * "selfPickupAddressVO".
     */
    private JSONObject takingWaysData;
    private TakingWaysAdapter mTakingWaysAdapter;
    /**
     * Empty until the user enters a code. After that, every save sends it.
     */
    private String verifyCode = "";
    private DialogVerifyPhoneNumber verifyDialog;
    /**
     * 0 when no picker is waiting. Otherwise FLAG_AREA_PICK or FLAG_CITY_PICK, replayed once the
     * cities arrive.
     */
    private int pendingPick;

    @Override
    protected void initNaviHeadView() {
        super.initNaviHeadView();
        addTextByIdWithStringId(R.id.navi_title_txt, R.string.address_detail_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_detail);
        initNaviHeadView();

        address = AppUtil.toJsonObject(getIntentString("data"));
        mTakingWaysAdapter = new TakingWaysAdapter(this);
        takingWaysLv.setAdapter(mTakingWaysAdapter);
        mobileEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showPhoneNumbers();
                }
            }
        });

        // A new address hides delete, takes the default switch from the "noAddressMode" extra, and
        // keeps the district and area fields hidden until something fills them.
        if (AppUtil.isNull(address)) {
            hideView(deleteLayout, true);
            mSwitchCompat.setChecked(getIntentBoolean("noAddressMode"));
            hideView(districtEt, true);
            hideView(areaEt, true);
        } else {
            showView(deleteLayout);
            fillAddress();
        }
        // Runs for both new and existing addresses, so a saved typed-in district or area ("-1" id)
        // gets its editable field at once.
        updateCustomInputs();
        // The cities load either way, since the picker needs them even when editing.
        executeWeb(TASK_CITYS, null);
    }

    private void fillAddress() {
        firstNameEt.setText(address.optString("contactFirstName"));
        lastNameEt.setText(address.optString("contactLastName"));
        addressEt.setText(address.optString("addressInfo"));
        mobileEt.setText(address.optString("telephone"));
        mobile2Et.setText(address.optString("telephone2"));
        zipCodeEt.setText(address.optString("zipCode"));
        eMailEt.setText(address.optString("email"));
        idNumberEt.setText(address.optString("idNumber"));
        // Only an isDefault of 1 turns the switch on. This matches the 1 or 0 that saveArg sends.
        mSwitchCompat.setChecked(address.optLong("isDefault") == 1);
        // Rebuilds the city in the {key, value} shape the picker returns, so later code treats
        // both alike.
        selectCity = new JSONObject();
        addKeyValue2JsonObject(selectCity, "key", address.optString("cityId"));
        addKeyValue2JsonObject(selectCity, "value", address.optString("cityShow"));
        districtId = address.optString("districtId");
        districtName = address.optString("district");
        areaId = address.optString("areaId");
        areaName = address.optString("area");
        showRegion();
        // Loads the receiving ways for the saved city, so import works without picking again.
        executeWeb(TASK_TAKING_WAYS, null);
    }

    private void showRegion() {
        String city = selectCity == null ? "" : selectCity.optString("value");
        cityTxt.setText(city);
        districtEt.setText(districtName);
        areaEt.setText(areaName);
        // Joins with single spaces and trims the ends only. City "X" with no district or area
        // gives "X", but "X", "" and "A" gives "X  A".
        allAddressEt.setText(StringUtils.join(new String[]{city, districtName, areaName}, " ").trim());
        // Only shows fields, never hides them. Hiding happens in onCreate and onShowAddress.
        if (StringUtils.isNotEmpty(districtName)) {
            showView(districtEt);
        }
        if (StringUtils.isNotEmpty(areaName)) {
            showView(areaEt);
        }
    }

    /** A typed-in district or area gets its own field, to be changed later. */
    private void updateCustomInputs() {
        // "-1" marks a name the user typed in rather than picked, as set in onShowAddress.
        if ("-1".equals(districtId)) {
            showView(inputDistrictEt);
            inputDistrictEt.setText(districtName);
        } else {
            hideView(inputDistrictEt, true);
        }
        if ("-1".equals(areaId)) {
            showView(inputAreaEt);
            inputAreaEt.setText(areaName);
        } else {
            hideView(inputAreaEt, true);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // These three fields open the picker at the city level. The area field asks to open at the
        // area level.
        if (id == R.id.address_city_txt || id == R.id.address_et || id == R.id.address_district_et) {
            openPicker(false);
        } else if (id == R.id.address_area_et) {
            openPicker(true);
        } else if (id == R.id.input_district_et) {
            // Opens with the current name. The edited text comes back through showContent with
            // this flag.
            new EnterAddressAlert(this, this, id2String(R.string.address_detail_district), districtName, Constants.FLAG_DISTRICTS_PICK).show();
        } else if (id == R.id.input_area_et) {
            new EnterAddressAlert(this, this, id2String(R.string.address_detail_area), areaName, Constants.FLAG_AREA_PICK).show();
        } else if (id == R.id.address_set_as_default_layout) {
            mSwitchCompat.setChecked(!mSwitchCompat.isChecked());
        } else if (id == R.id.address_import_btn) {
            importStationAddress();
        } else if (id == R.id.ll_delete) {
            confirmDelete();
        } else if (id == R.id.save_address_btn) {
            save();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void openPicker(boolean toArea) {
        if (AppUtil.isNull(citys)) {
            // The cities are still loading: the picker opens when they arrive.
            pendingPick = toArea ? Constants.FLAG_AREA_PICK : Constants.FLAG_CITY_PICK;
            executeWeb(TASK_CITYS, DEFAULT_TASK_TEXT);
            return;
        }
        JSONObject addressInfo = null;
        // Earlier choices go to the picker only once a city with a key exists. Otherwise it starts
        // empty.
        if (selectCity != null && StringUtils.isNotEmpty(selectCity.optString("key"))) {
            addressInfo = new JSONObject();
            addKeyValue2JsonObject(addressInfo, "cityId", selectCity.optString("key"));
            addKeyValue2JsonObject(addressInfo, "cityName", selectCity.optString("value"));
            addKeyValue2JsonObject(addressInfo, "district", districtName);
            addKeyValue2JsonObject(addressInfo, "area", areaName);
        }
        DialogSelectAddress dialog = new DialogSelectAddress(addressInfo, this, citys,
                selectCity == null ? "" : selectCity.optString("value"), this, selectCity, Constants.FLAG_CITY_PICK);
        // Opens at the area level only when asked and a city is already chosen.
        dialog.setAreatag(toArea && addressInfo != null);
        if (isValidContext(this)) {
            dialog.show();
        }
    }

    @Override
    public void onShowAddress(JSONObject selectCity, String secondAddress, String thirdAddress, int flag,
                              JSONObject selectDistrict, JSONObject selectArea, JSONArray districts, JSONArray areas) {
        this.selectCity = selectCity;
        // A listed choice keeps its key. Text typed with no listed choice gets id "-1", and empty
        // text clears the level. For example, second address "Foo" with no district chosen gives
        // districtId "-1" and districtName "Foo".
        if (selectDistrict != null) {
            districtId = selectDistrict.optString("key");
            districtName = selectDistrict.optString("value");
        } else {
            districtId = StringUtils.isEmpty(secondAddress) ? "" : "-1";
            districtName = secondAddress;
        }
        if (selectArea != null) {
            areaId = selectArea.optString("key");
            areaName = selectArea.optString("value");
        } else {
            areaId = StringUtils.isEmpty(thirdAddress) ? "" : "-1";
            areaName = thirdAddress;
        }
        if (flag == 205) {
            // The city has no districts to choose from.
            hideView(districtEt, true);
            hideView(areaEt, true);
        } else if (flag == 305) {
            hideView(areaEt, true);
        }
        showRegion();
        updateCustomInputs();
    }

    @Override
    public void onFetchWayToTakingPackage(JSONObject selectCity) {
        // A new city drops any district and area, then reloads the receiving ways for it.
        this.selectCity = selectCity;
        districtId = "";
        districtName = "";
        areaId = "";
        areaName = "";
        showRegion();
        updateCustomInputs();
        executeWeb(TASK_TAKING_WAYS, null);
    }

    @Override
    public void showContent(String content, int pickFlag) {
        if (pickFlag == Constants.FLAG_DISTRICTS_PICK) {
            // Any flag other than the district one is taken as the area. Surrounding spaces are
            // trimmed.
            districtName = content.trim();
        } else {
            areaName = content.trim();
        }
        showRegion();
        updateCustomInputs();
    }

    private void showPhoneNumbers() {
        JSONArray phones = new JSONArray();
        // Offers the user's own phone and the address's two numbers. Blanks are skipped, and a
        // number already in the list is not added twice: "123" given twice appears once.
        String[] known = {App.getUserInfo().optString("phone"), address.optString("telephone"), address.optString("telephone2")};
        for (String phone : known) {
            if (StringUtils.isNotBlank(phone) && !phones.toString().contains("\"" + phone + "\"")) {
                phones.put(phone);
            }
        }
        // With nothing to offer, or isValidContext false, no popup opens.
        if (phones.length() == 0 || !isValidContext(this)) {
            return;
        }
        AddressSelectPhoneNumberPop pop = new AddressSelectPhoneNumberPop(this, etTxt(mobileEt),
                new AddressSelectPhoneNumberPop.PhoneNumberSelectListener() {
                    @Override
                    public void selectPhoneNumber(String phoneNumber) {
                        mobileEt.setText(phoneNumber);
                        mobileEt.setSelection(phoneNumber.length());
                    }
                }, phones);
        pop.refreshData(phones);
        pop.showAsDropDown(mobileEt);
    }

    /** Fills district, area and street with the city's pickup station ("selfPickupAddressVO"). */
    private void importStationAddress() {
        // Import needs the station object from the last receiving-ways load. Without it, only a
        // message shows.
        if (takingWaysData == null || AppUtil.isNull(takingWaysData.optJSONObject("selfPickupAddressVO"))) {
            toast(id2String(R.string.address_detail_no_station));
            return;
        }
        AutoInputAddressAlert alert = new AutoInputAddressAlert(this, new AutoInputAddressAlert.UpdateAddressListener() {
            @Override
            public void updateAddress(JSONObject data) {
                // The station is read from the data the alert hands back, and its district and
                // area ids replace the current ones.
                JSONObject station = data.optJSONObject("selfPickupAddressVO");
                districtId = station.optString("districtId");
                districtName = station.optString("district");
                areaId = station.optString("areaId");
                areaName = station.optString("area");
                addressEt.setText(station.optString("address"));
                showRegion();
                updateCustomInputs();
            }
        }, takingWaysData);
        if (isValidContext(this)) {
            alert.show();
        }
    }

    private void confirmDelete() {
        // The delete request is sent only from the confirm button.
        new AlertDialog.Builder(INSTANCE)
                .setMessage(R.string.address_detail_delete_confirm)
                .setNegativeButton(R.string.cancel_txt, null)
                .setPositiveButton(R.string.confirm_txt, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executeWeb(TASK_DELETE, DEFAULT_TASK_TEXT);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).show();
    }

    private void save() {
        hideKb();
        // Checks run in order: both names, mobile, a city with a key, then the street address.
        // Only the first missing item is reported.
        if (etIsNull(firstNameEt) || etIsNull(lastNameEt)) {
            toast(id2String(R.string.address_detail_need_name));
        } else if (etIsNull(mobileEt)) {
            toast(id2String(R.string.address_detail_need_mobile));
        } else if (selectCity == null || StringUtils.isEmpty(selectCity.optString("key"))) {
            toast(id2String(R.string.address_detail_need_city));
        } else if (etIsNull(addressEt)) {
            toast(id2String(R.string.address_detail_need_address));
        } else {
            executeWeb(TASK_SAVE, DEFAULT_TASK_TEXT);
        }
    }

    private Map<String, Object> saveArg() {
        Map<String, Object> map = new HashMap<>();
        // The id is sent only when editing. A new address goes without one.
        if (!AppUtil.isNull(address)) {
            map.put("id", address.optLong("id"));
        }
        map.put("contactFirstName", etTxt(firstNameEt));
        map.put("contactLastName", etTxt(lastNameEt));
        map.put("addressInfo", etTxt(addressEt));
        map.put("telephone", etTxt(mobileEt));
        map.put("telephone2", etTxt(mobile2Et));
        map.put("cityId", selectCity.optString("key"));
        map.put("cityShow", selectCity.optString("value"));
        map.put("districtId", districtId);
        map.put("district", districtName);
        map.put("areaId", areaId);
        map.put("area", areaName);
        map.put("zipCode", etTxt(zipCodeEt));
        map.put("email", etTxt(eMailEt));
        map.put("idNumber", etTxt(idNumberEt));
        // Sent as 1 or 0, the form fillAddress reads back.
        map.put("isDefault", mSwitchCompat.isChecked() ? 1 : 0);
        map.put("verifyCode", verifyCode);
        return map;
    }

    @Override
    public HttpResult doTask(int id, Object... params) throws Exception {
        if (id == TASK_CITYS) {
            return HttpService.getCitys();
        } else if (id == TASK_SAVE) {
            return HttpService.saveShippingAddress(saveArg());
        } else if (id == TASK_DELETE) {
            // Reads the id of the address being edited; delete is offered only for one.
            return HttpService.deleteShippingAddress(address.optLong("id"));
        } else if (id == TASK_TAKING_WAYS) {
            Map<String, Object> map = new HashMap<>();
            // Sends an empty city id when no city is chosen.
            map.put("cityId", selectCity == null ? "" : selectCity.optString("key"));
            return HttpService.getWayToTakingPackage(map);
        }
        return super.doTask(id, params);
    }

    @Override
    public void taskDone(int id, HttpResult r) {
        if (id != TASK_CITYS && id != TASK_SAVE && id != TASK_DELETE && id != TASK_TAKING_WAYS) {
            // The picker hands its own results (districts, areas) on to here.
            super.taskDone(id, r);
            return;
        }
        // A null result for these four tasks only shows the default error.
        if (r == null) {
            toast(DEFAULT_HTTP_ERROR);
            return;
        }
        if (id == TASK_TAKING_WAYS) {
            // A failed load clears takingWaysData, so import then reports no station. Each way is
            // marked "isShowCb" false before it reaches the adapter.
            takingWaysData = r.isSuccess() ? AppUtil.toJsonObject((String) r.payload) : null;
            JSONArray ways = takingWaysData == null ? null : takingWaysData.optJSONArray("takeWays");
            for (int i = 0; ways != null && i < ways.length(); i++) {
                addKeyValue2JsonObject(ways.optJSONObject(i), "isShowCb", false);
            }
            mTakingWaysAdapter.fillNewData(ways);
            return;
        }
        if (!r.isSuccess()) {
            JSONObject obj = r.rawJson == null ? null : r.rawJson.optJSONObject("obj");
            // Asks for a code only for a save whose "obj" has needVerify, and only if the code
            // dialog is not already open. Every other failure shows the server's message.
            if (id == TASK_SAVE && obj != null && obj.optBoolean("needVerify")
                    && (verifyDialog == null || !verifyDialog.isShowing())) {
                askCode(obj);
            } else {
                toast(r.returnMsg);
            }
            return;
        }
        if (id == TASK_CITYS) {
            citys = AppUtil.toJsonArray((String) r.payload);
            // pendingPick is cleared before openPicker, so the waiting picker opens once.
            if (pendingPick != 0) {
                boolean toArea = pendingPick == Constants.FLAG_AREA_PICK;
                pendingPick = 0;
                openPicker(toArea);
            }
        } else if (id == TASK_SAVE) {
            // A save sent from the code dialog closes that dialog on success.
            if (verifyDialog != null && verifyDialog.isShowing()) {
                verifyDialog.dismiss();
            }
            toast(id2String(R.string.address_detail_saved));
            Intent data = new Intent();
            data.putExtra("data", (String) r.payload);
            // Returns result 200 with the saved address payload under "data".
            setResult(200, data);
            finish();
        } else if (id == TASK_DELETE) {
            Intent data = new Intent();
            // A delete returns 200 with its payload under "addressDatas" and no "data".
            data.putExtra("addressDatas", (String) r.payload);
            setResult(200, data);
            finish();
        }
    }

    /** The server sent a code to the phone; the address is saved again with it. */
    private void askCode(JSONObject obj) {
        // A new dialog replaces the reference each time. taskDone uses the reference to tell
        // whether it is showing.
        verifyDialog = new DialogVerifyPhoneNumber(this, obj, new DialogVerifyPhoneNumber.VerifyCodeListener() {
            @Override
            public void onConfirm(String code) {
                // The code is kept, so this save and any later one send it.
                verifyCode = code;
                executeWeb(TASK_SAVE, DEFAULT_TASK_TEXT);
            }
        });
        if (isValidContext(this)) {
            verifyDialog.show();
        }
    }
}
