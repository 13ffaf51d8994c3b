/*
 * Activity base that puts the presenter behind an interface proxy and runs the subclass's
 * initPresenter before the base init steps.
 */
package com.valrerex.capability.base.arch;

import android.arch.lifecycle.LifecycleObserver;

public abstract class MVPActivity<P, I> extends BaseCleanActivity<I> {
    @SuppressWarnings("all")
    protected P presenter;


    @SuppressWarnings("unchecked")
    public void setPresenter(P presenter) {
        // Callers reach the presenter through the proxy, but the lifecycle observer registered
        // below is the unwrapped object.
        this.presenter = PresenterFactory.newProxy(presenter);
        if (presenter instanceof LifecycleObserver) {
            getLifecycle().addObserver((LifecycleObserver) presenter);
        }
    }

    @Override
    protected void init() {
        this.initPresenter();
        super.init();
    }

    protected abstract void initPresenter();
}
