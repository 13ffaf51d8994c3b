/*
 * Hosts a vertical swipe pager of playback fragments, one per content bean, opened on one
 * requested item. initView reads the item's JSON and content id from the launch parameters. With a
 * page id, the item list is requested from that page and arrives later through the block listener;
 * without one, a single-page pager is shown. The page-change listener records the selected index
 * in the adapter, snaps back when a swipe passes the loaded end, and requests the next batch near
 * that end. EventBus registration lasts from resume to pause, and while registered, input-show
 * events go to the current fragment.
 */
package com.cmcc.valrerex.playdetail;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.SwitchConfig;
import com.cmcc.valrerex.foundation.eventbus.EventType;
import com.cmcc.valrerex.foundation.eventbus.InputEventType;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.bean.GeekContentBean;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.widget.VerticalViewPager;
import com.cmcc.valrerex.layout.MGPage;
import com.cmcc.valrerex.layout.geekfragment.GeekBlockListener;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 回看
 */

@Route(path = "/play/playback")
public class PlaybackActivity extends BaseActivity {

    private VerticalViewPager mViewPager;
    private LoopViewPagerAdapter mViewPagerAdapter;
    private LinearLayout mIndicatorLayout;

    /**
     * Bean built from the launch JSON; it is the fallback single item whenever no list can be
     * shown.
     */
    private GeekContentBean mGeekContentBean;
    private SharedPreferencesHelper mSpHelper;
    /**
     * Id of the item to open; in gotBlockData the entry with this id becomes the selected page.
     */
    private String mContentId;
    private String mPageId;
    private MGPage mMiGuPage;
    /**
     * Buffer rebuilt by each list callback and handed to the adapter through bindData.
     */
    private List<GeekContentBean> mContentList;
    /**
     * Starts true so the loading hint can appear before the first reply; each gotBlockData
     * overwrites it with the reply's hasMore flag.
     */
    private boolean mHasMoreItems = true;

    @Override
    protected BaseObject createDataObject() {
        // Returns null; items come through mGeekBlockListener instead of a base data object.
        return null;
    }

    @Override
    protected void onCreateBM(Bundle savedInstanceState) {
        // Keeps the screen awake for as long as this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onCreateBM(savedInstanceState);
        setSwipeBackEnable(false);
    }

    @Override
    protected void onResumeBM() {
        super.onResumeBM();
        // Paired with the unregister in onPauseBM, so events reach this activity only while it is
        // resumed.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new InputEventType("pip"));
    }

    @Override
    protected void onPauseBM() {
        super.onPauseBM();
        EventBus.getDefault().unregister(this);
        // The listener is detached only when the activity is really finishing; an ordinary pause
        // keeps it attached.
        if (isFinishing() && null != mMiGuPage) {
            mMiGuPage.setGeekBlockListener(null);
        }
    }

    @Override
    protected void onDestroyBM() {
        super.onDestroyBM();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.playback_act);

        JSONObject jsonObject = (JSONObject) getParam(4096);
        Object contentIdObject = getParam(2);
        // A missing parameter becomes an empty string, so the emptiness checks below never see
        // null.
        mContentId = contentIdObject == null ? "" : String.valueOf(contentIdObject);
        mGeekContentBean = new GeekContentBean(jsonObject);
        // An id inside the JSON bean overrides the separate parameter and also supplies the page
        // id; otherwise the parameter is copied into the bean so the fallback item has an id.
        if (!TextUtils.isEmpty(mGeekContentBean.getContentId())) {
            mContentId = mGeekContentBean.getContentId();
            mPageId = mGeekContentBean.getPageId();
            LogUtil.d("zhx, geek play --> mContentId = " + mContentId);
            LogUtil.d("zhx, geek play --> mPageId = " + mPageId);
        } else {
            mGeekContentBean.setContentId(mContentId);
        }
        // With no id from either source, an error hint is shown and the activity finishes.
        if (TextUtils.isEmpty(mContentId)) {
            UiUtil.showMessage(getResources()
                    .getString(R.string.mgplaydetail_configuration_error_hint));
            finish();
        }
        mViewPager = (VerticalViewPager) bind(R.id.vp_contents);
        mIndicatorLayout = (LinearLayout) bind(R.id.ll_indicator);
        bind(R.id.tv_ok, this);

