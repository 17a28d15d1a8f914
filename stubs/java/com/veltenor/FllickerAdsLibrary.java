// Stand-in for the entry point of the house-ads library (com.veltenor), whose source is not in the
// first commit and which no registry here serves: it opens the library's interstitial screen.
// Nothing here fetches or stores the ad lists (see Utils/PrefUtils).
package com.veltenor;

import android.app.Activity;
import android.content.Intent;

public class FllickerAdsLibrary {

    /** Opens InteratitialAdActivity on every call; with no stored list it shows no app. */
    public static void OpenInterstitialADs(Activity activity) {
        activity.startActivity(new Intent(activity, InteratitialAdActivity.class));
    }
}
