/*
 * Renders the membership-agreement row of a multitype RecyclerView list, with two tappable texts
 * for the member rules and the continuous monthly rules. onBindViewHolder ignores the item, so
 * both texts come from the layout. Each tap reaches its handler through the ViewBinding listener.
 * Both handlers use the router to open a fixed page in a web view.
 */
package com.cmcc.valrerex.mgpersonalcenter.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.adapter.bean.UserMemberCenterBean;

import me.drakeet.multitype.ItemViewBinder;

public class UserMemberProtocalLabelViewBinder extends ItemViewBinder<UserMemberCenterBean, UserMemberProtocalLabelViewBinder.ViewHolder> {
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_user_member_protocal_label, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull UserMemberCenterBean item) {
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.memberProtocalTv)
        TextView memberProtocalTv;
        @BindView(R.id.memberContinueTv)
        TextView memberContinueTv;

        @OnClick(R.id.memberProtocalTv)
        public void onMemberProtocalTvClicked() {
            // Takes the JUMP_H5_BY_WEB_VIEW action from ActionHolder and points its url at the
            // member-rules page. RouterRule then processes it with the row's own context.
            ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_H5_BY_WEB_VIEW");
            actionBean.params.url = "http://lg.video.example/memberRule.html";
            RouterRule.getInstance().processAction(itemView.getContext(), actionBean);
        }

        @OnClick(R.id.memberContinueTv)
        public void onMemberContinueTvClicked() {
            // Follows the same flow as onMemberProtocalTvClicked; only the url differs, pointing
            // at the continuous-monthly rules page.
            ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_H5_BY_WEB_VIEW");
            actionBean.params.url = "http://lg.video.example/continuousMonthlyRule.html";
            RouterRule.getInstance().processAction(itemView.getContext(), actionBean);
        }

        ViewHolder(View view) {
            super(view);
            // Binds both texts and their click handlers; until this runs, the fields stay null and
            // taps do nothing.
            ButterKnife.bind(this, view);
        }
    }
}
