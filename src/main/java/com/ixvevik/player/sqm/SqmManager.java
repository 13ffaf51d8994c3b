/*
 * Singleton that passes player info messages to an SqmEventReporter on a dedicated HandlerThread,
 * fans the resulting events out to registered listeners and the analytics utility, and keeps
 * running mobile and Wi-Fi data-usage totals. onPlayerAsyncInfo lazily rebuilds a missing reporter
 * or handler, and setSqmEnable starts or tears them down; both are synchronized on the instance.
 * The reporter calls back through SqmCallback to update the session name, add usage, publish
 * events or drop itself. First-event switches live in one FirstEventEnableParam, set all at once
 * or from a bit flag.
 */
package com.ixvevik.player.sqm;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import cn.valrerex.xlncz.javadish.MGLogUtil.MGLog;

import com.ixvevik.player.sqm.callback.CollectionCallback;
import com.ixvevik.player.sqm.event.FirstEventEnableParam;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicStampedReference;

public class SqmManager
{
    private static final String TAG = "c";
    private static final String THREAD_NAME_PREFIX = "SQMHandlerThread_";
    /**
     * The fifteen settings changed here are all overwritten together by setFirstVideoEnable or
     * setFirstVideoFlag.
     */
    private FirstEventEnableParam firstEventParam = new FirstEventEnableParam();
    /**
     * Used as a concurrent set: only keys matter and the value is always TAG, so notifyDataToApp
     * can iterate while listeners are added or removed.
     */
    private Map<IMGSqmListener, String> listeners = new ConcurrentHashMap<IMGSqmListener, String>();
    private HandlerThread handlerThread;
    private EventHandler eventHandler;
    private SqmEventReporter sqmCollection;
    private boolean sqmEnable = true;
    /**
     * The stamp rises on every update, so compareAndSet in updateUsage detects any write made
     * between its read and its swap.
     */
    private AtomicStampedReference<Long> mobileDataUsage = new AtomicStampedReference<>(0L, 0);
    private AtomicStampedReference<Long> wifiDataUsage = new AtomicStampedReference<>(0L, 0);
    /**
     * Passed to each new reporter and replaced through SqmCallback.updateSession, so a recreated
     * reporter starts from the latest reported session name.
     */
    private String lastSessionName = "Last_Session";
    /**
     * Raw value of the last setFirstVideoFlag call, read only by getFirstVideoFlagHex;
     * setFirstVideoEnable leaves it unchanged.
     */
    private int firstVideoFlag = 0;

    /**
     * sqmEnable is already true here, so the reporter and handler thread exist from construction.
     */
    private SqmManager() {
        this.initSqmManager();
    }

    public static SqmManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Idempotent: each part is created only if missing, so a call after a partial release rebuilds
     * only what was dropped.
     */
    private void initSqmManager() {
        if (this.sqmEnable) {
            // The reporter is created before the handler, so initHandler attaches a non-null
            // reporter.
            if (this.sqmCollection == null) {
                MGLog.i(TAG, "initSqmManger:  mSqmCollection == null");
                this.sqmCollection = new SqmEventReporter(new SqmCallback(), this.lastSessionName);
                // A handler that outlived its reporter, for example after SqmCallback.release, is
                // pointed at the new reporter without starting a new thread.
                if (this.handlerThread != null && this.eventHandler != null) {
                    MGLog.i(TAG, "initSqmManger:  mSqmCollection == null, setSqmCollection");
                    this.eventHandler.setCollection(this.sqmCollection);
                }
            }

            if (this.handlerThread == null || this.eventHandler == null) {
                MGLog.i(TAG, "initSqmManger:  initHandler() ==== ");
                this.initHandler();
            }
        }
    }

    private void initHandler() {
        MGLog.i(TAG, "initHandler() === ");
        // The timestamp gives each rebuilt thread a distinct name.
        String sessionName = THREAD_NAME_PREFIX + System.currentTimeMillis();
        this.handlerThread = new HandlerThread(sessionName);
        this.handlerThread.start();
        // getLooper blocks until the started thread has prepared its looper, which is why start
        // must come first.
        this.eventHandler = new EventHandler(this.handlerThread.getLooper());
        this.eventHandler.setCollection(this.sqmCollection);
    }

    private void releaseSqmManager() {
        MGLog.i(TAG, "releaseSqmManager() === ");
        if (this.eventHandler != null) {
            // Pending messages are dropped before quitting so none are delivered to the reporter
            // being discarded.
            this.eventHandler.removeCallbacksAndMessages(null);
            if (this.handlerThread != null) {
                this.handlerThread.quit();
                this.handlerThread = null;
            }

            this.eventHandler = null;
        }

        if (this.sqmCollection != null) {
            this.sqmCollection = null;
        }

    }

