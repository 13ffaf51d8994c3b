/*
 * Player detail screen. It reads a PlayerInfo handed over through RouterParams, fills a collapsing
 * header with the name and a round portrait, and pages between a video tab and a description tab.
 * initView sets the layout and fetches the player, then calls findViews and initPlayerView in that
 * order, because both read playerInfo and the pager setup needs the views found first. An
 * AppBarLayout offset listener restyles the title bar as the header collapses. No data object is
 * created and refreshUI is empty.
 */
package com.cmcc.valrerex.worldcup.view.activity;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.FrescoUtils;
import com.cmcc.valrerex.worldcup.model.bean.PlayerInfo;
import com.cmcc.valrerex.worldcup.view.adapter.TeamThemeViewPagerAdapter;
import com.cmcc.valrerex.worldcup.view.fragment.TeamPlayerDescriptionFragment;
import com.cmcc.valrerex.worldcup.view.fragment.VideoFragment;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/main/worldcup_player_detail")
public class PlayerActivity extends BaseActivity {

    /**
     * Passed to the pager adapter alongside the fragments, the same way the team screen passes its
     * own type string.
     */
    private static final String FRAGMENT_TYPE = "player";
    private RelativeLayout mRlTitleBar;
    private TextView mPlayerTitle;
    private ImageView mIvBack;
    private TextView mPlayerName;
    private TextView mPlayerDescription;
    private RelativeLayout mPlayerBack;
    private ViewPager mPlayerViewPager;
    private TabLayout mPlayerTabLayout;
    private MGSimpleDraweeView mPlayerLogo;
    private RelativeLayout mRlHeadLayout;
    private AppBarLayout mAppBarLayout;
    private PlayerInfo playerInfo;
    /**
     * The tab selected on open; with 0 the video tab, at index 0, is shown first.
     */
    private int currentItem = 0;
    /**
     * Stays empty when no PlayerInfo was routed, and that empty string is still passed to the
     * video fragment.
     */
    private String playerName = "";

    @Override
    protected void onCreateBM(Bundle savedInstanceState) {
        super.onCreateBM(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_player);
        // Looked up by this class's fully qualified name and slot 1. If nothing is found,
        // playerInfo stays null, the header texts and portrait are left unset, and the tabs are
        // still built.
        playerInfo = (PlayerInfo) RouterParams.getInstance().getParam("com.cmcc.valrerex.worldcup.view.activity.PlayerActivity", 1);
        if (playerInfo != null) {
            playerName = playerInfo.getChName();
        }
        findViews();
        initPlayerView();
    }

    private void findViews() {
        mRlTitleBar = findViewById(R.id.rl_title_bar);
        mPlayerTitle = findViewById(R.id.tv_player_title);
        mIvBack = findViewById(R.id.iv_team_back);
        mPlayerName = findViewById(R.id.tv_player_name);
        mPlayerDescription = findViewById(R.id.tv_player_description);
        mPlayerBack = findViewById(R.id.back_player);
        mPlayerLogo = findViewById(R.id.iv_player_logo);
        mPlayerTabLayout = findViewById(R.id.player_tabLayout);
        mRlHeadLayout = findViewById(R.id.head_layout);
        mAppBarLayout = findViewById(R.id.appBar_layout);
        mPlayerViewPager = findViewById(R.id.player_viewPager);
        // The activity itself is the listener; onClick closes the screen for the back_player id.
        mPlayerBack.setOnClickListener(this);
        if (playerInfo != null) {
            mPlayerTitle.setText(playerInfo.getChName());
            mPlayerName.setText(playerInfo.getChName());
            // The description line is always cleared for players, unlike the team screen, which
            // shows briefs.
            mPlayerDescription.setText("");
            // The portrait is loaded only when non-empty, cropped to a circle at 50dp square,
            // converted to pixels for the device density.
            if (playerInfo.getPortrait() != null && !TextUtils.isEmpty(playerInfo.getPortrait())) {
                FrescoUtils.setImageRoundAsCircle(mPlayerLogo, this, Uri.parse(playerInfo.getPortrait()), DeviceUtil.dip2px(this,50),DeviceUtil.dip2px(this,50));
            }
        }
    }

    private void initPlayerView() {
        List<Fragment> fragments = new ArrayList<>();
        // Tab order matters for currentItem: the video fragment keyed by playerName is at index 0
        // and the description at index 1.
        fragments.add(VideoFragment.newInstance(playerName));
        fragments.add(TeamPlayerDescriptionFragment.newInstance(playerInfo));


        TeamThemeViewPagerAdapter teamThemeViewPagerAdapter =
                new TeamThemeViewPagerAdapter(getSupportFragmentManager(), fragments, FRAGMENT_TYPE);
        mPlayerViewPager.setAdapter(teamThemeViewPagerAdapter);
        mPlayerTabLayout.setupWithViewPager(mPlayerViewPager);
        teamThemeViewPagerAdapter.setCustomTabView(mPlayerTabLayout);
        mPlayerViewPager.setCurrentItem(currentItem);
        // The limit equals the fragment count (2), so switching tabs never destroys the other
        // page.
        mPlayerViewPager.setOffscreenPageLimit(fragments.size());
        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // The threshold is minus the header height less the title bar height. Example: header
            // 600px and bar 150px give -450. While the offset is above -450, the bar is
            // transparent with a white icon and title; at -450 or below, it turns white with a
            // grey icon and dark text.
            if (verticalOffset > -(mRlHeadLayout.getMeasuredHeight() - mRlTitleBar.getMeasuredHeight())) {
                mIvBack.setImageDrawable(getResources().getDrawable(R.drawable.icon_back_white));
                mPlayerTitle.setTextColor(getResources().getColor(R.color.white));
                mRlTitleBar.setBackgroundColor(Color.TRANSPARENT);
            } else {
                mRlTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
                mIvBack.setImageDrawable(getResources().getDrawable(R.drawable.icon_back_gray));
                mPlayerTitle.setTextColor(getResources().getColor(R.color.color_333333));
            }
        });
    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public String getPageId() {
        return "WC-PLAYER-DETAIL";
    }

    @Override
    public void refreshUI(BaseObject baseObject, int i) {

    }

    @Override
    public void onClick(View view) {
        UEMAgent.onClick(view);
        // Every click is reported to UEM first; only back_player is acted on.
        switch (view.getId()) {
            case R.id.back_player:
                this.finish();
                break;
            default:
                break;
        }
    }
}
