/*
 * Lists the players of one team. setupView first builds a vertical RecyclerView with an empty
 * adapter, then reads the team id from the arguments and asks a PPPlayerPresenter for the players.
 * Results handed to showplayers are copied into mPlayerLists and pushed to the adapter.
 * getPlayersInfoFail switches to the no-data layout only while nothing has been shown yet, so an
 * earlier list survives a later failure.
 */
package com.cmcc.valrerex.ppsport.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.BaseFragment;
import com.cmcc.valrerex.foundation.clean.domain.executor.impl.ThreadExecutor;
import com.cmcc.valrerex.foundation.clean.threading.MainThreadImpl;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.ppsport.presenter.PPPlayerPresenter;
import com.cmcc.valrerex.ppsport.presenter.impl.PPPlayerPresenterImpl;
import com.cmcc.valrerex.ppsport.view.adapter.PPPlayersAdapter;
import com.cmcc.valrerex.worldcup.model.bean.PlayerListBean;

import java.util.ArrayList;
import java.util.List;

public class PPPlayersFragment extends BaseFragment implements PPPlayerPresenter.View {
    private String mTeamId;
    private RecyclerView mRecyclerView;
    private LinearLayout mNodataLayout;
    private PPPlayersAdapter mAdapter;
    /**
     * Holds the players currently shown; its size decides whether a failure hides the list.
     */
    private List<PlayerListBean> mPlayerLists = new ArrayList<>();
    private PPPlayerPresenter mPPPlayerPresenter;

    public PPPlayersFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_pp_players;
    }

    @Override
    protected void setupView() {
        // The order matters: with an empty id, initData calls getPlayersInfoFail at once, and that
        // method uses mRecyclerView and mNodataLayout, which are set here first.
        initViewRecycleView();
        initData();
    }

    private void initViewRecycleView(){
        mRecyclerView = mRootView.findViewById(R.id.recyclerView);
        mNodataLayout = mRootView.findViewById(R.id.ll_no_data);
        mRecyclerView.setNestedScrollingEnabled(false);
        MiguLinearLayoutManager linearLayoutManager = new MiguLinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Starts with an empty list; data arrives later through notifyData in showplayers.
        mAdapter = new PPPlayersAdapter(getActivity(), new ArrayList<PlayerListBean>());
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initData(){
        Bundle bundle = getArguments();
        if(bundle != null){
            mTeamId = bundle.getString("teamId");
        }
        if(!TextUtils.isEmpty(mTeamId)) {
            // The team id goes into the presenter's constructor, so getPlayersInfo takes no
            // argument.
            mPPPlayerPresenter =
                    new PPPlayerPresenterImpl(ThreadExecutor.getInstance(), MainThreadImpl.getInstance(), this, this.getNetworkManager(), mTeamId);
            mPPPlayerPresenter.getPlayersInfo();
        }else{
            getPlayersInfoFail("");
        }
    }

    public static PPPlayersFragment newInstance(String teamId) {
        PPPlayersFragment fragment = new PPPlayersFragment();
        Bundle bundle = new Bundle();
        bundle.putString("teamId", teamId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void refreshUI(BaseObject data, int position) {

    }

    @Override
    public void showplayers(ArrayList<PlayerListBean> playerListBeanList) {
        // Only null counts as failure. An empty list is accepted and shows an empty RecyclerView
        // rather than the no-data layout.
        if(playerListBeanList == null){
            getPlayersInfoFail("");
            return;
        }
        // mAdapter is null until initViewRecycleView has run, and any results arriving before that
        // are dropped.
        if (mAdapter != null) {
            if(mRecyclerView.getVisibility() == android.view.View.GONE){
                mRecyclerView.setVisibility(android.view.View.VISIBLE);
                mNodataLayout.setVisibility(android.view.View.GONE);
            }
            // Clear followed by addAll replaces the shown players instead of appending to them.
            mPlayerLists.clear();
            mPlayerLists.addAll(playerListBeanList);
            mAdapter.notifyData(mPlayerLists);
        }
    }

    @Override
    public void getPlayersInfoFail(String msg) {
       // If 20 players were already loaded and a later request fails, the size is 20, so the list
       // stays visible; only a first failure shows the no-data layout.
       if(mPlayerLists.size() == 0){
           mRecyclerView.setVisibility(android.view.View.GONE);
           mNodataLayout.setVisibility(android.view.View.VISIBLE);
       }
    }
}
