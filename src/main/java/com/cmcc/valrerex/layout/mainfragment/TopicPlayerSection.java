/*
 * Renders a full-width topic video block. It sizes the root view from the screen width, gives the
 * player frame the size of a cover box, and starts the video through the inherited loadVideo. It
 * takes the cover from the first "data" entry and the background and title from the section's
 * extraData. dataObject must be a HotLineObject, whose getItems supplies the indexed contents. If
 * data is not loaded yet, the parent group is asked to load. Line items are only the data entries
 * carrying an action, and bindItem binds them by position.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.RouterUtils;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.ImageUtil;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.R;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 专题视频
 */
public class TopicPlayerSection extends HotLineSection {
    public TopicPlayerSection(NetworkManager netMgr, JSONObject section, JSONObject data, MGGroup parent) {
        super(netMgr, section, data, parent);
    }

    @Override
    public void bindRealData(final View v, final int index) {
        ViewGroup.LayoutParams parentParams = v.getLayoutParams();
        int width = DeviceUtil.fastGetScreenWidth();
        // The height keeps a 798:750 ratio to the screen width. On a 1080 px wide screen that is
        // 1080*798/750 = 1149.12, truncated to 1149.
        int height = (int) (width * 798d / 750d);
        parentParams.height = height;
        parentParams.width = width;
        v.setLayoutParams(parentParams);
        MGSimpleDraweeView bg = (MGSimpleDraweeView) v.findViewById(R.id.bg_image);

        MGSimpleDraweeView cover = (MGSimpleDraweeView) v.findViewById(R.id.cover_image);
        FrameLayout fl_player = (FrameLayout) v.findViewById(R.id.player_view_parent);
        ViewGroup.LayoutParams coverParams = cover.getLayoutParams();
        int coverWidth = DeviceUtil.fastGetScreenWidth() - DeviceUtil.dip2px(v.getContext(),23f);
        // The cover box is the screen width minus 23dp, at a 396:704 ratio. For example, if 23dp
        // is 69 px on a 1080 px screen, the width is 1011 and the height is 1011*396/704 = 568.69,
        // truncated to 568.
        int coverHeight = (int) (coverWidth * 396d / 704d);
        coverParams.width = coverWidth;
        coverParams.height = coverHeight;
        // The cover's own LayoutParams instance is given to the player frame, so the frame and the
        // cover share that object and its computed size.
        fl_player.setLayoutParams(coverParams);

        // Sizing runs before this check, so the view has its final size even while data is
        // missing. Without data, the parent group is told to load and binding stops here.
        if (dataObject.getData() == null) {
            getParent().load();
            return;
        }

        HotLineObject hotLineObject = ((HotLineObject) dataObject);
        final JSONArray contents = hotLineObject.getItems();
        if (contents == null) {
            return;
        }


        // Binding the last item of a flow section that has more data triggers loadMore. With 10
        // items, index 9 does this.
        if ((index == contents.length() - 1) && isFlow() && hasMoreData()) {
            loadMore();
        }

        JSONObject obj = contents.optJSONObject(index);
        if (obj == null) {
            return;
        }

        loadVideo(v, obj, index, index);


        // The cover comes from the pics of the first raw "data" entry, not from the item at index,
        // so every position shows the same cover.
        JSONArray items = dataObject.getData().optJSONArray("data");
        if (items != null && items.length() > 0) {
            JSONObject data = (JSONObject) items.opt(0);
            if (data != null) {
                JSONObject pics = data.optJSONObject("pics");
                if (pics != null) {
                    cover.setImageURI(ImageUtil.selectImage(pics, false), coverWidth, coverHeight);
                }
            }
        }

        final JSONObject extraData = section.optJSONObject("extraData");
        // Without extraData the view gets no background, no title and no click handler.
        if (extraData == null) {
            return;
        }
        String bgImgUrl = extraData.optString("backgroundImg");
        if (!TextUtils.isEmpty(bgImgUrl)) {
            bg.setImageURI(bgImgUrl, width, height);
        }

        // The title is only set when non-empty; otherwise the TextView keeps whatever text it
        // already had.
        if (!TextUtils.isEmpty(extraData.optString("title"))){
            TextView tv_title = ((TextView) v.findViewById(R.id.tv_title));
            tv_title.setText(extraData.optString("title"));
        }
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UEMAgent.onClick(view);
                // On tap, the first data entry's action is re-read and stamped with the bound
                // index. It is then routed with extraData, not the entry, as the payload.
                JSONArray contents = dataObject.getData().optJSONArray("data");
                if (contents != null && contents.length() > 0) {
                    JSONObject content = (JSONObject) contents.opt(0);
                    if (content != null) {
                        JSONObject action = content.optJSONObject("action");
                        if (action != null) {
                            RouterUtils.setActionClickIndex(action, index);
                            RouterRule.getInstance().processAction(view.getContext(), action, extraData);
                        }
                    }
                }
            }
        });
    }

    @Override public int getItemTypeInternal(int position) {
        return R.layout.section_topic_player;
    }

    @Override public int getItemLayoutType(int position) {
        return getItemTypeInternal(position);
    }

    @Override public List<JSONObject> getLineItems(int line) {
        ArrayList<JSONObject> items = new ArrayList<>();
        getItemLayoutType(line);

        if (dataObject.getData() != null) {
            JSONArray data = dataObject.getData().optJSONArray("data");
            if (data != null){
                for (int i = 0; i < data.length(); i++){
                    JSONObject object = data.optJSONObject(i);
                    // Only entries that have an "action" key become line items.
                    if (object.has("action")){
                        items.add(object);
                    }
                }
            }
        }

        return items;
    }

    @Override public void bindItem(View v, JSONObject json, int position, int lineIndex) {
        // The json argument is ignored; binding is driven by position alone.
        bindData(v, position);
    }


    @Override
    public int getItemViewType(int position) {
        return R.layout.section_topic_player;
    }

    @Override
    public boolean getShowJumpDetailPageBtn() {
        return true;
    }
}
