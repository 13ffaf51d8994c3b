/*
 * Shows one full-width banner whose height keeps a 375:135 width-to-height ratio. The image and an
 * optional click target come from the section's extraData. When extraData holds a sportMatch
 * object, a click stores it as a router parameter and then opens the SPORT_CARDS inner page; the
 * parameter is put first so it exists when routing runs. getLineItems exposes extraData as the
 * only line item, and bindItem sends line-item binding back through bindData.
 */
package com.cmcc.valrerex.mgpersonalcenter.userMemberFragment;

import android.view.View;
import android.view.ViewGroup;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.bean.SportMatchBean;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.google.gson.Gson;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OnlyOneImageTitleSection extends MGSection {
    public OnlyOneImageTitleSection(NetworkManager networkManager, JSONObject section, JSONObject initParams, MGGroup group) {
        super(networkManager, section, initParams, group);
    }

    @Override
    protected SectionObject createDataObject() {
        return new OnlyOneImageTitleObject(networkManager);
    }

    @Override
    public int getItemTypeInternal(int position) {
        return R.layout.item_only_one_image_title;
    }

    @Override
    public void bindData(View itemView, int position) {
        MGSimpleDraweeView imageOnlyOne = itemView.findViewById(R.id.img_only_one);
        // For example, a 1080-pixel screen gives 1080 * 135 / 375 = 388.8, which the int cast
        // makes 388. Sizing happens before the extraData check, so an empty banner still takes its
        // space.
        int screenWidth = DeviceUtil.fastGetScreenWidth();
        double itemHeight = (double) screenWidth * 135 / 375;
        ViewGroup.LayoutParams layoutParams = imageOnlyOne.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = (int) itemHeight;
        imageOnlyOne.setLayoutParams(layoutParams);

        // Without extraData the view is sized but gets no image and no new click listener.
        if (section.optJSONObject("extraData") == null) {
            return;
        }

        JSONObject extraData = section.optJSONObject("extraData");
        // optString returns "" when imageUrl is missing.
        imageOnlyOne.setImageURI(extraData.optString("imageUrl"));

        // Without a sportMatch object the banner shows its image but opens no page.
        JSONObject sportJson = extraData.optJSONObject("sportMatch");
        if (sportJson == null) {
            // Clearing the listener stops a recycled view from opening a previous match.
            imageOnlyOne.setOnClickListener(null);
            return;
        }
        // Parsed once per bind and captured by the click listener below.
        SportMatchBean sportMatchBean = new Gson().fromJson(sportJson.toString(), SportMatchBean.class);

        imageOnlyOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                actionBean.params.pageID = "SPORT_CARDS";
                actionBean.params.location = "MEMBER_CENTER";
                // Stored under that class name before routing, so it is present when the page
                // opens.
                RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.SportCardsActivity", 1, sportMatchBean);
                RouterRule.getInstance().processAction(v.getContext(), actionBean);
            }
        });

    }

    @Override
    public List<JSONObject> getLineItems(int position) {
        List<JSONObject> JSONObjectList = new ArrayList<>();
        if (section.optJSONObject("extraData") == null) {
            return JSONObjectList;
        }
        JSONObject extraData = section.optJSONObject("extraData");
        JSONObjectList.add(extraData);
        return JSONObjectList;
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to getItemType, so this view type matches the layout id from
        // getItemTypeInternal.
        return getItemType(position);
    }

    @Override
    public void bindItem(View itemView, JSONObject item, int parentPosition, int position) {
        // The item is ignored; the view is rebound from the section's own extraData.
        bindData(itemView, position);
    }


}
