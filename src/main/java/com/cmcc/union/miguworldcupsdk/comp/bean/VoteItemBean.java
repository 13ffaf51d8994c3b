/*
 * Carries a two-team vote: a title, each team's name and image, and options that expose only a
 * name. Unlike VoteAndGuessBean.OptionsBean, these options have no id, share or show flag. No
 * field has a setter, and each stays null until it is filled.
 */
package com.cmcc.union.miguworldcupsdk.comp.bean;

import java.util.List;

/**
 * A vote between the two teams of a match.
 */
public class VoteItemBean {
    private String title;
    private String teamAName;
    private String teamAImg;
    private String teamBName;
    private String teamBImg;
    private List<OptionsBean> options;

    public String getTitle() {
        return title;
    }

    public String getTeamAName() {
        return teamAName;
    }

    public String getTeamAImg() {
        return teamAImg;
    }

    public String getTeamBName() {
        return teamBName;
    }

    public String getTeamBImg() {
        return teamBImg;
    }

    public List<OptionsBean> getOptions() {
        return options;
    }

    public static class OptionsBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
