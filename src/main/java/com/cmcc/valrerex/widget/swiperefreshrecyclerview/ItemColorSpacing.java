/*
 * Adds a colour, with a getter and setter, to an ItemSpacing.
 */
package com.cmcc.valrerex.widget.swiperefreshrecyclerview;

public interface ItemColorSpacing extends ItemSpacing {
    public int getColor();

    public void setColor(int color);
}
