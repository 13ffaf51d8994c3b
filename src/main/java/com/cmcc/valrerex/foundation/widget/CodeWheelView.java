/*
 * Builds a vertical wheel from a LinearLayout of fixed-height TextView rows inside a ScrollView,
 * with mOffset blank rows at each end. Every touch release and every scroll step reposts mSnap
 * with a 150 ms delay, so it runs only once scrolling has paused. It then rounds the scroll
 * position to the nearest entry, scrolls there and calls select. select recolours the rows and
 * informs the listener only when the index changes. setOffset must be called before setItems,
 * because the rows are built there.
 */
package com.cmcc.valrerex.foundation.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker of DictCode entries: the list scrolls vertically and, when it stops, snaps the
 * nearest entry into the middle row and reports it. offset blank rows above and below let the
 * first and last entries reach the middle; 2 * offset + 1 rows are visible.
 */
public class CodeWheelView extends ScrollView {

    /**
     * Told the entry that snapped into the middle row.
     */
    public static class OnWheelViewListener {
        public void onSelected(int selectedIndex, TagCloudView.DictCode item) {
        }
    }

    private final LinearLayout mContainer;
    private final List<TagCloudView.DictCode> mItems = new ArrayList<>();
    /**
     * The default of 1 gives three visible rows: one blank or neighbour row above, the selected
     * row and one below.
     */
    private int mOffset = 1;
    private int mItemHeight;
    private int mSelectedIndex;
    private OnWheelViewListener mListener;

    private final Runnable mSnap = new Runnable() {
        @Override
        public void run() {
            if (mItemHeight == 0 || mItems.isEmpty()) {
                return;
            }
            // Entry i sits in the middle row when scrollY equals i * mItemHeight, because the
            // blank rows above shift every entry down by offset rows. For example, scrollY 170
            // with rows of 120 px gives 1.42, which rounds to entry 1 at scroll 120.
            int index = Math.round(getScrollY() / (float) mItemHeight);
            index = Math.max(0, Math.min(index, mItems.size() - 1));
            // This smooth scroll triggers onScrollChanged and posts mSnap again, but that later
            // run finds the same index and changes nothing.
            smoothScrollTo(0, index * mItemHeight);
            select(index);
        }
    };

    public CodeWheelView(Context context) {
        this(context, null);
    }

    public CodeWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        addView(mContainer);
        // Rows are 40 dp high, for example 120 px at density 3.
        mItemHeight = (int) (40 * getResources().getDisplayMetrics().density);
    }

    public void setOffset(int offset) {
        mOffset = offset;
    }

    public void setItems(List<TagCloudView.DictCode> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        mContainer.removeAllViews();
        // Blank rows at each end let the first and last entries scroll into the middle row.
        for (int i = 0; i < mOffset; i++) {
            mContainer.addView(row(null));
        }
        for (TagCloudView.DictCode item : mItems) {
            mContainer.addView(row(item.name));
        }
        for (int i = 0; i < mOffset; i++) {
            mContainer.addView(row(null));
        }
        setMinimumHeight(mItemHeight * (mOffset * 2 + 1));
        // The listener hears only changes, so snapping onto entry 0 right after setItems is not
        // reported.
        mSelectedIndex = 0;
        refreshColors();
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's height and forces exactly 2 * offset + 1 rows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mItemHeight * (mOffset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // Removing the pending snap before posting it again debounces it, so bursts of events
            // lead to a single snap.
            removeCallbacks(mSnap);
            postDelayed(mSnap, 150);
        }
        return handled;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        removeCallbacks(mSnap);
        postDelayed(mSnap, 150);
    }

    private TextView row(String text) {
        TextView view = new TextView(getContext());
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight));
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }

    private void select(int index) {
        if (index == mSelectedIndex) {
            return;
        }
        mSelectedIndex = index;
        refreshColors();
        if (mListener != null) {
            mListener.onSelected(index, mItems.get(index));
        }
    }

    private void refreshColors() {
        for (int i = 0; i < mItems.size(); i++) {
            // Child i + mOffset is entry i, which skips the leading blank rows.
            TextView view = (TextView) mContainer.getChildAt(i + mOffset);
            view.setTextColor(i == mSelectedIndex ? Color.BLACK : Color.GRAY);
        }
    }
}
