/*
 * Binds three switches to three settings stored on the device and keeps each setting equal to its
 * switch. bindSwitch reads the stored value, true when none is stored, before attaching the
 * listener, so opening the screen writes nothing. Every later change of a switch, by hand or
 * through a tap on its row, is saved at once.
 */
package com.jaldalio.t.m3;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.jaldalio.R;
import com.jaldalio.t.BaseT;

/**
 * Which notifications the user wants: order messages, logistics messages and news from the shop.
 * Each switch is kept on this device (on by default); tapping a row flips its switch.
 */
public class NotificationSetT extends BaseT {
    /**
     * Changing a key drops the user's stored choice, because the old value stays under the old
     * name.
     */
    private static final String SP_ORDER = "SP_NOTIFY_ORDER_MSG";
    private static final String SP_LOGISTIC = "SP_NOTIFY_LOGISTIC_MSG";
    private static final String SP_JALDALIO = "SP_NOTIFY_JALDALIO_MSG";

    TextView orderMsgTxt;
    TextView logisticMsgTxt;
    TextView fromJaldalioTxt;
    SwitchCompat switchCompat1;
    SwitchCompat switchCompat2;
    SwitchCompat switchCompat3;

    @Override
    protected void initNaviHeadView() {
        super.initNaviHeadView();
        addTextViewByIdAndStr(R.id.navi_title_txt, id2String(R.string.settings_notification_settings));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_set);
        initNaviHeadView();
        orderMsgTxt.setText(id2String(R.string.account_notify_order));
        logisticMsgTxt.setText(id2String(R.string.account_notify_logistic));
        fromJaldalioTxt.setText(id2String(R.string.account_notify_jaldalio));
        bindSwitch(switchCompat1, SP_ORDER);
        bindSwitch(switchCompat2, SP_LOGISTIC);
        bindSwitch(switchCompat3, SP_JALDALIO);
    }

    private void bindSwitch(SwitchCompat switchCompat, final String key) {
        // Set before the listener is attached, so this initial state is not written back.
        switchCompat.setChecked(getSp(key, true));
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setSp(key, isChecked);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.notification_order_message_layout:
                // toggle flips the checked state, which fires the listener from bindSwitch and
                // saves the new value.
                switchCompat1.toggle();
                break;
            case R.id.notification_logistic_message_layout:
                switchCompat2.toggle();
                break;
            case R.id.notification_jaldalio_message_layout:
                switchCompat3.toggle();
                break;
            default:
                break;
        }
    }
}
