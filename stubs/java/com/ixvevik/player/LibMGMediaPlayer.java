// Stand-in for the native player libraries (libmgmediaplayer with openh264, mgffmpeg, mgsdl and
// mgsoundtouch) behind MGMediaPlayer's native methods. It decodes and renders nothing: it opens the
// source far enough to learn its duration, size and tracks (MP4 boxes, HLS playlists with their
// subtitle renditions, FLV header), keeps a play clock, and reports back the way the native side
// does, through MGMediaPlayer.postEventFromNative and the mNativeMediaPlayer field.
package com.ixvevik.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;

import com.ixvevik.player.misc.IMediaDataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Imitates the native player behind MGMediaPlayer in plain Java. Commands move an enum state
 * machine under this object's lock. Prepare and quality switches probe the source on a background
 * thread and report back through postEventFromNative. The play position is worked out from uptime
 * elapsed times the rate, not from rendered frames, and a main-looper handler fires at a dot end,
 * a stop segment or the end of the media. A generation counter drops probe results that a stop,
 * reset or release has overtaken.
 */
final class LibMGMediaPlayer {

    // messages of MGMediaPlayer's event handler
    private static final int MEDIA_PREPARED = 1;
    private static final int MEDIA_PLAYBACK_COMPLETE = 2;
    private static final int MEDIA_BUFFERING_UPDATE = 3;
    private static final int MEDIA_SEEK_COMPLETE = 4;
    private static final int MEDIA_SET_VIDEO_SIZE = 5;
    private static final int MEDIA_ERROR = 100;
    private static final int MEDIA_INFO = 200;
    private static final int MEDIA_DOT_INFO = 500;
    private static final int MEDIA_SET_VIDEO_SAR = 10001;
    private static final int INFO_VIDEO_RENDERING_START = 3;
    private static final int INFO_AUDIO_RENDERING_START = 10002;
    private static final int INFO_HLS_STOP_SEQ = 10202;
    private static final int INFO_QUALITY_SWITCH_COMPLETE = 10301;
    private static final int ERROR_LEVEL_FATAL = 4;

    private static final int OPT_CATEGORY_FORMAT = 1;
    private static final int OPT_CATEGORY_PLAYER = 4;

    private static final List<String> LIBRARIES =
            Arrays.asList("openh264", "mgffmpeg", "mgsdl", "mgsoundtouch", "mgmediaplayer");
    private static final int MAX_PLAYLIST_BYTES = 4 << 20;
    private static final int MAX_MOOV_BYTES = 32 << 20;
    /** The frame size, in pixels, that the stand-in decodes an HLS video stream at (the first segment's, on a device). */
    private static final int[] HLS_FRAME = {1280, 720};

    private static final Map<MGMediaPlayer, LibMGMediaPlayer> players = new WeakHashMap<>();
    private static final AtomicLong nextHandle = new AtomicLong(1);
    private static int logLevel;
    private static Method postEvent;
    private static Field nativeHandle;

    private enum State { IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, COMPLETED, STOPPED, ERROR, END }

