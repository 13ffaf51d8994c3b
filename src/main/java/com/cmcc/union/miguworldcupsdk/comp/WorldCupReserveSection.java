/*
 * Renders a one-row match card for a sports section and wires up its support, reservation and
 * score actions. createDataObject copies the match parameters into fields and builds the data
 * object. Once that object holds a team-info body, getItemCountInternal reports one row. bindData
 * then looks up every view, picks the preview (reservation) or live (score) layout from the match
 * stage, and fills team names, logos and support counts. Live matches start a ScoreObject request
 * whose callback writes the scores and, for sport item "2", per-quarter rows. The praise, reserve
 * and cancel click listeners share the dataBean, team beans and isPraise set during binding,
 * require a logged-in user, call the server, and then update the same views and swap listeners in
 * place.
 */
package com.cmcc.union.miguworldcupsdk.comp;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinamobile.common.tools.StringUtils;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.ActionToProbeHelper;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.BaseSharedPreferenceHolder;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.widget.CenterLinearLayoutManager;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.layout.view.MiguFadingRecyclerView;
import com.cmcc.valrerex.player.bean.SubscribeBean;
import com.cmcc.valrerex.player.bean.VideoAlarmBean;
import com.cmcc.valrerex.player.model.SubscribeObject;
import com.cmcc.valrerex.player.model.VideoAlarmModel;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.bean.TeamInfoBean;
import com.cmcc.union.miguworldcupsdk.comp.adapter.CBAVSLookBackAdapter;
import com.cmcc.union.miguworldcupsdk.comp.view.ScoreObject;
import com.cmcc.union.miguworldcupsdk.networkobject.BookObject;
import com.cmcc.union.miguworldcupsdk.networkobject.PraiseObject;
import com.cmcc.union.miguworldcupsdk.util.MiguUtils;
import com.cmcc.union.miguworldcupsdk.util.WorldCupTimeUtil;
import com.cmcc.valrerex.layout.view.WorldCupPraiseView;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WorldCupReserveSection extends MGSection {
    /**
     * Value of a team's supported flag once the current user has supported it; the praise
     * callbacks also write it locally after a successful request.
     */
    private static final String TYPE_SUPPORTED = "1";

    private LinearLayout ll_reserve_view;
    private RelativeLayout rlNoOption;
    private TextView keywords;
    private TextView middleTitle;
    private TextView noOPtionTitle;
    private TextView noOPtionNum;
    /**
     * Set to true in createDataObject; getItemCountInternal returns 1 only while this is true and
     * the team info has a body.
     */
    public boolean showSection;
    /**
     * Filled from initParams with optLong, so a missing key gives 0. A startTime of 0 makes the
     * reserve and cancel listeners do nothing past the login check.
     */
    private Long endTime;
    private Long startTime;
    public ScoreObject mScoreObject;
    /**
     * Taken from the "gameId" init parameter and passed to ScoreObject together with mgdbID.
     */
    protected String matchId;
    /**
     * Recomputed from initParams on every bind. showScore passes it to ScoreObject, so showScore
     * must run after it is set.
     */
    protected int matchStage;
    protected String sportItemId;
    protected String mgdbID;
    private JSONArray trailers;
    private TextView team1ScoreText;
    private TextView team2ScoreText;
    private TextView team1Name;
    private TextView team2Name;
    private MGSimpleDraweeView leftImage;
    private MGSimpleDraweeView rightImage;
    private ImageView imgLeftPraise;
    private ImageView imgRightPraise;
    private ImageView imgReserve;
    private MGSimpleDraweeView matchIcon;
    private TextView reserveNum;
    private RelativeLayout rlOption;
    private ImageView noOptionImg;
    private WorldCupPraiseView progress;
    private TextView mRedTeamSupportTxt;
    private TextView mBlueTeamSupportTxt;
    /**
     * Shared by both praise buttons: true once either team is supported, so a second support is
     * refused on either side.
     */
    private boolean isPraise = false;
    private User activeAccountInfo;
    /**
     * Reservation count shown after a successful subscribe: the parsed reservations plus one.
     */
    private int counts;
    private TeamInfoBean teamInfoBean;
    /**
     * Body of the team info. It is set during binding and read by every click listener, so a click
     * before the first successful bind would find it null.
     */
    private TeamInfoBean.Body dataBean;
    private LinearLayout llPitchLayout;
    protected Button imgPitchBtn;
    private MGSimpleDraweeView img_team1;
    private MGSimpleDraweeView img_team2;
    /**
     * Replaced by the praise success callbacks, so the click listeners that read these fields at
     * click time see the updated bean.
     */
    private TeamInfoBean.Body.Team team1Bean;
    private TeamInfoBean.Body.Team team2Bean;
    private MiguFadingRecyclerView mRecyclerView;
    private CBAVSLookBackAdapter backAdapter;

    public WorldCupReserveSection(NetworkManager networkManager, JSONObject parentConfig,
                            JSONObject sectionConfig, MGGroup parent) {
        super(networkManager, parentConfig, sectionConfig, parent);
    }

    @Override
    protected SectionObject createDataObject() {
        // optString returns "" and optLong returns 0 for absent keys, so missing parameters leave
        // empty or zero fields rather than throwing.
        try {
            sportItemId = initParams.optString("sportItemId");
            mgdbID = initParams.optString("mgdbId");
            trailers = initParams.optJSONArray("trailers");
            startTime = initParams.optLong("startTime");
            endTime = initParams.optLong("endTime");
            matchId =  initParams.optString("gameId");
            showSection = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The data object is built from the same initParams; bindData and getItemCountInternal
        // read its teamInfoBean.
        return new IxveVikInfoObject(networkManager, initParams);
    }

    @Override
    public void dataObjectChanged(BaseObject dataObject, int index) {
        // Reloading makes the presenter run getItemCountInternal and bindData again, which is how
        // data fetched by the data object reaches the views.
        if (presenter != null) {
            presenter.reloadSection(this);
        }
    }

    @Override
    public void bindData(final View view, int position) {
        // With no data object yet, the parent group is asked to load, and binding stops until a
        // later bind.
        if (dataObject == null) {
            this.getParent().load();

            return;
        }
        IxveVikInfoObject ixveVikInfoObject = ((IxveVikInfoObject) this.dataObject);

        // Without a team-info body, the else branch asks the data object to refresh instead of
        // binding.
        if (ixveVikInfoObject.teamInfoBean != null && ixveVikInfoObject.teamInfoBean.getBody() != null) {
            teamInfoBean = ixveVikInfoObject.teamInfoBean;


            // Views are looked up on every bind and stored in fields, so the listeners and the
            // score callback always write to the views bound most recently.
            progress = (WorldCupPraiseView) view.findViewById(R.id.bottom_progress);
            mRedTeamSupportTxt = (TextView) view.findViewById(R.id.tv_red_team_support);
            mBlueTeamSupportTxt = (TextView) view.findViewById(R.id.tv_blue_team_support);

            try {
                rlOption = (RelativeLayout) view.findViewById(R.id.rl_option);
                middleTitle = (TextView) view.findViewById(R.id.tv_middle_title);
                matchIcon = (MGSimpleDraweeView) view.findViewById(R.id.iv_sport_match_icon);
                keywords = (TextView) view.findViewById(R.id.tv_middle_keywords);
                reserveNum = (TextView) view.findViewById(R.id.tv_middle_num);
                ll_reserve_view = (LinearLayout) view.findViewById(R.id.ll_reserve_view);
                LinearLayout score_panel = (LinearLayout) view.findViewById(R.id.score_panel_live);

                team1ScoreText = (TextView) view.findViewById(R.id.team1_score_text);
                team2ScoreText = (TextView) view.findViewById(R.id.team2_score_text);

                leftImage = (MGSimpleDraweeView) view.findViewById(R.id.img_left_icon);
                rightImage = (MGSimpleDraweeView) view.findViewById(R.id.img_right_icon);
                team1Name = (TextView) view.findViewById(R.id.tv_left_name);
                team2Name = (TextView) view.findViewById(R.id.tv_right_name);

                imgLeftPraise = (ImageView) view.findViewById(R.id.img_left_praise);
                imgRightPraise = (ImageView) view.findViewById(R.id.img_right_praise);

                imgReserve = (ImageView) view.findViewById(R.id.img_middle_reserve);
                llPitchLayout = view.findViewById(R.id.ll_pitch_layout);
                imgPitchBtn = view.findViewById(R.id.img_middle_pitch_num);

                img_team1 = view.findViewById(R.id.img_team1);
                img_team2 = view.findViewById(R.id.img_team2);
                mRecyclerView = view.findViewById(R.id.recycler_back_score);
                // A new layout manager and adapter are created on each bind; the adapter is
                // attached to the list only when the score callback receives quarter data.
                CenterLinearLayoutManager scoreLayoutManager = new CenterLinearLayoutManager(view.getContext());
                // 0 = horizontal
                scoreLayoutManager.setOrientation(0);
                mRecyclerView.setLayoutManager(scoreLayoutManager);
                backAdapter = new CBAVSLookBackAdapter(view.getContext());

                // Preview shows only the reservation row and Live shows only the score panel; any
                // other stage hides both.
                matchStage = WorldCupTimeUtil.getMatchStage(initParams);
                ll_reserve_view.setVisibility(matchStage == WorldCupTimeUtil.Preview ? View.VISIBLE : View.GONE);
                score_panel.setVisibility(matchStage == WorldCupTimeUtil.Live ? View.VISIBLE : View.GONE);
                keywords.setVisibility(matchStage == WorldCupTimeUtil.Live ? View.GONE : View.VISIBLE);

                // This check repeats the outer one, so it is always true here. The keyword
                // visibility chosen just above is therefore replaced by one based on whether the
                // keyword is empty.
                if (teamInfoBean != null && teamInfoBean.getBody() != null) {
                    dataBean = teamInfoBean.getBody();
                    // INVISIBLE keeps the empty title's space in the layout, whereas GONE would
                    // shift the neighbouring views.
                    middleTitle.setVisibility(!TextUtils.isEmpty(dataBean.getTitle()) ? View.VISIBLE : View.INVISIBLE);
                    keywords.setVisibility(!TextUtils.isEmpty(dataBean.getKeyword()) ? View.VISIBLE : View.INVISIBLE);
                    middleTitle.setText(MiguUtils.notEmpty(dataBean.getTitle()));
                    if (!TextUtils.isEmpty(dataBean.getCompetitionLogo())) {
                        matchIcon.setAnalysisData(dataBean.getCompetitionLogo());
                    }
                    keywords.setText(MiguUtils.notEmpty(dataBean.getKeyword()));
                    //有对抗性的比赛
                    //有阵容信息
                    rlOption.setVisibility(View.VISIBLE);
                    // At least two confronting teams are required. A shorter list throws at
                    // get(1), and the catch at the end of the method skips all of the remaining
                    // binding.
                    List<TeamInfoBean.Body.Team> confrontTeams = dataBean.getConfrontTeams();
                    team1Bean = confrontTeams.get(0);
                    team2Bean = confrontTeams.get(1);
                    if (team1Bean != null) {
                        if (!TextUtils.isEmpty(team1Bean.getImage())) {
                            leftImage.setImageURI(team1Bean.getImage());
                        }
                        team1Name.setText(MiguUtils.notEmpty(team1Bean.getName()));
                        // The listener reads team1Bean when clicked, not when bound, so it uses
                        // any bean a praise success has put in its place.
                        leftImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UEMAgent.onClick(v);
                                goToTeamDetailPage(view.getContext(), team1Bean.getId(), team1Bean.getName());
                            }
                        });
                    }
                    if (team2Bean != null) {
                        if (!TextUtils.isEmpty(team2Bean.getImage())) {
                            rightImage.setImageURI(team2Bean.getImage());
                        }
                        team2Name.setText(MiguUtils.notEmpty(team2Bean.getName()));
                        rightImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UEMAgent.onClick(v);
                                goToTeamDetailPage(view.getContext(), team2Bean.getId(), team2Bean.getName());
                            }
                        });
                    }

                    // Only live matches request scores. The basketball logos beside the score are
                    // wired only when sportItemId is "2".
                    if (matchStage == WorldCupTimeUtil.Live) {
                        // 篮球显示
                        if ("2".equals(sportItemId)) {
                            if (StringUtils.isNotEmpty(team1Bean.getImage())) {
                                img_team1.setImageURI(team1Bean.getImage());
                            }
                            // Unlike the header logos, these open the team page only when both the
                            // id and the name are non-empty.
                            img_team1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    UEMAgent.onClick(v);
                                    if (StringUtils.isNotEmpty(team1Bean.getId())
                                            && StringUtils.isNotEmpty(team1Bean.getName())) {
                                        goToTeamDetailPage(view.getContext(), team1Bean.getId(), team1Bean.getName());
                                    }
                                }
                            });
                            if (StringUtils.isNotEmpty(team2Bean.getImage())) {
                                img_team2.setImageURI(team2Bean.getImage());
                            }
                            img_team2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    UEMAgent.onClick(v);
                                    if (StringUtils.isNotEmpty(team2Bean.getId())
                                            && StringUtils.isNotEmpty(team2Bean.getName())) {
                                        goToTeamDetailPage(view.getContext(), team2Bean.getId(), team2Bean.getName());
                                    }
                                }
                            });
                        }

                        // showScore runs after the team beans are set, because its callback
                        // compares the returned home team id with them.
                        showScore();
                    } else if (matchStage == WorldCupTimeUtil.Preview) {
                        // Subscription is judged by whether a local video alarm exists for the
                        // match, not by the server's subscribe status.
                        boolean isSubscribe = VideoAlarmModel
                                .queryVideoAlarm(dataBean.getMgdbId()) == null ? false : true;
                        imgReserve.setOnClickListener(isSubscribe ? reserveListener : cancelListener);
                        // The listener set just above is overwritten in both branches: a
                        // subscribed match ends with cancelListener and the end icon, an
                        // unsubscribed one with reserveListener and the start icon.
                        if (isSubscribe) {
                            imgReserve.setImageDrawable(view.getContext()
                                    .getResources().getDrawable(R.drawable.icon_reserve_end_pp));
                            // Empty values and the literal text "null" leave the count text
                            // unchanged. For example, reservations "25" shows "25" followed by the
                            // subscribed-people suffix.
                            if (StringUtils.isNotEmpty(dataBean.getReservations())
                                    && !"null".equals(dataBean.getReservations())) {
                                reserveNum.setText(dataBean.getReservations() + ApplicationContext.application.getString(R.string.wdcup_people_has_subscribe));
                            }
                            imgReserve.setOnClickListener(cancelListener);
                        } else {
                            if (StringUtils.isNotEmpty(dataBean.getReservations())
                                    && !"null".equals(dataBean.getReservations())) {
                                reserveNum.setText(dataBean.getReservations() + ApplicationContext.application.getString(R.string.wdcup_people_has_subscribe));
                            }
                            imgReserve.setImageDrawable(view.getContext()
                                    .getResources().getDrawable(R.drawable.icon_reserve_start_pp));
                            imgReserve.setOnClickListener(reserveListener);
                        }
                    }
                    // Support counts default to 0 when empty or "null". For example, "12" and "30"
                    // set the texts to 12 and 30 and pass (12, 30) to the progress bar.
                    if (team1Bean != null && team2Bean != null) {
                        String team1Support = team1Bean.getSupports();
                        String team2Support = team2Bean.getSupports();
                        boolean resData = !TextUtils.isEmpty(team1Support) && !"null".equals(team1Support);
                        boolean resData2 = !TextUtils.isEmpty(team2Support) && !"null".equals(team2Support);
                        int left = 0;
                        int right = 0;
                        if (resData) {
                            // A non-integer count throws NumberFormatException here. The outer
                            // catch ends the bind, so the praise icons and listeners below are not
                            // set.
                            left = Integer.parseInt(team1Support);
                        }
                        if (resData2) {
                            right = Integer.parseInt(team2Support);
                        }
                        mRedTeamSupportTxt.setText("" + left);
                        mBlueTeamSupportTxt.setText("" + right);
                        progress.setSettings(left, right);

                        // Each icon shows its praised drawable only when that team's supported
                        // flag equals TYPE_SUPPORTED.
                        boolean team1Praised = TYPE_SUPPORTED.equals(team1Bean.getSupported()) ? true : false;
                        boolean team2Praised = TYPE_SUPPORTED.equals(team2Bean.getSupported()) ? true : false;
                        imgLeftPraise.setImageDrawable(view.getContext().getResources().getDrawable
                                (team1Praised ? R.drawable.player_praised_red : R.drawable.player_praise_red));
                        imgRightPraise.setImageDrawable(view.getContext().getResources().getDrawable
                                (team2Praised ? R.drawable.player_praised_blue : R.drawable.player_praise_blue));
                        // Support is once per match, so isPraise becomes true if either team is
                        // already supported.
                        isPraise = !team1Praised && !team2Praised ? false : true;
                    }

                    // 点赞需要做埋点
                    imgLeftPraise.setOnClickListener(leftPraisedListener);
                    imgRightPraise.setOnClickListener(rightPraisedListener);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The refresh is expected to lead back here through dataObjectChanged once the team
            // info is available.
            this.dataObject.refresh();
        }
    }

    /**
     * Creates a new ScoreObject on each call and starts its load. All view updates happen in the
     * callback, so the score fields may be written some time after bindData returns.
     */
    public void showScore() {
        try {
            mScoreObject = new ScoreObject(networkManager, mgdbID, matchId, matchStage, new ScoreObject.ScoreCallBack() {
                @Override
                public void scoreSuccess(JSONObject jsonObject) {
                    // 比分
                    boolean showScore = SharedPreferencesHelper.getInstance(ApplicationContext.application.getApplicationContext())
                            .getBoolValue(BaseSharedPreferenceHolder.UserSetKey.KEY_USER_SETTING_HIDE_MATCH_SCORE);
                    if (!showScore) {
                        String homeTeamId = jsonObject.optString("homeTeamId");
                        String guestTeamId = jsonObject.optString("guestTeamId");
                        // 接口返回id确定主客队名称
                        if (homeTeamId != null && homeTeamId.equals(team1Bean.getId())) {
                            // optString never returns null, so these checks always pass, and a
                            // missing score writes an empty string.
                            if (jsonObject.optString("homeFullScore") != null) {
                                team1ScoreText.setText(jsonObject.optString("homeFullScore"));
                            }
                            if (jsonObject.optString("guestFullScore") != null) {
                                team2ScoreText.setText(jsonObject.optString("guestFullScore"));
                            }
                        } else if (homeTeamId != null && homeTeamId.equals(team2Bean.getId())) {
                            if (jsonObject.optString("guestFullScore") != null) {
                                team1ScoreText.setText(jsonObject.optString("guestFullScore"));
                            }
                            if (jsonObject.optString("homeFullScore") != null) {
                                team2ScoreText.setText(jsonObject.optString("homeFullScore"));
                            }
                        }
                    } else {
                        // Hidden scores still fall through to the basketball quarter table below,
                        // which writes the totals from the same response.
                        team1ScoreText.setText("---");
                        team2ScoreText.setText("---");
                    }

                    // The quarter table exists only for sport item "2". An empty currentQuarter
                    // hides the pitch button with INVISIBLE, so its space is kept.
                    if ("2".equals(sportItemId)) {
                        String quarter = jsonObject.optString("currentQuarter");
                        if (!TextUtils.isEmpty(quarter)) {
                            imgPitchBtn.setVisibility(View.VISIBLE);
                            imgPitchBtn.setText(quarter);
                            // 进行中的比赛显示节次
                        } else {
                            imgPitchBtn.setVisibility(View.INVISIBLE);
                            imgPitchBtn.setText("");
                        }
                        JSONArray quarterArr = jsonObject.optJSONArray("quarter");
                        // Without a quarter array the method returns before the pitch layout is
                        // shown or the adapter is attached, so the table stays in its earlier
                        // state.
                        if (quarterArr == null) {
                            return;
                        }

                        llPitchLayout.setVisibility(View.VISIBLE);//显示比分

                        // optJSONObject returns null for entries that are not objects, so the list
                        // can hold nulls; hasOverTime skips them.
                        List<JSONObject> list = new ArrayList<>();
                        for (int i = 0; i < quarterArr.length(); i++) {
                            list.add(quarterArr.optJSONObject(i));
                        }
                        try {
                            // A total row is appended after the quarters. It uses the response's
                            // home and guest scores directly, without the team1/team2 swap applied
                            // to the header.
                            JSONObject overtimeScore = new JSONObject();
                            overtimeScore.put("HomeScore", jsonObject.optString("homeFullScore"));
                            overtimeScore.put("Quarter", ApplicationContext.application.getString(R.string.wdcup_total_score));
                            overtimeScore.put("VisitingScore", jsonObject.optString("guestFullScore"));
                            overtimeScore.put("title", ApplicationContext.application.getString(R.string.wdcup_total_score));
                            list.add(overtimeScore);
                            // The span is set to 400 when any row is titled with the overtime
                            // literal checked by hasOverTime, and to 0 otherwise.
                            if (hasOverTime(list)) {
                                mRecyclerView.setSpanPixel(400);
                            } else {
                                mRecyclerView.setSpanPixel(0);
                            }
                        } catch (Exception e) {
                            // A failure while building the total row is only logged. The adapter
                            // is still bound with whatever rows were added.
                            e.printStackTrace();
                        }
                        // The adapter gets the finished list before it is set on the list, so the
                        // first layout already has every row.
                        backAdapter.bindData(list, true);
                        mRecyclerView.setAdapter(backAdapter);
                    }
                }
            });
            // The callback is passed in the constructor, so it is in place before loading starts.
            mScoreObject.loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 检查列表中是否包含加时 要收起
    public boolean hasOverTime(List<JSONObject> list) {
        // Returns true at the first row whose "title" equals the literal; null rows are skipped.
        // optString gives "" for a missing title, so such rows never match, and an empty list
        // returns false.
        for (int i = 0; i < list.size(); i++) {
            JSONObject item = list.get(i);
            if (item == null) {
                continue;
            }
            String title = item.optString("title");
            if ("加时".equals(title)) {
                return true;
            }
        }
        return false;
    }

    View.OnClickListener leftPraisedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The checks run in order: a missing match id, then no logged-in user (which starts
            // the SDK login and stops), then an existing support. Only after all three does the
            // request go out.
            UEMAgent.onClick(v);
            if (TextUtils.isEmpty(dataBean.getMgdbId())) {
                return;
            }
            // Assigns activeAccountInfo as a side effect, which the check below reads.
            getActiveAccountInfo();
            // getActiveAccountInfo reads the current user again on each click.
            if (activeAccountInfo == null || activeAccountInfo.getUid() == null) {
                LoginUtil loginUtil = new LoginUtil(ApplicationContext.application);
                loginUtil.startSDKLogin(ApplicationContext.application);
                return;
            }
            // Refuses when team1 is already supported or when isPraise shows a support on either
            // side; the user sees the already-supported message.
            if (TYPE_SUPPORTED.equals(MiguUtils.notEmpty(team1Bean.getSupported())) || isPraise) {
                UiUtil.showMessage(ApplicationContext.application.getString(R.string.wdcup_match_has_help));
                return;
            }
            // The like event is tracked before the request, so it is recorded even if the request
            // later fails.
            addPraisePoint();
            // The request uses mgdbID from the init parameters and team1's id, while the guard
            // above checked the dataBean's own mgdb id.
            PraiseObject obj = new PraiseObject(networkManager, mgdbID, team1Bean.getId(), v.getContext(), new PraiseObject.PraiseCallBack() {
                @Override
                public void praiseSuccess(TeamInfoBean baseTeamInfoBean) {
                    if (baseTeamInfoBean != null && baseTeamInfoBean.getBody() != null) {
                        // Team1 is replaced by the first confronting team of the response, and its
                        // supported flag is set locally, so the check two lines below passes when
                        // notNumEmpty passes the value through unchanged.
                        team1Bean = baseTeamInfoBean.getBody().getConfrontTeams().get(0);
                        team1Bean.setSupported(TYPE_SUPPORTED);
                        if (team1Bean != null) {
                            if (TYPE_SUPPORTED.equals(MiguUtils.notNumEmpty(team1Bean.getSupported()))) {
                                // A support count that is missing or not an integer shows as 0.
                                int temp_left = parseSupports(team1Bean.getSupports());
                                // Only the left count is updated on the progress bar; the right
                                // side keeps the value from the last bind.
                                progress.setINum(temp_left);
                                mRedTeamSupportTxt.setText(temp_left + "");
                                imgLeftPraise.setImageDrawable(v.getContext().getResources().getDrawable(R.drawable.player_praised_red));
                                isPraise = true;
                            }
                        }
                    }
                }

                @Override
                public void praiseFailure() {
                }
            });
            obj.refresh();
        }
    };

    View.OnClickListener rightPraisedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Mirrors the left listener for team2 and the second confronting team. It also reports
            // the support through supportTeamsPro after the like event.
            UEMAgent.onClick(v);
            if (TextUtils.isEmpty(dataBean.getMgdbId())) {
                return;
            }
            getActiveAccountInfo();
            if (activeAccountInfo == null || activeAccountInfo.getUid() == null) {
                LoginUtil loginUtil = new LoginUtil(ApplicationContext.application);
                loginUtil.startSDKLogin(ApplicationContext.application);
                return;
            }
            if (TYPE_SUPPORTED.equals(MiguUtils.notEmpty(team2Bean.getSupported())) || isPraise) {
                UiUtil.showMessage(ApplicationContext.application.getString(R.string.wdcup_match_has_help));

                return;
            }
            addPraisePoint();
            // Sends the match's mgdb id and this section's path before the praise request starts.
            ActionToProbeHelper.supportTeamsPro(dataBean.getMgdbId(), getPath());
            PraiseObject obj = new PraiseObject(networkManager, mgdbID, team2Bean.getId(), v.getContext(), new PraiseObject.PraiseCallBack() {
                @Override
                public void praiseSuccess(TeamInfoBean baseTeamInfoBean) {
                    if (baseTeamInfoBean != null && baseTeamInfoBean.getBody() != null) {
                        // Team2 is taken from index 1 of the response's confronting teams,
                        // matching the order used in bindData.
                        team2Bean = baseTeamInfoBean.getBody().getConfrontTeams().get(1);
                        team2Bean.setSupported(TYPE_SUPPORTED);
                        if (team2Bean != null) {
                            if (TYPE_SUPPORTED.equals(MiguUtils.notNumEmpty(team2Bean.getSupported()))) {
                                // As on the left, a count that is not an integer shows as 0.
                                int temp_right = parseSupports(team2Bean.getSupports());
                                // Only the right count is updated on the progress bar; the left
                                // keeps its bound value.
                                progress.setONum(temp_right);
                                mBlueTeamSupportTxt.setText(temp_right + "");
                                imgRightPraise.setImageDrawable(v.getContext().getResources().getDrawable(R.drawable.player_praised_blue));
                                isPraise = true;
                            }
                        }
                    }

                }

                @Override
                public void praiseFailure() {

                }
            });
            obj.refresh();
        }
    };

    /**
     * 预约
     */
    View.OnClickListener reserveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The subscribe event is tracked before any check, so a tap with no match id or no
            // login is still recorded.
            UEMAgent.onClick(v);
            addReservePoint();
            if (TextUtils.isEmpty(dataBean.getMgdbId())) {
                return;
            }
            getActiveAccountInfo();
            if (activeAccountInfo == null || activeAccountInfo.getUid() == null) {
                LoginUtil loginUtil = new LoginUtil(ApplicationContext.application);
                loginUtil.startSDKLogin(ApplicationContext.application);
                return;
            }
            // A reservation needs a non-empty match id and a start time. With startTime 0, which
            // is the optLong default, the tap does nothing further.
            if (dataBean != null && !TextUtils.isEmpty(dataBean.getMgdbId()) && startTime != 0) {
                // The video bean carries the match id, the title, the start and end times and the
                // logo to both the server subscription and the local alarm.
                final VideoBean videoBean = new VideoBean();
                videoBean.setId(dataBean.getMgdbId());
                videoBean.setType("WORLD_CUP");
                videoBean.setContName(dataBean.getTitle());
                videoBean.setShareSubTitle(dataBean.getTitle());
                videoBean.setsTime(startTime);
                videoBean.seteTime(endTime);
                videoBean.setImgUrl(dataBean.getCompetitionLogo());
                // A subscribe status of 1 means already subscribed, and the click then restores
                // the local alarm and the cancel button.
                if (dataBean.getSubscribeStatus() != 1) {
                    // Server path: the local alarm, the subscribe status and the UI change only in
                    // onSuccess, after the server accepts.
                    SubscribeObject subscribeObject = new SubscribeObject(networkManager);
                    subscribeObject.setSubscribeCallback(new SubscribeObject.SubscribeCallback() {
                        @Override
                        public void onSuccess(int status, JSONObject jsonObject, List<SubscribeBean> subscribeBeans) {
                            // The local alarm is set before the status changes to 1, and bindData
                            // later reads that alarm to choose the subscribed state.
                            VideoAlarmModel.subScribleAlarm(videoBean, startTime, endTime);
                            dataBean.setSubscribeStatus(1);

                            UiUtil.showMessage(ApplicationContext.application.getString(R.string.wdcup_subscribe_success_remind));
                            // The match's reservation count, with this one added.
                            counts = parseSupports(dataBean.getReservations()) + 1;
                            // For example, reservations "41" becomes 42. A missing or non-numeric
                            // value parses as 0 and shows 1.
                            reserveNum.setText(counts + ApplicationContext.application.getString(R.string.wdcup_people_has_subscribe));
                            imgReserve.setImageDrawable(imgReserve.getContext()
                                    .getResources().getDrawable(R.drawable.icon_reserve_end_pp));
                            // Swapping the listener makes the next tap on the same icon cancel.
                            imgReserve.setOnClickListener(cancelListener);
                        }

                        @Override
                        public void onFail(int status, String errMsg) {
                            // On failure only a message is shown; the icon and listener stay as
                            // they were, so the tap can be retried.
                            UiUtil.showMessage(ApplicationContext.application.getString(com.cmcc.valrerex.player.R.string.mgplayer_has_subscribe_failed));
                        }
                    });
                    subscribeObject.addSubscribe(videoBean, videoBean.getType());
                } else {
                    // Already subscribed on the server: only the local alarm and the icon are
                    // restored, with no request, and the count text is not changed.
                    VideoAlarmModel.subScribleAlarm(videoBean, startTime, endTime);
                    UiUtil.showMessage(ApplicationContext.application.getString(R.string.wdcup_subscribe_success_remind));
                    imgReserve.setImageDrawable(imgReserve.getContext()
                            .getResources().getDrawable(R.drawable.icon_reserve_end_pp));
                    imgReserve.setOnClickListener(cancelListener);
                }
            }
        }
    };

    /**
     * 取消预约
     */
    View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cancels in two server steps: the book request first, then the subscription delete
            // inside its success, and only then the local alarm and UI. The whole handler is
            // wrapped so that any exception is only logged.
            UEMAgent.onClick(v);
            try {
                // As with reserving, the cancel event is tracked before the match id and login
                // checks.
                cancelReservePoint();
                if (TextUtils.isEmpty(dataBean.getMgdbId())) {
                    return;
                }
                getActiveAccountInfo();
                if (activeAccountInfo == null || activeAccountInfo.getUid() == null) {
                    LoginUtil loginUtil = new LoginUtil(ApplicationContext.application);
                    loginUtil.startSDKLogin(ApplicationContext.application);
                    return;
                }
                if (dataBean != null && !TextUtils.isEmpty(dataBean.getMgdbId()) && startTime != 0) {
                    // The subscription delete is started only from this listener's success;
                    // nothing else in this handler follows the book request.
                    BookObject bookObject = new BookObject(networkManager, dataBean.getMgdbId(), "0", 0);
                    bookObject.setBookListener(new BookObject.BookListener() {
                        @Override
                        public void success(final String counts) {
                            // The alarm bean carries only the content id, the title and the start
                            // time, built to identify the local alarm to cancel.
                            final VideoAlarmBean videoAlarmBean = new VideoAlarmBean();
                            videoAlarmBean.setContentId(dataBean.getMgdbId());
                            videoAlarmBean.setTitle(dataBean.getTitle());
                            videoAlarmBean.setTime(startTime);
                            SubscribeObject subscribeObject = new SubscribeObject(networkManager);
                            subscribeObject.setSubscribeCallback(new SubscribeObject.SubscribeCallback() {
                                @Override
                                public void onSuccess(int status, JSONObject jsonObject, List<SubscribeBean> subscribeBeans) {
                                    // The local alarm is removed only after the server delete
                                    // succeeds, so a failed delete leaves the match showing as
                                    // subscribed.
                                    VideoAlarmModel.cancelVideoAlarm(videoAlarmBean);
                                    dataBean.setSubscribeStatus(0);

                                    UiUtil.showMessage(ApplicationContext.application.getString(R.string.wdcup_subscribe_cancel_success));
                                    // The text uses the count returned by the book request, not a
                                    // local decrement.
                                    reserveNum.setText(counts + ApplicationContext.application.getString(R.string.wdcup_people_has_subscribe));
                                    imgReserve.setImageDrawable(imgReserve.getContext()
                                            .getResources().getDrawable(R.drawable.icon_reserve_start_pp));
                                    imgReserve.setOnClickListener(reserveListener);
                                }

                                @Override
                                public void onFail(int status, String errMsg) {
                                    UiUtil.showMessage(ApplicationContext.application.getString(com.cmcc.valrerex.player.R.string.mgplayer_has_cancelsubscribe_failed));
                                }
                            });

                            // Deletes by the dataBean's mgdb id; the callback set above handles
                            // both outcomes.
                            subscribeObject.deletesubscribe(dataBean.getMgdbId());
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Tracking helper. It fetches the action for the event type, stamps the page id, this
     * section's path and the match's mgdbID, and hands it to the router's probe interceptor. Any
     * exception, including a missing action, is only logged, so tracking cannot stop the click
     * handler.
     */
    private void addReservePoint(){
        try{
            ActionBean actionBean = ActionHolder.getInstance().getActionByType("INTERACTION_SUBSCRIBE");
            actionBean.params.pageID = "WC_RESERVE";
            actionBean.params.location = getPath();
            // Sized for the single mgdbId entry.
            actionBean.params.extra = new HashMap<>(1);
            actionBean.params.extra.put("mgdbId" , mgdbID);
            RouterRule.getInstance().probeIntercepter(actionBean);
        }catch (Exception e){
            e.printStackTrace();

        }
    }

    /**
     * Same pattern as addReservePoint for the cancel-subscribe event; cancelListener calls it
     * first.
     */
    private void cancelReservePoint(){
        try{
            ActionBean actionBean = ActionHolder.getInstance().getActionByType("INTERACTION_CANCEL_SUBSCRIBE");
            actionBean.params.pageID = "WC_RESERVE";
            actionBean.params.location = getPath();
            actionBean.params.extra = new HashMap<>(1);
            actionBean.params.extra.put("mgdbId" , mgdbID);
            RouterRule.getInstance().probeIntercepter(actionBean);
        }catch (Exception e){
            e.printStackTrace();

        }
    }

    /**
     * Same pattern for the like event; both praise listeners call it before sending their request.
     */
    private void addPraisePoint(){
        try{
            ActionBean actionBean = ActionHolder.getInstance().getActionByType("INTERACTION_LIKE");
            actionBean.params.pageID = "WC_RESERVE";
            actionBean.params.location = getPath();
            actionBean.params.extra = new HashMap<>(1);
            actionBean.params.extra.put("mgdbId" , mgdbID);
            RouterRule.getInstance().probeIntercepter(actionBean);
        }catch (Exception e){
            e.printStackTrace();

        }
    }

    /**
     * Same pattern for the cancel-like event, but with page id "WC_PRAIS" where the other three
     * helpers use "WC_RESERVE".
     */
    private void cancelPraisePoint(){
        try{
            ActionBean actionBean = ActionHolder.getInstance().getActionByType("INTERACTION_CANCEL_LIKE");
            actionBean.params.pageID = "WC_PRAIS";
            actionBean.params.location = getPath();
            actionBean.params.extra = new HashMap<>(1);
            actionBean.params.extra.put("mgdbId" , mgdbID);
            RouterRule.getInstance().probeIntercepter(actionBean);
        }catch (Exception e){
            e.printStackTrace();

        }
    }

    /**
     * The id and name are stored in RouterParams under the team detail activity's name, in slots 1
     * and 2, before routing, so they are in place when the jump runs. Unlike the tracking helpers,
     * this has no catch.
     */
    private void goToTeamDetailPage(Context context, String id, String name) {
        RouterParams.getInstance().putParam("com.cmcc.valrerex.ppsport.view.activity.PPTeamDetailActivity", 1, id);
        RouterParams.getInstance().putParam("com.cmcc.valrerex.ppsport.view.activity.PPTeamDetailActivity", 2, name);
        ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
        actionBean.params.pageID = "PPTV_TEAM_DETAIL";
        actionBean.params.location = getPath();
        RouterRule.getInstance().processAction(context, actionBean);
    }

    @Override
    public int getItemTypeInternal(int position) {
        // The section has a single item layout, whatever the position.
        return R.layout.item_worldcup_reserve_pp_sport_new;
    }

    @Override
    public int getItemCountInternal() {
        // One row once the data object holds a team-info body and showSection is true, otherwise
        // 0, which hides the section. The data object is cast without a null check, unlike in
        // bindData.
        TeamInfoBean teamInfoBean = ((IxveVikInfoObject) this.dataObject).teamInfoBean;
        if (teamInfoBean != null && teamInfoBean.getBody() != null && showSection) {
            return 1;
        }
        return 0;
    }

    //获取当前账户信息
    public void getActiveAccountInfo() {
        // Reads the current user again on each call; the listeners call this right before their
        // login check.
        activeAccountInfo = UserService.getInstance(ApplicationContext.application).getActiveAccountInfo();
    }

    /**
     * For example, "15" gives 15. A null, "null", "abc" or "3000000000" (beyond int range) throws
     * NumberFormatException and gives 0.
     */
    private static int parseSupports(String supports) {
        try {
            return Integer.parseInt(supports);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public boolean separatedLoad() {
        return true;
    }
}
