/*
 * Callback that a ScrollViewExt uses to report a scroll change, passing the new x and y offsets
 * followed by the previous ones.
 */
package com.belnebex.cricketbuzz.utils;

public interface  ScrollViewListener {
    void onScrollChanged(ScrollViewExt scrollView,
                         int x, int y, int oldx, int oldy);
}
