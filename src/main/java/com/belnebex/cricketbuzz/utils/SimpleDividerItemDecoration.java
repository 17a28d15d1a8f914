/*
 * Reserves space below each row in getItemOffsets and paints the line into that space in onDraw.
 * Both use the same height, so the line exactly fills the gap. onDraw runs before the rows are
 * drawn, and the reserved gap keeps the rows from painting over it.
 */
package com.belnebex.cricketbuzz.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a thin grey line under each row of a RecyclerView.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Paint paint;
    /**
     * Line height in pixels: 1dp, at least one pixel.
     */
    private int height;

    public SimpleDividerItemDecoration(Context context) {
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, android.R.color.darker_gray));
        // Density 2.625 rounds to 3 pixels, while density 0.4 rounds to 0 and Math.max lifts it to
        // 1.
        height = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
    }

    /**
     * Leaves room for the line below each row, so it does not cover the next one.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        // The line spans the list's width inside its left and right padding.
        int right = parent.getWidth() - parent.getPaddingRight();
        // Only attached children, the rows currently laid out, get a line.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts below the child's bottom margin, which is where the offset from
            // getItemOffsets begins.
            int top = child.getBottom() + params.bottomMargin;
            c.drawRect(left, top, right, top + height, paint);
        }
    }
}
