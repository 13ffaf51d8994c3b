/*
 * Runnable that reuses the fragment's SsoTipsPopup, or creates it lazily, and shows the
 * resend-success text under titleBar. It passes false as the flag where showMessage passes true.
 */
package app.login;

final class ResendSuccessRunnable implements Runnable {

    private ResendCodeListener listener;

    ResendSuccessRunnable(ResendCodeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.fragment.loadingDialog == null) {
            listener.fragment.loadingDialog = new SsoTipsPopup(listener.fragment.getActivity());
        }
        listener.fragment.loadingDialog.show(listener.fragment.titleBar, false,
                SsoManager.getStringByName(listener.fragment.context, "migu_sso_str_resend_validcode_success"));
    }
}
