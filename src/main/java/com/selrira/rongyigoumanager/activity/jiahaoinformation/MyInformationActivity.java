/*
 * Shows only a fixed title over the shared target layout, with no data loaded and no intent extras
 * read.
 */
package com.selrira.rongyigoumanager.activity.jiahaoinformation;

import android.os.Bundle;

import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.activity.BaseActivity;

/**
 * Navigation target: shows its title.
 */
public class MyInformationActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_target);
        setTitleStr("个人信息");
    }
}
