package cn.telvebex.gamehall.config;

/**
 * Switches and intervals shared by the BI alarm, the players and the offer tips.
 */
public class AlarmConfig {

    /**
     * Period of the BI report alarm, in milliseconds.
     */
    public static final long BI_ALARM_INTERVAL = 60 * 1000L;
    /**
     * Repeat period of the BI alarm on devices that cannot set exact alarms, in milliseconds.
     */
    public static final long ALARM_INTERVAL = 60 * 1000L;

    public static boolean locked;
    public static boolean enabled;
    public static boolean ideaReportEnabled;
    public static boolean newUserOfferOpen;
    public static String newUserOfferCode;
    public static boolean firstOrderOfferOpen;
    public static String firstOrderOfferCode;
    public static int screenHeight;
    /** set once the user started a video or one began to play: players then hide their start button */
    public static boolean hasClickedStart;
    public static boolean hasStartedPlay;
}
