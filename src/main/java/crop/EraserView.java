/*
 * Collects touch points into an on-screen path while the finger moves and draws it as a white line
 * with a dark dashed line over it. On release with at least three points, the path is closed and
 * finishLasso maps it into bitmap pixels through the inverse of the fit matrix. finishLasso then
 * builds the cut-out, swaps the shown bitmap for a copy with the outside darkened and calls the
 * listener. setupMatrix must get the same mapping used to show the bitmap, or the cut will not
 * line up. resetCanvas and resetDrawing each clear only their own part of the state.
 */
package crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Free-crop lasso: the user draws a closed outline over the picture. On release the outline, in
 * bitmap pixels, and the cut-out inside it go to the listener.
 */
public class EraserView extends View {
    public Path touchPath;
    public Bitmap bitmap;
    /**
     * originalBitmap stays the untouched source, while bitmap is what gets drawn and becomes the
     * dimmed copy once a lasso completes.
     */
    public Bitmap originalBitmap;
    /**
     * Screen coordinates of the current stroke, used here only to count points before closing the
     * path.
     */
    public List<PointF> pathPoints = new ArrayList<>();
    /**
     * Set by a completed lasso; neither reset clears it.
     */
    public boolean isDrawn;

    private final EraserListener listener;
    private final Matrix fitMatrix = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // The closed lasso in bitmap pixels; null while none is complete.
    private Path lassoPath;

    public interface EraserListener {
        void onCropReady(Bitmap image, Bitmap cropBitmap, Path path);
    }

    public EraserView(Context context, Bitmap source, EraserListener listener) {
        super(context);
        this.originalBitmap = source;
        this.bitmap = source;
        this.listener = listener;
        // The width is 3 dp converted to pixels, so the line looks equally thick on any screen
        // density. The dashed line is half as wide, with dashes 3 line widths long and gaps 2 line
        // widths long.
        float lineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, getResources().getDisplayMetrics());
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(lineWidth / 2f);
        dashPaint.setColor(0xFF333333);
        dashPaint.setPathEffect(new DashPathEffect(new float[]{lineWidth * 3, lineWidth * 2}, 0));
    }

    public void setupMatrix(Matrix fit) {
        fitMatrix.set(fit);
        invalidate();
    }

    public Path getPath() {
        return lassoPath;
    }

    public void resetCanvas() {
        bitmap = originalBitmap;
        invalidate();
    }

    public void resetDrawing() {
        lassoPath = null;
        pathPoints.clear();
        touchPath = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bitmap is drawn through the fit matrix, while the stroke is already in screen pixels
        // and is drawn untransformed.
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, fitMatrix, bitmapPaint);
        }
        if (touchPath != null) {
            canvas.drawPath(touchPath, linePaint);
            canvas.drawPath(touchPath, dashPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch starts a new outline and drops the old points, but the previous
                // lasso result stays until a new one completes.
                pathPoints.clear();
                touchPath = new Path();
                touchPath.moveTo(x, y);
                pathPoints.add(new PointF(x, y));
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchPath != null) {
                    touchPath.lineTo(x, y);
                    pathPoints.add(new PointF(x, y));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchPath != null) {
                    pathPoints.add(new PointF(x, y));
                    touchPath.lineTo(x, y);
                    // Fewer than three points cannot enclose an area, so the path stays open and
                    // nothing is reported; a plain tap, for example, records only two points.
                    if (pathPoints.size() >= 3) {
                        touchPath.close();
                        finishLasso();
                    }
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    // Maps the stroke into bitmap pixels, cuts the picture out along it and dims the rest.
    private void finishLasso() {
        Matrix inverse = new Matrix();
        // The inverse turns screen points into bitmap pixels; for example, a fit scale of 0.5 maps
        // screen point (100, 50) to (200, 100).
        fitMatrix.invert(inverse);
        Path path = new Path();
        path.addPath(touchPath, inverse);
        lassoPath = path;

        int w = originalBitmap.getWidth();
        int h = originalBitmap.getHeight();
        // The cut-out has the full source size rather than the lasso's bounds, so it lines up
        // pixel for pixel with the source.
        Bitmap cropBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas cropCanvas = new Canvas(cropBitmap);
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setStyle(Paint.Style.FILL);
        // Filling with the default opaque paint gives the alpha shape, and SRC_IN then keeps
        // source pixels only inside it, with anti-aliased edges.
        cropCanvas.drawPath(path, fill);
        Paint srcIn = new Paint();
        srcIn.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        cropCanvas.drawBitmap(originalBitmap, 0, 0, srcIn);

        Bitmap shown = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas shownCanvas = new Canvas(shown);
        Path outside = new Path(path);
        // INVERSE_WINDING fills everything outside the outline, so only that area is darkened by
        // the semi-transparent black, and the inside stays as it was.
        outside.setFillType(Path.FillType.INVERSE_WINDING);
        Paint dim = new Paint(Paint.ANTI_ALIAS_FLAG);
        dim.setColor(0x99000000);
        shownCanvas.drawPath(outside, dim);
        bitmap = shown;
        isDrawn = true;
        // The listener gets the untouched source, the cut-out and the path in bitmap pixels.
        listener.onCropReady(originalBitmap, cropBitmap, path);
    }
}
