/*
 * Polls for danmaku on a 5-second cycle. startDanmaku creates a DanmakuHelper and posts the first
 * message, and each handled message queries from the current playback second to 5 seconds later
 * and then reposts itself. endDanmaku removes the pending message, which stops the cycle. upData
 * reaches only a helper that already exists, so it takes effect after startDanmaku, and a later
 * startDanmaku replaces the helper and its ids.
 */
package com.cmcc.valrerex.player;

import android.os.Handler;
import android.os.Message;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.player.IxveVik;
import com.cmcc.valrerex.foundation.util.LogUtil;

/**
 * 弹幕定时查询辅助类
 */
public class DanmakuHandlerManager {
    private static final int MSG_DANMAKU = 0;
    //配置间隔多久刷新一次，单位：秒
    private int TIME_SPACE = 5;
    private DanmakuHelper danmakuHelper;

    /**
     * This handler uses the looper of the thread that constructs this object, so construction
     * needs a thread that has one.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == MSG_DANMAKU) {
                if (danmakuHelper != null) {
                    if (ixveVik != null) {
                        //开始时间为当前播放时间，单位：秒
                        danmakuHelper.queryLiveBarrage(false, time(ixveVik.getCurrentPosition(), 0), time(
                                ixveVik.getCurrentPosition(), TIME_SPACE));
                    } else {
                        danmakuHelper.queryLiveBarrage(false, "", "");
                    }
                }
                // The hasMessages check keeps at most one poll pending, so the cycle never runs
                // twice in parallel.
                if (handler != null && !handler.hasMessages(MSG_DANMAKU)) {
                    handler.sendEmptyMessageDelayed(MSG_DANMAKU, TIME_SPACE * 1000);
                }
                LogUtil.d("abc, Danmaku: query");
            }
            return true;
        }
    });
    private IxveVik ixveVik;

    public DanmakuHandlerManager() {
    }

    public void startDanmaku(NetworkManager manager) {
        danmakuHelper = new DanmakuHelper(manager);
        if (handler != null && !handler.hasMessages(MSG_DANMAKU)) {
            handler.sendEmptyMessage(MSG_DANMAKU);
        }
        LogUtil.d("abc, Danmaku: start");
    }

    public void endDanmaku() {
        if (handler != null) {
            handler.removeMessages(MSG_DANMAKU);
        }
        LogUtil.d("abc, Danmaku: end");
    }

    public void setIxveVik(IxveVik ixveVik) {
        this.ixveVik = ixveVik;
    }

    /**
     * Converts a millisecond position to whole seconds and adds an offset; e.g. 12345 ms with
     * offset 5 gives "17".
     */
    public String time(int currentPlayPos, int time) {
        return String.valueOf(time + currentPlayPos / 1000);
    }

    public void upData(String uid, String cid, String numid, boolean isDdhk) {
        if (danmakuHelper != null) {
            danmakuHelper.upData(uid, cid, numid, isDdhk);
        }
    }

}
