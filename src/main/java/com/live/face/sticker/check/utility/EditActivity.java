/*
 * Runs the photo editor. It decodes the picture named by the launching intent, keeps an undo/redo
 * history of bitmaps, and shows the current one in a UCrop view. Each editing tool opens either as
 * a fragment stacked over the editor or as a separate activity started for a result. Tools hand
 * their output back through applyBitmap, either directly or through onActivityResult, and
 * applyBitmap records it in the history and redraws the preview. The request extra can open one
 * tool straight away, and awaitingResult then makes cancelling that tool close the editor, while
 * SaveImageTask writes currentBitmap to the shared Pictures collection as a PNG.
 */
package com.live.face.sticker.check.utility;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdSize;
import com.live.face.sticker.base.FreeCropFragment;
import com.live.face.sticker.base.MaskFragment;
import com.live.face.sticker.check.build.AddPhotoDetailsFragment;
import com.live.face.sticker.check.build.BrushFragment;
import com.live.face.sticker.check.build.EnhanceFragment;
import com.live.face.sticker.check.build.inter.ads.BorderBitmapFragment;
import com.live.face.sticker.check.build.inter.ads.BorderFragment;
import com.live.face.sticker.check.build.pesenter.StickerFragment;
import com.live.face.sticker.check.build.pesenter.custom.CalloutDetailsFragment;
import com.live.face.sticker.check.build.pesenter.custom.CropActivity;
import com.live.face.sticker.check.build.pesenter.custom.FrameFragment;
import com.live.face.sticker.check.build.pesenter.gallery.RotateFragment;
import com.live.face.sticker.check.build.utils.PerspectiveFragment;
import com.live.face.sticker.check.build.utils.photo.AdjustFragment;
import com.live.face.sticker.check.build.utils.photo.DrawImageFragment;
import com.live.face.sticker.check.build.utils.photo.SlimBodyActivity;
import com.live.face.sticker.check.fragment.CalloutFragment;
import com.live.face.sticker.check.fragment.CloneImageActivity;
import com.live.face.sticker.check.fragment.StretchActivity;
import com.live.face.sticker.check.pack.TextFragment;
import com.live.face.sticker.check.pack.gesture.TiltShiftFragment;
import com.live.face.sticker.listener.EffectFragment;
import com.live.face.sticker.listener.OverlayFragment;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.UCropView;
import com.bramerel.frame.ads.AdController;

import frame.art.master.live.face.sticker.sweet.camera.R;

import dispersion.DispersionData;
import animation.ViewAnimations;

import app.blend.BlendFragment;
import app.blend.TaskRunnable;

import common.AnimationHolderFragment;
import helpers.DialogUtils;
import common.ShapeSetListener;

import config.AdPrefs;

import contract.MenuItemModel;

import decoration.DividerDecoration;

import listeners.ShareCallback;
import editing.ToonFilter;

import app.sticker.ui.AssetImageLoader;
import editor.BeautyTask;
import app.sticker.ui.DialogDismissListener;
import app.sticker.ui.HeightInputWatcher;
import app.sticker.ui.MvpActivity;
import app.sticker.ui.SizeConfirmListener;
import app.sticker.ui.UiTask;
import app.sticker.ui.WidthInputWatcher;

import app.sticker.effect.SpacingItemDecoration;

import filters.FilterReadyTask;

import app.sticker.ui2.UiTaskRunnable;

import imaging.BitmapUtils;

import app.listeners.ActionClickListener;
import app.listeners.ClickHandler;
import app.listeners.ClickRouter;
import app.listeners.ActionClickListener2;

import sticker.edit.LabelOption;

import app.ads.ui.BasePresenter;
import app.ads.ui.PresenterContract;

import tasks.BitmapTask;

import textdraw.TextDrawFragment;

import app.ui.BackgroundFragment;
import app.ui.BottomMenuAdapter;
import app.ui.DialogClickListener;
import app.ui.DialogTarget;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.wysaid.nativePort.CGENativeLibrary;

/**
 * Owns the editing session. initData builds every view reference, the history lists, the handler
 * and the loading dialog that the other methods use. createPresenter returns the presenter that
 * initView creates, so it is null if it is asked for earlier.
 */
public class EditActivity extends MvpActivity implements MenuItemModel {
    public MaskFragment maskFragment;
    /**
     * Created in initView with this activity. The menu listeners reach the open methods through
     * its view field, cast back to EditActivity, so that field must hold this activity.
     */
    public ToonFilter presenter;
    public EnhanceFragment enhanceFragment;
    public BorderBitmapFragment borderBitmapFragment;
    public static int adHeight;
    /**
     * Entries of the tools grid. A position in this list is the case number that ToolsMenuListener
     * switches on.
     */
    public List<LabelOption> toolItems;
    /**
     * Field initializers build these listeners during construction, before initData hands them to
     * the two adapters.
     */
    public BottomMenuAdapter.MenuItemListener mainMenuListener = new MainMenuListener();
    public BottomMenuAdapter.MenuItemListener toolsMenuListener = new ToolsMenuListener();
    public View cancelButton;
    public View saveButton;
    public boolean heightFromWidth = false;
    public boolean widthFromHeight = false;
    /**
     * True while a single-tool launch (request codes 201 and up, or 2041 to 2045) waits for that
     * tool's first result. applyBitmap clears it. While it is set, cancel paths and non-OK
     * activity results finish the editor, and onResume skips refreshAfterDelay.
     */
    public boolean awaitingResult = false;
    public View undoButton;
    public View redoButton, maskRedo, maskUndo;
    public View maskView;
    /**
     * Created in initData. refreshAfterDelay posts to it, so no tool may be opened before then.
     */
    public Handler handler;
    /**
     * History of applied bitmaps, seeded in initData with the decoded picture. Its last entry is
     * the one useLastHistoryBitmap turns into currentBitmap.
     */
    public List<Bitmap> undoStack;
    /**
     * Within this class it only grows together with undoStack or is reset to undoStack's contents.
     * Any length beyond undoStack therefore counts the steps the redo control can restore, as
     * updateRedoVisibility assumes.
     */
    public List<Bitmap> redoStack;
    /**
     * Replaced by a new UCropView on every updateCropView call.
     */
    public UCropView cropView;
    public RelativeLayout editorContainer;
    /**
     * The picture being edited. useLastHistoryBitmap sets it from the top of undoStack, and the
     * stretch, crop and clone results decode a file straight into it before applying it.
     */
    public Bitmap currentBitmap;
    /**
     * Kept so that picker results with request code 8228 can reach the open blend tool.
     */
    public BlendFragment blendFragment;
    /**
     * Holds the int request extra from the launching intent. initData casts it back to int to
     * choose the tool that opens at start.
     */
    public float requestCode;
    public AnimationHolderFragment colorSplashFragment;
    public AnimationHolderFragment blurFragment;
    /**
     * Width divided by height of currentBitmap, recomputed in initData and showResizeDialog. For
     * 1200 by 800 it is 1.5.
     */
    public float aspectRatio;
    /**
     * A non-cancellable dialog built at the top of initData. showLoading needs it, which is why it
     * exists before the launch switch opens any tool.
     */
    public AlertDialog loadingDialog;
    public LottieAnimationView loadingAnimation;
    public AddPhotoDetailsFragment addPhotoFragment;
    public BackgroundFragment backgroundFragment;
    public RecyclerView recyclerView;
    public BottomMenuAdapter adapter;
    public OverlayFragment overlayFragment;
    public TextDrawFragment textDrawFragment;
    public RecyclerView toolsRecyclerView;
    public BottomMenuAdapter toolsAdapter;
    public int imageWidth;
    public int imageHeight;
    /**
     * The tools panel, shown and hidden by the two menu listeners.
     */
    public CardView cardView;
    /**
     * Passed unchanged to StickerFragment as its title argument by openSticker.
     */
    public String title;

