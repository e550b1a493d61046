/*
 * Shows a fixed title and prints the "id", "name" and "price" extras as lines of text.
 */
package com.selrira.rongyigoumanager.activity.marketing;

import android.os.Bundle;
import android.widget.TextView;

import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.activity.BaseActivity;

/**
 * Navigation target: shows its title and the extras it is given.
 */
public class FullPackageActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_target);
        // A missing id extra prints 0, and a missing name or price prints "null" through string
        // concatenation.
        setTitleStr("满包邮");
        ((TextView) findViewById(R.id.target_text)).setText("id: " + getIntent().getLongExtra("id", 0) + "\n"
                + "name: " + getIntent().getStringExtra("name") + "\n"
                + "price: " + getIntent().getStringExtra("price"));
    }
}
