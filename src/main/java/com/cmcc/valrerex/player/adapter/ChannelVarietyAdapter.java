/*
 * Lists content items as covered, titled rows, followed by one footer row that requests the next
 * page. The item count is always the data size plus one, and every position at or past the data
 * size is treated as the footer. Binding the footer calls the load-more listener once, then raises
 * a loading flag that blocks more calls until loadMoreDone clears it. New pages are appended
 * through loadMore. The row whose id matches the content id given at construction gets a different
 * background.
 */
package com.cmcc.valrerex.player.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.player.bean.ContentListBean;
import com.cmcc.valrerex.player.R;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.List;

public class ChannelVarietyAdapter extends BaseRecyclerAdapter<ContentListBean> {
  /**
   * Footer type; any position at or past the end of the data uses it.
   */
  private static final int TYPE_FOOT = 0;
  private static final int TYPE_NORMAL = 1;
  /**
   * Must be true before binding the footer can request more; setHideFoot also sets it.
   */
  private boolean mEnableLoadMore;
  private boolean mHideFoot;
  /**
   * Loading guard: set when a request starts, cleared only by loadMoreDone.
   */
  private boolean mIsMoreLoading;
  /**
   * Id of the current item, fixed at construction and used to pick the highlighted background.
   */
  private String mContentId;

  private LoadMoreListener mLoadMoreListener;
  private OnItemListen onItemListen;
  private Context mContext;
  private View.OnClickListener mOnClickListener;

  public ChannelVarietyAdapter(Context context, List<ContentListBean> mList, String contentId) {
    super(context);
      mContentId = contentId;
    mContext = context;
    dataList.addAll(mList);

  }

  /**
   * A null bean is taken as the footer case; a non-null bean is always drawn as a content row.
   */
  @Override
  public void onBindHoder(RecyclerView.ViewHolder holder, final ContentListBean contentListBean, int position) {
    VarietHolder varietHolder = (VarietHolder) holder;
    if (null != contentListBean) {
      varietHolder.mTitleText.setText(contentListBean.getNameWord());
      varietHolder.mImageView.setImageURI(contentListBean.getLowResolutionH());
      // Every bind sets one of the two backgrounds, so a recycled holder never keeps the highlight
      // from another item.
      if (TextUtils.equals(contentListBean.getId(), mContentId)) {
        varietHolder.itemView.setBackground(ContextCompat.getDrawable(mContext, R.color.transparent_70));
      } else {
        varietHolder.itemView.setBackground(ContextCompat.getDrawable(mContext, R.color.transparent_100));
      }
      // A label is shown only for items that are not "FREE" and have a non-empty pay name; free
      // items always hide it.
      if (!"FREE".equals(contentListBean.getPayType())) {
        varietHolder.mLabel.setText(contentListBean.getPayName());
        if (!TextUtils.isEmpty(contentListBean.getPayName())) {
          varietHolder.mLabel.setVisibility(View.VISIBLE);
        } else {
          varietHolder.mLabel.setVisibility(View.GONE);
        }
      } else {
        varietHolder.mLabel.setVisibility(View.GONE);
      }

      // Only the title text is clickable, not the whole row; the listener is set again on each
      // bind and catches the bean for that position.
      varietHolder.mTitleText.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          UEMAgent.onClick(view);
          if (null != onItemListen) {
            onItemListen.onItem(contentListBean);
          }
        }
      });
    } else {
      if (getItemViewType(position) == TYPE_FOOT) {
        // All three conditions must hold; setting the flag first means rebinding the footer while
        // a page is loading requests nothing more.
        if (null != mLoadMoreListener && !mIsMoreLoading && mEnableLoadMore) {
          mIsMoreLoading = true;

          mLoadMoreListener.onLoadMoreVariety();
        }
        // Visibility is set on each footer bind, so a later setHideFoot takes effect the next time
        // the footer is bound.
        varietHolder.itemView.setVisibility(mHideFoot ? View.GONE : View.VISIBLE);
      }
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    if (TYPE_FOOT == viewType) {
      // The footer is a centred TextView built in code, sized from R.dimen.sp20 in pixels and
      // spanning the full width.
      final TextView loadMoreView = new TextView(mContext);
      loadMoreView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
      loadMoreView.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimensionPixelSize(R.dimen.sp20));
      loadMoreView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT));
      loadMoreView.setGravity(Gravity.CENTER);
      loadMoreView.setText(mContext.getString(R.string.mgplayer_load_more_collect));
      return new VarietHolder(loadMoreView);
    } else {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.variety_item, null);

      return new VarietHolder(view);
    }
  }

  @Override
  public int getItemCount() {
    // The extra one is the footer, so even empty data shows a single footer row.
    return null == dataList ? 0 : dataList.size() + 1;
  }

  @Override
  public int getItemViewType(int position) {
    if (isShowLoadMore(position)) {
      return TYPE_FOOT;
    } else {
      return TYPE_NORMAL;
    }
  }

  private boolean isShowLoadMore(int position) {
    // Any position at or past the data size counts as the footer.
    return position >= dataList.size();
  }

  public void setEnableLoadMore(boolean enable) {
    mEnableLoadMore = enable;
  }

  /**
   * Must be called after a request finishes; until then the footer never asks for more again.
   */
  public void loadMoreDone() {
    mIsMoreLoading = false;

  }

  /**
   * Lets the caller block footer requests while it loads by other means.
   */
  public void startLoadMore() {
    mIsMoreLoading = true;

  }

  public void setOnItemListen(OnItemListen onItemListen) {
    this.onItemListen = onItemListen;
  }

  private class VarietHolder extends BaseViewHolder {
    TextView mTitleText;
    TextView mLabel;
    MGSimpleDraweeView mImageView;

    public VarietHolder(View view) {
      super(view);
      mTitleText = (TextView) obtainView(R.id.tv_tv);
      mLabel = (TextView) obtainView(R.id.tv_lable);
      mImageView = (MGSimpleDraweeView) obtainView(R.id.img_cover);
    }
  }

  public interface OnItemListen {
    void onItem(ContentListBean contentListBean);
  }

  public interface LoadMoreListener {
    void onLoadMoreVariety();
  }

  /**
   * A null list is ignored, and the loading flag is left as it is either way.
   */
  public void loadMore(List<ContentListBean> list) {
    if (null == list) {
      return;
    }
    dataList.addAll(list);
    notifyDataSetChanged();
  }

  /**
   * Hiding the footer also disables load-more, and showing it enables load-more again.
   */
  public void setHideFoot(boolean mHideFoot) {
    this.mHideFoot = mHideFoot;
    setEnableLoadMore(!mHideFoot);
  }

  public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
    mLoadMoreListener = loadMoreListener;
  }

}
