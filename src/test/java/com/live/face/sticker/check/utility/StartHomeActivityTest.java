/*
 * Exercises the launcher activity the way a user drives it. home(online) builds the activity,
 * optionally with no active network, and each test clicks a home button and then answers the
 * picker, camera or permission request through the ShadowActivity, so the result flows back into
 * the activity. pickInto checks the picker request, serves a content Uri backed by a written
 * picture, and builds the EditActivity from the Intent home starts, so the editor's state can be
 * checked. The permission tests set and read static pending-action fields of PermissionHolder, and
 * freshFileProvider clears FileProvider's static cache before tests whose camera path builds file
 * Uris. Other tests cover the ad card, the policy dialog, the store link, sharing and the double
 * back press.
 */
package com.live.face.sticker.check.utility;

import static com.live.face.sticker.check.utility.EditActivityTest.idle;
import static com.live.face.sticker.check.utility.EditActivityTest.writePicture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.live.face.sticker.check.build.SettingsActivity;
import com.yalantis.ucrop.view.UCropView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import app.sticker.ui.PermissionHolder;
import frame.art.master.live.face.sticker.sweet.camera.R;
import slider.SlideFragment;
import utils.NetworkUtils;

/**
 * The launcher's jobs, each started as the user starts it: from the home screen's buttons, with
 * the picker's and the camera's results as the system returns them.
 */
@RunWith(RobolectricTestRunner.class)
public class StartHomeActivityTest {

    static StartHomeActivity home(boolean online) {
        if (!online) {
            // A null active network makes the device look offline; when online is true the
            // shadow's default network is left in place.
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        }
        StartHomeActivity activity = Robolectric.buildActivity(StartHomeActivity.class).setup().get();
        // Draining the looper lets work posted during setup finish before the test clicks
        // anything.
        idle();
        return activity;
    }

