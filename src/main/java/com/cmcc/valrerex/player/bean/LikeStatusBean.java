package com.cmcc.valrerex.player.bean;

import java.util.Map;

/**
 * Whether the user liked each programme, by programme id.
 */
public class LikeStatusBean {
    private Map<String, Boolean> body;

    public Map<String, Boolean> getBody() {
        return body;
    }
}
