package callbacks;

import album.AdDialogData;

import app.ads.CloseCallback;

/**
 * Finishes the dialog's activity once the ad is closed.
 */
public class AdCallback implements CloseCallback {
    public final AdDialogData data;

    public AdCallback(AdDialogData data) {
        this.data = data;
    }

    @Override
    public void onClose() {
        data.activity.finish();
    }
}
