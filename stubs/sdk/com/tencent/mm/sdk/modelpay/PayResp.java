// Stand-in for the old WeChat SDK's pay response (com.tencent.mm.sdk.modelpay.PayResp).
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {

    /** The command type of a WeChat pay result. */
    public static final int COMMAND_PAY_BY_WX = 5;

    @Override
    public int getType() {
        return COMMAND_PAY_BY_WX;
    }
}
