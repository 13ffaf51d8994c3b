/*
 * Holds a player's tuning options as public mutable fields. The constructor gives each instance
 * field a default. jsonParse then overlays values from a JSONObject under the key names listed in
 * PropertyKeys, and any key that is absent leaves its field untouched, so successive calls stack
 * on top of each other. Several JSON key names differ from the field names they fill. The
 * seek-cache default depends on the SDK flavor read at construction time. toString renders the
 * settings as one line for logging.
 */
package com.ixvevik.player.playerConfig;

import android.text.TextUtils;

import cn.valrerex.xlncz.javadish.MGLogUtil.MGLog;

import com.ixvevik.player.MGVersion;

import org.json.JSONObject;

public class MGPlayerPropertyConfig {

    /**
     * Used as the log tag for the warning in setHttpDnsRefreshTimeintervalSec, the only logging
     * call in this class.
     */
    private final static String TAG = "MGPlayerPropertyConfig";

    /**
     * Chooses the IPv4/IPv6 order using the kOnlyIPV4..kOnlyIPV6 constants below and defaults to
     * kIPV6First (4); jsonParse stores whatever integer the JSON holds.
     */
    public int addrFamilyPriority;

    public String hlsKeyPath;

    public boolean isHwDecoder;

    /**
     * Stays null unless jsonParse sees a non-empty dnsCache string that contains a colon; any
     * other string is ignored and the previous value is kept.
     */
    public String dnsCache;

    public String seiUuid;

    //直播起播点，-1 livedge，0 liveStart， 其他值liveEnd
    public int liveStartIndex;

    public boolean accurateSeek; // 精准seek设置,默认false.

    public boolean accurateSeekDropB;   //精确seek是否丢b帧

    public boolean hlsQuickStart; // hls快速起播开关

    public boolean hlsDownloadSeparate; // http下载线程和解封装线程分开设置为true, 同源设置为false,减少连接次数

    public boolean httpKeepAlive; // http播放keepalive设置,默认false.

    public boolean m3uKeepAlive; // m3u8下载keepalive设置,默认false.

    public float playbackRate; // 设置播放速度

    public long bufferingTimeLimit; // 设置播放缓冲时间(如果小于该值则代表卡顿上报)，默认300ms

    public long loadingTimeout; // loading timeout设置

    public long bufferingTimeout; // buffering timeout设置

    public boolean rtmpLowLatency; // rtmp low latency设置

    public int reconnectTimeout; // 单位：us

    public boolean mutePlay;  //初始是否静音

    public int flvProbeSize; //flv流的probeSize

    /**
     * General probe size, default 0, kept apart from flvProbeSize, whose default 524288 equals 512
     * * 1024.
     */
    public long probeSize;

    public boolean isHlsQuickSeek; //hls是否满时长seek

    /**
     * Defaults to 20000. getMinDownloadRate and getMaxDownloadRate report a 10000..80000 range,
     * but jsonParse stores whatever integer arrives, so any range check is up to the caller.
     */
    public int downloadRate;

    public int tsDownloadCntPrepared;

    /**
     * Defaults by SDK flavor through getMinCachedMSecWhenSeeking (1000 on TV, 3000 otherwise); a
     * minCachedMilliSecondWhenSeeking key in the JSON replaces it whatever the flavor.
     */
    public int minCachedMilliSecondWhenSeeking;

    public boolean hlsVodCacheEnabled; //hls在线时移缓存

    public boolean bufferDataPrepared;  //播放前是否需要缓冲足够的数据

    public boolean isAutoRotate; //设置播放器状态栏是否跟随旋转，默认true跟随旋转

    public boolean isAutoRestartAtEOF; // 设置播放器结束时是否重启，默认true(允许重启)

    public int playDurationEventPeriod;// 回调播放时长事件时间间隔，单位秒，默认15秒

    public String httpProxy;   //设置播放器代理， 格式如下 http://chost:cport

    public int httpConnectMaxRetryCount; //设置连接最大重试次数， 默认3

    /**
     * Private and reached only through the setter and getter below. The setter keeps it at 60 or
     * more by falling back to 300 for smaller input.
     */
    @Deprecated
    private int httpDnsRefreshTimeintervalSec;    //指定httpdns缓存刷新的间隔，缺省值为5分钟，最小值为60s

    /**
     * An int rather than a boolean, default 1 (DEFAULT_HLS_AUTO_GSLB_KEY), read with optInt.
     */
    public int hlsAutoGslbKey; // gslb 开关

    public long tcpOpenTimeoutUs;// tcp open连接超时设置，默认5秒

    public boolean enableBufferSeek; //级联缓存seek

    public boolean enableLowlatency; //低延时

    public int skipReaminLowlatency; //低延时跳块

    public int lowLatencyCacheMs; //低延时

    public boolean enableStartOnPrepare; //是否设置prepare自动起播

    public boolean enableSoftHardSwitch; //是否允许软硬解切换

    public boolean enableNativeOpenglRender; //是否允许底层封装opengl渲染

    public boolean enableHighFpsSupport; //高帧率

    public boolean enableDnsLoop; // dnsLoop开关(默认关闭)

    public boolean enableDnsAsync; // dns异步开关(默认关闭)

    public boolean enableStreamCheck;

    public boolean enableIpLoop; // ipLoop

    public boolean enableCdnIpNotify; // 是否上报CdnIp IpAddr

    public int hls_index_read_timeout;

