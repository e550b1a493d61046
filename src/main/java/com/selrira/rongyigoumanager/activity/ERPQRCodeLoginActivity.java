package com.selrira.rongyigoumanager.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.selrira.rongyigoumanager.R;

/**
 * Navigation target: shows its title and the extras it is given.
 */
public class ERPQRCodeLoginActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_target);
        setTitleStr("ERP扫码登录");
        ((TextView) findViewById(R.id.target_text)).setText("erp_no: " + getIntent().getStringExtra("erp_no"));
    }
}
