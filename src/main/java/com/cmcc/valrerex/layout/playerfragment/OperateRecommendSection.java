/*
 * Shows a list of recommended programmes as one section of a grouped layout, fetched through a
 * RecommendationOneObject that this class creates. The compStyle of layout_2 picks one of two
 * modes. "RECOMMEND-03" hands row counting, typing and binding to TrailerSection. Any other style
 * uses this class's own grid: a title row, up to two rows of two cells, and a closing separator
 * row. getItemCountInternal, getItemTypeInternal and getItemViewType describe those rows, and
 * bindData, prepareLayoutView and bindItem fill them through createCell and setItem. With more
 * than four items, tapping the title opens a PopupWindow that lists every item; it is kept in the
 * shared popup field and cleared by its own close and item handlers.
 */
package com.cmcc.valrerex.layout.playerfragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import com.cmcc.valrerex.layout.mainfragment.adapter.OperateRecommendAdapter;
import com.cmcc.valrerex.layout.manager.OnAdapterItemClickListener;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能描述:相关推荐数据请求
 */

public class OperateRecommendSection extends TrailerSection {
    /**
     * Taken from the layout's "programmeId" and passed only to the popup's
     * OperateRecommendAdapter.
     */
    private String originalProgramId;
    /**
     * Pixel gap subtracted when setItem sizes cover images. It is a static non-final field, so a
     * change affects every instance.
     */
    private static int ITEM_SPACE = 10;

    /**
     * Returns the same 6dp spacing for every position; innerItemPosition is not used.
     */
    @Override
    public int getItemSpace(int innerItemPosition) {
        return UiUtil.dp2px(6);
    }

    public OperateRecommendSection(NetworkManager networkManger, JSONObject block, JSONObject layout, MGGroup group) {
        super(networkManger, block, layout, group);
        originalProgramId = layout.optString("programmeId");
        mWhereToPlay = 1;
    }

    /**
     * getItemCountInternal casts dataObject to RecommendationOneObject, so the object created here
     * must keep that type.
     */
    @Override
    protected SectionObject createDataObject() {
        return new RecommendationOneObject(networkManager, section);
    }

    @Override
    public JSONArray getItems() {
        return getDataObject().getItems();
    }

    /**
     * In the grid mode, row 0 is the title and rows 1 to count-2 hold cells. The last row, the
     * separator, is not touched here. Any compStyle other than "RECOMMEND-03" falls into the grid
     * branch.
     */
    @Override
    public void bindData(View view, int adjPosition) {
        // Until the data object has a response, binding only asks it to refresh and leaves the
        // view as it is.
        if (dataObject.getData() == null) {
            dataObject.refresh();
            return;
        }

        if (layout_2.optString("compStyle").equals("RECOMMEND-03")) {
            if (adjPosition == 0) {
                setTitle(view);
            } else {
                super.bindData(view, adjPosition);
            }
        } else {// RECOMMEND-02
            if (adjPosition == 0) {
                setTitle(view);
                // A new listener is built on each bind. Each tap inflates a fresh popup that shows
                // the full item list, not only the four visible cells.
                final View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UEMAgent.onClick(v);
                        // Taps that come too soon after the previous one are dropped, so a double
                        // tap cannot stack two popups.
                        if (KeyBoardUtil.isFastClick()) {
                            return;
                        }

                        final LayoutInflater inflater = LayoutInflater.from(v.getContext());
                        // Inflated without a parent; the popup's size is set explicitly below
                        // instead.
                        final View view = inflater.inflate(R.layout.popup_episode_other, null);
                        String title = layout_2.optString("name");
                        if (!TextUtils.isEmpty(title)) {
                            TextView textView = (TextView)view.findViewById(R.id.title_text);
                            textView.setText(title);
                        }
                        RecyclerView episodeList = (RecyclerView)view.findViewById(R.id.episode_list);
                        episodeList.setLayoutManager(new MiguLinearLayoutManager(episodeList.getContext()));
                        // The adapter gets the whole items array and the original programme id.
                        OperateRecommendAdapter adapter = new OperateRecommendAdapter(v.getContext(), getItems(),true,false,originalProgramId);
                        // Picking an entry in the popup dismisses it and clears the shared field,
                        // so later checks against MGSection.popup see no open popup.
                        adapter.setOnClickListener(new OnAdapterItemClickListener() {
                            @Override
                            public void onClick() {
                                if (MGSection.popup != null) {
                                    MGSection.popup.dismiss();
                                    MGSection.popup = null;
                                }
                            }
                        });
                        episodeList.setAdapter(adapter);

                        // The popup borrows the measured size and window position of the title
                        // row's parent, so it opens over the area that holds this section.
                        View parent = (View) v.getParent();

                        int width = parent.getMeasuredWidth();
                        int height = parent.getMeasuredHeight();
                        ApplicationContext.application.getResources().getDimension(R.dimen.mg_72dp);
                        ApplicationContext.application.getResources().getDimension(R.dimen.mg_14dp);

                        // Stored in the popup field. Both dismiss handlers read and clear it as
                        // MGSection.popup.
                        popup = new PopupWindow(view, width , height);
                        view.findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UEMAgent.onClick(v);
                                if (MGSection.popup != null) {
                                    MGSection.popup.dismiss();
                                    MGSection.popup = null;
                                }
                            }
                        });

