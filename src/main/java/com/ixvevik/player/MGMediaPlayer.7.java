package com.ixvevik.player;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;

import cn.valrerex.xlncz.javadish.MGLogUtil.MGLog;
import com.ixvevik.player.RSA.RSAUtil;
import com.ixvevik.player.misc.IMediaDataSource;
import com.ixvevik.player.misc.ITrackInfo;
import com.ixvevik.player.playerConfig.MGPlayerConfig;
import com.ixvevik.player.event.EventReporter;
import com.ixvevik.player.utils.MediaUrlUtils;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;

public final class MGMediaPlayer implements IMGPlayer, ISurfaceTextureHolder {
    public final int bufferingMode;
    public final int cacheMode;
    public final int bufferTimeout;
    public final int fileMode;
    private boolean initialSessionPending;
    private String playerId;
    private String audioType;
    private String fallbackSession;
    private String fallbackSubSession;
    private String reportedSession;
    private String reportedSubSession;
    private String cdnUrl;
    private String cdnIp;
    private String directSubSessionIp;
    private String proxyCdnIp;
    private static final String TAG;
    private static final int CODE_98 = 98;
    private static final int CODE_99 = 99;
    private static final int ERROR_LEVEL = 2;
    private static final int BUILD_CODE = 909203026;
    public static final int AUDIO_RENDERING_START_CODE = 10002;
    private static final int EVENT_CODE_20002 = 20002;
    private static final int EVENT_CODE_20013 = 20013;
    private static final int CATEGORY = 3;
    private static final int CATEGORY_PLAYER = 4;
    private static final int STATE_FIVE = 5;
    private String actionCode;
    private boolean isActionOne;
    private boolean isActionSix;
    private boolean isActionFour;
    private String sourceId;
    private int accumulatedCount;
    private static final int DEFAULT_TIMEOUT_MS = 300;
    private long lastWifiUsage;
    private long lastMobileUsage;
    private String dataSource;
    private boolean isCompletion;
    private boolean errorStageFlag;
    private String seekFailedValue;
    private static Context appContext;
    private float playbackRate;
    private Bundle extraBundle;
    private int hdrType;
    private int cuvaType;
    private boolean httpProxyDisabled;
    private static MGPlayerConfig sdkConfig;
    private int multiSubtitleType;
    private String currentDomain;

