/*
 * Fills a horizontal strip in which the first cell can be a header and every other cell is a
 * program poster sized to about a third of the screen width. The header carries a title, a
 * subtitle and a "more" button read from the bean's extra JSON. Every item is inflated from one
 * layout that holds both the header part and the poster part, and onBindHoder shows one part,
 * hides the other and fills the visible one. The header appears only at position 0 and only when
 * the bean has extra data; otherwise even position 0 shows a poster. Button clicks pass their JSON
 * action to RouterRule.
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

public class HorizontalItemAdapter extends BaseRecyclerAdapter<HorizontalItemBean> {
    public HorizontalItemAdapter(Context context) {
        super(context);
    }

    /**
     * Counts the holders created by onCreateViewHolder.
     */
    private int drawCount = 0;

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, HorizontalItemBean bean, int position) {
        if (null == holder || null == bean) {
            return;
        }
        // The cast holds because onCreateViewHolder only ever creates HorizontalViewHolder.
        HorizontalViewHolder viewHorizontalViewHolder = (HorizontalViewHolder) holder;
        JSONObject jo = bean.getExtraData();
        boolean isHaveExtra = (jo != null);
        // Both parts get their visibility set on every bind, because a holder recycled from
        // position 0 would otherwise keep showing its header.
        viewHorizontalViewHolder.rl_first_showitem.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        viewHorizontalViewHolder.fl_item_container.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        // Without extra data the header has nothing to show, so even position 0 falls back to a
        // poster cell.
        if (!isHaveExtra) {
            viewHorizontalViewHolder.rl_first_showitem.setVisibility(View.GONE);
            viewHorizontalViewHolder.fl_item_container.setVisibility(View.VISIBLE);
        }

        // The branch follows the visibility just resolved, which is VISIBLE only at position 0
        // with non-null extra data, so getExtraData() cannot be null inside it.
        if (viewHorizontalViewHolder.rl_first_showitem.getVisibility() == View.VISIBLE) {
            // optString returns an empty string for a missing key, so an absent title counts as
            // empty. INVISIBLE keeps its space so the header layout does not shift.
            boolean isExistenceTitle = !TextUtils.isEmpty(bean.getExtraData().optString("title"));
            boolean isExistenceSubTitle = !TextUtils.isEmpty(bean.getExtraData().optString("subTitle"));
            viewHorizontalViewHolder.tv_item_title.setText(isExistenceTitle ? bean.getExtraData().optString("title") : "");
            viewHorizontalViewHolder.tv_item_title.setVisibility(isExistenceTitle ? View.VISIBLE : View.INVISIBLE);
            viewHorizontalViewHolder.tv_item_desc.setText(isExistenceSubTitle ? bean.getExtraData().optString("subTitle") : "");
            viewHorizontalViewHolder.tv_item_desc.setVisibility(isExistenceSubTitle ? View.VISIBLE : View.INVISIBLE);
            JSONArray buttons = bean.getExtraData().optJSONArray("buttons");
            // Only the first entry of buttons is used, and any further entries are ignored.
            if (buttons != null && buttons.length() > 0 && buttons.opt(0) != null) {
                final JSONObject button = (JSONObject) buttons.opt(0);
                boolean isExistenceButton = !TextUtils.isEmpty(button.optString("title"));
                viewHorizontalViewHolder.show_more_btn.setVisibility(isExistenceButton ? View.VISIBLE : View.INVISIBLE);
                viewHorizontalViewHolder.show_more_btn.setText(isExistenceButton ? button.optString("title") : "");
                viewHorizontalViewHolder.show_more_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UEMAgent.onClick(v);
                        // A click does nothing without an action object; otherwise RouterRule
                        // receives both the action and the whole button JSON.
                        if (button.optJSONObject("action") != null) {
                            RouterRule.getInstance().processAction(v.getContext(), button.optJSONObject("action"), button);
                        }
                    }
                });
            } else {
                // With no usable button, the button is hidden but still keeps its space.
                viewHorizontalViewHolder.show_more_btn.setVisibility(View.INVISIBLE);
            }
        } else {
            ViewGroup.LayoutParams layoutParams = viewHorizontalViewHolder.msd_item_programm_pic.getLayoutParams();
            // A new hierarchy with a portrait placeholder is built on every poster bind, replacing
            // whatever the recycled view had.
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(viewHorizontalViewHolder.msd_item_programm_pic.getResources())
                    .setPlaceholderImage(R.drawable.placeholder_portrait)
                    .build();
            viewHorizontalViewHolder.msd_item_programm_pic.setHierarchy(hierarchy);
            // The width is a third of the device width, minus 40 px, minus 13.5 dp in pixels, then
            // truncated. For example, on a 1080 px screen where dip2px returns 40, the result is
            // 360 - 40 - 40 = 280.
            int width = (int) ((DeviceUtil.getDeviceWidth() / 3.0 - 40 - DeviceUtil.dip2px(viewHorizontalViewHolder.msd_item_programm_pic.getContext(), 6 + 7.5f)));
            // The height keeps a 2:3 portrait ratio, so a width of 280 gives a height of 420.
            int height = (int) (width * 3.0 / 2);
            layoutParams.width = width;
            layoutParams.height = height;
            viewHorizontalViewHolder.msd_item_programm_pic.setLayoutParams(layoutParams);
            viewHorizontalViewHolder.msd_item_programm_pic.setImageURI(ImageUtil.selectImage(bean.getPics(), true));
            viewHorizontalViewHolder.tv_programm_title.setText(!TextUtils.isEmpty(bean.getName()) ? bean.getName() : "");
            viewHorizontalViewHolder.tv_programm_info.setTextColor(Color.WHITE);
            // tv_programm_info is cleared first so an empty programType shows no text.
            viewHorizontalViewHolder.tv_programm_info.setText("");
            if (!TextUtils.isEmpty(bean.getProgramType())) {
                String score = bean.getScore();
                String programType = bean.getProgramType();
                switch (programType) {
                    case "VARIETY_SHOW":
                    case "TV_PLAY":
                        // Series and variety shows prefer the update-episode text, then fall back
                        // to the formatted score, then to empty text.
                        if (!TextUtils.isEmpty(bean.getUpdateEP())) {
                            viewHorizontalViewHolder.tv_programm_info.setText(bean.getUpdateEP());
                        } else {
                            viewHorizontalViewHolder.tv_programm_info.setText(!TextUtils.isEmpty(score) ? NormalViewUtil.setRightBtmScore(score) : "");
                        }
                        break;
                    case "OTHER":
                    case "GKE":
                        // Other and GKE types show only the duration, or empty text when there is
                        // none.
                        viewHorizontalViewHolder.tv_programm_info.setText(!TextUtils.isEmpty(bean.getDuration()) ? bean.getDuration() : "");
                        break;
                    default:
                        viewHorizontalViewHolder.tv_programm_info.setText(!TextUtils.isEmpty(score) ? NormalViewUtil.setRightBtmScore(score) : "");
                        break;
                }
            }
            // The tip is hidden first so a recycled cell does not keep the previous item's tip.
            viewHorizontalViewHolder.tv_tip.setVisibility(View.INVISIBLE);
            JSONObject tipJson = bean.getTip();
            if (tipJson != null) {
                // The tip is shown only when msg is non-empty. A missing code becomes an empty
                // string that is still passed to setTipBg.
                if ((tipJson.optString("msg") != null) && (tipJson.optString("msg").length() != 0) && tipJson.optString("code") != null) {
                    viewHorizontalViewHolder.tv_tip.setVisibility(View.VISIBLE);
                    viewHorizontalViewHolder.tv_tip.setText(tipJson.optString("msg"));
                    viewHorizontalViewHolder.tv_tip.setBackgroundDrawable(UiUtil.setTipBg(tipJson.optString("code")));
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, LayoutInflater ignores attachToRoot and drops the layout's root
        // params, which is why fixed params are set right below.
        View firstShowItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_horizontal_view_item, null, true);
        drawCount++;
        // Each cell is deviceWidth / 3 - 40 px wide (integer division) and 1.5 times that plus 6
        // dp tall. For example, a 1080 px screen gives a width of 320 and a height of 480 plus
        // dip2px(6).
        firstShowItemView.setLayoutParams(new RecyclerView.LayoutParams(DeviceUtil.getDeviceWidth() / 3 - 40, (int) ((DeviceUtil.getDeviceWidth() / 3.0 - 40) * 3.0 / 2 + DeviceUtil.dip2px(firstShowItemView.getContext(), 6.0f))));
        return new HorizontalViewHolder(firstShowItemView);
    }

    public class HorizontalViewHolder extends BaseRecyclerAdapter<HorizontalItemBean>.BaseViewHolder {
        public RelativeLayout rl_first_showitem;
        public TextView tv_item_title;
        public TextView tv_item_desc;
        public Button show_more_btn;
        public FrameLayout fl_item_container;
        public MGSimpleDraweeView msd_item_programm_pic;
        public TextView tv_programm_info;
        public TextView tv_programm_title;
        public TextView tv_tip;

        public HorizontalViewHolder(View itemView) {
            super(itemView);
            // Every holder looks up both the header views and the poster views, because one layout
            // serves both kinds of cell and onBindHoder picks which part to show.
            rl_first_showitem = obtainView(R.id.rl_first_showitem);
            tv_item_title = obtainView(R.id.tv_item_title);
            tv_item_desc = obtainView(R.id.tv_item_desc);
            show_more_btn = obtainView(R.id.show_more_btn);
            fl_item_container = obtainView(R.id.fl_item_container);
            msd_item_programm_pic = obtainView(R.id.msd_item_programm_pic);
            tv_programm_info = obtainView(R.id.tv_programm_info);
            tv_programm_title = obtainView(R.id.tv_programm_title);
            tv_tip = obtainView(R.id.tv_tip);
            bindChildClick(itemView);
        }
    }
}
