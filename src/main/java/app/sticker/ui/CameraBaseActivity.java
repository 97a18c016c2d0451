/*
 * Base activity for screens that take or pick photos. It fires the camera intent with a file
 * output URI and, once a matching runtime permission request comes back, runs the callbacks that
 * PermissionHolder parks in static fields. It also opens EditActivity with the chosen image and
 * shares the app's store listing. Back needs two presses within two seconds to leave. Intents go
 * through two static helpers that log a trace line and ignore a null intent.
 */
package app.sticker.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.live.face.sticker.check.utility.EditActivity;
import com.bramerel.frame.ads.AdController;
import com.safedk.android.utils.Logger;

import utils.NetworkUtils;
import frame.art.master.live.face.sticker.sweet.camera.R;
import permissions.PermissionUtils;
import sticker.edit.PermissionDialogListener;

import java.io.File;

public abstract class CameraBaseActivity extends AppCompatActivity {

    public static final int REQUEST_NONE = 0;
    /**
     * Set by the first back press and cleared 2000 ms later; while it is true the next back press
     * exits.
     */
    public boolean exitPending = false;

    public final void launchCamera(int cameraAction, Activity activity) {
        try {
            // ACTION_IMAGE_CAPTURE writes the full-size photo to the EXTRA_OUTPUT URI set below
            // instead of returning it in the result.
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The read grant lets the camera app open the content URI; setFlags replaces any
                // flags the intent already had.
                cameraIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            File capturedFile = null;
            if (activity != null) {
                File imagesDir = NetworkUtils.getOutputDir(activity, "", "");
                if (imagesDir != null) {
                    // The photo always goes to the same file name in the output directory, so each
                    // capture overwrites the previous one.
                    capturedFile = new File(imagesDir, "tmppic141218.jpg");
                }
            }
            Uri photoUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                photoUri = FileProvider.getUriForFile(this,
                        getApplicationContext().getPackageName() + ".provider",
                        capturedFile);
            } else {
                photoUri = Uri.fromFile(capturedFile);
            }
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // The result comes back to the given activity's onActivityResult with cameraAction as
            // its request code.
            safeStartActivityForResult(activity, cameraIntent, cameraAction);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "No camera", Toast.LENGTH_LONG).show();
        }
    }

    public void showAdThenCapture(int cameraAction, CameraBaseActivity activity) {
        // Shows an interstitial through AdController and hands it a PermissionDialogListener that
        // carries this activity and the camera action code.
        AdController.showInterstitialAd(activity, new PermissionDialogListener(activity, cameraAction), false, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes 7, 8, 10 and 11 each pair with one static slot in PermissionHolder: storage,
        // camera, file and photo. The callback runs only if every permission was granted, and the
        // slot is cleared either way so it cannot fire on a later result. Example: code 8 with
        // grantResults {GRANTED} runs pendingCameraGrant and nulls it, while {DENIED} only nulls
        // it.
        switch (requestCode) {
            case 7:
                if (PermissionUtils.allGranted(grantResults)) {
                    if (PermissionHolder.pendingStorageGrant != null) {
                        PermissionHolder.pendingStorageGrant.onPermissionGranted();
                    }
                }
                PermissionHolder.pendingStorageGrant = null;
                break;
            case 8:
                if (PermissionUtils.allGranted(grantResults)) {
                    if (PermissionHolder.pendingCameraGrant != null) {
                        PermissionHolder.pendingCameraGrant.onPermissionGranted();
                    }
                }
                PermissionHolder.pendingCameraGrant = null;
                break;
            case 10:
                if (PermissionUtils.allGranted(grantResults)) {
                    if (PermissionHolder.pendingFileGrant != null) {
                        PermissionHolder.pendingFileGrant.onPermissionGranted();
                    }
                }
                PermissionHolder.pendingFileGrant = null;
                break;
            case 11:
                if (PermissionUtils.allGranted(grantResults)) {
                    if (PermissionHolder.pendingPhotoGrant != null) {
                        PermissionHolder.pendingPhotoGrant.onPermissionGranted();
                    }
                }
                PermissionHolder.pendingPhotoGrant = null;
                break;
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 9:
                PermissionUtils.allGranted(grantResults);
                break;
            default:
                break;
        }
    }

    public void openEditor(Activity activity, String imagePath, int orientation, int requestCode, boolean fromGallery) {
        Intent editorIntent = new Intent(activity, EditActivity.class);
        // The keys must match what EditActivity reads; note that fromGallery travels under
        // "fromFile".
        editorIntent.putExtra("path", imagePath);
        editorIntent.putExtra("fromFile", fromGallery);
        editorIntent.putExtra("orientation", orientation);
        editorIntent.putExtra("request", requestCode);
        safeStartActivity(activity, editorIntent);

    }

    @Override
    public void onBackPressed() {
        if (exitPending) {
            super.onBackPressed();
        } else {
            exitPending = true;
            Toast.makeText(this, getApplicationContext().getResources().
                    getString(R.string.please_click_back_to_exit), Toast.LENGTH_SHORT).show();
            // Handler() binds to the calling thread's looper, the main thread here, so the reset
            // runs on the UI thread 2000 ms later; pressing back again before then reaches
            // super.onBackPressed and leaves.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        }
    }

    public void shareApp(View view) {
        String strSubject = "";
        // The body is the store page address for this package, built from the package name at run
        // time.
        String strBody = "Link app: https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, strSubject);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, strBody);
        // The chooser lets the user pick the target app; the subject is left empty.
        safeStartActivity(this, Intent.createChooser(sharingIntent, getResources().getString(R.string.share_using)));
    }

    public static void safeStartActivityForResult(Activity activity, Intent intent, int requestCode) {
        // Logs a fixed trace message and then starts the activity; a null intent is dropped
        // without error.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null)  {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public static void safeStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null)  {
            return;
        }
        activity.startActivity(intent);
    }
}
