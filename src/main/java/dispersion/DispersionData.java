/*
 * Builds the dispersion preview once, when the view is created. The picture is clipped by the
 * lasso into a cut-out, and disperse stamps square cells of that cut-out at shifted positions over
 * a copy of the picture. The caller sets path and bitmap, and optionally matrix and listener,
 * before the view is created. Without bitmap or path the preview stays empty and Done does
 * nothing. The cut-out in image is kept between calls, while result is rebuilt each time and is
 * what Done passes on.
 */
package dispersion;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.Random;

import frame.art.master.live.face.sticker.sweet.camera.R;

/**
 * Dispersion screen: the subject inside the lasso breaks into square particles that drift in one
 * direction and fade. Done hands the result to the listener, Cancel closes.
 */
public class DispersionData extends Fragment {
    // The lasso in bitmap pixels, the fit of the picture in the preview, the picture and the
    // cut-out (the picture inside the lasso, transparent outside).
    public Path path;
    public Matrix matrix;
    public Bitmap bitmap;
    public Bitmap image;
    public DispersionListener listener;
    public Bitmap result;

    public interface DispersionListener {
        void onResult(Bitmap result);

        void onClose();
    }

    public DispersionData() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_dispersion, container, false);
        ImageView preview = root.findViewById(R.id.imvDispersion);
        if (bitmap != null && path != null) {
            if (image == null) {
                // image is computed only when it is missing, so a cut-out set by the caller is
                // used as is and must be at least as large as bitmap, since disperse reads w * h
                // pixels from it.
                image = cutOut(bitmap, path);
            }
            // Fixed settings: spread 50, cell size 20 and angle 0, so the cells drift towards
            // positive x.
            result = disperse(bitmap, image, path, 50, 20, 0);
            preview.setImageBitmap(result);
            if (matrix != null) {
                preview.setImageMatrix(matrix);
            }
        }
        root.findViewById(R.id.btnDispersionDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (result != null && listener != null) {
                    listener.onResult(result);
                }
            }
        });
        root.findViewById(R.id.btnDispersionCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        return root;
    }

    // The picture inside the path, transparent outside.
    private static Bitmap cutOut(Bitmap picture, Path path) {
        Bitmap cut = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cut);
        // A new Paint is opaque black, so the path leaves full alpha inside and, with
        // anti-aliasing, partial alpha along the edge. SRC_IN then keeps the picture's pixels only
        // with that coverage.
        canvas.drawPath(path, new Paint(Paint.ANTI_ALIAS_FLAG));
        Paint srcIn = new Paint();
        srcIn.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(picture, 0, 0, srcIn);
        return cut;
    }

    /**
     * A copy of picture with square cells of cut flying off along the angle. The nearer a cell
     * lies to the leading edge of the lasso, the likelier it flies, the farther and the fainter.
     * spread and size are percentages; the same input always gives the same result.
     */
    public static Bitmap disperse(Bitmap picture, Bitmap cut, Path path, int spread, int size, int angle) {
        int w = picture.getWidth();
        int h = picture.getHeight();
        // Example with a 1000 by 800 picture: size 20 gives cell = max(2, 0.2 * 800 / 10) = 16 px,
        // and spread 50 gives drift = 0.5 * 1000 / 2 = 250 px.
        int cell = (int) Math.max(2f, size / 100f * Math.min(w, h) / 10f);
        float drift = spread / 100f * Math.max(w, h) / 2f;
        double rad = Math.toRadians(angle);
        float dx = (float) Math.cos(rad);
        float dy = (float) Math.sin(rad);
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        // Extent of the bounds along the direction.
        float[] along = {bounds.left * dx + bounds.top * dy, bounds.right * dx + bounds.top * dy,
                bounds.left * dx + bounds.bottom * dy, bounds.right * dx + bounds.bottom * dy};
        float minAlong = Math.min(Math.min(along[0], along[1]), Math.min(along[2], along[3]));
        float maxAlong = Math.max(Math.max(along[0], along[1]), Math.max(along[2], along[3]));
        // Projecting the four corners of the lasso bounds onto the direction gives its extent. The
        // floor of 1 avoids dividing by zero for a flat or empty lasso.
        float range = Math.max(maxAlong - minAlong, 1f);

        int[] pixels = new int[w * h];
        cut.getPixels(pixels, 0, w, 0, 0, w, h);
        Bitmap result = picture.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        Random random = new Random(7);
        // Clamping to the bitmap keeps every index that hasPixel reads inside pixels.
        int left = Math.max(0, (int) bounds.left);
        int top = Math.max(0, (int) bounds.top);
        int right = Math.min(w, (int) Math.ceil(bounds.right));
        int bottom = Math.min(h, (int) Math.ceil(bounds.bottom));
        for (int y = top; y < bottom; y += cell) {
            for (int x = left; x < right; x += cell) {
                int cellRight = Math.min(x + cell, w);
                int cellBottom = Math.min(y + cell, h);
                // Empty cells are skipped before any random number is drawn. Which cells fly
                // therefore depends on the exact order of the nextFloat calls below.
                if (!hasPixel(pixels, w, x, y, cellRight, cellBottom)) {
                    continue;
                }
                // t is the cell centre's position along the direction within the lasso: 0 at the
                // trailing side, 1 at the leading side. With angle 0, a cell near the right edge
                // has t close to 1. It almost always flies, travels 125 to 250 px and is drawn
                // with alpha 255 * 0.4 = 102.
                float t = ((x + cell / 2f) * dx + (y + cell / 2f) * dy - minAlong) / range;
                t = Math.max(0f, Math.min(1f, t));
                if (random.nextFloat() >= t) {
                    continue;
                }
                float distance = drift * t * (0.5f + 0.5f * random.nextFloat());
                // Sideways jitter of up to one cell, perpendicular to the direction.
                float side = (random.nextFloat() * 2f - 1f) * cell;
                float ox = dx * distance - dy * side;
                float oy = dy * distance + dx * side;
                paint.setAlpha((int) (255 * (1f - 0.6f * t)));
                Rect src = new Rect(x, y, cellRight, cellBottom);
                RectF dst = new RectF(x + ox, y + oy, cellRight + ox, cellBottom + oy);
                // The subject stays in place in the copy; the moved cells are drawn over it.
                canvas.drawBitmap(cut, src, dst, paint);
            }
        }
        return result;
    }

    private static boolean hasPixel(int[] pixels, int w, int left, int top, int right, int bottom) {
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                // >>> 24 yields the alpha byte without its sign. Any non-zero alpha counts.
                if ((pixels[y * w + x] >>> 24) != 0) {
                    return true;
                }
            }
        }
        return false;
    }
}
