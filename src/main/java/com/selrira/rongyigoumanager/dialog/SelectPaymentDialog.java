/*
 * Keeps the selected payment method in paytype and mirrors it by setting one check icon and
 * clearing the other two. The views are looked up in onCreate, so the click handling depends on
 * onCreate having run when the dialog was shown. setWidows stretches the window to the display
 * width, pins it to the bottom and lets an outside tap cancel it. Close dismisses the dialog
 * without calling the listener.
 */
package com.selrira.rongyigoumanager.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.selrira.rongyigoumanager.R;

/**
 * 选择支付方式
 * Bottom dialog for choosing a payment method. The choice is reported to the listener only
 * when confirm is tapped.
 */

public class SelectPaymentDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private ConfirmListener listener;
    private ImageView weixin, yue, im_bank;
    // 0,Weixin  1,Balance
    private int paytype;

    /**
     * listener is stored as given and is called without a null check on confirm.
     */
    public SelectPaymentDialog(Context context, ConfirmListener listener) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_payment);
        // Runs after setContentView, so the window attributes apply to the inflated layout.
        setWidows();
        initView();
    }

    private void initView() {
        weixin = (ImageView) findViewById(R.id.weixin);
        weixin.setBackgroundResource(R.mipmap.ic_pay_checked);
        yue = (ImageView) findViewById(R.id.yue);
        yue.setBackgroundResource(R.mipmap.ic_pay_uncheck);
        im_bank = (ImageView) findViewById(R.id.im_bank);
        im_bank.setBackgroundResource(R.mipmap.ic_pay_uncheck);
        findViewById(R.id.weixinLayout).setOnClickListener(this);
        findViewById(R.id.yueLayout).setOnClickListener(this);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                dismiss();
                break;
            // Selects the third option: code 2, with im_bank checked.
            case R.id.ll_back:
                paytype = 2;
                yue.setBackgroundResource(R.mipmap.ic_pay_uncheck);
                weixin.setBackgroundResource(R.mipmap.ic_pay_uncheck);
                im_bank.setBackgroundResource(R.mipmap.ic_pay_checked);
                break;
            case R.id.weixinLayout:
                paytype = 0;
                weixin.setBackgroundResource(R.mipmap.ic_pay_checked);
                yue.setBackgroundResource(R.mipmap.ic_pay_uncheck);
                im_bank.setBackgroundResource(R.mipmap.ic_pay_uncheck);
                break;
            case R.id.yueLayout:
                paytype = 1;
                yue.setBackgroundResource(R.mipmap.ic_pay_checked);
                weixin.setBackgroundResource(R.mipmap.ic_pay_uncheck);
                im_bank.setBackgroundResource(R.mipmap.ic_pay_uncheck);
                break;
            case R.id.confirm:
                // Passes the current code; for example, tapping yueLayout and then confirm calls
                // confirm(1).
                listener.confirm(paytype);
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Sets the window width to the full display width and the gravity to bottom, sets the window
     * animation, and lets a touch outside cancel the dialog.
     */
    private void setWidows() {
        Display display = this.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = display.getWidth();
        lp.gravity = Gravity.BOTTOM;
        this.getWindow().setAttributes(lp);
        this.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        this.setCanceledOnTouchOutside(true);
    }

    /**
     * Receives 0, 1 or 2, depending on the option last selected.
     */
    public interface ConfirmListener {
        void confirm(int payType);
    }
}
