/*
 * Runs a bottom sheet for paying an existing order. initData supplies pay types, tips and listener
 * before the view is built. The setters store their value and touch views only once rootView
 * exists, so they work before and after onCreateView. A row tap changes the shared field selected,
 * redraws rows and the K-Pay area, and asks the listener to reprice. Pay hands the password to
 * confirmPwd or the pay type to goPay and hides itself behind a progress bar until hideProgress.
 */
package com.jaldalio.t.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.android.util.AppUtil;
import com.android.util.ViewHolder;
import com.jaldalio.R;
import com.jaldalio.core.Constants;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Locale;

/**
 * The pay sheet shown once the order exists: the time left to pay, the pay types with their fees,
 * the amount to pay and the Pay button. A pay type that needs the K-Pay password
 * (Constants.PAY_TYPE_NEED_SAFECODE) shows a password field, or an "activate" link while K-Pay is
 * not active ("kpayActivated" of the additional data). Choices and actions go to the screen
 * through PwdCallBackListener; closing the sheet goes to the order list, where the order waits.
 */
public class DialogPayMethod extends DialogFragment implements View.OnClickListener {

    private JSONArray payTypes;
    private String noPaymentTip;
    private String firstOrderTips;
    private JSONObject additionalData;
    private PwdCallBackListener listener;
    private long countDownTime;
    /**
     * Starts as the first entry flagged "isDefault" and stays null if none is. While it is null,
     * Pay and the activate link do nothing until a row is tapped.
     */
    private JSONObject selected;
    private String payTxt = "";
    private String totalPrice = "";

    /**
     * Non-null only between onCreateView and onDestroyView; the setters and hideProgress test it
     * before touching views.
     */
    private View rootView;
    private TextView countDownTxt;
    private TextView payAmountTxt;
    private TextView totalPriceTxt;
    private TextView payBtn;
    private ProgressBar progressBar;
    private View kpayLayout;
    private EditText pwdEt;
    private TextView activateTxt;
    private PayTypeAdapter adapter;
    private CountDownTimer timer;

    /**
     * Meant to run before the view is created, because onCreateView reads the tips and payTypes
     * stored here and the adapter reads payTypes directly.
     */
    public void initData(JSONArray payTypes, String noPaymentTip, String firstOrderTips, JSONObject additionalData, PwdCallBackListener listener) {
        this.payTypes = payTypes == null ? new JSONArray() : payTypes;
        this.noPaymentTip = noPaymentTip;
        this.firstOrderTips = firstOrderTips;
        this.additionalData = additionalData;
        this.listener = listener;
        // Takes the first flagged entry; with flags false, true, true the second entry is chosen.
        for (int i = 0; i < this.payTypes.length(); i++) {
            if (this.payTypes.optJSONObject(i).optBoolean("isDefault")) {
                selected = this.payTypes.optJSONObject(i);
                break;
            }
        }
    }

    public void setPwdCallBackListener(PwdCallBackListener listener) {
        this.listener = listener;
    }

    /** Milliseconds left to pay; 0 shows no countdown. */
    public void setCountDownTime(long countDownTime) {
        this.countDownTime = countDownTime;
        // Before the view exists the value is only stored, and onCreateView starts the timer.
        // Afterwards the running timer is replaced at once.
        if (rootView != null) {
            startCountDown();
        }
    }

    /** The amount to pay with the chosen pay type. */
    public void updatePayTxt(String payTxt) {
        // Null becomes an empty text so the view never receives null; without a view the stored
        // text is shown later by onCreateView.
        this.payTxt = payTxt == null ? "" : payTxt;
        if (payAmountTxt != null) {
            payAmountTxt.setText(this.payTxt);
        }
    }

