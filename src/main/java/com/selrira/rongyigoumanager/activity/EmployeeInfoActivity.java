package com.selrira.rongyigoumanager.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.selrira.rongyigoumanager.R;

/**
 * Navigation target: shows its title and the extras it is given.
 */
public class EmployeeInfoActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_target);
        setTitleStr("员工信息");
        ((TextView) findViewById(R.id.target_text)).setText("id: " + getIntent().getStringExtra("id"));
    }
}
