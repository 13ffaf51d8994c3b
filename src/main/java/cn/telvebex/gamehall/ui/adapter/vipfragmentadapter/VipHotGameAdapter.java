/*
 * Binds a RecyclerView of game rows, each showing either an inline short-video player or a still
 * picture, plus the game's icon, badge, name, description and a play button. Rows come from
 * `items`, which `replaceItems` fills before a full refresh. RecyclerView binds through the
 * payload overload, so `bindHolderWithPayloads` does the work. An empty payload list rebuilds the
 * whole row, while the strings "video_play" and "video_stop", sent by `updateVideoPlayState`, only
 * start autoplay or reset the player. Player callbacks write the shared `AppState` flags
 * `videoPlaying` and `videoIdle`, and auto-completion is passed to an optional
 * `VideoCompleteListener` with the row position.
 */
package cn.telvebex.gamehall.ui.adapter.vipfragmentadapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.bi.SimpleBIInfo;
import cn.telvebex.gamehall.config.AppState;
import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.bean.PictureAndVideoBean;
import cn.telvebex.gamehall.model.bean.media.MediaBaseBean;
import cn.telvebex.gamehall.model.bean.rsp.mine.UserVipInfoBeen;
import cn.telvebex.gamehall.model.bean.rsp.vip.VipHotGameBeen;
import cn.telvebex.gamehall.model.listener.NoDoubleNetClickListener;
import cn.telvebex.gamehall.ui.activity.cloud_runing_game.CloudGameAnimActivity;
import cn.telvebex.gamehall.ui.activity.game_detail.GameDetailActivity;
import cn.telvebex.gamehall.util.DensityUtil;
import cn.telvebex.gamehall.util.GameNameHelper;
import cn.telvebex.gamehall.util.GameTypeUtil;
import cn.telvebex.gamehall.util.MediaLauncher;
import cn.telvebex.gamehall.util.game.GameActionCallback;
import cn.telvebex.gamehall.util.game.GameActionHelper;
import cn.telvebex.gamehall.util.imageutil.ImageTransitionDesc;
import cn.telvebex.gamehall.util.imageutil.ImageUrlUtil;
import cn.telvebex.gamehall.widget.image.RoundGameImageView;
import cn.telvebex.gamehall.widget.image.RoundImageView;
import cn.telvebex.gamehall.widget.video.SimpleVideo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zendarel.uem.amberio.UEMAgent;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the `GameActionCallback`, so cloud-game launches requested through that interface
 * open `CloudGameAnimActivity` from the host activity.
 */
public class VipHotGameAdapter extends RecyclerView.Adapter<VipHotGameAdapter.VideoViewHolder> implements GameActionCallback {
    private Activity activity;
    /**
     * Owned by the adapter and never swapped for another list; `replaceItems` refills it in place,
     * and every bind and play-state lookup indexes into it by adapter position.
     */
    private ArrayList<VipHotGameBeen.ResultDataBean> items;
    private GameNameHelper badgeHelper;
    private GameActionHelper actionHelper;
    /**
     * Set to the row's game just before the play icon hands it to `actionHelper.startGame`, so it
     * holds the last game launched from a play button.
     */
    private GameDetail selectedGame;
    private VideoCompleteListener videoCompleteListener;

