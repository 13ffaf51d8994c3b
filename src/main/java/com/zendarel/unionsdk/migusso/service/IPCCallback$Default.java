package com.zendarel.unionsdk.migusso.service;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * No-op implementation whose asBinder returns null, so it has no binder identity.
 */
public class IPCCallback$Default implements IPCCallback {
    @Override
    public android.os.IBinder asBinder() {
        return null;
    }

    @Override
    public void callback(Bundle data) throws RemoteException {

    }

}
