/*
 * Header holder for the cache list; its constructor only runs ButterKnife binding against the
 * given view.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.viewholder;

import android.view.View;

import butterknife.ButterKnife;

public class CacheListHeadHolder {
    public CacheListHeadHolder(View v){
        ButterKnife.bind(this, v);
    }
}
