/*
 * Shows the card bag screen as three swipeable tabs, each backed by a fragment, with a title bar
 * whose explain button and info icon are visible only on the first tab. initView creates the
 * presenter, reads an optional starting tab index from RouterParams and then calls initCustomView,
 * which sets up the adapter, pager and tab strip. Page changes reach onPageSelected, which
 * switches the title-bar widgets and, on the first tab, asks the presenter to reload the ticket
 * list chosen by the static radio index of PersonalCenterBagFragment. The explain button opens a
 * dialog whose two buttons only report the click and close it.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities;

import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.clean.domain.executor.impl.ThreadExecutor;
import com.cmcc.valrerex.foundation.clean.threading.MainThreadImpl;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.bean.TicketAttributeBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.PersonalBagPresenter;
import com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.impl.PersonalBagPresenterImpl;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.fragments.PersonalCenterBagDeducardFragment;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.fragments.PersonalCenterBagFragment;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.fragments.PersonalCenterBagMemberFragment;
import com.cmcc.valrerex.mgpersonalcenter.view.DialogTicketExplain;
import com.zendarel.uem.amberio.UEMAgent;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.List;

/**
 * 我的卡包
 *
 */
@Route(path = "/personal/my_bag", extras = 1)
public class PersonalUserBagActivity extends BaseActivity implements ViewPager.OnPageChangeListener,PersonalBagPresenter.View {


    /**
     * These view fields are assigned by PersonalUserBagActivity_ViewBinding and set back to null
     * by its unbind, so they hold views only while the binding is in place.
     */
    @BindView(R.id.personal_center_title_tv)
    TextView mPersonalCenterTitleTV;
    /**
     * Used as a plain labelled button rather than a real toggle, since initCustomView gives it the
     * same text for both states.
     */
    @BindView(R.id.custom_bar_bt)
    ToggleButton mCustomDelMV;
    @BindView(R.id.viewpager_mybag)
    ViewPager mMyBagViewPager;
    @BindView(R.id.viewpagertab_bag)
    SmartTabLayout mMyBagtab;
    @BindView(R.id.custom_bar_iw)
    ImageView mMyBagtabIv;

    private FragmentPagerItemAdapter mFragmentPagerItemAdapter;
    /**
     * Created in initView; onPageSelected calls it, so page events must not arrive before initView
     * has run.
     */
    private PersonalBagPresenter mPersonalBagPresenter;

    @Override
    protected void onResumeBM() {
        super.onResumeBM();

    }

    @Override
    public void refreshUI(BaseObject object, int statusCode) {

    }

    @Override
    public String getPageId() {
        // Fixed identifier for this screen, returned whatever tab is shown.
        return "MY_CARD_HOLDER";
    }


    @Override
    protected void initView() {
        setContentView(R.layout.activity_personal_center_bag);
        // Created before initCustomView because the last step of initCustomView calls into the
        // presenter.
        mPersonalBagPresenter = new PersonalBagPresenterImpl(ThreadExecutor.getInstance(), MainThreadImpl.getInstance(),this,this,getNetworkManager());
        // The starting tab index is optional; when it is absent or empty, bagViewPagerCurrentItem
        // keeps its default of 0.
        String indexStr = (String) RouterParams.getInstance().getParam("com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.PersonalUserBagActivity", 4096);
        if(!TextUtils.isEmpty(indexStr)) {
            // A non-numeric string makes Integer.valueOf throw NumberFormatException, while a
            // number outside 0 to 2 is clamped by ViewPager.setCurrentItem to the nearest existing
            // tab.
            bagViewPagerCurrentItem = Integer.valueOf(indexStr);
        }
        initCustomView();
    }



