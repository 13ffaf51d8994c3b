// Stand-in for the ad SDK's video ad configuration parameter (not in the tree; the ad service is
// not rebuilt): one key and its value, matched against the rules VideoAdConfigParser reads.
package com.zendarel;

public class VideoAdConfigPatameter {
    private final String key;
    private final String value;

    public VideoAdConfigPatameter(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
