/*
 * Binds one cover card per position from the channel items held by the inherited HotLineObject,
 * using the same cover layout for every position. If there is no data yet, it asks the parent
 * group to load and stops. Binding the last item of a flowing list that has more data requests the
 * next page. Each bind also starts the video pull for the card, sets a click that routes the
 * channel's action tagged with its position, and records the channel's contentID.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.RouterUtils;
import com.cmcc.valrerex.foundation.util.ImageUtil;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.R;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LargerPlayerSection extends HotLineSection {

    /**
     * Distinct contentID strings of the channels bound so far, in the order first seen; binding
     * the same channel again adds nothing.
     */
    private List<String> proList = new ArrayList<>();

    public LargerPlayerSection(NetworkManager networkManager, JSONObject section, JSONObject initParams, MGGroup parent) {
        super(networkManager, section, initParams, parent);
    }


    @Override
    public int getItemTypeInternal(int position) {
        return R.layout.item_simple_player_cover;
    }


    @Override
    public void bindRealData(View itemView, int position) {
        if (dataObject.getData() == null) {
            getParent().load();
            return;
        }

        TextView titleText = itemView.findViewById(R.id.title_text);
        TextView subTitleText = itemView.findViewById(R.id.subtitle_text);
        MGSimpleDraweeView coverImage = itemView.findViewById(R.id.cover_image);

        final JSONArray items = ((HotLineObject) dataObject).getItems();
        if (items == null) {
            return;
        }
        // Binding the final item, such as position 9 of 10 items, calls loadMore only while the
        // section flows and more data remains.
        if (position == items.length() - 1 && isFlow() && hasMoreData()) {
            loadMore();
        }

        final JSONObject channel = items.optJSONObject(position);
        if (channel == null) {
            return;
        }
        //拉流
        loadVideo(itemView, channel, position);

        coverImage.setImageURI(ImageUtil.selectImage(channel.optJSONObject("pics"), false));
        if (!TextUtils.isEmpty(channel.optString("name"))) {
            titleText.setText(channel.optString("name"));
        }
        if (!TextUtils.isEmpty(channel.optString("title"))) {
            subTitleText.setText(channel.optString("title"));
        }
        // The position is copied into a final local so the click listener can pass it to
        // setActionClickIndex.
        final int index = position;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                JSONObject action = channel.optJSONObject("action");
                RouterUtils.setActionClickIndex(action, index);
                RouterRule.getInstance().processAction(v.getContext(), action, channel);
            }
        });

        // A channel without an action or params throws a NullPointerException here; it is caught
        // and printed, so the bind still completes.
        try {
            if (!proList.contains(channel.optJSONObject("action").optJSONObject("params").optString("contentID"))) {
                proList.add(channel.optJSONObject("action").optJSONObject("params").optString("contentID"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
