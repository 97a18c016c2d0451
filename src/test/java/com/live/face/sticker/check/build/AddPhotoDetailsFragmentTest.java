/*
 * Tests Add photo by calling onActivityResult with an intent that points to a PNG in the cache
 * folder, so no picker runs. Each pick adds a layer view to the fragment's layout and selects it.
 * Done draws the layers onto the photo and adds one history step to whichever editor opened the
 * tool: EditActivity for request 220, or the callout editor. Adjust and callout results for a
 * layer replace that layer's bitmap without touching the activity's history.
 */
package com.live.face.sticker.check.build;

import static foundation.EditorSupport.idle;
import static foundation.EditorSupport.openEditor;
import static foundation.EditorSupport.solid;
import static com.live.face.sticker.check.build.pesenter.custom.CalloutDetailsFragmentTest.typeCallout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;

import com.live.face.sticker.check.build.pesenter.custom.CalloutDetailsFragment;
import com.live.face.sticker.check.build.utils.photo.AdjustFragment;
import com.live.face.sticker.check.fragment.CalloutFragment;
import com.live.face.sticker.check.utility.EditActivity;

import frame.art.master.live.face.sticker.sweet.camera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import views.StickerView;

/**
 * Add photo, opened by request 220 or from the callout editor: picked pictures become layers over
 * the photo. Its buttons go through ButterKnife's debouncing listener, so the looper runs after
 * each click.
 */
@RunWith(RobolectricTestRunner.class)
public class AddPhotoDetailsFragmentTest {

    static AddPhotoDetailsFragment open(EditActivity activity) {
        return (AddPhotoDetailsFragment) activity.getSupportFragmentManager().findFragmentByTag("photoFragment");
    }

    /**
     * Always writes the same file name, so each call overwrites the previous pick. The PNG is
     * stored losslessly, so colours read back exactly.
     */
    static Intent picked(EditActivity activity, Bitmap picture) throws IOException {
        File file = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().setData(Uri.fromFile(file));
    }

    @Test
    public void doneDrawsTheAddedLayerOnThePhoto() throws IOException {
        EditActivity activity = openEditor(solid(40, 30, Color.RED), 220);
        AddPhotoDetailsFragment fragment = open(activity);

        fragment.onActivityResult(AddPhotoDetailsFragment.REQUEST_ADD_PHOTO, Activity.RESULT_OK, picked(activity, solid(20, 20, Color.GREEN)));
        // Two children after one pick; after a duplicate there are three, so each layer adds one
        // child.
        assertEquals(2, fragment.layout.getChildCount());
        fragment.rootView.findViewById(R.id.buttonDone).performClick();
        idle(1);

        assertEquals(2, activity.undoStack.size());
        Bitmap result = activity.currentBitmap;
        assertEquals(40, result.getWidth());
        assertEquals(30, result.getHeight());
        // The 20 by 20 green layer covers the centre (20,15), the corner (0,0) stays red, and the
        // result keeps the photo's 40 by 30 size.
        assertEquals(Color.GREEN, result.getPixel(20, 15));
        assertEquals(Color.RED, result.getPixel(0, 0));
    }

    @Test
    public void fromTheCalloutEditorTheResultGoesBackToIt() throws IOException {
        EditActivity activity = openEditor(solid(40, 30, Color.RED), 205);
        // Request 205 opens the callout editor. Typing, adding the callout and then Add photo
        // opens this fragment with from set to "callout".
        CalloutDetailsFragment callout = typeCallout(activity, "Hi");
        callout.btnAdd.performClick();
        idle(10);
        callout.btnAddPhoto.performClick();
        idle(300);
        AddPhotoDetailsFragment fragment = open(activity);
        assertEquals("callout", fragment.from);

        fragment.onActivityResult(AddPhotoDetailsFragment.REQUEST_ADD_PHOTO, Activity.RESULT_OK, picked(activity, solid(20, 20, Color.GREEN)));
        fragment.rootView.findViewById(R.id.buttonDone).performClick();
        idle(10);

        // Done closes the fragment and records the step on the callout's own undo stack, which
        // goes from 1 to 2. The activity's history stays at 1.
        assertFalse(fragment.isAdded());
        assertEquals(2, callout.undoStack.size());
        assertEquals(Color.GREEN, callout.bitmap.getPixel(20, 15));
        assertEquals(1, activity.undoStack.size());
    }

