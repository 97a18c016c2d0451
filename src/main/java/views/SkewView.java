/*
 * Draws one sticker's bitmap warped onto a four-corner quad and lets the user drag each corner
 * with a finger. The quad lives in the sticker's own coordinates, in both dstPoints (flat x, y
 * pairs) and points (one row per corner), and targetView's canvas matrix carries it to the screen
 * for drawing and touch hit-testing. A drag converts the finger back into sticker coordinates,
 * writes the corner into both arrays and pushes srcPoints and dstPoints to the sticker, so the
 * sticker and this overlay redraw with the same warp.
 */
package views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

/**
 * Perspective overlay of one image sticker: the sticker's bitmap with a handle on each corner.
 * Dragging a handle moves that corner of the sticker.
 */
public class SkewView extends View {

    public StickerView targetView;
    // Corners of the bitmap, and where each one is drawn in the sticker's own coordinates.
    public float[] srcPoints;
    public float[] dstPoints;
    /**
     * Holds the same corners as dstPoints in the same order. Handles come from points and the
     * bitmap from dstPoints, so both must be written together.
     */
    public float[][] points = new float[4][2];

    private final Bitmap bitmap;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;
    private final float touchRadius;

    private int activeHandle = -1;
    private float offsetX, offsetY;

    public SkewView(Context context, StickerView target, Bitmap bitmap) {
        super(context);
        this.targetView = target;
        this.bitmap = bitmap;
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        // Corner order is top-left, top-right, bottom-right, bottom-left, for example
        // {0,0,200,0,200,100,0,100} for a 200×100 bitmap. setPolyToPoly pairs corner i here with
        // corner i of dstPoints.
        srcPoints = new float[]{0, 0, w, 0, w, h, 0, h};
        // ACTION_MOVE writes into this array and then hands it back through setDst2.
        dstPoints = target.getDst2();
        for (int i = 0; i < 4; i++) {
            points[i][0] = dstPoints[2 * i];
            points[i][1] = dstPoints[2 * i + 1];
        }
        // Sizes are in dp. At density 2 the handles are drawn with a 24 px radius and grab from up
        // to 60 px.
        float density = getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        touchRadius = 30 * density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        linePaint.setColor(Color.WHITE);
        handlePaint.setColor(Color.WHITE);
    }

    /**
     * Alpha (0–255) fades only the bitmap. The outline and handles use their own paints.
     */
    public void setBitmapAlpha(int alpha) {
        bitmapPaint.setAlpha(alpha);
        invalidate();
    }

    public int getBitmapAlpha() {
        return bitmapPaint.getAlpha();
    }

    // Corners on screen: the skew points through the sticker's matrix.
    private float[] mappedPoints() {
        float[] pts = new float[8];
        for (int i = 0; i < 4; i++) {
            pts[2 * i] = points[i][0];
            pts[2 * i + 1] = points[i][1];
        }
        // mapPoints rewrites pts in place, and pts is a fresh copy, so points stays in sticker
        // coordinates.
        targetView.getCanvasMatrix().mapPoints(pts);
        return pts;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Matrix m = new Matrix();
        m.setPolyToPoly(srcPoints, 0, dstPoints, 0, 4);
        // The sticker's matrix is applied after the warp, so pixels go bitmap, then sticker
        // coordinates, then screen, the same path mappedPoints gives the handles.
        m.postConcat(targetView.getCanvasMatrix());
        canvas.save();
        canvas.concat(m);
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        // Restoring first keeps the outline width and handle radius unwarped.
        canvas.restore();
        float[] c = mappedPoints();
        Path outline = new Path();
        outline.moveTo(c[0], c[1]);
        outline.lineTo(c[2], c[3]);
        outline.lineTo(c[4], c[5]);
        outline.lineTo(c[6], c[7]);
        outline.close();
        canvas.drawPath(outline, linePaint);
        for (int i = 0; i < 4; i++) {
            canvas.drawCircle(c[2 * i], c[2 * i + 1], handleRadius, handlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // A touch that lands away from every handle leaves nothing to drag.
                activeHandle = -1;
                float[] c = mappedPoints();
                // The search starts at touchRadius, so only handles that close can win, and each
                // closer one replaces it. With a 60 px radius and handles at 40 and 25 px, the 25
                // px handle is chosen.
                float best = touchRadius;
                for (int i = 0; i < 4; i++) {
                    float d = (float) Math.hypot(c[2 * i] - x, c[2 * i + 1] - y);
                    if (d <= best) {
                        best = d;
                        activeHandle = i;
                        // The handle keeps its distance to the finger while it is dragged.
                        offsetX = c[2 * i] - x;
                        offsetY = c[2 * i + 1] - y;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:
                if (activeHandle >= 0) {
                    Matrix inverse = new Matrix();
                    // If the sticker matrix cannot be inverted, the move is skipped and the corner
                    // stays put.
                    if (targetView.getCanvasMatrix().invert(inverse)) {
                        // Adding the grab offset keeps the handle where it was relative to the
                        // finger. A grab 10 px left of the handle keeps it 10 px right of the
                        // finger.
                        float[] p = {x + offsetX, y + offsetY};
                        inverse.mapPoints(p);
                        points[activeHandle][0] = p[0];
                        points[activeHandle][1] = p[1];
                        dstPoints[2 * activeHandle] = p[0];
                        dstPoints[2 * activeHandle + 1] = p[1];
                        // Both arrays go to the sticker so that it renders the same warp shown
                        // here.
                        targetView.setSrc2(srcPoints);
                        targetView.setDst2(dstPoints);
                        targetView.invalidate();
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activeHandle = -1;
                break;
            default:
                break;
        }
        // Every event is consumed, including a down that grabbed no handle, so the rest of the
        // gesture keeps coming to this view.
        return true;
    }
}
