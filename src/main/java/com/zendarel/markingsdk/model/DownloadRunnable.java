/*
 * Abstract Runnable with no members; subclasses must supply run themselves.
 */
package com.zendarel.markingsdk.model;

public abstract class DownloadRunnable implements Runnable {
}
