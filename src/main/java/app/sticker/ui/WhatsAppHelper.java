/*
 * Holds StoreDialogFragment, a dialog fragment that counts its constructions in a static counter.
 * It opens a URL with an ACTION_VIEW intent from its activity and ignores the case where no app
 * handles it.
 */
package app.sticker.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.DialogFragment;

/**
 * Holder of the store dialog that opens WhatsApp's Play Store pages.
 */
public final class WhatsAppHelper {

    private WhatsAppHelper() {
    }

    public static class StoreDialogFragment extends DialogFragment {
        public static int instanceCount;

        public StoreDialogFragment() {
            instanceCount++;
        }

        public void openUrl(String url) {
            try {
                getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
            }
        }
    }
}
