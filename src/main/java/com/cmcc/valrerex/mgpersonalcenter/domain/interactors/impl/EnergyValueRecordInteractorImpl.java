/*
 * Loads one page of score records and turns them into EnergyValueRecordModel rows, each with an
 * action label, a display time and an amount. run picks the request object from mAction, and
 * dataObjectChanged parses the reply with the matching method, chosen by the same action test, so
 * mAction must not change between the two. Obtain records also yield a total count, kept in
 * mTotalCount and passed to the success callback along with the list. Both results and failures
 * are posted to mMainThread.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl;

import android.content.Context;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.bean.EnergyValueConsumeRecordBean;
import com.cmcc.valrerex.foundation.network.bean.EnergyValueObtainRecordBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.EnergyValueRecordInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.EnergyValueRecordModel;
import com.cmcc.valrerex.mgpersonalcenter.domain.object.AccoutQueryBillObject;
import com.cmcc.valrerex.mgpersonalcenter.domain.object.CmVideooScoreGetObject;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Loads one page of records. The action "energy_value_record_obtain" selects obtain records. Any
 * other action, null included, selects consumption records for "VALREREX_SCORE_PAY".
 */
public class EnergyValueRecordInteractorImpl extends AbstractInteractor implements EnergyValueRecordInteractor {

    private Callback mCallback;
    private NetworkManager mNetworkManager;
    private Context mContext;
    /**
     * Page index passed straight to the request object; its numbering base is decided by that
     * object.
     */
    private int mPageNumber;
    private String mAction;
    /**
     * Written only by getObtainModelList, so on the consume path the callback receives 0 unless
     * this instance has already parsed an obtain reply.
     */
    private int mTotalCount=0;

    public EnergyValueRecordInteractorImpl(Executor threadExecutor,
                                           MainThread mainThread,
                                           Callback callback,
                                           NetworkManager networkManager,
                                           Context context, int pageNumber, String action) {
        super(threadExecutor, mainThread);
        mCallback = callback;
        mNetworkManager = networkManager;
        mContext = context;
        mPageNumber = pageNumber;
        mAction = action;
    }

    @Override
    public void run() {
        BaseObject baseObject;
        // Both branches register this interactor as listener before calling refresh, so the reply
        // comes back through dataObjectChanged or dataObjectFailed.
        if ("energy_value_record_obtain".equals(mAction)) {
            baseObject = new AccoutQueryBillObject(mNetworkManager, mPageNumber);
            baseObject.setListener(this);
            baseObject.refresh();
        } else {
            baseObject = new CmVideooScoreGetObject(mNetworkManager, "VALREREX_SCORE_PAY", mPageNumber);
            baseObject.setListener(this);
            baseObject.refresh();
        }
    }

    @Override
    public void dataObjectChanged(BaseObject dataObject, int object) {
        // getModelList also sets mTotalCount on the obtain path, so it must run before the
        // Runnable reads that field.
        final List<EnergyValueRecordModel> modelList = getModelList(dataObject, mAction);
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onEnergyValueRecordSuccess(modelList,mTotalCount);
            }
        });

    }

    /**
     * Uses the same action comparison as run, so a null or unrecognised action parses the reply as
     * consumption records.
     */
    private List<EnergyValueRecordModel> getModelList(BaseObject dataObject, String action) {
        List<EnergyValueRecordModel> list = null;
        if ("energy_value_record_obtain".equals(action)) {
            list = getObtainModelList(dataObject);
        } else {
            list = getConsumeModelList(dataObject);
        }
        return list;

    }

    private List<EnergyValueRecordModel> getObtainModelList(BaseObject dataObject) {
        List<EnergyValueRecordModel> list = new ArrayList<>();
        String data = dataObject.getData().toString();
        EnergyValueObtainRecordBean energyValueQueryBean = new Gson().fromJson(data, EnergyValueObtainRecordBean.class);
        // The total count is read before the bills array, so it is set even when the bills array
        // is absent.
        mTotalCount = energyValueQueryBean.getBody().getTotalCount();

        List<EnergyValueObtainRecordBean.BodyBean.BillsBean> billsBeanList = energyValueQueryBean.getBody().getBills();
        if (billsBeanList == null) {
            return list;
        }
        for (EnergyValueObtainRecordBean.BodyBean.BillsBean billsBean : billsBeanList) {
            EnergyValueRecordModel recordModel = new EnergyValueRecordModel();
            // The bill's description becomes the action label.
            recordModel.setAction(billsBean.getDesc());
            String dateStr = billsBean.getBillTime();
            // Bill times of ten or more characters are cut to year, month and day with localized
            // unit strings between them, so yyyyMMddHHmmss becomes yyyy + year unit + MM + month
            // unit + dd + day unit. Shorter values are kept unchanged.
            if (dateStr.length() > 9) {
                dateStr = dateStr.substring(0, 4)
                        + ApplicationContext.application.getString(R.string.mgpersonal_unit_year)
                        + dateStr.substring(4, 6)
                        + ApplicationContext.application.getString(R.string.mgpersonal_unit_month)
                        + dateStr.substring(6, 8)
                        + ApplicationContext.application.getString(R.string.mgpersonal_unit_day);
            }
            recordModel.setTime(dateStr);
            recordModel.setValue(String.valueOf(billsBean.getAmount()));
            list.add(recordModel);
        }


        return list;
    }

    /**
     * Builds one model per payment, labelled with its product name; no total count is read here.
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
            // Uses the same ten-character threshold and date shaping as for obtain records.
            if (time.length() > 9) {
                time = time.substring(0, 4)
                        + ApplicationContext.application.getString(R.string.mgpersonal_unit_year)
                        + time.substring(4, 6)
                        + ApplicationContext.application.getString(R.string.mgpersonal_unit_month)
                        + time.substring(6, 8)
                        + ApplicationContext.application.getString(R.string.mgpersonal_unit_day);
            }
            recordModel.setTime(time);
            // A payment's value is the sum of its sub-payment amounts; for example, sub amounts of
            // 30 and 20 give "50". The sub-payment list is iterated directly, so each payment is
            // expected to carry one.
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

    @Override
    public void dataObjectFailed(BaseObject dataObject, int object, JSONObject errMsg) {
        // A failure delivers no list or count; the callback is only told that the page failed.
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onEnergyValueRecordFailure();
            }
        });
    }
}
