/*
 * Shows one remaining-flow query card from the section's own JSON, with an icon, a title and a
 * subtitle; a tap opens pageUrl in a web view through the router. There is no province filter, so
 * the single line item exists whenever the section is present. A tap depends on account state:
 * with no active account the page opens directly, and with an active account it opens only if the
 * account passes isChinaMoblie, otherwise a message is shown.
 */
package com.cmcc.valrerex.layout.personalcenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ResidualFlowSection extends MGSection {

    public ResidualFlowSection(NetworkManager networkManager, JSONObject json, JSONObject nextPageAction, MGGroup group) {
        super( networkManager, json, nextPageAction, group);
    }

    @Override
    protected SectionObject createDataObject() {
        return new FlowObject();
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.section_residual_flow;
    }

    @Override
    protected List<JSONObject> buildLineItemList(int viewType) {
        List<JSONObject> items = new ArrayList<JSONObject>();
        if (section != null) {
            items.add(section);
        }
        return items;
    }

    @Override
    public int getLineCount() {
        return 1;
    }

    @Override
    public void bindData(View view, int position) {
        
    }

    @Override
    public void bindItem(View view, JSONObject lineData, int position, int indexInGroup) {
        if (lineData == null) {
            return;
        }
        JSONObject extraDataObj = lineData.optJSONObject("extraData");
        String location = lineData.optString("location");
        // The subtitle key here is all lower case, unlike the subTitle key in FlowPacketSection,
        // so the two cards need differently spelled config.
        String subTitle = extraDataObj.optString("subtitle");
        String title = extraDataObj.optString("title");
        String icon = extraDataObj.optString("icon");
        String pageUrl = extraDataObj.optString("pageUrl");

        final SimpleDraweeView sdvFlowBg = (SimpleDraweeView) view.findViewById(R.id.sdv_mobile);
        final TextView tvTitle = (TextView) view.findViewById(R.id.tv_query_flow);
        final TextView tvSubTitle = (TextView) view.findViewById(R.id.tv_subTitle);

        if (icon != null) {
            sdvFlowBg.setImageURI(icon);
        }
        // As in the flow-package card, an empty title or subtitle leaves the view's previous text.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(subTitle)) {
            tvSubTitle.setText(subTitle);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                // The user is fetched before the active-account check but is read only inside it.
                User user = UserService.getInstance(ApplicationContext.application).getActiveAccountInfo();
                // There are three outcomes: no active account opens the page; an active account
                // that passes isChinaMoblie opens it; any other active account gets the limit
                // message and no navigation.
                if (UserService.getInstance(ApplicationContext.application).hasActiveAccount()) {
                    if (user.isChinaMoblie()) {
                        ActionBean action = ActionHolder.getInstance().getActionByType("JUMP_H5_BY_WEB_VIEW");
                        action.params.url = pageUrl;
                        action.params.location = location;
                        RouterRule.getInstance().processAction(ApplicationContext.application, action);
                    } else {
                        UiUtil.showMessage(ApplicationContext.application.getString(R.string.mglayout_limit_cmcc_phone_qurey));
                    }
                } else {
                    ActionBean action = ActionHolder.getInstance().getActionByType("JUMP_H5_BY_WEB_VIEW");
                    action.params.url = pageUrl;
                    action.params.location = location;
                    RouterRule.getInstance().processAction(ApplicationContext.application, action);
                }
            }
        });
    }

    @Override
    public int getItemTypeInternal(int position) {
        return R.layout.section_residual_flow;
    }

}
