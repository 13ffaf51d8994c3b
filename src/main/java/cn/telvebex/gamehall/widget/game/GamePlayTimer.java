/*
 * Builds a bar of text views in its constructor and adds it to the screen at once, but counting
 * starts only when setCallback is called. Each tick, run on the main looper one second after the
 * last, takes one second off remaining and adds it to playedTime. It then copies playedTime to
 * AppConfig, redraws the time and calls the callback, so the count follows ticks, not the wall
 * clock. pause keeps both counts and resume picks up from them. cancel drops any pending tick or
 * end notice, and restart starts a new countdown while playedTime keeps growing.
 */
package cn.telvebex.gamehall.widget.game;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telvebex.gamehall.config.AppConfig;
import cn.telvebex.gamehall.model.bean.gamedetailbean.PlayGameWayEntity;
import cn.telvebex.gamehall.model.bean.rsp.mine.UserVipInfoBeen;
import cn.telvebex.gamehall.util.timer.TimeFormatter;

/**
 * The play-time countdown shown over a running cloud game: the time left, the member entry and,
 * for trial games (record type 2), a download entry. It counts down from the play way's remaining
 * time in one-second ticks and reports start, ticks, the last minute (to fetch the membership
 * ahead) and the end to its callback.
 */
public class GamePlayTimer {

    private static final long TICK = 1000L;

