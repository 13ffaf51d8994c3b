/*
 * Binds an episode-selection section for the player. It draws a horizontal row of numbered episode
 * cells from the section's EpisodeObject items, plus a "show more" text that opens a popup with
 * the same episodes in a five-column grid. bindData and bindItem both bind the section view, and
 * both lazily create one NewEpisodeAdapter that the row and any popup share, so a single
 * notifyDataSetChanged refreshes whichever is showing. When the data object reports no more data,
 * the row scrolls so the cell whose "pID" matches PlayerFragment's current episode comes into
 * view. Tapping a cell makes it the current episode, closes the static popup and asks the
 * PlayerFragment presenter to change programme.
 */
package com.cmcc.valrerex.layout.playerfragment;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.clientbiz.ProvinceSerivce;
import com.cmcc.valrerex.foundation.download.TVManager;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.router.ActionToProbeHelper;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.KeyBoardUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.layout.multitypeadapter.SimpleViewHolder;
import com.cmcc.valrerex.layout.utils.TipUtil;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewEpisodeSection extends EpisodeSection {
    /**
     * Created on the first bind with the items array held at that moment, then reused by every
     * later bind and every popup. It keeps that array reference, so getItemCount and the cells
     * read whatever that array holds.
     */
    public NewEpisodeAdapter episodeAdapter;
    /**
     * The row list from the most recent bind, reassigned by each bindData or bindItem call;
     * dataObjectChanged and smoothMoveToPosition act on it, so they need a bind to have run first.
     */
    private RecyclerView mEpisodeList;
    public boolean isFirstTimeScrool = true;
    public NewEpisodeSection(NetworkManager networkManager, JSONObject initParams, JSONObject layout, MGGroup group) {
        super(networkManager, initParams, layout, group);
    }

    @Override
    protected SectionObject createDataObject() {
        // The casts to EpisodeObject in this class rely on this factory returning that type.
        return new EpisodeObject(networkManager, initParams);
    }

    @Override
    public void bindData(View view, int position) {
        // With null items the method returns before any text, adapter or listener is set, so the
        // view stays as it was.
        final JSONArray episodes = ((EpisodeObject) dataObject).items;
        if (episodes == null) {
            return;
        }
        mEpisodeList = view.findViewById(R.id.rcy_episode_list);
        TextView tipTxt = (TextView) view.findViewById(R.id.tv_title);
        TextView tvShowMore = (TextView) view.findViewById(R.id.tv_show_more);
        // The title comes from the layout's "name" when it is non-empty, and otherwise from the
        // default string resource; the popup title uses the same rule.
        if (layout_2 != null && !TextUtils.isEmpty(layout_2.optString("name"))) {
            tipTxt.setText(layout_2.optString("name"));
        } else {
            tipTxt.setText(ApplicationContext.application.getString(R.string.mglayout_xuanji));
        }
        // startTime stays empty unless initParams holds a body.data object; in that case
        // "stateTime" is shown on the show-more text and later copied into the popup.
        String startTime = "";
        if (initParams != null && initParams.optJSONObject("body") != null && initParams.optJSONObject("body").optJSONObject("data") != null) {
            startTime = initParams.optJSONObject("body").optJSONObject("data").optString("stateTime");
            tvShowMore.setText(startTime);
        }

        if (episodeAdapter == null) {
            episodeAdapter = new NewEpisodeAdapter(episodes);
        }
        NewEpisodeAdapter adapter = (NewEpisodeAdapter) mEpisodeList.getAdapter();

        // If the row already holds the shared adapter, a refresh is enough. Otherwise a horizontal
        // layout manager and the adapter are installed together, so a recycled view gets wired
        // only once.
        if (adapter != null && adapter == episodeAdapter) {
            episodeAdapter.notifyDataSetChanged();
        } else {
            MiguLinearLayoutManager linearLayoutManager = new MiguLinearLayoutManager(mEpisodeList.getContext(), LinearLayoutManager.HORIZONTAL, false);
            mEpisodeList.setLayoutManager(linearLayoutManager);
            mEpisodeList.setAdapter(episodeAdapter);
        }

        // The current-episode scroll runs only once the data object has no more data to load, that
        // is, when the list is complete.
        if (!getDataObject().hasMoreData()) {
            for (int i = 0; i < episodes.length(); i++) {
                if (episodes.optJSONObject(i).optString("pID").equals(PlayerFragment.getCurrentEpisode())) {
                    final int positionn = i;
                    // Posting with a zero delay runs the scroll after the current pass, once the
                    // adapter and layout manager set just above are in place.
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The target is two cells past the current one, clamped to the last
                            // index, so the current cell shows with up to two later cells beside
                            // it. With 10 episodes, current index 3 gives 3 < 8, so position 5;
                            // current index 8 gives 8 < 8 false, so position 9.
                            int finalPosition;
                            if (positionn < episodes.length() - 2) {
                                finalPosition = positionn + 2;
                            } else {
                                finalPosition = episodes.length() - 1;
                            }
                            mEpisodeList.scrollToPosition(finalPosition);
                        }
                    }, 0);
                    // Only the first matching "pID" is used.
                    break;
                }

            }
        }

        final String finalStartTime =startTime;
        tvShowMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);

                // When KeyBoardUtil.isFastClick reports true the tap is dropped, so a quick
                // repeated tap does not inflate and show a second popup.
                if(KeyBoardUtil.isFastClick()){
                    return;
                }

                View popupEpisodeSelections = LayoutInflater.from(v.getContext()).inflate(R.layout.popup_episode, null);
                RecyclerView episodeListInPopup = popupEpisodeSelections.findViewById(R.id.episode_list);
                TextView titleTxt = (TextView) popupEpisodeSelections.findViewById(R.id.title_text);
                if (layout_2 != null && !TextUtils.isEmpty(layout_2.optString("name"))) {
                    titleTxt.setText(layout_2.optString("name"));
                } else {
                    titleTxt.setText(ApplicationContext.application.getString(R.string.mglayout_xuanji));
                }
                // Five cells per grid row, with a 29dp bottom offset under each cell for vertical
                // spacing.
                episodeListInPopup.setLayoutManager(new GridLayoutManager(episodeListInPopup.getContext(), 5));
                RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
                    @Override
                    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                        super.onDraw(c, parent, state);
                    }

                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        outRect.bottom = UiUtil.dp2px(29.0F);
                    }
                };
                episodeListInPopup.addItemDecoration(decoration);
                // This is the same adapter instance the row uses, so a selection made in the popup
                // refreshes the row as well.
                episodeListInPopup.setAdapter(episodeAdapter);
                // The popup takes the measured size of the section view's parent and is shown at
                // that parent's window location, so it covers exactly that container.
                View containerView = (View) view.getParent();
                int w = containerView.getMeasuredWidth();
                int h = containerView.getMeasuredHeight();

                ApplicationContext.application.getResources().getDimension(R.dimen.mg_72dp);
                ApplicationContext.application.getResources().getDimension(R.dimen.mg_14dp);
                // Stored in the static popup field, so both the close text below and the cell
                // click handler can dismiss it and clear the reference.
                popup = new PopupWindow(popupEpisodeSelections, w, h);
                TextView tvShowMore = popupEpisodeSelections.findViewById(R.id.tv_show_more);
                tvShowMore.setText(finalStartTime);
                // Inside the popup, the tv_show_more text works as the close control: it dismisses
                // the window and nulls the shared field.
                popupEpisodeSelections.findViewById(R.id.tv_show_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UEMAgent.onClick(v);
                        if (popup != null) {
                            popup.dismiss();
                            popup = null;
                        }
                    }
                });

                int[] location = new int[2];
                containerView.getLocationInWindow(location);
                // Animation style 0 turns off the window's own transition; the slide_in_up
                // animation on the content view provides the entrance instead.
                popup.setAnimationStyle(0);

                popup.showAtLocation(containerView, Gravity.TOP, location[0], location[1]);
                popupEpisodeSelections.startAnimation(AnimationUtils.loadAnimation(v.getContext(), com.zendarel.mgfoundation.R.anim.slide_in_up));


            }
        });

    }

    @Override
    public void dataObjectChanged(BaseObject networkObject, int action) {
        // Runs when the data object reports a network change. It refreshes the shared adapter and
        // then repeats the current-episode lookup, this time with a smooth scroll.
        if (episodeAdapter != null) {
            episodeAdapter.notifyDataSetChanged();
        }
        // mEpisodeList is assigned only in bindData or bindItem, so the scroll is skipped until a
        // bind has run. The items array is not null-checked.
        final JSONArray jsonArray = getItems();
        if (!getDataObject().hasMoreData() && mEpisodeList != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                if (jsonArray.optJSONObject(i).optString("pID").equals(PlayerFragment.getCurrentEpisode())) {
                    final int positionn = i;
                    mEpisodeList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int finalPosition;
                            // Same clamp as the bind paths: two cells past the match, or the last
                            // index when the match is within the final two.
                            if (positionn < jsonArray.length() - 2) {
                                finalPosition = positionn + 2;
                            } else {
                                finalPosition = jsonArray.length() - 1;
                            }
                            mEpisodeList.smoothScrollToPosition(finalPosition);
                        }
                    }, 0);
                    break;
                }

            }
        }
    }

    @Override
    public JSONArray getItems() {
        // Returns the raw, unfiltered items; getItemCountInternal and dataObjectChanged read them
        // through this method.
        return ((EpisodeObject) dataObject).items;
    }

    @Override
    public int getItemTypeInternal(int position) {
        // The section has one item type, the whole episode row layout.
        return R.layout.section_new_episode_main_view;
    }

    /**
     * 滑动到指定位置
     */
    public void smoothMoveToPosition(int mPosition) {

        // Negative targets are ignored. mEpisodeList must already be bound and laid out, because
        // the visible range is read from its attached children.
        if (mPosition < 0) {
            return;
        }

        // firstItem and lastItem are the adapter positions of the first and last attached child
        // views, which is the visible range.
        int firstItem = mEpisodeList.getChildLayoutPosition(mEpisodeList.getChildAt(0));
        int lastItem = mEpisodeList.getChildLayoutPosition(mEpisodeList.getChildAt(mEpisodeList.getChildCount() - 1));

        if (mPosition < firstItem) {
            // A target before the visible range is jumped to directly.
            mEpisodeList.scrollToPosition(mPosition);
        } else if (mPosition <= lastItem) {
            // movePosition is the target's index among the visible children. Indices 0 to 2 scroll
            // left by half the device width w, index 3 scrolls right by w/2, and later indices
            // scroll right by w. For example, with firstItem 4 and a target of 6, movePosition is
            // 2, so the list moves left by half a screen. The vertical amount is the child's top
            // offset.
            int movePosition = mPosition - firstItem;
            if (movePosition >= 0 && movePosition < mEpisodeList.getChildCount()) {
                int top = mEpisodeList.getChildAt(movePosition).getTop();
                int w = DeviceUtil.getDeviceWidth() / 2;
                if (movePosition < 3) {
                    mEpisodeList.scrollBy(-w, top);
                } else if (movePosition == 3) {
                    mEpisodeList.scrollBy(w / 2, top);
                } else {
                    mEpisodeList.scrollBy(w, top);
                }
            }
        } else {// 目标位置在最后一个可见项之后时，滚动到其前两项的位置
            // For example, with lastItem 9 and a target of 12, the list jumps to position 10;
            // targets below 2 go to 0.
            if (mPosition >= 2) {
                mEpisodeList.scrollToPosition(mPosition - 2);
            } else {
                mEpisodeList.scrollToPosition(0);
            }
        }
    }

    @Override
    public int getItemCountInternal() {

        JSONArray allItems = getItems();
        // The whole row is a single section item, so the count is 1 when there are episodes and 0
        // otherwise, which leaves the section empty.
        if (allItems == null || allItems.length() == 0)
            return 0;

        return 1;
    }

    @Override
    public List<JSONObject> getLineItems(int line) {
        // Keeps only the episodes that ProvinceSerivce.checkProvenceCode accepts; a null items
        // array gives an empty list. NewEpisodeAdapter reads its own episodes array, not this
        // list.
        List<JSONObject> items = new ArrayList<>();
        final JSONArray episodes = ((EpisodeObject) dataObject).items;
        if (episodes == null) {
            return items;
        }
        //过滤地区限制集数
        for (int i = 0; i < episodes.length(); i++) {
            JSONObject item = episodes.optJSONObject(i);
            if (ProvinceSerivce.newInstance().checkProvenceCode(item)) {
                items.add(item);
            }

        }
        return items;
    }

    /**
     * Produces one cell per element of the JSON array passed to its constructor; the count follows
     * that array's length.
     */
    class NewEpisodeAdapter extends RecyclerView.Adapter {
        JSONArray episodes;
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            UEMAgent.addRecyclerViewClick(viewHolder);
            // The framework's untyped callback forwards to the typed overload below, which does
            // the binding.
            onBindViewHolder((SimpleViewHolder) viewHolder, i);
        }

        public NewEpisodeAdapter(JSONArray episodes) {
            this.episodes = episodes;
        }

        @Override
        public SimpleViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            final View inflate = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_episode_single_view, null);
            // Each cell is a sixth of the device width plus 10 px; on a 1080 px wide device that
            // is 180 + 10 = 190 px. The height wraps its content.
            int itemWidth = DeviceUtil.getDeviceWidth() / 6 + 10;
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            inflate.setLayoutParams(lp);
            return new SimpleViewHolder(inflate);
        }


        public void onBindViewHolder(SimpleViewHolder simpleViewHolder, final int position) {
            UEMAgent.addRecyclerViewClick(simpleViewHolder);
            int count = episodes.length();

            final JSONObject episode = episodes.optJSONObject(position);

            TextView textview = (TextView) simpleViewHolder.itemView.findViewById(R.id.episode_text);
            // Cell labels are 1-based, so position 0 shows "1".
            String txt = String.valueOf(position + 1);
            final ImageView ivIsPlayingIcon = (ImageView) simpleViewHolder.itemView.findViewById(R.id.iv_is_playing_icon);
            ivIsPlayingIcon.setVisibility(View.INVISIBLE);

            TextView tagText = simpleViewHolder.itemView.findViewById(R.id.tag_text);
            // The tag is shown only when TipUtil yields non-empty text. INVISIBLE, rather than
            // GONE, keeps the tag's space so cells stay aligned.
            if (!TextUtils.isEmpty(TipUtil.getTipTxt(episode))) {
                tagText.setVisibility(View.VISIBLE);
                tagText.setBackground(TipUtil.getEpisodeBg(episode));
                tagText.setText(TipUtil.getTipTxt(episode));
            } else {
                tagText.setVisibility(View.INVISIBLE);
            }

            final String contentId = episode.optString("pID");
            // The current episode's cell shows the playing icon with an empty label instead of its
            // number.
            final boolean isCurrentItem = contentId != null && contentId.equals(PlayerFragment.getCurrentEpisode());
            ivIsPlayingIcon.setVisibility(isCurrentItem ? View.VISIBLE : View.INVISIBLE);
            textview.setText(isCurrentItem ? "" : txt);
            textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UEMAgent.onClick(view);
                    // Tapping the episode that is already current does nothing.
                    if (contentId == null || contentId.equals(PlayerFragment.getCurrentEpisode())) {
                        return;
                    }
                    // The current episode is set before notifyDataSetChanged, so the rebind moves
                    // the playing icon to the tapped cell in the row and in the popup.
                    PlayerFragment.setCurrentEpisode(contentId);
                    TVManager.getInstance().setbSetEpisodeTv(true);
                    episodeAdapter.notifyDataSetChanged();
                    // The popup is dismissed and the shared static reference is cleared.
                    if (NewEpisodeSection.popup != null) {
                        popup.dismiss();
                        popup = null;
                    }


                    if (presenter instanceof PlayerFragment) {
                        PlayerFragment playerFragment = (PlayerFragment) presenter;
                        // Switching requires body.data in initParams, because programType is read
                        // from there. The probe call receives the new current episode id, and
                        // changeProgramme gets this section, the bean, the location and the cell
                        // position.
                        if (playerFragment != null && initParams != null && initParams.optJSONObject("body") != null && initParams.optJSONObject("body").optJSONObject("data") != null) {
                            VideoBean videoBean = new VideoBean();
                            videoBean.setId(contentId);
                            videoBean.setType(initParams.optJSONObject("body").optJSONObject("data").optString("programType"));
                            ActionToProbeHelper.interceptPlayPro(initParams.optString("programmeId"), PlayerFragment.getCurrentEpisode(), initParams.optString("location"));
                            playerFragment.changeProgramme(NewEpisodeSection.this, videoBean, initParams.optString("location"), position);
                        }
                        // Clearing the tapped label's listener blocks further taps on it until a
                        // later rebind attaches a new one.
                        view.setOnClickListener(null);
                    }

                }
            });

        }

        @Override
        public int getItemCount() {
            return episodes.length();
        }
    }

    @Override
    public boolean separatedLoad() {
        return true;
    }

    @Override
    public void bindItem(View sectionView, JSONObject item, int line, final int position) {
        final JSONArray episodes = ((EpisodeObject) dataObject).items;
        if (episodes == null) {
            return;
        }
        TextView tipTxt = (TextView) sectionView.findViewById(R.id.tv_title);
        if (layout_2 != null && !TextUtils.isEmpty(layout_2.optString("name"))) {
            tipTxt.setText(layout_2.optString("name"));
        } else {
            tipTxt.setText(ApplicationContext.application.getString(R.string.mglayout_xuanji));
        }

        if (episodeAdapter == null) {
            episodeAdapter = new NewEpisodeAdapter(episodes);
        }

        mEpisodeList = sectionView.findViewById(R.id.rcy_episode_list);
        NewEpisodeAdapter adapter = (NewEpisodeAdapter) mEpisodeList.getAdapter();
        if (adapter != null && adapter == episodeAdapter) {
            episodeAdapter.notifyDataSetChanged();
        } else {
            mEpisodeList.setAdapter(episodeAdapter);
        }


        if (!getDataObject().hasMoreData()) {
            for (int i = 0; i < episodes.length(); i++) {
                if (episodes.optJSONObject(i).optString("pID").equals(PlayerFragment.getCurrentEpisode())) {
                    final int positionn = i;
                    // The scroll is posted on the section view, and the same clamp applies: two
                    // cells past the match, or the last index.
                    sectionView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int finalPosition;
                            if (positionn < episodes.length() - 2) {
                                finalPosition = positionn + 2;
                            } else {
                                finalPosition = episodes.length() - 1;
                            }
                            mEpisodeList.scrollToPosition(finalPosition);
                        }
                    }, 0);
                    break;
                }

            }
        }

        // The show-more text and its popup work as in bindData. Here the popup's size and position
        // come from the parent of the section view passed to this call.
        TextView tvShowMore = (TextView) sectionView.findViewById(R.id.tv_show_more);
        String startTime = "";
        if (initParams != null && initParams.optJSONObject("body") != null && initParams.optJSONObject("body").optJSONObject("data") != null) {
            startTime = initParams.optJSONObject("body").optJSONObject("data").optString("stateTime");
            tvShowMore.setText(startTime);
        }
        final String finalStartTime = startTime;

        tvShowMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);

                if(KeyBoardUtil.isFastClick()){
                    return;
                }

                View popupEpisodeSelections = LayoutInflater.from(v.getContext()).inflate(R.layout.popup_episode, null);
                RecyclerView episodeListInPopup = popupEpisodeSelections.findViewById(R.id.episode_list);
                TextView titleTxt = (TextView) popupEpisodeSelections.findViewById(R.id.title_text);
                if (layout_2 != null && !TextUtils.isEmpty(layout_2.optString("name"))) {
                    titleTxt.setText(layout_2.optString("name"));
                } else {
                    titleTxt.setText(ApplicationContext.application.getString(R.string.mglayout_xuanji));
                }
                episodeListInPopup.setLayoutManager(new GridLayoutManager(episodeListInPopup.getContext(), 5));
                RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
                    @Override
                    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                        super.onDraw(c, parent, state);
                    }

                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        outRect.bottom = UiUtil.dp2px(29.0F);
                    }
                };
                episodeListInPopup.addItemDecoration(decoration);
                episodeListInPopup.setAdapter(episodeAdapter);
                // The container is read when the tap happens, so the popup matches the parent's
                // measured size and location at that moment.
                View containerView = (View) sectionView.getParent();
                int w = containerView.getMeasuredWidth();
                int h = containerView.getMeasuredHeight();

                ApplicationContext.application.getResources().getDimension(R.dimen.mg_72dp);
                ApplicationContext.application.getResources().getDimension(R.dimen.mg_14dp);
                popup = new PopupWindow(popupEpisodeSelections, w, h);
                TextView tvShowMore = popupEpisodeSelections.findViewById(R.id.tv_show_more);
                tvShowMore.setText(finalStartTime);
                popupEpisodeSelections.findViewById(R.id.tv_show_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UEMAgent.onClick(v);
                        if (popup != null) {
                            popup.dismiss();
                            popup = null;
                        }
                    }
                });

                int[] location = new int[2];
                containerView.getLocationInWindow(location);
                popup.setAnimationStyle(0);

                popup.showAtLocation(containerView, Gravity.TOP, location[0], location[1]);
                popupEpisodeSelections.startAnimation(AnimationUtils.loadAnimation(v.getContext(), com.zendarel.mgfoundation.R.anim.slide_in_up));


            }
        });
    }

}
