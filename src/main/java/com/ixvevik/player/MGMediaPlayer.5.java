package com.ixvevik.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;

import cn.valrerex.xlncz.javadish.MGLogUtil.MGLog;
import com.ixvevik.player.event.EventReporter;
import com.ixvevik.player.misc.ITrackInfo;
import com.ixvevik.player.playerConfig.MGPlayerConfig;
import com.ixvevik.player.utils.MediaUrlUtils;

/**
 * Player that reports SQM events through EventReporter. Each send method returns without building
 * a bundle when reporting is disabled.
 */
public final class MGMediaPlayer implements IMGPlayer, ISurfaceTextureHolder {

    private static final String TAG;

    private static MGPlayerConfig sdkConfig;

    public final int cacheMode;
    public final int bufferingMode;
    public final int fileMode;

    private long createBeginTime;
    private int playDurationPeriod;

    private long getUrlTime;

    private static final int MODE_DEFAULT    = 0;
    private static final int MODE_ONE   = 1;
    private static final int ERROR_LEVEL = 2;
    private static final int MODE_THREE   = 3;

    private static final int OPERATION_CODE_BASE = 10001,
            OPERATION_CODE_SECOND = 10002,OPERATION_CODE_THIRD = 10003,OPERATION_CODE_FOURTH = 10004,OPERATION_CODE_FIFTH = 10005;
    private boolean errorStageFlag;
    private static final int TRACK_NONE = 0;
    private static final int TRACK_FIRST = 1;
    private static final int TRACK_SUBTITLE_FOUR = 4;
    private int dolbyOpen;
    private boolean hasDolbyAudio;

    private String tsDownloadInfo = null;
    private String m3u8SegmentLog = null;
    private int m3u8DownloadCount;
    private int m3u8FailCount;
    private int rateSum;
    private int accumulatedCount;
    private int playType;

    private int launchId;

    private boolean isCompletion;
    private int backgroundFlag;
    private String bufferCacheInfo;
    private static final int CATEGORY_3 = 3;
    private static final int CATEGORY_PLAYER = 4;
    private static final int DEFAULT_TIMEOUT_MS = 300;

    private String dataSource;

    private String actionCode;

    private static final int EVENT_CODE_PLAYER = 20001;
    private long lastDecodeFrame;
    private long lastRenderFrame;

    private float playbackRate;

    private boolean isActionFour;
    private boolean initialSessionPending;
    private Bundle avDiffBundle;
    private Bundle extraBundle;
    private boolean bufferEventPending;
    private boolean avDiffPending;

    private boolean isActionOne;
    private boolean isActionSix;

    private long chaseBaseValue;
    private int chaseFrameNum;

    private long lastPktCount;

    private String getMultiTrackInfo() {
        int type = 0;
        int defaultDolby, defaultSub;
        defaultDolby = defaultSub = 0;

        // With Dolby audio the type and both selected indexes are read. Otherwise the indexes are
        // read only when more than one audio track exists; with one or no track they stay 0.
        if (hasDolbyAudio) {
            defaultDolby = getSelectedTrack(TRACK_FIRST);
            type = getTrackInfoType();
            defaultSub = getSelectedTrack(2);

        } else {
            ITrackInfo[] dicAudioAndSubtitle = getAudioTracks();
            if (dicAudioAndSubtitle != null && dicAudioAndSubtitle.length > 1) {
                defaultDolby = getSelectedTrack(TRACK_FIRST);
                defaultSub = getSelectedTrack(2);
            }
        }
        ITrackInfo dicDolby[] = getAllAudioTracks();
        ITrackInfo dicSubtitle[] = getSubtitleTracks();
        int dolbyLength = dicDolby == null ? 0 : dicDolby.length;
        int subtitleLength = dicSubtitle == null ? 0 : dicSubtitle.length;
        // pack track type, track counts and selected indexes into one value
        int mMultiAudioTrack = (type << 16) | (dolbyLength << 12) | (subtitleLength << 8) | (defaultDolby << 4) | defaultSub;
        MGLog.i(TAG, "mMultiAudioTrack = "+mMultiAudioTrack + "audioLength ="+dolbyLength + "subtitleLength ="+subtitleLength + "type = "+type + "audioIndex ="+defaultDolby + "subtitleIndex ="+defaultSub );
        // Each count and index gets four bits and the type sits from bit 16 up, so the layout
        // holds only for counts and indexes from 0 to 15. For example, type 1, 3 audio tracks, 2
        // subtitle tracks, audio index 1 and subtitle index 0 give 0x13210, returned as "13210".
        return Integer.toHexString(mMultiAudioTrack);
    }

