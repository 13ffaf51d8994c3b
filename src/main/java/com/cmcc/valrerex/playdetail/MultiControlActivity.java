/*
 * Runs a screen that plays up to four live channels side by side, each in a tile
 * (MultiFrameLayout) that hosts its own MultiPlayFragment, above a tabbed channel picker. Choosing
 * or closing a channel goes through updateSelectedList, which adds tiles (addFrameLayout,
 * setFrameLayout, setPlay) or removes one (rmoveFrameLayout, hideFrameLayout). Three lists are
 * kept index-aligned: frameLayoutList, mContentIds and mSelectedList. A drag on a tile lifts it
 * into the mUpLayout overlay, follows the finger, and on release swaps positions in all three
 * lists (change). updataView resizes tiles for the current orientation, and pitchView leaves
 * exactly one highlighted tile unmuted. When casting is on, each tile change re-pushes the tile
 * set to the connected TV through processTvStateOnClick.
 */
package com.cmcc.valrerex.playdetail;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.SubScreenObserver;
import com.cmcc.valrerex.foundation.download.MiracastDevice;
import com.cmcc.valrerex.foundation.download.TVManager;
import com.cmcc.valrerex.foundation.eventbus.EventType;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.router.ActionToProbeHelper;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.player.bean.TvDataBean;
import com.cmcc.valrerex.player.model.LivePageObject;
import com.cmcc.valrerex.player.widget.SearchTvPopupWindow;
import com.zendarel.uem.amberio.UEMAgent;
import com.elvilio.client.wsc.bean.Content;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 *
 *多屏节目列表activity.
 */

@Route(path = "/play/multi_channel")
public class MultiControlActivity extends BaseActivity {
    private static final String TAG ="MultiControlActivity" ;

    /**
     * Container for tiles at rest; a tile being dragged is moved out of it into mUpLayout and put
     * back when the drag ends.
     */
    private RelativeLayout mRelativeLayout;

    /**
     * Four slot fields; a null field is a free slot. setFrameLayout fills the first null one and
     * hideFrameLayout nulls it again, so a slot field does not have to match a tile's position in
     * frameLayoutList.
     */
    private MultiFrameLayout mFrameLayout1, mFrameLayout2, mFrameLayout3, mFrameLayout4;

    /**
     * Pager adapter for the channel picker pages; refreshUI gives it the live list once channel
     * data has loaded.
     */
    private ControlPagerAdapter mControlPagerAdapter;

    private LinearLayout mLinearLayout;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    private ImageView  mTvCastView;
    private TextView  mTitleText;

    public SearchTvPopupWindow mSearchTvPopupWindow;
    /**
     * Casting switch, false at start; the cast icon sets it true, and after that every tile add,
     * close, drag release and play-URL callback re-pushes the tiles to the TV.
     */
    public boolean bCastTv = false;

    private SharedPreferencesHelper mSpHelper;

    /**
     * Launch source read from param 3; when it is "userCenter" no channel is preselected.
     * onDestroyBM resets it to "".
     */
    private String from;

    /**
     * True in landscape, false in portrait; only onConfigurationChanged sets it, so layouts assume
     * portrait until the first configuration change arrives.
     */
    private boolean isLandOrPortrait;

    /**
     * Tiles in display order. Index i here matches mContentIds[i] and mSelectedList[i], and
     * setStartOrEndView returns indexes into this list.
     */
    private List<MultiFrameLayout> frameLayoutList = new ArrayList<>();
    /**
     * PIDs of the open tiles, same order as frameLayoutList; iscontains scans it to refuse a
     * second tile for the same PID.
     */
    private List<String> mContentIds = new ArrayList<>();
    /**
     * Channels chosen by the user; updateSelectedList replaces it with the list it is given, so
     * caller and activity share one list object.
     */
    private List<TvDataBean.BodyBean.DataListBean> mSelectedList;
    /**
     * The four program captions under the player area; caption i shows mSelectedList[i].
     */
    private List<TextView> mProgramTextList;

    /**
     * Drag coordinates in raw screen pixels: mPosX/mPosY are set on ACTION_DOWN, mEndPosX/mEndPosY
     * on each ACTION_MOVE.
     */
    private int mPosX, mPosY, mEndPosX, mEndPosY;
    /**
     * True while a drag is active, so a repeated DOWN does not restart it and UP or CANCEL finish
     * it only once.
     */
    private boolean isMoveTime;
    /**
     * Overlay that holds the lifted tile during a drag; it is visible only between DOWN and
     * UP/CANCEL.
     */
    private RelativeLayout mUpLayout;
    private LinearLayout mbottom;

    /**
     * Placeholder text; shown when the last tile is removed and hidden when a tile is added.
     */
    private TextView mText;

