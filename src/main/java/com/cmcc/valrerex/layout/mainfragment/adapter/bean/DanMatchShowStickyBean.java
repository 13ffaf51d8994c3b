/*
 * Holds a pinned-match record: a Long sticky value beside a DanGambleMatchBean, whose nested types
 * describe the match's competing teams and its explanation entries. Every type here is a plain
 * mutable holder. Fields are public and also reachable through getters and setters, so callers may
 * use either route and both see the same value. The outer constructor fills both fields at once.
 * Each toString builds its text by concatenation and nests the toString of the match and of each
 * list element, so printing the outer bean prints the whole tree.
 */
package com.cmcc.valrerex.layout.mainfragment.adapter.bean;

import com.google.gson.JsonObject;

import java.util.List;

public class DanMatchShowStickyBean {

    /**
     * Boxed so it can be null; toString then prints "null" instead of a number.
     */
    public Long sticky;

    public DanGambleMatchBean match;

    public Long getSticky() {
        return sticky;
    }

    public void setSticky(Long sticky) {
        this.sticky = sticky;
    }

    public DanGambleMatchBean getMatch() {
        return match;
    }

    public void setMatch(DanGambleMatchBean match) {
        this.match = match;
    }

    /**
     * Neither argument is checked, so null values are stored as given.
     */
    public DanMatchShowStickyBean(Long sticky, DanGambleMatchBean match) {
        this.match = match;
        this.sticky = sticky;
    }

    @Override
    public String toString() {
        return "DanMatchShowStickyBean{" +
                "sticky=" + sticky +
                ", match=" + match +
                '}';
    }

    /**
     * The primitive long and int fields start at 0 until set, while the String and List fields
     * start null. The List setters keep the exact list objects they receive, so later changes to
     * those lists show through the getters.
     */
    public static class DanGambleMatchBean {
        public String mgdbId;
        public String pId;
        public String title;
        public String keyword;
        public String winner;
        public long startTime;
        public List<ConfrontTeamBean> confrontTeams;
        public List<ExplanationListBean> explanationList;
        public long serviceTime;
        public long endTime;
        public int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }



        public String getMgdbId() {
            return mgdbId;
        }

        public void setMgdbId(String mgdbId) {
            this.mgdbId = mgdbId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getWinner() {
            return winner;
        }

        public void setWinner(String winner) {
            this.winner = winner;
        }

        public List<ConfrontTeamBean> getConfrontTeams() {
            return confrontTeams;
        }

        public void setConfrontTeams(List<ConfrontTeamBean> confrontTeams) {
            this.confrontTeams = confrontTeams;
        }

        public List<ExplanationListBean> getExplanationList() {
            return explanationList;
        }

        public void setExplanationList(List<ExplanationListBean> explanationList) {
            this.explanationList = explanationList;
        }

        public long getStartTime() {
            return startTime;
        }

        /**
         * Takes a boxed Long but stores a primitive long, so passing null throws
         * NullPointerException during unboxing; passing 1500L stores 1500.
         */
        public void setStartTime(Long startTime) {
            this.startTime = startTime;
        }

        public long getServiceTime() {
            return serviceTime;
        }

        public void setServiceTime(long serviceTime) {
            this.serviceTime = serviceTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public String getpId() {
            return pId;
        }

        public void setpId(String pId) {
            this.pId = pId;
        }

        /**
         * Prints every field except type. String fields are wrapped in single quotes, and the
         * lists expand through List's toString into each element's own toString.
         */
        @Override
        public String toString() {
            return "DanGambleMatchBean{" +
                    "mgdbId='" + mgdbId + '\'' +
                    ", pId='" + pId + '\'' +
                    ", title='" + title + '\'' +
                    ", keyword='" + keyword + '\'' +
                    ", winner='" + winner + '\'' +
                    ", startTime=" + startTime +
                    ", confrontTeams=" + confrontTeams +
                    ", explanationList=" + explanationList +
                    ", serviceTime=" + serviceTime +
                    ", endTime=" + endTime +
                    '}';
        }
    }

    /**
     * Describes one competing team; supports and score are ints that default to 0, and supported
     * is kept as a String exactly as received.
     */
    public static class ConfrontTeamBean {
        public String id;
        public String name;
        public int supports;
        public String image;
        public String supported;
        public int score;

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

        public int getSupports() {
            return supports;
        }

        public void setSupports(int supports) {
            this.supports = supports;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getSupported() {
            return supported;
        }

        public void setSupported(String supported) {
            this.supported = supported;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        /**
         * Score is printed with quotes around it like the String fields, so a score of 3 appears
         * as '3'.
         */
        @Override
        public String toString() {
            return "ConfrontTeamBean{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", supports=" + supports +
                    ", image='" + image + '\'' +
                    ", supported='" + supported + '\'' +
                    ", socre='" + score + '\'' +
                    '}';
        }
    }

    /**
     * Describes one explanation entry. image is held as a Gson JsonObject tree rather than a
     * string, so reading a value from it means looking up members on that object.
     */
    public static class ExplanationListBean {

        public JsonObject image;
        public String pID;
        public String name;
        public String mgdbId;

        public JsonObject getImage() {
            return image;
        }

        public void setImage(JsonObject image) {
            this.image = image;
        }

        public String getpID() {
            return pID;
        }

        public void setpID(String pID) {
            this.pID = pID;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMgdbId() {
            return mgdbId;
        }

        public void setMgdbId(String mgdbId) {
            this.mgdbId = mgdbId;
        }

        /**
         * image is printed through JsonObject's toString, which gives its JSON text, and is then
         * wrapped in single quotes like the String fields.
         */
        @Override
        public String toString() {
            return "ExplanationListBean{" +
                    "image='" + image + '\'' +
                    ", pID='" + pID + '\'' +
                    ", name='" + name + '\'' +
                    ", mgdbId='" + mgdbId + '\'' +
                    '}';
        }
    }
}
