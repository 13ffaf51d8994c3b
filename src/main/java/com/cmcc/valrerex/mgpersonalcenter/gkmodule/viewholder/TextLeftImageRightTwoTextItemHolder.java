/*
 * Binds a COMMENT activity entry of content type 40 into a row that shows either a grid of the
 * comment's pictures or a left image with two text lines on the right. Like TextImageItemHolder,
 * setData picks the visible block from two things: whether commentPics is non-empty, and whether
 * the source is flagged deleted. It then fills the images and texts, and it reuses that class's
 * picture adapter and spacing decoration for the grid. onClick uses the bean and delete callback
 * stored by setData to ask for deletion or to open the detail page.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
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
import com.cmcc.valrerex.foundation.util.ImageUtil;
import com.cmcc.valrerex.foundation.util.TimeUtil;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.data.DelDynamic;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean.PersonalDynamicBean;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors.Item;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.view.FontTextView;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.List;

/**
 * Only the more button and the post block are registered with this listener, so onClick handles
 * just those two ids.
 */
public class TextLeftImageRightTwoTextItemHolder extends ItemViewHolder {
    private FontTextView time_tv;
    private TextView action_type_tv;
    private TextView state_status_tv;
    private ImageView more_iv;
    private TextView text_commen;
    private MGSimpleDraweeView left_image_icon;
    private TextView right_text_one_tv;
    private TextView right_text_two_tv;
    private  RelativeLayout del_video_dynamics;

    private LinearLayout comment_state_style_ll;
    private RecyclerView image_item_rv;
    private MGSimpleDraweeView  comment_state_style_left_image_icon;
    private TextView comment_state_style_right_text_one_tv;
    private TextView comment_state_style_right_text_two_tv;
    private RelativeLayout left_image_right_two_text_item_relat;
    private RelativeLayout comment_state_style_relat;

    /**
     * Delete callback replaced on each bind; the more button passes it this entry's dynamic id.
     */
    DelDynamic mDelDynamic;
    /**
     * Entry currently bound; onClick reads its dynamic id and content id.
     */
    private PersonalDynamicBean.BodyBean.DataBean.DynamicInfoListBean mDynamicInfoListBean;

    public TextLeftImageRightTwoTextItemHolder(@NonNull View itemView) {
        super(itemView);
        time_tv = itemView.findViewById(R.id.time_tv);
        action_type_tv = itemView.findViewById(R.id.action_type_tv);
        state_status_tv = itemView.findViewById(R.id.state_status_tv);
        more_iv = itemView.findViewById(R.id.more_iv);
        text_commen = itemView.findViewById(R.id.text_commen);
        left_image_icon = itemView.findViewById(R.id.left_image_icon);
        right_text_one_tv = itemView.findViewById(R.id.right_text_one_tv);
        right_text_two_tv = itemView.findViewById(R.id.right_text_two_tv);
        more_iv.setOnClickListener(this);
        del_video_dynamics = itemView.findViewById(R.id.del_video_dynamics);


        /**帖子*/
        comment_state_style_ll = itemView.findViewById(R.id.comment_state_style_ll);
        image_item_rv = itemView.findViewById(R.id.image_item_rv);
        // Added once here because RecyclerView keeps every decoration it is given, and adding one
        // per bind would stack the gaps.
        TextImageItemHolder.SpacesItemDecoration itemDecoration=new TextImageItemHolder.SpacesItemDecoration(3);
        image_item_rv.addItemDecoration(itemDecoration);
        comment_state_style_left_image_icon = itemView.findViewById(R.id.comment_state_style_left_image_icon);
        comment_state_style_right_text_one_tv = itemView.findViewById(R.id.comment_state_style_right_text_one_tv);
        comment_state_style_right_text_two_tv = itemView.findViewById(R.id.comment_state_style_right_text_two_tv);
        left_image_right_two_text_item_relat = itemView.findViewById(R.id.left_image_right_two_text_item_relat);
        comment_state_style_relat = itemView.findViewById(R.id.comment_state_style_relat);
        comment_state_style_relat.setOnClickListener(this);
    }

