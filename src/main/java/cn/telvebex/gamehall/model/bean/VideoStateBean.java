package cn.telvebex.gamehall.model.bean;

/**
 * Where a list video stood when its row was recycled, to resume it there.
 */
public class VideoStateBean {

    public int state;
    public int progress;
    public boolean manualPause;
    public String totalTime;
}