    @Test
    public void layerButtonsActOnTheSelectedLayer() throws IOException {
        EditActivity activity = openEditor(solid(40, 30, Color.RED), 220);
        AddPhotoDetailsFragment fragment = open(activity);
        fragment.onActivityResult(AddPhotoDetailsFragment.REQUEST_ADD_PHOTO, Activity.RESULT_OK, picked(activity, solid(20, 20, Color.GREEN)));

        fragment.rootView.findViewById(R.id.btnOpacity).performClick();
        idle(1);
        // One click on the opacity button leaves the selected layer's alpha at 192.
        assertEquals(192, fragment.selectedLayer.getBitmapAlpha());
        fragment.rootView.findViewById(R.id.btnDuplicate).performClick();
        idle(1);
        assertEquals(3, fragment.layout.getChildCount());
        fragment.rootView.findViewById(R.id.btnMoveDown).performClick();
        idle(1);
        // After the duplicate, moving the selected layer down puts it at index 1 of the layout.
        assertEquals(1, fragment.layout.indexOfChild(fragment.selectedLayer));
        fragment.onActivityResult(AddPhotoDetailsFragment.REQUEST_REPLACE_PHOTO, Activity.RESULT_OK, picked(activity, solid(10, 10, Color.BLUE)));
        // Replace swaps only the selected layer's bitmap, so its width becomes that of the 10 by
        // 10 picture.
        assertEquals(10, fragment.selectedLayer.stickerBitmap.getWidth());
    }

    @Test
    public void anAdjustedLayerComesBackInPlaceOfItsPicture() throws IOException {
        EditActivity activity = openEditor(solid(40, 30, Color.RED), 220);
        AddPhotoDetailsFragment fragment = open(activity);
        fragment.onActivityResult(AddPhotoDetailsFragment.REQUEST_ADD_PHOTO, Activity.RESULT_OK, picked(activity, solid(20, 20, Color.GREEN)));
        StickerView layer = fragment.selectedLayer;
        Bitmap before = layer.stickerBitmap;
        AdjustFragment adjust = new AdjustFragment();
        adjust.editorMode = 15;
        adjust.originalBitmap = before;
        // The adjust screen receives the layer's bitmap and a separate copy of it as the mask.
        adjust.maskBitmap = Bitmap.createBitmap(before);
        activity.showFragment(adjust, "adjustFragment");
        idle(500);

        adjust.buttonDone.performClick();
        idle(500);

        assertFalse(adjust.isAdded());
        // Compared by reference: Done must put a new bitmap on the layer, and its pixel (10,10) is
        // still green.
        assertFalse(before == layer.stickerBitmap);
        assertEquals(Color.GREEN, layer.stickerBitmap.getPixel(10, 10));
        // The layer change adds nothing to the activity's history.
        assertEquals(1, activity.undoStack.size());
    }

    @Test
    public void aCalloutOnALayerComesBackInPlaceOfItsPicture() throws IOException {
        EditActivity activity = openEditor(solid(40, 30, Color.RED), 220);
        AddPhotoDetailsFragment fragment = open(activity);
        fragment.onActivityResult(AddPhotoDetailsFragment.REQUEST_ADD_PHOTO, Activity.RESULT_OK, picked(activity, solid(20, 20, Color.GREEN)));
        StickerView layer = fragment.selectedLayer;
        Bitmap before = layer.stickerBitmap;
        CalloutFragment picker = new CalloutFragment();
        Bundle args = new Bundle();
        args.putInt("from", 23);
        picker.setArguments(args);
        picker.bitmap = before;
        activity.showFragment(picker, "calloutFragment");
        idle(300);
        CalloutDetailsFragment callout = typeCallout(activity, "Hi");

        callout.getView().findViewById(R.id.buttonDone).performClick();
        idle(300);

        assertFalse(before == layer.stickerBitmap);
        // The callout result keeps the layer's 20 pixel width, and the activity's history stays at
        // one step.
        assertEquals(20, layer.stickerBitmap.getWidth());
        assertEquals(1, activity.undoStack.size());
    }

    @Test
    public void cancelClosesWithoutAHistoryStep() throws IOException {
        EditActivity activity = openEditor(solid(40, 30, Color.RED), 220);
        AddPhotoDetailsFragment fragment = open(activity);

        fragment.rootView.findViewById(R.id.buttonCancel).performClick();
        idle(1);

        // Cancel adds no history step and finishes the activity that request 220 opened.
        assertEquals(1, activity.undoStack.size());
        assertTrue(activity.isFinishing());
    }
}
