/*
 * Shows a game's media list on its detail page as image and video rows behind one leading empty
 * row, so adapter position p maps to media index p - 1. bindImage and bindVideo load each item and
 * register its view in imageViews by media index. A tap on any item builds one screen-position
 * record per registered view and opens the media viewer at the tapped index. Video rows configure
 * a SimpleVideo player and autoplay the first media item, sharing the videoPausedByUser flag in
 * AppState with releasePlayer and the play-button listener.
 */
package cn.telvebex.gamehall.ui.adapter.gameDetail;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.bi.SimpleBIInfo;
import cn.telvebex.gamehall.config.AppState;
import cn.telvebex.gamehall.model.bean.BI.VideoInfoLogBean;
import cn.telvebex.gamehall.model.bean.PictureAndVideoBean;
import cn.telvebex.gamehall.model.bean.media.MediaBaseBean;
import cn.telvebex.gamehall.model.listener.NoDoubleNetClickListener;
import cn.telvebex.gamehall.util.MediaLauncher;
import cn.telvebex.gamehall.util.StatisticsUtil;
import cn.telvebex.gamehall.util.StringUtil;
import cn.telvebex.gamehall.util.imageutil.ImageTransitionDesc;
import cn.telvebex.gamehall.util.imageutil.ImageUrlUtil;
import cn.telvebex.gamehall.widget.video.SimpleVideo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zendarel.uem.amberio.UEMAgent;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private ArrayList<MediaBaseBean> mediaList;
    private String gameId;
    /**
     * 0 shows images as landscape rows, and any other value uses the portrait image layout; for
     * videos, 1 leaves landscape unlocked and any other value locks it.
     */
    private int displayMode;
    /**
     * Adapter position (leading empty row included) of the item last started, or -1 once players
     * are released.
     */
    public int playingPosition = -1;
    /**
     * Indexed by media index, holding the view last bound for each image or video thumbnail. The
     * viewer's transition list is built from it in that same order.
     */
    private ArrayList<ImageView> imageViews = new ArrayList<>();

    /**
     * View type codes shared by getItemViewType, createHolder and GalleryHolder.
     */
    private static final int VIEW_TYPE_IMG_LAND = 0x00;
    private static final int VIEW_TYPE_VIDEO_LAND = 0x01;
    private static final int VIEW_TYPE_IMG_PORT = 0x02;
    public static final int VIEW_TYPE_EMPTY = 0x04;

    public GalleryAdapter(Activity activity, ArrayList<MediaBaseBean> mediaList, String gameId, int displayMode) {
        this.activity = activity;
        this.gameId = gameId;
        this.mediaList = mediaList;
        this.displayMode = displayMode;
    }

    /**
     * Stores view at media index position and keeps each view in one slot only. If the view sits
     * at another index, that slot gets a fresh ImageView, and the list is padded with fresh
     * ImageViews up to position. Example: with 2 entries and view already at index 0,
     * collectView(4, view) puts a new ImageView at 0, pads indices 2 to 4, then sets index 4 to
     * view, leaving 5 entries.
     */
    private void collectView(int position, ImageView view) {
        int old = imageViews.indexOf(view);
        if (old >= 0 && old != position) {
            imageViews.set(old, new ImageView(activity));
        }
        while (imageViews.size() <= position) {
            imageViews.add(new ImageView(activity));
        }
        imageViews.set(position, view);
    }

    /**
     * Takes a media index, not an adapter position. The view is registered before the null check,
     * so even a null entry keeps a slot in the viewer's transition list.
     */
    private void bindImage(int position, ImageView imageView) {
        collectView(position, imageView);
        MediaBaseBean mediaBaseBean = mediaList.get(position);
        if (mediaBaseBean == null) {
            return;
        }
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.round_stroke_6_default)
                .error(R.drawable.round_stroke_6_default);
        Glide.with(activity).load(ImageUrlUtil.buildUrl(mediaBaseBean.objectUrl)).apply(options).into(imageView);
        final int index = position;
        imageView.setOnClickListener(new NoDoubleNetClickListener(activity) {
            @Override
            public void onNoDoubleClick(View v) {
                new SimpleBIInfo.Creator("detail_11", "游戏详情终端页面")
                        .rese8("点击 游戏详情终端页第n张图片（xxx游戏名称）")
                        .gameId(gameId)
                        .index(index)
                        .submit();
                // One record per registered view, in media-index order, giving its visible bounds,
                // its scale type, and its screen position and size in extras under left, top,
                // width and height.
                ArrayList<ImageTransitionDesc> imgIndexs = new ArrayList<>();
                for (int i = 0; i < imageViews.size(); i++) {
                    Rect localBounds = new Rect();
                    ImageView imageview = imageViews.get(i);
                    imageview.getGlobalVisibleRect(localBounds);
                    ImageTransitionDesc transitionDesc = new ImageTransitionDesc();
                    transitionDesc.bounds = localBounds;
                    transitionDesc.scaleType = imageview.getScaleType();
                    int[] screenPos = new int[2];
                    imageview.getLocationOnScreen(screenPos);
                    Bundle extras = new Bundle();
                    extras.putInt("left", screenPos[0]);
                    extras.putInt("top", screenPos[1]);
                    extras.putInt("width", imageview.getWidth());
                    extras.putInt("height", imageview.getHeight());
                    transitionDesc.extras = extras;
                    imgIndexs.add(transitionDesc);
                }
                PictureAndVideoBean pictureAndVideoBean = new PictureAndVideoBean();
                pictureAndVideoBean.mediaBaseBeans = mediaList;
                // Passes the whole media list with the tapped index; the remaining arguments are
                // fixed for image taps.
                MediaLauncher.openMediaViewer(activity, pictureAndVideoBean, 0, index, 0, false, 0, 1, imgIndexs);
            }
        });
    }

    private void bindVideo(int position, SimpleVideo videoPlayer) {
        // Unlike bindImage, a null entry returns before collectView, so no slot is registered for
        // it here.
        MediaBaseBean mediaBaseBean = mediaList.get(position);
        if (mediaBaseBean == null) {
            return;
        }
        // A new thumbnail ImageView is made on every bind and registered at this index,
        // overwriting whatever view held that slot before.
        ImageView imageView = new ImageView(activity);
        collectView(position, imageView);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String coverUrl = StringUtil.formatUrl(mediaBaseBean.coverUrl);
        String objectUrl = StringUtil.formatUrl(mediaBaseBean.objectUrl);
        Glide.with(activity).load(ImageUrlUtil.buildUrl(coverUrl)).into(imageView);
        videoPlayer.setThumbImageView(imageView);
        videoPlayer.setShrinkImageRes(R.mipmap.quit_full_screen);
        videoPlayer.setEnlargeImageRes(R.mipmap.migu_full_screen);
        videoPlayer.setUp(objectUrl, true, "");
        videoPlayer.setIsTouchWiget(false);
        videoPlayer.setIsTouchWigetFull(false);
        videoPlayer.setNeedShowWifiTip(false);
        videoPlayer.setShowFullAnimation(false);
        videoPlayer.setRotateViewAuto(false);
        videoPlayer.setIsTouchWiget(false);
        videoPlayer.setIsTouchWigetFull(false);
        videoPlayer.setLooping(false);
        videoPlayer.setPlayTag(objectUrl + "0");
        videoPlayer.setPlayPosition(0);
        videoPlayer.setPosition(0);
        videoPlayer.initStartClick(activity);
        if (displayMode == 1) {
            videoPlayer.setShowFullAnimation(false);
            videoPlayer.setLockLand(false);
        } else {
            videoPlayer.setShowFullAnimation(false);
            videoPlayer.setLockLand(true);
        }

        videoPlayer.setRemainTime(mediaBaseBean.videoDuration);
        // the first media item starts playing on its own; its adapter position is 1
        if (position == 0) {
            videoPlayer.tryAutoPlay(videoPlayer, activity, false);
            playingPosition = 1;
        }
        // This check runs on every video bind at any position, not only when autoplay started
        // above; the event is skipped only while videoPausedByUser is set.
        if (!AppState.getInstance().videoPausedByUser) {
            new SimpleBIInfo.Creator("detail_14", "游戏详情终端页面")
                    .rese8("游戏详情终端页-视频自动播（xxx游戏）")
                    .gameId(gameId)
                    .submit();
        }
        // For the video's own slot, the record uses the thumbnail made in this bind; every other
        // slot uses its registered view.
        videoPlayer.getClick_view().setOnClickListener(v -> {
            videoPlayer.getCurrentPositionWhenPlaying();
            videoPlayer.checkNetworkAndHide();
            ArrayList<ImageTransitionDesc> imgIndexs = new ArrayList<>();
            for (int i = 0; i < imageViews.size(); i++) {
                Rect localBounds = new Rect();
                ImageView imageview = imageViews.get(i);
                imageview.getGlobalVisibleRect(localBounds);
                if (i == position) {
                    ImageTransitionDesc transitionDesc = new ImageTransitionDesc();
                    transitionDesc.bounds = localBounds;
                    transitionDesc.scaleType = imageView.getScaleType();
                    int startLocation[] = new int[2];
                    imageView.getLocationOnScreen(startLocation);
                    Bundle extras = new Bundle();
                    extras.putInt("left", startLocation[0]);
                    extras.putInt("top", startLocation[1]);
                    extras.putInt("width", imageView.getWidth());
                    extras.putInt("height", imageView.getHeight());
                    transitionDesc.extras = extras;
                    imgIndexs.add(transitionDesc);
                } else {
                    ImageTransitionDesc transitionDesc = new ImageTransitionDesc();
                    transitionDesc.bounds = localBounds;
                    transitionDesc.scaleType = imageview.getScaleType();
                    int[] screenPos = new int[2];
                    imageview.getLocationOnScreen(screenPos);
                    Bundle extras = new Bundle();
                    extras.putInt("left", screenPos[0]);
                    extras.putInt("top", screenPos[1]);
                    extras.putInt("width", imageview.getWidth());
                    extras.putInt("height", imageview.getHeight());
                    transitionDesc.extras = extras;
                    imgIndexs.add(transitionDesc);
                }
            }
            PictureAndVideoBean pictureAndVideoBean = new PictureAndVideoBean();
            pictureAndVideoBean.mediaBaseBeans = mediaList;
            // The boolean argument compares the player state with 2 at tap time, so it reflects
            // the state when the viewer opens, not when the row was bound.
            MediaLauncher.openMediaViewer(activity, pictureAndVideoBean, 0, position, mediaBaseBean.type, videoPlayer.getCurrentState() == 2, 5, 1, imgIndexs);
        });

        // The state-5 branch logs the pause event and sets videoPausedByUser, which suppresses
        // detail_14 and stops releasePlayer from releasing. The other branch logs the play event
        // plus a video info record with opType "2", then clears the flag.
        videoPlayer.setStartClickNoWifiListener(() -> {
            if (videoPlayer.getCurrentState() == 5) {
                AppState.getInstance().videoPausedByUser = true;
                new SimpleBIInfo.Creator("detail_17", "游戏详情终端页面")
                        .rese8("点击 游戏详情终端页-视频暂停按钮（xxx游戏）")
                        .gameId(gameId)
                        .submit();
            } else {
                new SimpleBIInfo.Creator("detail_13", "游戏详情终端页面")
                        .rese8("点击 游戏详情终端页-视频播放按钮（xxx游戏）")
                        .gameId(gameId)
                        .submit();
                VideoInfoLogBean videoInfoLogBean = new VideoInfoLogBean();
                videoInfoLogBean.opType = "2";
                videoInfoLogBean.videoId = mediaBaseBean.videoId;
                videoInfoLogBean.videoName = "";
                videoInfoLogBean.gameId = gameId;
                StatisticsUtil.logVideoInfo(videoInfoLogBean);
                AppState.getInstance().videoPausedByUser = false;
            }
        });
    }

    /**
     * Unknown view types fall through to the landscape image layout, because the default label
     * sits before VIEW_TYPE_IMG_LAND.
     */
    public GalleryHolder createHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            default:
            case VIEW_TYPE_IMG_LAND:
                view = LayoutInflater.from(activity).inflate(R.layout.item_game_detail_gallery_landscape, parent, false);
                break;
            case VIEW_TYPE_VIDEO_LAND:
                view = LayoutInflater.from(activity).inflate(R.layout.item_game_detail_gallery_landscape_video, parent, false);
                break;
            case VIEW_TYPE_IMG_PORT:
                view = LayoutInflater.from(activity).inflate(R.layout.item_game_detail_gallery_portrait, parent, false);
                break;
            case VIEW_TYPE_EMPTY:
                view = LayoutInflater.from(activity).inflate(R.layout.item_game_detail_empty, parent, false);
                break;
        }
        return new GalleryHolder(view, viewType);
    }

    /**
     * Does nothing while videoPausedByUser is set, so playingPosition keeps its value then;
     * otherwise all GSY videos are released and playingPosition becomes -1.
     */
    public void releasePlayer() {
        if (!AppState.getInstance().videoPausedByUser) {
            GSYVideoManager.releaseAllVideos();
            playingPosition = -1;
        }
    }

    /**
     * Takes an adapter position. The "play" payload routes to bindItemPayload, which starts the
     * player without rebinding the row.
     */
    public void refreshPlayingItem(int position) {
        notifyItemChanged(position, "play");
    }

    /**
     * Converts the adapter position to a media index by subtracting one; the empty leading row
     * binds nothing.
     */
    public void bindItem(GalleryHolder galleryHolder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == VIEW_TYPE_EMPTY) {
            return;
        }
        if ((viewType == VIEW_TYPE_IMG_LAND) || (viewType == VIEW_TYPE_IMG_PORT)) {
            bindImage(position - 1, galleryHolder.imageView);
        } else if (viewType == VIEW_TYPE_VIDEO_LAND) {
            bindVideo(position - 1, galleryHolder.videoView);
        }
    }

    /**
     * Only the first payload is read, and it must be a String. For "play", the row's player
     * autoplays and playingPosition becomes this adapter position: refreshPlayingItem(3) plays
     * media index 2 and stores 3. Other payloads leave the row as it is.
     */
    public void bindItemPayload(GalleryHolder galleryHolder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            bindItem(galleryHolder, position);
        } else {
            String type = (String) payloads.get(0);
            if ("play".equals(type)) {
                galleryHolder.videoView.tryAutoPlay(galleryHolder.videoView, activity, false);
                playingPosition = position;
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra row is counted for the leading empty item: 4 media give 5 rows, an empty list
        // gives 1, and a null list gives 0.
        if (mediaList == null) {
            return 0;
        } else {
            return mediaList.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position < 0) {
            return VIEW_TYPE_IMG_LAND;
        }
        // position 0 is an empty leading item, media starts at position 1
        if (position == 0) {
            return VIEW_TYPE_EMPTY;
        }
        // A null entry is typed as a landscape image. Type 1 is an image, landscape when
        // displayMode is 0 and portrait otherwise, and every other type is a video.
        MediaBaseBean mediaBaseBean = mediaList.get(position - 1);
        if (mediaBaseBean == null) {
            return VIEW_TYPE_IMG_LAND;
        } else {
            if (mediaBaseBean.type == 1) {
                return displayMode != 0 ? VIEW_TYPE_IMG_PORT : VIEW_TYPE_IMG_LAND;
            } else {
                return VIEW_TYPE_VIDEO_LAND;
            }
        }
    }

    /**
     * Only one view field is set, chosen by view type: image types look up imageView, and every
     * other type looks up videoView.
     */
    class GalleryHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private SimpleVideo videoView;

        private GalleryHolder(View view, int viewType) {
            super(view);
            if ((viewType == VIEW_TYPE_IMG_LAND) || (viewType == VIEW_TYPE_IMG_PORT)) {
                imageView = view.findViewById(R.id.item_gallery_img);
            } else {
                videoView = view.findViewById(R.id.item_gallery_video);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UEMAgent.addRecyclerViewClick(holder);
        bindItem((GalleryHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // The payload overload also registers the holder with UEMAgent, since bindItemPayload can
        // skip bindItem.
        UEMAgent.addRecyclerViewClick(holder);
        bindItemPayload((GalleryHolder) holder, position, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
