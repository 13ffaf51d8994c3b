/*
 * Fills each row of a member-center game list from a GameDetail: the name, the icon loaded through
 * Glide, a corner mark, a description, a play-button icon, and either a planned-launch time or a
 * price with a store label. listType (0, 1 or 2) decides three things: which corner-mark check
 * runs, which play icon is chosen, and which analytics event a click sends. Clicking the row or
 * the play button first reports the event, then opens the detail page or starts play. The caller
 * sets showPlanOnline, topMarginEnabled and labelName before rows are bound.
 */
package cn.telvebex.gamehall.ui.adapter.vipfragmentadapter;

import android.content.Context;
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

public class VipNewestUpGamesAdapter extends BaseQuickAdapter {

    /**
     * When true, items whose putawayStatus is "0" show their planned launch time in place of the
     * price block. The constructor resets it to false.
     */
    public boolean showPlanOnline;

    /**
     * When false, bindGameItem never touches the row's layout params, so every row keeps its
     * inflated size.
     */
    boolean topMarginEnabled = true;

    private Context context;
    private GameActionHelper actionHelper;
    private GameNameHelper viewStyler;
    // 0: 最新上架模块, 1: 即将上架模块, 2: 会员标签
    private int listType;

    /**
     * Read only by the listType 2 branch of reportClickEvent, where it is put into the event text
     * and passed as the label. The default "" leaves that part of the text empty.
     */
    public String labelName = "";

    /**
     * Passes no initial data to the base adapter. The GameActionHelper and GameNameHelper made
     * here are shared by every row bound later.
     */
    public VipNewestUpGamesAdapter(Context context, int type) {
        super(R.layout.item_vip_fragment_newest_game_put_away, null);

        listType = type;

        this.showPlanOnline = false;

        this.context = context;
        this.actionHelper = new GameActionHelper(context);
        this.viewStyler = new GameNameHelper(context);
    }

    public void setTopMarginEnabled(boolean topMarginEnabled) {
        this.topMarginEnabled = topMarginEnabled;
    }

