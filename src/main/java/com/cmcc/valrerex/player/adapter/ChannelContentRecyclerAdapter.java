/*
 * Shows the programme items of a TV channel as rows in a RecyclerView and asks for more data near
 * the end of the list. For each row it picks a cover image, preferring the low-resolution
 * horizontal picture and falling back to the high-resolution one, and builds a "start - end" time
 * string when both times are present. It also hides the divider on the first row. Its load-more
 * listener is typed as the one from ChannelPopupWindow.
 */
package com.cmcc.valrerex.player.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.player.R;
import com.cmcc.valrerex.player.bean.TvDataBean;
import com.cmcc.valrerex.player.widget.ChannelPopupWindow;

public class ChannelContentRecyclerAdapter extends BaseRecyclerAdapter<TvDataBean.BodyBean.DataListBean> {

  /**
   * Optional; when null, reaching the end of the list never asks for more items.
   */
  private ChannelPopupWindow.OnLoadMoreListener mLoadMoreListener;

  public ChannelContentRecyclerAdapter(Context context) {
    super(context);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_content_item, null);

    return new TvContentViewHolder(view);
  }

  @Override
  public void onBindHoder(RecyclerView.ViewHolder holder, TvDataBean.BodyBean.DataListBean bean, int position) {

    if (null != bean && null != holder) {
      // Stays empty when the bean has no pictures or both picture URLs are empty.
      String picUrl = "";
      // Left empty unless both start and end times are non-empty, so a row never shows half a time
      // range.
      StringBuilder times = new StringBuilder();
      if (bean.getPics() != null) {
        picUrl = bean.getPics().getLowResolutionH();
        if (TextUtils.isEmpty(picUrl)) {
          picUrl = bean.getPics().getHighResolutionH();
        }
      }
      if (!TextUtils.isEmpty(bean.getStartTime()) && !TextUtils.isEmpty(bean.getEndTime())) {
        times.append(bean.getStartTime()).append(" - ").append(bean.getEndTime());
      }

      TvContentViewHolder contentViewHolder = (TvContentViewHolder) holder;
      contentViewHolder.mTitleText.setText(bean.getName());
      // Clears any compound drawables on the subtitle, so a reused holder keeps none from an
      // earlier bind.
      contentViewHolder.mSubTitleText.setCompoundDrawables(null, null, null, null);
      contentViewHolder.mSubTitleText.setText(bean.getNowPlaying());
      contentViewHolder.mTimeText.setText(times.toString());
      contentViewHolder.mImageView.setImageURI(picUrl);
      // The divider is hidden only on the first row and shown on every other, which also resets
      // holders reused from position 0.
      if (0 == position) {
        contentViewHolder.mLine.setVisibility(View.GONE);
      } else {
        contentViewHolder.mLine.setVisibility(View.VISIBLE);
      }
    }
    if (null != mLoadMoreListener) {
      // Fires only when the row five from the end is bound; for example, with 20 items it fires at
      // position 15. It uses an exact match, so it fires again whenever that row is rebound, and
      // never when the list has fewer than five items.
      if (position + 5 == getData().size()) {
        mLoadMoreListener.onLoadMore();
      }
    }
  }

  public void setOnLoadMoreListener(ChannelPopupWindow.OnLoadMoreListener listener){
      this.mLoadMoreListener = listener;
  }

  public class TvContentViewHolder extends BaseViewHolder {
    MGSimpleDraweeView mImageView;
    TextView mTitleText;
    TextView mTimeText;
    TextView mSubTitleText;
    View mLine;

    public TvContentViewHolder(View view) {
      super(view);
      mImageView = (MGSimpleDraweeView) obtainView(R.id.sdv_logo);
      mTitleText = (TextView) obtainView(R.id.tv_title);
      mSubTitleText = (TextView) obtainView(R.id.tv_sub_title);
      mTimeText = (TextView) obtainView(R.id.tv_time);
      mLine = obtainView(R.id.v_line);
      bindChildClick(view);
    }
  }
}
