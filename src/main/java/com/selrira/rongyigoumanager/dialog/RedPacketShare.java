/*
 * A DialogFragment bottom sheet that shares a web link to WeChat chat or to Moments. Each share
 * tap first fetches a title and URL with a GET request. weixin then posts a record of the share
 * and, without waiting for that reply, passes web-page ShareParams to ShareSDK. Share results
 * arrive through PlatformActionListener and are shown as toasts on the hosting BaseActivity's UI
 * thread. The host must be a BaseActivity, because getActivity and getContext are cast to it.
 */
package com.selrira.rongyigoumanager.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.activity.BaseActivity;
import com.selrira.rongyigoumanager.model.BaseEntity;
import com.selrira.rongyigoumanager.model.RedPacketVerifyEntity;
import com.selrira.rongyigoumanager.net.BaseRequestListener;
import com.selrira.rongyigoumanager.net.XRequest;

import java.util.HashMap;
import java.util.Map;

public class RedPacketShare extends DialogFragment implements View.OnClickListener {

    private TextView zone;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // ShareSDK is initialised each time the dialog is created, before any share can be
        // started.
        ShareSDK.initSDK(getActivity());
        Dialog dlg = new Dialog(getContext(), R.style.CustomDialog);
        View view = View.inflate(getContext(), R.layout.dialog_redpack_share, null);
        view.findViewById(R.id.wx).setOnClickListener(this);
        zone = (TextView) view.findViewById(R.id.zone);
        zone.setOnClickListener(this);
        Button cancel = (Button) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        dlg.setContentView(view);
        dlg.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dlg.getWindow().setGravity(Gravity.BOTTOM);
        // Not cancelable, so back presses and outside taps leave it open; only the cancel button
        // dismisses it.
        dlg.setCancelable(false);
        return dlg;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wx:
                // Type 1 means chat and type 2 means Moments; share turns this into weixin's
                // boolean with type != 1.
                share(1);
                break;
            case R.id.cancel:
                dismiss();
                break;
            case R.id.zone:
                share(2);
                break;
        }
    }

    private void share(final int type) {
        // The fetch request carries no parameters.
        Map<String, Object> p = new HashMap<>();
        String url = "member/associator/qrcode/json.jhtml";
        new XRequest((BaseActivity) getActivity(), url, "GET", p).setOnRequestListener(new BaseRequestListener<RedPacketVerifyEntity>() {
            @Override
            public void success(RedPacketVerifyEntity result) {
                weixin(type != 1, result.getTitle(), result.getUrl());
            }

            // On failure nothing is shared and no message is shown.
            @Override
            public void fail(int code) {

            }
        }).execute();
    }

    /**
     * Shows the dialog under the tag "socialShare".
     */
    public void showDialog(FragmentManager fm) {
        show(fm, "socialShare");
    }

    private void weixin(boolean zone, String title, String url) {

        Map<String, Object> params = new HashMap<>();
        params.put("title", title);
        params.put("url", url);
        // Content and type are fixed values sent with every share record.
        params.put("content", "-");
        params.put("type", "tenantBonus");
        new XRequest((BaseActivity) getActivity(), "member/contact/save.jhtml", "POST", params)
                .setOnRequestListener(new BaseRequestListener<BaseEntity>() {
                    @Override
                    public void success(BaseEntity shareEntity) {
                        Log.e("fuck", "发说说");
                    }

                    @Override
                    public void fail(int code) {

                    }
                }).execute();

        Platform.ShareParams sp = new Platform.ShareParams();

        sp.setTitle(title);//设置标题

        sp.setShareType(Platform.SHARE_WEBPAGE);//设置分享类型为纯Web类型

        sp.setTitleUrl(url);//设置标题链接
        sp.setUrl(url);//设置微信朋友圈等的标题链接

        // The platform is chosen by its name string: "WechatMoments" when zone is true, otherwise
        // "Wechat".
        Platform plat = ShareSDK.getPlatform(zone ? "WechatMoments" : "Wechat");
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ((BaseActivity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((BaseActivity) getContext()).showToast("分享成功！");
                    }
                });
            }

            @Override
            public void onError(Platform arg0, int arg1, final Throwable t) {
                String expName = t.getClass().getSimpleName();
                final String text;
                // Both named client exceptions produce the same install/version message; every
                // other error shows the generic failure text.
                if ("WechatClientNotExistException".equals(expName)) {
                    text = "目前您的微信版本过低或未安装微信，需要安装微信才能使用";
                } else if ("WechatTimelineNotSupportedException".equals(expName)) {
                    text = "目前您的微信版本过低或未安装微信，需要安装微信才能使用";
                } else {
                    text = "分享失败";
                }
                ((BaseActivity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((BaseActivity) getContext()).showToast(text);
                    }
                });
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                ((BaseActivity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((BaseActivity) getContext()).showToast("取消分享！");
                    }
                });
            }
        });
        plat.share(sp);
    }

}
