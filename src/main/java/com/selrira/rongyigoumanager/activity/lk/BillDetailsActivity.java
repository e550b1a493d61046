/*
 * Shows only a fixed title over the shared target layout; it loads no data and reads no extras
 * from its intent.
 */
package com.selrira.rongyigoumanager.activity.lk;

import android.os.Bundle;

import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.activity.BaseActivity;

/**
 * Navigation target: shows its title.
 */
public class BillDetailsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_target);
        setTitleStr("收银明细");
    }
}
