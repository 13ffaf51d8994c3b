/*
 * Describes one channel by index, uuid, name, logo URL and a code string. Each getter turns a null
 * field into an empty string, so no getter ever returns null. The setters store whatever they are
 * given, null included.
 */
package com.zalritix.videoplus.client.migusdk.bean;

public class Channel {

    private String index;
    private String uuid;
    private String channelName;
    private String logoUrl;
    private String channel_code_bd;

    public String getChannelName() {
        return channelName == null ? "" : channelName;
    }

    public String getChannel_code_bd() {
        return channel_code_bd == null ? "" : channel_code_bd;
    }

    public String getIndex() {
        return index == null ? "" : index;
    }

    public String getLogoUrl() {
        return logoUrl == null ? "" : logoUrl;
    }

    public String getUuid() {
        return uuid == null ? "" : uuid;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setChannel_code_bd(String channel_code_bd) {
        this.channel_code_bd = channel_code_bd;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        // Reads the fields directly, not through the getters. An unset field therefore prints as
        // null here, even though its getter would return an empty string.
        return "Channel{" +
                "index='" + index + '\'' +
                ", uuid='" + uuid + '\'' +
                ", channelName='" + channelName + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                ", channel_code_bd='" + channel_code_bd + '\'' +
                '}';
    }
}
