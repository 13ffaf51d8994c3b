package com.cmcc.valrerex.foundation.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** A list inside a list: the outer list takes the scroll that the inner one, at its end, leaves over. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class MiguRecyclerViewTest {

    /** A list of rows of 100 px. */
    private static MiguRecyclerView list(Activity activity, final int rows) {
        MiguRecyclerView list = new MiguRecyclerView(activity);
        list.setLayoutManager(new MiguLinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public int getItemCount() {
                return rows;
            }
        });
        return list;
    }

    /** An outer list of 20 rows, 400 px high, and an inner one of innerRows rows, 300 px high, laid out on a screen. */
    private static MiguRecyclerView[] laidOut(int innerRows) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        FrameLayout screen = new FrameLayout(activity);
        MiguRecyclerView outer = list(activity, 20);
        MiguRecyclerView inner = list(activity, innerRows);
        screen.addView(outer, new FrameLayout.LayoutParams(360, 400));
        screen.addView(inner, new FrameLayout.LayoutParams(360, 300));
        activity.setContentView(screen);
        screen.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 360, 640);
        return new MiguRecyclerView[] {outer, inner};
    }

    @Test
    public void innerListAtItsEndHandsTheLeftOverScrollToTheOuterList() {
        MiguRecyclerView[] lists = laidOut(3);
        MiguRecyclerView outer = lists[0];
        MiguRecyclerView inner = lists[1];
        assertEquals(2, ((MiguLinearLayoutManager) inner.getLayoutManager()).findLastCompletelyVisibleItemPosition());

        // the finger goes on down: the inner list, at its last row, takes none of the 60 px
        outer.onNestedScroll(inner, 0, 0, 0, 60);
        assertEquals(60, outer.computeVerticalScrollOffset());
    }

    @Test
    public void outerListAtItsBottomLeavesTheDownwardScrollToTheInnerList() {
        MiguRecyclerView[] lists = laidOut(10);
        MiguRecyclerView outer = lists[0];
        MiguRecyclerView inner = lists[1];
        outer.scrollBy(0, 2000);
        assertEquals(1600, outer.computeVerticalScrollOffset());

        // rows 16 to 19 show: the outer list can't go further, so the finger's 60 px are the inner list's
        int[] consumed = new int[2];
        outer.onNestedPreScroll(inner, 0, 60, consumed);
        assertEquals(0, consumed[1]);
    }
}
