/*
 * Binds GameDetail items into the member page's game-classify rows and reports clicks to BI. It
 * follows the same flow as BaseAdapterForVipFragment, with three differences. It also lays out
 * each row: fixed height and margin, a width tied to screen width, and a gap view that shows only
 * on the final row or rows. The icon sits inside a RoundGameImageView that is given the host game.
 * The BI ids differ, and the event text carries the game name; for pending games only the price
 * block is hidden, and no listing time is shown.
 */
package cn.telvebex.gamehall.ui.adapter.vipfragmentadapter;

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
import cn.telvebex.gamehall.util.game.GameActionHelper;
import cn.telvebex.gamehall.util.GameTypeUtil;
import cn.telvebex.gamehall.util.DisplayUtil;
import cn.telvebex.gamehall.util.GameNameHelper;
import cn.telvebex.gamehall.widget.image.RoundGameImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Starts with no data; convert casts each item to GameDetail, and the gap logic reads mData's
 * size.
 */
public class GameClassifyBaseAdapterForVipFragment extends BaseQuickAdapter {
    private int mode;
    private Context context;
    private GameNameHelper viewStyleHelper;
    private GameActionHelper gameActionHelper;
    /** 即将上架或没上架 */
    public boolean putAwayEnabled;

    /**
     * Embedded in mode-2 BI text; if left empty, the text simply has nothing between the page name
     * and the label word.
     */
    public String labelName = "";

    public GameClassifyBaseAdapterForVipFragment(Context context, int mode) {
        super(R.layout.item_vip_fragment_game_classify_put_away, null);
        this.mode = mode;
        this.putAwayEnabled = false;
        this.context = context;
        gameActionHelper = new GameActionHelper(this.context);
        viewStyleHelper = new GameNameHelper(this.context);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object object) {
        bindGame(helper, (GameDetail) object);
    }

