/*
 * Shows a horizontally swiping, endlessly looping banner of pages supplied by a
 * BannerView.Adapter, with a numeric page label, a row of dots and optional timed auto-advance.
 * InnerAdapter exposes the pages with one extra copy at each end, and viewIndexToAdapterIndex maps
 * list positions back to page indices. When a scroll settles, OnScrollListener jumps from a copy
 * to its real page, reports the shown page and refreshes the dots. After a drag, it also re-arms
 * the auto-advance timer. Nothing is shown until setAdapter is called, which starts the list at
 * position 1, the first real page.
 */
package com.cmcc.valrerex.foundation.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.zendarel.mgfoundation.R;
import com.zendarel.uem.amberio.UEMAgent;

public class BannerView extends FrameLayout {


    public interface OnItemClickListener {
        void onItemClicked(View v, int position);
    }

    public BannerView(Context context) {
        super(context);
        initControls();
    }

    public BannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initControls();
    }

    public BannerView(Context context, @Nullable AttributeSet attrs,
                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initControls();
    }


    public interface OnExposeViewInterface {
        public void viewDidShow(int index);
    }

    public interface Adapter {
        public abstract int getCount();

        public abstract View getView(int position);
    }

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        public SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }

    private RecyclerView recyclerView;
    private PagerSnapHelper snapHelper;
    private Adapter adapter;
    private TextView pageIndicatorView;
    private int pageIndicatorColor;
    private OnExposeViewInterface onExposeViewInterface;
    private boolean autoSlide;
    /**
     * This is set when the user starts dragging, so that the auto-advance timer is posted again,
     * once, when the scroll goes idle.
     */
    private boolean shouldAddRunnable;

    //轮播点相关
    private LinearLayout ll_banner_point;
    private ImageView iv_points;

    /**
     * Rebuilds every dot on each call: count dots with 20px right margins, the one at position
     * using the highlighted drawable and the rest grey.
     */
    public void addPoint(int count, int position){
        ll_banner_point.removeAllViews();
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0,0,20,0);
        ll_banner_point.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        ll_banner_point.setPadding(20,0,0,20);
        for(int i=0;i<count;i++){
            iv_points=new ImageView(getContext());
            if(i==position){
                iv_points.setImageResource(R.drawable.backgroud_banner_point);
            }else{
                iv_points.setImageResource(R.drawable.backgroud_banner_point_gray);
            }
            ll_banner_point.addView(iv_points,params);
        }
    }
    public int getAutoSlideInterval() {
        return autoSlideInterval;
    }

    /**
     * Restarts the timer so the new interval applies at once; this also turns auto-slide on even
     * if it was off.
     */
    public void setAutoSlideInterval(int autoSlideInterval) {
        stopAutoSlide();
        this.autoSlideInterval = autoSlideInterval;
        startAutoSlide();
    }

    private int autoSlideInterval = 3000; // milliseconds.

    /**
     * Moves one position past the first visible one and reposts itself, so it repeats until
     * stopAutoSlide removes it. Landing on an end copy is fine because the scroll listener jumps
     * to the matching real page when the scroll settles.
     */
    private Runnable moveToNextPage = new Runnable() {
        @Override
        public void run() {
            MiguLinearLayoutManager linearLayoutManager = (MiguLinearLayoutManager) recyclerView.getLayoutManager();
            int lastPage = linearLayoutManager.findFirstVisibleItemPosition();
            recyclerView.smoothScrollToPosition(lastPage + 1);

            postDelayed(this, autoSlideInterval);
        }
    };

    public void startAutoSlide() {
        // This guard keeps a second copy of the runnable from being posted, which would advance
        // pages twice per interval.
        if (autoSlide) {
            return;
        }

        autoSlide = true;
        shouldAddRunnable = false;
        postDelayed(moveToNextPage, autoSlideInterval);
    }

    public void stopAutoSlide() {
        autoSlide = false;
        removeCallbacks(moveToNextPage);
    }

    public void setAdapter(Adapter adapter) {
        setAdapter(adapter, onExposeViewInterface);
    }

    public void setAdapter(Adapter adapter, OnExposeViewInterface i) {
        this.adapter = adapter;
        this.onExposeViewInterface = i;

        if (adapter != null) {
            recyclerView.setAdapter(new InnerAdapter());
            addPoint(adapter.getCount(),0);

            // With count 3 the list holds 5 positions, so position 1 is page 0, with a copy of the
            // last page just to its left.
            recyclerView.scrollToPosition(1); // Scroll to the second.

            if (i != null) {
                i.viewDidShow(0);
            }
        }
    }

    public void setExposeListener(OnExposeViewInterface i) {
        this.onExposeViewInterface = i;
    }

    /**
     * Maps a list position, where 0 and count+1 are the end copies, to a page index. With count 3,
     * positions 0,1,2,3,4 give 2,0,1,2,0.
     */
    private int viewIndexToAdapterIndex(int index) {
        if (index == 0) {
            return adapter.getCount() - 1;
        } else if (index == adapter.getCount() + 2 - 1) {
            return 0;
        } else {
            return index - 1;
        }
    }

    private void initControls() {
        recyclerView = new RecyclerView(getContext());
        // Default layout params of MATCH_PARENT make each item fill the banner, so with
        // PagerSnapHelper each swipe settles on a single page.
        MiguLinearLayoutManager llm = new MiguLinearLayoutManager(getContext()) {

            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
        };
        llm.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(llm);

        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        recyclerView.setLayoutParams(params);

        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);

        recyclerView.addOnScrollListener(new OnScrollListener());

        addView(recyclerView);

        pageIndicatorView = new TextView(getContext());
        LayoutParams layoutParams2 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.dip2px(getContext(), 40));
        layoutParams2.gravity = Gravity.BOTTOM;
        layoutParams2.setMargins(0, 0, UiUtil.dp2px(30), UiUtil.dp2px(10));
        pageIndicatorView.setLayoutParams(layoutParams2);
        pageIndicatorView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        pageIndicatorView.setTextSize(12);

        //轮播点
        ll_banner_point = new LinearLayout(getContext());
        // This stays hidden until setBannerPointVisible(true); addPoint still fills it while it is
        // hidden.
        ll_banner_point.setVisibility(GONE);

        addView(pageIndicatorView);
        addView(ll_banner_point);
    }

    /**
     * Horizontal padding with clipping turned off lets the neighbouring pages show in the padding
     * at each side.
     */
    public void setPadding(int padding) {
        recyclerView.setPadding(padding, 0, padding, 0);
        recyclerView.setClipToPadding(false);
    }

    public void setPageIndicatorVisible(boolean visible) {
        if (visible) {
            pageIndicatorView.setVisibility(VISIBLE);
        } else {
            pageIndicatorView.setVisibility(INVISIBLE);
        }
    }

    public void setBannerPointVisible(boolean visible) {
        if (visible) {
            ll_banner_point.setVisibility(VISIBLE);
        } else {
            ll_banner_point.setVisibility(INVISIBLE);
        }
    }


    /**
     * Until this is called the colour is 0, which Android treats as fully transparent.
     */
    public void setPageIndicatorTextColor(int r) {
        this.pageIndicatorColor = r;
    }

    public SpannableString makePageIndicatorText() {
        if (adapter == null) {
            return new SpannableString("");
        }

        MiguLinearLayoutManager llm = (MiguLinearLayoutManager) recyclerView.getLayoutManager();
        int curPosition = viewIndexToAdapterIndex(llm.findFirstVisibleItemPosition());

        // For page 2 of 5 this gives "2/5": "2" is drawn 1.5x larger in pageIndicatorColor, and
        // "/5" is drawn white.
        final String text = String.format("%d/%d", curPosition + 1, adapter.getCount());
        int slashIndex = text.indexOf("/");

        SpannableString span = new SpannableString(text);

        span.setSpan(new ForegroundColorSpan(Color.WHITE), slashIndex, span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        span.setSpan(new RelativeSizeSpan(1.5f), 0, slashIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(pageIndicatorColor), 0, slashIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return span;
    }

    /**
     * Each position's view type is its page index, so onCreateViewHolder receives a page index and
     * builds that page's view from the outer adapter; binding never changes content. The end
     * copies share a type with their real page, so getView may be asked more than once for the
     * same index.
     */
    private class InnerAdapter extends RecyclerView.Adapter {
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            UEMAgent.addRecyclerViewClick(viewHolder);
            onBindViewHolder((SimpleViewHolder) viewHolder, i);
        }

        @Override
        public SimpleViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            if (adapter != null) {
                return new SimpleViewHolder(adapter.getView(i));
            } else {
                return new SimpleViewHolder(new TextView(getContext()));
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (adapter != null) {
                int idx = viewIndexToAdapterIndex(position);
                return idx;
            } else {
                return 0;
            }
        }

        public void onBindViewHolder(SimpleViewHolder viewHolder, int i) {
            UEMAgent.addRecyclerViewClick(viewHolder);
            if (adapter == null) {
                ((TextView) viewHolder.itemView).setText("Item " + i);
            }
        }

        @Override
        public int getItemCount() {
            // An empty or missing adapter gives no positions at all, so no end copies are added.
            if (adapter != null && adapter.getCount() != 0) {
                return adapter.getCount() + 2;
            } else {
                return 0;
            }
        }
    }

    private class OnScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (adapter == null) {
                return;
            }

            // Jumping without animation from the trailing copy to position 1, or from the leading
            // copy to position count, keeps the loop seamless because both positions show the same
            // page.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                MiguLinearLayoutManager llm = (MiguLinearLayoutManager) recyclerView.getLayoutManager();
                int lastPosition = llm.findFirstVisibleItemPosition();
                if (lastPosition == adapter.getCount() + 2 - 1) {
                    recyclerView.scrollToPosition(1);
                } else if (lastPosition == 0) {
                    recyclerView.scrollToPosition(adapter.getCount());
                }

                if (onExposeViewInterface != null) {
                    // The jump only takes effect at the next layout, so this may still read an end
                    // copy; the wrap handles that case. With count 3, position 4 gives 3-3=0 and
                    // position 0 gives -1+3=2.
                    int pagePos = llm.findFirstVisibleItemPosition() - 1;
                    if (pagePos >= adapter.getCount()) {
                        pagePos -= adapter.getCount();
                    }

                    if (pagePos < 0) {
                        pagePos += adapter.getCount();
                    }

                    onExposeViewInterface.viewDidShow(pagePos);
                }

                pageIndicatorView.setText(makePageIndicatorText());
                // lastPosition is read before the jump, but viewIndexToAdapterIndex maps each copy
                // to the same page as its real position, so the right dot is lit.
                addPoint(adapter.getCount(),viewIndexToAdapterIndex(lastPosition));
                if (autoSlide) {
                    if (shouldAddRunnable) {
                        shouldAddRunnable = false;
                        postDelayed(moveToNextPage, autoSlideInterval);
                    }
                }
            } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                // A drag stops the pending advance; the flag makes the idle branch post it again
                // once the scroll settles.
                recyclerView.removeCallbacks(moveToNextPage);

                shouldAddRunnable = true;
            }
        }
    }
}
