/*
 * Custom view that applies one per-pixel effect, chosen by mode and scaled by amount, and shows it
 * through setupMatrix. Each setter stores a value and calls refresh, which clears the cached
 * display rendering and schedules a redraw. onDraw then renders a copy scaled to the display and
 * draws it mapped back to source coordinates. getResultBitmap renders the full-size source and
 * getPreview a small copy, both through the same render. render reads only from the input array
 * and writes to a separate output, so effects that sample neighbours never see pixels already
 * changed.
 */
package preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;

/**
 * Glitch group of the effect screen: colour shifts, negative, swirl, pixelate, emboss, sepia,
 * bulge, glitch, neon, scanlines, red paper, colour tint and TV/VHS, computed on the CPU. The
 * amount (0..100) sets each effect's strength; modes 7, 8, 12 and 15 leave the picture as it is.
 */
public class EffectPreviewer extends View {
    public final Bitmap source;
    public Matrix setupMatrix = new Matrix();
    public int mode = 0;
    /**
     * 0..100. render uses it as t = amount/100, so 25 means quarter strength.
     */
    public int amount = 25;

    /** Display-size rendering; null when the mode or amount changed since it was made. */
    private Bitmap displayCache;

    public EffectPreviewer(Context context, Bitmap source) {
        super(context);
        this.source = source;
    }

    public void setSetUpMatrix(Matrix matrix) {
        setupMatrix = matrix;
        refresh();
    }

    public void setTranslateValues(int amount) {
        this.amount = amount;
        refresh();
    }

    public void setMode(int mode) {
        this.mode = mode;
        refresh();
    }

    private void refresh() {
        displayCache = null;
        postInvalidate();
    }

    /** The effect at the source's full size. */
    public Bitmap getResultBitmap() {
        return render(source);
    }

