/*
 * Shows the signed-in user's purchase records in a pull-to-refresh list that loads ten orders per
 * page. createDataObject builds a QueryOrderModel for page 1. Pull-to-refresh resets the page to 1
 * and calls refresh, while load-more advances the page and calls loadData. Every response lands in
 * refreshUI, which reads the isRefresh flag set by the triggering listener to replace or append
 * the list. When no orders remain, it shows a single empty-state item instead.
 */
package com.cmcc.valrerex.mgpersonalcenter;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.Empty;
import com.cmcc.valrerex.foundation.EmptyViewBinder;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.bean.OrderBean;
import com.cmcc.valrerex.foundation.network.model.QueryOrderModel;
import com.cmcc.valrerex.foundation.network.response.QueryOrderResponse;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.mgpersonalcenter.adapter.OrderBeanViewBinder;
import com.cmcc.valrerex.widget.swiperefreshrecyclerview.OnLoadMoreListener;
import com.cmcc.valrerex.widget.swiperefreshrecyclerview.OnRefreshListener;
import com.cmcc.valrerex.widget.swiperefreshrecyclerview.StickyHeaderLayoutManager;
import com.cmcc.valrerex.widget.swiperefreshrecyclerview.SwipeRefreshRecyclerView;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

@Route(path = "/personal/phurcehistory", extras = 1)
public class PhurceHistoryActivity extends BaseActivity {

    @BindView(R.id.listRv)
    SwipeRefreshRecyclerView listRv;
    @BindView(R.id.titleTxt)
    TextView titleTxt;
    private MultiTypeAdapter adapter;
    private Items items = new Items();
    /**
     * Starts true so the first response, from the initial load, is handled like a refresh: it
     * clears the list and ends the refresh indicator.
     */
    private boolean isRefresh = true;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_phurce_history);
        titleTxt.setText(getString(R.string.mgpersonal_tran_record));
        adapter = new MultiTypeAdapter();

        adapter.register(OrderBean.class, new OrderBeanViewBinder());
        adapter.register(Empty.class, new EmptyViewBinder());
        listRv.setLayoutManager(new StickyHeaderLayoutManager(this));
        listRv.setAdapter(adapter);
        listRv.setRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                // Load-more is switched back on because an empty result turns it off in refreshUI.
                listRv.setLoadMoreEnabled(true);
                ((QueryOrderModel) getDataObject()).listRequest.pageNum = 1;
                getDataObject().refresh();
            }
        });

        listRv.setLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // Stops paging once totalCount is reached. For example, with totalCount 23 and 20
                // items shown, page 3 is requested, but with 23 shown the listener returns without
                // touching pageNum. The null check skips this test before any response has
                // arrived.
                if (((QueryOrderModel) getDataObject()).getModel() != null && ((QueryOrderResponse)
                        ((QueryOrderModel) getDataObject()).getModel()).totalCount <= items.size()) {
                    listRv.loadMoreComplete(false);
                    return;
                }
                isRefresh = false;
                ((QueryOrderModel) getDataObject()).listRequest.pageNum++;
                getDataObject().loadData();
            }
        });


    }

    @Override
    protected void onCreateBM(Bundle savedInstanceState) {
        super.onCreateBM(savedInstanceState);
    }

    @Override
    public boolean isBindParam() {
        return false;
    }

    @Override
    protected BaseObject createDataObject() {
        // The UI stays locked from here until refreshUI handles the first response.
        lockUI(getString(R.string.mgpersonal_loding));
        QueryOrderModel queryOrderModel = new QueryOrderModel(getNetworkManager());
        User user = UserService.getInstance(this).getActiveAccountInfo();
        // The query asks for page 1 with ten records per page, sorted desc, limited to
        // ORDER_STATUS_FILTER; type is fixed at 1.
        queryOrderModel.type = 1;
        queryOrderModel.listRequest.userId = user.getUid();
        queryOrderModel.listRequest.pageNum = 1;
        queryOrderModel.listRequest.pageSize = 10;
        queryOrderModel.listRequest.sort = "desc";
        queryOrderModel.listRequest.orderStatus = ORDER_STATUS_FILTER;
        return queryOrderModel;
    }

    /**
     * Comma-separated order statuses sent as the filter, so successful orders appear alongside
     * refund, rollback and timeout outcomes.
     */
    public static final String ORDER_STATUS_FILTER = "SUCCESS,ERR_REFUND_FAIL_NO_DELIVER,NO_REFUND_DELIVER_ROLLBACK," +
            "ERR_REFUND_FAIL_DELIVER_ROLLBACK_FAIL,UNSUBSCRIBED,REFUND_SUCCESS_NO_DELIVER,ERR_NO_REFUND_DELIVER_ROLLBACK_FAIL," +
            "ERR_REFUND_SUCCESS_DELIVER_ROLLBACK_FAIL,ERR_DELIVER_FAIL_REFUND_SUCCESS,ERR_ORDER_TIMEOUT_REFUND_FAIL," +
            "ERR_REFUND_FAIL_DELIVER_ROLLBACK_SUCCESS";

    @Override
    public String getPageId() {
        return "MIGUC_PURCHASE_HISTORY";
    }

    /**
     * One shared placeholder instance, so the contains and remove check in refreshUI finds the
     * same object again.
     */
    private Empty empty = new Empty(ApplicationContext.application.getString(R.string.mgpersonal_have_no_tran_record));

    @Override
    public void refreshUI(BaseObject dataObject, int status) {
        // The placeholder goes first so it never sits next to orders or counts toward items.size()
        // in the totalCount check.
        if (items.contains(empty)) {
            items.remove(empty);
        }
        unlockUI();
        if (isRefresh) {
            items.clear();
            listRv.smoothScrollToPosition(0);
            listRv.finishRefresh();
        } else {
            listRv.loadMoreComplete();
        }
        QueryOrderModel model = (QueryOrderModel) dataObject;
        // Orders are added only when the result code is ACCEPTED and the list is present;
        // otherwise items stay as they were, which after a refresh means empty.
        if ("ACCEPTED".equals(model.body.resultCode) && model.body.orders != null) {
            items.addAll(model.body.orders);
        }
        // Example with totalCount 15: page 1 gives 10 items, and 15 > 10 keeps paging open; page 2
        // adds 5, and 15 <= 15 closes it. An empty list shows the placeholder and disables
        // load-more until the next pull-to-refresh.
        if (items.size() == 0) {
            items.add(empty);
            listRv.setLoadMoreEnabled(false);
        } else if (model.getModel().totalCount <= items.size()) {
            listRv.loadMoreComplete(false);
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }


    @OnClick(R.id.backImg)
    public void onBackViewClicked() {
        this.finish();
    }

}
