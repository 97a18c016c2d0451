/*
 * Custom view that previews and exports the blur effects. Each setter stores a setting and calls
 * refresh, which drops the cached display rendering and schedules a redraw. onDraw renders the
 * source once at screen scale through render, then draws that cache through setupMatrix; getBitmap
 * runs the same render on the full-size source. render builds a blurred layer with blurBitmap,
 * motionBlur or zoomBlur, each working on a copy reduced to WORK_SIZE and scaled back, then blends
 * it pixel by pixel with the original. In modes 0 and 2 a draggable handle marks the focus centre.
 */
package mask;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Blur group of the effect screen: plain blur (mode 3), focal blur around a movable centre
 * (mode 0), motion blur along an angle (mode 1) and zoom blur towards the centre (mode 2). Every
 * result is computed on the CPU from the source picture.
 */
public class MaskEffectController extends View {
    /** Blur layers are computed on a copy at most this many pixels on its long side. */
    private static final int WORK_SIZE = 512;

    public final Bitmap source;
    /**
     * Decoded from the resource id passed to the constructor and drawn centred on the focus point
     * in modes 0 and 2.
     */
    public Bitmap handleBitmap;
    /**
     * Maps source pixel coordinates to view coordinates. Its inverse turns touch points back into
     * source pixels.
     */
    public Matrix setupMatrix = new Matrix();

    /**
     * 3 is plain blur, 0 focal, 1 motion, and any other value zoom, following render's branches.
     */
    public int mode = 3;
    public float blur = 0;
    public float blurFocal = 0;
    /**
     * Radius of the focal circle in three-hundredths of the picture's short side: 75 gives a
     * quarter, e.g. 250 px on a 1000 px short side.
     */
    public float sizeFocal = 75;
    /**
     * Percent. The soft band is radius × (1 − hardness/100 + feather) wide, so 25 with no feather
     * gives three quarters of the radius.
     */
    public float hardness = 25;
    /**
     * Opacity of the blurred layer on a 0..255 scale, used in modes 0, 1 and 2. Mode 3 always
     * blends at full strength.
     */
    public float fadeFocal = 255;
    /**
     * Zoom amount. The farthest sample of each pixel lies this fraction of the way to the centre:
     * 0 means no blur, 1 reaches the centre.
     */
    public float valueBlurRadius = 0;
    public float angleMotion = 0;
    /**
     * Streak length in tenths of the long side: 1 gives a 100 px streak on a 1000 px picture.
     */
    public float motionStrength = 0;
    /**
     * Added to the band fraction in focal mode, widening the sharp-to-blurred transition beyond
     * what hardness alone gives.
     */
    public float feather = 0;
    /** Focus centre as a fraction of the picture's width and height. */
    public float centerX = 0.5f;
    public float centerY = 0.5f;

    /** Display-size rendering; null when a setting changed since it was made. */
    private Bitmap displayCache;
    /**
     * Set by a DOWN near the handle and cleared on UP or CANCEL. MOVE events shift the centre only
     * while it is set.
     */
    private boolean draggingHandle;

    public MaskEffectController(Context context, Bitmap source, int width, int height, int handleIcon) {
        super(context);
        this.source = source;
        this.handleBitmap = BitmapFactory.decodeResource(context.getResources(), handleIcon);
    }

    public void setMatrixSetup(Matrix matrix) {
        setupMatrix = matrix;
        refresh();
    }

    public void setModeView(int mode) {
        this.mode = mode;
        refresh();
    }

    public void setBlurFocal(float value) {
        blurFocal = value;
        refresh();
    }

    public void setSizeFocal(float value) {
        sizeFocal = value;
        refresh();
    }

    public void setHardness(float value) {
        hardness = value;
        refresh();
    }

    public void setFadeFocal(float value) {
        fadeFocal = value;
        refresh();
    }

    public void setValueBlurRadius(float value) {
        valueBlurRadius = value;
        refresh();
    }

    public void setBlur(float value) {
        blur = value;
        refresh();
    }

    public void setAngleMotion(float value) {
        angleMotion = value;
        refresh();
    }

    /** The motion blur's length in pixels on the source, as render draws it; the angle slider uses half of it. */
    public float getDistanceMotion() {
        return motionStrength * Math.max(source.getWidth(), source.getHeight()) / 10f;
    }

    /** Applies a new motionStrength. */
    public void applyMotion() {
        refresh();
    }

