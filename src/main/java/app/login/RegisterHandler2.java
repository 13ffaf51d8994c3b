/*
 * Applies sign-up outcomes to RegisterFragment. Message 3 returns the password and email to the
 * caller with result 1001 and finishes the activity. Message 2 opens AccountVerifyActivity for
 * email verification, and message 1 shows msg.obj as a tip. The fragment is held weakly, and
 * messages are dropped once it or its activity is gone or finishing.
 */
package app.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zendarel.unionsdk.migusso.ui.activity.AccountVerifyActivity;

import java.lang.ref.WeakReference;

/** 注册界面消息事件处理
 *
 */

final class RegisterHandler2 extends Handler {
    private WeakReference<RegisterFragment> activityRef = null ;

    public RegisterHandler2(RegisterFragment activity) {
        super() ;
        activityRef = new WeakReference<RegisterFragment>(activity) ;
    }

    @Override
    public final void handleMessage(Message msg) {
        RegisterFragment registerFragment = this.activityRef.get();
        if (registerFragment == null || registerFragment.getActivity() == null || registerFragment.getActivity().isFinishing()) {
            SsoLog.errorTagged("RegisterFragment" , "is null or finish") ;
            return ;
        }
        // The spinner is hidden for every message that reaches a live fragment, including codes no
        // case handles.
        registerFragment.progressBar.setVisibility(View.GONE);
        try {
            switch (msg.what) {
            case 3 :
                Intent intent = new Intent();
                intent.putExtra("password", registerFragment.password);
                intent.putExtra("email", registerFragment.email);
                registerFragment.getActivity().setResult(1001, intent);
                registerFragment.getActivity().finish();
                break ;

            case 2:
                //需要去邮箱进行验证
                Intent checkIntent = new Intent(registerFragment.getActivity(), AccountVerifyActivity.class);
                checkIntent.putExtra("email",  registerFragment.email);
                // 161 is used both as the verifytype extra and as the request code. The verify
                // activity's 1001 result comes back through RegisterFragment.onActivityResult,
                // which posts message 3 here.
                checkIntent.putExtra("verifytype",  161);
                //打开验证邮箱界面
                registerFragment.startActivityForResult(checkIntent, 161);
                break ;

            case 1 :
                // check response error
                if (msg.obj != null) {
                    // A message 1 without obj only hides the spinner.
                    String resultStr = String.valueOf(msg.obj.toString());
                    registerFragment.showTip(resultStr);
                }
                break ; }
        }
        catch (Exception e) {
            // Any exception from these UI calls is logged and not rethrown out of handleMessage.
            SsoLog.errorTagged("RegisterFragment",e.getLocalizedMessage(), e);
        }
    }
}
