/*
 * Declares the callbacks a play detail view offers: switching the video, changing a location
 * index, and entering or leaving vertical full screen.
 */
package com.cmcc.valrerex.player;

import com.cmcc.valrerex.foundation.player.bean.VideoBean;

public interface IPlayDetailView {

    void changeVideo(VideoBean video,boolean from);

    void changeVideo(VideoBean video);

    void changeLocationIndex(String location, int index);

    boolean onEnterVerticalFullScreen();

    boolean onExitVerticalFullScreen();
}
