// Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu:GSYVideoPlayer is served by no
// registry; its playback engine is ijkplayer's native library). One media player for the whole
// process, here the platform's android.media.MediaPlayer, owned by whichever player view started
// last; that view gets the player's events.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * One shared manager that keeps the process's single media player together with the state that
 * outlives it. The surface and the mute setting are remembered and applied to each player that
 * prepare creates. The owner view is held only weakly and is looked up afresh for every player
 * event. The prepared flag stays false until the player reports that it is ready, and until then
 * start, pause and seekTo do nothing, while position and duration read 0. releaseMediaPlayer
 * clears the player and that flag.
 */
public class GSYVideoManager {
    private static GSYVideoManager instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private WeakReference<GSYMediaPlayerListener> listener;
    private WeakReference<GSYMediaPlayerListener> lastListener;
    private Surface surface;
    private boolean needMute;
    private int bufferPercent;
    private boolean prepared;

    public static synchronized GSYVideoManager instance() {
        if (instance == null) {
            instance = new GSYVideoManager();
        }
        return instance;
    }

    /** Stops and frees the media player; its owner is told playback ended. */
    public static void releaseAllVideos() {
        GSYVideoManager m = instance();
        GSYMediaPlayerListener l = m.listener();
        m.releaseMediaPlayer();
        if (l != null) {
            l.onCompletion();
        }
        m.setListener(null);
    }

    public void setNeedMute(boolean mute) {
        needMute = mute;
        if (mediaPlayer != null) {
            float v = mute ? 0f : 1f;
            mediaPlayer.setVolume(v, v);
        }
    }

    public GSYMediaPlayerListener listener() {
        return listener != null ? listener.get() : null;
    }

    public void setListener(GSYMediaPlayerListener l) {
        listener = l != null ? new WeakReference<>(l) : null;
    }

    /** The view that owned the player before the current one (a small view behind a full-screen one). */
    public void setLastListener(GSYMediaPlayerListener l) {
        lastListener = l != null ? new WeakReference<>(l) : null;
    }

    /** Opens url in a new media player, replacing any previous one, and prepares it. */
    public void prepare(Context context, String url, Map<String, String> headers, boolean looping) {
        releaseMediaPlayer();
        MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        prepared = false;
        bufferPercent = 0;
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mp.setLooping(looping);
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer p) {
                prepared = true;
                GSYMediaPlayerListener l = listener();
                if (l != null) l.onPrepared();
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer p) {
                GSYMediaPlayerListener l = listener();
                if (l != null) l.onAutoCompletion();
            }
        });
        mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer p, int percent) {
                bufferPercent = percent;
                GSYMediaPlayerListener l = listener();
                if (l != null) l.onBufferingUpdate(percent);
            }
        });
        mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer p) {
                GSYMediaPlayerListener l = listener();
                if (l != null) l.onSeekComplete();
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer p, int what, int extra) {
                GSYMediaPlayerListener l = listener();
                if (l != null) l.onError(what, extra);
                return true;
            }
        });
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer p, int what, int extra) {
                GSYMediaPlayerListener l = listener();
                if (l != null) l.onInfo(what, extra);
                return false;
            }
        });
        mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer p, int width, int height) {
                GSYMediaPlayerListener l = listener();
                if (l != null) l.onVideoSizeChanged();
            }
        });
        try {
            mp.setDataSource(context, Uri.parse(url), headers);
            if (surface != null) {
                mp.setSurface(surface);
            }
            if (needMute) {
                mp.setVolume(0f, 0f);
            }
            mp.prepareAsync();
        } catch (IOException | RuntimeException e) {
            final GSYMediaPlayerListener l = listener();
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (l != null) l.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                }
            });
        }
    }

    public void setDisplay(Surface s) {
        surface = s;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(s);
        }
    }

    public void releaseSurface(Surface s) {
        if (surface == s) {
            setDisplay(null);
        }
    }

    public void start() {
        if (mediaPlayer != null && prepared) mediaPlayer.start();
    }

    public void pause() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) mediaPlayer.pause();
    }

    public void seekTo(long ms) {
        if (mediaPlayer != null && prepared) mediaPlayer.seekTo((int) ms);
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    public long getCurrentPosition() {
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0;
    }

    public int getBufferedPercentage() {
        return bufferPercent;
    }

    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            MediaPlayer mp = mediaPlayer;
            mediaPlayer = null;
            prepared = false;
            mp.setOnPreparedListener(null);
            mp.setOnCompletionListener(null);
            mp.setOnErrorListener(null);
            mp.release();
        }
    }
}
