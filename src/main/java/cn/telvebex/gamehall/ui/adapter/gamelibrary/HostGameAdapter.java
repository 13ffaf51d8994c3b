/*
 * Binds HostGameBean rows into one of two layouts by view type (0 or 1), filling each game's name,
 * icon, optional tag and play icon from its GameDetail. displayMode, fixed at construction,
 * chooses the tag rule and the play-icon table. The click listeners made in bindGameItem read the
 * sourceType field when clicked, not when bound, so a later setSourceType call still routes BI
 * events for rows already shown. Each click first goes to reportClick, then opens the detail
 * screen or asks GamePlayHelper to play.
 */
package cn.telvebex.gamehall.ui.adapter.gamelibrary;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.bi.SimpleBIInfo;
import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.bean.gamelibrary.HostGameBean;
import cn.telvebex.gamehall.model.listener.NoDoubleNetClickListener;
import cn.telvebex.gamehall.ui.activity.game_detail.GameDetailActivity;
import cn.telvebex.gamehall.util.play.GamePlayHelper;
import cn.telvebex.gamehall.util.GameTypeUtils;
import cn.telvebex.gamehall.util.DensityUtil;
import cn.telvebex.gamehall.util.GameViewHelper;
import cn.telvebex.gamehall.widget.image.RoundGameImageView;
import cn.telvebex.gamehall.widget.textview.KorolevMediumTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * @Description：主机游戏ADAPTER
 */

public class HostGameAdapter extends BaseMultiItemQuickAdapter {
    /**
     * Chooses the rules in bindGameItem: 1 switches the tag check to GameTypeUtils.isHostGame, and
     * 0 or 2 select the first play-icon table while any other value selects the second.
     */
    private int displayMode;
    private Context context;
    private GameViewHelper viewHelper;
    private GamePlayHelper playHelper;
    /**
     * Starts at 0, and reportClick submits nothing for 0, so clicks send no BI event until
     * setSourceType is called with 1 or 2.
     */
    private int sourceType;

