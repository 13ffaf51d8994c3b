/*
 * Renders a channel section whose first row is a strip of tab buttons and whose later rows show
 * two program cards each, taken from the channel that the selected tab points to. Data comes from
 * the ChannelWithTabObject made in createDataObject. bindData builds the tab header only for item
 * type 0. buildLineItemList maps each later row to two entries of the selected channel's
 * "programs" array, and bindItem hands each entry to setItem. Selecting a tab restyles the old and
 * new buttons, stores the new id in checkedID and notifies the data object at index 0 so the
 * section can rebuild its rows.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.backends.pipeline.Fresco;
import android.net.Uri;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelSectionWithTab extends MGSection {
    private ChannelWithTabObject mSectionWithTab;
    /**
     * Id of the selected tab. Tab buttons get ids equal to their position in tabBarLayout, so this
     * is also the tab index. It starts at 0, so the first tab is selected initially.
     */
    public int checkedID = 0;
    /**
     * Program cards per row. It drives both the row slicing in buildLineItemList and the margin
     * split in createChannelItem.
     */
    private static final int lineItemCount = 2;
    /**
     * Gap between neighbouring cards. Half of it goes on each side of a card.
     */
    private int ITEM_SPACE = UiUtil.dp2px(3.0F);

    public ChannelSectionWithTab(NetworkManager networkManager, JSONObject moduleInfo, JSONObject pageSection, MGGroup mgGroup) {
        super(networkManager, moduleInfo, pageSection, mgGroup);
    }

    @Override
    protected SectionObject createDataObject() {
        // Keeps a typed reference so the tab fields and lookups can be read later without casts.
        return mSectionWithTab = new ChannelWithTabObject(networkManager, section);
    }

    @Override
    public void bindData(View holderView, int itemType) {
        // The cast relies on the holder being the vertical container layout returned by
        // getItemTypeInternal.
        LinearLayout linearLayout = (LinearLayout) holderView;

        if (itemType == 0) {// 避免多次走initTab
            initTab(linearLayout);
        }
    }

    /**
     * oneDimension is the card's position inside its row. It is only passed on as the click index
     * when the card is tapped.
     */
    private void setItem(View inflate, final JSONObject dataObject, final int oneDimension) {
        // A null entry occurs when optJSONObject is past the end of programs. The slot is made
        // invisible rather than gone, so a lone last card keeps its half width.
        if (dataObject == null) {
            inflate.setVisibility(View.INVISIBLE);
            return;
        } else {
            inflate.setVisibility(View.VISIBLE);
        }

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) inflate.getLayoutParams();
        lp.leftMargin = ITEM_SPACE / 2;
        lp.rightMargin = ITEM_SPACE / 2;
        inflate.setLayoutParams(lp);

        final MGSimpleDraweeView coverImage = inflate.findViewById(R.id.cover_image);
        JSONObject pics = dataObject.optJSONObject("pics");

        // Example: with a 1080px screen and a 9px ITEM_SPACE, the width is (1080-9)/2 = 535 and
        // the height is 535*9/16 = 300.9, truncated to 300.
        final int imageWidth = (DeviceUtil.fastGetScreenWidth() - ITEM_SPACE) / 2;
        double temp_imageHeight = 1.0 * imageWidth * 9 / 16;
        final int imageHeight = (int) temp_imageHeight;
        FrameLayout coverLayout = inflate.findViewById(R.id.cover_layout);
        ViewGroup.LayoutParams lpForCoverLayout = coverLayout.getLayoutParams();
        lpForCoverLayout.width = imageWidth;
        lpForCoverLayout.height = imageHeight;
        coverLayout.setLayoutParams(lpForCoverLayout);

        if (pics != null) {
            //图片加载
            String pic = ImageUtil.selectImage(pics, true);
            coverImage.cancelPendingInputEvents();
            coverImage.setImageURI(pic, imageWidth, imageHeight);
        }

        LinearLayout titleLayout = inflate.findViewById(R.id.ll_title_desc);
        LinearLayout.LayoutParams titleLayout_lp = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
        titleLayout_lp.leftMargin = DeviceUtil.dip2px(titleLayout.getContext(), 9);
        titleLayout.setLayoutParams(titleLayout_lp);

        //title
        final TextView titleView = inflate.findViewById(R.id.title_text);
        // When the item has a subtitle ("title"), the name gets one line so the description can
        // fit below it. Otherwise the name may use two lines.
        if (dataObject.optString("title") != null && dataObject.optString("title").length() != 0) {
            titleView.setMaxLines(1);
        } else {
            titleView.setMaxLines(2);
        }
        titleView.setText(dataObject.optString("name"));
        // For this compStyle the name is centred with no side margins, and the description is
        // always hidden.
        if (section.optString("compStyle").equals("TOP_IMG_BOTTOM_TXT-03")) {//特殊特殊处理
            LinearLayout.LayoutParams lp_title_title = (LinearLayout.LayoutParams) titleView.getLayoutParams();
            lp_title_title.setMarginStart(0);
            lp_title_title.setMarginEnd(0);
            lp_title_title.leftMargin = 0;
            lp_title_title.rightMargin = 0;
            titleView.setLayoutParams(lp_title_title);
            titleView.setGravity(Gravity.CENTER);
            inflate.findViewById(R.id.description_text).setVisibility(View.GONE);
        } else {
            // The line count is only known after layout, so the check is posted. A wrapped name
            // hides the description. Otherwise the description appears only when "title" is
            // non-empty.
            titleView.post(new Runnable() {
                @Override
                public void run() {
                    if (titleView.getLineCount() > 1) {
                        //超过一行
                        inflate.findViewById(R.id.description_text).setVisibility(View.GONE);
                    } else {
                        //没超过一行
                        if (dataObject.optString("title").length() == 0) {
                            inflate.findViewById(R.id.description_text).setVisibility(View.GONE);
                        } else {
                            TextView descriptionText = inflate.findViewById(R.id.description_text);
                            descriptionText.setText(dataObject.optString("title"));
                            descriptionText.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }

        //info
        TextView info_text = inflate.findViewById(R.id.info_text);
        info_text.setVisibility(View.INVISIBLE);
        if (dataObject.optString("programType") != null) {
            info_text.setVisibility(View.VISIBLE);
        }

        // The info badge shows the duration for OTHER and GKE, and the update episode for TV_PLAY
        // and VARIETY_SHOW. Any other type shows the formatted score if there is one, and
        // otherwise the badge is hidden.
        if ("OTHER".equals(dataObject.optString("programType")) ||
                "GKE".equals(dataObject.optString("programType"))) {
            info_text.setText(dataObject.optString("duration"));
            info_text.setTextColor(Color.WHITE);
        } else if ("TV_PLAY".equals(dataObject.optString("programType"))) {
            info_text.setText(dataObject.optString("updateEP"));
            info_text.setTextColor(Color.WHITE);
        } else if ("VARIETY_SHOW".equals(dataObject.optString("programType"))) {
            info_text.setText(dataObject.optString("updateEP"));
            info_text.setTextColor(Color.WHITE);
        } else {
            if (!TextUtils.isEmpty(dataObject.optString("score"))) {
                info_text.setText(NormalViewUtil.setRightBtmScore(dataObject.optString("score")));
                info_text.setTextColor(ApplicationContext.application.getResources().getColor(R.color.white));
            } else {
                info_text.setVisibility(View.INVISIBLE);
            }
        }
        // The corner tip is drawn into the same cover layout that was sized above.
        FrameLayout tip = inflate.findViewById(R.id.cover_layout);
        UiUtil.setTipByJSONObject(1,tip,dataObject);
        //action
        final JSONObject action_json = dataObject.optJSONObject("action");
        // The tapped item's pics and click index are stored on RouterUtils before processAction
        // runs, so they are already set while the action is handled.
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                //设置点击回来的栏目集合 和 点击角标
                RouterUtils.setActionPics(dataObject);
                RouterUtils.setActionClickIndex(action_json,oneDimension);
                RouterRule.getInstance().processAction(v.getContext(), action_json,dataObject);

            }
        });
    }

    /**
     * Inflates a card with weight 1 and zero width, so cards added to one row share its width
     * equally. With lineItemCount 2, each margin is ITEM_SPACE/2, the same as in setItem.
     */
    private View createChannelItem(LinearLayout linearLayout) {
        View inflate = LayoutInflater.from(linearLayout.getContext()).inflate(R.layout.item_channel, linearLayout, false);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) inflate.getLayoutParams();
        layoutParams.weight = 1;
        layoutParams.width = 0;
        layoutParams.leftMargin = ITEM_SPACE / lineItemCount;
        layoutParams.rightMargin = ITEM_SPACE / lineItemCount;
        layoutParams.gravity = Gravity.CENTER;
        inflate.setLayoutParams(layoutParams);
        linearLayout.addView(inflate);
        return inflate;
    }

    @Override
    public int getItemTypeInternal(int position) {
        return R.layout.item_block_container_vertical;
    }

    /**
     * 添加头部
     *
     * @param linearLayout
     */
    private void initTab(LinearLayout linearLayout) {
        // Without section JSON, no header is added at all.
        if (mSectionWithTab.tabBarData == null)
            return;
        FrameLayout headLayout = (FrameLayout) LayoutInflater.from(linearLayout.getContext()).inflate(R.layout.item_channal_whit_tab, linearLayout, false);
        MGSimpleDraweeView head_moduleBackground = headLayout.findViewById(R.id.cover_image);
        RadioGroup radioGroup = headLayout.findViewById(R.id.radio_group);
        // tabBarLayout is filled by parseJson once the channel response arrives.
        int length = mSectionWithTab.tabBarLayout.length();
        int paddingWidth = radioGroup.getPaddingStart() + radioGroup.getPaddingEnd();
        for (int i = 0; i < length; ++i) {
            JSONObject tab_dataObject = mSectionWithTab.tabBarLayout.optJSONObject(i);
            RadioButton radioButton = new RadioButton(linearLayout.getContext());
            radioButton.setText(tab_dataObject.optString("title"));
            // A transparent button drawable hides the radio circle, so only the text and
            // background show.
            radioButton.setButtonDrawable(linearLayout.getContext().getResources().getDrawable(android.R.color.transparent));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each tab gets an equal share of the padded width. Example: 1080px screen, 40px
            // padding and 4 tabs give (1080-40)/4 = 260px each. Weight 1 also spreads any rounding
            // remainder.
            layoutParams.width = (DeviceUtil.fastGetScreenWidth() - paddingWidth) / length;
            layoutParams.height = DeviceUtil.dip2px(linearLayout.getContext(), 35);
            layoutParams.weight = 1;
            radioButton.setLayoutParams(layoutParams);
            radioButton.setGravity(Gravity.CENTER);
            // Using the index as the view id is what lets checkedID be fed straight into
            // getChannelDataIndex.
            radioButton.setId(i);
            resetRadiobutton(radioButton, linearLayout.getContext(), false);
            radioGroup.addView(radioButton);
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                UEMAgent.onCheckedChanged(this, radioGroup, i);
                // Ignores re-selection of the current tab. This includes the check(checkedID) call
                // below, which fires this listener with the same id; that is why the initial
                // styling is applied by hand afterwards.
                if (i == checkedID)
                    return;
                RadioButton newRadio = radioGroup.findViewById(i);
                RadioButton oldRadio = radioGroup.findViewById(checkedID);
                resetRadiobutton(newRadio, radioGroup.getContext(), true);
                resetRadiobutton(oldRadio, radioGroup.getContext(), false);
                checkedID = i;
                // Index 0 is notified so the section can rebuild its rows from the newly selected
                // channel.
                mSectionWithTab.notifyDataObjectChanged(0);

            }
        });
        radioGroup.check(checkedID);
        resetRadiobutton(radioGroup.findViewById(checkedID), radioGroup.getContext(), true);
        head_moduleBackground.setImageURI(mSectionWithTab.outerBackgroundPic);
        linearLayout.addView(headLayout);
    }

    /**
     * A checked tab gets the active font colour, the backgroundPicActive image, 18sp and fake
     * bold. An unchecked tab gets the default colour, 15sp and no bold. Color.parseColor throws on
     * a colour string it cannot parse, so both colour fields must be valid.
     */
    private void resetRadiobutton(RadioButton radioButton, Context context, boolean isChecked) {
        radioButton.setTextColor(Color.parseColor(isChecked ? mSectionWithTab.fontColorActive : mSectionWithTab.fontColorDefault));
        DraweeHolder<GenericDraweeHierarchy> draweeHolder = DraweeHolder.create(new GenericDraweeHierarchyBuilder(context.getResources()).build(), context);
        draweeHolder.setController(Fresco.newDraweeControllerBuilder().setUri(Uri.parse(isChecked ? mSectionWithTab.backgroundPicActive : "")).build());
        // The holder is not inside a drawee view, so it must be attached by hand for its image to
        // load.
        draweeHolder.onAttach();
        radioButton.setBackground(draweeHolder.getTopLevelDrawable());
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, isChecked ? 18 : 15);
        radioButton.getPaint().setFakeBoldText(isChecked ? true : false);
    }


    /**
     * Row 0 is the tab header and gets no items. Row n maps the checked tab to a channel index,
     * then to that channel's "programs", and takes entries (n-1)*2 and (n-1)*2+1. Example:
     * lineIndex 2 yields programs 2 and 3. Missing entries are added as null, and setItem hides
     * them.
     */
    @Override
    protected List<JSONObject> buildLineItemList(int lineIndex) {
        List<JSONObject> ret = new ArrayList<>();
        if (lineIndex == 0)
            return ret;
        int checkedIndex = mSectionWithTab.getChannelDataIndex(checkedID);
        // -1 means the tab's index entry is missing or not a number, so the row stays empty.
        if (checkedIndex < 0)
            return ret;
        JSONObject checkedData = mSectionWithTab.getSingleChannelDataById(checkedIndex);
        if (checkedData == null)
            return ret;
        JSONArray programs = checkedData.optJSONArray("programs");
        if (programs == null)
            return ret;
        for (int i = 0; i < lineItemCount; i++) {
            ret.add(programs.optJSONObject((lineIndex - 1) * lineItemCount + i));
        }
        return ret;
    }

    @Override
    public int getItemViewType(int inlineIndex) {
        return R.layout.item_channel;
    }

    @Override
    public void bindItem(View itemView, JSONObject data, int lineIndex, int inlineIndex) {
        setItem(itemView, data, inlineIndex);
    }

    @Override
    public int getItemCountInternal() {//tab + 第一次的两个
        return 3;
    }

    @Override
    public boolean separatedLoad() {
        return true;
    }
}