    /** The effect on a copy at most 200 px on its long side, for the row thumbnails. */
    public Bitmap getPreview() {
        // A 1000 × 500 picture gives scale 0.2 and a 200 × 100 preview. Smaller pictures keep
        // their size because the scale is capped at 1.
        float scale = Math.min(1f, 200f / Math.max(source.getWidth(), source.getHeight()));
        return render(Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * scale)), Math.max(1, Math.round(source.getHeight() * scale)), true));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (displayCache == null) {
            // The cache resolution follows the on-screen scale but never exceeds the source. The
            // seeded glitch offsets and noise repeat at a given size but fall differently at
            // another size, so the display can differ in detail from the full-size result.
            float scale = Math.min(1f, setupMatrix.mapRadius(1f));
            displayCache = render(Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * scale)), Math.max(1, Math.round(source.getHeight() * scale)), true));
        }
        Matrix matrix = new Matrix();
        // Stretches the reduced cache to source size before applying setupMatrix, which expects
        // source pixels.
        matrix.setScale((float) source.getWidth() / displayCache.getWidth(), (float) source.getHeight() / displayCache.getHeight());
        matrix.postConcat(setupMatrix);
        canvas.drawBitmap(displayCache, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are never consumed and stay with the parent views.
        return false;
    }

    /** Applies the current mode and amount to a picture of any size. */
    public Bitmap render(Bitmap base) {
        int w = base.getWidth();
        int h = base.getHeight();
        int[] in = new int[w * h];
        base.getPixels(in, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        float t = amount / 100f;
        // The channel shift is up to 5% of the width: on a 1000 px picture, amount 100 shifts 50
        // px and amount 25 shifts 13 (12.5 rounded).
        int shift = Math.round(t * 0.05f * w);
        float cx = w / 2f;
        float cy = h / 2f;
        // Radius of the swirl and bulge circle: half the short side, centred on the picture.
        float half = Math.min(w, h) / 2f;
        // The fixed seed makes the glitch slices and TV noise identical on every render at the
        // same size.
        Random random = new Random(7);
        // Pixel block size: amount 50 on a 600 px short side gives 30 px blocks. The floor of 1
        // means amount 0 keeps every pixel.
        int block = Math.max(1, Math.round(t * Math.min(w, h) / 10f));
        // Scanline spacing grows with amount: 25 darkens every 4th row, 100 every 12th.
        int lineGap = 2 + amount / 10;
        // Per-row offsets of the glitch effect.
        int[] rowShift = new int[h];
        // Rows are grouped in slices of a twentieth of the height. About one slice in three gets a
        // random sideways offset of up to t × w/10; the rest stay in place.
        int slice = Math.max(1, h / 20);
        for (int y = 0; y < h; y += slice) {
            int offset = random.nextInt(3) == 0 ? Math.round((random.nextFloat() * 2 - 1) * t * w / 10f) : 0;
            for (int k = y; k < Math.min(h, y + slice); k++) {
                rowShift[k] = offset;
            }
        }
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = in[y * w + x];
                int a = c >>> 24;
                int r = (c >> 16) & 255;
                int g = (c >> 8) & 255;
                int b = c & 255;
                // Integer luma with weights 0.299, 0.587 and 0.114, e.g. pure red 255 gives 76.
                int grey = (r * 299 + g * 587 + b * 114) / 1000;
                switch (mode) {
                    case 0: // RGB: red left, green up, blue right
                        // Each channel is read from a different clamped neighbour, so the colour
                        // layers separate by shift pixels and repeat the edge instead of wrapping.
                        r = red(at(in, w, h, x + shift, y));
                        g = green(at(in, w, h, x, y + shift));
                        b = blue(at(in, w, h, x - shift, y));
                        break;
                    case 1: // RB
                        r = red(at(in, w, h, x + shift, y));
                        b = blue(at(in, w, h, x - shift, y));
                        break;
                    case 2: // GB
                        g = green(at(in, w, h, x + shift, y));
                        b = blue(at(in, w, h, x - shift, y));
                        break;
                    case 3: // RG
                        r = red(at(in, w, h, x + shift, y));
                        g = green(at(in, w, h, x - shift, y));
                        break;
                    case 4: // Negative
                        r = 255 - r;
                        g = 255 - g;
                        b = 255 - b;
                        break;
                    case 5: { // Swirl
                        double d = Math.hypot(x - cx, y - cy);
                        if (d < half) {
                            // Rotation is strongest at the centre and fades to zero at the
                            // circle's edge. At t = 1 the centre turns a full turn and a pixel
                            // halfway out turns half a turn.
                            double angle = t * 2 * Math.PI * (1 - d / half);
                            double cos = Math.cos(angle);
                            double sin = Math.sin(angle);
                            int p = at(in, w, h, (int) Math.round(cx + (x - cx) * cos - (y - cy) * sin), (int) Math.round(cy + (x - cx) * sin + (y - cy) * cos));
                            a = p >>> 24;
                            r = red(p);
                            g = green(p);
                            b = blue(p);
                        }
                        break;
                    }
                    case 6: { // Pixel: each block takes the colour at its centre
                        // x / block truncates to the block's left edge, and adding half a block
                        // reads its centre. A last, partial block reads a clamped pixel.
                        int p = at(in, w, h, (x / block) * block + block / 2, (y / block) * block + block / 2);
                        a = p >>> 24;
                        r = red(p);
                        g = green(p);
                        b = blue(p);
                        break;
                    }
                    case 9: { // Emboss
                        // Compares the grey of the lower-right and upper-left neighbours around
                        // mid-grey 128, so flat areas come out 128. t blends the original toward
                        // this relief.
                        int e = clamp(128 + grey(at(in, w, h, x + 1, y + 1)) - grey(at(in, w, h, x - 1, y - 1)));
                        r = mix(r, e, t);
                        g = mix(g, e, t);
                        b = mix(b, e, t);
                        break;
                    }
                    case 10: { // Sepia
                        // These weights can exceed 255 on bright pixels, hence the clamps. t then
                        // blends from the original to the sepia colour.
                        int sr = clamp(Math.round(r * 0.393f + g * 0.769f + b * 0.189f));
                        int sg = clamp(Math.round(r * 0.349f + g * 0.686f + b * 0.168f));
                        int sb = clamp(Math.round(r * 0.272f + g * 0.534f + b * 0.131f));
                        r = mix(r, sr, t);
                        g = mix(g, sg, t);
                        b = mix(b, sb, t);
                        break;
                    }
                    case 11: { // Bulge: magnifies the centre
                        double d = Math.hypot(x - cx, y - cy);
                        if (d < half && d > 0) {
                            // scale = (d/half)^t is below 1 inside the circle, so each pixel reads
                            // from nearer the centre, enlarging it. t = 0 gives scale 1 and no
                            // change. The exact centre pixel is left as it is.
                            double scale = Math.pow(d / half, t);
                            int p = at(in, w, h, (int) Math.round(cx + (x - cx) * scale), (int) Math.round(cy + (y - cy) * scale));
                            a = p >>> 24;
                            r = red(p);
                            g = green(p);
                            b = blue(p);
                        }
                        break;
                    }
                    case 13: { // glitch: shifted slices plus a red shift
                        // Alpha, green and blue come from the slice-shifted pixel; red is read a
                        // further shift pixels along.
                        int p = at(in, w, h, x + rowShift[y], y);
                        a = p >>> 24;
                        r = red(at(in, w, h, x + rowShift[y] + shift, y));
                        g = green(p);
                        b = blue(p);
                        break;
                    }
                    case 14: { // neon: bright edges on dark
                        // Sobel gradients of grey in x and y over the 3 × 3 neighbourhood; gy is
                        // computed the same way vertically.
                        int gx = grey(at(in, w, h, x + 1, y - 1)) + 2 * grey(at(in, w, h, x + 1, y)) + grey(at(in, w, h, x + 1, y + 1))
                                - grey(at(in, w, h, x - 1, y - 1)) - 2 * grey(at(in, w, h, x - 1, y)) - grey(at(in, w, h, x - 1, y + 1));
                        int gy = grey(at(in, w, h, x - 1, y + 1)) + 2 * grey(at(in, w, h, x, y + 1)) + grey(at(in, w, h, x + 1, y + 1))
                                - grey(at(in, w, h, x - 1, y - 1)) - 2 * grey(at(in, w, h, x, y - 1)) - grey(at(in, w, h, x + 1, y - 1));
                        // Edge strength multiplies the original colour, so flat areas go black.
                        // Amount boosts it (25 doubles it), and the result is capped at 1.
                        float edge = Math.min(1f, (float) Math.hypot(gx, gy) / 255f * (1 + amount / 25f));
                        r = Math.round(r * edge);
                        g = Math.round(g * edge);
                        b = Math.round(b * edge);
                        break;
                    }
                    case 16: // scanline
                        if (y % lineGap == 0) {
                            r /= 2;
                            g /= 2;
                            b /= 2;
                        }
                        break;
                    case 17: // redpaper
                        // Red sits 60 above the grey, while green and blue keep 35% of it; amount
                        // plays no part here.
                        r = clamp(60 + grey);
                        g = Math.round(grey * 0.35f);
                        b = Math.round(grey * 0.35f);
                        break;
                    case 18: // colortint: an orange tint by luminance
                        r = mix(r, grey, t);
                        // The targets are the grey scaled to 255, 150 and 60 parts of 255, an
                        // orange at the pixel's brightness, and t blends toward it.
                        g = mix(g, grey * 150 / 255, t);
                        b = mix(b, grey * 60 / 255, t);
                        break;
                    case 19: { // TVVHS: channel shift, scanlines and noise
                        r = red(at(in, w, h, x + shift, y));
                        b = blue(at(in, w, h, x - shift, y));
                        // Every third row is darkened to 70%.
                        float line = y % 3 == 0 ? 0.7f : 1f;
                        // One seeded draw per pixel in row order gives noise of up to ±40 at
                        // amount 100, added equally to all three channels.
                        int noise = Math.round((random.nextFloat() * 2 - 1) * t * 40);
                        r = clamp(Math.round(r * line) + noise);
                        g = clamp(Math.round(g * line) + noise);
                        b = clamp(Math.round(b * line) + noise);
                        break;
                    }
                    default:
                        break;
                }
                // Modes the switch does not handle keep a, r, g and b as read, so their pixels are
                // copied unchanged.
                out[y * w + x] = (a << 24) | (r << 16) | (g << 8) | b;
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return result;
    }

    private static int at(int[] pixels, int w, int h, int x, int y) {
        // Clamps both coordinates into the picture, so a read past an edge returns the nearest
        // edge pixel.
        return pixels[Math.max(0, Math.min(h - 1, y)) * w + Math.max(0, Math.min(w - 1, x))];
    }

    private static int red(int c) {
        return (c >> 16) & 255;
    }

    private static int green(int c) {
        return (c >> 8) & 255;
    }

    private static int blue(int c) {
        return c & 255;
    }

    private static int grey(int c) {
        return (red(c) * 299 + green(c) * 587 + blue(c) * 114) / 1000;
    }

    private static int clamp(int v) {
        return Math.max(0, Math.min(255, v));
    }

    private static int mix(int from, int to, float t) {
        // Linear blend, rounded and clamped to a channel value: t = 0 keeps from, t = 1 gives to.
        return clamp(Math.round(from + (to - from) * t));
    }
}
