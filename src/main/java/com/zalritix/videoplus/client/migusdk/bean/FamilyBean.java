/*
 * Flat holder for one family entry: an id, owner and raw nicknames, a relation type and a state,
 * all plain strings with no defaults.
 */
package com.zalritix.videoplus.client.migusdk.bean;

public class FamilyBean {

    /**
     * These fields have package access, so other classes in this package can read or write them
     * without going through the accessors.
     */
    String id;
    String ownerNickName;
    String rawNickName;

    public String getId() {
        return id;
    }

    public String getOwnerNickName() {
        return ownerNickName;
    }

    public String getRawNickName() {
        return rawNickName;
    }

    public String getRelationType() {
        return relationType;
    }

    public String getState() {
        return state;
    }

    String relationType;
    String state;

    public void setId(String id) {
        this.id = id;
    }

    public void setOwnerNickName(String ownerNickName) {
        this.ownerNickName = ownerNickName;
    }

    public void setRawNickName(String rawNickName) {
        this.rawNickName = rawNickName;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    public void setState(String state) {
        this.state = state;
    }
}
