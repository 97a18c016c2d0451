package sdk;

import android.content.Context;

/**
 * Holder of the "sa" ad network. getInstance never returns null.
 */
public class AdSdkHolder {
    private static final AdSdkHolder instance = new AdSdkHolder();


    public static AdSdkHolder getInstance() {
        return instance;
    }

    public void initialize(Context context) {
    }
}
