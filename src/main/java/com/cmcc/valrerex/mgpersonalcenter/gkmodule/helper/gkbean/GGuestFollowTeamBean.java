/*
 * Mirrors the followed-teams reply. Outside code can reach the rows only through getTeamList,
 * because body and data are private and have no getters.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean;

import java.util.List;

/**
 * One page of the teams a user follows: body.data.teamList, each with id, name, logo, follower count and state (FOLLOW or UNFOLLOW).
 */
public class GGuestFollowTeamBean {

    private BodyBean body;

    public List<BodyBean.DataBean.TeamListBean> getTeamList() {
        // Returns null when body, data or the list is missing, so one null check covers all three
        // levels.
        return body == null || body.data == null ? null : body.data.teamList;
    }

    public static class BodyBean {

        private DataBean data;

        public static class DataBean {

            private List<TeamListBean> teamList;

            public static class TeamListBean {

                private String teamid;
                private String name;
                private String logo;
                /**
                 * count is an int and stays 0 when the reply omits it. Together with state, it is
                 * the only field with a setter, so it can be adjusted in place after a follow
                 * toggle.
                 */
                private int count;
                private String state;

                public String getTeamid() {
                    return teamid;
                }

                public String getName() {
                    return name;
                }

                public String getLogo() {
                    return logo;
                }

                public int getCount() {
                    return count;
                }

                public void setCount(int count) {
                    this.count = count;
                }

                public String getState() {
                    return state;
                }

                public void setState(String state) {
                    this.state = state;
                }
            }
        }
    }
}
