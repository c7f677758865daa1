/*
 * Receives a result that the observers have accepted, meaning its return code was 200.
 */
package com.calvono.gantaskmanage.retrofit;

public interface SubscriberOnNextListener<T> {
    void onNext(T t);
}
