// Reads the stored ad lists. They are JSON arrays of BannerData kept as strings in the app's default
// shared preferences (PreferenceManager.getDefaultSharedPreferences, file
// "<package name>_preferences") under the keys "NativeAdAppData", "GridAdAppData" and
// "InterstitialData". With nothing stored no ad shows.
package com.veltenor.Utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Only reads; nothing in this class writes these keys.
 */
public class PrefUtils {

    /**
     * Keys must match the names used where the lists are written; with any other name the getters
     * find nothing stored.
     */
    public static final String NATIVE_AD_APP_DATA = "NativeAdAppData";
    public static final String GRID_AD_APP_DATA = "GridAdAppData";
    public static final String INTERSTITIAL_DATA = "InterstitialData";

    // Each getter returns "" when nothing is stored.
    public static String getNativeAdAppData(Context context) {
        // The preferences are looked up on each call, so a value written since the previous call
        // is seen.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(NATIVE_AD_APP_DATA, "");
    }

    public static String getGridAdAppData(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(GRID_AD_APP_DATA, "");
    }

    public static String getInterstitialData(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(INTERSTITIAL_DATA, "");
    }
}
