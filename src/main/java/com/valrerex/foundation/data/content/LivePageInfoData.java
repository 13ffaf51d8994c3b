/*
 * Serializable bean for a live page: an image set, the first page id, channel id and name, room
 * id, and a nested SwitchSetData of string flags for chat room, likes and input box. All state
 * sits in private fields with matching getters and setters, and setters keep the objects they are
 * given by reference. Nothing is validated or defaulted, so any unset field reads as null.
 */
package com.valrerex.foundation.data.content;

import com.valrerex.foundation.data.PicsData;

import java.io.Serializable;

/**
 * Java serialization of this object also writes the nested PicsData and SwitchSetData, and both
 * implement Serializable.
 */
public class LivePageInfoData implements Serializable {

    /**
     * 半屏底层数据
     */
    private PicsData pics;

    /**
     * 第一个页面id
     */
    private String pageId;

    /**
     * 频道id
     */
    private String channelId;

    /**
     * 频道name
     */
    private String channelName;

    /**
     * 房间id
     */
    private String roomId;

    /**
     * 开关数据
     */
    private SwitchSetData switchSet;

    /**
     * 开关数据实体类
     */
    public static class SwitchSetData implements Serializable {
        /**
         * 是否有聊天室
         */
        private String chatRoom;

        /**
         * 是否有点赞
         */
        private String like;

        /**
         * 是否有输入框
         */
        private String inputBox;

        /**
         * Flags are kept as raw strings, so callers decide how to read them; null means the flag
         * was never set.
         */
        public String getChatRoom() {
            return chatRoom;
        }

        public void setChatRoom(String chatRoom) {
            this.chatRoom = chatRoom;
        }

        public String getLike() {
            return like;
        }

        public void setLike(String like) {
            this.like = like;
        }


        public String getInputBox() {
            return inputBox;
        }

        public void setInputBox(String inputBox) {
            this.inputBox = inputBox;
        }


    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    /**
     * Returns the same PicsData instance that was set, so changes made through it show up here.
     */
    public PicsData getPics() {
        return pics;
    }

    public void setPics(PicsData pics) {
        this.pics = pics;
    }

    public SwitchSetData getSwitchSet() {
        return switchSet;
    }

    public void setSwitchSet(SwitchSetData switchSet) {
        this.switchSet = switchSet;
    }
}
