/*
 * Binds a list of match beans into RecyclerView rows showing each match's two teams, logos,
 * scores, start time and a status button. A header text is shown only on the first row and on rows
 * whose sticky value differs from the row above, and each row's itemView is tagged with
 * FIRST_STICKY_VIEW, HAS_STICKY_VIEW or NONE_STICKY_VIEW so other code can tell the three kinds
 * apart. The status (not started, live, ended) is worked out from the server or device time
 * against the match's start and end times. For not-yet-started matches a reservation object is
 * asked whether the match is reserved, and its callback swaps the button between a reserve
 * listener and a cancel listener. The public infoFlag field is written on every bind and in every
 * callback, so it holds the state of whichever row was touched last.
 */
package com.cmcc.union.miguworldcupsdk.comp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.FrescoUtils;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.valrerex.capability.mgkit.util.WorldCupTimeUtil;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.bean.UserInfo;
import com.cmcc.union.miguworldcupsdk.comp.bean.DanMatchShowStickyBean;
import com.cmcc.union.miguworldcupsdk.config.sdk.WrapinterfaceHelper;
import com.cmcc.union.miguworldcupsdk.reserve.ProgrammListReservationImp;
import com.cmcc.union.miguworldcupsdk.reserve.ReservationCallBack;
import com.cmcc.union.miguworldcupsdk.reserve.ReservationInterface;
import com.cmcc.union.miguworldcupsdk.widget.WorldCupNestedRecyclerView;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class DanMatchShowStickyAdapter extends BaseRecyclerAdapter<DanMatchShowStickyBean> {

    /**
     * Values that onBindHoder and the reservation callbacks store in infoFlag; getMatchRDVBg maps
     * them to button backgrounds.
     */
    public static final String MATCH_REVIEW = "match_review";
    public static final String MATCH_RDV = "match_rdv";
    public static final String MATCH_ONAIR = "match_onair";
    public static final String MATCH_IN_CALENDAR = "match_in_calendar";
    public static final String MATCH_TYPE_UN_DINABO = "match_dianbo";
    /**
     * Row kinds stored as the itemView's plain tag by onBindHoder, based on where the header text
     * appears.
     */
    public static final int FIRST_STICKY_VIEW = 1;
    public static final int HAS_STICKY_VIEW = 2;
    public static final int NONE_STICKY_VIEW = 3;



    /**
     * One value shared by all rows and overwritten on each bind or callback, so it only describes
     * the row handled most recently.
     */
    public String infoFlag = "";
    /**
     * The row bean is read from this list at the bound position, so the list must match what the
     * RecyclerView believes it holds.
     */
    private List<DanMatchShowStickyBean> stickyBeanList;

    /**
     * When true, rows get white text, a transparent main background and a translucent dark header
     * strip.
     */
    private boolean isHorizontal = false;

    /**
     * May be null; in that case the row container gets no click listener in onBindHoder.
     */
    private IFussBallSingleMatchClickListener iMatchCls;

    /**
     * Only stored and returned by setLocation and getLocation.
     */
    public String location;

    public DanMatchShowStickyAdapter(Context context, List<DanMatchShowStickyBean> stickyBeanList, boolean isHorizontal) {
        super(context);
        this.stickyBeanList = stickyBeanList;
        this.isHorizontal = isHorizontal;
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, final DanMatchShowStickyBean danMatchShowStickyBean, int pos) {
        if (holder == null) {
            return;
        }

        // The bean comes from stickyBeanList at pos, not from the danMatchShowStickyBean argument.
        final DanMatchShowStickyBean stickyBean = stickyBeanList.get(pos);

        final MatchShowStickyViewHolder matchVH = (MatchShowStickyViewHolder) holder;
        // The header text is built from the bean's sticky value and the match's server time, and
        // is reused as the row's content description.
        String stickyText = WorldCupTimeUtil.getFussBallSpieleMatchLiveTime(stickyBean.getSticky(),stickyBean.getMatch().getServiceTime());
        matchVH.tvStickyHeader.setText(stickyText);
        if (isHorizontal) {
            matchVH.ll_main_page_horizon.setBackgroundColor(0x00000000);
            matchVH.tv_matchInfo.setTextColor(0xffffffff);
            matchVH.tv_FussballMatchInfo.setTextColor(0xffffffff);
            matchVH.tv_FussballBTeamScore.setTextColor(0xffffffff);
            matchVH.tv_FussballATeamScore.setTextColor(0xffffffff);
            matchVH.tv_FussballBTeamName.setTextColor(0xffffffff);
            matchVH.tv_FussballATeamName.setTextColor(0xffffffff);
            matchVH.tv_FussballSpieleMatchRound.setTextColor(0xffffffff);
            matchVH.tv_FussballSpieleDate.setTextColor(0xffffffff);
            matchVH.tv_MoreBroadcastCanChoose.setTextColor(0xffffffff);
            matchVH.tvStickyHeader.setTextColor(0xffffffff);
            matchVH.tvStickyHeader.setBackgroundColor(Color.parseColor("#99000000"));
        } else {
            matchVH.tvStickyHeader.setVisibility(View.INVISIBLE);
        }
        // The container listener is attached only if a click listener was already set when this
        // row was bound.
        if (iMatchCls != null) {
            matchVH.ll_fussball_match_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    iMatchCls.onItemClick(stickyBean);
                }
            });
        }

        // Example with sticky values [5, 5, 7]: pos 0 becomes FIRST_STICKY_VIEW with a visible
        // header, pos 1 becomes NONE_STICKY_VIEW with the header GONE, and pos 2 becomes
        // HAS_STICKY_VIEW with the header visible again. This block sets the header's visibility
        // in every case.
        int type = 3;

        if (pos == 0) {
            matchVH.tvStickyHeader.setVisibility(View.VISIBLE);
            type = FIRST_STICKY_VIEW;
            matchVH.itemView.setTag(type);
        } else if (stickyBean.getSticky() != stickyBeanList.get(pos - 1).getSticky()) {
            matchVH.tvStickyHeader.setVisibility(View.VISIBLE);
            type = HAS_STICKY_VIEW;
            matchVH.itemView.setTag(type);
        } else {
            matchVH.tvStickyHeader.setVisibility(View.GONE);
            type = NONE_STICKY_VIEW;
            matchVH.itemView.setTag(type);
        }
        matchVH.itemView.setContentDescription(stickyText);
        final DanMatchShowStickyBean.DanGambleMatchBean match = stickyBean.getMatch();
        matchVH.tv_FussballSpieleDate.setText(WorldCupTimeUtil.getFussballSpieleHourAndMinuet(match.getStartTime()));
        matchVH.tv_FussballSpieleMatchRound.setVisibility(View.INVISIBLE);
        // Requires at least two confront teams; the first is drawn on the A side and the second on
        // the B side.
        DanMatchShowStickyBean.ConfrontTeamBean teamA = match.getConfrontTeams().get(0);
        DanMatchShowStickyBean.ConfrontTeamBean teamB = match.getConfrontTeams().get(1);
        // A logo is loaded only when its URL is non-empty, as a circle sized 50dp by 50dp
        // converted to pixels.
        if (!TextUtils.isEmpty(teamA.getImage())) {
            FrescoUtils.setImageRoundAsCircle(matchVH.msd_FussballATeamLogo, context, Uri.parse(teamA.getImage()), DeviceUtil.dip2px(context, 50), DeviceUtil.dip2px(context, 50));
        }
        if (!TextUtils.isEmpty(teamB.getImage())) {
            FrescoUtils.setImageRoundAsCircle(matchVH.msd_FussballBTeamLogo, context, Uri.parse(teamB.getImage()), DeviceUtil.dip2px(context, 50), DeviceUtil.dip2px(context, 50));
        }

        boolean isTeamANameNotNull = !TextUtils.isEmpty(teamA.getName());
        boolean isTeamBNameNotNull = !TextUtils.isEmpty(teamB.getName());

        matchVH.tv_FussballATeamName.setText(isTeamANameNotNull ? teamA.getName() : "");
        matchVH.tv_FussballBTeamName.setText(isTeamBNameNotNull ? teamB.getName() : "");

        // A negative score means there is no score; for example -1 gives an empty text that is
        // INVISIBLE, so it still keeps its space in the layout.
        boolean isTeamAScoreValid = teamA.getScore() >= 0;
        boolean isTeamBScoreValid = teamB.getScore() >= 0;

        matchVH.tv_FussballATeamScore.setVisibility(isTeamAScoreValid ? View.VISIBLE : View.INVISIBLE);
        matchVH.tv_FussballBTeamScore.setVisibility(isTeamBScoreValid ? View.VISIBLE : View.INVISIBLE);

        matchVH.tv_FussballATeamScore.setText(isTeamAScoreValid ? teamA.getScore() + "" : "");
        matchVH.tv_FussballBTeamScore.setText(isTeamBScoreValid ? teamB.getScore() + "" : "");

        // A non-empty explanation list swaps the normal right area for the "more" area. With 3
        // entries the text becomes "3" followed by the channel-live string.
        boolean displaySpecial = match.getExplanationList() != null && match.getExplanationList().size() > 0;

        matchVH.rl_normal_right_area.setVisibility(displaySpecial ? View.GONE : View.VISIBLE);
        matchVH.ll_show_more_angel.setVisibility(displaySpecial ? View.VISIBLE : View.GONE);

        if (displaySpecial) {
            matchVH.tv_MoreBroadcastCanChoose.setText(match.getExplanationList().size() + ApplicationContext.application.getString(R.string.wdcup_channel_live));
        }

        // 1: 未开始, 0: 直播中(无结束时间也算), -1: 已结束
        int state = -1;
        // Uses the match's server time when it is non-null and non-zero, and otherwise the device
        // clock.
        long nowTime = (match.getServiceTime() != null && match.getServiceTime() != 0) ? match.getServiceTime() : Calendar.getInstance().getTimeInMillis();

        // Example with start 1000 and end 2000: now 500 gives 1, now 1500 gives 0, and now 2500
        // gives -1. With end 0 and now 2500 the match counts as live (0). Once the first test
        // fails, now <= start can only hold when now equals start.
        if (nowTime < match.getStartTime()) {
            state = 1;
        } else if (nowTime <= match.getStartTime() || match.getEndTime() == 0 || nowTime < match.getEndTime()) {
            state = 0;
        } else {
            state = -1;
        }

        Drawable mgLayoutDrawable = null;
        String infoState = "";
        // Each state picks the flag, the button background and the label together. The label is
        // used below only when the match type is not 1.
        switch (state) {
            case -1:
                infoFlag = MATCH_REVIEW;
                mgLayoutDrawable = context.getResources().getDrawable(R.drawable.background_reserve_button);
                infoState = context.getString(R.string.wdcup_back_watch);
                break;
            case 0:
                infoFlag = MATCH_ONAIR;
                mgLayoutDrawable = context.getResources().getDrawable(R.drawable.background_live_button);
                infoState = context.getString(R.string.wdcup_living);
                break;
            case 1:
                infoFlag = MATCH_RDV;
                mgLayoutDrawable = context.getResources().getDrawable(R.drawable.background_reserve_button);
                infoState = context.getString(R.string.wdcup_subscribe);
                break;
        }

        // Type 1 overrides the state result: flag, background and text all switch to the
        // click-to-play form, whatever the times are.
        if (match.getType() == 1) {
            infoFlag = MATCH_TYPE_UN_DINABO;
            mgLayoutDrawable = context.getResources().getDrawable(R.drawable.background_replay_second_version_button);
            matchVH.tv_FussballMatchInfo.setText(context.getString(R.string.wdcup_click_play));
            matchVH.tv_matchInfo.setText(context.getString(R.string.wdcup_click_play));
        } else {
            matchVH.tv_FussballMatchInfo.setText(infoState);
            matchVH.tv_matchInfo.setText(infoState);
        }
        // Both status texts always share the same background and text; the callbacks below update
        // both together.
        matchVH.tv_FussballMatchInfo.setBackgroundDrawable(mgLayoutDrawable);
        matchVH.tv_matchInfo.setBackgroundDrawable(mgLayoutDrawable);

        // Obtained from the factory with the network manager on every bind. Its listener is set
        // further down, after the status query is sent.
        final ReservationInterface singleTonInterface = new ProgrammListReservationImp.ProgrammListReservationFactory().createReservationObject(RetrofitNetworkManager.getInstance(context));

        // Reads iMatchCls when clicked, so a listener set after binding still receives these
        // clicks.
        final View.OnClickListener matchClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                if (iMatchCls != null) {
                    iMatchCls.onItemClick(stickyBean);
                }
            }
        };

        // Reserve handler. It does nothing without an mgdbId. It reports the INTERACTION_SUBSCRIBE
        // action through the router before checking login, then sends a user with no info or no
        // uid to login instead of reserving.
        final View.OnClickListener cls_RDV = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                if (TextUtils.isEmpty(match.getMgdbId())) {
                    return;
                }

                ActionBean actionByType = ActionHolder.getInstance().getActionByType("INTERACTION_SUBSCRIBE");
                actionByType.params.pageID = "WC_RESERVE";
                actionByType.params.extra = new HashMap<>(1);
                actionByType.params.extra.put("mgdbId", match.getMgdbId());
                RouterRule.getInstance().probeIntercepter(actionByType);
                UserInfo userInterface = new WrapinterfaceHelper().getUserInterface().getloginUserInfo(context);
                if (userInterface == null || userInterface.getUid() == null) {
                    UiUtil.showMessage(context.getString(R.string.wdcup_unlogin));
                    new WrapinterfaceHelper().getUserInterface().startlogin(context);
                    return;
                }
                final String fussBallTitle = context.getString(R.string.wdcup_ball_match);
                String title = fussBallTitle;
                try {
                    // Falls back to "A" + "VS" + "B", for example "BrazilVSSpain", when there is
                    // no title. If building that string throws, the generic match title string is
                    // kept.
                    title = !TextUtils.isEmpty(match.getTitle()) ? match.getTitle() : (match.getConfrontTeams().get(0).getName() + "VS" + match.getConfrontTeams().get(1).getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A reservation is sent only for a positive start time; otherwise the click ends
                // without a request.
                if (match.getStartTime() > 0) {
                    singleTonInterface.reserveProgramme(match.getMgdbId(), title, match.getStartTime());
                }
            }
        };

        // Cancel handler. It follows the same mgdbId check, action report and login check as the
        // reserve handler, but has no start-time condition.
        final View.OnClickListener cls_cancel_RDV = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                if (TextUtils.isEmpty(match.getMgdbId())) {
                    return;
                }
                ActionBean actionByType = ActionHolder.getInstance().getActionByType("INTERACTION_CANCEL_SUBSCRIBE");
                actionByType.params.pageID = "WC_RESERVE";
                actionByType.params.extra = new HashMap<>(1);
                actionByType.params.extra.put("mgdbId", match.getMgdbId());
                RouterRule.getInstance().probeIntercepter(actionByType);
                UserInfo userInterface = new WrapinterfaceHelper().getUserInterface().getloginUserInfo(context);
                if (userInterface == null || userInterface.getUid() == null) {
                    UiUtil.showMessage(context.getString(R.string.wdcup_unlogin));
                    new WrapinterfaceHelper().getUserInterface().startlogin(context);
                    return;
                }
                singleTonInterface.unreserveProgramme(match.getMgdbId());
            }
        };

        // Ended, click-to-play and live rows make both status texts non-clickable and send clicks
        // on the main area to the row listener. Reservable rows are left out here and get their
        // listeners from the callbacks.
        if (infoFlag.equals(MATCH_REVIEW) || infoFlag.equals(MATCH_TYPE_UN_DINABO)) {
            matchVH.tv_matchInfo.setClickable(false);
            matchVH.tv_FussballMatchInfo.setClickable(false);
            matchVH.ll_main_page_horizon.setOnClickListener(matchClickListener);
        } else if (infoFlag.equals(MATCH_ONAIR)) {
            matchVH.tv_matchInfo.setClickable(false);
            matchVH.tv_FussballMatchInfo.setClickable(false);
            matchVH.ll_main_page_horizon.setOnClickListener(matchClickListener);
        }

        // True only for not-started rows that are not type 1. The answer arrives in
        // didGetProgrammeReservation, which is what attaches the reserve or cancel listener to the
        // status texts.
        boolean checkCalendarFlagNotTypeDianBo =
                infoFlag.equals(MATCH_RDV)
                        && match.getType() != 1;

        if (checkCalendarFlagNotTypeDianBo) {
            singleTonInterface.isProgrammeReserved(match.getMgdbId());
        }

        // The bean is stored under a keyed tag so each callback can compare it by reference and
        // ignore results once this view has been rebound to another bean.
        matchVH.itemView.setTag(R.id.tv_fussball_match_info, stickyBean);
        singleTonInterface.setListener(new ReservationCallBack() {

            @Override
            public void didReserveProgramme(String eventID, long startTsMSecond) {
                // The success message is shown before the tag check, so it appears even if the row
                // now shows a different match.
                UiUtil.showMessage(context.getString(R.string.wdcup_subscribe_success_remind));
                if (matchVH.itemView.getTag(R.id.tv_fussball_match_info) != stickyBean) {
                    return;
                }
                // After a successful reservation the row shows the reserved state, and the next
                // tap on either status text cancels the reservation.
                infoFlag = MATCH_IN_CALENDAR;
                matchVH.tv_FussballMatchInfo.setBackgroundDrawable(getMatchRDVBg(infoFlag));
                matchVH.tv_matchInfo.setBackgroundDrawable(getMatchRDVBg(infoFlag));
                matchVH.tv_FussballMatchInfo.setText(context.getString(R.string.wdcup_has_subscribe));
                matchVH.tv_matchInfo.setText(context.getString(R.string.wdcup_has_subscribe));
                matchVH.tv_matchInfo.setOnClickListener(cls_cancel_RDV);
                matchVH.tv_FussballMatchInfo.setOnClickListener(cls_cancel_RDV);
            }

            @Override
            public void didUnreserveProgramme(String eventId) {
                // The cancel message is likewise shown before the row check; the row then returns
                // to the reservable state with the reserve listener.
                UiUtil.showMessage(context.getString(R.string.wdcup_subscribe_cancel_success));
                if (matchVH.itemView.getTag(R.id.tv_fussball_match_info) != stickyBean) {
                    return;
                }
                infoFlag = MATCH_RDV;
                matchVH.tv_FussballMatchInfo.setBackgroundDrawable(getMatchRDVBg(infoFlag));
                matchVH.tv_matchInfo.setBackgroundDrawable(getMatchRDVBg(infoFlag));
                matchVH.tv_FussballMatchInfo.setText(context.getString(R.string.wdcup_subscribe));
                matchVH.tv_matchInfo.setText(context.getString(R.string.wdcup_subscribe));
                matchVH.tv_matchInfo.setOnClickListener(cls_RDV);
                matchVH.tv_FussballMatchInfo.setOnClickListener(cls_RDV);
            }

            @Override
            public void didGetProgrammeReservation(String eventId, boolean isReserved) {
                if (matchVH.itemView.getTag(R.id.tv_fussball_match_info) != stickyBean) {
                    return;
                }
                // The reserved flag decides the flag, background, text and listener together: true
                // gives the reserved state with cancel, false gives the reserve state with
                // reserve.
                infoFlag = isReserved ? MATCH_IN_CALENDAR : MATCH_RDV;
                matchVH.tv_FussballMatchInfo.setBackgroundDrawable(getMatchRDVBg(infoFlag));
                matchVH.tv_matchInfo.setBackgroundDrawable(getMatchRDVBg(infoFlag));
                matchVH.tv_FussballMatchInfo.setText(context.getString(isReserved ? R.string.wdcup_has_subscribe : R.string.wdcup_subscribe));
                matchVH.tv_matchInfo.setText(context.getString(isReserved ? R.string.wdcup_has_subscribe : R.string.wdcup_subscribe));
                if (isReserved) {
                    matchVH.tv_matchInfo.setOnClickListener(cls_cancel_RDV);
                    matchVH.tv_FussballMatchInfo.setOnClickListener(cls_cancel_RDV);
                } else {
                    matchVH.tv_matchInfo.setOnClickListener(cls_RDV);
                    matchVH.tv_FussballMatchInfo.setOnClickListener(cls_RDV);
                }
            }
        });
    }

    /**
     * Maps a flag to a button background. Any flag not listed, including MATCH_TYPE_UN_DINABO,
     * gets the reserve background.
     */
    private Drawable getMatchRDVBg(String infoFlag) {
        Drawable mgLayoutDrawable = null;
        switch (infoFlag) {
            case MATCH_ONAIR:
                mgLayoutDrawable = context.getResources().getDrawable(R.drawable.background_live_button);
                break;
            case MATCH_RDV:
                mgLayoutDrawable = context.getResources().getDrawable(R.drawable.background_reserve_button);
                break;
            case MATCH_IN_CALENDAR:
                mgLayoutDrawable = context.getResources().getDrawable(R.drawable.background_reserved_button);
                break;
            case MATCH_REVIEW:
                mgLayoutDrawable = context.getResources().getDrawable(R.drawable.background_replay_button);
                break;
            default:
                mgLayoutDrawable = context.getResources().getDrawable(R.drawable.background_reserve_button);
                break;
        }
        return mgLayoutDrawable;
    }

    // 创建ViewHolder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view itself; the parent is
        // passed only so its layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_fussball_single_match_info_pp_sport, parent, false);
        return new MatchShowStickyViewHolder(view);
    }

    /**
     * The field initializers run after the super constructor returns, so obtainView can look up
     * children of the root view passed in.
     */
    class MatchShowStickyViewHolder extends BaseViewHolder {
        TextView tvStickyHeader = obtainView(R.id.tv_sticky_header_view);

        TextView tv_FussballSpieleDate = obtainView(R.id.tv_fussball_spiele_date);
        TextView tv_FussballSpieleMatchRound = obtainView(R.id.tv_fussball_spiele_match_round);

        MGSimpleDraweeView msd_FussballATeamLogo = obtainView(R.id.msd_fussball_a_team_logo);
        TextView tv_FussballATeamName = obtainView(R.id.tv_fussball_a_team_name);
        TextView tv_FussballATeamScore = obtainView(R.id.tv_fussball_a_team_score);
        MGSimpleDraweeView msd_FussballBTeamLogo = obtainView(R.id.msd_fussball_b_team_logo);
        TextView tv_FussballBTeamName = obtainView(R.id.tv_fussball_b_team_name);
        TextView tv_FussballBTeamScore = obtainView(R.id.tv_fussball_b_team_score);
        TextView tv_MoreBroadcastCanChoose = obtainView(R.id.tv_more_broadcast_can_choose);

        TextView tv_FussballMatchInfo = obtainView(R.id.tv_fussball_match_info_down);
        RelativeLayout rl_normal_right_area = obtainView(R.id.rl_fussball_spiele_normal_right_area);
        TextView tv_matchInfo = obtainView(R.id.tv_fussball_match_info);
        LinearLayout ll_show_more_angel = obtainView(R.id.ll_show_more_angel);
        WorldCupNestedRecyclerView rcy_more_broadcast_imgs = obtainView(R.id.rcy_more_broadcast_imgs);

        LinearLayout ll_fussball_match_container = obtainView(R.id.ll_fussball_match_container);

        LinearLayout ll_main_page_horizon = obtainView(R.id.ll_main_page_horizon);


        public MatchShowStickyViewHolder(View rootView) {
            super(rootView);
            bindChildClick(rootView);

        }


    }

    /**
     * Rows bound before this call have no container listener until they are bound again. The
     * main-area listener, by contrast, reads this field at click time.
     */
    public void setiMatchCls(IFussBallSingleMatchClickListener iMatchCls) {
        this.iMatchCls = iMatchCls;
    }


    @Override public int getItemCount() {
        // A null list is treated as empty.
        return stickyBeanList == null ? 0 : stickyBeanList.size();
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }

    /**
     * Receives the bean of the row that was tapped, from either the row container or the main
     * area.
     */
    public interface IFussBallSingleMatchClickListener {
        void onItemClick(DanMatchShowStickyBean bean);
    }
}
