package com.cmcc.union.miguworldcupsdk.player;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The player's controls laid over the picture: play/pause (bottom left) and the screen lock (left
 * middle). Shown, they hide again after SHOW_TIME; while locked only the lock button answers.
 */
public class PlaybackControlViewNew extends FrameLayout {
    private static final long SHOW_TIME = 3000;

    private final Player player;
    private final ImageView playPause;
    private final ImageView lock;
    private boolean locked;
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public PlaybackControlViewNew(Context context, Player player) {
        super(context);
        this.player = player;
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);

        playPause = new ImageView(context);
        LayoutParams playParams = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.START);
        addView(playPause, playParams);
        playPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlayPause();
                show();
            }
        });

        lock = new ImageView(context);
        lock.setImageResource(android.R.drawable.ic_lock_lock);
        LayoutParams lockParams = new LayoutParams(size, size, Gravity.CENTER_VERTICAL | Gravity.START);
        addView(lock, lockParams);
        lock.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                locked = !locked;
                playPause.setVisibility(locked ? GONE : VISIBLE);
                show();
            }
        });

        updatePlayPause();
        setVisibility(GONE);
    }

    /** Shows the controls for SHOW_TIME. */
    public void show() {
        show(true);
    }

    /** Shows the controls, for SHOW_TIME when hideLater, else until hidden. */
    public void show(boolean hideLater) {
        removeCallbacks(hideRunnable);
        updatePlayPause();
        setVisibility(VISIBLE);
        if (hideLater) {
            postDelayed(hideRunnable, SHOW_TIME);
        }
    }

    /** Shows the controls when hidden, hides them when shown. */
    public void setShowOrHide() {
        if (getVisibility() == VISIBLE) {
            removeCallbacks(hideRunnable);
            setVisibility(GONE);
        } else {
            show();
        }
    }

    /** Pauses a playing video, plays a paused one; nothing while the screen is locked. */
    public void togglePlayPause() {
        if (locked || player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.resume();
        }
        updatePlayPause();
    }

    public boolean isLock() {
        return locked;
    }

    private void updatePlayPause() {
        playPause.setImageResource(player != null && player.isPlaying()
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }
}
