/*
 * Binds game rows for a VIP page list by filling each row's name, icon, description, play icon and
 * either a price or a planned listing time from a GameDetail. The listType given at construction
 * picks the hot-game check, the mapping from play type to icon, and the analytics event that
 * clicks submit. Row and play-button clicks first submit that event through reportClickBI, then
 * open the detail page or start the game. The row at position 0 can also get its layout params
 * swapped, and they are restored when the view later binds to another position.
 */
package cn.telvebex.gamehall.ui.adapter.vipfragmentadapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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

public class VipCommingUpGamesAdapter extends BaseQuickAdapter {
    private GameActionHelper playActionHelper;
    private Context context;
    /**
     * Selects the BI module and the play-icon rules; values 0, 1 and 2 have events, and any other
     * value submits nothing and uses the same icon rules as 1.
     */
    private int listType;
    /**
     * Read on every bind, so a change made through the setter only shows once rows are rebound.
     */
    boolean firstItemMarginEnabled = true;
    /**
     * 是否显示上架时间
     * false: 不显示
     * true： 显示
     */
    public boolean showPutawayTime;

    private GameNameHelper imageHelper;

    /**
     * Used only when listType is 2, both in the event text and as the event's labelName.
     */
    public String labelName = "";

    public VipCommingUpGamesAdapter(Context context, int listType) {
        // No initial data is passed, and showPutawayTime starts false, so rows show the price
        // block until a caller sets it to true.
        super(R.layout.item_vip_fragment_comming_game_put_away, null);
        this.listType=listType;
        showPutawayTime = false;
        this.context = context;
        playActionHelper = new GameActionHelper(this.context);
        imageHelper = new GameNameHelper(this.context);
    }

    /**
     * For example, source "2" gives the GooglePlay price label, which bindItemView shows beside
     * the struck-through price.
     */
    private String getSourceLabel(String source) {
        // A null source or any code outside "1" to "3" yields an empty label, which callers
        // treat as no label.
        switch (source == null ? "" : source) {
            case "1":
                return "TapTap售价";
            case "2":
                return "GooglePlay售价";
            case "3":
                return "AppStore售价";
            default:
                return "";
        }
    }

    /**
     * playRe true means the play button was clicked and false means the row or icon was. Lists 0
     * and 1 share the yxmember_1/yxmember_0 ids and differ only in module text set through rese1,
     * while list 2 uses yxmember_3/yxmember_2 with labelName. Both callers pass a non-null detail,
     * since the listeners are only set after the null check.
     */
    private void reportClickBI(boolean playRe, String gameId, GameDetail detail) {
        SimpleBIInfo.Creator rese6Creator = null;
        switch (listType) {
            case 0:
                if (playRe) {
                    rese6Creator = new SimpleBIInfo.Creator("yxmember_1", "会员中心页")
                            .rese8("点击 会员中心页-最新上架模块-play（" + detail.gameName + ")")
                            .gameId(gameId)
                            .rese1("最新上架模块");
                } else {
                    rese6Creator = new SimpleBIInfo.Creator("yxmember_0", "会员中心页")
                            .rese8("点击 会员中心页-最新上架模块-游戏图标（" + detail.gameName + ")")
                            .gameId(gameId)
                            .rese1("最新上架模块");
                }
                break;
            case 1:
                if (playRe) {
                    rese6Creator = new SimpleBIInfo.Creator("yxmember_1", "会员中心页")
                            .rese8("点击 会员中心页-即将上架模块-play（" + detail.gameName + ")")
                            .gameId(gameId)
                            .rese1("即将上架模块");
                } else {
                    rese6Creator = new SimpleBIInfo.Creator("yxmember_0", "会员中心页")
                            .rese8("点击 会员中心页-即将上架模块-游戏图标（" + detail.gameName + ")")
                            .gameId(gameId)
                            .rese1("即将上架模块");
                }
                break;
            case 2:
                if (playRe) {
                    rese6Creator = new SimpleBIInfo.Creator("yxmember_3", "会员中心页")
                            .rese8("点击 会员中心页-" + labelName + "标签-play（" + detail.gameName + ")")
                            .gameId(gameId)
                            .labelName(labelName);
                } else {
                    rese6Creator = new SimpleBIInfo.Creator("yxmember_2", "会员中心页")
                            .rese8("点击 会员中心页-" + labelName + "-标签-游戏图标（" + detail.gameName + ")")
                            .gameId(gameId)
                            .labelName(labelName);
                }
                break;
            default:
                break;
        }
        if (rese6Creator != null) {
            rese6Creator.submit();
        }
    }