    public int hls_ts_read_timeout;

    public boolean enableStuckSqm;//是否发送卡顿事件

    public boolean enableM3u8Sqm;//是否发送m3u8事件

    /**
     * Still initialised to 0 and read by jsonParse despite the annotation; hlsLiveLatencyTime and
     * flvLiveLatencyTime hold the per-protocol latency separately.
     */
    @Deprecated
    public int live_latency_time;

    public int startBufferThreshold; //起播buffer时长

    public int requestPosition; //prepare前设置起始位置，单位ms，-1为直播从最新位置拉，其他值和liveStartIndex一样从尾部反向计算

    public int bufferLaterLiveLatency; //缓冲后期修改直播时延

    public boolean seekAutoResume;

    public boolean enablePugcMode; //pugc转播模式

    public int hlsLiveLatencyTime; //hls直播时延配置

    public int flvLiveLatencyTime; //flv直播时延配置

    /**
     * Read from the deprecated HTTP_DNS_REQ_ENABLE key and set independently of httpDnsEnable;
     * both default to false.
     */
    public boolean httpDnsReqEnable; // is support httpdns or not
    public boolean httpDnsEnable; // httpdns switch

    public String useHttpsDNSIP; // httpdns ip
    public String useAESOrDESDNSIP; // httpdns account id
    /**
     * Starts at DEFAULT_DNS_CACHE_TIME_LIMIT, 4*60*60 = 14400.
     */
    public long dnsCacheTimeLimit; // httpdns cached refresh time

    public boolean dnsCacheEnable; // dns cached switch

    public String gslbDefaultIps; // gslb url ip
    public String gslbDefaultDomains; // gslb domains
    public boolean enableMgHdrRender; //is support mghdr render or not.

    /**
     * The defaults of 5000 ms and 500 ms leave a 4500 ms band between the buffer levels that
     * switch up and down; the flv variants below use 2000 and 500, a 1500 ms band.
     */
    public int bufferMaxThreshold;// 切换到高码率的buffer阈值，单位ms
    public int bufferMinThreshold; // 切换到低码率的buffer阈值，单位ms
    public int bufferSpeedThreshold;   // 码率上滚的窗口个数 默认值是2

    public int flvBufferMaxThreshold;// flv 切换到高码率的buffer阈值，单位ms
    public int flvBufferMinThreshold; // flv 切换到低码率的buffer阈值，单位ms
    public int flvBufferSpeedThreshold;   // flv 码率上滚的窗口个数 默认值是2

    public int flv_rw_timeout; // flv读超时时间
    public int flv_connect_timeout; // flv连接超时时间
    /**
     * Both retry counts default to 3.
     */
    public int flvTimeoutReconnectCount; //flv重连次数
    public int flvReadHeadReconnectCount; //flv读头重试次数

    public boolean enableReqReconnect; // 是否支持重连
    public int flvSkipLiveLatency;
    public int flvSkipTimeInterval;

    /**
     * Values for addrFamilyPriority. kOnlyIPV6 is 0 rather than 5, so the numbers do not sort by
     * preference; compare against the constants, not by size.
     */
    public static final int kOnlyIPV4 = 1;
    public static final int kIPV4First = 2;
    public static final int kUnspec = 3;
    public static final int kIPV6First = 4;
    public static final int kOnlyIPV6 = 0;

    /**
     * Initial dnsCacheTimeLimit, 4*60*60 = 14400.
     */
    private static final int DEFAULT_DNS_CACHE_TIME_LIMIT = 4 * 60 * 60;
    private static final long DEFAULT_VALUE_LOADING_TIMEOUT = 0;
    /**
     * Initial bufferingTimeout 60000000 and reconnectTimeout 30000000; the reconnectTimeout field
     * is documented in microseconds, which makes the latter 30 seconds.
     */
    private static final long DEFAULT_VALUE_BUFFERING_TIMEOUT = 60000000;
    private static final long DEFAULT_PROBE_SIZE = 0;
    private static final float DEFAULT_VALUE_PLAYBACK_RATE = 1.0f;
    private static final int DEFAULT_VALUE_RECONNECT_TIMEOUT = 30000000;
    /**
     * Bounds returned by getMinDownloadRate and getMaxDownloadRate; no code in this class applies
     * them to downloadRate.
     */
    private static final int MIN_VALUE_DOWNLOAD_RATE = 10000;
    private static final int MAX_VALUE_DOWNLOAD_RATE = 80000;
    /**
     * Seek-cache defaults chosen in getMinCachedMSecWhenSeeking: 1000 for TV, and 3000 for phone
     * and for any other flavor.
     */
    private static final int DEFAULT_VALUE_MIN_CACHE_SEEKING_TV = 1000;
    private static final int DEFAULT_VALUE_MIN_CACHE_SEEKING_PHONE = 3000;
    private static final long DEFAULT_VALUE_BUFFER_TIME = 300;
    private static final int DEFAULT_VALUE_FLV_PROBE_SIZE = 524288;
    private static final int DEFAULT_VALUE_DOWNLOAD_RATE = 20000;

