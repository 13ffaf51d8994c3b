package com.ixvevik.player.MGEnum;

/**
 * Enumerations shared by the video views.
 */
public final class MGEnumCollection {

    private MGEnumCollection() {
    }

    /** How a video view lays out its player UI. */
    public enum EMGViewDisplayStyle {
        MGViewDisplayStyleOldOnline,
        MGViewDisplayStyleNewOnline
    }
}
