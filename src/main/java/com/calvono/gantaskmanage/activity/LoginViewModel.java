/*
 * View model of the login screen. loginState 0 shows the account form, 1 the SMS form. Account,
 * SMS, WeChat and one-step phone logins all end in the same place: the token and user id go to SP,
 * the user info is loaded into MyApplication and SP as SplashActivity's auto-login does, and
 * MainActivity is opened. Server codes other than 200 are handed to Utils.dealRtnCode.
 */
package com.calvono.gantaskmanage.activity;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.databinding.ObservableField;

import cn.org.bjca.mssp.msspjce.pqc.math.linearalgebra.ByteUtils;

import com.calvono.gantaskmanage.R;
import com.calvono.gantaskmanage.base.BaseActivity;
import com.calvono.gantaskmanage.base.BaseViewModel;
import com.calvono.gantaskmanage.base.MyApplication;
import com.calvono.gantaskmanage.model.Result;
import com.calvono.gantaskmanage.model.User;
import com.calvono.gantaskmanage.model.UserData;
import com.calvono.gantaskmanage.model.WxTokenResult;
import com.calvono.gantaskmanage.retrofit.ApiStore;
import com.calvono.gantaskmanage.retrofit.ExceptionHandle;
import com.calvono.gantaskmanage.retrofit.MyRetrofit;
import com.calvono.gantaskmanage.retrofit.ProgressObserver;
import com.calvono.gantaskmanage.retrofit.SubscriberOnNextListener;
import com.calvono.gantaskmanage.util.OnWeChatCallBack;
import com.calvono.gantaskmanage.util.SPUtils;
import com.calvono.gantaskmanage.util.RxJavaUtil;
import com.calvono.gantaskmanage.util.ToastUtils;
import com.calvono.gantaskmanage.util.Utils;
import com.calvono.gantaskmanage.util.WXChatUtil;
import com.operator.onestep.OneStepAuth;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.security.MessageDigest;

public class LoginViewModel extends BaseViewModel {
    /**
     * Client id sent by the account, SMS and one-step logins. WeChat login sends
     * WX_LOGIN_CLIENT_ID instead.
     */
    private static final String LOGIN_CLIENT_ID = "YOUR_LOGIN_CLIENT_ID";
    private static final String WX_LOGIN_CLIENT_ID = "YOUR_WX_LOGIN_CLIENT_ID";
    /**
     * Length of the send-code lock-out, as on the certificate screen.
     */
    private static final int CODE_SECONDS = 60;

    private ObservableField<String> account = new ObservableField<>("");
    private ObservableField<String> password = new ObservableField<>("");
    private ObservableField<String> phone = new ObservableField<>("");
    private ObservableField<String> code = new ObservableField<>("");
    /**
     * Label of the send-code button, handed to RxJavaUtil.countDown. Its getter keeps the field's
     * name, getGetCode.
     */
    private ObservableField<String> getCode = new ObservableField<>("获取验证码");
    /**
     * 0 selects the account form and 1 the SMS form. clickLogin treats any value other than 0 as
     * the SMS form.
     */
    private ObservableField<Integer> loginState = new ObservableField<>(0);
    /**
     * Saved as auto_login after an account login. When it was saved as true, initInfo refills the
     * password on the next visit.
     */
    private ObservableField<Boolean> remeberPassword = new ObservableField<>(false);
    /**
     * Starts unchecked, so checkAgree blocks every login path until the user ticks it.
     */
    private ObservableField<Boolean> agreeProtocol = new ObservableField<>(false);

    /**
     * Needed for the device id and the WeChat key and secret. setContext must run before any login
     * request is made.
     */
    private Context context;
    /**
     * Handed to OneStepAuth.getLoginToken. It is set only through setBaseActivity.
     */
    private BaseActivity baseActivity;
    /**
     * Null until initPhoneLogin runs. clickPhoneOneStepLogin dereferences it, so initPhoneLogin
     * must be called first.
     */
    private OneStepAuth oneStepAuth;
    private Disposable countDown;