    /**
     * All helpers are built from the same activity, which is also used for Glide loads, click
     * guards and starting activities.
     */
    public VipHotGameAdapter(Activity activity) {
        this.activity = activity;
        this.items = new ArrayList<>();
        this.badgeHelper = new GameNameHelper(activity);
        this.actionHelper = new GameActionHelper(activity);
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
        SimpleVideo shortVideo;
        RoundImageView videoImage;
        RoundGameImageView gameImage;
        TextView gameName;
        TextView gameContent;
        ImageView playIcon;
        RelativeLayout bottomLayout,contentLayout;

        VideoViewHolder(View itemView) {
            super(itemView);
            shortVideo = (SimpleVideo) itemView.findViewById(R.id.video_short);
            videoImage = (RoundImageView) itemView.findViewById(R.id.video_img);
            gameImage = (RoundGameImageView) itemView.findViewById(R.id.game_img);
            gameName = (TextView) itemView.findViewById(R.id.game_name);
            gameContent = (TextView) itemView.findViewById(R.id.game_content);
            playIcon = (ImageView) itemView.findViewById(R.id.play_game);
            bottomLayout = (RelativeLayout) itemView.findViewById(R.id.bottom_layout);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.content);
        }
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row's root layout parameters are not taken from the
        // RecyclerView.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_vip_hot_game_layout, null);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        // RecyclerView's own default payload overload falls back to this method, and
        // `bindHolderWithPayloads` reaches it again through its super call, so `bindHolder` runs
        // on each bind.
        UEMAgent.addRecyclerViewClick(holder);
        bindHolder(holder,position);
    }

    @Override
    public void onBindViewHolder(@NonNull final VideoViewHolder holder, final int position, @NonNull List<Object> payloads) {
        UEMAgent.addRecyclerViewClick(holder);
        bindHolderWithPayloads(holder,position,payloads);
    }

    /**
     * Sets up one row's player: with no media it shows the game's recommend picture and hides the
     * player; otherwise it builds a thumbnail view, player options, a tap handler that opens full
     * media, and state callbacks. It also runs again on a "video_stop" payload, which resets the
     * player to its thumbnail.
     */
    private void bindVideoItem(final SimpleVideo shortVideo, final ImageView videoImage, final int position) {
        if(items.get(position) == null) return;
        if(items.get(position).mediaList == null || items.get(position).mediaList.isEmpty()) {
            videoImage.setVisibility(View.VISIBLE);
            shortVideo.setVisibility(View.GONE);
            // An empty `recommendPic` skips the load, so the view keeps whatever image it last
            // showed.
            if (!TextUtils.isEmpty(items.get(position).gameInfoResp.recommendPic)) {
                RequestOptions options = new RequestOptions()
                        .placeholder(R.color.default_pic_loading_color)
                        .error(R.color.default_pic_loading_color);
                Glide.with(activity).load(items.get(position).gameInfoResp.recommendPic).apply(options).into(videoImage);
            }
            return;
        }
        //设置视频封面
        videoImage.setVisibility(View.GONE);
        shortVideo.setVisibility(View.VISIBLE);
        // A fresh thumbnail view is made on every call, and the tap handler measures this exact
        // view for the transition bounds.
        final ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Both strings stay empty when the first media has no cover, so the player is then set up
        // with an empty URL and the orientation lock is left as it was.
        String url = "", imageUrl = "";
        if (items.get(position).mediaList.get(0) != null && items.get(position).mediaList.get(0).fileSize != null) {
            shortVideo.setRemainTime(items.get(position).mediaList.get(0).videoDuration);
        }
        if (items.get(position).mediaList.get(0).coverUrl != null) {
            imageUrl = items.get(position).mediaList.get(0).coverUrl;
            url = items.get(position).mediaList.get(0).url;
            // A portrait value of "1" leaves landscape unlocked for full screen, and any other
            // value, null included, locks it.
            if(TextUtils.equals(items.get(position).gameInfoResp.portrait, "1")){
                shortVideo.setShowFullAnimation(false);
                shortVideo.setLockLand(false);
            }else{
                shortVideo.setShowFullAnimation(false);
                shortVideo.setLockLand(true);
            }
        }
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.default_pic_loading_color)
                .error(R.color.default_pic_loading_color);
        Glide.with(activity).load(ImageUrlUtil.formatUrl(imageUrl)).apply(options).into(imageView);
        imageView.setOnClickListener(new NoDoubleNetClickListener(activity) {
            @Override
            public void onNoDoubleClick(View v) {
                // The thumbnail tap opens the game detail page, the same destination as the
                // picture view's tap.
                new GameDetailActivity().startGameDetail(activity, items.get(position).gameInfoResp);
            }
        });

        shortVideo.getClick_view().setOnClickListener(new NoDoubleNetClickListener(activity){
            @Override
            public void onNoDoubleClick(View v) {
                if (items.get(position).mediaList == null || items.get(position).mediaList.isEmpty()) return;
                // The current playback position is read before launching, so the full-screen media
                // view can resume from where the inline player was.
                int playPosition = shortVideo.getCurrentPositionWhenPlaying();
                VipHotGameBeen.MediaInfo mInfo = items.get(position).mediaList.get(0);
                int videoType = 0;
                // A non-numeric or missing media type falls back to 0, the same default
                // `bean.type` uses below.
                if (GameTypeUtil.isNumeric(mInfo.type)) videoType = Integer.parseInt(mInfo.type);
                ArrayList<ImageTransitionDesc> descs = new ArrayList<>();
                Rect bounds = new Rect();
                // Global visible bounds plus on-screen left, top, width and height go into the
                // transition description, letting the launched screen start its animation from the
                // thumbnail's place.
                imageView.getGlobalVisibleRect(bounds);
                ImageTransitionDesc itd = new ImageTransitionDesc();
                itd.bounds = bounds;
                itd.scaleType = imageView.getScaleType();
                int[] loc = new int[2];
                imageView.getLocationOnScreen(loc);
                Bundle bundle = new Bundle();
                bundle.putInt("left", loc[0]);
                bundle.putInt("top", loc[1]);
                bundle.putInt("width", imageView.getWidth());
                bundle.putInt("height", imageView.getHeight());
                itd.extras = bundle;
                descs.add(itd);
                MediaBaseBean bean = new MediaBaseBean();
                bean.coverUrl = mInfo.coverUrl;
                bean.fileSize = mInfo.fileSize;
                bean.objectUrl = mInfo.url;
                bean.portrait = GameTypeUtil.isNumeric(mInfo.portrait) ? Integer.parseInt(mInfo.portrait) : 0;
                bean.type = GameTypeUtil.isNumeric(mInfo.type) ? Integer.parseInt(mInfo.type) : 0;
                ArrayList<MediaBaseBean> mBeans = new ArrayList<>();
                mBeans.add(bean);
                PictureAndVideoBean pab = new PictureAndVideoBean();
                pab.mediaBaseBeans = mBeans;
                // state 2: the video is currently playing
                MediaLauncher.launch(activity, pab, playPosition, 0, videoType, shortVideo.getCurrentState() == 2, 6, 1, descs);
            }
        });
        shortVideo.setThumbImageView(imageView);
        shortVideo.setShrinkImageRes(R.drawable.quit_full_screen);
        shortVideo.setEnlargeImageRes(R.drawable.migu_full_screen);
        shortVideo.setUp(url, true, "");
        shortVideo.setIsTouchWiget(false);
        shortVideo.setIsTouchWigetFull(false);
        shortVideo.setNeedShowWifiTip(false);
        //关闭动画
        shortVideo.setShowFullAnimation(false);
        shortVideo.setRotateViewAuto(false);
        shortVideo.setIsTouchWiget(false);
        shortVideo.setIsTouchWigetFull(false);
        shortVideo.setLooping(false);
        // The tag joins URL and position, e.g. "a.mp4" at position 3 gives "a.mp43", so two rows
        // with the same URL still get different tags.
        shortVideo.setPlayTag(url + position);
        shortVideo.setPlayPosition(position);
        shortVideo.setPosition(position);
        shortVideo.initStartClick(activity);

        // onPrepared and onClickStartIcon set the shared AppState flags to playing, onClickStop
        // sets them to idle, and onAutoComplete only reports the position to the listener.
        shortVideo.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {
                AppState.getInstance().videoIdle = false;
                AppState.getInstance().videoPlaying = true;
            }

            @Override
            public void onClickStop(String url, Object... objects) {
                AppState.getInstance().videoIdle = true;
                AppState.getInstance().videoPlaying = false;
            }

            @Override
            public void onClickStartIcon(String url, Object... objects) {
                AppState.getInstance().videoPlaying = true;
                AppState.getInstance().videoIdle = false;
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                // With no listener set, onAutoComplete leaves videoPlaying unchanged.
                if (videoCompleteListener != null) {
                    AppState.getInstance().videoPlaying = true;
                    videoCompleteListener.onVideoComplete(position);
                }
            }
        });
        // When playback is started without Wi-Fi, `videoPlaying` becomes true for any player state
        // except 5.
        shortVideo.setStartClickNoWifiListener(new SimpleVideo.OnNoWifiStartListener() {
            @Override
            public void onNoWifiStart() {
                int state = shortVideo.getCurrentState();
                AppState.getInstance().videoPlaying = state != 5 ? true: false;
            }
        });
    }

    /**
     * Looks up the row at `position` and sends it a "video_play" or "video_stop" payload, setting
     * `videoPlaying` to match first. For example, `updateVideoPlayState(2, false)` on a video row
     * sets it false and calls `notifyItemChanged(2, "video_stop")`, which reaches the payload
     * branch of `bindHolderWithPayloads` and rebinds the player.
     */
    public void updateVideoPlayState(int position, boolean play) {
        // Non-video positions, or autoplay being off, go to GSYVideoManager.releaseAllVideos() and notify no row.
        if(!isVideoItem(position) || !AppState.getInstance().autoPlayEnabled) {
            GSYVideoManager.releaseAllVideos();
            return;
        }
        // `isVideoItem` has already checked that `position` is in range, so the loop always finds
        // its index and stops after one notification.
        for(int i = 0; i < items.size(); i++) {
            if(position == i) {
                String playState = "video_play";
                if(play) AppState.getInstance().videoPlaying = true;
                else {
                    AppState.getInstance().videoPlaying = false;
                    playState = "video_stop";
                }
                notifyItemChanged(i, playState);
                break;
            }
        }
    }

    @Override// 进入云端游戏
    public void openCloudGame(GameDetail detail,UserVipInfoBeen.ResultDataBean memberBean) {
        if(activity == null) return;
        Intent intent = new Intent(activity, CloudGameAnimActivity.class);
        intent.putExtra("gamedetail", detail);
        intent.putExtra("memberBean", memberBean);
        activity.startActivity(intent);
    }

    /**
     * Has an empty body, so the two-argument bind sets nothing on the row; all row content comes
     * from `bindHolderWithPayloads`.
     */
    public void bindHolder(final VideoViewHolder holder, final int position) {

    }

    /**
     * Full binds (empty payloads) set media, icon, texts and click handlers, while partial binds
     * only act on the play-state strings. The margin and the picture view's tap handler are set in
     * both cases.
     */
    public void bindHolderWithPayloads(@NonNull final VideoViewHolder holder, final int position,@NonNull List<Object> payloads) {
        // This super call routes back to this class's two-argument `onBindViewHolder`, through
        // RecyclerView's default payload overload.
        super.onBindViewHolder(holder, position, payloads);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.contentLayout.getLayoutParams();
        // Only the first row gets a 10dp left inset; the others get 0. The value is written on
        // every bind so that a recycled view never keeps the inset.
        int marginLeft = DensityUtil.dpToPx(position == 0 ? 10.0F : 0.0F);
        layoutParams.leftMargin = marginLeft;
        final VipHotGameBeen.ResultDataBean item = items.get(position);
        // The margin is set before this guard, so rows with no item or no game info still get
        // correct spacing but keep their old content.
        if(item == null ||item.gameInfoResp == null) return;
        if(payloads.isEmpty()) {
            if(items.get(position).mediaList != null && items.get(position).mediaList.size() > 0){
                // A first-media type of "1" marks a picture, shown from the media URL; any other
                // type, null included, is played as a video. This is the same rule `isVideoItem`
                // uses.
                if (!"1".equals(items.get(position).mediaList.get(0).type)){
                    //短视频
                    holder.videoImage.setVisibility(View.GONE);
                    holder.shortVideo.setVisibility(View.VISIBLE);
                    bindVideoItem(holder.shortVideo, holder.videoImage, position);
                }else {
                    //图片
                    holder.videoImage.setVisibility(View.VISIBLE);
                    holder.shortVideo.setVisibility(View.GONE);
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.color.default_pic_loading_color)
                            .error(R.color.default_pic_loading_color);
                    Glide.with(activity).load(items.get(position).mediaList.get(0).url).apply(options).into(holder.videoImage);
                }
            }else {
                //图片
                holder.videoImage.setVisibility(View.VISIBLE);
                holder.shortVideo.setVisibility(View.GONE);
                RequestOptions options = new RequestOptions()
                        .placeholder(R.color.default_pic_loading_color)
                        .error(R.color.default_pic_loading_color);
                Glide.with(activity).load(items.get(position).gameInfoResp.recommendPic).apply(options).into(holder.videoImage);
            }

            GameDetail gameInfo = item.gameInfoResp;
            if (gameInfo != null) {
                RequestOptions gameIconOptions = new RequestOptions()
                        .placeholder(R.color.default_pic_loading_color)
                        .error(R.color.default_pic_loading_color);
                Glide.with(activity).load(gameInfo.gameIcon).apply(gameIconOptions).into(holder.gameImage.getImageView());
                if (GameTypeUtil.hasBadge(gameInfo)){
                    badgeHelper.showBadge(holder.gameImage.getImageView());
                } else {
                    badgeHelper.hideBadge(holder.gameImage.getImageView());
                }
                badgeHelper.setGameName(holder.gameName, gameInfo);
                holder.gameImage.setHostGame(item.gameInfoResp);
                // The short description is shown when it has text, otherwise the game's tags.
                holder.gameContent.setText(!TextUtils.isEmpty(gameInfo.shortGameDesc) ? gameInfo.shortGameDesc : gameInfo.tags);
                final String gameType = GameTypeUtil.getPlayType(gameInfo);
                // Play types "3", "2" and "4" each get their own icon, and every other type gets
                // the default icon.
                if ("3".equals(gameType)) {
                    holder.playIcon.setImageResource(R.drawable.list_trail);
                } else if ("2".equals(gameType)) {
                    holder.playIcon.setImageResource(R.drawable.list_play_gold);
                } else if ("4".equals(gameType)) {
                    holder.playIcon.setImageResource(R.drawable.list_play);
                } else {
                    holder.playIcon.setImageResource(R.drawable.playicon_nobody);
                }

                holder.playIcon.setOnClickListener(new NoDoubleNetClickListener(activity) {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // Type "1" keeps its icon but does nothing on tap: no analytics event and
                        // no game start.
                        if (TextUtils.equals(gameType,"1")) return;
                        SimpleBIInfo.Creator creator = new SimpleBIInfo.Creator("yxmember_1", "会员中心页");
                        creator.rese8("点击 会员中心页-会员正在玩模块-play（" + item.gameInfoResp.gameName + ")")
                                .gameId(item.gameInfoResp.gameId)
                                .rese1("会员正在玩模块")
                                .submit();
                        // The analytics event is submitted before the game is started, and the
                        // launched game is recorded in `selectedGame`.
                        selectedGame = item.gameInfoResp;
                        actionHelper.startGame(selectedGame);
                    }
                });
            }
            holder.bottomLayout.setOnClickListener(new NoDoubleNetClickListener(activity) {
                @Override
                public void onNoDoubleClick(View v) {
                    SimpleBIInfo.Creator creator = new SimpleBIInfo.Creator("yxmember_0", "会员中心页");
                    creator.rese8("点击 会员中心页-会员正在玩模块-游戏图标（" + item.gameInfoResp.gameName + ")")
                            .gameId(item.gameInfoResp.gameId)
                            .rese1("会员正在玩模块")
                            .submit();
                    new GameDetailActivity().startGameDetail(activity, item.gameInfoResp);
                }
            });
        } else {
            for(Object payload : payloads) {
                // Payloads are matched by string equality, so objects other than these two strings
                // are ignored.
                if(payload.equals("video_play")) holder.shortVideo.tryAutoPlay(holder.shortVideo, activity, false);
                else if(payload.equals("video_stop")) bindVideoItem(holder.shortVideo, holder.videoImage,position);
            }
        }
        // Set after both branches, so partial (payload) binds also refresh this listener, and it
        // points at the item currently bound to the holder.
        holder.videoImage.setOnClickListener(new NoDoubleNetClickListener(activity) {
            @Override
            public void onNoDoubleClick(View v) {
                new GameDetailActivity().startGameDetail(activity, item.gameInfoResp);
            }
        });
    }

    /**
     * Only one listener is kept; passing null stops completion reports and leaves `videoPlaying`
     * untouched on completion.
     */
    public void setVideoCompleteListener(VideoCompleteListener videoCompleteListener) {
        this.videoCompleteListener = videoCompleteListener;
    }

    /**
     * The list passed in is copied into `items`, so later changes to the caller's list do not
     * reach the adapter without another call.
     */
    public void replaceItems(List<VipHotGameBeen.ResultDataBean> items){
        if(!this.items.isEmpty()) this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onPlayPositionChanged(int... positions) {
    }

    /**
     * True only for an in-range, non-null item whose first media entry is not type "1". For
     * example, a first media type of null gives true, while "1" or an empty media list gives
     * false.
     */
    public boolean isVideoItem(int pos) {
        return pos >= 0 && (items.size() > pos) && (items.get(pos) != null) && (items.get(pos).mediaList != null )&& (items.get(pos).mediaList.size() > 0) && !"1".equals(items.get(pos).mediaList.get(0).type);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Receives the adapter position of the row whose inline video finished playing by itself.
     */
    public interface VideoCompleteListener {
        void onVideoComplete(int position);
    }
}
