package config;

/**
 * Switch for every ad of the app. The app has no purchase that turns ads off, so it stays on.
 */
public class AdPrefs {
    public static boolean showAds = true;

    public static boolean shouldShowAds() {
        return showAds;
    }
}
