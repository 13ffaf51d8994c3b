package com.valrerex.foundation.bean.exact_market;

/**
 * Two-choice prompt whose title, content and left and right words are all set through the
 * constructor.
 */
public class SelectLeftRightBean {
    public String title;
    public String content;
    public String leftWord;
    public String rightWord;

    public SelectLeftRightBean(String title, String content, String leftWord, String rightWord) {
        this.title = title;
        this.content = content;
        this.leftWord = leftWord;
        this.rightWord = rightWord;
    }
}
