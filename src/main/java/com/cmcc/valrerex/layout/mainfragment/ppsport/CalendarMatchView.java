/*
 * Builds one row of a match schedule from a SportSingleMatchBean. It inflates the row, fills in
 * start time, stage and team line, then picks the right-hand button state by comparing a server
 * time with the match start and end. That state is kept in infoFlag. It chooses the button's text,
 * icon and color in setupBtnBaseInfo, and decides which click listener the button gets. Tapping
 * the row opens the match detail page through the router. In the subscribe states, tapping the
 * button adds or deletes a subscription, and the success callbacks update the match, the local
 * alarm, infoFlag and the button together.
 */
package com.cmcc.valrerex.layout.mainfragment.ppsport;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.mainfragment.bean.ppsport.PPConfrontTeamBean;
import com.cmcc.valrerex.layout.mainfragment.bean.ppsport.PPMatchBean;
import com.cmcc.valrerex.layout.mainfragment.bean.ppsport.SportSingleMatchBean;
import com.valrerex.capability.mgkit.util.WorldCupTimeUtil;
import com.cmcc.valrerex.player.bean.SubscribeBean;
import com.cmcc.valrerex.player.bean.VideoAlarmBean;
import com.cmcc.valrerex.player.model.SubscribeObject;
import com.cmcc.valrerex.player.model.VideoAlarmModel;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/*赛程界面*/
public class CalendarMatchView extends LinearLayout {

    private Context me;
    /**
     * Row root; it gets cls_JumpMatchVideo whenever refreshRightBtnInfo runs.
     */
    private LinearLayout mContainer;
    private TextView mMatchInfoBtn;
    /**
     * Source of all displayed data. The click listeners read its match again at tap time, and the
     * subscribe callbacks write its subscribeStatus.
     */
    private SportSingleMatchBean mSingleMatchBean;

    /**
     * Team line built in initView, either the competition name or "A VS B". cls_RDV reuses it as
     * the share subtitle of the VideoBean it subscribes.
     */
    private String teamVsOrNsTitle = "";

    /**
     * Compared with the match start and end times, so it must use the same unit. It must not be
     * null, because the comparison unboxes it.
     */
    private Long serviceTimeFromHeader = 0L;

    //当前场次对应的信息标识. 点击RDV等判断操作时
    public static final String MATCH_RDV = "match_rdv"; //动作: 预约, 取消预约
    public static final String MATCH_IN_CALENDAR = "match_in_calendar"; //取消预约, 已预约
    public static final String MATCH_ONAIR = "match_onair"; //显示直播, 回顾等
    public static final String MATCH_REVIEW = "match_review"; //显示直播, 回顾等
    public static final String MATCH_TYPE_UN_DINABO = "match_dianbo"; //显示直播, 回顾等

    /**
     * Single-slot state. refreshRightBtnInfo sets it from the time comparison, and the callbacks
     * flip it between MATCH_RDV and MATCH_IN_CALENDAR. cls_RDV reads it on every tap to decide
     * which request to send.
     */
    private String[] infoFlag = {MATCH_RDV}; //默认为RDV

    /**
     * The layout is inflated into this view before initView, because initView looks the child
     * views up by id.
     */
    public CalendarMatchView(Context context, SportSingleMatchBean singleMatchBean, Long serviceTime) {
        super(context);
        me = context;

        this.mSingleMatchBean = singleMatchBean;
        this.serviceTimeFromHeader = serviceTime;

        LayoutInflater.from(context).inflate(R.layout.z_view_calendar_match_view, this, true);
        initView();
    }

