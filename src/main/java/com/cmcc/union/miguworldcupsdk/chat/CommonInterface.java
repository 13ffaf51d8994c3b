package com.cmcc.union.miguworldcupsdk.chat;

/**
 * What a chat room listener of the match page also receives: a message the room posts to the page.
 */
public interface CommonInterface {
    void postMsg(String msg);
}
