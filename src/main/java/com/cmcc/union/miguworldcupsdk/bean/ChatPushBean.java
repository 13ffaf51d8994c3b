/*
 * Carries one chat-room message through the danmaku. Plain getters and setters hold the message
 * fields, UserBean holds the sender with a nested avatar, and Extend holds the gift and style
 * details, while the transient bitmaps hold the images drawn for the message. Nested objects and
 * bitmaps stay null until they are set, numbers stay 0 and flags stay false. UserBean's vipLevel
 * can be set from either an int or text.
 */
package com.cmcc.union.miguworldcupsdk.bean;

import android.graphics.Bitmap;
import java.util.List;

/**
 * One message of a match's chat room as the room broadcasts it (type "msg", "gift" or "zan"),
 * or as the page itself makes it for its own messages; the bitmaps are the danmaku's drawing
 * cache and are not part of the message.
 */
public class ChatPushBean {
    private String id;
    private String type;
    private String msg;
    private String teamNo;
    /**
     * time and playtime are separate longs; nothing here relates them or fixes their unit.
     */
    private long time;
    private long playtime;
    private boolean hotwords;
    private String giftid;
    /**
     * giftNum is separate from Extend's num, and nothing here keeps the two equal.
     */
    private int giftNum;
    private UserBean user;
    private Extend extend;
    /**
     * myself is false unless it is set.
     */
    private boolean myself;
    private String msgEnd;
    /**
     * transient keeps the bitmaps out of Java serialization and out of JSON written by libraries
     * that skip transient fields, such as Gson; a copy made that way has all five null.
     */
    private transient Bitmap headBitmap;
    private transient Bitmap iconBitmap;
    private transient Bitmap giftBitmap;
    private transient Bitmap callBitmap;
    private transient List<Bitmap> browBitmap;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTeamNo() {
        return teamNo;
    }

    public void setTeamNo(String teamNo) {
        this.teamNo = teamNo;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getPlaytime() {
        return playtime;
    }

    public void setPlaytime(long playtime) {
        this.playtime = playtime;
    }

    public boolean isHotwords() {
        return hotwords;
    }

    public void setHotwords(boolean hotwords) {
        this.hotwords = hotwords;
    }

    public String getGiftid() {
        return giftid;
    }

    public void setGiftid(String giftid) {
        this.giftid = giftid;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    /**
     * user is null until it is set, so check it before reading the sender.
     */
    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * extend is also null until it is set.
     */
    public Extend getExtend() {
        return extend;
    }

    public void setExtend(Extend extend) {
        this.extend = extend;
    }

    public boolean isMyself() {
        return myself;
    }

    /**
     * Nothing else in this class reads the flag.
     */
    public void setMyself(boolean myself) {
        this.myself = myself;
    }

    public String getMsgEnd() {
        return msgEnd;
    }

    public void setMsgEnd(String msgEnd) {
        this.msgEnd = msgEnd;
    }

    /**
     * Each bitmap getter returns null until its matching setter runs.
     */
    public Bitmap getHeadBitmap() {
        return headBitmap;
    }

    public void setHeadBitmap(Bitmap headBitmap) {
        this.headBitmap = headBitmap;
    }

    public Bitmap getIconBitmap() {
        return iconBitmap;
    }

    public void setIconBitmap(Bitmap iconBitmap) {
        this.iconBitmap = iconBitmap;
    }

    public Bitmap getGiftBitmap() {
        return giftBitmap;
    }

    public void setGiftBitmap(Bitmap giftBitmap) {
        this.giftBitmap = giftBitmap;
    }

    public Bitmap getCallBitmap() {
        return callBitmap;
    }

    public void setCallBitmap(Bitmap callBitmap) {
        this.callBitmap = callBitmap;
    }

    public List<Bitmap> getBrowBitmap() {
        return browBitmap;
    }

    /**
     * Stores the list itself, not a copy, so the caller and this bean share it.
     */
    public void setBrowBitmap(List<Bitmap> browBitmap) {
        this.browBitmap = browBitmap;
    }

    /**
     * The sender.
     */
    public static class UserBean {
        /**
         * level, vipLevel and state are ints, profile is an object, and the other fields are text.
         */
        private String id;
        private String name;
        private int level;
        private int vipLevel;
        private String type;
        private String phone;
        private int state;
        private String info;
        /**
         * profile is null unless it is set, so check getProfile() before calling getAvatar().
         */
        private ProfileBean profile;
        
        /**
         * Parses text into the int vipLevel: null or "" gives 0, "5" gives 5, and text that is not
         * a whole number, such as "v5", throws NumberFormatException.
         */
        public void setVipLevel(String vipLevel) {
            this.vipLevel = vipLevel == null || vipLevel.isEmpty() ? 0 : Integer.parseInt(vipLevel);
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        /**
         * Returns the value from whichever setVipLevel overload ran last.
         */
        public int getVipLevel() {
            return vipLevel;
        }

        /**
         * Stores the value as given, negatives included.
         */
        public void setVipLevel(int vipLevel) {
            this.vipLevel = vipLevel;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public ProfileBean getProfile() {
            return profile;
        }

        public void setProfile(ProfileBean profile) {
            this.profile = profile;
        }

        /**
         * Holds only the avatar text.
         */
        public static class ProfileBean {
            private String avatar;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }
        }
    }

    /**
     * Gift and style details: n gift name, f fire count, s count shown in the animation, num count
     * sent, c text colour or call value, r VIP call multiple, t "1" for a gift shown to everyone.
     */
    public static class Extend {
        /**
         * f, s and num are ints and the other fields are text, so the shown-to-everyone value of t
         * is the string "1", not a number.
         */
        private String n;
        private int f;
        private int s;
        private int num;
        private String c;
        private String r;
        private String t;
        /**
         * dynamicCharts and staticPicture are plain text with no checks.
         */
        private String dynamicCharts;
        private String staticPicture;

        public String getN() {
            return n;
        }

        public void setN(String n) {
            this.n = n;
        }

        public int getF() {
            return f;
        }

        public void setF(int f) {
            this.f = f;
        }

        public int getS() {
            return s;
        }

        public void setS(int s) {
            this.s = s;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getC() {
            return c;
        }

        public void setC(String c) {
            this.c = c;
        }

        public String getR() {
            return r;
        }

        public void setR(String r) {
            this.r = r;
        }

        public String getT() {
            return t;
        }

        public void setT(String t) {
            this.t = t;
        }

        public String getDynamicCharts() {
            return dynamicCharts;
        }

        public void setDynamicCharts(String dynamicCharts) {
            this.dynamicCharts = dynamicCharts;
        }

        public String getStaticPicture() {
            return staticPicture;
        }

        public void setStaticPicture(String staticPicture) {
            this.staticPicture = staticPicture;
        }
    }
}
