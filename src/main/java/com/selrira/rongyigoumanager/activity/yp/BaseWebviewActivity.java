package com.selrira.rongyigoumanager.activity.yp;

import android.os.Bundle;
import android.webkit.WebView;

import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.activity.BaseActivity;

/**
 * Web target: loads its "url" under its "title". A page opened without a url (flow statistics
 * for a role that has none) stays blank.
 */
public class BaseWebviewActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_web_target);
        setTitleStr(getIntent().getStringExtra("title"));
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
