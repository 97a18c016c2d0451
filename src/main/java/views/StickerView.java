/*
 * Draws one sticker bitmap over a photo and lets the user edit it by touch. On each draw,
 * getSavedStickerBitmap picks the tinted or plain bitmap and keeps a cached blurred copy of it.
 * That bitmap is drawn through drawMatrix, which applies the four-corner skew and then the display
 * matrix. onTouchEvent hit-tests the handles and the body against the same mapped corners, and it
 * writes every drag, pinch or resize straight into the display matrix. When a gesture ends, the
 * inherited touchUpCallback and the selection listener receive the one shared data object.
 */
package views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.textsticker.TextAndStickerViewSelectedListener;

import com.bramerel.editor.sticker.StickerData;
import com.bramerel.frame.collageFunction.textsticker.BaseData;

import decorate.DecorateView;

/**
 * Image sticker over a photo: one bitmap drawn through a display matrix, with opacity, blur, tint
 * and a four-corner skew. While selected it shows a border and its handles: delete (top left),
 * duplicate (top right) and resize/rotate (bottom right). One finger moves it, two fingers scale
 * and rotate it.
 */
public class StickerView extends DecorateView {

    public interface StickerEditModeListener {
        /**
         * The methods are empty defaults, so a listener overrides only the events it needs.
         */
        default void onStickerCreated(Bitmap bitmap, Matrix matrix) {
        }

        default void onStickerSelected(StickerView stickerView) {
        }

        default void onStickerDeselected(StickerView stickerView) {
        }
    }

    public interface StickerColorListener {
    }

    /**
     * The gesture in progress is held in touchMode. TOUCH_NONE means the current touch sequence is
     * not being handled, and the default branch of onTouchEvent then reports the event as
     * unconsumed.
     */
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_DRAG = 1;
    private static final int TOUCH_PINCH = 2;
    private static final int TOUCH_RESIZE = 3;

    public Bitmap stickerBitmap;
    // The untinted bitmap; the colour list's "none" goes back to it.
    public Bitmap defaultBitmap;
    /**
     * Tinted copy of the sticker, or null when untinted. When set, it takes precedence over
     * stickerBitmap in getSavedStickerBitmap.
     */
    public Bitmap colorBitmap;
    /**
     * The border and handles are drawn and hit-tested only while both this and inEdit are true.
     */
    public boolean showControls = true;
    public boolean inEdit = false;
    /**
     * When false, onTouchEvent declines every event, so touches reach the views below.
     */
    public boolean editable = true;
    // Set when the saved bitmap must be built again.
    public boolean bitmapChanged = true;
    public int skewMode;
    public float skewX, skewY;
    /**
     * Net quarter turns added by rotate().
     */
    public int rotationSteps;
    /**
     * Box blur radius in pixels, kept in 0..25 by setBlurSticker. A value of 0 draws the bitmap
     * unblurred.
     */
    public int blurLevel;
    public Paint stickerPaint;


    // Bitmap to view, without the skew.
    private final Matrix matrix = new Matrix();
    // Skew corners: src2 maps to dst2 before the display matrix.
    private float[] src2;
    private float[] dst2;
    /**
     * One instance is reused and handed out by both getStickerData and getData, so every caller
     * shares it.
     */
    private final StickerData data = new StickerData();

    private Bitmap addIcon, deleteIcon, resizeIcon;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private TextAndStickerViewSelectedListener textAndStickerListener;
    private StickerEditModeListener editModeListener;
    private View.OnTouchListener uiListener;

    /**
     * Cache of the last blurred bitmap, together with the source bitmap and blur level it was
     * built from.
     */
    private Bitmap savedBitmap, savedFrom;
    private int savedBlur;

    private int touchMode = TOUCH_NONE;
    /**
     * lastX/lastY hold the last drag point or the two-finger midpoint. lastDistance/lastAngle hold
     * the last finger spread and direction in degrees.
     */
    private float lastX, lastY, lastDistance, lastAngle;
    /**
     * View coordinates of the sticker centre, fixed for the length of a resize-handle drag.
     */
    private final float[] pivot = new float[2];

