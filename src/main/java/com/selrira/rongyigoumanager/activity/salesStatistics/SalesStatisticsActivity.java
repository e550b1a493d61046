/*
 * Shows only a fixed title over the shared target layout; no extras are read from the intent and
 * no data is loaded.
 */
package com.selrira.rongyigoumanager.activity.salesStatistics;

import android.os.Bundle;

import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.activity.BaseActivity;

/**
 * Navigation target: shows its title.
 */
public class SalesStatisticsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_target);
        setTitleStr("销售统计");
    }
}
