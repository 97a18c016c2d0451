/*
 * Draws the picture dimmed, with the current result over it, through a fit matrix from the host
 * combined with a zoom matrix the user controls. Outside zoom mode, touches are mapped back into
 * bitmap pixels and painted as round, optionally soft strokes onto the erase or the restore layer.
 * When a stroke ends, a copy of that layer is pushed onto its history, and the undo and redo masks
 * and the listener are updated. getCropBitmap rebuilds the result on every draw, and only the
 * dimmed picture shows until setCropBitmap is called.
 */
package crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import listener.UndoListener;
import views.StickerView;

/**
 * Refines the free-crop cut-out with two brushes: Eraser takes pixels away, Restore paints the
 * full picture back. Each brush paints its own mask layer (source size) with its own history.
 * In zoom mode touches pan and zoom the view instead.
 */
public class CropView extends View {
    public View undoMask;
    public View redoMask;
    public boolean zoomMode;
    public boolean restoreMode;
    /**
     * Each history starts with one blank layer, so index 0 is the untouched state and undo is
     * offered only above it.
     */
    public List<Bitmap> eraseHistory = new ArrayList<>();
    /**
     * Index of the entry in eraseHistory that matches the current erase layer; restoreHistoryIndex
     * plays the same role for restoreHistory.
     */
    public int eraseHistoryIndex;
    public Bitmap eraseBitmap;
    public List<Bitmap> restoreHistory = new ArrayList<>();
    public int restoreHistoryIndex;
    public Bitmap restoreBitmap;
    public Path touchPath;
    public PointF touchPoint;

    /**
     * Taken from the sticker's bitmap. It sets the size of both layers and supplies the pixels
     * that Restore brings back.
     */
    private final Bitmap picture;
    /**
     * Kept only to be returned by getPath; this class never draws it.
     */
    private final Path lasso;
    private Bitmap cropBitmap;
    private UndoListener undoListener;
    private final Matrix fitMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    /**
     * Brush diameter in screen pixels; paintSegment divides it by the view scale to get bitmap
     * pixels.
     */
    private int strokeWidth = 1;
    /**
     * Expected range 0 to 100: 100 gives a hard brush edge, and lower values widen the blur.
     */
    private int hardness = 100;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint dimPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint brushOutline = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Holds bitmap coordinates while painting but screen coordinates while zooming, because both
     * modes share these fields.
     */
    private float lastX;
    private float lastY;
    private float lastSpan;

    public CropView(Context context, StickerView image, Path lasso) {
        super(context);
        this.picture = image.stickerBitmap;
        this.lasso = lasso;
        eraseBitmap = emptyLayer();
        // The history keeps a copy, so later strokes on eraseBitmap do not change the stored first
        // state.
        eraseHistory.add(eraseBitmap.copy(Bitmap.Config.ARGB_8888, true));
        restoreBitmap = emptyLayer();
        restoreHistory.add(restoreBitmap.copy(Bitmap.Config.ARGB_8888, true));
        // An alpha of 70 out of 255 shows the full picture faintly behind the result.
        dimPaint.setAlpha(70);
        brushOutline.setStyle(Paint.Style.STROKE);
        brushOutline.setStrokeWidth(2f);
        brushOutline.setColor(Color.WHITE);
    }

    public CropView(Context context, StickerView image) {
        this(context, image, null);
    }

    private Bitmap emptyLayer() {
        return Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
    }

    public void setCropBitmap(Bitmap cut) {
        this.cropBitmap = cut;
        invalidate();
    }

    public void setUndoListener(UndoListener listener) {
        this.undoListener = listener;
        updateUndoRedoState();
    }

    public void setupMatrix(Matrix fit) {
        fitMatrix.set(fit);
        zoomMatrix.reset();
        invalidate();
    }

    public void setBlurRadius(int hardness) {
        this.hardness = hardness;
    }

    public void setStrokeWidth(int size) {
        // Clamped to at least 1, so a size of 0 or below becomes a 1-pixel brush.
        this.strokeWidth = Math.max(1, size);
    }