    //关闭杜比
    @Override
    public void closeDolby()
    {
        _closeDolby() ;
    }
    @Override
    public void addUserOperationToSqm(int operationCode, int eventResult, long startTime) {
        sendUserOperationEvent(operationCode, eventResult , startTime);
    }


    private boolean isSqmEnabled() {
        return EventReporter.getInstance().isEnabled();
    }

    private void sendUserOperationEvent(int operationCode, int eventResult, long startTime) {
        if (isSqmEnabled()) {
            Bundle bundle = new Bundle();
            bundle.putInt("MG_MSG_USER_OPERATIION_TYPE", operationCode);
            bundle.putInt("MG_MSG_USER_OPERATION_RESULT", eventResult);
            putSessionInfo(bundle , false);
            putPlayerInfo(bundle);

            bundle.putString("PlaybackRate", String.valueOf(playbackRate));
            bundle.putLong("MG_MSG_USER_OPERATION_START", startTime);
            // Start and end are both set to startTime, so this event carries no duration.
            bundle.putLong("MG_MSG_USER_OPERATION_END", startTime);
            if (extraBundle != null) {
                bundle.putAll(extraBundle);
            }
            EventReporter.getInstance().sendEvent(20000005, bundle);
        }
    }

    private void sendPlayDurationEvent() {
        if (!isSqmEnabled()) {
            return;
        }
        MGLog.i(TAG, "sendPlayDurationEventToSqm");

        float playDuration = _getPropertyFloat(20115,
                0);

        long audioPktQueueSize = _getPropertyLong(20010, 0);
        long videoPktQueueSize = _getPropertyLong(20009, 0);

        long audioPktFirstPts = _getPropertyLong(20022, 0);
        long videoPktFirstPts = _getPropertyLong(20021, 0);

        long audioFrameQueueSize = _getPropertyLong(20024, 0);
        long videoFrameQueueSize = _getPropertyLong(20023, 0);

        long audioFrameFirstPts = _getPropertyLong(20026, 0);
        long videoFrameFirstPts = _getPropertyLong(20025, 0);
        float videoDecoderFps = _getPropertyFloat(20126,0);
        float videoRenderFps = _getPropertyFloat(20127,0);
        long videoDrops = _getPropertyLong(20128,0);
        // This network status value is sent below under the key "canChase".
        int netWorkStatus = (int)_getPropertyLong(20133,0);
        MGLog.i(TAG, "++Live  netWorkStatus = " + netWorkStatus + "mPlayType =" + playType);

        long audioCachedDuration = getAudioCachedDuration();
        long videoPktCounts = _getPropertyLong(20014,0);
        // The period count must be taken before lastPktCount moves. On the first report
        // lastPktCount is 0, so the full total is sent, e.g. 500 - 0 = 500.
        long videoPktPeriodCounts = videoPktCounts - lastPktCount;
        lastPktCount = videoPktCounts;

        long liveLatencyEffectiveTime = _getPropertyLong(20132,0);
        String multiAudioTrack = getMultiTrackInfo();
        MGLog.i(TAG, "mMultiAudioTrackDua = " + multiAudioTrack);
        int mediaTrackMask = getSelectedTrackMask();
        //get local EVENT_PERIOD
        int timeInterval = playDurationPeriod;
        if (sdkConfig != null && sdkConfig.getPlayerPropertyConfig() != null) {
            timeInterval = sdkConfig.getPlayerPropertyConfig().playDurationEventPeriod;

        } else {
            MGLog.e( TAG,"sendPlayDurationEventToSqm: mSdkConfig = "+sdkConfig);
        }
        Bundle bundle = new Bundle();
        bundle.putLong("CurrentPts", getCurrentPTS());
        bundle.putFloat("PlayDuration", playDuration);
        bundle.putInt("MG_EVENT_PERIOD", timeInterval);
        bundle.putString("PlaybackRate", String.valueOf(playbackRate));
        bundle.putString("MG_MSG_PLAYER_VERSION", MGVersion.playerVersion());
        bundle.putLong("DecodeFrame", getDecodeFrame() - lastDecodeFrame);
        bundle.putLong("RenderFrame", getRenderFrame() - lastRenderFrame);
        bundle.putLong("audioCacheDuration", audioCachedDuration);
        bundle.putLong("VideoPktPeriodCounts", videoPktPeriodCounts);
        bundle.putLong("liveLatencyEffectiveTime", liveLatencyEffectiveTime);
        // The baselines move only after the DecodeFrame and RenderFrame deltas above are computed.
        // Swapping the order would report 0 for each period.
        lastDecodeFrame = getDecodeFrame();
        lastRenderFrame = getRenderFrame();
        bundle.putLong("AudioPktQueueSize", audioPktQueueSize);
        bundle.putLong("VideoPktQueueSize", videoPktQueueSize);
        bundle.putLong("AudioPktFirstPts", audioPktFirstPts);
        bundle.putLong("VideoPktFirstPts", videoPktFirstPts);

        bundle.putLong("AudioFrameQueueSize", audioFrameQueueSize);
        bundle.putLong("VideoFrameQueueSize", videoFrameQueueSize);
        bundle.putLong("AudioFrameFirstPts", audioFrameFirstPts);
        bundle.putLong("VideoFrameFirstPts", videoFrameFirstPts);
        bundle.putFloat("videoDecoderFPS",videoDecoderFps);
        bundle.putFloat("videoRenderFPS",videoRenderFps);
        bundle.putLong("videoDrops",videoDrops);
        bundle.putInt("isBackground",backgroundFlag);
        bundle.putInt("mediaTrackMask",mediaTrackMask);

        putHttpProxyParams(bundle);
        putPlayerInfo(bundle);
        putSessionInfo(bundle,false);

        bundle.putString("MG_MSG_PLAYER_VERSION", MGVersion.playerVersion());
        bundle.putString("bufferCaches",bufferCacheInfo);
        bundle.putString("MultiTrack",multiAudioTrack);
        bundle.putLong("liveLatency",getLiveLatencyTime());
        bundle.putString("canChase",(String.valueOf(netWorkStatus)));
        // The flag is reported as false when no property config is present.
        bundle.putBoolean("enableM3u8Sqm", (sdkConfig != null && sdkConfig.getPlayerPropertyConfig() != null)? sdkConfig.getPlayerPropertyConfig().enableM3u8Sqm:false);
        bundle.putString("tsDownloadData", tsDownloadInfo);
        bundle.putString("m3u8UpdateData", m3u8SegmentLog);
        bundle.putString("m3u8DownloadNum", String.valueOf(m3u8DownloadCount));
        bundle.putString("m3u8UpdateNum", String.valueOf(m3u8FailCount));
        // Integer division, so a rateSum of 1000 is reported as "66". rateSum is reset below, so
        // each report covers only its own period.
        bundle.putString("averageRate", String.valueOf(rateSum/15));
        bundle.putInt("enableM3u8Data", playType);
        bundle.putString("protocol", MediaUrlUtils.getStreamType(dataSource));
        MGLog.i(TAG, "mTsDownloadData = " + tsDownloadInfo + "mM3u8UpdateData = " + m3u8SegmentLog);
        // The per-period M3U8 and TS logs and counters are cleared after they are copied. This way
        // the next duration event starts empty.
        tsDownloadInfo = null;
        m3u8SegmentLog = null;
        m3u8DownloadCount = 0;
        m3u8FailCount = 0;
        rateSum = 0;
        // extraBundle is merged last, so its keys override any same-named entries set above.
        if (extraBundle != null) {
            bundle.putAll(extraBundle);
        }

        EventReporter.getInstance().sendEvent(30000006, bundle);

    }

