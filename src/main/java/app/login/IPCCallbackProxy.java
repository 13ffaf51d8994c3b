/*
 * Binder proxy that sends an IPCCallback call to another process. It marshals the bundle, sends it
 * as transaction 1 and rethrows any exception the remote side wrote back; both parcels are always
 * recycled.
 */
package app.login;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.zendarel.unionsdk.migusso.service.IPCCallback;

public final class IPCCallbackProxy implements IPCCallback {
    public static IPCCallback instance;
    private IBinder remote;

    public IPCCallbackProxy(IBinder binder) {
        this.remote = binder;
    }

    public IBinder asBinder() {
        return this.remote;
    }

    public void callback(Bundle bundle) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        try {
            _data.writeInterfaceToken("com.zendarel.unionsdk.migusso.service.IPCCallback");
            if (bundle != null) {
                // A leading 1 or 0 marks whether a bundle follows, so the receiver can tell a null
                // bundle apart.
                _data.writeInt(1);
                bundle.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }

            // If the transaction is not handled and a default implementation is registered, the
            // call runs locally instead.
            if (!this.remote.transact(1, _data, _reply, 0) && IPCCallback.Stub.getDefaultImpl() != null) {
                IPCCallback.Stub.getDefaultImpl().callback(bundle);
            } else {
                _reply.readException();
            }
        } finally {
            _reply.recycle();
            _data.recycle();
        }

    }
}
