/*
 * Builds the account-info request for a coupon bag page and splits the parsed reply into unexpired
 * and expired entries. The page type given to the constructor picks the request that loadData
 * makes. It also picks which list getFilterData returns, so the same type drives both steps.
 * getFilterData reads the stored response through getData and returns null while nothing is
 * stored. getIsFinish places each entry on one side by comparing its expiry time with the current
 * time.
 */
package com.cmcc.valrerex.mgpersonalcenter.model;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemBagDeducardObject extends BaseObject {
    public static final String PAGE_NOTUSED = "page_notused";
    public static final String PAGE_USED = "page_used";
    public static final String PAGE_EXPIRED = "page_expired";
    /**
     * Comma-joined account types, sent by getBagMemberList as a single accountTypes value.
     */
    private static final String PAGE_NOTUSED_PAYMENTCODE_PRAM = "BALANCE,MOVIE_TICKET," +
        "MOVIE_NO_ORIENT_TIMES_TICKET,MOVIE_ORIENT_TIMES_TICKET," +
        "MOVIE_NO_ORIENT_AMOUNT_TICKET,MOVIE_ORIENT_AMOUNT_TICKET,"
        + "VALREREX_TICKET"
        + ",VALREREX_SCORE";

    //已过期
    private static final String PAGE_EXPIRED_PAYMENTCODE_PRAM = "FENGSHENG2_COUPON";
    //已使用
    private static final String PAGE_USED_PAYMENTCODE_PRAM = "FENGSHENG2_COUPON";
    private final String GET_ACCOUNT_TYPE_PRAM = "accountTypes";//账户类型列表

    private int mPage = 1;
    private String mPageType = "";

    public ItemBagDeducardObject(NetworkManager networkManager, String pageType, int page) {
        super(networkManager);
        mPageType = pageType;
        mPage = page;
    }

    @Override
    public void loadData() {
        // A null or empty page type makes loadData send nothing.
        if (TextUtils.isEmpty(mPageType)) {
            return;
        }
        if (TextUtils.equals(PAGE_USED, mPageType)) {
            getBagMemberUsedList(mPage);
        } else {
            getBagMemberList();
        }
    }

    public void getBagMemberList() {
        Map<String, String> map = new HashMap<>(16);
        map.put(GET_ACCOUNT_TYPE_PRAM, PAGE_NOTUSED_PAYMENTCODE_PRAM);
        get("account/v1/account-infos/", map, 1501);
    }

    public List<ItemBagMemberBillBean.RechargeInfoBean> getFilterData() {
        Gson gson = new Gson();
        ItemBagMemberBillBean itemBagMemberBillBean = null;
        List<ItemBagMemberBillBean.RechargeInfoBean> accountList = null;
        List<ItemBagMemberBillBean.RechargeInfoBean> timeOutList = null;
        if (getData() != null) {
            itemBagMemberBillBean = gson.fromJson(getData().toString(),
                ItemBagMemberBillBean.class);
            if (itemBagMemberBillBean != null) {
                ItemBagMemberBillBean.ItemBillBean itemBillBean = itemBagMemberBillBean.getBody();
                if (itemBillBean != null) {
                    List<ItemBagMemberBillBean.RechargeInfoBean> itemBillBeanList
                        = itemBillBean.getRechargeInfoList();
                    // Lists are built only when the entry list is present and totalCount is
                    // positive; otherwise both stay null, so a reply that has entries but a zero
                    // count still returns null.
                    final int count = itemBillBean.getTotalCount();
                    if (itemBillBeanList != null && count > 0) {
                        accountList = new ArrayList<>();
                        timeOutList = new ArrayList<>();

                        //把数据分成有效和过期的列表
                        for (ItemBagMemberBillBean.RechargeInfoBean rechargeInfoBean : itemBillBeanList) {
                            // Null entries and entries without an expiry date are skipped and
                            // appear in neither list.
                            if (rechargeInfoBean == null) {
                                continue;
                            }
                            String expiryDate = rechargeInfoBean.getExpiryDate();
                            if (TextUtils.isEmpty(expiryDate)) {
                                continue;
                            }

                            boolean isFinish = getIsFinish(expiryDate);
                            if (isFinish) {
                                timeOutList.add(rechargeInfoBean);
                            } else {
                                accountList.add(rechargeInfoBean);
                            }
                        }
                    }
                }
            }
        }

        // PAGE_NOTUSED returns unexpired entries and PAGE_EXPIRED the expired ones; any other
        // type, including PAGE_USED, gets null.
        if (TextUtils.equals(PAGE_NOTUSED, mPageType)) {
            return accountList;
        }
        if (TextUtils.equals(PAGE_EXPIRED, mPageType)) {
            return timeOutList;
        }
        return null;
    }

    //已使用数据不在此处请求
    private void getBagMemberUsedList(int page) {
    }

    //判断是否结束
    public boolean getIsFinish(String expiryDate) {
        // Expects a 14-digit yyyyMMddHHmmss string; an empty one counts as expired.
        if (TextUtils.isEmpty(expiryDate)) {
            return true;
        }

        boolean isFinish = false;

        try {
            // Inserts separators so that digits 0-3, 4-5, 6-7, 8-9, 10-11 and 12-13 become
            // year-month-day hour:minute:second; a value shorter than 14 characters throws, and
            // the catch turns that into a false (not expired) result.
            String timeStr = expiryDate.substring(0, 4)
                + "-"
                + expiryDate.substring(4, 6)
                + "-"
                + expiryDate.substring(6, 8)
                + " "
                + expiryDate.substring(8, 10)
                + ":"
                + expiryDate.substring(10, 12)
                + ":"
                + expiryDate.substring(12, 14)
                + "";
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Formatting and reparsing the current time drops its milliseconds, so both sides are
            // whole seconds in the device's default time zone.
            java.util.Date currentDate = sdf.parse(sdf.format(new Date()));
            java.util.Date nowDate = sdf.parse(timeStr);
            final long l = currentDate.getTime();
            final long l1 = nowDate.getTime();
            // Reaching the expiry second itself already counts as expired, since equal times take
            // this branch.
            if (l >= l1) {
                isFinish = true;
            } else {
                int compare = (l < l1) ? -1 : (l == l1) ? 0 : 1;
                isFinish = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isFinish;
    }
}
