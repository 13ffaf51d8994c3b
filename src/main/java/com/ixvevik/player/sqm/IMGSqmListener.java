package com.ixvevik.player.sqm;

import java.util.Map;

/**
 * App-side receiver of the player's quality (SQM) events.
 */
public interface IMGSqmListener {

    void handleSQMEvent(Map<String, String> event);
}
