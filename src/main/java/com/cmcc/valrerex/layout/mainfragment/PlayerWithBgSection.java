/*
 * Shows a single big-background card: a padded, stroked video frame over a section-level
 * background image. bindRealData first sizes the row and the player frames, then triggers a parent
 * load if no data has arrived yet. It requests more at the last item, loads the video, and takes
 * the cover and the click action from the first element of the response's "data" array. The
 * background image and title come from the section's extraData, and playback starts automatically
 * on Wi-Fi. getLineItems, bindItem and the layout-type overrides all map to the same single
 * layout.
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
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.ImageUtil;
import com.cmcc.valrerex.foundation.util.NetworkUtil;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.R;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayerWithBgSection extends HotLineSection {

    public PlayerWithBgSection(NetworkManager networkManager, JSONObject sectionJson, JSONObject extraConfig, MGGroup group) {
        super(networkManager, sectionJson, extraConfig, group);
    }

    @Override
    public int getItemTypeInternal(int position) {
        return R.layout.item_cover_bigbg;
    }

    @Override
    public void bindRealData(final View view, final int position) {

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        final int width = DeviceUtil.fastGetScreenWidth();
        // The row spans the screen width at a 518:750 ratio; on a 1080 px screen its height is
        // 1080 * 518 / 750 = 745 px.
        layoutParams.height = (int) (width * 518D / 750d);
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);

        final MGSimpleDraweeView coverImage = (MGSimpleDraweeView) view.findViewById(R.id.cover_image);
        MGSimpleDraweeView bgImage = view.findViewById(R.id.background_img);
        FrameLayout flPlayer = view.findViewById(R.id.fl_player);
        FrameLayout player_stroke = view.findViewById(R.id.player_stroke);
        ViewGroup.LayoutParams playerParams = flPlayer.getLayoutParams();
        // The player is 88.2% of the screen width at a 374:662 ratio. For example, 1080 px gives
        // 952 px wide and 952 * 374 / 662 = 537 px high. The frame is then 12 dp larger in each
        // dimension to hold the 6 dp padding set on every side below.
        int playerWidth = (int) (DeviceUtil.fastGetScreenWidth() * 0.882);
        int playerHeight = (int) (playerWidth * (374d / 662d));
        playerParams.width = DeviceUtil.dip2px(view.getContext(), 12) + playerWidth;
        playerParams.height = DeviceUtil.dip2px(view.getContext(), 12) + playerHeight;
        // Both frames are sized to the padded player size; the cover image keeps its own params.
        flPlayer.setLayoutParams(playerParams);
        ViewGroup.LayoutParams strokeParams = player_stroke.getLayoutParams();
        strokeParams.width = playerParams.width;
        strokeParams.height = playerParams.height;
        player_stroke.setLayoutParams(strokeParams);
        flPlayer.setPadding(DeviceUtil.dip2px(view.getContext(), 6), DeviceUtil.dip2px(view.getContext(), 6), DeviceUtil.dip2px(view.getContext(), 6), DeviceUtil.dip2px(view.getContext(), 6));

        // Without response data the parent is asked to load and binding stops here, so the cover,
        // background and click handler are set on a later bind.
        if (dataObject.getData() == null) {
            getParent().load();
            return;
        }
        JSONArray items = dataObject.getItems();
        if (items == null) {
            return;
        }
        // Reaching the last item requests the next page, but only for flow sections that still
        // report more data.
        if (position == items.length() - 1) {
            // load more
            if (isFlow() && hasMoreData()) {
                loadMore();
            }

        }
        final JSONObject item = items.optJSONObject(position);
        if (item == null) {
            return;
        }
        loadVideo(view, item, position);
        JSONArray data = dataObject.getData().optJSONArray("data");
        if (data != null && data.length() > 0) {
            JSONObject object = (JSONObject) data.opt(0);
            if (object != null) {
                JSONObject pics = object.optJSONObject("pics");
                if (pics != null) {
                    // The cover image is requested at the computed inner player size, not at the
                    // size of the padded frame.
                    coverImage.setImageURI(ImageUtil.selectImage(pics, false), playerWidth,
                            playerHeight);
                }
            }
        }

        final JSONObject extraData = section.optJSONObject("extraData");
        // Without extraData the row gets no background, title, click handler or auto-play.
        if (extraData == null) {
            return;
        }
        String backgroundImg = extraData.optString("backgroundImg");
        if (backgroundImg != null) {
            bgImage.setImageURI(backgroundImg);
        }
        if (!TextUtils.isEmpty(extraData.optString("title"))) {
            ((TextView) view.findViewById(R.id.tv_title)).setText(extraData.optString("title"));
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                // The data array is read again at click time, so the action comes from the data
                // present when the user taps.
                JSONArray data = dataObject.getData().optJSONArray("data");
                if (data != null && data.length() > 0) {
                    JSONObject object = (JSONObject) data.opt(0);
                    if (object != null) {
                        JSONObject action = object.optJSONObject("action");
                        if (action != null) {
                            // The bound view position is written into the action as the click
                            // index before routing, and extraData travels with the action.
                            RouterUtils.setActionClickIndex(action, position);
                            RouterRule.getInstance().processAction(v.getContext(), action, extraData);
                        }
                    }
                }
            }
        });

        // Auto-play only starts on Wi-Fi; on other networks the video is loaded but not started.
        if (NetworkUtil.isWifi(ApplicationContext.application)) {
            startPlayVideo(view, item);
        }
    }

    @Override
    public int getItemLayoutType(int position) {
        return R.layout.item_cover_bigbg;
    }

    @Override
    public List<JSONObject> getLineItems(int position) {

        List<JSONObject> itemsList = new ArrayList<>();
        if (dataObject.getData() != null) {
            JSONArray data = dataObject.getData().optJSONArray("data");
            if (data != null) {
                for (int i = 0; i < data.length(); i++) {
                    JSONObject object = data.optJSONObject(i);
                    // Only data entries that carry an "action" key become line items.
                    if (object.has("action")) {
                        itemsList.add(object);
                    }
                }
            }
        }
        return itemsList;
    }

    @Override
    public void bindItem(View view, JSONObject object, int position, int linePosition) {
        // The object and line position are ignored; the row is rebound from the section data by
        // position alone.
        bindData(view, position);

    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_cover_bigbg;
    }

}
