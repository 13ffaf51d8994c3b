/*
 * Builds one row of a sports match schedule: the constructor inflates a layout and fills in the
 * match time, the competition text, and either two team logos, names and scores or a single
 * competition logo, all taken from the SportSingleMatchBean. It also wires those areas to open a
 * match detail page. The caller then passes the current time to refreshRightBtnInfo, which picks a
 * reserve, reserved, live or replay state for the two status text views. For a match that has not
 * started, it also asks the server whether the user has reserved and redraws when the answer
 * arrives. The one-element infoFlag holds the current state and is shared by setButtonStatus and
 * the reserve listener, whose callbacks flip it between MATCH_RDV and MATCH_IN_CALENDAR. Call
 * setPath before any click, because both listeners send getPath() as the page location.
 */
package com.cmcc.valrerex.layout.mainfragment.ppsport;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.BaseSharedPreferenceHolder;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.FrescoUtils;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.mainfragment.adapter.BookObject;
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

public class PPSportSingleMatchView extends LinearLayout {

    /**
     * Context used for Fresco image loads and dip-to-pixel conversion of the 50dp logo size.
     */
    private Context me;
    private SportSingleMatchBean mSingleMatchBean;
    private LinearLayout ll_fussballMatchContainer;
    private TextView tv_FussballMatchInfo;
    private TextView tv_matchInfo;
    private RelativeLayout rl_normalRightArea;

    // 预约  -- "rdv"
    // 直播 -- "onAir"
    // 回看 -- "review"
    // reserve
    public static final String MATCH_RDV = "match_rdv";
    /**
     * These values are what infoFlag[0] can hold, and they are the case labels setupBtnBaseInfo
     * switches on to pick text, icon and colour.
     */
    public static final String MATCH_ONAIR = "match_onair";
    public static final String MATCH_REVIEW = "match_review";
    public static final String MATCH_TYPE_UN_DINABO = "match_dianbo";

    /**
     * The state for a match the user has already reserved; clicking it unsubscribes.
     */
    public static final String MATCH_IN_CALENDAR = "match_in_calendar";


    public PPSportSingleMatchView(Context context, SportSingleMatchBean singleMatchBean) {
        super(context);
        this.me = context;
        this.mSingleMatchBean = singleMatchBean;
        // attachToRoot is true, so the inflated views become children of this view and the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.view_fussball_single_match_info_pp_sport, this, true);
        // Field initializers (infoFlag, subTitle and both listeners) have already run after
        // super(context), so initNormalView can append to subTitle here.
        initNormalView();
    }


