/*
 * Renders a player page's episode section in one of two modes chosen by the layout's compStyle.
 * With PROGRAM_SET-02 it defers to TrailerSection's rows and requests view counts for the items'
 * pIDs. Any other style gets a single row with a horizontal episode list and an optional popup
 * grid of all episodes. Both lists share one EpisodeAdapter, whose episode taps update
 * PlayerFragment's current episode, dismiss the popup and route to the detail page. Items come
 * from the EpisodeObject made by createDataObject, and data changes refresh the adapter.
 */
package com.cmcc.valrerex.layout.playerfragment;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.download.TVManager;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.ImageUtil;
import com.cmcc.valrerex.foundation.util.KeyBoardUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.viewcount.ViewCountObject;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.layout.multitypeadapter.SimpleViewHolder;
import com.zendarel.uem.amberio.UEMAgent;

import org.json.JSONArray;
import org.json.JSONObject;

public class EpisodeSection extends TrailerSection {


    /**
     * Created anew on each non-PROGRAM_SET-02 bind and shared by the inline list and the popup
     * grid, so one notifyDataSetChanged refreshes both; null until the first such bind.
     */
    private EpisodeAdapter adapter;

    public EpisodeSection(NetworkManager networkManager, JSONObject group, JSONObject section, MGGroup mgGroup) {
        super(networkManager, group, section, mgGroup);
        // View counts are fetched only for the PROGRAM_SET-02 style, and only if items already
        // exist when the section is built.
        if (layout_2.optString("compStyle").equals("PROGRAM_SET-02")) {
            JSONArray items = getItems();
            if (items != null)
                loadViewCounts(items);
        }
    }


