package com.cmcc.valrerex.foundation.clean.presentation.presenters.base;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;

/**
 * Base of the presenters: keeps the executor their interactors run on and the main thread their
 * results come back on.
 */
public abstract class AbstractPresenter {
    protected Executor mExecutor;
    protected MainThread mMainThread;

    public AbstractPresenter(Executor executor, MainThread mainThread) {
        mExecutor = executor;
        mMainThread = mainThread;
    }
}
