/*
 * Lists the shipping addresses, drawing the intent's "datas" first and then replacing them with
 * the server's list from task 1. The array datas is the one state shared by the adapter, the
 * empty-state switch, the id lookup and the result intent. Every successful reload replaces it
 * whole and calls showDatas so the list redraws. In pick mode the request sends 1 instead of 0,
 * unusable rows are dimmed and refuse the tap, and the check mark follows pickData's id. Adding
 * and editing open AddressDT, and a 200 result from either one triggers a reload.
 */
package com.jaldalio.t.m3;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.http.HttpResult;
import com.android.util.AppUtil;
import com.jaldalio.R;
import com.jaldalio.core.HttpService;
import com.jaldalio.t.BaseT;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's shipping addresses. Opened from the settings and the me tab to manage them, or by the
 * check-out in pick mode (extras "pickMode", "pickData" the address in use, "datas" the list it
 * has): then a tap on a usable address returns it, and going back returns the address in use as it
 * is now (null when it was deleted). Either way the result is 200 with "data" and "addressDatas".
 */
public class AddressLT extends BaseT {

    /**
     * Request codes keep add and edit apart when AddressDT answers; onActivityResult handles both
     * the same way, with a reload.
     */
    private static final int REQ_ADD = 100;
    private static final int REQ_EDIT = 101;

    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    LinearLayout noDatasLayout;
    ImageView noDatasImg;
    TextView noDatasHandleTxt;

    /**
     * Set once in onCreate; it decides the request flag, row dimming, the check mark, what a row
     * tap does and what going back returns.
     */
    private boolean pickMode;
    /**
     * The address in use when the screen opened; only its "id" is ever compared with the list.
     */
    private JSONObject pickData;
    /**
     * The current list: it starts as the intent's copy and is replaced whole by each successful
     * load; null or empty shows the empty layout instead of the list.
     */
    private JSONArray datas;
    private AddressAdapter mAdapter;

    @Override
    protected void initNaviHeadView() {
        super.initNaviHeadView();
        addTextByIdWithStringId(R.id.navi_title_txt, R.string.address_list_title);
        addTextByIdWithStringId(R.id.navi_right_txt, R.string.address_list_add);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_list);
        initNaviHeadView();

        // Extras are read before the first showDatas, so the check-out's list is shown at once
        // instead of an empty page while the request runs.
        pickMode = getIntentBoolean("pickMode");
        pickData = AppUtil.toJsonObject(getIntentString("pickData"));
        datas = AppUtil.toJsonArray(getIntentString("datas"));

