/*
 * Drives the episode-selection list: one row per ContentListBean plus a trailing footer row that
 * also triggers loading more. getItemCount adds one slot for the footer, getItemViewType marks
 * positions at or past the data size as footer, and binding the footer calls the LoadMoreListener
 * once until loadMoreDone clears the in-progress flag. updateItems replaces the data and loadMore
 * appends to it, and both redraw the whole list. Episode taps go to the listener passed to the
 * constructor, with the tapped bean stored as the name view's tag.
 */
package com.cmcc.valrerex.player.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.player.bean.ContentListBean;
import com.cmcc.valrerex.player.R;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

/*
* 选集列表适配器
* */
public class ContentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * 普通的item
     * */
    private static final int TYPE_NORMAL = 1;
    /**
     * 底部，加载更多
     * */
    private static final int TYPE_FOOT = 0;

    private Context mContext;
    //选集数据源
    private List<ContentListBean> mItems;
    //内容被点击时的回调
    private View.OnClickListener mOnClickListener;
    /**
     * 加载更多是否可用。默认关闭
     * */
    private boolean mEnableLoadMore;

    /**
     * 是否在加载更多中
     * 默认非加载更多中
     * */
    private boolean mIsMoreLoading;
    /**
     * May be null, which turns off the footer trigger.
     */
    private LoadMoreListener mLoadMoreListener;
    /**
     * 隐藏底部栏
     * */
    private boolean mHideFoot;

    public ContentListAdapter(Context context, View.OnClickListener onClickListener){
        mContext = context;
        mItems = new ArrayList<>();
        mOnClickListener = onClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer is built in code as a full-width centred text line; it has none of the item
        // child views, so its holder fields stay null.
        if(viewType == TYPE_FOOT){
            //底部加载更多文字布局
            TextView loadMore = new TextView(mContext);
            loadMore.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            loadMore.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.sp20));
            loadMore.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            loadMore.setGravity(Gravity.CENTER);
            loadMore.setText(mContext.getString(R.string.mgplayer_load_more_collect));
            return new ContentListViewHolder(loadMore);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.content_list_item, parent, false);
        return new ContentListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UEMAgent.addRecyclerViewClick(holder);
        // Positions below the data size are episodes: with 5 items, positions 0 to 4 bind here and
        // position 5 falls through to the footer branch.
        if(mItems!=null&&mItems.size()>position){
            ContentListBean contentListBean = mItems.get(position);
            // A null entry returns early, leaving the recycled row showing its previous episode.
            if(contentListBean == null){
                return;
            }
            ContentListViewHolder contentListViewHolder = (ContentListViewHolder) holder;

            contentListViewHolder.mView.setSelected(contentListBean.isSelected());

            int textColor;
            // Selected rows use 12 in setTextSize's default unit (scaled pixels), while unselected
            // rows restore the pixel size read from the layout when the holder was made; without
            // that restore, a recycled row would keep the selected size.
            if(contentListBean.isSelected()){
                textColor = mContext.getResources().getColor(R.color.white);
                contentListViewHolder.mContentNameText.setTextSize(12);
            }else{
                textColor = mContext.getResources().getColor(R.color.mgplayer_grey);
                contentListViewHolder.mContentNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentListViewHolder.mDefaultTextSize);
            }
            contentListViewHolder.mContentNameText.setTextColor(textColor);
            contentListViewHolder.mContentNameText.setText(contentListBean.getName());
            // With the bean as the tag, the shared click listener can tell which episode was
            // tapped from the view alone.
            contentListViewHolder.mContentNameText.setTag(contentListBean);
            // The comparison is case-sensitive and a null pay type counts as not free, so only an
            // exact "FREE" hides the label outright.
            if(!("FREE".equals(contentListBean.getPayType()))){
                //非免费的,显示标签
                contentListViewHolder.mLabel.setText(contentListBean.getPayName());
                if(!TextUtils.isEmpty(contentListBean.getPayName())){
                    contentListViewHolder.mLabel.setVisibility(View.VISIBLE);
                }else{
                    //服务端没有下发标签，则不显示标签
                    contentListViewHolder.mLabel.setVisibility(View.GONE);
                }
            }else{
                contentListViewHolder.mLabel.setVisibility(View.GONE);
            }
            contentListViewHolder.mContentNameText.setOnClickListener(mOnClickListener);

        }else if(getItemViewType(position)==TYPE_FOOT){
            //底部加载更多
            if(mLoadMoreListener!=null&&!mIsMoreLoading&&mEnableLoadMore){
                // The flag is set before calling out, so the footer binding again while the
                // request runs does not fire a second one; the caller must call loadMoreDone
                // before another load can start.
                mIsMoreLoading = true;
                mLoadMoreListener.onLoadMoreEpisode();
            }

            //是否隐藏foot
            ((ContentListViewHolder)holder).itemView.setVisibility(mHideFoot ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // The footer slot exists even for an empty list, so an empty list still has a footer that
        // can trigger a load.
        return mItems == null ? 0 : mItems.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if(isShowLoadMore(position)){
            return TYPE_FOOT;
        }else{
            return TYPE_NORMAL;
        }
    }

    private boolean isShowLoadMore(int position){
        return position >= mItems.size();
    }

    public void setEnableLoadMore(boolean enable){
        mEnableLoadMore = enable;
    }

    public void loadMoreDone(){
        mIsMoreLoading = false;
    }

    /**
     * Marks a load as running without the footer firing one, which keeps the footer from
     * requesting another until loadMoreDone.
     */
    public void startLoadMore(){
        mIsMoreLoading = true;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The layout manager must already be set when the adapter is attached, or no lookup is
        // installed; with a span count of 4 the footer spans 4 and fills its own row while each
        // episode takes one cell.
        if(layoutManager instanceof GridLayoutManager){
            final GridLayoutManager manager = (GridLayoutManager) layoutManager;
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    //底部加载更多占据一整行
                    return getItemViewType(position) == TYPE_FOOT ? manager.getSpanCount() : 1;
                }
            });

        }
    }

    public void updateItems(List<ContentListBean> items){
        // A null list is ignored and the current episodes stay; an empty list clears them.
        if(items == null){
            return;
        }
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }
    public void loadMore(List<ContentListBean> items) {
        if (items == null) {
            return;
        }
        mItems.addAll(items);
        notifyDataSetChanged();
    }
    public List<ContentListBean> getData(){
        // Returns the adapter's own list, not a copy, so changes made through it alter the
        // adapter's data.
        return mItems;
    }

    private class ContentListViewHolder extends RecyclerView.ViewHolder{
        View mView;
        TextView mContentNameText;
        TextView mLabel;
        float mDefaultTextSize;
        //普通视图
        public ContentListViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            mContentNameText = (TextView) mView.findViewById(R.id.tv_content_name);
            // Null for the footer holder, so the default size is captured only for episode rows.
            if(mContentNameText != null){
                mDefaultTextSize = mContentNameText.getTextSize();
            }

            mLabel = (TextView) mView.findViewById(R.id.tv_lable);
        }
    }

    /**
     * 是否隐藏底部
     * @param hide
     */
    public void setHideFoot(boolean hide){
        // Hiding the footer also turns off loading more, and showing it turns loading back on.
        mHideFoot = hide;
        setEnableLoadMore(!hide);
    }

    public void setLoadMoreListener(LoadMoreListener listener){
        mLoadMoreListener = listener;
    }

    public interface LoadMoreListener{
        void onLoadMoreEpisode();
    }

}
