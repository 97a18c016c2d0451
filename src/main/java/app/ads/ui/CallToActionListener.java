package app.ads.ui;

import android.view.View;

import com.bramerel.frame.model.Ads;

/**
 * A tap on the house ad's native view opens the advertised app in the store.
 */
public class CallToActionListener implements View.OnClickListener {
    public final AdsFragment fragment;
    public final Ads ads;

    public CallToActionListener(AdsFragment fragment, Ads ads) {
        this.fragment = fragment;
        this.ads = ads;
    }

    @Override
    public void onClick(View v) {
        fragment.openStore(ads.getPackageName());
    }
}
