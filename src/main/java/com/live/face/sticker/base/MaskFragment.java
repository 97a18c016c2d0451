/*
 * Lays a picture from one of four asset folders over the photo, then shows and returns the result.
 * setupViews makes sourceBitmap from imageBitmap, so imageBitmap must be set first, and adds a
 * PreviewView that draws resultBitmap. setupListeners wires the seek bars, the four-item bottom
 * menu and one thumbnail list per category. A tap on a thumbnail decodes it into maskBitmap
 * through selectMask. Each later hue, rotate or flip change runs updateMask, which rebuilds
 * resultBitmap from sourceBitmap. Done passes resultBitmap to EditActivity.
 */
package com.live.face.sticker.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.live.face.sticker.check.utility.EditActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.ads.ui.BasePresenter;
import app.ads.ui.PresenterContract;
import app.sticker.effect.CalloutAdapter;
import app.sticker.ui2.BaseMvpFragment;
import app.ui.BottomMenuAdapter;
import app.ui.CalloutClickListener;
import frame.art.master.live.face.sticker.sweet.camera.R;
import sticker.edit.LabelOption;

/**
 * Mask tool: a picture from one of four categories (Light, Texture, Gradient, Overlay) is drawn
 * over the photo at the chosen opacity and hue, rotated and flipped as asked.
 */
public class MaskFragment extends BaseMvpFragment {
    public LinearLayout rootView;
    public View buttonCancel;
    public View buttonDone;
    public ImageButton buttonEraser;
    public SeekBar skbOpacity;
    public TextView tvOpacityCount;
    public SeekBar skbHue;
    public TextView tvHueCount;
    public LinearLayout supportFooter;
    public RecyclerView rcvMenu;
    public LinearLayout llOverlay;
    public SeekBar skTransparent;
    public RecyclerView overlayRecyclerView;
    public LinearLayout llTexture;
    public SeekBar skTexture;
    public RecyclerView textureRecyclerView;
    public LinearLayout llGradient;
    public LinearLayout opacityView;
    public LinearLayout hueView;
    public RecyclerView gradientRecyclerView;
    public FrameLayout fml_edit_sponsored;
    public RecyclerView rcv_SubLight;
    public RecyclerView rcv_SubTexture;
    public RelativeLayout rl_left;
    public RelativeLayout rl_right;
    public RelativeLayout rl_horizontal;
    public RelativeLayout rl_vertical;
    public ImageView btnLeft;
    public ImageView btnRight;
    public ImageView btnHorizontal;
    public ImageView btnVertical;

    /**
     * Photo handed in by the caller; setupViews reads it through sourceBitmap and fails if it is
     * still null.
     */
    public Bitmap imageBitmap;
    public int imageWidth;
    public int imageHeight;
    /**
     * Base picture; every redraw starts from a fresh copy of it, so effects never stack.
     */
    public Bitmap sourceBitmap;
    /**
     * What the preview draws and Done applies; it is replaced by a new bitmap on each updateMask
     * or eraser tap.
     */
    public Bitmap resultBitmap;
    public View previewView;
    public Paint maskPaint;
    public long lastSeekTime;
    // 0 no mask, 1 Light, 2 Texture, 3 Gradient, 4 Overlay
    public int maskMode;
    public Bitmap maskBitmap;
    /**
     * Degrees from the hue bar through mapProgress, 0 to 360 for progress 0 to 100.
     */
    public float hue;
    /**
     * Degrees, kept as 0, 90, 180 or 270 by the modulo steps in onViewClicked.
     */
    public int rotation;
    public boolean flipHorizontal;
    public boolean flipVertical;
    public BottomMenuAdapter menuAdapter;
    public CalloutAdapter lightAdapter;
    public CalloutAdapter textureFolderAdapter;
    public CalloutAdapter textureAdapter;
    public CalloutAdapter gradientAdapter;
    public CalloutAdapter overlayAdapter;
    /**
     * Asset paths of non-empty texture folders, in the same order as the thumbnails of
     * textureFolderAdapter, so a tapped row index picks its folder here.
     */
    public List<String> textureFolders = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mask;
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
        sourceBitmap = imageBitmap;
        // A mutable ARGB_8888 copy, so drawing the mask never changes sourceBitmap.
        resultBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        previewView = new PreviewView(getContext());
        rootView.addView(previewView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        maskPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // Starts fully opaque to match the opacity bars set to 100 below.
        maskPaint.setAlpha(255);
        skbOpacity.setProgress(100);
        skTransparent.setProgress(100);
        skTexture.setProgress(100);
        skbHue.setProgress(0);
        tvOpacityCount.setText("100");
        tvHueCount.setText("0");
    }

