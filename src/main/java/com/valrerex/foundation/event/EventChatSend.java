/*
 * Mutable event for one chat message being sent, with a full-screen flag, a hot-word flag and an
 * optional ExtendDanmaku payload read and written through getJson and setJson.
 */
package com.valrerex.foundation.event;

public class EventChatSend {
    private String message;
    private boolean isFullScreen;
    /**
     * 是否是热词弹幕
     */
    private boolean isHotWord;
    /**
     * Stays null until setJson is called, so readers must handle a missing payload.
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

    /**
     * Nested payload of one string and one int, reached only through its getters and setters; no
     * value is checked here.
     */
    public static class ExtendDanmaku {
        private String c;
        private int f;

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
