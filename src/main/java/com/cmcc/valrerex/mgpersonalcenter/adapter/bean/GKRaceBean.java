/*
 * Holds one list of DataBean entries. Each entry has an id and name pair for an area, a topic and
 * a label, plus a select flag. select is the only field with a setter, so it is the one value the
 * screen changes after the list is filled.
 */
package com.cmcc.valrerex.mgpersonalcenter.adapter.bean;

import java.util.List;

/**
 * The entries of one contest list (race areas, topics or labels); select marks the entry chosen on screen.
 */
public class GKRaceBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int areaId;
        private String areaName;
        private int topicId;
        private String topicName;
        private int lableId;
        private String lableName;
        private boolean select;

        public int getAreaId() {
            return areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public int getTopicId() {
            return topicId;
        }

        public String getTopicName() {
            return topicName;
        }

        public int getLableId() {
            return lableId;
        }

        public String getLableName() {
            return lableName;
        }

        public boolean isSelect() {
            return select;
        }

        /**
         * Changes only this entry; keeping a single choice means clearing the other entries' flags
         * separately.
         */
        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
