/*
 * Holds four public strings bounding content by start and end time, area and terminal.
 */
package com.valrerex.foundation.data;

public class Copyright {
    /**
     * 内容开始时间
     */
    public String beginDate;
    /**
     * 内容结束时间
     */
    public String endDate;
    /**
     * 内容区域
     */
    public String area;
    /**
     * 内容终端
     */
    public String terminal;
}
