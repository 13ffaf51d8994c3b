/*
 * Shows a full-screen share popup that previews an image at 16:9 above four share-platform
 * buttons, then hands the chosen platform to a share implementation. A supplied Bitmap is first
 * written to external storage, and the resulting path replaces the image URL. initView sizes and
 * loads the preview, and initShowParam then shows the window or dismisses it. A failed save sets
 * mInterruptDisplay, which only stops the display if initView runs before initShowParam. Clicks
 * map a button to a platform, share, record statistics and dismiss; dismiss also recycles the
 * Bitmap.
 */
package com.cmcc.valrerex.foundation.share;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.ThirdPartContext;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.util.Amber;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.BitmapUtil;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.Platform;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.zendarel.mgfoundation.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Adds image preview, platform buttons and an optional world-cup layout to the base share popup,
 * and reads the base class's activity, views and share fields.
 */
public class ImageSharePopupWindow extends SharePopupWindow {
    private MGSimpleDraweeView mDraweeView;
    private RelativeLayout mContentView;
    private LinearLayout mPlatformView;
    private TextView mTvClose;
    private Configuration mConfiguration;
    /**
     * Value for setShareContentType that switches to the fixed-size world-cup layout.
     */
    public static final int CONTENT_TYPE_WORLD_CUP = 1;//世界杯的场景，分享图片的时候
    private int mShareContentType;
    /**
     * Set only by the Bitmap constructor and recycled in dismiss(), so the window cannot redraw it
     * after closing.
     */
    private Bitmap mBitmap;
    /**
     * Either the caller's URL or path, or the path saveToFile returns for mBitmap; also the image
     * passed to the share call.
     */
    private String mImgUrl;

    /**
     * Bitmap variant: the image is written to a file in initView, not here. The two trailing base
     * arguments are always empty strings.
     */
    public ImageSharePopupWindow(Activity activity, View parentView, String title, String subTitle, String shareUrl, String userIcon,
                                 Bitmap bitmap) {
        super(activity, parentView, title, subTitle, shareUrl, userIcon, "", "");
        this.mBitmap=bitmap;
    }
    public ImageSharePopupWindow(Activity activity, View parentView, String title, String subTitle, String shareUrl, String userIcon,
                                 String imgUrl) {
        super(activity, parentView, title, subTitle, shareUrl, userIcon, "", "");
        this.mImgUrl = imgUrl;
    }


    @Override
    public int getLayoutRes() {
        return R.layout.image_share_pop;
    }

    /**
     * Set when saving the Bitmap fails, which makes initShowParam dismiss instead of show;
     * dismiss() resets it.
     */
    private boolean mInterruptDisplay = false;