    private final WeakReference<MGMediaPlayer> weakThis;
    private final Handler clock = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            onTick();
        }
    };
    private final Map<String, Object> options = new HashMap<>();
    private final Map<Integer, Long> longProps = new HashMap<>();
    private final Map<Integer, Float> floatProps = new HashMap<>();
    private final Map<String, Object> settings = new HashMap<>();

    private State state = State.IDLE;
    private String url;
    private IMediaDataSource mediaDataSource;
    private Surface surface;
    private Media media;
    private int generation;
    private long prepareStartUptime;
    private long prepareCostMs;
    private long seekAtStartMs;
    private long positionMs;
    private long startUptime;
    /** Time played (the clock running), up to playedUptime; the part that the play-duration property has reported. */
    private long playedMs, playedUptime, reportedPlayedMs;
    private float rate = 1.0f;
    private int loopCount = 1;
    private int playedLoops;
    private long endDotMs = -1;
    private long endDotAfterSeekMs = -1;
    private int stopSeqNo = -1;
    private boolean firstFrameShown;
    private boolean rendererPaused;
    private String session;
    private String subSession;
    private int audioSessionId;
    private float leftVolume = 1.0f;
    private float rightVolume = 1.0f;

    private LibMGMediaPlayer(MGMediaPlayer mp) {
        weakThis = mp == null ? null : new WeakReference<>(mp);
        if (mp == null) {
            state = State.END;
        }
    }

    /** The loader of MGMediaFactory: takes the player's libraries, refuses any other. */
    static void loadLibrary(String name) {
        if (!LIBRARIES.contains(name)) {
            throw new UnsatisfiedLinkError("no " + name + " in the player stand-in");
        }
    }

    /** The instance of a player after native_setup; a released one refuses commands. */
    static LibMGMediaPlayer get(MGMediaPlayer mp) {
        synchronized (players) {
            LibMGMediaPlayer p = players.get(mp);
            return p != null ? p : new LibMGMediaPlayer(null);
        }
    }

    static void native_init() {
        // Nothing to load: the method and field lookups are made on first use.
    }

    static void native_setLogLevel(int level) {
        logLevel = level;
    }

    /** FourCC of a pixel format code, e.g. 842225234 gives "RV32". */
    static String _getColorFormatName(int fourcc) {
        char[] c = new char[4];
        for (int i = 0; i < 4; i++) {
            c[i] = (char) ((fourcc >> (8 * i)) & 0xff);
        }
        return new String(c);
    }

    static void native_setup(MGMediaPlayer mp, Object weakThiz) {
        LibMGMediaPlayer p = new LibMGMediaPlayer(mp);
        synchronized (players) {
            players.put(mp, p);
        }
        p.session = UUID.randomUUID().toString();
        p.audioSessionId = (int) nextHandle.get();
        setHandle(mp, nextHandle.getAndIncrement());
    }

    // ---------------------------------------------------------------- commands

    synchronized void _setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }

    synchronized void _setOption(int category, String name, String value) {
        options.put(category + ":" + name, value);
    }

    synchronized int _setDataSource(String path, String[] keys, String[] values) throws IOException {
        checkState("setDataSource", State.IDLE);
        if (TextUtils.isEmpty(path)) {
            throw new IllegalArgumentException("empty data source");
        }
        url = path;
        mediaDataSource = null;
        state = State.INITIALIZED;
        return 0;
    }

    synchronized void _setDataSourceFd(int fd) throws IOException {
        checkState("setDataSource", State.IDLE);
        // The caller closes its copy of the descriptor when this returns, so the file it stands
        // for is looked up now.
        String target = new File("/proc/self/fd/" + fd).getCanonicalPath();
        url = target;
        mediaDataSource = null;
        state = State.INITIALIZED;
    }

    synchronized void _setDataSource(IMediaDataSource source) {
        checkState("setDataSource", State.IDLE);
        if (source == null) {
            throw new IllegalArgumentException("null data source");
        }
        mediaDataSource = source;
        url = null;
        state = State.INITIALIZED;
    }

    /**
     * The surface is only kept, and nothing is ever drawn on it, whereas the native player renders
     * decoded video frames onto the surface it is given.
     */
    synchronized void _setVideoSurface(Surface s) {
        surface = s;
    }

    synchronized void seekAtStart(long ms) {
        seekAtStartMs = Math.max(0, ms);
    }

    synchronized void _prepareAsync() {
        checkState("prepareAsync", State.INITIALIZED, State.STOPPED);
        state = State.PREPARING;
        prepareStartUptime = SystemClock.uptimeMillis();
        subSession = UUID.randomUUID().toString();
        final int gen = ++generation;
        final String source = url;
        final IMediaDataSource dataSource = mediaDataSource;
        final Map<String, String> headers = requestHeaders();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Media m = probe(source, dataSource, headers);
                    prepared(gen, m);
                } catch (PlayerError e) {
                    failed(gen, e);
                }
            }
        }, "mgplayer-prepare").start();
    }

    synchronized void _start() {
        checkState("start", State.PREPARED, State.STARTED, State.PAUSED, State.COMPLETED);
        if (state == State.STARTED) {
            return;
        }
        if (state == State.COMPLETED) {
            positionMs = 0;
            playedLoops = 0;
        }
        played();
        state = State.STARTED;
        startUptime = SystemClock.uptimeMillis();
        if (!firstFrameShown) {
            firstFrameShown = true;
            Bundle info = new Bundle();
            info.putInt("PlayerCreateMS", 0);
            info.putInt("MediaOpenMS", (int) prepareCostMs);
            info.putInt("StartCmdReceived", (int) (startUptime - prepareStartUptime));
            info.putInt("FirstVideoRenderMS", (int) (startUptime - prepareStartUptime));
            if (media.hasVideo) {
                post(MEDIA_INFO, INFO_VIDEO_RENDERING_START, 0, info);
            }
            if (media.hasAudio) {
                post(MEDIA_INFO, INFO_AUDIO_RENDERING_START, 0, null);
            }
        }
        schedule();
    }

    /** mode 0 pauses playback; mode 1 pauses downloading only, and the stand-in downloads nothing. */
    synchronized void _pause(long mode) {
        checkState("pause", State.PREPARED, State.STARTED, State.PAUSED, State.COMPLETED);
        if (mode != 0 || state != State.STARTED) {
            return;
        }
        positionMs = position();
        played();
        state = State.PAUSED;
        clock.removeCallbacks(tick);
    }

    synchronized void seekTo(long ms) {
        checkState("seekTo", State.PREPARED, State.STARTED, State.PAUSED, State.COMPLETED);
        long target = Math.max(0, ms);
        if (media.durationMs > 0) {
            target = Math.min(target, media.durationMs);
        }
        positionMs = target;
        startUptime = SystemClock.uptimeMillis();
        if (endDotAfterSeekMs >= 0) {
            endDotMs = endDotAfterSeekMs;
            endDotAfterSeekMs = -1;
        }
        if (state == State.COMPLETED) {
            state = State.PAUSED;
        }
        schedule();
        post(MEDIA_SEEK_COMPLETE, 0, 0, null);
    }

    /** Stopped while it prepares, the player drops the prepare (nothing of it is reported). */
    synchronized void _stop() {
        checkState("stop", State.PREPARING, State.PREPARED, State.STARTED, State.PAUSED, State.COMPLETED, State.STOPPED);
        if (state == State.PREPARING) {
            generation++;
        }
        clock.removeCallbacks(tick);
        played();
        positionMs = 0;
        state = State.STOPPED;
    }

    synchronized void _reset() {
        if (state == State.END) {
            throw new IllegalStateException("reset called after release");
        }
        clock.removeCallbacks(tick);
        generation++;
        state = State.IDLE;
        url = null;
        mediaDataSource = null;
        media = null;
        positionMs = 0;
        seekAtStartMs = 0;
        endDotMs = endDotAfterSeekMs = -1;
        stopSeqNo = -1;
        firstFrameShown = false;
        playedLoops = 0;
    }

    void _release() {
        MGMediaPlayer mp;
        synchronized (this) {
            clock.removeCallbacks(tick);
            generation++;
            state = State.END;
            mp = weakThis != null ? weakThis.get() : null;
        }
        if (mp != null) {
            synchronized (players) {
                players.remove(mp);
            }
            setHandle(mp, 0);
        }
    }

    void native_finalize() {
        _release();
    }

    synchronized void _playQuality(final String newUrl, int mode) {
        checkState("playQuality", State.PREPARED, State.STARTED, State.PAUSED, State.COMPLETED);
        final int gen = generation;
        final Map<String, String> headers = requestHeaders();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Media m = probe(newUrl, null, headers);
                    switched(gen, newUrl, m);
                } catch (PlayerError e) {
                    failed(gen, e);
                }
            }
        }, "mgplayer-switch").start();
    }

    synchronized void _setLoopCount(int count) {
        loopCount = count;
    }

    synchronized int _getLoopCount() {
        return loopCount;
    }

    synchronized void _setPlaybackRate(float r) {
        if (r <= 0) {
            return;
        }
        positionMs = position();
        startUptime = SystemClock.uptimeMillis();
        rate = r;
        schedule();
    }

    synchronized void _setEndDotPoint(long ms) {
        endDotMs = ms;
        schedule();
    }

    synchronized void _setEndDotPointAfterSeek(long ms) {
        endDotAfterSeekMs = ms;
    }

    synchronized void setDispStopSeqNo(int seq) {
        stopSeqNo = seq;
        schedule();
    }

    /**
     * The flag is stored and never read, so playback and the clock go on as before, whereas the
     * native player stops presenting frames while its renderer is paused.
     */
    synchronized void _setRendererPause(boolean pause) {
        rendererPaused = pause;
    }

    /**
     * Both volumes are stored only; no audio is produced, so changing them has no effect, whereas
     * the native player scales its audio output by them.
     */
    synchronized void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
    }

    // ---------------------------------------------------------------- queries

    synchronized boolean isPlaying() {
        return state == State.STARTED;
    }

    synchronized long getCurrentPosition() {
        switch (state) {
            case PREPARED:
            case STARTED:
            case PAUSED:
            case COMPLETED:
                return position();
            default:
                return 0;
        }
    }

    synchronized long getCurrentPTS() {
        return getCurrentPosition();
    }

    synchronized long getDuration() {
        return media != null ? media.durationMs : 0;
    }

    /** Index of the HLS segment at the play position, counted from the playlist's first sequence. */
    synchronized int getCurDispSeqNo() {
        return media != null ? media.segmentAt(getCurrentPosition()) : 0;
    }

    synchronized double getAVq2dBaseTime() {
        return 0.0;
    }

    synchronized int getAudioSessionId() {
        return audioSessionId;
    }

    synchronized Bundle _getMediaMeta() {
        return media != null ? media.meta() : null;
    }

    synchronized String _getSession() {
        return session;
    }

    synchronized String _getsubSession() {
        return subSession;
    }

    // properties MGMediaPlayer.getSelectedTrack reads: the selected video, audio and timed-text track
    private static final int PROP_SELECTED_VIDEO = 20001;
    private static final int PROP_SELECTED_AUDIO = 20002;
    private static final int PROP_SELECTED_TIMEDTEXT = 20013;
    private static final int PROP_SELECTED_DOLBY_AUDIO = 20028;

    /** A set value, else what the stand-in knows (the selected tracks), else def. */
    synchronized long _getPropertyLong(int id, long def) {
        Long v = longProps.get(id);
        if (v != null) {
            return v;
        }
        if (media != null) {
            switch (id) {
                case PROP_SELECTED_VIDEO:
                    return media.hasVideo ? 0 : -1;
                case PROP_SELECTED_AUDIO:
                case PROP_SELECTED_DOLBY_AUDIO:
                    return media.hasAudio ? 0 : -1;
                case PROP_SELECTED_TIMEDTEXT:
                    Object sub = settings.get("subtitle");
                    return sub instanceof Integer ? (Integer) sub : -1;
                default:
                    break;
            }
        }
        return def;
    }

    synchronized float _getPropertyFloat(int id, float def) {
        Float v = floatProps.get(id);
        if (v == null && id == PROP_PLAY_DURATION) {
            long played = played() - reportedPlayedMs;
            reportedPlayedMs += played;
            return played / 1000f;
        }
        return v != null ? v : def;
    }

    /** The seconds played since the last read of it (the native player's period play duration). */
    private static final int PROP_PLAY_DURATION = 20115;

    /** The time played so far: the clock's running time is added up until now. */
    private long played() {
        long now = SystemClock.uptimeMillis();
        if (state == State.STARTED) {
            playedMs += now - playedUptime;
        }
        playedUptime = now;
        return playedMs;
    }

    synchronized void _setPropertyLong(int id, long value) {
        longProps.put(id, value);
    }

    synchronized void _setPropertyFloat(int id, float value) {
        floatProps.put(id, value);
    }

    /** Nothing is decoded, so there is no snapshot. */
    synchronized Bundle _getSnapshotInfo(int index) {
        return null;
    }

    /** No audio and video queues exist, so there is no A/V difference to report. */
    synchronized Bundle _queryAvDiffContext(int seconds) {
        return null;
    }

    synchronized Bundle getTrafficDataStat(boolean reset) {
        return new Bundle();
    }

    synchronized String _getVideoDecodeOutputInfo() {
        return "";
    }

    synchronized int _getOperationResultFromSwitchReason(int reason) {
        return 0;
    }

    synchronized int _setStreamSelected(int index, boolean select) {
        if (media == null || index < 0 || index >= media.tracks.size()) {
            return -1;
        }
        settings.put("selected:" + index, select);
        return 0;
    }

    synchronized int _setTypeSelected(int type, int index) {
        settings.put("type:" + type, index);
        return 0;
    }

    synchronized int _SwitchSubtitle(int index, int flags) {
        settings.put("subtitle", index);
        return 0;
    }

    synchronized boolean _isSwitchingAudioTrack() {
        return false;
    }

    synchronized boolean _setNewGSLBUrl(String gslbUrl) {
        if (TextUtils.isEmpty(gslbUrl)) {
            return false;
        }
        settings.put("gslb", gslbUrl);
        return true;
    }

    /** Recording needs decoded frames, which the stand-in does not have. */
    synchronized int startRecording(String path) {
        return -1;
    }

    synchronized void stopRecording() {
    }

    /** Settings that only the real renderer or decoder would act on are kept, not applied. */
    synchronized void set(String name, Object value) {
        settings.put(name, value);
    }

    // ---------------------------------------------------------------- clock

    private long position() {
        if (state != State.STARTED) {
            return positionMs;
        }
        long p = positionMs + (long) ((SystemClock.uptimeMillis() - startUptime) * rate);
        return media != null && media.durationMs > 0 ? Math.min(p, media.durationMs) : p;
    }

    /** Arms the clock for the next point where something happens: a dot end, a stop segment or the end. */
    private void schedule() {
        clock.removeCallbacks(tick);
        if (state != State.STARTED || media == null) {
            return;
        }
        long now = position();
        long next = Long.MAX_VALUE;
        if (media.durationMs > 0) {
            next = media.durationMs;
        }
        if (endDotMs >= 0 && endDotMs >= now) {
            next = Math.min(next, endDotMs);
        }
        if (stopSeqNo >= 0 && media.segmentEnd(stopSeqNo) >= now) {
            next = Math.min(next, media.segmentEnd(stopSeqNo));
        }
        if (next == Long.MAX_VALUE) {
            return;
        }
        long delay = (long) Math.ceil((next - now) / rate);
        clock.postAtTime(tick, SystemClock.uptimeMillis() + Math.max(0, delay));
    }

    private void onTick() {
        synchronized (this) {
            if (state != State.STARTED) {
                return;
            }
            long now = position();
            if (endDotMs >= 0 && now >= endDotMs) {
                long end = endDotMs;
                endDotMs = -1;
                post(MEDIA_DOT_INFO, 0, (int) end, null);
            }
            if (stopSeqNo >= 0 && now >= media.segmentEnd(stopSeqNo)) {
                int seq = stopSeqNo;
                stopSeqNo = -1;
                positionMs = now;
                played();
                state = State.PAUSED;
                post(MEDIA_INFO, INFO_HLS_STOP_SEQ, seq, null);
                return;
            }
            if (media.durationMs > 0 && now >= media.durationMs) {
                playedLoops++;
                // Only the loop count repeats a programme; auto_restart_at_eof reopens a live stream
                // that hits its end, and a live stream here has no end.
                boolean restart = loopCount == 0 || playedLoops < loopCount;
                if (restart) {
                    positionMs = 0;
                    startUptime = SystemClock.uptimeMillis();
                } else {
                    positionMs = media.durationMs;
                    played();
                    state = State.COMPLETED;
                    post(MEDIA_PLAYBACK_COMPLETE, 0, 0, null);
                    return;
                }
            }
            schedule();
        }
    }

    // ---------------------------------------------------------------- prepare results

    private void prepared(int gen, Media m) {
        boolean autoStart;
        synchronized (this) {
            if (gen != generation || state != State.PREPARING) {
                return;
            }
            media = m;
            state = State.PREPARED;
            prepareCostMs = SystemClock.uptimeMillis() - prepareStartUptime;
            positionMs = m.durationMs > 0 ? Math.min(seekAtStartMs, m.durationMs) : 0;
            Object seek = options.get(OPT_CATEGORY_FORMAT + ":seek_at_start");
            if (seek instanceof Long && (Long) seek > 0 && positionMs == 0) {
                positionMs = m.durationMs > 0 ? Math.min((Long) seek, m.durationMs) : 0;
            }
            Object startOnPrepared = options.get(OPT_CATEGORY_PLAYER + ":start-on-prepared");
            autoStart = !(startOnPrepared instanceof Long) || (Long) startOnPrepared != 0;
        }
        if (m.width > 0 && m.height > 0) {
            post(MEDIA_SET_VIDEO_SIZE, m.width, m.height, null);
            post(MEDIA_SET_VIDEO_SAR, 1, 1, null);
        }
        post(MEDIA_BUFFERING_UPDATE, 0, 100, null);
        post(MEDIA_PREPARED, (int) prepareCostMs, 0, null);
        if (autoStart) {
            clock.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (LibMGMediaPlayer.this) {
                        if (state == State.PREPARED) {
                            _start();
                        }
                    }
                }
            });
        }
    }

    private void switched(int gen, String newUrl, Media m) {
        synchronized (this) {
            if (gen != generation || state == State.END || state == State.ERROR) {
                return;
            }
            long at = position();
            url = newUrl;
            media = m;
            positionMs = m.durationMs > 0 ? Math.min(at, m.durationMs) : 0;
            startUptime = SystemClock.uptimeMillis();
            schedule();
        }
        if (m.width > 0 && m.height > 0) {
            post(MEDIA_SET_VIDEO_SIZE, m.width, m.height, null);
        }
        post(MEDIA_INFO, INFO_QUALITY_SWITCH_COMPLETE, 0, newUrl);
    }

    private void failed(int gen, PlayerError e) {
        synchronized (this) {
            if (gen != generation || state == State.END) {
                return;
            }
            clock.removeCallbacks(tick);
            state = State.ERROR;
        }
        Bundle info = new Bundle();
        info.putInt("mg_err_level", ERROR_LEVEL_FATAL);
        info.putInt("IpType", 0);
        info.putInt("ExtraInt", 0);
        info.putString("Failed_Detail_Des", e.getMessage());
        post(MEDIA_ERROR, e.code, e.extra, info);
    }

    // ---------------------------------------------------------------- upcalls

    /** Same path as the native side: MGMediaPlayer.postEventFromNative(weakThiz, what, arg1, arg2, obj). */
    private void post(int what, int arg1, int arg2, Object obj) {
        try {
            if (postEvent == null) {
                Method m = MGMediaPlayer.class.getDeclaredMethod("postEventFromNative",
                        Object.class, int.class, int.class, int.class, Object.class);
                m.setAccessible(true);
                postEvent = m;
            }
            postEvent.invoke(null, weakThis, what, arg1, arg2, obj);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("postEventFromNative", e);
        }
    }

    private static void setHandle(MGMediaPlayer mp, long handle) {
        try {
            if (nativeHandle == null) {
                Field f = MGMediaPlayer.class.getDeclaredField("mNativeMediaPlayer");
                f.setAccessible(true);
                nativeHandle = f;
            }
            nativeHandle.setLong(mp, handle);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("mNativeMediaPlayer", e);
        }
    }

    private void checkState(String call, State... allowed) {
        for (State s : allowed) {
            if (state == s) {
                return;
            }
        }
        throw new IllegalStateException(call + " called in state " + state);
    }

    private Map<String, String> requestHeaders() {
        Map<String, String> headers = new HashMap<>();
        Object ua = options.get(OPT_CATEGORY_FORMAT + ":user-agent");
        if (ua instanceof String) {
            headers.put("User-Agent", (String) ua);
        }
        Object extra = options.get(OPT_CATEGORY_FORMAT + ":headers");
        if (extra instanceof String) {
            for (String line : ((String) extra).split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
                }
            }
        }
        return headers;
    }

    // ---------------------------------------------------------------- probing

    private static final class PlayerError extends Exception {
        final int code;
        final int extra;

        PlayerError(int code, int extra, String message) {
            super(message);
            this.code = code;
            this.extra = extra;
        }
    }

    private static final class Track {
        final String type;
        String codec;
        String language;
        int width;
        int height;
        int sampleRate;
        int channels;
        boolean dolby;

        Track(String type) {
            this.type = type;
        }
    }

    private static final class Media {
        long durationMs;
        boolean hasVideo;
        int width;
        int height;
        boolean hasAudio;
        final List<Track> tracks = new ArrayList<>();
        /** HLS segment durations in ms; empty for other formats. */
        final List<Long> segments = new ArrayList<>();

        int segmentAt(long pos) {
            long end = 0;
            for (int i = 0; i < segments.size(); i++) {
                end += segments.get(i);
                if (pos < end) {
                    return i;
                }
            }
            return Math.max(0, segments.size() - 1);
        }

        long segmentEnd(int seq) {
            long end = 0;
            for (int i = 0; i <= seq && i < segments.size(); i++) {
                end += segments.get(i);
            }
            return end;
        }

        Bundle meta() {
            Bundle b = new Bundle();
            ArrayList<Bundle> streams = new ArrayList<>();
            int audioIndex = 0;
            for (int i = 0; i < tracks.size(); i++) {
                Track t = tracks.get(i);
                Bundle s = new Bundle();
                s.putString(MediaMeta.KEY_TYPE, t.type);
                s.putInt(MediaMeta.KEY_INDEX, i);
                s.putString(MediaMeta.KEY_CODEC_NAME, t.codec);
                s.putString(MediaMeta.KEY_LANGUAGE, t.language);
                s.putInt(MediaMeta.KEY_WIDTH, t.width);
                s.putInt(MediaMeta.KEY_HEIGHT, t.height);
                s.putInt(MediaMeta.KEY_SAMPLE_RATE, t.sampleRate);
                s.putInt(MediaMeta.KEY_CHANNELS, t.channels);
                s.putBoolean(MediaMeta.KEY_IS_DOLBY, t.dolby);
                if ("audio".equals(t.type)) {
                    s.putInt(MediaMeta.KEY_AUDIO_INDEX, audioIndex++);
                }
                streams.add(s);
            }
            b.putParcelableArrayList(MediaMeta.KEY_STREAMS, streams);
            b.putLong("duration_us", durationMs * 1000);
            return b;
        }
    }

    /** Random access to the source bytes. */
    private interface Source {
        /** Bytes read, or -1 past the end. */
        int read(long pos, byte[] buf, int off, int len) throws IOException;

        long size() throws IOException;

        void close();
    }

    private static Media probe(String url, IMediaDataSource dataSource, Map<String, String> headers) throws PlayerError {
        Source src = null;
        try {
            if (dataSource != null) {
                src = new DataSourceSource(dataSource);
            } else {
                src = open(url, headers);
            }
            byte[] head = new byte[16];
            int n = src.read(0, head, 0, head.length);
            if (n >= 7 && new String(head, 0, 7, "US-ASCII").equals("#EXTM3U")) {
                return parseHls(url, readText(src), headers);
            }
            if (n >= 3 && head[0] == 'F' && head[1] == 'L' && head[2] == 'V') {
                Media live = new Media();
                live.hasAudio = (head[4] & 0x04) != 0;
                live.hasVideo = (head[4] & 0x01) != 0;
                return live;
            }
            if (n >= 8 && isMp4Box(head)) {
                return parseMp4(src);
            }
            throw new PlayerError(IMGPlayer.MG_MEDIA_ERROR_INVALIDDATA, 0, "unrecognized media format");
        } catch (PlayerError e) {
            throw e;
        } catch (HttpError e) {
            throw new PlayerError(httpErrorCode(e.status), e.status, e.toString());
        } catch (FileNotFoundException e) {
            throw new PlayerError(IMGPlayer.MG_MEDIA_ERROR_ENOENT, 0, e.toString());
        } catch (UnknownHostException e) {
            throw new PlayerError(IMGPlayer.MG_MEDIA_ERROR_EHOSTUNREACH, 0, e.toString());
        } catch (ConnectException e) {
            throw new PlayerError(IMGPlayer.MG_MEDIA_ERROR_ECONNREFUSED, 0, e.toString());
        } catch (SocketTimeoutException e) {
            throw new PlayerError(IMGPlayer.MG_MEDIA_ERROR_TIMED_OUT, 0, e.toString());
        } catch (IOException | RuntimeException e) {
            throw new PlayerError(IMGPlayer.MG_MEDIA_ERROR_IO, 0, e.toString());
        } finally {
            if (src != null) {
                src.close();
            }
        }
    }

    /** 4xx and 5xx statuses map to 10001000 + status, unlisted ones to 10001499 and 10001599. */
    private static int httpErrorCode(int status) {
        if ((status >= 400 && status <= 417) || (status >= 500 && status <= 507)) {
            return 10001000 + status;
        }
        return status < 500 ? IMGPlayer.MG_MEDIA_ERROR_HTTP_OTHER_4XX : IMGPlayer.MG_MEDIA_ERROR_HTTP_SERVER_ERROR;
    }

    private static Source open(String url, Map<String, String> headers) throws IOException, PlayerError {
        if (TextUtils.isEmpty(url)) {
            throw new PlayerError(IMGPlayer.MG_MEDIA_ERROR_IO, 0, "no data source");
        }
        String lower = url.toLowerCase(Locale.US);
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            return new HttpSource(url, headers);
        }
        if (lower.startsWith("file://")) {
            return new FileSource(new File(URI.create(url)));
        }
        if (url.startsWith("/")) {
            return new FileSource(new File(url));
        }
        throw new PlayerError(IMGPlayer.MG_MEDIA_ERROR_UNSUPPORTED, 0, "unsupported protocol: " + url);
    }

    private static boolean isMp4Box(byte[] head) {
        String type = new String(head, 4, 4, Charset.forName("US-ASCII"));
        return type.equals("ftyp") || type.equals("moov") || type.equals("mdat") || type.equals("free")
                || type.equals("skip") || type.equals("wide");
    }

    private static String readText(Source src) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        long pos = 0;
        int n;
        while (pos < MAX_PLAYLIST_BYTES && (n = src.read(pos, buf, 0, buf.length)) > 0) {
            out.write(buf, 0, n);
            pos += n;
        }
        return out.toString("UTF-8");
    }

    private static Media parseHls(String url, String text, Map<String, String> headers) throws IOException, PlayerError {
        Media media = new Media();
        String[] lines = text.split("\r?\n");
        // A master playlist: take its first variant.
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].startsWith("#EXT-X-STREAM-INF:")) {
                String attrs = lines[i].substring("#EXT-X-STREAM-INF:".length());
                String variant = null;
                for (int j = i + 1; j < lines.length && variant == null; j++) {
                    String l = lines[j].trim();
                    if (!l.isEmpty() && !l.startsWith("#")) {
                        variant = l;
                    }
                }
                if (variant == null || url == null) {
                    throw new PlayerError(IMGPlayer.MG_MEDIA_ERROR_INVALIDDATA, 0, "master playlist without variant");
                }
                String variantUrl = URI.create(url).resolve(variant).toString();
                Source src = open(variantUrl, headers);
                Media m;
                try {
                    m = parseHls(variantUrl, readText(src), headers);
                } finally {
                    src.close();
                }
                applyStreamInf(m, attrs);
                // The subtitle renditions of the variant's group become timed-text tracks.
                String group = attr(attrs, "SUBTITLES");
                for (String line : lines) {
                    if (group != null && line.startsWith("#EXT-X-MEDIA:") && "SUBTITLES".equals(attr(line, "TYPE"))
                            && group.equals(attr(line, "GROUP-ID"))) {
                        Track t = new Track("timedtext");
                        t.codec = "webvtt";
                        t.language = attr(line, "LANGUAGE");
                        m.tracks.add(t);
                    }
                }
                return m;
            }
        }
        boolean ended = false;
        for (String line : lines) {
            if (line.startsWith("#EXTINF:")) {
                String v = line.substring("#EXTINF:".length());
                int comma = v.indexOf(',');
                double seconds = Double.parseDouble((comma >= 0 ? v.substring(0, comma) : v).trim());
                media.segments.add(Math.round(seconds * 1000));
            } else if (line.startsWith("#EXT-X-ENDLIST")) {
                ended = true;
            }
        }
        if (media.segments.isEmpty()) {
            throw new PlayerError(IMGPlayer.MG_MEDIA_ERROR_INVALIDDATA, 0, "playlist without segments");
        }
        if (ended) {
            for (long d : media.segments) {
                media.durationMs += d;
            }
        }
        Track video = new Track("video");
        Track audio = new Track("audio");
        // A decoder learns the frame size from the video stream itself; a playlist names none (a
        // master's RESOLUTION, applied after, takes its place), so its frames are decoded at HLS_FRAME.
        video.width = media.width = HLS_FRAME[0];
        video.height = media.height = HLS_FRAME[1];
        media.tracks.add(video);
        media.tracks.add(audio);
        media.hasAudio = true;
        media.hasVideo = true;
        return media;
    }

    private static void applyStreamInf(Media m, String attrs) {
        String res = attr(attrs, "RESOLUTION");
        if (res != null && res.contains("x")) {
            try {
                m.width = Integer.parseInt(res.substring(0, res.indexOf('x')));
                m.height = Integer.parseInt(res.substring(res.indexOf('x') + 1));
            } catch (NumberFormatException ignored) {
            }
        }
        String codecs = attr(attrs, "CODECS");
        for (Track t : m.tracks) {
            if ("video".equals(t.type)) {
                t.width = m.width;
                t.height = m.height;
            }
            if (codecs != null) {
                for (String c : codecs.split(",")) {
                    String name = codecName(c.trim().length() >= 4 ? c.trim().substring(0, 4) : c.trim());
                    if (name != null && ("video".equals(t.type) == isVideoCodec(name))) {
                        t.codec = name;
                        t.dolby = "ac3".equals(name) || "eac3".equals(name);
                    }
                }
            }
        }
    }

    private static String attr(String attrs, String key) {
        int i = attrs.indexOf(key + "=");
        if (i < 0) {
            return null;
        }
        int start = i + key.length() + 1;
        if (start < attrs.length() && attrs.charAt(start) == '"') {
            int end = attrs.indexOf('"', start + 1);
            return end > start ? attrs.substring(start + 1, end) : null;
        }
        int end = attrs.indexOf(',', start);
        return end >= 0 ? attrs.substring(start, end) : attrs.substring(start);
    }

    private static String codecName(String fourcc) {
        switch (fourcc) {
            case "avc1":
            case "avc3":
                return "h264";
            case "hvc1":
            case "hev1":
                return "hevc";
            case "mp4a":
                return "aac";
            case "ac-3":
                return "ac3";
            case "ec-3":
                return "eac3";
            case "tx3g":
                return "mov_text";
            case "wvtt":
                return "webvtt";
            default:
                return null;
        }
    }

    private static boolean isVideoCodec(String name) {
        return "h264".equals(name) || "hevc".equals(name);
    }

    // MP4: mvhd gives the duration, each trak its type (hdlr), size (tkhd), language (mdhd) and codec (stsd).
    private static Media parseMp4(Source src) throws IOException, PlayerError {
        long size = src.size();
        long pos = 0;
        byte[] header = new byte[16];
        while (size < 0 || pos + 8 <= size) {
            if (src.read(pos, header, 0, 16) < 8) {
                break;
            }
            long boxSize = u32(header, 0);
            String type = new String(header, 4, 4, "US-ASCII");
            int headerLen = 8;
            if (boxSize == 1) {
                boxSize = (u32(header, 8) << 32) | u32(header, 12);
                headerLen = 16;
            } else if (boxSize == 0) {
                boxSize = size - pos;
            }
            if (boxSize < headerLen) {
                break;
            }
            if (type.equals("moov")) {
                if (boxSize > MAX_MOOV_BYTES) {
                    throw new PlayerError(IMGPlayer.MG_MEDIA_ERROR_INVALIDDATA, 0, "moov too large");
                }
                byte[] moov = new byte[(int) (boxSize - headerLen)];
                readFully(src, pos + headerLen, moov);
                return parseMoov(moov);
            }
            pos += boxSize;
        }
        throw new PlayerError(IMGPlayer.MG_MEDIA_ERROR_INVALIDDATA, 0, "no moov box");
    }

    private static void readFully(Source src, long pos, byte[] buf) throws IOException {
        int off = 0;
        while (off < buf.length) {
            int n = src.read(pos + off, buf, off, buf.length - off);
            if (n <= 0) {
                throw new IOException("unexpected end of media");
            }
            off += n;
        }
    }

    private static Media parseMoov(byte[] moov) {
        Media media = new Media();
        long mdhdMaxMs = 0;
        for (int[] box : children(moov, 0, moov.length)) {
            String type = type(moov, box[0]);
            if (type.equals("mvhd")) {
                int p = box[0] + 8;
                int version = moov[p] & 0xff;
                long timescale = version == 1 ? u32(moov, p + 20) : u32(moov, p + 12);
                long duration = version == 1 ? u64(moov, p + 24) : u32(moov, p + 16);
                if (timescale > 0) {
                    media.durationMs = duration * 1000 / timescale;
                }
            } else if (type.equals("trak")) {
                Track t = new Track("");
                int w = 0;
                int h = 0;
                String handler = null;
                for (int[] tb : children(moov, box[0] + 8, box[0] + box[1])) {
                    String tt = type(moov, tb[0]);
                    if (tt.equals("tkhd")) {
                        int p = tb[0] + 8;
                        int version = moov[p] & 0xff;
                        int end = p + (version == 1 ? 96 : 84);
                        w = (int) (u32(moov, end - 8) >> 16);
                        h = (int) (u32(moov, end - 4) >> 16);
                    } else if (tt.equals("mdia")) {
                        for (int[] mb : children(moov, tb[0] + 8, tb[0] + tb[1])) {
                            String mt = type(moov, mb[0]);
                            if (mt.equals("hdlr")) {
                                handler = type(moov, mb[0] + 8 + 4);
                            } else if (mt.equals("mdhd")) {
                                int p = mb[0] + 8;
                                int version = moov[p] & 0xff;
                                long ts = version == 1 ? u32(moov, p + 20) : u32(moov, p + 12);
                                long du = version == 1 ? u64(moov, p + 24) : u32(moov, p + 16);
                                int langAt = p + (version == 1 ? 32 : 20);
                                if (ts > 0) {
                                    mdhdMaxMs = Math.max(mdhdMaxMs, du * 1000 / ts);
                                }
                                t.language = language(moov, langAt);
                            } else if (mt.equals("minf")) {
                                readSampleEntry(moov, mb, t);
                            }
                        }
                    }
                }
                if ("vide".equals(handler)) {
                    Track v = copy("video", t);
                    v.width = w;
                    v.height = h;
                    media.tracks.add(v);
                    media.hasVideo = true;
                    if (media.width == 0) {
                        media.width = w;
                        media.height = h;
                    }
                } else if ("soun".equals(handler)) {
                    media.tracks.add(copy("audio", t));
                    media.hasAudio = true;
                } else if ("text".equals(handler) || "sbtl".equals(handler) || "subt".equals(handler)) {
                    media.tracks.add(copy("timedtext", t));
                }
            }
        }
        if (media.durationMs <= 0) {
            media.durationMs = mdhdMaxMs;
        }
        return media;
    }

    private static Track copy(String type, Track from) {
        Track t = new Track(type);
        t.codec = from.codec;
        t.language = from.language;
        t.sampleRate = from.sampleRate;
        t.channels = from.channels;
        t.dolby = from.dolby;
        return t;
    }

    private static void readSampleEntry(byte[] d, int[] minf, Track t) {
        for (int[] b : children(d, minf[0] + 8, minf[0] + minf[1])) {
            if (!type(d, b[0]).equals("stbl")) {
                continue;
            }
            for (int[] s : children(d, b[0] + 8, b[0] + b[1])) {
                if (!type(d, s[0]).equals("stsd")) {
                    continue;
                }
                int entry = s[0] + 8 + 8;
                if (entry + 8 > s[0] + s[1]) {
                    return;
                }
                String fourcc = type(d, entry);
                t.codec = codecName(fourcc);
                if (t.codec == null) {
                    t.codec = fourcc.trim();
                }
                t.dolby = "ac3".equals(t.codec) || "eac3".equals(t.codec);
                if ("aac".equals(t.codec) || t.dolby) {
                    int p = entry + 8 + 8 + 8;
                    if (p + 12 <= d.length) {
                        t.channels = u16(d, p);
                        t.sampleRate = (int) (u32(d, p + 8) >> 16);
                    }
                }
                return;
            }
        }
    }

    /** {offset, size} of each box between from and to. */
    private static List<int[]> children(byte[] d, int from, int to) {
        List<int[]> out = new ArrayList<>();
        int p = from;
        while (p + 8 <= to) {
            long size = u32(d, p);
            if (size < 8 || p + size > to) {
                break;
            }
            out.add(new int[]{p, (int) size});
            p += (int) size;
        }
        return out;
    }

    private static String type(byte[] d, int boxAt) {
        return new String(d, boxAt + 4, 4, Charset.forName("US-ASCII"));
    }

    private static String language(byte[] d, int at) {
        if (at + 2 > d.length) {
            return null;
        }
        int packed = u16(d, at);
        if (packed == 0 || packed == 0x7fff) {
            return null;
        }
        char[] c = {(char) (((packed >> 10) & 0x1f) + 0x60), (char) (((packed >> 5) & 0x1f) + 0x60),
                (char) ((packed & 0x1f) + 0x60)};
        String lang = new String(c);
        return "und".equals(lang) ? null : lang;
    }

    private static int u16(byte[] d, int p) {
        return ((d[p] & 0xff) << 8) | (d[p + 1] & 0xff);
    }

    private static long u32(byte[] d, int p) {
        return ((long) (d[p] & 0xff) << 24) | ((d[p + 1] & 0xff) << 16) | ((d[p + 2] & 0xff) << 8) | (d[p + 3] & 0xff);
    }

    private static long u64(byte[] d, int p) {
        return (u32(d, p) << 32) | u32(d, p + 4);
    }

    private static final class FileSource implements Source {
        private final RandomAccessFile file;

        FileSource(File f) throws FileNotFoundException {
            file = new RandomAccessFile(f, "r");
        }

        @Override
        public int read(long pos, byte[] buf, int off, int len) throws IOException {
            file.seek(pos);
            return file.read(buf, off, len);
        }

        @Override
        public long size() throws IOException {
            return file.length();
        }

        @Override
        public void close() {
            try {
                file.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static final class DataSourceSource implements Source {
        private final IMediaDataSource source;

        DataSourceSource(IMediaDataSource source) {
            this.source = source;
        }

        @Override
        public int read(long pos, byte[] buf, int off, int len) throws IOException {
            return source.readAt(pos, buf, off, len);
        }

        @Override
        public long size() throws IOException {
            return source.getSize();
        }

        @Override
        public void close() {
        }
    }

    /** HTTP with Range requests; a server without ranges is read from the start each time. */
    private static final class HttpSource implements Source {
        private final String url;
        private final Map<String, String> headers;
        private long size = -2;

        HttpSource(String url, Map<String, String> headers) throws IOException {
            this.url = url;
            this.headers = headers;
            byte[] probe = new byte[1];
            read(0, probe, 0, 1);
        }

        @Override
        public int read(long pos, byte[] buf, int off, int len) throws IOException {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            for (Map.Entry<String, String> h : headers.entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue());
            }
            conn.setRequestProperty("Range", "bytes=" + pos + "-" + (pos + len - 1));
            try {
                int code = conn.getResponseCode();
                if (code == 416) {
                    return -1;
                }
                if (code >= 400) {
                    throw new HttpError(code);
                }
                if (size == -2) {
                    size = contentSize(conn, code);
                }
                try (InputStream in = conn.getInputStream()) {
                    if (code == HttpURLConnection.HTTP_OK && pos > 0) {
                        long skipped = 0;
                        while (skipped < pos) {
                            long s = in.skip(pos - skipped);
                            if (s <= 0) {
                                return -1;
                            }
                            skipped += s;
                        }
                    }
                    int total = 0;
                    int n;
                    while (total < len && (n = in.read(buf, off + total, len - total)) > 0) {
                        total += n;
                    }
                    return total == 0 ? -1 : total;
                }
            } finally {
                conn.disconnect();
            }
        }

        private static long contentSize(HttpURLConnection conn, int code) {
            String range = conn.getHeaderField("Content-Range");
            if (code == HttpURLConnection.HTTP_PARTIAL && range != null && range.contains("/")) {
                try {
                    return Long.parseLong(range.substring(range.indexOf('/') + 1).trim());
                } catch (NumberFormatException e) {
                    return -1;
                }
            }
            return code == HttpURLConnection.HTTP_OK ? conn.getContentLength() : -1;
        }

        @Override
        public long size() {
            return size < 0 ? -1 : size;
        }

        @Override
        public void close() {
        }
    }

    /** An HTTP status of 400 or more; probe turns it into the player's HTTP error code. */
    private static final class HttpError extends IOException {
        final int status;

        HttpError(int status) {
            super("HTTP " + status);
            this.status = status;
        }
    }
}
