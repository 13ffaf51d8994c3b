package com.cmcc.valrerex.widget.swiperefreshrecyclerview.sticky;

/**
 * Implemented by item layout params so StickyHelper can tell which items act as sticky headers.
 * StickyHelper casts params to this type.
 */
public interface IStickyLayoutParams {

    void asStickHeader(int position);

    void asHeader(int position);

    /**
     * return true if this item is a sticky header
     */
    boolean isStickyHeader();

}
