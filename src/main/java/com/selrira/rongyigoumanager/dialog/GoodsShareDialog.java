/*
 * Sharing runs in two steps. A tap on the chat or Moments row sends a GET to the path given in
 * showDialog, with the id and type weixin. On success, the returned ShareEntity goes to the static
 * share(), which sends it through ShareSDK as a webpage. id and path are plain fields set only by
 * showDialog, so the dialog must be shown through that method. share() is also called by
 * subclasses that already hold a ShareEntity and skip the request.
 */
package com.selrira.rongyigoumanager.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.activity.BaseActivity;
import com.selrira.rongyigoumanager.model.ShareEntity;
import com.selrira.rongyigoumanager.net.BaseRequestListener;
import com.selrira.rongyigoumanager.net.XRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Bottom sheet that asks the server at the given path for the share data of the item with the
 * given id, then shares it to a WeChat chat or to Moments.
 */
public class GoodsShareDialog extends DialogFragment implements View.OnClickListener {

    private String id;
    private String path;

    /**
     * Stores id and path before show(), since onClick reads them later; setCancelable controls
     * dismissal by the back key and by an outside touch.
     */
    public void showDialog(FragmentManager fm, String id, boolean cancelable, String path) {
        this.id = id;
        this.path = path;
        setCancelable(cancelable);
        show(fm, "GoodsShareDialog");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dlg = new Dialog(getContext(), R.style.CustomDialog);
        View view = View.inflate(getContext(), R.layout.dialog_redpack_share, null);
        view.findViewById(R.id.wx).setOnClickListener(this);
        view.findViewById(R.id.zone).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        dlg.setContentView(view);
        dlg.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dlg.getWindow().setGravity(Gravity.BOTTOM);
        return dlg;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.cancel) {
            // Captured as finals because the request callback runs later, after this method has
            // returned and the dialog is dismissed.
            final boolean zone = view.getId() == R.id.zone;
            // The host must be a BaseActivity; both the request and the failure toast rely on it.
            final BaseActivity activity = (BaseActivity) getActivity();
            Map<String, Object> params = new HashMap<>();
            params.put("id", id);
            params.put("type", "weixin");
            new XRequest(activity, path, "GET", params).setOnRequestListener(new BaseRequestListener<ShareEntity>() {
                @Override
                public void success(ShareEntity shareEntity) {
                    share(activity, zone, shareEntity);
                }

                @Override
                public void fail(int code) {
                    activity.showToast("获取地址失败！");
                }
            }).execute();
        }
        // Runs right after the request is started, so the sheet closes without waiting for the
        // server; the result is reported through the captured activity.
        dismiss();
    }

    /**
     * Shares the page as a webpage to Moments (zone) or a chat, toasting how it ended.
     */
    static void share(final FragmentActivity context, boolean zone, ShareEntity shareEntity) {
        ShareSDK.initSDK(context);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(shareEntity.getTitle());
        sp.setText(shareEntity.getDescription());
        // Shared as a webpage: the server's URL is set as both the title URL and the URL, with the
        // server's title and description.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitleUrl(shareEntity.getUrl());
        sp.setUrl(shareEntity.getUrl());
        // zone true picks the Moments platform, false the one-to-one chat platform.
        Platform plat = ShareSDK.getPlatform(zone ? "WechatMoments" : "Wechat");
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                toast(context, "分享成功！");
            }

            @Override
            public void onError(Platform platform, int i, Throwable t) {
                toast(context, "分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                toast(context, "取消分享！");
            }
        });
        plat.share(sp);
    }

    /**
     * Share callbacks may not arrive on the main thread, so the toast is posted to the UI thread;
     * the context must also be a BaseActivity.
     */
    private static void toast(final FragmentActivity context, final String text) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((BaseActivity) context).showToast(text);
            }
        });
    }
}
