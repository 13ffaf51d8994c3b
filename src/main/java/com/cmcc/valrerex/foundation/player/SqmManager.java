/*
 * Forwards quality (SQM) events from the player SDK to reporting. registerListener hooks
 * mSqmListener into MGSqm. Each event is copied into a MapData and enriched with video, user,
 * location, index, autoplay and jid fields set beforehand through the setters. The map is then
 * sent to MGAnalitics, the raw event to Amber, and the event to reportOfPlayingTime, each inside
 * its own try block so one failure does not stop the next. Watched time adds up in
 * VideoTaskManager and is uploaded on a closing event type or once a period has passed.
 */
package com.cmcc.valrerex.foundation.player;

import android.text.TextUtils;
import android.util.Log;

import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.task.VideoTaskManager;
import com.cmcc.valrerex.foundation.util.Amber;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.valrerex.analitics.domain.MapData;
import com.valrerex.analitics.sdk.MGAnalitics;
import com.ixvevik.player.sqm.IMGSqmListener;
import com.ixvevik.player.sqm.MGSqm;

import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

public class SqmManager {

    private static SqmManager mSqmManager;

    /**
     * The current video; when null, the content fields are reported as empty and the Amber step is
     * skipped.
     */
    private VideoBean mVideo;

    //用户id
    private static String mUserId;
    //用户手机号码 用户账号
    private static String mUserMobile;

    //播放时长
    private long mPlayDuration;

    /**
     * mJid holds a real jid; mNoJid holds a marker string set when an empty jid is passed.
     */
    private String mJid, mNoJid;

    /**
     * Overwritten from mVideo on every event, and used by reportOfPlayingTime when wcideoid is
     * null.
     */
    private String contentId;


    private String tcontentId;

    private String mLocation;

    //播放列表位置
    private String mSqmLocation;

    private String mIndex;

    /**
     * An id that takes precedence over contentId for task lookup; the four-argument setVideo
     * clears it.
     */
    private String wcideoid;
    private boolean isAuto = false;

    //上次上报时间
    private long mLastTouchPostTime = 0;

    //播放进行中上报
    private void reportOfPlayingTime(Map<String, String> event){
        // Prefers the id from setVideoId over the content id taken from the current video.
        String videoId = wcideoid != null ? wcideoid : contentId;
        JSONArray videoTaskId = VideoTaskManager.getInstance().getVideoTaskIDs(videoId,tcontentId);
        // Returns early when the video has no watch tasks, so nothing adds up for it.
        if (videoTaskId.length() <= 0){
            return;
        }
        if (event == null || event.isEmpty()){
            return;
        }
        //记录一次播放状态上报回来的播放时长
        if (event.containsKey("PlayDuration") ){
            String playDuration = event.get("PlayDuration");
            String type = event.get("type");
            // The duration must be a non-negative decimal such as "12" or "12.5", and events of
            // type "57000000" are skipped.
            if (playDuration.matches("^[0-9]+(\\.[0-9]+)?$") && !("57000000".equals(type))){
                if ("70000000".equals(type)){
                    // Example: two "60000000" events with 5 and 3 have already raised the total by
                    // 8 and set mPlayDuration to 8. A "70000000" event with 10 then adds 10 - 8 =
                    // 2, uploads, and resets mPlayDuration. The cast drops any fraction, so "10.7"
                    // counts as 10.
                    Long nextTouchPostTime = (long) Double.parseDouble(playDuration);
                    VideoTaskManager.getInstance().setmCountPlayDuration(VideoTaskManager.getInstance().getmCountPlayDuration() +
                            (nextTouchPostTime - mPlayDuration));
                    VideoTaskManager.getInstance().uploadPlayTime(videoTaskId,mLocation);
                    mPlayDuration = 0;
                }else if ("60000000".equals(type)){
                    // setPlayTimeToUpload has already added offset to the shared total;
                    // mPlayDuration tracks the same amount for the next "70000000" event.
                    Long offset = setPlayTimeToUpload(event);
                    mPlayDuration += offset;
                }
            }
        }

        //距上次上报已达上报周期且有累计时长时上报
        if ((System.currentTimeMillis() - mLastTouchPostTime) >= VideoTaskManager.getInstance().getmTouchPostPeriod() &&
                VideoTaskManager.getInstance().getmCountPlayDuration() > 0){
            VideoTaskManager.getInstance().uploadPlayTime(videoTaskId,mLocation);
            mLastTouchPostTime = System.currentTimeMillis();
        }
    }

    public static SqmManager getInstance() {
        // The instance is created lazily without synchronization. Every call reads the active
        // account again and refreshes the static user fields, storing "" in place of a null uid or
        // mobile.
        if (mSqmManager == null) {
            mSqmManager = new SqmManager();
        }
        User user = UserService.getInstance(ApplicationContext.application).getActiveAccountInfo();
        mUserId =  user.getUid()==null ? "" : user.getUid();
        mUserMobile =  user.getMobile()==null ? "" :   user.getMobile();
        return mSqmManager;
    }


