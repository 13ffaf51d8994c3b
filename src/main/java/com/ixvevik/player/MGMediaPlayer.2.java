package com.ixvevik.player;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.Window;

import cn.valrerex.xlncz.javadish.MGLogUtil.MGLog;
import com.ixvevik.player.MGException.MGIllegalArgumentException;
import com.ixvevik.player.annotations.NativeCallback;
import com.ixvevik.player.annotations.NativeField;
import com.ixvevik.player.misc.ITrackInfo;
import com.ixvevik.player.misc.PlayerTrackInfo;
import com.ixvevik.player.network.IpAddressUtil;
import com.ixvevik.player.utils.MediaUrlUtils;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class MGMediaPlayer implements IMGPlayer, ISurfaceTextureHolder {
    private static String selectedMimeType;
    private static int selectedProfile;
    private static int selectedLevel;
    private static Context appContext;
    private static final String TAG;

    private static final int MSG_BUFFERING_UPDATE = 3;
    private static final int MSG_STREAM_CHECK = 750;

    private static final int TRACK_NONE = 0;
    private static final int TRACK_FIRST = 1;
    private static final int TRACK_SECOND = 2;
    private static final int TRACK_SUBTITLE_FOUR = 4;

    private int videoWidth;
    private int videoHeight;
    private EventHandler eventHandler;
    private float rotation;
    private int backgroundFlag;
    private NetworkChangeReceiver2 networkReceiver;
    private HeadsetReceiver headsetReceiver;
    private String cdnIp;
    public final int cacheMode;
    public final int bufferingMode;
    public final int bufferTimeout;
    public final int fileMode;
    private int playType;
    private int reason;
    private TextureView textureView;
    private ITrackInfo[] audioTrackCache;
    private ITrackInfo[] videoTrackCache;
    private ITrackInfo[] subtitleTrackCache;
    private String cdnUrl;
    private static final int EVENT_CODE_PLAYER = 20001;
    private static final int CATEGORY_PLAYER = 4;
    private static final int FLAG_ON = 1;
    private static final int DEFAULT_TIMEOUT_MS = 300;
    private long lastStatTimeMs;
    private long lastSwitchTimeMs;
    private Bundle debugInfos;
    private int accumulatedCount;
    private String dataSource;
    private boolean hasDolbyAudio;
    private static String defaultCodecInfo;
    private float playbackRate;
    private IMGPlayerListener playerListener;

    private class NetworkChangeReceiver2 extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Native code is told only on a connectivity action, but onNetworkChanged runs for any
            // action while an active network is available.
            if (intent == null) {
                MGLog.e(TAG, "DataUsageReceiver intent == null");
                return;
            }
            NetworkInfo currentInfo;
            if (TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
                notifyNativeNetworkType();
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            currentInfo = connectivityManager.getActiveNetworkInfo();
            if (currentInfo != null && currentInfo.isAvailable()) {
                onNetworkChanged(currentInfo.getType());
            }
        }
    }

    @Override
    public Bitmap getCurrentSnapshot(int width, int height) {
        MGLog.i(TAG, "getSnapshot size " + width + " : " + height);
        Bitmap snapshot = null;
        if (textureView != null && width > 0 && height > 0) {
            snapshot = textureView.getBitmap(width, height);
        }
        if (snapshot != null && (rotation > 0 || rotation < 0)) {
            Matrix m = new Matrix();
            // Rotates about the centre. createBitmap returns the transformed bounds, so 90 degrees
            // turns 1280x720 into 720x1280. On OutOfMemoryError the unrotated snapshot is
            // returned.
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

    @Override
    public void release() {
        sendPlayerReleaseEvent();
        releaseSurfaceTexture();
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

    @Override
    public void reset() {
        // Pending handler messages are cleared so events queued before the reset are not delivered
        // after it.
        _reset();
        releaseSurfaceTexture();
        eventHandler.removeCallbacksAndMessages(null);
        videoWidth = 0;
        videoHeight = 0;
    }

    @Override
    public void setLooping(boolean isLooping) {
        // A loop count of 0 means repeat and 1 means play once. It is set both as an option and
        // directly. isLooping treats any count other than 1 as looping.
        int loopCount = isLooping ? 0 : 1;
        setOptionLong(CATEGORY_PLAYER, "loop", loopCount);
        _setLoopCount(loopCount);
    }

    @Override
    public boolean isLooping() {
        int loopCount = _getLoopCount();
        return loopCount != 1;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void setPlaybackRateProperty(float rate) {
        _setPropertyFloat(10003, rate);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public float getPlaybackRateProperty(float rate) {
        return _getPropertyFloat(10003, 0.0f);
    }

    @Override
    public void setMaxBufferDurSec(int maxByteLength) {
        _setPropertyLong(20123, maxByteLength);
        MGLog.d(TAG, "setMaxBufferDurSec  value:" + maxByteLength);
    }

    public int getVideoDecodeMode() {
        return (int)_getPropertyLong(20003, 0L);
    }

    public float readDisplayFps() {
        return _getPropertyFloat(10002, 0.0f);
    }

    public float readDecoderFps() {
        return _getPropertyFloat(10001, 0.0f);
    }

    @Override
    public long getVideoCachedDuration() {
        return _getPropertyLong(20005, 0L);
    }

    @Override
    public long getAudioCachedDuration() {
        return _getPropertyLong(20006, 0L);
    }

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

    @Override
    public long getFrameDropped() {
        return _getPropertyLong(20012, 0L);
    }

    @NativeField
    private int bufferPercent;
    @Override
    public int getBufferingPercentage() {
        return bufferPercent;
    }

    @Override
    public int getDownloadSpeed() {
        return (int) _getPropertyLong(20111, 0L);
    }

    private long lastDownloadBytes;
    private long lastDownloadTime;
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
        // Out-of-range values are clamped, so 1.7 becomes 1 and -0.2 becomes 0. The context must
        // be an Activity or the cast throws.
        if (brightness < 0) {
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

    @Override
    public void setBackGround(boolean isbackground) {
        backgroundFlag = isbackground ? FLAG_ON : 0;
    }

    public void setOptionString(int category, String name, String value) {
        _setOption(category, name, value);
    }

    public void setOptionLong(int category, String name, long value) {
        _setOption(category, name, value);
    }

    public Bundle getMediaMeta() {
        return _getMediaMeta();
    }

    @Override
    public Bundle getSnapshotInfo(int streamIndex) {
        return _getSnapshotInfo(streamIndex);
    }

    public String getColorFormatName(int fcc) {
        return _getColorFormatName(fcc);
    }

    @Override
    protected void finalize() throws Throwable {
        releaseResources();
        super.finalize();
        native_finalize();
    }

    private void releaseResources() {
        cancelPlayDurationEvent();
    }

    public void notifyCdnIpChange(String ip) {
        if (playerListener != null) {
            playerListener.onCdnIPChange(this, ip);
        }
    }

    private Map<String, String> parseQueryParams(String query) {
        if (query == null) {
            return null;
        }

        Map<String, String> queryParams = new HashMap<>();

        query = query.trim();

        if (query.equals("")) {
            return null;
        }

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
                bundle.putString("sqmHeader_" + (String)entry.getKey(), (String)entry.getValue());
            }
            appMsg.obj = bundle;
            if (eventHandler != null) {
                eventHandler.sendMessage(appMsg);
            }
            ret = 0;
        }
        return  ret;
    }

    private void notifyIPv6Failed() {
        if (playerListener != null) {
            playerListener.onIPv6FailedInfo();
        }
    }

    private void onBufferSeekEvent(Object obj) {
        if (obj instanceof Bundle && playerListener != null) {
            Bundle bundle = (Bundle) obj;
            playerListener.onBufferSeek(this, bundle.getInt("SeekInBuffer"));
        }
    }

    /**
     * Drops the event when the reference is missing or the player has been collected. Otherwise
     * the message is queued on the player's handler, so listeners see it on the handler's thread,
     * not the caller's.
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
        // This event pair calls start() directly on the calling thread, before the same message is
        // queued. Moving this below the send would change that ordering.
        if(what == 200 && arg1 == 2) {
            mp.start();
        }
        if (mp.eventHandler != null) {
            Message msg = mp.eventHandler.obtainMessage(what, arg1, arg2, obj);
            mp.eventHandler.sendMessage(msg);
        }
    }

    /**
     * Always answers true for every request. A missing or non-WeakReference handle, including
     * null, throws instead of returning false.
     */
    @NativeCallback
    private static boolean onNativeInvoke(Object weakThiz, int what, Bundle args) {
        MGLog.i(TAG,"onNativeInvoke"+what);
        if (!(weakThiz instanceof WeakReference))
            throw new IllegalStateException("<null weakThiz>.onNativeInvoke()");

        return true;
    }

    /**
     * Returns null, meaning no codec chosen, when the handle is not a WeakReference or the player
     * is already collected.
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
     * Picks a decoder by scanning every codec, skipping encoders and matching the supported type
     * case-insensitively. The highest rank wins.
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

        // Because the comparison is strict, ties keep the codec listed earliest by MediaCodecList.
        CodecCandidate bestCandidate = candidates.get(0);
        for(CodecCandidate candidate: candidates) {
            if (candidate.rank > bestCandidate.rank) {
                bestCandidate = candidate;
            }
        }

        // Even the best match is refused below rank 600. Returning null leaves the choice to the
        // caller of onSelectCodec.
        if (bestCandidate.rank < 600) {
            MGLog.w(TAG, String.format(Locale.US, "unaccetable codec: %s", bestCandidate.codecInfo.getName()));
            return null;
        }

        MGLog.i(TAG, String.format(Locale.US, "selected codec: %s rank=%d", bestCandidate.codecInfo.getName(), bestCandidate.rank));

        // These fields are static, so they hold the last selection made by any player instance,
        // not just this one.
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

    @Override
    public ITrackInfo[] getVideoTracks() {
        // The result is cached only when non-empty, so an empty list is rebuilt on the next call.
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
            if (results.size() > 0)
                videoTrackCache = results.toArray(new PlayerTrackInfo[0]);
        }
        return videoTrackCache;
    }

    @Override
    public ITrackInfo[] getAudioTracks() {
        // If any track is Dolby, only the non-Dolby audio tracks are listed. hasDolbyAudio then
        // stays true, which also switches which property getSelectedTrack(1) reads.
        if (audioTrackCache == null) {
            MGLog.v(TAG, "getAudioTracks");
            PlayerTrackInfo[] trackInfos = getTrackInfo();
            if (trackInfos == null)
                return null;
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
     * Rules: no audio tracks gives 0. Missing video tracks, no selected video or an unknown frame
     * rate gives 2. Otherwise the cap depends on fps: above 60 gives 1, 50 to 60 gives 2, below 50
     * gives 3. Example: 59.94 fps gives 2, 25 fps gives 3.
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
        // The selected index is used against the full track list, not the video-only list, and is
        // bounds-checked first.
        if (trackInfos != null && trackInfos.length > videoSelIndex && trackInfos[videoSelIndex] != null) {
            frameFps = trackInfos[videoSelIndex].getVideoFrameRate();
        }
        MGLog.i(TAG,"video fps is "+frameFps);
        if(frameFps == null || frameFps.contains("N/A")){
            MGLog.e(TAG,"frameFps is null or is N/A");
            return 2.0f;
        }else{
            // A rate string other than "N/A" that is not a number throws NumberFormatException
            // here.
            if(Float.valueOf(frameFps) > 60.0f){
                return 1.0f;
            } else if (Float.valueOf(frameFps) >= 50.0f) {
                return 2.0f;
            }else{
                return 3.0f;
            }

        }
    }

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
     * trackIndex is 1-based into the filtered audio or video list and is converted to the stream's
     * own index. Example: 1 selects the first audio track, whatever its stream index is. Other
     * types and out-of-range indexes do nothing, and the result is always 0.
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
        // Example: video and audio selected without subtitles gives binary 110, which is 6.
        int trackMask = 0;
        trackMask <<= 1;
        trackMask |= ((int)_getPropertyLong(20001, -1L) >= 0) ? 1 : 0;

        trackMask <<= 1;
        trackMask |= ((int)_getPropertyLong(20002, -1L) >= 0) ? 1 : 0;

        trackMask <<= 1;
        trackMask |= ((int)_getPropertyLong(20013, -1L) >= 0) ? 1 : 0;

        return trackMask;
    }

    @Override
    public int selectTrack(int index, int reason) {
        // The switch time is recorded before the call, whether or not it succeeds.
        lastSwitchTimeMs = System.currentTimeMillis();
        return _setStreamSelected(index, true);
    }

    @Override
    public boolean isMultiAudioDolby() {
        return hasDolbyAudio;
    }

    @Override
    public boolean deselectTrack(int index) {
        return _setStreamSelected(index, false) >= 0;
    }

    @Override
    public void setLivePlaySeekable(boolean bool) {
        MGLog.i(TAG,"setLivePlaySeekable:"+bool);
    }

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

    @Override
    public long getLiveLatencyTime() {
        return _getPropertyLong(20129, 0L);
    }

    @Override
    public void setLiveLatencyTime(long latency) {
        // Zero or negative latencies are ignored.
        if (latency > 0) {
            _setPropertyLong(20129, latency);
        }
    }

    private int firstVideoRenderMs;

    @Override
    public int getFirstVideoRenderTime() {
        return firstVideoRenderMs;
    }

    @Override
    public void setDolbyAssociatedIndex(int index) throws MGIllegalArgumentException {
        // A negative index is rejected before any tracks are mixed.
        if (index < 0) {
            throw new MGIllegalArgumentException("Association index is invalid associated_index=" + index);
        }
        mixAudioTracks(index, TRACK_NONE, TRACK_FIRST);
    }
}
