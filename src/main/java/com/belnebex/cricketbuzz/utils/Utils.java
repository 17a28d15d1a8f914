/*
 * Two static helpers over one private SharedPreferences file: a blocking write and a read that
 * defaults to empty text. Any Context reaches the same file, since it is looked up by name on each
 * call.
 */
package com.belnebex.cricketbuzz.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes string settings in the shared preferences file Constant.SHARED_PREFS.
 */
public class Utils {

    public static void saveToUserDefaults(Context context, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        // commit() writes synchronously, so a read right after sees the new value.
        preferences.edit().putString(key, value).commit();
    }

    /**
     * Returns an empty string, not null, when the key has never been saved.
     */
    public static String getFromUserDefaults(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        return preferences.getString(key, "");
    }
}
