/*
 * Turns player event messages into flat string-keyed maps and hands them to a collection callback
 * for service-quality reporting. handleMessage reads the event code from msg.arg1 and the payload
 * from the message's Bundle, then routes each known code to one handler. Codes it does not list
 * are dropped. Most handlers return early on a null bundle, copy a fixed set of bundle fields into
 * a new HashMap under a numeric "type" code, add MG_MSG_TIME or computed durations, append any
 * sqmHeader_-prefixed entries, and deliver the map through the synchronized notifyEvent. Some
 * codes instead rewrite the bundle into an error report, push data-usage totals, move the session
 * on first render, or release the callback and monitor.
 */
package com.ixvevik.player.sqm;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import cn.valrerex.xlncz.javadish.MGLogUtil.MGLog;

import com.ixvevik.player.MGCodecHelper;
import com.ixvevik.player.MGVersion;
import com.ixvevik.player.sqm.callback.CollectionCallback;
import com.ixvevik.player.sqm.monitor.CpuUsageMonitor;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Package-private, and reached only through the constructor and handleMessage; every other member
 * is private, so each handler runs on whatever thread calls handleMessage.
 */
class SqmEventReporter {
    private static final String TAG = "b";
    /**
     * Same one-second value that sendBufferingEnd writes as the literal 1000L when deciding
     * whether a stall is long enough to report.
     */
    private static final int STUCK_THRESHOLD_MS = 1000;
    private static final int DELAY_MS = 3000;
    private static final int ERROR_CODE_30004 = 30004;
    private static final String KEY_START_TIME = "startTime";
    private static final String KEY_END_TIME = "endTime";
    private static final String KEY_START_VALUE = "startValue";
    private static final String KEY_END_VALUE = "endValue";
    private static final String KEY_END_REASON = "endReason";
    /**
     * Same number that handleTsDownloadDone writes as Error_Code when a segment download ends with
     * a nonzero detail code.
     */
    private static final int ERROR_CODE_TS_DOWNLOAD = 10000201;
    /**
     * handlePlayerError compares Error_Code with this value to choose between the
     * drm_error/drm_action fields and the plain Failed_Detail_Code.
     */
    private static final int ERROR_CODE_DRM = 10000109;
    /**
     * The numeric families and the ADDR_ labels below match the values sendDnsParseEvent checks
     * and the strings it writes for addrFamily.
     */
    private static final int ADDR_FAMILY_IPV6 = 10;
    private static final int ADDR_FAMILY_IPV4 = 2;
    private static final String ADDR_IPV6 = "ipv6";
    private static final String ADDR_IPV4 = "ipv4";
    private static final String ADDR_UNSPEC = "unspec";
    /**
     * These three strings are the values netTypeName returns for CurNetType and BeforeNetType.
     */
    private static final String NET_NONE = "nonet";
    private static final String NET_MOBILE = "mobile";
    private static final String NET_WIFI = "wifi";

    /**
     * Starts as the constructor's value and is replaced by the bundle's Session when a
     * video-render-start event arrives while a callback is set.
     */
    private String sessionId;

    /**
     * May be null. Every use checks for null first, so with no callback the events are only logged
     * as dropped, and session, data-usage and release calls are skipped.
     */
    private CollectionCallback callback;

    /**
     * Released by releaseSession when it is non-null.
     */
    private CpuUsageMonitor stats;

    /**
     * Stores both arguments without checks; a null callback is allowed and handled at each use.
     */
    SqmEventReporter(CollectionCallback callback, String sessionId) {
        this.callback = callback;
        this.sessionId = sessionId;
    }

    /**
     * The switch keys on msg.arg1, not msg.what. The same Bundle object is handed to the handler,
     * so the error paths that put Error_Code and related keys change the message's own data.
     */
    void handleMessage(Message msg) {
        int what = msg.arg1;
        Bundle bundle = msg.getData();
        switch(what) {
            case 3:
                sendVideoRenderStart(bundle);
                break;
            case 2:
                handlePlaybackComplete(bundle);
                break;
            // Traffic statistics go through handleStatistics, which only null-checks and then
            // calls sendDataUsageEvent.
            case 27000000:
                handleStatistics(bundle);
                break;
            case 100:
                handlePlayerError(bundle);
                break;
            case 20000005:
                sendUserOperationEvent(bundle);
                break;
            case 26100000:
                sendPlayerCreateEvent(bundle);
                break;
            case 26100002:
                sendPlayerStartCmdEvent(bundle);
                break;
            case 26100003:
                sendGslbReqEvent(bundle);
                break;
            case 26100004:
                sendDnsParseEvent(bundle);
                break;
            case 26100005:
                sendTcpOpenEvent(bundle);
                break;
            case 26100006:
                sendM3u8ReqEvent(bundle);
                break;
            case 26100007:
                sendM3u8ParseEvent(bundle);
                break;
            case 26100008:
                sendTsReqEvent(bundle);
                break;
            case 26100009:
                sendMediaOpenEvent(bundle);
                break;
            case 26100010:
                sendMediaInfoEvent(bundle);
                break;
            case 26100011:
                sendDecoderInitEvent(bundle);
                break;
            case 26100012:
                sendContinueSeekEvent(bundle);
                break;
            case 26100013:
                sendFirstDecodeEvent(bundle);
                break;
            case 26100015:
                sendAvDifferentEnd(bundle);
                break;
            case 26100016:
                sendStuckStart(bundle);
                break;
            case 26100017:
                sendHttpOpenEvent(bundle);
                break;
            case 26100020:
                sendHttpDnsReqEvent(bundle);
                break;
            case 26100024:
                sendBufferSeekEvent(bundle);
                break;
            case 26100026:
                sendIndexDownloadEvent(bundle);
                break;
            case 26100027:
                sendTsDownloadEvent(bundle);
                break;
            // Stop combines up to three actions (data-usage event, usage totals, shutdown event),
            // while code 10301 below sends the shutdown event alone.
            case 30000005:
                handlePlayerStop(bundle);
                break;
            case 30000006:
                sendPeriodEvent(bundle);
                break;
            // Release ignores the bundle and tears down the monitor and the callback.
            case 30000007:
                releaseSession();
                break;
            case 30000008:
                sendSetDataSourceEvent(bundle);
                break;
            case 10301:
                sendShutdownEvent(bundle);
                break;
            // Slow bandwidth is not sent as its own event type; it becomes an error event whose
            // Error_Code is this same number.
            case 20000001:
                handleSlowBandwidth(bundle);
                break;
            case 20000002:
                handleTsDownloadDone(bundle);
                break;
            case 600:
                sendHttpProxyFailed(bundle);
                break;
            case 700:
                sendDebugTrace(bundle);
                break;
            case 702:
                sendBufferingEnd(bundle);
                break;
            case 80000000:
                sendPlayerVerifyEvent(bundle);
                break;
        }

    }

    /**
     * Copies custom header entries from the bundle into an event map. Each handler calls it after
     * its fixed fields, so a header whose stripped name equals a field already put replaces that
     * field. A null bundle leaves the map untouched.
     */
    private void copySqmHeaders(Bundle bundle, Map map){
        if(bundle == null){
            return;
        }

        Set<String> keys = bundle.keySet();
        for (String key : keys) {
            // Worked example: key "sqmHeader_cdn_id" has its first underscore at index 9, so the
            // substring from 10 gives the map key "cdn_id". Later underscores stay in the name.
            if(key != null && key.startsWith("sqmHeader_")){
                String value = key.substring(key.indexOf("_") + 1);
                // The map is raw and the value comes from bundle.get, so the value is stored as
                // whatever object the bundle holds, with no conversion to String.
                map.put(value, bundle.get(key));
            }
        }
    }

    /**
     * Builds a verification event from the app name, player key and boolean result, plus the
     * player version and HEVC support read from local helpers.
     */
    private void sendPlayerVerifyEvent(Bundle bundle) {
        MGLog.i(TAG, "MG_MEDIA_INFO_PLAYER_VERIFY");

        if (null == bundle) {
            MGLog.e(TAG, "sendPlayerVerifyEvent: bundle is null");
            return;
        }

        Map<String, String> eventMap = new HashMap(5);
        eventMap.put("type", "80000000");
        eventMap.put("MG_MSG_TIME", String.valueOf(System.currentTimeMillis()));
        eventMap.put("APP_NAME", bundle.getString("APP_NAME"));
        eventMap.put("APP_PLAYER_KEY", bundle.getString("APP_PLAYER_KEY"));
        // The boolean is written as "1" or "0". A missing Result key reads as false and so gives
        // "0".
        eventMap.put("Result", String.valueOf(bundle.getBoolean("Result") ? 1: 0));

        // Unlike most handlers, the version and codec data here come from MGVersion and
        // MGCodecHelper, not from the bundle.
        eventMap.put("MG_MSG_PLAYER_VERSION", MGVersion.playerVersion());
        eventMap.put("supportH265", String.valueOf(MGCodecHelper.isSupportHevc() ? 1: 0));
        eventMap.put("codeInfoName", MGCodecHelper.getCodeInfoName());

        // This event carries no sqmHeader_ entries because copySqmHeaders is not called here.
        notifyEvent("sendPlayerVerifyEvent", eventMap);
    }

