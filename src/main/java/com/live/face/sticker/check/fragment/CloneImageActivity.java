/*
 * A fullscreen screen that loads a bitmap from the "path" intent extra and shows it in a
 * DrawCanvasView, fitted above the bottom controls and an optional banner ad. A four-item bottom
 * menu switches the canvas between modes -1 to -4; the last also resets the canvas to its source
 * bitmap. Two seek bars show and adjust eraser size and hardness, and separate listener classes
 * receive this activity and work through its public fields. Back opens a confirmation dialog
 * before finishing.
 */
package com.live.face.sticker.check.fragment;

import sticker.edit.LabelOption;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdSize;
import com.live.face.sticker.check.utility.EditActivity;
import com.bramerel.editor.view.CircleSizePaint;
import com.bramerel.frame.ads.AdController;

import frame.art.master.live.face.sticker.sweet.camera.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.listeners.ActionClickListener;
import app.listeners.ActionClickListener2;
import app.listeners.ClickDispatcher;

import app.ui.BottomMenuAdapter;

import utils.NetworkUtils;

import matrix.BitmapMatrixUtils;

import math.ValueMapper;

import config.AdPrefs;

import helpers.DialogUtils;

import drawing.DrawCanvasView;

import callbacks.DemoTouchListener;
import callbacks.HardnessSeekListener;
import callbacks.SizeSeekListener;

public class CloneImageActivity extends AppCompatActivity {
    public static final int UNUSED_FLAG = 0;
    public RelativeLayout container;

    public ImageButton buttonCancel;
    public ImageButton buttonUndo;
    public ImageButton buttonDemo;
    public ImageButton buttonApply;
    public ProgressBar progressSave;
    public CircleSizePaint circleSizePaint;
    public RecyclerView menuRecycler;
    public BottomMenuAdapter menuAdapter;
    public List<LabelOption> menuItems;

    public Bitmap bitmap;
    public DrawCanvasView drawView;
    public View mask;
    public TextView sizeCount, hardnessCount;
    public SeekBar sizeSeekBar, hardnessSeekBar;

    public int screenWidth;
    public int screenHeight;

    /**
     * Stays 0 when ads are off, so the canvas fit area then subtracts nothing for the ad.
     */
    public int adHeight = 0;

    @Override
    public void onCreate(final @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_clone_image);

        String path = "";
        if (getIntent() != null && getIntent().getExtras() != null) {
            path = getIntent().getExtras().getString("path");
        } else {
            // finish() does not stop onCreate: the rest still runs with path left as the empty
            // string.
            finish();
        }
        bitmap = NetworkUtils.loadBitmap(path);
        int previousAdHeight = EditActivity.adHeight;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        if (AdPrefs.shouldShowAds()) {
            // BANNER is 50 dp high, so at density 3 this gives 150 px.
            adHeight = AdSize.BANNER.getHeightInPixels(this); // Use standard banner size
            
            // Set the ad container height
            final View adContainer = findViewById(R.id.fml_clone_sponsored);
            // The height is written into the container's existing layout params before the banner
            // is requested.
            ViewGroup.LayoutParams layoutParams = adContainer.getLayoutParams();
            layoutParams.height = adHeight;
            
            // Load banner ad
            AdController.showBannerAd(this, findViewById(R.id.fml_clone_sponsored), 1);
        }
        container = findViewById(R.id.layout);
        buttonCancel = findViewById(R.id.button_cancel_action);
        buttonUndo = findViewById(R.id.btnUndo);
        buttonApply = findViewById(R.id.button_apply_action);
        sizeSeekBar = findViewById(R.id.skbSize);
        hardnessSeekBar = findViewById(R.id.skbHardness);
        sizeCount = findViewById(R.id.tvSizeCount);
        hardnessCount = findViewById(R.id.tvHardnessCount);
        buttonDemo = findViewById(R.id.btnDemo);
        buttonApply = findViewById(R.id.button_apply_action);
        progressSave = findViewById(R.id.progressSave);

        circleSizePaint =  findViewById(R.id.circleSize);
        // The circle size preview and the mask both start hidden; the canvas gets the mask through
        // setMask.
        circleSizePaint.setShow(false);
        mask = findViewById(R.id.mask);
        mask.setVisibility(View.INVISIBLE);

        //RecyclerView
        menuRecycler = findViewById(R.id.rcvMenu);
        // Four columns match the four menu items, so they fit in one row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        menuRecycler.setLayoutManager(layoutManager);
        menuRecycler.setHasFixedSize(true);

