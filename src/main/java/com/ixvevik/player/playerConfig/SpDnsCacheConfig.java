/*
 * Holds a single public string constant that other classes can reference by name.
 */
package com.ixvevik.player.playerConfig;

public class SpDnsCacheConfig {
    public static final String spFileName = "MGPlayerSpDnsCache";
}
