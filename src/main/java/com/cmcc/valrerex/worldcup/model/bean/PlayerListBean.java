package com.cmcc.valrerex.worldcup.model.bean;

import java.util.List;

/**
 * The players of one squad position ("position" is its shown name).
 */
public class PlayerListBean {
    private String position;
    private List<PlayerInfo> players;
    
    public PlayerListBean(String position, List<PlayerInfo> players) {
        this.position = position;
        this.players = players;
    }

    public String getPosition() {
        return position;
    }

    public List<PlayerInfo> getPlayers() {
        return players;
    }
}
