/*
 * Singleton list of PrizeBean entries, searched by activity code and prize id together. Adding
 * never replaces an entry, so duplicates accumulate, and clearPrizeBeanList is the only way to
 * remove entries.
 */
package com.zendarel.markingsdk.model.manager;

import android.text.TextUtils;

import com.zendarel.markingsdk.model.bean.PrizeBean;

import java.util.ArrayList;
import java.util.List;

public class PrizeBeanManager {
    private List<PrizeBean> mPrizeBeans;

    private PrizeBeanManager() {
        mPrizeBeans = new ArrayList<>();
    }

    public static PrizeBeanManager getInstance() {
        return InstanceHolder.HOLDER;
    }

    public void addPrizeBean(PrizeBean prizeBean) {
        if (prizeBean != null) {
            mPrizeBeans.add(prizeBean);
        }
    }

    /**
     * Returns null for an empty key or an empty list; otherwise returns the first bean, in
     * insertion order, that matches both activityCode and id.
     */
    public PrizeBean getPrizeBeanById(String activityCode, String id) {
        if (TextUtils.isEmpty(activityCode) || TextUtils.isEmpty(id) || mPrizeBeans.size() == 0) {
            return null;
        }
        for (PrizeBean prizeBean : mPrizeBeans) {
            if (prizeBean != null&&activityCode.equals(prizeBean.getActivityCode()) && id.equals(prizeBean.getId())) {
                return prizeBean;
            }
        }
        return null;
    }

    public void clearPrizeBeanList() {
        mPrizeBeans.clear();
    }

    private static final class InstanceHolder {
        private final static PrizeBeanManager HOLDER = new PrizeBeanManager();
    }
}
