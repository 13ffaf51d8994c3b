/*
 * Owns the media player object behind one video view: it opens a player from a url and the shared
 * MGPlayerConfig, and it replaces that player for quality switches, live time-shift, Dolby main
 * index changes, reconnects and software fallback. Most replacement paths follow the same order:
 * save the position into seekWhenPrepared, call release2 on the current player, tell the view it
 * is switching, zero the flv live latency, call openVideo, then start and reapply cached settings
 * through maintainPlayerConfig. A progressive quality switch instead keeps the old player
 * rendering while switchPlayer prepares; onPlayerReady or a seekTo later promotes it. Setters
 * cache volume, rate, mute, brightness and buffer values so each new player inherits them. While
 * recording, a Handler polls snapshots at RECORD_FPS and feeds their pixels back to the player's
 * encoder.
 */
package com.ixvevik.player;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.valrerex.xlncz.javadish.MGLogUtil.MGLog;

import com.ixvevik.player.MGException.MGIllegalArgumentException;
import com.ixvevik.player.event.EventReporter;
import com.ixvevik.player.misc.ITrackInfo;
import com.ixvevik.player.playerConfig.MGFunctionConfig;
import com.ixvevik.player.playerConfig.MGOnlineConfig;
import com.ixvevik.player.playerConfig.MGPlayerConfig;
import com.ixvevik.player.playerConfig.MGSequenceConfig;
import com.ixvevik.player.utils.DrmAssetCopier;
import com.ixvevik.player.view.MGBaseVideoView;
import com.ixvevik.player.view.MGMediaSequenceController;
import com.ixvevik.player.view.MGVideoView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Formatter;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds up to two players at once: player, which renders and takes every call, and switchPlayer,
 * which exists only while a progressive quality switch is pending. Apart from configure and
 * configureJson nothing here is synchronized.
 */
public class PlayerManager {
    private static final String TAG = "MGPlayerManager";

    //State that the uri has not been set
    private static final int STATE_IDLE = 0;
    //State set once the player has been opened
    private static final int STATE_PREPARED = 1;
    /**
     * setVideoPath sets this when openVideo returns null; getCurrentPosition still reads the
     * player in this state.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_PLAYING = 3;
    /**
     * Set by onPlayerFinished, and only when no overlay controller takes over completion.
     */
    private static final int STATE_PLAYBACK_COMPLETED = 6;

    //premiere mode handed to the player
    private static final int MODE_NONE = 0; // none normally
    private static final int MODE_ONE = 1; // startOnPrepare(plus the seek in previous member)
    private static final int MODE_TWO = 2; // liveChangeQuality
    private static final int MODE_THREE = 3; //playback loc
    /**
     * When true, openVideo loads liveSeekUrl instead of url and marks the new player as
     * live-seekable.
     */
    private boolean isLiveSeek = false;
    /**
     * Start offset in ms that playQuality passes to buildSeekUrl, so a quality change keeps the
     * time-shift point.
     */
    private int liveSeekStart = 0;

    //video record
    private int recordWidth;
    private int recordHeight;
    /**
     * computeRecordSize clamps width to MAX_RECORD_WIDTH; the height cap only decides whether
     * scaling runs at all.
     */
    private static int MAX_RECORD_WIDTH = 640;
    private static int MAX_RECORD_HEIGHT = 480;
    /**
     * With 10, the recording loop posts itself every 1000 / 10 = 100 ms.
     */
    private static int RECORD_FPS = 10;
    /**
     * Allocated by startRecording and enlarged by feedVideoToEncoder when a frame needs more room.
     */
    private int[] pixelBuffer;

    //mCurrentState and mTargetState
    //CurrentState: the player state
    private int currentState = STATE_IDLE;
    //TargetState: to control the seekTo,start,pause,stop
    private int targetState = STATE_IDLE;
    /**
     * Passed to the player factory; when true, rebuildOverlay creates no overlay controller.
     */
    private boolean forceSoftware = false;

    //error code
    private static final int RESULT_OK = 0;
    /**
     * Results of the track selection methods; any other negative value comes from the player
     * itself, and RESULT_OK from it means success.
     */
    private static final int ERROR_INVALID_TRACK = -1;
    private static final int ERROR_NO_PLAYER = -2;
    private static final int ERROR_SAME_TRACK = -3;
    private static final int ERROR_SWITCH_FAILED = -4;
    private static final int ERROR_CODE_MINUS_5 = -5;
    private static final int ERROR_CODE_MINUS_6 = -6;
    private static final int ERROR_NOT_PLAYING = -7;
    private static final int ERROR_CODE_MINUS_8 = -8;
    private static final int ERROR_CODE_MINUS_9 = -9;
    private static final int ERROR_CODE_MINUS_10 = -10;
    private static final int ERROR_CODE_MINUS_11 = -11;
    private static final int ERROR_CODE_MINUS_12 = -12;
    /**
     * Audio type passed with setTypeSelected; selectAudioType flips the stored value between 1 and
     * 2 when the player rejects it.
     */
    private static final int AUDIO_TYPE_DEFAULT = 0;
    private static final int AUDIO_TYPE_DOLBY = 1;
    private static final int AUDIO_TYPE_THIRD = 2;
    private static final int AUDIO_TYPE_FOURTH = 3;
    /**
     * Reported to the event reporter when no player exists, while the caller gets ERROR_NO_PLAYER
     * instead.
     */
    private static final int ERROR_PLAYER_NULL = -1002;
    /**
     * Message code for the recording loop; code 0 stops the loop by clearing the handler's queue.
     */
    private static final int ACTION_PLAY = 1;
    private static final int ACTION_PAUSE = 2;
    private static final int VIDEO_FLAG = 1;
    /**
     * Created in the constructor right after attach has set the view the handler checks.
     */
    PlayerHandler handler;
    /**
     * A stored 0 makes selectAudio adopt the current player's track info type.
     */
    private int audioType = AUDIO_TYPE_DOLBY;

    private Context context;
    /**
     * Paused state value; isPlayable counts it as playable because only -1, 0 and 1 are excluded.
     */
    public final int pausedState = 4;
    private IMGPlayer player;
    private IMGPlayer switchPlayer;
    /**
     * Guards against starting a second switch while one is pending; during it openDolby defers,
     * closeDolby and setGslbUrl do nothing.
     */
    private boolean isSwitchingQuality = false;

    private boolean isAudioOnly = false;
    /**
     * Set with lastDolbyUrl when openDolby arrives during a switch, so seekTo or
     * fallbackToSoftware can replay it.
     */
    private boolean isDolbyPending = false;
    private boolean isPlaybackPending = false;
    /**
     * Marks the stream as HDR; openVideo only acts on it together with hdrOverlayPending.
     */
    private boolean hdrRender = false;
    /**
     * One-shot flag: openVideo asks the next player for the OpenGL overlay format and clears it;
     * playLiveSeek re-arms it for HDR streams.
     */
    private boolean hdrOverlayPending = false;
    private String lastDolbyUrl = null;

    /**
     * Segment number of the old player when a progressive switch starts.
     */
    private int currentSeq;
    /**
     * One past currentSeq: the old player stops display at this segment and openVideo tells the
     * new player to start at it.
     */
    private int stopSeq;
    /**
     * Reselected on every new player by maintainPlayerConfig.
     */
    private int audioTrackIndex; // for keep this when 切画质
    private boolean mutePlay;
    private boolean audioRenderDataCallbackEnabled;
    private int maxBufferDurSec;
    private int playDurationPeriod;
    /**
     * Subtitle track (type 2) read from the old player before a switch; maintainPlayerConfig
     * copies it into subtitleTrackIndex only while that index is 0.
     */
    private int savedSubtitleTrack;
    /**
     * openVideo passes the bandwidth calculation settings to a new player only when both are
     * positive.
     */
    private int bandwidthCalcFreq = 0;
    private int bandwidthCalcInterval = 0;
    private float playbackRate = 1.0f;
    /**
     * -1 means no volume was set, so maintainPlayerConfig leaves the new player's volume alone.
     */
    private float playbackVolume = -1;
    /**
     * Reapplied to a new player only when positive.
     */
    private float brightness = 0.f;
    /**
     * Caller's map, stored as given; openVideo hands it to every new MGMediaPlayer and
     * stopPlayback clears it.
     */
    private Map<String, String> sqmParameters = null;

    /**
     * Start position in ms for the next openVideo, which applies it once and resets it to 0.
     */
    private long seekWhenPrepared;
    /**
     * Updated by switchSubtitle only after the player accepts the switch.
     */
    private int subtitleTrackIndex;
    private MGBaseVideoView videoView;
    private String url;
    /**
     * Url actually opened while isLiveSeek is true; carries the playseek parameter for a positive
     * start.
     */
    private String liveSeekUrl;
    /**
     * Counts reconnects with extra 1 in onPlayerError; both counters are compared with configured
     * limits and zeroed by resetReconnectCounts.
     */
    private int flvTimeoutReconnectCount = 0;
    private int readHeadReconnectCount = 0;
    /**
     * Handed to the next MGMediaPlayer by openVideo and reset to 0 there, so each mode applies to
     * a single open.
     */
    private int premiereMode = 0;
    /**
     * Passed to each new player as its player index: 0 for setVideoPath, 1 for playQuality, 2 for
     * playLiveSeek, 3 for a reconnect.
     */
    private int switchReason;
    /**
     * Static, so one value applies to every manager's later opens.
     */
    private static String dolbyOutputWave = null;
    /**
     * openVideo creates a default config if none was set through configure or configureJson before
     * the first open.
     */
    private MGPlayerConfig playerConfig;
    private MGStreamInfo streamInfo = null;

