/*
 * Shows one player's profile. It reads a player id from the fragment arguments, has a
 * PlayerInfoPresenter load that player, and renders the bean handed to showPlayerInfo; a missing
 * id, a null bean or a call to getPlayerInfoFail switches the screen to the no-data label instead.
 * Text fields are written only when their value is present, so an absent value leaves whatever
 * text the view already had. The honor and transfer sections each switch between a RecyclerView
 * and an empty-state label, depending on whether their list has entries.
 */
package com.cmcc.valrerex.ppsport.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.BaseFragment;
import com.cmcc.valrerex.foundation.clean.domain.executor.impl.ThreadExecutor;
import com.cmcc.valrerex.foundation.clean.threading.MainThreadImpl;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.ppsport.model.bean.HonorBean;
import com.cmcc.valrerex.ppsport.model.bean.PPPlayerInfoBean;
import com.cmcc.valrerex.ppsport.presenter.PlayerInfoPresenter;
import com.cmcc.valrerex.ppsport.presenter.impl.PlayerInfoPresenterImpl;
import com.cmcc.valrerex.ppsport.view.adapter.PPPlayerTransferAdapter;
import com.cmcc.valrerex.ppsport.view.adapter.PPTeamHonorAdapter;

import java.util.List;

public class PPPlayerInfoFragment extends BaseFragment implements PlayerInfoPresenter.View {

    @BindView(R.id.tv_name)
    TextView mNameTv;
    @BindView(R.id.tv_age)
    TextView mAgeTv;
    @BindView(R.id.tv_team)
    TextView mTeamTv;
    @BindView(R.id.tv_nationality)
    TextView mNationalityTv;
    @BindView(R.id.tv_height_weight)
    TextView mHeightWeightTv;
    @BindView(R.id.rv_honor)
    RecyclerView mHonorRecycleView;
    @BindView(R.id.rv_transfer)
    RecyclerView mTransferRecycleView;
    @BindView(R.id.tv_no_data)
    TextView mNoDataLayout;
    @BindView(R.id.sv_has_data)
    NestedScrollView mHasDataScrollView;
    TextView mNoHonorLayout;
    TextView mNoTransferLayout;

    /**
     * Created only when a non-empty player id is found, so it stays null on the no-data path.
     */
    private PlayerInfoPresenter mTeamInfoPresenter;
    private String mPlayerId;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_pp_player_info;
    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    protected void setupView() {
        // These lookups have to happen before any data reaches showPlayerInfo, which toggles both
        // labels, so they run ahead of requestData.
        mNoHonorLayout = mRootView.findViewById(R.id.tv_player_no_honor);
        mNoTransferLayout = mRootView.findViewById(R.id.tv_no_transfer);
        requestData();
    }

    private void requestData(){
        Bundle bundle = getArguments();
        // Arguments are null when the fragment was built without newInstance; mPlayerId then keeps
        // its previous value (null on first use), and the empty check below sends it to the
        // no-data state.
        if(bundle != null){
            mPlayerId = bundle.getString("playerId");
        }
        if(!TextUtils.isEmpty(mPlayerId)){
            // The presenter receives the executor, a main-thread handle, this fragment as its
            // view, and the fragment's network manager; the player id is passed separately on the
            // request call.
            mTeamInfoPresenter = new PlayerInfoPresenterImpl(ThreadExecutor.getInstance(), MainThreadImpl.getInstance(),this, this.getNetworkManager());
            mTeamInfoPresenter.getPlayerInfo(mPlayerId);
        }else {
            // No request is made here, and the message is ignored because getPlayerInfoFail does
            // not display it.
            this.getPlayerInfoFail("mPlayerId is null");
        }
    }