    private static final int DEFAULT_VALUE_PLAY_DURATION_EVENT_PERIOD = 15;//播放时长事件默认每15秒上报一次
    private static final int DEFAULT_HTTP_CONNECT_MAX_RETRY_COUNT = 3;//默认连接重试3次
    /**
     * Public, and also the value the setter falls back to when input is under 60, so 30 becomes
     * 300.
     */
    public static final int DEFAULT_HTTP_DNS_REFRESH_TIMEINTERVAL_SEC = 5 * 60;//默认httpdns缓存刷新的间隔为5分钟
    private static final int MIN_HTTP_DNS_REFRESH_TIMEINTERVAL_SEC = 60;//httpdns缓存刷新的间隔最小值为60s
    private static final int DEFAULT_HLS_AUTO_GSLB_KEY = 1;//默认GSLB开关打开
    private static final int DEFAULT_TCP_OPEN_TIMEOUT_US = 5000000; //连接超时5秒

    /**
     * Protected, so instances come from subclasses or from code in this package. It sets each
     * field's default before any jsonParse overlay. The seek-cache value is the only default
     * worked out by a method call, because it depends on the SDK flavor.
     */
    protected MGPlayerPropertyConfig() {
        addrFamilyPriority = kIPV6First;
        hlsKeyPath = null;
        isHwDecoder = false;
        dnsCache = null;
        seiUuid = null;
        liveStartIndex = 0;
        accurateSeek = false;
        accurateSeekDropB = false;
        hlsQuickStart = false;
        hlsDownloadSeparate = false;
        httpKeepAlive = false;
        m3uKeepAlive = false;
        playbackRate = DEFAULT_VALUE_PLAYBACK_RATE;
        bufferingTimeLimit = DEFAULT_VALUE_BUFFER_TIME;
        loadingTimeout = DEFAULT_VALUE_LOADING_TIMEOUT;
        bufferingTimeout = DEFAULT_VALUE_BUFFERING_TIMEOUT;
        rtmpLowLatency = false;
        reconnectTimeout = DEFAULT_VALUE_RECONNECT_TIMEOUT;
        mutePlay = false;
        flvProbeSize = DEFAULT_VALUE_FLV_PROBE_SIZE;
        probeSize = DEFAULT_PROBE_SIZE;
        isHlsQuickSeek = true;
        downloadRate = DEFAULT_VALUE_DOWNLOAD_RATE;//默认20M
        tsDownloadCntPrepared = 0;
        // getMinCachedMSecWhenSeeking also writes this field itself. Storing its return value here
        // covers the unmatched-flavor branch, which returns 3000 without writing the field.
        minCachedMilliSecondWhenSeeking = getMinCachedMSecWhenSeeking();
        hlsVodCacheEnabled = false;
        bufferDataPrepared = true;
        isAutoRotate = true;
        isAutoRestartAtEOF = true;
        playDurationEventPeriod = DEFAULT_VALUE_PLAY_DURATION_EVENT_PERIOD;
        httpProxy = null;
        httpConnectMaxRetryCount = DEFAULT_HTTP_CONNECT_MAX_RETRY_COUNT;
        // Assigned directly rather than through the setter; 300 already meets the 60 minimum.
        httpDnsRefreshTimeintervalSec = DEFAULT_HTTP_DNS_REFRESH_TIMEINTERVAL_SEC;
        hlsAutoGslbKey = DEFAULT_HLS_AUTO_GSLB_KEY;
        tcpOpenTimeoutUs = DEFAULT_TCP_OPEN_TIMEOUT_US;
        enableBufferSeek = false;
        enableLowlatency = false;
        skipReaminLowlatency = 0;
        lowLatencyCacheMs = 300;
        enableStartOnPrepare = false;
        enableSoftHardSwitch = false;
        enableNativeOpenglRender = false;
        enableHighFpsSupport = false;
        enableDnsLoop = false;
        enableDnsAsync = false;
        // enableStreamCheck, enableCdnIpNotify and enableReqReconnect are the enable* switches
        // that start true; all the others start false.
        enableStreamCheck = true;
        enableIpLoop = false;
        enableCdnIpNotify = true;
        // 3 * 1000 * 1000 = 3000000 and 15 * 1000 * 1000 = 15000000, written in the same
        // million-scaled form as tcpOpenTimeoutUs, whose 5000000 microseconds are 5 s.
        hls_index_read_timeout = 3 * 1000 * 1000;
        hls_ts_read_timeout = 15* 1000 * 1000;
        enableStuckSqm = false;
        enableM3u8Sqm = false;
        live_latency_time = 0;
        startBufferThreshold = 0;
        requestPosition = 0;
        bufferLaterLiveLatency = 5 * 1000;
        seekAutoResume = true;
        enablePugcMode = false;
        hlsLiveLatencyTime = 0;
        flvLiveLatencyTime = 0;
        httpDnsReqEnable = false;
        httpDnsEnable = false;
        useHttpsDNSIP = null;
        useAESOrDESDNSIP = null;
        dnsCacheTimeLimit = DEFAULT_DNS_CACHE_TIME_LIMIT;
        dnsCacheEnable = true;
        gslbDefaultIps = null;
        gslbDefaultDomains = null;
        enableMgHdrRender = false;
        bufferMaxThreshold = 5000;
        bufferMinThreshold = 500;
        bufferSpeedThreshold = 2;
        flvBufferMaxThreshold = 2000;
        flvBufferMinThreshold = 500;
        flvBufferSpeedThreshold = 2;
        // 10*1000*1000 = 10000000 for read/write and 3*1000*1000 = 3000000 for connect.
        flv_rw_timeout = 10*1000 * 1000;
        flv_connect_timeout = 3*1000*1000;
        flvTimeoutReconnectCount = 3;
        flvReadHeadReconnectCount = 3;
        enableReqReconnect = true;
        flvSkipLiveLatency = 0;
        flvSkipTimeInterval = 0;
    }

