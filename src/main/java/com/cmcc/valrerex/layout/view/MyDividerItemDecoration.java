/*
 * Draws a 1px light-gray vertical line at the right edge of each visible child of a RecyclerView,
 * inset 30px from the child's top and bottom. It runs in onDraw, so the lines are painted beneath
 * the item views.
 */
package com.cmcc.valrerex.layout.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cmcc.valrerex.layout.R;

public class MyDividerItemDecoration extends RecyclerView.ItemDecoration{
    private Paint rightPaint = new Paint();
    private int tagWidth;

    public MyDividerItemDecoration(Context context){
        rightPaint.setColor(context.getResources().getColor(R.color.light_gray));
        tagWidth = 1;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count =  parent.getChildCount();
        for (int i=0;i<count;i++){
            View child = parent.getChildAt(i);
            float right = (float)child.getRight();
            // The line spans right-1 to right horizontally. For example, a child with top 0 and
            // bottom 100 gets a line from y 30 to y 70.
            c.drawRect(right - tagWidth, (float)child.getTop() + 30f , right,(float)child.getBottom()-30f ,rightPaint);
        }
    }
}