    /**
     * Field initializers run at construction, so this is already 0 when initView reads the router
     * parameter.
     */
    private int bagViewPagerCurrentItem = 0;
    private void initCustomView() {
        mPersonalCenterTitleTV.setText(R.string.my_bag_tw_string_0);
        mCustomDelMV.setVisibility(View.VISIBLE);
        // Same text for the on and off states, so tapping the toggle never changes its label.
        mCustomDelMV.setTextOff(getString(R.string.mgpersonal_explain));
        mCustomDelMV.setTextOn(getString(R.string.mgpersonal_explain));
        mCustomDelMV.setText(getString(R.string.mgpersonal_explain));
        mCustomDelMV.setTextColor(ContextCompat.getColor(this,R.color.mybaginfo));

        mMyBagtabIv.setVisibility(View.VISIBLE);
        mMyBagtabIv.setBackgroundResource(R.mipmap.icon_bg_info);


        // The order of these adds fixes the positions onPageSelected relies on: 0 is
        // PersonalCenterBagFragment, 1 the member fragment, 2 the deduction fragment.
        FragmentPagerItems.Creator mCreator = FragmentPagerItems.with(this);
        mCreator.add(getString(R.string.mgpersonal_pass_ticket), PersonalCenterBagFragment.class)
                .add(getString(R.string.mgpersonal_vip_ticket), PersonalCenterBagMemberFragment.class)
                .add(getString(R.string.mgpersonal_offsetvalue_ticket),PersonalCenterBagDeducardFragment.class);


        mFragmentPagerItemAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), mCreator.create());

        mMyBagViewPager.setAdapter(mFragmentPagerItemAdapter);
        // Called after setAdapter because ViewPager ignores setCurrentItem while it has no adapter
        // with pages.
        mMyBagViewPager.setCurrentItem(bagViewPagerCurrentItem);
        //different view need  save state
        mMyBagViewPager.setOffscreenPageLimit(4);
        mMyBagtab.setViewPager(mMyBagViewPager);

        // The listener is registered on the tab strip, which passes the pager's page events on to
        // this activity.
        mMyBagtab.setOnPageChangeListener(this);
        // Applies the initial tab's state once, because onPageSelected is not called for the
        // initial page.
        if (mMyBagViewPager.getCurrentItem() == 0) {
            // The first tab always loads updateMovieTicket here, whatever the static radio index
            // of the fragment holds.
            mPersonalBagPresenter.updateMovieTicket();
        } else {
            // For example, a starting index of 2 reaches the non-zero branch of onPageSelected and
            // hides the explain button and icon.
            onPageSelected(mMyBagViewPager.getCurrentItem());
        }

    }

    @OnClick(R.id.back_personal_center_bt)
    public void backMainButton() {
        finish();
    }

    @OnClick(R.id.custom_bar_bt)
    public void showDiaTicketExplain() {
        DialogTicketExplain.Builder builder = new
                DialogTicketExplain.Builder(PersonalUserBagActivity.this);
        builder.setPositiveButton(getString(R.string.mgpersonal_sure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both buttons only report the click to UEMAgent and dismiss the dialog;
                        // neither changes any other state.
                        UEMAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton(getString(R.string.mgpersonal_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UEMAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                    }
                });
        builder.create().show();

    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    private void prepopulateFields() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions follow the tab order built in initCustomView.
        if (position == 0) {
            mCustomDelMV.setVisibility(View.VISIBLE);
            mMyBagtabIv.setVisibility(View.VISIBLE);
            // mRadioButtonIndex is static, so its last value survives tab switches: 0 calls
            // updateMovieTicket, 1 updateUseMovieTicket, 2 updatePastMovieTicket, and any other
            // value reloads nothing.
            if (PersonalCenterBagFragment.mRadioButtonIndex == 0)
                mPersonalBagPresenter.updateMovieTicket();
            else if (PersonalCenterBagFragment.mRadioButtonIndex == 1)
                mPersonalBagPresenter.updateUseMovieTicket();
            else if (PersonalCenterBagFragment.mRadioButtonIndex == 2)
                mPersonalBagPresenter.updatePastMovieTicket();
        } else {
            // GONE rather than INVISIBLE, so the hidden widgets take no space in the title bar.
            mCustomDelMV.setVisibility(View.GONE);
            mMyBagtabIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void showUseTicketView(List<TicketAttributeBean> beans) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

        unlockUI();
    }

    @Override
    public void showError(String msg) {
        lockUI("");
    }
}
