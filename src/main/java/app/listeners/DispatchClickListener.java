/*
 * Handles button and item clicks for many screens from one class. A constructor records a kind
 * from 0 to 13 with the object to act on, and onClick casts that object back and runs the matching
 * action. Most branches delegate to a single method of the target, such as applying a crop,
 * closing a screen or cancelling a dialog. The largest branch builds the brush settings dialog for
 * DrawImageFragment. It copies each brush value from the live drawing view into sliders, labels
 * and a preview view before attaching the change listeners. Other branches put an editor into
 * redraw mode, hide the keyboard after a text cancel, and hand bitmaps to a shared effect
 * fragment.
 */
package app.listeners;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.ui.ColorPickListener;
import app.ads.ui.SettingsToggleListener;
import app.blend.DialogClickListener;
import app.sticker.effect.CalloutAdapter;
import app.sticker.ui.BitmapResultListener;
import app.sticker.ui.TextInputFragment;
import app.ui.BackgroundFragment;

import adapter.BackgroundThumbAdapter;

import com.live.face.sticker.check.build.SettingsActivity;
import com.live.face.sticker.check.build.pesenter.custom.CropActivity;
import com.live.face.sticker.check.build.utils.beaut.GalleryActivity;
import com.live.face.sticker.check.build.utils.photo.DrawImageFragment;
import com.live.face.sticker.check.fragment.StretchActivity;
import com.live.face.sticker.check.utility.EditActivity;
import com.live.face.sticker.listener.EffectFragment;
import com.live.face.sticker.listener.OverlayFragment;
import com.mopub.mobileads.FullscreenAdController;

import app.skincolor.AdRequestState;
import common.AnimationHolderFragment;

import listeners.ActionRunnable;
import app.brush.AngleJitterSeekListener;
import app.brush.AngleSeekListener;
import listeners.DismissClickListener;
import listeners.OpacitySeekListener;
import listeners.PercentSpacingSeekListener;
import listeners.SeekBarMinusPlusListener;
import listeners.SeekBarPlusMinusListener;
import listeners.SeekBarStepOneListener;
import listeners.SeekBarStepThreeListener;
import listeners.SeekBarStepTwoListener;
import listeners.ShareCallback;
import listeners.SizeJitterSeekListener;
import app.brush.SizeSeekListener;

import y3.BrushSettings;

import helpers.DialogUtils;
import stretch.StretchCallback;

import frame.art.master.live.face.sticker.sweet.camera.R;

import java.util.Objects;