    private void sendPlayerCreateEvent() {
        if (!isSqmEnabled()) {
            return;
        }
        MGLog.i(TAG, "sendPlayerCreateEventToSqm");
        Bundle bundle = new Bundle();
        putPlayerInfo(bundle);
        bundle.putLong("Begin", createBeginTime);
        bundle.putString("Result", "0");
        bundle.putString("MG_MSG_PLAYER_VERSION", MGVersion.playerVersion());
        if (extraBundle != null) {
            bundle.putAll(extraBundle);
        }
        EventReporter.getInstance().sendEvent(26100000, bundle);
    }


    private void sendSetDataSourceEvent(int msg_state) {
        if (!isSqmEnabled()) {
            return;
        }
        // actionCode must be non-null here. Any code other than "0" marks an initial session that
        // the next stop event reports as action "0".
        if(!actionCode.equals("0")) {
            initialSessionPending = true;
        }

        MGLog.i(TAG, "sendSetDataSourceEventToSqm");
        Bundle bundle = new Bundle();
        // The set-data-source time is kept in getUrlTime as well as sent as Begin.
        getUrlTime = System.currentTimeMillis() ;
        bundle.putLong("Begin", getUrlTime);
        bundle.putInt("LaunchID" , launchId);
        bundle.putString("sqmCfg", EventReporter.getInstance().getEnableParam());
        bundle.putInt("result", msg_state);
        putPlayerInfo(bundle);
        putSessionInfo(bundle, false);
        bundle.putString("MG_MSG_PLAYER_VERSION", MGVersion.playerVersion());
        if (sdkConfig != null && sdkConfig.getPlayerPropertyConfig() != null) {
            bundle.putString("MG_MSG_PROPS_CONFIG_STR",
                    sdkConfig.getPlayerPropertyConfig().toString());
        }
        if (extraBundle != null) {
            bundle.putAll(extraBundle);
        }
        EventReporter.getInstance().sendEvent(30000008,
                bundle);
    }

