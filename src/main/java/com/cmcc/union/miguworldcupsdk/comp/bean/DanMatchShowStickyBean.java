package com.cmcc.union.miguworldcupsdk.comp.bean;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * A match of the schedule list, with the time of its day (sticky) that groups it under a header.
 */
public class DanMatchShowStickyBean {
    private long sticky;
    private DanGambleMatchBean match;
    
    public DanMatchShowStickyBean(long sticky, DanGambleMatchBean match) {
        this.sticky = sticky;
        this.match = match;
    }

    public long getSticky() {
        return sticky;
    }

    public DanGambleMatchBean getMatch() {
        return match;
    }

    /**
     * A match: id, title, type (1 for a match without live play), times, teams and its commentary
     * channels; serviceTime is the server time of the answer.
     */
    public static class DanGambleMatchBean {
        private String mgdbId;
        private String title;
        private int type;
        private long startTime;
        private long endTime;
        private Long serviceTime;
        private List<ConfrontTeamBean> confrontTeams;
        private List<ExplanationListBean> explanationList;

        public String getMgdbId() {
            return mgdbId;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public Long getServiceTime() {
            return serviceTime;
        }

        public void setServiceTime(Long serviceTime) {
            this.serviceTime = serviceTime;
        }

        public List<ConfrontTeamBean> getConfrontTeams() {
            return confrontTeams;
        }

        public List<ExplanationListBean> getExplanationList() {
            return explanationList;
        }
    }

    public static class ConfrontTeamBean {
        private String name;
        private String image;
        private int score;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public int getScore() {
            return score;
        }
    }

    public static class ExplanationListBean {
        private JsonObject image;

        public JsonObject getImage() {
            return image;
        }
    }
}