    /**
     * Opens the match detail page for this match's mgdbId; attached to the time, vs and no-vs
     * areas, and to the right area once the match is live or over.
     */
    OnClickListener cls_JumpMatchVideo = new OnClickListener() {
        @Override
        public void onClick(View v) {
            UEMAgent.onClick(v);
            // A null mgdbId is sent as "", so the extra always carries a non-null value under the
            // key "mgdbID".
            String mgdbId = mSingleMatchBean.getMatch().getMgdbId() != null ? mSingleMatchBean.getMatch().getMgdbId() : "";
            ActionBean actionBean = new ActionBean();
            actionBean.type = "JUMP_INNER_NEW_PAGE";
            actionBean.params.location = getPath();
            actionBean.params.pageID = "WORLDCUP_DETAIL";
            actionBean.params.frameID = "default-frame";
            actionBean.params.extra.put("mgdbID", mgdbId);
            RouterRule.getInstance().processAction(ApplicationContext.application, actionBean);

        }
    };
    /**
     * Reserve/unreserve toggle, attached only by setButtonStatus. It reads infoFlag[0] at click
     * time, so the same listener subscribes in MATCH_RDV and unsubscribes in MATCH_IN_CALENDAR
     * without being reattached.
     */
    OnClickListener cls_RDV = new OnClickListener() {
        @Override
        public void onClick(View v) {
            UEMAgent.onClick(v);
            if(TextUtils.isEmpty(mSingleMatchBean.getMatch().getMgdbId())) {
                return;
            }
            NetworkManager networkManager = RetrofitNetworkManager.getInstance(getContext());
            // Falls back to the resource string when the title is empty or is the literal text
            // "null"; for example, a title of "null" becomes the generic match label.
            final String title = !TextUtils.isEmpty(mSingleMatchBean.getMatch().getTitle()) && !"null".equals(mSingleMatchBean.getMatch().getTitle()) ? mSingleMatchBean.getMatch().getTitle() :getContext().getString(R.string.mglayout_ball_match);
            if (infoFlag[0].equals(MATCH_RDV)) {
                final PPMatchBean matchBean = mSingleMatchBean.getMatch();
                final VideoBean videoBean = new VideoBean();
                videoBean.setId(matchBean.getMgdbId());
                videoBean.setType("WORLD_CUP");
                videoBean.setContName(title);
                // subTitle is "A VS B" only when both team names were present in initNormalView;
                // otherwise it is empty.
                videoBean.setShareSubTitle(subTitle.toString());
                videoBean.setsTime(matchBean.getStartTime());
                videoBean.seteTime(matchBean.getEndTime());
                videoBean.setImgUrl(matchBean.getCompetitionLogo());

                String actionType;
                // A status of 1 means already subscribed. In that case no request is sent and the
                // action lookup below uses the empty type instead of "INTERACTION_SUBSCRIBE".
                if (matchBean.getSubscribeStatus() != 1) {
                    SubscribeObject subscribeObject = new SubscribeObject(networkManager);

                    subscribeObject.setSubscribeCallback(new SubscribeObject.SubscribeCallback() {
                        @Override
                        public void onSuccess(int resultCode, JSONObject response, List<SubscribeBean> list) {
                            // On success the local alarm, the bean's status and infoFlag all move
                            // to the reserved state, and both status views are redrawn, so the
                            // next click takes the unsubscribe branch.
                            VideoAlarmModel.subScribleAlarm(videoBean,matchBean.getStartTime(),matchBean.getEndTime());
                            matchBean.setSubscribeStatus(1);
                            infoFlag[0] = MATCH_IN_CALENDAR;
                            UiUtil.showMessage(getContext().getString(R.string.mglayout_subscribe_success));
                            setupBtnBaseInfo(tv_FussballMatchInfo, infoFlag[0], matchBean.getMatchStartTime());
                            setupBtnBaseInfo(tv_matchInfo, infoFlag[0], matchBean.getMatchStartTime());
                        }

                        @Override
                        public void onFail(int resultCode, String response) {
                            UiUtil.showMessage( ApplicationContext.application.getString(com.cmcc.valrerex.player.R.string.mgplayer_has_subscribe_failed));
                        }
                    }); //调用订阅接口
                    subscribeObject.addSubscribe(videoBean, videoBean.getType());
                    actionType = "INTERACTION_SUBSCRIBE";
                } else {
                    actionType = "";
                }
                // The action is built in both cases. Its extra map is replaced by a new one
                // holding "mgdbId", and it goes to probeIntercepter rather than processAction.
                ActionBean actionBean = ActionHolder.getInstance().getActionByType(actionType);
                actionBean.params.pageID = "WC_RESERVE";
                actionBean.params.location = getPath();
                actionBean.params.extra = new HashMap<>(1);
                actionBean.params.extra.put("mgdbId", mSingleMatchBean.getMatch().getMgdbId());
                RouterRule.getInstance().probeIntercepter(actionBean);
            } else if (infoFlag[0].equals(MATCH_IN_CALENDAR)) {
                // Unreserve branch: the alarm bean built here is the one cancelled once the delete
                // request succeeds.
                final VideoAlarmBean videoBean = new VideoAlarmBean();
                videoBean.setContentId(mSingleMatchBean.getMatch().getMgdbId());
                videoBean.setTitle(title);
                videoBean.setTime(mSingleMatchBean.getMatch().getStartTime());
                new BookObject(networkManager, mSingleMatchBean.getMatch().getMgdbId(), "0", 0);
                SubscribeObject subscribeObject = new SubscribeObject(networkManager);

                subscribeObject.setSubscribeCallback(new SubscribeObject.SubscribeCallback() {
                    @Override
                    public void onSuccess(int resultCode, JSONObject response, List<SubscribeBean> list) {
                        //取消订阅闹钟
                        VideoAlarmModel.cancelVideoAlarm(videoBean);
                        // > 取消订阅成功, 显示+预约按钮
                        mSingleMatchBean.getMatch().setSubscribeStatus(0);
                        // Back to MATCH_RDV, so both views show the reserve button again and the
                        // next click subscribes.
                        infoFlag[0] = MATCH_RDV;
                        PPMatchBean matchBean = mSingleMatchBean.getMatch();
                        UiUtil.showMessage(getContext().getString(R.string.mglayout_subscribe_cancel_success));
                        setupBtnBaseInfo(tv_FussballMatchInfo, infoFlag[0], matchBean.getMatchStartTime());
                        setupBtnBaseInfo(tv_matchInfo, infoFlag[0], matchBean.getMatchStartTime());
                    }

                    @Override
                    public void onFail(int resultCode, String response) {
                        UiUtil.showMessage( ApplicationContext.application.getString(com.cmcc.valrerex.player.R.string.mgplayer_has_cancelsubscribe_failed));
                    }
                });
                subscribeObject.deletesubscribe(mSingleMatchBean.getMatch().getMgdbId());
            }
        }
    };


