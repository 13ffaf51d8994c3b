// Stand-in for the AIDL interface of the TV box's multi-screen helper app (com.migusmartlink, not
// served): the service bound through the action com.yd.multiscreen.helper.aidl.service. Binder
// code as the aidl tool lays it out.
package com.migusmartlink.ott.tv.helper;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A Binder service interface built the same way as its callback. Its Stub dispatches each
 * transaction code to one method, and its Proxy sends each call with the interface token and waits
 * for the reply. A callback travels as its binder and is wrapped again on the receiving side by
 * the callback's asInterface, so a null callback arrives as null. Any listener registered this way
 * is called back over that binder.
 */
public interface IMultiScreenHelperInterface extends IInterface {
    void registerListener(IMultiScreenHelperCallback callback) throws RemoteException;

    void unRegisterListener(IMultiScreenHelperCallback callback) throws RemoteException;

    void sendKey(int keyCode) throws RemoteException;

    void startRecordScreen() throws RemoteException;

    void stopRecordScreen() throws RemoteException;

    void takeScreenShot() throws RemoteException;

    abstract class Stub extends Binder implements IMultiScreenHelperInterface {
        private static final String DESCRIPTOR = "com.migusmartlink.ott.tv.helper.IMultiScreenHelperInterface";
        static final int TRANSACTION_registerListener = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_unRegisterListener = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_sendKey = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_startRecordScreen = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_stopRecordScreen = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_takeScreenShot = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMultiScreenHelperInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IMultiScreenHelperInterface) {
                return (IMultiScreenHelperInterface) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_registerListener || code > TRANSACTION_takeScreenShot) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_registerListener:
                    registerListener(IMultiScreenHelperCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_unRegisterListener:
                    unRegisterListener(IMultiScreenHelperCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_sendKey:
                    sendKey(data.readInt());
                    break;
                case TRANSACTION_startRecordScreen:
                    startRecordScreen();
                    break;
                case TRANSACTION_stopRecordScreen:
                    stopRecordScreen();
                    break;
                default:
                    takeScreenShot();
                    break;
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IMultiScreenHelperInterface {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            private Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public void registerListener(IMultiScreenHelperCallback callback) throws RemoteException {
                Parcel data = start();
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(TRANSACTION_registerListener, data);
            }

            @Override
            public void unRegisterListener(IMultiScreenHelperCallback callback) throws RemoteException {
                Parcel data = start();
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(TRANSACTION_unRegisterListener, data);
            }

            @Override
            public void sendKey(int keyCode) throws RemoteException {
                Parcel data = start();
                data.writeInt(keyCode);
                call(TRANSACTION_sendKey, data);
            }

            @Override
            public void startRecordScreen() throws RemoteException {
                call(TRANSACTION_startRecordScreen, start());
            }

            @Override
            public void stopRecordScreen() throws RemoteException {
                call(TRANSACTION_stopRecordScreen, start());
            }

            @Override
            public void takeScreenShot() throws RemoteException {
                call(TRANSACTION_takeScreenShot, start());
            }
        }
    }
}
