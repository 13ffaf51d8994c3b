package com.ixvevik.player;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.valrerex.xlncz.javadish.MGLogUtil.MGLog;

import com.google.gson.Gson;
import com.ixvevik.player.annotation.NativeField;
import com.ixvevik.player.dns.DnsCacheEntry;
import com.ixvevik.player.event.EventReporter;
import com.ixvevik.player.misc.ITrackInfo;
import com.ixvevik.player.net.IpAddressUtil;
import com.ixvevik.player.playerConfig.MGPlayerConfig;
import com.ixvevik.player.view.MGTimedText;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Player wrapper that turns native callbacks, delivered as Handler messages, into listener calls
 * and reported events. The static DNS cache and address-family override are shared by every
 * instance.
 */
public final class MGMediaPlayer implements IMGPlayer, ISurfaceTextureHolder{

    private static final int MSG_BUFFERING_UPDATE = 3;
    private static final int CODE_FIRST = 842094169;
    private static final int BUILD_CODE = 909203026;
    private static final int CODE_THIRD = 844318047;

    public static final int AUDIO_RENDERING_START_CODE = 10002;

    private static Context appContext;
    private static MGPlayerConfig sdkConfig;

    private final static String TAG;

    private static final int CATEGORY_3 = 3;
    private static final int CATEGORY_PLAYER = 4;
    private final static int DEFAULT_TIMEOUT_MS = 300;
    private final static int MSG_RESET_AUDIO_RENDER = 401;
    private static final int MSG_STREAM_CHECK = 750;

    /**
     * DNS 缓存
     */
    private static final HashMap<String, DnsCacheEntry> dnsCache;

    /**
     * Set to 2 when a 10010231 error arrives while the config priority is 4 or 0. It is static, so
     * it outlasts the player that saw the error.
     */
    private static int addrFamilyPriorityOverride;

    private int videoWidth;
    private int videoHeight;
    private int videoSarNum;
    private int videoSarDen;

    private String dataSource;
    private String bufferCacheInfo;
    private long lastSwitchTimeMs;
    private Bundle extraBundle;
    private int rateSum;
    private Bundle debugInfos;

    // 保存播放器实例指针
    @NativeField
    private long mNativeMediaPlayer;

    public final int primaryCode;
    public final int secondaryCode;
    public final int extraCode;

    @NativeField
    private int bufferPercent;

    private IMGPlayerListener playerListener;
    private String playerId;
    private boolean firstRendered;
    private boolean avDiffPending;
    private boolean httpProxyDisabled;
    private boolean bufferEventPending;
    private boolean playDurationEventPending;

    private List<MGPlayerDotInfo> dotInfoList;
    private final Object dotInfoLock;

    // DNS 总耗时
    private int dnsTotalCostMs;

    private String actionCode;
    private int firstVideoRenderMs;
    private int intervalCount;

    /**
     * dolby
     */
    private int dolbyOpen;
    private boolean hasDolbyAudio;

    private int cdnCacheType;
    private String cdnViaHeader;
    private String seekFailedValue;
    private int playDurationPeriod;
    private long reconnectTimeThreshold;
    private float rotation;

    /**
     * 网络状态改变监听
     */
    private class NetworkChangeReceiver2 extends BroadcastReceiver {

