/*
 * Four distinct integer codes, 2000 to 2003, naming team list, hot word, chat list and more chat.
 */
package com.cmcc.union.miguworldcupsdk;

public class NetworkWhat {
    public static final int OBJECT_TEAM_LIST = 2000;
    public static final int OBJECT_HOT_WORD = 2001;
    public static final int OBJECT_CHAT_LIST = 2002;
    public static final int OBJECT_CHAT_LIST_MORE = 2003;
}
