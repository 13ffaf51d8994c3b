/*
 * Shows at most five recommended games on a game's detail page, each as an icon and name that
 * opens that game's own detail page when tapped. onCreateViewHolder inflates rows through
 * createHolder, and onBindViewHolder registers each holder with UEMAgent before bindItem fills it.
 * isSameCategory picks which of two BI events a tap submits. gameId, the game whose page hosts the
 * list, goes with each event alongside the tapped game's id.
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

public class ConsoleRecommendAdapter extends RecyclerView.Adapter {

    private String gameId;
    /**
     * True for the same-category list, which logs detail_12; false for the same-vendor list, which
     * logs detail_18.
     */
    private boolean isSameCategory;
    private ArrayList<GameDetail> gameList;
    private Context context;
    private GameNameHelper gameNameBinder;

    public ConsoleRecommendAdapter(Context context, ArrayList<GameDetail> gameList, boolean isSameCategory, String gameId) {
        this.context = context;
        this.gameNameBinder = new GameNameHelper(context);
        this.gameList = gameList;
        this.isSameCategory = isSameCategory;
        this.gameId = gameId;
    }

    public RecommendHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_game_detail_recommed_console, parent, false);
        return new RecommendHolder(view);
    }

    public void bindItem(final RecommendHolder recommendHolder, int position) {
        // Only the first row shows the leading empty view, and the else branch must hide it again:
        // holders are recycled, so a holder once bound at position 0 would otherwise keep it
        // visible.
        if (position == 0) {
            recommendHolder.emptyView.setVisibility(View.VISIBLE);
        } else {
            recommendHolder.emptyView.setVisibility(View.GONE);
        }
        GameDetail gameDetail = gameList.get(position);
        gameNameBinder.bindName(recommendHolder.gameName, gameDetail);
        recommendHolder.gameIcon.setHostGame(gameDetail);
        RequestOptions options = new RequestOptions()
                .error(R.drawable.round_stroke_2_default)
                .placeholder(R.drawable.round_stroke_2_default);
        Glide.with(context)
                .load(gameDetail.gameIcon)
                .apply(options)
                .into(recommendHolder.gameIcon.getImageView());
        // The position captured at bind time picks the tapped game for both the event's rese10 and
        // the detail page; the event is submitted before navigation starts.
        recommendHolder.layout.setOnClickListener(new NoDoubleNetClickListener(context) {
            @Override
            public void onNoDoubleClick(View v) {
                if (isSameCategory) {
                    new SimpleBIInfo.Creator("detail_12", "游戏详情终端页面")
                            .rese8("点击 游戏详情终端页-同类游戏（xxx游戏名称）（xxx同类游戏名称）")
                            .rese10(gameList.get(position).gameId)
                            .gameId(gameId)
                            .submit();
                } else {
                    new SimpleBIInfo.Creator("detail_18", "游戏详情终端页面")
                            .rese8("点击 游戏详情终端页-同厂商游戏（xxx游戏）（xxx同厂商游戏）")
                            .rese10(gameList.get(position).gameId)
                            .gameId(gameId)
                            .submit();
                }
                new GameDetailActivity().startGameDetail(context, gameList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps the count at five even when more games are given: 8 games give 5 rows, 3 give 3,
        // and a null list gives 0, so bindItem never reads past the list or past the fifth game.
        int size = 0;
        if (gameList == null) {
            size = 0;
        } else if (gameList.size() > 5) {
            size = 5;
        } else {
            size = gameList.size();
        }
        return size;
    }

    /**
     * Holds the views of one recommendation row, looked up once when the row is inflated.
     */
    class RecommendHolder extends RecyclerView.ViewHolder {
        private RoundGameImageView gameIcon;
        private TextView gameName;
        private LinearLayout layout;
        private View emptyView;

        private RecommendHolder(View view) {
            super(view);
            gameIcon = view.findViewById(R.id.recommend_gameIcon);
            gameName = view.findViewById(R.id.recommend_gameName);
            layout = view.findViewById(R.id.recommend_layout);
            emptyView = view.findViewById(R.id.recommend_empty);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Registration happens on every bind, including rebinds of recycled holders.
        UEMAgent.addRecyclerViewClick(holder);
        bindItem((RecommendHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
