/*
 * Holds one player's profile as received: names, picture links, shirt number, position, birthday,
 * country and club as strings, height and weight as ints, plus lists of titles and transfers.
 * There are no setters or constructor, so the fields are filled only by reflection, as a JSON
 * mapper does. HonorBean is shared with the team data.
 */
package com.cmcc.valrerex.ppsport.model.bean;

import java.util.List;

/**
 * A player's data (body.data of the player info answer).
 */
public class PPPlayerInfoBean {
    private String playerName;
    private String playerEnName;
    private String playerLogo;
    private String playerNum;
    private String position;
    private String birthday;
    private String countryName;
    private String countryLogo;
    private String teamName;
    /**
     * Plain ints, so they stay 0 when the answer does not set them, and 0 cannot be told apart
     * from a missing value.
     */
    private int height;
    private int weight;
    /**
     * Both lists are null unless the answer fills them, not empty.
     */
    private List<HonorBean> honorList;
    private List<TransferListBean> transferList;

    public String getPlayerName() {
        return playerName;
    }

    public String getPlayerEnName() {
        return playerEnName;
    }

    public String getPlayerLogo() {
        return playerLogo;
    }

    public String getPlayerNum() {
        return playerNum;
    }

    public String getPosition() {
        return position;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCountryLogo() {
        return countryLogo;
    }

    public String getTeamName() {
        return teamName;
    }

    public int getHeight() {
        return height;
    }

    public int getWeight() {
        return weight;
    }

    public List<HonorBean> getHonorList() {
        return honorList;
    }

    public List<TransferListBean> getTransferList() {
        return transferList;
    }

    public static class TransferListBean {
        private String transferDate;
        private String outTeamName;
        private String inTeamName;

        public String getTransferDate() {
            return transferDate;
        }

        public String getOutTeamName() {
            return outTeamName;
        }

        public String getInTeamName() {
            return inTeamName;
        }
    }
}
