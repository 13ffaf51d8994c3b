/*
 * String names for the streaming events: start, stop, pause start, pause stop and resolution
 * change.
 */
package cn.telvebex.gamehall.model.bean;

public class CloudEventType {
    public final static String START="StreamingStarted";
    public final static String STOP="StreamingStopped";
    public final static String PAUSE_START="StreamingPauseStarted";
    public final static String PAUSE_STOP="StreamingPauseStopped";
    public final static String RESOLUTIONCAHNGED="StreamingResolutionChanged";
}
