// Stand-in for Google Mobile Ads' AdListener (com.google.android.gms.ads), which no registry here
// serves: the callbacks utils/ToastAdListener overrides, all empty; nothing here ever calls them.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
