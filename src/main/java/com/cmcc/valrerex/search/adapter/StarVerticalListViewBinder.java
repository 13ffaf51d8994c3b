/*
 * Displays one StarInfoBean as a vertical-list row with an image, a name and a line of up to three
 * recommended titles, and routes to the star detail page when the row is tapped.
 * onCreateViewHolder inflates item_star_info_list, StarViewHolder binds the views, and
 * onBindViewHolder fills them and sets the click listener. proReasonData writes account and star
 * fields into the routing action's extra map just before dispatch.
 */
package com.cmcc.valrerex.search.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.application.MGApplication;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.bean.StarInfoBean;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.HashMap;

import me.drakeet.multitype.ItemViewBinder;

public class StarVerticalListViewBinder extends ItemViewBinder<StarInfoBean,StarVerticalListViewBinder.StarViewHolder>{
    @NonNull
    @Override
    protected StarViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_star_info_list,parent,false);
        return new StarViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull StarViewHolder starViewHolder, @NonNull final StarInfoBean starInfoBean) {
        starViewHolder.starImage.setImageURI(starInfoBean.starImg);
        starViewHolder.starName.setText(starInfoBean.starName);
        // The line starts with the app_recommond_label string and appends each title wrapped in 《
        // 》. For example, recommends [A, B, C, D] gives the label followed by 《A》《B》《C》.
        StringBuffer buffer = new StringBuffer(MGApplication.getInstance().getString(R.string.app_recommond_label));
        // A null recommends list leaves only the label.
        if (starInfoBean.recommends!=null) {
            // The i < 3 bound caps the titles at three whatever the list size.
            for (int i = 0; i < starInfoBean.recommends.size() && i < 3; i++) {
                buffer.append("《");
                buffer.append(starInfoBean.recommends.get(i));
                buffer.append("》");
            }
        }
        starViewHolder.starProduction.setText(buffer.toString());
        starViewHolder.itemView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                UEMAgent.onClick(v);
                // The action is fetched on each tap, and its pageID, frameID and extra are changed
                // before processAction, so these writes must come before dispatch.
                ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                actionBean.params.pageID = "APP_SHOW_STAR_DETAIL";
                actionBean.params.frameID = "default-frame";
                proReasonData(actionBean.params.extra,starInfoBean);
                RouterRule.getInstance().processAction(starViewHolder.itemView.getContext(),actionBean);
            }
        });
    }

    /**
     * Puts the active account's user type under UDID and its uid under userid into mExtra, then
     * the star's name, starId and searchScene 8. Exceptions are printed and swallowed, so the tap
     * still routes.
     */
    private static void proReasonData(HashMap<String, String> mExtra, StarInfoBean dataList) {
        try {
            if (mExtra == null) {
                mExtra = new HashMap<>();
            }
            mExtra.put("UDID", UserService.getInstance(ApplicationContext.application).getActiveAccountInfo().getUserType());
            mExtra.put("userid", UserService.getInstance(ApplicationContext.application).getActiveAccountInfo().getUid());
            mExtra.put("name", dataList.starName);
            mExtra.put("starId", dataList.starId);
            mExtra.put("searchScene", "8");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class StarViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.star_image_item)
        MGSimpleDraweeView starImage;
        @BindView(R.id.star_name_item)
        TextView starName;
        @BindView(R.id.star_production_item)
        TextView starProduction;
        public StarViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
