/*
 * Shows one flow-package card built from the section's own JSON: an icon, a title, a subtitle, an
 * optional tip text with an image, and a tap that opens pageUrl in a web view through the router.
 * The section yields a single line item, and only when the province service accepts the section;
 * otherwise the item list is empty. Both view-type methods return the same layout. bindData is
 * left empty because all binding happens in bindItem with the line's JSON.
 */
package com.cmcc.valrerex.layout.personalcenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.clientbiz.ProvinceSerivce;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FlowPacketSection extends MGSection {

    public FlowPacketSection(NetworkManager networkManager, JSONObject json, JSONObject nextPageAction, MGGroup group) {
        super( networkManager, json, nextPageAction, group);
    }

    @Override
    protected SectionObject createDataObject() {
        return new FlowObject();
    }

    @Override
    public int getItemTypeInternal(int position) {
        return R.layout.section_flow_packet;
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.section_flow_packet;
    }

    @Override
    protected List<JSONObject> buildLineItemList(int viewType) {
        List<JSONObject> items = new ArrayList<JSONObject>();
        // The province check drops the whole card rather than hiding parts of it.
        if (section != null && ProvinceSerivce.newInstance().checkProvenceCode(section)) {
            items.add(section);
        }
        return items;
    }

    @Override
    public int getLineCount() {
        // Stays at one whether or not buildLineItemList produced an item.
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
        // lineData must carry an extraData object, since the reads below use it directly.
        JSONObject extraDataObj = lineData.optJSONObject("extraData");
        String location = lineData.optString("location");
        String subTitle = extraDataObj.optString("subTitle");
        String title = extraDataObj.optString("title");
        String icon = extraDataObj.optString("icon");
        String tip = extraDataObj.optString("tip");
        String tipUrl = extraDataObj.optString("tipUrl");
        String pageUrl = extraDataObj.optString("pageUrl");
        final SimpleDraweeView sdvFlowCate = (SimpleDraweeView) view.findViewById(R.id.sdv_flow_cate);
        final TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        final TextView tvSubTitle = (TextView) view.findViewById(R.id.tv_subTitle);
        final TextView tvSubscribe = (TextView) view.findViewById(R.id.tv_subscribe);
        final SimpleDraweeView sdvSubscribe = (SimpleDraweeView) view.findViewById(R.id.sdv_subscribe);

        if (icon != null) {
            sdvFlowCate.setImageURI(icon);
        }
        // Title and subtitle are overwritten only when they are non-empty, so a missing value
        // leaves whatever text the recycled view already shows.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(subTitle)) {
            tvSubTitle.setText(subTitle);
        }
        // The tip text and tip image are shown together only when both are present; otherwise both
        // are hidden, so a half-configured tip never appears.
        if (!TextUtils.isEmpty(tip) && !TextUtils.isEmpty(tipUrl)) {
            tvSubscribe.setVisibility(View.VISIBLE);
            sdvSubscribe.setVisibility(View.VISIBLE);
            tvSubscribe.setText(tip);
            sdvSubscribe.setImageURI(tipUrl);
        } else {
            tvSubscribe.setVisibility(View.GONE);
            sdvSubscribe.setVisibility(View.GONE);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                // Each tap fetches the web-view jump action by type and fills in this card's url
                // and location before handing it to the router.
                ActionBean action = ActionHolder.getInstance().getActionByType("JUMP_H5_BY_WEB_VIEW");
                action.params.url = pageUrl;
                action.params.location = location;
                RouterRule.getInstance().processAction(ApplicationContext.application, action);
            }
        });
    }
}
