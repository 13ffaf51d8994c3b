package com.ixvevik.player.model;

/**
 * Record kept per player in MGMediaPlayer's playerRecords map.
 */
public class PlayerRecord {
}
