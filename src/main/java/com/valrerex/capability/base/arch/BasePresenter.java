package com.valrerex.capability.base.arch;

import android.support.annotation.NonNull;

/**
 * Presenter of an MVP screen, holding the view it drives; it hands itself to that view.
 */
public abstract class BasePresenter<V extends IBaseView> {

    protected V view;

    public BasePresenter(@NonNull V view) {
        this.view = view;
        view.setPresenter(this);
    }
}
