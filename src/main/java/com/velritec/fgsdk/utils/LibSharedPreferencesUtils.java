/*
 * Reads and writes strings in the private "fgsdk" preferences file. Each getInstance builds a new
 * wrapper, but the platform returns one preferences object per name, so values are shared.
 */
package com.velritec.fgsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class LibSharedPreferencesUtils {
    private final SharedPreferences preferences;

    private LibSharedPreferencesUtils(Context context) {
        preferences = context.getSharedPreferences("fgsdk", Context.MODE_PRIVATE);
    }

    public static LibSharedPreferencesUtils getInstance(Context context) {
        return new LibSharedPreferencesUtils(context);
    }

    public String getInfo(String key) {
        // Null for a missing key.
        return preferences.getString(key, null);
    }

    public void putInfo(String key, String value) {
        // apply updates memory at once and writes to disk in the background.
        preferences.edit().putString(key, value).apply();
    }
}
