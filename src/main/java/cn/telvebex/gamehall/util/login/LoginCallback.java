/*
 * A one-method callback; implementers react in onLoginSuccess.
 */
package cn.telvebex.gamehall.util.login;

public interface LoginCallback {

    void onLoginSuccess();
}
