package com.selrira.rongyigoumanager.activity.redEnvelope;

import android.os.Bundle;
import android.widget.TextView;

import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.activity.BaseActivity;

/**
 * Navigation target after a paid red packet: shows its title and the "red_id" it is given.
 */
public class RedGiveSuccesActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_target);
        setTitleStr("红包发放成功");
        ((TextView) findViewById(R.id.target_text)).setText("red_id: " + getIntent().getExtras().get("red_id"));
    }
}
