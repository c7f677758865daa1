/*
 * View model of the certificate screen, which the login opens when the server answers that this
 * device is not activated (6003/6005/6006). The user asks for an SMS code for their phone, then
 * uploads the phone, the code and this device's SN to activateMobileDevice, and logs in again.
 */
package com.calvono.gantaskmanage.activity;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.databinding.ObservableField;

import com.calvono.gantaskmanage.base.BaseViewModel;
import com.calvono.gantaskmanage.bindingAdapter.BindingAction;
import com.calvono.gantaskmanage.bindingAdapter.BindingCommand;
import com.calvono.gantaskmanage.model.Result;
import com.calvono.gantaskmanage.retrofit.ApiStore;
import com.calvono.gantaskmanage.retrofit.MyRetrofit;
import com.calvono.gantaskmanage.retrofit.ProgressObserver;
import com.calvono.gantaskmanage.retrofit.SubscriberOnNextListener;
import com.calvono.gantaskmanage.util.RxJavaUtil;
import com.calvono.gantaskmanage.util.ToastUtils;
import com.calvono.gantaskmanage.util.Utils;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;


import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CertificateViewModel extends BaseViewModel {
    /**
     * Length of the resend lock-out that is passed to RxJavaUtil.countDown. With 60, the code
     * button stays locked as long as that countdown's Disposable is not disposed.
     */
    private static final int CODE_SECONDS = 60;

    public ObservableField<String> phone = new ObservableField<>("");

    public ObservableField<String> code = new ObservableField<>("");

    /**
     * Label of the get-code button. startCountDown hands this same field to RxJavaUtil.countDown.
     */
    public ObservableField<String> codeText = new ObservableField<>("获取验证码");

    /**
     * Only uploadClick reads this, to get the device SN. It stays null until setContext is called,
     * so setContext has to run before the user can upload.
     */
    private Context context;
    /**
     * Null before the first successful send. getCodeClick refuses new requests while this exists
     * and is not yet disposed.
     */
    private Disposable countDown;

    /**
     * Back opens LoginActivity explicitly and then finishes this screen.
     */
    public BindingCommand backClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startActivity(LoginActivity.class);
            finish();
        }
    });

    public BindingCommand getCodeClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // A live countdown means a code was just sent. The tap is ignored without any message,
            // so no second SMS goes out during the lock-out.
            if (countDown != null && !countDown.isDisposed()) {
                return;
            }
            // Only checks that the phone is non-empty. Its format is left to the server.
            if (TextUtils.isEmpty(phone.get())) {
                ToastUtils.showShort("请输入手机号码");
                return;
            }
            // The request runs on the io scheduler and its result comes back on the main thread,
            // where the toast and the countdown run. The ProgressObserver is given this view model
            // and the waiting text.
            MyRetrofit.retrofit().create(ApiStore.class).sendCode(phone.get())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ProgressObserver<Result<String>>(new SubscriberOnNextListener<Result<String>>() {
                        @Override
                        public void onNext(Result<String> result) {
                            ToastUtils.showShort("验证码已发送");
                            // The lock-out starts only from this onNext. A request that ends in
                            // onError never reaches it, so the button stays usable for another
                            // try.
                            startCountDown();
                        }
                    }, CertificateViewModel.this, "正在发送..."));
        }
    });

    public BindingCommand uploadClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The checks run in order, phone first. With both fields empty, only the phone message
            // is shown.
            if (TextUtils.isEmpty(phone.get())) {
                ToastUtils.showShort("请输入手机号码");
                return;
            }
            if (TextUtils.isEmpty(code.get())) {
                ToastUtils.showShort("请输入验证码");
                return;
            }
            // The body is a JSON object with the keys phone, checkCode and SN, so the server reads
            // the code under checkCode.
            JsonObject param = new JsonObject();
            param.addProperty("phone", phone.get());
            param.addProperty("checkCode", code.get());
            // The SN is Utils.getDeviceId, the same id every login request in LoginViewModel
            // sends. The activation therefore covers the id the next login presents.
            param.addProperty("SN", Utils.getDeviceId(context));
            // Sent as an application/json request body in UTF-8, not as form fields.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param.toString());
            MyRetrofit.retrofit().create(ApiStore.class).activateMobileDevice(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ProgressObserver<Result>(new SubscriberOnNextListener<Result>() {
                        @Override
                        public void onNext(Result result) {
                            ToastUtils.showShort("设备认证成功，请重新登录");
                            // After activation the user must log in again. The typed phone and
                            // code are not passed on to the login screen.
                            startActivity(LoginActivity.class);
                            finish();
                        }
                    }, CertificateViewModel.this, "正在提交..."));
        }
    });

    public CertificateViewModel(Application application) {
        super(application);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Called from the send callback on the main thread. The Disposable kept here is what
     * getCodeClick checks before sending again.
     */
    private void startCountDown() {
        countDown = RxJavaUtil.countDown(codeText, CODE_SECONDS);
    }
}
