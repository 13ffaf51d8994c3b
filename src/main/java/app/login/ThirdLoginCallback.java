/*
 * Receives the open ID, token and secret produced by a third-party sign-in.
 */
package app.login;

public interface ThirdLoginCallback {
    void onTokenReceived(String openId, String token, String secret);
}
