/*
 * Describes an image crop as an x:y aspect ratio plus a minimum and maximum output width. Heights
 * are derived from those values rather than read from the height fields.
 */
package com.cmcc.valrerex.mgpersonalcenter.model;

import java.io.Serializable;

public class ClipModel implements Serializable {
    private int xAxis;         //坐标轴x
    private int yAxis;        //坐标轴y
    private double minWidth;        //切图输出最小宽度
    private double maxWidth;        //切图输出最大宽度
    private double minHeight;       //切图输出最小高度
    private double maxHeight;       //切图输出最大高度
    private String orgClipPath;     //切图输出路径
    /**
     * These public static defaults are not final, so changing them affects every later
     * construction that falls back to them.
     */
    public static double INITMINWIDTH = 600;
    public static double INITMAXWIDTH = 800;
    public static int INIT_W_AXIS = 2;
    public static int INIT_H_AXIS = 3;

    /**
     * Any argument that is zero or negative is replaced by its default. For example, new
     * ClipModel(0, 0, 0, 0) gives the ratio 2:3 and widths 600 to 800. The setters apply no such
     * defaults.
     */
    public ClipModel(int xAxis, int yAxis, double minWidth, double maxWidth) {
        if (xAxis <= 0) {
            this.xAxis = INIT_W_AXIS;
        } else {
            this.xAxis = xAxis;
        }
        if (yAxis <= 0) {
            this.yAxis = INIT_H_AXIS;
        } else {
            this.yAxis = yAxis;
        }

        if (minWidth <= 0) {
            this.minWidth = INITMINWIDTH;
        } else {
            this.minWidth = minWidth;
        }

        if (maxWidth <= 0) {
            this.maxWidth = INITMAXWIDTH;
        } else {
            this.maxWidth = maxWidth;
        }
    }

    public int getxAxis() {
        return xAxis;
    }

    public void setxAxis(int xAxis) {
        this.xAxis = xAxis;
    }

    public int getyAxis() {
        return yAxis;
    }

    public void setyAxis(int yAxis) {
        this.yAxis = yAxis;
    }

    public double getMinWidth() {
        return minWidth;
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public double getMaxWidth() {
        return maxWidth;
    }

    public void setMaxWidth(double maxWidth) {
        this.maxWidth = maxWidth;
    }

    public double getMinHeight() {
        // The casts force floating-point division, since int 3/2 would give 1. With the defaults
        // the result is 600 * 3 / 2 = 900, and getMaxHeight gives 800 * 1.5 = 1200.
        return minWidth * ((double) yAxis / (double) xAxis);
    }

    public void setMinHeight(double minHeight) {
        this.minHeight = minHeight;
    }

    public double getMaxHeight() {
        return maxWidth * ((double) yAxis / (double) xAxis);
    }

    public void setMaxHeight(double maxHeight) {
        this.maxHeight = maxHeight;
    }

    public String getOrgClipPath() {
        return orgClipPath;
    }

    public void setOrgClipPath(String orgClipPath) {
        this.orgClipPath = orgClipPath;
    }
}
