package com.cmcc.valrerex.player.listener;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Turns the touches on a player view into taps and drags. A single tap is reported after the
 * double-tap window has passed without a second tap; a second tap inside it is reported as a double
 * tap instead. A drag is horizontal or vertical, decided once it passes the touch slop: a
 * horizontal one reports the x distance from the first touch (right is positive); a vertical one
 * reports the half it started in (0 left, 1 right) and the y distance from the first touch (up is
 * positive).
 */
public abstract class BaseOnTouchLisenter implements View.OnTouchListener {

    private static final int MOVE_NONE = 0;
    private static final int MOVE_X = 1;
    private static final int MOVE_Y = 2;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private float mDownX;
    private float mDownY;
    private int mMoveType = MOVE_NONE;
    private int mLocation;
    private boolean mWaitingSecondTap;

    private final Runnable mClickRunnable = new Runnable() {
        @Override
        public void run() {
            mWaitingSecondTap = false;
            onClick();
        }
    };

    public abstract void onClick();

    public abstract void onDoubleClick();

    public abstract void onXMove(int distance);

    public abstract void onXMoveEnd(int distance);

    public abstract void onYMove(int location, int distance);

    public abstract void onYMoveEnd(int location, int distance);

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mMoveType = MOVE_NONE;
                mLocation = event.getX() < v.getWidth() / 2f ? 0 : 1;
                break;
            case MotionEvent.ACTION_MOVE: {
                int dx = (int) (event.getX() - mDownX);
                int dy = (int) (mDownY - event.getY());
                if (mMoveType == MOVE_NONE) {
                    int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                    if (Math.abs(dx) > slop && Math.abs(dx) >= Math.abs(dy)) {
                        mMoveType = MOVE_X;
                    } else if (Math.abs(dy) > slop) {
                        mMoveType = MOVE_Y;
                    }
                }
                if (mMoveType == MOVE_X) {
                    onXMove(dx);
                } else if (mMoveType == MOVE_Y) {
                    onYMove(mLocation, dy);
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                int dx = (int) (event.getX() - mDownX);
                int dy = (int) (mDownY - event.getY());
                if (mMoveType == MOVE_X) {
                    onXMoveEnd(dx);
                } else if (mMoveType == MOVE_Y) {
                    onYMoveEnd(mLocation, dy);
                } else if (mWaitingSecondTap) {
                    mHandler.removeCallbacks(mClickRunnable);
                    mWaitingSecondTap = false;
                    onDoubleClick();
                } else {
                    mWaitingSecondTap = true;
                    mHandler.postDelayed(mClickRunnable, ViewConfiguration.getDoubleTapTimeout());
                }
                mMoveType = MOVE_NONE;
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                if (mMoveType == MOVE_X) {
                    onXMoveEnd((int) (event.getX() - mDownX));
                } else if (mMoveType == MOVE_Y) {
                    onYMoveEnd(mLocation, (int) (mDownY - event.getY()));
                }
                mMoveType = MOVE_NONE;
                break;
            default:
                break;
        }
        return true;
    }
}