    /**
     * Last mode used by playQuality; a progressive request on a non-m3u8 url is stored as instant.
     */
    private IMGPlayer.MGChangeQualityMode qualityMode = IMGPlayer.MGChangeQualityMode.MG_SWITCH_PROGRESS;
    /**
     * When present, it takes over start, resume, pause, seek notice and completion for the player.
     */
    private MGMediaSequenceController overlayController = null;
    /**
     * stopPlayback sets this to null, after which openVideo and sendUserOperation skip it and
     * setAppMap always returns 1.
     */
    private Map<String, String> appMap = new ConcurrentHashMap<>();

    /**
     * Set by setVideoPath and cleared by the next openVideo, so only that open can use
     * setSeekAtStartToF.
     */
    private boolean isM3u8Seek = false;
    private boolean isOpening = false;
    /**
     * -1 means nothing pending; fallbackToSoftware sets 4 and the next openVideo applies it as the
     * display mode and resets it.
     */
    private int pendingDecodeMode = -1;

    /**
     * Callbacks from the player, which openVideo registers on each new player and release2 and
     * releasePending unregister.
     */
    private PlayerManagerListener playerListener = new PlayerManagerListener() {
        // Handles readiness of a prepared player; only during a switch does it act: the old player
        // is released, switchPlayer becomes player with cached settings and rendering unpaused,
        // and the view switches render view and gets info 10301 with extra 0.
        @Override
        public void onPlayerReady(IMGPlayer player) {
            MGLog.d(TAG, "++++++onPlayerInfoHlsStopSeq");
            // Outside a switch this callback does nothing beyond logging.
            if (isSwitchingQuality) {
                PlayerManager.this.release2(false);
                PlayerManager.this.player = switchPlayer;
                if (PlayerManager.this.player != null) {
                    maintainPlayerConfig(PlayerManager.this.player);
                    PlayerManager.this.player.setRendererPause(false);
                    videoView.switchRenderView();
                }
                // Both fields reset even when switchPlayer was null, so the switch always ends
                // here.
                switchPlayer = null;
                isSwitchingQuality = false;
                videoView.playerListener.onInfo(PlayerManager.this.player, 10301, 0);
            }
        }

        // Reconnects by reopening the current url, unless either counter has reached its
        // configured limit, in which case the view gets error 10010232 and no new player is made.
        // Example: with a limit of 3, three calls with extra 1 raise the count to 3 and the fourth
        // reports the error.
        @Override
        public void onPlayerError(IMGPlayer player, int extra) {
            MGLog.i(TAG, "++++++onPlayerInfoReqReconnect" + ", extra:" + extra);
            if (playerConfig != null && playerConfig.getPlayerPropertyConfig() != null) {
                // Either counter reaching its limit ends reconnecting, whatever the current extra
                // value is.
                if (flvTimeoutReconnectCount >= playerConfig.getPlayerPropertyConfig().flvTimeoutReconnectCount
                        || readHeadReconnectCount >= playerConfig.getPlayerPropertyConfig().flvReadHeadReconnectCount) {
                    videoView.playerListener.onError(PlayerManager.this.player, 10010232,
                        0, Integer.valueOf("6"));
                    return;
                }
            }

            // Extra 1 counts toward the flv timeout limit and 2 toward the read-head limit; any
            // other value reconnects without counting.
            if (extra == 1) {
                flvTimeoutReconnectCount++;
            } else if (extra == 2) {
                readHeadReconnectCount++;
            }

            if (videoView instanceof MGVideoView) {
                ((MGVideoView) videoView).setHdrVividConfig();
            }

            // The flag goes on the outgoing player before release and again on the replacement.
            if (PlayerManager.this.player != null) {
                ((MGMediaPlayer) PlayerManager.this.player).setMobileSwitchPending(true);
            }
            PlayerManager.this.release2(false);
            switchReason = 3;
            videoView.startSwitching();
            if (playerConfig != null && playerConfig.getPlayerPropertyConfig() != null) {
                playerConfig.getPlayerPropertyConfig().flvLiveLatencyTime = 0;
            }
            // seekWhenPrepared is not refreshed here, so the new player only starts at a position
            // that was already pending.
            PlayerManager.this.player = openVideo();
            if (PlayerManager.this.player != null) {
                ((MGMediaPlayer) PlayerManager.this.player).setMobileSwitchPending(true);
                videoView.start();
                maintainPlayerConfig(PlayerManager.this.player);
            }

            MGLog.i(TAG, "++++++onPlayerInfoReqReconnect" + ", extra:"
                + extra + ", mFlvTimeoutReconnectCont:" + flvTimeoutReconnectCount
                + ", mFlvReadHeadReconnectCont:" + readHeadReconnectCount);
         }

        // With an overlay controller, completion is left to it and the states stay as they are;
        // otherwise the view is told and both states become completed.
        @Override
        public void onPlayerFinished(IMGPlayer player) {
            MGLog.i(TAG, "++++++onPreCompletion");
            if (overlayController != null) {
                overlayController.onPlayerPreComplete();
            } else {
                videoView.notifyMediaCompletion();
                currentState = STATE_PLAYBACK_COMPLETED;
                targetState = STATE_PLAYBACK_COMPLETED;
            }
        }
    };

