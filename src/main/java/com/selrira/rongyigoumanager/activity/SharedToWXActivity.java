/*
 * Shows the target layout titled 分享到微信 and prints the long extra productId. A missing extra prints
 * 0, so an id of 0 cannot be told apart from no id.
 */
package com.selrira.rongyigoumanager.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.selrira.rongyigoumanager.R;

/**
 * Navigation target: sharing the goods item "productId" to WeChat.
 */
public class SharedToWXActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_target);
        setTitleStr("分享到微信");
        ((TextView) findViewById(R.id.target_text)).setText("productId: " + getIntent().getLongExtra("productId", 0));
    }
}
