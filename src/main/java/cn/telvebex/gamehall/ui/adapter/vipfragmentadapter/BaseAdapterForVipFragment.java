/*
 * Binds GameDetail items into the rows of a member-area game list and reports clicks to BI. Each
 * row gets its icon through Glide, a styled name, a description that falls back to tags, an action
 * icon chosen from the game's click type, and either a planned listing time or a price with a
 * store label. A row click and an action click both submit a BI event keyed by mode and click
 * kind, then open the detail page or start the game. The mode is fixed at construction, while
 * putAwayEnabled and labelName are public fields read at bind or click time, so callers set them
 * before binding.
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
import cn.telvebex.gamehall.widget.image.RoundImageView;
import cn.telvebex.gamehall.widget.textview.KorolevMediumTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Starts with no data, and convert casts every item, so only GameDetail objects may be added.
 */
public class BaseAdapterForVipFragment extends BaseQuickAdapter {
    /**
     * Set once in the constructor and used in three places: the image-mark rule, the action-icon
     * table and the BI event ids; values other than 0, 1 and 2 send no BI event and use the mode-1
     * icon table.
     */
    private int mode;
    private Context context;
    private GameNameHelper viewStyleHelper;
    private GameActionHelper gameActionHelper;
    /** 即将上架或没上架 */
    public boolean putAwayEnabled;

    /**
     * Only attached to BI events in mode 2; the default empty string is sent if the caller never
     * sets it.
     */
    public String labelName = "";

    public BaseAdapterForVipFragment(Context context, int mode) {
        super(R.layout.item_vip_fragment_put_away, null);
        this.mode = mode;
        this.putAwayEnabled = false;
        this.context = context;
        gameActionHelper = new GameActionHelper(this.context);
        viewStyleHelper = new GameNameHelper(this.context);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object object) {
        // A non-GameDetail item throws ClassCastException here.
        bindGame(helper, (GameDetail) object);
    }

