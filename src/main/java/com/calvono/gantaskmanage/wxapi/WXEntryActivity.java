/*
 * The activity WeChat starts with its answer. It hands the intent to WXChatUtil, which calls back
 * onReq/onResp here; login answers go to WXChatUtil.onLoginResp, the others to onPayResp. The
 * screen then closes.
 */
package com.calvono.gantaskmanage.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calvono.gantaskmanage.util.WXChatUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXChatUtil.getInstance().handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        WXChatUtil.getInstance().handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
        WXChatUtil.getInstance().onReq(req);
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            WXChatUtil.getInstance().onLoginResp(resp);
        } else {
            WXChatUtil.getInstance().onPayResp(resp);
        }
    }
}
