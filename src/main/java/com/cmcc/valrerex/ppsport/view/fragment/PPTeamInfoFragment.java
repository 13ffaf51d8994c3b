/*
 * Shows a team's profile. It reads a team id from the fragment arguments, has
 * TeamInfoPresenterImpl load that team, and renders the inner BodyBean of the result handed to
 * showTeamInfo. A missing id, a null result or a call to getTeamInfoFail switches the screen to
 * the no-data label. Each text field is written only when its value is non-empty. Founding time,
 * country and city are combined into one line, and the honor section switches between its
 * RecyclerView and a "no honor" label.
 */
package com.cmcc.valrerex.ppsport.view.fragment;

import android.os.Bundle;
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
import com.cmcc.valrerex.ppsport.model.bean.PPTeamInfoBean;
import com.cmcc.valrerex.ppsport.presenter.TeamInfoPresenter;
import com.cmcc.valrerex.ppsport.presenter.impl.TeamInfoPresenterImpl;
import com.cmcc.valrerex.ppsport.view.adapter.PPTeamHonorAdapter;

import java.util.List;

public class PPTeamInfoFragment extends BaseFragment implements TeamInfoPresenter.View {

    @BindView(R.id.tv_name_cn)
    TextView mNameCnTv;
    @BindView(R.id.tv_name_en)
    TextView mNameEnTv;
    @BindView(R.id.tv_setup)
    TextView mSetupTv;
    @BindView(R.id.tv_venue_name)
    TextView mVenueNameTv;
    @BindView(R.id.tv_seat_count)
    TextView mSeatCountTv;
    @BindView(R.id.tv_phone)
    TextView mPhoneTv;
    @BindView(R.id.tv_email)
    TextView mEmailTv;
    @BindView(R.id.tv_addr)
    TextView mAddrTv;
    @BindView(R.id.rv_honor)
    RecyclerView mHonorRecycleView;
    @BindView(R.id.tv_no_data)
    TextView mNoDataLayout;
    @BindView(R.id.sv_has_data)
    NestedScrollView mHasDataScrollView;
    /**
     * Not annotated, so it stays null until setupView looks it up by id.
     */
    TextView mNoHonorLayout;

    /**
     * Typed as the implementation class; it is created only when a non-empty team id exists.
     */
    private TeamInfoPresenterImpl mTeamInfoPresenter;
    private String mTeamId;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragmment_pp_team_info;
    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    protected void setupView() {
        // Must be set before data reaches showTeamInfo, which toggles this label.
        mNoHonorLayout = mRootView.findViewById(R.id.tv_team_no_honor);
        requestData();
    }

    private void requestData(){
        Bundle bundle = getArguments();
        // Without arguments, mTeamId keeps its previous value (null on first use) and the request
        // is skipped.
        if(bundle != null){
            mTeamId = bundle.getString("teamId");
        }
        if(!TextUtils.isEmpty(mTeamId)){
            mTeamInfoPresenter = new TeamInfoPresenterImpl(ThreadExecutor.getInstance(), MainThreadImpl.getInstance(),this, this.getNetworkManager());
            mTeamInfoPresenter.getTeamInfo(mTeamId);
        }else {
            // An empty id goes straight to the no-data state without any request.
            this.getTeamInfoFail("");
        }
    }

    /**
     * Stores the id under "teamId", the key requestData reads.
     */
    public static PPTeamInfoFragment newInstance(String teamId) {
        PPTeamInfoFragment fragment = new PPTeamInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("teamId", teamId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showTeamInfo(PPTeamInfoBean body) {
        // Both the outer result and its inner body must be non-null; otherwise the no-data state
        // is shown.
        if(body == null || body.getBody() == null){
            getTeamInfoFail("");
            return;
        }
        // Reverses a no-data state left by an earlier failure.
        if(mHasDataScrollView.getVisibility() == android.view.View.GONE){
            mHasDataScrollView.setVisibility(android.view.View.VISIBLE);
            mNoDataLayout.setVisibility(android.view.View.GONE);
        }
        PPTeamInfoBean.BodyBean bodyBean = body.getBody();
        String nameCn =  bodyBean.getTeamName();
        if(!TextUtils.isEmpty(nameCn)) {
            mNameCnTv.setText(nameCn);
        }
        String nameEn =  bodyBean.getTeamEnName();
        if(!TextUtils.isEmpty(nameEn)) {
            mNameEnTv.setText(nameEn);
        }

        // Joins the non-empty parts with commas and no spaces: "1900", "X" and "Y" give
        // "1900,X,Y", a missing country gives "1900,Y", and when all three are empty the view is
        // left untouched.
        StringBuilder builder = new StringBuilder();

        String setUp =  bodyBean.getSetupTime();
        if(!TextUtils.isEmpty(setUp)){
            builder.append(setUp);
        }
        String country =  bodyBean.getCountryName();
        if(!TextUtils.isEmpty(country)){
            if(builder.length() > 0){
                builder.append(",");
            }
            builder.append(country);
        }
        String cityName =  bodyBean.getCityName();
        if(!TextUtils.isEmpty(cityName)){
            if(builder.length() > 0){
                builder.append(",");
            }
            builder.append(cityName);
        }
        if(builder.length() > 0){
            mSetupTv.setText(builder.toString());
        }

        // Email, venue, phone and address are each set only when non-empty, so an empty value
        // keeps the view's existing text.
        String email =  bodyBean.getEmail();
        if(!TextUtils.isEmpty(email)) {
            mEmailTv.setText(email);
        }
        String venueName =  bodyBean.getVenueName();
        if(!TextUtils.isEmpty(venueName)){
            mVenueNameTv.setText(venueName);
        }
        String phone =  bodyBean.getTelephone();
        if(!TextUtils.isEmpty(phone)){
            mPhoneTv.setText(phone);
        }
        String address =  bodyBean.getAddress();
        if(!TextUtils.isEmpty(address)){
            mAddrTv.setText(address);
        }

        List<HonorBean> honorBeans = bodyBean.getHonorList();
        // A null or empty honor list hides the RecyclerView and shows the "no honor" label.
        if(honorBeans == null || honorBeans.size() == 0){
            mHonorRecycleView.setVisibility(android.view.View.GONE);
            mNoHonorLayout.setVisibility(android.view.View.VISIBLE);
        }else{
            initRecycleView(bodyBean.getHonorList());
        }
    }

    /**
     * Makes the list visible again if an earlier empty result hid it, then replaces the layout
     * manager and adapter with new ones. Nested scrolling is off so the list scrolls with the
     * enclosing NestedScrollView.
     */
    private void initRecycleView(List<HonorBean> honorBeans){
        if(mHonorRecycleView.getVisibility() == android.view.View.GONE){
            mHonorRecycleView.setVisibility(android.view.View.VISIBLE);
            mNoHonorLayout.setVisibility(android.view.View.GONE);
        }
        mHonorRecycleView.setNestedScrollingEnabled(false);
        MiguLinearLayoutManager miguLinearLayoutManager = new MiguLinearLayoutManager(getActivity());
        miguLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mHonorRecycleView.setLayoutManager(miguLinearLayoutManager);
        PPTeamHonorAdapter orderedFragmentAdapterNew = new PPTeamHonorAdapter(getActivity());
        orderedFragmentAdapterNew.bindData(honorBeans,true);
        mHonorRecycleView.setAdapter(orderedFragmentAdapterNew);
    }

    @Override
    public void getTeamInfoFail(String msg) {
        // Hides all content and shows the no-data label. The message is ignored, and earlier text
        // stays in the hidden views.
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