    public SqmManager() {
        super();
    }

    private IMGSqmListener mSqmListener = new IMGSqmListener() {
        @Override
        public void handleSQMEvent(Map<String, String> event) {
            MapData mapData = new MapData();
            // A null or empty event returns before anything is reported or accumulated.
            if (event == null || event.size() <= 0) {
                return;
            }

            Set<Map.Entry<String, String>> entrySet = event.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                mapData.put(entry.getKey(), entry.getValue());
                LogUtil.i("entry.getKey()==" + entry.getKey() + "entry.getValue()==" + entry.getValue());
            }
            //内容ID
            String contentTitle ="";
            String contentType ="" ;
            // contentId is reset on every event, but tcontentId changes only when mVideo is
            // non-null, so it keeps the last video's node id while mVideo is null.
            if (mVideo == null){
                contentId="";
                contentTitle="";
                contentType="";
            }else {
                contentId = mVideo.getId() != null ? mVideo.getId() : "";
                contentTitle = mVideo.getContName() != null ?
                        mVideo.getContName() : "";
                tcontentId = mVideo.getNodeId() != null ? mVideo.getNodeId() : "";
                contentType = mVideo.getType();
            }

            mapData.put("userId", mUserId);
            // Falls back to the user id when no mobile number is stored.
            mapData.put("account", TextUtils.isEmpty(mUserMobile) ? mUserId: mUserMobile);
            mapData.put("contentId", contentId);
            mapData.put("title", contentTitle);
            mapData.put("contentType", contentType);
            mapData.put("location", mSqmLocation);
            mapData.put("index", mIndex);
            if (isAuto) {
                mapData.put("continuousPlayback", "1");
            } else {
                mapData.put("continuousPlayback", "0");
            }
            if (!TextUtils.isEmpty(mNoJid)) {
                mapData.put("jidt", mNoJid);
            }

            // When mJid is empty, "jidt" is overwritten with "NO_JID_T". A value from mNoJid
            // therefore reaches the map only when mJid is also set.
            if (!TextUtils.isEmpty(mJid)) {
                mapData.put("jid", mJid);
            }else {
                mapData.put("jidt", "NO_JID_T");
            }

            Log.i("Probe", "科升SDK SQM Data = " + mapData.toString());
            try {
                MGAnalitics.logQualityEvent(mapData);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e("科升SDK异常－>"+e.getMessage());
            }
            //集成amber sdk 代码
            try {
                if (mVideo != null) {
                    Amber.getInstance().setSQMAmberData(ApplicationContext.application,contentId,event,mVideo);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e("amberSDK异常－>"+e.getMessage());
            }
            //视频播放上报
            try {
                // Runs after the listener has set contentId and tcontentId, which
                // reportOfPlayingTime reads.
                reportOfPlayingTime(event);
            }catch (Exception e) {
                LogUtil.e("观影任务上报异常－>"+e.getMessage());
            }

        }
    };

    public void registerListener() {
        MGSqm.getSqmInstance().registerSqmListener(mSqmListener);
    }

    public void setVideo(VideoBean video) {
        this.mVideo = video;
    }

    public void setVideo(VideoBean video, String location, String index, String sqmLocation) {
        this.mVideo = video;
        mLocation = location;
        mIndex = index;
        mSqmLocation = sqmLocation;
        // Clearing the override means setVideoId has to be called after this method for its id to
        // take effect.
        wcideoid = null;
    }

    public void setVideoId(String id) {
        wcideoid = id;
    }

    public void setJid(String jid) {
        // An empty jid sets the marker and clears mJid; a non-empty jid leaves mNoJid as it was.
        if (TextUtils.isEmpty(jid)){
            mNoJid = "NO_JID_V";
            mJid = null;
        }else{
            mJid = jid;
        }
    }

    public void setAdJid(String jid) {
        // Only an empty jid has an effect; a non-empty ad jid is ignored and mJid is not touched.
        if (TextUtils.isEmpty(jid)){
            mNoJid = "NO_JID_V";
        }
    }

    public void setLocation(String location) {
        mLocation = location;
    }

    /**
     * 累加播放时长并返回本次时长
     */
    private long setPlayTimeToUpload(Map<String, String> event){
        // Callers have already checked that the value is numeric; the cast drops any fraction
        // before it is added to the shared total.
        long playDuration = (long) Double.parseDouble(event.get("PlayDuration"));
        long updateTotal = VideoTaskManager.getInstance().getmCountPlayDuration() + playDuration ;
        VideoTaskManager.getInstance().setmCountPlayDuration(updateTotal);
        return playDuration;
    }

    public void isAutoPlay(boolean isAuto){
        this.isAuto = isAuto;
    }
}
