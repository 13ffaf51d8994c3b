/*
 * Parses a member-service JSON response and copies selected values onto the active account's User,
 * choosing what to read by the message type passed in. The constructor does all the work: it reads
 * the top-level "body" object, handles codes 205, 901 and 903, then gives the changed User back to
 * UserService when an active account exists. getJsonString turns absent or JSON-null values into
 * an empty string. The constructor fills only messageType, body, data, data1, data2 and
 * userHistory; the other fields change only through their setters.
 */
package com.cmcc.valrerex.foundation.message;

import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类说明：登陆成功消息读取
 * <p/>
 */
public class LogInSuccessMessage {
    private Object address;
    private Object age;
    private Object album;
    private Object area;
    private Object birth;
    private Object education;
    private Object email;
    private Object height;
    private Object hobbies;
    private Object mobile;
    private Object picture;
    private Object profession;
    private String queryFlag;
    private String registTime;
    private int sex;
    private Object sign;
    private Object sname;
    private Object starSign;
    private String userId;
    private int userInfoId;
    private int messageType = 0;
    public JSONObject body;
    public JSONObject data;
    public JSONObject data1;
    public JSONObject data2;
    public JSONArray userHistory;

    /**
     * Returns the raw value for name, or "" when the key is missing or holds JSON null. A missing
     * key makes opt return null, so toString throws and the catch falls through to ""; a JSON null
     * prints as "null" and fails the check. Example: for {"sex":1}, "sex" gives Integer 1 and
     * "sign" gives "".
     */
    public static Object getJsonString(JSONObject j, String name) {
        try {
            if (!j.opt(name).toString().equals("null")) {
                return j.opt(name);
            }
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * 针对于会员接口的回调封装，会员特有逻辑字段
     */
    public LogInSuccessMessage(String rsp, int messageType, UserService userservice) {
        // Stored before parsing, so getMessageType reports the requested type even if parsing
        // fails.
        this.messageType = messageType;
        // The setters below change this instance in place, and the same instance is written back
        // at the end.
        User u = userservice.getActiveAccountInfo();
        try {
            JSONObject j = new JSONObject(rsp);
            // If body is missing, it is null and any case below throws; the catch then skips the
            // remaining setters.
            body = (JSONObject) j.opt("body");
            // Other message types change nothing, but the User is still written back below.
            switch (messageType) {
                case 205:
                    // getJSONArray throws when PHList is absent; the array is kept as its JSON
                    // text.
                    userHistory = body.getJSONArray("PHList");
                    u.setHistorylist(userHistory.toString());
                    break;
                case 901:
                    data = (JSONObject) body.opt("data");
                    // Each cast to String throws ClassCastException if the value is, for example,
                    // a number; the catch then ends parsing with the earlier setters already
                    // applied. Missing keys become "".
                    u.setUid((String) getJsonString(data, "userId"));
                    u.setMobile((String) getJsonString(data, "mobile"));
                    u.setUname((String) getJsonString(data, "sname"));
                    u.setUserhead((String) getJsonString(data, "picture"));
                    // Uses concatenation instead of a cast, so a numeric sex such as 1 becomes
                    // "1".
                    u.setGender("" + getJsonString(data, "sex"));
                    u.setBirthday((String) getJsonString(data, "birth"));
                    u.setLocation((String) getJsonString(data, "area"));
                    u.setSignature((String) getJsonString(data, "sign"));
                    u.setAvatar((String) getJsonString(data, "hobbies"));
                    break;

                case 903:
                    data = (JSONObject) body.opt("memberInfo");
                    data1 = (JSONObject) data.opt("benefitsInfo");
                    data2 = (JSONObject) data.opt("memberTerm");
                    // Takes whichever key the iterator yields first as the member type, and that
                    // key's value as the validity. Example: {"3":"x"} gives type "3" and validity
                    // "x". An empty memberTerm throws NoSuchElementException, which the catch
                    // below handles.
                    String key = data2.keys().next();
                    u.setUserType(key);
                    u.setMemberValidity((String) getJsonString(data2, key));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the try, so changes made before an exception are still saved, but only when
        // an active account exists.
        if (userservice.hasActiveAccount())
            userservice.updateActiveAccountInfo(u);
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getUserInfoId() {
        return userInfoId;
    }

    public void setUserInfoId(int userInfoId) {
        this.userInfoId = userInfoId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Object getMobile() {
        return mobile;
    }

    public void setMobile(Object mobile) {
        this.mobile = mobile;
    }

    public Object getSname() {
        return sname;
    }

    public void setSname(Object sname) {
        this.sname = sname;
    }

    public Object getPicture() {
        return picture;
    }

    public void setPicture(Object picture) {
        this.picture = picture;
    }

    public String getRegistTime() {
        return registTime;
    }

    public void setRegistTime(String registTime) {
        this.registTime = registTime;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public Object getAge() {
        return age;
    }

    public void setAge(Object age) {
        this.age = age;
    }

    public Object getBirth() {
        return birth;
    }

    public void setBirth(Object birth) {
        this.birth = birth;
    }

    public Object getArea() {
        return area;
    }

    public void setArea(Object area) {
        this.area = area;
    }

    public Object getHobbies() {
        return hobbies;
    }

    public void setHobbies(Object hobbies) {
        this.hobbies = hobbies;
    }

    public Object getSign() {
        return sign;
    }

    public void setSign(Object sign) {
        this.sign = sign;
    }

    public Object getAddress() {
        return address;
    }

    public void setAddress(Object address) {
        this.address = address;
    }

    public Object getEmail() {
        return email;
    }

    public void setEmail(Object email) {
        this.email = email;
    }

    public Object getAlbum() {
        return album;
    }

    public void setAlbum(Object album) {
        this.album = album;
    }

    public Object getStarSign() {
        return starSign;
    }

    public void setStarSign(Object starSign) {
        this.starSign = starSign;
    }

    public Object getHeight() {
        return height;
    }

    public void setHeight(Object height) {
        this.height = height;
    }

    public Object getProfession() {
        return profession;
    }

    public void setProfession(Object profession) {
        this.profession = profession;
    }

    public Object getEducation() {
        return education;
    }

    public void setEducation(Object education) {
        this.education = education;
    }

    public String getQueryFlag() {
        return queryFlag;
    }

    public void setQueryFlag(String queryFlag) {
        this.queryFlag = queryFlag;
    }
}