    public StickerView(Context context, Bitmap bitmap, Object unused, Bitmap deleteIcon, Bitmap resizeIcon,
                       String name, String filePath, int addIconRes, int deleteIconRes, int resizeIconRes) {
        super(context);
        this.stickerBitmap = bitmap;
        this.defaultBitmap = bitmap;
        stickerPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        stickerPaint.setAlpha(255);
        // Equal source and destination corners make the skew an identity transform until setSrc2
        // or setDst2 change them.
        src2 = corners(bitmap);
        dst2 = corners(bitmap);
        // A zero id keeps the given bitmap; a zero add id means no duplicate handle.
        this.addIcon = addIconRes != 0 ? BitmapFactory.decodeResource(getResources(), addIconRes) : null;
        this.deleteIcon = deleteIconRes != 0 ? BitmapFactory.decodeResource(getResources(), deleteIconRes) : deleteIcon;
        this.resizeIcon = resizeIconRes != 0 ? BitmapFactory.decodeResource(getResources(), resizeIconRes) : resizeIcon;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        // The border is 2 dp wide: it is scaled by screen density so it looks the same on every
        // display.
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public StickerView(Context context, Bitmap bitmap, Object unused, Bitmap deleteIcon, Bitmap resizeIcon,
                       String name, String filePath, int addIconRes, int deleteIconRes) {
        // Passes 0 for the resize resource, so the given resizeIcon bitmap is used.
        this(context, bitmap, unused, deleteIcon, resizeIcon, name, filePath, addIconRes, deleteIconRes, 0);
    }

    /**
     * Corners are x,y pairs in the order top-left, top-right, bottom-right, bottom-left. onDraw
     * and onTouchEvent rely on this order to place the delete, duplicate and resize handles.
     */
    private static float[] corners(Bitmap bitmap) {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        return new float[]{0, 0, w, 0, w, h, 0, h};
    }

    public void setTextAndStickerSelectedListner(TextAndStickerViewSelectedListener listener) {
        this.textAndStickerListener = listener;
    }

    public void setStickerViewEditModeListener(StickerEditModeListener listener) {
        this.editModeListener = listener;
    }

    public void setUiListener(View.OnTouchListener listener) {
        this.uiListener = listener;
    }

    /**
     * The bitmap as drawn before skew and opacity: the tinted or plain bitmap, blurred by
     * blurLevel.
     */
    public Bitmap getSavedStickerBitmap() {
        Bitmap source = colorBitmap != null ? colorBitmap : stickerBitmap;
        if (blurLevel <= 0) {
            return source;
        }
        // Rebuilds when there is no cache, a setter flagged a change, the source is a different
        // object, or the level moved. Comparing the source by identity catches a newly chosen tint
        // even after bitmapChanged was cleared.
        if (savedBitmap == null || bitmapChanged || savedFrom != source || savedBlur != blurLevel) {
            savedBitmap = blur(source, blurLevel);
            savedFrom = source;
            savedBlur = blurLevel;
            bitmapChanged = false;
        }
        return savedBitmap;
    }

    /**
     * Box blur of the given radius on premultiplied colours; pixels outside the bitmap count as
     * transparent.
     */
    private static Bitmap blur(Bitmap source, int radius) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        // getPixels returns unpremultiplied ARGB ints, one per pixel, row by row.
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[][] channels = new int[4][w * h];
        // Premultiplying by alpha keeps transparent pixels from adding colour to their neighbours.
        // For example, alpha 128 with red 255 stores red as 128.
        for (int i = 0; i < pixels.length; i++) {
            int a = pixels[i] >>> 24;
            channels[0][i] = a;
            channels[1][i] = ((pixels[i] >> 16) & 0xff) * a / 255;
            channels[2][i] = ((pixels[i] >> 8) & 0xff) * a / 255;
            channels[3][i] = (pixels[i] & 0xff) * a / 255;
        }
        // The sum is divided by the full window even at the edges. Neighbours outside the bitmap
        // count as zero, so border pixels fade out.
        int window = 2 * radius + 1;
        int[] tmp = new int[w * h];
        for (int[] channel : channels) {
            // The horizontal pass reads the channel and writes tmp.
            for (int y = 0; y < h; y++) {
                int sum = 0;
                for (int x = -radius; x <= radius; x++) {
                    if (x >= 0 && x < w) sum += channel[y * w + x];
                }
                // After writing x, the window slides: pixel x-radius leaves and pixel x+radius+1
                // enters. With radius 2, the first sum covers only pixels 0..2, because -2 and -1
                // fall outside.
                for (int x = 0; x < w; x++) {
                    tmp[y * w + x] = sum / window;
                    int out = x - radius;
                    int in = x + radius + 1;
                    if (out >= 0) sum -= channel[y * w + out];
                    if (in < w) sum += channel[y * w + in];
                }
            }
            // The vertical pass reads tmp and writes back into the channel, the same sliding
            // window run down each column.
            for (int x = 0; x < w; x++) {
                int sum = 0;
                for (int y = -radius; y <= radius; y++) {
                    if (y >= 0 && y < h) sum += tmp[y * w + x];
                }
                for (int y = 0; y < h; y++) {
                    channel[y * w + x] = sum / window;
                    int out = y - radius;
                    int in = y + radius + 1;
                    if (out >= 0) sum -= tmp[out * w + x];
                    if (in < h) sum += tmp[in * w + x];
                }
            }
        }
        // Undoes the premultiply. The 255 cap guards against integer rounding pushing a colour
        // over one byte. Fully transparent results become 0.
        for (int i = 0; i < pixels.length; i++) {
            int a = channels[0][i];
            if (a == 0) {
                pixels[i] = 0;
            } else {
                int r = Math.min(255, channels[1][i] * 255 / a);
                int g = Math.min(255, channels[2][i] * 255 / a);
                int b = Math.min(255, channels[3][i] * 255 / a);
                pixels[i] = (a << 24) | (r << 16) | (g << 8) | b;
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    public void setMatix(Matrix m) {
        // Copies the values, so later changes to m do not move the sticker.
        matrix.set(m);
        invalidate();
    }

    @Override
    public void setMatrix(Matrix m) {
        setMatix(m);
    }

    public Matrix getStickerMatrix() {
        // Returns a copy, so changing it does not affect the sticker.
        return new Matrix(matrix);
    }

    /**
     * The live display matrix; callers that change it call refresh() afterwards.
     */
    public Matrix getCanvasMatrix() {
        return matrix;
    }

    public void refresh() {
        invalidate();
    }

    public void setViewSelected(boolean selected) {
        inEdit = selected;
        invalidate();
    }

    @Override
    public boolean isDecorateViewSelected() {
        return inEdit;
    }

    @Override
    public void setDecorateViewSelected(boolean selected) {
        setViewSelected(selected);
    }

    public void setBitmapAlpha(int alpha) {
        // Only the sticker bitmap uses stickerPaint. The border and handles keep full opacity.
        stickerPaint.setAlpha(alpha);
        invalidate();
    }

    public int getBitmapAlpha() {
        return stickerPaint.getAlpha();
    }

    public void setBlurSticker(int blur) {
        // Clamps to 0..25, so 40 becomes 25 and -3 becomes 0. bitmapChanged forces
        // getSavedStickerBitmap to blur again.
        blurLevel = Math.max(0, Math.min(25, blur));
        bitmapChanged = true;
        invalidate();
    }

    public int getBlurSticker() {
        return blurLevel;
    }

    public void setStickerSource(Bitmap bitmap) {
        // A bitmap of another size takes new skew corners; the display matrix stays.
        if (stickerBitmap == null || bitmap.getWidth() != stickerBitmap.getWidth() || bitmap.getHeight() != stickerBitmap.getHeight()) {
            src2 = corners(bitmap);
            dst2 = corners(bitmap);
        }
        stickerBitmap = bitmap;
        defaultBitmap = bitmap;
        // A new source drops any tint, and the new bitmap also becomes the untinted default.
        colorBitmap = null;
        bitmapChanged = true;
        invalidate();
    }

    public void setBitmapSticker(Bitmap bitmap) {
        setStickerSource(bitmap);
    }

    /**
     * The tinted bitmap to show; null or the default bitmap shows it untinted.
     */
    public void setColorBitmap(Bitmap bitmap) {
        // Compared by identity: only the default bitmap object itself clears the tint.
        colorBitmap = bitmap == defaultBitmap ? null : bitmap;
        bitmapChanged = true;
        invalidate();
    }

    public void rotate(float degrees) {
        // The bitmap centre is mapped through the display matrix only, and the turn is applied in
        // view coordinates about that point.
        float[] centre = {stickerBitmap.getWidth() / 2f, stickerBitmap.getHeight() / 2f};
        matrix.mapPoints(centre);
        matrix.postRotate(degrees, centre[0], centre[1]);
        // Counts rounded quarter turns. For example, 90 adds 1, -90 subtracts 1, and 30 adds 0.
        rotationSteps += Math.round(degrees / 90f);
        invalidate();
    }

    /**
     * Mirrors the sticker in its own axes: (-1, 1) left to right, (1, -1) top to bottom.
     */
    public void flip(float sx, float sy) {
        // Pre-scaling applies the mirror in bitmap coordinates before the display matrix. The
        // pivot is the bitmap centre, so the sticker stays in place whatever its rotation.
        matrix.preScale(sx, sy, stickerBitmap.getWidth() / 2f, stickerBitmap.getHeight() / 2f);
        invalidate();
    }

    public float[] getSrc2() {
        // The getters and setters both copy, so no outside array ever aliases the corners used for
        // drawing.
        return src2.clone();
    }

    public void setSrc2(float[] src) {
        src2 = src.clone();
        invalidate();
    }

    public float[] getDst2() {
        return dst2.clone();
    }

    public void setDst2(float[] dst) {
        dst2 = dst.clone();
        invalidate();
    }

    // Skew, then the display matrix.
    private Matrix drawMatrix() {
        Matrix m = new Matrix();
        // Four point pairs give a full perspective mapping of the source quad onto the destination
        // quad. A new Matrix is built on each call.
        m.setPolyToPoly(src2, 0, dst2, 0, 4);
        m.postConcat(matrix);
        return m;
    }

    public StickerData getStickerData() {
        // left and top stay 0 because the matrix already carries the whole placement.
        data.matrix.set(drawMatrix());
        data.left = 0;
        data.top = 0;
        return data;
    }

    @Override
    public BaseData getData() {
        return data;
    }

    private float[] mappedCorners() {
        // Returns the bitmap's corners in view coordinates, in the same order as corners().
        float[] pts = corners(stickerBitmap);
        drawMatrix().mapPoints(pts);
        return pts;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = getSavedStickerBitmap();
        // Draws nothing while there is no bitmap or it has been recycled.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        canvas.save();
        // After concat, the bitmap is drawn at (0, 0) in its own coordinates.
        canvas.concat(drawMatrix());
        canvas.drawBitmap(bitmap, 0, 0, stickerPaint);
        canvas.restore();
        // The border and handles are drawn after restore, in view coordinates. Icons therefore
        // keep their pixel size and are never skewed or rotated.
        if (inEdit && showControls) {
            float[] c = mappedCorners();
            Path border = new Path();
            border.moveTo(c[0], c[1]);
            border.lineTo(c[2], c[3]);
            border.lineTo(c[4], c[5]);
            border.lineTo(c[6], c[7]);
            border.close();
            canvas.drawPath(border, borderPaint);
            // Each icon is centred on its mapped corner. A null icon is skipped, which is how a
            // zero add id hides the duplicate handle.
            drawHandle(canvas, deleteIcon, c[0], c[1]);
            drawHandle(canvas, addIcon, c[2], c[3]);
            drawHandle(canvas, resizeIcon, c[4], c[5]);
        }
    }

    private static void drawHandle(Canvas canvas, Bitmap icon, float x, float y) {
        if (icon != null) {
            canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight() / 2f, null);
        }
    }

    private static boolean onHandle(Bitmap icon, float hx, float hy, float x, float y) {
        if (icon == null) {
            return false;
        }
        // The hit radius is 0.6 of the icon's longer side, so a 40×40 icon answers within 24 px of
        // its centre.
        float radius = Math.max(icon.getWidth(), icon.getHeight()) * 0.6f;
        return Math.hypot(x - hx, y - hy) <= radius;
    }

    private boolean isInside(float x, float y) {
        // The touch is mapped back into bitmap coordinates and tested against the bitmap
        // rectangle. A matrix that cannot be inverted, such as one scaled to zero, reports no hit.
        Matrix inverse = new Matrix();
        if (!drawMatrix().invert(inverse)) {
            return false;
        }
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= stickerBitmap.getWidth() && p[1] <= stickerBitmap.getHeight();
    }

    private void startTwoFingers(float x0, float y0, float x1, float y1) {
        // Records spread, direction and midpoint as the baseline for the next move. A resize calls
        // this with the pivot as the first point.
        lastDistance = (float) Math.hypot(x1 - x0, y1 - y0);
        lastAngle = (float) Math.toDegrees(Math.atan2(y1 - y0, x1 - x0));
        lastX = (x0 + x1) / 2f;
        lastY = (y0 + y1) / 2f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!editable) {
            return false;
        }
        // The UI listener sees every event before this view handles it, and its return value is
        // ignored.
        if (uiListener != null) {
            uiListener.onTouch(this, event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                touchMode = TOUCH_NONE;
                // Handles are tested only while they are visible, in the order delete, duplicate,
                // resize. A touch where two overlap goes to the earlier one.
                if (inEdit && showControls) {
                    float[] c = mappedCorners();
                    if (onHandle(deleteIcon, c[0], c[1], x, y)) {
                        // Removes this view from its parent, then reports deselection.
                        if (getParent() instanceof ViewGroup) {
                            ((ViewGroup) getParent()).removeView(this);
                        }
                        if (editModeListener != null) {
                            editModeListener.onStickerDeselected(this);
                        }
                        return true;
                    }
                    if (onHandle(addIcon, c[2], c[3], x, y)) {
                        if (editModeListener != null) {
                            Bitmap bitmap = getSavedStickerBitmap();
                            // The listener receives a mutable copy of the blurred, tinted bitmap
                            // and a copy of the display matrix, so the new sticker shares no state
                            // with this one.
                            editModeListener.onStickerCreated(bitmap.copy(Bitmap.Config.ARGB_8888, true), new Matrix(matrix));
                        }
                        return true;
                    }
                    if (onHandle(resizeIcon, c[4], c[5], x, y)) {
                        // The resize handle scales and rotates about the sticker centre.
                        pivot[0] = stickerBitmap.getWidth() / 2f;
                        pivot[1] = stickerBitmap.getHeight() / 2f;
                        // The pivot is the sticker's centre mapped through the full draw matrix,
                        // so skew is included.
                        drawMatrix().mapPoints(pivot);
                        startTwoFingers(pivot[0], pivot[1], x, y);
                        touchMode = TOUCH_RESIZE;
                        return true;
                    }
                }
                // A touch on the body selects this sticker and starts a drag.
                if (isInside(x, y)) {
                    if (getParent() instanceof ViewGroup) {
                        ViewGroup parent = (ViewGroup) getParent();
                        // Clears the selection on every sibling StickerView, so at most one in
                        // this parent shows its controls.
                        for (int i = 0; i < parent.getChildCount(); i++) {
                            View child = parent.getChildAt(i);
                            if (child != this && child instanceof StickerView) {
                                ((StickerView) child).setViewSelected(false);
                            }
                        }
                    }
                    setViewSelected(true);
                    showControls = true;
                    if (textAndStickerListener != null) {
                        textAndStickerListener.onStickerFocused(this);
                    }
                    if (editModeListener != null) {
                        editModeListener.onStickerSelected(this);
                    }
                    touchMode = TOUCH_DRAG;
                    lastX = x;
                    lastY = y;
                    return true;
                }
                // A touch outside deselects the sticker and returns false. The gesture then goes
                // to other views, and this view receives no more events from it.
                if (inEdit) {
                    setViewSelected(false);
                    if (editModeListener != null) {
                        editModeListener.onStickerDeselected(this);
                    }
                }
                return false;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger during a drag starts a pinch. Other pointer counts leave the
                // mode unchanged.
                if (touchMode == TOUCH_DRAG && event.getPointerCount() == 2) {
                    startTwoFingers(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    touchMode = TOUCH_PINCH;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == TOUCH_DRAG) {
                    // getX/getY read pointer 0, so the sticker follows the first finger by the
                    // step since the last move.
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                } else if (touchMode == TOUCH_PINCH && event.getPointerCount() >= 2) {
                    float x0 = event.getX(0), y0 = event.getY(0), x1 = event.getX(1), y1 = event.getY(1);
                    float distance = (float) Math.hypot(x1 - x0, y1 - y0);
                    float angle = (float) Math.toDegrees(Math.atan2(y1 - y0, x1 - x0));
                    float midX = (x0 + x1) / 2f;
                    float midY = (y0 + y1) / 2f;
                    // Scale and rotate about the previous midpoint, then move by the midpoint's
                    // shift, then take the new baseline. For example, fingers going from 100 to
                    // 150 px apart give scale 1.5. The lastDistance check avoids dividing by zero
                    // when the fingers touch.
                    if (lastDistance > 0) {
                        matrix.postScale(distance / lastDistance, distance / lastDistance, lastX, lastY);
                    }
                    matrix.postRotate(angle - lastAngle, lastX, lastY);
                    matrix.postTranslate(midX - lastX, midY - lastY);
                    startTwoFingers(x0, y0, x1, y1);
                    invalidate();
                } else if (touchMode == TOUCH_RESIZE) {
                    float distance = (float) Math.hypot(x - pivot[0], y - pivot[1]);
                    float angle = (float) Math.toDegrees(Math.atan2(y - pivot[1], x - pivot[0]));
                    // The pivot stays fixed: dragging from 100 to 120 px away scales by 1.2, and
                    // moving from 30° to 40° turns by 10°. A zero distance is skipped, so the
                    // matrix is never scaled to nothing.
                    if (lastDistance > 0 && distance > 0) {
                        matrix.postScale(distance / lastDistance, distance / lastDistance, pivot[0], pivot[1]);
                    }
                    matrix.postRotate(angle - lastAngle, pivot[0], pivot[1]);
                    lastDistance = distance;
                    lastAngle = angle;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                if (touchMode == TOUCH_PINCH) {
                    // The finger that stays goes on dragging.
                    int remaining = event.getActionIndex() == 0 ? 1 : 0;
                    lastX = event.getX(remaining);
                    lastY = event.getY(remaining);
                    touchMode = TOUCH_DRAG;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Listeners hear only about gestures this view handled, and each gets the shared
                // data object.
                if (touchMode != TOUCH_NONE) {
                    if (touchUpCallback != null) {
                        touchUpCallback.onDataLoaded(getData());
                    }
                    if (textAndStickerListener != null) {
                        textAndStickerListener.onDataUpdated(getData());
                    }
                }
                touchMode = TOUCH_NONE;
                return true;
            default:
                // Other actions are consumed only while a gesture is active.
                return touchMode != TOUCH_NONE;
        }
    }
}
