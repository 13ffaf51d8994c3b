/*
 * Maps the team list answer. data holds each team's id, name, picture link and text. Only getters
 * exist, and data is null when absent.
 */
package com.cmcc.valrerex.worldcup.model.bean;

import java.util.List;

/**
 * Answer of the world cup team list.
 */
public class TeamBean {
    private List<Team> data;

    public List<Team> getData() {
        return data;
    }

    public static class Team {
        private String teamId;
        private String name;
        private String img;
        private String briefs;

        public String getTeamId() {
            return teamId;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getBriefs() {
            return briefs;
        }
    }
}
