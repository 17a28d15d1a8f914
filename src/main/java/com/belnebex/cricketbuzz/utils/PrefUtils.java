/*
 * Stores one string under a fixed key in the app's default SharedPreferences, so the getter
 * returns whatever the setter last committed.
 */
package com.belnebex.cricketbuzz.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefUtils {

    public static final String PREF_CRICKET_NOTIFICATION = "pref_cricket_notification";

    public static String getNotificationListInfo(Context con) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(con);
        // Returns the empty string when nothing has been saved, so callers test for "" rather than
        // null.
        return sharedPref.getString(PREF_CRICKET_NOTIFICATION, "");
    }

    public static void setNotificationListInfo(Context con, String Text) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(con);
        // commit() writes synchronously and blocks until the write finishes; its boolean result is
        // ignored.
        sharedPref.edit().putString(PREF_CRICKET_NOTIFICATION, Text).commit();
    }
}
