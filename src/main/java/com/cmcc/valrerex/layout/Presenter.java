/*
 * Declares the screen operations a page view provides: presenting a page and adding, reloading or
 * showing its sections and groups, background and overlay control, ending a refresh, and handling
 * video landscape mode and brightness.
 */
package com.cmcc.valrerex.layout;

import android.view.View;

import com.cmcc.valrerex.layout.mainfragment.HomeFragment;

public interface Presenter {

    void present(MGPage page);
    void addSection(MGSection section);
    void addGroup(MGGroup group);
    void reloadSection(MGSection section);
    void updateGroupStructure(MGGroup group);
    void reloadGroup(MGGroup group);
    void showSection(MGSection section);
    void setBackgroundImage(String imageURL, boolean animate);
    void setBackgroundColor(int color);
    /**
     * Overlays are addressed by a container id; push and replace also take a layout resource id.
     */
    void pushOverlay(int container,int layoutId);
    void replaceOverlay(int container,int layoutId);
    void destroyOverlay(int container);
    void showOverlay(int container,boolean animate);
    String getLocationStamp();
    void switchVideoView(View fragmentView);
    void endRefreshing();
    void disableVideoPlaySupportLandscape();
    void setVideoPlaySupportLandscape(View view, HomeFragment.VideoPlayModeChangeListener videoPlayModeChangeListener, boolean fromLandscape);
    boolean isSupportLandscape();
    void changeScreenBrightness(float brightness);
    void quiteLandscape();
}