    /** Marks the on-screen rendering stale; safe off the UI thread. */
    public void refresh() {
        // Clearing the cache is what makes onDraw render again; invalidating alone would redraw
        // the old result.
        displayCache = null;
        postInvalidate();
    }

    /** The current mode rendered at the source's full size. */
    public Bitmap getBitmap() {
        // Unlike onDraw, this never scales the source down first, so the blending loop runs over
        // every source pixel. The blur helpers still work on their reduced copies.
        return render(source);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the full size the parent offers in both directions.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // mapRadius(1) gives the matrix's scale factor for a uniform scale. Capping it at 1 keeps
        // the cache no larger than the source, e.g. a 4000 px wide photo shown at 0.25 is rendered
        // 1000 px wide.
        float scale = Math.min(1f, setupMatrix.mapRadius(1f));
        if (displayCache == null) {
            int w = Math.max(1, Math.round(source.getWidth() * scale));
            int h = Math.max(1, Math.round(source.getHeight() * scale));
            displayCache = render(Bitmap.createScaledBitmap(source, w, h, true));
        }
        Matrix matrix = new Matrix();
        // Stretches the reduced cache back to source size before applying setupMatrix, which
        // expects source pixels. A 1000 px cache of a 4000 px source gets a factor of 4.
        matrix.setScale((float) source.getWidth() / displayCache.getWidth(), (float) source.getHeight() / displayCache.getHeight());
        matrix.postConcat(setupMatrix);
        canvas.drawBitmap(displayCache, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        // Only the focal and zoom modes use a centre, so only they show the handle.
        if ((mode == 0 || mode == 2) && handleBitmap != null) {
            float[] center = handleCenter();
            canvas.drawBitmap(handleBitmap, center[0] - handleBitmap.getWidth() / 2f, center[1] - handleBitmap.getHeight() / 2f, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In the other modes touches are not consumed and stay with the parent views.
        if (mode != 0 && mode != 2) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] center = handleCenter();
                // Grab radius of 48 dp converted to pixels, e.g. 144 px at density 3.
                float reach = 48 * getResources().getDisplayMetrics().density;
                draggingHandle = Math.hypot(event.getX() - center[0], event.getY() - center[1]) <= reach;
                // Returning false for a DOWN away from the handle means the rest of that gesture
                // is not delivered to this view.
                return draggingHandle;
            case MotionEvent.ACTION_MOVE:
                if (!draggingHandle) {
                    return false;
                }
                Matrix inverse = new Matrix();
                // The inverse takes the touch from view coordinates back to source pixels.
                // Dividing by the source size then gives the 0..1 fractions the centre is stored
                // in.
                setupMatrix.invert(inverse);
                float[] point = {event.getX(), event.getY()};
                inverse.mapPoints(point);
                // Clamping lets the centre reach an edge but not pass it.
                centerX = Math.max(0, Math.min(1, point[0] / source.getWidth()));
                centerY = Math.max(0, Math.min(1, point[1] / source.getHeight()));
                refresh();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reports whether this gesture was a handle drag, then resets the flag for the
                // next gesture.
                boolean handled = draggingHandle;
                draggingHandle = false;
                return handled;
            default:
                return draggingHandle;
        }
    }

    private float[] handleCenter() {
        // Fraction × source size gives source pixels, which setupMatrix maps onto the screen for
        // drawing and hit testing.
        float[] center = {centerX * source.getWidth(), centerY * source.getHeight()};
        setupMatrix.mapPoints(center);
        return center;
    }

    /** Renders the current mode on a picture of any size (the focus centre is relative). */
    public Bitmap render(Bitmap base) {
        int w = base.getWidth();
        int h = base.getHeight();
        int longSide = Math.max(w, h);
        Bitmap layer;
        float alpha = fadeFocal / 255f;
        if (mode == 3) {
            // blur/25 × longSide/20: blur 25 on a 1000 px picture gives a 50 px radius.
            layer = blurBitmap(base, blur / 25f * longSide / 20f);
            alpha = 1;
        } else if (mode == 0) {
            // blurFocal is divided by 0.002, so a value of 0.002 gives one twentieth of the long
            // side, e.g. a 50 px radius at 1000 px.
            layer = blurBitmap(base, blurFocal / 0.002f * longSide / 20f);
        } else if (mode == 1) {
            layer = motionBlur(base, motionStrength * longSide / 10f, angleMotion);
        } else {
            // Every mode other than 3, 0 and 1 reaches the zoom blur.
            layer = zoomBlur(base, valueBlurRadius);
        }
        int[] src = new int[w * h];
        int[] blurred = new int[w * h];
        base.getPixels(src, 0, w, 0, 0, w, h);
        // Both arrays hold w × h entries because every blur helper scales its result back to the
        // base's exact size.
        layer.getPixels(blurred, 0, w, 0, 0, w, h);
        // Example: with sizeFocal 75, hardness 25 and feather 0 on a 1000 × 800 picture, radius is
        // 200 and band is 150. The floor of 1 keeps the division below from reaching zero.
        float radius = sizeFocal / 300f * Math.min(w, h);
        float band = Math.max(1f, radius * ((1 - hardness / 100f) + feather));
        // The relative centre is converted into this picture's pixels, so the display cache and
        // the full-size render place the focus at the same spot.
        float cx = centerX * w;
        float cy = centerY * h;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                float weight = alpha;
                if (mode == 0) {
                    // Sharp inside the circle, blurred outside it, with a smooth band between.
                    float t = (float) ((Math.hypot(x - cx, y - cy) - radius) / band);
                    t = Math.max(0, Math.min(1, t));
                    weight *= t * t * (3 - 2 * t);
                }
                // Weight 0 keeps the original pixel and 1 takes the blurred one.
                src[i] = mix(src[i], blurred[i], weight);
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(src, 0, w, 0, 0, w, h);
        return result;
    }

    private static int mix(int a, int b, float t) {
        // Each channel is interpolated on its own. >>> keeps alpha unsigned, e.g. alphas 255 and
        // 128 at t = 0.5 give 191.5, rounded to 192.
        int alpha = Math.round((a >>> 24) + ((b >>> 24) - (a >>> 24)) * t);
        int red = Math.round(((a >> 16) & 255) + (((b >> 16) & 255) - ((a >> 16) & 255)) * t);
        int green = Math.round(((a >> 8) & 255) + (((b >> 8) & 255) - ((a >> 8) & 255)) * t);
        int blue = Math.round((a & 255) + ((b & 255) - (a & 255)) * t);
        return (alpha << 24) | (red << 16) | (green << 8) | blue;
    }

    /** The picture reduced so that its long side is at most WORK_SIZE; also gives the factor. */
    private static Bitmap reduce(Bitmap base, float[] factor) {
        // The factor is WORK_SIZE over the long side, capped at 1: a 2048 px picture gives 0.25, a
        // 400 px one gives 1.
        factor[0] = Math.min(1f, (float) WORK_SIZE / Math.max(base.getWidth(), base.getHeight()));
        if (factor[0] >= 1f) {
            // At factor 1 the base itself is returned and only its pixels are read.
            return base;
        }
        return Bitmap.createScaledBitmap(base, Math.max(1, Math.round(base.getWidth() * factor[0])), Math.max(1, Math.round(base.getHeight() * factor[0])), true);
    }

    /** A box-blurred copy (three passes, close to a Gaussian) of the given radius in pixels. */
    public static Bitmap blurBitmap(Bitmap base, float radius) {
        float[] factor = new float[1];
        Bitmap small = reduce(base, factor);
        // The radius is converted into the reduced copy's pixels: 100 px at factor 0.25 becomes
        // 25. A result of 0 skips blurring, leaving only the softening from scaling down and back
        // up.
        int r = Math.round(radius * factor[0]);
        int w = small.getWidth();
        int h = small.getHeight();
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        if (r > 0) {
            int[] buffer = new int[w * h];
            // Each pair runs a horizontal pass into buffer and a vertical pass back into pixels,
            // so pixels holds the result after every pair.
            for (int pass = 0; pass < 3; pass++) {
                boxPass(pixels, buffer, w, h, r, true);
                boxPass(buffer, pixels, w, h, r, false);
            }
        }
        Bitmap blurred = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, w, 0, 0, w, h);
        // Scaling back to the base's size is what lets render read both bitmaps with the same
        // width.
        return Bitmap.createScaledBitmap(blurred, base.getWidth(), base.getHeight(), true);
    }

