/*
 * Binds HorizontalItemBean items into a horizontal list of portrait cards, where position 0 can
 * instead show a large intro card built from the bean's extra JSON. onCreateViewHolder inflates
 * one layout holding both the intro view and the poster view, with a default size. onBindHoder
 * then resizes the card, picks which of the two views is visible, and fills only the visible one.
 * The hasExtraDatas flag only controls the first card's width. Whether the intro view shows
 * depends on position 0 and on the bean having extra data, so the two can disagree.
 */
package com.cmcc.valrerex.layout.mainfragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.ImageUtil;
import com.cmcc.valrerex.foundation.util.NormalViewUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.mainfragment.adapter.bean.HorizontalItemBean;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.zendarel.uem.amberio.UEMAgent;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 第一页公共组件的横向列表item ,用于展示竖图产品信息
 */
public class HorizontalPicViewAdapter extends BaseRecyclerAdapter<HorizontalItemBean> {

    /**
     * When true, the item at position 0 is sized for the big first view on each bind.
     */
    private boolean hasExtraDatas = false;

    /**
     * hasExtraDatas is fixed for the adapter's lifetime and only affects the width chosen for
     * position 0 in onBindHoder.
     */
    public HorizontalPicViewAdapter(Context context,boolean hasExtraDatas) {
        super(context);
        this.hasExtraDatas = hasExtraDatas;
    }

