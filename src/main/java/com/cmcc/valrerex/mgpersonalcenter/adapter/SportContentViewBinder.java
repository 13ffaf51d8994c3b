/*
 * Binds a ContestsBean to a sport section row with a heading, a more button and four shortcut
 * views. Every tap writes a title string into the selectSport preference, then opens the
 * SPORT_CENTER page with location MEMBER_CENTER through the JUMP_INNER_NEW_PAGE action. The more
 * button and the premier league shortcut write the same string, and each other shortcut writes its
 * own. Shortcut taps reach the holder's @OnClick methods through the ButterKnife binding, and each
 * of those methods goes through jumpSportMemberPage.
 */
package com.cmcc.valrerex.mgpersonalcenter.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.network.bean.ContestsBean;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.zendarel.uem.amberio.UEMAgent;

import me.drakeet.multitype.ItemViewBinder;

public class SportContentViewBinder extends ItemViewBinder<ContestsBean, SportContentViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.sport_content, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ContestsBean item) {
        // A null contentType or moreButton leaves the previous text in place, so a recycled row
        // can keep another item's heading or button label.
        if(null != item.contentType) {
            holder.sportContent.setText(item.contentType);
        }

        if(null != item.moreButton) {
            holder.moreTv.setText(item.moreButton);
        }

        // The more button repeats the steps of jumpSportMemberPage inline, but routes with the
        // clicked view's context instead of the application context.
        holder.moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                // selectSport is written before routing so that it is already stored when
                // processAction runs.
                SharedPreferencesHelper.getInstance(ApplicationContext.application).setValue("selectSport", ApplicationContext.application.getString(R.string.mgpersonal_premier_league));
                ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                actionBean.params.pageID = "SPORT_CENTER";
                actionBean.params.location = "MEMBER_CENTER";
                RouterRule.getInstance().processAction(v.getContext(), actionBean);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.sport_content)
        TextView sportContent;
        @BindView(R.id.more_tv)
        TextView moreTv;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.sport_high_member)
        void clickSport() {
            jumpSportMemberPage(ApplicationContext.application, ApplicationContext.application.getString(R.string.mgpersonal_sport_general));
        }

        @OnClick(R.id.spanish_liga)
        void clickSpanish() {
            jumpSportMemberPage(ApplicationContext.application, ApplicationContext.application.getString(R.string.mgpersonal_serie_a));
        }

        @OnClick(R.id.china_league)
        void clickChina() {
            jumpSportMemberPage(ApplicationContext.application, ApplicationContext.application.getString(R.string.mgpersonal_domestic_general));
        }

        @OnClick(R.id.premier_league)
        void clickPremier() {
            jumpSportMemberPage(ApplicationContext.application, ApplicationContext.application.getString(R.string.mgpersonal_premier_league));
        }

       /**
        * The preference is stored first, then the action is fetched, its pageID and location are
        * set, and processAction is called. All four shortcut methods pass the application context,
        * not an activity context.
        */
       public void jumpSportMemberPage(Context context, String title) {
            SharedPreferencesHelper.getInstance(context).setValue("selectSport", title);
            ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
            actionBean.params.pageID = "SPORT_CENTER";
            actionBean.params.location = "MEMBER_CENTER";
            RouterRule.getInstance().processAction(context, actionBean);
        }
    }
}
