/*
 * Holds a color string; pageData has no constructor argument and stays null until assigned.
 */
package com.cmcc.valrerex.foundation.eventbus;

import org.json.JSONObject;

public class TabBarStyleEvent {
    public String color;
    public JSONObject pageData;

    public TabBarStyleEvent(String color) {
        this.color = color;
    }
}
