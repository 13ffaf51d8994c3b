/*
 * Shows a bottom-anchored dialog listing live channels as tabs over a ViewPager. onCreateView
 * inflates the layout, then initView wires the tabs, pager and adapter before initData fills the
 * adapter. initData uses a single local channel entry under one TV setting, or starts a
 * LivePageObject load whose result arrives in dataObjectChanged. The cancel button notifies the
 * registered listener and dismisses. Each page switch asks every other page's sub-fragment to
 * refresh its click data.
 */
package com.cmcc.valrerex.layout.livefragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.cmcc.valrerex.foundation.download.SettingManager;
import com.cmcc.valrerex.foundation.download.TVManager;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.layout.livefragment.adapter.ChannelDialogPagerAdapter;
import com.cmcc.valrerex.player.R;
import com.cmcc.valrerex.player.bean.TvDataBean;
import com.cmcc.valrerex.player.model.LivePageObject;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChannelDialogFragment extends DialogFragment implements View.OnClickListener, BaseObjectListener {
    /**
     * Fraction of the device height given to the dialog; on a 2000 px tall device the height
     * becomes (int)(2000 * 0.73) = 1460 px.
     */
    private static final float DISPLAY_SCALE = 0.73f;
    private View mRootView;
    private ChannelDialogPagerAdapter mChannelPagerAdapter;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private OnClickItemListener mOnClickItemListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must be called before the dialog is created, which is why it sits in onCreate
        // rather than onStart.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window sizing is done in onStart because getDialog() and its window exist by then;
        // dialog attributes set earlier would not yet apply.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(true);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams dialogParams = window.getAttributes();
        dialogParams.gravity = Gravity.BOTTOM;
        // Full screen width, pinned to the bottom edge by the gravity above.
        dialogParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogParams.height = (int) (DeviceUtil.getDeviceHeight() * DISPLAY_SCALE);
        window.setAttributes(dialogParams);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.remote_channel_popup_unite_control, container);
        // initView must run before initData, since initData uses the adapter and tab layout that
        // initView creates.
        initView();
        initData();
        return mRootView;
    }

    private void initView() {
        mTabLayout = bind(R.id.tl_tab);
        mViewPager = bind(R.id.vp_content);
        bind(R.id.tv_bottom_cancel, this);
        mChannelPagerAdapter = new ChannelDialogPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mChannelPagerAdapter);
        // Tabs are built from the adapter's pages, so they are refreshed again through
        // setCustomTabView once the channel list is set.
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(mViewPagerPageChangeListener);
    }

    private void initData() {
        // Only when the SDK type is 0 and the control type is not 2 is no network request made;
        // every other combination loads channels remotely.
        if (TVManager.getInstance().getmTvSdkType() == 0 &&
            SettingManager.getInstance(getActivity()).getmStartTVControlType() != 2) {
            List<TvDataBean.BodyBean.LiveListBean> list = new ArrayList<>(16);
            TvDataBean.BodyBean.LiveListBean liveListBean = new TvDataBean.BodyBean.LiveListBean();
            liveListBean.setName(getString(R.string.mgplayer_live_channel));
            // A fixed id marks this locally built single-channel entry.
            liveListBean.setVomsID("000000");
            list.add(liveListBean);
            mChannelPagerAdapter.setLiveList(list);
            mChannelPagerAdapter.setCustomTabView(mTabLayout);
        } else {
            // The load is asynchronous, so the pager stays empty until dataObjectChanged delivers
            // a list.
            NetworkManager networkManager = RetrofitNetworkManager.getInstance(getContext());
            LivePageObject livePageObject = new LivePageObject(networkManager, 1);
            livePageObject.setListener(this);
            livePageObject.loadData();
        }
    }

    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
        if (v.getId() == R.id.tv_bottom_cancel) {
            if (mOnClickItemListener != null) {
                // The listener is told about the cancel (true) before dismiss, so it still runs
                // while the dialog is showing.
                mOnClickItemListener.clickItem(true);
            }
            dismiss();
        }
    }

    /**
     * Returns null when the id is absent; if mRootView is still null the thrown exception is
     * caught and null is returned, so callers must run after onCreateView.
     */
    public <T extends View> T bind(@IdRes int id) {
        try {
            return mRootView.findViewById(id);
        } catch (Exception e) {
            return null;
        }

    }

    public <T extends View> T bind(@IdRes int id, View.OnClickListener listener) {
        try {
            View view = mRootView.findViewById(id);
            if (view == null) {
                return null;
            }
            // A null listener still finds and returns the view without attaching a click handler.
            if (listener != null) {
                view.setOnClickListener(listener);
            }
            return (T) view;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Load failures are ignored, leaving the pager as it was.
     */
    @Override
    public void dataObjectFailed(BaseObject object, int status, JSONObject volleyError) {

    }

    @Override
    public void dataObjectChanged(BaseObject object, int errCode) {
        if (object.getData() != null) {
            // The cast assumes the only data source registered with this listener is the
            // LivePageObject started in initData.
            TvDataBean tvDataBean = ((LivePageObject) object).getChannelData();
            List<TvDataBean.BodyBean.LiveListBean> liveList = null;
            if (tvDataBean != null && tvDataBean.getBody() != null) {
                liveList = tvDataBean.getBody().getLiveList();
                // An empty or missing list is skipped, so existing tabs are kept rather than
                // cleared.
                if (mChannelPagerAdapter != null && liveList != null && liveList.size() > 0) {
                    mChannelPagerAdapter.setLiveList(liveList);
                    mChannelPagerAdapter.setCustomTabView(mTabLayout);
                }
            }
        }
    }

    public interface OnClickItemListener {
        /**
         * Within this class it is called only by the cancel button, always with true.
         */
        void clickItem(boolean isClickCancel);
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        mOnClickItemListener = listener;
    }

    /**
     * Created when the fragment is constructed, so it already exists when initView registers it.
     */
    private ViewPager.OnPageChangeListener mViewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            try {
                if (mChannelPagerAdapter != null) {
                    // Every page except the selected one is refreshed; with three pages and
                    // position 1, pages 0 and 2 get pageChangeSetClickData.
                    for (int i = 0; i < mChannelPagerAdapter.getCount(); i++) {
                        Fragment fragment = mChannelPagerAdapter.getItem(i);
                        if (fragment != null) {
                            if (position == i) {
                                ;//do nothing because display same fragment
                            } else {
                                // Assumes every adapter page is a ChannelDialogSubFragment; a
                                // different type throws ClassCastException, which the catch below
                                // logs.
                                ChannelDialogSubFragment channelDialogSubFragment = (ChannelDialogSubFragment) fragment;
                                channelDialogSubFragment.pageChangeSetClickData();
                            }
                        }
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

}