    /**
     * Reports the first-rendered-frame event with startup timing, caches, HDR and media fields. It
     * is also the only handler that moves the session forward, pushing the bundle's Session into
     * the callback before delivering the event.
     */
    private void sendVideoRenderStart(Bundle bundle) {
        MGLog.i(TAG, "MG_MEDIA_INFO_VIDEO_RENDERING_START");

        if (null == bundle) {
            MGLog.e(TAG, "sendPlayerVideoRenderStart: bundle is null");
            return;
        }

        // Resolved once here and used only for hostName. SubsessionServiceURL wins, and URL is
        // used when that is empty.
        String url = this.getServiceUrl(bundle);
        String session = bundle.getString("Session");
        int netType = bundle.getInt("CurNetType");
        // Sized for roughly the fifty fields below to limit rehashing; the capacity does not cap
        // the number of entries.
        Map<String, String> eventMap = new HashMap(50);
        String playerId = bundle.getString("PlayerID");
        eventMap.put("type", "56000004");
        eventMap.put("Session", session);
        eventMap.put("Subsession", bundle.getString("Subsession"));
        eventMap.put("MG_MSG_START_TIME", bundle.getString("MG_MSG_START_TIME"));
        eventMap.put("MG_MSG_FIRSTV_TIME", bundle.getString("MG_MSG_FIRSTV_TIME"));
        eventMap.put("Begin", bundle.getString("Begin"));
        eventMap.put("protocol", bundle.getString("protocol"));
        eventMap.put("CurNetType", this.netTypeName(netType));
        eventMap.put("SubsessionServiceIP", bundle.getString("SubsessionServiceIP"));
        eventMap.put("MG_MSG_TIME", String.valueOf(System.currentTimeMillis()));
        eventMap.put("PlayerID", playerId);
        eventMap.put("SourceID", bundle.getString("SourceID"));
        eventMap.put("PlaybackRate", bundle.getString("PlaybackRate"));
        eventMap.put("httpProxy", bundle.getString("httpProxy"));
        eventMap.put("useHttpProxy", bundle.getString("useHttpProxy"));
        // Numeric fields read with getLong or getInt become "0" when the key is absent, while
        // string fields read with getString stay null in the map.
        eventMap.put("MG_MSG_GETURL_TIME", String.valueOf(bundle.getLong("MG_MSG_GETURL_TIME")));
        eventMap.put("MG_MSG_FFRAME_TIME", String.valueOf(bundle.getInt("MG_MSG_FFRAME_TIME")));
        eventMap.put("Status", String.valueOf(bundle.getInt("Status")));
        eventMap.put("FastPlay", bundle.getString("FastPlay"));
        eventMap.put("PlayerCreateMS", String.valueOf(bundle.getInt("PlayerCreateMS")));
        eventMap.put("DnsConsume", String.valueOf(bundle.getInt("DnsConsume")));
        eventMap.put("GSLBScheduled", String.valueOf(bundle.getInt("GSLBScheduled")));
        eventMap.put("M3u8ParsedConsume", String.valueOf(bundle.getInt("M3u8ParsedConsume")));
        eventMap.put("TcpOpenConsume", String.valueOf(bundle.getInt("TcpOpenConsume")));
        eventMap.put("MediaOpenMS", String.valueOf(bundle.getInt("MediaOpenMS")));
        eventMap.put("FirstSeekMS", String.valueOf(bundle.getInt("FirstSeekMS")));
        eventMap.put("MeidaInfoFoundMS", String.valueOf(bundle.getInt("MeidaInfoFoundMS")));
        eventMap.put("StartCmdReceived", String.valueOf(bundle.getInt("StartCmdReceived")));
        eventMap.put("DecoderInitMS", String.valueOf(bundle.getInt("DecoderInitMS")));
        eventMap.put("FirstVideoReceiveMS", String.valueOf(bundle.getInt("FirstVideoReceiveMS")));
        eventMap.put("FirstVideoDecoderMS", String.valueOf(bundle.getInt("FirstVideoDecoderMS")));
        eventMap.put("FirstVideoRenderMS", String.valueOf(bundle.getInt("FirstVideoRenderMS")));
        // The reported httpProxySize comes from the bundle key ProxyHint, not from a key of the
        // same name.
        eventMap.put("httpProxySize", String.valueOf(bundle.getInt("ProxyHint")));
        eventMap.put("httpProxyHit", String.valueOf(bundle.getInt("httpProxyHit")));
        eventMap.put("audioCachems", String.valueOf(bundle.getLong("audioCachems")));
        eventMap.put("videoCachems", String.valueOf(bundle.getLong("videoCachems")));
        eventMap.put("MG_MSG_PLAYER_VERSION", bundle.getString("MG_MSG_PLAYER_VERSION"));
        eventMap.put("videoDecodeOutputInfo", bundle.getString("videoDecodeOutputInfo"));
        eventMap.put("deviceInfo", bundle.getString("deviceInfo"));
        eventMap.put("HdrSetType", String.valueOf(bundle.getInt("HdrSetType")));
        eventMap.put("HdrType", String.valueOf(bundle.getInt("HdrType")));
        eventMap.put("AudioType", String.valueOf(bundle.getInt("AudioType")));
        eventMap.put("MgCuva", String.valueOf(bundle.getInt("MgCuva")));
        eventMap.put("RenderColor", bundle.getString("RenderColor"));
        eventMap.put("renderViewType", bundle.getString("renderViewType"));
        eventMap.put("startSeqNo", String.valueOf(bundle.getLong("startSeqNo")));
        eventMap.put("httpDns", String.valueOf(bundle.getInt("httpDns")));
        eventMap.put("seiType", bundle.getString("seiType"));
        // The explicit default of 0 matches what getInt would return anyway when the key is
        // missing.
        eventMap.put("multiSubtitleType", String.valueOf(bundle.getInt("multiSubtitleType",0)));
        // Writes four of the media-info keys that putMediaInfo sets; resolution, frame rate,
        // bitrate and audio details are not included in this event.
        eventMap.put("MG_MSG_PROGRAM_URL", bundle.getString("URL"));
        eventMap.put("MG_MSG_MEDIA_INFO_TYPE", bundle.getString("MG_MSG_MEDIA_INFO_TYPE"));
        eventMap.put("MG_MSG_MEDIA_INFO_VIDEO_CODEC", bundle.getString("MG_MSG_MEDIA_INFO_VIDEO_CODEC"));
        eventMap.put("MG_MSG_MEDIA_INFO_VIDEO_ROTATION", String.valueOf(bundle.getInt("MG_MSG_MEDIA_INFO_VIDEO_ROTATION")));

        // 添加 SQM 自定义 header
        copySqmHeaders(bundle, eventMap);

        // hostName is put after the headers, so it replaces any sqmHeader_hostName entry copied
        // just before.
        this.putHostName(url, eventMap);
        // The session is moved before notifyEvent, so the callback already holds the new session
        // when it receives this event. Without a callback, sessionId keeps its old value.
        if (this.callback != null) {
            this.sessionId = session;
            this.callback.updateSession(session);
        }

        this.notifyEvent("sendPlayerVideoRenderStart", eventMap);
    }

    /**
     * Adds the full set of media-info fields to an error map. String fields come through as null
     * when missing, and int fields come through as "0".
     */
    private void putMediaInfo(Bundle bundle, Map<String, String> map) {
        map.put("MG_MSG_PROGRAM_URL", bundle.getString("URL"));
        map.put("MG_MSG_MEDIA_INFO_TYPE", bundle.getString("MG_MSG_MEDIA_INFO_TYPE"));
        map.put("MG_MSG_MEDIA_INFO_VIDEO_CODEC", bundle.getString("MG_MSG_MEDIA_INFO_VIDEO_CODEC"));
        map.put("MG_MSG_MEDIA_INFO_VIDEO_RESOLUTION", bundle.getString("MG_MSG_MEDIA_INFO_VIDEO_RESOLUTION"));
        map.put("MG_MSG_MEDIA_INFO_VIDEO_FRAMERATE", bundle.getString("MG_MSG_MEDIA_INFO_VIDEO_FRAMERATE"));
        map.put("MG_MSG_MEDIA_INFO_VIDEO_BITRATE", String.valueOf(bundle.getInt("MG_MSG_MEDIA_INFO_VIDEO_BITRATE")));
        map.put("MG_MSG_MEDIA_INFO_VIDEO_ROTATION", String.valueOf(bundle.getInt("MG_MSG_MEDIA_INFO_VIDEO_ROTATION")));
        map.put("MG_MSG_MEDIA_INFO_AUDIO_CODEC", bundle.getString("MG_MSG_MEDIA_INFO_AUDIO_CODEC"));
        map.put("MG_MSG_MEDIA_INFO_AUDIO_CHANNELS", String.valueOf(bundle.getInt("MG_MSG_MEDIA_INFO_AUDIO_CHANNELS")));
        map.put("MG_MSG_MEDIA_INFO_AUDIO_SAMPLERATE", String.valueOf(bundle.getInt("MG_MSG_MEDIA_INFO_AUDIO_SAMPLERATE")));
    }

    /**
     * Reports player creation time. Begin is read as a long from the bundle and End is the current
     * time, so Duration measures from Begin to when this handler runs.
     */
    private void sendPlayerCreateEvent(Bundle bundle) {
        MGLog.i(TAG, "MG_MEDIA_INFO_PLAYER_CREATED");
        if (null == bundle) {
            MGLog.e(TAG, "sendPlayerCreateEvent: bundle is null");
            return;
        }
        long begin = bundle.getLong("Begin");
        long end = System.currentTimeMillis();
        Map<String, String> map = new HashMap();
        map.put("type", "56100000");
        map.put("PlayerID", bundle.getString("PlayerID"));
        map.put("Begin", String.valueOf(begin));
        map.put("End", String.valueOf(end));
        // Example: Begin 1000 and a current time of 1250 give Duration "250". A missing Begin
        // reads as 0, so Duration becomes the whole epoch time.
        map.put("Duration", String.valueOf(end - begin));
        // Result is read as a string here. Other handlers read Result as an int, so the producer
        // must store it with the matching type.
        map.put("Result", bundle.getString("Result"));
        map.put("MG_MSG_TIME", String.valueOf(end));
        map.put("MG_MSG_PLAYER_VERSION", bundle.getString("MG_MSG_PLAYER_VERSION"));
        map.put("CurNetType", this.netTypeName(bundle.getInt("CurNetType")));

        // 添加 SQM 自定义 header
        copySqmHeaders(bundle, map);

        this.notifyEvent("sendPlayerCreateEvent", map);
    }

    /**
     * Reports the set-data-source step with timing, URL, launch id, config strings and result. It
     * is delivered under the log label sendPlayerSetUrlEvent.
     */
    private void sendSetDataSourceEvent(Bundle bundle) {
        MGLog.i(TAG, "PLAY_SET_DATA_SOURCE");
        if (null == bundle) {
            MGLog.e(TAG, "handlePlayerSetDataSourceEvent: bundle is null");
            return;
        }

        long begin = bundle.getLong("Begin");
        // End is taken from the clock, as in sendPlayerCreateEvent, not from the bundle.
        long end = System.currentTimeMillis();
        HashMap<String, String> map = new HashMap(10);
        map.put("type", "56100001");
        map.put("Begin", String.valueOf(begin));
        map.put("End", String.valueOf(end));
        map.put("Duration", String.valueOf(end - begin));
        map.put("Session", bundle.getString("Session"));
        map.put("Subsession", bundle.getString("Subsession"));
        map.put("MG_MSG_TIME", String.valueOf(end));
        map.put("URL", bundle.getString("URL"));
        map.put("SourceID", bundle.getString("SourceID"));
        map.put("PlayerID", bundle.getString("PlayerID"));
        map.put("LaunchID", String.valueOf(bundle.getInt("LaunchID")));
        map.put("MG_MSG_PLAYER_VERSION", bundle.getString("MG_MSG_PLAYER_VERSION"));
        map.put("MG_MSG_PROPS_CONFIG_STR", bundle.getString("MG_MSG_PROPS_CONFIG_STR"));
        map.put("result", String.valueOf(bundle.getInt("result")));
        // The sqmCfg string is forwarded unchanged; it is not parsed here.
        map.put("sqmCfg", bundle.getString("sqmCfg"));
        map.put("CurNetType", this.netTypeName(bundle.getInt("CurNetType")));

        // 添加 SQM 自定义 header
        copySqmHeaders(bundle, map);

        this.notifyEvent("sendPlayerSetUrlEvent", map);
    }

    /**
     * Reports receipt of the start command, with Duration from the bundle's Begin to the current
     * time.
     */
    private void sendPlayerStartCmdEvent(Bundle bundle) {
        MGLog.i(TAG, "MG_MEDIA_INFO_PLAYER_STARTCMD");
        if (null == bundle) {
            MGLog.e(TAG, "sendPlayerStartCmdEvent: bundle is null");
            return;
        }

        long begin = bundle.getLong("Begin");
        long end = System.currentTimeMillis();
        HashMap<String, String> map = new HashMap(8);
        map.put("type", "56100009");
        map.put("Begin", String.valueOf(begin));
        map.put("End", String.valueOf(end));
        map.put("Duration", String.valueOf(end - begin));
        map.put("Session", bundle.getString("Session"));
        map.put("Subsession", bundle.getString("Subsession"));
        map.put("MG_MSG_TIME", String.valueOf(end));
        map.put("PlayerID", bundle.getString("PlayerID"));
        map.put("SourceID", bundle.getString("SourceID"));
        map.put("MG_MSG_PLAYER_VERSION", bundle.getString("MG_MSG_PLAYER_VERSION"));
        map.put("CurNetType", this.netTypeName(bundle.getInt("CurNetType")));

        // 添加 SQM 自定义 header
        copySqmHeaders(bundle, map);

        this.notifyEvent("sendPlayerStartCmdEvent", map);
    }

