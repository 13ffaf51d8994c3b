package com.ixvevik.player.playerConfig;

/**
 * Dolby part of MGPlayerConfig.
 */
public class MGDolbyConfig {
}
