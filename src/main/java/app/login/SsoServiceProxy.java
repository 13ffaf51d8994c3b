/*
 * Binder proxy for ISsoService. callback sends a bundle plus the caller's IPCCallback binder to
 * the remote service as transaction 1, so the service can reply through that binder.
 */
package app.login;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.zendarel.unionsdk.migusso.service.IPCCallback;
import com.zendarel.unionsdk.migusso.service.ISsoService;

public final class SsoServiceProxy implements ISsoService {
    public static ISsoService instance;
    private IBinder remote;

    public SsoServiceProxy(IBinder binder) {
        this.remote = binder;
    }

    public IBinder asBinder() {
        return this.remote;
    }

    public void callback(Bundle bundle, IPCCallback caller) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        try {
            _data.writeInterfaceToken("com.zendarel.unionsdk.migusso.service.ISsoService");
            if (bundle != null) {
                // The 1 or 0 flag before the bundle lets the receiver detect a null bundle. The
                // caller binder follows and is written as null when no caller is given.
                _data.writeInt(1);
                bundle.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }

            _data.writeStrongBinder(caller != null ? caller.asBinder() : null);
            // An unhandled transaction falls back to a registered default implementation;
            // otherwise readException rethrows what the remote side reported.
            if (!this.remote.transact(1, _data, _reply, 0) && ISsoService.Stub.getDefaultImpl() != null) {
                ISsoService.Stub.getDefaultImpl().callback(bundle, caller);
            } else {
                _reply.readException();
            }
        } finally {
            _reply.recycle();
            _data.recycle();
        }

    }
}