    /**
     * Reports the GSLB request stage. Begin and End must be numeric strings: a missing or
     * non-numeric value makes parseLong throw NumberFormatException, and nothing between here and
     * handleMessage catches it.
     */
    private void sendGslbReqEvent(Bundle bundle) {
        MGLog.i(TAG, "MG_MEDIA_INFO_PLAYER_GSLBREQ");
        if (null == bundle) {
            MGLog.e(TAG, "sendPlayerGslbReqEvent: bundle is null");
            return;
        }
        long beginTime = Long.parseLong(bundle.getString("Begin"));
        long endTime = Long.parseLong(bundle.getString("End"));
        Map<String, String> map = new HashMap(12);
        map.put("type", "56100002");
        map.put("Begin", String.valueOf(beginTime));
        map.put("End", String.valueOf(endTime));
        map.put("Duration", String.valueOf(endTime - beginTime));
        // Result is always written as "0" for this event, whatever the bundle holds.
        map.put("Result", String.valueOf(0));
        map.put("Location", bundle.getString("Location"));
        map.put("URL", bundle.getString("URL"));
        map.put("SourceID", bundle.getString("SourceID"));
        map.put("MG_MSG_TIME", String.valueOf(System.currentTimeMillis()));
        map.put("Session", bundle.getString("Session"));
        map.put("Subsession", bundle.getString("Subsession"));
        map.put("PlayerID", bundle.getString("PlayerID"));
        // The version comes from MGVersion, not from the bundle, as in the other network-stage
        // handlers that parse Begin and End as strings.
        map.put("MG_MSG_PLAYER_VERSION", MGVersion.playerVersion());
        map.put("CurNetType", this.netTypeName(bundle.getInt("CurNetType")));

        // 添加 SQM 自定义 header
        copySqmHeaders(bundle, map);

        this.notifyEvent("sendPlayerGslbReqEvent", map);
    }

    /**
     * Reports DNS resolution timing, the address family, the cache flag, the retry count and the
     * resolved IP list.
     */
    private void sendDnsParseEvent(Bundle bundle) {
        MGLog.i(TAG, "MG_MEDIA_INFO_PLAYER_DNSPARSE");
        if (null == bundle) {
            MGLog.e(TAG, "sendPlayerDnsParseEvent: bundle is null");
            return;
        }

        // Long.valueOf has the same NumberFormatException behaviour as parseLong on a null or
        // non-numeric string; the boxed result is unboxed into a long.
        long beginTime = Long.valueOf(bundle.getString("Begin"));
        long endTime = Long.valueOf(bundle.getString("End"));
        long duration = endTime - beginTime;
        int addrFamily = bundle.getInt("addrFamily");
        // Example: addrFamily 2 gives "ipv4" and 10 gives "ipv6". Any other value, including 0
        // when the key is missing, stays "unspec".
        String addrFamilyStr = "unspec";
        if (addrFamily == 2) {
            addrFamilyStr = "ipv4";
        } else if (addrFamily == 10) {
            addrFamilyStr = "ipv6";
        }
        Map<String, String> map = new HashMap(15);
        map.put("type", "56100003");
        map.put("Begin", String.valueOf(beginTime));
        map.put("End", String.valueOf(endTime));
        map.put("Duration", String.valueOf(duration));
        map.put("Result", String.valueOf(bundle.getInt("Result")));
        map.put("MG_MSG_TIME", String.valueOf(System.currentTimeMillis()));
        map.put("Domain", bundle.getString("Domain"));
        map.put("addrFamily", addrFamilyStr);
        map.put("Cached", String.valueOf(bundle.getInt("Cached")));
        map.put("tryCount", String.valueOf(bundle.getInt("tryCount")));
        map.put("HttpDns", String.valueOf(bundle.getInt("HttpDns")));
        map.put("PlayerID", bundle.getString("PlayerID"));
        map.put("SourceID", bundle.getString("SourceID"));
        map.put("Session", bundle.getString("Session"));
        map.put("Subsession", bundle.getString("Subsession"));
        // The lowercase key iplist is read and written as is; sendHttpDnsReqEvent uses ipList
        // instead.
        map.put("iplist", bundle.getString("iplist"));
        map.put("MG_MSG_PLAYER_VERSION", MGVersion.playerVersion());
        map.put("CurNetType", this.netTypeName(bundle.getInt("CurNetType")));

        // 添加 SQM 自定义 header
        copySqmHeaders(bundle, map);

        this.notifyEvent("sendPlayerDnsParseEvent", map);
    }

    /**
     * Reports TCP connect timing with the connected IP, how it was obtained, the timeout, and the
     * domain.
     */
    private void sendTcpOpenEvent(Bundle bundle) {
        MGLog.i(TAG, "MG_MEDIA_INFO_PLAYER_TCPOPEN");
        if (null == bundle) {
            MGLog.e(TAG, "sendPlayerTcpOpenEvent: bundle is null");
            return;
        }
        long beginTime = Long.valueOf(bundle.getString("Begin"));
        long endTime = Long.valueOf(bundle.getString("End"));
        Map<String, String> map = new HashMap(16);
        map.put("type", "56100004");
        map.put("Begin", String.valueOf(beginTime));
        map.put("End", String.valueOf(endTime));
        map.put("Duration", String.valueOf(endTime - beginTime));
        map.put("Result", String.valueOf(bundle.getInt("Result")));
        map.put("MG_MSG_TIME", String.valueOf(System.currentTimeMillis()));
        map.put("ip_address", bundle.getString("ip_address"));
        map.put("ipGetWay", String.valueOf(bundle.getInt("ipGetWay")));
        map.put("TcpOpenTimeout", String.valueOf(bundle.getInt("TcpOpenTimeout")));
        map.put("PlayerID", bundle.getString("PlayerID"));
        map.put("SourceID", bundle.getString("SourceID"));
        map.put("Session", bundle.getString("Session"));
        map.put("Subsession", bundle.getString("Subsession"));
        map.put("MG_MSG_PLAYER_VERSION", MGVersion.playerVersion());
        map.put("CurNetType", this.netTypeName(bundle.getInt("CurNetType")));
        map.put("Domain", bundle.getString("Domain"));

        // 添加 SQM 自定义 header
        copySqmHeaders(bundle, map);

        this.notifyEvent("sendPlayerTcpOpenEvent", map);
    }

    /**
     * Reports the m3u8 request stage with result, URL and quick-start flag. Begin and End are
     * parsed from strings.
     */
    private void sendM3u8ReqEvent(Bundle bundle) {
        MGLog.i(TAG, "MG_MEDIA_INFO_PLAYER_M3U8REQ");
        if (null == bundle) {
            MGLog.e(TAG, "sendPlayerM3u8ReqEvent: bundle is null");
            return;
        }
        long beginTime = Long.parseLong(bundle.getString("Begin"));
        long endTime = Long.parseLong(bundle.getString("End"));
        Map<String, String> map = new HashMap(12);
        map.put("type", "56100005");
        map.put("Begin", String.valueOf(beginTime));
        map.put("End", String.valueOf(endTime));
        map.put("Duration", String.valueOf(endTime - beginTime));
        map.put("Result", String.valueOf(bundle.getInt("Result")));
        map.put("URL", bundle.getString("URL"));
        map.put("QuickStart", String.valueOf(bundle.getInt("QuickStart")));
        map.put("MG_MSG_TIME", String.valueOf(System.currentTimeMillis()));
        map.put("PlayerID", bundle.getString("PlayerID"));
        map.put("Session", bundle.getString("Session"));
        map.put("Subsession", bundle.getString("Subsession"));
        map.put("SourceID", bundle.getString("SourceID"));
        map.put("MG_MSG_PLAYER_VERSION", MGVersion.playerVersion());
        map.put("CurNetType", this.netTypeName(bundle.getInt("CurNetType")));

        // 添加 SQM 自定义 header
        copySqmHeaders(bundle, map);

        this.notifyEvent("sendPlayerM3u8ReqEvent", map);
    }

    /**
     * Reports playlist parsing. Only ParsedBytes, QuickStart and CurNetType are ints; the playlist
     * detail fields from result through hasEndlist are passed through as strings.
     */
    private void sendM3u8ParseEvent(Bundle bundle) {
        MGLog.i(TAG, "MG_MEDIA_INFO_PLAYER_M3U8PARSE");
        if (null == bundle) {
            MGLog.e(TAG, "sendPlayerM3u8ParseEvent: bundle is null");
            return;
        }
        long beginTime = Long.valueOf(bundle.getString("Begin"));
        long endTime = Long.valueOf(bundle.getString("End"));
        Map<String, String> map = new HashMap();
        map.put("type", "56100006");
        map.put("Begin", String.valueOf(beginTime));
        map.put("End", String.valueOf(endTime));
        map.put("Duration", String.valueOf(endTime - beginTime));
        map.put("ParsedBytes", String.valueOf(bundle.getInt("ParsedBytes")));
        map.put("QuickStart", String.valueOf(bundle.getInt("QuickStart")));
        map.put("MG_MSG_TIME", String.valueOf(System.currentTimeMillis()));
        map.put("PlayerID", bundle.getString("PlayerID"));
        map.put("Session", bundle.getString("Session"));
        map.put("Subsession", bundle.getString("Subsession"));
        map.put("SourceID", bundle.getString("SourceID"));
        map.put("MG_MSG_PLAYER_VERSION", MGVersion.playerVersion());
        map.put("result", bundle.getString("result"));
        map.put("tsseq", bundle.getString("tsseq"));
        map.put("isEnd", bundle.getString("isEnd"));
        map.put("tsDuration", bundle.getString("tsDuration"));
        map.put("listNum", bundle.getString("listNum"));
        map.put("sumTsDuration", bundle.getString("sumTsDuration"));
        map.put("keyType", bundle.getString("keyType"));
        map.put("CurNetType", this.netTypeName(bundle.getInt("CurNetType")));
        map.put("m3u8Name", bundle.getString("m3u8Name"));
        map.put("hasEndlist", bundle.getString("hasEndlist"));

        // 添加 SQM 自定义 header
        copySqmHeaders(bundle, map);

        this.notifyEvent("sendPlayerM3u8ParseEvent", map);
    }

    /**
     * Reports a TS segment request with result, URL and downloaded byte count, timed from the
     * string Begin and End values.
     */
    private void sendTsReqEvent(Bundle bundle) {
        MGLog.i(TAG, "MG_MEDIA_INFO_PLAYER_TSREQ");
        if (null == bundle) {
            MGLog.e(TAG, "sendPlayerTsReqEvent: bundle is null");
            return;
        }
        long beginTime = Long.valueOf(bundle.getString("Begin"));
        long endTime = Long.valueOf(bundle.getString("End"));
        Map<String, String> map = new HashMap(12);
        map.put("type", "56100010");
        map.put("Begin", String.valueOf(beginTime));
        map.put("End", String.valueOf(endTime));
        map.put("Duration", String.valueOf(endTime - beginTime));
        map.put("Result", String.valueOf(bundle.getInt("Result")));
        map.put("MG_MSG_TIME", String.valueOf(System.currentTimeMillis()));
        map.put("URL", bundle.getString("URL"));
        map.put("DownloadBytes", String.valueOf(bundle.getInt("DownloadBytes")));
        map.put("PlayerID", bundle.getString("PlayerID"));
        map.put("Session", bundle.getString("Session"));
        map.put("Subsession", bundle.getString("Subsession"));
        map.put("SourceID", bundle.getString("SourceID"));
        map.put("MG_MSG_PLAYER_VERSION", MGVersion.playerVersion());
        map.put("CurNetType", this.netTypeName(bundle.getInt("CurNetType")));

        // 添加 SQM 自定义 header
        copySqmHeaders(bundle, map);

        this.notifyEvent("sendPlayerTsReqEvent", map);
    }

    /**
     * Reports the media-open stage with its result and timing.
     */
    private void sendMediaOpenEvent(Bundle bundle) {
        MGLog.i(TAG, "MG_MEDIA_INFO_PLAYER_MEDIAOPEN");
        if (null == bundle) {
            MGLog.e(TAG, "sendPlayerMediaOpenEvent: bundle is null");
            return;
        }
        long beginTime = Long.valueOf(bundle.getString("Begin"));
        long endTime = Long.valueOf(bundle.getString("End"));
        Map<String, String> map = new HashMap(9);
        map.put("type", "56100007");
        map.put("Begin", String.valueOf(beginTime));
        map.put("End", String.valueOf(endTime));
        map.put("Duration", String.valueOf(endTime - beginTime));
        map.put("Result", String.valueOf(bundle.getInt("Result")));
        map.put("MG_MSG_TIME", String.valueOf(System.currentTimeMillis()));
        map.put("PlayerID", bundle.getString("PlayerID"));
        map.put("Session", bundle.getString("Session"));
        map.put("Subsession", bundle.getString("Subsession"));
        map.put("SourceID", bundle.getString("SourceID"));
        map.put("MG_MSG_PLAYER_VERSION", MGVersion.playerVersion());
        map.put("CurNetType", this.netTypeName(bundle.getInt("CurNetType")));

        // 添加 SQM 自定义 header
        copySqmHeaders(bundle, map);

        this.notifyEvent("sendPlayerMediaOpenEvent", map);
    }

