package com.cmcc.valrerex.mgpersonalcenter.adapter.bean;

import java.util.List;

/**
 * One feedback category: its id, its title, and the scenes (sub-options) the user picks one of.
 */
public class FeedbackCategroyBean {

    private String id;
    private String oneTitle;
    private List<TitleEntitiesBean> titleEntities;

    public String getId() {
        return id;
    }

    public String getOneTitle() {
        return oneTitle;
    }

    public List<TitleEntitiesBean> getTitleEntities() {
        return titleEntities;
    }

    public static class TitleEntitiesBean {

        private String titleSuboptionId;
        private String titleSuboptionContent;
        /**
         * Selection state of the scene list; not part of the reply.
         */
        private transient boolean select;

        public String getTitleSuboptionId() {
            return titleSuboptionId;
        }

        public String getTitleSuboptionContent() {
            return titleSuboptionContent;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