    /** One running-average pass along rows (horizontal) or columns, edges clamped. */
    private static void boxPass(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        int step = horizontal ? 1 : w;
        // Window of 2r+1 samples. Indices past an end are clamped, so edge pixels repeat instead
        // of the window shrinking, and every output divides by the same count.
        int count = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int start = horizontal ? line * w : line;
            // Seeds the sums with the window centred on position 0, whose left half is all copies
            // of the first pixel.
            int sa = 0, sr = 0, sg = 0, sb = 0;
            for (int k = -r; k <= r; k++) {
                int c = in[start + Math.max(0, Math.min(length - 1, k)) * step];
                sa += c >>> 24;
                sr += (c >> 16) & 255;
                sg += (c >> 8) & 255;
                sb += c & 255;
            }
            for (int p = 0; p < length; p++) {
                // Writes the current average, then slides the window one step: the pixel at p−r
                // leaves and p+r+1 enters, each clamped to the line, so each output costs constant
                // time whatever r is.
                out[start + p * step] = ((sa / count) << 24) | ((sr / count) << 16) | ((sg / count) << 8) | (sb / count);
                int leaving = in[start + Math.max(0, p - r) * step];
                int entering = in[start + Math.min(length - 1, p + r + 1) * step];
                sa += (entering >>> 24) - (leaving >>> 24);
                sr += ((entering >> 16) & 255) - ((leaving >> 16) & 255);
                sg += ((entering >> 8) & 255) - ((leaving >> 8) & 255);
                sb += (entering & 255) - (leaving & 255);
            }
        }
    }

    /** Averages samples along a line of the given length and angle (degrees) through each pixel. */
    private static Bitmap motionBlur(Bitmap base, float length, float angle) {
        float[] factor = new float[1];
        Bitmap small = reduce(base, factor);
        int w = small.getWidth();
        int h = small.getHeight();
        int[] in = new int[w * h];
        small.getPixels(in, 0, w, 0, 0, w, h);
        // reach is half the streak in reduced pixels, on each side of the pixel: length 100 at
        // factor 0.5 gives reach 25 and 51 samples.
        float reach = length * factor[0] / 2f;
        int samples = Math.max(1, Math.round(reach));
        double dx = Math.cos(Math.toRadians(angle));
        double dy = Math.sin(Math.toRadians(angle));
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int[] sum = new int[4];
                int n = 0;
                for (int s = -samples; s <= samples; s++) {
                    float offset = samples == 0 ? 0 : reach * s / samples;
                    // Offsets step evenly from −reach to +reach along the angle, where 0° is
                    // horizontal. Samples off the picture take the nearest edge pixel.
                    int sx = (int) Math.round(x + dx * offset);
                    int sy = (int) Math.round(y + dy * offset);
                    add(sum, in[Math.max(0, Math.min(h - 1, sy)) * w + Math.max(0, Math.min(w - 1, sx))]);
                    n++;
                }
                // n is 2 × samples + 1, the number of samples taken for this pixel.
                out[y * w + x] = average(sum, n);
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return Bitmap.createScaledBitmap(result, base.getWidth(), base.getHeight(), true);
    }

    /** Averages samples from each pixel towards the focus centre over amount x its distance. */
    private Bitmap zoomBlur(Bitmap base, float amount) {
        float[] factor = new float[1];
        Bitmap small = reduce(base, factor);
        int w = small.getWidth();
        int h = small.getHeight();
        int[] in = new int[w * h];
        small.getPixels(in, 0, w, 0, 0, w, h);
        float cx = centerX * w;
        float cy = centerY * h;
        // Twelve samples per pixel, spread evenly from the pixel itself (t = 1) to t = 1 − amount.
        // For example, amount 0.5 samples from the pixel out to the point halfway to the centre.
        int samples = 12;
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int[] sum = new int[4];
                for (int s = 0; s < samples; s++) {
                    float t = 1 - amount * s / (samples - 1);
                    int sx = Math.round(cx + (x - cx) * t);
                    int sy = Math.round(cy + (y - cy) * t);
                    add(sum, in[Math.max(0, Math.min(h - 1, sy)) * w + Math.max(0, Math.min(w - 1, sx))]);
                }
                out[y * w + x] = average(sum, samples);
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return Bitmap.createScaledBitmap(result, base.getWidth(), base.getHeight(), true);
    }

    private static void add(int[] sum, int c) {
        // Accumulates unpacked channels; alpha is taken with >>> so it stays in 0..255.
        sum[0] += c >>> 24;
        sum[1] += (c >> 16) & 255;
        sum[2] += (c >> 8) & 255;
        sum[3] += c & 255;
    }

    private static int average(int[] sum, int n) {
        // Integer division truncates, so averages round down.
        return ((sum[0] / n) << 24) | ((sum[1] / n) << 16) | ((sum[2] / n) << 8) | (sum[3] / n);
    }
}
