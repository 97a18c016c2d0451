/*
 * Shows a photo with a tilt-shift effect and lets the user place the sharp area by touch. The
 * constructor makes one blurred copy of the bitmap. Each draw, and getBitmapResult, lays that copy
 * down and then the sharp original, masked by a gradient built from the current mode, centre, size
 * and angle. onTouchEvent changes only those fields and invalidates. The mask and the handle
 * positions from handlePoint are recomputed from those fields on every call, so they follow the
 * same values.
 */
package views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

/**
 * Tilt-shift preview: the picture stays sharp inside a band (mode -1) or a disc (mode -2) and is
 * blurred outside it. The view has the bitmap's size and draws it unscaled at (0, 0).
 */
public class TiltShiftView extends View {
    /**
     * Sets the view's measured size and the size of the result bitmap.
     */
    public Bitmap originalBitmap;
    /**
     * Blurred copy that shows outside the sharp area. It is made in the constructor.
     */
    public Bitmap blurredBitmap;
    public Context blurContext;
    public int blurRadius;
    public boolean inverted;

    public int mode = -1;
    /**
     * The centre is in bitmap pixels, which are also view pixels because the bitmap is drawn
     * unscaled.
     */
    public float centerX;
    public float centerY;
    // Half height of the sharp band, and radius of the sharp disc.
    public float bandHalfHeight;
    public float discRadius;
    // Angle of the band in degrees.
    public float angle;

    private final Bitmap bottomHandle;
    private final Bitmap topHandle;
    private final Bitmap rotateHandle;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint maskPaint = new Paint();
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // What the current drag changes: 0 centre, 1 size, 2 angle.
    private int dragTarget;
    /**
     * Last touch point, used to move the centre by the step between moves. dragTarget also takes 3
     * during a two-finger pinch and -1 after a finger lifts.
     */
    private float lastX;
    private float lastY;
    /**
     * Finger spread and focus size when the pinch began. Size scales by the ratio to this start
     * rather than step by step, so rounding does not build up.
     */
    private float startSpan;
    private float startSize;

