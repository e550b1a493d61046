// Stand-in for the old WeChat SDK's response base (com.tencent.mm.sdk.modelbase.BaseResp): its
// type says which command it answers, errCode how it went (0 done).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
    }

    public int errCode;

    public abstract int getType();
}
