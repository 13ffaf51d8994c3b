/*
 * Callbacks reporting a player becoming ready, finishing, or failing with an integer error code.
 */
package com.ixvevik.player;

public interface PlayerManagerListener {
    void onPlayerReady(IMGPlayer player);
    void onPlayerFinished(IMGPlayer player);
    void onPlayerError(IMGPlayer player, int error);
}
