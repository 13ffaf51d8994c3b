/*
 * Binds game tiles. Two constructor values decide the placement: queueFlag picks one of two
 * arrangements, and layoutType 8 resizes the icon and the background. When queueFlag is "0", only
 * layoutType 8 changes anything: the tile spans the full width with a 12dp top margin, and the
 * icon sits at the left over a 170x60dp background. For any other queueFlag, layoutType 8 centres
 * the icon over an 80x60dp background. In that branch every tile also gets wrap-content params,
 * with a right margin chosen by its position. After this, every tile loads its icon with Glide,
 * shows the game name and forwards debounced clicks to the listener.
 */
package cn.telvebex.gamehall.ui.adapter.vipadapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.listener.NoDoubleNetClickListener;
import cn.telvebex.gamehall.util.DisplayUtil;
import cn.telvebex.gamehall.widget.image.RoundGameImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class OtherNoQueueGameAdapter extends BaseQuickAdapter {

    private OnGameClickListener listener;
    private Context context;
    /**
     * Compared to "0" with TextUtils.equals, so a null flag takes the else branch.
     */
    private String queueFlag;
    /**
     * Only the value 8 changes the sizes; any other value keeps the icon and background sizes from
     * the layout file.
     */
    private int layoutType;

    /**
     * The layout id goes to BaseQuickAdapter. That layout must contain item_rel as a
     * ConstraintLayout, plus game_icon, game_name and item_bg, because bindGame looks these up for
     * each row.
     */
    public OtherNoQueueGameAdapter(OnGameClickListener listener, int layoutId, Context context , String queueFlag, int  layoutType) {
        super(layoutId);
        this.context = context;
        this.listener = listener;
        this.queueFlag=queueFlag;
        this.layoutType=layoutType;
    }


    protected void bindGame(BaseViewHolder holder, final GameDetail game) {
        ConstraintLayout itemLayout = holder.getView(R.id.item_rel);
        RoundGameImageView iconImg = holder.getView(R.id.game_icon);
        TextView contentTv = holder.getView(R.id.game_name);
        View itemBg = holder.getView(R.id.item_bg);
        if (TextUtils.equals(queueFlag,"0")) {
            if(layoutType==8){
                // New params replace the tile's params from the layout file, so only the 12dp top
                // margin remains and every other margin is 0.
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin=DisplayUtil.dp2px(12.0F);
                itemLayout.setLayoutParams(layoutParams);

                iconImg.setRectRadius(3);
                // The icon's existing params are edited in place. Id 0 is the parent id, so the
                // icon is pinned to the tile's top and placed 18dp in from item_bg's left edge.
                ConstraintLayout.LayoutParams layoutParamsIcon = (ConstraintLayout.LayoutParams) iconImg.getLayoutParams();

                layoutParamsIcon.width=DisplayUtil.dp2px(64.0F);
                layoutParamsIcon.height=DisplayUtil.dp2px(80.0F);
                layoutParamsIcon.topToTop=0;
                layoutParamsIcon.leftToLeft=R.id.item_bg;
                layoutParamsIcon.leftMargin=DisplayUtil.dp2px(18.0F);
                iconImg.setLayoutParams(layoutParamsIcon);

                // The background starts 28dp below the top and 32dp in from the left. The
                // 80dp-tall icon therefore rises 28dp above it and sits 50dp from the tile's left
                // edge.
                ConstraintLayout.LayoutParams layoutParamsBg = (ConstraintLayout.LayoutParams) itemBg.getLayoutParams();
                layoutParamsBg.width=DisplayUtil.dp2px(170.0F);
                layoutParamsBg.height=DisplayUtil.dp2px(60.0F);
                layoutParamsBg.topToTop=0;
                layoutParamsBg.leftToLeft=0;
                layoutParamsBg.leftMargin=DisplayUtil.dp2px(32.0F);
                layoutParamsBg.topMargin=DisplayUtil.dp2px(28.0F);
                itemBg.setLayoutParams(layoutParamsBg);
            }
        } else {
            if(layoutType==8){
                iconImg.setRectRadius(3);
                ConstraintLayout.LayoutParams layoutParamsIcon = (ConstraintLayout.LayoutParams) iconImg.getLayoutParams();

                layoutParamsIcon.width=DisplayUtil.dp2px(64.0F);
                layoutParamsIcon.height=DisplayUtil.dp2px(80.0F);
                layoutParamsIcon.topToTop=0;

                // Tying both the left and right sides to item_bg centres the icon horizontally
                // over the background.
                layoutParamsIcon.rightToRight = R.id.item_bg;
                layoutParamsIcon.leftToLeft = R.id.item_bg;

                iconImg.setLayoutParams(layoutParamsIcon);

                // The background is 80x60dp and sits 26dp from the top. The 80dp-tall icon rises
                // 26dp above it, and the 64dp-wide icon leaves 8dp of background on each side.
                ConstraintLayout.LayoutParams layoutParamsBg = (ConstraintLayout.LayoutParams) itemBg.getLayoutParams();
                int height = 60;
                int width = 80;
                layoutParamsBg.width=DisplayUtil.dp2px(width);
                layoutParamsBg.height=DisplayUtil.dp2px(height);
                layoutParamsBg.topToTop=0;
                layoutParamsBg.leftToLeft=0;
                // Tying both sides to the parent (id 0) centres the background, and with it the
                // icon, inside the tile.
                layoutParamsBg.rightToRight=0;
                layoutParamsBg.topMargin=DisplayUtil.dp2px(26.0F);
                itemBg.setLayoutParams(layoutParamsBg);
            }

            // This applies to every layoutType in this branch. getLayoutPosition gives the row's
            // current place: positions 0 and 1 get a 28dp right margin, and every later position
            // gets none. The left margin of these new params is always 0.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            int position = holder.getLayoutPosition();
            if (position == 0) {
                layoutParams.leftMargin = DisplayUtil.dp2px(0.0F);
                layoutParams.rightMargin = DisplayUtil.dp2px(28.0F);
            } else if (position == 1) {
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = DisplayUtil.dp2px(28.0F);
            } else {
                layoutParams.rightMargin = 0;
            }
            itemLayout.setLayoutParams(layoutParams);
        }

        RequestOptions options = new RequestOptions().
                placeholder(R.drawable.migu_default_icon);
        // Glide is tied to the constructor's Context. The load targets the ImageView inside
        // RoundGameImageView, not the widget itself, and the placeholder shows until game.gameIcon
        // arrives.
        Glide.with(context)
                .load(game.gameIcon)
                .apply(options)
                .into(iconImg.getImageView());
        contentTv.setText(game.gameName);
        //设置点击事件
        itemLayout.setOnClickListener(new NoDoubleNetClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (listener != null) {
                    listener.onGameClick(game);
                }
            }
        });
        iconImg.setHostGame(game);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast assumes every data item is a GameDetail; any other type throws
        // ClassCastException.
        bindGame(helper, (GameDetail) item);
    }


    public interface OnGameClickListener {
        void onGameClick(GameDetail gameDetail);
    }


}
