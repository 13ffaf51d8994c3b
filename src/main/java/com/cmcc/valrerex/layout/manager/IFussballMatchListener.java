/*
 * Callback pair that FussballMatch uses to tell listeners to set or cancel their scroll listener.
 */
package com.cmcc.valrerex.layout.manager;

public interface IFussballMatchListener {
    void setRecycleViewScroolListener();
    void cancelRecycleViewScroolListener();

}
