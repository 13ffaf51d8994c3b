/*
 * Loads the first page of score payment records and reports them as EnergyValueRecordModel rows.
 * run registers this interactor as listener on a CmVideooScoreGetObject. dataObjectChanged parses
 * the reply with Gson in getConsumeModelList and posts the list to mMainThread for the success
 * callback, while dataObjectFailed posts the failure callback. The conversion matches the
 * consumption branch of the paged record interactor, but takes no page argument.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.bean.EnergyValueConsumeRecordBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.EnergyValueRecordPayInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.EnergyValueRecordModel;
import com.cmcc.valrerex.mgpersonalcenter.domain.object.CmVideooScoreGetObject;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EnergyValueRecordPayInteractorImpl extends AbstractInteractor implements EnergyValueRecordPayInteractor {

    private NetworkManager mNetworkManager;
    /**
     * Receives one success or failure call per reply, always through mMainThread.
     */
    private Callback mCallback;

    public EnergyValueRecordPayInteractorImpl(Executor threadExecutor,
                                              MainThread mainThread,
                                              NetworkManager networkManager,
                                              Callback callback) {
        super(threadExecutor, mainThread);
        mNetworkManager = networkManager;
        mCallback = callback;
    }

    @Override
    public void dataObjectChanged(BaseObject dataObject, int object) {
        // Parsing runs before posting, so the Runnable only delivers a finished list.
        final List<EnergyValueRecordModel> modelList = getConsumeModelList(dataObject);
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onEnergyValueRecordPaySuccess(modelList);
            }
        });
    }

    @Override
    public void dataObjectFailed(BaseObject dataObject, int object, JSONObject errMsg) {
        // No detail from errMsg is passed on; the callback only learns that the request failed.
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onEnergyValueRecordPayFailure();
            }
        });
    }


    @Override
    public void run() {
        // Always requests page 0 of "VALREREX_SCORE_PAY". No total count is read or passed to the
        // callback.
        CmVideooScoreGetObject baseObject = new CmVideooScoreGetObject(mNetworkManager, "VALREREX_SCORE_PAY", 0);
        baseObject.setListener(this);
        baseObject.refresh();
    }

    /**
     * Returns an empty list when the body has no paymentInfos array; otherwise it builds one model
     * per payment, in the order the server sent them, labelled with the product name.
     */
    private List<EnergyValueRecordModel> getConsumeModelList(BaseObject dataObject) {
        List<EnergyValueRecordModel> list = new ArrayList<>();
        String data = dataObject.getData().toString();
        EnergyValueConsumeRecordBean energyValueQueryBean = new Gson().fromJson(data, EnergyValueConsumeRecordBean.class);
        List<EnergyValueConsumeRecordBean.BodyBean.PaymentInfosBean> paymentInfosBeanList = energyValueQueryBean.getBody().getPaymentInfos();
        if (paymentInfosBeanList == null) {
            return list;
        }
        for (EnergyValueConsumeRecordBean.BodyBean.PaymentInfosBean paymentInfosBean : paymentInfosBeanList) {
            EnergyValueRecordModel recordModel = new EnergyValueRecordModel();
            recordModel.setAction(paymentInfosBean.getProductName());
            String time = paymentInfosBean.getFinishTime();
            // Finish times of ten or more characters become yyyy + year unit + MM + month unit +
            // dd + day unit, dropping any time of day; shorter ones are kept as received.
            if (time.length() > 9) {
                time = time.substring(0, 4)
                        + ApplicationContext.application.getString(R.string.mgpersonal_unit_year)
                        + time.substring(4, 6)
                        + ApplicationContext.application.getString(R.string.mgpersonal_unit_month)
                        + time.substring(6, 8)
                        + ApplicationContext.application.getString(R.string.mgpersonal_unit_day);
            }
            recordModel.setTime(time);
            // The value is the integer sum of all sub-payment amounts; for example, 5, 10 and 25
            // give "40". The sub-payment list is iterated without a null check, so each payment
            // must carry one.
            List<EnergyValueConsumeRecordBean.BodyBean.PaymentInfosBean.SubPaymentInfoListBean> subPaymentInfoListBeanList = paymentInfosBean.getSubPaymentInfoList();
            int value = 0;
            for (EnergyValueConsumeRecordBean.BodyBean.PaymentInfosBean.SubPaymentInfoListBean subPaymentInfoListBean : subPaymentInfoListBeanList) {
                value += subPaymentInfoListBean.getAmount();
            }
            recordModel.setValue(String.valueOf(value));
            list.add(recordModel);
        }


        return list;
    }
}
