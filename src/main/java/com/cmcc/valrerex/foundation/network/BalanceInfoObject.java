/*
 * Requests account balances for one account type and turns the reply into movie-ticket display
 * rows. loadData sends a GET with accountTypes as its parameter and request code 1502, and the
 * base class keeps the reply. Later, updateTicketData parses getData() into MovieTicketBean. It
 * builds one TicketAttributeBean per balance and writes the ticket total onto the active User.
 * getTicketNum and getSize return values set by the last updateTicketData call, so both are 0
 * before that call.
 */
package com.cmcc.valrerex.foundation.network;

import android.content.Context;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.message.GlobalParam;
import com.cmcc.valrerex.foundation.network.bean.MovieTicketBean;
import com.cmcc.valrerex.foundation.network.bean.TicketAttributeBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.google.gson.Gson;
import com.zendarel.mgfoundation.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BalanceInfoObject extends BaseObject {

    private final String GET_ACCOUNT_TYPE_PRAM = "accountTypes";
    private String mAccountType;
    private UserService mUserService;
    private User mUser;
    private int mTicketNum;
    private int mSize;




    public BalanceInfoObject(NetworkManager maNetworkManager, String accountType) {
        super(maNetworkManager);
        mAccountType = accountType;
    }
    @Override
    public void loadData() {
        Map<String, String> bodyParams = new HashMap<>(16);
        bodyParams.put(GET_ACCOUNT_TYPE_PRAM, mAccountType);
        super.get("account/v1/balance-info/", bodyParams, 1502);
    }

    @Override
    public void onSuccess(NetworkManager manager, NetworkSession session, int rspcode, String s) {
        // Adds nothing to the base handling; tickets are parsed only when updateTicketData is
        // called.
        super.onSuccess(manager, session, rspcode, s);
    }

    /**
     * 更新电影票数据
     */
    public List<TicketAttributeBean> updateTicketData(Context context) {
        String ticketExpire;
        String expire;
        List<TicketAttributeBean> ticketAttributeBeanList = new ArrayList<>();
        // Parses whatever getData() holds at the time, so it must be called after a successful
        // load.
        MovieTicketBean movieTicketBean = new Gson().fromJson(getData().toString(), MovieTicketBean.class);
        mUserService = UserService.getInstance(context);
        mUser = mUserService.getActiveAccountInfo();
        // An empty balances list goes to the else branch, which returns a single placeholder row.
        if (movieTicketBean.getBody().getBalances().size() != 0) {
            mSize = movieTicketBean.getBody().getBalances().size();
            mTicketNum = 0;
            for (int i = 0; i < mSize; i++) {
                // Expiry strings longer than 9 characters are cut at indexes 0–4, 4–6 and 6–8,
                // with localized year, month and day units added. Example: "ABCDEFGHIJ" becomes
                // "ABCD" + year unit + "EF" + month unit + "GH" + day unit. Shorter strings pass
                // through unchanged.
                ticketExpire =( movieTicketBean.getBody().getBalances().get(i).getExpiryDate()).length()> 9? (movieTicketBean.getBody().getBalances().get(i).getExpiryDate()).substring(0, 4)+ApplicationContext.application.getString(R.string.foundation_year_unit)
                        + (movieTicketBean.getBody().getBalances().get(i).getExpiryDate()).substring(4, 6)+ApplicationContext.application.getString(R.string.foundation_month_unit)
                        + (movieTicketBean.getBody().getBalances().get(i).getExpiryDate()).substring(6, 8)+ApplicationContext.application.getString(R.string.foundation_day_unit)
                        :(movieTicketBean.getBody().getBalances().get(i).getExpiryDate());
                // A non-empty user type is parsed as an integer index into MEMBER_TYPE_ITEM_STR. A
                // non-numeric type, or one outside the array, throws, and nothing in this method
                // catches it.
                if(!TextUtils.isEmpty(mUser.getUserType())){
                    expire = GlobalParam.MEMBER_TYPE_ITEM_STR[Integer.valueOf(mUser.getUserType())]+ApplicationContext.application.getString(R.string.foundation_give);
                }else{
                    expire = ApplicationContext.application.getString(R.string.foundation_taste_vip);
                }
                // The amount is wrapped in parentheses with the page unit, so amount 3 gives "(3"
                // + unit + ")".
                TicketAttributeBean ticketAttributeBean = new TicketAttributeBean("("+movieTicketBean.getBody().getBalances().get(i).getAmount()+ApplicationContext.application.getString(R.string.foundation_page_unit)+")",ticketExpire,expire);
                ticketAttributeBeanList.add(ticketAttributeBean);
                // Running total over all balances; for example, amounts 2 and 3 give 5.
                mTicketNum += movieTicketBean.getBody().getBalances().get(i).getAmount();
            }
            // If balances exist but hold no tickets, size is reported as 0 while the returned list
            // still has one row per balance.
            if(mTicketNum==0){
                mSize=0;
            }
            // Sets the total on the User object only; this method does not call
            // updateActiveAccountInfo.
            mUser.setMovieTicket(mTicketNum+"");
        } else {
            mSize = 0;
            mTicketNum = 0;
            // The placeholder row means the returned list always has at least one row.
            TicketAttributeBean ticketAttributeBean = new TicketAttributeBean("0","","");
            ticketAttributeBeanList.add(ticketAttributeBean);
            mUser.setMovieTicket("0");
        }
        return ticketAttributeBeanList;
    }
    public int getTicketNum() {
        return mTicketNum;
    }

    public int getSize() {
        return mSize;
    }

}
