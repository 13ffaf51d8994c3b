/*
 * Shows a programme's past episodes as a horizontal strip of cards, plus a "more" text that opens
 * a popup holding a vertical list of the same episodes. The constructor records the playing
 * episode's pID through the static PlayerFragment.setCurrentEpisode, keeps the programme type and
 * requests view counts for every item. Both adapters read the same piecesBeans list held by
 * PreviousProgrammObject, and the items JSONArray at the same positions. Tapping an episode that
 * is not already current updates the static current episode, refreshes the strip, dismisses the
 * popup and asks the PlayerFragment to switch programmes. dataObjectChanged refreshes both
 * adapters after each load, and the popup requests further pages as its last row binds.
 */
package com.cmcc.valrerex.layout.playerfragment;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.clientbiz.ProvinceSerivce;
import com.cmcc.valrerex.foundation.download.TVManager;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.router.ActionToProbeHelper;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.ImageUtil;
import com.cmcc.valrerex.foundation.util.KeyBoardUtil;
import com.cmcc.valrerex.foundation.util.NormalViewUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.viewcount.ViewCountObject;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.layout.multitypeadapter.SimpleViewHolder;
import com.cmcc.valrerex.layout.playerfragment.bean.BasicProgrammInfoBean;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 往期节目
 */
public class PreviousProgrammSection extends EpisodeSection {

    /**
     * Strip adapter, rebuilt on every bindData or bindItem; the click handlers and
     * dataObjectChanged call notifyDataSetChanged on it so the highlighted title follows the
     * current episode.
     */
    private SplendidPiecesAdapter piecesAdapter;

    /**
     * Adapter of the popup opened most recently, kept so dataObjectChanged can refresh it when
     * loadMore appends episodes while the popup is showing.
     */
    private PopuPiecesListAdapter popuPiecesListAdapter;

    /**
     * Assigned only in dataObjectChanged when the presenter is a PlayerFragment; until then, item
     * clicks update the highlight but skip changeProgramme.
     */
    private PlayerFragment mPlayerFragment;
    /**
     * Strip list from the most recent bind; smoothMoveToPosition reads its children, so a bind
     * must have set it first.
     */
    private RecyclerView mSplendidPiecesList;

    /**
     * Section-wide programme type that getTip switches on; it stays null when the response has no
     * "playing" object.
     */
    private String mProgramType;

    public PreviousProgrammSection(NetworkManager networkManager, JSONObject json, JSONObject layout, MGGroup page) {
        super(networkManager, json, layout, page);
        try {
            // Each level of body.data.playing is checked before use, so a response without a
            // playing entry leaves the current episode and the programme type untouched.
            if (getDataObject().getData() != null && getDataObject().getData().optJSONObject("body") != null
                    && getDataObject().getData().optJSONObject("body").optJSONObject("data") != null
                    && getDataObject().getData().optJSONObject("body").optJSONObject("data").optJSONObject("playing") != null) {
                PlayerFragment.setCurrentEpisode(getDataObject().getData().optJSONObject("body").optJSONObject("data").optJSONObject("playing")
                        .optString("pID"));
                // Read from the json constructor argument rather than from the data object's data,
                // unlike the pID above.
                mProgramType = json.optJSONObject("body").optJSONObject("data").optString("programType");
            }
            // Read outside the null check, so a missing body or data throws here; the empty catch
            // absorbs it, and in that case no view counts are requested.
            JSONArray array = getDataObject().getData().optJSONObject("body").optJSONObject("data").optJSONArray("datas");
            loadViewCounts(array);
        } catch (Exception e) {
        }
    }