    /** The order total before the pay type's fee or deduction. */
    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice == null ? "" : totalPrice;
        if (totalPriceTxt != null) {
            totalPriceTxt.setText(this.totalPrice);
        }
    }

    /** Gives the Pay button back after a failed payment. */
    public void hideProgress() {
        // progressBar and payBtn are looked up together with rootView, so a non-null rootView
        // means both exist.
        if (rootView != null) {
            progressBar.setVisibility(View.GONE);
            payBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is built, which is why it sits in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog);
        // Back key and outside touches do not close the sheet, leaving the close image, which also
        // calls goMyOrderLT, as the user's way out.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_pay_method, container, false);
        countDownTxt = rootView.findViewById(R.id.pay_method_countdown_txt);
        payAmountTxt = rootView.findViewById(R.id.pay_method_amount_txt);
        totalPriceTxt = rootView.findViewById(R.id.pay_method_total_txt);
        payBtn = rootView.findViewById(R.id.pay_method_pay_btn);
        progressBar = rootView.findViewById(R.id.pay_method_progress);
        kpayLayout = rootView.findViewById(R.id.pay_method_kpay_layout);
        pwdEt = rootView.findViewById(R.id.pay_method_pwd_et);
        activateTxt = rootView.findViewById(R.id.pay_method_activate_txt);
        TextView firstOrderTxt = rootView.findViewById(R.id.pay_method_first_order_txt);
        TextView noPaymentTxt = rootView.findViewById(R.id.pay_method_no_payment_txt);

        showText(firstOrderTxt, firstOrderTips);
        // The no-payment tip appears only when AppUtil.isNull reports no pay types; otherwise an
        // empty text hides it through showText.
        showText(noPaymentTxt, AppUtil.isNull(payTypes) ? noPaymentTip : "");
        payAmountTxt.setText(payTxt);
        totalPriceTxt.setText(totalPrice);

        ListView listView = rootView.findViewById(R.id.pay_method_listview);
        adapter = new PayTypeAdapter();
        listView.setAdapter(adapter);

        rootView.findViewById(R.id.pay_method_close_img).setOnClickListener(this);
        rootView.findViewById(R.id.pay_method_forgot_pwd_txt).setOnClickListener(this);
        activateTxt.setOnClickListener(this);
        payBtn.setOnClickListener(this);
        // Both run last because they use the views found above.
        updateKpayLayout();
        startCountDown();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // Set on every start, once the dialog and its window exist: full width, anchored to
            // the bottom.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops ticks from writing into a destroyed view; clearing rootView makes later
        // setters skip view updates.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        rootView = null;
        super.onDestroyView();
    }

    /**
     * Text that StringUtils.isBlank rejects (null, empty or whitespace) hides the view instead of
     * leaving an empty line.
     */
    private static void showText(TextView tv, String text) {
        if (StringUtils.isBlank(text)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(text);
        }
    }

    private void startCountDown() {
        // Any earlier timer is cancelled first, so two timers never write to countDownTxt.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Zero or negative time hides the countdown and leaves the Pay button as it is.
        if (countDownTime <= 0) {
            countDownTxt.setVisibility(View.GONE);
            return;
        }
        countDownTxt.setVisibility(View.VISIBLE);
        timer = new CountDownTimer(countDownTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 3,725,000 ms left gives s = 3725, so 3725/3600 = 1, 3725/60%60 = 2 and
                // 3725%60 = 5, shown as "01:02:05"; Locale.US keeps the digits ASCII.
                long s = millisUntilFinished / 1000;
                countDownTxt.setText(getString(R.string.pay_method_time_left,
                        String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)));
            }

            @Override
            public void onFinish() {
                // Once expired, the Pay button is disabled, and nothing in this class enables it
                // again.
                countDownTxt.setText(R.string.pay_method_expired);
                payBtn.setEnabled(false);
            }
        }.start();
    }

    private boolean needPwd(JSONObject payType) {
        // A pay type needs the password when its "value" equals Constants.PAY_TYPE_NEED_SAFECODE.
        // A null pay type means none is chosen, so no password.
        return payType != null && payType.optLong("value") == Constants.PAY_TYPE_NEED_SAFECODE;
    }

    private boolean kpayActivated() {
        // Missing additional data or a missing "kpayActivated" key counts as activated, so only an
        // explicit false shows the activate link.
        return additionalData == null || additionalData.optBoolean("kpayActivated", true);
    }

    private void updateKpayLayout() {
        // The password field and the activate link are alternatives inside kpayLayout: exactly one
        // shows for a password pay type, and the whole area hides otherwise.
        if (needPwd(selected)) {
            kpayLayout.setVisibility(View.VISIBLE);
            boolean activated = kpayActivated();
            pwdEt.setVisibility(activated ? View.VISIBLE : View.GONE);
            activateTxt.setVisibility(activated ? View.GONE : View.VISIBLE);
        } else {
            kpayLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pay_method_close_img) {
            // dismissAllowingStateLoss lets the close work even after the host has saved its
            // state; the listener then moves to the order list.
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.goMyOrderLT();
            }
        } else if (id == R.id.pay_method_forgot_pwd_txt) {
            if (listener != null) {
                listener.goCallService();
            }
        } else if (id == R.id.pay_method_activate_txt) {
            if (listener != null && selected != null) {
                listener.goKpayActivate(selected);
            }
        } else if (id == R.id.pay_method_pay_btn) {
            pay();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void pay() {
        // Without a chosen pay type or a listener, a Pay tap is ignored and no progress appears.
        if (selected == null || listener == null) {
            return;
        }
        if (needPwd(selected)) {
            // Even if the password field is showing, an inactive K-Pay sends the user to
            // activation instead of paying.
            if (!kpayActivated()) {
                listener.goKpayActivate(selected);
                return;
            }
            String pwd = pwdEt.getText().toString().trim();
            // Whitespace-only input trims to empty and gets an inline error, and the button stays
            // in place.
            if (StringUtils.isEmpty(pwd)) {
                pwdEt.setError(getString(R.string.pay_method_enter_pwd));
                return;
            }
            // The button is hidden before the listener call, so it cannot be tapped again while
            // paying; hideProgress brings it back after a failure.
            showProgress();
            listener.confirmPwd(pwd);
        } else {
            showProgress();
            listener.goPay(selected);
        }
    }

    private void showProgress() {
        payBtn.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Inner class reading payTypes and selected of the sheet directly, so changes to either show
     * after notifyDataSetChanged.
     */
    private class PayTypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return payTypes == null ? 0 : payTypes.length();
        }

        @Override
        public Object getItem(int position) {
            return payTypes.optJSONObject(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_payment_cell, parent, false);
            }
            final JSONObject item = payTypes.optJSONObject(position);
            ((TextView) ViewHolder.get(convertView, R.id.payment_name_txt)).setText(item.optString("name"));
            showText((TextView) ViewHolder.get(convertView, R.id.payment_desc_txt), item.optString("desc"));
            showText((TextView) ViewHolder.get(convertView, R.id.payment_fee_txt), item.optString("needPayFeeShow"));
            // Compares "value" as a long rather than by object, so a selected object and a row for
            // the same pay type match even if they are different JSON objects.
            boolean checked = selected != null && selected.optLong("value") == item.optLong("value");
            ((ImageView) ViewHolder.get(convertView, R.id.payment_radio_img))
                    .setImageResource(checked ? R.drawable.icon_radio_choosen : R.drawable.icon_radio);
            // The click is reattached on every getView, because a recycled row would otherwise
            // keep the item it showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // selected must change before the redraw and the K-Pay update read it;
                    // updatePrice then lets the screen supply the new amount through updatePayTxt.
                    selected = item;
                    notifyDataSetChanged();
                    updateKpayLayout();
                    if (listener != null) {
                        listener.updatePrice(item);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return convertView;
        }
    }

    /**
     * Host callbacks: confirmPwd and goPay start payment, updatePrice reprices for a new pay type,
     * and goKpayActivate, goCallService (forgot-password link) and goMyOrderLT (close) lead away
     * from the sheet.
     */
    public interface PwdCallBackListener {
        void confirmPwd(String password);

        void updatePrice(JSONObject payTypeInfo);

        void goMyOrderLT();

        void goPay(JSONObject payType);

        void goKpayActivate(JSONObject pData);

        void goCallService();
    }
}