    private void updateNodeIp(Bundle bundle) {
        String sessionServiceUrl = bundle.getString("URL");
        MGLog.i(TAG, "node_ip mProxySubSessionServiceUrl = " + sessionServiceUrl);
        if (this.httpProxyDisabled) {
            // A null URL or an m3u8 request URL is only logged and leaves every IP field
            // unchanged.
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
     * Only message 27000000 takes the session IDs from the bundle and records them as reported.
     * Every other message asks the native player.
     */
    private void dispatchSessionInfo(int messageNo, Bundle bundle) {
        if (27000000 == messageNo) {
            putSessionInfo(bundle, true);
        } else {
            putSessionInfo(bundle, false);
        }
    }

    private void updateSessionState(Bundle bundle) {
        // The pending initial session sets action "0" once. A later flag below can still override
        // it in the same call.
        if (this.initialSessionPending) {
            this.actionCode = "0";
            this.initialSessionPending = false;
        }
        String session = bundle.getString("Session");
        // The action flags are consumed only when the bundle carries a non-empty session, so they
        // stay pending until one arrives. The six check runs after the one check, so "6" wins when
        // both are pending.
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
     * Never returns null. A non-Bundle object yields a fresh empty Bundle, so callers can write to
     * the result directly.
     */
    private Bundle toBundle(int what, Object object) {
        if (object instanceof Bundle) {
            MGLog.i(TAG, "arg1 === " + what + " , obj instanceof Bundle");
            return (Bundle) object;
        }
        MGLog.i(TAG, "arg1 === " + what + " , new Bundle");
        return new Bundle();
    }

    private void sendPlaybackCompleteEvent(int arg2) {
        if (isSqmEnabled()) {
            MGLog.i(TAG, "sendMediaPlayBackCompleteEventToSqm");
            // isCompletion is only ever set to true here, so once an event carries completion,
            // later events from this method carry it too.
            if (arg2 == 0) {
                this.isCompletion = true;
            }
            Bundle connectBundle = new Bundle();
            long bufferedSize = getBufferedSize();
            long bufferedDuration = getBufferedDuration();
            recordDataUsage(connectBundle, bufferedSize, bufferedDuration);
            connectBundle.putBoolean("MG_MSG_IS_COMPLETION", this.isCompletion);
            if (this.extraBundle != null) {
                // putAll runs last, so keys in extraBundle overwrite any same-named keys written
                // above.
                connectBundle.putAll(this.extraBundle);
            }
            EventReporter.getInstance().sendEvent(2, connectBundle);
        }
    }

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
            // seekPos is written only when a seek failure value has been stored.
            if (this.seekFailedValue != null) {
                bundle.putString("seekPos", this.seekFailedValue);
            }
            bundle.putInt("HdrType", this.hdrType);
            bundle.putInt("MgCuva", this.cuvaType);
            // Bundle.getInt returns 0 for a missing key, so this ensures IpType is always present,
            // with 0 as the default.
            bundle.putInt("IpType", bundle.getInt("IpType"));
            EventReporter.getInstance().sendEvent(100, bundle);
        }
    }

    private void sendHttpProxyFailedEvent(Bundle bundle) {
        if (isSqmEnabled()) {
            MGLog.i(TAG, "sendMediaHttpProxyFailedEventToSqm");
            // sdkConfig and its player property config must be set before this event is sent;
            // there is no null check here.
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
     * Sets the flag that updateSessionState turns into action code "6" on the next non-empty
     * session.
     */
    public void setMobileSwitchPending(boolean pending) {
        this.isActionSix = pending;
    }

    public void setProxyChangePending(boolean pending) {
        this.isActionFour = pending;
    }

    private void sendHttpDnsEvent(String targetUrl, String ipList, long arg1, long arg2, int httpDnsReqType, int result) {
        if (isSqmEnabled()) {
            MGLog.i(TAG, "sendHttpDnsEventToSqm");
            Bundle message = new Bundle();
            message.putString("Domain", targetUrl);
            message.putLong("Begin", arg1);
            message.putLong("End", arg2);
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
            // With no video and no audio track list, nothing is written, not even the media info
            // type.
            if (videoTracks == null && audioTracks == null) {
                return;
            }
            if ("AV".equals(mediaInfoType)) {
                // When this bundle flag is positive, the plain "AV" type is expanded with track
                // counts. For example, two audio tracks and one subtitle track give "AV_2A_1S",
                // and a null subtitle array counts as 0.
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
                // An index of 0 is always kept. An index at or past the track count is replaced
                // with the last track, e.g. 3 with two tracks becomes 1. Any exception from a
                // lookup is caught below, leaving the bundle with only the keys written so far.
                if (!(videoSelectedItem == 0 || videoSelectedItem < videoTracks.length)) {
                    videoSelectedItem = videoTracks.length - 1;
                }
                bundle.putString("MG_MSG_MEDIA_INFO_VIDEO_CODEC", videoTracks[videoSelectedItem].getCodecName());
                bundle.putString("MG_MSG_MEDIA_INFO_VIDEO_RESOLUTION", videoTracks[videoSelectedItem].getVideoResolution());
                bundle.putString("MG_MSG_MEDIA_INFO_VIDEO_FRAMERATE", videoTracks[videoSelectedItem].getVideoFrameRate());
                // Integer division truncates, e.g. 2500900 becomes 2500.
                bundle.putInt("MG_MSG_MEDIA_INFO_VIDEO_BITRATE", getVideoBitrate() / 1000);
                bundle.putInt("MG_MSG_MEDIA_INFO_VIDEO_ROTATION", videoTracks[videoSelectedItem].getRotation());
            }
            if (audioTracks != null) {
                int audioSelectedItem = getSelectedTrack(1);
                MGLog.i(TAG, "audioSelectedIndex == " + audioSelectedItem);
                // Same clamp as for video, e.g. selected index 4 with three audio tracks becomes
                // 2.
                if (!(audioSelectedItem == 0 || audioSelectedItem < audioTracks.length)) {
                    audioSelectedItem = audioTracks.length - 1;
                }
                bundle.putString("MG_MSG_MEDIA_INFO_AUDIO_CODEC", audioTracks[audioSelectedItem].getCodecName());
                bundle.putInt("MG_MSG_MEDIA_INFO_AUDIO_CHANNELS", audioTracks[audioSelectedItem].getAudioChannels());
                bundle.putInt("MG_MSG_MEDIA_INFO_AUDIO_SAMPLERATE", audioTracks[audioSelectedItem].getAudioSampleRate());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateSubSessionParams(Bundle bundle) {
        String subSessionServiceUrl = bundle.getString("http_request");
        if (subSessionServiceUrl == null || subSessionServiceUrl.contains(".m3u8?")) {
            String subSessionServiceIP = bundle.getString("ip_address");
            MGLog.d(TAG, "node_ip subSessionServiceIP index =" + subSessionServiceIP);
        } else {
            String subSessionServiceIP = bundle.getString("ip_address");
            // The same acceptance rule as for the proxy address. A rejected address leaves any
            // direct IP kept from an earlier call in place.
            if (!TextUtils.isEmpty(subSessionServiceIP) && subSessionServiceIP.length() >= 7 && !subSessionServiceIP.equals("127.0.0.1")) {
                this.directSubSessionIp = subSessionServiceIP;
            }
        }
        MGLog.i(TAG, "node_ip getSubSessionParams(): subSessionServiceUrl = " + subSessionServiceUrl + ", ts subSessionServiceIp = " + this.directSubSessionIp);
        // cdnUrl is only overwritten by a non-empty URL, so the last good one survives.
        if (!TextUtils.isEmpty(subSessionServiceUrl)) {
            this.cdnUrl = subSessionServiceUrl;
        }
        // With the HTTP proxy disabled, cdnIp comes from the proxy-side address and is re-checked
        // here. Otherwise it comes from the direct sub-session address, when one has been
        // recorded.
        if (this.httpProxyDisabled) {
            if (!TextUtils.isEmpty(this.proxyCdnIp) && this.proxyCdnIp.length() >= 7 && !this.proxyCdnIp.equals("127.0.0.1")) {
                this.cdnIp = this.proxyCdnIp;
            }
        } else if (!TextUtils.isEmpty(this.directSubSessionIp)) {
            this.cdnIp = this.directSubSessionIp;
        }
        MGLog.i(TAG, "node_ip  getSubSessionParams " + this.cdnIp + "flag=" + this.httpProxyDisabled + "proxy cdnIp: " + this.proxyCdnIp + "not proxy: " + this.directSubSessionIp);
    }

    private void putHttpProxyParams(Bundle bundle) {
        String httpProxy = "";
        // A missing config is logged and treated as no proxy, giving httpProxy "" and useHttpProxy
        // "0".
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

    private void putPlayerInfo(Bundle bundle) {
        bundle.putString("PlayerID", this.playerId);
        bundle.putString("URL", this.dataSource);
        bundle.putString("SourceID", this.sourceId);
        bundle.putString("SubsessionServiceIP", this.cdnIp);
        bundle.putString("SubsessionServiceURL", this.cdnUrl);
        // Reads the static appContext, which must be set before any event that includes player
        // info.
        bundle.putInt("CurNetType", getNetworkType(appContext));
    }

    private void putHostName(String dataSource, Bundle bundle) {
        try {
            URL url = new URL(dataSource);
            String hostName = url.getHost();
            MGLog.i(TAG, "hostName = " + hostName);
            bundle.putString("hostName", hostName);
        } catch (MalformedURLException e) {
            // The key is still written, as null, so it is always present after this call.
            bundle.putString("hostName", null);
            MGLog.e(TAG, "hostName = " + ((String) null));
        }
    }

    private void putSessionInfo(Bundle bundle, boolean putSession) {
        if (bundle == null) {
            return;
        }
        String session;
        // The values read from the bundle are recorded before the fallback below, so an empty
        // value is recorded as well.
        if (putSession) {
            session = bundle.getString(String.valueOf(27000010));
            this.reportedSession = session;
        } else {
            session = _getSession();
        }
        // Empty session IDs fall back to the stored fallback values, which may themselves be null.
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

    private Bundle buildExitStats() {
        Bundle bundle = getTrafficDataStat(true);
        bundle.putLong("dropFrame", getFrameDropped());
        bundle.putString("Action", "4");
        bundle.putLong("video_length", getDuration());
        bundle.putLong("quit_point", getCurrentPosition());
        bundle.putString("MG_MSG_PLAYER_VERSION", MGVersion.playerVersion());
        // The locally accumulated count is added to the native value under the same key and then
        // reset, so each count is reported in exactly one exit bundle. Example: native 2 plus
        // accumulated 3 gives 5.
        int limitSpeedCount = bundle.getInt("27000016") + this.accumulatedCount;
        bundle.putInt("27000016", limitSpeedCount);
        this.accumulatedCount = 0;
        return bundle;
    }

    private void recordQualityChange(String url) {
        if (!TextUtils.isEmpty(url)) {
            // The millisecond suffix gives repeated switches to the same URL distinct IDs. An
            // empty or null URL gets a fixed marker value instead.
            this.sourceId = RSAUtil.md5Hex(url) + "_" + System.currentTimeMillis();
        } else {
            this.sourceId = "invalidate_sourceId";
        }
    }

    private void recordDataUsage(Bundle bundle, long currentDataUsage, long mobileDataUsage) {
        MGLog.i(TAG, "recordDataUsage: totalDataUsage = " + currentDataUsage + ", mobileDataUsage = " + mobileDataUsage);
        // The second value is taken as the mobile share of the first, and the rest counts as wifi.
        // A negative remainder is clamped to 0.
        long wifiDataUsage = currentDataUsage - mobileDataUsage;
        if (wifiDataUsage < 0) {
            MGLog.e(TAG, "recordDataUsage: wifi data usage is negative");
            wifiDataUsage = 0;
        }
        long mobileDataUsacePeriod = 0;
        long wifiDataUsagePeriod = 0;
        // Reported values are per-call deltas against the last readings. If a reading falls below
        // the previous one, the delta is 0 rather than negative. Example: last mobile 100, last
        // wifi 200, total 400, mobile 150 gives wifi 250, a mobile delta of 50 and a wifi delta of
        // 50.
        if (mobileDataUsage >= this.lastMobileUsage) {
            mobileDataUsacePeriod = mobileDataUsage - this.lastMobileUsage;
        }
        if (wifiDataUsage >= this.lastWifiUsage) {
            wifiDataUsagePeriod = wifiDataUsage - this.lastWifiUsage;
        }
        // Baselines are always replaced, even after a drop, so the next delta is measured from the
        // new readings.
        this.lastMobileUsage = mobileDataUsage;
        this.lastWifiUsage = wifiDataUsage;
        bundle.putLong("MG_MSG_MOBILE_DATA_USAGE", mobileDataUsacePeriod);
        bundle.putLong("MG_MSG_WIFI_DATA_USAGE", wifiDataUsagePeriod);
    }

    public void addUserBehaviorLog(String reason) {
        MGLog.i(TAG, "addUserBehaviorLog:" + reason);
    }

    private class HeadsetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            MGLog.d(MGMediaPlayer.TAG, "[HeadsetReceiver] action = " + action);
            if (action == null) {
                return;
            }
            if ("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED".equals(action)) {
                // Profile 1 is the headset profile. Only the disconnected (0) and connected (2)
                // states change the endpoint; connecting and disconnecting are ignored.
                // Disconnected maps to endpoint 1 and connected to endpoint 2, the same mapping
                // used for the wired headset below.
                int state = BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(1);
                MGLog.d(MGMediaPlayer.TAG, "[HeadsetReceiver] bluetoothState = " + state);
                switch (state) {
                    case 0:
                        try {
                            MGMediaPlayer.this.setDolbyEndpoint(1);
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    case 2:
                        try {
                            MGMediaPlayer.this.setDolbyEndpoint(2);
                            return;
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            return;
                        }
                    default:
                        return;
                }
            }
            if ("android.intent.action.HEADSET_PLUG".equals(action)) {
                if (!intent.hasExtra("state")) {
                    MGLog.d(MGMediaPlayer.TAG, "[HeadsetReceiver][Headset] no state extra");
                    return;
                }
                int headsetState = intent.getIntExtra("state", -1);
                MGLog.d(MGMediaPlayer.TAG, "[HeadsetReceiver] headsetState = " + headsetState);
                // The extra is 0 when unplugged and 1 when plugged, so after the +1 shift case 1
                // means unplugged and case 2 means plugged. A value of -1 only comes from a
                // missing extra, which is already rejected above, and it would shift to 0 and fall
                // to the default branch.
                switch (headsetState + 1) {
                    case 1:
                        try {
                            MGMediaPlayer.this.setDolbyEndpoint(1);
                            return;
                        } catch (Exception e3) {
                            e3.printStackTrace();
                            return;
                        }
                    case 2:
                        try {
                            MGMediaPlayer.this.setDolbyEndpoint(2);
                            return;
                        } catch (Exception e4) {
                            e4.printStackTrace();
                            return;
                        }
                    default:
                        MGLog.d(MGMediaPlayer.TAG, "[HeadsetReceiver][Headset] unknown state");
                        return;
                }
            }
        }
    }

    private class DataUsageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                MGLog.e(MGMediaPlayer.TAG, "DataUsageReceiver intent == null");
                return;
            }
            // Only a connectivity change notifies the native side of the network type. Below, any
            // received action reports the active network's type when a network is available.
            if (TextUtils.equals(intent.getAction(), "android.net.conn.CONNECTIVITY_CHANGE")) {
                MGMediaPlayer.this.notifyNativeNetworkType();
            }
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity"))
                    .getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                MGMediaPlayer.this.onNetworkChanged(activeNetworkInfo.getType());
            }
        }
    }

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

    public int getAudioCodeType() {
        // Returns 51000 only when audioType contains the 3D audio marker; null or empty gives 0.
        if (TextUtils.isEmpty(this.audioType) || !this.audioType.contains("avs3p3_3d_audio")) {
            return 0;
        }
        return 51000;
    }

    private String getBlankValue() {
        return "";
    }

    public static native boolean _checkSDKPermission(Context context);

    private native int _SwitchSubtitle(int i, int i2);

    private native void _closeDolby();

    private native String _getAudioCodecInfo();

    private static native String _getColorFormatName(int i);

    private native int _getLoopCount();

    private native Bundle _getMediaMeta();

    private native int _getOperationResultFromSwitchReason(int i);

    private native float _getPropertyFloat(int i, float f);

    private native long _getPropertyLong(int i, long j);

    private native String _getSession();

    private native Bundle _getSnapshotInfo(int i);

    private native String _getVideoCodecInfo();

    private native String _getVideoDecodeOutputInfo();

    private native String _getsubSession();

    private native void _initCDRM(Context context);

    private native boolean _isSwitchingAudioTrack();

    private native void _openDolby(String str);

    private native void _pause(long j) throws IllegalStateException;

    private native void _playQuality(String str, int i);

    private native Bundle _queryAvDiffContext(int i);

    private native void _release();

    private native void _reset();

    private native void _resetAudioRenderCallback();

    private native void _setAudioRenderDataCallbackEnable(boolean z);

    private native void _setDataSource(IMediaDataSource iMediaDataSource) throws IllegalArgumentException, SecurityException, IllegalStateException;

    private native void _setDataSourceFd(int i) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    private native int _setDataSource(String str, String[] strArr, String[] strArr2) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    private native void _setDeviceHdrInfo(boolean z, float f, float f2);

    private native void _setDolbyDapOnoff(int i);

    private native void _setDolbyDialogEnhancementGain(int i);

    private native void _setDolbyEndpoint(int i);

    private native void _setDolbyMainAssoPref(int i);

    private native void _setDolbyMainIndex(int i);

    private native void _setDolbyMixAudio(int i, int i2, int i3);

    private native void _setDrmKeyPath(String str, long j);

    private native void _setEndDotPoint(long j);

    private native void _setEndDotPointAfterSeek(long j);

    private native void _setFlvProbesize(int i);

    private native void _setLoopCount(int i);

    private native void _setMutePlay(boolean z);

    private native boolean _setNewGSLBUrl(String str);

    private native void _setOption(int i, String str, long j);

    private native void _setOption(int i, String str, String str2);

    private native void _setPlaybackRate(float f);

    private native void _setPropertyFloat(int i, float f);

    private native void _setPropertyLong(int i, long j);

    private native void _setRendererPause(boolean z);

    private native void _setRtmpLowLatencyEnable(boolean z);

    private native int _setStreamSelected(int i, boolean z);

    private native int _setTypeSelected(int i, int i2);

    private native void _setVideoSurface(Surface surface);

    private native void _start() throws IllegalStateException;

    private native void _stop() throws IllegalStateException;

    private native String getNativeInterfaceInfo();

    private native void native_finalize();

    private static native void native_init();

    private native void native_message_loop(Object obj);

    public static native void native_profileBegin(String str);

    public static native void native_profileEnd();

    public static native void native_setLogLevel(int i);

    public static native void native_setLogOutput(String str);

    private native void native_setup(Object obj);

    private native void resetNativeInterfaceInfo();

    private native void seekAtStart(long j);

    private native int setDispStartPts(long j);

    public native void _LowtoHighStart(int i);

    public native void _prepareAsync() throws IllegalStateException;

    public native void configTVLogoInfo(float f, float f2, float f3, float f4, String str);

    @Override
    public native void enableAccurateSeek(boolean z);

    @Override
    public native double getAVq2dBaseTime();

    public native int getAudioSessionId();

    public native int getCurDispSeqNo();

    @Override
    public native long getCurrentPTS();

    @Override
    public native long getCurrentPosition();

    @Override
    public native long getDuration();

    @Override
    public native Bundle getTrafficDataStat(boolean z);

    @Override
    public boolean isPlayable() {
        // Always true regardless of state.
        return true;
    }

    @Override
    public native boolean isPlaying();

    @Override
    public native void seekTo(long j) throws IllegalStateException;

    @Override
    public native void sendBmpDataToNative(int i, int i2, int[] iArr);

    public native void setDispStopPts(long j);

    public native void setDispStopSeqNo(int i);

    @Override
    public native void setVolume(float f, float f2);

    @Override
    public native int startRecording(String str);

    @Override
    public native void stopRecording();

    private static class PlayerEventHandler extends Handler {
        /**
         * The weak reference keeps queued messages from holding a released player in memory. The
         * handler runs on the looper passed in.
         */
        private final WeakReference<MGMediaPlayer> mWeakPlayer;

        PlayerEventHandler(MGMediaPlayer mp, Looper looper) {
            super(looper);
            this.mWeakPlayer = new WeakReference<>(mp);
        }

    }

    @Override
    public void setAudioStreamType(int streamtype) {
    }
}
