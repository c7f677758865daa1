/*
 * Same flow as the dialog-free observer, but tied to a BaseViewModel that shows a loading dialog
 * with the info text while the request runs. The dialog appears once onSubscribe passes the
 * network check. It is dismissed on error, on completion or on a non-200 return code, and only
 * successful results reach the SubscriberOnNextListener.
 */
package com.calvono.gantaskmanage.retrofit;

import com.calvono.gantaskmanage.base.BaseViewModel;
import com.calvono.gantaskmanage.model.Result;
import com.calvono.gantaskmanage.util.ToastUtils;
import com.calvono.gantaskmanage.util.Utils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ProgressObserver<T extends Result> implements Observer<T>,ProgressCancelListener {

    private SubscriberOnNextListener mSubscriberOnNextListener;
    private BaseViewModel baseViewModel;
    private Disposable disposable;
    private String info;

    public ProgressObserver(SubscriberOnNextListener mSubscriberOnNextListener, BaseViewModel baseViewModel, String info){
        this.mSubscriberOnNextListener=mSubscriberOnNextListener;
        this.baseViewModel=baseViewModel;
        this.info=info;

    }

    @Override
    public void onError(Throwable e) {
        baseViewModel.dismissDialog();

        Utils.dealHttpException(e);

        ToastUtils.showShort(ExceptionHandle.getErrorMessage(e));


    }

    @Override
    public void onComplete() {
        baseViewModel.dismissDialog();
    }

    @Override
    public void onSubscribe(Disposable d) {
        // When offline, the method returns before showDialog, so the dialog is never shown and
        // needs no matching dismiss.
        if(!Utils.getNetWorkStatus(Utils.getContext())){
            ToastUtils.showShort("当前网络不可用，请检查网络情况");
            if(d!=null)
                d.dispose();
            return;
        }
        disposable=d;
        baseViewModel.showDialog(info);
    }

    @Override
    public void onNext(T t) {
        if(t.getRtnCode()!=200){
            ToastUtils.showShort(t.getMsg());
            // The dialog is dismissed here because the stream is disposed next, after which
            // onComplete can't be relied on to dismiss it.
            baseViewModel.dismissDialog();
            if(disposable!=null&&!disposable.isDisposed()){
                disposable.dispose();
            }
            return;
        }
        mSubscriberOnNextListener.onNext(t);
    }

    @Override
    public void onCancelProgress() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
