package com.zendarel.unionsdk.migusso.service;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Service entry point taking a request Bundle and a callback binder for the reply.
 */
public interface ISsoService extends IInterface {
    void callback(Bundle data, IPCCallback cb) throws RemoteException;
}
