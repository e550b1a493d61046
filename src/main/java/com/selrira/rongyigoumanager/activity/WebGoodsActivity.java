/*
 * Loads the page from the url extra into a WebView, with the title extra as the screen title.
 */
package com.selrira.rongyigoumanager.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.selrira.rongyigoumanager.R;

/**
 * Web target: the goods page at "url" under its "title".
 */
public class WebGoodsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_web_goods);
        // A missing title extra gives null, which the TextView shows as empty text.
        setTitleStr(getIntent().getStringExtra("title"));
        WebView wb = (WebView) findViewById(R.id.wb);
        // Without this, scripts in the loaded page do not run.
        wb.getSettings().setJavaScriptEnabled(true);
        wb.loadUrl(getIntent().getStringExtra("url"));
    }
}