    /**
     * Reports discovered media information, both as fileType and as one space-separated mediainfo
     * string built by buildMediaInfoString.
     */
    private void sendMediaInfoEvent(Bundle bundle) {
        MGLog.i(TAG, "MG_MEDIA_INFO_PLAYER_MEDIAINFO");
        if (null == bundle) {
            MGLog.e(TAG, "sendPlayerMediaInfoEvent: bundle is null");
            return;
        }
        long beginTime = Long.valueOf(bundle.getString("Begin"));
        long endTime = Long.valueOf(bundle.getString("End"));
        Map<String, String> map = new HashMap();
        map.put("type", "56100008");
        map.put("Begin", String.valueOf(beginTime));
        map.put("End", String.valueOf(endTime));
        map.put("Duration", String.valueOf(endTime - beginTime));
        map.put("Result", String.valueOf(bundle.getInt("Result")));
        map.put("MG_MSG_TIME", String.valueOf(System.currentTimeMillis()));
        map.put("PlayerID", bundle.getString("PlayerID"));
        map.put("Session", bundle.getString("Session"));
        map.put("Subsession", bundle.getString("Subsession"));
        map.put("SourceID", bundle.getString("SourceID"));
        map.put("MG_MSG_PLAYER_VERSION", MGVersion.playerVersion());
        String mediaInfoStr = this.buildMediaInfoString(bundle);
        map.put("fileType", bundle.getString("fileType"));
        map.put("mediainfo", mediaInfoStr);
        map.put("CurNetType", this.netTypeName(bundle.getInt("CurNetType")));

        // 添加 SQM 自定义 header
        copySqmHeaders(bundle, map);

        this.notifyEvent("sendPlayerMediaInfoEvent", map);
    }

    /**
     * Reports decoder initialisation timing plus codec info, decode type and the hardware detail
     * code, all as strings from the bundle.
     */
    private void sendDecoderInitEvent(Bundle bundle) {
        MGLog.i(TAG, "MG_MEDIA_INFO_PLAYER_DECODERINIT");
        if (null == bundle) {
            MGLog.e(TAG, "sendPlayerDecoderInitEvent: bundle is null");
            return;
        }
        long beginTime = Long.valueOf(bundle.getString("Begin"));
        long endTime = Long.valueOf(bundle.getString("End"));
        Map<String, String> map = new HashMap(10);
        map.put("type", "56100011");
        map.put("Begin", String.valueOf(beginTime));
        map.put("End", String.valueOf(endTime));
        map.put("Duration", String.valueOf(endTime - beginTime));
        map.put("Result", String.valueOf(bundle.getInt("Result")));
        map.put("MG_MSG_TIME", String.valueOf(System.currentTimeMillis()));
        map.put("PlayerID", bundle.getString("PlayerID"));
        map.put("Session", bundle.getString("Session"));
        map.put("Subsession", bundle.getString("Subsession"));
        map.put("SourceID", bundle.getString("SourceID"));
        map.put("MG_MSG_PLAYER_VERSION", MGVersion.playerVersion());
        map.put("CurNetType", this.netTypeName(bundle.getInt("CurNetType")));
        map.put("codecInfo", bundle.getString("codecInfo"));
        map.put("decodeType", bundle.getString("decodeType"));
        map.put("vHWDetailCode", bundle.getString("vHWDetailCode"));

        // 添加 SQM 自定义 header
        copySqmHeaders(bundle, map);

        this.notifyEvent("sendPlayerDecoderInitEvent", map);
    }

    /**
     * Reports a continuous-seek stage with its result and timing.
     */
    private void sendContinueSeekEvent(Bundle bundle) {
        MGLog.i(TAG, "MG_MEDIA_INFO_PLAYER_CONTISEEK");
        if (null == bundle) {
            MGLog.e(TAG, "sendPlayerContinueSeekEvent: bundle is null");
            return;
        }
        long beginTime = Long.parseLong(bundle.getString("Begin"));
        long endTime = Long.parseLong(bundle.getString("End"));
        Map<String, String> map = new HashMap(10);
        map.put("type", "56100012");
        map.put("Begin", String.valueOf(beginTime));
        map.put("End", String.valueOf(endTime));
        map.put("Duration", String.valueOf(endTime - beginTime));
        map.put("Result", String.valueOf(bundle.getInt("Result")));
        map.put("MG_MSG_TIME", String.valueOf(System.currentTimeMillis()));
        map.put("PlayerID", bundle.getString("PlayerID"));
        map.put("Session", bundle.getString("Session"));
        map.put("Subsession", bundle.getString("Subsession"));
        map.put("SourceID", bundle.getString("SourceID"));
        map.put("MG_MSG_PLAYER_VERSION", MGVersion.playerVersion());
        map.put("CurNetType", this.netTypeName(bundle.getInt("CurNetType")));

        // 添加 SQM 自定义 header
        copySqmHeaders(bundle, map);

        this.notifyEvent("sendPlayerContinueSeekEvent", map);
    }

    /**
     * Reports the first decoded frame. This event has no Result field; it carries HWDecoder and
     * frame details instead.
     */
    private void sendFirstDecodeEvent(Bundle bundle) {
        MGLog.i(TAG, "MG_MEDIA_INFO_PLAYER_FIRSTDECODE");
        if (null == bundle) {
            MGLog.e(TAG, "sendPlayerFirstDecodeEvent: bundle is null");
            return;
        }
        long beginTime = Long.parseLong(bundle.getString("Begin"));
        long endTime = Long.parseLong(bundle.getString("End"));
        Map<String, String> map = new HashMap(10);
        map.put("type", "56100013");
        map.put("Begin", String.valueOf(beginTime));
        map.put("End", String.valueOf(endTime));
        map.put("Duration", String.valueOf(endTime - beginTime));
        map.put("HWDecoder", String.valueOf(bundle.getInt("HWDecoder")));
        map.put("MG_MSG_TIME", String.valueOf(System.currentTimeMillis()));
        map.put("PlayerID", bundle.getString("PlayerID"));
        map.put("Session", bundle.getString("Session"));
        map.put("Subsession", bundle.getString("Subsession"));
        map.put("SourceID", bundle.getString("SourceID"));
        map.put("MG_MSG_PLAYER_VERSION", MGVersion.playerVersion());
        map.put("CurNetType", this.netTypeName(bundle.getInt("CurNetType")));
        map.put("codecName", bundle.getString("codecName"));
        map.put("softHard", bundle.getString("softHard"));
        map.put("inputFrame", bundle.getString("inputFrame"));
        map.put("frameType", bundle.getString("frameType"));

        // 添加 SQM 自定义 header
        copySqmHeaders(bundle, map);

        this.notifyEvent("sendPlayerFirstDecodeEvent", map);
    }

    /**
     * Handler for the traffic-statistics code. It only null-checks and delegates, so the
     * data-usage event is the sole output.
     */
    private void handleStatistics(Bundle bundle) {
        MGLog.i(TAG, "MGEVENT_TRAFFIC_STATISTICS");
        if (null == bundle) {
            MGLog.e(TAG, "handlePlayerStatisticsEvent: bundle is null");
            return;
        }
        this.sendDataUsageEvent(bundle);
    }

    /**
     * Builds the data-usage event from numeric string keys such as "27000012" for DataUsage.
     * Shared by the statistics code and by handlePlayerStop when playback stopped without
     * completing.
     */
    private void sendDataUsageEvent(Bundle bundle) {
        if (null == bundle) {
            MGLog.e(TAG, "addDataUsageEvent: bundle == null");
            return;
        }

        int netType = bundle.getInt("CurNetType");
        String url = this.getServiceUrl(bundle);
        int playDuration = bundle.getInt("27000016");
        MGLog.d(TAG, "addDataUsageEvent: playDuration = " + playDuration);
        Map<String, String> map = new HashMap();
        map.put("type", "57000000");
        map.put("Session", bundle.getString("Session"));
        map.put("Subsession", bundle.getString("Subsession"));
        map.put("BeginTime", String.valueOf(bundle.getLong("27000013")));
        map.put("EndTime", String.valueOf(bundle.getLong("27000014")));
        map.put("DataUsage", String.valueOf(bundle.getInt("27000012")));
        map.put("PlayDuration", String.valueOf(playDuration));
        map.put("BeforeNetType", this.netTypeName(bundle.getInt("27000015")));
        map.put("HostIP", bundle.getString("27000017"));
        map.put("MG_MSG_PLAYER_VERSION", bundle.getString("MG_MSG_PLAYER_VERSION"));
        // Example: CurNetType 1 gives "mobile", and any other value, including 0, gives "wifi".
        // netTypeName would give "nonet" for 0, so this field can differ from the same field in
        // other events.
        map.put("CurNetType", netType == 1 ? "mobile" : "wifi");
        map.put("SubsessionServiceURL", url);
        map.put("SubsessionServiceIP", bundle.getString("SubsessionServiceIP"));
        map.put("MG_MSG_TIME", String.valueOf(System.currentTimeMillis()));
        map.put("PlayerID", bundle.getString("PlayerID"));
        map.put("SourceID", bundle.getString("SourceID"));
        map.put("PlaybackRate", bundle.getString("PlaybackRate"));
        map.put("Action", bundle.getString("Action"));
        map.put("protocol", bundle.getString("protocol"));

        // hostName is put before the headers here, so a sqmHeader_hostName entry replaces it.
        this.putHostName(url, map);
        copySqmHeaders(bundle, map);
        this.notifyEvent("sendDataUsageEvent", map);
    }

    /**
     * Reports slow bandwidth by turning the bundle into an error report and sending it through
     * sendErrorEvent.
     */
    private void handleSlowBandwidth(Bundle bundle) {
        MGLog.i(TAG, "MG_MEDIA_INFO_SLOW_BANDWIDTH");
        if (null == bundle) {
            MGLog.e(TAG, "handlePlayerSlowBandWidthEvent: bundle is null");
            return;
        }

        // These puts write into the caller's bundle, so the Error_Code and Error_Action values
        // remain on the message after this returns.
        bundle.putInt("Error_Code", 20000001);
        bundle.putString("Error_Action", "2");
        this.sendErrorEvent(bundle);
    }

    /**
     * Reports end of playback: data usage, play duration, content length, quit point, dropped
     * frames and latency counters. Reached directly by code 10301 and as the last step of
     * handlePlayerStop.
     */
    private void sendShutdownEvent(Bundle bundle) {
        MGLog.i(TAG, "handlePlayerShutdown");
        if (null == bundle) {
            MGLog.e(TAG, "handlePlayerShutdown: bundle is null");
            return;
        }
        int dataUsage = bundle.getInt("27000012");
        int playDuration = bundle.getInt("27000016");
        long videoLength = bundle.getLong("video_length");
        long quitPoint = bundle.getLong("quit_point");
        String url = this.getServiceUrl(bundle);
        MGLog.i(TAG, "sendShutdownEvent: playDuration = " + playDuration);
        Map<String, String> map = new HashMap();
        map.put("type", "70000000");
        map.put("Session", bundle.getString("Session"));
        map.put("Subsession", bundle.getString("Subsession"));
        map.put("video_length", String.valueOf(videoLength));
        map.put("quit_point", String.valueOf(quitPoint));
        map.put("DataUsage", String.valueOf(dataUsage));
        map.put("PlayDuration", String.valueOf(playDuration));
        map.put("dropFrame", String.valueOf(bundle.getLong("dropFrame")));
        map.put("MG_MSG_PROGRAM_URL", bundle.getString("URL"));
        map.put("SubsessionServiceIP", bundle.getString("SubsessionServiceIP"));
        map.put("MG_MSG_TIME", String.valueOf(System.currentTimeMillis()));
        map.put("PlayerID", bundle.getString("PlayerID"));
        map.put("SourceID", bundle.getString("SourceID"));
        map.put("PlaybackRate", bundle.getString("PlaybackRate"));
        map.put("MG_MSG_PLAYER_VERSION", bundle.getString("MG_MSG_PLAYER_VERSION"));
        map.put("httpProxy", bundle.getString("httpProxy"));
        map.put("useHttpProxy", bundle.getString("useHttpProxy"));
        map.put("liveLatencyCnt", String.valueOf(bundle.getLong("liveLatencyCnt")));
        map.put("liveLatencyEffectiveTime", String.valueOf(bundle.getLong("liveLatencyEffectiveTime")));
        map.put("watchEffectiveTime", String.valueOf(bundle.getLong("watchEffectiveTime")));
        map.put("protocol", bundle.getString("protocol"));
        map.put("chaseResult", bundle.getString("chaseResult"));
        map.put("cuvaParamErrCnt", String.valueOf(bundle.getLong("cuvaParamErrCnt")));
        map.put("CurNetType", this.netTypeName(bundle.getInt("CurNetType")));

        // 添加 SQM 自定义 header
        copySqmHeaders(bundle, map);

        // hostName is added after the headers, so it replaces any header of that name.
        this.putHostName(url, map);
        this.notifyEvent("handlePlayerShutdown", map);
    }

