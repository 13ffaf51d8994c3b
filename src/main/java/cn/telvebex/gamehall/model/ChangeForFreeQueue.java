package cn.telvebex.gamehall.model;

/**
 * What the queue screen shows while waiting: displayAd "2" shows displayContent as text.
 */
public class ChangeForFreeQueue {

    public String displayAd;
    public String displayContent;
}
