/*
 * Shows a recommendation block in a player page, in one of two modes. When the layout's compType
 * is LEFT_IMG_RIGHT_TXT, every step is handed to the trailer-section parent. Otherwise the block
 * is its own grid: a title row, at most two rows of cards and a separator row. The response's
 * body.data array drives the row count, the row building and the card binding, and while data is
 * null each entry point asks the data object to refresh. The title row's more button opens a
 * PopupWindow that lists all rows through the inner adapter and the same cell builder. A card
 * click routes that card's action and closes the popup through the shared popup field.
 */
package com.cmcc.valrerex.layout.playerfragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.RouterUtils;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.ImageUtil;
import com.cmcc.valrerex.foundation.util.KeyBoardUtil;
import com.cmcc.valrerex.foundation.util.NormalViewUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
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

/**
 * description : 精彩推荐
 */

public class RecommendationSection extends TrailerSection {
    public RecommendationSection(NetworkManager networkManager, JSONObject layout, JSONObject section, MGGroup mgGroup) {
        super(networkManager, layout, section, mgGroup);
    }

    /**
     * Builds the data object that the count, binding and row methods all read from, using the
     * section JSON and init params held by the parent.
     */
    @Override
    protected SectionObject createDataObject() {
        return new RecommendationObject(networkManager, section, initParams);
    }

    /**
     * Returns body.data of the loaded response, or null when the data object, its data or the body
     * object is missing, so callers get null instead of an exception before loading.
     */
    @Override
    public JSONArray getItems() {
        if (getDataObject() == null || getDataObject().getData() == null || getDataObject().getData().optJSONObject("body") == null) {
            return null;
        }
        return getDataObject().getData().optJSONObject("body").optJSONArray("data");
    }

    /**
     * Gives the number of columns per grid row. The parent mode defers to the parent. Otherwise
     * compStyle TOP_IMG_BOTTOM_TXT-01 gives 2, and every other style, including a missing layout
     * object, gives 3. The result is the divisor in both row counts, so it must stay above zero.
     */
    @Override
    protected int getLineItemCount() {
        if (layout_2.optString("compType").equals("LEFT_IMG_RIGHT_TXT")) {
            return super.getLineItemCount();
        }
        JSONObject layout = this.section.optJSONObject("layout");
        if (layout == null) {
            return 3;
        }
        if (layout.optString("compStyle").equals("TOP_IMG_BOTTOM_TXT-01")) {
            return 2;
        } else if (layout.optString("compStyle").equals("TOP_IMG_BOTTOM_TXT-02")) {
            return 3;
        } else {
            return 3;
        }
    }

    /**
     * Counts the grid's adapter items: one title, the card rows and one separator, so a non-empty
     * grid reports 3 or 4.
     */
    @Override
    public int getItemCountInternal() {
        if (layout_2.optString("compType").equals("LEFT_IMG_RIGHT_TXT")) {
            //标题，分割线
            if (dataObject.getData() == null) { // 由于 refresh 是多次调用的，此处返回 0,可以触发 refresh
                dataObject.refresh();
                return 0;
            }
            return super.getItemCountInternal();
        }
        int lineCount = getLineItemCount();
        //标题，分割线

        if (dataObject.getData() == null) { // 由于 refresh 是多次调用的，此处返回 0,可以触发 refresh
            dataObject.refresh();
            return 0;
        }
        // A response without a body counts as empty and does not ask for another refresh.
        if (dataObject.getData().optJSONObject("body") == null) {
            return 0;
        }
        JSONArray recommends = dataObject.getData().optJSONObject("body").optJSONArray("data");
        if (recommends == null) {
            return 0;
        }
        // Rounds the row count up. For example, 7 items in 3 columns give 7 % 3 = 1, so the
        // remainder is 1 and the rows are 7 / 3 + 1 = 3. Those 3 rows are then capped to 2 below,
        // for a count of 4.
        int lineRemainder = recommends.length() % lineCount == 0 ? 0 : 1;
        int line = recommends.length() / lineCount + lineRemainder;
        if (line == 0) {
            //返回为0， 有助于触发refresh
            return 0;
        } else {
            //只显示两行
            if (line > 2) {
                // More than two rows are cut to two inline; the popup opened from the title row
                // still lists every row.
                return 2 + 2;
            }
            return line + 2;
        }
    }

