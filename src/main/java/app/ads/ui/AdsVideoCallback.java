/*
 * Video lifecycle callback built from an AdsFragment. When a video ends, it only runs the
 * superclass behaviour.
 */
package app.ads.ui;

import com.google.android.gms.ads.VideoController;

public class AdsVideoCallback extends VideoController.VideoLifecycleCallbacks {
    public AdsVideoCallback(AdsFragment fragment) {
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
