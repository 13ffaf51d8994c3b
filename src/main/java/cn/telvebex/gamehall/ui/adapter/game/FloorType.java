package cn.telvebex.gamehall.ui.adapter.game;

/**
 * Floor types of the game-hall home page. The server names a floor by one of the row types; the
 * two TYPE_SINGLE_* values ask for a page that shows one floor only.
 */
public class FloorType {

    public static final int HEAD = 0;
    public static final int RECOMMEND = 1;
    public static final int NEW_ARRIVAL = 2;
    public static final int ACTIVE = 3;
    public static final int FREE = 4;
    public static final int SUBJECT = 5;
    public static final int CLASSIFY = 6;
    public static final int RECOMMEND_LIST = 7;
    public static final int SUBJECT_LIST = 8;

    public static final int TYPE_SINGLE_RECOMMEND = 9;
    public static final int TYPE_SINGLE_PAGED = 10;

    public static final int TYPE_HEADER = HEAD;
    public static final int TYPE_RECOMMEND_MODULE = RECOMMEND_LIST;
    public static final int TYPE_PAGED_MODULE = SUBJECT_LIST;
}
