// Stand-in for Google Mobile Ads' AdView (com.google.android.gms.ads), which no registry here
// serves: the app only declares fields of this type, so it is an empty view that loads no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Extends View in this stub, whereas the Google Mobile Ads AdView is a ViewGroup.
 */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
