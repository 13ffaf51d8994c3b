/*
 * Lays out a channel section as rows of two or three cover cards, picked by compStyle, from items
 * fetched by ChannelObject. getItemCountInternal turns the item count (capped by displayCount
 * except for search results) into a row count. bindData and buildLineItemList map a row and a
 * column to an item index offset by currentPage * displayCount, wrapping past the end for
 * non-search sources. setItem sizes each cover from the screen width and ITEM_SPACE, fills in the
 * texts and badge, and routes clicks. Scrolling to the last row of a flow section triggers
 * loadMore.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.RouterUtils;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.ImageUtil;
import com.cmcc.valrerex.foundation.util.NormalViewUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelSection extends HotLineSection {

    /**
     * Per instance, so each ChannelSection keeps its own value. getItemTypeInternal sets it; createCell,
     * setItem and getItemSpace read it afterwards.
     */
    private int ITEM_SPACE = 6;

    @Override
    protected SectionObject createDataObject() {
        return new ChannelObject(networkManager, section);
    }

    public ChannelSection(NetworkManager networkManager, JSONObject section, JSONObject layout, MGGroup parentGroup) {
        super(networkManager, section, layout, parentGroup);
    }

    /**
     * Passes the filter choice to the data object, which also resets its page to 1.
     */
    public void setParams(String[] params) {
        ((ChannelObject) getDataObject()).setParams(params);
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_channel;
    }

    @Override
    public int getItemTypeInternal(int position) {
        // Two-per-row styles use the horizontal container with 3dp spacing. Three-per-row styles
        // use the vertical container: TOP_IMG_BOTTOM_TXT-03 spaces by a sixth of the screen (180px
        // on a 1080px screen), the others by 1.5dp.
        if (getLineItemCount() == 2) {
            ITEM_SPACE = UiUtil.dp2px(3);
            return R.layout.item_block_container_horizontal;
        }
        else {
            if (section.optString("compStyle").equals("TOP_IMG_BOTTOM_TXT-03")) {
                ITEM_SPACE = DeviceUtil.fastGetScreenWidth() / 6;
            }else {
                ITEM_SPACE = UiUtil.dp2px(1.5f);
            }
            return R.layout.item_block_container_vertical;
        }
    }

    @Override
    public int getItemCountInternal() {
        String compStyle = section.optString("compStyle");
        if(compStyle.equals("TOP_IMG_BOTTOM_TXT-01")
                || compStyle.equals("TOP_IMG_BOTTOM_TXT-02") || compStyle.equals("TOP_IMG_BOTTOM_TXT-03")) {
            // Before data arrives, this reserves two rows of placeholders, e.g. 6 slots for a
            // three-per-row style.
            int allItemCount = getLineItemCount() * 2;
            if (allItemCount == 0) {
                return 1;
            }
            int itemsCount = getLineItemCount();
            if (dataObject.getData() != null) {
                JSONArray items = dataObject.getItems();
                // With data present, the count is the number of items (1 if there are none),
                // capped by displayCount unless the source is CLASSIFY_SEARCH. A missing
                // displayCount reads as 0 and gives 0 rows.
                allItemCount = items == null ? 1 : items.length();

                if (!section.optString("dataSource").equals("CLASSIFY_SEARCH")) {
                    int displayCount = section.optInt("displayCount");
                    allItemCount = Math.min(displayCount, allItemCount);
                }
            }
            // Rounds up: 7 items at 3 per row gives 7 % 3 = 1, plus 7 / 3 = 2, which is 3 rows.
            int lineCount = allItemCount % itemsCount == 0 ? 0 : 1;
            lineCount += allItemCount / itemsCount;
            return lineCount;
        }
        return 0;
    }

    protected int getLineItemCount() {
        // TOP_IMG_BOTTOM_TXT-02 and -03 use three per row; -01 and any other style use two.
        if (section.optString("compStyle").equals("TOP_IMG_BOTTOM_TXT-01")) {
            return 2;
        }
        else if (section.optString("compStyle").equals("TOP_IMG_BOTTOM_TXT-02")) {
            return 3;
        }else if (section.optString("compStyle").equals("TOP_IMG_BOTTOM_TXT-03")) {
            return 3;
        }
        return 2;
    }

    @Override
    public List<JSONObject> buildLineItemList(int line) {
        List<JSONObject> lineItems = new ArrayList<JSONObject>();
        JSONArray items = getDataObject().getItems();
        if (items != null) {
            int lineItemCount = getLineItemCount();
            for (int i = 0; i < lineItemCount; i++) {
                // The index skips currentPage * displayCount items. For non-search sources it
                // wraps once past the end: with displayCount 6, page 1, row 0, 3 per row and 8
                // items, the indices 6, 7, 8 become 6, 7, 0.
                int itemIndex = section.optInt("displayCount") * currentPage + line * lineItemCount + i;
                if (!section.optString("dataSource").equals("CLASSIFY_SEARCH")) {
                    if (itemIndex >= items.length()) {
                        itemIndex -= items.length();
                    }
                }
                // An index still out of range yields null, which is added as is; setItem then
                // leaves that cell invisible.
                JSONObject lineItem = items.optJSONObject(itemIndex);
                lineItems.add(lineItem);
            }
        }
        return lineItems;
    }

    @Override
    public int getItemSpace(int position){
        return ITEM_SPACE;
    }

    private View createCell(LinearLayout container, JSONObject lineItem, boolean isLastItem) {
        LayoutInflater layoutInflater = LayoutInflater.from(container.getContext());
        View item = layoutInflater.inflate(R.layout.item_channel, container, false);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) item.getLayoutParams();
        // Zero width with weight 1 splits the row equally among the cells.
        layoutParams.weight = 1;
        layoutParams.width = 0;
        if (section.optString("compStyle").equals("TOP_IMG_BOTTOM_TXT-03")) {
            layoutParams.leftMargin = ITEM_SPACE / 2;
            layoutParams.rightMargin = ITEM_SPACE / 2;
            layoutParams.topMargin = 20;
            layoutParams.gravity = Gravity.CENTER;
        }else {
            // Only the last cell in a row drops its right margin, so the gaps sit between cells
            // and not at the row's edge.
            layoutParams.rightMargin = isLastItem ? 0 : ITEM_SPACE;
        }
        item.setLayoutParams(layoutParams);
        container.addView(item);
        return item;
    }

    private void setItem(final View item, final JSONObject channel, boolean isSquare, final int index) {
        if (channel == null) {
            // INVISIBLE rather than GONE keeps the empty slot's weight, so a short last row does
            // not stretch its cells.
            item.setVisibility(View.INVISIBLE);
            return;
        }
        item.setVisibility(View.VISIBLE);
        MGSimpleDraweeView imageView = (MGSimpleDraweeView) item.findViewById(R.id.cover_image);
        JSONObject pics = channel.optJSONObject("pics");
        int width = 0;
        int height = 0;
        if (isSquare) {
            imageView.setHierarchy(new GenericDraweeHierarchyBuilder(item.getResources())
                    .setPlaceholderImage(R.drawable.placeholder_portrait)
                    .build());
            // For style -03 the cover is square, screen/3 - ITEM_SPACE per side, and imageView6 is
            // hidden.
            if("TOP_IMG_BOTTOM_TXT-03".equals(section.optString("compStyle"))){
                width = DeviceUtil.fastGetScreenWidth()/3 - ITEM_SPACE;
                item.findViewById(R.id.imageView6).setVisibility(View.INVISIBLE);
                height = width;
            }else {
                // Other three-per-row covers are 2:3 portrait: on a 1080px screen with 4px
                // spacing, width (1080 - 8) / 3 = 357 and height 357 * 1.5 = 535.
                width = (DeviceUtil.fastGetScreenWidth() - (ITEM_SPACE * 2))/3;
                height = (int)(width *3 * 1./2);
            }

        } else {
            imageView.setHierarchy(new GenericDraweeHierarchyBuilder(item.getResources())
                    .setPlaceholderImage(com.zendarel.mgfoundation.R.drawable.placeholder_landscape)
                    .build());
            // Two-per-row covers are 16:9 landscape: with 1080px and 9px spacing, width (1080 - 9)
            // / 2 = 535 and height 535 * 9 / 16 = 300.
            width = (DeviceUtil.fastGetScreenWidth() - ITEM_SPACE )/2;
            height = (int)(width *9 * 1./16);
        }
        final FrameLayout frameLayout = (FrameLayout) item.findViewById(R.id.cover_layout);
        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        frameLayout.setLayoutParams(layoutParams);

        if (pics != null) {
            String url = ImageUtil.selectImage(pics, isSquare);
            imageView.cancelPendingInputEvents();
            // The image is requested at the computed cover size, which is set on cover_layout just
            // above.
            imageView.setImageURI(url, width, height);
        }

        LinearLayout desc = (LinearLayout) item.findViewById(R.id.ll_title_desc);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) desc.getLayoutParams();
        params.leftMargin = DeviceUtil.dip2px(desc.getContext(), 9);
        params.rightMargin = DeviceUtil.dip2px(desc.getContext(), 9);
        desc.setLayoutParams(params);

        final TextView titleTextView = (TextView) item.findViewById(R.id.title_text);
        if (channel.optString("title") == null || channel.optString("title").length() == 0) {
            // The name may wrap to two lines only when there is no "title" to show beneath it.
            titleTextView.setLines(2);
        } else {
            titleTextView.setLines(1);
        }
        titleTextView.setText(channel.optString("name"));

        if(section.optString("compStyle").equals("TOP_IMG_BOTTOM_TXT-03")){
            LinearLayout.LayoutParams layoutParamsTitle = (LinearLayout.LayoutParams) titleTextView.getLayoutParams();
            layoutParamsTitle.setMarginStart(0);
            layoutParamsTitle.setMarginEnd(0);
            layoutParamsTitle.leftMargin = 0;
            layoutParamsTitle.rightMargin = 0;
            titleTextView.setLayoutParams(layoutParamsTitle);
            titleTextView.setGravity(Gravity.CENTER);
            item.findViewById(R.id.description_text).setVisibility(View.GONE);
        }else {
            // Posted so that it runs after layout, when getLineCount reflects the real wrapping.
            // The description shows only when the name fits on one line and a "title" exists.
            titleTextView.post(new Runnable() {
                @Override
                public void run() {
                    if (titleTextView.getLineCount() > 1) {
                        item.findViewById(R.id.description_text).setVisibility(View.GONE);
                    } else if (channel.optString("title").length() == 0) {
                        item.findViewById(R.id.description_text).setVisibility(View.GONE);
                    } else {
                        TextView textView = (TextView) item.findViewById(R.id.description_text);
                        textView.setText(channel.optString("title"));
                        textView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        TextView score = (TextView) item.findViewById(R.id.info_text);
        score.setVisibility(View.INVISIBLE);

        if(channel.optString("programType")!=null){
            score.setVisibility(View.VISIBLE);
        }
        // The bottom-right badge shows the duration for OTHER, GKE and GKEGP, the update episode
        // for TV_PLAY and VARIETY_SHOW, and otherwise the formatted score. It is hidden when there
        // is no score.
        if (channel.optString("programType").equals("OTHER") || channel.optString("programType").equals("GKE")
                || channel.optString("programType").equals("GKEGP")) {
            score.setText(channel.optString("duration"));
            score.setTextColor(Color.WHITE);
        } else if (channel.optString("programType").equals("TV_PLAY")) {
            score.setText(channel.optString("updateEP"));
            score.setTextColor(Color.WHITE);
        } else if (channel.optString("programType").equals("VARIETY_SHOW")) {
            score.setText(channel.optString("updateEP"));
            score.setTextColor(Color.WHITE);
        } else {
            if(!TextUtils.isEmpty(channel.optString("score"))) {
                score.setText(NormalViewUtil.setRightBtmScore(channel.optString("score")));
                score.setTextColor(ApplicationContext.application.getResources().getColor(R.color.white));
            }else {
                score.setVisibility(View.INVISIBLE);
            }
        }

        UiUtil.setTipByJSONObject(1, frameLayout, channel);

        final JSONObject action = channel.optJSONObject("action");

        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                RouterUtils.setActionPics(channel);
                // Unlike the navigation bar, the click index is stamped on the action at click
                // time, using the index after wrapping.
                RouterUtils.setActionClickIndex(action, index);
                RouterRule.getInstance().processAction(v.getContext(), action, channel);
            }
        });
    }

    /**
     * 分类后的信息是单独加载，分类选择某项，需重新加载信息
     */
    @Override
    public boolean separatedLoad() {
        // Only search-driven sections load apart from the page, so changing a filter reloads this
        // section by itself.
        if (section.optString("dataSource").equals("CLASSIFY_SEARCH")) {
            return true;
        }else {
            return false;
        }
    }

    @Override
    public void bindItem(View view, JSONObject item, int row, int index) {
        // Rows that are not two wide use portrait (square-flag) covers.
        setItem(view, item, getLineItemCount() != 2,index);
    }

    @Override
    public void bindData(View view, int line) {
        LinearLayout container = (LinearLayout) view;
        int lineItemCount = getLineItemCount();
        // Binding the last row of a flow section fetches the next page ahead of time, so scrolling
        // continues without a visible stop.
        if (line == (getItemCountInternal() - 1) && isFlow()) {
            dataObject.loadMore();
        }
        JSONArray items = dataObject.getItems();
        if (items != null) {
            int displayCount = section.optInt("displayCount");
            for (int i = 0; i < lineItemCount; i++) {
                // Same index formula and single wrap as buildLineItemList, so both paths show the
                // same item in the same cell.
                int itemIndex = currentPage * displayCount + line * lineItemCount + i;
                JSONObject channel = null;
                if (items != null) {
                    if (!section.optString("dataSource").equals("CLASSIFY_SEARCH")) {
                        if (itemIndex >= items.length()) {
                            itemIndex -= items.length();
                        }
                    }
                    channel = items.optJSONObject(itemIndex);
                }
                View item = container.getChildAt(i);
                // Cells are created only on the first bind of a container. Later binds reuse the
                // existing children and only refill them.
                if (item == null) {
                    item = createCell(container, channel, i == lineItemCount - 1);
                }
                setItem(item, channel, lineItemCount != 2,itemIndex);
            }
        }
    }
}
