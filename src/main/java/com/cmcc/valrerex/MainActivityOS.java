/*
 * Builds the main screen from the second frame configuration entry (index 1): initView runs
 * initFrame, which registers the activity for tab selection, sets the bottom bar background and
 * top bars, attaches a two-page pager adapter to the TabLayout and installs custom tab views. Tab
 * clicks and selectTab calls switch pages. When the selected page is a MainPageFragment showing a
 * HomeFragment, a SearchChangedEvent is posted, and updateSeachTextEvent turns it into the top
 * bar's search hint. The fragments array is shared: the adapter fills it lazily and the listeners
 * read it. onDestroyBM undoes the map registration and the EventBus subscription.
 */
package com.cmcc.valrerex;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cmcc.valrerex.application.MGApplication;
import com.cmcc.valrerex.clientbiz.ConfigService;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.MiguViewPager;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.eventbus.SearchChangedEvent;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.bean.FrameBean;
import com.cmcc.valrerex.foundation.network.model.SettingModel;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.layout.livefragment.TvFragment;
import com.cmcc.valrerex.layout.mainfragment.HomeFragment;
import com.cmcc.valrerex.layout.mainfragment.MainPageFragment;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.fragments.PersonalCenterMainFragment;
import com.cmcc.valrerex.widget.CommenTopBarView;
import com.cmcc.valrerex.widget.CustomTabView;
import com.cmcc.valrerex.widget.VipTopBarView;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivityOS extends BaseActivity implements ApplicationContext.TabSelection {

    @BindView(R.id.common_topbar)
    CommenTopBarView commenTopbar;
    @BindView(R.id.vip_topbar)
    VipTopBarView vipTopbar;
    @BindView(R.id.tabbar)
    TabLayout tabbar;
    @BindView(R.id.main_view)
    MiguViewPager pageContainer;
    @BindView(R.id.tv_control_device_gif)
    MGSimpleDraweeView btTvControlDeviceGif;
    @BindView(R.id.tv_control_device)
    Button btTvControlDevice;
    @BindView(R.id.last_record_relat)
    LinearLayout mLastRecordRelat;
    @BindView(R.id.last_record_mv_name_tv)
    TextView lastRecordMVName;
    @BindView(R.id.tv_video_control_help)
    TextView tvVideoControlHelp;

    /**
     * Creates each page fragment on first request and caches it in the activity's fragments array,
     * which the constructor replaces with a new array sized to the button list.
     */
    class Adapter extends FragmentPagerAdapter {

        List<FrameBean.BottomBarBean.ButtonsBean> bottomBarBeans;

        public Adapter(FragmentManager fm, List<FrameBean.BottomBarBean.ButtonsBean> bottomBarBeans) {
            super(fm);
            this.bottomBarBeans = bottomBarBeans;
            // Runs before the array is replaced. With the static counter starting at 100000, the
            // first adapter reports ids 200000 and 200001 and the next one 300000 and 300001.
            AdapterID += 100000;
            // Replaces the activity-level array, so fragments cached by an earlier adapter are no
            // longer reachable through it.
            fragments = new Fragment[bottomBarBeans.size()];
        }

        @Override
        public Fragment getItem(int position) {
            // Reusing the cached entry means repeated getItem calls return the same instance that
            // the click listener, the selection listener and selectTab later read from fragments.
            Fragment fragment = fragments[position];
            if (fragment == null) {
                // Position 0 gets a MainPageFragment with the activity's pageId under the "id"
                // argument, and every other position gets a PersonalCenterMainFragment.
                if (position == 0) {
                    MainPageFragment mainPageFragment = new MainPageFragment();
                    fragment = mainPageFragment;
                    Bundle bundle = new Bundle();
                    bundle.putString("id", pageId);
                    mainPageFragment.setArguments(bundle);
                } else {
                    fragment = new PersonalCenterMainFragment();
                }
                fragments[position] = fragment;
            }
            return fragment;
        }

        @Override
        public long getItemId(int position) {
            // 每次创建 Adapter 时 AdapterID 都会变化，使 item id 不与旧实例重复
            return AdapterID + position;
        }

        @Override
        public int getCount() {
            // The page count is two whatever the list size, and initFrame's tab loop reads
            // bottomBar.buttons at each of those indexes, so the button list needs at least two
            // entries.
            return 2;
        }
    }

    /**
     * Static, so it keeps growing across activity instances, and each new Adapter adds 100000
     * before using it.
     */
    private static int AdapterID = 100000;

    private int[] Images = new int[]{
            R.drawable.tabbar_home_selector,
            R.drawable.tabbar_my_selector};
    /**
     * Passed as the "id" argument to the position-0 MainPageFragment; getPageId does not return it
     * and returns null instead.
     */
    public String pageId = "b7da685e2ca64804885bdfec4f5d16c7"; //首页的pageId


    @Override
    protected void initView() {

        setContentView(R.layout.activity_main);
        initFrame();
        // The check keeps a repeated initView call from registering the same subscriber with
        // EventBus twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }


    }

    @Override
    public void refreshUI(BaseObject baseObject, int methodFlag) {

    }

    @Override
    public String getPageId() {
        return null;
    }

    /**
     * Looks for the bottom-bar button whose action has the same frameID and pageID as actionBean,
     * switches to it without animation and forwards actionBean to the fragment at that position.
     * With no match, position stays 0 and the local pageId stays null, so the first page is shown
     * and still receives the call. A match whose pageID is LIVE or MIGUC_HOME stops after
     * switching.
     */
    @Override
    public void selectTab(ActionBean actionBean) {
        List<FrameBean.BottomBarBean.ButtonsBean> buttons = MGApplication.getFrameBeans().get(1).bottomBar.buttons;
        int position = 0;
        String pageId = null;
        for (int i = 0; i < buttons.size(); i++) {
            // equals is called on actionBean's frameID and pageID, so both must be non-null
            // whenever the button list is not empty.
            if (actionBean.params.frameID.equals(buttons.get(i).action.params.frameID)
                    && actionBean.params.pageID.equals(buttons.get(i).action.params.pageID)) {
                position = i;
                pageId = buttons.get(i).action.params.pageID;
                break;
            }
        }
        pageContainer.setCurrentItem(position, false);
        if (!TextUtils.isEmpty(pageId)) {
            if (pageId.equals("LIVE")
                    || pageId.equals("MIGUC_HOME")){ //当是 我的 时 不走 “会刷新”的
                return;
            }
        }
        ((MainPageFragment) fragments[position]).selectTab(actionBean);

    }

    /**
     * Indexed by tab position, and an entry stays null until the pager has requested that page,
     * which each reader below tolerates through instanceof or null checks.
     */
    private Fragment[] fragments = new Fragment[2];

    /**
     * All configuration comes from frame index 1, so the frame list needs at least two entries
     * once it is present.
     */
    private void initFrame() {
        List<FrameBean> frameBeans = MGApplication.getFrameBeans();
        // Removing the flag makes initConfig load the config again. Without frame beans after
        // that, setup stops.
        if (frameBeans == null) {
            //如果配置文件未请求下来，则再次请求一下
            SharedPreferencesHelper.getInstance(MGApplication.getInstance()).remove("key_config_init");
            new ConfigService(new SettingModel(getNetworkManager())).initConfig(false);
            if (MGApplication.getFrameBeans() == null) {
                // Returning here skips tabs, top bars and the adapter, but initView still
                // registers the activity with EventBus afterwards.
                return;
            }
        }
        // 此处将自己加入到全局
        ApplicationContext.tabSelectionHashMap.put(MGApplication.getFrameBeans().get(1).id.hashCode(), this);
        //背景图片
        setBottomBarBackgroud();

        // Before any tab exists, getSelectedTabPosition returns -1, which initTopBar treats like
        // position 0.
        initTopBar(MGApplication.getFrameBeans(), tabbar.getSelectedTabPosition());

        // The TabLayout follows the pager's adapter from here on, so setting the adapter
        // afterwards creates the two tabs that the loop below decorates.
        tabbar.setupWithViewPager(pageContainer);
        FrameBean.BottomBarBean bottomBar = MGApplication.getFrameBeans().get(1).bottomBar;
        pageContainer.setAdapter(new Adapter(getSupportFragmentManager(), bottomBar.buttons));
        btTvControlDeviceGif.setImageURI(Uri.parse("res://" + getPackageName() + "/" + R.drawable.tv_control_bg));

        // Each tab gets a CustomTabView with a placeholder chosen by index (home drawable for 0
        // and for any index past 1, my drawable for 1), the button data at the same index and a
        // click listener. Only tab 0 starts selected, matching the pager's first page.
        for (int i = 0; i < tabbar.getTabCount(); i++) {
            CustomTabView customTabView = new CustomTabView(this);
            switch (i) {
                case 0:
                    customTabView.setPlaceholderImage(R.drawable.tabbar_home_selector);
                    break;
                case 1:
                    customTabView.setPlaceholderImage(R.drawable.tabbar_my_selector);
                    break;
                default:
                    customTabView.setPlaceholderImage(R.drawable.tabbar_home_selector);
                    break;
            }
            customTabView.setData(bottomBar.buttons.get(i));
            tabbar.getTabAt(i).setCustomView(customTabView);
            if (i == 0) {
                customTabView.updateStatus(true);
            }
            // The tab index is recovered from the view hierarchy: the clicked view's parent is the
            // tab view, and that view's index inside the tab strip is the position. Clicking
            // another tab selects it, and clicking the current tab refreshes instead.
            customTabView.setOnClickListener(v -> {
                ViewGroup tabCustomView = (ViewGroup) v.getParent();
                ViewGroup tabContainer = (ViewGroup) tabCustomView.getParent();
                int currentItem = tabbar.getSelectedTabPosition();
                //position of the tab who is clicked
                final int pos = tabContainer.indexOfChild(tabCustomView);
                // On a click of the shown tab, a TvFragment scrolls to top. A MainPageFragment
                // whose current child is a HomeFragment is refreshed, scrolled up and has its
                // search hint posted again. Any other page ignores the click.
                if (pos == currentItem && pageContainer != null) {
                    //刷新的是最后一级fragment，所以要判断当前fragment是否是MainPageFragment的实例
                    if (!(fragments[pos] instanceof MainPageFragment)) {
                        if (fragments[pos] instanceof TvFragment){
                            ((TvFragment) fragments[pos]).scrollToTop();
                        }else {
                            return;
                        }
                    } else {
                        MainPageFragment mainPageFragment = (MainPageFragment) fragments[pos];
                        if (mainPageFragment == null){
                            return;
                        }
                        Fragment currentFragment = mainPageFragment.currentFragment();
                        if (currentFragment instanceof HomeFragment) {
                            HomeFragment homeFragment = (HomeFragment) currentFragment;
                            if (homeFragment != null) {
                                //刷新首页数据页面
                                homeFragment.doingSomeThingsOnVisible(true);
                                //这里可以直接回到顶部
                                homeFragment.scrollToTopAndRefresh();
                                // Posting the hint with the home fragment's data keeps the top
                                // bar's search hint in line with the refreshed page.
                                EventBus.getDefault().post(new SearchChangedEvent(homeFragment.getSearchHint(), homeFragment.getDataObject().getData()));
                            }
                        }
                    }
                } else {
                    // getTabAt returns null for an index outside the tab range, for example -1
                    // when indexOfChild does not find the view.
                    TabLayout.Tab tab_nav = tabbar.getTabAt(pos);
                    if (tab_nav != null)
                        tab_nav.select();
                }
            });
        }

        // On selection, the listener recomputes the top bars for the new position, marks the tab
        // view as selected, shows each top bar only when its topBarId equals the tab's, reports a
        // CLICK_BOTTOM_TAB action and posts the search hint again for a home page.
        tabbar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                CustomTabView customTabView = (CustomTabView) tab.getCustomView();
                initTopBar(MGApplication.getFrameBeans(), tab.getPosition());
                if (customTabView != null) {
                    customTabView.updateStatus(true);
                    // equals is called on each bar's topBarId, so both top bars need a non-null
                    // topBarId.
                    commenTopbar.setVisibility(commenTopbar.topBarId.equals(customTabView.topBarId) ? View.VISIBLE : View.GONE);
                    vipTopbar.setVisibility(vipTopbar.topBarId.equals(customTabView.topBarId) ? View.VISIBLE : View.GONE);

                    // 第一个 tab 总是显示通用顶栏
                    if (tab.getPosition() == 0) {
                        commenTopbar.setVisibility(View.VISIBLE);
                    }
                }
                //底栏点击   发送打点统计消息
                ActionBean uEActionBean = ActionHolder.getInstance().getActionByType("CLICK_BOTTOM_TAB");
                // Fills the CLICK_BOTTOM_TAB action with the selected button's pageID, a fixed
                // location and a 1-based index, for example index 1 for tab 0, before it goes to
                // probeIntercepter.
                uEActionBean.params.pageID = MGApplication.getFrameBeans().get(1).bottomBar.buttons.get(tab.getPosition()).action.params.pageID;//请求的 pageid 应该是当前 页的 id
                uEActionBean.params.location = "APP_HOME";
                uEActionBean.params.index = tab.getPosition() + 1;
                RouterRule.getInstance().probeIntercepter(uEActionBean);

                // Any exception while reading the home fragment's hint or data is printed rather
                // than thrown out of the selection callback.
                try {
                    // instanceof is also false for a null entry, that is, a page the adapter has
                    // not created yet.
                    if (fragments[tab.getPosition()] instanceof MainPageFragment) {
                        MainPageFragment mainPageFragment = (MainPageFragment) fragments[tab.getPosition()];
                        if (mainPageFragment != null) {
                            Fragment currentFragment = mainPageFragment.currentFragment();
                            if (currentFragment instanceof HomeFragment) {
                                HomeFragment homeFragment = (HomeFragment) currentFragment;
                                if (homeFragment != null) {
                                    EventBus.getDefault().post(new SearchChangedEvent(homeFragment.getSearchHint(), homeFragment.getDataObject().getData()));
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Only the tab view's look is reset here; the top bars change in the next
                // onTabSelected.
                CustomTabView customTabView = (CustomTabView) tab.getCustomView();
                if (customTabView != null)
                    customTabView.updateStatus(false);
            }

            // Re-clicks on the current tab are handled by each custom view's click listener set in
            // initFrame.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * 初始化 topbar
     *
     * @param list 框架配置列表
     * @param i    当前的页面 index
     */
    private void initTopBar(List<FrameBean> list, int i) {
        // A null top bar list leaves both bars unchanged.
        List<FrameBean.TopBarsBean> topbars = list.get(1).topBars;
        if (topbars != null) {
            // With three or more entries, position 0 or -1 gives the common bar entry 2 and other
            // positions entry 0; for example, i = 1 gets entry 0. The VIP bar always gets entry 1.
            // The other branch needs at least two entries.
            if (topbars.size() > 2) {
                if (i == 0 || i == -1) {
                    commenTopbar.setData(topbars.get(2));
                } else {
                    commenTopbar.setData(topbars.get(0));
                }
                vipTopbar.setData(topbars.get(1));
            } else {
                commenTopbar.setData(topbars.get(0));
                vipTopbar.setData(topbars.get(1));
            }
        }
    }

    /**
     * 设置底栏的背景图
     */
    private void setBottomBarBackgroud() {
        // TextUtils.isEmpty also covers a null URL, and either case keeps the default bottom bar
        // background.
        if (TextUtils.isEmpty(MGApplication.getFrameBeans().get(1).bottomBar.backgroundImg)) {
            return;
        }

        ImagePipeline imagePipeline = ImagePipelineFactory.getInstance().getImagePipeline();
        // With CallerThreadExecutor, the subscriber runs on whichever thread the pipeline delivers
        // the result from.
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(ImageRequest.fromUri(MGApplication.getFrameBeans().get(1).bottomBar.backgroundImg), this);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // The bitmap passed to onNewResultImpl is only guaranteed valid during the
                // callback, so a copy is taken before posting to the UI thread, where the view can
                // be changed. A null bitmap yields a drawable without a bitmap.
                final Bitmap copy = bitmap != null ? bitmap.copy(Bitmap.Config.ARGB_8888, false) : null;
                runOnUiThread(() -> tabbar.setBackground(new BitmapDrawable(getResources(), copy)));
            }

            // A failed fetch leaves the current background in place.
            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

            }
        }, CallerThreadExecutor.getInstance());
    }


    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    protected void onDestroyBM() {
        super.onDestroyBM();
        // The map entry is removed only while it still points to this activity, so a newer
        // MainActivityOS registered under the same frame id hash is kept when an older one is
        // destroyed.
        List<FrameBean> frameBeans = MGApplication.getFrameBeans();
        if (frameBeans != null) {
            int tabKey = frameBeans.get(1).id.hashCode();
            if (ApplicationContext.tabSelectionHashMap.get(tabKey) == this) {
                ApplicationContext.tabSelectionHashMap.remove(tabKey);
            }
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    //搜索框
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSeachTextEvent(SearchChangedEvent event) {
        // ThreadMode.MAIN delivers events on the main thread, so events posted from the tab
        // listeners can update the view directly. A null event passes a null hint.
        commenTopbar.setEditTextHint(event != null ? event.searchHint : null);
    }

}
