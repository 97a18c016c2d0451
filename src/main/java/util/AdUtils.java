package util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import config.AdPrefs;

public class AdUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.equals("");
    }

    /**
     * An ad can load only for a live activity, with ads switched on and a network connected.
     */
    public static boolean canLoadAds(Activity activity) {
        return activity != null && !activity.isFinishing() && AdPrefs.shouldShowAds() && isNetworkConnected(activity);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