    static {
        // Loads the native library when the class is initialised, before any instance exists. If
        // the library is missing, class initialisation fails with UnsatisfiedLinkError.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Opens the motion tool as a DialogTarget fragment over the current picture. Its dismissal
     * goes through dialogCallback, which pops the back stack and finishes the editor on a
     * single-tool launch.
     */
    public void openMotionFragment() {
        DialogTarget motion = new DialogTarget();
        Bundle bundle = new Bundle();
        motion.setArguments(bundle);
        motion.bitmap = currentBitmap;
        motion.callback = this.dialogCallback;
        showFragment(motion, "motionFragment");
    }

    /**
     * Opens the blend tool under the tag overlayFragment, reusing any instance already registered
     * under that tag. The listener is attached only when a new instance is made, so a reused one
     * keeps the listener it was created with.
     */
    public final void openBlendFragment() {
        blendFragment =
                (BlendFragment) getSupportFragmentManager()
                        .findFragmentByTag("overlayFragment");
        if (blendFragment == null) {
            blendFragment = new BlendFragment();
            // Both outcomes remove the fragment with commitAllowingStateLoss, so they still run
            // after the activity state is saved. Only onApplied adds to the history.
            blendFragment.listener = new AnimationHolderFragment.Listener() {
                @Override
                public void onApplied(Bitmap bitmap) {
                    applyBitmap(bitmap);
                    getSupportFragmentManager().beginTransaction()
                            .remove(blendFragment).commitAllowingStateLoss();
                }

                @Override
                public void onCancelled(boolean wasChanged) {
                    getSupportFragmentManager().beginTransaction()
                            .remove(blendFragment).commitAllowingStateLoss();
                }
            };
        }
        Bitmap bitmap = currentBitmap;
        // The blend tool gets a mutable copy with the same config, so drawing on it leaves the
        // bitmap stored in undoStack untouched.
        blendFragment.sourceBitmap = bitmap.copy(bitmap.getConfig(), true);

        showFragment(blendFragment, "overlayFragment");
    }

    /**
     * Opens the overlay list tool under the tag overlay2Fragment, reusing an existing instance
     * found under that tag. Unlike the blend tool, it receives currentBitmap itself rather than a
     * copy.
     */
    public final void openOverlayListFragment() {
        overlayFragment = (OverlayFragment) getSupportFragmentManager()
                .findFragmentByTag("overlay2Fragment");
        if (overlayFragment == null) {
            overlayFragment = new OverlayFragment();
        }
        OverlayFragment fragment = overlayFragment;
        fragment.overlayBitmap = currentBitmap;

        showFragment(fragment, "overlay2Fragment");
    }

    /**
     * Opens the perspective tool on currentBitmap. param1 and param2 are present in the arguments
     * but hold null.
     */
    public void openPerspectiveFragment() {

        PerspectiveFragment fragment = new PerspectiveFragment();
        Bundle args = new Bundle();
        args.putString("param1", null);
        args.putString("param2", null);
        fragment.setArguments(args);
        fragment.bitmap = currentBitmap;

        showFragment(fragment, "perspectiveFragment");
    }

    /**
     * Shows the resize dialog with the picture's current size in two fields. Each field's watcher
     * receives this activity and the opposite field. The positive button passes both fields and
     * the dialog to SizeConfirmListener, which handles the confirmation.
     */
    public void showResizeDialog() {
        String dialogTitle = getString(R.string.custom_crop_ratio);
        String resizeLabel = getString(R.string.resize);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_resize, null);
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        if (!TextUtils.isEmpty(dialogTitle)) {
            alertDialog.setTitle(dialogTitle);
        }
        if (!TextUtils.isEmpty("")) {
            alertDialog.setMessage("");
        }
        alertDialog.setCancelable(true);

        EditText edtWidth = dialogView.findViewById(R.id.edtWidth);
        EditText edtHeight = dialogView.findViewById(R.id.edtHeight);
        // Width, height and aspectRatio are refreshed here from currentBitmap, so the fields and
        // the shared aspectRatio describe the current picture rather than the one loaded in
        // initData.
        imageWidth = currentBitmap.getWidth();
        imageHeight = currentBitmap.getHeight();
        // The cast comes before the division. Integer division would make 1200 / 800 equal 1
        // instead of 1.5.
        aspectRatio = (float) imageWidth / imageHeight;
        edtWidth.setText(String.valueOf(imageWidth));
        edtHeight.setText(String.valueOf(imageHeight));
        edtWidth.addTextChangedListener(new WidthInputWatcher(this, edtWidth, this, edtHeight));
        edtHeight.addTextChangedListener(new HeightInputWatcher(this, edtHeight, this, edtWidth));
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, resizeLabel, new SizeConfirmListener(this, edtWidth, edtHeight, alertDialog));
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogDismissListener(this, alertDialog));
        alertDialog.setView(dialogView);
        alertDialog.show();

        // Recolours the title by looking up the platform's internal alertTitle id by name, which
        // only works after show() has built the dialog views. If the view is not found, the
        // resulting exception is caught and logged, and the title keeps its default colour.
        try {
            int titleId = alertDialog.getContext().getResources().getIdentifier("android:id/alertTitle", null, null);
            TextView titleView = alertDialog.findViewById(titleId);
            titleView.setTextColor(getResources().getColor(R.color.blue));
        } catch (Exception e) {
            Log.d("DialogUtils", "showDialogResize: " + e);
        }

        refreshAfterDelay();
    }


    /**
     * Opens the rotate tool on currentBitmap with an empty path argument.
     */
    public void openRotateFragment() {

        RotateFragment rotateFragment = new RotateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("path", "");
        rotateFragment.setArguments(bundle);
        rotateFragment.bitmap = currentBitmap;
        showFragment(rotateFragment, "rotateFragment");
    }

    /**
     * Opens the sticker tool with the source marker editActivity and the activity's title field.
     */
    public void openSticker() {
        openStickerFragment("editActivity", currentBitmap, title, null);
    }

    /**
     * Shows the loading dialog and adds a StickerFragment under the tag stickerFragment.
     * sendBitmapToSticker and onBackPressed look the fragment up by that tag.
     */
    public void openStickerFragment(String from, Bitmap bitmap, String title, String defaultTitle) {
        showLoading();
        StickerFragment stickerFragment = new StickerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        bundle.putString("title", title);
        bundle.putString("defaultTitle", null);
        stickerFragment.setArguments(bundle);
        stickerFragment.sourceBitmap = bitmap;
        showFragment(stickerFragment, "stickerFragment");
        refreshAfterDelay();
    }

    /**
     * Opens the text tool over the given bitmap. from is stored as given, and both the menu and
     * the launch switch pass null.
     */
    public void openTextFragment(String from, Bitmap bitmap) {
        TextFragment textFragment = new TextFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        textFragment.setArguments(bundle);
        textFragment.backgroundBitmap = bitmap;
        showFragment(textFragment, "textFragment");
    }

    /**
     * Opens the tilt-shift tool on currentBitmap under the tag that onBackPressed checks.
     */
    public void openTiltShiftFragment() {

        TiltShiftFragment fragment = new TiltShiftFragment();
        Bundle args = new Bundle();
        args.putString("param1", null);
        args.putString("param2", null);
        fragment.setArguments(args);
        fragment.bitmap = currentBitmap;

        showFragment(fragment, "tiltShiftFragment");
    }

    /**
     * Opens the bitmap border tool with empty arguments and no bitmap set from here. The main menu
     * reaches it by icon match, and the tools listener reaches it at position 12.
     */
    public void openBorderBitmapFragment() {


        borderBitmapFragment = new BorderBitmapFragment();
        Bundle args = new Bundle();

        borderBitmapFragment.setArguments(args);

        showFragment(borderBitmapFragment, "borderBitmapFragment");

    }

    /**
     * Shared by the free crop and dispersion tools, which both use the tag freeCropFragment.
     */
    public FreeCropFragment freeCropFragment;

    /**
     * Opens the free-crop fragment in dispersion mode. An instance already registered under
     * freeCropFragment is reused with the arguments it was created with, so only a newly made one
     * gets dispersion set to true. Either way it receives currentBitmap.
     */
    public void openDispersionFragment() {
        freeCropFragment = (FreeCropFragment)
                getSupportFragmentManager().findFragmentByTag("freeCropFragment");
        if (freeCropFragment == null) {
            freeCropFragment = new FreeCropFragment();
            Bundle args = new Bundle();
            args.putString("path", "");
            args.putBoolean("dispersion", true);
            freeCropFragment.setArguments(args);
        }
        freeCropFragment.sourceBitmap = currentBitmap;
        showFragment(freeCropFragment, "freeCropFragment");
    }

    /**
     * Always makes a new free-crop fragment with dispersion false. It replaces the field even if
     * an older instance is still registered under the same tag.
     */
    public void openFreeCropFragment() {
        freeCropFragment = new FreeCropFragment();
        Bundle args = new Bundle();
        args.putString("path", "");
        args.putBoolean("dispersion", false);
        freeCropFragment.setArguments(args);

        freeCropFragment.sourceBitmap = currentBitmap;

        showFragment(freeCropFragment, "freeCropFragment");

    }

    /**
     * Records a tool's result as the new current picture. If redoStack has grown past undoStack,
     * its extra entries are dropped first, so a new edit discards anything that could have been
     * redone. Example: with undo [A, B] and redo [A, B, C], applying D first makes redo [A, B],
     * and then both lists become [A, B, D].
     */
    public void applyBitmap(Bitmap bitmap) {
        if (redoStack.size() > undoStack.size()) {
            redoStack.clear();
            for (Bitmap img : undoStack) {
                redoStack.add(img);
            }
        }

        // After the trim both lists have the same length, so this shows the redo cover before the
        // new entry is added.
        updateRedoVisibility();
        addBitmapToHistory(bitmap);

        // The first result of a single-tool launch shows the mask view and clears the flag, so
        // later cancels no longer finish the editor. The rest is left to TaskRunnable, posted 200
        // ms later. Any other result rebuilds the preview straight away.
        if (awaitingResult) {
            maskView.setVisibility(View.VISIBLE);
            awaitingResult = false;

            new Handler().postDelayed(new TaskRunnable(this), 200);
        } else {
            updateCropView();
        }
    }


    /**
     * Sets up the editor: loading dialog, history, the decoded picture, both menus, the ad banner
     * and the button listeners. It then opens the tool named by the request extra. The order
     * matters: currentBitmap must exist before the size fields are read, and the dialog and
     * handler must exist before any tool opens.
     */
    @Override
    public void initData() {
        AlertDialog.Builder builder = new AlertDialog.Builder(EditActivity.this);
        View view = getLayoutInflater().inflate(R.layout.layout_dialog_loading, null);
        builder.setView(view);
        loadingAnimation = view.findViewById(R.id.animation_view);
        loadingAnimation.setVisibility(View.VISIBLE);
        // The Lottie animation is loaded from an asset with this file name. The user cannot
        // dismiss the dialog, so only code that calls dismiss on it can close it again.
        loadingAnimation.setAnimation("72457-revolving-circle-arcs-loading-engaging.json");
        loadingAnimation.playAnimation();
        builder.setCancelable(false);

        loadingDialog = builder.create();
        editorContainer = findViewById(R.id.mainEditorView);
        RelativeLayout rootLayout = findViewById(R.id.root);

        // Both history lists and the handler are created before the picture is decoded, because
        // addBitmapToHistory and refreshAfterDelay use them.
        undoStack = new ArrayList();
        redoStack = new ArrayList();
        handler = new Handler();

        menuItems = new ArrayList();

        // The launching intent must carry extras. A missing int or boolean reads as 0 or false, so
        // an absent fromFile sends the path through the URI branch.
        String path = getIntent().getExtras().getString("path");
        int orientation = getIntent().getExtras().getInt("orientation");
        boolean fromFile = getIntent().getExtras().getBoolean("fromFile");
        getIntent().getExtras().getInt("openScreen", -1);
        requestCode = getIntent().getExtras().getInt("request");

        Bitmap bitmap;

        // Files are decoded twice. The first pass with inJustDecodeBounds only fills in the
        // dimensions, from which calculateInSampleSize picks a sampling for a 1400 by 1400 target.
        // The second pass decodes the pixels at that sampling; a sample size of 2 turns 4000 by
        // 3000 into 2000 by 1500.
        if (fromFile) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);

            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            int sampleSize = BitmapUtils.calculateInSampleSize(options, 1400, 1400);
            // Values below 1 are replaced by 1, which means full size.
            if (sampleSize <= 0) {
                sampleSize = 1;
            }
            decodeOptions.inSampleSize = sampleSize;

            bitmap = BitmapFactory.decodeFile(path, decodeOptions);
            if (bitmap != null) {
                // EXIF orientation: 3 = 180, 6 = 90, 8 = 270 degrees
                if (orientation == 3) {
                    bitmap = BitmapUtils.rotateBitmap(bitmap, 180.0F);
                } else if (orientation == 6) {
                    bitmap = BitmapUtils.rotateBitmap(bitmap, 90.0F);
                } else if (orientation == 8) {
                    bitmap = BitmapUtils.rotateBitmap(bitmap, 270.0F);
                }
            }
        } else {
            // Content URIs go through loadBitmap, which receives the orientation and the same 1400
            // limit.
            bitmap = BitmapUtils.loadBitmap(this, Uri.parse(path), orientation, 1400);
        }
        // A picture that does not decode leaves the editor nothing to show, so it closes.
        if (bitmap == null) {
            Toast.makeText(this, getString(R.string.loading_error_message), Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // Seeds the history. This also sets currentBitmap and builds the first preview through
        // useLastHistoryBitmap, which the size and layout code below relies on.
        addBitmapToHistory(bitmap);
        // Codes for the bottom menu, in display order. The switch below turns each code into a
        // LabelOption and skips any code without a case. Each of these eight codes has a case, so
        // the menu gets eight items.
        ArrayList<Integer> menuCodes = new ArrayList();
        menuCodes.add(Integer.valueOf(201));
        menuCodes.add(Integer.valueOf(2041));
        menuCodes.add(Integer.valueOf(218));
        menuCodes.add(Integer.valueOf(217));
        menuCodes.add(Integer.valueOf(219));
        menuCodes.add(Integer.valueOf(208));
        menuCodes.add(Integer.valueOf(222));
        menuCodes.add(Integer.valueOf(211));

        for (int i = 0; i < menuCodes.size(); i++) {
            switch (menuCodes.get(i)) {
                case 201:
                    menuItems.add(new LabelOption(R.drawable.ic_crop_newpic, R.drawable.ic_crop_newpic, getString(R.string.crop)));
                    break;
                case 202:
                    menuItems.add(new LabelOption(R.drawable.ic_crop_newpic, R.drawable.ic_crop_newpic, getString(R.string.free_crop)));
                    break;
                case 203:
                    menuItems.add(new LabelOption(R.drawable.ic_dispersion, R.drawable.ic_main_dispersion_active, getString(R.string.dispersion)));
                    break;
                case 205:
                    menuItems.add(new LabelOption(R.drawable.ic_callout_newpic, R.drawable.ic_callout_newpic, getString(R.string.callout)));
                    break;
                case 206:
                    menuItems.add(new LabelOption(R.drawable.ic_clone_newpic, R.drawable.ic_clone_newpic, getString(R.string.clone)));
                    break;
                case 207:
                    menuItems.add(new LabelOption(R.drawable.ic_stretch, R.drawable.ic_main_stretch_active, getString(R.string.stretch)));
                    break;
                case 208:
                    menuItems.add(new LabelOption(R.drawable.ic_motion_newpic, R.drawable.ic_motion_newpic, getString(R.string.motion)));
                    break;
                case 209:
                    menuItems.add(new LabelOption(R.drawable.ic_adjust_newpic, R.drawable.ic_adjust_newpic, getString(R.string.adjust)));
                    break;
                case 210:
                    menuItems.add(new LabelOption(R.drawable.ic_enhance_newpic, R.drawable.ic_enhance_newpic, getString(R.string.enhance)));
                    break;
                case 211:
                    menuItems.add(new LabelOption(R.drawable.ic_tilt_shift_pi, R.drawable.ic_tilt_shift_pi, getString(R.string.tilt_shift)));
                    break;
                case 212:
                    menuItems.add(new LabelOption(R.drawable.ic_perspective_newpic, R.drawable.ic_perspective_newpic, getString(R.string.perspective)));
                    break;
                case 213:
                    menuItems.add(new LabelOption(R.drawable.ic_tool_resize_newpic, R.drawable.ic_tool_resize_newpic, getString(R.string.resize)));
                    break;
                case 214:
                    menuItems.add(new LabelOption(R.drawable.ic_sticker_rotate_newpic, R.drawable.ic_sticker_rotate_newpic, getString(R.string.rotate)));
                    break;
                case 215:
                    menuItems.add(new LabelOption(R.drawable.ic_text_color_newpic, R.drawable.ic_text_color_newpic, getResources().getString(R.string.color_splash_lable)));
                    break;
                case 216:
                    menuItems.add(new LabelOption(R.drawable.ic_overlay_newpic, R.drawable.ic_overlay_newpic, getResources().getString(R.string.blend_lable)));
                    break;
                case 217:
                    menuItems.add(new LabelOption(R.drawable.ic_pix_beauty, R.drawable.ic_pix_beauty, getString(R.string.beauty)));
                    break;
                case 218:
                    menuItems.add(new LabelOption(R.drawable.ic_sticker_pi, R.drawable.ic_sticker_pi, getString(R.string.sticker)));
                    break;
                case 219:
                    menuItems.add(new LabelOption(R.drawable.ic_text_pi, R.drawable.ic_text_pi, getString(R.string.text)));
                    break;
                case 220:
                    menuItems.add(new LabelOption(R.drawable.ic_photo, R.drawable.ic_photo, getString(R.string.add_photo)));
                    break;
                case 221:
                    menuItems.add(new LabelOption(R.drawable.ic_main_fit, R.drawable.ic_main_fit, getString(R.string.fit)));
                    break;
                case 222:
                    menuItems.add(new LabelOption(R.drawable.ic_brush_pi, R.drawable.ic_brush_pi, getString(R.string.brush)));
                    break;
                case 223:
                    menuItems.add(new LabelOption(R.drawable.ic_border_newpic, R.drawable.ic_border_newpic, getString(R.string.border)));
                    break;
                case 224:
                    menuItems.add(new LabelOption(R.drawable.ic_mask_pi, R.drawable.ic_mask_pi, getString(R.string.mask)));
                    break;
                case 225:
                    menuItems.add(new LabelOption(R.drawable.ic_draw_newpic, R.drawable.ic_draw_newpic, getString(R.string.draw)));
                    break;
                case 226:
                    menuItems.add(new LabelOption(R.drawable.ic_overlay_photo_newpic, R.drawable.ic_overlay_photo_newpic, getString(R.string.frame)));
                    break;
                case 227:
                    menuItems.add(new LabelOption(R.drawable.ic_overlay_photo_newpic, R.drawable.ic_overlay_photo_newpic, getResources().getString(R.string.backgroud_lable)));
                    break;
                case 228:
                    menuItems.add(new LabelOption(R.drawable.ic_tool_newpic, R.drawable.ic_tool_newpic, getString(R.string.tools)));
                    break;
                case 229:
                    menuItems.add(new LabelOption(R.drawable.ic_overlay_pi, R.drawable.ic_overlay_pi, getResources().getString(R.string.overlay_list_lable)));
                    break;
                case 230:
                    menuItems.add(new LabelOption(R.drawable.ic_border_bitmap, R.drawable.ic_border, getString(R.string.border_bitmap)));
                    break;
                case 232:
                    menuItems.add(new LabelOption(R.drawable.ic_hair, R.drawable.ic_hair, getString(R.string.hair)));
                    break;
                case 2041:
                    menuItems.add(new LabelOption(R.drawable.ic_effect_pi, R.drawable.ic_effect_pi, getString(R.string.effect)));
                    break;
                default:
                    break;
            }
        }

        cancelButton = findViewById(R.id.buttonCancel);
        saveButton = findViewById(R.id.buttonSave);
        // Registers AssetImageLoader as the callback the CGE native library calls when it needs to
        // load an image by name.
        CGENativeLibrary.LoadImageCallback loadImageCallback = new AssetImageLoader(this);
        CGENativeLibrary.setLoadImageCallback(loadImageCallback, null);

        // Read after addBitmapToHistory has set currentBitmap. The cast before the division keeps
        // the fraction.
        imageWidth = currentBitmap.getWidth();
        imageHeight = currentBitmap.getHeight();

        aspectRatio = (float) imageWidth / imageHeight;

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenW = getResources().getDisplayMetrics().widthPixels;
        int screenH = getResources().getDisplayMetrics().heightPixels;
        // adHeight is static and reset on every initData, so it reflects the latest instance.
        // It stays 0 when ads are off.
        adHeight = 0;
        // When ads are enabled, the banner container is set to exactly the banner height in
        // pixels, the same value stored in adHeight.
        if (AdPrefs.shouldShowAds()) {
            adHeight = AdSize.BANNER.getHeightInPixels(this);
            AdController.showBannerAd(this, (ViewGroup) findViewById(R.id.fml_edit_sponsored), 1);
            findViewById(R.id.fml_edit_sponsored).getLayoutParams().height = adHeight;
        }
        updateCropView();

        // The main menu adapter reports taps to mainMenuListener with the item's position in
        // menuItems.
        adapter = new BottomMenuAdapter(menuItems, this);
        for (int i = 0; i < menuItems.size(); i++) {
            Log.e("menuInfoItem", menuItems.get(i).title);
        }

        adapter.title = "editMain";
        adapter.listener = mainMenuListener;

        recyclerView = findViewById(R.id.rcvMenu);

        // Up to five items share one row as equal grid columns, each stretched to its cell's
        // width. More items scroll horizontally with spacing 15 between them. The eight items
        // built above take the scrolling branch.
        if (menuItems.size() <= 5) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            adapter.itemLayoutParams = params;
            GridLayoutManager layoutManager = new GridLayoutManager(this, menuItems.size(), GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            int spacing = 15;
            recyclerView.addItemDecoration(new SpacingItemDecoration(spacing));
        }
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        cardView = findViewById(R.id.viewTools);

        toolsRecyclerView = findViewById(R.id.rcvTools);

        // The tools panel is a four-column grid that uses the same divider drawable for horizontal
        // and vertical lines. The twelve tools below fill three rows.
        GridLayoutManager toolsLayoutManager = new GridLayoutManager(this, 4);
        Drawable horizontalDivider = ContextCompat.getDrawable(this, R.drawable.line_divider_tool);
        Drawable verticalDivider = ContextCompat.getDrawable(this, R.drawable.line_divider_tool);
        toolsRecyclerView.addItemDecoration(new DividerDecoration(horizontalDivider, verticalDivider, 4));
        toolsRecyclerView.setLayoutManager(toolsLayoutManager);
        toolsRecyclerView.setHasFixedSize(true);

        // The order here sets the positions that ToolsMenuListener maps to actions, from 0 for
        // crop to 11 for rotate. Adding or moving an item needs a matching change there.
        toolItems = new ArrayList<>();
        toolItems.add(new LabelOption(R.drawable.ic_crop, R.drawable.ic_main_crop_active, getString(R.string.crop)));
        toolItems.add(new LabelOption(R.drawable.ic_main_free_crop, R.drawable.ic_main_free_crop_active, getString(R.string.free_crop)));
        toolItems.add(new LabelOption(R.drawable.ic_dispersion, R.drawable.ic_main_dispersion_active, getString(R.string.dispersion)));
        toolItems.add(new LabelOption(R.drawable.ic_clone, R.drawable.ic_main_clone_active, getString(R.string.clone)));
        toolItems.add(new LabelOption(R.drawable.ic_stretch, R.drawable.ic_main_stretch_active, getString(R.string.stretch)));

        toolItems.add(new LabelOption(R.drawable.ic_pix_motion, R.drawable.ic_pix_motion, getString(R.string.motion)));


        toolItems.add(new LabelOption(R.drawable.ic_pix_adjust, R.drawable.ic_pix_adjust, getString(R.string.adjust)));

        toolItems.add(new LabelOption(R.drawable.ic_pix_enhance, R.drawable.ic_pix_enhance, getString(R.string.enhance)));
        toolItems.add(new LabelOption(R.drawable.ic_tilt_shift_pi, R.drawable.ic_tilt_shift_pi, getString(R.string.tilt_shift)));

        toolItems.add(new LabelOption(R.drawable.ic_main_erspective, R.drawable.ic_main_perspective_active, getString(R.string.perspective)));

        toolItems.add(new LabelOption(R.drawable.ic_main_resize, R.drawable.ic_main_resize_active, getString(R.string.resize)));
        toolItems.add(new LabelOption(R.drawable.ic_main_rotate, R.drawable.ic_main_rotate_active, getString(R.string.rotate)));
        toolsAdapter = new BottomMenuAdapter(toolItems, this);
        toolsAdapter.itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        toolsAdapter.listener = toolsMenuListener;
        toolsAdapter.paddingEnabled = true;
        toolsAdapter.useBackground = true;
        toolsRecyclerView.setAdapter(toolsAdapter);

        toolsAdapter.backgroundColorRes = R.color.sub_menu_main;

        undoButton = findViewById(R.id.btnUndo);
        redoButton = findViewById(R.id.btnRedo);
        maskUndo = findViewById(R.id.maskUndo);
        maskRedo = findViewById(R.id.maskRedo);
        maskView = findViewById(R.id.mask);

        // Undo, redo, cancel and save are handled by listener classes, each constructed with this
        // activity.
        undoButton.setOnClickListener(new ActionClickListener2(this));
        redoButton.setOnClickListener(new ActionClickListener(this));
        cancelButton.setOnClickListener(new ClickRouter(this));
        saveButton.setOnClickListener(new ClickHandler(this));

        // Open the tool requested by the caller straight away
        switch ((int) requestCode) {
            // Codes 102 to 106 open a tool without setting awaitingResult, so cancelling that tool
            // returns to the editor instead of closing it.
            case 102:
                openSticker();
                break;
            case 103:
                openFrameFragment();
                break;
            case 104:
                openBackgroundFragment();
                break;
            case 105:
                openFreeCropFragment();
                break;
            case 106:
                openSlimBodyActivity();
                break;
            // Codes 201 and up mark a single-tool launch. Cancelling that tool then finishes the
            // activity, through onActivityResult, the colour splash cancel or
            // finishIfSingleToolLaunch.
            case 201:
                awaitingResult = true;
                openCropActivity();
                break;
            case 202:
                awaitingResult = true;
                openFreeCropFragment();
                break;
            case 203:
                awaitingResult = true;
                openDispersionFragment();
                break;
            case 205:
                awaitingResult = true;
                openCalloutFragment();
                break;
            case 206:
                awaitingResult = true;
                openCloneActivity();
                break;
            case 207:
                awaitingResult = true;
                openStretchActivity();
                break;
            case 208:
                awaitingResult = true;
                openMotionFragment();
                break;
            case 209:
                awaitingResult = true;
                openAdjustFragment();
                break;
            case 210:
                awaitingResult = true;
                openEnhanceFragment();
                break;
            case 211:
                awaitingResult = true;
                openTiltShiftFragment();
                break;
            case 212:
                awaitingResult = true;
                openPerspectiveFragment();
                break;
            case 213:
                awaitingResult = true;
                showResizeDialog();
                break;
            case 214:
                awaitingResult = true;
                openRotateFragment();
                break;
            case 215:
                awaitingResult = true;
                openColorSplashFragment();
                break;
            case 216:
                awaitingResult = true;
                openBlendFragment();
                break;
            case 217:
                awaitingResult = true;
                // Beauty runs as a background task on currentBitmap instead of opening a fragment.
                new BeautyTask(this, this).execute(new Bitmap[]{currentBitmap});
                break;
            case 218:
                awaitingResult = true;
                openSticker();
                break;
            case 219:
                awaitingResult = true;
                openTextFragment(null, currentBitmap);
                break;
            case 220:
                awaitingResult = true;
                openAddPhotoFragment("", currentBitmap);
                break;
            case 221:
                awaitingResult = true;
                openFitFragment();
                break;
            case 222:
                awaitingResult = true;
                openBrushFragment();
                break;
            case 223:
                awaitingResult = true;
                openBorderFragment();
                break;
            case 224:
                awaitingResult = true;
                openMaskFragment();
                break;
            case 225:
                awaitingResult = true;
                openDrawFragment();
                break;
            case 226:
                awaitingResult = true;
                openFrameFragment();
                break;
            case 227:
                awaitingResult = true;
                openBackgroundFragment();
                break;
            case 229:
                awaitingResult = true;
                openOverlayListFragment();
                break;
            case 232:
                awaitingResult = true;
                openSlimBodyActivity();
                break;
            // All five effect codes open the same effect fragment. The particular code is not
            // passed on.
            case 2041:
            case 2042:
            case 2043:
            case 2044:
            case 2045:
                awaitingResult = true;
                openEffectFragment();
                break;
            default:
                break;
        }

        // Any single-tool launch shows the mask view from the start. applyBitmap shows it again
        // when the first result arrives.
        if (awaitingResult) {
            maskView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the add-photo tool and keeps it in addPhotoFragment. removeFragmentAndCheckPhoto later
     * finds it by the photoFragment tag.
     */
    public void openAddPhotoFragment(String from, Bitmap bitmap) {

        AddPhotoDetailsFragment fragment = new AddPhotoDetailsFragment();
        Bundle args = new Bundle();
        args.putString("from", from);
        fragment.setArguments(args);
        addPhotoFragment = fragment;
        fragment.bitmap = bitmap;
        showFragment(fragment, "photoFragment");
    }

    /**
     * Opens the adjust tool with the current picture as the original. Two more bitmaps made from
     * it with Bitmap.createBitmap serve as preview and mask.
     */
    public void openAdjustFragment() {
        AdjustFragment fragment = new AdjustFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param1", null);
        bundle.putString("param2", null);
        fragment.setArguments(bundle);

        adjustFragment = fragment;

        fragment.originalBitmap = currentBitmap;
        fragment.previewBitmap = Bitmap.createBitmap(fragment.originalBitmap);
        fragment.maskBitmap = Bitmap.createBitmap(fragment.originalBitmap);
        showFragment(adjustFragment, "adjustFragment");
    }

    public AdjustFragment adjustFragment;


    /**
     * Opens the background tool with two bitmaps made from currentBitmap. Picker results with
     * request code 835 are later passed to this fragment through fitBitmap.
     */
    public final void openBackgroundFragment() {
        BackgroundFragment fragment = new BackgroundFragment();
        backgroundFragment = fragment;
        Bitmap bitmap = currentBitmap;
        fragment.bitmap = Bitmap.createBitmap(bitmap);
        fragment.placeholderBitmap = Bitmap.createBitmap(bitmap);
        showFragment(backgroundFragment, "backgroundFragment");
    }

    /**
     * Sends the back press to the first visible tool in the fixed order below and returns, usually
     * by having that tool show its discard dialog. The activity's own discard dialog appears only
     * when no listed tool is visible. Because showFragment adds fragments on top of each other,
     * several can be visible at once, and the earlier check wins.
     */
    @Override
    public void onBackPressed() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // A visible blurFragment is cancelled directly through its listener, without a dialog. If
        // it has no listener, the press is swallowed.
        if (isFragmentShown(supportFragmentManager, "blurFragment")) {
            Fragment fragment = supportFragmentManager.findFragmentByTag("blurFragment");
            if (fragment instanceof AnimationHolderFragment) {
                AnimationHolderFragment holderFragment = (AnimationHolderFragment) fragment;
                if (holderFragment.listener != null) {
                    holderFragment.listener.onCancelled(true);
                    return;
                }
                return;
            }
            return;
        } else if (isFragmentShown(supportFragmentManager, "effectFragment")) {
            Fragment fragment = supportFragmentManager.findFragmentByTag("effectFragment");
            // If a fragment under this tag has another type, the press does nothing, as in each
            // branch below.
            if (fragment instanceof EffectFragment) {
                ((EffectFragment) fragment).showDiscardDialog();
                return;
            }
            return;
        } else if (isFragmentShown(supportFragmentManager, "adjustFragment")) {
            Fragment fragment = supportFragmentManager.findFragmentByTag("adjustFragment");
            if (fragment instanceof AdjustFragment) {
                ((AdjustFragment) fragment).showDiscardDialog();
                return;
            }
            return;
        } else if (isFragmentShown(supportFragmentManager, "stickerFragment")) {
            Fragment fragment = supportFragmentManager.findFragmentByTag("stickerFragment");
            if (fragment instanceof StickerFragment) {
                ((StickerFragment) fragment).showDiscardDialog();
                return;
            }
            return;
        } else if (isFragmentShown(supportFragmentManager, "textFragment")) {
            Fragment fragment = supportFragmentManager.findFragmentByTag("textFragment");
            if (fragment instanceof TextFragment) {
                ((TextFragment) fragment).showDiscardDialog();
                return;
            }
            return;
        } else if (isFragmentShown(supportFragmentManager, "galleryFragment")) {
            return;
        } else if (isFragmentShown(supportFragmentManager, "perspectiveFragment")) {
            Fragment fragment = supportFragmentManager.findFragmentByTag("perspectiveFragment");
            if (fragment instanceof PerspectiveFragment) {
                ((PerspectiveFragment) fragment).showDiscardDialog();
                return;
            }
            return;
        } else if (isFragmentShown(supportFragmentManager, "tiltShiftFragment")) {
            Fragment fragment = supportFragmentManager.findFragmentByTag("tiltShiftFragment");
            if (fragment instanceof TiltShiftFragment) {
                ((TiltShiftFragment) fragment).showDiscardDialog();
                return;
            }
            return;
        } else if (isFragmentShown(supportFragmentManager, "enhanceFragment")) {
            Fragment fragment = supportFragmentManager.findFragmentByTag("enhanceFragment");
            if (fragment instanceof EnhanceFragment) {
                ((EnhanceFragment) fragment).showDiscardDialog();
                return;
            }
            return;
        } else if (isFragmentShown(supportFragmentManager, "motionFragment")) {
            Fragment fragment = supportFragmentManager.findFragmentByTag("motionFragment");
            if (fragment instanceof DialogTarget) {
                DialogTarget dialogTarget = (DialogTarget) fragment;
                // The motion tool's confirm dialog is built here. DialogClickListener acts on the
                // DialogTarget when the user discards.
                DialogUtils.showConfirmDialog(dialogTarget.getActivity(), null, dialogTarget.getString(R.string.discard_unsave_change), dialogTarget.getString(R.string.discard), true, true, new DialogClickListener(dialogTarget));
                return;
            }
            return;
        } else if (isFragmentShown(supportFragmentManager, "freeCropFragment")) {
            Fragment fragment = supportFragmentManager.findFragmentByTag("freeCropFragment");
            if (fragment instanceof FreeCropFragment) {
                ((FreeCropFragment) fragment).showDiscardDialog();
                return;
            }
            return;
        } else if (isFragmentShown(supportFragmentManager, "borderBitmapFragment")) {
            Fragment fragment = supportFragmentManager.findFragmentByTag("borderBitmapFragment");
            if (fragment instanceof BorderBitmapFragment) {
                ((BorderBitmapFragment) fragment).showDiscardDialog();
                return;
            }
            return;
        } else if (isFragmentShown(supportFragmentManager, "frameFragment")) {
            Fragment fragment = supportFragmentManager.findFragmentByTag("frameFragment");
            if (fragment instanceof FrameFragment) {
                ((FrameFragment) fragment).showDiscardDialog();
                return;
            }
            return;
        } else if (isFragmentShown(supportFragmentManager, "drawImageFragment")) {
            Fragment fragment = supportFragmentManager.findFragmentByTag("drawImageFragment");
            if (fragment instanceof DrawImageFragment) {
                ((DrawImageFragment) fragment).showDiscardDialog();
                return;
            }
            return;
        } else if (isFragmentShown(supportFragmentManager, "maskFragment")) {
            Fragment fragment = supportFragmentManager.findFragmentByTag("maskFragment");
            if (fragment instanceof MaskFragment) {
                ((MaskFragment) fragment).showDiscardDialog();
                return;
            }
            return;
        } else if (isFragmentShown(supportFragmentManager, "borderFragment")) {
            Fragment fragment = supportFragmentManager.findFragmentByTag("borderFragment");
            if (fragment instanceof BorderFragment) {
                ((BorderFragment) fragment).showDiscardDialog();
                return;
            }
            return;
        } else if (isFragmentShown(supportFragmentManager, "brushFragment")) {
            Fragment fragment = supportFragmentManager.findFragmentByTag("brushFragment");
            if (fragment instanceof BrushFragment) {
                ((BrushFragment) fragment).showDiscardDialog();
                return;
            }
            return;
        } else if (isFragmentShown(supportFragmentManager, "fitFragment")) {
            Fragment fragment = supportFragmentManager.findFragmentByTag("fitFragment");
            if (fragment instanceof FitFragment) {
                ((FitFragment) fragment).showDiscardDialog();
                return;
            }
            return;
        } else if (isFragmentShown(supportFragmentManager, "rotateFragment")) {
            Fragment fragment = supportFragmentManager.findFragmentByTag("rotateFragment");
            if (fragment instanceof RotateFragment) {
                ((RotateFragment) fragment).showDiscardDialog();
                return;
            }
            return;
        } else if (isFragmentShown(supportFragmentManager, "calloutFragment")) {
            Fragment fragment = supportFragmentManager.findFragmentByTag("calloutFragment");
            if (fragment instanceof CalloutFragment) {
                ((CalloutFragment) fragment).showDiscardDialog();
                return;
            }
            return;
        } else if (isFragmentShown(supportFragmentManager, "calloutDetailsFrament")) {
            Fragment fragment = supportFragmentManager.findFragmentByTag("calloutDetailsFrament");
            if (fragment instanceof CalloutDetailsFragment) {
                ((CalloutDetailsFragment) fragment).showDiscardDialog();
                return;
            }
            return;
        } else if (isFragmentShown(supportFragmentManager, "photoFragment")) {
            Fragment fragment = supportFragmentManager.findFragmentByTag("photoFragment");
            if (fragment instanceof AddPhotoDetailsFragment) {
                ((AddPhotoDetailsFragment) fragment).showDiscardDialog();
                return;
            }
            return;
        } else if (isFragmentShown(supportFragmentManager, "textDrawFragment")) {
            Fragment fragment = supportFragmentManager.findFragmentByTag("textDrawFragment");
            if (fragment instanceof TextDrawFragment) {
                ((TextDrawFragment) fragment).closeEditor();
                return;
            }
            return;
        } else if (isFragmentShown(supportFragmentManager, "backgroundFragment")) {
            Fragment fragment = supportFragmentManager.findFragmentByTag("backgroundFragment");
            if (fragment instanceof BackgroundFragment) {
                ((BackgroundFragment) fragment).confirmDiscard();
                return;
            }
            return;
        } else if (isFragmentShown(supportFragmentManager, "colorSplash")) {
            // The fragment under colorSplash is taken to be the AnimationHolderFragment that
            // openColorSplashFragment creates. ShapeSetListener receives it for the discard
            // choice.
            AnimationHolderFragment holderFragment = (AnimationHolderFragment) supportFragmentManager.findFragmentByTag("colorSplash");
            DialogUtils.showConfirmDialog(holderFragment.getActivity(), null, holderFragment.getString(R.string.discard_unsave_change), holderFragment.getString(R.string.discard), true, true, new ShapeSetListener(holderFragment));
            return;
        } else if (isFragmentShown(supportFragmentManager, "overlay2Fragment")) {
            // overlay2Fragment holds the OverlayFragment and overlayFragment holds the
            // BlendFragment, matching the tags used by openOverlayListFragment and
            // openBlendFragment.
            OverlayFragment fragment = (OverlayFragment) supportFragmentManager.findFragmentByTag("overlay2Fragment");
            fragment.showDiscardDialog();
            return;
        } else if (isFragmentShown(supportFragmentManager, "overlayFragment")) {
            BlendFragment fragment = (BlendFragment) supportFragmentManager.findFragmentByTag("overlayFragment");
            DialogUtils.showConfirmDialog(fragment.getActivity(), null, fragment.getString(R.string.discard_unsave_change), fragment.getString(R.string.discard), true, true, new app.blend.DialogClickListener(fragment));
            return;
        }
        // No tool is visible, so ask before closing the editor.
        confirmDiscardAndFinish();
    }

    /**
     * Opens the border tool on currentBitmap under the borderFragment tag that onBackPressed
     * checks.
     */
    public void openBorderFragment() {

        BorderFragment fragment = new BorderFragment();
        Bundle args = new Bundle();
        args.putString("param1", null);
        args.putString("param2", null);
        fragment.setArguments(args);
        fragment.bitmap = currentBitmap;

        showFragment(fragment, "borderFragment");

    }

    /**
     * Opens the brush tool, passing currentBitmap as imageBitmap.
     */
    public void openBrushFragment() {


        BrushFragment brushFragment = new BrushFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param1", null);
        bundle.putString("param2", null);
        brushFragment.setArguments(bundle);
        brushFragment.imageBitmap = currentBitmap;

        showFragment(brushFragment, "brushFragment");

    }

    /**
     * Opens the callout tool on currentBitmap under the calloutFragment tag.
     */
    public void openCalloutFragment() {
        CalloutFragment calloutFragment = new CalloutFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param1", null);
        bundle.putString("param2", null);
        calloutFragment.setArguments(bundle);
        calloutFragment.bitmap = currentBitmap;

        showFragment(calloutFragment, "calloutFragment");
    }


    /**
     * Opens colour splash as an AnimationHolderFragment in colorSplash mode. A result is added to
     * the history and the fragment removed. A cancel removes the fragment and, on a single-tool
     * launch, also finishes the editor.
     */
    public final void openColorSplashFragment() {
        AnimationHolderFragment fragment = new AnimationHolderFragment();
        Bundle args = new Bundle();
        args.putString("mode", "colorSplash");

        fragment.setArguments(args);
        colorSplashFragment = fragment;
        fragment.listener = new AnimationHolderFragment.Listener() {
            @Override
            public void onApplied(Bitmap bitmap) {
                applyBitmap(bitmap);
                getSupportFragmentManager().beginTransaction()
                        .remove(colorSplashFragment).commitAllowingStateLoss();
            }

            @Override
            public void onCancelled(boolean wasChanged) {
                getSupportFragmentManager().beginTransaction()
                        .remove(colorSplashFragment).commitAllowingStateLoss();
                if (awaitingResult) {
                    finish();
                }
            }
        };
        fragment.sourceBitmap = currentBitmap;

        showFragment(fragment, "colorSplash");
    }

    /**
     * Opens the draw tool with currentBitmap as its source.
     */
    public void openDrawFragment() {

        DrawImageFragment fragment = new DrawImageFragment();
        Bundle args = new Bundle();
        args.putString("param1", null);
        args.putString("param2", null);
        fragment.setArguments(args);
        fragment.sourceBitmap = currentBitmap;

        showFragment(fragment, "drawImageFragment");

    }

    /**
     * The last effect fragment opened; each openEffectFragment call replaces it.
     */
    public EffectFragment effectFragment;

    /**
     * Opens the effect tool with currentBitmap as the source, plus a preview bitmap and a mask
     * bitmap, each made from it with Bitmap.createBitmap.
     */
    public void openEffectFragment() {
        effectFragment = new EffectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param1", null);
        bundle.putString("param2", null);
        effectFragment.setArguments(bundle);

        effectFragment.sourceBitmap = currentBitmap;
        effectFragment.previewBitmap = Bitmap.createBitmap(effectFragment.sourceBitmap);
        effectFragment.maskBitmap = Bitmap.createBitmap(effectFragment.sourceBitmap);

        showFragment(effectFragment, "effectFragment");
    }

    /**
     * Opens the enhance tool with currentBitmap as the source and a preview bitmap made from it.
     */
    public void openEnhanceFragment() {
        enhanceFragment = new EnhanceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param1", null);
        bundle.putString("param2", null);
        enhanceFragment.setArguments(bundle);


        enhanceFragment.sourceBitmap = currentBitmap;
        enhanceFragment.previewBitmap = Bitmap.createBitmap(enhanceFragment.sourceBitmap);

        showFragment(enhanceFragment, "enhanceFragment");
    }

    public FitFragment fitFragment;

    /**
     * Opens the fit tool with empty arguments and no bitmap set here.
     */
    public void openFitFragment() {

        fitFragment = new FitFragment();
        Bundle args = new Bundle();

        fitFragment.setArguments(args);

        showFragment(fitFragment, "fitFragment");

    }

    /**
     * Opens the frame tool with currentBitmap as its source.
     */
    public void openFrameFragment() {

        FrameFragment fragment = new FrameFragment();
        Bundle args = new Bundle();
        args.putString("param1", null);
        args.putString("param2", null);
        fragment.setArguments(args);
        fragment.sourceBitmap = currentBitmap;

        showFragment(fragment, "frameFragment");

    }

    /**
     * Opens the mask tool, passing currentBitmap together with its width and height.
     */
    public void openMaskFragment() {
        maskFragment = new MaskFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param1", null);
        bundle.putString("param2", null);
        maskFragment.setArguments(bundle);

        maskFragment.imageBitmap = currentBitmap;
        maskFragment.imageWidth = maskFragment.imageBitmap.getWidth();
        maskFragment.imageHeight = maskFragment.imageBitmap.getHeight();

        showFragment(maskFragment, "maskFragment");

    }

    /**
     * Shows the loading dialog and runs BitmapTask on currentBitmap. When the task reports it is
     * prepared, StretchActivity starts for result 999, and onActivityResult reads that result from
     * the private file temp.
     */
    public void openStretchActivity() {
        showLoading();
        new BitmapTask(this) {
            @Override
            public void onPrepared() {
                Intent intent = new Intent(EditActivity.this, StretchActivity.class);

                EditActivity.this.startActivityForResult(intent, 999);
                EditActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                EditActivity.this.refreshAfterDelay();
            }

            @Override
            public void onCancelled() {
            }
        }.execute(new Bitmap[]{currentBitmap});
    }

    /**
     * Prepares currentBitmap with BitmapTask, then starts CropActivity for result 12 with the path
     * of the app-private file temp. onActivityResult decodes that same file when code 12 returns
     * OK.
     */
    public void openCropActivity() {
        new BitmapTask(this) {
            @Override
            public void onPrepared() {

                EditActivity.this.refreshAfterDelay();
                Intent intent = new Intent(EditActivity.this, CropActivity.class);

                intent.putExtra("path", new File(getFilesDir(), "temp").getAbsolutePath());
                EditActivity.this.startActivityForResult(intent, 12);
                EditActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }

            @Override
            public void onCancelled() {
                EditActivity.this.showLoading();
            }
        }.execute(new Bitmap[]{currentBitmap});
    }

    /**
     * Starts SlimBodyActivity for result 88 once BitmapTask has prepared currentBitmap, with the
     * extras showAd and HairColor set to true. Its result comes back as a private file named in
     * the Result_Image_URI extra.
     */
    public void openSlimBodyActivity() {
        new BitmapTask(this) {
            @Override
            public void onPrepared() {

                EditActivity.this.refreshAfterDelay();
                Intent intent = new Intent(EditActivity.this, SlimBodyActivity.class);

                intent.putExtra("path", new File(getFilesDir(), "temp").getAbsolutePath());
                intent.putExtra("showAd", true);
                intent.putExtra("HairColor", true);
                EditActivity.this.startActivityForResult(intent, 88);
                EditActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }

            @Override
            public void onCancelled() {
                EditActivity.this.showLoading();
            }
        }.execute(new Bitmap[]{currentBitmap});
    }

    /**
     * Posts FilterReadyTask to the handler created in initData, to run 200 ms later. Before
     * initData the handler is still null.
     */
    public void refreshAfterDelay() {
        this.handler.postDelayed(new FilterReadyTask(this), 200);
    }

    /**
     * True only when a fragment with the tag exists and Fragment.isVisible reports it added, not
     * hidden, and attached with a visible view.
     */
    public final boolean isFragmentShown(FragmentManager fragmentManager, String tag) {
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        return fragment != null && fragment.isVisible();
    }

    /**
     * Asks the user to confirm discarding the session. Choosing discard finishes the activity.
     */
    public void confirmDiscardAndFinish() {
        DialogUtils.showConfirmDialog(this, null, getString(R.string.discard_unsave_change), getString(R.string.discard), true, true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
    }

    /**
     * Adds the fragment over the editor in llFragmentContainer without removing what is already
     * there. The transaction goes on the back stack, so popBackStack takes the fragment off again.
     * commitAllowingStateLoss lets this run after the state is saved, though such a transaction
     * can be lost if the activity is restored.
     */
    public void showFragment(Fragment fragment, String tag) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();

        transaction.add(R.id.llFragmentContainer, fragment, tag);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
        refreshAfterDelay();
    }

    /**
     * Removes the finished tool and gives its bitmap to the add-photo tool's selected layer. A
     * toast shows when no add-photo fragment is registered, and nothing changes when no layer is
     * selected.
     */
    public void removeFragmentAndCheckPhoto(Bitmap bitmap, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        AddPhotoDetailsFragment photoFragment = (AddPhotoDetailsFragment) getSupportFragmentManager().findFragmentByTag("photoFragment");
        if (photoFragment == null) {
            Toast.makeText(this, "Bitmap is error", Toast.LENGTH_SHORT).show();
        } else if (photoFragment.selectedLayer != null) {
            // The result takes the place of the selected layer's picture, as a sticker's does.
            photoFragment.selectedLayer.setBitmapSticker(bitmap);
        }
    }

    public void removeFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    /**
     * Removes the fragment registered under the tag, if there is one; an unknown tag is ignored.
     */
    public void removeFragmentByTag(String tag) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    /**
     * Removes the finished tool and passes its bitmap to the open sticker fragment through UiTask
     * on the main thread. Without that fragment, a toast is shown instead.
     */
    public void sendBitmapToSticker(Bitmap bitmap, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        StickerFragment stickerFragment = (StickerFragment) getSupportFragmentManager().findFragmentByTag("stickerFragment");
        if (stickerFragment == null) {
            Toast.makeText(this, "Bitmap is error", Toast.LENGTH_SHORT).show();
        } else {
            runOnUiThread(new UiTask(stickerFragment, bitmap));
        }
    }

    /**
     * undoStack must not be empty. currentBitmap is an immutable bitmap derived from the top
     * entry, so a tool that draws on it needs a mutable copy, as openBlendFragment makes.
     */
    public final void useLastHistoryBitmap() {
        currentBitmap = Bitmap.createBitmap(undoStack.get(undoStack.size() - 1));
        updateCropView();
    }

    @Override
    public void initView() {
        // The presenter is given this activity. createPresenter returns this field, so it is null
        // until initView has run.
        presenter = new ToonFilter(this, this);
    }

    /**
     * Shows the loading dialog and restarts its animation. Clearing the window background after
     * show() leaves only the dialog's own layout visible.
     */
    public void showLoading() {
        loadingDialog.show();
        loadingAnimation.playAnimation();
        loadingDialog.getWindow().setBackgroundDrawable(null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.edit_activity;
    }

    @Override
    public PresenterContract createPresenter() {
        return presenter;
    }

    @Override
    public BasePresenter createViewComponent() {
        // This activity serves as its own view component.
        return this;
    }

    /**
     * Pushes the bitmap onto both lists together, so a plain apply keeps them the same length. It
     * then posts UiTaskRunnable to the main thread and makes the new top entry current, which also
     * rebuilds the preview.
     */
    public final void addBitmapToHistory(Bitmap bitmap) {
        undoStack.add(bitmap);
        redoStack.add(bitmap);
        this.runOnUiThread(new UiTaskRunnable(this));
        useLastHistoryBitmap();
    }

    /**
     * Rebuilds the preview from scratch: a new UCropView whose target aspect ratio is the
     * picture's own, with the crop frame hidden and rotation gestures off. It replaces whatever
     * editorContainer held. A 1200 by 800 picture gets ratio 1.5, matching its own proportions.
     */
    public void updateCropView() {
        imageWidth = currentBitmap.getWidth();
        imageHeight = currentBitmap.getHeight();
        cropView = new UCropView(this, null, 0);

        GestureCropImageView gestureCropImageView = cropView.getCropImageView();
        gestureCropImageView.setTargetAspectRatio((float) imageWidth / imageHeight);

        OverlayView overlayView = cropView.getOverlayView();
        overlayView.setVisibility(View.INVISIBLE);
        overlayView.setTargetAspectRatio((float) imageWidth / imageHeight);

        gestureCropImageView.setImageBitmap(currentBitmap);
        gestureCropImageView.setRotateEnabled(false);

        // Clearing first keeps exactly one preview in the container.
        editorContainer.removeAllViews();

        editorContainer.addView(cropView);
    }


    // The mask views cover the undo/redo buttons while those actions are unavailable
    public final void updateRedoVisibility() {
        // Shows the redo cover unless undoStack is shorter than redoStack. For example, sizes 2
        // and 3 leave one step to redo, so the cover is hidden.
        if (maskRedo != null && maskUndo != null) {
            maskRedo.setVisibility(undoStack.size() < redoStack.size() ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Hides the undo cover once there is more than one entry. With only the picture from initData
     * in the history, the cover stays visible.
     */
    public final void updateUndoVisibility() {
        if (maskRedo != null && maskUndo != null) {
            maskUndo.setVisibility(undoStack.size() > 1 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Called on cancel paths: on a single-tool launch the editor closes, and otherwise it stays
     * open.
     */
    public void finishIfSingleToolLaunch() {
        if (awaitingResult) {
            finish();
        }
    }

    /**
     * Handles results of the activities this editor starts. OK results from slim body (88) are
     * read from a named private file; stretch (999), crop (12) and clone (21) are read from the
     * private file temp. Picker results 835 and 8228 are loaded and passed to the background or
     * blend tool, and any non-OK result finishes the editor on a single-tool launch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (resultCode == RESULT_OK) {
            if (requestCode == 88) {
                String fileName = intent.getStringExtra("Result_Image_URI");
                try {
                    // Exceptions from opening, decoding or applying are printed. The named file is
                    // deleted only after a successful apply and close.
                    FileInputStream in = openFileInput(fileName);
                    applyBitmap(BitmapFactory.decodeStream(in));
                    in.close();
                    deleteFile(fileName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode != 999 && requestCode != 12 && requestCode != 21) {
                // Code 835 loads the picked image, limited to 1400, into the background tool if it
                // is still registered.
                if (intent != null && requestCode == 835) {
                    int orientation = BitmapUtils.getOrientation(this, intent.getData());
                    Uri uri = Uri.parse(BitmapUtils.getImagePath(intent));
                    BackgroundFragment fragment = (BackgroundFragment) getSupportFragmentManager().findFragmentByTag("backgroundFragment");
                    if (fragment != null) {
                        fragment.fitBitmap(BitmapUtils.loadBitmap(this, uri, orientation, 1400));
                    }
                } else if (intent != null && requestCode == 8228) {
                    int orientation = BitmapUtils.getOrientation(this, intent.getData());
                    Uri uri = Uri.parse(BitmapUtils.getImagePath(intent));
                    if (blendFragment != null) {
                        Bitmap bitmap = BitmapUtils.loadBitmap(this, uri, orientation, 1400);
                        blendFragment.addStickerFromBitmap(bitmap);
                    }
                }
            } else {
                // If the file cannot be opened, the exception is printed and whatever
                // currentBitmap already held is applied again.
                try {
                    InputStream fileInputStream = openFileInput("temp");
                    currentBitmap = BitmapFactory.decodeStream(fileInputStream);
                    fileInputStream.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                applyBitmap(currentBitmap);
            }
        } else if (awaitingResult) {
            finish();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Single-tool launches skip the delayed refresh while they wait for their result.
        if (!awaitingResult) {
            refreshAfterDelay();
        }
    }

    /**
     * Starts CloneImageActivity for result 21 once BitmapTask is done. The path of the private
     * file temp is passed in a Bundle rather than as a direct extra.
     */
    public void openCloneActivity() {
        new BitmapTask(this) {
            @Override
            public void onPrepared() {
                EditActivity.this.refreshAfterDelay();
                Bundle bundle = new Bundle();
                bundle.putString("path", new File(getFilesDir(), "temp").getAbsolutePath());

                Intent intent = new Intent(EditActivity.this, CloneImageActivity.class);
                intent.putExtras(bundle);

                EditActivity.this.startActivityForResult(intent, 21);
                EditActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }

            @Override
            public void onCancelled() {
                EditActivity.this.showLoading();
            }
        }.execute(new Bitmap[]{currentBitmap});

    }

    /**
     * Entries of the bottom menu in display order, built in initData from its list of codes.
     */
    public List<LabelOption> menuItems;

    /**
     * Dispatches main-menu taps by comparing the item's label with localized strings. The first
     * matching branch wins, so two items with the same label run the same branch.
     */
    public class MainMenuListener implements BottomMenuAdapter.MenuItemListener {

        @Override
        public void onMenuItemSelected(int position) {
            LabelOption item = menuItems.get(position);
            String label = item.title;
            int icon = item.index;
            // Any item except Tools hides the tools panel, clears the selection and shows the
            // loading dialog before its tool opens.
            if (!label.equals(getResources().getString(R.string.tools))) {
                if (cardView.getVisibility() == View.VISIBLE) {
                    ViewAnimations.hide(cardView);
                    adapter.clearSelection();
                }
                showLoading();
            }

            // Tools toggles the panel: if it is visible it is hidden, otherwise a 700 ms
            // ZoomInLeft animation plays and the panel is shown.
            if (label.equals(getString(R.string.tools))) {
                if (cardView.getVisibility() == View.VISIBLE) {
                    ViewAnimations.hide(cardView);
                } else {
                    View toolsView = cardView;
                    YoYo.with(Techniques.ZoomInLeft).duration(700L).playOn(toolsView);
                    toolsView.setVisibility(View.VISIBLE);
                }
            } else if (label.equals(getString(R.string.effect))) {
                ((EditActivity) presenter.view).openEffectFragment();
            } else if (label.equals(getString(R.string.sticker))) {
                ((EditActivity) presenter.view).openSticker();
            } else if (label.equals(getString(R.string.beauty))) {
                // Beauty runs BeautyTask on the current picture of the presenter's view.
                EditActivity activity = (EditActivity) presenter.view;
                new BeautyTask(activity, activity).execute(new Bitmap[]{activity.currentBitmap});
            } else if (label.equals(getString(R.string.hair))) {
                ((EditActivity) presenter.view).openSlimBodyActivity();
            } else if (label.equals(getString(R.string.text))) {
                EditActivity activity = (EditActivity) presenter.view;
                activity.openTextFragment(null, activity.currentBitmap);
            } else if (label.equals(getString(R.string.add_photo))) {
                EditActivity activity = (EditActivity) presenter.view;
                activity.openAddPhotoFragment("", activity.currentBitmap);
            } else if (label.equals(getString(R.string.fit))) {
                ((EditActivity) presenter.view).openFitFragment();
            } else if (label.equals(getString(R.string.brush))) {
                ((EditActivity) presenter.view).openBrushFragment();
            } else if (icon == R.drawable.ic_border_bitmap) {
                // Reached when the item's index field equals the ic_border_bitmap drawable id.
                // This is the only branch matched by icon rather than by label.
                openBorderBitmapFragment();
            } else if (label.equals(getString(R.string.border))) {
                ((EditActivity) presenter.view).openBorderFragment();
            } else if (label.equals(getString(R.string.mask))) {
                ((EditActivity) presenter.view).openMaskFragment();
            } else if (label.equals(getString(R.string.draw))) {
                ((EditActivity) presenter.view).openDrawFragment();
            } else if (label.equals(getString(R.string.frame))) {
                ((EditActivity) presenter.view).openFrameFragment();
            } else if (label.equals(getString(R.string.callout))) {
                ((EditActivity) presenter.view).openCalloutFragment();
            } else if (label.equals(getString(R.string.backgroud_lable))) {
                openBackgroundFragment();
            } else if (label.equals(getString(R.string.adjust))) {
                openAdjustFragment();
            } else if (label.equals(getString(R.string.crop))) {
                ((EditActivity) presenter.view).openCropActivity();
            } else if (label.equals(getString(R.string.color_splash_lable))) {
                openColorSplashFragment();
            } else if (label.equals(getString(R.string.blend_lable))) {
                openBlendFragment();
            } else if (label.equals(getResources().getString(R.string.overlay_list_lable))) {
                openOverlayListFragment();
            } else if (label.equals(getResources().getString(R.string.crop))) {
                openCropActivity();
            } else if (label.equals(getResources().getString(R.string.free_crop))) {
                openFreeCropFragment();
            } else if (label.equals(getResources().getString(R.string.dispersion))) {
                openDispersionFragment();
            } else if (label.equals(getResources().getString(R.string.clone))) {
                openCloneActivity();
            } else if (label.equals(getResources().getString(R.string.stretch))) {
                openStretchActivity();
            } else if (label.equals(getResources().getString(R.string.motion))) {
                openMotionFragment();
            } else if (label.equals(getResources().getString(R.string.adjust))) {
                openAdjustFragment();
            } else if (label.equals(getResources().getString(R.string.enhance))) {
                openEnhanceFragment();
            } else if (label.equals(getResources().getString(R.string.tilt_shift))) {
                openTiltShiftFragment();
            } else if (label.equals(getResources().getString(R.string.perspective))) {
                openPerspectiveFragment();
            } else if (label.equals(getResources().getString(R.string.resize))) {
                showResizeDialog();
            } else if (label.equals(getResources().getString(R.string.rotate))) {
                openRotateFragment();
            }
        }
    }

    /**
     * Dispatches tools-grid taps by position in toolItems. Every tap except position 0 first hides
     * the panel and clears the main menu selection, while crop at position 0 leaves the panel as
     * it is.
     */
    public class ToolsMenuListener implements BottomMenuAdapter.MenuItemListener {
        @Override
        public void onMenuItemSelected(int position) {
            if (position != 0 && cardView.getVisibility() == View.VISIBLE) {
                ViewAnimations.hide(cardView);
                adapter.clearSelection();
            }
            switch (position) {
                case 0:
                    ((EditActivity) presenter.view).openCropActivity();
                    break;
                case 1:
                    ((EditActivity) presenter.view).openFreeCropFragment();
                    break;
                case 2:
                    ((EditActivity) presenter.view).openDispersionFragment();
                    break;
                case 3:
                    ((EditActivity) presenter.view).openCloneActivity();
                    break;
                case 4:
                    ((EditActivity) presenter.view).openStretchActivity();
                    break;
                case 5:
                    ((EditActivity) presenter.view).openMotionFragment();
                    break;
                case 6:
                    ((EditActivity) presenter.view).openAdjustFragment();
                    break;
                case 7:
                    ((EditActivity) presenter.view).openEnhanceFragment();
                    break;
                case 8:
                    ((EditActivity) presenter.view).openTiltShiftFragment();
                    break;
                case 9:
                    ((EditActivity) presenter.view).openPerspectiveFragment();
                    break;
                case 10:
                    ((EditActivity) presenter.view).showResizeDialog();
                    break;
                case 11:
                    ((EditActivity) presenter.view).openRotateFragment();
                    break;
                case 12:
                    ((EditActivity) presenter.view).openBorderBitmapFragment();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Saves currentBitmap as a PNG in the shared Pictures collection on a background thread, then
     * hands the outcome to an interstitial ad call. Start it from the main thread, since
     * onPreExecute shows the loading dialog.
     */
    public class SaveImageTask extends AsyncTask {
        public static final int TAG_ID = 0;
        /**
         * Kept on the task, which ShareCallback receives in full.
         */
        public boolean finishAfterSave;
        /**
         * The content URI of the saved image as a string, set only when the insert succeeds.
         */
        public String savedUri;
        public String fileName;
        public final EditActivity activity = EditActivity.this;

        public SaveImageTask(boolean finishAfterSave) {
            this.finishAfterSave = finishAfterSave;
        }

        @Override
        public void onPreExecute() {
            showLoading();
            // Named after the current time in milliseconds, so saves made in different
            // milliseconds get different names.
            fileName = System.currentTimeMillis() + ".png";
        }

        @Override
        public Object doInBackground(Object[] params) {
            Bitmap bitmap = activity.currentBitmap;
            // The folder name from resources with a leading slash, so it can be appended directly
            // to a directory path.
            String folder = new StringBuilder("/")
                    .append(EditActivity.this.getString(R.string.save_folder))
                    .toString();
            Uri imageUri = null;
            try {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                // The folder is created under the public Pictures directory before the insert. On
                // Android 10 and later, MediaStore gets the relative path Pictures plus the
                // folder; earlier versions get an absolute file path in DATA.
                File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                File folderFile = new File(picturesDir, folder);
                if (!folderFile.exists()) {
                    folderFile.mkdirs();
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + folder);
                } else {
                    File imageFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + folder, fileName);
                    values.put(MediaStore.Images.Media.DATA, imageFile.getAbsolutePath());
                }
                // If the insert returns no URI, nothing is written and the task reports failure.
                // PNG ignores the quality value 100.
                imageUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
                if (imageUri != null) {
                    OutputStream outputStream = activity.getContentResolver().openOutputStream(imageUri);
                    bitmap.compress(format, 100, outputStream);
                    outputStream.close();
                }
            } catch (Exception e) {
                // Any failure while creating the entry or writing it is logged and counted as not
                // saved.
                Log.v("JvL", new StringBuilder("Android11 save Error: ").append(e.getLocalizedMessage()).toString());
                imageUri = null;
            }
            if (imageUri == null) {
                return Boolean.FALSE;
            }
            this.savedUri = imageUri.toString();
            return Boolean.TRUE;
        }

        @Override
        public void onPostExecute(Object result) {
            // Refreshes after the background work, then passes ShareCallback, built from this task
            // and the result, to the interstitial ad call.
            Boolean saved = (Boolean) result;
            refreshAfterDelay();
            AdController.showInterstitialAd(EditActivity.this, new ShareCallback(this, saved), false, false);
        }
    }

    /**
     * Callback given to the motion tool. Dismissal pops its back stack entry and, on a single-tool
     * launch, finishes the editor.
     */
    public DialogTarget.DialogTargetCallback dialogCallback = new DialogTarget.DialogTargetCallback() {
        @Override
        public void onDismiss() {
            getSupportFragmentManager().popBackStack();
            finishIfSingleToolLaunch();
        }
    };

    /**
     * Callback for dispersion results. A result is applied and every fragment on the back stack is
     * popped, while close pops only the top one.
     */
    public DispersionData.DispersionListener dispersionCallback = new DispersionData.DispersionListener() {
        @Override
        public void onResult(Bitmap bitmap) {
            applyBitmap(bitmap);
            FragmentManager fm = getSupportFragmentManager();
            // popBackStack is asynchronous, so the count does not drop while the loop runs, and
            // one pop is queued per entry: with two entries, two pops are queued.
            for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
                fm.popBackStack();
            }
        }

        @Override
        public void onClose() {
            getSupportFragmentManager().popBackStack();
        }
    };
}
