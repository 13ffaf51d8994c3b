/*
 * Shows the user's viewing history in a ViewPager with a single "all" page, a title-bar edit
 * toggle and a short-video filter toggle. Each fetch goes through the presenter's upadteRecordView
 * with a platform code taken from mPlamtForm by page index, a start of 0 and the filter flag. It
 * runs at startup, on page change, on filter change and on every resume. Results come back in
 * showInitRecord, which posts a sticky UpdateRecordDataMessage for the page fragment and hides the
 * edit toggle when there are no records. Edit mode and filter state go out over EventBus; the
 * activity registers in onStartBM and unregisters in onDestroyBM, removing the sticky record
 * message at the same time.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.clean.domain.executor.impl.ThreadExecutor;
import com.cmcc.valrerex.foundation.clean.threading.MainThreadImpl;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.mgpersonalcenter.PersonalCenterRecordFragment;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.message.ChangeDelButtonMessage;
import com.cmcc.valrerex.mgpersonalcenter.message.RecordEditFilterModelMessage;
import com.cmcc.valrerex.mgpersonalcenter.message.RecordEditModelMessage;
import com.cmcc.valrerex.mgpersonalcenter.message.UpdateRecordDataMessage;
import com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.PersonalRecordPresenter;
import com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.impl.PersonalRecordPresenterImpl;
import com.cmcc.valrerex.mguser.data.RecordInfo;
import com.zendarel.uem.amberio.UEMAgent;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户观看记录列表
 */
@Route(path = "/personal/record")
public class PersonalUserRecordActivity extends BaseActivity implements PersonalRecordPresenter.View {

    /**
     * fragment的展示
     */
    @BindView(R.id.viewpagertab)
    SmartTabLayout mRecordSmartTabLayout;

    /**
     * 记录显示 title
     */
    @BindView(R.id.personal_center_title_tv)
    TextView mPersonalCenterTitleTV;

    /**
     * 记录显示 viewpager
     */
    @BindView(R.id.viewpager)
    ViewPager mRecordFragmentViewPager;

    /**
     * 自定义和删除按钮的功能
     */
    @BindView(R.id.custom_bar_bt)
    ToggleButton mCustomDelMV;

    /**
     * Short-video filter toggle; its checked state is copied into bFilterShort on each click.
     */
    @BindView(R.id.icon_filter_short)
    ToggleButton mFilterShort;

    /**
     * Platform codes indexed by pager position. With the single page that initCustomView adds,
     * this class's lookups reach only the first entry.
     */
    public static String[] mPlamtForm =  {"1","0022","0021","0003"};

    /**
     * Static, so initView resets it along with mFragmentIndex to match the unchecked toggle of a
     * new visit.
     */
    public static boolean bFilterShort = false;

    /**
     * Position of the last selected page, used by setFilterShort to choose the platform code.
     * initView sets it to 0.
     */
    public static int mFragmentIndex;

    private FragmentPagerItemAdapter mRecordFragmentPagerItemAdapter;

    private PersonalRecordPresenter mPersonalRecordPresenter;

    /**
     * Fires on user-driven page changes. It reloads the new page and leaves edit mode.
     */
    private ViewPager.OnPageChangeListener mRecordPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Reloads from start 0 for the newly selected page while keeping the current filter.
            mPersonalRecordPresenter.upadteRecordView(mPlamtForm[position],0,bFilterShort);
            mFragmentIndex = position;
            // Leaving edit mode takes two steps. The pages are told edit mode is off, and the
            // toggle is unchecked so its label goes back to the "edit" text; setChecked does not
            // trigger delMVBt.
            EventBus.getDefault().post(new RecordEditModelMessage(false));
            mCustomDelMV.setChecked(false);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
    @Override
    public void showProgress() {
        // Locks the UI with an empty message while the presenter works.
        lockUI("");
    }

