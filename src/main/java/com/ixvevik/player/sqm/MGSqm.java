package com.ixvevik.player.sqm;

/**
 * Entry point for apps that want the player's quality (SQM) events.
 */
public class MGSqm {
    private static final MGSqm instance = new MGSqm();

    private MGSqm() {
    }

    public static MGSqm getSqmInstance() {
        return instance;
    }

    /** False when the listener was already registered. */
    public boolean registerSqmListener(IMGSqmListener listener) {
        return SqmManager.getInstance().addSqmListener(listener);
    }
}
