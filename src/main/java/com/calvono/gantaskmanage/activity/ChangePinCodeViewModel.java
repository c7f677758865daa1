/*
 * Backs a PIN-change screen whose three bound text fields hold the old PIN, the new PIN and its
 * confirmation. saveCommand checks those fields in a fixed order and, once they pass, stores the new
 * PIN under "pin" (the one WebviewActivity.inputCodeComplete checks), clears "is_first_ca" and
 * closes the screen. The one-argument constructor reads the stored "is_first_ca" flag and, when it
 * is set, pre-fills the old-PIN field with a fixed value. The two-argument constructor skips that
 * read, so isFirstCa stays true and the old PIN stays empty. backClick only closes the screen.
 */
package com.calvono.gantaskmanage.activity;

import android.app.Application;
import android.text.TextUtils;

import androidx.databinding.ObservableField;

import com.calvono.gantaskmanage.base.BaseModel;
import com.calvono.gantaskmanage.base.BaseViewModel;
import com.calvono.gantaskmanage.bindingAdapter.BindingAction;
import com.calvono.gantaskmanage.bindingAdapter.BindingCommand;
import com.calvono.gantaskmanage.util.SPUtils;
import com.calvono.gantaskmanage.util.ToastUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ChangePinCodeViewModel extends BaseViewModel {
    public ObservableField<String> oldPassword = new ObservableField<>("");
    public ObservableField<String> newPassword = new ObservableField<>("");
    public ObservableField<String> newPassword2 = new ObservableField<>("");
    public ObservableField<Boolean> isFirstCa = new ObservableField<>(true);
    //线程池
    private ExecutorService mExe = Executors.newSingleThreadExecutor();
    public ChangePinCodeViewModel(Application application) {
        super(application);
        // SPUtils.get returns an Object that is cast to Boolean; it defaults to true when the key
        // was never stored, so a first run pre-fills the old PIN.
        isFirstCa.set((Boolean) SPUtils.get(application, "is_first_ca", true));
        if (isFirstCa.get())
            oldPassword.set("123456");
    }

    public ChangePinCodeViewModel(Application application, BaseModel model) {
        super(application, model);
    }

    public BindingCommand backClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public BindingCommand saveCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The checks run top to bottom and each returns early, so only the first failing field
            // produces a toast.
            if (TextUtils.isEmpty(oldPassword.get())) {
                ToastUtils.showShort("请输入旧密码");
                return;
            }
            if (TextUtils.isEmpty(newPassword.get())) {
                ToastUtils.showShort("请输入新密码");
                return;
            }
            if (TextUtils.isEmpty(newPassword2.get())) {
                ToastUtils.showShort("请输入验证密码");
                return;
            }
            // Both values are non-null here because TextUtils.isEmpty treats null as empty and
            // would already have returned.
            if (!newPassword.get().equals(newPassword2.get())) {
                ToastUtils.showShort("新密码与验证密码不一致");
                return;
            }
            showDialog("正在修改Pin码...");
            SPUtils.putCommit(getApplication(), "pin", newPassword.get());
            SPUtils.putCommit(getApplication(), "is_first_ca", false);
            dismissDialog();
            ToastUtils.showShort("修改成功");
            finish();
        }
    });
}
