package com.cmcc.valrerex.foundation.clean.domain.interactors.base;

/**
 * This interface represents an execution unit for different use cases (eg. login, get
 * user info,
 * create a credit card, start credit card wizard, etc.).
 * Every different interactor this app
 * should implement this generic interface so we can keep a consistent contract between
 * different modules
 */
public interface Interactor {

    /**
     * This is the main method that starts an interactor. It will make sure
     * the interactor operation is done on a separate thread.
     */
    void execute();
}