    /**
     * Joins every item's pID with commas, e.g. pIDs a1, b2 and c3 become "a1,b2,c3", then requests
     * their counts through ViewCountObject. An empty array leaves the builder empty and sends no
     * request. An item lacking a pID still adds an empty entry and its comma.
     */
    public void loadViewCounts(JSONArray items) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.length(); i++) {
            sb.append(items.optJSONObject(i).optString("pID"));
            sb.append(",");
        }
        if (sb.length() > 0) {
            // Drops the trailing comma the loop leaves after the last pID.
            sb.deleteCharAt(sb.length() - 1);
            ViewCountObject viewCountObject = new ViewCountObject(networkManager);
            viewCountObject.getViewCounts(sb.toString());
            viewCountObject.setListener(this);
        }
    }

    @Override
    protected SectionObject createDataObject() {
        // getItems casts dataObject to EpisodeObject, the type returned here.
        return new EpisodeObject(networkManager, initParams);
    }

    @Override
    public int getItemTypeInternal(int i) {
        if (this.layout_2.optString("compStyle").equals("PROGRAM_SET-02"))
            return super.getItemTypeInternal(i);
        // item_recommandation holds the title, more text, more indicator and item list that
        // bindData fills.
        return R.layout.item_recommandation;
    }

    @Override
    public int getItemCountInternal() {
        if (this.layout_2.optString("compStyle").equals("PROGRAM_SET-02"))
            return super.getItemCountInternal();
        // Outside PROGRAM_SET-02 the whole list is a single row: one row when there is at least
        // one item, and zero rows, so nothing is shown, when items are null or empty.
        JSONArray items = getItems();
        if (items == null || items.length() == 0)
            return 0;
        return 1;
    }

    @Override
    public JSONArray getItems() {
        return ((EpisodeObject) dataObject).items;
    }

    @Override
    public void dataObjectChanged(BaseObject object, int arg) {
        // The layout_2 null check guards only the TrailerSection delegation. Any adapter made by
        // an earlier bind is refreshed whatever the style.
        if (this.layout_2 != null) {
            if (this.layout_2.optString("compStyle").equals("PROGRAM_SET-02"))
                super.dataObjectChanged(object, arg);
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void bindData(View view, int index) {
        // PROGRAM_SET-02 calls setTitleNeedCount before TrailerSection binds the row, then skips
        // the episode-list setup below.
        if (this.layout_2.optString("compStyle").equals("PROGRAM_SET-02")) {
            setTitleNeedCount();
            super.bindData(view, index);
            return;
        }

        ((TextView) view.findViewById(R.id.title_text)).setText(layout_2.optString("title"));
        // stateTime, under body.data of the response, fills the more text only when that data
        // object is present.
        if (getDataObject().getData().optJSONObject("body").optJSONObject("data") != null)
            ((TextView) view.findViewById(R.id.more_text)).setText(getDataObject().getData().optJSONObject("body").optJSONObject("data").optString("stateTime"));
        EpisodeObject dataObject = (EpisodeObject) this.dataObject;

        JSONArray data = ((EpisodeObject) this.dataObject).items;
        // With no items yet, the row keeps only its title and no adapter is created, so later data
        // changes have nothing to refresh until the next bind.
        if (data == null)
            return;
        adapter = new EpisodeAdapter(data);
        RecyclerView itemList = view.findViewById(R.id.item_list);


        // The expand indicator shows only for more than six episodes: six leave it invisible,
        // seven show it.
        view.findViewById(R.id.more_indicator)
                .setVisibility(data.length() <= 6 ? View.INVISIBLE : View.VISIBLE);
        view.findViewById(R.id.more_indicator).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                // Rapid repeat taps, as judged by isFastClick, return before a popup is built.
                if (KeyBoardUtil.isFastClick())
                    return;
                View popupView = LayoutInflater.from(v.getContext()).inflate(R.layout.popup_episode, null);

                RecyclerView itemList = popupView.findViewById(R.id.episode_list);

                // The popup shows every episode in a five-column grid, and the decoration gives
                // each cell 29dp below it.
                itemList.setLayoutManager(new GridLayoutManager(itemList.getContext(), 5));
                itemList.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                        super.onDraw(c, parent, state);
                    }

                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        outRect.bottom = UiUtil.dp2px(29);
                    }
                });
                // Reuses the inline list's adapter, so a highlight change from a tap shows in both
                // lists.
                itemList.setAdapter(adapter);
                // The popup takes the measured size of the row's parent and is placed at that
                // parent's window position, covering it.
                final View parent = (View) view.getParent();
                int w = parent.getMeasuredWidth();
                int h = parent.getMeasuredHeight();

                ApplicationContext.application.getResources().getDimension(R.dimen.mg_72dp);
                ApplicationContext.application.getResources().getDimension(R.dimen.mg_14dp);


                // Stored in the shared MGSection.popup so the close button and episode taps can
                // dismiss it and clear the reference.
                MGSection.popup = new PopupWindow(popupView, w, h);

                popupView.findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UEMAgent.onClick(v);
                        MGSection.popup.dismiss();
                        MGSection.popup = null;
                    }
                });
                // Show the popup over the section, at the parent's window position
                int[] location = new int[2];
                parent.getLocationInWindow(location);
                // Animation style 0 turns off the window's own animation, leaving the slide-in-up
                // on the content view as the only one.
                popup.setAnimationStyle(0);
                popup.showAtLocation(parent, Gravity.TOP, location[0], location[1]);
                popupView.startAnimation(AnimationUtils.loadAnimation(v.getContext(), com.zendarel.mgfoundation.R.anim.slide_in_up));

            }
        });
        MiguLinearLayoutManager miguLinearLayoutManager = new MiguLinearLayoutManager(itemList.getContext());
        miguLinearLayoutManager.setOrientation(MiguLinearLayoutManager.HORIZONTAL);
        itemList.setLayoutManager(miguLinearLayoutManager);
        itemList.setAdapter(adapter);
        // Finds the current episode by pID and asks the list to bring the position two before it
        // into view. For example, a current episode at index 7 targets 5. With no match, no scroll
        // is requested.
        for (int i = 0; i < data.length(); i++) {
            if (data.optJSONObject(i).optString("pID").equals(PlayerFragment.getCurrentEpisode())) {
                itemList.scrollToPosition(i - 2);
                break;
            }
        }


    }

    /**
     * Binds a trailer-style card with the name, duration, a cover picked by ImageUtil.selectImage
     * and a hidden view count. Its click follows the same switch-and-route steps as setEpisode,
     * but on the whole card, and it keeps its listener.
     */
    private void setEpisodeOther(View itemView, JSONObject episodeObject) {
        String subTitle = episodeObject.optString("name");
        TextView subTitleTextView = itemView.findViewById(R.id.description_text);
        subTitleTextView.setText(subTitle);
        String totalTime = episodeObject.optString("duration");
        TextView totalTimeTextView = itemView.findViewById(R.id.duration_text);
        totalTimeTextView.setText(totalTime);

        String imageUrl = ImageUtil.selectImage(episodeObject.optJSONObject("pics"), false);
        MGSimpleDraweeView coverImage = itemView.findViewById(R.id.cover_image);
        coverImage.setImageURI(imageUrl);
        itemView.findViewById(R.id.view_count_text).setVisibility(View.INVISIBLE);
        final String contentId = episodeObject.optString("pID");
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UEMAgent.onClick(view);
                // A tap on the episode already current does nothing.
                if (contentId != null && !contentId.equals(PlayerFragment.getCurrentEpisode())) {
                    TVManager.getInstance().setbSetEpisodeTv(true);
                    PlayerFragment.setCurrentEpisode(contentId);
                    adapter.notifyDataSetChanged();
                    if (popup != null) {
                        popup.dismiss();
                        popup = null;
                    }
                    ActionBean action = ActionHolder.getInstance().getActionByType("JUMP_DETAIL_PAGE");
                    action.params.contentID = contentId;
                    action.params.location = section.optJSONObject("layout").optString("location");
                    action.params.extra.put("refProgramID", section.optString("originalProgrammeId"));
                    action.params.pageID = VariableConstant.getInstance().getVideoPageId();
                    RouterRule.getInstance().processAction(itemView.getContext(), action);
                }
            }
        });
    }

    /**
     * Binds one episode chip at a fixed 60x40dp with an 8dp right margin, labelled with its
     * 1-based number (position 0 shows "1"). It shows a tag from tip.msg when present, and uses
     * the highlight drawable only for the pID equal to PlayerFragment's current episode.
     */
    private void setEpisode(View itemView, int index, JSONObject episodeObject) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, 0);

        layoutParams.width = UiUtil.dp2px(60);
        layoutParams.height = UiUtil.dp2px(40);
        layoutParams.rightMargin = UiUtil.dp2px(8);
        itemView.setLayoutParams(layoutParams);
        TextView textView = itemView.findViewById(R.id.episode_text);
        textView.setText(index + 1 + "");
        TextView tagText = itemView.findViewById(R.id.tag_text);


        JSONObject json = episodeObject.optJSONObject("tip");
        if (json != null) {
            tagText.setText(json.optString("msg"));
            tagText.setVisibility(View.VISIBLE);
        } else {
            tagText.setVisibility(View.INVISIBLE);
        }
        final String contentId = episodeObject.optString("pID");

        // The else branch is needed because recycled views would otherwise keep a previous
        // episode's highlight.
        if (contentId != null && contentId.equals(PlayerFragment.getCurrentEpisode())) {
            textView.setBackground(ApplicationContext.application.getResources().getDrawable(R.drawable.background_current_episode));
        } else {
            textView.setBackgroundColor(0xFFFFFF);
        }

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UEMAgent.onClick(view);
                // Only a different episode switches. It becomes current, TVManager is flagged, the
                // adapter rebinds to move the highlight and any popup is dismissed. Then
                // JUMP_DETAIL_PAGE is routed with the content id, the layout's location,
                // originalProgrammeId as refProgramID and the video page id.
                if (contentId != null && !contentId.equals(PlayerFragment.getCurrentEpisode())) {
                    PlayerFragment.setCurrentEpisode(contentId);
                    TVManager.getInstance().setbSetEpisodeTv(true);
                    adapter.notifyDataSetChanged();

                    if (popup != null) {
                        popup.dismiss();
                        popup = null;
                    }
                    ActionBean action = ActionHolder.getInstance().getActionByType("JUMP_DETAIL_PAGE");
                    action.params.contentID = contentId;
                    action.params.location = section.optJSONObject("layout").optString("location");
                    action.params.extra.put("refProgramID", section.optString("originalProgrammeId"));
                    action.params.pageID = VariableConstant.getInstance().getVideoPageId();
                    RouterRule.getInstance().processAction(view.getContext(), action);
                    // Removes this chip's listener until it is bound again, when setEpisode sets a
                    // new one.
                    view.setOnClickListener(null);
                }
            }
        });

    }


    @Override
    public boolean separatedLoad() {
        return true;
    }

    /**
     * Parses the deeplink's param string as semicolon-separated key=value pairs and returns the
     * value of the first contentId key. For example, "nodeId=5;contentId=9" gives "9". Returns
     * null when no pair has that key.
     */
    String getContentId(JSONObject deeplink) {
        String link = deeplink.optString("param");
        for (String param : link.split(";")) {
            String[] kv = param.split("=");
            if (kv[0].equals("contentId")) {
                return kv[1];
            }
        }
        return null;
    }

    /**
     * Same parsing as getContentId, but for the nodeId key: "nodeId=5;contentId=9" gives "5".
     */
    String getNodeId(JSONObject deeplink) {
        String link = deeplink.optString("param");
        for (String param : link.split(";")) {
            String[] kv = param.split("=");
            if (kv[0].equals("nodeId")) {
                return kv[1];
            }
        }
        return null;
    }

    /**
     * Adapter for the episode chips. It holds the JSONArray passed at construction and binds each
     * position through setEpisode.
     */
    class EpisodeAdapter extends RecyclerView.Adapter<SimpleViewHolder> {
        JSONArray episodes;

        public EpisodeAdapter(JSONArray episodes) {
            this.episodes = episodes;
        }

        @Override
        public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = View.inflate(parent.getContext(), R.layout.item_episode, null);
            return new SimpleViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(SimpleViewHolder holder, int position) {
            UEMAgent.addRecyclerViewClick(holder);
            // Reaching the last episode loads the next page
            if (position == episodes.length() - 1)
                dataObject.loadMore();
            View itemView = holder.itemView;
            JSONObject episodeObject = episodes.optJSONObject(position);
            EpisodeSection.this.setEpisode(itemView, position, episodeObject);
        }

        @Override
        public int getItemCount() {
            return episodes.length();
        }
    }


    /**
     * Card-style adapter over item_trailer that binds each position through setEpisodeOther.
     */
    class EpisodeAdapterOther extends RecyclerView.Adapter<SimpleViewHolder> {
        JSONArray episodes;

        public EpisodeAdapterOther(JSONArray episodes) {
            this.episodes = episodes;
        }

        @Override
        public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = View.inflate(parent.getContext(), R.layout.item_trailer, null);
            return new SimpleViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(SimpleViewHolder holder, int position) {
            UEMAgent.addRecyclerViewClick(holder);
            View itemView = holder.itemView;
            JSONObject episodeObject = episodes.optJSONObject(position);
            EpisodeSection.this.setEpisodeOther(itemView, episodeObject);
        }

        @Override
        public int getItemCount() {
            return episodes.length();
        }
    }


}
