/*
 * Shows the shared target layout under the base title bar, titled 修改密码.
 */
package com.selrira.rongyigoumanager.activity;

import android.os.Bundle;

import com.selrira.rongyigoumanager.R;

/**
 * Navigation target: shows its title.
 */
public class ResetPwdActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_target);
        // Runs after setbodyView, which inflates activity_base and binds the title view.
        setTitleStr("修改密码");
    }
}
