package sdk;

import android.content.Context;

/**
 * Holder of the "sa" ad network. getInstance never returns null.
 */
public class AdSdkHolder {
    private static final AdSdkHolder instance = new AdSdkHolder();

    public Context context;
    public boolean initialized;

    public static AdSdkHolder getInstance() {
        return instance;
    }

    public void initialize(Context context) {
        this.context = context.getApplicationContext();
        this.initialized = true;
    }
}
