/*
 * Runs a free-form crop screen built on uCrop's UCropView. initData finds the views, sets up the
 * gesture image view and the overlay, attaches the click listeners, and only then loads the
 * picture from the "path" extra. Rotation events from the transform listener update the angle
 * label through setAngleText. onRotationChanged snaps the frame to the turned picture's ratio at
 * quarter turns and shows or hides the reset button. A missing file, an exception from
 * setImageUri, or the loader's failure callback each end the screen with a toast.
 */
package com.live.face.sticker.check.build.pesenter.custom;

import android.Manifest;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.yalantis.ucrop.view.CropImageView;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.TransformImageView;
import com.yalantis.ucrop.view.UCropView;

import java.io.File;

import app.ads.ui.BasePresenter;
import app.ads.ui.PresenterContract;
import app.listeners.ActionClickListener2;
import app.listeners.ClickDispatcher;
import app.listeners.ClickHandler;
import app.listeners.ClickRouter;
import app.listeners.DispatchClickListener;
import app.sticker.ui.MvpActivity;
import frame.art.master.live.face.sticker.sweet.camera.R;

/**
 * Crop screen. It shows the picture of the "path" extra in a free-form crop frame; the picture
 * turns by gesture or a quarter at a time. Save writes the crop to the internal file
 * "temp" and returns RESULT_OK.
 */
public class CropActivity extends MvpActivity implements BasePresenter {
    public static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] ITEMS = new String[0];

    /**
     * Taken from the UCropView in initData and null before that, so onRotationChanged must not run
     * until initData has finished.
     */
    public GestureCropImageView gestureCropImageView;
    public View saveButton;
    public View contentView;
    /**
     * Its visibility is set only by onRotationChanged, from the rounded current angle.
     */
    public View resetRotateButton;
    /**
     * Updated live from the transform listener's onRotate callback through setAngleText.
     */
    public TextView textAngle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_crop;
    }

    @Override
    public void initView() {
    }

    @Override
    public PresenterContract createPresenter() {
        return null;
    }

    @Override
    public BasePresenter createViewComponent() {
        // The activity itself serves as the view component that MvpActivity works with.
        return this;
    }

    @Override
    public void initData() {
        // Every view is looked up before any listener is attached or the picture is loaded,
        // because the callbacks below use these fields.
        contentView = findViewById(R.id.contentView);
        saveButton = findViewById(R.id.buttonSave);
        resetRotateButton = findViewById(R.id.btnResetRotate);
        textAngle = findViewById(R.id.textAngle);
        UCropView cropView = findViewById(R.id.ucropView);
        gestureCropImageView = cropView.getCropImageView();
        OverlayView overlayView = cropView.getOverlayView();

        // The frame starts at the picture's own ratio; onRotationChanged replaces this target
        // ratio when the picture sits at a quarter turn.
        gestureCropImageView.setTargetAspectRatio(CropImageView.SOURCE_IMAGE_ASPECT_RATIO);
        gestureCropImageView.setRotateEnabled(true);
        gestureCropImageView.setScaleEnabled(true);
        // Without a maximum size uCrop copies the input unchanged when only the angle changed.
        gestureCropImageView.setMaxResultImageSizeX(4096);
        gestureCropImageView.setMaxResultImageSizeY(4096);
        // With freestyle cropping on, the user can drag the frame's edges to any ratio, so the
        // target ratio only sets the starting shape.
        overlayView.setFreestyleCropEnabled(true);
        overlayView.setShowCropFrame(true);
        overlayView.setShowCropGrid(true);
        // Only load failure and rotation are acted on; load completion and scale changes are
        // ignored.
        gestureCropImageView.setTransformImageListener(new TransformImageView.TransformImageListener() {
            @Override
            public void onLoadComplete() {
            }

            @Override
            public void onLoadFailure(Exception e) {
                Toast.makeText(CropActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                finishWithAnimation();
            }

            @Override
            public void onRotate(float currentAngle) {
                // Called as the picture turns, so the label follows the gesture.
                setAngleText(currentAngle);
            }

            @Override
            public void onScale(float currentScale) {
            }
        });

        // Each button gets a different listener class bound to this activity; what each one does
        // is defined in that class.
        findViewById(R.id.buttonCancel).setOnClickListener(new ActionClickListener2(this));
        findViewById(R.id.btnRotate).setOnClickListener(new ClickRouter(this));
        resetRotateButton.setOnClickListener(new ClickHandler(this));
        saveButton.setOnClickListener(new DispatchClickListener(this));

        // A missing extra and a path that names no existing file are treated alike: the screen
        // closes before any load is tried.
        String path = getIntent().getStringExtra("path");
        if (path == null || !new File(path).exists()) {
            Toast.makeText(this, "Cannot open this photo", Toast.LENGTH_SHORT).show();
            finishWithAnimation();
            return;
        }
        // An exception from setImageUri is handled like a missing file: toast with its message,
        // then finish.
        try {
            // The crop is written back to the internal "temp", which the editor reads.
            gestureCropImageView.setImageUri(Uri.fromFile(new File(path)), Uri.fromFile(new File(getFilesDir(), "temp")));
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            finishWithAnimation();
        }
    }

    /**
     * Shows the angle in whole degrees, e.g. 89.6 as "90°".
     */
    public void setAngleText(float angle) {
        // Math.round turns the float into an int, so negative angles keep their sign, e.g. -45.3
        // shows as "-45°".
        textAngle.setText(Math.round(angle) + "°");
    }

    /**
     * At a quarter turn the frame takes the turned picture's ratio; the reset button shows while
     * the picture is turned.
     */
    public void onRotationChanged() {
        // Snaps only within half a degree of a multiple of 90 and only once a drawable is loaded,
        // e.g. 179.7 gives quarter 2 and a gap of 0.3, so it snaps, while 120 gives quarter 1 and
        // a gap of 30, so it does not.
        float angle = gestureCropImageView.getCurrentAngle();
        int quarter = Math.round(angle / 90.0f);
        if (Math.abs(angle - quarter * 90.0f) < 0.5f && gestureCropImageView.getDrawable() != null) {
            // A 4000x3000 picture gives 1.333; at an odd quarter such as 90, 270 or -90 the sides
            // swap and the ratio becomes 0.75.
            float ratio = (float) gestureCropImageView.getDrawable().getIntrinsicWidth() / gestureCropImageView.getDrawable().getIntrinsicHeight();
            if (quarter % 2 != 0) {
                ratio = 1.0f / ratio;
            }
            gestureCropImageView.setTargetAspectRatio(ratio);
            // Running animations are cancelled first so they can't overwrite the new scale, then
            // the picture zooms out to the minimum scale and is moved to cover the new crop
            // bounds.
            gestureCropImageView.cancelAllAnimations();
            gestureCropImageView.zoomOutImage(gestureCropImageView.getMinScale());
            gestureCropImageView.setImageToWrapCropBounds();
        }
        // Java's % keeps the sign, e.g. -360 gives 0 and hides the button, 359.6 rounds to 360 and
        // hides it, and 90 shows it.
        resetRotateButton.setVisibility(Math.round(angle) % 360 != 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Crops and saves, as the save button does.
     */
    public void applyCrop() {
        // Builds a fresh ClickDispatcher and passes saveButton as the clicked view, so saveButton
        // must already have been found by initData.
        new ClickDispatcher(this).onClick(saveButton);
    }
}
