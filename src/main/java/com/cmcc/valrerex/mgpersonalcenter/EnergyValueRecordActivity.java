/*
 * Lists energy value records page by page for the action passed in the starting Intent under
 * RECORD_ACTION. RECORD_OBTAIN picks the obtain titles and starts at page 1; any other value picks
 * the consume titles and starts at page 0. Each page is requested through an
 * EnergyValueRecordInteractor that reports back to this activity. Successful pages are appended to
 * mModelList, and the whole list is rebound to the adapter. A scroll listener asks for the next
 * page when the last item is fully visible and fewer records are held than the reported total. The
 * UI is locked for every request and unlocked by either callback.
 */
package com.cmcc.valrerex.mgpersonalcenter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.clean.domain.executor.impl.ThreadExecutor;
import com.cmcc.valrerex.foundation.clean.threading.MainThreadImpl;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.EnergyValueRecordInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl.EnergyValueRecordInteractorImpl;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.EnergyValueRecordModel;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.adapters.EnergyValueRecordRecyclerAdapter;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 能量值获取/消费记录页面
 */
public class EnergyValueRecordActivity extends BaseActivity implements EnergyValueRecordInteractor.Callback {

    /**
     * Gathers the records of all loaded pages. The adapter is always bound to this list, and its
     * size is compared with mTotalCount to decide whether more pages remain.
     */
    private List<EnergyValueRecordModel> mModelList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private EnergyValueRecordRecyclerAdapter mRecyclerAdapter;
    /**
     * Read once in initView and reused by the scroll listener for every later page request.
     */
    private String mAction;

