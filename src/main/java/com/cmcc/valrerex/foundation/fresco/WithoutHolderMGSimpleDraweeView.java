/*
 * Variant of MGSimpleDraweeView that builds its Fresco hierarchy from the layout attributes but
 * always without a placeholder image, so nothing is drawn until the image arrives.
 */
package com.cmcc.valrerex.foundation.fresco;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.GenericDraweeHierarchyInflater;

/**
 * MGSimpleDraweeView without a placeholder image: nothing is drawn until the image has loaded,
 * whatever placeholder the layout names.
 */
public class WithoutHolderMGSimpleDraweeView extends MGSimpleDraweeView {

    public WithoutHolderMGSimpleDraweeView(Context context) {
        super(context);
    }

    public WithoutHolderMGSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WithoutHolderMGSimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void inflateHierarchy(Context context, AttributeSet attrs) {
        // Reads the Fresco hierarchy attributes from the layout into a builder, instead of
        // building the hierarchy straight away.
        GenericDraweeHierarchyBuilder builder = GenericDraweeHierarchyInflater.inflateBuilder(context, attrs);
        // Set after inflating, so it overrides any placeholder named in the layout.
        builder.setPlaceholderImage((Drawable) null);
        // The inflated builder holds the layout's aspect ratio, but the built hierarchy does not,
        // so it is applied to the view here.
        setAspectRatio(builder.getDesiredAspectRatio());
        setHierarchy(builder.build());
    }
}
