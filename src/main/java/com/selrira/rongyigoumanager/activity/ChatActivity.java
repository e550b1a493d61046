package com.selrira.rongyigoumanager.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.selrira.rongyigoumanager.R;

/**
 * Navigation target: shows its title and the extras it is given.
 */
public class ChatActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_target);
        setTitleStr("聊天");
        ((TextView) findViewById(R.id.target_text)).setText("ischat: " + getIntent().getStringExtra("ischat") + "\n"
                + "shareproductentity: " + getIntent().getParcelableExtra("shareproductentity"));
    }
}
