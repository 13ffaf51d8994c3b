/*
 * Adapts a list of episode entries, each a String array holding a label and a download status, to
 * cells. getView reuses recycled cells through a ViewHolder and sets the label and a status icon.
 * When the type is 0 it also applies a fixed full-width style, then calls setTagData. setTagData
 * looks up an optional tip badge in the EpisodeBean given through setEpisodeBeanData, matching the
 * cell position against the first data entry's list. It hides the badge when any step along that
 * path is missing.
 */
package com.cmcc.valrerex.mgpersonalcenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.network.bean.ContentIDBean;
import com.cmcc.valrerex.foundation.network.bean.EpisodeBean;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.layout.utils.TipUtil;
import com.cmcc.valrerex.mgpersonalcenter.R;

import java.util.List;

public class DownloadEpisodeAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Each array needs at least two items: index 0 is the shown label and index 1 the status
     * string; a shorter array throws ArrayIndexOutOfBoundsException in getView.
     */
    private List<String[]> episode;
    /**
     * Type 0 selects the bordered full-width styling in getView and other values skip it; a change
     * through setmType shows on the next bind.
     */
    private int mType;
    private EpisodeBean mEpisodeBean = null;

    public DownloadEpisodeAdapter(Context context, List<String[]> episode, int type) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        this.episode = episode;
        mType = type;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

    @Override
    public int getCount() {
        return episode.size();
    }

    @Override
    public Object getItem(int position) {
        return episode.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_personal_center_download_episode, null);
            holder.episodeIv = view.findViewById(R.id.episode_iv);
            holder.episodeTv = (TextView) view.findViewById(R.id.episode_tv);
            holder.tagText = view.findViewById(R.id.tag_text);
            holder.episodeFrameLayout = (RelativeLayout) view.findViewById(R.id.episode_grid_item);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.episodeTv.setText(episode.get(position)[0]);

        // Status "2" shows the finished icon and "1" the in-progress icon; any other value, null
        // included, hides the icon but keeps its space.
        if (TextUtils.equals("2", episode.get(position)[1])) {
            holder.episodeIv.setBackgroundResource(R.mipmap.icon_episode_down_ok);
            holder.episodeIv.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals("1", episode.get(position)[1])) {
            holder.episodeIv.setBackgroundResource(R.mipmap.icon_episode_downing);
            holder.episodeIv.setVisibility(View.VISIBLE);
        } else {
            holder.episodeIv.setVisibility(View.INVISIBLE);
        }


        // Width comes from the device width and height from the dp100 dimension resource, so one
        // cell spans the screen.
        if (mType == 0) {
            holder.episodeFrameLayout.setBackgroundResource(R.drawable.textview_border);
            RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(DeviceUtil.getDeviceWidth(),
                    (int) mContext.getResources().getDimension(R.dimen.dp100));
            holder.episodeFrameLayout.setLayoutParams(linearParams);
            holder.episodeTv.setText(episode.get(position)[0]);
            holder.episodeTv.setGravity(Gravity.CENTER);

        }
        // Runs on every bind so a recycled cell never keeps a badge from another position.
        setTagData(holder, position);
        return view;
    }

    public void setEpisodeBeanData(EpisodeBean episodeBean) {
        mEpisodeBean = episodeBean;
    }

    private void setTagData(DownloadEpisodeAdapter.ViewHolder holder, final int position) {

        // Each check guards the next lookup, from the bean down to the tip at this position; for
        // example, with three datas entries, position 3 meets size <= position and the badge is
        // hidden.
        if (mEpisodeBean == null || mEpisodeBean.getBody() == null ||
                mEpisodeBean.getBody().getData() == null || mEpisodeBean.getBody().getData().isEmpty()
                || mEpisodeBean.getBody().getData().get(0) == null
                || mEpisodeBean.getBody().getData().get(0).getDatas() == null
                || mEpisodeBean.getBody().getData().get(0).getDatas().isEmpty()
                || mEpisodeBean.getBody().getData().get(0).getDatas().size() <= position
                || mEpisodeBean.getBody().getData().get(0).getDatas().get(position) == null
                || mEpisodeBean.getBody().getData().get(0).getDatas().get(position).getTip() == null) {
            holder.tagText.setVisibility(View.INVISIBLE);
        } else {
            ContentIDBean.BodyBean.DataBean.TipBean tip = mEpisodeBean.getBody().getData().get(0).getDatas().get(position).getTip();
            holder.tagText.setVisibility(View.VISIBLE);
            // TipUtil supplies both the badge background and its text from the same tip.
            holder.tagText.setBackground(TipUtil.getEpisodeBg(tip));
            holder.tagText.setText(TipUtil.getTipTxt(tip));
        }
    }

    class ViewHolder {
        ImageView episodeIv;
        TextView episodeTv;
        TextView tagText;
        RelativeLayout episodeFrameLayout;
    }
}