public final class DispatchClickListener implements View.OnClickListener {
    /**
     * Picks the onClick branch. The constructor fixes it, and 13 reaches the default branch.
     */
    public final int kind;
    /**
     * Object the chosen branch casts to its own type. Its runtime type has to match kind for that
     * cast to succeed.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((HomeScreen) target).handleRequest(101, ((HomeScreen) target).activity);
                return;
            case 1:
                SettingsActivity settingsActivity = (SettingsActivity) target;
                // Shows a confirmation dialog with an OK button. The MoreAppsDialogListener built
                // with this activity and 0 handles the press.
                DialogUtils.showConfirmDialog(settingsActivity, "Would you like to try more apps?", "This action will take you to the google play store", "Ok", true, true, new MoreAppsDialogListener(settingsActivity, 0));
                return;
            case 2:
                CropActivity cropActivity = (CropActivity) target;
                cropActivity.applyCrop();
                return;
            case 3:
                ((Dialog) target).cancel();
                return;
            case 4:
                BackgroundFragment backgroundFragment = (BackgroundFragment) target;
                // Leaves the background picker through the fragment's own returnToEditor.
                backgroundFragment.returnToEditor();
                return;
            case 5:
                GalleryActivity galleryActivity = (GalleryActivity) target;
                galleryActivity.finish();
                return;
            case 6:
                AdRequestState adRequestState = (AdRequestState) target;
                // Shows the draw button selected at full alpha 255, and dims the erase button to
                // 127, about half opacity.
                adRequestState.drawButton.setImageResource(R.drawable.ic_redraw_sel);
                adRequestState.drawButton.setAlpha(255);
                adRequestState.eraseButton.setImageResource(R.drawable.ic_erase);
                adRequestState.eraseButton.setAlpha(127);
                adRequestState.colorButton.setImageResource(R.drawable.ic_color_slimbody);
                // Moves the working mode to redrawMode and hides the color panel that
                // ActionClickListener kind 5 shows.
                adRequestState.mode = adRequestState.redrawMode;
                adRequestState.colorPanel.setVisibility(View.INVISIBLE);
                Objects.requireNonNull(adRequestState.callback);
                return;
            case 7:
                DrawImageFragment drawImageFragment = (DrawImageFragment) target;
                // The slider bar is made INVISIBLE on both paths, so it keeps its
                // layout space.
                drawImageFragment.llSb.setVisibility(View.INVISIBLE);
                // Only a brushSize of exactly 22 opens the brush settings dialog. Any other value,
                // such as the 32 set by ActionClickListener kind 6, calls resetToDrawMode instead.
                if (drawImageFragment.brushSize == 22) {
                    // Each open builds a new builder and keeps it on the fragment.
                    // setCancelable(false) keeps back presses and outside taps from closing the
                    // dialog, so only its buttons do.
                    drawImageFragment.dialogBuilder = new AlertDialog.Builder(drawImageFragment.getContext());
                    View dialogView = LayoutInflater.from(drawImageFragment.getContext()).inflate(R.layout.brush_dialog, null, false);
                    drawImageFragment.dialogBuilder.setView(dialogView);
                    drawImageFragment.dialogBuilder.setCancelable(false);
                    drawImageFragment.dialogBuilder.setNegativeButton("CANCEL", DismissClickListener.INSTANCE);
                    // SET runs a DialogClickListener bound to this fragment, while CANCEL uses the
                    // shared DismissClickListener instance.
                    drawImageFragment.dialogBuilder.setPositiveButton("SET", new DialogClickListener(drawImageFragment));
                    Dialog dialog = drawImageFragment.dialogBuilder.create();
                    final ImageButton settingBrush = dialogView.findViewById(R.id.btnSettingBrush);
                    final RecyclerView recyclerView = dialogView.findViewById(R.id.rePaint);
                    final TextView tvDetailsSize = dialogView.findViewById(R.id.tvDetailsSize);
                    ImageButton decreaseSize = dialogView.findViewById(R.id.decreaseSize);
                    ImageButton increaseSize = dialogView.findViewById(R.id.increaseSize);
                    SeekBar sbSize = dialogView.findViewById(R.id.sbSize);
                    ImageButton decreaseOpacity = dialogView.findViewById(R.id.decreaseOpacity);
                    ImageButton increaseOpacity = dialogView.findViewById(R.id.increaseOpacity);
                    SeekBar sbOpacity = dialogView.findViewById(R.id.sbOpacity);
                    TextView tvDetailsOpacity = dialogView.findViewById(R.id.tvDetailsOpacity);
                    RelativeLayout previewLayout = dialogView.findViewById(R.id.imvPreviewBrush);
                    final LinearLayout llSetting = dialogView.findViewById(R.id.llSetting);
                    ImageButton decreaseSpacing = dialogView.findViewById(R.id.decreaseSpacing);
                    ImageButton increaseSpacing = dialogView.findViewById(R.id.increaseSpacing);
                    SeekBar sbSpacing = dialogView.findViewById(R.id.sbSpacing);
                    final TextView tvDetailsSpacing = dialogView.findViewById(R.id.tvDetailsSpacing);
                    ImageButton decreaseSizeJitter = dialogView.findViewById(R.id.decreaseSizeJitter);
                    ImageButton increaseSizeJitter = dialogView.findViewById(R.id.increaseSizeJitter);
                    SeekBar sbSizeJitter = dialogView.findViewById(R.id.sbSizeJitter);
                    TextView tvDetailsSizeJitter = dialogView.findViewById(R.id.tvDetailsSizeJitter);
                    ImageButton decreaseAngle = dialogView.findViewById(R.id.decreaseAngle);
                    ImageButton increaseAngle = dialogView.findViewById(R.id.increaseAngle);
                    SeekBar sbAngle = dialogView.findViewById(R.id.sbAngle);
                    TextView tvDetailsAngle = dialogView.findViewById(R.id.tvDetailsAngle);
                    ImageButton decreaseAngleJitter = dialogView.findViewById(R.id.decreaseAngleJitter);
                    ImageButton increaseAngleJitter = dialogView.findViewById(R.id.increaseAngleJitter);
                    SeekBar sbAngleJitter = dialogView.findViewById(R.id.sbAngleJitter);
                    TextView tvDetailsAngleJitter = dialogView.findViewById(R.id.tvDetailsAngleJitter);
                    final ImageButton btnColor = dialogView.findViewById(R.id.btnColor);
                    final TextView tvSet = dialogView.findViewById(R.id.tvSet);
                    TextView tvCancel = dialogView.findViewById(R.id.tvCancel);
                    // The color button reacts through ColorPickListener, and its background is set
                    // below to the live brush color.
                    ColorPickListener colorPickListener = new ColorPickListener(drawImageFragment, btnColor);
                    btnColor.setOnClickListener(colorPickListener);
                    // The preview bitmap is maxBrushPx times 6 wide and minBrushPx high, so values
                    // of 100 and 20 give a 600 by 20 image.
                    Bitmap previewBitmap = Bitmap.createBitmap(drawImageFragment.maxBrushPx * 6, drawImageFragment.minBrushPx, Bitmap.Config.ARGB_8888);
                    // A new BrushSettings view replaces spareDrawView on every open. It draws full
                    // points and has touch turned off, so it only displays the sample stroke.
                    drawImageFragment.spareDrawView = new BrushSettings(drawImageFragment.getContext(), previewBitmap);
                    drawImageFragment.spareDrawView.setDrawFullPoint(true);
                    drawImageFragment.spareDrawView.setCanTouch(false);
                    // The sample stroke is one horizontal line across the middle. Integer division
                    // puts it at y 10 for a height of 20 and also for 21.
                    Path path = new Path();
                    path.moveTo(0.0f, (float) (previewBitmap.getHeight() / 2));
                    path.lineTo((float) previewBitmap.getWidth(), (float) (previewBitmap.getHeight() / 2));
                    drawImageFragment.spareDrawView.setPath(path);
                    btnColor.setBackgroundColor(drawImageFragment.drawView.getColorBrush());
                    // ActionRunnable runs 200 ms later through the preview view's message queue.
                    drawImageFragment.spareDrawView.postDelayed(new ActionRunnable(drawImageFragment), 200);
                    previewLayout.addView(drawImageFragment.spareDrawView);
                    // The brush list shows drawAssetPaths with entry 0 selected. ShareCallback is
                    // given both the fragment and the adapter to handle picks.
                    CalloutAdapter calloutAdapter = new CalloutAdapter(drawImageFragment.drawAssetPaths);
                    calloutAdapter.clickListener = new ShareCallback(drawImageFragment, calloutAdapter);
                    calloutAdapter.setSelectedPosition(0);
                    // Each minus and plus button gets a listener bound to its own slider.
                    decreaseSize.setOnClickListener(new SeekBarStepOneListener(sbSize, 1));
                    increaseSize.setOnClickListener(new SeekBarPlusMinusListener(sbSize, 2));
                    drawImageFragment.spareDrawView.setListBrush(drawImageFragment.drawView.getListBrush());
                    // Each slider starts from the live brush value converted by toPercent over a
                    // fixed range: size 10 to 128, opacity 0 to 255, spacing 10 to 200, angle 0 to
                    // 360 and angle jitter 0 to 180. Size jitter's range is given from 1.0 down to
                    // 0.3.
                    sbSize.setProgress((int) drawImageFragment.toPercent(drawImageFragment.drawView.getSizeBrush(), 10.0f, 128.0f));
                    // The size label shows the raw brush size in px through the fragment's
                    // decimalFormat, not the slider's converted value.
                    tvDetailsSize.setText(drawImageFragment.decimalFormat.format(Double.valueOf((double) drawImageFragment.drawView.getSizeBrush())) + " px");
                    decreaseOpacity.setOnClickListener(new SeekBarMinusPlusListener(sbOpacity, 2));
                    increaseOpacity.setOnClickListener(new SeekBarStepTwoListener(sbOpacity, 1));
                    drawImageFragment.spareDrawView.setOpacityBrush(drawImageFragment.drawView.getOpacityBrush());
                    // The opacity label shows the converted slider value with a percent sign. The
                    // size, spacing and angle labels show raw brush values.
                    int opacityPercent = (int) drawImageFragment.toPercent(drawImageFragment.drawView.getOpacityBrush(), 0.0f, 255.0f);
                    sbOpacity.setProgress(opacityPercent);
                    tvDetailsOpacity.setText(drawImageFragment.decimalFormat.format(Double.valueOf((double) opacityPercent)) + " %");
                    decreaseSpacing.setOnClickListener(new SeekBarStepThreeListener(sbSpacing, 1));
                    increaseSpacing.setOnClickListener(new ActionClickListener2(sbSpacing));
                    int spacingPercent = (int) drawImageFragment.toPercent(drawImageFragment.drawView.getPercentSpacing(), 10.0f, 200.0f);
                    sbSpacing.setProgress(spacingPercent);
                    // The preview's spacing is taken back from the truncated integer progress
                    // through fromPercent, so it can differ slightly from drawView's spacing,
                    // which the label still shows.
                    drawImageFragment.spareDrawView.setPercentSpacing(drawImageFragment.fromPercent((float) spacingPercent, 10.0f, 200.0f));
                    tvDetailsSpacing.setText(drawImageFragment.decimalFormat.format(Double.valueOf((double) drawImageFragment.drawView.getPercentSpacing())) + " %");
                    // The size jitter minus button reuses ActionClickListener kind 7, which lowers
                    // that slider's progress by 2 and stops at 0.
                    decreaseSizeJitter.setOnClickListener(new ActionClickListener(sbSizeJitter));
                    increaseSizeJitter.setOnClickListener(new SeekBarStepOneListener(sbSizeJitter, 0));
                    drawImageFragment.spareDrawView.setRangeSizeJitter(drawImageFragment.drawView.getRangeSizeJitter());
                    int sizeJitterPercent = (int) drawImageFragment.toPercent(drawImageFragment.drawView.getRangeSizeJitter(), 1.0f, 0.3f);
                    sbSizeJitter.setProgress(sizeJitterPercent);
                    tvDetailsSizeJitter.setText(drawImageFragment.decimalFormat.format(Double.valueOf((double) sizeJitterPercent)) + " %");
                    decreaseAngle.setOnClickListener(new SeekBarPlusMinusListener(sbAngle, 1));
                    increaseAngle.setOnClickListener(new SeekBarMinusPlusListener(sbAngle, 1));
                    drawImageFragment.spareDrawView.setAngle(drawImageFragment.drawView.getAngle());
                    sbAngle.setProgress((int) drawImageFragment.toPercent(drawImageFragment.drawView.getAngle(), 0.0f, 360.0f));
                    tvDetailsAngle.setText(drawImageFragment.decimalFormat.format(Double.valueOf((double) drawImageFragment.drawView.getAngle())) + "°");
                    decreaseAngleJitter.setOnClickListener(new SeekBarStepTwoListener(sbAngleJitter, 0));
                    increaseAngleJitter.setOnClickListener(new SeekBarStepThreeListener(sbAngleJitter, 0));
                    drawImageFragment.spareDrawView.setAngleJitter(drawImageFragment.drawView.getAngleJitter());
                    sbAngleJitter.setProgress((int) drawImageFragment.toPercent(drawImageFragment.drawView.getAngleJitter(), 0.0f, 180.0f));
                    tvDetailsAngleJitter.setText(drawImageFragment.decimalFormat.format(Double.valueOf((double) drawImageFragment.drawView.getAngleJitter())) + "°");
                    // Change listeners are attached only after every setProgress call above. The
                    // initial values therefore do not reach them and are not written back into the
                    // brush during setup.
                    sbSpacing.setOnSeekBarChangeListener(new PercentSpacingSeekListener(drawImageFragment, tvDetailsSpacing));
                    sbSizeJitter.setOnSeekBarChangeListener(new SizeJitterSeekListener(drawImageFragment, tvDetailsSizeJitter));
                    sbAngle.setOnSeekBarChangeListener(new AngleSeekListener(drawImageFragment, tvDetailsAngle));
                    sbAngleJitter.setOnSeekBarChangeListener(new AngleJitterSeekListener(drawImageFragment, tvDetailsAngleJitter));
                    sbSize.setOnSeekBarChangeListener(new SizeSeekListener(drawImageFragment, tvDetailsSize));
                    sbOpacity.setOnSeekBarChangeListener(new OpacitySeekListener(drawImageFragment, tvDetailsOpacity));
                    // SettingsToggleListener ties the settings button to the llSetting panel.
                    SettingsToggleListener settingsToggleListener = new SettingsToggleListener(llSetting, settingBrush);
                    settingBrush.setOnClickListener(settingsToggleListener);
                    // Three columns, vertical, not reversed.
                    recyclerView.setLayoutManager(new GridLayoutManager(drawImageFragment.getContext(), 3, GridLayoutManager.VERTICAL, false));
                    recyclerView.setAdapter(calloutAdapter);
                    dialog.show();
                    return;
                }
                drawImageFragment.resetToDrawMode();
                return;
            case 8:
                StretchActivity stretchActivity = (StretchActivity) target;
                // Makes the same processor call as ActionClickListener kind 9, but passes a
                // StretchCallback as the listener.
                stretchActivity.processor.process(true, new StretchCallback(stretchActivity));
                return;
            case 9:
                BackgroundThumbAdapter.ItemViewHolder itemViewHolder = (BackgroundThumbAdapter.ItemViewHolder) target;
                // getLayoutPosition gives the position as currently laid out, which can differ
                // from the adapter position while adapter updates are still pending.
                itemViewHolder.adapter.listener.onItemSelected(itemViewHolder.getLayoutPosition());
                return;
            case 10:
                TextInputFragment textInputFragment = (TextInputFragment) target;
                // The listener hears about the cancel first. Then the soft keyboard is hidden
                // using the text field's window token, with flags 0.
                textInputFragment.listener.onCancel();
                ((InputMethodManager) textInputFragment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(textInputFragment.textInput.getWindowToken(), 0);
                return;
            case 11:
                EffectFragment effectFragment = (EffectFragment) target;
                EditActivity editActivity = (EditActivity) effectFragment.getActivity();
                // A fragment that is not attached has no activity, so the click then does nothing.
                if (editActivity != null) {
                    Bitmap sourceBitmap = effectFragment.sourceBitmap;
                    Bitmap focusBitmap = effectFragment.focusView.getBitmap();
                    // The effect fragment is reused by tag. The mode argument "effect" is set only
                    // when a new one is created, so a reused instance keeps its earlier arguments.
                    editActivity.blurFragment = (AnimationHolderFragment) editActivity.getSupportFragmentManager().findFragmentByTag("blurFragment");
                    if (editActivity.blurFragment == null) {
                        editActivity.blurFragment = new AnimationHolderFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("mode", "effect");
                        editActivity.blurFragment.setArguments(bundle);
                    }
                    AnimationHolderFragment animationHolderFragment = editActivity.blurFragment;
                    // The listener and sourceBitmap are replaced on each click. focusBitmap is
                    // replaced only when the focus view returned a bitmap, so a null result leaves
                    // the earlier one in place.
                    animationHolderFragment.listener = new BitmapResultListener(editActivity);
                    if (focusBitmap != null) {
                        animationHolderFragment.focusBitmap = focusBitmap;
                    }
                    animationHolderFragment.sourceBitmap = sourceBitmap;
                    // showFragment is given the same tag that the lookup above searches for.
                    editActivity.showFragment(animationHolderFragment, "blurFragment");
                    return;
                }
                return;
            case 12:
                OverlayFragment overlayFragment = (OverlayFragment) target;
                overlayFragment.closeFragment();
                return;
            default:
                // Kind 13, set only by the FullscreenAdController constructor, ends in this
                // default branch.
                FullscreenAdController fullscreenAdController = (FullscreenAdController) target;
                fullscreenAdController.b(fullscreenAdController.a, fullscreenAdController.d);
                return;
        }
    }

    /**
     * The only constructor that sets kind 13. The constructors below cover 0 to 12 in order.
     */
    public DispatchClickListener(FullscreenAdController fullscreenAdController) {
        this.kind = 13;
        this.target = fullscreenAdController;
    }
    public DispatchClickListener(HomeScreen homeScreen) {
        kind = 0;
        this.target = homeScreen;
    }

