package com.ixvevik.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.TextureView;

import cn.valrerex.xlncz.javadish.MGLogUtil.MGLog;
import com.ixvevik.player.MGException.MGIllegalArgumentException;
import com.ixvevik.player.annotations.AccessedByNative;
import com.ixvevik.player.dns.DnsCacheEntry;
import com.ixvevik.player.httpdns.IpAddressUtil;
import com.ixvevik.player.misc.ITrackInfo;
import com.ixvevik.player.utils.BackgroundInit;
import com.ixvevik.player.view.MGTimedText;
import java.util.HashMap;
import java.util.Map;

public final class MGMediaPlayer implements IMGPlayer, ISurfaceTextureHolder {
    // FOURCC pixel format codes
    private static final int FOURCC_YV12 = 842094169;
    private static final int FOURCC_RV16 = 909203026;
    private static final int FOURCC_RV32 = 842225234;
    private static final int ERROR_LEVEL = 2;
    private static Context appContext;
    private static final String TAG;
    private static final int OPTION_CATEGORY_SCALE = 3;
    private static final int OPTION_CATEGORY_PLAYER = 4;
    private static final HashMap<String, DnsCacheEntry> dnsCache;
    private SurfaceTexture surfaceTexture;
    private SurfaceTextureHost surfaceTextureHost = null;
    private TextureView textureView;
    private NetworkChangeReceiver2 networkReceiver;
    private HeadsetReceiver headsetReceiver;
    private boolean isActionOne;
    private boolean isActionFour;
    private long getUrlTime;
    private int firstFrameTime;
    public final int bufferingMode;
    public final int cacheMode;
    public final int bufferTimeout;
    @AccessedByNative
    private int bufferPercent = 0;

    private IMGPlayerListener playerListener;
    private PlayerManagerListener playerManagerListener;
    private int dnsTotalCostMs;
    private MGStreamInfo streamInfo = null;
    private int lastNetworkType;

    @Override
    public void mixAudioTracks(int asso_index, int main_asso_pref, int mix_switch) throws MGIllegalArgumentException {
        if (asso_index < 0) {
            throw new MGIllegalArgumentException("mixAudioTracks asso_index index is invalid asso_index=" + asso_index);
        }
        // Both bounds are inclusive, so -32 and 32 are accepted.
        if (main_asso_pref < -32 || main_asso_pref > 32) {
            throw new MGIllegalArgumentException("mixAudioTracks main_asso_pref index is invalid main_asso_pref=" + main_asso_pref);
        }
        if (mix_switch != 0 && mix_switch != 1) {
            throw new MGIllegalArgumentException("mixAudioTracks mix_switch index is invalid mix_switch=" + mix_switch);
        }
        this._setDolbyMixAudio(asso_index, main_asso_pref, mix_switch);
    }

    @Override
    public void setDolbyMainAssoPref(int main_asso_pref) throws MGIllegalArgumentException {
        if (main_asso_pref < -32 || main_asso_pref > 32) {
            throw new MGIllegalArgumentException("setDolbyMainAssoPref main_asso_pref index is invalid main_asso_pref=" + main_asso_pref);
        }
        // Each Dolby setter both stores the value as a category-2 option and pushes it to the
        // running decoder. Keep the two in step when adding settings.
        this.setOptionLong(2, "main_asso_pref", main_asso_pref);
        this._setDolbyMainAssoPref(main_asso_pref);
    }

    @Override
    public void setDolbyEndpoint(int endpoint) throws MGIllegalArgumentException {
        if (endpoint != 2 && endpoint != 1) {
            throw new MGIllegalArgumentException("setDolbyEndpoint endpoint index is invalid endpoint=" + endpoint);
        }
        MGLog.d(TAG, "[setDolbyEndpoint] endpoint = " + endpoint);
        this.setOptionLong(2, "endpoint", endpoint);
        this._setDolbyEndpoint(endpoint);
    }