    /**
     * Switching the brush also switches which history the undo and redo state is read from.
     */
    public void setRestore(boolean restore) {
        this.restoreMode = restore;
        updateUndoRedoState();
    }

    public Path getPath() {
        return lasso;
    }

    /** The cut-out less the erased pixels, plus the picture where pixels were restored. */
    public Bitmap getCropBitmap() {
        // Without a cut-out there is nothing to refine, and onDraw then shows only the dimmed
        // picture.
        if (cropBitmap == null) {
            return null;
        }
        Bitmap result = cropBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Paint dstOut = new Paint();
        // DST_OUT lowers the result's alpha by the erase layer's alpha, so a fully painted erase
        // pixel becomes transparent and a soft brush edge only partly.
        dstOut.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        canvas.drawBitmap(eraseBitmap, 0, 0, dstOut);
        // The restore layer is copied so that masking it with the picture leaves the layer itself
        // unchanged.
        Bitmap restored = restoreBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Paint srcIn = new Paint();
        srcIn.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // SRC_IN keeps picture pixels only where the restore layer has alpha, which gives the
        // picture cut to the shape of the restore strokes.
        new Canvas(restored).drawBitmap(picture, 0, 0, srcIn);
        // This is drawn after the erase step, so a pixel that was both erased and restored ends up
        // restored.
        canvas.drawBitmap(restored, 0, 0, null);
        return result;
    }

    public void updateUndoRedoState() {
        // Only the active brush's history counts; for example, a size of 3 with index 2 allows
        // undo but not redo.
        List<Bitmap> history = restoreMode ? restoreHistory : eraseHistory;
        int index = restoreMode ? restoreHistoryIndex : eraseHistoryIndex;
        boolean canUndo = index > 0;
        boolean canRedo = index < history.size() - 1;
        if (undoMask != null) {
            // Each mask view is hidden when its action is possible and shown when it is not.
            undoMask.setVisibility(canUndo ? View.GONE : View.VISIBLE);
        }
        if (redoMask != null) {
            redoMask.setVisibility(canRedo ? View.GONE : View.VISIBLE);
        }
        if (undoListener != null) {
            undoListener.onHistoryChanged(canUndo, canRedo);
        }
    }

