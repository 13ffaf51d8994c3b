// Stand-in for the AIDL interface of the TV box's multi-screen helper app (com.migusmartlink, not
// served): the callback the helper service calls back on. Binder code as the aidl tool lays it out.
package com.migusmartlink.ott.tv.helper;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A Binder callback interface whose Stub unpacks each incoming transaction by its code and calls
 * the matching method, while its Proxy writes the interface token and the arguments in that same
 * order, sends them as a blocking call and rethrows any exception the other side wrote back.
 * asInterface gives null for a null binder, the object itself when the binder lives in this
 * process, and a Proxy otherwise.
 */
public interface IMultiScreenHelperCallback extends IInterface {
    void sendKeyDone() throws RemoteException;

    void getScreenBitmap(String bitmap) throws RemoteException;

    void onRecordScreenStart(int errno, String filePath) throws RemoteException;

    void getRecordScreentFile(int errno, String filePath, String md5) throws RemoteException;

    abstract class Stub extends Binder implements IMultiScreenHelperCallback {
        private static final String DESCRIPTOR = "com.migusmartlink.ott.tv.helper.IMultiScreenHelperCallback";
        static final int TRANSACTION_sendKeyDone = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getScreenBitmap = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onRecordScreenStart = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getRecordScreentFile = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMultiScreenHelperCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IMultiScreenHelperCallback) {
                return (IMultiScreenHelperCallback) local;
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
            if (code < TRANSACTION_sendKeyDone || code > TRANSACTION_getRecordScreentFile) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_sendKeyDone:
                    sendKeyDone();
                    break;
                case TRANSACTION_getScreenBitmap:
                    getScreenBitmap(data.readString());
                    break;
                case TRANSACTION_onRecordScreenStart:
                    onRecordScreenStart(data.readInt(), data.readString());
                    break;
                default:
                    getRecordScreentFile(data.readInt(), data.readString(), data.readString());
                    break;
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IMultiScreenHelperCallback {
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
            public void sendKeyDone() throws RemoteException {
                call(TRANSACTION_sendKeyDone, start());
            }

            @Override
            public void getScreenBitmap(String bitmap) throws RemoteException {
                Parcel data = start();
                data.writeString(bitmap);
                call(TRANSACTION_getScreenBitmap, data);
            }

            @Override
            public void onRecordScreenStart(int errno, String filePath) throws RemoteException {
                Parcel data = start();
                data.writeInt(errno);
                data.writeString(filePath);
                call(TRANSACTION_onRecordScreenStart, data);
            }

            @Override
            public void getRecordScreentFile(int errno, String filePath, String md5) throws RemoteException {
                Parcel data = start();
                data.writeInt(errno);
                data.writeString(filePath);
                data.writeString(md5);
                call(TRANSACTION_getRecordScreentFile, data);
            }
        }
    }
}
