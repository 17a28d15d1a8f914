/*
 * Paints a circle badge behind the view's text. onMeasure squares the view, draw paints an outer
 * circle in strokeColor, an inner one in solidColor and then the text through super.draw, so the
 * text sits on top. The setters convert their input, dp to pixels and colour strings to ints, and
 * call invalidate so the next draw uses the new values.
 */
package com.belnebex.cricketbuzz.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView drawn on a filled circle with a ring around it, used for ball badges. Colours are
 * "#RRGGBB" strings; both default to transparent.
 */
public class CircularTextView extends TextView {

    /**
     * Pixels, set through setStrokeWidth; until then it is 0 and the inner circle covers the outer
     * one, so no ring shows.
     */
    private float strokeWidth;
    private int strokeColor, solidColor;

    public CircularTextView(Context context) {
        super(context);
    }

    public CircularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Measured square, taking the larger side, so the circle holds the whole text.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For example, a measured 30x48 becomes 48x48.
        int size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(size, size);
    }

    @Override
    public void draw(Canvas canvas) {
        Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(strokeColor);
        Paint solidPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        solidPaint.setColor(solidColor);

        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Takes the smaller half, so the circle fits even if layout gives a non-square size; at
        // 48x40 pixels the radius is 20.
        float radius = Math.min(cx, cy);
        // The ring is the outer circle left showing around the filled inner one.
        canvas.drawCircle(cx, cy, radius, strokePaint);
        canvas.drawCircle(cx, cy, radius - strokeWidth, solidPaint);
        super.draw(canvas);
    }

    /**
     * Ring width in dp.
     */
    public void setStrokeWidth(int dp) {
        // At density 2.0, setStrokeWidth(3) gives 6 pixels.
        strokeWidth = dp * getContext().getResources().getDisplayMetrics().density;
        invalidate();
    }

    public void setStrokeColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a bad
        // colour fails here, at the setter.
        strokeColor = Color.parseColor(color);
        invalidate();
    }

    public void setSolidColor(String color) {
        solidColor = Color.parseColor(color);
        invalidate();
    }
}