        // The order of these items must match positions 0 to 3 in
        // MenuActionListener.onMenuItemSelected.
        menuItems = new ArrayList<>();
        menuItems.add(new LabelOption(R.drawable.ic_freecrop_selection_newpic, R.drawable.ic_freecrop_selection_newpic, getString(R.string.selection)));
        menuItems.add(new LabelOption(R.drawable.ic_brush_custom_newpic, R.drawable.ic_brush_custom_newpic, getString(R.string.brush)));
        menuItems.add(new LabelOption(R.drawable.ic_sticker_eraser_newpic, R.drawable.ic_sticker_eraser_newpic, getString(R.string.eraser)));
        menuItems.add(new LabelOption(R.drawable.ic_sticker_skew_reset_newpic, R.drawable.ic_sticker_skew_reset_newpic, getString(R.string.clear)));
        menuAdapter = new BottomMenuAdapter(menuItems, this);
        // menuListener is a field initializer, so it is already set when onCreate runs, although
        // it is declared further down.
        menuAdapter.listener = menuListener;
        menuRecycler.setAdapter(menuAdapter);
        menuAdapter.setSelectedPosition(0);

        buttonCancel.setOnClickListener(new ActionClickListener2(this));
        buttonUndo.setOnClickListener(new ActionClickListener(this));
        // The demo button uses a touch listener, so it can react to press and release separately
        // rather than to a click.
        buttonDemo.setOnTouchListener(new DemoTouchListener(this));
        buttonApply.setOnClickListener(new ClickDispatcher(this));
        drawView = new DrawCanvasView(this, bitmap);
        drawView.setMask(mask);
        // The fit area is the full width by the screen height minus 172 dp minus
        // the ad height. For example, 1920 px at density 3 with a 150 px ad gives 1920 - 516 - 150
        // = 1254 px.
        drawView.setMatrixSetUp(BitmapMatrixUtils.getFitMatrix(bitmap, this.screenWidth, (int) (this.screenHeight - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 172.0F, this.getResources().getDisplayMetrics())-adHeight)));
        // Index 0 places the canvas beneath the container's other children, so the controls draw
        // over it.
        container.addView(drawView, 0);

        // Maps eraser width on 0 to 128 onto the bar's 0 to 100, truncated: width 32 gives 25.
        // Hardness on 0 to 100 maps one to one, so 60 stays 60.
        sizeSeekBar.setProgress((int) (100 * (drawView.getWidthEraser() - 0F) / (128F - 0F)));
        hardnessSeekBar.setProgress((int) (100 * (drawView.getHardnessErser() - 0F) / (100F - 0F)));
        // "0.###" prints up to three decimals without trailing zeros: 32.0 shows "32 px" and
        // 12.3456 shows "12.346".
        DecimalFormat format=new DecimalFormat("0.###");
        sizeCount.setText(format.format(drawView.getWidthEraser())+" "+"px");
        hardnessCount.setText(format.format(drawView.getHardnessErser())+" "+"%");

        sizeSeekBar.setOnSeekBarChangeListener(new SizeSeekListener(this));

        hardnessSeekBar.setOnSeekBarChangeListener(new HardnessSeekListener(this));
    }

    /**
     * Hands ValueMapper.mapValue the span, the raw progress, 100 as the bar maximum and the start.
     * For the size bar, start 0 and end 128 give a span of 128.
     */
    public float scaleValue(int value, float start, float end) {
        float range = end - start;
        float endRange = 100f;
        return ValueMapper.mapValue(range, (float)value, endRange, start);
    }

    public BottomMenuAdapter.MenuItemListener menuListener = new MenuActionListener();

    public class MenuActionListener implements BottomMenuAdapter.MenuItemListener {
        @Override
        public void onMenuItemSelected(int position) {
            // Positions follow the menuItems order: selection, brush, eraser, clear.
            switch (position) {
                case 0:
                    drawView.setMode(-1);
                    break;
                case 1:
                    drawView.setMode(-2);
                    break;
                case 2:
                    drawView.setMode(-3);
                    break;
                case 3:
                    drawView.setMode(-4);
                    // Restore the source bitmap and keep only the first history entry
                    DrawCanvasView canvasView = drawView;
                    // Resets editedBitmap from sourceBitmap, then clears the drawn paths before
                    // the canvas refreshes.
                    canvasView.editedBitmap = Bitmap.createBitmap(canvasView.sourceBitmap);
                    canvasView.clearPaths();
                    canvasView.refresh();
                    // Needs at least one history entry; an empty list makes get(0) throw
                    // IndexOutOfBoundsException. Keeping only the first entry leaves undo with the
                    // starting state alone.
                    Bitmap firstBitmap = canvasView.historyBitmaps.get(0);
                    canvasView.historyBitmaps.clear();
                    canvasView.historyBitmaps.add(firstBitmap);
                    canvasView.invalidate();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The dialog has no title; finishing happens only from the confirm button's callback.
        DialogUtils.showConfirmDialog(this, null, getString(R.string.discard_unsave_change), getString(R.string.discard), true, true,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        // Called right after finish so the closing uses fade animations instead of
                        // the default transition.
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                });
    }
}