    /**
     * Shared sink for error reports. handlePlayerError, handleSlowBandwidth, handleTsDownloadDone
     * and sendIndexDownloadEvent fill Error_Code and related keys in the bundle before calling it.
     * The map also gets media info and custom headers.
     */
    private void sendErrorEvent(Bundle bundle) {
        if (null == bundle) {
            MGLog.e(TAG, "sendPlayerErrorEvent: null == bundle");
            return;
        }
        String url = this.getServiceUrl(bundle);
        String seekPos = bundle.getString("seekPos");
        Map<String, String> map = new HashMap(27);
        map.put("type", "58000000");
        // Error_Code is read as an int. The callers that set it use putInt, so a caller that
        // stored it as a string would be reported as "0".
        map.put("Error_Code", String.valueOf(bundle.getInt("Error_Code")));
        map.put("Failed_Detail_Code", String.valueOf(bundle.getInt("Failed_Detail_Code")));
        map.put("Error_Action", bundle.getString("Error_Action"));
        map.put("Common_Info", bundle.getString("Common_Info"));
        map.put("HttpHeader", bundle.getString("HttpHeader"));
        map.put("SubsessionServiceURL", url);
        map.put("SubsessionServiceIP", bundle.getString("SubsessionServiceIP"));
        map.put("MG_MSG_TIME", String.valueOf(System.currentTimeMillis()));
        map.put("PlayerID", bundle.getString("PlayerID"));
        map.put("SourceID", bundle.getString("SourceID"));
        // hostName goes in early, so the later copySqmHeaders can replace it.
        this.putHostName(url, map);
        // seekPos is added only when present, so an event without a seek has no seekPos key at
        // all, not a null value.
        if (seekPos != null) {
            map.put("seekPos", seekPos);
        }

        map.put("PlaybackRate", bundle.getString("PlaybackRate"));
        map.put("httpProxy", bundle.getString("httpProxy"));
        map.put("useHttpProxy", bundle.getString("useHttpProxy"));
        map.put("Session", bundle.getString("Session"));
        map.put("Subsession", bundle.getString("Subsession"));
        map.put("FastPlay", bundle.getString("FastPlay"));
        map.put("MG_MSG_PLAYER_VERSION", bundle.getString("MG_MSG_PLAYER_VERSION"));
        map.put("ExtraInt", String.valueOf(bundle.getInt("ExtraInt")));
        map.put("Failed_Detail_Des", bundle.getString("Failed_Detail_Des"));
        map.put("TsSeq", bundle.getString("TsSeq"));
        map.put("errorStage", String.valueOf(bundle.getInt("errorStage")));
        map.put("HdrType", String.valueOf(bundle.getInt("HdrType")));
        map.put("MgCuva", String.valueOf(bundle.getInt("MgCuva")));
        map.put("protocol", bundle.getString("protocol"));
        map.put("CurNetType", this.netTypeName(bundle.getInt("CurNetType")));
        map.put("multiSubtitleType", String.valueOf(bundle.getInt("multiSubtitleType",0)));
        map.put("IpType", String.valueOf(bundle.getInt("IpType")));
        // putMediaInfo runs after the error fields and before the headers, so a custom header can
        // still replace any media-info field.
        this.putMediaInfo(bundle, map);

        // 添加 SQM 自定义 header
        copySqmHeaders(bundle, map);

        this.notifyEvent("sendPlayerErrorEvent", map);
    }

    /**
     * Reports the start of a stall with queue sizes, first PTS values, latency and download speed
     * at that moment.
     */
    private void sendStuckStart(Bundle bundle) {
        MGLog.i(TAG, "MG_MEDIA_INFO_STUCK_EVENT_START");
        if (null == bundle) {
            MGLog.e(TAG, "sendPlayerStuckStart: bundle is null");
            return;
        }
        long beginTime = bundle.getLong("startTime");
        MGLog.i(TAG, "MG_MEDIA_INFO_PLAYER_AVDIFFEVENT_START");
        Map<String, String> map = new HashMap(15);
        map.put("type", "60400000");
        map.put("Session", bundle.getString("Session"));
        map.put("Subsession", bundle.getString("Subsession"));
        // The stall's startTime is stored under the MG_MSG_AVDIFF_START_TIME key, as is the log
        // line above; receivers tell this event apart by its type value.
        map.put("MG_MSG_AVDIFF_START_TIME", String.valueOf(beginTime));
        map.put("MG_MSG_TIME", String.valueOf(System.currentTimeMillis()));
        map.put("PlayerID", bundle.getString("PlayerID"));
        map.put("AudioPktQueueSize", String.valueOf(bundle.getLong("AudioPktQueueSize")));
        map.put("VideoPktQueueSize", String.valueOf(bundle.getLong("VideoPktQueueSize")));
        map.put("AudioPktFirstPts", String.valueOf(bundle.getLong("AudioPktFirstPts")));
        map.put("VideoPktFirstPts", String.valueOf(bundle.getLong("VideoPktFirstPts")));
        map.put("AudioFrameQueueSize", String.valueOf(bundle.getLong("AudioFrameQueueSize")));
        map.put("VideoFrameQueueSize", String.valueOf(bundle.getLong("VideoFrameQueueSize")));
        map.put("AudioFrameFirstPts", String.valueOf(bundle.getLong("AudioFrameFirstPts")));
        map.put("VideoFrameFirstPts", String.valueOf(bundle.getLong("VideoFrameFirstPts")));
        map.put("VideoThreadMaxInternel", String.valueOf(bundle.getLong("VideoThreadMaxInternel")));
        map.put("AudioLatency", String.valueOf(bundle.getLong("AudioLatency")));
        map.put("PlayPos", String.valueOf(bundle.getLong("PlayPos")));
        map.put("playTsSeq", String.valueOf(bundle.getLong("playTsSeq")));
        map.put("DolbyIsOpen", String.valueOf(bundle.getInt("DolbyIsOpen")));
        map.put("httpProxy", bundle.getString("httpProxy"));
        map.put("useHttpProxy", bundle.getString("useHttpProxy"));
        map.put("SubsessionServiceIP", bundle.getString("SubsessionServiceIP"));
        map.put("lowLatency", String.valueOf(bundle.getInt("lowLatency")));
        map.put("DownloadSpeed", String.valueOf(bundle.getInt("DownloadSpeed")));
        map.put("PlaybackRate", bundle.getString("PlaybackRate"));
        map.put("SourceID", bundle.getString("SourceID"));
        map.put("MG_MSG_PROGRAM_URL", bundle.getString("URL"));
        map.put("MG_MSG_PLAYER_VERSION", bundle.getString("MG_MSG_PLAYER_VERSION"));
        map.put("CurNetType", this.netTypeName(bundle.getInt("CurNetType")));

        // 添加 SQM 自定义 header
        copySqmHeaders(bundle, map);

        this.notifyEvent("sendPlayerStuckStart", map);
    }

    /**
     * Reports the end of an audio/video difference episode with start and end times, start and end
     * values, and the end reason, plus a snapshot of the queues.
     */
    private void sendAvDifferentEnd(Bundle bundle) {
        MGLog.i(TAG, "MG_MEDIA_INFO_PLAYER_AVDIFFEVENT_END");
        if (null == bundle) {
            MGLog.e(TAG, "sendPlayerAvDifferentEndEvent: bundle is null");
            return;
        }
        long beginTime = bundle.getLong("startTime");
        long endTime = bundle.getLong("endTime");
        int startValue = bundle.getInt("startValue");
        int endValue = bundle.getInt("endValue");
        int endReason = bundle.getInt("endReason");
        Map<String, String> map = new HashMap(30);
        map.put("type", "60100000");
        map.put("Session", bundle.getString("Session"));
        map.put("Subsession", bundle.getString("Subsession"));
        map.put("MG_MSG_AVDIFF_START_TIME", String.valueOf(beginTime));
        map.put("MG_MSG_AVDIFF_END_TIME", String.valueOf(endTime));
        // Example: startTime 5000 and endTime 7200 give a duration of "2200". Both are longs that
        // default to 0, so a missing endTime gives a negative duration.
        map.put("MG_MSG_AVDIFF_DURATION", String.valueOf(endTime - beginTime));
        map.put("MG_MSG_AVDIFF_START_VALUE", String.valueOf(startValue));
        map.put("MG_MSG_AVDIFF_END_VALUE", String.valueOf(endValue));
        map.put("MG_MSG_AVDIFF_END_Reason", String.valueOf(endReason));
        map.put("SubsessionServiceIP", bundle.getString("SubsessionServiceIP"));
        map.put("MG_MSG_TIME", String.valueOf(System.currentTimeMillis()));
        map.put("PlayerID", bundle.getString("PlayerID"));
        map.put("SourceID", bundle.getString("SourceID"));
        map.put("MG_MSG_PLAYER_VERSION", bundle.getString("MG_MSG_PLAYER_VERSION"));
        map.put("AudioPktQueueSize", String.valueOf(bundle.getLong("AudioPktQueueSize")));
        map.put("VideoPktQueueSize", String.valueOf(bundle.getLong("VideoPktQueueSize")));
        map.put("AudioPktFirstPts", String.valueOf(bundle.getLong("AudioPktFirstPts")));
        map.put("VideoPktFirstPts", String.valueOf(bundle.getLong("VideoPktFirstPts")));
        map.put("DownloadSpeed", String.valueOf(bundle.getInt("DownloadSpeed")));
        map.put("AudioFrameQueueSize", String.valueOf(bundle.getLong("AudioFrameQueueSize")));
        map.put("VideoFrameQueueSize", String.valueOf(bundle.getLong("VideoFrameQueueSize")));
        map.put("AudioFrameFirstPts", String.valueOf(bundle.getLong("AudioFrameFirstPts")));
        map.put("VideoFrameFirstPts", String.valueOf(bundle.getLong("VideoFrameFirstPts")));
        map.put("VideoThreadMaxInternel", String.valueOf(bundle.getLong("VideoThreadMaxInternel")));
        map.put("AudioLatency", String.valueOf(bundle.getLong("AudioLatency")));
        map.put("PlayPos", String.valueOf(bundle.getLong("PlayPos")));
        map.put("playTsSeq", String.valueOf(bundle.getLong("playTsSeq")));
        map.put("DolbyIsOpen", String.valueOf(bundle.getInt("DolbyIsOpen")));
        map.put("lowLatency", String.valueOf(bundle.getInt("lowLatency")));
        map.put("PlaybackRate", bundle.getString("PlaybackRate"));
        map.put("MG_MSG_PROGRAM_URL", bundle.getString("URL"));
        map.put("CurNetType", this.netTypeName(bundle.getInt("CurNetType")));

        // 添加 SQM 自定义 header
        copySqmHeaders(bundle, map);

        this.notifyEvent("sendPlayerAvDifferentEndEvent", map);
    }

