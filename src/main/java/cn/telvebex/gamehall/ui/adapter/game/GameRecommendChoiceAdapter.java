/*
 * Shows a horizontal strip of recommended games, each with either a video or a cover image, plus
 * an icon, name, description and play button. setNewData arms a one-shot flag. When bindGame next
 * reaches a video row at position 0, it hands the row to bindVideo, which clears the flag and
 * starts playback, so each new data set autoplays at most one video. getItemViewType splits rows
 * into video and image types. createBaseViewHolder registers every new item view with
 * ExposureTracker. Clicks log BI events, then either start the game through GameActionHelper or
 * open the detail screen when the network is available.
 */
package cn.telvebex.gamehall.ui.adapter.game;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.base.BaseActivity;
import cn.telvebex.gamehall.bi.SimpleBIInfo;
import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.listener.NoDoubleClickListener;
import cn.telvebex.gamehall.ui.activity.game_detail.GameDetailActivity;
import cn.telvebex.gamehall.util.DensityUtil;
import cn.telvebex.gamehall.util.GameNameHelper;
import cn.telvebex.gamehall.util.GameTypeUtil;
import cn.telvebex.gamehall.util.NetworkUtil;
import cn.telvebex.gamehall.util.ToastUtil;
import cn.telvebex.gamehall.util.exposure.ExposureTracker;
import cn.telvebex.gamehall.util.game.GameActionHelper;
import cn.telvebex.gamehall.util.imageutil.ImageUrlUtil;
import cn.telvebex.gamehall.widget.bannern.BannerClickListener;
import cn.telvebex.gamehall.widget.video.AutoPlayShortVideo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GameRecommendChoiceAdapter extends BaseQuickAdapter {

    /**
     * These values are returned by getItemViewType. They are public ints, so callers can compare
     * against them.
     */
    public int itemTypeVideo = 1;
    public int itemTypeNormal = 2;
    private BaseActivity activity;
    /**
     * Created once per adapter from the activity and reused for every row's name view.
     */
    private GameNameHelper nameBinder;
    private GameActionHelper gamePlayHelper;
    // 新数据到来后，首个视频自动播放一次
    private boolean pendingAutoPlay;

    public GameRecommendChoiceAdapter(BaseActivity activity) {
        // 加载精选推荐内容的布局
        super(R.layout.migu_item_game_recommend_choice_list);
        this.activity = activity;
        nameBinder = new GameNameHelper(activity);
        gamePlayHelper = new GameActionHelper(activity);
    }

    /**
     * Each bind creates a new thumbnail ImageView, loads the video cover into it, and hands it to
     * the player. The player is prepared for gameDetail.videoUrl with looping off.
     */
    private void bindVideo(AutoPlayShortVideo videoPlayer, final GameDetail gameDetail, int pos) {
        ImageView thumb = new ImageView(activity);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.round_stroke_2_default)
                .error(R.drawable.round_stroke_2_default);
        Glide.with(activity)
                .load(ImageUrlUtil.getImageUrl(gameDetail.videoCover))
                .apply(options)
                .into(thumb);
        videoPlayer.setThumbImageView(thumb);
        videoPlayer.setUp(gameDetail.videoUrl, true, "");
        videoPlayer.setLooping(false);
        videoPlayer.setNeedShowWifiTip(false);
        videoPlayer.bindStartClick(activity, "");
        // Clearing the flag before starting means later rebinds of position 0, such as when it
        // scrolls back into view, do not restart playback.
        if (pendingAutoPlay && pos == 0) {
            pendingAutoPlay = false;
            videoPlayer.startPlayLogic();
        }
    }

    // 游戏数据绑定到视图
    protected void bindGame(BaseViewHolder holder, final GameDetail game) {
        // getLayoutPosition drives both the autoplay check and the edge margins.
        int pos = holder.getLayoutPosition();
        ImageView image = holder.getView(R.id.image);
        AutoPlayShortVideo videoPlayer = holder.getView(R.id.video);
        // An empty or null videoUrl shows the cover image and hides the player. Otherwise the
        // reverse is done. Both visibilities are always set because recycled views keep the old
        // state.
        if (TextUtils.isEmpty(game.videoUrl)) {
            image.setVisibility(View.VISIBLE);
            videoPlayer.setVisibility(View.GONE);
            RequestOptions options = new RequestOptions()
                    .placeholder(R.color.default_pic_loading_color)
                    .error(R.color.default_pic_loading_color);
            Glide.with(activity)
                    .load(ImageUrlUtil.getImageUrl(game.gameCover))
                    .apply(options)
                    .into(image);
        } else {
            image.setVisibility(View.GONE);
            videoPlayer.setVisibility(View.VISIBLE);
            bindVideo(videoPlayer, game, pos);
        }

        ImageView gameIcon = holder.getView(R.id.game_icon);
        TextView gameName = holder.getView(R.id.game_name_tv);
        TextView gameDesc = holder.getView(R.id.game_desc_tv);
        ImageView listPlay = holder.getView(R.id.list_play);
        // 加载图片
        Glide.with(activity)
                .load(game.gameIcon)
                .into(gameIcon);

        nameBinder.setGameName(gameName, game);
        // Falls back to tags when shortGameDesc is empty or null.
        String desc = !TextUtils.isEmpty(game.shortGameDesc) ? game.shortGameDesc : game.tags;
        gameDesc.setText(desc);
        ViewGroup gameRl = holder.getView(R.id.game_rl);
        ViewGroup content = holder.getView(R.id.content);
        // Only the outer items get a 15dp margin, at the strip's start and end. With five items,
        // position 0 gets left 15dp, position 4 gets right 15dp, and 1 to 3 get none. With a
        // single item, the first branch wins, so it gets only the left margin.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) content.getLayoutParams();
        // 首项留左边距，末项留右边距
        if (pos == 0) {
            layoutParams.leftMargin = DensityUtil.dp2px(15);
            layoutParams.rightMargin = DensityUtil.dp2px(0);
        } else if (pos == mData.size() - 1) {
            layoutParams.leftMargin = DensityUtil.dp2px(0);
            layoutParams.rightMargin = DensityUtil.dp2px(15);
        } else {
            layoutParams.leftMargin = DensityUtil.dp2px(0);
            layoutParams.rightMargin = DensityUtil.dp2px(0);
        }
        String gameType = GameTypeUtil.getGameType(game);
        // The icon depends only on whether the derived game type equals "4".
        listPlay.setImageResource(gameType.equals("4") ? R.mipmap.list_play : R.mipmap.playicon_nobody);

        // A play tap logs prosdk_2 with the game id and then starts the game through
        // GameActionHelper.
        listPlay.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                new SimpleBIInfo.Creator("prosdk_2", "\u5206\u7701SDK\u9996\u9875")
                        .rese8("\u70b9\u51fb \u5206\u7701SDK\u9996\u9875-\u79d2\u73a9")
                        .gameId(game.gameId).submit();
                gamePlayHelper.playGame(game);
            }
        });

        // Tapping the info row or the cover image does the same thing: it logs prosdk_1, then
        // opens the detail screen, or shows a disconnect toast when there is no network.
        gameRl.setOnClickListener(new BannerClickListener() {
            @Override
            public void onSingleClick(View v) {
                new SimpleBIInfo.Creator("prosdk_1", "\u5206\u7701SDK\u9996\u9875")
                        .rese8("\u70b9\u51fb \u5206\u7701SDK\u9996\u9875-\u6e38\u620f\u540d\u79f0")
                        .gameId(game.gameId).submit();
                if (NetworkUtil.isNetworkAvailable()) {
                    new GameDetailActivity().startGameDetail(activity, game);
                } else {
                    ToastUtil.show((CharSequence) activity.getString(R.string.net_disconnect_check));
                }
            }
        });
        image.setOnClickListener(new BannerClickListener() {
            @Override
            public void onSingleClick(View v) {
                new SimpleBIInfo.Creator("prosdk_1", "\u5206\u7701SDK\u9996\u9875")
                        .rese8("\u70b9\u51fb \u5206\u7701SDK\u9996\u9875-\u6e38\u620f\u540d\u79f0")
                        .gameId(game.gameId).submit();
                if (NetworkUtil.isNetworkAvailable()) {
                    new GameDetailActivity().startGameDetail(activity, game);
                } else {
                    ToastUtil.show((CharSequence) activity.getString(R.string.net_disconnect_check));
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindGame(baseViewHolder, (GameDetail) o);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        // This runs once per holder creation, not per bind, so each inflated item view is
        // registered with the tracker a single time.
        ExposureTracker.getInstance().track((ViewGroup) view);
        return super.createBaseViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // A video row returns 1 and an image row returns 2. RecyclerView then reuses a holder only
        // for a row of the same kind. A null list or a negative position goes to the library's
        // default.
        if (mData != null && position >= 0) {
            GameDetail data = (GameDetail) getData().get(position);
            String videoUrl = data.videoUrl;
            if (!TextUtils.isEmpty(videoUrl)) {
                return itemTypeVideo;
            } else {
                return itemTypeNormal;
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public void setNewData(List data) {
        // The flag is set after the super call, so the next bind of a video at position 0
        // autoplays once.
        super.setNewData(data);
        pendingAutoPlay = true;
    }
}