    public LoginViewModel(Application application) {
        super(application);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setBaseActivity(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    /**
     * The account name is always refilled, the password only when auto_login was saved as true.
     * Example: a user who last logged in with the remember box off gets the name back with an
     * empty password field.
     */
    public void initInfo() {
        boolean autoLogin = (boolean) SPUtils.get(getApplication(), "auto_login", false);
        account.set((String) SPUtils.get(getApplication(), "user_name", ""));
        remeberPassword.set(autoLogin);
        if (autoLogin) {
            password.set((String) SPUtils.get(getApplication(), "pass_word", ""));
        }
    }

    public void initPhoneLogin() {
        // The prefetch result is only logged. Nothing in this class waits for it.
        oneStepAuth = OneStepAuth.getInstance(context);
        oneStepAuth.prefetchNumber(new OneStepAuth.AuthListener() {
            @Override
            public void onResult(int code, String token, String msg) {
                Log.d("login", "one-step prefetch: " + code + " " + msg);
            }
        });
    }

    public void clickLoginAccount() {
        loginState.set(0);
    }

    public void clickLoginPhone() {
        loginState.set(1);
    }

    public void toggleRemeber() {
        // Both toggles unbox the Boolean. The fields start as false, so they always hold a value
        // here unless something stores null.
        remeberPassword.set(!remeberPassword.get());
    }

    public void toggleAgree() {
        agreeProtocol.set(!agreeProtocol.get());
    }

    public void clickLogin() {
        if (loginState.get() == 0) {
            if (TextUtils.isEmpty(account.get())) {
                ToastUtils.showShort("请输入账号");
                return;
            }
            if (TextUtils.isEmpty(password.get())) {
                ToastUtils.showShort("请输入密码");
                return;
            }
            // Agreement is checked after the inputs, so missing inputs are reported before the
            // agreement prompt.
            if (!checkAgree()) {
                return;
            }
            String passWd;
            try {
                // The server receives the hex string of the MD5 digest of the password's UTF-8
                // bytes, never the typed text. If hashing throws, the stack trace is printed and
                // no request is sent, with no message to the user.
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                passWd = ByteUtils.toHexString(md5.digest(password.get().getBytes("utf-8")));
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // Only this path builds LoginObserver(true). So only an account login saves the
            // account, the password and the remember choice.
            apiStore().login(account.get(), passWd, LOGIN_CLIENT_ID, Utils.getDeviceId(context))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LoginObserver(true));
        } else {
            if (TextUtils.isEmpty(phone.get())) {
                ToastUtils.showShort("请输入手机号码");
                return;
            }
            if (TextUtils.isEmpty(code.get())) {
                ToastUtils.showShort("请输入验证码");
                return;
            }
            if (!checkAgree()) {
                return;
            }
            // Uses the same client id and device id as the account login. LoginObserver(false)
            // leaves the saved account data untouched.
            apiStore().verificationCodeLogin(phone.get(), code.get(), LOGIN_CLIENT_ID, Utils.getDeviceId(context))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LoginObserver(false));
        }
    }

    public void clickSendCode() {
        // While the countdown's Disposable is live, the tap is ignored without a message, so no
        // second code is requested during the lock-out.
        if (countDown != null && !countDown.isDisposed()) {
            return;
        }
        if (TextUtils.isEmpty(phone.get())) {
            ToastUtils.showShort("请输入手机号码");
            return;
        }
        // Unlike the login requests, this one uses ProgressObserver with this view model and a
        // sending text. Only the onNext callback starts the countdown.
        apiStore().sendCode(phone.get())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<Result<String>>(new SubscriberOnNextListener<Result<String>>() {
                    @Override
                    public void onNext(Result<String> result) {
                        ToastUtils.showShort("验证码已发送");
                        startCountDown();
                    }
                }, this, "正在发送..."));
    }

    private void startCountDown() {
        countDown = RxJavaUtil.countDown(getCode, CODE_SECONDS);
    }

    /**
     * Agreement is checked before WeChat is called, so an unticked box stops the WeChat request
     * from starting.
     */
    public void clickWeChatLogin() {
        if (!checkAgree()) {
            return;
        }
        WXChatUtil.getInstance().login(new OnWeChatCallBack() {
            @Override
            public void success(BaseResp resp, String code) {
                // Two requests follow: the WeChat code is exchanged for an openid, then that
                // openid is sent to loginWx.
                loginWithWxCode(code);
            }

            @Override
            public void fail(int errCode, String msg) {
                ToastUtils.showShort(msg);
            }

            @Override
            public void cancel() {
                ToastUtils.showShort("已取消微信登录");
            }
        });
    }