    /**
     * Reports an HTTP open with response code, response text, keep-alive and IP, timed from string
     * Begin and End values.
     */
    private void sendHttpOpenEvent(Bundle bundle) {
        MGLog.i(TAG, "MG_MEDIA_INFO_PLAYER_HTTP_OPEN");
        if (null == bundle) {
            MGLog.e(TAG, "sendPlayerHttpOpenEvent: bundle is null");
            return;
        }
        long beginTime = Long.valueOf(bundle.getString("Begin"));
        long endTime = Long.valueOf(bundle.getString("End"));
        Map<String, String> map = new HashMap();
        map.put("type", "56100014");
        map.put("Begin", String.valueOf(beginTime));
        map.put("End", String.valueOf(endTime));
        map.put("Duration", String.valueOf(endTime - beginTime));
        map.put("Result", String.valueOf(bundle.getInt("Result")));
        map.put("ResponseCode", String.valueOf(bundle.getInt("ResponseCode")));
        map.put("MG_MSG_TIME", String.valueOf(System.currentTimeMillis()));
        // The reported URL comes from the bundle key httpUrl, not from URL.
        map.put("URL", bundle.getString("httpUrl"));
        map.put("PlayerID", bundle.getString("PlayerID"));
        map.put("Session", bundle.getString("Session"));
        map.put("Subsession", bundle.getString("Subsession"));
        map.put("SourceID", bundle.getString("SourceID"));
        map.put("MG_MSG_PLAYER_VERSION", bundle.getString("MG_MSG_PLAYER_VERSION"));
        map.put("ip_address", bundle.getString("ip_address"));
        map.put("httpResponse", bundle.getString("httpResponse"));
        map.put("useHttpProxy", bundle.getString("useHttpProxy"));
        map.put("CurNetType", this.netTypeName(bundle.getInt("CurNetType")));
        map.put("keepAlive", bundle.getString("keepAlive"));

        // 添加 SQM 自定义 header
        copySqmHeaders(bundle, map);

        this.notifyEvent("sendPlayerHttpOpenEvent", map);
    }

    /**
     * Builds a decoder-switch event with codec id, name, MIME type, profile, level and error.
     * Unlike most events it carries no MG_MSG_TIME or timing fields.
     */
    private void sendDecoderSwitchEvent(Bundle bundle) {
        MGLog.i(TAG, "MG_MEDIA_INFO_DECODER_SWITCH");
        if (null == bundle) {
            MGLog.e(TAG, "sendPlayerDecoderSwitchEvent: bundle is null");
            return;
        }
        Map<String, String> map = new HashMap();
        map.put("type", "56100016");
        map.put("PlayerID", bundle.getString("PlayerID"));
        map.put("SourceID", bundle.getString("SourceID"));
        map.put("CodecID", bundle.getString("CodecID"));
        map.put("CodecName", bundle.getString("CodecName"));
        map.put("mime_type", bundle.getString("mime_type"));
        map.put("profile", bundle.getString("profile"));
        map.put("level", bundle.getString("level"));
        map.put("MG_MSG_PLAYER_VERSION", bundle.getString("MG_MSG_PLAYER_VERSION"));
        map.put("error", bundle.getString("error"));
        map.put("Session", bundle.getString("Session"));
        map.put("Subsession", bundle.getString("Subsession"));
        map.put("CurNetType", this.netTypeName(bundle.getInt("CurNetType")));

        // 添加 SQM 自定义 header
        copySqmHeaders(bundle, map);

        this.notifyEvent("sendPlayerDecoderSwitchEvent", map);
    }

    /**
     * Reports an HTTP DNS request. Begin and End are read here as longs, not parsed from strings,
     * so missing keys give 0 and no exception.
     */
    private void sendHttpDnsReqEvent(Bundle bundle) {
        MGLog.i(TAG, "MG_MEDIA_INFO_PLAYER_HTTP_DNS_REQUEST");
        if (null == bundle) {
            MGLog.e(TAG, "sendPlayerHttpHttpDnsReqEvent: bundle is null");
            return;
        }
        long beginTime = bundle.getLong("Begin");
        long endTime = bundle.getLong("End");
        Map<String, String> map = new HashMap();
        map.put("type", "60200000");
        map.put("Begin", String.valueOf(beginTime));
        map.put("End", String.valueOf(endTime));
        map.put("Duration", String.valueOf(endTime - beginTime));
        map.put("Result", String.valueOf(bundle.getInt("Result")));
        map.put("MG_MSG_TIME", String.valueOf(System.currentTimeMillis()));
        map.put("PlayerID", bundle.getString("PlayerID"));
        map.put("SourceID", bundle.getString("SourceID"));
        map.put("Domain", bundle.getString("Domain"));
        map.put("ipList", bundle.getString("ipList"));
        map.put("httpDnsReqType", String.valueOf(bundle.getInt("httpDnsReqType")));
        map.put("MG_MSG_PLAYER_VERSION", bundle.getString("MG_MSG_PLAYER_VERSION"));
        map.put("Session", bundle.getString("Session"));
        map.put("targetUrl", bundle.getString("targetUrl"));
        map.put("Subsession", bundle.getString("Subsession"));
        map.put("CurNetType", this.netTypeName(bundle.getInt("CurNetType")));

        // 添加 SQM 自定义 header
        copySqmHeaders(bundle, map);

        this.notifyEvent("sendPlayerHttpHttpDnsReqEvent", map);
    }

    /**
     * Reports a buffering stall when it ends. It skips Action "4" and stalls of one second or
     * less, and fills the report with cache levels, sequence numbers and latency taken at the
     * start and end.
     */
    private void sendBufferingEnd(Bundle bundle) {
        MGLog.i(TAG, "MEDIA_INFO_BUFFERING_END");
        if (null == bundle) {
            MGLog.e(TAG, "sendPlayerBufferingEndEvent: bundle is null");
            return;
        }

        String action = bundle.getString("Action");
        boolean isCurl = false;
        // TextUtils.isEmpty also covers null, so equals is only reached with a non-empty action.
        if (!TextUtils.isEmpty(action) && action.equals("4")) {
            isCurl = true;
        }

        MGLog.i(TAG, "sendPlayerBufferingEndEvent: flag == " + isCurl);
        if (isCurl) {
            return;
        }

        int reason = bundle.getInt("Reason");
        MGLog.i(TAG, "sendPlayerBufferingEndEvent: reason = " + reason);
        String url = this.getServiceUrl(bundle);
        // Despite its name, endTime holds the stall start read from BeginTime, and nowTime is the
        // moment the stall ended.
        long endTime = bundle.getLong("BeginTime");
        long nowTime = System.currentTimeMillis();
        long duration = nowTime - endTime;
        // Example: BeginTime 10000 and a current time of 11500 give 1500 > 1000, so the stall is
        // reported. A BeginTime of 0 or a gap of exactly 1000 is not reported.
        if (duration > 1000L && endTime > 0L) {
            Map<String, String> map = new HashMap(18);
            map.put("type", "56000015");
            map.put("MG_MSG_STUCK_START", String.valueOf(endTime));
            map.put("MG_MSG_STUCK_END", String.valueOf(nowTime));
            map.put("MG_MSG_STUCK_DURATION", String.valueOf(duration));
            map.put("Reason", String.valueOf(reason));
            map.put("SubsessionServiceURL", url);
            map.put("SubsessionServiceIP", bundle.getString("SubsessionServiceIP"));
            map.put("MG_MSG_TIME", String.valueOf(nowTime));
            map.put("PlayerID", bundle.getString("PlayerID"));
            map.put("SourceID", bundle.getString("SourceID"));
            map.put("PlaybackRate", bundle.getString("PlaybackRate"));
            map.put("DownloadSpeed", String.valueOf(bundle.getInt("DownloadSpeed")));
            map.put("MG_MSG_MEDIA_INFO_VIDEO_CODEC", bundle.getString("MG_MSG_MEDIA_INFO_VIDEO_CODEC"));
            map.put("httpProxy", bundle.getString("httpProxy"));
            map.put("useHttpProxy", bundle.getString("useHttpProxy"));
            map.put("Session", bundle.getString("Session"));
            map.put("Subsession", bundle.getString("Subsession"));
            map.put("protocol", bundle.getString("protocol"));
            map.put("Action", action);

            // A missing endReason is reported as "0" rather than null.
            String reasonBuffer = bundle.getString("endReason");
            MGLog.i(TAG, "endReasonBuffer" + reasonBuffer);
            if (reasonBuffer == null) {
                reasonBuffer = "0";
            }

            map.put("endReason", reasonBuffer);
            map.put("MG_MSG_PLAYER_VERSION", bundle.getString("MG_MSG_PLAYER_VERSION"));
            map.put("lowbitStart", bundle.getString("lowbitStart"));
            map.put("curSeqNo", String.valueOf(bundle.getLong("curSeqNo")));
            map.put("HdrType", String.valueOf(bundle.getInt("HdrType")));
            map.put("MgCuva", String.valueOf(bundle.getInt("MgCuva")));
            map.put("multiSubtitleType", String.valueOf(bundle.getInt("multiSubtitleType",0)));
            map.put("playTsSeq", String.valueOf(bundle.getLong("playTsSeq")));
            map.put("CurrentPts", String.valueOf(bundle.getLong("CurrentPts")));
            map.put("quit_point", String.valueOf(bundle.getLong("quit_point")));
            map.put("stuckStartVCachems", bundle.getString("stuckStartVCachems"));
            map.put("stuckStartACachems", bundle.getString("stuckStartACachems"));
            map.put("stuckEndVCachems", bundle.getString("stuckEndVCachems"));
            map.put("stuckEndACachems", bundle.getString("stuckEndACachems"));
            map.put("startPlayerThreshold", bundle.getString("startPlayerThreshold"));
            map.put("liveLatency", bundle.getString("liveLatency"));
            map.put("CurNetType", this.netTypeName(bundle.getInt("CurNetType")));
            // 添加 SQM 自定义 header
            copySqmHeaders(bundle, map);
            this.putHostName(url, map);
            this.notifyEvent("sendPlayerBufferingEndEvent", map);
        } else {
            // The log text says that stalls shorter than 1000 ms are not reported.
            MGLog.e(TAG, "卡顿时长小于 1000 毫秒不上报");
        }

    }

    /**
     * Runs on each finished segment download: it always forwards the mobile and Wi-Fi usage
     * totals, then raises an error report only when a detail code is present.
     */
    private void handleTsDownloadDone(Bundle bundle) {
        MGLog.i(TAG, "MG_MEDIA_INFO_TS_DOWNLOAD_DONE");
        if (null == bundle) {
            MGLog.e(TAG, "handlePlayerTsDownloadDoneEvent: bundle is null");
            return;
        }

        long mobileDataUsage = bundle.getLong("MG_MSG_MOBILE_DATA_USAGE");
        long wifiDataUsage = bundle.getLong("MG_MSG_WIFI_DATA_USAGE");
        this.updateDataUsage(mobileDataUsage, wifiDataUsage);
        int errorDetailCode = bundle.getInt("Failed_Detail_Code");
        MGLog.i(TAG, "handlePlayerTsDownloadDoneEvent: errorDetailCode = " + errorDetailCode);
        // Example: Failed_Detail_Code 404 produces an error event with Error_Code 10000201 and
        // detail 404. A code of 0, including a missing key, sends nothing.
        if (errorDetailCode != 0) {
            bundle.putInt("Error_Code", 10000201);
            bundle.putInt("Failed_Detail_Code", errorDetailCode);
            bundle.putString("Error_Action", "2");
            this.sendErrorEvent(bundle);
        }
    }

