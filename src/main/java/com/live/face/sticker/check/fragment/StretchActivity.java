/*
 * Drives a stretch editor. initData decodes the internal "temp" file, keeps a mutable copy as the
 * source that edits build on, fills a three-item bottom menu and sets up a slider from -50 to 50.
 * Each slider move and each close sends the selected mode and amount through Processor. Processor
 * calls the static stretch method on the calling thread, shows the result on the GL surface view
 * and then hands a callback to runOnUiThread. Menu choices from the adapter and from the apply and
 * close buttons all go to one MultiCallbackListener, the buttons passing codes 4 and 3.
 */
package com.live.face.sticker.check.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.editor.features.picphoto.view.ImageHandleGLSurfaceView;
import com.bramerel.editor.slimbody.StartPointSeekBar;
import com.bramerel.frame.ads.AdController;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.ads.CloseCallback;
import app.ads.ui.BasePresenter;
import app.ads.ui.PresenterContract;
import app.listeners.ClickDispatcher;
import app.listeners.DispatchClickListener;
import app.listeners.MultiCallbackListener;
import app.listeners.ViewClickListener;
import app.sticker.ui.MvpActivity;
import app.sticker.ui2.ModeRunnable;
import app.ui.BottomMenuAdapter;
import frame.art.master.live.face.sticker.sweet.camera.R;
import sticker.edit.LabelOption;
import stretch.StretchCallback;

/**
 * Stretch tool (request 999). Reads the picture from the internal file "temp", lets the user
 * stretch a band of it (mode 2), its width (3) or its height (4) by -50..50 %, and writes the
 * result back to "temp" on save.
 */
public class StretchActivity extends MvpActivity<BasePresenter, PresenterContract<BasePresenter>> {
    /**
     * Equal to the starting value of selectedMode: band stretching.
     */
    public static final int DEFAULT_MODE = 2;
    public static int supportingMode;

    public ImageHandleGLSurfaceView glSurfaceView;
    public View overlayView;
    public View progressView;
    public View contentView;
    public View primaryPanel;
    public View secondaryPanel;
    // 1 menu, 4 adjusting, 3 applying.
    public int stage;
    /**
     * Mode passed to stretch: 2 band, 3 width, 4 height; stretch tests only 3 and 4, so any other
     * value gives a band stretch.
     */
    public int selectedMode = 2;
    /**
     * True only for the span of a pass's stretch and display; the slider handler skips its work
     * while it is set.
     */
    public boolean isProcessing;
    public Processor processor = new Processor();
    public AdHelper adHelper = new AdHelper();

    /**
     * The picture decoded from "temp"; process(true, ...) rebuilds sourceBitmap from it.
     */
    public Bitmap originalBitmap;
    // The committed picture that the current mode stretches.
    public Bitmap sourceBitmap;
    /**
     * Last stretch result; when amount is 0 it is the same object as sourceBitmap, not a copy.
     */
    public Bitmap previewBitmap;
    // -0.5..0.5
    public float amount;
    public StartPointSeekBar amountBar;
    public TextView amountLabel;
    /**
     * Shared by the bottom menu adapter and the apply and close buttons.
     */
    public MultiCallbackListener menuListener = new MultiCallbackListener(this);

    /**
     * Called after a pass has displayed its preview.
     */
    public interface ProcessCallback {
        void onProcessed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_stretch;
    }

    @Override
    public PresenterContract<BasePresenter> createPresenter() {
        return null;
    }

    @Override
    public BasePresenter createViewComponent() {
        return null;
    }

    @Override
    public void initView() {
        // Views are found here so that initData can use them.
        glSurfaceView = findViewById(R.id.glStretch);
        overlayView = findViewById(R.id.viewStretchOverlay);
        progressView = findViewById(R.id.progressStretch);
        contentView = findViewById(R.id.contentStretch);
        primaryPanel = findViewById(R.id.llStretchAdjust);
        secondaryPanel = findViewById(R.id.llStretchMenu);
        amountBar = findViewById(R.id.spsStretchAmount);
        amountLabel = findViewById(R.id.tvStretchAmount);
    }

