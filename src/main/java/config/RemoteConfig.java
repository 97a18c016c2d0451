package config;

import android.content.Context;

/**
 * The one preferences file where the config download writes and the ad start-up reads. Its name
 * is the package name, which AdController.initAds sets again.
 */
public class RemoteConfig {
    public static String PREF_NAME = "frame.art.master.live.face.sticker.sweet.camera";

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * Returns "" when the key is absent.
     */
    public static String getString(Context context, String key) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
