/*
 * Adapter between the player library's MGBasePlayerListener callbacks and abstract methods that
 * the screens implement. Each on... override forwards to its abstract counterpart. The lifecycle
 * callbacks (prepared, buffering, completion, seek, error, info and size change) first run seen(),
 * which reports a player object to the OnPlayerCreateListener whenever a different one appears.
 * onInfo also sets the first-frame flag on the bound wrapper before forwarding. Both extra onError
 * overloads drop their last argument and end in the three-argument one.
 */
package com.cmcc.valrerex.foundation.player;

import android.os.Bundle;

import com.ixvevik.player.IMGPlayer;
import com.ixvevik.player.view.MGBasePlayerListener;
import com.ixvevik.player.view.MGTimedText;

/**
 * The app's player listener: turns the player's callbacks into the short-named ones the screens
 * implement, and tells the player wrapper (IxveVik) which player object it is talking to as soon
 * as the first callback arrives; a bound wrapper (setPlayer) learns when the first frame shows.
 */
public abstract class BasePlayerListener extends MGBasePlayerListener {

    /**
     * Compared with onInfo's what argument; on a match the bound wrapper's first-frame flag is
     * set.
     */
    private static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    private IxveVik.OnPlayerCreateListener mOnPlayerCreateListener;
    /**
     * Last player passed to seen(), compared by identity: a switch from A to B reports B, and
     * switching back to A reports A again.
     */
    private IMGPlayer mCreatedPlayer;
    private IxveVik mBoundPlayer;
    private PlaySession mPlaySession;

    public void setOnPlayerCreateListener(IxveVik.OnPlayerCreateListener listener) {
        mOnPlayerCreateListener = listener;
    }

    /**
     * The wrapper whose first-frame flag this listener keeps.
     */
    public void setPlayer(IxveVik player) {
        mBoundPlayer = player;
    }

    public void setPlaySession(PlaySession playSession) {
        mPlaySession = playSession;
    }

    /**
     * Null players are ignored. mCreatedPlayer is updated even with no listener set, so a listener
     * added later hears nothing until a different player arrives.
     */
    private void seen(IMGPlayer player) {
        if (player != null && player != mCreatedPlayer) {
            mCreatedPlayer = player;
            if (mOnPlayerCreateListener != null) {
                mOnPlayerCreateListener.onPlayerCreate(player);
            }
        }
    }

    public abstract void prepared(IMGPlayer mp);

    public abstract void bufferingUpdate(IMGPlayer mp, int percent);

    public abstract void completion(IMGPlayer mp, int what);

    public abstract void seekComplete(IMGPlayer mp);

    public abstract boolean error(IMGPlayer mp, int what, int extra);

    public abstract boolean info(IMGPlayer mp, int what, int extra);

    public abstract void videoSizeChanged(IMGPlayer mp, int width, int height, int sarNum, int sarDen);

    public abstract void audioRenderDataCallback(IMGPlayer mp, byte[] data);

    public abstract void timedText(IMGPlayer mp, MGTimedText text);

    public abstract boolean playDataCallback(IMGPlayer mp, int dataType, int frameType, byte[] data);

    public abstract boolean bitrateChangeReq(IMGPlayer mp, int curBitrate, int bitrate);

    public abstract void playPercent(IMGPlayer mp, int percent);

    public abstract void dotSeekComplete(IMGPlayer mp);

    @Override
    public void onPrepared(IMGPlayer player) {
        seen(player);
        prepared(player);
    }

    @Override
    public void onBufferingUpdate(IMGPlayer player, int percent) {
        seen(player);
        bufferingUpdate(player, percent);
    }

    @Override
    public void onCompletion(IMGPlayer player, int what, int begin, int end) {
        seen(player);
        completion(player, what);
    }

    @Override
    public void onSeekComplete(IMGPlayer player) {
        seen(player);
        seekComplete(player);
    }

    @Override
    public boolean onError(IMGPlayer player, int what, int extra) {
        seen(player);
        return error(player, what, extra);
    }

    /**
     * Drops time and passes through the three-argument overload, so seen() and error() each run
     * once.
     */
    @Override
    public boolean onError(IMGPlayer player, int what, int extra, int time) {
        return onError(player, what, extra);
    }

    @Override
    public boolean onError(IMGPlayer player, int what, int extra, Bundle info) {
        // Drops the info Bundle in the same way, so all three overloads reach error() identically.
        return onError(player, what, extra);
    }

    @Override
    public boolean onInfo(IMGPlayer player, int what, int extra) {
        seen(player);
        // Acts only after setPlayer has bound a wrapper; the flag is set to true here and never
        // cleared by this class.
        if (what == MEDIA_INFO_VIDEO_RENDERING_START && mBoundPlayer != null) {
            mBoundPlayer.setHasFirstFrame(true);
        }
        // info() still receives the rendering-start code, so subclasses see it as well.
        return info(player, what, extra);
    }

    @Override
    public void onVideoSizeChanged(IMGPlayer player, int width, int height, int sarNum, int sarDen) {
        seen(player);
        videoSizeChanged(player, width, height, sarNum, sarDen);
    }

    /**
     * This callback and the ones below forward directly without seen(), so on their own they never
     * trigger the create notification.
     */
    @Override
    public void onAudioRenderDataCallback(IMGPlayer player, byte[] data) {
        audioRenderDataCallback(player, data);
    }

    @Override
    public void onTimedText(IMGPlayer player, MGTimedText text) {
        timedText(player, text);
    }

    /**
     * length and streamIdx are passed on as playDataCallback's dataType and frameType parameters,
     * in that order.
     */
    @Override
    public boolean dataCallback(IMGPlayer player, int length, int streamIdx, byte[] data) {
        return playDataCallback(player, length, streamIdx, data);
    }

    @Override
    public boolean onBitrateChangeReq(IMGPlayer player, int curBitrate, int targetBitrate) {
        return bitrateChangeReq(player, curBitrate, targetBitrate);
    }

    @Override
    public void onPlayPercent(IMGPlayer player, int percent) {
        playPercent(player, percent);
    }

    @Override
    public void onDotSeekComplete(IMGPlayer player) {
        dotSeekComplete(player);
    }
}
