/*
 * Shows a star's featured movies, TV programmes or variety shows as a horizontal list. The
 * StarObject and the type come from the fragment arguments rather than from a network data object.
 */
package com.cmcc.valrerex.layout.playerfragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cmcc.valrerex.foundation.BaseFragment;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.livefragment.adapter.TvAndMovieAdapter;

/**
 * 剧集、电影、综艺
 */

public class TvListFragment extends BaseFragment {
    /**
     * Packs the StarObject, as a Serializable, and the type string into the arguments that
     * setupView reads back.
     */
    public static TvListFragment getInstance(StarObject object, String type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("starObject", object);
        bundle.putString("type", type);
        TvListFragment fragment = new TvListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_tv_list;
    }

    @Override
    protected void setupView() {
        super.setupView();
        RecyclerView item_list = (RecyclerView) bind(R.id.item_list);
        MiguLinearLayoutManager layoutManager = new MiguLinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        item_list.setLayoutManager(layoutManager);
        if (getArguments() != null) {
            StarObject featuredStarObject = (StarObject) getArguments().getSerializable("starObject");
            String type = getArguments().getString("type");
            // The type picks the list and the adapter mode: "Movie" 0, "Tv" 1, "VARIETY_SHOW" 2.
            // Any other type leaves the list without an adapter.
            if ("Movie".equals(type)) {
                item_list.setAdapter(new TvAndMovieAdapter(getActivity(), featuredStarObject.getFeaturedMovies(), 0));
            } else if ("Tv".equals(type)) {
                item_list.setAdapter(new TvAndMovieAdapter(getActivity(), featuredStarObject.getFeaturedTVProgrammes(), 1));
            } else if ("VARIETY_SHOW".equals(type)) {
                item_list.setAdapter(new TvAndMovieAdapter(getActivity(), featuredStarObject.getFeaturedVARIETY_SHOW(), 2));
            }

        }
    }

    @Override
    protected BaseObject createDataObject() {
        // There is no data object; the list is filled only from the arguments, so refreshUI has
        // nothing to update.
        return null;
    }

    @Override
    public void refreshUI(BaseObject baseObject, int eventType) {
        
    }

}
