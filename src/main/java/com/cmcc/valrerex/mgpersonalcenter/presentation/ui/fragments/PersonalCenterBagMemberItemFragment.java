/*
 * Shows one ticket list, unused, used or expired, chosen by the page number argument: 1, 2 and 3
 * map to pageType. Data comes from an ItemBagMemberObject made in createDataObject. Responses with
 * request ids 151, 399 and 1501 reach refreshUI, which passes them to showAdapter. The used page
 * merges the payment lists from requests 151 and 399 and drops repeated payment ids; other pages
 * bind the filtered recharge list. Lists reload on swipe refresh and on PagePosint events from the
 * parent pager. Tapping an item in the unused adapter runs useRecharge, which maps promotion id
 * and fee to product and activity ids, sends a promotion request and reloads the unused list when
 * the reply code is "1".
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseFragment;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.network.bean.PromotionExcuteBean;
import com.cmcc.valrerex.foundation.network.model.PromotionObject;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.model.ItemBagMemberBillBean;
import com.cmcc.valrerex.mgpersonalcenter.model.ItemBagMemberObject;
import com.cmcc.valrerex.mgpersonalcenter.model.PagePosint;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.adapters.PersonalCenterBagMemberNoUsedRecyclerAdapter;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.adapters.PersonalCenterBagMemberUsedRecyclerAdapter;
import com.cmcc.valrerex.widget.swiperefreshrecyclerview.OnRefreshListener;
import com.cmcc.valrerex.widget.swiperefreshrecyclerview.SwipeRefreshRecyclerView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class PersonalCenterBagMemberItemFragment extends BaseFragment {
    private SwipeRefreshRecyclerView mRecyclerView;
    /**
     * Argument key under which newInstance stores the page number.
     */
    public static final String                             PAGE_NUM = "page_Num";
    /**
     * Empty until onCreateBM sets it. Only "page_used" selects the used adapter and used-list
     * requests; every other value, including empty, takes the unused paths.
     */
    private String pageType = "";


    /**
     * Both adapters are created in setupView, but only the one matching pageType is attached to
     * the list.
     */
    private PersonalCenterBagMemberNoUsedRecyclerAdapter mBagMemberNoUsedRecyclerAdapter;
    private PersonalCenterBagMemberUsedRecyclerAdapter                     mBagMemberUsedRecyclerAdapter;
    private RelativeLayout                                                  mNoDataView;
    private TextView ticket_list_empty_tx;
    private NetworkManager                                                mNetworkManager;
    private ItemBagMemberObject itemBagMemberObject;
    /**
     * Set by an item click. The next response with data for requests 151, 399 or 1501 clears it
     * and is not shown.
     */
    private boolean clickUsed = false;

    private boolean load = true;

    /**
     * Page numbers other than 1, 2 or 3 leave pageType empty.
     */
    public static PersonalCenterBagMemberItemFragment newInstance(int i) {
        PersonalCenterBagMemberItemFragment fragment = new PersonalCenterBagMemberItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PAGE_NUM, i);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void refreshUI(BaseObject dataObject, int requestID) {
        // Only these three request ids are handled; all others are ignored.
        switch (requestID) {
            case 151:
            case 399:
            case 1501:
                if (mRecyclerView != null) {
                    // The refresh indicator stops before any data check, so it also stops for a
                    // null response.
                    mRecyclerView.finishRefresh();
                }
                if (dataObject == null) {
                    mNoDataView.setVisibility(View.VISIBLE);
                } else {
                    if (dataObject.getData() != null) {
                        // After a click, exactly one response is skipped and the flag reset, so
                        // later responses are shown again.
                        if (clickUsed) {
                            clickUsed = false;
                        } else {
                             showAdapter(dataObject, requestID);
                        }
                    } else {
                        mNoDataView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected BaseObject createDataObject() {
        // createDataObject reads pageType, so onCreateBM must already have set it. The object is
        // built with this fragment as its listener.
        mNetworkManager = RetrofitNetworkManager.getInstance(getContext());
        itemBagMemberObject = new ItemBagMemberObject(mNetworkManager,pageType,1);
        itemBagMemberObject.setListener(this);
        return itemBagMemberObject;
    }

    @Override
    public void dataObjectFailed(BaseObject object, int requestCode, JSONObject errorData) {
        //当前列表已有数据时不走默认的失败处理
        if (TextUtils.equals("page_used",pageType)){
            if (mBagMemberUsedRecyclerAdapter == null || mBagMemberUsedRecyclerAdapter.getData() == null) {
                super.dataObjectFailed(object, requestCode, errorData);
            }
        }else {
            if (mBagMemberNoUsedRecyclerAdapter == null || mBagMemberNoUsedRecyclerAdapter.getData() == null) {
                super.dataObjectFailed(object, requestCode, errorData);
            }
        }
        if (mRecyclerView != null) {
            mRecyclerView.finishRefresh();
        }
        // The no-data view is shown on every failure. The recycler's visibility is not changed
        // here.
        mNoDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onCreateBM(Bundle savedInstanceState) {
        super.onCreateBM(savedInstanceState);
        // Registration is guarded because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            // getInt returns 0 when the key is absent, which matches no branch and leaves pageType
            // empty.
            int pageNum = getArguments().getInt(PAGE_NUM);
            if (1 == pageNum) {
                pageType = "page_notused";
            } else if (2 == pageNum) {
                pageType = "page_used";
            } else if (3 == pageNum) {
                pageType = "page_expired";
            }
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_personal_bag_member_item;
    }

    @Override
    protected void setupView() {
        mNoDataView = (RelativeLayout) mRootView.findViewById(R.id.personal_bag_member_nodata_view);
        mRecyclerView = (SwipeRefreshRecyclerView) mRootView.findViewById(R.id.personal_bag_member_item_recyclerView);
        ticket_list_empty_tx = (TextView) mRootView.findViewById(R.id.ticket_list_empty_tx);

        mRecyclerView.setRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Does nothing until createDataObject has made the data object. The used page
                // reloads the used list; every other page reloads the unused list.
                if (itemBagMemberObject != null){
                    if (!TextUtils.equals("page_used",pageType)){
                        itemBagMemberObject.getBagMemberList();
                    }else {
                        itemBagMemberObject. getBagMemberUsedList();
                    }
                }
            }
        });
        MiguLinearLayoutManager layoutManager = new MiguLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        mBagMemberNoUsedRecyclerAdapter = new PersonalCenterBagMemberNoUsedRecyclerAdapter(getContext(),pageType);
        mBagMemberUsedRecyclerAdapter =  new PersonalCenterBagMemberUsedRecyclerAdapter(getContext());
        if (TextUtils.equals("page_used",pageType)){
            mRecyclerView.setAdapter(mBagMemberUsedRecyclerAdapter);
        }else {
            mRecyclerView.setAdapter(mBagMemberNoUsedRecyclerAdapter);
        }
        // The click listener goes only on the unused adapter, so items on the used page never
        // reach useRecharge.
        mBagMemberNoUsedRecyclerAdapter.setOnChildClickListener(new OnChildClickListener() {
            @Override
            public void onChildClick(String ticketId,String paymentFee,String promotionId) {
                // The flag is set before the empty check, so even a click with no promotion id
                // hides the next response.
                clickUsed = true;
                if(TextUtils.isEmpty(promotionId)){
                    return;
                }
                useRecharge(ticketId,paymentFee,promotionId);
            }
        });

        // Starts with the list hidden and the no-data view shown until showAdapter finds items.
        setNoDataText();
        mRecyclerView.setVisibility(View.GONE);
        mNoDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateBM.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Callback from the unused adapter, carrying the ticket id, payment fee and promotion id of
     * the tapped item.
     */
    public interface OnChildClickListener {

        void onChildClick(String ticketId,String paymentFee,String promotionId);
    }

    /**
     * Hold the last non-null payment lists from requests 151 and 399. They persist across
     * responses, so each response shows both sources merged: 3 items from 151 and then 2 from 399
     * give 5 before duplicates are removed.
     */
    List<ItemBagMemberBillBean.PaymentInfosBean> paymentInfosBeanListFenSheng2 = new ArrayList<>();
    List<ItemBagMemberBillBean.PaymentInfosBean> paymentInfosWorldCupBeanList2 = new ArrayList<>();

    /**
     * 刷新当前显示的adapter
     */
    private void showAdapter(BaseObject dataObject, int requestID) {
        boolean isUsed = TextUtils.equals("page_used",pageType);
        if (!isUsed){
            // Unused and expired pages read the filtered recharge list. A null list hides the
            // recycler.
            List<ItemBagMemberBillBean.RechargeInfoBean> rechargeList = ((ItemBagMemberObject) dataObject).getFilterData();
            if (rechargeList != null) {
                // Visibility follows the size: 0 items hide the recycler and show the no-data
                // view.
                mRecyclerView.setVisibility(rechargeList.size()>0?View.VISIBLE:View.GONE);
                mNoDataView.setVisibility(rechargeList.size()>0?View.GONE:View.VISIBLE);
                if (mBagMemberNoUsedRecyclerAdapter != null) {
                    try {
                        // An empty list clears the adapter instead of binding it. Adapter
                        // exceptions are printed and swallowed after visibility is already set.
                        if (rechargeList.size() == 0) {
                            mBagMemberNoUsedRecyclerAdapter.clearData();
                        } else {
                            mBagMemberNoUsedRecyclerAdapter.bindData(rechargeList, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                mRecyclerView.setVisibility(View.GONE);
                mNoDataView.setVisibility(View.VISIBLE);
            }
        }else {
            List<ItemBagMemberBillBean.PaymentInfosBean> paymentInfosBeanList = new ArrayList<>();
            // Request 1501 updates neither stored list and just shows them merged again. A null
            // list keeps the previous one for that request.
            if (requestID == 151) {
                List<ItemBagMemberBillBean.PaymentInfosBean> temp = ((ItemBagMemberObject) dataObject).getPaymentInfosData();
                if(temp!=null){
                    paymentInfosBeanListFenSheng2 = temp;
                }
            } else if (requestID == 399) {
                List<ItemBagMemberBillBean.PaymentInfosBean> temp = ((ItemBagMemberObject) dataObject).getPaymentInfosData();
                if(temp!=null){
                    paymentInfosWorldCupBeanList2 = temp;
                }
            }
            // Items from request 151 come first, then those from 399, so the first occurrence of a
            // repeated payment id is kept from 151.
            paymentInfosBeanList.addAll(paymentInfosBeanListFenSheng2);
            paymentInfosBeanList.addAll(paymentInfosWorldCupBeanList2);
            // Visibility uses the size before duplicates are removed. A non-empty list stays
            // non-empty afterwards, so the result is the same.
            mRecyclerView.setVisibility(paymentInfosBeanList.size()>0?View.VISIBLE:View.GONE);
            mNoDataView.setVisibility(paymentInfosBeanList.size()>0?View.GONE:View.VISIBLE);
            if (mBagMemberUsedRecyclerAdapter != null) {
                List<ItemBagMemberBillBean.PaymentInfosBean> single = removeDuplicate(paymentInfosBeanList);
                mBagMemberUsedRecyclerAdapter.bindData(single, true);
            }
        }
    }

    /**
     *
     * 方法描述：设置优惠劵管理为空的
     *
     */
    private void setNoDataText(){
        // Picks the empty-list text by pageType; any other value keeps the text from the layout.
        if (pageType == "page_notused"){
            ticket_list_empty_tx.setText(getString(R.string.mgpersonal_hava_no_vip_ticket));
        }else if (pageType == "page_used"){
            ticket_list_empty_tx.setText(getString(R.string.mgpersonal_hava_no_use_vip_ticket));
        }else if (pageType == "page_expired"){
            ticket_list_empty_tx.setText(getString(R.string.mgpersonal_hava_no_invalid_vip_ticket));
        }
    }

    /**
     * 使用优惠券
     */
    private void useRecharge(final String ticketId, final String paymentFee, final String promotionId) {
        // Both ids start empty. If the promotion id matches neither known value, the request is
        // still sent with both empty.
        String productId = "";
        String promoActivityId = "";
        // For this promotion id, an empty fee and one listed fee share the same product and
        // activity ids.
        if(TextUtils.equals("ACTIVITY_PLANNING_2",promotionId)){
            if(TextUtils.isEmpty(paymentFee)){
                productId = "15276651803909649650363228817195";
                promoActivityId = "d59f1fdb-b37e-4d01-8dd8-10e089586ad4";
            }else if(TextUtils.equals( "20180530", paymentFee)){
                productId = "15276651803909649650363228817195";
                promoActivityId = "d59f1fdb-b37e-4d01-8dd8-10e089586ad4";
            }else if(TextUtils.equals( "20180608", paymentFee)){
                productId = "15288814665160367055402384267970";
                promoActivityId = "dc1718b3-86e7-4444-a7d4-07096fc8776f";
            }else {
                // An unlisted fee is passed as the product id with an empty activity id: fee "X"
                // gives productId "X" and promoActivityId "".
                productId = paymentFee;
                promoActivityId = "";
            }
        }else if(TextUtils.equals("FENGSHENG2_COUPON",promotionId)){
            if(TextUtils.equals( "20180301", paymentFee)){
                productId = "15237107250120654405849410430529";
                promoActivityId = "ead6db5c-9ec4-4031-8a8b-46f55bb0286d";
            }else if(TextUtils.equals( "20180302", paymentFee)){
                productId = "15237107849197941869095875992083";
                promoActivityId = "9e909c2c-c487-4caa-9ff6-bf05eb73eb00";
            }else if(TextUtils.equals( "20180303", paymentFee)){
                productId = "15237108300233706509106430094457";
                promoActivityId = "95fec31c-6833-48cd-9818-cc16ff713cea";
            }else if(TextUtils.equals( "20180304", paymentFee)){
                productId = "15237108872026574036547835581007";
                promoActivityId = "4486203b-d88f-4da7-81e5-8a8d4d8c2c85";
            }else if(TextUtils.equals( "20180305", paymentFee)){
                productId = "15237109413636420983167514816442";
                promoActivityId = "43bbcd4f-ef6f-4422-aede-544fd17a8141";
            }else {
                productId = paymentFee;
                promoActivityId = "";
            }
        }
        // Only reply code "1" counts as success. It reloads the unused list and shows the success
        // text; any other code shows the server message.
        BaseObjectListener baseObjectObjectListener = new BaseObjectListener() {
            @Override
            public void dataObjectChanged(BaseObject dataObject, int requestID) {
                // A null response shows no message at all.
                if (dataObject != null) {
                    JSONObject jsonObject = dataObject.getData();
                    if (jsonObject != null) {
                        PromotionExcuteBean promotionExcuteBean = new Gson().fromJson(jsonObject.toString(), PromotionExcuteBean.class);
                        if (promotionExcuteBean != null && itemBagMemberObject!=null) {
                            if(TextUtils.equals("1",promotionExcuteBean.getCode())){
                                //刷新未使用的列表
                                itemBagMemberObject.getBagMemberList();
                                itemBagMemberObject.refresh();
                                UiUtil.showMessage(getString(R.string.mgpersonal_receive_success));
                            }else {
                                // Concatenating with "" turns a null message into the text "null".
                                UiUtil.showMessage("" + promotionExcuteBean.getMessage());
                            }
                        } else {
                            UiUtil.showMessage(getString(R.string.mgpersonal_try_again_later));
                        }
                    } else {
                        UiUtil.showMessage(getString(R.string.mgpersonal_try_again_later));
                    }
                }
            }

            @Override
            public void dataObjectFailed(BaseObject dataObject, int requestID, JSONObject jsonObject) {
                UiUtil.showMessage(getString(R.string.mgpersonal_try_again_later));
            }
        };

        // The reply goes to the listener above, not to refreshUI, so the clickUsed flag is not
        // cleared by it.
        PromotionObject promotionObject = new PromotionObject(RetrofitNetworkManager.getInstance(getContext()),productId,promoActivityId,paymentFee,ticketId,baseObjectObjectListener);
        promotionObject.refresh();

    }

    /**
     * Delivered on the main thread. Only the position is checked, not this fragment's pageType, so
     * every registered page runs the same reload for the selected position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageChangeEvent(PagePosint pagePosint){
        if (pagePosint != null){
            // Positions 0 and 2 reload the unused list, and 1 reloads the used list. Each needs
            // the data object and the matching adapter; any other position is ignored.
            if (pagePosint.getPos() == 0){
                if (itemBagMemberObject != null && mBagMemberNoUsedRecyclerAdapter != null){
                    itemBagMemberObject.getBagMemberList();
                    itemBagMemberObject.refresh();
                }
            }else if (2 == pagePosint.getPos()){
                if (itemBagMemberObject != null && mBagMemberNoUsedRecyclerAdapter != null){
                    itemBagMemberObject.getBagMemberList();
                    itemBagMemberObject.refresh();
                }
            }else if (1 == pagePosint.getPos()){
                if (itemBagMemberObject != null && mBagMemberUsedRecyclerAdapter != null){
                    itemBagMemberObject.getBagMemberUsedList();
                    itemBagMemberObject.refresh();
                }
            }
        }
    }


    /**
     * 去除过滤相同的优惠劵
     */
    private List<ItemBagMemberBillBean.PaymentInfosBean> removeDuplicate(List<ItemBagMemberBillBean.PaymentInfosBean> list) {
        // Keeps the first item for each payment id in input order, comparing ids with equals
        // through List.contains. Ids [a, b, a] give [a, b], and null ids count as one id.
        List<ItemBagMemberBillBean.PaymentInfosBean> listTemp = new ArrayList<>();
        List<Object> paymentIds = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Object paymentId = list.get(i).getPaymentId();
            if (!paymentIds.contains(paymentId)) {
                paymentIds.add(paymentId);
                listTemp.add(list.get(i));
            }
        }
        return listTemp;
    }

}
