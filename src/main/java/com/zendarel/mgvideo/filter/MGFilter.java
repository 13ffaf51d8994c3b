/*
 * Describes one filter as a name, an asset file path, a type and a list of named float parameters.
 * NvsSDKFilterEngine writes the name when it applies an effect and replaces the whole parameter
 * list with values read back from that effect, so the list reflects the last getAllParamsInfo
 * call.
 */
package com.zendarel.mgvideo.filter;

import java.util.ArrayList;
import java.util.List;

public class MGFilter {

    private FILTER_TYPE mFilterType = FILTER_TYPE.ASSET_PACKAGE_TYPE_VIDEOFX;
    private String mName = "";
    private String mAssetFilePath = "";

    private List<FilterParams> filterParams = new ArrayList<FilterParams>();

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getAssetFilePath() {
        return mAssetFilePath;
    }

    public void setAssetFilePath(String val) {
        mAssetFilePath = val;
    }


    public List<FilterParams> getFilterParams() {
        return filterParams;
    }

    /**
     * Keeps the caller's list itself, not a copy, so add and any later outside change act on the
     * same list.
     */
    public void setFilterParams(List<FilterParams> filterParams) {
        this.filterParams = filterParams;
    }

    public void add(FilterParams params) {
        this.filterParams.add(params);
    }

    public static class FilterParams {
        private String name;
        private float precentValue;

        public FilterParams(String name, float precentValue) {
            this.name = name;
            this.precentValue = precentValue;
        }

        public float getPrecentValue() {
            return precentValue;
        }

        public void setPrecentValue(float precentValue) {
            this.precentValue = precentValue;
        }

        public String getParamsName() {
            return name;
        }

        public void setParamsName(String paramsName) {
            name = paramsName;
        }
    }

    /**
     * Each constant carries an int code from 0 to 5 in declaration order. setType changes the code
     * on the single shared enum constant, so the new value is seen by every user of that constant
     * for the rest of the process.
     */
    public enum FILTER_TYPE {
        ASSET_PACKAGE_TYPE_VIDEOFX(0),                ///< 视频特效类型
        ASSET_PACKAGE_TYPE_VIDEOTRANSITION(1),        ///< 转场类型
        ASSET_PACKAGE_TYPE_CAPTIONSTYLE(2),        ///< 字幕样式
        ASSET_PACKAGE_TYPE_ANIMATEDSTICKER(3),        ///< 动画贴纸
        ASSET_PACKAGE_TYPE_THEME(4),                ///< 主题类型
        ASSET_PACKAGE_TYPE_CAPTURESCENE(5);
        private int type;

        FILTER_TYPE(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
