/*
 * Keeps only a context. run and both listener methods have empty bodies, so executing this
 * interactor does no work and posts nothing to the main thread. The callback argument is not
 * stored.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl;

import android.content.Context;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.InitTvSetInteractor;

import org.json.JSONObject;

public class InitTvSetInteractorImpl extends AbstractInteractor implements InitTvSetInteractor {
    private Context mContext;


    public InitTvSetInteractorImpl(Executor executor, MainThread mainThread, InitTvSetInteractor.Callback callback,
    final Context context) {
        super(executor, mainThread);
        this.mContext=context;
    }

    /**
     * Empty body: the executor returns at once, and no callback follows.
     */
    @Override
    public void run() {

    }

    @Override
    public void dataObjectChanged(BaseObject dataObject, int key) {

    }

    @Override
    public void dataObjectFailed(BaseObject dataObject, int key, JSONObject jsonObject) {

    }
}