    /**
     * Position 0 is the title and the last position is the separator, found by recomputing
     * getItemCountInternal. Everything between them is a row container.
     */
    @Override
    public int getItemTypeInternal(int position) {
        if (layout_2.optString("compType").equals("LEFT_IMG_RIGHT_TXT")) {
            return super.getItemTypeInternal(position);
        }
        //标题，分割线
        if (position == 0) {
            return R.layout.item_title;
        } else if (position == getItemCountInternal() - 1) {
            return R.layout.item_seperator;
        } else {
            return R.layout.item_recommendition_container;
        }

    }

    /**
     * Inner rows report item_channel as their view type rather than the container layout that
     * getItemTypeInternal gives. Title and separator positions go through getItemType.
     */
    @Override
    public int getItemViewType(int i) {
        if (layout_2.optString("compType").equals("LEFT_IMG_RIGHT_TXT")) {
            return super.getItemViewType(i);
        } else {
            if (i != 0 && i != getItemCountInternal() - 1) {
                return R.layout.item_channel;
            } else {
                return getItemType(i);
            }
        }
    }

    /**
     * The title comes from the layout's name field and falls back to the default recommendation
     * string when empty. The more link is hidden here, and grid-mode bindData shows it again after
     * calling the parent's bindData.
     */
    @Override
    protected void setTitle(View view) {
        String title = layout_2.optString("name");
        if (title.length() == 0) {
            title = ApplicationContext.application.getString(R.string.mglayout_recomment_for_you);
        }
        ((TextView)view.findViewById(R.id.title_text)).setText(title);
        view.findViewById(R.id.more_text).setVisibility(View.GONE);
    }