    private void sendPlayerStartCmdEvent() {
        // Once the error stage flag is set, start commands are not reported.
        if (errorStageFlag) {
            return;
        }
        if (!isSqmEnabled()) {
            return;
        }
        MGLog.i(TAG, "sendPlayerStartCmdEventToSqm");
        Bundle bundle = new Bundle();
        bundle.putLong("Begin", System.currentTimeMillis());
        putPlayerInfo(bundle);
        putSessionInfo(bundle,false);
        bundle.putString("MG_MSG_PLAYER_VERSION",MGVersion.playerVersion());
        if (extraBundle != null) {
            bundle.putAll(extraBundle);
        }
        EventReporter.getInstance().sendEvent(26100002, bundle);
    }

    private void addPlayerStats(Bundle tmpBundle) {
        long audioPktQueueSize = _getPropertyLong(20010, 0);
        long videoPktQueueSize = _getPropertyLong(20009, 0);

        long audioPktFirstPts = _getPropertyLong(20022, 0);
        long videoPktFirstPts = _getPropertyLong(20021, 0);

        long audioFrameQueueSize = _getPropertyLong(20024, 0);
        long videoFrameQueueSize = _getPropertyLong(20023, 0);

        long audioFrameFirstPts = _getPropertyLong(20026, 0);
        long videoFrameFirstPts = _getPropertyLong(20025, 0);
        int downloadSpeed = getDownloadSpeed();
        MGLog.i("speed1", "getDownloadSpeed" + downloadSpeed);

        long videoThreadMaxInternel = getVideoThreadMaxInterval();
        long audioLatency = getAudioLatency();
        long playPos = getCurrentPosition();
        long playTsSeq = getCurDispSeqNo();
        tmpBundle.putLong("AudioPktQueueSize", audioPktQueueSize);
        tmpBundle.putLong("VideoPktQueueSize", videoPktQueueSize);
        tmpBundle.putLong("AudioPktFirstPts", audioPktFirstPts);
        tmpBundle.putLong("VideoPktFirstPts", videoPktFirstPts);
        tmpBundle.putLong("AudioFrameQueueSize", audioFrameQueueSize);
        tmpBundle.putLong("VideoFrameQueueSize", videoFrameQueueSize);
        tmpBundle.putLong("AudioFrameFirstPts", audioFrameFirstPts);
        tmpBundle.putLong("VideoFrameFirstPts", videoFrameFirstPts);
        tmpBundle.putInt("DolbyIsOpen" , dolbyOpen);
        tmpBundle.putLong("VideoThreadMaxInternel", videoThreadMaxInternel);
        tmpBundle.putLong("AudioLatency" , audioLatency);
        tmpBundle.putLong("PlayPos",playPos);
        tmpBundle.putLong("playTsSeq",playTsSeq);
        tmpBundle.putInt("DownloadSpeed",downloadSpeed);

        tmpBundle.putString("PlaybackRate" , String.valueOf(playbackRate));
        tmpBundle.putLong("Begin", System.currentTimeMillis());

        tmpBundle.putString("MG_MSG_PLAYER_VERSION",MGVersion.playerVersion());

    }

