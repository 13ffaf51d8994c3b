/*
 * Describes a frame as nested beans: an id and name, one bottom bar with its buttons, and a list
 * of top bars, each with a logo and its own buttons. Every tappable element carries an ActionBean.
 */
package com.cmcc.valrerex.foundation.network.bean;

import com.cmcc.valrerex.foundation.router.bean.ActionBean;

import java.util.List;

public class FrameBean {

    public String id;
    public String name;
    public BottomBarBean bottomBar;
    public List<TopBarsBean> topBars;

    public static class BottomBarBean {

        public String backgroundImg;
        public List<ButtonsBean> buttons;

        public static class ButtonsBean {

            public String name;
            /**
             * Held as a plain string; nothing here resolves it against the ids in topBars.
             */
            public String topBarID;
            public String displayText;
            public String defaultTextColor;
            public String activatedTextColor;
            public String defaultImg;
            public String activatedImg;
            public ActionBean action;
        }
    }

    public static class TopBarsBean {

        public String id;
        public String name;
        public String defaultSearchTxt;
        public String welcomeText;
        public String backgroundColor;
        public LogoBean logo;
        public String backgroundImg;
        public List<ButtonsBeanX> buttons;

        public static class LogoBean {

            public String name;
            public String img;
            public ActionBean action;
        }

        /**
         * Like ButtonsBean, but without topBarID or the two text-colour fields.
         */
        public static class ButtonsBeanX {

            public String name;
            public String displayText;
            public String defaultImg;
            public String activatedImg;
            public ActionBean action;
        }
    }
}
