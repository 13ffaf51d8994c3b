/*
 * Models one cached history entry as nested objects: data holds the message id, text and time, and
 * data.user holds the sender's id and name.
 */
package com.cmcc.union.miguworldcupsdk.bean;

/**
 * One entry of a chat room's cached history, as the older chat tab reads it.
 */
public class ChatHistoryBean {
    /**
     * There are no setters, so the fields are filled only by code that writes private fields
     * directly, and data is null when nothing fills it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String msg;
        private long time;
        private UserBean user;

        public String getId() {
            return id;
        }

        public String getMsg() {
            return msg;
        }

        public long getTime() {
            return time;
        }

        public UserBean getUser() {
            return user;
        }
    }

    public static class UserBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
