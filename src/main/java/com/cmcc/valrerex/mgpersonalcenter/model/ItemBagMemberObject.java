/*
 * Builds the requests behind the coupon bag pages and the energy records, and turns the stored
 * reply into lists for them. loadData picks the request from the page type. The used page sends
 * two payment-flow queries and the energy page sends a paged account query. Every other non-empty
 * type sends a single account query covering both coupon account types. Once a reply is stored,
 * getFilterData splits account entries by getIsFinish, getPaymentInfosData copies payment records
 * and getEnergyValueRecordDataCount reads the total count, each reparsing getData with Gson on
 * every call. getTypeName maps an entry's account type and resource id to a display string.
 */
package com.cmcc.valrerex.mgpersonalcenter.model;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemBagMemberObject extends BaseObject {

    /**
     * Both payment-flow queries use this path and differ only in paymentCode and in the request
     * code passed to get.
     */
    private final static String GET_MICROSERVICE_PAYMENT_INFO =
        "account/v1/payment/queryPayment";//查询账单流水列表信息
    private final static String GET_MICROSERVICE_ACCOUNT_INFO =
        "account/v1/account-infos";//账户信息

    private final static String GET_PAYMENTCODE_PRAM = "paymentCode";//支付方式编码:查询流水
    private final static String PAGE_PAYMENTCODE_FEN_SHENG_PRAM =
        "FENGSHENG2_COUPON_PAY";//支付方式编码:查询流水
    public final static String PAGE_ACCOUNTTYPE_FEN_SHENG_PRAM =
        "FENGSHENG2_COUPON";//账户类型标识
    private final static String PAGE_PAYMENTCODE_WORLD_CUP_PRAM =
        "ACTIVITY_PLANNING_2_PAY";//支付方式编码:查询流水 --- 世界杯
    public final static String PAGE_ACCOUNTTYPE_WORLD_CUP_PRAM =
        "ACTIVITY_PLANNING_2";//账户类型标识:世界杯

    private final static String GET_ACCOUNT_TYPE_PRAM = "accountTypes";//账户类型列表

    private final static String PAGE_ACCOUNTTYPE_ENERGY_RECORD_PRAM =
        "VALREREX_SCORE";//账户类型标识:能量值记录

    /**
     * Request codes for the two payment-flow queries; the account queries below use 1501 instead.
     */
    public static final int PAGE_PAYMENTCODE_FEN_SHENG_PRAM_WHAT = 151;
    public static final int PAGE_PAYMENTCODE_WORLD_CUP_PRAM_WHAT = 399;//世界杯流水查询

    public static final String PAGE_NOTUSED = "page_notused";
    public static final String PAGE_USED = "page_used";
    public static final String PAGE_EXPIRED = "page_expired";
    public static final String PAGE_ENERGY_RECORD = "page_energy_record";

    /**
     * Page number used only by the energy record query; the other requests ignore it.
     */
    private int mPage = 1;
    private String mPageType = "";

    public ItemBagMemberObject(NetworkManager networkManager, String pageType, int page) {
        super(networkManager);
        mPageType = pageType;
        mPage = page;
    }

    @Override
    public void loadData() {
        // A null or empty page type sends no request.
        if (TextUtils.isEmpty(mPageType)) {
            return;
        }
        if (TextUtils.equals(PAGE_USED, mPageType)) {
            getBagMemberUsedList();
        } else if (TextUtils.equals(PAGE_ENERGY_RECORD, mPageType)) {
            getEnergyValueRecordList(mPage);
        } else {
            // PAGE_NOTUSED, PAGE_EXPIRED and any unknown type all use this one account query;
            // getFilterData splits the results between them later.
            getBagMemberList();
        }
    }

    //已使用数据
    public void getBagMemberUsedList() {
        Map<String, String> map = new HashMap<>();
        map.put(GET_PAYMENTCODE_PRAM, PAGE_PAYMENTCODE_FEN_SHENG_PRAM);
        map.put("pageSize", "500");//无分页，展示出全部数据
        get(GET_MICROSERVICE_PAYMENT_INFO, map, PAGE_PAYMENTCODE_FEN_SHENG_PRAM_WHAT);

        // This one call issues both payment-flow queries, with the world-cup query second.
        getBagMemberUsedWorldCupList();
    }

    public void getBagMemberUsedWorldCupList() {
        Map<String, String> map = new HashMap<>();
        map.put(GET_PAYMENTCODE_PRAM, PAGE_PAYMENTCODE_WORLD_CUP_PRAM);
        map.put("pageSize", "500");//无分页，展示出全部数据
        get(GET_MICROSERVICE_PAYMENT_INFO, map, PAGE_PAYMENTCODE_WORLD_CUP_PRAM_WHAT);
    }

    //未使用（未过期+已过期）以及过滤过的【已过期】数据 -- 这里只调用一次接口
    public void getBagMemberList() {
        // One request covers both coupon account types, joined by a comma in accountTypes.
        Map<String, String> map = new HashMap<>();
        //读取用户已经领取到的所有券（含世界杯券）
        map.put(GET_ACCOUNT_TYPE_PRAM,
            PAGE_ACCOUNTTYPE_FEN_SHENG_PRAM + "," + PAGE_ACCOUNTTYPE_WORLD_CUP_PRAM);
        map.put("expireStatus", "0");//0:未过期
        map.put("pageSize", "500");//无分页，展示出全部数据
        get(GET_MICROSERVICE_ACCOUNT_INFO, map, 1501);
    }

    public void getEnergyValueRecordList(int page) {
        // Raw Map; the page number is sent as text with ten records per page, and the request uses
        // the same code 1501 as getBagMemberList.
        Map map = new HashMap<>();
        map.put(GET_ACCOUNT_TYPE_PRAM, PAGE_ACCOUNTTYPE_ENERGY_RECORD_PRAM);
        map.put("expireStatus", "0");//0:未过期
        map.put("pageNum", String.valueOf(page));
        map.put("pageSize", "10");
        get(GET_MICROSERVICE_ACCOUNT_INFO, map, 1501);
    }

    /**
     * 获取已使用账单
     */
    public List<ItemBagMemberBillBean.PaymentInfosBean> getPaymentInfosData() {
        // Returns a new list copied from the reply's payment records. The list is empty when that
        // array is empty, and the method returns null when there is no stored data, no body or no
        // payment list.
        Gson gson = new Gson();
        ItemBagMemberBillBean itemBagMemberBillBean = null;
        List<ItemBagMemberBillBean.PaymentInfosBean> accountList = null;
        if (getData() != null) {
            itemBagMemberBillBean = gson.fromJson(getData().toString(),
                ItemBagMemberBillBean.class);
            if (itemBagMemberBillBean != null) {
                ItemBagMemberBillBean.ItemBillBean itemBillBean = itemBagMemberBillBean.getBody();
                if (itemBillBean != null) {
                    List<ItemBagMemberBillBean.PaymentInfosBean> filterList = itemBillBean
                        .getPaymentInfos();
                    if (filterList != null) {
                        accountList = new ArrayList<>();
                        accountList.addAll(filterList);
                    }
                }
            }
        }
        return accountList;
    }

    /**
     * 获取账户列表，按页面类型返回有效或过期的数据
     */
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
                    // positive; otherwise every page type gets null.
                    final int count = itemBillBean.getTotalCount();
                    if (itemBillBeanList != null && count > 0) {
                        accountList = new ArrayList<>();
                        timeOutList = new ArrayList<>();

                        //把数据分成有效和过期的列表
                        for (ItemBagMemberBillBean.RechargeInfoBean rechargeInfoBean : itemBillBeanList) {
                            // Null entries and entries with no expiry date fall into neither list.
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

        if (TextUtils.equals(PAGE_NOTUSED, mPageType)) {
            return accountList;
        }
        if (TextUtils.equals(PAGE_EXPIRED, mPageType)) {
            return timeOutList;
        }
        // The energy record page receives the expired list, the same one that PAGE_EXPIRED gets.
        if (TextUtils.equals(PAGE_ENERGY_RECORD, mPageType)) {
            return timeOutList;
        }
        // PAGE_USED and unknown types get null from this method.
        return null;
    }

    /**
     * Returns true at the first non-null entry whose account type is FENGSHENG2_COUPON; a null or
     * empty list, or one holding only world-cup or other types, gives false.
     */
    public boolean hasFengSData(List<ItemBagMemberBillBean.RechargeInfoBean> list) {
        boolean flag = false;
        if (list != null && list.size() > 0) {
            for (ItemBagMemberBillBean.RechargeInfoBean bean : list) {
                if (bean != null && TextUtils.equals(PAGE_ACCOUNTTYPE_FEN_SHENG_PRAM,
                    bean.getAccountType())) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    //能量值记录
    public int getEnergyValueRecordDataCount() {
        Gson gson = new Gson();
        ItemBagMemberBillBean itemBagMemberBillBean = null;
        // Returns the body's totalCount as sent, not the size of the current page, and 0 when
        // there is no stored data or no body.
        int totalCount = 0;
        if (getData() != null) {
            itemBagMemberBillBean = gson.fromJson(getData().toString(),
                ItemBagMemberBillBean.class);
            if (itemBagMemberBillBean != null) {
                ItemBagMemberBillBean.ItemBillBean itemBillBean = itemBagMemberBillBean.getBody();
                if (itemBillBean != null) {
                    totalCount = itemBillBean.getTotalCount();
                }
            }
        }
        return totalCount;
    }

    //判断是否结束
    public boolean getIsFinish(String expiryDate) {
        // An empty expiry value is treated as already expired; otherwise a 14-digit yyyyMMddHHmmss
        // string is expected.
        if (TextUtils.isEmpty(expiryDate)) {
            return true;
        }

        boolean isFinish = false;

        try {
            // Digits 0-3, 4-5 and 6-7 become the date and digits 8-9, 10-11 and 12-13 the time; a
            // string under 14 characters, or one that fails to parse, is caught and reported as
            // not expired.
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
            // Round-tripping the current time through the same format trims milliseconds, so the
            // comparison works in whole seconds of the default time zone.
            java.util.Date currentDate = sdf.parse(sdf.format(new Date()));
            java.util.Date nowDate = sdf.parse(timeStr);
            final long l = currentDate.getTime();
            final long l1 = nowDate.getTime();
            // An expiry equal to the current second counts as expired.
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

    /**
     * 根据账户资源ID标识一个账户，确定名称
     */
    public static String getTypeName(ItemBagMemberBillBean.RechargeInfoBean bean) {
        // Requires a non-null bean, since its account type is read before any check; returns an
        // empty string when extInfo is missing.
        String typeString = "";
        String accountType = bean.getAccountType();
        ItemBagMemberBillBean.ExtInfoBean extInfoBean = bean.getExtInfo();
        if (extInfoBean == null) {
            return typeString;
        }

        String typeValue = extInfoBean.getResourceId();
        // For FENGSHENG2_COUPON, an empty resource id gives an empty name, each listed id maps to
        // the 7-day or 30-day string resource, and any other id also gives an empty name.
        if (TextUtils.equals(PAGE_ACCOUNTTYPE_FEN_SHENG_PRAM, accountType)) {
            if (TextUtils.isEmpty(typeValue)) {
                typeString = "";
            } else if (TextUtils.equals("20180301", typeValue)) {
                // Strings come from ApplicationContext.application, so that static field must be
                // set before this method is called.
                typeString =
                    ApplicationContext.application.getString(R.string.mgpersonal_7_day_diamonds_vip_exchange);
            } else if (TextUtils.equals("20180302", typeValue)) {
                typeString =
                    ApplicationContext.application.getString(R.string.mgpersonal_7_day_diamonds_vip_exchange);
            } else if (TextUtils.equals("20180303", typeValue)) {
                typeString =
                    ApplicationContext.application.getString(R.string.mgpersonal_30_day_diamonds_vip_exchange);
            } else if (TextUtils.equals("20180304", typeValue)) {
                typeString =
                    ApplicationContext.application.getString(R.string.mgpersonal_30_day_diamonds_vip_exchange);
            } else if (TextUtils.equals("20180305", typeValue)) {
                typeString =
                    ApplicationContext.application.getString(R.string.mgpersonal_30_day_diamonds_vip_exchange);
            }
        } else if (TextUtils.equals(PAGE_ACCOUNTTYPE_WORLD_CUP_PRAM, accountType)) {
            // Unlike the coupon type, a world-cup entry with an empty resource id still gets the
            // 7-day name; unlisted ids give an empty string, as do all other account types.
            if (TextUtils.isEmpty(typeValue)) {
                typeString = ApplicationContext.application.getString(
                    R.string.mgpersonal_7_day_diamonds_vip_exchange);
            } else if (TextUtils.equals("20180530", typeValue)) {
                typeString = ApplicationContext.application.getString(
                    R.string.mgpersonal_7_day_diamonds_vip_exchange);
            } else if (TextUtils.equals("20180608", typeValue)) {
                typeString = ApplicationContext.application.getString(
                    R.string.mgpersonal_3_day_diamonds_vip_exchange);
            }
        }
        return typeString;
    }
}
