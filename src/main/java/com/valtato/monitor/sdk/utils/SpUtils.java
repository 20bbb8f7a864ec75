/*
 * Each read opens the private preferences file named SP_NAME. DistributeTest writes to that same
 * name to seed values.
 */
package com.valtato.monitor.sdk.utils;

import android.content.Context;

/**
 * Values stored by this SDK in its own SharedPreferences file.
 */
public class SpUtils {
    public static final String SP_NAME = "monitor_sdk";

    /** The string stored under key, or "" when there is none. */
    public static String getStringValue(Context context, String key) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
