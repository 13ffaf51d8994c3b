/*
 * Shows one advertisement image from the section's adInfo and routes its action on tap. While
 * binding, it decodes adInfo.action with Gson into an ActionBean and tags it with the ad id, the
 * original action type and the image URL. It sends a separate EXPOSE_PROGRAM_DATA bean with the
 * same tags and target fields to RouterRule.probeIntercepter. A tap processes the decoded and
 * tagged action bean.
 */
package com.cmcc.valrerex.mgpersonalcenter.sportFragment;

import android.view.View;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.layout.playerfragment.AdTextObject;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.google.gson.Gson;
import com.zendarel.uem.amberio.UEMAgent;

import org.json.JSONObject;

public class SportAdSection extends MGSection{

    public SportAdSection(NetworkManager networkManager, JSONObject section, JSONObject initParams, MGGroup group) {
        super(networkManager, section, initParams, group);
        this.section = section;
    }

    @Override
    protected SectionObject createDataObject() {
        return new AdTextObject(networkManager);
    }

    @Override
    public void bindData(View view, int position) {
        MGSimpleDraweeView adImage = view.findViewById(R.id.sales_ad_image);
        JSONObject adInfo = this.section.optJSONObject("adInfo");
        // Without adInfo nothing is bound: neither an image nor a click listener is set.
        if (adInfo != null) {
            String imgUrl = adInfo.optString("adImg");
            // When action is absent, optString yields an empty string and Gson returns null. The
            // try block below then throws and prints, and the null check in the listener makes
            // taps do nothing.
            final ActionBean actionBean = new Gson().fromJson(adInfo.optString("action"), ActionBean.class);
            adImage.setImageURI(imgUrl);
            try {
                actionBean.params.extra.put("advertisingId", adInfo.optString("id"));
                actionBean.params.extra.put("originalActionType", actionBean.type);
                actionBean.params.extra.put("imgUrl", imgUrl);
                // The exposure bean comes from ActionHolder; its url, pageID, location and index
                // are copied from the ad's action, so the report names the same target as the tap.
                ActionBean bean = ActionHolder.getInstance().getActionByType("EXPOSE_PROGRAM_DATA");
                bean.params.extra.put("advertisingId", adInfo.optString("id"));
                bean.params.extra.put("originalActionType", actionBean.type);
                bean.params.extra.put("imgUrl", imgUrl);
                bean.params.url = actionBean.params.url;
                bean.params.pageID = actionBean.params.pageID;
                bean.params.location = actionBean.params.location;
                bean.params.index = actionBean.params.index;
                RouterRule.getInstance().probeIntercepter(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
            adImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    if (actionBean != null) {
                        // The routed action carries the tracking extras added during binding.
                        RouterRule.getInstance().processAction(v.getContext(), actionBean);
                    }
                }
            });
        }
    }

    @Override
    public int getItemTypeInternal(int position) {
        return R.layout.item_sales_ad_bean;
    }

    @Override
    protected int getItemCountInternal() {
        return 1;
    }
}
