/*
 * Receives WeChat Pay results: the SDK handle created in onCreate parses the launching intent, and
 * onNewIntent passes later intents through it, with results ending in onResp. On success, the
 * static Constant.WEIXIN_TYPE selects the follow-up, and PayActivity.instansce is finished along
 * with this screen. Failure and cancel show a toast.
 */
package com.selrira.rongyigoumanager.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.selrira.rongyigoumanager.Constant;
import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.activity.BaseActivity;
import com.selrira.rongyigoumanager.activity.PayActivity;
import com.selrira.rongyigoumanager.activity.redEnvelope.RedGiveSuccesActivity;
import com.selrira.rongyigoumanager.model.SuccessEvent;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private IWXAPI api;
    /**
     * Action of the broadcast sent for payments whose type matches none of the specific branches.
     */
    private static String ACTION_NAME = "FINISH_PAY";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent consistent with the result just handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // 5: 微信支付结果
        if (resp.getType() == 5) {
            // 0 is success, -1 a payment error and -2 user cancellation; any other code leaves the
            // screen open with no feedback.
            if (resp.errCode == 0) {
                // The WEIXIN_RED case opens RedGiveSuccesActivity carrying Constant.RED_ID as
                // red_id, without a toast.
                if (Constant.WEIXIN_TYPE == Constant.WEIXIN_RED) {
                    Intent intent = new Intent(WXPayEntryActivity.this, RedGiveSuccesActivity.class);
                    intent.putExtra("red_id", Constant.RED_ID);
                    startActivity(intent);
                    finish();
                    PayActivity.instansce.finish();
                }else if (Constant.WEIXIN_TYPE == Constant.WEIXIN_AGREEMENT){
                    // EventBus subscribers tell the WEIXIN_AGREEMENT and WEIXIN_TOUFANG cases
                    // apart by the SuccessEvent string.
                    EventBus.getDefault().post(new SuccessEvent("pay_success"));
                    finish();
                    PayActivity.instansce.finish();
                    showToast("支付成功", true);
                }else if (Constant.WEIXIN_TYPE == Constant.WEIXIN_TOUFANG){
                    EventBus.getDefault().post(new SuccessEvent("pay_success_toufang"));
                    finish();
                    PayActivity.instansce.finish();
                    showToast("支付成功", true);
                }else {
                    PayActivity.instansce.finish();
                    finish();
                    showToast("支付成功", true);
                    Intent mIntent = new Intent(ACTION_NAME);
                    sendBroadcast(mIntent);
                }
            }else if (resp.errCode == -1) {
                // For WEIXIN_RED, an error shows nothing and keeps this activity open.
                if (Constant.WEIXIN_TYPE != Constant.WEIXIN_RED) {
                    showToast("支付错误！");
                    finish();
                }
            }else if (resp.errCode == -2) {
                showToast("用户取消！");
                finish();
            }

        }
    }
}
