/*
 * Shows the page at member/productpush/articlePushLink.jhtml in a WebView, sending device and app
 * headers with the first load. onCreateView finds the WebView, and onActivityCreated configures
 * it, loads the page and installs its handlers. onResume focuses the root view so back keys reach
 * the WebView. Two kinds of links leave the WebView for BaseWebviewActivity: article views go with
 * their id and an "artcle" marker, and the share-results index goes with a fixed title. Other
 * links load in place, and back walks the WebView history before leaving the screen.
 */
package com.selrira.rongyigoumanager.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selrira.rongyigoumanager.Constant;
import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.activity.yp.BaseWebviewActivity;
import com.selrira.rongyigoumanager.util.PhoneUtil;

import java.util.HashMap;
import java.util.Map;

public class SubjectFragment extends BaseFragment {

    /**
     * Shared by every instance of this class; onCreateView reassigns it, and the back listener
     * reads this field, not its view argument.
     */
    private static WebView wb;


    public static SubjectFragment newInstance() {
        return new SubjectFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.activity_web_goods, null);
        wb = (WebView) view.findViewById(R.id.wb);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        sethttp();
    }

    private void sethttp() {
        // The dialog stays up until onPageFinished removes it.
        showProgressDialog();
        WebSettings setting = wb.getSettings();
        //设置网页编码
        setting.setDefaultTextEncodingName("UTF-8");
        //设置字体默认缩放大小
        setting.setTextZoom(100);
        // TEXT_AUTOSIZING needs KitKat (API 19) or later; older versions use NORMAL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        //设置默认webview宽屏属性
        setting.setUseWideViewPort(false);

        //视图尺寸根据网页尺寸缩放(自适应宽度)
        setting.setLoadWithOverviewMode(true);
        //禁用内置缩放功能
        setting.setBuiltInZoomControls(false);
        //不支持放大和缩小
        setting.setSupportZoom(false);
        //是否显示缩放按钮（不显示缩放放大纽）
        setting.setDisplayZoomControls(false);

        wb.getSettings().setJavaScriptEnabled(true);
        wb.getSettings().setSavePassword(false);//不保存密码
        setting.setDomStorageEnabled(true);

        //隐藏垂直滚动条
        wb.setVerticalScrollBarEnabled(false);
        wb.setVerticalScrollbarOverlay(false);
        //隐藏水平滚动条
        wb.setHorizontalScrollBarEnabled(false);
        wb.setHorizontalScrollbarOverlay(false);

        // These headers are sent only with this load; pages reached later through links get no
        // extra headers.
        Map<String, String> header = new HashMap<>();
        header.put("x-uid", PhoneUtil.getDeviceId(getActivity()));
        header.put("x-app", Constant.app);
        header.put("x-key", PhoneUtil.getxkey(getActivity()));
        wb.loadUrl(Constant.BASE_URL + "member/productpush/articlePushLink.jhtml", header);


        wb.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The article check runs first, so a URL that contains both paths opens as an
                // article.
                if (!TextUtils.isEmpty(url) && url.contains("/app/sellShare/shareResults/articleView")) {
                    Intent intent = new Intent(getActivity(), BaseWebviewActivity.class);
                    intent.putExtra("url", url);
                    // The "id" query parameter. For example, "...articleView?id=45&x=1" gives
                    // "45"; a URL with no id gives 0.
                    String id=Uri.parse(url).getQueryParameter("id");

                    // An id that is not a decimal number makes Long.parseLong throw
                    // NumberFormatException.
                    intent.putExtra("productId",TextUtils.isEmpty(id) ? 0 : Long.parseLong(id));
                    // Only this branch adds the "artcle" extra, with the same string as key and
                    // value; the index branch below sends a title and no productId instead.
                    intent.putExtra("artcle","artcle");
                    startActivity(intent);
                    // Returning true keeps the WebView from loading the link itself; the new
                    // activity receives it instead.
                    return true;
                }

                else if (!TextUtils.isEmpty(url) && url.contains("/app/sellShare/shareResults/index")) {
                    Intent intent = new Intent(getActivity(), BaseWebviewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title","分享成果");
                    startActivity(intent);
                    return true;
                }
                else {
                    // Any other URL returns false and loads inside this WebView.
                    return false;
                }

            }


            @Override
            public void onPageFinished(WebView view, String url) {
                removeProgressDialog();
                super.onPageFinished(view, url);
            }


        });

        wb.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed only on key-down and only while there is history; otherwise
                // returning false passes the key on to the activity.
                if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_BACK) && wb.canGoBack()) {
                    wb.goBack();
                    return true;
                }

                return false;
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // The root view passes the focus to its WebView (its layout asks descendants first), so
        // the WebView's back listener gets the key. The root's own listener always returns false.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();

        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_UP) {
                }
                return false;
            }
        });
    }
}
