/*
 * Binds GameDetail items into BaseQuickAdapter rows that it handles in pairs of positions for
 * spacing. convert casts each item and hands it to bindGame, which shows a bottom gap on the final
 * row or rows, sets the top margin and width, loads the icon and sets or clears an icon mark,
 * fills the description, play icon and price block, and then shows the price line only when
 * memberGameLevel is not 0. A row tap logs prosdk_1 and opens the detail screen; a play tap logs
 * prosdk_2 and launches the game only when its play type is "4".
 */
package cn.telvebex.gamehall.ui.adapter.gamelibrary;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.bi.SimpleBIInfo;
import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.listener.NoDoubleNetClickListener;
import cn.telvebex.gamehall.ui.activity.game_detail.GameDetailActivity;
import cn.telvebex.gamehall.util.GameTypeUtil;
import cn.telvebex.gamehall.util.DisplayUtil;
import cn.telvebex.gamehall.util.GameNameHelper;
import cn.telvebex.gamehall.util.game.GameActionHelper;
import cn.telvebex.gamehall.widget.image.RoundGameImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 游戏的分类的详情页面
 */
public class GameClassifyForGamesAdapter extends BaseQuickAdapter {

    /**
     * Affects only the icon mark: 1 asks GameTypeUtil.isMarkedGame(game), any other value asks
     * isMarkedGameType(game.gameTypes).
     */
    private int listType;
    private Context context;
    private GameActionHelper launchHelper;
    private GameNameHelper viewHelper;

    /**
     * Read on each bind; it decides the price contents, but the memberGameLevel check afterwards
     * decides the price line's final visibility.
     */
    public boolean hidePutAway;// 是否隐藏下架的游戏 true：隐藏 false 显示

    public GameClassifyForGamesAdapter(Context context, int listType) {
        super(R.layout.item_fragment_game_classify_games_put_away, null);
        this.listType = listType;
        hidePutAway = false;
        this.context = context;
        launchHelper = new GameActionHelper(this.context);
        viewHelper = new GameNameHelper(this.context);
    }

    private String priceLabel(String source) {
        String priceStr = "";
        switch (source == null ? "" : source) {
            case "1":
                priceStr = "TapTap售价";
                break;
            case "2":
                priceStr = "GooglePlay售价";
                break;
            case "3":
                priceStr = "AppStore售价";
                break;
        }
        return priceStr;
    }

