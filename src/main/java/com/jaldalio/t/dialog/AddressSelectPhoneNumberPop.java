/*
 * Shows a dropdown list of phone numbers, marks the one equal to the number passed in, and reports
 * a tapped number through PhoneNumberSelectListener. The adapter gets its rows from refreshData,
 * and refreshAdapter redraws the current rows. For each item, getView reads a String and passes it
 * to fillConvertView, which sets the colour, the check mark and the click handler from the outer
 * popup's state. The window is half the screen width wide and a third of the screen width tall,
 * and it closes on an outside touch.
 */
package com.jaldalio.t.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.util.DeviceInfo;
import com.android.util.JsonArrayAdapter;
import com.android.util.ViewHolder;
import com.jaldalio.R;
import com.jaldalio.t.BaseT;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.json.JSONArray;

public class AddressSelectPhoneNumberPop extends PopupWindow {
    BaseT context;
    private View view;

    private ListView phoneNumberLv;
    private MobileNumberAdapter mAdapter;
    private PhoneNumberSelectListener selectListener;
    private JSONArray datas;
    private String selectPhoneNumber;

    public AddressSelectPhoneNumberPop(BaseT context, String selectPhoneNumber,PhoneNumberSelectListener selectListener,JSONArray datas) {
        super(context);
        this.context = context;
        this.selectListener = selectListener;
        this.datas = datas;
        this.selectPhoneNumber = selectPhoneNumber;


        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.view = mInflater.inflate(R.layout.address_select_phone_number_pop, null);
        // This must run before refreshData or refreshAdapter can be used, because it creates
        // mAdapter. It can run before setContentView because it only looks up views inside the
        // inflated view.
        initDateView(context);
        //初始化内容view
        setContentView(view);

        //设置窗体的宽和高
        setWidth(DeviceInfo.getScreenWidth(context) / 2);
        // The height is also based on the screen width, so a 1080 px screen gives a window of 540
        // x 360 px.
        setHeight(DeviceInfo.getScreenWidth(context) / 3);

        // Lollipop and later versions get the rounded shaded drawable, and older versions get the
        // drop-down shadow drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.round_corner_big_shade_gray_style));
        } else {
            setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.drop_down_shadow));
        }
        setOutsideTouchable(true);
    }

    public void refreshData(JSONArray datas){
        mAdapter.fillNewData(datas);
    }

    protected void initDateView(Activity context) {
        phoneNumberLv = (ListView) view.findViewById(R.id.category_list);
        phoneNumberLv.setDivider(null);
        phoneNumberLv.setDividerHeight(0);
        mAdapter = new MobileNumberAdapter(context);
        phoneNumberLv.setAdapter(mAdapter);
    }

    public void fillConvertView(View v, final String s) {
        final TextView mobileNumber = ViewHolder.get(v, R.id.mobile_number_txt);
        final ImageView selectedImg = ViewHolder.get(v, R.id.selected_img);
        mobileNumber.setText(s);
        // A row is marked when its text equals selectPhoneNumber; if that number is null, every
        // row stays unmarked.
        if (s.equals(selectPhoneNumber)){
            mobileNumber.setTextColor(ContextCompat.getColor(context, R.color.color_22));
            selectedImg.setVisibility(View.VISIBLE);
        } else {
            mobileNumber.setTextColor(ContextCompat.getColor(context, R.color.color_77));
            selectedImg.setVisibility(View.GONE);
        }
        // A new listener is set each time the row is bound, so a recycled row reports the number
        // it currently shows.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes on a pick only when a listener is set, and the click is tracked
                // either way.
                if (null != selectListener) {
                    selectListener.selectPhoneNumber(s);
                    dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Runs getView again for the current rows without replacing the array.
     */
    public void refreshAdapter(){
        mAdapter.notifyDataSetChanged();
    }

    /**
     * This is an inner class so that getView can reach the outer fillConvertView, along with its
     * selectPhoneNumber and selectListener.
     */
    private class MobileNumberAdapter extends JsonArrayAdapter {
        public MobileNumberAdapter(Activity context) {
            super(context);
            this.context = context;

        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.select_mobile_number_cell, null);
            }
            // Every item must be a String, because any other element type fails this cast.
            String category = (String) getItem(position);
            fillConvertView(convertView, category);
            return convertView;
        }

    }


    public interface PhoneNumberSelectListener {
        void selectPhoneNumber(String phoneNumber);
    }
}