    @Override
    public void setDolbyDapOnoff(int dapOnOff) throws MGIllegalArgumentException {
        MGLog.d(TAG, "mIsDevSurDolby:" + BackgroundInit.isDevSurDolby());
        if (dapOnOff != 0 && dapOnOff != 1) {
            throw new MGIllegalArgumentException("setDolbyDapOnOff dapOnOff index is invalid dapOnOff=" + dapOnOff);
        }
        // The argument is still validated, but on these devices DAP is always switched off
        // regardless of the value passed.
        if (BackgroundInit.isDevSurDolby()) {
            setOptionLong(2, "daponoff", 0L);
            this._setDolbyDapOnoff(0);
        } else {
            this.setOptionLong(2, "daponoff", dapOnOff);
            this._setDolbyDapOnoff(dapOnOff);
        }
    }

    @Override
    public void setDolbyDialogEnhancementGain(int dialog_enhancement_gain) throws MGIllegalArgumentException {
        // Accepted gain is 0 to 12 inclusive.
        if (dialog_enhancement_gain < 0 || dialog_enhancement_gain > 12) {
            throw new MGIllegalArgumentException("setDolbyDialogEnhancementGain dialog_enhancement_gain index is invalid dialog_enhancement_gain=" + dialog_enhancement_gain);
        }
        this.setOptionLong(2, "dialog_enhancement_gain", dialog_enhancement_gain);
        this._setDolbyDialogEnhancementGain(dialog_enhancement_gain);
    }

    @Override
    public void setDolbyMainIndex(int main_index) throws MGIllegalArgumentException {
        if (main_index < 0) {
            throw new MGIllegalArgumentException("setDolbyMainIndex main_index index is invalid main_index=" + main_index);
        }
        this.setOptionLong(2, "main_index", main_index);
        this._setDolbyMainIndex(main_index);
    }

    @Override
    public void setDolbyMixerSwitch(int mixerSwitch) throws MGIllegalArgumentException {
        if (mixerSwitch != 0 && mixerSwitch != 1) {
            throw new MGIllegalArgumentException("setDolbyMixerSwitch mixerSwitch index is invalid mixerSwitch=" + mixerSwitch);
        }
        // Unlike the other Dolby setters, this only stores the option and makes no direct native
        // call.
        this.setOptionLong(2, "mixer_switch", mixerSwitch);
    }

    @Override
    public void setDolbyOutputWave(String file) {
        this.setOptionString(2, "pcm_file", file);
    }

    @Override
    public boolean isUsingDolbyCodec() {
        boolean isUsingDolbyCodec = false;
        ITrackInfo[] trackInfoArray = getAudioTracks();
        if (trackInfoArray != null) {
            for (ITrackInfo trackInfo : trackInfoArray) {
                // A track counts only when its index equals the currently selected audio track. If
                // there are no tracks or none matches, the result is false.
                if (getSelectedTrack(1) == trackInfo.getTrackIndex()) {
                    MGLog.i(TAG, "audio selected index: " + trackInfo.getTrackIndex() + " info: " + trackInfo.toString());
                    // The substring test also matches codec names such as "eac3".
                    isUsingDolbyCodec = trackInfo.getCodecName().toLowerCase().contains("ac3");
                    break;
                }
            }
        }
        return isUsingDolbyCodec;
    }

    @Override
    public void setRtmpLowLatencyEnable(boolean enable) {
        this._setRtmpLowLatencyEnable(enable);
    }

    @Override
    public void setPlayerEventLisenter(IMGPlayerListener listener) {
        MGLog.i(TAG, "setPlayerEventLisenter: " + listener);
        this.playerListener = listener;
    }

    private boolean notifyDataCallback(int dataType, int length, byte[] data) {
        // Returns false when no listener is set.
        return playerListener != null && playerListener.dataCallback(MGMediaPlayer.this, dataType, length, data);
    }

    private void notifyOnPrepared(int arg) {
        MGLog.i(TAG, "notifyOnPrepared:" + playerListener);
        if (playerListener != null) {
            playerListener.onPrepared(MGMediaPlayer.this);
        }
        // Runs after the listener callback and only when SQM is enabled. Otherwise dnsTotalCostMs
        // keeps adding up.
        if (this.isSqmEnabled()) {
            // firstFrameTime excludes DNS time. For example, arg 850 with dnsTotalCostMs 120 gives
            // 730. The DNS total is reset so the next prepare does not subtract it again.
            this.firstFrameTime = arg - this.dnsTotalCostMs;
            this.dnsTotalCostMs = 0;
        }
    }

