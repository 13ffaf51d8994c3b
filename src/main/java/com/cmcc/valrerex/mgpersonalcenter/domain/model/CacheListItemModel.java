/*
 * Holds the check state of one cache-list row: a boolean for checked and an int for the visibility
 * of the checkbox.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.model;

public class CacheListItemModel {
    private boolean bItemCheck;
    /**
     * Stored as a plain int with no range check, so callers decide which values are meaningful.
     */
    private int bItemCheckVisible;
    
    /**
     * Leaves bItemCheck false and bItemCheckVisible 0.
     */
    public CacheListItemModel() {

    }
    public CacheListItemModel(int bItemCheckVisible ,boolean bItemCheck) {
        this.bItemCheckVisible = bItemCheckVisible;
        this.bItemCheck = bItemCheck;
    }
    
    public int getItemCheckVisible(){
        return bItemCheckVisible;
    }
    
    public void setItemCheckVisible(int bItemCheckVisible){
        this.bItemCheckVisible = bItemCheckVisible;
    }
    
    public boolean getItemCheck(){
        return bItemCheck;
    }
    
    public void setItemCheck(boolean bItemCheck){
        this.bItemCheck = bItemCheck;
    }
    
    /**
     * Prints both fields in the form CacheListItemModel [bItemCheck=..., bItemCheckVisible=...].
     */
    public String toString() {
        return "CacheListItemModel [bItemCheck=" + bItemCheck + ", bItemCheckVisible=" + bItemCheckVisible + "]";
    }
    
}
