/*
 * Adapter with empty bodies for both scroll callbacks, so subclasses override only the one they
 * need.
 */
package com.cmcc.valrerex.layout.manager;

public abstract class FussballMatchListener implements IFussballMatchListener {
    @Override
    public void setRecycleViewScroolListener() {
    }

    @Override
    public void cancelRecycleViewScroolListener() {
    }
}
