/*
 * Shows a RecyclerView list of guess cards and vote cards built from VoteAndGuessBean.DataBean
 * items, and picks each card's layout from the item's type string: "0" is a guess card, "1" is a
 * vote card, and anything else gets a blank view. Binding makes the card's parent layout visible
 * and then posts initGuess or initVote to the main thread. Those methods fill a single
 * HorizontalViewHolder class that holds the views of both layouts, hand the options to a nested
 * GuessViewAdapter or VoteViewAdapter, and wire header links that build ActionBeans for
 * RouterRule. A tap on a two-option vote runs handlerVote and then addVote. addVote first submits
 * an order through FussBallOrderInteractorImpl, and only after that succeeds does it send the vote
 * through FussBallGrambleProObject and react to the response code. The setters' values are read
 * when a card is bound or a link is clicked, so later changes reach only cards bound or clicked
 * afterwards.
 */
package com.cmcc.union.miguworldcupsdk.comp.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.clean.domain.executor.impl.ThreadExecutor;
import com.cmcc.valrerex.foundation.clean.threading.MainThreadImpl;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.foundation.util.Constants;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.bean.UserInfo;
import com.cmcc.union.miguworldcupsdk.comp.bean.VoteAndGuessBean;
import com.cmcc.union.miguworldcupsdk.config.sdk.MiguWCConfig;
import com.cmcc.union.miguworldcupsdk.config.sdk.WrapinterfaceHelper;
import com.cmcc.union.miguworldcupsdk.config.sdk.mgInterface.common.UserInterface;
import com.cmcc.union.miguworldcupsdk.util.MiGuCallBack;
import com.cmcc.union.miguworldcupsdk.util.MiguUtils;
import com.cmcc.union.miguworldcupsdk.widget.WorldCupNestedRecyclerView;
import com.cmcc.valrerex.layout.view.WorldCupPraiseView;
import com.cmcc.union.miguworldcupsdk.widget.dialog.impl.FussBallGrambleProObject;
import com.cmcc.union.miguworldcupsdk.widget.dialog.impl.FussBallOrderInteractor;
import com.cmcc.union.miguworldcupsdk.widget.dialog.impl.FussBallOrderInteractorImpl;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * BaseRecyclerAdapter supplies getItem, context and the onBindHoder hook that is overridden here.
 * The type of each item decides both its layout and which init method fills it.
 */
public class GuessAndVoteViewAdapter extends BaseRecyclerAdapter<VoteAndGuessBean.DataBean> {
    /**
     * The three header flags nest. If showTitle is false the header is hidden and the other two
     * flags are ignored. If it is true, showVoteTitle decides whether the record link is set up,
     * and showRecord picks the "more interaction" link or the "guess record" link. initVote and
     * initGuess read showVoteTitle in opposite senses.
     */
    public boolean showTitle = true;//用于确认是否需要隐藏标题布局
    public boolean showRecord = true;//如果需要显示标题则用于确认显示值
    public boolean showVoteTitle = true;//投票的隐藏标题
    /**
     * This is the play type passed to FussBallGrambleProObject in addVote. Nothing in this class
     * changes it from "3".
     */
    private String betType = "3";
    public int position = -1;
    /**
     * mLocation and mgdbId come from setLocation. addMoreInteraction sends both, and addGuessPoint
     * sends only mgdbId, with a fixed location.
     */
    private String mLocation;
    private String mgdbId;
    /**
     * This injected manager goes to VoteViewAdapter and FussBallGrambleProObject. The order step
     * in addVote uses its own RetrofitNetworkManager instead.
     */
    private NetworkManager networkManager;
    /**
     * goMoreGuessList forwards this object as a string extra. If setParams was never called,
     * params.toString() throws inside that method's try block and the page jump does not happen.
     */
    private JSONObject params;

    /**
     * helper and userInterface are kept for the adapter's lifetime. userInfo is a cached login
     * lookup that initVote and handlerVote fetch again before they use it, so a login made after
     * construction is seen.
     */
    private WrapinterfaceHelper helper;
    private UserInterface userInterface;
    private UserInfo userInfo;

    /**
     * The constructor stores the manager and looks up the logged-in user once. That first value
     * can be null if nobody is logged in, and handlerVote checks for that before voting.
     */
    public GuessAndVoteViewAdapter(Context context, NetworkManager networkManager) {
        super(context);
        this.networkManager = networkManager;
        helper = new WrapinterfaceHelper();
        userInterface = helper.getUserInterface();
        userInfo = userInterface.getloginUserInfo(this.context);
    }

