/*
 * Holds the parsed supporter-group answer as nested objects: body, then its list, then one
 * ListBean per group. No class here has a setter, so each field stays null until something outside
 * these methods fills it, and every getter can return null.
 */
package com.cmcc.union.miguworldcupsdk.comp.bean;

import java.util.List;

/**
 * Answer of a match's supporter groups ("corps"): id (likemindedId), name and logo of each.
 */
public class TeamListBean {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String likemindedId;
            private String name;
            private String logo;

            public String getLikemindedId() {
                return likemindedId;
            }

            public String getName() {
                return name;
            }

            public String getLogo() {
                return logo;
            }
        }
    }
}
