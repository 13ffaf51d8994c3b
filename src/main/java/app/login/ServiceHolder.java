/*
 * Wraps a LoginFragment reference in a public field that CallbackHolder points to.
 */
package app.login;

public final class ServiceHolder {
    public LoginFragment client;

    public ServiceHolder(LoginFragment client) {
        this.client = client;
    }
}
