package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/** Blend thumbnails of the blend-filter list. */
public class OverlayBitmaps {

    /**
     * Decodes thumbs[position] scaled to width x height and sets the paint's blend mode (overlay
     * or screen). Returns null for a position outside thumbs.
     */
    public static Bitmap create(int position, Context context, int[] thumbs, long availableMemory, boolean overlayMode, Paint paint, int height, int width) {
        if (position < 0 || position >= thumbs.length) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // Decodes at full size only when enough memory is left.
        options.inSampleSize = availableMemory > 10240000 ? 1 : 2;
        Bitmap decoded = BitmapFactory.decodeResource(context.getResources(), thumbs[position], options);
        paint.setXfermode(new PorterDuffXfermode(overlayMode ? PorterDuff.Mode.OVERLAY : PorterDuff.Mode.SCREEN));
        return Bitmap.createScaledBitmap(decoded, width, height, true);
    }
}
