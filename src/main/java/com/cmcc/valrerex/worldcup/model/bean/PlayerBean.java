/*
 * Serializable holder for one team's squad, split by role into midfield, goalkeeper, forward,
 * guard and coach lists, and handed to the player view through PlayerPresenter.
 */
package com.cmcc.valrerex.worldcup.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PlayerBean implements Serializable{

    /**
     * Each list stays null until its setter runs, so readers must allow for a missing role.
     */
    private ArrayList<PlayerInfo> midfield;
    private ArrayList<PlayerInfo> goalkeeper;
    private ArrayList<PlayerInfo> forward;
    private ArrayList<PlayerInfo> guard;
    private ArrayList<PlayerInfo> coach;

    /**
     * The getters return the stored list itself, so changes a caller makes to it show up in this
     * bean.
     */
    public ArrayList<PlayerInfo> getMidfield() {
        return midfield;
    }

    public void setMidfield(ArrayList<PlayerInfo> midfield) {
        this.midfield = midfield;
    }

    public ArrayList<PlayerInfo> getGoalkeeper() {
        return goalkeeper;
    }

    public void setGoalkeeper(ArrayList<PlayerInfo> goalkeeper) {
        this.goalkeeper = goalkeeper;
    }

    public ArrayList<PlayerInfo> getForward() {
        return forward;
    }

    public void setForward(ArrayList<PlayerInfo> forward) {
        this.forward = forward;
    }

    public ArrayList<PlayerInfo> getGuard() {
        return guard;
    }

    public void setGuard(ArrayList<PlayerInfo> guard) {
        this.guard = guard;
    }

    public ArrayList<PlayerInfo> getCoach() {
        return coach;
    }

    public void setCoach(ArrayList<PlayerInfo> coach) {
        this.coach = coach;
    }
}
