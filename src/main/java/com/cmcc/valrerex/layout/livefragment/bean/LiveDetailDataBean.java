/*
 * Holds live-detail data as plain strings plus eight lists of program entries, List1 through
 * List8. Every field is private and has a getter and setter that store or return the value
 * unchanged. A field therefore stays null until it is set, and lists are shared by reference
 * rather than copied. The eight nested entry classes carry the same four string fields but are
 * separate types, so code that walks the lists must handle each type on its own or go through each
 * getter.
 */
package com.cmcc.valrerex.layout.livefragment.bean;

import java.util.List;

public class LiveDetailDataBean {



    /**
     * Dates and counts are kept as strings, so any arithmetic or comparison on sysDate or
     * liveCount needs the caller to parse them first.
     */
    private String sysDate;
    private String liveCount;
    private String name;
    private String img;
    private String desc;
    private String cpId;
    private String cpName;
    /**
     * livePlayback, share and comment are kept as raw strings, and this class derives no flag or
     * number from them.
     */
    private String livePlayback;
    private String assertId;
    private String share;
    private String comment;
    /**
     * The list fields keep capitalised names, so anything that maps by field name sees List1 to
     * List8, while the accessors are named getList1 to getList8.
     */
    private List<List1Bean> List1;
    private List<List2Bean> List2;
    private List<List3Bean> List3;
    private List<List4Bean> List4;
    private List<List5Bean> List5;
    private List<List6Bean> List6;
    private List<List7Bean> List7;
    private List<List8Bean> List8;

    /**
     * The scalar getters return the stored reference or null; there is no default value.
     */
    public String getSysDate() {
        return sysDate;
    }

    /**
     * Setters accept any value, including null or an empty string, and overwrite the previous
     * value without checks.
     */
    public void setSysDate(String sysDate) {
        this.sysDate = sysDate;
    }

    public String getLiveCount() {
        return liveCount;
    }

