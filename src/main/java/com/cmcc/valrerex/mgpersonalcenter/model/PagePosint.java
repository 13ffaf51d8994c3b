package com.cmcc.valrerex.mgpersonalcenter.model;

/**
 * EventBus event of the card bag: the page position that became selected.
 */
public class PagePosint {

    private int pos;

    public PagePosint(int pos) {
        this.pos = pos;
    }

    public int getPos() {
        return pos;
    }
}
