/*
 * Fetches movie ticket account infos using the caller's query map and turns the response into
 * display rows. loadData sends the map. updateTicketData then parses the returned object's data
 * with Gson and builds one TicketAttributeBean per recharge entry, with a formatted expiry time
 * and a type name. Each row is marked as past unless the map's expireStatus is "2". getSize
 * reports how many entries the latest parse saw.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.object;

import com.cmcc.valrerex.foundation.message.GlobalParam;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.bean.PastMovieTicketBean;
import com.cmcc.valrerex.foundation.network.bean.TicketAttributeBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PastMovieTicketObject extends BaseObject {

    /**
     * Set by updateTicketData. When the response body is null it keeps its previous value.
     */
    private int mSize;
    HashMap<String, String> mAccountMap;

    public PastMovieTicketObject(NetworkManager networkManager, HashMap<String, String> accountMap) {
        super(networkManager);
        mAccountMap = accountMap;
    }

    @Override
    public void loadData() {
        networkManager.get("account/v1/account-infos/", mAccountMap, 1501, this);
    }

    public List<TicketAttributeBean> updateTicketData(BaseObject baseObject) {
        List<TicketAttributeBean> list = new ArrayList<TicketAttributeBean>();
        PastMovieTicketBean bean = new Gson().fromJson(baseObject.getData().toString(),
                PastMovieTicketBean.class);
        // A null body gives an empty list. An empty recharge list gives a single placeholder row
        // instead, and the count is set to 0.
        if (bean.getBody() != null) {
            if (bean.getBody().getRechargeInfoList().size() != 0) {
                mSize = bean.getBody().getRechargeInfoList().size();
                for (int i = 0; i < mSize; i++) {
                    String validityPeriod;
                    // Expiry strings of 14 or more characters are split into digit groups of 4, 2,
                    // 2, 2, 2 and 2 for year, month, day, hour, minute and second. The output has
                    // a space after the first time colon, and any characters past the fourteenth
                    // are dropped. Shorter strings are shown unchanged.
                    if (bean.getBody().getRechargeInfoList().get(i).getExpiryDate().length() >= 14) {
                        validityPeriod = bean.getBody().getRechargeInfoList().get(i).getExpiryDate()
                                .substring(0, 4) + "-" + bean.getBody().getRechargeInfoList().get(i)
                                .getExpiryDate().substring(4, 6) + "-" + bean.getBody().getRechargeInfoList().get(i)
                                .getExpiryDate().substring(6, 8) + " " + bean.getBody().getRechargeInfoList().get(i)
                                .getExpiryDate().substring(8, 10) + ": " + bean.getBody().getRechargeInfoList()
                                .get(i).getExpiryDate().substring(10, 12) + ":" + bean.getBody().getRechargeInfoList()
                                .get(i).getExpiryDate().substring(12, 14);
                    } else {
                        validityPeriod = bean.getBody().getRechargeInfoList().get(i).getExpiryDate();
                    }
                    // The type string is 1-based, so type "1" selects index 0 of
                    // MOVIE_TICKET_TYPE_NAME. A type that is not a number throws
                    // NumberFormatException.
                    int j = Integer.parseInt(bean.getBody().getRechargeInfoList().get(i).getType()) - 1;
                    TicketAttributeBean ticketBean = new TicketAttributeBean
                            ("(" + bean.getBody().getRechargeInfoList().get(i).getAmount()
                            + ApplicationContext.application.getString(R.string.mgpersonal_unit_zhang) + ")",
                            validityPeriod, GlobalParam.MOVIE_TICKET_TYPE_NAME[j]);
                    try {
                        // If the map has no expireStatus, get returns null and equals throws. The
                        // catch then marks the ticket as past as well.
                        if (mAccountMap.get("expireStatus").equals("2")) {
                            ticketBean.setmPastMovieTicket(false);
                        } else {
                            ticketBean.setmPastMovieTicket(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ticketBean.setmPastMovieTicket(true);
                    }
                    list.add(ticketBean);
                }
            }else {
                mSize = 0;
                list.add(new TicketAttributeBean("0", "", ""));
            }
        }
        return list;
    }

    public int getSize() {
        return mSize;
    }
}
