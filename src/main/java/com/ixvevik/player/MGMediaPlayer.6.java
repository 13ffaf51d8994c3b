package com.ixvevik.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.valrerex.xlncz.javadish.MGLogUtil.MGLog;
import com.ixvevik.player.event.EventReporter;
import com.ixvevik.player.network.IpAddressUtil;
import com.ixvevik.player.playerConfig.MGPlayerConfig;
import com.ixvevik.player.utils.MGHdrDetectUtils;
import com.ixvevik.player.utils.MediaUrlUtils;

public final class MGMediaPlayer implements IMGPlayer, ISurfaceTextureHolder {

    private static final int ERROR_LEVEL_TWO = 2;
    private static final int PROPERTY_ID_20002 = 20002;
    /**
     * Static and shared by all instances; reported as codecInfo for decode types 1 and 2.
     */
    private static String defaultCodecInfo;
    // CDN config
    private static MGPlayerConfig sdkConfig;
    /**
     * Static, so the blocked state is shared by every player instance in the process.
     */
    private static boolean httpDnsBlocked;
    private static final String TAG;
    private static final int DECODE_TYPE_THREE = 3;
    private static final int DECODE_TYPE_FOUR = 4;
    private static final int DEFAULT_TIMEOUT_MS = 300;
    private String dataSource;
    private Bundle savedInfoBundle;
    private int accumulatedCount;
    private boolean isActionFour;
    private boolean lowLatencyEnabled; // 该实例是否启动低延时高安全模式
    private long lastSwitchTimeMs; // 最近一次的切换时间
    private Bundle extraInfoBundle;
    private int renderViewType;
    private int chaseFrameNum;
    private long chaseBaseValue;
    private String m3u8SegmentLog;
    private String tsDownloadInfo;
    private int m3u8DownloadCount;
    private String sessionId;
    private String subSessionId;
    private long getUrlTime;
    private long stuckStartTime;
    private long quitPoint;
    private long currentPts;
    private long stuckStartVideoCache;
    private long stuckStartAudioCache;
    private int firstFrameTime;
    private int firstVideoRenderStatus;
    private int reason;
    private int playTsSeq;
    private int startPlayerThreshold;
    private int downloadSpeed;
    private int m3u8FailCount;
    private int playType;
    private String codecNames;
    public final int firstOption;
    public final int secondOption;
    public final int thirdOption;
    public final int fourthOption;
    private String playerId;
    private boolean errorStageFlag;
    private String actionCode;
    private float playbackRate;
    private String seekPosition;
    private MGStreamInfo streamInfo;
    private int hdrType;
    private int cuvaType;
    private int multiSubtitleType;
    private int forcedDecodeType;

