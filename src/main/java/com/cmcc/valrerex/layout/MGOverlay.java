/*
 * Base for floating components drawn over a page. It keeps the raw component JSON, the owning page
 * and a stacking index read from zIndex, and leaves the view type and view setup to subclasses.
 */
package com.cmcc.valrerex.layout;

import android.view.View;

import com.cmcc.valrerex.foundation.network.NetworkManager;

import org.json.JSONObject;

public abstract class MGOverlay {
    protected NetworkManager networkManager;
    protected JSONObject section;
    protected MGPage parent;
    protected int index;
    protected Presenter presenter;

    public void setPresenter(Presenter presenter) {
        this.presenter = presenter;
    }

    public MGOverlay(NetworkManager networkManager, JSONObject section, MGPage parent) {
        this.networkManager = networkManager;
        this.parent = parent;
        // A missing zIndex reads as 0.
        this.index = section.optInt("zIndex");
        this.section = section;
    }

    public abstract int getViewType();

    public abstract void prepareView(View view, int viewType);

    public int getIndex() {
        return index;
    }

    public JSONObject getSection() {
        return section;
    }
}
