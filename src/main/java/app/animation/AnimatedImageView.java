package app.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-layer brush canvas of the colour splash and the blur eraser: backgroundBitmap at the
 * bottom, foregroundBitmap on top where foregroundMask is opaque. Strokes erase the mask (the
 * background shows through) or paint it back, with undo/redo histories of the edited layer.
 */
public class AnimatedImageView extends View {
    public final Bitmap source;

    public boolean maskMode = true;
    public List<Bitmap> maskHistory = new ArrayList<>();
    public int maskHistoryIndex;
    /** 1 = the foreground layer is edited, anything else the background layer. */
    public int mode = 1;
    public Bitmap foregroundMask;
    public Bitmap backgroundMask;
    public List<Bitmap> bitmapHistory = new ArrayList<>();
    public int historyIndex;
    public Bitmap foregroundBitmap;
    public Bitmap backgroundBitmap;
    public Bitmap drawCache;
    public Bitmap overlayCache;
    public Path currentPath;
    public PointF currentPoint;

    /** true: strokes paint the mask back; false: strokes erase it. */
    public boolean restore;
    /** true: one finger paints; false: drag pans and pinch zooms. */
    public boolean canvasEnabled = true;
    public int blurRadius;
    /** Brush diameter in dp. */
    public int strokeWidth = 40;

    /** User zoom and pan on top of the fit-to-view matrix. */
    public Matrix zoomMatrix = new Matrix();
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The layers the caches were built from. */
    private Bitmap cachedForeground, cachedBackground, cachedForegroundMask, cachedBackgroundMask;
    private float lastX, lastY, lastSpan;

    public AnimatedImageView(Context context, Bitmap source, boolean splash) {
        super(context);
        this.source = source;
        backgroundBitmap = source;
        if (splash) {
            // The colour splash starts grey; erasing the mask brings the colour back.
            foregroundBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            ColorMatrix grey = new ColorMatrix();
            grey.setSaturation(0);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(grey));
            new Canvas(foregroundBitmap).drawBitmap(source, 0, 0, paint);
        } else {
            foregroundBitmap = source;
        }
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setRestore(boolean restore) {
        this.restore = restore;
    }

    public void setStateZoom(boolean canvasEnabled) {
        this.canvasEnabled = canvasEnabled;
    }

    /** Edge softness of the brush: a blur of radius / 2 dp, 0 = hard. */
    public void setBlurRadius(int radius) {
        blurRadius = radius;
    }

    public void setStrokeWidth(int width) {
        strokeWidth = width;
    }

    /** The mask and the first history entry are made on first use, so construction is cheap. */
    private void ensureMask() {
        if (foregroundMask == null) {
            foregroundMask = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            foregroundMask.eraseColor(Color.WHITE);
            maskHistory.add(foregroundMask.copy(Bitmap.Config.ARGB_8888, true));
            maskHistoryIndex = 0;
        }
        if (!maskMode && bitmapHistory.isEmpty()) {
            bitmapHistory.add(editedBitmap(false).copy(Bitmap.Config.ARGB_8888, true));
            historyIndex = 0;
        }
    }

    private Bitmap editedBitmap(boolean mask) {
        if (mask) {
            return mode == 1 ? foregroundMask : backgroundMask;
        }
        return mode == 1 ? foregroundBitmap : backgroundBitmap;
    }

    private void setEditedLayer(Bitmap layer) {
        if (maskMode) {
            if (mode == 1) {
                foregroundMask = layer;
            } else {
                backgroundMask = layer;
            }
        } else if (mode == 1) {
            foregroundBitmap = layer;
        } else {
            backgroundBitmap = layer;
        }
    }

    /** Fit-to-view matrix followed by the user's zoom and pan. */
    private Matrix displayMatrix() {
        Matrix matrix = new Matrix();
        if (getWidth() > 0 && getHeight() > 0) {
            float scale = Math.min((float) getWidth() / source.getWidth(), (float) getHeight() / source.getHeight());
            matrix.setScale(scale, scale);
            matrix.postTranslate((getWidth() - source.getWidth() * scale) / 2f, (getHeight() - source.getHeight() * scale) / 2f);
        }
        matrix.postConcat(zoomMatrix);
        return matrix;
    }

