package com.cmcc.valrerex.foundation.clean.domain.interactors.base;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;

/**
 * Base of the interactors: execute() hands the interactor to its executor, which calls run() on a
 * background thread; results go back to the main thread through mMainThread. Interactors are also
 * the listeners of the network objects they start.
 */
public abstract class AbstractInteractor implements Interactor, BaseObjectListener {

    protected Executor mThreadExecutor;
    protected MainThread mMainThread;

    public AbstractInteractor(Executor threadExecutor, MainThread mainThread) {
        mThreadExecutor = threadExecutor;
        mMainThread = mainThread;
    }

    /**
     * The work of the interactor; runs on a background thread.
     */
    public abstract void run();

    @Override
    public void execute() {
        mThreadExecutor.execute(this);
    }
}