    private void sendAvDiffEvent(){
        // The pending flag is cleared only after both events are sent. A null context returns
        // early and leaves it set, so a later call tries again.
        if (!avDiffPending) {
            return;
        }
        if (!isSqmEnabled()) {
            return;
        }
        MGLog.i(TAG, "sendAvDiffEventToSqm");
        Bundle bundle = queryAvDiffContext(5);
        if(bundle == null) {
            MGLog.e(TAG, "sendAvDiffEventToSqm bundle == null ");
            return;
        }

        // The stored A/V diff bundle is sent as its own event before the queried context bundle.
        putPlayerInfo(avDiffBundle);
        EventReporter.getInstance().sendEvent(26100016, avDiffBundle);

        putPlayerInfo(bundle);
        putSessionInfo(bundle, false);
        addPlayerStats(bundle);
        if (extraBundle != null) {
            bundle.putAll(extraBundle);
        }
        EventReporter.getInstance().sendEvent(26100015, bundle);
        avDiffPending = false;

    }

    /**
     * Each typed value is rewritten as a String under the same key. Missing int or long keys
     * become "0" and missing string keys stay null. Run this only once per bundle: a second pass
     * would read the Strings back through getInt or getLong, which return 0 for a wrong type.
     */
    private void addIndexInfo(Bundle bundle) {
        bundle.putString("indexSeq", String.valueOf(bundle.getInt("indexSeq")));
        bundle.putString("indexBegin", String.valueOf(bundle.getLong("indexBegin")));
        bundle.putString("indexEnd", String.valueOf(bundle.getLong("indexEnd")));
        bundle.putString("indexTryCount", String.valueOf(bundle.getInt("indexTryCount")));
        bundle.putString("SubsessionServiceIP" , bundle.getString("indexCdnIp"));
        bundle.putInt("Error_Code", bundle.getInt("indexErr"));
        bundle.putString("useHttpProxy" ,String.valueOf(bundle.getInt("indexProxy")));
        bundle.putString("indexHttpSendTime", String.valueOf(bundle.getLong("indexHttpSendTime")));
        bundle.putString("indexHttpReceiveTime", String.valueOf(bundle.getLong("indexHttpReceiveTime")));
        bundle.putString("indexVia" , bundle.getString("indexVia"));

    }

    /**
     * Same one-pass rule as addIndexInfo. TS values replace their typed entries with Strings, and
     * Error_Code, SubsessionServiceIP and useHttpProxy are overwritten if index info was added
     * first.
     */
    private void addTsInfo(Bundle bundle) {
        bundle.putString("TsSeq", String.valueOf(bundle.getInt("tsSeq")));
        bundle.putString("tsBegin", String.valueOf(bundle.getLong("tsBegin")));
        bundle.putString("tsEnd", String.valueOf(bundle.getLong("tsEnd")));
        bundle.putString("tsHttpSendTime", String.valueOf(bundle.getLong("tsHttpSendTime")));
        bundle.putString("tsHttpReceiveTime", String.valueOf(bundle.getLong("tsHttpReceiveTime")));
        bundle.putString("tsVia", bundle.getString("tsVia"));
        bundle.putString("dataSize", String.valueOf(bundle.getInt("dataSize")));
        bundle.putString("tsDuration", String.valueOf(bundle.getInt("tsDuration")));
        bundle.putString("tsDownloadSpeed",String.valueOf(bundle.getInt("tsDownloadSpeed")));
        bundle.putString("SubsessionServiceIP", bundle.getString("tsCdnIp"));
        bundle.putString("useHttpProxy", String.valueOf(bundle.getInt("tsProxy")));
        bundle.putInt("Error_Code", bundle.getInt("tsError"));
        bundle.putString("SubsessionServiceURL", bundle.getString("tsUrl"));
        bundle.putString("tsTryCounts", String.valueOf(bundle.getInt("tsTryCounts")));
        bundle.putString("tsDownloadSize", String.valueOf(bundle.getLong("tsDownloadSize")));
        bundle.putString("bufferCachSize", String.valueOf(bundle.getLong("bufferCachSize")));

    }

    private void sendBufferEvent() {
        // Both the pending flag and reporting must be on. The buffer-end info 702 is dispatched
        // with endReason "1", and the flag is then cleared so it is sent once.
        if(bufferEventPending && isSqmEnabled()) {
            Bundle bundle = new Bundle();
            bundle.putString("endReason" , "1");
            dispatchMediaInfo(702, 0, bundle);
            bufferEventPending = false;
        } else {
            MGLog.d(TAG, "sendBufferToSqm bundle == null");
        }
    }

