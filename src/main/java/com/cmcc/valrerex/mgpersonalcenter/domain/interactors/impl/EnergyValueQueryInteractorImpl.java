/*
 * Reads the account's score balances and delivers them to the callback as display models. run
 * creates a BalanceInfoObject and registers this interactor as its listener. dataObjectChanged
 * parses the JSON reply with Gson in getModelList, and the finished list or a failure is posted to
 * mMainThread before the callback is called. isDateStringValid turns a compact digit string such
 * as yyyyMMddHHmmss into a Calendar time and compares it with the current clock.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl;

import android.content.Context;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.network.BalanceInfoObject;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.bean.EnergyValueQueryBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.EnergyValueQueryInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.EnergyValueBaseModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * Queries balances for "VALREREX_SCORE". Each balance becomes a model holding its amount, a display
 * date and whether it has not yet expired.
 */
public class EnergyValueQueryInteractorImpl extends AbstractInteractor implements EnergyValueQueryInteractor {

    private Callback mCallback;
    private NetworkManager mNetworkManager;
    private Context mContext;

    public EnergyValueQueryInteractorImpl(Executor threadExecutor,
                                          MainThread mainThread,
                                          Callback callback,
                                          NetworkManager networkManager,
                                          Context context) {
        super(threadExecutor, mainThread);
        mCallback = callback;
        mNetworkManager = networkManager;
        mContext = context;
    }

    @Override
    public void run() {
        BalanceInfoObject baseObject = new BalanceInfoObject(mNetworkManager, "VALREREX_SCORE");
        baseObject.setListener(this);
        baseObject.refresh();
    }

    @Override
    public void dataObjectChanged(BaseObject dataObject, int object) {
        // The list is built before posting, so parsing happens on the thread that delivered the
        // reply and the Runnable only hands the result over.
        final List<EnergyValueBaseModel> modelList = getModelList(dataObject);
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onEnergyValueQuerySuccess(modelList);
            }
        });

    }

    @Override
    public void dataObjectFailed(BaseObject dataObject, int object, JSONObject errMsg) {
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onEnergyValueQueryFailure();
            }
        });


    }


    /**
     * Returns an empty list when the body has no balances array; otherwise each balance gives
     * exactly one model, in the order the server sent them.
     */
    private List<EnergyValueBaseModel> getModelList(BaseObject dataObject) {
        List<EnergyValueBaseModel> list = new ArrayList<>();
        String data = dataObject.getData().toString();
        EnergyValueQueryBean energyValueQueryBean = new Gson().fromJson(data, EnergyValueQueryBean.class);
        EnergyValueQueryBean.BodyBean bodyBean = energyValueQueryBean.getBody();
        List<EnergyValueQueryBean.BodyBean.BalancesBean> balancesBeanList = bodyBean.getBalances();
        if (balancesBeanList == null) {
            return list;
        }
        for (EnergyValueQueryBean.BodyBean.BalancesBean balancesBean : balancesBeanList) {
            EnergyValueBaseModel baseModel = new EnergyValueBaseModel();
            // The amount is stored as text; for example 120 becomes "120".
            baseModel.setValue(String.valueOf(balancesBean.getAmount()));
            String dateStr = balancesBean.getExpiryDate();

            // Strings of ten or more characters are reshaped with localized unit strings, so
            // yyyyMMddHHmmss becomes yyyy + year unit + MM + month unit + dd + day unit, and the
            // time of day is dropped. Shorter strings are shown as they arrive.
            if (dateStr.length() > 9) {
                dateStr = dateStr.substring(0, 4)
                        + ApplicationContext.application.getString(R.string.mgpersonal_unit_year)
                        + dateStr.substring(4, 6)
                        + ApplicationContext.application.getString(R.string.mgpersonal_unit_month)
                        + dateStr.substring(6, 8)
                        + ApplicationContext.application.getString(R.string.mgpersonal_unit_day);
            }
            baseModel.setTime(dateStr);
            // Validity is computed from the raw string, not the reshaped one, so the time-of-day
            // digits still count.
            baseModel.setValid(isDateStringValid(balancesBean.getExpiryDate()));
            list.add(baseModel);
        }


        return list;
    }

    /**
     * Starts from the current time and overwrites only the fields the string supplies: a
     * four-digit year, then two digits each for month, day, hour, minute and second. Fields that
     * are not supplied keep their current values. For an eight-digit yyyyMMdd value, the hour,
     * minute and second stay at now, so the expiry compares as that day at the current clock time.
     * The month is shifted down by one because Calendar months start at 0. Non-digit text in any
     * slice that is used makes Integer.parseInt throw.
     */
    private boolean isDateStringValid(String dateStr) {
        Calendar calendar = Calendar.getInstance();
        if (dateStr.length() >= 4) {
            String year = dateStr.substring(0, 4);
            calendar.set(Calendar.YEAR, Integer.parseInt(year));
        }
        if (dateStr.length() >= 6) {
            String month = dateStr.substring(4, 6);
            calendar.set(Calendar.MONTH, Integer.parseInt(month) - 1);
        }
        if (dateStr.length() >= 8) {
            String date = dateStr.substring(6, 8);
            calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(date));
        }
        if (dateStr.length() >= 10) {
            String hour = dateStr.substring(8, 10);
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
        }
        if (dateStr.length() >= 12) {
            String minute = dateStr.substring(10, 12);
            calendar.set(Calendar.MINUTE, Integer.parseInt(minute));
        }
        if (dateStr.length() >= 14) {
            String second = dateStr.substring(12, 14);
            calendar.set(Calendar.SECOND, Integer.parseInt(second));
        }

        long dateTime = calendar.getTimeInMillis();
        // Only an expiry strictly later than now counts as valid; an expiry equal to now does not.
        return dateTime > System.currentTimeMillis();
    }
}