    @Override
    public void loadViewCounts(JSONArray array) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int j = 0; j < array.length(); j++) {
            JSONObject data = array.optJSONObject(j);
            stringBuilder.append(data.optString("pID"));
            stringBuilder.append(",");
        }
        // An empty array leaves the builder empty, so no request is made and no listener is set.
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            ViewCountObject viewCountObject = new ViewCountObject(networkManager);
            viewCountObject.getViewCounts(stringBuilder.toString());
            viewCountObject.setListener(PreviousProgrammSection.this);
        }
    }

    @Override
    protected SectionObject createDataObject() {
        return new PreviousProgrammObject(networkManager, initParams);
    }

    @Override
    public JSONArray getItems() {
        return ((PreviousProgrammObject) this.dataObject).items;
    }

    @Override
    public int getItemTypeInternal(int position) {
        return R.layout.section_new_episode_main_view;
    }

    /**
     * Binds the section header and the strip. If there are no beans yet, it stores an empty list
     * and returns, leaving the view unbound until a later bind. It ends by scrolling the strip
     * toward the current episode.
     */
    @Override
    public void bindData(final View view, int position) {
        final PreviousProgrammObject otherProgramObject = (PreviousProgrammObject) dataObject;
        if (otherProgramObject.piecesBeans == null || otherProgramObject.piecesBeans.size() == 0) {
            otherProgramObject.piecesBeans = new ArrayList<BasicProgrammInfoBean>();
            return;
        }
        TextView mCatory = view.findViewById(R.id.tv_title);
        TextView mMoreText = view.findViewById(R.id.tv_show_more);

        mSplendidPiecesList = view.findViewById(R.id.rcy_episode_list);
        final StringBuilder titleStringBulder = new StringBuilder();

        // The header title is the layout's "name" when present, otherwise a built-in string
        // resource; the popup header reuses the same text.
        if (layout_2 != null && !TextUtils.isEmpty(layout_2.optString("name"))) {
            titleStringBulder.append(layout_2.optString("name"));
        } else {
            titleStringBulder.append(ApplicationContext.application.getString(R.string.mglayout_history_jiemu));
        }
        // The "more" text shows body.data.stateTime from initParams, or nothing when data is
        // missing.
        if (initParams != null && initParams.optJSONObject("body").optJSONObject("data") != null) {
            mMoreText.setText(initParams.optJSONObject("body").optJSONObject("data").
                    optString("stateTime"));
        } else {
            mMoreText.setText("");
        }
        mCatory.setText(titleStringBulder.toString());
        mCatory.setTextColor(Color.parseColor("#161C1F"));
        final List<BasicProgrammInfoBean> splendidPiecesBeans = otherProgramObject.piecesBeans;
        // A new adapter is created over the shared bean list on each bind, replacing the one the
        // click handlers and dataObjectChanged refresh.
        piecesAdapter = new SplendidPiecesAdapter(splendidPiecesBeans);

        // Horizontal layout manager, not reversed, so position 0 sits at the start edge.
        MiguLinearLayoutManager mLinearLayoutManager = new MiguLinearLayoutManager(mSplendidPiecesList.getContext(), LinearLayoutManager.HORIZONTAL, false);
        mSplendidPiecesList.setLayoutManager(mLinearLayoutManager);
        mSplendidPiecesList.setAdapter(piecesAdapter);

        mMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                // isFastClick drops rapid repeat taps, so one burst of taps cannot stack several
                // popups.
                if (KeyBoardUtil.isFastClick()) {
                    return;
                }
                View parent = LayoutInflater.from(v.getContext()).inflate(R.layout.section_pupo_splendid_pieces_main_view, null);
                RecyclerView recyclerView = parent.findViewById(R.id.rcy_pupo_splendid_picese_list);
                TextView mTitle = parent.findViewById(R.id.tv_title);
                TextView mCloseImg = parent.findViewById(R.id.tv_close_icon);
                mTitle.setText(titleStringBulder.toString());
                mTitle.setTextColor(Color.parseColor("#161C1F"));
                // The popup adapter wraps the same list object as the strip, so episodes appended
                // by loadMore appear in both lists.
                PopuPiecesListAdapter mPopuPiecesListAdapter = new PopuPiecesListAdapter(otherProgramObject.piecesBeans);
                MiguLinearLayoutManager popuLinearLayoutManager = new MiguLinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(popuLinearLayoutManager);
                recyclerView.setAdapter(mPopuPiecesListAdapter);
                popuPiecesListAdapter = mPopuPiecesListAdapter;
                // The popup takes the measured size of the section view's parent and is placed at
                // that parent's window coordinates, so it covers that area exactly.
                View root = (View) view.getParent();
                int width = root.getMeasuredWidth();
                int height = root.getMeasuredHeight();
                final float actionBarSize = ApplicationContext.application.getResources().getDimension(R.dimen.mg_72dp);
                final float top = ApplicationContext.application.getResources().getDimension(R.dimen.mg_14dp);
                // Stored in the inherited popup field so item clicks can dismiss it; the close
                // button dismisses it but leaves the field set.
                popup = new PopupWindow(parent, width, height);
                mCloseImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UEMAgent.onClick(v);
                        if (popup != null) {
                            popup.dismiss();
                        }
                    }
                });

                int[] location = new int[2];
                root.getLocationInWindow(location);

                popup.setAnimationStyle(com.zendarel.mgfoundation.R.anim.slide_in_up);
                // With Gravity.TOP, the y offset is the parent's top in window coordinates, so the
                // popup's top edge lines up with it.
                popup.showAtLocation(root, Gravity.TOP, location[0], (location[1]));
            }
        });
        // Finds the first bean whose pID matches the current episode and scrolls the strip to it;
        // if none matches, the strip stays where it is.
        for (int i = 0; i < otherProgramObject.piecesBeans.size(); i++) {
            if (otherProgramObject.piecesBeans.get(i).getpID().equals(PlayerFragment.getCurrentEpisode())) {
                smoothMoveToPosition(i);
                break;
            }
        }
    }

    @Override
    public void dataObjectChanged(BaseObject baseObject, int businessObjectId) {
        if (presenter != null && presenter instanceof PlayerFragment) {
            mPlayerFragment = (PlayerFragment) presenter;
        }
        //加载完成后更新播放状态
        if (piecesAdapter != null) {
            piecesAdapter.notifyDataSetChanged();
        }
        if (popuPiecesListAdapter != null) {
            popuPiecesListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adapter for the horizontal strip, one card per bean in the list passed to its constructor.
     */
    class SplendidPiecesAdapter extends RecyclerView.Adapter {
        List<BasicProgrammInfoBean> splendidPiecesBeans;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            UEMAgent.addRecyclerViewClick(holder);
            onBindViewHolder((SimpleViewHolder) holder, position);
        }

        public SplendidPiecesAdapter(List<BasicProgrammInfoBean> splendidPiecesBeans) {
            this.splendidPiecesBeans = splendidPiecesBeans;
        }

        @Override
        public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_previous_pieces_single_view, null);
            return new SimpleViewHolder(view);
        }

        /**
         * Binds the bean at this position together with the JSON item at the same position, which
         * feeds the tip badge. It returns without binding when the data object has no items.
         */
        public void onBindViewHolder(SimpleViewHolder holder, final int position) {
            UEMAgent.addRecyclerViewClick(holder);

            int size = splendidPiecesBeans.size();
            final JSONArray items = getItems();
            if (items == null) {
                return;
            }
            final BasicProgrammInfoBean bean = splendidPiecesBeans.get(position);
            JSONObject mJsonObject = items.optJSONObject(position);
            MGSimpleDraweeView mIcon = holder.itemView.findViewById(R.id.msd_splendid_pieces_item);
            TextView mTitle = holder.itemView.findViewById(R.id.tv_splendid_pieces_title);
            TextView mTipText = holder.itemView.findViewById(R.id.tv_pieces_tip);
            UiUtil.setTipByJSONObject(1, holder.itemView.findViewById(R.id.fl_main_container), mJsonObject);
            mIcon.setImageURI(ImageUtil.selectImage(bean.getPics(), false));
            mTitle.setText(!TextUtils.isEmpty(bean.getName()) ? bean.getName() : "");

            // With no programme type on the bean, the tip shows the bean's duration if it has one.
            // Otherwise getTip decides using the section-wide mProgramType, not the bean's own
            // type.
            if (bean.getProgramType() == null) {
                if (!TextUtils.isEmpty(bean.getDuration())) {
                    mTipText.setText(bean.getDuration());
                }
            } else {
                getTip(mTipText, bean);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    // Only a tap on a different episode does anything; tapping the current one, or
                    // a bean without a pID, is ignored.
                    if (bean.getpID() != null && !bean.getpID().equals(PlayerFragment.getCurrentEpisode())) {

                        // The static current episode must change before notifyDataSetChanged so
                        // the rebind moves the highlight to this card.
                        PlayerFragment.setCurrentEpisode(bean.getpID());
                        TVManager.getInstance().setbSetEpisodeTv(true);
                        piecesAdapter.notifyDataSetChanged();
                        // Clearing the field after dismissing means a later close tap or item
                        // click finds no popup.
                        if (popup != null) {
                            popup.dismiss();
                            popup = null;
                        }
                        smoothMoveToPosition(position);

                        // The player switch needs both the captured PlayerFragment and
                        // initParams.body.data, which supplies the programme type for the
                        // VideoBean.
                        if (mPlayerFragment != null && initParams != null && initParams.optJSONObject("body") != null
                                && initParams.optJSONObject("body").optJSONObject("data") != null) {
                            VideoBean videoBean = new VideoBean();
                            videoBean.setAssertId(bean.getAssetID());
                            videoBean.setId(bean.getpID());
                            videoBean.setType(initParams.optJSONObject("body").optJSONObject("data").optString("programType"));

                            // Reports the switch with the programme ID from initParams, the new
                            // current episode and the layout's location, before changeProgramme is
                            // called.
                            ActionToProbeHelper.interceptPlayPro(initParams.optString("programmeId"),
                                    PlayerFragment.getCurrentEpisode(), layout_2.optString("location"));
                            mPlayerFragment.changeProgramme(PreviousProgrammSection.this, videoBean, layout_2.optString("location"), position);
                        }
                        // Removes this card's listener after a switch so a second tap cannot
                        // trigger another switch; the next bind of this holder installs a new
                        // listener.
                        v.setOnClickListener(null);
                    }
                }
            });
            // Red-toned title for the current episode, dark for all others; this is re-evaluated
            // on every bind.
            mTitle.setTextColor(Color.parseColor(bean.getpID().equals(PlayerFragment.getCurrentEpisode()) ? "#FF5061" : "#161C1F"));
        }

        @Override
        public int getItemCount() {
            return splendidPiecesBeans.size();
        }
    }

    /**
     * Adapter for the vertical list in the popup. hasSmoothMove makes its first bind scroll to the
     * current episode once per adapter, which means once each time the popup opens.
     */
    class PopuPiecesListAdapter extends RecyclerView.Adapter {
        boolean hasSmoothMove = false;
        List<BasicProgrammInfoBean> splendidPiecesBeans;
        RecyclerView popuRecyclerView;

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            popuRecyclerView = recyclerView;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            UEMAgent.addRecyclerViewClick(holder);
            onBindViewHolder((SimpleViewHolder) holder, position);
        }

        /**
         * Each popup gets a fresh adapter, so resetting the flag here allows the initial scroll
         * again.
         */
        public PopuPiecesListAdapter(List<BasicProgrammInfoBean> splendidPiecesBeans) {
            this.splendidPiecesBeans = splendidPiecesBeans;
            hasSmoothMove = false;
        }

        @Override
        public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_pupo_splendid_pieces_single_view, null);
            // MATCH_PARENT width makes each row span the popup, because inflating with a null
            // parent leaves the view without layout params.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            return new SimpleViewHolder(view);
        }

        public void onBindViewHolder(SimpleViewHolder holder, final int position) {
            UEMAgent.addRecyclerViewClick(holder);

            // Binding the final row requests the next page; for example, with 20 beans, binding
            // position 19 calls loadMore when more data exists, and the new rows arrive through
            // dataObjectChanged.
            if (position == splendidPiecesBeans.size() - 1 && dataObject.hasMoreData()) {
                dataObject.loadMore();
            }
            final BasicProgrammInfoBean bean = splendidPiecesBeans.get(position);
            FrameLayout flPopuPicView = holder.itemView.findViewById(R.id.fl_popu_pic_view);
            MGSimpleDraweeView mIcon = holder.itemView.findViewById(R.id.msd_popu_pieces_item);
            TextView mtvTip = holder.itemView.findViewById(R.id.tv_popu_pieces_tip);
            TextView mTitle = holder.itemView.findViewById(R.id.tv_popu_pieces_title);
            TextView mPlayTimes = holder.itemView.findViewById(R.id.tv_popu_pieces_play_times);

            JSONArray items = null;
            JSONObject mJsonObject = null;
            try {
                items = getItems();
                // items.get throws JSONException for an out-of-range position; it is caught, and
                // the tip helper then receives a null object.
                mJsonObject = (JSONObject) items.get(position);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            UiUtil.setTipByJSONObject(1, flPopuPicView, mJsonObject);
            JSONObject jsonObject = bean.getPics();

            mIcon.setImageURI(ImageUtil.selectImage(jsonObject, false));

            if (bean.getProgramType() == null) {
                if (!TextUtils.isEmpty(bean.getDuration())) {
                    mtvTip.setText(bean.getDuration());
                }
            } else {
                getTip(mtvTip, bean);
            }
            mTitle.setText(bean.getName());

            // Same switch as in the strip, except that the strip is not scrolled and the report
            // uses the PlayerFragment's originalProgrammeId and the section's own location.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    if (bean.getpID() != null && !bean.getpID().equals(PlayerFragment.getCurrentEpisode())) {
                        PlayerFragment.setCurrentEpisode(bean.getpID());
                        TVManager.getInstance().setbSetEpisodeTv(true);
                        piecesAdapter.notifyDataSetChanged();
                        if (popup != null) {
                            popup.dismiss();
                            popup = null;
                        }
                        if (mPlayerFragment != null && initParams != null && initParams.optJSONObject("body") != null
                                && initParams.optJSONObject("body").optJSONObject("data") != null) {
                            VideoBean videoBean = new VideoBean();
                            videoBean.setAssertId(bean.getAssetID());
                            videoBean.setId(bean.getpID());
                            videoBean.setType(initParams.optJSONObject("body").optJSONObject("data").optString("programType"));

                            // Stays null if reading the location throws, and changeProgramme still
                            // receives it in that case.
                            String location = null;
                            try {
                                location = section.optString("location");
                                ActionToProbeHelper.interceptPlayPro(mPlayerFragment.originalProgrammeId,
                                        PlayerFragment.getCurrentEpisode(), location);
                            } catch (Exception e) {
                            }
                            mPlayerFragment.changeProgramme(PreviousProgrammSection.this, videoBean, location, position);
                        }
                        v.setOnClickListener(null);
                    }
                }
            });

            // Only the first bind looks for the current episode, so later binds and scrolls by the
            // user are not overridden.
            if (!hasSmoothMove) {
                hasSmoothMove = true;
                for (int i = 0; i < splendidPiecesBeans.size(); i++) {
                    if (splendidPiecesBeans.get(i).getpID().equals(PlayerFragment.getCurrentEpisode())) {
                        final int scrollPosition = i;
                        final RecyclerView recyclerView = popuRecyclerView;
                        // Posted: a scroll requested during this layout is dropped when it completes.
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                recyclerView.scrollToPosition(scrollPosition);
                            }
                        });
                        break;
                    }
                }
            }

            mTitle.setTextColor(Color.parseColor(bean.getpID().equals(PlayerFragment.getCurrentEpisode()) ? "#FF5061" : "#161C1F"));
        }

        @Override
        public int getItemCount() {
            return splendidPiecesBeans.size();
        }
    }


    /**
     * Brings the strip item at position into view by comparing it with the first and last visible
     * children. Negative positions are ignored. The x shift is half the device width, and dy has
     * no effect because the horizontal layout manager cannot scroll vertically.
     */
    public void smoothMoveToPosition(int position) {
        if (position < 0) {
            return;
        }
        // 第一个可见位置
        int firstItem = mSplendidPiecesList.getChildLayoutPosition(mSplendidPiecesList.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mSplendidPiecesList.getChildLayoutPosition(mSplendidPiecesList.getChildAt(mSplendidPiecesList.getChildCount() - 1));

        // For example, with items 3 to 7 visible, position 1 smooth-scrolls back to item 1.
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mSplendidPiecesList.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            int movePosition = position - firstItem;
            // Fixed horizontal shift of half the device width; position 5 gives movePosition 2,
            // which scrolls right by this amount, while position 3 gives movePosition 0, which
            // scrolls left by it.
            int moveX = (DeviceUtil.getDeviceWidth()) / 2;
            if (movePosition > 0 && movePosition < mSplendidPiecesList.getChildCount()) {
                // 滚动到中间
                int top = mSplendidPiecesList.getChildAt(movePosition).getTop();
                mSplendidPiecesList.smoothScrollBy(moveX, top);
            } else if (movePosition == 0) {
                // 如果是第一个，则在移动的时候往回移动
                int top = mSplendidPiecesList.getChildAt(movePosition).getTop();
                mSplendidPiecesList.smoothScrollBy(-moveX, top);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            if (position >= 1) {
                // A target beyond the visible range jumps without animation to the preceding
                // index; for position 10 it calls scrollToPosition(9).
                mSplendidPiecesList.scrollToPosition(position - 1);
            } else {
                mSplendidPiecesList.scrollToPosition(0);
            }
        }

    }

    /**
     * Picks the corner tip text from mProgramType. TV_PLAY shows the update label, or the
     * formatted score when that label is empty. GKE, VARIETY_SHOW and OTHER show the duration.
     * MOVIE and any unlisted type show the formatted score. A null bean or an empty type clears
     * the text.
     */
    public void getTip(TextView mtvTip, BasicProgrammInfoBean basicProgrammInfoBean) {
        if (basicProgrammInfoBean != null && !TextUtils.isEmpty(mProgramType)) {
            switch (mProgramType) {
                case "TV_PLAY"://电视剧
                    if (!TextUtils.isEmpty(basicProgrammInfoBean.getUpdateEP())) {
                        mtvTip.setText(basicProgrammInfoBean.getUpdateEP());
                    } else {
                        String score = basicProgrammInfoBean.getScore();
                        mtvTip.setText(!TextUtils.isEmpty(score) ? NormalViewUtil.setRightBtmScore(score) : "");
                    }
                    break;
                case "GKE":
                case "VARIETY_SHOW"://综艺
                case "OTHER":
                    mtvTip.setText(!TextUtils.isEmpty(basicProgrammInfoBean.getDuration()) ? basicProgrammInfoBean.getDuration() : "");
                    break;
                case "MOVIE"://电影
                default:
                    String score = basicProgrammInfoBean.getScore();
                    mtvTip.setText(!TextUtils.isEmpty(score) ? NormalViewUtil.setRightBtmScore(score) : "");
                    break;
            }
        } else {
            mtvTip.setText("");
        }
    }

    @Override
    public void bindItem(View view, JSONObject jsonObject, final int position, int index) {
        final PreviousProgrammObject otherProgramObject = (PreviousProgrammObject) dataObject;
        if (otherProgramObject.piecesBeans == null || otherProgramObject.piecesBeans.size() == 0) {
            otherProgramObject.piecesBeans = new ArrayList<BasicProgrammInfoBean>();
            return;
        }
        TextView mCatory = view.findViewById(R.id.tv_title);
        TextView mMoreText = view.findViewById(R.id.tv_show_more);
        mSplendidPiecesList = view.findViewById(R.id.rcy_episode_list);

        // The cast requires the strip's parent in the item layout to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mSplendidPiecesList.getLayoutParams();
        layoutParams.setMarginStart(UiUtil.dp2px(10));
        mSplendidPiecesList.setLayoutParams(layoutParams);

        final StringBuilder titleStringBulder = new StringBuilder();
        if (layout_2 != null && !TextUtils.isEmpty(layout_2.optString("name"))) {
            titleStringBulder.append(layout_2.optString("name"));
        } else {
            titleStringBulder.append(ApplicationContext.application.getString(R.string.mglayout_history_jiemu));
        }
        if (initParams != null && initParams.optJSONObject("body").optJSONObject("data") != null) {
            mMoreText.setText(initParams.optJSONObject("body").optJSONObject("data").
                    optString("stateTime"));
        } else {
            mMoreText.setText("");
        }
        mCatory.setText(titleStringBulder.toString());
        mCatory.setTextColor(Color.parseColor("#161C1F"));
        List<BasicProgrammInfoBean> splendidPiecesBeans = otherProgramObject.piecesBeans;
        piecesAdapter = new SplendidPiecesAdapter(splendidPiecesBeans);

        mSplendidPiecesList.setAdapter(piecesAdapter);

        mMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                if (KeyBoardUtil.isFastClick()) {
                    return;
                }
                View parent = LayoutInflater.from(v.getContext()).inflate(R.layout.section_pupo_splendid_pieces_main_view, null);
                RecyclerView recyclerView = parent.findViewById(R.id.rcy_pupo_splendid_picese_list);
                TextView mTitle = parent.findViewById(R.id.tv_title);
                TextView mCloseImg = parent.findViewById(R.id.tv_close_icon);
                mTitle.setText(titleStringBulder.toString());
                mTitle.setTextColor(Color.parseColor("#161C1F"));
                // Same popup construction as in bindData, sharing the bean list and registering
                // the adapter for refreshes.
                PopuPiecesListAdapter mPopuPiecesListAdapter = new PopuPiecesListAdapter(otherProgramObject.piecesBeans);
                MiguLinearLayoutManager popuLinearLayoutManager = new MiguLinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(popuLinearLayoutManager);
                recyclerView.setAdapter(mPopuPiecesListAdapter);
                popuPiecesListAdapter = mPopuPiecesListAdapter;
                View root = (View) view.getParent();
                int width = root.getMeasuredWidth();
                int height = root.getMeasuredHeight();
                final float actionBarSize = ApplicationContext.application.getResources().getDimension(R.dimen.mg_72dp);
                final float top = ApplicationContext.application.getResources().getDimension(R.dimen.mg_14dp);
                popup = new PopupWindow(parent, width, height);
                mCloseImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UEMAgent.onClick(v);
                        if (popup != null) {
                            popup.dismiss();
                        }
                    }
                });

                int[] location = new int[2];
                root.getLocationInWindow(location);

                popup.setAnimationStyle(com.zendarel.mgfoundation.R.anim.slide_in_up);
                popup.showAtLocation(root, Gravity.TOP, location[0], (location[1]));
            }
        });

        // Scrolls the newly bound strip toward the first bean matching the current episode, as
        // bindData does.
        for (int i = 0; i < otherProgramObject.piecesBeans.size(); i++) {
            if (otherProgramObject.piecesBeans.get(i).getpID().equals(PlayerFragment.getCurrentEpisode())) {
                smoothMoveToPosition(i);
                break;
            }
        }
    }

    @Override
    public List<JSONObject> getLineItems(int index) {
        List<JSONObject> ret = new ArrayList<>();
        JSONArray items = ((EpisodeObject) dataObject).items;
        if (items == null) {
            return ret;
        }
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (ProvinceSerivce.newInstance().checkProvenceCode(item))
                ret.add(item);
        }
        return ret;
    }
}
