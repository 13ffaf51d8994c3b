/*
 * Maps the teams of one season. body.list holds each team's id, names and logo link, all as
 * strings.
 */
package com.cmcc.valrerex.ppsport.model.bean;

import java.util.List;

/**
 * Answer of vms-worldcup/team-data/team-list/{competition}/{season}: the teams of a season.
 */
public class PPTeamListBean {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        /**
         * Null when the answer omits it, rather than empty.
         */
        private List<Team> list;

        public List<Team> getList() {
            return list;
        }
    }

    /**
     * Declared beside BodyBean, not inside it, though each instance sits in body.list.
     */
    public static class Team {
        private String teamId;
        private String teamName;
        private String teamEnName;
        private String teamLogo;

        public String getTeamId() {
            return teamId;
        }

        public String getTeamName() {
            return teamName;
        }

        public String getTeamEnName() {
            return teamEnName;
        }

        public String getTeamLogo() {
            return teamLogo;
        }
    }
}
