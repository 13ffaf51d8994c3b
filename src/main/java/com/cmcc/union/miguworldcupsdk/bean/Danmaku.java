/*
 * Mutable record of one message, holding sender ids and name, text, style, timing, level and gift
 * fields, filled through setters or the 13-argument constructor. getParam writes a fixed subset of
 * these fields as JSON object text, picking contentstarttime or playtime by its flag, and esc
 * escapes each string value. toString prints another subset for debugging. msgId, muid, tsl,
 * isNative and the gift fields are reachable only through their accessors.
 */
package com.cmcc.union.miguworldcupsdk.bean;

public class Danmaku {

    private String msgId;
    private String uid;
    private String uname;
    private String cid;
    private String numid;
    private String msg;
    private String playtime;
    private String textsize;
    private String textcolor;
    private String type;
    private String contentstarttime;
    private String curtime;
    /**
     * The accessors follow the boolean bean pattern, isHotWord() and setHotWord(), and likewise
     * for isNative.
     */
    private boolean isHotWord;
    private String platid;
    private String muid;
    private String ts;
    private String giftName;
    private String giftCount;
    private String giftImg;
    /**
     * tsl is a long held apart from the string ts; setting one does not change the other.
     */
    private long tsl;
    private boolean isNative;
    private String level;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getMuid() {
        return muid;
    }

    public void setMuid(String muid) {
        this.muid = muid;
    }

    public long getTsl() {
        return tsl;
    }

    public void setTsl(long tsl) {
        this.tsl = tsl;
    }

    /**
     * Leaves every string null and both booleans false, so getParam then writes "null" for each
     * string value.
     */
    public Danmaku() {
    }

    /**
     * Sets thirteen fields. msgId, ts, curtime, muid, the gift fields, tsl and isNative stay at
     * their defaults.
     */
    public Danmaku(String uid, String uname, String cid, String numid, String msg, String playtime,
                   String textsize, String textcolor, String type, String contentstarttime, String platid
            , boolean isHotWord,String  level) {
        this.uid = uid;
        this.uname = uname;
        this.cid = cid;
        this.numid = numid;
        this.msg = msg;
        this.playtime = playtime;
        this.textsize = textsize;
        this.textcolor = textcolor;
        this.type = type;
        this.contentstarttime = contentstarttime;
        this.platid = platid;
        this.isHotWord = isHotWord;
        this.level = level;
    }

    public boolean isHotWord() {
        return isHotWord;
    }

    public void setHotWord(boolean hotWord) {
        isHotWord = hotWord;
    }

    public String getTextsize() {
        return textsize;
    }

    public void setTextsize(String textsize) {
        this.textsize = textsize;
    }

    public String getTextcolor() {
        return textcolor;
    }

    public void setTextcolor(String textcolor) {
        this.textcolor = textcolor;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getNumid() {
        return numid;
    }

    public void setNumid(String numid) {
        this.numid = numid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPlaytime() {
        return playtime;
    }

    public void setPlaytime(String playtime) {
        this.playtime = playtime;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public String getCurtime() {
        return curtime;
    }

    public void setCurtime(String curtime) {
        this.curtime = curtime;
    }

    public String getContentstarttime() {
        return contentstarttime;
    }

    public void setContentstarttime(String contentstarttime) {
        this.contentstarttime = contentstarttime;
    }

    public String getPlatid() {
        return platid;
    }

    public void setPlatid(String platid) {
        this.platid = platid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftImg() {
        return giftImg;
    }

    public String getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(String giftCount) {
        this.giftCount = giftCount;
    }

    public void setGiftImg(String giftImg) {
        this.giftImg = giftImg;
    }

    public boolean isNative() {
        return isNative;
    }

    public void setNative(boolean aNative) {
        isNative = aNative;
    }

    /**
     * With notNative true the output includes contentstarttime and omits playtime; with false it
     * is the reverse. Each value is placed between quotes with quotes, backslashes and control
     * characters escaped. Null fields come out as the text "null" inside
     * quotes. isHotWord is written as the string "true" or "false".
     */
    public String getParam(boolean notNative) {
        // On any exception the caller gets an empty string, never null.
        try {
            String param = null;
            if (notNative) {
                // Key order is uid, uname, cid, numid, msg, textsize, textcolor, type,
                // contentstarttime, isHotWord, level, platid. With uid 7 and msg hi the text
                // starts {"uid":"7",.
                param = "{\"uid\":\"" + esc(uid) + "\",\"uname\":\"" + esc(uname) + "\",\"cid\":\"" + esc(cid) + "\",\"numid\":\"" + esc(numid) + "\",\"msg\":\"" + esc(msg) + "\",\"textsize\":\"" + esc(textsize) + "\",\"textcolor\":\"" + esc(textcolor) + "\",\"type\":\"" + esc(type) + "\",\"contentstarttime\":\"" + esc(contentstarttime) + "\",\"isHotWord\":\"" + isHotWord + "\",\"level\":\"" + esc(level) + "\",\"platid\":\"" + esc(platid) + "\"}";
            } else {
                // Same keys as above, except playtime comes right after msg and contentstarttime
                // is dropped.
                param = "{\"uid\":\"" + esc(uid) + "\",\"uname\":\"" + esc(uname) + "\",\"cid\":\"" + esc(cid) + "\",\"numid\":\"" + esc(numid) + "\",\"msg\":\"" + esc(msg) + "\",\"playtime\":\"" + esc(playtime) + "\",\"textsize\":\"" + esc(textsize) + "\",\"textcolor\":\"" + esc(textcolor) + "\",\"type\":\"" + esc(type) + "\",\"isHotWord\":\"" + isHotWord + "\",\"level\":\"" + esc(level) + "\",\"platid\":\"" + esc(platid) + "\"}";
            }
            return param;
        } catch (Exception e) {
            return "";
        }

    }

    private static String esc(String s) {
        if (s == null) {
            // A null field and a field holding the text null produce the same output.
            return "null";
        }
        // The capacity is only the input length; each escape grows the builder past it.
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        // Values are quoted with single quotes and not escaped, and null fields print as null.
        return "Danmaku{" +
                "uid='" + uid + '\'' +
                ", uname='" + uname + '\'' +
                ", cid='" + cid + '\'' +
                ", numid='" + numid + '\'' +
                ", msg='" + msg + '\'' +
                ", playtime='" + playtime + '\'' +
                ", ts='" + ts + '\'' +
                ", textsize='" + textsize + '\'' +
                ", textcolor='" + textcolor + '\'' +
                ", type='" + type + '\'' +
                ", contentstarttime='" + contentstarttime + '\'' +
                ", curtime='" + curtime + '\'' +
                ", platid='" + platid + '\'' +
                '}';
    }
}
