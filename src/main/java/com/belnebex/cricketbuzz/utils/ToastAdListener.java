/*
 * Ad listener for the Google Mobile Ads SDK whose callbacks all have empty bodies. Attaching it
 * has no effect on load, failure, open, close or leaving the app.
 */
package com.belnebex.cricketbuzz.utils;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class ToastAdListener extends AdListener {
    /**
     * Set by the constructor but read by no method here.
     */
    private Context mContext;

    /**
     * Constructor.
     */
    public ToastAdListener(Context context) {
        super();
        mContext = context;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // The switch has no cases, so every error code passes through with no effect.
        switch (errorCode) {
        }
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdLeftApplication() {
    }
}