    protected void bindGame(BaseViewHolder helper, GameDetail game) {
        RelativeLayout item_rel = (RelativeLayout) helper.getView(R.id.item_rel);
        RoundGameImageView portrait = (RoundGameImageView) helper.getView(R.id.game_img);
        TextView title = (TextView) helper.getView(R.id.game_name);
        TextView desc = (TextView) helper.getView(R.id.game_content);
        ImageView action = (ImageView) helper.getView(R.id.play_game);
        TextView free = (TextView) helper.getView(R.id.free);
        LinearLayout layout_prince = (LinearLayout) helper.getView(R.id.prince_lin);
        RelativeLayout free_rel = (RelativeLayout) helper.getView(R.id.free_rel);
        TextView selling_price = (TextView) helper.getView(R.id.selling_price);
        View gap_view = helper.getView(R.id.gap_view);
        // A null game skips all binding, so the recycled row keeps its earlier content and
        // listeners.
        if (game != null) {
            int layoutPosition = helper.getLayoutPosition();
            // With an even item count the last two positions show the gap, with an odd count only
            // the last; for example 6 items show it at positions 4 and 5, and 5 items only at 4;
            // every other row sets GONE explicitly because views are recycled.
            if (mData.size() % 2 == 0) {
                if (layoutPosition == mData.size() - 1
                        || layoutPosition == mData.size() - 2) {
                    gap_view.setVisibility(View.VISIBLE);
                }
                else {
                    gap_view.setVisibility(View.GONE);
                }
            }
            else {
                if (layoutPosition == mData.size() - 1) {
                    gap_view.setVisibility(View.VISIBLE);
                }
                else {
                    gap_view.setVisibility(View.GONE);
                }
            }
            // Width starts as MATCH_PARENT (-1) with a 90dp height and a 20dp bottom margin, then
            // is replaced below with an absolute width.
            RelativeLayout.LayoutParams lp_item_rel = new RelativeLayout.LayoutParams(-1, DisplayUtil.dp2px(90.0F));
            lp_item_rel.bottomMargin = DisplayUtil.dp2px(20.0F);
            int screenWidth = DisplayUtil.getScreenWidth();
            // A holder without a layout position (negative, such as RecyclerView's NO_POSITION of
            // -1) gets the full screen width; otherwise 24dp is subtracted, for example 1080px
            // minus 72px at density 3 gives 1008px.
            lp_item_rel.width =
                    layoutPosition >= 0
                            ? screenWidth - DisplayUtil.dp2px(24.0F)
                            : screenWidth;
            item_rel.setLayoutParams(lp_item_rel);
            viewStyleHelper.setGameName(title, game);
            // The host game is set before Glide loads into the wrapper's inner ImageView, which
            // also carries the image mark.
            portrait.setHostGame(game);
            RequestOptions options = new RequestOptions()
                    .placeholder(R.color.default_pic_loading_color)
                    .error(R.color.default_pic_loading_color);
            Glide.with(context)
                    .load(game.gameIcon)
                    .apply(options)
                    .into(portrait.getImageView());
            boolean flag;
            // Mode 1 judges the whole game, while the other modes judge only gameTypes.
            if (mode == 1) {
                flag = GameTypeUtil.needsImageMark(game);
            }
            else {
                flag = GameTypeUtil.needsImageMarkForTypes(game.gameTypes);
            }
            if (flag) {
                viewStyleHelper.setImageMark(portrait.getImageView(), DisplayUtil.dp2px(20.0F), 0);
            }
            else {
                viewStyleHelper.resetImageMark(portrait.getImageView());
            }
            desc.setText(
                    TextUtils.isEmpty(game.shortGameDesc) ? game.tags
                            : game.shortGameDesc);

            String clickType;
            action.setVisibility(View.VISIBLE);
            // Same icon tables as the other adapter: in modes 0 and 2 an unknown type falls back
            // to list_play, and elsewhere it falls back to playicon_nobody.
            if (mode == 2 || mode == 0) {
                clickType = GameTypeUtil.getClickType(game);
                if ("3".equals(clickType)) {
                    action.setImageResource(R.drawable.list_trail);
                }
                else if ("2".equals(clickType)) {
                    action.setImageResource(R.drawable.list_play_gold);
                }
                else if ("1".equals(clickType)) {
                    action.setImageResource(R.drawable.playicon_nobody);
                }
                else {
                    action.setImageResource(R.drawable.list_play);
                }
            }
            else {
                clickType = GameTypeUtil.getClickType(game);
                if ("3".equals(clickType)) {
                    action.setImageResource(R.drawable.list_trail);
                }
                else if ("2".equals(clickType)) {
                    action.setImageResource(R.drawable.list_play_gold);
                }
                else if ("4".equals(clickType)) {
                    action.setImageResource(R.drawable.list_play);
                }
                else {
                    action.setImageResource(R.drawable.playicon_nobody);
                }
            }
            // A null putawayStatus is not treated as pending, so the price block shows.
            if (TextUtils.equals(game.putawayStatus, "0") && putAwayEnabled) {
                layout_prince.setVisibility(View.GONE);
                // 待发布的游戏不显示价格
                TextUtils.isEmpty(game.putawayTime);
            }
            else {
                layout_prince.setVisibility(View.VISIBLE);
                // When there is no price, the label text is cleared but its visibility is left as
                // is, so a label from a recycled row does not linger.
                if (TextUtils.isEmpty(game.price)) {
                    free_rel.setVisibility(View.GONE);
                    selling_price.setText("");
                }
                else {
                    free_rel.setVisibility(View.VISIBLE);
                    free.setVisibility(View.VISIBLE);
                    free.setText(game.price);
                    // 单位为3时不显示商店售价
                    if (!TextUtils.equals(game.unit, "3")) {
                        String storePriceLabel =
                                getStorePriceLabel(game.source);
                        if (!TextUtils.isEmpty(storePriceLabel)) {
                            selling_price.setText(storePriceLabel);
                            selling_price.setVisibility(View.VISIBLE);
                        }
                        else {
                            selling_price.setText("");
                        }
                    }
                    else {
                        selling_price.setText("");
                    }
                }
            }
            // Rebound on each bind, so the listener always refers to this row's game; BI is
            // submitted before the detail page opens.
            item_rel.setOnClickListener(new NoDoubleNetClickListener(context) {

                @Override
                public void onNoDoubleClick(View v) {
                    submitGameBi(false, game.gameId, game);
                    new GameDetailActivity().startGameDetail(
                            GameClassifyBaseAdapterForVipFragment.this.context,
                            game);
                }
            });
            // Effectively final copy for capture by the anonymous listener.
            String finalClickType = clickType;
            action.setOnClickListener(new NoDoubleNetClickListener(context) {

                @Override
                public void onNoDoubleClick(View v) {
                    // BI fires before the clickType "1" check, so that type is reported even
                    // though the game does not start.
                    submitGameBi(true, game.gameId, game);
                    // 类型为1时不直接启动游戏
                    if (TextUtils.equals(finalClickType, "1")) {
                        return;
                    }
                    gameActionHelper.startGame(game);
                }
            });
        }

    }