        mAdapter = new AddressAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadAddresses();
            }
        });
        noDatasImg.setImageResource(R.drawable.add_new_address);
        noDatasHandleTxt.setOnClickListener(this);
        showDatas();
        loadAddresses();
    }

    private void loadAddresses() {
        // When offline, the spinner is cleared, since the pull gesture may have started it, and
        // the current list is kept as it is.
        if (!isNetOk()) {
            mSwipeRefreshLayout.setRefreshing(false);
            toast(NET_WORK_UNABLE);
            return;
        }
        // The spinner is set here because onCreate and onActivityResult also call this without a
        // pull; taskDone clears it on every outcome.
        mSwipeRefreshLayout.setRefreshing(true);
        executeWeb(1, null);
    }

    private void showDatas() {
        // An empty or missing list hides the list and shows the placeholder, whose handle text
        // leads to addAddress through onClick.
        if (AppUtil.isNull(datas)) {
            showView(noDatasLayout);
            hideView(mSwipeRefreshLayout, true);
        } else {
            hideView(noDatasLayout, true);
            showView(mSwipeRefreshLayout);
        }
        // Notified in both branches so that getItemCount, which reads datas, is redrawn after each
        // change.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNaviRightClick(View v) {
        addAddress();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.no_data_handle_txt) {
            addAddress();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void addAddress() {
        Map<String, Object> dt = new HashMap<>();
        // Tells AddressDT whether the list is empty at the moment the add screen opens.
        dt.put("noAddressMode", AppUtil.isNull(datas));
        open(AddressDT.class, REQ_ADD, dt);
    }

    private void editAddress(JSONObject address) {
        open(AddressDT.class, REQ_EDIT, "data", address.toString());
    }

    /** The address as it is in the list now (found by id), or null. */
    private JSONObject findInList(JSONObject address) {
        // The loop condition also guards a null address or list, so either one gives null without
        // looping. Entries match on optLong("id"), where a missing id reads 0. Example: pickData
        // {id:7} returns the list's id 7 entry with its fresh fields.
        for (int i = 0; address != null && datas != null && i < datas.length(); i++) {
            if (datas.optJSONObject(i).optLong("id") == address.optLong("id")) {
                return datas.optJSONObject(i);
            }
        }
        return null;
    }

    /**
     * "data" is left out when the address is null, but "addressDatas" is always put in ("[]" for a
     * null list), so the caller also gets the list as reloaded here.
     */
    private void finishWith(JSONObject address) {
        Intent data = new Intent();
        if (address != null) {
            data.putExtra("data", address.toString());
        }
        data.putExtra("addressDatas", datas == null ? "[]" : datas.toString());
        setResult(200, data);
        finish();
    }

    @Override
    public void goBack() {
        // Going back in pick mode returns the current version of the picked address from the
        // reloaded list, or null if it is no longer there.
        if (pickMode) {
            finishWith(findInList(pickData));
        } else {
            super.goBack();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a 200 from AddressDT reloads; a cancelled add or edit leaves the list untouched.
        if ((requestCode == REQ_ADD || requestCode == REQ_EDIT) && resultCode == 200) {
            loadAddresses();
        }
    }

    @Override
    public HttpResult doTask(int id, Object... params) throws Exception {
        if (id == 1) {
            return HttpService.getShippingAddress(pickMode ? 1 : 0);
        }
        return super.doTask(id, params);
    }

    @Override
    public void taskDone(int id, HttpResult r) {
        if (id == 1) {
            // The spinner is cleared first for every outcome; on failure the old datas stay on
            // screen.
            mSwipeRefreshLayout.setRefreshing(false);
            if (r == null) {
                toast(DEFAULT_HTTP_ERROR);
            } else if (!r.isSuccess()) {
                toast(r.returnMsg);
            } else {
                datas = AppUtil.toJsonArray((String) r.payload);
                showDatas();
            }
            return;
        }
        super.taskDone(id, r);
    }

    private class AddressAdapter extends RecyclerView.Adapter<AddressHolder> {

        @Override
        public AddressHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AddressHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.address_list_cell, parent, false));
        }

        @Override
        public void onBindViewHolder(AddressHolder holder, int position) {
            final JSONObject address = datas.optJSONObject(position);
            holder.nameTxt.setText(String.format("%s %s", address.optString("contactFirstName"), address.optString("contactLastName")));
            holder.phoneTxt.setText(address.optString("telephone"));
            // City, district and area are joined with spaces and then trimmed. Example: "A", "",
            // "" joins to "A  " and shows "A", while an empty middle value leaves a double space
            // inside.
            holder.cityTxt.setText(StringUtils.join(new String[]{address.optString("cityShow"),
                    address.optString("district"), address.optString("area")}, " ").trim());
            holder.infoTxt.setText(address.optString("addressInfo"));
            // isDefault is read as a number, and only 1 shows the default tag.
            if (address.optLong("isDefault") == 1) {
                showView(holder.defaultTxt);
            } else {
                hideView(holder.defaultTxt, true);
            }
            // Outside pick mode every row is usable; in pick mode a missing addressCanUse counts
            // as usable. Unusable rows are drawn at half opacity.
            final boolean canUse = !pickMode || address.optBoolean("addressCanUse", true);
            holder.itemView.setAlpha(canUse ? 1f : 0.5f);
            if (pickMode && pickData != null && pickData.optLong("id") == address.optLong("id")) {
                showView(holder.checkImg);
            } else {
                hideView(holder.checkImg, true);
            }
            // Listeners are set again on every bind, so a recycled holder acts on the address now
            // bound to it and not on an earlier one.
            holder.editImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editAddress(address);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap edits outside pick mode. In pick mode it returns a usable address, or
                    // shows shipFeeTip for an unusable one, falling back to the generic text when
                    // that tip is empty.
                    if (!pickMode) {
                        editAddress(address);
                    } else if (canUse) {
                        finishWith(address);
                    } else {
                        toast(StringUtils.defaultIfEmpty(address.optString("shipFeeTip"), id2String(R.string.address_cannot_use)));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public int getItemCount() {
            return datas == null ? 0 : datas.length();
        }
    }

    private static class AddressHolder extends RecyclerView.ViewHolder {
        TextView nameTxt;
        TextView phoneTxt;
        TextView cityTxt;
        TextView infoTxt;
        TextView defaultTxt;
        ImageView checkImg;
        ImageView editImg;

        /**
         * The cell's views are looked up once here, so binding only fills them in.
         */
        AddressHolder(View v) {
            super(v);
            nameTxt = v.findViewById(R.id.address_cell_name_txt);
            phoneTxt = v.findViewById(R.id.address_cell_phone_txt);
            cityTxt = v.findViewById(R.id.address_cell_city_txt);
            infoTxt = v.findViewById(R.id.address_cell_info_txt);
            defaultTxt = v.findViewById(R.id.address_cell_default_txt);
            checkImg = v.findViewById(R.id.address_cell_check_img);
            editImg = v.findViewById(R.id.address_cell_edit_img);
        }
    }
}