    /**
     * With no data it requests a refresh and leaves the view untouched. The parent mode sets
     * mWhereToPlay to 1 and calls setTitleNeedCount before delegating. In grid mode, position 0
     * becomes the title with a more icon and middle positions are filled with cards for row
     * position - 1. The last (separator) position gets nothing here.
     */
    @Override
    public void bindData(View view, int position) {
        if (dataObject.getData() == null) {
            dataObject.refresh();
            return;
        }
        if (layout_2.optString("compType").equals("LEFT_IMG_RIGHT_TXT")) {
            mWhereToPlay = 1;
            setTitleNeedCount();
            super.bindData(view, position);
        } else {
            JSONArray recommends = dataObject.getData().optJSONObject("body").optJSONArray("data");
            if (recommends == null) {
                return;
            }
            if (position == 0) {
                //标题
                setTitleNeedCount();
                super.bindData(view, position);
                // The text is a single space so the button shows only the right-hand drawable.
                // setCompoundDrawables draws nothing unless the drawable has bounds, which is why
                // they are set to its minimum size first.
                TextView moreButton = (TextView) view.findViewById(R.id.more_text);
                moreButton.setVisibility(View.VISIBLE);
                moreButton.setText(" ");
                Drawable drawable = ApplicationContext.application.getResources().getDrawable(R.drawable.icon_episode_more);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                moreButton.setCompoundDrawables(null, null, drawable, null);
                moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UEMAgent.onClick(v);
                        // Taps that isFastClick reports as too quick are dropped, so a second
                        // popup is not built right after the first.
                        if (KeyBoardUtil.isFastClick()) {
                            return;
                        }
                        LayoutInflater inflater = LayoutInflater.from(v.getContext());
                        View popupView = inflater.inflate(R.layout.popup_episode_recommend, null);
                        TextView closeButton = (TextView) popupView.findViewById(R.id.close_button);
                        closeButton.setVisibility(View.VISIBLE);

                        // The popup title reads the layout's title field, not the name field that
                        // setTitle uses, with the same fallback string.
                        String title = layout_2.optString("title");
                        if (title.length() == 0) {
                            title = ApplicationContext.application.getString(R.string.mglayout_recomment_for_you);
                        }
                        ((TextView)popupView.findViewById(R.id.title_text)).setText(title);
                        RecyclerView recyclerView = (RecyclerView) popupView.findViewById(R.id.episode_list);
                        recyclerView.setLayoutManager(new MiguLinearLayoutManager(recyclerView.getContext()));
                        // The popup adapter gets the whole captured array, so it lists every row,
                        // not just the two shown inline.
                        recyclerView.setAdapter(new RecommendationAdapter(recommends));

                        // The popup takes the measured width and height of the title row's parent
                        // and is placed at that parent's position, so it covers the area the
                        // parent occupies. This needs the parent to have been laid out already.
                        View parent = (View) view.getParent();
                        int width = parent.getMeasuredWidth();
                        int height = parent.getMeasuredHeight();

                        // Kept in the popup field so that the close button and any card click can
                        // dismiss it. Setting the field to null after dismiss makes later clicks
                        // skip the dismiss.
                        popup = new PopupWindow(popupView, width, height);
                        closeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UEMAgent.onClick(v);
                                if (popup != null) {
                                    popup.dismiss();
                                    popup = null;
                                }
                            }
                        });
                        final int[] arr = new int[2];
                        // getLocationInWindow fills arr with the parent's x and y in the window,
                        // which showAtLocation then uses as offsets from the top.
                        parent.getLocationInWindow(arr);
                        popup.setAnimationStyle(com.zendarel.mgfoundation.R.anim.slide_in_up);
                        popup.showAtLocation(parent, Gravity.TOP, arr[0], arr[1]);
                    }
                });
            } else if (position != getItemCountInternal() - 1) {
                // Row margins are 10 on each side and 23dp on top. The row index passed on is
                // position - 1 because position 0 is the title.
                LinearLayout linearLayout = (LinearLayout) view;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                        .LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(UiUtil.dp2px(10), DeviceUtil.dip2px(view.getContext(), 23), UiUtil.dp2px(10), 0);
                linearLayout.setLayoutParams(layoutParams);
                setRecommendations(linearLayout, recommends, position - 1);
            }
        }
    }

    /**
     * Fills one row view with count cells taken from row line of recommends. It removes the old
     * cells first because the same LinearLayout is reused for different rows, both inline and in
     * the popup.
     */
    private void setRecommendations(LinearLayout linearLayout, JSONArray recommends, int line) {
        int count = getLineItemCount();
        linearLayout.removeAllViews();
        for (int j = 0; j < count; j++) {
            if(dataObject.getData() != null) {
                // A slot past the end of the array gets a null object, which createCell turns into
                // an invisible placeholder so the row keeps its column widths. The j == count - 1
                // flag, which drops the right margin, is true for the last cell of each row.
                createCell(linearLayout, recommends.optJSONObject(line * count + j), j == count - 1, line * count + j);
            }
        }
    }

    /**
     * Inflates one card, adds it to the row and binds it. Weight 1 with width 0 gives every cell
     * an equal share of the row's width after margins.
     */
    private void createCell(LinearLayout linearLayout, final JSONObject cellData, boolean lastLine, final int index) {
        View cell = LayoutInflater.from(linearLayout.getContext()).inflate(R.layout.item_channel, linearLayout, false);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cell.getLayoutParams();
        params.weight = 1;
        params.width = 0;
        params.rightMargin = lastLine ? 0 : ITEM_SPACE;
        cell.setLayoutParams(params);
        linearLayout.addView(cell);

        if (cellData == null) {
            cell.setVisibility(View.INVISIBLE);
            return;
        } else {
            cell.setVisibility(View.VISIBLE);
        }

        MGSimpleDraweeView imageView = (MGSimpleDraweeView) cell.findViewById(R.id.cover_image);
        FrameLayout coverLayout = (FrameLayout) cell.findViewById(R.id.fl_cover);
        //角标
        UiUtil.setTipByJSONObject(1, coverLayout, cellData);

        // isOne means three columns. It picks both the image size formula and the image variant
        // that ImageUtil.selectImage returns.
        boolean isOne = getLineItemCount() == 3 ? true : false;

        // Subtracts one ITEM_SPACE per gap between cells and 20dp of side margin, then divides by
        // the column count with integer division. For a 1080 px screen where dp2px(20) is 60 and
        // there are 3 columns: 1080 - 28 - 60 = 992, 992 / 3 = 330, and the height is 330 * 348 /
        // 230 = 499. With 2 columns: 1080 - 14 - 60 = 1006, 1006 / 2 = 503, and the height is 503
        // * 198 / 349 = 285.
        int width = DeviceUtil.fastGetScreenWidth() - ITEM_SPACE * (isOne ? 2 : 1) - UiUtil.dp2px(20);
        width = isOne ? width / 3 : width / 2;
        int height = 0;
        // Three columns use a tall 230:348 poster shape and two columns a wide 349:198 frame.
        if (isOne) {
            height = width * 348 / 230; //根据宽设置高
        } else {
            height = width * 198 / 349;
        }
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        imageView.setLayoutParams(layoutParams);

        cell.findViewById(R.id.description_text).setVisibility(View.GONE);

        //占位图
        FrameLayout frameLayout = (FrameLayout) cell.findViewById(R.id.no_content_cover);
        if (cellData == null && frameLayout != null) {
            frameLayout.setVisibility(View.VISIBLE);
            return;
        }
        // Here the click index is stamped on the action when the card is built, while setItem
        // stamps it only when the card is clicked.
        final JSONObject action = cellData.optJSONObject("action");
        RouterUtils.setActionClickIndex(action, index);//埋点
        // A click adds the section's location and the init params' programmeId to the action
        // before RouterRule processes it, then closes the popup if one is open.
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                RouterUtils.setActionLocation(action, layout_2.optString("location"));
                RouterUtils.setActionRefPorgramID(action, initParams.optString("programmeId"));
                RouterUtils.setActionPics(cellData);
                RouterRule.getInstance().processAction(v.getContext(), action, cellData);
                if (popup != null) {
                    popup.dismiss();
                    popup = null;
                }
            }
        });

        imageView.setImageURI(ImageUtil.selectImage(cellData.optJSONObject("pics"), isOne));
        ((TextView) cell.findViewById(R.id.title_text)).setText(cellData.optString("name"));
        TextView info_text = (TextView) cell.findViewById(R.id.info_text);
        final TextView tv_score = (TextView) cell.findViewById(R.id.tv_score);
        // programType decides the bottom text. OTHER shows duration, and TV_PLAY and VARIETY_SHOW
        // show updateEP. Any other value, including a missing one (optString gives an empty
        // string), shows the formatted score and makes tv_score visible.
        if (cellData.optString("programType").equals("OTHER")) {
            info_text.setText(cellData.optString("duration"));
            info_text.setTextColor(Color.WHITE);
            //评分隐藏
            tv_score.setVisibility(View.GONE);
        } else if (cellData.optString("programType").equals("TV_PLAY")) {
            info_text.setText(cellData.optString("updateEP"));
            info_text.setTextColor(Color.WHITE);
            tv_score.setVisibility(View.GONE);
        } else if (cellData.optString("programType").equals("VARIETY_SHOW")) {
            info_text.setText(cellData.optString("updateEP"));
            info_text.setTextColor(Color.WHITE);
            tv_score.setVisibility(View.GONE);
        } else {
            info_text.setText(NormalViewUtil.setRightBtmScore(cellData.optString("score")));
            info_text.setTextColor(Color.WHITE);
            tv_score.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean separatedLoad() {
        return true;
    }


    /**
     * Adapter for the popup list, where each list item is one card row built by
     * setRecommendations. Row i therefore shows items i * columns through i * columns + columns -
     * 1. Its count comes from the array passed in, while binding reads body.data again from the
     * section's data object.
     */
    class RecommendationAdapter extends RecyclerView.Adapter {

        private JSONArray recommendations;

        /**
         * RecyclerView calls this untyped override, which registers the click agent, casts the
         * holder to SimpleViewHolder and forwards to the typed overload.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            UEMAgent.addRecyclerViewClick(viewHolder);
            onBindViewHolder((SimpleViewHolder) viewHolder, i);
        }

        public RecommendationAdapter(JSONArray recommendations) {
            this.recommendations = recommendations;
        }

        @Override
        public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_block_container_no_padding, parent, false);
            return new SimpleViewHolder(view);
        }

        public void onBindViewHolder(SimpleViewHolder viewHolder, int i) {
            UEMAgent.addRecyclerViewClick(viewHolder);
            JSONArray recommends = dataObject.getData().optJSONObject("body").optJSONArray("data");
            LinearLayout linearLayout = (LinearLayout) viewHolder.itemView;
            setRecommendations(linearLayout, recommends, i);
        }

        /**
         * The row count rounds up and has no two-row cap. For example, 7 items in 3 columns give 3
         * rows, and the last row holds one card and two invisible placeholders.
         */
        @Override
        public int getItemCount() {
            int lineCount = getLineItemCount();
            int lineRemainder = recommendations.length() % lineCount == 0 ? 0 : 1;
            return recommendations.length() / lineCount + lineRemainder;
        }
    }

    /**
     * In grid mode each item goes to setItem, which uses lineIndex as the index it reports on
     * click.
     */
    @Override
    public void bindItem(View view, JSONObject item, int index, int lineIndex) {
        if (layout_2.optString("compType").equals("LEFT_IMG_RIGHT_TXT")) {
            super.bindItem(view, item, index, lineIndex);
        } else {
            setItem(view, item, lineIndex);
        }
    }

    /**
     * Binds an item view that the parent has already prepared. Unlike createCell, it sets only the
     * image height and leaves the width to the layout, and it stamps the click index only when the
     * view is clicked.
     */
    private void setItem(View view, JSONObject item,int index) {
        MGSimpleDraweeView imageView = (MGSimpleDraweeView) view.findViewById(R.id.cover_image);
        FrameLayout fl_cover = (FrameLayout) view.findViewById(R.id.cover_layout);
        //角标
        UiUtil.setTipByJSONObject(1, fl_cover, item);

        boolean isOne = getLineItemCount() == 3 ? true : false;

        // Uses the same size formula as createCell, so cards built either way match in height.
        int width = DeviceUtil.fastGetScreenWidth() - ITEM_SPACE * (isOne ? 2 : 1) - UiUtil.dp2px(20);
        width = isOne ? width / 3 : width / 2;
        int height = 0;
        if (isOne) {
            height = width * 348 / 230; //根据宽设置高
        } else {
            height = width * 198 / 349;
        }
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = height;
        imageView.setLayoutParams(layoutParams);

        view.findViewById(R.id.description_text).setVisibility(View.GONE);

        //占位图
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.no_content_cover);
        // A null item shows the no_content_cover placeholder and skips the click and text binding.
        // buildLineItemList can yield a null item when the list is too short for a slot to wrap
        // into.
        if (item == null && frameLayout != null) {
            frameLayout.setVisibility(View.VISIBLE);
            return;
        }
        final JSONObject action = item.optJSONObject("action");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                RouterUtils.setActionClickIndex(action, index);//埋点
                RouterUtils.setActionLocation(action, layout_2.optString("location"));
                RouterUtils.setActionRefPorgramID(action, initParams.optString("programmeId"));
                RouterUtils.setActionPics(item);
                RouterRule.getInstance().processAction(v.getContext(), action, item);
                if (popup != null) {
                    popup.dismiss();
                    popup = null;
                }
            }
        });

        imageView.setImageURI(ImageUtil.selectImage(item.optJSONObject("pics"), isOne));
        ((TextView) view.findViewById(R.id.title_text)).setText(item.optString("name"));
        TextView info_text = (TextView) view.findViewById(R.id.info_text);
        final TextView tv_score = (TextView) view.findViewById(R.id.tv_score);
        if (item.optString("programType").equals("OTHER")) {
            info_text.setText(item.optString("duration"));
            info_text.setTextColor(Color.WHITE);
            //评分隐藏
            tv_score.setVisibility(View.GONE);
        } else if (item.optString("programType").equals("TV_PLAY")) {
            info_text.setText(item.optString("updateEP"));
            info_text.setTextColor(Color.WHITE);
            tv_score.setVisibility(View.GONE);
        } else if (item.optString("programType").equals("VARIETY_SHOW")) {
            info_text.setText(item.optString("updateEP"));
            info_text.setTextColor(Color.WHITE);
            tv_score.setVisibility(View.GONE);
        } else {
            info_text.setText(NormalViewUtil.setRightBtmScore(item.optString("score")));
            info_text.setTextColor(Color.WHITE);
            tv_score.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every gap uses the same ITEM_SPACE, matching the right margin that createCell puts between
     * cells.
     */
    @Override
    public int getItemSpace(int index){
        return ITEM_SPACE;
    }

    /**
     * Builds the item list for adapter position index. The title and separator positions get an
     * empty list, and a middle row takes columns consecutive items starting at (index - 1) *
     * columns.
     */
    @Override
    protected List<JSONObject> buildLineItemList(int index) {
        if (layout_2.optString("compType").equals("LEFT_IMG_RIGHT_TXT")) {
            return super.buildLineItemList(index);
        }
        int lineCount = getLineItemCount();

        JSONArray recommends = dataObject.getData().optJSONObject("body").optJSONArray("data");
        if (recommends == null) {
            return new ArrayList<>();
        }
        List<JSONObject> result = new ArrayList<>();
        if (index == 0 || index == getItemCountInternal() - 1) {
            return result;
        }

        for (int j = 0; j < lineCount; j++) {
            int idx = (index - 1) * lineCount + j;
            JSONObject item = recommends.optJSONObject(idx);
            // Slots past the end wrap back once to the start instead of staying empty. With 5
            // items in 3 columns, row 2 reads indexes 3, 4 and 5, and 5 becomes 0, so the first
            // item repeats. With 1 item in 3 columns, index 2 wraps only to 1 and stays null.
            if (item == null && idx >= recommends.length()) {
                item = recommends.optJSONObject(idx - recommends.length());// 两行多列
            }
            result.add(item);
        }

        return result;
    }

    /**
     * Mirrors bindData for the no-data case, the parent mode and the title row. For card rows it
     * only sets margins (10dp on the sides, 20dp on top) and does not fill the row with cells.
     */
    @Override
    public void prepareLayoutView(View view, int position) {
        if (dataObject.getData() == null) {
            dataObject.refresh();
            return;
        }
        if (layout_2.optString("compType").equals("LEFT_IMG_RIGHT_TXT")) {
            mWhereToPlay = 1;
            setTitleNeedCount();
            super.bindData(view, position);
        } else {
            JSONArray recommends = dataObject.getData().optJSONObject("body").optJSONArray("data");
            if (recommends == null) {
                return;
            }
            if (position == 0) {
                //标题
                setTitleNeedCount();
                super.bindData(view, position);
                TextView moreButton = (TextView) view.findViewById(R.id.more_text);
                moreButton.setVisibility(View.VISIBLE);
                moreButton.setText(" ");
                Drawable drawable = ApplicationContext.application.getResources().getDrawable(R.drawable.icon_episode_more);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                moreButton.setCompoundDrawables(null, null, drawable, null);
                moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UEMAgent.onClick(v);
                        if (KeyBoardUtil.isFastClick()) {
                            return;
                        }
                        LayoutInflater inflater = LayoutInflater.from(v.getContext());
                        View popupView = inflater.inflate(R.layout.popup_episode_recommend, null);
                        TextView closeButton = (TextView) popupView.findViewById(R.id.close_button);
                        closeButton.setVisibility(View.VISIBLE);

                        String title = layout_2.optString("title");
                        if (title.length() == 0) {
                            title = ApplicationContext.application.getString(R.string.mglayout_recomment_for_you);
                        }
                        ((TextView)popupView.findViewById(R.id.title_text)).setText(title);
                        RecyclerView recyclerView = (RecyclerView) popupView.findViewById(R.id.episode_list);
                        recyclerView.setLayoutManager(new MiguLinearLayoutManager(recyclerView.getContext()));
                        recyclerView.setAdapter(new RecommendationAdapter(recommends));

                        View parent = (View) view.getParent();
                        int width = parent.getMeasuredWidth();
                        int height = parent.getMeasuredHeight();

                        popup = new PopupWindow(popupView, width, height);
                        closeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UEMAgent.onClick(v);
                                if (popup != null) {
                                    popup.dismiss();
                                    popup = null;
                                }
                            }
                        });
                        final int[] arr = new int[2];
                        parent.getLocationInWindow(arr);
                        popup.setAnimationStyle(com.zendarel.mgfoundation.R.anim.slide_in_up);
                        popup.showAtLocation(parent, Gravity.TOP, arr[0], arr[1]);
                    }
                });
            } else if (position != getItemCountInternal() - 1) {
                LinearLayout linearLayout = (LinearLayout) view;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                        .LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(DeviceUtil.dip2px(view.getContext(), 10), DeviceUtil.dip2px(view.getContext(), 20),
                        DeviceUtil.dip2px(view.getContext(), 10), 0);
                linearLayout.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Gap between neighbouring cards. It is used directly in pixels as each cell's right margin,
     * in the card width formula and as every getItemSpace value, with no dp conversion.
     */
    private static int ITEM_SPACE = 14;
}
