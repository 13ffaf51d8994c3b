/*
 * Shows the user's movie coupons by chaining two requests. createDataObject sets up the card-list
 * request, and refreshUI handles its response as type 1501. That response is filtered to three
 * movie coupon account types, and their scopes are joined into one comma-separated string for
 * getScopeData. The scope response, handled as type 1507, is matched back against the kept
 * accounts by scope to build Deducard items for the adapter, so mAccountList must survive between
 * the two responses. Results are shown by setting the empty view and the recycler view to opposite
 * visibilities, and mCardList is rebound on resume and after a failed request.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.fragments;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseFragment;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.model.Deducard;
import com.cmcc.valrerex.mgpersonalcenter.model.ItemBagDeducardBean;
import com.cmcc.valrerex.mgpersonalcenter.model.ItemBagDeducardObject;
import com.cmcc.valrerex.mgpersonalcenter.model.ItemBagDeducardScopeBean;
import com.cmcc.valrerex.mgpersonalcenter.model.ItemBagDeducardScopeObject;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.adapters.PersonalCenterBagDeducardRecyclerAdapter;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class PersonalCenterBagDeducardFragment extends BaseFragment {
    private static final String TAG = "PersonalCenterBagDeduca";

    private PersonalCenterBagDeducardRecyclerAdapter mAdapter;

    private LinearLayout mEmptyView;
    private RecyclerView mRecyclerView;

    private TextView mTextView;//点击刷新 默认展示点击刷新

    /**
     * Filled by the card-list response with movie coupon accounts only, then read when the scope
     * response arrives, so it carries state between the two requests.
     */
    private List<ItemBagDeducardBean.BodyBean.RechargeInfoListBean> mAccountList = new ArrayList<>();
    /**
     * Replaced only when a scope response carries non-null data; otherwise the previous scopes are
     * used for matching again.
     */
    private List<ItemBagDeducardScopeBean.DataBean> mScopeList = new ArrayList<>();

    /**
     * Cards built by matching accounts to scopes; rebound to the adapter in onResume and after a
     * failed request.
     */
    private List<Deducard> mCardList = new ArrayList<>();

    private List<Deducard> mUnusedCardList = new ArrayList<>();
    private List<Deducard> mUsedCardList = new ArrayList<>();


    //默认请求卡券列表接口所用类
    private NetworkManager mNetworkManager;
    private ItemBagDeducardObject mItemBagDeducardObject;

    //点击刷新请求卡券column接口所用类
    private ItemBagDeducardScopeObject mItemBagDeducardScopeObject;
    private StringBuffer scopeParams;//所有calumn的名称集合

    /**
     * Dispatches on requestType: 1501 parses the card list and 1507 parses scope data; with any
     * other type or null data nothing changes.
     */
    @Override
    public void refreshUI(BaseObject baseObject, int requestType) {
        Log.i(TAG, "refreshUI: " + baseObject.toString());

        if (baseObject.getData() != null && requestType == 1501) {
            ItemBagDeducardBean itemBagDeducardBean = new Gson().fromJson(baseObject.getData().toString(), ItemBagDeducardBean.class);
            if (itemBagDeducardBean != null) {
                ItemBagDeducardBean.BodyBean bodyBean = itemBagDeducardBean.getBody();
                if (bodyBean != null) {
                    List<ItemBagDeducardBean.BodyBean.RechargeInfoListBean> rechargeInfoList = bodyBean.getRechargeInfoList();
                    int totalCount = bodyBean.getTotalCount();
                    // A non-null list is not enough: totalCount must also be positive, or the
                    // empty view is shown.
                    if (rechargeInfoList != null && totalCount > 0) {
                        mAccountList.clear();
                        // Reset on each card-list response so scopes from an earlier response are
                        // not sent again.
                        scopeParams = new StringBuffer("");
                        boolean needGetResourceName = false;
                        for (int i = 0; i < rechargeInfoList.size(); i++) {
                            // Only these three account types are kept; if none match, the empty
                            // view stays up and no scope request is made.
                            if (TextUtils.equals(rechargeInfoList.get(i).getAccountType(), "MOVIE_CASH_COUPON")
                                    || TextUtils.equals(rechargeInfoList.get(i).getAccountType(), "MOVIE_DISCOUNT_COUPON")
                                    || TextUtils.equals(rechargeInfoList.get(i).getAccountType(), "MOVIE_FULL_CUT_COUPON")) {
                                mAccountList.add(rechargeInfoList.get(i));
                                // Each scope is followed by a comma, so scopes A and B give
                                // "A,B,", which the call below trims to "A,B". A scope shared by
                                // two accounts appears twice.
                                scopeParams.append(rechargeInfoList.get(i).getScope()).append(",");
                                needGetResourceName = true;
                            }
                        }
                        mEmptyView.setVisibility(needGetResourceName ? View.GONE : View.VISIBLE);
                        mRecyclerView.setVisibility(needGetResourceName ? View.VISIBLE : View.GONE);
                        if (needGetResourceName) {
                            //拿到所有的scope的集合后 就可以在拿到此数据后去请求scope的资源名了
                            //切掉字符串最后的逗号
                            getScopeData(scopeParams.substring(0, scopeParams.length() - 1).toString());
                        }
                    } else {
                        mEmptyView.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    }
                } else {
                    mEmptyView.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
        } else if (baseObject.getData() != null && requestType == 1507) {
            ItemBagDeducardScopeBean itemBagDeducardScopeBean = new Gson().fromJson(baseObject.getData().toString(), ItemBagDeducardScopeBean.class);
            if (itemBagDeducardScopeBean != null) {
                List<ItemBagDeducardScopeBean.DataBean> data = itemBagDeducardScopeBean.getData();
                if (data != null) {
                    mScopeList = data;
                }
            }
            // Rebuilt from scratch: each kept account takes the first scope entry with an equal
            // scope value, and an account with no match produces no card. Each account's scope
            // must be non-null because equals is called on it.
            mCardList.clear();
            for (ItemBagDeducardBean.BodyBean.RechargeInfoListBean bean : mAccountList) {
                String scope = bean.getScope();
                ItemBagDeducardScopeBean.DataBean dataBean = null;
                for (ItemBagDeducardScopeBean.DataBean dataScope : mScopeList) {
                    if (scope.equals(dataScope.getScope())) {
                        dataBean = dataScope;
                        mCardList.add(new Deducard(bean, dataBean));
                        break;
                    }
                }
            }

            // When an adapter exists, the whole card list is bound in both branches, and the empty
            // view is shown only when no account matched a scope.
            if (mAdapter != null) {
                if (mAdapter.getData() != null && mAdapter.getData().size() != 0) {
                    mAdapter.bindData(mCardList, true);
                } else {
                    mAdapter.bindData(mCardList, true);
                }
                mEmptyView.setVisibility(mCardList.isEmpty() ? View.VISIBLE : View.GONE);
                mRecyclerView.setVisibility(mCardList.isEmpty() ? View.GONE : View.VISIBLE);
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Treats compareTimes as a 14-digit yyyyMMddHHmmss value and returns true once the current
     * time has reached it. The string is cut into pieces of 4, 2, 2, 2, 2 and 2 characters and
     * rejoined as "yyyy-MM-dd HH:mm:ss" before parsing. A null or empty string returns true. A
     * shorter or unparseable string throws inside the try, and the method then returns false.
     */
    public boolean getIsFinish(String compareTimes) {
        if (TextUtils.isEmpty(compareTimes)) {
            return true;
        } else {
            boolean isFinish = false;
            try {
                String nowTime = compareTimes.substring(0, 4) + "-" + compareTimes.substring(4, 6) + "-" + compareTimes.substring(6, 8) + " " + compareTimes.substring(8, 10) + ":" + compareTimes.substring(10, 12) + ":" + compareTimes.substring(12, 14);
                SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                // Formatting and re-parsing the current time drops its milliseconds, so both dates
                // compare at whole-second precision and an exact match is possible.
                Date nowDate = myFmt2.parse(myFmt2.format(new Date()));
                Date endRentDate = myFmt2.parse(nowTime);
                int compareResult = 0;
                if (nowDate.getTime() < endRentDate.getTime()) {
                    compareResult = -1;
                } else if (nowDate.getTime() == endRentDate.getTime()) {
                    compareResult = 0;
                } else {
                    compareResult = 1;
                }
                // Equal times count as finished, so a value equal to the current second yields
                // true.
                if (compareResult >= 0) {
                    isFinish = true;
                } else {
                    isFinish = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return isFinish;
        }
    }


    /**
     * Creates a new scope request object on each call, with this fragment as its listener, and
     * passes it the comma-joined scopes unchanged.
     */
    private void getScopeData(String scopes) {
        Log.i(TAG, "getScopeData: " + scopes);

        mNetworkManager = RetrofitNetworkManager.getInstance(getContext());
        mItemBagDeducardScopeObject = new ItemBagDeducardScopeObject(mNetworkManager, scopes);
        mItemBagDeducardScopeObject.setListener(this);
        mItemBagDeducardScopeObject.loadData();
    }

    /**
     * Builds the card-list request and keeps it in mItemBagDeducardObject, which onStartBM checks
     * to decide whether to rebuild it.
     */
    @Override
    protected BaseObject createDataObject() {
        Log.i(TAG, "createDataObject: ");

        mNetworkManager = RetrofitNetworkManager.getInstance(getContext());
        mItemBagDeducardObject = new ItemBagDeducardObject(mNetworkManager, "page_notused", 1);
        mItemBagDeducardObject.setListener(this);
        return mItemBagDeducardObject;
    }


    /**
     * Shows the list and hides the empty view before the base class handles the change.
     */
    @Override
    public void dataObjectChanged(BaseObject object, int requestType) {
        Log.i(TAG, "dataObjectChanged: ");

        mEmptyView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        super.dataObjectChanged(object,requestType);
    }

    /**
     * On failure, cards from an earlier successful load stay on screen; if there are none, the
     * empty view appears with the retry text.
     */
    @Override
    public void dataObjectFailed(BaseObject object, int status, JSONObject jsonObject) {
        Log.i(TAG, "dataObjectFailed: what=" + status + object.toString());
        if (mCardList != null && mCardList.size() > 0 && mAdapter != null) {
            mAdapter.bindData(mCardList, true);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
            //需要点击刷新时显示点击刷新
            mTextView.setText(getString(R.string.mgpersonal_query_fail_retry));
            mRecyclerView.setVisibility(View.GONE);
        }

    }


    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_personal_bag_deducard;
    }


    @Override
    protected void setupView() {

        mEmptyView = mRootView.findViewById(R.id.personal_bag_deducard_empty_view);
        mRecyclerView = mRootView.findViewById(R.id.personal_bag_deducard_recyclerView);
        mTextView = mRootView.findViewById(R.id.ticket_list_empty_tx);
        MiguLinearLayoutManager layoutManager = new MiguLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new PersonalCenterBagDeducardRecyclerAdapter(getContext(), "");
        mRecyclerView.setAdapter(mAdapter);
        // Adds a 30-pixel gap below every item.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, 30);
            }
        });

    }

    /**
     * Rebinds cards kept from an earlier load each time the fragment resumes, and skips the rebind
     * while that list is empty.
     */
    @Override
    public void onResume() {
        Log.i(TAG, "onResume: ");
        super.onResume();
        if (mCardList != null && mCardList.size() > 0 && mAdapter != null) {
            mAdapter.bindData(mCardList, true);
        }
    }


    /**
     * Rebuilds the card-list request only after createDataObject has already run once; the
     * returned object is not used here, but the field and its listener are replaced.
     */
    @Override
    public void onStartBM() {
        Log.i(TAG, "onStartBM: ");
        super.onStartBM();
        if (mItemBagDeducardObject != null) {
            createDataObject();
        }
    }
}
