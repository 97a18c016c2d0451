/*
 * Serves two unrelated callbacks, chosen by constructor. As a CalloutClickListener it switches the
 * drawing fragment to another brush folder. As a CloseCallback it finishes a photo save, either
 * opening the share screen or showing an error toast. owner and value hold the objects for
 * whichever role was built and each method casts them back, so calling the other role's method
 * throws ClassCastException.
 */
package listeners;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.live.face.sticker.check.build.pesenter.custom.ShareActivity;
import com.live.face.sticker.check.build.utils.photo.DrawImageFragment;
import com.live.face.sticker.check.utility.EditActivity;
import com.safedk.android.utils.Logger;
import app.sticker.effect.CalloutAdapter;
import app.ui.CalloutClickListener;
import app.ads.CloseCallback;

import java.util.Objects;

public final class ShareCallback implements CalloutClickListener, CloseCallback {
    public final Object owner;
    public final Object value;

    public ShareCallback(DrawImageFragment drawImageFragment, CalloutAdapter calloutAdapter) {
        this.owner = drawImageFragment;
        this.value = calloutAdapter;
    }

    public ShareCallback(EditActivity.SaveImageTask saveImageTask, Boolean saved) {
        this.owner = saveImageTask;
        this.value = saved;
    }

    @Override
    public void onItemSelected(int position) {
        DrawImageFragment drawImageFragment = (DrawImageFragment) this.owner;
        CalloutAdapter calloutAdapter = (CalloutAdapter) this.value;
        Objects.requireNonNull(drawImageFragment);

        // The highlight moves before the folder loads. The spare view then gets a reset, a brush
        // list rebuilt from its own size and colour rather than the main view's as in
        // ActionRunnable, and an invalidate to redraw.
        int selectedPosition = calloutAdapter.selectedPosition;
        calloutAdapter.selectedPosition = position;
        calloutAdapter.notifyItemChanged(selectedPosition);
        calloutAdapter.notifyItemChanged(calloutAdapter.selectedPosition);
        drawImageFragment.loadBrushFolder(position);
        drawImageFragment.spareDrawView.resetBrush();
        drawImageFragment.spareDrawView.setListBrush(drawImageFragment.buildColoredBrushes(drawImageFragment.spareDrawView.getSizeBrush(), drawImageFragment.spareDrawView.getColorBrush()));
        drawImageFragment.spareDrawView.invalidate();
    }

    @Override
    public void onClose() {
        EditActivity.SaveImageTask saveImageTask = (EditActivity.SaveImageTask) this.owner;
        // saved is unboxed by the if below, so it must be non-null.
        Boolean saved = (Boolean) this.value;
        Objects.requireNonNull(saveImageTask);

        if (saved) {
            Intent intent = new Intent(saveImageTask.activity, ShareActivity.class);

            // Without a saved URI no share screen is started, yet finishAfterSave still closes the
            // activity below.
            if (saveImageTask.savedUri != null) {
                Bundle bundle = new Bundle();
                bundle.putString("KEY_CHOOSE", saveImageTask.savedUri);

                if (saveImageTask.finishAfterSave) {
                    // fromAct=1 is put only when the activity finishes after saving; otherwise the
                    // bundle carries KEY_CHOOSE alone.
                    bundle.putInt("fromAct", 1);
                }
                intent.putExtras(bundle);
                ShareCallback.startActivitySafely(saveImageTask.activity, intent);
                saveImageTask.activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            if (saveImageTask.finishAfterSave) {
                saveImageTask.activity.finish();
            }
        } else {
            Toast.makeText(saveImageTask.activity, "Cannot save this photo", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Logs a fixed marker through Logger.d, then starts the activity unless intent is null. The
     * log line is written even when nothing starts.
     */
    public static void startActivitySafely(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