    /**
     * The null check avoids the NullPointerException a String switch throws on null; unknown
     * sources return the empty string.
     */
    private String getStorePriceLabel(String source_statue) {
        String storePriceLabel = "";
        if (source_statue == null) {
            return storePriceLabel;
        }
        switch(source_statue) {
            case "1":
                storePriceLabel = "TapTap售价";
                break;
            case "2":
                storePriceLabel = "GooglePlay售价";
                break;
            case "3":
                storePriceLabel = "AppStore售价";
                break;
        }
        return storePriceLabel;
    }

    /**
     * Play clicks send yxmember_1 or yxmember_3 and row clicks send yxmember_0 or yxmember_2;
     * modes 0 and 1 share ids and differ only in their rese1 module name and text; game is
     * non-null here because the only callers are listeners created inside the non-null branch.
     */
    private void submitGameBi(boolean isPlayClick, String gameId, GameDetail game) {
        SimpleBIInfo.Creator creator = null;
        switch (mode) {
            case 0:// 最新上架
                if (isPlayClick) {
                    creator =
                            new SimpleBIInfo.Creator("yxmember_1", "游戏会员页")
                                    .rese8("点击 游戏会员页-最新上架模块-play（" + game.gameName + ")")
                                    .gameId(gameId)
                                    .rese1("最新上架模块");
                }
                else {
                    creator =
                            new SimpleBIInfo.Creator("yxmember_0", "游戏会员页")
                                    .rese8("点击 游戏会员页-最新上架模块-游戏图标（" + game.gameName + ")")
                                    .gameId(gameId)
                                    .rese1("最新上架模块");
                }
                break;
            case 1:// 即将上架
                if (isPlayClick) {
                    creator =
                            new SimpleBIInfo.Creator("yxmember_1", "游戏会员页")
                                    .rese8("点击 游戏会员页-即将上架模块-play（" + game.gameName + ")")
                                    .gameId(gameId)
                                    .rese1("即将上架模块");
                }
                else {
                    creator =
                            new SimpleBIInfo.Creator("yxmember_0", "游戏会员页")
                                    .rese8("点击 游戏会员页-即将上架模块-游戏图标（" + game.gameName + ")")
                                    .gameId(gameId)
                                    .rese1("即将上架模块");
                }
                break;
            case 2:// 标签
                if (isPlayClick) {
                    creator =
                            new SimpleBIInfo.Creator("yxmember_3", "游戏会员页")
                                    .rese8("点击 游戏会员页-" + labelName + "标签-play（"
                                            + game.gameName + ")")
                                    .gameId(gameId).labelName(labelName);
                }
                else {
                    creator =
                            new SimpleBIInfo.Creator("yxmember_2", "游戏会员页")
                                    .rese8("点击 游戏会员页-" + labelName + "-标签-游戏图标（"
                                            + game.gameName + ")")
                                    .gameId(gameId).labelName(labelName);
                }
                break;
        }
        // Any mode other than 0, 1 or 2 leaves creator null, so no event is sent.
        if (creator != null) {
            creator.submit();
        }
    }

    // 空实现
    public void onModeChanged(int mode) {
    }
}
