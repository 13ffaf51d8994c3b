package cn.telvebex.gamehall.model.bean.entity;

/**
 * Result of a picture-quality switch: the peak bit rate now in use.
 */
public class CloudGameScreenClarityBean {

    public String cur_rate;
}
