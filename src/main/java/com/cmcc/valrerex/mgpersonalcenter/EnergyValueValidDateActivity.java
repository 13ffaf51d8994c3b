/*
 * Shows the user's energy values two per row on a single screen, with no paging. initRecyclerView
 * sets up the list and then starts a one-off query through EnergyValueQueryInteractor with this
 * activity as its callback, locking the UI while it runs. The success callback groups the returned
 * items into pairs, binds them and unlocks; the failure callback unlocks and shows a message.
 */
package com.cmcc.valrerex.mgpersonalcenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.clean.domain.executor.impl.ThreadExecutor;
import com.cmcc.valrerex.foundation.clean.threading.MainThreadImpl;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.EnergyValueQueryInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl.EnergyValueQueryInteractorImpl;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.EnergyValueBaseModel;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.EnergyValueValideDateModel;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.adapters.EnergyValueValidDateRecyclerAdapter;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public class EnergyValueValidDateActivity extends BaseActivity implements EnergyValueQueryInteractor.Callback {

    private RecyclerView mRecyclerView;
    private EnergyValueValidDateRecyclerAdapter mRecyclerAdapter;

    /**
     * Rows built from the query result; each row holds up to two items.
     */
    private List<EnergyValueValideDateModel> mModelList = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_energy_value_valid_date);
        initTopBar();
        initRecyclerView();
    }

    private void initTopBar() {
        ((TextView)findViewById(R.id.titleTxt)).setText(R.string.energy_valid_date);
        ((ImageView)findViewById(R.id.backImg)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                finish();
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.energy_value_valid_date_RecyclerView);
        mRecyclerAdapter = new EnergyValueValidDateRecyclerAdapter(getApplicationContext());
        mRecyclerView.setAdapter(mRecyclerAdapter);

        MiguLinearLayoutManager linearLayoutManager = new MiguLinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);//当你的item的高度不变的时候可以开启,可以放置广播重绘父view,提升性能
        //false 表示父布局不消费;true,表示表示父布局要消费 onInterceptTouchEvent
        mRecyclerView.requestDisallowInterceptTouchEvent(false);
        // The query starts only after the adapter is attached, since the success callback binds
        // straight into it.
        initEnergyValue();
    }

    private void initEnergyValue() {
        EnergyValueQueryInteractor interactor= new EnergyValueQueryInteractorImpl(ThreadExecutor.getInstance(), MainThreadImpl.getInstance(), this, getNetworkManager(), this);
        interactor.execute();
        // This lock is lifted by unlockUI in both the success and the failure callback.
        lockUI("");
    }

    @Override
    public void onEnergyValueQuerySuccess(List<EnergyValueBaseModel> list) {
        // A null or empty list binds nothing and leaves the list as it was, but the UI is still
        // unlocked.
        if(list != null && list.size() != 0){
            // i counts the items seen: even positions fill model1 of a new row, odd ones fill
            // model2 and close the row. For example, five items give rows (0,1), (2,3) and (4,
            // none).
            int i=0;
            EnergyValueValideDateModel mEnergyValueValideDateModel = new EnergyValueValideDateModel();
            for (EnergyValueBaseModel energyValueBaseModel : list){
                if (i % 2 ==0) {
                    mEnergyValueValideDateModel.setModel1(energyValueBaseModel);
                }else {
                    mEnergyValueValideDateModel.setModel2(energyValueBaseModel);
                    mModelList.add(mEnergyValueValideDateModel);
                    mEnergyValueValideDateModel = new EnergyValueValideDateModel();
                }
                i++;
            }
            // An odd count leaves a half-filled last row, which is added with an empty second
            // slot.
            if(i % 2 != 0){
                mEnergyValueValideDateModel.setModel2(null);
                mModelList.add(mEnergyValueValideDateModel);
            }
            mRecyclerAdapter.bindData(mModelList, true);
        }
        unlockUI();
    }

    @Override
    public void onEnergyValueQueryFailure() {
        unlockUI();
        UiUtil.showMessage(getResources().getString(R.string.energy_value_response_failure));
    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public void refreshUI(BaseObject object, int requestType) {

    }

    @Override
    public String getPageId() {
        return null;
    }
}
