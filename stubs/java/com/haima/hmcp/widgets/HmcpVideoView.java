// Stand-in for the cloud-gaming SDK com.haima.hmcp (vendor, native video decoding and network):
// the view a cloud game is streamed into. Here the "stream" is drawn locally: the game's name, the
// quality and the time played, at 10 frames a second. The session follows the SDK's steps:
// play(Bundle) asks HmcpManager for an instance (status 1 ready, or 2 queue needed), entryQueue()
// waits in line (status 3 with the position), play() streams (status 102 on the first frame, the
// "play" scene, onPlayStatus once a second) until the bundle's playTime is used up (status 4).
package com.haima.hmcp.widgets;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.haima.hmcp.HmcpManager;
import com.haima.hmcp.beans.ResolutionInfo;
import com.haima.hmcp.beans.UserInfo;
import com.haima.hmcp.listeners.HmcpPlayerListener;

import java.util.Locale;

public class HmcpVideoView extends View {

    private static final String TAG = "HmcpVideoView";
    private static final long FRAME_MS = 100;
    /**
     * A frame later than this counts as network lag.
     */
    private static final long LAG_MS = 300;

    private static final int STATUS_READY = 1;
    private static final int STATUS_QUEUE_NEEDED = 2;
    private static final int STATUS_IN_QUEUE = 3;
    private static final int STATUS_TIME_OVER = 4;
    private static final int STATUS_NETWORK_LAG = 6;
    private static final int STATUS_RESOLUTION = 7;
    private static final int STATUS_FIRST_FRAME = 102;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private UserInfo userInfo;
    private String configInfo;
    private String appName = "";
    private long playTimeLimit;
    private String cloudId = "";
    private ResolutionInfo resolution;

    private boolean requested;
    private boolean queued;
    private int queuePosition;
    private boolean streaming;
    private boolean paused;
    private boolean firstFramePending;
    private long playedMs;
    private long lastFrameAt;
    private long nextFrameDue;
    private int latency;
    private long nextStatusAt;

    private final Runnable frame = this::onFrame;

    public HmcpVideoView(Context context) {
        super(context);
    }

    public HmcpVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HmcpVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private HmcpPlayerListener listener() {
        Context context = getContext();
        while (context != null) {
            if (context instanceof HmcpPlayerListener) {
                return (HmcpPlayerListener) context;
            }
            context = context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null;
        }
        return null;
    }

    private void status(final int status, final String data) {
        handler.post(() -> {
            HmcpPlayerListener listener = listener();
            if (listener != null) {
                listener.HmcpPlayerStatusCallback(String.format(Locale.US, "{\"status\":%d,\"data\":\"%s\"}", status, data));
            }
        });
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setConfigInfo(String configInfo) {
        this.configInfo = configInfo;
    }

    /**
     * Asks for a session of the game named in the bundle ("appName", "cToken", "playTime" ms).
     */
    public void play(Bundle bundle) {
        HmcpPlayerListener listener = listener();
        if (bundle == null || userInfo == null || TextUtils.isEmpty(userInfo.userId)
                || TextUtils.isEmpty(bundle.getString("cToken"))) {
            if (listener != null) {
                listener.onPlayerError("-1", "play request without user or token");
            }
            return;
        }
        appName = bundle.getString("appName", "");
        playTimeLimit = bundle.getInt("playTime", 0);
        playedMs = 0;
        requested = true;
        if (listener != null) {
            listener.onSuccess();
        }
        if (HmcpManager.getInstance().requestInstance(this)) {
            status(STATUS_READY, "");
        } else {
            status(STATUS_QUEUE_NEEDED, "");
        }
    }

    /**
     * Waits in line for an instance.
     */
    public void entryQueue() {
        if (!requested || HmcpManager.getInstance().requestInstance(this)) {
            if (requested) {
                status(STATUS_READY, "");
            }
            return;
        }
        queued = true;
        onQueuePosition(HmcpManager.getInstance().enqueue(this));
    }

    /**
     * Called by HmcpManager while the view waits.
     */
    public void onQueuePosition(int position) {
        queuePosition = position;
        invalidate();
        status(STATUS_IN_QUEUE, String.valueOf(position));
    }

    /**
     * Called by HmcpManager when the view got an instance after waiting.
     */
    public void onInstanceReady() {
        queued = false;
        queuePosition = 0;
        status(STATUS_READY, "");
    }

    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }

    /**
     * True when this view streams the game for the user.
     */
    public boolean plays(String packageName, String userId) {
        return TextUtils.equals(appName, packageName) && userInfo != null && TextUtils.equals(userInfo.userId, userId);
    }

