/*
 * Shows a list of user comments, each row holding a portrait image, a user name and the comment
 * body. onCreateViewHolder inflates comment_item into a CommentViewHolder, which looks up the
 * three views once. onBindHoder then copies the bean's portrait, name and body into those views.
 */
package com.cmcc.valrerex.player.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.database.bean.CommentNewBean;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.player.R;

public class CommentRecyclerAdapter extends BaseRecyclerAdapter<CommentNewBean.CommentInfoNewBean> {

    public CommentRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, CommentNewBean.CommentInfoNewBean bean, int position) {

        // A row whose bean or body is null is left untouched, so a recycled view keeps the comment
        // it showed before.
        if(bean==null||bean.getBody()==null||holder==null){
            return;
        }
        // The cast holds because onCreateViewHolder only returns CommentViewHolder.
        CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
        commentViewHolder.mCoverView.setImageURI(bean.getUserPortrait());
        commentViewHolder.mUserNameTexe.setText(bean.getUserName());
        commentViewHolder.mCommentText.setText(bean.getBody());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_item, null);
        return new CommentViewHolder(inflate);
    }

    public class CommentViewHolder extends BaseViewHolder{

        MGSimpleDraweeView mCoverView;
        TextView mUserNameTexe;
        TextView mCommentText;
        public CommentViewHolder(View itemView) {
            super(itemView);
            // The lookups run once per holder, so binding only sets values.
            mCoverView = (MGSimpleDraweeView) obtainView(R.id.sdv_cover);
            mUserNameTexe = (TextView) obtainView(R.id.tv_user_name);
            mCommentText = (TextView) obtainView(R.id.tv_msg);
        }
    }

}
