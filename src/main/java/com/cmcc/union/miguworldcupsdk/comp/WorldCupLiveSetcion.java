/*
 * Binds one match-page section that shows two horizontal lists, explanation items and commentary
 * items, behind two tab labels. Once data is loaded, bindData looks up the views, wires the tab
 * clicks in bindDate, fills both adapters in updataAdapter and copies the lists into the host
 * activity's helper. The field isShow records which list is on screen (true for the explanation
 * list), isBg picks the dark or light palette and isBgshow enables the tab-specific container
 * background; changeUI repaints the tabs, lists and container from these three.
 * setLiveSetcionHighlight and the scroll listener share mViewMove and mViewIndex to bring a chosen
 * explanation item to the left edge.
 */
package com.cmcc.union.miguworldcupsdk.comp;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.widget.CenterLinearLayoutManager;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.activity.WorldCupPlayDetailActivity;
import com.cmcc.union.miguworldcupsdk.bean.EventType;
import com.cmcc.union.miguworldcupsdk.bean.VideoDataListBean;
import com.cmcc.union.miguworldcupsdk.callback.videointerface.CommentaryCallback;
import com.cmcc.union.miguworldcupsdk.comp.adapter.CommentaryAdapter;
import com.cmcc.union.miguworldcupsdk.comp.adapter.ExplanationAdapter;
import com.cmcc.union.miguworldcupsdk.comp.adapter.LiveViewAdapter;
import com.cmcc.union.miguworldcupsdk.comp.bean.LiveItemBean;
import com.cmcc.union.miguworldcupsdk.layout.MGSectionEx;
import com.cmcc.union.miguworldcupsdk.util.DeviceUtils;
import com.cmcc.union.miguworldcupsdk.util.WorldCupTimeUtil;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own CommentaryCallback, so both adapters can ask it to scroll either list through
 * scrollToPosition.
 */
public class WorldCupLiveSetcion extends MGSectionEx implements CommentaryCallback {
    /**
     * Explanation list; it gets the ExplanationAdapter and is the visible list while isShow is
     * true.
     */
    private RecyclerView mRecyclerView;
    private CommentaryAdapter commentaryAdapter;
    private ExplanationAdapter explanationAdapter;
    /**
     * Commentary list; it gets the CommentaryAdapter and is the visible list while isShow is
     * false.
     */
    private RecyclerView commentaryrecycler;
    private VideoDataListBean.BodyBean.ExplanationListBean explanationListBean;
    private VideoDataListBean.BodyBean.CommentaryListBean commentaryListBean;
    private TextView visuaText;
    private TextView commentaryText;
    private View visuaView;
    private View commentaryView;
    private LinearLayout linearLayout;
    private FrameLayout moreLinear;
    /**
     * Outer live container; only updataAdapter makes it visible, and only after finding at least
     * one non-empty list.
     */
    public LinearLayout layout_2;
    /**
     * Content view from the last bind with data, kept so changeBg can repaint later; null until
     * then.
     */
    private View viewPrant;
    /**
     * True while the explanation tab is active, false while the commentary tab is active.
     */
    private boolean isShow;
    /**
     * Palette flag passed to changeUI as isBgblack; set only through changeBg.
     */
    private boolean isBg;
    /**
     * Set by updataAdapter once both lists have items; until then changeUI gives the container the
     * transparent rounded background.
     */
    private boolean isBgshow;
    /**
     * Set when setLiveSetcionHighlight starts a scroll, so the next idle scroll state runs one
     * alignment step for mViewIndex and then clears it.
     */
    private boolean mViewMove;
    private int mViewIndex;

    public WorldCupLiveSetcion(NetworkManager networkManager, JSONObject section, JSONObject layout, MGGroup mgGroup) {
        super(networkManager, section, layout, mgGroup);
    }

