package app.ads;

/**
 * Default ad unit ids of each network. They start empty; AdController.initAds replaces them with
 * the ids stored by the last config download.
 */
public class AdUnitIds {
    public static String admobBannerId = "";
    public static String admobInterstitialId = "";
    public static String admobHomeInterstitialId = "";
    public static String admobVideoId = "";
    public static String admobNativeId = "";
    public static String fbBannerId = "";
    public static String fbRectId = "";
    public static String fbInterstitialId = "";
    public static String fbHomeInterstitialId = "";
    public static String fbNativeId = "";
    public static String alBannerId = "";
    public static String alRectId = "";
    public static String alInterstitialId = "";
    public static String ironSourceId = "";
    public static String mpBannerId = "";
    public static String mpRectId = "";
    public static String mpInterstitialId = "";
    public static String mpNativeId = "";
}