    @Override
    public void initView() {
        super.initView();
        try {
            // Measuring with unspecified specs (0) gives mContentView and mTvClose measured
            // heights before layout, which the size calculation below needs; a failure is only
            // printed.
            mRootView.measure(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mConfiguration = mActivity.getResources().getConfiguration();
        mDraweeView = (MGSimpleDraweeView) bind(R.id.sdv_image);
        mContentView = (RelativeLayout) bind(R.id.rl_content);
        mPlatformView = (LinearLayout) bind(R.id.ll_platform);
        mTvClose = (TextView) bind(R.id.tv_close, this);
        bind(R.id.share_facebook, this);
        bind(R.id.share_twitter, this);
        bind(R.id.share_weixin, this);
        bind(R.id.share_weixin_circle, this);
        //16:9的显示比例，限定大小
        int height = DeviceUtil.getScreenHeight();
        int nickHeight = mContentView.getMeasuredHeight();
        int gap = UiUtil.dp2px(16);
        int shareTo = UiUtil.dp2px(4);
        int screenShot = UiUtil.dp2px(18.9f);
        // Subtracts margins, the title block and the close button from the screen height. With a
        // 1920 px screen, gap 48, nickHeight 200, shareTo 12, screenShot 57 and a 100 px close
        // button, the result is 1920 - 260 - 205 = 1455.
        height = height - (gap + nickHeight + shareTo) - (screenShot + mTvClose.getMeasuredHeight() + gap);

        //根据宽高比设置图片大小
        int shotWidth = 16 * (height) / 9;
        ViewGroup.LayoutParams layoutParams = mDraweeView.getLayoutParams();
        // Continuing the example, the width is 16 * 1455 / 9 = 2586 after integer division.
        layoutParams.width = shotWidth;
        layoutParams.height = height;
        mDraweeView.setLayoutParams(layoutParams);
        if (mDraweeView != null) {
            // A Bitmap takes precedence over any URL; its saved path becomes mImgUrl, or null if
            // saving did not happen.
            if (mBitmap != null)
                mImgUrl = saveToFile(mBitmap);
            // Strings starting with http or file are loaded as they are; anything else is treated
            // as a local file path.
            if (mImgUrl != null && (mImgUrl.startsWith("http") || mImgUrl.startsWith("file")))
                mDraweeView.setImageURI(mImgUrl, shotWidth, height);
            else {
                String imgPath = "file://" + mImgUrl;
                mDraweeView.setImageURI(imgPath, shotWidth, height);
            }
        }
    }

    @Override
    public void initShowParam() {
        //设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(0));
        //设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // mInterruptDisplay is true only after saveToFile hit an exception, so the
        // storage-permission message is shown and the window closes.
        if (!mInterruptDisplay) {
            //显示窗口
            if (mActivity == null || mActivity.isFinishing()) return;
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setAnimationStyle(R.style.PopupRightAnimation);
            int[] location = new int[2];
            mParentView.getLocationInWindow(location);
            // Full-width, full-height window anchored at the parent view's window coordinates,
            // with right-slide animation.
            this.showAtLocation(mParentView, Gravity.TOP | Gravity.RIGHT, location[0], location[1]);//设置layout在PopupWindow中显示的位置
        } else {
            this.dismiss();
        }
    }

    @Override
    public void onViewClick(View v) {
        // Ids other than the four share buttons, such as the close button, leave platform null and
        // the source code empty. Whatever the share attempt throws is caught, and dismiss() runs
        // in every case.
        Platform platform = null;
        String shareSourceCode = "";
        int id = v.getId();
        if (R.id.share_facebook == id) {
            platform = Platform.FACEBOOK;
            // The source code string is passed unchanged to Amber.setShareAmberData together with
            // the content id and type.
            shareSourceCode = "13";
        } else if (R.id.share_twitter == id) {
            platform = Platform.TWITTER;
            shareSourceCode = "14";
        } else if (R.id.share_weixin == id) {
            platform = Platform.WECHAT;
            shareSourceCode = "01";
        } else if (R.id.share_weixin_circle == id) {
            platform = Platform.WECHARTCIRCLE;
            shareSourceCode = "02";
        }
        try {
            IShare openImpl = ThirdPartContext.getShareContext(mActivity, platform);
            // The callback keeps the share URL and content id and type for post-share task upload.
            ShareCallbackListener shareCallbackListener = new ShareCallbackListener(mActivity, mShareUrl,
                    mContentId, mContentType);
            openImpl.withTitle(mTitle).withSubTitle(mSubTitle).withImg(mImgUrl).withContentId(mContentId).withContentType(mContentType).withRedirectUrl(mShareUrl).setCallBackListener(shareCallbackListener).share();
            // Statistics are recorded after share() returns, but only if nothing in the chain
            // threw.
            String type = Amber.getShareSourceType(mContentType);
            Amber.getInstance().setShareAmberData(mContentId, type, shareSourceCode, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        // Clearing the flag lets a later display go ahead. Recycling releases the Bitmap's pixels,
        // so the same instance must not be shown again with it.
        super.dismiss();
        mInterruptDisplay = false;
        if (mBitmap != null)
            mBitmap.recycle();
    }


    /**
     * 保存图片
     */
    private String saveToFile(Bitmap snapshot) {
        // The file name is "snapshot_" plus the date in yyyy-MM-dd_HH-mm-ss, plus the epoch
        // milliseconds, plus ".jpg". The path comes from BitmapUtil.saveBitmapV2 only when
        // external storage is mounted. Unmounted storage returns null without setting
        // mInterruptDisplay, and an exception also shows a message and sets it.
        if (snapshot == null) return null;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
        StringBuilder sb = new StringBuilder();
        sb.append("snapshot_");
        sb.append(df.format(new Date()));
        sb.append(System.currentTimeMillis());
        sb.append(".jpg");
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                return BitmapUtil.saveBitmapV2(snapshot, sb.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("an error occured while writing file...", e);
            UiUtil.showMessage(ApplicationContext.application.getString(R.string.foundation_open_sdcard_pression));
            mInterruptDisplay = true;
        }
        return null;
    }

    /**
     * Only CONTENT_TYPE_WORLD_CUP changes the layout. It has an effect only after initView,
     * because initWorldCupShareParams returns while the views are still null.
     */
    public void setShareContentType(int type) {
        this.mShareContentType = type;
        if (mShareContentType == CONTENT_TYPE_WORLD_CUP)
            initWorldCupShareParams();
    }

    private void initWorldCupShareParams() {
        if (mContentView == null || mDraweeView == null || mPlatformView == null) return;
        // Uses the configuration captured in initView, not a fresh read.
        int orientation = mConfiguration.orientation;
        boolean isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE ? true : false;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mContentView.getLayoutParams();
        // The content area is stretched to the full screen size before the preview and buttons are
        // repositioned.
        layoutParams.height = DeviceUtil.getScreenHeight();
        layoutParams.width = DeviceUtil.getScreenWidth();
        mContentView.setLayoutParams(layoutParams);

        // Sizes are in dp and converted with dip2px: portrait uses top 60, 236 x 420, and
        // landscape uses top 18, 145 x 258.
        int draweeMarginTop = 60;
        int draweeWidth = 236;
        int draweeHeight = 420;
        if (isLandscape) {
            draweeMarginTop = 18;
            draweeWidth = 145;
            draweeHeight = 258;
        }
        RelativeLayout.LayoutParams draweeLayoutParams = (RelativeLayout.LayoutParams) mDraweeView.getLayoutParams();
        draweeLayoutParams.setMargins(0, DeviceUtil.dip2px(mActivity, draweeMarginTop), 0, 0);
        draweeLayoutParams.width = DeviceUtil.dip2px(mActivity, draweeWidth);
        draweeLayoutParams.height = DeviceUtil.dip2px(mActivity, draweeHeight);
        mDraweeView.setLayoutParams(draweeLayoutParams);

        // The gap above the platform row is 31 dp in portrait and 15 dp in landscape.
        int platformMarginTop = 31;
        if (isLandscape) {
            platformMarginTop = 15;
        }
        RelativeLayout.LayoutParams platformLayoutParams = (RelativeLayout.LayoutParams) mPlatformView.getLayoutParams();
        platformLayoutParams.setMargins(0, DeviceUtil.dip2px(mActivity, platformMarginTop), 0, 0);
        mPlatformView.setLayoutParams(platformLayoutParams);
    }

}
