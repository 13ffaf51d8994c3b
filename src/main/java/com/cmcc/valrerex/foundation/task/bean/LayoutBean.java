/*
 * Holds the parsed form of the layout JSON that a task answer carries in TouchTaskBean.layout.
 * Groups hold components, each component holds an extraData with up to three pop-up variants, and
 * each variant holds an image, text and a list of buttons whose action is an ActionBean. All
 * fields are private, with getters only and no setters or constructor, so values arrive only
 * through a reflection-based JSON parser, and any key missing from the JSON leaves its field null.
 * A reader walks groups, components, extraData and then one variant, checking each list and object
 * at every step.
 */
package com.cmcc.valrerex.foundation.task.bean;

import com.cmcc.valrerex.foundation.router.bean.ActionBean;

import java.util.List;

/**
 * Pop-up layout sent with a task result: the first component of the first group carries the
 * pop-up for a prize won (onPrice), for none (noPrice) and for a prize still to open (unclaimed).
 */
public class LayoutBean {
    /**
     * May be null or empty, so reading the first group needs both checks before get(0).
     */
    private List<GroupsBean> groups;

    public List<GroupsBean> getGroups() {
        return groups;
    }

    public static class GroupsBean {
        /**
         * Same rule as groups: the list may be null or empty, and the first component must be
         * checked for before it is read.
         */
        private List<ComponentsBean> components;

        public List<ComponentsBean> getComponents() {
            return components;
        }

        public static class ComponentsBean {
            /**
             * Null when a component has no extraData key, which ends the walk with no pop-up data.
             */
            private ExtraDataBean extraData;

            public ExtraDataBean getExtraData() {
                return extraData;
            }

            public static class ExtraDataBean {
                /**
                 * The three variants are independent and any of them may be null, so the one
                 * matching the outcome must be checked before its image, tip or buttons are used.
                 */
                private OnPriceBean onPrice;
                private NoPriceBean noPrice;
                private UnclaimedBean unclaimed;

                public OnPriceBean getOnPrice() {
                    return onPrice;
                }

                public NoPriceBean getNoPrice() {
                    return noPrice;
                }

                public UnclaimedBean getUnclaimed() {
                    return unclaimed;
                }

                /**
                 * Same fields as OnPriceBean, but its buttons use their own class, ButtonsBeanX;
                 * the two button classes are separate types, so a list of one cannot be assigned
                 * to the other.
                 */
                public static class NoPriceBean {
                    private String prizeImgUrl;
                    private String tip;
                    /**
                     * List order is the order of the JSON array, and a variant with no buttons key
                     * gives null, not an empty list.
                     */
                    private List<ButtonsBeanX> buttons;

                    public String getPrizeImgUrl() {
                        return prizeImgUrl;
                    }

                    public String getTip() {
                        return tip;
                    }

                    public List<ButtonsBeanX> getButtons() {
                        return buttons;
                    }

                    /**
                     * Field for field equal to ButtonsBeanXX, so a change to one button shape must
                     * be made in both classes to keep the variants alike.
                     */
                    public static class ButtonsBeanX {
                        private String title;
                        /**
                         * Colours stay raw strings here; turning them into colours happens
                         * elsewhere and has to cope with null or badly formed text.
                         */
                        private String titleColor;
                        private String titleBackground;
                        /**
                         * The same ActionBean type that TaskmanifestListBean.TaskListBean carries,
                         * so button taps and task-list entries describe their targets the same
                         * way.
                         */
                        private ActionBean action;

                        public String getTitle() {
                            return title;
                        }

                        public String getTitleColor() {
                            return titleColor;
                        }

                        public String getTitleBackground() {
                            return titleBackground;
                        }

                        public ActionBean getAction() {
                            return action;
                        }
                    }
                }

                public static class OnPriceBean {
                    private String prizeImgUrl;
                    private String tip;
                    /**
                     * May be null like the other variants' button lists.
                     */
                    private List<ButtonsBeanXX> buttons;

                    public String getPrizeImgUrl() {
                        return prizeImgUrl;
                    }

                    public String getTip() {
                        return tip;
                    }

                    public List<ButtonsBeanXX> getButtons() {
                        return buttons;
                    }

                    /**
                     * Separate type from ButtonsBeanX despite the identical fields.
                     */
                    public static class ButtonsBeanXX {
                        private String title;
                        private String titleColor;
                        private String titleBackground;
                        private ActionBean action;

                        public String getTitle() {
                            return title;
                        }

                        public String getTitleColor() {
                            return titleColor;
                        }

                        public String getTitleBackground() {
                            return titleBackground;
                        }

                        public ActionBean getAction() {
                            return action;
                        }
                    }
                }

                /**
                 * Unlike the other two variants it has no tip, and its buttons add an icon.
                 */
                public static class UnclaimedBean {
                    private String prizeImgUrl;
                    private List<ButtonsBean> buttons;

                    public String getPrizeImgUrl() {
                        return prizeImgUrl;
                    }

                    public List<ButtonsBean> getButtons() {
                        return buttons;
                    }

                    /**
                     * The only button class with an icon field; it shares its simple name with no
                     * other class in this file, but is reached through UnclaimedBean.
                     */
                    public static class ButtonsBean {
                        private String title;
                        private String titleColor;
                        private String titleBackground;
                        /**
                         * Null when the button JSON has no icon key.
                         */
                        private String icon;
                        private ActionBean action;

                        public String getTitle() {
                            return title;
                        }

                        public String getTitleColor() {
                            return titleColor;
                        }

                        public String getTitleBackground() {
                            return titleBackground;
                        }

                        public String getIcon() {
                            return icon;
                        }

                        public ActionBean getAction() {
                            return action;
                        }
                    }
                }
            }
        }
    }
}
