/*
 * Lists recommended games vertically, one row per game, showing either a video or a cover image
 * with the icon, name, description and play button. setNewData arms a one-shot flag, and the first
 * video row bound at position 0 afterwards starts playing and clears it. getItemViewType gives
 * video and image rows separate view types. createBaseViewHolder registers each new item view with
 * ExposureTracker. A play tap starts the game through GameActionHelper, and a tap on the info row
 * or cover logs a BI event and opens the detail screen if the network is available.
 */
package cn.telvebex.gamehall.ui.adapter.game;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.base.BaseActivity;
import cn.telvebex.gamehall.bi.SimpleBIInfo;
import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.listener.NoDoubleClickListener;
import cn.telvebex.gamehall.ui.activity.game_detail.GameDetailActivity;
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

public class GameRecommendListAdapter extends BaseQuickAdapter {

    public int itemTypeVideo = 1;
    public int itemTypeNormal = 2;
    private BaseActivity activity;
    /**
     * Created once from the activity and reused to fill every row's name view.
     */
    private GameNameHelper nameBinder;
    private GameActionHelper gamePlayHelper;
    // 新数据到来后，首个视频自动播放一次
    private boolean pendingAutoPlay;

    public GameRecommendListAdapter(BaseActivity activity) {
        super(R.layout.migu_item_game_recommend_list);
        this.activity = activity;
        nameBinder = new GameNameHelper(activity);
        gamePlayHelper = new GameActionHelper(activity);
    }

    /**
     * Each bind builds a fresh thumbnail view holding the video cover and prepares the player for
     * gameDetail.videoUrl without looping.
     */
    private void bindVideo(AutoPlayShortVideo videoPlayer, final GameDetail gameDetail, int pos) {
        ImageView thumb = new ImageView(activity);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.round_stroke_6_default)
                .error(R.drawable.round_stroke_6_default);
        Glide.with(activity)
                .load(ImageUrlUtil.getImageUrl(gameDetail.videoCover))
                .apply(options)
                .into(thumb);
        videoPlayer.setThumbImageView(thumb);
        videoPlayer.setUp(gameDetail.videoUrl, true, "");
        videoPlayer.setLooping(false);
        videoPlayer.setNeedShowWifiTip(false);
        videoPlayer.bindStartClick(activity, "");
        // Clearing the flag first means later rebinds of position 0 do not autoplay again.
        if (pendingAutoPlay && pos == 0) {
            pendingAutoPlay = false;
            videoPlayer.startPlayLogic();
        }
    }


    protected void bindGame(BaseViewHolder holder, final GameDetail game) {
        int pos = holder.getLayoutPosition();
        ImageView image = holder.getView(R.id.image);
        AutoPlayShortVideo videoPlayer = holder.getView(R.id.video);
        // A null or empty videoUrl shows the cover image. Otherwise the player is shown. Both
        // views always get a visibility because recycled rows keep their previous state.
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
        // Uses tags when shortGameDesc is null or empty.
        String desc = !TextUtils.isEmpty(game.shortGameDesc) ? game.shortGameDesc : game.tags;
        gameDesc.setText(desc);
        ViewGroup gameRl = holder.getView(R.id.game_rl);

        String gameType = GameTypeUtil.getGameType(game);
        // The play icon is chosen only by whether the derived game type equals "4".
        listPlay.setImageResource(gameType.equals("4") ? R.mipmap.list_play : R.mipmap.playicon_nobody);

        // This play tap only starts the game and submits no BI event.
        listPlay.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                gamePlayHelper.playGame(game);
            }
        });

        // Tapping the row and tapping the cover both log prosdk_1 with the game id. With a network
        // they open the detail screen; without one they show a disconnect toast.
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
        // This runs per created holder, not per bind, so the tracker sees each inflated item view
        // once.
        ExposureTracker.getInstance().track((ViewGroup) view);
        return super.createBaseViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // A row with a video URL is type 1 and any other row is type 2. A null list or a negative
        // position falls back to the library default.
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
        // The flag is set after the data is replaced, so it applies to the next bind of position
        // 0.
        super.setNewData(data);
        pendingAutoPlay = true;
    }
}
