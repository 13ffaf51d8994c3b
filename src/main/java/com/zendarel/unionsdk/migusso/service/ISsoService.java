/*
 * Defines the Binder interface a client uses to send a request Bundle together with an IPCCallback
 * that will receive the answer. On the receiving side, Stub.onTransact checks the token, reads the
 * optional Bundle, then reads a strong binder and turns it into an IPCCallback via
 * IPCCallback.Stub.asInterface before calling callback. asInterface returns the Stub itself in the
 * same process and an SsoServiceProxy otherwise. The default implementation is kept once in
 * SsoServiceProxy.instance. The parcel order (flag int, Bundle, binder) must match what the
 * sending side writes.
 */
package com.zendarel.unionsdk.migusso.service;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.login.SsoServiceProxy;

public interface ISsoService extends IInterface {
    void callback(Bundle data, IPCCallback cb) throws RemoteException;

    public static class Default implements ISsoService {
        @Override
        public android.os.IBinder asBinder() {
            // Returns null because a Default instance has no Binder behind it.
            return null;
        }

        @Override
        public void callback(Bundle data, IPCCallback cb) throws RemoteException {

        }

    }

    public static abstract class Stub extends Binder implements ISsoService {
        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        public static com.zendarel.unionsdk.migusso.service.ISsoService asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // Same-process callers get the Stub itself, so their calls run directly on the calling
            // thread without a transaction.
            if (((iin != null) && (iin instanceof com.zendarel.unionsdk.migusso.service.ISsoService))) {
                return ((com.zendarel.unionsdk.migusso.service.ISsoService)iin);
            }
            return new SsoServiceProxy(obj);
        }

        public Stub() {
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
                        data.enforceInterface(DESCRIPTOR);
                        Bundle _arg0;
                        // The int flag is 0 when the sender passed a null Bundle; otherwise the
                        // Bundle follows it in the parcel.
                        if ((0 != data.readInt())) {
                            _arg0 = android.os.Bundle.CREATOR.createFromParcel(data);
                        }
                        else {
                            _arg0 = null;
                        }
                        com.zendarel.unionsdk.migusso.service.IPCCallback _arg1;
                        // The binder is read after the Bundle. A null binder gives a null cb; a
                        // binder from another process becomes an IPCCallbackProxy through which
                        // the receiver can answer.
                        _arg1 = IPCCallback.Stub.asInterface(data.readStrongBinder());
                        this.callback(_arg0, _arg1);
                        reply.writeNoException();
                        return true;
                    }
                default:
                    {
                        return super.onTransact(code, data, reply, flags);
                    }
            }
        }

        public static boolean setDefaultImpl(ISsoService impl) {

            // Only the first non-null impl is stored; later calls and null return false.
            if (((SsoServiceProxy.instance == null) && (impl != null))) {
                SsoServiceProxy.instance = impl;
                return true;
            }
            return false;
        }

        public static ISsoService getDefaultImpl() {
            return SsoServiceProxy.instance;
        }

        private static final java.lang.String DESCRIPTOR = "com.zendarel.unionsdk.migusso.service.ISsoService";

        /**
         * Transaction codes are per interface, so this matching IPCCallback's code does not clash;
         * enforceInterface separates the two by token.
         */
        static final int TRANSACTION_callback = (IBinder.FIRST_CALL_TRANSACTION + 0);
    }
}