    @Override
    public void setData(Item data) {
        // The delete entry point is visible only when the Item reports getMine() as true.
        if ( data.getMine()){
            more_iv.setVisibility(View.VISIBLE);
        }else {
            more_iv.setVisibility(View.GONE);
        }
        // Empty defaults, which remain in place for entries that are not COMMENT of content type
        // 40, so recycled rows lose the previous item's text.
        String time = "";
        String action_type = "";
        String autor = "";
        String image_path = "";
        String title = "";
        String autor2 = "";
        try {
            mDynamicInfoListBean = (PersonalDynamicBean.BodyBean.DataBean.DynamicInfoListBean) data.getData();
            String dynamicType = mDynamicInfoListBean.getDynamicType();

            List<PersonalDynamicBean.BodyBean.DataBean.DynamicInfoListBean.DynamicContentBean.CommentPicsBean>videoList=
                    mDynamicInfoListBean.getDynamicContent().getCommentPics();
            // A non-empty commentPics list selects the picture grid and hides the left-image
            // block.
            if(videoList != null && videoList.size() > 0){
                left_image_right_two_text_item_relat.setVisibility(View.GONE);
                comment_state_style_ll.setVisibility(View.VISIBLE);
                // Layout manager and adapter are rebuilt on every bind so the grid holds only this
                // entry's pictures.
                image_item_rv.setLayoutManager(new GridLayoutManager(ApplicationContext.application,3));
                TextImageItemHolder.ImageListAdapter imageListAdapter=new TextImageItemHolder.ImageListAdapter(videoList);
                image_item_rv.setAdapter(imageListAdapter);

                //评论中
                comment_state_style_left_image_icon.setImageURI("");
                // Cleared here, then filled in the second commentPics check once title and
                // shortName are read.
                comment_state_style_right_text_one_tv.setText("");
                comment_state_style_right_text_two_tv.setText("");
                /**帖子图片文字说说已删除*/
                if(TextUtils.equals(mDynamicInfoListBean.getDynamicContent().getSourceDelFlag(),"1")){
                    left_image_right_two_text_item_relat.setVisibility(View.GONE);
                    del_video_dynamics.setVisibility(View.VISIBLE);
                    comment_state_style_relat.setVisibility(View.GONE);
                }else {//帖子图片文字说说未删除
                    left_image_right_two_text_item_relat.setVisibility(View.GONE);
                    del_video_dynamics.setVisibility(View.GONE);
                    comment_state_style_relat.setVisibility(View.VISIBLE);
                }
            }else {//非帖子
                // This visibility is provisional; the flag check below sets the final state,
                // either the deleted notice or the left-image block.
                left_image_right_two_text_item_relat.setVisibility(View.VISIBLE);
                comment_state_style_ll.setVisibility(View.GONE);
                /**帖子图片文字说说已删除，不走跳转逻辑*/
                if(TextUtils.equals(mDynamicInfoListBean.getDynamicContent().getSourceDelFlag(),"1")){
                    left_image_right_two_text_item_relat.setVisibility(View.GONE);
                    del_video_dynamics.setVisibility(View.VISIBLE);
                    comment_state_style_relat.setVisibility(View.GONE);
                }else{
                    left_image_right_two_text_item_relat.setVisibility(View.VISIBLE);
                    del_video_dynamics.setVisibility(View.GONE);
                    comment_state_style_relat.setVisibility(View.GONE);
                }
            }
            if ("COMMENT".equals(dynamicType)){
                // Only content type 40 fills the display values.
                if(mDynamicInfoListBean.getDynamicContent().getContentType() == 40  ){
                    time = TimeUtil.converTime(mDynamicInfoListBean.getCreateTime());
                    action_type = "评论了";
                    autor = mDynamicInfoListBean.getDynamicContent().getParentCommentTxt();
                    // Resolution URLs are copied into a PicsBean for ImageUtil.selectImage; with
                    // no pics the bean stays unfilled.
                    PicsBean bean = new PicsBean();
                    if(mDynamicInfoListBean.getDynamicContent().getPics()!= null){
                        bean.setHighResolutionH(mDynamicInfoListBean.getDynamicContent().getPics().getHighResolutionH());
                        bean.setHighResolutionV(mDynamicInfoListBean.getDynamicContent().getPics().getHighResolutionV());
                        bean.setLowResolutionH(mDynamicInfoListBean.getDynamicContent().getPics().getLowResolutionH());
                        bean.setLowResolutionV(mDynamicInfoListBean.getDynamicContent().getPics().getLowResolutionV());
                    }
                    image_path = ImageUtil.selectImage(bean, false);
                    title = mDynamicInfoListBean.getDynamicContent().getName();
                    autor2 = mDynamicInfoListBean.getDynamicContent().getShortName();
                }
            }

            // The grid's post block shows name and shortName directly, with no fallback when name
            // is empty.
            if(videoList != null && videoList.size() > 0){
                comment_state_style_left_image_icon.setImageURI(image_path);
                comment_state_style_right_text_one_tv.setText(title);

                comment_state_style_right_text_two_tv.setText(autor2);
            }

            time_tv.setText(time);
            action_type_tv.setText(action_type);
            // INVISIBLE keeps the status text's space in the layout.
            state_status_tv.setVisibility(View.INVISIBLE);
            text_commen.setText(autor);
            // The left-image block receives the same image and texts even when it is hidden, so
            // either layout holds current values.
            left_image_icon.setImageURI(image_path);
            right_text_one_tv.setText(title);
            right_text_two_tv.setText(autor2);
            mDelDynamic=data.getDelDynamic();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        UEMAgent.onClick(view);
        int id = view.getId();
        if (id == R.id.more_iv) {
            mDelDynamic.onClickDelDynamic(mDynamicInfoListBean.getDynamicId(), false);
        } else if (id == R.id.comment_state_style_relat) {
            //帖子图片说说未删除(评论中)
            ActionBean actionBean2 = ActionHolder.getInstance().getActionByType("JUMP_DETAIL_PAGE");
            actionBean2.params.pageID = VariableConstant.getInstance().getVideoPageId();
            actionBean2.params.contentID = mDynamicInfoListBean.getDynamicContent().getContentID();
            actionBean2.params.location = "G_GUEST";
            RouterRule.getInstance().processAction(ApplicationContext.application,actionBean2);
        }
    }
}
