/*
 * Binds one entry of a personal activity feed into a row that shows either a grid of a comment's
 * attached pictures or a single large cover with a title and a duration. setData reads the
 * DynamicInfoListBean wrapped in the Item. It picks the visible block from two things: whether the
 * comment carries pictures, and whether its source is flagged deleted. It fills text and images
 * only for COMMENT entries with content type 1 or 15. onClick relies on the bean and delete
 * callback stored by setData to open the detail page or ask for deletion, so clicks need setData
 * to have run first. The nested adapter, view holder and spacing decoration build the picture
 * grid, and the sibling holder reuses them.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.viewholder;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.bean.PicsBean;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.ImageUtil;
import com.cmcc.valrerex.foundation.util.TimeUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.data.DelDynamic;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean.CommentPictureBean;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean.PersonalDynamicBean;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors.Item;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.view.CommentImagesView;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.view.FontTextView;
import com.google.gson.Gson;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as click listener for the large cover, the deleted notice, the post block, the comment text
 * and the more button; onClick tells them apart by view id.
 */
public class TextImageItemHolder extends ItemViewHolder {
    /**pictureVideo*/
    private FontTextView time_tv;
    private TextView action_type_tv;
    private TextView state_status_tv;
    private ImageView more_iv;
    private MGSimpleDraweeView video_image_iv;
    private TextView video_text_title;
    private FontTextView video_commen_text_right_bottom;
    private TextView text_commen;
    private RelativeLayout large_image_rl;
    private RelativeLayout del_video_dynamics;

    private LinearLayout comment_state_style_ll;
    private RecyclerView image_item_rv;
    private MGSimpleDraweeView  comment_state_style_left_image_icon;
    private TextView comment_state_style_right_text_one_tv;
    private TextView comment_state_style_right_text_two_tv;
    private RelativeLayout comment_state_style_relat;

    /**
     * Delete callback taken from the Item on each bind; the more button passes it this entry's
     * dynamic id.
     */
    DelDynamic mDelDynamic;
    /**
     * Entry currently bound to this recycled holder; onClick reads its content id and dynamic id.
     */
    private PersonalDynamicBean.BodyBean.DataBean.DynamicInfoListBean mDynamicInfoListBean;

    public TextImageItemHolder(@NonNull View itemView) {
        super(itemView);
        time_tv = itemView.findViewById(R.id.time_tv);
        action_type_tv = itemView.findViewById(R.id.action_type_tv);
        state_status_tv = itemView.findViewById(R.id.state_status_tv);
        more_iv = itemView.findViewById(R.id.more_iv);
        video_image_iv = itemView.findViewById(R.id.video_image_iv);
        video_text_title = itemView.findViewById(R.id.video_text_title);
        video_commen_text_right_bottom = itemView.findViewById(R.id.video_commen_text_right_bottom);
        text_commen = itemView.findViewById(R.id.text_commen);
        text_commen.setOnClickListener(this);
        large_image_rl = itemView.findViewById(R.id.large_image_rl);
        large_image_rl.setOnClickListener(this);
        del_video_dynamics = itemView.findViewById(R.id.del_video_dynamics);
        del_video_dynamics.setOnClickListener(this);
        more_iv.setOnClickListener(this);

        /**帖子*/
        comment_state_style_ll = itemView.findViewById(R.id.comment_state_style_ll);
        image_item_rv = itemView.findViewById(R.id.image_item_rv);
        // Added once in the constructor rather than in setData, because RecyclerView keeps every
        // decoration it is given and rebinding would stack gaps.
        SpacesItemDecoration itemDecoration=new SpacesItemDecoration(3);
        image_item_rv.addItemDecoration(itemDecoration);
        comment_state_style_left_image_icon = itemView.findViewById(R.id.comment_state_style_left_image_icon);
        comment_state_style_right_text_one_tv = itemView.findViewById(R.id.comment_state_style_right_text_one_tv);
        comment_state_style_right_text_two_tv = itemView.findViewById(R.id.comment_state_style_right_text_two_tv);
        comment_state_style_relat = itemView.findViewById(R.id.comment_state_style_relat);
        comment_state_style_relat.setOnClickListener(this);
    }

