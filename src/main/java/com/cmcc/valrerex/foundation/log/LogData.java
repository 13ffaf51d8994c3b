/*
 * Plain holder for one stored log row: six values set through the full constructor or the setters
 * and read back unchanged, with no checks, parsing or formatting. A new instance from the
 * no-argument constructor has every field null.
 */
package com.cmcc.valrerex.foundation.log;

/**
 * One client log line kept in the LOG_DATA table until it is uploaded.
 */
public class LogData {

    /**
     * Boxed Long, so it can be null, as it is after the no-argument constructor.
     */
    private Long id;
    /**
     * Kept as text; nothing here parses it or checks its format.
     */
    private String timeStamp;
    private String logLevel;
    private String sessionId;
    private String message;
    private String appVersion;

    public LogData() {
    }

    /**
     * Arguments are taken in field order: id, timeStamp, logLevel, sessionId, message, appVersion.
     */
    public LogData(Long id, String timeStamp, String logLevel, String sessionId, String message, String appVersion) {
        this.id = id;
        this.timeStamp = timeStamp;
        this.logLevel = logLevel;
        this.sessionId = sessionId;
        this.message = message;
        this.appVersion = appVersion;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

}
