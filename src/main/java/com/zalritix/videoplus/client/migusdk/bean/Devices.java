/*
 * Holds a device listing response as a tree. The top level has a code, a message, a barrageSwitch
 * string and a license plate, plus two lists. Each family list member carries a list of jid
 * entries, and each owner list member carries a list of TV entries. Data goes in through setters
 * and comes out through getters at each level. No level checks or links to another, so any list or
 * element may be null unless it has been filled in.
 */
package com.zalritix.videoplus.client.migusdk.bean;

import android.text.TextUtils;

import java.util.List;

public class Devices {

    /**
     * Stored as a plain string; nothing here parses or checks its value.
     */
    private String barrageSwitch;
    private String code;
    private String licensePlate;
    private String message;
    /**
     * Null until setFamilyList is called. The list is kept by reference, not copied.
     */
    private List<FamilyListBean> familyList;
    private List<OwnerListBean> ownerList;

    public String getBarrageSwitch() {
        return barrageSwitch;
    }

    public String getCode() {
        return code;
    }

    public List<FamilyListBean> getFamilyList() {
        return familyList;
    }

    /**
     * The only getter in this class that guards its value. TextUtils.isEmpty is true for both null
     * and "", so either one gives back "", while a value such as "abc" comes back unchanged.
     */
    public String getLicensePlate() {
        return TextUtils.isEmpty(licensePlate) ? "" : licensePlate;
    }

    public String getMessage() {
        return message;
    }

    public List<OwnerListBean> getOwnerList() {
        return ownerList;
    }

    public void setBarrageSwitch(String barrageSwitch) {
        this.barrageSwitch = barrageSwitch;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFamilyList(List<FamilyListBean> familyList) {
        this.familyList = familyList;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOwnerList(List<OwnerListBean> ownerList) {
        this.ownerList = ownerList;
    }

    /**
     * One family member with a face image, nickname, relation type, uid and the jid entries tied
     * to that member.
     */
    public static class FamilyListBean {

        private String faceImg;
        /**
         * Typed as Object, so any value can be stored here. Callers must check its runtime type
         * before casting.
         */
        private Object faceState;
        private String nickName;
        private String relationType;
        private String uid;
        private List<JidListBean> jidList;

        public String getFaceImg() {
            return faceImg;
        }

        public Object getFaceState() {
            return faceState;
        }

        public List<JidListBean> getJidList() {
            return jidList;
        }

        public String getNickName() {
            return nickName;
        }

        public String getRelationType() {
            return relationType;
        }

        public String getUid() {
            return uid;
        }

        public void setFaceImg(String faceImg) {
            this.faceImg = faceImg;
        }

        public void setFaceState(Object faceState) {
            this.faceState = faceState;
        }

        public void setJidList(List<JidListBean> jidList) {
            this.jidList = jidList;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setRelationType(String relationType) {
            this.relationType = relationType;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        /**
         * One jid entry with an area, a jid string and a state of any type.
         */
        public static class JidListBean {

            private String area;
            private String jid;
            private Object state;

            public String getArea() {
                return area;
            }

            public String getJid() {
                return jid;
            }

            public Object getState() {
                return state;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public void setJid(String jid) {
                this.jid = jid;
            }

            public void setState(Object state) {
                this.state = state;
            }
        }
    }

    /**
     * One owner with a face image, nickname, uid, relation type and the TV entries tied to that
     * owner. Unlike a family member, it has no jid list.
     */
    public static class OwnerListBean {

        /**
         * The field and its accessors use the spelling owerFaceImg, so any code that fills this
         * field by name must match that spelling exactly.
         */
        private String owerFaceImg;
        private String ownerNickName;
        private String ownerUid;
        private String relationType;
        private List<TvListBean> tvList;

        public String getOwerFaceImg() {
            return owerFaceImg;
        }

        public String getOwnerNickName() {
            return ownerNickName;
        }

        public String getOwnerUid() {
            return ownerUid;
        }

        public String getRelationType() {
            return relationType;
        }

        public List<TvListBean> getTvList() {
            return tvList;
        }

        public void setOwerFaceImg(String owerFaceImg) {
            this.owerFaceImg = owerFaceImg;
        }

        public void setOwnerNickName(String ownerNickName) {
            this.ownerNickName = ownerNickName;
        }

        public void setOwnerUid(String ownerUid) {
            this.ownerUid = ownerUid;
        }

        public void setRelationType(String relationType) {
            this.relationType = relationType;
        }

        public void setTvList(List<TvListBean> tvList) {
            this.tvList = tvList;
        }

        /**
         * One TV entry. Its state is a String, unlike the Object state of a jid entry, so the two
         * kinds of state cannot be handled with the same cast.
         */
        public static class TvListBean {

            private String state;
            private String tvJid;
            private String tvName;
            private String tvUid;

            public String getState() {
                return state;
            }

            public String getTvJid() {
                return tvJid;
            }

            public String getTvName() {
                return tvName;
            }

            public String getTvUid() {
                return tvUid;
            }

            public void setState(String state) {
                this.state = state;
            }

            public void setTvJid(String tvJid) {
                this.tvJid = tvJid;
            }

            public void setTvName(String tvName) {
                this.tvName = tvName;
            }

            public void setTvUid(String tvUid) {
                this.tvUid = tvUid;
            }
        }
    }
}
