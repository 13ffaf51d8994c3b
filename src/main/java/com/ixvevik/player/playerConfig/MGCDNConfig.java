package com.ixvevik.player.playerConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * CDN settings passed to the player by initConfig: the CDN list, the service host name and a host
 * redirect map (host to replacement host).
 */
public class MGCDNConfig {
    public String cdnList;
    public String hostname;
    public Map<String, String> cdnDomain = new HashMap<>();

    @Override
    public String toString() {
        return "MGCDNConfig{cdnList=" + cdnList + ", hostname=" + hostname + ", cdnDomain=" + cdnDomain + "}";
    }
}
