/*
 * Lists a game's honors as one text row per string, in list order; a null list shows no rows.
 */
package cn.telvebex.gamehall.ui.adapter.gameDetail;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.telvebex.gamehall.R;

import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;

public class GloryAdapter extends RecyclerView.Adapter {
    private ArrayList<String> gloryList;

    public GloryHolder createHolder(ViewGroup parent, int viewType) {
        // Inflates from the parent's context, so this adapter needs no Context of its own.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_detail_honor, parent, false);
        return new GloryHolder(view);
    }

    public void bindItem(GloryHolder holder, int position) {
        // Each row shows the string at its position unchanged; getItemCount keeps position inside
        // the list.
        holder.textView.setText(gloryList.get(position));
    }

    @Override
    public int getItemCount() {
        if (gloryList == null) {
            return 0;
        } else {
            return gloryList.size();
        }
    }

    public GloryAdapter(ArrayList<String> gloryList) {
        this.gloryList = gloryList;
    }

    class GloryHolder extends RecyclerView.ViewHolder {
        TextView textView;

        private GloryHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder is registered with UEMAgent on every bind, before its text is set.
        UEMAgent.addRecyclerViewClick(holder);
        bindItem((GloryHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
