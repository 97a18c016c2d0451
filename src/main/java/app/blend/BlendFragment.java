/*
 * Builds a blend screen that lays a photo over a chosen background image. Before onCreateView
 * runs, sourceBitmap must already hold the photo. onCreateView draws that photo once in a
 * PreviewView, then adds a mutable copy of it as a selectable StickerView scaled to 40% at the
 * screen centre. It lists the files under the "overlay2" asset folder into stickerItems. Finally
 * it calls loadOverlay on the first item, which replaces sourceBitmap and the preview with that
 * overlay. The fields currentSticker and eraserSticker carry the sticker being edited, and
 * restoreSticker copies the eraser's result back into currentSticker.
 */
package app.blend;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.AnimationHolderFragment;
import app.listeners.StickerAdapter;
import model.LayerItem;
import views.EraserView;
import views.StickerView;
import matrix.BitmapMatrixUtils;

import com.live.face.sticker.check.utility.EditActivity;
import com.bramerel.editor.view.CircleSizePaint;

import frame.art.master.live.face.sticker.sweet.camera.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class BlendFragment extends Fragment {

    public ImageButton backButton;
    public ImageButton saveButton;
    public LinearLayout mainLayout;
    public LinearLayout adjustContainer;
    public RelativeLayout stickerContainer;
    public PreviewView canvasView;
    /**
     * One LayerItem per file in assets/overlay2, each with id -1 and type 3. The list is shared
     * with backgroundAdapter, so the adapter's positions equal indexes into it.
     */
    public List<LayerItem> stickerItems = new ArrayList<>();
    public RecyclerView backgroundRecycler;

    /**
     * Holds the photo on entry to onCreateView and is dereferenced there, so it must be non-null.
     * After loadOverlay runs it holds the decoded overlay that canvasView draws.
     */
    public Bitmap sourceBitmap;
    /**
     * Display size in pixels, read in onCreateView before canvasView and loadOverlay use it.
     * loadOverlay therefore depends on onCreateView having run first.
     */
    public int screenWidth;
    public int screenHeight;
    public RelativeLayout backgroundTabLayout;
    public RelativeLayout photoTabLayout;
    public RelativeLayout adjustTabLayout;
    public RelativeLayout eraserTabLayout;
    public StickerAdapter backgroundAdapter;
    public Context context;
    public Activity activity;
    public SeekBar opacitySeekBar;
    public SeekBar blurSeekBar;
    public ImageButton eraserUndoButton;
    public ImageButton eraserRedoButton;
    public RelativeLayout stickerEditEraserLayout;
    public RelativeLayout extendsBackgroundLayout;
    public ImageButton backEraserButton;
    public ImageButton eraserDoneButton;
    /**
     * Decoded on first use in addStickerFromBitmap and reused for every later sticker, as is
     * resizeIconBitmap.
     */
    public Bitmap deleteIconBitmap;
    public Bitmap resizeIconBitmap;
    /**
     * Created in onCreateView and attached to each sticker made by addStickerFromBitmap.
     * onCreateView creates it before it adds the first sticker.
     */
    public StickerView.StickerEditModeListener stickerListener;
    /**
     * The sticker most recently added by addStickerFromBitmap. restoreSticker writes the eraser's
     * bitmap and alpha into it.
     */
    public StickerView currentSticker;
    /**
     * Read only by restoreSticker, which copies its source bitmap and alpha into currentSticker
     * and then removes it from stickerContainer.
     */
    public EraserView eraserSticker;
    public LinearLayout layoutEraser;
    public LinearLayout layoutRedraw;
    public LinearLayout layoutZoom;
    public ImageView eraserCutView;
    public ImageView redrawCutView;
    public ImageView zoomCutView;
    public TextView eraserText;
    public TextView redrawText;
    public TextView zoomText;

    public SeekBar sizeSeekBar;
    public SeekBar hardnessSeekBar;
    public CircleSizePaint circleSizePaint;
    public AnimationHolderFragment.Listener listener;

    public void addStickerFromBitmap(Bitmap bitmap) {
        // Drawing into a new bitmap with the same size and config makes a copy that no longer
        // depends on the input, which is recycled below.
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(scaledBitmap);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
        // Limit the copy to 1000 px in width, or else in height
        if (scaledBitmap.getWidth() > 1000) {
            // Width branch: a 2000x1500 input gives a ratio of about 1.333, so the height is
            // (int)(1000/1.333) = 750 and the copy becomes 1000x750. Only one branch runs, so a
            // 1500x3000 input takes this branch and becomes 1000x2000.
            float ratio = ((float) scaledBitmap.getWidth()) / ((float) scaledBitmap.getHeight());
            scaledBitmap = Bitmap.createScaledBitmap(scaledBitmap, 1000, (int) (1000.0f / ratio), false);
        } else if (scaledBitmap.getHeight() > 1000) {
            // Height branch: an 800x1600 input gives a ratio of 0.5, so the width is
            // (int)(1000*0.5) = 500 and the copy becomes 500x1000. The input has the same size as
            // the copy, so the ratio matches.
            float ratio = ((float) bitmap.getWidth()) / ((float) bitmap.getHeight());
            scaledBitmap = Bitmap.createScaledBitmap(scaledBitmap, (int) (1000.0f * ratio), 1000, false);
        }
        // The bitmap passed in is recycled, so callers must not use it afterwards. onCreateView
        // passes a copy for this reason, which keeps sourceBitmap usable.
        bitmap.recycle();
        if (this.deleteIconBitmap == null) {
            this.deleteIconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_delete_newpic);
        }
        if (this.resizeIconBitmap == null) {
            this.resizeIconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_resize_newpic);
        }
        StickerView stickerView = new StickerView(getContext(), scaledBitmap, null, this.deleteIconBitmap, this.resizeIconBitmap, "", null, R.drawable.ic_add_newpic, R.drawable.ic_add_newpic);
        stickerView.setStickerViewEditModeListener(this.stickerListener);
        stickerView.bitmapChanged = true;
        stickerView.editable = true;
        this.stickerContainer.addView(stickerView);
        // The sticker is first fitted to the full display, not to the area below the bars.
        Matrix matrix = BitmapMatrixUtils.getFitMatrix(stickerView.getSavedStickerBitmap(), getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        // The centre of the sticker bitmap is mapped through the fit matrix to find its screen
        // position. The 0.4 scale is applied around that point, so the sticker shrinks to 40% of
        // its fitted size without moving its centre.
        float[] point = {((float) stickerView.getSavedStickerBitmap().getWidth()) / 2.0f, ((float) stickerView.getSavedStickerBitmap().getHeight()) / 2.0f};
        matrix.mapPoints(point);
        matrix.postScale(0.4f, 0.4f, point[0], point[1]);
        stickerView.setMatix(matrix);
        stickerView.setBitmapAlpha(100);
        // The new sticker starts selected and becomes currentSticker, replacing any earlier
        // reference.
        stickerView.setViewSelected(true);
        currentSticker = stickerView;
    }

    /**
     * Marks the item as selected in the adapter before loading, so the selection moves even if
     * opening the asset fails. On IOException the stack trace is printed and the preview keeps its
     * previous bitmap. The overlay is fitted into the screen width and the screen height minus
     * 106dp. Unlike the first fit in onCreateView, no adHeight is subtracted here.
     */
    public final void loadOverlay(LayerItem item, int position) {
        backgroundAdapter.setSelectedPosition(position);
        try {
            InputStream inputStream = getActivity().getAssets().open(item.assetPath);
            sourceBitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            canvasView.setSrcBitmap(sourceBitmap);
            // The dp value is converted with the display density. At a density of 3.0, 106dp is
            // 318px, so a 2340px-tall screen leaves 2022px.
            int availableHeight = (int) (screenHeight - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 106.0f, getResources().getDisplayMetrics()));
            canvasView.setCanvasMatrix(BitmapMatrixUtils.getFitMatrix(sourceBitmap, screenWidth, availableHeight));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are looked up in this order because later steps use them. The eraser tab icon is
        // tinted and the child views are wired before any listener can fire, and the adapter must
        // exist before loadOverlay is called.
        View view = inflater.inflate(R.layout.blender_fragment, container, false);
        context = getContext();
        activity = getActivity();
        eraserUndoButton = view.findViewById(R.id.btn_eraser_undo);
        eraserRedoButton = view.findViewById(R.id.btn_eraser_redo);
        backEraserButton = view.findViewById(R.id.btnBackEraser);
        eraserDoneButton = view.findViewById(R.id.btn_eraser_sticker_done);
        layoutEraser = view.findViewById(R.id.layout_eraser);
        layoutRedraw = view.findViewById(R.id.layout_redraw);
        layoutZoom = view.findViewById(R.id.layout_zoom);

        eraserCutView = view.findViewById(R.id.btn_eraser_cut);
        // The eraser tab starts highlighted: its icon gets the selected tint and its label gets
        // the selected colour. resetTabColors sets all three tabs back to the main colours.
        TintHelper.setTintSelected(getActivity(), eraserCutView);
        redrawCutView = view.findViewById(R.id.btn_redraw_cut);
        zoomCutView = view.findViewById(R.id.btn_zoom_cut);
        eraserText = view.findViewById(R.id.text_eraser);
        eraserText.setTextColor(getActivity().getResources().getColor(R.color.selected_main));
        redrawText = view.findViewById(R.id.text_redraw);
        zoomText = view.findViewById(R.id.text_zoom);
        // Each listener object receives this fragment plus an index, and the index selects which
        // action that helper class runs.
        layoutEraser.setOnClickListener(new TabClickListener(this,1));
        layoutRedraw.setOnClickListener(new ExportClickListener(this,1));
        layoutZoom.setOnClickListener(new ModeClickListener(this,1));
        backEraserButton.setOnClickListener(new ActionClickListener(this,1));
        eraserDoneButton.setOnClickListener(new ToggleClickListener(this,1));
        // Starts as an empty array, so if listing the assets fails, stickerItems ends up empty.
        // loadOverlay below reads item 0, so at least one file is expected in overlay2.
        String[] stickerFiles = new String[0];
        try {
            stickerFiles = getActivity().getAssets().list("overlay2");
        } catch (IOException e) {
            e.printStackTrace();
        }
        stickerItems.clear();
        for (int index = 0; index < stickerFiles.length; index++) {
            // AssetManager.list returns bare file names, so the folder prefix is added here to
            // make a path that AssetManager.open can use.
            LayerItem item = new LayerItem(-1, "overlay2/" + stickerFiles[index]);
            item.type = 3;
            stickerItems.add(item);
        }
        extendsBackgroundLayout = view.findViewById(R.id.llExtendsBackground);
        backButton = view.findViewById(R.id.btnBack);
        saveButton = view.findViewById(R.id.btnSave);
        mainLayout = view.findViewById(R.id.layout);
        adjustContainer = view.findViewById(R.id.llExtendsAdjust);
        stickerContainer = view.findViewById(R.id.llStickerContainer);
        backgroundTabLayout = view.findViewById(R.id.llBackground);
        photoTabLayout = view.findViewById(R.id.llPhoto);
        adjustTabLayout = view.findViewById(R.id.llAdjust);
        eraserTabLayout = view.findViewById(R.id.llEraser);
        backgroundTabLayout.setSelected(true);
        opacitySeekBar = view.findViewById(R.id.sbOpacity);
        blurSeekBar = view.findViewById(R.id.sbBlur);
        stickerEditEraserLayout = view.findViewById(R.id.ll_sticker_edit_eraser);
        sizeSeekBar = view.findViewById(R.id.seekbar_size_cut);
        hardnessSeekBar = view.findViewById(R.id.seekbar_hardness_cut);
        circleSizePaint = view.findViewById(R.id.circleSize);
        // The brush-size circle starts hidden.
        circleSizePaint.setShow(false);
        backgroundRecycler = view.findViewById(R.id.reBackground);
        backButton.setOnClickListener(new TabClickListener(this,0));
        saveButton.setOnClickListener(new ExportClickListener(this,0));
        sizeSeekBar.setOnSeekBarChangeListener(new SizeSeekBarListener(this));
        hardnessSeekBar.setOnSeekBarChangeListener(new HardnessSeekBarListener(this));
        opacitySeekBar.setOnSeekBarChangeListener(new AlphaSeekBarListener(this));
        blurSeekBar.setOnSeekBarChangeListener(new BlurSeekBarListener(this));
        backgroundTabLayout.setOnClickListener(new ModeClickListener(this,0));
        photoTabLayout.setOnClickListener(new ActionClickListener(this,0));
        adjustTabLayout.setOnClickListener(new ToggleClickListener(this,0));
        eraserTabLayout.setOnClickListener(new EraserClickListener(this,0));
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        stickerListener = new StickerDeselectListener(this);
        // The first fit also subtracts EditActivity.adHeight from the available height, in
        // addition to the 106dp.
        canvasView = new PreviewView(getContext(), sourceBitmap);
        canvasView.setCanvasMatrix(BitmapMatrixUtils.getFitMatrix(sourceBitmap, screenWidth, ((int) (screenHeight - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 106.0f, getResources().getDisplayMetrics())) - EditActivity.adHeight)));
        mainLayout.addView(canvasView);
        // A mutable copy is passed because addStickerFromBitmap recycles its argument. This keeps
        // sourceBitmap valid until loadOverlay replaces it.
        addStickerFromBitmap(sourceBitmap.copy(sourceBitmap.getConfig(), true));
        backgroundAdapter = new StickerAdapter(stickerItems, getActivity(), false, R.layout.item_frame_02);
        backgroundAdapter.listener = new PanelCallbackListener(this);
        // Runs after the adapter is created, because loadOverlay calls setSelectedPosition on it.
        // It also swaps sourceBitmap and the preview for the first overlay.
        loadOverlay(stickerItems.get(0), 0);
        backgroundRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        backgroundRecycler.setAdapter(backgroundAdapter);
        return view;
    }

    /**
     * Returns false until onCreateView has created stickerListener.
     */
    public final boolean hasStickerListener() {
        return stickerListener != null;
    }

    /**
     * Reads the eraser's bitmap and alpha before the eraser view is removed from stickerContainer.
     * It then hides the eraser panel.
     */
    public final void restoreSticker() {
        currentSticker.setBitmapSticker(eraserSticker.getSourceBitmap());
        currentSticker.bitmapChanged = true;
        currentSticker.setBitmapAlpha(eraserSticker.getBitmapAlpha());
        stickerEditEraserLayout.setVisibility(View.INVISIBLE);
        stickerContainer.removeView(eraserSticker);
    }

    /**
     * Returns all three tool tabs to the main icon tint and text colour. A tab can then be
     * highlighted again with TintHelper.setTintSelected and the selected_main colour.
     */
    public final void resetTabColors() {
        TintHelper.setTintMain(getActivity(), eraserCutView);
        TintHelper.setTintMain(getActivity(), redrawCutView);
        TintHelper.setTintMain(getActivity(), zoomCutView);
        eraserText.setTextColor(getActivity().getResources().getColor(R.color.text_main));
        redrawText.setTextColor(getActivity().getResources().getColor(R.color.text_main));
        zoomText.setTextColor(getActivity().getResources().getColor(R.color.text_main));
    }

    /**
     * Inner view that draws a single bitmap through a matrix. Each setter stores its value and
     * calls postInvalidate, which schedules a redraw and may be called from any thread.
     */
    public class PreviewView extends View {
        public Bitmap srcBitmap;
        public Matrix canvasMatrix = new Matrix();

        public PreviewView(Context context, Bitmap bitmap) {
            super(context);
            this.srcBitmap = bitmap;
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // With no bitmap set, only the base View drawing happens.
            if (srcBitmap != null) {
                canvas.drawBitmap(srcBitmap, canvasMatrix, null);
            }
        }

        public void setCanvasMatrix(Matrix matrix) {
            // Keeps a reference to the given Matrix itself, so later changes the caller makes to
            // that object show up on the next redraw.
            this.canvasMatrix = matrix;
            postInvalidate();
        }

        public void setSrcBitmap(Bitmap bitmap) {
            this.srcBitmap = bitmap;
            postInvalidate();
        }
    }

}
