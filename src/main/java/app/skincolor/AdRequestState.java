/*
 * Runs the skin or hair recolouring tool. TextureSource builds a greyscale copy of the source
 * photo tinted by the chosen colour, and strokePaint uses that copy as its shader, so strokes
 * drawn through canvas show the recoloured photo; erase-mode strokes use eraseStrokePaint instead.
 * A colour change rebuilds the texture and repaints the existing strokes in the new colour. Done
 * blends overlayBitmap onto a copy of the source at the slider's alpha, stores it as the
 * activity's current picture, and then closes through cancel, as Cancel does. The paints, canvas,
 * overlay and maxSize are not set by the constructor, so they must be ready before setColor,
 * onTouch or onClick run.
 */
package app.skincolor;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.editor.slimbody.StartPointSeekBar;
import com.live.face.sticker.check.build.utils.photo.SlimBodyActivity;

import app.ads.ui.ColorAdapter;
import frame.art.master.live.face.sticker.sweet.camera.R;

/**
 * Skin / hair colour tool of the slim-body screen (set up by ModeRunnable mode 3). Finger strokes
 * paint a recoloured copy of the photo onto a transparent overlay, or clear it in erase mode; Done
 * puts the overlay, at the slider's opacity, onto the picture.
 */
public class AdRequestState extends SlimBodyActivity.AdState implements View.OnClickListener, View.OnTouchListener {
    public SlimBodyActivity activity;
    public SlimBodyActivity.PreviewImageView canvasView;
    public ConstraintLayout bottomUtils;
    public FrameLayout cancelButton;
    public FrameLayout doneButton;
    public LinearLayout skinDrawer;
    public RelativeLayout colorPanel;
    public RelativeLayout seekbarLayout;
    public RecyclerView colorRecycler;
    public GridLayoutManager colorLayoutManager;
    public ColorAdapter skinAdapter;
    public ColorAdapter hairAdapter;
    public ColorAdapter.ColorSelectListener skinListener;
    public ColorAdapter.ColorSelectListener hairListener;
    public StartPointSeekBar seekBar;
    /**
     * Ranges from 0 to 255; SizeListenerState sets it from the 0 to 100 slider, and both the Done
     * blend and layers[1] use it.
     */
    public int alpha;
    public ImageView drawButton;
    public ImageView eraseButton;
    public ImageView colorButton;
    public ImageView closeButton;
    /**
     * mode is compared with these two values; the constructor starts it at redrawMode.
     */
    public int redrawMode = 0;
    public int eraseMode = 1;
    public int mode;
    public boolean colorPanelShown;
    public Object callback;
    public Paint strokePaint;
    public Paint eraseStrokePaint;
    public Paint dstInPaint;
    public Paint alphaPaint;
    public Paint currentPaint;
    public TextureSource textureSource = new TextureSource();
    public Bitmap overlayBitmap;
    public Bitmap sourceBitmap;
    public int maxSize;
    public Canvas canvas;
    /**
     * Index 1 is the painted layer whose alpha the opacity slider and hold-to-compare change.
     */
    public Drawable[] layers = new Drawable[2];
    /**
     * Previous stroke point in bitmap coordinates; the next segment starts here.
     */
    public float lastX, lastY;

    /**
     * The photo recoloured with one colour: its luminance times the colour.
     */
    public static class TextureSource {
        public Bitmap texture;

