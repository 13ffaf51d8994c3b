/*
 * Fetches one page of expired score entries through an ItemBagMemberObject and reports them as
 * EnergyValueRecordModel rows, together with a total count. run stores the request object in a
 * field, registers this interactor as listener and calls refresh. dataObjectChanged takes the
 * filtered entries and the count from that object, converts them in changeToModelList and posts
 * the result to mMainThread. A failure is posted as the failure callback.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl;

import android.content.Context;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.EnergyValueRecordOverTimeInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.EnergyValueRecordModel;
import com.cmcc.valrerex.mgpersonalcenter.model.ItemBagMemberBillBean;
import com.cmcc.valrerex.mgpersonalcenter.model.ItemBagMemberObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EnergyValueRecordOverTimeInteractorImpl extends AbstractInteractor implements EnergyValueRecordOverTimeInteractor {
    private NetworkManager mNetworkManager;
    private Context mContext;
    private Callback mCallback;
    private int pageNum;
    private ItemBagMemberObject itemBagMemberObject;


    public EnergyValueRecordOverTimeInteractorImpl(Executor threadExecutor,
                                                   MainThread mainThread,
                                                   NetworkManager networkManager,
                                                   Context context,
                                                   Callback callback, int pageNumber) {
        super(threadExecutor, mainThread);
        mNetworkManager = networkManager;
        mContext = context;
        mCallback = callback;
        pageNum = pageNumber;
    }


    @Override
    public void dataObjectChanged(BaseObject dataObject, int object) {
        // When the reply, its data or its filtered list is null, the method returns without
        // calling either callback, so the caller gets no notification for that page.
        if (dataObject == null) {
            return;
        }
        if (dataObject.getData() == null) {
            return;
        }
        // The cast assumes replies come only from the ItemBagMemberObject created in run; the
        // count and filtered entries are read from that object, not parsed here.
        ItemBagMemberObject object1 = (ItemBagMemberObject) dataObject;
        final int totalCount = object1.getEnergyValueRecordDataCount();
        List<ItemBagMemberBillBean.RechargeInfoBean> listValueRecord =object1.getFilterData();
        if (listValueRecord == null) {
            return;
        }
        final List<EnergyValueRecordModel> modelList = changeToModelList(listValueRecord);
        if (modelList == null) {
            return;
        }
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onEnergyValueRecordOverTimeSuccess(modelList, totalCount);
            }
        });

    }

    @Override
    public void dataObjectFailed(BaseObject dataObject, int object, JSONObject errMsg) {
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onEnergyValueRecordOverTimeFailure();
            }
        });
    }

    /**
     * Skips null entries, so the result can be shorter than the input. Each kept entry gets the
     * same fixed label string, its expiry date shaped as a display date, and its amount as text;
     * for example, 15 becomes "15".
     */
    private List<EnergyValueRecordModel> changeToModelList(List<ItemBagMemberBillBean.RechargeInfoBean> billsBeanList) {
        List<EnergyValueRecordModel> billBeanList = new ArrayList<>();
        for (int i = 0; i < billsBeanList.size(); i++) {
            ItemBagMemberBillBean.RechargeInfoBean billsBean = billsBeanList.get(i);
            if (billsBean != null) {
                int amount = billsBean.getAmount();
                String expiryDate = billsBean.getExpiryDate();
                String billTime = "";
                // A non-empty expiry date must have at least eight characters, because the year,
                // month and day slices are taken without a length check. A value shaped yyyyMMdd
                // becomes yyyy + year unit + MM + month unit + dd + day unit. An empty or null
                // date leaves the time empty.
                if (!TextUtils.isEmpty(expiryDate)) {
                    String year = expiryDate.substring(0, 4);
                    String month = expiryDate.substring(4, 6);
                    String day = expiryDate.substring(6, 8);
                    billTime = year + ApplicationContext.application.getString(R.string.mgpersonal_unit_year)
                            + month + ApplicationContext.application.getString(R.string.mgpersonal_unit_month)
                            + day + ApplicationContext.application.getString(R.string.mgpersonal_unit_day);
                }
                EnergyValueRecordModel model = new EnergyValueRecordModel(ApplicationContext.application.getString(R.string.mgpersonal_oversue),billTime,amount+"");
                billBeanList.add(model);
            }
        }
        return billBeanList;
    }

    @Override
    public void run() {
        // Kept in a field, so this instance holds a reference to the request object while the
        // request runs.
        itemBagMemberObject = new ItemBagMemberObject(mNetworkManager, "page_energy_record", pageNum);
        itemBagMemberObject.setListener(this);
        itemBagMemberObject.refresh();
    }

}