        mViewPagerAdapter = new LoopViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setOnPageChangeListener(mPageChangeListener);
        mContentList = new ArrayList<>();
        // The listener is attached before paging starts and the first batch is requested, so
        // replies land in gotBlockData or didNotgetBlockData.
        if (!TextUtils.isEmpty(mPageId)) {
            try {
                mMiGuPage = MGPage.getPageById(mPageId);
                mMiGuPage.setGeekBlockListener(mGeekBlockListener);
                mMiGuPage.startGettingGeekItems();
                mMiGuPage.getNextGeekItems();
                LogUtil.d("zhx, geek play --> getNextGeekItems");
            } catch (Exception e) {
                e.printStackTrace();
                if (SwitchConfig.getInstance().isDebug()) {
                    UiUtil.showMessage(getResources().getString(R.string.mgplaydetail_get_list_data_abnormal));
                }
                mContentList.clear();
                mContentList.add(mGeekContentBean);
                // The count is set before the adapter is attached to the pager.
                mViewPagerAdapter.setCount(1);
                mViewPager.setAdapter(mViewPagerAdapter);
                if (mViewPagerAdapter != null) {
                    mViewPagerAdapter.bindData(mContentList, true);
                }
            }
        } else {
            mContentList.clear();
            mContentList.add(mGeekContentBean);
            mViewPagerAdapter.setCount(1);
            mViewPager.setAdapter(mViewPagerAdapter);
            if (mViewPagerAdapter != null) {
                mViewPagerAdapter.bindData(mContentList, true);
            }
        }
        mSpHelper = SharedPreferencesHelper.getInstance(this);
        // The key defaults to true, so the swipe hint shows until it is dismissed; portrait is
        // locked while the hint is visible.
        if (mSpHelper != null && mSpHelper.getBoolean("key_playback_indicator", true)) {
            // 显示上下滑动的提示
            if (mIndicatorLayout != null) {
                mIndicatorLayout.setVisibility(View.VISIBLE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
        super.onClick(v);
        // The OK button hides the hint, stores false so it stays hidden on later launches, and
        // hands orientation back to the sensor.
        if (v.getId() == R.id.tv_ok) {
            // 隐藏上下滑动的提示
            if (mIndicatorLayout != null) {
                mIndicatorLayout.setVisibility(View.GONE);
            }
            if (mSpHelper != null) {
                mSpHelper.setValue("key_playback_indicator", false);
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    @Override
    public void refreshUI(BaseObject baseObject, int cid) {
    }

    @Override
    public String getPageId() {
        return "2ad94ae573cc4c3da5283b134285cdfc";
    }

    public int getCurrentPositon() {
        // Returns 0 when there is no adapter.
        if (mViewPagerAdapter != null) {
            return mViewPagerAdapter.getCurrentPositon();
        }
        return 0;
    }

    @Subscribe
    public void onEvent(EventType event) {
        if (event != null) {
            // Only TYPE_SHOW_INPUT events are acted on; others are ignored.
            if (event.getType() == EventType.TYPE_SHOW_INPUT) {
                setInputVisible();
            }
        }
    }

    public void setInputVisible() {
        if (mViewPagerAdapter != null) {
            int currentPosition = mViewPagerAdapter.getCurrentPositon();
            // The index is checked against the adapter's list bounds before the fragment is
            // fetched.
            if (currentPosition >= 0 && mViewPagerAdapter.getDataList() != null && currentPosition <
                    mViewPagerAdapter.getDataList().size()) {
                PlaybackFragment fragment = mViewPagerAdapter.getItem(currentPosition);
                if (fragment != null) {
                    fragment.setInputVisible();
                }
            }
        }
    }

    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        /**
         * position : 当前滑到的索引位置
         */
        public void onPageSelected(int position) {
            if (mViewPagerAdapter != null) {
                mViewPagerAdapter.setCurrentPositon(position);
                // Example with count 10: at position 9 (> 8) with more pending, a loading hint
                // shows. At position 10 the pager snaps back to 9 without animation, with a
                // no-more hint if nothing is left. Any position above 5 requests the next batch.
                int count = mViewPagerAdapter.getDataList().size();
                if (mViewPager != null) {
                    if (position > count - 2 && mHasMoreItems) {
                        UiUtil.showMessage(getResources().getString(R.string.mgplaydetail_loading_more));
                    }
                    if (position >= count) {
                        if (!mHasMoreItems) {
                            UiUtil.showMessage(getResources().getString(R.string.mgplaydetail_no_more));
                        }
                        position = count - 1;
                        // When count is 0, count - 1 is -1, so the index is clamped to 0.
                        if (position <= 0) {
                            position = 0;
                        }
                        mViewPager.setCurrentItem(position, false);
                    }
                }
                // Prefetch starts once the index is within the last four loaded items.
                if (position > count - 5) {
                    try {
                        LogUtil.d("zhx, geek play --> limit: getNextGeekItems");
                        // Exceptions from the request are printed and swallowed, so swiping goes
                        // on.
                        mMiGuPage.getNextGeekItems();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private GeekBlockListener mGeekBlockListener = new GeekBlockListener() {
        @Override
        public void gotBlockData(JSONArray data, boolean hasMore) {
            LogUtil.d("zhx, geek play --> gotBlockData : size = " + (data == null ? "null" : data.length()));
            // Stays -1 when the launch id is absent from the batch, and then the pager position is
            // left unchanged.
            int selectPosition = -1;
            mHasMoreItems = hasMore;
            // Each reply replaces the buffer's contents instead of appending to them.
            mContentList.clear();
            if (data != null) {
                for (int i = 0; i < data.length(); i++) {

                    GeekContentBean gb = new GeekContentBean(data.optJSONObject(i));
                    String contentId = gb.getContentId();
                    mContentList.add(gb);

                    if (TextUtils.equals(contentId, mContentId)) {
                        selectPosition = i;
                     }
                    LogUtil.d("zhx, geek play --> content id = " + contentId);
                }
            }
            if (mViewPagerAdapter != null) {
                // Only when the adapter holds nothing yet and the reply is empty is the launch
                // bean inserted as a single page.
                if (mViewPagerAdapter.getDataList() != null && mViewPagerAdapter.getDataList().size() < 1) {
                    if (mContentList.size() < 1) {
                        mContentList.add(mGeekContentBean);
                        mViewPagerAdapter.setCount(1);
                    }
                }
                // Passes false here, where initView and the failure path pass true.
                mViewPagerAdapter.bindData(mContentList, false);
            }
            // Attaches the adapter on the first reply when initView did not already do so.
            if (mViewPager.getAdapter() == null) {
                mViewPager.setAdapter(mViewPagerAdapter);
            }
            if (mViewPager != null && mViewPagerAdapter != null &&
                    mViewPagerAdapter.getDataList() != null && selectPosition >= 0 && selectPosition
                    < mViewPagerAdapter.getDataList().size()) {
                // Jumps without animation to the item that was launched.
                mViewPager.setCurrentItem(selectPosition, false);
            }
        }

        @Override
        public void didNotgetBlockData(int responseCode) {
            LogUtil.d("zhx, geek play --> didNotgetBlockData: error = " + responseCode);
            if (mViewPagerAdapter != null) {
                // A failed request fills in the launch bean only when the adapter is empty, so a
                // list loaded earlier stays on screen.
                if (mViewPagerAdapter.getDataList() == null || mViewPagerAdapter.getDataList().size() < 1) {
                    mContentList.clear();
                    mContentList.add(mGeekContentBean);
                    mViewPagerAdapter.setCount(1);
                    mViewPager.setAdapter(mViewPagerAdapter);
                    mViewPagerAdapter.bindData(mContentList, true);
                }
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first tells the current fragment to exit, then default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            int currentIndex = mViewPagerAdapter.getCurrentPositon();
            mViewPagerAdapter.getItem(currentIndex).exit();
        }
        return super.onKeyDown(keyCode, event);
    }

}
