/*
 * Shows and hides a corner ad sign during playback through a shared Handler instance. startHandler
 * is called with the player: it builds the list of trigger seconds once and shows the sign when
 * the playback second equals one of them. isShowAdTime schedules message 1, which hides the sign
 * and resets the instance. Both reset methods clear the static instance, so the next getInstance
 * call creates a fresh handler.
 */
package com.cmcc.valrerex.player;

import android.os.Handler;
import android.os.Message;

import com.cmcc.valrerex.foundation.player.IxveVik;

import java.util.ArrayList;
import java.util.List;

/**
 * 角标广告handler
 */
public class CornerSignAdHandler extends Handler {

    public CornerSignAdListen cornerSignAdListen;

    private static CornerSignAdHandler handler;

    private List<Integer> time = null;

    public static CornerSignAdHandler getInstance() {
        if (handler == null) {
            handler = new CornerSignAdHandler();
        }
        return handler;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                endHandler();
                break;
        }
    }

    public void startHandler(IxveVik music) {
        if (time == null) {
            getTime(15);
        }
        isShowAd(music);
    }

    public void endHandler() {
        if (cornerSignAdListen != null) {
            cornerSignAdListen.hideAdSign();
        }
        // This acts on this instance, and then sets the static instance to null.
        removeMessages(1);
        if (time != null) {
            time.clear();
            time = null;
        }
        handler = null;
    }

    /**
     * Same reset as endHandler, but it drops the listener without calling hideAdSign.
     */
    public void viewEndHandler() {
        removeMessages(1);
        cornerSignAdListen = null;
        if (time != null) {
            time.clear();
            time = null;
        }
        handler = null;
    }

    /**
     * 生成要显示角标广告的时间,单位秒
     *
     * @param count 需要显示的次数
     */
    public void getTime(int count) {
        time = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // With count 15 this yields 300, 900, 1500 and so on up to 8700 seconds, that is five
            // minutes in and then every ten minutes.
            int interval = i * 600 + 300;
            time.add(interval);
        }
    }

    /**
     * 判断是否要显示角标
     *
     * @param ixveVik 播放器，用于获取当前播放位置
     */
    private void isShowAd(IxveVik ixveVik) {
        if (ixveVik == null) {
            return;
        }
        if (time != null && time.size() > 0) {
            for (int i = 0; i < time.size(); i++) {
                // The match is on the exact whole second, so the sign appears only if this check
                // runs during that second.
                if (ixveVik.getCurrentPosition() / 1000 == time.get(i)) {
                    if (cornerSignAdListen != null) {
                        cornerSignAdListen.showAdSign();
                    }
                    break;
                }
            }
        }
    }

    /***
     * 按照给定的秒数后隐藏角标广告，解析失败时默认15秒
     *
     * @param value 秒数
     */
    public void isShowAdTime(String value) {
        int time = 0;
        try {
            // A null or non-numeric value throws and falls back to 15, giving a 15000 ms delay.
            time = Integer.valueOf(value);
        } catch (Exception e) {
            time = 15;
            e.printStackTrace();
        }
        handler.sendEmptyMessageDelayed(1, time * 1000);
    }

    public interface CornerSignAdListen {
        void showAdSign();

        void hideAdSign();
    }

    public void setCornerSignAdListen(CornerSignAdListen adListen) {
        cornerSignAdListen = adListen;
    }
}
