/*
 * One bottom-bar tab made of a title and an image. init sizes the image from the device width.
 * setData stores the button bean and shows its default colour and image. updateStatus swaps
 * between the default and activated values of that stored bean.
 */
package com.cmcc.valrerex.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.bean.FrameBean;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;

public class CustomTabView extends FrameLayout {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.img)
    MGSimpleDraweeView img;
    FrameBean.BottomBarBean.ButtonsBean buttonsBean;
    public String topBarId;

    public CustomTabView(Context context) {
        super(context);
        init(context);
    }

    public CustomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.layout_custom_tab, this);
        ButterKnife.bind(this, this);

        if (img != null) {
            //根据设计稿定义图片具体尺寸
            int deviceWidth = DeviceUtil.getDeviceWidth();
            // The height scales a 90-pixel design height against a 720-pixel design width, and the
            // width keeps a 140:90 ratio. A 1080-pixel screen gives a height of 135 and a width of
            // 210.
            int imgHeight = deviceWidth * 90 / 720;
            int imgWidth = imgHeight * 140 / 90;

            ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
            layoutParams.height = imgHeight;
            layoutParams.width = imgWidth;
            img.setLayoutParams(layoutParams);
        }
    }

    public void setData(FrameBean.BottomBarBean.ButtonsBean bean) {
        buttonsBean = bean;
        topBarId = buttonsBean.topBarID;
        title.setText(bean.displayText);
        // Color.parseColor throws on a malformed colour and nothing here catches it.
        title.setTextColor(Color.parseColor(bean.defaultTextColor));
        img.setImageURI(Uri.parse(bean.defaultImg));
    }

    /**
     * Needs setData first, because it reads the stored buttonsBean.
     */
    public void updateStatus(boolean selected) {

        title.setTextColor(Color.parseColor(selected ? buttonsBean.activatedTextColor : buttonsBean.defaultTextColor));
        img.setImageURI(Uri.parse(selected ? buttonsBean.activatedImg : buttonsBean.defaultImg));
    }

    public void setPlaceholderImage(int resId){
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setPlaceholderImage(resId)
                .build();
        // A new hierarchy replaces the old one, so any other settings made on the earlier
        // hierarchy are lost.
        img.setHierarchy(hierarchy);
    }
}
