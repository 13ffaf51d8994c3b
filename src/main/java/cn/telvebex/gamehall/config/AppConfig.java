package cn.telvebex.gamehall.config;

import cn.telvebex.gamehall.model.bean.GameDetail;

/**
 * Values of the current session: the game being played, its timings, the switches the server
 * sends and the BI session fields.
 */
public class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public String userId = "";
    public String guestUserId = "";
    public boolean isVip;

    public GameDetail currentGame;
    public String gameId = "";
    public int cloudGameType;
    public String cloudId = "";
    public String currentCid = "";
    public String h5Cid = "";
    public String orientation = "";
    public String lineType = "";
    public String playState = "";
    public int gameState;
    public String webGameToken = "";
    public String networkType = "";
    public int networkSpeed;
    public int queueRank;
    public int haimaFlag;

    public long launchStartTime;
    public long gameStartTime;
    public long gameLoadStartTime;
    public long gameLoadDuration;
    public long loadingStartTime;
    public long loadingWaitTime;
    public long loginDuration;
    public long restartDuration;
    public long switchLineStartTime;
    public long queueTotalTime;
    public long playedTime;
    public int remainingGameTime;
    public int recordRemainingTime;

    public int trialMinutes = 5;
    public int startTimeout = 30;
    public int timeoutSwitch;
    public int saasLoadingSeconds = 10;
    public int x86LoadingSeconds = 10;
    public int speedLoadingSeconds = 10;
    public int lightPlayLoadingTime = 10000;
    public int lightGameLoadSeconds = 10;
    public int wholeGameLoadSeconds = 10;
    public int lpGameLoadTime = 10000;

    public String guideSwitch = "";
    public String vipSwitch = "";
    public String vipTipSwitch = "";
    public String hideMorePayEntry = "";
    public LatencyConfig latencyConfig;

    public String biSessionId = "";
    public String biSource = "";
    public String biRese1 = "";
    public int biRese2;
    public String biRese1Value = "";
    public String rese1Value = "";
    public int rese2Value;
    public int sessionId;

    /**
     * When and how often network latency is reported during play.
     */
    public static class LatencyConfig {
        /**
         * Window of the day, "HH:mm".
         */
        public String startTime;
        public String endTime;
        /**
         * Seconds between two reports.
         */
        public double reportCycle;
        /**
         * Latency in ms from which a sample is reported.
         */
        public double minimumTime;
    }
}
