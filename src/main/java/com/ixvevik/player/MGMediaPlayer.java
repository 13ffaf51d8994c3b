package com.ixvevik.player;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.SurfaceTexture;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import cn.valrerex.xlncz.javadish.MGLogUtil.MGLog;
import com.ixvevik.player.annotations.AccessedByNative;
import com.ixvevik.player.misc.IMediaDataSource;
import com.ixvevik.player.misc.ITrackInfo;
import com.ixvevik.player.misc.PlayerTrackInfo;
import com.ixvevik.player.model.PlayerRecord;
import com.ixvevik.player.playerConfig.MGPlayerConfig;
import com.ixvevik.player.utils.MGHdrDetectUtils;
import com.ixvevik.player.view.MGBasePlayerListener;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
* MGMediaPlayer
* 播放器核心部分
*/
public final class MGMediaPlayer
        implements IMGPlayer, ISurfaceTextureHolder {

    /** Reacts to connectivity changes and forwards the active network type. */
    private class NetworkChangeReceiver2 extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                MGLog.e(TAG, "DataUsageReceiver intent == null");
                return;
            }
            // onConnectivityChanged runs only for the connectivity action. The network type below
            // is refreshed for any received intent.
            if (TextUtils.equals(intent.getAction(), "android.net.conn.CONNECTIVITY_CHANGE")) {
                MGMediaPlayer.this.onConnectivityChanged();
            }
            // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity"))
                    .getActiveNetworkInfo();
            // No type is set when there is no active network or it is unavailable, so the last
            // known type stays.
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                MGMediaPlayer.this.setNetworkType(activeNetworkInfo.getType());
            }
        }
    }

    private static final String TAG = "MGMediaPlayer";

    private static final int CATEGORY_0 = 0;
    private static final int CATEGORY_1 = 1;
    private static final int CATEGORY_2 = 2;
    private static final int CATEGORY_3 = 3;
    private static final int CATEGORY_4 = 4;

    // FourCC pixel formats
    private static final int OVERLAY_FORMAT_YV12 = 842094169;
    private static final int OVERLAY_FORMAT_RV16 = 909203026;
    private static final int OVERLAY_FORMAT_RV32 = 842225234;
    private static final int OVERLAY_FORMAT_ES2 = 844318047;

    private static final int MODE_0 = 0;
    private static final int MODE_1 = 1;
    private static final int MODE_2 = 2;
    private static final int MODE_3 = 3;

    private static final int PROP_10001 = 10001;
    private static final int AUDIO_RENDERING_START = 10002;
    private static final int PROP_10003 = 10003;
    private static final int PROP_10004 = 10004;
    private static final int PROP_10005 = 10005;
    private static final int PROP_20001 = 20001;
    private static final int PROP_20002 = 20002;
    private static final int PROP_20013 = 20013;
    private static final int PROP_20003 = 20003;
    private static final int PROP_20004 = 20004;
    private static final int PROP_20005 = 20005;
    private static final int PROP_20006 = 20006;
    private static final int PROP_20007 = 20007;
    public static final int AUDIO_RENDERING_START_CODE = 10002;
    private static final int EVENT_CODE_20113 = 20113;
    private static final int PROP_20114 = 20114;
    private static final int PROP_20115 = 20115;
    private static final int PROP_20117 = 20117;
    private static final int PROP_20118 = 20118;
    private static final int PROP_20120 = 20120;
    private static final int PROP_20121 = 20121;
    private static final int PROP_20123 = 20123;
    private static final int PROP_20124 = 20124;
    private static final int PROP_20125 = 20125;
    private static final int PROP_20126 = 20126;
    private static final int PROP_20127 = 20127;
    private static final int PROP_20128 = 20128;
    private static final int PROP_20129 = 20129;
    private static final int PROP_20130 = 20130;
    private static final int PROP_20131 = 20131;
    private static final int PROP_20132 = 20132;
    private static final int PROP_20133 = 20133;
    private static final int PROP_20134 = 20134;
    private static final int PROP_20135 = 20135;
    private static final int PROP_20136 = 20136;
    private static final float MIN_PLAYBACK_RATE = 0.5F;
    private static final float MAX_PLAYBACK_RATE = 4.0F;
    private static final int PROP_20008 = 20008;
    private static final int PROP_20009 = 20009;
    private static final int PROP_20010 = 20010;
    private static final int PROP_20011 = 20011;
    private static final int PROP_20012 = 20012;
    private static final int PROP_20014 = 20014;
    private static final int PROP_20021 = 20021;
    private static final int PROP_20022 = 20022;
    private static final int PROP_20023 = 20023;
    private static final int PROP_20024 = 20024;
    private static final int PROP_20025 = 20025;
    private static final int PROP_20026 = 20026;
    private static final int PROP_TRACK_INFO_TYPE = 20027;
    private static final int PROP_20028 = 20028;
    private static final int PROP_20101 = 20101;
    private static final int PROP_20102 = 20102;
    private static final int PROP_20103 = 20103;
    private static final int PROP_20104 = 20104;
    private static final int PROP_20105 = 20105;
    private static final int PROP_20106 = 20106;
    private static final int PROP_20107 = 20107;
    private static final int PROP_20108 = 20108;
    private static final int PROP_20109 = 20109;
    private static final int PROP_20110 = 20110;
    private static final int PROP_20111 = 20111;
    private static final int PROP_20112 = 20112;
    private static final int MSG_PLAY_DURATION = 100000;
    private static final int CODE_30000009 = 30000009;

    private static String cachedValue;
    private static int cachedCode;
    private static int cachedCount;
    private static String cachedLabel;
    private static boolean cachedFlag;

    private static final String INVALIDATE_SOURCE_ID = "invalidate_sourceId";
    private static final String NETWORK_WIFI = "WIFI";
    private static final String NETWORK_MOBILE = "MOBILE";
    private static final String NETWORK_ETHERNET = "Ethernet";
    private static final int NETWORK_INDEX_0 = 0;
    private static final int NETWORK_INDEX_1 = 1;
    private static final int NETWORK_INDEX_2 = 2;
    private static final int NETWORK_INDEX_3 = 3;

    private static final String DEFAULT_CDN_IPS = "203.0.113.1;203.0.113.2;203.0.113.3;203.0.113.4;203.0.113.5;203.0.113.6;203.0.113.7;203.0.113.8;203.0.113.9;203.0.113.10,203.0.113.11;203.0.113.12;203.0.113.13;203.0.113.14";
    private static final String DEFAULT_GSLB_HOSTS = "dispatch-a.example;dispatch-b.example,dispatch-c.example";

    private static final float BUFFER_THRESHOLD_HIGH = 50.0f;
    private static final float BUFFER_THRESHOLD_MAX = 60.0f;
    private static final float SPEED_THRESHOLD = 3.0f;
    private static final float RATIO_THRESHOLD = 2.0f;

    private static Context appContext;
    private static MGPlayerConfig sdkConfig = null;
    private static final float RATE_ONE = 1.0f;

    private static boolean is_error_occurred;
    private static boolean switchFlag;
    private static String schemeName;
    private static String schemePrefix = "Https";
    private static long recovery_time_limit;

    private static final int MSG_0 = 0;
    private static final int MSG_1 = 1;
    private static final int MSG_2 = 2;
    private static final int MSG_3 = 3;
    private static final int MSG_4 = 4;
    private static final int MSG_5 = 5;
    private static final int MSG_98 = 98;
    private static final int MSG_99 = 99;
    private static final int MSG_100 = 100;
    private static final int MSG_200 = 200;
    private static final int MSG_230 = 230;
    private static final int MSG_300 = 300;
    private static final int MSG_RESET_AUDIO_RENDER = 401;
    private static final int MSG_500 = 500;
    private static final int MSG_700 = 700;
    private static final int MSG_750 = 750;
    private static final int MSG_10001 = 10001;
    private static final int FLAG_OFF = 0;
    private static final int FLAG_ON = 1;

    private static final HashMap<String, PlayerRecord> playerRecords = new HashMap<>();
    private static int lastIndex = -1;

    private int videoWidth;
    private int videoHeight;
    private int videoSarNum;
    private int videoSarDen;

    private PlayerEventHandler eventHandler;
    private String dataSource;
    private String sourceId;

    private ITrackInfo[] videoTrackCache;
    private ITrackInfo[] audioTrackCache;
    private ITrackInfo[] subtitleTrackCache;

    private SurfaceTexture surfaceTexture;
    private SurfaceTextureHost surfaceTextureHost;
    private TextureView textureView;

    private Bundle avDiffBundle;
    private NetworkChangeReceiver2 networkReceiver;
    private HeadsetReceiver headsetReceiver;
    private int playTsSeq;
    private boolean isActionOne;
    private boolean isActionSix;
    private boolean isActionFour;
    private boolean isCompletion;
    private boolean lowLatencyEnabled;
    private int lastNetworkType;
    private String debugInfos;
    private boolean debugEnabled;
    private long prepareTime;
    private Bundle statisticsBundle;
    private int renderViewType;
    private int decodeMode;
    private long lastSeekTime;
    private String m3u8SegmentLog;
    private String tsDownloadInfo;
    private int retryCount;

    private String cdnUrl;
    private String cdnIp;
    private String proxyCdnIp;
    private String sessionId;
    private String subSessionId;
    private String reportSessionId;
    private String reportSubSessionId;

    private long drepoint;
    private long dcpoint;
    private long ddpoint;
    private long drpoint;
    private long getUrlTime;
    private long stuckStartVideoCache;
    private long lastEventTime;
    private long lastReportTime;

    private int startPlayerThreshold;
    private int downloadSpeed;
    private int firstVideoRenderStatus;
    private int backgroundFlag;
    private int firstFrameTime;
    private int m3u8FailCount;
    private int rateSum;
    private int currentHttpDnsStrategy;
    private int m3u8DownloadCount;
    private String bufferCacheInfo;
    private Bundle extraInfoBundle;
    private String debugAddress;
    private String debugTime;

    @AccessedByNative
    private int mListenerContext;
    @AccessedByNative
    private long mNativeMediaDataSource;
    @AccessedByNative
    private long mNativeMediaPlayer;
    @AccessedByNative
    private int mNativeSurfaceTexture;

    public final int bufferingMode = 0;
    public final int cacheMode = 1;
    public final int seekMode = 2;
    public final int bufferTimeout = 3;
    public final int fileMode = 4;

    @AccessedByNative
    private int bufferPercent = 100;
    private long lastDownloadBytes = 0;
    private long lastDownloadTime = 0;

    private IMGPlayerListener playerListener = null;
    private MGBasePlayerListener basePlayerListener = null;
    private PlayerManagerListener playerManagerListener = null;
    private String playerId = null;

    private boolean errorStageFlag = false;
    private boolean avDiffPending = false;
    private boolean httpProxyDisabled = false;
    private boolean bufferEventPending = false;
    private boolean playDurationEventPending = false;

    private List<MGPlayerDotInfo> dotInfoList = null;
    private final Object dotInfoLock = new Object();

    private int launchId = 0;
    private int businessType = 0;
    private String dataRate = "0";
    private long lastMobileUsage = 0L;
    private long lastWifiUsage = 0L;
    private int accumulatedCount = 0;
    private float playbackRate = 1.0f;
    private int intervalCount = 0;
    private int dolbyType = 0;
    private boolean hasDolbyAudio = false;
    private int bitrateIndex = 0;
    private String pendingUrl = null;
    private String lastUrl = null;

    private int playDurationPeriod = 15;
    private long lastSwitchTimeMs = 40 * 1000;
    private MGStreamInfo streamInfo = null;
    private int maxSwitchTimeMs = 41000;
    private int frameCount = 0;
    private int droppedFrameCount = 0;
    private long lastFrameTime = 0L;
    private float currentFps = 0.0f;
    private int networkType = -1;
    private List<String> httpDnsHosts = new ArrayList();
    private int displayMode = -1;
    private long createBeginTime;


    public MGMediaPlayer(Context context) {
        // The handler and native setup must exist before setDefaultOptions pushes options to the
        // native player.
        this.initEventHandler();
        // appContext is static, so the most recently constructed player's context is the one every
        // instance uses. It must be set before setDefaultOptions, which reads it for the device
        // info.
        appContext = context;
        native_setLogLevel(MGLog.native_log_level);
        this.setDefaultOptions();
        this.registerNetworkReceivers();
        this.logVersion();
        this.generatePlayerId();
        this.createBeginTime = System.currentTimeMillis();
    }

    /**
     * Always sends a duration event; only a false argument schedules the next one.
     */
    private void resetPlayDurationTimer(boolean resend) {
        this.sendPlayDurationEvent();
        if(!resend)
            this.sendPlayDurationEventMessage();
    }

    private void sendPlayDurationEventMessage() {
        Message durationMsg = new Message();
        durationMsg.what = MSG_PLAY_DURATION;
        int loopPeriod = this.playDurationPeriod * 1000;
        if (sdkConfig != null && sdkConfig.getPlayerPropertyConfig() != null) {
            loopPeriod = sdkConfig.getPlayerPropertyConfig().playDurationEventPeriod * 1000;
        } else {
            MGLog.e(TAG, "sendPlayDurationEventMessage: mSdkConfig = " + sdkConfig);
        }
        // The delay is the configured period in seconds times 1000, divided by playDurationPeriod.
        // With the default 15 and a configured 30 this gives 30000 / 15 = 2000 ms. After
        // setPlayDurationPeriod(n) both values are n, so it is n*1000 / n = 1000 ms. A
        // playDurationPeriod of 0 throws ArithmeticException here.
        loopPeriod = loopPeriod / this.playDurationPeriod;
        MGLog.i(TAG, "sendPlayDurationEventMessage : period = " + loopPeriod);
        // The message is only queued while playDurationEventPending is set and a handler exists,
        // so clearing the flag stops the loop from re-arming.
        if (this.playDurationEventPending && eventHandler != null){
            eventHandler.sendMessageDelayed(durationMsg, loopPeriod);
        }

    }

    public void setDisplayMode(int mode) {
        this.displayMode = mode;
    }

    private void generatePlayerId() {
        String playObject = String.valueOf(this);
        MGLog.i(TAG, "thisbd " + playObject);
        String currentTime = String.valueOf(System.currentTimeMillis());
        // Keeps the text after the first '@' of String.valueOf(this), then adds the creation time
        // and "_0". For "MGMediaPlayer@1a2b3c" at time T this is "1a2b3c_T_0". If there is no '@',
        // indexOf gives -1 and the whole string is kept.
        playerId = playObject.substring(playObject.indexOf("@") + 1) + "_" + currentTime + "_0";
        MGLog.i(TAG, "the playerid is " + playerId);
    }

    public void setFirstVideoRendered(boolean isFirstVideoRendered){
        this.errorStageFlag = isFirstVideoRendered;
        MGLog.i(TAG, "mIsFirstVideoRendered = " + this.errorStageFlag);
    }

    @Override
    public void setPlayDurationPeriod(int duration){
        playDurationPeriod = duration;
        // Both copies are kept equal, which makes the ratio in sendPlayDurationEventMessage come
        // out to 1000 ms.
        if (sdkConfig != null && sdkConfig.getPlayerPropertyConfig() != null) {
            sdkConfig.getPlayerPropertyConfig().playDurationEventPeriod = duration;
        }
    }

    @Override
    public void renderViewType(int renderViewType){
        this.renderViewType = renderViewType;
    }


    private void logVersion() {
        Log.i("Version", "======MGPlayerSDK=======");
        Log.i("Version", "PlayerSDKVersion:" + MGVersion.playerVersion());
        Log.i("Version", "========================");
    }

    private String getUserAgent() {
        return "MGPlayer4Android" + "/" + MGVersion.playerVersion();
    }

    private void setDefaultOptions() {
        this.setOptionString(1, "user-agent", this.getUserAgent());
        this.setOptionLong(4, "mediacodec-auto-rotate", 0L);
        this.setOptionLong(4, "opensles", 0L);
        // 842225234 is the same value as OVERLAY_FORMAT_RV32.
        this.setOptionLong(4, "overlay-format", 842225234L);
        this.setOptionLong(4, "framedrop", 1L);
        this.setOptionLong(4, "start-on-prepared", 0L);
        this.setOptionLong(1, "timeout", 30000000L);
        this.setOptionLong(1, "http-detect-range-support", 0L);
        this.setOptionLong(2, "skip_loop_filter", -16L);
        this.setOptionLong(1, "hls_quick_start", 0L);
        this.setOptionString(4, "drm_device_info", DeviceInfo2.create(appContext).toJson());//drm
        this.setOptionString(1, "drm_client_id", MGDRM.getClientId());

        // soundtouch is enabled only on API 23 and above. Older devices keep the native default.
        if (Build.VERSION.SDK_INT >= 23) {
            this.setOptionLong(4, "soundtouch_enable", 1L);
        }
    }

    private void initEventHandler() {
        // Callbacks are posted on the creating thread's looper when it has one, otherwise on the
        // main looper. With neither, the handler stays null and every send that checks it is
        // skipped.
        Looper looper = Looper.myLooper();
        if (looper != null) {
            eventHandler = new PlayerEventHandler(this, looper);
        } else {
            looper = Looper.getMainLooper();
            if (looper != null) {
                eventHandler = new PlayerEventHandler(this, looper);
            } else {
                eventHandler = null;
            }
        }

        // The native side gets only a weak reference, so it does not keep this player reachable.
        this.native_setup(new WeakReference<MGMediaPlayer>(this));
    }

    @Override
    public void setSurface(Surface surface) {
        this._setVideoSurface(surface);
    }
    @Override
    public void setDataSource(Context context, Uri uri) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        this.setDataSourceWithHeaders(context, uri, (Map) null);
    }

    @TargetApi(14)
    public void setDataSourceWithHeaders(Context use_context, Uri use_uri, Map<String, String> use_header) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        String scheme = use_uri.getScheme();
        // A file URI is played straight from its path, skipping the content resolver.
        if ("file".equals(scheme)) {
            this.setDataSource(use_uri.getPath());
        } else {
            if ("content".equals(scheme) && "settings".equals(use_uri.getAuthority())) {
                // A settings URI names a default ringtone and is swapped for the actual ringtone
                // URI. If none is set, this throws FileNotFoundException.
                use_uri = RingtoneManager.getActualDefaultRingtoneUri(use_context, RingtoneManager.getDefaultType(use_uri));
                if (use_uri == null) {
                    throw new FileNotFoundException("Failed to resolve default ringtone");
                }
            }

            AssetFileDescriptor file_desc = null;

            try {
                file_desc = use_context.getContentResolver().openAssetFileDescriptor(use_uri, "r");
                // A null descriptor returns without setting any data source.
                if (file_desc == null) {
                    return;
                }

                // A negative declared length means the length is unknown, so the whole descriptor
                // is used.
                if (file_desc.getDeclaredLength() < 0L) {
                    this.setDataSource(file_desc.getFileDescriptor());
                } else {
                    this.setDataSourceFd(file_desc.getFileDescriptor(), file_desc.getStartOffset(), file_desc.getDeclaredLength());
                }
                return;
            } catch (SecurityException ignored) {
            } catch (IOException ignored) {
            } finally {
                // Closing here is fine because setDataSource(FileDescriptor) duplicates the
                // descriptor before handing it on.
                if (file_desc != null) {
                    file_desc.close();
                }
            }

            // the content resolver could not open it, let the native side try the uri itself
            MGLog.i(TAG, "Couldn't open file on client side, trying server side");
            // Reached only when opening threw SecurityException or IOException. The URI string is
            // then passed on as a plain data source, with the headers.
            this.setDataSourceWithHeaders(use_uri.toString(), use_header);
        }

    }

    /**
     * Sets the data source (file-path or http URL) to use.
     *
     * @param dataSource the path of the file, or the http URL
     * @throws IOException              if the file cannot be accessed
     * @throws IllegalArgumentException if the attributes are invalid
     * @throws IllegalStateException    if it is called in an invalid state
     * @throws SecurityException        if access is denied due to security restrictions.
     */
    @Override
    public void setDataSource(String dataSource) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        // Order matters: the source is stored and the quality change recorded before the create
        // event. The result of _setDataSource is reported, and HDR display info is passed only
        // after the source is set.
        this.dataSource = dataSource;
        recordQualityChange(dataSource);
        sendPlayerCreateEvent();
        this.sendSetDataSourceEvent(this._setDataSource(this.dataSource, (String[]) null, (String[]) null));
        this._setDeviceHdrInfo(MGHdrDetectUtils.isDeviceSupportWideColor(), MGHdrDetectUtils.getDevicesMaxLuminance(), MGHdrDetectUtils.getDevicesMinLuminance());
    }




    /**
     * Sets the data source (file-path or http URL) to use.
     *
     * @param dataSource the path of the file, or the http URL
     * @throws IOException              if the file cannot be accessed
     * @throws IllegalArgumentException if the attributes are invalid
     * @throws IllegalStateException    if it is called in an invalid state
     * @throws SecurityException        if access is denied due to security restrictions.
     */
    public void setDataSourceWithHeaders(String dataSource, Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        if(headers != null && !headers.isEmpty()) {
            StringBuilder headerBuilder = new StringBuilder();
            // Each header becomes "key:value\r\n", or "key:" when the value is empty. For {A=1,
            // B=""} this builds "A:1\r\nB:\r\n".
            for(Map.Entry<String, String> header : headers.entrySet()) {
                headerBuilder.append(header.getKey());
                headerBuilder.append(":");
                if(!TextUtils.isEmpty((CharSequence)header.getValue()))
                    headerBuilder.append(header.getValue());
                headerBuilder.append("\r\n");
                // The option is set again on every pass with the text built so far, so only the
                // last call, which holds every header, remains. A null or empty map leaves any
                // earlier headers option unchanged.
                this.setOptionString(1, "headers", headerBuilder.toString());
            }
        }
        this.setDataSource(dataSource);
    }

    /**
     * Sets the data source (FileDescriptor) to use. It is the caller's responsibility
     * to close the file descriptor. It is safe to do so as soon as this call returns.
     *
     * @param fd the FileDescriptor for the file you want to play
     * @throws IOException              if the file cannot be accessed
     * @throws IllegalArgumentException if the attributes are invalid
     * @throws IllegalStateException    if it is called in an invalid state
     */
    @Override
    @TargetApi(13)
    public void setDataSource(FileDescriptor fd) throws IOException, IllegalArgumentException, IllegalStateException {
        int native_fd = -1;
        // From API 12 the descriptor is duplicated. try-with-resources closes the duplicate as
        // soon as the native call returns, so the caller keeps ownership of fd.
        if (Build.VERSION.SDK_INT >= 12) {
            try (ParcelFileDescriptor pfd = ParcelFileDescriptor.dup(fd)) {
                this._setDataSourceFd(pfd.getFd());
            }
        } else {
            try {
                // Before API 12 the raw number is read from FileDescriptor's private "descriptor"
                // field by reflection. Any failure is rethrown as RuntimeException.
                Field fdField = fd.getClass().getDeclaredField("descriptor");
                fdField.setAccessible(true);
                native_fd = fdField.getInt(fd);
            } catch (NoSuchFieldException e) {
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }


            this._setDataSourceFd(native_fd);
        }
    }

    private void setDataSourceFd(FileDescriptor use_dataSource, long use_offset, long use_length) throws IOException, IllegalArgumentException, IllegalStateException {
        // Offset and length are accepted but only the descriptor is passed on.
        this.setDataSource(use_dataSource);
    }

    @Override
    public void setDataSource(IMediaDataSource dataSource) throws IllegalArgumentException, SecurityException, IllegalStateException {
        this._setDataSource(dataSource);
    }

    @Override
    public String getDataSource() {
        return this.dataSource;
    }

    /**
     * Prepares the player for playback, asynchronously. After setting the
     * datasource and the display surface, you need to either call prepare() or
     * prepareAsync(). For streams, you should call prepareAsync(), which returns
     * immediately, rather than blocking until enough data has been buffered.
     *
     * @throws IllegalStateException if it is called in an invalid state
     */
    @Override
    public void prepareAsync() throws IllegalStateException {
        MGLog.i(TAG, "prepareAsync");
        // Any occurrence of ".m3u8" in the string, including inside a query, forces the hls input
        // format before preparing.
        if (this.dataSource.contains(".m3u8")) {
            this.setOptionString(4, "iformat", "hls");
        }
        this._prepareAsync();
    }


    @Override
    public void start() throws IllegalStateException {
        this._start();
    }

    @Override
    public void setSeekAtStart(long time) {
        MGLog.i(TAG, "setSeekAtStart: " + time);
        // A positive start position turns off hls_quick_start before the seek is applied. Zero or
        // negative still reaches seekAtStart.
        if (time > 0L) {
            this.setOptionLong(1, "hls_quick_start", 0L);
        }
        this.seekAtStart(time);
    }


    @Override
    public void setSeekAtStartToF(long timeTof) {
        // Zero or negative does nothing here, and neither option is touched.
        if (timeTof > 0L) {
            this.setOptionLong(1, "hls_quick_start", 0L);
            this.setOptionLong(1, "seek_at_start", timeTof);
        }

    }
    /**
     * Stops playback after playback has been stopped or paused.
     *
     * @throws IllegalStateException if the internal player engine has not been
     *                               initialized.
     */
    @Override
    public void stop() throws IllegalStateException {
        // Cancel comes first: it drops any queued duration message and clears the pending flag, so
        // the final report below cannot re-arm the timer.
        this.cancelPlayDurationEvent();
        // Passing true sends one last duration event without scheduling another. The remaining
        // reports go out before _stop so they still see the running session.
        this.resetPlayDurationTimer(true);
        this.sendAvDiffEvent();
        this.sendStopEvent();
        this.sendBufferEvent();
        this._stop();
    }

    private void cancelPlayDurationEvent() {
        // With no handler nothing is removed and the pending flag keeps its value.
        if (this.eventHandler != null) {
            this.eventHandler.removeMessages(MSG_PLAY_DURATION);
            this.playDurationEventPending = false;
        }

    }

    @Override
    public void pause() throws IllegalStateException {
        // pause and pauseDownload differ only in the argument to _pause: 0 here, 1 for
        // pauseDownload.
        this._pause(0L);
    }

    @Override
    public void pauseDownload() throws IllegalStateException {
        this._pause(1L);
    }

    public PlayerTrackInfo[] getTrackInfo() {
        MGLog.i(TAG, "getTrackInfo");
        Bundle trackInfoBundle = this.getMediaMeta();
        // Returns null, not an empty array, when there is no metadata or the parser yields no
        // entries.
        if (trackInfoBundle == null) {
            MGLog.i(TAG, "getTrackInfo bundle == null");
            return null;
        } else {
            MGLog.i(TAG, trackInfoBundle.toString());
            TrackListParser trackParser = TrackListParser.parse(trackInfoBundle);
            if (trackParser != null && trackParser.getEntries() != null) {
                ArrayList objTrackInfos = new ArrayList();
                Iterator entryIterator = trackParser.getEntries().iterator();

                while (entryIterator.hasNext()) {
                    TrackListParser.Entry entry = (TrackListParser.Entry) entryIterator.next();
                    PlayerTrackInfo playerTrackInfo = new PlayerTrackInfo(entry);
                    // Type names are matched without regard to case. An entry of any other type is
                    // still added, keeping PlayerTrackInfo's default track type.
                    if (entry.type.equalsIgnoreCase("video")) {
                        playerTrackInfo.setTrackType(0);
                    } else if (entry.type.equalsIgnoreCase("audio")) {
                        playerTrackInfo.setTrackType(1);
                    } else if (entry.type.equalsIgnoreCase("timedtext")) {
                        playerTrackInfo.setTrackType(2);
                    }

                    objTrackInfos.add(playerTrackInfo);
                }

                return (PlayerTrackInfo[]) objTrackInfos.toArray(new PlayerTrackInfo[0]);
            } else {
                return null;
            }
        }
    }

    @Override
    public int getVideoWidth() {
        return this.videoWidth;
    }

    @Override
    public int getVideoHeight() {
        return this.videoHeight;
    }

    @Override
    public int getVideoSarNum() {
        return this.videoSarNum;
    }

    @Override
    public int getVideoSarDen() {
        MGLog.i("mVideoSarDen", "mVideoSarDen" + this.videoSarDen);
        return this.videoSarDen;
    }

    @Override
    public String getVideoResolution() {
        if (this.videoWidth > 0 && this.videoHeight > 0) {
            if (this.videoSarNum > 0 && this.videoSarDen > 0) {
                // The width is scaled by the sample aspect ratio, with integer division. For
                // example 720x576 with SAR 16/15 gives 720*16/15 = 768, so "768x576". Without a
                // valid SAR the stored size is used, and "N/A" is returned until both dimensions
                // are positive.
                return String.format(Locale.US, "%dx%d", Integer.valueOf(this.videoWidth * this.videoSarNum / this.videoSarDen), Integer.valueOf(this.videoHeight));
            }
            return String.format(Locale.US, "%dx%d", Integer.valueOf(this.videoWidth), Integer.valueOf(this.videoHeight));
        }
        return String.format("N/A");
    }

    @Override
    public String getPlayerID() {
        return this.playerId;
    }

    @Override
    public int getTrackInfoType() {
        // Reads property 20027, the same value as PROP_TRACK_INFO_TYPE, narrowed to int.
        int trackInfoType = (int) this._getPropertyLong(20027, -1L);
        MGLog.i(TAG, "dolbyisopen" + trackInfoType);
        return trackInfoType;
    }

    @Override
    public int getCurrentSeq() {
        return this.getCurDispSeqNo();
    }

    @Override
    public void setDispStopNo(int seqNo) {
        MGLog.i(TAG, "++++++++++setDispStopNo : " + seqNo);
        this.setDispStopSeqNo(seqNo);
    }

    @Override
    public void setDispStartNo(int seqNo) {
        this.setOptionLong(1, "hls_seek_to_seq_no", seqNo);
    }

    @Override
    public Bundle getCurrentMediaInfo() {
        Bundle mediaInfo = new Bundle();
        // Keys read by callers are "pts" and "seqno".
        mediaInfo.putLong("pts", this.getCurrentPTS());
        mediaInfo.putInt("seqno", this.getCurDispSeqNo());
        return mediaInfo;
    }

}