        /**
         * Zero saturation turns each pixel grey at its luminance, then the scale multiplies R, G
         * and B by the colour's channels over 255 and keeps alpha; e.g. colour 0xFFE1B899 turns a
         * grey of 128 into about 113, 92 and 77.
         */
        public void build(Bitmap source, int color) {
            ColorMatrix gray = new ColorMatrix();
            gray.setSaturation(0);
            ColorMatrix tint = new ColorMatrix();
            tint.setScale(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f, 1);
            // postConcat applies the tint after the grey step; in the other order the colour would
            // be greyed away.
            gray.postConcat(tint);
            // Same size as the source, so shader pixels line up one to one with the photo.
            texture = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(gray));
            new Canvas(texture).drawBitmap(source, 0, 0, paint);
        }
    }

    public AdRequestState(SlimBodyActivity activity, SlimBodyActivity.PreviewImageView canvasView) {
        this.activity = activity;
        this.canvasView = canvasView;
        this.sourceBitmap = activity.currentBitmap;
        this.callback = activity;
        this.mode = redrawMode;
        skinListener = new PaletteListener(ColorPalette.SKIN_COLORS);
        hairListener = new PaletteListener(ColorPalette.HAIR_COLORS);
        // Starts on swatch 1, because swatch 0 of each palette is the picker slot and holds 0.
        textureSource.build(sourceBitmap, activity.hairMode ? ColorPalette.HAIR_COLORS[1] : ColorPalette.SKIN_COLORS[1]);
    }

    /**
     * Swatch taps pick a palette colour; the picker slot hands over an ARGB colour.
     */
    public class PaletteListener implements ColorAdapter.ColorSelectListener {
        public final int[] colors;

        public PaletteListener(int[] colors) {
            this.colors = colors;
        }

        @Override
        public void onColorChanged(int position, int oldPosition) {
            // position indexes this listener's palette; oldPosition is ignored.
            setColor(colors[position]);
        }

        @Override
        public void onColorPicked(int color) {
            setColor(color);
        }
    }

    /**
     * New paint colour; what is already painted takes it too.
     */
    public void setColor(int color) {
        textureSource.build(sourceBitmap, color);
        // The shader samples the texture at bitmap coordinates, so a stroke at a point shows the
        // recoloured photo at that same point.
        strokePaint.setShader(new BitmapShader(textureSource.texture, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        // The mask is a copy of the current overlay drawn through alphaPaint, so it records where
        // strokes were painted.
        Bitmap mask = Bitmap.createBitmap(overlayBitmap.getWidth(), overlayBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(mask).drawBitmap(overlayBitmap, 0, 0, alphaPaint);
        // The layer is cleared and filled with the whole new texture, then the mask drawn through
        // dstInPaint trims it back to the old strokes, so what is already painted changes colour
        // in place.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.drawBitmap(textureSource.texture, 0, 0, null);
        canvas.drawBitmap(mask, 0, 0, dstInPaint);
        canvasView.invalidate();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The touch point, minus padding, goes back through the inverse image matrix into bitmap
        // pixels, so strokes land on the photo at any zoom.
        Matrix inverse = new Matrix();
        canvasView.getImageMatrix().invert(inverse);
        float[] pt = {event.getX() - canvasView.getPaddingLeft(), event.getY() - canvasView.getPaddingTop()};
        inverse.mapPoints(pt);
        // Stroke width is 4% of maxSize and is set on both paints at every event; e.g. a maxSize
        // of 2000 gives 80 px in bitmap space.
        float width = maxSize * 0.04f;
        strokePaint.setStrokeWidth(width);
        eraseStrokePaint.setStrokeWidth(width);
        // mode is read at every event, so switching to erase takes effect from the next touch
        // event.
        currentPaint = mode == eraseMode ? eraseStrokePaint : strokePaint;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = pt[0];
                lastY = pt[1];
                // A 0.01 px segment lets a plain tap leave a mark.
                canvas.drawLine(lastX, lastY, lastX + 0.01f, lastY, currentPaint);
                break;
            case MotionEvent.ACTION_MOVE:
            // UP also draws a segment, so the end of the stroke is kept.
            case MotionEvent.ACTION_UP:
                canvas.drawLine(lastX, lastY, pt[0], pt[1], currentPaint);
                lastX = pt[0];
                lastY = pt[1];
                break;
            default:
                break;
        }
        canvasView.invalidate();
        // Consumes every event, so the MOVE and UP that follow come back to this listener.
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v == activity.doneView || v == doneButton) {
            // Blends onto a mutable copy, leaving sourceBitmap for later texture builds.
            Bitmap result = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
            Paint paint = new Paint();
            // At alpha 0 the result equals the source; at 255 the overlay is drawn fully opaque.
            paint.setAlpha(alpha);
            new Canvas(result).drawBitmap(overlayBitmap, 0, 0, paint);
            activity.currentBitmap = result;
            // cancel then shows activity.currentBitmap, which is now the blended result.
            cancel();
        } else if (v == activity.cancelView || v == cancelButton) {
            cancel();
        } else if (v.getId() == R.id.fml_editor_skin_color_close) {
            colorPanel.setVisibility(View.INVISIBLE);
            colorPanelShown = false;
        }
    }

    /**
     * Closes the tool without applying what is painted.
     */
    @Override
    public void cancel() {
        // Hides every panel of the tool, puts the activity's current picture back on the view and
        // detaches the touch handler; nothing painted is applied here.
        skinDrawer.setVisibility(View.GONE);
        colorPanel.setVisibility(View.INVISIBLE);
        seekbarLayout.setVisibility(View.GONE);
        activity.hairPanel.setVisibility(View.GONE);
        // After Done this is the blended result; after Cancel it is the picture from before.
        canvasView.setImageBitmap(activity.currentBitmap);
        canvasView.setOnTouchInterface(null);
        activity.toolsVisible = true;
        activity.panelController.update();
    }
}
