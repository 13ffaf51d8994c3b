/*
 * Holds one ServiceHolder reference in a public field that callers set directly.
 */
package app.login;

public final class CallbackHolder {
    public ServiceHolder holder;
}
