package com.selrira.rongyigoumanager.activity.yp;

import android.os.Bundle;
import android.webkit.WebView;

import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.activity.BaseActivity;
import com.selrira.rongyigoumanager.interf.AndroidInterf;

/**
 * Web target: loads its "url" under its "title". A page opened without a url (flow statistics
 * for a role that has none) stays blank. Its pages reach the app's screens through
 * window.android.totalAndroid(key) (AndroidInterf).
 */
public class BaseWebviewActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_web_target);
        setTitleStr(getIntent().getStringExtra("title"));
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new AndroidInterf(this, webView), "android");
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
