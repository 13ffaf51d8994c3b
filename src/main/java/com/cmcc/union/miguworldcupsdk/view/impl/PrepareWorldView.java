package com.cmcc.union.miguworldcupsdk.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.activity.WcCommentInputActivity;
import com.cmcc.union.miguworldcupsdk.activity.WorldCupPlayDetailActivity;
import com.cmcc.union.miguworldcupsdk.activity.helper.WorldCupDetailLayoutHelper;
import com.cmcc.union.miguworldcupsdk.config.sdk.WrapinterfaceHelper;
import com.cmcc.union.miguworldcupsdk.fragment.PlayerFragment2;
import com.cmcc.union.miguworldcupsdk.layout.WorldCupPlayerFragment;
import com.cmcc.union.miguworldcupsdk.view.IWorldCupPrepareView;
import com.cmcc.union.miguworldcupsdk.widget.WorldCupNestedScrollView;
import com.google.gson.Gson;
import com.zendarel.uem.amberio.UEMAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class PrepareWorldView extends WorldCupView implements IWorldCupPrepareView, View.OnClickListener {
    public ToolBarView mToolBarView;
    public WorldCupNestedScrollView svContent;
    public Toolbar tbDetail;
    public FrameLayout fl_player_small;

    public FrameLayout fl_data;
    public FrameLayout fl_player_big;
    public FrameLayout fl_player_container;
    public RelativeLayout rl_input_layout;
    public TextView et_input;
    public ImageView iv_chat_ok;
    /**
     * Created in setPrepareStatusLayoutView and null before it; isLock returns false in that case.
     */
    private PlayerFragment2 mPlayerFragment;
    private FrameLayout fl_root_view;

    private String location;

    public PrepareWorldView(WorldCupPlayDetailActivity activity, WrapinterfaceHelper wrapinterfaceHelper, WorldCupDetailLayoutHelper worldCupDetailLayoutHelper, JSONObject sourceParams) {
        super(activity, wrapinterfaceHelper, worldCupDetailLayoutHelper, sourceParams);
    }

    /**
     * Forwards to the inherited overload with the player fragment added in
     * setPrepareStatusLayoutView.
     */
    public void changeProgram(String programId, String videoUrl, long seekTime, long viewTime, String contentId, String mPid) {
        changeProgram(mPlayerFragment, programId, videoUrl, seekTime, viewTime, contentId, mPid);
    }

    @Override
    public void setPrepareStatusLayoutView(JSONObject matchDetailsInfo) {
        // Replaces the whole content view, so every lookup below must come after it.
        activity.setContentView(R.layout.activity_worldcup_play_detail_prepare);
        fl_root_view = activity.bind(R.id.fl_root_view);
        svContent = activity.bind(R.id.sv_content);
        tbDetail = activity.bind(R.id.tb_detail);
        fl_player_small = activity.bind(R.id.fl_player_small);
        rl_input_layout = activity.bind(R.id.rl_input_layout);
        fl_data = activity.bind(R.id.fl_data);

        // The toolbar is built on the new layout, titled from the bean, and its button is disabled
        // on this screen.
        mToolBarView = new ToolBarView(activity, mInterfaceHelper, mWorldCupDetailLayoutHelper);
        mToolBarView.mTitleText.setText(mWorldCupDetailLayoutHelper.getBean().getTitle());
        mToolBarView.setTvButtonEnable(false);

        // Of the views bound with this as second argument, onClick acts only on et_input.
        et_input = activity.bind(R.id.et_input, this);
        iv_chat_ok = activity.bind(R.id.iv_chat_ok, this);

        fl_player_big = activity.bind(R.id.fl_player_big, this);
        fl_player_container = activity.bind(R.id.fl_player_container, this);
        // Sizes the small player frame now that fl_player_small is bound.
        setSmallPlayerContent();
        Bundle bundle = new Bundle();
        bundle.putString("id", "WC-PREVIEW");
        // The bean is serialised with Gson here and parsed into JSON for params, then serialised
        // and parsed again for the init params.
        String params = new Gson().toJson(mWorldCupDetailLayoutHelper.getBean());
        bundle.putString("params", params);
        WorldCupPlayerFragment playerFragment = new WorldCupPlayerFragment();
        // A parse failure is only printed; the fragment is still added, without params and
        // matchDetailsInfo set.
        try {
            playerFragment.params = new JSONObject(params);
            playerFragment.matchDetailsInfo = matchDetailsInfo;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            playerFragment.setInitParams(new JSONObject(new Gson().toJson(mWorldCupDetailLayoutHelper.getBean())));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        playerFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the add run even after the activity state has been saved,
        // at the cost of losing it if that state is restored.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.fl_data,
                playerFragment).commitAllowingStateLoss();

        mPlayerFragment = new PlayerFragment2();
        Bundle bdPlayer = new Bundle();
        // The player gets the converted bean as a Parcelable under VIDEO_OBJECT.
        bdPlayer.putParcelable("VIDEO_OBJECT", mWorldCupDetailLayoutHelper.getBean().convertBean());

        mPlayerFragment.setArguments(bdPlayer);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.fl_player_container,
                mPlayerFragment).commitAllowingStateLoss();

        LogUtil.d("dev, WC: PrepareWorldView --> setPrepareStatusLayoutView");
    }


    public void showPrepareAd(){
        // The converted bean is passed only when it exists and has a non-empty id; otherwise getAd
        // gets null. fl_root_view is the host in both cases.
        if(mWorldCupDetailLayoutHelper.getBean()!=null &&
                mWorldCupDetailLayoutHelper.getBean().convertBean()!=null &&
                !TextUtils.isEmpty(mWorldCupDetailLayoutHelper.getBean().convertBean().getId())
        ){
            getAd(mWorldCupDetailLayoutHelper.getBean().convertBean(),fl_root_view);
        }else{
            getAd(null,fl_root_view);
        }
    }

    @Override
    public void updateStatusToolBar(String name, float alpha) {
        mToolBarView.updateStatusToolBar(name, alpha);
    }

    @Override
    public void initScrollViewPosition(final boolean isShowTbBackGround) {
        // Before setPrepareStatusLayoutView svContent is null and nothing is configured.
        if (svContent != null) {
            svContent.setAutoExpondHeight(WorldCupPlayDetailActivity.SMALL_PLAYER_HEIGHT);
            // Scrolling starts off; setScrollable passes a new value and svContent to the
            // inherited setScrollAble.
            svContent.setCanScroll(false);
            svContent.addOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Toolbar 透明度处理
                    if (!isShowTbBackGround) {
                        // Alpha grows linearly with scroll: SMALL_PLAYER_HEIGHT pixels of scroll
                        // gives 1.0, half of it 0.5; scrolling further gives values above 1,
                        // passed on unchanged.
                        float alpha = (float) v.getScrollY() / WorldCupPlayDetailActivity.SMALL_PLAYER_HEIGHT;
                        updateStatusToolBar("", alpha);
                    }
                }
            });
            // Posted so the layout params are in place; with a toolbar background the content is
            // pushed down by dimen_44dp, otherwise its top margin is 0.
            svContent.post(new Runnable() {
                @Override
                public void run() {
                    if (isShowTbBackGround) {
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) svContent.getLayoutParams();
                        params.topMargin = activity.getResources().getDimensionPixelSize(R.dimen.dimen_44dp);
                        svContent.setLayoutParams(params);
                    } else {
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) svContent.getLayoutParams();
                        params.topMargin = 0;
                        svContent.setLayoutParams(params);
                    }
                }
            });
        }
    }

    @Override
    public void setSmallPlayerContent() {
        setSmallPlayerSize(fl_player_small);
    }

    @Override
    public void resizeLayout(final boolean isShowTbBackGround, final boolean isBig) {
        if (svContent != null) {
            svContent.post(new Runnable() {
                @Override
                public void run() {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fl_data.getLayoutParams();
                    if (isBig ) {
                        if (!isShowTbBackGround) {
                            params.height = svContent.getMeasuredHeight() - DeviceUtil.dip2px(activity, 44.0F) + DeviceUtil.dip2px(activity, 1.0F);
                        } else {
                            params.height = svContent.getMeasuredHeight() + DeviceUtil.dip2px(activity, 1.0F);
                        }
                    } else {
                        params.height = svContent.getMeasuredHeight() - WorldCupPlayDetailActivity.SMALL_PLAYER_HEIGHT + DeviceUtil.dip2px(activity, 1.0F);
                    }
                    fl_data.setLayoutParams(params);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
        int id = v.getId();
        // NEED_PAUSE is a static flag on PlayerFragment2, cleared here before the comment input
        // activity opens.
        if (id == R.id.et_input) {
            PlayerFragment2.NEED_PAUSE = false;
            activity.startActivity(new Intent(activity, WcCommentInputActivity.class));
        }
    }

    @Override
    public void movePlayerToNewContent(int pos) {
        // Delegates with the player container and both the big and small frames as possible hosts.
        movePlayerPositionToNewPosition(pos, fl_player_container, fl_player_big, fl_player_small);
    }

    @Override
    public void scrollToTop() {
        // Posted so the scroll runs after pending layout; unlike initScrollViewPosition there is
        // no null check, so svContent must already be bound.
        svContent.post(new Runnable() {
            @Override
            public void run() {
                PrepareWorldView.this.svContent.scrollTo(0,0);
            }
        });
    }

    @Override
    public void showOrHideBottomInputView(boolean b) {
        showOrHideInputView(b, rl_input_layout);
    }

    /**
     * Does nothing on this screen.
     */
    @Override
    public void showOrHideBottomInputViewPraiseBtn(boolean b) {

    }

    @Override
    public void setScrollable(boolean scrollable) {
        setScrollAble(scrollable, svContent);
    }
    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Reports the player fragment's lock state, or false before that fragment exists.
     */
    public boolean isLock(){
        if(mPlayerFragment!=null){
           return mPlayerFragment.isLock();
        }else{
            return false;
        }
    }

    @Override
    public void showOrHideCopyRight(boolean show) {

    }

    @Override
    public void showOrHidePlayTimes(boolean show) {

    }

    @Override
    public void showOrHideCopyRightView(boolean show) {

    }

    @Override
    public void updatePlayNum(String num) {

    }
}