    private String location = "";
    /**
     * One-element array holding the current button state. It starts as MATCH_RDV and is written by
     * setButtonStatus and by the subscribe and unsubscribe callbacks.
     */
    private String[] infoFlag = new String[]{MATCH_RDV};
    /**
     * Filled once in initNormalView and read as the share subtitle when subscribing.
     */
    private StringBuilder subTitle = new StringBuilder("");

    /**
     * Looks up every child view, fills in the static match info, and chooses between the two-team
     * layout and the single-competition layout.
     */
    private void initNormalView() {
        TextView tv_matchTime = (TextView) findViewById(R.id.tv_fussball_spiele_date);
        TextView tv_matchDetail = (TextView) findViewById(R.id.tv_fussball_spiele_match);
        MGSimpleDraweeView impro_logoA = (MGSimpleDraweeView) findViewById(R.id.msd_fussball_a_team_logo);
        TextView teamA = (TextView) findViewById(R.id.tv_fussball_a_team_name);
        TextView scoreTeamA = (TextView) findViewById(R.id.tv_fussball_a_team_score);
        MGSimpleDraweeView impro_logoB = (MGSimpleDraweeView) findViewById(R.id.msd_fussball_b_team_logo);
        TextView teamB = (TextView) findViewById(R.id.tv_fussball_b_team_name);
        TextView scoreTeamB = (TextView) findViewById(R.id.tv_fussball_b_team_score);
        LinearLayout timeTitle = (LinearLayout) findViewById(R.id.ll_match_time_info);

        LinearLayout vsTeamInfo = (LinearLayout) findViewById((R.id.ll_pp_sport_vs_team));

        rl_normalRightArea = (RelativeLayout) findViewById(R.id.rl_fussball_spiele_normal_right_area);
        tv_FussballMatchInfo = (TextView) findViewById(R.id.tv_fussball_match_info_down);
        tv_matchInfo = (TextView) findViewById(R.id.tv_fussball_match_info);

        ll_fussballMatchContainer = (LinearLayout) findViewById(R.id.ll_fussball_match_container);

        // getMatch() is read before the null check. When it is null the method returns after the
        // lookups, leaving layout defaults and no click listeners on the info areas.
        PPMatchBean match = mSingleMatchBean.getMatch();

        if (mSingleMatchBean.getMatch() == null) {
            return;
        }
        long oriTime = match.getMatchStartTime();
        tv_matchTime.setText(WorldCupTimeUtil.getFussballSpieleHourAndMinuet(oriTime));
        // The detail line needs both the competition and the round name; if either is empty the
        // view stays INVISIBLE, so it still takes up space.
        if (TextUtils.isEmpty(match.getCompetitionName()) || TextUtils.isEmpty(match.getStageRoundName())) {
            tv_matchDetail.setVisibility(INVISIBLE);
        } else {
            tv_matchDetail.setVisibility(VISIBLE);
            tv_matchDetail.setText((match.getCompetitionName() + "\n" + match.getStageRoundName()).trim());
        }
        // First guess from competitionType alone; the final visibility of both blocks is set again
        // after the team data is read.
        vsTeamInfo.setVisibility(match.getCompetitionType() == 0 ? View.GONE : View.VISIBLE);
        findViewById(R.id.ll_none_vs_view).setVisibility(match.getCompetitionType() == 0 ? View.VISIBLE : View.GONE);
        boolean compositionType = false;

        //有vs队伍
        if (match.getConfrontTeams() != null && match.getConfrontTeams().size() > 1) {
            vsTeamInfo.setVisibility(View.VISIBLE);

            PPConfrontTeamBean teamABean = match.getConfrontTeams().get(0);
            PPConfrontTeamBean teamBBean = match.getConfrontTeams().get(1);

            if (!TextUtils.isEmpty(teamABean.getImage())) {
                FrescoUtils.setImageRoundAsCircle(impro_logoA, me, Uri.parse(teamABean.getImage()), DeviceUtil.dip2px(me, 50), DeviceUtil.dip2px(me, 50));
            }
            if (!TextUtils.isEmpty(teamBBean.getImage())) {
                FrescoUtils.setImageRoundAsCircle(impro_logoB, me, Uri.parse(teamBBean.getImage()), DeviceUtil.dip2px(me, 50), DeviceUtil.dip2px(me, 50));
            }
            boolean hasTeamAName = !TextUtils.isEmpty(teamABean.getName());
            boolean hasTeamBName = !TextUtils.isEmpty(teamBBean.getName());
            teamA.setText(hasTeamAName ? teamABean.getName() : "");
            teamB.setText(hasTeamBName ? teamBBean.getName() : "");

            // User setting that hides scores; when it is set, both scores show "---" whatever the
            // data says.
            boolean hideMatchStatus =
                    SharedPreferencesHelper.getInstance(getContext()).getBoolValue(BaseSharedPreferenceHolder.UserSetKey.KEY_USER_SETTING_HIDE_MATCH_SCORE);

            if (!hideMatchStatus) {
                // A negative score means no score: -1 shows "---", while 0 shows "0".
                scoreTeamA.setText(teamABean.getScore() >= 0 ? teamABean.getScore() + "" : "---");
                scoreTeamB.setText(teamBBean.getScore() >= 0 ? teamBBean.getScore() + "" : "---");
            } else {
                scoreTeamA.setText("---");
                scoreTeamB.setText("---");
            }
            if (hasTeamAName && hasTeamBName) {
                subTitle.append(teamABean.getName())
                        .append(" VS ")
                        .append(teamBBean.getName());
            }
            // compositionType is true only when there are two or more teams and team A has a name;
            // it stays false otherwise.
            compositionType = hasTeamAName;
            //无vs队伍
        } else {
            vsTeamInfo.setVisibility(View.GONE);
        }


        rl_normalRightArea.setVisibility(View.VISIBLE);

        //点播和直播和无占位图
        if (match.getCompetitionType() == 0 && compositionType == false) {
            findViewById(R.id.ll_none_vs_view).setVisibility(View.VISIBLE);
            vsTeamInfo.setVisibility(View.GONE);

            MGSimpleDraweeView msd_ns_logo = (MGSimpleDraweeView) findViewById(R.id.msd_ns_team_logo);
            TextView tv_matchName = (TextView) findViewById(R.id.tv_match_name);
            TextView tv_normalMatchDetail = (TextView) findViewById(R.id.tv_normal_match_detail);

            if (!TextUtils.isEmpty(match.getCompetitionLogo())) {
                FrescoUtils.setImageRoundAsCircle(msd_ns_logo, me, Uri.parse(match.getCompetitionLogo()), DeviceUtil.dip2px(me, 50), DeviceUtil.dip2px(me, 50));
            }
            tv_matchName.setVisibility(TextUtils.isEmpty(match.getCompetitionName()) ? GONE : VISIBLE);
            tv_matchName.setText(TextUtils.isEmpty(match.getCompetitionName()) ? "" : match.getCompetitionName());
            tv_normalMatchDetail.setVisibility(TextUtils.isEmpty(match.getTitle()) ? GONE : VISIBLE);
            tv_normalMatchDetail.setText(TextUtils.isEmpty(match.getTitle()) ? "" : match.getTitle());
        } else {
            vsTeamInfo.setVisibility(View.VISIBLE);
            findViewById(R.id.ll_none_vs_view).setVisibility(View.GONE);
        }

        // All three info areas open the same detail page.
        timeTitle.setOnClickListener(cls_JumpMatchVideo);
        vsTeamInfo.setOnClickListener(cls_JumpMatchVideo);

        LinearLayout noneVsView = (LinearLayout) findViewById(R.id.ll_none_vs_view);
        noneVsView.setOnClickListener(cls_JumpMatchVideo);
        invalidate();
    }