    /**
     * Values below MIN_HTTP_DNS_REFRESH_TIMEINTERVAL_SEC (60) log a warning and reset to the 300
     * default rather than clamping to 60. So 30 gives 300, 60 stays 60 and 120 stays 120. Zero and
     * negative input take the same fallback path.
     */
    public void setHttpDnsRefreshTimeintervalSec(int httpDnsTimeTamp) {
        if (httpDnsTimeTamp < MIN_HTTP_DNS_REFRESH_TIMEINTERVAL_SEC) {
            MGLog.w(TAG, "http_dns_refresh_timeinterval_sec min value is 60 sec!!!");
            httpDnsRefreshTimeintervalSec = MGPlayerPropertyConfig.DEFAULT_HTTP_DNS_REFRESH_TIMEINTERVAL_SEC;
        } else {
            httpDnsRefreshTimeintervalSec = httpDnsTimeTamp;
        }
    }

    public int getHttpDnsRefreshTimeintervalSec() {
        return httpDnsRefreshTimeintervalSec;
    }

    /**
     * This and getMaxDownloadRate return the fixed constants 10000 and 80000; they do not follow
     * downloadRate or any JSON value.
     */
    public int getMinDownloadRate()
    {
        return MIN_VALUE_DOWNLOAD_RATE;
    }

    public int getMaxDownloadRate()
    {
        return MAX_VALUE_DOWNLOAD_RATE;
    }

    /**
     * Called only from the constructor. It compares the flavor from MGVersion.getSdkFlavor(),
     * which is read a second time when the TV check fails. TV gives 1000 and phone gives 3000. Any
     * other flavor falls through to 3000 without writing the field, which leaves the write to the
     * constructor.
     */
    private int getMinCachedMSecWhenSeeking()
    {
        if (MGVersion.SdkFlavor.MGSDK_TV == MGVersion.getSdkFlavor())
        {
            minCachedMilliSecondWhenSeeking = DEFAULT_VALUE_MIN_CACHE_SEEKING_TV;
            return DEFAULT_VALUE_MIN_CACHE_SEEKING_TV;
        }
        else if (MGVersion.SdkFlavor.MGSDK_PHONE == MGVersion.getSdkFlavor())
        {
            minCachedMilliSecondWhenSeeking = DEFAULT_VALUE_MIN_CACHE_SEEKING_PHONE;
            return DEFAULT_VALUE_MIN_CACHE_SEEKING_PHONE;
        }

        return DEFAULT_VALUE_MIN_CACHE_SEEKING_PHONE;
    }

