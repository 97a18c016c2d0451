package w2;

import android.os.Environment;

/**
 * Root of the saved pictures' paths, the same Pictures folder AlbumActivity lists.
 */
public final class ColorPalette {
    public static String basePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();

    private ColorPalette() {
    }
}
