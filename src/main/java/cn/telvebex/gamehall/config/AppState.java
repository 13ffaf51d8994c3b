/*
 * Holds process-wide run-time flags as public mutable fields on one shared instance, with no
 * locking and no change notification. Most flags start false. needMobileCheck, immersiveMode,
 * autoPlay, autoPlayEnabled, videoPlayEnabled, soundOff and muted start true.
 */
package cn.telvebex.gamehall.config;

/**
 * Run-time state shared by the game-hall pages: foreground count, network and video flags.
 */
public class AppState {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares the same fields.
     */
    private static final AppState INSTANCE = new AppState();

    public static AppState getInstance() {
        return INSTANCE;
    }

    /**
     * Number of started activities; 0 means the app is in the background.
     */
    public int activityCount;

    /**
     * Holds whatever was last stored; nothing in this class updates it when connectivity changes.
     */
    public boolean isMobileNet;
    public boolean mobileAllowed;
    public boolean needMobileCheck = true;
    public boolean mobileNetworkConfirmed;
    public boolean mobileTipShown;
    public boolean statisticsOff;

    public boolean sdkInited;
    public boolean immersiveMode = true;
    public boolean landscape;
    public boolean fromPayPage;
    public boolean showPing;
    public boolean latencyReportOff;
    public boolean skipLatencyReport;

    public boolean autoPlay = true;
    public boolean autoPlayEnabled = true;
    public boolean videoPlayEnabled = true;
    public boolean autoPlayPaused;
    public boolean autoPlayStarted;
    public boolean keepPlaying;
    public boolean soundOff = true;
    public boolean muted = true;
    public boolean showAd;
    public boolean adHidden;
    public boolean playerPrepared;
    public boolean videoPrepared;
    public boolean videoPlaying;
    public boolean isVideoPlaying;
    public boolean videoPaused;
    public boolean videoPausedByUser;
    public boolean videoStopped;
    public boolean videoIdle;
    public boolean videoCompleted;
    public boolean userPaused;
    public boolean chooseVideoPlaying;
    public boolean hotVideoPlaying;
}
