/*
 * Starts EditActivity with the four extras its callers pass (path, fromFile, orientation, request)
 * and checks how it decodes and turns the picture, its undo and redo history, its menu and tools,
 * saving and sharing, the leave dialogs, and which tool each request code opens. AsyncTasks are
 * swapped to run inline, and the main looper is idled after each action so posted work runs before
 * the asserts. History is read through undoStack, redoStack, currentBitmap and the maskUndo and
 * maskRedo views, where a visible mask goes with nothing to undo or redo.
 */
package com.live.face.sticker.check.utility;

import foundation.EditorSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.live.face.sticker.check.build.pesenter.custom.CropActivity;
import com.live.face.sticker.check.build.pesenter.custom.ShareActivity;
import com.live.face.sticker.check.build.pesenter.gallery.RotateFragment;
import com.yalantis.ucrop.view.UCropView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import frame.art.master.live.face.sticker.sweet.camera.R;

/**
 * The editor started as its callers start it: with the path of a picture, fromFile, orientation
 * and request.
 */
@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    @Before
    public void inlineAsyncTasks() {
        // With an inline executor the background half of each AsyncTask runs at once on the
        // calling thread, so decoding and saving are done by the time setup() or the idle returns.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    }

    @After
    public void resetAsyncTasks() {
        // Resets the override so the inline executor does not carry into other test classes.
        ShadowPausedAsyncTask.reset();
    }

    /** A picture whose left half is red and right half blue, written as a PNG file. */
    static File writePicture(String name, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLUE);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        // Red covers x from 0 to width/2; for 120 by 80 that is columns 0 to 59, and the rotate,
        // flip and fit asserts rely on this split.
        canvas.drawRect(0, 0, width / 2f, height, paint);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the exact Color.RED and Color.BLUE compares hold after decoding.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    static Intent editorIntent(String path, boolean fromFile, int orientation, int request) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("fromFile", fromFile);
        intent.putExtra("orientation", orientation);
        intent.putExtra("request", request);
        return intent;
    }

    static EditActivity openEditor(int width, int height, int request) throws IOException {
        File file = writePicture("photo.png", width, height);
        // setup() takes the activity through create, start and resume before the looper is idled.
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, editorIntent(file.getAbsolutePath(), true, 0, request)).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPictureOpensAsTheFirstHistoryStepWithTheMainMenu() throws IOException {
        EditActivity activity = openEditor(120, 80, 0);

        assertEquals(1, activity.undoStack.size());
        assertEquals(120, activity.currentBitmap.getWidth());
        assertEquals(80, activity.currentBitmap.getHeight());
        RelativeLayout editorView = activity.findViewById(R.id.mainEditorView);
        // One child, the UCropView that shows the current bitmap at full size.
        assertEquals(1, editorView.getChildCount());
        Bitmap shown = ((UCropView) editorView.getChildAt(0)).getCropImageView().getViewBitmap();
        assertEquals(120, shown.getWidth());
        assertEquals(80, shown.getHeight());
        RecyclerView menu = activity.findViewById(R.id.rcvMenu);
        assertEquals(8, menu.getAdapter().getItemCount());
        // No banner fills: the menu sits at the bottom and the photo area above it has a height.
        assertEquals(((View) menu.getParent()).getHeight(), menu.getBottom());
        assertTrue(editorView.getHeight() > 0);
        assertEquals(View.GONE, activity.findViewById(R.id.viewTools).getVisibility());
        // Nothing to undo or redo yet.
        assertEquals(View.VISIBLE, activity.maskUndo.getVisibility());
        assertEquals(View.VISIBLE, activity.maskRedo.getVisibility());
        // The icon-only header buttons each show their word.
        int[] buttons = {R.id.buttonCancel, R.id.btnUndo, R.id.btnRedo, R.id.buttonSave};
        String[] words = {"Cancel", "Undo", "Redo", "Save"};
        for (int i = 0; i < buttons.length; i++) {
            // wordOn reads the word EditorSupport finds on each icon button.
            assertEquals(words[i], EditorSupport.wordOn(activity.findViewById(buttons[i])));
        }
    }

    @Test
    public void aFileThatIsNoPictureClosesTheEditorWithAMessage() throws IOException {
        // The name ends in .png but the bytes are text, so decoding fails and the editor must
        // finish with the loading error toast.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "notes.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("not a picture".getBytes());
        }
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, editorIntent(file.getAbsolutePath(), true, 0, 0)).setup().get();

        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.loading_error_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anExifOrientationOf6TurnsThePictureUpright() throws IOException {
        File file = writePicture("photo.png", 120, 80);
        // Orientation 6 turns a 120 by 80 picture into 80 by 120.
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, editorIntent(file.getAbsolutePath(), true, 6, 0)).setup().get();

        assertEquals(80, activity.currentBitmap.getWidth());
        assertEquals(120, activity.currentBitmap.getHeight());
        // After a quarter turn clockwise the red left half is on top.
        assertEquals(Color.RED, activity.currentBitmap.getPixel(40, 10));
        // Point (40,110) lies in the bottom half, which came from the blue right half.
        assertEquals(Color.BLUE, activity.currentBitmap.getPixel(40, 110));
    }

    @Test
    public void aPickedContentUriIsSampledDownAndTurnedByItsOrientation() throws IOException {
        final File file = writePicture("large.png", 2900, 2900);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The supplier opens a new stream on each call, so the editor may read the URI more than
        // once.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(picked, () -> {
            try {
                return new FileInputStream(file);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        });

        // fromFile false makes the path a content URI, and orientation 3 asks for a half turn.
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, editorIntent(picked.toString(), false, 3, 0)).setup().get();

        // 2900 x 2900 is decoded at half size and turned by 180 degrees.
        assertEquals(1450, activity.currentBitmap.getWidth());
        assertEquals(1450, activity.currentBitmap.getHeight());
        // A half turn moves the red left half to the right, so x=10 is blue and x=1440 red.
        assertEquals(Color.BLUE, activity.currentBitmap.getPixel(10, 300));
        assertEquals(Color.RED, activity.currentBitmap.getPixel(1440, 300));
    }

    @Test
    public void theCropMenuItemWritesThePictureAndStartsTheCropScreen() throws IOException {
        EditActivity activity = openEditor(120, 80, 0);
        RecyclerView menu = activity.findViewById(R.id.rcvMenu);

        // Position 0 is the crop item.
        menu.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The menu shows the loading dialog; it is closed once the screen is started.
        assertTrue(activity.loadingDialog.isShowing());
        idle();

        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CropActivity.class.getName(), started.getComponent().getClassName());
        File temp = new File(started.getStringExtra("path"));
        // The picture is written to a file named temp in the app's files directory.
        assertEquals(new File(activity.getFilesDir(), "temp"), temp);
        Bitmap written = BitmapFactory.decodeFile(temp.getAbsolutePath());
        assertEquals(120, written.getWidth());
        // The dialog closes only after the clock moves on 250 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertFalse(activity.loadingDialog.isShowing());
    }

    @Test
    public void theOtherMainMenuItemsOpenTheirTools() throws IOException {
        // Tags are indexed by menu position; position 0 (crop) is tested above, and position 3
        // (beauty) opens no fragment.
        String[] tags = {null, "effectFragment", "stickerFragment", null, "textFragment", "motionFragment", "brushFragment", "tiltShiftFragment"};
        for (int position = 1; position < tags.length; position++) {
            // A fresh editor for each position keeps tools from stacking on one another.
            EditActivity activity = openEditor(120, 80, 0);

            // Calling the adapter's listener directly needs no view holder for the position.
            activity.adapter.listener.onMenuItemSelected(position);
            idle();

            if (tags[position] != null) {
                Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tags[position]);
                // The item title is the failure message, so a miss names the item.
                assertNotNull(activity.menuItems.get(position).title, fragment);
                assertTrue(fragment.isAdded());
            } else {
                // Beauty runs at once and applies its result as a new step.
                assertEquals(2, activity.undoStack.size());
            }
        }
    }

    @Test
    public void aCropResultComesBackAsAHistoryStep() throws IOException {
        EditActivity activity = openEditor(120, 80, 0);
        Bitmap cropped = Bitmap.createBitmap(50, 40, Bitmap.Config.ARGB_8888);
        // Writes to the same temp file the crop screen was given; mode 0 is MODE_PRIVATE.
        FileOutputStream out = activity.openFileOutput("temp", 0);
        cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        // With RESULT_OK the editor reads temp back and pushes it as a step.
        activity.onActivityResult(12, Activity.RESULT_OK, null);

        assertEquals(2, activity.undoStack.size());
        assertEquals(50, activity.currentBitmap.getWidth());
        assertEquals(40, activity.currentBitmap.getHeight());
    }

    @Test
    public void undoAndRedoWalkTheHistory() throws IOException {
        EditActivity activity = openEditor(120, 80, 0);
        activity.applyBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        idle();
        // An invisible undo mask goes with a step that can be undone.
        assertEquals(View.INVISIBLE, activity.maskUndo.getVisibility());

        activity.findViewById(R.id.btnUndo).performClick();
        idle();
        assertEquals(120, activity.currentBitmap.getWidth());
        // After the undo only the first picture is left, so the undo mask comes back and the redo
        // mask goes.
        assertEquals(View.INVISIBLE, activity.maskRedo.getVisibility());
        assertEquals(View.VISIBLE, activity.maskUndo.getVisibility());

        activity.findViewById(R.id.btnRedo).performClick();
        idle();
        assertEquals(200, activity.currentBitmap.getWidth());
        // After the redo nothing is left to redo, so the redo mask is shown again.
        assertEquals(View.VISIBLE, activity.maskRedo.getVisibility());
    }

    @Test
    public void anEditAfterUndoDropsTheUndoneSteps() throws IOException {
        EditActivity activity = openEditor(120, 80, 0);
        activity.applyBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        idle();
        activity.findViewById(R.id.btnUndo).performClick();
        idle();

        activity.applyBitmap(Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888));
        idle();

        assertEquals(2, activity.undoStack.size());
        assertEquals(2, activity.redoStack.size());
        assertEquals(30, activity.redoStack.get(1).getWidth());
        assertEquals(View.VISIBLE, activity.maskRedo.getVisibility());
        // The first picture is never undone.
        activity.findViewById(R.id.btnUndo).performClick();
        idle();
        // With only the first picture left, the second undo leaves the picture at 120 wide.
        activity.findViewById(R.id.btnUndo).performClick();
        idle();
        assertEquals(1, activity.undoStack.size());
        assertEquals(120, activity.currentBitmap.getWidth());
    }

    @Test
    public void saveWritesAPngAndOpensTheShareScreen() throws IOException {
        EditActivity activity = openEditor(120, 80, 0);
        Uri uri = Uri.parse("content://media/external/images/media/1");
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        // The shadow resolver sends whatever is written to this URI into the byte buffer; the test
        // expects the editor's insert to yield this URI.
        resolver.registerOutputStream(uri, saved);

        activity.findViewById(R.id.buttonSave).performClick();
        idle();

        assertEquals(1, resolver.getInsertStatements().size());
        // The insert's ContentValues carry the MediaStore mime type and relative folder.
        assertEquals("image/png", resolver.getInsertStatements().get(0).getContentValues().getAsString("mime_type"));
        assertEquals("Pictures/PhotoEditor", resolver.getInsertStatements().get(0).getContentValues().getAsString("relative_path"));
        byte[] bytes = saved.toByteArray();
        Bitmap png = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(120, png.getWidth());
        assertEquals(80, png.getHeight());
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(uri.toString(), share.getStringExtra("KEY_CHOOSE"));
        // Normal editing sends no fromAct extra, unlike the single-tool launch below, and the
        // editor stays open.
        assertFalse(share.hasExtra("fromAct"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backWithNoToolOpenAsksAndThenLeaves() throws IOException {
        EditActivity activity = openEditor(120, 80, 0);

        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        // The positive button confirms leaving.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelAsksBeforeLeavingAndItsCancelKeepsTheEditor() throws IOException {
        EditActivity activity = openEditor(120, 80, 0);

        activity.findViewById(R.id.buttonCancel).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button dismisses the dialog and leaves the editor open.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());

        // Each cancel click opens a new dialog, so the latest dialog is fetched again.
        activity.findViewById(R.id.buttonCancel).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backGoesToTheOpenToolsDiscardDialog() throws IOException {
        EditActivity activity = openEditor(120, 80, 0);
        activity.openRotateFragment();
        idle();

        activity.onBackPressed();
        // With a tool open, back shows that tool's discard dialog; confirming it removes the
        // fragment, but the editor stays.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertFalse(activity.getSupportFragmentManager().findFragmentByTag("rotateFragment").isAdded());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void rotateTurnsThePictureAQuarter() throws IOException {
        EditActivity activity = openEditor(120, 80, 0);
        activity.openRotateFragment();
        idle();
        RotateFragment fragment = (RotateFragment) activity.getSupportFragmentManager().findFragmentByTag("rotateFragment");

        // btnRight turns the picture a quarter clockwise: 120 by 80 becomes 80 by 120.
        fragment.getView().findViewById(R.id.btnRight).performClick();
        idle();
        fragment.getView().findViewById(R.id.buttonDone).performClick();
        idle();

        assertEquals(80, activity.currentBitmap.getWidth());
        assertEquals(120, activity.currentBitmap.getHeight());
        // A clockwise turn puts the red left half on top.
        assertEquals(Color.RED, activity.currentBitmap.getPixel(40, 10));
        assertEquals(2, activity.undoStack.size());
    }

    @Test
    public void flipMirrorsThePicture() throws IOException {
        EditActivity activity = openEditor(120, 80, 0);
        activity.openRotateFragment();
        idle();
        RotateFragment fragment = (RotateFragment) activity.getSupportFragmentManager().findFragmentByTag("rotateFragment");

        fragment.getView().findViewById(R.id.btnHorizontal).performClick();
        idle();
        fragment.getView().findViewById(R.id.buttonDone).performClick();
        idle();

        assertEquals(120, activity.currentBitmap.getWidth());
        // A horizontal flip moves the red left half to the right, so x=10 is blue and x=110 red.
        assertEquals(Color.BLUE, activity.currentBitmap.getPixel(10, 40));
        assertEquals(Color.RED, activity.currentBitmap.getPixel(110, 40));
    }

    @Test
    public void fitPutsThePictureOnAWhiteSquare() throws IOException {
        EditActivity activity = openEditor(120, 80, 0);
        // The centre is sampled before fitting; (60,40) is in the blue half.
        int centre = activity.currentBitmap.getPixel(60, 40);
        activity.openFitFragment();
        idle();

        activity.fitFragment.getView().findViewById(R.id.buttonDone).performClick();
        idle();

        assertEquals(120, activity.currentBitmap.getWidth());
        assertEquals(120, activity.currentBitmap.getHeight());
        // The 80-high picture sits on a 120 square with (120-80)/2 = 20 white rows above and
        // below, so old (60,40) lands at (60,60), and y=5 and y=115 fall in the white bands.
        assertEquals(centre, activity.currentBitmap.getPixel(60, 60));
        assertEquals(Color.WHITE, activity.currentBitmap.getPixel(60, 5));
        assertEquals(Color.WHITE, activity.currentBitmap.getPixel(60, 115));
    }

    @Test
    public void fitCancelLeavesThePictureAsItWas() throws IOException {
        EditActivity activity = openEditor(120, 80, 0);
        activity.openFitFragment();
        idle();

        activity.fitFragment.getView().findViewById(R.id.buttonCancel).performClick();
        idle();

        // Cancel adds no step and removes the fragment.
        assertEquals(1, activity.undoStack.size());
        assertEquals(80, activity.currentBitmap.getHeight());
        assertFalse(activity.fitFragment.isAdded());
    }

    @Test
    public void resizeKeepsTheRatioAndAppliesTheNewSize() throws IOException {
        EditActivity activity = openEditor(120, 80, 0);

        activity.showResizeDialog();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText width = dialog.findViewById(R.id.edtWidth);
        EditText height = dialog.findViewById(R.id.edtHeight);
        // The width field starts at the picture's width.
        assertEquals("120", width.getText().toString());
        width.setText("60");
        // Height follows the ratio: 60 * 80 / 120 = 40.
        assertEquals("40", height.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(60, activity.currentBitmap.getWidth());
        assertEquals(40, activity.currentBitmap.getHeight());
        assertEquals(2, activity.undoStack.size());
    }

    @Test
    public void resizeRefusesToEnlarge() throws IOException {
        EditActivity activity = openEditor(120, 80, 0);

        activity.showResizeDialog();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText height = dialog.findViewById(R.id.edtHeight);
        EditText width = dialog.findViewById(R.id.edtWidth);
        // 500 is larger than the 80 the picture has, so the field goes back to 80 and the width is
        // left alone.
        height.setText("500");

        assertEquals("80", height.getText().toString());
        assertEquals("120", width.getText().toString());

        // A number too long for an int is too large as well.
        width.setText("99999999999");
        assertEquals("120", width.getText().toString());
        height.setText("99999999999");
        assertEquals("80", height.getText().toString());
        assertEquals("120", width.getText().toString());

        // Resize with an empty field, or with a width that gives a height of 0, keeps the picture.
        Bitmap before = activity.currentBitmap;
        width.setText("");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Integer division gives 1 * 80 / 120 = 0, so the height reads 0.
        width.setText("1");
        assertEquals("0", height.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // assertSame shows neither positive click replaced the bitmap.
        assertSame(before, activity.currentBitmap);
    }

    @Test
    public void aSingleToolLaunchSavesSharesAndFinishesAfterItsResult() throws IOException {
        EditActivity activity = openEditor(120, 80, 214);
        // Request 214 opens the rotate fragment straight away, with the mask covering the editor
        // and the tool bar gone.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("rotateFragment");
        assertNotNull(fragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mask).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.viewTools).getVisibility());
        Uri uri = Uri.parse("content://media/external/images/media/1");
        // Saving needs an output stream for the inserted URI, even though its bytes are not
        // checked here.
        shadowOf(activity.getContentResolver()).registerOutputStream(uri, new ByteArrayOutputStream());

        fragment.getView().findViewById(R.id.btnRight).performClick();
        idle();
        fragment.getView().findViewById(R.id.buttonDone).performClick();
        // The save and share run only after the clock moves on 300 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // fromAct 1 marks the single-tool launch.
        assertEquals(1, share.getIntExtra("fromAct", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachRequestCodeOpensItsTool() throws IOException {
        // Each row pairs a request code with the fragment tag it adds, the simple name of the
        // activity it starts, or resize for the resize dialog.
        Object[][] cases = {
                {102, "stickerFragment"}, {103, "frameFragment"}, {104, "backgroundFragment"}, {105, "freeCropFragment"},
                {106, "SlimBodyActivity"}, {201, "CropActivity"}, {202, "freeCropFragment"}, {203, "freeCropFragment"},
                {205, "calloutFragment"}, {206, "CloneImageActivity"}, {207, "StretchActivity"}, {208, "motionFragment"},
                {209, "adjustFragment"}, {210, "enhanceFragment"}, {211, "tiltShiftFragment"}, {212, "perspectiveFragment"},
                {213, "resize"}, {214, "rotateFragment"}, {215, "colorSplash"}, {216, "overlayFragment"},
                {218, "stickerFragment"}, {219, "textFragment"}, {220, "photoFragment"}, {221, "fitFragment"},
                {222, "brushFragment"}, {223, "borderFragment"}, {224, "maskFragment"}, {225, "drawImageFragment"},
                {226, "frameFragment"}, {227, "backgroundFragment"}, {229, "overlay2Fragment"}, {232, "SlimBodyActivity"},
                {2041, "effectFragment"},
        };
        // Failures are collected rather than asserted one by one, so a single run reports every
        // code that fails.
        StringBuilder failures = new StringBuilder();
        for (Object[] c : cases) {
            int request = (Integer) c[0];
            String tool = (String) c[1];
            try {
                EditActivity activity = openEditor(120, 80, request);
                boolean opened;
                // Activity tools are matched by the class name of the started intent.
                if (tool.endsWith("Activity")) {
                    Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
                    opened = started.getComponent().getClassName().endsWith("." + tool);
                } else if (tool.equals("resize")) {
                    // Resize shows as a dialog holding the width field.
                    opened = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.edtWidth) != null;
                } else {
                    Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tool);
                    opened = fragment != null && fragment.isAdded();
                }
                // Codes from 201 on are single-tool launches: the editor stays covered.
                boolean covered = activity.maskView.getVisibility() == View.VISIBLE;
                // Covered must be true exactly when the code is at least 201; 2041 is above 201,
                // so the effect launch must be covered too, while 102 to 106 must not be.
                if (!opened || covered != (request >= 201)) {
                    failures.append(request).append(" opened=").append(opened).append(" covered=").append(covered).append('\n');
                }
            } catch (Throwable t) {
                failures.append(request).append(" ").append(t).append('\n');
            }
        }
        // An empty string means every code opened its tool with the expected cover.
        assertEquals("", failures.toString());
    }

    @Test
    public void aCancelledSingleToolActivityFinishesTheEditor() throws IOException {
        EditActivity activity = openEditor(120, 80, 201);
        // Request 201 starts CropActivity for a result.
        assertEquals(CropActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // A cancelled result in a single-tool launch finishes the editor.
        activity.onActivityResult(12, Activity.RESULT_CANCELED, null);

        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCancelledActivityToolInNormalEditingKeepsTheEditor() throws IOException {
        EditActivity activity = openEditor(120, 80, 0);

        // In normal editing a cancelled result keeps the editor open and adds no step.
        activity.onActivityResult(12, Activity.RESULT_CANCELED, null);

        assertFalse(activity.isFinishing());
        assertEquals(1, activity.undoStack.size());
    }
}
