package com.cmcc.valrerex.ppsport.model.bean;

/**
 * A title won: season, competition and the team it was won with.
 */
public class HonorBean {
    private String seasonName;
    private String competitionName;
    private String teamName;

    public String getSeasonName() {
        return seasonName;
    }

    public String getCompetitionName() {
        return competitionName;
    }

    public String getTeamName() {
        return teamName;
    }
}
