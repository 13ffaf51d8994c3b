/*
 * Callback for a delete click at an adapter position, with its checked state.
 */
package com.cmcc.valrerex.mgpersonalcenter.adapter;

public interface OnItemDeleteListener {
    void onDeleteClick(int position, boolean isChecked);
}
