/*
 * Decides when a red-packet frame ad should appear, from a list of trigger seconds held in one
 * shared Handler instance. getTime fills the list from the ad data's valid-time JSON array, and
 * startHandler loads it on demand before checking the on-demand playback position. For live
 * streams, startLiveHandler advances a tick counter offset by the server time instead. Five
 * seconds before a trigger the listener gets showTips; at the trigger it gets hideTips and then
 * showRedPacketFrameAd. isShowAdTime posts message 1 after a delay, which runs endHandler and
 * clears the times; viewEndHandler also drops the listener and the shared instance.
 */
package com.cmcc.valrerex.foundation.redpacket;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zendarel.bussiness.nativead.MIGUNativeDefaultImgDataRef;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class RedPacketFrameAdHandler extends Handler {

    /**
     * Shared instance; endHandler and viewEndHandler can set it to null, so the next getInstance
     * builds a fresh one with no listener, no times and a zero tick count.
     */
    private static RedPacketFrameAdHandler handler = null;

    /**
     * Trigger times in seconds, compared either with the playback position in seconds or with the
     * live tick count plus the server-time offset.
     */
    private List<Integer> time = null;

    private long mServerTime;

    /**
     * Counts the startLiveHandler calls that found times; it is only reset when a new instance
     * replaces the shared one.
     */
    private int liveTime = 0;

    public RedPacketFrameAdListener redPacketFrameAdListener;

    /**
     * The no-argument Handler constructor binds the new instance to the looper of whichever thread
     * calls this first.
     */
    public static RedPacketFrameAdHandler getInstance(){
        if (handler == null){
            handler = new RedPacketFrameAdHandler();
        }
        return handler;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Message 1 is posted by isShowAdTime after its delay, and receiving it ends the current
        // ad window.
        switch (msg.what){
            case 1 :
                endHandler();
                break;
        }
    }



    /**
     * Number of ads shown so far; endHandler drops the shared instance only when this equals the
     * number of trigger times.
     */
    private int curPosition = 0;
    /**
     * Times are parsed only while the list is empty, so repeated calls during playback reuse the
     * parsed list.
     */
    public void startHandler(boolean isLive , MIGUNativeDefaultImgDataRef redPacketFrameData , int currentPosition){
        if (time == null || time.size() == 0){
            getTime(redPacketFrameData);
        }
        isShowAd(isLive,currentPosition);
    }

    public void startLiveHandler(){
        if (time != null && time.size() > 0){
            liveTime ++;
            for (int i = 0 ; i < time.size();i++){
                Log.e("sasekie","liveTime = " + liveTime + "   mServerTime=" + mServerTime / 1000 + "    time.get(i)= " + String.valueOf(time.get(i)));
                // Example: trigger 100 and mServerTime 30000 ms give an offset of 30 s, so tips
                // appear at liveTime 65 and the ad at 70.
                if (liveTime == time.get(i) - mServerTime / 1000 - 5){
                    if (redPacketFrameAdListener != null){
                        redPacketFrameAdListener.showTips();
                    }
                }
                if (liveTime == time.get(i) - mServerTime / 1000){
                    Log.e("sasekie000","liveTime = " + liveTime + "   mServerTime=" + mServerTime / 1000 + "    time.get(i)= " + String.valueOf(time.get(i)));
                    if (redPacketFrameAdListener != null){
                        redPacketFrameAdListener.hideTips();
                        redPacketFrameAdListener.showRedPacketFrameAd();
                        curPosition ++;
                    }
                    // Stops at the first trigger that fires, so one tick shows at most one ad.
                    return ;
                }
            }
        }
    }

    public void endHandler(){
        handler.removeMessages(1);

        // Count and instance are reset only after every trigger has shown; the times are cleared
        // either way, so the next startHandler parses them again.
        if (time != null && curPosition == time.size()){
            curPosition = 0;
            handler = null;
        }

        if (time != null){
            time.clear();
            time = null;
        }

    }

    /**
     * Full teardown: cancels the pending end message, drops the listener and times, and forgets
     * the shared instance however many ads were shown.
     */
    public void viewEndHandler(){
        handler.removeMessages(1);
        redPacketFrameAdListener = null;

        if (time != null){
            time.clear();
            time = null;
        }
        handler = null;
    }

    /**
     * Rebuilds the list from getValidTime; an entry that throws JSONException is logged and
     * skipped, and null ad data leaves the list empty.
     */
    public void getTime(MIGUNativeDefaultImgDataRef redPacketFrameData){
        if (time == null){
            time = new ArrayList<>();
        }else{
            time.clear();
        }
        if (redPacketFrameData != null){
            JSONArray json = redPacketFrameData.getValidTime();
            for (int i = 0 ; i < json.length() ; i ++){
                try {
                    time.add((int)json.get(i));
                } catch (JSONException e) {
                     e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only on-demand playback is handled here, because live timing goes through startLiveHandler.
     * Example: 95000 ms becomes 95 s, which shows tips for a trigger of 100, and the ad follows at
     * 100.
     */
    private void isShowAd(boolean isLive,int currentPosition){
        if (time != null && time.size() > 0){
            for (int i = 0 ; i < time.size();i++){
                if (!isLive){
                    int currentPositon = currentPosition / 1000;
                    Log.e("sasekie","currentPositon = " + currentPositon + "    time.get(i)= " + String.valueOf(time.get(i)));
                    if (currentPositon == time.get(i) -5){
                        if (redPacketFrameAdListener != null){
                            redPacketFrameAdListener.showTips();
                        }
                    }
                    if (currentPositon == time.get(i)){
                        Log.e("sasekie000","currentPositon = "+currentPositon+ "    time.get(i)= " + String.valueOf(time.get(i)));
                        if (redPacketFrameAdListener != null){
                            redPacketFrameAdListener.hideTips();
                            redPacketFrameAdListener.showRedPacketFrameAd();
                            curPosition ++;
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * @param delayTime 超时时间
     */
    public void isShowAdTime(String  delayTime){
        // Falls back to 15 seconds when delayTime cannot be parsed, including null; "20" schedules
        // the end message after 20000 ms.
        int showtime = 15;
        try {
            showtime = Integer.valueOf(delayTime);
        }catch (Exception e){
            e.printStackTrace();
        }
        handler.sendEmptyMessageDelayed(1,showtime*1000);
    }

    /**
     * Stored in milliseconds; startLiveHandler divides it by 1000 before comparing.
     */
    public void setStartServerTime(long rpCountDown){
        mServerTime = rpCountDown;
    }

    /**
     * Callbacks fired in order: showTips five seconds before a trigger, then hideTips followed by
     * showRedPacketFrameAd at the trigger second.
     */
    public interface RedPacketFrameAdListener{
        void showTips();
        void hideTips();
        void showRedPacketFrameAd();
    }

    public void setRedPacketFrameAdListener(RedPacketFrameAdListener redPacketFrameAdListener){
        this.redPacketFrameAdListener = redPacketFrameAdListener;
    }

}
