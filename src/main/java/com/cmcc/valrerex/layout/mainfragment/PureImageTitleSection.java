/*
 * Shows one full-width clickable image taken from the section's "extraData". The image comes from
 * imgUrl, and a tap routes extraData's "action" through RouterRule together with the section JSON.
 * The image height is scaled to 140/750 of the screen width. The paired data object loads nothing,
 * so getLineItems yields one row when extraData exists and none otherwise.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.view.View;
import android.view.ViewGroup;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 纯图片点击入口
 */

public class PureImageTitleSection extends MGSection {
    public PureImageTitleSection(NetworkManager networkManager, JSONObject section, JSONObject layout, MGGroup group) {
        super(networkManager, section, layout, group);
    }

    @Override
    protected SectionObject createDataObject() {
        return new PureImageTitleObject(networkManager);
    }

    @Override
    public int getItemTypeInternal(int position) {
        return R.layout.item_pure_image_title;
    }

    @Override
    public void bindData(View view, int position) {
        int width = DeviceUtil.fastGetScreenWidth();
        // For example, a width of 1080 gives 1080*140/750 = 201.6, which the int cast below
        // truncates to 201.
        double height = (double) width * 140 / 750;
        MGSimpleDraweeView img = view.findViewById(R.id.image);
        ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
        // The size is applied before the extraData check, so the view keeps banner proportions
        // even when no data is present.
        layoutParams.width = width;
        layoutParams.height = (int) height;

        // Without extraData, the image URI and click listener are not set in this call.
        if (section.optJSONObject("extraData") == null)
            return;

        img.setImageURI(section.optJSONObject("extraData").optString("imgUrl"));

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // extraData and its action are read again at tap time from the section JSON, and
                // the section itself is passed to the router.
                UEMAgent.onClick(v);
                // action 统一处理
                RouterRule.getInstance().processAction(v.getContext(), section.optJSONObject("extraData").optJSONObject("action"), section);
            }
        });
    }

    @Override
    public List<JSONObject> getLineItems(int section) {
        List<JSONObject> items = new ArrayList<>();
        // One row when extraData exists, otherwise an empty list.
        if (this.section.optJSONObject("extraData") == null)
            return items;
        items.add(this.section.optJSONObject("extraData"));
        return items;
    }


    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    @Override
    public void bindItem(View view, JSONObject item, int section, int row) {
        // The item argument is ignored, because bindData reads everything from the section JSON.
        bindData(view, row);
    }
}
