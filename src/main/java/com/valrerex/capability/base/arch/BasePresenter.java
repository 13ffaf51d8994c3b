package com.valrerex.capability.base.arch;

import android.support.annotation.NonNull;

/**
 * Presenter of an MVP screen, holding the view it drives.
 */
public abstract class BasePresenter<V> {

    protected V view;

    public BasePresenter(@NonNull V view) {
        this.view = view;
    }
}
