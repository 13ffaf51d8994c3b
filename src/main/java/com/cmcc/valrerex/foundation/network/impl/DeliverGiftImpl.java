/*
 * Runs one gift-delivery request as an interactor. `run` builds a `DeliverGiftObject` on the
 * shared network manager, registers this interactor as its listener and starts the load.
 */
package com.cmcc.valrerex.foundation.network.impl;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.model.DeliverGiftObject;

import org.json.JSONObject;

public class DeliverGiftImpl extends AbstractInteractor {
    private NetworkManager mNetworkManager;
    public DeliverGiftImpl(Executor executor, MainThread mainThread, NetworkManager networkManager) {
        super(executor, mainThread);
        mNetworkManager = networkManager;
    }

    @Override
    public void run() {
        // A new request object is built on every run, so no response state carries over between
        // runs. The listener is set before `refresh` so results are reported to this interactor.
        DeliverGiftObject deliverGiftObject = new DeliverGiftObject(mNetworkManager);
        deliverGiftObject.setListener(this);
        deliverGiftObject.refresh();
    }

    @Override
    public void dataObjectChanged(BaseObject dataObject, int tag) {

    }

    @Override
    public void dataObjectFailed(BaseObject dataObject, int tag, JSONObject error) {

    }
}
