/*
 * Wraps the WeChat open SDK in a singleton: init registers the app id, login sends an auth
 * request, and responses routed through handleIntent come back into onLoginResp or onPayResp. Each
 * response method calls its stored callback once and then clears it, and a random state string
 * ties each login response to the request that produced it. genPackageSign builds an uppercase MD5
 * signature over ordered parameters.
 */
package com.calvono.gantaskmanage.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calvono.gantaskmanage.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

public class WXChatUtil {

    private static WXChatUtil instance = null;

    private final String WX_PACKGNAME = "com.tencent.mm";

    private Context context = null;

    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI api = null;

    /**
     * Set to a fresh UUID by login and matched against the response state; empty means no login is
     * waiting, and onLoginResp then drops any response.
     */
    private String loginState = "";

    private OnWeChatCallBack payCallBack = null;
    private OnWeChatCallBack loginCallBack = null;

    public WXChatUtil() {
    }

    public static WXChatUtil getInstance() {
        if (instance == null) {
           synchronized(WXChatUtil.class){
               if (instance == null) {
                   instance = new WXChatUtil();
               }
            }
        }
        return instance;
    }

    /**
     * Must run before login, which uses both context and api; a null context returns early and
     * leaves api null, so handleIntent stays a no-op.
     */
    public void init(Context context) {
        if(context == null){
            return ;
        }
        this.context = context;
        String appId = context.getString(R.string.weixin_api_key);
        api = WXAPIFactory.createWXAPI(this.context, appId);
        api.registerApp(appId);
    }

    public void handleIntent(Intent intent, IWXAPIEventHandler eventHandler) {
        if (api != null) {
            api.handleIntent(intent, eventHandler);
        }
    }

    public void onReq(BaseReq req) {
        if(payCallBack == null){
            return;
        }
        // 微信发送请求到第三方应用时，会回调到该方法
    }

    public void onLoginResp(BaseResp resp){
        // Runs only while a login is pending; a response arriving with no callback or no saved
        // state is ignored.
        if(loginCallBack == null || TextUtils.isEmpty(loginState)){
            return ;
        }
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                //发送成功
                SendAuth.Resp response = (SendAuth.Resp) resp;
                String code = response.code;
                String state = response.state;
                // A state other than the UUID sent by login means the response belongs to another
                // request, so it fails with -1 instead of passing the code on.
                if(TextUtils.isEmpty(state) || !state.equals(loginState)){
                    loginCallBack.fail(-1, "微信授权登录失败");
                    break;
                }
                if(TextUtils.isEmpty(code)){
                    loginCallBack.fail(-1, "微信授权登录失败");
                    break;
                }
                loginCallBack.success(resp, code);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //发送取消
                loginCallBack.cancel();
                break;
            // No break here: a denied auth falls into default and reports the SDK's own errCode
            // and errStr.
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                //发送被拒绝
            default:
                //发送返回
                loginCallBack.fail(resp.errCode, resp.errStr);
                break;
        }
        // Clearing both makes the callback one-shot; a repeated response then hits the guard at
        // the top and is ignored.
        loginState = "";
        loginCallBack = null;
    }

    public void onPayResp(BaseResp resp) {
        // 微信发送的响应结果，19 为拉起小程序的响应类型
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
            String extraData = launchMiniProResp.extMsg;
        }
        if(payCallBack == null){
            return ;
        }
        // Success hands the callback the raw response with an empty string; every failure passes
        // the SDK errCode with an empty message.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                //发送成功
                payCallBack.success(resp, "");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //发送取消
                payCallBack.cancel();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                //发送被拒绝
            default:
                payCallBack.fail(resp.errCode, "");
                break;
        }
        payCallBack = null;
    }

    /**
     * 生成微信支付签名
     */
    private String genPackageSign(LinkedHashMap<String, String> signParams, String appKey) {
        // Joins entries in the map's insertion order as key=value&, then appends key=appKey; for
        // {appid=a, nonce=b} and key K the input is appid=a&nonce=b&key=K, whose MD5 hex is
        // uppercased to 32 characters.
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : signParams.entrySet()) {
            sb.append(entry.getKey());
            sb.append('=');
            sb.append(entry.getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append(appKey);
        return getMessageDigest(sb.toString().getBytes()).toUpperCase();
    }

    private String getMessageDigest(byte[] buffer) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(buffer);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The byte is promoted to a sign-extended int, so the & 0xf keeps just the high
                // nibble: 0xA5 (-91) shifts to a large value whose low four bits are 0xA, giving
                // 'a', and the next line gives '5'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reports -1 without touching any state when WeChat is not installed; otherwise the callback
     * and the UUID state are stored before sendReq so onLoginResp can match the reply.
     */
    public void login(OnWeChatCallBack cb){
        if(!Utils.isAppInstalled(this.context, WX_PACKGNAME)){
            cb.fail(-1, "未安装微信应用");
            return ;
        }
        loginCallBack = cb;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        //用于校验请求和回调的state参数一致
        loginState = Utils.getUUID();
        req.state = loginState;
        api.sendReq(req);
    }
}
