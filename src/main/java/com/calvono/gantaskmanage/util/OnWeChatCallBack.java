/*
 * Receives a WeChat request's outcome: success with a code, cancellation, or an error code and
 * text.
 */
package com.calvono.gantaskmanage.util;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface OnWeChatCallBack {

    void success(BaseResp resp, String code);

    void cancel();

    void fail(int errCode, String errStr);
}
