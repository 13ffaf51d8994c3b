/*
 * Shows the programme list for one channel group, identified by a voms id passed in the arguments.
 * setupView reads the id, builds the list and starts a LivePageObject request with this fragment
 * as listener, and refreshUI appends the returned entries to the adapter. Tapping an entry adds it
 * to the hosting MultiControlActivity's selected list, refusing duplicates and more than four
 * items. While resumed, it listens on EventBus for channel-change events and redraws the list.
 */
package com.cmcc.valrerex.playdetail;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cmcc.valrerex.foundation.BaseFragment;
import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.eventbus.EventType;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.layout.livefragment.adapter.ChannelProgramRecyclerAdapter;
import com.cmcc.valrerex.player.bean.TvDataBean;
import com.cmcc.valrerex.player.model.LivePageObject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ControlFragment extends BaseFragment {
    private static final String ARG_VOMS_ID = "arg_voms_id";

    private String mVomsId;
    private RecyclerView mProgramView;
    private ChannelProgramRecyclerAdapter mProgramAdapter;

    /**
     * The id goes into the argument bundle so it is still there when the fragment is recreated;
     * setupView reads it back.
     */
    public static ControlFragment getInstance(String vomsID) {
        ControlFragment controlFragment = new ControlFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_VOMS_ID, vomsID);
        controlFragment.setArguments(bundle);
        return controlFragment;
    }

    /**
     * Registration is paired with onPause, so events arrive only while the fragment is resumed and
     * it is never registered twice, which EventBus rejects.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only channel changes are handled, and only by redrawing; no new data is requested.
     */
    @Subscribe
    public void onEvent(EventType event) {
        if (event.getType() == EventType.TYPE_CHANNEL_CHANGE) {
            mProgramAdapter.notifyDataSetChanged();
        }
    }

    /**
     * No data object is supplied here; loading is started by hand in setupView instead.
     */
    @Override
    protected BaseObject createDataObject() {
        return null;
    }


    /**
     * Items are appended rather than replaced, so each reply adds to the list; other data types or
     * a missing body are ignored.
     */
    @Override
    public void refreshUI(BaseObject data, int requestCode) {
        if (data instanceof LivePageObject) {
            TvDataBean bean = ((LivePageObject) data).getChannelData();
            if (bean != null && bean.getBody() != null) {
                List<TvDataBean.BodyBean.DataListBean> mDataList = bean.getBody().getDataList();
                mProgramAdapter.addItems(mDataList);
            }
        }
    }

    @Override
    protected int getLayoutRes() {
        return com.cmcc.valrerex.layout.R.layout.multi_channel_frag;
    }

    @Override
    protected void setupView() {
        super.setupView();
        mProgramView = (RecyclerView) bind(com.cmcc.valrerex.layout.R.id.rv_program);
        // Without arguments, mVomsId stays null and is passed to getTvList as is.
        if (getArguments() != null) {
            mVomsId = getArguments().getString(ARG_VOMS_ID);
        }
        initProgramView();

        NetworkManager networkManager = RetrofitNetworkManager.getInstance(getContext());
        LivePageObject livePageObject = new LivePageObject(networkManager, 1);
        // The listener is set before the request starts, so the reply can reach this fragment.
        livePageObject.setListener(this);
        livePageObject.getTvList(mVomsId);
    }

    private void initProgramView() {
        RecyclerView.LayoutManager mProgramLayoutMgr = new MiguLinearLayoutManager(getContext());
        mProgramAdapter = new ChannelProgramRecyclerAdapter(getContext());
        mProgramAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, RecyclerView.ViewHolder viewHolder, View v, int position) {
                // Guards against stale clicks, for example a tap on position 5 after the list has
                // shrunk to 3 items.
                if (mProgramAdapter == null || mProgramAdapter.getData() == null
                        || mProgramAdapter.getData().size() <= 0
                        || position >= mProgramAdapter.getData().size()
                        || position < 0
                        || mProgramAdapter.getData().get(position) == null) {
                    return;
                }
                if (viewHolder instanceof ChannelProgramRecyclerAdapter.ChannelProgramViewHolder) {
                    TvDataBean.BodyBean.DataListBean dataListBean = mProgramAdapter.getData().get(position);
                    if (getActivity() instanceof MultiControlActivity) {
                        MultiControlActivity activity = (MultiControlActivity) getActivity();
                        List<TvDataBean.BodyBean.DataListBean> list = activity.getSelectedList();
                        // Duplicates are also checked by PID, so a different bean object with a
                        // PID already selected is still refused.
                        List<String> pids=new ArrayList<String>();
                        for(int i=0;i<list.size();i++){
                            pids.add(list.get(i).getPID());
                        }
                        if (list.contains(dataListBean)|| pids.contains(dataListBean.getPID())) {
                            UiUtil.showMessage(getString(R.string.mgplaydetail_control_txt_1));
                        } else {
                            // The cap is four: with four entries already selected, a fifth tap
                            // only shows a message.
                            if (list.size() >= 4) {
                                UiUtil.showMessage(getString(R.string.mgplaydetail_control_txt_2));
                            } else {
                                list.add(dataListBean);
                            }
                        }
                        // Runs in every branch, including refusals, so the activity always gets
                        // the list back, even when it is unchanged.
                        activity.updateSelectedList(list);
                    }
                }
            }
        });
        mProgramView.setAdapter(mProgramAdapter);
        mProgramView.setHasFixedSize(false);
        mProgramView.setLayoutManager(mProgramLayoutMgr);
    }

}
