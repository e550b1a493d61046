/*
 * Loads the "url" extra into the WebView under the "title" extra. No WebView setting is changed
 * here, so pages run with the platform defaults, which leave JavaScript off.
 */
package com.selrira.rongyigoumanager.activity.yp;

import android.os.Bundle;
import android.webkit.WebView;

import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.activity.BaseActivity;

/**
 * Web target: loads its "url" under its "title".
 */
public class AdviseActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_web_target);
        setTitleStr(getIntent().getStringExtra("title"));
        ((WebView) findViewById(R.id.web_view)).loadUrl(getIntent().getStringExtra("url"));
    }
}
