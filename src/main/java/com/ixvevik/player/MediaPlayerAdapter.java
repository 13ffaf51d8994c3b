/*
 * Adapts android MediaPlayer to IMGPlayer. A local currentState gates prepareAsync, start, pause,
 * stop and the size, duration and position getters, so MediaPlayer only gets calls that match that
 * state. Every setDataSource variant sets IDLE, prepareAsync moves to PREPARING, and start moves
 * PREPARED, PAUSED or COMPLETED to STARTED, applying a pending start seek. No method here sets
 * PREPARED, COMPLETED or ERROR; currentState has package access, and the MediaPlayerListener built
 * from this adapter receives every MediaPlayer callback. Many IMGPlayer members return fixed
 * values (0, false, null, empty arrays) or do nothing.
 */
package com.ixvevik.player;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaDataSource;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.Window;
import android.view.WindowManager;

import cn.valrerex.xlncz.javadish.MGLogUtil.MGLog;

import com.ixvevik.player.MGException.MGIllegalArgumentException;
import com.ixvevik.player.misc.IMediaDataSource;
import com.ixvevik.player.misc.ITrackInfo;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Locale;
import java.util.Map;

/**
 * As an ISurfaceTextureHolder it owns the SurfaceTexture it is given: replacing it releases the
 * previous texture, either directly or through the host.
 */
public class MediaPlayerAdapter implements IMGPlayer, ISurfaceTextureHolder {

    //-------------------------
    // Extend: Internal MediaDataSource
    //-------------------------
    @TargetApi(Build.VERSION_CODES.M)
    private static class MediaDataSourceAdapter extends MediaDataSource {
        private final IMediaDataSource source;

        /**
         * Wraps an IMediaDataSource as the platform MediaDataSource, forwarding reads, size and
         * close, so MediaPlayer can pull bytes from it on API 23 and up.
         */
        public MediaDataSourceAdapter(IMediaDataSource source) {
            this.source = source;
        }

        @Override
        public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
            return source.readAt(position, buffer, offset, size);
        }

        @Override
        public long getSize() throws IOException {
            return source.getSize();
        }

