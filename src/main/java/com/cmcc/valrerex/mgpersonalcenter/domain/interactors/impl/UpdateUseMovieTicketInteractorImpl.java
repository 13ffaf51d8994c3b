/*
 * Collects the active user's paid movie-ticket orders from the last 60 days, adds content details
 * to them, and hands the list to the callback on the main thread. run sends an order-list query
 * with this object as listener. dataObjectChanged then handles two responses in turn. Request code
 * 0 filters the orders into TicketAttributeBean entries with an expiry flag and starts a content
 * lookup for their resource IDs. Code 1002 fills in the image, type and name of each entry. Both
 * steps share mTicketAttributeBeanList. Any failure delivers the list as it stands at that moment.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl;

import android.content.Context;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.bean.ContentIDBean;
import com.cmcc.valrerex.foundation.network.bean.TicketAttributeBean;
import com.cmcc.valrerex.foundation.network.bean.TicketUseBean;
import com.cmcc.valrerex.foundation.network.model.QueryOrderModel;
import com.cmcc.valrerex.foundation.util.ImageUtil;
import com.cmcc.valrerex.foundation.util.TimeUtil;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.UpdateUseMovieTicketInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.object.ContentInfosObject;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class UpdateUseMovieTicketInteractorImpl extends AbstractInteractor implements UpdateUseMovieTicketInteractor {
    private Context mContext;
    private QueryOrderModel mQueryOrderModel;
    private UpdateUseMovieTicketInteractor.Callback mCallback;
    private NetworkManager mNetworkManager;
    /**
     * The order step appends entries here and the content step completes them in place; this same
     * list instance is what the callback receives.
     */
    List<TicketAttributeBean> mTicketAttributeBeanList = new ArrayList<>();

    public UpdateUseMovieTicketInteractorImpl(Executor threadExecutor, MainThread mainThread, Callback callback, NetworkManager networkManager, Context context) {
        super(threadExecutor, mainThread);
        mCallback = callback;
        this.mNetworkManager = networkManager;
        this.mContext = context;
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        // 60 * 60 * 1000 * 24 * 60 = 5,184,000,000 ms, which is 60 days. The (long) cast on the
        // second factor makes the product long arithmetic; in int it would overflow past
        // 2,147,483,647.
        long thatDay = now - 60 * (long) 60 * 1000 * 24 * 60;
        Date d1 = new Date(thatDay);
        String endTime = "";
        // Gives a 14-digit timestamp with no separators, from year down to second, for the query's
        // start bound.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String startTime = simpleDateFormat.format(d1);
        mQueryOrderModel = new QueryOrderModel(mNetworkManager);
        // getUid is called on this result without a check, so this path expects an account to be
        // logged in.
        User activeUser = UserService.getInstance(mContext).getActiveAccountInfo();
        mQueryOrderModel.type = 1;
        mQueryOrderModel.listRequest.userId = activeUser.getUid();
        // Only the first page of up to 40 orders is fetched, so older matching orders beyond 40
        // are not seen.
        mQueryOrderModel.listRequest.pageSize = 40;
        mQueryOrderModel.listRequest.pageNum = 1;
        mQueryOrderModel.listRequest.orderStatus = "SUCCESS";
        mQueryOrderModel.listRequest.startTime = startTime;
        mQueryOrderModel.listRequest.endTime = endTime;
        // The listener must be set before refresh so that the response reaches dataObjectChanged
        // or dataObjectFailed.
        mQueryOrderModel.setListener(this);
        mQueryOrderModel.refresh();

    }

    @Override
    public void dataObjectChanged(BaseObject object, int requestCode) {
        if (requestCode == 0) {//订单接口
            Gson gson = new Gson();
            TicketUseBean ticketUseBean = gson.fromJson(object.getData().toString(), TicketUseBean.class);
            List<String> contentIDList = new ArrayList<>();
            final StringBuffer autyContentId = new StringBuffer();
            // When the order list is null, the content lookup is skipped and the still-empty list
            // is posted at once.
            if(ticketUseBean.getBody().getOrders()!=null) {
                for (int j = 0; j < ticketUseBean.getBody().getOrders().size(); j++) {
                    // Keeps an order only if its status is SUCCESS and the payment code of the
                    // first sub-payment is MOVIE_TICKET_PAY; later sub-payments are not checked.
                    if ("SUCCESS".equals(ticketUseBean.getBody().getOrders().get(j).getStatus())
                            && "MOVIE_TICKET_PAY".equals(ticketUseBean.getBody().getOrders().get(j).getCurrentPaymentInfo().getSubPaymentInfoList().get(0).getPaymentCode())) {
                        TicketAttributeBean ticketAttributeBean = new TicketAttributeBean("", "", "");
                        String authContentId = ticketUseBean.getBody().getOrders().get(j).getGoodsInfo().getProperties().getResourceId();
                        String authDataEnd = ticketUseBean.getBody().getOrders().get(j).getMainDeliveryItem().getAuthData().getEndTime();
                        ticketAttributeBean.setAuthContentId(authContentId);
                        ticketAttributeBean.setAuthDataEnd(authDataEnd);
                        //判断时间是否超时
                        Date date = new Date(System.currentTimeMillis());
                        // The current time is formatted with the same pattern as authDataEnd so
                        // that TimeUtil.dateDiff can compare the two strings.
                        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String currentDate = simpleDateFormat1.format(date);
                        // A positive difference marks the ticket as still valid. Zero or a
                        // negative result falls to the else branch and marks it timed out, so an
                        // exact tie counts as expired.
                        if (TimeUtil.dateDiff(currentDate, authDataEnd, "yyyy-MM-dd HH:mm:ss") > 0) {
                            ticketAttributeBean.setmAuthContentTimeOut(false);
                        } else {
                            ticketAttributeBean.setmAuthContentTimeOut(true);
                        }
                        mTicketAttributeBeanList.add(ticketAttributeBean);
                        // IDs are joined with a trailing comma, so two orders give "idA,idB,".
                        autyContentId.append(authContentId + ",");
                    }

                }
                // The callback for this branch is not posted here; it comes from the 1002 branch
                // once the lookup answers, or from dataObjectFailed.
                ContentInfosObject mContentInfosObject = new ContentInfosObject(mNetworkManager, autyContentId.toString());
                mContentInfosObject.setListener(this);
                mContentInfosObject.refresh();
            }else {
                mMainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onUseMovieTicket(mTicketAttributeBeanList);
                    }
                });
            }
        }else if(requestCode==1002){//contentId接口
            // Parses the content lookup and matches each ticket entry to a content item by
            // comparing authContentId with PID.
            Gson gson = new Gson();
            ContentIDBean contentIDBean = gson.fromJson(object.getData().toString(), ContentIDBean.class);
            for (int j = 0; j < mTicketAttributeBeanList.size(); j++) {
                String authContentImage = "";
                int k = -1;
                // The scan does not stop at a hit, so if several items share a PID the last one
                // wins.
                for (int i = 0; i < contentIDBean.getBody().getData().size(); i++) {
                    if (mTicketAttributeBeanList.get(j).getAuthContentId().equals(contentIDBean.getBody().getData().get(i).getPID())) {
                        k = i;
                    }
                }
                // An entry with no matching content keeps only its ID, end time and timeout flag.
                if (k != -1) {
                    // With no pics object the image stays an empty string, but type and name are
                    // still set.
                    if (contentIDBean.getBody().getData().get(k).getPics() != null) {
                        authContentImage = ImageUtil.selectImageNoNull(contentIDBean.getBody().getData().get(k).getPics().getHighResolutionV(), contentIDBean.getBody().getData().get(k).getPics().getLowResolutionV(),
                                contentIDBean.getBody().getData().get(k).getPics().getHighResolutionH(), contentIDBean.getBody().getData().get(k).getPics().getLowResolutionH());
                    }
                    mTicketAttributeBeanList.get(j).setmAuthContentType(contentIDBean.getBody().getData().get(k).getVideoType());
                    mTicketAttributeBeanList.get(j).setAuthContentImage(authContentImage);
                    mTicketAttributeBeanList.get(j).setAuthContentName(contentIDBean.getBody().getData().get(k).getName());
                }
            }
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onUseMovieTicket(mTicketAttributeBeanList);
                }
            });
        }

    }

    @Override
    public void dataObjectFailed(BaseObject object, int requestCode, JSONObject error) {
        // Called for either request: after an order failure the list is empty, and after a content
        // failure its entries lack image, type and name.
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onUseMovieTicket(mTicketAttributeBeanList);
            }
        });
    }
}
