/*
 * Shows a paged list of a user's fans with pull-to-refresh and load-more, fetching each page
 * through a GKFansFollowerHelper whose callbacks feed the adapter. initView binds the views, wires
 * both listeners and resolves which user to show, then getOrUpdateList builds the helper and
 * requests the first page. Refresh and the retry button both clear the adapter and request page 1
 * again, while load-more asks for the next page. The page counter and mLoadingMore are shared
 * between these requests and the callbacks, which stop both indicators and step the page back when
 * a request brings nothing.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.util.NetworkUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.adapter.GGuestMyFansAdapter;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.GKFansFollowerHelper;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean.GGuestFanBean;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean.GGuestFollowPlayerBean;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean.GGuestFollowTeamBean;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean.GGuestFollowerBean;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.view.MyBallPulseFooter;
import com.cmcc.valrerex.widget.swiperefreshrecyclerview.OnLoadMoreListener;
import com.cmcc.valrerex.widget.swiperefreshrecyclerview.OnRefreshListener;
import com.cmcc.valrerex.widget.swiperefreshrecyclerview.SwipeRefreshRecyclerView;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.List;

import org.json.JSONObject;

@Route(path = "/personal/gk_fan")
public class GKMyFansActivity extends BaseActivity {


    private NetworkManager mNetworkManager;
    private TextView  gGusetHmyfansName;
    private ImageView mGuestBack;
    private SwipeRefreshRecyclerView mGuestRecycler;
    private RelativeLayout mGuestLinearNo;
    private GGuestMyFansAdapter gGuestMyFansAdapter;

    private TextView tv_nofans_tip;
    private TextView tv_comment_error_try;
    private LinearLayout ll_comment_error;
    private User mUser;

    /**
     * Created only in getOrUpdateList at the end of initView; the refresh, retry and load-more
     * handlers do nothing while it is null.
     */
    GKFansFollowerHelper gkFansHelper;
    /**
     * Page last requested. It starts at 1, rises on each load-more and is stepped back when the
     * server reports no more data or a load-more fails.
     */
    private int page =1;
    /**
     * Set by a load-more and cleared by its answer, so a failed load-more steps the page back once
     * although both of its requests fail.
     */
    private boolean mLoadingMore;

    /**
     * User whose fans are listed. initView replaces this starting value from the router parameter
     * or the signed-in account, and falls back to it when both give nothing.
     */
    private String otherUserId ="900053388";



    @Override
    public String getPageId() {
        return "GK_FAN";
    }

    @Override
    protected void initView() {

        mNetworkManager = createNetworkManager();
         if(mUser==null){
             mUser = UserService.getInstance(this).getActiveAccountInfo();
         }
        setContentView(R.layout.activity_g_guest_myfans);
        mGuestBack = bind(R.id.g_guest_myfans_back, this);
        ll_comment_error = bind(R.id.ll_comment_error);
        tv_nofans_tip = bind(R.id.tv_nofans_tip);
        tv_comment_error_try = bind(R.id.tv_comment_error_try, this);
        gGusetHmyfansName = bind(R.id.g_guset_hmyfans_name);
        mGuestRecycler = bind(R.id.g_guset_myfans_recycler);

        mGuestRecycler.setLoadMoreFooterView(new MyBallPulseFooter(this));
        // Pull-to-refresh restarts from page 1. It re-enables load-more, which noMoreDate turns
        // off, and clears the adapter before requesting with the refresh flag set.
        mGuestRecycler.setRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (gkFansHelper != null){
                    mGuestRecycler.setLoadMoreEnabled(true);
                    if(gGuestMyFansAdapter!=null){
                        gGuestMyFansAdapter.clearData();
                    }
                    page = 1;
                    gkFansHelper.setPage(page);
                    gkFansHelper.getFans(page,true,otherUserId);
                }
            }
        });
        mGuestRecycler.setLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                refreshList();
            }
        });
        mGuestLinearNo = bind(R.id.g_guset_myfans_nohave);
        mGuestRecycler.setEmptyView(mGuestLinearNo);
        gGuestMyFansAdapter = new GGuestMyFansAdapter(this, mNetworkManager);
        MiguLinearLayoutManager layoutManager = new MiguLinearLayoutManager(this);
        // vertical orientation
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mGuestRecycler.setAdapter(gGuestMyFansAdapter);
        mGuestRecycler.setHasFixedSize(true);
        mGuestRecycler.setLayoutManager(layoutManager);

        // If getActiveAccountInfo gives no account, the resulting exception is caught and userid
        // stays null, so any target then counts as another user below.
        String userid = null;
        try {
            userid = UserService.getInstance(this).getActiveAccountInfo().getUid();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Router parameter 1, when given, names the user to show; otherwise the signed-in user's
        // own fans are listed.
        if (getParam(1) != null){
            otherUserId = String.valueOf(getParam(1));
        }else {
            otherUserId = userid;
        }
        // Null or empty ids fall back to the starting value, so the equals call below always has a
        // non-null receiver.
        if(TextUtils.isEmpty(otherUserId)){
            otherUserId = "900053388";
        }
        // Switches the header and the empty tip to third-person wording for anyone but the
        // signed-in user.
        if(!otherUserId.equals(userid)){
            gGusetHmyfansName.setText("Ta的粉丝");
            if (tv_nofans_tip!=null){
                tv_nofans_tip.setText("Ta还没有粉丝哦~");
            }
        }
        // Runs last, after the adapter and listeners exist, because the helper's callbacks write
        // into gGuestMyFansAdapter and mGuestRecycler.
        getOrUpdateList();
    }

    @Override
    public void refreshUI(BaseObject dataObject, int requestCode) {
    }


    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    /**
     * A failure on the base data path still stops both indicators, so the list is not left in a
     * loading state.
     */
    @Override
    public void dataObjectFailed(BaseObject dataObject, int requestCode, JSONObject response) {
        super.dataObjectFailed(dataObject, requestCode, response);
        if (mGuestRecycler != null) {
            mGuestRecycler.finishRefresh();
            mGuestRecycler.loadMoreComplete();
        }
    }

    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.g_guest_myfans_back) {
            finish();
        } else if (i == R.id.g_guest_follow) {
            // Opens the inner page with id GK_CLOSEN, first putting a router parameter keyed by
            // that activity's class name.
            final ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
            actionBean.params.pageID = "GK_CLOSEN";
            RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities.GKClosenActivity",
                    1, 1);
            RouterRule.getInstance().processAction(this, actionBean);
        } else if (i == R.id.tv_comment_error_try) {
            isNetConnect();
            if (gkFansHelper != null) {
                mGuestRecycler.setLoadMoreEnabled(true);
                if(gGuestMyFansAdapter!=null){
                    gGuestMyFansAdapter.clearData();
                }
                page = 1;
                gkFansHelper.setPage(page);
                gkFansHelper.getFans(page,true,otherUserId);
            }
        }
    }

    /**
     * Load-more advances the page and flags the request; for example, page 2 becomes 3, and a
     * failure or an empty answer returns it to 2.
     */
    public void refreshList() {
        if (gkFansHelper != null) {
            page++;
            mLoadingMore = true;
            gkFansHelper.setPage(page);
            gkFansHelper.getFans(page,false,otherUserId);
        }
    }

    /**
     * Checks the connection, then builds a new helper bound to this screen's callbacks and
     * requests the current page, which is 1 when called from initView. Only the fan callbacks act;
     * the team, player and follower ones are empty.
     */
    public void getOrUpdateList() {
        isNetConnect();
        gkFansHelper = new GKFansFollowerHelper(this, new GKFansFollowerHelper.GKFansCallback() {
            @Override
            public void updateTeamUI(List<GGuestFollowTeamBean.BodyBean.DataBean.TeamListBean> TeamList, boolean isRefresh) {

            }

            @Override
            public void updatePlayerUI(List<GGuestFollowPlayerBean.BodyBean.DataBean.PlayerListBean> player, boolean isRefresh) {

            }

            @Override
            public void updateUI(List<GGuestFollowerBean.BodyBean.DataBean.FollowerListBean> followerList, boolean isRefresh) {

            }

            @Override
            public void updateFansUI(List<GGuestFanBean.BodyBean.DataBean.FansInfoListBean> fanList, boolean isRefresh) {
                if (mGuestRecycler != null) {
                    mGuestRecycler.finishRefresh();
                    mGuestRecycler.loadMoreComplete();
                }
                mLoadingMore = false;
                // A null or empty list leaves the adapter unchanged, but the indicators and the
                // flag are reset either way.
                if (fanList != null && fanList.size() > 0) {
                    gGuestMyFansAdapter.changData(fanList);
                }
            }

            @Override
            public void getNewFansNum(int num) {
                gGuestMyFansAdapter.setmNewFansNum(num);
            }

            @Override
            public void updateFailed() {
                if (mGuestRecycler != null) {
                    mGuestRecycler.finishRefresh();
                    mGuestRecycler.loadMoreComplete();
                }
                // Steps back only for a load-more and never below 1, so a failed first load or
                // refresh keeps page at 1.
                if (mLoadingMore && page > 1) {
                    page--;
                }
                mLoadingMore = false;
            }

            @Override
            public void noMoreDate() {
                if (mGuestRecycler != null) {
                    mGuestRecycler.finishRefresh();
                    mGuestRecycler.loadMoreComplete();
                }
                // Gives back the page that came back empty; for example, an empty page 4 leaves
                // page at 3. Load-more stays off until a refresh or a retry turns it back on.
                page--;
                mLoadingMore = false;
                mGuestRecycler.setLoadMoreEnabled(false);
                UiUtil.showMessage("没有更多数据");
            }
        }, mNetworkManager);
        gkFansHelper.setPage(page);
        gkFansHelper.getFans(page,false,otherUserId);
    }

    //判断网络连接情况
    private void isNetConnect() {
        boolean netConnect = NetworkUtil.isConnectNet();
        if (!netConnect) {
            ll_comment_error.setVisibility(View.VISIBLE);
        } else {
            ll_comment_error.setVisibility(View.GONE);
        }
    }

}
