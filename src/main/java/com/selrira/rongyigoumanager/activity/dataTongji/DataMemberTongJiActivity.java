/*
 * Shows the shared target layout under the base title bar, titled 会员统计.
 */
package com.selrira.rongyigoumanager.activity.dataTongji;

import android.os.Bundle;

import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.activity.BaseActivity;

/**
 * Navigation target: shows its title.
 */
public class DataMemberTongJiActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_target);
        // Runs after setbodyView, which inflates activity_base into the screen and binds the title
        // view this call writes to.
        setTitleStr("会员统计");
    }
}
