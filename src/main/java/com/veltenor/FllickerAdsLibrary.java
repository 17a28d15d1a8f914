// Entry point of the house ads: opens the interstitial screen, which shows the stored ad list
// (see Utils/PrefUtils).
package com.veltenor;

import android.app.Activity;
import android.content.Intent;

/**
 * Static entry only, with no instance state.
 */
public class FllickerAdsLibrary {

    /** Opens InteratitialAdActivity on every call; with no stored list it shows no app. */
    public static void OpenInterstitialADs(Activity activity) {
        // Uses the given Activity as context, so the ad screen opens on top of it in that task.
        activity.startActivity(new Intent(activity, InteratitialAdActivity.class));
    }
}
