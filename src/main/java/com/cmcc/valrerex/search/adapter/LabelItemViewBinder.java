/*
 * Binds one search label row: a tip line, an optional clear-history action and a ViewFlipper of
 * clickable pictures. onBindViewHolder rebuilds the flipper's children from the item's picture
 * list each time a holder is bound. A tap on a picture with a web link records the session id,
 * reports the click and routes to an in-app web page. The holder owns the clear action: it
 * confirms through a dialog, deletes all stored search history and calls back to the owning screen
 * so it can reload. setControlListener separately wires a Fresco controller that resizes a view to
 * the loaded image's aspect ratio.
 */
package com.cmcc.valrerex.search.adapter;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.application.MGApplication;
import com.cmcc.valrerex.dialog.ClearHistoryDialog;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.Amber;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.search.TopicSimpleDraweeView;
import com.cmcc.valrerex.search.bean.LabelItem;
import com.cmcc.valrerex.search.bean.SearchHistory;
import com.cmcc.valrerex.search.bean.VideoPic;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zendarel.uem.amberio.UEMAgent;

import me.drakeet.multitype.ItemViewBinder;

public class LabelItemViewBinder extends ItemViewBinder<LabelItem, LabelItemViewBinder.ViewHolder> {

    /**
     * Used by the holder's dialog, which reaches it through the inner (non-static) ViewHolder
     * class.
     */
    private Context mContext;
    private LabelItemClickListener labelItemClickListener;

    public LabelItemViewBinder(Context context, LabelItemClickListener labelItemClickListener){
        this.labelItemClickListener = labelItemClickListener;
        this.mContext = context;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater  inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_search_label_item, parent, false);
        return new ViewHolder(root, labelItemClickListener);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull LabelItem item) {
        holder.tipTv.setText(item.tip);
        holder.clearTv.setVisibility(item.isClear?View.VISIBLE:View.GONE);

        // Holders are recycled, so pictures from the previously bound item are removed before this
        // item's pictures are added.
        holder.imageViewFlipper.removeAllViews();
        if(item.videoPicItems!=null && item.videoPicItems.size()>0){
            for(int i=0;i<item.videoPicItems.size(); i++){
                final VideoPic videoPic = item.videoPicItems.get(i);
                // Entries without a picture URL add no child, so the flipper can end up with fewer
                // children than the list has entries, or none.
                if(TextUtils.isEmpty(videoPic.picUrl))
                    continue;
                TopicSimpleDraweeView draweeView = new TopicSimpleDraweeView(holder.itemView.getContext());

                draweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_START);

                draweeView.setImageURI(Uri.parse(videoPic.picUrl));

                // Only pictures with a web link get a click listener; the others are shown but do
                // nothing when tapped.
                if(!TextUtils.isEmpty(videoPic.h5Url)){
                    draweeView.setOnClickListener(new View.OnClickListener(){

                        @Override
                        public void onClick(View v) {
                            UEMAgent.onClick(v);
                            // The current session id is saved to shared preferences before the
                            // click is reported and the page is opened.
                            SharedPreferencesHelper.getInstance(ApplicationContext.application).setValue("sid", Amber.getInstance().getSid());
                            Amber.getInstance().setSearchActiveClickAmberData(videoPic.name,"0",holder.itemView.getContext());
                            ActionBean actionBean  = new ActionBean();
                            actionBean.type= "JUMP_H5_BY_WEB_VIEW";
                            actionBean.params.url = videoPic.h5Url;
                            RouterRule.getInstance().processAction(holder.itemView.getContext(),actionBean);
                        }

                    });
                }

                holder.imageViewFlipper.addView(draweeView);
            }
            // Flipping starts only with two or more children; a single picture stays static and an
            // empty flipper shows nothing.
            if(holder.imageViewFlipper.getChildCount()>1)
                holder.imageViewFlipper.startFlipping();
        }
    }



    /**
     * Loads uri into view and, once the final image arrives, sets the view's width to viewWidth
     * and its height to keep the image's proportions. For example, an 800x400 image with viewWidth
     * 600 gives a height of 400*600/800 = 300. A null imageInfo leaves the layout as it is, and
     * any exception while resizing is logged.
     */
    public void setControlListener(final TopicSimpleDraweeView view, Uri uri, final int viewWidth) {
        BaseControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                if (imageInfo == null) {
                    return;
                }
                try{
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    int height = imageInfo.getHeight();
                    int width = imageInfo.getWidth();
                    params.width = viewWidth;
                    params.height = (int) ((float) (height * viewWidth) / (float) width);
                    view.setLayoutParams(params);
                }catch (Exception e){
                    LogUtil.e("专题计算抛出异常");
                }

            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
            }
        };
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder().setImageRequest(request);
        view.setController(controllerBuilder.setControllerListener(controllerListener).build());
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tipTv)
        TextView tipTv;
        @BindView(R.id.imageViewFlipper)
        ViewFlipper imageViewFlipper;
        @BindView(R.id.clearTv)
        TextView clearTv;

        LabelItemClickListener innerLabelItemClickListener;

        /**
         * ButterKnife.bind must run before the clear listener is attached, because clearTv is null
         * until binding fills it.
         */
        ViewHolder(View itemView, LabelItemClickListener labelItemClickListener) {
            super(itemView);
            innerLabelItemClickListener = labelItemClickListener;
            ButterKnife.bind(this, itemView);
            clearTv.setOnClickListener(v -> showDoalog());
        }

        /**
         * The dialog cannot be dismissed by back or outside touch, so the user must pick cancel or
         * clear. Clear deletes every SearchHistory row first, then asks the outer listener to
         * refresh, then dismisses.
         */
        private void showDoalog(){
            ClearHistoryDialog clearHistoryDialog = new ClearHistoryDialog(mContext);
                    clearHistoryDialog.show();
                    clearHistoryDialog.setCancelable(false);
                    clearHistoryDialog.setClearHistoryListen(new ClearHistoryDialog.ClearHistoryListen() {
                        @Override
                        public void cancle() {
                            clearHistoryDialog.dismiss();
                        }

                        @Override
                        public void clear() {
                            MGApplication.getInstance().getDaoSession().deleteAll(SearchHistory.class);
                            innerLabelItemClickListener.outerRefreshData();
                            clearHistoryDialog.dismiss();
                        }
                    });
        }
    }

    /**
     * Implemented by the owning screen to reload its data after search history has been cleared.
     */
    public interface LabelItemClickListener{
        void outerRefreshData();
    }
}