    public void setLiveCount(String liveCount) {
        this.liveCount = liveCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCpId() {
        return cpId;
    }

    public void setCpId(String cpId) {
        this.cpId = cpId;
    }

    public String getCpName() {
        return cpName;
    }

    public void setCpName(String cpName) {
        this.cpName = cpName;
    }

    public String getLivePlayback() {
        return livePlayback;
    }

    public void setLivePlayback(String livePlayback) {
        this.livePlayback = livePlayback;
    }

    public String getAssertId() {
        return assertId;
    }

    public void setAssertId(String assertId) {
        this.assertId = assertId;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Returns the same list object that was set, so adding to it or removing from it changes this
     * bean; callers that need isolation must copy it.
     */
    public List<List1Bean> getList1() {
        return List1;
    }

    /**
     * The list is stored as passed, not copied, so a later change by the caller shows through
     * getList1; null is accepted and is then returned as null.
     */
    public void setList1(List<List1Bean> List1) {
        this.List1 = List1;
    }

    /**
     * List2 through List8 follow the same rule as List1: the getter hands back the stored list and
     * the setter stores the caller's list as it is.
     */
    public List<List2Bean> getList2() {
        return List2;
    }

    public void setList2(List<List2Bean> List2) {
        this.List2 = List2;
    }

    public List<List3Bean> getList3() {
        return List3;
    }

    public void setList3(List<List3Bean> List3) {
        this.List3 = List3;
    }

    public List<List4Bean> getList4() {
        return List4;
    }

    public void setList4(List<List4Bean> List4) {
        this.List4 = List4;
    }

    public List<List5Bean> getList5() {
        return List5;
    }

    public void setList5(List<List5Bean> List5) {
        this.List5 = List5;
    }

    public List<List6Bean> getList6() {
        return List6;
    }

    public void setList6(List<List6Bean> List6) {
        this.List6 = List6;
    }

    public List<List7Bean> getList7() {
        return List7;
    }

    public void setList7(List<List7Bean> List7) {
        this.List7 = List7;
    }

    public List<List8Bean> getList8() {
        return List8;
    }

    public void setList8(List<List8Bean> List8) {
        this.List8 = List8;
    }

    /**
     * One program entry holding a name, a content parameter, a start time and a program time, all
     * as strings, each with one getter and one setter.
     */
    public static class List1Bean {

        /**
         * All four fields start as null and are filled only by the setters below.
         */
        private String programename;
        private String contparam;
        private String startTime;
        /**
         * Kept beside startTime as a separate string; this class does not relate the two and
         * parses neither.
         */
        private String programetime;

        public String getProgrametime() {
            return programetime;
        }

        public void setProgrametime(String programetime) {
            this.programetime = programetime;
        }

        public String getProgramename() {
            return programename;
        }

        public void setProgramename(String programename) {
            this.programename = programename;
        }

        /**
         * Returned unchanged; any splitting or decoding of this value happens outside this class.
         */
        public String getContparam() {
            return contparam;
        }

        public void setContparam(String contparam) {
            this.contparam = contparam;
        }

        /**
         * startTime is a plain string here, and turning it into a time value is left to the code
         * that reads it.
         */
        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }

    /**
     * Same four string fields and accessors as List1Bean, but a distinct type, so a List1Bean
     * cannot be stored in List2 and the two lists cannot be swapped.
     */
    public static class List2Bean {

        private String programename;
        private String contparam;
        private String startTime;
        private String programetime;

        public String getProgrametime() {
            return programetime;
        }

        public void setProgrametime(String programetime) {
            this.programetime = programetime;
        }

        public String getProgramename() {
            return programename;
        }

        public void setProgramename(String programename) {
            this.programename = programename;
        }

        public String getContparam() {
            return contparam;
        }

        public void setContparam(String contparam) {
            this.contparam = contparam;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }

    /**
     * Third copy of the four-field entry shape, used here only as the element type of List3.
     */
    public static class List3Bean {

        private String programename;
        private String contparam;
        private String startTime;
        private String programetime;

        public String getProgrametime() {
            return programetime;
        }

        public void setProgrametime(String programetime) {
            this.programetime = programetime;
        }

        public String getProgramename() {
            return programename;
        }

        public void setProgramename(String programename) {
            this.programename = programename;
        }

        public String getContparam() {
            return contparam;
        }

        public void setContparam(String contparam) {
            this.contparam = contparam;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }

    /**
     * Identical in fields to List1Bean but kept apart, so List4 has its own element type.
     */
    public static class List4Bean {

        private String programename;
        private String contparam;
        private String startTime;
        private String programetime;

        public String getProgrametime() {
            return programetime;
        }

        public void setProgrametime(String programetime) {
            this.programetime = programetime;
        }

        public String getProgramename() {
            return programename;
        }

        public void setProgramename(String programename) {
            this.programename = programename;
        }

        public String getContparam() {
            return contparam;
        }

        public void setContparam(String contparam) {
            this.contparam = contparam;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }

    /**
     * Fifth copy of the entry shape, used here only as the element type of List5.
     */
    public static class List5Bean {

        private String programename;
        private String contparam;
        private String startTime;
        private String programetime;

        public String getProgrametime() {
            return programetime;
        }

        public void setProgrametime(String programetime) {
            this.programetime = programetime;
        }

        public String getProgramename() {
            return programename;
        }

        public void setProgramename(String programename) {
            this.programename = programename;
        }

        public String getContparam() {
            return contparam;
        }

        public void setContparam(String contparam) {
            this.contparam = contparam;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }

    /**
     * Element type of List6, with the same four fields as the other entry classes.
     */
    public static class List6Bean {

        private String programename;
        private String contparam;
        private String startTime;
        private String programetime;

        public String getProgrametime() {
            return programetime;
        }

        public void setProgrametime(String programetime) {
            this.programetime = programetime;
        }

        public String getProgramename() {
            return programename;
        }

        public void setProgramename(String programename) {
            this.programename = programename;
        }

        public String getContparam() {
            return contparam;
        }

        public void setContparam(String contparam) {
            this.contparam = contparam;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }

    /**
     * Element type of List7; a change to the field set here does not carry over to the other seven
     * classes.
     */
    public static class List7Bean {

        private String programename;
        private String contparam;
        private String startTime;
        private String programetime;

        public String getProgrametime() {
            return programetime;
        }

        public void setProgrametime(String programetime) {
            this.programetime = programetime;
        }

        public String getProgramename() {
            return programename;
        }

        public void setProgramename(String programename) {
            this.programename = programename;
        }

        public String getContparam() {
            return contparam;
        }

        public void setContparam(String contparam) {
            this.contparam = contparam;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }

    /**
     * Element type of List8, the last of the eight entry classes; adding a field to all eight
     * means editing each class separately.
     */
    public static class List8Bean {

        private String programename;
        private String contparam;
        private String startTime;
        private String programetime;

        public String getProgrametime() {
            return programetime;
        }

        public void setProgrametime(String programetime) {
            this.programetime = programetime;
        }

        public String getProgramename() {
            return programename;
        }

        public void setProgramename(String programename) {
            this.programename = programename;
        }

        public String getContparam() {
            return contparam;
        }

        public void setContparam(String contparam) {
            this.contparam = contparam;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }
}
