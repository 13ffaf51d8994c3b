/*
 * Shows a flat list of GameDetail items using a single view type chosen at construction.
 * inflateHolder picks the layout for that type, DeveloperViewHolder resolves the matching view
 * ids, and bindHolder fills name, icon, description and play icon. Clicks are not handled here;
 * they are passed to an optional GameClickListener. setGames swaps the whole list and refreshes.
 */
package cn.telvebex.gamehall.ui.adapter.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.listener.NoDoubleNetClickListener;
import cn.telvebex.gamehall.util.GameTypeUtils;
import cn.telvebex.gamehall.util.GameViewHelper;
import cn.telvebex.gamehall.widget.image.RoundGameImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;

public class GameDeveloperAdapter extends RecyclerView.Adapter {

    /**
     * Returned for every position by getItemViewType, so all rows share one layout. The holder
     * constructor reads this field rather than the inflated type, so the two must stay equal.
     */
    private int viewType;
    private Context context;
    private GameClickListener listener;
    private ArrayList<GameDetail> games;
    private final GameViewHelper viewHelper;

    public GameDeveloperAdapter(Context context, int viewType) {
        this.context = context;
        this.viewType = viewType;
        viewHelper = new GameViewHelper(context);
    }

    public DeveloperViewHolder inflateHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // Type 0 uses the developer item layout, and any other value uses the host floor list
            // layout.
            return new DeveloperViewHolder(LayoutInflater.from(context).inflate(R.layout.item_game_developer, parent, false));

        } else {
            return new DeveloperViewHolder(LayoutInflater.from(context).inflate(R.layout.item_game_host_floor_list, parent, false));


        }
    }

    public void bindHolder(DeveloperViewHolder holder, int position) {
        // Only called for positions below getItemCount, which is 0 while games is null.
        final GameDetail gameDetail = games.get(position);
        int defaultRes;
        if (gameDetail == null) {
            return;
        }
        viewHelper.setGameName(holder.nameView, gameDetail);
        if (viewType == 0) {
            // The loading and error image also follows the type. Only the non-zero layout has an
            // English name view, which stays null in type 0.
            defaultRes = R.mipmap.migu_default_icon;
        } else {
            defaultRes = R.drawable.round_stroke_2_default;
            holder.englishNameView.setText(gameDetail.englishName);

        }
        holder.iconView.setHostGame(gameDetail);
        RequestOptions options = new RequestOptions().placeholder(defaultRes).error(defaultRes);
        Glide.with(context).load(gameDetail.gameIcon).apply(options).into(holder.iconView.getImageView());
        // Falls back from shortGameDesc to tags, and clears the text when both are empty so reused
        // holders don't show stale descriptions.
        if (!TextUtils.isEmpty(gameDetail.shortGameDesc)) {
            holder.descView.setText(gameDetail.shortGameDesc);
        } else if (!TextUtils.isEmpty(gameDetail.tags)) {
            holder.descView.setText(gameDetail.tags);
        } else {
            holder.descView.setText("");
        }
        String playType = GameTypeUtils.getPlayType(gameDetail);
        // Only "4" gets list_play; every other value, including null, gets playicon_nobody.
        int playIcon = "4".equals(playType) ? R.mipmap.list_play : R.mipmap.playicon_nobody;
        holder.playIcon.setImageResource(playIcon);
        // The listener field is read at click time, so one set after binding still receives
        // clicks; with none set, clicks are ignored.
        holder.containerLayout.setOnClickListener(new NoDoubleNetClickListener(context, true) {
            @Override
            public void onNoDoubleClick(View v) {
                if (listener != null) {
                    listener.onDetailClick(gameDetail);
                }
            }
        });
        holder.playIcon.setOnClickListener(new NoDoubleNetClickListener(context, true) {
            @Override
            public void onNoDoubleClick(View v) {
                if (listener != null) {
                    // The raw play type is forwarded unfiltered, so deciding whether to play is
                    // left to the listener.
                    listener.onPlayClick(gameDetail, playType);
                }
            }
        });
    }


    public void setGameClickListener(GameClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list reference and redraws all rows; passing null empties the list.
     */
    public void setGames(ArrayList<GameDetail> games) {
        this.games = games;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return games == null ? 0 : games.size();
    }

    @Override
    public int getItemViewType(int position) {
        return this.viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // UEMAgent is registered on every bind, before the views are filled.
        UEMAgent.addRecyclerViewClick(holder);
        bindHolder((DeveloperViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }


    class DeveloperViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView englishNameView;
        TextView descView;
        ImageView playIcon;
        RelativeLayout containerLayout;
        RoundGameImageView iconView;

        /**
         * Resolves ids by the adapter's viewType, so each branch must list ids from the layout
         * that inflateHolder chose for that type.
         */
        DeveloperViewHolder(View itemView) {
            super(itemView);
            if (viewType == 0) {
                nameView = itemView.findViewById(R.id.develop_item_game_gamename);
                descView = itemView.findViewById(R.id.develop_item_game_gamelabel);
                containerLayout = itemView.findViewById(R.id.develop_item_game_layout);
                playIcon = itemView.findViewById(R.id.develop_item_game_playicon);
                iconView = itemView.findViewById(R.id.develop_item_game_gameicon);
            } else {
                nameView = itemView.findViewById(R.id.game_name_tv);
                englishNameView = itemView.findViewById(R.id.game_en_name_tv);
                descView = itemView.findViewById(R.id.game_desc_tv);
                iconView = itemView.findViewById(R.id.game_icon);
                playIcon = itemView.findViewById(R.id.list_play);
                containerLayout = itemView.findViewById(R.id.content);
            }

        }
    }

    /**
     * Detail clicks come from the whole row container, and play clicks from the play icon along
     * with the play type computed at bind time.
     */
    public interface GameClickListener {
        void onDetailClick(GameDetail gameDetail);

        void onPlayClick(GameDetail gameDetail, String playType);
    }

}
