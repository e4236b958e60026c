/*
 * Reads a whole number from a numeric text field, checks it against an inclusive range, and passes
 * it on only when it fits. The range bounds are fixed at construction; the stock text is only
 * displayed. showKeyboard needs the field created in onCreate, so it does nothing until the dialog
 * has been shown.
 */
package com.jaldalio.t.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.util.KeyboardUtils;
import com.jaldalio.R;
import com.jaldalio.t.BaseT;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.apache.commons.lang.StringUtils;

/**
 * Asks for a quantity between the item's minimum and its stock (shown as stockShow). A valid
 * number goes to the listener as text; anything else keeps the dialog open with a hint.
 */
public class EnterQuantityAlert extends Dialog implements View.OnClickListener {

    private final BaseT baseT;
    private final UpdateQuantityListener listener;
    private final long maxAmount;
    private final long minimumQuantity;
    private final String stockShow;
    private EditText quantityEt;

    public EnterQuantityAlert(Activity activity, UpdateQuantityListener listener, long maxAmount,
                              long minimumQuantity, String stockShow) {
        super(activity, R.style.dialog);
        this.baseT = (BaseT) activity;
        this.listener = listener;
        this.maxAmount = maxAmount;
        // A minimum below 1 is raised to 1, so zero or negative quantities are never accepted; for
        // example, a minimum of 0 becomes 1.
        this.minimumQuantity = Math.max(1, minimumQuantity);
        this.stockShow = stockShow;
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enter_quantity_alert);
        quantityEt = findViewById(R.id.quantity_et);
        // The number input type limits the keyboard to digits, but the text is still checked on
        // confirm.
        quantityEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        TextView stockTxt = findViewById(R.id.quantity_stock_txt);
        baseT.updateContent(stockTxt, stockShow);
        findViewById(R.id.quantity_cancel_txt).setOnClickListener(this);
        findViewById(R.id.quantity_confirm_txt).setOnClickListener(this);
    }

    /** Focuses the field and brings up the keyboard (once the dialog is on screen). */
    public void showKeyboard() {
        if (quantityEt != null) {
            quantityEt.requestFocus();
            KeyboardUtils.showKeyboard(quantityEt);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.quantity_confirm_txt) {
            String text = baseT.etTxt(quantityEt);
            // Empty, non-digit or 10-plus-digit text becomes 0, which then fails the range check.
            // Capping the length at 9 digits keeps parseLong from overflowing. The empty check is
            // needed because commons-lang isNumeric returns true for an empty string. Example:
            // "12" with min 1 and max 50 gives 12.
            long quantity = StringUtils.isNumeric(text) && text.length() > 0 && text.length() < 10 ? Long.parseLong(text) : 0;
            if (quantity < minimumQuantity || quantity > maxAmount) {
                // An out-of-range value keeps the dialog open; for example, 0 with min 1 and max
                // 50 shows the range hint filled with 1 and 50.
                baseT.toast(String.format(baseT.id2String(R.string.orders_quantity_range), minimumQuantity, maxAmount));
            } else {
                // The keyboard is hidden while the field is still attached, then the dialog closes
                // and the listener gets the value as plain digits.
                KeyboardUtils.hideKeyboard(quantityEt);
                dismiss();
                listener.updateQuantityShow(String.valueOf(quantity));
            }
        } else if (v.getId() == R.id.quantity_cancel_txt) {
            KeyboardUtils.hideKeyboard(quantityEt);
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface UpdateQuantityListener {
        /** The chosen quantity, as digits. */
        void updateQuantityShow(String quan);
    }
}
