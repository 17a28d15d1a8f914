// Stand-in for the ExtensiblePageIndicator library (com.merhold.extensiblepageindicator), which no
// registry here serves: a row of dots, one per page of a ViewPager, with the current page's dot
// drawn wider and opaque.
package com.merhold.extensiblepageindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class ExtensiblePageIndicator extends View {

    private final float dotSize;
    private final float gap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private ViewPager viewPager;
    private int current;

    public ExtensiblePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        dotSize = 8 * density;
        gap = 6 * density;
    }

    /**
     * Reads the page count from the pager's adapter, so it is called after setAdapter. The dots
     * follow page changes and redraw when the adapter reports a change.
     */
    public void initViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        current = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                invalidate();
            }
        });
        viewPager.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                requestLayout();
                invalidate();
            }
        });
        requestLayout();
        invalidate();
    }

    private int getCount() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        return viewPager.getAdapter().getCount();
    }

    // The current dot is twice as wide as the others.
    private float contentWidth(int count) {
        if (count == 0) {
            return 0;
        }
        return (count + 1) * dotSize + (count - 1) * gap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(contentWidth(getCount())) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(dotSize) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        float x = (getWidth() - contentWidth(count)) / 2;
        float top = (getHeight() - dotSize) / 2;
        for (int i = 0; i < count; i++) {
            float w = i == current ? 2 * dotSize : dotSize;
            paint.setColor(i == current ? Color.WHITE : Color.argb(128, 255, 255, 255));
            rect.set(x, top, x + w, top + dotSize);
            canvas.drawRoundRect(rect, dotSize / 2, dotSize / 2, paint);
            x += w + gap;
        }
    }
}
