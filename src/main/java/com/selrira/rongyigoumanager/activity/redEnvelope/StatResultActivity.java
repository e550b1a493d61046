/*
 * Shows a fixed title and prints the "Type" extra above the "Message" extra as plain text.
 */
package com.selrira.rongyigoumanager.activity.redEnvelope;

import android.os.Bundle;
import android.widget.TextView;

import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.activity.BaseActivity;

/**
 * Navigation target: shows its title and the extras it is given.
 */
public class StatResultActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_target);
        // A missing extra prints as "null" through string concatenation.
        setTitleStr("结果");
        ((TextView) findViewById(R.id.target_text)).setText(getIntent().getStringExtra("Type") + "\n"
                + getIntent().getStringExtra("Message"));
    }
}
