/*
 * Binds one activity-feed entry in which a user replied to a comment. setData casts the item's
 * data to a DynamicInfoListBean, builds the styled quote of the parent comment and the reply text,
 * and toggles the deleted-comment placeholder. Only COMMENT entries with content type 2 fill the
 * texts; any other entry leaves the time, the action and the reply text empty. onClick later uses
 * the bean and the DelDynamic callback stored by setData to delete the entry, open the entry's own
 * router action, open the parent commenter's page, or report that the reply is gone.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.viewholder;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.StrUtils;
import com.cmcc.valrerex.foundation.util.TimeUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.data.DelDynamic;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean.PersonalDynamicBean;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors.Item;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.view.FontTextView;
import com.google.gson.Gson;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.List;

import org.json.JSONObject;

public class ReplyItemHolder extends ItemViewHolder {
    private TextView action_type_tv;
    private TextView state_status_tv;
    private FontTextView time_tv;
    private TextView parent_reply_tv;
    private TextView sub_reply_tv;
    private TextView sub_reply_nick_tv;
    /**
     * Callback taken from the Item on each bind; the more button hands it this entry's id to start
     * deletion.
     */
    DelDynamic mDelDynamic;
    private PersonalDynamicBean.BodyBean.DataBean.DynamicInfoListBean mDynamicInfoListBean;
    private ImageView more_iv;
    private RelativeLayout del_comment_dynamics;

    public ReplyItemHolder(@NonNull View itemView) {
        super(itemView);
        time_tv = itemView.findViewById(R.id.time_tv);
        action_type_tv = itemView.findViewById(R.id.action_type_tv);
        state_status_tv = itemView.findViewById(R.id.state_status_tv);
        more_iv = itemView.findViewById(R.id.more_iv);
        parent_reply_tv = itemView.findViewById(R.id.parent_reply_tv);
        sub_reply_tv = itemView.findViewById(R.id.sub_reply_tv);
        sub_reply_nick_tv = itemView.findViewById(R.id.sub_reply_nick_tv);
        del_comment_dynamics = itemView.findViewById(R.id.del_comment_dynamics);
        del_comment_dynamics.setOnClickListener(this);
        more_iv.setOnClickListener(this);
        sub_reply_tv.setOnClickListener(this);
        parent_reply_tv.setOnClickListener(this);
        sub_reply_nick_tv.setOnClickListener(this);
    }

    @Override
    public void setData(Item itemData) {
        try {
            // The more button, and with it deletion, is offered only on the viewer's own entries.
            if (itemData.getMine()) {
                more_iv.setVisibility(View.VISIBLE);
            } else {
                more_iv.setVisibility(View.GONE);
            }
            // The cast assumes the Item was built for this holder; any other data type throws
            // ClassCastException, which the catch below swallows.
            mDynamicInfoListBean = (PersonalDynamicBean.BodyBean.DataBean.DynamicInfoListBean) itemData.getData();
            String actionType = "";
            String parentCommentStr = null;
            String time = "";
            String subReplyCommenterId = "";
            SpannableString spannableString = null;
            SpannableString spannableString2 = null;
            String finalNickAct = "";
            if ("COMMENT".equals(mDynamicInfoListBean.getDynamicType())) {
                //动态评论动态
                switch (mDynamicInfoListBean.getDynamicContent().getContentType()) {//2 回复评论
                    case 2:
                        time = TimeUtil.converTime(mDynamicInfoListBean.getCreateTime());
                        actionType = "回复了";
                        List<?> images = mDynamicInfoListBean.getDynamicContent().getResponseCommentPics();
                        if (images != null && images.size() > 0) {
                            parentCommentStr = mDynamicInfoListBean.getDynamicContent().getParentUserName() + "：[图片]" + mDynamicInfoListBean.getDynamicContent().getParentCommentTxt();
                        } else {
                            parentCommentStr = mDynamicInfoListBean.getDynamicContent().getParentUserName() + "：" + mDynamicInfoListBean.getDynamicContent().getParentCommentTxt();
                        }
                        // The text is the name, a full-width colon, an [图片] marker when the reply
                        // has pictures, and then the parent comment; the name Amy gives
                        // Amy：[图片]nice.
                        spannableString = new SpannableString(parentCommentStr);
                        StyleSpan styleSpan1 = new StyleSpan(Typeface.BOLD);//Typeface.BOLD_ITALIC
                        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#4A90E2"));
                        if (StrUtils.isEmpty(mDynamicInfoListBean.getDynamicContent().getParentUserName()) == false) {
                            // The span covers the name plus one character for the colon: Amy has
                            // length 3, so indices 0 to 4, Amy：, become bold and blue.
                            spannableString.setSpan(styleSpan1, 0, mDynamicInfoListBean.getDynamicContent().getParentUserName().length() + 1,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(foregroundColorSpan1, 0, mDynamicInfoListBean.getDynamicContent().getParentUserName().length() + 1,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            // With no name the span has zero length, so nothing is styled.
                            spannableString.setSpan(styleSpan1, 0, 0,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        // Holds the sub comment text, which is shown in parent_reply_tv below.
                        subReplyCommenterId = mDynamicInfoListBean.getDynamicContent().getSubCommentTxt();
                        finalNickAct = mDynamicInfoListBean.getDynamicContent().getParentUserName() + "：";
                        spannableString2 = new SpannableString(finalNickAct);
                        StyleSpan styleSpan2 = new StyleSpan(Typeface.BOLD);//Typeface.BOLD_ITALIC
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#4A90E2"));
                        if (StrUtils.isEmpty(mDynamicInfoListBean.getDynamicContent().getParentUserName()) == false) {
                            // The nick label shows only the name and colon, colored blue over the
                            // same range; no bold span is set on it.
                            spannableString2.setSpan(foregroundColorSpan1, 0, mDynamicInfoListBean.getDynamicContent().getParentUserName().length() + 1,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        break;

                }
            }
            time_tv.setText(time);
            action_type_tv.setText(actionType);
            // The status label is hidden for every entry type but keeps its space, because it is
            // INVISIBLE rather than GONE.
            state_status_tv.setVisibility(View.INVISIBLE);
            parent_reply_tv.setText(subReplyCommenterId);
            // The nick label is set only together with the reply quote, so both change on the same
            // binds.
            if (!StrUtils.isEmpty("" + spannableString)) {
                sub_reply_tv.setText(spannableString);
                sub_reply_nick_tv.setText(spannableString2);
            }
            mDelDynamic = itemData.getDelDynamic();
            // A parent comment flagged "1" swaps the quote for the deleted placeholder, whose
            // click only shows a message.
            if (TextUtils.equals(mDynamicInfoListBean.getDynamicContent().getParentCommentHasDel(), "1")) {
                del_comment_dynamics.setVisibility(View.VISIBLE);
                sub_reply_tv.setVisibility(View.GONE);
            } else {
                del_comment_dynamics.setVisibility(View.GONE);
                sub_reply_tv.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
        int i = v.getId();
        if (i == R.id.more_iv) {
            // Hands this entry's dynamic id, with false, to the stored callback; more_iv is
            // visible only on the viewer's own entries.
            mDelDynamic.onClickDelDynamic(mDynamicInfoListBean.getDynamicId(), false);

        } else if (i == R.id.parent_reply_tv || i == R.id.sub_reply_tv) {
            try {
                PersonalDynamicBean.BodyBean.DataBean.DynamicInfoListBean.ActionBean action1 = mDynamicInfoListBean.getAction();
                // A params object is created when the entry has none so the location can be set;
                // both changes stay on the stored bean for later clicks.
                if (action1.getParams() == null) {
                    action1.setParams(new PersonalDynamicBean.BodyBean.DataBean.DynamicInfoListBean.ActionBean.ParamsBean());
                }
                //增加打点来源
                action1.getParams().setLocation("G_GUEST");
                // The bean goes through Gson into a JSONObject because this processAction call
                // takes JSON; a serialization or parse failure is caught below.
                String pageJo = new Gson().toJson(action1);
                JSONObject pageUrl = new JSONObject(pageJo);
                RouterRule.getInstance().processAction(ApplicationContext.application, pageUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (i == R.id.sub_reply_nick_tv) {
            ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
            // Puts the parent commenter's id under the home page activity's class name with key 1,
            // then jumps using the view's context rather than the application context.
            RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities.GGuestPersonalHomePageActivity", 1, mDynamicInfoListBean.getDynamicContent().getParentUserId());
            actionBean.params.pageID = "G_GUEST";
            RouterRule.getInstance().processAction(v.getContext(), actionBean);
        } else if(i == R.id.del_comment_dynamics){
            // Tells the user that the reply was deleted and cannot be viewed.
            UiUtil.showMessage("无法查看，回复已删除");
        }
    }
}
