/*
 * Both getters fetch the application's meta-data Bundle from PackageManager again on every call,
 * with no caching. They fall back when the lookup fails or the manifest declares no meta-data, in
 * which case metaData is null.
 */
package com.valtato.monitor.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the application's meta-data from its manifest.
 */
public class ManifestUtil {

    private static Bundle getMetaData(Context context) {
        try {
            return context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for the app's own package name; if it is not found, the getters treat
            // the app as having no meta-data.
            return null;
        }
    }

    /** The string meta-data under key, or null when there is none. */
    public static String getMetaString(Context context, String key) {
        Bundle metaData = getMetaData(context);
        return metaData == null ? null : metaData.getString(key);
    }

    /** The int meta-data under key, or 0 when there is none. */
    public static int getMetaInt(Context context, String key) {
        Bundle metaData = getMetaData(context);
        // Bundle.getInt also gives 0 when the key holds a non-int value, so 0 cannot be told apart
        // from a missing key.
        return metaData == null ? 0 : metaData.getInt(key);
    }
}
