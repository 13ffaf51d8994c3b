package com.cmcc.valrerex.widget.swiperefreshrecyclerview.sticky;

/**
 * A view implementing this is told when StickyHelper takes it as the pinned header.
 */
public interface StickyHeader {

    /**
     * marks this view as a sticky header
     */
    void asStickyHeader();

}