    /**
     * Every cast of dataObject in this class expects this WorldCupLiveObject type.
     */
    @Override
    protected SectionObject createDataObject() {
        return new WorldCupLiveObject(networkManager);
    }


    @Override
    public void bindData(View contentView, int groupIndex) {
        // With no data yet, this call only asks the data object to refresh and binds nothing.
        if (dataObject.getData() == null) {
            dataObject.refresh();
        } else {
            try {
                viewPrant = contentView;
                bindDate(contentView);
                WorldCupLiveObject worldCupLiveObject = (WorldCupLiveObject) dataObject;
                TextView textView = contentView.findViewById(R.id.tv_mutil_name);
                // The title row is shown only for a non-empty section name; otherwise it is
                // removed from layout.
                if (section != null && section.optString("name") != null && !TextUtils.isEmpty(section.optString("name"))) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(section.optString("name"));
                } else {
                    textView.setVisibility(View.GONE);
                }
                // These lookups must come before updataAdapter, which sets the adapter and
                // visibility on layout_2 and mRecyclerView.
                layout_2 = contentView.findViewById(R.id.live_layout);
                mRecyclerView = contentView.findViewById(R.id.id_recyclerview_horizontal);
                CenterLinearLayoutManager linearLayoutManager =
                        new CenterLinearLayoutManager(contentView.getContext());
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mRecyclerView.setLayoutManager(linearLayoutManager);
                updataAdapter(worldCupLiveObject, contentView);
                // Completes a highlight scroll: smoothScrollToPosition only brings the item into
                // view, so once scrolling settles the item is nudged to the left edge. Clearing
                // mViewMove first keeps the nudge's own idle state from starting another one.
                mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        if (mViewMove && newState == RecyclerView.SCROLL_STATE_IDLE) {
                            mViewMove = false;
                            // Converts the adapter index into an attached-child index, e.g.
                            // mViewIndex 7 with first visible position 5 gives child 2; if that
                            // child's left is 240 px, smoothScrollBy(240, 0) moves it to the left
                            // edge.
                            int n = mViewIndex - linearLayoutManager.findFirstVisibleItemPosition();
                            // The step is skipped when the target is not among the attached
                            // children, for example when the first visible position is already
                            // past mViewIndex.
                            if (n >= 0 && n < recyclerView.getChildCount()) {
                                int movePosition = recyclerView.getChildAt(n).getLeft();
                                recyclerView.smoothScrollBy(movePosition, 0);
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns true only when the tab list for the current match stage has a tab of type
     * WC_VIEWSCREENS whose isShow is "1". The stage from WorldCupTimeUtil selects the array:
     * orderTabs, replayTabs, liveTabs or pointTabs. Any exception is printed and yields false.
     */
    public boolean isShowOrHideViewsScreen(JSONObject dataJson) {
        try {
            int index = WorldCupTimeUtil.getMatchStage(dataJson);
            JSONArray dataTabs = null;
            if (index == WorldCupTimeUtil.Preview) {
                dataTabs = dataJson.optJSONArray("orderTabs");
            } else if (index == WorldCupTimeUtil.Replay) {
                dataTabs = dataJson.optJSONArray("replayTabs");
            } else if (index == WorldCupTimeUtil.Live) {
                dataTabs = dataJson.optJSONArray("liveTabs");
            } else if (index == WorldCupTimeUtil.OnDemand) {
                dataTabs = dataJson.optJSONArray("pointTabs");
            }

            // An unrecognised stage, a missing key or an empty array all give false.
            if (dataTabs == null || dataTabs.length() == 0) {
                return false;
            }
            for (int i = 0; i < dataTabs.length(); i++) {
                JSONObject tabsJson = dataTabs.getJSONObject(i);
                if (tabsJson == null) {
                    return false;
                }
                String isShow = tabsJson.optString("isShow");
                // The first matching tab decides; the tabs after it are not read.
                if (tabsJson.optString("tabType").equals("WC_VIEWSCREENS") && isShow != null
                        && isShow.equals("1")) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    @Override
    public int getItemTypeInternal(int position) {
        return R.layout.item_worldcup_live;
    }

    /**
     * Yields one row only when both lists together hold more than one item; e.g. 1 explanation and
     * 0 commentaries give 0 rows, 1 and 1 give 1 row, and a missing body gives 0.
     */
    @Override
    public int getItemCountInternal() {
        VideoDataListBean videoDataListBean = ((WorldCupLiveObject) dataObject).videoDataListBean;
        if (videoDataListBean == null || videoDataListBean.getBody() == null) {
            return 0;
        }
        int eListSize = videoDataListBean.getBody().getExplanationList() != null ? videoDataListBean.getBody().getExplanationList().size() : 0;
        int cListSize = videoDataListBean.getBody().getCommentaryList() != null ? videoDataListBean.getBody().getCommentaryList().size() : 0;
        if (eListSize + cListSize > 1) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Highlights the item whose PID equals pid in the explanation list and scrolls to the first
     * such index. Scrolling is stopped first so an ongoing fling does not carry on past the new
     * target, and mViewMove is then set so the scroll listener aligns the item once the scroll
     * settles. Nothing happens for a null pid or a list with no adapter; exceptions are swallowed.
     */
    public void setLiveSetcionHighlight(final String pid) {
        try {
            if (null != mRecyclerView && pid != null &&
                    null != mRecyclerView.getAdapter()) {
                LiveViewAdapter adapter = (LiveViewAdapter) mRecyclerView.getAdapter();
                adapter.setItemHighlight(pid);
                List<LiveItemBean.DataBean> collectList = adapter.getData();
                if (collectList != null && collectList.size() > 0) {
                    for (int i = 0; i < collectList.size(); i++) {
                        if (pid.equals(collectList.get(i).getPID())) {
                            mViewIndex = i;
                            mRecyclerView.stopScroll();
                            mRecyclerView.smoothScrollToPosition(mViewIndex);
                            mViewMove = true;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Looks up the tab labels, sliding indicator views and containers, then sets up the commentary
     * list and the two tab clicks. Each click flips isShow, repaints through changeUI and slides
     * the indicator through startAnimator.
     */
    private void bindDate(View mContentView) {
        commentaryrecycler = mContentView.findViewById(R.id.commentary_recycler);
        CenterLinearLayoutManager linearLayoutManager =
                new CenterLinearLayoutManager(mContentView.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        commentaryrecycler.setLayoutManager(linearLayoutManager);
        visuaText = mContentView.findViewById(R.id.visua_text);
        commentaryText = mContentView.findViewById(R.id.commentary_text);
        visuaView = mContentView.findViewById(R.id.visua_view);
        commentaryView = mContentView.findViewById(R.id.commentary_view);
        linearLayout = mContentView.findViewById(R.id.all_linear);
        moreLinear = mContentView.findViewById(R.id.more_linear);
        visuaText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UEMAgent.onClick(view);
                // The guard makes a click on the already active tab do nothing, so the colours are
                // not reapplied and the animation does not replay.
                if (!isShow) {
                    isShow = true;
                    changeUI(mContentView, isShow, isBg);
                    startAnimator(mContentView, isShow);
                }

            }
        });
        commentaryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UEMAgent.onClick(view);
                if (isShow) {
                    isShow = false;
                    changeUI(mContentView, isShow, isBg);
                    startAnimator(mContentView, isShow);
                }
            }
        });
    }


    /**
     * Repaints from the active tab (hasAttacked true means the explanation tab) and the palette
     * (isBgblack). The active label gets full alpha, bold text, a transparent background and a
     * bright colour. The inactive label gets 0.65 alpha, normal weight and a black or white
     * background drawable. The same flag decides which list stays visible.
     */
    private void changeUI(View mContentView, boolean hasAttacked, boolean isBgblack) {
        if (visuaText != null) {
            if (hasAttacked) {
                if (isBgblack) {
                    visuaText.setTextColor(mContentView.getContext().getResources().getColor(R.color.color_02C9FF));
                    visuaText.setAlpha(1F);
                } else {
                    visuaText.setTextColor(mContentView.getContext().getResources().getColor(R.color.color_008BD9));
                    visuaText.setAlpha(1F);
                }
                visuaText.getPaint().setFakeBoldText(true);
                visuaText.setBackground(mContentView.getContext().getResources().getDrawable(R.color.transparent));
            } else {
                if (isBgblack) {
                    visuaText.setTextColor(mContentView.getContext().getResources().getColor(R.color.color_DCDCDC));
                    visuaText.setAlpha(0.65F);
                    visuaText.setBackground(mContentView.getContext().getResources().getDrawable(R.drawable.bg_black));

                } else {
                    visuaText.setTextColor(mContentView.getContext().getResources().getColor(R.color.color_5BA0D3));
                    visuaText.setAlpha(0.65F);
                    visuaText.setBackground(mContentView.getContext().getResources().getDrawable(R.drawable.bg_white));
                }
                visuaText.getPaint().setFakeBoldText(false);
            }
        }

        if (commentaryText != null) {
            if (!hasAttacked) {
                if (isBgblack) {
                    commentaryText.setTextColor(mContentView.getContext().getResources().getColor(R.color.color_02C9FF));
                    commentaryText.setAlpha(1F);
                } else {
                    commentaryText.setTextColor(mContentView.getContext().getResources().getColor(R.color.color_008BD9));
                    commentaryText.setAlpha(1F);
                }
                commentaryText.getPaint().setFakeBoldText(true);
                commentaryText.setBackground(mContentView.getContext().getResources().getDrawable(R.color.transparent));
            } else {
                if (isBgblack) {
                    commentaryText.setTextColor(mContentView.getContext().getResources().getColor(R.color.color_DCDCDC));
                    commentaryText.setAlpha(0.65F);
                    commentaryText.setBackground(mContentView.getContext().getResources().getDrawable(R.drawable.bg_black));
                } else {
                    commentaryText.setTextColor(mContentView.getContext().getResources().getColor(R.color.color_5BA0D3));
                    commentaryText.setAlpha(0.65F);
                    commentaryText.setBackground(mContentView.getContext().getResources().getDrawable(R.drawable.bg_white));
                }
                commentaryText.getPaint().setFakeBoldText(false);
            }
        }

        // Only the list for the active tab stays in layout; the other is set to GONE.
        if (mRecyclerView != null) {
            if (hasAttacked) {
                mRecyclerView.setVisibility(View.VISIBLE);
            } else {
                mRecyclerView.setVisibility(View.GONE);
            }
        }
        if (commentaryrecycler != null) {
            if (!hasAttacked) {
                commentaryrecycler.setVisibility(View.VISIBLE);
            } else {
                commentaryrecycler.setVisibility(View.GONE);
            }
        }

        // Tab-specific container backgrounds apply only once both lists exist (isBgshow);
        // otherwise the container keeps the transparent rounded one.
        if (isBgshow) {
            if (linearLayout != null) {
                if (hasAttacked) {
                    if (isBgblack) {
                        linearLayout.setBackground(mContentView.getContext().getResources().getDrawable(R.drawable.visua_black));
                    } else {
                        linearLayout.setBackground(mContentView.getContext().getResources().getDrawable(R.drawable.visua_white));
                    }
                } else {
                    if (isBgblack) {
                        linearLayout.setBackground(mContentView.getContext().getResources().getDrawable(R.drawable.commentary_black));
                    } else {
                        linearLayout.setBackground(mContentView.getContext().getResources().getDrawable(R.drawable.commentary_white));
                    }
                }
            }
        } else {
            linearLayout.setBackground(mContentView.getContext().getResources().getDrawable(R.drawable.round_view_transparent));
        }

    }


    /**
     * Fills the adapters from the loaded body and picks the initial tab. With only commentaries
     * the commentary list shows; with any explanations the explanation list shows. The tab bar
     * appears only when both lists have items. Each non-empty list is copied into the host
     * activity's helper when the context is WorldCupPlayDetailActivity.
     */
    private void updataAdapter(WorldCupLiveObject worldCupLiveObject, View contentview) {
        if (worldCupLiveObject == null) {
            return;
        }
        VideoDataListBean videoDataListBean = worldCupLiveObject.videoDataListBean;
        // When there is no body, or both lists are null or empty, it returns before touching any
        // view, so layout_2 keeps whatever visibility it had.
        if (videoDataListBean == null || videoDataListBean.getBody() == null || ((videoDataListBean.getBody().getCommentaryList() == null || videoDataListBean.getBody().getCommentaryList().size() <= 0)
                && (videoDataListBean.getBody().getExplanationList() == null || videoDataListBean.getBody().getExplanationList().size() <= 0))) {
            return;
        } else {
            layout_2.setVisibility(View.VISIBLE);
        }
        if (videoDataListBean.getBody().getCommentaryList() != null && videoDataListBean.getBody().getCommentaryList().size() > 0) {

            // The helper's list is cleared before the copy, so repeated binds replace its contents
            // instead of appending; SHOW_MULTI_ICON is posted after each copy.
            if (contentview.getContext() instanceof WorldCupPlayDetailActivity) {
                ((WorldCupPlayDetailActivity) contentview.getContext()).getHelper().period = worldCupLiveObject.mPeriod;
                ((WorldCupPlayDetailActivity) contentview.getContext()).getHelper().commentaryList.clear();
                ((WorldCupPlayDetailActivity) contentview.getContext()).getHelper().commentaryList.addAll(videoDataListBean.getBody().getCommentaryList());
                EventBus.getDefault().post(new EventType<>("SHOW_MULTI_ICON"));
            }

            // The adapter is built once and rebound on later calls, so the period it was
            // constructed with comes from the first bind.
            if (commentaryAdapter == null) {
                commentaryAdapter = new CommentaryAdapter(contentview.getContext(), this,
                        worldCupLiveObject.mPeriod);
            }
            commentaryAdapter.bindData(videoDataListBean.getBody().getCommentaryList(), true);
            commentaryrecycler.setAdapter(commentaryAdapter);
            // Commentary alone makes the commentary tab active; the explanation branch below sets
            // isShow back to true when explanations exist.
            isShow = false;

        }
        if (videoDataListBean.getBody().getExplanationList() != null && videoDataListBean.getBody().getExplanationList().size() > 0) {
            if (contentview.getContext() instanceof WorldCupPlayDetailActivity) {
                ((WorldCupPlayDetailActivity) contentview.getContext()).getHelper().period = worldCupLiveObject.mPeriod;
                ((WorldCupPlayDetailActivity) contentview.getContext()).getHelper().explanationList.clear();
                ((WorldCupPlayDetailActivity) contentview.getContext()).getHelper().explanationList.addAll(videoDataListBean.getBody().getExplanationList());
                EventBus.getDefault().post(new EventType<>("SHOW_MULTI_ICON"));
            }
            if (explanationAdapter == null) {
                explanationAdapter = new ExplanationAdapter(contentview.getContext(), this);

            }
            // The location is reset on every bind, so the adapter gets the current path and period
            // even when it is reused.
            explanationAdapter.setLocation(getPath(), worldCupLiveObject.mPeriod);
            explanationAdapter.bindData(videoDataListBean.getBody().getExplanationList(), true);
            mRecyclerView.setAdapter(explanationAdapter);
            mRecyclerView.setVisibility(View.VISIBLE);
            commentaryrecycler.setVisibility(View.GONE);
            isShow = true;

        } else {
            // With no explanations, only the commentary list is shown.
            mRecyclerView.setVisibility(View.GONE);
            commentaryrecycler.setVisibility(View.VISIBLE);
        }

        // Both lists have items: the tab bar appears and the explanation tab starts as the active
        // one.
        if (videoDataListBean.getBody().getCommentaryList() != null && videoDataListBean.getBody().getCommentaryList().size() > 0 && videoDataListBean.getBody().getExplanationList() != null && videoDataListBean.getBody().getExplanationList().size() > 0) {
            moreLinear.setVisibility(View.VISIBLE);
            isShow = true;
            // changeUI runs before isBgshow is set, so on the first bind this call still gives the
            // container the transparent rounded background; later calls, such as from changeBg or
            // a tab click, use the tab backgrounds.
            changeUI(contentview, isShow, isBg);
            isBgshow = true;
        } else {
            moreLinear.setVisibility(View.GONE);
        }
        // Posted on every bind that reached this point, that is whenever at least one list has
        // items.
        EventBus.getDefault().post(new EventType<>("LIVING_EXPLICATE_DISPLAY"));

    }

    /**
     * Slides the indicator of the tab being left by 50 dp over 300 ms: up for commentaryView when
     * switching to explanations, down for visuaView when switching back. When the animation ends,
     * the indicator that moved is hidden and the other one is shown. It returns early if either
     * indicator is missing.
     */
    private void startAnimator(View contentview, boolean isShow) {
        if (commentaryView == null || visuaView == null) {
            return;
        }

        Animation mHiddenAction;
        if (isShow) {
            // Negative Y delta means upward; dp2px turns 50 dp into pixels for the device density,
            // e.g. 150 px at a 3.0 density.
            mHiddenAction = new TranslateAnimation(0,
                    0,
                    0,
                    -DeviceUtils.dp2px(contentview.getContext(), 50));
            mHiddenAction.setDuration(300);
            commentaryView.startAnimation(mHiddenAction);
        } else {
            mHiddenAction = new TranslateAnimation(0,
                    0,
                    0,
                    DeviceUtils.dp2px(contentview.getContext(), 50));
            mHiddenAction.setDuration(300);
            visuaView.startAnimation(mHiddenAction);
        }


        mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Uses the isShow parameter captured at start, not the field, so a later tab click
                // does not change which indicator this callback reveals.
                if (isShow) {
                    commentaryView.setVisibility(View.GONE);
                    visuaView.setVisibility(View.VISIBLE);
                } else {
                    commentaryView.setVisibility(View.VISIBLE);
                    visuaView.setVisibility(View.GONE);
                }
            }
        });

    }


    @Override
    public boolean separatedLoad() {
        return true;
    }

    /**
     * Called by the adapters through CommentaryCallback; isVisuas selects the explanation list,
     * otherwise the commentary list scrolls. A list that is not yet bound is skipped.
     */
    @Override
    public void scrollToPosition(int position, boolean isVisuas) {
        if (isVisuas) {
            if (mRecyclerView != null) {
                mRecyclerView.smoothScrollToPosition(position);
            }
        } else {
            if (commentaryrecycler != null) {
                commentaryrecycler.smoothScrollToPosition(position);
            }
        }
    }


    /**
     * Redraws both lists from their current adapter data without rebinding; an adapter not yet
     * created is skipped.
     */
    public void updateAdapter() {
        if (explanationAdapter != null) {
            explanationAdapter.notifyDataSetChanged();
        }
        if (commentaryAdapter != null) {
            commentaryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stores the palette and repaints at once if a view has been bound; before that, the flag only
     * takes effect on the next changeUI call.
     */
    public void changeBg(boolean isbg) {
        isBg = isbg;
        if (viewPrant != null) {
            changeUI(viewPrant, isShow, isBg);
        }
    }
}
