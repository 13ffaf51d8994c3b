/*
 * Mirrors the followed-players reply. Outside code cannot reach the private body and data fields
 * and has no getter for them, so getPlayerList is its only way to the rows.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean;

import java.util.List;

/**
 * One page of the players a user follows: body.data.playerList, each with id, name, logo, follower count and state (FOLLOW or UNFOLLOW).
 */
public class GGuestFollowPlayerBean {

    private BodyBean body;

    public List<BodyBean.DataBean.PlayerListBean> getPlayerList() {
        // Folds the null checks of the two outer levels into one result. A missing body, a missing
        // data or a missing list all come back as null, so callers test only this value.
        return body == null || body.data == null ? null : body.data.playerList;
    }

    public static class BodyBean {

        private DataBean data;

        public static class DataBean {

            private List<PlayerListBean> playerList;

            public static class PlayerListBean {

                private String playerId;
                private String playerName;
                private String playerLogo;
                private int playerFollowedCount;
                private String state;

                public String getPlayerId() {
                    return playerId;
                }

                public String getPlayerName() {
                    return playerName;
                }

                public String getPlayerLogo() {
                    return playerLogo;
                }

                public int getPlayerFollowedCount() {
                    return playerFollowedCount;
                }

                /**
                 * The follower count and the state are the only fields with setters. A row can be
                 * updated in place after a follow toggle without fetching the page again.
                 */
                public void setPlayerFollowedCount(int playerFollowedCount) {
                    this.playerFollowedCount = playerFollowedCount;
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
