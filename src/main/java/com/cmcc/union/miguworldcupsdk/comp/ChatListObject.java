/*
 * Sends one GET for a chat room's messages, choosing a paged comment endpoint or a live chat cache
 * endpoint from netWhat. The constructor fixes the page size at 20, and the chained setters only
 * store values. loadData reads those values when it runs, so set netWhat and teamFlag before
 * loading.
 */
package com.cmcc.union.miguworldcupsdk.comp;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

/**
 * 聊天消息列表请求
 */

public class ChatListObject extends BaseObject {
    private int size;

    private long lastTime;

    private String roomId;

    private String teamId;

    private int type;


    private boolean teamFlag;
    /**
     * 2003 selects the paged comment path; any other value, including the default 0, selects the
     * live chat path. It is also passed to get as the third argument.
     */
    private int netWhat;

    private String url;


    public ChatListObject(NetworkManager networkManager, String roomId, int type, long lastTime, String teamId) {
        super(networkManager);
        this.roomId = roomId;
        this.type = type;
        this.lastTime = lastTime;
        this.size = 20;
        this.teamId = teamId;

    }

    @Override
    public void loadData() {
        if (netWhat == 2003) { //评论
            url = "/chatroom-review/v1/review-msg/page/";
            String urlIns = "";
            // The team segment is added only when teamId is non-empty and teamFlag is true.
            if (!TextUtils.isEmpty(teamId) && teamFlag) {
                // For example, roomId "r", lastTime 1000, size 20, type 1 and teamId "t" give
                // "r/1000/20/1/t".
                urlIns = roomId + "/" + lastTime + "/" + size + "/" + type + "/" + teamId;
            } else {
                urlIns = roomId + "/" + lastTime + "/" + size + "/" + type;
            }
            get(url + urlIns, null, netWhat);
        } else {//即时聊天消息
            url = "/chatcache/v1/msg/msg-chat/";
            String urlIns = "";
            // The live chat path carries only roomId, whatever teamFlag, teamId, lastTime or type
            // hold.
            if (!TextUtils.isEmpty(teamId) && teamFlag) {
                urlIns = roomId;
            } else {
                urlIns = roomId;
            }
            get(url + urlIns, null, netWhat);
        }

    }


    public int getNetWhat() {
        return netWhat;
    }

    public ChatListObject setNetWhat(int netWhat) {
        this.netWhat = netWhat;
        return this;
    }

    public boolean isTeamFlag() {
        return teamFlag;
    }

    public ChatListObject setTeamFlag(boolean teamFlag) {
        this.teamFlag = teamFlag;
        return this;
    }

    /**
     * Unlike most setters here this one is not chainable; the new value is used on the next
     * comment-page loadData.
     */
    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public ChatListObject setRoomId(String roomId) {
        this.roomId = roomId;
        return this;
    }

    public ChatListObject setTeamId(String teamId) {
        this.teamId = teamId;
        return this;
    }

    public void setType(int type) {
        this.type = type;
    }
}
