/*
 * Loads energy value records in two stages and publishes them on the default EventBus, not to the
 * view. updateEnergyValueRecordPayListItem fetches pay records first, and on success chains to
 * page 1 of the over-time records. When page 1 arrives, the pay records are placed in front of it
 * and the total count is raised by their number. Later pages are posted with the total computed
 * for page 1. Only failures reach the view, as showError with an empty message.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.impl;

import android.content.Context;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.presentation.presenters.base.AbstractPresenter;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.EnergyValueRecordOverTimeInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.EnergyValueRecordPayInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl.EnergyValueRecordOverTimeInteractorImpl;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl.EnergyValueRecordPayInteractorImpl;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.EnergyValueRecordEventBean;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.EnergyValueRecordModel;
import com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.EnergyValueRecordNewPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EnergyValueRecordNewPresenterImpl extends AbstractPresenter
        implements EnergyValueRecordNewPresenter, EnergyValueRecordPayInteractor.Callback,
        EnergyValueRecordOverTimeInteractor.Callback {

    private EnergyValueRecordNewPresenter.View mView;
    private Context mContext;
    /**
     * Page last requested for over-time records. Pay results are merged only while this is 0, that
     * is, before any over-time page has been requested.
     */
    private int currentPage = 0;
    /**
     * Created anew on each pay request, so pay records from an earlier request don't pile up.
     */
    private List<EnergyValueRecordModel> payModelList;//需要置顶的记录
    private NetworkManager mNetworkManager;
    /**
     * Total that includes the pinned pay records. It is set only for page 1 and reused unchanged
     * for later pages.
     */
    private int mTotalCount;//总数量

    public EnergyValueRecordNewPresenterImpl(Executor executor,
                                             MainThread mainThread,
                                             NetworkManager networkManager,
                                             EnergyValueRecordNewPresenter.View view,
                                             Context context) {
        super(executor, mainThread);
        this.mNetworkManager = networkManager;
        this.mView = view;
        this.mContext = context;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void updateEnergyValueRecordPayListItem() {
        // Resets the list before the request, so the addAll in the success callback starts from an
        // empty list.
        payModelList = new ArrayList<EnergyValueRecordModel>();
        new EnergyValueRecordPayInteractorImpl(mExecutor,
                mMainThread,
                mNetworkManager,
                this).execute();
    }

    @Override
    public void updateEnergyValueRecordOverTimeListItem(int currentPage) {
        this.currentPage = currentPage;
        new EnergyValueRecordOverTimeInteractorImpl(mExecutor,
                mMainThread,
                mNetworkManager,
                mContext,
                this,
                currentPage).execute();
    }

    @Override
    public void onEnergyValueRecordPaySuccess(List<EnergyValueRecordModel> list) {
        // A null list, or a page already requested, stops the chain here, so no over-time records
        // are loaded or posted.
        if (currentPage == 0 && payModelList != null && list != null) {
            payModelList.addAll(list);
            updateEnergyValueRecordOverTimeListItem(1);
        }
    }

    @Override
    public void onEnergyValueRecordPayFailure() {
        // No over-time request follows a pay failure, so nothing is posted on the bus.
        mView.showError("");
    }

    @Override
    public void onEnergyValueRecordOverTimeSuccess(List<EnergyValueRecordModel> list, int totalCount) {
        // A null list posts nothing, leaving subscribers without an update.
        if (null != list) {
            // Example: on page 1, with 3 pay records and a server total of 20, the posted list
            // starts with those 3 records and the total becomes 23.
            if (1 == currentPage && payModelList != null) {
                // 第一页插入消费记录
                list.addAll(0, payModelList);
                // 总数量
                mTotalCount = totalCount + payModelList.size();
                // 发送消息
                EventBus.getDefault().post(new EnergyValueRecordEventBean(list, mTotalCount));
            } else {
                // Later pages carry the total computed for page 1. If page 1 never succeeded, that
                // total is still 0.
                EventBus.getDefault().post(new EnergyValueRecordEventBean(list, mTotalCount));
            }
        }
    }

    @Override
    public void onEnergyValueRecordOverTimeFailure() {
        mView.showError("");
    }

    @Override
    public void onError(String message) {

    }

}
