package y3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

/**
 * Shows the picture through a perspective warp: the horizontal degree narrows the right (or left)
 * edge, the vertical degree the bottom (or top) edge. Both degrees stay applied; the mode only
 * says which one the wheel edits.
 */
public class PerspectiveView extends View {
    public float horizontalDegree;
    public float verticalDegree;

    private final Bitmap bitmap;
    private final Matrix fitMatrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    // Without anti-aliasing a pixel is either covered by the warped picture or left transparent.
    private final Paint resultPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public PerspectiveView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
    }

    public void setMatrixSetUp(Matrix fit) {
        fitMatrix.set(fit);
        invalidate();
    }

    public void setMode(int mode) {
    }

    public void setHorizontalDegree(float degree) {
        horizontalDegree = Math.max(-30f, Math.min(30f, degree));
        invalidate();
    }

    public void setVerticalDegree(float degree) {
        verticalDegree = Math.max(-30f, Math.min(30f, degree));
        invalidate();
    }

    /** The warped picture at the source size; uncovered areas stay transparent. */
    public Bitmap getBitmap() {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(bitmap, getPerspectiveMatrix(), resultPaint);
        return result;
    }

    // Maps the bitmap corners to a quad: an edge shrinks to s = 1 - |d| / 60 of its length about
    // its midpoint, horizontal change first, then the vertical one.
    private Matrix getPerspectiveMatrix() {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        // Corners: top-left, top-right, bottom-right, bottom-left.
        float[] src = {0, 0, w, 0, w, h, 0, h};
        float[] dst = src.clone();
        float hs = 1f - Math.abs(horizontalDegree) / 60f;
        if (horizontalDegree > 0) {
            dst[3] = h / 2f * (1f - hs);
            dst[5] = h / 2f * (1f + hs);
        } else if (horizontalDegree < 0) {
            dst[1] = h / 2f * (1f - hs);
            dst[7] = h / 2f * (1f + hs);
        }
        float vs = 1f - Math.abs(verticalDegree) / 60f;
        if (verticalDegree > 0) {
            shrinkX(dst, 6, 4, vs);
        } else if (verticalDegree < 0) {
            shrinkX(dst, 0, 2, vs);
        }
        Matrix matrix = new Matrix();
        matrix.setPolyToPoly(src, 0, dst, 0, 4);
        return matrix;
    }

    // Shrinks the edge from corner a to corner b horizontally about its midpoint.
    private static void shrinkX(float[] points, int a, int b, float scale) {
        float mid = (points[a] + points[b]) / 2f;
        points[a] = mid + (points[a] - mid) * scale;
        points[b] = mid + (points[b] - mid) * scale;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.concat(fitMatrix);
        canvas.concat(getPerspectiveMatrix());
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();
    }
}
