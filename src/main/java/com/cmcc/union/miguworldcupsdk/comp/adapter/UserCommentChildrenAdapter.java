/*
 * Renders reply rows as one styled text of the form "name: body", with the name and colon at 14dp
 * in a darker colour and the rest at 12dp. When hasMoreThanFourSons is set and the parent comment
 * has at least two replies, the row whose position equals the last index of the parent's reply
 * list also shows a "check all" link formatted with sum. Tapping the link calls the show-more
 * listener. setHasMoreThanFourSons, setParentBean and setShowMoreListener must be called before
 * binding for the link to appear and respond.
 */
package com.cmcc.union.miguworldcupsdk.comp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.database.bean.CommentNewBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.util.UiUtils;
import com.zendarel.uem.amberio.UEMAgent;

public class UserCommentChildrenAdapter extends BaseRecyclerAdapter<CommentNewBean.ChildCommentInfoNewBean> {
    private boolean hasMoreThanFourSons;
    /**
     * Its reply list size, not this adapter's item count, decides which position gets the
     * check-all link.
     */
    private CommentNewBean.CommentInfoNewBean parentBean;
    private UserCommentShowMoreChildrenReplayListener mListener;
    /**
     * Given at construction and only used as the format argument of the check-all text.
     */
    private int sum ;
    public UserCommentChildrenAdapter(Context context, int sum) {
        super(context);
        this.sum = sum;
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, CommentNewBean.ChildCommentInfoNewBean bean, int position) {
        if (holder != null && bean != null) {

            CommentChildrenViewHolder cHolder = (CommentChildrenViewHolder) holder;
            // Hidden first so a recycled holder never keeps the link from another position.
            cHolder.tv_JumpMoreChildrenDf.setVisibility(View.GONE);
            if (hasMoreThanFourSons) {
                // With a parent reply list of 3, only position 2 shows the link; with a list of 1,
                // no row shows it.
                if (parentBean != null
                        && parentBean.getChildCommentInfo() != null
                        && parentBean.getChildCommentInfo().size() >= 2) {
                    if (position == parentBean.getChildCommentInfo().size()-1) {
                        cHolder.tv_JumpMoreChildrenDf.setVisibility(View.VISIBLE);
                        String doAll2 = ApplicationContext.application.getString(R.string.wdcup_check_all,sum);
                        cHolder.tv_JumpMoreChildrenDf.setText(doAll2);
                        cHolder.tv_JumpMoreChildrenDf.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UEMAgent.onClick(v);
                                if (mListener != null) {
                                    mListener.showMore();
                                }
                            }
                        });
                    }
                }
            }

            String nickname;
            // Names that pass the mobile-number check keep their first three and last four digits,
            // with the middle four replaced by asterisks; an empty name falls back to the default
            // user text.
            if (UiUtils.isMobileRight(bean.getUserName())) {
                nickname = bean.getUserName().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            } else {
                if (!TextUtils.isEmpty(bean.getUserName())) {
                    nickname = bean.getUserName();
                } else {
                    nickname = ApplicationContext.application.getString(R.string.wdcup_migu_user);
                }
            }
            StringBuffer sellerReply = new StringBuffer();
            sellerReply.append(nickname).append(":").append(" ").append(bean.getChildNodeUserCommentBody());
            cHolder.tv_Body.setTextColor(Color.parseColor("#2A2A2A"));


            //设置内容回复处理
            int end = nickname.length();
            // The styled prefix covers the name plus the colon; for "Tom" end is 4, so "Tom:" gets
            // 14dp and " body" gets 12dp.
            end = end + 1;
            SpannableString ss = new SpannableString(sellerReply.toString());

            AbsoluteSizeSpan sizeSpan1 = new AbsoluteSizeSpan(UiUtil.dp2px(14));
            ss.setSpan(sizeSpan1, 0, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(UiUtil.dp2px(12));
            ss.setSpan(sizeSpan, end, ss.length(), 34);
            SpannableStringBuilder builder = new SpannableStringBuilder(ss);
            // The colour span covers the same range as the 14dp size span, leaving the reply text
            // in the colour set on the view.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            cHolder.tv_Body.setText(builder);
        }
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_children_list_view, null, false);
        return new CommentChildrenViewHolder(mView);
    }

    class CommentChildrenViewHolder extends BaseRecyclerAdapter<CommentNewBean.ChildCommentInfoNewBean>.BaseViewHolder {
        TextView tv_Body;
        TextView tv_JumpMoreChildrenDf;

        public CommentChildrenViewHolder(View itemView) {
            super(itemView);
            tv_Body = obtainView(R.id.tv_child_comment_body);
            tv_JumpMoreChildrenDf = obtainView(R.id.tv_jump_more_children_df);
            bindChildClick(itemView);
        }



    }

    /**
     * While no listener is set, tapping the check-all link does nothing.
     */
    public void setShowMoreListener(UserCommentShowMoreChildrenReplayListener listener2) {
        mListener = listener2;
    }
    public interface UserCommentShowMoreChildrenReplayListener {
        void showMore();
    }

    public void setHasMoreThanFourSons(boolean hasMoreThanFourSons) {
        this.hasMoreThanFourSons = hasMoreThanFourSons;
    }

    public void setParentBean(CommentNewBean.CommentInfoNewBean parentBean) {
        this.parentBean = parentBean;
    }

}
