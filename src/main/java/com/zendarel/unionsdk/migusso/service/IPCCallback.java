package com.zendarel.unionsdk.migusso.service;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder callback through which a result Bundle is sent back to the caller; the Bundle may be
 * null.
 */
public interface IPCCallback extends IInterface {
    void callback(Bundle data) throws RemoteException;
}
