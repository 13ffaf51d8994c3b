/*
 * Gson fills these nested classes by reflection, matching each field name to the JSON key of the
 * same name. Renaming a field therefore stops it from being filled. There are no setters. Any key
 * missing from the JSON leaves its field null, including the matches list and each match's teams
 * list, so readers must check every level.
 */
package com.cmcc.valrerex.layout.mainfragment.adapter.bean;

import com.cmcc.valrerex.foundation.router.bean.ActionBean;

import java.util.List;

/**
 * A match-strip section as Gson maps it from the section JSON: its extraData holds the matches,
 * each with its teams (or a single logo and title for the "NVS" category), its times and its
 * action.
 */
public class TeamsBallBean {

    /**
     * Null when the section JSON has no "extraData" object.
     */
    private ExtraDataBean extraData;

    public ExtraDataBean getExtraData() {
        return extraData;
    }

    public static class ExtraDataBean {

        private List<MatchBean> matches;

        public List<MatchBean> getMatches() {
            return matches;
        }
    }

    /**
     * One match of the strip. Which fields carry values depends on the category the server sends,
     * so any of them may be null.
     */
    public static class MatchBean {

        private String category;
        private String logo;
        private String title;
        private String type;
        private String startTime;
        private String endTime;
        private List<TeamBean> teams;
        private ActionBean action;

        public String getCategory() {
            return category;
        }

        public String getLogo() {
            return logo;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public List<TeamBean> getTeams() {
            return teams;
        }

        public ActionBean getAction() {
            return action;
        }
    }

    public static class TeamBean {

        private String teamLogo;
        private String teamName;
        /**
         * Kept as the string the server sent; no number is parsed here.
         */
        private String score;

        public String getTeamLogo() {
            return teamLogo;
        }

        public String getTeamName() {
            return teamName;
        }

        public String getScore() {
            return score;
        }
    }
}
