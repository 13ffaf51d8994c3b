/*
 * Lists DownloadRateBean.BodyBean entries in an AdapterView, one text row per entry showing its
 * rate description. getCount reports the list size, or zero when the list is null. getView
 * inflates item_definition_spinner_select only when no view is recycled, and it caches that row's
 * views in a PopupviewHolrder stored in the view's tag.
 */
package com.cmcc.valrerex.mgpersonalcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.network.bean.DownloadRateBean;
import com.cmcc.valrerex.mgpersonalcenter.R;

import java.util.List;

/**
 * @Description:清晰度弹出界面适配
 */

public class PersonalEpisodeRateAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Reassigned on every getView call and only meaningful inside that call.
     */
    private PopupviewHolrder popupviewHolrder = null;
    /**
     * Stored as given, not copied; getCount and getView read it live.
     */
    private List<DownloadRateBean.BodyBean> mdatalist;


    public PersonalEpisodeRateAdapter(Context mContext,
                              List<DownloadRateBean.BodyBean> datalist) {
        this.mContext = mContext;
        this.mdatalist = datalist;

    }

    @Override
    public int getCount() {
        return mdatalist == null ? 0 : mdatalist.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View contentview, ViewGroup parent) {
        if (contentview == null) {
            contentview = LayoutInflater.from(mContext).inflate(R.layout.item_definition_spinner_select, null);
            popupviewHolrder = new PopupviewHolrder(contentview);
            contentview.setTag(popupviewHolrder);
        } else {
            popupviewHolrder = (PopupviewHolrder) contentview.getTag();
        }
        if (mdatalist != null) {
            // The bound check keeps a position past the list's end from throwing; such a row keeps
            // whatever text it showed before.
            if (position < mdatalist.size()) {
                String name = mdatalist.get(position).getRateDesc();
                // Concatenating with an empty string means a null description appears as the word
                // null.
                popupviewHolrder.textView.setText("" + name);
                // The indicator image is hidden on every row.
                popupviewHolrder.imageView.setVisibility(View.GONE);
            }
        }
        return contentview;
    }

    class PopupviewHolrder {
        TextView textView;
        ImageView imageView;

        public PopupviewHolrder(View contentview) {
            textView = (TextView) contentview.findViewById(R.id.item_tv_sharpness);
            imageView = (ImageView) contentview.findViewById(R.id.iv_popu);
        }
    }

}