    private void loginWithWxCode(String wxCode) {
        // The exchange uses the key and secret from string resources with grant type
        // authorization_code. No dialog is shown for this step; the loading dialog first appears
        // when LoginObserver subscribes to loginWx.
        apiStore().getWxToken(context.getString(R.string.weixin_api_key), context.getString(R.string.weixin_api_secret), wxCode, "authorization_code")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WxTokenResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(WxTokenResult wxTokenResult) {
                        // Without an openid there is nothing to log in with, so the chain stops
                        // here with a failure toast.
                        if (TextUtils.isEmpty(wxTokenResult.getOpenid())) {
                            ToastUtils.showShort("微信授权登录失败");
                            return;
                        }
                        // Only this path sends WX_LOGIN_CLIENT_ID instead of LOGIN_CLIENT_ID.
                        apiStore().loginWx(wxTokenResult.getOpenid(), WX_LOGIN_CLIENT_ID, Utils.getDeviceId(context))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new LoginObserver(false));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An exchange error is only shown as a toast. Unlike LoginObserver, this
                        // handler does not call dealHttpException.
                        ToastUtils.showShort(ExceptionHandle.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void clickPhoneOneStepLogin() {
        if (!checkAgree()) {
            return;
        }
        oneStepAuth.getLoginToken(baseActivity, new OneStepAuth.AuthListener() {
            @Override
            public void onResult(int code, String token, String msg) {
                // Any SDK code other than CODE_SUCCESS ends here. The toast shows the SDK's
                // message followed by a hint to use another login method.
                if (code != OneStepAuth.CODE_SUCCESS) {
                    ToastUtils.showShort(msg + "，请使用其他方式登录");
                    return;
                }
                apiStore().appPhoneOneClickLogin(token, LOGIN_CLIENT_ID, Utils.getDeviceId(context))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new LoginObserver(false));
            }
        });
    }

    /**
     * Shows the agreement prompt and returns false when the box is unticked. Every login entry
     * point returns early on false.
     */
    private boolean checkAgree() {
        if (!agreeProtocol.get()) {
            ToastUtils.showShort("请先阅读并同意用户协议和隐私政策");
            return false;
        }
        return true;
    }

    /**
     * Each call takes MyRetrofit.retrofit() and creates a new ApiStore from it.
     */
    private ApiStore apiStore() {
        return MyRetrofit.retrofit().create(ApiStore.class);
    }

    /**
     * The shared end of all four login paths. accountLogin is true only for the account and
     * password form.
     */
    private class LoginObserver implements Observer<Result<User>> {
        private final boolean accountLogin;

        LoginObserver(boolean accountLogin) {
            this.accountLogin = accountLogin;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // The dialog opened here stays up through loadUserInfo on success. Whichever callback
            // ends the chain closes it.
            showDialog("正在登录...");
        }

        @Override
        public void onNext(Result<User> result) {
            // A 200 code without data also counts as a failure, and dealRtnCode still receives
            // that result.
            if (result.getRtnCode() != 200 || result.getData() == null) {
                dismissDialog();
                ToastUtils.showShort(result.getMsg());
                Utils.dealRtnCode(result);
                return;
            }
            User user = result.getData();
            // The token and user id are written before loadUserInfo runs. MainActivity later reads
            // them for qrCodeLogin and renewToken.
            SPUtils.putCommit(getApplication(), "token", user.getToken());
            SPUtils.putCommit(getApplication(), "user_id", user.getUserId());
            // A missing refresh token keeps any refresh token saved earlier instead of clearing
            // it.
            if (!TextUtils.isEmpty(user.getRefreshToken())) {
                SPUtils.putCommit(getApplication(), "refresh_token", user.getRefreshToken());
            }
            if (accountLogin) {
                SPUtils.putCommit(getApplication(), "user_name", account.get());
                SPUtils.putCommit(getApplication(), "pass_word", password.get());
                // auto_login records the remember box, which decides whether initInfo refills the
                // password.
                SPUtils.putCommit(getApplication(), "auto_login", remeberPassword.get());
            }
            // The token from this response is passed on directly, not read back from SP.
            loadUserInfo(user.getToken());
        }

        @Override
        public void onError(Throwable e) {
            // Closes the dialog opened in onSubscribe. dealHttpException receives the error before
            // the toast shows its message.
            dismissDialog();
            Utils.dealHttpException(e);
            ToastUtils.showShort(ExceptionHandle.getErrorMessage(e));
        }

        @Override
        public void onComplete() {

        }
    }

    private void loadUserInfo(String token) {
        apiStore().getUserInfoJson(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<UserData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<UserData> result) {
                        dismissDialog();
                        // keepUserInfo decides success. On false the user stays on the login
                        // screen and the result goes to dealRtnCode.
                        if (MyApplication.keepUserInfo(getApplication(), result)) {
                            // MainActivity opens only after the user info is kept. Finishing this
                            // screen takes it off the back stack.
                            startActivity(MainActivity.class);
                            finish();
                        } else {
                            ToastUtils.showShort("获取用户信息失败");
                            Utils.dealRtnCode(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();
                        Utils.dealHttpException(e);
                        ToastUtils.showShort(ExceptionHandle.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Each getter returns the field itself, not a copy, so values set through it are what
     * clickLogin and LoginObserver read.
     */
    public ObservableField<String> getAccount() {
        return account;
    }

    public ObservableField<String> getPassword() {
        return password;
    }

    public ObservableField<String> getPhone() {
        return phone;
    }

    public ObservableField<String> getCode() {
        return code;
    }

    public ObservableField<String> getGetCode() {
        return getCode;
    }

    public ObservableField<Integer> getLoginState() {
        return loginState;
    }

    public ObservableField<Boolean> getRemeberPassword() {
        return remeberPassword;
    }

    public ObservableField<Boolean> getAgreeProtocol() {
        return agreeProtocol;
    }
}
