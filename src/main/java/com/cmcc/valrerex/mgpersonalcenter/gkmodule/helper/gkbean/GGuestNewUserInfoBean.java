/*
 * Models a nested record as plain mutable fields: a numeric code, a message, a long timestamp and
 * a body. The body wraps a list of per-user records, and each record is a flat set of profile
 * attributes with getters and setters and no logic. Data flows one way through the types, from the
 * outer object to BodyBean to each DataMapBean, and nothing is validated, copied or derived along
 * the way. Every field keeps its Java default (0 or null) until a setter assigns it, so readers
 * must guard against a null body, a null list and null entries.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean;

import java.util.List;

public class GGuestNewUserInfoBean {

    /**
     * Status number with no range check; an object whose code was never set reads 0.
     */
    private int code;
    /**
     * Null until set; callers reach the user records through getBody().getDataMap(), and either
     * step can yield null.
     */
    private BodyBean body;
    private String message;
    /**
     * Kept as a long, so values above Integer.MAX_VALUE (2,147,483,647) fit, which an int field
     * could not hold.
     */
    private long timeStamp;

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static nested holder, so it can be created without an outer instance; it carries only the
     * record list.
     */
    public static class BodyBean {
        private List<DataMapBean> dataMap;

        /**
         * Returns the stored list reference itself, so changes a caller makes to that list show up
         * in this bean as well; it is null if never set and may be empty.
         */
        public List<DataMapBean> getDataMap() {
            return dataMap;
        }

        public void setDataMap(List<DataMapBean> dataMap) {
            this.dataMap = dataMap;
        }

        /**
         * One user record; being static, it is named GGuestNewUserInfoBean.BodyBean.DataMapBean
         * and needs no enclosing instance.
         */
        public static class DataMapBean {

            /**
             * Primitive int defaults to 0, so an age that was never set cannot be told apart from
             * an age of 0; the same holds for sex.
             */
            private int age;
            private String ageAfter;
            /**
             * Fields typed Object accept any value, so readers must check the runtime type with
             * instanceof before casting, and each starts as null.
             */
            private Object album;
            private Object area;
            private Object birth;
            private String collection;
            private Object education;
            private Object email;
            private String footprint;
            private Object height;
            private Object hobbies;
            private Object memberLevel;
            private String miguvideopictures;
            private String mobile;
            private String picture;
            private String pictureType;
            private Object profession;
            private String provice;
            private Object registTime;
            private int sex;
            private String sign;
            private Object signStatus;
            private String sname;
            private Object snameStatus;
            private String starSign;
            private String userId;
            private Object userInfoId;

            public String getAgeAfter() {
                return ageAfter;
            }

            public void setAgeAfter(String ageAfter) {
                this.ageAfter = ageAfter;
            }

            public String getStarSign() {
                return starSign;
            }

            public void setStarSign(String starSign) {
                this.starSign = starSign;
            }

            public Object getEducation() {
                return education;
            }

            public void setEducation(Object education) {
                this.education = education;
            }

            public Object getSignStatus() {
                return signStatus;
            }

            public void setSignStatus(Object signStatus) {
                this.signStatus = signStatus;
            }

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }

            public String getProvice() {
                return provice;
            }

            public void setProvice(String provice) {
                this.provice = provice;
            }

            public Object getEmail() {
                return email;
            }

            public void setEmail(Object email) {
                this.email = email;
            }

            public Object getHeight() {
                return height;
            }

            public void setHeight(Object height) {
                this.height = height;
            }

            public Object getArea() {
                return area;
            }

            public void setArea(Object area) {
                this.area = area;
            }

            public Object getProfession() {
                return profession;
            }

            public void setProfession(Object profession) {
                this.profession = profession;
            }

            public Object getRegistTime() {
                return registTime;
            }

            public void setRegistTime(Object registTime) {
                this.registTime = registTime;
            }

            /**
             * Accessor for a field declared further down; Java lets a member be used before its
             * textual declaration, so moving that field changes nothing.
             */
            public Object getAddress() {
                return address;
            }

            public void setAddress(Object address) {
                this.address = address;
            }

            private Object address;

            public String getMiguvideopictures() {
                return miguvideopictures;
            }

            public void setMiguvideopictures(String miguvideopictures) {
                this.miguvideopictures = miguvideopictures;
            }

            public Object getAlbum() {
                return album;
            }

            public void setAlbum(Object album) {
                this.album = album;
            }

            public Object getMemberLevel() {
                return memberLevel;
            }

            public void setMemberLevel(Object memberLevel) {
                this.memberLevel = memberLevel;
            }

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            /**
             * Returns the text as stored, with no format check, so it may be null, empty or in any
             * layout.
             */
            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public Object getBirth() {
                return birth;
            }

            public void setBirth(Object birth) {
                this.birth = birth;
            }

            public String getCollection() {
                return collection;
            }

            public void setCollection(String collection) {
                this.collection = collection;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public Object getUserInfoId() {
                return userInfoId;
            }

            public void setUserInfoId(Object userInfoId) {
                this.userInfoId = userInfoId;
            }

            public Object getSnameStatus() {
                return snameStatus;
            }

            public void setSnameStatus(Object snameStatus) {
                this.snameStatus = snameStatus;
            }

            public String getFootprint() {
                return footprint;
            }

            public void setFootprint(String footprint) {
                this.footprint = footprint;
            }

            public Object getHobbies() {
                return hobbies;
            }

            public void setHobbies(Object hobbies) {
                this.hobbies = hobbies;
            }

            public String getSname() {
                return sname;
            }

            public void setSname(String sname) {
                this.sname = sname;
            }

            public String getPictureType() {
                return pictureType;
            }

            public void setPictureType(String pictureType) {
                this.pictureType = pictureType;
            }

            /**
             * Returns the int age, which is independent of the String ageAfter; setting one leaves
             * the other unchanged.
             */
            public int getAge() {
                return age;
            }

            public void setAge(int age) {
                this.age = age;
            }
        }
    }
}
