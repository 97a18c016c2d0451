package w2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Eraser setting helpers of the Draw tool: the size and hardness preview circles, and the saved
 * settings (preferences "setting_eraser").
 */
public final class AnimationHolderFragment {

    private AnimationHolderFragment() {
    }

    /**
     * A filled circle of the given diameter (at least 5) with a 5 px margin.
     */
    public static Bitmap createSizeCircle(int size, Activity activity) {
        if (size < 5) {
            size = 5;
        }
        Bitmap bitmap = Bitmap.createBitmap(size + 10, size + 10, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f, size / 2.0f, paint);
        return bitmap;
    }

    /**
     * A filled circle of twice the saved size (at least 1 px) whose edge is softened more the lower
     * the hardness.
     */
    public static Bitmap createHardnessCircle(int hardness, Activity activity) {
        int diameter = Math.max(1, activity.getSharedPreferences("setting_eraser", Context.MODE_PRIVATE).getInt("size", 50) * 2);
        float center = diameter / 2.0f;
        float blur = center * (100 - hardness) / 100.0f;
        Bitmap bitmap = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        if (blur > 0) {
            paint.setMaskFilter(new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL));
        }
        canvas.drawCircle(center, center, center - blur, paint);
        return bitmap;
    }

    /**
     * Saves the eraser size (type 0) or hardness (any other type).
     */
    public static void applySetting(int type, int value, Activity activity) {
        activity.getSharedPreferences("setting_eraser", Context.MODE_PRIVATE).edit()
                .putInt(type == 0 ? "size" : "hardness", value)
                .apply();
    }
}
