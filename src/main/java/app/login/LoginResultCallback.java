/*
 * Handles the outcome of a login request for a BusinessThread owner. On code 103000 it saves the
 * user info, last user name and incremented sqn under the server's user name, and also under the
 * e-mail if that differs. It then derives a token from the seed and sqn. It reports either a login
 * result or a single result code back to the owner.
 */
package app.login;

import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Handles the result of a login request: stores the user data, creates the token and reports the outcome to the owner.
 */
final class LoginResultCallback implements ResultCallback2 {
    private BusinessThread owner;

    private String username;

    private String seed;

    private String loginType;

    public LoginResultCallback(BusinessThread owner, String seed, String username, String loginType) {
        this.owner = owner;
        this.seed = seed;
        this.username = username;
        this.loginType = loginType;
    }

    @Override
    public final void onResult(Bundle args) {
        // An absent "resultCode" reads as 0, which falls through to the final branch and is
        // forwarded as is.
        int resultCodePassport = args.getInt("resultCode");

        String email = args.getString("email");

        SsoLog.debug("mUsername=" + this.username);

        if (103000 == resultCodePassport) {
            String usernamePassport = args.getString("username");
            String passid = args.getString("passid");
            // The stored and token sqn is one past the server's value. For example, a returned sqn
            // of 5 is saved as 6.
            long sqnPassport = args.getLong("sqn") + 1L;

            // Auto-login is turned off only when loginType equals "mannal" exactly; any other
            // value, null included, turns it on.
            boolean autoLogin = !"mannal".equals(this.loginType);

            SsoManager.saveUserInfo(this.owner.context, usernamePassport, passid, autoLogin);
            SsoManager.saveLastUsername(this.owner.context, usernamePassport);
            SsoManager.saveSqn(this.owner.context, usernamePassport, sqnPassport);

            // 生成Token
            String finalAuthToken = SsoManager.generateToken(this.owner.context,
                                                                 usernamePassport, this.seed, sqnPassport);

            // store the user data under the email as well
            if (!TextUtils.isEmpty(email) && !email.equalsIgnoreCase("null")
                    && !email.equals(usernamePassport)) {
                SsoManager.saveUserInfo(this.owner.context, email, passid, false);

                SsoManager.saveLastUsername(this.owner.context, email);
                SsoManager.saveSqn(this.owner.context, email, sqnPassport);
            }

            // When token generation yields an empty result, the login is reported as 102299 even
            // though the user data has already been saved.
            if (TextUtils.isEmpty(finalAuthToken)) {
                this.owner.sendResultCode(102299);
            } else {
                TrackPointLogger.getInstance(this.owner.context).recordTrackPoint("102000");

                // Track data is reset for a "TOKEN" record before the token is written as its
                // location.
                TrackPointLogger.getInstance(this.owner.context).initTrackData("TOKEN", null,
                                                                               usernamePassport);

                JSONObject json = new JSONObject();
                try {
                    json.put("token", finalAuthToken);
                } catch (Exception e) {
                    SsoLog.errorThrowable(e.getLocalizedMessage(), e);
                }

                TrackPointLogger.getInstance(this.owner.context).setLocation(json.toString());

                this.owner.sendLoginResult(usernamePassport, "", passid, finalAuthToken);
            }
        } else if (102101 == resultCodePassport) {
            this.owner.sendResultCode(resultCodePassport);
        } else {
            this.owner.sendResultCode(resultCodePassport);
        }
    }
}
