package com.ixvevik.player;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.valrerex.xlncz.javadish.MGLogUtil.MGLog;
import com.ixvevik.player.annotations.CalledByNative;
import com.ixvevik.player.dns.DnsCacheEntry;
import com.ixvevik.player.httpdns.IpAddressUtil;
import com.ixvevik.player.misc.ITrackInfo;
import com.ixvevik.player.misc.PlayerTrackInfo;
import com.ixvevik.player.playerConfig.MGCDNConfig;
import com.ixvevik.player.playerConfig.MGPlayerConfig;
import com.ixvevik.player.playerConfig.MGPlayerPropertyConfig;
import com.ixvevik.player.playerConfig.MGSequenceConfig;
import com.ixvevik.player.utils.MGHdrDetectUtils;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class MGMediaPlayer implements IMGPlayer, ISurfaceTextureHolder {
    public final int bufferingMode;
    public final int cacheMode;
    public final int bufferTimeout;

    private static final int CATEGORY_PLAYER = 4;
    private static final String TAG;
    private static final int ERROR_LEVEL = 2;
    private static final int CODE_THIRD = 844318047;
    private static final int MODE_DEFAULT = 0;
    private static MGPlayerConfig sdkConfig;
    private static Context appContext;
    private static String httpDnsServerIp;
    private static boolean httpDnsInitialized;
    private static boolean httpDnsBlocked;
    private static String httpDnsChannel = "Https";
    private static long dnsCacheTimeLimitSeconds;
    private static int addrFamilyPriorityOverride;
    private static final HashMap<String, DnsCacheEntry> dnsCache;
    private EventHandler2 eventHandler;
    private boolean httpProxyDisabled;
    private List<MGPlayerDotInfo> dotInfoList;
    private boolean lowLatencyEnabled;
    private final Object dotInfoLock;
    private int launchId;
    private int firstVideoRenderStatus;
    private String fallbackSession;
    private long lastSwitchTimeMs;
    private long lastStatTimeMs;
    private String fallbackSubSession;

    public void initConfig(MGPlayerConfig config) {
        MGLog.i(TAG,"initConfig: config === " + config);
        // sdkConfig, dnsCacheTimeLimitSeconds and the HTTP-DNS fields are static. The last
        // initConfig from any instance applies to all players.
        sdkConfig = config;
        MGCDNConfig cdnConfig = sdkConfig.getCDNConfig();
        Map hostNames = cdnConfig.cdnDomain;

        Log.i("SDK_CONFIG", "======SDK_CONFIG values are following start====== ");

        Log.i("SDK_CONFIG", "====== List CDN Config Parameter ======");
        Log.i("SDK_CONFIG", sdkConfig.getCDNConfig().toString());
        redirectHostSet(hostNames);
        if (!TextUtils.isEmpty(cdnConfig.cdnList)) {
            setOptionString(1, "cdnlist", cdnConfig.cdnList);
        }
        if (!TextUtils.isEmpty(cdnConfig.hostname)) {
            setOptionString(1, "service_hostname", cdnConfig.hostname);
        }
        MGPlayerPropertyConfig playerPropertyConfig = sdkConfig.getPlayerPropertyConfig();
        Log.i("SDK_CONFIG", "====== List Player Config Parameter ====== ");
        Log.i("SDK_CONFIG", playerPropertyConfig.toString());
        // A non-negative override replaces the value in the caller's config object itself, not in
        // a copy.
        if (addrFamilyPriorityOverride >= 0) {
            playerPropertyConfig.addrFamilyPriority = addrFamilyPriorityOverride;
        }
        setOptionLong(1, "addrFamilyPriority", playerPropertyConfig.addrFamilyPriority);

        String gslbDefaultIps = playerPropertyConfig.gslbDefaultIps;
        if(TextUtils.isEmpty(gslbDefaultIps)){
            // An empty value falls back to the built-in list, so the native side always gets a
            // non-empty value.
            gslbDefaultIps = "203.0.113.1;203.0.113.2;203.0.113.3;203.0.113.4;203.0.113.5;203.0.113.6;203.0.113.7;"
                + "203.0.113.8;203.0.113.9;203.0.113.10,203.0.113.11;203.0.113.12;203.0.113.13;203.0.113.14";
        }
        setOptionString(1, "gslb_default_ips", gslbDefaultIps);

        String gslbDefaultDomains = playerPropertyConfig.gslbDefaultDomains;
        if (TextUtils.isEmpty(gslbDefaultDomains)){
            gslbDefaultDomains = "gslb-vod.example;gslb-live.example,gslb-flv-live.example";
        }
        setOptionString(1, "gslb_default_domains", gslbDefaultDomains);

            setOptionLong(4, "enable_cdnIp_notify",playerPropertyConfig.enableCdnIpNotify ? 1 : 0);
        setOptionLong(4, "buffer-seek", playerPropertyConfig.enableBufferSeek ? 1 : 0);
        setOptionLong(4, "lowlatency", playerPropertyConfig.enableLowlatency ? 1 : 0);
        lowLatencyEnabled = playerPropertyConfig.enableLowlatency;
        setOptionLong(4, "skipRemainLowlatency", playerPropertyConfig.skipReaminLowlatency);
        setOptionLong(4, "start-on-prepared", playerPropertyConfig.enableStartOnPrepare ? 1 : 0);
        setOptionString(1, "hls_key_path", playerPropertyConfig.hlsKeyPath);
        setOptionLong(4, "mediacodec-all-videos", playerPropertyConfig.isHwDecoder ? 1 : 0);
        setOptionLong(4, "enable-accurate-seek", playerPropertyConfig.accurateSeek ? 1 : 0);
        setOptionLong(4, "enable-soft-hard-dec-switch", playerPropertyConfig.enableSoftHardSwitch ? 1 : 0);

        //seek 自动恢复播放
        setOptionLong(4, "seek_auto_resume", playerPropertyConfig.seekAutoResume ? 1 : 0);

        setOptionLong(4, "enable-pugc-mode", playerPropertyConfig.enablePugcMode ? 1 : 0);

        // The OpenGL overlay is chosen whenever soft/hard decoder switching or native OpenGL
        // rendering is on. Otherwise a fixed overlay format value is sent.
        if (playerPropertyConfig.enableSoftHardSwitch || playerPropertyConfig.enableNativeOpenglRender){
            setOverlayFormatOpenGL();
        }
        else{
            setOptionLong(4, "overlay-format", 0x32335652L);
        }
        //开启mgHdr
        setOptionLong(4,"enable_mg_hdr_render",playerPropertyConfig.enableMgHdrRender ? 1 : 0);
        setOptionLong(4,"enable_mg_hdr_bt2020_correction",MGHdrDetectUtils.isEnableHuaWeiMgCuvaBt2020Correction() ? 1 : 0);
        setOptionLong(4,"enable_high_fps_support",playerPropertyConfig.enableHighFpsSupport ? 1 : 0);
        //精准定位
        setOptionLong(4, "enable-accurate-seek-dropB", playerPropertyConfig.accurateSeekDropB ? 1 : 0);


        setOptionString(1, "url_to_ip", playerPropertyConfig.dnsCache);
        if(playerPropertyConfig.seiUuid != null){
            setOptionString(2, "sei_uuid", playerPropertyConfig.seiUuid);
            // The SEI UUID is sent to both option categories 2 and 4. Nothing is set when it is
            // null.
            setOptionString(4, "sei_uuid",playerPropertyConfig.seiUuid);
        }
        setOptionLong(1, "live_start_index", playerPropertyConfig.liveStartIndex);
        setOptionLong(1, "hls_quick_start", 0);
        setOptionLong(1, "hls_download_separate", playerPropertyConfig.hlsDownloadSeparate ? 1 : 0);
        setOptionLong(1, "m3u_req_keepalive", 0);
        setOptionLong(1, "hls_quick_seek", playerPropertyConfig.isHlsQuickSeek ? 1 : 0);
        setOptionLong(1, "hls_vod_cache", playerPropertyConfig.hlsVodCacheEnabled ? 1 : 0);
        setOptionString(1, "hls_auto_gslb", playerPropertyConfig.hlsAutoGslbKey);
        setOptionLong(1, "connect_timeout", playerPropertyConfig.tcpOpenTimeoutUs);
        setOptionLong(1, "hls_index_read_timeout", playerPropertyConfig.hls_index_read_timeout);
        setOptionLong(1, "hls_ts_read_timeout", playerPropertyConfig.hls_ts_read_timeout);
        int downloadRate = playerPropertyConfig.downloadRate;
        // The rate is clamped to the config's range. With min 100 and max 1000, 50 becomes 100 and
        // 2000 becomes 1000.
        if (downloadRate < playerPropertyConfig.getMinDownloadRate()) {
            downloadRate = playerPropertyConfig.getMinDownloadRate();
        }
        if (downloadRate > playerPropertyConfig.getMaxDownloadRate()) {
            downloadRate = playerPropertyConfig.getMaxDownloadRate();
        }
        setOptionLong(1, "downloadRate", downloadRate);
        setOptionLong(4, "max_buffer_dur", playerPropertyConfig.bufferingTimeLimit);
        setOptionLong(4,"lowlatecyBufferingMs",playerPropertyConfig.lowLatencyCacheMs);
        setOptionLong(4, "loading_timeout", playerPropertyConfig.loadingTimeout);
        setOptionLong(4, "buffering_timeout", playerPropertyConfig.bufferingTimeout);
        setOptionLong(1, "hls_timeout", playerPropertyConfig.reconnectTimeout);
        setOptionLong(4, "hls_live_latency_time", playerPropertyConfig.hlsLiveLatencyTime);
        setOptionLong(4, "flv_live_latency_time", playerPropertyConfig.flvLiveLatencyTime);
        setOptionLong(4, "min_cached_segment_prepared", playerPropertyConfig.tsDownloadCntPrepared);
        setOptionLong(4, "bufferdata-prepared", playerPropertyConfig.bufferDataPrepared?1:0);
        setOptionLong(4, "min_cached_msec_seeking", playerPropertyConfig.minCachedMilliSecondWhenSeeking);
        setOptionLong(4, "mediacodec-auto-rotate", playerPropertyConfig.isAutoRotate ? 1 : 0);
        setOptionLong(4, "autorotate", playerPropertyConfig.isAutoRotate ? 1 : 0);
        setOptionLong(4, "enable_dns_loop", playerPropertyConfig.enableDnsLoop ? 1 : 0);
        setOptionLong(4, "enable_dns_async", playerPropertyConfig.enableDnsAsync ? 1 : 0);
        setOptionLong(4, "enable_stream_check", playerPropertyConfig.enableStreamCheck ? 1 : 0);
        setOptionLong(4, "start_buffer_threshold", playerPropertyConfig.startBufferThreshold);
        setOptionLong(4,"request_position",playerPropertyConfig.requestPosition);
        setOptionLong(4, "buffer_later_liveLatency", playerPropertyConfig.bufferLaterLiveLatency);
        setOptionLong(4, "enable_ip_loop", playerPropertyConfig.enableIpLoop ? 1 : 0);

        setOptionLong(4, "buffer_max_threshold", playerPropertyConfig.bufferMaxThreshold);
        setOptionLong(4, "buffer_min_threshold", playerPropertyConfig.bufferMinThreshold);
        setOptionLong(4, "buffer_speed_threshold", playerPropertyConfig.bufferSpeedThreshold);

        setOptionLong(4, "flv_buffer_max_threshold", playerPropertyConfig.flvBufferMaxThreshold);
        setOptionLong(4, "flv_buffer_min_threshold", playerPropertyConfig.flvBufferMinThreshold);
        setOptionLong(4, "flv_buffer_speed_threshold", playerPropertyConfig.flvBufferSpeedThreshold);

        // A null proxy sends nothing. An empty string is still passed as http_proxy.
        if(playerPropertyConfig.httpProxy != null){
            setOptionString(1,"http_proxy",playerPropertyConfig.httpProxy);
            // A non-empty proxy that does not start with "https" turns off keep-alive in the
            // caller's config. This must run before the multiple_requests options below read
            // httpKeepAlive.
            if (!TextUtils.isEmpty(playerPropertyConfig.httpProxy) && !playerPropertyConfig.httpProxy.startsWith("https")) {
                httpProxyDisabled = true;
                playerPropertyConfig.httpKeepAlive = false;
            }
        }
        setOptionLong(1, "multiple_requests", playerPropertyConfig.httpKeepAlive ? 1 : 0);
        setOptionLong(1, "hls_multiple_req", playerPropertyConfig.httpKeepAlive ? 1 : 0);
        // Negative retry counts are sent as 0.
        setOptionLong(1, "open_max_count", playerPropertyConfig.httpConnectMaxRetryCount > 0 ? playerPropertyConfig.httpConnectMaxRetryCount : 0);

        setOptionLong(4, "http_dns_enable", playerPropertyConfig.httpDnsEnable ? 1 : 0);
        if(playerPropertyConfig.httpDnsEnable){
            // The event handler is attached before any lookup, so native HTTP-DNS results can
            // reach this player.
            IpAddressUtil.getInstance().setEventHandler(eventHandler);
            String channel = httpDnsChannel;
            // Only the three known channels pick a server IP. An unknown channel is logged, and
            // the previous server IP is kept.
            switch(channel){
                case "Https":
                    httpDnsServerIp = playerPropertyConfig.useHttpsDNSIP;
                    break;
                case "AesHttp":
                    httpDnsServerIp = playerPropertyConfig.useAESOrDESDNSIP;
                    httpDnsChannel = "AesHttp";
                    break;
                case "DesHttp":
                    httpDnsServerIp = playerPropertyConfig.useAESOrDESDNSIP;
                    httpDnsChannel = "DesHttp";
                    break;
                default:
                    MGLog.e(TAG,"channel is illegal");
            }
        }


        // 有结尾logo时，需要将AutoRestartAtEOF设置为false
        if (sdkConfig.getLogoConfig() != null) {
            // An ending logo turns auto-restart off in the config. This has to happen before
            // auto_restart_at_eof is sent below.
            List<MGSequenceConfig.SeqInfo> configList = sdkConfig.getLogoConfig().logoInfos;
            Iterator<MGSequenceConfig.SeqInfo> iterator = configList.iterator();

            while (iterator.hasNext()) {
                MGSequenceConfig.SeqInfo each = iterator.next();
                if (MGSequenceConfig.SeqType.ENDING_LOGO == each.type) {
                    playerPropertyConfig.isAutoRestartAtEOF = false;
                    break;
                }
            }
        }
        setOptionLong(4, "auto_restart_at_eof", playerPropertyConfig.isAutoRestartAtEOF ? 1 : 0);
        setOptionLong(4, "dns_cache_enable", playerPropertyConfig.dnsCacheEnable ? 1 : 0);

        setOptionLong(4, "flv_rw_timeout", playerPropertyConfig.flv_rw_timeout);
        setOptionLong(4, "flv_connect_timeout", playerPropertyConfig.flv_connect_timeout);

        setOptionLong(4, "enable_req_reconnect", playerPropertyConfig.enableReqReconnect ? 1 : 0);
        setOptionLong(4, "flv_skip_live_latency", playerPropertyConfig.flvSkipLiveLatency);
        setOptionLong(4, "flv_skip_time_interval", playerPropertyConfig.flvSkipTimeInterval);

        // Read by getIpsByDnsCache as seconds and multiplied by 1000 there.
        dnsCacheTimeLimitSeconds = playerPropertyConfig.dnsCacheTimeLimit;

        setRtmpLowLatencyEnable(playerPropertyConfig.rtmpLowLatency);
        setPlaybackRate(playerPropertyConfig.playbackRate);
        setMutePlay(playerPropertyConfig.mutePlay);
        setProbeSize(playerPropertyConfig.probeSize);
        setFlvProbeSize(playerPropertyConfig.flvProbeSize);

        Log.i("SDK_CONFIG", "======SDK_CONFIG values are following end====== ");
    }

    public void setFirstVideoRenderEventStatus(int status) {
        // The status is only stored while SQM is enabled. Otherwise the call is ignored.
        if( isSqmEnabled() ){
            MGLog.i(TAG, "setFirstVideoRenderEventStatus ," + " status === " + status);
            firstVideoRenderStatus = status;
        }
    }

    private void initCDRM() {
        _initCDRM(appContext);
    }

    @Override
    public void addSQMParameter(Map<String, String> parameterMap) {
        // A null map leaves both sessions unchanged. A missing "jid" key sets the session to null.
        if (null == parameterMap) { return; }
        fallbackSession = parameterMap.get("jid");
        MGLog.d(TAG, "addSQMParameter: addSqmParameterSession = " + fallbackSession);
        // Each call makes a new sub-session stamped with the current time in milliseconds.
        fallbackSubSession = "subSession_" + System.currentTimeMillis();
        MGLog.d(TAG, "addSQMParameter: addSqmParameterSubSession = " + fallbackSubSession);
    }

    private Bundle queryAvDiffContext(int seekTimeOfSecond) {
        return _queryAvDiffContext(seekTimeOfSecond);
    }

    public void setPlayerIndex(int instanceId) {
        launchId = instanceId;
    }

    /**
     * 接口功能:给播放器传递dolby路径
     *
     * @param  dolbyDir   dolby路径
     */
    @Override
    public void openDolby(String dolbyDir) {
        // A null or empty path is ignored, and native code is not called.
        if (dolbyDir != null && !dolbyDir.isEmpty()) {
            _openDolby(dolbyDir);
        }
    }

    /**
     * 接口功能:向播放器底层发送当前播放的开始/结束时间，以及修正当前播放的开始/结束位置
     *
     * @param  dotInfos   播放器，播放时间点集合
     */
    public boolean seekToDotInfos(List<MGPlayerDotInfo> dotInfos) {
        if (null != dotInfos) {
            MGLog.i(TAG, "seekToDotInfo playerDotInfos != null");
            if (0 == dotInfos.size()) {
                MGLog.e(TAG, "seekToDotInfo MGPlayerDotInfo size is zero!");
                return false;
            } else {
                MGLog.i(TAG, "seekToDotInfo playerDotInfos.size: " + dotInfos.size());
                long lastEnd = -1, lastBegin = -1;
                for (MGPlayerDotInfo eachInfo : dotInfos) {
                    final long beginInMs = eachInfo.beginInMs;
                    final long endInMs = eachInfo.endInMs;
                    MGLog.i(TAG, "seekToDotInfo begin:" + beginInMs + ", end:" + endInMs);
                    // A segment must have non-negative bounds, a begin before its end, and a begin
                    // strictly after the previous end. (0,1000) then (1000,2000) is rejected,
                    // while (0,1000) then (1001,2000) passes.
                    if (beginInMs < 0 || endInMs < 0 || beginInMs >= endInMs
                            || lastEnd >= beginInMs) {
                        MGLog.e(TAG,
                                "seekToDotInfo(" + lastBegin + ", " + lastEnd + ") -> (" + beginInMs
                                        + "," + endInMs + ")is invalid!");
                        return false;
                    }
                    long duration = getDuration();
                    // The duration bound is only checked once the duration is known (greater than
                    // 0). Before that, any non-negative segment passes.
                    if (duration > 0 && (beginInMs > duration || endInMs > duration)) {
                        MGLog.e(TAG,
                                "seekToDotInfo(" + beginInMs + " OR " + endInMs + ")"
                                        + "is bigger than duration(" + duration + ")!");
                        return false;
                    }
                    lastBegin = beginInMs;
                    lastEnd = endInMs;
                }
                // All segments are checked before this point, so a rejected list leaves the
                // pending segments from the previous call as they were.
                synchronized (dotInfoLock) {
                    if (dotInfoList == null) {
                        dotInfoList = new ArrayList<>();
                    }
                    if (dotInfoList.size() > 0) {
                        dotInfoList.clear();
                    }
                    dotInfoList.addAll(dotInfos);
                    // The old end point is cleared before the seek. Then the first segment's end
                    // is armed for after the seek. That segment is removed, so the list holds only
                    // the segments still to play.
                    setEndDotPoint(-1);
                    seekTo(dotInfoList.get(0).beginInMs);
                    setEndDotPointAfterSeek(dotInfoList.get(0).endInMs);
                    dotInfoList.remove(0);
                }
                return true;
            }
        } else {
            MGLog.i(TAG, "seekToDotInfo playerDotInfos == null");
            // A null list cancels dot playback: the end point is cleared and the pending segments
            // are dropped. An empty list instead returns false and changes nothing.
            synchronized (dotInfoLock) {
                setEndDotPoint(-1);
                if (dotInfoList != null) {
                    dotInfoList.clear();
                }
            }
            return true;
        }
    }

    @CalledByNative
    private static String getIpsByHttpDns(Object obj, String url) {
        if (obj == null) {
            MGLog.e(TAG, "getIpsByHttpDns weakThiz == null");
            return null;
        }
        MGMediaPlayer mp = ((WeakReference<MGMediaPlayer>)obj).get();
        if (mp == null) {
            MGLog.e(TAG, "getIpsByHttpDns mp == null");
            return null;
        }
        if (httpDnsInitialized == false) {
            IpAddressUtil.getInstance().init(appContext, httpDnsServerIp, httpDnsChannel);
            httpDnsInitialized = true;
        }
        MGLog.i(TAG, "HTTP_DNS->getIpsByHttpDns - CalledByNative.");
        String httpDnsResultIp = IpAddressUtil.getInstance().getIps(url);
        httpDnsBlocked = true;
        return httpDnsResultIp;
    }

    @CalledByNative
    private static String getIpsByDnsCache(final Object obj, final String url) {
        MGLog.i(TAG, "dnsCache->getIpsByDnsCache - start");
        if (obj == null) {
            MGLog.e(TAG, "dnsCache->getIpsByDnsCache - weakThiz = null");
            return null;
        }
        MGMediaPlayer mp = ((WeakReference<MGMediaPlayer>)obj).get();
        if (mp == null) {
            MGLog.e(TAG, "dnsCache->getIpsByDnsCache - mp = null");
            return null;
        }
        // An empty host returns null before the cache is read.
        if (TextUtils.isEmpty(url)) {
            MGLog.e(TAG, "dnsCache->getIpsByDnsCache - host = null");
            return null;
        }
        if (dnsCache != null && dnsCache.size() > 0) {
            DnsCacheEntry dnsCacheEntry = dnsCache.get(url);
            if (dnsCacheEntry != null) {
                long currentTime = System.currentTimeMillis();
                long lastTime = dnsCacheEntry.getUpdateTime();
                MGLog.i(TAG, "dnsCache->getIpsByDnsCache - currentTime: " + currentTime);
                MGLog.i(TAG, "dnsCache->getIpsByDnsCache - lastTime: " + lastTime);
                MGLog.i(TAG, "dnsCache->getIpsByDnsCache - dnsCacheTimeout: " + (dnsCacheTimeLimitSeconds * 1000L));
                // The same age test as the condition below, logged so the decision shows in the
                // output.
                MGLog.i(TAG, "dnsCache->getIpsByDnsCache - result: " + (currentTime - lastTime < dnsCacheTimeLimitSeconds * 1000L));
                if ((!TextUtils.isEmpty(dnsCacheEntry.getPrimaryIps()) || !TextUtils.isEmpty(dnsCacheEntry.getSecondaryIps()))
                        && dnsCacheEntry.getUpdateTime() != 0
                        && (currentTime - lastTime < dnsCacheTimeLimitSeconds * 1000L )) {
                    String ips = dnsCacheEntry.getPrimaryIps() + "," + dnsCacheEntry.getSecondaryIps();
                    MGLog.i(TAG, "dnsCache->getIpsByDnsCache - ips: " + ips);
                    if (ips.length() > 1) {
                        // An empty primary list would make the result start with a comma. A space
                        // is put in front, so an empty primary and a secondary of "x" give " ,x".
                        if (ips.startsWith(",")) return " " + ips;
                        return ips;
                    }
                }
            }
        }
        MGLog.e(TAG, "dnsCache->getIpsByDnsCache - failed");
        return null;
    }

    @Override
    public boolean setNewGSLBUrl(String gslbUrl) {
        return _setNewGSLBUrl(gslbUrl);
    }

    private void setEndDotPoint(long endDotInMs) {
        _setEndDotPoint(endDotInMs);
    }

    private void setEndDotPointAfterSeek(long endDotInMsAfterSeek) {
        _setEndDotPointAfterSeek(endDotInMsAfterSeek);
    }

    @Override
    public int setTypeSelected(int type, int index) {
        // The switch time is recorded before the native call, so it is set even if the switch
        // fails.
        lastSwitchTimeMs = System.currentTimeMillis();
        return _setTypeSelected(type, index);
    }

    @Override
    public int switchSubtitle(int index, int flags) {
        MGLog.i(TAG,"switchSubtitle: " + index + ", flag: " + flags) ;
        // Same as track selection: the time is recorded first, whatever result comes back.
        lastSwitchTimeMs = System.currentTimeMillis();
        return _SwitchSubtitle(index, flags);
    }

    @Override
    public int getOperationResultFromSwitchReason(int reason) {
        return _getOperationResultFromSwitchReason(reason);
    }

    private ITrackInfo[] getAllAudioTracks() {
        MGLog.v(TAG,"getAllAudioTracks") ;
        PlayerTrackInfo[] rawInfos = getTrackInfo();
        if (null == rawInfos) {
            return null;
        }
        List<PlayerTrackInfo> resultInfos = new ArrayList<>();
        for (PlayerTrackInfo e : rawInfos) {
            int type = e.getTrackType();
            // 1 为音轨类型
            if (1 == type) {
                resultInfos.add(e);
            }
        }
        // Returns null both when there is no track info and when none of the tracks is audio. It
        // never returns an empty array.
        return (resultInfos.size() > 0) ? resultInfos.toArray(new PlayerTrackInfo[0]) : null;
    }

    /**
     * Any broadcast with an intent updates native code. The network type is pushed only for
     * connectivity changes, while the active network is checked for every intent.
     */
    private class NetworkChangeReceiver2 extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                MGLog.e(TAG, "DataUsageReceiver intent == null");
                return;
            }
            if (TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
                notifyNativeNetworkType();
            }

            NetworkInfo networkInfo = ((ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // onNetworkChanged is skipped when no network is active or the active one is
            // unavailable.
            if (networkInfo != null && networkInfo.isAvailable()) {
                onNetworkChanged(networkInfo.getType());
            }
        }
    }

}