    private void notifyOnCompletion(int arg) {
        MGLog.i(TAG, "notifyOnCompletion:" + playerListener + " extra: " + arg);
        if (playerListener != null) {
            // An extra of 0 means pre-completion. Only that case also reaches the manager
            // listener. Any other extra is a full completion reported with start and end positions
            // of 0. Nothing reaches the manager listener when playerListener is null.
            if (arg == 0) {
                playerListener.onPreCompletion(MGMediaPlayer.this);
                if (playerManagerListener != null) {
                    playerManagerListener.onPreCompletion(MGMediaPlayer.this);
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

    private void notifyOnBufferingUpdate(int percent) {
        // Stored before the listener check, because native code reads this field even when no
        // listener is set.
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

    private boolean notifyOnError(int how, int extra) {
        MGLog.i(TAG, "notifyOnError:" + playerListener);
        // Returns false when no listener is set, so the error counts as unhandled.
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

    private boolean notifyOnInfo(int how, int extra) {
        // Returns false when no listener is set.
        return playerListener != null && playerListener.onInfo(MGMediaPlayer.this, how, extra);
    }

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

    @Override
    public void setPlayerManagerListener(PlayerManagerListener listener) {
        MGLog.i(TAG, "setPlayerManagerListener: " + listener);
        this.playerManagerListener = listener;
    }

    private void notifyPlayerManagerEvent(int what, int arg) {
        if (playerManagerListener != null) {
            playerManagerListener.onPlayerEvent(MGMediaPlayer.this);
        }
    }

    private void notifyPlayerManagerEventWithValue(int what, int arg) {
        if (playerManagerListener != null) {
            playerManagerListener.onPlayerEventWithValue(MGMediaPlayer.this, arg);
        }
    }

    @Override
    public void playQuality(String url, MGChangeQualityMode mode) {
        // A null mode is ignored completely, so no timestamp or quality change is recorded.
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
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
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
                    // Connected types other than the three named ones are reported as 2, the same
                    // code as WiFi.
                    netType = 2;
                }
            }
        }
        return netType;
    }

    private void notifyNativeNetworkType() {
        int networkType = this.getNetworkType(MGMediaPlayer.appContext);
        MGLog.d(TAG, "notifyNativeNetworkType: networkType = " + networkType);
        // 20107 gets 1 only for mobile and 0 for every other type, including disconnected. 20110
        // gets the raw 0–3 code.
        this._setPropertyLong(20107, 1 == networkType ? 1L : 0L);
        this._setPropertyLong(20110, (long) networkType);
    }

    public long getBufferedDuration() {
        return this._getPropertyLong(20108, 0L);
    }

    public long getBufferedSize() {
        return this._getPropertyLong(20109, 0L);
    }

    private void registerNetworkReceivers() {
        // The receiver instances are created on first use and kept, so later calls register the
        // same objects again.
        if (this.networkReceiver == null) {
            this.networkReceiver = new NetworkChangeReceiver2();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        MGMediaPlayer.appContext.registerReceiver(this.networkReceiver, filter);
        if (this.headsetReceiver == null) {
            this.headsetReceiver = new HeadsetReceiver();
        }
        IntentFilter headsetFilter = new IntentFilter();
        headsetFilter.addAction("android.intent.action.HEADSET_PLUG");
        // The headset receiver listens for both wired plug events and Bluetooth headset connection
        // changes.
        headsetFilter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
        MGMediaPlayer.appContext.registerReceiver(this.headsetReceiver, headsetFilter);
    }

    public void onNetworkChanged(int netWork) {
        MGLog.i(TAG, "HTTP_DNS->onNetWorkChange - receive system network change, netWork=" + netWork
                + ", lastNetWork=" + this.lastNetworkType);
        // -1 marks that no network has been recorded yet, so the first report only stores the type
        // and leaves the caches alone. Any later change of type clears both the IpAddressUtil
        // cache and the static dnsCache, so addresses resolved on the previous network are not
        // reused.
        if (-1 != this.lastNetworkType && this.lastNetworkType != netWork) {
            MGLog.i(TAG, "HTTP_DNS->onNetWorkChange - clearCache cause HTTP_DNS_REQ_TYPE_NETWORK_CHANGE, netWork=" + netWork
                    + ", lastNetWork=" + this.lastNetworkType);
            IpAddressUtil.getInstance().clearCache();
            MGMediaPlayer.dnsCache.clear();
        }
        this.lastNetworkType = netWork;
    }

    @Override
    public void setLiveSeek(boolean isLiveSeek) {
        this.isActionOne = isLiveSeek;
    }

    @Override
    public void setBandWidthCaclFreq(int speedFacTime, int layer) {
        this._setPropertyLong(20112, (long) speedFacTime);
        this._setPropertyLong(20113, (long) layer);
    }

    public void releaseSurfaceTexture() {
        if (this.surfaceTexture != null) {
            // A host, if set, takes over releasing the texture. Clearing the field afterwards
            // keeps a second call from releasing it twice.
            if (this.surfaceTextureHost != null) {
                this.surfaceTextureHost.releaseSurfaceTexture(this.surfaceTexture);
            } else {
                this.surfaceTexture.release();
            }
            this.surfaceTexture = null;
        }
    }

    @Override
    public void setSurfaceTexture(final SurfaceTexture surfaceTexture) {
        // Setting the texture already held must not release it, or the caller would be left with a
        // released texture.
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

    @Override
    public void setSurfaceTextureHost(SurfaceTextureHost surfaceTextureHost) {
        this.surfaceTextureHost = surfaceTextureHost;
    }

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

    public void setProbeSize(long probeSize) {
        // Zero or negative sizes are ignored, so the existing probesize option stays in effect.
        if (probeSize > 0L) {
            this.setOptionLong(1, "probesize", probeSize);
        }
    }

    @Override
    public void setFlvProbeSize(int probeSize) {
        this._setFlvProbesize(probeSize);
    }

    @Override
    public boolean isSwitchingAudioTrack() {
        return this._isSwitchingAudioTrack();
    }

    @Override
    public void setRendererPause(boolean pause) {
        this._setRendererPause(pause);
    }

    @Override
    public void redirectHostSet(Map<String, String> hostSet) {
        // A null or empty map leaves any earlier host mapping in place.
        if (hostSet == null || hostSet.isEmpty()) {
            return;
        }
        MGLog.i(TAG, "redirectHostSet hostSet ==" + hostSet);
        // Builds "key#value" pairs joined by "|". An empty or null value leaves just "key#". For
        // example, {a→b, c→""} becomes "a#b|c#", in the map's iteration order.
        StringBuilder mapInfo = new StringBuilder();
        for (Map.Entry<String, String> entry : hostSet.entrySet()) {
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

    @Override
    public void setDrmKeyPath(String path, int drmType) {
        MGLog.i(TAG, "setDrmKeyPath path=" + path + ", type:" + drmType);
        this._setDrmKeyPath(path, drmType);
    }

    @Override
    public void setOverlayFormatOpenGL() {
        MGLog.w(TAG, "Set overlay-format SDL_FCC__GLES2");
        setOptionLong(4, "overlay-format", 844318047L);
    }

    @Override
    public void setStreamInfo(MGStreamInfo streamInfo) {
        MGLog.w(TAG, "setStreamInfo: " + (streamInfo == null ? null : streamInfo.toString()));
        this.streamInfo = streamInfo;
    }

    private class NetworkChangeReceiver2 extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent is logged and dropped before any network state is read.
            if (intent == null) {
                MGLog.e(MGMediaPlayer.TAG, "DataUsageReceiver intent == null");
                return;
            }
            // The native side is told the new type on every connectivity broadcast, even when no
            // network is active, so it can learn that the device went offline.
            if (TextUtils.equals(intent.getAction(), "android.net.conn.CONNECTIVITY_CHANGE")) {
                MGMediaPlayer.this.notifyNativeNetworkType();
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            // onNetworkChanged receives the ConnectivityManager type of the active network, not
            // the 0–3 code from getNetworkType. With no active or no available network nothing is
            // recorded, so lastNetworkType keeps its old value.
            if (activeNetwork != null) {
                int netType = activeNetwork.getType();
                if (activeNetwork.isAvailable()) {
                    MGMediaPlayer.this.onNetworkChanged(netType);
                }
            }
        }
    }
}
