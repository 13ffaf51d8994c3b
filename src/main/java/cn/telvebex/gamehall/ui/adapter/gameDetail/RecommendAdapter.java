/*
 * Feeds a RecyclerView with at most five recommended games, each row showing a rounded icon loaded
 * through Glide and a game name, with a spacer view visible only on the first row.
 * onCreateViewHolder and onBindViewHolder delegate to inflateItem and bindItem, and each bind
 * registers the holder with UEMAgent first. Tapping a row submits a BI event whose id depends on
 * the sameCategory flag given at construction, tagged with both the tapped game's id and
 * currentGameId, and then opens the detail screen for the tapped game.
 */
package cn.telvebex.gamehall.ui.adapter.gameDetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.bi.SimpleBIInfo;
import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.listener.NoDoubleNetClickListener;
import cn.telvebex.gamehall.ui.activity.game_detail.GameDetailActivity;
import cn.telvebex.gamehall.util.GameNameHelper;
import cn.telvebex.gamehall.widget.image.RoundGameImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;

/**
 * 推荐游戏的适配器
 */
public class RecommendAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference as passed in; getItemCount caps it at five, so entries past index 4 are
     * never bound.
     */
    private ArrayList<GameDetail> games;
    /**
     * Selects the BI event in the click handler: true logs detail_12, false logs detail_18.
     */
    private boolean sameCategory;
    /**
     * Sent as the gameId of every click event, while rese10 carries the tapped game's id.
     */
    private String currentGameId;
    private Context context;
    private GameNameHelper viewHelper;

    public RecommendAdapter(final Context context, ArrayList<GameDetail> games, boolean sameCategory, String currentGameId) {
        this.context = context;
        this.viewHelper = new GameNameHelper(context);
        this.games = games;
        this.sameCategory = sameCategory;
        this.currentGameId = currentGameId;
    }

    public RecommendViewHolder inflateItem(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_game_detail_recommed, parent, false);
        return new RecommendViewHolder(view);
    }

    public void bindItem(RecommendViewHolder holder, final int position) {
        // Set on every bind because recycled holders keep whatever visibility they last had; only
        // position 0 shows the spacer.
        holder.emptyView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        final GameDetail game = games.get(position);
        viewHelper.showGameName(holder.gameName, game);
        holder.gameIcon.setHostGame(game);
        // One default icon serves as both placeholder and error image, so a row shows it while a
        // new icon loads or if loading fails.
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.migu_default_icon)
                .placeholder(R.mipmap.migu_default_icon);
        Glide.with(context).load(game.gameIcon).apply(options).into(holder.gameIcon.getImageView());
        holder.layout.setOnClickListener(new NoDoubleNetClickListener(context) {
            @Override
            public void onNoDoubleClick(View v) {
                SimpleBIInfo.Creator bi;
                if (sameCategory) {
                    bi = new SimpleBIInfo.Creator("detail_12", "游戏详情终端页面");
                    bi.rese8("点击 游戏详情终端页-同类游戏（xxx游戏名称）（xxx同类游戏名称）");
                } else {
                    bi = new SimpleBIInfo.Creator("detail_18", "游戏详情终端页面");
                    bi.rese8("点击 游戏详情终端页-同厂商游戏（xxx游戏）（xxx同厂商游戏）");
                }
                // Reads games.get(position) at click time using the position captured when the row
                // was bound.
                bi.rese10(games.get(position).gameId).gameId(currentGameId).submit();
                new GameDetailActivity().startGameDetail(context, games.get(position));
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItem(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UEMAgent.addRecyclerViewClick(holder);
        // The cast holds because onCreateViewHolder only ever builds RecommendViewHolder
        // instances.
        bindItem((RecommendViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list gives 0, otherwise min(size, 5): 8 games show 5 rows, 3 games show 3.
        int count = 0;
        if (games == null) count = 0;
        else {
            if (games.size() > 5) count = 5;
            else count = games.size();
        }
        return count;
    }

    class RecommendViewHolder extends RecyclerView.ViewHolder {

        private RoundGameImageView gameIcon;
        private TextView gameName;
        private LinearLayout layout;//总布局
        private View emptyView;

        private RecommendViewHolder(View itemView) {
            super(itemView);
            gameIcon = itemView.findViewById(R.id.recommend_gameIcon);
            gameName = itemView.findViewById(R.id.recommend_gameName);
            layout = itemView.findViewById(R.id.recommend_layout);
            emptyView = itemView.findViewById(R.id.recommend_empty);
        }
    }
}
