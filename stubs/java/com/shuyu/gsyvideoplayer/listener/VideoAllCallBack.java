// Stand-in for GSYVideoPlayer's VideoAllCallBack (com.shuyu:GSYVideoPlayer is served by no
// registry): what a player reports to the app. objects[0] is the title, objects[1] the player.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {

    void onPrepared(String url, Object... objects);

    void onClickStartIcon(String url, Object... objects);

    void onClickStartError(String url, Object... objects);

    void onClickStop(String url, Object... objects);

    void onClickResume(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);

    void onPlayError(String url, Object... objects);

    /** the app's full-screen player calls this when it shows its error state */
    default void D_() {
    }

    /** the app's full-screen player calls this for a touch that moved 5 px or more */
    default void E_() {
    }
}