    @Override
    public void initData() {
        // A missing file raises an IOException and is treated like a failed decode: toast, then
        // finish.
        try (FileInputStream in = openFileInput("temp")) {
            originalBitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            originalBitmap = null;
        }
        if (originalBitmap == null) {
            Toast.makeText(this, getString(R.string.error), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // A mutable ARGB_8888 copy, so the decoded original stays as it was for a restart.
        sourceBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);

        // All three items share the same icons and differ only in their labels.
        List<LabelOption> items = new ArrayList<>();
        items.add(new LabelOption(R.drawable.ic_stretch, R.drawable.ic_main_stretch_active, getString(R.string.stretch_band)));
        items.add(new LabelOption(R.drawable.ic_stretch, R.drawable.ic_main_stretch_active, getString(R.string.stretch_width)));
        items.add(new LabelOption(R.drawable.ic_stretch, R.drawable.ic_main_stretch_active, getString(R.string.stretch_height)));
        BottomMenuAdapter adapter = new BottomMenuAdapter(items, this);
        // The listener is set as a field, after the adapter is built.
        adapter.listener = menuListener;
        RecyclerView menu = findViewById(R.id.rcvStretchMenu);
        menu.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        menu.setAdapter(adapter);

        findViewById(R.id.btnStretchBack).setOnClickListener(new ClickDispatcher(this));
        findViewById(R.id.btnStretchReset).setOnClickListener(new DispatchClickListener(this));
        findViewById(R.id.btnStretchSave).setOnClickListener(new ViewClickListener(this));
        findViewById(R.id.btnStretchApply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuListener.onMenuItemSelected(4);
            }
        });
        findViewById(R.id.btnStretchClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops this mode's change and goes back to the menu.
                resetAmount();
                // With the amount back at 0, stretch returns sourceBitmap itself, so the view
                // shows the unstretched source.
                processor.process(false, new StretchCallback(StretchActivity.this));
                menuListener.onMenuItemSelected(3);
            }
        });
        // The bar's units are percent; onValueChanged divides by 100, so 25 becomes amount 0.25
        // and a factor of 1.25.
        amountBar.min = -50;
        amountBar.max = 50;
        amountBar.setProgress(0);
        amountBar.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onValueChanged(StartPointSeekBar bar, double value) {
                if (!isProcessing) {
                    amount = (float) value / 100f;
                    // The cast truncates toward zero, e.g. -12.7 shows as "-12".
                    amountLabel.setText(String.valueOf((int) value));
                    processor.process(false, new StretchListener(StretchActivity.this));
                }
            }
        });

        // Starts at the menu: the menu panel is shown, the adjust panel hidden, and a first pass
        // with amount 0 shows the unchanged source.
        stage = 1;
        secondaryPanel.setVisibility(View.VISIBLE);
        primaryPanel.setVisibility(View.GONE);
        processor.process(false, new StretchCallback(this));
    }

    private void resetAmount() {
        // The slider, its label and the amount are reset together so they stay in step.
        amount = 0f;
        amountBar.setProgress(0);
        amountLabel.setText("0");
    }

    /** Shows the picture once a pass is done: spinner gone, content shown, overlay on top. */
    public static void refreshImage(StretchActivity activity) {
        // Hides the progress view, shows the content and raises the overlay above the other
        // children of its parent.
        activity.progressView.setVisibility(View.GONE);
        activity.contentView.setVisibility(View.VISIBLE);
        activity.overlayView.bringToFront();
    }

    /**
     * The picture stretched by mode (2 band, 3 width, 4 height) by the factor 1 + amount. In mode
     * 2 the rows from top to bottom (fractions of the height) are scaled and the rest copied.
     */
    public static Bitmap stretch(Bitmap src, int mode, float amount, float top, float bottom) {
        // A zero amount returns the same object, so callers get the source itself rather than a
        // copy.
        if (amount == 0f) {
            return src;
        }
        // amount -0.5 gives factor 0.5 and amount 0.5 gives 1.5.
        float factor = 1f + amount;
        int w = src.getWidth();
        int h = src.getHeight();
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        if (mode == 3) {
            // Width only, e.g. 1000 wide at amount 0.2 becomes 1200; Math.max keeps at least one
            // pixel, and the copy makes the result mutable ARGB_8888.
            return Bitmap.createScaledBitmap(src, Math.max(1, Math.round(w * factor)), h, true).copy(Bitmap.Config.ARGB_8888, true);
        }
        if (mode == 4) {
            return Bitmap.createScaledBitmap(src, w, Math.max(1, Math.round(h * factor)), true).copy(Bitmap.Config.ARGB_8888, true);
        }
        // With h = 1000, top 0.4 and bottom 0.6, the band runs from row 400 to row 600 and is 200
        // rows tall.
        int bandTop = (int) (top * h);
        int bandBottom = (int) (bottom * h);
        int band = bandBottom - bandTop;
        // At amount 0.5 the 200-row band becomes 300 rows and the result is 1100 tall; Math.max
        // keeps the band at least one row.
        int newBand = Math.max(1, Math.round(band * factor));
        Bitmap result = Bitmap.createBitmap(w, h - band + newBand, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Rows above the band are copied 1:1, the band is scaled into its new height, and the rows
        // below are shifted down by the change, e.g. rows 600..1000 land on 700..1100.
        canvas.drawBitmap(src, new Rect(0, 0, w, bandTop), new Rect(0, 0, w, bandTop), paint);
        canvas.drawBitmap(src, new Rect(0, bandTop, w, bandBottom), new Rect(0, bandTop, w, bandTop + newBand), paint);
        canvas.drawBitmap(src, new Rect(0, bandBottom, w, h), new Rect(0, bandTop + newBand, w, result.getHeight()), paint);
        return result;
    }

    /** Builds the preview of the selected mode and amount and shows it. */
    public class Processor {
        /**
         * With fromOriginal true, the source goes back to a fresh copy of the original and the
         * amount back to 0 before the pass.
         */
        public void process(boolean fromOriginal, ProcessCallback callback) {
            if (fromOriginal) {
                sourceBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                resetAmount();
            }
            // Set around the stretch and display only; the callback runs after it is cleared.
            isProcessing = true;
            // The band is fixed at rows 40 %..60 % of the height.
            previewBitmap = stretch(sourceBitmap, selectedMode, amount, 0.4f, 0.6f);
            // The preview is shown before the callback is queued.
            glSurfaceView.setImageBitmap(previewBitmap);
            isProcessing = false;
            // runOnUiThread runs the callback at once when already on the UI thread and posts it
            // otherwise.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onProcessed();
                }
            });
        }
    }

    /** Runs the callback after an interstitial when asked, else at once. */
    public class AdHelper {
        /**
         * With interstitial false, the callback runs at once with no ad.
         */
        public void showAd(boolean interstitial, ProcessCallback callback) {
            if (interstitial) {
                // The callback runs in the ad's onClose, so it waits until the interstitial is
                // closed.
                AdController.showInterstitialAd(StretchActivity.this, new CloseCallback() {
                    @Override
                    public void onClose() {
                        callback.onProcessed();
                    }
                }, false, false);
            } else {
                callback.onProcessed();
            }
        }
    }

    /** After a slider pass: keeps the overlay above the picture. */
    public static class StretchListener implements ProcessCallback {
        /**
         * The activity whose UI thread runs the follow-up.
         */
        public final StretchActivity activity;

        public StretchListener(StretchActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onProcessed() {
            // Runs a ModeRunnable on the UI thread, built around a Callback that holds this
            // listener.
            activity.runOnUiThread(new ModeRunnable(new Callback(this)));
        }

        public static class Callback {
            /**
             * The only state is its owning listener.
             */
            public final StretchListener owner;

            public Callback(StretchListener owner) {
                this.owner = owner;
            }
        }
    }
}
