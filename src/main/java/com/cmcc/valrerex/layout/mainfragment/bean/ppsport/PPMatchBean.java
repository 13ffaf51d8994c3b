/*
 * Models a match as an object made by its nested Builder. Chained setters collect the match
 * details, the team and explanation lists, competition, season, stage and round data, and times.
 * build then hands the Builder to the private constructor, which copies them into the bean. Apart
 * from subscribeStatus, which has its own getter and setter and is not part of the Builder, the
 * bean exposes only getters, so its other values are fixed once built. Teams and explanations
 * arrive as lists of PPConfrontTeamBean and PPExplanationListBean, which are built the same way.
 */
package com.cmcc.valrerex.layout.mainfragment.bean.ppsport;

import java.util.List;

public class PPMatchBean {


    private String mgdbId;
    private String pId;
    private String title;
    private String keyword;
    private String winner;
    /**
     * The time fields are boxed Long, so an unset time reads back as null; unboxing one straight
     * into a long would throw NullPointerException.
     */
    private Long startTime;
    /**
     * Held by reference: the bean keeps the very list given to the Builder, so adding to or
     * removing from that list later changes what getConfrontTeams returns.
     */
    private List<PPConfrontTeamBean> confrontTeams;
    private List<PPExplanationListBean> explanationList;
    private Long serviceTime;
    private Long endTime;
    /**
     * Starts at -1 and is never set by the Builder, so every new bean begins with -1 until
     * setSubscribeStatus is called.
     */
    private int subscribeStatus = -1;

    /**
     * The int ids default to 0 when their Builder setters are not called, so 0 here can mean
     * either an id of 0 or no value given.
     */
    private int projectId;
    private int roundId;
    private int stageId;
    private int competitionId;
    private String competitionName;
    private int competitionType;
    private int seasonId;
    private String seasonName;
    private String stageRoundName;

    private String competitionLogo;
    /**
     * Kept apart from startTime; each has its own Builder setter and getter, and setting one does
     * not fill in the other.
     */
    private Long matchStartTime;

    /**
     * Reads the Builder's fields once, when build runs, so later calls on the same Builder change
     * only beans built after them; the lists are shared references, not copies.
     */
    private PPMatchBean(Builder builder) {
        this.confrontTeams = builder.confrontTeams;
        this.mgdbId = builder.mgdbId;
        this.pId = builder.pId;
        this.title = builder.title;
        this.keyword = builder.keyword;
        this.winner = builder.winner;
        this.startTime = builder.startTime;
        this.serviceTime = builder.serviceTime;
        this.endTime = builder.endTime;
        this.explanationList = builder.explanationList;

        this.projectId = builder.projectId;
        this.roundId = builder.roundId;
        this.stageId = builder.stageId;

        this.competitionId = builder.competitionId;
        this.competitionName = builder.competitionName;
        this.competitionType = builder.competitionType;
        this.seasonId = builder.seasonId;
        this.seasonName = builder.seasonName;
        this.stageRoundName = builder.stageRoundName;

        this.competitionLogo = builder.competitionLogo;
        this.matchStartTime = builder.matchStartTime;
    }

    public int getSubscribeStatus() {
        return subscribeStatus;
    }

    /**
     * The one setter on the bean, so subscription state can change after the bean is built while
     * every other field stays as built.
     */
    public void setSubscribeStatus(int subscribeStatus) {
        this.subscribeStatus = subscribeStatus;
    }

    public String getMgdbId() {
        return mgdbId;
    }

    public String getpId() {
        return pId;
    }

    public String getTitle() {
        return title;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getWinner() {
        return winner;
    }

    public Long getStartTime() {
        return startTime;
    }

    public List<PPConfrontTeamBean> getConfrontTeams() {
        return confrontTeams;
    }

    public List<PPExplanationListBean> getExplanationList() {
        return explanationList;
    }

    public Long getServiceTime() {
        return serviceTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public int getProjectId() {
        return projectId;
    }

    public int getRoundId() {
        return roundId;
    }

    public int getStageId() {
        return stageId;
    }

    public int getCompetitionId() {
        return competitionId;
    }

    public String getCompetitionName() {
        return competitionName;
    }

    public int getCompetitionType() {
        return competitionType;
    }

    public int getSeasonId() {
        return seasonId;
    }

    public String getSeasonName() {
        return seasonName;
    }

    public String getStageRoundName() {
        return stageRoundName;
    }

    public String getCompetitionLogo() {
        return competitionLogo;
    }

    public Long getMatchStartTime() {
        return matchStartTime;
    }

    public static class Builder {
        private String mgdbId;
        private String pId;
        private String title;
        private String keyword;
        private String winner;
        private Long startTime;
        private List<PPConfrontTeamBean> confrontTeams;
        private List<PPExplanationListBean> explanationList;
        private Long serviceTime;
        private Long endTime;
        private int type;

        private int projectId;
        private int roundId;
        private int stageId;

        private int competitionId;
        private String competitionName;
        private int competitionType;
        private int seasonId;
        private String seasonName;
        private String stageRoundName;

        private String competitionLogo;
        private Long matchStartTime;

        /**
         * Each call makes a new bean from the Builder's current values, so one Builder can produce
         * several beans that share the same list objects.
         */
        public PPMatchBean build() {
            return new PPMatchBean(this);
        }

        /**
         * Each setter overwrites any earlier value for its field and returns this Builder, so
         * calls can be chained in any order before build.
         */
        public Builder setMgdbId(String mgdbId) {
            this.mgdbId = mgdbId;
            return this;
        }

        public Builder setStageRoundName(String stageRoundName) {
            this.stageRoundName = stageRoundName;
            return this;
        }

        public Builder setCompetitionLogo(String competitionLogo) {
            this.competitionLogo = competitionLogo;
            return this;
        }

        public Builder setpId(String pId) {
            this.pId = pId;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setKeyword(String keyword) {
            this.keyword = keyword;
            return this;
        }

        public Builder setWinner(String winner) {
            this.winner = winner;
            return this;
        }

        public Builder setStartTime(Long startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder setConfrontTeams(List<PPConfrontTeamBean> confrontTeams) {
            this.confrontTeams = confrontTeams;
            return this;
        }

        public Builder setServiceTime(Long serviceTime) {
            this.serviceTime = serviceTime;
            return this;
        }

        public Builder setEndTime(Long endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setMatchStartTime(Long matchStartTime) {
            this.matchStartTime = matchStartTime;
            return this;
        }

        public Builder setProjectId(int projectId) {
            this.projectId = projectId;
            return this;
        }

        public Builder setRoundId(int roundId) {
            this.roundId = roundId;
            return this;
        }

        public Builder setStageId(int stageId) {
            this.stageId = stageId;
            return this;
        }

        public Builder setCompetitionId(int competitionId) {
            this.competitionId = competitionId;
            return this;
        }

        public Builder setCompetitionName(String competitionName) {
            this.competitionName = competitionName;
            return this;
        }

        public Builder setCompetitionType(int competitionType) {
            this.competitionType = competitionType;
            return this;
        }

        public Builder setSeasonId(int seasonId) {
            this.seasonId = seasonId;
            return this;
        }

        public Builder setSeasonName(String seasonName) {
            this.seasonName = seasonName;
            return this;
        }
    }

}