    public TiltShiftView(Context context, Bitmap bitmap, int bottomHandleRes, int topHandleRes, int rotateHandleRes) {
        super(context);
        this.originalBitmap = bitmap;
        this.blurContext = context;
        this.blurRadius = 10;
        this.blurredBitmap = blurBitmap(bitmap, context, blurRadius);
        this.bottomHandle = BitmapFactory.decodeResource(context.getResources(), bottomHandleRes);
        this.topHandle = BitmapFactory.decodeResource(context.getResources(), topHandleRes);
        this.rotateHandle = BitmapFactory.decodeResource(context.getResources(), rotateHandleRes);
        // Defaults for an 800×600 bitmap: centre (400, 300), band half height 75, disc radius 150.
        this.centerX = bitmap.getWidth() / 2f;
        this.centerY = bitmap.getHeight() / 2f;
        this.bandHalfHeight = bitmap.getHeight() / 8f;
        this.discRadius = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 4f;
        // DST_IN keeps what is already in the layer only where the mask paint is opaque.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.WHITE);
        // The outline is 2 px, not scaled by screen density.
        outlinePaint.setStrokeWidth(2f);
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    /** The composite at the bitmap's size. */
    public Bitmap getBitmapResult() {
        Bitmap result = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        drawComposite(new Canvas(result));
        return result;
    }

    /** A blurred copy of source: a box blur run three times, edges clamped, all four channels. */
    public Bitmap blurBitmap(Bitmap source, Context context, int radius) {
        // Always works on a mutable ARGB_8888 copy. A radius of 0 or less returns that copy
        // unblurred.
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        if (radius <= 0) {
            return result;
        }
        int w = result.getWidth();
        int h = result.getHeight();
        int[] pixels = new int[w * h];
        int[] buffer = new int[w * h];
        result.getPixels(pixels, 0, w, 0, 0, w, h);
        // Each pass blurs rows from pixels into buffer, then columns from buffer back into pixels,
        // so the result always ends in pixels. Three box passes give a smoother, Gaussian-like
        // falloff than one.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, w, h, radius, true);
            boxBlur(buffer, pixels, w, h, radius, false);
        }
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    // One pass along rows (horizontal) or columns, from src into dst.
    private static void boxBlur(int[] src, int[] dst, int w, int h, int radius, boolean horizontal) {
        // Rows run along contiguous memory with step 1. Columns start at index line and step by w.
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        int step = horizontal ? 1 : w;
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int start = horizontal ? line * w : line;
            int a = 0, r = 0, g = 0, b = 0;
            // Out-of-range indices repeat the edge pixel. With radius 1, the first sum is pixel 0
            // twice plus pixel 1.
            for (int k = -radius; k <= radius; k++) {
                int c = src[start + clamp(k, length) * step];
                a += c >>> 24;
                r += (c >> 16) & 0xFF;
                g += (c >> 8) & 0xFF;
                b += c & 0xFF;
            }
            for (int i = 0; i < length; i++) {
                // Each channel is averaged on its own with integer division, which truncates.
                dst[start + i * step] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                // Slides the window: the pixel at i-radius leaves and i+radius+1 enters, both
                // clamped to the line.
                int out = src[start + clamp(i - radius, length) * step];
                int in = src[start + clamp(i + radius + 1, length) * step];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xFF) - ((out >> 16) & 0xFF);
                g += ((in >> 8) & 0xFF) - ((out >> 8) & 0xFF);
                b += (in & 0xFF) - (out & 0xFF);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    // Blurred picture, then the sharp one kept only where the focus mask is opaque.
    private void drawComposite(Canvas canvas) {
        int w = originalBitmap.getWidth();
        int h = originalBitmap.getHeight();
        // The blurred picture goes down first and shows wherever the masked original is
        // transparent.
        canvas.drawBitmap(blurredBitmap, 0, 0, bitmapPaint);
        // The sharp original and its mask go in their own layer, so DST_IN cuts only the original
        // and not the blurred picture under it.
        int layer = canvas.saveLayer(0, 0, w, h, null);
        canvas.drawBitmap(originalBitmap, 0, 0, bitmapPaint);
        maskPaint.setShader(createMaskShader());
        canvas.drawRect(0, 0, w, h, maskPaint);
        canvas.restoreToCount(layer);
    }

    // Opaque in the focus area, fading to transparent over a further half band (or half radius).
    private Shader createMaskShader() {
        if (mode == -2) {
            // With disc radius 100, outer is 150: opaque up to 100 px from the centre, then fading
            // to clear at 150. The 1 px floor keeps the gradient radius positive.
            float outer = Math.max(discRadius * 1.5f, 1f);
            return new RadialGradient(centerX, centerY, outer, new int[]{0xFF000000, 0xFF000000, 0x00000000},
                    new float[]{0f, discRadius / outer, 1f}, Shader.TileMode.CLAMP);
        }
        double rad = Math.toRadians(angle);
        // (nx, ny) is the band's normal, perpendicular to the band lines drawn in onDraw.
        float nx = (float) -Math.sin(rad);
        float ny = (float) Math.cos(rad);
        float reach = Math.max(bandHalfHeight * 1.5f, 1f);
        // With half height 100, reach is 150, so the gradient is 300 px long. inner is 1/3, so
        // opacity runs from 0.167 to 0.833, which is ±100 px from the centre. It fades to clear at
        // ±150.
        float inner = bandHalfHeight / reach / 2f;
        return new LinearGradient(centerX - nx * reach, centerY - ny * reach, centerX + nx * reach, centerY + ny * reach,
                new int[]{0x00000000, 0xFF000000, 0xFF000000, 0x00000000},
                new float[]{0f, 0.5f - inner, 0.5f + inner, 1f}, Shader.TileMode.CLAMP);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs and always asks for the bitmap's size.
        setMeasuredDimension(originalBitmap.getWidth(), originalBitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawComposite(canvas);
        if (mode == -2) {
            canvas.drawCircle(centerX, centerY, discRadius, outlinePaint);
        } else {
            canvas.save();
            canvas.rotate(angle, centerX, centerY);
            // The width plus the height is longer than the bitmap's diagonal, so the lines cross
            // the whole view at any angle.
            float length = originalBitmap.getWidth() + originalBitmap.getHeight();
            canvas.drawLine(centerX - length, centerY - bandHalfHeight, centerX + length, centerY - bandHalfHeight, outlinePaint);
            canvas.drawLine(centerX - length, centerY + bandHalfHeight, centerX + length, centerY + bandHalfHeight, outlinePaint);
            canvas.restore();
        }
        float[] top = handlePoint(0);
        float[] bottom = handlePoint(1);
        drawHandle(canvas, topHandle, top);
        drawHandle(canvas, bottomHandle, bottom);
        // The rotate handle is drawn only for the band, as it is the only shape with an angle.
        if (mode == -1) {
            drawHandle(canvas, rotateHandle, handlePoint(2));
        }
    }

    private void drawHandle(Canvas canvas, Bitmap handle, float[] point) {
        if (handle != null) {
            canvas.drawBitmap(handle, point[0] - handle.getWidth() / 2f, point[1] - handle.getHeight() / 2f, bitmapPaint);
        }
    }

    // Handle centres: 0 top edge, 1 bottom edge, 2 rotate handle at the band's right end.
    private float[] handlePoint(int which) {
        // Offsets are built in the band's own axes, then rotated by the angle. In disc mode they
        // are used as they are.
        float size = mode == -2 ? discRadius : bandHalfHeight;
        float dx;
        float dy;
        if (which == 2) {
            // The rotate handle sits along the band, 0.4 of the bitmap width from the centre.
            dx = originalBitmap.getWidth() * 0.4f;
            dy = 0;
        } else {
            dx = 0;
            dy = which == 0 ? -size : size;
        }
        if (mode == -2) {
            return new float[]{centerX + dx, centerY + dy};
        }
        double rad = Math.toRadians(angle);
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);
        return new float[]{centerX + dx * cos - dy * sin, centerY + dx * sin + dy * cos};
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragTarget = 0;
                // Handles answer within at least 48 px, or the top handle's width if that is
                // larger.
                float touchSize = Math.max(48f, topHandle == null ? 0 : topHandle.getWidth());
                // The rotate handle is tested first. A touch on no handle falls through to
                // dragTarget 0 and moves the centre.
                if (mode == -1 && near(handlePoint(2), x, y, touchSize)) {
                    dragTarget = 2;
                } else if (near(handlePoint(0), x, y, touchSize) || near(handlePoint(1), x, y, touchSize)) {
                    dragTarget = 1;
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger switches to a pinch that resizes the current shape.
                if (event.getPointerCount() == 2) {
                    dragTarget = 3;
                    startSpan = span(event);
                    startSize = mode == -2 ? discRadius : bandHalfHeight;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragTarget == 3 && event.getPointerCount() >= 2) {
                    // For example, a spread going from 200 to 300 px gives scale 1.5, so a size of
                    // 60 at the start becomes 90. A zero start spread keeps the size.
                    float scale = startSpan > 0 ? span(event) / startSpan : 1f;
                    setSize(startSize * scale);
                } else if (dragTarget == 2) {
                    // The band turns to point at the finger, which keeps the rotate handle under
                    // it.
                    angle = (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
                } else if (dragTarget == 1) {
                    double rad = Math.toRadians(mode == -2 ? 0 : angle);
                    float distance = mode == -2 ? (float) Math.hypot(x - centerX, y - centerY)
                            : Math.abs((float) (-(x - centerX) * Math.sin(rad) + (y - centerY) * Math.cos(rad)));
                    setSize(distance);
                } else if (dragTarget == 0) {
                    centerX += x - lastX;
                    centerY += y - lastY;
                }
                // The last point is updated on every move, so a centre drag follows the finger
                // step by step.
                lastX = x;
                lastY = y;
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either finger ends the gesture. The remaining finger changes nothing
                // until the next touch down.
                dragTarget = -1;
                break;
            default:
                break;
        }
        // Every event is consumed, so this view receives the whole gesture.
        return true;
    }

    private void setSize(float size) {
        // Sizes below 4 px are raised to 4, so the shape cannot collapse.
        size = Math.max(size, 4f);
        if (mode == -2) {
            discRadius = size;
        } else {
            bandHalfHeight = size;
        }
    }

    private static boolean near(float[] point, float x, float y, float distance) {
        return Math.hypot(point[0] - x, point[1] - y) <= distance;
    }

    private static float span(MotionEvent event) {
        // Spread is measured between pointers 0 and 1.
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
