/*
 * Wraps a list of analytics entries typed by the IBiInfo interface.
 */
package cn.telvebex.gamehall.model.bean.BI;

import cn.telvebex.gamehall.bi.IBiInfo;

import java.util.ArrayList;

public class LocationLogEvent {
    public ArrayList<IBiInfo> location;
}