    /**
     * Public so callers can see whether ticks are being scheduled; setCallback, resume, pause,
     * cancel and the final tick set it.
     */
    public boolean running;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinearLayout view;
    private final TextView timeText;
    private GamePlayTimerCallback callback;
    private long remaining;
    private long playedTime;
    /**
     * Makes the last-minute notice fire once per countdown; restart clears it.
     */
    private boolean prefetched;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            remaining -= TICK;
            playedTime += TICK;
            // The play records report the session's time played from the app's config.
            AppConfig.getInstance().playedTime = playedTime;
            timeText.setText(TimeFormatter.format(remaining));
            if (callback != null) {
                callback.onTick(remaining);
            }
            // The first tick at or under 60000 ms triggers it, so a countdown starting at 30000 ms
            // sends it on the very first tick.
            if (remaining <= 60000 && !prefetched) {
                prefetched = true;
                if (callback != null) {
                    callback.onPrefetchVipInfo();
                }
            }
            // From 2500 ms the ticks leave 1500, 500 and then -500, which formats as 00:00:00, and
            // only that last tick finishes.
            if (remaining <= 0) {
                running = false;
                if (callback != null) {
                    callback.onFinish();
                }
                return;
            }
            handler.postDelayed(this, TICK);
        }
    };

    public interface GamePlayTimerCallback {
        void onCountdownStart();

        void onTick(long millisUntilFinished);

        void onFinish();

        void onVipIconClick();

        void onDownloadClick();

        void onPrefetchVipInfo();
    }

    private GamePlayTimer(GamePlayTimerBuilder builder) {
        // The builder's activity must be set: it supplies the views' context and, without a
        // dragLayout, the content frame the bar joins.
        Activity activity = builder.activity;
        view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setBackgroundColor(0x99000000);
        timeText = new TextView(activity);
        timeText.setTextColor(Color.WHITE);
        view.addView(timeText);
        TextView vipEntry = new TextView(activity);
        vipEntry.setTextColor(Color.parseColor("#D4A456"));
        // With the new-user offer on, a fixed suffix follows the member tag.
        vipEntry.setText(builder.showNewUserOffer ? builder.memberTag + " 新人特惠" : builder.memberTag);
        vipEntry.setPadding(20, 0, 0, 0);
        vipEntry.setOnClickListener(v -> {
            if (callback != null) {
                callback.onVipIconClick();
            }
        });
        view.addView(vipEntry);
        // A null play way gets no download entry.
        if (builder.playWay != null && builder.playWay.gameWayAboutRecordTime == 2) {
            TextView download = new TextView(activity);
            download.setTextColor(Color.WHITE);
            download.setText("下载");
            download.setPadding(20, 0, 0, 0);
            download.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onDownloadClick();
                }
            });
            view.addView(download);
        }
        if (builder.draggable) {
            // Dragging works on parts of the bar that no child consumes; the member and download
            // entries take their own taps.
            view.setOnTouchListener(new DragListener());
        }
        ViewGroup parent = builder.dragLayout;
        if (parent != null) {
            // These params pin the bar to the top left of dragLayout with the margins; the
            // constraints take effect only when dragLayout is a ConstraintLayout.
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            params.leftMargin = builder.leftMargin;
            params.topMargin = builder.topMargin;
            parent.addView(view, params);
        } else {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = builder.leftMargin;
            params.topMargin = builder.topMargin;
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view, params);
        }
        // currentRemainTime is taken as milliseconds, the unit the tick subtracts; no play way
        // gives 0, which makes setCallback report the end at once.
        remaining = builder.playWay == null ? 0 : builder.playWay.currentRemainTime;
        timeText.setText(TimeFormatter.format(remaining));
        // Clears any earlier value of the shared count before a tick runs.
        AppConfig.getInstance().playedTime = 0;
    }

    /**
     * Ends a countdown that had no time to run, through the same onFinish as the last tick.
     */
    private final Runnable timeUp = new Runnable() {
        @Override
        public void run() {
            if (callback != null) {
                callback.onFinish();
            }
        }
    };

    public void setCallback(GamePlayTimerCallback callback) {
        this.callback = callback;
        // Only a call made while stopped with nothing yet played starts counting, and the first
        // tick comes a second later. With no time left, the end is posted rather than called, so
        // setCallback returns before onFinish runs. Once a tick has run, later calls just swap the
        // callback.
        if (!running && remaining > 0 && playedTime == 0) {
            running = true;
            callback.onCountdownStart();
            handler.postDelayed(tick, TICK);
        } else if (!running && playedTime == 0) {
            // A countdown from no time left ends at once.
            handler.post(timeUp);
        }
    }

    public void pause() {
        // remaining and playedTime are kept, so resume continues where the count stopped.
        running = false;
        handler.removeCallbacks(tick);
    }

    public void resume() {
        // The running check keeps a second tick chain from starting, which would count two seconds
        // per second.
        if (running || remaining <= 0) {
            return;
        }
        running = true;
        handler.postDelayed(tick, TICK);
    }

    public void cancel() {
        running = false;
        handler.removeCallbacks(tick);
        // Also drops a pending end notice from setCallback, so a cancelled timer reports nothing.
        handler.removeCallbacks(timeUp);
    }

    /**
     * Counts down again from millis with the new play way.
     */
    public void restart(PlayGameWayEntity playWay, long millis) {
        // playedTime is not reset, so getPlayedTime and AppConfig keep counting across restarts;
        // with millis of 0 or less, resume does nothing and no onFinish follows.
        cancel();
        remaining = millis;
        prefetched = false;
        timeText.setText(TimeFormatter.format(remaining));
        resume();
    }

    public void setTimerVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Milliseconds counted so far.
     */
    public long getPlayedTime() {
        return playedTime;
    }

    private class DragListener implements View.OnTouchListener {
        private float downX;
        private float downY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Storing the finger's offset from the current translation keeps the bar from
                    // jumping to the finger when a second drag begins.
                    downX = event.getRawX() - v.getTranslationX();
                    downY = event.getRawY() - v.getTranslationY();
                    // Taking the down event is what makes the later move events arrive here.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    v.setTranslationX(event.getRawX() - downX);
                    v.setTranslationY(event.getRawY() - downY);
                    return true;
                default:
                    return false;
            }
        }
    }

    public static class GamePlayTimerBuilder {
        private Activity activity;
        private int leftMargin;
        private int topMargin;
        private boolean draggable;
        private ViewGroup dragLayout;
        private int cloudGameType;
        private UserVipInfoBeen.ResultDataBean vipInfo;
        private boolean showNewUserOffer;
        /**
         * Never null: setMemberTag turns null into an empty string.
         */
        private String memberTag = "";
        private PlayGameWayEntity playWay;

        public GamePlayTimerBuilder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public GamePlayTimerBuilder setLeftMargin(int leftMargin) {
            this.leftMargin = leftMargin;
            return this;
        }

        public GamePlayTimerBuilder setTopMargin(int topMargin) {
            this.topMargin = topMargin;
            return this;
        }

        public GamePlayTimerBuilder setDraggable(boolean draggable) {
            this.draggable = draggable;
            return this;
        }

        public GamePlayTimerBuilder setDragLayout(ViewGroup dragLayout) {
            this.dragLayout = dragLayout;
            return this;
        }

        public GamePlayTimerBuilder setCloudGameType(int cloudGameType) {
            this.cloudGameType = cloudGameType;
            return this;
        }

        public GamePlayTimerBuilder setVipInfo(UserVipInfoBeen.ResultDataBean vipInfo) {
            this.vipInfo = vipInfo;
            return this;
        }

        public GamePlayTimerBuilder setShowNewUserOffer(boolean showNewUserOffer) {
            this.showNewUserOffer = showNewUserOffer;
            return this;
        }

        public GamePlayTimerBuilder setMemberTag(String memberTag) {
            this.memberTag = memberTag == null ? "" : memberTag;
            return this;
        }

        public GamePlayTimerBuilder setPlayWay(PlayGameWayEntity playWay) {
            this.playWay = playWay;
            return this;
        }

        public GamePlayTimer build() {
            return new GamePlayTimer(this);
        }
    }
}