    /**
     * Handles an index (playlist) download. A nonzero indexErr triggers an error report, and
     * enableStuckSqm separately gates a detailed download event, so one call can send both,
     * either, or neither.
     */
    private void sendIndexDownloadEvent(Bundle bundle) {
        if (null == bundle) {
            MGLog.e(TAG, "sendHlsIndexDownloadToSqm: bundle is null");
            return;
        }
        int errorCode = bundle.getInt("indexErr");
        if (errorCode != 0) {
            // sendErrorEvent reports the bundle's own Error_Code; indexErr appears only as
            // Error_Code in the detailed event below.
            this.sendErrorEvent(bundle);
        }

        if (bundle.getBoolean("enableStuckSqm")) {
            Map<String, String> map = new HashMap(30);
            map.put("type", "56000116");
            map.put("MG_MSG_PLAYER_VERSION", bundle.getString("MG_MSG_PLAYER_VERSION"));
            map.put("indexSeq", bundle.getString("indexSeq"));
            map.put("indexBegin", bundle.getString("indexBegin"));
            map.put("indexEnd", bundle.getString("indexEnd"));
            map.put("indexTryCount", bundle.getString("indexTryCount"));
            map.put("SubsessionServiceIP", bundle.getString("SubsessionServiceIP"));
            map.put("Error_Code", String.valueOf(errorCode));
            map.put("useHttpProxy", bundle.getString("useHttpProxy"));
            map.put("indexHttpSendTime", bundle.getString("indexHttpSendTime"));
            map.put("indexHttpReceiveTime", bundle.getString("indexHttpReceiveTime"));
            map.put("indexVia", bundle.getString("indexVia"));
            map.put("Subsession", bundle.getString("Subsession"));
            map.put("Session", bundle.getString("Session"));
            map.put("PlayerID", bundle.getString("PlayerID"));
            map.put("MG_MSG_PROGRAM_URL", bundle.getString("URL"));
            map.put("CurNetType", this.netTypeName(bundle.getInt("CurNetType")));

            // 添加 SQM 自定义 header
            copySqmHeaders(bundle, map);

            // The log label sendIndexDownloaEvent is passed as spelled.
            this.notifyEvent("sendIndexDownloaEvent", map);
        }

    }

    /**
     * Sends a per-segment download event only when enableStuckSqm is true in the bundle; otherwise
     * the call has no effect.
     */
    private void sendTsDownloadEvent(Bundle bundle) {
        if (null == bundle) {
            MGLog.e(TAG, "sendHlsTsDownloadToSqm: bundle is null");
            return;
        }

        if (bundle.getBoolean("enableStuckSqm")) {
            Map<String, String> map = new HashMap(30);
            map.put("type", "56000115");
            map.put("MG_MSG_PLAYER_VERSION", bundle.getString("MG_MSG_PLAYER_VERSION"));
            map.put("TsSeq", bundle.getString("TsSeq"));
            map.put("tsBegin", bundle.getString("tsBegin"));
            map.put("tsEnd", bundle.getString("tsEnd"));
            map.put("tsHttpSendTime", bundle.getString("tsHttpSendTime"));
            map.put("tsHttpReceiveTime", bundle.getString("tsHttpReceiveTime"));
            map.put("tsVia", bundle.getString("tsVia"));
            map.put("dataSize", bundle.getString("dataSize"));
            map.put("tsDuration", bundle.getString("tsDuration"));
            map.put("tsDownloadSpeed", bundle.getString("tsDownloadSpeed"));
            map.put("SubsessionServiceIP", bundle.getString("SubsessionServiceIP"));
            map.put("useHttpProxy", bundle.getString("useHttpProxy"));
            map.put("Error_Code", String.valueOf(bundle.getInt("Error_Code")));
            map.put("SubsessionServiceURL", bundle.getString("SubsessionServiceURL"));
            map.put("tsTryCounts", bundle.getString("tsTryCounts"));
            map.put("tsDownloadSize", bundle.getString("tsDownloadSize"));
            map.put("bufferCachSize", bundle.getString("bufferCachSize"));
            map.put("Subsession", bundle.getString("Subsession"));
            map.put("Session", bundle.getString("Session"));
            map.put("PlayerID", bundle.getString("PlayerID"));
            map.put("MG_MSG_PROGRAM_URL", bundle.getString("URL"));
            map.put("CurNetType", this.netTypeName(bundle.getInt("CurNetType")));

            // 添加 SQM 自定义 header
            copySqmHeaders(bundle, map);

            // The log label sendTsDownloaEvent is passed as spelled.
            this.notifyEvent("sendTsDownloaEvent", map);
        }

    }


    /**
     * Forwards cumulative usage to the callback only when both values are non-negative. Example:
     * mobile 2048 and Wi-Fi -1 skip the update entirely. Missing keys read as 0 and are forwarded.
     */
    private void updateDataUsage(long mobileDataUsage, long wifiDataUsage) {
        MGLog.i(TAG, "updateDataUsage: mobileDataUsage = " + mobileDataUsage + ", wifiDataUsage = " + wifiDataUsage);
        if (mobileDataUsage >= 0L && wifiDataUsage >= 0L && this.callback != null) {
            this.callback.updateDataUsage(mobileDataUsage, wifiDataUsage);
        }

    }

    /**
     * Maps a player error into the shared error report. For the DRM error code it takes the detail
     * code from drm_error and Common_Info from drm_action; otherwise it keeps the bundle's own
     * detail code.
     */
    private void handlePlayerError(Bundle bundle) {
        MGLog.i(TAG, "MEDIA_ERROR");

        if (null == bundle) {
            MGLog.e(TAG, "handlePlayerError: bundle is null");
            return;
        }

        int errorCode = bundle.getInt("Error_Code");
        if (errorCode == ERROR_CODE_DRM) {
            bundle.putInt("Failed_Detail_Code", bundle.getInt("drm_error"));
            bundle.putString("Common_Info", String.valueOf(bundle.getInt("drm_action")));
        } else {
            // getInt defaults to 0, so after this line the key is always present, holding 0 when
            // the bundle had none.
            bundle.putInt("Failed_Detail_Code", bundle.getInt("Failed_Detail_Code"));
        }

        bundle.putInt("Error_Code", errorCode);
        // Error_Action becomes the string form of mg_err_level, for example 2 becomes "2". A
        // missing level is sent as "0".
        bundle.putString("Error_Action", String.valueOf(bundle.getInt("mg_err_level")));
        this.sendErrorEvent(bundle);
    }

    /**
     * On completion only the usage totals are pushed; no event is sent here. The data-usage event
     * for a completed playback is not sent by handlePlayerStop either.
     */
    private void handlePlaybackComplete(Bundle bundle) {
        MGLog.i(TAG, "MEDIA_PLAYBACK_COMPLETE");
        if (null == bundle) {
            MGLog.e(TAG, "handlePlayerPlayBackComplete: bundle is null");
            return;
        }

        long mobileDataUsage = bundle.getLong("MG_MSG_MOBILE_DATA_USAGE");
        long wifiDataUsage = bundle.getLong("MG_MSG_WIFI_DATA_USAGE");
        this.updateDataUsage(mobileDataUsage, wifiDataUsage);

    }

    /**
     * Handles stop in a fixed order: a data-usage event unless playback completed, then usage
     * totals to the callback, then the shutdown event last.
     */
    private void handlePlayerStop(Bundle bundle) {
        MGLog.i(TAG, "MEDIA_STOP");
        if (null == bundle) {
            MGLog.e(TAG, "handlePlayerStop: bundle is null");
            return;
        }

        // A missing flag reads as false, so a stop without it is treated as not completed and does
        // send the data-usage event.
        boolean isCompletion = bundle.getBoolean("MG_MSG_IS_COMPLETION");
        if(!isCompletion){
            this.sendDataUsageEvent(bundle);
        }
        long mobileDataUsage = bundle.getLong("MG_MSG_MOBILE_DATA_USAGE");
        long wifiDataUsage = bundle.getLong("MG_MSG_WIFI_DATA_USAGE");
        this.updateDataUsage(mobileDataUsage, wifiDataUsage);
        this.sendShutdownEvent(bundle);
    }

    /**
     * Sends the periodic playback report with frame counts, queue sizes, FPS, latency and cache
     * figures. Optional m3u8 and TS download data is added according to two bundle flags.
     */
    private void sendPeriodEvent(Bundle bundle) {
        MGLog.i(TAG, "PLAY_DURATION_PERIOD_EVENT");
        if (null == bundle) {
            MGLog.e(TAG, "sendPlayerPeriodEvent: bundle is null");
            return;
        }

        int netType = bundle.getInt("CurNetType");
        String url = this.getServiceUrl(bundle);
        Map<String, String> map = new HashMap(14);
        map.put("type", "60000000");
        map.put("Session", bundle.getString("Session"));
        map.put("Subsession", bundle.getString("Subsession"));
        map.put("MG_EVENT_PERIOD", String.valueOf(bundle.getInt("MG_EVENT_PERIOD")));
        // PlayDuration is a float multiplied by 1000 and formatted as a float, so 2.5 becomes
        // "2500.0", not "2500".
        map.put("PlayDuration", String.valueOf(bundle.getFloat("PlayDuration") * 1000.0F));
        map.put("CurNetType", this.netTypeName(netType));
        map.put("MG_MSG_PROGRAM_URL", bundle.getString("URL"));
        map.put("SubsessionServiceURL", url);
        map.put("SubsessionServiceIP", bundle.getString("SubsessionServiceIP"));
        map.put("MG_MSG_TIME", String.valueOf(System.currentTimeMillis()));
        map.put("PlayerID", bundle.getString("PlayerID"));
        map.put("SourceID", bundle.getString("SourceID"));
        map.put("PlaybackRate", bundle.getString("PlaybackRate"));
        map.put("MG_MSG_PLAYER_VERSION", bundle.getString("MG_MSG_PLAYER_VERSION"));
        map.put("DecodeFrame", String.valueOf(bundle.getLong("DecodeFrame")));
        map.put("RenderFrame", String.valueOf(bundle.getLong("RenderFrame")));
        map.put("AudioPktQueueSize", String.valueOf(bundle.getLong("AudioPktQueueSize")));
        map.put("VideoPktQueueSize", String.valueOf(bundle.getLong("VideoPktQueueSize")));
        map.put("AudioPktFirstPts", String.valueOf(bundle.getLong("AudioPktFirstPts")));
        map.put("VideoPktFirstPts", String.valueOf(bundle.getLong("VideoPktFirstPts")));
        map.put("AudioFrameQueueSize", String.valueOf(bundle.getLong("AudioFrameQueueSize")));
        map.put("VideoFrameQueueSize", String.valueOf(bundle.getLong("VideoFrameQueueSize")));
        map.put("AudioFrameFirstPts", String.valueOf(bundle.getLong("AudioFrameFirstPts")));
        map.put("VideoFrameFirstPts", String.valueOf(bundle.getLong("VideoFrameFirstPts")));
        map.put("CurrentPts", String.valueOf(bundle.getLong("CurrentPts")));
        map.put("videoDecoderFPS", String.valueOf(bundle.getFloat("videoDecoderFPS")));
        map.put("videoRenderFPS", String.valueOf(bundle.getFloat("videoRenderFPS")));
        map.put("videoDrops", String.valueOf(bundle.getLong("videoDrops")));
        map.put("httpProxy", bundle.getString("httpProxy"));
        map.put("useHttpProxy", bundle.getString("useHttpProxy"));
        map.put("mediaTrackMask", String.valueOf(bundle.getInt("mediaTrackMask")));
        map.put("MultiTrack", bundle.getString("MultiTrack"));
        map.put("liveLatency", String.valueOf(bundle.getLong("liveLatency")));
        map.put("audioCacheDuration", String.valueOf(bundle.getLong("audioCacheDuration")));
        map.put("protocol", bundle.getString("protocol"));
        map.put("liveLatencyEffectiveTime", String.valueOf(bundle.getLong("liveLatencyEffectiveTime")));
        map.put("VideoPktPeriodCounts", String.valueOf(bundle.getLong("VideoPktPeriodCounts")));

        this.putHostName(url, map);
        boolean isEnableM3u8Sqm = bundle.getBoolean("enableM3u8Sqm");
        int isEnableM3u8Data = bundle.getInt("enableM3u8Data");
        // enableM3u8Data equal to 1 adds the download and update counts. Any other value,
        // including a missing key, leaves them out.
        if (isEnableM3u8Data == 1) {
            map.put("m3u8DownloadNum", bundle.getString("m3u8DownloadNum"));
            map.put("m3u8UpdateNum", bundle.getString("m3u8UpdateNum"));
        }

        // enableM3u8Sqm adds tsDownloadData. m3u8UpdateData needs both flags, so with only
        // enableM3u8Sqm set the event gets TS data but no playlist update data.
        if (isEnableM3u8Sqm) {
            if (isEnableM3u8Data == 1) {
                map.put("m3u8UpdateData", bundle.getString("m3u8UpdateData"));
            }

            map.put("tsDownloadData", bundle.getString("tsDownloadData"));
        }

        map.put("averageRate", bundle.getString("averageRate"));
        copySqmHeaders(bundle, map);

        // canChase is put after the headers, so it replaces any sqmHeader_canChase entry.
        map.put("canChase", bundle.getString("canChase"));

        String bufferCaches = bundle.getString("bufferCaches");
        // bufferCaches is added only when present, so its key is absent rather than null when the
        // bundle lacks it.
        if (bufferCaches != null) {
            map.put("bufferCaches", bufferCaches);
        }

        this.notifyEvent("sendPlayerPeriodEvent", map);
    }

