/*
 * Callbacks for main-list clicks: a view identified by its type, VIP, and GK.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.listeners;

public interface ListViewMainClickListener {
    public void onClickView(int viewType);
    public void onClickVip();
    public void onClickGK();
}
