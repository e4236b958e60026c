/*
 * Pops up a hint window that shows the addToCartTips text from the JSON passed in and offers two
 * choices, reported as addToCart and delayAddToCart on the AddToCartListener. The constructor
 * inflates the layout, sets the window to two thirds of the screen width with a wrapped height,
 * makes it focusable and then wires clicks in initView. A tap on either choice calls the matching
 * listener method when a listener is set, and then the window closes.
 */
package com.jaldalio.t.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.util.AppUtil;
import com.blankj.utilcode.util.ScreenUtils;
import com.jaldalio.R;
import com.jaldalio.t.BaseT;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.json.JSONObject;

public class AddToCartHintPop extends PopupWindow implements View.OnClickListener {
    private View view;

    BaseT context;

    private JSONObject data;

    private AddToCartListener mAddToCartListener;

    public AddToCartHintPop(BaseT context, JSONObject data, AddToCartListener listener) {
        super(context);
        this.context = context;
        this.data = data;
        this.mAddToCartListener = listener;


        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.view = mInflater.inflate(R.layout.add_to_cart_pop_view, null);
        //初始化内容view
        setContentView(view);

        //设置窗体的宽和高
        setWidth(ScreenUtils.getScreenWidth() * 2 / 3);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        //设置窗体的背景，不设置背景无法点击
        setBackgroundDrawable(new ColorDrawable(0));
        initView();
    }

    private void initView() {
        view.findViewById(R.id.add_to_cart_txt).setOnClickListener(this);
        view.findViewById(R.id.prompt_txt).setOnClickListener(this);
        TextView contentTxt = (TextView) view.findViewById(R.id.content_txt);
        // When data is null the content text keeps what the layout defines, and optString gives an
        // empty string for a missing key.
        if (!AppUtil.isNull(data)) {
            contentTxt.setText(data.optString("addToCartTips"));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_to_cart_txt:
                if (null != mAddToCartListener) {
                    mAddToCartListener.addToCart();
                }
                break;
            case R.id.prompt_txt:
                if (null != mAddToCartListener) {
                    mAddToCartListener.delayAddToCart();
                }
                break;
        }
        // Dismissal follows the callback, so the listener runs while the window is still shown.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface AddToCartListener {
        void addToCart();

        void delayAddToCart();
    }


}
