/*
 * Binds GameDetail items into BaseQuickAdapter rows showing icon, name, short description or tags,
 * a play button and an optional price line. convert casts each item and hands it to bindGame,
 * which sizes the row, picks the play icon from GameTypeUtil.getPlayType and listType, hides or
 * fills the price line from hidePutAway and the game's status, price, unit and source, and then
 * wires two click handlers. A row tap logs prosdk_1 and opens the detail screen; a play tap logs
 * prosdk_2 and launches the game through GameActionHelper unless the play type is "1".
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
 * 分类通用Adapter
 */
public class GameClassifyBaseAdapterForGameAttachFragment extends BaseQuickAdapter {

    /**
     * Only changes the play-icon mapping for play types outside "1" to "4": list_play when
     * listType is 0 or 2, playicon_nobody for any other listType.
     */
    private int listType;
    private Context context;
    /**
     * Package-private and 0 by default, in which case no position falls below it and every row
     * takes the full screen width.
     */
    int dividerPosition;
    private GameActionHelper launchHelper;
    private GameNameHelper viewHelper;

    /**
     * Read on each bind, so changing it affects visible rows only once they are bound again.
     */
    public boolean hidePutAway;// 是否隐藏下架的游戏 true：隐藏 false 显示

    public GameClassifyBaseAdapterForGameAttachFragment(Context context, int listType) {
        // Passes null as the initial data list.
        super(R.layout.item_vip_fragment_game_classify_put_away, null);
        this.listType = listType;
        hidePutAway = false;
        this.context = context;
        launchHelper = new GameActionHelper(this.context);
        viewHelper = new GameNameHelper(this.context);
    }

    /**
     * Maps source "1" to "3" to a store price label, and any other source, null too, to an empty
     * string.
     */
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
        if (game != null) {
            int position = helper.getLayoutPosition();
            // New params on every bind: 90dp tall with a 20dp top margin, then the width is
            // replaced. On a 1080px screen where 24dp is 72px, a row before dividerPosition gets
            // 1008px.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dp2px(90.0f));
            layoutParams.topMargin = DisplayUtil.dp2px(20.0f);
            int screenWidth = DisplayUtil.getScreenWidth();

            if (position < dividerPosition) {
                layoutParams.width = screenWidth - DisplayUtil.dp2px(24.0f);
            } else {
                layoutParams.width = screenWidth;
            }
            itemRel.setLayoutParams(layoutParams);
            viewHelper.showGameName(gamename, game);
            gameImg.setHostGame(game);
            RequestOptions options = new RequestOptions()
                    .placeholder(R.color.default_pic_loading_color)
                    .error(R.color.default_pic_loading_color);

            Glide.with(context).load(game.gameIcon).apply(options).into(gameImg.getImageView());
            // Falls back to tags when the short description is null or empty.
            gameContent.setText(!TextUtils.isEmpty(game.shortGameDesc) ? game.shortGameDesc : game.tags);
            String gameType = "";
            int resId = R.mipmap.playicon_nobody;
            play_game.setVisibility(View.VISIBLE);
            // Both branches agree on types "1" to "4" (1 nobody, 2 gold, 3 trial, 4 list_play);
            // they differ only for other values.
            if (listType == 2 || listType == 0) {
                gameType = GameTypeUtil.getPlayType(game);
                if ("3".equals(gameType)) {
                    resId = R.mipmap.list_trail;
                } else if ("2".equals(gameType)) {
                    resId = R.mipmap.list_play_gold;
                } else if ("1".equals(gameType)) {
                    resId = R.mipmap.playicon_nobody;
                } else
                    resId = R.mipmap.list_play;
            } else {
                gameType = GameTypeUtil.getPlayType(game);
                if ("3".equals(gameType)) {
                    resId = R.mipmap.list_trail;
                } else if ("2".equals(gameType)) {
                    resId = R.mipmap.list_play_gold;
                } else if ("4".equals(gameType)) {
                    resId = R.mipmap.list_play;
                } else {
                    resId = R.mipmap.playicon_nobody;
                }
            }
            play_game.setImageResource(resId);

            // 是否隐藏下架的游戏
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) gamename.getLayoutParams();
            // An off-shelf game ("0") with hidePutAway set hides the price line and drops the name
            // 14dp; a game with no price gets the same 14dp, and a priced game gets 0.
            if (TextUtils.equals(game.putawayStatus, "0") && hidePutAway) {//不上架并勾选不显示
                princeLin.setVisibility(View.GONE);
                lp.topMargin = DisplayUtil.dp2px(14.0f);
            } else {
                princeLin.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(game.price)) {
                    lp.topMargin = DisplayUtil.dp2px(14.0f);
                    freeLayout.setVisibility(View.GONE);
                    bottomSellingPrice.setText("");
                } else {
                    lp.topMargin = 0;
                    freeLayout.setVisibility(View.VISIBLE);
                    free.setVisibility(View.VISIBLE);
                    free.setText(game.price);
                    // Unit "3" suppresses the store label; otherwise source "2" with a price shows
                    // the price plus "GooglePlay售价".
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

            itemRel.setOnClickListener(new NoDoubleNetClickListener(context) {
                @Override
                public void onNoDoubleClick(View v) {
                    new SimpleBIInfo.Creator("prosdk_1", "分省SDK首页").rese8("点击 分省SDK首页-游戏名称").gameId(game.gameId).submit();
                    GameDetailActivity activity = new GameDetailActivity();
                    activity.startGameDetail(context, game);

                }
            });
            // Copied into a final local because gameType is reassigned and so can't be captured by
            // the listener.
            final String finalGameType = gameType;
            play_game.setOnClickListener(new NoDoubleNetClickListener(context) {
                @Override
                public void onNoDoubleClick(View v) {
                    new SimpleBIInfo.Creator("prosdk_2", "分省SDK首页").rese8("点击 分省SDK首页-秒玩").gameId(game.gameId).submit();
                    // Play type "1" logs the click but launches nothing.
                    if (TextUtils.equals(finalGameType, "1")) {
                        return;
                    }
                    launchHelper.playGame(game);
                }
            });

        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Assumes every item is a GameDetail; a null item reaches bindGame, which then binds
        // nothing.
        GameDetail game = (GameDetail) item;
        bindGame(helper, game);

    }
}
