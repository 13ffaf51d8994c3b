/*
 * Receives the password-reset result and turns it into a Message for FindPwdCheckFragment3's
 * tokenHandler, plus an event broadcast of type "3" for the username. It holds the fragment only
 * weakly. When the fragment is gone, or its activity is missing or finishing, it drops the result
 * and only logs an error.
 */
package app.login;

import android.os.Message;

import com.zendarel.unionsdk.openapi.interf.TokenListener;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

final class ResetPwdTokenListener implements TokenListener
{
    private WeakReference<FindPwdCheckFragment3> fragmentRef = null;
    
    public ResetPwdTokenListener(FindPwdCheckFragment3 fragment)
    {
        this.fragmentRef = new WeakReference<>(fragment);
    }
    
    @Override
    public final void onGetTokenComplete(JSONObject result)
    {
        FindPwdCheckFragment3 fragment = this.fragmentRef.get();
        if ((fragment != null) && (fragment.getActivity() != null) && (!fragment.getActivity().isFinishing()))
        {
            if (result == null)
            {
                // A null result is reported as a login failure: the Message keeps the default what
                // of 0 and carries the failure text as obj, and the broadcast uses code 1.
                Message message = Message.obtain();
                String text = SsoManager.getStringByName(fragment.getActivity(), "migu_sso_str_login_failed");
                message.obj = text;
                if (fragment.tokenHandler != null) {
                    fragment.tokenHandler.sendMessage(message);
                }
                FindPwdCheckFragment3.sendEventBroadcast(fragment.context, "3", fragment.username, 1, text);
                return;
            }
            SsoLog.debugTagged("FindPwdCheckFragment", "reset pwdjson : " + result.toString());
            // A missing resultCode reads as -1, which is then handled as a failure.
            int resultCode = result.optInt("resultCode", -1);
            FindPwdCheckFragment3.sendEventBroadcast(fragment.context, "3", fragment.username, resultCode, result.optString("resultString"));
            
            Message message;
            // 102000 is the only success code and sends what 18; any other code, for example the
            // -1 default, sends what 17 with arg1 -1 and the text from getResultMessage as obj.
            if (resultCode == 102000) {
                SsoLog.info("reset password success.....");
                message = Message.obtain();
                message.what = 18;
                if (fragment.tokenHandler != null) {
                    fragment.tokenHandler.sendMessage(message);
                }
            } else {

                message = Message.obtain();
                message.what = 17;
                message.arg1 = resultCode;
                message.obj = SsoManager.getResultMessage(fragment.context, resultCode);
                
                if (fragment.tokenHandler != null) {
                    fragment.tokenHandler.sendMessage(message);
                }
            }
            return;
        }
        SsoLog.errorTagged("FindPwdCheckFragment", "is null or finish...");
    }
}