    private void sendMediaStopEvent() {
        if (!isSqmEnabled()) {
            return;
        }
        MGLog.i(TAG, "sendMediaStopEventToSqm");
        // Only one action flag is consumed per stop, in the order initial session, 1, 4, 6. Any
        // flags not consumed stay set for the next stop. With none set the action is "99".
        if (initialSessionPending) {
            actionCode = "0";
            initialSessionPending =  false;
        }
        else if(isActionOne) {
            actionCode = "1";
            isActionOne = false;
        } else if(isActionFour) {
            actionCode = "4";
            isActionFour = false;
        }else if(isActionSix) {
            actionCode = "6";
            isActionSix = false;
        }  else {
            actionCode = "99";
        }
        MGLog.d(TAG, "reportSqmDat:  sendMediaStopEventToSqm  " + actionCode);
        Bundle bundle = getTrafficDataStat(true);
        recordDataUsage(bundle ,getBufferedSize(),getBufferedDuration());
        bundle.putLong("dropFrame" , getFrameDropped());
        bundle.putLong("video_length", getDuration());
        bundle.putLong("quit_point" , getCurrentPosition());
        bundle.putBoolean("MG_MSG_IS_COMPLETION" , isCompletion);
        bundle.putString("Action" , actionCode);
        bundle.putString("PlaybackRate" , String.valueOf(playbackRate));

        // This session's count is added only when playback did not complete. The total is then
        // reported and reset. For example, accumulated 2 and session value 3 report 5 when not
        // completed, but only 2 when completed.
        if (!isCompletion) {
            int value = bundle.getInt("27000016");
            accumulatedCount += value;
        }
        bundle.putInt("27000016", accumulatedCount);
        accumulatedCount = 0;
        bundle.putString("MG_MSG_PLAYER_VERSION",MGVersion.playerVersion());
        putPlayerInfo(bundle);
        putHttpProxyParams(bundle);
        putSessionInfo(bundle,false);
        putMediaInfo(bundle);
        bundle.putString("MG_MSG_PLAYER_VERSION",MGVersion.playerVersion());
        if (extraBundle != null) {
            bundle.putAll(extraBundle);
        }
        long liveLatencyCnt = _getPropertyLong(20131,0);
        long liveLatencyEffectiveTime = _getPropertyLong(20132,0);
        long watchEffectiveTime = _getPropertyLong(20135,0);
        // Growth is measured against chaseBaseValue and clamped at zero. For example, 1200 - 1500
        // = -300 is reported as 0. The int cast in the result string truncates values beyond the
        // int range.
        long increaseRate =  _getPropertyLong(20132,0) - chaseBaseValue;
        long tempIncreaseRate = increaseRate;
        if (increaseRate < 0) {
            tempIncreaseRate = 0;
        }

        String aelResult = "[" + chaseFrameNum  + ", " + chaseBaseValue + ", " +(int)liveLatencyCnt + ", " +  (int)tempIncreaseRate + "]";
        MGLog.i(TAG, "+++Live chaseFrameResult = " + aelResult);
        bundle.putLong("liveLatencyCnt",liveLatencyCnt);
        bundle.putLong("liveLatencyEffectiveTime",liveLatencyEffectiveTime);
        bundle.putLong("watchEffectiveTime",watchEffectiveTime);

        bundle.putString("protocol", MediaUrlUtils.getStreamType(dataSource));
        bundle.putString("chaseResult",aelResult);
        bundle.putLong("cuvaParamErrCnt" , _getPropertyLong(20134, 0));
        EventReporter.getInstance().sendEvent(30000005, bundle);
    }

    private void sendPlayerReleaseEvent() {
        if (!isSqmEnabled()) {
            return;
        }
        MGLog.i(TAG, "sendPlayerReleaseEventToSqm");
        // The release event carries no bundle, so it has no player or session info.
        EventReporter.getInstance().sendEvent(30000007, null);
    }

    /*player recv net chaned notify*/
    private class NetworkChangeReceiver2 extends BroadcastReceiver {
        /**
         * A null intent is logged and ignored.
         */
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (intent == null) {
                MGLog.e(TAG, "DataUsageReceiver intent == null");
                return;
            }

            // Native code is told the network type only for the connectivity-change action.
            // onNetworkChanged below runs for any delivered intent while an active network is
            // available.
            if (TextUtils.equals(intent.getAction(),
                    "android.net.conn.CONNECTIVITY_CHANGE")) {
                notifyNativeNetworkType();
            }

            // get current network connect info
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                onNetworkChanged(info.getType());
            }
        }
    }
}
