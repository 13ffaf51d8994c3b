/*
 * Player listener that reports whether caching a DRM key worked, turning the player's prepare or
 * error outcome into an IMGDRMCacheKeyListener result. Both acting callbacks report first and then
 * hand the player to MGDRM.releasePlayer, which detaches this listener and releases the player.
 * Only onPrepared and the three-argument onError do anything; every other callback is empty or
 * returns false.
 */
package com.ixvevik.player;

import android.os.Bundle;

import com.ixvevik.player.view.MGTimedText;

final class CacheKeyPlayerListener implements IMGPlayerListener {

    /**
     * May be null; each report checks it first, and the player is still released when it is null.
     */
    final MGDRM.IMGDRMCacheKeyListener keyListener;

    CacheKeyPlayerListener(MGDRM.IMGDRMCacheKeyListener listener) {
        keyListener = listener;
    }

    @Override
    public void onPrepared(IMGPlayer player) {
        // Success is reported only when both video dimensions are positive, e.g. 1280x720; a
        // prepared player with a zero width or height gets no callback at all, yet is still
        // released below.
        if (player.getVideoWidth() > 0 && player.getVideoHeight() > 0) {
            if (keyListener != null) {
                keyListener.onKeyResponse(MGDRM.MGDRM_CacheKey_RET_SUC, 0);
            }
        }
        // Release comes after the listener call and happens whether or not success was reported.
        MGDRM.releasePlayer(player);
    }

    @Override
    public void onCompletion(IMGPlayer player, int downedBytes, int downedBitrate, int duration) {

    }

    @Override
    public boolean onError(IMGPlayer player, int what, int extra) {
        if (keyListener != null) {
            // The player's extra value is passed on as the error code; what is dropped.
            keyListener.onKeyResponse(MGDRM.MGDRM_CacheKey_RET_FAIL, extra);
        }
        MGDRM.releasePlayer(player);
        return false;
    }

    @Override
    public boolean onError(IMGPlayer player, int what, int extra, int time) {

        // Unlike the three-argument overload, this and the Bundle overload neither notify
        // keyListener nor release the player.
        return false;
    }

    @Override
    public boolean onError(IMGPlayer player, int what, int extra, Bundle info) {

        return false;
    }

    @Override
    public void onBufferingUpdate(IMGPlayer player, int percent) {
    }

    @Override
    public void onSeekComplete(IMGPlayer player) {
    }

    @Override
    public void onPreCompletion(IMGPlayer player) {

    }

    @Override
    public void onHttpProxyError(IMGPlayer player, String url, int error) {

    }

    @Override
    public boolean dataCallback(IMGPlayer player, int length, int streamIdx, byte[] data) {
        return false;
    }

    @Override
    public void onSeiInfo(IMGPlayer player, byte[] data) {

    }

    @Override
    public void onBufferSeek(IMGPlayer player, int seekTime) {


    }

    @Override
    public boolean onInfo(IMGPlayer player, int what, int extra) {

        return false;
    }

    @Override
    public void onRenderViewDidChange(IMGPlayer player, int width, int height, int left, int right) {


    }

    @Override
    public void onVideoSizeChanged(IMGPlayer player, int videoWidth, int videoHeight, int sarNum, int sarDen) {

    }

    @Override
    public void onDotSeekComplete(IMGPlayer player) {

    }

    @Override
    public void onPlayPercent(IMGPlayer player, int percent) {

    }

    @Override
    public void onTimedText(IMGPlayer player, MGTimedText text) {

    }

    @Override
    public void onAIInfo(IMGPlayer player, int what, String aiEvent) {

    }

    @Override
    public void onAudioRenderDataCallback(IMGPlayer player, byte[] data) {


    }

    @Override
    public void onIPv6FailedInfo() {

    }

    @Override
    public void onCdnIPChange(IMGPlayer player, String ip) {


    }

    @Override
    public boolean onBitrateChangeReq(IMGPlayer player, int srcBitrate, int targetBitrate) {
        return false;
    }


}
