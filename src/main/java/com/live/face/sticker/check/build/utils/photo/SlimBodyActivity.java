/*
 * Builds a colour-editing screen around a bitmap loaded in onCreate. The picture comes from the
 * "path" file, or from the internal "temp" file when that fails. A mutable ARGB_8888 copy becomes
 * the working picture, and the decoded original is kept beside it. Both go into a ToolHolder
 * together with a PreviewImageView added to the canvas frame, and the compare button's touch
 * listener works on that holder. PanelController switches between the main bar and a tool's bar,
 * depending on toolsVisible. The static currentMode is set before the colour tool's ModeRunnable
 * runs, and back always opens a confirmation dialog.
 */
package com.live.face.sticker.check.build.utils.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import java.io.FileInputStream;
import java.io.IOException;

import app.blend.DialogClickListener2;
import app.blend.TaskRunnable;
import app.blend.TouchListener;
import app.skincolor.AdRequestState;
import app.sticker.ui2.ModeRunnable;
import app.tools.ToolHolder;
import frame.art.master.live.face.sticker.sweet.camera.R;
import helpers.DialogUtils;

/**
 * Hair and skin colour screen (request 88). Opens on the picture of extra "path" (or the internal
 * file "temp") and starts the colour tool at once; Save writes the result to "bitmap_beauty.png"
 * and returns its name under "Result_Image_URI".
 */
public class SlimBodyActivity extends AppCompatActivity {
    // 0 skin, 1 hair.
    public static int currentMode;

    /**
     * Holds the AdRequestState made in onCreate; the field's type is AdState, so onCreate casts it
     * back before handing it to ModeRunnable.
     */
    public AdState adState;
    /**
     * From the "showAd" extra, false when the extra is absent.
     */
    public boolean showAds;
    /**
     * From the "HairColor" extra, false when absent; it picks currentMode 1 (hair) or 0 (skin).
     */
    public boolean hairMode;
    /**
     * True when the screen is less than 1.6 times as tall as it is wide, e.g. 1080x1600 gives 1600
     * < 1728, so true, while 1080x1920 gives false.
     */
    public boolean compactLayout;
    /**
     * Starts true so that the first update in onCreate shows the main bar.
     */
    public boolean toolsVisible = true;
    /**
     * The picture as decoded; currentBitmap is a separate mutable copy, so edits there leave this
     * one as it was.
     */
    public Bitmap originalBitmap;
    public Bitmap currentBitmap;
    public String resultPath;

    public PanelController panelController = new PanelController();
    /**
     * A second name for the same PanelController instance, not a separate controller.
     */
    public PanelController controller = panelController;
    public PreviewImageView previewImage;
    public ToolHolder toolHolder;

    public View saveButton;
    public View backButton;
    public View doneView;
    public View cancelView;
    public View compareButton;
    public View toolsLayout;
    public View hairPanel;
    public View rootView;

    /** A tool that may hold a pending ad request. */
    public static class AdState {
        public void cancel() {
        }
    }

    public static class SlimBodyTarget {
        public SlimBodyActivity activity;
    }

    /** The picture view; tools give it their touch handling. */
    public static class PreviewImageView extends AppCompatImageView {
        public PreviewImageView(Context context) {
            super(context);
            // FIT_CENTER shows the whole picture, scaled to fit the view with its ratio kept.
            setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        /**
         * Lets a tool install its own touch handling in place of any earlier listener.
         */
        public void setOnTouchInterface(View.OnTouchListener listener) {
            setOnTouchListener(listener);
        }
    }

    /** Shows either the main bar (no tool open) or the open tool's bottom bar. */
    public class PanelController {
        public void update() {
            if (toolsVisible) {
                toolsLayout.setVisibility(View.VISIBLE);
                compareButton.setVisibility(View.VISIBLE);
                // reset hides every tool panel first, so the main bar never shows beside one of
                // them.
                reset();
                findViewById(R.id.rlt_skin_color).setVisibility(View.INVISIBLE);
                // The view and the holder receive the same currentBitmap object, so what is shown
                // and what the tools read stay in step.
                previewImage.setImageBitmap(currentBitmap);
                toolHolder.resultBitmap = currentBitmap;
                // New save and back listeners are set on each update in this state, replacing any
                // listener set earlier on these buttons.
                saveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new TaskRunnable(SlimBodyActivity.this).run();
                    }
                });
                backButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            } else {
                // When a tool is open, the main tools and compare button are hidden and only the
                // bottom tool bar is shown.
                toolsLayout.setVisibility(View.GONE);
                compareButton.setVisibility(View.GONE);
                findViewById(R.id.mBottomUtils).setVisibility(View.VISIBLE);
            }
        }

        /** Hides the tool panels. */
        public void reset() {
            // Hides the bottom bar, the seek bar, the skin drawer and the hair drawer.
            findViewById(R.id.mBottomUtils).setVisibility(View.GONE);
            findViewById(R.id.seekbarWithTwoIcon).setVisibility(View.GONE);
            findViewById(R.id.ll_editor_skin_drawer).setVisibility(View.GONE);
            hairPanel.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slim_body);
        String path = getIntent().getStringExtra("path");
        showAds = getIntent().getBooleanExtra("showAd", false);
        hairMode = getIntent().getBooleanExtra("HairColor", false);
        // decodeFile gives null for an unreadable or non-image file, which falls through to the
        // "temp" file.
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            // A missing "temp" file raises FileNotFoundException, an IOException, so it ends up as
            // null like a failed decode; the stream is closed either way.
            try (FileInputStream in = openFileInput("temp")) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                bitmap = null;
            }
        }
        if (bitmap == null) {
            Toast.makeText(this, getString(R.string.error), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        originalBitmap = bitmap;
        // The copy is mutable ARGB_8888 so tools can draw into it without touching originalBitmap.
        currentBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        compactLayout = metrics.heightPixels < 1.6f * metrics.widthPixels;

        rootView = findViewById(R.id.page);
        saveButton = findViewById(R.id.btnSlimSave);
        backButton = findViewById(R.id.btnSlimBack);
        // doneView and cancelView are the same views as saveButton and backButton.
        doneView = saveButton;
        cancelView = backButton;
        compareButton = findViewById(R.id.btnSlimCompare);
        toolsLayout = findViewById(R.id.llSlimTools);
        hairPanel = findViewById(R.id.ll_editor_hair_drawer);
        // The preview view is made in code and fills the canvas frame.
        previewImage = new PreviewImageView(this);
        ((FrameLayout) findViewById(R.id.flSlimCanvas)).addView(previewImage,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Needs previewImage and both bitmaps to exist, so it follows their setup.
        toolHolder = new ToolHolder(previewImage, originalBitmap, currentBitmap);
        compareButton.setOnTouchListener(new TouchListener(toolHolder));
        // The main bar is set up before the colour tool starts.
        panelController.update();

        // The colour tool (hair or skin) starts at once.
        currentMode = hairMode ? 1 : 0;
        // The tool state is created after currentMode is set, then started right away through
        // ModeRunnable.
        adState = new AdRequestState(this, previewImage);
        new ModeRunnable((AdRequestState) adState).run();
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; the dialog's listener decides what happens next.
        DialogUtils.showConfirmDialog(this, null, getString(R.string.discard_unsave_change), getString(R.string.discard),
                true, true, new DialogClickListener2(this));
    }
}
