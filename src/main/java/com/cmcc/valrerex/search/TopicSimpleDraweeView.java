/*
 * A Fresco SimpleDraweeView whose hierarchy inflation also applies the desired aspect ratio read
 * from its XML attributes, so the view sizes itself to that ratio.
 */
package com.cmcc.valrerex.search;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.GenericDraweeHierarchyInflater;
import com.facebook.drawee.view.SimpleDraweeView;

public class TopicSimpleDraweeView extends SimpleDraweeView {
    public TopicSimpleDraweeView(Context context) {
        super(context);
    }

    public TopicSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicSimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void inflateHierarchy(Context context, AttributeSet attrs) {
        // The builder is inflated once and used for both the ratio and the hierarchy, which keeps
        // the two consistent.
        GenericDraweeHierarchyBuilder builder = GenericDraweeHierarchyInflater.inflateBuilder(context, attrs);
        // 保持自身尺寸保持原始比例
        setAspectRatio(builder.getDesiredAspectRatio());
        setHierarchy(builder.build());
    }

}
