/*
 * Extends Fresco's SimpleDraweeView so that every setImageURI overload leads into the
 * four-argument Uri method. That method builds a progressive image request, resized only when both
 * sizes are positive, and installs a new controller. Before the load it passes the URI host to
 * NetworkUtil.proccessInetAddress. It also attaches an MGControllerListener carrying the current
 * listener, a node id, the full URL and the host. The node id comes from setAnalysisData or, if
 * none is set at the first load, from the context's simple class name, and then stays. Call
 * setSimpleListener and setAnalysisData before setImageURI, because both are captured when the
 * controller is built.
 */
package com.cmcc.valrerex.foundation.fresco;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.cmcc.valrerex.foundation.util.NetworkUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.GenericDraweeHierarchyInflater;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class MGSimpleDraweeView extends SimpleDraweeView {

    private MGSimpleListener mSimpleListener;
    private String mNodeId;

    public MGSimpleDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public MGSimpleDraweeView(Context context) {
        super(context);
    }

    public MGSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MGSimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Builds the hierarchy from XML attributes as the base view would, but forces the placeholder
     * to stretch with FIT_XY and applies the aspect ratio from the XML to the view.
     */
    @Override
    protected void inflateHierarchy(Context context, AttributeSet attrs) {
        GenericDraweeHierarchyBuilder builder =
                GenericDraweeHierarchyInflater.inflateBuilder(context, attrs);
        builder.setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        setAspectRatio(builder.getDesiredAspectRatio());
        setHierarchy(builder.build());
    }

    public MGSimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setImageURI(String uriString) {
        // Zero width and height mean no resizing; see the size check in the four-argument Uri
        // overload.
        setImageURI(uriString, 0, 0);
    }

    @Override
    public void setImageURI(Uri uri) {
        setImageURI(uri, 0, 0);
    }

    /**
     *
     * @param uriString 图片url
     */
    @Override
    public void setImageURI(String uriString, Object callerContext) {
        setImageURI(uriString, 0, 0, callerContext);
    }

    @Override
    public void setImageURI(Uri uri, Object callerContext) {
        setImageURI(uri, 0, 0, callerContext);
    }

    public void setImageURI(String uriString, int width, int height){
        // A null string becomes a null Uri, which the final overload ignores, so the current image
        // stays.
        Uri uri = (uriString != null) ? Uri.parse(uriString) : null;
        setImageURI(uri, width, height);
    }

    public void setImageURI(Uri uri, int width, int height){
        setImageURI(uri, width, height, null);
    }

    public void setImageURI(String uriString, int width, int height, Object callerContext){
        Uri uri = (uriString != null) ? Uri.parse(uriString) : null;
        setImageURI(uri, width, height, callerContext);

    }

    /**
     * Returns at once for a null Uri; otherwise it builds and sets a fresh controller on every
     * call.
     */
    public void setImageURI(Uri uri, int resizeW, int resizeH, Object callerContext){
        if(uri == null) return;
        // The node id given to the listener defaults to the simple class name of the view's context
        // when none has been set.
        if (mNodeId == null) mNodeId = getContext().getClass().getSimpleName();
        ImageRequest request;
        // Both sides must be positive. For example, 300 by 0 skips resizing, while 300 by 200 asks
        // the pipeline to decode the image near 300 by 200.
        if(resizeW > 0 && resizeH > 0){
            ResizeOptions options = new ResizeOptions(resizeW, resizeH);
            request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setResizeOptions(options)
                    .setProgressiveRenderingEnabled(true)
                    .build();
        }else{
            request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setProgressiveRenderingEnabled(true)
                    .build();
        }
        // Runs on every load with the Uri's host; a Uri without a host passes null.
        NetworkUtil.proccessInetAddress(uri.getHost());
        // Takes the current listener and node id at this moment, so later calls to
        // setSimpleListener or setAnalysisData affect only the next load.
        MGControllerListener listener = new MGControllerListener(mSimpleListener, mNodeId, uri.toString(), uri.getHost());
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        // A caller context is set only when one is given; otherwise the builder keeps its default.
        if(callerContext != null){
            builder.setCallerContext(callerContext);
        }
        // Handing over the old controller lets Fresco reuse it rather than start from scratch;
        // animated images start playing on their own.
        builder.setOldController(getController())
                .setImageRequest(request)
                .setControllerListener(listener)
                .setAutoPlayAnimations(true)
                .build();
        setController(builder.build());

    }

    /**
     * Takes effect on the next setImageURI call, not on a load already started.
     */
    public void setSimpleListener(MGSimpleListener listener) {
        this.mSimpleListener = listener;
    }

    /**
     * Sets the node id passed to the listener; once the fallback context name has been stored,
     * only this method replaces it.
     */
    public void setAnalysisData(String nodeId) {
        this.mNodeId = nodeId;
    }
}
