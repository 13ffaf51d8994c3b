package cn.telvebex.gamehall.sdk;

/**
 * Channel the game hall runs in and the channel ids the pages compare it with.
 */
public class ChannelConfig {

    public static final String SDK_CHANNEL = "sdk";
    public static final String defaultChannel = "default";
    public static final String timeHiddenChannel = "timehidden";
    public static final String specialChannelId = "special";

    public static String currentChannel = defaultChannel;
    public static String channelId = "";
    public static boolean fromSdk;
    public static boolean initialized;
}
