/*
 * Defines a one-method Binder interface that delivers a Bundle to a callback, with a no-op Default
 * and an abstract Stub for receivers. A Stub subclass takes incoming transactions in onTransact,
 * which checks the interface token, unmarshals the optional Bundle and calls callback. asInterface
 * returns the local object for an in-process binder and wraps a remote one in IPCCallbackProxy.
 * The default-implementation slot lives in the static IPCCallbackProxy.instance and can be filled
 * only once, with a non-null value.
 */
package com.zendarel.unionsdk.migusso.service;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.login.IPCCallbackProxy;

public interface IPCCallback extends IInterface {
    void callback(Bundle data) throws RemoteException;

    public static class Default implements IPCCallback {
        @Override
        public android.os.IBinder asBinder() {
            // Returns null because a Default instance is not backed by any Binder.
            return null;
        }

        @Override
        public void callback(Bundle data) throws RemoteException {

        }

    }

    public static abstract class Stub extends Binder implements IPCCallback {
        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        public static com.zendarel.unionsdk.migusso.service.IPCCallback asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface finds an object only when the binder lives in this process and
            // was attached under DESCRIPTOR by the Stub constructor; the call then skips
            // marshalling entirely.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.zendarel.unionsdk.migusso.service.IPCCallback))) {
                return ((com.zendarel.unionsdk.migusso.service.IPCCallback)iin);
            }
            return new IPCCallbackProxy(obj);
        }

        public Stub() {
            // Attaching under DESCRIPTOR is what lets asInterface hand same-process callers this
            // object directly.
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    {
                        reply.writeString(DESCRIPTOR);
                        return true;
                    }
                case TRANSACTION_callback:
                    {
                        // Fails with a SecurityException when the parcel was written for another
                        // interface token, so sender and receiver must share DESCRIPTOR.
                        data.enforceInterface(DESCRIPTOR);
                        Bundle _arg0;
                        // A leading int tells whether a Bundle follows: 0 means the sender passed
                        // null, any other value means the Bundle was written right after it.
                        if ((0 != data.readInt())) {
                            _arg0 = Bundle.CREATOR.createFromParcel(data);
                        }
                        else {
                            _arg0 = null;
                        }
                        this.callback(_arg0);
                        reply.writeNoException();
                        return true;
                    }
                default:
                    {
                        return super.onTransact(code, data, reply, flags);
                    }
            }
        }

        public static boolean setDefaultImpl(IPCCallback impl) {

            // The first non-null impl wins; later calls and null arguments return false and leave
            // the slot as it is.
            if (((IPCCallbackProxy.instance == null) && (impl != null))) {
                IPCCallbackProxy.instance = impl;
                return true;
            }
            return false;
        }

        public static com.zendarel.unionsdk.migusso.service.IPCCallback getDefaultImpl() {
            return IPCCallbackProxy.instance;
        }

        private static final java.lang.String DESCRIPTOR = "com.zendarel.unionsdk.migusso.service.IPCCallback";

        /**
         * Code 1 (FIRST_CALL_TRANSACTION + 0); the sending side must use the same code for
         * onTransact to route the call to callback.
         */
        static final int TRANSACTION_callback = (IBinder.FIRST_CALL_TRANSACTION + 0);
    }
}
