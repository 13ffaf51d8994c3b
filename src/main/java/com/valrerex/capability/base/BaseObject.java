/*
 * A base for network requests that behave as observables. subscribe stores the observer and starts
 * loadData. The NetworkManager callbacks pass a result to observer.onComplete, or a failure to
 * observer.onError. flatMap and zip wrap this request in MappedObject or ZippedObject. subscribeOn
 * and observeOn only store a Scheduler and return this, so they can be chained.
 */
package com.valrerex.capability.base;

import android.os.Build;
import android.support.annotation.RequiresApi;

import com.valrerex.capability.network.NetworkManager;
import com.valrerex.capability.network.NetworkSession;

import java.util.List;
import java.util.Map;

/**
 * 网络请求的可观察对象基类
 */
@SuppressWarnings("unused")
public abstract class BaseObject<T> implements NetworkManager.Callback<T>, Observable<T> {
    //线程订阅者和观察者
    protected Scheduler subscribeThread = new Scheduler();
    /**
     * Both scheduler fields start as new Scheduler instances and are replaced by subscribeOn and
     * observeOn.
     */
    protected Scheduler observerThread = new Scheduler();

    protected NetworkManager networkManager;

    protected Observer<T> observer;
    protected Map<String, List<String>> headers;

    public BaseObject(NetworkManager networkManager) {
        this.networkManager = networkManager;
    }

    public abstract void loadData();

    @Override
    public void subscribe(Observer<T> observer) {
        // The observer must be set before loadData, because the callbacks use it. Subscribing
        // again replaces the earlier observer.
        this.observer = observer;
        loadData();
    }

    public <V> MappedObject<T, V> flatMap(Function<T, ? extends BaseObject<V>> function) {
        return new MappedObject<>(this, function);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public <U, V> ZippedObject<T, V, U> zip(BaseObject<V> mBaseObjectB, BiFunction<T, V, ? extends BaseObject<U>> function) {
        return new ZippedObject<>(this, mBaseObjectB, function);
    }

    public BaseObject<T> subscribeOn(Scheduler scheduler) {
        this.subscribeThread = scheduler;
        return this;
    }

    public BaseObject<T> observeOn(Scheduler scheduler) {
        this.observerThread = scheduler;
        return this;
    }

    @Override
    public void onSuccess(NetworkManager networkManager, NetworkSession session, int tag, T object) {
        // The headers are stored before onComplete runs, so the observer can read them inside its
        // callback.
        this.headers = session.getResponseHeaders();
        observer.onComplete(object);
    }

    // 数据格式检查，目前总是通过
    private boolean checkDataFormat(String taString) {
        return true;
    }

    @Override
    public void onFailure(NetworkManager networkManager, NetworkSession session, int tag, Exception reason) {
        observer.onError(reason);
    }

}