    @Override
    public void setData(Item data) {
        // Each displayed value starts empty, so an entry that is not a COMMENT of type 1 or 15
        // replaces text left from the item this holder showed before.
        String time = "";
        String action_type = "";
        String autor = "";
        String image_path = "";
        String title = "";
        String duration = "";
        try {
            // The more button, which leads to deletion, is visible only when the Item reports
            // getMine() as true.
            if ( data.getMine()){
                more_iv.setVisibility(View.VISIBLE);
            }else {
                more_iv.setVisibility(View.GONE);
            }
            mDynamicInfoListBean = (PersonalDynamicBean.BodyBean.DataBean.DynamicInfoListBean) data.getData();
            String dynamicType = mDynamicInfoListBean.getDynamicType();

            // A non-empty commentPics list selects the picture-grid layout; a null or empty list
            // falls back to the large cover layout.
            List<PersonalDynamicBean.BodyBean.DataBean.DynamicInfoListBean.DynamicContentBean.CommentPicsBean>videoList=
                    mDynamicInfoListBean.getDynamicContent().getCommentPics();
            if(videoList != null && videoList.size() > 0){
                large_image_rl.setVisibility(View.GONE);
                comment_state_style_ll.setVisibility(View.VISIBLE);
                // A new layout manager and adapter are built on every bind, so the grid always
                // matches this entry's pictures.
                image_item_rv.setLayoutManager(new GridLayoutManager(ApplicationContext.application,3));
                ImageListAdapter imageListAdapter=new ImageListAdapter(videoList);
                image_item_rv.setAdapter(imageListAdapter);

                //评论中
                comment_state_style_left_image_icon.setImageURI("");
                // These two lines are provisional; the second commentPics check below sets them
                // again once the cover image is known.
                comment_state_style_right_text_one_tv.setText(mDynamicInfoListBean.getDynamicContent().getName());
                comment_state_style_right_text_two_tv.setText(mDynamicInfoListBean.getDynamicContent().getShortName());

                /**帖子图片说说已删除*/
                if(TextUtils.equals(mDynamicInfoListBean.getDynamicContent().getSourceDelFlag(),"1")){
                    large_image_rl.setVisibility(View.GONE);
                    del_video_dynamics.setVisibility(View.VISIBLE);
                    comment_state_style_relat.setVisibility(View.GONE);
                }else {//帖子图片说说未删除
                    large_image_rl.setVisibility(View.GONE);
                    del_video_dynamics.setVisibility(View.GONE);
                    comment_state_style_relat.setVisibility(View.VISIBLE);
                }
            }else {
                comment_state_style_ll.setVisibility(View.GONE);

                /**帖子视频说说已删除*/
                if(TextUtils.equals(mDynamicInfoListBean.getDynamicContent().getSourceDelFlag(),"1")){//已删除，不走跳转逻辑
                    large_image_rl.setVisibility(View.GONE);
                    del_video_dynamics.setVisibility(View.VISIBLE);
                }else {//帖子视频说说未删除(走跳转逻辑)
                    large_image_rl.setVisibility(View.VISIBLE);
                    del_video_dynamics.setVisibility(View.GONE);
                }
            }

            // Only COMMENT entries with content type 1 or 15 fill the display values; any other
            // combination keeps them empty.
            if ("COMMENT".equals(dynamicType)){
                int contentType = mDynamicInfoListBean.getDynamicContent().getContentType();
                if( contentType == 1 ||  contentType == 15  ){
                    time = TimeUtil.converTime(mDynamicInfoListBean.getCreateTime());
                    action_type = "评论了";
                    // The four resolution URLs are copied into a PicsBean so ImageUtil.selectImage
                    // can pick one; without pics the bean stays unfilled.
                    PicsBean bean = new PicsBean();
                    if(mDynamicInfoListBean.getDynamicContent().getPics()!= null){
                        bean.setHighResolutionH(mDynamicInfoListBean.getDynamicContent().getPics().getHighResolutionH());
                        bean.setHighResolutionV(mDynamicInfoListBean.getDynamicContent().getPics().getHighResolutionV());
                        bean.setLowResolutionH(mDynamicInfoListBean.getDynamicContent().getPics().getLowResolutionH());
                        bean.setLowResolutionV(mDynamicInfoListBean.getDynamicContent().getPics().getLowResolutionV());
                    }
                    image_path = ImageUtil.selectImage(bean, false);
                    autor = mDynamicInfoListBean.getDynamicContent().getParentCommentTxt();
                    title = mDynamicInfoListBean.getDynamicContent().getName();
                    // Inner try so that a missing or non-numeric duration leaves only the duration
                    // empty; for example "95" parses to 95 before formatting, while null throws
                    // and is caught here.
                    try {
                        duration = TimeUtil.getNoHourTime(Integer.parseInt(mDynamicInfoListBean.getDynamicContent().getCDuration()));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            // Second pass over the grid block after image_path is known: the first line prefers
            // name and falls back to shortName when name is empty, and the second line switches to
            // the subtitle.
            if(videoList != null && videoList.size() > 0){
                comment_state_style_left_image_icon.setImageURI(image_path);
                if(TextUtils.isEmpty(mDynamicInfoListBean.getDynamicContent().getName())){
                    comment_state_style_right_text_one_tv.setText(mDynamicInfoListBean.getDynamicContent().getShortName());
                }else {
                    comment_state_style_right_text_one_tv.setText(mDynamicInfoListBean.getDynamicContent().getName());
                }

                comment_state_style_right_text_two_tv.setText(mDynamicInfoListBean.getDynamicContent().getSubTitle());
            }

            time_tv.setText(time);
            action_type_tv.setText(action_type);
            // INVISIBLE rather than GONE, so the status text keeps its layout space.
            state_status_tv.setVisibility(View.INVISIBLE);
            text_commen.setText(autor);
            video_image_iv.setImageURI(image_path);
            video_text_title.setText(title);
            video_commen_text_right_bottom.setText(duration);
            // Stored after every view is filled; an exception earlier in the block leaves the
            // callback from the previous bind.
            mDelDynamic=data.getDelDynamic();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Every click is reported to UEMAgent before it is dispatched by id.
        UEMAgent.onClick(view);
        int id = view.getId();
        if (id == R.id.large_image_rl) {
            // Routes to the detail page of this content through the router, with the video page id
            // and the G_GUEST location; the post-block branch below repeats the same steps.
            ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_DETAIL_PAGE");
            actionBean.params.pageID = VariableConstant.getInstance().getVideoPageId();
            actionBean.params.contentID = mDynamicInfoListBean.getDynamicContent().getContentID();
            actionBean.params.location = "G_GUEST";
            RouterRule.getInstance().processAction(ApplicationContext.application,actionBean);
        } else if (id == R.id.more_iv) {
            mDelDynamic.onClickDelDynamic(mDynamicInfoListBean.getDynamicId(),false);
        } else if (id == R.id.del_video_dynamics) {
            /**帖子图片说说已删除*/
            UiUtil.showMessage("无法查看，内容已删除");
        } else if (id == R.id.comment_state_style_relat) {
            //帖子视频说说未删除(走跳转逻辑，评论中)
            ActionBean actionBean2 = ActionHolder.getInstance().getActionByType("JUMP_DETAIL_PAGE");
            actionBean2.params.pageID = VariableConstant.getInstance().getVideoPageId();
            actionBean2.params.contentID = mDynamicInfoListBean.getDynamicContent().getContentID();
            actionBean2.params.location = "G_GUEST";
            RouterRule.getInstance().processAction(ApplicationContext.application,actionBean2);
        }
    }

    /**
     * Shows up to nine pictures of a comment; tapping one opens a viewer over the full converted
     * list at that position.
     */
    public static class ImageListAdapter extends RecyclerView.Adapter<MyViewHolder>{

        private   List<PersonalDynamicBean.BodyBean.DataBean.DynamicInfoListBean.DynamicContentBean.CommentPicsBean>mDataList;
        private List<CommentPictureBean> mList;

        public ImageListAdapter(  List<PersonalDynamicBean.BodyBean.DataBean.DynamicInfoListBean.DynamicContentBean.CommentPicsBean> dataList) {
            mDataList = dataList;
            mList=new ArrayList<>();
            initList();
        }

        /**
         * Converts each CommentPicsBean into a CommentPictureBean by a Gson JSON round trip, so
         * fields are matched by their serialized names; mList keeps the same order and size as
         * mDataList.
         */
        private void initList(){
            mList.clear();
            int size = mDataList.size();
            Gson gson = new Gson();
            CommentPictureBean pictureBean;
            for (int i=0;i<size;i++){
                pictureBean=gson.fromJson(gson.toJson(mDataList.get(i)),CommentPictureBean.class);
                mList.add(pictureBean);
            }
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view= LayoutInflater.from(parent.getContext()).inflate
                    (R.layout.item_guest_text_image_comment_image,parent,false);
            MyViewHolder holder=new MyViewHolder(view);
            // Cell side is (screen width − 24dp − 18px) / 3, and 18 equals the 3px left and right
            // offsets of three cells from SpacesItemDecoration(3); e.g. 1080px wide at density 3
            // gives (1080 − 72 − 18) / 3 = 330px.
            int imageSize = (DeviceUtil.getScreenWidth() - UiUtil.dp2px(24) - 18) / 3;
            View image = view.findViewById(R.id.image_icon);
            image.getLayoutParams().width = imageSize;
            image.getLayoutParams().height = imageSize;
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder itemViewHolder, int position) {
            // The listener is created on each bind so it captures this cell's position.
            UEMAgent.addRecyclerViewClick(itemViewHolder);
            // The thumbnail uses the original picture URL; because mDataList and mList share
            // indices, the same position also picks the picture in the viewer.
            itemViewHolder.image.setImageURI(mDataList.get(position).getOriginalPic().getUrl());
            itemViewHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    CommentImagesView commentImagesView=new CommentImagesView();
                    commentImagesView.gotoLookUpAction(mList, itemViewHolder.image.getContext(), position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Caps the grid at nine cells; e.g. 12 pictures show 9, while the viewer still
            // receives all 12 through mList.
            return  mDataList.size()<=9?mDataList.size():9;
        }
    }

    /**
     * Holds the drawee from the cell layout, the same view whose size onCreateViewHolder sets.
     */
    private static   class MyViewHolder  extends  RecyclerView.ViewHolder{

        private MGSimpleDraweeView image;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image_icon);
        }
    }

    /**
     *
     * recyclerView ItemDecoration item 布局间距
     */
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Offset in pixels applied to every side used; both holders pass 3.
         */
        private int space;
        public SpacesItemDecoration(int space) {
            this.space = space;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Rows get space only from the bottom offset, plus the top offset on the first row, so
            // the gap between rows is one space rather than two.
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            // Add top margin only for the items of the first row
            int position = parent.getChildLayoutPosition(view);
            // With three spans, positions 0, 1 and 2 get a top offset; a view with no layout
            // position (−1) gets none, and a manager that is not a grid counts as one span.
            int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                    ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
            if (position >= 0 && position < spanCount) {
                outRect.top = space;
            } else {
                outRect.top = 0;
            }
        }
    }

}