    protected void bindGame(BaseViewHolder helper, final GameDetail game) {
        RelativeLayout itemRel = helper.getView(R.id.item_rel);
        RoundGameImageView gameImg = helper.getView(R.id.game_img);
        final TextView gamename = helper.getView(R.id.game_name);
        TextView gameContent = helper.getView(R.id.game_content);
        ImageView play_game = helper.getView(R.id.play_game);
        TextView free = helper.getView(R.id.free);
        LinearLayout princeLin = helper.getView(R.id.prince_lin);
        RelativeLayout freeLayout = helper.getView(R.id.free_rel);
        TextView bottomSellingPrice = helper.getView(R.id.selling_price);
        View gapView = helper.getView(R.id.gap_view);
        if (game != null) {
            int position = helper.getLayoutPosition();
            // An even count shows the gap on the last two positions and an odd count on the last
            // one: 6 items give positions 4 and 5, while 5 items give position 4.
            if (mData.size() % 2 == 0) {
                if (position == mData.size() - 1 || position == mData.size() - 2) {
                    gapView.setVisibility(View.VISIBLE);
                } else {
                    gapView.setVisibility(View.GONE);
                }
            } else {
                if (position == mData.size() - 1) {
                    gapView.setVisibility(View.VISIBLE);
                } else {
                    gapView.setVisibility(View.GONE);
                }
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemRel.getLayoutParams();
            // Edits the row's existing params in place. position / 2 is 0 only for positions 0 and
            // 1, which get 16dp; every later row gets 24dp.
            layoutParams.topMargin = position / 2 == 0 ? DisplayUtil.dp2px(16f) : DisplayUtil.dp2px(24f);
            int screenWidth = DisplayUtil.getScreenWidth();
            // Any non-negative position gets the screen width minus 24dp.
            if (position >= 0) {
                layoutParams.width = screenWidth - DisplayUtil.dp2px(24f);
            } else {
                layoutParams.width = screenWidth;
            }
            viewHelper.showGameName(gamename, game);
            gameImg.setHostGame(game);
            RequestOptions options = new RequestOptions()
                    .placeholder(R.color.default_pic_loading_color)
                    .error(R.color.default_pic_loading_color);

            Glide.with(context).load(game.gameIcon).apply(options).into(gameImg.getImageView());
            boolean flag = false;
            if (listType == 1) {
                if (GameTypeUtil.isMarkedGame(game)) {
                    flag = true;
                }
            } else {// 默认逻辑
                flag = GameTypeUtil.isMarkedGameType(game.gameTypes);
            }
            // The mark is set or cleared on every bind so a recycled icon never keeps the previous
            // game's mark.
            if (flag) {
                viewHelper.showIconMark(gameImg.getImageView(), DisplayUtil.dp2px(20f), 0);
            } else {
                viewHelper.hideIconMark(gameImg.getImageView());
            }
            gameContent.setText(!TextUtils.isEmpty(game.shortGameDesc) ? game.shortGameDesc : game.tags);
            // Only "4" maps to list_play; every other type, "1" to "3" included, shows
            // playicon_nobody. getPlayType must return non-null here.
            String gameType = GameTypeUtil.getPlayType(game);
            int resId = R.mipmap.playicon_nobody;
            if (gameType.equals("4")) {
                resId = R.mipmap.list_play;
            } else {
                resId = R.mipmap.playicon_nobody;
            }
            play_game.setImageResource(resId);

            // 是否隐藏下架的游戏
            if (TextUtils.equals(game.putawayStatus, "0") && hidePutAway) {//不上架并勾选不显示
                princeLin.setVisibility(View.GONE);
                if (TextUtils.isEmpty(game.putawayTime)) {
                }
            } else {
                princeLin.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(game.price)) {
                    freeLayout.setVisibility(View.GONE);
                    bottomSellingPrice.setText("");
                } else {
                    freeLayout.setVisibility(View.VISIBLE);
                    free.setVisibility(View.VISIBLE);
                    free.setText(game.price);
                    // Unit "3" suppresses the store label; otherwise a known source adds its
                    // label, e.g. source "3" shows "AppStore售价".
                    if (!TextUtils.equals(game.unit, "3")) {
                        String priceLabel = priceLabel(game.source);
                        if (!TextUtils.isEmpty(priceLabel)) {
                            bottomSellingPrice.setText(priceLabel);
                            bottomSellingPrice.setVisibility(View.VISIBLE);
                        } else {
                            bottomSellingPrice.setText("");
                        }
                    } else {
                        bottomSellingPrice.setText("");
                    }
                }
            }

            // This overrides the put-away branch: the price line ends up GONE exactly when
            // memberGameLevel is 0 and VISIBLE otherwise, whatever hidePutAway and putawayStatus
            // set.
            princeLin.setVisibility(View.VISIBLE);
            if (game.memberGameLevel==0) {
                princeLin.setVisibility(View.GONE);
            }
            itemRel.setOnClickListener(new NoDoubleNetClickListener(context) {
                @Override
                public void onNoDoubleClick(View v) {
                    new SimpleBIInfo.Creator("prosdk_1", "分省SDK首页").rese8("点击 分省SDK首页-游戏名称").gameId(game.gameId).submit();
                    GameDetailActivity activity = new GameDetailActivity();
                    activity.startGameDetail(context, game);

                }
            });
            play_game.setOnClickListener(new NoDoubleNetClickListener(context) {
                @Override
                public void onNoDoubleClick(View v) {
                    new SimpleBIInfo.Creator("prosdk_2", "分省SDK首页").rese8("点击 分省SDK首页-秒玩").gameId(game.gameId).submit();
                    // Recomputes the play type at click time; any type other than "4" logs the
                    // click without launching.
                    if (GameTypeUtil.getPlayType(game).equals("4"))
                        launchHelper.playGame(game);
                }
            });

        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        GameDetail game = (GameDetail) item;
        bindGame(helper, game);

    }

    /**
     * Empty body; calling it has no effect.
     */
    public void onPositionChanged(int position) {

    }
}
