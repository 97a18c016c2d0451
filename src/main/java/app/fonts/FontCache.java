package app.fonts;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Typefaces read from assets, each read once.
 */
public class FontCache {
    private static final HashMap<String, Typeface> cache = new HashMap<>();

    /**
     * Returns null, and caches nothing, when the asset is missing or not a font.
     */
    public static Typeface getTypeface(Context context, String assetPath) {
        synchronized (cache) {
            Typeface typeface = cache.get(assetPath);
            if (typeface == null) {
                try {
                    typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
                } catch (RuntimeException e) {
                    return null;
                }
                cache.put(assetPath, typeface);
            }
            return typeface;
        }
    }
}