    /**
     * Calls onNetworkChanged only for the connectivity action. The network type is refreshed for
     * every intent received, and only when an active, available network exists; otherwise the
     * previous type stays.
     */
    private class DataUsageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                MGLog.e(MGMediaPlayer.TAG, "DataUsageReceiver intent == null");
                return;
            }
            if (TextUtils.equals(intent.getAction(), "android.net.conn.CONNECTIVITY_CHANGE")) {
                MGMediaPlayer.this.onNetworkChanged();
            }
            // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity"))
                    .getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                MGMediaPlayer.this.setNetworkType(activeNetworkInfo.getType());
            }
        }
    }

    /**
     * Sends one quality report per native info event, and only when SQM reporting is on. The
     * bundle goes to dispatchSessionInfo before any case adds keys, so that call sees only what
     * toBundle produced. Case 3 with action "6" and case 26100016 return early and send nothing
     * here.
     */
    private void dispatchMediaInfo(int arg1, int what, Object obj) {
        if (!isSqmEnabled()) {
            return;
        }
        MGLog.i(TAG, "sendMediaInfoEventToSqm arg1 == " + arg1);
        Bundle bd = toBundle(arg1, obj);
        dispatchSessionInfo(arg1, bd);
        // The default 2 matches the "enabled but blocked" state; the value is only written in case
        // 3.
        int httpDns = 2;
        long defaultEffectiveTime = 0L;
        int defaultHdrSetType = 0;
        switch (arg1) {
            case 3: {
                    String videoFormatInfo = "";
                    try {
                        // If this throws IllegalStateException, the report carries an empty
                        // videoDecodeOutputInfo.
                        videoFormatInfo = _getVideoDecodeOutputInfo();
                    } catch (IllegalStateException e) {
                        MGLog.e(TAG, "_getVideoDecodeOutputInfo() IllegalStateException error");
                    }
                    String deviceHdrDetectInfo = "osVer:" + Build.VERSION.SDK_INT
                        + ",HLG:" + (MGHdrDetectUtils.isDeviceSupportHLG() ? 1 : 0)
                        + ",HDR10:" + (MGHdrDetectUtils.isDeviceSupportHDR10() ? 1 : 0)
                        + ",HDR10Plus:" + (MGHdrDetectUtils.isDeviceSupportHDR10Plus() ? 1 : 0)
                        + ",DolbyVision:" + (MGHdrDetectUtils.isDeviceSupportDolbyVision() ? 1 : 0)
                        + ",MaxAverageLum:" + MGHdrDetectUtils.getDevicesMaxAverageLuminance()
                        + ",MaxLum:" + MGHdrDetectUtils.getDevicesMaxLuminance()
                        + ",MinLum:" + MGHdrDetectUtils.getDevicesMinLuminance()
                        + ",wideColor:" + (MGHdrDetectUtils.isDeviceSupportWideColor() ? 1 : 0);
                    // getInt returns 0 when a key is absent. These values are kept for the stall,
                    // error and playlist reports that follow.
                    hdrType = bd.getInt("HdrType");
                    cuvaType = bd.getInt("MgCuva");
                    MGLog.i(TAG, "deviceHdrInfo =" + deviceHdrDetectInfo);
                    // Session state is updated before the action check, so it changes even when
                    // action "6" drops the report. actionCode must be non-null here because equals
                    // is called on it.
                    updateSessionState(bd);
                    if (actionCode.equals("6")) {
                        return;
                    }
                    recordQualityChange(dataSource);
                    bd.putString("PlaybackRate", String.valueOf(playbackRate));//倍速播放速率
                    bd.putString("MG_MSG_START_TIME", String.valueOf(bd.getLong("FirstRenderTime")));//FirstRenderTime
                    bd.putString("Begin", String.valueOf(bd.getLong("FirstRenderTime")));
                    bd.putInt("MG_MSG_FFRAME_TIME", firstFrameTime);
                    bd.putString("MG_MSG_FIRSTV_TIME", String.valueOf(bd.getLong("FirstRenderTime")));//FirstRenderTime
                    // 0: httpDns disabled, 1: enabled, 2: enabled but blocked
                    if (sdkConfig != null && sdkConfig.getPlayerPropertyConfig() != null && sdkConfig.getPlayerPropertyConfig().httpDnsEnable){
                        if (!httpDnsBlocked){
                            httpDns = 1;
                        }
                    }else{
                        httpDns = 0;
                    }
                    bd.putInt("httpDns", httpDns);
                    IpAddressUtil.getInstance().updateIpAddress();
                    // Kept in a field so later stall, error and playlist reports can repeat it.
                    multiSubtitleType = bd.getInt("multiSubtitleType", 0);//分轨字幕类型 - int
                    bd.putInt("Status", firstVideoRenderStatus);
                    bd.putLong("MG_MSG_GETURL_TIME", getUrlTime);
                    bd.putString("protocol", MediaUrlUtils.getStreamType(dataSource));
                    putMediaInfo(bd);
                    putHttpProxyParams(bd);
                    putFastPlayInfo(bd);
                    bd.putLong("audioCachems", getAudioCachedDuration());
                    bd.putLong("videoCachems", getVideoCachedDuration());
                    bd.putString("MG_MSG_PLAYER_VERSION", MGVersion.playerVersion());//播放器版本号
                    bd.putString("videoDecodeOutputInfo", videoFormatInfo);
                    bd.putString("deviceInfo", deviceHdrDetectInfo);
                    bd.putInt("HdrSetType", streamInfo != null ? streamInfo.getHdrType() : defaultHdrSetType);
                    bd.putInt("HdrType", hdrType);
                    bd.putInt("AudioType", getAudioCodeType());
                    bd.putInt("MgCuva", cuvaType);
                    bd.putString("RenderColor", bd.getString("RenderColor"));
                    bd.putString("renderViewType", String.valueOf(renderViewType));
                    // Rewrites the int seiType as a string under the same key, so the report
                    // carries a string.
                    bd.putString("seiType", String.valueOf(bd.getInt("seiType")));
                    bd.putInt("ProxyHint", bd.getInt("ProxyHint"));
                    bd.putInt("httpProxyHit", bd.getInt("RequestProxyHit"));
                    bd.putLong("startSeqNo", getCurDispSeqNo());
                    break;
                }
            case 701:
                // Snapshot taken at stall start. Case 702 reports these fields and measures the
                // stall against this wall-clock time.
                stuckStartTime = System.currentTimeMillis();
                reason = bd.getInt("stuck_reason");
                playTsSeq = bd.getInt("playTsSeq");
                quitPoint = bd.getLong("quit_point");
                startPlayerThreshold = bd.getInt("startPlayerThreshold");
                currentPts = bd.getLong("currentPts");
                stuckStartVideoCache = bd.getLong("stuckStartVCachems");
                stuckStartAudioCache = bd.getLong("stuckStartACachems");
                downloadSpeed = getDownloadSpeed();
                MGLog.i(TAG, "stuckReason1" + reason);
                break;
            case 702: {
                    long stuckDuration = System.currentTimeMillis() - stuckStartTime;
                    // Property 20129 is read as a long and narrowed to int.
                    int liveLatency = (int) _getPropertyLong(20129, 0L);
                    MGLog.i(TAG, "++Live liveLatency = " + liveLatency);
                    // Only stalls longer than 1000 ms count as a chase. For example, 701 at t and
                    // 702 at t+1500 adds 1 to chaseFrameNum and 1500 to chaseBaseValue; a stall of
                    // exactly 1000 ms adds nothing.
                    if (stuckDuration > 0L && stuckDuration > 1000L) {
                        chaseFrameNum++;
                        chaseBaseValue += stuckDuration;
                    }
                    bd.putString("Action", actionCode);
                    bd.putLong("BeginTime", stuckStartTime);
                    bd.putInt("Reason", reason);
                    bd.putInt("DownloadSpeed", downloadSpeed);
                    bd.putString("PlaybackRate", String.valueOf(playbackRate));
                    bd.putString("MG_MSG_PLAYER_VERSION", MGVersion.playerVersion());//播放器版本号
                    bd.putInt("multiSubtitleType", multiSubtitleType);//分轨字幕类型 - int
                    bd.putString("protocol", MediaUrlUtils.getStreamType(dataSource));
                    putMediaInfo(bd);
                    putHttpProxyParams(bd);
                    bd.putString("liveLatency", String.valueOf(liveLatency));
                    bd.putLong("curSeqNo", getCurDispSeqNo());
                    bd.putInt("HdrType", hdrType);
                    bd.putInt("MgCuva", cuvaType);
                    bd.putLong("playTsSeq", playTsSeq);
                    bd.putLong("quit_point", quitPoint);
                    bd.putString("startPlayerThreshold", String.valueOf(startPlayerThreshold));
                    bd.putLong("CurrentPts", currentPts);
                    bd.putString("stuckStartVCachems", String.valueOf(stuckStartVideoCache));
                    bd.putString("stuckStartACachems", String.valueOf(stuckStartAudioCache));
                    bd.putString("stuckEndVCachems", String.valueOf(bd.getLong("stuckEndVCachems")));
                    bd.putString("stuckEndACachems", String.valueOf(bd.getLong("stuckEndACachems")));
                    break;
                }
            case 10108:
            case 10109:
            case 10110:
                updateSubSessionParams(bd);
                break;
            case 10301: {
                    // Cleared so later 20000001 reports show no progress change in flight.
                    isActionFour = false;
                    // The bundle from toBundle is replaced by the exit statistics, so keys it
                    // carried are not sent for this event.
                    bd = buildExitStats();
                    bd.putString("PlaybackRate", String.valueOf(playbackRate));
                    bd.putString("Session", sessionId);
                    bd.putString("Subsession", subSessionId);
                    putMediaInfo(bd);
                    putHttpProxyParams(bd);
                    bd.putString("MG_MSG_PLAYER_VERSION", MGVersion.playerVersion());//播放器版本号
                    long liveLatencyCnt = _getPropertyLong(20131, 0L);
                    long liveLatencyEffectiveTime = _getPropertyLong(20132, 0L);
                    long watchEffectiveTime = _getPropertyLong(20135, 0L);
                    // Accumulated stall time is subtracted and the result is floored at 0. For
                    // example, 5000 - 1500 gives 3500, while 5000 - 6000 gives 0. chaseResult then
                    // reads "[1, 1500, 2, 3500]", and the last two values are narrowed to int.
                    long effectiveTimeWithoutStuck = _getPropertyLong(20132, 0L) - chaseBaseValue;
                    long clampedEffectiveTime = effectiveTimeWithoutStuck >= 0L ? effectiveTimeWithoutStuck : defaultEffectiveTime;
                    String chaseResult = "[" + chaseFrameNum + ", " + chaseBaseValue + ", " + (int) liveLatencyCnt + ", " + (int) clampedEffectiveTime + "]";
                    MGLog.i(TAG, "+++Live chaseFrameResult switchQuality= " + chaseResult);
                    bd.putLong("liveLatencyCnt", liveLatencyCnt);
                    bd.putLong("liveLatencyEffectiveTime", liveLatencyEffectiveTime);
                    bd.putLong("watchEffectiveTime", watchEffectiveTime);
                    bd.putString("protocol", MediaUrlUtils.getStreamType(dataSource));
                    bd.putString("chaseResult", chaseResult);
                    break;
                }
            case 20000001:
                bd.putString("PlaybackRate", String.valueOf(playbackRate));
                bd.putBoolean("MG_MSG_PROGRESS_CHANGING", isActionFour);
                bd.putInt("Failed_Detail_Code", what);
                bd.putString("MG_MSG_PLAYER_VERSION", MGVersion.playerVersion());//播放器版本号
                bd.putInt("errorStage", errorStageFlag ? 1 : 0);//失败阶段 - int
                bd.putInt("multiSubtitleType", multiSubtitleType);//分轨字幕类型 - int
                bd.putString("protocol", MediaUrlUtils.getStreamType(dataSource));
                putMediaInfo(bd);
                putHttpProxyParams(bd);
                bd.putInt("HdrType", hdrType);
                bd.putInt("MgCuva", cuvaType);
                break;
            case 20000002:
                // putErrorInfo sends event 100 with this same bundle right away. The bundle is
                // then filled further and sent again as 20000002. Failed_Detail_Code is
                // overwritten from the error detail code to what.
                putErrorInfo(bd, (int) getErrorCommonInfo(), (int) getErrorDetailCode());
                bd.putString("PlaybackRate", String.valueOf(playbackRate));
                bd.putInt("Failed_Detail_Code", what);
                // These keys are added only when what is non-zero.
                if (what != 0) {
                    bd.putInt("multiSubtitleType", multiSubtitleType);//分轨字幕类型 - int
                    bd.putInt("errorStage", errorStageFlag ? 1 : 0);//失败阶段 - int
                    bd.putInt("HdrType", hdrType);
                    bd.putInt("MgCuva", cuvaType);
                    bd.putString("protocol", MediaUrlUtils.getStreamType(dataSource));
                }
                bd.putString("MG_MSG_PLAYER_VERSION", MGVersion.playerVersion());//播放器版本号
                putMediaInfo(bd);
                putHttpProxyParams(bd);
                break;
            case 20000005: {
                    long switchMsTime = System.currentTimeMillis();//切换结束时间
                    bd.putInt("MG_MSG_USER_OPERATIION_TYPE", bd.getInt("type_index"));//操作类型
                    bd.putInt("MG_MSG_USER_OPERATION_RESULT", bd.getInt("result"));//操作结果
                    bd.putString("PlaybackRate", String.valueOf(playbackRate));//倍速播放速率
                    // The start is the time kept in lastSwitchTimeMs, and the end is now.
                    bd.putLong("MG_MSG_USER_OPERATION_START", lastSwitchTimeMs);//切换开始时间
                    bd.putLong("MG_MSG_USER_OPERATION_END", switchMsTime);
                    break;
                }
            case 26100004:
                bd.putString("iplist", bd.getString("ip_address"));
                break;
            case 26100005: {
                    bd.putString("Domain", bd.getString("Domain"));
                    bd.getInt("Result");
                    break;
                }
            case 26100007:
                playType = bd.getInt("playType");
                bd.putString("result", String.valueOf(bd.getInt("Result")));
                bd.putString("tsseq", String.valueOf(bd.getInt("startSeqNo")));
                bd.putString("isEnd", String.valueOf(bd.getInt("m3u8End")));
                bd.putString("tsDuration", String.valueOf(bd.getLong("targetDuration")));
                bd.putString("listNum", String.valueOf(bd.getInt("playListNum")));
                bd.putString("sumTsDuration", String.valueOf(bd.getLong("m3u8Duration")));
                bd.putString("keyType", String.valueOf(bd.getInt("keyType")));
                bd.putString("m3u8Name", bd.getString("m3u8Name"));
                bd.putString("hasEndlist", String.valueOf(bd.getInt("hasEndlist")));
                break;
            case 26100010:
                putMediaInfo(bd);
                bd.putString("fileType", bd.getString("fileType"));
                bd.putString("duration", String.valueOf(getDuration()));
                break;
            case 26100011: {
                    int decodeType = bd.getInt("decodeType");
                    // A value of -1 means no forced type. A forced type is reported once as 4 and
                    // then cleared. Types 1 and 2 report the shared defaultCodecInfo, types 0 and
                    // 3 keep the native codecInfo, and any other type leaves codecInfo untouched.
                    if (-1 != forcedDecodeType) {
                        // a forced decode type is reported once as type 4, then cleared
                        decodeType = 4;
                        bd.putString("codecInfo", bd.getString("codecInfo"));
                        forcedDecodeType = -1;
                    } else if (decodeType != 0 && decodeType != 3) {
                        if (decodeType == 1 || decodeType == 2) {
                            bd.putString("codecInfo", defaultCodecInfo);
                        }
                    } else {
                        bd.putString("codecInfo", bd.getString("codecInfo"));
                    }
                    bd.putString("decodeType", String.valueOf(decodeType));
                    bd.putString("vHWDetailCode", String.valueOf(bd.getInt("HWDetailCode")));
                    break;
                }
            case 26100013:
                // Names are appended with no separator, so the string grows with each event.
                codecNames = codecNames + bd.getString("codecName");
                bd.putString("codecName", bd.getString("codecName"));
                bd.putString("softHard", String.valueOf(bd.getInt("softHard", 0)));
                bd.putString("inputFrame", String.valueOf(bd.getInt("inputFrame", 0)));
                bd.putString("frameType", String.valueOf(bd.getInt("frameType")));
                break;
            case 26100015:
                // Sends the bundle kept from event 26100016 before this event's own bundle. It
                // relies on 26100016 having arrived first on this instance.
                putPlayerInfo(savedInfoBundle);
                EventReporter.getInstance().sendEvent(26100016, savedInfoBundle);
                appendNetworkInfo(bd);
                break;
            // This event is not sent now. The bundle is kept and sent as event 26100016 when
            // 26100015 arrives. Returning here skips putPlayerInfo and the extraInfoBundle merge;
            // player info is added later in case 26100015.
            case 26100016: {
                    // kept and sent later together with event 26100015
                    int lowLatency = this.lowLatencyEnabled ? 1 : 0;
                    putHttpProxyParams(bd);
                    appendNetworkInfo(bd);
                    bd.putInt("lowLatency", lowLatency);
                    savedInfoBundle = bd;
                    return;
                }
            case 26100017:
                bd.putString("MG_MSG_PLAYER_VERSION", MGVersion.playerVersion());//播放器版本号
                bd.putString("ip_address", bd.getString("ip_address"));
                bd.putString("httpResponse", bd.getString("header"));
                bd.putString("keepAlive", String.valueOf(bd.getInt("keepAlive")));
                bd.putString("httpUrl", bd.getString("URL"));
                putHttpProxyParams(bd);
            // Case 26100017 has no break and falls through, so it also gets putRequestInfo.
            case 26100021:
                putRequestInfo(bd);
                break;
            case 26100024:
                putSeekInfo(bd);
                break;
            case 26100026: {
                    int indexSeq = bd.getInt("indexSeq");
                    long updateConsume = bd.getLong("updateConsume");
                    int m3uIsRetry = bd.getInt("m3uIsRetry");
                    int m3uStatus = bd.getInt("m3uStatus");
                    long httpCode = bd.getLong("httpCode");
                    String xCache = bd.getString("XCache");
                    // Every playlist download counts, and status 2 also counts as a failure.
                    // Entries are joined with "," for the life of the instance, for example "[3,
                    // 120, 0, 1, 200, HIT],[4, 95, 1, 1, 200, MISS]".
                    m3u8DownloadCount++;
                    if (m3uStatus == 2) {
                        m3u8FailCount++;
                    }
                    String m3u8UpData = "[" + indexSeq + ", " + updateConsume + ", " + m3uIsRetry + ", " + m3uStatus + ", " + httpCode + ", " + xCache + "]";
                    if (m3u8SegmentLog == null) {
                        m3u8SegmentLog = m3u8UpData;
                    } else {
                        m3u8SegmentLog = m3u8SegmentLog + "," + m3u8UpData;
                    }
                    MGLog.i(TAG, " ++m3u8 MG_MEDIA_INFO_HLS_IDX_SEGMENT_DOWNLOAD_FIN =" + m3u8SegmentLog + "mPlayType" + playType);
                    int indexErr = bd.getInt("indexErr");
                    // A non-zero indexErr turns this info event into an error report with
                    // Error_Code 10010228 at level 2.
                    if (indexErr != 0) {
                        MGLog.i(TAG, "indexErr:" + indexErr + ", mM3u8UpData:" + m3u8UpData);
                        bd.putInt("multiSubtitleType", multiSubtitleType);//分轨字幕类型 - int
                        bd.putInt("mg_err_level", Integer.parseInt("2"));//上报等级
                        bd.putInt("Error_Code", 10010228);
                        bd.putInt("Failed_Detail_Code", indexErr);
                        bd.putString("PlaybackRate", String.valueOf(playbackRate));
                        bd.putString("MG_MSG_PLAYER_VERSION", MGVersion.playerVersion());//播放器版本号
                        bd.putString("protocol", MediaUrlUtils.getStreamType(dataSource));
                        putPlayerInfo(bd);
                        putMediaInfo(bd);
                        putHttpProxyParams(bd);
                        putErrorDetails(bd, false);
                        putFastPlayInfo(bd);
                        bd.putInt("errorStage", errorStageFlag ? 1 : 0);//失败阶段 - int
                        if (seekPosition != null) {
                            bd.putString("seekPos", seekPosition);
                        }
                        bd.putInt("HdrType", hdrType);
                        bd.putInt("MgCuva", cuvaType);
                    }
                    // When sdkConfig is set, getPlayerPropertyConfig() must be non-null here,
                    // because it is read without a check.
                    if (sdkConfig != null && sdkConfig.getPlayerPropertyConfig().enableStuckSqm) {
                        bd.putBoolean("enableStuckSqm", sdkConfig.getPlayerPropertyConfig().enableStuckSqm);
                        bd.putString("MG_MSG_PLAYER_VERSION", MGVersion.playerVersion());//播放器版本号
                        bd.putString("PlayerID", playerId);
                        reportM3u8StuckInfo(bd);
                    }
                    break;
                }
            case 26100027: {
                    String tsUpData = "[" + bd.getInt("tsSeq") + ", " + bd.getLong("tsDownConsume") + ", "
                            + bd.getInt("dataSize") + ", " + bd.getInt("tsRetryFlag") + ", "
                            + bd.getString("tsCdnIp") + ", " + bd.getString("tsErrReason") + ", "
                            + bd.getLong("httpCode") + ", " + bd.getString("XCache") + "]";
                    // Each segment download is appended with "," and the string is never reset in
                    // this class.
                    if (tsDownloadInfo == null) {
                        tsDownloadInfo = tsUpData;
                    } else {
                        tsDownloadInfo = tsDownloadInfo + "," + tsUpData;
                    }
                    MGLog.i(TAG, " ++mTs MG_MEDIA_INFO_HLS_TS_SEGMENT_DOWNLOAD_FIN =" + tsDownloadInfo);
                    if (sdkConfig != null && sdkConfig.getPlayerPropertyConfig().enableStuckSqm) {
                        bd.putBoolean("enableStuckSqm", sdkConfig.getPlayerPropertyConfig().enableStuckSqm);
                        bd.putString("MG_MSG_PLAYER_VERSION", MGVersion.playerVersion());//播放器版本号
                        // reportTsStuckInfo sees the bundle before PlayerID is added; PlayerID
                        // only reaches the final send.
                        reportTsStuckInfo(bd);
                        bd.putString("PlayerID", playerId);
                    }
                    break;
                }
            case 26100029:
                bd.putString("CodecName", bd.getString("CodecName"));
                bd.putString("mime_type", bd.getString("mime_type"));
                bd.putString("CodecID", String.valueOf(bd.getInt("CodecID", 0)));
                bd.putString("profile", String.valueOf(bd.getInt("profile", 0)));
                bd.putString("level", String.valueOf(bd.getInt("level", 0)));
                bd.putString("error", String.valueOf(bd.getInt("error", 0)));
                break;
            case 27000000: {
                    // accumulatedCount sums the value under key "27000016" across events. A
                    // missing key adds 0.
                    int increment = bd.getInt("27000016");
                    accumulatedCount += increment;
                    bd.putString("Action", String.valueOf(bd.getInt("27000018")));
                    bd.putString("PlaybackRate", String.valueOf(playbackRate));
                    bd.putString("MG_MSG_PLAYER_VERSION", MGVersion.playerVersion());//播放器版本号
                    bd.putString("protocol", MediaUrlUtils.getStreamType(dataSource));
                    break;
                }
            default:
                break;
        }
        // Player info is added for every case that reaches here. extraInfoBundle is merged last,
        // so its keys overwrite any same-named key set above.
        putPlayerInfo(bd);
        if (extraInfoBundle != null) {
            bd.putAll(extraInfoBundle);
        }
        EventReporter.getInstance().sendEvent(arg1, bd);
    }


    /**
     * Copies seek fields from int to string under the same keys, except SeekInBuffer, which stays
     * an int. A missing key becomes "0".
     */
    private void putSeekInfo(Bundle bd) {
        bd.putString("BufferSeek", String.valueOf(bd.getInt("BufferSeek")));
        bd.putInt("SeekInBuffer", bd.getInt("SeekInBuffer"));
        bd.putString("AccurateSeek", String.valueOf(bd.getInt("AccurateSeek")));
        bd.putString("CurrentPos", String.valueOf(bd.getInt("CurrentPos")));
        bd.putString("BufferSize", String.valueOf(bd.getInt("BufferSize")));
        bd.putString("Consumed", String.valueOf(bd.getInt("Consumed")));
        bd.putString("AvSeekResult", String.valueOf(bd.getInt("AvSeekResult")));
        bd.putString("MG_MSG_PLAYER_VERSION", MGVersion.playerVersion());//播放器版本号
    }

    /**
     * FastPlay is "1" only when a CDN config with a non-empty hostname exists. A missing config
     * gives "0" and is logged.
     */
    private void putFastPlayInfo(Bundle bd) {
        String hostNameFlg = "0";
        if(sdkConfig != null && sdkConfig.getCDNConfig() != null){
            if (!TextUtils.isEmpty(sdkConfig.getCDNConfig().hostname)) {
                hostNameFlg = "1";
            }
        }else{
            MGLog.e(TAG, "getHostNameParam: mSdkConfig =" + sdkConfig);
        }
        bd.putString("FastPlay", hostNameFlg);//首屏加速类型
    }

    /**
     * Sends event 100 at once with Error_Code 10005714 and level 2. arg2 goes to Common_Info and
     * what goes to Failed_Detail_Code. The bundle passed in is filled in place.
     */
    private void putErrorInfo(Bundle bd, int arg2, int what) {
        bd.putInt("Error_Code", 10005714);
        bd.putInt("Failed_Detail_Code", what);
        bd.putString("PlaybackRate", String.valueOf(playbackRate));//倍速播放速率
        bd.putInt("mg_err_level", Integer.parseInt("2"));//上报等级
        bd.putString("Common_Info", String.valueOf(arg2));
        putMediaInfo(bd);
        putHttpProxyParams(bd);
        putFastPlayInfo(bd);

        putPlayerInfo(bd);
        bd.putString("MG_MSG_PLAYER_VERSION", MGVersion.playerVersion());//播放器版本号 - string
        bd.putInt("errorStage", errorStageFlag ? 1 : 0);//出错阶段 - int

        EventReporter.getInstance().sendEvent(100, bd);
    }
}
