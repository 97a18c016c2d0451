/*
 * Draws baseBitmap with the scaled overlay blended over it in SCREEN mode, all through fitMatrix,
 * which maps picture pixels onto the view. compose is shared by onDraw and getBgBitmap, so the
 * screen and the exported picture use the same blend; the export leaves out fitMatrix and so comes
 * out at the base's own resolution. An overlay shows only after setOverlayBitmap and then
 * updateOverlay. None of the setters invalidate, so callers must ask for a redraw.
 */
package widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;

/**
 * Shows the base picture with an overlay picture stretched over it, blended in screen mode at an
 * adjustable alpha.
 */
public class OverlayView extends View {
    public final Matrix fitMatrix;
    public final Bitmap baseBitmap;
    public Bitmap overlayBitmap;
    /** The overlay scaled to the base's size; made by updateOverlay. */
    public Bitmap scaledOverlay;
    public float alpha = 255;

    public OverlayView(Context context, Matrix fitMatrix, Bitmap base) {
        super(context);
        this.fitMatrix = fitMatrix;
        this.baseBitmap = base;
    }

    public void setOverlayBitmap(Bitmap bitmap) {
        overlayBitmap = bitmap;
    }

    public void updateOverlay() {
        // The overlay is stretched to exactly the base's width and height, ignoring aspect ratio,
        // so it lines up pixel for pixel at (0, 0); a null overlay clears scaledOverlay.
        scaledOverlay = overlayBitmap == null ? null
                : Bitmap.createScaledBitmap(overlayBitmap, baseBitmap.getWidth(), baseBitmap.getHeight(), true);
    }

    /** Overlay alpha, 0..255. */
    public void setAlphaBitmap(float alpha) {
        this.alpha = alpha;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view takes the full size offered by both specs, whatever their mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.concat(fitMatrix);
        compose(canvas);
        canvas.restore();
    }

    private void compose(Canvas canvas) {
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(baseBitmap, 0, 0, paint);
        if (scaledOverlay != null) {
            // The float alpha is rounded for the paint, e.g. 127.6 becomes 128.
            paint.setAlpha(Math.round(alpha));
            // SCREEN only lightens: each channel becomes s + d − s·d, so black parts of the
            // overlay leave the base unchanged.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
            canvas.drawBitmap(scaledOverlay, 0, 0, paint);
        }
    }

    /** The blended picture at the base's resolution. */
    public Bitmap getBgBitmap() {
        Bitmap result = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        compose(new Canvas(result));
        return result;
    }
}
