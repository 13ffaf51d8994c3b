/*
 * Carries one outgoing chat message: its text, a hot-word flag, a full-screen flag and an optional
 * ExtendDanmaku. Every field is plain mutable state stored as given, and json stays null unless
 * setJson runs.
 */
package com.cmcc.union.miguworldcupsdk.controller.event;

public class EventChatSend {

    private String message;
    private boolean isHotWord;
    private boolean isFullScreen;
    /**
     * Holds a typed object, not a JSON string, despite its name.
     */
    private ExtendDanmaku json;


    public boolean isFullScreen() {
        return isFullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isHotWord() {
        return isHotWord;
    }

    public void setHotWord(boolean hotWord) {
        isHotWord = hotWord;
    }

    public ExtendDanmaku getJson() {
        return json;
    }

    public void setJson(ExtendDanmaku json) {
        this.json = json;
    }

    public static class ExtendDanmaku {
        private String c;
        private int f;
        /**
         * Public, with no accessor, and preset to "060" for each new ExtendDanmaku, while c and f
         * start as null and 0.
         */
        public String platId = "060";

        public String getC() {
            return c;
        }

        public void setC(String c) {
            this.c = c;
        }

        public int getF() {
            return f;
        }

        public void setF(int f) {
            this.f = f;
        }
    }
}