    /**
     * Page to request next. initPageNumber sets it before the first request, and it grows by one
     * for each extra page.
     */
    private int mPageNumber = 0;
    /**
     * Total reported by the most recent successful response; it is 0 until then, which keeps the
     * scroll listener from paging.
     */
    private int mTotalCount = 0;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_energy_value_record);
        // 业务类型
        Bundle extras = getIntent().getExtras();
        // The starting Intent must carry extras, because getExtras() is dereferenced directly.
        // EnergyValueQueryActivity puts RECORD_OBTAIN here.
        mAction = extras.getString(EnergyValueQueryActivity.RECORD_ACTION);
        // 初始化标题
        initTopBar(mAction);
        // 初始化列表头部
        initTitleView(mAction);
        // 初始化列表
        initRecyclerView(mAction);
    }

    /**
     * 初始化页面标题
     */
    private void initTopBar(String action) {
        // equals is called on the constant, so a null action simply falls to the consume title.
        if (EnergyValueQueryActivity.RECORD_OBTAIN.equals(action)) {
            ((TextView) findViewById(R.id.titleTxt)).setText(R.string.energy_value_obtain);
        } else {
            ((TextView) findViewById(R.id.titleTxt)).setText(R.string.energy_value_consume);
        }

        ((ImageView) findViewById(R.id.backImg)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UEMAgent.onClick(view);
                finish();
            }
        });
    }

    /**
     * 初始化列表标题
     */
    private void initTitleView(String action) {

        // Any action other than RECORD_OBTAIN, null included, gets the consume column headings;
        // the time heading is shared.
        if (EnergyValueQueryActivity.RECORD_OBTAIN.equals(action)) {
            ((TextView) findViewById(R.id.energy_value_record_action_TextView)).setText(R.string.energy_value_obtain_action);
            ((TextView) findViewById(R.id.energy_value_record_TextView)).setText(R.string.energy_value_obtain);
        } else {
            ((TextView) findViewById(R.id.energy_value_record_action_TextView)).setText(R.string.energy_value_consume_action);
            ((TextView) findViewById(R.id.energy_value_record_TextView)).setText(R.string.energy_value_consume);
        }
        ((TextView) findViewById(R.id.energy_value_record_time_TextView)).setText(R.string.energy_value_record_time);
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView(String action) {
        mRecyclerView = (RecyclerView) findViewById(R.id.energy_value_record_RecyclerView);
        mRecyclerAdapter = new EnergyValueRecordRecyclerAdapter(getApplicationContext());
        mRecyclerView.setAdapter(mRecyclerAdapter);
        MiguLinearLayoutManager layoutManager = new MiguLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Declares that adapter changes do not change the RecyclerView's own size, so it can skip
        // relaying itself out when bindData refreshes the list.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.requestDisallowInterceptTouchEvent(false);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);

                MiguLinearLayoutManager layoutManager = (MiguLinearLayoutManager) rv.getLayoutManager();

                // Despite its name, this is the item count, so the last position is this value
                // minus one.
                int lastItemPosition = layoutManager.getItemCount();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

                // Paging starts only when the last visible item is also completely visible and is
                // the final item. For example, with 20 records held and a total of 45, reaching
                // position 19 gives 20 - 1 == 19, so the next page is requested. Once 45 are held,
                // the size check stops further requests.
                int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                // 滑动到底部且还有未加载的数据时加载下一页
                if (lastCompletelyVisibleItemPosition == lastVisibleItemPosition
                        && lastItemPosition - 1 == lastVisibleItemPosition
                        && mTotalCount > 0
                        && mModelList.size() < mTotalCount) {
                    // The page number is advanced before the request is sent.
                    mPageNumber += 1;
                    initModeListData(mAction,mPageNumber);
                }
            }
        });

        // 初始化请求页码
        initPageNumber(action);
        // 请求数据
        initModeListData(action,mPageNumber);
    }

    /**
     * 初始化页码
     * 消费记录 0
     * 获取记录 1
     */
    private void initPageNumber(String action) {
        // Obtain records are numbered from page 1 and consume records from page 0.
        if (EnergyValueQueryActivity.RECORD_OBTAIN.equals(action)) {
            mPageNumber = 1;
        } else {
            mPageNumber = 0;
        }
    }

    /**
     * 初始化请求数据
     */
    private void initModeListData(String action,int pageNumber) {
        // Builds a new interactor for each page, carrying that page number and the action. This
        // activity is passed both as the third argument and as the Callback.
        EnergyValueRecordInteractor interactor = new EnergyValueRecordInteractorImpl(
                ThreadExecutor.getInstance(),
                MainThreadImpl.getInstance(),
                this,
                getNetworkManager(),
                this,
                pageNumber,
                action
        );

        interactor.execute();
        // Locks right after execute(); either callback unlocks.
        lockUI("");
    }

    @Override
    public void lockUI(String msg) {
        super.lockUI(msg);
    }

    @Override
    public void unlockUI() {
        super.unlockUI();
    }

    /**
     * Each response overwrites mTotalCount, appends its page and rebinds the full list, passing
     * true as the second bindData argument.
     */
    @Override
    public void onEnergyValueRecordSuccess(List<EnergyValueRecordModel> modelList, int totalCount) {
        // 设置总数据条数
        mTotalCount = totalCount;
        // 添加到数据列表中
        initModeList(modelList);
        // 刷新列表
        mRecyclerAdapter.bindData(mModelList,true);
        unlockUI();
    }

    /**
     * 初始化数据
     */
    private void initModeList(List<EnergyValueRecordModel> modelList) {
        // An empty page adds nothing. modelList must be non-null, because size() is called on it.
        if (modelList.size() > 0) {
            mModelList.addAll(modelList);
        }
    }

    @Override
    public void onEnergyValueRecordFailure() {
        // mModelList, mTotalCount and mPageNumber are left as they were, and the shared failure
        // text is shown.
        unlockUI();
        UiUtil.showMessage(getResources().getString(R.string.energy_value_response_failure));
    }

    /**
     * No data object is used; pages arrive through the interactor callbacks.
     */
    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public String getPageId() {
        return null;
    }

    /**
     * Left empty because records are delivered through onEnergyValueRecordSuccess instead.
     */
    @Override
    public void refreshUI(BaseObject dataObject, int requestCode) {

    }
}
