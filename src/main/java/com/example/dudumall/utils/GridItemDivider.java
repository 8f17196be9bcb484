/*
 * Gives every grid cell an equal inset on all four sides and paints that inset in one colour, so
 * neighbouring cells end up twice the space apart. onDraw fills a rectangle grown by space around
 * each visible child, drawn beneath the children themselves.
 */
package com.example.dudumall.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A gap of the given size and colour around each cell of a grid.
 */
public class GridItemDivider extends RecyclerView.ItemDecoration {

    private final int space;
    private final Paint paint = new Paint();

    public GridItemDivider(int space, int color) {
        this.space = space;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(child.getLeft() - space, child.getTop() - space, child.getRight() + space,
                    child.getBottom() + space, paint);
        }
    }
}