    protected void bindGame(BaseViewHolder helper, GameDetail game) {
        RoundImageView portrait = (RoundImageView) helper.getView(R.id.game_img);
        TextView title = (TextView) helper.getView(R.id.game_name);
        TextView desc = (TextView) helper.getView(R.id.game_content);
        ImageView action = (ImageView) helper.getView(R.id.play_game);
        TextView free = (TextView) helper.getView(R.id.free);
        LinearLayout layout_prince = (LinearLayout) helper.getView(R.id.prince_lin);
        LinearLayout layout_plan_time_pay = (LinearLayout) helper.getView(R.id.plan_online_lin);
        TextView title_content_plan_time = (KorolevMediumTextView) helper.getView(R.id.plan_time);
        RelativeLayout item_rel = (RelativeLayout) helper.getView(R.id.item_rel);
        RelativeLayout free_rel = (RelativeLayout) helper.getView(R.id.free_rel);
        TextView selling_price = (TextView) helper.getView(R.id.selling_price);
        // A null game leaves every view as the recycled row last set it, including old click
        // listeners.
        if (game != null) {
            viewStyleHelper.resetImageMark(portrait);
            // Plain text goes in first; the builder below then applies the free sign and member
            // level styling over the same name.
            title.setText(game.gameName);
            viewStyleHelper
                    .nameBuilder().freeSign(game.freeSign).memberGameLevel(game.memberGameLevel)
                    .applyTo(title, game.gameName);
            // Placeholder and error share one color, so an icon that is missing or fails to load
            // shows the same flat fill.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.color.default_pic_loading_color)
                    .error(R.color.default_pic_loading_color);
            Glide.with(context)
                    .load(game.gameIcon)
                    .apply(options)
                    .into(portrait);
            boolean flag;
            // Mode 1 judges the whole game, while the other modes judge only its gameTypes list.
            if (mode == 1){
                flag = GameTypeUtil.needsImageMark(game);
            }else{
                flag = GameTypeUtil.needsImageMarkForTypes(game.gameTypes);
            }
            if (flag) {
                // The 20dp mark size is converted to pixels for the current display density.
                viewStyleHelper.setImageMark(portrait, DisplayUtil.dp2px(20.0F), 0);
            } else {
                viewStyleHelper.resetImageMark(portrait);
            }
            // A null or empty short description falls back to tags.
            desc.setText(
                    TextUtils.isEmpty(game.shortGameDesc) ? game.tags : game.shortGameDesc);

            String clickType;
            // Forced visible on every bind because the view may be recycled.
            action.setVisibility(View.VISIBLE);
            // The two icon tables differ in their fallback: in modes 0 and 2 an unknown type gets
            // list_play and "1" gets playicon_nobody, elsewhere "4" gets list_play and an unknown
            // type gets playicon_nobody; for example clickType "5" shows list_play in mode 0 but
            // playicon_nobody in mode 1.
            if (mode == 2 || mode == 0) {
                clickType = GameTypeUtil.getClickType(game);
                if ("3".equals(clickType)) {
                    action.setImageResource(R.drawable.list_trail);
                } else if ("2".equals(clickType)) {
                    action.setImageResource(R.drawable.list_play_gold);
                } else if ("1".equals(clickType)){
                    action.setImageResource(R.drawable.playicon_nobody);
                }
                else {
                    action.setImageResource(R.drawable.list_play);
                }
            }else{
                clickType = GameTypeUtil.getClickType(game);
                if ("3".equals(clickType)) {
                    action.setImageResource(R.drawable.list_trail);
                } else if ("2".equals(clickType)) {
                    action.setImageResource(R.drawable.list_play_gold);
                } else if ("4".equals(clickType)) {
                    action.setImageResource(R.drawable.list_play);
                } else {
                    action.setImageResource(R.drawable.playicon_nobody);
                }
            }
            // TextUtils.equals handles a null putawayStatus, which counts as not pending.
            if (TextUtils.equals(game.putawayStatus, "0") && putAwayEnabled) {
                layout_prince.setVisibility(View.GONE);
                // 待发布的游戏不显示价格，只显示上架时间
                if (!TextUtils.isEmpty(game.putawayTime)) {
                    layout_plan_time_pay.setVisibility(View.VISIBLE);
                    title_content_plan_time.setText(game.putawayTime);
                } else {
                    layout_plan_time_pay.setVisibility(View.GONE);
                }
            } else {
                layout_plan_time_pay.setVisibility(View.GONE);
                layout_prince.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the label's space in the layout.
                if (TextUtils.isEmpty(game.price)) {
                    free_rel.setVisibility(View.GONE);
                    selling_price.setVisibility(View.INVISIBLE);
                } else {
                    free_rel.setVisibility(View.VISIBLE);
                    free.setVisibility(View.VISIBLE);
                    free.setText(game.price);
                    // 单位为3时不显示商店售价
                    if (!TextUtils.equals(game.unit, "3")) {
                        // Skipped when unit is "3"; a null or unrecognised source yields an empty
                        // label, which hides the view.
                        String storePriceLabel = getStorePriceLabel(game.source);
                        if (!TextUtils.isEmpty(storePriceLabel)) {
                            selling_price.setText(storePriceLabel);
                            selling_price.setVisibility(View.VISIBLE);
                        } else {
                            selling_price.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        selling_price.setVisibility(View.INVISIBLE);
                    }
                }
            }
            // A new listener replaces the old one on each bind, so it always captures this row's
            // game; BI is sent before the detail page opens.
            item_rel.setOnClickListener(new NoDoubleNetClickListener(context) {

                @Override
                public void onNoDoubleClick(View v) {
                    submitVipBi(false, game.gameId);
                    new GameDetailActivity().startGameDetail(
                            BaseAdapterForVipFragment.this.context,
                            game);
                }
            });
            // Copied into an effectively final local so the anonymous listener can capture it.
            String finalClickType = clickType;
            action.setOnClickListener(new NoDoubleNetClickListener(context) {

                @Override
                public void onNoDoubleClick(View v) {
                    // The BI event is sent even when clickType "1" stops the game from starting.
                    submitVipBi(true, game.gameId);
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
     * The null guard is needed because a switch on a null String throws NullPointerException; an
     * unmatched source returns the empty string.
     */
    private String getStorePriceLabel(String source_statue) {
        String storePriceLabel = "";
        if (source_statue == null) {
            return storePriceLabel;
        }
        switch (source_statue) {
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
     * Chooses the event id from mode and click kind; for example mode 2 with a play click sends
     * memberarea_20 with the current labelName, and mode 0 with a row click sends memberarea_10.
     */
    private void submitVipBi(boolean isPlayClick, String gameId) {
        SimpleBIInfo.Creator creator = null;
        switch (mode) {
            case 0:// 最新上架
                if (isPlayClick) {
                    creator =
                            new SimpleBIInfo.Creator("memberarea_11", "会员专区")
                                    .rese8("点击 会员专区-最新上架-play按钮（xxx游戏）")
                                    .gameId(gameId);
                }else{
                    creator =
                            new SimpleBIInfo.Creator("memberarea_10", "会员专区")
                                    .rese8("点击 会员专区-最新上架-游戏图标（xxx游戏）")
                                    .gameId(gameId);
                }
                break;
            case 1:// 即将上架
                if (isPlayClick) {
                    creator =
                            new SimpleBIInfo.Creator("memberarea_17", "会员专区")
                                    .rese8("点击 会员专区-即将上架-试玩按钮（xxx游戏）")
                                    .gameId(gameId);
                }else{
                    creator =
                            new SimpleBIInfo.Creator("memberarea_16", "会员专区")
                                    .rese8("点击 会员专区-即将上架-游戏图标（xxx游戏）")
                                    .gameId(gameId);
                }
                break;
            case 2:// 标签
                if (isPlayClick) {
                    creator =
                            new SimpleBIInfo.Creator("memberarea_20", "会员专区")
                                    .rese8("点击 会员专区-xxx标签-play按钮（xxx游戏）")
                                    .gameId(gameId).labelName(labelName);
                }else{
                    creator =
                            new SimpleBIInfo.Creator("memberarea_19", "会员专区")
                                    .rese8("点击 会员专区-xxx标签-游戏图标（xxx游戏）")
                                    .gameId(gameId).labelName(labelName);
                }
                break;
        }
        // Modes outside 0 to 2 leave creator null, so nothing is submitted.
        if (creator != null) {
            creator.submit();
        }
    }
}
