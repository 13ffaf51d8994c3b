/*
 * Renders each item as a full-width 16:9 cover with a title, and routes a tap to the item's own
 * action. bindRealData sizes the cover, triggers a parent load when no data has arrived, and
 * requests more data at the last item. It then loads the video, sets the cover and title, and
 * wires the click. Each bound item's action contentID is added once to proList.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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

public class PlayerWithTitleSection extends HotLineSection {

    /**
     * Holds the distinct contentIDs of items bound so far; duplicates are skipped on insertion.
     */
    private List<String> proList = new ArrayList<String>();

    public PlayerWithTitleSection(NetworkManager networkManager, JSONObject sectionJson, JSONObject extraConfig, MGGroup group) {
        super(networkManager, sectionJson, extraConfig, group);
    }

    @Override
    public int getItemTypeInternal(int position) {
        return R.layout.item_player_with_title;
    }

    @Override
    public void bindRealData(final View view, final int position) {

        final MGSimpleDraweeView coverImage = (MGSimpleDraweeView) view.findViewById(R.id.cover_image);
        ViewGroup.LayoutParams layoutParams = coverImage.getLayoutParams();
        final int width = DeviceUtil.fastGetScreenWidth();
        // A 16:9 cover; on a 1080 px screen the height is 1080 * 9 / 16 = 607 px, truncated.
        int height = (int) (width * 9D / 16D);
        layoutParams.width = width;
        layoutParams.height = height;
        coverImage.setLayoutParams(layoutParams);
        // Without response data the parent is asked to load, and only the cover size is applied on
        // this bind.
        if (dataObject.getData() == null) {
            getParent().load();
            return;
        }
        JSONArray items = dataObject.getItems();
        if (items == null) {
            return;
        }
        // The last item requests the next page, but only for flow sections that still have more
        // data.
        if (position == items.length() - 1) {
            // load more
            if (isFlow() && hasMoreData()) {
                loadMore();
            }

        }

        final JSONObject channel = items.optJSONObject(position);
        if (channel == null) {
            return;
        }
        loadVideo(view, channel, position);

        JSONObject jsonPic = channel.optJSONObject("pics");
        if (jsonPic != null) {
            coverImage.setImageURI(ImageUtil.selectImage(jsonPic, false), width, height);
        }

        // title is preferred, then detail. If both are empty the title is cleared.
        if (!TextUtils.isEmpty(channel.optString("title"))) {
            ((TextView) view.findViewById(R.id.tv_title)).setText(channel.optString("title"));

        } else if (!TextUtils.isEmpty(channel.optString("detail"))) {
            ((TextView) view.findViewById(R.id.tv_title)).setText(channel.optString("detail"));
        } else {
            ((TextView) view.findViewById(R.id.tv_title)).setText("");
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                JSONObject action = channel.optJSONObject("action");
                // The bound position is stored as the click index, and the item itself is passed
                // along with its action.
                RouterUtils.setActionClickIndex(action, position);
                RouterRule.getInstance().processAction(v.getContext(), action, channel);
            }
        });

        try {
            // An item without action or params makes the chained optJSONObject calls throw; the
            // catch logs it and leaves proList unchanged.
            if (!proList.contains(channel.optJSONObject("action").optJSONObject("params").optString("contentID"))) {
                proList.add(channel.optJSONObject("action").optJSONObject("params").optString("contentID"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
