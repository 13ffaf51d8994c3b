/*
 * Relays each MediaPlayer callback to a MediaPlayerAdapter that it holds only through a weak
 * reference, so registering this listener on the platform player does not keep the adapter alive.
 * Callbacks that move the adapter's currentState to prepared, completed or error write it before
 * the adapter's listener is called, so the listener already sees the new state. Once the adapter
 * has been collected, every callback does nothing and the boolean callbacks return false.
 */
package com.ixvevik.player;

import android.graphics.Rect;
import android.media.MediaPlayer;
import android.media.TimedText;

import com.ixvevik.player.view.MGTimedText;

import java.lang.ref.WeakReference;

/**
 * Takes every android.media.MediaPlayer callback of a MediaPlayerAdapter, moves the adapter's
 * state (prepared, completed, error) and passes the event on to the adapter's IMGPlayerListener.
 */
class MediaPlayerListener implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnTimedTextListener {
    // MediaPlayerAdapter's state values
    private static final int STATE_ERROR = -1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_COMPLETED = 6;

    private final WeakReference<MediaPlayerAdapter> adapterRef;

    MediaPlayerListener(MediaPlayerAdapter adapter) {
        adapterRef = new WeakReference<>(adapter);
    }

    private MediaPlayerAdapter adapter() {
        return adapterRef.get();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        MediaPlayerAdapter a = adapter();
        if (a == null) return;
        a.currentState = STATE_PREPARED;
        // State changes even without a listener; only the notification is skipped.
        if (a.listener != null) a.listener.onPrepared(a);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        MediaPlayerAdapter a = adapter();
        if (a == null) return;
        a.currentState = STATE_COMPLETED;
        // MediaPlayer's completion carries no details, so the three extra arguments are always
        // zero.
        if (a.listener != null) a.listener.onCompletion(a, 0, 0, 0);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        MediaPlayerAdapter a = adapter();
        if (a != null && a.listener != null) a.listener.onBufferingUpdate(a, percent);
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        MediaPlayerAdapter a = adapter();
        if (a != null && a.listener != null) a.listener.onSeekComplete(a);
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        MediaPlayerAdapter a = adapter();
        // MediaPlayer reports only width and height, so the two trailing arguments are fixed at 1.
        if (a != null && a.listener != null) a.listener.onVideoSizeChanged(a, width, height, 1, 1);
    }

    /** Unhandled errors end playback with a completion, as MediaPlayer itself does. */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        MediaPlayerAdapter a = adapter();
        if (a == null) return false;
        // The error state is set before the listener is asked, even when no listener exists.
        a.currentState = STATE_ERROR;
        // True only when a listener exists and itself returns true for the error.
        return a.listener != null && a.listener.onError(a, what, extra);
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        MediaPlayerAdapter a = adapter();
        // False when the adapter is gone, when it has no listener, or when the listener declines
        // the info.
        return a != null && a.listener != null && a.listener.onInfo(a, what, extra);
    }

    @Override
    public void onTimedText(MediaPlayer mp, TimedText text) {
        MediaPlayerAdapter a = adapter();
        if (a == null || a.listener == null) return;
        if (text == null) {
            // A null TimedText is passed on as null rather than wrapped.
            a.listener.onTimedText(a, null);
        } else {
            Rect bounds = text.getBounds();
            // A missing bounds rectangle becomes a 1x1 Rect at the origin, so MGTimedText always
            // receives a non-null Rect.
            a.listener.onTimedText(a, new MGTimedText(bounds != null ? bounds : new Rect(0, 0, 1, 1), text.getText()));
        }
    }
}
