/*
 * Binds a slider section that lays out its data entries as a row of image tiles inside one
 * LinearLayout, with the row height and tile width scaled from the screen width. compStyle picks
 * the mode: SLIDER_IMG-01 uses plain image tiles in a shorter row, and any other style uses the
 * item_channel_with_name tile in a taller row. getItemCountInternal reports one row once data has
 * entries, or displayCount placeholder rows while data is missing, and in that case bindData asks
 * the parent group to load. A tile click routes its entry's action through RouterRule.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.RouterUtils;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.ImageUtil;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.R;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.zendarel.uem.amberio.UEMAgent;

import org.json.JSONArray;
import org.json.JSONObject;

public class SlideImageSection extends CategorySection {

    public SlideImageSection(NetworkManager networkManager, JSONObject section, JSONObject category, MGGroup parent) {
        super(networkManager, section, category, parent);
    }

    @Override
    public int getItemTypeInternal(int compIndex) {
        return R.layout.item_slide_image;
    }

    @Override
    public void bindData(View v, int compIndex) {
        LinearLayout container = v.findViewById(R.id.container);

        ViewGroup.LayoutParams params = v.getLayoutParams();
        if(section.optString("compStyle").equals("SLIDER_IMG-01")){
            // Heights follow a design 750 units wide. For example, a screen width of 1080 gives
            // 1080 / 750 * 196 = 282 for SLIDER_IMG-01 and 1080 / 750 * 300 = 432 otherwise.
            params.height = (int) ((DeviceUtil.getScreenWidth() / 750.0) * 196.0);
        }else{
            params.height = (int) ((DeviceUtil.getScreenWidth() / 750.0) * 300.0);
        }
        v.setLayoutParams(params);

        // Children are cleared before the data check, so a rebind does not add tiles on top of
        // earlier ones, and with no data the row stays empty.
        container.removeAllViews();
        if(dataObject.getData() == null) {
            this.getParent().load();
            return;
        }
        final JSONArray data = dataObject.getData().optJSONArray("data");
        if(data == null) {
            return;
        }
        // With more than four entries, the width is divided by 4.5 so that four and a half tiles
        // fit across; with four or fewer, each tile takes a quarter.
        float showCount = 4f;
        if (data.length() > 4) {
            showCount = 4.5f;
        }

        for(int i=0 ; i< data.length(); i++){

            View item ;
            if(section.optString("compStyle").equals("SLIDER_IMG-01")){
                item = LayoutInflater.from(container.getContext()).inflate(R.layout.item_image, container, false);
                LinearLayout.LayoutParams imLayoutParams = (LinearLayout.LayoutParams) item.getLayoutParams();
                // For example, a screen width of 1080 with five entries gives (1080 - 42 - 40) /
                // 4.5 = 221 per tile plus a right margin of 14; the other style with four entries
                // gives (1080 - 16) / 4 = 266.
                imLayoutParams.width = (int) ((DeviceUtil.getScreenWidth() - 42 - 40) / showCount);
                imLayoutParams.rightMargin= 14;
                item.setLayoutParams(imLayoutParams);

            }else{
                item = LayoutInflater.from(container.getContext()).inflate(R.layout.item_channel_with_name, container, false);
                LinearLayout.LayoutParams imLayoutParams = (LinearLayout.LayoutParams) item.getLayoutParams();
                imLayoutParams.width = (int) ((DeviceUtil.getScreenWidth() - 16) / showCount);
                item.setLayoutParams(imLayoutParams);
            }

            MGSimpleDraweeView msdImage = item.findViewById(R.id.image);
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(item.getResources())
                    .setPlaceholderImage(R.drawable.placeholder_portrait).build();
            msdImage.setHierarchy(hierarchy);

            container.addView(item);
            final JSONObject category = data.optJSONObject(i);


            JSONObject pics = category.optJSONObject("pics");
            // A tile without pics keeps the placeholder image.
            if (pics != null) {
                msdImage.setImageURI(ImageUtil.selectImage(pics,false));
            }
            TextView nameText = item.findViewById(R.id.name_text);
            // name_text is null-checked, so a tile layout without that view simply shows no name.
            if (nameText != null) {
                nameText.setText(category.optString("name"));
            }

            // The click index is set on the action while the tile is bound, but the pics are set
            // only when the tile is clicked.
            RouterUtils.setActionClickIndex(category.optJSONObject("action"), i);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    RouterUtils.setActionPics(category);
                    RouterRule.getInstance().processAction(v.getContext(),
                            category.optJSONObject("action"), category);
                }
            });
        }
    }

    @Override
    public int getItemCountInternal() {
        // SLIDER_IMG-01 背景图模式 组件高度196 展示图片数量4.5个
        // SLIDER_IMG-02 频道图标模式 组件高度300
        String compStyle = section.optString("compStyle");
        // Any other compStyle gives zero rows. Before data arrives, the count is displayCount, or
        // 1 when it is 0 or absent; for example, displayCount 3 gives three rows. Once data
        // exists, the count is 1 if the array has entries and 0 otherwise.
        if (compStyle.equals("SLIDER_IMG-01") || compStyle.equals("SLIDER_IMG-02")) {
            if(dataObject.getData() == null) {

                int displayCount = section.optInt("displayCount");
                return (0 == displayCount) ? 1 : displayCount; //占位item
            }

            JSONArray data = dataObject.getData().optJSONArray("data");
            if(data == null) {
                return 0;
            }

            return data.length() > 0 ? 1 : 0;
        }
        return 0;
    }


}
