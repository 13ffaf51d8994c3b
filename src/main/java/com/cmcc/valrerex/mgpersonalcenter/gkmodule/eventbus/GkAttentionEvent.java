package com.cmcc.valrerex.mgpersonalcenter.gkmodule.eventbus;

/**
 * A follow-state change in one tab of the follow list: eventType is the tab name (用户, 球队 or
 * 球员), id the user, team or player and state its new follow state.
 */
public class GkAttentionEvent {
    public String eventType;
    public String id;
    public String state;
}
