/*
 * Combines two asynchronous sources in sequence. Subscribing starts the left source, and the right
 * source is subscribed only after the left one completes, so the two never run in parallel here.
 * Both results go to the zipper, and the object it returns delivers the final result or error to
 * the caller's observer. flatMap and zip wrap this object as the upstream of the next stage.
 */
package com.valrerex.capability.base;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

/**
 * The same stage which multiple requests zip together.
 * @param <T> type of left request.
 * @param <U> type of right request.
 * @param <R> type of result request or next stage request.
 */
public class ZippedObject<T, U, R> implements Observable<R> {
    private Observable<T> left;
    private Observable<U> right;
    private BiFunction<T, U, ? extends BaseObject<R>> zipper;

    @Override
    public void subscribe(Observer<R> observer) {
        // An error from the left source ends the chain, and the right source is then never
        // subscribed.
        left.subscribe(new Observer<T>() {
            @Override
            public void onComplete(@NonNull T t) {
                right.subscribe(new Observer<U>() {
                    @Override
                    public void onComplete(@NonNull U u) {
                        // t comes from the enclosing left completion, so each left result gets its
                        // own subscription to the right source and its own zipper call.
                        BaseObject<R> observable = zipper.apply(t, u);
                        observable.subscribe(observer);
                    }
                    @Override
                    public void onError(@NonNull Throwable e) {
                        observer.onError(e);
                    }
                });
            }
            @Override
            public void onError(@NonNull Throwable e) {
                observer.onError(e);
            }
        });
    }

    public ZippedObject(Observable<T> t, Observable<U> u, BiFunction<T, U, ? extends BaseObject<R>> zipper){
        left = t;
        right = u;
        this.zipper = zipper;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public <V> MappedObject<R, V> flatMap(Function<R, ? extends BaseObject<V>> function) {
        return new MappedObject<R, V>(this, function);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public <V, W> ZippedObject<R, V, W> zip(Observable<V> that, BiFunction<R,V,? extends BaseObject<W>> function) {
        return new ZippedObject<>(this, that, function);
    }
}
