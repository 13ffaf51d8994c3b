/*
 * Holds two image strings, before and after, both set by the constructor and changeable through
 * setters.
 */
package cn.telvebex.gamehall.model.bean.rsp.home;

public class NavigationBean {
    private String sBeforImg;
    private String sAfterImg;

    /**
     * No no-argument constructor is declared, so both strings must be given to create one.
     */
    public NavigationBean(String sBeforImg, String sAfterImg) {
        this.sBeforImg = sBeforImg;
        this.sAfterImg = sAfterImg;
    }

    public String getsAfterImg() {
        return sAfterImg;
    }

    public String getsBeforImg() {
        return sBeforImg;
    }

    public void setsAfterImg(String sAfterImg) {
        this.sAfterImg = sAfterImg;
    }

    public void setsBeforImg(String sBeforImg) {
        this.sBeforImg = sBeforImg;
    }
}
