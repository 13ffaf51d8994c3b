/*
 * Describes one frame's layout in public fields: an id and name, one bottom bar and a list of top
 * bars. Every button, and the top bar's logo, carries its own Action.
 */
package com.valrerex.foundation.bean.config;

import com.valrerex.foundation.bean.arouter.Action;

import java.util.List;

public class FrameBean {
    public String id;
    public String name;

    public BottomBarBean bottomBar;


    public List<TopBarsBean> topBars;

    /**
     * Bottom bar: a background image and an ordered list of buttons.
     */
    public static class BottomBarBean {


        public String backgroundImg;

        public List<ButtonsBean> buttons;

        /**
         * Unlike ButtonsBeanX, this button also carries default and activated text colours and a
         * topBarID string.
         */
        public static class ButtonsBean {

            public Action action;

            public String activatedImg;
            public String defaultImg;
            public String displayText;
            public String name;
            public String topBarID;
            public String defaultTextColor;
            public String activatedTextColor;
        }
    }


    /**
     * Top bar: a background colour and image, buttons, a logo, default search text, a welcome text
     * and an id.
     */
    public static class TopBarsBean {

        public String backgroundColor;

        public String backgroundImg;

        public List<ButtonsBeanX> buttons;
        public String defaultSearchTxt;
        public String id;


        public LogoBean logo;
        public String name;
        public String welcomeText;

        public static class ButtonsBeanX {

            public Action action;

            public String activatedImg;
            public String defaultImg;
            public String displayText;
            public String name;
        }

        /**
         * Logo with its own image, name and Action.
         */
        public static class LogoBean {

            public Action action;

            public String img;
            public String name;
        }
    }
}