    /**
     * PID of the channel most recently closed; getId looks it up in mContentIds to find which tile
     * to remove, so it must be set before updateSelectedList runs.
     */
    private String mContentId;
    /**
     * PID of the highlighted tile, set by pitchView; the close listener compares against it to
     * move the highlight when the highlighted channel is closed.
     */
    private String curId;
    /**
     * Back arrow shown in landscape when more than two tiles are open; tapping it forces portrait.
     */
    private ImageView mMultiBack;
    @Override
    protected void initView() {
        // Keeps the screen awake while videos play and clears fullscreen so the status bar is
        // shown in the initial portrait layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.multi_control_act);
        mRelativeLayout = (RelativeLayout) bind(R.id.control_framelayout);
        mUpLayout = (RelativeLayout) bind(R.id.control_up);
        // The overlay also gets the drag listener, so a touch that lands on the lifted tile still
        // delivers MOVE and UP events.
        mUpLayout.setOnTouchListener(mOnTouchLisenter);

        mTitleText = (TextView) bind(R.id.personal_center_title_tv);

        mSpHelper = SharedPreferencesHelper.getInstance(ApplicationContext.application);

        mText = (TextView) bind(R.id.rl_text);

        mLinearLayout = (LinearLayout) bind(R.id.tool_linearlayout);
        mTabLayout= (TabLayout) bind(R.id.tl_tab);
        mViewPager = (ViewPager) bind(R.id.vp_content);

        // Views bound with this as the second argument are the ones whose ids onClick branches on;
        // the program captions below are bound the same way and reach onClick through their
        // channel tags.
        mTvCastView = (ImageView) bind(R.id.custom_bar_iw, this);
        bCastTv = false;

        bind(com.cmcc.valrerex.layout.R.id.back_personal_center_bt, this);

        mbottom = (LinearLayout) bind(R.id.ll_bottom, this);

        mMultiBack = (ImageView) bind(R.id.multi_back, this);


        mSelectedList = new ArrayList<>();
        // Capacity 4 matches the four possible tiles; the captions are added in screen order so
        // index i lines up with tile i.
        mProgramTextList = new ArrayList<TextView>(4);
        TextView tvProgram1 = (TextView) bind(R.id.tv_program_1, this);
        TextView tvProgram2 = (TextView) bind(R.id.tv_program_2, this);
        TextView tvProgram3 = (TextView) bind(R.id.tv_program_3, this);
        TextView tvProgram4 = (TextView) bind(R.id.tv_program_4, this);
        mProgramTextList.add(tvProgram1);
        mProgramTextList.add(tvProgram2);
        mProgramTextList.add(tvProgram3);
        mProgramTextList.add(tvProgram4);

        // The cast icon appears only when a device of type 2 is connected; processTvStateOnClick
        // checks the same condition before it pushes anything.
        MiracastDevice miracastDevice = TVManager.getInstance().getmMiracastDevice();
        if(miracastDevice != null) {
            if(miracastDevice.getmMiracastDeviceType() == 2) {
                mTvCastView.setVisibility(View.VISIBLE);
                mTvCastView.setBackgroundResource(R.drawable.icon_tv_cast);
            } else {
                mTvCastView.setVisibility(View.GONE);
            }
        } else {
            mTvCastView.setVisibility(View.GONE);
        }
        mTitleText.setText(getString(R.string.mgplaydetail_multi_screen_view));
        mControlPagerAdapter = new ControlPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mControlPagerAdapter);
        // Links the tabs to the pager so each page gets a tab and selecting one switches the page.
        mTabLayout.setupWithViewPager(mViewPager);
        //get channel data
        try {
            // Param 3 is the source. Unless it is "userCenter", param 1 may carry a channel; it
            // goes through updateSelectedList so its tile opens at once. A wrong type throws, and
            // the exception is only logged, which leaves the list empty.
            from = (String) getParam(3);
            if (from == null || !"userCenter".equals(from)) {
                Object channelObj = getParam(1);
                if (channelObj != null) {
                    TvDataBean.BodyBean.DataListBean channelListBean = (TvDataBean.BodyBean.DataListBean) channelObj;
                    mSelectedList.add(channelListBean);
                    updateSelectedList(mSelectedList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //该值向用户中心抛值，表示该页面正在操作
        mSpHelper.setValue("key_is_multi_control_activity", true);

        try {
            // Param 4096 supplies the probe location and entry content id; if it is missing, the
            // NullPointerException is caught and the defaults "MULTI_CHANNEL" and "" stay in
            // place.
            paramParam = (ActionBean.ParamBean) getParam(4096);
            location = paramParam.location;
            intoContentid = paramParam.contentID;
        } catch(Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the data object that loads channel data over the network; the activity registers as
     * its listener, so the results arrive in refreshUI.
     */
    @Override
    protected BaseObject createDataObject() {
        NetworkManager networkManager = RetrofitNetworkManager.getInstance(this);
        LivePageObject liveObject = new LivePageObject(networkManager, 1);
        liveObject.setListener(this);
        return liveObject;
    }


    /**
     * Passes the live list to the pager adapter only when the response, its body and the list are
     * all present and non-empty; otherwise the current pages stay as they are. The action code is
     * not looked at.
     */
    @Override
    public void refreshUI(BaseObject object, int action) {
        if (object.getData() != null) {
            TvDataBean channelData = ((LivePageObject) object).getChannelData();
            if (channelData != null && channelData.getBody() != null) {
                List<TvDataBean.BodyBean.LiveListBean> liveListBean = channelData.getBody().getLiveList();
                if (mControlPagerAdapter != null && liveListBean != null && liveListBean.size() > 0) {
                    mControlPagerAdapter.setLiveList(liveListBean);
                }
            }
        }
    }


    /**
     * Drag handler shared by every tile's border view and by mUpLayout. DOWN highlights the
     * touched tile and lifts it into the overlay, MOVE shifts it by the finger offset, and UP or
     * CANCEL drop it back, swap it with the tile under the finger and relayout. It always returns
     * true so the rest of the gesture keeps arriving here.
     */
    private View.OnTouchListener mOnTouchLisenter = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            LogUtil.i("dev v:" + v);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (!isMoveTime) {
                        isMoveTime = true;
                        // Highlights and unmutes the touched view before the lift; the highlight
                        // follows the view, not the slot.
                        pitchView(v);
                        mUpLayout.setVisibility(View.VISIBLE);
                        mPosX = (int) event.getRawX();
                        mPosY = (int) event.getRawY();
                        LogUtil.i("dev  mPosX:" + mPosX);
                        LogUtil.i("dev  mPosY:" + mPosY);
                        LogUtil.i("dev   geshu:" + setStartOrEndView(mPosX, mPosY));
                        // The slot comes from the down point: with two tiles on a 1080-px-wide
                        // screen, x=300 gives 540 > 300, so slot 0 is lifted.
                        setmUpLayout(setStartOrEndView(mPosX, mPosY));
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    mEndPosX = (int) event.getRawX();
                    mEndPosY = (int) event.getRawY();
                    // The slot is recomputed from the start point, not the current one, so the
                    // same tile keeps moving even when the finger crosses into another slot.
                    mUpMoveView(v, mPosX, mPosY, mEndPosX, mEndPosY, setStartOrEndView(mPosX, mPosY));

                    LogUtil.i("dev  mEndPosX:" + mEndPosX);
                    LogUtil.i("dev  mEndPosY:" + mEndPosY);


                    break;
                case MotionEvent.ACTION_UP:
                    if (isMoveTime) {
                        isMoveTime = false;
                        LogUtil.i("dev  mX:" + event.getRawX());
                        LogUtil.i("dev  mY:" + event.getRawY());
                        mUpLayout.removeAllViews();
                        mUpLayout.setVisibility(View.GONE);
                        // change swaps only when the start and end points map to different slots;
                        // updataView then resizes every tile by its new index.
                        change(mPosX, mPosY, (int) event.getRawX(), (int) event.getRawY());
                        updataView(isLandOrPortrait);
                         // Only the UP branch re-pushes to the TV; CANCEL restores the layout
                         // without casting.
                         if(bCastTv) {
                            processTvStateOnClick();
                         }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (isMoveTime) {
                        isMoveTime = false;
                        LogUtil.i("dev  11mX:" + event.getRawX());
                        LogUtil.i("dev  11mY:" + event.getRawY());
                        mUpLayout.removeAllViews();
                        mUpLayout.setVisibility(View.GONE);
                        change(mPosX, mPosY, (int) event.getRawX(), (int) event.getRawY());
                        updataView(isLandOrPortrait);
                    }
                    break;
            }
            return true;
        }
    };

    /**
     * Returns the field itself, so changes made by the caller are seen by the activity.
     */
    public List<TvDataBean.BodyBean.DataListBean> getSelectedList() {
        return mSelectedList;
    }

    /**
     * Becomes true the first time the selection reaches two channels; it allows only one start
     * report and decides whether onDestroyBM sends the exit report.
     */
    private boolean lastCount=false;

    /**
     * Launch parameters from param 4096; location and intoContentid are copied out of it in
     * initView.
     */
    private ActionBean.ParamBean paramParam;

    /**
     * Probe location used in both the start and exit reports; it keeps this default unless param
     * 4096 supplies one.
     */
    private String location = "MULTI_CHANNEL";

    private String intoContentid = "";

    /**
     * 更新选择列表，刷新顶部文字和播放区域
     *
     * @param selectedList 选中列表
     */
    public void updateSelectedList(List<TvDataBean.BodyBean.DataListBean> selectedList) {
        // The start report fires only when the size is exactly 2 and nothing has been reported
        // yet; it uses the second channel's PID and stores the start time in preferences as a
        // millisecond string. Later returns to two channels send nothing.
        try {
            if(selectedList.size()==2&&!lastCount){
                ActionToProbeHelper.multiScreenClick(location,"MULTI_CHANNEL",selectedList.get(selectedList.size()-1).getPID(),0);
                SharedPreferencesHelper.getInstance(this).setValue("playMultiTime",System.currentTimeMillis()+"");
                lastCount = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean bremove = false;
        this.mSelectedList = selectedList;
        // A list shorter than the open tiles means a channel was closed. getId finds mContentId's
        // index, falling back to 0, and that tile is removed; bremove then blocks tile creation
        // for the rest of this pass.
        if(mContentIds.size()>selectedList.size()){
            int id = getId(mContentIds,selectedList);
            bremove = true;
            rmoveFrameLayout(id,mContentIds.get(id));
        }
        // Each of the four captions either shows the channel at its index or is hidden.
        // addFrameLayout runs for every selected channel, and iscontains skips PIDs that already
        // have tiles. Example: tiles [A,B] with selection [A,B,C] adds only C, as the third tile.
        for (int i = 0; i < mProgramTextList.size(); i++) {
            if (mSelectedList != null && i < mSelectedList.size() &&
                    mSelectedList.get(i) != null && mProgramTextList.get(i) != null) {
                TvDataBean.BodyBean.DataListBean channel = mSelectedList.get(i);
                TextView textView = mProgramTextList.get(i);
                textView.setText(channel.getNowPlaying());
                textView.setVisibility(View.VISIBLE);
                textView.setTag(channel);
                if (!bremove)
                    addFrameLayout(i, channel.getPID());
            } else {
                if (mProgramTextList.get(i) != null) {
                    // INVISIBLE rather than GONE keeps the caption's space, so the remaining
                    // captions do not shift.
                    mProgramTextList.get(i).setVisibility(View.INVISIBLE);
                }
            }
        }
    }


    /**
     * Adds a tile only while fewer than four exist and the PID has no tile yet. The tile is
     * created before its PID is recorded; afterwards every tile is resized, the placeholder is
     * hidden and, when casting, the new set is pushed.
     */
    public void addFrameLayout(int i, String pid) {
        if(frameLayoutList!=null&&frameLayoutList.size()<4&&iscontains(pid)) {
            setFrameLayout(pid);
            mContentIds.add(pid);
            updataView(isLandOrPortrait);
            mText.setVisibility(View.GONE);
            if(bCastTv) {
                processTvStateOnClick();
            }
        }

    }

    /**
     * Returns true when pid is absent from mContentIds, meaning a tile may be added; it returns
     * false on the first equal entry and true at once for an empty list.
     */
    public boolean iscontains(String pid){
        if(mContentIds.size()==0) return true;
        for(int i =0;i<mContentIds.size();i++){
            if(mContentIds.get(i).equals(pid)){
                return false;
            }
        }
        return true;
    }

    /**
     * Linear search of the id list for the field mContentId; it returns 0 when there is no match,
     * so a miss removes the first tile.
     */
    public int getId(List<String> mContentIds,List<TvDataBean.BodyBean.DataListBean> selectedList){
        for(int i = 0;i<mContentIds.size();i++){
            if(mContentIds.get(i).equals(mContentId)){
                return i;
            }
        }
        return 0;
    }


    /**
     * Tears down tile i through hideFrameLayout, then relayouts the remaining tiles so they fill
     * the freed space.
     */
    public void rmoveFrameLayout(int i,String pid) {
        if(frameLayoutList!=null) {
            hideFrameLayout(i,pid);
            updataView(isLandOrPortrait);
        }
    }

    @Override
    public void onClick(View v) {
        // The tap is handed to UEMAgent and to the base class before this activity's own handling.
        UEMAgent.onClick(v);

        super.onClick(v);
        int id = v.getId();
        // Back closes the page; taps on the bottom bar are ignored; the back arrow forces portrait
        // and shows system bars; the cast icon turns casting on and pushes. A view tagged with a
        // channel (the captions) closes that channel through the same listener a tile's close
        // control uses.
        if (id == R.id.back_personal_center_bt) {
            finish();
        } else if (id != R.id.ll_bottom) {
            if (id == R.id.multi_back) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                setSystemUiVisibility(true);
            } else if (id == R.id.custom_bar_iw) {
                bCastTv = true;
                processTvStateOnClick();
            } else if(v.getTag() != null && (v.getTag() instanceof TvDataBean.BodyBean.DataListBean)) {
                TvDataBean.BodyBean.DataListBean channel = (TvDataBean.BodyBean.DataListBean) v.getTag();
                if (channel != null && mCloseListener != null) {
                    mCloseListener.close(channel.getPID());
                }
            }
        }

    }

    /**
     * Close handler given to every tile and reused by caption taps. It records the PID, removes it
     * from the selection and lets updateSelectedList remove the matching tile. If the closed tile
     * was highlighted, the first remaining tile is highlighted instead. A channel-change event is
     * posted on EventBus in every case, even with an empty selection.
     */
    private MultiFrameLayout.CloseListener mCloseListener = new MultiFrameLayout.CloseListener() {
        @Override
        public void close(String contentId) {
            mContentId = contentId;
            if (mSelectedList != null && mSelectedList.size() > 0) {
                for (int i = 0; i < mSelectedList.size(); i++) {
                    if ( mSelectedList.get(i).getPID().equals(contentId)) {
                        mSelectedList.remove(i);
                    }
                }
                updateSelectedList(mSelectedList);
                if(contentId.equals(curId) && frameLayoutList!=null && frameLayoutList.size()!=0) {
                    // Needed because only pitchView unmutes a tile; without it every remaining
                    // tile would stay muted after the audible one closed.
                    pitchView(frameLayoutList.get(0).getView);
                }
                if(bCastTv) {
                    processTvStateOnClick();
                }
            }
            EventBus.getDefault().post(new EventType(EventType.TYPE_CHANNEL_CHANGE));
        }
    };


    /**
     * Builds one cast Content item for a live video. The single video URL fills the low, mid and
     * high rate slots, while the on-demand URL and the TV play URLs are empty. Multi-video mode is
     * on, and the area fields come from string resources.
     */
    private Content setContent(VideoBean videoBean) {
        Content content = new Content();
        content.setName(videoBean.getContName());
        content.setObjType("videolive");
        content.setIsMultiVideoMode(true);
        content.setBroadcastAge("2017");
        content.setBroadcastType(1);
        content.setContentId(videoBean.getId());
        content.setCountry("C01");
        content.setCurrentTime(0);
        content.setFormType(0);
        String intergrity = "0";
        content.setIntergrity(Integer.valueOf(intergrity));
        content.setIssuer(videoBean.getCpName());
        content.setLanguage("L01");
        String next = "0";
        content.setNext(Integer.valueOf(next));
        // Example: video id "123" gives "contentId=123;nodeId=;objType=videolive;".
        String pcontend = "contentId=" + videoBean.getId() + ";nodeId=;" + "objType=videolive;";
        content.setPContentId(pcontend);
        content.setUrl("");//点播-3
        content.setTvPlayUrl("");//点播-3
        content.setLowRateUrl(videoBean.getUrl());//直播-3
        content.setLowTvPlayUrl("");//直播-3
        content.setMidRateUrl(videoBean.getUrl());//直播-3
        content.setMidTvPlayUrl("");//直播-3
        content.setHighRateUrl(videoBean.getUrl());//直播-3
        content.setHighTvPlayUrl("");//直播-3
        String userId = "userid01";
        content.setUserId(userId);
        String usertocken = "userTocken1";
        content.setUserToken(usertocken);
        String usernum = "usernum2";
        content.setUserNum(usernum);

        //用户区域信息
        content.setMId(getString(R.string.mgplaydetail_mid_str));
        content.setCmId(getString(R.string.mgplaydetail_cmid_str));
        content.setNodeId(getString(R.string.mgplaydetail_nodeid_str));
        content.setChildContId(getString(R.string.mgplaydetail_childcontid_str));
        content.setCustomExtParam(getString(R.string.mgplaydetail_customextparam_str));
        //是否播放远端直播内容重试
        String ex_trys = VariableConstant.getInstance().getFarExchangeContFailNear();
        // The retry flag is 1 only when the config value is exactly "true"; null or any other
        // value gives 0.
        if ("true".equals(ex_trys)) {
            content.setIsUrlEnbale(1);
        } else {
            content.setIsUrlEnbale(0);
        }
        return content;
    }


    public void processTvStateOnClick(){
        if(!TextUtils.equals(VariableConstant.getInstance().getTvCopyright(),"true")) {
            UiUtil.showMessage(getString(R.string.mgplaydetail_server_update_cannot_throw_screen));
            return;
        }

        MultiPlayFragment[] multiPlayFragment = new MultiPlayFragment[4];
        VideoBean[] videoBean = new VideoBean[4];
        for(int i =0;i<frameLayoutList.size();i++) {
            // Each tile's player frame carries its MultiPlayFragment as a tag (set in setPlay);
            // the arrays stay size 4 and unused entries remain null.
            multiPlayFragment[i] = ((MultiPlayFragment) frameLayoutList.get(i).getFrameLayout.getTag());
            videoBean[i] = multiPlayFragment[i].mVideo;
        }

        // Only the first tile's video decides whether casting is allowed; later tiles are not
        // checked.
        if(videoBean[0]==null) {
            UiUtil.showMessage(getString(R.string.mgplaydetail_no_play_cannot_throw_screen));
            return;
        }
        //试看或版权类型为4时不允许投屏
        boolean isCopyRightPermission = !(videoBean[0].isTrial() || videoBean[0].getCopyrightType() == 4);

        //管理员可投屏
        boolean isAdminUser = mSpHelper.getBoolean("key_admin_user",false);

        if(videoBean[0] == null || (!isCopyRightPermission && !isAdminUser)){
            UiUtil.showMessage(getString(R.string.mgplaydetail_copyright_prohibit_throw_screen));
            return;
        }

        //试看不允许投屏
        if(videoBean[0].isTrial()){
            UiUtil.showMessage(getString(R.string.mgplaydetail_try_see_cannot_throw_screen));
            return;
        }

        MiracastDevice miracastDevice = TVManager.getInstance().getmMiracastDevice();
        if( (miracastDevice == null) || (miracastDevice.getmMiracastDeviceType() != 2) ) {
            UiUtil.showMessage(getString(R.string.mgplaydetail_need_connect_device));
            return;
        }

        List<List<Content>> contentArrList = new ArrayList<>();
        List<Content> contentArr = new ArrayList<> ();

        contentArr.add(setContent(videoBean[0]));
        // Tiles whose fragment has no video yet are skipped while tile order is kept; setPlay's
        // play-URL callback pushes again once a URL arrives.
        if(videoBean[1] != null) {
            contentArr.add(setContent(videoBean[1]));
        }
        if(videoBean[2] != null) {
            contentArr.add(setContent(videoBean[2]));
        }
        if(videoBean[3]!=null){
            contentArr.add(setContent(videoBean[3]));
        }
        // All tiles go into a single inner list, so one push carries the whole multi-screen set.
        contentArrList.add(contentArr);

        String param = "0";
        // A connection is opened only when the sub-screen status is "0", using device uuid, "0",
        // user id and mobile; the push follows either way.
        if("0".equals(SubScreenObserver.getInstance(this).execute("subScreenIsStart", null, null))) {
            List<String> connectParam = new ArrayList<String>();
            connectParam.add(miracastDevice.getmMiracastDeviceUuid());
            connectParam.add(param);
            connectParam.add(UserService.getInstance(this).getActiveAccountInfo().getUid());
            connectParam.add(UserService.getInstance(this).getActiveAccountInfo().getMobile());

            SubScreenObserver.getInstance(this).execute("subScreenStartConnect",connectParam,"subScreenStartConnect");
        }
        SubScreenObserver.getInstance(this).execute("subScreenPush", contentArrList, null);
    }

    /**
     * Landscape hides the picker, tabs, bottom bar and toolbar, and shows the back arrow only with
     * three or four tiles. Portrait shows them all and hides the arrow. Every tile then resizes
     * from its index, the tile count and the orientation, so this must run after any add, remove
     * or swap.
     */
    public void updataView(boolean isLandOrPortrait){
        if(isLandOrPortrait){
            mTabLayout.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            mbottom.setVisibility(View.GONE);
            mLinearLayout.setVisibility(View.GONE);
            if(frameLayoutList!=null&&frameLayoutList.size()>2){
                mMultiBack.setVisibility(View.VISIBLE);
            }
        }else{
            mTabLayout.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
            mbottom.setVisibility(View.VISIBLE);
            mLinearLayout.setVisibility(View.VISIBLE);
            mMultiBack.setVisibility(View.GONE);
        }
        if(frameLayoutList!=null&&frameLayoutList.size()>0) {
            for (int i = 0; i < frameLayoutList.size(); i++) {
                frameLayoutList.get(i).changeSize(i, frameLayoutList.size(), isLandOrPortrait);
            }
        }
    }

    /**
     * Fills the first free slot field, 1 to 4. Each slot has fixed ids for its fragment container,
     * player frame and border view, which lets fragment transactions and pitchView find them.
     * Example: with tiles [1,2,3], closing tile 1 and adding a channel reuses mFrameLayout1 at
     * list index 2.
     */
    public void  setFrameLayout(String pid){//添加
        if(mFrameLayout1==null){
            mFrameLayout1 = new MultiFrameLayout(this,pid);
            mFrameLayout1.frameLayout.setId(R.id.framelayoutone);
            mFrameLayout1.getFrameLayout.setId(R.id.framelayout1);
            mFrameLayout1.getView.setId(R.id.framelayoutfirst);
            LogUtil.i("dev frame:"+mFrameLayout1.toString()+"id:"+R.id.framelayoutone);
            mRelativeLayout.addView(mFrameLayout1);
            frameLayoutList.add(mFrameLayout1);
            // The fragment goes into frameLayout by id and is tagged on getFrameLayout; pitchView
            // runs after the list add, since it reads mSelectedList at the same index.
            setPlay(mFrameLayout1.getFrameLayout,mFrameLayout1.frameLayout,pid);
            mFrameLayout1.getView.setOnTouchListener(mOnTouchLisenter);
            mFrameLayout1.setCloseListener(mCloseListener);
            pitchView(mFrameLayout1.getView);
        }
        else if(mFrameLayout2==null){
            mFrameLayout2 = new MultiFrameLayout(this,pid);
            mFrameLayout2.frameLayout.setId(R.id.framelayouttwo);
            mFrameLayout2.getFrameLayout.setId(R.id.framelayout2);
            mFrameLayout2.getView.setId(R.id.framelayoutsecond);
            LogUtil.i("dev frame:"+mFrameLayout2.toString()+"id:"+R.id.framelayouttwo);
            mRelativeLayout.addView(mFrameLayout2);
            frameLayoutList.add(mFrameLayout2);
            setPlay(mFrameLayout2.getFrameLayout,mFrameLayout2.frameLayout,pid);
            mFrameLayout2.getView.setOnTouchListener(mOnTouchLisenter);
            mFrameLayout2.setCloseListener(mCloseListener);
            pitchView(mFrameLayout2.getView);
        }
        else if(mFrameLayout3==null){
            mFrameLayout3 = new MultiFrameLayout(this,pid);
            mFrameLayout3.frameLayout.setId(R.id.framelayoutthree);
            mFrameLayout3.getFrameLayout.setId(R.id.framelayout3);
            mFrameLayout3.getView.setId(R.id.framelayoutthird);
            LogUtil.i("dev frame:"+mFrameLayout3.toString()+"id:"+R.id.framelayoutthree);
            mRelativeLayout.addView(mFrameLayout3);
            frameLayoutList.add(mFrameLayout3);
            setPlay(mFrameLayout3.getFrameLayout,mFrameLayout3.frameLayout,pid);
            mFrameLayout3.getView.setOnTouchListener(mOnTouchLisenter);
            mFrameLayout3.setCloseListener(mCloseListener);
            pitchView(mFrameLayout3.getView);
        }
        else if(mFrameLayout4==null){
            mFrameLayout4 = new MultiFrameLayout(this,pid);
            mFrameLayout4.frameLayout.setId(R.id.framelayoutfour);
            mFrameLayout4.getFrameLayout.setId(R.id.framelayout4);
            mFrameLayout4.getView.setId(R.id.framelayoutforth);
            LogUtil.i("dev frame:"+mFrameLayout4.toString()+"id:"+R.id.framelayoutfour);
            mRelativeLayout.addView(mFrameLayout4);
            frameLayoutList.add(mFrameLayout4);
            setPlay(mFrameLayout4.getFrameLayout,mFrameLayout4.frameLayout,pid);
            mFrameLayout4.getView.setOnTouchListener(mOnTouchLisenter);
            mFrameLayout4.setCloseListener(mCloseListener);
            pitchView(mFrameLayout4.getView);
        }

    }


    /**
     * Precondition: i is a valid tile index. Removes the tile view, stops its playback, frees the
     * slot field that held it, removes its fragment and drops index i from frameLayoutList and
     * mContentIds. mSelectedList was already shortened by the caller.
     */
    public void hideFrameLayout(int i,String pid) {//删除frame
        mRelativeLayout.removeView(frameLayoutList.get(i));

        for(int index =0;index<frameLayoutList.size();index++){
            if(frameLayoutList.get(i)==mFrameLayout1) {
                stopPlay(frameLayoutList.get(i));
                mFrameLayout1 = null;
            }
            if(frameLayoutList.get(i)==mFrameLayout2){
                stopPlay(frameLayoutList.get(i));
                mFrameLayout2=null;
            }
            if(frameLayoutList.get(i)==mFrameLayout3){
                stopPlay(frameLayoutList.get(i));
                mFrameLayout3=null;
            }if(frameLayoutList.get(i)==mFrameLayout4){
                stopPlay(frameLayoutList.get(i));
                mFrameLayout4=null;
            }

        }
        if(frameLayoutList.get(i).getFrameLayout.getTag() instanceof MultiPlayFragment) {
            // commitAllowingStateLoss lets the removal go through even after the activity state
            // has been saved.
            getSupportFragmentManager().beginTransaction().remove((MultiPlayFragment) frameLayoutList.get(i).getFrameLayout.getTag()).commitAllowingStateLoss();
        }
        frameLayoutList.remove(i);
        mContentIds.remove(i);
        // With no tiles left, landscape is forced back to portrait and the placeholder text
        // returns.
        if(frameLayoutList!=null&&frameLayoutList.size()==0){
            if(isLandOrPortrait) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                setSystemUiVisibility(true);
            }
            mText.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Creates the player fragment for one content id and places it into frame by id. The fragment
     * is also tagged on frameLayout so pitchView, stopPlay, hideFrameLayout and
     * processTvStateOnClick can reach it; its play-URL callback re-pushes to the TV when casting.
     */
    public void setPlay(FrameLayout frameLayout,FrameLayout frame,String contentID){
        MultiPlayFragment multiPlayFragment = MultiPlayFragment.getInstance(contentID);
        multiPlayFragment.setMultPlayBack(new MultiPlayFragment.MultPlayBack() {
            @Override
            public void getPlayUrlBack() {
                if(bCastTv) {
                    processTvStateOnClick();
                }
            }
        });
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(frame.getId(), multiPlayFragment);
        LogUtil.i("dev  frameLayoutid:"+frame.getId());
        transaction.commitAllowingStateLoss();
        frameLayout.setTag(multiPlayFragment);
    }



    /**
     * Swaps the start and end slots in all three lists so their indexes stay aligned. It then
     * removes and re-adds every tile in list order so the child order of the container matches,
     * and rewrites the captions. Example: two portrait tiles on a 1080-px screen, start x=200
     * (slot 0), end x=900 (slot 1), swaps the pair.
     */
    public void change(int posX, int posY, int endx, int endy) {
        if (setStartOrEndView(posX, posY) != setStartOrEndView(endx, endy)) {
            Collections.swap(frameLayoutList, setStartOrEndView(posX, posY), setStartOrEndView(endx, endy));
            Collections.swap(mContentIds,setStartOrEndView(posX, posY), setStartOrEndView(endx, endy));
            Collections.swap(mSelectedList,setStartOrEndView(posX, posY), setStartOrEndView(endx, endy));
        }
        for (int i = 0; i < frameLayoutList.size(); i++) {
            mRelativeLayout.removeView(frameLayoutList.get(i));
        }
        for (MultiFrameLayout frame : frameLayoutList) {
            mRelativeLayout.addView(frame);
        }
        LogUtil.i("dev " + setStartOrEndView(posX, posY) + "---" + setStartOrEndView(endx, endy));

        for (int i = 0; i < frameLayoutList.size(); i++) {
            LogUtil.i("dev " + frameLayoutList.get(i).toString());
        }

        for (int i = 0; i < mProgramTextList.size(); i++) {
            if (mSelectedList != null && i < mSelectedList.size() &&
                    mSelectedList.get(i) != null && mProgramTextList.get(i) != null) {
                TvDataBean.BodyBean.DataListBean channel = mSelectedList.get(i);
                TextView textView = mProgramTextList.get(i);
                textView.setText(channel.getNowPlaying());
                textView.setVisibility(View.VISIBLE);
                textView.setTag(channel);
            }
        }
    }



    /**
     * Maps a raw screen point to a tile index using the layout for the current tile count and
     * orientation; any other count (0 or 1) gives 0. Landscape with three tiles: the left
     * two-thirds is 0, the right column's top half is 1, the bottom half 2. Portrait: points below
     * dp2px(105)+dp2px(44) are the lower row.
     */
    public int setStartOrEndView(int x, int y) {

        if (frameLayoutList.size() == 2) {

            if (isLandOrPortrait) {
                if (DeviceUtil.getScreenWidth() / 2 > x) {
                    return 0;
                }
                return 1;
            }
            if (DeviceUtil.getScreenWidth() / 2 > x) {
                return 0;
            }
            return 1;
        }
        if (frameLayoutList.size() == 3) {
            if(isLandOrPortrait) {
                if (DeviceUtil.getScreenWidth() / 3 * 2 > x) {
                    return 0;
                }
                if (DeviceUtil.getScreenHeight() / 2 > y) {
                    return 1;
                }
                return 2;
            }
            if (UiUtil.dp2px(105.0F) + UiUtil.dp2px(44.0F) < y) {
                return 2;
            }
            if (DeviceUtil.getScreenWidth() / 2 > x) {
                return 0;
            }
            return 1;
        }
        if (frameLayoutList.size() == 4) {

            if(isLandOrPortrait) {
                if (DeviceUtil.getScreenWidth() / 3 * 2 > x) {
                    return 0;
                }
                if (DeviceUtil.getScreenHeight() / 3 > y) {
                    return 1;
                }
                // Example: four tiles, landscape, height 1080: y=500 in the right column passes
                // 360 < 500 < 720, so it gives slot 2.
                if (DeviceUtil.getScreenHeight() / 3 < y && DeviceUtil.getScreenHeight() / 3 * 2 > y) {
                    return 2;
                }
                return 3;
            }
            if (UiUtil.dp2px(105.0F) + UiUtil.dp2px(44.0F) < y) {
                if (DeviceUtil.getScreenWidth() / 2 > x) {
                    return 2;
                }
                return 3;
            }
            if (DeviceUtil.getScreenWidth() / 2 > x) {
                return 0;
            }
            return 1;
        }
        return 0;
    }

    /**
     * Landscape makes the tile container and the overlay fill the parent; portrait gives them full
     * width and 210 dp height. Both views receive the same new params object, which replaces their
     * earlier layout rules, and updataView then resizes every tile for the new orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
       if(newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE) {
            isLandOrPortrait = true;

            if (mRelativeLayout != null) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
                params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                mRelativeLayout.setLayoutParams(params);
                mUpLayout.setLayoutParams(params);
            }
            updataView(isLandOrPortrait);
        }else {
           if (mRelativeLayout != null) {
               RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
               params.height = UiUtil.dp2px(210.0F);
               params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
               mRelativeLayout.setLayoutParams(params);
               mUpLayout.setLayoutParams(params);
           }
            isLandOrPortrait = false;
            updataView(isLandOrPortrait);
        }
    }

    /**
     * Shows the border view of the tile whose PID equals id and hides every other tile's border
     * view.
     */
    private void pitchonView(String id){
        if(mContentIds!=null&&mContentIds.size()>0){
            for(int i=0;i<mContentIds.size();i++){
                if(mContentIds.get(i).equals(id)){
                    frameLayoutList.get(i).getView.setVisibility(View.VISIBLE);
                }
                else{
                    frameLayoutList.get(i).getView.setVisibility(View.GONE);
                }

            }
        }
    }



    @Override
    protected void onResumeBM() {
        super.onResumeBM();

    }

    @Override
    protected void onStopBM() {
        super.onStopBM();

    }

    @Override
    protected void onDestroyBM() {
        // Teardown: ends any drag, clears the active-page flag, and sends the exit report only if
        // a start report was sent. The report carries the entry content id, the stored start time
        // and the current time.
        super.onDestroyBM();
        isMoveTime = false;
        from = "";
        mSpHelper.setValue("key_is_multi_control_activity", false);
        String playMultiTime = SharedPreferencesHelper.getInstance(this).getValue("playMultiTime");
       String   exitTime = System.currentTimeMillis()+"";
        if(lastCount)
            ActionToProbeHelper.multiScreenClick(location,"MULTI_CHANNEL",intoContentid,1,playMultiTime,exitTime);
    }



   /***
    * 完全退出全屏
   * */
   @Override
    public void onBackPressed() {
        // In landscape, back only returns to portrait and shows system bars; the page closes only
        // from portrait.
        if(!DeviceUtil.isScreenOriatationPortrait(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setSystemUiVisibility(true);
        }else{
            super.onBackPressed();
        }
    }


    @Override
    public String getPageId() {
        return "MULTI_CHANNEL";
    }

    /**
     * Highlights the tile whose border view id equals v's id: it gets the border drawable, sound,
     * the select state, and its PID from mSelectedList at the same index goes into curId. Every
     * other tile is unbordered and muted. A view that matches no tile, such as mUpLayout, leaves
     * all tiles muted.
     */
    public void pitchView(View v){
        MultiPlayFragment multiPlayFragment;
        for(int i =0;i<frameLayoutList.size();i++){
            View view = frameLayoutList.get(i).getView;
            if(frameLayoutList.get(i).getFrameLayout.getTag() instanceof MultiPlayFragment) {
                multiPlayFragment = (MultiPlayFragment) frameLayoutList.get(i).getFrameLayout.getTag();
            } else {
                multiPlayFragment = null;
            }
            LogUtil.i("dev id:"+view.getId());
            LogUtil.i("dev idv:"+v.getId());
            if(view.getId()==v.getId()){
                v.setVisibility(View.VISIBLE);
                // Touch listeners are re-attached to every border view on each call, so
                // highlighted and plain tiles can both start a drag.
                v.setOnTouchListener(mOnTouchLisenter);
                v.setBackground(MultiControlActivity.this.getResources().getDrawable(R.drawable.border_corner_be9546));
                curId = mSelectedList.get(i).getPID();
                if(multiPlayFragment != null) {
                    multiPlayFragment.setMutePlay(false);
                }
                frameLayoutList.get(i).setSelect(true);
            }else{
                view.setOnTouchListener(mOnTouchLisenter);
                view.setBackground(null);
                if(multiPlayFragment != null) {
                    multiPlayFragment.setMutePlay(true);
                }
                frameLayoutList.get(i).setSelect(false);
            }
        }
    }

    /**
     * Moves tile i from the container into the overlay; a view must leave its parent before it can
     * be added to another. setUpSpace then gives it its lifted geometry. On any exception the
     * overlay is emptied and hidden and the layout rebuilt, which leaves the tile out of
     * mRelativeLayout.
     */
    public void setmUpLayout(int i){
        try {
            if (frameLayoutList.size() > 0 && i < frameLayoutList.size()) {
                mRelativeLayout.removeView(frameLayoutList.get(i));
                mUpLayout.addView(frameLayoutList.get(i));
                setUpSpace(frameLayoutList.size(), i, frameLayoutList.get(i).relativeLayout);
            }
        }catch (Exception e){
            mUpLayout.removeAllViews();
            mUpLayout.setVisibility(View.GONE);
            updataView(isLandOrPortrait);
        }
    }


    /**
     * Lifted-tile geometry by tile count size and index geshu. The big tile takes two-thirds of
     * the width and the others stack in a one-third-wide right column. Example: size 4, geshu 2,
     * height 1080 gives height 360 and top margin 360; size 3, geshu 2 gives height 432 and top
     * margin 90+432=522 (integer division).
     */
    public void setUpSpace(int size, int geshu, RelativeLayout relativeLayout) {
        if (size == 1) {

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, 0);
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.setMargins(0, 0, 0, 0);
            relativeLayout.setLayoutParams(layoutParams);
        } else if (size == 2) {
            if (geshu == 0) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, 0);
                layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                relativeLayout.setLayoutParams(layoutParams);
            }
            if (geshu == 1) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, 0);
                layoutParams.height = DeviceUtil.getScreenHeight() / 3;
                layoutParams.width = DeviceUtil.getScreenWidth() / 3;
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.setMargins(0,DeviceUtil.getScreenHeight() / 3 * 2, 0, 0);
                relativeLayout.setLayoutParams(layoutParams);
            }
        } else if (size == 3) {
            if (geshu == 0) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, 0);
                layoutParams.height = DeviceUtil.getScreenHeight() / 6 * 5;
                layoutParams.width = DeviceUtil.getScreenWidth() / 3 * 2;
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.setMargins(0, DeviceUtil.getScreenHeight() / 12, 0, 0);
                relativeLayout.setLayoutParams(layoutParams);
            }
            if (geshu == 1) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, 0);
                layoutParams.height = DeviceUtil.getScreenHeight() / 5 * 2;
                layoutParams.width = DeviceUtil.getScreenWidth() / 3;
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.setMargins(0, DeviceUtil.getScreenHeight() / 12, 0, 0);
                relativeLayout.setLayoutParams(layoutParams);
            }
            if (geshu == 2) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, 0);
                layoutParams.height = DeviceUtil.getScreenHeight() / 5 * 2;
                layoutParams.width = DeviceUtil.getScreenWidth() / 3;
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.setMargins(0, DeviceUtil.getScreenHeight() / 12 + DeviceUtil.getScreenHeight() / 5 * 2, 0, 0);
                relativeLayout.setLayoutParams(layoutParams);
            }

        } else if (size == 4) {
            if (geshu == 0) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, 0);
                layoutParams.height = DeviceUtil.getScreenHeight() / 6 * 5;
                layoutParams.width = DeviceUtil.getScreenWidth() / 3 * 2;
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.setMargins(0, DeviceUtil.getScreenHeight() / 12, 0, 0);
                relativeLayout.setLayoutParams(layoutParams);
            }
            if (geshu == 1) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, 0);
                layoutParams.height = DeviceUtil.getScreenHeight() / 3;
                layoutParams.width = DeviceUtil.getScreenWidth() / 3;
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                relativeLayout.setLayoutParams(layoutParams);
            }
            if (geshu == 2) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, 0);
                layoutParams.height = DeviceUtil.getScreenHeight() / 3;
                layoutParams.width = DeviceUtil.getScreenWidth() / 3;
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.setMargins(0, DeviceUtil.getScreenHeight() / 3, 0, 0);
                relativeLayout.setLayoutParams(layoutParams);
            }
            if (geshu == 3) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, 0);
                layoutParams.height = DeviceUtil.getScreenHeight() / 3;
                layoutParams.width = DeviceUtil.getScreenWidth() / 3;
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.setMargins(0, DeviceUtil.getScreenHeight() / 3 * 2, 0, 0);
                relativeLayout.setLayoutParams(layoutParams);
            }
        }
    }



    @Override
    protected boolean isBindParam() {
        return true;
    }

    /**
     * Stops playback of the fragment tagged on the tile's player frame; a missing or foreign tag
     * does nothing.
     */
    private void stopPlay(MultiFrameLayout multiFrameLayout){
        MultiPlayFragment multiPlayFragment;
        if(multiFrameLayout.getFrameLayout.getTag() instanceof MultiPlayFragment) {
            multiPlayFragment = (MultiPlayFragment) multiFrameLayout.getFrameLayout.getTag();
        } else {
            multiPlayFragment = null;
        }
        if(multiPlayFragment != null) {
            multiPlayFragment.stopPlay();
        }
    }


    /**
     * false requests fullscreen; true clears all flags back to 0, restoring the status bar.
     * Exceptions are only logged.
     */
    public void setSystemUiVisibility(boolean type){
        try {
            if (!type) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Makes the lifted tile follow the finger. Margins are reset, then a rightward drag sets
     * leftMargin and a leftward one sets rightMargin to the distance moved. The top margin is the
     * vertical offset plus the resting top of slot i, which in landscape matches setUpSpace. The
     * params object is changed in place and set back so a new layout pass is requested.
     */
    public void mUpMoveView(View v,int posX, int posY, int endx, int endy, int i) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) frameLayoutList.get(i).relativeLayout.getLayoutParams();
        if (isLandOrPortrait) {
            if(frameLayoutList.size()>0&&i<frameLayoutList.size()){
                layoutParams.setMargins(0,0,0,0);
                int x = endx - posX;
                if(x>0){
                    layoutParams.leftMargin = x;
                }else{
                    layoutParams.rightMargin = posX- endx;
                }

                if(frameLayoutList.size()>2) {
                    if (frameLayoutList.size() == 3) {
                        if (i<1) {
                            layoutParams.topMargin = endy - posY + DeviceUtil.getScreenHeight()/12;
                        } else {
                            layoutParams.topMargin = endy - posY + DeviceUtil.getScreenHeight()/5*2*(i-1)+DeviceUtil.getScreenHeight()/12;
                        }
                    } else {
                        if (i< 2) {
                            if(i == 0)
                                layoutParams.topMargin = endy - posY + DeviceUtil.getScreenHeight()/12;
                            else
                                layoutParams.topMargin = endy - posY ;
                        } else {
                            // Example: landscape, four tiles, i=3, height 1080, finger 50 px
                            // lower: 50 + 360*2 = 770.
                            layoutParams.topMargin = endy - posY + DeviceUtil.getScreenHeight()/3*(i-1) ;
                        }
                    }
                }else{
                    if(i==1){
                        layoutParams.topMargin = endy - posY+DeviceUtil.getScreenHeight()/3*2 ;
                    }else {
                        layoutParams.topMargin = endy - posY ;
                    }
                }
            }

        } else {
            if(frameLayoutList.size()>0&&i<frameLayoutList.size()){
                layoutParams.setMargins(0,0,0,0);
                int x = endx - posX;
                if(x>0){
                    layoutParams.leftMargin = x;
                }else{
                    layoutParams.rightMargin = posX- endx;
                }
                if (frameLayoutList.size() > 2) {
                    if (frameLayoutList.size() == 3) {
                        if (i < 1) {
                            layoutParams.topMargin = endy - posY ;
                        } else {
                            // Portrait tiles after the first row sit a fixed dip2px(105) lower, so
                            // that offset is added to the drag distance.
                            layoutParams.topMargin = endy - posY+ DeviceUtil.dip2px(this, 105.0F);
                        }
                    } else {
                        if (i < 2) {
                            layoutParams.topMargin = endy - posY;
                        } else {
                            layoutParams.topMargin = endy - posY+ DeviceUtil.dip2px(this, 105.0F);
                        }
                    }
                }else{
                    if(i==1){
                        // With two portrait tiles the second sits dip2px(52) lower, so the offset
                        // is added here as well.
                        layoutParams.topMargin = endy - posY+ DeviceUtil.dip2px(this, 52.0F);
                    }else {
                        layoutParams.topMargin = endy - posY;
                    }
                }
            }
        }
        frameLayoutList.get(i).relativeLayout.setLayoutParams(layoutParams);
    }
}
