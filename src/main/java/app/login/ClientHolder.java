/*
 * Wraps the LoginFragment that Facebook profile results are handed to for the token exchange.
 */
package app.login;

public final class ClientHolder {
    public LoginFragment client;

    public ClientHolder(LoginFragment client) {
        this.client = client;
    }
}
