/*
 * Serializable result record for one device operation. It holds the result code, device id,
 * supported actions, volume, track and timing data, transport state strings and an arbitrary
 * userData object. Accessors use snake-case names such as getAbs_time and setRel_time for the
 * camelCase fields absTime and relTime, and toString prints those snake-case labels. Nothing is
 * validated: int and long fields default to 0 and object fields to null until set.
 */
package com.zendarel.dlna;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * DLNA response Model
 *
 */
public class UPnPResponse implements Serializable {

    /**
     * Plain int code, 0 until setResult is called.
     */
    private int result;

    private String deviceUUID;

    /**
     * Can hold any object. Serializing the response throws NotSerializableException if this
     * object's runtime class is not Serializable.
     */
    private Object userData;

    /**
     * 支持的动作
     */
    private ArrayList<String> actions;

    /**
     * Defaults to 0; no range is enforced.
     */
    private int volume;

    /**
     * Each snake-case accessor reads or writes the camelCase field of the same meaning; here that
     * field is absTime.
     */
    public long getAbs_time() {
        return absTime;
    }

    public ArrayList<String> getActions() {
        return actions;
    }

    /**
     * Returns the raw int with no mapping; 0 when unset.
     */
    public int getCurTomeType() {
        return curTomeType;
    }

    public String getCur_speed() {
        return curSpeed;
    }

    public String getCur_time_str() {
        return curTimeStr;
    }

    public String getCur_transport_state() {
        return curTransportState;
    }

    public String getCur_transport_status() {
        return curTransportStatus;
    }

    public String getDeviceUUID() {
        return deviceUUID;
    }

    public String getMixParam() {
        return mixParam;
    }

    public long getRel_time() {
        return relTime;
    }

    public int getResult() {
        return result;
    }

    public String getTotal_time_str() {
        return totalTimeStr;
    }

    public long getTrack_duration() {
        return trackDuration;
    }

    public String getTrack_uri() {
        return trackUri;
    }

    public Object getUserData() {
        return userData;
    }

    public int getVolume() {
        return volume;
    }

    /**
     * Stored as given; the setter checks nothing.
     */
    private String trackUri;

    /**
     * Track length as a long, 0 when unset; its unit is not fixed here.
     */
    private long trackDuration;

    /**
     * Relative time as a long, 0 until setRel_time is called.
     */
    private long relTime;

    /**
     * 绝对时间
     */
    private long absTime;

    /**
     * 当前播放状态
     */
    private String curTransportState;

    /**
     * 当前传输状态
     */
    private String curTransportStatus;

    private String curSpeed;

    /**
     * Any int is accepted; there are no named constants for its values.
     */
    private int curTomeType;

    /**
     * Stored and returned unchanged; the string is never parsed.
     */
    private String mixParam;

    /**
     * 当前播放获取到的时间
     */
    private String curTimeStr;

    /**
     * 获取的视频的总时长
     */
    private String totalTimeStr;

    public void setAbs_time(long abs_time) {
        this.absTime = abs_time;
    }

    public void setActions(ArrayList<String> actions) {
        this.actions = actions;
    }

    public void setCurTomeType(int curTomeType) {
        this.curTomeType = curTomeType;
    }

    public void setCur_speed(String cur_speed) {
        this.curSpeed = cur_speed;
    }

    public void setCur_time_str(String cur_time_str) {
        this.curTimeStr = cur_time_str;
    }

    public void setCur_transport_state(String cur_transport_state) {
        this.curTransportState = cur_transport_state;
    }

    public void setCur_transport_status(String cur_transport_status) {
        this.curTransportStatus = cur_transport_status;
    }

    public void setDeviceUUID(String deviceUUID) {
        this.deviceUUID = deviceUUID;
    }

    public void setMixParam(String mixParam) {
        this.mixParam = mixParam;
    }

    public void setRel_time(long rel_time) {
        this.relTime = rel_time;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setTotal_time_str(String total_time_str) {
        this.totalTimeStr = total_time_str;
    }

    public void setTrack_duration(long track_duration) {
        this.trackDuration = track_duration;
    }

    public void setTrack_uri(String track_uri) {
        this.trackUri = track_uri;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    @Override
    public String toString() {
        // Built by string concatenation. Null fields print as "null" and userData uses its own
        // toString. String values are wrapped in single quotes, but numbers and lists are not.
        return "UPnPResponse{" + "result=" + result + ", deviceUUID='" + deviceUUID + '\'' + ", userData="
            + userData + ", actions=" + actions + ", volume=" + volume + ", track_uri='" + trackUri + '\''
            + ", track_duration=" + trackDuration + ", rel_time=" + relTime + ", abs_time=" + absTime
            + ", cur_transport_state='" + curTransportState + '\'' + ", cur_transport_status='" + curTransportStatus
            + '\'' + ", cur_speed='" + curSpeed + '\'' + ", curTomeType=" + curTomeType + ", mixParam='" + mixParam
            + '\'' + ", cur_time_str='" + curTimeStr + '\'' + ", total_time_str='" + totalTimeStr + '\'' + '}';
    }
}
