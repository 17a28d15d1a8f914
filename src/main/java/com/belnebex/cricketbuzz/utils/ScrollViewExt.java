/*
 * Adds one listener slot to ScrollView: onScrollChanged lets the parent handle the change, then
 * forwards the new and old positions. Only the constructor taking attributes exists, so the view
 * is built from a layout.
 */
package com.belnebex.cricketbuzz.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports each scroll change to its ScrollViewListener.
 */
public class ScrollViewExt extends ScrollView {

    private ScrollViewListener scrollViewListener = null;

    public ScrollViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A later call replaces the listener, and null stops the reports.
     */
    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    /**
     * Scrolls before a listener is set are not reported.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            // l and t are the new horizontal and vertical scroll positions, oldl and oldt the
            // previous ones.
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
