package app.login;

import android.os.CountDownTimer;

/**
 * 弹出式定时隐藏窗口控制
 */
final class DismissTimer
extends CountDownTimer {

    private SsoTipsPopup popup;

    /**
     * 构造器
     * @param popup 被控制的Popup
     * @param millisInFuture The number of millis in the future from the call to {@link #start()}
     *   until the countdown is done and {@link #onFinish()} is called.
     * @param countDownInterval The interval along the way to receive
     *   {@link #onTick(long)} callbacks.
     */
    public DismissTimer(SsoTipsPopup popup, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.popup = popup;
    }

    @Override
    public void onFinish() {
        // Also called directly from SsoTipsPopup.dismiss() to stop further ticks.
        this.cancel();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Dismisses before onFinish; isShowing skips a popup already closed elsewhere.
        if (millisUntilFinished < 1000 && this.popup.isShowing()) { // 已启动未关闭
            this.popup.dismiss();
        }
    }
}
