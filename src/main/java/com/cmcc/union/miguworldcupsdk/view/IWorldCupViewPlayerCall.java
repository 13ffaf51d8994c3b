/*
 * Callback from the player to the view: onEventInfo takes one of these key constants with a
 * payload, and onVideoCompletion receives an object when playback ends.
 */
package com.cmcc.union.miguworldcupsdk.view;

public interface IWorldCupViewPlayerCall {
    public static int KEY_LIVING_EXPLICATE_DISPLAY = 0;

    public static int KEY_GET_PLAY_URL = 1;

    public static int KEY_BOTTOM_CHROME_LAYOUT_VISIBLE = 16;

    public static int KEY_BOTTOM_CHROME_LAYOUT_GONE = 16 + 1;
    public void onEventInfo(int key, Object obj);
    public void onVideoCompletion(Object obj);
}
