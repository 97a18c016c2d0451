/*
 * Dialog click handler chosen by kind. For kind 0 it calls onDismiss on the DialogTarget's
 * callback; any other kind shows an interstitial ad for the AdDialogData's activity. The
 * constructor shown sets kind 0.
 */
package app.ui;

import android.content.DialogInterface;

import com.bramerel.frame.ads.AdController;

import album.AdDialogData;

import callbacks.AdCallback;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    // Selects which action onClick performs
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                DialogTarget.DialogTargetCallback callback = ((DialogTarget) target).callback;
                // A null callback makes the click do nothing.
                if (callback != null) {
                    callback.onDismiss();
                }
                break;
            default:
                // Here target must be an AdDialogData, or the cast throws.
                AdDialogData data = (AdDialogData) target;
                AdController.showInterstitialAd(data.activity, new AdCallback(data), false, false);
                break;
        }
    }

    public DialogClickListener(DialogTarget target) {
        this.kind = 0;
        this.target = target;
    }
}
