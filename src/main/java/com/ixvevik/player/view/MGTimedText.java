package com.ixvevik.player.view;

import android.graphics.Rect;

/**
 * One subtitle cue delivered by the player: its text and the region it is placed in.
 */
public final class MGTimedText {
    private final Rect bounds;
    private final String text;

    public MGTimedText(Rect bounds, String text) {
        this.bounds = bounds;
        this.text = text;
    }

    public Rect getBounds() {
        return bounds;
    }

    public String getText() {
        return text;
    }
}