    @Override
    public void setupListeners() {
        skbOpacity.setOnSeekBarChangeListener(new MaskSeekListener(this));
        skTransparent.setOnSeekBarChangeListener(new MaskSeekListener(this));
        skTexture.setOnSeekBarChangeListener(new MaskSeekListener(this));
        skbHue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // For example, progress 50 gives 180 degrees, and the mask is redrawn at once.
                hue = mapProgress(progress, 0.0f, 360.0f);
                tvHueCount.setText(String.valueOf(progress));
                updateMask();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        List<LabelOption> items = new ArrayList<>();
        items.add(new LabelOption(R.drawable.ic_mask_light, R.drawable.ic_mask_light, getString(R.string.mask_light)));
        items.add(new LabelOption(R.drawable.ic_mask_texture, R.drawable.ic_mask_texture, getString(R.string.mask_texture)));
        items.add(new LabelOption(R.drawable.ic_mask_gradient, R.drawable.ic_mask_gradient, getString(R.string.mask_gradient)));
        items.add(new LabelOption(R.drawable.ic_mask_overlay, R.drawable.ic_mask_overlay, getString(R.string.mask_overlay)));
        menuAdapter = new BottomMenuAdapter(items, getContext());
        menuAdapter.listener = new BottomMenuAdapter.MenuItemListener() {
            @Override
            public void onMenuItemSelected(int position) {
                showCategory(position);
            }
        };
        rcvMenu.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rcvMenu.setAdapter(menuAdapter);

        lightAdapter = maskList(rcv_SubLight, assetFiles("mask/light"), 1);
        gradientAdapter = maskList(gradientRecyclerView, assetFiles("mask/gradient"), 3);
        overlayAdapter = maskList(overlayRecyclerView, assetFiles("mask/overlay"), 4);
        // Starts empty; the folder tap below fills it with one folder's pictures.
        textureAdapter = maskList(rcv_SubTexture, new ArrayList<>(), 2);
        // one thumbnail per texture folder (its first picture); a tap lists that folder
        List<String> folderThumbs = new ArrayList<>();
        try {
            String[] folders = getContext().getAssets().list("mask/texture");
            for (String folder : folders) {
                List<String> files = assetFiles("mask/texture/" + folder);
                // Folders with no files get neither a path nor a thumbnail, which keeps the two
                // lists aligned.
                if (!files.isEmpty()) {
                    textureFolders.add("mask/texture/" + folder);
                    folderThumbs.add(files.get(0));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        textureFolderAdapter = new CalloutAdapter(folderThumbs);
        textureFolderAdapter.clickListener = new CalloutClickListener() {
            @Override
            public void onItemSelected(int position) {
                textureFolderAdapter.setSelectedPosition(position);
                // Swapping paths works because maskList reads adapter.paths at tap time, so a
                // later tap picks from the new folder.
                textureAdapter.paths = assetFiles(textureFolders.get(position));
                // -1 clears the highlight carried over from the previous folder.
                textureAdapter.selectedPosition = -1;
                textureAdapter.notifyDataSetChanged();
            }
        };
        textureRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        textureRecyclerView.setAdapter(textureFolderAdapter);
    }

    /**
     * Builds one horizontal thumbnail list; a tap highlights the row and loads that asset as the
     * mask with the given category as maskMode.
     */
    public CalloutAdapter maskList(RecyclerView recyclerView, List<String> paths, int category) {
        CalloutAdapter adapter = new CalloutAdapter(paths);
        adapter.clickListener = new CalloutClickListener() {
            @Override
            public void onItemSelected(int position) {
                adapter.setSelectedPosition(position);
                selectMask(adapter.paths.get(position), category);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    /**
     * Lists an asset folder as full paths, for example name a.png in mask/light gives
     * mask/light/a.png. If listing fails, the error is printed and an empty list is returned.
     */
    public List<String> assetFiles(String folder) {
        List<String> paths = new ArrayList<>();
        try {
            for (String name : getContext().getAssets().list(folder)) {
                paths.add(folder + "/" + name);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return paths;
    }

    /**
     * Shows the list of the category picked in the bottom menu and hides the others.
     */
    public void showCategory(int position) {
        // Position 0 shows the light list itself; positions 1 to 3 show the layouts holding the
        // texture, gradient and overlay lists.
        menuAdapter.setSelectedPosition(position);
        rcv_SubLight.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        llTexture.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        llGradient.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
        llOverlay.setVisibility(position == 3 ? View.VISIBLE : View.GONE);
    }

    /**
     * If the asset cannot be opened, the previous mask and mode stay as they were. If it opens but
     * does not decode, maskBitmap becomes null and updateMask draws no mask.
     */
    public void selectMask(String assetPath, int category) {
        try {
            maskBitmap = BitmapFactory.decodeStream(getContext().getAssets().open(assetPath));
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        maskMode = category;
        updateMask();
    }

    public float mapProgress(int progress, float min, float max) {
        // Linear map of progress 0 to 100 onto min to max; for example (25, 0, 360) gives 90.
        // Progress above 100 goes past max.
        return min + (max - min) * progress / 100.0f;
    }

    /**
     * Draws the chosen mask, rotated, flipped and hue-shifted, stretched over a copy of the photo
     * at the opacity of maskPaint.
     */
    public void updateMask() {
        // Starting from a new copy each time keeps the last rotation or hue from being painted
        // over an earlier one.
        resultBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (maskMode != 0 && maskBitmap != null) {
            Matrix matrix = new Matrix();
            // Rotate first, then mirror. createBitmap sizes the output to the transformed bounds,
            // so the negative scale of a flip still gives a visible bitmap.
            matrix.postRotate(rotation);
            matrix.postScale(flipHorizontal ? -1 : 1, flipVertical ? -1 : 1);
            Bitmap mask = Bitmap.createBitmap(maskBitmap, 0, 0, maskBitmap.getWidth(), maskBitmap.getHeight(), matrix, true);
            maskPaint.setColorFilter(new ColorMatrixColorFilter(hueMatrix(hue)));
            Canvas canvas = new Canvas(resultBitmap);
            // A null source rectangle takes the whole mask. The destination stretches it over the
            // full photo without keeping its aspect ratio.
            canvas.drawBitmap(mask, null, new Rect(0, 0, resultBitmap.getWidth(), resultBitmap.getHeight()), maskPaint);
        }
        previewView.invalidate();
    }

    /**
     * Colour matrix that turns hues by the given degrees.
     */
    public static ColorMatrix hueMatrix(float degrees) {
        // Because the three weights add up to 1, every row sums to 1 for any angle, so grey pixels
        // stay grey. At 0 degrees cos is 1 and sin is 0, and the matrix is the identity; for
        // example, the first row becomes 1, 0, 0.
        float rad = (float) Math.toRadians(degrees);
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);
        float lr = 0.213f, lg = 0.715f, lb = 0.072f;
        return new ColorMatrix(new float[]{
                lr + cos * (1 - lr) + sin * (-lr), lg + cos * (-lg) + sin * (-lg), lb + cos * (-lb) + sin * (1 - lb), 0, 0,
                lr + cos * (-lr) + sin * 0.143f, lg + cos * (1 - lg) + sin * 0.140f, lb + cos * (-lb) + sin * (-0.283f), 0, 0,
                lr + cos * (-lr) + sin * (-(1 - lr)), lg + cos * (-lg) + sin * lg, lb + cos * (1 - lb) + sin * lb, 0, 0,
                0, 0, 0, 1, 0});
    }

    /**
     * Cancel closes the fragment and Done hands resultBitmap to the activity before leaving. The
     * eraser sets maskMode to 0; maskBitmap is kept, but updateMask draws nothing until a new
     * thumbnail is tapped. Any other id may change rotation or a flip before redrawing.
     */
    public void onViewClicked(View v) {
        int id = v.getId();
        if (id == R.id.buttonCancel) {
            closeFragment();
        } else if (id == R.id.buttonDone) {
            ((EditActivity) getActivity()).applyBitmap(resultBitmap);
            getActivity().getSupportFragmentManager().popBackStack();
        } else if (id == R.id.buttonEraser) {
            maskMode = 0;
            resultBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
            previewView.invalidate();
        } else {
            if (id == R.id.rl_left) {
                // Adding 270 is one quarter turn back: 0 becomes 270 and 90 becomes 0.
                rotation = (rotation + 270) % 360;
            } else if (id == R.id.rl_right) {
                rotation = (rotation + 90) % 360;
            } else if (id == R.id.rl_horizontal) {
                flipHorizontal = !flipHorizontal;
            } else if (id == R.id.rl_vertical) {
                flipVertical = !flipVertical;
            }
            updateMask();
        }
    }

    /**
     * Shows resultBitmap fitted and centred.
     */
    public class PreviewView extends View {
        public PreviewView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Nothing to draw before the bitmap exists or before the view has been measured.
            if (resultBitmap == null || getWidth() == 0 || getHeight() == 0) {
                return;
            }
            // The smaller ratio makes the whole bitmap fit. For example, a 1000x800 view and a
            // 2000x1000 bitmap give scale 0.5, so the picture is drawn 1000x500 at top 150.
            float scale = Math.min((float) getWidth() / resultBitmap.getWidth(), (float) getHeight() / resultBitmap.getHeight());
            float w = resultBitmap.getWidth() * scale;
            float h = resultBitmap.getHeight() * scale;
            float left = (getWidth() - w) / 2;
            float top = (getHeight() - h) / 2;
            // Reads the fragment's resultBitmap at draw time, so replacing that field and calling
            // invalidate is enough to refresh.
            canvas.drawBitmap(resultBitmap, null, new RectF(left, top, left + w, top + h), new Paint(Paint.FILTER_BITMAP_FLAG));
        }
    }
}
