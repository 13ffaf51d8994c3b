/*
 * Holds the state of one download-list row: whether the checkbox is visible (as an int), whether
 * it is checked, and an int download state. The class has only accessors and constructors; no
 * field is validated or derived from another.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.model;

public class DownLoadListItemModel {
    private int bItemCheckVisible;
    private boolean bItemCheck;
    /**
     * The class assigns no meaning to this value; it stores whatever int the caller sets.
     */
    private int mItemDownLoadState;

    public int getmItemDownLoadState() {
        return mItemDownLoadState;
    }

    public void setmItemDownLoadState(int mItemDownLoadState) {
        this.mItemDownLoadState = mItemDownLoadState;
    }
    /**
     * Leaves both ints 0 and bItemCheck false.
     */
    public DownLoadListItemModel() {

    }
    public DownLoadListItemModel(int bItemCheckVisible ,boolean bItemCheck, int mItemDownLoadState) {
        this.bItemCheckVisible = bItemCheckVisible;
        this.bItemCheck = bItemCheck;
        this.mItemDownLoadState = mItemDownLoadState;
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
     * The text starts with the CacheListItemModel label and prints only the two check fields;
     * mItemDownLoadState does not appear in it.
     */
    public String toString() {
        return "CacheListItemModel [bItemCheck=" + bItemCheck + ", bItemCheckVisible=" + bItemCheckVisible + "]";
    }
    
}
