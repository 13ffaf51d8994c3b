/*
 * Static facade over one subclass instance: each static getter forwards to its abstract method on
 * instance, so a subclass must assign instance first, or the getter throws NullPointerException.
 */
package com.valrerex.foundation.contsants;

public abstract class Constant {

    protected static Constant instance;

    protected Constant() {
    }

    protected abstract String getBaseUrlImpl();
    protected abstract String getPlayerTokenImpl();
    protected abstract String getClientIdImpl();

    public static String getBaseUrl() {
        return instance.getBaseUrlImpl();
    }

    public static String getPlayerToken() {
        return instance.getPlayerTokenImpl();
    }

    public static String getClientId() {
        return instance.getClientIdImpl();
    }

}
