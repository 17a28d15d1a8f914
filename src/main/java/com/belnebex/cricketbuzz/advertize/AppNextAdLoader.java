/*
 * Holds an Activity and, when LoadInterstitial is called, passes it to
 * FllickerAdsLibrary.OpenInterstitialADs.
 */
package com.belnebex.cricketbuzz.advertize;

import android.app.Activity;

import com.veltenor.FllickerAdsLibrary;

public class AppNextAdLoader {

    private static final String TAG = "LoadsAds";
    private boolean isAppInPurchased = false;

    private Activity context;

    public AppNextAdLoader(Activity context) {
        this.context = context;
    }

    public void LoadInterstitial() {

        FllickerAdsLibrary.OpenInterstitialADs(context);

    }

}
