/*
 * Wraps a native playback engine so Android apps can drive it: the public calls turn into option
 * strings, numeric properties and forwarded calls on LibMGMediaPlayer.get(this). Native callbacks
 * come in through postEventFromNative and are queued on PlayerEventHandler, which updates fields,
 * calls the listeners and builds quality-report bundles for EventReporter. Setup runs in this
 * order: constructor defaults, then initConfig, then setDataSource, then prepareAsync. After the
 * prepared message, a self-rescheduling tick message sends a play-duration report every
 * playDurationPeriod ticks until stop or reset removes it. Some state is static and shared by
 * every instance: appContext, sdkConfig, the DNS cache, the HTTP DNS settings and the
 * address-family override, so the latest constructor or initConfig call sets them for all players.
 */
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
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.view.Window;
import com.ixvevik.player.MGException.MGIllegalArgumentException;
import com.ixvevik.player.annotations.NativeCallback;
import com.ixvevik.player.utils.MediaUrlUtils;
import java.util.Set;
import android.content.IntentFilter;
import com.ixvevik.player.dns.DnsCacheEntry;
import com.ixvevik.player.httpdns.IpAddressUtil;
import com.ixvevik.player.utils.BackgroundInit;
import com.ixvevik.player.view.MGTimedText;
import com.ixvevik.player.annotations.CalledByNative;
import com.ixvevik.player.playerConfig.MGCDNConfig;
import com.ixvevik.player.playerConfig.MGPlayerPropertyConfig;
import com.ixvevik.player.playerConfig.MGSequenceConfig;
import com.ixvevik.player.event.EventReporter;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import com.ixvevik.player.RSA.RSAUtil;
import java.net.MalformedURLException;
import java.net.URL;
import android.graphics.Rect;
import com.google.gson.Gson;
import java.io.UnsupportedEncodingException;

