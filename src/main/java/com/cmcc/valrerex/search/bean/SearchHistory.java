/*
 * One search history entry: a keyword and a last-modified time.
 */
package com.cmcc.valrerex.search.bean;

/**
 * 历史搜索记录的实体类
 */

public class SearchHistory {
    public String keyWord;//关键字
    public long lastModifiedTime; //最后一次修改时间

    /**
     * The time is stored as given; this class neither reads a clock nor checks the value.
     */
    public SearchHistory(String keyWord, long time) {
        this.keyWord = keyWord;
        this.lastModifiedTime = time;
    }

    /**
     * Leaves keyWord null and lastModifiedTime 0 until the setters are called.
     */
    public SearchHistory() {

    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public long getLastModifiedTime() {
        return lastModifiedTime;
    }

    public void setLastModifiedTime(long lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }
}