    /**
     * Stores the id under "playerId", the same key requestData reads; a null or empty id ends in
     * the no-data state when the view is set up.
     */
    public static Fragment newInstance(String playerId) {
        PPPlayerInfoFragment fragment = new PPPlayerInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("playerId", playerId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void showPlayerInfo(PPPlayerInfoBean body) {
        // A null result is handled the same way as a failed request.
        if(body == null){
            getPlayerInfoFail("");
            return;
        }
        // Undoes the no-data state that an earlier failure may have set, so content can reappear
        // after a successful reload.
        if(mHasDataScrollView.getVisibility() == android.view.View.GONE){
            mHasDataScrollView.setVisibility(android.view.View.VISIBLE);
            mNoDataLayout.setVisibility(android.view.View.GONE);
        }
        String name =  body.getPlayerName();
        if(!TextUtils.isEmpty(name)) {
            mNameTv.setText(name);
        }
        // The birthday string is shown in the age view exactly as received; no age is calculated.
        String age =  body.getBirthday();
        if(!TextUtils.isEmpty(age)) {
            mAgeTv.setText(age);
        }
        String team =  body.getTeamName();
        if(!TextUtils.isEmpty(team)) {
            mTeamTv.setText(team);
        }
        String nationality =  body.getCountryName();
        if(!TextUtils.isEmpty(nationality)) {
            mNationalityTv.setText(nationality);
        }

        List<PPPlayerInfoBean.TransferListBean> transfers = body.getTransferList();

        // Joins height and weight with three spaces, skipping values of zero or less: 180 and 75
        // give "180cm   75kg", only 75 gives "75kg", and when both are zero the view is left
        // untouched.
        StringBuilder builder = new StringBuilder();
        int height =  body.getHeight();
        if(height > 0) {
            builder.append(height);
            builder.append("cm");
        }
        int weight =  body.getWeight();
        if(weight > 0) {
            if(builder.length() > 0) {
                builder.append("   ");
            }
            builder.append(weight);
            builder.append("kg");
        }
        if(builder.length() > 0){
            mHeightWeightTv.setText(builder.toString());
        }
        List<HonorBean> honorBeans = body.getHonorList();
        // A null or empty honor list hides the RecyclerView and shows the "no honor" label
        // instead.
        if(honorBeans == null || honorBeans.size() == 0){
            mHonorRecycleView.setVisibility(android.view.View.GONE);
            mNoHonorLayout.setVisibility(android.view.View.VISIBLE);
        }else{
            initHonorRecycleView(honorBeans);
        }
        if(transfers == null || transfers.size() == 0){
            mTransferRecycleView.setVisibility(android.view.View.GONE);
            mNoTransferLayout.setVisibility(android.view.View.VISIBLE);
        }else{
            initTransferRecycleView(body.getTransferList());
        }
    }

    /**
     * If an earlier empty result hid the list, it is made visible again. A new layout manager and
     * adapter are built on every call, replacing any previous ones.
     */
    private void initHonorRecycleView(List<HonorBean> honorBeans){
        if(mHonorRecycleView.getVisibility() == android.view.View.GONE){
            mHonorRecycleView.setVisibility(android.view.View.VISIBLE);
            mNoHonorLayout.setVisibility(android.view.View.GONE);
        }
        // Nested scrolling is turned off so the list scrolls together with the enclosing
        // NestedScrollView instead of on its own.
        mHonorRecycleView.setNestedScrollingEnabled(false);
        MiguLinearLayoutManager miguLinearLayoutManager = new MiguLinearLayoutManager(getActivity());
        miguLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mHonorRecycleView.setLayoutManager(miguLinearLayoutManager);
        PPTeamHonorAdapter orderedFragmentAdapterNew = new PPTeamHonorAdapter(getActivity());
        orderedFragmentAdapterNew.bindData(honorBeans,true);
        mHonorRecycleView.setAdapter(orderedFragmentAdapterNew);
    }

    /**
     * Uses the same pattern as the honor list, but with the transfer adapter and the "no transfer"
     * label.
     */
    private void initTransferRecycleView(List<PPPlayerInfoBean.TransferListBean> transferBeans){
        if(mTransferRecycleView.getVisibility() == android.view.View.GONE){
            mTransferRecycleView.setVisibility(android.view.View.VISIBLE);
            mNoTransferLayout.setVisibility(android.view.View.GONE);
        }
        mTransferRecycleView.setNestedScrollingEnabled(false);
        MiguLinearLayoutManager linearLayoutManager = new MiguLinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mTransferRecycleView.setLayoutManager(linearLayoutManager);
        PPPlayerTransferAdapter transferAdapter = new PPPlayerTransferAdapter(getActivity());
        transferAdapter.bindData(transferBeans,true);
        mTransferRecycleView.setAdapter(transferAdapter);
    }


    @Override
    public void getPlayerInfoFail(String msg) {
        mHasDataScrollView.setVisibility(android.view.View.GONE);
        mNoDataLayout.setVisibility(android.view.View.VISIBLE);

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showError(String errorId) {

    }

    @Override
    public void refreshUI(BaseObject dataObject, int type) {

    }
}