/**
* MGMediaPlayer
* 播放器核心部分
*
* Player that reports SQM events through EventReporter. Each send method returns without building
* a bundle when reporting is disabled.
*
* Player wrapper that turns native callbacks, delivered as Handler messages, into listener calls
* and reported events. The static DNS cache and address-family override are shared by every
* instance.
*/
public final class MGMediaPlayer
        implements IMGPlayer, ISurfaceTextureHolder {

    /**
     * 网络状态改变监听
     */
    private class NetworkChangeReceiver extends BroadcastReceiver {

        /**
         * Runs for each broadcast registered in registerNetworkReceivers. A connectivity action
         * first pushes the current network type to native. Then, for any action, the active
         * network's type goes to onNetworkChanged, which clears the DNS caches when the type
         * differs from the one seen before.
         */
        @Override
        public void onReceive(Context context,Intent intent) {

            if (null == intent) {
                MGLog.e(TAG, "DataUsageReceiver intent == null");
                return;
            }
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
                notifyNativeNetworkType();
            }
            // getActiveNetworkInfo gives null when nothing is connected; onNetworkChanged is then
            // skipped and lastNetworkType keeps its old value, so the next connected type is
            // compared with the type from before the outage.
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                int networkType = networkInfo.getType();
                onNetworkChanged(networkType);
            }
        }
    }

    /**
     * Log tag used for every MGLog line here, and also passed in from the inner receivers and the
     * static handler class.
     */
    private static final String TAG = "MGMediaPlayer";

    /**
     * Option category numbers, passed as the first argument to setOptionLong and setOptionString.
     * The calls mostly pass the literals 1, 2 and 4 instead of these names, so search for both
     * when changing a category.
     */
    private static final int CATEGORY_0 = 0;
    private static final int CATEGORY_1 = 1;
    private static final int CATEGORY_2 = 2;
    private static final int CATEGORY_3 = 3;
    private static final int CATEGORY_4 = 4;

    // FourCC pixel formats
    private static final int OVERLAY_FORMAT_YV12 = 842094169;
    /**
     * setDefaultOptions passes the RV32 value as the starting overlay-format. initConfig picks
     * either that same value or, through setOverlayFormatOpenGL, the ES2 value.
     */
    private static final int OVERLAY_FORMAT_RV16 = 909203026;
    private static final int OVERLAY_FORMAT_RV32 = 842225234;
    private static final int OVERLAY_FORMAT_ES2 = 844318047;

    private static final int MODE_0 = 0;
    private static final int MODE_1 = 1;
    private static final int MODE_2 = 2;
    private static final int MODE_3 = 3;

    /**
     * Property ids read through _getPropertyLong and _getPropertyFloat and written through their
     * setters. Most getters below use the literal number rather than these constants, so a
     * renumbering has to change both.
     */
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
    /**
     * Matches info messages whose arg1 is 10002 inside the what-200 branch of the handler. The
     * top-level handler case 10002 is a different message: an HTTP DNS result keyed on msg.what,
     * not arg1.
     */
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
    /**
     * setPlaybackRate checks against the literals 0.5f and 4.0f, which equal these bounds.
     */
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
    /**
     * The what of the play-duration tick. sendPlayDurationEventMessage posts it with a delay, and
     * cancelPlayDurationEvent and reset remove it.
     */
    private static final int MSG_PLAY_DURATION = 100000;
    /**
     * The what posted by sendAppMapToEvent. The handler stores that message's bundle as
     * extraBundle, which then gets merged into most reports.
     */
    private static final int CODE_30000009 = 30000009;

    private static String cachedValue;
    private static int cachedCode;
    private static int cachedCount;
    private static String cachedLabel;
    private static boolean cachedFlag;

    /**
     * recordQualityChange writes this same literal as sourceId when the URL is empty.
     */
    private static final String INVALIDATE_SOURCE_ID = "invalidate_sourceId";
    /**
     * getNetworkType compares against these names case-insensitively. Any other connected type
     * name is counted as code 2, the same as WIFI.
     */
    private static final String NETWORK_WIFI = "WIFI";
    private static final String NETWORK_MOBILE = "MOBILE";
    private static final String NETWORK_ETHERNET = "Ethernet";
    private static final int NETWORK_INDEX_0 = 0;
    private static final int NETWORK_INDEX_1 = 1;
    private static final int NETWORK_INDEX_2 = 2;
    private static final int NETWORK_INDEX_3 = 3;

    /**
     * initConfig uses an equal inline list as the gslb_default_ips value when the configured list
     * is empty.
     */
    private static final String DEFAULT_CDN_IPS = "203.0.113.1;203.0.113.2;203.0.113.3;203.0.113.4;203.0.113.5;203.0.113.6;203.0.113.7;203.0.113.8;203.0.113.9;203.0.113.10,203.0.113.11;203.0.113.12;203.0.113.13;203.0.113.14";
    private static final String DEFAULT_GSLB_HOSTS = "dispatch-a.example;dispatch-b.example,dispatch-c.example";

    private static final float BUFFER_THRESHOLD_HIGH = 50.0f;
    private static final float BUFFER_THRESHOLD_MAX = 60.0f;
    private static final float SPEED_THRESHOLD = 3.0f;
    private static final float RATIO_THRESHOLD = 2.0f;

    /**
     * Set again by every constructor and read by receivers, option setup and reports, so all
     * instances use the context from the latest player. sdkConfig below is likewise one static
     * shared by all instances; initConfig replaces it, and readers check it for null.
     */
    private static Context appContext;
    // CDN config
    private static MGPlayerConfig sdkConfig = null;
    private static final float RATE_ONE = 1.0f;

    private static boolean is_error_occurred;
    private static boolean switchFlag;
    private static String schemeName;
    private static String schemePrefix = "Https";
    private static long recovery_time_limit;

    /**
     * Message what codes. The handler's switch mostly uses the literal values; a change here also
     * has to change the matching case.
     */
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
    /**
     * The handler passes this message's byte array to the listener, then calls
     * _resetAudioRenderCallback.
     */
    private static final int MSG_RESET_AUDIO_RENDER = 401;
    private static final int MSG_500 = 500;
    private static final int MSG_700 = 700;
    private static final int MSG_750 = 750;
    private static final int MSG_10001 = 10001;
    /**
     * backgroundFlag stores these values for the isBackground report key. getAudioTracks reuses
     * FLAG_ON because the audio track type is also 1.
     */
    private static final int FLAG_OFF = 0;
    private static final int FLAG_ON = 1;

    private static final HashMap<String, PlayerRecord> playerRecords = new HashMap<>();
    private static int lastIndex = -1;

    /**
     * Width and height come from handler message 5, and the sample aspect ratio from message
     * 10001. Each message notifies with the latest value of the other pair; getVideoResolution
     * combines all four.
     */
    private int videoWidth;
    private int videoHeight;
    private int videoSarNum;
    private int videoSarDen;

    /**
     * Bound to the constructing thread's looper, or to the main looper. It is null only when
     * neither exists, which is why the senders check it before posting.
     */
    private PlayerEventHandler eventHandler;
    private String dataSource;
    private String sourceId;

    /**
     * Track lists filled lazily by their getters from the media meta. An empty result is not
     * cached, so the next call asks again. clearTrackCaches empties them on reset and on a
     * finished quality switch.
     */
    private ITrackInfo[] videoTrackCache;
    private ITrackInfo[] audioTrackCache;
    private ITrackInfo[] subtitleTrackCache;

    /**
     * The texture is released through surfaceTextureHost when one is set, otherwise directly.
     * textureView is used only for snapshots.
     */
    private SurfaceTexture surfaceTexture;
    private SurfaceTextureHost surfaceTextureHost;
    private TextureView textureView;

    /**
     * Both receivers are created and registered in the constructor and unregistered in release.
     */
    private NetworkChangeReceiver networkReceiver;
    private HeadsetReceiver headsetReceiver;
    private int playTsSeq;
    /**
     * Pending-action flags. sendMediaStopEvent reads them, clearing the one it uses, to choose
     * actionCode: an initial session first, then 1, then 4, then 6, else "99". isCompletion
     * becomes true on a completion message with extra 0 and stays true.
     */
    private boolean isActionOne;
    private boolean isActionSix;
    private boolean isActionFour;
    private boolean isCompletion;
    private boolean lowLatencyEnabled; // 该实例是否启动低延时高安全模式
    /**
     * -1 means no network type has been seen yet, so the first onNetworkChanged call only records
     * the type and clears no cache.
     */
    private int lastNetworkType = -1;
    /**
     * Replaced by the bundle that comes with the first-render info message. getDebugInfos adds
     * keys to this same object and returns it.
     */
    private Bundle debugInfos;
    private boolean debugEnabled;
    private long prepareTime;
    private Bundle statisticsBundle;
    private int renderViewType;
    private int decodeMode;
    private long lastSeekTime;
    private String m3u8SegmentLog;
    private String tsDownloadInfo;
    private int retryCount;

    /**
     * updateSubSessionParams sets cdnUrl from the request URL of TCP info bundles. cdnIp becomes
     * the proxy-side IP when httpProxyDisabled is true, and the direct request IP otherwise.
     */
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

    /**
     * Captured on buffering start and copied into the buffering-end report, so both ends of one
     * stall are reported together.
     */
    private int startPlayerThreshold;
    private int downloadSpeed;
    private int firstVideoRenderStatus;
    /**
     * 1 after setBackGround(true), 0 after false; reported as isBackground in each play-duration
     * report.
     */
    private int backgroundFlag;
    /**
     * Set in notifyOnPrepared as the prepare time minus the summed HTTP DNS time, and reported
     * with the first-render event.
     */
    private int firstFrameTime;
    /**
     * Per-period HLS playlist counters and logs. The 26100026 and 26100027 info events add to
     * them; each play-duration report sends them and then resets them.
     */
    private int m3u8FailCount;
    private int rateSum;
    private int currentHttpDnsStrategy;
    private int m3u8DownloadCount;
    /**
     * Grows by one "[audio,video]" cached-duration entry per tick and is cleared right after each
     * play-duration report.
     */
    private String bufferCacheInfo;
    /**
     * When non-null, merged into every bundle that dispatchMediaInfo sends. It is a separate field
     * from extraBundle.
     */
    private Bundle extraInfoBundle;
    private String debugAddress;
    private String debugTime;

    /**
     * PlayerEventHandler drops every message while mNativeMediaPlayer is 0, so this value gates
     * all event delivery to the listeners.
     */
    @AccessedByNative
    private int mListenerContext;
    @AccessedByNative
    private long mNativeMediaDataSource;

    // 保存播放器实例指针
    @AccessedByNative
    private long mNativeMediaPlayer;
    @AccessedByNative
    private int mNativeSurfaceTexture;

    public final int bufferingMode = 0;
    public final int cacheMode = 1;
    public final int seekMode = 2;
    public final int bufferTimeout = 3;
    public final int fileMode = 4;

    /**
     * Starts at 100. Set to 0 on buffering start, to 100 on buffering end, and to the clamped
     * percentage on each buffering-update message; getBufferingPercentage returns it.
     */
    @AccessedByNative
    private int bufferPercent = 100;
    /**
     * Totals from the previous getStatisticsPeriodDownloadInfos call, which that method subtracts
     * to report per-period values.
     */
    private long lastDownloadBytes = 0;
    private long lastDownloadTime = 0;

    /**
     * Listener for app callbacks. Every notify method checks it for null, and release sets it to
     * null before the native release.
     */
    private IMGPlayerListener playerListener = null;
    private MGBasePlayerListener basePlayerListener = null;
    private PlayerManagerListener playerManagerListener = null;
    private String playerId = null;

    /**
     * Despite its name, this holds whether the first video frame has rendered:
     * setFirstVideoRendered sets it. Reports send it as errorStage, and it stops
     * sendPlayerStartCmdEvent from sending after first render.
     */
    private boolean errorStageFlag = false;
    /**
     * Raised by info 26100016 and cleared by info 26100015 or after sendAvDiffEvent reports, so
     * stop sends the pair only when the 26100015 report has not already arrived.
     */
    private boolean avDiffPending = false;
    /**
     * True when the configured proxy is non-empty and does not start with "https", or after a
     * proxy-failed message with an m3u8 URL, a zero error or no network. It selects which IP
     * updateSubSessionParams trusts.
     */
    private boolean httpProxyDisabled = false;
    /**
     * True between buffering start and buffering end, so stop can report a stall still in progress
     * with endReason "1".
     */
    private boolean bufferEventPending = false;
    /**
     * Gates rescheduling of the tick. The prepared message sets it once; cancelPlayDurationEvent
     * and reset clear it, which stops the loop at the next tick.
     */
    private boolean playDurationEventPending = false;

    /**
     * Dot segments still to play after the current one. Every read and change holds dotInfoLock,
     * because both seekToDotInfos and the handler's message 500 walk the list.
     */
    private List<MGPlayerDotInfo> dotInfoList = null;
    private final Object dotInfoLock = new Object();

    /**
     * launchId is reported as LaunchID. accumulatedCount sums the 27000016 values from traffic
     * events until a stop or quality-switch report takes it and resets it.
     */
    private int launchId = 0;
    private int businessType = 0;
    private String dataRate = "0";
    private long lastMobileUsage = 0L;
    private long lastWifiUsage = 0L;
    private int accumulatedCount = 0;
    /**
     * The last rate accepted by setPlaybackRate, which is the rate written into reports;
     * setPlaybackRateProperty leaves it unchanged.
     */
    private float playbackRate = 1.0f;
    /**
     * Counts ticks of message 100000. A report goes out whenever it is a multiple of
     * playDurationPeriod.
     */
    private int intervalCount = 0;
    private int dolbyType = 0;
    /**
     * True once any track carries the dolby flag. It removes flagged tracks from getAudioTracks,
     * switches getSelectedTrack(1) to property 20028 and changes getMultiTrackInfo.
     */
    private boolean hasDolbyAudio = false;
    private int bitrateIndex = 0;
    private String pendingUrl = null;
    private String lastUrl = null;

    /**
     * Number of ticks per play-duration report, and the divisor that turns the configured period
     * into the tick delay. The default of 15 with a 15 s period gives one-second ticks.
     */
    private int playDurationPeriod = 15;
    /**
     * Set to the current time by selectTrack, setTypeSelected and switchSubtitle. Info 20000005
     * reports it as the start of the operation.
     */
    private long lastSwitchTimeMs = 40 * 1000; // 最近一次的切换时间
    private MGStreamInfo streamInfo = null;
    private int maxSwitchTimeMs = 41000;
    private int frameCount = 0;
    private int droppedFrameCount = 0;
    private long lastFrameTime = 0L;
    private float currentFps = 0.0f;
    private int networkType = -1;
    private List<String> httpDnsHosts = new ArrayList();
    private int displayMode = -1;
    /**
     * Constructor time, sent as Begin in the player-create event however late setDataSource runs.
     */
    private long createBeginTime;
    /**
     * Written by selectCodec each time a decoder is chosen, and shared by all instances.
     */
    private static String selectedMimeType;
    private static int selectedProfile;
    private static int selectedLevel;

    /**
     * The handler cases use these names, while the other cases use literals of the same values.
     */
    private static final int MSG_BUFFERING_UPDATE = 3;
    private static final int MSG_STREAM_CHECK = 750;

    private static final int TRACK_NONE = 0;
    private static final int TRACK_FIRST = 1;
    private static final int TRACK_SECOND = 2;
    private static final int TRACK_SUBTITLE_FOUR = 4;
    /**
     * Set from info arg2 when the video rotation changes; getCurrentSnapshot rotates the bitmap by
     * it.
     */
    private float rotation;
    private int playType;
    private int reason;
    private static final int EVENT_CODE_PLAYER = 20001;
    private static final int CATEGORY_PLAYER = 4;
    private static final int DEFAULT_TIMEOUT_MS = 300;
    private long lastStatTimeMs;
    /**
     * Name of the last decoder selectCodec chose. 26100011 reports use it as codecInfo when the
     * decode type is 1 or 2.
     */
    private static String defaultCodecInfo;

    /**
     * Taken from FirstVideoRenderMS in the first-render debug bundle; getFirstVideoRenderTime
     * returns it.
     */
    private int firstVideoRenderMs;
    // FOURCC pixel format codes
    private static final int FOURCC_YV12 = 842094169;
    private static final int FOURCC_RV16 = 909203026;
    private static final int FOURCC_RV32 = 842225234;
    private static final int ERROR_LEVEL = 2;
    private static final int OPTION_CATEGORY_SCALE = 3;
    private static final int OPTION_CATEGORY_PLAYER = 4;

    /**
     * DNS 缓存
     */
    private static final HashMap<String, DnsCacheEntry> dnsCache = new HashMap<>();

    // DNS 总耗时
    private int dnsTotalCostMs;
    private static final int CODE_THIRD = 844318047;
    private static final int MODE_DEFAULT = 0;
    /**
     * HTTP DNS settings shared by all instances. initConfig chooses the server IP from the channel
     * name; the first getIpsByHttpDns call hands both to IpAddressUtil; after any lookup
     * httpDnsBlocked stays true for the rest of the process.
     */
    private static String httpDnsServerIp;
    private static boolean httpDnsInitialized;
    private static boolean httpDnsBlocked;
    private static String httpDnsChannel = "Https";
    private static long dnsCacheTimeLimitSeconds;

    /**
     * initConfig copies this into the shared config whenever it is not negative. The error handler
     * sets it to 2 after error 10010231, so later initConfig calls keep the new priority.
     */
    private static int addrFamilyPriorityOverride;
    /**
     * Session ids from addSQMParameter. putSessionInfo uses them when the native or bundle session
     * text is empty.
     */
    private String fallbackSession;
    private String fallbackSubSession;
    private static final int MODE_ONE   = 1;
    private static final int MODE_THREE   = 3;

    private static final int OPERATION_CODE_BASE = 10001,
            OPERATION_CODE_SECOND = 10002,OPERATION_CODE_THIRD = 10003,OPERATION_CODE_FOURTH = 10004,OPERATION_CODE_FIFTH = 10005;

    /**
     * dolby
     */
    private int dolbyOpen;

    /**
     * Last action code: "0", "1", "4", "6", "99" or the number from a traffic event. It goes out
     * as Action in stop and stall reports, and a value of "6" suppresses the first-render report.
     */
    private String actionCode;
    /**
     * Decode and render frame totals at the previous play-duration report, so each report sends
     * only that period's frames.
     */
    private long lastDecodeFrame;
    private long lastRenderFrame;
    /**
     * Raised by sendSetDataSourceEvent when actionCode is not "0", and used up by whichever of
     * updateSessionState and sendMediaStopEvent runs first.
     */
    private boolean initialSessionPending;
    /**
     * Bundle from the latest sendAppMapToEvent, replaced on each call rather than merged. Most
     * reports and error bundles putAll it.
     */
    private Bundle extraBundle;

    /**
     * Stalls longer than one second add one to chaseFrameNum and their length in ms to
     * chaseBaseValue. Stop and quality-switch reports send both in chaseResult.
     */
    private long chaseBaseValue;
    private int chaseFrameNum;

    /**
     * Video packet total at the previous report, so VideoPktPeriodCounts is a per-period
     * difference.
     */
    private long lastPktCount;

    private static final int ERROR_LEVEL_TWO = 2;
    private static final int PROPERTY_ID_20002 = 20002;
    private static final int DECODE_TYPE_THREE = 3;
    private static final int DECODE_TYPE_FOUR = 4;
    /**
     * The 26100016 bundle, kept back so it can be sent just before each 26100015 report.
     */
    private Bundle savedInfoBundle;
    /**
     * Wall-clock start of the current stall, taken on buffering start. Buffering end subtracts it
     * to get the stall length.
     */
    private long stuckStartTime;
    private long quitPoint;
    private long currentPts;
    private long stuckStartAudioCache;
    private String codecNames;
    private String seekPosition;
    private int hdrType;
    private int cuvaType;
    private int multiSubtitleType;
    private int forcedDecodeType;
    private String audioType;
    private String reportedSession;
    private String reportedSubSession;
    private String directSubSessionIp;
    private static final int CODE_98 = 98;
    private static final int CODE_99 = 99;
    private static final int BUILD_CODE = 909203026;
    private static final int EVENT_CODE_20002 = 20002;
    private static final int EVENT_CODE_20013 = 20013;
    private static final int CATEGORY = 3;
    private static final int STATE_FIVE = 5;
    /**
     * arg1 of the last seek-failed message; sendErrorEvent reports it as seekPos.
     */
    private String seekFailedValue;
    private String currentDomain;
    private static final int CODE_FIRST = 842094169;
    /**
     * Read by the error handler for the 80000667 remapping and reported as firstRender in debug
     * traces.
     */
    private boolean firstRendered;

    /**
     * cdnViaHeader keeps only the first Via header seen, and cdnCacheType is the class taken from
     * it. The error handler compares reconnectTimeThreshold with the replay length from the URL.
     */
    private int cdnCacheType;
    private String cdnViaHeader;
    private long reconnectTimeThreshold;


    /**
     * The handler and native setup come first, so native callbacks can be queued from the start.
     * appContext must be set before setDefaultOptions and registerNetworkReceivers, because both
     * read it.
     */
    public MGMediaPlayer(Context context) {
        this.initEventHandler();
        appContext = context;
        native_setLogLevel(MGLog.native_log_level);
        this.setDefaultOptions();
        this.registerNetworkReceivers();
        this.logVersion();
        this.generatePlayerId();
        this.createBeginTime = System.currentTimeMillis();
    }

    /**
     * Sends a play-duration report at once. It posts the next tick only when resend is false; stop
     * passes true after cancelling so no new tick starts.
     */
    private void resetPlayDurationTimer(boolean resend) {
        this.sendPlayDurationEvent();
        if(!resend)
            this.sendPlayDurationEventMessage();
    }

    /**
     * Posts one tick, not a report. The delay is the configured period in ms split into
     * playDurationPeriod ticks, and nothing is posted unless the loop is pending and a handler
     * exists.
     */
    private void sendPlayDurationEventMessage() {
        Message durationMsg = new Message();
        durationMsg.what = MSG_PLAY_DURATION;
        int loopPeriod = this.playDurationPeriod * 1000;
        if (sdkConfig != null && sdkConfig.getPlayerPropertyConfig() != null) {
            loopPeriod = sdkConfig.getPlayerPropertyConfig().playDurationEventPeriod * 1000;
        } else {
            MGLog.e(TAG, "sendPlayDurationEventMessage: mSdkConfig = " + sdkConfig);
        }
        // Example: a configured period of 15 s and playDurationPeriod 15 give 15000 / 15 = 1000 ms
        // per tick; with a 30 s config and 15 ticks the delay is 2000 ms.
        loopPeriod = loopPeriod / this.playDurationPeriod;
        MGLog.i(TAG, "sendPlayDurationEventMessage : period = " + loopPeriod);
        if (this.playDurationEventPending && eventHandler != null){
            eventHandler.sendMessageDelayed(durationMsg, loopPeriod);
        }

    }

    public void setDisplayMode(int mode) {
        this.displayMode = mode;
    }

    /**
     * Builds the id from the identity hash after '@' in toString, the current ms and a "_0"
     * suffix. For "…MGMediaPlayer@1a2b3c" at ms 12345 the id is "1a2b3c_12345_0".
     */
    private void generatePlayerId() {
        String playObject = String.valueOf(this);
        MGLog.i(TAG, "thisbd " + playObject);
        String currentTime = String.valueOf(System.currentTimeMillis());
        playerId = playObject.substring(playObject.indexOf("@") + 1) + "_" + currentTime + "_0";
        MGLog.i(TAG, "the playerid is " + playerId);
    }

    /**
     * Sets errorStageFlag, not firstRendered. The handler calls it on the first-render info
     * message.
     */
    public void setFirstVideoRendered(boolean isFirstVideoRendered){
        this.errorStageFlag = isFirstVideoRendered;
        MGLog.i(TAG, "mIsFirstVideoRendered = " + this.errorStageFlag);
    }

    /**
     * Also writes the period into the shared property config, so every instance using that config
     * reports on the new period. The tick count per report changes with it.
     */
    @Override
    public void setPlayDurationPeriod(int duration){
        playDurationPeriod = duration;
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

    /**
     * Sent as the user-agent option in setDefaultOptions, for example "MGPlayer4Android/" followed
     * by MGVersion.playerVersion().
     */
    private String getUserAgent() {
        return "MGPlayer4Android" + "/" + MGVersion.playerVersion();
    }

    /**
     * Defaults set in the constructor before any config. initConfig later sets several of the same
     * names again, such as overlay-format, start-on-prepared, hls_quick_start and
     * mediacodec-auto-rotate, so its values win.
     */
    private void setDefaultOptions() {
        this.setOptionString(1, "user-agent", this.getUserAgent());
        this.setOptionLong(4, "mediacodec-auto-rotate", 0L);
        this.setOptionLong(4, "opensles", 0L);
        this.setOptionLong(4, "overlay-format", 842225234L);
        this.setOptionLong(4, "framedrop", 1L);
        this.setOptionLong(4, "start-on-prepared", 0L);
        this.setOptionLong(1, "timeout", 30000000L);
        this.setOptionLong(1, "http-detect-range-support", 0L);
        this.setOptionLong(2, "skip_loop_filter", -16L);
        this.setOptionLong(1, "hls_quick_start", 0L);
        this.setOptionString(4, "drm_device_info", DeviceInfo.create(appContext).toJson());//drm
        this.setOptionString(1, "drm_client_id", MGDRM.getClientId());

        // soundtouch_enable is set only on API 23 and above; older devices keep the engine's own
        // default.
        if (Build.VERSION.SDK_INT >= 23) {
            this.setOptionLong(4, "soundtouch_enable", 1L);
        }
    }

    /**
     * Handler messages run on the constructing thread's looper, or on the main looper when that
     * thread has none, so listener callbacks arrive on that thread.
     */
    private void initEventHandler() {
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

        // Native code gets only a WeakReference, so its callbacks cannot keep the player alive;
        // postEventFromNative and the DNS callbacks unwrap it.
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

    /**
     * A file URI plays from its path. A content URI is opened through the ContentResolver and
     * handed over as a descriptor. If opening throws SecurityException or IOException, the URI
     * string goes to native with the headers; the headers are used only on that last path.
     */
    @TargetApi(14)
    public void setDataSourceWithHeaders(Context use_context, Uri use_uri, Map<String, String> use_header) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        String scheme = use_uri.getScheme();
        if ("file".equals(scheme)) {
            this.setDataSource(use_uri.getPath());
        } else {
            if ("content".equals(scheme) && "settings".equals(use_uri.getAuthority())) {
                // A settings URI names a default ringtone, so it is resolved to the real ringtone
                // URI before it is opened.
                use_uri = RingtoneManager.getActualDefaultRingtoneUri(use_context, RingtoneManager.getDefaultType(use_uri));
                if (use_uri == null) {
                    throw new FileNotFoundException("Failed to resolve default ringtone");
                }
            }

            AssetFileDescriptor file_desc = null;

            try {
                file_desc = use_context.getContentResolver().openAssetFileDescriptor(use_uri, "r");
                // A null descriptor returns quietly with no data source set and no fallback to the
                // URI string.
                if (file_desc == null) {
                    return;
                }

                // A declared length below zero means the length is unknown, so the whole
                // descriptor is used. Otherwise the offset and length version is called, which
                // forwards only the descriptor.
                if (file_desc.getDeclaredLength() < 0L) {
                    this.setDataSource(file_desc.getFileDescriptor());
                } else {
                    this.setDataSourceFd(file_desc.getFileDescriptor(), file_desc.getStartOffset(), file_desc.getDeclaredLength());
                }
                return;
            } catch (SecurityException ignored) {
            } catch (IOException ignored) {
            } finally {
                // On API 12 and above setDataSource(FileDescriptor) hands native a duplicate, so
                // closing the asset descriptor here leaves that duplicate open.
                if (file_desc != null) {
                    file_desc.close();
                }
            }

            // the content resolver could not open it, let the native side try the uri itself
            MGLog.i(TAG, "Couldn't open file on client side, trying server side");
            // Reached only when opening failed with one of the two caught exceptions, not when it
            // returned null.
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
        // Order matters: the URL is stored, and a fresh sourceId is made from it, before the
        // create and set-data-source reports read both. The native result code becomes the result
        // field of the set-data-source report.
        this.dataSource = dataSource;
        recordQualityChange(dataSource);
        sendPlayerCreateEvent();
        // The int returned by _setDataSource goes straight into the report; the device HDR
        // capability is pushed after the source is set.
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
        // Each header becomes "Key:Value\r\n", and an empty value gives "Key:\r\n". The headers
        // option is set again after every entry with the whole string so far, so the last call
        // carries all of them. Example: {A=1, B=2} ends as "A:1\r\nB:2\r\n".
        if(headers != null && !headers.isEmpty()) {
            StringBuilder headerBuilder = new StringBuilder();
            for(Map.Entry<String, String> header : headers.entrySet()) {
                headerBuilder.append(header.getKey());
                headerBuilder.append(":");
                if(!TextUtils.isEmpty((CharSequence)header.getValue()))
                    headerBuilder.append(header.getValue());
                headerBuilder.append("\r\n");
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
        // On API 12 and above a duplicate descriptor is passed. Older versions read the private
        // "descriptor" int by reflection, and a missing or inaccessible field becomes a
        // RuntimeException.
        int native_fd = -1;
        if (Build.VERSION.SDK_INT >= 12) {
            // try-with-resources closes the duplicate as soon as _setDataSourceFd returns.
            try (ParcelFileDescriptor pfd = ParcelFileDescriptor.dup(fd)) {
                this._setDataSourceFd(pfd.getFd());
            }
        } else {
            try {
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

    /**
     * offset and length are accepted but not passed on, so the whole descriptor is used from its
     * current state.
     */
    private void setDataSourceFd(FileDescriptor use_dataSource, long use_offset, long use_length) throws IOException, IllegalArgumentException, IllegalStateException {
        this.setDataSource(use_dataSource);
    }

    /**
     * Sends no create or set-data-source report and leaves the dataSource field as it was, so
     * getDataSource and URL-based checks still see the previous string.
     */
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
        // Any data source containing ".m3u8", even only in its query, forces the hls input format.
        // Call it after setDataSource, since it reads dataSource.
        MGLog.i(TAG, "prepareAsync");
        if (this.dataSource != null && this.dataSource.contains(".m3u8")) {
            this.setOptionString(4, "iformat", "hls");
        }
        this._prepareAsync();
    }


    @Override
    public void start() throws IllegalStateException {
        this._start();
    }

    /**
     * A positive time turns off hls_quick_start first. The time is then passed to native
     * seekAtStart as given, including zero or negative values.
     */
    @Override
    public void setSeekAtStart(long time) {
        MGLog.i(TAG, "setSeekAtStart: " + time);
        if (time > 0L) {
            this.setOptionLong(1, "hls_quick_start", 0L);
        }
        this.seekAtStart(time);
    }


    /**
     * Unlike setSeekAtStart, a non-positive time does nothing; a positive one is set only as the
     * seek_at_start option.
     */
    @Override
    public void setSeekAtStartToF(long timeTof) {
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
        // The reports are sent before _stop because they read native properties. The tick is
        // cancelled first so the final duration report does not post a new tick.
        this.cancelPlayDurationEvent();
        this.resetPlayDurationTimer(true);
        this.sendAvDiffEvent();
        this.sendMediaStopEvent();
        this.sendBufferEvent();
        this._stop();
    }

    /**
     * The pending flag is cleared only when a handler exists; without one no tick could have been
     * posted.
     */
    private void cancelPlayDurationEvent() {
        if (this.eventHandler != null) {
            this.eventHandler.removeMessages(MSG_PLAY_DURATION);
            this.playDurationEventPending = false;
        }

    }

    /**
     * Argument 0 pauses playback; pauseDownload passes 1 to the same native pause.
     */
    @Override
    public void pause() throws IllegalStateException {
        this._pause(0L);
    }

    @Override
    public void pauseDownload() throws IllegalStateException {
        this._pause(1L);
    }

    /**
     * Builds one PlayerTrackInfo per meta entry, in meta order, with track type 0 for video, 1 for
     * audio and 2 for timedtext; any other type keeps its default. getMaxPlaybackRate indexes this
     * array by stream index, so the order matters.
     */
    public PlayerTrackInfo[] getTrackInfo() {
        MGLog.i(TAG, "getTrackInfo");
        Bundle trackInfoBundle = this.getMediaMeta();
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

    /**
     * The SAR scales only the width, in integer math. Example: 720x576 with SAR 16:15 gives
     * 720*16/15 = 768, so "768x576". A zero SAR part returns the raw size, and an unknown size
     * returns "N/A".
     */
    @Override
    public String getVideoResolution() {
        if (this.videoWidth > 0 && this.videoHeight > 0) {
            if (this.videoSarNum > 0 && this.videoSarDen > 0) {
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

    /**
     * Reads property 20027, or -1 when the engine gives the default; getMultiTrackInfo packs it
     * into the top field.
     */
    @Override
    public int getTrackInfoType() {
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

    /**
     * Sets the start sequence as the hls_seek_to_seq_no option, unlike setDispStopNo, which calls
     * native directly.
     */
    @Override
    public void setDispStartNo(int seqNo) {
        this.setOptionLong(1, "hls_seek_to_seq_no", seqNo);
    }

    @Override
    public Bundle getCurrentMediaInfo() {
        Bundle mediaInfo = new Bundle();
        mediaInfo.putLong("pts", this.getCurrentPTS());
        mediaInfo.putInt("seqno", this.getCurDispSeqNo());
        return mediaInfo;
    }

    /**
     * Returns null without a TextureView or when a size is not positive. A rotation set by info is
     * applied about the bitmap centre; if that runs out of memory, the unrotated bitmap is
     * returned.
     */
    @Override
    public Bitmap getCurrentSnapshot(int width, int height) {
        MGLog.i(TAG, "getSnapshot size " + width + " : " + height);
        Bitmap snapshot = null;
        if (textureView != null && width > 0 && height > 0) {
            snapshot = textureView.getBitmap(width, height);
        }
        if (snapshot != null && (rotation > 0 || rotation < 0)) {
            Matrix m = new Matrix();
            m.setRotate(rotation, (float)snapshot.getWidth() / 2, (float)snapshot.getHeight() / 2);
            try {
                return Bitmap.createBitmap(snapshot, 0, 0, snapshot.getWidth(), snapshot.getHeight(), m, true);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }

        } else {
            return snapshot;
        }

        return snapshot;
    }

    /**
     * Sends the release report while native state still exists, and drops the listener before the
     * native release so late messages reach no app code. IpAddressUtil is a singleton, so its
     * release affects every player.
     */
    @Override
    public void release() {
        sendPlayerReleaseEvent();
        releaseSurfaceTexture();
        // Uses the interface setter, which also logs; the field becomes null.
        setPlayerEventLisenter(null);
        _release();
        if (networkReceiver != null) {
            appContext.unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        if (headsetReceiver != null) {
            appContext.unregisterReceiver(headsetReceiver);
            headsetReceiver = null;
        }
        IpAddressUtil.getInstance().release();
    }

    /**
     * Native reset runs first. Then every queued message for this handler is dropped, including
     * the tick, and the loop is marked idle so the next prepared message starts it again. Track
     * caches and the video size are cleared; the SAR values are kept.
     */
    @Override
    public void reset() {
        _reset();
        releaseSurfaceTexture();
        eventHandler.removeCallbacksAndMessages(null);
        playDurationEventPending = false;
        clearTrackCaches();
        videoWidth = 0;
        videoHeight = 0;
    }

    private void clearTrackCaches() {
        videoTrackCache = null;
        audioTrackCache = null;
        subtitleTrackCache = null;
        hasDolbyAudio = false;
    }

    /**
     * true maps to loop count 0 and false to 1. The value goes both to the loop option and to
     * native, and isLooping treats any count other than 1 as looping.
     */
    @Override
    public void setLooping(boolean isLooping) {
        int loopCount = isLooping ? 0 : 1;
        setOptionLong(CATEGORY_PLAYER, "loop", loopCount);
        _setLoopCount(loopCount);
    }

    @Override
    public boolean isLooping() {
        int loopCount = _getLoopCount();
        return loopCount != 1;
    }

    /**
     * Writes property 10003 directly, with no range check, no audio-switch check and no update of
     * playbackRate, so reports keep the old rate.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void setPlaybackRateProperty(float rate) {
        _setPropertyFloat(10003, rate);
    }

    /**
     * The argument is ignored; the method reads property 10003 with default 0.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public float getPlaybackRateProperty(float rate) {
        return _getPropertyFloat(10003, 0.0f);
    }

    /**
     * Passes the value as property 20123 unchanged, whatever the parameter name says.
     */
    @Override
    public void setMaxBufferDurSec(int maxByteLength) {
        _setPropertyLong(20123, maxByteLength);
        MGLog.d(TAG, "setMaxBufferDurSec  value:" + maxByteLength);
    }

    /**
     * Engine decode mode from property 20003, or 0 when it gives the default.
     */
    public int getVideoDecodeMode() {
        return (int)_getPropertyLong(20003, 0L);
    }

    /**
     * Display fps comes from property 10002 and decoder fps from 10001, the same ids as the
     * PROP_10001 and AUDIO_RENDERING_START constants.
     */
    public float readDisplayFps() {
        return _getPropertyFloat(10002, 0.0f);
    }

    public float readDecoderFps() {
        return _getPropertyFloat(10001, 0.0f);
    }

    /**
     * Cached media durations from properties 20005 (video) and 20006 (audio). Reports use them as
     * cache sizes in ms.
     */
    @Override
    public long getVideoCachedDuration() {
        return _getPropertyLong(20005, 0L);
    }

    @Override
    public long getAudioCachedDuration() {
        return _getPropertyLong(20006, 0L);
    }

    /**
     * Buffer sizes from properties 20103 to 20106, in whatever units the engine uses.
     */
    @Override
    public long getBufferTotalSize() {
        return _getPropertyLong(20103, 0L);
    }

    @Override
    public long getBufferUsedSize() {
        return _getPropertyLong(20104, 0L);
    }

    @Override
    public long getBufferAvailSize() {
        return _getPropertyLong(20105, 0L);
    }

    @Override
    public long getBufferAvailMSec() {
        return _getPropertyLong(20106, 0L);
    }

    public long getPropertyLong20007() {
        return _getPropertyLong(20007, 0L);
    }

    public long getPropertyLong20008() {
        return _getPropertyLong(20008, 0L);
    }

    public long getPropertyLong20009() {
        return _getPropertyLong(20009, 0L);
    }

    public long getPropertyLong20010() {
        return _getPropertyLong(20010, 0L);
    }

    @Override
    public float getAVDiff() {
        return _getPropertyFloat(10005, 0.0f);
    }

    /**
     * Dropped-frame total from property 20012; stop and quality-switch reports send it as
     * dropFrame.
     */
    @Override
    public long getFrameDropped() {
        return _getPropertyLong(20012, 0L);
    }
    /**
     * Reports the cached percentage rather than asking native; see the bufferPercent field for
     * when it changes.
     */
    @Override
    public int getBufferingPercentage() {
        return bufferPercent;
    }

    @Override
    public int getDownloadSpeed() {
        return (int) _getPropertyLong(20111, 0L);
    }
    /**
     * Reports bytes and time since the previous call, then stores the new totals. Example: totals
     * of 5000 then 8000 bytes give 3000 on the second call; the first call gives the full total.
     */
    @Override
    public Bundle getStatisticsPeriodDownloadInfos() {
        long downloadBytes = _getPropertyLong(20117, 0L);
        long downloadTime = _getPropertyLong(20118, 0L);
        Bundle bundle = new Bundle();
        bundle.putLong("PeriodDownloadBytes", downloadBytes - lastDownloadBytes);
        bundle.putLong("PeriodDownloadTime", downloadTime - lastDownloadTime);
        lastDownloadBytes = downloadBytes;
        lastDownloadTime = downloadTime;
        return bundle;
    }

    private long getPropertyLong20125() {
        return _getPropertyLong(20125, 0L);
    }

    private long getPropertyLong20124() {
        return _getPropertyLong(20124, 0L);
    }

    @Override
    public void setBrightness(Context mContext, float brightness) {
        // Out-of-range values are clamped, so 1.7 becomes 1 and -0.2 becomes 0, while -1 is kept to
        // restore the default. The context must be an Activity or the cast throws.
        if (brightness < 0 && Float.compare(brightness, -1.0f) != 0) {
            brightness = 0;
        }
        if (brightness > 1) {
            brightness = 1;
        }
        Window window = ((Activity) mContext).getWindow();
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        if (Float.compare(brightness, -1.0f) == 0.0f) {
            lp.screenBrightness = brightness;
        } else {
            lp.screenBrightness = brightness;
        }
        window.setAttributes(lp);
    }

    @Override
    public int getAudioSession() {
        return getAudioSessionId();
    }

    /**
     * Only sets the flag for reports; playback itself does not change.
     */
    @Override
    public void setBackGround(boolean isbackground) {
        backgroundFlag = isbackground ? FLAG_ON : 0;
    }

    /**
     * Both option setters go to the native _setOption overload for their type. The category is the
     * first argument, as used throughout setDefaultOptions and initConfig.
     */
    public void setOptionString(int category, String name, String value) {
        _setOption(category, name, value);
    }

    public void setOptionLong(int category, String name, long value) {
        _setOption(category, name, value);
    }

    /**
     * Raw native media meta. getTrackInfo parses it into tracks, and all track getters go through
     * it.
     */
    public Bundle getMediaMeta() {
        return _getMediaMeta();
    }

    /**
     * Snapshot information for one stream index, straight from native.
     */
    @Override
    public Bundle getSnapshotInfo(int streamIndex) {
        return _getSnapshotInfo(streamIndex);
    }

    public String getColorFormatName(int fcc) {
        return _getColorFormatName(fcc);
    }

    /**
     * Cancels the Java tick before super.finalize, then finalizes native state last.
     */
    @Override
    protected void finalize() throws Throwable {
        releaseResources();
        super.finalize();
        native_finalize();
    }

    private void releaseResources() {
        cancelPlayDurationEvent();
    }

    /**
     * Called from the handler only when enableCdnIpNotify is set in the shared config.
     */
    public void notifyCdnIpChange(String ip) {
        if (playerListener != null) {
            playerListener.onCdnIPChange(this, ip);
        }
    }

    /**
     * Parses only the text between the first and second '?' of the data source. Example:
     * "...?playbackbegin=10&playbackend=70" gives {playbackbegin=10, playbackend=70}. A key
     * without '=' maps to null, and "a=b=c" keeps only "b". Null, blank or no '?' returns null.
     */
    private Map<String, String> parseQueryParams(String query) {
        if (query == null) {
            return null;
        }

        Map<String, String> queryParams = new HashMap<>();

        query = query.trim();

        if (query.equals("")) {
            return null;
        }

        // Text after a second '?' is dropped, because only outerSplit[1] is used.
        String[] outerSplit = query.split("\\?");

        if (outerSplit.length == 1) {
            return null;
        }

        query = outerSplit[1];

        String[] pairs = query.split("&");

        for (String pair : pairs) {
            if (pair != null) {
                String[] pairSplit = pair.split("=");

                if (pairSplit.length == 1) {
                    queryParams.put(pairSplit[0], null);
                } else {
                    queryParams.put(pairSplit[0], pairSplit[1]);
                }
            }
        }
        MGLog.e(TAG, "handleMessage: " + "MEDIA_ERROR map =" + queryParams);
        return queryParams;
    }

    /**
     * Reuses the bundle from the first-render message, or a new one, and adds the current CDN,
     * protocol, stall reason, play type and accumulated count. The live field is returned, so
     * later calls change what callers hold.
     */
    @Override
    public Bundle getDebugInfos() {
        if (debugInfos == null) {
            debugInfos = new Bundle();
        }
        debugInfos.putString("cdnIp", cdnIp);
        putHostName(cdnUrl, debugInfos);
        debugInfos.putString("protocol", MediaUrlUtils.getStreamType(dataSource));
        debugInfos.putInt("Reason", reason);
        debugInfos.putInt("isLiveOrVod", playType);
        debugInfos.putInt("27000016", accumulatedCount);
        return debugInfos;
    }

    /**
     * Keys are prefixed "sqmHeader_", so {"k":"v"} becomes sqmHeader_k=v. The bundle is posted to
     * the handler, which replaces extraBundle with it. The result is 0 for any non-empty map, even
     * when no handler exists to receive it.
     */
    @Override
    public int sendAppMapToEvent( Map map) {
        MGLog.i(TAG,"sendAppMapToEvent start");
        int ret = -1;
        if(!map.isEmpty()) {
            Message appMsg = new Message();
            appMsg.what = 30000009;
            appMsg.arg1 = 0;
            appMsg.arg2 = 0;
            Bundle bundle = new Bundle();
            Set<Map.Entry<String, String>> entrySet = map.entrySet();
            Iterator<Map.Entry<String, String>> iterator = entrySet.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                MGLog.i(TAG,"key: "+entry.getKey()+"Value: "+entry.getValue());
                bundle.putString("sqmHeader_" + entry.getKey(), entry.getValue());
            }
            appMsg.obj = bundle;
            if (eventHandler != null) {
                eventHandler.sendMessage(appMsg);
            }
            // ret only tells whether the map was non-empty, not whether the bundle was delivered.
            ret = 0;
        }
        return  ret;
    }

    private void notifyIPv6Failed() {
        if (playerListener != null) {
            playerListener.onIPv6FailedInfo();
        }
    }

    /**
     * SeekInBuffer is read as an int; putSeekInfo keeps that key an int when it turns the other
     * keys into strings.
     */
    private void onBufferSeekEvent(Object obj) {
        if (obj instanceof Bundle && playerListener != null) {
            Bundle bundle = (Bundle) obj;
            playerListener.onBufferSeek(this, bundle.getInt("SeekInBuffer"));
        }
    }

    /**
     * Called by native with the weak reference from native_setup. What 200 with arg1 2 calls
     * start() here, on the calling thread and before the message is queued. Every message is then
     * posted to the handler, if there is one.
     */
    @NativeCallback
    private static void postEventFromNative(Object weakThiz, int what,
                                            int arg1, int arg2, Object obj) {
        if (weakThiz == null)
            return;
        MGMediaPlayer mp = (MGMediaPlayer) ((WeakReference) weakThiz).get();
        if (mp == null) {
            return;
        }
        if(what == 200 && arg1 == 2) {
            mp.start();
        }
        if (mp.eventHandler != null) {
            Message msg = mp.eventHandler.obtainMessage(what, arg1, arg2, obj);
            mp.eventHandler.sendMessage(msg);
        }
    }

    /**
     * Only checks the weak reference and returns true for every what; args is not read.
     */
    @NativeCallback
    private static boolean onNativeInvoke(Object weakThiz, int what, Bundle args) {
        MGLog.i(TAG,"onNativeInvoke"+what);
        if (!(weakThiz instanceof WeakReference))
            throw new IllegalStateException("<null weakThiz>.onNativeInvoke()");

        return true;
    }

    /**
     * Returns null when the reference is wrong or cleared; otherwise selectCodec chooses the
     * decoder name.
     */
    @NativeCallback
    private static String onSelectCodec(Object weakThiz, String mimeType, int profile, int level) {
        if (!(weakThiz instanceof WeakReference))
            return null;

        MGMediaPlayer player = (MGMediaPlayer) ((WeakReference) weakThiz).get();
        if (player == null)
            return null;

        return selectCodec(player, mimeType, profile, level);
    }

    /**
     * Collects every decoder, not encoder, whose supported types match the mime
     * case-insensitively, and keeps the highest rank. Example: ranks 500, 700, 700 pick the first
     * 700, because only a strictly higher rank replaces the best so far. Below 600 the result is
     * null, the same as no match.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private static String selectCodec(IMGPlayer player, String mimeType, int profile, int level) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            return null;

        if (TextUtils.isEmpty(mimeType))
            return null;

        MGLog.i(TAG, String.format(Locale.US, "onSelectCodec: mime=%s, profile=%d, level=%d", mimeType, profile, level));
        ArrayList<CodecCandidate> candidates = new ArrayList<>();
        int numCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            MGLog.i(TAG, String.format(Locale.US, "found codec: %s", codecInfo.getName()));

            if (codecInfo.isEncoder())
                continue;

            String[] types = codecInfo.getSupportedTypes();
            if (types == null)
                continue;

            for(String type: types) {
                if (TextUtils.isEmpty(type))
                    continue;

                MGLog.i(TAG,  String.format(Locale.US, "    mime: %s", type));

                if (type.equalsIgnoreCase(mimeType)) {
                    // CodecCandidate.create may return null, and such a decoder is skipped. One
                    // decoder listing the mime twice is added twice.
                    CodecCandidate candidate = CodecCandidate.create(codecInfo, mimeType);
                    if (candidate == null)
                        continue;

                    candidates.add(candidate);

                    MGLog.i(TAG, String.format(Locale.US, "candidate codec: %s rank=%d", codecInfo.getName(), candidate.rank));
                    candidate.applyMime(mimeType);
                }
            }
        }

        if (candidates.isEmpty())
            return null;

        // Starts from the first candidate and replaces it only on a strictly higher rank, so ties
        // keep the earlier entry in MediaCodecList order.
        CodecCandidate bestCandidate = candidates.get(0);
        for(CodecCandidate candidate: candidates) {
            if (candidate.rank > bestCandidate.rank) {
                bestCandidate = candidate;
            }
        }

        // A best rank under 600 returns null and leaves the selected-codec statics from the last
        // success unchanged.
        if (bestCandidate.rank < 600) {
            MGLog.w(TAG, String.format(Locale.US, "unaccetable codec: %s", bestCandidate.codecInfo.getName()));
            return null;
        }

        MGLog.i(TAG, String.format(Locale.US, "selected codec: %s rank=%d", bestCandidate.codecInfo.getName(), bestCandidate.rank));

        // Stored in statics, so the last selection from any instance is what 26100011 reports use
        // as codecInfo.
        selectedMimeType = mimeType;
        selectedProfile = profile;
        selectedLevel = level;
        defaultCodecInfo = bestCandidate.codecInfo.getName();
        return bestCandidate.codecInfo.getName();
    }

    @Override
    public float getDisplayFPS() {
        return readDisplayFps();
    }

    @Override
    public float getDecoderFPS() {
        return readDecoderFps();
    }

    @Override
    public int getVideoBitrate() {
        return (int)_getPropertyLong(20101, 0L);

    }

    @Override
    public int getAudioBitrate() {
        return (int)_getPropertyLong(20102, 0L);
    }

    @Override
    public long getDecodeFrame() {
        return _getPropertyLong(20120, 0L);
    }

    @Override
    public long getRenderFrame() {
        return _getPropertyLong(20121, 0L);
    }

    @Override
    public float getNetQuality() {
        return _getPropertyFloat(20136, 0.0f);
    }

    /**
     * Keeps the type-0 tracks. An empty result is not cached, so the meta is read again on the
     * next call.
     */
    @Override
    public ITrackInfo[] getVideoTracks() {
        if (videoTrackCache == null) {
            MGLog.i(TAG, "getVideoTracks");
            PlayerTrackInfo[] trackInfos = getTrackInfo();
            if (trackInfos == null)
                return null;

            ArrayList<ITrackInfo> results = new ArrayList<>();
            for (PlayerTrackInfo trackInfo : trackInfos) {
                if (trackInfo.getTrackType() == 0)
                    results.add(trackInfo);
            }
            // Cached only when non-empty; null is returned both for no meta and for no video
            // tracks.
            if (results.size() > 0)
                videoTrackCache = results.toArray(new PlayerTrackInfo[0]);
        }
        return videoTrackCache;
    }

    /**
     * If any track has the dolby flag, hasDolbyAudio is set and flagged audio tracks are left out.
     * Example: audio A flagged and B not gives [B]. Without flags every audio track is kept;
     * getAllAudioTracks gives the unfiltered list.
     */
    @Override
    public ITrackInfo[] getAudioTracks() {
        if (audioTrackCache == null) {
            MGLog.v(TAG, "getAudioTracks");
            PlayerTrackInfo[] trackInfos = getTrackInfo();
            if (trackInfos == null)
                return null;
            // The flag scan covers tracks of every type, not only audio, before the audio filter
            // runs.
            for (PlayerTrackInfo trackInfo : trackInfos) {
                if (trackInfo.getTrackIsdolby() == true) {
                    hasDolbyAudio = true;
                    break;
                }
            }
            ArrayList<ITrackInfo> results = new ArrayList<>();
            for (PlayerTrackInfo trackInfo : trackInfos) {
                if (FLAG_ON == trackInfo.getTrackType()) {
                    if (hasDolbyAudio == true) {
                        if (trackInfo.getTrackIsdolby() == false) {
                            results.add(trackInfo);
                        }
                    } else {
                        results.add(trackInfo);
                    }
                }
            }
            if (results.size() > 0) {
                audioTrackCache = results.toArray(new PlayerTrackInfo[0]);
            }
        }
        return audioTrackCache;
    }

    @Override
    public ITrackInfo[] getSubtitleTracks() {
        if (subtitleTrackCache == null) {
            MGLog.v(TAG, "getSubtitleTracks");
            PlayerTrackInfo[] trackInfos = getTrackInfo();
            if (trackInfos == null)
                return null;

            ArrayList<ITrackInfo> results = new ArrayList<>();
            for (PlayerTrackInfo trackInfo : trackInfos) {
                if (2 == trackInfo.getTrackType()) {
                    results.add(trackInfo);
                }
            }
            if (results.size() > 0)
                subtitleTrackCache = results.toArray(new PlayerTrackInfo[0]);
        }
        return subtitleTrackCache;
    }
    /**
     * No audio gives 0.0. No video, or no selected video, gives 2.0. Otherwise the selected
     * video's frame rate decides: above 60 gives 1.0, 50 to 60 gives 2.0, lower gives 3.0.
     * Example: 25 fps gives 3.0.
     */
    @Override
    public float getMaxPlaybackRate() {
        MGLog.i(TAG,"getMaxPlaybackRate");
        ITrackInfo[] videoTracks = getVideoTracks();
        ITrackInfo[] audioTracks = getAudioTracks();
        if(audioTracks == null){
            MGLog.e(TAG,"audioTracks is null");
            return 0.0f;
        }
        // The audio check comes first, so audio-only content returns 0.0 rather than the 2.0 for
        // missing video.
        if (videoTracks == null || videoTracks.length <= 0) {
            MGLog.e(TAG,"videoTracks is null or videoTracks.length <= 0");
            return 2.0f;
        }
        int videoSelIndex = getSelectedTrack(0);
        MGLog.i(TAG,"video selected index is "+videoSelIndex);
        if (videoSelIndex < 0) {
            return 2.0f;
        }

        String frameFps = null;
        PlayerTrackInfo[] trackInfos = getTrackInfo();
        // The selected stream index is used as a position in the full track array, which follows
        // meta order; a position beyond the array leaves frameFps null.
        if (trackInfos != null && trackInfos.length > videoSelIndex && trackInfos[videoSelIndex] != null) {
            frameFps = trackInfos[videoSelIndex].getVideoFrameRate();
        }
        MGLog.i(TAG,"video fps is "+frameFps);
        if(frameFps == null || frameFps.contains("N/A")){
            MGLog.e(TAG,"frameFps is null or is N/A");
            return 2.0f;
        }else{
            // Float.valueOf throws NumberFormatException for text that is not a number other than
            // "N/A", so the frame rate string has to be numeric.
            if(Float.valueOf(frameFps) > 60.0f){
                return 1.0f;
            } else if (Float.valueOf(frameFps) >= 50.0f) {
                return 2.0f;
            }else{
                return 3.0f;
            }

        }
    }

    /**
     * Returns a JSON capability string for HLS or HTTP FLV data sources and null for anything else
     * or an empty source. Only snapshotDuration and isMultiSubtitle differ between the two
     * strings.
     */
    @Override
    public String playerSupportMethods() {
        if (TextUtils.isEmpty(dataSource)) {
            return null;
        }
        if (MediaUrlUtils.isHlsUrl(dataSource)) {
            return  "{\"pause/start\":\"1\",\"playLiveSeek\":\"1\",\"playQuality\":\"1\",\"getCurrentSnapshot\":\"1\",\"snapshotDuration\":\"1\",\"isMultiSubtitle\":\"1\",\"cuvaHdr\":\"1\"}";
        } else if(MediaUrlUtils.isFlvHttpUrl(dataSource)) {
            return "{\"pause/start\":\"1\",\"playLiveSeek\":\"1\",\"playQuality\":\"1\",\"getCurrentSnapshot\":\"1\",\"snapshotDuration\":\"0\",\"isMultiSubtitle\":\"0\",\"cuvaHdr\":\"1\"}";
        }else{
            return null;
        }
    }

    /**
     * trackIndex counts from 1 in the filtered audio or video list. Example: 2 selects the stream
     * index of tracks[1]. Other types or out-of-range indexes do nothing, and the result is 0
     * either way.
     */
    protected int enableTrack(int trackType, int trackIndex, boolean enable) {
        ITrackInfo[] tracks = null;
        if (trackType == 1) {
            tracks = getAudioTracks();
        } else if (trackType == 0) {
            tracks = getVideoTracks();
        }
        if (tracks != null && trackIndex > 0 && trackIndex <= tracks.length) {
            int index = tracks[trackIndex - 1].getTrackIndex();
            MGLog.i(TAG, "enableTrack, index = " +index);
            _setStreamSelected(index, enable);
        }
        return 0;
    }

    /**
     * Stream index of the selected track, or -1. While hasDolbyAudio is set, audio reads property
     * 20028 instead of 20002.
     */
    @Override
    public int getSelectedTrack(int trackType) {
        switch (trackType) {
            case 0:
                return (int)_getPropertyLong(20001, -1L);
            case 1:
                if (hasDolbyAudio) {
                    return (int)_getPropertyLong(20028, -1L);
                } else {
                    return (int)_getPropertyLong(20002, -1L);
                }
            case 2:
                return (int)_getPropertyLong(20013, -1L);
            default:
                break;
        }
        return -1;
    }

    // Bit 2: video selected, bit 1: audio selected, bit 0: subtitle selected.
    private int getSelectedTrackMask() {
        // Example: video and audio selected, no subtitle gives binary 110, so 6. The first shift
        // acts on 0 and changes nothing.
        int trackMask = 0;
        trackMask <<= 1;
        trackMask |= ((int)_getPropertyLong(20001, -1L) >= 0) ? 1 : 0;

        trackMask <<= 1;
        trackMask |= ((int)_getPropertyLong(20002, -1L) >= 0) ? 1 : 0;

        trackMask <<= 1;
        trackMask |= ((int)_getPropertyLong(20013, -1L) >= 0) ? 1 : 0;

        return trackMask;
    }

    /**
     * Records the switch start before the native call; info 20000005 later reports it as the
     * operation start.
     */
    @Override
    public int selectTrack(int index, int reason) {
        lastSwitchTimeMs = System.currentTimeMillis();
        return _setStreamSelected(index, true);
    }

    @Override
    public boolean isMultiAudioDolby() {
        return hasDolbyAudio;
    }

    /**
     * Returns true when native returns zero or more.
     */
    @Override
    public boolean deselectTrack(int index) {
        return _setStreamSelected(index, false) >= 0;
    }

    @Override
    public void setLivePlaySeekable(boolean bool) {
        MGLog.i(TAG,"setLivePlaySeekable:"+bool);
    }

    /**
     * Rates outside 0.5 to 4.0, or any rate while an audio track switch is running, return false
     * and leave playbackRate unchanged. initConfig calls this too, so a configured rate can be
     * refused the same way.
     */
    @Override
    public boolean setPlaybackRate(float rate) {
        if (rate < 0.5f || rate > 4.0f) return false;
        if (isSwitchingAudioTrack()) return false;
        playbackRate = rate;
        _setPlaybackRate(rate);
        return true;
    }

    @Override
    public float getPlaybackRate() {
        return  _getPropertyFloat(10003, 0.0f);
    }

    /**
     * Live latency is property 20129; the setter ignores values that are not positive and leaves
     * the old latency in place.
     */
    @Override
    public long getLiveLatencyTime() {
        return _getPropertyLong(20129, 0L);
    }

    @Override
    public void setLiveLatencyTime(long latency) {
        if (latency > 0) {
            _setPropertyLong(20129, latency);
        }
    }

    @Override
    public int getFirstVideoRenderTime() {
        return firstVideoRenderMs;
    }

    /**
     * Shortcut for mixAudioTracks with preference 0 and mixing on; a negative index throws before
     * anything is sent.
     */
    @Override
    public void setDolbyAssociatedIndex(int index) throws MGIllegalArgumentException {
        if (index < 0) {
            throw new MGIllegalArgumentException("Association index is invalid associated_index=" + index);
        }
        mixAudioTracks(index, TRACK_NONE, TRACK_FIRST);
    }

    /**
     * Accepts an index of zero or more, a preference from -32 to 32 and a switch of 0 or 1.
     * Anything else throws MGIllegalArgumentException and nothing reaches native.
     */
    @Override
    public void mixAudioTracks(int asso_index, int main_asso_pref, int mix_switch) throws MGIllegalArgumentException {
        if (asso_index < 0) {
            throw new MGIllegalArgumentException("mixAudioTracks asso_index index is invalid asso_index=" + asso_index);
        }
        if (main_asso_pref < -32 || main_asso_pref > 32) {
            throw new MGIllegalArgumentException("mixAudioTracks main_asso_pref index is invalid main_asso_pref=" + main_asso_pref);
        }
        if (mix_switch != 0 && mix_switch != 1) {
            throw new MGIllegalArgumentException("mixAudioTracks mix_switch index is invalid mix_switch=" + mix_switch);
        }
        this._setDolbyMixAudio(asso_index, main_asso_pref, mix_switch);
    }

    /**
     * Each dolby setter that has an option name writes the category-2 option and then calls its
     * native setter, so the value holds on both paths.
     */
    @Override
    public void setDolbyMainAssoPref(int main_asso_pref) throws MGIllegalArgumentException {
        if (main_asso_pref < -32 || main_asso_pref > 32) {
            throw new MGIllegalArgumentException("setDolbyMainAssoPref main_asso_pref index is invalid main_asso_pref=" + main_asso_pref);
        }
        this.setOptionLong(2, "main_asso_pref", main_asso_pref);
        this._setDolbyMainAssoPref(main_asso_pref);
    }

    /**
     * Only endpoints 1 and 2 are accepted. HeadsetReceiver calls this with the interface's speaker
     * and headphone constants when headsets connect or disconnect.
     */
    @Override
    public void setDolbyEndpoint(int endpoint) throws MGIllegalArgumentException {
        if (endpoint != 2 && endpoint != 1) {
            throw new MGIllegalArgumentException("setDolbyEndpoint endpoint index is invalid endpoint=" + endpoint);
        }
        MGLog.d(TAG, "[setDolbyEndpoint] endpoint = " + endpoint);
        this.setOptionLong(2, "endpoint", endpoint);
        this._setDolbyEndpoint(endpoint);
    }

    /**
     * The value is checked first. When BackgroundInit.isDevSurDolby() is true, off is forced for
     * both the option and native whatever was asked.
     */
    @Override
    public void setDolbyDapOnoff(int dapOnOff) throws MGIllegalArgumentException {
        MGLog.d(TAG, "mIsDevSurDolby:" + BackgroundInit.isDevSurDolby());
        if (dapOnOff != 0 && dapOnOff != 1) {
            throw new MGIllegalArgumentException("setDolbyDapOnOff dapOnOff index is invalid dapOnOff=" + dapOnOff);
        }
        if (BackgroundInit.isDevSurDolby()) {
            setOptionLong(2, "daponoff", 0L);
            this._setDolbyDapOnoff(DLB_DECODE_DAP_OFF);
        } else {
            this.setOptionLong(2, "daponoff", dapOnOff);
            this._setDolbyDapOnoff(dapOnOff);
        }
    }

    /**
     * Only gains from 0 to 12 inclusive are accepted.
     */
    @Override
    public void setDolbyDialogEnhancementGain(int dialog_enhancement_gain) throws MGIllegalArgumentException {
        if (dialog_enhancement_gain < 0 || dialog_enhancement_gain > 12) {
            throw new MGIllegalArgumentException("setDolbyDialogEnhancementGain dialog_enhancement_gain index is invalid dialog_enhancement_gain=" + dialog_enhancement_gain);
        }
        this.setOptionLong(2, "dialog_enhancement_gain", dialog_enhancement_gain);
        this._setDolbyDialogEnhancementGain(dialog_enhancement_gain);
    }

    /**
     * Rejects negative indexes; the value is set as an option and sent to native.
     */
    @Override
    public void setDolbyMainIndex(int main_index) throws MGIllegalArgumentException {
        if (main_index < 0) {
            throw new MGIllegalArgumentException("setDolbyMainIndex main_index index is invalid main_index=" + main_index);
        }
        this.setOptionLong(2, "main_index", main_index);
        this._setDolbyMainIndex(main_index);
    }

    /**
     * Sets only the mixer_switch option; no native setter is called here.
     */
    @Override
    public void setDolbyMixerSwitch(int mixerSwitch) throws MGIllegalArgumentException {
        if (mixerSwitch != 0 && mixerSwitch != 1) {
            throw new MGIllegalArgumentException("setDolbyMixerSwitch mixerSwitch index is invalid mixerSwitch=" + mixerSwitch);
        }
        this.setOptionLong(2, "mixer_switch", mixerSwitch);
    }

    /**
     * The path is passed on as the pcm_file option without any check.
     */
    @Override
    public void setDolbyOutputWave(String file) {
        this.setOptionString(2, "pcm_file", file);
    }

    /**
     * Finds the filtered audio track whose stream index equals the selected audio index, and
     * checks whether its codec name contains "ac3" in any case, which also matches names like
     * "eac3". No match gives false.
     */
    @Override
    public boolean isUsingDolbyCodec() {
        boolean isUsingDolbyCodec = false;
        ITrackInfo[] trackInfoArray = getAudioTracks();
        if (trackInfoArray != null) {
            for (ITrackInfo trackInfo : trackInfoArray) {
                if (getSelectedTrack(1) == trackInfo.getTrackIndex()) {
                    MGLog.i(TAG, "audio selected index: " + trackInfo.getTrackIndex() + " info: " + trackInfo.toString());
                    isUsingDolbyCodec = trackInfo.getCodecName().toLowerCase().contains("ac3");
                    break;
                }
            }
        }
        return isUsingDolbyCodec;
    }

    /**
     * Forwarded through the named native set call; initConfig also calls it with the configured
     * flag.
     */
    @Override
    public void setRtmpLowLatencyEnable(boolean enable) {
        this._setRtmpLowLatencyEnable(enable);
    }

    /**
     * Replaces the listener; null turns off every listener callback.
     */
    @Override
    public void setPlayerEventLisenter(IMGPlayerListener listener) {
        MGLog.i(TAG, "setPlayerEventLisenter: " + listener);
        this.playerListener = listener;
    }

    /**
     * False when there is no listener, otherwise whatever the listener returns.
     */
    private boolean notifyDataCallback(int dataType, int length, byte[] data) {
        return playerListener != null && playerListener.dataCallback(MGMediaPlayer.this, dataType, length, data);
    }

    /**
     * The listener is told first. With reporting on, firstFrameTime becomes the prepare time minus
     * the HTTP DNS time. Example: 800 with 120 ms of DNS gives 680, and the DNS total goes back to
     * 0 for the next prepare.
     */
    private void notifyOnPrepared(int arg) {
        MGLog.i(TAG, "notifyOnPrepared:" + playerListener);
        if (playerListener != null) {
            playerListener.onPrepared(MGMediaPlayer.this);
        }
        if (this.isSqmEnabled()) {
            this.firstFrameTime = arg - this.dnsTotalCostMs;
            this.dnsTotalCostMs = 0;
        }
    }

    /**
     * Extra 0 is a normal end: onPreCompletion, then the manager's onPlayerFinished. Any other
     * value, including error codes passed in by the error handler, goes to onCompletion with 0
     * start and end. Nothing happens without a playerListener, manager included.
     */
    private void notifyOnCompletion(int arg) {
        MGLog.i(TAG, "notifyOnCompletion:" + playerListener + " extra: " + arg);
        if (playerListener != null) {
            if (arg == 0) {
                playerListener.onPreCompletion(MGMediaPlayer.this);
                if (playerManagerListener != null) {
                    playerManagerListener.onPlayerFinished(MGMediaPlayer.this);
                }
            } else {
                playerListener.onCompletion(MGMediaPlayer.this, arg, 0, 0);
            }
        }
    }

    private void notifyOnCompletionExtended(int arg, int startPos, int endPos) {
        MGLog.i(TAG, "notifyOnCompletion:" + playerListener + " extra: " + arg);
        if (playerListener != null) {
            playerListener.onCompletion(MGMediaPlayer.this, arg, startPos, endPos);
        }
    }

    /**
     * Stores the percentage before notifying, so getBufferingPercentage agrees with the callback.
     */
    private void notifyOnBufferingUpdate(int percent) {
        this.bufferPercent = percent;
        if (playerListener != null) {
            playerListener.onBufferingUpdate(MGMediaPlayer.this, percent);
        }
    }

    private void notifyOnSeekComplete() {
        MGLog.i(TAG, "notifyOnBufferingUpdate:" + playerListener);
        if (playerListener != null) {
            playerListener.onSeekComplete(MGMediaPlayer.this);
        }
    }

    private void notifyOnVideoSizeChanged(int width, int height, int sar_num, int sar_den) {
        MGLog.i(TAG, "notifyOnVideoSizeChanged:" + playerListener);
        if (playerListener != null) {
            playerListener.onVideoSizeChanged(MGMediaPlayer.this, width, height, sar_num, sar_den);
        }
    }

    /**
     * Each error overload returns the listener's handled flag. The error handler falls back to
     * completion only when this returns false.
     */
    private boolean notifyOnError(int how, int extra) {
        MGLog.i(TAG, "notifyOnError:" + playerListener);
        return playerListener != null && playerListener.onError(MGMediaPlayer.this, how, extra);
    }

    private boolean notifyOnErrorExtra(int how, int details, int extra) {
        MGLog.i(TAG, "notifyOnError:" + playerListener);
        return playerListener != null && playerListener.onError(MGMediaPlayer.this, how, details, extra);
    }

    private boolean notifyOnErrorBundle(int how, int extra, Bundle detail) {
        MGLog.i(TAG, "notifyOnError:" + playerListener);
        return playerListener != null && playerListener.onError(MGMediaPlayer.this, how, extra, detail);
    }

    /**
     * Reached only for the info codes the handler's inner switch lets through, plus seek failure.
     */
    private boolean notifyOnInfo(int how, int extra) {
        return playerListener != null && playerListener.onInfo(MGMediaPlayer.this, how, extra);
    }

    /**
     * Forwards the engine's bitrate and weight from message 28000000 unchanged.
     */
    private void notifyOnBitrateChangeRequest(int bitrate, int weight) {
        if (playerListener != null) {
            playerListener.onBitrateChangeReq(MGMediaPlayer.this, bitrate, weight);
        }
    }

    private void notifyAudioRenderData(byte[] data) {
        if (playerListener != null) {
            playerListener.onAudioRenderDataCallback(MGMediaPlayer.this, data);
        }
    }

    private void notifyTimedText(MGTimedText text) {
        if (playerListener != null) {
            playerListener.onTimedText(MGMediaPlayer.this, text);
        }
    }

    private void notifyAIInfo(int interval, String info) {
        if (playerListener != null) {
            playerListener.onAIInfo(MGMediaPlayer.this, interval, info);
        }
    }

    private void notifySeiInfo(byte[] info) {
        if (playerListener != null) {
            playerListener.onSeiInfo(MGMediaPlayer.this, info);
        }
    }

    private void notifyHttpProxyError(String url, int error) {
        if (playerListener != null) {
            playerListener.onHttpProxyError(MGMediaPlayer.this, url, error);
        }
    }

    /**
     * Manager listener for stop-sequence, reconnect and finished events; it can be null.
     */
    @Override
    public void setPlayerManagerListener(PlayerManagerListener listener) {
        MGLog.i(TAG, "setPlayerManagerListener: " + listener);
        this.playerManagerListener = listener;
    }

    /**
     * what and arg are not passed on; the manager only hears onPlayerReady.
     */
    private void notifyPlayerManagerEvent(int what, int arg) {
        if (playerManagerListener != null) {
            playerManagerListener.onPlayerReady(MGMediaPlayer.this);
        }
    }

    /**
     * Passes only arg, the info's arg2, to onPlayerError.
     */
    private void notifyPlayerManagerEventWithValue(int what, int arg) {
        if (playerManagerListener != null) {
            playerManagerListener.onPlayerError(MGMediaPlayer.this, arg);
        }
    }

    /**
     * A null mode does nothing. Otherwise native switches, the URL time is recorded, the session
     * is marked as action "4", and a new sourceId is made from the new URL. dataSource itself
     * changes only when the quality-switch-complete info arrives.
     */
    @Override
    public void playQuality(String url, MGChangeQualityMode mode) {
        if (mode != null) {
            this._playQuality(url, mode.getValue());
            this.getUrlTime = System.currentTimeMillis();
            this.isActionFour = true;
            this.recordQualityChange(url);
        }
    }

    // 0 = not connected, 1 = mobile, 3 = Ethernet, 2 = WiFi or any other connected type
    private int getNetworkType(Context context) {
        int netType = 0;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                String type = networkInfo.getTypeName();
                MGLog.i(TAG, "getNetWorkType: type = " + type);
                if (type.equalsIgnoreCase("WIFI")) {
                    netType = 2;
                } else if (type.equalsIgnoreCase("MOBILE")) {
                    netType = 1;
                } else if (type.equalsIgnoreCase("Ethernet")) {
                    netType = 3;
                } else {
                    // Connected types other than the three names, for example a VPN type name, are
                    // counted as 2.
                    netType = 2;
                }
            }
        }
        return netType;
    }

    /**
     * Property 20107 is 1 only for mobile; 20110 gets the full code, 0 to 3, from getNetworkType.
     */
    private void notifyNativeNetworkType() {
        int networkType = this.getNetworkType(MGMediaPlayer.appContext);
        MGLog.d(TAG, "notifyNativeNetworkType: networkType = " + networkType);
        this._setPropertyLong(20107, 1 == networkType ? 1L : 0L);
        this._setPropertyLong(20110, (long) networkType);
    }

    /**
     * Buffered duration and size from properties 20108 and 20109. Stop and completion reports pass
     * them to recordDataUsage in that order.
     */
    public long getBufferedDuration() {
        return this._getPropertyLong(20108, 0L);
    }

    public long getBufferedSize() {
        return this._getPropertyLong(20109, 0L);
    }

    /**
     * Registers both receivers on the shared appContext. The connectivity action drives network
     * updates; the wired and bluetooth headset actions drive the dolby endpoint.
     */
    private void registerNetworkReceivers() {
        if (this.networkReceiver == null) {
            this.networkReceiver = new NetworkChangeReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        MGMediaPlayer.appContext.registerReceiver(this.networkReceiver, filter);
        if (this.headsetReceiver == null) {
            this.headsetReceiver = new HeadsetReceiver();
        }
        IntentFilter headsetFilter = new IntentFilter();
        headsetFilter.addAction("android.intent.action.HEADSET_PLUG");
        headsetFilter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
        MGMediaPlayer.appContext.registerReceiver(this.headsetReceiver, headsetFilter);
    }

    /**
     * Takes ConnectivityManager type ints. Example: last 0, now 1 clears the IpAddressUtil cache
     * and the static DNS cache for all players. The first call, with last -1, or the same type
     * again only records the type.
     */
    public void onNetworkChanged(int netWork) {
        MGLog.i(TAG, "HTTP_DNS->onNetWorkChange - receive system network change, netWork=" + netWork
                + ", lastNetWork=" + this.lastNetworkType);
        // The static dnsCache is cleared under its own lock, the same lock used by
        // getIpsByDnsCache and by the handler that fills it.
        if (-1 != this.lastNetworkType && this.lastNetworkType != netWork) {
            MGLog.i(TAG, "HTTP_DNS->onNetWorkChange - clearCache cause HTTP_DNS_REQ_TYPE_NETWORK_CHANGE, netWork=" + netWork
                    + ", lastNetWork=" + this.lastNetworkType);
            IpAddressUtil.getInstance().clearCache();
            synchronized (MGMediaPlayer.dnsCache) {
                MGMediaPlayer.dnsCache.clear();
            }
        }
        this.lastNetworkType = netWork;
    }

    /**
     * Marks the session as action "1" for the next stop or first-render report; it does not change
     * playback.
     */
    @Override
    public void setLiveSeek(boolean isLiveSeek) {
        this.isActionOne = isLiveSeek;
    }

    /**
     * Writes the two values as properties 20112 and 20113 unchanged.
     */
    @Override
    public void setBandWidthCaclFreq(int speedFacTime, int layer) {
        this._setPropertyLong(20112, (long) speedFacTime);
        this._setPropertyLong(20113, (long) layer);
    }

    /**
     * If a host is set it releases the texture, otherwise the texture is released here; the field
     * is cleared either way.
     */
    public void releaseSurfaceTexture() {
        if (this.surfaceTexture != null) {
            if (this.surfaceTextureHost != null) {
                this.surfaceTextureHost.releaseSurfaceTexture(this.surfaceTexture);
            } else {
                this.surfaceTexture.release();
            }
            this.surfaceTexture = null;
        }
    }

    /**
     * Setting the same instance does nothing. A new one releases the previous texture first. The
     * texture is only stored; rendering gets its surface through setSurface.
     */
    @Override
    public void setSurfaceTexture(final SurfaceTexture surfaceTexture) {
        if (this.surfaceTexture == surfaceTexture) {
            return;
        }
        this.releaseSurfaceTexture();
        this.surfaceTexture = surfaceTexture;
    }

    @Override
    public SurfaceTexture getSurfaceTexture() {
        return this.surfaceTexture;
    }

    /**
     * With a host set, releaseSurfaceTexture hands the texture back to it instead of releasing it.
     */
    @Override
    public void setSurfaceTextureHost(SurfaceTextureHost surfaceTextureHost) {
        this.surfaceTextureHost = surfaceTextureHost;
    }

    /**
     * Used only by getCurrentSnapshot to read a bitmap.
     */
    @Override
    public void setTextureView(TextureView textureView) {
        this.textureView = textureView;
    }

    @Override
    public float getWatchedDur() {
        return this._getPropertyFloat(20114, 0.0f);
    }

    @Override
    public void setMutePlay(boolean mute) {
        this._setMutePlay(mute);
    }

    @Override
    public void setAudioRenderDataCallbackEnable(boolean callbackEnable) {
        this._setAudioRenderDataCallbackEnable(callbackEnable);
    }

    /**
     * Only a positive size is set; zero or negative leaves the previous probesize option.
     */
    public void setProbeSize(long probeSize) {
        if (probeSize > 0L) {
            this.setOptionLong(1, "probesize", probeSize);
        }
    }

    @Override
    public void setFlvProbeSize(int probeSize) {
        this._setFlvProbesize(probeSize);
    }

    /**
     * setPlaybackRate asks this before accepting a rate.
     */
    @Override
    public boolean isSwitchingAudioTrack() {
        return this._isSwitchingAudioTrack();
    }

    @Override
    public void setRendererPause(boolean pause) {
        this._setRendererPause(pause);
    }

    /**
     * Builds "key#value" pairs joined by '|' in map iteration order. Example: {hostA=hostB,
     * hostC=""} gives "hostA#hostB|hostC#". A null or empty map sends nothing and keeps any
     * earlier mapping.
     */
    @Override
    public void redirectHostSet(Map<String, String> hostSet) {
        if (hostSet == null || hostSet.isEmpty()) {
            return;
        }
        MGLog.i(TAG, "redirectHostSet hostSet ==" + hostSet);
        StringBuilder mapInfo = new StringBuilder();
        for (Map.Entry<String, String> entry : hostSet.entrySet()) {
            // The separator goes before every pair except the first.
            if (mapInfo.toString().length() > 0) {
                mapInfo.append("|");
            }
            mapInfo.append(entry.getKey());
            mapInfo.append("#");
            if (!TextUtils.isEmpty(entry.getValue())) {
                mapInfo.append(entry.getValue());
            }
        }
        this.setOptionString(4, "hostmapping", mapInfo.toString());
    }

    /**
     * The type is widened to long for the native set call.
     */
    @Override
    public void setDrmKeyPath(String path, int drmType) {
        MGLog.i(TAG, "setDrmKeyPath path=" + path + ", type:" + drmType);
        this._setDrmKeyPath(path, drmType);
    }

    /**
     * Switches overlay-format to the ES2 value. initConfig calls this when soft/hard switching or
     * native OpenGL rendering is on.
     */
    @Override
    public void setOverlayFormatOpenGL() {
        MGLog.w(TAG, "Set overlay-format SDL_FCC__GLES2");
        setOptionLong(4, "overlay-format", 844318047L);
    }

    /**
     * Only stored; its HDR type goes out as HdrSetType in the first-render report, or 0 when no
     * info is set.
     */
    @Override
    public void setStreamInfo(MGStreamInfo streamInfo) {
        MGLog.w(TAG, "setStreamInfo: " + (streamInfo == null ? null : streamInfo.toString()));
        this.streamInfo = streamInfo;
    }

    /**
     * Replaces the shared sdkConfig and pushes the CDN and player settings as options. It changes
     * some fields of the config itself, such as keep-alive, auto restart and address family, and
     * those changes reach every instance that shares it. Values set here replace constructor
     * defaults with the same name.
     */
    public void initConfig(MGPlayerConfig config) {
        MGLog.i(TAG,"initConfig: config === " + config);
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
        // A non-negative override is written back into the shared config before being set, so a
        // priority changed after error 10010231 holds for later players.
        if (addrFamilyPriorityOverride >= 0) {
            playerPropertyConfig.addrFamilyPriority = addrFamilyPriorityOverride;
        }
        setOptionLong(1, "addrFamilyPriority", playerPropertyConfig.addrFamilyPriority);

        String gslbDefaultIps = playerPropertyConfig.gslbDefaultIps;
        // An empty configured list falls back to the built-in list; the same applies to the domain
        // list below.
        if(TextUtils.isEmpty(gslbDefaultIps)){
            gslbDefaultIps = "203.0.113.1;203.0.113.2;203.0.113.3;203.0.113.4;203.0.113.5;203.0.113.6;203.0.113.7;"
                + "203.0.113.8;203.0.113.9;203.0.113.10,203.0.113.11;203.0.113.12;203.0.113.13;203.0.113.14";
        }
        setOptionString(1, "gslb_default_ips", gslbDefaultIps);

        String gslbDefaultDomains = playerPropertyConfig.gslbDefaultDomains;
        if (TextUtils.isEmpty(gslbDefaultDomains)){
            gslbDefaultDomains = "gslb-vod.example;gslb-live.example,gslb-flv-live.example";
        }
        setOptionString(1, "gslb_default_domains", gslbDefaultDomains);

            // Each config flag below is sent as 1 or 0 under its option name, and numeric fields
            // are passed as they are.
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

        // Soft/hard switching or native OpenGL rendering selects the ES2 overlay. Otherwise
        // 0x32335652 is set, which is the same number as OVERLAY_FORMAT_RV32.
        if (playerPropertyConfig.enableSoftHardSwitch || playerPropertyConfig.enableNativeOpenglRender){
            setOverlayFormatOpenGL();
        }
        else{
            // Same value setDefaultOptions used, so this branch keeps the default format.
            setOptionLong(4, "overlay-format", 0x32335652L);
        }
        //开启mgHdr
        setOptionLong(4,"enable_mg_hdr_render",playerPropertyConfig.enableMgHdrRender ? 1 : 0);
        setOptionLong(4,"enable_mg_hdr_bt2020_correction",MGHdrDetectUtils.isEnableHuaWeiMgCuvaBt2020Correction() ? 1 : 0);
        setOptionLong(4,"enable_high_fps_support",playerPropertyConfig.enableHighFpsSupport ? 1 : 0);
        //精准定位
        setOptionLong(4, "enable-accurate-seek-dropB", playerPropertyConfig.accurateSeekDropB ? 1 : 0);


        // The dnsCache config string goes out as the url_to_ip option.
        setOptionString(1, "url_to_ip", playerPropertyConfig.dnsCache);
        if(playerPropertyConfig.seiUuid != null){
            setOptionString(2, "sei_uuid", playerPropertyConfig.seiUuid);
            setOptionString(4, "sei_uuid",playerPropertyConfig.seiUuid);
        }
        setOptionLong(1, "live_start_index", playerPropertyConfig.liveStartIndex);
        setOptionLong(1, "hls_quick_start", 0);
        setOptionLong(1, "hls_download_separate", playerPropertyConfig.hlsDownloadSeparate ? 1 : 0);
        setOptionLong(1, "m3u_req_keepalive", 0);
        setOptionLong(1, "hls_quick_seek", playerPropertyConfig.isHlsQuickSeek ? 1 : 0);
        setOptionLong(1, "hls_vod_cache", playerPropertyConfig.hlsVodCacheEnabled ? 1 : 0);
        setOptionLong(1, "hls_auto_gslb", playerPropertyConfig.hlsAutoGslbKey);
        setOptionLong(1, "connect_timeout", playerPropertyConfig.tcpOpenTimeoutUs);
        setOptionLong(1, "hls_index_read_timeout", playerPropertyConfig.hls_index_read_timeout);
        setOptionLong(1, "hls_ts_read_timeout", playerPropertyConfig.hls_ts_read_timeout);
        // Keeps the rate within the config's limits. Example: min 100, max 1000 and a configured
        // 5000 send 1000; a configured 50 sends 100.
        int downloadRate = playerPropertyConfig.downloadRate;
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

        // Any non-null proxy is sent. A non-empty proxy not starting with "https" sets
        // httpProxyDisabled and turns off keep-alive in the shared config, so both
        // multiple-request options below become 0.
        if(playerPropertyConfig.httpProxy != null){
            setOptionString(1,"http_proxy",playerPropertyConfig.httpProxy);
            if (!TextUtils.isEmpty(playerPropertyConfig.httpProxy) && !playerPropertyConfig.httpProxy.startsWith("https")) {
                httpProxyDisabled = true;
                playerPropertyConfig.httpKeepAlive = false;
            }
        }
        setOptionLong(1, "multiple_requests", playerPropertyConfig.httpKeepAlive ? 1 : 0);
        setOptionLong(1, "hls_multiple_req", playerPropertyConfig.httpKeepAlive ? 1 : 0);
        // A negative or zero retry count is sent as 0.
        setOptionLong(1, "open_max_count", playerPropertyConfig.httpConnectMaxRetryCount > 0 ? playerPropertyConfig.httpConnectMaxRetryCount : 0);

        setOptionLong(4, "http_dns_enable", playerPropertyConfig.httpDnsEnable ? 1 : 0);
        // This player's handler is given to the shared IpAddressUtil, replacing any set by another
        // player. httpDnsChannel starts as "Https", which takes useHttpsDNSIP; AesHttp and DesHttp
        // both use the AES/DES server IP.
        if(playerPropertyConfig.httpDnsEnable){
            IpAddressUtil.getInstance().setEventHandler(eventHandler);
            String channel = httpDnsChannel;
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
            // Any ending-logo entry turns off auto restart at EOF in the shared config, and the
            // first match ends the scan.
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

        // Stored in a static, so the freshness window of the shared DNS cache follows the latest
        // initConfig.
        dnsCacheTimeLimitSeconds = playerPropertyConfig.dnsCacheTimeLimit;

        // These go through the public setters, so a configured rate outside 0.5 to 4.0 is refused
        // there and the current rate stays.
        setRtmpLowLatencyEnable(playerPropertyConfig.rtmpLowLatency);
        setPlaybackRate(playerPropertyConfig.playbackRate);
        setMutePlay(playerPropertyConfig.mutePlay);
        setProbeSize(playerPropertyConfig.probeSize);
        setFlvProbeSize(playerPropertyConfig.flvProbeSize);

        Log.i("SDK_CONFIG", "======SDK_CONFIG values are following end====== ");
    }

    /**
     * The status is stored only while reporting is enabled and goes out as Status in the
     * first-render report.
     */
    public void setFirstVideoRenderEventStatus(int status) {
        if( isSqmEnabled() ){
            MGLog.i(TAG, "setFirstVideoRenderEventStatus ," + " status === " + status);
            firstVideoRenderStatus = status;
        }
    }

    /**
     * Forwards the shared appContext to native through the named set call.
     */
    private void initCDRM() {
        _initCDRM(appContext);
    }

    /**
     * The "jid" entry becomes the fallback session. Each call also makes a fresh fallback
     * subsession from the current ms. A null map keeps both as they were.
     */
    @Override
    public void addSQMParameter(Map<String, String> parameterMap) {
        if (null == parameterMap) { return; }
        fallbackSession = parameterMap.get("jid");
        MGLog.d(TAG, "addSQMParameter: addSqmParameterSession = " + fallbackSession);
        fallbackSubSession = "subSession_" + System.currentTimeMillis();
        MGLog.d(TAG, "addSQMParameter: addSqmParameterSubSession = " + fallbackSubSession);
    }

    /**
     * The argument goes to native as seconds; sendAvDiffEvent passes 5.
     */
    private Bundle queryAvDiffContext(int seekTimeOfSecond) {
        return _queryAvDiffContext(seekTimeOfSecond);
    }

    /**
     * Stored only for the LaunchID key of the set-data-source report.
     */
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
        // A null or empty path is ignored.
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
        // Checks every segment before touching the list. Each needs begin of 0 or more, end
        // greater than begin, and begin greater than the previous end. Example: (0,5000) then
        // (5000,9000) fails because 5000 is not after the previous end 5000. Both bounds must also
        // fit the duration when it is known.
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
                    if (beginInMs < 0 || endInMs < 0 || beginInMs >= endInMs
                            || lastEnd >= beginInMs) {
                        MGLog.e(TAG,
                                "seekToDotInfo(" + lastBegin + ", " + lastEnd + ") -> (" + beginInMs
                                        + "," + endInMs + ")is invalid!");
                        return false;
                    }
                    // The duration check applies only when native reports a positive duration, so
                    // before prepare any bounds pass.
                    long duration = getDuration();
                    if (duration > 0 && (beginInMs > duration || endInMs > duration)) {
                        MGLog.e(TAG,
                                "seekToDotInfo(" + beginInMs + " OR " + endInMs + ")"
                                        + "is bigger than duration(" + duration + ")!");
                        return false;
                    }
                    lastBegin = beginInMs;
                    lastEnd = endInMs;
                }
                // Plays the first segment now and keeps the rest. Handler message 500 with arg1 0
                // starts each following one, and onDotSeekComplete fires when the list is empty.
                synchronized (dotInfoLock) {
                    if (dotInfoList == null) {
                        dotInfoList = new ArrayList<>();
                    }
                    if (dotInfoList.size() > 0) {
                        dotInfoList.clear();
                    }
                    dotInfoList.addAll(dotInfos);
                    // The old end point is cleared before seeking, and the new one is passed
                    // through the after-seek setter once the seek is issued.
                    setEndDotPoint(-1);
                    seekTo(dotInfoList.get(0).beginInMs);
                    setEndDotPointAfterSeek(dotInfoList.get(0).endInMs);
                    dotInfoList.remove(0);
                }
                return true;
            }
        } else {
            MGLog.i(TAG, "seekToDotInfo playerDotInfos == null");
            synchronized (dotInfoLock) {
                setEndDotPoint(-1);
                if (dotInfoList != null) {
                    dotInfoList.clear();
                }
            }
            return true;
        }
    }

    /**
     * Native asks for IPs of a URL. The first call in the process starts IpAddressUtil with the
     * server IP and channel chosen in initConfig. After any lookup httpDnsBlocked stays true, so
     * first-render reports from every player send httpDns 2 instead of 1.
     */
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
        // httpDnsInitialized is static, so IpAddressUtil keeps the server settings in effect at
        // its first lookup even if a later initConfig chooses others.
        if (httpDnsInitialized == false) {
            IpAddressUtil.getInstance().init(appContext, httpDnsServerIp, httpDnsChannel);
            httpDnsInitialized = true;
        }
        MGLog.i(TAG, "HTTP_DNS->getIpsByHttpDns - CalledByNative.");
        String httpDnsResultIp = IpAddressUtil.getInstance().getIps(url);
        httpDnsBlocked = true;
        return httpDnsResultIp;
    }

    /**
     * Returns the cached lists for the URL as "primary,secondary" when the entry has any IPs, a
     * non-zero update time and is within the time limit. Example: a 60 s limit keeps an entry
     * updated at t valid while now minus t is under 60000 ms. Otherwise it returns null.
     */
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
        if (TextUtils.isEmpty(url)) {
            MGLog.e(TAG, "dnsCache->getIpsByDnsCache - host = null");
            return null;
        }
        if (dnsCache != null) {
            DnsCacheEntry dnsCacheEntry;
            synchronized (dnsCache) {
                dnsCacheEntry = dnsCache.get(url);
            }
            // The lookup key is the exact url argument, while the handler stores entries under the
            // info's Domain, so the two strings must match to hit.
            if (dnsCacheEntry != null) {
                long currentTime = System.currentTimeMillis();
                long lastTime = dnsCacheEntry.getUpdateTime();
                MGLog.i(TAG, "dnsCache->getIpsByDnsCache - currentTime: " + currentTime);
                MGLog.i(TAG, "dnsCache->getIpsByDnsCache - lastTime: " + lastTime);
                MGLog.i(TAG, "dnsCache->getIpsByDnsCache - dnsCacheTimeout: " + (dnsCacheTimeLimitSeconds * 1000L));
                MGLog.i(TAG, "dnsCache->getIpsByDnsCache - result: " + (currentTime - lastTime < dnsCacheTimeLimitSeconds * 1000L));
                if ((!TextUtils.isEmpty(dnsCacheEntry.getPrimaryIps()) || !TextUtils.isEmpty(dnsCacheEntry.getSecondaryIps()))
                        && dnsCacheEntry.getUpdateTime() != 0
                        && (currentTime - lastTime < dnsCacheTimeLimitSeconds * 1000L )) {
                    String ips = dnsCacheEntry.getPrimaryIps() + "," + dnsCacheEntry.getSecondaryIps();
                    MGLog.i(TAG, "dnsCache->getIpsByDnsCache - ips: " + ips);
                    if (ips.length() > 1) {
                        // An empty primary list gives ",secondary", which is returned with a
                        // leading space so the string does not start with a comma.
                        if (ips.startsWith(",")) return " " + ips;
                        return ips;
                    }
                }
            }
        }
        MGLog.e(TAG, "dnsCache->getIpsByDnsCache - failed");
        return null;
    }

    /**
     * Forwards the new GSLB URL and returns native's result.
     */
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

    /**
     * Both switch calls record the start time for the 20000005 operation report before asking
     * native.
     */
    @Override
    public int setTypeSelected(int type, int index) {
        lastSwitchTimeMs = System.currentTimeMillis();
        return _setTypeSelected(type, index);
    }

    @Override
    public int switchSubtitle(int index, int flags) {
        MGLog.i(TAG,"switchSubtitle: " + index + ", flag: " + flags) ;
        lastSwitchTimeMs = System.currentTimeMillis();
        return _SwitchSubtitle(index, flags);
    }

    /**
     * Native maps a switch reason to an operation result.
     */
    @Override
    public int getOperationResultFromSwitchReason(int reason) {
        return _getOperationResultFromSwitchReason(reason);
    }

    /**
     * All audio tracks, flagged ones included, read fresh each time and not cached; null when
     * there are none.
     */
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
        return (resultInfos.size() > 0) ? resultInfos.toArray(new PlayerTrackInfo[0]) : null;
    }

    /**
     * Packs, from the top: type << 16, audio count << 12, subtitle count << 8, selected audio in 4
     * bits, selected subtitle in 4 bits, returned as hex. Example: 1, 3, 2, 5, 7 gives 0x13257, so
     * "13257". A selection of -1 becomes nibble f.
     */
    private String getMultiTrackInfo() {
        int type = 0;
        int defaultDolby, defaultSub;
        defaultDolby = defaultSub = 0;

        // The track-info type is read only when flagged audio exists. Without it, selections are
        // filled in only when there are at least two audio tracks, otherwise both stay 0.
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
        // Counts come from the unfiltered audio list and the subtitle list. Counts above 15
        // overflow into the field above.
        int dolbyLength = dicDolby == null ? 0 : dicDolby.length;
        int subtitleLength = dicSubtitle == null ? 0 : dicSubtitle.length;
        // pack track type, track counts and selected indexes into one value
        int mMultiAudioTrack = (type << 16) | (dolbyLength << 12) | (subtitleLength << 8) | ((defaultDolby & 0xF) << 4) | (defaultSub & 0xF);
        MGLog.i(TAG, "mMultiAudioTrack = "+mMultiAudioTrack + "audioLength ="+dolbyLength + "subtitleLength ="+subtitleLength + "type = "+type + "audioIndex ="+defaultDolby + "subtitleIndex ="+defaultSub );
        return Integer.toHexString(mMultiAudioTrack);
    }

    //关闭杜比
    @Override
    public void closeDolby()
    {
        _closeDolby() ;
    }
    /**
     * Forwards to sendUserOperationEvent, which sends nothing while reporting is off.
     */
    @Override
    public void addUserOperationToSqm(int operationCode, int eventResult, long startTime) {
        sendUserOperationEvent(operationCode, eventResult , startTime);
    }


    /**
     * Every report sender checks this before building a bundle.
     */
    private boolean isSqmEnabled() {
        return EventReporter.getInstance().isEnabled();
    }

    /**
     * Start and end both carry startTime, and session ids come from native with the
     * addSQMParameter fallback.
     */
    private void sendUserOperationEvent(int operationCode, int eventResult, long startTime) {
        if (isSqmEnabled()) {
            Bundle bundle = new Bundle();
            bundle.putInt("MG_MSG_USER_OPERATIION_TYPE", operationCode);
            bundle.putInt("MG_MSG_USER_OPERATION_RESULT", eventResult);
            putSessionInfo(bundle , false);
            putPlayerInfo(bundle);

            bundle.putString("PlaybackRate", String.valueOf(playbackRate));
            bundle.putLong("MG_MSG_USER_OPERATION_START", startTime);
            bundle.putLong("MG_MSG_USER_OPERATION_END", startTime);
            if (extraBundle != null) {
                bundle.putAll(extraBundle);
            }
            EventReporter.getInstance().sendEvent(20000005, bundle);
        }
    }

    /**
     * Reads engine counters, then sends one report per period. Frames and video packets are sent
     * as differences from the previous report. The per-period playlist logs, counters and rateSum
     * are sent and then reset.
     */
    private void sendPlayDurationEvent() {
        if (!isSqmEnabled()) {
            return;
        }
        MGLog.i(TAG, "sendPlayDurationEventToSqm");

        // PlayDuration is the float property 20115, in the engine's units.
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
        int netWorkStatus = (int)_getPropertyLong(20133,0);
        MGLog.i(TAG, "++Live  netWorkStatus = " + netWorkStatus + "mPlayType =" + playType);

        long audioCachedDuration = getAudioCachedDuration();
        long videoPktCounts = _getPropertyLong(20014,0);
        // Example: 900 packets now and 600 at the last report give 300, and 900 becomes the new
        // baseline.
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
        // Frame deltas use the previous baselines; the baselines are then read fresh for the next
        // report.
        bundle.putLong("DecodeFrame", getDecodeFrame() - lastDecodeFrame);
        bundle.putLong("RenderFrame", getRenderFrame() - lastRenderFrame);
        bundle.putLong("audioCacheDuration", audioCachedDuration);
        bundle.putLong("VideoPktPeriodCounts", videoPktPeriodCounts);
        bundle.putLong("liveLatencyEffectiveTime", liveLatencyEffectiveTime);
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
        // enableM3u8Sqm is false when no config is loaded.
        bundle.putBoolean("enableM3u8Sqm", (sdkConfig != null && sdkConfig.getPlayerPropertyConfig() != null)? sdkConfig.getPlayerPropertyConfig().enableM3u8Sqm:false);
        bundle.putString("tsDownloadData", tsDownloadInfo);
        bundle.putString("m3u8UpdateData", m3u8SegmentLog);
        bundle.putString("m3u8DownloadNum", String.valueOf(m3u8DownloadCount));
        bundle.putString("m3u8UpdateNum", String.valueOf(m3u8FailCount));
        // Integer division, so with the default period of 15 a rateSum of 1000 is reported as
        // "66". rateSum is reset below, so each report covers only its own period.
        bundle.putString("averageRate", String.valueOf(rateSum/playDurationPeriod));
        bundle.putInt("enableM3u8Data", playType);
        bundle.putString("protocol", MediaUrlUtils.getStreamType(dataSource));
        MGLog.i(TAG, "mTsDownloadData = " + tsDownloadInfo + "mM3u8UpdateData = " + m3u8SegmentLog);
        // Reset after the bundle holds their values, so the next period starts empty.
        tsDownloadInfo = null;
        m3u8SegmentLog = null;
        m3u8DownloadCount = 0;
        m3u8FailCount = 0;
        rateSum = 0;
        if (extraBundle != null) {
            bundle.putAll(extraBundle);
        }

        EventReporter.getInstance().sendEvent(30000006, bundle);

    }

    /**
     * Sent from setDataSource(String) each time. Begin is the constructor time, so a reused player
     * reports its creation time again.
     */
    private void sendPlayerCreateEvent() {
        if (!isSqmEnabled()) {
            return;
        }
        MGLog.i(TAG, "sendPlayerCreateEventToSqm");
        Bundle bundle = new Bundle();
        putPlayerInfo(bundle);
        // Result is sent as "0" no matter what.
        bundle.putLong("Begin", createBeginTime);
        bundle.putString("Result", "0");
        bundle.putString("MG_MSG_PLAYER_VERSION", MGVersion.playerVersion());
        if (extraBundle != null) {
            bundle.putAll(extraBundle);
        }
        EventReporter.getInstance().sendEvent(26100000, bundle);
    }


    /**
     * Begin is the current time, also kept in getUrlTime. msg_state is native's result for setting
     * the source. The full property config string rides along when one is loaded.
     */
    private void sendSetDataSourceEvent(int msg_state) {
        if (!isSqmEnabled()) {
            return;
        }
        // Any code other than "0", or none yet, marks an initial session that the next stop event
        // reports as action "0".
        if(!"0".equals(actionCode)) {
            initialSessionPending = true;
        }

        MGLog.i(TAG, "sendSetDataSourceEventToSqm");
        Bundle bundle = new Bundle();
        // getUrlTime is set here before building the bundle, and playQuality also sets it, so
        // MG_MSG_GETURL_TIME in the first-render report shows the most recent of the two.
        getUrlTime = System.currentTimeMillis() ;
        bundle.putLong("Begin", getUrlTime);
        bundle.putInt("LaunchID" , launchId);
        bundle.putString("sqmCfg", String.valueOf(EventReporter.getInstance().getEnableParam()));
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

    /**
     * Sends nothing after the first frame has rendered or while reporting is off.
     */
    private void sendPlayerStartCmdEvent() {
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

    /**
     * Adds queue sizes, first PTS values, the dolby state, thread interval, audio latency,
     * position, sequence and download speed to an existing bundle. Begin is overwritten with the
     * current time.
     */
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

        // Each read below is a separate native call, so the values can come from slightly
        // different moments.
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

    /**
     * Thin property reads: 20130, 20004, 20011 and 10004, with 0 as the default.
     */
    private long getVideoThreadMaxInterval() {
        return _getPropertyLong(PROP_20130, 0);
    }

    private long getAudioLatency() {
        return _getPropertyLong(PROP_20004, 0);
    }

    private long getErrorCommonInfo() {
        return _getPropertyLong(PROP_20011, 0);
    }

    private long getErrorDetailCode() {
        return _getPropertyLong(PROP_10004, 0);
    }

    /**
     * The HTTP request report reads Begin and End as Strings; a missing time is sent as "0".
     */
    private void putRequestInfo(Bundle bd) {
        Object begin = bd.get("Begin");
        Object end = bd.get("End");
        bd.putString("Begin", begin == null ? "0" : String.valueOf(begin));
        bd.putString("End", end == null ? "0" : String.valueOf(end));
    }

    /**
     * Only logs; the listener gets no call for buffer-seek end.
     */
    private void onBufferSeekEnd() {
        MGLog.i(TAG, "handleMessage: MEDIA_INFO_BUFFER_SEEK_END");
    }

    /**
     * Sends the saved 26100016 bundle, then a fresh 26100015 bundle from native. It runs only
     * while the pending flag set by info 26100016 is raised; that same info stored the saved
     * bundle, because dispatchMediaInfo runs before the handler raises the flag.
     */
    private void sendAvDiffEvent(){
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

        // The saved bundle gets player info at send time, so it carries the current CDN IP and URL
        // rather than those from when it was stored.
        putPlayerInfo(savedInfoBundle);
        EventReporter.getInstance().sendEvent(26100016, savedInfoBundle);

        putPlayerInfo(bundle);
        putSessionInfo(bundle, false);
        addPlayerStats(bundle);
        if (extraBundle != null) {
            bundle.putAll(extraBundle);
        }
        EventReporter.getInstance().sendEvent(26100015, bundle);
        // Cleared only after a successful send; a null native bundle leaves the flag raised for
        // the next stop.
        avDiffPending = false;

    }

    /**
     * Copies native index-request fields to report keys, mostly as strings. Missing int or long
     * keys give "0", and missing strings stay null.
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
     * Same string conversion for segment-download fields. The later putPlayerInfo in
     * dispatchMediaInfo replaces SubsessionServiceIP and SubsessionServiceURL set here.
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

    /**
     * Reports a stall still open at stop through dispatchMediaInfo as code 702 with endReason "1",
     * and clears the flag only when that happened.
     */
    private void sendBufferEvent() {
        if(bufferEventPending && isSqmEnabled()) {
            Bundle bundle = new Bundle();
            bundle.putString("endReason" , "1");
            dispatchMediaInfo(702, 0, bundle);
            bufferEventPending = false;
        } else {
            MGLog.d(TAG, "sendBufferToSqm bundle == null");
        }
    }

    /**
     * Picks the action in order: initial session "0", then 1, 4, 6, else "99", clearing the flag
     * used. Then it adds traffic, data usage, drops, length, quit point, completion, media info
     * and live-chase figures and sends event 30000005.
     */
    private void sendMediaStopEvent() {
        if (!isSqmEnabled()) {
            return;
        }
        MGLog.i(TAG, "sendMediaStopEventToSqm");
        // initialSessionPending is shared with updateSessionState, so if the first render already
        // used it the stop picks from the other flags.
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

        // Example: accumulated 3 from traffic events and 2 in the stat bundle. Not completed sends
        // 5; completed sends 3 and drops the bundle's own 2. The total resets to 0 after either.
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
        // The effective live-latency time minus total stall time, floored at 0.
        long increaseRate =  _getPropertyLong(20132,0) - chaseBaseValue;
        long tempIncreaseRate = increaseRate;
        if (increaseRate < 0) {
            tempIncreaseRate = 0;
        }

        // Sent as "[stalls, stall ms, latency count, increase]". Example: 2 stalls totalling 3500
        // ms, count 4 and effective time 10000 give "[2, 3500, 4, 6500]".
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

    /**
     * Sends event 30000007 with a null bundle, so no player id or session goes with it.
     */
    private void sendPlayerReleaseEvent() {
        if (!isSqmEnabled()) {
            return;
        }
        MGLog.i(TAG, "sendPlayerReleaseEventToSqm");
        EventReporter.getInstance().sendEvent(30000007, null);
    }

    /**
     * Same steps as NetworkChangeReceiver, matching the connectivity action by its string.
     */
    private class DataUsageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                MGLog.e(MGMediaPlayer.TAG, "DataUsageReceiver intent == null");
                return;
            }
            if (TextUtils.equals(intent.getAction(), "android.net.conn.CONNECTIVITY_CHANGE")) {
                MGMediaPlayer.this.notifyNativeNetworkType();
            }
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                MGMediaPlayer.this.onNetworkChanged(activeNetworkInfo.getType());
            }
        }
    }

    /**
     * Builds and sends one info report with arg1 as the event id; what is the info's arg2. The
     * handler calls it before its own info handling, and sendBufferEvent uses it for stalls open
     * at stop. Most codes add fields and fall through to the common tail. 26100016 and a first
     * render with action "6" return early without sending.
     */
    private void dispatchMediaInfo(int arg1, int what, Object obj) {
        if (!isSqmEnabled()) {
            return;
        }
        MGLog.i(TAG, "sendMediaInfoEventToSqm arg1 == " + arg1);
        // A Bundle from native is changed in place, so the handler's later inner switch sees every
        // key added here.
        Bundle bd = toBundle(arg1, obj);
        dispatchSessionInfo(arg1, bd);
        // Default of 2 is kept when HTTP DNS is enabled but a lookup has already happened.
        int httpDns = 2;
        long defaultEffectiveTime = 0L;
        int defaultHdrSetType = 0;
        // Cases are keyed on arg1, matching the handler's inner switch.
        switch (arg1) {
            case MEDIA_INFO_VIDEO_RENDERING_START: {
                    String videoFormatInfo = "";
                    try {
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
                    // HDR and cuva types are recorded before the action check, so stall and error
                    // reports use them even when this report is skipped.
                    hdrType = bd.getInt("HdrType");
                    cuvaType = bd.getInt("MgCuva");
                    MGLog.i(TAG, "deviceHdrInfo =" + deviceHdrDetectInfo);
                    updateSessionState(bd);
                    // A mobile-switch session, action "6", returns here, so no first-render report
                    // is sent for it.
                    if (actionCode.equals("6")) {
                        return;
                    }
                    // A new sourceId is made for the played URL, so later reports in this session
                    // carry it.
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
                    bd.putString("seiType", String.valueOf(bd.getInt("seiType")));
                    bd.putInt("ProxyHint", bd.getInt("ProxyHint"));
                    bd.putInt("httpProxyHit", bd.getInt("RequestProxyHit"));
                    bd.putLong("startSeqNo", getCurDispSeqNo());
                    break;
                }
            // Captures stall context and the current download speed so the buffering-end report
            // can describe the start of the stall.
            case MEDIA_INFO_BUFFERING_START:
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
            case MEDIA_INFO_BUFFERING_END: {
                    // Only stalls over one second count toward chaseFrameNum and chaseBaseValue.
                    // Example: a 1500 ms stall adds 1 and 1500.
                    long stuckDuration = System.currentTimeMillis() - stuckStartTime;
                    int liveLatency = (int) _getPropertyLong(20129, 0L);
                    MGLog.i(TAG, "++Live liveLatency = " + liveLatency);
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
            // TCP open, read and timeout bundles update cdnUrl and cdnIp; see
            // updateSubSessionParams.
            case MEDIA_INFO_TCP_OPEN:
            case MEDIA_INFO_TCP_READ:
            case MEDIA_INFO_TCP_TIMEOUT:
                updateSubSessionParams(bd);
                break;
            // The native bundle is replaced by fresh exit statistics with Action "4". The
            // accumulated traffic count is folded in and reset, and the chase result is built as
            // in sendMediaStopEvent.
            case MEDIA_INFO_QUALITY_SWITCH_COMPLETE: {
                    isActionFour = false;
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
            // The info's arg2 becomes Failed_Detail_Code. The mode-switch flag is reported as
            // MG_MSG_PROGRESS_CHANGING.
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
                // putErrorInfo fills this bundle and sends it as event 100 right away; the tail
                // then sends the same bundle again under 20000002.
                putErrorInfo(bd, (int) getErrorCommonInfo(), (int) getErrorDetailCode());
                bd.putString("PlaybackRate", String.valueOf(playbackRate));
                bd.putInt("Failed_Detail_Code", what);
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
            // Start is the time of the last track or subtitle switch, end is now, and type and
            // result come from the native bundle.
            case 20000005: {
                    long switchMsTime = System.currentTimeMillis();//切换结束时间
                    bd.putInt("MG_MSG_USER_OPERATIION_TYPE", bd.getInt("type_index"));//操作类型
                    bd.putInt("MG_MSG_USER_OPERATION_RESULT", bd.getInt("result"));//操作结果
                    bd.putString("PlaybackRate", String.valueOf(playbackRate));//倍速播放速率
                    bd.putLong("MG_MSG_USER_OPERATION_START", lastSwitchTimeMs);//切换开始时间
                    bd.putLong("MG_MSG_USER_OPERATION_END", switchMsTime);
                    break;
                }
            // The native ip_address is also given as iplist.
            case 26100004:
                bd.putString("iplist", bd.getString("ip_address"));
                break;
            case 26100005: {
                    bd.putString("Domain", bd.getString("Domain"));
                    bd.getInt("Result");
                    break;
                }
            // Captures playType for later reports and turns the HLS playlist fields into strings.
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
            // Appends the native codec name to codecNames and turns the codec fields into strings;
            // missing ints become "0".
            case 26100013:
                codecNames = codecNames + bd.getString("codecName");
                bd.putString("codecName", bd.getString("codecName"));
                bd.putString("softHard", String.valueOf(bd.getInt("softHard", 0)));
                bd.putString("inputFrame", String.valueOf(bd.getInt("inputFrame", 0)));
                bd.putString("frameType", String.valueOf(bd.getInt("frameType")));
                break;
            // Sends the saved 26100016 bundle first, then this bundle with player stats, the same
            // pair sendAvDiffEvent sends at stop.
            case 26100015:
                putPlayerInfo(savedInfoBundle);
                EventReporter.getInstance().sendEvent(26100016, savedInfoBundle);
                addPlayerStats(bd);
                break;
            case 26100016: {
                    // kept and sent later together with event 26100015
                    int lowLatency = this.lowLatencyEnabled ? 1 : 0;
                    putHttpProxyParams(bd);
                    addPlayerStats(bd);
                    bd.putInt("lowLatency", lowLatency);
                    savedInfoBundle = bd;
                    return;
                }
            // There is no break here, so 26100017 also gets the 26100021 Begin and End string
            // conversion.
            case 26100017:
                bd.putString("MG_MSG_PLAYER_VERSION", MGVersion.playerVersion());//播放器版本号
                bd.putString("ip_address", bd.getString("ip_address"));
                bd.putString("httpResponse", bd.getString("header"));
                bd.putString("keepAlive", String.valueOf(bd.getInt("keepAlive")));
                bd.putString("httpUrl", bd.getString("URL"));
                putHttpProxyParams(bd);
            case 26100021:
                putRequestInfo(bd);
                break;
            // Seek reports keep SeekInBuffer as an int, because onBufferSeekEvent reads the same
            // bundle after this.
            case 26100024:
                putSeekInfo(bd);
                break;
            // Each playlist download adds "[seq, ms, retry, status, httpCode, xCache]" to
            // m3u8SegmentLog and raises the count. Status 2 also counts a failure. A non-zero
            // index error turns the bundle into an error report with Error_Code 10010228.
            case 26100026: {
                    int indexSeq = bd.getInt("indexSeq");
                    long updateConsume = bd.getLong("updateConsume");
                    int m3uIsRetry = bd.getInt("m3uIsRetry");
                    int m3uStatus = bd.getInt("m3uStatus");
                    long httpCode = bd.getLong("httpCode");
                    String xCache = bd.getString("XCache");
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
                        putSessionInfo(bd, false);
                        putFastPlayInfo(bd);
                        bd.putInt("errorStage", errorStageFlag ? 1 : 0);//失败阶段 - int
                        if (seekPosition != null) {
                            bd.putString("seekPos", seekPosition);
                        }
                        bd.putInt("HdrType", hdrType);
                        bd.putInt("MgCuva", cuvaType);
                    }
                    // With stuck reporting on, index-request details are added as strings.
                    if (sdkConfig != null && sdkConfig.getPlayerPropertyConfig().enableStuckSqm) {
                        bd.putBoolean("enableStuckSqm", sdkConfig.getPlayerPropertyConfig().enableStuckSqm);
                        bd.putString("MG_MSG_PLAYER_VERSION", MGVersion.playerVersion());//播放器版本号
                        bd.putString("PlayerID", playerId);
                        addIndexInfo(bd);
                    }
                    break;
                }
            // Each segment download adds "[seq, ms, size, retry, cdnIp, reason, httpCode, xCache]"
            // to tsDownloadInfo, which the next play-duration report sends and clears.
            case 26100027: {
                    String tsUpData = "[" + bd.getInt("tsSeq") + ", " + bd.getLong("tsDownConsume") + ", "
                            + bd.getInt("dataSize") + ", " + bd.getInt("tsRetryFlag") + ", "
                            + bd.getString("tsCdnIp") + ", " + bd.getString("tsErrReason") + ", "
                            + bd.getLong("httpCode") + ", " + bd.getString("XCache") + "]";
                    if (tsDownloadInfo == null) {
                        tsDownloadInfo = tsUpData;
                    } else {
                        tsDownloadInfo = tsDownloadInfo + "," + tsUpData;
                    }
                    MGLog.i(TAG, " ++mTs MG_MEDIA_INFO_HLS_TS_SEGMENT_DOWNLOAD_FIN =" + tsDownloadInfo);
                    if (sdkConfig != null && sdkConfig.getPlayerPropertyConfig().enableStuckSqm) {
                        bd.putBoolean("enableStuckSqm", sdkConfig.getPlayerPropertyConfig().enableStuckSqm);
                        bd.putString("MG_MSG_PLAYER_VERSION", MGVersion.playerVersion());//播放器版本号
                        addTsInfo(bd);
                        bd.putString("PlayerID", playerId);
                    }
                    break;
                }
            // Codec fields go out as strings, and missing ints become "0".
            case 26100029:
                bd.putString("CodecName", bd.getString("CodecName"));
                bd.putString("mime_type", bd.getString("mime_type"));
                bd.putString("CodecID", String.valueOf(bd.getInt("CodecID", 0)));
                bd.putString("profile", String.valueOf(bd.getInt("profile", 0)));
                bd.putString("level", String.valueOf(bd.getInt("level", 0)));
                bd.putString("error", String.valueOf(bd.getInt("error", 0)));
                break;
            // Adds the event's 27000016 count to accumulatedCount, and Action is the 27000018
            // number. Session ids came from keys 27000010 and 27000011 through
            // dispatchSessionInfo.
            case 27000000: {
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
        // Runs last, so its keys replace same-named values set above, such as SubsessionServiceIP
        // and URL.
        putPlayerInfo(bd);
        // extraInfoBundle is merged here; extraBundle is not, unlike the standalone senders.
        if (extraInfoBundle != null) {
            bd.putAll(extraInfoBundle);
        }
        EventReporter.getInstance().sendEvent(arg1, bd);
    }


    /**
     * Turns seek fields into strings, except SeekInBuffer, which stays an int for the listener.
     * Missing ints become "0".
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
     * FastPlay is "1" only when the CDN config has a non-empty hostname, otherwise "0".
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
     * arg2 is reported as Common_Info and what as Failed_Detail_Code; the caller passes the common
     * info and detail properties. It also sends event 100 itself, and the same bundle is sent
     * again by the caller.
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

    private void updateNodeIp(Bundle bundle) {
        String sessionServiceUrl = bundle.getString("URL");
        MGLog.i(TAG, "node_ip mProxySubSessionServiceUrl = " + sessionServiceUrl);
        if (this.httpProxyDisabled) {
            if (sessionServiceUrl == null || sessionServiceUrl.contains(".m3u8?")) {
                String m3u8sessionServiceIP = bundle.getString("ip_address");
                MGLog.d(TAG, "node_ip Is M3U8:" + m3u8sessionServiceIP);
            } else {
                this.proxyCdnIp = bundle.getString("ip_address");
                if (!TextUtils.isEmpty(this.proxyCdnIp) && this.proxyCdnIp.length() >= 7 && !this.proxyCdnIp.equals("127.0.0.1")) {
                    this.cdnIp = this.proxyCdnIp;
                }
                MGLog.i(TAG, "node_ip Is:" + this.cdnIp);
            }
        } else {
            MGLog.i(TAG, "node_ip  error " + this.cdnIp);
        }
    }

    /**
     * Traffic events, 27000000, carry their own session ids in the bundle; every other code asks
     * native.
     */
    private void dispatchSessionInfo(int messageNo, Bundle bundle) {
        if (27000000 == messageNo) {
            putSessionInfo(bundle, true);
        } else {
            putSessionInfo(bundle, false);
        }
    }

    /**
     * A pending initial session becomes "0" first. Then only bundles with a Session apply the
     * live-seek and mobile-switch flags, and "6" wins when both are set.
     */
    private void updateSessionState(Bundle bundle) {
        if (this.initialSessionPending) {
            this.actionCode = "0";
            this.initialSessionPending = false;
        }
        String session = bundle.getString("Session");
        if (!TextUtils.isEmpty(session)) {
            if (this.isActionOne) {
                this.actionCode = "1";
                this.isActionOne = false;
            }
            if (this.isActionSix) {
                this.actionCode = "6";
                this.isActionSix = false;
            }
        }
    }

    /**
     * Returns the native bundle itself, so changes are seen by the caller, or a new empty bundle
     * for any other object, including null.
     */
    private Bundle toBundle(int what, Object object) {
        if (object instanceof Bundle) {
            MGLog.i(TAG, "arg1 === " + what + " , obj instanceof Bundle");
            return (Bundle) object;
        }
        MGLog.i(TAG, "arg1 === " + what + " , new Bundle");
        return new Bundle();
    }

    /**
     * The handler passes the completion message's arg1. 0 marks isCompletion, which stays set and
     * changes how sendMediaStopEvent counts. The data-usage difference is sent as event 2.
     */
    private void sendPlaybackCompleteEvent(int arg2) {
        if (isSqmEnabled()) {
            MGLog.i(TAG, "sendMediaPlayBackCompleteEventToSqm");
            if (arg2 == 0) {
                this.isCompletion = true;
            }
            Bundle connectBundle = new Bundle();
            long bufferedSize = getBufferedSize();
            long bufferedDuration = getBufferedDuration();
            recordDataUsage(connectBundle, bufferedSize, bufferedDuration);
            connectBundle.putBoolean("MG_MSG_IS_COMPLETION", this.isCompletion);
            if (this.extraBundle != null) {
                connectBundle.putAll(this.extraBundle);
            }
            EventReporter.getInstance().sendEvent(2, connectBundle);
        }
    }

    /**
     * Fills the caller's bundle with error and context fields and sends it as event 100; the
     * caller's bundle is changed.
     */
    private void sendErrorEvent(int errorCode, int arg1, Bundle bundle) {
        if (isSqmEnabled()) {
            MGLog.i(TAG, "sendMediaErrorEventToSqm");
            bundle.putInt("Error_Code", errorCode);
            bundle.putInt("Failed_Detail_Code", arg1);
            bundle.putString("PlaybackRate", String.valueOf(this.playbackRate));
            bundle.putString("MG_MSG_PLAYER_VERSION", MGVersion.playerVersion());
            bundle.putInt("multiSubtitleType", this.multiSubtitleType);
            bundle.putString("protocol", MediaUrlUtils.getStreamType(this.dataSource));
            putPlayerInfo(bundle);
            putMediaInfo(bundle);
            putHttpProxyParams(bundle);
            putSessionInfo(bundle, false);
            putFastPlayInfo(bundle);
            bundle.putInt("errorStage", this.errorStageFlag ? 1 : 0);
            if (this.seekFailedValue != null) {
                bundle.putString("seekPos", this.seekFailedValue);
            }
            bundle.putInt("HdrType", this.hdrType);
            bundle.putInt("MgCuva", this.cuvaType);
            // Puts IpType back as an int, with 0 when native left it out.
            bundle.putInt("IpType", bundle.getInt("IpType"));
            EventReporter.getInstance().sendEvent(100, bundle);
        }
    }

    /**
     * Adds the configured proxy and session to the proxy-failed bundle and sends it as event 600.
     */
    private void sendHttpProxyFailedEvent(Bundle bundle) {
        if (isSqmEnabled()) {
            MGLog.i(TAG, "sendMediaHttpProxyFailedEventToSqm");
            bundle.putString("HttpProxy", sdkConfig.getPlayerPropertyConfig().httpProxy);
            putPlayerInfo(bundle);
            putSessionInfo(bundle, false);
            bundle.putString("MG_MSG_PLAYER_VERSION", MGVersion.playerVersion());
            if (this.extraBundle != null) {
                bundle.putAll(this.extraBundle);
            }
            EventReporter.getInstance().sendEvent(600, bundle);
        }
    }

    /**
     * Marks the session as action "6" for the next first render or stop.
     */
    public void setMobileSwitchPending(boolean pending) {
        this.isActionSix = pending;
    }

    /**
     * Marks the session as action "4", the same flag playQuality sets.
     */
    public void setProxyChangePending(boolean pending) {
        this.isActionFour = pending;
    }

    /**
     * Result is 0 when ips were returned and -1 otherwise, as the handler passes it. targetUrl is
     * the current data source, not the resolved domain.
     */
    private void sendHttpDnsEvent(String targetUrl, String ipList, long startTime, long endTime, int httpDnsReqType, int result) {
        if (isSqmEnabled()) {
            MGLog.i(TAG, "sendHttpDnsEventToSqm");
            Bundle message = new Bundle();
            message.putString("Domain", targetUrl);
            message.putLong("Begin", startTime);
            message.putLong("End", endTime);
            message.putString("ipList", ipList);
            message.putInt("httpDnsReqType", httpDnsReqType);
            message.putInt("Result", result);
            message.putString("targetUrl", this.dataSource);
            putPlayerInfo(message);
            message.putString("MG_MSG_PLAYER_VERSION", MGVersion.playerVersion());
            putSessionInfo(message, false);
            if (this.extraBundle != null) {
                message.putAll(this.extraBundle);
            }
            EventReporter.getInstance().sendEvent(26100020, message);
        }
    }

    /**
     * Sets MG_MSG_MEDIA_INFO_TYPE to "AV", "Video" or "Audio", or returns with nothing set when
     * there are no tracks. AV becomes "AV_<n>A_<m>S" when the traffic flag 27000019 is positive.
     * Example: 2 audio and 1 subtitle give "AV_2A_1S".
     */
    private void putMediaInfo(Bundle bundle) {
        try {
            ITrackInfo[] videoTracks = getVideoTracks();
            ITrackInfo[] audioTracks = getAudioTracks();
            ITrackInfo[] subTracks = getSubtitleTracks();
            String mediaInfoType = null;
            if (videoTracks != null && audioTracks != null) {
                mediaInfoType = "AV";
            }
            if (videoTracks != null && audioTracks == null) {
                mediaInfoType = "Video";
            }
            if (videoTracks == null && audioTracks != null) {
                mediaInfoType = "Audio";
            }
            if (videoTracks == null && audioTracks == null) {
                return;
            }
            // 27000019 is read from the same bundle, so only traffic bundles that carry it get the
            // detailed form.
            if ("AV".equals(mediaInfoType)) {
                int flag = bundle.getInt(String.valueOf(27000019));
                if (flag > 0) {
                    int subLen = subTracks != null ? subTracks.length : 0;
                    mediaInfoType = "AV_" + audioTracks.length + "A_" + subLen + "S";
                }
            }
            MGLog.i(TAG, "getMediaInfo: type = " + mediaInfoType);
            bundle.putString("MG_MSG_MEDIA_INFO_TYPE", mediaInfoType);
            if (videoTracks != null && videoTracks.length > 0) {
                int videoSelectedItem = getSelectedTrack(0);
                MGLog.i(TAG, "videoSelectedIndex == " + videoSelectedItem);
                // The selected stream index is matched against each track's own index. When none
                // matches, the last track is used. Any exception from a lookup is caught below,
                // leaving the bundle with only the keys written so far.
                ITrackInfo videoTrack = findTrackByStreamIndex(videoTracks, videoSelectedItem);
                bundle.putString("MG_MSG_MEDIA_INFO_VIDEO_CODEC", videoTrack.getCodecName());
                bundle.putString("MG_MSG_MEDIA_INFO_VIDEO_RESOLUTION", videoTrack.getVideoResolution());
                bundle.putString("MG_MSG_MEDIA_INFO_VIDEO_FRAMERATE", videoTrack.getVideoFrameRate());
                // Video bitrate is divided by 1000, so 2500000 is sent as 2500.
                bundle.putInt("MG_MSG_MEDIA_INFO_VIDEO_BITRATE", getVideoBitrate() / 1000);
                bundle.putInt("MG_MSG_MEDIA_INFO_VIDEO_ROTATION", videoTrack.getRotation());
            }
            // Non-null audio tracks are never empty, because getAudioTracks caches and returns
            // only non-empty arrays, so the lookup below always has a last track to fall back on.
            if (audioTracks != null) {
                int audioSelectedItem = getSelectedTrack(1);
                MGLog.i(TAG, "audioSelectedIndex == " + audioSelectedItem);
                // Same lookup as for video.
                ITrackInfo audioTrack = findTrackByStreamIndex(audioTracks, audioSelectedItem);
                bundle.putString("MG_MSG_MEDIA_INFO_AUDIO_CODEC", audioTrack.getCodecName());
                bundle.putInt("MG_MSG_MEDIA_INFO_AUDIO_CHANNELS", audioTrack.getAudioChannels());
                bundle.putInt("MG_MSG_MEDIA_INFO_AUDIO_SAMPLERATE", audioTrack.getAudioSampleRate());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The array must not be empty; the last track is the fallback when no stream index matches.
     */
    private ITrackInfo findTrackByStreamIndex(ITrackInfo[] tracks, int streamIndex) {
        for (ITrackInfo track : tracks) {
            if (track.getTrackIndex() == streamIndex) {
                return track;
            }
        }
        return tracks[tracks.length - 1];
    }

    /**
     * Playlist requests do not change the direct IP. Any non-empty request URL, playlists
     * included, becomes cdnUrl. cdnIp then follows the proxy IP when httpProxyDisabled, else the
     * direct IP.
     */
    private void updateSubSessionParams(Bundle bundle) {
        String subSessionServiceUrl = bundle.getString("http_request");
        // A missing URL is handled like a playlist URL, so the direct IP is left unchanged.
        if (subSessionServiceUrl == null || subSessionServiceUrl.contains(".m3u8?")) {
            String subSessionServiceIP = bundle.getString("ip_address");
            MGLog.d(TAG, "node_ip subSessionServiceIP index =" + subSessionServiceIP);
        } else {
            String subSessionServiceIP = bundle.getString("ip_address");
            if (!TextUtils.isEmpty(subSessionServiceIP) && subSessionServiceIP.length() >= 7 && !subSessionServiceIP.equals("127.0.0.1")) {
                this.directSubSessionIp = subSessionServiceIP;
            }
        }
        MGLog.i(TAG, "node_ip getSubSessionParams(): subSessionServiceUrl = " + subSessionServiceUrl + ", ts subSessionServiceIp = " + this.directSubSessionIp);
        if (!TextUtils.isEmpty(subSessionServiceUrl)) {
            this.cdnUrl = subSessionServiceUrl;
        }
        // The same seven-character and loopback rule applies to the proxy IP, so a bad proxy IP
        // leaves cdnIp unchanged.
        if (this.httpProxyDisabled) {
            if (!TextUtils.isEmpty(this.proxyCdnIp) && this.proxyCdnIp.length() >= 7 && !this.proxyCdnIp.equals("127.0.0.1")) {
                this.cdnIp = this.proxyCdnIp;
            }
        } else if (!TextUtils.isEmpty(this.directSubSessionIp)) {
            this.cdnIp = this.directSubSessionIp;
        }
        MGLog.i(TAG, "node_ip  getSubSessionParams " + this.cdnIp + "flag=" + this.httpProxyDisabled + "proxy cdnIp: " + this.proxyCdnIp + "not proxy: " + this.directSubSessionIp);
    }

    /**
     * httpProxy is "" without config and can be null when the config has none. useHttpProxy is "1"
     * only for a non-empty proxy.
     */
    private void putHttpProxyParams(Bundle bundle) {
        String httpProxy = "";
        if (sdkConfig == null || sdkConfig.getPlayerPropertyConfig() == null) {
            MGLog.e(TAG, "getHttpProxyParam: mSdkConfig =" + sdkConfig);
        } else {
            httpProxy = sdkConfig.getPlayerPropertyConfig().httpProxy;
        }
        String isOpenHttpProxy = "0";
        if (!TextUtils.isEmpty(httpProxy)) {
            isOpenHttpProxy = "1";
        }
        bundle.putString("httpProxy", httpProxy);
        bundle.putString("useHttpProxy", isOpenHttpProxy);
    }

    /**
     * Player id, URL, sourceId, CDN IP and URL, plus the current network code 0 to 3. Most reports
     * add these, and dispatchMediaInfo adds them last.
     */
    private void putPlayerInfo(Bundle bundle) {
        bundle.putString("PlayerID", this.playerId);
        bundle.putString("URL", this.dataSource);
        bundle.putString("SourceID", this.sourceId);
        bundle.putString("SubsessionServiceIP", this.cdnIp);
        bundle.putString("SubsessionServiceURL", this.cdnUrl);
        bundle.putInt("CurNetType", getNetworkType(appContext));
    }

    /**
     * Stores the host of the given URL, or null when the text is not a valid URL.
     */
    private void putHostName(String dataSource, Bundle bundle) {
        try {
            URL url = new URL(dataSource);
            String hostName = url.getHost();
            MGLog.i(TAG, "hostName = " + hostName);
            bundle.putString("hostName", hostName);
        } catch (MalformedURLException e) {
            bundle.putString("hostName", null);
            MGLog.e(TAG, "hostName = " + ((String) null));
        }
    }

    /**
     * When putSession is true, ids come from the bundle's 27000010 and 27000011 keys and are
     * remembered; otherwise native ids are used. An empty id falls back to the addSQMParameter
     * values. A null bundle is skipped.
     */
    private void putSessionInfo(Bundle bundle, boolean putSession) {
        if (bundle == null) {
            return;
        }
        String session;
        // Only traffic events pass true, through dispatchSessionInfo.
        if (putSession) {
            session = bundle.getString(String.valueOf(27000010));
            this.reportedSession = session;
        } else {
            session = _getSession();
        }
        if (TextUtils.isEmpty(session)) {
            session = this.fallbackSession;
        }
        String subSession;
        if (putSession) {
            subSession = bundle.getString(String.valueOf(27000011));
            this.reportedSubSession = subSession;
        } else {
            subSession = _getsubSession();
        }
        if (TextUtils.isEmpty(subSession)) {
            subSession = this.fallbackSubSession;
        }
        bundle.putString("Session", session);
        bundle.putString("Subsession", subSession);
    }

    /**
     * Same exit figures as a stop report but with Action "4". The traffic count from the native
     * stats and the accumulated count are added together, and the accumulated count resets.
     */
    private Bundle buildExitStats() {
        Bundle bundle = getTrafficDataStat(true);
        bundle.putLong("dropFrame", getFrameDropped());
        bundle.putString("Action", "4");
        bundle.putLong("video_length", getDuration());
        bundle.putLong("quit_point", getCurrentPosition());
        bundle.putString("MG_MSG_PLAYER_VERSION", MGVersion.playerVersion());
        int limitSpeedCount = bundle.getInt("27000016") + this.accumulatedCount;
        bundle.putInt("27000016", limitSpeedCount);
        this.accumulatedCount = 0;
        return bundle;
    }

    /**
     * sourceId is the MD5 hex of the URL plus "_" and the current ms, so the same URL still gets a
     * new id per call; an empty URL gets the fixed invalid id.
     */
    private void recordQualityChange(String url) {
        if (!TextUtils.isEmpty(url)) {
            this.sourceId = RSAUtil.md5Hex(url) + "_" + System.currentTimeMillis();
        } else {
            this.sourceId = "invalidate_sourceId";
        }
    }

    /**
     * The second total is subtracted from the first to get the other share, floored at 0. Each
     * share is reported as its rise since the last call, or 0 if it fell. Example: totals 10000
     * and 4000 after 1000 and 2000 give 3000 and 4000.
     */
    private void recordDataUsage(Bundle bundle, long currentDataUsage, long mobileDataUsage) {
        MGLog.i(TAG, "recordDataUsage: totalDataUsage = " + currentDataUsage + ", mobileDataUsage = " + mobileDataUsage);
        long wifiDataUsage = currentDataUsage - mobileDataUsage;
        if (wifiDataUsage < 0) {
            MGLog.e(TAG, "recordDataUsage: wifi data usage is negative");
            wifiDataUsage = 0;
        }
        long mobileDataUsacePeriod = 0;
        long wifiDataUsagePeriod = 0;
        // A counter that went down, as after a native reset, reports 0 and takes the new value as
        // baseline.
        if (mobileDataUsage >= this.lastMobileUsage) {
            mobileDataUsacePeriod = mobileDataUsage - this.lastMobileUsage;
        }
        if (wifiDataUsage >= this.lastWifiUsage) {
            wifiDataUsagePeriod = wifiDataUsage - this.lastWifiUsage;
        }
        this.lastMobileUsage = mobileDataUsage;
        this.lastWifiUsage = wifiDataUsage;
        bundle.putLong("MG_MSG_MOBILE_DATA_USAGE", mobileDataUsacePeriod);
        bundle.putLong("MG_MSG_WIFI_DATA_USAGE", wifiDataUsagePeriod);
    }

    public void addUserBehaviorLog(String reason) {
        MGLog.i(TAG, "addUserBehaviorLog:" + reason);
    }

    /**
     * Bluetooth changes read the adapter's current headset state rather than the intent extra.
     * Wired plug changes use the "state" extra. Either way, disconnect selects the stereo speaker
     * endpoint and connect the headphone endpoint, and failures are only printed.
     */
    private class HeadsetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            MGLog.d(MGMediaPlayer.TAG, "[HeadsetReceiver] action = " + action);
            if (action == null) {
                return;
            }
            if ("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED".equals(action)) {
                // BluetoothAdapter.getDefaultAdapter() is called without a null check.
                int state = BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothProfile.HEADSET);
                MGLog.d(MGMediaPlayer.TAG, "[HeadsetReceiver] bluetoothState = " + state);
                switch (state) {
                    case BluetoothProfile.STATE_DISCONNECTED:
                        try {
                            MGMediaPlayer.this.setDolbyEndpoint(DLB_DECODE_ENDP_STEREO_SPEAKER);
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    case BluetoothProfile.STATE_CONNECTED:
                        try {
                            MGMediaPlayer.this.setDolbyEndpoint(DLB_DECODE_ENDP_STEREO_HEADPHONE);
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    default:
                        return;
                }
            }
            // A wired intent without a state extra is ignored.
            if ("android.intent.action.HEADSET_PLUG".equals(action)) {
                if (!intent.hasExtra("state")) {
                    MGLog.d(MGMediaPlayer.TAG, "[HeadsetReceiver][Headset] no state extra");
                    return;
                }
                int headsetState = intent.getIntExtra("state", -1);
                MGLog.d(MGMediaPlayer.TAG, "[HeadsetReceiver] headsetState = " + headsetState);
                // Shifted by one, so state 0 is case 1 (speaker) and state 1 is case 2
                // (headphone); -1 and other values log unknown.
                switch (headsetState + 1) {
                    case 1:
                        try {
                            MGMediaPlayer.this.setDolbyEndpoint(DLB_DECODE_ENDP_STEREO_SPEAKER);
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    case 2:
                        try {
                            MGMediaPlayer.this.setDolbyEndpoint(DLB_DECODE_ENDP_STEREO_HEADPHONE);
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    default:
                        MGLog.d(MGMediaPlayer.TAG, "[HeadsetReceiver][Headset] unknown state");
                        return;
                }
            }
        }
    }

    /**
     * Set by the handler from the domain of each DNS parse bundle; only stored and returned.
     */
    public void setCurrentDomain(String domain) {
        this.currentDomain = domain;
        MGLog.i(TAG, "setCurrentDomain = " + domain);
    }

    public String getCurrentDomain() {
        return this.currentDomain;
    }

    public String getAudioType() {
        return this.audioType;
    }

    /**
     * 51000 when audioType contains "avs3p3_3d_audio", otherwise 0; the first-render report sends
     * it as AudioType.
     */
    public int getAudioCodeType() {
        if (TextUtils.isEmpty(this.audioType) || !this.audioType.contains("avs3p3_3d_audio")) {
            return 0;
        }
        return 51000;
    }

    /**
     * Returns an empty string.
     */
    private String getBlankValue() {
        return "";
    }

    /**
     * Methods declared native are bound directly; every other underscore method below forwards to
     * LibMGMediaPlayer.get(this), some through named set calls with an Object or Object[]
     * argument.
     */
    public static native boolean _checkSDKPermission(Context context);

    /**
     * Returns native's result for the subtitle switch; the caller records the switch time first.
     */
    private int _SwitchSubtitle(int index, int flags) { return LibMGMediaPlayer.get(this)._SwitchSubtitle(index, flags); }

    private void _closeDolby() { LibMGMediaPlayer.get(this).set("_closeDolby", null); }

    private native String _getAudioCodecInfo();

    private static String _getColorFormatName(int fcc) { return LibMGMediaPlayer._getColorFormatName(fcc); }

    private int _getLoopCount() { return LibMGMediaPlayer.get(this)._getLoopCount(); }

    private Bundle _getMediaMeta() { return LibMGMediaPlayer.get(this)._getMediaMeta(); }

    private int _getOperationResultFromSwitchReason(int reason) { return LibMGMediaPlayer.get(this)._getOperationResultFromSwitchReason(reason); }

    /**
     * Every property read in this class goes through these two, with the given default.
     */
    private float _getPropertyFloat(int property, float defaultValue) { return LibMGMediaPlayer.get(this)._getPropertyFloat(property, defaultValue); }

    private long _getPropertyLong(int property, long defaultValue) { return LibMGMediaPlayer.get(this)._getPropertyLong(property, defaultValue); }

    private String _getSession() { return LibMGMediaPlayer.get(this)._getSession(); }

    private Bundle _getSnapshotInfo(int streamIndex) { return LibMGMediaPlayer.get(this)._getSnapshotInfo(streamIndex); }

    private native String _getVideoCodecInfo();

    private String _getVideoDecodeOutputInfo() { return LibMGMediaPlayer.get(this)._getVideoDecodeOutputInfo(); }

    private String _getsubSession() { return LibMGMediaPlayer.get(this)._getsubSession(); }

    private void _initCDRM(Context context) { LibMGMediaPlayer.get(this).set("_initCDRM", context); }

    private boolean _isSwitchingAudioTrack() { return LibMGMediaPlayer.get(this)._isSwitchingAudioTrack(); }

    private void _openDolby(String dolbyDir) { LibMGMediaPlayer.get(this).set("_openDolby", dolbyDir); }

    private void _pause(long j) throws IllegalStateException { LibMGMediaPlayer.get(this)._pause(j); }

    private void _playQuality(String url, int mode) { LibMGMediaPlayer.get(this)._playQuality(url, mode); }

    private Bundle _queryAvDiffContext(int seekTimeOfSecond) { return LibMGMediaPlayer.get(this)._queryAvDiffContext(seekTimeOfSecond); }

    private void _release() { LibMGMediaPlayer.get(this)._release(); }

    private void _reset() { LibMGMediaPlayer.get(this)._reset(); }

    private void _resetAudioRenderCallback() { LibMGMediaPlayer.get(this).set("_resetAudioRenderCallback", null); }

    private void _setAudioRenderDataCallbackEnable(boolean callbackEnable) { LibMGMediaPlayer.get(this).set("_setAudioRenderDataCallbackEnable", callbackEnable); }

    private void _setDataSource(IMediaDataSource iMediaDataSource) throws IllegalArgumentException, SecurityException, IllegalStateException { LibMGMediaPlayer.get(this)._setDataSource(iMediaDataSource); }

    private void _setDataSourceFd(int fd) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException { LibMGMediaPlayer.get(this)._setDataSourceFd(fd); }

    /**
     * Returns an int result code, which setDataSource(String) reports as result.
     */
    private int _setDataSource(String str, String[] strArr, String[] strArr2) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException { return LibMGMediaPlayer.get(this)._setDataSource(str, strArr, strArr2); }

    /**
     * The three HDR values are boxed into one Object[] in this order: wide colour, max luminance,
     * min luminance.
     */
    private void _setDeviceHdrInfo(boolean supportWideColor, float maxLuminance, float minLuminance) { LibMGMediaPlayer.get(this).set("_setDeviceHdrInfo", new Object[]{supportWideColor, maxLuminance, minLuminance}); }

    private void _setDolbyDapOnoff(int dapOnOff) { LibMGMediaPlayer.get(this).set("_setDolbyDapOnoff", dapOnOff); }

    private void _setDolbyDialogEnhancementGain(int dialogEnhancementGain) { LibMGMediaPlayer.get(this).set("_setDolbyDialogEnhancementGain", dialogEnhancementGain); }

    private void _setDolbyEndpoint(int endpoint) { LibMGMediaPlayer.get(this).set("_setDolbyEndpoint", endpoint); }

    private void _setDolbyMainAssoPref(int mainAssoPref) { LibMGMediaPlayer.get(this).set("_setDolbyMainAssoPref", mainAssoPref); }

    private void _setDolbyMainIndex(int mainIndex) { LibMGMediaPlayer.get(this).set("_setDolbyMainIndex", mainIndex); }

    private void _setDolbyMixAudio(int assoIndex, int mainAssoPref, int mixSwitch) { LibMGMediaPlayer.get(this).set("_setDolbyMixAudio", new Object[]{assoIndex, mainAssoPref, mixSwitch}); }

    private void _setDrmKeyPath(String path, long drmType) { LibMGMediaPlayer.get(this).set("_setDrmKeyPath", new Object[]{path, drmType}); }

    private void _setEndDotPoint(long endDotInMs) { LibMGMediaPlayer.get(this)._setEndDotPoint(endDotInMs); }

    private void _setEndDotPointAfterSeek(long endDotInMsAfterSeek) { LibMGMediaPlayer.get(this)._setEndDotPointAfterSeek(endDotInMsAfterSeek); }

    private void _setFlvProbesize(int probeSize) { LibMGMediaPlayer.get(this).set("_setFlvProbesize", probeSize); }

    private void _setLoopCount(int loopCount) { LibMGMediaPlayer.get(this)._setLoopCount(loopCount); }

    private void _setMutePlay(boolean mute) { LibMGMediaPlayer.get(this).set("_setMutePlay", mute); }

    private boolean _setNewGSLBUrl(String gslbUrl) { return LibMGMediaPlayer.get(this)._setNewGSLBUrl(gslbUrl); }

    /**
     * Both overloads of _setOption back setOptionLong and setOptionString.
     */
    private void _setOption(int category, String name, long value) { LibMGMediaPlayer.get(this)._setOption(category, name, value); }

    private void _setOption(int category, String name, String value) { LibMGMediaPlayer.get(this)._setOption(category, name, value); }

    private void _setPlaybackRate(float rate) { LibMGMediaPlayer.get(this)._setPlaybackRate(rate); }

    private void _setPropertyFloat(int property, float value) { LibMGMediaPlayer.get(this)._setPropertyFloat(property, value); }

    private void _setPropertyLong(int property, long value) { LibMGMediaPlayer.get(this)._setPropertyLong(property, value); }

    private void _setRendererPause(boolean pause) { LibMGMediaPlayer.get(this)._setRendererPause(pause); }

    private void _setRtmpLowLatencyEnable(boolean enable) { LibMGMediaPlayer.get(this).set("_setRtmpLowLatencyEnable", enable); }

    private int _setStreamSelected(int index, boolean enable) { return LibMGMediaPlayer.get(this)._setStreamSelected(index, enable); }

    private int _setTypeSelected(int type, int index) { return LibMGMediaPlayer.get(this)._setTypeSelected(type, index); }

    private void _setVideoSurface(Surface surface) { LibMGMediaPlayer.get(this)._setVideoSurface(surface); }

    private void _start() throws IllegalStateException { LibMGMediaPlayer.get(this)._start(); }

    private void _stop() throws IllegalStateException { LibMGMediaPlayer.get(this)._stop(); }

    private native String getNativeInterfaceInfo();

    private void native_finalize() { LibMGMediaPlayer.get(this).native_finalize(); }

    private static void native_init() { LibMGMediaPlayer.native_init(); }

    private native void native_message_loop(Object obj);

    public static native void native_profileBegin(String str);

    public static native void native_profileEnd();

    public static void native_setLogLevel(int level) { LibMGMediaPlayer.native_setLogLevel(level); }

    public static native void native_setLogOutput(String str);

    /**
     * Passes the player and its weak reference; native callbacks get the weak reference back.
     */
    private void native_setup(Object weakThis) { LibMGMediaPlayer.native_setup(this, weakThis); }

    private native void resetNativeInterfaceInfo();

    /**
     * Used by setSeekAtStart after it sets the quick-start option.
     */
    private void seekAtStart(long time) { LibMGMediaPlayer.get(this).seekAtStart(time); }

    private native int setDispStartPts(long j);

    public native void _LowtoHighStart(int i);

    /**
     * Public native prepare; prepareAsync adds the hls format option first.
     */
    public void _prepareAsync() throws IllegalStateException { LibMGMediaPlayer.get(this)._prepareAsync(); }

    public void configTVLogoInfo(float scaleX, float scaleY, float paddingX, float paddingY, String path) { LibMGMediaPlayer.get(this).set("configTVLogoInfo", new Object[]{scaleX, scaleY, paddingX, paddingY, path}); }

    @Override
    public void enableAccurateSeek(boolean enable) { LibMGMediaPlayer.get(this).set("enableAccurateSeek", enable); }

    @Override
    public double getAVq2dBaseTime() { return LibMGMediaPlayer.get(this).getAVq2dBaseTime(); }

    public int getAudioSessionId() { return LibMGMediaPlayer.get(this).getAudioSessionId(); }

    public int getCurDispSeqNo() { return LibMGMediaPlayer.get(this).getCurDispSeqNo(); }

    @Override
    public long getCurrentPTS() { return LibMGMediaPlayer.get(this).getCurrentPTS(); }

    @Override
    public long getCurrentPosition() { return LibMGMediaPlayer.get(this).getCurrentPosition(); }

    @Override
    public long getDuration() { return LibMGMediaPlayer.get(this).getDuration(); }

    /**
     * reset true asks native to reset the counters; stop and quality-switch reports pass true.
     */
    @Override
    public Bundle getTrafficDataStat(boolean reset) { return LibMGMediaPlayer.get(this).getTrafficDataStat(reset); }

    /**
     * Returns true no matter what state the player is in.
     */
    @Override
    public boolean isPlayable() {
        return true;
    }

    @Override
    public boolean isPlaying() { return LibMGMediaPlayer.get(this).isPlaying(); }

    /**
     * Dot playback also seeks through this, both at the start and from handler message 500.
     */
    @Override
    public void seekTo(long pos) throws IllegalStateException { LibMGMediaPlayer.get(this).seekTo(pos); }

    @Override
    public void sendBmpDataToNative(int bmpWidth, int bmpHeight, int[] bmpData) { LibMGMediaPlayer.get(this).set("sendBmpDataToNative", new Object[]{bmpWidth, bmpHeight, bmpData}); }

    public native void setDispStopPts(long j);

    public void setDispStopSeqNo(int seqNo) { LibMGMediaPlayer.get(this).setDispStopSeqNo(seqNo); }

    @Override
    public void setVolume(float leftVolume, float rightVolume) { LibMGMediaPlayer.get(this).setVolume(leftVolume, rightVolume); }

    @Override
    public int startRecording(String dumpDir) { return LibMGMediaPlayer.get(this).startRecording(dumpDir); }

    @Override
    public void stopRecording() { LibMGMediaPlayer.get(this).stopRecording(); }

    /**
     * Runs native events on the looper chosen in initEventHandler. It holds the player weakly, so
     * queued messages do not keep a released player alive.
     */
    private static class PlayerEventHandler extends Handler {
        private final WeakReference<MGMediaPlayer> playerRef;

        PlayerEventHandler(MGMediaPlayer mp, Looper looper) {
            super(looper);
            this.playerRef = new WeakReference<>(mp);
        }

        /**
         * Messages for a collected player, or one whose native pointer is 0, are dropped with a
         * log line.
         */
        @Override
        public void handleMessage(Message msg) {
            MGMediaPlayer player = playerRef.get();
            if (player == null) {
                MGLog.e(TAG, "handleMessage: player is null");
                return;
            }

            if (player.mNativeMediaPlayer == 0) {
                MGLog.e(TAG, "handleMessage: player is null");
                return;
            }
            switch (msg.what) {
                // The first prepared message starts the tick loop; later ones see the flag already
                // set. The listener is then told, with arg1 as the prepare time.
                case 1:
                    MGLog.i(TAG, "handleMessage: MEDIA_PREPARED msg.arg1 = " + msg.arg1);
                    if (!player.playDurationEventPending) {
                        player.playDurationEventPending = true;
                        player.sendPlayDurationEventMessage();
                    }
                    player.notifyOnPrepared(msg.arg1);
                    return;

                case MSG_BUFFERING_UPDATE: {
                    // 缓存百分比限制在 0~100
                    int percentage = (msg.arg2 >= 0) ? (msg.arg2 > 100 ? 100 : msg.arg2) : 0;
                    player.notifyOnBufferingUpdate(percentage);
                    return;
                }

                // Seek complete only reaches the listener; nothing is reported.
                case 4:
                    MGLog.d(TAG, "handleMessage: MEDIA_SEEK_COMPLETE");
                    player.notifyOnSeekComplete();
                    return;

                // Reports before notifying, so the completion flag is set before listeners that
                // might stop the player.
                case 2:
                    MGLog.d(TAG, "handleMessage: MEDIA_PLAYBACK_COMPLETE");
                    player.sendPlaybackCompleteEvent(msg.arg1);
                    player.notifyOnCompletion(msg.arg1);
                    return;

                // New size with the stored SAR; message 10001 does the reverse, so a listener may
                // get two calls for one change.
                case 5:
                    MGLog.i(TAG, "handleMessage: MEDIA_SET_VIDEO_SIZE");
                    player.videoWidth = msg.arg1;
                    player.videoHeight = msg.arg2;
                    player.notifyOnVideoSizeChanged(player.videoWidth,
                            player.videoHeight,
                            player.videoSarNum,
                            player.videoSarDen);
                    return;

                case 10001:
                    MGLog.i(TAG, "handleMessage: MEDIA_SET_VIDEO_SAR");
                    player.videoSarNum = msg.arg1;
                    player.videoSarDen = msg.arg2;
                    player.notifyOnVideoSizeChanged(player.videoWidth,
                            player.videoHeight,
                            player.videoSarNum,
                            player.videoSarDen);
                    return;

                // Subtitle bytes are decoded as UTF-8 and placed in a fixed unit rectangle; a null
                // payload sends a null MGTimedText.
                case 99:
                    if (msg.obj == null) {
                        player.notifyTimedText((MGTimedText) null);
                    } else {
                        byte[] tmp = (byte[]) msg.obj;
                        String text = "";
                        try {
                            text = new String(tmp, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        MGTimedText timeText = new MGTimedText(new Rect(0, 0, 1, 1), text);
                        player.notifyTimedText(timeText);
                    }
                    return;

                // Passes the data to the listener, then tells native to reset its audio render
                // callback.
                case MSG_RESET_AUDIO_RENDER:
                    player.notifyAudioRenderData((byte[]) msg.obj);
                    player._resetAudioRenderCallback();
                    return;

                // SEI bytes go to the listener as they are; errors thrown by the listener are
                // printed and not passed on.
                case 230:
                    try {
                        if (msg.obj == null) {
                            player.notifySeiInfo((byte[]) null);
                        } else {
                            player.notifySeiInfo((byte[]) msg.obj);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    return;

                // Only arg1 values 0 and 1 reach onAIInfo, with the payload decoded as UTF-8 or ""
                // when it is null.
                case 98:
                    switch (msg.arg1) {
                        case 0:
                        case 1: {
                            if (msg.obj == null) {
                                player.notifyAIInfo(msg.arg1, "");
                            } else {
                                byte[] tmp = (byte[]) msg.obj;
                                String text = "";
                                try {
                                    text = new String(tmp, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                MGLog.d(TAG, "ad_info:" + text);
                                player.notifyAIInfo(msg.arg1, text);
                            }
                            break;
                        }
                        default:
                            break;
                    }

                    return;
                // Without a listener nothing happens, not even the report. The replay length comes
                // from playbackbegin and playbackend in the URL. Before first render, 10010226
                // with a length above the threshold is delivered as 80000667.
                case 100: {
                    MGLog.e(TAG, "handleMessage: MEDIA_ERROR msg.arg1 = " + msg.arg1 + ", msg.arg2 = "
                            + msg.arg2 + ", level: "
                            + player.toBundle(msg.arg1, msg.obj).getInt("mg_err_level"));
                    if (player.playerListener == null) {
                        return;
                    }

                    // Both query values must be there; Long.valueOf throws NumberFormatException
                    // when either is not a number.
                    String playbackbegin = null, playbackend = null;
                    final Map<String, String> queryMap = player.parseQueryParams(player.dataSource);
                    if (queryMap != null) {
                        playbackbegin = queryMap.get("playbackbegin");
                        playbackend = queryMap.get("playbackend");
                    }

                    // Example: playbackbegin=1000 and playbackend=4000 give 3000, and the order of
                    // the two does not matter because of abs.
                    long duration = 0;
                    if (playbackbegin != null && playbackend != null) {
                        duration = Math.abs(Long.valueOf(playbackend).longValue() - Long.valueOf(playbackbegin).longValue());
                    }
                    // 未起播且回看时长超过阈值时，10010226 改为 80000667 回调
                    if (msg.arg1 == 10010226 && !player.firstRendered && duration > player.reconnectTimeThreshold) {
                        if (!player.notifyOnError(80000667, msg.arg2)) {
                            player.notifyOnCompletion(80000667);
                        }
                    } else if (msg.arg1 != 10010231 && msg.arg1 != 10000111) {
                        if (!player.notifyOnError(msg.arg1, msg.arg2)) {
                            player.notifyOnCompletion(msg.arg1);
                        }
                    }

                    // Error 10010231 moves a priority of 4 or 0 to 2 in the shared config and in
                    // the static override, so later initConfig calls keep it.
                    if (msg.arg1 == 10010231
                            && sdkConfig != null && sdkConfig.getPlayerPropertyConfig() != null &&
                            (sdkConfig.getPlayerPropertyConfig().addrFamilyPriority == 4
                                    || sdkConfig.getPlayerPropertyConfig().addrFamilyPriority == 0)) {
                        sdkConfig.getPlayerPropertyConfig().addrFamilyPriority = 2;
                        addrFamilyPriorityOverride = 2;
                    }

                    // With a Bundle payload the listener may get up to three error calls for one
                    // error: the basic one above, one with an IpType bundle, and one with the
                    // error level.
                    if (msg.obj instanceof Bundle) {
                        Bundle obj = (Bundle) msg.obj;
                        int ipType = obj.getInt("IpType");
                        Bundle bundle = new Bundle();
                        bundle.putInt("IpType", ipType);
                        player.notifyOnErrorBundle(msg.arg1, msg.arg2, bundle);


                        // The level comes from native, except for the 80000667 case, which sends
                        // level 4.
                        int errlevel = obj.getInt("mg_err_level");
                        if (msg.arg1 == 10010226 && !player.firstRendered && duration > player.reconnectTimeThreshold) {
                            player.notifyOnErrorExtra(80000667, msg.arg2, Integer.valueOf("4").intValue());
                        } else if (msg.arg1 != 10010231) {
                            player.notifyOnErrorExtra(msg.arg1, msg.arg2, errlevel);
                        }

                        int mExtraInt = obj.getInt("ExtraInt");
                        String strMsserverTS = obj.getString("Failed_Detail_Des");
                        MGLog.d(TAG, " extraInt=" + mExtraInt + " detaildec=" + strMsserverTS);
                        if (null != player.extraBundle) {
                            obj.putAll(player.extraBundle);
                        }
                        // 10010231 is not reported; other errors go out as event 100 with
                        // extraBundle merged into the native bundle.
                        if (msg.arg1 != 10010231) {
                            player.sendErrorEvent(msg.arg1, msg.arg2, obj);
                        }
                    }
                    return;
                }

                // dispatchMediaInfo runs first, so its changes to the shared bundle and fields are
                // in place before the inner switch. Only listed info codes reach onInfo; the
                // default case returns.
                case 200: {
                    MGLog.i(TAG, "msg.arg1 ==" + msg.arg1 + " msg.arg2==" + msg.arg2 + " msg==" + msg);

                    Object o = msg.obj;
                    player.dispatchMediaInfo(msg.arg1, msg.arg2, msg.obj);

                    switch (msg.arg1) {
                        // Buffering start sets the percent to 0 and opens a pending stall for stop
                        // to report; buffering end sets 100 and closes it.
                        case MEDIA_INFO_BUFFERING_START:
                            MGLog.i(TAG, "handleMessage: MEDIA_INFO_BUFFERING_START");
                            player.bufferPercent = 0;
                            player.bufferEventPending = true;
                            break;

                        case MEDIA_INFO_BUFFERING_END:
                            MGLog.i(TAG, "handleMessage: MEDIA_INFO_BUFFERING_END");
                            player.bufferPercent = 100;
                            player.bufferEventPending = false;
                            break;

                        // arg2 holds the rotation in degrees, used by getCurrentSnapshot.
                        case MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                            MGLog.i(TAG, "handleMessage: MEDIA_INFO_VIDEO_ROTATION_CHANGED rotation: " + msg.arg2);
                            player.rotation = msg.arg2;
                            break;

                        // 播放器首次起播
                        case MEDIA_INFO_VIDEO_RENDERING_START: {

                            // Keeps the native debug bundle for getDebugInfos, records the
                            // first-render time and marks the first frame as rendered.
                            MGLog.i(TAG, "handleMessage: MEDIA_INFO_VIDEO_RENDERING_START msg.arg2 = " + msg.arg2 + ", player.mDataSource = " + player.dataSource);
                            Bundle debugInfos = (Bundle) msg.obj;
                            player.debugInfos = debugInfos;
                            if (debugInfos != null) {
                                MGLog.i(TAG, "handleMessage: MGPlayerTracking\n"
                                        + "======================\n"
                                        + "PlayerCreateMS : " + debugInfos.getInt("PlayerCreateMS")
                                        + "\nDnsConsume : " + debugInfos.getInt("DnsConsume")
                                        + "\nGSLBScheduled : " + debugInfos.getInt("GSLBScheduled")
                                        + "\nM3u8ParsedConsume : " + debugInfos.getInt("M3u8ParsedConsume")
                                        + "\nTcpOpenConsume : " + debugInfos.getInt("TcpOpenConsume")
                                        + "\nMediaOpenMS : " + debugInfos.getInt("MediaOpenMS")
                                        + "\nFirstSeekMS : " + debugInfos.getInt("FirstSeekMS")
                                        + "\nMeidaInfoFoundMS : " + debugInfos.getInt("MeidaInfoFoundMS")
                                        + "\nStartCmdReceived : " + debugInfos.getInt("StartCmdReceived")
                                        + "\nDecoderInitMS : " + debugInfos.getInt("DecoderInitMS")
                                        + "\nFristVideoReceiveMS : " + debugInfos.getInt("FirstVideoReceiveMS")
                                        + "\nFristVideoDecoderMS : " + debugInfos.getInt("FirstVideoDecoderMS")
                                        + "\nFristVideoRenderMS : " + debugInfos.getInt("FirstVideoRenderMS")
                                        + "\nProxyHint : " + debugInfos.getInt("ProxyHint")
                                        + "\nHttpProxyHit : " + debugInfos.getInt("httpProxyHit")
                                        + "\n======================");

                                player.firstVideoRenderMs = debugInfos.getInt("FirstVideoRenderMS");
                            }
                            MGLog.i(TAG, "handleMessage: MEDIA_INFO_VIDEO_RENDING_START msg.arg2" + msg.arg2 + ", player.mDataSource = " + player.dataSource);
                            // Sets errorStageFlag, which from now on stops sendPlayerStartCmdEvent
                            // and reports errorStage 1.
                            player.setFirstVideoRendered(true);
                            break;
                        }

                        // Logs and falls through to onInfo.
                        case MEDIA_INFO_VIDEO_RENDERD_COMPLETE:
                            MGLog.i(TAG, "handleMessage: MEDIA_INFO_VIDEO_RENDERD_COMPLETE ");
                            break;

                        // These codes were handled by dispatchMediaInfo and only need the onInfo
                        // call.
                        case 20000005:
                        case 26100026:
                        case 26100027:
                            break;

                        // The manager hears onPlayerReady; the sequence in arg2 is not passed on.
                        case MEDIA_INFO_HLS_STOP_SEQ:
                            MGLog.i(TAG, "handleMessage: MEDIA_INFO_HLS_STOP_SEQ msg.arg2 = " + msg.arg2);
                            player.notifyPlayerManagerEvent(msg.arg1, msg.arg2);
                            break;

                        // The reconnect request goes to the manager's onPlayerError with arg2.
                        case 20000003:
                            MGLog.d(TAG, "handleMessage: MG_MEDIA_INFO_REQ_RECONNECT");
                            player.notifyPlayerManagerEventWithValue(msg.arg1, msg.arg2);
                            break;

                        // Both live-switch results only log the time since the last switch call
                        // before onInfo.
                        case MEDIA_INFO_LIVE_SWITCH_FAILED:
                            MGLog.i(TAG, "handleMessage: MEDIA_INFO_LIVE_SWITCH_COMPLETE cost:" + (System.currentTimeMillis() - player.lastSwitchTimeMs));
                            MGLog.i(TAG, "handleMessage: MEDIA_INFO_LIVE_SWITCH_FAILED");
                            break;

                        case MEDIA_INFO_LIVE_SWITCH_COMPLETE:

                            MGLog.i(TAG, "handleMessage: MEDIA_INFO_LIVE_SWITCH_COMPLETE cost:" + (System.currentTimeMillis() - player.lastSwitchTimeMs));

                            break;


                        // The new URL is in obj. It is stored after dispatchMediaInfo has already
                        // reported, and the track caches are cleared so the next getter reads the
                        // new stream.
                        case MEDIA_INFO_QUALITY_SWITCH_COMPLETE:
                            player.dataSource = (String) msg.obj;
                            player.clearTrackCaches();
                            MGLog.i(TAG, "handleMessage: MEDIA_INFO_QUALITY_SWITCH_COMPLETE msg.arg2 = " + msg.arg2 + ", player.mDataSource = " + player.dataSource);
                            break;

                        // Only the first header starting with "Via:" or "via:" is kept. "[cM" or
                        // "[CM" gives 1, "[cH" or "[CH" gives 2, "[cR" or "[CR" gives 3; other
                        // headers are still saved and leave the type at 0.
                        case MEDIA_INFO_GET_CDN_CACHE_STATUS: {
                            String cdnCacheStatus = (String) msg.obj;
                            if (null != cdnCacheStatus &&
                                    null == player.cdnViaHeader &&//只保存第一次调接口后返回的via:
                                    (cdnCacheStatus.startsWith("Via:") || cdnCacheStatus.startsWith("via:"))) {
                                if (cdnCacheStatus.contains("[cM") || cdnCacheStatus.contains("[CM")) {
                                    player.cdnCacheType = 1;
                                } else if (cdnCacheStatus.contains("[cH") || cdnCacheStatus.contains("[CH")) {
                                    player.cdnCacheType = 2;
                                } else if (cdnCacheStatus.contains("[cR") || cdnCacheStatus.contains("[CR")) {
                                    player.cdnCacheType = 3;
                                }
                                player.cdnViaHeader = cdnCacheStatus;
                            }
                            MGLog.i(TAG, "handleMessage MEDIA_INFO_GET_CDN_CACHE_STATUS: " + cdnCacheStatus);
                            break;
                        }

                        // A non-zero arg2 pushes the network type to native again.
                        case 20000002:
                            if (msg.arg2 != 0) {
                                player.notifyNativeNetworkType();
                            }
                            break;

                        // IPv6 failure only reaches the listener's onIPv6FailedInfo, followed by
                        // onInfo.
                        case 20000006:
                            player.notifyIPv6Failed();
                            break;

                        // Stores the parsed IPs for the domain in the shared DNS cache with the
                        // current time; getIpsByDnsCache later serves them by domain. An empty
                        // domain or IP string returns early with no onInfo call.
                        case 26100004: {
                            MGLog.i(TAG, "handleMessage: MG_MEDIA_INFO_PLAYER_DNSPARSE");
                            Bundle obj = (Bundle) o;
                            String domain = obj.getString("Domain");
                            String dnsCache = obj.getString("dnsCache");
                            if (!TextUtils.isEmpty(domain) && !TextUtils.isEmpty(dnsCache)) {
                                player.setCurrentDomain(domain);

                                DnsCacheEntry dnsCacheBean = new DnsCacheEntry();
                                dnsCacheBean.setDomain(domain);
                                dnsCacheBean.setTimestampMs(System.currentTimeMillis());

                                // split with -1 keeps an empty part after the comma, so ips[1]
                                // exists for "x,". Example: "a;b,c" stores "a;b" and "c"; parts
                                // after a second comma are dropped.
                                if (dnsCache.contains(",")) {
                                    String[] ips = dnsCache.split(",", -1);
                                    dnsCacheBean.setIpv4(ips[0]);
                                    dnsCacheBean.setIpv6(ips[1]);
                                } else {
                                    // Without a comma, the kind is judged from the first ';' item;
                                    // a string that is neither kind is not stored on either side.
                                    String ipVersion = IpAddressUtil.getIpVersion(dnsCache.split(";")[0]);
                                    if (TextUtils.equals(ipVersion, "IPv4")) {
                                        dnsCacheBean.setIpv4(dnsCache);
                                    } else if (TextUtils.equals(ipVersion, "IPv6")) {
                                        dnsCacheBean.setIpv6(dnsCache);
                                    }
                                }
                                // Written under the cache's own lock, which getIpsByDnsCache and
                                // onNetworkChanged also take.
                                synchronized (MGMediaPlayer.dnsCache) {
                                    MGMediaPlayer.dnsCache.put(domain, dnsCacheBean);
                                    MGLog.w(TAG, "dnsCache->setIpsByCache - dnsCacheBean:" + new Gson().toJson(MGMediaPlayer.dnsCache));
                                }
                            } else {
                                MGLog.w(TAG, "dnsCache->setIpsByCache - domain:" + domain + ",dnsCache:" + dnsCache);
                                return;
                            }
                            break;
                        }

                        // 26100016 raises the pending pair and 26100015 lowers it; see
                        // avDiffPending.
                        case 26100016:
                            player.avDiffPending = true;
                            break;

                        case 26100015:
                            player.avDiffPending = false;
                            break;

                        // arg2 0 is a success: open sets dolbyOpen to 1 and close sets it to 0;
                        // other results leave it as it was.
                        case 26100022: {
                            MGLog.i("arq1,arg2", "arg1" + msg.arg1 + "msg2" + msg.arg2);
                            if (msg.arg2 == 0) {
                                player.dolbyOpen = 1;
                            }
                        }
                        break;

                        case 26100023: {
                            if (msg.arg2 == 0) {
                                player.dolbyOpen = 0;
                            }
                        }
                        break;

                        // The bundle has already been through putSeekInfo when reporting is on,
                        // and SeekInBuffer stays an int.
                        case 26100024:
                            player.onBufferSeekEvent(o);
                            break;

                        // Buffer-seek end only logs before onInfo.
                        case 26100025:
                            player.onBufferSeekEnd();
                            break;

                        // Once any audio track reports Dolby the flag stays true until a reset or a
                        // quality switch clears it.
                        case AUDIO_RENDERING_START_CODE: {
                            ITrackInfo[] trackInfos = player.getAudioTracks();
                            if (null != trackInfos) {
                                for (ITrackInfo trackInfo : trackInfos) {
                                    if (trackInfo.getTrackIsdolby()) {
                                        player.hasDolbyAudio = true;
                                        break;
                                    }
                                }
                            }
                            MGLog.i(TAG, "++++++AUDIO_RENDERING_START");
                        }
                        break;

                        // The traffic bundle's 27000018 number becomes the next actionCode. The
                        // accumulated count was already added in dispatchMediaInfo.
                        case 27000000: {
                            Bundle bundleTraffic = (Bundle) msg.obj;
                            if (bundleTraffic != null) {
                                MGLog.i(TAG, "handleMessage: MGEVENT_TRAFFIC_STATISTICS\n"
                                        + "======================\n"
                                        + "27000010 : " + bundleTraffic.getString(String.valueOf(27000010))
                                        + "\n27000011 : " + bundleTraffic.getString(String.valueOf(27000011))
                                        + "\n27000012 : " + bundleTraffic.getInt(String.valueOf(27000012))
                                        + "\n27000013 : " + bundleTraffic.getLong(String.valueOf(27000013))
                                        + "\n27000014 : " + bundleTraffic.getLong(String.valueOf(27000014))
                                        + "\n27000015 : " + bundleTraffic.getInt(String.valueOf(27000015))
                                        + "\n27000016 : " + bundleTraffic.getInt(String.valueOf(27000016))
                                        + "\n27000017 : " + bundleTraffic.getString(String.valueOf(27000017))
                                        + "\n27000018 : " + bundleTraffic.getInt(String.valueOf(27000018))
                                        + "\n27000019 : " + bundleTraffic.getInt(String.valueOf(27000019))
                                        + "\n======================");
                                player.actionCode = String.valueOf(bundleTraffic.getInt("27000018"));
                            }
                            break;
                        }

                        // Codes not listed return here, so no onInfo call is made for them.
                        default:
                            return;
                    }

                    player.notifyOnInfo(msg.arg1, msg.arg2);
                    return;
                }

                // arg1 0 moves to the next dot segment, or fires onDotSeekComplete once the list
                // is empty. Example: three segments: seekToDotInfos plays the first, two 500
                // messages play the others, and the third sends complete.
                case 500: {
                    MGLog.i(TAG, "MEDIA_DOT_INFO endTime: " + msg.arg2);
                    if (msg.arg1 == 0) {
                        synchronized (player.dotInfoLock) {
                            if (player.dotInfoList != null) {
                                if (player.dotInfoList.size() == 0) {
                                    if (player.playerListener != null) {
                                        MGLog.i(TAG, "MEDIA_DOT_INFO onDotSeekComplete");
                                        player.playerListener.onDotSeekComplete(player);
                                    }
                                } else {
                                    player.dotInfoList.size();
                                    // 依次跳到下一个打点的起止位置
                                    player.setEndDotPoint(-1L);
                                    // Same order as seekToDotInfos: the end point is cleared, the
                                    // seek is issued, the new end is set, and the segment is taken
                                    // off the list.
                                    player.seekTo(player.dotInfoList.get(0).beginInMs);
                                    player.setEndDotPointAfterSeek(player.dotInfoList.get(0).endInMs);
                                    player.dotInfoList.remove(0);
                                }
                            }
                        }
                    }
                    return;
                }

                // The payload must be a Bundle. Session, version, player id, first-render state,
                // proxy and player info are added, and it is sent as event 700 with extraBundle.
                case 700: {
                    Bundle bundleEvent = (Bundle) msg.obj;
                    MGLog.i(TAG, "MEDAI_DEBUG_TRACE arg1=" + msg.arg1 + " subType=" + bundleEvent.getInt("subType") + " arg1=" + bundleEvent.getInt("arg1") + " arg2=" + bundleEvent.getInt("arg2") + " arg3=" + bundleEvent.getInt("arg3") + " detail=" + bundleEvent.getString("detail"));
                    //利用putSessionInfo进行底层信息的拼接
                    player.putSessionInfo(bundleEvent, false);

                    bundleEvent.putString("MG_MSG_PLAYER_VERSION", MGVersion.playerVersion());

                    // 添加播放器对象id
                    bundleEvent.putString("PlayerID", player.playerId);
                    bundleEvent.putString("firstRender", player.firstRendered ? "1" : "0");

                    // http proxy
                    player.putHttpProxyParams(bundleEvent);

                    // Adds PlayerID again, with the same value set just above.
                    player.putPlayerInfo(bundleEvent);


                    if (null != player.extraBundle) {
                        bundleEvent.putAll(player.extraBundle);
                    }
                    EventReporter.getInstance().sendEvent(700, bundleEvent);
                    return;
                }

                // Stream-check results are reported as error 10010227, with subType as the detail
                // and seekAfter as ExtraInt.
                case MSG_STREAM_CHECK: {
                    Bundle streamInfo = (Bundle) msg.obj;
                    MGLog.i(TAG, "MEDAI_STREAM_CHECK : subType=" + streamInfo.getInt("subType") + " tsSeq=" + streamInfo.getInt("tsSeq") + " seekAfter" + streamInfo.getInt("seekAfter"));
                    int subType = streamInfo.getInt("subType");
                    int seekAfter = streamInfo.getInt("seekAfter");
                    streamInfo.putInt("mg_err_level", Integer.parseInt("2"));
                    streamInfo.putInt("ExtraInt", seekAfter);
                    streamInfo.putString("TsSeq", String.valueOf(streamInfo.getInt("tsSeq")));
                    player.sendErrorEvent(10010227, subType, streamInfo);
                    return;
                }

                // HTTP DNS result from IpAddressUtil, read from msg.getData rather than obj. Its
                // time is added to dnsTotalCostMs, for example begin 100 and end 180 add 80, and a
                // report is sent.
                case 10002: {
                    Bundle dataHttpDns = msg.getData();
                    String originUrl = dataHttpDns.getString("host");
                    String ips = dataHttpDns.getString("ips");
                    long startTime = dataHttpDns.getLong("beginTimeMs");
                    long endTime = dataHttpDns.getLong("endTimeMs");
                    int reqType = dataHttpDns.getInt("httpDnsReqType");

                    // 统计dns 的总时间消耗
                    player.dnsTotalCostMs += (int) (endTime - startTime);
                    player.sendHttpDnsEvent(originUrl, ips, startTime, endTime, reqType, ips != null ? 0 : -1);
                    return;
                }


                // onInfo gets msg.what as the code. arg1 is kept as the seek position for later
                // error reports, and an error event is sent with what as the code and arg2 as the
                // detail.
                case 10002001: {
                    MGLog.d(TAG, "handleMessage: MG_MEDIA_SEEK_FAILED");
                    Bundle bundle = new Bundle();
                    bundle.putInt("mg_err_level", Integer.parseInt("2"));
                    player.notifyOnInfo(msg.what, msg.arg2);
                    player.seekFailedValue = String.valueOf(msg.arg1);
                    if (null != player.extraBundle) {
                        bundle.putAll(player.extraBundle);
                    }
                    player.sendErrorEvent(msg.what, msg.arg2, bundle);

                    return;
                }

                // Without a listener or a payload nothing changes. Playlist URLs, error 0 or no
                // network only set httpProxyDisabled. Any other failure clears it, reports the
                // failure and tells the listener.
                case 600: {
                    MGLog.i(TAG, "handleMessage: MEDIA_HTTP_PROXY_FAILED msg.arg1 = " + msg.arg1 + ", msg.arg2 = " + msg.arg2);
                    if (player.playerListener == null) {
                        return;
                    }
                    Bundle data = (Bundle) msg.obj;
                    if (data != null) {
                        String url = data.getString("URL");
                        int errCode = data.getInt("httpProxyError");
                        MGLog.i(TAG, "node_ip url =" + url + "error =" + errCode);

                        if (url == null || url.contains(".m3u8?")) {
                            player.httpProxyDisabled = true;
                            return;
                        }
                        if (errCode == 0) {
                            player.httpProxyDisabled = true;
                            return;
                        }
                        if (player.getNetworkType(appContext) == 0) {
                            player.httpProxyDisabled = true;
                            return;
                        }
                        player.httpProxyDisabled = false;

                        player.sendHttpProxyFailedEvent(data);
                        player.notifyHttpProxyError(url, errCode);
                    }
                    return;
                }

                // Each tick adds the download speed divided by 1024 to rateSum, so 2048000 adds
                // 2000, and adds one cache entry. Every playDurationPeriod-th tick sends a report
                // and posts the next tick; other ticks only post the next tick.
                case 100000: {
                    player.intervalCount++;
                    player.rateSum += player.getDownloadSpeed() / 1024;
                    MGLog.i(TAG, "player.mAverageRate =" + player.rateSum);

                    String info = "[" + player.getAudioCachedDuration() + "," + player.getVideoCachedDuration() + "]";
                    if (player.bufferCacheInfo == null) {
                        player.bufferCacheInfo = info;
                    } else {
                        player.bufferCacheInfo += "," + info;
                    }
                    // Example: with period 15, ticks 1 to 14 only post the next tick and tick 15
                    // reports. The cache log is cleared after the report has read it.
                    if (player.intervalCount % player.playDurationPeriod == 0) {
                        player.resetPlayDurationTimer(false);
                        player.bufferCacheInfo = null;
                    } else {
                        MGLog.i(TAG, "mInter" + player.intervalCount + "mPeriod" + player.playDurationPeriod + "mInter % mPeriod==" + player.intervalCount % player.playDurationPeriod + "player =" + player);
                        player.sendPlayDurationEventMessage();
                    }
                    return;
                }

                // The new CDN IP goes to the listener only when enableCdnIpNotify is set in the
                // shared config.
                case 26100030: {
                    Bundle obj = (Bundle) msg.obj;
                    String newCdnIp = obj.getString("cdnIP");
                    MGLog.i(TAG, "MG_MEDIA_CDNIP_CHANGE cdnIP:" + newCdnIp);
                    if (sdkConfig != null && sdkConfig.getPlayerPropertyConfig().enableCdnIpNotify) {
                        player.notifyCdnIpChange(newCdnIp);
                    }
                    return;
                }

                // Bitrate and weight from arg1 and arg2 go to onBitrateChangeReq.
                case 28000000:
                    player.notifyOnBitrateChangeRequest(msg.arg1, msg.arg2);
                    return;

                // Replaces extraBundle with the bundle from sendAppMapToEvent; earlier keys are
                // not kept.
                case 30000009:
                    player.extraBundle = (Bundle) msg.obj;
                    MGLog.i(TAG, "sqmbundlemsg.obj = " + msg.obj);
                    return;

                // Unknown what codes are only logged.
                default:
                    MGLog.e(TAG, "handleMessage: Unknown message type " + msg.what);

            }
        }
    }

    /**
     * Accepts the stream type and does nothing with it.
     */
    @Override
    public void setAudioStreamType(int streamtype) {
    }

}
