/*
 * Chains one asynchronous step after another. Subscribing subscribes to the upstream, passes its
 * result through the mapper, and subscribes the caller's observer to the object the mapper
 * returns. Nothing runs until subscribe is called, and an upstream error skips the mapper and goes
 * straight to the observer.
 */
package com.valrerex.capability.base;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

/**
 * The first stage of requests chain.
 * At this stage, multiple requests can be zipped together.
 * Also, requests can be flat mapped at this stage.
 * @param <T>
 * @param <R>
 */
public class MappedObject<T,R> implements Observable<R> {
    private Observable<T> upstream;
    private Function<T, ? extends BaseObject<R>> mapper;

    public MappedObject(Observable<T> upstream, Function<T, ? extends BaseObject<R>> mapper) {
        this.upstream = upstream;
        this.mapper = mapper;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public <V> MappedObject<R,V> flatMap(Function<R, ? extends BaseObject<V>> function) {
        return new MappedObject<R,V>(this, function);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public <V,W> ZippedObject<R,V,W> zip(Observable<V> that, BiFunction<R,V,BaseObject<W>> function) {
        return new ZippedObject<>(this, that, function);
    }

    @Override
    public void subscribe(Observer<R> observer) {
        upstream.subscribe(new Observer<T>() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.N)
            public void onComplete(@NonNull T t) {
                // Each upstream completion calls the mapper and starts a fresh inner subscription,
                // and the final observer receives that inner object's outcome.
                BaseObject<R> observable = mapper.apply(t);
                observable.subscribe(observer);
            }
            @Override
            public void onError(@NonNull Throwable e) {
                observer.onError(e);
            }
        });
    }
}