    /**
     * Width, visibility, placeholder and text are all reset on every bind, because recycled
     * holders otherwise keep the state of the item they showed before.
     */
    @Override
    public void onBindHoder(final RecyclerView.ViewHolder holder, HorizontalItemBean horizontalItemBean, int position) {
        if (holder == null || horizontalItemBean == null)
            return;
        HorizontalPicViewHolder horizontalPicViewHolder = (HorizontalPicViewHolder) holder;
        ViewGroup.LayoutParams itemParams = holder.itemView.getLayoutParams();
        if (itemParams != null) {
            // Integer division on the device width. With 1080 px, the first card with
            // hasExtraDatas is 1080/2 - 100 = 440 wide, and every other card keeps the same width
            // that onCreateViewHolder gave it.
            itemParams.width = position == 0 && hasExtraDatas ? (DeviceUtil.getDeviceWidth() / 2) - 100 : ((DeviceUtil.getDeviceWidth() / 3) + 40);
            holder.itemView.setLayoutParams(itemParams);
        }

        JSONObject extraData = horizontalItemBean.getExtraData();
        // The intro view is shown only when position is 0 and the bean's extra data is non-null.
        // Any other case falls back to the poster container.
        boolean showFirstItem = extraData != null;
        horizontalPicViewHolder.rl_first_showitem.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        horizontalPicViewHolder.fl_item_container.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

        if (!showFirstItem) {
            horizontalPicViewHolder.rl_first_showitem.setVisibility(View.GONE);
            horizontalPicViewHolder.fl_item_container.setVisibility(View.VISIBLE);
        }

        // A new hierarchy with the portrait placeholder is built on each bind, even when the
        // poster is hidden. setImageURI below then loads over this placeholder.
        GenericDraweeHierarchy roundingHierachy = new GenericDraweeHierarchyBuilder(horizontalPicViewHolder.msd_item_programm_pic.getResources())
                .setPlaceholderImage(R.drawable.placeholder_portrait)
                .build();
        horizontalPicViewHolder.msd_item_programm_pic.setHierarchy(roundingHierachy);

        // This test equals position 0 with non-null extra data, so getExtraData() cannot return
        // null inside this branch.
        if(horizontalPicViewHolder.rl_first_showitem.getVisibility() == View.VISIBLE){
            boolean hasTitle = !TextUtils.isEmpty(horizontalItemBean.getExtraData().optString("title"));
            boolean hasSubTitle = !TextUtils.isEmpty(horizontalItemBean.getExtraData().optString("subTitle"));
            horizontalPicViewHolder.tv_item_title.setText(hasTitle ? horizontalItemBean.getExtraData().optString("title") : "");
            // INVISIBLE rather than GONE keeps the text's space, so the intro layout does not
            // shift when a title or subtitle is empty.
            horizontalPicViewHolder.tv_item_title.setVisibility(hasTitle ? View.VISIBLE : View.INVISIBLE);
            horizontalPicViewHolder.tv_item_desc.setText(hasSubTitle ? horizontalItemBean.getExtraData().optString("subTitle") : "");
            horizontalPicViewHolder.tv_item_desc.setVisibility(hasSubTitle ? View.VISIBLE : View.INVISIBLE);
            JSONArray buttons = horizontalItemBean.getExtraData().optJSONArray("buttons");
            // Only the first entry of "buttons" is used. A missing, empty or null-first array
            // hides the button.
            if (buttons != null && buttons.length() > 0 && buttons.opt(0) != null) {
                final JSONObject button = (JSONObject) buttons.opt(0);
                boolean hasTitle1 = !TextUtils.isEmpty(button.optString("title"));
                horizontalPicViewHolder.show_more_btn.setVisibility(hasTitle1 ? View.VISIBLE : View.INVISIBLE);
                horizontalPicViewHolder.show_more_btn.setText(hasTitle1 ? button.optString("title") : "");
                // The listener captures this bind's button JSON and replaces any listener set by
                // an earlier bind of the same holder.
                horizontalPicViewHolder.show_more_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UEMAgent.onClick(v);
                        // The click is reported to UEMAgent first. Routing happens only when the
                        // button has an "action" object, and the whole button JSON is passed along
                        // with it.
                        if(button.optJSONObject("action")!=null){
                            RouterRule.getInstance().processAction(v.getContext(), button.optJSONObject("action"), button);
                        }
                    }
                });
            } else {
                horizontalPicViewHolder.show_more_btn.setVisibility(View.INVISIBLE);
            }
        }else {
            String imagePath = ImageUtil.selectImage(horizontalItemBean.getPics(), false);
            horizontalPicViewHolder.msd_item_programm_pic.setImageURI(imagePath);
            boolean hasTitle = !TextUtils.isEmpty(horizontalItemBean.getName());
            horizontalPicViewHolder.tv_programm_title.setText(hasTitle ? horizontalItemBean.getName() : "");
            // Colour and text are reset before the switch, so a program type that sets nothing
            // still clears text left from a recycled item.
            horizontalPicViewHolder.tv_programm_info.setTextColor(Color.WHITE);
            String programtype = horizontalItemBean.getProgramType();
            horizontalPicViewHolder.tv_programm_info.setText("");

            if (!TextUtils.isEmpty(programtype)) {
                String score = horizontalItemBean.getScore();
                // TV_PLAY and VARIETY_SHOW show the update-episode text and fall back to the score
                // when it is empty. OTHER and GKE show the duration. MOVIE and unknown types show
                // the formatted score. If the type is empty, the info text stays blank.
                switch (programtype) {
                    case "TV_PLAY": // 电视剧
                    case "VARIETY_SHOW": //综艺节目
                        if(!TextUtils.isEmpty(horizontalItemBean.getUpdateEP())){
                            horizontalPicViewHolder.tv_programm_info.setText(horizontalItemBean.getUpdateEP());
                            // This break leaves the whole switch, so the score line below runs
                            // only when there is no update-episode text.
                            break;
                        }
                        horizontalPicViewHolder.tv_programm_info.setText(TextUtils.isEmpty(score) ? "" : NormalViewUtil.setRightBtmScore(score));
                        break;
                    case "OTHER":  //其它类型
                    case "GKE":  //微视台
                        horizontalPicViewHolder.tv_programm_info.setText(TextUtils.isEmpty(horizontalItemBean.getDuration()) ? "" : horizontalItemBean.getDuration());  //呈现分钟数
                        break;
                    case "MOVIE"://电影类型
                        horizontalPicViewHolder.tv_programm_info.setText(TextUtils.isEmpty(score) ? "" : NormalViewUtil.setRightBtmScore(score)); //展示评分
                        break;
                    default:
                        horizontalPicViewHolder.tv_programm_info.setText(TextUtils.isEmpty(score) ? "" : NormalViewUtil.setRightBtmScore(score));
                        break;
                }
            }

            // The tip is hidden first and shown only when its "msg" is non-empty. Its background
            // is chosen by UiUtil.setTipBg from the "code" value.
            horizontalPicViewHolder.tv_tip.setVisibility(View.INVISIBLE);
            JSONObject tipJsonObj = horizontalItemBean.getTip();
            if (tipJsonObj != null && tipJsonObj.optString("msg") != null && tipJsonObj.optString("msg").length() != 0 && tipJsonObj.optString("code") != null) {
                horizontalPicViewHolder.tv_tip.setVisibility(View.VISIBLE);
                horizontalPicViewHolder.tv_tip.setText(tipJsonObj.optString("msg"));
                horizontalPicViewHolder.tv_tip.setBackgroundDrawable(UiUtil.setTipBg(tipJsonObj.optString("code")));
            }
         }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so the layout's own root params are not used. Explicit
        // RecyclerView params are set just below.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_horizontal_lower_view_item, null, true);

        // Uses integer division on the device width. For 1080 px, the width is 1080/3 + 40 = 400
        // and the height is 1080/4 = 270. onBindHoder sets the width again by position.
        int sWidth = (DeviceUtil.getDeviceWidth() / 3) + 40;
        int sHeight = DeviceUtil.getDeviceWidth() / 4;

        view.setLayoutParams(new RecyclerView.LayoutParams(sWidth, sHeight));

        return new HorizontalPicViewHolder(view);

    }

    /**
     * Holds the views of both card forms. onBindHoder decides which group is visible and filled.
     */
    public class HorizontalPicViewHolder extends BaseViewHolder {
        public RelativeLayout rl_first_showitem; //first big view
        public TextView tv_item_title; //title
        public TextView tv_item_desc;  // desc
        public Button show_more_btn;   // more_btn

        public FrameLayout fl_item_container;
        public MGSimpleDraweeView msd_item_programm_pic;  //pic
        public TextView tv_programm_info; //info description
        public TextView  tv_programm_title;
        public TextView tv_tip;                 //右上角的 tip 内容

        public HorizontalPicViewHolder(View v) {
            super(v);
            rl_first_showitem = (RelativeLayout) obtainView(R.id.rl_first_showitem);
            tv_item_title = (TextView) obtainView(R.id.tv_item_title);
            tv_item_desc = (TextView) obtainView(R.id.tv_item_desc);
            show_more_btn = (Button) obtainView(R.id.show_more_btn);

            fl_item_container = (FrameLayout) obtainView(R.id.fl_item_container);
            msd_item_programm_pic = (MGSimpleDraweeView) obtainView(R.id.msd_item_programm_pic);
            tv_programm_info  = (TextView) obtainView(R.id.tv_programm_info);
            tv_programm_title = (TextView) obtainView(R.id.tv_programm_title);
            tv_tip = (TextView) obtainView(R.id.tv_tip);
            bindChildClick(v);
        }
    }
}