    private Matrix viewMatrix() {
        // The fit matrix is applied first and the zoom after it, so zoom scales and pans in screen
        // space around the fitted picture.
        Matrix matrix = new Matrix(fitMatrix);
        matrix.postConcat(zoomMatrix);
        return matrix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.concat(viewMatrix());
        canvas.drawBitmap(picture, 0, 0, dimPaint);
        Bitmap result = getCropBitmap();
        if (result != null) {
            canvas.drawBitmap(result, 0, 0, bitmapPaint);
        }
        canvas.restore();
        if (touchPoint != null) {
            // Drawn after restore, in screen pixels, so the outline stays strokeWidth wide on
            // screen at any zoom.
            canvas.drawCircle(touchPoint.x, touchPoint.y, strokeWidth / 2f, brushOutline);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomMode) {
            return zoom(event);
        }
        // The touch is mapped into bitmap pixels through the inverse view matrix; for example, at
        // scale 2 with no offset, screen point (100, 60) becomes (50, 30).
        float[] point = {event.getX(), event.getY()};
        Matrix inverse = new Matrix();
        viewMatrix().invert(inverse);
        inverse.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchPath = new Path();
                touchPath.moveTo(point[0], point[1]);
                // A tap with no movement still paints a dot, because the same point is used for
                // both ends.
                paintSegment(point[0], point[1], point[0], point[1]);
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no preceding down leaves touchPath null and paints nothing.
                if (touchPath != null) {
                    touchPath.lineTo(point[0], point[1]);
                    paintSegment(lastX, lastY, point[0], point[1]);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchPath != null) {
                    // History is pushed once per stroke, on release, not once per segment.
                    pushHistory();
                }
                touchPath = null;
                touchPoint = null;
                invalidate();
                // Returns early so that the last point and the brush outline are not set again
                // after the stroke ends.
                return true;
            default:
                return true;
        }
        // lastX and lastY keep bitmap coordinates for the next segment, while touchPoint keeps the
        // raw screen point for the brush outline.
        lastX = point[0];
        lastY = point[1];
        touchPoint = new PointF(event.getX(), event.getY());
        invalidate();
        return true;
    }

    // Paints one piece of the stroke on the active layer, in bitmap pixels.
    private void paintSegment(float x0, float y0, float x1, float y1) {
        // A layer is made mutable before a Canvas is put on it, because Canvas requires a mutable
        // bitmap.
        if (restoreMode) {
            if (!restoreBitmap.isMutable()) {
                restoreBitmap = restoreBitmap.copy(Bitmap.Config.ARGB_8888, true);
            }
        } else if (!eraseBitmap.isMutable()) {
            eraseBitmap = eraseBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        float[] values = new float[9];
        viewMatrix().getValues(values);
        // The scale is the length of the matrix's first column, which stays correct under
        // rotation. For example, scale 2 and strokeWidth 40 give a 20-pixel brush in the bitmap,
        // which looks 40 pixels wide on screen.
        float scale = (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
        float diameter = strokeWidth / (scale > 0 ? scale : 1f);
        Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);
        brush.setColor(Color.BLACK);
        brush.setStyle(Paint.Style.STROKE);
        brush.setStrokeCap(Paint.Cap.ROUND);
        brush.setStrokeJoin(Paint.Join.ROUND);
        brush.setStrokeWidth(diameter);
        // The blur radius grows as hardness drops: hardness 10 and diameter 20 give 0.9 × 20 / 2 =
        // 9, while hardness 100 gives 0 and no blur filter.
        float blur = (100 - hardness) / 100f * diameter / 2f;
        if (blur > 0) {
            brush.setMaskFilter(new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL));
        }
        Path segment = new Path();
        segment.moveTo(x0, y0);
        // The small x offset gives the segment some length even when both ends coincide, as they
        // do for a tap.
        segment.lineTo(x1 + 0.01f, y1);
        new Canvas(restoreMode ? restoreBitmap : eraseBitmap).drawPath(segment, brush);
    }

    // Drops the entries after the current one and keeps a copy of the active layer as the last.
    private void pushHistory() {
        if (restoreMode) {
            // Redo entries past the current index are dropped first; for example, a size of 5 with
            // index 2 is trimmed to 3, and after the add the index is 3.
            while (restoreHistory.size() > restoreHistoryIndex + 1) {
                restoreHistory.remove(restoreHistory.size() - 1);
            }
            restoreHistory.add(restoreBitmap.copy(Bitmap.Config.ARGB_8888, true));
            restoreHistoryIndex = restoreHistory.size() - 1;
        } else {
            while (eraseHistory.size() > eraseHistoryIndex + 1) {
                eraseHistory.remove(eraseHistory.size() - 1);
            }
            eraseHistory.add(eraseBitmap.copy(Bitmap.Config.ARGB_8888, true));
            eraseHistoryIndex = eraseHistory.size() - 1;
        }
        updateUndoRedoState();
    }

    // One finger pans, two fingers zoom about their midpoint.
    private boolean zoom(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The span is recorded when the second finger lands, so the first two-finger move
                // has a value to compare with.
                lastSpan = span(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float span = span(event);
                    // A span of zero is skipped so the scale ratio never divides by zero.
                    if (lastSpan > 0) {
                        float midX = (event.getX(0) + event.getX(1)) / 2f;
                        float midY = (event.getY(0) + event.getY(1)) / 2f;
                        // Scales by the ratio of the spans about the fingers' midpoint; for
                        // example, a span of 200 after 100 doubles the zoom around that point.
                        zoomMatrix.postScale(span / lastSpan, span / lastSpan, midX, midY);
                    }
                    lastSpan = span;
                } else {
                    // With one finger, the view pans by the movement since the last event.
                    zoomMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left behind continues the pan from where it is.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            default:
                break;
        }
        return true;
    }

    private static float span(MotionEvent event) {
        // Reads only pointers 0 and 1; both callers run only when at least two pointers are down.
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
