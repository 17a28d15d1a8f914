/*
 * Wraps a Context so callers can ask ConnectivityManager, at the moment of each call, whether the
 * active network is connected.
 */
package com.belnebex.cricketbuzz.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class ConnectionDetector {

    private Context _context;

    public ConnectionDetector(Context context) {
        this._context = context;
    }

    /**
     * True when the active network is connected. Each call reads the current state.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // When there is no active network, the info is null, and that counts as not connected.
        return info != null && info.isConnected();
    }
}
