/*
 * Two RxJava helpers for screens: a once-a-second countdown written into a data-binding field, and
 * a runner that does work on the I/O scheduler and delivers the result or error on the main
 * thread.
 */
package com.calvono.gantaskmanage.util;

import androidx.databinding.ObservableField;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class RxJavaUtil {

    /** Counts the label down once a second ("60s", "59s", ...), then offers to get a new code. */
    public static Disposable countDown(final ObservableField<String> label, final int seconds) {
        // Emits 0 up to seconds-1, the first at once and then one per second, handled on the main
        // thread. Disposing the returned Disposable stops the ticks and skips the final label.
        return Observable.intervalRange(0, seconds, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // With seconds = 60, the ticks 0 to 59 show "60s" down to "1s"; "0s" is
                        // never shown.
                        label.set((seconds - aLong) + "s");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Completion follows the last tick at once, not a second later, so "1s" is
                        // replaced straight away by this text.
                        label.set("重新获取");
                    }
                });
    }

    /**
     * doInBackground runs off the main thread. Then onFinish gets its result, or onError gets what
     * it threw, on the main thread.
     */
    public interface OnRxAndroidListener<T> {
        T doInBackground() throws Exception;

        void onFinish(T result);

        void onError(Throwable e);
    }

    /**
     * No Disposable is returned, so callers have no handle to cancel the work. A null result
     * reaches onError as a NullPointerException, because RxJava 2 rejects null items.
     */
    public static <T> void run(final OnRxAndroidListener<T> listener) {
        Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                emitter.onNext(listener.doInBackground());
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(T result) {
                        listener.onFinish(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
