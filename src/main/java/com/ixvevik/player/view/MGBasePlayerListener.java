/*
 * Gives IMGPlayerListener callbacks empty bodies so that a subclass overrides only the events it
 * needs. Every void callback here does nothing, and every boolean callback returns false.
 */
package com.ixvevik.player.view;

import android.os.Bundle;

import com.ixvevik.player.IMGPlayer;
import com.ixvevik.player.IMGPlayerListener;

/**
 * 播放器事件回调的空实现，各个回调可按需覆写
 */
public abstract class MGBasePlayerListener implements IMGPlayerListener {

    @Override
    public void onPrepared(IMGPlayer ampreplayer) {

    }

    @Override
    public void onCompletion(IMGPlayer ampreplayer,int what, int a, int b) {

    }

    @Override
    public void onPreCompletion(IMGPlayer ampreplayer) {

    }

    /**
     * Three onError overloads exist with different argument lists; overriding one leaves the other
     * two returning false.
     */
    @Override
    public boolean onError(IMGPlayer ampreplayer, int a, int b) {
        return false;
    }

    @Override
    public boolean onError(IMGPlayer ampreplayer, int what, int a, int b) {
        return false;
    }

    @Override
    public void onSeekComplete(IMGPlayer ampreplayer) {

    }

    @Override
    public void onBufferingUpdate(IMGPlayer ampreplayer, int percent) {

    }

    @Override
    public void onBufferSeek(IMGPlayer ampreplayer, int percent) {

    }

    @Override
    public void onVideoSizeChanged(IMGPlayer ampreplayer, int width, int height, int sar_num, int sar_den) {

    }

    /**
     * Like the other boolean callbacks here, the default reply is false.
     */
    @Override
    public boolean onInfo(IMGPlayer ampreplayer, int what, int extra) {
        return false;
    }

    @Override
    public boolean onError(IMGPlayer ampreplayer, int what, int extra, Bundle msgBody) {
        return false;
    }


    @Override
    public void onPlayPercent(IMGPlayer ampreplayer,  int playPercent) {

    }

    @Override
    public void onTimedText(IMGPlayer ampreplayer, MGTimedText text) {

    }

    /**
     * Receives width, height and the sample aspect ratio split into numerator and denominator, the
     * same four values that onVideoSizeChanged receives.
     */
    @Override
    public void onRenderViewDidChange(IMGPlayer player, int width, int height, int sample_aspect_ratio_num, int sample_aspect_ratio_den) {

    }

    @Override
    public boolean onBitrateChangeReq(IMGPlayer ampreplayer,  int oldBR, int newBR) {
        return false;
    }

    @Override
    public void onAIInfo(IMGPlayer ampreplayer, int code, String msg) {

    }

    @Override
    public void onHttpProxyError(IMGPlayer ampreplayer,  String url, int errorcode) {

    }

    /**
     * Receives a code, an offset and a byte array; the default ignores the data and returns false.
     */
    @Override
    public boolean dataCallback(IMGPlayer ampreplayer, int code, int offset, byte[] data) {
        return false;
    }

    /**
     * Raw audio render bytes arrive here; the empty default drops them.
     */
    @Override
    public void onAudioRenderDataCallback(IMGPlayer ampreplayer, byte[] data) {

    }

    @Override
    public void onIPv6FailedInfo() {
    }

    @Override
    public void onCdnIPChange(IMGPlayer ampreplayer, String cdnIP) {
    }

    @Override
    public void onDotSeekComplete(IMGPlayer ampreplayer) {

    }

    @Override
    public void onSeiInfo(IMGPlayer numberKey, byte[]value) {

    }
}
