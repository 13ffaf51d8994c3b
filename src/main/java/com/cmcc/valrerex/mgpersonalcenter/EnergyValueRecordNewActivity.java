/*
 * Shows a paged list of energy value records, titled as gains or spending according to a string
 * extra, and loads more pages as the user scrolls to the end. initView sets up the views and then
 * the presenter, which sends the first request at once. Results arrive as
 * EnergyValueRecordEventBean posts on the EventBus and are handled on the main thread while the
 * activity is registered, from onStartBM until onDestroyBM. mPage, totalCount and mLoadingMore are
 * shared by the scroll listener, the event handler and showError, which together keep at most one
 * follow-up page request waiting at a time.
 */
package com.cmcc.valrerex.mgpersonalcenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.clean.domain.executor.impl.ThreadExecutor;
import com.cmcc.valrerex.foundation.clean.threading.MainThreadImpl;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.EnergyValueRecordEventBean;
import com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.EnergyValueRecordNewPresenter;
import com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.impl.EnergyValueRecordNewPresenterImpl;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.adapters.EnergyValueRecordRecyclerAdapter;
import com.zendarel.uem.amberio.UEMAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 赠予/消费 展示Activity
 */

@SuppressWarnings("all")
public class EnergyValueRecordNewActivity extends BaseActivity implements EnergyValueRecordNewPresenter.View {

    private RecyclerView mRecyclerView;
    private EnergyValueRecordNewPresenter energyValueRecordNewPresenter;
    private EnergyValueRecordRecyclerAdapter mRecyclerAdapter;

    /**
     * Total record count from the latest response; while it is still 0 the scroll listener
     * requests no further pages.
     */
    private int totalCount =0;
    /**
     * Number of the most recently requested page; it is raised before each follow-up request and
     * lowered again by showError if that request fails.
     */
    private int mPage = 1;
    /**
     * True while a follow-up page request is waiting for its response.
     */
    private boolean mLoadingMore = false;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_energy_value_record);
        //获取上一页面的值
        String energy_value_record = getIntent().getExtras().getString("energy_value_record");
        // The launching intent must carry extras. Any value other than
        // "energy_value_record_obtain", including a missing one, selects the consume texts; the
        // value only picks texts and does not change which request initPresenter sends.
        initTopBar(energy_value_record);
        initTitleView(energy_value_record);
        initRecyclerView(energy_value_record);
        // The presenter comes last, so the adapter that its results are bound to already exists.
        initPresenter();
    }

    private void initTopBar(String energy_value_record) {
        if("energy_value_record_obtain".equals(energy_value_record)){
            ((TextView)findViewById(R.id.titleTxt)).setText(R.string.energy_value_obtain);
        }else {
            ((TextView)findViewById(R.id.titleTxt)).setText(R.string.energy_value_consume);
        }
        ((ImageView)findViewById(R.id.backImg)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                finish();
            }
        });
    }

    private void initTitleView(String energy_value_record) {
        if("energy_value_record_obtain".equals(energy_value_record)){
            ((TextView)findViewById(R.id.energy_value_record_action_TextView)).setText(R.string.energy_value_obtain_action);
            ((TextView)findViewById(R.id.energy_value_record_TextView)).setText(R.string.energy_value_obtain);
        }else {
            ((TextView)findViewById(R.id.energy_value_record_action_TextView)).setText(R.string.energy_value_consume_action);
            ((TextView)findViewById(R.id.energy_value_record_TextView)).setText(R.string.energy_value_consume);
        }
        ((TextView)findViewById(R.id.energy_value_record_time_TextView)).setText(R.string.energy_value_record_time);
    }

    private void initRecyclerView(String energy_value_record) {
        mRecyclerView = (RecyclerView) findViewById(R.id.energy_value_record_RecyclerView);
        mRecyclerAdapter = new EnergyValueRecordRecyclerAdapter(getApplicationContext());
        mRecyclerView.setAdapter(mRecyclerAdapter);

        MiguLinearLayoutManager linearLayoutManager = new MiguLinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);//当你的item的高度不变的时候可以开启,可以放置广播重绘父view,提升性能
        //false 表示父布局不消费;true,表示表示父布局要消费 onInterceptTouchEvent
        mRecyclerView.requestDisallowInterceptTouchEvent(false);

        // Requests the next page when the end of the list is reached. Example: with totalCount 45
        // and 20 items loaded, scrolling until position 19 is fully visible raises mPage from 1 to
        // 2 and asks for page 2; once 45 items are loaded nothing more is requested.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                MiguLinearLayoutManager layoutManager = (MiguLinearLayoutManager) recyclerView.getLayoutManager();
                //获取item总数
                int totalItemCount = layoutManager.getItemCount();
                //获取最后一个可见view的位置
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                //获取最后完全展示view的位置
                int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();

                // The two positions match only when the last visible item is fully on screen, so a
                // partly shown last row does not trigger loading.
                if (lastCompletelyVisibleItemPosition == lastVisibleItem) {
                    if(lastVisibleItem == totalItemCount - 1){
                        //已加载的item个数少于总数时，加载下一页
                        if (!mLoadingMore && totalCount > 0 && mRecyclerAdapter.getItemCount() < totalCount) {
                            // The flag is set before the request so that further scroll callbacks
                            // during the wait do not ask for the same page again.
                            mLoadingMore = true;
                            mPage++;
                            energyValueRecordNewPresenter.updateEnergyValueRecordOverTimeListItem(mPage);
                        }
                    }
                }
            }
        });
    }

    private void initPresenter() {
        energyValueRecordNewPresenter = new EnergyValueRecordNewPresenterImpl(ThreadExecutor.getInstance(), MainThreadImpl.getInstance()
                , getNetworkManager(), this, this);
        // The first request uses a different presenter method from the paged follow-ups sent by
        // the scroll listener.
        energyValueRecordNewPresenter.updateEnergyValueRecordPayListItem();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EnergyValueRecordEventBean event) {
        // Any response, even a null event, ends the waiting state so that a later scroll can
        // request the next page.
        mLoadingMore = false;
        if (event != null) {
            totalCount = event.getTotalCount();
            // When mPage is 0 the adapter's contents are replaced; otherwise the new items are
            // appended to those already shown.
            if (mPage == 0) {
                mRecyclerAdapter.bindData(event.getModelList(), true);
            } else {
                mRecyclerAdapter.addItems(event.getModelList());
            }
        }
    }

    @Override
    protected void onDestroyBM() {
        // The check makes this a no-op when the activity was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onStartBM() {
        // EventBus throws if an already registered subscriber registers again, hence the check on
        // repeated starts.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public void refreshUI(BaseObject object, int requestType) {

    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showError(String error) {
        // Only a failed follow-up page is rolled back: mPage returns to the last loaded page, for
        // example 2 back to 1, so the next scroll to the end asks for page 2 again. An error
        // outside a follow-up leaves the counters unchanged.
        if (mLoadingMore) {
            mLoadingMore = false;
            mPage--;
        }
    }
}