    /** FileProvider caches its roots statically; each test has new folders. */
    static void freshFileProvider() throws ReflectiveOperationException {
        // The field is read reflectively with a null receiver because it is static; clearing the
        // Map in place makes FileProvider rebuild its roots from this test's folders.
        java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** A 40 x 30 picture, red on its left half, served as the picked image. */
    static Uri pickedPicture() throws IOException {
        File file = writePicture("picked.png", 40, 30);
        // The Uri is never inserted into MediaStore; the shadow resolver is told to answer
        // openInputStream on it with the written file.
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> {
            // The supplier cannot throw a checked exception, so a failure to open the file is
            // rethrown unchecked.
            try {
                return new FileInputStream(file);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        });
        return uri;
    }

    /** Answers the picker with the picture and returns the editor it opens. */
    static EditActivity pickInto(StartHomeActivity home, int request) throws IOException {
        ShadowActivity shadow = shadowOf(home);
        // The picker must be the next activity started for result, under the given request code
        // and with ACTION_GET_CONTENT.
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(request, picker.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        Uri uri = pickedPicture();
        // receiveResult feeds RESULT_OK with the Uri as data back into the home's
        // onActivityResult, which should then start the editor.
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
        Intent edit = shadow.getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(uri.toString(), edit.getStringExtra("path"));
        // getBooleanExtra defaults to true here, so the assertion passes only if fromFile is
        // present and false.
        assertFalse(edit.getBooleanExtra("fromFile", true));
        assertEquals(request, edit.getIntExtra("request", 0));
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, edit).setup().get();
        idle();
        return editor;
    }

    @Test
    public void aPhotoPickedOnTheEditPathOpensInTheEditorWithItsMainMenu() throws IOException {
        grantStorage();
        StartHomeActivity home = home(true);
        home.findViewById(R.id.rlt_edit).performClick();
        idle();

        // 101 is the request code of the edit button's picker.
        EditActivity editor = pickInto(home, 101);

        // A freshly loaded picture leaves exactly one entry on the undo stack.
        assertEquals(1, editor.undoStack.size());
        RelativeLayout editorView = editor.findViewById(R.id.mainEditorView);
        Bitmap shown = ((UCropView) editorView.getChildAt(0)).getCropImageView().getViewBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(Color.RED, shown.getPixel(5, 15));
        // In the 40 x 30 picture, x = 5 is in the red left half and x = 35 in the blue right half.
        assertEquals(Color.BLUE, shown.getPixel(35, 15));
        RecyclerView menu = editor.findViewById(R.id.rcvMenu);
        assertEquals(8, menu.getAdapter().getItemCount());
        assertTrue(menu.isShown());
    }

    @Test
    public void aTapOnASlidePicksAPhotoForTheStickerTool() throws IOException {
        grantStorage();
        StartHomeActivity home = home(true);
        ViewPager slider = home.findViewById(R.id.vpg_slider);
        // The first page is taken straight from the pager's adapter, and a click on its root view
        // starts the picker under 102.
        SlideFragment slide = (SlideFragment) ((pager.StickerPagerAdapter) slider.getAdapter()).getItem(0);
        slide.getView().performClick();
        idle();

        EditActivity editor = pickInto(home, 102);

        assertNotNull(editor.getSupportFragmentManager().findFragmentByTag("stickerFragment"));
    }

    @Test
    public void aPhotoFromTheCameraOpensUprightByItsExif() throws Exception {
        // The camera path writes to a FileProvider Uri, so stale cached roots from an earlier test
        // are dropped first.
        freshFileProvider();
        grantStorage();
        StartHomeActivity home = home(true);
        home.findViewById(R.id.rlt_camera).performClick();
        idle();
        ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(509, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera Intent must name an output location through EXTRA_OUTPUT, because the result
        // comes back with no data.
        assertNotNull(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        // The camera app writes a 40 x 30 photo taken with the phone turned a quarter.
        File photo = new File(NetworkUtils.getOutputDir(home, "", ""), "tmppic141218.jpg");
        Bitmap bitmap = BitmapFactory.decodeFile(writePicture("shot.png", 40, 30).getAbsolutePath());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
        // EXIF orientation 6 is the standard value for an image that must be turned 90 degrees
        // clockwise to show upright.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, null);

        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(photo.getAbsolutePath(), edit.getStringExtra("path"));
        // getBooleanExtra defaults to false here, so this passes only if fromFile is present and
        // true.
        assertTrue(edit.getBooleanExtra("fromFile", false));
        assertEquals(6, edit.getIntExtra("orientation", 0));
        assertEquals(509, edit.getIntExtra("request", 0));
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, edit).setup().get();
        assertEquals(30, editor.currentBitmap.getWidth());
        // After the quarter turn the 40 x 30 photo is 30 wide and 40 high.
        assertEquals(40, editor.currentBitmap.getHeight());
    }

    @Test
    public void withoutStorageTheEditPathAsksAndPicksOnlyOnAGrant() throws Exception {
        freshFileProvider();
        StartHomeActivity home = home(true);

        home.findViewById(R.id.rlt_edit).performClick();
        // Without storage the edit button requests permission under code 8 instead of opening the
        // picker.
        assertEquals(8, shadowOf(home).getLastRequestedPermission().requestCode);
        answerPermission(home, PackageManager.PERMISSION_DENIED);
        // answerPermission has consumed the permission request, so a null here means the denial
        // started nothing.
        assertNull(shadowOf(home).getNextStartedActivityForResult());
        assertNull(PermissionHolder.pendingCameraGrant);

        home.findViewById(R.id.rlt_edit).performClick();
        answerPermission(home, PackageManager.PERMISSION_GRANTED);
        // A grant on the second try opens the picker under 101.
        assertEquals(101, shadowOf(home).getNextStartedActivityForResult().requestCode);

        // The camera asks under code 11; a grant opens the camera.
        home.findViewById(R.id.rlt_camera).performClick();
        assertEquals(11, shadowOf(home).getLastRequestedPermission().requestCode);
        answerPermission(home, PackageManager.PERMISSION_GRANTED);
        assertEquals(509, shadowOf(home).getNextStartedActivityForResult().requestCode);
        assertNull(PermissionHolder.pendingPhotoGrant);
    }

    /** The system's answer to the permission request the activity has just made. */
    static void answerPermission(Activity activity, int result) {
        // Robolectric records a permission request as an activity started for result; answering it
        // with the names and results extras delivers onRequestPermissionsResult to the activity.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
    }

    @Test
    public void codes7And10RunTheirPendingActionOnlyOnAGrant() throws Exception {
        freshFileProvider();
        StartHomeActivity home = home(true);
        String[] storage = PermissionHolder.storagePermissions;
        // One denial among the results is enough to count as a refusal, even though the first
        // entry is a grant.
        int[] refused = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED};
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};

        PermissionHolder.pendingStorageGrant = new PermissionHolder.FileProviderRetryAction(home, 102, home);
        // A refusal under code 7 must clear pendingStorageGrant and start nothing; a grant must
        // run the action, which opens a request under 102.
        home.onRequestPermissionsResult(7, storage, refused);
        assertNull(PermissionHolder.pendingStorageGrant);
        assertNull(shadowOf(home).getNextStartedActivityForResult());
        PermissionHolder.pendingStorageGrant = new PermissionHolder.FileProviderRetryAction(home, 102, home);
        home.onRequestPermissionsResult(7, storage, granted);
        assertEquals(102, shadowOf(home).getNextStartedActivityForResult().requestCode);

        PermissionHolder.pendingFileGrant = new PermissionHolder.CameraRetryAction(home, 509, home);
        // Code 10 follows the same rule with pendingFileGrant and a camera action under 509.
        home.onRequestPermissionsResult(10, storage, refused);
        assertNull(PermissionHolder.pendingFileGrant);
        assertNull(shadowOf(home).getNextStartedActivityForResult());
        PermissionHolder.pendingFileGrant = new PermissionHolder.CameraRetryAction(home, 509, home);
        home.onRequestPermissionsResult(10, storage, granted);
        assertEquals(509, shadowOf(home).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void aCancelledPickerLeavesTheUserOnHome() {
        grantStorage();
        StartHomeActivity home = home(true);
        home.findViewById(R.id.rlt_edit).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        // Clearing the recorded starts means the null check below sees only what the two results
        // start.
        shadowOf(home).clearNextStartedActivities();

        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        // A direct RESULT_OK under 101 whose Intent carries no data must not open the editor
        // either.
        home.onActivityResult(101, Activity.RESULT_OK, new Intent());

        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());
    }

    @Test
    public void offlineTheAdCardIsHiddenAndThePolicyIsAToast() {
        StartHomeActivity home = home(false);
        assertEquals(View.GONE, home.findViewById(R.id.native_ads_view).getVisibility());
        // Offline, the ad view is hidden and its placeholder is shown.
        assertEquals(View.VISIBLE, home.findViewById(R.id.imv_ads_placeholder).getVisibility());

        home.findViewById(R.id.rlt_policy).performClick();

        // Offline, the policy button only shows the connection_error toast instead of a dialog.
        assertEquals(home.getString(R.string.connection_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlineThePolicyOpensInAWebPage() {
        StartHomeActivity home = home(true);
        assertEquals(View.VISIBLE, home.findViewById(R.id.native_ads_view).getVisibility());

        home.findViewById(R.id.rlt_policy).performClick();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        WebView web = dialog.findViewById(R.id.webview);
        // Online, the policy opens in a dialog whose WebView loads the policy page.
        assertEquals("https://policy.example/privacy.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void moreAppsAsksThenOpensTheStore() {
        StartHomeActivity home = home(true);
        home.findViewById(R.id.rlt_more).performClick();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("This action will take you to the google play store", shadowOf(dialog).getMessage().toString());
        // The store opens only after the dialog's positive button is pressed.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store Intent is ACTION_VIEW on a Uri with the market scheme.
        assertEquals("market", store.getData().getScheme());
    }

    @Test
    public void homeAndSettingsShareTheAppAndSettingsShowThePolicyAndMoreApps() {
        StartHomeActivity home = home(true);
        home.findViewById(R.id.imv_home_share).performClick();
        Intent send = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text must end with an id= parameter equal to the application's package name.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=frame.art.master.live.face.sticker.sweet.camera"));
        home.findViewById(R.id.imv_home_settings).performClick();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        settings.findViewById(R.id.rlt_settings_share).performClick();
        send = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=frame.art.master.live.face.sticker.sweet.camera"));

        settings.findViewById(R.id.rlt_settings_policy).performClick();
        WebView web = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.webview);
        assertEquals("https://policy.example/privacy.html", shadowOf(web).getLastLoadedUrl());

        settings.findViewById(R.id.rlt_settings_more).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market", shadowOf(settings).getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        StartHomeActivity home = home(true);
        home.onBackPressed();
        // The first back press only shows the please_click_back_to_exit toast.
        assertEquals(home.getString(R.string.please_click_back_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        // After two seconds the first press no longer counts.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