    /**
     * Starts streaming once the session has an instance.
     */
    public void play() {
        if (!requested || queued || streaming) {
            return;
        }
        streaming = true;
        firstFramePending = true;
        scheduleFrame(0);
        handler.post(() -> {
            HmcpPlayerListener listener = listener();
            if (listener != null) {
                listener.onSceneChanged("{\"sceneId\":\"play\",\"extraInfo\":\"\"}");
            }
        });
    }

    private void scheduleFrame(long delay) {
        handler.removeCallbacks(frame);
        nextFrameDue = SystemClock.uptimeMillis() + delay;
        handler.postDelayed(frame, delay);
    }

    private void onFrame() {
        if (!streaming || paused) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        latency = (int) Math.max(0, now - nextFrameDue);
        if (lastFrameAt != 0) {
            playedMs += now - lastFrameAt;
        }
        lastFrameAt = now;
        invalidate();
        HmcpPlayerListener listener = listener();
        if (firstFramePending) {
            firstFramePending = false;
            status(STATUS_FIRST_FRAME, "");
        }
        if (latency > LAG_MS) {
            status(STATUS_NETWORK_LAG, String.valueOf(latency));
        }
        if (now >= nextStatusAt) {
            nextStatusAt = now + 1000;
            if (listener != null) {
                listener.onPlayStatus(1, playedMs, "");
            }
        }
        if (playTimeLimit > 0 && playedMs >= playTimeLimit) {
            stopStreaming();
            status(STATUS_TIME_OVER, String.valueOf(playedMs));
            return;
        }
        scheduleFrame(FRAME_MS);
    }

    private void stopStreaming() {
        streaming = false;
        lastFrameAt = 0;
        handler.removeCallbacks(frame);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.BLACK);
        paint.setColor(Color.WHITE);
        paint.setTextSize(Math.max(12f, getHeight() / 20f));
        float y = getHeight() / 2f;
        String line;
        if (queued) {
            line = "queue " + queuePosition;
        } else if (streaming) {
            long s = playedMs / 1000;
            line = String.format(Locale.US, "%s  %02d:%02d  %s", appName, s / 60, s % 60,
                    resolution == null ? "" : resolution.name);
        } else {
            line = appName;
        }
        canvas.drawText(line, 16, y, paint);
    }

    /**
     * Delay of the last frame behind its schedule, in ms.
     */
    public int getVideoLatency() {
        return latency;
    }

    /**
     * Goes on with a session whose stream was interrupted; the next frame counts as a first one.
     */
    public void reconnection() {
        if (!requested) {
            return;
        }
        if (streaming) {
            firstFramePending = true;
            lastFrameAt = 0;
            scheduleFrame(FRAME_MS);
        } else if (!queued && HmcpManager.getInstance().requestInstance(this)) {
            status(STATUS_READY, "");
        }
    }

    public void backToGame() {
        paused = false;
        if (streaming) {
            scheduleFrame(0);
        }
    }

    public void onSwitchResolution(int level, ResolutionInfo info, int reason) {
        if (info == null) {
            return;
        }
        resolution = info;
        invalidate();
        final String scene = "{\"sceneId\":\"cred\",\"extraInfo\":\"{\\\"cur_rate\\\":\\\"" + info.peakBitRate + "\\\"}\"}";
        handler.post(() -> {
            HmcpPlayerListener listener = listener();
            if (listener != null) {
                listener.onSceneChanged(scene);
            }
        });
        status(STATUS_RESOLUTION, info.id);
    }

    /**
     * The app's rating of the finished session; kept in the log only.
     */
    public void reportFinishInfo(int quality, String cloudId, String packageName, String channelId, String versionName,
                                 String deviceId, String userId, String gameId) {
        Log.i(TAG, "finish " + cloudId + " " + packageName + " quality " + quality + " played " + playedMs);
    }

    public void onStart() {
        onResume();
    }

    public void onResume() {
        if (paused) {
            paused = false;
            lastFrameAt = 0;
            if (streaming) {
                scheduleFrame(0);
            }
        }
    }

    public void onPause() {
        paused = true;
        handler.removeCallbacks(frame);
    }

    public void onStop() {
        onPause();
    }

    /**
     * Back in front with remainTime ms still to play.
     */
    public void onRestart(int remainTime) {
        if (remainTime > 0) {
            playTimeLimit = playedMs + remainTime;
        }
        onResume();
    }

    public void release() {
        stopStreaming();
        requested = false;
        queued = false;
        HmcpManager.getInstance().releaseInstance(this);
    }

    public void release(String reason) {
        release();
    }

    public void onDestroy() {
        release();
        handler.removeCallbacksAndMessages(null);
    }
}
