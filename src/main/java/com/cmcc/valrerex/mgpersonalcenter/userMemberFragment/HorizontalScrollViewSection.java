/*
 * Shows the section's extraData object as a single image row. getData reads extraData,
 * getLineCount reports one line when it exists and none otherwise, and getLineItems returns it as
 * the only item. bindItem loads the item's imageUrl and, once the image arrives, sets the view's
 * width so that the image keeps its aspect ratio at a 200dp height. The TextObject data object is
 * not read; content comes only from the section JSON.
 */
package com.cmcc.valrerex.mgpersonalcenter.userMemberFragment;

import android.graphics.drawable.Animatable;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.fresco.MGSimpleListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.layout.mainfragment.TextObject;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class HorizontalScrollViewSection extends MGSection {

    public HorizontalScrollViewSection(NetworkManager networkManager, JSONObject section, JSONObject initParam, MGGroup group) {
        super(networkManager, section, initParam, group);
        this.section = section;
    }

    @Override
    protected SectionObject createDataObject() {
        return new TextObject();
    }

    @Override
    public int getItemTypeInternal(int position) {
        return R.layout.horizontal_scroll_view_section;
    }

    @Override
    public void bindItem(View itemView, JSONObject structItem, int listPosition, int linePosition) {
        // optString yields an empty string when imageUrl is missing.
        String imageUrl = structItem.optString("imageUrl");

        final MGSimpleDraweeView iv = itemView.findViewById(R.id.iv_scroll_img);
        if (null != iv) {
            iv.setSimpleListener(new MGSimpleListener(){
                @Override
                public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                    // Without image info, the view keeps its current layout.
                    if (null == imageInfo) {
                        return;
                    }
                    try {
                        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
                        int imageHeight = imageInfo.getHeight();
                        int imageWidth = imageInfo.getWidth();
                        // Width is 200dp in pixels times the image width divided by its height,
                        // then truncated to int. For example, at 600px for 200dp, a 400x200 image
                        // gives 600 * 400 / 200 = 1200px.
                        layoutParams.width = (int) ((float) (UiUtil.dp2px(200f) * imageWidth) / imageHeight);
                        iv.setLayoutParams(layoutParams);
                    } catch (Exception e) {
                        LogUtil.d(e.getMessage());
                    }
                }

                @Override
                public void onFailure(String id, Throwable throwable) {

                }
            });
            // The listener is set before the URI, so it is in place when the load finishes.
            iv.setImageURI(imageUrl);
        }
    }

    @Override
    public void bindData(View view, int position) {

    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to getItemType, which resolves to horizontal_scroll_view_section through
        // getItemTypeInternal.
        return getItemType(position);
    }

    @Override
    public int getLineCount() {
        // One line when extraData is an object, otherwise zero, which matches what getLineItems
        // returns.
        int count = 0;
        if (null != getData()) {
            count = 1;
        }
        return count;
    }

    @Override
    public List<JSONObject> getLineItems(int cluster) {
        List<JSONObject> results = new ArrayList<>();
        JSONObject data = getData();
        if (data != null) {
            results.add(data);
        } else {
            return results;
        }
        return results;
    }

    public JSONObject getData() {
        // With a null section or a missing or non-object extraData, getData returns null and the
        // section shows nothing.
        if (section == null) return null;
        return section.optJSONObject("extraData");
    }
}
