/*
 * Lets the user place pictures as movable layers over a photo and then flatten them into one
 * bitmap. setupListeners adds the photo view first and refits it on each layout change. addLayer
 * creates StickerViews whose callbacks keep selectedLayer current, and the click handler routes to
 * picking, closing, rendering or per-layer actions. Picked images come back through
 * onActivityResult, keyed by the two request codes. Done renders with the inverse of fitMatrix and
 * hands the result either to the callout fragment or to EditActivity, so bitmap must be set before
 * setupListeners and one layout pass must happen before renderResult.
 */
package com.live.face.sticker.check.build;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.live.face.sticker.check.build.pesenter.custom.CalloutDetailsFragment;
import com.live.face.sticker.check.utility.EditActivity;

import frame.art.master.live.face.sticker.sweet.camera.R;

import app.ads.ui.BasePresenter;
import app.ads.ui.PresenterContract;

import app.sticker.ui2.BaseMvpFragment;

import imaging.BitmapUtils;

import matrix.BitmapMatrixUtils;

import utils.NetworkUtils;

import views.StickerView;

import widget.BackgroundView;

public class AddPhotoDetailsFragment extends
        BaseMvpFragment {

    /**
     * The two codes tell onActivityResult whether a picked image becomes a new layer or replaces
     * the selected one.
     */
    public static final int REQUEST_ADD_PHOTO = 2201;
    public static final int REQUEST_REPLACE_PHOTO = 2202;

    /**
     * The photo the layers are put on, handed over by EditActivity.
     */
    public Bitmap bitmap;
    /**
     * "callout" when opened from the callout editor, which then gets the result back.
     */
    public String from;
    /**
     * Children are drawn in index order, with photoView first and then each layer, so a higher
     * index is nearer the front.
     */
    public FrameLayout layout;
    public BackgroundView photoView;
    /**
     * Maps the photo into layout; recomputed whenever layout changes size.
     */
    public Matrix fitMatrix;
    /**
     * addLayer switches the selection and the layer callbacks keep this field in step, leaving it
     * null when no layer is selected.
     */
    public StickerView selectedLayer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, from stays null, which sends Done down the EditActivity path.
        if (getArguments() != null) {
            from = getArguments().getString("from");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_photo_details;
    }

    @Override
    public PresenterContract createPresenter() {
        return null;
    }

    @Override
    public BasePresenter createView() {
        return null;
    }

    @Override
    public void setupViews() {
        layout = rootView.findViewById(R.id.layout);
    }


    @Override
    public void setupListeners() {
        // bitmap must already be set here. photoView is added before any layer, so it stays the
        // bottom child.
        photoView = new BackgroundView(getContext(), bitmap);
        photoView.setCanableTouch(false);
        layout.addView(photoView);
        // The photo can only be fitted once layout has its size.
        layout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Runs on every layout pass, so after a resize the photo is refitted, and
                // renderResult uses whatever matrix was set last.
                fitMatrix = BitmapMatrixUtils.getFitMatrix(bitmap, layout.getWidth(), layout.getHeight());
                photoView.setMatrixRoot(fitMatrix);
            }
        });
    }

    /**
     * Adds a picture as a new, selected layer: at matrix when given, else at 60% of its fitted
     * size in the middle of layout.
     */
    public void addLayer(Bitmap layerBitmap, Matrix matrix) {
        StickerView layer = new StickerView(getContext(), layerBitmap, null, null, null, "", null, R.drawable.ic_add_newpic, R.drawable.ic_delete_newpic, R.drawable.ic_resize_newpic);
        layer.setStickerViewEditModeListener(new StickerView.StickerEditModeListener() {
            @Override
            public void onStickerCreated(Bitmap copy, Matrix copyMatrix) {
                // The copy lands 10 dp lower, for example 30 px at density 3. It goes through
                // addLayer, so it becomes the selected front layer.
                copyMatrix.postTranslate(0.0f, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, getResources().getDisplayMetrics()));
                addLayer(copy, copyMatrix);
            }

            @Override
            public void onStickerSelected(StickerView stickerView) {
                selectedLayer = stickerView;
            }

            @Override
            public void onStickerDeselected(StickerView stickerView) {
                // Only clears the field when the deselected layer is the current one, so a
                // deselect from an older layer cannot wipe a newer selection.
                if (selectedLayer == stickerView) {
                    selectedLayer = null;
                }
            }
        });
        if (matrix == null) {
            // Example: in a 1000 by 800 layout the picture is first fitted, then shrunk to 60%
            // about (500, 400), which keeps it centered.
            matrix = BitmapMatrixUtils.getFitMatrix(layerBitmap, layout.getWidth(), layout.getHeight());
            matrix.postScale(0.6f, 0.6f, layout.getWidth() / 2.0f, layout.getHeight() / 2.0f);
        }
        layer.setMatix(matrix);
        layout.addView(layer);
        // Deselecting the previous layer first keeps a single layer marked as selected.
        if (selectedLayer != null) {
            selectedLayer.setViewSelected(false);
        }
        layer.setViewSelected(true);
        selectedLayer = layer;
    }

    /**
     * The photo at its own size with every layer drawn on it, mapped from layout to photo pixels.
     */
    public Bitmap renderResult() {
        // Drawing goes onto a mutable ARGB_8888 copy, which leaves bitmap itself unchanged.
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Matrix layoutToPhoto = new Matrix();
        // fitMatrix maps photo pixels into layout, and its inverse maps back. Example: a 2000 px
        // wide photo fitted into a 1000 px layout has scale 0.5, so the inverse doubles it, and a
        // layer 100 px wide on screen covers 200 photo pixels.
        fitMatrix.invert(layoutToPhoto);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // Children are walked in index order, so layers paint over one another as they appear on
        // screen.
        for (int i = 0; i < layout.getChildCount(); i++) {
            // Only layers are drawn; the photo is already the canvas content.
            if (layout.getChildAt(i) instanceof StickerView) {
                StickerView layer = (StickerView) layout.getChildAt(i);
                Matrix matrix = layer.getStickerData().matrix;
                matrix.postConcat(layoutToPhoto);
                // Each layer's own alpha goes through the shared paint, so opacity set with
                // btnOpacity carries into the result.
                paint.setAlpha(layer.getBitmapAlpha());
                canvas.drawBitmap(layer.getSavedStickerBitmap(), matrix, paint);
            }
        }
        return result;
    }

    public void pickPhoto(int requestCode) {
        // The picker returns to onActivityResult with requestCode, which decides how the image is
        // used.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no data, leaves everything as it was.
        if (resultCode != android.app.Activity.RESULT_OK || data == null) {
            return;
        }
        // The image is loaded using the orientation read from the same uri.
        Bitmap picked = BitmapUtils.loadBitmap(getContext(), data.getData(), BitmapUtils.getOrientation(getContext(), data.getData()), 1400);
        if (requestCode == REQUEST_ADD_PHOTO) {
            addLayer(picked, null);
        } else if (requestCode == REQUEST_REPLACE_PHOTO && selectedLayer != null) {
            selectedLayer.setBitmapSticker(picked);
            selectedLayer.invalidate();
        }
    }

    @Override
    public void loadData() {

    }

    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buttonAdd:
            case R.id.btnAddPhoto:
                pickPhoto(REQUEST_ADD_PHOTO);
                break;
            case R.id.buttonCancel:
            case R.id.btnClose:
                closeFragment();
                break;
            case R.id.buttonDone:
                Bitmap result = renderResult();
                // With the literal first, a null from simply fails the test. If no fragment is
                // found under the callout tag, the result is discarded and this screen stays open.
                if ("callout".equals(from)) {
                    CalloutDetailsFragment callout = (CalloutDetailsFragment) getActivity().getSupportFragmentManager().findFragmentByTag("calloutDetailsFrament");
                    if (callout != null) {
                        callout.pushBitmap(result);
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                } else if (NetworkUtils.isActivityValid(getActivity())) {
                    ((EditActivity) getActivity()).applyBitmap(result);
                    ((EditActivity) getActivity()).removeFragment(this);
                } else {
                    Toast.makeText(getContext(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // The remaining buttons act on the selected layer, if any.
                if (selectedLayer != null) {
                    onLayerClicked(view.getId());
                }
                break;
        }
    }

    public void onLayerClicked(int id) {
        switch (id) {
            case R.id.btnReplace:
                pickPhoto(REQUEST_REPLACE_PHOTO);
                break;
            case R.id.btnMoveUp:
            case R.id.btnMoveDown:
                // Layers move among themselves; the photo stays at index 0.
                int index = layout.indexOfChild(selectedLayer) + (id == R.id.btnMoveUp ? 1 : -1);
                // Example: with children photo, A and B and with A selected, move up gives index
                // 2, which is below 3, so A is re-added last. Move down gives 0, which is refused.
                if (index >= 1 && index < layout.getChildCount()) {
                    layout.removeView(selectedLayer);
                    layout.addView(selectedLayer, index);
                }
                break;
            case R.id.btnDuplicate:
                Matrix matrix = selectedLayer.getStickerMatrix();
                matrix.postTranslate(0.0f, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, getResources().getDisplayMetrics()));
                // The duplicate uses the layer's current bitmap, sits 10 dp lower and becomes the
                // new selection.
                addLayer(selectedLayer.getSavedStickerBitmap(), matrix);
                break;
            case R.id.btnOpacity:
                int alpha = selectedLayer.getBitmapAlpha();
                // Steps opacity down in a cycle: 255 becomes 192, then 128, then 64, then back to
                // 255. A value such as 100 goes to 64.
                selectedLayer.setBitmapAlpha(alpha > 192 ? 192 : alpha > 128 ? 128 : alpha > 64 ? 64 : 255);
                selectedLayer.invalidate();
                break;
            case R.id.btnRotate:
                // Turns the selected layer a quarter turn per tap.
                selectedLayer.rotate(90.0f);
                break;
            default:
                break;
        }
    }
}
