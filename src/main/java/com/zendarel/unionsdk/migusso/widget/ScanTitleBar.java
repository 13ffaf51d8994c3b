/*
 * Builds, entirely in code, a vertical bar: a fixed-height RelativeLayout row holding a back icon
 * on the left, a centred title and a hidden right-hand text, with a thin divider view stacked
 * underneath. The back icon, right text and divider are public fields, so callers can attach click
 * handlers, change text or toggle visibility after construction.
 */
package com.zendarel.unionsdk.migusso.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.login.ResourceUtil2;

public class ScanTitleBar extends LinearLayout {

    public TextView rightText;
    public ImageView backIcon;
    public View divider;

    private String title = "";
    private Context context;
    private TextView titleView;

    /**
     * Set to false in the one-argument constructor before it is read, so that constructor always
     * gives the container the transparent background.
     */
    private boolean useWhiteBackground = true;
    private RelativeLayout container;
    /**
     * Reused as a scratch slot while building children. Each child gets a freshly allocated params
     * object, so reassigning the field does not alter views already added.
     */
    private RelativeLayout.LayoutParams layoutParams;

    public ScanTitleBar(Context context) {
        super(context);
        this.context = context;
        useWhiteBackground = false;

        // Vertical orientation puts the divider below the row container rather than beside it.
        this.setOrientation(VERTICAL);

        container = new RelativeLayout(this.context);
        if (useWhiteBackground) {
            container.setBackgroundColor(0xffffffff);
        } else {
            container.setBackgroundColor(0x00000000);
        }
        // The height is then overwritten with ResourceUtil2.dpToPx for 48, so the row keeps a
        // fixed height instead of wrapping its content.
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.height = ResourceUtil2.dpToPx(this.context, 48);
        container.setLayoutParams(layoutParams);
        this.addView(container);

        backIcon = new ImageView(this.context);
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.width = ResourceUtil2.dpToPx(this.context, 48);
        layoutParams.height = ResourceUtil2.dpToPx(this.context, 48);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backIcon.setLayoutParams(layoutParams);
        backIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The icon is a selector built from two drawables looked up by name, one for the normal
        // state and one for the pressed state.
        backIcon.setImageDrawable(ResourceUtil2.createSelector(context, ResourceUtil2.getDrawableId(context, "union_icon_back_white_default"), ResourceUtil2.getDrawableId(context, "union_icon_back_pressed")));
        container.addView(backIcon);

        titleView = new TextView(this.context);
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleView.setLayoutParams(layoutParams);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(0xff31363e);
        // At this point title still holds its empty initial value, so no text is set here.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        container.addView(titleView);

        rightText = new TextView(this.context);
        RelativeLayout.LayoutParams rightTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rightText.setLayoutParams(rightTextParams);
        rightText.setPadding(0, 0, ResourceUtil2.dpToPx(this.context, 16), 0);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // ColorStateList uses the first spec that matches. Not pressed gives white and pressed
        // gives 0xff989a9e, so the trailing empty catch-all spec is already covered by the first
        // two.
        rightText.setTextColor(new ColorStateList(new int[][]{{-android.R.attr.state_pressed}, {android.R.attr.state_pressed}, {}}, new int[]{0xffffffff, 0xff989a9e, 0xffffffff}));
        // Hidden by default; callers make it visible through the public field when the bar needs a
        // right-hand action.
        rightText.setVisibility(GONE);
        container.addView(rightText);

        divider = new View(this.context);
        // The divider is a child of the LinearLayout itself, not of the row, so it needs
        // LinearLayout params; its height comes from dpToPx(0.5f).
        LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResourceUtil2.dpToPx(this.context, 0.5f));
        divider.setLayoutParams(dividerLayoutParams);
        divider.setBackgroundColor(0xffd3d7d9);
        this.addView(divider);
    }

    /**
     * Only chains to LinearLayout and builds no child views, so rightText, backIcon and divider
     * stay null when the bar is created through this path.
     */
    public ScanTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
