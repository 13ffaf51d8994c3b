/*
 * Pairs an int id with a menu name, both set in the constructor and never changed afterward, since
 * there are no setters.
 */
package com.cmcc.valrerex.player.bean;

public class TvNumberControlBean {
    private int mipmapID;
    private String menuName;

    public int getMipmapID() {
        return mipmapID;
    }

    public String getMenuName() {
        return menuName;
    }

    public TvNumberControlBean(int mipmapID, String menuName){
        this.mipmapID = mipmapID;
        this.menuName = menuName;
    }
}
