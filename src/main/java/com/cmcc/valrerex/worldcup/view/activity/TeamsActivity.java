/*
 * Shows a list of teams in a pull-to-refresh recycler view and acts as the view for
 * TeamsPresenter. initView builds the list and its refresh listener, then initData creates the
 * presenter and requests both the team list and the share info. The presenter answers through
 * showTeamList, showShareBtn, showProgress, hideProgress and showError. Tapping a team puts that
 * team into RouterParams and routes to the WC-TEAM-DETAIL page. The share icon is shown only when
 * the share response has isShared equal to "1", and that response body is kept for the share
 * popup.
 */
package com.cmcc.valrerex.worldcup.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.clean.domain.executor.impl.ThreadExecutor;
import com.cmcc.valrerex.foundation.clean.threading.MainThreadImpl;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.share.SharePopupWindow;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.widget.swiperefreshrecyclerview.SwipeRefreshRecyclerView;
import com.cmcc.valrerex.worldcup.model.bean.TeamBean;
import com.cmcc.valrerex.worldcup.model.bean.TeamShareBean;
import com.cmcc.valrerex.worldcup.presenter.TeamsPresenter;
import com.cmcc.valrerex.worldcup.presenter.impl.TeamsPresenterImpl;
import com.cmcc.valrerex.worldcup.view.adapter.TeamsAdapter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/main/worldcup_team_list")
public class TeamsActivity extends BaseActivity implements TeamsPresenter.View {


    /**
     * Created once in initData and reused by the refresh listener and the retry click.
     */
    private TeamsPresenter mTeamsPresenter;
    private TeamsAdapter mTeamsAdapter;
    private SwipeRefreshRecyclerView mTeamsRecycleView;
    /**
     * Starts empty in initData and is replaced only by a non-empty team list. Item clicks index
     * into it by adapter position, so it must hold the same entries the adapter shows.
     */
    private List<TeamBean.Team> mTeams;
    private Context mContext;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.ll_load_failed)
    LinearLayout llLoadFailed;
    @BindView(R.id.loading_view)
    FrameLayout loadingView;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    /**
     * Set only when a share response enables sharing. A later response that hides the icon leaves
     * any earlier value in place.
     */
    private TeamShareBean.ShareBean mShareInfo;

    @Override
    protected void initView() {
        // The layout must be set before initReCycleView calls findViewById.
        setContentView(R.layout.activity_teams);
        mContext = this;
        // the recycler view must exist before its refresh listener is set
        initReCycleView();
        initReFreshView();
        // Runs last because the presenter callbacks use the recycler view and adapter created
        // above.
        initData();
    }

    private void initReFreshView() {
        // Pull-to-refresh reloads only the team list, not the share info. The null check covers a
        // refresh that fires before initData has created the presenter.
        mTeamsRecycleView.setRefreshListener(() -> {
            if (mTeamsPresenter != null) {
                mTeamsPresenter.getTeamList();
            }
        });
    }

    private void initReCycleView() {
        mTeamsRecycleView = (SwipeRefreshRecyclerView) findViewById(R.id.rv_teams);
        MiguLinearLayoutManager layoutManager = new MiguLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mTeamsRecycleView.setLayoutManager(layoutManager);
        // The adapter starts with an empty list and is filled by bindData when results arrive.
        mTeamsAdapter = new TeamsAdapter(this, new ArrayList<TeamBean.Team>());
        mTeamsRecycleView.setAdapter(mTeamsAdapter);
        mTeamsAdapter.setOnItemClickListener(new TeamsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Stores the team at the tapped position in RouterParams under the detail
                // activity's class name with key 1. It then points a JUMP_INNER_NEW_PAGE action at
                // page WC-TEAM-DETAIL and processes it from this activity.
                RouterParams.getInstance().putParam("com.cmcc.valrerex.worldcup.view.activity.TeamThemeActivity", 1, mTeams.get(pos));
                ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                actionBean.params.pageID = "WC-TEAM-DETAIL";
                RouterRule.getInstance().processAction(TeamsActivity.this, actionBean);
            }
        });
    }

    private void initData() {
        mTeams = new ArrayList<>();
        // Passes this activity as both the context and the view, together with the thread
        // executor, the main-thread handle and the network manager.
        if (mTeamsPresenter == null) {
            mTeamsPresenter = new TeamsPresenterImpl(ThreadExecutor.getInstance(), MainThreadImpl.getInstance(), this, this, getNetworkManager());
        }
        // Both requests start back to back, and their results come back separately through
        // showTeamList and showShareBtn.
        mTeamsPresenter.getTeamList();
        mTeamsPresenter.getShareInfo();
    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public void refreshUI(BaseObject obj, int id) {

    }

    @Override
    protected void onCreateBM(Bundle savedInstanceState) {
        super.onCreateBM(savedInstanceState);
    }

    @Override
    public String getPageId() {
        return "WC-TEAMS";
    }

    @Override
    public void showTeamList(TeamBean teamBean) {
        // The spinner is stopped before the null check, so it also stops when the response is
        // null.
        mTeamsRecycleView.setRefreshing(false);
        // A null response leaves the current list and the no-data label unchanged.
        if (teamBean == null) {
            return;
        }
        List<TeamBean.Team> teams = teamBean.getData();
        // Missing or empty data shows the no-data label but keeps the previous teams in mTeams and
        // in the adapter.
        if (teams == null || teams.size() == 0) {
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            mTeams = teams;
            tvNoData.setVisibility(View.GONE);
            mTeamsAdapter.bindData(mTeams);
        }
    }

    @Override
    public void showShareBtn(TeamShareBean teamShareBean) {
        if (teamShareBean != null && teamShareBean.getBody() != null) {
            String isShared = teamShareBean.getBody().getIsShared();
            // Only the exact string "1" shows the icon. A null value, "0" or any other text hides
            // it.
            if (isShared != null && "1".equals(isShared)) {
                ivShare.setVisibility(View.VISIBLE);
                mShareInfo = teamShareBean.getBody();
            } else {
                ivShare.setVisibility(View.GONE);
            }
        } else {
            ivShare.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgress() {
        loadingView.setVisibility(View.VISIBLE);
        // Starting a load hides the failure panel, so only the loading view is visible.
        llLoadFailed.setVisibility(View.GONE);
    }

    @Override
    public void hideProgress() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showError(String msg) {
        // Stops the spinner and shows the failure panel; hiding the loading view is left to
        // hideProgress.
        mTeamsRecycleView.setRefreshing(false);
        llLoadFailed.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.ll_load_failed, R.id.back_g_guest_personal, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_g_guest_personal:
                finish();
                break;
            // Tapping the failure panel retries both requests and shows the loading view, which
            // also hides the panel.
            case R.id.ll_load_failed:
                mTeamsPresenter.getTeamList();
                mTeamsPresenter.getShareInfo();
                showProgress();
                break;
            case R.id.iv_share:
                // The share tap does nothing until a share response has enabled sharing.
                if (mShareInfo != null) {
                    SharePopupWindow sharePopupWindow = new SharePopupWindow(this, null, mShareInfo.getId(),
                            "",
                            mShareInfo.getTitle(),
                            mShareInfo.getShareSubTitle(),
                            mShareInfo.getShareUrl(),
                            mShareInfo.getShareIcon());
                    sharePopupWindow.show();
                    sharePopupWindow.setPromotionResourceType("POMS_PROGRAM");
                }
                break;
            default:
                // Any other view id is only logged.
                LogUtil.e("view.getId()==" + view.getId());
        }
    }
}
