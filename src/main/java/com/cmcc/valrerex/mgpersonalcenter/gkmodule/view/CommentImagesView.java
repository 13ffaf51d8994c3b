/*
 * Builds the image area of a comment from a list of CommentPictureBean entries and wires up taps
 * on it. getImagesView returns null for a null context or an empty list; otherwise it returns a
 * vertical LinearLayout. One picture is sized from its own width and height, four go into a
 * two-by-two grid through dealFourImg, and any other count is laid out three per row by index.
 * Pictures whose original URL passes ImgFormUtil.isGif are wrapped by addGifCorner with a badge.
 * Tapping the single picture opens a dialog through scaleImg and showImageDialog; tapping a grid
 * cell opens the image list page through gotoLookUpAction.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean.CommentPictureBean;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.util.ImgFormUtil;
import com.cmcc.union.miguworldcupsdk.bean.CompereListBean;
import com.cmcc.union.miguworldcupsdk.widget.dialog.ImageDialogFragment;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.List;

public class CommentImagesView {

    /**
     * pad is in dp and narrows the grid cells; the single-picture path does not use it.
     */
    public View getImagesView(final Context context, final List<CommentPictureBean> imgPaths, int pad) {

        if(context == null) return null;

        if(imgPaths == null || imgPaths.size() == 0) return null;

        LinearLayout viewParent = new LinearLayout(context);
        viewParent.setOrientation(LinearLayout.VERTICAL);

        if(imgPaths.size() == 1){
            SimpleDraweeView view = new SimpleDraweeView(context);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

           final CommentPictureBean.ListPicBean listPicBean = imgPaths.get(0).getListPic();
           // With no list picture, the empty parent is returned rather than null.
           if(listPicBean == null) return viewParent;
           // The error icon is set as the background, so it stays visible behind the image until
           // the image loads over it, or for good if it never loads.
           view.setBackgroundResource(R.mipmap.icon_comment_img_error);
           view.setImageURI(listPicBean.getUrl());
            // The ratio picks a bucket: up to 9:16 is tall, above that up to 1 is near-portrait,
            // then up to 16:9 is landscape, and 16:9 or wider is wide. Bean sizes are raw pixels
            // and are compared and mixed with dp limits converted to pixels.
            float scale = (float) listPicBean.getWidth() / listPicBean.getHeight();
            // Example: 600x800 gives 0.75, height at most 1280 and width under 720, so it shows at
            // 600x800 px. Sizes matching neither inner branch, such as 720x1000, keep
            // WRAP_CONTENT.
            if (scale > 9f / 16 && scale <= 1) {
                if (listPicBean.getHeight() <= 1280 && listPicBean.getWidth() < 720) {
                    params.width = listPicBean.getWidth();
                    params.height = listPicBean.getHeight();
                } else if (listPicBean.getHeight() > 1280 && listPicBean.getWidth() >= 720) {
                    // Large near-portrait pictures get a 280dp width, and the height is scaled by
                    // the same factor to keep the ratio.
                    params.width = DeviceUtil.dip2px(ApplicationContext.application, 280);
                    params.height = listPicBean.getHeight() * DeviceUtil.dip2px(ApplicationContext.application, 280) / listPicBean.getWidth();
                }
            }
            else if (scale <= 9f / 16) {
                // Narrow tall pictures keep their own width, and the height is capped at 480dp
                // once it reaches 480 px.
                if (listPicBean.getWidth() < 200) {
                    if (listPicBean.getHeight() < 480) {
                        params.width = listPicBean.getWidth();
                        params.height = listPicBean.getHeight();
                    } else {
                        params.width = listPicBean.getWidth();
                        params.height = DeviceUtil.dip2px(ApplicationContext.application, 480);
                    }
                } else if (listPicBean.getWidth() >= 200 && listPicBean.getWidth() < 720) {
                    if (listPicBean.getHeight() <= 1280) {
                        params.width = DeviceUtil.dip2px(ApplicationContext.application, 200);
                        params.height = listPicBean.getHeight() * DeviceUtil.dip2px(ApplicationContext.application, 200) / listPicBean.getWidth();
                    } else {
                        params.width = DeviceUtil.dip2px(ApplicationContext.application, 200);
                        params.height = DeviceUtil.dip2px(ApplicationContext.application, 480);
                    }
                } else if (listPicBean.getWidth() >= 720) {
                    if (listPicBean.getHeight() <= 1280) {
                        params.width = DeviceUtil.dip2px(ApplicationContext.application, 200);
                        params.height = listPicBean.getHeight() * DeviceUtil.dip2px(ApplicationContext.application, 200) / listPicBean.getWidth();
                    } else {
                        params.width = DeviceUtil.dip2px(ApplicationContext.application, 200);
                        params.height = DeviceUtil.dip2px(ApplicationContext.application, 480);
                    }
                }
            }else if(scale > 1 && scale < 16.0 / 9){
                if (listPicBean.getWidth() < 720 && listPicBean.getHeight() <= 280) {
                    params.width = listPicBean.getWidth();
                    params.height = listPicBean.getHeight();
                } else if(listPicBean.getWidth() <= 720 && listPicBean.getHeight() > 280){
                    params.width = listPicBean.getWidth() * DeviceUtil.dip2px(ApplicationContext.application, 280) / listPicBean.getHeight();
                    params.height = DeviceUtil.dip2px(ApplicationContext.application, 280);
                }else if(listPicBean.getWidth() > 720 && listPicBean.getHeight() > 280){
                    params.width = listPicBean.getWidth() * DeviceUtil.dip2px(ApplicationContext.application, 280) / listPicBean.getHeight();
                    params.height = DeviceUtil.dip2px(ApplicationContext.application, 280);
                }
            }else if(scale >= 16.0 / 9){
                if (listPicBean.getWidth() <= 720 && listPicBean.getHeight() <= 220) {
                    params.width = listPicBean.getWidth();
                    params.height = listPicBean.getHeight();
                } else if(listPicBean.getWidth() > 720 && listPicBean.getHeight() <= 220){
                    params.width = DeviceUtil.dip2px(ApplicationContext.application, 618);
                    params.height = listPicBean.getHeight();
                }else if(listPicBean.getWidth() <= 720 && listPicBean.getHeight() > 220){
                    params.width = listPicBean.getWidth();
                    params.height = DeviceUtil.dip2px(ApplicationContext.application, 220);
                }else if(listPicBean.getWidth() > 720 && listPicBean.getHeight() > 220){
                    params.width = listPicBean.getWidth() * DeviceUtil.dip2px(ApplicationContext.application, 220) / listPicBean.getHeight();
                    params.height = DeviceUtil.dip2px(ApplicationContext.application, 220);
                }
            }else if(scale == 1){
                if(listPicBean.getWidth() <= 280){
                    params.width = listPicBean.getWidth();
                    params.height = listPicBean.getHeight();
                }else {
                    params.width = DeviceUtil.dip2px(ApplicationContext.application, 280);
                    params.height = DeviceUtil.dip2px(ApplicationContext.application, 280);
                }
            }


            view.setLayoutParams(params);
            // The handler captures listPicBean, so the dialog shows the list picture URL, not the
            // original one.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UEMAgent.onClick(view);
                    scaleImg(listPicBean.getUrl() ,context );
                }
            });
            // The null test is on the list picture URL, but the GIF test uses the original picture
            // URL, so the badge follows the original file. A margin of 0 suits this view, which
            // has no right padding.
            if(listPicBean.getUrl() != null && ImgFormUtil.isGif(imgPaths.get(0).getOriginalPic().getUrl())){
                viewParent.addView(addGifCorner(context, view, params, 0));
            }else {
                viewParent.addView(view);
            }

        }else if(imgPaths.size() == 4){
            // dealFourImg adds its two rows to this same parent and returns it.
            viewParent = dealFourImg(context, viewParent, imgPaths, pad);
        }else {

            LinearLayout line1 = new LinearLayout(context);
            line1.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout line2 = new LinearLayout(context);
            line1.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout line3 = new LinearLayout(context);
            line1.setOrientation(LinearLayout.HORIZONTAL);

            // Rows are chosen by index, not by how many pictures were shown: 0 to 2 go to line1, 3
            // to 5 to line2, and every index from 6 up goes to line3.
            for(int i=0; i< imgPaths.size(); i++){
                SimpleDraweeView view = null;
                ViewGroup.LayoutParams params = null;
                // Example: on a 1080 px screen with pad 0, if 16dp is 48 px, viewWidth is 1032. If
                // 8dp is 24 px, each cell is 344 + 24 = 368 px wide and 344 high, and the 24 px
                // right padding leaves a 344 px square for the picture.
                int viewWidth = DeviceUtil.getDeviceWidth() - DeviceUtil.dip2px(ApplicationContext.application, pad + 16);
                // finalI keeps the position in the full list, so a tap passes the matching index
                // even when earlier entries were skipped.
                final int finalI = i;
                final CommentPictureBean.ListPicBean listPicBean = imgPaths.get(i).getListPic();
                // A missing list picture leaves its index unused, so later pictures keep their
                // index-based rows rather than moving up.
                if (listPicBean == null) continue;
                if(i < 3){
                    view = new SimpleDraweeView(context);
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    params.width = viewWidth / 3 + DeviceUtil.dip2px(ApplicationContext.application, 8);
                    params.height = viewWidth / 3;

                    view.setPadding(0, 0, DeviceUtil.dip2px(ApplicationContext.application, 8), 0);
                    view.setImageURI(listPicBean.getUrl());
                    view.setLayoutParams(params);

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UEMAgent.onClick(view);
                            gotoLookUpAction(imgPaths, context, finalI);
                        }
                    });
                    if(listPicBean.getUrl() != null && ImgFormUtil.isGif(imgPaths.get(i).getOriginalPic().getUrl())){
                        line1.addView(addGifCorner(context, view, params, 8));
                    }else {
                        line1.addView(view);
                    }

                }else if(i < 6 && i >= 3){
                    view = new SimpleDraweeView(context);
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    params.width = viewWidth / 3 + DeviceUtil.dip2px(ApplicationContext.application, 8);
                    params.height = viewWidth / 3;

                    // Rows after the first get 8dp of top padding as the gap between rows, and a
                    // 5dp right gap.
                    view.setPadding(0, DeviceUtil.dip2px(ApplicationContext.application, 8), DeviceUtil.dip2px(ApplicationContext.application, 5), 0);
                    view.setImageURI(listPicBean.getUrl());
                    view.setLayoutParams(params);

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UEMAgent.onClick(view);
                            gotoLookUpAction(imgPaths, context, finalI);
                        }
                    });
                    if(listPicBean.getUrl() != null && ImgFormUtil.isGif(imgPaths.get(i).getOriginalPic().getUrl())){
                        line2.addView(addGifCorner(context, view, params, 8));
                    }else {
                        line2.addView(view);
                    }
                }else {
                    view= new SimpleDraweeView(context);
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    params.width = viewWidth / 3 + DeviceUtil.dip2px(ApplicationContext.application, 8);
                    params.height = viewWidth / 3;

                    view.setPadding(0, DeviceUtil.dip2px(ApplicationContext.application, 8), DeviceUtil.dip2px(ApplicationContext.application, 5), 0);
                    view.setImageURI(listPicBean.getUrl());
                    view.setLayoutParams(params);

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UEMAgent.onClick(view);
                            gotoLookUpAction(imgPaths, context, finalI);
                        }
                    });
                    if(listPicBean.getUrl() != null && ImgFormUtil.isGif(imgPaths.get(i).getOriginalPic().getUrl())){
                        line3.addView(addGifCorner(context, view, params, 8));
                    }else {
                        line3.addView(view);
                    }
                }
            }

            // All three rows are always added, so with fewer pictures the unused rows stay as
            // empty layouts.
            viewParent.addView(line1);
            viewParent.addView(line2);
            viewParent.addView(line3);

        }

        return viewParent;
    }

    /**
     * Cells are sized as in the three-per-row path; indices 0 and 1 form the first row and 2 and 3
     * the second, whose cells add 8dp of top padding.
     */
    private LinearLayout dealFourImg(final Context context, LinearLayout viewParent, final List<CommentPictureBean> imgPaths, int pad) {
        LinearLayout line1 = new LinearLayout(context);
        line1.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout line2 = new LinearLayout(context);
        line2.setOrientation(LinearLayout.HORIZONTAL);

        for(int i = 0; i< imgPaths.size(); i++){
            SimpleDraweeView view = null;
            ViewGroup.LayoutParams params = null;
            int viewWidth = DeviceUtil.getDeviceWidth() - DeviceUtil.dip2px(ApplicationContext.application, pad + 16);
            final int finalI = i;
            final CommentPictureBean.ListPicBean listPicBean = imgPaths.get(i).getListPic();
            if (listPicBean == null) continue;
            if(i < 2){
                view = new SimpleDraweeView(context);
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                params.width = viewWidth / 3 + DeviceUtil.dip2px(ApplicationContext.application, 8);
                params.height = viewWidth / 3;

                view.setPadding(0, 0, DeviceUtil.dip2px(ApplicationContext.application, 8), 0);
                view.setImageURI(listPicBean.getUrl());
                view.setLayoutParams(params);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UEMAgent.onClick(view);
                        gotoLookUpAction(imgPaths, context, finalI);
                    }
                });
                if(listPicBean.getUrl() != null && ImgFormUtil.isGif(imgPaths.get(i).getOriginalPic().getUrl())){
                    line1.addView(addGifCorner(context, view, params, 8));
                }else {
                    line1.addView(view);
                }

            }else {
                view= new SimpleDraweeView(context);
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                params.width = viewWidth / 3 + DeviceUtil.dip2px(ApplicationContext.application, 8);
                params.height = viewWidth / 3;

                view.setPadding(0, DeviceUtil.dip2px(ApplicationContext.application, 8), DeviceUtil.dip2px(ApplicationContext.application, 8), 0);
                view.setImageURI(listPicBean.getUrl());
                view.setLayoutParams(params);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UEMAgent.onClick(view);
                        gotoLookUpAction(imgPaths, context, finalI);
                    }
                });
                if(listPicBean.getUrl() != null && ImgFormUtil.isGif(imgPaths.get(i).getOriginalPic().getUrl())){
                    line2.addView(addGifCorner(context, view, params, 8));
                }else {
                    line2.addView(view);
                }
            }
        }

        viewParent.addView(line1);
        viewParent.addView(line2);

        return viewParent;
    }

    /**
     * Wraps the picture in a RelativeLayout that takes the picture's own LayoutParams object and
     * places a 34x18dp badge at its bottom-right corner.
     */
    private View addGifCorner(Context context, SimpleDraweeView simpleDraweeView, ViewGroup.LayoutParams params, int margin){
        RelativeLayout layout = new RelativeLayout(context);
        layout.setLayoutParams(params);
        TextView textView = new TextView(context);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.width = DeviceUtil.dip2px(context, 34);
        textParams.height = DeviceUtil.dip2px(context, 18);
        textParams.alignWithParent = true;
        textParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        textParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The right margin is 5dp plus margin, so passing the cell's right padding keeps the badge
        // over the visible picture rather than over the padding strip.
        textParams.setMargins(0, 0, DeviceUtil.dip2px(context, 5+margin), DeviceUtil.dip2px(context, 5));

        textView.setLayoutParams(textParams);
        textView.setBackgroundResource(R.drawable.mglayout_icon_img_gif);

        layout.addView(simpleDraweeView);
        layout.addView(textView);

        return layout;
    }

    private void scaleImg(String path, Context context) {
        // A null or empty path does nothing; otherwise the same URL is used as both the large and
        // the small image.
        if(TextUtils.isEmpty(path)) return;
        CompereListBean mBundle = new CompereListBean();
        mBundle.setUrlPathLarge(path);
        mBundle.setUrlPathSmall(path);
        showImageDialog(mBundle, context);
    }

    protected void showImageDialog(CompereListBean mBundle, Context context) {

        ImageDialogFragment imageDialog = new ImageDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("location", "");
        bundle.putString("mMgDbId", "");
        bundle.putSerializable("COMPERE_BEAN", mBundle);
        imageDialog.setArguments(bundle);

        // context must be a FragmentActivity, or this cast throws ClassCastException.
        FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(imageDialog, "ImageDialogFragment");
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, where commit would throw.
        transaction.commitAllowingStateLoss();
    }

    public void gotoLookUpAction(List<CommentPictureBean> list, Context context, int index){
        ActionBean item = new ActionBean();
        item.type = "JUMP_INNER_NEW_PAGE";
        item.params.pageID = "JUMP_LOOKUP_IMGLIST";
        // The whole list goes under key 1 and the tapped index under key 2 for the lookup page,
        // before the router action runs, so the page can read both when it opens.
        RouterParams.getInstance().putParam("com.cmcc.valrerex.layout.useractivity.LookUpImagesActivity", 1, list);
        RouterParams.getInstance().putParam("com.cmcc.valrerex.layout.useractivity.LookUpImagesActivity", 2, index);
        RouterRule.getInstance().processAction(context, item);
    }

}
