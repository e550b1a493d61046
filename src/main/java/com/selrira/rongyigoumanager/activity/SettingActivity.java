/*
 * Settings screen that routes taps on its rows to other screens, a version check and a two-step
 * logout. onCreate inflates the body layout, registers the activity with the application and wires
 * every clickable row to onClick. onClick either builds an Intent, which is started once at the
 * end, or calls CheckVersion or loginOut directly. Logout first shows an InfoDialog on the "ok"
 * row. A later click with id tv_sure then calls loginOut, which on a server "success" clears the
 * user, chat login and cookies before opening the login screen.
 */
package com.selrira.rongyigoumanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.hyphenate.chat.EMClient;
import com.selrira.rongyigoumanager.Constant;
import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.TiaohuoApplication;
import com.selrira.rongyigoumanager.activity.yp.AdviseActivity;
import com.selrira.rongyigoumanager.activity.yp.BaseWebviewActivity;
import com.selrira.rongyigoumanager.activity.yp.QuestWeb;
import com.selrira.rongyigoumanager.dialog.InfoDialog;
import com.selrira.rongyigoumanager.model.monitor.VersionEntity;
import com.selrira.rongyigoumanager.net.BaseRequestListener;
import com.selrira.rongyigoumanager.net.HttpRequest;
import com.selrira.rongyigoumanager.net.XRequest;
import com.selrira.rongyigoumanager.util.UserManager;
import com.selrira.rongyigoumanager.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.check_version)
    LinearLayout checkVersion;
    @BindView(R.id.ok)
    Button ok;
    @BindView(R.id.problem)
    TextView problem;
    @BindView(R.id.version_code)
    TextView versionCode;
    @BindView(R.id.pay)
    TextView pay;
    @BindView(R.id.pay_zhifu)
    TextView payZhifu;
    @BindView(R.id.feedback)
    TextView feedback;
    @BindView(R.id.about)
    TextView about;
    @BindView(R.id.app)
    TextView app;
    @BindView(R.id.pingfendd)
    TextView pingfen;
    private InfoDialog infoDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_setting);
        // Paired with TiaohuoApplication.removeActivity() in loginOut, which runs before the login
        // screen is started.
        TiaohuoApplication.addActivity(this);

        setTitleStr("设置");


        // payZhifu gets its listener directly, while the ids below are registered through
        // bindOnClick. Both paths end in onClick.
        payZhifu.setOnClickListener(this);
        bindOnClick(null, new int[]{R.id.pingfendd,R.id.check_version, R.id.pay, R.id.ok, R.id.problem, R.id.feedback, R.id.about, R.id.app}, this);


        // Built once and reused for every logout prompt. The activity is passed in as the second
        // argument.
        infoDialog = new InfoDialog(this, this);
    }


    /**
     * Sends appname (Constant.app plus ".android") and the local version name to
     * common/version.jhtml as a background GET. On a response, the server's version is compared
     * with the local one. On failure only a toast is shown.
     */
    private void CheckVersion() {
        showToast("版本检测");
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("appname", Constant.app + ".android");
        final String version = Utils.getVersionName(this);
        // The local version is written to the screen before the request, so it shows even when the
        // request fails.
        versionCode.setText(version);
        params.put("version",version);
        new XRequest(this, "common/version.jhtml", "GET",
                params)
                .setOnRequestListener(new BaseRequestListener<VersionEntity>() {
                    @Override
                    public void success(VersionEntity result) {
                        if(!result.version.equals(version)){

                        }
                    }
                    @Override
                    public void fail(int code) {
                        showToast("解析异常");
                    }
                }).setBackstage(true).execute();
    }

    @Override
    public void onClick(View v) {
        // Stays null for cases that act in place (ok, check_version, tv_sure), so the check at the
        // end skips startActivity.
        Intent intent = null;
        switch (v.getId()) {

            case R.id.pay:
                intent = new Intent(this, ResetPwdActivity.class);
                break;

            case R.id.ok:
                //退出登录
                if (!infoDialog.isShowing()) {
                    infoDialog.showText("是否要注销账号？");
                }
                break;
            case R.id.problem:
                intent = new Intent(this, BaseWebviewActivity.class);
                // Web pages are passed to the target screen through the "url" and "title" extras.
                intent.putExtra("url", "https://www.vendor.example/app/question.html");
                intent.putExtra("title", "常见问题");
                break;
            case R.id.feedback:
                intent = new Intent(this, AdviseActivity.class);
                intent.putExtra("url", "https://www.vendor.example/app/feedback.html");
                intent.putExtra("title", "意见反馈");
                break;
            case R.id.about:
                intent = new Intent(this, BaseWebviewActivity.class);
                intent.putExtra("url", "http://www.company.example/?m=home&c=Lists&a=index&tid=24");
                intent.putExtra("title", "关于我们");
                break;
            case R.id.pingfendd:
                intent = new Intent(this, QuestWeb.class);
                intent.putExtra("url", "https://www.vendor.example/app/partner.html");
                intent.putExtra("title", "给我们评分");
                break;
            case R.id.app:
                intent = new Intent(this, QuestWeb.class);
                intent.putExtra("url", "https://www.vendor.example/app/partner.html");
                intent.putExtra("title", "相关应用");
                break;
            case R.id.check_version:
                //检测版本
                CheckVersion();
                break;

            case R.id.pay_zhifu:
                //修改支付密码
                intent = new Intent(this, ResetZhiFuPwdActivity.class);
                break;
            // tv_sure is not among the ids registered in onCreate. This is the step that actually
            // logs out after the prompt.
            case R.id.tv_sure:
                loginOut();
                break;
        }

        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Sends the push device id to logout.jhtml and reads message.type and message.content from the
     * JSON reply. Only a type of "success" ends the session; any other type shows content as a
     * toast. A reply without these keys throws JSONException, which is only printed, so the dialog
     * stays open.
     */
    private void loginOut() {
        final Map<String, Object> params = new HashMap<String, Object>();

        // The push service's device id is the only parameter sent.
        params.put("deviceId", PushServiceFactory.getCloudPushService().getDeviceId());

        new XRequest(this, "logout.jhtml",
                "GET", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // Both lookups throw if "message" or its keys are absent, which jumps straight
                    // to the catch below.
                    String type = object.getJSONObject("message").getString("type");
                    String content = object.getJSONObject("message").getString("content");
                    if (type.equals("success")) {
                        UserManager.exit();
                        EMClient.getInstance().logout(false);

                        TiaohuoApplication.removeActivity();

                        CookieManager cookieManager = CookieManager.getInstance();
                        // Removing session and stored cookies means WebView pages opened
                        // afterwards no longer carry the old login cookies.
                        cookieManager.setAcceptCookie(true);
                        cookieManager.removeSessionCookie();//移除
                        cookieManager.removeAllCookie();

                        Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                        startActivity(intent);
                        // The dialog is closed only on success. On a non-success reply or a parse
                        // error it stays on screen.
                        infoDialog.dismiss();
                    } else {
                        showToast(content);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network failures are ignored: no toast is shown and the dialog remains open.
            @Override
            public void onFail(BaseActivity activity, int code) {

            }
        }).execute();
    }
}