    /**
     * While SQM is disabled, initSqmManager does nothing, eventHandler stays null, and the message
     * is only logged and dropped.
     */
    public synchronized void onPlayerAsyncInfo(int what, Bundle bundle) {
        if (this.sqmCollection == null) {
            MGLog.i(TAG, "playerAsyncOnInfo ,mSqmCollection == null");
            this.initSqmManager();
        }

        if (this.eventHandler != null) {
            MGLog.i(TAG, "playerAsyncOnInfo what == " + what);
            // The info code travels in arg1 and the bundle as message data; handleMessage on the
            // handler thread passes both to the reporter.
            Message message = this.eventHandler.obtainMessage();
            message.arg1 = what;
            message.setData(bundle);
            this.eventHandler.sendMessage(message);
        } else {
            MGLog.e(TAG, "playerAsyncOnInfo mEventHandler == null , what == " + what);
        }

    }

    private void notifyDataToApp(Map<String, String> event) {
        MGLog.i(TAG, "notifyDataToApp: size = " + this.listeners.size());
        // Listeners are called in the map's iteration order, and then the same event goes to
        // SqmAnalyticsUtil.reportEvent.
        for (IMGSqmListener listener : this.listeners.keySet()) {
            listener.handleSQMEvent(event);
        }

        SqmAnalyticsUtil.reportEvent(event);
    }

    boolean addSqmListener(IMGSqmListener listener) {
        MGLog.i(TAG, "addSqmListener: size = " + this.listeners.size());
        // Null and already registered listeners are rejected with false.
        if (listener != null && !this.listeners.containsKey(listener)) {
            this.listeners.put(listener, TAG);
            return true;
        } else {
            return false;
        }
    }

    boolean removeSqmListener(IMGSqmListener listener) {
        MGLog.i(TAG, "removeSqmListener: size = " + this.listeners.size());
        // Returns false for null or for a listener that was never added.
        if (listener != null && this.listeners.containsKey(listener)) {
            this.listeners.remove(listener);
            return true;
        } else {
            return false;
        }
    }

    long getMobileDataUsage() {
        return this.mobileDataUsage.getReference();
    }

    void resetMobileDataUsage() {
        MGLog.i(TAG, "resetMobileDataUsage() === ");
        updateUsage(this.mobileDataUsage, 0L, true);
    }

    private void addMobileDataUsage(long usage) {
        updateUsage(this.mobileDataUsage, usage, false);
    }

    long getWifiDataUsage() {
        return this.wifiDataUsage.getReference();
    }

    void resetWifiDataUsage() {
        MGLog.i(TAG, "resetWifiDataUsage() === ");
        updateUsage(this.wifiDataUsage, 0L, true);
    }

    private void addWifiDataUsage(long usage) {
        updateUsage(this.wifiDataUsage, usage, false);
    }

    /**
     * Lock-free read-modify-write: read the value with its stamp, then swap in the new value with
     * stamp+1, retrying if another thread wrote in between. For example, value 100 at stamp 3 with
     * delta 50 becomes 150 at stamp 4, while a reset writes 0 whatever the delta.
     */
    private static void updateUsage(AtomicStampedReference<Long> usage, long delta, boolean reset) {
        int[] stamp = new int[1];
        Long current;
        do {
            current = usage.get(stamp);
        } while (!usage.compareAndSet(current, reset ? 0L : current + delta, stamp[0], stamp[0] + 1));
    }

    public boolean isSqmEnable() {
        return this.sqmEnable;
    }

    /**
     * Enabling rebuilds any missing parts; disabling quits the handler thread and drops the
     * reporter.
     */
    synchronized void setSqmEnable(boolean sqmEnable) {
        MGLog.i(TAG, "setSqmEnable mSqmEnable == " + sqmEnable);
        this.sqmEnable = sqmEnable;
        if (sqmEnable) {
            this.initSqmManager();
        } else {
            this.releaseSqmManager();
        }

    }

    public FirstEventEnableParam getFirstEventEnableParam() {
        return this.firstEventParam;
    }

