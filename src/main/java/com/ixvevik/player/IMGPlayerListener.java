/*
 * Callback contract through which an IMGPlayer reports preparation, completion, errors, buffering,
 * seeks, subtitles, stream and audio data, CDN and bitrate events to its owner. The player passes
 * itself as the first argument of all but onIPv6FailedInfo, so one listener can serve several
 * players.
 */
package com.ixvevik.player;

import android.os.Bundle;

import com.ixvevik.player.view.MGTimedText;

public interface IMGPlayerListener {

    void onPrepared(IMGPlayer player);

    void onCompletion(IMGPlayer player, int begtime, int endtime, int downloadSize);

    /**
     * Three onError overloads differ only in the extra payload (a time value or a Bundle); an
     * implementer must handle each separately, since CacheKeyPlayerListener acts on this one
     * alone.
     */
    boolean onError(IMGPlayer player, int what, int extra);

    boolean onError(IMGPlayer player, int what, int extra, int time);

    boolean onError(IMGPlayer player, int what, int extra, Bundle info);

    void onBufferingUpdate(IMGPlayer player, int percent);

    void onSeekComplete(IMGPlayer player);

    void onPreCompletion(IMGPlayer player);

    void onHttpProxyError(IMGPlayer player, String url, int error);

    boolean dataCallback(IMGPlayer player, int length, int streamIdx, byte[] data);

    void onSeiInfo(IMGPlayer player, byte[] data);

    void onBufferSeek(IMGPlayer player, int seekTime);

    boolean onInfo(IMGPlayer player, int what, int extra);

    void onRenderViewDidChange(IMGPlayer player, int width, int height, int left, int right);

    void onVideoSizeChanged(IMGPlayer player, int videoWidth, int videoHeight, int sarNum, int sarDen);

    void onDotSeekComplete(IMGPlayer player);

    void onPlayPercent(IMGPlayer player, int percent);

    void onTimedText(IMGPlayer player, MGTimedText text);

    void onIPv6FailedInfo();

    void onCdnIPChange(IMGPlayer player, String ip);

    boolean onBitrateChangeReq(IMGPlayer player, int curBitrate, int targetBitrate);

    void onAIInfo(IMGPlayer player, int what, String aiEvent);

    void onAudioRenderDataCallback(IMGPlayer player, byte[] data);

}