    @Override
    public void hideProgress() {
        unlockUI();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_personal_center_record);
        // The views are set up before the presenter exists; the page listener dereferences the
        // presenter without a null check.
        initCustomBar();
        initCustomView();
        mPersonalRecordPresenter = new PersonalRecordPresenterImpl(ThreadExecutor.getInstance(),MainThreadImpl.getInstance(),
                this,this,getNetworkManager());
        mPersonalRecordPresenter.initRecordView();
        // Reset because the fields are static and would otherwise keep the index and filter from
        // an earlier visit.
        mFragmentIndex = 0;
        bFilterShort = false;
    }

    private void initCustomBar(){
        // The edit toggle shows the "edit" text when off and the "cancel" text when on. setText
        // gives the first label because setTextOff and setTextOn change the label only at the next
        // state change.
        mPersonalCenterTitleTV.setText(R.string.my_bag_tw_string_9);
        mCustomDelMV.setVisibility(View.VISIBLE);
        mCustomDelMV.setText(getString(R.string.mgpersonal_edit));
        mCustomDelMV.setTextOff(getString(R.string.mgpersonal_edit));
        mCustomDelMV.setTextOn(getString(R.string.mgpersonal_cancel));
    }

    private void initCustomView(){

        FragmentPagerItems.Creator recordPageCreator = FragmentPagerItems.with(this);
        // Only one tab, the "all" page, is added, so the pager holds a single
        // PersonalCenterRecordFragment.
        recordPageCreator.add(getString(R.string.mgpersonal_all), PersonalCenterRecordFragment.class);

        mRecordFragmentPagerItemAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), recordPageCreator.create());

        mRecordFragmentViewPager.setAdapter(mRecordFragmentPagerItemAdapter);
        mRecordSmartTabLayout.setViewPager(mRecordFragmentViewPager);
        // The listener is set on the tab layout rather than the pager, because setViewPager
        // installs the tab layout as the pager's listener and it passes page events on.
        mRecordSmartTabLayout.setOnPageChangeListener(mRecordPageChangeListener);
    }


    @Override
    protected BaseObject createDataObject() {
        return null;
    }


    @OnClick(R.id.back_personal_center_bt)
    public void backMainButton(){
        finish();
    }


    @OnClick(R.id.icon_filter_short)
    public void setFilterShort(){
        // The toggle has already flipped when this runs. The value is stored in the static flag so
        // later page changes and resumes use the same filter.
        bFilterShort = mFilterShort.isChecked();
        // Reloads the current page from start 0 with the new filter, then tells listeners the
        // filter state.
        mPersonalRecordPresenter.upadteRecordView(mPlamtForm[mFragmentIndex],0,bFilterShort);
        EventBus.getDefault().post(new RecordEditFilterModelMessage(mFilterShort.isChecked()));
    }


    @OnClick(R.id.icon_filter_short_tv)
    public void setFilterShortTv(){
        // The text label next to the toggle flips the toggle by hand, because setChecked does not
        // fire the toggle's click handler, then runs the same filter path.
        mFilterShort.setChecked(!mFilterShort.isChecked());
        setFilterShort();
    }


    /**
     * 界面编辑模式按钮
     */
    @OnClick(R.id.custom_bar_bt)
    public void delMVBt(){
        // Broadcasts the edit mode: checked, shown as "cancel", means editing.
        EventBus.getDefault().post(new RecordEditModelMessage(mCustomDelMV.isChecked()));
    }

    /** 批量编辑模式的改变 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangeDelButtonMessage message){
        // Changes the edit toggle through UEMAgent, then posts the toggle's resulting checked
        // state as the edit mode.
        UEMAgent.performClick(mCustomDelMV);
        EventBus.getDefault().post(new RecordEditModelMessage(mCustomDelMV.isChecked()));
    }

    @Override
    public void refreshUI(BaseObject data, int action) {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showInitRecord(List<RecordInfo> recordInfoList,int totalCount,int pageNum) {

        // Packs the list with its total count and page number for the page fragment.
        UpdateRecordDataMessage message = new UpdateRecordDataMessage(recordInfoList);
        message.setmRecordTotalCount(totalCount);
        message.setmRecordPageNum(pageNum);
        // Sticky: the page that the pager makes after the answer takes it when it registers.
        EventBus.getDefault().postSticky(message);

        // A total of 0 hides the edit toggle because there is nothing to edit; a total of 5, for
        // example, shows it.
        if(totalCount == 0){
            mCustomDelMV.setVisibility(View.GONE);
        }else{
            mCustomDelMV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyBM() {
        // Unregisters only if registered. This matches the guarded register in onStartBM.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Removes the last record list so a later subscriber does not receive data from this
        // screen.
        EventBus.getDefault().removeStickyEvent(UpdateRecordDataMessage.class);
    }

    @Override
    protected void onStartBM() {
        // onStartBM can run on each start, and EventBus refuses a second registration of the same
        // subscriber, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResumeBM() {
        // Reloads from start 0 on every resume, using the pager's current item rather than
        // mFragmentIndex.
        mPersonalRecordPresenter.upadteRecordView(mPlamtForm[mRecordFragmentViewPager.getCurrentItem()],0,bFilterShort);
    }

    @Override
    public String getPageId() {
        // Page id for the viewing-history screen.
        return "MY_VIEW_HISTORY";
    }
}
