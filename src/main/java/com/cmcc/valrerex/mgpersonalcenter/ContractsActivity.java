/*
 * Lists the user's auto-renew contracts of the type passed as route parameter 1, loaded through a
 * ContractModel. The same model is handed to the row binder, whose unsubscribe success shows a
 * toast and closes the screen. Pull-to-refresh and a refreshUI call with function id 1 both reload
 * the data. Other results replace the list and fall back to an empty-state row when nothing is
 * returned.
 */
package com.cmcc.valrerex.mgpersonalcenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.Empty;
import com.cmcc.valrerex.foundation.EmptyViewBinder;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.bean.FullContract;
import com.cmcc.valrerex.foundation.network.model.ContractModel;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.mgpersonalcenter.adapter.FullContractViewBinder;
import com.cmcc.valrerex.widget.swiperefreshrecyclerview.OnLoadMoreListener;
import com.cmcc.valrerex.widget.swiperefreshrecyclerview.OnRefreshListener;
import com.cmcc.valrerex.widget.swiperefreshrecyclerview.SwipeRefreshRecyclerView;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

@Route(path = "/personal/contract",extras = 1)
public class ContractsActivity extends BaseActivity {
    @BindView(R.id.titleTxt)
    TextView titleTxt;
    @BindView(R.id.listRv)
    SwipeRefreshRecyclerView listRv;
    /**
     * Backing list for the adapter. The empty placeholder is in it only when there are no
     * contracts.
     */
    private Items items = new Items();
    private MultiTypeAdapter adapter;
    /**
     * Chooses whether a result replaces the list and ends the refresh animation, or appends and
     * ends load-more. It starts true and is set true before each reload.
     */
    private boolean isRefresh = true;
    private FullContractViewBinder fullContractViewBinder;
    private String contractType;
    private Empty empty = new Empty(ApplicationContext.application.getString(R.string.mgpersonal_no_renew_record));

    @Override
    protected void initView() {
        setContentView(R.layout.activity_phurce_history);
        titleTxt.setText(getString(R.string.mgpersonal_manage_auto_renew));
        // Reads the route parameter at index 1 as the contract type; isBindParam returning true
        // enables this parameter lookup.
        contractType = (String) getParam(1);
        adapter = new MultiTypeAdapter();
        fullContractViewBinder = new FullContractViewBinder();
        fullContractViewBinder.setOnRequestSuccessListener(new FullContractViewBinder.onRequestSuccessListener() {
            @Override
            public void onRequestSuccess() {
                Toast.makeText(ContractsActivity.this,getString(R.string.mgpersonal_unsubscribe_success),Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        adapter.register(FullContract.class,fullContractViewBinder);
        adapter.register(Empty.class,new EmptyViewBinder());
        listRv.setLayoutManager(new MiguLinearLayoutManager(this));
        listRv.setAdapter(adapter);
        listRv.setRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                getDataObject().refresh();
            }
        });
        listRv.setLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

            }
        });
    }

    @Override
    protected void onCreateBM(Bundle b) {
        super.onCreateBM(b);
    }

    /**
     * Locks the UI with a loading message; refreshUI unlocks it when a normal result arrives. The
     * binder gets the same model so its actions work on the loaded data.
     */
    @Override
    protected BaseObject createDataObject() {
        lockUI(getString(R.string.mgpersonal_loding));
        ContractModel contractModel = new ContractModel(getNetworkManager());
        contractModel.contractType = contractType;
        fullContractViewBinder.model = contractModel;
        return contractModel;
    }

    @Override
    public void refreshUI(BaseObject b, int functionId) {
        // Function id 1 triggers a fresh reload and returns before rendering or unlocking.
        if (functionId == 1) {
            isRefresh = true;
            getDataObject().refresh();
            return;
        }
        // The placeholder is removed first so it never sits beside real contracts.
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
        ContractModel contractModel = (ContractModel) b;
        // Rows are added only when resultCode is "SUCCESS" and the list is non-null; otherwise a
        // refresh leaves the list empty.
        if (TextUtils.equals("SUCCESS", contractModel.body.resultCode)) {
            if (contractModel.body.fullcontracts!=null) {
                items.addAll(contractModel.body.fullcontracts);
            }
        }
        // For example, a refresh returning zero contracts leaves items holding only the empty
        // placeholder.
        if (items.size() == 0) {
            items.add(empty);
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.backImg)
    public void onBackViewClicked() {
        finish();
    }

    @Override
    public String getPageId() {
        return "CONTRACT_MANAGE";
    }

    @Override
    protected boolean isBindParam() {
        return true;
    }
}
