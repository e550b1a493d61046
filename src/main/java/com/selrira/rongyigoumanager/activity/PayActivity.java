package com.selrira.rongyigoumanager.activity;

import android.os.Bundle;

import com.selrira.rongyigoumanager.R;

/**
 * Pay screen (navigation target). instansce is the open one, which the WeChat pay result closes.
 */
public class PayActivity extends BaseActivity {
    public static PayActivity instansce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instansce = this;
        setbodyView(R.layout.activity_target);
        setTitleStr("支付");
    }
}