    /**
     * Each read passes the current field as its fallback, so a missing key, or a value the opt
     * call cannot convert, keeps the present setting. Calling it twice layers the second object
     * over the first. optInt and optLong truncate fractional numbers, so 2.9 becomes 2.
     * httpDnsRefreshTimeintervalSec has no key here and changes only through its setter.
     */
    public void jsonParse(JSONObject config){
        // length() counts keys, so an object with no keys is treated like null and no field
        // changes.
        if (config == null || config.length() <= 0) {
            return;
        }
        addrFamilyPriority = config.optInt(PropertyKeys.ADDR_FAMILY_PRIORITY, addrFamilyPriority);
        // optString falls back to the current value only when the key is missing; a present
        // string, even an empty one, replaces hlsKeyPath. seiUuid, httpProxy, useHttpsDNSIP,
        // useAESOrDESDNSIP and the gslb strings follow the same rule.
        hlsKeyPath = config.optString(PropertyKeys.HLS_KEY_PATH, hlsKeyPath);
        isHwDecoder = config.optBoolean(PropertyKeys.IS_HW_DECODER, isHwDecoder);
        // Unlike the other strings, dnsCache is filtered. With dnsCache still null and no key,
        // dnsCacheStr is null and is skipped. An empty string, or one with no colon such as "abc",
        // is dropped and the previous value kept. Only text containing ':' is stored.
        String dnsCacheStr = config.optString(PropertyKeys.DNS_CACHE, dnsCache);
        if(!TextUtils.isEmpty(dnsCacheStr) && dnsCacheStr.contains(":")) {
            dnsCache = dnsCacheStr;
        }
        seiUuid = config.optString(PropertyKeys.SEI_UUID, seiUuid);
        liveStartIndex = config.optInt(PropertyKeys.LIVE_START_INDEX, liveStartIndex);
        accurateSeek = config.optBoolean(PropertyKeys.ACCURATE_SEEK, accurateSeek);//精准seek
        accurateSeekDropB = config.optBoolean(PropertyKeys.ACCURATE_SEEK_DROP_B, accurateSeekDropB);
        hlsQuickStart = config.optBoolean(PropertyKeys.HLS_QUICK_START, hlsQuickStart);
        hlsDownloadSeparate = config.optBoolean(PropertyKeys.HLS_DOWNLOAD_SEPARATE, hlsDownloadSeparate);
        httpKeepAlive = config.optBoolean(PropertyKeys.HTTP_KEEP_ALIVE, httpKeepAlive);
        m3uKeepAlive = config.optBoolean(PropertyKeys.M3U_KEEP_ALIVE, m3uKeepAlive);
        // optDouble accepts both JSON numbers and numeric strings; a missing, null or non-numeric
        // value keeps the current rate.
        playbackRate = (float) config.optDouble(PropertyKeys.PLAYBACK_RATE, playbackRate);
        bufferingTimeLimit = config.optLong(PropertyKeys.BUFFERING_TIME_LIMIT, bufferingTimeLimit);
        loadingTimeout = config.optLong(PropertyKeys.LOADING_TIMEOUT, loadingTimeout);
        rtmpLowLatency = config.optBoolean(PropertyKeys.RTMP_LOW_LATENCY, rtmpLowLatency);
        reconnectTimeout = config.optInt(PropertyKeys.RECONNECT_TIMEOUT, reconnectTimeout);
        mutePlay = config.optBoolean(PropertyKeys.MUTE_PLAY, mutePlay);
        flvProbeSize = config.optInt(PropertyKeys.FLV_PROBE_SIZE, flvProbeSize);
        probeSize = config.optLong(PropertyKeys.PROBE_SIZE, probeSize);
        isHlsQuickSeek  = config.optBoolean(PropertyKeys.IS_HLS_QUICK_SEEK, isHlsQuickSeek);
        downloadRate = config.optInt(PropertyKeys.DOWNLOAD_RATE, downloadRate);
        tsDownloadCntPrepared = config.optInt(PropertyKeys.TS_DOWNLOAD_CNT_PREPARED, tsDownloadCntPrepared);
        // A JSON value here overrides the flavor-based default set in the constructor.
        minCachedMilliSecondWhenSeeking = config.optInt(PropertyKeys.MIN_CACHED_MILLI_SECOND_WHEN_SEEKING, minCachedMilliSecondWhenSeeking);
        hlsVodCacheEnabled = config.optBoolean(PropertyKeys.HLS_VOD_CACHE_ENABLED, hlsVodCacheEnabled);
        bufferDataPrepared = config.optBoolean(PropertyKeys.BUFFER_DATA_PREPARED, bufferDataPrepared);
        isAutoRotate = config.optBoolean(PropertyKeys.IS_AUTO_ROTATE, isAutoRotate);
        bufferingTimeout = config.optLong(PropertyKeys.BUFFERING_TIMEOUT, bufferingTimeout);
        isAutoRestartAtEOF = config.optBoolean(PropertyKeys.IS_AUTO_RESTART_AT_EOF, isAutoRestartAtEOF);
        playDurationEventPeriod = config.optInt(PropertyKeys.PLAY_DURATION_EVENT_PERIOD, playDurationEventPeriod);
        httpProxy = config.optString(PropertyKeys.HTTP_PROXY, httpProxy);
        httpConnectMaxRetryCount = config.optInt(PropertyKeys.HTTP_CONNECT_MAX_RETRY_COUNT, httpConnectMaxRetryCount);
        httpDnsReqEnable = config.optBoolean(PropertyKeys.HTTP_DNS_REQ_ENABLE, httpDnsReqEnable);
        hlsAutoGslbKey = config.optInt(PropertyKeys.HLS_AUTO_GSLB_KEY, hlsAutoGslbKey);
        tcpOpenTimeoutUs = config.optLong(PropertyKeys.TCP_OPEN_TIMEOUT_US, tcpOpenTimeoutUs);
        // From here on, several keys drop the enable prefix: enableBufferSeek reads "bufferSeek",
        // enableLowlatency reads "lowLatency" and enableStuckSqm reads "stuckSqm".
        enableBufferSeek = config.optBoolean(PropertyKeys.BUFFER_SEEK, enableBufferSeek);
        enableLowlatency = config.optBoolean(PropertyKeys.LOW_LATENCY, enableLowlatency);
        skipReaminLowlatency = config.optInt(PropertyKeys.SKIP_REAMIN_LOWLATENCY, skipReaminLowlatency);
        lowLatencyCacheMs = config.optInt(PropertyKeys.LOW_LATENCY_CACHE_MS, lowLatencyCacheMs);
        enableStartOnPrepare = config.optBoolean(PropertyKeys.START_ON_PREPARE, enableStartOnPrepare);
        enableSoftHardSwitch = config.optBoolean(PropertyKeys.SOFT_HARD_SWITCH, enableSoftHardSwitch);
        enableNativeOpenglRender = config.optBoolean(PropertyKeys.NATIVE_OPENGL_RENDER, enableNativeOpenglRender);
        enableHighFpsSupport = config.optBoolean(PropertyKeys.HIGH_FPS_SUPPORT, enableHighFpsSupport);
        enableDnsLoop = config.optBoolean(PropertyKeys.DNS_LOOP, enableDnsLoop);
        enableDnsAsync = config.optBoolean(PropertyKeys.DNS_ASYNC, enableDnsAsync);
        enableStreamCheck = config.optBoolean(PropertyKeys.STREAM_CHECK, enableStreamCheck);
        enableIpLoop = config.optBoolean(PropertyKeys.IP_LOOP, enableIpLoop);
        enableCdnIpNotify = config.optBoolean(PropertyKeys.ENABLE_CDN_IP_NOTIFY, enableCdnIpNotify);
        hls_index_read_timeout = config.optInt(PropertyKeys.HLS_INDEX_READ_TIMEOUT, hls_index_read_timeout);
        hls_ts_read_timeout = config.optInt(PropertyKeys.HLS_TS_READ_TIMEOUT, hls_ts_read_timeout);
        enableStuckSqm = config.optBoolean(PropertyKeys.STUCK_SQM, enableStuckSqm);
        enableM3u8Sqm = config.optBoolean(PropertyKeys.M3U8_SQM, enableM3u8Sqm);
        live_latency_time = config.optInt(PropertyKeys.LIVE_LATENCY_TIME, live_latency_time);
        httpDnsEnable = config.optBoolean(PropertyKeys.HTTP_DNS_ENABLE, httpDnsEnable);
        useHttpsDNSIP = config.optString(PropertyKeys.USE_HTTPS_DNS_IP, useHttpsDNSIP);
        useAESOrDESDNSIP = config.optString(PropertyKeys.USE_AES_OR_DES_DNS_IP, useAESOrDESDNSIP);
        dnsCacheTimeLimit = config.optLong(PropertyKeys.DNS_CACHE_TIMEOUT, dnsCacheTimeLimit);
        dnsCacheEnable = config.optBoolean(PropertyKeys.DNS_CACHE_ENABLE, dnsCacheEnable);
        gslbDefaultIps = config.optString(PropertyKeys.GSLB_DEFAULT_IPS, gslbDefaultIps);
        gslbDefaultDomains = config.optString(PropertyKeys.GSLB_DEFAULT_DOMAINS, gslbDefaultDomains);
        enableMgHdrRender = config.optBoolean(PropertyKeys.MG_HDR_RENDER, enableMgHdrRender);
        startBufferThreshold = config.optInt(PropertyKeys.START_BUFFER_THRESHOLD, startBufferThreshold);
        requestPosition = config.optInt(PropertyKeys.REQUEST_POSITION, requestPosition);
        bufferLaterLiveLatency =  config.optInt(PropertyKeys.BUFFER_LATER_LIVE_LATENCY, bufferLaterLiveLatency);
        seekAutoResume = config.optBoolean(PropertyKeys.SEEK_AUTO_RESUME, seekAutoResume);
        enablePugcMode = config.optBoolean(PropertyKeys.ENABLE_PUGC_MODE, enablePugcMode);
        hlsLiveLatencyTime = config.optInt(PropertyKeys.HLS_LIVE_LATENCY_TIME, hlsLiveLatencyTime);
        flvLiveLatencyTime = config.optInt(PropertyKeys.FLV_LIVE_LATENCY_TIME, flvLiveLatencyTime);
        bufferMaxThreshold = config.optInt(PropertyKeys.BUFFER_MAX_THRESHOLD, bufferMaxThreshold);
        bufferMinThreshold = config.optInt(PropertyKeys.BUFFER_MIN_THRESHOLD, bufferMinThreshold);
        bufferSpeedThreshold = config.optInt(PropertyKeys.BUFFER_SPEED_THRESHOLD, bufferSpeedThreshold);
        flvBufferMaxThreshold = config.optInt(PropertyKeys.FLV_BUFFER_MAX_THRESHOLD, flvBufferMaxThreshold);
        flvBufferMinThreshold = config.optInt(PropertyKeys.FLV_BUFFER_MIN_THRESHOLD, flvBufferMinThreshold);
        flvBufferSpeedThreshold = config.optInt(PropertyKeys.FLV_BUFFER_SPEED_THRESHOLD, flvBufferSpeedThreshold);
        // flv_rw_timeout is read from "flvRwTimeout" and flv_connect_timeout from
        // "flvConnectTimeout".
        flv_rw_timeout = config.optInt(PropertyKeys.FLV_RW_TIMEOUT, flv_rw_timeout);
        flv_connect_timeout = config.optInt(PropertyKeys.FLV_CONNECT_TIMEOUT, flv_connect_timeout);
        flvTimeoutReconnectCount = config.optInt(PropertyKeys.FLV_MAX_READ_RECONNECT_COUNT, flvTimeoutReconnectCount);
        flvReadHeadReconnectCount = config.optInt(PropertyKeys.FLV_MAX_HEAD_RECONNECT_COUNT, flvReadHeadReconnectCount);
        enableReqReconnect = config.optBoolean(PropertyKeys.ENABLE_REQ_RECONNECT, enableReqReconnect);
        flvSkipLiveLatency = config.optInt(PropertyKeys.FLV_SKIP_LIVE_LATENCY, flvSkipLiveLatency);
        flvSkipTimeInterval = config.optInt(PropertyKeys.FLV_SKIP_TIME_INTERVAL, flvSkipTimeInterval);
    }