        @Override
        public void close() throws IOException {
            source.close();
        }
    }

    private static final String TAG = "a";

    /**
     * Inclusive bounds for setPlaybackRate: 0.4 is rejected, while 0.5 and 2.0 are accepted.
     */
    private static final float MIN_PLAYBACK_RATE = (float) 0.5;
    private static final float MAX_PLAYBACK_RATE = (float) 2.0;

    /**
     * Created once in the constructor. After release() this instance no longer holds a usable
     * MediaPlayer.
     */
    private final MediaPlayer mediaPlayer;
    private SurfaceTexture surfaceTexture;
    private MediaDataSource mediaDataSource;
    /**
     * Pending start position in ms. start applies it once and clears it, and 0 means no pending
     * seek.
     */
    private long seekAtStartMs;
    /**
     * Only setDataSource(String) writes this, so getDataSource returns the last string path given,
     * whatever variant was called later.
     */
    private String dataSourcePath;
    private float playbackRate = 1.0f;
    private final Object lock = new Object();

    //-------------------------
    // Player Event Listener
    //-------------------------
    private final MediaPlayerListener eventListener;

    /**
     * Set by setPlayerEventLisenter and readable inside the package.
     */
    IMGPlayerListener listener = null;


    public MediaPlayerAdapter(Context context)
    {
        this.context = context;
        synchronized (lock) {
            MGLog.d(TAG, "MediaPlayer");
            mediaPlayer = new MediaPlayer();
        }
        // Audio goes to the music stream by default; setAudioStreamType can change it later.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // The listener has to exist before attachListeners runs, because that method registers
        // this one object for all eight MediaPlayer callback types.
        eventListener = new MediaPlayerListener(this);
        attachListeners();
    }

    @Override
    public void setDataSource(Context context, Uri uri)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        // Every setDataSource variant puts currentState back to IDLE, from which prepareAsync goes
        // ahead.
        currentState = STATE_IDLE;
        mediaPlayer.setDataSource(context, uri);
    }

    @Override
    public void setDataSource(String path)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {

        MGLog.d(TAG, "setDataSource path:" + path);
        currentState = STATE_IDLE;
        dataSourcePath = path;
        Uri uri = Uri.parse(path);
        String scheme = uri.getScheme();
        // file:// URIs are handed to the player as plain paths
        if (!TextUtils.isEmpty(scheme) && scheme.equalsIgnoreCase(ContentResolver.SCHEME_FILE)) {
            mediaPlayer.setDataSource(uri.getPath());
        }
        else {
            mediaPlayer.setDataSource(path);
        }
    }

    /**
     * @see MediaPlayer#setDataSource(FileDescriptor)
     */
    @Override
    public void setDataSource(FileDescriptor fd) throws IOException, IllegalArgumentException, IllegalStateException {
        currentState = STATE_IDLE;
        mediaPlayer.setDataSource(fd);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void setDataSource(IMediaDataSource mediaDataSource) {
        currentState = STATE_IDLE;
        // The previous wrapped source is closed before it is replaced. The new wrapper is kept so
        // that release and reset can close it.
        releaseMediaDataSource();
        this.mediaDataSource = new MediaDataSourceAdapter(mediaDataSource);
        mediaPlayer.setDataSource(this.mediaDataSource);
    }

    /**
     * When a host is set, the texture is handed back to it instead of being released here. The
     * field is cleared either way, so a second call does nothing.
     */
    public void releaseSurfaceTexture() {
        if (surfaceTexture != null) {
            if (surfaceTextureHost != null) {
                surfaceTextureHost.releaseSurfaceTexture(surfaceTexture);
            } else {
                surfaceTexture.release();
            }
            surfaceTexture = null;
        }
    }

    @Override
    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        // The same texture returns early; otherwise releaseSurfaceTexture would release the
        // texture that is about to be stored.
        if (this.surfaceTexture == surfaceTexture)
            return;
        releaseSurfaceTexture();
        this.surfaceTexture = surfaceTexture;
    }

    /**
     * Get Current SurfaceTexture
     *
     * @return Current SurfaceTexture
     */
    @Override
    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    private SurfaceTextureHost surfaceTextureHost;
    @Override
    public void setSurfaceTextureHost(SurfaceTextureHost surfaceTextureHost) {
        this.surfaceTextureHost = surfaceTextureHost;
    }

    /**
     * Only getCurrentSnapshot reads this view.
     */
    private TextureView textureView;

    /**
     * Set TextureView
     *
     * @param textureView TextureView
     */
    @Override
    public void setTextureView(TextureView textureView) {
        this.textureView = textureView;
    }

    /**
     * A close failure is only printed, and the field is still cleared, so a later call never
     * closes the same source twice.
     */
    private void releaseMediaDataSource() {
        if (mediaDataSource != null) {
            try {
                mediaDataSource.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mediaDataSource = null;
        }
    }

    @Override
    public String getDataSource() {
        return dataSourcePath;
    }

    @Override
    public void setSurface(Surface surface) {
        MGLog.d(TAG, "setSurface surface:" + surface);
        // Goes straight to MediaPlayer and does not touch the stored SurfaceTexture.
        mediaPlayer.setSurface(surface);
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        MGLog.d(TAG, "prepareAsync");
        // Ignored unless IDLE or STOPPED, so a repeated call while preparing or after preparing
        // never reaches MediaPlayer.
        if (currentState == STATE_IDLE || currentState == STATE_STOPPED) {
            mediaPlayer.prepareAsync();
            currentState = STATE_PREPARING;
        }
    }

    @Override
    public void start() throws IllegalStateException {
        MGLog.d(TAG, "start mCurrentState:" + currentState + " this:" + this);
        // These three states are the only ones start acts on. A repeated start while STARTED, or a
        // call while IDLE or PREPARING, does nothing.
        if (currentState == STATE_PREPARED || currentState == STATE_PAUSED || currentState == STATE_COMPLETED) {
            mediaPlayer.start();

            // The pending seek is applied right after start and then cleared, so resuming from
            // PAUSED later does not jump back to it.
            if (seekAtStartMs > 0) {
                mediaPlayer.seekTo((int) seekAtStartMs);
                seekAtStartMs = 0;
            }
            currentState = STATE_STARTED;
        }
    }

    @Override
    public void setSeekAtStart(long seekAtStartMs) {
        this.seekAtStartMs = seekAtStartMs;
    }

    @Override
    public void stop() throws IllegalStateException {
        MGLog.d(TAG, "stop mCurrentState:" + currentState + " this:" + this);
        // Allowed from PREPARED, STARTED, PAUSED or COMPLETED. The STOPPED check makes a second
        // stop a no-op, and afterwards prepareAsync is accepted again.
        if (isInPlayableState() && currentState != STATE_STOPPED) {
            mediaPlayer.stop();
            currentState = STATE_STOPPED;
        }
    }

    @Override
    public void pause() throws IllegalStateException {
        MGLog.d(TAG, "pause mCurrentState:" + currentState + " this:" + this);
        // Only a STARTED player is paused, so pausing while PREPARED or PAUSED does not reach
        // MediaPlayer.
        if (currentState == STATE_STARTED) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
        }
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        MGLog.d(TAG, "seekTo mCurrentState:" + currentState + " msec:" + msec);
        // Positions outside 0 to duration are dropped. Example: with a 60000 ms duration,
        // seekTo(75000) is ignored. Outside playable states getDuration returns 0, so only
        // seekTo(0) gets through.
        if (msec >= 0 && msec <= getDuration()) {
            mediaPlayer.seekTo((int) msec);
        }
    }

    @Override
    public void setLivePlaySeekable(boolean liveplayseekable) {
        MGLog.i(TAG, "setLivePlaySeekable:" + liveplayseekable);
    }

    /**
     * Set the playback rate, currently supported range is [0.5 ~ 2.0]
     *
     * @param rate Playback rate, rate of 1.0 means normal playback speed
     * @return success or not
     */
    @Override
    public boolean setPlaybackRate(float rate) {
        // PlaybackParams exists from API 23. On older versions every rate returns false.
        if (Build.VERSION.SDK_INT >= 23) {
            if (rate < MIN_PLAYBACK_RATE || rate > MAX_PLAYBACK_RATE) {
                MGLog.i(TAG, "setPlaybackRate rate:" + rate + " is not supported");

                return false;
            }

            final PlaybackParams playbackParams = new PlaybackParams();
            playbackParams.setSpeed(rate);
            mediaPlayer.setPlaybackParams(playbackParams);
            return true;
        } else {
            MGLog.i(TAG, "setPlaybackRate rate:" + rate + " need android version >= 23");

            return false;
        }
    }

    @Override
    public void release() {
        // The player is released before the data source is closed, and the state is marked IDLE.
        currentState = STATE_IDLE;
        mediaPlayer.release();
        releaseMediaDataSource();
    }

    /**
     * Get snapshot of video played
     *
     * @param snapshotWidth  width of snapshot image
     * @param snapshotHeight height of snapshot image
     * @return Bitmap of snapshot
     */
    @Override
    public Bitmap getCurrentSnapshot(int snapshotWidth, int snapshotHeight) {
        // Returns null when there is no TextureView or either size is not positive; otherwise the
        // TextureView content is scaled to the requested size.
        Bitmap bitmap = null;
        MGLog.i(TAG, "getSnapshot size " + snapshotWidth + " : " + snapshotHeight);

        if (textureView != null) {
            if (snapshotWidth > 0 && snapshotHeight > 0) {
                bitmap = textureView.getBitmap(snapshotWidth, snapshotHeight);
            }

        }
        return bitmap;
    }

    @Override
    public void reset() {
        // Reset errors are logged and swallowed, so the state still returns to IDLE and the data
        // source is still closed.
        try {
            mediaPlayer.reset();
        } catch (Exception ex) {
            MGLog.i(TAG, "reset e:" + ex);
        }
        currentState = STATE_IDLE;
        releaseMediaDataSource();
    }

    /**
     * @return 0 if this player is not initialized.
     */
    @Override
    public long getDuration() {
        try {
            // Returns 0 outside playable states and on any exception; seekTo uses this value as
            // its upper bound.
            return isInPlayableState() ? (long) mediaPlayer.getDuration() : 0L;
        } catch (Exception ex) {
            return 0;
        }
    }

    @Override
    public long getCurrentPosition() {
        try {
            // Same rule as getDuration: 0 when not playable or when MediaPlayer throws.
            return isInPlayableState() ? (long) mediaPlayer.getCurrentPosition() : 0L;
        } catch (Exception ex) {
            return 0;
        }
    }

    @Override
    public void setAudioStreamType(int streamtype) {
        mediaPlayer.setAudioStreamType(streamtype);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        mediaPlayer.setVolume(leftVolume, rightVolume);
    }

    /**
     * 设置亮度
     * @param activity 上下文
     * @param brightness 亮度
     */
    @Override
    public void setBrightness(Context activity, float brightness) {
        // Acts only for an Activity and changes only that window's brightness. Apart from -1,
        // which restores the default, the value is clamped to [0, 1], so -0.2 becomes 0 and 1.5
        // becomes 1.0.
        if(activity instanceof Activity){//传进来的是一个活动
            if(brightness < 0 && brightness != -1.0f){
                brightness = 0;
            }else if(brightness > 1.0f){
                brightness = 1.0f;
            }

            Window window = ((Activity) activity).getWindow();//得到当前窗口
            WindowManager.LayoutParams layoutParams = window.getAttributes();//屏幕属性参数
            if(brightness == -1.0f){
                layoutParams.screenBrightness = -1.0f;
            }else{
                layoutParams.screenBrightness = brightness;
            }
            window.setAttributes(layoutParams);//设置屏幕属性参数
        }
    }

    @Override
    public String getVideoResolution() {
        // Example: a 1280x720 video gives "1280x720"; Locale.US keeps the digits ASCII. "N/A"
        // comes back when the size is still 0 or the state is not playable.
        if (isInPlayableState()) {
            if (mediaPlayer.getVideoWidth() > 0 && mediaPlayer.getVideoHeight() > 0) {
                return String.format(Locale.US, "%dx%d", mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
            } else
                return String.format("N/A");
        } else {
            return String.format("N/A");
        }
    }

    @Override
    public int getVideoWidth() {
        // Both dimensions read 0 until the state leaves IDLE and PREPARING, and also in ERROR.
        return isInPlayableState() ? mediaPlayer.getVideoWidth() : 0;
    }

    @Override
    public int getVideoHeight() {
        return isInPlayableState() ? mediaPlayer.getVideoHeight() : 0;
    }

    @Override
    public boolean isMultiAudioDolby() {
        return false;
    }

    @Override
    public long getBufferTotalSize() {
        return 0;
    }

    @Override
    public long getBufferUsedSize() {
        return 0;
    }

    @Override
    public long getBufferAvailSize() {
        return 0;
    }

    @Override
    public long getBufferAvailMSec() {
        return 0;
    }

    @Override
    public boolean isPlaying() {
        // Asks MediaPlayer directly instead of checking currentState, and any exception counts as
        // not playing.
        boolean ret = false;
        try {
            ret = mediaPlayer.isPlaying();
        } catch (Exception e) {
            // player not in a valid state; report not playing
        }
        return ret;
    }

    @Override
    public float getWatchedDur() {
        return 0;
    }

    @Override
    public boolean isLooping() {
        return mediaPlayer.isLooping();
    }

    @Override
    public void setLooping(boolean isLooping) {
        mediaPlayer.setLooping(isLooping);
    }

    @Override
    public int getVideoSarNum() {
        // Reports a 1:1 sample aspect ratio, that is, square pixels.
        return 1;
    }

    @Override
    public int getVideoSarDen() {
        return 1;
    }

    @Override
    public void pauseDownload() throws IllegalStateException {

    }

    @Override
    public float getNetQuality() {
        return 0;
    }

    @Override
    public long getCurrentPTS() {
        return 0;
    }

    @Override
    public void setDispStartNo(int dispstartno) {

    }
    @Override
    public void setDispStopNo(int dispstopno)  {

    }

    @Override
    public void setStreamInfo(MGStreamInfo info)
    {

    }

    @Override
    public boolean setNewGSLBUrl(String newurl) {
        return false;
    }

    @Override
    public void setPlayerEventLisenter(IMGPlayerListener listener) {
        MGLog.i(TAG, "setPlayerEventLisenter: "+ listener);
        this.listener = listener;
    }

    @Override
    public void enableAccurateSeek(boolean accurateseek) {

    }

    @Override
    public void setMaxBufferDurSec(int maxbufdursec) {

    }

    @Override
    public void setBackGround(boolean isBackground) {

    }

    @Override
    public void setBandWidthCaclFreq(int freq, int period) {

    }

    @Override
    public void renderViewType(int viewType)
    {

    }

    @Override
    public void redirectHostSet(Map<String, String> maps) {

    }

    @Override
    public int getBufferingPercentage() {
        return 0;
    }
    @Override
    public Bundle getDebugInfos()
    {
        return null;
    }

    @Override
    public void setPlayDurationPeriod(int playdurationperiod)
    {

    }

    @Override
    public long getLiveLatencyTime()
    {
        return 0;
    }
    @Override
    public void setLiveLatencyTime(long liveLatencyTime)
    {

    }

    @Override
    public void setLiveSeek(boolean enableliveseek)
    {

    }

    @Override
    public void addUserOperationToSqm(int operationtype, int operationstatus, long operationrespondtime) {

    }

    @Override
    public void addSQMParameter(Map<String, String> parammap) {

    }

    @Override
    public String playerSupportMethods() {
        return null;
    }

    @Override
    public void setMutePlay(boolean beMute) {

    }
    @Override
    public void playQuality(String uri, IMGPlayer.MGChangeQualityMode mode) {

    }
    @Override
    public int sendAppMapToEvent(Map mapParams) {
        return 0;
    }

    @Override
    public Bundle getStatisticsPeriodDownloadInfos() {
        return null;
    }

    @Override
    public void setDolbyOutputWave(String name) {

    }

    @Override
    public void setDrmKeyPath(String keyPath, int keyFlag) {

    }

    @Override
    public void setRendererPause(boolean isPause) {

    }

    @Override
    public void setSeekAtStartToF(long seekToFMs) {

    }

    @Override
    public void setOverlayFormatOpenGL() {
    }

    @Override
    public String getPlayerID()
    {
        return null;
    }

    @Override
    public void setFlvProbeSize(int nValue)
    {
    }

    @Override
    public boolean isPlayable()
    {
        return true;
    }

    @Override
    public void setRtmpLowLatencyEnable(boolean enable)
    {
    }

    /**
     * One listener object serves every callback type, so each MediaPlayer event reaches the same
     * MediaPlayerListener built in the constructor.
     */
    private void attachListeners() {
        mediaPlayer.setOnPreparedListener(eventListener);
        mediaPlayer.setOnBufferingUpdateListener(eventListener);
        mediaPlayer.setOnCompletionListener(eventListener);
        mediaPlayer.setOnSeekCompleteListener(eventListener);
        mediaPlayer.setOnVideoSizeChangedListener(eventListener);
        mediaPlayer.setOnErrorListener(eventListener);
        mediaPlayer.setOnInfoListener(eventListener);
        mediaPlayer.setOnTimedTextListener(eventListener);
    }

    /**
     * ERROR, IDLE and PREPARING are the three states in which isInPlayableState is false.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_STARTED = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_STOPPED = 5;
    private static final int STATE_COMPLETED = 6;

    /**
     * Written by every setDataSource variant and by prepareAsync, start, stop, pause, release and
     * reset. It has package access.
     */
    int currentState = STATE_IDLE;

    public int getCurrentState() {
        return currentState;
    }

    public boolean isInPlayableState() {
        // Example: PREPARED, STARTED, PAUSED, STOPPED and COMPLETED all count as playable, so the
        // getters still query MediaPlayer after stop.
        return currentState != STATE_ERROR && currentState != STATE_IDLE && currentState != STATE_PREPARING;
    }

    @Override
    public void setPlayerManagerListener(PlayerManagerListener listener) {

    }

    @Override
    public int selectTrack(int type, int value) {
        return 0;
    }

    @Override
    public boolean deselectTrack(int type) {
        return false;
    }

    @Override
    public void mixAudioTracks(int value, int AudioNo, int MixerType) throws MGIllegalArgumentException {

    }

    @Override
    public int getSelectedTrack(int type) {
        return 0;
    }

    @Override
    public int getTrackInfoType() {
        return 0;
    }

    @Override
    public int startRecording(String fileName) {
        return 0;
    }

    @Override
    public void stopRecording() {

    }

    @Override
    public ITrackInfo[] getVideoTracks() {
        return new ITrackInfo[0];
    }

    @Override
    public ITrackInfo[] getAudioTracks() {
        return new ITrackInfo[0];
    }

    @Override
    public ITrackInfo[] getSubtitleTracks() {
        return new ITrackInfo[0];
    }

    @Override
    public Bundle getTrafficDataStat(boolean onlyVideo) {
        return null;
    }

    @Override
    public int getCurrentSeq() {
        return 0;
    }

    @Override
    public float getDecoderFPS() {
        return 0;
    }

    @Override
    public float getDisplayFPS() {
        return 0;
    }

    @Override
    public long getFrameDropped() {
        return 0;
    }

    @Override
    public Bundle getCurrentMediaInfo() {
        return null;
    }

    @Override
    public double getAVq2dBaseTime() {
        return 0;
    }

    @Override
    public float getAVDiff() {
        return 0;
    }

    @Override
    public int getDownloadSpeed() {
        return 0;
    }

    @Override
    public int getVideoBitrate() {
        return 0;
    }

    @Override
    public long getVideoCachedDuration() {
        return 0;
    }

    @Override
    public long getAudioCachedDuration() {
        return 0;
    }

    @Override
    public int getAudioSession() {
        return 0;
    }

    private Context context;
    @Override
    public boolean isUsingDolbyCodec() {
        return false;
    }

    @Override
    public void setDolbyDapOnoff(int value) throws MGIllegalArgumentException {

    }

    @Override
    public void setDolbyMainAssoPref(int value) throws MGIllegalArgumentException {

    }

    @Override
    public void setDolbyDialogEnhancementGain(int value) throws MGIllegalArgumentException {

    }

    @Override
    public void setDolbyEndpoint(int value) throws MGIllegalArgumentException {

    }

    @Override
    public void setDolbyMainIndex(int value) throws MGIllegalArgumentException {

    }

    @Override
    public void setDolbyAssociatedIndex(int value) throws MGIllegalArgumentException {

    }

    @Override
    public void setDolbyMixerSwitch(int value) throws MGIllegalArgumentException {

    }

    @Override
    public void setAudioRenderDataCallbackEnable(boolean enable) {

    }

    @Override
    public void sendBmpDataToNative(int bmpWidth, int bmpHeight, int[] bmpData) {

    }

    @Override
    public void openDolby(String dolbyRawData) {

    }

    @Override
    public void closeDolby() {

    }

    @Override
    public boolean isSwitchingAudioTrack() {
        return false;
    }

    @Override
    public float getPlaybackRate() {
        return 0;
    }

    @Override
    public float getMaxPlaybackRate() {
        return 1.0f;
    }

    @Override
    public long getRenderFrame() {
        return 0;
    }

    @Override
    public long getDecodeFrame() {
        return 0;
    }

    @Override
    public int getFirstVideoRenderTime() {
        return 0;
    }

    @Override
    public int setTypeSelected(int type, int streamIndex) {
        return 0;
    }

    @Override
    public int getAudioBitrate() {
        return 0;
    }

    @Override
    public int getOperationResultFromSwitchReason(int reason) {
        return 0;
    }

    @Override
    public Bundle getSnapshotInfo(int seq) {
        return null;
    }

    @Override
    public int switchSubtitle(int subtitleFormat, int outputPathFormat) {
        return 0;
    }

}
