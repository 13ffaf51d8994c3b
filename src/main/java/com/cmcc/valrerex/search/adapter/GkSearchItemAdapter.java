/*
 * Adapts a list of DataBean search results to rows that show a title and a high-resolution
 * picture. Tapping a row whose bean has an action converts the whole bean to a JSONObject through
 * Gson and hands both to the router. The framework's onBindViewHolder casts the holder and
 * delegates to the typed overload, so this adapter works only with its own SearchInfoHolder.
 * setData swaps the list without notifying the RecyclerView.
 */
package com.cmcc.valrerex.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.fresco.WithoutHolderMGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.bean.DataBean;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.google.gson.Gson;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GkSearchItemAdapter extends RecyclerView.Adapter{

    private Context mContext;

    /**
     * Public and replaceable through setData; a null or empty list means zero rows.
     */
    public List<DataBean> mSearchInfoBeans;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UEMAgent.addRecyclerViewClick(holder);
        // The cast holds because onCreateViewHolder returns only SearchInfoHolder instances.
        onBindViewHolder((SearchInfoHolder) holder, position);
    }

    public GkSearchItemAdapter(Context mContext, List<DataBean> mSearchInfoBeans) {
        this.mContext = mContext;
        this.mSearchInfoBeans = mSearchInfoBeans;
    }

    @Override
    public SearchInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchInfoHolder(LayoutInflater.from(mContext).inflate(R.layout.item_gk_search, parent, false));
    }

    public void onBindViewHolder(SearchInfoHolder holder, int position) {
        UEMAgent.addRecyclerViewClick(holder);
        // With a null or empty list nothing is bound; getItemCount already reports zero in that
        // case.
        if (mSearchInfoBeans == null || mSearchInfoBeans.size() <= 0) {
            return;
        }
        final DataBean dataBean = mSearchInfoBeans.get(position);
        if (dataBean != null) {
            // A missing name or picture leaves that view as it already was.
            if (dataBean.name != null) {
                holder.videoName.setText(dataBean.name);
            }
            if (dataBean.pics != null && dataBean.pics.highResolutionH != null) {
                holder.videoImg.setImageURI(dataBean.pics.highResolutionH);
            }
        }
        // The else branch clears the listener so that a recycled row without an action does not
        // keep the click behavior of an earlier row.
        if(dataBean != null && dataBean.action != null){
                holder.searchItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UEMAgent.onClick(v);
                        JSONObject jsonObject = null;
                        try {
                            // If the bean cannot become a JSONObject, the error is printed and the
                            // router still receives the action, with a null object.
                            jsonObject = new JSONObject(new Gson().toJson(dataBean));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        RouterRule.getInstance().processAction(v.getContext(), dataBean.action,jsonObject);
                    }
                });
        } else {
            holder.searchItem.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both count as zero items.
        if (mSearchInfoBeans != null && mSearchInfoBeans.size() > 0) {
            return mSearchInfoBeans.size();
        } else {
            return 0;
        }
    }

    class SearchInfoHolder extends RecyclerView.ViewHolder {
        WithoutHolderMGSimpleDraweeView videoImg;
        TextView videoName;
        RelativeLayout searchItem;

        public SearchInfoHolder(View itemView) {
            super(itemView);
            videoImg = (WithoutHolderMGSimpleDraweeView) itemView.findViewById(R.id.video);
            videoName = (TextView) itemView.findViewById(R.id.video_name);
            searchItem = (RelativeLayout) itemView.findViewById(R.id.search_item);
        }
    }

    /**
     * Replaces only the list reference; rows change once the caller notifies the RecyclerView.
     */
    public void setData(List<DataBean> mSearchInfoBeans) {
        this.mSearchInfoBeans = mSearchInfoBeans;
    }
}
