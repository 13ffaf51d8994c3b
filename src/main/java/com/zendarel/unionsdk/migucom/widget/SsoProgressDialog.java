/*
 * Shows a centred, untitled loading dialog whose window has a transparent background, 80% opacity,
 * and ignores touches outside it. onCreate sets up the window, then inflates a layout resource
 * looked up by name through ResourceUtil2. initView can build a similar view in code: a rounded
 * translucent panel holding an endlessly spinning image, plus a styled message TextView. show
 * restarts that spin whenever the image view and animation already exist, so the rotation resumes
 * each time the dialog reappears.
 */
package com.zendarel.unionsdk.migucom.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.login.SsoManager;
import app.login.ResourceUtil2;

public class SsoProgressDialog extends Dialog {
    private Context mContext;
    private ImageView mImageView;
    /**
     * Kept in a field so show() can restart the same endless rotation on later shows.
     */
    Animation rotateAnimation;
    private TextView messageTv;//提示信息

    public SsoProgressDialog(Context context){
        super(context);
        mContext = context;
    }

    /**
     * RoundRectShape takes an x and a y radius for each of the four corners, hence eight values; 5
     * dp each gives evenly rounded corners. The fill is black at alpha 0xbb, about 73% opaque.
     */
    private Drawable getShapeDrawable() {
        int round = SsoManager.dpToPx(mContext, 5);
        float[] outerR = new float[]{round, round, round, round, round, round, round, round};
        RoundRectShape rr = new RoundRectShape(outerR, null, null);
        ShapeDrawable drawable = new ShapeDrawable(rr);
        drawable.getPaint().setColor(Color.parseColor("#bb000000"));
        return drawable;
    }

    private View initView() {
        LinearLayout layout = new LinearLayout(mContext);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(lp);
        layout.setBackgroundDrawable(getShapeDrawable());
        layout.setOrientation(LinearLayout.VERTICAL);

        // 添加加载图
        mImageView = new ImageView(mContext);
        // Converted from dp so the spinner stays 26 dp square at any screen density.
        int imageViewSize = SsoManager.dpToPx(mContext, 26);
        LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams(imageViewSize, imageViewSize);
        imgLp.setMargins(0, SsoManager.dpToPx(mContext, 12), 0, SsoManager.dpToPx(mContext, 10));
        imgLp.gravity = Gravity.CENTER_HORIZONTAL;
        mImageView.setLayoutParams(imgLp);
        mImageView.setImageDrawable(mContext.getResources().
                getDrawable(ResourceUtil2.getDrawableId(mContext, "sso_loading")));
        // Pivots at 0.5 of its own width and height, so the image spins about its centre rather
        // than its top-left corner.
        rotateAnimation = new RotateAnimation(0f, 360f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1500);
        // -1 equals Animation.INFINITE; with the linear interpolator and RESTART, each 1500 ms
        // turn runs at constant speed and loops without easing pauses.
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatMode(Animation.RESTART);

        mImageView.startAnimation(rotateAnimation);

        // 提示文案
        messageTv = new TextView(mContext);
        LinearLayout.LayoutParams msgLp = new LinearLayout.LayoutParams(SsoManager.dpToPx(mContext, 141), SsoManager.dpToPx(mContext, 25));
        msgLp.bottomMargin = SsoManager.dpToPx(mContext, 12);
        messageTv.setLayoutParams(msgLp);

        messageTv.setGravity(Gravity.CENTER);
        messageTv.setTextColor(Color.WHITE);
        messageTv.setTextSize(13);
        layout.addView(mImageView);
        return layout;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must stay before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets only the layout's own shape show, without the
        // default dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.alpha = 0.8f;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(false);
        setContentView(ResourceUtil2.getLayoutId(mContext, "migu_sso_progressdialog"));
    }

    @Override
    public void show() {
        // Both fields are set only inside initView, so until it runs this check skips the restart
        // instead of failing on null.
        if (mImageView != null && rotateAnimation != null) {
            mImageView.startAnimation(rotateAnimation);
        }
        super.show();
    }
}
