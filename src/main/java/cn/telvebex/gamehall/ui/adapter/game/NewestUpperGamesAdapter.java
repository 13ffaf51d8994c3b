/*
 * Binds game rows for a quick-adapter list: each row gets the game's name, icon, listing date and
 * a play button, and a tap on the icon or the button submits a BI event before acting. convert
 * casts each item to GameDetail and hands it to bindGame. bindGame sets every view and replaces
 * both click listeners on each bind, so a recycled row never keeps an earlier game's handlers. The
 * play type "4" check decides both the play button image and whether tapping the button launches
 * the game.
 */
package cn.telvebex.gamehall.ui.adapter.game;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.bi.SimpleBIInfo;
import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.listener.NoDoubleNetClickListener;
import cn.telvebex.gamehall.ui.activity.game_detail.GameDetailActivity;
import cn.telvebex.gamehall.util.GameNameHelper;
import cn.telvebex.gamehall.util.GameTypeUtil;
import cn.telvebex.gamehall.util.TimeUtils;
import cn.telvebex.gamehall.util.game.GameActionHelper;
import cn.telvebex.gamehall.widget.image.RoundGameImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class NewestUpperGamesAdapter extends BaseQuickAdapter {

    private Context context;
    private GameNameHelper gameNameBinder;
    public GameActionHelper playHelper;

    public NewestUpperGamesAdapter(Context context, int columnCount) {
        // The data list passed here is null, so the adapter starts with no rows until data is
        // supplied to it.
        super(R.layout.migu_item_fragment_newest_upper, null);
        this.context = context;
        // Both helpers are built once per adapter from the given context and are shared by all
        // rows.
        this.gameNameBinder = new GameNameHelper(this.context);
        this.playHelper = new GameActionHelper(context);
    }

    protected void bindGame(BaseViewHolder holder, GameDetail gameDetail) {
        RelativeLayout relativeLayout = holder.getView(R.id.item_rel);
        RoundGameImageView gameIcon = holder.getView(R.id.game_img);
        TextView gameName = holder.getView(R.id.game_name);
        TextView gameTime = holder.getView(R.id.game_time);
        ImageView playGame = holder.getView(R.id.play_game);
        gameNameBinder.bindName(gameName, gameDetail);
        // Placeholder and error use the same color, so a slow load and a failed load look alike.
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.default_pic_loading_color)
                .error(R.color.default_pic_loading_color);
        Glide.with(context)
                .load(gameDetail.gameIcon)
                .apply(options)
                .into(gameIcon.getImageView());
        // play type "4" can be started directly from the list
        playGame.setImageResource(GameTypeUtil.getPlayType(gameDetail).equals("4") ? R.mipmap.play_green_border : R.mipmap.playicon_nobody);
        gameIcon.setHostGame(gameDetail);
        // A missing listing time sets an empty string rather than leaving text a recycled row
        // already showed; otherwise the formatted date is followed by the listing suffix.
        gameTime.setText(gameDetail.putawayTime != null ? TimeUtils.formatDate(gameDetail.putawayTime) + "上架" : "");
        gameIcon.setOnClickListener(new NoDoubleNetClickListener(context) {
            @Override
            public void onNoDoubleClick(View v) {
                new SimpleBIInfo.Creator("prosdk_1", "分省SDK首页")
                        .rese8("点击 分省SDK首页-游戏名称")
                        .gameId(gameDetail.gameId)
                        .submit();
                new GameDetailActivity().startGameDetail(context, gameDetail);
            }
        });
        playGame.setOnClickListener(new NoDoubleNetClickListener(context) {
            @Override
            public void onNoDoubleClick(View v) {
                // The event is submitted on every accepted tap, but only play type "4" goes on to
                // launch the game; for other types the tap only logs.
                new SimpleBIInfo.Creator("prosdk_2", "分省SDK首页")
                        .rese8("点击 分省SDK首页-秒玩")
                        .gameId(gameDetail.gameId)
                        .submit();
                // TextUtils.equals accepts a null play type and then returns false, so no launch
                // happens.
                if (TextUtils.equals(GameTypeUtil.getPlayType(gameDetail), "4")) {
                    playHelper.playGame(gameDetail);
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Any item that is not a GameDetail makes this cast throw ClassCastException.
        GameDetail gameDetail = (GameDetail) item;
        bindGame(helper, gameDetail);
    }
}