    /**
     * The location sent by both click listeners; it stays "" until this is called.
     */
    public void setPath(String path) {
        location = path;
    }

    public String getPath() {
        return location;
    }

    /**
     * Clears the text view, then sets its message, left icon and text colour for the given state;
     * an unknown state gets no icon, grey text and an empty message.
     */
    private void setupBtnBaseInfo(TextView tv, String type, long oriTime) {
        tv.setText("");
        String match_mesasage = "";
        if (!TextUtils.isEmpty(oriTime + "")) {
            WorldCupTimeUtil.getFussballSpieleHourAndMinuet(oriTime);
        }
        Drawable drawable = null;
        switch (type) {
            // 回看Left
            case MATCH_REVIEW: {
                match_mesasage = getContext().getString(R.string.mglayout_back_watch);
                drawable = tv.getContext().getResources().getDrawable(R.drawable.icon_reviewer_left);
                drawable.setBounds(drawable.getMinimumWidth(), 0, 0, 0);
                // setCompoundDrawablesWithIntrinsicBounds sets the drawable's bounds to its
                // intrinsic size, so the size drawn comes from that call. The icon gap is half its
                // minimum width.
                tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                tv.setCompoundDrawablePadding(drawable.getMinimumWidth() / 2);
                tv.setTextColor(getResources().getColor(R.color.color_666666));
            }
            break;
            // 直播

            case MATCH_ONAIR: {
                match_mesasage = getContext().getString(R.string.mglayout_living);
                drawable = tv.getContext().getResources().getDrawable(R.drawable.icon_live);
                drawable.setBounds(drawable.getMinimumWidth(), 0, 0, 0);
                tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                tv.setCompoundDrawablePadding(drawable.getMinimumWidth() / 2);
                tv.setTextColor(getResources().getColor(R.color.color_D60419));
            }
            break;
            // 预约
            case MATCH_RDV: {
                match_mesasage = getContext().getString(R.string.mglayout_subscribe);
                drawable = tv.getContext().getResources().getDrawable(R.drawable.icon_unreserved);
                drawable.setBounds(drawable.getMinimumWidth(), 0, 0, 0);
                tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                tv.setCompoundDrawablePadding(drawable.getMinimumWidth() / 2);
                tv.setTextColor(getResources().getColor(R.color.color_199CDF));
            }
            break;
            //回看right
            case MATCH_TYPE_UN_DINABO: {
                match_mesasage = getContext().getString(R.string.mglayout_back_watch);
                drawable = tv.getContext().getResources().getDrawable(R.drawable.icon_reviewer_left);
                drawable.setBounds(drawable.getMinimumWidth(), 0, 0, 0);
                tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                tv.setCompoundDrawablePadding(drawable.getMinimumWidth() / 2);
                tv.setTextColor(getResources().getColor(R.color.color_666666));
            }
            break;
            case MATCH_IN_CALENDAR: {
                match_mesasage = getContext().getString(R.string.mglayout_has_subscribe);
                drawable = tv.getContext().getResources().getDrawable(R.drawable.icon_reserved);
                drawable.setBounds(0, 0, 0, 0);
                tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                tv.setCompoundDrawablePadding(drawable.getMinimumWidth() / 2);
                tv.setTextColor(getResources().getColor(R.color.color_666666));
            }
            break;
            // Also used as the catch-all, so any state string without a case clears the icon.
            default: {
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tv.setTextColor(Color.parseColor("#B4BDBF"));
            }
            break;
        }

        tv.setText(match_mesasage);
    }