    /**
     * 根据源转标签
     */
    private String getSourcePriceLabel(String sourceUnit) {
        // A switch on a null String throws NullPointerException, so null is turned into "" first.
        // Callers treat "" as "no label".
        if (sourceUnit == null) {
            return "";
        }
        switch (sourceUnit) {
            case "1":
                return "TapTap售价";
            case "2":
                return "GooglePlay售价";
            case "3":
                return "AppStore售价";

            // Any other code, for example "4", gives "", and the caller then clears the label
            // text.
            default:
                return "";


        }
    }


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The raw adapter accepts any Object, so an item that is not a GameDetail fails here with
        // ClassCastException.
        GameDetail gameDetail = (GameDetail) item;
        bindGameItem(helper, gameDetail);
    }

    protected void bindGameItem(BaseViewHolder helper, final GameDetail gameDetail) {
        RoundGameImageView imgIcon = (RoundGameImageView) helper.getView(R.id.game_img);
        TextView txtGameName = (TextView) helper.getView(R.id.game_name);
        TextView txtGameDesc = (TextView) helper.getView(R.id.game_content);
        ImageView btnPlay = (ImageView) helper.getView(R.id.play_game);
        TextView free = helper.getView(R.id.free);
        LinearLayout lin_prince = helper.getView(R.id.prince_lin);
        LinearLayout planOnLineLin = helper.getView(R.id.plan_online_lin);
        TextView txt_plan_time = helper.getView(R.id.plan_time);
        RelativeLayout relBody = helper.getView(R.id.item_rel);
        RelativeLayout lin_prince_free = helper.getView(R.id.free_rel);
        TextView tv_origin_price = helper.getView(R.id.selling_price);

        // A null item skips all binding, so the recycled row keeps whatever it showed last.
        if (gameDetail != null) {
            // 填充数据
            viewStyler.setGameName(txtGameName, gameDetail);
            // The placeholder and the error image are the same color, so a failed load looks like
            // a load still in progress.
            RequestOptions options = new RequestOptions().placeholder(R.color.default_pic_loading_color).error(R.color.default_pic_loading_color);
            Glide.with(context).load(gameDetail.gameIcon).apply(options).into(imgIcon.getImageView());
            imgIcon.setHostGame(gameDetail);

            //多类型角标处理
            if (this.listType == 1 ?
                    GameTypeUtil.hasCornerMark(gameDetail) :
                    GameTypeUtil.hasCornerMarkForTypes(gameDetail.gameTypes)) {
                // Reached when the check passes. For listType 1 the whole GameDetail is checked;
                // for 0 and 2 only its gameTypes are checked.
                viewStyler.showCornerMark(imgIcon.getImageView(),
                        DisplayUtil.dp2px(20), 0);
            } else {
                // Recycled views may still carry a mark from an earlier item, so the mark is
                // removed explicitly.
                viewStyler.hideCornerMark(imgIcon.getImageView());
            }

            //优先显示简介，否则显示标签
            txtGameDesc.setText(!TextUtils.isEmpty(gameDetail.shortGameDesc) ?
                    gameDetail.shortGameDesc : gameDetail.tags);

            // 设置播放按钮的样式以及点击事件
            btnPlay.setVisibility(View.VISIBLE);

            // The checks run in order: "3" gives the trial icon, "2" the gold icon, and the next
            // branch depends on listType. Type "1" always ends with the nobody icon, and its play
            // click does nothing after reporting.
            String playType = GameTypeUtil.getPlayType(gameDetail);
            if ("3".equals(playType)) {
                btnPlay.setImageResource(R.drawable.list_trail);

            } else if ("2".equals(playType)) {
                btnPlay.setImageResource(R.drawable.list_play_gold);

            } else if (listType != 2 && listType != 0 ?
                    "4".equals(playType) : !"1".equals(playType)) {

                // For listType 0 or 2, any type except "1" lands here. For example, playType "5"
                // or null gives list_play. For other list types only "4" does, so listType 1 with
                // "5" falls through to playicon_nobody.
                btnPlay.setImageResource(R.drawable.list_play);

            } else {
                btnPlay.setImageResource(R.drawable.playicon_nobody);
            }

            // 处理规划上线的逻辑
            if (TextUtils.equals(gameDetail.putawayStatus, "0") && showPlanOnline) {
                // This branch needs both putawayStatus "0" and showPlanOnline. The price block is
                // hidden, and the time row shows only when putawayTime is non-empty.
                lin_prince.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(gameDetail.putawayTime)) {
                    planOnLineLin.setVisibility(View.VISIBLE);
                    txt_plan_time.setText(gameDetail.putawayTime);
                } else {
                    planOnLineLin.setVisibility(View.GONE);
                }

            } else {
                planOnLineLin.setVisibility(View.GONE);
                lin_prince.setVisibility(View.VISIBLE);
                // A null or empty price hides the whole price box and clears the store label, so a
                // recycled row shows no stale price.
                if (TextUtils.isEmpty(gameDetail.price)) {
                    //手动控制隐藏价格UI
                    lin_prince_free.setVisibility(View.GONE);
                    tv_origin_price.setText("");
                } else {
                    lin_prince_free.setVisibility(View.VISIBLE);
                    free.setVisibility(View.VISIBLE);
                    free.setText(gameDetail.price);
                    // unit 为 "3" 时不显示来源售价
                    if (!TextUtils.equals(gameDetail.unit, "3")) {
                        // The store label comes from the source code and is shown only when unit
                        // is not "3".
                        String priceLabel = getSourcePriceLabel(gameDetail.source);
                        if (!TextUtils.isEmpty(priceLabel)) {
                            tv_origin_price.setText(priceLabel);
                            tv_origin_price.setVisibility(View.VISIBLE);
                        } else {
                            tv_origin_price.setText("");
                        }
                    } else {
                        tv_origin_price.setText("");
                    }
                }
            }

            // A new listener is set on every bind, so it captures this row's GameDetail rather
            // than the one a recycled view held before.
            relBody.setOnClickListener(new NoDoubleNetClickListener(context) {
                @Override
                public void onNoDoubleClick(View v) {
                    // The event is submitted before navigation starts, so the report is sent even
                    // if opening the detail page fails.
                    reportClickEvent(false,gameDetail.gameId,gameDetail);
                    new GameDetailActivity().startGameDetail(context, gameDetail);
                }
            });


            btnPlay.setOnClickListener(new NoDoubleNetClickListener(context) {
                @Override
                public void onNoDoubleClick(View v) {
                    reportClickEvent(true,gameDetail.gameId,gameDetail);
                    // playType is the value computed during binding, not read again at click time.
                    // A "1" item reports the click and then stops without calling handlePlay.
                    if (TextUtils.equals(playType, "1")) {
                        return;
                    }
                    actionHelper.handlePlay(gameDetail);
                }
            });

            // 单独设置第一个游戏的距离
            if (topMarginEnabled) {
                // Only the item at layout position 0 gets these params: full width, 85dp high,
                // with a 20px top margin. Rows at other positions get back their inflated params.
                if (relBody.getTag(R.id.item_rel) == null) {
                    // The original params are saved once per view, before any override at position
                    // 0. Because this line runs before the override below, even a view first bound
                    // at position 0 stores its inflated params, not the 85dp ones.
                    relBody.setTag(R.id.item_rel, relBody.getLayoutParams());
                }
                if (helper.getLayoutPosition() == 0) {
                    // 第一个游戏
                    RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams
                            (RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dp2px(85));
                    RelativeLayout.LayoutParams layoutParams = pa;
                    // 20 is raw pixels, unlike the height, which dp2px converts from dp.
                    layoutParams.topMargin = 20;
                    relBody.setLayoutParams(layoutParams);
                } else {
                    // Restores the saved params, so a view reused after showing position 0 loses
                    // the extra margin and the fixed height.
                    relBody.setLayoutParams((ViewGroup.LayoutParams) relBody.getTag(R.id.item_rel));
                }
            }
        }
    }


    /**
     * clickIcon is true for the play button and false for the row. Types 0 and 1 both send
     * yxmember_1 (play) or yxmember_0 (row) and differ only in the module text. Type 2 sends
     * yxmember_3 or yxmember_2 with labelName. Any other listType sends nothing.
     */
    private void reportClickEvent(boolean clickIcon,String gameId,GameDetail gameDetail){

        switch (listType){
            case 0:
                if (clickIcon) {
                    new SimpleBIInfo.Creator("yxmember_1", "会员中心页")
                            .rese8("点击 会员中心页-最新上架模块-play（+" + gameDetail.gameName + ")")
                            .gameId(gameId)
                            .rese1("最新上架模块")
                            .submit();
                }else {
                    new SimpleBIInfo.Creator("yxmember_0", "会员中心页")
                            .rese8("点击 会员中心页-最新上架模块-游戏图标（+" + gameDetail.gameName + ")")
                            .gameId(gameId)
                            .rese1("最新上架模块")
                            .submit();
                }
                break;
            case 1:
                if (clickIcon) {
                    new SimpleBIInfo.Creator("yxmember_1", "会员中心页")
                            .rese8("点击 会员中心页-即将上架模块-play（+" + gameDetail.gameName + ")")
                            .gameId(gameId)
                            .rese1("即将上架模块")
                            .submit();
                }else {
                    new SimpleBIInfo.Creator("yxmember_0", "会员中心页")
                            .rese8("点击 会员中心页-即将上架模块-游戏图标（+" + gameDetail.gameName + ")")
                            .gameId(gameId)
                            .rese1("即将上架模块")
                            .submit();
                }
                break;
            case 2:
                if(clickIcon){
                    new SimpleBIInfo.Creator("yxmember_3","会员中心页")
                            .rese8("点击 会员中心页-" + labelName + "标签-play（+"+gameDetail.gameName+")")
                            .gameId(gameId)
                            .labelName(labelName)
                            .submit();
                }else {
                    new SimpleBIInfo.Creator("yxmember_2","会员中心页")
                            .rese8("点击 会员中心页-" + labelName +"-标签-游戏图标（+"+gameDetail.gameName+")")
                            .gameId(gameId)
                            .labelName(labelName)
                            .submit();
                }
                break;
        }
    }


}