        @Override
        public void onReceive(Context context,Intent intent) {

            if (null == intent) {
                MGLog.e(TAG, "DataUsageReceiver intent == null");
                return;
            }
            // A null intent is logged and dropped before the system service is looked up.
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
                notifyNativeNetworkType();
            }
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                int networkType = networkInfo.getType();
                onNetworkChanged(networkType);
            }
        }
    }

    /**
     * Holds the player weakly so that queued native messages do not keep a released player alive.
     */
    private static class PlayerEventHandler extends Handler {
        private final WeakReference<MGMediaPlayer> playerRef;

        @Override
        public void handleMessage(Message msg) {
            // Messages for a collected player are dropped.
            MGMediaPlayer player = playerRef.get();
            if (player == null) {
                MGLog.e(TAG, "handleMessage: player is null");
                return;
            }

            // A zero native pointer means there is no native instance, so every message is dropped
            // before any listener runs.
            if (player.mNativeMediaPlayer == 0) {
                MGLog.e(TAG, "handleMessage: player is null");
                return;
            }
            switch (msg.what) {
                case 1:
                    MGLog.i(TAG, "handleMessage: MEDIA_PREPARED msg.arg1 = " + msg.arg1);
                    // The play-duration timer is started only once, however many prepared messages
                    // arrive.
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

                case 4:
                    MGLog.d(TAG, "handleMessage: MEDIA_SEEK_COMPLETE");
                    player.notifyOnSeekComplete();
                    return;

                case 2:
                    MGLog.d(TAG, "handleMessage: MEDIA_PLAYBACK_COMPLETE");
                    player.sendPlaybackCompleteEvent(msg.arg1);
                    player.notifyOnCompletion(msg.arg1);
                    return;

                case 5:
                    MGLog.i(TAG, "handleMessage: MEDIA_SET_VIDEO_SIZE");
                    // Size and SAR arrive in separate messages. Each one stores its half and
                    // re-notifies with the latest value of the other half.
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

                case 99:
                    if (msg.obj == null) {
                        // A null payload is forwarded as a null timed text so the listener can
                        // clear the current subtitle.
                        player.notifyTimedText((MGTimedText) null);
                    } else {
                        byte[] tmp = (byte[]) msg.obj;
                        String text = "";
                        try {
                            // If decoding fails, the text stays empty and is still delivered with
                            // the fixed 0,0,1,1 rect.
                            text = new String(tmp, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        MGTimedText timeText = new MGTimedText(new Rect(0, 0, 1, 1), text);
                        player.notifyTimedText(timeText);
                    }
                    return;

                case MSG_RESET_AUDIO_RENDER:
                    // The payload is delivered before the callback is reset, so the reset cannot
                    // drop this last buffer.
                    player.notifyAudioRenderData((byte[]) msg.obj);
                    player._resetAudioRenderCallback();
                    return;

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

                case 98:
                    // Only sub-types 0 and 1 reach the listener. Any other arg1 is consumed
                    // silently.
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
                case 100: {
                    MGLog.e(TAG, "handleMessage: MEDIA_ERROR msg.arg1 = " + msg.arg1 + ", msg.arg2 = "
                            + msg.arg2 + ", level: "
                            + player.toBundle(msg.arg1, msg.obj).getInt("mg_err_level"));
                    if (player.playerListener == null) {
                        return;
                    }

                    String playbackbegin = null, playbackend = null;
                    // The playback window comes from the playbackbegin and playbackend query
                    // parameters of the current data source. Both must be present, or the duration
                    // stays 0 and the remap below cannot apply.
                    final Map<String, String> queryMap = player.parseQueryParams(player.dataSource);
                    if (queryMap != null) {
                        playbackbegin = queryMap.get("playbackbegin");
                        playbackend = queryMap.get("playbackend");
                    }

                    long duration = 0;
                    if (playbackbegin != null && playbackend != null) {
                        // The order of the two values does not matter. For example, begin 1000 and
                        // end 7000 give 6000 either way.
                        duration = Math.abs(Long.valueOf(playbackend).longValue() - Long.valueOf(playbackbegin).longValue());
                    }
                    // 未起播且回看时长超过阈值时，10010226 改为 80000667 回调
                    if (msg.arg1 == 10010226 && !player.firstRendered && duration > player.reconnectTimeThreshold) {
                        // When the listener does not handle the remapped error, playback is
                        // reported as complete with the same code.
                        if (!player.notifyOnError(80000667, msg.arg2)) {
                            player.notifyOnCompletion(80000667);
                        }
                    } else if (msg.arg1 != 10010231 && msg.arg1 != 10000111) {
                        if (!player.notifyOnError(msg.arg1, msg.arg2)) {
                            player.notifyOnCompletion(msg.arg1);
                        }
                    }

                    // Rewrites the shared config in place and also records the override, so later
                    // players pick up priority 2.
                    if (msg.arg1 == 10010231
                            && sdkConfig != null && sdkConfig.getPlayerPropertyConfig() != null &&
                            (sdkConfig.getPlayerPropertyConfig().addrFamilyPriority == 4
                                    || sdkConfig.getPlayerPropertyConfig().addrFamilyPriority == 0)) {
                        sdkConfig.getPlayerPropertyConfig().addrFamilyPriority = 2;
                        addrFamilyPriorityOverride = 2;
                    }

                    // The bundle path runs only when the native side sent a Bundle. The listener
                    // receives only IpType from it, not the whole payload.
                    if (msg.obj instanceof Bundle) {
                        Bundle obj = (Bundle) msg.obj;
                        int ipType = obj.getInt("IpType");
                        Bundle bundle = new Bundle();
                        bundle.putInt("IpType", ipType);
                        player.notifyOnErrorBundle(msg.arg1, msg.arg2, bundle);


                        int errlevel = obj.getInt("mg_err_level");
                        if (msg.arg1 == 10010226 && !player.firstRendered && duration > player.reconnectTimeThreshold) {
                            // The remapped code is always reported with level 4, whatever level
                            // the native bundle carried.
                            player.notifyOnErrorExtra(80000667, msg.arg2, Integer.valueOf("4").intValue());
                        } else if (msg.arg1 != 10010231) {
                            player.notifyOnErrorExtra(msg.arg1, msg.arg2, errlevel);
                        }

                        int mExtraInt = obj.getInt("ExtraInt");
                        String strMsserverTS = obj.getString("Failed_Detail_Des");
                        MGLog.d(TAG, " extraInt=" + mExtraInt + " detaildec=" + strMsserverTS);
                        if (null != player.extraBundle) {
                            // Session extras are merged last, so any key they share with the
                            // native bundle replaces the native value.
                            obj.putAll(player.extraBundle);
                        }
                        if (msg.arg1 != 10010231) {
                            player.sendErrorEvent(msg.arg1, msg.arg2, obj);
                        }
                    }
                    return;
                }

                case 200: {
                    MGLog.i(TAG, "msg.arg1 ==" + msg.arg1 + " msg.arg2==" + msg.arg2 + " msg==" + msg);

                    Object o = msg.obj;
                    // Every info code is dispatched here before the switch, including codes the
                    // default branch drops.
                    player.dispatchMediaInfo(msg.arg1, msg.arg2, msg.obj);

                    switch (msg.arg1) {
                        case 701:
                            MGLog.i(TAG, "handleMessage: MEDIA_INFO_BUFFERING_START");
                            // Start and end pin the native-visible percentage to 0 and 100
                            // whatever the last buffering update said.
                            player.bufferPercent = 0;
                            player.bufferEventPending = true;
                            break;

                        case 702:
                            MGLog.i(TAG, "handleMessage: MEDIA_INFO_BUFFERING_END");
                            player.bufferPercent = 100;
                            player.bufferEventPending = false;
                            break;

                        case 10001:
                            MGLog.i(TAG, "handleMessage: MEDIA_INFO_VIDEO_ROTATION_CHANGED rotation: " + msg.arg2);
                            player.rotation = msg.arg2;
                            break;

                        // 播放器首次起播
                        case 3: {

                            MGLog.i(TAG, "handleMessage: MEDIA_INFO_VIDEO_RENDERING_START msg.arg2 = " + msg.arg2 + ", player.mDataSource = " + player.dataSource);
                            // The first-render payload is kept whole for later use. Only
                            // FirstVideoRenderMS is copied into a field.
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
                            player.setFirstVideoRendered(true);
                            break;
                        }

                        case 10402:
                            MGLog.i(TAG, "handleMessage: MEDIA_INFO_VIDEO_RENDERD_COMPLETE ");
                            break;

                        case 20000005:
                        case 26100026:
                        case 26100027:
                            break;

                        case 10202:
                            MGLog.i(TAG, "handleMessage: MEDIA_INFO_HLS_STOP_SEQ msg.arg2 = " + msg.arg2);
                            player.notifyPlayerManagerEvent(msg.arg1, msg.arg2);
                            break;

                        case 20000003:
                            MGLog.d(TAG, "handleMessage: MG_MEDIA_INFO_REQ_RECONNECT");
                            player.notifyPlayerManagerEventWithValue(msg.arg1, msg.arg2);
                            break;

                        case 10205:
                            MGLog.i(TAG, "handleMessage: MEDIA_INFO_LIVE_SWITCH_COMPLETE cost:" + (System.currentTimeMillis() - player.lastSwitchTimeMs));
                            MGLog.i(TAG, "handleMessage: MEDIA_INFO_LIVE_SWITCH_FAILED");
                            break;

                        case 10204:

                            MGLog.i(TAG, "handleMessage: MEDIA_INFO_LIVE_SWITCH_COMPLETE cost:" + (System.currentTimeMillis() - player.lastSwitchTimeMs));

                            break;


                        case 10301:
                            // Replacing the data source changes where later error handling reads
                            // playbackbegin and playbackend.
                            player.dataSource = (String) msg.obj;
                            MGLog.i(TAG, "handleMessage: MEDIA_INFO_QUALITY_SWITCH_COMPLETE msg.arg2 = " + msg.arg2 + ", player.mDataSource = " + player.dataSource);
                            break;

                        case 10401: {
                            String cdnCacheStatus = (String) msg.obj;
                            // Only the first Via header is kept. Later headers are logged but
                            // change neither the header nor the cache type.
                            if (null != cdnCacheStatus &&
                                    null == player.cdnViaHeader &&//只保存第一次调接口后返回的via:
                                    (cdnCacheStatus.startsWith("Via:") || cdnCacheStatus.startsWith("via:"))) {
                                // The checks run in order M, H, R, so a header carrying several
                                // markers gets the first match. A header with none is still
                                // stored, and the type keeps its previous value.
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

                        case 20000002:
                            if (msg.arg2 != 0) {
                                player.notifyNativeNetworkType();
                            }
                            break;

                        case 20000006:
                            player.notifyIPv6Failed();
                            break;

                        case 26100004: {
                            MGLog.i(TAG, "handleMessage: MG_MEDIA_INFO_PLAYER_DNSPARSE");
                            Bundle obj = (Bundle) o;
                            String domain = obj.getString("Domain");
                            String dnsCache = obj.getString("dnsCache");
                            // With an empty domain or cache string, the return skips notifyOnInfo
                            // for this code.
                            if (!TextUtils.isEmpty(domain) && !TextUtils.isEmpty(dnsCache)) {
                                player.setCurrentDomain(domain);

                                DnsCacheEntry dnsCacheBean = new DnsCacheEntry();
                                dnsCacheBean.setDomain(domain);
                                dnsCacheBean.setTimestampMs(System.currentTimeMillis());

                                // A comma-separated value is read as IPv4 first, IPv6 second. Only
                                // the first two entries are used.
                                if (dnsCache.contains(",")) {
                                    String[] ips = dnsCache.split(",");
                                    dnsCacheBean.setIpv4(ips[0]);
                                    dnsCacheBean.setIpv6(ips[1]);
                                } else {
                                    // Without a comma, the version is taken from the first
                                    // ";"-separated address, and the whole string is stored under
                                    // that family. An address of neither version stores no IP.
                                    String ipVersion = IpAddressUtil.getIpVersion(dnsCache.split(";")[0]);
                                    if (TextUtils.equals(ipVersion, "IPv4")) {
                                        dnsCacheBean.setIpv4(dnsCache);
                                    } else if (TextUtils.equals(ipVersion, "IPv6")) {
                                        dnsCacheBean.setIpv6(dnsCache);
                                    }
                                }
                                // Keyed by domain, so a newer lookup replaces the older entry for
                                // the same host.
                                MGMediaPlayer.dnsCache.put(domain, dnsCacheBean);
                                MGLog.w(TAG, "dnsCache->setIpsByCache - dnsCacheBean:" + new Gson().toJson(MGMediaPlayer.dnsCache));
                            } else {
                                MGLog.w(TAG, "dnsCache->setIpsByCache - domain:" + domain + ",dnsCache:" + dnsCache);
                                return;
                            }
                            break;
                        }

                        case 26100016:
                            player.avDiffPending = true;
                            break;

                        case 26100015:
                            player.avDiffPending = false;
                            break;

                        case 26100022: {
                            MGLog.i("arq1,arg2", "arg1" + msg.arg1 + "msg2" + msg.arg2);
                            // Dolby state changes only when arg2 is 0, so a non-zero arg2 leaves
                            // the previous state.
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

                        case 26100024:
                            player.onBufferSeekEvent(o);
                            break;

                        case 26100025:
                            player.onBufferSeekEnd();
                            break;

                        // Once any audio track reports Dolby the flag stays true. Nothing in this
                        // handler clears it.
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
                                // The action code is read with getInt, while the log above reads
                                // the same key the same way.
                                player.actionCode = String.valueOf(bundleTraffic.getInt("27000018"));
                            }
                            break;
                        }

                        // Info codes not listed above are consumed without notifyOnInfo.
                        default:
                            return;
                    }

                    player.notifyOnInfo(msg.arg1, msg.arg2);
                    return;
                }

                case 500: {
                    MGLog.i(TAG, "MEDIA_DOT_INFO endTime: " + msg.arg2);
                    // Each completed dot segment (arg1 0) consumes one queued segment under the
                    // lock. It seeks to the head's begin, arms its end time, then removes it. An
                    // empty list signals that all dots are done.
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
                                    player.setDotBeginTime(-1L);
                                    player.seekTo(player.dotInfoList.get(0).beginInMs);
                                    player.setDotEndTime(player.dotInfoList.get(0).endInMs);
                                    player.dotInfoList.remove(0);
                                }
                            }
                        }
                    }
                    return;
                }

                case 700: {
                    Bundle bundleEvent = (Bundle) msg.obj;
                    MGLog.i(TAG, "MEDAI_DEBUG_TRACE arg1=" + msg.arg1 + " subType=" + bundleEvent.getInt("subType") + " arg1=" + bundleEvent.getInt("arg1") + " arg2=" + bundleEvent.getInt("arg2") + " arg3=" + bundleEvent.getInt("arg3") + " detail=" + bundleEvent.getString("detail"));
                    //利用putSessionInfo进行底层信息的拼接
                    player.putSessionInfo(bundleEvent, false);

                    // Version, player id and first-render state are added after the native fields.
                    // Session extras are merged last and can override any of them.
                    bundleEvent.putString("MG_MSG_PLAYER_VERSION", MGVersion.playerVersion());

                    // 添加播放器对象id
                    bundleEvent.putString("PlayerID", player.playerId);
                    bundleEvent.putString("firstRender", player.firstRendered ? "1" : "0");

                    // http proxy
                    player.putHttpProxyParams(bundleEvent);

                    player.putPlayerInfo(bundleEvent);


                    if (null != player.extraBundle) {
                        bundleEvent.putAll(player.extraBundle);
                    }
                    EventReporter.getInstance().sendEvent(700, bundleEvent);
                    return;
                }

                case MSG_STREAM_CHECK: {
                    Bundle streamInfo = (Bundle) msg.obj;
                    MGLog.i(TAG, "MEDAI_STREAM_CHECK : subType=" + streamInfo.getInt("subType") + " tsSeq=" + streamInfo.getInt("tsSeq") + " seekAfter" + streamInfo.getInt("seekAfter"));
                    int subType = streamInfo.getInt("subType");
                    int seekAfter = streamInfo.getInt("seekAfter");
                    // Stream-check results are reported as error 10010227 at level 2, with the
                    // sub-type as the error extra and seekAfter as ExtraInt.
                    streamInfo.putInt("mg_err_level", Integer.parseInt("2"));
                    streamInfo.putInt("ExtraInt", seekAfter);
                    streamInfo.putString("TsSeq", String.valueOf(streamInfo.getInt("tsSeq")));
                    player.sendErrorEvent(10010227, subType, streamInfo);
                    return;
                }

                case 10002: {
                    Bundle dataHttpDns = msg.getData();
                    String originUrl = dataHttpDns.getString("host");
                    String ips = dataHttpDns.getString("ips");
                    long startTime = dataHttpDns.getLong("beginTimeMs");
                    long endTime = dataHttpDns.getLong("endTimeMs");
                    int reqType = dataHttpDns.getInt("httpDnsReqType");

                    // 统计dns 的总时间消耗
                    player.dnsTotalCostMs += (int) (endTime - startTime);
                    // A null IP list is reported with status -1, any other result with 0.
                    player.sendHttpDnsEvent(originUrl, ips, startTime, endTime, reqType, ips != null ? 0 : -1);
                    return;
                }


                case 10002001: {
                    MGLog.d(TAG, "handleMessage: MG_MEDIA_SEEK_FAILED");
                    Bundle bundle = new Bundle();
                    bundle.putInt("mg_err_level", Integer.parseInt("2"));
                    // The listener gets msg.what as the info code. arg1 is only kept as the
                    // seek-failed value.
                    player.notifyOnInfo(msg.what, msg.arg2);
                    player.seekFailedValue = String.valueOf(msg.arg1);
                    if (null != player.extraBundle) {
                        bundle.putAll(player.extraBundle);
                    }
                    player.sendErrorEvent(msg.what, msg.arg2, bundle);

                    return;
                }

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

                        // The proxy failure is reported only when all of these hold: the URL is
                        // present and not a playlist request, the error code is non-zero, and the
                        // network type is not 0. Otherwise only the flag is set.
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

                case 100000: {
                    player.intervalCount++;
                    // Speed is summed in units of 1024 with integer division. For example,
                    // 2,097,152 adds 2048. This is a running sum, not an average.
                    player.rateSum += player.getDownloadSpeed() / 1024;
                    MGLog.i(TAG, "player.mAverageRate =" + player.rateSum);

                    String info = "[" + player.getAudioCachedDuration() + "," + player.getVideoCachedDuration() + "]";
                    if (player.bufferCacheInfo == null) {
                        player.bufferCacheInfo = info;
                    } else {
                        player.bufferCacheInfo += "," + info;
                    }
                    // Every playDurationPeriod ticks the timer is reset and the buffer history
                    // cleared. Otherwise the next tick is scheduled. For example, with period 6,
                    // ticks 6 and 12 reset. The period must be non-zero, because a zero divisor
                    // throws.
                    if (player.intervalCount % player.playDurationPeriod == 0) {
                        player.resetPlayDurationTimer(false);
                        player.bufferCacheInfo = null;
                    } else {
                        MGLog.i(TAG, "mInter" + player.intervalCount + "mPeriod" + player.playDurationPeriod + "mInter % mPeriod==" + player.intervalCount % player.playDurationPeriod + "player =" + player);
                        player.sendPlayDurationEventMessage();
                    }
                    return;
                }

                case 26100030: {
                    Bundle obj = (Bundle) msg.obj;
                    String newCdnIp = obj.getString("cdnIP");
                    MGLog.i(TAG, "MG_MEDIA_CDNIP_CHANGE cdnIP:" + newCdnIp);
                    // The CDN IP change is forwarded only when a config exists and has enabled the
                    // notification.
                    if (sdkConfig != null && sdkConfig.getPlayerPropertyConfig().enableCdnIpNotify) {
                        player.notifyCdnIpChange(newCdnIp);
                    }
                    return;
                }

                case 28000000:
                    player.notifyOnBitrateChangeRequest(msg.arg1, msg.arg2);
                    return;

                case 30000009:
                    // Replaces the session extras outright. A null payload clears them, and later
                    // events then merge nothing.
                    player.extraBundle = (Bundle) msg.obj;
                    MGLog.i(TAG, "sqmbundlemsg.obj = " + msg.obj);
                    return;

                default:
                    MGLog.e(TAG, "handleMessage: Unknown message type " + msg.what);

            }
        }
    }

}
