/*
 * Shared, stateless initialization listener that only logs once the AppLovin SDK reports it is
 * ready, ignoring the configuration.
 */
package app.ads;

import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

public final class AppLovinInitListener implements AppLovinSdk.SdkInitializationListener {
    public static final AppLovinInitListener instance = new AppLovinInitListener();

    @Override
    public final void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        Log.v("JvL", "Applovin initialized done");
    }
}
