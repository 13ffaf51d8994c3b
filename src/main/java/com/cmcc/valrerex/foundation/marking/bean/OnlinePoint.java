/*
 * Pairs a point name string with the PointEffect that governs showing the activity there.
 */
package com.cmcc.valrerex.foundation.marking.bean;

public class OnlinePoint {
   public String pointEnum;
    public PointEffect pointEffect;
}
