package com.ixvevik.player.view;

import com.ixvevik.player.playerConfig.MGPlayerConfig;

/**
 * One entry of AdPlayer's ad queue: the address to play and the player settings for it.
 */
public class AdItem {
    private String url;
    private MGPlayerConfig config;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public MGPlayerConfig getConfig() {
        return config;
    }

    public void setConfig(MGPlayerConfig config) {
        this.config = config;
    }
}
