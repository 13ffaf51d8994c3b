/*
 * Renders a section of trailer rows inside the player page from the searchResult array in the data
 * object's response body, with a "view all" row that opens the full list in a popup. Rows are a
 * title at position 0, up to three trailer rows, a view-all row at position 4 and a separator as
 * the last row. The trailer rows show a three-item window around the episode that PlayerFragment
 * reports as current. Clicking a trailer either switches the current episode through the
 * PlayerFragment captured in dataObjectChanged, or routes its action to a new page, depending on
 * mWhereToPlay.
 */
package com.cmcc.valrerex.layout.playerfragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.router.ActionToProbeHelper;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.RouterUtils;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrailerSection extends MGSection {

    /**
     * Section configuration JSON kept from the constructor; its "name" gives the title and its
     * "location" is passed along when switching programmes.
     */
    protected JSONObject layout_2;

    public TrailerSection(NetworkManager networkManager, JSONObject section,
                          JSONObject resource, MGGroup group) {
        super(networkManager, section, resource, group);
        this.layout_2 = section;
        // Requests a refresh when no response body is loaded yet, so a section created without
        // data starts loading.
        if (dataObject != null && dataObject.getData() == null || dataObject.getData().optJSONObject("body") == null) {
            refresh();
        }
    }

    @Override
    protected SectionObject createDataObject() {
        // The TrailerObject receives the section JSON and initParams; the same initParams supply
        // the "programmeId" reported when a trailer is clicked.
        return new TrailerObject(networkManager, section, initParams);
    }

    @Override
    public int getItemTypeInternal(int position) {
        // The last-row check runs before the position-4 check, so with exactly three trailers
        // (five rows) position 4 is the separator and no view-all row appears.
        if (position == 0) {
            return R.layout.item_title;
        } else if (position == getItemCountInternal() - 1) {
            return R.layout.item_seperator;
        } else if (position == 4) {
            return R.layout.item_view_all;
        } else {
            return R.layout.item_trailer;
        }
    }

    @Override
    public int getItemCountInternal() {
        // Row count is 0 without a body or items. More than three items cap it at six (title,
        // three trailers, view-all at 4, separator at 5). Otherwise it is items plus two, e.g. two
        // items give four rows with the separator at position 3.
        if (dataObject.getData() == null || dataObject.getData().optJSONObject("body") == null) {
            return 0;
        } else {
            JSONArray episodes = getItems();
            if (episodes == null || episodes.length() == 0) {
                return 0;
            } else {
                if (episodes.length() > 3) {
                    return 6;
                } else {
                    return episodes.length() + 2;
                }
            }
        }
    }

    /**
     * Set in dataObjectChanged once the presenter is a PlayerFragment; until then a current-page
     * click updates the current episode but does not change programme.
     */
    private PlayerFragment mPlayerFragment;

    @Override
    public void dataObjectChanged(BaseObject baseObject, int eventType) {
        super.dataObjectChanged(baseObject, eventType);
        if (presenter != null && (presenter instanceof PlayerFragment)) {
            mPlayerFragment = (PlayerFragment) presenter;
        }
    }

    @Override
    public JSONArray getItems() {
        // Returns body.searchResult, or null when no data or body is loaded; an exception while
        // reading is printed and also yields null.
        JSONArray episodes = null;
        try {
            if (dataObject == null || dataObject.getData() == null || dataObject.getData().optJSONObject("body") == null) {
                return null;
            }

            episodes = dataObject.getData().optJSONObject("body").optJSONArray("searchResult");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return episodes;
    }

    /**
     * Switches setTitle from the counted title to the plain title with an optional more icon.
     */
    protected void setTitleNeedCount() {
        titleNeedCount = false;
    }

    /**
     * Values of mWhereToPlay: 0 plays the clicked trailer in the current player, 1 opens its
     * action as a new page. The default 0 means current-page playback.
     */
    public static final int TAG_PLAY_IN_CURRENT_PAGE = 0;//播放
    public static final int TAG_PLAY_IN_NEW_PAGE = 1;//跳转
    protected int mWhereToPlay = 0;
    /**
     * Read by setTitle; true appends the item count to the title and styles it.
     */
    private boolean titleNeedCount = true;

    @Override
    public void bindData(View view, int position) {
        // Position 0 binds the title, the last row needs no binding, position 4 gets the popup
        // listener and every other row binds one trailer.
        if (position == 0) {
            setTitle(view);
        } else if (position == getItemCountInternal() - 1) {

        } else if (position == 4) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    UEMAgent.onClick(v);
                    // Skipping a fast repeat click keeps a second popup from being built over the
                    // first.
                    if (KeyBoardUtil.isFastClick()) {
                        return;
                    }

                    // The full episode list is read at click time, not at bind time.
                    final JSONArray episodes = getItems();

                    View popupView = LayoutInflater.from(v.getContext()).inflate(R.layout.popup_episode_other, null);
                    StringBuilder titleSB = new StringBuilder();
                    titleSB.append(!TextUtils.isEmpty(layout_2.optString("name")) ? layout_2.optString("name") :
                            ApplicationContext.application.getString(R.string.mglayout_xuanji));

                    if (episodes != null && episodes.length() > 0) {
                        titleSB.append("（");
                        titleSB.append(episodes.length());
                        titleSB.append("）");
                    }

                    // length is the character count of the "（n）" suffix so the spans cover exactly
                    // it: 3 under 10 items, 4 for 10–99, 5 at 100 or more; e.g. 25 items give
                    // "（25）", four characters. With null episodes there is no suffix and length
                    // stays 0.
                    int length = 0;
                    if (episodes != null) {
                        if (episodes.length() < 10) {
                            length = 3;
                        } else if (episodes.length() >= 100) {
                            length = 5;
                        } else if (episodes.length() >= 10) {
                            length = 4;
                        }
                    }
                    SpannableString styledText = new SpannableString(titleSB.toString().trim());

                    // The suffix is drawn at 0.8 size in gray and everything before it in bold;
                    // the spans are measured on the trimmed string they are applied to.
                    styledText.setSpan(new RelativeSizeSpan(0.8f), styledText.length() - length, styledText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    styledText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(v.getContext(), R.color.gray)), styledText.length() - length, styledText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    styledText.setSpan(new StyleSpan(Typeface.BOLD), 0, styledText.length() - length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    TextView titleTextView = (TextView) popupView.findViewById(R.id.title_text);
                    // The view's typeface is reset to normal so only the bold span decides the
                    // weight.
                    titleTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    titleTextView.setText(styledText);

                    RecyclerView recyclerView = (RecyclerView) popupView.findViewById(R.id.episode_list);
                    recyclerView.setLayoutManager(new MiguLinearLayoutManager(recyclerView.getContext()));

                    // The adapter is built once from the episode array read at that moment and
                    // registered as the data object's listener, so later loads refresh it; later
                    // popups reuse the same adapter.
                    if (adapter == null) {
                        adapter = new EpisodeAdapterOther(episodes);
                        dataObject.setListener(adapter);
                    }
                    recyclerView.setAdapter(adapter);
                    // The popup takes the parent section view's measured width and height and is
                    // shown at that view's window coordinates.
                    View sectionView = (View) view.getParent();
                    int popupWidth = sectionView.getMeasuredWidth();
                    int popupHeight = sectionView.getMeasuredHeight();
                    int meatTopDimen = (int) ApplicationContext.application.getResources().getDimension(R.dimen.mg_72dp);
                    int shadowHeight = (int) ApplicationContext.application.getResources().getDimension(R.dimen.mg_14dp);
                    // Kept in the shared popup field so the close button and a new-page trailer
                    // click can dismiss it and clear the reference.
                    popup = new PopupWindow(popupView, popupWidth, popupHeight);

                    popupView.findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UEMAgent.onClick(v);
                            popup.dismiss();
                            popup = null;
                        }
                    });
                    int[] location = new int[2];
                    sectionView.getLocationInWindow(location);

                    // The window animation is turned off and a slide-in-up animation runs on the
                    // content view instead.
                    popup.setAnimationStyle(0);
                    popup.showAtLocation(sectionView, Gravity.TOP, location[0], location[1]);
                    popupView.startAnimation(AnimationUtils.loadAnimation(v.getContext(), com.zendarel.mgfoundation.R.anim.slide_in_up));

                }
            });
        } else {
            // Finds the index of the trailer whose pID equals the current episode; if several
            // match, the last one wins, and -1 means none matched.
            JSONArray items = getItems();
            String currentEpisode = PlayerFragment.getCurrentEpisode();
            int currentIndex = -1;
            for (int i = 0; i < items.length(); i++) {
                JSONObject o = items.optJSONObject(i);
                if (!TextUtils.isEmpty(currentEpisode) && o != null &&
                        currentEpisode.equals(o.optString("pID"))) {
                    currentIndex = i;
                }
            }
            // Chooses this row's item so rows 1–3 form a window around the current episode. None
            // or the first gives items 0–2. The last of three or more gives the final three, e.g.
            // 10 items with current 9 show 7, 8, 9. Otherwise the current one is centred, e.g.
            // current 4 shows 3, 4, 5. The click index passed on is position + 1.
            if (currentIndex <= 0) {
                setEpisode(view, items.optJSONObject(position - 1), position + 1);
            } else if (currentIndex == items.length() - 1 && items.length() >= 3) {
                setEpisode(view, items.optJSONObject(position + currentIndex - 3), position + 1);
            } else {
                setEpisode(view, items.optJSONObject(position + currentIndex - 2), position + 1);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {

        return getItemType(position);
    }

    /**
     * Popup list adapter, created on the first view-all click and reused afterwards.
     */
    private EpisodeAdapterOther adapter;

    /**
     * Uses the section name, or the default string when it is empty, as the title before choosing
     * between the counted and plain variants.
     */
    protected void setTitle(View view) {
        String name = layout_2.optString("name");
        TextView titleTextView = (TextView) view.findViewById(R.id.title_text);
        TextView moreTextView = (TextView) view.findViewById(R.id.more_text);
        JSONArray items = getItems();
        StringBuilder titleSB = new StringBuilder();
        titleSB.append(TextUtils.isEmpty(name) ? ApplicationContext.application.getString(R.string.mglayout_xuanji) : name);
        // Suffix length for the spans: defaults to 4 (10–99 items), becomes 3 under 10 and 5 at
        // 100 or more, and is 0 when items is null so no span lands on the title.
        int length = 4;
        if (titleNeedCount) {
            if (items != null && items.length() > 0) {
                titleSB.append("（");
                titleSB.append(items.length());
                titleSB.append("）");
            }

            if (items != null) {
                if (items.length() < 10) {
                    length = 3;
                } else if (items.length() >= 100) {
                    length = 5;
                }
            } else {
                length = 0;
            }

            SpannableString styledText = new SpannableString(titleSB.toString().trim());

            styledText.setSpan(new RelativeSizeSpan(0.8f), styledText.length() - length, styledText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            styledText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(view.getContext(), R.color.gray)), styledText.length() - length, styledText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            styledText.setSpan(new StyleSpan(Typeface.NORMAL), styledText.length() - length, styledText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            titleTextView.setText(styledText);
            // The counted title has no more link: the more text is hidden and any click listener
            // from an earlier bind is removed.
            moreTextView.setVisibility(View.GONE);
            view.setOnClickListener(null);
        } else {
            titleTextView.setText(titleSB);
            // Four or fewer items need no more link; more than four show the icon with empty text.
            if (items.length() <= 4) {
                moreTextView.setVisibility(View.GONE);
                view.setOnClickListener(null);
            } else {
                Drawable drawable = view.getContext().getResources().getDrawable(R.drawable.icon_more);
                /// 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                // setCompoundDrawables draws with the drawable's existing bounds, which is why
                // they are set from its minimum size first.
                moreTextView.setCompoundDrawables(null, null, drawable, null);
                moreTextView.setText("");
                moreTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Most recent view bound with the highlight colours.
     */
    private View mHighLightView;

    /**
     * Fills one trailer view from an item and installs its click handler; i is the index recorded
     * on the item's action when it is clicked. Colours and the listener are set on every bind.
     */
    private void setEpisode(View view, JSONObject object, final int i) {
        final TextView titleTextView = (TextView) view.findViewById(R.id.description_text);
        titleTextView.setText(object.optString("name"));

        TextView durationTextView = (TextView) view.findViewById(R.id.duration_text);
        durationTextView.setText(object.optString("duration"));

        // Picks an image URL from the item's pics via ImageUtil before handing it to the drawee.
        String picStr = ImageUtil.selectImage(object.optJSONObject("pics"), false);

        MGSimpleDraweeView mgSimpleDraweeView = (MGSimpleDraweeView) view.findViewById(R.id.cover_image);
        mgSimpleDraweeView.setImageURI(picStr);

        final String contentId = object.optString("pID");
        TextView viewCountTextView = (TextView) view.findViewById(R.id.view_count_text);
        // An OperateRecommendSection instance shows the item's title in the count field; other
        // sections show the view count for the pID followed by the play-count suffix string.
        if (this instanceof OperateRecommendSection) {
            viewCountTextView.setText(object.optString("title"));
        } else {
            viewCountTextView.setText(ViewCountObject.getViewCount(contentId) + ApplicationContext.
                    application.getString(R.string.mglayout_ci_play));
        }
        String currentEpisode = PlayerFragment.getCurrentEpisode();
        // Highlights the item matching the current episode in blue. The else branch restores black
        // and gray, which matters when the same view was highlighted by an earlier bind.
        if (!TextUtils.isEmpty(currentEpisode) && currentEpisode.equals(contentId)) {
            int highLightColor = ContextCompat.getColor(view.getContext(), R.color.color_high_light_blue);
            titleTextView.setTextColor(highLightColor);
            viewCountTextView.setTextColor(highLightColor);
            mHighLightView = view;
        } else {
            titleTextView.setTextColor(Color.BLACK);
            viewCountTextView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.gray));
        }
        final JSONObject action = object.optJSONObject("action");
        FrameLayout flVideo = (FrameLayout) view.findViewById(R.id.fl_video);
        UiUtil.setTipByJSONObject(1, flVideo, object);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                // Records the click index on the action before either play mode acts.
                RouterUtils.setActionClickIndex(action, i);
                // Current-page mode marks this item as current and reloads the section so the
                // window and highlight move to it, and refreshes the popup list too. It then
                // reports the programmeId, new episode and location to ActionToProbeHelper and
                // asks the PlayerFragment to play a VOD VideoBean with this pID.
                if (TAG_PLAY_IN_CURRENT_PAGE == mWhereToPlay) {
                    PlayerFragment.setCurrentEpisode(contentId);
                    presenter.reloadSection(TrailerSection.this);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    if (mPlayerFragment != null && contentId != null && layout_2 != null) {
                        VideoBean videoBean = new VideoBean();
                        videoBean.setId(contentId);
                        videoBean.setType("VOD");
                        ActionToProbeHelper.interceptPlayPro(initParams.optString("programmeId"),
                                PlayerFragment.getCurrentEpisode(), layout_2.optString("location"));
                        mPlayerFragment.changeProgramme(TrailerSection.this, videoBean,
                                layout_2.optString("location"), i);
                    }
                } else if (TAG_PLAY_IN_NEW_PAGE == mWhereToPlay) {
                    // New-page mode hands the item's action to the router and closes the popup if
                    // it is open.
                    if (object != null) {
                        JSONObject action = object.optJSONObject("action");
                        RouterRule.getInstance().processAction(view.getContext(), action);
                        if (popup != null) {
                            popup.dismiss();
                            popup = null;
                        }
                    }
                }
            }
        });
    }


    /**
     * RecyclerView adapter for the popup's full episode list. It binds each row with setEpisode
     * and acts as the data object's listener so it redraws when more results arrive.
     */
    class EpisodeAdapterOther extends RecyclerView.Adapter implements BaseObjectListener {

        JSONArray episodes;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            UEMAgent.addRecyclerViewClick(holder);
            // Routes the framework's bind call to the typed overload below.
            onBindViewHolder((SimpleViewHolder) holder, position);
        }

        public EpisodeAdapterOther(JSONArray episodes) {
            this.episodes = episodes;
        }

        @Override
        public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = View.inflate(parent.getContext(), R.layout.item_trailer, null);
            return new SimpleViewHolder(itemView);
        }

        public void onBindViewHolder(SimpleViewHolder holder, final int position) {
            UEMAgent.addRecyclerViewClick(holder);
            JSONObject episode = episodes.optJSONObject(position);
            // Rows use position + 1 as the click index, the same numbering bindData passes for its
            // rows.
            setEpisode(holder.itemView, episode, position + 1);
            // Binding the final row calls loadMore while the data object reports more data; the
            // resulting change reaches dataObjectChanged below.
            if (position == episodes.length() - 1 && dataObject.hasMoreData()) {
                dataObject.loadMore();
            }
        }

        @Override
        public int getItemCount() {
            // Counts the array captured at construction.
            return episodes.length();
        }

        @Override
        public void dataObjectChanged(BaseObject baseObject, int eventType) {
            // Any data change redraws the whole list; a failure leaves the list as it is.
            notifyDataSetChanged();
        }

        @Override
        public void dataObjectFailed(BaseObject baseObject, int eventType, JSONObject jsonObject) {
        }
    }


    /**
     * 数据变化，单独刷新其他选集
     */
    public void aloneReloadDataObject(JSONObject header) {
        // Without a presenter there is nothing to reload.
        if (presenter != null) {
            presenter.reloadSection(this);
        }
    }

    /**
     * Slices searchResult into one row's items: spanCount consecutive items starting at (section -
     * 1) * spanCount, and none for the title and last rows. An index past the end wraps once to
     * the start, e.g. with spanCount 2 and three items, row 2 gets items 2 and 0.
     */
    @Override
    protected List<JSONObject> buildLineItemList(int section) {
        int spanCount = getLineItemCount();
        JSONArray dataArray = dataObject.getData().optJSONObject("body").optJSONArray("searchResult");
        if (dataArray == null)
            return new ArrayList<>();
        List<JSONObject> list = new ArrayList<JSONObject>();
        if (section == 0 || section == getItemCountInternal() - 1) {
            // title and separator rows have no line items
        } else {
            for (int i = 0; i < spanCount; i++) {
                int index = (section - 1) * spanCount + i;
                JSONObject item = dataArray.optJSONObject(index);
                if (item == null && index >= dataArray.length()) {
                    item = dataArray.optJSONObject(index - dataArray.length());
                }
                list.add(item);
            }
        }
        return list;
    }

    @Override
    public void bindItem(View view, JSONObject object, int section, int index) {
        // Passes the section number on as the row position and index as the offset used for the
        // item window.
        setItem(view, section, index);
    }

    /**
     * Same row handling as bindData, except that a trailer row takes its item from the offset i
     * instead of the row position and passes that item index, not position + 1, as the click
     * index.
     */
    private void setItem(View view, int position, int i) {
        if (position == 0) {
            setTitle(view);
        } else if (position == getItemCountInternal() - 1) {

        } else if (position == 4) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    UEMAgent.onClick(v);
                    if (KeyBoardUtil.isFastClick()) {
                        return;
                    }

                    final JSONArray episodes = getItems();

                    View popupView = LayoutInflater.from(v.getContext()).
                            inflate(R.layout.popup_episode_other, null);
                    StringBuilder titleSB = new StringBuilder();
                    titleSB.append(!TextUtils.isEmpty(layout_2.optString("name")) ?
                            layout_2.optString("name") : ApplicationContext.application.getString
                            (R.string.mglayout_xuanji));

                    if (episodes != null && episodes.length() > 0) {
                        titleSB.append("（");
                        titleSB.append(episodes.length());
                        titleSB.append("）");
                    }

                    int length = 0;
                    if (episodes != null) {
                        if (episodes.length() < 10) {
                            length = 3;
                        } else if (episodes.length() >= 100) {
                            length = 5;
                        } else if (episodes.length() >= 10) {
                            length = 4;
                        }
                    }

                    SpannableString styledText = new SpannableString(titleSB.toString().trim());

                    styledText.setSpan(new RelativeSizeSpan(0.8f), styledText.length() - length, styledText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    styledText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(v.getContext(), R.color.gray)), styledText.length() - length, styledText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    styledText.setSpan(new StyleSpan(Typeface.BOLD), 0, styledText.length() - length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    TextView titleTextView = (TextView) popupView.findViewById(R.id.title_text);
                    titleTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    titleTextView.setText(styledText);

                    RecyclerView recyclerView = (RecyclerView) popupView.findViewById(R.id
                            .episode_list);
                    recyclerView.setLayoutManager(new MiguLinearLayoutManager
                            (recyclerView.getContext()));

                    if (adapter == null) {
                        adapter = new EpisodeAdapterOther(episodes);
                        dataObject.setListener(adapter);
                    }
                    recyclerView.setAdapter(adapter);
                    View sectionView = (View) view.getParent();
                    int popupWidth = sectionView.getMeasuredWidth();
                    int popupHeight = sectionView.getMeasuredHeight();
                    int meatTopDimen = (int) ApplicationContext.application.getResources()
                            .getDimension(R.dimen.mg_72dp);
                    int shadowHeight = (int) ApplicationContext.application.getResources()
                            .getDimension(R.dimen.mg_14dp);

                    popup = new PopupWindow(popupView, popupWidth, popupHeight);

                    popupView.findViewById(R.id.close_button).setOnClickListener(new View
                            .OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UEMAgent.onClick(v);
                            popup.dismiss();
                            popup = null;
                        }
                    });
                    int[] location = new int[2];
                    sectionView.getLocationInWindow(location);

                    popup.setAnimationStyle(0);
                    popup.showAtLocation(sectionView, Gravity.TOP, location[0], location[1]);
                    popupView.startAnimation(AnimationUtils.loadAnimation(v.getContext(), com.zendarel.mgfoundation.R.anim.slide_in_up));

                }
            });
        } else {
            JSONArray items = getItems();
            String currentEpisode = PlayerFragment.getCurrentEpisode();
            int currentIndex = -1;
            for (int j = 0; j < items.length(); j++) {
                JSONObject o = items.optJSONObject(j);
                if (!TextUtils.isEmpty(currentEpisode) && o != null &&
                        currentEpisode.equals(o.optString("pID"))) {
                    currentIndex = j;
                }
            }
            JSONObject object;
            int index;
            // Window offsets for i: with no current or the first current item, it shows item i.
            // With the current item last of three or more, it shows i + current - 2, e.g. current
            // 9 and i 0 give item 7. Otherwise it shows i + current - 1, e.g. current 4 and i 0
            // give item 3.
            if (currentIndex <= 0) {
                object = items.optJSONObject(i);
                index = i;
            } else if (currentIndex == items.length() - 1 && items.length() >= 3) {
                index = i + currentIndex - 2;
                object = items.optJSONObject(index);
            } else {
                index = i + currentIndex - 1;
                object = items.optJSONObject(index);
            }
            setEpisode(view, object, index);
        }
    }

    @Override
    public boolean separatedLoad() {
        return true;
    }

    /**
     * One item per row; buildLineItemList uses this as its spanCount, so overriding it widens each
     * row's slice.
     */
    protected int getLineItemCount() {
        return 1;
    }
}
