/*
 * Paints brush stamps over a photo. setupViews finds the image area and the two lists.
 * setupListeners then wraps imageBitmap in a BrushSettings view, which is refitted to the area on
 * every layout change. It also fills the colour swatches, with the first one active, and the style
 * list, showing one sample per draw/ subfolder. Finally it loads the stamps of the first style.
 * Taps on swatches, styles and the picker button go to listeners built with this fragment. Done
 * passes the brush view's result to EditActivity only while the activity is valid.
 */
package com.live.face.sticker.check.build;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.live.face.sticker.check.utility.EditActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.ads.ui.BasePresenter;
import app.ads.ui.PresenterContract;
import app.listeners.MultiCallbackListener;
import app.listeners.SelectionCallbackListener;
import app.listeners.ViewClickListener;
import app.sticker.ui.ColorPickerAdapter;
import app.sticker.ui2.BaseMvpFragment;
import color.ColorItem;
import effect.EffectAdapter;
import frame.art.master.live.face.sticker.sweet.camera.R;
import matrix.BitmapMatrixUtils;
import utils.NetworkUtils;
import y3.BrushSettings;

/**
 * Brush tool: paints brush stamps (styles from assets draw/) in a colour from the swatches or the
 * colour picker over the photo.
 */
public class BrushFragment extends BaseMvpFragment {
    public static int currentMode = 0;
    /**
     * Swatch colours in list order; the first is both the pre-selected swatch and the starting
     * brush colour.
     */
    public static final String[] COLORS = {"#FFFFFF", "#000000", "#FF0000", "#FF9800", "#FFEB3B", "#4CAF50", "#2196F3", "#9C27B0", "#E91E63"};

    public Bitmap imageBitmap;
    public RelativeLayout rootImage;
    public RecyclerView rcvColor;
    public RecyclerView rcvBrush;
    public ColorPickerAdapter colorAdapter;
    public List<ColorItem> colorItems;
    public BrushSettings brushView;
    public EffectAdapter effectAdapter;
    /**
     * Empty until listing succeeds, so the length check in setupListeners skips stamp loading when
     * the draw folder cannot be read.
     */
    public String[] brushFolders = new String[0];
    public List<Bitmap> brushBitmaps = new ArrayList<>();
    /**
     * Stamp size for the brush; 0 means no stamp width is known, and no size is set.
     */
    public int brushWidth;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_brush;
    }

    @Override
    public BasePresenter createView() {
        return null;
    }

    @Override
    public PresenterContract createPresenter() {
        return null;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void setupViews() {
        rootImage = rootView.findViewById(R.id.rootImage);
        rcvColor = rootView.findViewById(R.id.rcvColor);
        rcvBrush = rootView.findViewById(R.id.rcvBrush);
    }

    @Override
    public void setupListeners() {
        brushView = new BrushSettings(getContext(), imageBitmap);
        // The picture fits the area it is drawn in, once that area is laid out.
        rootImage.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The fit matrix is rebuilt from each new width and height, so the picture stays
                // fitted when the area resizes.
                brushView.setCanvasMatrix(BitmapMatrixUtils.getFitMatrix(imageBitmap, right - left, bottom - top));
            }
        });
        rootImage.addView(brushView);

        colorItems = new ArrayList<>();
        for (int i = 0; i < COLORS.length; i++) {
            colorItems.add(new ColorItem(COLORS[i], i == 0));
        }
        colorAdapter = new ColorPickerAdapter(colorItems);
        colorAdapter.listener = new MultiCallbackListener(this);
        colorAdapter.selectedIndex = 0;
        rcvColor.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rcvColor.setAdapter(colorAdapter);
        brushView.setColorBrush(Color.parseColor(colorItems.get(0).color));
        rootView.findViewById(R.id.btnPickColor).setOnClickListener(new ViewClickListener(this));

        List<String> stylePaths = new ArrayList<>();
        try {
            brushFolders = getContext().getAssets().list("draw");
            for (String folder : brushFolders) {
                String[] files = getContext().getAssets().list("draw/" + folder);
                // Row i of the style list shows the first file of brushFolders[i], so a row index
                // also picks its folder for loadBrushes.
                stylePaths.add("draw/" + folder + "/" + files[0]);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        effectAdapter = new EffectAdapter(stylePaths);
        effectAdapter.listener = new SelectionCallbackListener(this);
        rcvBrush.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rcvBrush.setAdapter(effectAdapter);
        if (brushFolders.length > 0) {
            loadBrushes(0);
            brushView.setListBrush(brushBitmaps);
            // Skipped when the first stamp failed to decode, leaving the brush view's own size.
            if (brushWidth > 0) {
                brushView.setSizeBrush(brushWidth);
            }
        }

        rootView.findViewById(R.id.buttonCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFragment();
            }
        });
        rootView.findViewById(R.id.buttonDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isActivityValid(getActivity())) {
                    ((EditActivity) getActivity()).applyBitmap(brushView.getResultBitmap());
                    getActivity().getSupportFragmentManager().popBackStack();
                } else {
                    Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Loads the stamps of one brush style; brushWidth is the width of its first stamp, at most
     * 128 px.
     */
    public void loadBrushes(int position) {
        // Clears and refills the same list object that setupListeners hands to the brush view.
        // Failed decodes add null entries, and a listing error keeps the stamps read so far. For
        // example, a first stamp 300 px wide gives brushWidth 128, and one 64 px wide gives 64.
        brushBitmaps.clear();
        brushWidth = 0;
        try {
            String folder = "draw/" + brushFolders[position];
            for (String file : getContext().getAssets().list(folder)) {
                brushBitmaps.add(BitmapFactory.decodeStream(getContext().getAssets().open(folder + "/" + file)));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!brushBitmaps.isEmpty() && brushBitmaps.get(0) != null) {
            brushWidth = Math.min(128, brushBitmaps.get(0).getWidth());
        }
    }

    /**
     * No row of either list stays highlighted.
     */
    public void clearSelection() {
        // -1 unselects every swatch. Only the previously chosen style row is redrawn, through its
        // saved index.
        colorAdapter.selectPosition(-1);
        int old = effectAdapter.selectedPosition;
        effectAdapter.selectedPosition = -1;
        effectAdapter.notifyItemChanged(old);
    }
}
