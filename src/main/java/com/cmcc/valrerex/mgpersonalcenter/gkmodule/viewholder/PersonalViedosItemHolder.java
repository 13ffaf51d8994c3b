/*
 * Binds one profile card that lists a user's videos. setData parses the item's data as JSON into a
 * PersonalVideoBean, filters the videos by status and by whether the viewer is the owner, and
 * hands the result to a nested horizontal RecyclerView through VideosListAdapter. Each inner
 * holder comes from ItemHolderFactory according to the item's type, and a show-more entry or a
 * no-video entry is added when needed. The add buttons open the upload page through the router.
 * The count text opens the owner's page using the ggid that the last setData call kept in
 * mItemData.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.viewholder;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.BaseSharedPreferenceHolder;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean.NoVideoItem;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean.PersonalVideoBean;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean.VideosListShowMoreItem;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean.VideosListVideoItem;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors.Item;
import com.google.gson.Gson;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

public class PersonalViedosItemHolder extends ItemViewHolder {
    private TextView my_name_video, video_list_num;
    private RecyclerView videos_list_rv;
    private LinearLayout ll_has_videos, ll_no_videos, ll_root_view;
    private ImageView gguest_add_video, gguest_no_video_add_video;
    /**
     * Item from the last setData call; onClick and the show-more entry read its ggid, so clicks
     * depend on setData having run first.
     */
    private Item mItemData;

    public PersonalViedosItemHolder(@NonNull final View itemView) {
        super(itemView);
        ll_root_view = itemView.findViewById(R.id.ll_root_view);
        my_name_video = itemView.findViewById(R.id.my_name_video);
        videos_list_rv = itemView.findViewById(R.id.videos_list_rv);
        // Adds 8 pixels to the right of every child, since getItemOffsets works in pixels; the
        // decoration is added once here, so rebinding does not stack offsets.
        videos_list_rv.addItemDecoration(new SpacesItemDecoration(8));
        gguest_add_video = itemView.findViewById(R.id.gguest_add_video);
        gguest_no_video_add_video = itemView.findViewById(R.id.gguest_no_video_add_video);
        video_list_num = itemView.findViewById(R.id.video_list_num);
        ll_has_videos = itemView.findViewById(R.id.ll_has_videos);
        ll_no_videos = itemView.findViewById(R.id.ll_no_videos);

        gguest_add_video.setOnClickListener(this);
        gguest_no_video_add_video.setOnClickListener(this);
        video_list_num.setOnClickListener(this);
        // Horizontal manager so the videos scroll sideways; setData replaces the adapter on every
        // bind but keeps this manager.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        videos_list_rv.setLayoutManager(linearLayoutManager);
    }

    public void onClickToUpload() {
        // Takes the router's action template for the inner-page jump and fills page, location and
        // extras before dispatch; the extras map is written into directly, so it must already
        // exist on the template.
        ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
        actionBean.params.pageID = "GK_UPLOAD_PAGE";
        actionBean.params.location = "G_GUEST";
        actionBean.params.extra.put("gktype", "0");
        //增加打点来源
        actionBean.params.extra.put("customFrom", "/personal/gguest");
        // Dispatches with the application context rather than the view's, then stores true under
        // KEY_GK_CLICK_READ_POINT once the jump has been started.
        RouterRule.getInstance().processAction(ApplicationContext.application, actionBean);
        SharedPreferencesHelper.getInstance(ApplicationContext.application).setValue(BaseSharedPreferenceHolder.GGuestKey.KEY_GK_CLICK_READ_POINT, true);
    }

    @Override
    public void setData(Item itemData) {
        // Any failure while parsing or binding, such as malformed JSON or a null video list, is
        // caught and printed, leaving the remaining views as the previous bind left them.
        try {
            mItemData = itemData;
            if (itemData.getMine()) {
                my_name_video.setText("我的视频");
                gguest_add_video.setVisibility(View.VISIBLE);
            } else {
                my_name_video.setText("Ta的视频");
                gguest_add_video.setVisibility(View.GONE);
            }
            // The data object's toString output is parsed as JSON, so getData must yield the JSON
            // text form of a PersonalVideoBean.
            PersonalVideoBean personalVideoBean = new Gson().fromJson(itemData.getData().toString(), PersonalVideoBean.class);
            List<Item> videoItemList = new ArrayList<>();
            for (int i = 0; i < personalVideoBean.getVideos().size(); i++) {
                VideosListVideoItem videoItem = new VideosListVideoItem();
                videoItem.setDataBean(personalVideoBean.getVideos().get(i));
                //2 仅自己可见
                //3 所有人可见
                int status = personalVideoBean.getVideos().get(i).getStatus();
                // The cap is checked before the current video is filtered, so at most seven videos
                // are shown; with ten public videos, indices 0 to 6 are added, at index 7 the size
                // is 7, a show-more entry carrying the ggid is appended and the loop stops, giving
                // eight entries. Exactly seven qualifying videos end without a show-more entry.
                if (videoItemList.size() > 6) {
                    VideosListShowMoreItem moreShow = new VideosListShowMoreItem();
                    moreShow.setGgid(mItemData.getGgid());
                    videoItemList.add(moreShow);
                    break;
                } else {
                    // The owner sees videos with status 2 and 3, and other viewers see only status
                    // 3; a skipped video does not count toward the cap.
                    if (itemData.getMine()) {
                        if (status == 3) {
                            videoItemList.add(videoItem);
                        } else if (status == 2) {
                            videoItemList.add(videoItem);
                        }
                    } else {
                        if (status == 3) {
                            videoItemList.add(videoItem);
                        }
                    }
                }
            }
            // Keeps the inner list from being blank when filtering leaves nothing, for example
            // when another viewer looks at a profile whose videos are all status 2.
            if (videoItemList.isEmpty()) {
                videoItemList.add(new NoVideoItem());
            }
            VideosListAdapter videosListAdapter = new VideosListAdapter(videoItemList);
            videos_list_rv.setAdapter(videosListAdapter);
            // This branch tests the unfiltered list, so filtered-out videos still count as having
            // videos here; the count text shows the total from getCount, not the number listed.
            if (personalVideoBean.getVideos().isEmpty()) {
                ll_root_view.setVisibility(View.VISIBLE);
                video_list_num.setVisibility(View.GONE);
                ll_has_videos.setVisibility(View.GONE);
                ll_no_videos.setVisibility(View.VISIBLE);
            } else {
                video_list_num.setVisibility(View.VISIBLE);
                video_list_num.setText("全部" + personalVideoBean.getCount() + "个视频");
                ll_has_videos.setVisibility(View.VISIBLE);
                ll_no_videos.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
        int i = v.getId();
        if (i == R.id.gguest_add_video || i == R.id.gguest_no_video_add_video) {
            onClickToUpload();
        }
        if (i == R.id.video_list_num) {
            ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
            RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities.GGuestOtherPersonalActivity", 1, mItemData.getGgid());
            actionBean.params.pageID = "GK_OTHER_PERSONAL";
            RouterRule.getInstance().processAction(ApplicationContext.application, actionBean);
        }
    }

    /**
     * Adapter over the prepared entries; the view type is each Item's getType, which
     * ItemHolderFactory maps to a holder.
     */
    private class VideosListAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        private List<Item> mDataList;

        public VideosListAdapter(List<Item> mDataList) {
            this.mDataList = mDataList;
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return ItemHolderFactory.getItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            UEMAgent.addRecyclerViewClick(holder);

            // Runs the base bind step before the type-specific setData on the same Item.
            holder.bindViewHolderData(mDataList.get(position));
            holder.setData(mDataList.get(position));
        }

        @Override
        public int getItemViewType(int position) {
            return mDataList.get(position).getType();
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }
    }

    /**
     * Adds spacing on the right side only, so the last item also gets trailing space.
     */
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.right = space;
        }
    }

}
