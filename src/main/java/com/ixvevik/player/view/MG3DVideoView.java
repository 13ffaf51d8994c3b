/*
 * Hosts one 3D or VR video view as its child and hands it back to the caller. init discards any
 * earlier child, creates an MGVideoView for VIDEO_TYPE_3D or an MGVRVideoView for VIDEO_TYPE_VR,
 * passes the orientation on and adds the new view, so only the latest call's type is in use.
 */
package com.ixvevik.player.view;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.valrerex.xlncz.javadish.MGLogUtil.MGLog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 注意：
 * 本类的作用为提供一个3D/VR视频的容器。例如：
 * MG3DVideoView dvView = (MG3DVideoView) findViewById(R.id.video_view_dv);
 * videoView = dvView.init(VIDEO_TYPE_VR, VIDEO_ORIENTATION_INVALID);
 * 如果多次切换类型，只会使用最近一次的类型。例如：
 * MG3DVideoView dvView = (MG3DVideoView) findViewById(R.id.video_view_dv);
 * videoView = dvView.init(VIDEO_TYPE_3D, VIDEO_ORIENTATION_VERTICAL);
 * ...
 * videoView = dvView.init(VIDEO_TYPE_VR, VIDEO_ORIENTATION_INVALID);
 */
public class MG3DVideoView extends FrameLayout {
    private static final String TAG = "MG3DVideoView";

    /**
     * 普通视频
     */
    public static final int VIDEO_TYPE_3D = 0;

    /**
     * VR视频
     */
    public static final int VIDEO_TYPE_VR = 1;

    /**
     * 不适用3D参数
     */
    public static final int VIDEO_ORIENTATION_INVALID = 0;

    /**
     * 3D上下排版（上眼为左眼）
     */
    public static final int VIDEO_ORIENTATION_HORIZONTAL = 1;

    /**
     * 3D平行排版（左眼为左眼）
     */
    public static final int VIDEO_ORIENTATION_VERTICAL = 2;

    /**
     * The child created by the last successful init call; null before the first init.
     */
    private MGBaseVideoView videoView;

    public MG3DVideoView(@NonNull Context context) {
        super(context);
    }

    public MG3DVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MG3DVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Source-only annotations: the IntDef lists let lint flag constants outside these sets at call
     * sites, but nothing is checked at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({VIDEO_TYPE_3D, VIDEO_TYPE_VR})
    @interface VideoType {}

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({VIDEO_ORIENTATION_INVALID, VIDEO_ORIENTATION_HORIZONTAL, VIDEO_ORIENTATION_VERTICAL})
    @interface VideoOrientation {}

    public MGBaseVideoView init(@VideoType int type, @VideoOrientation int orientation) {
        // removeAllViews also drops any other children added to the container, so after init the
        // new video view is the only child.
        if(videoView != null && getChildCount() > 0) {
            removeAllViews();
            videoView = null;
        }

        if(type == VIDEO_TYPE_3D) {
            videoView = new MGVideoView(getContext());

        } else if (VIDEO_TYPE_VR == type){
            videoView = new MGVRVideoView(getContext());
        } else {
            MGLog.e(TAG, "type error, please use MG3DVideoView.VIDEO_TYPE_XXX.");
        }

        if(videoView != null) {
            // The orientation is applied before addView, so the child has it before it is
            // attached.
            videoView.set3DVideoOrientation(orientation);
            addView(videoView);

        } else {
            MGLog.e(TAG, "videoView == null, MG3DVideoView has no MGBaseVideoView child, init failed.");
        }

        return videoView;
    }

}