    private void initView() {
        mContainer = findViewById(R.id.ll_main_container);
        mMatchInfoBtn = findViewById(R.id.tv_fussball_match_info);  //右侧的按钮信息
        TextView mStartTime = findViewById(R.id.tv_match_start_time);
        TextView mStageName = findViewById(R.id.tv_stage_round_name);
        TextView mTeam = findViewById(R.id.tv_team_vs_name_or_ns_name);
        RelativeLayout mTvFussballSpieleRight = findViewById(R.id.rl_fussball_spiele_normal_right_area);

        // A null match returns before any text is set, leaving the layout defaults and no click
        // listeners.
        PPMatchBean match = mSingleMatchBean.getMatch();

        if (mSingleMatchBean.getMatch() == null) {
            return;
        }

        mStartTime.setText(WorldCupTimeUtil.getFussballSpieleHourAndMinuet(match.getMatchStartTime()));

        // Stage text is the competition name above the round name, e.g. "Cup" and "Final" show on
        // two lines. If either is empty the view is made invisible but still takes its space.
        if (match != null && !TextUtils.isEmpty(match.getCompetitionName()) && !TextUtils.isEmpty(match.getStageRoundName())) {
            String stageTitle = match.getCompetitionName() + "\n" + match.getStageRoundName();
            mStageName.setText(stageTitle.trim());
        } else {
            //不显示
            mStageName.setVisibility(INVISIBLE);
        }

        // Type 0 shows the competition name, and type 1 shows the first two teams. Any other type
        // leaves the line empty but still continues to the button setup. The early returns below
        // skip refreshRightBtnInfo, so the row then has no button state or listeners.
        teamVsOrNsTitle = "";
        if (match.getCompetitionType() == 0) {//非对阵类型
            if (TextUtils.isEmpty(match.getCompetitionName())) {
                return;
            }
            teamVsOrNsTitle = match.getCompetitionName();
        } else if (match.getCompetitionType() == 1) {//对阵类型
            // Needs at least two teams with non-empty names; teams after the second are ignored.
            if (match.getConfrontTeams() == null || match.getConfrontTeams().size() < 2) {
                return;
            }
            PPConfrontTeamBean ppConfrontTeamBean = match.getConfrontTeams().get(0);
            PPConfrontTeamBean ppConfrontTeamBean1 = match.getConfrontTeams().get(1);

            if (ppConfrontTeamBean == null || TextUtils.isEmpty(ppConfrontTeamBean.getName()) ||
                    ppConfrontTeamBean1 == null || TextUtils.isEmpty(ppConfrontTeamBean1.getName())) {
                return;
            }
            teamVsOrNsTitle = ppConfrontTeamBean.getName() + " VS " + ppConfrontTeamBean1.getName();
        }

        mTeam.setText(teamVsOrNsTitle);

        refreshRightBtnInfo(serviceTimeFromHeader, match);
    }

    /**
     * serviceTimeWith is 1 before the start, and -1 once the time is past the start and at or past
     * a non-zero end time. Otherwise it stays 0. With start 200 and end 250: time 100 gives 1, 300
     * gives -1, and 220 or exactly 200 give 0. With end 0, time 300 still gives 0.
     */
    private void refreshRightBtnInfo(Long serviceTime, PPMatchBean match) {
        boolean isMatchSubscribed = false;
        // Only status 1 counts as subscribed.
        if (match.getSubscribeStatus() == 1) {
            isMatchSubscribed = true;
        }
        //根据服务器时间, 设置RDV等按钮信息
        int serviceTimeWith = 0;
        if (serviceTime < match.getStartTime()) {
            serviceTimeWith = 1;
        } else if (serviceTime > match.getStartTime() && match.getEndTime() != 0 && serviceTime >= match.getEndTime()) {
            serviceTimeWith = -1;
        }
        switch (serviceTimeWith) {
            case 1: //RDV
                //判断是否已经预约
                if (!isMatchSubscribed) {
                    infoFlag[0] = MATCH_RDV;
                } else {//取消预约
                    infoFlag[0] = MATCH_IN_CALENDAR;
                }
                break;
            case 0: //直播
                infoFlag[0] = MATCH_ONAIR;
                break;
            case -1: //回顾
                infoFlag[0] = MATCH_REVIEW;
                break;
        }
        //根据类型, 设指icon和文案
        setupBtnBaseInfo(mMatchInfoBtn, infoFlag[0]);
        //直接点击整个View,进入赛事详情
        mContainer.setOnClickListener(cls_JumpMatchVideo);

        //对于rdv等动作, 直接点击Btn
        if (!TextUtils.isEmpty(match.getMgdbId()) && (infoFlag[0].equals(MATCH_RDV) || infoFlag[0].equals(MATCH_IN_CALENDAR))) {
            // The button handles subscribe and cancel only when the match has an mgdbId; otherwise
            // this step sets no listener on it.
            mMatchInfoBtn.setOnClickListener(cls_RDV);
        }
        //查看回顾或直播
        if (infoFlag[0].equals(MATCH_REVIEW) || infoFlag[0].equals(MATCH_TYPE_UN_DINABO) || infoFlag[0].equals(MATCH_ONAIR)) {
            //跳到详情页
            mMatchInfoBtn.setClickable(false);
            // In the live and review states the button opens the detail page, like the row.
            // setOnClickListener marks the view clickable again, so taps still reach the listener.
            mMatchInfoBtn.setOnClickListener(cls_JumpMatchVideo);
        }
    }

    /*
     * 跳转至赛事详情界面
     * */
    OnClickListener cls_JumpMatchVideo = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Builds a JUMP_INNER_NEW_PAGE action for page WORLDCUP_DETAIL in default-frame, with
            // the match id as the mgdbID extra (empty string when the id is null), and hands it to
            // RouterRule.
            UEMAgent.onClick(v);

