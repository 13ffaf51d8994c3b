/*
 * Callback asking to open the download view of the list row at the given position.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.listeners;

public interface ListViewDownClickListener {
    public void onClickListEnterDownLoad(int position);
}
