/*
 * Binds to an external helper service found by an intent action and forwards key sending,
 * screenshots and screen recording to it over AIDL. bindTvService resolves the action to one
 * explicit service and binds; the ServiceConnection stores the helper interface and registers a
 * callback stub, and unBindTvService tears both down. Each request method first stores the
 * caller's listener in a single field, then calls the helper if connected. Results reach the stub
 * on a binder thread and are posted to the main looper, where the listener stored at that moment,
 * if any, is invoked.
 */
package com.elvilio.client.wsc.tool;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.migusmartlink.ott.tv.helper.IMultiScreenHelperCallback;
import com.migusmartlink.ott.tv.helper.IMultiScreenHelperInterface;

public class MultiScreenHelperServiceTool {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile MultiScreenHelperServiceTool mMultiScreenHelperServiceTool;
    private Context mContext;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static MultiScreenHelperServiceTool getInstance() {
        if (mMultiScreenHelperServiceTool == null) {
            synchronized (MultiScreenHelperServiceTool.class) {
                if (mMultiScreenHelperServiceTool == null) {
                    mMultiScreenHelperServiceTool = new MultiScreenHelperServiceTool();
                }
            }
        }
        return mMultiScreenHelperServiceTool;
    }

    public void bindTvService(Context nContext) {
        if (nContext == null) {
            return;
        }
        // Kept so unBindTvService can unbind later; a second call replaces any earlier context.
        mContext = nContext;
        try {
            Intent intent = new Intent();
            intent.setAction("com.yd.multiscreen.helper.aidl.service");
            // Returns null unless exactly one service answers the action, in which case nothing is
            // bound; exceptions are swallowed, so a failed bind gives no signal.
            intent = ServiceHandler.createExplicitFromImplicitIntent(nContext, intent);
            if (intent != null) {
                Intent _Intent = new Intent(intent);
                nContext.bindService(_Intent, connection, Context.BIND_AUTO_CREATE);
            }
        } catch (Exception e) {

        }
    }

    public void unBindTvService() {
        // Without a stored context nothing was ever bound, so there is nothing to undo.
        if (mContext == null) {
            return;
        }
        if (connection != null) {
            // The listener is unregistered and the interface cleared, as on a lost connection.
            connection.onServiceDisconnected(null);
            try {
                // unbindService throws when the connection is not bound; catching it lets
                // unBindTvService be called repeatedly.
                mContext.unbindService(connection);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Null until onServiceConnected succeeds and again after a disconnect; every request method
     * checks it and does nothing while it is null.
     */
    private IMultiScreenHelperInterface mIMultiScreenHelpService;

    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            try {
                // If the interface is already null, for example on a second disconnect, this call
                // throws inside the try, the error is printed, and the field still ends up null.
                mIMultiScreenHelpService.unRegisterListener(multiScreenHelperCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }

            mIMultiScreenHelpService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface returns null for a null binder, which the next check turns into an early
            // return with no listener registered.
            mIMultiScreenHelpService = IMultiScreenHelperInterface.Stub.asInterface(service);
            if (mIMultiScreenHelpService == null) {
                return;
            }
            try {
                // Registration is what lets the helper call back into multiScreenHelperCallback;
                // without it no results arrive.
                mIMultiScreenHelpService.registerListener(multiScreenHelperCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    private IMultiScreenHelperCallback multiScreenHelperCallback = new IMultiScreenHelperCallback.Stub() {

        @Override
        public void sendKeyDone() throws RemoteException {
            // The binder call runs on a binder thread, so the listener call is moved to the main
            // thread; the listener field is read when the post runs, so a listener replaced in
            // between receives the result.
            Handler mHander = new Handler(Looper.getMainLooper());
            mHander.post(new Runnable() {
                @Override
                public void run() {
                    if(mSendKeyCallBack!=null){
                        mSendKeyCallBack.sendKeyDone();
                    }
                }
            });
        }

        @Override
        public void getScreenBitmap(final String bitmap) throws RemoteException {
            Handler mHander = new Handler(Looper.getMainLooper());
            mHander.post(new Runnable() {
                @Override
                public void run() {
                    if (mGetScreenBitmapCallBack!= null) {
                        mGetScreenBitmapCallBack.getScreenBitmap(bitmap);
                    }
                }
            });
        }

        @Override
        public void onRecordScreenStart(final int errno,final String filePath) throws RemoteException {
            Handler mHander = new Handler(Looper.getMainLooper());
            mHander.post(new Runnable() {
                @Override
                public void run() {
                    if (mRecordScreenCallBack!= null) {
                        mRecordScreenCallBack.onStart(errno,filePath);
                    }
                }
            });
        }

        @Override
        public void getRecordScreentFile(final int errno,final String filePath,final String md5) throws RemoteException {
            Handler mHander = new Handler(Looper.getMainLooper());
            mHander.post(new Runnable() {
                @Override
                public void run() {
                    if (mRecordScreenCallBack!= null) {
                        mRecordScreenCallBack.onStop(errno,filePath,md5);
                    }
                }
            });
        }
    };

    public interface SendKeyCallBack{
        void sendKeyDone();
    }

    public void sendKey(int keyCode,SendKeyCallBack mSendKeyCallBack) {
        // The listener is stored before the connection check, so when not connected it is kept but
        // no key is sent, and a later sendKey overwrites it.
        this.mSendKeyCallBack=mSendKeyCallBack;
        if (mIMultiScreenHelpService == null) {
            return;
        }
        try {
            mIMultiScreenHelpService.sendKey(keyCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private SendKeyCallBack mSendKeyCallBack;

    public interface GetScreenBitmapCallBack{
        void getScreenBitmap(final String bitmap);
    }

    public void takeScreenShot(GetScreenBitmapCallBack mGetScreenBitmapCallBack) {
        // Same single-slot pattern: the result string reaches only the most recently passed
        // listener, delivered through getScreenBitmap on the main thread.
        this.mGetScreenBitmapCallBack=mGetScreenBitmapCallBack;
        if (mIMultiScreenHelpService == null) {
            return;
        }
        try {
            mIMultiScreenHelpService.takeScreenShot();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private GetScreenBitmapCallBack mGetScreenBitmapCallBack;

    public interface RecordScreenCallBack{
        void onStart(int errs, String filePath);
        void onStop(int errs, String filePath, String md5);
    }

    /**
     * Start and stop share one listener field: onRecordScreenStart drives onStart and
     * getRecordScreentFile drives onStop with the file path and md5.
     */
    public void startRecordScreen(RecordScreenCallBack mRecordScreenCallBack) {
        this.mRecordScreenCallBack=mRecordScreenCallBack;
        if (mIMultiScreenHelpService == null) {
            return;
        }
        try {
            mIMultiScreenHelpService.startRecordScreen();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopRecordScreen(RecordScreenCallBack mRecordScreenCallBack) {
        // Passing a different listener here replaces the one given to startRecordScreen, so both
        // events then go to this one.
        this.mRecordScreenCallBack=mRecordScreenCallBack;
        if (mIMultiScreenHelpService == null) {
            return;
        }
        try {
            mIMultiScreenHelpService.stopRecordScreen();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private RecordScreenCallBack mRecordScreenCallBack;

}
