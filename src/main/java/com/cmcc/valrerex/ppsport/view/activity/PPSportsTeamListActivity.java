/*
 * Shows a vertical list of sports teams for a jump request. onCreateBM reads the jump parameters
 * into mParamBean and checks them before the base creation runs. initView sets the layout, the top
 * bar and an empty RecyclerView. createDataObject passes mParamBean into a PPTeamListObject
 * request, and refreshUI takes the loaded team list and attaches it through a PPTeamListAdapter.
 */
package com.cmcc.valrerex.ppsport.view.activity;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.ppsport.model.PPTeamListObject;
import com.cmcc.valrerex.ppsport.model.bean.PPTeamListBean;
import com.cmcc.valrerex.ppsport.view.adapter.PPTeamListAdapter;
import com.zendarel.uem.amberio.UEMAgent;

/**
 * PPTV体育 战队列表
 */
@Route(path = "/main/pptv_team_list")
public class PPSportsTeamListActivity extends BaseActivity {
    public RecyclerView mRecyclerView;
    public ActionBean.ParamBean mParamBean;

    @Override
    protected void onCreateBM(Bundle savedInstanceState) {
        // The jump parameters must be present before the base creation runs, since
        // createDataObject passes them to the request.
        mParamBean = (ActionBean.ParamBean) getParam(1);
        try {
            // Needs a frame id, a page id and non-empty extras. Otherwise the user sees a path
            // error and the page closes without calling super.onCreateBM.
            if (mParamBean == null || TextUtils.isEmpty(mParamBean.frameID) || TextUtils.isEmpty(mParamBean.pageID) || mParamBean.extra == null || mParamBean.extra.isEmpty()) {
                UiUtil.showMessage(getString(R.string.app_jump_path_error));
                finish();
                return;
            }
        } catch (Exception e) {
            // If the check itself throws, the exception is only printed and creation still goes on
            // to super.onCreateBM.
            e.printStackTrace();
        }
        super.onCreateBM(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_sports_team);
        initTopBar();
        mRecyclerView = (RecyclerView) findViewById(R.id.id_recyclerview_horizontal);
        //设置布局管理器
        MiguLinearLayoutManager linearLayoutManager = new MiguLinearLayoutManager(this, MiguLinearLayoutManager.VERTICAL, false);
        // The divider runs vertically to match the vertical layout manager. No adapter is set
        // here, so the list stays empty until refreshUI gets data.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(
                this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    private void initTopBar() {
        // The title comes from the "title" extra; without it the layout's default text stays.
        if (mParamBean != null && mParamBean.extra != null) {
            String titleStr = mParamBean.extra.get("title");
            // An empty title string still replaces the default text; only a missing key keeps the
            // default.
            if (titleStr != null) {
                TextView titleTxt = (TextView) this.findViewById(R.id.titleTxt);
                titleTxt.setText(titleStr);
            }
        }
        View backImg = findViewById(R.id.backImg);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported to UEMAgent before the page closes.
                UEMAgent.onClick(v);
                finish();
            }
        });
    }

    @Override
    protected BaseObject createDataObject() {
        // mParamBean is the value set in onCreateBM before the base creation ran.
        return new PPTeamListObject(getNetworkManager(), mParamBean);
    }

    @Override
    public void refreshUI(BaseObject data, int requestType) {
        if (data == null) {
            return;
        }
        try {
            // A result of another type makes the cast throw. The exception is caught and printed,
            // and the list is left unchanged.
            PPTeamListObject teamObject = (PPTeamListObject) data;
            PPTeamListBean teamListBean = teamObject.sportsTeamBean;
            // A null bean, body or list keeps whatever adapter is already attached. Otherwise each
            // refresh replaces it with a new adapter over the body's list.
            if (teamListBean != null && teamListBean.getBody() != null && teamListBean.getBody().getList() != null) {
                PPTeamListAdapter adapter = new
                        PPTeamListAdapter(PPSportsTeamListActivity.this, teamListBean.getBody().getList());
                mRecyclerView.setAdapter(adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public String getPageId() {
        return "PPTV_TEAM_LIST";
    }

    @Override
    public boolean isBindParam() {
        return true;
    }
}
