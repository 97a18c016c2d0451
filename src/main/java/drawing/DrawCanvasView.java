/*
 * Lets the user clone or restore parts of a bitmap that is shown through matrix, with touches
 * turned into bitmap coordinates through inverse. A stroke copies the last snapshot into
 * editedBitmap and paints segments on it through a shader. On release it pushes an immutable copy
 * onto historyBitmaps and shows it through notifyChanged. lastBitmap is the clone source and is
 * refreshed only between strokes. sourceBitmap is never drawn on; it feeds both restore mode and
 * the show-original view. setMatrixSetUp must follow any change of the display mapping, or touches
 * land on the wrong bitmap points.
 */
package drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import matrix.BitmapMatrixUtils;

/**
 * Clone-stamp canvas. Mode -1 picks the source point, -2 paints pixels copied from the source
 * point's offset, -3 paints the original back, -4 ignores touches (the picture was cleared).
 * Every finished stroke adds a snapshot to historyBitmaps.
 */
public class DrawCanvasView extends View {
    public int mode = -1;
    public Bitmap sourceBitmap;
    public Bitmap editedBitmap;
    public Bitmap lastBitmap;
    public Bitmap resultBitmap;
    public Canvas canvas;
    public List<Bitmap> historyBitmaps = new ArrayList<>();
    public boolean showOriginal;
    public View mask;
    /**
     * Maps bitmap coordinates to view coordinates. Both matrices start as identity and are kept in
     * step by setMatrixSetUp.
     */
    public Matrix matrix = new Matrix();
    public Matrix inverse = new Matrix();
    /**
     * Brush width is in view pixels; hardness is in percent, and 100 means no blur.
     */
    public float widthEraser = 32;
    public float hardnessEraser = 50;
    public Path path;
    public float[] sourcePoint;
    /**
     * Distance from the first touch of a clone stroke to the source point, in bitmap pixels.
     */
    public float[] offset;
    public boolean stroking;
    public float lastX, lastY;
    public Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public DrawCanvasView(Context context, Bitmap source) {
        super(context);
        sourceBitmap = source;
        editedBitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        canvas = new Canvas(editedBitmap);
        // The first snapshot is the untouched picture, so history starts non-empty, which
        // notifyChanged and onDraw rely on when they read its last entry.
        historyBitmaps.add(source.copy(Bitmap.Config.ARGB_8888, false));
        resultBitmap = historyBitmaps.get(0);
        lastBitmap = resultBitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    public void setMask(View mask) {
        this.mask = mask;
    }

    public void setMatrixSetUp(Matrix m) {
        matrix = new Matrix(m);
        matrix.invert(inverse);
        invalidate();
    }

    public float getWidthEraser() {
        return widthEraser;
    }

    public void setWidthEraser(float width) {
        widthEraser = width;
    }

    public float getHardnessErser() {
        return hardnessEraser;
    }

    public void setHardnessEraser(float hardness) {
        hardnessEraser = hardness;
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    /**
     * Empties the picture being edited.
     */
    public void clearCanvas() {
        // Only editedBitmap is emptied; historyBitmaps keeps its snapshots.
        editedBitmap.eraseColor(Color.TRANSPARENT);
    }

    public void commitCanvas() {
        resultBitmap = editedBitmap;
        invalidate();
    }

    /**
     * Shows the last snapshot; the undo cover stays over the button while there is nothing to
     * undo.
     */
    public void notifyChanged() {
        resultBitmap = historyBitmaps.get(historyBitmaps.size() - 1);
        if (mask != null) {
            mask.setVisibility(historyBitmaps.size() <= 1 ? View.VISIBLE : View.INVISIBLE);
        }
        invalidate();
    }

    /**
     * Drops the stroke in progress, the source point and its offset.
     */
    public void clearPaths() {
        path = null;
        stroking = false;
        sourcePoint = null;
        offset = null;
    }

    /**
     * Makes editedBitmap the picture being drawn on.
     */
    public void refresh() {
        // Canvas needs a mutable bitmap, so an immutable one, such as a history snapshot, is
        // copied first.
        if (!editedBitmap.isMutable()) {
            editedBitmap = editedBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        canvas = new Canvas(editedBitmap);
        lastBitmap = editedBitmap.copy(Bitmap.Config.ARGB_8888, false);
        resultBitmap = editedBitmap;
        invalidate();
    }

    public Bitmap getResultBitmap() {
        // Returns a mutable copy, so the caller can draw on it without altering history.
        return historyBitmaps.get(historyBitmaps.size() - 1).copy(Bitmap.Config.ARGB_8888, true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes whatever size the parent offers, regardless of the measure mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas c) {
        c.save();
        c.concat(matrix);
        Bitmap shown;
        if (showOriginal) {
            shown = sourceBitmap;
        } else if (stroking) {
            shown = editedBitmap;
        } else {
            shown = historyBitmaps.get(historyBitmaps.size() - 1);
        }
        c.drawBitmap(shown, 0, 0, bitmapPaint);
        if (mode == -1 && sourcePoint != null) {
            // marker of the source point: a circle with a cross
            float r = 12 / Math.max(0.01f, BitmapMatrixUtils.getScale(matrix));
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(r / 6);
            p.setColor(Color.WHITE);
            c.drawCircle(sourcePoint[0], sourcePoint[1], r, p);
            c.drawLine(sourcePoint[0] - r, sourcePoint[1], sourcePoint[0] + r, sourcePoint[1], p);
            c.drawLine(sourcePoint[0], sourcePoint[1] - r, sourcePoint[0], sourcePoint[1] + r, p);
        }
        c.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float[] pt = {event.getX(), event.getY()};
        // From here on, pt is in bitmap pixels.
        inverse.mapPoints(pt);
        switch (mode) {
            case -1:
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // Picking a new source drops the offset, so the next clone stroke measures it
                    // again from its first touch.
                    sourcePoint = pt;
                    offset = null;
                    invalidate();
                }
                return true;
            case -2:
            case -3:
                strokeTouch(event.getActionMasked(), pt[0], pt[1]);
                return true;
            default:
                return true;
        }
    }

    public void strokeTouch(int action, float x, float y) {
        if (action == MotionEvent.ACTION_DOWN) {
            // Clone needs a source point. Without one, stroking stays false and the move and up
            // events of this gesture are ignored.
            if (mode == -2 && sourcePoint == null) {
                return;
            }
            // Each stroke paints on a fresh copy of the last snapshot, so snapshots already in
            // history are not changed.
            editedBitmap = historyBitmaps.get(historyBitmaps.size() - 1).copy(Bitmap.Config.ARGB_8888, true);
            canvas = new Canvas(editedBitmap);
            if (mode == -2 && offset == null) {
                // Set only once per source point, so later strokes stay aligned. Source (100, 50)
                // and first touch (300, 200) give offset (-200, -150); the shader then paints, at
                // (300, 200), the pixel from (100, 50).
                offset = new float[]{sourcePoint[0] - x, sourcePoint[1] - y};
            }
            path = new Path();
            path.moveTo(x, y);
            lastX = x;
            lastY = y;
            stroking = true;
            // A segment a hundredth of a pixel long, so a tap without movement still leaves a
            // round dot.
            drawStroke(x + 0.01f, y);
            return;
        }
        if (!stroking) {
            return;
        }
        if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            drawStroke(x, y);
        }
        // A cancelled gesture draws no last segment but still commits what was painted.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            stroking = false;
            path = null;
            historyBitmaps.add(editedBitmap.copy(Bitmap.Config.ARGB_8888, false));
            notifyChanged();
            // The clone source is refreshed only here, so pixels painted during a stroke are not
            // cloned again within the same stroke.
            lastBitmap = resultBitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
    }

    /**
     * Paints the next segment of the stroke with a shader over the copy source: the last picture
     * shifted by the offset (clone) or the original (eraser).
     */
    public void drawStroke(float x, float y) {
        Path segment = new Path();
        segment.moveTo(lastX, lastY);
        segment.lineTo(x, y);
        path.lineTo(x, y);
        lastX = x;
        lastY = y;

        // Example: width 32 at scale 2 gives 16 bitmap pixels, and hardness 50 then gives blur 16
        // * 50 / 200 = 4.
        float width = widthEraser / Math.max(0.01f, BitmapMatrixUtils.getScale(matrix));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(width);
        float blur = width * (100 - hardnessEraser) / 200;
        if (hardnessEraser < 100 && blur > 0) {
            paint.setMaskFilter(new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL));
        }
        if (mode == -2) {
            BitmapShader shader = new BitmapShader(lastBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix shift = new Matrix();
            shift.setTranslate(-offset[0], -offset[1]);
            shader.setLocalMatrix(shift);
            paint.setShader(shader);
        } else {
            // No local matrix, so the original pixel at the same bitmap position comes back.
            paint.setShader(new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
        canvas.drawPath(segment, paint);
        invalidate();
    }
}