    /**
     * The parameters come in the order showTitle, showVoteTitle, showRecord, which differs from
     * the order of the field declarations. Cards already on screen keep their header until they
     * are bound again.
     */
    public void setHeaderView(boolean showTitle, boolean showVoteTitle, boolean showRecord) {
        this.showTitle = showTitle;
        this.showVoteTitle = showVoteTitle;
        this.showRecord = showRecord;
    }

    /**
     * The location is sent only by addMoreInteraction, while mgdbId goes out with both event
     * actions.
     */
    public void setLocation(String location, String mgdbId) {
        mLocation = location;
        this.mgdbId = mgdbId;
    }

    /**
     * The JSON is held as is and turned into a string only when the "more guess" link is clicked.
     */
    public void setParams(JSONObject params) {
        this.params = params;
    }

    /**
     * Makes only the parent layout that matches the item's type visible. Filling the card is
     * posted to the main thread, so the views are populated after this method returns. Types other
     * than "0" and "1" do nothing here. Any exception, including a failed cast, is printed and
     * swallowed.
     */
    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, final VoteAndGuessBean.DataBean dataBean, int p) {
        if (holder != null && dataBean != null) {
            try {
                final HorizontalViewHolder hvHolder = (HorizontalViewHolder) holder;
                if (dataBean != null) {
                    if ("0".equals(MiguUtils.notEmpty(dataBean.getType()))) {//竞猜展示
                        hvHolder.guessParentLayout.setVisibility(View.VISIBLE);
                        // hvHolder and dataBean are final so the posted Runnable can capture them.
                        // The Runnable binds this exact pair when the main thread runs it.
                        MainThreadImpl.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                initGuess(hvHolder, dataBean);
                            }
                        });
                    } else if ("1".equals(MiguUtils.notEmpty(dataBean.getType()))) {//投票
                        hvHolder.voteParentLayout.setVisibility(View.VISIBLE);
                        MainThreadImpl.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                initVote(hvHolder, dataBean);
                            }
                        });

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps the type to a view type: "0" gives 0, "1" gives 1, and a null item or any other string
     * gives 2. For example, type "5" gives 2, onCreateViewHolder then makes a blank view, and
     * onBindHoder leaves that view alone.
     */
    @Override
    public int getItemViewType(int position) {
        VoteAndGuessBean.DataBean dataBean = getItem(position);
        String type = dataBean == null ? "" : MiguUtils.notEmpty(dataBean.getType());
        return "0".equals(type) ? 0 : ("1".equals(type) ? 1 : 2);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View holder = null;
        try {
            // The counter starts at -1 and counts the holders created; it is never reset here.
            // The layout is picked from viewType.
            position++;
            // Type "0" inflates the guess layout and "1" the vote layout. For any other type an
            // empty view is used.
            if (viewType == 0) {//竞猜展示
                holder = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teams_guess, parent, false);
            } else if (viewType == 1) {//投票
                holder = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teams_vote, parent, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Type 2 and failed inflations both end up here. The plain View still gets wrapped in a
        // HorizontalViewHolder, so onBindHoder's cast to that class succeeds for every item.
        if (holder == null) {
            holder = new View(parent.getContext());
        }

        return new HorizontalViewHolder(holder);

    }

    /**
     * Configures the vote header, then lays out the options. More than two options go to a nested
     * VoteViewAdapter list. Two or fewer show a left/right PK bar with one vote button per side.
     */
    private void initVote(final HorizontalViewHolder hvHolder, final VoteAndGuessBean.DataBean dataBean) {
        try {
            //切换标题
            if (!showTitle) {//如果准备采用这个样式，需要隐藏标题
                hvHolder.voteRlHeader.setVisibility(View.GONE);
            } else {
                hvHolder.voteRlHeader.setVisibility(View.VISIBLE);
                // When showVoteTitle is false the header stays visible but tv_vote_record is not
                // touched. It keeps the text and listener it already had from its layout or from
                // an earlier binding.
                if (showVoteTitle) {
                    // When true, the link opens the "more guess" page and then probes a
                    // MORE_INTERACTION action. When false, it shows "guess record", which needs a
                    // logged-in user.
                    if (showRecord) {//显示更多互动
                        hvHolder.tv_vote_record.setText(ApplicationContext.application.getString(R.string.wdcup_more_interaction));
                        Drawable drawable1 = context.getResources().getDrawable(R.drawable.icon_more);
                        hvHolder.tv_vote_record.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);
                        hvHolder.tv_vote_record.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UEMAgent.onClick(v);
                                goMoreGuessList();
                                addMoreInteraction();
                            }
                        });
                    } else {//显示竞猜记录
                        Drawable drawable1 = context.getResources().getDrawable(R.drawable.icon_more);
                        hvHolder.tv_vote_record.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);
                        // This call replaces the drawables set just before it, so the "guess
                        // record" link ends up with no end icon.
                        hvHolder.tv_vote_record.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        hvHolder.tv_vote_record.setText(ApplicationContext.application.getString(R.string.wdcup_guess_record));
                        hvHolder.tv_vote_record.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UEMAgent.onClick(v);
                                // Login is checked again at click time rather than taken from the
                                // cached userInfo. A missing uid starts the login screen, and no
                                // page jump or probe happens.
                                UserInfo mUserInfo = new WrapinterfaceHelper().getUserInterface().getloginUserInfo(context);
                                if (mUserInfo != null && mUserInfo.getUid() != null) {
                                    goMyGuessList();
                                    addGuessPoint();
                                } else {
                                    new WrapinterfaceHelper().getUserInterface().startlogin(context);
                                }
                            }
                        });
                    }
                }
            }
            hvHolder.voteTitle.setText(MiguUtils.notEmpty(dataBean.getTitle()));
            // getOptions() is dereferenced here without a null check. A null list throws into the
            // catch at the end of the method, so none of the views below get bound.
            if (dataBean.getOptions().size() > 2) {
                hvHolder.moreVoteLayout.setVisibility(View.VISIBLE);
                hvHolder.twoVoteLayout.setVisibility(View.GONE);
                hvHolder.voteRecyclerview.setLayoutManager(new MiguLinearLayoutManager(context));
                userInfo = userInterface.getloginUserInfo(context);

                VoteViewAdapter adapter = new VoteViewAdapter(context);
                adapter.bindData(dataBean.getOptions(), false);
                // The vote adapter receives the whole item and the injected network manager, not
                // only the option list.
                adapter.setParams(dataBean, networkManager);
                hvHolder.voteRecyclerview.setAdapter(adapter);
            } else {

                // This path handles zero, one or two options. Voting from here always uses option
                // 0 for the left button and option 1 for the right one.
                List<VoteAndGuessBean.DataBean.OptionsBean> allOptions = dataBean.getOptions();
                hvHolder.twoVoteLayout.setVisibility(View.VISIBLE);
                hvHolder.moreVoteLayout.setVisibility(View.GONE);

                // Showing one team image is enough to make both image views visible. A side whose
                // URL is missing then gets MiguUtils.notEmpty(null) as its URI.
                if (dataBean.getTeamAImg() != null || dataBean.getTeamBImg() != null) {
                    hvHolder.pkOne.setVisibility(View.VISIBLE);
                    hvHolder.pkTwo.setVisibility(View.VISIBLE);
                } else {
                    hvHolder.pkOne.setVisibility(View.GONE);
                    hvHolder.pkTwo.setVisibility(View.GONE);
                }
                hvHolder.pkOne.setImageURI(MiguUtils.notEmpty(dataBean.getTeamAImg()));
                hvHolder.team1Name.setText(MiguUtils.notEmpty(dataBean.getTeamAName()));
                hvHolder.pkTwo.setImageURI(MiguUtils.notEmpty(dataBean.getTeamBImg()));
                hvHolder.team2Name.setText(MiguUtils.notEmpty(dataBean.getTeamBName()));

                // A list that is present but empty makes get(0) throw into the method's catch. A
                // list with one option leaves two as null, and the bar is set to 0 and 0.
                if (allOptions != null) {
                    final VoteAndGuessBean.DataBean.OptionsBean one = allOptions.get(0);
                    final VoteAndGuessBean.DataBean.OptionsBean two = allOptions.size() > 1 ? allOptions.get(1) : null;

                    if (one != null && one.getSupports() != null
                            && two != null && two.getSupports() != null) {
                        try {
                            // The supports strings are parsed as floats, so "120" and "80" become
                            // setSettings(120f, 80f). A value that cannot be parsed makes
                            // Float.valueOf throw, and the bar falls back to 0 and 0.
                            hvHolder.twoTeamPk.setSettings(
                                    Float.valueOf(MiguUtils.notNumEmpty(one.getSupports())),
                                    Float.valueOf(MiguUtils.notNumEmpty(two.getSupports()))
                            );
                        } catch (Exception e) {
                            hvHolder.twoTeamPk.setSettings(0.0F, 0.0F);
                        }
                    } else {
                        hvHolder.twoTeamPk.setSettings(0.0F, 0.0F);
                    }

                    //加载自定义pk视图
                    hvHolder.twoTeamPk.setData(hvHolder.leftPre, hvHolder.rightPre);

                    // Each bind shows the vote buttons again and hides the count texts. This
                    // undoes the "no votes left" state that addVote may have applied to a recycled
                    // holder.
                    hvHolder.imgVoteLeft.setVisibility(View.VISIBLE);
                    hvHolder.tvVoteLeft.setVisibility(View.GONE);
                    hvHolder.imgVoteLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UEMAgent.onClick(v);
                            // Only one plus image is passed as non-null. handlerVote uses that to
                            // choose the option: left gives option 0 and right gives option 1.
                            handlerVote(hvHolder, hvHolder.twoTeamPk, hvHolder.imgLeftPlus, null, dataBean);
                        }
                    });

                    hvHolder.imgVoteRight.setVisibility(View.VISIBLE);
                    hvHolder.tvVoteRight.setVisibility(View.GONE);
                    hvHolder.imgVoteRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UEMAgent.onClick(v);
                            // The right button passes imgRightPlus, so handlerVote takes option 1.
                            // If the list has only one option, that lookup throws and no vote is
                            // sent.
                            handlerVote(hvHolder, hvHolder.twoTeamPk, null, hvHolder.imgRightPlus, dataBean);
                        }
                    });

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the guess header, the end marker, the title, the count of participants and the team
     * images. It then groups the options into rows for a nested GuessViewAdapter.
     */
    private void initGuess(final HorizontalViewHolder holder, VoteAndGuessBean.DataBean dataBean) {
        try {
            //切换标题   竞猜记录与更多互动
            if (!showTitle) {//如果准备采用这个样式，需要隐藏标题
                holder.rlHeader.setVisibility(View.GONE);
            } else {
                holder.rlHeader.setVisibility(View.VISIBLE);
                // This test is the reverse of initVote's. Here the record link is set up only when
                // showVoteTitle is false, and when it is true tv_guess_record keeps whatever it
                // already had.
                if (showVoteTitle) {

                } else {//不显示标题
                    if (showRecord) {//显示更多互动
                        holder.tv_guess_record.setText(ApplicationContext.application.getString(R.string.wdcup_more_interaction));
                        Drawable drawable1 = context.getResources().getDrawable(R.drawable.icon_more);
                        holder.tv_guess_record.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);
                        holder.tv_guess_record.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UEMAgent.onClick(v);
                                goMoreGuessList();
                                addMoreInteraction();
                            }
                        });
                    } else {//显示竞猜记录
                        Drawable drawable1 = context.getResources().getDrawable(R.drawable.icon_more);
                        holder.tv_guess_record.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);
                        holder.tv_guess_record.setText(ApplicationContext.application.getString(R.string.wdcup_guess_record));
                        // The link follows the same rule as the vote card: with a uid at click
                        // time it opens "my guess" and probes MY_GUESS, and without one it starts
                        // login.
                        holder.tv_guess_record.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UEMAgent.onClick(v);
                                UserInfo userInfo = new WrapinterfaceHelper().getUserInterface().getloginUserInfo(context);
                                if (userInfo != null && userInfo.getUid() != null) {
                                    goMyGuessList();
                                    addGuessPoint();
                                } else {
                                    new WrapinterfaceHelper().getUserInterface().startlogin(context);
                                }
                            }
                        });
                    }
                }
            }
            // The layout manager is set before the adapter is attached. It is set on every bind,
            // even when the options are null and no adapter gets set.
            holder.mRecyclerView.setLayoutManager(new MiguLinearLayoutManager(context));
            // A guessingSwitch of "3" shows the end-record image, and "1" or "2" hides it. Any
            // other value, including empty, leaves its visibility as it was from the layout or an
            // earlier binding.
            if ("3".equals(MiguUtils.notEmpty(dataBean.getGuessingSwitch()))) {

                holder.btnEndRecord.setVisibility(View.VISIBLE);
            } else if ("1".equals(MiguUtils.notEmpty(dataBean.getGuessingSwitch()))
                    || "2".equals(MiguUtils.notEmpty(dataBean.getGuessingSwitch()))) {
                holder.btnEndRecord.setVisibility(View.GONE);
            }

            holder.guessTitle.setText(MiguUtils.notEmpty(dataBean.getTitle()));
            // The participant count is joined directly to the localized suffix, so a guesses value
            // of "15" becomes "15" followed by that string.
            holder.guessKeyWord.setText(MiguUtils.notEmpty(dataBean.getGuesses()) + ApplicationContext.application.getString(R.string.wdcup_ci_join));
            // Both team images must be non-null for the two-team row to show, while the vote card
            // needs only one.
            if (dataBean != null && dataBean.getTeamAImg() != null && dataBean.getTeamBImg() != null) {
                holder.twoLayout.setVisibility(View.VISIBLE);
                holder.imgGuessTeam1.setImageURI(MiguUtils.notEmpty(dataBean.getTeamAImg()));
                holder.imgGuessTeam2.setImageURI(MiguUtils.notEmpty(dataBean.getTeamBImg()));
            } else {
                holder.twoLayout.setVisibility(View.GONE);
            }

            // The split size and the column count depend on how many options there are. Totals of
            // 2 and 4 use split size 2 and two columns. A total of 3, and every other total (0, 1,
            // 5 or more), uses split size 3 and three columns.
            if (dataBean.getOptions() != null) {
                int total = dataBean.getOptions().size();
                List<List<VoteAndGuessBean.DataBean.OptionsBean>> newList = new ArrayList<List<VoteAndGuessBean.DataBean.OptionsBean>>();
                int columnCount = 3;
                switch (total) {
                    case 2:
                        List<List<VoteAndGuessBean.DataBean.OptionsBean>> fList = MiguUtils.splitList(dataBean.getOptions(), 2);
                        columnCount = 2;
                        newList.addAll(fList);
                        break;
                    case 3:
                        List<List<VoteAndGuessBean.DataBean.OptionsBean>> tList = MiguUtils.splitList(dataBean.getOptions(), 3);
                        newList.addAll(tList);
                        break;
                    case 4:
                        List<List<VoteAndGuessBean.DataBean.OptionsBean>> tLista = MiguUtils.splitList(dataBean.getOptions(), 2);
                        columnCount = 2;
                        newList.addAll(tLista);
                        break;
                    default:
                        List<List<VoteAndGuessBean.DataBean.OptionsBean>> tListb = MiguUtils.splitList(dataBean.getOptions(), 3);
                        newList.addAll(tListb);
                        break;
                }
                // The guess adapter gets the column count and the guessingSwitch. Its dialog data
                // is the marketing id, the rule and the minimum unit, all taken from the item.
                GuessViewAdapter adapter = new GuessViewAdapter(context, columnCount, dataBean.getGuessingSwitch());
                adapter.setDialogData(dataBean.getMarketingId(), dataBean.getRule(), dataBean.getMinUnit());
                adapter.bindData(newList, false);
                holder.mRecyclerView.setAdapter(adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the JUMP_INNER_NEW_PAGE action from ActionHolder, points it at the more-guess page
     * with params as a string extra, and has RouterRule process it. A null action or null params
     * throws, and the exception is printed and swallowed.
     */
    private void goMoreGuessList() {
        try {
            ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
            actionBean.params.pageID = "WC_MORE_GUESS";
            actionBean.params.extra = new HashMap<>(1);
            actionBean.params.extra.put("params", params.toString());
            RouterRule.getInstance().processAction(context, actionBean);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the same action type as goMoreGuessList, but with the my-guess page and no extra.
     */
    private void goMyGuessList() {
        try {
            ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
            actionBean.params.pageID = "WC_MY_GUESS";
            RouterRule.getInstance().processAction(context, actionBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills a MY_GUESS action with a fixed location and the current mgdbId, then hands it to
     * probeIntercepter rather than processAction.
     */
    private void addGuessPoint() {
        try {
            ActionBean actionBean = ActionHolder.getInstance().getActionByType("MY_GUESS");
            actionBean.params.pageID = "WC_MY_GUESS";
            actionBean.params.location = "World_Cup_Detail_Page";
            actionBean.params.extra = new HashMap<>(1);
            actionBean.params.extra.put("mgdbId", mgdbId);
            RouterRule.getInstance().probeIntercepter(actionBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like addGuessPoint but uses the MORE_INTERACTION action. Its location is the one given
     * to setLocation, so it is null until setLocation is called.
     */
    private void addMoreInteraction() {
        try {
            ActionBean actionBean = ActionHolder.getInstance().getActionByType("MORE_INTERACTION");
            actionBean.params.pageID = "WC_MORE_INTERACTION";
            actionBean.params.location = mLocation;
            actionBean.params.extra = new HashMap<>(1);
            actionBean.params.extra.put("mgdbId", mgdbId);
            RouterRule.getInstance().probeIntercepter(actionBean);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The holder has fields for both the guess layout and the vote layout. initGuess uses only the
     * guess fields and initVote only the vote fields, so each card touches just the views of the
     * layout it was inflated from.
     */
    public class HorizontalViewHolder extends BaseRecyclerAdapter<VoteAndGuessBean.DataBean>.BaseViewHolder {
        public TextView voteTitle;
        public TextView tv_title_right;
        public TextView childTitle;
        public LinearLayout twoLayout;
        public LinearLayout moreLayout;
        private RelativeLayout rlHeader;

        public MGSimpleDraweeView imgGuessTeam1;
        public MGSimpleDraweeView imgGuessTeam2;

        public MGSimpleDraweeView pkOne;
        public MGSimpleDraweeView pkTwo;

        private ImageView btnEndRecord;

        public TextView guessTitle;
        public TextView guessKeyWord;
        public WorldCupNestedRecyclerView mRecyclerView;
        public TextView tv_guess_record;

        public TextView team1Name;
        public TextView team2Name;

        /**
         * twoTeamPk.setData receives these two labels. addVote hides them once the user has no
         * votes left.
         */
        public TextView leftPre;
        public TextView rightPre;
        public WorldCupPraiseView twoTeamPk;

        public ImageView imgVoteLeft;
        public ImageView imgVoteRight;
        /**
         * In this class the plus images only serve as the side marker that is passed to
         * handlerVote.
         */
        public ImageView imgLeftPlus;
        public ImageView imgRightPlus;

        public LinearLayout guessParentLayout;

        public WorldCupNestedRecyclerView voteRecyclerview;
        public LinearLayout twoVoteLayout;
        public LinearLayout moreVoteLayout;

        public LinearLayout voteParentLayout;
        private RelativeLayout voteRlHeader;
        public TextView tv_vote_name;
        public TextView tv_vote_record;

        /**
         * These show the supporter counts, such as "120人", only after the server reports that the
         * user has run out of votes.
         */
        public TextView tvVoteLeft;
        public TextView tvVoteRight;

        /**
         * Every lookup runs for both layouts. Which fields end up matching a view depends on the
         * layout that was inflated.
         */
        public HorizontalViewHolder(View itemView) {
            super(itemView);
            voteTitle = (TextView) obtainView(R.id.tv_title);
            rlHeader = (RelativeLayout) obtainView(R.id.rl_header);
            btnEndRecord = (ImageView) obtainView(R.id.btn_record_end);
            guessTitle = (TextView) obtainView(R.id.title_text);
            guessKeyWord = (TextView) obtainView(R.id.tv_keyword);
            childTitle = (TextView) obtainView(R.id.tv_child_title);
            twoLayout = (LinearLayout) obtainView(R.id.ll_two_layout);
            moreLayout = (LinearLayout) obtainView(R.id.ll_more_layout);
            team1Name = (TextView) obtainView(R.id.team1_name);
            team2Name = (TextView) obtainView(R.id.team2_name);
            pkOne = (MGSimpleDraweeView) obtainView(R.id.team1_image);
            pkTwo = (MGSimpleDraweeView) obtainView(R.id.team2_image);
            imgGuessTeam1 = (MGSimpleDraweeView) obtainView(R.id.img_guess_team1);
            imgGuessTeam2 = (MGSimpleDraweeView) obtainView(R.id.img_guess_team2);
            mRecyclerView = (WorldCupNestedRecyclerView) obtainView(R.id.id_recyclerview);
            imgVoteLeft = (ImageView) obtainView(R.id.img_vote_left);
            imgVoteRight = (ImageView) obtainView(R.id.img_vote_right);
            leftPre = (TextView) obtainView(R.id.tv_left_text);
            rightPre = (TextView) obtainView(R.id.tv_right_text);
            twoTeamPk = (WorldCupPraiseView) obtainView(R.id.img_pk);
            imgLeftPlus = (ImageView) obtainView(R.id.img_team1_plus);
            imgRightPlus = (ImageView) obtainView(R.id.img_team2_plus);
            guessParentLayout = (LinearLayout) obtainView(R.id.ll_team1_vs_team2);
            tv_guess_record = (TextView) obtainView(R.id.tv_guess_record);

            voteRecyclerview = (WorldCupNestedRecyclerView) obtainView(R.id.vote_recyclerview);
            twoVoteLayout = (LinearLayout) obtainView(R.id.ll_vote_two_layout);
            moreVoteLayout = (LinearLayout) obtainView(R.id.ll_vote_more_layout);
            voteParentLayout = (LinearLayout) obtainView(R.id.ll_vote_team1_vs_team2);

            voteRlHeader = (RelativeLayout) obtainView(R.id.vote_rl_header);
            tv_vote_name = (TextView) obtainView(R.id.tv_vote_name);
            tv_vote_record = (TextView) obtainView(R.id.tv_vote_record);

            tvVoteLeft = (TextView) obtainView(R.id.tx_vote_left);
            tvVoteRight = (TextView) obtainView(R.id.tx_vote_right);

            bindChildClick(itemView);
        }
    }

    /**
     * 执行投票
     *
     * @param hvHolder       当前条目的ViewHolder
     * @param pkView         pk视图
     * @param img_left_plus  左侧选项时不为空
     * @param img_right_plus 右侧选项时不为空
     * @param dataBean       服务器请求实体
     */
    private void handlerVote(final HorizontalViewHolder hvHolder, final WorldCupPraiseView pkView, ImageView img_left_plus, ImageView img_right_plus,
                             final VoteAndGuessBean.DataBean dataBean) {
        // Reads the login user again before each vote. Without a uid, login starts and nothing is
        // sent. If both plus images are null, nothing happens.
        userInfo = userInterface.getloginUserInfo(context);
        try {
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getUid())) {
                /**
                 * 适用于两个选项
                 */
                if (img_left_plus != null) {
                    // The callback only shows the success message. It runs only when the server
                    // returns code 200 together with a message field.
                    addVote(hvHolder, new MiGuCallBack() {
                        @Override
                        public void sucess(boolean isSucess) {
                            UiUtil.showMessage(ApplicationContext.application.getString(R.string.wdcup_vote_success));
                        }
                    }, dataBean, dataBean.getOptions().get(0));
                } else if (img_right_plus != null) {
                    // The right side sends option 1. A list with only one option makes get(1)
                    // throw into the catch, and no order or vote is made.
                    addVote(hvHolder, new MiGuCallBack() {
                        @Override
                        public void sucess(boolean isSucess) {
                            UiUtil.showMessage(ApplicationContext.application.getString(R.string.wdcup_vote_success));
                        }
                    }, dataBean, dataBean.getOptions().get(1));


                }
            } else {
                //跳转到登录界面
                userInterface.startlogin(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 添加投票
     *
     * @param hvHolder
     * @param miGuCallBack
     * @param dataBean
     * @param optionsBean
     */
    private void addVote(final HorizontalViewHolder hvHolder, final MiGuCallBack
            miGuCallBack, final VoteAndGuessBean.DataBean dataBean, final VoteAndGuessBean.DataBean.OptionsBean optionsBean) {
        //实例化参数
        try {
            // Voting takes two steps. First execute() submits an order. When the order succeeds,
            // its number goes into a FussBallGrambleProObject with quantity 1, and refresh() sends
            // the vote. The interactor is given the shared thread executor and the main-thread
            // poster.
            FussBallOrderInteractorImpl fussBallOrderInteractor = new FussBallOrderInteractorImpl(ThreadExecutor.getInstance(),
                    MainThreadImpl.getInstance(), new FussBallOrderInteractor.Callback() {
                @Override
                public void onSubmitOrderSuccess(String orderNo) {
                    // The marketing id, the option id, the option name and the order number all
                    // have to be present. If any of them is null, the order was made but no vote
                    // request is sent, and no message is shown.
                    if (dataBean != null && dataBean.getMarketingId() != null
                            && optionsBean.getLv2Opid() != null && optionsBean.getName() != null
                            && orderNo != null) {
                        FussBallGrambleProObject fussBallGrambleProObject = new FussBallGrambleProObject(
                                networkManager, MiguUtils.notEmpty(dataBean.getMarketingId()), //买法Id
                                MiguUtils.notEmpty(optionsBean.getLv2Opid()),//选项ID
                                MiguUtils.notEmpty(optionsBean.getName()),//选项名称
                                betType,//玩法
                                1,//实际下单数
                                orderNo
                        );
                        //添加监听
                        fussBallGrambleProObject.setListener(new BaseObjectListener() {
                            @Override
                            public void dataObjectChanged(BaseObject mBaseObject, int tag) {
                                try {
                                    if (mBaseObject != null) {
                                        // The code and the message are both required. getInt and
                                        // getString throw JSONException if a key is missing, and
                                        // the catch below then shows nothing, even for a
                                        // successful code.
                                        final int code = mBaseObject.getData().getInt("code");
                                        final String message = mBaseObject.getData().getString("message");
                                        // 200 calls the success callback, 303 means voting has not
                                        // started, and 304 means voting has ended. Any other code
                                        // is compared by its message text with the localized
                                        // "excess times" string, and anything else shows the
                                        // server's message as is.
                                        if (code == 200) {//成功
                                            miGuCallBack.sucess(true);
                                        } else if (code == 303) {
                                            MainThreadImpl.getInstance().post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    UiUtil.showMessage(ApplicationContext.application.getString(R.string.wdcup_vote_not_start));
                                                }
                                            });

                                        } else if (code == 304) {
                                            MainThreadImpl.getInstance().post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    UiUtil.showMessage(ApplicationContext.application.getString(R.string.wdcup_vote_is_over));
                                                }
                                            });

                                        } else if (ApplicationContext.application.getString(R.string.wdcup_excess_times).equals(message)) {
                                            MainThreadImpl.getInstance().post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The counts come from the bound dataBean, not from
                                                    // the response, so they are the numbers from when
                                                    // the card was bound. With supports "120" and "80",
                                                    // the texts read "120人" and "80人".
                                                    hvHolder.tvVoteLeft.setText(MiguUtils.notNumEmpty(dataBean.getOptions().get(0).getSupports()) + "人");
                                                    hvHolder.tvVoteRight.setText(MiguUtils.notNumEmpty(dataBean.getOptions().size() > 1 ? dataBean.getOptions().get(1).getSupports() : null) + "人");
                                                    hvHolder.tvVoteLeft.setVisibility(View.VISIBLE);
                                                    hvHolder.tvVoteRight.setVisibility(View.VISIBLE);
                                                    hvHolder.leftPre.setVisibility(View.GONE);
                                                    hvHolder.rightPre.setVisibility(View.GONE);
                                                    hvHolder.imgVoteLeft.setVisibility(View.GONE);
                                                    hvHolder.imgVoteRight.setVisibility(View.GONE);
                                                    UiUtil.showMessage(ApplicationContext.application.getString(R.string.wdcup_vote_count_is_zero));
                                                }
                                            });
                                        } else {//失败
                                            MainThreadImpl.getInstance().post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    UiUtil.showMessage(message);
                                                }
                                            });

                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // The server's message is shown only when mBaseObject is non-null. If
                            // jsonObject has no "message" key, the JSONException is printed and
                            // nothing is shown.
                            @Override
                            public void dataObjectFailed(BaseObject mBaseObject, int tag, JSONObject jsonObject) {
                                if (mBaseObject != null) {
                                    try {
                                        UiUtil.showMessage(jsonObject.getString("message"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        });
                        //refresh 网络请求
                        fussBallGrambleProObject.refresh();

                    }
                }

                // A failed order ends the flow here, without any message to the user and without a
                // retry.
                @Override
                public void onSubmitOrderFailed(String orderNo) {

                }
            }, RetrofitNetworkManager.getInstance(MiguWCConfig.getApplication(), Constants.ACT_URL), "");

            //开始执行下单事件处理
            fussBallOrderInteractor.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