            String currentMgdbId = "";
            if (mSingleMatchBean.getMatch().getMgdbId() != null) {
                currentMgdbId = mSingleMatchBean.getMatch().getMgdbId();
            }

            ActionBean actionBean = new ActionBean();
            actionBean.type = "JUMP_INNER_NEW_PAGE";
            actionBean.params.pageID = "WORLDCUP_DETAIL";

            actionBean.params.frameID = "default-frame";
            actionBean.params.extra.put("mgdbID", currentMgdbId);

            //路由跳转
            RouterRule.getInstance().processAction(ApplicationContext.application, actionBean);
        }
    };

    /*
     * RDV和取消预约操作
     * */
    OnClickListener cls_RDV = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // The request depends on infoFlag at tap time: MATCH_RDV subscribes, MATCH_IN_CALENDAR
            // cancels, and other states do nothing after building the title.
            UEMAgent.onClick(view);

            if (TextUtils.isEmpty(mSingleMatchBean.getMatch().getMgdbId())) {
                return;
            }

            NetworkManager networkManager = RetrofitNetworkManager.getInstance(ApplicationContext.application);

            //标题
            String contentTitle = ApplicationContext.application.getString(R.string.mglayout_ball_match);
            // The title falls back to the generic match string when the match title is empty or
            // the literal text "null".
            if (!TextUtils.isEmpty(mSingleMatchBean.getMatch().getTitle()) && !"null".equals(mSingleMatchBean.getMatch().getTitle())) {
                contentTitle = mSingleMatchBean.getMatch().getTitle();
            }
            final String contentTeamTitle = contentTitle;
            final PPMatchBean matchBean = mSingleMatchBean.getMatch();

            if (infoFlag[0].equals(MATCH_RDV)) {
                final VideoBean vbean;
                vbean = new VideoBean();
                vbean.setContName(contentTeamTitle);
                vbean.setType("WORLD_CUP");
                vbean.setShareSubTitle(teamVsOrNsTitle.toString());
                vbean.setId(matchBean.getMgdbId());
                vbean.setsTime(matchBean.getStartTime());
                vbean.seteTime(matchBean.getEndTime());

                //设置预约
                String action = "";

                // Subscribes only if the match is not already marked subscribed. On success it
                // schedules the local alarm from start to end time, marks the match 1 and switches
                // the button to the booked state.
                if (matchBean.getSubscribeStatus() != 1) {
                    SubscribeObject subscribeObject = new SubscribeObject(networkManager);
                    subscribeObject.setSubscribeCallback(new SubscribeObject.SubscribeCallback() {
                        @Override
                        public void onSuccess(int id, JSONObject jsonObject, List<SubscribeBean> data) {
                            VideoAlarmModel.subScribleAlarm(vbean, matchBean.getStartTime(), matchBean.getEndTime());
                            matchBean.setSubscribeStatus(1);
                            infoFlag[0] = MATCH_IN_CALENDAR;
                            //设置成功后, 更新view
                            setupBtnBaseInfo(mMatchInfoBtn, infoFlag[0]);

                            UiUtil.showMessage(ApplicationContext.application.getString(R.string.mglayout_subscribe_success));
                        }

                        @Override
                        public void onFail(int errorCode, String errorMsg) {
                            UiUtil.showMessage(ApplicationContext.application.getString(com.cmcc.valrerex.player.R.string.mgplayer_has_subscribe_failed));
                        }
                    });
                    subscribeObject.addSubscribe(vbean, "WORLD_CUP");

                    action = "INTERACTION_SUBSCRIBE";
                }

                //添加预约埋点
                ActionBean actionBean = ActionHolder.getInstance().getActionByType(action);

                // Tracking runs outside the callbacks, so it is sent whether or not the request
                // later succeeds. action is still empty when the match was already marked
                // subscribed. The found action gets page WC_RESERVE and a new one-entry extra map
                // holding the mgdbId.
                actionBean.params.pageID = "WC_RESERVE";
                actionBean.params.extra = new HashMap<>(1);
                actionBean.params.extra.put("mgdbId", mSingleMatchBean.getMatch().getMgdbId());

                RouterRule.getInstance().probeIntercepter(actionBean);
            } else if (infoFlag[0].equals(MATCH_IN_CALENDAR)) {
                //取消预约
                final VideoAlarmBean videoAlarmBean = new VideoAlarmBean();
                // The alarm to remove is identified by title, content id and start time. On
                // success it is cancelled, the status is set to 0 and the button returns to the
                // subscribe state.
                videoAlarmBean.setTitle(contentTeamTitle);
                videoAlarmBean.setContentId(mSingleMatchBean.getMatch().getMgdbId());
                videoAlarmBean.setTime(mSingleMatchBean.getMatch().getStartTime());

                SubscribeObject subscribeObject = new SubscribeObject(networkManager);
                subscribeObject.setSubscribeCallback(new SubscribeObject.SubscribeCallback() {
                    @Override
                    public void onSuccess(int id, JSONObject jsonObject, List<SubscribeBean> data) {
                        VideoAlarmModel.cancelVideoAlarm(videoAlarmBean);

                        mSingleMatchBean.getMatch().setSubscribeStatus(0);
                        infoFlag[0] = MATCH_RDV;
                        //设置成功后, 更新view
                        setupBtnBaseInfo(mMatchInfoBtn, infoFlag[0]);

                        UiUtil.showMessage(ApplicationContext.application.getString(R.string.mglayout_subscribe_cancel_success));
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        UiUtil.showMessage(ApplicationContext.application.getString(com.cmcc.valrerex.player.R.string.mgplayer_has_cancelsubscribe_failed));
                    }
                });
                subscribeObject.deletesubscribe(mSingleMatchBean.getMatch().getMgdbId());
            }
        }
    };

    /**
     * Clears the text, then sets text, left icon and text color for the given state. MATCH_REVIEW
     * and MATCH_TYPE_UN_DINABO share the review look. Any other value gets empty text, no icon and
     * grey #B4BDBF.
     */
    private void setupBtnBaseInfo(TextView btn, String infoFlag) {
        String btnMessage = "";
        Drawable btnDrawable = null;

        btn.setText("");
        //根据类型设置相应的文案和drawable
        switch (infoFlag) {
            case MATCH_RDV: //RDV
                btnMessage = ApplicationContext.application.getString(R.string.mglayout_subscribe);
                btnDrawable = btn.getContext().getResources().getDrawable(R.drawable.icon_unreserved);
                btnDrawable.setBounds(btnDrawable.getMinimumWidth(), 0, 0, 0);
                btn.setCompoundDrawablesWithIntrinsicBounds(btnDrawable, null, null, null);
                // setCompoundDrawablesWithIntrinsicBounds sizes the icon to its intrinsic
                // dimensions. The gap to the text is half the icon's minimum width, e.g. a 40 px
                // icon gives 20 px.
                btn.setCompoundDrawablePadding(btnDrawable.getMinimumWidth() / 2);

                btn.setTextColor(getResources().getColor(R.color.color_199CDF));
                break;
            case MATCH_IN_CALENDAR: //取消预约
                btnMessage = ApplicationContext.application.getString(R.string.mglayout_has_subscribe);
                btnDrawable = btn.getContext().getResources().getDrawable(R.drawable.icon_reserved);
                btnDrawable.setBounds(0, 0, 0, 0);
                btn.setCompoundDrawablesWithIntrinsicBounds(btnDrawable, null, null, null);
                btn.setCompoundDrawablePadding(btnDrawable.getMinimumWidth() / 2);

                btn.setTextColor(getResources().getColor(R.color.color_666666));
                break;
            case MATCH_ONAIR: //直播
                btnMessage = ApplicationContext.application.getString(R.string.mglayout_living);
                btnDrawable = btn.getContext().getResources().getDrawable(R.drawable.icon_live);
                btnDrawable.setBounds(btnDrawable.getMinimumWidth(), 0, 0, 0);
                btn.setCompoundDrawablesWithIntrinsicBounds(btnDrawable, null, null, null);
                btn.setCompoundDrawablePadding(btnDrawable.getMinimumWidth() / 2);

                btn.setTextColor(getResources().getColor(R.color.color_D60419));
                break;
            case MATCH_REVIEW: //回顾
            case MATCH_TYPE_UN_DINABO:
                btnMessage = ApplicationContext.application.getString(R.string.mglayout_back_watch);
                btnDrawable = btn.getContext().getResources().getDrawable(R.drawable.icon_reviewer_left);
                btnDrawable.setBounds(btnDrawable.getMinimumWidth(), 0, 0, 0);
                btn.setCompoundDrawablesWithIntrinsicBounds(btnDrawable, null, null, null);
                btn.setCompoundDrawablePadding(btnDrawable.getMinimumWidth() / 2);

                btn.setTextColor(getResources().getColor(R.color.color_666666));
                break;
            default:
                btnMessage = "";
                btnDrawable = null;
                btn.setCompoundDrawablesWithIntrinsicBounds(btnDrawable, null, null, null);
                btn.setTextColor(Color.parseColor("#B4BDBF"));
                break;
        }
        // Text is applied last in every branch, including the default.
        btn.setText(btnMessage);
    }
}
