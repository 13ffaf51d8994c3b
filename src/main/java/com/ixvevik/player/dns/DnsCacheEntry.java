package com.ixvevik.player.dns;

/**
 * Addresses resolved for one domain, with the time they were stored. The IPv4 list is the primary
 * one, the IPv6 list the secondary one.
 */
public class DnsCacheEntry {
    private String domain;
    private String ipv4;
    private String ipv6;
    private long timestampMs;

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setIpv4(String ipv4) {
        this.ipv4 = ipv4;
    }

    public void setIpv6(String ipv6) {
        this.ipv6 = ipv6;
    }

    public void setTimestampMs(long timestampMs) {
        this.timestampMs = timestampMs;
    }

    public String getPrimaryIps() {
        return ipv4;
    }

    public String getSecondaryIps() {
        return ipv6;
    }

    public long getUpdateTime() {
        return timestampMs;
    }
}
