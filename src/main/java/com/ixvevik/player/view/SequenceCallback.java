package com.ixvevik.player.view;

/**
 * Told when a logo overlay (opening or ending logo) has been shown for its full time.
 */
public abstract class SequenceCallback {

    public abstract void onFinished(SequenceOverlay logo);

    /** Called by the overlay when its countdown ends. */
    public final void onSequenceFinished(SequenceOverlay logo) {
        onFinished(logo);
    }
}
