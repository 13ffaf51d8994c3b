/*
 * Team detail screen. It reads a TeamBean.Team handed over through RouterParams, shows its name,
 * briefs and logo in a collapsing header, and pages across video, program and player tabs.
 * initView loads the team before findViews and initTeamThemeView, because both read the team
 * fields and the pager needs the views found first. The title bar switches between a transparent
 * and a white style from the AppBarLayout offset. There is no network data object and refreshUI is
 * empty.
 */
package com.cmcc.valrerex.worldcup.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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
import com.cmcc.valrerex.worldcup.model.bean.TeamBean;
import com.cmcc.valrerex.worldcup.view.adapter.TeamThemeViewPagerAdapter;
import com.cmcc.valrerex.worldcup.view.fragment.TeamPlayerFragment;
import com.cmcc.valrerex.worldcup.view.fragment.TeamProgramFagment;
import com.cmcc.valrerex.worldcup.view.fragment.VideoFragment;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/main/worldcup_team_detail")
public class TeamThemeActivity extends BaseActivity {

    private static final String FRAGMENT_TYPE = "team";
    private RelativeLayout mRlTitleBar;
    private TextView mTeamTitle;
    private ImageView mIvBack;
    private TextView mTeamName;
    private TextView mTeamDescription;
    private RelativeLayout mTeamBack;
    private ViewPager mTeamViewPager;
    private TabLayout mTeamTabLayout;
    private TeamBean.Team team;
    private MGSimpleDraweeView mTeamLogo;
    private RelativeLayout mRlHeadLayout;
    private AppBarLayout mAppBarLayout;
    private int currentItem = 0;
    /**
     * Copied from the routed team; it stays empty when none arrived and is then what the program
     * and player tabs receive.
     */
    private String teamId = "";
    private String teamName = "";

    @Override
    protected void onCreateBM(Bundle savedInstanceState) {
        super.onCreateBM(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_team_theme);
        // Looked up by this class's fully qualified name in slot 1. With no entry, the header is
        // left unset but all three tabs are still created from empty id and name strings.
        team = (TeamBean.Team) RouterParams.getInstance().getParam("com.cmcc.valrerex.worldcup.view.activity.TeamThemeActivity", 1);
        if (team != null) {
            teamId = team.getTeamId();
            teamName = team.getName();
        }
        findViews();
        initTeamThemeView();
    }


    private void findViews() {
        mRlTitleBar = findViewById(R.id.rl_title_bar);
        mTeamTitle = findViewById(R.id.tv_team_title);
        mIvBack = findViewById(R.id.iv_team_back);
        mTeamName = findViewById(R.id.tv_team_name);
        mTeamDescription = findViewById(R.id.tv_team_description);
        mTeamBack = findViewById(R.id.back_team_theme);
        mTeamLogo = findViewById(R.id.iv_team_logo);
        mTeamTabLayout = findViewById(R.id.team_theme_tabLayout);
        mRlHeadLayout = findViewById(R.id.head_layout);
        mAppBarLayout = findViewById(R.id.appBar_layout);
        mTeamViewPager = findViewById(R.id.team_theme_viewPager);
        // Clicks land in this activity's onClick, which finishes it for back_team_theme.
        mTeamBack.setOnClickListener(this);
        if (team != null) {
            mTeamTitle.setText(team.getName());
            mTeamName.setText(team.getName());
            mTeamDescription.setText(team.getBriefs());
            // The logo URI is passed to the drawee view directly, with no empty check, unlike the
            // player portrait.
            mTeamLogo.setImageURI(team.getImg());
        }
    }

    private void initTeamThemeView() {
        List<Fragment> fragments = new ArrayList<>();
        // Index order is video by team name (0), programs by team id (1), players by team id (2);
        // currentItem 0 opens the video tab.
        fragments.add(VideoFragment.newInstance(teamName));
        fragments.add(TeamProgramFagment.newInstance(teamId));
        fragments.add(TeamPlayerFragment.newInstance(teamId));

        TeamThemeViewPagerAdapter teamThemeViewPagerAdapter =
                new TeamThemeViewPagerAdapter(getSupportFragmentManager(), fragments, FRAGMENT_TYPE);
        mTeamViewPager.setAdapter(teamThemeViewPagerAdapter);
        mTeamTabLayout.setupWithViewPager(mTeamViewPager);
        teamThemeViewPagerAdapter.setCustomTabView(mTeamTabLayout);
        mTeamViewPager.setCurrentItem(currentItem);
        // A limit of 3, the fragment count, keeps all three tab pages alive as the user swipes.
        mTeamViewPager.setOffscreenPageLimit(fragments.size());
        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // Collapse threshold example: head layout 540px minus title bar 140px gives -400.
            // Offsets from 0 down to -399 keep the bar transparent with white content; -400 or
            // lower switches to a white bar with a grey icon and dark title.
            if (verticalOffset > -(mRlHeadLayout.getMeasuredHeight() - mRlTitleBar.getMeasuredHeight())) {
                mIvBack.setImageDrawable(getResources().getDrawable(R.drawable.icon_back_white));
                mTeamTitle.setTextColor(getResources().getColor(R.color.white));
                mRlTitleBar.setBackgroundColor(Color.TRANSPARENT);
            } else {
                mRlTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
                mIvBack.setImageDrawable(getResources().getDrawable(R.drawable.icon_back_gray));
                mTeamTitle.setTextColor(getResources().getColor(R.color.color_333333));
            }
        });
    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public String getPageId() {
        return "WC-TEAM-DETAIL";
    }

    @Override
    public void refreshUI(BaseObject baseObject, int i) {

    }

    @Override
    public void onClick(View view) {
        UEMAgent.onClick(view);
        // Only the back area closes the screen; any other id is just reported to UEM above.
        switch (view.getId()) {
            case R.id.back_team_theme:
                this.finish();
                break;
            default:
                break;
        }
    }
}
