/*
 * Applies reset-password outcome messages to FindPwdCheckFragment3. Code 18 returns the new
 * password and the username to the calling activity with result 1001 and finishes it; 17 and every
 * other code show msg.obj as an error tip.
 */
package app.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * 重置密码消息事件处理
 */

final class FindPwdHandler extends Handler {
    private WeakReference<FindPwdCheckFragment3> fragmentRef;

    public FindPwdHandler(FindPwdCheckFragment3 fragment) {
        super();
        fragmentRef = new WeakReference<FindPwdCheckFragment3>(fragment);
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        FindPwdCheckFragment3 fragment = fragmentRef.get();
        // Ignores messages once the fragment is collected, detached, or its activity is finishing.
        if (fragment == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            SsoLog.errorTagged("FindPwdCheckFragment" , "is null or finish...");
            return;
        }
        // The reset spinner is hidden before any branch, so it does not stay up once a reply
        // reaches a live fragment.
        fragment.loadingBar.setVisibility(View.GONE);
        switch (msg.what) {
            case 18:
                // newPassword was captured in onClick when the request was sent, so the returned
                // password is the one submitted, not whatever the field holds now.
                String password = fragment.newPassword;
                Intent intent = new Intent();
                intent.putExtra("password", password);
                intent.putExtra("email", fragment.username);
                fragment.getActivity().setResult(1001, intent);
                fragment.getActivity().finish();
                break;
            case 17:
                fragment.loadingDialog.show(fragment.confirmView, true, String.valueOf(msg.obj));
                break;
            default:
                fragment.loadingDialog.show(fragment.confirmView, true, String.valueOf(msg.obj));
                break;
        }
    }
}
