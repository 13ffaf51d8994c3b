/*
 * Static DRM helper holding the result codes, action keys and listener type shared with
 * CacheKeyPlayerListener. cacheDRMKey always answers its listener at once with a not-supported
 * failure, initMGDrm only times a background step into MGMediaFactory's init time, and
 * releasePlayer detaches and releases a player.
 */
package com.ixvevik.player;

import android.content.Context;

import cn.valrerex.xlncz.javadish.MGLogUtil.MGLog;

public class MGDRM {

    public static final String TAG = "MGDRM";
    private static boolean drmInitialized;
    private static boolean drmEnabled;

    private static String clientId = "";
    private static final int maxRetries = 3;
    public static final String MGDRM_ACTION_KEY = "drm_action";
    public static final String MGDRM_ERROR_KEY = "drm_error";
    public static final int MGDRM_ACTION_INDIVIDUALIZATION = 1;
    public static final int MGDRM_ACTION_INIT = 2;
    public static final int MGDRM_ACTION_CREATESESSION = 3;
    public static final int MGDRM_ACTION_UPDATESESSION = 4;
    public static final int MGDRM_MODULE_NOT_SUPPORT = 5;
    /**
     * SUC and FAIL go in the code argument of onKeyResponse; MGDRM_MODULE_NOT_SUPPORT goes in its
     * errorcode argument.
     */
    public static final int MGDRM_CacheKey_RET_SUC = 0;
    public static final int MGDRM_CacheKey_RET_FAIL = -1;
    public static final int CDRM_SESSION_PLAY_ONLINE = 0;
    public static final int CDRM_SESSION_PLAY_OFFLINE = 1;
    public static final int CDRM_SESSION_REQ_KEY = 2;

    /**
     * Returns as soon as the thread starts; synchronized covers only starting the thread, not the
     * timed work.
     */
    public static synchronized void initMGDrm(Context context) {
        // 在后台线程中记录初始化耗时并累加到总初始化时间
        new Thread(new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                MGLog.i(TAG, "before initMGDRM %lld ms" + startTime);
                long endTime = System.currentTimeMillis();
                // The elapsed time is added to the total MGMediaFactory already holds, so repeated
                // calls accumulate rather than overwrite.
                long initTime = MGMediaFactory.getInitTime();
                long elapsed = endTime - startTime;
                MGMediaFactory.setInitTime(initTime + elapsed);
                MGLog.i(TAG, "end initMGDRM consume %lld ms " + elapsed);
            }
        }).start();
    }


    static void releasePlayer(IMGPlayer player) {
        if (player != null) {
            // The listener is cleared before release so the old listener is no longer registered
            // while release runs.
            player.setPlayerEventLisenter(null);
            player.release();
        }
    }

    public static String getClientId() {
        return clientId;
    }

    /**
     * errorcode is 0 on success, the player's extra value on a player error, or
     * MGDRM_MODULE_NOT_SUPPORT from cacheDRMKey.
     */
    public interface IMGDRMCacheKeyListener {
        void onKeyResponse(int code, int errorcode);
    }

    /**
     * Answers synchronously on the caller's thread with FAIL and MGDRM_MODULE_NOT_SUPPORT; context
     * and url are not read, and a null listener means nothing happens.
     */
    public static void cacheDRMKey(Context context, String url, IMGDRMCacheKeyListener listener) {
        if (listener != null) {
            listener.onKeyResponse(MGDRM.MGDRM_CacheKey_RET_FAIL, MGDRM.MGDRM_MODULE_NOT_SUPPORT);
        }
    }

}
