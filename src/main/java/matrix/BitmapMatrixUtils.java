package matrix;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Matrix helpers: fit a picture into an area, and read scale, translation and rotation back.
 */
public final class BitmapMatrixUtils {

    private BitmapMatrixUtils() {
    }

    /**
     * Scales the whole picture to fit maxWidth x maxHeight and centres it.
     */
    public static Matrix getFitMatrix(Bitmap bitmap, int maxWidth, int maxHeight) {
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        float scale = Math.min(maxWidth / width, maxHeight / height);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate((maxWidth - width * scale) / 2.0f, (maxHeight - height * scale) / 2.0f);
        return matrix;
    }

    public static float getScale(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X] + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    /**
     * The x translation.
     */
    public static float getTranslation(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MTRANS_X];
    }
}
