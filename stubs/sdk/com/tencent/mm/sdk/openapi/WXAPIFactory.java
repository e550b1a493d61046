// Stand-in for the old WeChat SDK's factory (com.tencent.mm.sdk.openapi.WXAPIFactory). There is no
// WeChat app and no billing host here, so no payment is ever made: the pay result handed over is
// a failure (type 5, errCode ERR_COMM) unless a test sets payErrCode.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

    /** errCode of the pay result handed over. Only test code (src/test) may set it to ERR_OK. */
    public static int payErrCode = BaseResp.ErrCode.ERR_COMM;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                PayResp resp = new PayResp();
                resp.errCode = payErrCode;
                handler.onResp(resp);
                return true;
            }
        };
    }
}
