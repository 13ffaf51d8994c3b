/*
 * Paints the gaps around each RecyclerView child in a solid colour while the parent class still
 * reserves those gaps as item offsets. In onDraw, each child whose layout params implement
 * ItemColorSpacing supplies both the colour and the four spacings. Then up to four strips are
 * filled, one per side with positive spacing. One Rect and one Paint are shared by all strips, and
 * each draw method overwrites the Rect before use.
 */
package com.cmcc.valrerex.widget.swiperefreshrecyclerview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView Item带颜色间距效果
 */
public class ItemColorSpacingDecoration extends ItemSpacingDecoration {
    /**
     * Reused for every strip so drawing allocates nothing per child; its contents mean nothing
     * between calls.
     */
    private Rect mRect = new Rect();
    private Paint mPainter = new Paint();

    public ItemColorSpacingDecoration() {
        mPainter.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int index = 0; index < count; index++) {
            View child = parent.getChildAt(index);
            if (child.getLayoutParams() instanceof ItemColorSpacing) {
                ItemColorSpacing itemSpacing = (ItemColorSpacing) child.getLayoutParams();
                // A colour of -1 or 0 counts as no colour, and that child's gaps stay unpainted.
                if (itemSpacing.getColor() == -1 || itemSpacing.getColor() == 0) {
                    continue;
                }
                mPainter.setColor(itemSpacing.getColor());
                drawLeftSpacing(c, child, itemSpacing);
                drawTopSpacing(c, child, itemSpacing);
                drawRightSpacing(c, child, itemSpacing);
                drawBottomSpacing(c, child, itemSpacing);
            }
        }
    }

    private void drawLeftSpacing(@NonNull Canvas c, View child, ItemColorSpacing itemSpacing) {
        if (itemSpacing.getLeftSpacing() <= 0) {
            return;
        }
        // The left strip spans the full height including the top and bottom gaps. For example,
        // with left 100, top 50, bottom 150 and spacings left 10, top 5, bottom 8, it is
        // (90,45,100,158), so the corners are covered too.
        mRect.set(child.getLeft() - itemSpacing.getLeftSpacing(), child.getTop() - itemSpacing.getTopSpacing(), child.getLeft(), child.getBottom() + itemSpacing.getBottomSpacing());
        c.drawRect(mRect, mPainter);
    }

    private void drawTopSpacing(@NonNull Canvas c, View child, ItemColorSpacing itemSpacing) {
        if (itemSpacing.getTopSpacing() <= 0) {
            return;
        }
        // The top strip also reaches into the left and right gaps, so corners may be painted twice
        // in the same colour.
        mRect.set(child.getLeft() - itemSpacing.getLeftSpacing(), child.getTop() - itemSpacing.getTopSpacing(), child.getRight() + itemSpacing.getRightSpacing(), child.getTop());
        c.drawRect(mRect, mPainter);
    }

    private void drawRightSpacing(@NonNull Canvas c, View child, ItemColorSpacing itemSpacing) {
        if (itemSpacing.getRightSpacing() <= 0) {
            return;
        }
        mRect.set(child.getRight(), child.getTop() - itemSpacing.getTopSpacing(), child.getRight() + itemSpacing.getRightSpacing(), child.getBottom() + itemSpacing.getBottomSpacing());
        c.drawRect(mRect, mPainter);
    }

    private void drawBottomSpacing(@NonNull Canvas c, View child, ItemColorSpacing itemSpacing) {
        if (itemSpacing.getBottomSpacing() <= 0) {
            return;
        }
        mRect.set(child.getLeft() - itemSpacing.getLeftSpacing(), child.getBottom(), child.getRight() + itemSpacing.getRightSpacing(), child.getBottom() + itemSpacing.getBottomSpacing());
        c.drawRect(mRect, mPainter);
    }
}
