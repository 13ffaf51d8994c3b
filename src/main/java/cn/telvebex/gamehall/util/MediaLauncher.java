package cn.telvebex.gamehall.util;

import android.app.Activity;
import android.content.Intent;

import cn.telvebex.gamehall.model.bean.PictureAndVideoBean;
import cn.telvebex.gamehall.util.imageutil.ImageTransitionDesc;

import java.util.ArrayList;

/**
 * Opens the full-screen picture and video viewer.
 */
public class MediaLauncher {

    private static final String VIEWER = "cn.telvebex.gamehall.ui.activity.article.ArticleMediaDetailActivity";

    /**
     * @param process  where the shown video stands, in ms
     * @param position index of the item to show first
     * @param type     kind of the first item
     * @param playing  whether the video was playing when the viewer was asked for
     * @param fromPage page the viewer is opened from
     * @param mode     how the viewer opens
     * @param descs    where each item sits on screen, for the opening animation
     */
    public static void openMediaViewer(Activity activity, PictureAndVideoBean bean, int process, int position, int type,
                                       boolean playing, int fromPage, int mode, ArrayList<ImageTransitionDesc> descs) {
        Intent intent = new Intent();
        intent.setClassName(activity, VIEWER);
        intent.putExtra("pictureAndVideoBean", bean);
        intent.putExtra("currentProcess", process);
        intent.putExtra("currentPosition", position);
        intent.putExtra("type", type);
        intent.putExtra("isPlaying", playing);
        intent.putExtra("fromPageType", fromPage);
        intent.putExtra("mode", mode);
        intent.putParcelableArrayListExtra("descList", descs);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    public static void start(Activity activity, PictureAndVideoBean bean, int process, int position, int type,
                             boolean playing, int fromPage, int mode, ArrayList<ImageTransitionDesc> descs) {
        openMediaViewer(activity, bean, process, position, type, playing, fromPage, mode, descs);
    }

    public static void launch(Activity activity, PictureAndVideoBean bean, int process, int position, int type,
                              boolean playing, int fromPage, int mode, ArrayList<ImageTransitionDesc> descs) {
        openMediaViewer(activity, bean, process, position, type, playing, fromPage, mode, descs);
    }
}
