/*
 * Shows a list of MealShow entries as rows, each with a nickname and an image chosen by image
 * type. Binding arrives through the raw-typed overrides, which cast the holder and forward to the
 * typed overloads. The payload path goes through super, whose default binding calls back into the
 * two-argument override, so the typed two-argument method fills the row either way. A row click
 * reports the holder's current layout position to the optional OnItemClickListener.
 */
package com.cmcc.valrerex.mgpersonalcenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.model.MealShow;
import com.cmcc.valrerex.mgpersonalcenter.view.CircleImageView;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.List;

public class MealShowAdapter extends RecyclerView.Adapter {

    /**
     * Public and held by reference, so callers can change it, but changes appear only after the
     * adapter is notified.
     */
    public  List<MealShow> mealShowList;
    private Context context;
    private OnItemClickListener mOnItemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UEMAgent.addRecyclerViewClick(holder);
        onBindViewHolder((MealShowViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        UEMAgent.addRecyclerViewClick(holder);
        onBindViewHolder((MealShowViewHolder) holder, position, payloads);
    }

    public void onBindViewHolder(MealShowViewHolder holder, int position, List<Object> payloads) {
        UEMAgent.addRecyclerViewClick(holder);
        // The base implementation calls the two-argument onBindViewHolder, which dispatches to the
        // raw override above.
        super.onBindViewHolder(holder, position, payloads);
    }

    public MealShowAdapter(Context context,List<MealShow> mealShowList){
        this.context = context;
        this.mealShowList = mealShowList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    @Override
    public MealShowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MealShowViewHolder(LayoutInflater.from(context).inflate(R.layout.view_home_talent_item, parent, false));
    }

    class  MealShowViewHolder extends RecyclerView.ViewHolder{
        CircleImageView circleAvatar;
        MGSimpleDraweeView talentIV;
        TextView tvUserName;
        public MealShowViewHolder(View view) {
            super(view);
            talentIV = (MGSimpleDraweeView) view.findViewById(R.id.talent_iw);
            tvUserName = (TextView) view.findViewById(R.id.tv_talent_username);
        }
    }

    public void onBindViewHolder(final MealShowViewHolder holder, int position) {
        UEMAgent.addRecyclerViewClick(holder);
        final MealShow show = mealShowList.get(position);
        holder.tvUserName.setText(show.getNickName());

        // 根据类型动态加载图片
        if (show.getImageType() == 6){
            // Type 6 holds a URI string that is loaded directly.
            holder.talentIV.setImageURI(show.getTalentShowResid());
        }else if (show.getImageType() == 9){
            // Type 9 holds a drawable resource id as text; a non-numeric value makes parseInt
            // throw.
            int talentShowResid = Integer.parseInt(show.getTalentShowResid());
            holder.talentIV.setImageResource(talentShowResid);
        }else {
            // Other types clear the image, so a recycled row shows no old picture.
            holder.talentIV.setImageDrawable(null);
        }
        // The listener must be set before rows are bound; rows bound while it is null get no click
        // handler.
        if (mOnItemClickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    // The position is read at click time, so it stays correct after items move
                    // without a rebind.
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView,layoutPosition);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mealShowList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
