package app.login;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One record of TrackPointLogger: which page event ran for which account, where and when, and
 * with what result. toString gives the record as the JSON line that is stored and uploaded.
 */
public final class TrackPoint {
    public String sessionId;
    public String eventId;
    public String key;
    public String userName;
    public String userType;
    public String account;
    public String type;
    public String ipAddress;
    public int netType;
    public String location;
    public String locationTime;
    public String startTime;
    public String recordTime;
    public String result;

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("sessionId", sessionId);
            json.put("eventId", eventId);
            json.put("key", key);
            json.put("userName", userName);
            json.put("userType", userType);
            json.put("account", account);
            json.put("type", type);
            json.put("ipAddress", ipAddress);
            json.put("netType", netType);
            json.put("location", location);
            json.put("locationTime", locationTime);
            json.put("startTime", startTime);
            json.put("recordTime", recordTime);
            json.put("result", result);
        } catch (JSONException e) {
            SsoLog.errorThrowable(e.getLocalizedMessage(), e);
        }
        return json.toString();
    }
}
