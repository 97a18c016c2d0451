package app.ads;

import android.content.Context;

/**
 * Holder of the app-open ad, created once by AdConfig.setup when an app-open id is known.
 */
public class AdHelper {
    public static AdHelper instance;


    public AdHelper(Context context) {
    }
}