    /**
     * Entry point for refreshing the status buttons. For a match that has not started, it also
     * starts a server query for the subscribe state.
     */
    public void refreshRightBtnInfo(long now, final PPMatchBean match) {
        if (now < match.getStartTime()) {
            querySubscribleStatus(now, match);
        }
        // Runs right away with the subscribe status already cached in the bean; if the query
        // succeeds, setButtonStatus runs again with the server's answer.
        setButtonStatus(now, match);
    }

    /**
     * set match button status.
     *
     * @param now
     * @param match
     */
    private void setButtonStatus(long now, PPMatchBean match) {
        // Only a status of exactly 1 counts as subscribed.
        int subStatus = match.getSubscribeStatus();
        boolean isSubscrible = false;

        if (subStatus == 1) {
            isSubscrible = true;

        }
        // matchStatus 1 means not started, 0 means live, and -1 means over. With start=1000 and
        // end=2000: now=500 gives 1, now=1500 gives 0, now=2500 gives -1. With end=0 a started
        // match always stays 0, and now equal to start always gives 0.
        int matchStatus = 1;
        if (now >= match.getStartTime()) {
            if (now > match.getStartTime() && match.getEndTime() != 0 && now >= match.getEndTime()) {
                matchStatus = -1;
            } else {
                matchStatus = 0;
            }
        } else {
            matchStatus = 1;
        }

        // >> rdv onair review
        switch (matchStatus) {

            case 1:
                // A future match shows reserved or reserve depending on the subscribe status.
                infoFlag[0] = MATCH_RDV;
                if (isSubscrible) {
                    infoFlag[0] = MATCH_IN_CALENDAR;
                } else {
                    infoFlag[0] = MATCH_RDV;
                }
                break;
            case 0:
                infoFlag[0] = MATCH_ONAIR;
                break;
            case -1:
                infoFlag[0] = MATCH_REVIEW;
                break;
        }

        setupBtnBaseInfo(tv_FussballMatchInfo, infoFlag[0], match.getMatchStartTime());
        setupBtnBaseInfo(tv_matchInfo, infoFlag[0], match.getMatchStartTime());
        //已订阅或者未订阅
        if (!TextUtils.isEmpty(match.getMgdbId()) && (infoFlag[0].equals(MATCH_RDV) || infoFlag[0].equals(MATCH_IN_CALENDAR))) {
            tv_matchInfo.setOnClickListener(cls_RDV);
            tv_FussballMatchInfo.setOnClickListener(cls_RDV);
        }
        // For live or finished matches the status views stop taking clicks, and the surrounding
        // right area opens the detail page instead.
        if (infoFlag[0].equals(MATCH_REVIEW) || infoFlag[0].equals(MATCH_TYPE_UN_DINABO) || infoFlag[0].equals(MATCH_ONAIR)) {
            tv_matchInfo.setClickable(false);
            tv_FussballMatchInfo.setClickable(false);
            rl_normalRightArea.setOnClickListener(cls_JumpMatchVideo);
        }
        invalidate();

    }

    /**
     * Asks the server for this match's subscribe state and, on success, stores it in the bean and
     * redraws the buttons.
     */
    private void querySubscribleStatus(long now, final PPMatchBean match) {
        NetworkManager networkManager = RetrofitNetworkManager.getInstance(getContext());
        SubscribeObject subscribeObject = new SubscribeObject(networkManager);
        subscribeObject.setSubscribeCallback(new SubscribeObject.SubscribeCallback() {
            @Override
            public void onSuccess(int resultCode, JSONObject response, List<SubscribeBean> list) {
                try {
                    // 根据是否预约更新预约状态
                    boolean isSubscrible = response.optJSONObject("body").optBoolean("isSubscribe");

                    if (isSubscrible) {
                        match.setSubscribeStatus(1);
                    } else {
                        match.setSubscribeStatus(0);
                    }

                    //根据订阅状态获取按钮状态
                    setButtonStatus(now, match);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int resultCode, String response) {
            }
        }); //调用订阅状态查询接口
        // The query is sent even when mgdbId is empty; only the click listener checks for an empty
        // id.
        subscribeObject.querySubscribeStatusList(match.getMgdbId());
    }


}