    /**
     * Keeps only a weak reference to the manager, so queued messages do not hold it; messages are
     * dropped once the manager is collected or has no view.
     */
    private static class PlayerHandler extends Handler {
        private final WeakReference<PlayerManager> managerRef;
        private PlayerHandler(PlayerManager manager) {
            WeakReference<PlayerManager> ref = new WeakReference<>(manager);
            this.managerRef = ref;
        }
        @Override
        public void handleMessage(Message msg) {
            PlayerManager manager = managerRef.get();
            if (manager == null || manager.videoView == null) {
                return;
            }
            switch (msg.what) {
                // Clears every queued message, including the next ACTION_PLAY tick, which ends the
                // recording loop.
                case 0:
                    removeCallbacksAndMessages(null);
                    break;
                case ACTION_PLAY:
                    // A frame is fed only while playing with the buffer at 100 percent; other
                    // ticks just reschedule.
                    if (STATE_PLAYING == manager.currentState && manager.player.getBufferingPercentage() >= 100) {
                        manager.feedVideoToEncoder();
                    }
                    // Reposts unconditionally, so the loop runs until message 0 or stopPlayback
                    // clears the queue.
                    sendEmptyMessageDelayed(ACTION_PLAY, 1000 / RECORD_FPS);
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * attach runs first so the context and view exist before the handler can deliver messages.
     */
    public PlayerManager(Context context, MGBaseVideoView videoView) {
        attach(context, videoView);
        handler = new PlayerHandler(this);
    }

    //attach current player to new context and new player renderView
    public void attach(Context context, MGBaseVideoView videoView) {
        // Keeps the application context, so the manager does not hold the caller's context.
        this.context = context.getApplicationContext();
        this.videoView = videoView;
        // Both states go back to idle while the current player is kept.
        currentState = STATE_IDLE;
        targetState = STATE_IDLE;
    }

    /**
     * Hands completion to the overlay controller; without one the call has no effect.
     */
    public void onBeiDaCompletion() {
        MGLog.i(TAG, "++++++on BeiDa Completion");
        if (overlayController != null) {
            overlayController.onPlayerPreComplete();
        }
    }

    public IMGPlayer getCurrentPlayer() {
        return player;
    }

    public IMGPlayer getSwitchPlayer() {
        return switchPlayer;
    }

    public MGPlayerConfig getPlayerConfig() {
        return playerConfig;
    }

    public int getCurrentState() {
        return currentState;
    }

    /**
     * Written as given, with no range check; isPlayable and the play methods act on whatever value
     * is stored.
     */
    public void setCurrentState(int state) {
        currentState = state;
    }

    public int getTargetState() {
        return targetState;
    }

    public void setTargetState(int state) {
        targetState = state;
    }

    public long getSeekWhenPrepared() {
        return seekWhenPrepared;
    }

    public boolean isSwitchingQuality() {
        return isSwitchingQuality;
    }

    public void setSwitchingQuality(boolean switchingQuality) {
        isSwitchingQuality = switchingQuality;
    }

    public boolean isDolbyPending() {
        return isDolbyPending;
    }

    public IMGPlayer.MGChangeQualityMode getQualityMode() {
        return qualityMode;
    }

    public boolean isAudioOnly() {
        return isAudioOnly;
    }

    public void setAudioOnly(boolean isAudioOnly) {
        this.isAudioOnly = isAudioOnly;
    }

    public MGMediaSequenceController getOverlayController() {
        return overlayController;
    }

    public int getSubtitleTrack() {
        return subtitleTrackIndex;
    }

    public void setForceSoftware(boolean force) {
        forceSoftware = force;
    }

    public boolean isLiveSeek() {
        return isLiveSeek;
    }

    public void setLiveSeek2(boolean isLiveSeek) {
        this.isLiveSeek = isLiveSeek;
    }

    public boolean isOpening() {
        return isOpening;
    }

    public void setOpening(boolean isOpening) {
        this.isOpening = isOpening;
    }

    public void resetReconnectCounts() {
        readHeadReconnectCount = 0;
        flvTimeoutReconnectCount = 0;
    }

    /**
     * Replays the Dolby url that openDolby deferred; with none stored, nothing happens.
     */
    public void reOpenDolby() {
        MGLog.i(TAG, "reOpenDolby url:" + lastDolbyUrl);
        if (lastDolbyUrl != null) {
            openDolby(lastDolbyUrl);
        }
    }

    /**
     * Skipped entirely when forceSoftware is set; the old controller's logos are detached first,
     * and with no config the old controller stays in place.
     */
    public void rebuildOverlay() {
        if (forceSoftware) return;
        if (overlayController != null) {
            overlayController.detachAllLogos();
        }
        if (playerConfig != null) {
            overlayController = new MGMediaSequenceController(videoView, playerConfig, this);
        }
    }

    /**
     * True when the overlay controller's mode is 2 or 4; playQuality refuses to switch in that
     * case.
     */
    public boolean isOverlayInPlayState() {
        return (overlayController != null
            && (2 == overlayController.mode
            || 4 == overlayController.mode));
    }

    /**
     * First open of a new url: restarts the log file, uses switchReason 0, and leaves the state
     * PREPARED on success or both states ERROR when openVideo returns null.
     */
    public void setVideoPath(String path) {
        // Lets this open use setSeekAtStartToF for an m3u8 url with a query.
        isM3u8Seek = true;
        isOpening = true;
        MGLog.i(TAG, "+++++++++setVideoPath: " + path);
        MGLog.closeFile();
        MGLog.openFileToWrite();
        this.url = path;
        switchReason = 0;
        rebuildOverlay();
        player = openVideo();
        if (player != null) {
            currentState = STATE_PREPARED;
        } else {
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
        }
    }

    public void setLooping (boolean looping) {
        if (player != null) {
            player.setLooping(looping);
        }
    }

    /**
     * Appends the playseek parameter only for a positive start, so 0 returns the url unchanged;
     * the leading "&" assumes the url already has a query. Example: 3723000 ms gives
     * "&playseek=010203".
     */
    private String buildSeekUrl(String liveSeekUrl, int starttime) {
        if (starttime > 0) {
            String seekStr = formatSeekTime(starttime);
            liveSeekUrl += ("&playseek=" + seekStr);
        }
        return liveSeekUrl;
    }

    /**
     * Truncates ms to whole seconds, then formats hours, minutes and seconds as two digits each,
     * with a day field in front only when at least one day is reached. Example: 90061000 ms is
     * 90061 s, which is 1 day, 1 hour, 1 minute and 1 second, giving "01010101".
     */
    private static String formatSeekTime(int starttime){
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        mFormatBuilder.setLength(0);
        // Sub-second parts are dropped, so 999 ms formats as "000000".
        starttime /= 1000;
        int seconds = starttime % 60;
        int minutes = (starttime / 60) % 60;
        int hours = (starttime / 3600) % 24;
        int days = starttime / 86400;

        if (days > 0) {
            return mFormatter.format("%02d%02d%02d%02d", days, hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d%02d%02d", hours, minutes, seconds).toString();
        }
    }

    /**
     * Sets the base url and zeros both flv and hls live latency before the seek. playerConfig is
     * dereferenced without a check, so it must already exist.
     */
    public void playLiveSeekAt(String playUrl, int startNo) {
        if (playUrl == null) {
            MGLog.e(TAG, "playLiveSeek url is null");
        }

        this.url = playUrl; // for seek to live use
        playerConfig.getPlayerPropertyConfig().flvLiveLatencyTime = 0;
        playerConfig.getPlayerPropertyConfig().hlsLiveLatencyTime = 0;
        playLiveSeek(startNo);
    }

    /**
     * Rebuilds the player at a time-shift point given in ms: a positive start builds liveSeekUrl
     * with the playseek parameter, and 0 or less uses the plain url. Either way isLiveSeek ends
     * true, so openVideo loads liveSeekUrl.
     */
    public void playLiveSeek(int startNo) {
        if (url == null) {
            MGLog.e(TAG, "playLiveSeek video path is null");
        }
        premiereMode = MODE_THREE;

        if (startNo > 0) {
            isLiveSeek = true;
            liveSeekUrl = buildSeekUrl(url, startNo);
            MGLog.i(TAG, "playLiveSeek:" + liveSeekUrl);
        } else {
            MGLog.i(TAG, "playLiveSeek to live:" + liveSeekUrl + "playLiveSeek:" + url);
            isLiveSeek = false;
            liveSeekUrl = url;
        }

        // Kept so playQuality can rebuild the seek url for the new quality at the same point.
        liveSeekStart = startNo; // cache for quality change
        isLiveSeek = true;
        if (overlayController != null) {
            overlayController.onPlayerRestart();
        }

        // Saves the selected subtitle track (type 2) before the player is released.
        if (player != null && player instanceof MGMediaPlayer) {
            savedSubtitleTrack = player.getSelectedTrack(2);
            MGLog.i(TAG, "setVideoPath: mCurrentState playLiveSeek" + savedSubtitleTrack);
        }

        if (player != null) {
            ((MGMediaPlayer) player).setLiveSeek(true);
        }
        release2(false);
        // Re-arms the OpenGL overlay request so the new player gets it as well.
        if (hdrRender) {
            hdrOverlayPending = true;
        }
        switchReason = 2;
        videoView.startSwitching();

        if (playerConfig != null && playerConfig.getPlayerPropertyConfig() != null) {
            playerConfig.getPlayerPropertyConfig().flvLiveLatencyTime = 0;
        }
        // No position is carried over here; the start point comes only from the url.
        player = openVideo();
        if (player != null) {
            videoView.start();
        }
    }

    // Reports a user operation to SQM when event reporting is enabled.
    private void sendUserOperation(int operationType, int operationResult, long operationTime) {
        if (EventReporter.getInstance().isEnabled()) {
            Bundle userOperationBundle = new Bundle();
            userOperationBundle.putInt("MG_MSG_USER_OPERATIION_TYPE", operationType);
            userOperationBundle.putInt("MG_MSG_USER_OPERATION_RESULT", operationResult);
            userOperationBundle.putLong("MG_MSG_USER_OPERATION_START", operationTime);
            // Start and end carry the same timestamp, so the reported operation has zero length.
            userOperationBundle.putLong("MG_MSG_USER_OPERATION_END", operationTime);
            userOperationBundle.putString("PlaybackRate", String.valueOf(playbackRate));
            // App map entries are added after the fixed keys, so an entry with one of those names
            // overwrites it.
            if (appMap != null && !appMap.isEmpty()) {
                for (Map.Entry<String, String> entry : appMap.entrySet()) {
                    MGLog.i(TAG, "..........sendUserOperationToSqm" + " key: "
                        + entry.getKey() + "Value: " + entry.getValue());
                    userOperationBundle.putString(entry.getKey(), entry.getValue());
                }
            }
            EventReporter.getInstance().sendEvent(20000005, userOperationBundle);
        }
    }

    /**
     * Valid indexes run from 0 up to the count returned by getMainIndexSize; when that returns -1
     * for a missing track list, every index throws. On success the player is reopened at the
     * current position and the index is set before start.
     */
    public void setDolbyMainIndex(int index) throws MGIllegalArgumentException {
        if (index < 0 || index >= getMainIndexSize()) {
            throw new MGIllegalArgumentException("setDolbyMainIndex main_index index is invalid");
        }
        MGLog.i(TAG, "switchAudio:" + index);
        // Read before release2, which would make the position unavailable.
        seekWhenPrepared = getCurrentPosition();
        release2(false);
        videoView.startSwitching();
        if (playerConfig != null && playerConfig.getPlayerPropertyConfig() != null) {
            playerConfig.getPlayerPropertyConfig().flvLiveLatencyTime = 0;
        }
        player = openVideo();
        if (player != null) {
            player.setDolbyMainIndex(index);
            videoView.start();
            maintainPlayerConfig(player);
        }
    }

    /**
     * Requires a playing player; applies the requested type to the currently selected audio track
     * (type 1). On a negative result the stored type is flipped: 2 becomes 1 and anything else
     * becomes 2. Returns the player's result.
     */
    public int selectAudioType(int audioType) {
        IMGPlayer currentPlayer = getCurrentPlayer();
        int ret_is_failed;
        if (currentPlayer == null) {
            // With no player, the operation (type 3) is reported through the event reporter rather
            // than a player.
            sendUserOperation(3, ERROR_PLAYER_NULL, System.currentTimeMillis());
            return ERROR_NO_PLAYER;
        }

        if (!currentPlayer.isPlaying()) {
            currentPlayer.addUserOperationToSqm(3,
                currentPlayer.getOperationResultFromSwitchReason(ERROR_NOT_PLAYING),
                    System.currentTimeMillis());
            return ERROR_NOT_PLAYING;
        }

        int selectedType = currentPlayer.getSelectedTrack(1);
        MGLog.i(TAG, "selectedType =" + currentPlayer.getTrackInfoType());
        this.audioType = audioType;
        ret_is_failed = currentPlayer.setTypeSelected(selectedType, this.audioType);

        if (ret_is_failed < 0) {
            if (this.audioType == 2) {
                this.audioType = 1;
            } else {
                this.audioType = 2;
            }
            MGLog.i(TAG, "ret_is_failed" + ret_is_failed);
            currentPlayer.addUserOperationToSqm(3,
            currentPlayer.getOperationResultFromSwitchReason(ret_is_failed), System.currentTimeMillis());
        }

        return ret_is_failed;
    }

    /**
     * Checks the index against the audio tracks, comparing audio indexes for multi-audio Dolby and
     * track indexes otherwise, then switches with setTypeSelected or selectTrack. Selecting the
     * current track returns ERROR_SAME_TRACK.
     */
    public int selectAudio(int audioIndex) {
        MGLog.i(TAG, "selectAudio:" + audioIndex + "mAudioType" + this.audioType);
        int ret_is_failed;
        IMGPlayer currentPlayer = getCurrentPlayer();
        if (currentPlayer == null) {
            sendUserOperation(1, ERROR_PLAYER_NULL, System.currentTimeMillis());
            return ERROR_NO_PLAYER;
        }

        if (!currentPlayer.isPlaying()) {
            currentPlayer.addUserOperationToSqm(1,
                currentPlayer.getOperationResultFromSwitchReason(ERROR_NOT_PLAYING),
                System.currentTimeMillis());
            return ERROR_NOT_PLAYING;
        }
        // A stored default of 0 is replaced by the player's type before it is used with
        // setTypeSelected.
        if (audioType == AUDIO_TYPE_DEFAULT) {
            audioType = currentPlayer.getTrackInfoType();
        }
        ITrackInfo[] audioTracks = currentPlayer.getAudioTracks();
        boolean isValidTrack = false;
        // A null track list leaves isValidTrack false, so the call returns ERROR_INVALID_TRACK.
        if (audioTracks != null)
        for (ITrackInfo audioTrack : audioTracks) {
            if (currentPlayer.isMultiAudioDolby()) {
                if (audioIndex == audioTrack.getAudioIndex()) {
                    isValidTrack = true;
                    break;
                }
            } else {
                if (audioIndex == audioTrack.getTrackIndex()) {
                    isValidTrack = true;
                    break;
                }
            }
        }

        if (!isValidTrack) {
            currentPlayer.addUserOperationToSqm(1,
            currentPlayer.getOperationResultFromSwitchReason(ERROR_INVALID_TRACK), System.currentTimeMillis());
            return ERROR_INVALID_TRACK;
        }

        // Stored before the switch is tried, so maintainPlayerConfig selects this index on the
        // next player whatever the result here.
        audioTrackIndex = audioIndex;
        if (currentPlayer.isMultiAudioDolby()) {
            int selectedIndex = currentPlayer.getSelectedTrack(1);
            MGLog.i(TAG, "selectedIndex = " + selectedIndex + "mAudioTrackIndex" + audioTrackIndex);
            if (audioIndex != selectedIndex) {
                ret_is_failed = currentPlayer.setTypeSelected(audioIndex, this.audioType);
                if (ret_is_failed != RESULT_OK) {
                    currentPlayer.addUserOperationToSqm(1,
                    currentPlayer.getOperationResultFromSwitchReason(ret_is_failed), System.currentTimeMillis());
                }
                return ret_is_failed;
            } else {
                currentPlayer.addUserOperationToSqm(1,
                currentPlayer.getOperationResultFromSwitchReason(ERROR_SAME_TRACK), System.currentTimeMillis());
                MGLog.i(TAG, "MG_SWITCH_SA_FAILED_SAME_TRACK");
                return ERROR_SAME_TRACK;
            }
        } else {
            int selectedIndex = currentPlayer.getSelectedTrack(1);
            MGLog.i(TAG, "not_dolby_selectedIndex = " + selectedIndex + "not_dolby_selectedIndex = " + audioTrackIndex);
            if (audioIndex != selectedIndex) {
                ret_is_failed = currentPlayer.selectTrack(audioIndex, 1);
                if (ret_is_failed != RESULT_OK) {
                    currentPlayer.addUserOperationToSqm(1,
                    currentPlayer.getOperationResultFromSwitchReason(ret_is_failed), System.currentTimeMillis());
                }
                return ret_is_failed;
            } else {

                currentPlayer.addUserOperationToSqm(1,
                currentPlayer.getOperationResultFromSwitchReason(ERROR_SAME_TRACK), System.currentTimeMillis());
                MGLog.i(TAG, "MG_SWITCH_SA_FAILED_SAME_TRACK");
                return ERROR_SAME_TRACK;
            }
        }
    }

    /**
     * Unlike the audio methods, this does not require the player to be playing. Invalid or already
     * selected indexes return -1 or -3 and are reported to the player.
     */
    public int switchSubtitle(int subtitleIndex) {
        MGLog.i(TAG, "switchSubtitle:" + subtitleIndex);
        int ret_is_failed;
        IMGPlayer currentPlayer = getCurrentPlayer();
        if (currentPlayer == null) {
            sendUserOperation(2, ERROR_PLAYER_NULL, System.currentTimeMillis());
            return ERROR_NO_PLAYER;
        }
        ITrackInfo[] subTracks = currentPlayer.getSubtitleTracks();
        boolean isValidTrack = false;
        if (subTracks != null)
        for (ITrackInfo subTrack : subTracks) {
            if (subtitleIndex == subTrack.getTrackIndex()) {
                isValidTrack = true;
                break;
            }
        }

        if (!isValidTrack) {
            currentPlayer.addUserOperationToSqm(2,
                currentPlayer.getOperationResultFromSwitchReason(ERROR_INVALID_TRACK), System.currentTimeMillis());
            return ERROR_INVALID_TRACK;
        }

        if (subtitleIndex != currentPlayer.getSelectedTrack(2)) {
            ret_is_failed = currentPlayer.switchSubtitle(subtitleIndex, 0);
            if (ret_is_failed != RESULT_OK) {
                currentPlayer.addUserOperationToSqm(2,
                    currentPlayer.getOperationResultFromSwitchReason(ret_is_failed), System.currentTimeMillis());
            } else {
                // Stored only after the player accepts the switch.
                subtitleTrackIndex = subtitleIndex;
            }
            return ret_is_failed;
        } else {
            currentPlayer.addUserOperationToSqm(2,
                currentPlayer.getOperationResultFromSwitchReason(ERROR_SAME_TRACK), System.currentTimeMillis());
            MGLog.i(TAG, "MG_SWITCH_SA_FAILED_SAME_TRACK");
            return ERROR_SAME_TRACK;
        }
    }

    /**
     * Counts audio tracks whose audio type is 0: with types [0, 1, 0] the result is 2. Returns 0
     * with no player and ERROR_INVALID_TRACK (-1) when the track array is null.
     */
    private int getMainIndexSize() {
        int mainIndex = 0;
        int audioType = 0;
        if (this.player != null) {
            ITrackInfo[] trackInfo = this.player.getAudioTracks();
            if (trackInfo == null) {
                return ERROR_INVALID_TRACK;
            }
            ITrackInfo[] tracks = trackInfo;
            int i = tracks.length;
            int j = 0;
            audioType = mainIndex;
            while (j < i) {
                ITrackInfo track = tracks[j];
                if (track.getAudioType() == 0) {
                    audioType++;
                }
                j++;
            }
            mainIndex = audioType;
        }
        MGLog.i(TAG, "getMainIndexSize mainIndex =" + mainIndex);
        return mainIndex;
    }

    /**
     * Stored in the static field, so later opens of every manager use it; the same value is
     * returned.
     */
    public String setDolbyOutputWave(String wave) {
        dolbyOutputWave = wave;
        return dolbyOutputWave;
    }

    /**
     * 切换清晰度。
     * @param modeMode 切换清晰度时seek的时间模式
     * @param config 新清晰度使用的台标配置信息，如果传入null表示使用当前配置信息
     */
    public void playQuality(String playUrl, IMGPlayer.MGChangeQualityMode modeMode, MGSequenceConfig config) {
        MGLog.i(TAG, "+++++++++playQuality change path to : " + playUrl + " mode: " + modeMode + " config: " + config);
        // Logo infos are replaced only when a config is given: the list is cleared and then
        // refilled from config.
        if (config != null) {
            if (playerConfig != null) {
                playerConfig.getLogoConfig().logoInfos.clear();
            }
            if (playerConfig != null && playerConfig.getLogoConfig() != null && config != null) {
                playerConfig.getLogoConfig().logoInfos.addAll(config.logoInfos);
            }
        }
        // Set before the early returns below, so a rejected call still leaves MODE_TWO for the
        // next open.
        premiereMode = MODE_TWO;
        // Same url or a null mode does nothing more.
        if (url.equals(playUrl) || modeMode == null) {
            MGLog.i(TAG, "quality path equals current playing path");
            return;
        }
        if (isOverlayInPlayState()) {
            return;
        }

        // 切画质时关闭软硬切开关
        if (playerConfig != null && playerConfig.getPlayerPropertyConfig() != null) {
            playerConfig.getPlayerPropertyConfig().enableSoftHardSwitch = false;
        }
        switchReason = 1;
        // url temporarily carries the live-seek start so openVideo opens the new quality at that
        // point; with liveSeekStart 0 it stays playUrl.
        this.url = buildSeekUrl(playUrl, liveSeekStart);
        if (isLiveSeek) {
            liveSeekUrl = this.url;
        }
        MGLog.i(TAG, "playQuality:" + url);
        qualityMode = modeMode;
        if (player != null && player instanceof MGMediaPlayer) {
            savedSubtitleTrack = player.getSelectedTrack(2);
            ((MGMediaPlayer) player).setProxyChangePending(true);
            MGLog.i(TAG, "setVideoPath: mCurrentState playQuality" + savedSubtitleTrack);
        }
        // Instant always reopens; progressive is used only for m3u8 urls and otherwise falls back
        // to instant, storing that mode. Any other mode is handed to the current player itself.
        if (qualityMode == IMGPlayer.MGChangeQualityMode.MG_SWITCH_INSTANT) {
            switchQualityInstant();
        } else if (qualityMode == IMGPlayer.MGChangeQualityMode.MG_SWITCH_PROGRESS) {
            if (url.contains(".m3u8")) {
                switchQualityProgress();
            } else {
                switchQualityInstant();
                qualityMode = IMGPlayer.MGChangeQualityMode.MG_SWITCH_INSTANT;
            }
        } else if (player != null && player instanceof MGMediaPlayer) {
            ((MGMediaPlayer) player).setFirstVideoRenderEventStatus(premiereMode);
            ((MGMediaPlayer) player).setPlayerIndex(switchReason);
            player.playQuality(url, modeMode);
            premiereMode = 0;
        }
        // Restores the plain url so later buildSeekUrl calls do not stack playseek parameters.
        this.url = playUrl;
    }

    /**
     * 切换清晰度。
     * always use instant mode.
     * @param playUrl      清晰度对应的url地址
     */
    public void playQualityInstant(String playUrl) {
        // Uses MG_SWITCH_INSTANT with the current logo config, or null when no config exists.
        playQuality(playUrl, IMGPlayer.MGChangeQualityMode.MG_SWITCH_INSTANT, playerConfig == null ? null : playerConfig.getLogoConfig());
    }

    /**
     * 标记是否为HDR-CUVE视频，HDR视频使用opengl渲染
     */
    public void setNativeMgHdrRender(boolean isHdr) {
        // Both flags are set, so the next openVideo requests the OpenGL overlay format.
        MGLog.i(TAG, "HDR-CUVA setNativeMgHdrRender:" + isHdr);
        hdrRender = isHdr;
        hdrOverlayPending = isHdr;
    }

    public void setStreamInfo(MGStreamInfo info) {
        streamInfo = info;
    }

    /**
     * Reopens at once: saves the position, releases the player, resets the overlays, opens and
     * starts the new quality. isSwitchingQuality is still set when this returns, and a call made
     * while it is set only logs.
     */
    protected void switchQualityInstant() {
        MGLog.i(TAG, "+++++++++switchQualityInstant");
        if (!isSwitchingQuality) {
            isSwitchingQuality = true;
            seekWhenPrepared = getCurrentPosition();
            release2(false);
            if (overlayController != null) {
                overlayController.detachOverlays();
                overlayController.onPlayerRestart();
            }
            videoView.startSwitching();

            if (playerConfig != null && playerConfig.getPlayerPropertyConfig() != null) {
                playerConfig.getPlayerPropertyConfig().flvLiveLatencyTime = 0;
            }
            player = openVideo();
            if (player != null) {
                videoView.start();
                videoView.notifySubtitleAdd();
            }
        } else {
            MGLog.d(TAG, "+++++++switchQualityInstant return because the first play quality doesn't finish");
        }
    }

    /**
     * Keeps the current player rendering while switchPlayer prepares. The old player stops display
     * at the segment after the current one and the new player starts there: with current segment
     * 41 both use 42. Promotion happens in onPlayerReady or seekTo.
     */
    protected void switchQualityProgress() {
        MGLog.i(TAG, "+++++++++switchQualityProgress");
        if (!isSwitchingQuality) {
            isSwitchingQuality = true;
            if (overlayController != null) {
                overlayController.onPlayerRestart();
            }

            // player must exist here; it is used without a null check.
            currentSeq = player.getCurrentSeq();
            stopSeq = currentSeq + 1;
            player.setDispStopNo(stopSeq);

            seekWhenPrepared = getCurrentPosition();
            MGLog.i(TAG, "+++++++++switchQualityProgress mSeekWhenPrepared = " + seekWhenPrepared);
            // With hardware decoding, the shared config turns on soft-hard switching and native
            // OpenGL rendering for the new player and later opens.
            if (playerConfig != null && playerConfig.getPlayerPropertyConfig().isHwDecoder) {
                playerConfig.getPlayerPropertyConfig().enableSoftHardSwitch = true;
                playerConfig.getPlayerPropertyConfig().enableNativeOpenglRender = true;
            }
            switchPlayer = openVideo();
            videoView.notifySubtitleAdd();
        } else {
            MGLog.d(TAG, "+++++++switchQualityProgress return because the first play quality doesn't finish");
        }
    }

    /**
     * Reapplies cached settings to a freshly opened player; volume, brightness, max buffer and
     * play duration are skipped while they hold their unset values.
     */
    public void maintainPlayerConfig(IMGPlayer player) {
        MGLog.i(TAG, "maintainPlayerConfig");

        if (player == null) {
            return;
        }

        player.setPlaybackRate(playbackRate);
        if (playbackVolume != -1) {
            player.setVolume(playbackVolume, playbackVolume);
        }

        if (brightness > 0.0f) {
            player.setBrightness(videoView.getContext(), brightness);
        }

        player.setMutePlay(mutePlay);

        player.setAudioRenderDataCallbackEnable(audioRenderDataCallbackEnabled);
        if (maxBufferDurSec > 0) {
            player.setMaxBufferDurSec(maxBufferDurSec);
        }
        if (playDurationPeriod > 0) {
            player.setPlayDurationPeriod(playDurationPeriod);
        }
        // Always selects the stored audio track index (type 1), which is 0 if selectAudio never
        // ran.
        player.selectTrack(audioTrackIndex, 1);
        // 字幕索引被重置时，恢复切换前保存的字幕轨道
        if (subtitleTrackIndex == 0){
            subtitleTrackIndex = savedSubtitleTrack;
            MGLog.i(TAG, "setVideoPath: mCurrentState maintainPlayerConfig" + subtitleTrackIndex);
        }

    }

    /**
     * Creates a player for url, or liveSeekUrl in live-seek mode, configures it and starts async
     * prepare. It consumes one-shot state: pendingDecodeMode, premiereMode, hdrOverlayPending,
     * seekWhenPrepared and isM3u8Seek. Returns null for a null url, a factory failure or an open
     * that throws.
     */
    @TargetApi(android.os.Build.VERSION_CODES.M)
    private IMGPlayer openVideo() {
        if (url == null) {
            MGLog.e(TAG, "openVideo: url is null");
            return null;
        }

        IMGPlayer m_mediaPlayer;
        m_mediaPlayer = createPlayer();
        // The decode mode is applied before any other setting on the new player.
        if (-1 != pendingDecodeMode && m_mediaPlayer instanceof MGMediaPlayer) {
            ((MGMediaPlayer) m_mediaPlayer).setDisplayMode(pendingDecodeMode);
            pendingDecodeMode = -1;
        }
        MGLog.i(TAG, "++++++++++++openVideo: "
            + ", mIsPremiere = " + premiereMode
            + ", mIsLiveSeek = " + isLiveSeek
            + ", mSeekWhenPrepared = " + seekWhenPrepared
            + ", mStartOrStopSeq = " + stopSeq);
        try {
            if (m_mediaPlayer == null) {
                MGLog.e(TAG, "openVideo: " + "player object is null returned by createPlayer");
                return null;
            }
            if (appMap != null && !appMap.isEmpty()) {
                m_mediaPlayer.sendAppMapToEvent(appMap);
                MGLog.i(TAG, "..........openVideo mAppMap != null ");
            }
            MGLog.i(TAG, "++++++++++++openVideo: " + "player = " + m_mediaPlayer + " success ");
            if (m_mediaPlayer instanceof MGMediaPlayer) {
                if (sqmParameters != null) {
                    m_mediaPlayer.addSQMParameter(sqmParameters);
                }
                if (playerConfig == null) {  // null if open videoView first time
                    playerConfig = new MGPlayerConfig();  // if app not configure, we use default builtin.
                }
                ((MGMediaPlayer) m_mediaPlayer).initConfig(this.playerConfig);
            }
            m_mediaPlayer.setLiveSeek(this.isLiveSeek);
            if (m_mediaPlayer instanceof MGMediaPlayer) {
                ((MGMediaPlayer) m_mediaPlayer).setFirstVideoRenderEventStatus(premiereMode);
                // Reset right after handing it over, so the mode affects only this player.
                premiereMode = 0;
                m_mediaPlayer.setDolbyOutputWave(dolbyOutputWave);
            }

            if (hdrRender && hdrOverlayPending) {
                m_mediaPlayer.setOverlayFormatOpenGL();
                hdrOverlayPending = false;
            }
            m_mediaPlayer.setPlayerEventLisenter(videoView.playerListener);
            // Positive after a progressive switch, so the new player begins at the segment where
            // the old one stops.
            if (this.stopSeq > 0) {
                m_mediaPlayer.setDispStartNo(this.stopSeq);
            }

            // A pending start position restarts the overlays; an m3u8 url with a query on the
            // first open after setVideoPath uses setSeekAtStartToF, other cases setSeekAtStart.
            if (this.seekWhenPrepared > 0) {
                if (overlayController != null) {
                    overlayController.onPlayerRestart();
                }
                if (isM3u8Seek && url.contains(".m3u8?")) {
                    m_mediaPlayer.setSeekAtStartToF(seekWhenPrepared);
                } else {
                    m_mediaPlayer.setSeekAtStart(seekWhenPrepared);
                }
                // Cleared so the position applies to this open only.
                seekWhenPrepared = 0;
            }
            isM3u8Seek = false;
            if (m_mediaPlayer instanceof MGMediaPlayer) {
                ((MGMediaPlayer) m_mediaPlayer).setPlayerIndex(switchReason);
            }
            // In live-seek mode the stream is also marked seekable.
            if (isLiveSeek) {
                m_mediaPlayer.setDataSource(liveSeekUrl);
                m_mediaPlayer.setLivePlaySeekable(isLiveSeek);
            } else {
                m_mediaPlayer.setDataSource(url);
            }

            m_mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            m_mediaPlayer.setPlayerManagerListener(playerListener);
            m_mediaPlayer.setStreamInfo(streamInfo);
            // Bandwidth settings, the DRM key path and prepareAsync apply only to MGMediaPlayer
            // instances.
            if (m_mediaPlayer instanceof MGMediaPlayer) {
                if (bandwidthCalcFreq > 0 && bandwidthCalcInterval > 0) {
                    m_mediaPlayer.setBandWidthCaclFreq(bandwidthCalcFreq, bandwidthCalcInterval);
                }
                m_mediaPlayer.setDrmKeyPath(DrmAssetCopier.getDrmDir(context), !url.startsWith("http://") ? 1 : 0);
                m_mediaPlayer.prepareAsync();
            }
        } catch (IOException ex) {
            // The failed player is released and null returned, the same result callers get for a
            // null url.
            MGLog.e(TAG, "openVideo: " + "exception when open " + this.url);
            m_mediaPlayer.release();
            return null;
        } catch (IllegalArgumentException ex) {
            MGLog.e(TAG, "openVideo: " + "exception when open " + this.url);
            m_mediaPlayer.release();
            return null;
        }

        return m_mediaPlayer;
    }

    /**
     * Full teardown: logos detached, SQM parameters and app map cleared and dropped, both players
     * released with the states set back to idle, HDR and live-seek flags reset, and the recording
     * loop stopped.
     */
    public void stopPlayback() {
        MGLog.i(TAG, "stopPlayback begin");
        if (overlayController != null) {
            overlayController.detachAllLogos();
        }
        if (sqmParameters != null) {
            sqmParameters.clear();
            sqmParameters = null;
        }
        release2(true);
        releasePending(true);
        hdrRender = false;
        isLiveSeek = false; // make live when stop
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (appMap != null) {
            appMap.clear();
            appMap = null;
        }
        MGLog.i(TAG, "stopPlayback end " + "mAppMap clear");
    }

    /**
     * Factory exceptions are printed and swallowed, and null is returned.
     */
    private IMGPlayer createPlayer() {
        IMGPlayer m_mediaPlayer = null;
        try {
            m_mediaPlayer = MGMediaFactory.getPlayer(context, forceSoftware);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return m_mediaPlayer;
    }

    /**
     * True for STATE_PLAYING, pausedState, STATE_PLAYBACK_COMPLETED or any other value except -1,
     * 0 and 1; STATE_PREPARED counts as not playable.
     */
    public boolean isPlayable() {
        return (currentState != STATE_ERROR
            && currentState != STATE_IDLE
            && currentState != STATE_PREPARED);
    }

    /**
     * The overlay controller is always told first; when playable, it resumes in place of the
     * player. targetState becomes playing in every case, even when nothing could start.
     */
    public void start2() {
        MGLog.i(TAG, "+++++++++++start mCurrentState = " + this.currentState);
        if (overlayController != null) {
            overlayController.onPlayerStart();
        }
        if (isPlayable()) {
            MGLog.i(TAG, "++++++++++start: video play");
            if (overlayController != null) {
                overlayController.resume();
            } else if (player != null) {
                player.start();
                currentState = STATE_PLAYING;
            }
        }
        targetState = STATE_PLAYING;
    }

    /**
     * When playable the player is paused and the state set; the overlay controller is paused
     * whether or not a player exists.
     */
    public void pause() {
        if (isPlayable() && player != null) {
            player.pause();
            currentState = pausedState;
        }
        targetState = pausedState;
        if (overlayController != null) {
            overlayController.pause();
        }
    }

    /**
     * Same as pause, but the player stops downloading instead of pausing playback.
     */
    public void pauseDownload() {
        if (isPlayable() && player != null) {
            player.pauseDownload();
            currentState = pausedState;
        }
        targetState = pausedState;
        if (overlayController != null) {
            overlayController.pause();
        }
    }

    /**
     * Returns -1 when not playable or with no player.
     */
    public int getDuration() {
        int ret_is_failed = -1;
        if (isPlayable() && player != null) {
            ret_is_failed = (int) player.getDuration();
        }
        return ret_is_failed;
    }

    /**
     * Also reads the player after an error, so fallbackToSoftware can resume from the failed
     * position; otherwise 0, which openVideo treats as no seek.
     */
    public int getCurrentPosition() {
        if (player != null && (isPlayable() || currentState == STATE_ERROR)) {
            return  (int) player.getCurrentPosition();
        }
        return 0;
    }

    public void seekTo(int msec) {
        // With nothing playable, the position is cached and applied by the next openVideo. While a
        // progressive switch is pending, a seek promotes switchPlayer at once and ends the switch
        // as onPlayerReady would.
        MGLog.i(TAG, "++++++seekTo " + msec + " ms");
        if (overlayController != null) {
            overlayController.seekTo(msec);
        }
        if (!isPlayable() || player == null) {
            seekWhenPrepared = msec;
        } else {
            if (isSwitchingQuality && switchPlayer != null) {
                release2(false);
                player = switchPlayer;
                if (player != null) {
                    player.seekTo(msec);
                    maintainPlayerConfig(player);
                    setRendererPause(player, false);
                    videoView.switchRenderView();
                    currentState = STATE_PLAYING;
                    targetState = STATE_PLAYING;
                }
                switchPlayer = null;
                isSwitchingQuality = false;
                // Sends the view the same info and extra that onPlayerReady sends when a switch
                // completes.
                videoView.playerListener.onInfo(player, 10301, 0);
                // A Dolby url deferred during the switch is replayed on the promoted player.
                if (isDolbyPending()) {
                    reOpenDolby();
                }
            } else {
                player.seekTo(msec);
                currentState = STATE_PLAYING;
                targetState = STATE_PLAYING;
            }
            // Cleared so a later reopen does not seek to a stale position.
            seekWhenPrepared = 0;
        }
    }

    public String getPlayerId() {
        if (player != null) {
            return player.getPlayerID();
        } else {
            return null;
        }
    }

    /**
     * Accepts a map only when the current map exists and is empty and the new one is non-empty; it
     * returns 0 then and 1 otherwise, so a second call after a success returns 1. The given map is
     * kept as is, and the loop only logs its entries.
     */
    public int setAppMap(Map appMap) {
        MGLog.i(TAG, "..........setAppMapToSqm" + " MGPlayerManager");
        int ret_is_failed = 1;
        if (this.appMap != null && this.appMap.isEmpty() && appMap != null && !appMap.isEmpty()) {
            this.appMap = appMap;
            ret_is_failed = 0;
            Iterator iter = this.appMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                String key = (String)entry.getKey();
                String val = (String)entry.getValue();
                MGLog.i(TAG, "setAppMapToSqm key: " + key + "Value: " + val);

            }

        }
        return ret_is_failed;
    }

    public boolean isMultiAudioDolby() {
        if (player != null) {
            MGLog.i(TAG, "mPlayerManager.isMultiAudioDolby()" + player.isMultiAudioDolby());
            return player.isMultiAudioDolby();
        }
        return false;
    }

    public void setBackGround(boolean bIsBackground) {
        if (player != null) {
            player.setBackGround(bIsBackground);
        }
    }

    /**
     * True only while the state is STATE_PLAYING and no logo is playing.
     */
    public boolean isPlayingNow() {
        if (overlayController != null && overlayController.isLogoPlaying()) {
            return false;
        }
        return isPlayable() && (currentState == STATE_PLAYING || currentState == STATE_ERROR);
    }

    public int getLegacyStatus()
    {
        int status = 0;
        if (player != null) {
            status = 0;
        }
        return status;
    }

    /**
     * Reports 100 when there is no player.
     */
    public int getBufferingPercentage() {
        if (player != null) {
            return player.getBufferingPercentage();
        } else {
            return 100;
        }
    }

    public long getCurrentPts() {
        if (player == null) {
            return 0;
        }
        return player.getCurrentPTS();
    }

    public double  getAvq2dBaseTime() {
        if (player != null) {
            return player.getAVq2dBaseTime();
        } else {
            return 0;
        }
    }

    /**
     * Sets MODE_ONE and the start position, both consumed by the next openVideo.
     */
    public void setSeekAtStart(int time) {
        MGLog.i(TAG, "setSeekAtStart:" + time);
        premiereMode = MODE_ONE;
        seekWhenPrepared = time;
    }

    /**
     * Stops the current player and detaches both listeners before teardown, so late callbacks
     * reach neither the view nor this manager. On the TV flavor reset and release run inline;
     * otherwise a CleanupThread runs them. isAudioOnly is reset and the view released even when
     * there is no player.
     */
    private void release2(boolean cleartargetstate) {
        MGLog.i(TAG, "++++++++release clear:" + cleartargetstate);
        if (player != null) {
            player.stop();
            player.setPlayerEventLisenter(null);
            player.setPlayerManagerListener(null);
            // Only stopPlayback passes true; switching paths keep the states so playback can
            // resume.
            if (cleartargetstate) {
                currentState = STATE_IDLE;
                targetState = STATE_IDLE;
            }
            if (MGVersion.getSdkFlavor() == MGVersion.SdkFlavor.MGSDK_TV) {
                player.reset();
                player.release();
            } else {
                new CleanupThread(player).start();
            }
            // Cleared at once; the old object is only reachable from the cleanup thread after
            // this.
            player = null;
        }

        isAudioOnly = false;
        if (videoView != null) {
            videoView.release();
        }
    }

    /**
     * Same teardown as release2 for switchPlayer; the states, isAudioOnly and the view are left
     * untouched.
     */
    private void releasePending(boolean cleartargetstate) {
        MGLog.i(TAG, "++++++++releaseNew clear:" + cleartargetstate);
        if (switchPlayer != null) {
            switchPlayer.stop();
            switchPlayer.setPlayerEventLisenter(null);
            switchPlayer.setPlayerManagerListener(null);
            if (MGVersion.getSdkFlavor() == MGVersion.SdkFlavor.MGSDK_TV) {
                switchPlayer.reset();
                switchPlayer.release();
            } else {
                new CleanupThread(switchPlayer).start();
            }
            switchPlayer = null;
        }
    }

    /**
     * Holds the player until run has reset and released it. A null player is skipped.
     */
    private static class CleanupThread extends Thread {
        private final IMGPlayer player;

        CleanupThread(IMGPlayer player) {
            this.player = player;
        }

        @Override
        public void run() {
            if (player == null) {
                return;
            }
            MGLog.i(TAG, "+++++++PlayerCleanupThread cleanup begin, " + player);
            player.reset();
            player.release();
            MGLog.i(TAG, "+++++++PlayerCleanupThread cleanup end");
        }
    }

    /**
     * Returns null when not playable, audio-only, with no player, or when the player gives no
     * bitmap. Each banner logo in the config is drawn onto the snapshot in list order;
     * playerConfig must be set.
     */
    public Bitmap getCurrentSnapshot(int width, int height) {
        if (!isPlayable()) {
            MGLog.i(TAG, "Player not prepared, do not snapshot");
            return null;
        }

        if (isAudioOnly) {
            MGLog.i(TAG, "audio only, do not snapshot");
            return null;
        }

        Bitmap bitmap = null;
        MGLog.i(TAG, "getCurrentSnapshot");
        if (player != null) {
            bitmap = player.getCurrentSnapshot(width, height);
            for (MGSequenceConfig.SeqInfo info : playerConfig.getLogoConfig().logoInfos) {
                if (MGSequenceConfig.SeqType.BANNER_LOGO == info.type) {
                    if (bitmap != null && info != null && overlayController != null && player instanceof MGMediaPlayer) {
                        bitmap = overlayController.drawLogoOnSnapshot((MGMediaPlayer) player, bitmap, info);
                    }
                }
            }
        }

        return bitmap;
    }

    /**
     * Get m3u8info from stream for snapshot.
     * @param snapshotDuration current snapshot duration.
     * @return Bundle containing m3u8 info.
     */
    public Bundle getSnapshotInfo(int snapshotDuration) {
        MGLog.d(TAG, "[snapshot][getSnapshotM3u8Info] snapshotDuration = " + snapshotDuration);
        if (player == null) {
            MGLog.d(TAG, "[snapshot][getSnapshotM3u8Info] player is null");
            return null;
        }

        return player.getSnapshotInfo(snapshotDuration);
    }

    /**
     * Clamps to the range 0 to 3, so -0.5 becomes 0 and 4 becomes 3, and stores the result for
     * later players, replacing the -1 unset marker.
     */
    public void setPlaybackVolume(float value) {
        MGLog.i(TAG, "setPlaybackVolume: " + value);
        if (value < 0)
            value = 0;
        if (value > 3)
            value = 3;
        if (player != null) {
            player.setVolume(value, value);
        }
        this.playbackVolume = value;
    }

    /**
     * Stored even when 0 or negative, but maintainPlayerConfig reapplies only positive values.
     */
    public void setBrightness(float value) {
        MGLog.i(TAG, "setBrightness: " + value);
        if (player != null) {
            player.setBrightness(videoView.getContext(), value);
        }
        brightness = value;
    }

    /**
     * Turns off hardware decoding in the shared config for all later opens. A pending quality
     * switch is cancelled and reported with extra -1 instead of 0, and a deferred Dolby url is
     * reopened on the new player. Decode mode 4 is consumed by openVideo.
     */
    public void fallbackToSoftware() {
        MGLog.i(TAG, "fallbackSWPlay");
        if (playerConfig != null) {
            // Written into the shared config, so every later open in this manager decodes in
            // software.
            playerConfig.getPlayerPropertyConfig().isHwDecoder = false;
        }
        boolean reopenDolby = false;
        if (isSwitchingQuality) {
            isSwitchingQuality = false;
            videoView.playerListener.onInfo(player, 10301, -1);
            releasePending(false);
            if (isDolbyPending()) {
                reopenDolby = true;
            }
        }
        // Read after the pending player is released but before release2, while the current player
        // still exists.
        seekWhenPrepared = getCurrentPosition();
        release2(false);
        videoView.startSwitching();
        pendingDecodeMode = 4;

        if (playerConfig != null && playerConfig.getPlayerPropertyConfig() != null) {
            playerConfig.getPlayerPropertyConfig().flvLiveLatencyTime = 0;
        }

        player = openVideo();
        if (player != null) {
            videoView.start();
            maintainPlayerConfig(player);
            if (reopenDolby) {
                reOpenDolby();
            }
        }
    }

    /**
     * Cached for later players even with no player, in which case false is returned.
     */
    public boolean setPlaybackRate(float rate) {
        MGLog.i(TAG, "setPlaybackRate: " + rate);
        this.playbackRate = rate;
        if (player != null) {
            return player.setPlaybackRate(rate);
        }
        return false;
    }

    /**
     * Returns -1 with no player or a zero record size. Otherwise returns the player's status. The
     * pixel buffer is first sized here from the record size.
     */
    public int startRecording(String recordingFile) {
        MGLog.i(TAG, "start recording: " + recordingFile);
        if (player != null) {
            int init_status = 0;
            MGSequenceConfig configLogoSeq = playerConfig.getLogoConfig();
            MGSequenceConfig.SeqInfo bancerInfo = null;
            // Uses only the first banner logo; with none, null is passed to configureTvLogo.
            for (MGSequenceConfig.SeqInfo seqInfoIter : configLogoSeq.logoInfos) {
                if (MGSequenceConfig.SeqType.BANNER_LOGO == seqInfoIter.type) {
                    bancerInfo = seqInfoIter;
                    break;
                }
            }
            if (overlayController != null && player instanceof MGMediaPlayer) {
                overlayController.configureTvLogo((MGMediaPlayer) player, bancerInfo);
            }
            init_status = player.startRecording(recordingFile);
            if (init_status >= 0) {
                computeRecordSize();
                if (recordWidth > 0 && recordHeight > 0) {
                    // One int per pixel: a 640x480 record size allocates 307200 entries.
                    pixelBuffer = new int[recordWidth * recordHeight];
                    if (handler != null) {
                        // Starts the polling loop that feedVideoToEncoder runs on every tick.
                        handler.sendEmptyMessage(ACTION_PLAY);
                    }
                } else {
                    init_status = -1;
                }
            }
            return init_status;
        }
        return -1;
    }

    /**
     * Message 0 makes the handler clear its queue, ending the loop before the player stops
     * recording.
     */
    public void stopRecording() {
        MGLog.i(TAG, "stop recording");
        if (handler != null) {
            handler.sendEmptyMessage(0);
        }
        if (player != null) {
            player.stopRecording();
        }
    }

    /**
     * The size is recomputed for every frame, and pixelBuffer is enlarged when the frame
     * outgrows it.
     */
    private void feedVideoToEncoder() {
        Bitmap bitmap = null;
        computeRecordSize();
        int width = recordWidth;
        int height = recordHeight;

        MGLog.v(TAG, "feedVideoToEncoder video: " + videoView.getVideoWidth() + " : " + videoView.getVideoHeight() + " num:den "
            + videoView.getVideoSarNum() + " : " + videoView.getVideoSarDen() + "bmpsize: " + width + " : " + height);
        bitmap = player.getCurrentSnapshot(width, height);
        if (bitmap != null && pixelBuffer != null) {
            if (pixelBuffer.length < width * height) {
                pixelBuffer = new int[width * height];
            }
            // The stride equals width because the buffer holds rows packed back to back.
            bitmap.getPixels(pixelBuffer, 0, width, 0, 0, width, height);
            player.sendBmpDataToNative(width, height, pixelBuffer);
        }
    }

    /**
     * Derives the recording frame size from the view's video size and sample aspect ratio. Nothing
     * changes unless both SAR terms are positive and the frame either exceeds the cap or has
     * non-square pixels. Width is clamped only when it is at least MAX_RECORD_WIDTH. Height is
     * multiplied by sarDen/sarNum and by the width scale, and then rounded up to an even
     * number. Example: 720x576 with SAR 16:15 gives width 640 and height 576*15*640/(16*720) = 480.
     */
    private void computeRecordSize() {
        int newWidth = videoView.getVideoWidth();
        int videoWidth = newWidth;
        int newHeight = videoView.getVideoHeight();
        int sarDen = videoView.getVideoSarDen();
        int sarNum = videoView.getVideoSarNum();

        if (sarDen > 0 && sarNum > 0 && ((newWidth > MAX_RECORD_WIDTH || newHeight > MAX_RECORD_HEIGHT) || sarDen != sarNum)) {
            if (MAX_RECORD_WIDTH <= newWidth) {
                newWidth = MAX_RECORD_WIDTH;
            }
            // The product newHeight * sarDen is computed in int before the widening cast. Example:
            // height 575 with SAR 1:1 and an unclamped width stays 575 here, and the step below makes it 576.
            newHeight = (int) ((long) (newHeight * sarDen) * newWidth / (sarNum * videoWidth));
            MGLog.i(TAG, "height=" + newHeight + " width=" + newWidth);
            if (newHeight % 2 != 0) {
                newHeight += 1;
            }
        }
        // When no scaling applies, the view's size is used as is: 640x360 with SAR 1:1 stays
        // 640x360.
        recordWidth = newWidth;
        recordHeight = newHeight;
    }

    /**
     * Applied to the current player right away, while openVideo passes them to new players only
     * when both are positive.
     */
    public void setBandwidthCalc(int freq, int interval) {
        bandwidthCalcFreq = freq;
        bandwidthCalcInterval = interval;
        if (player != null) {
            player.setBandWidthCaclFreq(bandwidthCalcFreq, bandwidthCalcInterval);
        }
    }

    /**
     * Returns 0 when there is no player.
     */
    public float getWatchedDur() {
        if (player != null) {
            return player.getWatchedDur();
        }
        return 0;
    }

    /**
     * Cached so maintainPlayerConfig applies it to every later player.
     */
    public void setMutePlay(boolean mutePlay) {
        if (player != null) {
            player.setMutePlay(mutePlay);
        }
        this.mutePlay = mutePlay;
    }

    public void setAudioRenderDataCallbackEnable(boolean enable) {
        if (player != null) {
            player.setAudioRenderDataCallbackEnable(enable);
        }
        this.audioRenderDataCallbackEnabled = enable;
    }

    /**
     * Replaces the config, then turns off soft-hard switching and start-on-prepare for views other
     * than MGVideoView before any online config is mixed in.
     */
    public synchronized void configure(MGPlayerConfig mgPlayerConfig) {
        MGLog.i(TAG, "configure , config = " + mgPlayerConfig);
        this.playerConfig = mgPlayerConfig;
        if (!(videoView instanceof MGVideoView)) {
            playerConfig.getPlayerPropertyConfig().enableSoftHardSwitch = false;
            playerConfig.getPlayerPropertyConfig().enableStartOnPrepare = false;
        }

        MGFunctionConfig.getInstance().mixIfHasOnlineConfig(playerConfig);

        // Reapplies the logo config read from the same passed object after the online mix.
        playerConfig.setLogoConfig(mgPlayerConfig.getLogoConfig());
    }

    /**
     * Creates a default config when none exists, then replaces it with the parsed result.
     */
    public synchronized void configureJson(MGOnlineConfig config) {
        MGLog.i(TAG, "configureJson , config = " + config);
        if (this.playerConfig == null) {
            this.playerConfig = new MGPlayerConfig();
        }
        playerConfig = MGFunctionConfig.getInstance().jsonParse(playerConfig, config);
    }

    /**
     * Does nothing without an overlay controller; with one, its overlays are detached even when no
     * config exists to rebuild from.
     */
    public void setLogoConfig(MGSequenceConfig config) {
        if(overlayController == null) {
            return ;
        }
        overlayController.detachOverlays(); // clear all param, rebuild all
        if (playerConfig != null) {
            playerConfig.setLogoConfig(config);
            overlayController.rebuildLogos(config);
        }
    }

    /**
     * The map is kept by reference; stopPlayback calls clear on it, emptying the caller's map too.
     */
    public void setSqmParameters(Map<String, String> sqmParameters) {
        MGLog.d(TAG, "addSQMParameter:" + sqmParameters);
        this.sqmParameters = sqmParameters;
    }

    /**
     * Returns false with no player or with a player that is not an MGMediaPlayer.
     */
    public boolean seekToDotInfo(List<MGPlayerDotInfo> dotInfos) {
        if (player != null && player instanceof MGMediaPlayer) {
            return ((MGMediaPlayer) player).seekToDotInfos(dotInfos);
        } else {
            MGLog.w(TAG, "seekToDotInfo mMediaPlayer == null!!!");
            return false;
        }
    }

    /**
     * 设置调度url。
     */
    public boolean setGslbUrl(String url) {
        // Refused while a quality switch is pending, so the url cannot reach a player about to be
        // replaced.
        if (isSwitchingQuality) {
            return false;
        }
        if (player != null) {
            return player.setNewGSLBUrl(url);
        }
        return false;
    }

    /**
     * During a switch the url is only stored for later replay; otherwise it goes to the current
     * player and the pending flag is cleared. With no player nothing changes.
     */
    public void openDolby(String dolbyUrl) {
        MGLog.i(TAG, "openDolby mIsSwitchQuality:" + isSwitchingQuality);
        if (isSwitchingQuality) {
            isDolbyPending = true;
            lastDolbyUrl = dolbyUrl;
            return;
        }
        if (player != null) {
            player.openDolby(dolbyUrl);
            isDolbyPending = false;
        }
    }

    /**
     * Ignored during a switch and, unlike openDolby, not deferred.
     */
    public void closeDolby() {
        MGLog.i(TAG, "closeDolby mIsSwitchQuality:" + isSwitchingQuality);
        if (isSwitchingQuality) {
            return;
        }

        if (player != null) {
            player.closeDolby();
        }
    }

    /**
     * Returns 0 when there is no player.
     */
    public int getTrackInfoType() {
        if (player != null) {
            return player.getTrackInfoType();
        }
        return 0;
    }

    /**
     * Cached so maintainPlayerConfig reapplies it when positive.
     */
    public void setMaxBufferDurSec(int value) {
        if (player != null) {
            player.setMaxBufferDurSec(value);
        }
        this.maxBufferDurSec = value;
    }

    /**
     * Cached so maintainPlayerConfig reapplies it when positive.
     */
    public void setPlayDurationPeriod(int value) {
        if (player != null) {
            player.setPlayDurationPeriod(value);
        }
        this.playDurationPeriod = value;
    }

    /**
     * Acts on the player it is given, which seekTo uses for the promoted switch player.
     */
    public void setRendererPause(IMGPlayer player, boolean pausedRender) {
        if (player != null) {
            player.setRendererPause(pausedRender);

        }
    }

    /**
     * The log entry is the tag, "-" and the current time in ms.
     */
    public void sendTimestampTag(String tagStr) {
        if (player != null && player instanceof MGMediaPlayer) {
            ((MGMediaPlayer) player).addUserBehaviorLog(tagStr + "-" + System.currentTimeMillis());
        }
    }

    /**
     * An empty or null flag logs "false" and anything else "true", followed by the time in ms.
     */
    public void sendTagWithFlag(String tagStr, String flag) {
        if (player != null && player instanceof MGMediaPlayer) {
            ((MGMediaPlayer) player).addUserBehaviorLog(tagStr + "-" +
                (TextUtils.isEmpty(flag) ? "false" : "true") + "-" + System.currentTimeMillis());
        }
    }

    /**
     * Returns an empty string when there is no MGMediaPlayer.
     */
    public String getCurrentDomain() {
        if (player != null && player instanceof MGMediaPlayer) {
            return ((MGMediaPlayer) player).getCurrentDomain();
        }
        return "";
    }

    /**
     * Returns the MGMediaPlayer's getAudioType string, or an empty string.
     */
    public String getPlayerStatsInfo() {
        if (player != null && player instanceof MGMediaPlayer) {
            return ((MGMediaPlayer) player).getAudioType();
        }
        return "";
    }

    /**
     * All three capability checks return true whatever the stream or state.
     */
    public boolean isSeekable() {
        return true;
    }
    public boolean isPauseable() {
        return true;
    }
    public boolean isLiveSeekable() {
        return true;
    }
}