    /**
     * Releases the monitor, then the callback, each only when non-null. It does not clear the
     * fields, so later events still reach the released callback through notifyEvent.
     */
    private void releaseSession() {
        MGLog.i(TAG, "PLAY_RELEASE_EVENT");
        if (this.stats != null) {
            this.stats.release();
        }

        if (this.callback != null) {
            this.callback.release();
        }

    }

    /**
     * Reports an HTTP proxy failure, taking the numeric httpProxyError value as Reason.
     */
    private void sendHttpProxyFailed(Bundle bundle) {
        MGLog.i(TAG, "MEDIA_HTTP_PROXY_FAILED");
        if (null == bundle) {
            MGLog.e(TAG, "sendPlayerHttpProxyFailed: bundle is null");
            return;
        }
        Map<String, String> map = new HashMap(7);
        map.put("type", "60300000");
        map.put("PlayerID", bundle.getString("PlayerID"));
        map.put("SourceID", bundle.getString("SourceID"));
        map.put("Session", bundle.getString("Session"));
        map.put("Subsession", bundle.getString("Subsession"));
        map.put("MG_MSG_TIME", String.valueOf(System.currentTimeMillis()));
        // This event reads and writes HttpProxy with a capital H, while other events use
        // httpProxy, so the bundle producer must use the matching key.
        map.put("HttpProxy", bundle.getString("HttpProxy"));
        map.put("Reason", String.valueOf(bundle.getInt("httpProxyError")));
        map.put("MG_MSG_PLAYER_VERSION", bundle.getString("MG_MSG_PLAYER_VERSION"));
        map.put("CurNetType", this.netTypeName(bundle.getInt("CurNetType")));

        // 添加 SQM 自定义 header
        copySqmHeaders(bundle, map);

        this.notifyEvent("sendPlayerHttpProxyFailed", map);
    }

    /**
     * Reports a seek answered from buffered data, with the seek flags, current position, buffer
     * size, time consumed and seek result.
     */
    private void sendBufferSeekEvent(Bundle bundle) {
        MGLog.i(TAG, "MG_MEDIA_INFO_PLAYER_BUFFER_SEEK");
        if (null == bundle) {
            MGLog.e(TAG, "sendPlayerBufferSeekEvent: bundle is null");
            return;
        }
        Map<String, String> map = new HashMap(13);
        map.put("type", "90000000");
        map.put("MG_MSG_TIME", String.valueOf(System.currentTimeMillis()));
        map.put("Session", bundle.getString("Session"));
        map.put("Subsession", bundle.getString("Subsession"));
        map.put("PlayerID", bundle.getString("PlayerID"));
        map.put("SourceID", bundle.getString("SourceID"));
        map.put("BufferSeek", bundle.getString("BufferSeek"));
        // SeekInBuffer is the only int field here; the other seek fields are passed through as
        // strings.
        map.put("SeekInBuffer", String.valueOf(bundle.getInt("SeekInBuffer")));
        map.put("AccurateSeek", bundle.getString("AccurateSeek"));
        map.put("CurrentPos", bundle.getString("CurrentPos"));
        map.put("BufferSize", bundle.getString("BufferSize"));
        map.put("Consumed", bundle.getString("Consumed"));
        map.put("AvSeekResult", bundle.getString("AvSeekResult"));
        map.put("MG_MSG_PLAYER_VERSION", bundle.getString("MG_MSG_PLAYER_VERSION"));
        map.put("CurNetType", this.netTypeName(bundle.getInt("CurNetType")));

        // 添加 SQM 自定义 header
        copySqmHeaders(bundle, map);

        this.notifyEvent("sendPlayerBufferSeekEvent", map);
    }

    /**
     * Forwards a debug trace with a sub-type, three int arguments and a detail string. Missing
     * ints are sent as "0".
     */
    private void sendDebugTrace(Bundle bundle) {
        MGLog.i(TAG, "MEDAI_DEBUG_TRACE");
        if (null == bundle) {
            MGLog.e(TAG, "sendPlayerDebugTrace: bundle is null");
            return;
        }
        Map<String, String> map = new HashMap(13);
        map.put("type", "56000117");
        map.put("Session", bundle.getString("Session"));
        map.put("Subsession", bundle.getString("Subsession"));
        map.put("PlayerID", bundle.getString("PlayerID"));
        map.put("MG_MSG_PLAYER_VERSION", bundle.getString("MG_MSG_PLAYER_VERSION"));
        map.put("firstRender", bundle.getString("firstRender"));
        map.put("useHttpProxy", bundle.getString("useHttpProxy"));
        map.put("MG_MSG_PROGRAM_URL", bundle.getString("URL"));
        map.put("subType", String.valueOf(bundle.getInt("subType")));
        map.put("arg1", String.valueOf(bundle.getInt("arg1")));
        map.put("arg2", String.valueOf(bundle.getInt("arg2")));
        map.put("arg3", String.valueOf(bundle.getInt("arg3")));
        map.put("detail", bundle.getString("detail"));
        map.put("CurNetType", this.netTypeName(bundle.getInt("CurNetType")));

        // 添加 SQM 自定义 header
        copySqmHeaders(bundle, map);

        this.notifyEvent("sendPlayerDebugTrace", map);
    }

    /**
     * Puts the host part of the URL under hostName. When the URL cannot be parsed, hostName is
     * still put, with a null value, so the key is present either way.
     */
    private void putHostName(String url, Map map) {
        try {
            URL tmpUrl = new URL(url);
            String hostName = tmpUrl.getHost();
            MGLog.i(TAG, "hostName = " + hostName);
            map.put("hostName", hostName);
        } catch (MalformedURLException e) {
            map.put("hostName", (Object) null);
            MGLog.e(TAG, "hostName = " + (Object) null);
        }

    }

    /**
     * Reports the end of a user operation with its type, result and timing. The version comes from
     * MGVersion, not from the bundle.
     */
    private void sendUserOperationEvent(Bundle bundle) {
        MGLog.i(TAG, "MG_MEDIA_INFO_USER_OPERATION_END");
        if (null == bundle) {
            MGLog.e(TAG, "sendUserOperationInfoEvent: bundle is null");
            return;
        }

        long userOpStart = bundle.getLong("MG_MSG_USER_OPERATION_START");
        long userOpEnd = bundle.getLong("MG_MSG_USER_OPERATION_END");
        // Example: start 3000 and end 3400 give a duration of 400. Missing keys read as 0, so an
        // unset start makes the duration the full end value.
        long userOpDuration = userOpEnd - userOpStart;
        String url = this.getServiceUrl(bundle);
        Map<String, String> map = new HashMap(13);
        map.put("type", "59000000");
        map.put("MG_MSG_TIME", String.valueOf(System.currentTimeMillis()));
        map.put("Session", bundle.getString("Session"));
        map.put("Subsession", bundle.getString("Subsession"));
        map.put("PlaybackRate", bundle.getString("PlaybackRate"));
        map.put("PlayerID", bundle.getString("PlayerID"));
        map.put("SourceID", bundle.getString("SourceID"));
        map.put("SubsessionServiceURL", url);
        map.put("SubsessionServiceIP", bundle.getString("SubsessionServiceIP"));


        // The key MG_MSG_USER_OPERATIION_TYPE is read and written with this spelling, so producer
        // and receivers must use it exactly.
        map.put("MG_MSG_USER_OPERATIION_TYPE", String.valueOf(bundle.getInt("MG_MSG_USER_OPERATIION_TYPE")));
        map.put("MG_MSG_USER_OPERATION_RESULT", String.valueOf(bundle.getInt("MG_MSG_USER_OPERATION_RESULT")));
        map.put("MG_MSG_USER_OPERATION_END", String.valueOf(userOpEnd));
        map.put("MG_MSG_USER_OPERATION_START", String.valueOf(userOpStart));
        map.put("MG_MSG_USER_OPERATION_DURATION", String.valueOf(userOpDuration));

        map.put("MG_MSG_PLAYER_VERSION", MGVersion.playerVersion());
        map.put("CurNetType", this.netTypeName(bundle.getInt("CurNetType")));
        // 添加 SQM 自定义 header
        copySqmHeaders(bundle, map);

        this.notifyEvent("sendUserOperationInfoEvent", map);
    }

    /**
     * 通用的通知外部事件方法
     */
    private synchronized void notifyEvent(String function, Map<String, String> map) {
        // Synchronized, so events from different threads reach the callback one at a time. Any
        // Exception from the callback is caught and printed, so a failing receiver does not stop
        // the calling handler. The map is logged only after commonNotifyEvent returns normally.
        try {
            if (this.callback != null) {
                MGLog.i(TAG, function + " ,commonNotifyEvent");
                this.callback.commonNotifyEvent(map);
                MGLog.i(TAG, function + " : " + map);
            } else {
                MGLog.e(TAG, function + ", mSqmCollectionCallBack == null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Prefers SubsessionServiceURL and falls back to URL when it is null or empty. The result can
     * still be null when neither key is set.
     */
    private String getServiceUrl(Bundle bundle) {
        String url = bundle.getString("SubsessionServiceURL");
        if (TextUtils.isEmpty(url)) {
            url = bundle.getString("URL");
        }

        return url;
    }

    /**
     * Concatenates the media fields into one string that starts with a space. Missing strings
     * appear as the text "null", and missing ints as 0, for example " duration=null vcodec=h264
     * ... bitrate=0".
     */
    private String buildMediaInfoString(Bundle bundle) {
        return " duration=" + bundle.getString("duration") + " vcodec=" + bundle.getString("MG_MSG_MEDIA_INFO_VIDEO_CODEC") + " vsize=" + bundle.getString("MG_MSG_MEDIA_INFO_VIDEO_RESOLUTION") + " vframerate=" + bundle.getString("MG_MSG_MEDIA_INFO_VIDEO_FRAMERATE") + " bitrate=" + String.valueOf(bundle.getInt("MG_MSG_MEDIA_INFO_VIDEO_BITRATE")) + " acodec=" + bundle.getString("MG_MSG_MEDIA_INFO_AUDIO_CODEC") + " asamplerate=" + String.valueOf(bundle.getInt("MG_MSG_MEDIA_INFO_AUDIO_SAMPLERATE")) + " achannel=" + String.valueOf(bundle.getInt("MG_MSG_MEDIA_INFO_AUDIO_CHANNELS"));
    }

    /**
     * Maps 1 to "mobile" and 2 to "wifi". Every other value, including 0 from a missing CurNetType
     * key, becomes "nonet".
     */
    private String netTypeName(int netType) {
        if (netType == 1) {
            return "mobile";
        } else {
            return netType == 2 ? "wifi" : "nonet";
        }
    }
}
