/*
 * Holds one clip: id, name, image and a duration kept as a string. The id's getter is getpID,
 * matching the field pID.
 */
package com.cmcc.union.miguworldcupsdk.comp.bean;

/**
 * A highlight clip of a match.
 */
public class WonderfulCollectionBean {
    private String pID;
    private String name;
    private String image;
    private String duration;

    public String getpID() {
        return pID;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getDuration() {
        return duration;
    }
}