    /**
     * hlsKeyPath, dnsCache and httpProxy are wrapped in single quotes, so a null there prints as
     * 'null', while seiUuid and the DNS and GSLB strings print a bare null. Fields appear in their
     * own order, with seiUuid first.
     */
    @Override
    public String toString() {
        return "MGPlayerPropertyConfig{" +
                "seiUuid=" + seiUuid +
                ", addrFamilyPriority=" + addrFamilyPriority +
                ", hlsKeyPath='" + hlsKeyPath + '\'' +
                ", isHwDecoder=" + isHwDecoder +
                ", dnsCache='" + dnsCache + '\'' +
                ", liveStartIndex=" + liveStartIndex +
                ", accurateSeek=" + accurateSeek +
                ", hlsQuickStart=" + hlsQuickStart +
                ", hlsDownloadSeparate=" + hlsDownloadSeparate +
                ", httpKeepAlive=" + httpKeepAlive +
                ", m3uKeepAlive=" + m3uKeepAlive +
                ", playbackRate=" + playbackRate +
                ", bufferingTimeLimit=" + bufferingTimeLimit +
                ", loadingTimeout=" + loadingTimeout +
                ", bufferingTimeout=" + bufferingTimeout +
                ", rtmpLowLatency=" + rtmpLowLatency +
                ", reconnectTimeout=" + reconnectTimeout +
                ", mutePlay=" + mutePlay +
                ", flvProbeSize=" + flvProbeSize +
                ", probeSize=" + probeSize +
                ", isHlsQuickSeek=" + isHlsQuickSeek +
                ", downloadRate=" + downloadRate +
                ", tsDownloadCntPrepared=" + tsDownloadCntPrepared +
                ", minCachedMilliSecondWhenSeeking=" + minCachedMilliSecondWhenSeeking +
                ", hlsVodCacheEnabled=" + hlsVodCacheEnabled +
                ", bufferDataPrepared=" + bufferDataPrepared +
                ", isAutoRotate=" + isAutoRotate +
                ", isAutoRestartAtEOF=" + isAutoRestartAtEOF +
                ", playDurationEventPeriod=" + playDurationEventPeriod +
                ", httpProxy='" + httpProxy + '\'' +
                ", httpConnectMaxRetryCount=" + httpConnectMaxRetryCount +
                ", httpDnsReqEnable=" + httpDnsReqEnable +
                ", hlsAutoGslbKey=" + hlsAutoGslbKey +
                ", tcpOpenTimeoutUs=" + tcpOpenTimeoutUs +
                ", enableBufferSeek=" + enableBufferSeek +
                ", enableStartOnPrepare=" + enableStartOnPrepare +
                ", enableSoftHardSwitch=" + enableSoftHardSwitch +
                ", enableNativeOpenglRender=" + enableNativeOpenglRender +
                ", enableHighFpsSupport=" + enableHighFpsSupport +
                ", enableStuckSqm=" + enableStuckSqm +
                ", enableDnsLoop=" + enableDnsLoop +
                ", enableDnsAsync=" + enableDnsAsync +
                ", enableStreamCheck=" + enableStreamCheck +
                ", enableIpLoop=" + enableIpLoop +
                ", enableCdnIpNotify=" + enableCdnIpNotify +
                ", enableM3u8Sqm=" + enableM3u8Sqm +
                ", hls_index_read_timeout=" + hls_index_read_timeout +
                ", hls_ts_read_timeout=" + hls_ts_read_timeout +
                ", live_latency_time=" + live_latency_time +
                ", httpDnsEnable=" + httpDnsEnable +
                ", useHttpsDNSIP=" + useHttpsDNSIP +
                ", useAESOrDESDNSIP=" + useAESOrDESDNSIP +
                ", dnsCacheTimeLimit=" + dnsCacheTimeLimit +
                ", dnsCacheEnable=" + dnsCacheEnable +
                ", gslbDefaultIps=" + gslbDefaultIps +
                ", gslbDefaultDomains=" + gslbDefaultDomains +
                ", enableMgHdrRender=" + enableMgHdrRender +
                ", startBufferThreshold=" + startBufferThreshold +
                ", requestPosition=" + requestPosition +
                ", bufferLaterLiveLatency=" + bufferLaterLiveLatency +
                ", seekAutoResume=" + seekAutoResume +
                ", enablePugcMode=" + enablePugcMode +
                ", hlsLiveLatencyTime=" + hlsLiveLatencyTime +
                ", flvLiveLatencyTime=" + flvLiveLatencyTime +
                ", bufferMaxThreshold="+bufferMaxThreshold +
                ", bufferMinThreshold="+bufferMinThreshold +
                ", bufferSpeedThreshold="+bufferSpeedThreshold +
                ", flvBufferMaxThreshold="+flvBufferMaxThreshold+
                ", flvBbufferMinThreshold="+flvBufferMinThreshold+
                ", flvBbufferSpeedThreshold="+flvBufferSpeedThreshold+
                '}';
    }