    synchronized void setFirstVideoEnable(boolean enabled) {
        MGLog.i(TAG, "setFirstVideoEnable enabled == " + enabled);
        this.firstEventParam.setCreatePlayerEventEnable(enabled);
        this.firstEventParam.setSetUrlEventEnable(enabled);
        this.firstEventParam.setGslbReqEventEnable(enabled);
        this.firstEventParam.setDnsParseEventEnable(enabled);
        this.firstEventParam.setTcpOpenEventEnable(enabled);
        this.firstEventParam.setM3u8ReqEventEnable(enabled);
        this.firstEventParam.setM3u8ParseEventEnable(enabled);
        this.firstEventParam.setMediaOpenEventEnable(enabled);
        this.firstEventParam.setMediaInfoEventEnable(enabled);
        this.firstEventParam.setStartCmdEventEnable(enabled);
        this.firstEventParam.setTsReqEventEnable(enabled);
        this.firstEventParam.setDecoderInitEventEnable(enabled);
        this.firstEventParam.setContinueSeekEventEnable(enabled);
        this.firstEventParam.setFirstDecoderDataEventEnable(enabled);
        this.firstEventParam.setHttpConnectEventEnable(enabled);
    }

    // Each bit of the flag enables one first-event setting
    synchronized void setFirstVideoFlag(int flag) {
        MGLog.i(TAG, "setFirstVideoFlag flag == " + flag);
        this.firstVideoFlag = flag;
        // Example: flag 0x5 (binary 101) enables create-player and GSLB request and disables the
        // other thirteen; bits 15 and above have no effect.
        this.firstEventParam.setCreatePlayerEventEnable((flag & 1 << 0) != 0);
        this.firstEventParam.setSetUrlEventEnable((flag & 1 << 1) != 0);
        this.firstEventParam.setGslbReqEventEnable((flag & 1 << 2) != 0);
        this.firstEventParam.setDnsParseEventEnable((flag & 1 << 3) != 0);
        this.firstEventParam.setTcpOpenEventEnable((flag & 1 << 4) != 0);
        this.firstEventParam.setM3u8ReqEventEnable((flag & 1 << 5) != 0);
        this.firstEventParam.setM3u8ParseEventEnable((flag & 1 << 6) != 0);
        this.firstEventParam.setMediaOpenEventEnable((flag & 1 << 7) != 0);
        this.firstEventParam.setMediaInfoEventEnable((flag & 1 << 8) != 0);
        this.firstEventParam.setStartCmdEventEnable((flag & 1 << 9) != 0);
        this.firstEventParam.setTsReqEventEnable((flag & 1 << 10) != 0);
        this.firstEventParam.setDecoderInitEventEnable((flag & 1 << 11) != 0);
        this.firstEventParam.setContinueSeekEventEnable((flag & 1 << 12) != 0);
        this.firstEventParam.setFirstDecoderDataEventEnable((flag & 1 << 13) != 0);
        this.firstEventParam.setHttpConnectEventEnable((flag & 1 << 14) != 0);
    }

    public String getFirstVideoFlagHex() {
        // toHexString prints negative flags as two's complement, so -1 gives "0xffffffff".
        return "0x" + Integer.toHexString(this.firstVideoFlag);
    }

    /**
     * Static nested class, so it holds no reference to the manager; every message is forwarded to
     * whichever reporter is attached.
     */
    private static class EventHandler extends Handler {
        private SqmEventReporter collection;

        private void setCollection(SqmEventReporter collection) {
            // The WeakReference is dereferenced immediately, so the field keeps an ordinary strong
            // reference to the reporter.
            this.collection = (new WeakReference<>(collection)).get();
        }

        EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive while no reporter is attached are consumed and discarded.
            if (this.collection != null) {
                this.collection.handleMessage(msg);
            }

        }
    }

    /**
     * Holder idiom: the JVM initializes instance once, on the first getInstance call.
     */
    private static class InstanceHolder {
        private static final SqmManager instance = new SqmManager();
    }

    /**
     * Inner class, so the reporter's callbacks can write the manager's fields directly.
     */
    private class SqmCallback implements CollectionCallback {
        @Override
        public void updateSession(String sessionName) {
            SqmManager.this.lastSessionName = sessionName;
        }

        @Override
        public void updateDataUsage(long mobileDataUsage, long wifiDataUsage) {
            MGLog.i(TAG, "updateDataUsage: mobileDataUsage == " + mobileDataUsage + " ,wifiDataUsage == " + wifiDataUsage);
            // Each report is added to the running totals; they return to zero only through
            // resetMobileDataUsage and resetWifiDataUsage.
            SqmManager.this.addMobileDataUsage(mobileDataUsage);
            SqmManager.this.addWifiDataUsage(wifiDataUsage);
        }

        @Override
        public void commonNotifyEvent(Map<String, String> event) {
            SqmManager.this.notifyDataToApp(event);
        }

        @Override
        public void release() {
            // Only the manager's field is cleared; the handler keeps its own reference until the
            // next onPlayerAsyncInfo sees null, builds a new reporter and attaches it.
            if (SqmManager.this.sqmCollection != null) {
                MGLog.i(TAG, "releaseCollection");
                SqmManager.this.sqmCollection = null;
            }
        }
    }
}
