/*
 * Shows a centred Toast with a custom layout and an optional icon, built from the application
 * context, and lets callers ask for display lengths longer than the platform's. All overloads
 * share one static Toast and two static Timers, so a new message replaces the previous one, and
 * pending re-show and cancel timers are cancelled before the new toast is set up. A duration equal
 * to Toast.LENGTH_SHORT or LENGTH_LONG goes straight to the platform; any other value is taken as
 * milliseconds and handled by a repeating show timer plus a one-shot cancel timer.
 */
package com.valrerex.capability.mgkit.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valrerex.capability.mgkit.R;
import com.cmcc.valrerex.foundation.SwitchConfig;

import java.util.Timer;
import java.util.TimerTask;

public class UniformToast {
    /**
     * The toast of the latest message; the three-argument overload replaces it on every call,
     * while the feedback overload reuses it.
     */
    private static Toast mToast;
    /**
     * Re-shows mToast every 3500 ms during a custom-length message; it stays null until the first
     * custom duration.
     */
    private static Timer mShowTimer;
    /**
     * One-shot timer that ends a custom-length message once its duration has passed.
     */
    private static Timer mCancelTimer;

    /**
     * Outside debug mode, as reported by SwitchConfig, empty text and one specific literal message
     * are dropped. Passing 0 as the duration selects the platform short length, because
     * Toast.LENGTH_SHORT is 0.
     */
    public static void showMessage(CharSequence sequence) {
        if (SwitchConfig.getInstance().isDebug() || (
                !"跳转路径出错".equals(sequence) && !TextUtils.isEmpty(sequence))) {
            showMessage(sequence, 0, 0);
        }
    }

    /**
     * Cancels the previous toast and builds a new one on each call; an icon of 0 leaves the icon
     * view as the layout defines it. Any exception is swallowed, so a failure shows nothing.
     */
    public static void showMessage(CharSequence sequence, int icon, int duration) {
        try {
            LayoutInflater inflate = LayoutInflater.from(BaseApplicationContext.application);
            @SuppressLint("InflateParams") View view = inflate.inflate(R.layout.toast_uniform, null);
            TextView textView = view.findViewById(R.id.uniform_msg);
            ImageView ivToastIcon = view.findViewById(R.id.iv_toast_icon);
            textView.setText(sequence);
            if (icon != 0) {
                ivToastIcon.setVisibility(View.VISIBLE);
                ivToastIcon.setImageResource(icon);
            }
            if (mToast != null) {
                mToast.cancel();
            }
            mToast = new Toast(BaseApplicationContext.application);
            if (mShowTimer != null) {
                mShowTimer.cancel();
            }
            if (mCancelTimer != null) {
                mCancelTimer.cancel();
            }
            mToast.setView(view);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            if (duration == Toast.LENGTH_LONG || duration == Toast.LENGTH_SHORT) {
                mToast.setDuration(duration);
                mToast.show();
            } else {
                // The toast is shown at once and again every 3500 ms, about one LENGTH_LONG each
                // time, until the cancel timer fires. With a duration of 8000 it is shown at 0,
                // 3500 and 7000 ms and cancelled at 8000.
                mToast.setDuration(Toast.LENGTH_LONG);
                mShowTimer = new Timer();
                mShowTimer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        mToast.show();
                    }
                }, 0, 3500);
                // These locals pin the toast and show timer of this call, so the cancel task stops
                // exactly these even after the static fields point to a newer message.
                final Toast toast = mToast;
                final Timer showTimer = mShowTimer;
                mCancelTimer = new Timer();
                mCancelTimer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        toast.cancel();
                        showTimer.cancel();
                    }
                }, duration);

            }
        } catch (Exception e) {
        }
    }

    /**
     * Uses the feedback layout and reuses an existing Toast rather than creating one; timers are
     * cancelled only when a Toast already exists. It has no try/catch, so inflation or show errors
     * reach the caller.
     */
    public static void showMessage(String text, int icon, int duration, boolean isJoin) {
        LayoutInflater inflate = LayoutInflater.from(BaseApplicationContext.application);
        @SuppressLint("InflateParams") View view = inflate.inflate(R.layout.toast_uniform_feedback, null);
        TextView textView = view.findViewById(R.id.uniform_msg);
        ImageView ivToastIcon = view.findViewById(R.id.iv_toast_icon);
        textView.setText(text);
        if (icon != 0) {
            ivToastIcon.setVisibility(View.VISIBLE);
            ivToastIcon.setImageResource(icon);
        }
        if (mToast == null) {
            mToast = new Toast(BaseApplicationContext.application);
        } else {
            if (mShowTimer != null) {
                mShowTimer.cancel();
            }
            if (mCancelTimer != null) {
                mCancelTimer.cancel();
            }
        }
        mToast.setView(view);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        if (duration == Toast.LENGTH_LONG || duration == Toast.LENGTH_SHORT) {
            mToast.setDuration(duration);
            mToast.show();
        } else {
            mToast.setDuration(Toast.LENGTH_LONG);
            mShowTimer = new Timer();
            mShowTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    mToast.show();
                }
            }, 0, 3500);
            final Toast toast = mToast;
            final Timer showTimer = mShowTimer;
            mCancelTimer = new Timer();
            mCancelTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    toast.cancel();
                    showTimer.cancel();
                }
            }, duration);

        }
    }

    /**
     * Custom-duration shortcut with no icon and none of the message filtering done by the
     * one-argument overload.
     */
    public static void showMessage(CharSequence sequence, int duration) {
        showMessage(sequence, 0, duration);
    }
}
