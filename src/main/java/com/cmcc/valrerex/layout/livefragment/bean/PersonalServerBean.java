/*
 * Gson maps a group response onto these nested classes: body, then components, then each
 * component's data entries, and each entry's action with its params. The fields are filled by name
 * from the JSON keys, so renaming a field stops it from being read. A key absent from the response
 * leaves its field null, and every getter returns that null as is.
 */
package com.cmcc.valrerex.layout.livefragment.bean;

import java.util.List;
import java.util.Map;

/**
 * Gson form of a group response of the personal center page: body.components[].data[] entries,
 * each with a name, titles, a picture, the areas it fits and the action it opens.
 */
public class PersonalServerBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        /**
         * Null when the response has no components array.
         */
        private List<ComponentsBean> components;

        public List<ComponentsBean> getComponents() {
            return components;
        }

        public static class ComponentsBean {

            private String id;
            /**
             * Entries of one component, in the order given by the response.
             */
            private List<DataBean> data;

            public String getId() {
                return id;
            }

            public List<DataBean> getData() {
                return data;
            }

            public static class DataBean {

                private String name;
                private String title;
                private String subTitle;
                /**
                 * Plain strings as sent; nothing here interprets them.
                 */
                private List<String> fitArea;
                private H5picsBean h5pics;
                private ActionBean action;
                /**
                 * Keys not modelled above, kept loosely: with a raw Object type, Gson reads
                 * numbers as Double, objects as maps and arrays as lists.
                 */
                private Map<String, Object> extraData;

                public String getName() {
                    return name;
                }

                public String getTitle() {
                    return title;
                }

                public String getSubTitle() {
                    return subTitle;
                }

                public List<String> getFitArea() {
                    return fitArea;
                }

                public H5picsBean getH5pics() {
                    return h5pics;
                }

                public ActionBean getAction() {
                    return action;
                }

                public Map<String, Object> getExtraData() {
                    return extraData;
                }

                public static class H5picsBean {

                    private String lowResolutionH;

                    public String getLowResolutionH() {
                        return lowResolutionH;
                    }
                }

                public static class ActionBean {

                    private String type;
                    /**
                     * Nested params; null when the action has no params object.
                     */
                    private ParamsBean params;

                    public String getType() {
                        return type;
                    }

                    public ParamsBean getParams() {
                        return params;
                    }

                    public static class ParamsBean {

                        private String url;
                        private String pageID;
                        private String frameID;
                        private String location;

                        public String getUrl() {
                            return url;
                        }

                        public String getPageID() {
                            return pageID;
                        }

                        public String getFrameID() {
                            return frameID;
                        }

                        public String getLocation() {
                            return location;
                        }
                    }
                }
            }
        }
    }
}