    /**
     * A null detail skips all binding, so the row's views keep whatever they last showed.
     */
    protected void bindItemView(BaseViewHolder helper, final GameDetail detail) {
        final RoundGameImageView heroImg = helper.getView(R.id.game_img);
        TextView heroName = helper.getView(R.id.game_name);
        TextView gameContent = helper.getView(R.id.game_content);
        ImageView playGame = helper.getView(R.id.play_game);
        TextView memberFree = helper.getView(R.id.member_free);
        TextView contentFree = helper.getView(R.id.free);
        LinearLayout princeLin = helper.getView(R.id.prince_lin);
        LinearLayout planOnlineLin = helper.getView(R.id.plan_online_lin);
        TextView princeTV = helper.getView(R.id.plan_time);
        RelativeLayout rel = helper.getView(R.id.item_rel);
        RelativeLayout relContent = helper.getView(R.id.free_rel);
        TextView contentSellingPrice = helper.getView(R.id.selling_price);
        if (detail != null) {
            imageHelper.setGameName(heroName, detail);
            heroImg.setHostGame(detail);
            // The placeholder and the error image are the same loading color, so a failed icon
            // load looks the same as one still pending.
            RequestOptions options = new RequestOptions().placeholder(R.color.default_pic_loading_color).error(R.color.default_pic_loading_color);

            Glide.with(context).load(detail.gameIcon).apply(options).into(heroImg.getImageView());
            boolean isHotGame;
            // List 1 judges hotness from the whole detail and the other lists only from gameTypes.
            // The style is cleared on the else path because views are reused across rows.
            if (listType == 1) {
                isHotGame = GameTypeUtil.isHotGame(detail);
            } else {
                isHotGame = GameTypeUtil.isHotGameType(detail.gameTypes);
            }
            if (isHotGame) {
                imageHelper.applyIconStyle(heroImg.getImageView(), DisplayUtil.dp2px(20.0F), 0);
            } else {
                imageHelper.clearIconStyle(heroImg.getImageView());
            }
            // When shortGameDesc is null or empty, the tags text is shown instead.
            if (!TextUtils.isEmpty(detail.shortGameDesc)) {
                gameContent.setText(detail.shortGameDesc);
            } else {
                gameContent.setText(detail.tags);
            }
            playGame.setVisibility(View.VISIBLE);
            int playId;
            String gameType;
            // Lists 0 and 2 map "1" to the nobody icon and any unknown type to list_play, while
            // the other lists map only "4" to list_play and everything else to the nobody icon.
            // For example, type "5" shows list_play in list 0 but playicon_nobody in list 1.
            if (listType == 2 || listType == 0) {
                gameType = GameTypeUtil.getPlayType(detail);
                if ("3".equals(gameType)) {
                    playId = R.drawable.list_trail;
                } else if ("2".equals(gameType)) {
                    playId = R.drawable.list_play_gold;
                } else if ("1".equals(gameType)) {
                    playId = R.drawable.playicon_nobody;
                } else {
                    playId = R.drawable.list_play;
                }
            } else {
                gameType = GameTypeUtil.getPlayType(detail);
                if ("3".equals(gameType)) {
                    playId = R.drawable.list_trail;
                } else if ("2".equals(gameType)) {
                    playId = R.drawable.list_play_gold;
                } else if ("4".equals(gameType)) {
                    playId = R.drawable.list_play;
                } else {
                    playId = R.drawable.playicon_nobody;
                }
            }
            playGame.setImageResource(playId);
            // The planned-time branch needs both putawayStatus "0" and showPutawayTime; with an
            // empty putawayTime both the time row and the price row stay hidden.
            if ("0".equals(detail.putawayStatus) && showPutawayTime) {
                princeLin.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(detail.putawayTime)) {
                    planOnlineLin.setVisibility(View.VISIBLE);
                    princeTV.setText(detail.putawayTime);
                } else {
                    planOnlineLin.setVisibility(View.GONE);
                }
            } else {
                planOnlineLin.setVisibility(View.GONE);
                princeLin.setVisibility(View.VISIBLE);
                // A null or empty price hides the price container, the selling-price label and the
                // member-free label.
                if (TextUtils.isEmpty(detail.price)) {
                    relContent.setVisibility(View.GONE);
                    contentSellingPrice.setVisibility(View.GONE);
                    memberFree.setVisibility(View.GONE);
                } else {
                    memberFree.setVisibility(View.VISIBLE);
                    relContent.setVisibility(View.VISIBLE);
                    contentFree.setVisibility(View.VISIBLE);
                    contentFree.setText(detail.price);
                    // The source label shows only when unit is not "3" and source maps to a
                    // non-empty label; unit "3" hides it even for a known source.
                    if (!TextUtils.equals(detail.unit, "3") && !TextUtils.isEmpty(getSourceLabel(detail.source))) {
                        contentSellingPrice.setText(getSourceLabel(detail.source));
                        contentSellingPrice.setVisibility(View.VISIBLE);
                    } else {
                        contentSellingPrice.setVisibility(View.GONE);
                    }
                    // setFlags replaces all paint flags, leaving only anti-aliasing and
                    // strike-through on the price text.
                    contentFree.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                }
            }
            // Copied into a final local so the anonymous play listener can read the type computed
            // for this row.
            final String finalType = gameType;
            // A row click submits the icon-click event (playRe false) before opening the detail
            // page.
            rel.setOnClickListener(new NoDoubleNetClickListener(context) {
                @Override
                public void onNoDoubleClick(View view) {
                    reportClickBI(false, detail.gameId, detail);
                    new GameDetailActivity().startGameDetail(context, detail);
                }
            });
            // The event is submitted before the type check, so play type "1" still reports a click
            // but starts no game.
            playGame.setOnClickListener(new NoDoubleNetClickListener(context) {
                @Override
                public void onNoDoubleClick(View view) {
                    reportClickBI(true, detail.gameId, detail);
                    if (TextUtils.equals(finalType, "1")) {
                        return;
                    }
                    playActionHelper.startGame(detail);
                }
            });
            // The row at position 0 gets fresh MATCH_PARENT/WRAP_CONTENT params with a zero top
            // margin, replacing its existing layout params, which are kept and restored when the
            // view is bound to another row.
            ViewGroup.LayoutParams originalParams = (ViewGroup.LayoutParams) rel.getTag(R.id.item_rel);
            // The null check keeps the first saved params from being overwritten by the
            // replacement params when the same view binds position 0 again. The else branch clears
            // the tag so the next first-row bind saves fresh params.
            if (firstItemMarginEnabled && helper.getLayoutPosition() == 0) {
                if (originalParams == null) {
                    rel.setTag(R.id.item_rel, rel.getLayoutParams());
                }
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = 0;
                rel.setLayoutParams(params);
            } else if (originalParams != null) {
                rel.setTag(R.id.item_rel, null);
                rel.setLayoutParams(originalParams);
            }
        }
    }

    /**
     * No refresh is triggered here; visible rows keep their current layout until they are rebound.
     */
    public void setFirstItemMarginEnabled(boolean firstItemMarginEnabled) {
        this.firstItemMarginEnabled = firstItemMarginEnabled;
    }

    /**
     * Each item is cast to GameDetail, so an item of any other type throws ClassCastException,
     * while a null item reaches bindItemView and binds nothing.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindItemView(baseViewHolder, (GameDetail) o);
    }
}
