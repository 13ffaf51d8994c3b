/*
 * Shows a special-topic search result as a single full-width image that routes to the topic's
 * action when tapped. onCreateViewHolder inflates item_special_topic, and the ViewHolder binds
 * topicView and keeps the row's Context. onBindViewHolder makes the image visible, parses imgUrl
 * and passes the screen width to setControlListener. That method builds a Fresco controller whose
 * listener resizes the view once the final image arrives. A null item hides the image and removes
 * its click listener instead.
 */
package com.cmcc.valrerex.search.adapter;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.util.Amber;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.search.TopicSimpleDraweeView;
import com.cmcc.valrerex.search.bean.SpecialTopic;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zendarel.uem.amberio.UEMAgent;

import me.drakeet.multitype.ItemViewBinder;

public class SpecialTopicViewBinder extends ItemViewBinder<SpecialTopic,SpecialTopicViewBinder.ViewHolder>{

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_special_topic,parent,false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final SpecialTopic specialTopic) {
        // Any exception while binding is logged, and the binding steps after it are skipped.
        try {
            if (specialTopic != null) {
                holder.topicView.setVisibility(View.VISIBLE);
                Uri imgUri = null;
                // A null imgUrl leaves imgUri null, which setControlListener turns into a
                // controller with no image request.
                if (specialTopic.imgUrl != null) {
                    imgUri = Uri.parse(specialTopic.imgUrl);
                }
                // The screen width in pixels, not the parent's width, becomes the target width of
                // the image.
                DisplayMetrics displayMetrics = holder.context.getResources().getDisplayMetrics();
                setControlListener(holder.topicView, imgUri, displayMetrics.widthPixels);
                holder.topicView.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UEMAgent.onClick(v);
                        // Before routing, the tap is reported with an empty id, the topic name and
                        // the literal "3".
                        Amber.getInstance().setSearchBestShowAmberData("", specialTopic.name, "3",
                                v.getContext());
                        RouterRule.getInstance().processAction(holder.itemView.getContext(),
                                specialTopic.action);
                    }
                });
            }else {
                holder.topicView.setVisibility(View.GONE);
                // Clearing the listener keeps a recycled view from routing to a topic bound to it
                // earlier.
                holder.topicView.setOnClickListener(null);
            }
        }catch (Exception e){
            LogUtil.e("专题ViewBinder抛出异常");
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.specialtopic_name)
        TopicSimpleDraweeView topicView;
        /**
         * Captured once from the item view so binding can read display metrics without a parent
         * reference.
         */
        Context context;
        public ViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            ButterKnife.bind(this,itemView);
        }
    }


    /**
     * Attaches a new Fresco controller to view whose listener sets the view to the given width and
     * scales its height to keep the loaded image's aspect ratio. A null mUri yields a controller
     * without an image request.
     */
    public void setControlListener(final TopicSimpleDraweeView view, Uri mUri, final int width){
        BaseControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                // Without ImageInfo there are no dimensions to scale by, so the layout is left as
                // it is.
                if (imageInfo == null) {
                    return;
                }
                try {
                    ViewGroup.LayoutParams   layoutParams = view.getLayoutParams();
                    int w = imageInfo.getHeight();
                    int h = imageInfo.getWidth();
                    layoutParams.width = width;
                    // Here w holds the image height and h the image width, so the height becomes
                    // image height times target width over image width. For example, a 540-wide,
                    // 200-high image at width 1080 gives 1080*200/540 = 400 pixels.
                    float h_w = (float) (w * width) / h;
                    layoutParams.height = (int) h_w;
                    // Setting the params again is what makes the changed width and height take
                    // effect in a new layout pass.
                    view.setLayoutParams(layoutParams);
                }catch(Exception e){
                    LogUtil.e("专题计算高度抛出异常");
                }
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

            }

            @Override
            public void onFailure(String id, Throwable throwable) {

            }
        };

        ImageRequest imageRequest = null;
        if (mUri != null) {
            imageRequest = ImageRequestBuilder.newBuilderWithSource(mUri).build();
        }
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setControllerListener(controllerListener)
                .build();
        view.setController(controller);

    }
}
