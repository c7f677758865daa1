/*
 * Wraps an RxJava request made from an activity. On subscribe it checks connectivity and either
 * cancels the request or shows the activity's progress dialog with the given text. Only results
 * whose return code is 200 reach the supplied listener. Other codes, errors and completion each
 * dismiss the dialog, and the first two also show a toast. The stored Disposable lets the progress
 * dialog cancel the request.
 */
package com.calvono.gantaskmanage.retrofit;

import com.calvono.gantaskmanage.base.MyBaseActivity;
import com.calvono.gantaskmanage.model.Result;
import com.calvono.gantaskmanage.util.ToastUtils;
import com.calvono.gantaskmanage.util.Utils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ActivityProgressObserver<T extends Result> implements Observer<T>,ProgressCancelListener {
    private MyBaseActivity myBaseActivity;
    private SubscriberOnNextListener mSubscriberOnNextListener;
    private String info;
    private Disposable disposable;
    public ActivityProgressObserver(SubscriberOnNextListener mSubscriberOnNextListener, MyBaseActivity myBaseActivity, String info){
        this.mSubscriberOnNextListener=mSubscriberOnNextListener;
        this.myBaseActivity=myBaseActivity;
        this.info=info;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (!Utils.getNetWorkStatus(Utils.getContext())){
            ToastUtils.showShort("当前网络不可用，请检查网络情况");
            // 取消请求
            if (d!=null){
                d.dispose();
            }
        }else {
            // Stored only when the request goes ahead, so onCancelProgress does nothing after an
            // offline cancel.
            this.disposable=d;
            myBaseActivity.showDialog(info);
        }
    }

    @Override
    public void onNext( T result) {
        if (result.getRtnCode()!=200){
            ToastUtils.showShort(result.getMsg());
            // Dismissed here rather than left to onComplete, because disposing next may stop the
            // terminal callbacks from arriving.
            myBaseActivity.dismissDialog();
            if (disposable!=null&&!disposable.isDisposed()){
                disposable.dispose();
            }
        }else {
            mSubscriberOnNextListener.onNext(result);
        }
    }

    @Override
    public void onError(Throwable e) {
        myBaseActivity.dismissDialog();
        Utils.dealHttpException(e);
        ToastUtils.showShort(ExceptionHandle.getErrorMessage(e));
    }

    @Override
    public void onComplete() {
        myBaseActivity.dismissDialog();
    }

    @Override
    public void onCancelProgress() {
        //取消请求
        if (disposable!=null&&!disposable.isDisposed()){
            disposable.dispose();
        }
    }
}