    public DispatchClickListener(SettingsActivity settingsActivity) {
        kind = 1;
        this.target = settingsActivity;
    }

    public DispatchClickListener(CropActivity cropActivity) {
        kind = 2;
        this.target = cropActivity;
    }

    public DispatchClickListener(Dialog dialog) {
        kind = 3;
        this.target = dialog;
    }

    public DispatchClickListener(BackgroundFragment backgroundFragment) {
        kind = 4;
        this.target = backgroundFragment;
    }

    public DispatchClickListener(GalleryActivity galleryActivity) {
        kind = 5;
        this.target = galleryActivity;
    }

    public DispatchClickListener(AdRequestState adRequestState) {
        kind = 6;
        this.target = adRequestState;
    }

    public DispatchClickListener(DrawImageFragment drawImageFragment) {
        kind = 7;
        this.target = drawImageFragment;
    }

    public DispatchClickListener(StretchActivity stretchActivity) {
        kind = 8;
        this.target = stretchActivity;
    }

    public DispatchClickListener(BackgroundThumbAdapter.ItemViewHolder itemViewHolder) {
        kind = 9;
        this.target = itemViewHolder;
    }

    public DispatchClickListener(TextInputFragment textInputFragment) {
        kind = 10;
        this.target = textInputFragment;
    }

    public DispatchClickListener(EffectFragment effectFragment) {
        kind = 11;
        this.target = effectFragment;
    }

    public DispatchClickListener(OverlayFragment overlayFragment) {
        kind = 12;
        this.target = overlayFragment;
    }

}
