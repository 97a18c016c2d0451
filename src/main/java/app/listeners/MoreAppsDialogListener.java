/*
 * On the dialog's OK, opens a market search URI for the developer name held in the
 * more_apps_developer string. When no app handles that URI, the ActivityNotFoundException is
 * swallowed and nothing happens. The origin constructor argument is not stored.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import frame.art.master.live.face.sticker.sweet.camera.R;

/**
 * OK of the "more apps" dialog: opens the developer's page in the Play Store.
 */
public final class MoreAppsDialogListener implements DialogInterface.OnClickListener {
    public final Context context;

    public MoreAppsDialogListener(Context context, int origin) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + context.getString(R.string.more_apps_developer))));
        } catch (ActivityNotFoundException e) {
        }
    }
}
