/*
 * RxJava observer for Result responses that reports failures as short toasts and hands only
 * successful results to a SubscriberOnNextListener, without any loading dialog. onSubscribe checks
 * connectivity and keeps the Disposable, which onNext and onCancelProgress later use to stop the
 * stream.
 */
package com.calvono.gantaskmanage.retrofit;

import com.calvono.gantaskmanage.model.Result;
import com.calvono.gantaskmanage.util.ToastUtils;
import com.calvono.gantaskmanage.util.Utils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class NoDialogObserver<T extends Result> implements Observer<T>,ProgressCancelListener {

    private SubscriberOnNextListener mSubscriberOnNextListener;
    private Disposable disposable;

    public NoDialogObserver(SubscriberOnNextListener mSubscriberOnNextListener){
        this.mSubscriberOnNextListener=mSubscriberOnNextListener;
    }

    @Override
    public void onError(Throwable e) {
        Utils.dealHttpException(e);

            ToastUtils.showShort(ExceptionHandle.getErrorMessage(e));

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onSubscribe(Disposable d) {
        // When offline, the subscription is disposed at once and never stored, so no request
        // proceeds.
        if(!Utils.getNetWorkStatus(Utils.getContext())){
            ToastUtils.showShort("当前网络不可用，请检查网络情况");
            if(d!=null)
                d.dispose();
            return;
        }
        disposable=d;
    }

    @Override
    public void onNext(T t) {
        // Any return code other than 200 counts as failure: the server message is shown and the
        // stream is disposed, so the listener never sees that result.
        if(t.getRtnCode()!=200){
            ToastUtils.showShort(t.getMsg());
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
