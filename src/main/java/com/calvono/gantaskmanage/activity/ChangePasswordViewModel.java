/*
 * View model for the change-password form, bound to three text fields and two commands.
 * saveCommand checks the inputs in order and, only if all pass, sends the change request off the
 * main thread with a progress message. The shared listener then stores the new password locally
 * and closes the screen, while backClick just closes it.
 */
package com.calvono.gantaskmanage.activity;

import android.app.Application;
import android.text.TextUtils;

import androidx.databinding.ObservableField;

import com.calvono.gantaskmanage.base.BaseModel;
import com.calvono.gantaskmanage.base.BaseViewModel;
import com.calvono.gantaskmanage.bindingAdapter.BindingAction;
import com.calvono.gantaskmanage.bindingAdapter.BindingCommand;
import com.calvono.gantaskmanage.model.Result;
import com.calvono.gantaskmanage.retrofit.ApiStore;
import com.calvono.gantaskmanage.retrofit.MyRetrofit;
import com.calvono.gantaskmanage.retrofit.ProgressObserver;
import com.calvono.gantaskmanage.retrofit.SubscriberOnNextListener;
import com.calvono.gantaskmanage.util.SPUtils;
import com.calvono.gantaskmanage.util.ToastUtils;
import com.calvono.gantaskmanage.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ChangePasswordViewModel extends BaseViewModel {

    public ObservableField<String> oldPassword = new ObservableField<>("");

    public ObservableField<String> newPassword = new ObservableField<>("");

    public ObservableField<String> newPassword2 = new ObservableField<>("");

    /**
     * Runs on the main thread because the request is observed there; it saves the current
     * newPassword value under "pass_word" before calling finish().
     */
    public SubscriberOnNextListener listener = new SubscriberOnNextListener<Result>() {
        @Override
        public void onNext(Result result) {
            ToastUtils.showShort("修改成功");
            SPUtils.putCommit(Utils.getContext(), "pass_word", newPassword.get());
            finish();
        }
    };

    public BindingCommand backClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public BindingCommand saveCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Checks stop at the first failure, so only one toast shows: old, new and confirmation
            // must each be non-empty, and then new and confirmation must match exactly.
            if(TextUtils.isEmpty(oldPassword.get())){
                ToastUtils.showShort("请输入旧密码");
                return;
            }
            if(TextUtils.isEmpty(newPassword.get())){
                ToastUtils.showShort("请输入新密码");
                return;
            }
            if(TextUtils.isEmpty(newPassword2.get())){
                ToastUtils.showShort("请输入验证密码");
                return;
            }
            if(!newPassword.get().equals(newPassword2.get())){
                ToastUtils.showShort("新密码与验证密码不一致");
                return;
            }
            // A missing stored user id is sent as an empty string.
            String userId = (String) SPUtils.get(getApplication(), "user_id", "");
            ApiStore apiStore = MyRetrofit.retrofit().create(ApiStore.class);
            // Argument order is user id, new password, old password, then the new password again;
            // work runs on the io scheduler, and results return on the Android main thread through
            // a ProgressObserver given the listener, this view model and the progress text.
            apiStore.updatePasswd(userId, newPassword.get(), oldPassword.get(), newPassword.get()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ProgressObserver(listener, ChangePasswordViewModel.this, "正在保存..."));
        }
    });

    public ChangePasswordViewModel(Application application) {
        super(application);
    }

    public ChangePasswordViewModel(Application application, BaseModel model) {
        super(application, model);
    }
}