    /**
     * View type 0 is registered with the put-away layout and type 1 with the developer-console
     * layout; bindGameItem must look up view ids that exist in the matching layout.
     */
    public HostGameAdapter(Context context, int displayMode, List<HostGameBean> data) {
        super(data);
        this.addItemType(0, R.layout.item_game_attach_fragment_host_put_away);
        this.addItemType(1, R.layout.item_game_developer_console);
        this.displayMode = displayMode;
        this.context = context;
        playHelper = new GamePlayHelper(context);
        viewHelper = new GameViewHelper(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast holds because the constructor accepts only a List<HostGameBean>.
        HostGameBean hostGameBean = (HostGameBean) item;
        bindGameItem(helper, hostGameBean);
    }

    // Submits the BI click event for the page given by sourceType (1 game page, 2 member center)
    private void reportClick(boolean isPlay, String serviceId, GameDetail game, int sourceType) {
        // Any other value, including the default 0, falls through and submits no event.
        if (sourceType == 1) {
            if (isPlay) {
                // Play-button clicks use event id gameroot_3, and icon clicks below use
                // gameroot_2; the label text also embeds the game name.
                SimpleBIInfo.Creator creator = new SimpleBIInfo.Creator("gameroot_3", "游戏页面");
                creator.rese8("点击 游戏页面-主机游戏-play（"+game.gameName+")").gameId(serviceId).labelName("主机游戏模块").submit();
            } else {
                SimpleBIInfo.Creator creator = new SimpleBIInfo.Creator("gameroot_2", "游戏页面");
                creator.rese8("点击 游戏页面-主机游戏-游戏图标（"+game.gameName+")").gameId(serviceId).labelName("主机游戏模块").submit();
            }
        } else if (sourceType == 2) {
            if (isPlay) {
                SimpleBIInfo.Creator creator = new SimpleBIInfo.Creator("gameroot_3", "会员中心页");
                creator.rese8("点击 会员中心页-主机游戏-play（"+game.gameName+")").gameId(serviceId).labelName("主机游戏模块").submit();
            } else {
                SimpleBIInfo.Creator creator = new SimpleBIInfo.Creator("gameroot_2", "会员中心页");
                creator.rese8("点击 会员中心页-主机游戏-游戏图标（"+game.gameName+")").gameId(serviceId).labelName("主机游戏模块").submit();
            }
        }

    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * Type 0 binds nothing when the bean has no GameDetail, so the views keep whatever they showed
     * before; type 1 returns early in the same case.
     */
    protected void bindGameItem(BaseViewHolder holder, HostGameBean bean) {
        final GameDetail gameDetail = bean.getGameDetail();
        if (holder.getItemViewType() == 0) {
            RelativeLayout container = holder.getView(R.id.container);
            RoundGameImageView gameImg = holder.getView(R.id.game_img);
            TextView gameName = holder.getView(R.id.game_name);
            ImageView playImg = holder.getView(R.id.play_game);
            if (gameDetail != null) {
                // Both margins are reset on every bind because holders are reused. Every item gets
                // a 12dp left margin, and only the last item also gets a 12dp right margin. With 5
                // items, only position 4 ends up with both.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) container.getLayoutParams();
                lp.leftMargin = DensityUtil.dp2px(12f);
                lp.rightMargin = 0;
                if (holder.getLayoutPosition() == mData.size() - 1) {
                    lp.rightMargin = DensityUtil.dp2px(12f);
                }
                container.setLayoutParams(lp);
                viewHelper.setGameName(gameName, gameDetail);
                gameImg.setHostGame(gameDetail);
                RequestOptions options = new RequestOptions().placeholder(R.color.default_pic_loading_color).error(R.color.default_pic_loading_color);
                Glide.with(context).load(gameDetail.gameIcon).apply(options).into(gameImg.getImageView());
                // Mode 1 judges the whole GameDetail, while other modes judge only its gameTypes
                // value.
                boolean isCustomHostGame = displayMode == 1 ? GameTypeUtils.isHostGame(gameDetail) : GameTypeUtils.isHostGameType(gameDetail.gameTypes);
                if (isCustomHostGame) {
                    viewHelper.showTag(gameImg.getImageView(), DensityUtil.dp2px(20f), 0);
                } else {
                    viewHelper.hideTag(gameImg.getImageView());
                }
                String playType;
                int playIcon;
                // Play-type table for modes 0 and 2: "3" trail, "2" gold, "1" nobody icon, and
                // anything else, including null, list_play. For example, "5" gives list_play here
                // but playicon_nobody in the other table.
                if (displayMode == 2 || displayMode == 0) {
                    playType = GameTypeUtils.getPlayType(gameDetail);
                    if ("3".equals(playType)) {
                        playIcon = R.mipmap.list_trail;
                    } else if ("2".equals(playType)) {
                        playIcon = R.mipmap.list_play_gold;
                    } else if ("1".equals(playType)) {
                        playIcon = R.mipmap.playicon_nobody;
                    } else {
                        playIcon = R.mipmap.list_play;
                    }
                } else {
                    // Other modes: "4" is the only value that maps to list_play, and unmatched
                    // values get playicon_nobody.
                    playType = GameTypeUtils.getPlayType(gameDetail);
                    if ("3".equals(playType)) {
                        playIcon = R.mipmap.list_trail;
                    } else if ("2".equals(playType)) {
                        playIcon = R.mipmap.list_play_gold;
                    } else if ("4".equals(playType)) {
                        playIcon = R.mipmap.list_play;
                    } else {
                        playIcon = R.mipmap.playicon_nobody;
                    }
                }
                playImg.setImageResource(playIcon);
                gameImg.setOnClickListener(new NoDoubleNetClickListener(context) {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The event is reported before the detail screen is started.
                        reportClick(false, gameDetail.gameId, gameDetail, sourceType);
                        new GameDetailActivity().startGameDetail(context, gameDetail);
                    }
                });
                // Holds the play type computed at bind time, so the listener's check matches the
                // icon shown.
                final String finalPlayType = playType;
                playImg.setOnClickListener(new NoDoubleNetClickListener(context) {
                    @Override
                    public void onNoDoubleClick(View v) {
                        reportClick(true, gameDetail.gameId, gameDetail, sourceType);
                        // Play type "1" still reports the click but never reaches playHelper.play.
                        if (TextUtils.equals(finalPlayType, "1")) {
                            return;
                        }
                        playHelper.play(gameDetail);
                    }
                });
            }

        } else if (holder.getItemViewType() == 1) {
            if (gameDetail == null) {
                return;
            }
            RelativeLayout container = holder.getView(R.id.develop_item_game_layout);
            RoundGameImageView gameImg = holder.getView(R.id.develop_item_game_gameicon);
            TextView gameName = holder.getView(R.id.develop_item_game_gamename);
            KorolevMediumTextView gameNameEU = holder.getView(R.id.develop_item_game_gamename_eu);
            TextView gameDesc = holder.getView(R.id.develop_item_game_gamelabel);
            ImageView playImg = holder.getView(R.id.develop_item_game_playicon);
            // The English name is set on every bind, even when it is null.
            gameNameEU.setText(gameDetail.englishName);
            // Prefers shortGameDesc and falls back to tags. If both are empty, the label is not
            // cleared, so a reused holder can keep earlier text.
            if (gameDetail.shortGameDesc != null && !gameDetail.shortGameDesc.isEmpty()) {
                gameDesc.setText(gameDetail.shortGameDesc);
            } else {
                if (gameDetail.tags != null && !gameDetail.tags.isEmpty()) {
                    gameDesc.setText(gameDetail.tags);
                }
            }
            viewHelper.setGameName(gameName, gameDetail);
            gameImg.setHostGame(gameDetail);
            RequestOptions options = new RequestOptions().placeholder(R.color.default_pic_loading_color).error(R.color.default_pic_loading_color);
            Glide.with(context).load(gameDetail.gameIcon).apply(options).into(gameImg.getImageView());
            String playType;
            int playIcon;
            // Same icon tables as the type-0 branch, keyed the same way by displayMode.
            if (displayMode == 2 || displayMode == 0) {
                playType = GameTypeUtils.getPlayType(gameDetail);
                if ("3".equals(playType)) {
                    playIcon = R.mipmap.list_trail;
                } else if ("2".equals(playType)) {
                    playIcon = R.mipmap.list_play_gold;
                } else if ("1".equals(playType)) {
                    playIcon = R.mipmap.playicon_nobody;
                } else {
                    playIcon = R.mipmap.list_play;
                }
            } else {
                playType = GameTypeUtils.getPlayType(gameDetail);
                if ("3".equals(playType)) {
                    playIcon = R.mipmap.list_trail;
                } else if ("2".equals(playType)) {
                    playIcon = R.mipmap.list_play_gold;
                } else if ("4".equals(playType)) {
                    playIcon = R.mipmap.list_play;
                } else {
                    playIcon = R.mipmap.playicon_nobody;
                }
            }
            playImg.setImageResource(playIcon);
            gameImg.setOnClickListener(new NoDoubleNetClickListener(context) {
                @Override
                public void onNoDoubleClick(View v) {
                    reportClick(false, gameDetail.gameId, gameDetail, sourceType);
                    new GameDetailActivity().startGameDetail(context, gameDetail);
                }
            });
            final String finalPlayType = playType;
            playImg.setOnClickListener(new NoDoubleNetClickListener(context) {
                @Override
                public void onNoDoubleClick(View v) {
                    // As in type 0, the click is reported first and play type "1" stops before
                    // play.
                    reportClick(true, gameDetail.gameId, gameDetail, sourceType);
                    if (TextUtils.equals(finalPlayType, "1")) {
                        return;
                    }
                    playHelper.play(gameDetail);
                }
            });

        }
    }

}
