/*
 * Binds a subscribed match dynamic to a row showing two opposing teams and one of two panels: a
 * reservation panel with name, keyword and reservation count before the match, or a status panel
 * marking it live or ended. setData reads the DynamicInfoListBean and a reference time from the
 * MatchItem, works out the match state from that time, then writes every view in one pass. Clicks
 * on the match area copy the dynamic's action into a router ActionBean through updateAction and
 * route it; clicks on the more button go to the delete callback.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.viewholder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.TimeUtil;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.data.DelDynamic;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.data.MatchItem;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean.PersonalDynamicBean;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors.Item;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.view.FontTextView;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.List;

public class MatchItemHolder extends ItemViewHolder {
    private FontTextView time_tv;
    private TextView action_type_tv;
    private TextView state_status_tv;
    private ImageView more_iv;
    private MGSimpleDraweeView match_team_left_image;
    private TextView match_team_left_text;
    private TextView one_match_name_tv;
    private TextView one_match_time_tv;
    private TextView one_match_count_tv;
    private TextView two_match_name_tv;
    private TextView two_match_status_tv;
    private MGSimpleDraweeView match_team_right_image;
    private TextView match_team_right_text;
    /**
     * Delete callback of the bound Item, called when more_iv is clicked.
     */
    DelDynamic mDelDynamic;
    private RelativeLayout one_rl;
    private RelativeLayout two_rl;
    private LinearLayout guest_collect_match;
    /**
     * Dynamic bound by the latest setData; onClick and updateAction read it.
     */
    private PersonalDynamicBean.BodyBean.DataBean.DynamicInfoListBean mDynamicInfoListBean;

    /**
     * Only the match container and the more button get click handling; the team views and both
     * panels only display data.
     */
    public MatchItemHolder(@NonNull View itemView) {
        super(itemView);
        time_tv = itemView.findViewById(R.id.time_tv);
        action_type_tv = itemView.findViewById(R.id.action_type_tv);
        state_status_tv = itemView.findViewById(R.id.state_status_tv);
        more_iv = itemView.findViewById(R.id.more_iv);
        match_team_left_image = itemView.findViewById(R.id.match_team_left_image);
        match_team_left_text = itemView.findViewById(R.id.match_team_left_text);
        one_match_name_tv = itemView.findViewById(R.id.one_match_name_tv);
        one_match_time_tv = itemView.findViewById(R.id.one_match_time_tv);
        one_match_count_tv = itemView.findViewById(R.id.one_match_count_tv);
        two_match_name_tv = itemView.findViewById(R.id.two_match_name_tv);
        two_match_status_tv = itemView.findViewById(R.id.two_match_status_tv);
        match_team_right_image = itemView.findViewById(R.id.match_team_right_image);
        match_team_right_text = itemView.findViewById(R.id.match_team_right_text);
        one_rl = itemView.findViewById(R.id.one_rl);
        two_rl = itemView.findViewById(R.id.two_rl);
        guest_collect_match = itemView.findViewById(R.id.guest_collect_match);
        guest_collect_match.setOnClickListener(this);
        more_iv.setOnClickListener(this);
    }

    @Override
    public void setData(Item item) {
        try {
            // The delete callback is taken first, so it is set even if a later step throws.
            mDelDynamic = item.getDelDynamic();
            if (item.getMine()) {
                more_iv.setVisibility(View.VISIBLE);
            } else {
                more_iv.setVisibility(View.GONE);
            }
            // The cast expects the Item to carry a DynamicInfoListBean; any other type throws
            // ClassCastException, which the outer handler catches.
            mDynamicInfoListBean = (PersonalDynamicBean.BodyBean.DataBean.DynamicInfoListBean) item.getData();
            String timeTv = "";
            String actionTypeTv = "";
            String content1Tv = "";
            String content2Tv = "";
            int state = 0;   //0预约赛事  1赛事直播中  2赛事已结束
            String hideTv = "";
            String imagePath1 = "";
            String imagePath2 = "";
            String oneMatchName = "";
            String oneMatchTime = "";
            String oneMatchCount = "";
            String twoMatchName = "";

            // Only SUBSCRIBE dynamics with content type 40 are filled; anything else keeps state 0
            // and empty strings, so the reservation panel shows only the count suffix.
            if ("SUBSCRIBE".equals(mDynamicInfoListBean.getDynamicType()) && mDynamicInfoListBean.getDynamicContent().getContentType() == 40) {
                timeTv = TimeUtil.converTime(mDynamicInfoListBean.getCreateTime());
                actionTypeTv = "预约了";
                List<PersonalDynamicBean.BodyBean.DataBean.DynamicInfoListBean.DynamicContentBean.ConfrontTeamsBean> data = mDynamicInfoListBean.getDynamicContent().getConfrontTeams();
                // With fewer than two teams the whole block is skipped, including the state
                // calculation, so state stays 0.
                if (data != null && data.size() >= 2) {
                    // Team 0 fills the left side and team 1 the right; any further teams are
                    // ignored.
                    imagePath1 = data.get(0).getImage();
                    content1Tv = data.get(0).getName();
                    oneMatchName = mDynamicInfoListBean.getDynamicContent().getTitle();
                    oneMatchTime = mDynamicInfoListBean.getDynamicContent().getKeyword();
                    oneMatchCount = mDynamicInfoListBean.getDynamicContent().getReservations();
                    // nowTime comes from the MatchItem, not from the clock. Before startTime the
                    // state is 0, from startTime up to but not including endTime it is 1, and
                    // otherwise it is 2.
                    long nowTime = ((MatchItem) item).getmNowTime();
                    // Example: startTime 1000 and endTime 2000 give state 0 for nowTime 999, state
                    // 1 for 1000 and 1999, and state 2 for 2000.
                    if (nowTime < mDynamicInfoListBean.getDynamicContent().getStartTime()) {
                        state = 0;
                    } else if (nowTime >= mDynamicInfoListBean.getDynamicContent().getStartTime() && nowTime < mDynamicInfoListBean.getDynamicContent().getEndTime()) {
                        state = 1;
                        // Live uses pink status text and ended uses grey, both with the live icon
                        // on the left; state 0 leaves the status view's colour and icon untouched
                        // because its panel is hidden.
                        two_match_status_tv.setTextColor(Color.parseColor("#F31D8A"));
                        Drawable drawable = ((MatchItem) item).getmContext().getResources().getDrawable(R.mipmap.gguest_live_icon);
                        two_match_status_tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    } else {
                        state = 2;
                        two_match_status_tv.setTextColor(Color.parseColor("#D8D8D8"));
                        Drawable drawable = ((MatchItem) item).getmContext().getResources().getDrawable(R.mipmap.gguest_live_icon);
                        two_match_status_tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    }
                    // The title appears in both panels, as oneMatchName and as twoMatchName.
                    twoMatchName = mDynamicInfoListBean.getDynamicContent().getTitle();
                    imagePath2 = data.get(1).getImage();
                    content2Tv = data.get(1).getName();
                }
            }

            // -1 unless the flag parses; any positive value makes the label view visible, but only
            // 1 gives it the hidden text.
            int hide = -1;
            try {
                if (mDynamicInfoListBean.getDynamicContent().getHide() != null) {
                    hide = Integer.parseInt(mDynamicInfoListBean.getDynamicContent().getHide());
                    if (hide == 1) {
                        hideTv = "该动态已隐藏";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            time_tv.setText(timeTv);
            action_type_tv.setText(actionTypeTv);
            // INVISIBLE rather than GONE keeps the label's space in the layout.
            state_status_tv.setVisibility(hide > 0 ? View.VISIBLE : View.INVISIBLE);
            if (hide > 0) {
                state_status_tv.setText(hideTv);
            }
            match_team_left_image.setImageURI(imagePath1);
            match_team_left_text.setText(content1Tv);
            match_team_right_image.setImageURI(imagePath2);
            match_team_right_text.setText(content2Tv);
            // State picks which panel is visible; the other is INVISIBLE, so it still takes up its
            // space.
            switch (state) {
                case 0:
                    one_rl.setVisibility(View.VISIBLE);
                    two_rl.setVisibility(View.INVISIBLE);
                    one_match_name_tv.setText(oneMatchName);
                    one_match_time_tv.setText(oneMatchTime);
                    // Example: reservations "35" shows 35 followed by the reservation suffix.
                    one_match_count_tv.setText(oneMatchCount + "人已预约");
                    break;
                case 1:
                    one_rl.setVisibility(View.INVISIBLE);
                    two_rl.setVisibility(View.VISIBLE);
                    two_match_name_tv.setText(twoMatchName);
                    two_match_status_tv.setText("直播中");
                    break;
                case 2:
                    one_rl.setVisibility(View.INVISIBLE);
                    two_rl.setVisibility(View.VISIBLE);
                    two_match_name_tv.setText(twoMatchName);
                    two_match_status_tv.setText("已结束");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View view) {
        UEMAgent.onClick(view);
        int id = view.getId();
        if (id == R.id.guest_collect_match) {
            // This holder routes a typed ActionBean object, not a JSONObject.
            ActionBean action = updateAction();
            if (action != null) {
                RouterRule.getInstance().processAction(ApplicationContext.application, action);
            }
        } else if (id == R.id.more_iv) {
            mDelDynamic.onClickDelDynamic(mDynamicInfoListBean.getDynamicId(), false);
        }
    }

    /**
     * Copies the dynamic's action into the router ActionBean and tags it with location "G_GUEST".
     * A null action or params is logged and null is returned, so nothing is routed. contentID
     * and mgdbID are copied only when present.
     */
    private ActionBean updateAction(){
        // A fresh bean on each click, so the location set below never touches the stored dynamic's
        // action.
        ActionBean actionBean = new ActionBean();
        try {
            actionBean.type = mDynamicInfoListBean.getAction().getType();
            actionBean.params.pageID = mDynamicInfoListBean.getAction().getParams().getPageID();
            actionBean.type = mDynamicInfoListBean.getAction().getType();
            actionBean.params.frameID = mDynamicInfoListBean.getAction().getParams().getFrameID();
            if (mDynamicInfoListBean.getAction().getParams().getContentID() != null) {
                actionBean.params.contentID = mDynamicInfoListBean.getAction().getParams().getContentID();
            }
            if (mDynamicInfoListBean.getAction().getParams().getExtra() != null && mDynamicInfoListBean.getAction().getParams().getExtra().getMgdbID() != null) {
                // mgdbID goes into the params' extra map under the key "mgdbID".
                actionBean.params.extra.put("mgdbID", mDynamicInfoListBean.getAction().getParams().getExtra().getMgdbID());
            }
            actionBean.params.index = mDynamicInfoListBean.getAction().getParams().getIndex();
            actionBean.params.location = "G_GUEST";
        } catch (Exception e) {
            LogUtil.e(e.toString());
            return null;
        }
        return actionBean;
    }
}
