/*
 * Renders a player-style hot-line section whose row layout, cover size and click handling depend
 * on the section's compStyle. BIG_PLAY_IMG-03 uses the geek player row, with an author avatar and
 * a comment button that checks the item's shield strategy; the other styles use the hot-spot row,
 * with a more menu and direct comment opening. In bindData the cover is resized before the
 * superclass bind runs, and the player-specific wiring is skipped for ad slots and missing items.
 * When the presenter is a LifecycleOwner, the section follows its lifecycle and is registered with
 * the default EventBus from ON_START until ON_DESTROY.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.view.OnceClickListener;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.Presenter;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.utils.ActionMarkUtil;
import com.zendarel.uem.amberio.UEMAgent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerSection extends HotLineSection implements LifecycleObserver {
    /**
     * Set only in the constructor, and only for BIG_PLAY_IMG-01/02 when
     * extraData.isPlaytimesForbidden is exactly the string "1". Any other value, a missing
     * extraData or another style leaves it false.
     */
    public boolean forBiddenPlayerTimes;

    public PlayerSection(NetworkManager networkManager, JSONObject sectionJson, JSONObject extraConfig, MGGroup group) {
        super(networkManager, sectionJson, extraConfig, group);
        String compStyle = sectionJson.optString("compStyle");
        // BIG_PLAY_IMG-01/02 样式可通过 extraData 禁止显示播放次数
        if (TextUtils.equals("BIG_PLAY_IMG-01", compStyle) || TextUtils.equals("BIG_PLAY_IMG-02", compStyle)) {
            JSONObject extraData = sectionJson.optJSONObject("extraData");
            // A missing extraData yields an empty string, which never equals "1", so the flag
            // stays false.
            String isForbiddenPlay = extraData != null ? extraData.optString("isPlaytimesForbidden") : "";
            if (TextUtils.equals("1", isForbiddenPlay)) {
                forBiddenPlayerTimes = true;
            }
        }
    }


    @Override
    public int getItemTypeInternal(int position) {
        // Ad slots are detected on the raw view position, before any view-to-data index
        // conversion.
        if (isAdIndex(position)) {
            return R.layout.item_ad_container;
        }
        position = viewIndexToDataIndex(position);
        // The layout comes from the section-wide compStyle rather than from the item, so every
        // non-ad row in one section shares the same layout.
        if ("BIG_PLAY_IMG-03".equals(section.optString("compStyle"))) {
            return R.layout.item_geek_player;
        }
        return R.layout.item_hot_spot;
    }

    @Override
    public void bindData(View view, int position) {
        checkUserTag();

        MGSimpleDraweeView mgSimpleDraweeView = view.findViewById(R.id.cover_image);

        if (mgSimpleDraweeView != null) {
            ViewGroup.LayoutParams layoutParams = mgSimpleDraweeView.getLayoutParams();
            // The cover always spans the screen width. For a 1080 px screen, BIG_PLAY_IMG-03 gives
            // 1080 * 421 / 750 = 606 px of height, while the other styles give 1080 * 422 / 706 =
            // 645 px, truncated.
            if ("BIG_PLAY_IMG-03".equals(section.optString("compStyle"))) {
                final int width = DeviceUtil.fastGetScreenWidth();
                layoutParams.width = width;
                layoutParams.height = (int) (width * 421d / 750D);
            } else {
                int width = DeviceUtil.fastGetScreenWidth();
                layoutParams.width = width;
                layoutParams.height = (int) (width * 422d / 706D);
            }
            mgSimpleDraweeView.setLayoutParams(layoutParams);
        }
        // The superclass bind runs for ad rows too; the ad check that follows only stops the
        // player-specific wiring below it.
        super.bindData(view, position);

        if (isAdIndex(position)) {
            return;
        }
        JSONArray items = null;
        if (dataObject != null) {
            items = dataObject.getItems();
        }
        if (items == null) {
            return;
        }
        // position1 keeps the view index, while position2 is the index into items after
        // viewIndexToDataIndex and convertIndex. Both are handed to loadVideo and to the
        // watch-page listener.
        final int position1 = position;
        final int position2 = convertIndex(viewIndexToDataIndex(position), items);
        final JSONObject channel = items.optJSONObject(position2);
        if (channel == null) {
            return;
        }
        loadVideo(view, channel, position2, position1);
        // Captured for the avatar click; it is an empty string when the item has no gkeUserid.
        final String id = channel.optString("gkeUserid");
        // 根据 compStyle 决定 UI 样式
        if ("BIG_PLAY_IMG-03".equals(section.optString("compStyle"))) {

            MGSimpleDraweeView userImage = view.findViewById(R.id.user_image);
            // The avatar is only set when the item has a non-empty avator URL; otherwise the image
            // view is left untouched.
            if (!TextUtils.isEmpty(channel.optString("avator"))) {
                userImage.setImageURI(channel.optString("avator"));
            }
            userImage.setOnClickListener(new OnceClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    /**
                     * 跳转到 G_GUEST 用户主页
                     */
                    ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                    // The guest home page receives the user id as a router parameter keyed by the
                    // activity class name, and pageID is set before processAction dispatches the
                    // action.
                    RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities.GGuestPersonalHomePageActivity", 1, id);
                    actionBean.params.pageID = "G_GUEST";
                    RouterRule.getInstance().processAction(ApplicationContext.application, actionBean);
                }
            });
            ((TextView) view.findViewById(R.id.name_text)).setText(channel.optString("author"));
            View commentButton = view.findViewById(R.id.comment_button);
            if (commentButton != null) {
                commentButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UEMAgent.onClick(v);
                        boolean allowComment;
                        try {
                            // getJSONObject and getBoolean throw when shieldStrategy or
                            // allowComment is missing or has the wrong type. Such an item
                            // therefore counts as not commentable and shows the message instead of
                            // opening.
                            JSONObject shieldStrategy = channel.getJSONObject("shieldStrategy");
                            allowComment = shieldStrategy.getBoolean("allowComment");
                        } catch (JSONException e) {
                            allowComment = false;
                            e.printStackTrace();
                        }

                        if (allowComment) {
                            new OnClickWatchInNewPageListener(channel, position2, position1, false).onClick(v);
                        } else {
                            UiUtil.showMessage("该内容不支持评论");
                        }
                    }
                });
            }
        } else {
            ImageView moreButton = view.findViewById(R.id.more_button);

            moreButton.setOnClickListener(new OnceClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    if (channel != null) {
                        showMoreDialog(view, position2, channel);
                    }
                }
            });

            View commentButton = view.findViewById(R.id.comment_button);
            if (commentButton != null) {
                commentButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UEMAgent.onClick(v);
                        // For these styles there is no permission check: the click is recorded
                        // with the item's pID and mLocation, and then the watch page opens.
                        ActionMarkUtil.markClickComment(channel.optString("pID"), null, mLocation);
                        new OnClickWatchInNewPageListener(channel, position2, position1, false).onClick(v);
                    }
                });
            }
        }

    }

    @Override
    public void setPresenter(Presenter presenter) {
        super.setPresenter(presenter);
        // Only a LifecycleOwner presenter gets this section as an observer. Otherwise onStart and
        // onDestroy never run, and the EventBus registration never happens.
        if (presenter instanceof LifecycleOwner) {
            ((LifecycleOwner) presenter).getLifecycle().addObserver(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onStart() {
        // add subscribers
        EventBus eventBus = EventBus.getDefault();
        // The isRegistered guard makes repeated ON_START events, one per return to the foreground,
        // harmless, because EventBus rejects a second registration of the same subscriber.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy() {
        EventBus eventBus = EventBus.getDefault();
        // Unregistering only on ON_DESTROY keeps the subscription alive across stop and start
        // cycles.
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    // 被拦截的条目释放后, 若开启自动播放则滚动到当前位置
    @Override
    protected void onInterceptedItemFreed() {
        if (autoPlay()) {
            // currentViewIndex is a view index, so the scroll targets the row as laid out, ad
            // slots included.
            smoothPosition(currentViewIndex);
        }
    }
}