    /** Rebuilds the caches when they were cleared or any layer object changed. */
    private void buildCaches() {
        ensureMask();
        if (drawCache != null && overlayCache != null && cachedForeground == foregroundBitmap && cachedBackground == backgroundBitmap
                && cachedForegroundMask == foregroundMask && cachedBackgroundMask == backgroundMask) {
            return;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        Paint maskPaint = new Paint();
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        overlayCache = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas overlay = new Canvas(overlayCache);
        overlay.drawBitmap(foregroundBitmap, 0, 0, paint);
        overlay.drawBitmap(foregroundMask, 0, 0, maskPaint);
        drawCache = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(drawCache);
        if (backgroundMask != null) {
            canvas.saveLayer(null, null);
            canvas.drawBitmap(backgroundBitmap, 0, 0, paint);
            canvas.drawBitmap(backgroundMask, 0, 0, maskPaint);
            canvas.restore();
        } else {
            canvas.drawBitmap(backgroundBitmap, 0, 0, paint);
        }
        canvas.drawBitmap(overlayCache, 0, 0, paint);
        cachedForeground = foregroundBitmap;
        cachedBackground = backgroundBitmap;
        cachedForegroundMask = foregroundMask;
        cachedBackgroundMask = backgroundMask;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        buildCaches();
        canvas.drawBitmap(drawCache, displayMatrix(), new Paint(Paint.FILTER_BITMAP_FLAG));
    }

    /** The composite picture at the source's size. */
    public Bitmap getResultBitmap() {
        buildCaches();
        return drawCache.copy(Bitmap.Config.ARGB_8888, true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canvasEnabled) {
            return zoom(event);
        }
        ensureMask();
        Matrix inverse = new Matrix();
        Matrix display = displayMatrix();
        display.invert(inverse);
        float[] point = {event.getX(), event.getY()};
        inverse.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                Bitmap layer = editedBitmap(maskMode);
                if (layer == null) {
                    // A background without a mask is fully shown: its mask starts opaque.
                    layer = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                    layer.eraseColor(Color.WHITE);
                    setEditedLayer(layer);
                } else if (!layer.isMutable()) {
                    setEditedLayer(layer.copy(Bitmap.Config.ARGB_8888, true));
                }
                currentPath = new Path();
                currentPath.moveTo(point[0], point[1]);
                currentPoint = new PointF(point[0], point[1]);
                drawSegment(point[0], point[1], display);
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                if (currentPoint == null) {
                    return false;
                }
                currentPath.lineTo(point[0], point[1]);
                drawSegment(point[0], point[1], display);
                currentPoint.set(point[0], point[1]);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (currentPoint == null) {
                    return false;
                }
                // Entries after the current one are dropped; the new state becomes the last.
                List<Bitmap> history = maskMode ? maskHistory : bitmapHistory;
                int index = maskMode ? maskHistoryIndex : historyIndex;
                while (history.size() > index + 1) {
                    history.remove(history.size() - 1);
                }
                history.add(editedBitmap(maskMode).copy(Bitmap.Config.ARGB_8888, true));
                if (maskMode) {
                    maskHistoryIndex = history.size() - 1;
                } else {
                    historyIndex = history.size() - 1;
                }
                currentPath = null;
                currentPoint = null;
                return true;
            }
            default:
                return true;
        }
    }

    /** Draws the brush from the current point to (x, y) on the edited layer. */
    private void drawSegment(float x, float y, Matrix display) {
        float scale = display.mapRadius(1f);
        if (scale <= 0) {
            scale = 1;
        }
        // Width and softness are given in dp on the screen, so they are converted to bitmap pixels.
        float dpToBitmap = getResources().getDisplayMetrics().density / scale;
        strokePaint.setStrokeWidth(strokeWidth * dpToBitmap);
        strokePaint.setMaskFilter(blurRadius > 0 ? new BlurMaskFilter(blurRadius / 2f * dpToBitmap, BlurMaskFilter.Blur.NORMAL) : null);
        strokePaint.setShader(null);
        strokePaint.setXfermode(null);
        if (!restore) {
            strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else if (maskMode) {
            strokePaint.setColor(Color.WHITE);
        } else {
            strokePaint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
        Canvas canvas = new Canvas(editedBitmap(maskMode));
        canvas.drawLine(currentPoint.x, currentPoint.y, x, y, strokePaint);
        drawCache = null;
        overlayCache = null;
        invalidate();
    }

    /** One finger pans, two fingers zoom. */
    private boolean zoom(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        float span = 0;
        if (event.getPointerCount() > 1) {
            x = (event.getX(0) + event.getX(1)) / 2f;
            y = (event.getY(0) + event.getY(1)) / 2f;
            span = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                zoomMatrix.postTranslate(x - lastX, y - lastY);
                if (span > 0 && lastSpan > 0) {
                    zoomMatrix.postScale(span / lastSpan, span / lastSpan, x, y);
                }
                invalidate();
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        lastSpan = span;
        return true;
    }
}
