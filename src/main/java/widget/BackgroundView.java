/*
 * Draws bitmap through matrix, which maps picture pixels to view pixels, and lets touch change
 * that matrix in place. ACTION_DOWN and ACTION_POINTER_UP record where the panning finger is. Each
 * move then either post-translates by that finger's travel since the last event or, with two or
 * more fingers, post-scales by the ratio of the new to the old finger spacing about their
 * midpoint. scale keeps the product of those zoom factors since setMatrixRoot last reset it to 1.
 * getCanvasMatrix hands out the live matrix object, so whoever holds it also sees later gestures.
 */
package widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture through a matrix (picture to view). With touch on, one finger pans it and two
 * fingers zoom it about their midpoint.
 */
public class BackgroundView extends View {
    public Bitmap bitmap;
    public Matrix matrix = new Matrix();
    public float scale = 1f;
    public float[] pivot = new float[2];
    public boolean touchEnabled = true;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public float lastX;
    public float lastY;
    public float lastSpacing;

    public BackgroundView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
    }

    public void setCanableTouch(boolean enabled) {
        this.touchEnabled = enabled;
    }

    /**
     * Copies m, so later changes to the caller's matrix do not move the picture.
     */
    public void setMatrixRoot(Matrix m) {
        matrix.set(m);
        // The new matrix becomes the reference, so the zoom product starts again from 1.
        scale = 1f;
        invalidate();
    }

    public void setBitmapOrigin(Bitmap b) {
        this.bitmap = b;
        invalidate();
    }

    public Bitmap getSrcBitmap() {
        return bitmap;
    }

    public Matrix getCanvasMatrix() {
        return matrix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            // Returning false on ACTION_DOWN means the view gets no later events of that gesture.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Spacing is taken between pointers 0 and 1 only, so a third finger does not
                // change it.
                lastSpacing = spacing(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float spacing = spacing(event);
                    // A zero spacing would divide by zero or collapse the matrix. Example: spacing
                    // going from 200 to 250 gives a factor of 1.25, a 25% zoom-in about the
                    // midpoint.
                    if (lastSpacing > 0f && spacing > 0f) {
                        float factor = spacing / lastSpacing;
                        pivot[0] = (event.getX(0) + event.getX(1)) / 2f;
                        pivot[1] = (event.getY(0) + event.getY(1)) / 2f;
                        scale *= factor;
                        matrix.postScale(factor, factor, pivot[0], pivot[1]);
                    }
                    // This is stored even when the guard skips scaling, so the next move compares
                    // against the current spacing.
                    lastSpacing = spacing;
                } else {
                    // One finger: the picture moves by the finger's delta, e.g. last (100, 100)
                    // and now (110, 95) shifts it by (10, -5).
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays down goes on panning from where it is.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            default:
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
