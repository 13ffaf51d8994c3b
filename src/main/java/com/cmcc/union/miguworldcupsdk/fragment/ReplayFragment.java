package com.cmcc.union.miguworldcupsdk.fragment;

import com.cmcc.union.miguworldcupsdk.layout.HomeFragmentEx;

/**
 * The match page's replay tab: a page of replays and highlights whose rows mark the one playing
 * (the activity's playingItemId).
 */
public class ReplayFragment extends HomeFragmentEx {

    /** Draws the rows again, after the playing item changed. */
    public void refreshSelection() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
