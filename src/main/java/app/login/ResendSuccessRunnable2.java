/*
 * Runs on the UI thread after a successful resend. It creates the fragment's shared tip popup if
 * needed and shows the resend-success text under the title bar, passing false where showTip passes
 * true.
 */
package app.login;

final class ResendSuccessRunnable2 implements Runnable {
    private SmsCodeTokenListener listener;

    ResendSuccessRunnable2(SmsCodeTokenListener tokenListener) {
        this.listener = tokenListener;
    }

    public final void run() {
        if (this.listener.fragment.loadingDialog == null) {
            this.listener.fragment.loadingDialog = new SsoTipsPopup(this.listener.fragment.getActivity());
        }
        this.listener.fragment.loadingDialog.show(this.listener.fragment.titleBar,false,SsoManager.getStringByName(this.listener.fragment.context, "migu_sso_str_resend_validcode_success"));
    }
}
