package app.login;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Holds the fragment weakly and drops messages once the fragment is collected or its activity is
 * finishing.
 */
final class PassWordHandler extends Handler {
    private WeakReference<PassWordBaseFragment> fragmentRef;

    public PassWordHandler(PassWordBaseFragment passWordBaseFragment) {
        this.fragmentRef = new WeakReference(passWordBaseFragment);
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        PassWordBaseFragment fragment = this.fragmentRef.get();
        if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.onMessage(msg);
        }

    }
}