    /**
     * JSON key names read by jsonParse. Interface fields are implicitly public static final, so
     * callers can use PropertyKeys constants to build a config object. Changing a value here
     * changes which JSON key fills the matching field.
     */
    public interface PropertyKeys{
        String ADDR_FAMILY_PRIORITY = "addrFamilyPriority";
        String HLS_KEY_PATH = "hlsKeyPath";
        String IS_HW_DECODER = "isHwDecoder";
        String DNS_CACHE = "dnsCache";
        String SEI_UUID = "seiUuid";
        String LIVE_START_INDEX = "liveStartIndex";
        String ACCURATE_SEEK = "accurateSeek";
        String ACCURATE_SEEK_DROP_B = "accurateSeekDropB";
        String HLS_QUICK_START = "hlsQuickStart";
        String HLS_DOWNLOAD_SEPARATE = "hlsDownloadSeparate";
        String HTTP_KEEP_ALIVE = "httpKeepAlive";
        String M3U_KEEP_ALIVE = "m3uKeepAlive";
        String PLAYBACK_RATE = "playbackRate";
        String BUFFERING_TIME_LIMIT = "bufferingTimeLimit";
        String LOADING_TIMEOUT = "loadingTimeout";
        String RTMP_LOW_LATENCY = "rtmpLowLatency";
        String RECONNECT_TIMEOUT = "reconnectTimeout";
        String MUTE_PLAY = "mutePlay";
        String FLV_PROBE_SIZE = "flvProbeSize";
        String PROBE_SIZE = "probeSize";
        String IS_HLS_QUICK_SEEK = "isHlsQuickSeek";
        String DOWNLOAD_RATE = "downloadRate";
        String TS_DOWNLOAD_CNT_PREPARED = "tsDownloadCntPrepared";
        String MIN_CACHED_MILLI_SECOND_WHEN_SEEKING = "minCachedMilliSecondWhenSeeking";
        String HLS_VOD_CACHE_ENABLED = "hlsVodCacheEnabled";
        String BUFFER_DATA_PREPARED = "bufferDataPrepared";
        String IS_AUTO_ROTATE = "isAutoRotate";
        String BUFFERING_TIMEOUT = "bufferingTimeout";
        String IS_AUTO_RESTART_AT_EOF = "isAutoRestartAtEOF";
        String PLAY_DURATION_EVENT_PERIOD = "playDurationEventPeriod";
        String HTTP_PROXY = "httpProxy";
        String HTTP_CONNECT_MAX_RETRY_COUNT = "httpConnectMaxRetryCount";
        /**
         * Marked deprecated, yet jsonParse still reads it into httpDnsReqEnable.
         */
        @Deprecated
        String HTTP_DNS_REQ_ENABLE = "httpDnsReqEnable";
        String HLS_AUTO_GSLB_KEY = "hlsAutoGslbKey";
        String TCP_OPEN_TIMEOUT_US = "tcpOpenTimeoutUs";
        String BUFFER_SEEK = "bufferSeek";
        String LOW_LATENCY = "lowLatency";
        String SKIP_REAMIN_LOWLATENCY = "skipReaminLowlatency";
        String LOW_LATENCY_CACHE_MS = "lowLatencyCacheMs";
        String START_ON_PREPARE = "startOnPrepare";
        String SOFT_HARD_SWITCH = "softHardSwitch";
        String NATIVE_OPENGL_RENDER = "nativeOpenglRender";
        String HIGH_FPS_SUPPORT = "highFpsSupport";
        String DNS_LOOP = "dnsLoop";
        String DNS_ASYNC = "dnsAsync";
        String STREAM_CHECK = "streamCheck";
        String IP_LOOP = "ipLoop";
        String ENABLE_CDN_IP_NOTIFY = "enableCdnIpNotify";
        String HLS_INDEX_READ_TIMEOUT = "hlsIndexReadTimeout";
        String HLS_TS_READ_TIMEOUT = "hlsTsReadTimeout";
        String STUCK_SQM = "stuckSqm";
        String M3U8_SQM = "m3u8Sqm";
        /**
         * Marked deprecated, yet jsonParse still reads it into live_latency_time.
         */
        @Deprecated
        String LIVE_LATENCY_TIME = "liveLatencyTime";
        String HTTP_DNS_ENABLE = "httpDnsEnable";
        String USE_HTTPS_DNS_IP = "useHttpsDNSIP";
        String USE_AES_OR_DES_DNS_IP = "useAESOrDESDNSIP";
        /**
         * The key is "dnsCacheTimeout", but it fills dnsCacheTimeLimit.
         */
        String DNS_CACHE_TIMEOUT = "dnsCacheTimeout";
        String DNS_CACHE_ENABLE = "dnsCacheEnable";
        String GSLB_DEFAULT_IPS = "gslbDefaultIps";
        String GSLB_DEFAULT_DOMAINS = "gslbDefaultDomains";
        String MG_HDR_RENDER = "mgHdrRender";
        String START_BUFFER_THRESHOLD = "startBufferThreshold";
        String REQUEST_POSITION = "requestPosition";
        String BUFFER_LATER_LIVE_LATENCY = "bufferLaterLiveLatency";
        String SEEK_AUTO_RESUME = "seekAutoResume";
        String ENABLE_PUGC_MODE = "enablePugcMode";
        String HLS_LIVE_LATENCY_TIME = "hlsLiveLatencyTime";
        String FLV_LIVE_LATENCY_TIME = "flvLiveLatencyTime";
        String BUFFER_MAX_THRESHOLD = "bufferMaxThreshold";
        String BUFFER_MIN_THRESHOLD = "bufferMinThreshold";
        String BUFFER_SPEED_THRESHOLD = "bufferSpeedThreshold";
        String FLV_RW_TIMEOUT = "flvRwTimeout";
        String FLV_CONNECT_TIMEOUT = "flvConnectTimeout";
        /**
         * Fills flvTimeoutReconnectCount, while the next key fills flvReadHeadReconnectCount;
         * neither field shares its key's name.
         */
        String FLV_MAX_READ_RECONNECT_COUNT = "flvMaxReadReconnectCount";
        String FLV_MAX_HEAD_RECONNECT_COUNT = "flvMaxHeadReconnectCount";
        String ENABLE_REQ_RECONNECT = "enableReqReconnect";
        String FLV_BUFFER_MAX_THRESHOLD = "flvBufferMaxThreshold";
        String FLV_BUFFER_MIN_THRESHOLD = "flvBufferMinThreshold";
        String FLV_BUFFER_SPEED_THRESHOLD = "flvBufferSpeedThreshold";
        String FLV_SKIP_LIVE_LATENCY = "flvSkipLiveLatency";
        String FLV_SKIP_TIME_INTERVAL = "flvSkipTimeInterval";
    }
}
