/*
 * Gives the player one object through which to drive a WCMessageView built from the passed context
 * and video player view group. Every show method first calls dismissViewAll, so the message view
 * is cleared before it is asked to display a pay, VIP, login, toll, price-error or ad prompt.
 * setmPlaybackControl, dismissPayWCView and showBackbut pass straight through without clearing.
 * Each call checks the view reference before using it.
 */
package com.cmcc.union.miguworldcupsdk.player;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zendarel.bussiness.nativead.MIGUNativeDefaultImgDataRef;

public class WCPlayManager {

    /**
     * Created once in the constructor and never reassigned, so every call here reaches the same
     * message view.
     */
    private WCMessageView mMessageView;

    public WCPlayManager(Context view, @NonNull VideoPlayerViewNew videoViewGroup) {
        mMessageView = new WCMessageView(view, videoViewGroup);
    }

    /**
     * Only forwards the control; nothing in this class keeps its own copy.
     */
    public void setmPlaybackControl(PlaybackControlViewNew mPlaybackControl) {
        if (mMessageView != null) {
            mMessageView.setmPlaybackControl(mPlaybackControl);
        }
    }

    public void dismissViewAll() {
        if (mMessageView != null) {
            mMessageView.dismissViewAll();
        }

    }

    public void dismissPayWCView() {
        if (mMessageView != null) {
            mMessageView.dismissPayWCView();
        }
    }

    public void showVIPPayAlert(WCMessageView.MessageViewListener l, String title, String message,
                                String leftBtnTitle, String rightBtnTitle, String... args) {
        if (mMessageView != null) {
            // Clears the current overlays before the VIP prompt is shown; the other show methods
            // keep the same order.
            dismissViewAll();
            mMessageView.showVIPPayAlert(l, title, message, leftBtnTitle, rightBtnTitle, args);
        }
    }

    public void showPayAlert(int style, WCMessageView.MessageViewListener l, String title, String message,
                             String leftBtnTitle, String rightBtnTitle, String... args) {
        if (mMessageView != null) {
            dismissViewAll();
            mMessageView.showPayAlert(style, l, title, message, leftBtnTitle, rightBtnTitle, args);
        }
    }

    public void showLoginView(WCMessageView.MessageViewListener l) {
        if (mMessageView != null) {
            dismissViewAll();
            mMessageView.showLoginView(l);
        }
    }

    public void showTollAlert(WCMessageView.MessageViewListener l, boolean isTrial, int trySeconds) {
        if (mMessageView != null) {
            dismissViewAll();
            mMessageView.showTollAlert(l, isTrial, trySeconds);
        }
    }

    public void showgetPriceErrorView(WCMessageView.MessageViewListener l) {
        if (mMessageView != null) {
            dismissViewAll();
            mMessageView.showgetPriceErrorView(l);
        }
    }

    public void showWcAdAlert(MIGUNativeDefaultImgDataRef mIGUNativeDefaultImgDataRef) {
        if (mMessageView != null) {
            dismissViewAll();
            mMessageView.showWcAdAlert(mIGUNativeDefaultImgDataRef);
        }
    }

    /**
     * Unlike the show methods, this toggles the back button without dismissing anything.
     */
    public void showBackbut(boolean isshow){
        if (mMessageView != null) {
            mMessageView.showBackbut(isshow);
        }
    }
}
