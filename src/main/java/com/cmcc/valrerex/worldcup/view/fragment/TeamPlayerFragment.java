/*
 * Lists a team's squad in a vertical RecyclerView, grouped by role. newInstance stores the team id
 * in the arguments, and onCreateBM reads it into teamId. setupView then builds a
 * PlayerPresenterImpl with that id and this fragment as its view, and asks it for player info. The
 * presenter answers through showPlayerInfo, which fills mPlayerLists and installs a new
 * TeamPlayerAdapter. The progress, error and refreshUI callbacks have empty bodies, so a failed
 * load changes nothing on screen.
 */
package com.cmcc.valrerex.worldcup.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.BaseFragment;
import com.cmcc.valrerex.foundation.clean.domain.executor.impl.ThreadExecutor;
import com.cmcc.valrerex.foundation.clean.threading.MainThreadImpl;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.worldcup.model.bean.PlayerBean;
import com.cmcc.valrerex.worldcup.model.bean.PlayerInfo;
import com.cmcc.valrerex.worldcup.presenter.PlayerPresenter;
import com.cmcc.valrerex.worldcup.presenter.impl.PlayerPresenterImpl;
import com.cmcc.valrerex.worldcup.view.adapter.TeamPlayerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TeamPlayerFragment extends BaseFragment implements PlayerPresenter.View {
    public static final String TEAM_ID = "team_id";
    private RecyclerView mRecyclerView;
    /**
     * Holds one inner list per role. The same outer list object is cleared and refilled on each
     * result, and that instance is handed to each new adapter.
     */
    private List<ArrayList<PlayerInfo>> mPlayerLists = new ArrayList<>();
    private TeamPlayerAdapter mAdapter;
    private PlayerPresenter mPlayerPresenter;
    private String teamId;

    public static TeamPlayerFragment newInstance(String teamId) {
        TeamPlayerFragment fragment = new TeamPlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TEAM_ID, teamId);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void showPlayerInfo(PlayerBean PlayerBean) {
        // Groups are added in a fixed order (coach, forward, midfield, guard, goalkeeper), so on
        // the first call the adapter sees them at indexes 0 to 4. The list is cleared first, so
        // each call replaces the groups and builds a new adapter. A null bean leaves the list
        // and the adapter as they were.
        if (PlayerBean != null) {
            mPlayerLists.clear();
            // A null role list from the bean is added as it is, so the adapter still receives five
            // entries in the fixed order.
            mPlayerLists.add(PlayerBean.getCoach());
            mPlayerLists.add(PlayerBean.getForward());
            mPlayerLists.add(PlayerBean.getMidfield());
            mPlayerLists.add(PlayerBean.getGuard());
            mPlayerLists.add(PlayerBean.getGoalkeeper());
            mAdapter = new TeamPlayerAdapter(getActivity(), mPlayerLists);
            // This needs mRecyclerView, which setupView assigns before it creates the presenter
            // and asks for data.
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onCreateBM(Bundle savedInstanceState) {
        super.onCreateBM(savedInstanceState);
        if (getArguments() != null) {
            teamId = getArguments().getString(TEAM_ID);
        }

    }

    @Override
    protected void setupView() {
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.rv_team_player);
        MiguLinearLayoutManager linearLayoutManager = new MiguLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //presenter相关
        if (mPlayerPresenter == null) {
            // teamId must already hold the argument read in onCreateBM. If the fragment had no
            // arguments, the presenter receives null.
            mPlayerPresenter = new PlayerPresenterImpl(ThreadExecutor.getInstance(), MainThreadImpl.getInstance(), this, getContext(), getNetworkManager(), teamId);
        }
        // Every setupView call asks for player info again, and each answer replaces the adapter.
        mPlayerPresenter.getPlayerInfo();

    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_team_player;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showError(String errorString) {

    }

    @Override
    public void refreshUI(BaseObject data, int requestType) {

    }
}