                        int[] p = new int[2];
                        // Fills p with the parent's x and y in window coordinates, used as the
                        // popup's offsets.
                        parent.getLocationInWindow(p);

                        popup.setAnimationStyle(com.zendarel.mgfoundation.R.anim.slide_in_up);
                        popup.showAtLocation(parent, Gravity.TOP, p[0], p[1]);
                    }
                };
                // Two rows of two show at most four items. With five items, for example, the grid
                // shows items 0 to 3 and item 4 can only be reached through the popup. This test
                // matches the arrow condition in setTitle.
                if (getItems().length() > 4) {
                    view.setOnClickListener(clickListener);
                } else {//不可折叠,表现为没有折叠箭头,没有点击事件
                    view.setOnClickListener(null);
                }
            } else if (adjPosition < getItemCountInternal() - 1) {
                JSONArray items = getItems();
                LinearLayout ll = (LinearLayout) view;
                // Cells are created lazily on the first bind of a row. Later binds reuse them by
                // child index, which matches itemIndex because createCell appends children in
                // order 0 then 1.
                for (int itemIndex = 0; itemIndex < 2; itemIndex++) {
                    // Same row-to-index mapping as buildLineItemList, but without wrap-around. A
                    // missing item hides its existing cell, if any, so no earlier content shows.
                    JSONObject item = items.optJSONObject((adjPosition - 1) * 2 + itemIndex);
                    if (item == null) {
                        View emptyChild = ll.getChildAt(itemIndex);
                        if (emptyChild != null) {
                            emptyChild.setVisibility(View.INVISIBLE);
                        }
                        continue;
                    }

                    View child = ll.getChildAt(itemIndex);
                    if (child == null) {
                        child = createCell(ll, item, itemIndex == 0, itemIndex == 1);
                    }
                    // Cells in this grid use the 16:9 sizing. The row number (adjPosition - 1),
                    // not the item index, is what the click handler records.
                    setItem(child, item, false,
                            adjPosition - 1);
                }
            }
        }
    }

    /**
     * An empty name clears the title text. The "more" arrow is shown only in the grid style and
     * only with more than four items, which mirrors when the title row gets its click listener.
     */
    @Override
    protected void setTitle(View view) {
        String title = layout_2.optString("name");
        TextView titleView = (TextView) view.findViewById(R.id.title_text);
        TextView moreView = (TextView) view.findViewById(R.id.more_text);
        JSONArray items = getItems();
        if (TextUtils.isEmpty(title)) {
            titleView.setText("");
        } else {
            titleView.setText(title);
        }

        if (layout_2.optString("compStyle").equals("RECOMMEND-03")) {
            //更多按钮是否显示
            moreView.setVisibility(View.GONE);
        } else {
            //更多按钮是否显示
            if (items.length() > 4) {
                // Bounds must be set before setCompoundDrawables, because that call draws with the
                // drawable's existing bounds.
                Drawable drawable = view.getContext().getResources().getDrawable(R.drawable.icon_more);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                moreView.setCompoundDrawables(null, null, drawable, null);
                moreView.setText("");
                moreView.setVisibility(View.VISIBLE);
            } else {
                moreView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * In "RECOMMEND-02", row 0 is the title, the last row is the separator, and the rows between
     * are cell containers. Unknown styles report the container layout for every row.
     */
    @Override
    public int getItemTypeInternal(int adjPosition) {
        if (layout_2.optString("compStyle").equals("RECOMMEND-02")) {
            if (adjPosition == 0) {
                return R.layout.item_title_operate_recommend;
            } else if (adjPosition == getItemCountInternal() - 1) {
                return R.layout.item_seperator;
            } else {
                return R.layout.item_operate_recommed_container;
            }
        } else if (layout_2.optString("compStyle").equals("RECOMMEND-03")) {
            return super.getItemTypeInternal(adjPosition);
        } else {
            return R.layout.item_operate_recommed_container;
        }
    }

    /**
     * For "RECOMMEND-02", the count is the number of two-item rows, rounded up and capped at 2,
     * plus the title and separator. For example, 3 items give 1 + 1 = 2 rows and a count of 4; 7
     * items give 4 rows, capped to 2, so the count is 4; 1 item gives a count of 3. Empty or
     * missing items, and styles other than 02 and 03, give 0 rows.
     */
    @Override
    public int getItemCountInternal() {
        RecommendationOneObject object = (RecommendationOneObject) dataObject;
        if (object.getItems() != null && object.getItems().length() > 0) {
            if (layout_2.optString("compStyle").equals("RECOMMEND-02")) {
                int line = object.getItems().length() / 2;
                // A set low bit means the item count is odd, so the last row holds a single item.
                if ((object.getItems().length() & 1) != 0) {
                    line += 1;
                }

                //RECOMMEND-02展示最多两行
                if (line > 2) {
                    line = 2;
                }
                //加上标题和seperator两行
                return line + 2;
            } else if (layout_2.optString("compStyle").equals("RECOMMEND-03")) {
                return super.getItemCountInternal();
            }
        }
        return 0;
    }

    /**
     * 创建子项
     * @param parent
     * @return
     */
    private View createCell(LinearLayout parent, JSONObject channel, boolean isLeft, boolean isRight) {
        // 获取inflater
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Attached to parent only for its LayoutParams type; the cell is added by addView below.
        View cell = inflater.inflate(R.layout.item_channel, parent, false);
        LinearLayout.LayoutParams  layoutParams = (LinearLayout.LayoutParams) cell.getLayoutParams();
        // 平分宽度
        layoutParams.weight = 1;
        layoutParams.width = 0;
        // topMargin is in raw pixels, while the side margins are converted from dp. The left cell
        // gets 10dp on its left; the right cell gets 6dp on its left and 10dp on its right.
        layoutParams.topMargin = 20;
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.rightMargin=isRight?DeviceUtil.dip2px(parent.getContext(),10.0F):0;
        layoutParams.leftMargin=isLeft? DeviceUtil.dip2px(parent.getContext(),10.0F):DeviceUtil.dip2px(parent.getContext(),6.0F);
        cell.setLayoutParams(layoutParams);
        // Appending in call order keeps child indexes equal to itemIndex in bindData.
        parent.addView(cell);

        return cell;
    }

    /**
     * A null channel hides the cell but keeps its space, so a half-filled row keeps its layout.
     * The horizontal flag picks the cover shape: 2:3 portrait, or square for
     * "TOP_IMG_BOTTOM_TXT-03". Non-horizontal covers are 16:9.
     */
    private void setItem(final View item, final JSONObject channel, boolean horizontal,final int position) {
        if (channel == null) {
            item.setVisibility(View.INVISIBLE);
            return;
        }
        item.setVisibility(View.VISIBLE);

        MGSimpleDraweeView coverImageView = (MGSimpleDraweeView) item.findViewById(R.id.cover_image);
        JSONObject pics = channel.optJSONObject("pics");
        int width = 0;
        int height = 0;
        if (horizontal) {

            if (section.optString("compStyle").equals("TOP_IMG_BOTTOM_TXT-03")) {
                // The square style uses a third of the screen minus ITEM_SPACE and hides
                // imageView6.
                width = DeviceUtil.fastGetScreenWidth()/3- ITEM_SPACE;
                height=width;
                item.findViewById(R.id.imageView6).setVisibility(View.INVISIBLE);
            } else {
                // For a 1080px screen, width = (1080 - 20) / 3 = 353 and height = 353 * 3 / 2 =
                // 529.
                width = (DeviceUtil.fastGetScreenWidth() - ITEM_SPACE*2)/3;
                height = (int)(width*3*1.0d/ 2.0);
            }
        } else {
            // For a 1080px screen, width = (1080 - 10) / 2 = 535 and height = 535 * 9 / 16 =
            // 300.9, truncated to 300.
            width = (DeviceUtil.fastGetScreenWidth() - ITEM_SPACE)/2;
            height = (int)(width*9*1.0d/16.0);
        }
        ViewGroup.LayoutParams params = coverImageView.getLayoutParams();
        params.width = width;
        params.height = height;
        coverImageView.setLayoutParams(params);
        // A new image is requested only when "pics" is present.
        if (pics != null) {
            String url = ImageUtil.selectImage(pics, horizontal);
            coverImageView.cancelPendingInputEvents();
            coverImageView.setImageURI(url, width, height);
        }

        final TextView titleView = (TextView) item.findViewById(R.id.title_text);
        // optString returns "" rather than null for a missing key. When there is no subtitle
        // ("title"), the name may wrap to two lines; otherwise it gets one line and leaves room
        // for the description.
        if (channel.optString("title") == null || channel.optString("title").length() == 0) {
            titleView.setMaxLines(2);
        } else {
            titleView.setMaxLines(1);
        }
        titleView.setText(channel.optString("name"));
        final TextView descView = (TextView) item.findViewById(R.id.description_text);
        if (section.optString("compStyle").equals("TOP_IMG_BOTTOM_TXT-03")) {
            LinearLayout.LayoutParams titleParam = (LinearLayout.LayoutParams) titleView.getLayoutParams();
            titleParam.setMarginStart(0);
            titleParam.setMarginEnd(0);
            titleParam.leftMargin = 0;
            titleParam.rightMargin = 0;
            titleView.setLayoutParams(titleParam);
            titleView.setGravity(Gravity.CENTER);
            descView.setVisibility(View.GONE);
        } else {
            // Posted so the check runs after layout, when getLineCount reflects the real wrapping.
            // The description is shown only if the name fits on one line and "title" is non-empty.
            titleView.post(new Runnable() {
                @Override
                public void run() {
                    if (titleView.getLineCount() > 1) {
                        ((TextView) item.findViewById(R.id.description_text)).setVisibility(View.GONE);
                    } else {
                        if (channel.optString("title").length() == 0) {
                            ((TextView) item.findViewById(R.id.description_text)).setVisibility(View.GONE);
                        } else {
                            TextView textView = (TextView) item.findViewById(R.id.description_text);
                            textView.setText(channel.optString("title"));
                            textView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }

        // The corner label depends on programType. OTHER and GKE show "duration"; TV_PLAY and
        // VARIETY_SHOW show "updateEP". Any other type shows the formatted "score", or hides the
        // label when there is no score.
        TextView grade = (TextView) item.findViewById(R.id.info_text);
        grade.setVisibility(View.INVISIBLE);
        if (channel.optString("programType")!=null){
            grade.setVisibility(View.VISIBLE);
        }
        if (channel.optString("programType").equals("OTHER")||channel.optString("programType").equals("GKE")) {
            grade.setText(channel.optString("duration"));
            grade.setTextColor(Color.WHITE);
        } else if(channel.optString("programType").equals("TV_PLAY")){
            grade.setText(channel.optString("updateEP"));
            grade.setTextColor(Color.WHITE);
        }else if(channel.optString("programType").equals("VARIETY_SHOW")){
            grade.setText(channel.optString("updateEP"));
            grade.setTextColor(Color.WHITE);
        } else {
            if (!TextUtils.isEmpty(channel.optString("score"))) {
                grade.setText(NormalViewUtil.setRightBtmScore(channel.optString("score")));
                grade.setTextColor(ApplicationContext.application.getResources().getColor(R.color.white));
            } else {
                grade.setVisibility(View.INVISIBLE);
            }
        }

        // tip
        FrameLayout cover = (FrameLayout) item.findViewById(R.id.cover_layout);
        UiUtil.setTipByJSONObject(1, cover, channel);

        // On tap, the pics and click index are set through RouterUtils before RouterRule processes
        // the item's action.
        final JSONObject action = channel.optJSONObject("action");
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UEMAgent.onClick(view);
                RouterUtils.setActionPics(channel);
                RouterUtils.setActionClickIndex(action, position);
                RouterRule.getInstance().processAction(view.getContext(), action, channel);
            }
        });
    }

    /**
     * Mirrors bindData for the title row and for "RECOMMEND-03". For grid cell rows it only gives
     * the row container 10dp left, top and right margins and no bottom margin; the cells
     * themselves are bound in bindData.
     */
    @Override
    public void prepareLayoutView(View view, int position) {
        if (dataObject.getData() == null) {
            dataObject.refresh();
            return;
        }

        if (layout_2.optString("compStyle").equals("RECOMMEND-03")) {
            if (position == 0) {
                setTitle(view);
            } else {
                super.bindData(view, position);
            }
        } else {// RECOMMEND-02
            if (position == 0) {
                setTitle(view);
                final View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UEMAgent.onClick(v);
                        if (KeyBoardUtil.isFastClick()) {
                            return;
                        }

                        final LayoutInflater inflater = LayoutInflater.from(v.getContext());
                        final View view = inflater.inflate(R.layout.popup_episode_other, null);
                        String title = layout_2.optString("name");
                        if (!TextUtils.isEmpty(title)) {
                            TextView textView = (TextView)view.findViewById(R.id.title_text);
                            textView.setText(title);
                        }
                        RecyclerView episodeList = (RecyclerView)view.findViewById(R.id.episode_list);
                        episodeList.setLayoutManager(new MiguLinearLayoutManager(episodeList.getContext()));
                        OperateRecommendAdapter adapter = new OperateRecommendAdapter(v.getContext(), getItems(),true,false,originalProgramId);
                        adapter.setOnClickListener(new OnAdapterItemClickListener() {
                            @Override
                            public void onClick() {
                                if (MGSection.popup != null) {
                                    MGSection.popup.dismiss();
                                    MGSection.popup = null;
                                }
                            }
                        });
                        episodeList.setAdapter(adapter);

                        View parent = (View) v.getParent();

                        int width = parent.getMeasuredWidth();
                        int height = parent.getMeasuredHeight();

                        popup = new PopupWindow(view, width , height);
                        view.findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UEMAgent.onClick(v);
                                if (MGSection.popup != null) {
                                    MGSection.popup.dismiss();
                                    MGSection.popup = null;
                                }
                            }
                        });

                        int[] p = new int[2];
                        parent.getLocationInWindow(p);

                        popup.setAnimationStyle(com.zendarel.mgfoundation.R.anim.slide_in_up);
                        popup.showAtLocation(parent, Gravity.TOP, p[0], p[1]);
                    }
                };
                if (getItems().length() > 4) {
                    view.setOnClickListener(clickListener);
                } else {//不可折叠,表现为没有折叠箭头,没有点击事件
                    view.setOnClickListener(null);
                }
            } else if (position != getItemCountInternal() - 1) {
                LinearLayout ll = (LinearLayout) view;
                // A new WRAP_CONTENT params object replaces whatever params the row container had.
                LinearLayout.LayoutParams  layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);

                layoutParams.setMargins(DeviceUtil.dip2px(view.getContext(),10.0F),
                        DeviceUtil.dip2px(view.getContext(),10.0F),
                        DeviceUtil.dip2px(view.getContext(),10.0F),0);

                ll.setLayoutParams(layoutParams);


            }
        }
    }

    @Override
    public boolean separatedLoad() {
        return true;
    }


    /**
     * Grid styles put two items on each row; "RECOMMEND-03" keeps the parent's count.
     */
    @Override
    protected int getLineItemCount() {
        if (layout_2.optString("compStyle").equals("RECOMMEND-03")) {
            return super.getLineItemCount();
        }

        return 2;
    }

    /**
     * In grid styles, the title and last rows use getItemType. Middle rows report the item_channel
     * layout id, not the container id that getItemTypeInternal returns.
     */
    @Override
    public int getItemViewType(int adjPosition) {
        if (layout_2.optString("compStyle").equals("RECOMMEND-03")) {
            return super.getItemViewType(adjPosition);
        } else {

            if(adjPosition==0||adjPosition == getItemCountInternal() - 1){

                return getItemType(adjPosition);
            }
            return R.layout.item_channel;
        }

    }

    /**
     * Reads body.data straight from the raw response instead of through getItems. The title and
     * separator rows get an empty list.
     */
    @Override
    protected List<JSONObject> buildLineItemList(int adjPosition) {
        if (layout_2.optString("compStyle").equals("RECOMMEND-03")) {
            return super.buildLineItemList(adjPosition);
        }

        int lineItemCount = getLineItemCount();
        JSONArray items = dataObject.getData().optJSONObject("body").optJSONArray("data");
        if (items == null) {
            return new ArrayList<>();
        }

        List<JSONObject> lineItems = new ArrayList<>();
        if (adjPosition == 0 || adjPosition == getItemCountInternal() - 1) {

        } else {
            for (int i = 0; i < lineItemCount; i++) {
                //从组件子项数组中取子项时,要考虑不能出现数组越界
                int index = ((adjPosition - 1) * lineItemCount + i);
                JSONObject object = items.optJSONObject(index);
                // Unlike bindData, an index past the end wraps to the start. For example, with 3
                // items, row 2 asks for indices 2 and 3; index 3 becomes 3 - 3 = 0, so item 0
                // fills the second cell. The wrap is applied only once.
                if(object == null && index >= items.length()) { // 越界时从头取,用于补位
                    object = items.optJSONObject(index - items.length());
                }
                lineItems.add(object);
            }
        }
        return lineItems;
    }

    /**
     * columnIndex is ignored in grid styles. Cells use 16:9 sizing, and adjPosition itself is
     * recorded as the click index, whereas bindData passes adjPosition - 1.
     */
    @Override
    public void bindItem(View view, JSONObject jsonObject, int columnIndex, int adjPosition) {
        if (layout_2.optString("compStyle").equals("RECOMMEND-03")) {
            super.bindItem(view, jsonObject, columnIndex, adjPosition);
        } else{
            setItem(view, jsonObject, false, adjPosition);
        }
    }
}
