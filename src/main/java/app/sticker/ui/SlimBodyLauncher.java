/*
 * A BitmapTask whose completion hook opens SlimBodyActivity on a fixed temporary image path, and
 * whose cancel hook calls the editor's showLoading.
 */
package app.sticker.ui;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.live.face.sticker.check.build.utils.photo.SlimBodyActivity;
import com.live.face.sticker.check.utility.EditActivity;
import com.safedk.android.utils.Logger;

import tasks.BitmapTask;

/**
 * Opens the slim body screen for the image being edited.
 */
public class SlimBodyLauncher extends BitmapTask {
    public final EditActivity editActivity;

    public SlimBodyLauncher(EditActivity editActivity, AppCompatActivity activity) {
        super(activity);
        this.editActivity = editActivity;
    }

    @Override
    public void onPrepared() {
        editActivity.refreshAfterDelay();
        Intent slimBodyIntent = new Intent(editActivity, SlimBodyActivity.class);
        // SlimBodyActivity is given a fixed file under the app's private files directory rather
        // than the bitmap itself.
        slimBodyIntent.putExtra("path", "/data/data/frame.art.master.live.face.sticker.sweet.camera/files/temp");
        slimBodyIntent.putExtra("showAd", true);
        // Request code 88 is the code the editor's onActivityResult sees when the slim body screen
        // returns.
        safeStartFragmentActivityForResult(editActivity, slimBodyIntent, 88);
        // Placed after the start call so that the fade replaces the default transition.
        editActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onCancelled() {
        editActivity.showLoading();
    }

    public static void safeStartFragmentActivityForResult(FragmentActivity fragmentActivity, Intent intent, int requestCode) {
        // Logs a trace message and then starts the activity; a null intent is ignored.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/FragmentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null)  {
            return;
        }
        fragmentActivity.startActivityForResult(intent, requestCode);
    }
}
