/*
 * Lists TV channels by name and highlights one selected row. The selected position starts at 0, so
 * the first channel is highlighted until setSelectPosion is called. Each bind compares the row's
 * position with that stored index and sets the title colour to match.
 */
package com.cmcc.valrerex.player.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.player.R;
import com.cmcc.valrerex.player.bean.TvDataBean;

public class ChannelRecyclerAdapter extends BaseRecyclerAdapter<TvDataBean.BodyBean.LiveListBean> {

  private Context mContext;
  /**
   * Adapter position of the highlighted row; it is not checked against the data size, so an index
   * past the end highlights nothing.
   */
  private int mSelectPosion;

  public ChannelRecyclerAdapter(Context context) {
    super(context);
    this.mContext = context;
    mSelectPosion = 0;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_item, null);

    return new TvViewHolder(view);
  }

  @Override
  public void onBindHoder(RecyclerView.ViewHolder holder, TvDataBean.BodyBean.LiveListBean bean, int position) {

    // Null bean or holder leaves the row as it was bound before, including its old highlight
    // colour.
    if (null == bean || null == holder) {
      return;
    }
    TvViewHolder tvViewHolder = (TvViewHolder) holder;
    tvViewHolder.mTitleText.setText(bean.getName());
    if (mSelectPosion == position) {
      tvViewHolder.setSelect(true);
    } else {
      tvViewHolder.setSelect(false);
    }
  }

  /**
   * Redraws every row, because the row that was highlighted before also has to change back.
   */
  public void setSelectPosion(int posion) {
    this.mSelectPosion = posion;
    notifyDataSetChanged();
  }

  public class TvViewHolder extends BaseViewHolder {
    TextView mTitleText;

    public TvViewHolder(View view) {
      super(view);
      mTitleText = (TextView) obtainView(R.id.tv_tv);
      bindChildClick(view);
    }

    /**
     * Selected rows use R.color.color_BE9546 and all others R.color.color_FFFFFF, taken from the
     * adapter's context.
     */
    public void setSelect(boolean isSelect) {
      int color = isSelect ? mContext.getResources().getColor(R.color.color_BE9546)
          : mContext.getResources().getColor(R.color.color_FFFFFF);
      mTitleText.setTextColor(color);
    }
  }
}
