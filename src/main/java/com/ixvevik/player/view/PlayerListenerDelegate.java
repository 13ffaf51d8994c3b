/*
 * Implements the player listener by forwarding each callback to an optional delegate set with
 * setDelegate, so subclasses override only the callbacks they handle and pass the rest on. Without
 * a delegate, forwarded calls are dropped. Some callbacks add fixed behaviour: each onError
 * overload returns true whatever the delegate returns, onInfo also logs known info codes and
 * returns false, dataCallback and onBitrateChangeReq return false, and onPlayPercent and
 * onTimedText do nothing and are not forwarded.
 */
package com.ixvevik.player.view;

import android.os.Bundle;

import cn.valrerex.xlncz.javadish.MGLogUtil.MGLog;

import com.ixvevik.player.IMGPlayer;
import com.ixvevik.player.IMGPlayerListener;

public abstract class PlayerListenerDelegate implements IMGPlayerListener {
    private String logTag = "PlayerListener";

    /**
     * Null until setDelegate is called; passing null later stops forwarding again.
     */
    private IMGPlayerListener delegate = null;
    public void setDelegate(IMGPlayerListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onPrepared(IMGPlayer mp) {
        if (delegate != null) {
            delegate.onPrepared(mp);
        }
    }

    @Override
    public void onCompletion(IMGPlayer mp, int reason, int extra, int sessionId) {
        if (delegate != null) {
            delegate.onCompletion(mp, reason, extra, sessionId);
        }
    }

    @Override
    public void onBufferingUpdate(IMGPlayer mp, int percent) {
        if (delegate != null) {
            delegate.onBufferingUpdate(mp, percent);
        }
    }

    @Override
    public void onSeekComplete(IMGPlayer mp) {
        if (delegate != null) {
            delegate.onSeekComplete(mp);
        }
    }

    @Override
    public void onDotSeekComplete(IMGPlayer mp) {
        if (delegate != null) {
            delegate.onDotSeekComplete(mp);
        }
    }

    /**
     * Passes rotation and flag through untouched; no size state is kept here.
     */
    @Override
    public void onVideoSizeChanged(IMGPlayer mp, int width, int height, int rotate, int flag) {
        if (delegate != null) {
            delegate.onVideoSizeChanged(mp, width, height, rotate, flag);
        }
    }

    /**
     * Not forwarded, so a delegate never receives play percent through this class.
     */
    @Override
    public void onPlayPercent(IMGPlayer mp, int percent) {}

    /**
     * The delegate's boolean result is discarded; this overload and the two below always report
     * the error as handled.
     */
    @Override
    public boolean onError(IMGPlayer mp, int what, int extra) {
        if (delegate != null) {
            delegate.onError(mp, what, extra);
        }
        return true;
    }

    @Override
    public boolean onError(IMGPlayer mp, int what, int extra, int sessionId) {
        if (delegate != null) {
            delegate.onError(mp, what, extra, sessionId);
        }
        return true;
    }

    @Override
    public boolean onError(IMGPlayer mp, int tag, int what, Bundle extra) {
        if (delegate != null) {
            delegate.onError(mp, tag, what, extra);
        }
        return true;
    }

    /**
     * Forwards first, then logs; the delegate's result is ignored and false is returned in every
     * case.
     */
    @Override
    public boolean onInfo(IMGPlayer mp, int what, int extra) {
        if (delegate != null) {
            delegate.onInfo(mp, what, extra);
        }
        // The default label sits in the middle, but Java matches cases by value, so the cases
        // after it still log.
        switch (what) {
            case IMGPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                MGLog.i(logTag, "MEDIA_INFO_VIDEO_TRACK_LAGGING:");
                break;
            case IMGPlayer.MEDIA_INFO_BUFFERING_START:
                MGLog.i(logTag, "MEDIA_INFO_BUFFERING_START:");
                break;
            case IMGPlayer.MEDIA_INFO_BUFFERING_END:
                MGLog.i(logTag, "MEDIA_INFO_BUFFERING_END:");
                break;
            case IMGPlayer.MEDIA_INFO_NETWORK_BANDWIDTH:
                MGLog.i(logTag, "MEDIA_INFO_NETWORK_BANDWIDTH: " + extra);
                break;
            case IMGPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                MGLog.i(logTag, "MEDIA_INFO_BAD_INTERLEAVING:");
                break;
            case IMGPlayer.MEDIA_INFO_NOT_SEEKABLE:
                MGLog.i(logTag, "MEDIA_INFO_NOT_SEEKABLE:");
                break;
            case IMGPlayer.MEDIA_INFO_METADATA_UPDATE:
                MGLog.i(logTag, "MEDIA_INFO_METADATA_UPDATE:");
                break;
            default:
                break;
            case IMGPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                MGLog.i(logTag, "MEDIA_INFO_UNSUPPORTED_SUBTITLE:");
                break;
            case IMGPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                MGLog.i(logTag, "MEDIA_INFO_SUBTITLE_TIMED_OUT:");
                break;
            case IMGPlayer.MEDIA_INFO_AUDIO_RENDERING_START:
                MGLog.i(logTag, "MEDIA_INFO_AUDIO_RENDERING_START:");
                break;
            case IMGPlayer.MEDIA_INFO_CONNEC_DNS:
                MGLog.i(logTag, "MEDIA_INFO_CONNEC_DNS: "+ extra);
                break;
            case IMGPlayer.MEDIA_INFO_CONNEC_REDIRECT:
                MGLog.i(logTag, "MEDIA_INFO_CONNEC_REDIRECT "+ extra);
                break;
            case IMGPlayer.MEDIA_INFO_CONNEC_HIT:
                MGLog.i(logTag, "MEDIA_INFO_CONNEC_HIT " + extra);
                break;
            case IMGPlayer.MEDIA_INFO_QUALITY_SWITCH_COMPLETE:
                MGLog.i(logTag ,"MEDIA_INFO_QUALITY_SWITCH_COMPLETE "+ extra);
                break;
        }
        return false;
    }

    /**
     * Forwards the bytes and datasize as given; the delegate's answer is ignored and false
     * returned.
     */
    @Override
    public boolean dataCallback(IMGPlayer mp, int type, int datasize, byte[] data) {
        if (delegate != null) {
            delegate.dataCallback(mp, type, datasize, data);
        }
        return false;
    }

    /**
     * Same pattern as dataCallback: forwarded, result ignored, false returned.
     */
    @Override
    public boolean onBitrateChangeReq(IMGPlayer mp, int bitrate, int ret) {
        if (delegate != null) {
            delegate.onBitrateChangeReq(mp, bitrate, ret);
        }
        return false;
    }

    @Override
    public void onAudioRenderDataCallback(IMGPlayer mp, byte[] data) {
        if (delegate != null) {
            delegate.onAudioRenderDataCallback(mp, data);
        }
    }

    /**
     * Empty and not forwarded, like onPlayPercent.
     */
    @Override
    public void onTimedText(IMGPlayer mp, MGTimedText timedText) {}

    @Override
    public void onAIInfo(IMGPlayer mp, int aiType, String jsonString) {
        if (delegate != null) {
            delegate.onAIInfo(mp, aiType, jsonString);
        }
    }

    @Override
    public void onSeiInfo(IMGPlayer mp, byte[] seiInfo) {
        if (delegate != null) {
            delegate.onSeiInfo(mp, seiInfo);
        }
    }

    @Override
    public void onHttpProxyError(IMGPlayer mp, String cdnUrl, int errorCode) {
        if (delegate != null) {
            delegate.onHttpProxyError(mp, cdnUrl, errorCode);
        }
    }

    @Override
    public void onBufferSeek(IMGPlayer mp, int seekPos) {
        if (delegate != null) {
            delegate.onBufferSeek(mp, seekPos);
        }
    }

    @Override
    public void onIPv6FailedInfo() {
        if (delegate != null) {
            delegate.onIPv6FailedInfo();
        }
    }

    @Override
    public void onRenderViewDidChange(IMGPlayer mp, int translationX, int translationY, int displayWidth, int displayHeight) {
        if (delegate != null) {
            delegate.onRenderViewDidChange(mp, translationX, translationY, displayWidth, displayHeight);
        }
    }

    @Override
    public void onCdnIPChange(IMGPlayer mp, String CdnIP) {
        if (delegate != null) {
            delegate.onCdnIPChange(mp, CdnIP);
        }
    }
}
